/*
 * Unchecked root exception for system failures. It mirrors SfApplicationException's constructors
 * and getErrorMessage.
 */
package com.jalvinex.sf.common;

/**
 * Unchecked exception for failures of the system rather than of the request: a container, database
 * or remote call that failed. It usually wraps the exception that caused it.
 */
public class SfSystemException extends RuntimeException {

    public SfSystemException() {
        super();
    }

    public SfSystemException(String message) {
        super(message);
    }

    public SfSystemException(String message, Throwable cause) {
        super(message, cause);
    }

    /**
     * With only a cause, Throwable uses cause.toString() as the message, so getErrorMessage is not
     * null when a cause is given.
     */
    public SfSystemException(Throwable cause) {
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
