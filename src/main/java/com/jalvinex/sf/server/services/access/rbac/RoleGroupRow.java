/*
 * Holds one group's role assignment as six plain fields. RoleGroupList.addRow fills them by column
 * id, and getColumnDataById reads them back by the same ids. equals, hashCode and toString all use
 * the same six fields in the same order, so rows compare by value through DOUtil.compare.
 */
package com.jalvinex.sf.server.services.access.rbac;

import com.jalvinex.sf.server.services.core.CustomDataRow;
import com.jalvinex.sf.server.services.core.DOUtil;
import com.jalvinex.sf.server.types.GroupKey;
import com.jalvinex.sf.server.types.RoleKey;

import java.io.Serializable;

/**
 * A row of a RoleGroupList: the group (its id, full name and description), the role it holds and the path of the project (scope) it holds the role in.
 */
public class RoleGroupRow extends CustomDataRow implements Cloneable, Serializable {
    /**
     * setId receives the group's key from addRow; the role's key is kept separately in mRole.
     */
    private GroupKey mId;
    private String mFullName;
    private String mDescription;
    private RoleKey mRole;
    private String mRoleTitle;
    /**
     * Holds the project path selected in getBaseQuery, as a String rather than a key.
     */
    private String mScope;

    public RoleGroupRow() {
    }

    public GroupKey getId() {
        return mId;
    }

    public void setId(GroupKey id) {
        mId = id;
    }

    public String getFullName() {
        return mFullName;
    }

    public void setFullName(String fullName) {
        mFullName = fullName;
    }

    public String getDescription() {
        return mDescription;
    }

    public void setDescription(String description) {
        mDescription = description;
    }

    public RoleKey getRole() {
        return mRole;
    }

    public void setRole(RoleKey role) {
        mRole = role;
    }

    public String getRoleTitle() {
        return mRoleTitle;
    }

    public void setRoleTitle(String roleTitle) {
        mRoleTitle = roleTitle;
    }

    public String getScope() {
        return mScope;
    }

    public void setScope(String scope) {
        mScope = scope;
    }

    /**
     * Returns the value of the column with the given id (see {@link RoleGroupListAlias}).
     */
    public Object getColumnDataById(int columnId) {
        // Ids other than 0 to 5 are passed to the superclass, which decides how they are answered.
        switch (columnId) {
        case RoleGroupListAlias.i_ID:
            return getId();
        case RoleGroupListAlias.i_FULL_NAME:
            return getFullName();
        case RoleGroupListAlias.i_DESCRIPTION:
            return getDescription();
        case RoleGroupListAlias.i_ROLE:
            return getRole();
        case RoleGroupListAlias.i_ROLE_TITLE:
            return getRoleTitle();
        case RoleGroupListAlias.i_SCOPE:
            return getScope();
        default:
            return super.getColumnDataById(columnId);
        }
    }

    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Comparing classes rather than using instanceof keeps a subclass row unequal to a
        // RoleGroupRow, so equals stays symmetric.
        if (o == null || o.getClass() != getClass()) {
            return false;
        }
        RoleGroupRow other = (RoleGroupRow) o;
        return DOUtil.compare(getId(), other.getId())
                && DOUtil.compare(getFullName(), other.getFullName())
                && DOUtil.compare(getDescription(), other.getDescription())
                && DOUtil.compare(getRole(), other.getRole())
                && DOUtil.compare(getRoleTitle(), other.getRoleTitle())
                && DOUtil.compare(getScope(), other.getScope());
    }

    public int hashCode() {
        int result = 0;
        // Each step multiplies by 29 and adds the next field's hash, with null counting as 0. With
        // only mScope set, the result is its hash; with only mId set, the result is mId.hashCode()
        // times 29 to the fifth power, wrapping on int overflow.
        result = 29 * result + (mId != null ? mId.hashCode() : 0);
        result = 29 * result + (mFullName != null ? mFullName.hashCode() : 0);
        result = 29 * result + (mDescription != null ? mDescription.hashCode() : 0);
        result = 29 * result + (mRole != null ? mRole.hashCode() : 0);
        result = 29 * result + (mRoleTitle != null ? mRoleTitle.hashCode() : 0);
        result = 29 * result + (mScope != null ? mScope.hashCode() : 0);
        return result;
    }

    public String toString() {
        return "[RoleGroupRow id = " + mId + ", fullName = " + mFullName + ", description = " + mDescription + ", role = " + mRole + ", roleTitle = " + mRoleTitle + ", scope = " + mScope + "]";
    }
}
