/*
 * Ties a group, a project and a role together and has no leaf accessor of its own. Paths continue
 * through group(), project() or role(), each seeded with the appended step name.
 */
package com.jalvinex.sf.server.fields.sfmain;

import com.jalvinex.sf.server.fields.AbstractFields;

/**
 * Paths rooted at "SfMain.RoleGroup"; nested builders extend this prefix.
 */
public class RoleGroupFields extends AbstractFields {
    public RoleGroupFields(String pathPrefix) {
        super(pathPrefix);
    }

    public RoleGroupFields() {
        super("SfMain.RoleGroup");
    }

    public GroupFields group() {
        return new GroupFields(append("group"));
    }

    public ProjectFields project() {
        return new ProjectFields(append("project"));
    }

    public RoleFields role() {
        return new RoleFields(append("role"));
    }
}
