/*
 * Reports a task start or end date that falls on a weekend, keeping two flags that tell which date
 * was rejected.
 */
package com.jalvinex.sf.server.services.taskmgr;

import com.jalvinex.sf.common.SfApplicationException;

public class InvalidWeekendDateException extends SfApplicationException {

    //
    // Private instance variables
    //


    private boolean mStartDateInvalid;


    /**
     * The constructor copies both flags as given, so neither, one or both may be true, and they
     * are never changed afterwards.
     */
    private boolean mEndDateInvalid;


    //
    // Constructors
    //

    public InvalidWeekendDateException(boolean startDateInvalid,
                                       boolean endDateInvalid) {
        super("A start or end date cannot fall on a weekend for a task " +
              "that disallows it.");

        mStartDateInvalid = startDateInvalid;
        mEndDateInvalid   = endDateInvalid;
    }


    //
    // Public methods
    //
    public boolean isStartDateInvalid() {
        return mStartDateInvalid;
    }


    public boolean isEndDateInvalid() {
        return mEndDateInvalid;
    }
}
