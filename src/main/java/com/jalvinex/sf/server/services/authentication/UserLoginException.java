package com.jalvinex.sf.server.services.authentication;

import com.jalvinex.sf.common.SfApplicationException;

/**
 * Exception which indicates that a user log in failed.
 */
public class UserLoginException extends SfApplicationException
{
    /**
     * Construct an exception with the specified detail message and username provided.
     *
     * @param username The username of the user which failed authentication.
     */
    public UserLoginException(String username) {
        // Subclasses pass their own full text in as username, so this prefix always starts the
        // message. A null username yields "Failed to log in as user: null".
        super("Failed to log in as user: " + username);
    }

    /**
     * Construct an exception with the specified detail message,user name provided and causing exception
     *
     * @param username The username of the user which failed authentication.
     * @param cause    the exception that caused this one to be thrown.
     */
    public UserLoginException(String username, Exception cause) {
        // Same prefix rule as the one-argument constructor, with the cause kept.
        super("Failed to log in as user: " + username, cause);
    }
}
