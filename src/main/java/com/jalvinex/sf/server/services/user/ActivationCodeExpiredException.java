/*
 * Signals an expired activation code for a user. It extends InvalidUsernameException, so handlers
 * for that type also catch this one.
 */
package com.jalvinex.sf.server.services.user;

public class ActivationCodeExpiredException extends InvalidUsernameException
{
    private final static String MESSAGE = "The activation code has expired: ";


    public ActivationCodeExpiredException(final String username)
    {
        super(MESSAGE + username);
    }


    public ActivationCodeExpiredException(final String username, final Exception e)
    {
        super(MESSAGE + username, e);
    }
}
