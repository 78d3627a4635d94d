/*
 * Plain holder whose five fields are set independently with no validation, so any of them may be
 * null. getType reports RoleType's type, the same one RoleMembershipDO reports, so both are
 * treated as role objects.
 */
package com.jalvinex.sf.server.services.access.rbac;

import com.jalvinex.sf.server.services.core.ObjectDO;
import com.jalvinex.sf.server.types.ObjectType;
import com.jalvinex.sf.server.types.RoleKey;
import com.jalvinex.sf.server.types.RoleType;

import java.io.Serializable;

/**
 * Data object of an operation granted to a role on a resource: the role, the operation's
 * category and name, and the resource's name and value.
 */
public class RoleOperationDO extends ObjectDO implements Cloneable, Serializable {

    /**
     * Kept as a RoleKey, while RoleMembershipDO stores its role id as a String.
     */
    private RoleKey mRoleId;
    private String mOperationCategory;
    private String mOperationName;
    private String mResourceName;
    private String mResourceValue;

    public RoleOperationDO() {
    }

    /**
     * The result depends on no field, so every instance reports the same type.
     */
    public ObjectType getType() {
        return RoleType.getType();
    }

    public RoleKey getRoleId() {
        return mRoleId;
    }

    public void setRoleId(RoleKey roleId) {
        mRoleId = roleId;
    }

    public String getOperationCategory() {
        return mOperationCategory;
    }

    public void setOperationCategory(String operationCategory) {
        mOperationCategory = operationCategory;
    }

    public String getOperationName() {
        return mOperationName;
    }

    public void setOperationName(String operationName) {
        mOperationName = operationName;
    }

    public String getResourceName() {
        return mResourceName;
    }

    public void setResourceName(String resourceName) {
        mResourceName = resourceName;
    }

    public String getResourceValue() {
        return mResourceValue;
    }

    public void setResourceValue(String resourceValue) {
        mResourceValue = resourceValue;
    }

    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
