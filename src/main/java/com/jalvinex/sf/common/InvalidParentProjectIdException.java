/*
 * Checked exception for an unknown parent project id, optionally with a cause.
 */
package com.jalvinex.sf.common;

/**
 * Thrown when the id given for a parent project does not name an existing project. The message is the parent project id (or the
 * text given).
 */
public class InvalidParentProjectIdException extends SfApplicationException {

    /**
     * The id itself becomes the message, so getErrorMessage returns the id.
     */
    public InvalidParentProjectIdException(String parentProjectId) {
        super(parentProjectId);
    }

    public InvalidParentProjectIdException(String parentProjectId, Throwable cause) {
        super(parentProjectId, cause);
    }
}
