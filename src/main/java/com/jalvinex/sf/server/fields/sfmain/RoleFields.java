/*
 * Builds paths for roles and connects the role builders. roleDefaultUserClasses(),
 * roleOperations(), roleUsers() and operationClusters() open the linked record builders. Each of
 * those has a role() that returns to this class, so chains can loop between a role and its links.
 * createdInProject() and quickRoleUser() lead to ProjectFields and UserFields; the other accessors
 * append single properties.
 */
package com.jalvinex.sf.server.fields.sfmain;

import com.jalvinex.sf.server.fields.AbstractFields;

/**
 * Paths rooted at "SfMain.Role"; nested builders extend this prefix.
 */
public class RoleFields extends AbstractFields {
    public RoleFields(String pathPrefix) {
        super(pathPrefix);
    }

    public RoleFields() {
        super("SfMain.Role");
    }

    public String blockRecurse() {
        return append("blockRecurse");
    }

    public String clusterName() {
        return append("clusterName");
    }

    public ProjectFields createdInProject() {
        return new ProjectFields(append("createdInProject"));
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

    /**
     * The step name is the plural "operationClusters", whereas RoleOperationFields uses the
     * singular "operationCluster" for the same target type.
     */
    public OperationClusterFields operationClusters() {
        return new OperationClusterFields(append("operationClusters"));
    }

    public UserFields quickRoleUser() {
        return new UserFields(append("quickRoleUser"));
    }

    public String requestable() {
        return append("requestable");
    }

    public String resourceName() {
        return append("resourceName");
    }

    public String resourceValue() {
        return append("resourceValue");
    }

    /**
     * Returns the same type and adds a "role" step, so repeated calls nest further.
     */
    public RoleFields role() {
        return new RoleFields(append("role"));
    }

    public RoleDefaultUserClassFields roleDefaultUserClasses() {
        return new RoleDefaultUserClassFields(append("roleDefaultUserClasses"));
    }

    public RoleOperationFields roleOperations() {
        return new RoleOperationFields(append("roleOperations"));
    }

    public RoleUserFields roleUsers() {
        return new RoleUserFields(append("roleUsers"));
    }

    public String status() {
        return append("status");
    }

    public String title() {
        return append("title");
    }

    public String type() {
        return append("type");
    }
}
