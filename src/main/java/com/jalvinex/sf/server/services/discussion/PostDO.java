/*
 * Carries the fields of one discussion post on top of the common item data kept by ItemDO. The
 * accessors only store and return references. equals checks the exact class, then ItemDO's fields,
 * then the eight fields here. hashCode relies on ItemDO alone, and toString prints these fields
 * before ItemDO's own text.
 */
package com.jalvinex.sf.server.services.discussion;

import com.jalvinex.sf.server.services.core.DOUtil;
import com.jalvinex.sf.server.services.core.ItemDO;
import com.jalvinex.sf.server.types.ObjectType;
import com.jalvinex.sf.server.types.PostKey;
import com.jalvinex.sf.server.types.PostType;

import java.io.Serializable;

/**
 * Data object representing a discussion post.
 */
public class PostDO extends ItemDO implements Cloneable, Serializable {

    /**
     * Each of these fields starts null, changes only through its setter, and is never validated.
     */
    private String messageId;
    private String content;
    private String replyPath;
    private String status;
    private PostKey replyToId;
    private String posterId;
    private String posterType;
    private String forumTitle;

    public PostDO() {
    }

    public ObjectType getType() {
        // Returns the same type object for every post, whatever its field values.
        return PostType.getType();
    }

    /**
     * @return the id of this object as a PostKey
     */
    public PostKey key() {
        // Casts the id held by ItemDO. An id of another key class makes this throw
        // ClassCastException, and a null id returns null.
        return (PostKey) getId();
    }

    /**
     * Getter for messageId property.
     * @return the mail message id of the post
     */
    public String getMessageId() {
        return messageId;
    }

    /**
     * Setter for messageId property.
     * @param messageId See {@link #getMessageId}
     */
    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    /**
     * Getter for content property.
     * @return the text of the post
     */
    public String getContent() {
        return content;
    }

    /**
     * Setter for content property.
     * @param content See {@link #getContent}
     */
    public void setContent(String content) {
        this.content = content;
    }

    /**
     * Getter for replyPath property.
     * @return the path of the post in the reply tree of its topic
     */
    public String getReplyPath() {
        return replyPath;
    }

    /**
     * Setter for replyPath property.
     * @param replyPath See {@link #getReplyPath}
     */
    public void setReplyPath(String replyPath) {
        this.replyPath = replyPath;
    }

    /**
     * Getter for status property.
     * @return A (approved), W (waiting for moderation) or R (rejected)
     */
    public String getStatus() {
        return status;
    }

    /**
     * Setter for status property.
     * @param status See {@link #getStatus}
     */
    public void setStatus(String status) {
        // Any string is stored as given; the A, W and R values are not enforced here.
        this.status = status;
    }

    /**
     * Getter for replyToId property.
     * @return the post replied to, or null for the first post of a topic
     */
    public PostKey getReplyToId() {
        return replyToId;
    }

    /**
     * Setter for replyToId property.
     * @param replyToId See {@link #getReplyToId}
     */
    public void setReplyToId(PostKey replyToId) {
        this.replyToId = replyToId;
    }

    /**
     * Getter for posterId property.
     * @return the id (user id or email address) of the poster
     */
    public String getPosterId() {
        return posterId;
    }

    /**
     * Setter for posterId property.
     * @param posterId See {@link #getPosterId}
     */
    public void setPosterId(String posterId) {
        this.posterId = posterId;
    }

    /**
     * Getter for posterType property.
     * @return the type of poster
     */
    public String getPosterType() {
        return posterType;
    }

    /**
     * Setter for posterType property.
     * @param posterType See {@link #getPosterType}
     */
    public void setPosterType(String posterType) {
        this.posterType = posterType;
    }

    /**
     * Getter for forumTitle property.
     * @return the title of the forum of the post
     */
    public String getForumTitle() {
        return forumTitle;
    }

    /**
     * Setter for forumTitle property.
     * @param forumTitle See {@link #getForumTitle}
     */
    public void setForumTitle(String forumTitle) {
        this.forumTitle = forumTitle;
    }

    public Object clone() throws CloneNotSupportedException {
        // The fields are copied by reference through Object.clone.
        return super.clone();
    }

    public boolean equals(Object object) {
        // Requires an exact class match, so a PostDO never equals a subclass instance or a plain
        // ItemDO.
        if (object == null || getClass() != object.getClass()) {
            return false;
        }
        PostDO otherDO = (PostDO) object;
        // ItemDO's fields are compared first and the chain stops at the first difference, so the
        // fields here matter only when the item parts already match.
        return super.equals(otherDO)
                && DOUtil.compare(getMessageId(), otherDO.getMessageId())
                && DOUtil.compare(getContent(), otherDO.getContent())
                && DOUtil.compare(getReplyPath(), otherDO.getReplyPath())
                && DOUtil.compare(getStatus(), otherDO.getStatus())
                && DOUtil.compare(getReplyToId(), otherDO.getReplyToId())
                && DOUtil.compare(getPosterId(), otherDO.getPosterId())
                && DOUtil.compare(getPosterType(), otherDO.getPosterType())
                && DOUtil.compare(getForumTitle(), otherDO.getForumTitle());
    }

    public int hashCode() {
        // Leaves these eight fields out of the hash. Objects that are equal under equals also pass
        // super.equals, so this stays consistent as long as ItemDO's equals and hashCode agree.
        return super.hashCode();
    }

    public String toString() {
        // Lists this class's fields first, then nests ItemDO's text before the closing bracket, as
        // in "[PostDO messageId = ..., forumTitle = x, <ItemDO text>]".
        StringBuffer buffer = new StringBuffer("[PostDO ");
        buffer.append("messageId = " + messageId + ", ");
        buffer.append("content = " + content + ", ");
        buffer.append("replyPath = " + replyPath + ", ");
        buffer.append("status = " + status + ", ");
        buffer.append("replyToId = " + replyToId + ", ");
        buffer.append("posterId = " + posterId + ", ");
        buffer.append("posterType = " + posterType + ", ");
        buffer.append("forumTitle = " + forumTitle + ", ");
        buffer.append(super.toString() + "]");
        return buffer.toString();
    }
}
