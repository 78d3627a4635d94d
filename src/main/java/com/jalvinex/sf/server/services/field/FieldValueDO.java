/*
 * Carries one value of a field: the value string, a valueClass string, a default flag and a
 * display order, on top of the state held by ObjectDO. Its object type is fixed to FieldValueType,
 * so getType always returns that type and setType only accepts a type with the same type string.
 * equals, hashCode and toString first take the superclass's result and then add the four fields
 * here.
 */
package com.jalvinex.sf.server.services.field;

import com.jalvinex.sf.common.SfSystemException;
import com.jalvinex.sf.server.services.core.ObjectDO;
import com.jalvinex.sf.server.types.FieldValueKey;
import com.jalvinex.sf.server.types.FieldValueType;
import com.jalvinex.sf.server.types.ObjectType;
import java.io.Serializable;
import java.util.Objects;

/**
 * Data object of one value of a dropdown or multiselect field.
 */
public class FieldValueDO extends ObjectDO implements Cloneable, Serializable {

    private String value;
    private String valueClass;
    /**
     * Primitive fields start as false and 0, so an unset flag or order cannot be told apart from a
     * real false or zero.
     */
    private boolean isDefault;
    private int displayOrder;

    public FieldValueDO() {
    }

    /**
     * @return the value
     */
    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    /**
     * @return the value class
     */
    public String getValueClass() {
        return valueClass;
    }

    public void setValueClass(String valueClass) {
        this.valueClass = valueClass;
    }

    /**
     * @return the is default
     */
    public boolean getIsDefault() {
        return isDefault;
    }

    public void setIsDefault(boolean isDefault) {
        this.isDefault = isDefault;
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

    public ObjectType getType() {
        return FieldValueType.getType();
    }

    /**
     * The type is fixed by getType, so this only checks that the given type is that type.
     */
    public void setType(ObjectType objectType) {
        // Compares type strings rather than ObjectType instances, so any type whose getTypeString
        // matches passes. A null objectType throws NullPointerException before the check.
        if (!objectType.getTypeString().equals(FieldValueType.getType().getTypeString())) {
            throw new SfSystemException("Invalid type for FieldValueDO: " + objectType.getTypeString());
        }
    }

    public FieldValueKey key() {
        // Requires an id: getId() must be non-null, or this throws NullPointerException. A new
        // FieldValueKey is built from the id's GUID on each call.
        return new FieldValueKey(getId().getGuid());
    }

    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null || getClass() != object.getClass()) {
            return false;
        }
        FieldValueDO other = (FieldValueDO) object;
        // super.equals runs first, so two objects with the same four fields but different
        // superclass state differ. The primitive fields are boxed for Objects.equals, which
        // compares them by value.
        return super.equals(object) && Objects.equals(value, other.value) &&
                Objects.equals(valueClass, other.valueClass) &&
                Objects.equals(isDefault, other.isDefault) &&
                Objects.equals(displayOrder, other.displayOrder);
    }

    public int hashCode() {
        // Includes the superclass hash together with the same four fields that equals compares, so
        // equal objects hash alike.
        return Objects.hash(super.hashCode(), value, valueClass, isDefault, displayOrder);
    }

    public String toString() {
        // The superclass string comes directly before "FieldValueDO[", with no separator between
        // them.
        return super.toString() + "FieldValueDO[" +
                "value=" + value + ", " +
                "valueClass=" + valueClass + ", " +
                "isDefault=" + isDefault + ", " +
                "displayOrder=" + displayOrder + "]";
    }
}
