/*
 * Builds paths for projects. Besides plain properties, ancestorProject(), parentProject() and
 * project() all return another ProjectFields, each extending the prefix with its own step name, so
 * project hierarchies can be walked to any depth. createdBy() leads to UserFields. The
 * memberships, roles and folders all end their project() in this class.
 */
package com.jalvinex.sf.server.fields.sfmain;

import com.jalvinex.sf.server.fields.AbstractFields;

/**
 * Paths rooted at "SfMain.Project"; nested builders extend this prefix.
 */
public class ProjectFields extends AbstractFields {
    public ProjectFields(String pathPrefix) {
        super(pathPrefix);
    }

    public ProjectFields() {
        super("SfMain.Project");
    }

    public String accessLevel() {
        return append("accessLevel");
    }

    public ProjectFields ancestorProject() {
        return new ProjectFields(append("ancestorProject"));
    }

    public UserFields createdBy() {
        return new UserFields(append("createdBy"));
    }

    public String dateCreated() {
        return append("dateCreated");
    }

    public String deleted() {
        return append("deleted");
    }

    public String description() {
        return append("description");
    }

    public String id() {
        return append("id");
    }

    public ProjectFields parentProject() {
        return new ProjectFields(append("parentProject"));
    }

    public String path() {
        return append("path");
    }

    /**
     * Adds the step "project", which is distinct from the parentProject and ancestorProject steps,
     * so the three produce different paths.
     */
    public ProjectFields project() {
        return new ProjectFields(append("project"));
    }

    public String status() {
        return append("status");
    }

    public String title() {
        return append("title");
    }
}
