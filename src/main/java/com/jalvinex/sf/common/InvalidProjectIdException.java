/*
 * Checked exception for an unknown project id. The id is the message, optionally with a cause.
 */
package com.jalvinex.sf.common;

/**
 * Thrown when a project id does not name an existing project. The message is the project id (or the
 * text given).
 */
public class InvalidProjectIdException extends SfApplicationException {

    public InvalidProjectIdException(String projectId) {
        super(projectId);
    }

    public InvalidProjectIdException(String projectId, Throwable cause) {
        super(projectId, cause);
    }
}
