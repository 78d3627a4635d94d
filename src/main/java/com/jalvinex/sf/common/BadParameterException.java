/*
 * Checked exception for a call parameter whose value cannot be accepted, carrying only a message.
 */
package com.jalvinex.sf.common;

/**
 * Thrown when a parameter of a call has a value that the call cannot accept.
 */
public class BadParameterException extends SfApplicationException {

    public BadParameterException(String message) {
        super(message);
    }
}
