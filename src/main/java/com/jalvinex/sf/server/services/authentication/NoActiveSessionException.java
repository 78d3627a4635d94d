/*
 * Signals that no user session is present; it always carries one fixed message and no cause.
 */
package com.jalvinex.sf.server.services.authentication;

import com.jalvinex.sf.common.SfSystemException;

/**
 * Unchecked exception which indicates that no user session is bound to the current thread, so
 * there is no current user.
 */
public class NoActiveSessionException extends SfSystemException {
    /**
     * Exception message.
     */
    private static final String CODE_NO_ACTIVE_SESSION = "There is no active user session.";

    /**
     * Construct an exception with the default message.
     */
    public NoActiveSessionException() {
        // Only the fixed message is passed, and no constructor takes a cause.
        super(CODE_NO_ACTIVE_SESSION);
    }
}
