/*
 * Root of the checked exceptions in this package. It adds getErrorMessage, which returns the same
 * text as getMessage.
 */
package com.jalvinex.sf.common;

/**
 * Base class of the checked exceptions that the application layer throws to its callers: a
 * business rule, a missing or duplicate object, a bad argument. These cross the API unchanged.
 */
public class SfApplicationException extends Exception {

    public SfApplicationException() {
        super();
    }

    public SfApplicationException(String message) {
        super(message);
    }

    public SfApplicationException(String message, Throwable cause) {
        super(message, cause);
    }

    /**
     * Throwable takes the message from cause.toString() here, so getErrorMessage shows the cause's
     * class and message.
     */
    public SfApplicationException(Throwable cause) {
        super(cause);
    }

    /**
     * Returns the error text of this exception (its message).
     * @return the message, or null if none was given
     */
    public String getErrorMessage() {
        return getMessage();
    }
}
