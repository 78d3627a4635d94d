/*
 * A checked exception that wraps the cause of a failed Blackduck project creation.
 */
package com.jalvinex.sf.server.services.blackduck;

public class CouldNotCreateBlackduckProjectException extends Exception
{
    public CouldNotCreateBlackduckProjectException(Throwable cause)
    {
        super(cause);
    }
}
