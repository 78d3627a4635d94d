/*
 * Holds one external system as an object record: its title and description, the name and category
 * of the adapter that reaches it, and two NamedValues with the adapter parameter values and their
 * types. Equality compares all six fields on top of the superclass check. auditableChanges lists
 * field-level differences, delegating the two NamedValues to their own change lists. The object
 * type is fixed: getType always returns the ExternalSystem type and setType only accepts it, and
 * key() builds an ExternalSystemKey from the guid of the inherited id.
 */
package com.jalvinex.sf.server.services.integration;

import com.jalvinex.sf.common.SfSystemException;
import com.jalvinex.sf.server.services.auditing.AuditChange;
import com.jalvinex.sf.server.services.auditing.AuditingPropertyType;
import com.jalvinex.sf.server.services.core.DOUtil;
import com.jalvinex.sf.server.services.core.EntityDO;
import com.jalvinex.sf.server.services.core.ObjectDO;
import com.jalvinex.sf.server.types.ExternalSystemKey;
import com.jalvinex.sf.server.types.ExternalSystemType;
import com.jalvinex.sf.server.types.NamedValues;
import com.jalvinex.sf.server.types.ObjectType;
import java.io.Serializable;
import java.util.Collection;

/**
 * An external system integrated with the site (e.g. an SCM server): its title and description,
 * the adapter that connects to it and the values and types of the adapter parameters. Adapters
 * with their own parameters have their own subclass (see ExternalSystemDOFactory).
 */
public class ExternalSystemDO extends ObjectDO implements Cloneable, Serializable {

    private String mTitle;
    private String mDescription;
    private String mAdapterName;
    private String mAdapterCategory;
    /**
     * Parameter values keyed by parameter name; mAdapterParamTypes holds the type of each.
     */
    private NamedValues mAdapterParams;
    private NamedValues mAdapterParamTypes;

    public ExternalSystemDO() {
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

    public String getDescription() {
        return mDescription;
    }

    public void setDescription(String description) {
        mDescription = description;
    }

    public String getAdapterName() {
        return mAdapterName;
    }

    public void setAdapterName(String adapterName) {
        mAdapterName = adapterName;
    }

    public String getAdapterCategory() {
        return mAdapterCategory;
    }

    public void setAdapterCategory(String adapterCategory) {
        mAdapterCategory = adapterCategory;
    }

    public NamedValues getAdapterParams() {
        return mAdapterParams;
    }

    public void setAdapterParams(NamedValues adapterParams) {
        mAdapterParams = adapterParams;
    }

    public NamedValues getAdapterParamTypes() {
        return mAdapterParamTypes;
    }

    public void setAdapterParamTypes(NamedValues adapterParamTypes) {
        mAdapterParamTypes = adapterParamTypes;
    }

    public boolean equals(Object object) {
        // Exact class match, so two objects of different subclasses never compare equal.
        if (object == null || getClass() != object.getClass()) {
            return false;
        }
        ExternalSystemDO other = (ExternalSystemDO) object;
        return super.equals(other) &&
                DOUtil.compare(getTitle(), other.getTitle()) &&
                DOUtil.compare(getDescription(), other.getDescription()) &&
                DOUtil.compare(getAdapterName(), other.getAdapterName()) &&
                DOUtil.compare(getAdapterCategory(), other.getAdapterCategory()) &&
                DOUtil.compare(getAdapterParams(), other.getAdapterParams()) &&
                DOUtil.compare(getAdapterParamTypes(), other.getAdapterParamTypes());
    }

    public int hashCode() {
        // The hash uses only superclass state; none of the six fields here feed it.
        return super.hashCode();
    }

    public String toString() {
        StringBuffer buffer = new StringBuffer("[ExternalSystemDO ");
        buffer.append("title = ").append(mTitle).append(", ");
        buffer.append("description = ").append(mDescription).append(", ");
        buffer.append("adapterName = ").append(mAdapterName).append(", ");
        buffer.append("adapterCategory = ").append(mAdapterCategory).append(", ");
        buffer.append("adapterParams = ").append(mAdapterParams).append(", ");
        buffer.append("adapterParamTypes = ").append(mAdapterParamTypes).append(", ");
        buffer.append(super.toString() + "]");
        return buffer.toString();
    }

    /**
     * Returns the changes to the auditable fields, this object holding the old values and the
     * argument the new ones.
     */
    public Collection auditableChanges(EntityDO object) {
        // A non-ExternalSystemDO argument fails this cast with ClassCastException. The superclass
        // changes come first, and those found here are appended to the same collection.
        ExternalSystemDO otherDO = (ExternalSystemDO) object;
        Collection changes = super.auditableChanges(otherDO);
        if (!DOUtil.compare(this.getTitle(), otherDO.getTitle())) {
            // Each change records the field name, the property type, the old value from this
            // object and the new value from the argument; e.g. a title going from "A" to "B" adds
            // one STRING change with old "A" and new "B".
            changes.add(new AuditChange("title", AuditingPropertyType.STRING, this.getTitle(), otherDO.getTitle()));
        }
        if (!DOUtil.compare(this.getDescription(), otherDO.getDescription())) {
            changes.add(new AuditChange("description", AuditingPropertyType.STRING, this.getDescription(), otherDO.getDescription()));
        }
        if (!DOUtil.compare(this.getAdapterName(), otherDO.getAdapterName())) {
            changes.add(new AuditChange("adapterName", AuditingPropertyType.STRING, this.getAdapterName(), otherDO.getAdapterName()));
        }
        if (!DOUtil.compare(this.getAdapterCategory(), otherDO.getAdapterCategory())) {
            changes.add(new AuditChange("adapterCategory", AuditingPropertyType.STRING, this.getAdapterCategory(), otherDO.getAdapterCategory()));
        }
        // The parameter sets are diffed only when this object has one, so with a null old set
        // nothing is recorded even if the new one holds values. The per-parameter changes come
        // from NamedValues.getAuditingChanges, and the same rule applies to the parameter types
        // below.
        if (this.getAdapterParams() != null && !DOUtil.compare(this.getAdapterParams(), otherDO.getAdapterParams())) {
            changes.addAll(this.getAdapterParams().getAuditingChanges(otherDO.getAdapterParams()));
        }
        if (this.getAdapterParamTypes() != null && !DOUtil.compare(this.getAdapterParamTypes(), otherDO.getAdapterParamTypes())) {
            changes.addAll(this.getAdapterParamTypes().getAuditingChanges(otherDO.getAdapterParamTypes()));
        }
        return changes;
    }

    public ObjectType getType() {
        // Always the ExternalSystem type, whatever setType was given.
        return ExternalSystemType.getType();
    }

    /**
     * Only the ExternalSystem type is accepted.
     */
    public void setType(ObjectType objectType) {
        // Types are compared by their type strings. A null argument fails with
        // NullPointerException and a different type with SfSystemException; a match changes
        // nothing, since no type is stored.
        if (!objectType.getTypeString().equals(ExternalSystemType.getType().getTypeString())) {
            throw new SfSystemException();
        }
    }

    public ExternalSystemKey key() {
        // The key is built from the guid of the inherited id, so that id must be present before
        // this is called.
        return new ExternalSystemKey(getId().getGuid());
    }
}
