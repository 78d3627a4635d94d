/*
 * Carries one rank change through the ranking steps and the rank event. The keys and the planning
 * folder path are fixed at construction, while ranks, direction, assignment and reference path are
 * filled in later by setters. Values set through setAdditionalInfo read as their defaults (0,
 * false, null) until that call, so readers must come after it. Because it is Serializable to
 * travel with the event, any field added must be of a serializable type or transient.
 */
package com.jalvinex.sf.server.apps.tracker;

import com.jalvinex.sf.server.services.planning.PlanningFolderDO;
import com.jalvinex.sf.server.types.FolderPath;
import com.jalvinex.sf.server.types.ItemKey;
import com.jalvinex.sf.server.types.PlanningFolderKey;

import java.io.Serializable;

/**
 * What a rank change of an artifact in a planning folder is about: the artifact, its new
 * neighbours and their ranks, the planning folder it is ranked in and the one it is assigned to.
 * It is handed from step to step while the ranks of the ancestor and descendant folders are
 * brought in line, and carried by the rank event.
 */
public class ChangeRankInfo implements Serializable {

    private final PlanningFolderKey mPlanningFolderKey;
    private final FolderPath mPlanningFolderPath;
    private final String mProjectId;
    private final ItemKey mArtfToRankKey;
    /**
     * The neighbour on each side, as the constructor received it; null means no neighbour on that
     * side.
     */
    private final ItemKey mArtifactBeforeKey;
    private final ItemKey mArtifactAfterKey;

    /** -1 while the artifact has no neighbour on that side. */
    private long mArtfBeforeRank = -1;
    private long mArtfAfterRank = -1;

    /**
     * The artifact's rank before the change, or 0 until setAdditionalInfo runs.
     */
    private long mCurrentRank;
    /**
     * Tells whether the rank being changed is the row with no planning folder rather than a row of
     * mPlanningFolderKey.
     */
    private boolean mUseSemiUniversalNumber;
    private PlanningFolderKey mAssignedPlanningFolderKey;
    /**
     * Null until setFolderPathReferenceArtifact is called; no constructor parameter sets it.
     */
    private FolderPath mFolderPathReferenceArtifact;
    /**
     * False by default, that is, the artifact is treated as moving up until setFromAbove changes
     * it.
     */
    private boolean mFromAbove;
    /**
     * False unless setPfAssignmentChange marks the change as caused by a planning folder
     * reassignment.
     */
    private boolean mPfAssignmentChange;

    /**
     * @param planningFolder the planning folder the artifact is ranked in
     * @param projectId      id of the project of the planning folder
     * @param artfToRank     the artifact being ranked
     * @param artfBefore     the item the artifact is put after, or null
     * @param artfAfter      the item the artifact is put before, or null
     */
    public ChangeRankInfo(PlanningFolderDO planningFolder, String projectId, ItemKey artfToRank,
                          ItemKey artfBefore, ItemKey artfAfter) {
        // Only the key and the path of the planning folder are kept; the PlanningFolderDO itself
        // is not stored.
        mPlanningFolderKey = planningFolder.key();
        mPlanningFolderPath = planningFolder.getPath();
        mProjectId = projectId;
        mArtfToRankKey = artfToRank;
        mArtifactBeforeKey = artfBefore;
        mArtifactAfterKey = artfAfter;
    }

    /**
     * Sets what is known once the new rank is worked out.
     *
     * @param currentRank            the rank the artifact had before the change
     * @param useSemiUniversalNumber whether the artifact's rank is the semi-universal one
     * @param assignedPlanningFolder the planning folder the artifact is assigned to
     */
    public void setAdditionalInfo(long currentRank, boolean useSemiUniversalNumber, PlanningFolderDO assignedPlanningFolder) {
        mCurrentRank = currentRank;
        mUseSemiUniversalNumber = useSemiUniversalNumber;
        // assignedPlanningFolder must not be null, since key() is called on it, and only its key
        // is kept.
        mAssignedPlanningFolderKey = assignedPlanningFolder.key();
    }

    public PlanningFolderKey getPlanningFolderKey() {
        return mPlanningFolderKey;
    }

    public FolderPath getPlanningFolderPath() {
        return mPlanningFolderPath;
    }

    public String getProjectId() {
        return mProjectId;
    }

    public ItemKey getArtfToRankKey() {
        return mArtfToRankKey;
    }

    public ItemKey getArtifactBeforeKey() {
        return mArtifactBeforeKey;
    }

    public ItemKey getArtifactAfterKey() {
        return mArtifactAfterKey;
    }

    public long getArtfBeforeRank() {
        return mArtfBeforeRank;
    }

    public void setArtfBeforeRank(long artfBeforeRank) {
        mArtfBeforeRank = artfBeforeRank;
    }

    public long getArtfAfterRank() {
        return mArtfAfterRank;
    }

    public void setArtfAfterRank(long artfAfterRank) {
        mArtfAfterRank = artfAfterRank;
    }

    public long getCurrentRank() {
        return mCurrentRank;
    }

    public boolean useSemiUniversalNumber() {
        return mUseSemiUniversalNumber;
    }

    public PlanningFolderKey getAssignedPlanningFolderKey() {
        return mAssignedPlanningFolderKey;
    }

    public FolderPath getFolderPathReferenceArtifact() {
        return mFolderPathReferenceArtifact;
    }

    public void setFolderPathReferenceArtifact(FolderPath folderPathReferenceArtifact) {
        mFolderPathReferenceArtifact = folderPathReferenceArtifact;
    }

    /**
     * @return whether the artifact comes from above its new place (it had a smaller rank)
     */
    public boolean isFromAbove() {
        return mFromAbove;
    }

    public void setFromAbove(boolean fromAbove) {
        mFromAbove = fromAbove;
    }

    /**
     * @return whether the change comes from assigning the artifact to another planning folder
     */
    public boolean isPfAssignmentChange() {
        return mPfAssignmentChange;
    }

    public void setPfAssignmentChange(boolean pfAssignmentChange) {
        mPfAssignmentChange = pfAssignmentChange;
    }
}
