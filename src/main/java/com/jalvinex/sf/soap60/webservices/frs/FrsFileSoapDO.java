/*
 * Adds a release file's name, type, size, description and status to the shared item data.
 */
package com.jalvinex.sf.soap60.webservices.frs;

import com.jalvinex.sf.soap60.webservices.cemain.ItemSoapDO;

/**
 * The SOAP data object of a file of a release, as custom event handlers and event listeners of API
 * level 6.1 get it (see {@link com.jalvinex.sf.soap60.webservices.SoapDOMarshaler}).
 */
public class FrsFileSoapDO extends ItemSoapDO {
    /**
     * The setter is setFilename, so copy looks for getFilename on the data object; getFileName
     * would not match.
     */
    private String mFilename;
    private String mMimeType;
    /**
     * A primitive long: an int getter value widens on invoke, and a null one leaves 0.
     */
    private long mSize;
    private String mDescription;
    /**
     * An enumerated status arrives as its getValue text.
     */
    private String mStatus;

    public String getFilename() {
        return mFilename;
    }

    public void setFilename(String filename) {
        mFilename = filename;
    }

    public String getMimeType() {
        return mMimeType;
    }

    public void setMimeType(String mimeType) {
        mMimeType = mimeType;
    }

    public long getSize() {
        return mSize;
    }

    public void setSize(long size) {
        mSize = size;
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
