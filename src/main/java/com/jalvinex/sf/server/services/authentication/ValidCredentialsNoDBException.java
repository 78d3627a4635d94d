package com.jalvinex.sf.server.services.authentication;

import com.jalvinex.sf.common.SfApplicationException;

/**
 * Exception which indicates that a user credentials were valid, but the user does not exist
 * in SF database
 */
public class ValidCredentialsNoDBException extends SfApplicationException
{

    /**
     * Construct an exception with the specified detail message.
     *
     * @param username The username of the user which failed authentication.
     */
    public ValidCredentialsNoDBException(String username) {
        // Extends SfApplicationException, not UserLoginException, so catching UserLoginException
        // does not catch this exception.
        super("Valid user credentials for no sf database user: " + username);
    }

    /**
     * Construct an exception with the specified detail message,user name provided and causing exception
     *
     * @param username The username of the user which failed authentication.
     * @param cause    the exception that caused this one to be thrown.
     */
    public ValidCredentialsNoDBException(String username, Exception cause) {
        // Same message as the one-argument constructor, with the cause kept.
        super("Valid user credentials for no sf database user: " + username, cause);
    }
}
