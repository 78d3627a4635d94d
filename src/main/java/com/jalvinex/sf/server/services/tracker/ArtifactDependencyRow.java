/*
 * Carries the display values of both ends of a dependency (titles, status, projects) and of its
 * target (efforts and whether it has children), plus per-row flags for view permission, disabled
 * effort fields and autosumming. Tables read it column by column through getColumnDataById, which
 * maps the ids of ArtifactDependencyListAlias to these fields and hands every other id to
 * RelationshipRow. equals, hashCode and toString extend the superclass results with all nineteen
 * fields declared here.
 */
package com.jalvinex.sf.server.services.tracker;

import com.jalvinex.sf.server.services.relationship.RelationshipRow;
import com.jalvinex.sf.server.types.ProjectKey;
import java.io.Serializable;
import java.util.Objects;

/**
 * One row of an ArtifactDependencyList: a parent-child dependency between two artifacts with their titles, status and efforts.
 */
public class ArtifactDependencyRow extends RelationshipRow implements Cloneable, Serializable {

    /**
     * All fields default to null; none is filled in or checked by this class, so a reader of any
     * getter or column must allow for null.
     */
    private String originTitle;
    private String targetTitle;
    private String originStatus;
    private String targetStatus;
    private String originStatusClass;
    private String targetStatusClass;
    /**
     * A Boolean rather than boolean, so an unknown value (null) is kept apart from false; a caller
     * that unboxes it without a null check throws NullPointerException.
     */
    private Boolean hasViewPermission;
    /**
     * Read through column i_TARGET_HAS_CHILDREN; this class never computes it from other rows.
     */
    private Boolean targetHasChildren;
    /**
     * Tracker values are kept once per row, not per end, and are returned by their own alias
     * columns.
     */
    private String trackerIcon;
    private String trackerTitle;
    /**
     * Each end keeps its own project key, set independently of the other.
     */
    private ProjectKey originProjectId;
    private ProjectKey targetProjectId;
    /**
     * Efforts exist only for the target end and are boxed Integers, unlike the int efforts of
     * ArtifactDO, so null can stand for an unset value.
     */
    private Integer targetEstimatedEffort;
    private Integer targetActualEffort;
    private Integer targetRemainingEffort;
    /**
     * One flag per target effort value above, set independently; nothing in this class hides or
     * clears an effort when its flag is true.
     */
    private Boolean estimatedEffortDisabled;
    private Boolean actualEffortDisabled;
    private Boolean remainingEffortDisabled;
    /**
     * Boxed here while ArtifactDO keeps a primitive boolean; passing a null from here to
     * ArtifactDO.setAutosumming throws NullPointerException on unboxing.
     */
    private Boolean autosumming;

    /**
     * Leaves every field of this class null; values come only from the setters.
     */
    public ArtifactDependencyRow() {
    }

    public String getOriginTitle() {
        return originTitle;
    }

    public void setOriginTitle(String originTitle) {
        this.originTitle = originTitle;
    }

    public String getTargetTitle() {
        return targetTitle;
    }

    public void setTargetTitle(String targetTitle) {
        this.targetTitle = targetTitle;
    }

    public String getOriginStatus() {
        return originStatus;
    }

    public void setOriginStatus(String originStatus) {
        this.originStatus = originStatus;
    }

    public String getTargetStatus() {
        return targetStatus;
    }

    public void setTargetStatus(String targetStatus) {
        this.targetStatus = targetStatus;
    }

    public String getOriginStatusClass() {
        return originStatusClass;
    }

    public void setOriginStatusClass(String originStatusClass) {
        this.originStatusClass = originStatusClass;
    }

    public String getTargetStatusClass() {
        return targetStatusClass;
    }

    public void setTargetStatusClass(String targetStatusClass) {
        this.targetStatusClass = targetStatusClass;
    }

    public Boolean getHasViewPermission() {
        return hasViewPermission;
    }

    public void setHasViewPermission(Boolean hasViewPermission) {
        this.hasViewPermission = hasViewPermission;
    }

    public Boolean getTargetHasChildren() {
        return targetHasChildren;
    }

    public void setTargetHasChildren(Boolean targetHasChildren) {
        this.targetHasChildren = targetHasChildren;
    }

    public String getTrackerIcon() {
        return trackerIcon;
    }

    public void setTrackerIcon(String trackerIcon) {
        this.trackerIcon = trackerIcon;
    }

    public String getTrackerTitle() {
        return trackerTitle;
    }

    public void setTrackerTitle(String trackerTitle) {
        this.trackerTitle = trackerTitle;
    }

    public ProjectKey getOriginProjectId() {
        return originProjectId;
    }

    public void setOriginProjectId(ProjectKey originProjectId) {
        this.originProjectId = originProjectId;
    }

    public ProjectKey getTargetProjectId() {
        return targetProjectId;
    }

    public void setTargetProjectId(ProjectKey targetProjectId) {
        this.targetProjectId = targetProjectId;
    }

    public Integer getTargetEstimatedEffort() {
        return targetEstimatedEffort;
    }

    public void setTargetEstimatedEffort(Integer targetEstimatedEffort) {
        this.targetEstimatedEffort = targetEstimatedEffort;
    }

    public Integer getTargetActualEffort() {
        return targetActualEffort;
    }

    public void setTargetActualEffort(Integer targetActualEffort) {
        this.targetActualEffort = targetActualEffort;
    }

    public Integer getTargetRemainingEffort() {
        return targetRemainingEffort;
    }

    public void setTargetRemainingEffort(Integer targetRemainingEffort) {
        this.targetRemainingEffort = targetRemainingEffort;
    }

    public Boolean getEstimatedEffortDisabled() {
        return estimatedEffortDisabled;
    }

    public void setEstimatedEffortDisabled(Boolean estimatedEffortDisabled) {
        this.estimatedEffortDisabled = estimatedEffortDisabled;
    }

    public Boolean getActualEffortDisabled() {
        return actualEffortDisabled;
    }

    public void setActualEffortDisabled(Boolean actualEffortDisabled) {
        this.actualEffortDisabled = actualEffortDisabled;
    }

    public Boolean getRemainingEffortDisabled() {
        return remainingEffortDisabled;
    }

    public void setRemainingEffortDisabled(Boolean remainingEffortDisabled) {
        this.remainingEffortDisabled = remainingEffortDisabled;
    }

    public Boolean getAutosumming() {
        return autosumming;
    }

    public void setAutosumming(Boolean autosumming) {
        this.autosumming = autosumming;
    }

    public Object clone() throws CloneNotSupportedException {
        // Adds no copying of its own to the superclass clone, so the ProjectKey and other
        // references held here are shared with the original.
        return super.clone();
    }

    /**
     * Returns the value of the column with the given id of ArtifactDependencyListAlias.
     */
    public Object getColumnDataById(int columnId) {
        // Ids are tested in a fixed order against the alias constants, so if an alias id also
        // names a RelationshipRow column, the field here wins and the superclass value cannot be
        // reached by that id.
        if (columnId == ArtifactDependencyListAlias.i_ORIGIN_TITLE) {
            return getOriginTitle();
        } else if (columnId == ArtifactDependencyListAlias.i_TARGET_TITLE) {
            // For columnId equal to ArtifactDependencyListAlias.i_TARGET_TITLE the first test
            // fails, this one matches, and targetTitle is returned, or null if it was never set.
            return getTargetTitle();
        } else if (columnId == ArtifactDependencyListAlias.i_ORIGIN_STATUS) {
            return getOriginStatus();
        } else if (columnId == ArtifactDependencyListAlias.i_TARGET_STATUS) {
            return getTargetStatus();
        } else if (columnId == ArtifactDependencyListAlias.i_ORIGIN_STATUS_CLASS) {
            return getOriginStatusClass();
        } else if (columnId == ArtifactDependencyListAlias.i_TARGET_STATUS_CLASS) {
            return getTargetStatusClass();
        } else if (columnId == ArtifactDependencyListAlias.i_HAS_VIEW_PERMISSION) {
            // Boolean and Integer columns come back boxed and possibly null; nothing is converted
            // to a display string here.
            return getHasViewPermission();
        } else if (columnId == ArtifactDependencyListAlias.i_TARGET_HAS_CHILDREN) {
            return getTargetHasChildren();
        } else if (columnId == ArtifactDependencyListAlias.i_TRACKER_ICON) {
            return getTrackerIcon();
        } else if (columnId == ArtifactDependencyListAlias.i_TRACKER_TITLE) {
            return getTrackerTitle();
        } else if (columnId == ArtifactDependencyListAlias.i_ORIGIN_PROJECT_ID) {
            return getOriginProjectId();
        } else if (columnId == ArtifactDependencyListAlias.i_TARGET_PROJECT_ID) {
            return getTargetProjectId();
        } else if (columnId == ArtifactDependencyListAlias.i_TARGET_ESTIMATED_EFFORT) {
            // Effort columns return the stored Integer as is, so a caller summing them must skip
            // nulls.
            return getTargetEstimatedEffort();
        } else if (columnId == ArtifactDependencyListAlias.i_TARGET_ACTUAL_EFFORT) {
            return getTargetActualEffort();
        } else if (columnId == ArtifactDependencyListAlias.i_TARGET_REMAINING_EFFORT) {
            return getTargetRemainingEffort();
        } else if (columnId == ArtifactDependencyListAlias.i_ESTIMATED_EFFORT_DISABLED) {
            return getEstimatedEffortDisabled();
        } else if (columnId == ArtifactDependencyListAlias.i_ACTUAL_EFFORT_DISABLED) {
            return getActualEffortDisabled();
        } else if (columnId == ArtifactDependencyListAlias.i_REMAINING_EFFORT_DISABLED) {
            return getRemainingEffortDisabled();
        } else if (columnId == ArtifactDependencyListAlias.i_AUTOSUMMING) {
            return getAutosumming();
        }
        // Any id not matched above, for example one of the relationship columns, is answered by
        // RelationshipRow; what comes back for an id neither class knows is decided there.
        return super.getColumnDataById(columnId);
    }

    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        // Exact class match, so rows of a subclass never equal an ArtifactDependencyRow.
        if (object == null || getClass() != object.getClass()) {
            return false;
        }
        ArtifactDependencyRow other = (ArtifactDependencyRow) object;
        // Superclass state first, then every field declared here; two rows are equal only if each
        // pair of values is equal or both are null.
        return super.equals(object) && Objects.equals(originTitle, other.originTitle) &&
                Objects.equals(targetTitle, other.targetTitle) &&
                Objects.equals(originStatus, other.originStatus) &&
                Objects.equals(targetStatus, other.targetStatus) &&
                Objects.equals(originStatusClass, other.originStatusClass) &&
                Objects.equals(targetStatusClass, other.targetStatusClass) &&
                Objects.equals(hasViewPermission, other.hasViewPermission) &&
                Objects.equals(targetHasChildren, other.targetHasChildren) &&
                Objects.equals(trackerIcon, other.trackerIcon) &&
                Objects.equals(trackerTitle, other.trackerTitle) &&
                Objects.equals(originProjectId, other.originProjectId) &&
                Objects.equals(targetProjectId, other.targetProjectId) &&
                Objects.equals(targetEstimatedEffort, other.targetEstimatedEffort) &&
                Objects.equals(targetActualEffort, other.targetActualEffort) &&
                Objects.equals(targetRemainingEffort, other.targetRemainingEffort) &&
                Objects.equals(estimatedEffortDisabled, other.estimatedEffortDisabled) &&
                Objects.equals(actualEffortDisabled, other.actualEffortDisabled) &&
                Objects.equals(remainingEffortDisabled, other.remainingEffortDisabled) &&
                Objects.equals(autosumming, other.autosumming);
    }

    public int hashCode() {
        // Built from super.hashCode() and the same nineteen fields equals uses, keeping equal rows
        // at equal hashes; rows held in hashed collections must not be changed through their
        // setters.
        return Objects.hash(super.hashCode(), originTitle, targetTitle, originStatus, targetStatus, originStatusClass, targetStatusClass, hasViewPermission, targetHasChildren, trackerIcon, trackerTitle, originProjectId, targetProjectId, targetEstimatedEffort, targetActualEffort, targetRemainingEffort, estimatedEffortDisabled, actualEffortDisabled, remainingEffortDisabled, autosumming);
    }

    public String toString() {
        // Starts with the superclass text and adds every field, with null values printed as
        // "null".
        return super.toString() + "ArtifactDependencyRow[" +
                "originTitle=" + originTitle + ", " +
                "targetTitle=" + targetTitle + ", " +
                "originStatus=" + originStatus + ", " +
                "targetStatus=" + targetStatus + ", " +
                "originStatusClass=" + originStatusClass + ", " +
                "targetStatusClass=" + targetStatusClass + ", " +
                "hasViewPermission=" + hasViewPermission + ", " +
                "targetHasChildren=" + targetHasChildren + ", " +
                "trackerIcon=" + trackerIcon + ", " +
                "trackerTitle=" + trackerTitle + ", " +
                "originProjectId=" + originProjectId + ", " +
                "targetProjectId=" + targetProjectId + ", " +
                "targetEstimatedEffort=" + targetEstimatedEffort + ", " +
                "targetActualEffort=" + targetActualEffort + ", " +
                "targetRemainingEffort=" + targetRemainingEffort + ", " +
                "estimatedEffortDisabled=" + estimatedEffortDisabled + ", " +
                "actualEffortDisabled=" + actualEffortDisabled + ", " +
                "remainingEffortDisabled=" + remainingEffortDisabled + ", " +
                "autosumming=" + autosumming + "]";
    }
}
