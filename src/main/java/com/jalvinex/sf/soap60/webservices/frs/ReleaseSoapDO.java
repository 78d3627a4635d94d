/*
 * Carries two release properties on top of the folder data inherited from FolderSoapDO, as a plain
 * mutable bean with one getter and setter per field and no checks on what is set.
 */
package com.jalvinex.sf.soap60.webservices.frs;

import com.jalvinex.sf.soap60.webservices.cemain.FolderSoapDO;

/**
 * The SOAP data object of a file release, as custom event handlers and event listeners of API
 * level 6.1 get it (see {@link com.jalvinex.sf.soap60.webservices.SoapDOMarshaler}).
 */
public class ReleaseSoapDO extends FolderSoapDO {
    private String mMaturity;
    /**
     * Reads 0 until setDownloaded is called, so an unset count cannot be told apart from a real
     * count of zero.
     */
    private int mDownloaded;

    public String getMaturity() {
        return mMaturity;
    }

    public void setMaturity(String maturity) {
        mMaturity = maturity;
    }

    public int getDownloaded() {
        return mDownloaded;
    }

    public void setDownloaded(int downloaded) {
        mDownloaded = downloaded;
    }
}
