/*
 * Checked exception with a message, for a user without the needed permission on the parent
 * project.
 */
package com.jalvinex.sf.common;

/**
 * Thrown when the user lacks the permission on the parent project that the change needs.
 */
public class ParentProjectPermissionDeniedException extends SfApplicationException {

    public ParentProjectPermissionDeniedException(String message) {
        super(message);
    }
}
