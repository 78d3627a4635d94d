/*
 * Holds one field value record, with a typed getter and setter for each column, and also exposes
 * the columns by numeric id for generic list code. The ids are the i_ constants of
 * FieldValueListAlias, the same ones FieldValueList.addRow uses to fill the row, so a column
 * written by id is read back by the same id. Equality, hashing and the text form cover all eight
 * columns and nothing from CustomDataRow.
 */
package com.jalvinex.sf.server.services.field;

import com.jalvinex.sf.server.services.core.CustomDataRow;
import com.jalvinex.sf.server.types.FieldKey;
import com.jalvinex.sf.server.types.FieldValueKey;
import com.jalvinex.sf.server.types.FolderKey;
import java.io.Serializable;
import java.util.Objects;

/**
 * One row of a FieldValueList.
 */
public class FieldValueRow extends CustomDataRow implements Cloneable, Serializable {

    private FieldValueKey id;
    private FieldKey fieldId;
    private FolderKey folderId;
    private String value;
    private String valueClass;
    /**
     * Primitive, so it defaults to false and can never be null, unlike deleted.
     */
    private boolean isDefaultValue;
    /**
     * Defaults to 0 until it is set.
     */
    private int displayOrder;
    /**
     * Boxed, so an unknown deleted state can stay null.
     */
    private Boolean deleted;

    public FieldValueRow() {
    }

    public FieldValueKey getId() {
        return id;
    }

    public void setId(FieldValueKey id) {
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

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getValueClass() {
        return valueClass;
    }

    public void setValueClass(String valueClass) {
        this.valueClass = valueClass;
    }

    public boolean getIsDefaultValue() {
        return isDefaultValue;
    }

    public void setIsDefaultValue(boolean isDefaultValue) {
        this.isDefaultValue = isDefaultValue;
    }

    public int getDisplayOrder() {
        return displayOrder;
    }

    public void setDisplayOrder(int displayOrder) {
        this.displayOrder = displayOrder;
    }

    public Boolean getDeleted() {
        return deleted;
    }

    public void setDeleted(Boolean deleted) {
        this.deleted = deleted;
    }

    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    /**
     * Returns the value of the column with the given id of FieldValueListAlias.
     */
    public Object getColumnDataById(int columnId) {
        // An unknown id throws IllegalArgumentException, the same exception
        // FieldValueListAlias.getColumnName throws for an unknown id.
        switch (columnId) {
            case FieldValueListAlias.i_ID:
                return getId();
            case FieldValueListAlias.i_FIELD_ID:
                return getFieldId();
            case FieldValueListAlias.i_FOLDER_ID:
                return getFolderId();
            case FieldValueListAlias.i_VALUE:
                return getValue();
            case FieldValueListAlias.i_VALUE_CLASS:
                return getValueClass();
            case FieldValueListAlias.i_IS_DEFAULT_VALUE:
                // The boolean and int getters are boxed to Boolean and Integer here, so these two
                // columns always return an object and never null.
                return getIsDefaultValue();
            case FieldValueListAlias.i_DISPLAY_ORDER:
                return getDisplayOrder();
            case FieldValueListAlias.i_DELETED:
                return getDeleted();
            default:
                throw new IllegalArgumentException("columnId: " + columnId);
        }
    }

    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        // Requires the exact class, so a subclass row never equals this one.
        if (object == null || getClass() != object.getClass()) {
            return false;
        }
        FieldValueRow other = (FieldValueRow) object;
        // Compares only these eight fields and never calls super.equals, so any state held in
        // CustomDataRow is ignored. The two primitives are boxed for Objects.equals.
        return Objects.equals(id, other.id) &&
                Objects.equals(fieldId, other.fieldId) &&
                Objects.equals(folderId, other.folderId) &&
                Objects.equals(value, other.value) &&
                Objects.equals(valueClass, other.valueClass) &&
                Objects.equals(isDefaultValue, other.isDefaultValue) &&
                Objects.equals(displayOrder, other.displayOrder) &&
                Objects.equals(deleted, other.deleted);
    }

    public int hashCode() {
        // Hashes the same eight fields as equals. Changing a field while the row sits in a
        // hash-based set changes its hash.
        return Objects.hash(id, fieldId, folderId, value, valueClass, isDefaultValue, displayOrder, deleted);
    }

    public String toString() {
        return "FieldValueRow[" +
                "id=" + id + ", " +
                "fieldId=" + fieldId + ", " +
                "folderId=" + folderId + ", " +
                "value=" + value + ", " +
                "valueClass=" + valueClass + ", " +
                "isDefaultValue=" + isDefaultValue + ", " +
                "displayOrder=" + displayOrder + ", " +
                "deleted=" + deleted + "]";
    }
}
