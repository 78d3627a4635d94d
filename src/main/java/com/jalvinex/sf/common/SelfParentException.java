/*
 * Checked exception with a message, for a project set as its own parent.
 */
package com.jalvinex.sf.common;

/**
 * Thrown when a project is made its own parent.
 */
public class SelfParentException extends SfApplicationException {

    public SelfParentException(String message) {
        super(message);
    }
}
