/*
 * Holds one role request as a flat bean with a key, role and project ids and titles, a status
 * string, and creator and last-modifier names with dates. Each field is written only by its setter
 * and read back unchanged, with no validation or defaults. equals weighs all fourteen fields and
 * hashCode uses only the id. clone copies field references, so the original and the copy share the
 * same Date objects.
 */
package com.jalvinex.sf.server.services.core;

import com.jalvinex.sf.server.types.RequestKey;
import java.util.Date;

import java.io.Serializable;

/**
 * A request of a user (createdBy) for a role in a project: the role and project (ids, titles,
 * role type, project path), the request status, and who created and last changed it when.
 */
public class RoleRequestDO implements Cloneable, Serializable {

    /**
     * The request key; it is the only field that feeds hashCode.
     */
    private RequestKey mId;
    private String mRoleId;
    private String mRoleTitle;
    private String mRoleType;
    private String mProjectId;
    private String mProjectTitle;
    /**
     * The project path is kept as a plain string, not a typed path object.
     */
    private String mProjectPathString;
    /**
     * A free string; nothing here limits it to known status values.
     */
    private String mStatus;
    private String mCreatedByUsername;
    private String mCreatedByFullName;
    private Date mDateCreated;
    private String mLastModifiedByUsername;
    private String mLastModifiedByFullName;
    private Date mDateLastModified;

    public RoleRequestDO() {
    }

    public RequestKey getId() {
        return mId;
    }

    public void setId(RequestKey id) {
        mId = id;
    }

    public String getRoleId() {
        return mRoleId;
    }

    public void setRoleId(String roleId) {
        mRoleId = roleId;
    }

    public String getRoleTitle() {
        return mRoleTitle;
    }

    public void setRoleTitle(String roleTitle) {
        mRoleTitle = roleTitle;
    }

    public String getRoleType() {
        return mRoleType;
    }

    public void setRoleType(String roleType) {
        mRoleType = roleType;
    }

    public String getProjectId() {
        return mProjectId;
    }

    public void setProjectId(String projectId) {
        mProjectId = projectId;
    }

    public String getProjectTitle() {
        return mProjectTitle;
    }

    public void setProjectTitle(String projectTitle) {
        mProjectTitle = projectTitle;
    }

    public String getProjectPathString() {
        return mProjectPathString;
    }

    public void setProjectPathString(String projectPathString) {
        mProjectPathString = projectPathString;
    }

    public String getStatus() {
        return mStatus;
    }

    public void setStatus(String status) {
        mStatus = status;
    }

    public String getCreatedByUsername() {
        return mCreatedByUsername;
    }

    public void setCreatedByUsername(String createdByUsername) {
        mCreatedByUsername = createdByUsername;
    }

    public String getCreatedByFullName() {
        return mCreatedByFullName;
    }

    public void setCreatedByFullName(String createdByFullName) {
        mCreatedByFullName = createdByFullName;
    }

    public Date getDateCreated() {
        return mDateCreated;
    }

    /**
     * Keeps the caller's Date object itself, so a caller that later changes that Date also changes
     * this request.
     */
    public void setDateCreated(Date dateCreated) {
        mDateCreated = dateCreated;
    }

    public String getLastModifiedByUsername() {
        return mLastModifiedByUsername;
    }

    public void setLastModifiedByUsername(String lastModifiedByUsername) {
        mLastModifiedByUsername = lastModifiedByUsername;
    }

    public String getLastModifiedByFullName() {
        return mLastModifiedByFullName;
    }

    public void setLastModifiedByFullName(String lastModifiedByFullName) {
        mLastModifiedByFullName = lastModifiedByFullName;
    }

    public Date getDateLastModified() {
        return mDateLastModified;
    }

    public void setDateLastModified(Date dateLastModified) {
        mDateLastModified = dateLastModified;
    }

    public Object clone() throws CloneNotSupportedException {
        // The superclass is Object, so this is a field-by-field copy: the clone's Date fields
        // point at the same Date objects as the original's.
        return super.clone();
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof RoleRequestDO) || false) {
            return false;
        }
        RoleRequestDO other = (RoleRequestDO) o;
        // All fourteen fields must match pairwise through DOUtil.compare; the && chain stops at
        // the first field that differs, for example when two requests differ only in status.
        return DOUtil.compare(mId, other.mId) &&
                DOUtil.compare(mRoleId, other.mRoleId) &&
                DOUtil.compare(mRoleTitle, other.mRoleTitle) &&
                DOUtil.compare(mRoleType, other.mRoleType) &&
                DOUtil.compare(mProjectId, other.mProjectId) &&
                DOUtil.compare(mProjectTitle, other.mProjectTitle) &&
                DOUtil.compare(mProjectPathString, other.mProjectPathString) &&
                DOUtil.compare(mStatus, other.mStatus) &&
                DOUtil.compare(mCreatedByUsername, other.mCreatedByUsername) &&
                DOUtil.compare(mCreatedByFullName, other.mCreatedByFullName) &&
                DOUtil.compare(mDateCreated, other.mDateCreated) &&
                DOUtil.compare(mLastModifiedByUsername, other.mLastModifiedByUsername) &&
                DOUtil.compare(mLastModifiedByFullName, other.mLastModifiedByFullName) &&
                DOUtil.compare(mDateLastModified, other.mDateLastModified);
    }

    public int hashCode() {
        // Hashes the id alone, and any request with a null id hashes to 0; this stays consistent
        // with equals as long as ids that DOUtil.compare treats as equal also hash alike.
        return mId == null ? 0 : mId.hashCode();
    }

    public String toString() {
        // Prints every field in declaration order, and null fields appear as "null".
        return "[RoleRequestDO " + "id = " + mId + ", "
                + "roleId = " + mRoleId + ", "
                + "roleTitle = " + mRoleTitle + ", "
                + "roleType = " + mRoleType + ", "
                + "projectId = " + mProjectId + ", "
                + "projectTitle = " + mProjectTitle + ", "
                + "projectPathString = " + mProjectPathString + ", "
                + "status = " + mStatus + ", "
                + "createdByUsername = " + mCreatedByUsername + ", "
                + "createdByFullName = " + mCreatedByFullName + ", "
                + "dateCreated = " + mDateCreated + ", "
                + "lastModifiedByUsername = " + mLastModifiedByUsername + ", "
                + "lastModifiedByFullName = " + mLastModifiedByFullName + ", "
                + "dateLastModified = " + mDateLastModified + "]";
    }
}
