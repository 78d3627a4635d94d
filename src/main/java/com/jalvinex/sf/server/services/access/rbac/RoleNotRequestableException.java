/*
 * Signals a role that cannot be requested, with a fixed message, a caller's message, or one built
 * from the role key's guid.
 */
package com.jalvinex.sf.server.services.access.rbac;

import com.jalvinex.sf.common.SfApplicationException;
import com.jalvinex.sf.server.types.RoleKey;

/**
 * Exception which indicates that a role cannot be requested (or auto-granted) where it was asked
 * for.
 */
public class RoleNotRequestableException extends SfApplicationException {

    public RoleNotRequestableException() {
        super("The role is not requestable");
    }

    /**
     * @param message the reason why the role is not requestable
     */
    public RoleNotRequestableException(String message) {
        super(message);
    }

    /**
     * roleId must be non-null because its guid goes into the message.
     */
    public RoleNotRequestableException(RoleKey roleId) {
        // A null roleId throws NullPointerException here, so no RoleNotRequestableException is
        // created.
        super("The role (" + roleId.getGuid() + ") is not requestable");
    }
}
