/*
 * Signals a duplicate username as a public fixed prefix plus the name, with an optional cause. The
 * prefix text matches NameAlreadyExistsException's.
 */
package com.jalvinex.sf.server.services.user;

import com.jalvinex.sf.common.SfApplicationException;

public class UserAlreadyExistsException extends SfApplicationException
{
    public final static String CODE_DUPLICATE_USERNAME = "Username already exists: ";


    public UserAlreadyExistsException(final String name)
    {
        super(CODE_DUPLICATE_USERNAME + name);
    }


    public UserAlreadyExistsException(final String name, final Exception e)
    {
        super(CODE_DUPLICATE_USERNAME + name, e);
    }
}
