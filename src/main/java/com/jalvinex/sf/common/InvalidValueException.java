/*
 * Unchecked exception for an invalid setting or argument value, with a message and optional cause.
 */
package com.jalvinex.sf.common;

/**
 * Unchecked exception thrown when a value (of a setting or argument) is not valid.
 */
public class InvalidValueException extends SfSystemException {

    public InvalidValueException(String message) {
        super(message);
    }

    public InvalidValueException(String message, Throwable cause) {
        super(message, cause);
    }
}
