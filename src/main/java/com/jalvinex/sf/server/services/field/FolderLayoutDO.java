/*
 * Carries one folder layout entry as a plain data object: keys for the entry, folder and field,
 * the field's name, label and type text, and its display position. Beyond accessors, copying,
 * equality and text output it has no behaviour. All seven fields take part in equals, hashCode and
 * toString.
 */
package com.jalvinex.sf.server.services.field;

import com.jalvinex.sf.server.types.FieldKey;
import com.jalvinex.sf.server.types.FolderKey;
import com.jalvinex.sf.server.types.FolderLayoutKey;
import java.io.Serializable;
import java.util.Objects;

/**
 * Data object of one entry of a folder layout: a field (or a named entry) shown at a display position.
 */
public class FolderLayoutDO implements Cloneable, Serializable {

    /**
     * Every field starts as null or 0 until set, and nothing here checks the values.
     */
    private FolderLayoutKey key;
    private FolderKey folderKey;
    private FieldKey fieldId;
    private String fieldName;
    private String fieldLabel;
    private String fieldType;
    private int displayOrder;

    public FolderLayoutDO() {
    }

    /**
     * @return the key
     */
    public FolderLayoutKey getKey() {
        return key;
    }

    public void setKey(FolderLayoutKey key) {
        this.key = key;
    }

    /**
     * @return the folder key
     */
    public FolderKey getFolderKey() {
        return folderKey;
    }

    public void setFolderKey(FolderKey folderKey) {
        this.folderKey = folderKey;
    }

    /**
     * @return the field id
     */
    public FieldKey getFieldId() {
        return fieldId;
    }

    public void setFieldId(FieldKey fieldId) {
        this.fieldId = fieldId;
    }

    /**
     * @return the field name
     */
    public String getFieldName() {
        return fieldName;
    }

    public void setFieldName(String fieldName) {
        this.fieldName = fieldName;
    }

    /**
     * @return the field label
     */
    public String getFieldLabel() {
        return fieldLabel;
    }

    public void setFieldLabel(String fieldLabel) {
        this.fieldLabel = fieldLabel;
    }

    /**
     * @return the field type
     */
    public String getFieldType() {
        return fieldType;
    }

    public void setFieldType(String fieldType) {
        this.fieldType = fieldType;
    }

    /**
     * @return the display order
     */
    public int getDisplayOrder() {
        return displayOrder;
    }

    public void setDisplayOrder(int displayOrder) {
        this.displayOrder = displayOrder;
    }

    public Object clone() throws CloneNotSupportedException {
        // The direct superclass is Object and this class implements Cloneable, so the copy is
        // shallow and never throws. The copy shares the key objects and strings with the original.
        return super.clone();
    }

    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null || getClass() != object.getClass()) {
            // Requiring the exact class keeps equals symmetric when subclasses exist.
            return false;
        }
        FolderLayoutDO other = (FolderLayoutDO) object;
        // Every field must match, including displayOrder, so two entries for the same key at
        // different positions are not equal.
        return Objects.equals(key, other.key) &&
                Objects.equals(folderKey, other.folderKey) &&
                Objects.equals(fieldId, other.fieldId) &&
                Objects.equals(fieldName, other.fieldName) &&
                Objects.equals(fieldLabel, other.fieldLabel) &&
                Objects.equals(fieldType, other.fieldType) &&
                Objects.equals(displayOrder, other.displayOrder);
    }

    public int hashCode() {
        // Uses the same fields as equals, so equal entries hash alike. Changing a field of an
        // entry held in a HashSet or used as a map key makes it unreachable there.
        return Objects.hash(key, folderKey, fieldId, fieldName, fieldLabel, fieldType, displayOrder);
    }

    public String toString() {
        return "FolderLayoutDO[" +
                "key=" + key + ", " +
                "folderKey=" + folderKey + ", " +
                "fieldId=" + fieldId + ", " +
                "fieldName=" + fieldName + ", " +
                "fieldLabel=" + fieldLabel + ", " +
                "fieldType=" + fieldType + ", " +
                "displayOrder=" + displayOrder + "]";
    }
}
