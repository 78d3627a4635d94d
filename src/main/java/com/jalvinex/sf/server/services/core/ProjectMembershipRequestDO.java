/*
 * Holds one project membership request as a mutable bean: its key, project path, requesting user,
 * request type and status, and the two comments. Each field is set independently and none is
 * derived from another. equals compares all seven fields through DOUtil.compare, hashCode uses the
 * key alone, and toString prints every field.
 */
package com.jalvinex.sf.server.services.core;

import com.jalvinex.sf.server.types.ProjectMembershipRequestKey;
import com.jalvinex.sf.server.types.ProjectPath;

import java.io.Serializable;

/**
 * Data object of a request of a user (createdBy) to be added to ("add") or removed from
 * ("remove") a project: the project, the request type and status, and the comments of the request
 * and of its answer.
 */
public class ProjectMembershipRequestDO implements Cloneable, Serializable {

    /**
     * Null until setId is called. The hash depends on it, so if the id changes while the object is
     * in a HashSet or is a HashMap key, lookups then search the wrong bucket.
     */
    private ProjectMembershipRequestKey mId;
    private ProjectPath mProjectPath;
    private String mCreatedBy;
    private String mType;
    private String mStatus;
    private String mRequestComment;
    private String mResponseComment;

    public ProjectMembershipRequestDO() {
    }

    public ProjectMembershipRequestKey getId() {
        return mId;
    }

    public void setId(ProjectMembershipRequestKey id) {
        mId = id;
    }

    public ProjectPath getProjectPath() {
        return mProjectPath;
    }

    public void setProjectPath(ProjectPath projectPath) {
        mProjectPath = projectPath;
    }

    public String getCreatedBy() {
        return mCreatedBy;
    }

    public void setCreatedBy(String createdBy) {
        mCreatedBy = createdBy;
    }

    public String getType() {
        return mType;
    }

    public void setType(String type) {
        mType = type;
    }

    public String getStatus() {
        return mStatus;
    }

    public void setStatus(String status) {
        mStatus = status;
    }

    public String getRequestComment() {
        return mRequestComment;
    }

    public void setRequestComment(String requestComment) {
        mRequestComment = requestComment;
    }

    public String getResponseComment() {
        return mResponseComment;
    }

    public void setResponseComment(String responseComment) {
        mResponseComment = responseComment;
    }

    public Object clone() throws CloneNotSupportedException {
        // Object.clone copies field by field, so the clone shares the same key and ProjectPath
        // objects with this one; the String fields are immutable, so sharing them does not matter.
        return super.clone();
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ProjectMembershipRequestDO) || false) {
            return false;
        }
        ProjectMembershipRequestDO other = (ProjectMembershipRequestDO) o;
        // Every field takes part, comments included, so two requests with the same id but a
        // different status are not equal.
        return DOUtil.compare(mId, other.mId) &&
                DOUtil.compare(mProjectPath, other.mProjectPath) &&
                DOUtil.compare(mCreatedBy, other.mCreatedBy) &&
                DOUtil.compare(mType, other.mType) &&
                DOUtil.compare(mStatus, other.mStatus) &&
                DOUtil.compare(mRequestComment, other.mRequestComment) &&
                DOUtil.compare(mResponseComment, other.mResponseComment);
    }

    public int hashCode() {
        // Only the id feeds the hash; every object whose id is null hashes to 0.
        return mId == null ? 0 : mId.hashCode();
    }

    public String toString() {
        // Prints every field, the comments in full; string concatenation shows a null field as
        // "null".
        return "[ProjectMembershipRequestDO " + "id = " + mId + ", "
                + "projectPath = " + mProjectPath + ", "
                + "createdBy = " + mCreatedBy + ", "
                + "type = " + mType + ", "
                + "status = " + mStatus + ", "
                + "requestComment = " + mRequestComment + ", "
                + "responseComment = " + mResponseComment + "]";
    }
}
