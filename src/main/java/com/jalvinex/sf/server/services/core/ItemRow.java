/*
 * Carries the base columns of one item as loaded for an item list. These are its key, name and
 * title; its folder and project with their keys, path strings and titles; the deletion flags; who
 * created and last modified it; both timestamps; and a version number. Besides plain accessors, it
 * builds typed path objects from the stored path strings. It also answers column lookups by the
 * numeric ids of ItemListAlias, handing unknown ids to the superclass. Equality checks the
 * superclass state and then every field.
 */
package com.jalvinex.sf.server.services.core;

import com.jalvinex.sf.server.types.FolderKey;
import com.jalvinex.sf.server.types.FolderPath;
import com.jalvinex.sf.server.types.ItemKey;
import com.jalvinex.sf.server.types.ItemPath;
import com.jalvinex.sf.server.types.ProjectKey;
import com.jalvinex.sf.server.types.ProjectPath;
import java.util.Date;

import java.io.Serializable;

/**
 * A row of ItemList: the base columns of an item.
 */
public class ItemRow extends CustomDataRow implements Cloneable, Serializable {

    private ItemKey mId;
    private String mName;
    private String mTitle;
    private FolderKey mFolderId;
    private String mFolderPathString;
    private String mFolderTitle;
    /**
     * A Boolean object rather than a primitive, so it stays null until a value is set.
     */
    private Boolean mFolderDeleted;
    private ProjectKey mProjectId;
    private String mProjectPathString;
    private String mProjectTitle;
    private Boolean mDeleted;
    private String mCreatedByUsername;
    private String mCreatedByFullName;
    private String mLastModifiedByUsername;
    private Date mDateCreated;
    private Date mDateLastModified;
    /**
     * Primitive, so it reads 0 until set; getColumnDataById boxes it when returned as a column.
     */
    private int mVersion;

    public ItemRow() {
    }

    public ItemKey getId() {
        return mId;
    }

    public void setId(ItemKey id) {
        mId = id;
    }

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        mName = name;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public FolderKey getFolderId() {
        return mFolderId;
    }

    public void setFolderId(FolderKey folderId) {
        mFolderId = folderId;
    }

    public String getFolderPathString() {
        return mFolderPathString;
    }

    public void setFolderPathString(String folderPathString) {
        mFolderPathString = folderPathString;
    }

    public String getFolderTitle() {
        return mFolderTitle;
    }

    public void setFolderTitle(String folderTitle) {
        mFolderTitle = folderTitle;
    }

    public Boolean getFolderDeleted() {
        return mFolderDeleted;
    }

    public void setFolderDeleted(Boolean folderDeleted) {
        mFolderDeleted = folderDeleted;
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

    public Boolean getDeleted() {
        return mDeleted;
    }

    public void setDeleted(Boolean deleted) {
        mDeleted = deleted;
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

    public Date getDateCreated() {
        return mDateCreated;
    }

    public void setDateCreated(Date dateCreated) {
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
     * @return the path of the item, made of its project path, folder path and name
     */
    public ItemPath getPath() {
        // Only the name must be non-null. A null project or folder path string is passed on to
        // ItemPath as it is, so a row with a name but no folder path still yields a path object.
        return mName == null ? null : new ItemPath(mProjectPathString, mFolderPathString, mName);
    }

    /**
     * @return the path of the item's folder
     */
    public FolderPath getFolderPath() {
        // Keyed on the folder path string alone; the project path string may still be null when it
        // is handed to FolderPath.
        return mFolderPathString == null ? null : new FolderPath(mProjectPathString, mFolderPathString);
    }

    /**
     * @return the path of the item's project
     */
    public ProjectPath getProjectPath() {
        // Returns null rather than a path object when the project path string was never set.
        return mProjectPathString == null ? null : new ProjectPath(mProjectPathString);
    }

    /**
     * Returns the value of the column with the given id; ids not of this row go to super.
     */
    public Object getColumnDataById(int columnId) {
        // Tests each id in turn and returns the first match. The ids used here must be distinct
        // from one another and from the ids the superclass handles, or a superclass column would
        // be shadowed.
        if (columnId == ItemListAlias.i_ID) {
            return mId;
        }
        if (columnId == ItemListAlias.i_NAME) {
            return mName;
        }
        if (columnId == ItemListAlias.i_TITLE) {
            return mTitle;
        }
        if (columnId == ItemListAlias.i_FOLDER_ID) {
            return mFolderId;
        }
        if (columnId == ItemListAlias.i_FOLDER_PATH_STRING) {
            return mFolderPathString;
        }
        if (columnId == ItemListAlias.i_FOLDER_TITLE) {
            return mFolderTitle;
        }
        if (columnId == ItemListAlias.i_FOLDER_DELETED) {
            return mFolderDeleted;
        }
        if (columnId == ItemListAlias.i_PROJECT_ID) {
            return mProjectId;
        }
        if (columnId == ItemListAlias.i_PROJECT_PATH_STRING) {
            return mProjectPathString;
        }
        if (columnId == ItemListAlias.i_PROJECT_TITLE) {
            return mProjectTitle;
        }
        if (columnId == ItemListAlias.i_DELETED) {
            return mDeleted;
        }
        if (columnId == ItemListAlias.i_CREATED_BY_USERNAME) {
            return mCreatedByUsername;
        }
        if (columnId == ItemListAlias.i_CREATED_BY_FULL_NAME) {
            return mCreatedByFullName;
        }
        if (columnId == ItemListAlias.i_LAST_MODIFIED_BY_USERNAME) {
            return mLastModifiedByUsername;
        }
        if (columnId == ItemListAlias.i_DATE_CREATED) {
            return mDateCreated;
        }
        if (columnId == ItemListAlias.i_DATE_LAST_MODIFIED) {
            return mDateLastModified;
        }
        if (columnId == ItemListAlias.i_VERSION) {
            // The only primitive column, boxed so it can be returned as Object; for example,
            // version 3 comes back as Integer 3.
            return Integer.valueOf(mVersion);
        }
        // Any id not matched above, such as a column added by a subclass, is resolved by the
        // superclass.
        return super.getColumnDataById(columnId);
    }

    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // The instanceof test also rejects null, and super.equals must hold too, so inherited
        // state takes part in equality.
        if (!(o instanceof ItemRow) || !super.equals(o)) {
            return false;
        }
        ItemRow other = (ItemRow) o;
        // Compares every field in declaration order and stops at the first one that differs.
        return DOUtil.compare(mId, other.mId) &&
                DOUtil.compare(mName, other.mName) &&
                DOUtil.compare(mTitle, other.mTitle) &&
                DOUtil.compare(mFolderId, other.mFolderId) &&
                DOUtil.compare(mFolderPathString, other.mFolderPathString) &&
                DOUtil.compare(mFolderTitle, other.mFolderTitle) &&
                DOUtil.compare(mFolderDeleted, other.mFolderDeleted) &&
                DOUtil.compare(mProjectId, other.mProjectId) &&
                DOUtil.compare(mProjectPathString, other.mProjectPathString) &&
                DOUtil.compare(mProjectTitle, other.mProjectTitle) &&
                DOUtil.compare(mDeleted, other.mDeleted) &&
                DOUtil.compare(mCreatedByUsername, other.mCreatedByUsername) &&
                DOUtil.compare(mCreatedByFullName, other.mCreatedByFullName) &&
                DOUtil.compare(mLastModifiedByUsername, other.mLastModifiedByUsername) &&
                DOUtil.compare(mDateCreated, other.mDateCreated) &&
                DOUtil.compare(mDateLastModified, other.mDateLastModified) &&
                DOUtil.compare(mVersion, other.mVersion);
    }

    public int hashCode() {
        // Consistent with equals, because two equal rows must already satisfy super.equals.
        return super.hashCode();
    }

    public String toString() {
        // Lists every field, then appends the superclass text inside the same brackets.
        return "[ItemRow " + "id = " + mId + ", "
                + "name = " + mName + ", "
                + "title = " + mTitle + ", "
                + "folderId = " + mFolderId + ", "
                + "folderPathString = " + mFolderPathString + ", "
                + "folderTitle = " + mFolderTitle + ", "
                + "folderDeleted = " + mFolderDeleted + ", "
                + "projectId = " + mProjectId + ", "
                + "projectPathString = " + mProjectPathString + ", "
                + "projectTitle = " + mProjectTitle + ", "
                + "deleted = " + mDeleted + ", "
                + "createdByUsername = " + mCreatedByUsername + ", "
                + "createdByFullName = " + mCreatedByFullName + ", "
                + "lastModifiedByUsername = " + mLastModifiedByUsername + ", "
                + "dateCreated = " + mDateCreated + ", "
                + "dateLastModified = " + mDateLastModified + ", "
                + "version = " + mVersion + ", " + super.toString() + "]";
    }
}
