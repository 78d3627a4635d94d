/*
 * Holds the stored state of a folder as a plain bean on top of ObjectDO, which supplies the id
 * that key() returns as a FolderKey. equals adds the folder's project, parent, path, contained
 * type, title, description and status to the inherited comparison. toString prints the same fields
 * before the inherited text, and hashCode stays the inherited one.
 */
package com.jalvinex.sf.server.services.core;

import com.jalvinex.sf.server.types.FolderKey;
import com.jalvinex.sf.server.types.FolderPath;
import com.jalvinex.sf.server.types.ObjectType;
import com.jalvinex.sf.server.types.ProjectKey;

import java.io.Serializable;

/**
 * Data object of a folder: its project, parent folder, path, type, the type of the objects it
 * contains, title and description. Subclasses for the application folders fix the type.
 */
public class FolderDO extends ObjectDO implements Cloneable, Serializable {

    /**
     * Keys rather than objects, so a folder refers to its project and parent folder by id alone.
     */
    private ProjectKey mProjectId;
    private FolderKey mParentFolderId;
    private FolderPath mPath;
    private ObjectType mContainedType;
    private String mTitle;
    private String mDescription;
    private String mStatus;

    /**
     * The folder's own type, as opposed to mContainedType, the type of the objects it holds.
     */
    private ObjectType mType;

    public FolderDO() {
    }

    public ObjectType getType() {
        return mType;
    }

    public void setType(ObjectType type) {
        mType = type;
    }

    /**
     * @return the id of this folder as a folder key
     */
    public FolderKey key() {
        // Casts the inherited id. An id of any other key type fails with ClassCastException, and a
        // null id comes back as null.
        return (FolderKey) getId();
    }

    public ProjectKey getProjectId() {
        return mProjectId;
    }

    public void setProjectId(ProjectKey projectId) {
        mProjectId = projectId;
    }

    public FolderKey getParentFolderId() {
        return mParentFolderId;
    }

    public void setParentFolderId(FolderKey parentFolderId) {
        mParentFolderId = parentFolderId;
    }

    public FolderPath getPath() {
        return mPath;
    }

    public void setPath(FolderPath path) {
        mPath = path;
    }

    public ObjectType getContainedType() {
        return mContainedType;
    }

    public void setContainedType(ObjectType containedType) {
        mContainedType = containedType;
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

    public String getStatus() {
        return mStatus;
    }

    public void setStatus(String status) {
        mStatus = status;
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Fails fast on a different class or on any inherited difference before comparing the
        // folder fields.
        if (!(o instanceof FolderDO) || !super.equals(o)) {
            return false;
        }
        FolderDO other = (FolderDO) o;
        return DOUtil.compare(mProjectId, other.mProjectId) &&
                DOUtil.compare(mParentFolderId, other.mParentFolderId) &&
                DOUtil.compare(mPath, other.mPath) &&
                DOUtil.compare(mContainedType, other.mContainedType) &&
                DOUtil.compare(mTitle, other.mTitle) &&
                DOUtil.compare(mDescription, other.mDescription) &&
                DOUtil.compare(mStatus, other.mStatus);
    }

    public int hashCode() {
        // Inherited hash only. Because equals also requires super.equals, equal folders still
        // share a hash.
        return super.hashCode();
    }

    public String toString() {
        return "[FolderDO " + "projectId = " + mProjectId + ", "
                + "parentFolderId = " + mParentFolderId + ", "
                + "path = " + mPath + ", "
                + "containedType = " + mContainedType + ", "
                + "title = " + mTitle + ", "
                + "description = " + mDescription + ", "
                + "status = " + mStatus + ", " + super.toString() + "]";
    }
}
