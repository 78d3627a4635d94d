/*
 * Builds paths for project membership requests. Plain accessors return one appended property.
 * createdBy(), lastModifiedBy() and project() start UserFields or ProjectFields builders under
 * this prefix. requestComment and responseComment are separate properties on this record,
 * alongside status and type.
 */
package com.jalvinex.sf.server.fields.sfmain;

import com.jalvinex.sf.server.fields.AbstractFields;

/**
 * Paths rooted at "SfMain.ProjectMembershipRequest"; nested builders extend this prefix.
 */
public class ProjectMembershipRequestFields extends AbstractFields {
    public ProjectMembershipRequestFields(String pathPrefix) {
        super(pathPrefix);
    }

    public ProjectMembershipRequestFields() {
        super("SfMain.ProjectMembershipRequest");
    }

    /**
     * createdBy().id() and lastModifiedBy().id() give two paths that end in the same property and
     * differ only in the step added here.
     */
    public UserFields createdBy() {
        return new UserFields(append("createdBy"));
    }

    public String dateCreated() {
        return append("dateCreated");
    }

    public String dateLastModified() {
        return append("dateLastModified");
    }

    public String id() {
        return append("id");
    }

    public UserFields lastModifiedBy() {
        return new UserFields(append("lastModifiedBy"));
    }

    public ProjectFields project() {
        return new ProjectFields(append("project"));
    }

    public String requestComment() {
        return append("requestComment");
    }

    public String responseComment() {
        return append("responseComment");
    }

    public String status() {
        return append("status");
    }

    public String type() {
        return append("type");
    }
}
