/*
 * Holds the stored state of a linked application item: its URL, application type text, icon file
 * key, display order and single sign-on flag, on top of the fields kept by ItemDO. Each field has
 * a getter, a setter and a private compare helper built on DOUtil.compare, and both equals and
 * auditableChanges go through those helpers. Adding a field therefore means adding it to clone,
 * equals, toString and auditableChanges together. The object type is fixed to the
 * LinkedApplication type, and key() derives the LinkedApplicationKey from the guid of the base id.
 */
package com.jalvinex.sf.server.services.linkedapplication;

import com.jalvinex.sf.common.SfSystemException;
import com.jalvinex.sf.server.services.auditing.AuditChange;
import com.jalvinex.sf.server.services.auditing.AuditingPropertyType;
import com.jalvinex.sf.server.services.core.DOUtil;
import com.jalvinex.sf.server.services.core.EntityDO;
import com.jalvinex.sf.server.services.core.ItemDO;
import com.jalvinex.sf.server.types.LinkedApplicationKey;
import com.jalvinex.sf.server.types.LinkedApplicationType;
import com.jalvinex.sf.server.types.ObjectType;
import com.jalvinex.sf.server.types.SfKey;
import com.jalvinex.sf.server.types.StoredFileKey;

import java.io.Serializable;
import java.util.Collection;

/**
 * DO definition
 */
public class LinkedApplicationDO extends ItemDO implements Cloneable, Serializable {

    /**
     * Compared and audited as a plain string.
     */
    private String applicationUrl;
    /**
     * Kept as free text; nothing in this class checks it against a set of known types.
     */
    private String applicationType;
    /**
     * Audit entries record only this key's guid, or null when no icon is set.
     */
    private StoredFileKey iconKey;
    /**
     * Primitive, so it defaults to 0 and can never be null, unlike the boxed display order in
     * LinkedApplicationRow.
     */
    private int displayOrder;
    /**
     * Primitive flag that defaults to false; audit entries hold it as the text "true" or "false".
     */
    private boolean singleSignonEnabled;


    /**
     * Copies the fields of this type onto the clone.
     */
    public Object clone() throws CloneNotSupportedException {

        // super.clone copies the base fields first. The setters below then assign each field of
        // this type, so the clone shares the same iconKey reference rather than a copy of the key.
        LinkedApplicationDO cloneObj = (LinkedApplicationDO) super.clone();

        cloneObj.setApplicationUrl(getApplicationUrl());
        cloneObj.setApplicationType(getApplicationType());
        cloneObj.setIconKey(getIconKey());
        cloneObj.setDisplayOrder(getDisplayOrder());
        cloneObj.setSingleSignonEnabled(getSingleSignonEnabled());

        return cloneObj;

    }

    /**
     * Constructor.
     */
    public LinkedApplicationDO() {
    }

    public String getApplicationUrl() {
        return applicationUrl;
    }

    public void setApplicationUrl(String applicationUrl) {
        this.applicationUrl = applicationUrl;


    }

    /**
     * Each compare helper returns true when DOUtil.compare finds the two values equal; equals uses
     * them all, and auditableChanges uses them to decide which fields to record.
     */
    private boolean compareApplicationUrl(LinkedApplicationDO otherDO) {
        return DOUtil.compare(getApplicationUrl(), otherDO.getApplicationUrl());
    }

    public String getApplicationType() {
        return applicationType;
    }

    public void setApplicationType(String applicationType) {
        this.applicationType = applicationType;


    }

    private boolean compareApplicationType(LinkedApplicationDO otherDO) {
        return DOUtil.compare(getApplicationType(), otherDO.getApplicationType());
    }

    public StoredFileKey getIconKey() {
        return iconKey;
    }

    public void setIconKey(StoredFileKey iconKey) {
        this.iconKey = iconKey;


    }

    /**
     * Compares the key objects themselves through DOUtil.compare, not their guids.
     */
    private boolean compareIconKey(LinkedApplicationDO otherDO) {
        return DOUtil.compare(getIconKey(), otherDO.getIconKey());
    }

    public int getDisplayOrder() {
        return displayOrder;
    }

    public void setDisplayOrder(int displayOrder) {
        this.displayOrder = displayOrder;


    }

    private boolean compareDisplayOrder(LinkedApplicationDO otherDO) {
        return DOUtil.compare(getDisplayOrder(), otherDO.getDisplayOrder());
    }

    public boolean getSingleSignonEnabled() {
        return singleSignonEnabled;
    }

    public void setSingleSignonEnabled(boolean singleSignonEnabled) {
        this.singleSignonEnabled = singleSignonEnabled;


    }

    private boolean compareSingleSignonEnabled(LinkedApplicationDO otherDO) {
        return DOUtil.compare(getSingleSignonEnabled(), otherDO.getSingleSignonEnabled());
    }

    // ----------------------------------------------
    // Overriden Object methods
    // ----------------------------------------------

    /**
     * Compare with an object for equality.  Since this is an extension, test
     * that the class matches first.
     */
    public boolean equals(Object object) {
        // Null and objects of any other runtime class, subclasses included, never equal this one.
        if (object == null) {
            return false;
        }

        if (this.getClass() != object.getClass()) {
            return false;
        }

        LinkedApplicationDO otherDO = (LinkedApplicationDO) object;

        // The base comparison runs first, and the && chain stops at the first field that differs,
        // so later helpers run only when every earlier field matches.
        if (super.equals(otherDO) &&
                compareApplicationUrl(otherDO) &&
                compareApplicationType(otherDO) &&
                compareIconKey(otherDO) &&
                compareDisplayOrder(otherDO) &&
                compareSingleSignonEnabled(otherDO))
            return true;
        else
            return false;
    }

    /**
     * Compute the hash code.  Simply returns the parent hashCode().
     */
    public int hashCode() {
        // Only base fields feed the hash, so DOs that differ only in the five fields declared here
        // get the same hash code.
        return super.hashCode();
    }

    public String toString() {
        // Output reads "[LinkedApplicationDO applicationUrl = ..., ... singleSignonEnabled = ...,
        // " followed by the base text and a closing bracket.
        StringBuffer buffer = new StringBuffer("[LinkedApplicationDO ");

        buffer.append("applicationUrl = " + applicationUrl + ", ");
        buffer.append("applicationType = " + applicationType + ", ");
        buffer.append("iconKey = " + iconKey + ", ");
        buffer.append("displayOrder = " + displayOrder + ", ");
        buffer.append("singleSignonEnabled = " + singleSignonEnabled + ", ");

        buffer.append(super.toString() + "]");

        return buffer.toString();
    }


    // ----------------------------------------------
    // EntityDO implementation
    // ----------------------------------------------

    /**
     * Return the changes to auditable fields
     */
    public Collection auditableChanges(EntityDO object) {
        // The argument is cast without a check, so any other EntityDO throws ClassCastException.
        // The argument is treated as the new state and this object as the old one.
        LinkedApplicationDO otherDO = (LinkedApplicationDO) object;

        // Get changes to fields of all base types
        Collection changes = super.auditableChanges(otherDO);

        // One AuditChange is appended for each differing field, in declaration order, after the
        // base changes. When no field here differs, the base collection comes back with nothing
        // added.
        if (!compareApplicationUrl(otherDO)) {
            AuditingPropertyType propertyType = null;
            String oldValue = null;
            String newValue = null;
            boolean changeAdded = false;

            propertyType = AuditingPropertyType.STRING;
            oldValue = this.getApplicationUrl();
            newValue = otherDO.getApplicationUrl();

            // changeAdded is still false at this point, so the change is recorded whenever the
            // field differs.
            if (!changeAdded) {
                changes.add(new AuditChange("applicationUrl", propertyType, oldValue, newValue));
            }
        }
        if (!compareApplicationType(otherDO)) {
            AuditingPropertyType propertyType = null;
            String oldValue = null;
            String newValue = null;
            boolean changeAdded = false;

            propertyType = AuditingPropertyType.STRING;
            oldValue = this.getApplicationType();
            newValue = otherDO.getApplicationType();

            if (!changeAdded) {
                changes.add(new AuditChange("applicationType", propertyType, oldValue, newValue));
            }
        }
        if (!compareIconKey(otherDO)) {
            AuditingPropertyType propertyType = null;
            String oldValue = null;
            String newValue = null;
            boolean changeAdded = false;

            SfKey thisKey = this.getIconKey();
            SfKey otherKey = otherDO.getIconKey();
            // The property type is looked up by the name "StoredFileKey", and the values are key
            // guids. Clearing an icon therefore records its guid as the old value and null as the
            // new one.
            propertyType = AuditingPropertyType.lookup("StoredFileKey");
            oldValue = (thisKey == null ? null : thisKey.getGuid());
            newValue = (otherKey == null ? null : otherKey.getGuid());

            if (!changeAdded) {
                changes.add(new AuditChange("iconKey", propertyType, oldValue, newValue));
            }
        }
        if (!compareDisplayOrder(otherDO)) {
            AuditingPropertyType propertyType = null;
            String oldValue = null;
            String newValue = null;
            boolean changeAdded = false;

            // Numbers are stored as decimal text; for example, moving from position 3 to 5 records
            // "3" as old and "5" as new.
            propertyType = AuditingPropertyType.INTEGER;
            oldValue = Integer.toString(this.getDisplayOrder());
            newValue = Integer.toString(otherDO.getDisplayOrder());

            if (!changeAdded) {
                changes.add(new AuditChange("displayOrder", propertyType, oldValue, newValue));
            }
        }
        if (!compareSingleSignonEnabled(otherDO)) {
            AuditingPropertyType propertyType = null;
            String oldValue = null;
            String newValue = null;
            boolean changeAdded = false;

            // Enabling sign-on records "false" as the old value and "true" as the new one.
            propertyType = AuditingPropertyType.BOOLEAN;
            oldValue = Boolean.toString(this.getSingleSignonEnabled());
            newValue = Boolean.toString(otherDO.getSingleSignonEnabled());

            if (!changeAdded) {
                changes.add(new AuditChange("singleSignonEnabled", propertyType, oldValue, newValue));
            }
        }
        return changes;
    }


    /**
     * Get the object type associated with this data object
     *
     * @return the object's type
     */
    public ObjectType getType() {
        // Returns the fixed LinkedApplication type, whatever setType was given.
        return LinkedApplicationType.getType();

    }

    /**
     * Sets the object type for this object. Only the LinkedApplication type is accepted.
     *
     * @param objectType type to use
     */
    public void setType(ObjectType objectType) {
        /// Can only be a LinkedApplication
        if (!objectType.getTypeString().equals(LinkedApplicationType.getType().getTypeString())) {
            // Only a type string equal to the LinkedApplication type's string passes. Nothing is
            // stored, so apart from this check the method has no effect.
            throw new SfSystemException();
        }

    }

    /**
     * Get the object key for this object
     *
     * @return this data object's ObjectKey
     */
    public LinkedApplicationKey key() {
        // Each call builds a new key object from the guid of the base id, so repeated calls return
        // distinct objects carrying the same guid.
        return new LinkedApplicationKey(getId().getGuid());
    }
}
