package com.jalvinex.sf.server.services.authentication;

/**
 * Extends UserLoginException, so a catch of that type also takes this one unless this is caught
 * first.
 */
public class PasswordExpiredException extends UserLoginException {

    /**
     * Starts with a space because it follows the username directly. The superclass adds its
     * prefix, so "admin" gives "Failed to log in as user: admin has not changed the default
     * password".
     */
    public static final String CODE_PENDING_PASSWORD_CHANGE_ADMN = " has not changed the default password";

    /**
     * Construct an exception with the specified detail message and user name provided.
     *
     * @param username the user name having the default password
     */
    public PasswordExpiredException(String username) {
        super(username + CODE_PENDING_PASSWORD_CHANGE_ADMN);
    }

    /**
     * Construct an exception with the specified detail message,user name provided and causing exception
     *
     * @param username the user name having the default password
     * @param cause    the exception that caused this one to be thrown.
     */
    public PasswordExpiredException(String username, Exception cause) {
        super(username + CODE_PENDING_PASSWORD_CHANGE_ADMN, cause);
    }

}
