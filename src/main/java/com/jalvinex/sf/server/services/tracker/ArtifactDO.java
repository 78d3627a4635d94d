/*
 * Holds the tracker-specific values of one artifact on top of what ItemDO keeps, and turns a pair
 * of such objects into audit records. auditableChanges compares an old copy (this) with a new one
 * field by field and appends one AuditChange per difference to the superclass's list, writing
 * every value as a string or GUID. The object type is fixed: getType always reports ArtifactType,
 * setType only validates, and key derives an ArtifactKey from the inherited id. equals, hashCode
 * and toString each start from the superclass result and then take all nineteen fields declared
 * here.
 */
package com.jalvinex.sf.server.services.tracker;

import com.jalvinex.sf.common.SfSystemException;
import com.jalvinex.sf.server.services.auditing.AuditChange;
import com.jalvinex.sf.server.services.auditing.AuditingPropertyType;
import com.jalvinex.sf.server.services.core.EntityDO;
import com.jalvinex.sf.server.services.core.ItemDO;
import com.jalvinex.sf.server.types.ArtifactKey;
import com.jalvinex.sf.server.types.ArtifactType;
import com.jalvinex.sf.server.types.FolderPath;
import com.jalvinex.sf.server.types.ObjectType;
import com.jalvinex.sf.server.types.ReleaseKey;
import com.jalvinex.sf.server.types.SfTypeHelper;
import com.jalvinex.sf.server.types.ValueMap;
import java.io.Serializable;
import java.util.Collection;
import java.util.Date;
import java.util.Objects;

/**
 * Data object of an artifact of a tracker. Title, folder, project, path and planning folder are held by ItemDO; the flex field values by name in flexFields.
 */
public class ArtifactDO extends ItemDO implements Cloneable, Serializable {

    private String description;
    private String group;
    private String category;
    private String status;
    /**
     * Held alongside status and set separately; nothing in this class derives one from the other.
     */
    private String statusClass;
    private String customer;
    private int priority;
    /**
     * Primitive, so an object never given a priority holds 0 and audits as the string "0", never
     * as null.
     */
    private String assignedTo;
    /**
     * Null until set; auditableChanges passes it through SfTypeHelper.convertToString with the
     * "Date" type name before recording it.
     */
    private Date closeDate;
    /**
     * Each release is held twice, as a key and as a folder path; the setters are independent, so
     * setting one never updates the other, and only the keys take part in auditableChanges while
     * both take part in equals and hashCode.
     */
    private ReleaseKey releaseId;
    private FolderPath releasePath;
    private ReleaseKey resolvedReleaseId;
    private FolderPath resolvedReleasePath;
    /**
     * The three effort counters and points are primitive ints starting at 0 and are audited as
     * INTEGER changes of their decimal strings.
     */
    private int estimatedEffort;
    private int actualEffort;
    private int remainingEffort;
    private int points;
    /**
     * Defaults to false; audited as BOOLEAN with the strings "true" and "false".
     */
    private boolean autosumming;
    /**
     * Flex field values keyed by name, held as one ValueMap and compared as a whole by equals.
     */
    private ValueMap flexFields;

    public ArtifactDO() {
    }

    /**
     * @return the description
     */
    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * @return the group
     */
    public String getGroup() {
        return group;
    }

    public void setGroup(String group) {
        this.group = group;
    }

    /**
     * @return the category
     */
    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    /**
     * @return the status
     */
    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * @return the status class
     */
    public String getStatusClass() {
        return statusClass;
    }

    public void setStatusClass(String statusClass) {
        this.statusClass = statusClass;
    }

    /**
     * @return the customer
     */
    public String getCustomer() {
        return customer;
    }

    public void setCustomer(String customer) {
        this.customer = customer;
    }

    /**
     * @return the priority
     */
    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    /**
     * @return the assigned to
     */
    public String getAssignedTo() {
        return assignedTo;
    }

    public void setAssignedTo(String assignedTo) {
        this.assignedTo = assignedTo;
    }

    /**
     * @return the close date
     */
    public Date getCloseDate() {
        return closeDate;
    }

    public void setCloseDate(Date closeDate) {
        // Stores the given Date itself, so later changes made through the caller's reference show
        // up in this object and in its equals and hashCode.
        this.closeDate = closeDate;
    }

    /**
     * @return the release id
     */
    public ReleaseKey getReleaseId() {
        return releaseId;
    }

    public void setReleaseId(ReleaseKey releaseId) {
        this.releaseId = releaseId;
    }

    /**
     * @return the release path
     */
    public FolderPath getReleasePath() {
        return releasePath;
    }

    public void setReleasePath(FolderPath releasePath) {
        this.releasePath = releasePath;
    }

    /**
     * @return the resolved release id
     */
    public ReleaseKey getResolvedReleaseId() {
        return resolvedReleaseId;
    }

    public void setResolvedReleaseId(ReleaseKey resolvedReleaseId) {
        this.resolvedReleaseId = resolvedReleaseId;
    }

    /**
     * @return the resolved release path
     */
    public FolderPath getResolvedReleasePath() {
        return resolvedReleasePath;
    }

    public void setResolvedReleasePath(FolderPath resolvedReleasePath) {
        this.resolvedReleasePath = resolvedReleasePath;
    }

    /**
     * @return the estimated effort
     */
    public int getEstimatedEffort() {
        return estimatedEffort;
    }

    public void setEstimatedEffort(int estimatedEffort) {
        this.estimatedEffort = estimatedEffort;
    }

    /**
     * @return the actual effort
     */
    public int getActualEffort() {
        return actualEffort;
    }

    public void setActualEffort(int actualEffort) {
        this.actualEffort = actualEffort;
    }

    /**
     * @return the remaining effort
     */
    public int getRemainingEffort() {
        return remainingEffort;
    }

    public void setRemainingEffort(int remainingEffort) {
        this.remainingEffort = remainingEffort;
    }

    /**
     * @return the points
     */
    public int getPoints() {
        return points;
    }

    public void setPoints(int points) {
        this.points = points;
    }

    /**
     * @return the autosumming
     */
    public boolean getAutosumming() {
        return autosumming;
    }

    public void setAutosumming(boolean autosumming) {
        this.autosumming = autosumming;
    }

    /**
     * @return the flex fields
     */
    public ValueMap getFlexFields() {
        return flexFields;
    }

    public void setFlexFields(ValueMap flexFields) {
        // Keeps the caller's ValueMap by reference rather than a copy.
        this.flexFields = flexFields;
    }

    public ObjectType getType() {
        // Always the artifact type, whatever was passed to setType, so callers cannot change the
        // type of an ArtifactDO.
        return ArtifactType.getType();
    }

    /**
     * The type is fixed by getType, so this only checks that the given type is that type.
     */
    public void setType(ObjectType objectType) {
        // Types are compared by their type strings, not by object identity; a null objectType
        // fails here with NullPointerException before any check.
        if (!objectType.getTypeString().equals(ArtifactType.getType().getTypeString())) {
            throw new SfSystemException("Invalid type for ArtifactDO: " + objectType.getTypeString());
        }
    }

    public ArtifactKey key() {
        // Builds a new ArtifactKey from the GUID of the inherited id on every call; if getId()
        // returns null, the getGuid() call throws NullPointerException.
        return new ArtifactKey(getId().getGuid());
    }

    /**
     * Returns the changes from this object (old values) to the given one (new values), one
     * AuditChange for each property that differs, after those of the superclass.
     */
    public Collection auditableChanges(EntityDO object) {
        // The argument must be an ArtifactDO or the cast throws ClassCastException; a null passes
        // the cast and, unless the superclass call rejects it first, fails at
        // otherDO.getDescription().
        ArtifactDO otherDO = (ArtifactDO) object;
        // The superclass's changes come first and the same collection is extended below, so it
        // must accept add.
        Collection changes = super.auditableChanges(otherDO);
        // Every comparison uses Objects.equals, so null on both sides counts as unchanged and null
        // on one side as a change, recorded with null as that side's value.
        if (!Objects.equals(getDescription(), otherDO.getDescription())) {
            changes.add(new AuditChange("description", AuditingPropertyType.STRING,
                    getDescription(),
                    otherDO.getDescription()));
        }
        if (!Objects.equals(getGroup(), otherDO.getGroup())) {
            changes.add(new AuditChange("group", AuditingPropertyType.STRING,
                    getGroup(),
                    otherDO.getGroup()));
        }
        if (!Objects.equals(getCategory(), otherDO.getCategory())) {
            changes.add(new AuditChange("category", AuditingPropertyType.STRING,
                    getCategory(),
                    otherDO.getCategory()));
        }
        if (!Objects.equals(getStatus(), otherDO.getStatus())) {
            changes.add(new AuditChange("status", AuditingPropertyType.STRING,
                    getStatus(),
                    otherDO.getStatus()));
        }
        if (!Objects.equals(getCustomer(), otherDO.getCustomer())) {
            changes.add(new AuditChange("customer", AuditingPropertyType.STRING,
                    getCustomer(),
                    otherDO.getCustomer()));
        }
        // Int fields are boxed for Objects.equals and recorded as decimal strings: priority 2 on
        // this object and 3 on the other gives AuditChange("priority", INTEGER, "2", "3").
        if (!Objects.equals(getPriority(), otherDO.getPriority())) {
            changes.add(new AuditChange("priority", AuditingPropertyType.INTEGER,
                    String.valueOf(getPriority()),
                    String.valueOf(otherDO.getPriority())));
        }
        if (!Objects.equals(getAssignedTo(), otherDO.getAssignedTo())) {
            changes.add(new AuditChange("assignedTo", AuditingPropertyType.STRING,
                    getAssignedTo(),
                    otherDO.getAssignedTo()));
        }
        if (!Objects.equals(getCloseDate(), otherDO.getCloseDate())) {
            changes.add(new AuditChange("closeDate", AuditingPropertyType.DATE,
                    SfTypeHelper.convertToString("Date", getCloseDate()),
                    SfTypeHelper.convertToString("Date", otherDO.getCloseDate())));
        }
        // Keys are compared as whole objects but recorded by GUID; a release that is newly set
        // records null as the old value and the new key's GUID as the new one.
        if (!Objects.equals(getReleaseId(), otherDO.getReleaseId())) {
            changes.add(new AuditChange("releaseId", AuditingPropertyType.GUID_KEY,
                    getReleaseId() == null ? null : getReleaseId().getGuid(),
                    otherDO.getReleaseId() == null ? null : otherDO.getReleaseId().getGuid()));
        }
        if (!Objects.equals(getResolvedReleaseId(), otherDO.getResolvedReleaseId())) {
            changes.add(new AuditChange("resolvedReleaseId", AuditingPropertyType.GUID_KEY,
                    getResolvedReleaseId() == null ? null : getResolvedReleaseId().getGuid(),
                    otherDO.getResolvedReleaseId() == null ? null : otherDO.getResolvedReleaseId().getGuid()));
        }
        if (!Objects.equals(getEstimatedEffort(), otherDO.getEstimatedEffort())) {
            changes.add(new AuditChange("estimatedEffort", AuditingPropertyType.INTEGER,
                    String.valueOf(getEstimatedEffort()),
                    String.valueOf(otherDO.getEstimatedEffort())));
        }
        if (!Objects.equals(getActualEffort(), otherDO.getActualEffort())) {
            changes.add(new AuditChange("actualEffort", AuditingPropertyType.INTEGER,
                    String.valueOf(getActualEffort()),
                    String.valueOf(otherDO.getActualEffort())));
        }
        if (!Objects.equals(getRemainingEffort(), otherDO.getRemainingEffort())) {
            changes.add(new AuditChange("remainingEffort", AuditingPropertyType.INTEGER,
                    String.valueOf(getRemainingEffort()),
                    String.valueOf(otherDO.getRemainingEffort())));
        }
        if (!Objects.equals(getPoints(), otherDO.getPoints())) {
            changes.add(new AuditChange("points", AuditingPropertyType.INTEGER,
                    String.valueOf(getPoints()),
                    String.valueOf(otherDO.getPoints())));
        }
        if (!Objects.equals(getAutosumming(), otherDO.getAutosumming())) {
            changes.add(new AuditChange("autosumming", AuditingPropertyType.BOOLEAN,
                    String.valueOf(getAutosumming()),
                    String.valueOf(otherDO.getAutosumming())));
        }
        // statusClass, releasePath, resolvedReleasePath and flexFields are not compared above, so
        // a difference in them alone adds nothing to this list even though equals would see it.
        return changes;
    }

    public Object clone() throws CloneNotSupportedException {
        // Adds no copying of its own: the Date, keys, paths and ValueMap this class holds are not
        // duplicated by this method, so a clone can share them with the original.
        return super.clone();
    }

    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        // getClass() rather than instanceof, so an ArtifactDO never equals an instance of a
        // subclass or of ItemDO, even with the same values.
        if (object == null || getClass() != object.getClass()) {
            return false;
        }
        ArtifactDO other = (ArtifactDO) object;
        // The superclass state is compared first and then all nineteen fields declared here, the
        // ones auditableChanges skips included.
        return super.equals(object) && Objects.equals(description, other.description) &&
                Objects.equals(group, other.group) &&
                Objects.equals(category, other.category) &&
                Objects.equals(status, other.status) &&
                Objects.equals(statusClass, other.statusClass) &&
                Objects.equals(customer, other.customer) &&
                Objects.equals(priority, other.priority) &&
                Objects.equals(assignedTo, other.assignedTo) &&
                Objects.equals(closeDate, other.closeDate) &&
                Objects.equals(releaseId, other.releaseId) &&
                Objects.equals(releasePath, other.releasePath) &&
                Objects.equals(resolvedReleaseId, other.resolvedReleaseId) &&
                Objects.equals(resolvedReleasePath, other.resolvedReleasePath) &&
                Objects.equals(estimatedEffort, other.estimatedEffort) &&
                Objects.equals(actualEffort, other.actualEffort) &&
                Objects.equals(remainingEffort, other.remainingEffort) &&
                Objects.equals(points, other.points) &&
                Objects.equals(autosumming, other.autosumming) &&
                Objects.equals(flexFields, other.flexFields);
    }

    public int hashCode() {
        // Hashes the superclass hash together with exactly the fields equals compares, so equal
        // objects get equal hashes; changing any of them afterwards changes the hash, which
        // matters while the object sits in a HashSet or is a HashMap key.
        return Objects.hash(super.hashCode(), description, group, category, status, statusClass, customer, priority, assignedTo, closeDate, releaseId, releasePath, resolvedReleaseId, resolvedReleasePath, estimatedEffort, actualEffort, remainingEffort, points, autosumming, flexFields);
    }

    public String toString() {
        // Appends this class's fields to the superclass text with no separator between the two
        // parts; nulls print as "null".
        return super.toString() + "ArtifactDO[" +
                "description=" + description + ", " +
                "group=" + group + ", " +
                "category=" + category + ", " +
                "status=" + status + ", " +
                "statusClass=" + statusClass + ", " +
                "customer=" + customer + ", " +
                "priority=" + priority + ", " +
                "assignedTo=" + assignedTo + ", " +
                "closeDate=" + closeDate + ", " +
                "releaseId=" + releaseId + ", " +
                "releasePath=" + releasePath + ", " +
                "resolvedReleaseId=" + resolvedReleaseId + ", " +
                "resolvedReleasePath=" + resolvedReleasePath + ", " +
                "estimatedEffort=" + estimatedEffort + ", " +
                "actualEffort=" + actualEffort + ", " +
                "remainingEffort=" + remainingEffort + ", " +
                "points=" + points + ", " +
                "autosumming=" + autosumming + ", " +
                "flexFields=" + flexFields + "]";
    }
}
