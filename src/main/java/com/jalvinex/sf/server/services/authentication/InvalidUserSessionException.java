/*
 * Reports a session that cannot be used for the call; both constructors carry the same fixed
 * message, and the second also keeps the underlying exception as its cause.
 */
package com.jalvinex.sf.server.services.authentication;

import com.jalvinex.sf.common.SfSystemException;

/**
 * Unchecked exception which indicates that the session of the calling user is missing, expired
 * or not valid, so the call cannot be made on its behalf. The API stubs throw it in place of an
 * InvalidSessionKeyException.
 */
public class InvalidUserSessionException extends SfSystemException {
    /**
     * Exception message.
     */
    private static final String CODE_INVALID_USER_SESSION = "The user session is not valid.";

    /**
     * Construct an exception with the default message.
     */
    public InvalidUserSessionException() {
        super(CODE_INVALID_USER_SESSION);
    }

    /**
     * Construct an exception with the default message and the causing exception.
     *
     * @param e The causing exception.
     */
    public InvalidUserSessionException(Exception e) {
        // The cause is kept so the underlying failure can still be traced while the message stays
        // the fixed text.
        super(CODE_INVALID_USER_SESSION, e);
    }
}
