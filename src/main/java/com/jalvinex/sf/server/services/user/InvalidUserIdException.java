/*
 * Signals a user id that was not valid. Both constructors build the message as a fixed prefix plus
 * the id, and one also keeps a cause.
 */
package com.jalvinex.sf.server.services.user;

import com.jalvinex.sf.common.SfApplicationException;

public class InvalidUserIdException extends SfApplicationException
{
    private final static String CODE_INVALID_USERID = "The user id was not valid: ";


    public InvalidUserIdException(final String userId)
    {
        super(CODE_INVALID_USERID + userId);
    }


    public InvalidUserIdException(final String userId, final Exception e)
    {
        super(CODE_INVALID_USERID + userId, e);
    }
}
