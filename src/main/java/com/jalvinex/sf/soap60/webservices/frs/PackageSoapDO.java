/*
 * Adds the published flag and the download count to the shared folder data of a release package.
 */
package com.jalvinex.sf.soap60.webservices.frs;

import com.jalvinex.sf.soap60.webservices.cemain.FolderSoapDO;

/**
 * The SOAP data object of a file release package, as custom event handlers and event listeners of
 * API level 6.1 get it (see {@link com.jalvinex.sf.soap60.webservices.SoapDOMarshaler}).
 */
public class PackageSoapDO extends FolderSoapDO {
    /**
     * May be filled from getIsPublished on PackageDO; it stays false if no value reaches it.
     */
    private boolean mPublished;
    private int mDownloaded;

    public boolean getPublished() {
        return mPublished;
    }

    public void setPublished(boolean published) {
        mPublished = published;
    }

    public int getDownloaded() {
        return mDownloaded;
    }

    public void setDownloaded(int downloaded) {
        mDownloaded = downloaded;
    }
}
