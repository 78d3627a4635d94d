/*
 * Holds one topic as a row of a TopicList, adding view count, last post and forum columns to those
 * of FolderRow. TopicList.addRow fills the fields through the setters, and getColumnDataById reads
 * them back by TopicListAlias id, passing any other id to FolderRow. equals compares FolderRow's
 * state and then these five columns, while hashCode is FolderRow's unchanged.
 */
package com.jalvinex.sf.server.services.discussion;

import com.jalvinex.sf.server.services.core.DOUtil;
import com.jalvinex.sf.server.services.core.FolderRow;
import com.jalvinex.sf.server.types.ForumKey;
import com.jalvinex.sf.server.types.PostKey;

import java.io.Serializable;

/**
 * One row of a {@link TopicList} describing a discussion topic. Every column is null until set.
 */
public class TopicRow extends FolderRow implements Cloneable, Serializable {

    /**
     * An Integer rather than an int, so a row whose view count column was absent or null reads as
     * null instead of 0.
     */
    private Integer viewCount;
    private PostKey lastPostId;
    private ForumKey forumId;
    private String forumTitle;
    private String forumType;

    public TopicRow() {
    }

    /**
     * Adds no copying of its own; the result is whatever FolderRow's clone returns.
     */
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    public Integer getViewCount() {
        return viewCount;
    }

    public void setViewCount(Integer viewCount) {
        this.viewCount = viewCount;
    }

    public PostKey getLastPostId() {
        return lastPostId;
    }

    public void setLastPostId(PostKey lastPostId) {
        this.lastPostId = lastPostId;
    }

    public ForumKey getForumId() {
        return forumId;
    }

    public void setForumId(ForumKey forumId) {
        this.forumId = forumId;
    }

    public String getForumTitle() {
        return forumTitle;
    }

    public void setForumTitle(String forumTitle) {
        this.forumTitle = forumTitle;
    }

    public String getForumType() {
        return forumType;
    }

    public void setForumType(String forumType) {
        this.forumType = forumType;
    }

    /**
     * Must cover the same ids that TopicList.addRow sets. Other ids go to FolderRow.
     */
    public Object getColumnDataById(int columnId) {
        // Each TopicListAlias id selects one getter, for example i_FORUM_TITLE returns
        // getForumTitle(); any other id is answered by FolderRow. A column added to TopicListAlias
        // and TopicList.addRow needs a branch here as well.
        if (columnId == TopicListAlias.i_VIEW_COUNT)
            return getViewCount();
        else if (columnId == TopicListAlias.i_LAST_POST_ID)
            return getLastPostId();
        else if (columnId == TopicListAlias.i_FORUM_ID)
            return getForumId();
        else if (columnId == TopicListAlias.i_FORUM_TITLE)
            return getForumTitle();
        else if (columnId == TopicListAlias.i_FORUM_TYPE)
            return getForumType();
        else
            return super.getColumnDataById(columnId);
    }

    public boolean equals(Object object) {
        // Exact class match keeps a TopicRow from equalling an instance of a subclass, so equals
        // stays symmetric.
        if (object == null || this.getClass() != object.getClass())
            return false;
        TopicRow otherDO = (TopicRow) object;
        // FolderRow's comparison runs first and the chain stops at the first column that differs.
        return super.equals(otherDO)
                && DOUtil.compare(getViewCount(), otherDO.getViewCount())
                && DOUtil.compare(getLastPostId(), otherDO.getLastPostId())
                && DOUtil.compare(getForumId(), otherDO.getForumId())
                && DOUtil.compare(getForumTitle(), otherDO.getForumTitle())
                && DOUtil.compare(getForumType(), otherDO.getForumType());
    }

    public int hashCode() {
        // None of the five columns declared here enters the hash; it is FolderRow's value
        // unchanged.
        return super.hashCode();
    }

    public String toString() {
        // Prints the five columns in declaration order, unset ones as null, and ends with
        // FolderRow's text inside the brackets.
        StringBuffer buffer = new StringBuffer("[TopicRow ");
        buffer.append("viewCount = " + viewCount + ", ");
        buffer.append("lastPostId = " + lastPostId + ", ");
        buffer.append("forumId = " + forumId + ", ");
        buffer.append("forumTitle = " + forumTitle + ", ");
        buffer.append("forumType = " + forumType + ", ");
        buffer.append(super.toString() + "]");
        return buffer.toString();
    }
}
