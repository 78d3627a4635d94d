/*
 * Holds the per-topic summary columns of a folder row in a discussion listing. It exposes them
 * both through typed getters and setters and through numeric column ids. Code that builds a row
 * fills it with the setters. Generic code reads it back with getColumnDataById, which answers the
 * TopicSummaryListAlias ids here and passes every other id to FolderRow, so the folder's own
 * columns stay readable through the same call. Equality compares the inherited folder data and
 * then each summary column, while hashing uses only the inherited part.
 */
package com.jalvinex.sf.server.services.discussion;

import com.jalvinex.sf.server.services.core.DOUtil;
import com.jalvinex.sf.server.services.core.FolderRow;
import com.jalvinex.sf.server.types.UserKey;

import java.io.Serializable;
import java.util.Date;

/**
 * One row of a {@link TopicSummaryList} summarizing the activity of a discussion topic. Every column is null until set.
 */
public class TopicSummaryRow extends FolderRow implements Cloneable, Serializable {

    /**
     * The counts are boxed Integers, not ints, so an unset column stays null instead of reading as
     * 0; a count loaded as zero is Integer 0, a count never loaded is null.
     */
    private Integer postCount;
    private Integer viewCount;
    private String status;
    /**
     * The lastPost fields are set one at a time, so any of them may be null while the others are
     * filled; nothing here keeps them consistent with one another.
     */
    private String lastPostByUserName;
    private String lastPostByFullName;
    private String lastPostByPosterId;
    private Date lastPostDate;
    /**
     * The creator fields carry no cross-check either; createdById is a plain String, while
     * monitoringUserId below is a UserKey.
     */
    private String createdById;
    private String createdByUsername;
    private String createdByFullName;
    private Date createdDate;
    private UserKey monitoringUserId;

    public TopicSummaryRow() {
    }

    /**
     * Delegates to the superclass clone and returns Object, so callers must cast the copy back to
     * TopicSummaryRow; no field declared here is copied separately.
     */
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    public Integer getPostCount() {
        return postCount;
    }

    public void setPostCount(Integer postCount) {
        this.postCount = postCount;
    }

    public Integer getViewCount() {
        return viewCount;
    }

    public void setViewCount(Integer viewCount) {
        this.viewCount = viewCount;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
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

    public String getLastPostByPosterId() {
        return lastPostByPosterId;
    }

    public void setLastPostByPosterId(String lastPostByPosterId) {
        this.lastPostByPosterId = lastPostByPosterId;
    }

    public Date getLastPostDate() {
        return lastPostDate;
    }

    public void setLastPostDate(Date lastPostDate) {
        this.lastPostDate = lastPostDate;
    }

    public String getCreatedById() {
        return createdById;
    }

    public void setCreatedById(String createdById) {
        this.createdById = createdById;
    }

    public String getCreatedByUsername() {
        return createdByUsername;
    }

    public void setCreatedByUsername(String createdByUsername) {
        this.createdByUsername = createdByUsername;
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

    /**
     * Must cover the same ids that TopicSummaryList.addRow sets. Other ids go to FolderRow.
     */
    public Object getColumnDataById(int columnId) {
        // Tests the ids one by one in a fixed chain and the first match wins, so an alias id equal
        // to an id FolderRow answers would shadow the folder column. For example, i_VIEW_COUNT
        // returns the Integer stored by setViewCount, or null if it was never set.
        if (columnId == TopicSummaryListAlias.i_POST_COUNT)
            return getPostCount();
        else if (columnId == TopicSummaryListAlias.i_VIEW_COUNT)
            return getViewCount();
        else if (columnId == TopicSummaryListAlias.i_STATUS)
            return getStatus();
        else if (columnId == TopicSummaryListAlias.i_LAST_POST_BY_USER_NAME)
            return getLastPostByUserName();
        else if (columnId == TopicSummaryListAlias.i_LAST_POST_BY_FULL_NAME)
            return getLastPostByFullName();
        else if (columnId == TopicSummaryListAlias.i_LAST_POST_BY_POSTER_ID)
            return getLastPostByPosterId();
        else if (columnId == TopicSummaryListAlias.i_LAST_POST_DATE)
            return getLastPostDate();
        else if (columnId == TopicSummaryListAlias.i_CREATED_BY_ID)
            return getCreatedById();
        else if (columnId == TopicSummaryListAlias.i_CREATED_BY_USERNAME)
            return getCreatedByUsername();
        else if (columnId == TopicSummaryListAlias.i_CREATED_BY_FULL_NAME)
            return getCreatedByFullName();
        else if (columnId == TopicSummaryListAlias.i_CREATED_DATE)
            return getCreatedDate();
        else if (columnId == TopicSummaryListAlias.i_MONITORING_USER_ID)
            return getMonitoringUserId();
        else
            return super.getColumnDataById(columnId);
    }

    public boolean equals(Object object) {
        // The exact class check, rather than instanceof, means a subclass instance never equals a
        // plain TopicSummaryRow even with identical columns, which keeps equals symmetric.
        if (object == null || this.getClass() != object.getClass())
            return false;
        TopicSummaryRow otherDO = (TopicSummaryRow) object;
        // Compares the inherited FolderRow state first, then each summary column through
        // DOUtil.compare, stopping at the first mismatch in the && chain.
        return super.equals(otherDO)
                && DOUtil.compare(getPostCount(), otherDO.getPostCount())
                && DOUtil.compare(getViewCount(), otherDO.getViewCount())
                && DOUtil.compare(getStatus(), otherDO.getStatus())
                && DOUtil.compare(getLastPostByUserName(), otherDO.getLastPostByUserName())
                && DOUtil.compare(getLastPostByFullName(), otherDO.getLastPostByFullName())
                && DOUtil.compare(getLastPostByPosterId(), otherDO.getLastPostByPosterId())
                && DOUtil.compare(getLastPostDate(), otherDO.getLastPostDate())
                && DOUtil.compare(getCreatedById(), otherDO.getCreatedById())
                && DOUtil.compare(getCreatedByUsername(), otherDO.getCreatedByUsername())
                && DOUtil.compare(getCreatedByFullName(), otherDO.getCreatedByFullName())
                && DOUtil.compare(getCreatedDate(), otherDO.getCreatedDate())
                && DOUtil.compare(getMonitoringUserId(), otherDO.getMonitoringUserId());
    }

    public int hashCode() {
        // Uses only the inherited hash, so rows that differ only in summary columns share a
        // bucket; equal rows still hash alike because equals also requires super.equals, provided
        // FolderRow's hashCode agrees with its equals.
        return super.hashCode();
    }

    public String toString() {
        // Prints the summary columns in declaration order, then the superclass text, then the
        // closing bracket; unset columns print as null.
        StringBuffer buffer = new StringBuffer("[TopicSummaryRow ");
        buffer.append("postCount = " + postCount + ", ");
        buffer.append("viewCount = " + viewCount + ", ");
        buffer.append("status = " + status + ", ");
        buffer.append("lastPostByUserName = " + lastPostByUserName + ", ");
        buffer.append("lastPostByFullName = " + lastPostByFullName + ", ");
        buffer.append("lastPostByPosterId = " + lastPostByPosterId + ", ");
        buffer.append("lastPostDate = " + lastPostDate + ", ");
        buffer.append("createdById = " + createdById + ", ");
        buffer.append("createdByUsername = " + createdByUsername + ", ");
        buffer.append("createdByFullName = " + createdByFullName + ", ");
        buffer.append("createdDate = " + createdDate + ", ");
        buffer.append("monitoringUserId = " + monitoringUserId + ", ");
        buffer.append(super.toString() + "]");
        return buffer.toString();
    }
}
