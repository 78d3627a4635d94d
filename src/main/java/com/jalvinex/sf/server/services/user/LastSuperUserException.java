/*
 * Signals an attempt to remove the system's last super user. The username is appended to a fixed
 * message, with an optional underlying cause.
 */
package com.jalvinex.sf.server.services.user;

import com.jalvinex.sf.common.SfApplicationException;

public class LastSuperUserException extends SfApplicationException
{
    private final static String CODE_LAST_SUPER_USER =
            "User attempted to remove the last super user for the system: ";


    public LastSuperUserException(final String username)
    {
        super(CODE_LAST_SUPER_USER + username);
    }


    public LastSuperUserException(final String username, final Exception e)
    {
        super(CODE_LAST_SUPER_USER + username, e);
    }
}
