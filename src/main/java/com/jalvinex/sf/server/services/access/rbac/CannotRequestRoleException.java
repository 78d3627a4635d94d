/*
 * Signals that a user may not request a role; the constructors differ only in how much detail the
 * message carries and whether a cause is kept.
 */
package com.jalvinex.sf.server.services.access.rbac;

import com.jalvinex.sf.common.SfApplicationException;
import com.jalvinex.sf.server.types.RoleKey;

public class CannotRequestRoleException extends SfApplicationException {

    public CannotRequestRoleException(RoleKey roleKey, String userName, Exception cause) {
        // roleKey must be non-null because getGuid is called on it; a null userName appears in the
        // message as the text "null".
        super("The user " + userName + " cannot request the role " + roleKey.getGuid(), cause);
    }

    public CannotRequestRoleException(RoleKey roleKey, String userName) {
        super("The user " + userName + " cannot request the role " + roleKey.getGuid());
    }

    public CannotRequestRoleException() {
        super("The user cannot request the role");
    }
}
