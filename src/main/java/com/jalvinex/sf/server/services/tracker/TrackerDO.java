package com.jalvinex.sf.server.services.tracker;

import com.jalvinex.sf.common.SfSystemException;
import com.jalvinex.sf.server.services.auditing.AuditChange;
import com.jalvinex.sf.server.services.auditing.AuditingPropertyType;
import com.jalvinex.sf.server.services.core.DOUtil;
import com.jalvinex.sf.server.services.core.EntityDO;
import com.jalvinex.sf.server.services.core.FolderDO;
import com.jalvinex.sf.server.services.field.FieldDO;
import com.jalvinex.sf.server.types.ObjectType;
import com.jalvinex.sf.server.types.SfKey;
import com.jalvinex.sf.server.types.TrackerKey;
import com.jalvinex.sf.server.types.TrackerType;
import com.jalvinex.sf.server.types.TrackerUnitKey;

import java.io.Serializable;
import java.util.Collection;
import java.util.Iterator;

/**
 * Data object representing a Tracker.
 * 
 */
public class TrackerDO extends FolderDO implements Cloneable, Serializable {

    /**
     * Per-tracker settings layered on the folder state in FolderDO; equals, toString and
     * auditableChanges each list all nine fields, so a new field has to be added to every one of
     * them.
     */
    private AutoAssignDO autoAssignments;
    private boolean isPlanningToolEnabled;
    private FieldDO planningToolField;
    private String icon;
    private boolean remainingEffortDisabled;
    private boolean actualEffortDisabled;
    private boolean estimatedEffortDisabled;
    private boolean pointsDisabled;
    private TrackerUnitKey trackerUnitId;

    /**
     * Default constructor
     */
    public TrackerDO() { }

    /**
     * @see java.lang.Object#clone()
     */
    public Object clone() throws CloneNotSupportedException {

        // The setters below copy references, so the clone shares the same AutoAssignDO, FieldDO
        // and TrackerUnitKey instances as this object, and changing one of them through either
        // object changes both.
        TrackerDO cloneObj = (TrackerDO)super.clone();

        cloneObj.setAutoAssignments(getAutoAssignments());
        cloneObj.setIsPlanningToolEnabled(getIsPlanningToolEnabled());
        cloneObj.setPlanningToolField(getPlanningToolField());
        cloneObj.setIcon(getIcon());
        cloneObj.setRemainingEffortDisabled(getRemainingEffortDisabled());
        cloneObj.setActualEffortDisabled(getActualEffortDisabled());
        cloneObj.setEstimatedEffortDisabled(getEstimatedEffortDisabled());
        cloneObj.setPointsDisabled(getPointsDisabled());
        cloneObj.setTrackerUnitId(getTrackerUnitId());

        return cloneObj;
    }

    /** 
     * Getter for autoAssignments property.
     * @return the value of the property. Can be <code> null </code>.
     */
    public AutoAssignDO getAutoAssignments() {

        return this.autoAssignments;
    }

    /** 
     * Setter for autoAssignments property.
     * @param autoAssignments See {@link #getAutoAssignments}
     */
    public void setAutoAssignments(AutoAssignDO autoAssignments) {

        this.autoAssignments = autoAssignments;
    }

    /** 
     * Helper method for comparing autoAssignments properties
     * @param otherDO the object to be compared
     * @return true if they are equal
     */
    private boolean compareAutoAssignments(TrackerDO otherDO) {

        return DOUtil.compare(getAutoAssignments(), otherDO.getAutoAssignments());
    }

    /** 
     * Getter for isPlanningToolEnabled property.
     * @return the value of the property.
     */
    public boolean getIsPlanningToolEnabled() {

        return this.isPlanningToolEnabled;
    }

    /** 
     * Setter for isPlanningToolEnabled property.
     * @param isPlanningToolEnabled See {@link #getIsPlanningToolEnabled}
     */
    public void setIsPlanningToolEnabled(boolean isPlanningToolEnabled) {

        this.isPlanningToolEnabled = isPlanningToolEnabled;
    }

    /** 
     * Helper method for comparing isPlanningToolEnabled properties
     * @param otherDO the object to be compared
     * @return true if they are equal
     */
    private boolean compareIsPlanningToolEnabled(TrackerDO otherDO) {

        return DOUtil.compare(getIsPlanningToolEnabled(), otherDO.getIsPlanningToolEnabled());
    }

    /** 
     * Getter for PlanningToolField property.
     * @return the value of the property. Can be <code> null </code>.
     */
    public FieldDO getPlanningToolField() {

        return this.planningToolField;
    }

    /** 
     * Setter for PlanningToolField property.
     * @param planningToolField See {@link #getPlanningToolField}
     */
    public void setPlanningToolField(FieldDO planningToolField) {

        this.planningToolField = planningToolField;
    }

    /** 
     * Helper method for comparing PlanningToolField properties
     * @param otherDO the object to be compared
     * @return true if they are equal
     */
    private boolean comparePlanningToolField(TrackerDO otherDO) {

        return DOUtil.compare(getPlanningToolField(), otherDO.getPlanningToolField());
    }

    /** 
     * Getter for icon property.
     * @return the value of the property. Can be <code> null </code>.
     */
    public String getIcon() {

        return this.icon;
    }

    /** 
     * Setter for icon property.
     * @param icon See {@link #getIcon}
     */
    public void setIcon(String icon) {

        this.icon = icon;
    }

    /** 
     * Helper method for comparing icon properties
     * @param otherDO the object to be compared
     * @return true if they are equal
     */
    private boolean compareIcon(TrackerDO otherDO) {

        return DOUtil.compare(getIcon(), otherDO.getIcon());
    }

    /** 
     * Getter for remainingEffortDisabled property.
     * @return the value of the property.
     */
    public boolean getRemainingEffortDisabled() {

        return this.remainingEffortDisabled;
    }

    /** 
     * Setter for remainingEffortDisabled property.
     * @param remainingEffortDisabled See {@link #getRemainingEffortDisabled}
     */
    public void setRemainingEffortDisabled(boolean remainingEffortDisabled) {

        this.remainingEffortDisabled = remainingEffortDisabled;
    }

    /** 
     * Helper method for comparing remainingEffortDisabled properties
     * @param otherDO the object to be compared
     * @return true if they are equal
     */
    private boolean compareRemainingEffortDisabled(TrackerDO otherDO) {

        return DOUtil.compare(getRemainingEffortDisabled(), otherDO.getRemainingEffortDisabled());
    }

    /** 
     * Getter for actualEffortDisabled property.
     * @return the value of the property.
     */
    public boolean getActualEffortDisabled() {

        return this.actualEffortDisabled;
    }

    /** 
     * Setter for actualEffortDisabled property.
     * @param actualEffortDisabled See {@link #getActualEffortDisabled}
     */
    public void setActualEffortDisabled(boolean actualEffortDisabled) {

        this.actualEffortDisabled = actualEffortDisabled;
    }

    /** 
     * Helper method for comparing actualEffortDisabled properties
     * @param otherDO the object to be compared
     * @return true if they are equal
     */
    private boolean compareActualEffortDisabled(TrackerDO otherDO) {

        return DOUtil.compare(getActualEffortDisabled(), otherDO.getActualEffortDisabled());
    }

    /** 
     * Getter for estimatedEffortDisabled property.
     * @return the value of the property.
     */
    public boolean getEstimatedEffortDisabled() {

        return this.estimatedEffortDisabled;
    }

    /** 
     * Setter for estimatedEffortDisabled property.
     * @param estimatedEffortDisabled See {@link #getEstimatedEffortDisabled}
     */
    public void setEstimatedEffortDisabled(boolean estimatedEffortDisabled) {

        this.estimatedEffortDisabled = estimatedEffortDisabled;
    }

    /** 
     * Helper method for comparing estimatedEffortDisabled properties
     * @param otherDO the object to be compared
     * @return true if they are equal
     */
    private boolean compareEstimatedEffortDisabled(TrackerDO otherDO) {

        return DOUtil.compare(getEstimatedEffortDisabled(), otherDO.getEstimatedEffortDisabled());
    }

    /** 
     * Getter for pointsDisabled property.
     * @return the value of the property.
     */
    public boolean getPointsDisabled() {

        return this.pointsDisabled;
    }

    /** 
     * Setter for pointsDisabled property.
     * @param pointsDisabled See {@link #getPointsDisabled}
     */
    public void setPointsDisabled(boolean pointsDisabled) {

        this.pointsDisabled = pointsDisabled;
    }

    /** 
     * Helper method for comparing pointsDisabled properties
     * @param otherDO the object to be compared
     * @return true if they are equal
     */
    private boolean comparePointsDisabled(TrackerDO otherDO) {

        return DOUtil.compare(getPointsDisabled(), otherDO.getPointsDisabled());
    }

    /** 
     * Getter for trackerUnitId property.
     * @return the value of the property. Can be <code> null </code>.
     */
    public TrackerUnitKey getTrackerUnitId() {

        return this.trackerUnitId;
    }

    /** 
     * Setter for trackerUnitId property.
     * @param trackerUnitId See {@link #getTrackerUnitId}
     */
    public void setTrackerUnitId(TrackerUnitKey trackerUnitId) {

        this.trackerUnitId = trackerUnitId;
    }

    /** 
     * Helper method for comparing trackerUnitId properties
     * @param otherDO the object to be compared
     * @return true if they are equal
     */
    private boolean compareTrackerUnitId(TrackerDO otherDO) {

        return DOUtil.compare(getTrackerUnitId(), otherDO.getTrackerUnitId());
    }

    /** 
     * @see java.lang.Object#equals(Object)
     */
    public boolean equals(Object object) {

        if (object == null) { return false; }

        // Exact class match, so an instance of a subclass never equals a plain TrackerDO, which
        // keeps equals symmetric.
        if (getClass() != object.getClass()) { return false; }

        TrackerDO otherDO = (TrackerDO)object;

        // Inherited folder state is compared first; the tracker-specific checks run only when it
        // matches.
        if (!super.equals(otherDO)) { return false; }

        if (! compareAutoAssignments(otherDO)) { return false; }
        if (! compareIsPlanningToolEnabled(otherDO)) { return false; }
        if (! comparePlanningToolField(otherDO)) { return false; }
        if (! compareIcon(otherDO)) { return false; }
        if (! compareRemainingEffortDisabled(otherDO)) { return false; }
        if (! compareActualEffortDisabled(otherDO)) { return false; }
        if (! compareEstimatedEffortDisabled(otherDO)) { return false; }
        if (! comparePointsDisabled(otherDO)) { return false; }
        if (! compareTrackerUnitId(otherDO)) { return false; }

        return true;
    }

    /** 
     * @see java.lang.Object#hashCode()
     */
    public int hashCode() {

        // Only the inherited state is hashed, which still agrees with equals because equal objects
        // must pass super.equals; trackers that differ only in the fields of this class share a
        // hash bucket.
        return super.hashCode();
    }

    /** 
     * @see java.lang.Object#toString()
     */
    public String toString() {

        // Own fields are printed first, then the FolderDO text, all inside one bracket pair.
        StringBuffer buffer = new StringBuffer("[TrackerDO ");

        buffer.append("autoAssignments = " + autoAssignments + ", ");
        buffer.append("isPlanningToolEnabled = " + isPlanningToolEnabled + ", ");
        buffer.append("planningToolField = " + planningToolField + ", ");
        buffer.append("icon = " + icon + ", ");
        buffer.append("remainingEffortDisabled = " + remainingEffortDisabled + ", ");
        buffer.append("actualEffortDisabled = " + actualEffortDisabled + ", ");
        buffer.append("estimatedEffortDisabled = " + estimatedEffortDisabled + ", ");
        buffer.append("pointsDisabled = " + pointsDisabled + ", ");
        buffer.append("trackerUnitId = " + trackerUnitId + ", ");
        buffer.append(super.toString() + "]");
        return buffer.toString();
    }

    /**
     * Get a Collection of changes between this DO and another DO. Only the auditable properties will be compared.
     * @param object the object to be compared
     * @return a Collection of change.AuditChange objects
     */
    public Collection auditableChanges(EntityDO object) {
        // This object supplies the old values and the argument supplies the new ones; an argument
        // of another class fails the cast, and a null argument fails at the first compare.
        TrackerDO otherDO = (TrackerDO)object;
        Collection changes = super.auditableChanges(otherDO);

        if (!compareAutoAssignments(otherDO)) {
            AuditingPropertyType propertyType = null;
            String oldValue = null;
            String newValue = null;
            boolean changeAdded = false;
            Collection fieldChanges = null;
            AutoAssignDO thisFieldDO = this.getAutoAssignments();
            AutoAssignDO otherFieldDO = otherDO.getAutoAssignments();
            // A missing AutoAssignDO on either side is replaced by an empty one so the nested diff
            // can still run; going from null to a set value then shows up as per-field changes
            // against the defaults.
            if (thisFieldDO == null) {
                 thisFieldDO = new AutoAssignDO();
            }
            if (otherFieldDO == null) {
                 otherFieldDO = new AutoAssignDO();
            }
            fieldChanges = thisFieldDO.auditableChanges(otherFieldDO);
            Iterator iter = fieldChanges.iterator();
            while (iter.hasNext()) {
                AuditChange fieldChange = (AuditChange)iter.next();
                // Every nested change is always prefixed, for example "autoAssignments." plus the
                // nested property name.
                String propertyName = "autoAssignments." + fieldChange.getPropertyName();
                changes.add(new AuditChange(propertyName,
                                            fieldChange.getPropertyType(),
                                            fieldChange.getOldValue(),
                                            fieldChange.getNewValue()));
            }
            changeAdded = true;
            if (!changeAdded) {
                changes.add(new AuditChange("autoAssignments", propertyType, oldValue, newValue)); 
            }
        }
        if (!compareIsPlanningToolEnabled(otherDO)) {
            AuditingPropertyType propertyType = null;
            String oldValue = null;
            String newValue = null;
            boolean changeAdded = false;

            // Booleans are recorded as the strings "true" and "false".
            propertyType = AuditingPropertyType.BOOLEAN;
            oldValue = Boolean.toString(this.getIsPlanningToolEnabled());
            newValue = Boolean.toString(otherDO.getIsPlanningToolEnabled());
            if (!changeAdded) {
                changes.add(new AuditChange("isPlanningToolEnabled", propertyType, oldValue, newValue)); 
            }
        }
        if (!comparePlanningToolField(otherDO)) {
            AuditingPropertyType propertyType = null;
            String oldValue = null;
            String newValue = null;
            boolean changeAdded = false;
            Collection fieldChanges = null;
            FieldDO thisFieldDO = this.getPlanningToolField();
            FieldDO otherFieldDO = otherDO.getPlanningToolField();
            // Same null handling as autoAssignments: an absent field is diffed against an empty
            // FieldDO.
            if (thisFieldDO == null) {
                 thisFieldDO = new FieldDO();
            }
            if (otherFieldDO == null) {
                 otherFieldDO = new FieldDO();
            }
            fieldChanges = thisFieldDO.auditableChanges(otherFieldDO);
            Iterator iter = fieldChanges.iterator();
            while (iter.hasNext()) {
                AuditChange fieldChange = (AuditChange)iter.next();
                String propertyName = "planningToolField";
                // Unlike autoAssignments, the prefix is added only when the nested diff has more
                // than one entry. With a single change, for example to the name only, the entry is
                // called just "planningToolField". With changes to name and description, the
                // entries become "planningToolField.name" and "planningToolField.description".
                if (fieldChanges.size() > 1) {
                    propertyName = propertyName + "." + fieldChange.getPropertyName();
                }
                changes.add(new AuditChange(propertyName,
                                            fieldChange.getPropertyType(),
                                            fieldChange.getOldValue(),
                                            fieldChange.getNewValue()));
            }
            changeAdded = true;
            if (!changeAdded) {
                changes.add(new AuditChange("planningToolField", propertyType, oldValue, newValue)); 
            }
        }
        if (!compareIcon(otherDO)) {
            AuditingPropertyType propertyType = null;
            String oldValue = null;
            String newValue = null;
            boolean changeAdded = false;

            propertyType = AuditingPropertyType.STRING;
            // Icon values are logged as stored and may be null.
            oldValue = this.getIcon();
            newValue = otherDO.getIcon();
            if (!changeAdded) {
                changes.add(new AuditChange("icon", propertyType, oldValue, newValue)); 
            }
        }
        if (!compareRemainingEffortDisabled(otherDO)) {
            AuditingPropertyType propertyType = null;
            String oldValue = null;
            String newValue = null;
            boolean changeAdded = false;

            propertyType = AuditingPropertyType.BOOLEAN;
            oldValue = Boolean.toString(this.getRemainingEffortDisabled());
            newValue = Boolean.toString(otherDO.getRemainingEffortDisabled());
            if (!changeAdded) {
                changes.add(new AuditChange("remainingEffortDisabled", propertyType, oldValue, newValue)); 
            }
        }
        if (!compareActualEffortDisabled(otherDO)) {
            AuditingPropertyType propertyType = null;
            String oldValue = null;
            String newValue = null;
            boolean changeAdded = false;

            propertyType = AuditingPropertyType.BOOLEAN;
            oldValue = Boolean.toString(this.getActualEffortDisabled());
            newValue = Boolean.toString(otherDO.getActualEffortDisabled());
            if (!changeAdded) {
                changes.add(new AuditChange("actualEffortDisabled", propertyType, oldValue, newValue)); 
            }
        }
        if (!compareEstimatedEffortDisabled(otherDO)) {
            AuditingPropertyType propertyType = null;
            String oldValue = null;
            String newValue = null;
            boolean changeAdded = false;

            propertyType = AuditingPropertyType.BOOLEAN;
            oldValue = Boolean.toString(this.getEstimatedEffortDisabled());
            newValue = Boolean.toString(otherDO.getEstimatedEffortDisabled());
            if (!changeAdded) {
                changes.add(new AuditChange("estimatedEffortDisabled", propertyType, oldValue, newValue)); 
            }
        }
        if (!comparePointsDisabled(otherDO)) {
            AuditingPropertyType propertyType = null;
            String oldValue = null;
            String newValue = null;
            boolean changeAdded = false;

            propertyType = AuditingPropertyType.BOOLEAN;
            oldValue = Boolean.toString(this.getPointsDisabled());
            newValue = Boolean.toString(otherDO.getPointsDisabled());
            if (!changeAdded) {
                changes.add(new AuditChange("pointsDisabled", propertyType, oldValue, newValue)); 
            }
        }
        if (!compareTrackerUnitId(otherDO)) {
            AuditingPropertyType propertyType = null;
            String oldValue = null;
            String newValue = null;
            boolean changeAdded = false;
            SfKey thisKey = this.getTrackerUnitId();
            SfKey otherKey = otherDO.getTrackerUnitId();

            // The property type is looked up by the name "TrackerUnitKey". The values logged are
            // the key GUIDs, or null when no unit is set.
            propertyType = AuditingPropertyType.lookup("TrackerUnitKey");
            oldValue = (thisKey == null ? null : thisKey.getGuid());
            newValue = (otherKey == null ? null : otherKey.getGuid());
            if (!changeAdded) {
                changes.add(new AuditChange("trackerUnitId", propertyType, oldValue, newValue)); 
            }
        }
        return changes;
    }

    /**
     * Always the tracker type, whatever was passed to setType.
     */
    public ObjectType getType() {
        return TrackerType.getType();
    }

    /**
     * Nothing is stored here: the type is fixed, so this only checks that the type string matches
     * the tracker type and throws SfSystemException otherwise. A null argument fails before the
     * check.
     */
    public void setType(ObjectType objectType) {
        if (!objectType.getTypeString().equals(TrackerType.getType().getTypeString())) {
            throw new SfSystemException();
        }
    }

    /**
     * A new key is built from the id's GUID on every call, so an unsaved object without an id
     * fails here.
     */
    public TrackerKey key() {
        return new TrackerKey(getId().getGuid());
    }
}
