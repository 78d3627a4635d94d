package com.jalvinex.sf.server.apps.sfmain.event;

import com.jalvinex.sf.common.SfApplicationException;

/**
 * Exception thrown when the SOAP API level is invalid.
 */
public class InvalidApiLevelException extends SfApplicationException
{
    public InvalidApiLevelException(String apiLevel)
    {
        // The message names the rejected level, e.g. "Invalid SOAP API level: 9.9".
        super("Invalid SOAP API level: " + apiLevel);    
    }
}
