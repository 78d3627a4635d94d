/*
 * Links a member to a project and exposes no property of its own. Both accessors return builders
 * seeded with the appended relation name; member(), for example, returns a UserFields.
 */
package com.jalvinex.sf.server.fields.sfmain;

import com.jalvinex.sf.server.fields.AbstractFields;

/**
 * Paths rooted at "SfMain.ProjectMembership"; nested builders extend this prefix.
 */
public class ProjectMembershipFields extends AbstractFields {
    public ProjectMembershipFields(String pathPrefix) {
        super(pathPrefix);
    }

    public ProjectMembershipFields() {
        super("SfMain.ProjectMembership");
    }

    public UserFields member() {
        return new UserFields(append("member"));
    }

    public ProjectFields project() {
        return new ProjectFields(append("project"));
    }
}
