/*
 * Carries one planning folder as it appears in a summary list: key and paths, title and
 * description, dates, status, capacity, tracker unit and release. It also holds open and closed
 * totals and points, plus the per-priority fields inherited from PlanningFolderPriorityStatsRow.
 * Setters store values without checks, and getters hand them back as stored. getPath and the three
 * effort summaries are computed from stored fields on every call rather than cached.
 * getColumnDataById exposes every field by the id constants of PlanningFolderSummaryListAlias, and
 * equals, hashCode and toString cover the same fields, the inherited ones through
 * samePriorityStats and priorityStatsString.
 */
package com.jalvinex.sf.server.services.planning;

import com.jalvinex.sf.server.types.FolderPath;
import com.jalvinex.sf.server.types.PlanningFolderKey;
import com.jalvinex.sf.server.types.ReleaseKey;
import com.jalvinex.sf.server.types.TrackerUnitKey;
import java.io.Serializable;
import java.util.Date;
import java.util.Objects;

/**
 * One row of a PlanningFolderSummaryList: a planning folder with its dates, status, capacity, release, and its artifact counts, efforts and points by priority.
 */
public class PlanningFolderSummaryRow extends PlanningFolderPriorityStatsRow implements Cloneable, Serializable {

    /**
     * This field is null until setId is called, and equals treats two rows with null ids as equal
     * in this field.
     */
    private PlanningFolderKey id;
    /**
     * projectPath and planningFolderPath are kept as separate plain strings, and getPath joins
     * them into a FolderPath.
     */
    private String projectPath;
    private String planningFolderPath;
    private String title;
    private String description;
    private Date startDate;
    private Date endDate;
    private String status;
    private String statusClass;
    /**
     * No range check is applied. Capacity, the totals and the point counts accept any int,
     * negatives included, and default to 0.
     */
    private int capacity;
    private TrackerUnitKey trackerUnitId;
    private FolderPath releasePath;
    /**
     * releaseId and releasePath are stored independently, and nothing here keeps them referring to
     * the same release.
     */
    private ReleaseKey releaseId;
    private int totalOpen;
    private int totalClosed;
    private int openPoints;
    private int closedPoints;

    public PlanningFolderSummaryRow() {
    }

    public PlanningFolderKey getId() {
        return id;
    }

    public void setId(PlanningFolderKey id) {
        this.id = id;
    }

    public String getProjectPath() {
        return projectPath;
    }

    public void setProjectPath(String projectPath) {
        this.projectPath = projectPath;
    }

    public String getPlanningFolderPath() {
        return planningFolderPath;
    }

    public void setPlanningFolderPath(String planningFolderPath) {
        this.planningFolderPath = planningFolderPath;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * Returns the stored Date itself, so mutating it alters this row and its hashCode; getEndDate
     * behaves the same way.
     */
    public Date getStartDate() {
        return startDate;
    }

    public void setStartDate(Date startDate) {
        this.startDate = startDate;
    }

    public Date getEndDate() {
        return endDate;
    }

    public void setEndDate(Date endDate) {
        this.endDate = endDate;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getStatusClass() {
        return statusClass;
    }

    public void setStatusClass(String statusClass) {
        this.statusClass = statusClass;
    }

    public int getCapacity() {
        return capacity;
    }

    public void setCapacity(int capacity) {
        this.capacity = capacity;
    }

    public TrackerUnitKey getTrackerUnitId() {
        return trackerUnitId;
    }

    public void setTrackerUnitId(TrackerUnitKey trackerUnitId) {
        this.trackerUnitId = trackerUnitId;
    }

    public FolderPath getReleasePath() {
        return releasePath;
    }

    public void setReleasePath(FolderPath releasePath) {
        this.releasePath = releasePath;
    }

    public ReleaseKey getReleaseId() {
        return releaseId;
    }

    public void setReleaseId(ReleaseKey releaseId) {
        this.releaseId = releaseId;
    }

    public int getTotalOpen() {
        return totalOpen;
    }

    public void setTotalOpen(int totalOpen) {
        this.totalOpen = totalOpen;
    }

    public int getTotalClosed() {
        return totalClosed;
    }

    public void setTotalClosed(int totalClosed) {
        this.totalClosed = totalClosed;
    }

    public int getOpenPoints() {
        return openPoints;
    }

    public void setOpenPoints(int openPoints) {
        this.openPoints = openPoints;
    }

    public int getClosedPoints() {
        return closedPoints;
    }

    public void setClosedPoints(int closedPoints) {
        this.closedPoints = closedPoints;
    }

    /**
     * @return the path of the planning folder, made of the project path and the folder path
     */
    public FolderPath getPath() {
        // Creates a fresh FolderPath on each call from the two stored strings, so a later
        // setProjectPath or setPlanningFolderPath changes what the next call returns.
        return new FolderPath(getProjectPath(), getPlanningFolderPath());
    }

    /**
     * @return the estimated effort of the open artifacts, over all priorities
     */
    public int getEstimatedEffortSummary() {
        // This is plain int addition of the six estimated fields; for example, 3, 5, 0, 0, 2, 0
        // gives 10. A sum past Integer.MAX_VALUE wraps to a negative number without any error.
        return estimatedPriority0 + estimatedPriority1 + estimatedPriority2 + estimatedPriority3 + estimatedPriority4
                + estimatedPriority5;
    }

    /**
     * @return the remaining effort of the open artifacts, over all priorities
     */
    public int getRemainingEffortSummary() {
        // Uses the same pattern over the six remaining fields; for example, 4, 0, 1, 0, 0, 0 gives
        // 5, and overflow wraps the same way.
        return remainingPriority0 + remainingPriority1 + remainingPriority2 + remainingPriority3 + remainingPriority4
                + remainingPriority5;
    }

    /**
     * @return the actual effort of the open artifacts, over all priorities
     */
    public int getActualEffortSummary() {
        // Uses the same pattern over the six actual fields; on a new row all six are 0, so the
        // result is 0.
        return actualPriority0 + actualPriority1 + actualPriority2 + actualPriority3 + actualPriority4 + actualPriority5;
    }

    /**
     * The copy is shallow. Nothing here copies the private Date, key or FolderPath fields, so the
     * clone shares those objects with this row.
     */
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    /**
     * Returns the value of the column with the given id of PlanningFolderSummaryListAlias.
     */
    public Object getColumnDataById(int columnId) {
        // Each case calls the matching getter, so int fields come back autoboxed as Integer. Case
        // order has no effect in a switch: openPoints and closedPoints sit last here, but their
        // ids are whatever PlanningFolderSummaryListAlias assigns. Values derived by getPath and
        // the effort summaries have no case and cannot be fetched by id.
        switch (columnId) {
            case PlanningFolderSummaryListAlias.i_ID:
                return getId();
            case PlanningFolderSummaryListAlias.i_PROJECT_PATH:
                return getProjectPath();
            case PlanningFolderSummaryListAlias.i_PLANNING_FOLDER_PATH:
                return getPlanningFolderPath();
            case PlanningFolderSummaryListAlias.i_TITLE:
                return getTitle();
            case PlanningFolderSummaryListAlias.i_DESCRIPTION:
                return getDescription();
            case PlanningFolderSummaryListAlias.i_START_DATE:
                return getStartDate();
            case PlanningFolderSummaryListAlias.i_END_DATE:
                return getEndDate();
            case PlanningFolderSummaryListAlias.i_STATUS:
                return getStatus();
            case PlanningFolderSummaryListAlias.i_STATUS_CLASS:
                return getStatusClass();
            case PlanningFolderSummaryListAlias.i_CAPACITY:
                return getCapacity();
            case PlanningFolderSummaryListAlias.i_TRACKER_UNIT_ID:
                return getTrackerUnitId();
            case PlanningFolderSummaryListAlias.i_RELEASE_PATH:
                return getReleasePath();
            case PlanningFolderSummaryListAlias.i_RELEASE_ID:
                return getReleaseId();
            case PlanningFolderSummaryListAlias.i_TOTAL_OPEN:
                return getTotalOpen();
            case PlanningFolderSummaryListAlias.i_TOTAL_CLOSED:
                return getTotalClosed();
            case PlanningFolderSummaryListAlias.i_OPEN_PRIORITY0:
                return getOpenPriority0();
            case PlanningFolderSummaryListAlias.i_OPEN_PRIORITY1:
                return getOpenPriority1();
            case PlanningFolderSummaryListAlias.i_OPEN_PRIORITY2:
                return getOpenPriority2();
            case PlanningFolderSummaryListAlias.i_OPEN_PRIORITY3:
                return getOpenPriority3();
            case PlanningFolderSummaryListAlias.i_OPEN_PRIORITY4:
                return getOpenPriority4();
            case PlanningFolderSummaryListAlias.i_OPEN_PRIORITY5:
                return getOpenPriority5();
            case PlanningFolderSummaryListAlias.i_ESTIMATED_PRIORITY0:
                return getEstimatedPriority0();
            case PlanningFolderSummaryListAlias.i_ESTIMATED_PRIORITY1:
                return getEstimatedPriority1();
            case PlanningFolderSummaryListAlias.i_ESTIMATED_PRIORITY2:
                return getEstimatedPriority2();
            case PlanningFolderSummaryListAlias.i_ESTIMATED_PRIORITY3:
                return getEstimatedPriority3();
            case PlanningFolderSummaryListAlias.i_ESTIMATED_PRIORITY4:
                return getEstimatedPriority4();
            case PlanningFolderSummaryListAlias.i_ESTIMATED_PRIORITY5:
                return getEstimatedPriority5();
            case PlanningFolderSummaryListAlias.i_ACTUAL_PRIORITY0:
                return getActualPriority0();
            case PlanningFolderSummaryListAlias.i_ACTUAL_PRIORITY1:
                return getActualPriority1();
            case PlanningFolderSummaryListAlias.i_ACTUAL_PRIORITY2:
                return getActualPriority2();
            case PlanningFolderSummaryListAlias.i_ACTUAL_PRIORITY3:
                return getActualPriority3();
            case PlanningFolderSummaryListAlias.i_ACTUAL_PRIORITY4:
                return getActualPriority4();
            case PlanningFolderSummaryListAlias.i_ACTUAL_PRIORITY5:
                return getActualPriority5();
            case PlanningFolderSummaryListAlias.i_REMAINING_PRIORITY0:
                return getRemainingPriority0();
            case PlanningFolderSummaryListAlias.i_REMAINING_PRIORITY1:
                return getRemainingPriority1();
            case PlanningFolderSummaryListAlias.i_REMAINING_PRIORITY2:
                return getRemainingPriority2();
            case PlanningFolderSummaryListAlias.i_REMAINING_PRIORITY3:
                return getRemainingPriority3();
            case PlanningFolderSummaryListAlias.i_REMAINING_PRIORITY4:
                return getRemainingPriority4();
            case PlanningFolderSummaryListAlias.i_REMAINING_PRIORITY5:
                return getRemainingPriority5();
            case PlanningFolderSummaryListAlias.i_STORY_POINTS_PRIORITY0:
                return getStoryPointsPriority0();
            case PlanningFolderSummaryListAlias.i_STORY_POINTS_PRIORITY1:
                return getStoryPointsPriority1();
            case PlanningFolderSummaryListAlias.i_STORY_POINTS_PRIORITY2:
                return getStoryPointsPriority2();
            case PlanningFolderSummaryListAlias.i_STORY_POINTS_PRIORITY3:
                return getStoryPointsPriority3();
            case PlanningFolderSummaryListAlias.i_STORY_POINTS_PRIORITY4:
                return getStoryPointsPriority4();
            case PlanningFolderSummaryListAlias.i_STORY_POINTS_PRIORITY5:
                return getStoryPointsPriority5();
            case PlanningFolderSummaryListAlias.i_OPEN_POINTS:
                return getOpenPoints();
            case PlanningFolderSummaryListAlias.i_CLOSED_POINTS:
                return getClosedPoints();
            // Any id outside the listed constants throws IllegalArgumentException with the id in
            // its message, so a column added to the alias needs a case here too.
            default:
                throw new IllegalArgumentException("columnId: " + columnId);
        }
    }

    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        // Comparing getClass keeps a subclass from ever equaling a plain row, so equals stays
        // symmetric.
        if (object == null || getClass() != object.getClass()) {
            return false;
        }
        PlanningFolderSummaryRow other = (PlanningFolderSummaryRow) object;
        // Own fields go through Objects.equals, which accepts nulls and compares boxed ints by
        // value; the inherited priority fields are left to samePriorityStats. The && chain stops
        // at the first difference, so reordering it changes only how soon it stops, not the
        // result.
        return Objects.equals(id, other.id) &&
                Objects.equals(projectPath, other.projectPath) &&
                Objects.equals(planningFolderPath, other.planningFolderPath) &&
                Objects.equals(title, other.title) &&
                Objects.equals(description, other.description) &&
                Objects.equals(startDate, other.startDate) &&
                Objects.equals(endDate, other.endDate) &&
                Objects.equals(status, other.status) &&
                Objects.equals(statusClass, other.statusClass) &&
                Objects.equals(capacity, other.capacity) &&
                Objects.equals(trackerUnitId, other.trackerUnitId) &&
                Objects.equals(releasePath, other.releasePath) &&
                Objects.equals(releaseId, other.releaseId) &&
                Objects.equals(totalOpen, other.totalOpen) &&
                Objects.equals(totalClosed, other.totalClosed) &&
                samePriorityStats(other) &&
                Objects.equals(openPoints, other.openPoints) &&
                Objects.equals(closedPoints, other.closedPoints);
    }

    public int hashCode() {
        // The inherited priority fields are named directly, between totalClosed and openPoints, so
        // hashCode stays consistent with equals only while samePriorityStats compares exactly
        // those fields. Reordering the arguments changes the hash values but not their consistency
        // with equals.
        return Objects.hash(id, projectPath, planningFolderPath, title, description, startDate, endDate, status, statusClass, capacity, trackerUnitId, releasePath, releaseId, totalOpen, totalClosed, openPriority0, openPriority1, openPriority2, openPriority3, openPriority4, openPriority5, estimatedPriority0, estimatedPriority1, estimatedPriority2, estimatedPriority3, estimatedPriority4, estimatedPriority5, actualPriority0, actualPriority1, actualPriority2, actualPriority3, actualPriority4, actualPriority5, remainingPriority0, remainingPriority1, remainingPriority2, remainingPriority3, remainingPriority4, remainingPriority5, storyPointsPriority0, storyPointsPriority1, storyPointsPriority2, storyPointsPriority3, storyPointsPriority4, storyPointsPriority5, openPoints, closedPoints);
    }

    public String toString() {
        // Prints every field, description included, with nulls shown as "null" and the inherited
        // fields spliced in through priorityStatsString.
        return "PlanningFolderSummaryRow[" +
                "id=" + id + ", " +
                "projectPath=" + projectPath + ", " +
                "planningFolderPath=" + planningFolderPath + ", " +
                "title=" + title + ", " +
                "description=" + description + ", " +
                "startDate=" + startDate + ", " +
                "endDate=" + endDate + ", " +
                "status=" + status + ", " +
                "statusClass=" + statusClass + ", " +
                "capacity=" + capacity + ", " +
                "trackerUnitId=" + trackerUnitId + ", " +
                "releasePath=" + releasePath + ", " +
                "releaseId=" + releaseId + ", " +
                "totalOpen=" + totalOpen + ", " +
                "totalClosed=" + totalClosed + ", " +
                priorityStatsString() + ", " +
                "openPoints=" + openPoints + ", " +
                "closedPoints=" + closedPoints + "]";
    }
}
