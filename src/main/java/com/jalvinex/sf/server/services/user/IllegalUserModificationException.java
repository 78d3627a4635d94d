/*
 * Signals an attempt to change a protected property of a special user. The message is a fixed
 * prefix followed by the username, with an optional cause.
 */
package com.jalvinex.sf.server.services.user;

import com.jalvinex.sf.common.SfApplicationException;

public class IllegalUserModificationException extends SfApplicationException
{
    private final static String MESSAGE =
            "User attempted to modify protected property on special user: ";


    public IllegalUserModificationException(final String username)
    {
        super(MESSAGE + username);
    }


    public IllegalUserModificationException(final String username, final Exception e)
    {
        super(MESSAGE + username, e);
    }
}
