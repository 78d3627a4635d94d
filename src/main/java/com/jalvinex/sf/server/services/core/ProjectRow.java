/*
 * Holds one project from a project listing: key, title, description, path as text, deleted flag,
 * status, access level, creation date and creator, plus a hierarchy path and a parent key. Besides
 * bean access, getColumnDataById returns the first nine values by numeric column id from
 * ProjectListAlias, boxing the boolean and the int, and passes any other id to CustomDataRow.
 * getPath turns the stored path text into a ProjectPath on demand.
 */
package com.jalvinex.sf.server.services.core;

import com.jalvinex.sf.server.types.ProjectKey;
import com.jalvinex.sf.server.types.ProjectPath;
import java.util.Date;

import java.io.Serializable;

/**
 * A row of ProjectList: the base columns of a project, and its hierarchy path and parent
 * project when a post processor fills them.
 */
public class ProjectRow extends CustomDataRow implements Cloneable, Serializable {

    private ProjectKey mId;
    private String mTitle;
    private String mDescription;
    /**
     * Stored as text; getPath builds a ProjectPath from it on every call, so the row never holds a
     * parsed path that could drift from this string.
     */
    private String mProjectPathString;
    /**
     * Primitive fields default to false and 0, so a row that was never filled reports deleted as
     * false and access level as 0, never null.
     */
    private boolean mDeleted;
    private String mStatus;
    private int mAccessLevel;
    private Date mDateCreated;
    private String mCreatedByUsername;
    /**
     * Neither this field nor mParentProjectId has a branch in getColumnDataById, so they are read
     * through their getters; both still count in equals and toString.
     */
    private String mHierarchyPath;
    private ProjectKey mParentProjectId;

    public ProjectRow() {
    }

    public ProjectKey getId() {
        return mId;
    }

    public void setId(ProjectKey id) {
        mId = id;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public String getDescription() {
        return mDescription;
    }

    public void setDescription(String description) {
        mDescription = description;
    }

    public String getProjectPathString() {
        return mProjectPathString;
    }

    public void setProjectPathString(String projectPathString) {
        mProjectPathString = projectPathString;
    }

    public boolean getDeleted() {
        return mDeleted;
    }

    public void setDeleted(boolean deleted) {
        mDeleted = deleted;
    }

    public String getStatus() {
        return mStatus;
    }

    public void setStatus(String status) {
        mStatus = status;
    }

    public int getAccessLevel() {
        return mAccessLevel;
    }

    public void setAccessLevel(int accessLevel) {
        mAccessLevel = accessLevel;
    }

    public Date getDateCreated() {
        return mDateCreated;
    }

    public void setDateCreated(Date dateCreated) {
        mDateCreated = dateCreated;
    }

    public String getCreatedByUsername() {
        return mCreatedByUsername;
    }

    public void setCreatedByUsername(String createdByUsername) {
        mCreatedByUsername = createdByUsername;
    }

    public String getHierarchyPath() {
        return mHierarchyPath;
    }

    public void setHierarchyPath(String hierarchyPath) {
        mHierarchyPath = hierarchyPath;
    }

    public ProjectKey getParentProjectId() {
        return mParentProjectId;
    }

    public void setParentProjectId(ProjectKey parentProjectId) {
        mParentProjectId = parentProjectId;
    }

    /**
     * @return the path of the project
     */
    public ProjectPath getPath() {
        // Returns a new ProjectPath on each call; for example, a row whose path string is null
        // gives null, and two calls on the same row give two distinct objects.
        return mProjectPathString == null ? null : new ProjectPath(mProjectPathString);
    }

    /**
     * Returns the value of the column with the given id; ids not of this row go to super.
     */
    public Object getColumnDataById(int columnId) {
        // Ids are tested one after another against the alias constants and the first match wins,
        // so if two constants shared a value, the later field could not be reached.
        if (columnId == ProjectListAlias.i_ID) {
            return mId;
        }
        if (columnId == ProjectListAlias.i_TITLE) {
            return mTitle;
        }
        if (columnId == ProjectListAlias.i_DESCRIPTION) {
            return mDescription;
        }
        if (columnId == ProjectListAlias.i_PROJECT_PATH_STRING) {
            return mProjectPathString;
        }
        if (columnId == ProjectListAlias.i_DELETED) {
            // Boxed so that every column comes back as an Object; for example, mDeleted true gives
            // Boolean.TRUE and an access level of 3 gives an Integer holding 3.
            return Boolean.valueOf(mDeleted);
        }
        if (columnId == ProjectListAlias.i_STATUS) {
            return mStatus;
        }
        if (columnId == ProjectListAlias.i_ACCESS_LEVEL) {
            return Integer.valueOf(mAccessLevel);
        }
        if (columnId == ProjectListAlias.i_DATE_CREATED) {
            return mDateCreated;
        }
        if (columnId == ProjectListAlias.i_CREATED_BY_USERNAME) {
            return mCreatedByUsername;
        }
        // Every id not matched above is left to CustomDataRow to answer.
        return super.getColumnDataById(columnId);
    }

    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Compares the CustomDataRow state first, then all eleven fields of this class, the
        // hierarchy path and parent key included.
        if (!(o instanceof ProjectRow) || !super.equals(o)) {
            return false;
        }
        ProjectRow other = (ProjectRow) o;
        return DOUtil.compare(mId, other.mId) &&
                DOUtil.compare(mTitle, other.mTitle) &&
                DOUtil.compare(mDescription, other.mDescription) &&
                DOUtil.compare(mProjectPathString, other.mProjectPathString) &&
                DOUtil.compare(mDeleted, other.mDeleted) &&
                DOUtil.compare(mStatus, other.mStatus) &&
                DOUtil.compare(mAccessLevel, other.mAccessLevel) &&
                DOUtil.compare(mDateCreated, other.mDateCreated) &&
                DOUtil.compare(mCreatedByUsername, other.mCreatedByUsername) &&
                DOUtil.compare(mHierarchyPath, other.mHierarchyPath) &&
                DOUtil.compare(mParentProjectId, other.mParentProjectId);
    }

    public int hashCode() {
        // Taken from CustomDataRow only. Because equals also requires super.equals, equal rows
        // share this hash as long as CustomDataRow keeps its own equals and hashCode consistent.
        return super.hashCode();
    }

    public String toString() {
        return "[ProjectRow " + "id = " + mId + ", "
                + "title = " + mTitle + ", "
                + "description = " + mDescription + ", "
                + "projectPathString = " + mProjectPathString + ", "
                + "deleted = " + mDeleted + ", "
                + "status = " + mStatus + ", "
                + "accessLevel = " + mAccessLevel + ", "
                + "dateCreated = " + mDateCreated + ", "
                + "createdByUsername = " + mCreatedByUsername + ", "
                + "hierarchyPath = " + mHierarchyPath + ", "
                + "parentProjectId = " + mParentProjectId + ", " + super.toString() + "]";
    }
}
