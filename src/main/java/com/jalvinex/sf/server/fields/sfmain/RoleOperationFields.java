/*
 * Builds paths for role operations. Plain accessors give the object type id, category, operation
 * name and resource strings, while operationCluster() and role() return builders under this
 * prefix. RoleFields.roleOperations() produces this type, so a chain can go from a role to an
 * operation, then to a cluster and back to a role.
 */
package com.jalvinex.sf.server.fields.sfmain;

import com.jalvinex.sf.server.fields.AbstractFields;

/**
 * Paths rooted at "SfMain.RoleOperation"; nested builders extend this prefix.
 */
public class RoleOperationFields extends AbstractFields {
    public RoleOperationFields(String pathPrefix) {
        super(pathPrefix);
    }

    public RoleOperationFields() {
        super("SfMain.RoleOperation");
    }

    /**
     * A plain string; it does not open an ObjectTypeFields.
     */
    public String objectTypeId() {
        return append("objectTypeId");
    }

    public String operationCategory() {
        return append("operationCategory");
    }

    public OperationClusterFields operationCluster() {
        return new OperationClusterFields(append("operationCluster"));
    }

    public String operationName() {
        return append("operationName");
    }

    public String resourceName() {
        return append("resourceName");
    }

    public String resourceValue() {
        return append("resourceValue");
    }

    public RoleFields role() {
        return new RoleFields(append("role"));
    }
}
