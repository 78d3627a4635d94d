/*
 * Holds one item's rank within a planning folder, together with the project and the planning
 * folder the item is assigned to, as a plain value object. Equals compares all five fields,
 * hashCode uses only the item id, and clone makes a field-by-field copy.
 */
package com.jalvinex.sf.server.services.core;

import com.jalvinex.sf.server.types.ItemKey;
import com.jalvinex.sf.server.types.PlanningFolderKey;
import com.jalvinex.sf.server.types.ProjectKey;

import java.io.Serializable;

/**
 * The rank of an item (an artifact) within a planning folder: the item, its project, the planning
 * folder the rank is kept in, the planning folder the item is assigned to, and the rank value
 * (lower ranks come first).
 */
public class ItemRankDO implements Cloneable, Serializable {

    private ItemKey mItemtId;
    private ProjectKey mProjectId;
    private PlanningFolderKey mPlanningFolderId;
    private PlanningFolderKey mAssignedPlanningFolderId;
    /**
     * This is a primitive long, so a rank that was never set reads as 0 rather than null.
     */
    private long mRank;

    public ItemRankDO() {
    }

    public ItemKey getItemtId() {
        return mItemtId;
    }

    public void setItemtId(ItemKey itemtId) {
        mItemtId = itemtId;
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

    public Object clone() throws CloneNotSupportedException {
        // The copy refers to the same key objects as the original; only the rank is a copied
        // primitive.
        return super.clone();
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ItemRankDO) || false) {
            return false;
        }
        ItemRankDO other = (ItemRankDO) o;
        // All five fields must match, so two records for the same item in different planning
        // folders, or with ranks 3 and 4, are not equal.
        return DOUtil.compare(mItemtId, other.mItemtId) &&
                DOUtil.compare(mProjectId, other.mProjectId) &&
                DOUtil.compare(mPlanningFolderId, other.mPlanningFolderId) &&
                DOUtil.compare(mAssignedPlanningFolderId, other.mAssignedPlanningFolderId) &&
                DOUtil.compare(mRank, other.mRank);
    }

    public int hashCode() {
        // Hashes only the item id, which equals also compares, so equal records share a hash.
        // Records of one item in several folders all land in one bucket, and a null id hashes to
        // 0.
        return mItemtId == null ? 0 : mItemtId.hashCode();
    }

    public String toString() {
        return "[ItemRankDO " + "itemtId = " + mItemtId + ", "
                + "projectId = " + mProjectId + ", "
                + "planningFolderId = " + mPlanningFolderId + ", "
                + "assignedPlanningFolderId = " + mAssignedPlanningFolderId + ", "
                + "rank = " + mRank + "]";
    }
}
