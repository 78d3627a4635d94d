/*
 * Collects the values of an artifact history record through chained setters and turns them into a
 * new ArtifactHistoryDO on build. Each setter only stores its argument in a matching field and
 * returns this builder, so calls can be chained in any order. build then copies every stored field
 * onto a fresh object. The copy constructor seeds the builder from an existing object, so a caller
 * can change a few fields and build a modified copy. Fields never set keep Java defaults: null for
 * references, 0 for the int counts and false for autosumming.
 */
package com.jalvinex.sf.server.services.etl;

import com.jalvinex.sf.server.types.ArtifactHistoryKey;
import com.jalvinex.sf.server.types.FolderKey;
import com.jalvinex.sf.server.types.ObjectKey;
import com.jalvinex.sf.server.types.PlanningFolderKey;
import com.jalvinex.sf.server.types.ProjectKey;
import com.jalvinex.sf.server.types.ReleaseKey;

import java.util.Date;

public final  class ArtifactHistoryDOBuilder {

    private String mTitle;

    private String mCreatedBy;

    private String mLastModifiedBy;

    private Date mCreatedDate;

    private Date mLastModifiedDate;
    private String mOperation;
    private String mAssignedTo;
    /**
     * The int and boolean fields cannot hold null, so an unset priority, effort or points value
     * reaches the built object as 0 and an unset autosumming as false, the same as an explicit 0
     * or false.
     */
    private int mPriority;
    private String mGroupId;
    private String mCategoryId;
    private String mStatusId;
    private String mCustomerId;
    private int mEstimatedEffort;
    private int mActualEffort;
    private int mRemainingEffort;
    private boolean mAutosumming;
    private int mPoints;
    /**
     * The key-typed and Date fields hold the references passed in; the builder keeps no copy of
     * its own.
     */
    private ReleaseKey mReleaseId;
    private ReleaseKey mResolvedReleaseId;
    private PlanningFolderKey mPlanningFolderId;
    private FolderKey mFolderId;
    private ProjectKey mProjectId;
    private ObjectKey mArtifactId;

    /**
     * Starts with every reference null and every number 0, so calling build straight away yields
     * an object whose only filled value is the id that build assigns.
     */
    public  ArtifactHistoryDOBuilder()
    {

    }
    /**
     * Copies 23 fields from the given object through the public setters. Its id is not copied, so
     * a later build gets its id from build instead. Passing null throws NullPointerException on
     * the first getter call.
     */
    public ArtifactHistoryDOBuilder(ArtifactHistoryDO artifactHistoryDO) {
        title(artifactHistoryDO.getTitle());
        createdBy(artifactHistoryDO.getCreatedBy());
        lastModifiedBy(artifactHistoryDO.getLastModifiedBy());
        lastModifiedDate(artifactHistoryDO.getLastModifiedDate());
        createdDate(artifactHistoryDO.getCreatedDate());
        operation(artifactHistoryDO.getOperation());
        assignedTo(artifactHistoryDO.getAssignedTo());
        priority(artifactHistoryDO.getPriority());
        groupId(artifactHistoryDO.getGroupId());
        categoryId(artifactHistoryDO.getCategoryId());
        statusId(artifactHistoryDO.getStatusId());
        customerId(artifactHistoryDO.getCustomerId());
        estimatedEffort(artifactHistoryDO.getEstimatedEffort());
        actualEffort(artifactHistoryDO.getActualEffort());
        remainingEffort(artifactHistoryDO.getRemainingEffort());
        autosumming(artifactHistoryDO.getAutosumming());
        points(artifactHistoryDO.getPoints());
        releaseId(artifactHistoryDO.getReleaseId());
        resolvedReleaseId(artifactHistoryDO.getResolvedReleaseId());
        planningFolderId(artifactHistoryDO.getPlanningFolderId());
        folderId(artifactHistoryDO.getFolderId());
        projectId(artifactHistoryDO.getProjectId());
        artifactId(artifactHistoryDO.getArtifactId());
    }

    /**
     * Every setter follows this pattern: store the argument unchanged, null included, and return
     * this so calls chain, for example new
     * ArtifactHistoryDOBuilder().title(t).priority(2).build().
     */
    public ArtifactHistoryDOBuilder title(String title) {
        mTitle = title;
        return this;
    }

    public ArtifactHistoryDOBuilder createdBy(String createdBy) {
        mCreatedBy = createdBy;
        return this;
    }

    public ArtifactHistoryDOBuilder lastModifiedBy(String lastModifiedBy) {
        mLastModifiedBy = lastModifiedBy;
        return this;
    }

    public ArtifactHistoryDOBuilder createdDate(Date createdDate) {
        mCreatedDate = createdDate;
        return this;
    }

    public ArtifactHistoryDOBuilder lastModifiedDate(Date lastModifiedDate) {
        mLastModifiedDate = lastModifiedDate;
        return this;
    }


    public ArtifactHistoryDOBuilder operation(String operation) {
        mOperation = operation;
        return this;
    }
    public ArtifactHistoryDOBuilder assignedTo(String assignedTo) {
        mAssignedTo = assignedTo;
        return this;
    }

    public ArtifactHistoryDOBuilder priority(int priority) {
        mPriority = priority;
        return this;
    }

    public ArtifactHistoryDOBuilder groupId(String groupId) {
        mGroupId = groupId;
        return this;
    }

    public ArtifactHistoryDOBuilder categoryId(String categoryId) {
        mCategoryId = categoryId;
        return this;
    }

    public ArtifactHistoryDOBuilder statusId(String statusId) {
        mStatusId = statusId;
        return this;
    }

    public ArtifactHistoryDOBuilder customerId(String customerId) {
        mCustomerId = customerId;
        return this;
    }

    public ArtifactHistoryDOBuilder estimatedEffort(int estimatedEffort) {
        mEstimatedEffort = estimatedEffort;
        return this;
    }

    public ArtifactHistoryDOBuilder actualEffort(int actualEffort) {
        mActualEffort = actualEffort;
        return this;
    }

    public ArtifactHistoryDOBuilder remainingEffort(int remainingEffort) {
        mRemainingEffort = remainingEffort;
        return this;
    }

    public ArtifactHistoryDOBuilder autosumming(boolean autosumming) {
        mAutosumming = autosumming;
        return this;
    }

    public ArtifactHistoryDOBuilder points(int points) {
        mPoints = points;
        return this;
    }

    public ArtifactHistoryDOBuilder releaseId(ReleaseKey releaseId) {
        mReleaseId = releaseId;
        return this;
    }

    public ArtifactHistoryDOBuilder resolvedReleaseId(ReleaseKey resolvedReleaseId) {
        mResolvedReleaseId = resolvedReleaseId;
        return this;
    }

    public ArtifactHistoryDOBuilder planningFolderId(PlanningFolderKey planningFolderId) {
        mPlanningFolderId = planningFolderId;
        return this;
    }

    public ArtifactHistoryDOBuilder folderId(FolderKey folderId) {
        mFolderId = folderId;
        return this;
    }

    public ArtifactHistoryDOBuilder  projectId(ProjectKey projectId) {
        mProjectId = projectId;
        return this;
    }

    public ArtifactHistoryDOBuilder artifactId(ObjectKey artifactId) {
        mArtifactId = artifactId;
        return this;
    }

    /**
     * Creates a new ArtifactHistoryDO on every call and leaves the builder's fields untouched. The
     * same builder can therefore be built again or adjusted between builds, and two builds give
     * two distinct objects with equal field values.
     */
    public  ArtifactHistoryDO build() {
        ArtifactHistoryDO artifactHistoryDO = new ArtifactHistoryDO();
        // The id is filled only when the new object has none, using a key made from a fixed
        // string. Every object from this builder that arrives without an id therefore shares that
        // same key value.
        if(artifactHistoryDO.getId() == null) {
            artifactHistoryDO.setId(new ArtifactHistoryKey("artfhis0000"));
        }
        artifactHistoryDO.setTitle(mTitle);
        artifactHistoryDO.setCreatedBy(mCreatedBy);
        artifactHistoryDO.setLastModifiedBy(mLastModifiedBy);
        artifactHistoryDO.setCreatedDate(mCreatedDate);
        artifactHistoryDO.setLastModifiedDate(mLastModifiedDate);
        artifactHistoryDO.setAssignedTo(mAssignedTo);
        artifactHistoryDO.setPriority(mPriority);
        artifactHistoryDO.setGroupId(mGroupId);
        artifactHistoryDO.setCategoryId(mCategoryId);
        artifactHistoryDO.setStatusId(mStatusId);
        artifactHistoryDO.setCustomerId(mCustomerId);
        artifactHistoryDO.setEstimatedEffort(mEstimatedEffort);
        artifactHistoryDO.setActualEffort(mActualEffort);
        artifactHistoryDO.setRemainingEffort(mRemainingEffort);
        artifactHistoryDO.setAutosumming(mAutosumming);
        artifactHistoryDO.setPoints(mPoints);
        artifactHistoryDO.setReleaseId(mReleaseId);
        artifactHistoryDO.setResolvedReleaseId(mResolvedReleaseId);
        artifactHistoryDO.setPlanningFolderId(mPlanningFolderId);
        artifactHistoryDO.setFolderId(mFolderId);
        artifactHistoryDO.setOperation(mOperation);
        artifactHistoryDO.setProjectId(mProjectId);
        artifactHistoryDO.setArtifactId(mArtifactId);

        // The returned object is held only by the caller; the builder keeps no reference to it.
        return artifactHistoryDO;
    }

}
