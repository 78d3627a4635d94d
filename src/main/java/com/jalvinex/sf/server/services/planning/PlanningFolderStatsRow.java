/*
 * Holds one planning folder's artifact statistics as a row: its folder and project keys, path,
 * open and closed counts, open and closed points, plus the per-priority counters inherited from
 * PlanningFolderPriorityStatsRow. Rows are filled through the setters and read back either by
 * getter or by numeric column id through getColumnDataById, which maps
 * PlanningFolderStatsListAlias ids to the matching getter. equals, hashCode and toString cover
 * both the fields declared here and the inherited priority fields. The inherited fields are
 * reached through samePriorityStats, priorityStatsString and direct field access.
 */
package com.jalvinex.sf.server.services.planning;

import com.jalvinex.sf.server.types.PlanningFolderKey;
import com.jalvinex.sf.server.types.ProjectKey;
import java.io.Serializable;
import java.util.Objects;

/**
 * One row of a PlanningFolderStatsList.
 */
public class PlanningFolderStatsRow extends PlanningFolderPriorityStatsRow implements Cloneable, Serializable {

    /**
     * The key and path fields stay null until set, and the four counters start at 0, so a row
     * filled only partly reports zero counts for unset numbers rather than failing.
     */
    private PlanningFolderKey planningFolderId;
    private ProjectKey projectId;
    private String planningFolderPath;
    private int open;
    private int closed;
    private int openPoints;
    private int closedPoints;

    /**
     * Leaves every field at its default; callers fill the row afterwards, one setter per column.
     */
    public PlanningFolderStatsRow() {
    }

    public PlanningFolderKey getPlanningFolderId() {
        return planningFolderId;
    }

    public void setPlanningFolderId(PlanningFolderKey planningFolderId) {
        this.planningFolderId = planningFolderId;
    }

    public ProjectKey getProjectId() {
        return projectId;
    }

    public void setProjectId(ProjectKey projectId) {
        this.projectId = projectId;
    }

    public String getPlanningFolderPath() {
        return planningFolderPath;
    }

    public void setPlanningFolderPath(String planningFolderPath) {
        this.planningFolderPath = planningFolderPath;
    }

    public int getOpen() {
        return open;
    }

    public void setOpen(int open) {
        this.open = open;
    }

    public int getClosed() {
        return closed;
    }

    public void setClosed(int closed) {
        this.closed = closed;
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
     * Returns whatever the superclass clone produces; if that reaches Object.clone the copy is
     * shallow, so the clone shares the same key and path references as the original.
     */
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    /**
     * Returns the value of the column with the given id of PlanningFolderStatsListAlias.
     */
    public Object getColumnDataById(int columnId) {
        // The int getters are autoboxed, so numeric columns come back as Integer; for example
        // i_OPEN on a row with open set to 3 yields Integer 3. The priority columns read the
        // inherited getters, so this switch must list each priority id for the row to serve it.
        switch (columnId) {
            case PlanningFolderStatsListAlias.i_PLANNING_FOLDER_ID:
                return getPlanningFolderId();
            case PlanningFolderStatsListAlias.i_PROJECT_ID:
                return getProjectId();
            case PlanningFolderStatsListAlias.i_PLANNING_FOLDER_PATH:
                return getPlanningFolderPath();
            case PlanningFolderStatsListAlias.i_OPEN:
                return getOpen();
            case PlanningFolderStatsListAlias.i_CLOSED:
                return getClosed();
            case PlanningFolderStatsListAlias.i_OPEN_PRIORITY0:
                return getOpenPriority0();
            case PlanningFolderStatsListAlias.i_OPEN_PRIORITY1:
                return getOpenPriority1();
            case PlanningFolderStatsListAlias.i_OPEN_PRIORITY2:
                return getOpenPriority2();
            case PlanningFolderStatsListAlias.i_OPEN_PRIORITY3:
                return getOpenPriority3();
            case PlanningFolderStatsListAlias.i_OPEN_PRIORITY4:
                return getOpenPriority4();
            case PlanningFolderStatsListAlias.i_OPEN_PRIORITY5:
                return getOpenPriority5();
            case PlanningFolderStatsListAlias.i_ESTIMATED_PRIORITY0:
                return getEstimatedPriority0();
            case PlanningFolderStatsListAlias.i_ESTIMATED_PRIORITY1:
                return getEstimatedPriority1();
            case PlanningFolderStatsListAlias.i_ESTIMATED_PRIORITY2:
                return getEstimatedPriority2();
            case PlanningFolderStatsListAlias.i_ESTIMATED_PRIORITY3:
                return getEstimatedPriority3();
            case PlanningFolderStatsListAlias.i_ESTIMATED_PRIORITY4:
                return getEstimatedPriority4();
            case PlanningFolderStatsListAlias.i_ESTIMATED_PRIORITY5:
                return getEstimatedPriority5();
            case PlanningFolderStatsListAlias.i_ACTUAL_PRIORITY0:
                return getActualPriority0();
            case PlanningFolderStatsListAlias.i_ACTUAL_PRIORITY1:
                return getActualPriority1();
            case PlanningFolderStatsListAlias.i_ACTUAL_PRIORITY2:
                return getActualPriority2();
            case PlanningFolderStatsListAlias.i_ACTUAL_PRIORITY3:
                return getActualPriority3();
            case PlanningFolderStatsListAlias.i_ACTUAL_PRIORITY4:
                return getActualPriority4();
            case PlanningFolderStatsListAlias.i_ACTUAL_PRIORITY5:
                return getActualPriority5();
            case PlanningFolderStatsListAlias.i_REMAINING_PRIORITY0:
                return getRemainingPriority0();
            case PlanningFolderStatsListAlias.i_REMAINING_PRIORITY1:
                return getRemainingPriority1();
            case PlanningFolderStatsListAlias.i_REMAINING_PRIORITY2:
                return getRemainingPriority2();
            case PlanningFolderStatsListAlias.i_REMAINING_PRIORITY3:
                return getRemainingPriority3();
            case PlanningFolderStatsListAlias.i_REMAINING_PRIORITY4:
                return getRemainingPriority4();
            case PlanningFolderStatsListAlias.i_REMAINING_PRIORITY5:
                return getRemainingPriority5();
            case PlanningFolderStatsListAlias.i_STORY_POINTS_PRIORITY0:
                return getStoryPointsPriority0();
            case PlanningFolderStatsListAlias.i_STORY_POINTS_PRIORITY1:
                return getStoryPointsPriority1();
            case PlanningFolderStatsListAlias.i_STORY_POINTS_PRIORITY2:
                return getStoryPointsPriority2();
            case PlanningFolderStatsListAlias.i_STORY_POINTS_PRIORITY3:
                return getStoryPointsPriority3();
            case PlanningFolderStatsListAlias.i_STORY_POINTS_PRIORITY4:
                return getStoryPointsPriority4();
            case PlanningFolderStatsListAlias.i_STORY_POINTS_PRIORITY5:
                return getStoryPointsPriority5();
            case PlanningFolderStatsListAlias.i_OPEN_POINTS:
                return getOpenPoints();
            case PlanningFolderStatsListAlias.i_CLOSED_POINTS:
                return getClosedPoints();
            // Any id without a case above throws instead of returning null, so a caller cannot
            // mistake an unknown column for an empty value.
            default:
                throw new IllegalArgumentException("columnId: " + columnId);
        }
    }

    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        // Comparing exact classes means a subclass instance never equals a plain row even with
        // identical values, which keeps equals symmetric.
        if (object == null || getClass() != object.getClass()) {
            return false;
        }
        PlanningFolderStatsRow other = (PlanningFolderStatsRow) object;
        // Objects.equals on the int fields boxes both sides and compares values; null keys or
        // paths match only another null. The inherited priority counters are compared by
        // samePriorityStats rather than here.
        return Objects.equals(planningFolderId, other.planningFolderId) &&
                Objects.equals(projectId, other.projectId) &&
                Objects.equals(planningFolderPath, other.planningFolderPath) &&
                Objects.equals(open, other.open) &&
                Objects.equals(closed, other.closed) &&
                samePriorityStats(other) &&
                Objects.equals(openPoints, other.openPoints) &&
                Objects.equals(closedPoints, other.closedPoints);
    }

    public int hashCode() {
        // Unlike equals, this reads the inherited priority fields directly, so adding or removing
        // a priority field means changing both samePriorityStats and this list; otherwise two
        // equal rows could hash differently.
        return Objects.hash(planningFolderId, projectId, planningFolderPath, open, closed, openPriority0, openPriority1, openPriority2, openPriority3, openPriority4, openPriority5, estimatedPriority0, estimatedPriority1, estimatedPriority2, estimatedPriority3, estimatedPriority4, estimatedPriority5, actualPriority0, actualPriority1, actualPriority2, actualPriority3, actualPriority4, actualPriority5, remainingPriority0, remainingPriority1, remainingPriority2, remainingPriority3, remainingPriority4, remainingPriority5, storyPointsPriority0, storyPointsPriority1, storyPointsPriority2, storyPointsPriority3, storyPointsPriority4, storyPointsPriority5, openPoints, closedPoints);
    }

    public String toString() {
        // The inherited priority values are spliced in through priorityStatsString between closed
        // and openPoints; null keys or path print as "null".
        return "PlanningFolderStatsRow[" +
                "planningFolderId=" + planningFolderId + ", " +
                "projectId=" + projectId + ", " +
                "planningFolderPath=" + planningFolderPath + ", " +
                "open=" + open + ", " +
                "closed=" + closed + ", " +
                priorityStatsString() + ", " +
                "openPoints=" + openPoints + ", " +
                "closedPoints=" + closedPoints + "]";
    }
}
