/*
 * Adds a commit message and the creator's full name to the item data inherited from ItemSoapDO;
 * both are strings stored and returned exactly as set, null included.
 */
package com.jalvinex.sf.soap60.webservices.scm;

import com.jalvinex.sf.soap60.webservices.cemain.ItemSoapDO;

/**
 * The SOAP data object of an SCM commit, as custom event handlers and event listeners of API level
 * 6.1 get it (see {@link com.jalvinex.sf.soap60.webservices.SoapDOMarshaler}).
 */
public class CommitSoapDO extends ItemSoapDO {
    private String mCommitMessage;
    /**
     * A display name held as text alone, so it stays whatever was set even if the name it came
     * from changes later.
     */
    private String mCreatedByFullname;

    public String getCommitMessage() {
        return mCommitMessage;
    }

    public void setCommitMessage(String commitMessage) {
        mCommitMessage = commitMessage;
    }

    public String getCreatedByFullname() {
        return mCreatedByFullname;
    }

    public void setCreatedByFullname(String createdByFullname) {
        mCreatedByFullname = createdByFullname;
    }
}
