/*
 * Holds one item's rank within a planning folder: the rank key, the item, its project, the
 * planning folder and its path, the folder it is assigned to, and a numeric rank. It is a plain
 * data row: each field has a getter and setter, and nothing is derived. The one exception is
 * setPlanningFolderPath, a second setter for the same path string field. Equality checks the
 * superclass state first and then the row's own fields in turn.
 */
package com.jalvinex.sf.server.services.core;

import com.jalvinex.sf.server.types.ItemKey;
import com.jalvinex.sf.server.types.ItemRankKey;
import com.jalvinex.sf.server.types.PlanningFolderKey;
import com.jalvinex.sf.server.types.ProjectKey;

import java.io.Serializable;

/**
 * A row of ItemRankList: the rank of an item within a planning folder.
 */
public class ItemRankRow extends CustomDataRow implements Cloneable, Serializable {

    private ItemRankKey mId;
    private ItemKey mItemId;
    private ProjectKey mProjectId;
    private PlanningFolderKey mPlanningFolderId;
    private String mPlanningFolderPathString;
    private PlanningFolderKey mAssignedPlanningFolderId;
    /**
     * A primitive long, so a row whose rank was never set reads 0 rather than null.
     */
    private long mRank;

    public ItemRankRow() {
    }

    public ItemRankKey getId() {
        return mId;
    }

    public void setId(ItemRankKey id) {
        mId = id;
    }

    public ItemKey getItemId() {
        return mItemId;
    }

    public void setItemId(ItemKey itemId) {
        mItemId = itemId;
    }

    public ProjectKey getProjectId() {
        return mProjectId;
    }

    public void setProjectId(ProjectKey projectId) {
        mProjectId = projectId;
    }

    public PlanningFolderKey getPlanningFolderId() {
        return mPlanningFolderId;
    }

    public void setPlanningFolderId(PlanningFolderKey planningFolderId) {
        mPlanningFolderId = planningFolderId;
    }

    public String getPlanningFolderPathString() {
        return mPlanningFolderPathString;
    }

    public void setPlanningFolderPathString(String planningFolderPathString) {
        mPlanningFolderPathString = planningFolderPathString;
    }

    public PlanningFolderKey getAssignedPlanningFolderId() {
        return mAssignedPlanningFolderId;
    }

    public void setAssignedPlanningFolderId(PlanningFolderKey assignedPlanningFolderId) {
        mAssignedPlanningFolderId = assignedPlanningFolderId;
    }

    public long getRank() {
        return mRank;
    }

    public void setRank(long rank) {
        mRank = rank;
    }

    /**
     * Kept apart from the planning folder path string; only its own getter and setter read or
     * write it.
     */
    private String mAssignedPlanningFolderPath;

    /**
     * Sets the planning folder path string (the query column "planningFolderPath").
     */
    public void setPlanningFolderPath(String planningFolderPath) {
        // Writes the same field as setPlanningFolderPathString, so whichever of the two runs last
        // decides what getPlanningFolderPathString returns.
        mPlanningFolderPathString = planningFolderPath;
    }

    public String getAssignedPlanningFolderPath() {
        return mAssignedPlanningFolderPath;
    }

    public void setAssignedPlanningFolderPath(String assignedPlanningFolderPath) {
        mAssignedPlanningFolderPath = assignedPlanningFolderPath;
    }

    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // The instanceof test also rejects null. Requiring super.equals as well makes the
        // inherited row state part of equality.
        if (!(o instanceof ItemRankRow) || !super.equals(o)) {
            return false;
        }
        ItemRankRow other = (ItemRankRow) o;
        // The && chain stops at the first field that differs, so later comparisons are skipped
        // once a mismatch is found.
        return DOUtil.compare(mId, other.mId) &&
                DOUtil.compare(mItemId, other.mItemId) &&
                DOUtil.compare(mProjectId, other.mProjectId) &&
                DOUtil.compare(mPlanningFolderId, other.mPlanningFolderId) &&
                DOUtil.compare(mPlanningFolderPathString, other.mPlanningFolderPathString) &&
                DOUtil.compare(mAssignedPlanningFolderId, other.mAssignedPlanningFolderId) &&
                DOUtil.compare(mRank, other.mRank);
    }

    public int hashCode() {
        // Using only the superclass hash stays consistent with equals, because equal rows must
        // already satisfy super.equals.
        return super.hashCode();
    }

    public String toString() {
        // The superclass's own text is appended last, inside the same brackets.
        return "[ItemRankRow " + "id = " + mId + ", "
                + "itemId = " + mItemId + ", "
                + "projectId = " + mProjectId + ", "
                + "planningFolderId = " + mPlanningFolderId + ", "
                + "planningFolderPathString = " + mPlanningFolderPathString + ", "
                + "assignedPlanningFolderId = " + mAssignedPlanningFolderId + ", "
                + "rank = " + mRank + ", " + super.toString() + "]";
    }
}
