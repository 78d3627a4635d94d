/*
 * Adds a version number, the page content and a version comment to the inherited item data; each
 * is stored as given and never derived from the others.
 */
package com.jalvinex.sf.soap60.webservices.wiki;

import com.jalvinex.sf.soap60.webservices.cemain.ItemSoapDO;

/**
 * The SOAP data object of a wiki page, as custom event handlers and event listeners of API level
 * 6.1 get it (see {@link com.jalvinex.sf.soap60.webservices.SoapDOMarshaler}).
 */
public class WikiPageSoapDO extends ItemSoapDO {
    /**
     * Reads 0 until set; nothing here increments it or ties it to mContent.
     */
    private int mVersionNumber;
    private String mContent;
    private String mVersionComment;

    public int getVersionNumber() {
        return mVersionNumber;
    }

    public void setVersionNumber(int versionNumber) {
        mVersionNumber = versionNumber;
    }

    public String getContent() {
        return mContent;
    }

    public void setContent(String content) {
        mContent = content;
    }

    public String getVersionComment() {
        return mVersionComment;
    }

    public void setVersionComment(String versionComment) {
        mVersionComment = versionComment;
    }
}
