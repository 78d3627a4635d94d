package com.jalvinex.sf.server.services.event;

import com.jalvinex.sf.common.SfSystemException;
import com.jalvinex.sf.server.services.auditing.AuditChange;
import com.jalvinex.sf.server.services.auditing.AuditingPropertyType;
import com.jalvinex.sf.server.services.core.DOUtil;
import com.jalvinex.sf.server.services.core.EntityDO;
import com.jalvinex.sf.server.services.core.ObjectDO;
import com.jalvinex.sf.server.types.CustomEventHandlerKey;
import com.jalvinex.sf.server.types.CustomEventHandlerType;
import com.jalvinex.sf.server.types.ObjectType;

import java.io.Serializable;
import java.util.Collection;

/**
 * Data object representing a Custom Event Handler in SourceForge.
 */
public class CustomEventHandlerDO extends ObjectDO implements Cloneable, Serializable {

    /**
     * Attribute <code>name</code> name
     */

    private String name;

    /**
     * Attribute <code>description</code> description
     */

    private String description;

    /* (non-Javadoc)
     * @see java.lang.Object#clone()
     */
    public Object clone() throws CloneNotSupportedException {
        // super.clone() already copies the fields shallowly. The setters below reassign the same
        // immutable String references.
        CustomEventHandlerDO cloneObj = (CustomEventHandlerDO) super.clone();

        cloneObj.setName(this.getName());
        cloneObj.setDescription(this.getDescription());

        return cloneObj;
    }

    /**
     * Retrieves the attribute <code>name</code> name
     *
     * @return <code>name</code> name
     */
    public String getName() {
        return name;
    }

    /**
     * Sets the attribute <code>name</code> name
     *
     * @param string <code>name</code> name
     */
    public void setName(String string) {
        name = string;
    }

    /**
     * Compares name for equality
     *
     * @param otherDO <code>CustomEventHandlerDO</code>
     * @return name == otherDO.name
     */
    private boolean compareName(CustomEventHandlerDO otherDO) {
        return DOUtil.compare(getName(), otherDO.getName());
    }

    /**
     * Retrieves the attribute <code>description</code> description
     *
     * @return <code>description</code> description
     */
    public String getDescription() {
        return description;
    }

    /**
     * Sets the attribute <code>description</code> description
     *
     * @param string <code>description</code> description
     */
    public void setDescription(String string) {
        description = string;
    }

    /**
     * Compares description for equality
     *
     * @param otherDO <code>CustomEventHandlerDO</code>
     * @return description == otherDO.description
     */
    private boolean compareDescription(CustomEventHandlerDO otherDO) {
        return DOUtil.compare(getDescription(), otherDO.getDescription());
    }

    /* (non-Javadoc)
     * @see java.lang.Object#equals(java.lang.Object)
     */
    public boolean equals(Object object) {
        // guard clauses
        if (object == null) return false;
        // Exact class match, so an instance is never equal to an instance of a subclass, even when
        // all fields agree.
        if (getClass() != object.getClass()) return false;
        CustomEventHandlerDO otherDO = (CustomEventHandlerDO) object;

        // compare parent
        if (!super.equals(otherDO)) return false;

        // compare attributes
        if (!(compareName(otherDO)
                && compareDescription(otherDO))) return false;

        // no differences
        return true;
    }

    /* (non-Javadoc)
     * @see java.lang.Object#hashCode()
     */
    public int hashCode() {
        // Uses only the parent's hash. Equal objects must also be equal in the parent, so they
        // still hash alike.
        return super.hashCode();
    }

    /* (non-Javadoc)
     * @see java.lang.Object#toString()
     */
    public String toString() {
        StringBuffer buffer = new StringBuffer("[CustomEventHandlerDO ");

        buffer.append("name = " + name + ", ");
        buffer.append("description = " + description + ", ");
        buffer.append(super.toString() + "]");

        return buffer.toString();
    }

    /**
     * {@inheritDoc}
     */
    public Collection auditableChanges(EntityDO object) {
        // get object to compare
        CustomEventHandlerDO otherDO = (CustomEventHandlerDO) object;

        // get auditable changes of parent
        Collection changes = super.auditableChanges(otherDO);

        // compare attributes

        if (!compareName(otherDO)) {
            // values
            AuditingPropertyType propertyType = null;
            String oldValue = null;
            String newValue = null;
            boolean changeAdded = false;

            // handle type
            propertyType = AuditingPropertyType.STRING;
            // This object holds the old value and the argument holds the new one. Swapping the
            // receiver reverses the recorded change.
            oldValue = this.getName();
            newValue = otherDO.getName();

            // add change
            if (!changeAdded) {
                // Recorded as a STRING property under the name "name". The auditing output uses
                // this key.
                changes.add(new AuditChange("name", propertyType, oldValue, newValue));
            }
        }

        if (!compareDescription(otherDO)) {
            // values
            AuditingPropertyType propertyType = null;
            String oldValue = null;
            String newValue = null;
            boolean changeAdded = false;

            // handle type
            propertyType = AuditingPropertyType.STRING;
            oldValue = this.getDescription();
            newValue = otherDO.getDescription();

            // add change
            if (!changeAdded) {
                // Recorded under the key "description", in the same way as the name change above.
                changes.add(new AuditChange("description", propertyType, oldValue, newValue));
            }
        }

        return changes;
    }

    /* (non-Javadoc)
     * @see com.jalvinex.sf.server.services.core.ObjectDO#getType()
     */
    public ObjectType getType() {
        return CustomEventHandlerType.getType();
    }

    /**
     * Overridden to disallow the type from changing
     */
    public void setType(ObjectType objectType) {
        // Only the custom event handler type is accepted, compared by its type string. Nothing is
        // stored, because getType always returns that type. A null argument fails with
        // NullPointerException.
        if (!objectType.getTypeString().equals(CustomEventHandlerType.getType().getTypeString())) {
            throw new SfSystemException();
        }
    }

    public CustomEventHandlerKey key() {
        // Builds a typed key from the GUID of the current id, so the id must be set before calling
        // this.
        return new CustomEventHandlerKey(getId().getGuid());
    }
}
