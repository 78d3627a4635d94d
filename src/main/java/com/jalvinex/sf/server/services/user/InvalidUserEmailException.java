/*
 * Signals a rejected email address, placing the offending address after a fixed message prefix.
 */
package com.jalvinex.sf.server.services.user;

import com.jalvinex.sf.common.SfApplicationException;

public class InvalidUserEmailException extends SfApplicationException
{
    public InvalidUserEmailException(final String email)
    {
        super("Invalid Email address: " + email);
    }
}
