/*
 * Holds one workflow transition of a field as a plain bean: the transition key, the field, the
 * from and to values with the to value's name, a display order, and two arrays of roles and
 * required field names. getColumnDataById lets list code read a column by its numeric id from
 * TransitionListAlias. equals, hashCode and toString compare, hash and print the arrays by
 * content.
 */
package com.jalvinex.sf.server.services.field;

import com.jalvinex.sf.server.services.core.CustomDataRow;
import com.jalvinex.sf.server.types.FieldKey;
import com.jalvinex.sf.server.types.NamedValue;
import com.jalvinex.sf.server.types.TransitionKey;
import java.io.Serializable;
import java.util.Arrays;
import java.util.Objects;

/**
 * One row of a TransitionList.
 */
public class TransitionRow extends CustomDataRow implements Cloneable, Serializable {

    private TransitionKey id;
    private FieldKey fieldId;
    private String fromValue;
    private String toValue;
    private String toValueName;
    private Integer displayOrder;
    /**
     * The arrays start empty rather than null, so a new row compares, hashes and prints them at
     * once. A setter may still store null, which Arrays.equals and Arrays.hashCode both accept.
     */
    private NamedValue[] roles = new NamedValue[0];
    private String[] requiredFields = new String[0];

    public TransitionRow() {
    }

    public TransitionKey getId() {
        return id;
    }

    public void setId(TransitionKey id) {
        this.id = id;
    }

    public FieldKey getFieldId() {
        return fieldId;
    }

    public void setFieldId(FieldKey fieldId) {
        this.fieldId = fieldId;
    }

    public String getFromValue() {
        return fromValue;
    }

    public void setFromValue(String fromValue) {
        this.fromValue = fromValue;
    }

    public String getToValue() {
        return toValue;
    }

    public void setToValue(String toValue) {
        this.toValue = toValue;
    }

    public String getToValueName() {
        return toValueName;
    }

    public void setToValueName(String toValueName) {
        this.toValueName = toValueName;
    }

    public Integer getDisplayOrder() {
        return displayOrder;
    }

    public void setDisplayOrder(Integer displayOrder) {
        this.displayOrder = displayOrder;
    }

    /**
     * The array is returned and stored as is, not copied, so changes a caller makes through it
     * show in this row and in its hash.
     */
    public NamedValue[] getRoles() {
        return roles;
    }

    public void setRoles(NamedValue[] roles) {
        this.roles = roles;
    }

    public String[] getRequiredFields() {
        return requiredFields;
    }

    public void setRequiredFields(String[] requiredFields) {
        this.requiredFields = requiredFields;
    }

    /**
     * Delegates to the superclass clone; the class implements Cloneable, which Object.clone needs
     * in order not to throw.
     */
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    /**
     * Returns the value of the column with the given id of TransitionListAlias.
     */
    public Object getColumnDataById(int columnId) {
        // Each case matches one i_ constant of TransitionListAlias; for example id 5 returns
        // getDisplayOrder(), and an id outside 0 to 7 throws. The two array columns come back as
        // the row's own arrays.
        switch (columnId) {
            case TransitionListAlias.i_ID:
                return getId();
            case TransitionListAlias.i_FIELD_ID:
                return getFieldId();
            case TransitionListAlias.i_FROM_VALUE:
                return getFromValue();
            case TransitionListAlias.i_TO_VALUE:
                return getToValue();
            case TransitionListAlias.i_TO_VALUE_NAME:
                return getToValueName();
            case TransitionListAlias.i_DISPLAY_ORDER:
                return getDisplayOrder();
            case TransitionListAlias.i_ROLES:
                return getRoles();
            case TransitionListAlias.i_REQUIRED_FIELDS:
                return getRequiredFields();
            default:
                throw new IllegalArgumentException("columnId: " + columnId);
        }
    }

    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        // Comparing classes rather than using instanceof makes a subclass instance never equal to
        // a TransitionRow, which keeps equals symmetric.
        if (object == null || getClass() != object.getClass()) {
            return false;
        }
        TransitionRow other = (TransitionRow) object;
        // Scalar fields use Objects.equals, so two nulls count as equal. The arrays use
        // Arrays.equals, so rows whose arrays hold equal elements in the same order are equal even
        // when the arrays are different objects.
        return Objects.equals(id, other.id) &&
                Objects.equals(fieldId, other.fieldId) &&
                Objects.equals(fromValue, other.fromValue) &&
                Objects.equals(toValue, other.toValue) &&
                Objects.equals(toValueName, other.toValueName) &&
                Objects.equals(displayOrder, other.displayOrder) &&
                Arrays.equals(roles, other.roles) &&
                Arrays.equals(requiredFields, other.requiredFields);
    }

    public int hashCode() {
        // The arrays are hashed by content with Arrays.hashCode before being passed in, matching
        // equals; passing the arrays themselves would hash them by identity.
        return Objects.hash(id, fieldId, fromValue, toValue, toValueName, displayOrder, Arrays.hashCode(roles), Arrays.hashCode(requiredFields));
    }

    public String toString() {
        // Arrays.toString prints the elements; plain concatenation of an array would print only
        // its type and identity hash.
        return "TransitionRow[" +
                "id=" + id + ", " +
                "fieldId=" + fieldId + ", " +
                "fromValue=" + fromValue + ", " +
                "toValue=" + toValue + ", " +
                "toValueName=" + toValueName + ", " +
                "displayOrder=" + displayOrder + ", " +
                "roles=" + Arrays.toString(roles) + ", " +
                "requiredFields=" + Arrays.toString(requiredFields) + "]";
    }
}
