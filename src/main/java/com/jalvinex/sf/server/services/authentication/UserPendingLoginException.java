package com.jalvinex.sf.server.services.authentication;

/**
 * Exception which indicates that a user log in failed, but since the pending user
 * name and password combination is supplied in a login dialog, the status of the user
 * should be informed to the user to reduce the suspense.
 */
public class UserPendingLoginException extends UserLoginException {

    /**
     * Public so callers can build or match the same text. The final message is prefixed by
     * UserLoginException's "Failed to log in as user: ".
     */
    public static final String CODE_PENDING_USER = "Status is pending for user: ";
    /**
     * Construct an exception with the specified detail message.
     *
     * @param username The username of the user which failed authentication.
     */
    public UserPendingLoginException(String username) {
        // The name is appended as given; a null username shows as "null".
        super(CODE_PENDING_USER + username);
    }

    /**
     * Construct an exception with the specified detail message and causing exception
     *
     * @param username The username of the user which failed authentication.
     * @param cause    the exception that caused this one to be thrown.
     */
    public UserPendingLoginException(String username, Exception cause) {
        super(CODE_PENDING_USER + username, cause);
    }
}
