package com.jalvinex.sf.server.services.taskmgr;

import com.jalvinex.sf.common.SfApplicationException;

/**
 * Uses CODE_GENERAL by default. The second constructor replaces it with a reason supplied by the
 * caller.
 */
public class InvalidStatusException extends SfApplicationException {

    //
    // Public class constants
    //
    public static final String CODE_GENERAL = "The task status is invalid.";

    //
    // Constructors
    //
    /**
     * Constructs an exception that means that the task status is invalid.
     */
    public InvalidStatusException() {
        super(CODE_GENERAL);
    }


    public InvalidStatusException(String why) {
        super(why);
    }
}
