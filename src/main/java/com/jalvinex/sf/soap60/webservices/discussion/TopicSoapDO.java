/*
 * Adds the view count and last-post details to the shared folder data for a discussion topic.
 */
package com.jalvinex.sf.soap60.webservices.discussion;

import com.jalvinex.sf.soap60.webservices.cemain.FolderSoapDO;

import java.util.Date;

/**
 * The SOAP data object of a discussion topic, as custom event handlers and event listeners of API
 * level 6.1 get it (see {@link com.jalvinex.sf.soap60.webservices.SoapDOMarshaler}).
 */
public class TopicSoapDO extends FolderSoapDO {
    /**
     * A primitive int: if the data getter returns a null Integer, the setter is skipped and 0
     * stays.
     */
    private int mViewCount;
    /**
     * A key to the last post arrives as its guid.
     */
    private String mLastPostId;
    private String mLastPostBy;
    /**
     * Receives the getter's Date unchanged; a null date is set as null.
     */
    private Date mLastPostDate;

    public int getViewCount() {
        return mViewCount;
    }

    public void setViewCount(int viewCount) {
        mViewCount = viewCount;
    }

    public String getLastPostId() {
        return mLastPostId;
    }

    public void setLastPostId(String lastPostId) {
        mLastPostId = lastPostId;
    }

    public String getLastPostBy() {
        return mLastPostBy;
    }

    public void setLastPostBy(String lastPostBy) {
        mLastPostBy = lastPostBy;
    }

    public Date getLastPostDate() {
        return mLastPostDate;
    }

    public void setLastPostDate(Date lastPostDate) {
        mLastPostDate = lastPostDate;
    }
}
