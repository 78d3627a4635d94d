package com.jalvinex.sf.server.services.scheduler;

import com.jalvinex.sf.common.SfApplicationException;

/**
 * SfSchedulerException is thrown by the SchedulerService when an error occurs that prevents the
 * service from completing the requested operation.
 *
 */
public class SfSchedulerException extends SfApplicationException {
    //~ Static variables/initializers ------------------------------------------------------

    private static final String CODE_GENERAL_ERROR = "An unknown error occurred in the Scheduler Service.";

    //~ Constructors -----------------------------------------------------------------------

    /**
     * Constructs a <code>SfSchedulerException</code> with a general error message, and takes an
     * exception to wrap into this exception.
     *
     * @param e The exception that will be wrapped inside this one.
     */
    public SfSchedulerException(Exception e) {
        // Every instance carries the same fixed message, so the wrapped exception is the only
        // place the actual cause is recorded.
        super(CODE_GENERAL_ERROR, e);
    }

}
