/*
 * Holds one folder row, with one field for each FolderListAlias column, on top of the custom data
 * kept by CustomDataRow. The setters store values exactly as given. getColumnDataById maps a
 * numeric column id back to a field, boxing the primitive fields, and passes any other id to the
 * superclass. The path getters build new FolderPath or ProjectPath objects from the stored path
 * strings on every call. equals compares every column after the superclass check, while hashCode
 * and clone are left to the superclass.
 */
package com.jalvinex.sf.server.services.core;

import com.jalvinex.sf.server.types.FolderKey;
import com.jalvinex.sf.server.types.FolderPath;
import com.jalvinex.sf.server.types.ProjectKey;
import com.jalvinex.sf.server.types.ProjectPath;
import java.util.Date;

import java.io.Serializable;

/**
 * A row of FolderList: the base columns of a folder.
 */
public class FolderRow extends CustomDataRow implements Cloneable, Serializable {

    /**
     * The fields match FolderListAlias ids 0 through 17, in the same order as getColumnDataById.
     */
    private FolderKey mId;
    private String mTitle;
    private String mDescription;
    private String mPathString;
    private FolderKey mParentFolderId;
    private String mParentFolderPathString;
    private ProjectKey mProjectId;
    private String mProjectPathString;
    private String mProjectTitle;
    /**
     * These primitive fields start at false and 0, so an unset row reads as not deleted, with
     * position 0 and version 0.
     */
    private boolean mDeleted;
    private int mDisplayPosition;
    private String mCreatedByUsername;
    private String mCreatedByFullName;
    private String mLastModifiedByUsername;
    private String mLastModifiedByFullName;
    private Date mDateCreated;
    private Date mDateLastModified;
    private int mVersion;

    /**
     * Leaves every object field null. Callers fill the row through the setters.
     */
    public FolderRow() {
    }

    public FolderKey getId() {
        return mId;
    }

    public void setId(FolderKey id) {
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

    public String getPathString() {
        return mPathString;
    }

    public void setPathString(String pathString) {
        mPathString = pathString;
    }

    public FolderKey getParentFolderId() {
        return mParentFolderId;
    }

    public void setParentFolderId(FolderKey parentFolderId) {
        mParentFolderId = parentFolderId;
    }

    public String getParentFolderPathString() {
        return mParentFolderPathString;
    }

    public void setParentFolderPathString(String parentFolderPathString) {
        mParentFolderPathString = parentFolderPathString;
    }

    public ProjectKey getProjectId() {
        return mProjectId;
    }

    public void setProjectId(ProjectKey projectId) {
        mProjectId = projectId;
    }

    public String getProjectPathString() {
        return mProjectPathString;
    }

    public void setProjectPathString(String projectPathString) {
        mProjectPathString = projectPathString;
    }

    public String getProjectTitle() {
        return mProjectTitle;
    }

    public void setProjectTitle(String projectTitle) {
        mProjectTitle = projectTitle;
    }

    public boolean getDeleted() {
        return mDeleted;
    }

    public void setDeleted(boolean deleted) {
        mDeleted = deleted;
    }

    public int getDisplayPosition() {
        return mDisplayPosition;
    }

    public void setDisplayPosition(int displayPosition) {
        mDisplayPosition = displayPosition;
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

    public Date getDateCreated() {
        return mDateCreated;
    }

    public void setDateCreated(Date dateCreated) {
        // Keeps the caller's Date object itself, not a copy, so a later change to that Date also
        // shows in this row.
        mDateCreated = dateCreated;
    }

    public Date getDateLastModified() {
        return mDateLastModified;
    }

    public void setDateLastModified(Date dateLastModified) {
        mDateLastModified = dateLastModified;
    }

    public int getVersion() {
        return mVersion;
    }

    public void setVersion(int version) {
        mVersion = version;
    }

    /**
     * @return the path of the folder, made of its project path and folder path strings
     */
    public FolderPath getPath() {
        // Builds a new FolderPath on each call, and returns null only when the folder path string
        // is unset. The project path string is passed as it is, even when it is null. Example:
        // project "p1" with path "f1/f2" gives FolderPath("p1", "f1/f2").
        return mPathString == null ? null : new FolderPath(mProjectPathString, mPathString);
    }

    /**
     * @return the path of the parent folder, or null for a root folder
     */
    public FolderPath getParentFolderPath() {
        // Uses the project path string with the parent's path string. A null parent path string
        // gives null, whatever the parent folder id holds.
        return mParentFolderPathString == null ? null : new FolderPath(mProjectPathString, mParentFolderPathString);
    }

    /**
     * @return the path of the folder's project
     */
    public ProjectPath getProjectPath() {
        // Depends only on the project path string. A null value gives null.
        return mProjectPathString == null ? null : new ProjectPath(mProjectPathString);
    }

    /**
     * Returns the value of the column with the given id; ids not of this row go to super.
     */
    public Object getColumnDataById(int columnId) {
        // Compares the id against each FolderListAlias constant in turn. Example: id 10 matches
        // i_DISPLAY_POSITION and returns the position boxed as an Integer.
        if (columnId == FolderListAlias.i_ID) {
            return mId;
        }
        if (columnId == FolderListAlias.i_TITLE) {
            return mTitle;
        }
        if (columnId == FolderListAlias.i_DESCRIPTION) {
            return mDescription;
        }
        if (columnId == FolderListAlias.i_PATH_STRING) {
            return mPathString;
        }
        if (columnId == FolderListAlias.i_PARENT_FOLDER_ID) {
            return mParentFolderId;
        }
        if (columnId == FolderListAlias.i_PARENT_FOLDER_PATH_STRING) {
            return mParentFolderPathString;
        }
        if (columnId == FolderListAlias.i_PROJECT_ID) {
            return mProjectId;
        }
        if (columnId == FolderListAlias.i_PROJECT_PATH_STRING) {
            return mProjectPathString;
        }
        if (columnId == FolderListAlias.i_PROJECT_TITLE) {
            return mProjectTitle;
        }
        if (columnId == FolderListAlias.i_DELETED) {
            // The boolean and int columns are boxed because the method returns Object.
            return Boolean.valueOf(mDeleted);
        }
        if (columnId == FolderListAlias.i_DISPLAY_POSITION) {
            return Integer.valueOf(mDisplayPosition);
        }
        if (columnId == FolderListAlias.i_CREATED_BY_USERNAME) {
            return mCreatedByUsername;
        }
        if (columnId == FolderListAlias.i_CREATED_BY_FULL_NAME) {
            return mCreatedByFullName;
        }
        if (columnId == FolderListAlias.i_LAST_MODIFIED_BY_USERNAME) {
            return mLastModifiedByUsername;
        }
        if (columnId == FolderListAlias.i_LAST_MODIFIED_BY_FULL_NAME) {
            return mLastModifiedByFullName;
        }
        if (columnId == FolderListAlias.i_DATE_CREATED) {
            return mDateCreated;
        }
        if (columnId == FolderListAlias.i_DATE_LAST_MODIFIED) {
            return mDateLastModified;
        }
        if (columnId == FolderListAlias.i_VERSION) {
            return Integer.valueOf(mVersion);
        }
        // Ids not listed above, including subclass ids from getNextColumnId upward, are answered
        // by CustomDataRow.
        return super.getColumnDataById(columnId);
    }

    public Object clone() throws CloneNotSupportedException {
        // Makes clone public and returns the superclass result. This class does no copying of its
        // own fields, such as the Date values.
        return super.clone();
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Stops early when o is null, is not a FolderRow, or the superclass parts differ. Only
        // after that are the folder columns compared.
        if (!(o instanceof FolderRow) || !super.equals(o)) {
            return false;
        }
        FolderRow other = (FolderRow) o;
        // Compares all eighteen columns and stops at the first one that differs. The boolean and
        // int columns are passed to DOUtil.compare as primitives.
        return DOUtil.compare(mId, other.mId) &&
                DOUtil.compare(mTitle, other.mTitle) &&
                DOUtil.compare(mDescription, other.mDescription) &&
                DOUtil.compare(mPathString, other.mPathString) &&
                DOUtil.compare(mParentFolderId, other.mParentFolderId) &&
                DOUtil.compare(mParentFolderPathString, other.mParentFolderPathString) &&
                DOUtil.compare(mProjectId, other.mProjectId) &&
                DOUtil.compare(mProjectPathString, other.mProjectPathString) &&
                DOUtil.compare(mProjectTitle, other.mProjectTitle) &&
                DOUtil.compare(mDeleted, other.mDeleted) &&
                DOUtil.compare(mDisplayPosition, other.mDisplayPosition) &&
                DOUtil.compare(mCreatedByUsername, other.mCreatedByUsername) &&
                DOUtil.compare(mCreatedByFullName, other.mCreatedByFullName) &&
                DOUtil.compare(mLastModifiedByUsername, other.mLastModifiedByUsername) &&
                DOUtil.compare(mLastModifiedByFullName, other.mLastModifiedByFullName) &&
                DOUtil.compare(mDateCreated, other.mDateCreated) &&
                DOUtil.compare(mDateLastModified, other.mDateLastModified) &&
                DOUtil.compare(mVersion, other.mVersion);
    }

    public int hashCode() {
        // The hash uses only the superclass state. Rows that are equal here are also equal by the
        // superclass, so the hash stays consistent as long as the superclass's own hashCode and
        // equals agree.
        return super.hashCode();
    }

    public String toString() {
        // Lists every column in id order, followed by the superclass text.
        return "[FolderRow " + "id = " + mId + ", "
                + "title = " + mTitle + ", "
                + "description = " + mDescription + ", "
                + "pathString = " + mPathString + ", "
                + "parentFolderId = " + mParentFolderId + ", "
                + "parentFolderPathString = " + mParentFolderPathString + ", "
                + "projectId = " + mProjectId + ", "
                + "projectPathString = " + mProjectPathString + ", "
                + "projectTitle = " + mProjectTitle + ", "
                + "deleted = " + mDeleted + ", "
                + "displayPosition = " + mDisplayPosition + ", "
                + "createdByUsername = " + mCreatedByUsername + ", "
                + "createdByFullName = " + mCreatedByFullName + ", "
                + "lastModifiedByUsername = " + mLastModifiedByUsername + ", "
                + "lastModifiedByFullName = " + mLastModifiedByFullName + ", "
                + "dateCreated = " + mDateCreated + ", "
                + "dateLastModified = " + mDateLastModified + ", "
                + "version = " + mVersion + ", " + super.toString() + "]";
    }
}
