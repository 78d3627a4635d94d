/*
 * Signals a duplicate username. Its public prefix has the same text as
 * UserAlreadyExistsException's, so both give identical messages for the same name.
 */
package com.jalvinex.sf.server.services.user;

import com.jalvinex.sf.common.SfApplicationException;

public class NameAlreadyExistsException extends SfApplicationException
{
    public final static String CODE_DUPLICATE_USERNAME = "Username already exists: ";


    public NameAlreadyExistsException(final String name)
    {
        super(CODE_DUPLICATE_USERNAME + name);
    }


    public NameAlreadyExistsException(final String name, final Exception e)
    {
        super(CODE_DUPLICATE_USERNAME + name, e);
    }
}
