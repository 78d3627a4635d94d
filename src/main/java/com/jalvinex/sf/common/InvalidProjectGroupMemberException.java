/*
 * Checked exception with a message, for a project that cannot join a project group.
 */
package com.jalvinex.sf.common;

/**
 * Thrown when a project cannot be a member of a project group.
 */
public class InvalidProjectGroupMemberException extends SfApplicationException {

    public InvalidProjectGroupMemberException(String message) {
        super(message);
    }
}
