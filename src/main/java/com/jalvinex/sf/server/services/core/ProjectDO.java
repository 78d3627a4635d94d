/*
 * Carries the stored state of one project: its path, title, description, home page, lock and
 * HTML-head flags, status, access level, parent key and hierarchy path. Its type is fixed to the
 * project type, setType only checks it, and key() derives a ProjectKey from the inherited id.
 * Equality needs superclass equality first and then compares all ten fields here, while the hash
 * comes from the superclass alone.
 */
package com.jalvinex.sf.server.services.core;

import com.jalvinex.sf.common.SfSystemException;
import com.jalvinex.sf.server.types.ObjectType;
import com.jalvinex.sf.server.types.ProjectKey;
import com.jalvinex.sf.server.types.ProjectPath;
import com.jalvinex.sf.server.types.ProjectType;

import java.io.Serializable;

/**
 * Data object of a project: its path, title, description, home page, lock and status, its access
 * level, and (unless the object is light-weight) its parent project and hierarchy path.
 */
public class ProjectDO extends ObjectDO implements Cloneable, Serializable {

    private ProjectPath mPath;
    private String mTitle;
    private String mDescription;
    private String mHomePage;
    /**
     * The primitive fields read false or 0 until they are set; the object fields start as null.
     */
    private boolean mLocked;
    private String mStatus;
    private boolean mPreserveHtmlHead;
    private int mAccessLevel;
    private ProjectKey mParentProjectId;
    private String mHierarchyPath;

    public ProjectDO() {
    }

    /**
     * Always the project type.
     */
    public ObjectType getType() {
        // The type is taken from ProjectType.getType() on each call; no field holds it.
        return ProjectType.getType();
    }

    /**
     * The type is fixed; this only checks that the given type is the project type.
     */
    public void setType(ObjectType objectType) {
        // Types are matched by their type strings, not by identity. A different type throws
        // SfSystemException with no message, a null type throws NullPointerException at
        // getTypeString, and a matching type changes nothing.
        if (!objectType.getTypeString().equals(ProjectType.getType().getTypeString())) {
            throw new SfSystemException();
        }
    }

    /**
     * @return the key of this project, built from its id
     */
    public ProjectKey key() {
        // A new key is built on every call from the guid of getId(), so getId() must be non-null
        // here.
        return new ProjectKey(getId().getGuid());
    }

    /**
     * @return the path of this project as a string, or null
     */
    public String getPathString() {
        // A null path gives null rather than throwing.
        return mPath == null ? null : mPath.getProjectPathString();
    }

    public ProjectPath getPath() {
        return mPath;
    }

    public void setPath(ProjectPath path) {
        mPath = path;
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

    public String getHomePage() {
        return mHomePage;
    }

    public void setHomePage(String homePage) {
        mHomePage = homePage;
    }

    public boolean getLocked() {
        return mLocked;
    }

    public void setLocked(boolean locked) {
        mLocked = locked;
    }

    public String getStatus() {
        return mStatus;
    }

    public void setStatus(String status) {
        mStatus = status;
    }

    public boolean getPreserveHtmlHead() {
        return mPreserveHtmlHead;
    }

    public void setPreserveHtmlHead(boolean preserveHtmlHead) {
        mPreserveHtmlHead = preserveHtmlHead;
    }

    public int getAccessLevel() {
        return mAccessLevel;
    }

    public void setAccessLevel(int accessLevel) {
        mAccessLevel = accessLevel;
    }

    public ProjectKey getParentProjectId() {
        return mParentProjectId;
    }

    public void setParentProjectId(ProjectKey parentProjectId) {
        mParentProjectId = parentProjectId;
    }

    public String getHierarchyPath() {
        return mHierarchyPath;
    }

    public void setHierarchyPath(String hierarchyPath) {
        mHierarchyPath = hierarchyPath;
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ProjectDO) || !super.equals(o)) {
            return false;
        }
        ProjectDO other = (ProjectDO) o;
        // All ten fields take part, primitives included, so two projects that differ only in
        // access level are unequal.
        return DOUtil.compare(mPath, other.mPath) &&
                DOUtil.compare(mTitle, other.mTitle) &&
                DOUtil.compare(mDescription, other.mDescription) &&
                DOUtil.compare(mHomePage, other.mHomePage) &&
                DOUtil.compare(mLocked, other.mLocked) &&
                DOUtil.compare(mStatus, other.mStatus) &&
                DOUtil.compare(mPreserveHtmlHead, other.mPreserveHtmlHead) &&
                DOUtil.compare(mAccessLevel, other.mAccessLevel) &&
                DOUtil.compare(mParentProjectId, other.mParentProjectId) &&
                DOUtil.compare(mHierarchyPath, other.mHierarchyPath);
    }

    public int hashCode() {
        // Fields of this class don't feed the hash, so changing title or status never changes it.
        return super.hashCode();
    }

    public String toString() {
        // The superclass text is appended last, inside the brackets.
        return "[ProjectDO " + "path = " + mPath + ", "
                + "title = " + mTitle + ", "
                + "description = " + mDescription + ", "
                + "homePage = " + mHomePage + ", "
                + "locked = " + mLocked + ", "
                + "status = " + mStatus + ", "
                + "preserveHtmlHead = " + mPreserveHtmlHead + ", "
                + "accessLevel = " + mAccessLevel + ", "
                + "parentProjectId = " + mParentProjectId + ", "
                + "hierarchyPath = " + mHierarchyPath + ", " + super.toString() + "]";
    }
}
