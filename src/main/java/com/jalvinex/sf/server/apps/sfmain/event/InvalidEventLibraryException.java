package com.jalvinex.sf.server.apps.sfmain.event;

import com.jalvinex.sf.common.SfApplicationException;

/**
 * Exception thrown when the event library can not be parsed.
 */
public class InvalidEventLibraryException extends SfApplicationException
{
    public InvalidEventLibraryException(String errorCode)
    {
        // The error code is passed straight to the superclass, with or without a cause.
        super(errorCode);    
    }

    public InvalidEventLibraryException(String errorCode, Exception ex)
    {
        super(errorCode, ex);
    }
}
