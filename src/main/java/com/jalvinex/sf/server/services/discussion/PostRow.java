/*
 * Holds one discussion post as a row of a PostList, adding post, author, forum and topic columns
 * to those of ItemRow. Values arrive through the setters, normally from PostList.addRow, and are
 * read back either by getter or by numeric column id through getColumnDataById. That method
 * answers the PostListAlias ids declared for posts and passes every other id up to ItemRow, so the
 * row behaves as one flat set of columns. equals compares ItemRow's state and then every column
 * declared here, while hashCode is ItemRow's value unchanged.
 */
package com.jalvinex.sf.server.services.discussion;

import com.jalvinex.sf.server.services.core.DOUtil;
import com.jalvinex.sf.server.services.core.ItemRow;
import com.jalvinex.sf.server.types.ForumKey;
import com.jalvinex.sf.server.types.PostKey;
import com.jalvinex.sf.server.types.TopicKey;

import java.io.Serializable;
import java.util.Date;

/**
 * One row of a {@link PostList} describing a discussion post. Every column is null until set.
 */
public class PostRow extends ItemRow implements Cloneable, Serializable {

    /**
     * Every field is an object type, so a column that was never set or was null in the source data
     * stays null and is distinguishable from an empty or false value.
     */
    private String content;
    private String posterId;
    private String posterType;
    private String status;
    private String replyPath;
    /**
     * Key of the post this one answers; the setter stores the PostKey passed in without
     * conversion, so callers must supply a key object rather than a string.
     */
    private PostKey replyToId;
    private String createdById;
    private String createdByUserName;
    private String createdByFullName;
    /**
     * The setter keeps the caller's Date object itself, so later changes to that Date through the
     * caller's reference also show in this row.
     */
    private Date createdDate;
    /**
     * Forum and topic columns hold keys as ForumKey and TopicKey objects, while the creator and
     * folder ids are kept as plain strings.
     */
    private ForumKey forumId;
    private String forumTitle;
    private String forumPathString;
    private String forumFolderId;
    private TopicKey topicId;
    private String topicTitle;
    /**
     * A Boolean rather than a boolean so an unset column reads as null instead of false.
     */
    private Boolean topicDeleted;

    public PostRow() {
    }

    /**
     * Adds no copying of its own for the fields declared here; the result is whatever ItemRow's
     * clone returns, with these fields carried along by it.
     */
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getPosterId() {
        return posterId;
    }

    public void setPosterId(String posterId) {
        this.posterId = posterId;
    }

    public String getPosterType() {
        return posterType;
    }

    public void setPosterType(String posterType) {
        this.posterType = posterType;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getReplyPath() {
        return replyPath;
    }

    public void setReplyPath(String replyPath) {
        this.replyPath = replyPath;
    }

    public PostKey getReplyToId() {
        return replyToId;
    }

    public void setReplyToId(PostKey replyToId) {
        this.replyToId = replyToId;
    }

    public String getCreatedById() {
        return createdById;
    }

    public void setCreatedById(String createdById) {
        this.createdById = createdById;
    }

    public String getCreatedByUserName() {
        return createdByUserName;
    }

    public void setCreatedByUserName(String createdByUserName) {
        this.createdByUserName = createdByUserName;
    }

    public String getCreatedByFullName() {
        return createdByFullName;
    }

    public void setCreatedByFullName(String createdByFullName) {
        this.createdByFullName = createdByFullName;
    }

    public Date getCreatedDate() {
        return createdDate;
    }

    public void setCreatedDate(Date createdDate) {
        this.createdDate = createdDate;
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

    public String getForumPathString() {
        return forumPathString;
    }

    public void setForumPathString(String forumPathString) {
        this.forumPathString = forumPathString;
    }

    public String getForumFolderId() {
        return forumFolderId;
    }

    public void setForumFolderId(String forumFolderId) {
        this.forumFolderId = forumFolderId;
    }

    public TopicKey getTopicId() {
        return topicId;
    }

    public void setTopicId(TopicKey topicId) {
        this.topicId = topicId;
    }

    public String getTopicTitle() {
        return topicTitle;
    }

    public void setTopicTitle(String topicTitle) {
        this.topicTitle = topicTitle;
    }

    public Boolean getTopicDeleted() {
        return topicDeleted;
    }

    public void setTopicDeleted(Boolean topicDeleted) {
        this.topicDeleted = topicDeleted;
    }

    /**
     * Must cover the same ids that PostList.addRow sets. Other ids go to ItemRow.
     */
    public Object getColumnDataById(int columnId) {
        // Tests the id against each post column in turn and returns the first match, so the answer
        // for one id is exactly one getter. For example, PostListAlias.i_STATUS returns
        // getStatus(), while an id matching none of these tests, such as one of ItemRow's own
        // columns, is answered by ItemRow. A column added to PostListAlias and PostList.addRow
        // needs a branch here too, or its id falls through to ItemRow.
        if (columnId == PostListAlias.i_CONTENT)
            return getContent();
        else if (columnId == PostListAlias.i_POSTER_ID)
            return getPosterId();
        else if (columnId == PostListAlias.i_POSTER_TYPE)
            return getPosterType();
        else if (columnId == PostListAlias.i_STATUS)
            return getStatus();
        else if (columnId == PostListAlias.i_REPLY_PATH)
            return getReplyPath();
        else if (columnId == PostListAlias.i_REPLY_TO_ID)
            return getReplyToId();
        else if (columnId == PostListAlias.i_CREATED_BY_ID)
            return getCreatedById();
        else if (columnId == PostListAlias.i_CREATED_BY_USER_NAME)
            return getCreatedByUserName();
        else if (columnId == PostListAlias.i_CREATED_BY_FULL_NAME)
            return getCreatedByFullName();
        else if (columnId == PostListAlias.i_CREATED_DATE)
            return getCreatedDate();
        else if (columnId == PostListAlias.i_FORUM_ID)
            return getForumId();
        else if (columnId == PostListAlias.i_FORUM_TITLE)
            return getForumTitle();
        else if (columnId == PostListAlias.i_FORUM_PATH_STRING)
            return getForumPathString();
        else if (columnId == PostListAlias.i_FORUM_FOLDER_ID)
            return getForumFolderId();
        else if (columnId == PostListAlias.i_TOPIC_ID)
            return getTopicId();
        else if (columnId == PostListAlias.i_TOPIC_TITLE)
            return getTopicTitle();
        else if (columnId == PostListAlias.i_TOPIC_DELETED)
            return getTopicDeleted();
        else
            return super.getColumnDataById(columnId);
    }

    public boolean equals(Object object) {
        // Requires the exact same class, so a PostRow never equals an instance of a subclass,
        // which keeps equals symmetric between the two.
        if (object == null || this.getClass() != object.getClass())
            return false;
        PostRow otherDO = (PostRow) object;
        // ItemRow's comparison runs first and the && chain stops at the first column that differs,
        // so later columns are not compared once one fails.
        return super.equals(otherDO)
                && DOUtil.compare(getContent(), otherDO.getContent())
                && DOUtil.compare(getPosterId(), otherDO.getPosterId())
                && DOUtil.compare(getPosterType(), otherDO.getPosterType())
                && DOUtil.compare(getStatus(), otherDO.getStatus())
                && DOUtil.compare(getReplyPath(), otherDO.getReplyPath())
                && DOUtil.compare(getReplyToId(), otherDO.getReplyToId())
                && DOUtil.compare(getCreatedById(), otherDO.getCreatedById())
                && DOUtil.compare(getCreatedByUserName(), otherDO.getCreatedByUserName())
                && DOUtil.compare(getCreatedByFullName(), otherDO.getCreatedByFullName())
                && DOUtil.compare(getCreatedDate(), otherDO.getCreatedDate())
                && DOUtil.compare(getForumId(), otherDO.getForumId())
                && DOUtil.compare(getForumTitle(), otherDO.getForumTitle())
                && DOUtil.compare(getForumPathString(), otherDO.getForumPathString())
                && DOUtil.compare(getForumFolderId(), otherDO.getForumFolderId())
                && DOUtil.compare(getTopicId(), otherDO.getTopicId())
                && DOUtil.compare(getTopicTitle(), otherDO.getTopicTitle())
                && DOUtil.compare(getTopicDeleted(), otherDO.getTopicDeleted());
    }

    public int hashCode() {
        // No column declared here is added to the hash; it is ItemRow's value unchanged, so rows
        // differing only in post columns hash alike.
        return super.hashCode();
    }

    public String toString() {
        // Lists each field in declaration order as name = value, printing unset fields as null,
        // for example content = null, and closes with ItemRow's own text inside the brackets.
        StringBuffer buffer = new StringBuffer("[PostRow ");
        buffer.append("content = " + content + ", ");
        buffer.append("posterId = " + posterId + ", ");
        buffer.append("posterType = " + posterType + ", ");
        buffer.append("status = " + status + ", ");
        buffer.append("replyPath = " + replyPath + ", ");
        buffer.append("replyToId = " + replyToId + ", ");
        buffer.append("createdById = " + createdById + ", ");
        buffer.append("createdByUserName = " + createdByUserName + ", ");
        buffer.append("createdByFullName = " + createdByFullName + ", ");
        buffer.append("createdDate = " + createdDate + ", ");
        buffer.append("forumId = " + forumId + ", ");
        buffer.append("forumTitle = " + forumTitle + ", ");
        buffer.append("forumPathString = " + forumPathString + ", ");
        buffer.append("forumFolderId = " + forumFolderId + ", ");
        buffer.append("topicId = " + topicId + ", ");
        buffer.append("topicTitle = " + topicTitle + ", ");
        buffer.append("topicDeleted = " + topicDeleted + ", ");
        // ItemRow's text comes last, after the trailing comma and space left by the topicDeleted
        // entry.
        buffer.append(super.toString() + "]");
        return buffer.toString();
    }
}
