/*
 * Holds one permission of a plugged-in application as four strings: the plugin id, the permission
 * name, the default access permission it maps to, and an admin-tool flag. Equality, hashing and
 * identity build on ObjectDO. Two versions are compared field by field, both in equals and in
 * auditableChanges. In auditableChanges, this object is the old state and the argument is the new
 * one. The object type is fixed to the PluggablePermission type, and the key is derived from the
 * inherited id.
 */
package com.jalvinex.sf.server.services.pluggable;

import com.jalvinex.sf.common.SfSystemException;
import com.jalvinex.sf.server.services.auditing.AuditChange;
import com.jalvinex.sf.server.services.auditing.AuditingPropertyType;
import com.jalvinex.sf.server.services.core.DOUtil;
import com.jalvinex.sf.server.services.core.EntityDO;
import com.jalvinex.sf.server.services.core.ObjectDO;
import com.jalvinex.sf.server.types.ObjectType;
import com.jalvinex.sf.server.types.PluggablePermissionKey;
import com.jalvinex.sf.server.types.PluggablePermissionType;
import java.io.Serializable;
import java.util.Collection;

/**
 * A permission of an integrated application: its name, the default access permission it maps
 * to (e.g. "View"), and whether it makes the user an administrator of the tool.
 */
public class PluggablePermissionDO extends ObjectDO implements Cloneable, Serializable {

    private String mPlugId;
    private String mPermission;
    private String mDapMappedTo;
    /**
     * Stored as text rather than a boolean; nothing in this class checks or normalizes its value.
     */
    private String mIsAdminTool;

    public PluggablePermissionDO() {
    }

    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    public String getPlugId() {
        return mPlugId;
    }

    public void setPlugId(String plugId) {
        mPlugId = plugId;
    }

    public String getPermission() {
        return mPermission;
    }

    public void setPermission(String permission) {
        mPermission = permission;
    }

    public String getDapMappedTo() {
        return mDapMappedTo;
    }

    public void setDapMappedTo(String dapMappedTo) {
        mDapMappedTo = dapMappedTo;
    }

    public String getIsAdminTool() {
        return mIsAdminTool;
    }

    public void setIsAdminTool(String isAdminTool) {
        mIsAdminTool = isAdminTool;
    }

    public boolean equals(Object object) {
        // An exact class match is required, so subclasses and other DO types are never equal to
        // this object.
        if (object == null || getClass() != object.getClass()) {
            return false;
        }
        PluggablePermissionDO other = (PluggablePermissionDO) object;
        // The inherited state must match first; after that, all four local strings must match
        // under DOUtil.compare.
        return super.equals(other) &&
                DOUtil.compare(getPlugId(), other.getPlugId()) &&
                DOUtil.compare(getPermission(), other.getPermission()) &&
                DOUtil.compare(getDapMappedTo(), other.getDapMappedTo()) &&
                DOUtil.compare(getIsAdminTool(), other.getIsAdminTool());
    }

    public int hashCode() {
        // Only the inherited hash is used, so none of the four permission fields affect it.
        return super.hashCode();
    }

    public String toString() {
        StringBuffer buffer = new StringBuffer("[PluggablePermissionDO ");
        buffer.append("plugId = ").append(mPlugId).append(", ");
        buffer.append("permission = ").append(mPermission).append(", ");
        buffer.append("dapMappedTo = ").append(mDapMappedTo).append(", ");
        buffer.append("isAdminTool = ").append(mIsAdminTool).append(", ");
        buffer.append(super.toString() + "]");
        return buffer.toString();
    }

    /**
     * Returns the changes to the auditable fields, this object holding the old values and the
     * argument the new ones.
     */
    public Collection auditableChanges(EntityDO object) {
        // The cast fails with ClassCastException if the argument is any other kind of EntityDO.
        PluggablePermissionDO otherDO = (PluggablePermissionDO) object;
        // All four fields are checked, in declaration order, after the inherited changes. For
        // example, if only dapMappedTo went from "View" to "Edit", exactly one STRING entry named
        // "dapMappedTo" is appended, with old value "View" and new value "Edit".
        Collection changes = super.auditableChanges(otherDO);
        if (!DOUtil.compare(this.getPlugId(), otherDO.getPlugId())) {
            changes.add(new AuditChange("plugId", AuditingPropertyType.STRING, this.getPlugId(), otherDO.getPlugId()));
        }
        if (!DOUtil.compare(this.getPermission(), otherDO.getPermission())) {
            changes.add(new AuditChange("permission", AuditingPropertyType.STRING, this.getPermission(), otherDO.getPermission()));
        }
        if (!DOUtil.compare(this.getDapMappedTo(), otherDO.getDapMappedTo())) {
            changes.add(new AuditChange("dapMappedTo", AuditingPropertyType.STRING, this.getDapMappedTo(), otherDO.getDapMappedTo()));
        }
        if (!DOUtil.compare(this.getIsAdminTool(), otherDO.getIsAdminTool())) {
            changes.add(new AuditChange("isAdminTool", AuditingPropertyType.STRING, this.getIsAdminTool(), otherDO.getIsAdminTool()));
        }
        return changes;
    }

    public ObjectType getType() {
        return PluggablePermissionType.getType();
    }

    /**
     * Only the PluggablePermission type is accepted.
     */
    public void setType(ObjectType objectType) {
        // The type is only validated, never stored; a type string that differs throws
        // SfSystemException.
        if (!objectType.getTypeString().equals(PluggablePermissionType.getType().getTypeString())) {
            throw new SfSystemException();
        }
    }

    public PluggablePermissionKey key() {
        // Each call builds a new key from the guid of the inherited id.
        return new PluggablePermissionKey(getId().getGuid());
    }
}
