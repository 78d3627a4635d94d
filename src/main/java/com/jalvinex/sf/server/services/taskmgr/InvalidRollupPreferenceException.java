package com.jalvinex.sf.server.services.taskmgr;

import com.jalvinex.sf.common.SfApplicationException;

/**
 * Always built with CODE_GENERAL as its message. No other constructor exists.
 */
public class InvalidRollupPreferenceException extends SfApplicationException {

    //
    // Public class constants
    //
    public static final String CODE_GENERAL = "Invalid task status rollup preference";

    //
    // Constructors
    //
    /**
     * Constructs an exception to mean that the task status rollup preference is
     * invalid.
     */
    public InvalidRollupPreferenceException() {
        super(CODE_GENERAL);
    }
}
