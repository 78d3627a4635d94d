/*
 * Holds the values of one forum summary row as nullable objects and returns any of them by column
 * id, so FolderList code can read the row generically. ForumSummaryList.addRow converts the raw
 * column values and calls the setters. getColumnDataById maps each ForumSummaryListAlias id back
 * to the matching getter and passes any other id to FolderRow. Equality covers every column
 * declared here plus whatever FolderRow compares, while hashing and the end of toString come from
 * FolderRow.
 */
package com.jalvinex.sf.server.services.discussion;

import com.jalvinex.sf.server.services.core.DOUtil;
import com.jalvinex.sf.server.services.core.FolderRow;
import com.jalvinex.sf.server.types.UserKey;

import java.io.Serializable;
import java.util.Date;

/**
 * One row of a {@link ForumSummaryList} summarizing the activity of a discussion forum. Every column is null until set.
 */
public class ForumSummaryRow extends FolderRow implements Cloneable, Serializable {

    private String folderName;
    /**
     * The counts are Integer rather than int so that a missing database value stays null;
     * ForumSummaryDO holds the same counts as ints that default to 0.
     */
    private Integer topicCount;
    private Integer postCount;
    private Integer participantCount;
    private Integer pendingPostCount;
    /**
     * Kept as a plain String, whereas monitoringUserId is wrapped in a UserKey by
     * ForumSummaryList.
     */
    private String lastPostByPosterId;
    private String lastPostByUserName;
    private String lastPostByFullName;
    /**
     * Held by reference: the setter keeps the caller's Date and the getter hands back that same
     * object, so changing it afterwards changes this row.
     */
    private Date lastPostDate;
    private String createdByUserName;
    private String createdByFullName;
    private Date createdDate;
    /**
     * ForumSummaryList fills this from either a UserKey or its text form.
     */
    private UserKey monitoringUserId;
    private String forumType;
    /**
     * Can be true, false or null: null when the column was not selected or held null, otherwise
     * the result of ForumSummaryList's flag conversion.
     */
    private Boolean privateForum;

    public ForumSummaryRow() {
    }

    /**
     * Returns whatever copy FolderRow.clone makes; no field declared here is copied separately, so
     * this method does not duplicate the Date and UserKey values.
     */
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    public String getFolderName() {
        return folderName;
    }

    public void setFolderName(String folderName) {
        this.folderName = folderName;
    }

    public Integer getTopicCount() {
        return topicCount;
    }

    public void setTopicCount(Integer topicCount) {
        this.topicCount = topicCount;
    }

    public Integer getPostCount() {
        return postCount;
    }

    public void setPostCount(Integer postCount) {
        this.postCount = postCount;
    }

    public Integer getParticipantCount() {
        return participantCount;
    }

    public void setParticipantCount(Integer participantCount) {
        this.participantCount = participantCount;
    }

    public Integer getPendingPostCount() {
        return pendingPostCount;
    }

    public void setPendingPostCount(Integer pendingPostCount) {
        this.pendingPostCount = pendingPostCount;
    }

    public String getLastPostByPosterId() {
        return lastPostByPosterId;
    }

    public void setLastPostByPosterId(String lastPostByPosterId) {
        this.lastPostByPosterId = lastPostByPosterId;
    }

    public String getLastPostByUserName() {
        return lastPostByUserName;
    }

    public void setLastPostByUserName(String lastPostByUserName) {
        this.lastPostByUserName = lastPostByUserName;
    }

    public String getLastPostByFullName() {
        return lastPostByFullName;
    }

    public void setLastPostByFullName(String lastPostByFullName) {
        this.lastPostByFullName = lastPostByFullName;
    }

    public Date getLastPostDate() {
        return lastPostDate;
    }

    public void setLastPostDate(Date lastPostDate) {
        this.lastPostDate = lastPostDate;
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

    public UserKey getMonitoringUserId() {
        return monitoringUserId;
    }

    public void setMonitoringUserId(UserKey monitoringUserId) {
        this.monitoringUserId = monitoringUserId;
    }

    public String getForumType() {
        return forumType;
    }

    public void setForumType(String forumType) {
        this.forumType = forumType;
    }

    public Boolean getPrivateForum() {
        return privateForum;
    }

    public void setPrivateForum(Boolean privateForum) {
        this.privateForum = privateForum;
    }

    /**
     * Must cover the same ids that ForumSummaryList.addRow sets. Other ids go to FolderRow.
     */
    public Object getColumnDataById(int columnId) {
        // Counts and the flag come back boxed and may be null, so callers must check before
        // unboxing; e.g. a row built without the topic count column returns null for
        // i_TOPIC_COUNT, not 0.
        if (columnId == ForumSummaryListAlias.i_FOLDER_NAME)
            return getFolderName();
        else if (columnId == ForumSummaryListAlias.i_TOPIC_COUNT)
            return getTopicCount();
        else if (columnId == ForumSummaryListAlias.i_POST_COUNT)
            return getPostCount();
        else if (columnId == ForumSummaryListAlias.i_PARTICIPANT_COUNT)
            return getParticipantCount();
        else if (columnId == ForumSummaryListAlias.i_PENDING_POST_COUNT)
            return getPendingPostCount();
        else if (columnId == ForumSummaryListAlias.i_LAST_POST_BY_POSTER_ID)
            return getLastPostByPosterId();
        else if (columnId == ForumSummaryListAlias.i_LAST_POST_BY_USER_NAME)
            return getLastPostByUserName();
        else if (columnId == ForumSummaryListAlias.i_LAST_POST_BY_FULL_NAME)
            return getLastPostByFullName();
        else if (columnId == ForumSummaryListAlias.i_LAST_POST_DATE)
            return getLastPostDate();
        else if (columnId == ForumSummaryListAlias.i_CREATED_BY_USER_NAME)
            return getCreatedByUserName();
        else if (columnId == ForumSummaryListAlias.i_CREATED_BY_FULL_NAME)
            return getCreatedByFullName();
        else if (columnId == ForumSummaryListAlias.i_CREATED_DATE)
            return getCreatedDate();
        else if (columnId == ForumSummaryListAlias.i_MONITORING_USER_ID)
            return getMonitoringUserId();
        else if (columnId == ForumSummaryListAlias.i_FORUM_TYPE)
            return getForumType();
        else if (columnId == ForumSummaryListAlias.i_PRIVATE_FORUM)
            return getPrivateForum();
        else
            return super.getColumnDataById(columnId);
    }

    public boolean equals(Object object) {
        // The classes must match exactly, so a plain FolderRow or a subclass of this row is never
        // equal to it.
        if (object == null || this.getClass() != object.getClass())
            return false;
        ForumSummaryRow otherDO = (ForumSummaryRow) object;
        // The FolderRow part is compared first and then all fifteen columns through
        // DOUtil.compare; the && chain stops at the first mismatch.
        return super.equals(otherDO)
                && DOUtil.compare(getFolderName(), otherDO.getFolderName())
                && DOUtil.compare(getTopicCount(), otherDO.getTopicCount())
                && DOUtil.compare(getPostCount(), otherDO.getPostCount())
                && DOUtil.compare(getParticipantCount(), otherDO.getParticipantCount())
                && DOUtil.compare(getPendingPostCount(), otherDO.getPendingPostCount())
                && DOUtil.compare(getLastPostByPosterId(), otherDO.getLastPostByPosterId())
                && DOUtil.compare(getLastPostByUserName(), otherDO.getLastPostByUserName())
                && DOUtil.compare(getLastPostByFullName(), otherDO.getLastPostByFullName())
                && DOUtil.compare(getLastPostDate(), otherDO.getLastPostDate())
                && DOUtil.compare(getCreatedByUserName(), otherDO.getCreatedByUserName())
                && DOUtil.compare(getCreatedByFullName(), otherDO.getCreatedByFullName())
                && DOUtil.compare(getCreatedDate(), otherDO.getCreatedDate())
                && DOUtil.compare(getMonitoringUserId(), otherDO.getMonitoringUserId())
                && DOUtil.compare(getForumType(), otherDO.getForumType())
                && DOUtil.compare(getPrivateForum(), otherDO.getPrivateForum());
    }

    /**
     * Only the FolderRow part is hashed, so rows that differ only in the columns declared here
     * hash alike.
     */
    public int hashCode() {
        return super.hashCode();
    }

    public String toString() {
        // Null columns print as "null" through string concatenation, and the FolderRow text
        // follows the trailing ", " of the last column.
        StringBuffer buffer = new StringBuffer("[ForumSummaryRow ");
        buffer.append("folderName = " + folderName + ", ");
        buffer.append("topicCount = " + topicCount + ", ");
        buffer.append("postCount = " + postCount + ", ");
        buffer.append("participantCount = " + participantCount + ", ");
        buffer.append("pendingPostCount = " + pendingPostCount + ", ");
        buffer.append("lastPostByPosterId = " + lastPostByPosterId + ", ");
        buffer.append("lastPostByUserName = " + lastPostByUserName + ", ");
        buffer.append("lastPostByFullName = " + lastPostByFullName + ", ");
        buffer.append("lastPostDate = " + lastPostDate + ", ");
        buffer.append("createdByUserName = " + createdByUserName + ", ");
        buffer.append("createdByFullName = " + createdByFullName + ", ");
        buffer.append("createdDate = " + createdDate + ", ");
        buffer.append("monitoringUserId = " + monitoringUserId + ", ");
        buffer.append("forumType = " + forumType + ", ");
        buffer.append("privateForum = " + privateForum + ", ");
        buffer.append(super.toString() + "]");
        return buffer.toString();
    }
}
