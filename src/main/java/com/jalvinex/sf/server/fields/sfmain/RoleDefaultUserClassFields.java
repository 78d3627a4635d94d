/*
 * Builds paths that link a role and a project to a default user class. project() and role() return
 * builders under this prefix, while the user class appears only as defaultUserClassId, a string
 * with no builder behind it. RoleFields.roleDefaultUserClasses() returns this type.
 */
package com.jalvinex.sf.server.fields.sfmain;

import com.jalvinex.sf.server.fields.AbstractFields;

/**
 * Paths rooted at "SfMain.RoleDefaultUserClass"; nested builders extend this prefix.
 */
public class RoleDefaultUserClassFields extends AbstractFields {
    public RoleDefaultUserClassFields(String pathPrefix) {
        super(pathPrefix);
    }

    public RoleDefaultUserClassFields() {
        super("SfMain.RoleDefaultUserClass");
    }

    public String defaultUserClassId() {
        return append("defaultUserClassId");
    }

    public String id() {
        return append("id");
    }

    public ProjectFields project() {
        return new ProjectFields(append("project"));
    }

    public RoleFields role() {
        return new RoleFields(append("role"));
    }
}
