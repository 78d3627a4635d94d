package com.jalvinex.sf.server.services.authentication;

public class SiteModeUnsetException extends UserLoginException {

    /**
     * The leading space follows the superclass prefix, which itself ends in a space, so the final
     * message has two spaces after the colon.
     */
    public static final String SITE_MODE_UNSET = " Site Mode has not been set";

    /**
     * Construct an exception with the specified detail message.
     */
    public SiteModeUnsetException() {
        super(SITE_MODE_UNSET);
    }

    /**
     * Construct an exception with the specified detail message and causing exception
     *
     * @param cause the exception that caused this one to be thrown.
     */
    public SiteModeUnsetException(Exception cause) {
        super(SITE_MODE_UNSET, cause);
    }
}
