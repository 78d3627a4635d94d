/*
 * Carries the role id, project id and username of a role membership change as plain Strings, and
 * reports RoleType's object type so it is handled as a role object.
 */
package com.jalvinex.sf.server.services.access.rbac;

import com.jalvinex.sf.server.services.core.ObjectDO;
import com.jalvinex.sf.server.types.ObjectType;
import com.jalvinex.sf.server.types.RoleType;

import java.io.Serializable;

/**
 * Data object carried by a role membership event: the role, the project the membership applies
 * in and the (first) user that was added to or removed from the role.
 */
public class RoleMembershipDO extends ObjectDO implements Cloneable, Serializable {

    /**
     * Unlike in RoleOperationDO, the role id here is a String, not a RoleKey.
     */
    private String mRoleId;
    private String mProjectId;
    private String mUsername;

    public RoleMembershipDO() {
    }

    /**
     * The type depends on no field, so it is the same for every instance.
     */
    public ObjectType getType() {
        return RoleType.getType();
    }

    public String getRoleId() {
        return mRoleId;
    }

    public void setRoleId(String roleId) {
        mRoleId = roleId;
    }

    public String getProjectId() {
        return mProjectId;
    }

    public void setProjectId(String projectId) {
        mProjectId = projectId;
    }

    public String getUsername() {
        return mUsername;
    }

    public void setUsername(String username) {
        mUsername = username;
    }

    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
