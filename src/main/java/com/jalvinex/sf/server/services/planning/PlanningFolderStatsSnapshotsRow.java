package com.jalvinex.sf.server.services.planning;

import com.jalvinex.sf.server.services.core.CustomDataRow;
import com.jalvinex.sf.server.types.PlanningFolderKey;
import java.io.Serializable;
import java.util.Date;
import java.util.Objects;

/**
 * One row of a PlanningFolderStatsSnapshotsList.
 */
public class PlanningFolderStatsSnapshotsRow extends CustomDataRow implements Cloneable, Serializable {

    private PlanningFolderKey planningFolderId;
    private Date snapshotDate;
    private int open;
    private int closed;
    private int openPriority0;
    private int openPriority1;
    private int openPriority2;
    private int openPriority3;
    private int openPriority4;
    private int openPriority5;
    private int estimatedPriority0;
    private int estimatedPriority1;
    private int estimatedPriority2;
    private int estimatedPriority3;
    private int estimatedPriority4;
    private int estimatedPriority5;
    private int actualPriority0;
    private int actualPriority1;
    private int actualPriority2;
    private int actualPriority3;
    private int actualPriority4;
    private int actualPriority5;
    private int remainingPriority0;
    private int remainingPriority1;
    private int remainingPriority2;
    private int remainingPriority3;
    private int remainingPriority4;
    private int remainingPriority5;
    private int storyPointsPriority0;
    private int storyPointsPriority1;
    private int storyPointsPriority2;
    private int storyPointsPriority3;
    private int storyPointsPriority4;
    private int storyPointsPriority5;

    public PlanningFolderStatsSnapshotsRow() {
    }

    public PlanningFolderKey getPlanningFolderId() {
        return planningFolderId;
    }

    public void setPlanningFolderId(PlanningFolderKey planningFolderId) {
        this.planningFolderId = planningFolderId;
    }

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

    public int getOpenPriority0() {
        return openPriority0;
    }

    public void setOpenPriority0(int openPriority0) {
        this.openPriority0 = openPriority0;
    }

    public int getOpenPriority1() {
        return openPriority1;
    }

    public void setOpenPriority1(int openPriority1) {
        this.openPriority1 = openPriority1;
    }

    public int getOpenPriority2() {
        return openPriority2;
    }

    public void setOpenPriority2(int openPriority2) {
        this.openPriority2 = openPriority2;
    }

    public int getOpenPriority3() {
        return openPriority3;
    }

    public void setOpenPriority3(int openPriority3) {
        this.openPriority3 = openPriority3;
    }

    public int getOpenPriority4() {
        return openPriority4;
    }

    public void setOpenPriority4(int openPriority4) {
        this.openPriority4 = openPriority4;
    }

    public int getOpenPriority5() {
        return openPriority5;
    }

    public void setOpenPriority5(int openPriority5) {
        this.openPriority5 = openPriority5;
    }

    public int getEstimatedPriority0() {
        return estimatedPriority0;
    }

    public void setEstimatedPriority0(int estimatedPriority0) {
        this.estimatedPriority0 = estimatedPriority0;
    }

    public int getEstimatedPriority1() {
        return estimatedPriority1;
    }

    public void setEstimatedPriority1(int estimatedPriority1) {
        this.estimatedPriority1 = estimatedPriority1;
    }

    public int getEstimatedPriority2() {
        return estimatedPriority2;
    }

    public void setEstimatedPriority2(int estimatedPriority2) {
        this.estimatedPriority2 = estimatedPriority2;
    }

    public int getEstimatedPriority3() {
        return estimatedPriority3;
    }

    public void setEstimatedPriority3(int estimatedPriority3) {
        this.estimatedPriority3 = estimatedPriority3;
    }

    public int getEstimatedPriority4() {
        return estimatedPriority4;
    }

    public void setEstimatedPriority4(int estimatedPriority4) {
        this.estimatedPriority4 = estimatedPriority4;
    }

    public int getEstimatedPriority5() {
        return estimatedPriority5;
    }

    public void setEstimatedPriority5(int estimatedPriority5) {
        this.estimatedPriority5 = estimatedPriority5;
    }

    public int getActualPriority0() {
        return actualPriority0;
    }

    public void setActualPriority0(int actualPriority0) {
        this.actualPriority0 = actualPriority0;
    }

    public int getActualPriority1() {
        return actualPriority1;
    }

    public void setActualPriority1(int actualPriority1) {
        this.actualPriority1 = actualPriority1;
    }

    public int getActualPriority2() {
        return actualPriority2;
    }

    public void setActualPriority2(int actualPriority2) {
        this.actualPriority2 = actualPriority2;
    }

    public int getActualPriority3() {
        return actualPriority3;
    }

    public void setActualPriority3(int actualPriority3) {
        this.actualPriority3 = actualPriority3;
    }

    public int getActualPriority4() {
        return actualPriority4;
    }

    public void setActualPriority4(int actualPriority4) {
        this.actualPriority4 = actualPriority4;
    }

    public int getActualPriority5() {
        return actualPriority5;
    }

    public void setActualPriority5(int actualPriority5) {
        this.actualPriority5 = actualPriority5;
    }

    public int getRemainingPriority0() {
        return remainingPriority0;
    }

    public void setRemainingPriority0(int remainingPriority0) {
        this.remainingPriority0 = remainingPriority0;
    }

    public int getRemainingPriority1() {
        return remainingPriority1;
    }

    public void setRemainingPriority1(int remainingPriority1) {
        this.remainingPriority1 = remainingPriority1;
    }

    public int getRemainingPriority2() {
        return remainingPriority2;
    }

    public void setRemainingPriority2(int remainingPriority2) {
        this.remainingPriority2 = remainingPriority2;
    }

    public int getRemainingPriority3() {
        return remainingPriority3;
    }

    public void setRemainingPriority3(int remainingPriority3) {
        this.remainingPriority3 = remainingPriority3;
    }

    public int getRemainingPriority4() {
        return remainingPriority4;
    }

    public void setRemainingPriority4(int remainingPriority4) {
        this.remainingPriority4 = remainingPriority4;
    }

    public int getRemainingPriority5() {
        return remainingPriority5;
    }

    public void setRemainingPriority5(int remainingPriority5) {
        this.remainingPriority5 = remainingPriority5;
    }

    public int getStoryPointsPriority0() {
        return storyPointsPriority0;
    }

    public void setStoryPointsPriority0(int storyPointsPriority0) {
        this.storyPointsPriority0 = storyPointsPriority0;
    }

    public int getStoryPointsPriority1() {
        return storyPointsPriority1;
    }

    public void setStoryPointsPriority1(int storyPointsPriority1) {
        this.storyPointsPriority1 = storyPointsPriority1;
    }

    public int getStoryPointsPriority2() {
        return storyPointsPriority2;
    }

    public void setStoryPointsPriority2(int storyPointsPriority2) {
        this.storyPointsPriority2 = storyPointsPriority2;
    }

    public int getStoryPointsPriority3() {
        return storyPointsPriority3;
    }

    public void setStoryPointsPriority3(int storyPointsPriority3) {
        this.storyPointsPriority3 = storyPointsPriority3;
    }

    public int getStoryPointsPriority4() {
        return storyPointsPriority4;
    }

    public void setStoryPointsPriority4(int storyPointsPriority4) {
        this.storyPointsPriority4 = storyPointsPriority4;
    }

    public int getStoryPointsPriority5() {
        return storyPointsPriority5;
    }

    public void setStoryPointsPriority5(int storyPointsPriority5) {
        this.storyPointsPriority5 = storyPointsPriority5;
    }

    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    /**
     * Returns the value of the column with the given id of PlanningFolderStatsSnapshotsListAlias.
     */
    public Object getColumnDataById(int columnId) {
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
        if (object == null || getClass() != object.getClass()) {
            return false;
        }
        PlanningFolderStatsSnapshotsRow other = (PlanningFolderStatsSnapshotsRow) object;
        return Objects.equals(planningFolderId, other.planningFolderId) &&
                Objects.equals(snapshotDate, other.snapshotDate) &&
                Objects.equals(open, other.open) &&
                Objects.equals(closed, other.closed) &&
                Objects.equals(openPriority0, other.openPriority0) &&
                Objects.equals(openPriority1, other.openPriority1) &&
                Objects.equals(openPriority2, other.openPriority2) &&
                Objects.equals(openPriority3, other.openPriority3) &&
                Objects.equals(openPriority4, other.openPriority4) &&
                Objects.equals(openPriority5, other.openPriority5) &&
                Objects.equals(estimatedPriority0, other.estimatedPriority0) &&
                Objects.equals(estimatedPriority1, other.estimatedPriority1) &&
                Objects.equals(estimatedPriority2, other.estimatedPriority2) &&
                Objects.equals(estimatedPriority3, other.estimatedPriority3) &&
                Objects.equals(estimatedPriority4, other.estimatedPriority4) &&
                Objects.equals(estimatedPriority5, other.estimatedPriority5) &&
                Objects.equals(actualPriority0, other.actualPriority0) &&
                Objects.equals(actualPriority1, other.actualPriority1) &&
                Objects.equals(actualPriority2, other.actualPriority2) &&
                Objects.equals(actualPriority3, other.actualPriority3) &&
                Objects.equals(actualPriority4, other.actualPriority4) &&
                Objects.equals(actualPriority5, other.actualPriority5) &&
                Objects.equals(remainingPriority0, other.remainingPriority0) &&
                Objects.equals(remainingPriority1, other.remainingPriority1) &&
                Objects.equals(remainingPriority2, other.remainingPriority2) &&
                Objects.equals(remainingPriority3, other.remainingPriority3) &&
                Objects.equals(remainingPriority4, other.remainingPriority4) &&
                Objects.equals(remainingPriority5, other.remainingPriority5) &&
                Objects.equals(storyPointsPriority0, other.storyPointsPriority0) &&
                Objects.equals(storyPointsPriority1, other.storyPointsPriority1) &&
                Objects.equals(storyPointsPriority2, other.storyPointsPriority2) &&
                Objects.equals(storyPointsPriority3, other.storyPointsPriority3) &&
                Objects.equals(storyPointsPriority4, other.storyPointsPriority4) &&
                Objects.equals(storyPointsPriority5, other.storyPointsPriority5);
    }

    public int hashCode() {
        return Objects.hash(planningFolderId, snapshotDate, open, closed, openPriority0, openPriority1, openPriority2, openPriority3, openPriority4, openPriority5, estimatedPriority0, estimatedPriority1, estimatedPriority2, estimatedPriority3, estimatedPriority4, estimatedPriority5, actualPriority0, actualPriority1, actualPriority2, actualPriority3, actualPriority4, actualPriority5, remainingPriority0, remainingPriority1, remainingPriority2, remainingPriority3, remainingPriority4, remainingPriority5, storyPointsPriority0, storyPointsPriority1, storyPointsPriority2, storyPointsPriority3, storyPointsPriority4, storyPointsPriority5);
    }

    public String toString() {
        return "PlanningFolderStatsSnapshotsRow[" +
                "planningFolderId=" + planningFolderId + ", " +
                "snapshotDate=" + snapshotDate + ", " +
                "open=" + open + ", " +
                "closed=" + closed + ", " +
                "openPriority0=" + openPriority0 + ", " +
                "openPriority1=" + openPriority1 + ", " +
                "openPriority2=" + openPriority2 + ", " +
                "openPriority3=" + openPriority3 + ", " +
                "openPriority4=" + openPriority4 + ", " +
                "openPriority5=" + openPriority5 + ", " +
                "estimatedPriority0=" + estimatedPriority0 + ", " +
                "estimatedPriority1=" + estimatedPriority1 + ", " +
                "estimatedPriority2=" + estimatedPriority2 + ", " +
                "estimatedPriority3=" + estimatedPriority3 + ", " +
                "estimatedPriority4=" + estimatedPriority4 + ", " +
                "estimatedPriority5=" + estimatedPriority5 + ", " +
                "actualPriority0=" + actualPriority0 + ", " +
                "actualPriority1=" + actualPriority1 + ", " +
                "actualPriority2=" + actualPriority2 + ", " +
                "actualPriority3=" + actualPriority3 + ", " +
                "actualPriority4=" + actualPriority4 + ", " +
                "actualPriority5=" + actualPriority5 + ", " +
                "remainingPriority0=" + remainingPriority0 + ", " +
                "remainingPriority1=" + remainingPriority1 + ", " +
                "remainingPriority2=" + remainingPriority2 + ", " +
                "remainingPriority3=" + remainingPriority3 + ", " +
                "remainingPriority4=" + remainingPriority4 + ", " +
                "remainingPriority5=" + remainingPriority5 + ", " +
                "storyPointsPriority0=" + storyPointsPriority0 + ", " +
                "storyPointsPriority1=" + storyPointsPriority1 + ", " +
                "storyPointsPriority2=" + storyPointsPriority2 + ", " +
                "storyPointsPriority3=" + storyPointsPriority3 + ", " +
                "storyPointsPriority4=" + storyPointsPriority4 + ", " +
                "storyPointsPriority5=" + storyPointsPriority5 + "]";
    }
}
