/*
 * Holds one selectable option of a configuration parameter as two strings on top of ObjectDO: the
 * name shown and the value stored. Besides plain accessors, it defines equality over both strings
 * plus the superclass state and a text form. It also lists audited changes between an old and a
 * new copy, and has a fixed object type with a key built from its id.
 */
package com.jalvinex.sf.server.services.pluggable;

import com.jalvinex.sf.common.SfSystemException;
import com.jalvinex.sf.server.services.auditing.AuditChange;
import com.jalvinex.sf.server.services.auditing.AuditingPropertyType;
import com.jalvinex.sf.server.services.core.DOUtil;
import com.jalvinex.sf.server.services.core.EntityDO;
import com.jalvinex.sf.server.services.core.ObjectDO;
import com.jalvinex.sf.server.types.ObjectType;
import com.jalvinex.sf.server.types.PluggableComponentParameterValueKey;
import com.jalvinex.sf.server.types.PluggableComponentParameterValueType;
import java.io.Serializable;
import java.util.Collection;

/**
 * An option of a configuration parameter: the name shown and the value kept.
 */
public class PluggableComponentParameterValueDO extends ObjectDO implements Cloneable, Serializable {

    private String mName;
    private String mValue;

    public PluggableComponentParameterValueDO() {
    }

    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        mName = name;
    }

    public String getValue() {
        return mValue;
    }

    public void setValue(String value) {
        mValue = value;
    }

    public boolean equals(Object object) {
        // Exact class comparison keeps subclass instances from ever being equal to this class.
        if (object == null || getClass() != object.getClass()) {
            return false;
        }
        PluggableComponentParameterValueDO other = (PluggableComponentParameterValueDO) object;
        return super.equals(other) &&
                DOUtil.compare(getName(), other.getName()) &&
                DOUtil.compare(getValue(), other.getValue());
    }

    public int hashCode() {
        // Only superclass state feeds the hash, so two options with different names or values may
        // hash alike.
        return super.hashCode();
    }

    public String toString() {
        StringBuffer buffer = new StringBuffer("[PluggableComponentParameterValueDO ");
        buffer.append("name = ").append(mName).append(", ");
        buffer.append("value = ").append(mValue).append(", ");
        buffer.append(super.toString() + "]");
        return buffer.toString();
    }

    /**
     * Returns the changes to the auditable fields, this object holding the old values and the
     * argument the new ones.
     */
    public Collection auditableChanges(EntityDO object) {
        // Any entity other than this class fails the cast. After the superclass changes, each
        // differing string adds one STRING change; for example, a name going from "Low" to "High"
        // gives old "Low" and new "High".
        PluggableComponentParameterValueDO otherDO = (PluggableComponentParameterValueDO) object;
        Collection changes = super.auditableChanges(otherDO);
        if (!DOUtil.compare(this.getName(), otherDO.getName())) {
            changes.add(new AuditChange("name", AuditingPropertyType.STRING, this.getName(), otherDO.getName()));
        }
        if (!DOUtil.compare(this.getValue(), otherDO.getValue())) {
            changes.add(new AuditChange("value", AuditingPropertyType.STRING, this.getValue(), otherDO.getValue()));
        }
        return changes;
    }

    public ObjectType getType() {
        return PluggableComponentParameterValueType.getType();
    }

    /**
     * Only the PluggableComponentParameterValue type is accepted.
     */
    public void setType(ObjectType objectType) {
        // The argument is only checked, never kept. A different type string throws
        // SfSystemException.
        if (!objectType.getTypeString().equals(PluggableComponentParameterValueType.getType().getTypeString())) {
            throw new SfSystemException();
        }
    }

    public PluggableComponentParameterValueKey key() {
        // The key is built from the guid of the id, so an object without an id fails here.
        return new PluggableComponentParameterValueKey(getId().getGuid());
    }
}
