package com.jalvinex.sf.server.services.monitoring;

import com.jalvinex.sf.common.SfApplicationException;

/**
 * Exception thrown when an event passed to monitoring contains objects that cannot be monitored.
 *
 */
public class UnknownEventCategoryException extends SfApplicationException
{
    //=================================================================================================================
    //  Constants
    //=================================================================================================================

    /**
    ** Exception Code: Trying to monitor an unknown target type
    */
    public static final String CODE_UNKNOWN_TARGET_TYPE = "An event was passed to monitoring which contains objects that cannot be monitored.";



    //=================================================================================================================
    //  Constructors
    //=================================================================================================================

    /**
    ** Constructor. No-arg.
    **
    */
    public UnknownEventCategoryException()
    {
        // The fixed message doubles as the exception code, so every instance carries the same code
        // whichever event could not be monitored.
        super(CODE_UNKNOWN_TARGET_TYPE);
    }

    /**
    ** Constructor - Takes a nested exception.
    **
    ** @param throwable Nested exception.
    */
    public UnknownEventCategoryException(Exception throwable)
    {
        // Keeps the same code and attaches the cause, so callers matching on the code treat both
        // constructors alike.
        super(CODE_UNKNOWN_TARGET_TYPE, throwable);
    }

}
