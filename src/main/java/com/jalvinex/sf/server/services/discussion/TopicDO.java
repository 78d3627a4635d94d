/*
 * Carries one discussion topic as a FolderDO, adding a view count and the key, author name and
 * date of the topic's last post. getType always reports the topic object type and key returns the
 * inherited id cast to TopicKey. equals first needs the exact same class and FolderDO's equality,
 * then compares the four topic fields, while hashCode and part of toString are left to FolderDO.
 */
package com.jalvinex.sf.server.services.discussion;

import com.jalvinex.sf.server.services.core.DOUtil;
import com.jalvinex.sf.server.services.core.FolderDO;
import com.jalvinex.sf.server.types.ObjectType;
import com.jalvinex.sf.server.types.PostKey;
import com.jalvinex.sf.server.types.TopicKey;
import com.jalvinex.sf.server.types.TopicType;

import java.io.Serializable;
import java.util.Date;

/**
 * Data object representing a discussion topic.
 */
public class TopicDO extends FolderDO implements Cloneable, Serializable {

    /**
     * A primitive int, so a new TopicDO reads 0 views before any set, unlike the nullable Integer
     * column in TopicRow.
     */
    private int viewCount;
    private PostKey lastPostId;
    private String lastPostBy;
    private Date lastPostDate;

    public TopicDO() {
    }

    /**
     * Returns the topic type regardless of the object's fields, so every TopicDO reports the same
     * type.
     */
    public ObjectType getType() {
        return TopicType.getType();
    }

    /**
     * @return the id of this object as a TopicKey
     */
    public TopicKey key() {
        // The cast succeeds only when the inherited id is a TopicKey or null; any other id type
        // throws ClassCastException here.
        return (TopicKey) getId();
    }

    /**
     * Getter for viewCount property.
     * @return how often the topic was viewed
     */
    public int getViewCount() {
        return viewCount;
    }

    /**
     * Setter for viewCount property.
     * @param viewCount See {@link #getViewCount}
     */
    public void setViewCount(int viewCount) {
        this.viewCount = viewCount;
    }

    /**
     * Getter for lastPostId property.
     * @return the last post of the topic
     */
    public PostKey getLastPostId() {
        return lastPostId;
    }

    /**
     * Setter for lastPostId property.
     * @param lastPostId See {@link #getLastPostId}
     */
    public void setLastPostId(PostKey lastPostId) {
        this.lastPostId = lastPostId;
    }

    /**
     * Getter for lastPostBy property.
     * @return the username of the author of the last post
     */
    public String getLastPostBy() {
        return lastPostBy;
    }

    /**
     * Setter for lastPostBy property.
     * @param lastPostBy See {@link #getLastPostBy}
     */
    public void setLastPostBy(String lastPostBy) {
        this.lastPostBy = lastPostBy;
    }

    /**
     * Getter for lastPostDate property.
     * @return when the last post was made
     */
    public Date getLastPostDate() {
        return lastPostDate;
    }

    /**
     * Setter for lastPostDate property.
     * @param lastPostDate See {@link #getLastPostDate}
     */
    public void setLastPostDate(Date lastPostDate) {
        this.lastPostDate = lastPostDate;
    }

    public Object clone() throws CloneNotSupportedException {
        // The fields are copied by reference through Object.clone.
        return super.clone();
    }

    public boolean equals(Object object) {
        // Exact class match means a TopicDO never equals an instance of a subclass, so equals
        // stays symmetric.
        if (object == null || getClass() != object.getClass()) {
            return false;
        }
        TopicDO otherDO = (TopicDO) object;
        // FolderDO's comparison runs first and the chain stops at the first topic field that
        // differs.
        return super.equals(otherDO)
                && DOUtil.compare(getViewCount(), otherDO.getViewCount())
                && DOUtil.compare(getLastPostId(), otherDO.getLastPostId())
                && DOUtil.compare(getLastPostBy(), otherDO.getLastPostBy())
                && DOUtil.compare(getLastPostDate(), otherDO.getLastPostDate());
    }

    public int hashCode() {
        // The topic fields do not enter the hash; it is FolderDO's value unchanged.
        return super.hashCode();
    }

    public String toString() {
        // Prints the four topic fields first, with unset references shown as null, and appends
        // FolderDO's text before the closing bracket.
        StringBuffer buffer = new StringBuffer("[TopicDO ");
        buffer.append("viewCount = " + viewCount + ", ");
        buffer.append("lastPostId = " + lastPostId + ", ");
        buffer.append("lastPostBy = " + lastPostBy + ", ");
        buffer.append("lastPostDate = " + lastPostDate + ", ");
        buffer.append(super.toString() + "]");
        return buffer.toString();
    }
}
