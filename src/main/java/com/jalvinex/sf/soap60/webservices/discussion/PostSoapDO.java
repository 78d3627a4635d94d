/*
 * Adds a post's content, status and reply links to the shared item data.
 */
package com.jalvinex.sf.soap60.webservices.discussion;

import com.jalvinex.sf.soap60.webservices.cemain.ItemSoapDO;

/**
 * The SOAP data object of a discussion post, as custom event handlers and event listeners of API
 * level 6.1 get it (see {@link com.jalvinex.sf.soap60.webservices.SoapDOMarshaler}).
 */
public class PostSoapDO extends ItemSoapDO {
    private String mContent;
    private String mStatus;
    /**
     * A key to the replied-to post arrives as its guid; soapToRmi rebuilds a key only if the data
     * setter takes a key type.
     */
    private String mReplyToId;
    /**
     * Matched to the data getter getMessageId exactly, because getMethod lookups are
     * case-sensitive.
     */
    private String mMessageId;

    public String getContent() {
        return mContent;
    }

    public void setContent(String content) {
        mContent = content;
    }

    public String getStatus() {
        return mStatus;
    }

    public void setStatus(String status) {
        mStatus = status;
    }

    public String getReplyToId() {
        return mReplyToId;
    }

    public void setReplyToId(String replyToId) {
        mReplyToId = replyToId;
    }

    public String getMessageId() {
        return mMessageId;
    }

    public void setMessageId(String messageId) {
        mMessageId = messageId;
    }
}
