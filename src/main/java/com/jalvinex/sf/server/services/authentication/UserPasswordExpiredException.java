package com.jalvinex.sf.server.services.authentication;

/**
 * This exception is raised if the password is expired.
 */
public class UserPasswordExpiredException extends UserLoginException
{
    /**
     * Construct an exception with the specified expiry mode.
     * @param expiryMode - expiry mode to specify the reason for the expiry.
     */
    public UserPasswordExpiredException(String expiryMode) {
        // The argument is an expiry mode, not a username, so the resulting message never names the
        // user.
        super("The user's expiry mode is: " + expiryMode);
    }

    /**
     * Construct an exception with the specified detail message and causing exception.
     *
     * @param expiryMode - expiry mode to specify the reason for the expiry.
     * @param cause    The exception that caused this one to be thrown
     */
    public UserPasswordExpiredException(String expiryMode, Exception cause)
    {
        // Same message as the one-argument constructor, with the cause kept.
        super("The user's expiry mode is: " + expiryMode, cause);
    }
}
