package com.jalvinex.sf.server.apps.sfmain.event;

import com.jalvinex.sf.common.SfApplicationException;

/**
 * Exception thrown when there is no marshaler for an eventCategory.
 */
public class UnsupportedEventObjectTypeException extends SfApplicationException
{
    public UnsupportedEventObjectTypeException(String className)
    {
        // The message names the class that has no marshaler.
        super("No valid marshaler for class: " + className);
    }
}
