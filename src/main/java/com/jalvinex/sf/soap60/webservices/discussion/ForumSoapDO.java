/*
 * Adds the forum-only properties to the shared folder data, so a forum SOAP object carries both
 * sets after one copy.
 */
package com.jalvinex.sf.soap60.webservices.discussion;

import com.jalvinex.sf.soap60.webservices.cemain.FolderSoapDO;

/**
 * The SOAP data object of a discussion forum, as custom event handlers and event listeners of API
 * level 6.1 get it (see {@link com.jalvinex.sf.soap60.webservices.SoapDOMarshaler}).
 */
public class ForumSoapDO extends FolderSoapDO {
    /**
     * An enumerated forum type would arrive as its getValue text.
     */
    private String mForumType;
    /**
     * Can be filled from getIsPrivateForum on ForumDO; being primitive, it keeps false if no value
     * is found.
     */
    private boolean mPrivateForum;
    private String mListName;
    private String mReplyTo;

    public String getForumType() {
        return mForumType;
    }

    public void setForumType(String forumType) {
        mForumType = forumType;
    }

    public boolean getPrivateForum() {
        return mPrivateForum;
    }

    public void setPrivateForum(boolean privateForum) {
        mPrivateForum = privateForum;
    }

    public String getListName() {
        return mListName;
    }

    public void setListName(String listName) {
        mListName = listName;
    }

    public String getReplyTo() {
        return mReplyTo;
    }

    public void setReplyTo(String replyTo) {
        mReplyTo = replyTo;
    }
}
