package com.jalvinex.sf.server.services.authentication;

/**
 * Exception which indicates that the user login failed because the account is locked.
 */
public class UserLoginLockedException extends UserLoginException
{
    /**
     * Construct an exception with the specified detail message.
     *
     * @param username The username of the user which failed authentication
     */
    public UserLoginLockedException(String username) {
        // The text passes through the superclass prefix, giving "Failed to log in as user: Login
        // locked for the user: " followed by the name.
        super("Login locked for the user: " + username);
    }

    /**
     * Construct an exception with the specified detail message and causing exception.
     *
     * @param username The username of the user which failed authentication
     * @param cause    The exception that caused this one to be thrown
     */
    public UserLoginLockedException(String username, Exception cause)
    {
        // Same message as the one-argument constructor, with the cause kept.
        super("Login locked for the user: " + username, cause);
    }
}
