package com.jalvinex.sf.server.services.scm;

import com.jalvinex.sf.common.SfApplicationException;

/**
 * Indicates that the operation could not be performed because of an imposed
 * limitation on the use of the SCM system.
 */
public class ScmLimitationException extends SfApplicationException {

    /**
     * Creates a new ScmLimitationException object.
     *
     * @param reason the reason for the exception
     */
    public ScmLimitationException(String reason) {
        super(reason);
    }

    /**
     * Creates a new ScmLimitationException object.
     *
     * @param reason   the reason for the exception
     * @param exception   the nested exception
     */
    public ScmLimitationException(String reason, java.lang.Exception exception) {
        // The nested exception goes to SfApplicationException along with the reason; the
        // one-argument constructor above passes no nested exception.
        super(reason, exception);
    }

}
