/*
 * Holds one row of a role-user list, a user with its role and scope, as plain properties.
 * getColumnDataById lets generic list code read a value by the numeric column ids of
 * RoleUserListAlias, and hands unknown ids to CustomDataRow. equals, hashCode and toString cover
 * all seven fields, so two rows count as equal only when every field matches.
 */
package com.jalvinex.sf.server.services.access.rbac;

import com.jalvinex.sf.server.services.core.CustomDataRow;
import com.jalvinex.sf.server.services.core.DOUtil;
import com.jalvinex.sf.server.types.RoleKey;
import com.jalvinex.sf.server.types.UserKey;

import java.io.Serializable;

/**
 * A row of a RoleUserList: the user (its id, username, full name and email), the role it holds and the path of the project (scope) it holds the role in.
 */
public class RoleUserRow extends CustomDataRow implements Cloneable, Serializable {
    private UserKey mId;
    private String mUsername;
    private String mFullName;
    private String mEmail;
    private RoleKey mRole;
    private String mRoleTitle;
    private String mScope;

    public RoleUserRow() {
    }

    public UserKey getId() {
        return mId;
    }

    public void setId(UserKey id) {
        mId = id;
    }

    public String getUsername() {
        return mUsername;
    }

    public void setUsername(String username) {
        mUsername = username;
    }

    public String getFullName() {
        return mFullName;
    }

    public void setFullName(String fullName) {
        mFullName = fullName;
    }

    public String getEmail() {
        return mEmail;
    }

    public void setEmail(String email) {
        mEmail = email;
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
     * Returns the value of the column with the given id (see {@link RoleUserListAlias}).
     */
    public Object getColumnDataById(int columnId) {
        // Each case uses an id constant from RoleUserListAlias, so these cases and that class's
        // numbering must change together.
        switch (columnId) {
        case RoleUserListAlias.i_ID:
            return getId();
        case RoleUserListAlias.i_USERNAME:
            return getUsername();
        case RoleUserListAlias.i_FULL_NAME:
            return getFullName();
        case RoleUserListAlias.i_EMAIL:
            return getEmail();
        case RoleUserListAlias.i_ROLE:
            return getRole();
        case RoleUserListAlias.i_ROLE_TITLE:
            return getRoleTitle();
        case RoleUserListAlias.i_SCOPE:
            return getScope();
        default:
            // An id outside 0 to 6, such as one a subclass adds from getNextColumnId onward, is
            // resolved by CustomDataRow.
            return super.getColumnDataById(columnId);
        }
    }

    public Object clone() throws CloneNotSupportedException {
        // Delegates to the superclass clone; the fields are neither set to new objects nor rebuilt
        // here.
        return super.clone();
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Comparing classes exactly, rather than using instanceof, means a subclass row never
        // equals a RoleUserRow even with the same field values.
        if (o == null || o.getClass() != getClass()) {
            return false;
        }
        RoleUserRow other = (RoleUserRow) o;
        // Field values are compared with DOUtil.compare, field by field, and the first mismatch
        // stops the chain.
        return DOUtil.compare(getId(), other.getId())
                && DOUtil.compare(getUsername(), other.getUsername())
                && DOUtil.compare(getFullName(), other.getFullName())
                && DOUtil.compare(getEmail(), other.getEmail())
                && DOUtil.compare(getRole(), other.getRole())
                && DOUtil.compare(getRoleTitle(), other.getRoleTitle())
                && DOUtil.compare(getScope(), other.getScope());
    }

    public int hashCode() {
        int result = 0;
        // A null field adds 0; each step multiplies the running result by 29 and adds the next
        // field's hash.
        result = 29 * result + (mId != null ? mId.hashCode() : 0);
        result = 29 * result + (mUsername != null ? mUsername.hashCode() : 0);
        result = 29 * result + (mFullName != null ? mFullName.hashCode() : 0);
        result = 29 * result + (mEmail != null ? mEmail.hashCode() : 0);
        result = 29 * result + (mRole != null ? mRole.hashCode() : 0);
        result = 29 * result + (mRoleTitle != null ? mRoleTitle.hashCode() : 0);
        // With only the scope set, the first six steps leave the result at 0, so the hash is just
        // the scope's hashCode.
        result = 29 * result + (mScope != null ? mScope.hashCode() : 0);
        return result;
    }

    public String toString() {
        return "[RoleUserRow id = " + mId + ", username = " + mUsername + ", fullName = " + mFullName + ", email = " + mEmail + ", role = " + mRole + ", roleTitle = " + mRoleTitle + ", scope = " + mScope + "]";
    }
}
