/*
 * Holds one field definition as ten nullable values. FieldList.addRow fills them from a query
 * tuple, and getColumnDataById reads them back by the ids of FieldListAlias. equals, hashCode and
 * toString all cover the same ten values, so rows are compared by content. A row carries its
 * display type as a string and its flags as Boolean objects, and no value is checked or converted
 * here.
 */
package com.jalvinex.sf.server.services.field;

import com.jalvinex.sf.server.services.core.CustomDataRow;
import com.jalvinex.sf.server.types.FieldKey;
import com.jalvinex.sf.server.types.FolderKey;
import java.io.Serializable;
import java.util.Objects;

/**
 * One row of a FieldList.
 */
public class FieldRow extends CustomDataRow implements Cloneable, Serializable {

    private FieldKey id;
    private FolderKey folderId;
    private String name;
    private String memberName;
    /**
     * The raw display type string, such as "dropdown". Nothing here checks it against
     * FieldDisplayType.
     */
    private String displayType;
    /**
     * The flags are wrapper Booleans, so a flag can be null, which is distinct from false. Code
     * that unboxes with if (row.getIsRequired()) throws NullPointerException when the flag is
     * null.
     */
    private Boolean isRequired;
    private Boolean isDisabled;
    private Boolean isHiddenOnCreate;
    /**
     * Null both when the column was not loaded and when the stored value was null; the row cannot
     * tell these apart.
     */
    private FieldKey parentFieldId;
    private Boolean deleted;

    public FieldRow() {
    }

    public FieldKey getId() {
        return id;
    }

    public void setId(FieldKey id) {
        this.id = id;
    }

    public FolderKey getFolderId() {
        return folderId;
    }

    public void setFolderId(FolderKey folderId) {
        this.folderId = folderId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMemberName() {
        return memberName;
    }

    public void setMemberName(String memberName) {
        this.memberName = memberName;
    }

    public String getDisplayType() {
        return displayType;
    }

    public void setDisplayType(String displayType) {
        this.displayType = displayType;
    }

    public Boolean getIsRequired() {
        return isRequired;
    }

    public void setIsRequired(Boolean isRequired) {
        this.isRequired = isRequired;
    }

    public Boolean getIsDisabled() {
        return isDisabled;
    }

    public void setIsDisabled(Boolean isDisabled) {
        this.isDisabled = isDisabled;
    }

    public Boolean getIsHiddenOnCreate() {
        return isHiddenOnCreate;
    }

    public void setIsHiddenOnCreate(Boolean isHiddenOnCreate) {
        this.isHiddenOnCreate = isHiddenOnCreate;
    }

    public FieldKey getParentFieldId() {
        return parentFieldId;
    }

    public void setParentFieldId(FieldKey parentFieldId) {
        this.parentFieldId = parentFieldId;
    }

    public Boolean getDeleted() {
        return deleted;
    }

    public void setDeleted(Boolean deleted) {
        this.deleted = deleted;
    }

    /**
     * Returns whatever the superclass clone gives, typed as Object, so callers must cast it back.
     */
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    /**
     * Returns the value of the column with the given id of FieldListAlias.
     */
    public Object getColumnDataById(int columnId) {
        // Inverts the switch in FieldList.addRow: id 8 returns getParentFieldId(), the same field
        // that case 8 set.
        switch (columnId) {
            case FieldListAlias.i_ID:
                return getId();
            case FieldListAlias.i_FOLDER_ID:
                return getFolderId();
            case FieldListAlias.i_NAME:
                return getName();
            case FieldListAlias.i_MEMBER_NAME:
                return getMemberName();
            case FieldListAlias.i_DISPLAY_TYPE:
                return getDisplayType();
            case FieldListAlias.i_IS_REQUIRED:
                return getIsRequired();
            case FieldListAlias.i_IS_DISABLED:
                return getIsDisabled();
            case FieldListAlias.i_IS_HIDDEN_ON_CREATE:
                return getIsHiddenOnCreate();
            case FieldListAlias.i_PARENT_FIELD_ID:
                return getParentFieldId();
            case FieldListAlias.i_DELETED:
                return getDeleted();
            default:
                // Ids outside 0 to 9 throw rather than return null, so a null result always means
                // the field is null.
                throw new IllegalArgumentException("columnId: " + columnId);
        }
    }

    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        // Using getClass() rather than instanceof means a subclass instance never equals a plain
        // FieldRow, which keeps equals symmetric.
        if (object == null || getClass() != object.getClass()) {
            return false;
        }
        FieldRow other = (FieldRow) object;
        // Objects.equals treats two nulls as equal and compares Booleans by value, so two rows
        // built from the same tuple are equal.
        return Objects.equals(id, other.id) &&
                Objects.equals(folderId, other.folderId) &&
                Objects.equals(name, other.name) &&
                Objects.equals(memberName, other.memberName) &&
                Objects.equals(displayType, other.displayType) &&
                Objects.equals(isRequired, other.isRequired) &&
                Objects.equals(isDisabled, other.isDisabled) &&
                Objects.equals(isHiddenOnCreate, other.isHiddenOnCreate) &&
                Objects.equals(parentFieldId, other.parentFieldId) &&
                Objects.equals(deleted, other.deleted);
    }

    public int hashCode() {
        // Hashes the same ten values that equals compares, so equal rows hash alike. Changing a
        // field while the row sits in a hash set or is used as a map key makes it unreachable
        // there.
        return Objects.hash(id, folderId, name, memberName, displayType, isRequired, isDisabled, isHiddenOnCreate, parentFieldId, deleted);
    }

    public String toString() {
        return "FieldRow[" +
                "id=" + id + ", " +
                "folderId=" + folderId + ", " +
                "name=" + name + ", " +
                "memberName=" + memberName + ", " +
                "displayType=" + displayType + ", " +
                "isRequired=" + isRequired + ", " +
                "isDisabled=" + isDisabled + ", " +
                "isHiddenOnCreate=" + isHiddenOnCreate + ", " +
                "parentFieldId=" + parentFieldId + ", " +
                "deleted=" + deleted + "]";
    }
}
