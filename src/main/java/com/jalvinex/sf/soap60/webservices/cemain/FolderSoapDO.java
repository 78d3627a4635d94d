/*
 * Holds the folder properties that the generic, forum, topic, document folder and package SOAP
 * data objects inherit, each filled from the data getter of the same name.
 */
package com.jalvinex.sf.soap60.webservices.cemain;

/**
 * The data that the SOAP data objects of the folders of API level 6.1 share (see
 * {@link com.jalvinex.sf.soap60.webservices.SoapDOMarshaler}).
 */
public class FolderSoapDO extends ObjectSoapDO {
    private String mProjectId;
    /**
     * Text only: a key from the data getter arrives as its guid, and soapToRmi turns it back into
     * a key only when the data setter takes a key type.
     */
    private String mParentFolderId;
    private String mPath;
    private String mTitle;
    private String mDescription;
    private String mStatus;

    public String getProjectId() {
        return mProjectId;
    }

    public void setProjectId(String projectId) {
        mProjectId = projectId;
    }

    public String getParentFolderId() {
        return mParentFolderId;
    }

    public void setParentFolderId(String parentFolderId) {
        mParentFolderId = parentFolderId;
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
}
