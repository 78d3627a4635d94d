package com.jalvinex.sf.server.services.field;

import com.jalvinex.sf.common.SfApplicationException;

/**
 * Exception thrown for an invalid field value. Identifies the invalid field
 * value and the field this attempted value was being set on.
 */
public class InvalidFieldValueException extends SfApplicationException {

    private String mFieldValue;
    private String mFieldName;
    /**
     * Both flags start false and are set after construction to mark hierarchy or
     * permission-assignee cases.
     */
    private boolean mIsFieldHierarchyType = false;
    private boolean mIsPermissionAssignedToType = false;

    /**
     * Getter for property mFieldValue.
     *
     * @return Value of property mFieldValue.
     */
    public String getFieldValue() {
        return mFieldValue;
    }

    /**
     * Getter for property mFieldName.
     *
     * @return Value of property mFieldName.
     */
    public String getFieldName() {
        return mFieldName;
    }

    public boolean isIsFieldHierarchyType() {
        return mIsFieldHierarchyType;
    }

    public void setIsFieldHierarchyType(boolean isFieldHierarchyType) {
        this.mIsFieldHierarchyType = isFieldHierarchyType;
    }

    public boolean isPermissionAssignedToType() {
        return mIsPermissionAssignedToType;
    }

    /**
     * Sets the flag that isPermissionAssignedToType reads.
     */
    public void setIsPermissionAssigneeType(boolean isPermissionAssignedToType) {
        this.mIsPermissionAssignedToType = isPermissionAssignedToType;
    }

    public InvalidFieldValueException(String field, String value) {
        super("Invalid field value (" + value + ") for field (" +
                field + ").");
        mFieldName = field;
        mFieldValue = value;
    }

    /**
     * Uses the given message, but still records field and value for getFieldName and
     * getFieldValue.
     */
    public InvalidFieldValueException(String field, String value, String message) {
        super(message);
        mFieldName = field;
        mFieldValue = value;
    }
}
