/*
 * Checked exception with a message, for a refused change of a project's parent.
 */
package com.jalvinex.sf.common;

/**
 * Thrown when the parent of a project may not be changed.
 */
public class ChangeParentNotAllowedException extends SfApplicationException {

    public ChangeParentNotAllowedException(String message) {
        super(message);
    }
}
