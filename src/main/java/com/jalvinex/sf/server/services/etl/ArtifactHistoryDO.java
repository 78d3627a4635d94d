/*
 * Carries one entry of an artifact's history for the ETL: the artifact's key, the operation, and
 * the planning values it had afterward, on top of the state kept by ItemDO. Those planning values
 * are priority, efforts, points, releases and assignment. Its object type is fixed to
 * ArtifactHistoryType, so setType only validates, and key() turns the inherited id's guid into an
 * ArtifactHistoryKey. equals, hashCode and toString all fold in the ItemDO state through super, so
 * two entries match only when both the inherited and the local fields agree.
 */
package com.jalvinex.sf.server.services.etl;

import com.jalvinex.sf.common.SfSystemException;
import com.jalvinex.sf.server.services.core.ItemDO;
import com.jalvinex.sf.server.types.ArtifactHistoryKey;
import com.jalvinex.sf.server.types.ArtifactHistoryType;
import com.jalvinex.sf.server.types.ObjectKey;
import com.jalvinex.sf.server.types.ObjectType;
import com.jalvinex.sf.server.types.ReleaseKey;
import java.io.Serializable;
import java.util.Objects;

/**
 * Data object of one entry of the history of an artifact that the ETL reads: the state of the artifact after an operation on it. Title, tracker (folder), project and planning folder are held by ItemDO.
 */
public class ArtifactHistoryDO extends ItemDO implements Cloneable, Serializable {

    /**
     * Key of the artifact the entry describes. It is kept apart from the inherited id, which is
     * what key() turns into the ArtifactHistoryKey.
     */
    private ObjectKey artifactId;
    private String operation;
    /**
     * The int and boolean fields default to 0 and false, so an unset value cannot be told apart
     * from a real zero or false. The String and key fields, in contrast, start as null.
     */
    private int priority;
    private String groupId;
    private String categoryId;
    private String statusId;
    private String customerId;
    private String assignedTo;
    private int estimatedEffort;
    private int actualEffort;
    private int remainingEffort;
    private int points;
    private boolean autosumming;
    /**
     * The release keys are null until set; equals and hashCode accept null here through
     * Objects.equals and Objects.hash.
     */
    private ReleaseKey releaseId;
    private ReleaseKey resolvedReleaseId;

    public ArtifactHistoryDO() {
    }

    /**
     * @return the artifact id
     */
    public ObjectKey getArtifactId() {
        return artifactId;
    }

    public void setArtifactId(ObjectKey artifactId) {
        this.artifactId = artifactId;
    }

    /**
     * @return the operation
     */
    public String getOperation() {
        return operation;
    }

    public void setOperation(String operation) {
        this.operation = operation;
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
     * @return the group id
     */
    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    /**
     * @return the category id
     */
    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    /**
     * @return the status id
     */
    public String getStatusId() {
        return statusId;
    }

    public void setStatusId(String statusId) {
        this.statusId = statusId;
    }

    /**
     * @return the customer id
     */
    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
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
     * @return the release id
     */
    public ReleaseKey getReleaseId() {
        return releaseId;
    }

    public void setReleaseId(ReleaseKey releaseId) {
        this.releaseId = releaseId;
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

    public ObjectType getType() {
        // Always answers ArtifactHistoryType.getType(), whatever was passed to setType.
        return ArtifactHistoryType.getType();
    }

    /**
     * The type is fixed by getType, so this only checks that the given type is that type.
     */
    public void setType(ObjectType objectType) {
        // Types are compared by their type string, not by identity, so an equivalent ObjectType
        // instance is accepted. For example, passing ArtifactHistoryType.getType() returns
        // quietly, while any other type throws SfSystemException naming that type string and
        // changes nothing.
        if (!objectType.getTypeString().equals(ArtifactHistoryType.getType().getTypeString())) {
            throw new SfSystemException("Invalid type for ArtifactHistoryDO: " + objectType.getTypeString());
        }
    }

    public ArtifactHistoryKey key() {
        // Needs the inherited id to be set, since its guid becomes the guid of the returned key; a
        // new key object is built on each call.
        return new ArtifactHistoryKey(getId().getGuid());
    }

    /**
     * Returns the superclass clone; this class adds no copying of its own fields.
     */
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    public boolean equals(Object object) {
        // The same instance is equal at once, skipping the field comparisons.
        if (this == object) {
            return true;
        }
        // Uses getClass rather than instanceof, so a subclass instance never equals an
        // ArtifactHistoryDO even with the same values.
        if (object == null || getClass() != object.getClass()) {
            return false;
        }
        ArtifactHistoryDO other = (ArtifactHistoryDO) object;
        // super.equals brings in the ItemDO state. The int and boolean fields are autoboxed for
        // Objects.equals, which compares them by value, so priority 3 matches priority 3.
        return super.equals(object) && Objects.equals(artifactId, other.artifactId) &&
                Objects.equals(operation, other.operation) &&
                Objects.equals(priority, other.priority) &&
                Objects.equals(groupId, other.groupId) &&
                Objects.equals(categoryId, other.categoryId) &&
                Objects.equals(statusId, other.statusId) &&
                Objects.equals(customerId, other.customerId) &&
                Objects.equals(assignedTo, other.assignedTo) &&
                Objects.equals(estimatedEffort, other.estimatedEffort) &&
                Objects.equals(actualEffort, other.actualEffort) &&
                Objects.equals(remainingEffort, other.remainingEffort) &&
                Objects.equals(points, other.points) &&
                Objects.equals(autosumming, other.autosumming) &&
                Objects.equals(releaseId, other.releaseId) &&
                Objects.equals(resolvedReleaseId, other.resolvedReleaseId);
    }

    public int hashCode() {
        // Mixes super.hashCode with exactly the fields that equals compares. Changing any of them
        // after the object is put in a hash set or map changes its hash.
        return Objects.hash(super.hashCode(), artifactId, operation, priority, groupId, categoryId, statusId, customerId, assignedTo, estimatedEffort, actualEffort, remainingEffort, points, autosumming, releaseId, resolvedReleaseId);
    }

    public String toString() {
        // Appends this class's fields right after super.toString(), with no separator between the
        // two parts.
        return super.toString() + "ArtifactHistoryDO[" +
                "artifactId=" + artifactId + ", " +
                "operation=" + operation + ", " +
                "priority=" + priority + ", " +
                "groupId=" + groupId + ", " +
                "categoryId=" + categoryId + ", " +
                "statusId=" + statusId + ", " +
                "customerId=" + customerId + ", " +
                "assignedTo=" + assignedTo + ", " +
                "estimatedEffort=" + estimatedEffort + ", " +
                "actualEffort=" + actualEffort + ", " +
                "remainingEffort=" + remainingEffort + ", " +
                "points=" + points + ", " +
                "autosumming=" + autosumming + ", " +
                "releaseId=" + releaseId + ", " +
                "resolvedReleaseId=" + resolvedReleaseId + "]";
    }
}
