/*
 * Signals a task whose end date is not after its start date; the only constructor passes the fixed
 * CODE_GENERAL text to the superclass.
 */
package com.jalvinex.sf.server.services.taskmgr;

import com.jalvinex.sf.common.SfApplicationException;

public class InvalidStartEndDateException extends SfApplicationException {

    //
    // Public class constants
    //

    public static final String CODE_GENERAL = "The end date must be after the start date.";

    //
    // Constructors
    //

    public InvalidStartEndDateException() {
        super(CODE_GENERAL);
    }
}
