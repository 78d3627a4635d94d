/*
 * Holds one default-user record as six nullable fields. FieldDefaultUserList.addRow fills the
 * fields, and getColumnDataById reads them back by alias column id. equals, hashCode and toString
 * cover the same six fields, so two rows holding the same keys and names are equal whatever their
 * identity.
 */
package com.jalvinex.sf.server.services.field;

import com.jalvinex.sf.server.services.core.CustomDataRow;
import com.jalvinex.sf.server.types.FieldDefaultUserKey;
import com.jalvinex.sf.server.types.FieldKey;
import com.jalvinex.sf.server.types.FolderKey;
import com.jalvinex.sf.server.types.UserKey;
import java.io.Serializable;
import java.util.Objects;

/**
 * One row of a FieldDefaultUserList.
 */
public class FieldDefaultUserRow extends CustomDataRow implements Cloneable, Serializable {

    /**
     * All fields start null and stay null for any column the list did not load.
     */
    private FieldDefaultUserKey id;
    private FieldKey fieldId;
    private FolderKey folderId;
    private UserKey userId;
    private String username;
    private String fullName;

    public FieldDefaultUserRow() {
    }

    public FieldDefaultUserKey getId() {
        return id;
    }

    public void setId(FieldDefaultUserKey id) {
        this.id = id;
    }

    public FieldKey getFieldId() {
        return fieldId;
    }

    public void setFieldId(FieldKey fieldId) {
        this.fieldId = fieldId;
    }

    public FolderKey getFolderId() {
        return folderId;
    }

    public void setFolderId(FolderKey folderId) {
        this.folderId = folderId;
    }

    public UserKey getUserId() {
        return userId;
    }

    public void setUserId(UserKey userId) {
        this.userId = userId;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getFullName() {
        return fullName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    /**
     * Returns whatever the superclass clone gives, typed as Object, so callers must cast it back.
     */
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    /**
     * Returns the value of the column with the given id of FieldDefaultUserListAlias.
     */
    public Object getColumnDataById(int columnId) {
        // Inverts the switch in FieldDefaultUserList.addRow: the same alias id reaches the same
        // field, so id 3 returns getUserId().
        switch (columnId) {
            case FieldDefaultUserListAlias.i_ID:
                return getId();
            case FieldDefaultUserListAlias.i_FIELD_ID:
                return getFieldId();
            case FieldDefaultUserListAlias.i_FOLDER_ID:
                return getFolderId();
            case FieldDefaultUserListAlias.i_USER_ID:
                return getUserId();
            case FieldDefaultUserListAlias.i_USERNAME:
                return getUsername();
            case FieldDefaultUserListAlias.i_FULL_NAME:
                return getFullName();
            default:
                // An id outside 0 to 5 is rejected rather than answered with null, so a null
                // return always means the field itself is null.
                throw new IllegalArgumentException("columnId: " + columnId);
        }
    }

    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        // Comparing getClass() instead of using instanceof means a subclass instance never equals
        // a plain row, which keeps equals symmetric.
        if (object == null || getClass() != object.getClass()) {
            return false;
        }
        FieldDefaultUserRow other = (FieldDefaultUserRow) object;
        // Objects.equals treats two nulls as equal, so two rows with no columns loaded are equal.
        return Objects.equals(id, other.id) &&
                Objects.equals(fieldId, other.fieldId) &&
                Objects.equals(folderId, other.folderId) &&
                Objects.equals(userId, other.userId) &&
                Objects.equals(username, other.username) &&
                Objects.equals(fullName, other.fullName);
    }

    public int hashCode() {
        // Uses the same six fields as equals, so equal rows hash alike. Changing a field after the
        // row is in a hash set, or is used as a map key, moves its bucket and the row can no
        // longer be found.
        return Objects.hash(id, fieldId, folderId, userId, username, fullName);
    }

    public String toString() {
        return "FieldDefaultUserRow[" +
                "id=" + id + ", " +
                "fieldId=" + fieldId + ", " +
                "folderId=" + folderId + ", " +
                "userId=" + userId + ", " +
                "username=" + username + ", " +
                "fullName=" + fullName + "]";
    }
}
