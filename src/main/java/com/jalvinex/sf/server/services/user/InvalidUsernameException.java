/*
 * Signals an invalid username, built as a fixed prefix plus the name.
 * ActivationCodeExpiredException extends it, so catching this type also catches expired activation
 * codes.
 */
package com.jalvinex.sf.server.services.user;

import com.jalvinex.sf.common.SfApplicationException;

public class InvalidUsernameException extends SfApplicationException
{
    private final static String CODE_INVALID_USERNAME = "Invalid username: ";


    public InvalidUsernameException(final String name)
    {
        super(CODE_INVALID_USERNAME + name);
    }


    public InvalidUsernameException(final String name, final Exception e)
    {
        super(CODE_INVALID_USERNAME + name, e);
    }
}
