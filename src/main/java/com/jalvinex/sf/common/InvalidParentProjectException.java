/*
 * Checked exception with a message, for a project that cannot act as parent of another.
 */
package com.jalvinex.sf.common;

/**
 * Thrown when a project cannot be the parent of another project.
 */
public class InvalidParentProjectException extends SfApplicationException {

    public InvalidParentProjectException(String message) {
        super(message);
    }
}
