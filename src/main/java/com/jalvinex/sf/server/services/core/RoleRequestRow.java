/*
 * Holds one role request as a list row, with the same kinds of data as RoleRequestDO under
 * different property names, for example createdDate, projetPath and lastModifiedUsername. The
 * fields declared here sit on top of the CustomDataRow state. equals also requires super.equals,
 * hashCode is the inherited one, and toString appends super.toString. getProjectPathString and
 * getTitle are extra read-only views over projetPath and roleTitle.
 */
package com.jalvinex.sf.server.services.core;

import com.jalvinex.sf.server.types.RequestKey;
import java.util.Date;

import java.io.Serializable;

/**
 * A row of RoleRequestList: a pending request of a user for a role in a project.
 */
public class RoleRequestRow extends CustomDataRow implements Cloneable, Serializable {

    private RequestKey mId;
    private String mRoleId;
    private String mRoleTitle;
    private String mRoleType;
    private String mProjectId;
    /**
     * Backs both getProjetPath and getProjectPathString, so setProjetPath is the only way to
     * change either value.
     */
    private String mProjetPath;
    private String mProjetTitle;
    private String mStatus;
    private String mCreatedByUsername;
    private String mCreatedByFullName;
    /**
     * Stored as the caller's Date object, not a copy.
     */
    private Date mCreatedDate;
    private String mLastModifiedUsername;
    private String mLastModifiedUserFullName;
    private Date mLastModifiedDate;

    public RoleRequestRow() {
    }

    /**
     * @return the path string of the project
     */
    public String getProjectPathString() {
        // Reads mProjetPath; there is no setProjectPathString, so this value is set through
        // setProjetPath.
        return mProjetPath;
    }

    /**
     * @return the title of the requested role
     */
    public String getTitle() {
        // Returns the role title, not the project title, which is the same value getRoleTitle
        // gives.
        return mRoleTitle;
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

    public String getProjetPath() {
        return mProjetPath;
    }

    public void setProjetPath(String projetPath) {
        mProjetPath = projetPath;
    }

    public String getProjetTitle() {
        return mProjetTitle;
    }

    public void setProjetTitle(String projetTitle) {
        mProjetTitle = projetTitle;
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

    public Date getCreatedDate() {
        return mCreatedDate;
    }

    public void setCreatedDate(Date createdDate) {
        mCreatedDate = createdDate;
    }

    public String getLastModifiedUsername() {
        return mLastModifiedUsername;
    }

    public void setLastModifiedUsername(String lastModifiedUsername) {
        mLastModifiedUsername = lastModifiedUsername;
    }

    public String getLastModifiedUserFullName() {
        return mLastModifiedUserFullName;
    }

    public void setLastModifiedUserFullName(String lastModifiedUserFullName) {
        mLastModifiedUserFullName = lastModifiedUserFullName;
    }

    public Date getLastModifiedDate() {
        return mLastModifiedDate;
    }

    public void setLastModifiedDate(Date lastModifiedDate) {
        mLastModifiedDate = lastModifiedDate;
    }

    public Object clone() throws CloneNotSupportedException {
        // Adds no copying of its own for the fields declared here, so how they are duplicated is
        // whatever CustomDataRow.clone does.
        return super.clone();
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // The instanceof check comes first, then the inherited row state must be equal before any
        // field declared here is compared.
        if (!(o instanceof RoleRequestRow) || !super.equals(o)) {
            return false;
        }
        RoleRequestRow other = (RoleRequestRow) o;
        // Each of the fourteen fields is matched pairwise through DOUtil.compare, so two rows that
        // differ only in status are unequal.
        return DOUtil.compare(mId, other.mId) &&
                DOUtil.compare(mRoleId, other.mRoleId) &&
                DOUtil.compare(mRoleTitle, other.mRoleTitle) &&
                DOUtil.compare(mRoleType, other.mRoleType) &&
                DOUtil.compare(mProjectId, other.mProjectId) &&
                DOUtil.compare(mProjetPath, other.mProjetPath) &&
                DOUtil.compare(mProjetTitle, other.mProjetTitle) &&
                DOUtil.compare(mStatus, other.mStatus) &&
                DOUtil.compare(mCreatedByUsername, other.mCreatedByUsername) &&
                DOUtil.compare(mCreatedByFullName, other.mCreatedByFullName) &&
                DOUtil.compare(mCreatedDate, other.mCreatedDate) &&
                DOUtil.compare(mLastModifiedUsername, other.mLastModifiedUsername) &&
                DOUtil.compare(mLastModifiedUserFullName, other.mLastModifiedUserFullName) &&
                DOUtil.compare(mLastModifiedDate, other.mLastModifiedDate);
    }

    public int hashCode() {
        // The fields declared here do not feed the hash; equal rows here already pass
        // super.equals, so they hash alike as long as the inherited hashCode follows the inherited
        // equals.
        return super.hashCode();
    }

    public String toString() {
        // Prints the fields declared here first, then super.toString inside the same brackets.
        return "[RoleRequestRow " + "id = " + mId + ", "
                + "roleId = " + mRoleId + ", "
                + "roleTitle = " + mRoleTitle + ", "
                + "roleType = " + mRoleType + ", "
                + "projectId = " + mProjectId + ", "
                + "projetPath = " + mProjetPath + ", "
                + "projetTitle = " + mProjetTitle + ", "
                + "status = " + mStatus + ", "
                + "createdByUsername = " + mCreatedByUsername + ", "
                + "createdByFullName = " + mCreatedByFullName + ", "
                + "createdDate = " + mCreatedDate + ", "
                + "lastModifiedUsername = " + mLastModifiedUsername + ", "
                + "lastModifiedUserFullName = " + mLastModifiedUserFullName + ", "
                + "lastModifiedDate = " + mLastModifiedDate + ", " + super.toString() + "]";
    }
}
