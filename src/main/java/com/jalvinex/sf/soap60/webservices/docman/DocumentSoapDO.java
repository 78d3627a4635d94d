/*
 * Adds a document's description, status, version and file details to the shared item data, each
 * matched to a DocumentDO getter by exact property name.
 */
package com.jalvinex.sf.soap60.webservices.docman;

import com.jalvinex.sf.soap60.webservices.cemain.ItemSoapDO;

/**
 * The SOAP data object of a document, as custom event handlers and event listeners of API level
 * 6.1 get it (see {@link com.jalvinex.sf.soap60.webservices.SoapDOMarshaler}).
 */
public class DocumentSoapDO extends ItemSoapDO {
    private String mDescription;
    private String mStatus;
    /**
     * VersionNumber, CurrentVersion and the inherited Version are three separate properties, each
     * copied only from its own getter name.
     */
    private int mVersionNumber;
    private int mCurrentVersion;
    private String mVersionComment;
    /**
     * The property name is FileName, so the data getter must be getFileName, not getFilename as
     * used by the release file object.
     */
    private String mFileName;
    private String mMimeType;
    /**
     * A long setter: invoke widens an int getter value, and a null Long leaves 0.
     */
    private long mFileSize;
    /**
     * A user key in the data object would arrive here as its guid.
     */
    private String mLockedBy;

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

    public int getVersionNumber() {
        return mVersionNumber;
    }

    public void setVersionNumber(int versionNumber) {
        mVersionNumber = versionNumber;
    }

    public int getCurrentVersion() {
        return mCurrentVersion;
    }

    public void setCurrentVersion(int currentVersion) {
        mCurrentVersion = currentVersion;
    }

    public String getVersionComment() {
        return mVersionComment;
    }

    public void setVersionComment(String versionComment) {
        mVersionComment = versionComment;
    }

    public String getFileName() {
        return mFileName;
    }

    public void setFileName(String fileName) {
        mFileName = fileName;
    }

    public String getMimeType() {
        return mMimeType;
    }

    public void setMimeType(String mimeType) {
        mMimeType = mimeType;
    }

    public long getFileSize() {
        return mFileSize;
    }

    public void setFileSize(long fileSize) {
        mFileSize = fileSize;
    }

    public String getLockedBy() {
        return mLockedBy;
    }

    public void setLockedBy(String lockedBy) {
        mLockedBy = lockedBy;
    }
}
