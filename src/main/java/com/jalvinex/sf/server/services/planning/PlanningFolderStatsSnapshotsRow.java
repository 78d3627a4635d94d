/*
 * Holds one snapshot of a planning folder's statistics: its key, the snapshot date, open and
 * closed counts, plus the per-priority fields inherited from PlanningFolderPriorityStatsRow.
 * getColumnDataById maps every id of PlanningFolderStatsSnapshotsListAlias to the matching getter,
 * so the row can be read column by column. equals and toString cover the four own fields here and
 * delegate the inherited ones to samePriorityStats and priorityStatsString. hashCode instead lists
 * the inherited fields directly.
 */
package com.jalvinex.sf.server.services.planning;

import com.jalvinex.sf.server.types.PlanningFolderKey;
import java.io.Serializable;
import java.util.Date;
import java.util.Objects;

/**
 * One row of a PlanningFolderStatsSnapshotsList.
 */
public class PlanningFolderStatsSnapshotsRow extends PlanningFolderPriorityStatsRow implements Cloneable, Serializable {

    /**
     * This field is null until setPlanningFolderId is called, and equals and hashCode accept null
     * here through Objects.
     */
    private PlanningFolderKey planningFolderId;
    private Date snapshotDate;
    /**
     * Primitive counts default to 0, so a new row reports 0 for open and closed before any setter
     * runs.
     */
    private int open;
    private int closed;

    public PlanningFolderStatsSnapshotsRow() {
    }

    public PlanningFolderKey getPlanningFolderId() {
        return planningFolderId;
    }

    public void setPlanningFolderId(PlanningFolderKey planningFolderId) {
        this.planningFolderId = planningFolderId;
    }

    /**
     * Returns the stored Date object itself, not a copy, so a caller who mutates it changes this
     * row and its hashCode.
     */
    public Date getSnapshotDate() {
        return snapshotDate;
    }

    public void setSnapshotDate(Date snapshotDate) {
        this.snapshotDate = snapshotDate;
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

    /**
     * The copy is shallow. Nothing here copies the private key or Date, so the clone shares those
     * objects with this row. Give a clone its own date through setSnapshotDate rather than by
     * mutating the shared Date.
     */
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    /**
     * Returns the value of the column with the given id of PlanningFolderStatsSnapshotsListAlias.
     */
    public Object getColumnDataById(int columnId) {
        // The alias constants are compile-time values, which lets them serve as case labels. The
        // int getters autobox, so id 2 returns an Integer holding getOpen(). Any id the alias does
        // not define, such as 34 or -1, reaches default and throws.
        switch (columnId) {
            case PlanningFolderStatsSnapshotsListAlias.i_PLANNING_FOLDER_ID:
                return getPlanningFolderId();
            case PlanningFolderStatsSnapshotsListAlias.i_SNAPSHOT_DATE:
                return getSnapshotDate();
            case PlanningFolderStatsSnapshotsListAlias.i_OPEN:
                return getOpen();
            case PlanningFolderStatsSnapshotsListAlias.i_CLOSED:
                return getClosed();
            case PlanningFolderStatsSnapshotsListAlias.i_OPEN_PRIORITY0:
                return getOpenPriority0();
            case PlanningFolderStatsSnapshotsListAlias.i_OPEN_PRIORITY1:
                return getOpenPriority1();
            case PlanningFolderStatsSnapshotsListAlias.i_OPEN_PRIORITY2:
                return getOpenPriority2();
            case PlanningFolderStatsSnapshotsListAlias.i_OPEN_PRIORITY3:
                return getOpenPriority3();
            case PlanningFolderStatsSnapshotsListAlias.i_OPEN_PRIORITY4:
                return getOpenPriority4();
            case PlanningFolderStatsSnapshotsListAlias.i_OPEN_PRIORITY5:
                return getOpenPriority5();
            case PlanningFolderStatsSnapshotsListAlias.i_ESTIMATED_PRIORITY0:
                return getEstimatedPriority0();
            case PlanningFolderStatsSnapshotsListAlias.i_ESTIMATED_PRIORITY1:
                return getEstimatedPriority1();
            case PlanningFolderStatsSnapshotsListAlias.i_ESTIMATED_PRIORITY2:
                return getEstimatedPriority2();
            case PlanningFolderStatsSnapshotsListAlias.i_ESTIMATED_PRIORITY3:
                return getEstimatedPriority3();
            case PlanningFolderStatsSnapshotsListAlias.i_ESTIMATED_PRIORITY4:
                return getEstimatedPriority4();
            case PlanningFolderStatsSnapshotsListAlias.i_ESTIMATED_PRIORITY5:
                return getEstimatedPriority5();
            case PlanningFolderStatsSnapshotsListAlias.i_ACTUAL_PRIORITY0:
                return getActualPriority0();
            case PlanningFolderStatsSnapshotsListAlias.i_ACTUAL_PRIORITY1:
                return getActualPriority1();
            case PlanningFolderStatsSnapshotsListAlias.i_ACTUAL_PRIORITY2:
                return getActualPriority2();
            case PlanningFolderStatsSnapshotsListAlias.i_ACTUAL_PRIORITY3:
                return getActualPriority3();
            case PlanningFolderStatsSnapshotsListAlias.i_ACTUAL_PRIORITY4:
                return getActualPriority4();
            case PlanningFolderStatsSnapshotsListAlias.i_ACTUAL_PRIORITY5:
                return getActualPriority5();
            case PlanningFolderStatsSnapshotsListAlias.i_REMAINING_PRIORITY0:
                return getRemainingPriority0();
            case PlanningFolderStatsSnapshotsListAlias.i_REMAINING_PRIORITY1:
                return getRemainingPriority1();
            case PlanningFolderStatsSnapshotsListAlias.i_REMAINING_PRIORITY2:
                return getRemainingPriority2();
            case PlanningFolderStatsSnapshotsListAlias.i_REMAINING_PRIORITY3:
                return getRemainingPriority3();
            case PlanningFolderStatsSnapshotsListAlias.i_REMAINING_PRIORITY4:
                return getRemainingPriority4();
            case PlanningFolderStatsSnapshotsListAlias.i_REMAINING_PRIORITY5:
                return getRemainingPriority5();
            case PlanningFolderStatsSnapshotsListAlias.i_STORY_POINTS_PRIORITY0:
                return getStoryPointsPriority0();
            case PlanningFolderStatsSnapshotsListAlias.i_STORY_POINTS_PRIORITY1:
                return getStoryPointsPriority1();
            case PlanningFolderStatsSnapshotsListAlias.i_STORY_POINTS_PRIORITY2:
                return getStoryPointsPriority2();
            case PlanningFolderStatsSnapshotsListAlias.i_STORY_POINTS_PRIORITY3:
                return getStoryPointsPriority3();
            case PlanningFolderStatsSnapshotsListAlias.i_STORY_POINTS_PRIORITY4:
                return getStoryPointsPriority4();
            case PlanningFolderStatsSnapshotsListAlias.i_STORY_POINTS_PRIORITY5:
                return getStoryPointsPriority5();
            default:
                throw new IllegalArgumentException("columnId: " + columnId);
        }
    }

    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        // Comparing getClass rather than using instanceof means a subclass instance never equals a
        // plain row, even with identical fields, which keeps equals symmetric.
        if (object == null || getClass() != object.getClass()) {
            return false;
        }
        PlanningFolderStatsSnapshotsRow other = (PlanningFolderStatsSnapshotsRow) object;
        // Objects.equals on the int fields boxes both sides and compares values, so it acts like
        // ==. The inherited fields are compared only by samePriorityStats.
        return Objects.equals(planningFolderId, other.planningFolderId) &&
                Objects.equals(snapshotDate, other.snapshotDate) &&
                Objects.equals(open, other.open) &&
                Objects.equals(closed, other.closed) &&
                samePriorityStats(other);
    }

    public int hashCode() {
        // Objects.hash names the inherited priority fields directly, so hashCode agrees with
        // equals only while samePriorityStats compares exactly these thirty fields. A field added
        // to either side must be added to the other.
        return Objects.hash(planningFolderId, snapshotDate, open, closed, openPriority0, openPriority1, openPriority2, openPriority3, openPriority4, openPriority5, estimatedPriority0, estimatedPriority1, estimatedPriority2, estimatedPriority3, estimatedPriority4, estimatedPriority5, actualPriority0, actualPriority1, actualPriority2, actualPriority3, actualPriority4, actualPriority5, remainingPriority0, remainingPriority1, remainingPriority2, remainingPriority3, remainingPriority4, remainingPriority5, storyPointsPriority0, storyPointsPriority1, storyPointsPriority2, storyPointsPriority3, storyPointsPriority4, storyPointsPriority5);
    }

    public String toString() {
        // snapshotDate prints via Date.toString, and null fields print as "null".
        return "PlanningFolderStatsSnapshotsRow[" +
                "planningFolderId=" + planningFolderId + ", " +
                "snapshotDate=" + snapshotDate + ", " +
                "open=" + open + ", " +
                "closed=" + closed + ", " +
                priorityStatsString() + "]";
    }
}
