/*
 * Holds the item properties shared by the post, document and release file SOAP data objects; copy
 * reaches these setters through getMethods on each subclass.
 */
package com.jalvinex.sf.soap60.webservices.cemain;

/**
 * The data that the SOAP data objects of the items of API level 6.1 share (see
 * {@link com.jalvinex.sf.soap60.webservices.SoapDOMarshaler}).
 */
public class ItemSoapDO extends ObjectSoapDO {
    private String mProjectId;
    private String mFolderId;
    /**
     * Matched only to a data getter named getPlanningFolderId, getIsPlanningFolderId or
     * isPlanningFolderId; if none exists, the field stays null.
     */
    private String mPlanningFolderId;
    /**
     * A Path value from the data object is stored as its toString text.
     */
    private String mPath;
    private String mTitle;

    public String getProjectId() {
        return mProjectId;
    }

    public void setProjectId(String projectId) {
        mProjectId = projectId;
    }

    public String getFolderId() {
        return mFolderId;
    }

    public void setFolderId(String folderId) {
        mFolderId = folderId;
    }

    public String getPlanningFolderId() {
        return mPlanningFolderId;
    }

    public void setPlanningFolderId(String planningFolderId) {
        mPlanningFolderId = planningFolderId;
    }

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
}
