package com.jalvinex.sf.server.apps.sfmain.application;

import com.jalvinex.sf.common.SfApplicationException;

/**
 * The application registry service failed at run time.
 * 
 */
public class ApplicationRegistryException extends SfApplicationException {
    /**
     * aLocation is appended directly after this text, so pass a location, such as a method name.
     */
    private static final String APPLICATION_REGISTRY_EXCEPTION = "Application registry service failed at ";

    /**
     * Constructs an application registry exception with the specified cause.
     * 
     * @param aLocation The location where the exception occurred.
     * @param aCause The error that caused the exception.
     */
    public ApplicationRegistryException(String aLocation, Exception aCause) {
        // The cause is passed on to SfApplicationException along with the composed message.
        super(APPLICATION_REGISTRY_EXCEPTION + aLocation, aCause);
    }
}
