/*
 * Holds one configuration parameter of an integrated application as a data object built on
 * ObjectDO. It keeps the labels, the display and value types, a maximum length, a default value,
 * an editable flag, a parameter type, and the options to choose from as
 * PluggableComponentParameterValueDO objects. The accessors only store and return values. equals
 * compares all of them on top of the superclass state, and auditableChanges lists which of them
 * differ between an old and a new copy. The object type is fixed: getType always returns the
 * parameter type and setType refuses any other.
 */
package com.jalvinex.sf.server.services.pluggable;

import com.jalvinex.sf.common.SfSystemException;
import com.jalvinex.sf.server.services.auditing.AuditChange;
import com.jalvinex.sf.server.services.auditing.AuditingPropertyType;
import com.jalvinex.sf.server.services.core.DOUtil;
import com.jalvinex.sf.server.services.core.EntityDO;
import com.jalvinex.sf.server.services.core.ObjectDO;
import com.jalvinex.sf.server.types.ObjectType;
import com.jalvinex.sf.server.types.PluggableComponentParameterKey;
import com.jalvinex.sf.server.types.PluggableComponentParameterType;
import java.io.Serializable;
import java.util.Collection;

/**
 * A configuration parameter of an integrated application (or of one of its snippets): how it
 * is shown and typed, and its value (the default one, or the one given for a project). A
 * parameter displayed as a choice has options.
 */
public class PluggableComponentParameterDO extends ObjectDO implements Cloneable, Serializable {

    private String mTitle;
    private String mName;
    private String mDescription;
    private String mDisplayType;
    private String mValueType;
    /**
     * Being a primitive, this is 0 until set.
     */
    private int mMaxLength;
    private String mDefaultValue;
    /**
     * Being a primitive, a new object starts as not editable.
     */
    private boolean mEditable;
    private String mParamType;
    /**
     * The setter stores, and the getter returns, the caller's array itself. Changes to its
     * elements therefore show through this object.
     */
    private PluggableComponentParameterValueDO[] mOptions;

    public PluggableComponentParameterDO() {
    }

    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        mName = name;
    }

    public String getDescription() {
        return mDescription;
    }

    public void setDescription(String description) {
        mDescription = description;
    }

    public String getDisplayType() {
        return mDisplayType;
    }

    public void setDisplayType(String displayType) {
        mDisplayType = displayType;
    }

    public String getValueType() {
        return mValueType;
    }

    public void setValueType(String valueType) {
        mValueType = valueType;
    }

    public int getMaxLength() {
        return mMaxLength;
    }

    public void setMaxLength(int maxLength) {
        mMaxLength = maxLength;
    }

    public String getDefaultValue() {
        return mDefaultValue;
    }

    public void setDefaultValue(String defaultValue) {
        mDefaultValue = defaultValue;
    }

    public boolean getEditable() {
        return mEditable;
    }

    public void setEditable(boolean editable) {
        mEditable = editable;
    }

    public String getParamType() {
        return mParamType;
    }

    public void setParamType(String paramType) {
        mParamType = paramType;
    }

    public PluggableComponentParameterValueDO[] getOptions() {
        return mOptions;
    }

    public void setOptions(PluggableComponentParameterValueDO[] options) {
        mOptions = options;
    }

    public boolean equals(Object object) {
        // Requiring the exact same class means an instance never equals an instance of a subclass,
        // even when all fields match.
        if (object == null || getClass() != object.getClass()) {
            return false;
        }
        PluggableComponentParameterDO other = (PluggableComponentParameterDO) object;
        // The options take part in equality here, while auditableChanges below leaves them out.
        return super.equals(other) &&
                DOUtil.compare(getTitle(), other.getTitle()) &&
                DOUtil.compare(getName(), other.getName()) &&
                DOUtil.compare(getDescription(), other.getDescription()) &&
                DOUtil.compare(getDisplayType(), other.getDisplayType()) &&
                DOUtil.compare(getValueType(), other.getValueType()) &&
                DOUtil.compare(getMaxLength(), other.getMaxLength()) &&
                DOUtil.compare(getDefaultValue(), other.getDefaultValue()) &&
                DOUtil.compare(getEditable(), other.getEditable()) &&
                DOUtil.compare(getParamType(), other.getParamType()) &&
                DOUtil.compare(getOptions(), other.getOptions());
    }

    public int hashCode() {
        // The hash rests only on superclass state, so objects that differ only in the fields here
        // may share a hash code. Equal objects still hash alike as long as the superclass keeps
        // its own equals and hashCode in step.
        return super.hashCode();
    }

    public String toString() {
        StringBuffer buffer = new StringBuffer("[PluggableComponentParameterDO ");
        buffer.append("title = ").append(mTitle).append(", ");
        buffer.append("name = ").append(mName).append(", ");
        buffer.append("description = ").append(mDescription).append(", ");
        buffer.append("displayType = ").append(mDisplayType).append(", ");
        buffer.append("valueType = ").append(mValueType).append(", ");
        buffer.append("maxLength = ").append(mMaxLength).append(", ");
        buffer.append("defaultValue = ").append(mDefaultValue).append(", ");
        buffer.append("editable = ").append(mEditable).append(", ");
        buffer.append("paramType = ").append(mParamType).append(", ");
        // Appending the array itself prints its type and identity hash, not the option values.
        buffer.append("options = ").append(mOptions).append(", ");
        buffer.append(super.toString() + "]");
        return buffer.toString();
    }

    /**
     * Returns the changes to the auditable fields, this object holding the old values and the
     * argument the new ones.
     */
    public Collection auditableChanges(EntityDO object) {
        // The cast fails with a ClassCastException for any other entity type. The superclass
        // changes come first, and the ones found here are added to the same collection.
        PluggableComponentParameterDO otherDO = (PluggableComponentParameterDO) object;
        Collection changes = super.auditableChanges(otherDO);
        if (!DOUtil.compare(this.getTitle(), otherDO.getTitle())) {
            changes.add(new AuditChange("title", AuditingPropertyType.STRING, this.getTitle(), otherDO.getTitle()));
        }
        if (!DOUtil.compare(this.getName(), otherDO.getName())) {
            changes.add(new AuditChange("name", AuditingPropertyType.STRING, this.getName(), otherDO.getName()));
        }
        if (!DOUtil.compare(this.getDescription(), otherDO.getDescription())) {
            changes.add(new AuditChange("description", AuditingPropertyType.STRING, this.getDescription(), otherDO.getDescription()));
        }
        if (!DOUtil.compare(this.getDisplayType(), otherDO.getDisplayType())) {
            changes.add(new AuditChange("displayType", AuditingPropertyType.STRING, this.getDisplayType(), otherDO.getDisplayType()));
        }
        if (!DOUtil.compare(this.getValueType(), otherDO.getValueType())) {
            changes.add(new AuditChange("valueType", AuditingPropertyType.STRING, this.getValueType(), otherDO.getValueType()));
        }
        // Primitive values are recorded as text with a matching property type. A max length going
        // from 0 to 255 gives an INTEGER change with old "0" and new "255". Editable going from
        // false to true gives a BOOLEAN change with "false" and "true".
        if (!DOUtil.compare(this.getMaxLength(), otherDO.getMaxLength())) {
            changes.add(new AuditChange("maxLength", AuditingPropertyType.INTEGER, String.valueOf(this.getMaxLength()), String.valueOf(otherDO.getMaxLength())));
        }
        if (!DOUtil.compare(this.getDefaultValue(), otherDO.getDefaultValue())) {
            changes.add(new AuditChange("defaultValue", AuditingPropertyType.STRING, this.getDefaultValue(), otherDO.getDefaultValue()));
        }
        if (!DOUtil.compare(this.getEditable(), otherDO.getEditable())) {
            changes.add(new AuditChange("editable", AuditingPropertyType.BOOLEAN, String.valueOf(this.getEditable()), String.valueOf(otherDO.getEditable())));
        }
        // The options have no entry in this list, so replacing them alone adds no change.
        if (!DOUtil.compare(this.getParamType(), otherDO.getParamType())) {
            changes.add(new AuditChange("paramType", AuditingPropertyType.STRING, this.getParamType(), otherDO.getParamType()));
        }
        return changes;
    }

    public ObjectType getType() {
        return PluggableComponentParameterType.getType();
    }

    /**
     * Only the PluggableComponentParameter type is accepted.
     */
    public void setType(ObjectType objectType) {
        // Only the type string is compared, and the argument is never stored because getType
        // always answers the fixed type. A null argument fails on getTypeString.
        if (!objectType.getTypeString().equals(PluggableComponentParameterType.getType().getTypeString())) {
            throw new SfSystemException();
        }
    }

    public PluggableComponentParameterKey key() {
        // getGuid is called on the result of getId, so an object whose id is null fails here.
        return new PluggableComponentParameterKey(getId().getGuid());
    }
}
