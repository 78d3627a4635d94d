/*
 * Unchecked exception for a method left without an implementation, with or without a message.
 */
package com.jalvinex.sf.common;

/**
 * Unchecked exception thrown by a method that this class does not implement (a subclass must override it).
 */
public class MethodNotImplementedException extends SfSystemException {

    public MethodNotImplementedException() {
        super();
    }

    public MethodNotImplementedException(String message) {
        super(message);
    }
}
