/*
 * Joins a user, a role and a project. With no leaf accessors, every path from it passes through
 * project(), role() or user(), each returning a builder under the appended step.
 * RoleFields.roleUsers() creates this type.
 */
package com.jalvinex.sf.server.fields.sfmain;

import com.jalvinex.sf.server.fields.AbstractFields;

/**
 * Paths rooted at "SfMain.RoleUser"; nested builders extend this prefix.
 */
public class RoleUserFields extends AbstractFields {
    public RoleUserFields(String pathPrefix) {
        super(pathPrefix);
    }

    public RoleUserFields() {
        super("SfMain.RoleUser");
    }

    public ProjectFields project() {
        return new ProjectFields(append("project"));
    }

    public RoleFields role() {
        return new RoleFields(append("role"));
    }

    public UserFields user() {
        return new UserFields(append("user"));
    }
}
