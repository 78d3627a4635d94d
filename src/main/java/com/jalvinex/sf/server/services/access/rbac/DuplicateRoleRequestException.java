/*
 * Signals that a role request for the same role, user and project already exists; the message
 * names all three when they are given.
 */
package com.jalvinex.sf.server.services.access.rbac;

import com.jalvinex.sf.common.SfApplicationException;
import com.jalvinex.sf.server.types.ProjectPath;
import com.jalvinex.sf.server.types.RoleKey;

public class DuplicateRoleRequestException extends SfApplicationException {

    public DuplicateRoleRequestException(RoleKey roleKey, String userName, ProjectPath scopeProject, Exception cause) {
        // roleKey must be non-null since getGuid is called on it; scopeProject enters through its
        // string form, and the cause is kept for chaining.
        super("The request for the role " + roleKey.getGuid() + " by user " + userName + " in the project " + scopeProject + " already exists",cause);
    }

    public DuplicateRoleRequestException(RoleKey roleKey, String userName, ProjectPath scopeProject) {
        super("The request for the role " + roleKey.getGuid() + " by user " + userName + " in the project " + scopeProject + " already exists");
    }

    public DuplicateRoleRequestException() {
        super("The request the role already exists");
    }
}
