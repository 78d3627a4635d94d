package com.jalvinex.sf.server.services.changeapproval;

import com.jalvinex.sf.common.SfApplicationException;

/**
 * A property is not known to the Change Approval System.
 */
public class UnknownPropertyException extends SfApplicationException
{
    private static final String CODE_GENERAL_ERROR = "Unknown Property: ";

    /**
     * The name follows the colon and space directly. A null name appears as the text "null".
     */
    public UnknownPropertyException( String propertyName )
    {
        // encapsulate the property name in a general wrapper
        super( CODE_GENERAL_ERROR + propertyName );
    }
}
