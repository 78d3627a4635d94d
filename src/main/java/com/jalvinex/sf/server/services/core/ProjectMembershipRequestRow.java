/*
 * Holds one row of a membership request listing: the request key, who created and last changed it
 * with their full names and dates, the project path and title, the request type and status, and
 * both comments. Each column has its own bean getter and setter, and no field depends on another.
 * Unlike ProjectMembershipRequestDO, the row keeps the project path as a plain String. It also
 * extends CustomDataRow, so equality, hashing and text also draw on that superclass.
 */
package com.jalvinex.sf.server.services.core;

import com.jalvinex.sf.server.types.ProjectMembershipRequestKey;
import java.util.Date;

import java.io.Serializable;

/**
 * A row of ProjectMembershipRequestList: a request of a user to be added to or removed from a
 * project ("add" or "remove"), with its status and comments.
 */
public class ProjectMembershipRequestRow extends CustomDataRow implements Cloneable, Serializable {

    private ProjectMembershipRequestKey mId;
    private String mCreatedBy;
    /**
     * Stored separately from mCreatedBy: setting one never changes the other, and the same holds
     * for the last-modified pair.
     */
    private String mCreatedByFullName;
    /**
     * The setters store the Date reference without copying it, so changing that Date later also
     * changes this row.
     */
    private Date mDateCreated;
    private String mLastModifiedBy;
    private String mLastModifiedByFullName;
    private Date mDateLastModified;
    /**
     * A String rather than a ProjectPath, so nothing here checks its form and any text passed to
     * the setter is kept as given.
     */
    private String mProjectPath;
    private String mProjectTitle;
    private String mType;
    private String mStatus;
    private String mRequestComment;
    private String mResponseComment;

    public ProjectMembershipRequestRow() {
    }

    public ProjectMembershipRequestKey getId() {
        return mId;
    }

    public void setId(ProjectMembershipRequestKey id) {
        mId = id;
    }

    public String getCreatedBy() {
        return mCreatedBy;
    }

    public void setCreatedBy(String createdBy) {
        mCreatedBy = createdBy;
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

    public void setDateCreated(Date dateCreated) {
        mDateCreated = dateCreated;
    }

    public String getLastModifiedBy() {
        return mLastModifiedBy;
    }

    public void setLastModifiedBy(String lastModifiedBy) {
        mLastModifiedBy = lastModifiedBy;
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

    public String getProjectPath() {
        return mProjectPath;
    }

    public void setProjectPath(String projectPath) {
        mProjectPath = projectPath;
    }

    public String getProjectTitle() {
        return mProjectTitle;
    }

    public void setProjectTitle(String projectTitle) {
        mProjectTitle = projectTitle;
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
        return super.clone();
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Rows must first be equal as CustomDataRows. Only then are the thirteen fields of this
        // class compared, in declaration order, and the comparison stops at the first difference.
        if (!(o instanceof ProjectMembershipRequestRow) || !super.equals(o)) {
            return false;
        }
        ProjectMembershipRequestRow other = (ProjectMembershipRequestRow) o;
        return DOUtil.compare(mId, other.mId) &&
                DOUtil.compare(mCreatedBy, other.mCreatedBy) &&
                DOUtil.compare(mCreatedByFullName, other.mCreatedByFullName) &&
                DOUtil.compare(mDateCreated, other.mDateCreated) &&
                DOUtil.compare(mLastModifiedBy, other.mLastModifiedBy) &&
                DOUtil.compare(mLastModifiedByFullName, other.mLastModifiedByFullName) &&
                DOUtil.compare(mDateLastModified, other.mDateLastModified) &&
                DOUtil.compare(mProjectPath, other.mProjectPath) &&
                DOUtil.compare(mProjectTitle, other.mProjectTitle) &&
                DOUtil.compare(mType, other.mType) &&
                DOUtil.compare(mStatus, other.mStatus) &&
                DOUtil.compare(mRequestComment, other.mRequestComment) &&
                DOUtil.compare(mResponseComment, other.mResponseComment);
    }

    public int hashCode() {
        // The hash comes from CustomDataRow alone. Because equals requires super.equals, equal
        // rows share this hash as long as CustomDataRow keeps its own equals and hashCode
        // consistent.
        return super.hashCode();
    }

    public String toString() {
        // Lists this row's fields first, then appends CustomDataRow's text before the closing
        // bracket.
        return "[ProjectMembershipRequestRow " + "id = " + mId + ", "
                + "createdBy = " + mCreatedBy + ", "
                + "createdByFullName = " + mCreatedByFullName + ", "
                + "dateCreated = " + mDateCreated + ", "
                + "lastModifiedBy = " + mLastModifiedBy + ", "
                + "lastModifiedByFullName = " + mLastModifiedByFullName + ", "
                + "dateLastModified = " + mDateLastModified + ", "
                + "projectPath = " + mProjectPath + ", "
                + "projectTitle = " + mProjectTitle + ", "
                + "type = " + mType + ", "
                + "status = " + mStatus + ", "
                + "requestComment = " + mRequestComment + ", "
                + "responseComment = " + mResponseComment + ", " + super.toString() + "]";
    }
}
