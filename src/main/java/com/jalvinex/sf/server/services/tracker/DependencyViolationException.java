/*
 * Carries the details of a refused artifact dependency change back to the caller: the parent and
 * child involved, a violation type string, a count of broken dependencies, or the lock that blocks
 * the change. Each constructor fills only its own subset of fields, so the getters for the other
 * fields return null or zero. Subclasses use the four-argument form with a fixed message and type.
 */
package com.jalvinex.sf.server.services.tracker;

import com.jalvinex.sf.common.SfApplicationException;
import com.jalvinex.sf.server.services.core.LockInfo;
import com.jalvinex.sf.server.types.ArtifactKey;

/**
 * Thrown when an artifact dependency would be broken or made invalid.
 */
public class DependencyViolationException extends SfApplicationException {

    /**
     * Null unless the parent and child constructor was used.
     */
    private ArtifactKey mParentId;
    private ArtifactKey mChildId;
    private String mViolationType;
    /**
     * Zero unless the count constructor was used; in that case the type is type_metastatus.
     */
    private int mViolationCount;
    private LockInfo mLockInfo;

    /**
     * @param parentId      parent of the dependency
     * @param childId       child of the dependency
     * @param message       what is wrong
     * @param violationType kind of violation, e.g. "type_cycle"
     */
    public DependencyViolationException(ArtifactKey parentId, ArtifactKey childId, String message, String violationType) {
        // The keys are appended through their string form, so the message shows whatever their
        // toString gives.
        super(message + " (parent " + parentId + ", child " + childId + ").");
        mParentId = parentId;
        mChildId = childId;
        mViolationType = violationType;
    }

    /**
     * @param artifactId    the artifact whose change breaks a dependency
     * @param message       what is wrong
     * @param violationType kind of violation, e.g. "type_open_child"
     */
    public DependencyViolationException(ArtifactKey artifactId, String message, String violationType) {
        super(message + " (artifact " + artifactId + ").");
        // The single artifact is kept as the child, and getParentId stays null for this form.
        mChildId = artifactId;
        mViolationType = violationType;
    }

    /**
     * @param violationCount number of dependencies that the change would break
     */
    public DependencyViolationException(int violationCount) {
        super("The change would break " + violationCount + " artifact dependencies.");
        mViolationCount = violationCount;
        mViolationType = "type_metastatus";
    }

    /**
     * @param lockInfo the lock held on an artifact that the change needs
     */
    public DependencyViolationException(LockInfo lockInfo) {
        super("An artifact of the dependency is locked.");
        mLockInfo = lockInfo;
        mViolationType = "type_lock";
    }

    public ArtifactKey getParentId() {
        return mParentId;
    }

    public ArtifactKey getChildId() {
        return mChildId;
    }

    public String getViolationType() {
        return mViolationType;
    }

    public int getViolationCount() {
        return mViolationCount;
    }

    public LockInfo getLockInfo() {
        return mLockInfo;
    }
}
