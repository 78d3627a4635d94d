/*
 * Checked exception for an invalid object name. It can carry a message and optionally the
 * exception that caused it.
 */
package com.jalvinex.sf.common;

/**
 * Thrown when a name (of a project, folder, file, repository, ...) is not valid.
 */
public class InvalidNameException extends SfApplicationException {

    public InvalidNameException() {
        super();
    }

    public InvalidNameException(String message) {
        super(message);
    }

    public InvalidNameException(String message, Throwable cause) {
        super(message, cause);
    }
}
