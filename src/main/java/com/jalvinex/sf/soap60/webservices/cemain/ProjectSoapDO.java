/*
 * Carries a project's properties; unlike folders and items, it extends ObjectSoapDO directly, so
 * it inherits only the common id, version and stamps.
 */
package com.jalvinex.sf.soap60.webservices.cemain;

/**
 * The SOAP data object of a project, as custom event handlers and event listeners of API level 6.1
 * get it (see {@link com.jalvinex.sf.soap60.webservices.SoapDOMarshaler}).
 */
public class ProjectSoapDO extends ObjectSoapDO {
    private String mPath;
    private String mTitle;
    private String mDescription;
    private String mHomePage;
    /**
     * rmiToSoap fills it from getLocked, getIsLocked or isLocked on ProjectDO; when reading back,
     * a data setter named setIsLocked would find getLocked here through the Is rule.
     */
    private boolean mLocked;
    private String mStatus;
    /**
     * Stays 0 when ProjectDO has no matching getter, since the setter is then never called.
     */
    private int mAccessLevel;
    private String mParentProjectId;
    /**
     * Plain text; a Path from the data object would arrive in its toString form.
     */
    private String mHierarchyPath;

    public String getPath() {
        return mPath;
    }

    public void setPath(String path) {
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

    public int getAccessLevel() {
        return mAccessLevel;
    }

    public void setAccessLevel(int accessLevel) {
        mAccessLevel = accessLevel;
    }

    public String getParentProjectId() {
        return mParentProjectId;
    }

    public void setParentProjectId(String parentProjectId) {
        mParentProjectId = parentProjectId;
    }

    public String getHierarchyPath() {
        return mHierarchyPath;
    }

    public void setHierarchyPath(String hierarchyPath) {
        mHierarchyPath = hierarchyPath;
    }
}
