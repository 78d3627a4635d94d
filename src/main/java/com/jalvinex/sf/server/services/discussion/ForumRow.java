/*
 * Holds one result row of a forum list query: the forum's settings plus the post and topic counts
 * and last-post details that ForumDO does not carry. ForumList.addRow fills the fields through the
 * setters after converting the raw values. getColumnDataById hands them back by the ids
 * ForumListAlias defines and falls back to FolderRow for folder columns. The fields use wrapper
 * types, so a column that came back null stays null instead of turning into 0 or false. equals
 * compares every forum column after FolderRow's comparison, while hashCode uses FolderRow's alone.
 */
package com.jalvinex.sf.server.services.discussion;

import com.jalvinex.sf.server.services.core.DOUtil;
import com.jalvinex.sf.server.services.core.FolderRow;

import java.io.Serializable;
import java.util.Date;

/**
 * One row of a {@link ForumList} holding the settings and counts of a discussion forum. Every column is null until set.
 */
public class ForumRow extends FolderRow implements Cloneable, Serializable {

    /**
     * Holds the text of the forum type column, produced by toString in ForumList.addRow.
     */
    private String forumType;
    /**
     * A Boolean rather than a boolean so that null can mean no value; ForumDO keeps the same
     * setting as a primitive.
     */
    private Boolean privateForum;
    private String listName;
    /**
     * The column alias is isListEnabled, hence getIsListEnabled here against getListEnabled on
     * ForumDO.
     */
    private Boolean isListEnabled;
    private String prefix;
    private String footer;
    private String replyTo;
    /**
     * The Integer columns come through ForumList's toInteger, so a fractional database value
     * arrives truncated.
     */
    private Integer messageSize;
    private Integer emailPosting;
    private Integer emailMonitoring;
    /**
     * Holds a DiscussionConstants code when filled from a forum query, and nothing here checks the
     * range.
     */
    private Integer webPosting;
    private String captcha;
    /**
     * The counts are taken from the query as given; this class never computes or updates them.
     */
    private Integer postCount;
    private Integer topicCount;
    /**
     * The Date object is stored and returned as is, so a caller that changes it changes this row.
     */
    private Date lastPostedDate;
    private String lastPostedUser;

    public ForumRow() {
    }

    public Object clone() throws CloneNotSupportedException {
        // Copies no forum field beyond what super.clone does, so the clone may share the mutable
        // lastPostedDate with the original.
        return super.clone();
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

    public String getListName() {
        return listName;
    }

    public void setListName(String listName) {
        this.listName = listName;
    }

    public Boolean getIsListEnabled() {
        return isListEnabled;
    }

    public void setIsListEnabled(Boolean isListEnabled) {
        this.isListEnabled = isListEnabled;
    }

    public String getPrefix() {
        return prefix;
    }

    public void setPrefix(String prefix) {
        this.prefix = prefix;
    }

    public String getFooter() {
        return footer;
    }

    public void setFooter(String footer) {
        this.footer = footer;
    }

    public String getReplyTo() {
        return replyTo;
    }

    public void setReplyTo(String replyTo) {
        this.replyTo = replyTo;
    }

    public Integer getMessageSize() {
        return messageSize;
    }

    public void setMessageSize(Integer messageSize) {
        this.messageSize = messageSize;
    }

    public Integer getEmailPosting() {
        return emailPosting;
    }

    public void setEmailPosting(Integer emailPosting) {
        this.emailPosting = emailPosting;
    }

    public Integer getEmailMonitoring() {
        return emailMonitoring;
    }

    public void setEmailMonitoring(Integer emailMonitoring) {
        this.emailMonitoring = emailMonitoring;
    }

    public Integer getWebPosting() {
        return webPosting;
    }

    public void setWebPosting(Integer webPosting) {
        this.webPosting = webPosting;
    }

    public String getCaptcha() {
        return captcha;
    }

    public void setCaptcha(String captcha) {
        this.captcha = captcha;
    }

    public Integer getPostCount() {
        return postCount;
    }

    public void setPostCount(Integer postCount) {
        this.postCount = postCount;
    }

    public Integer getTopicCount() {
        return topicCount;
    }

    public void setTopicCount(Integer topicCount) {
        this.topicCount = topicCount;
    }

    public Date getLastPostedDate() {
        return lastPostedDate;
    }

    public void setLastPostedDate(Date lastPostedDate) {
        this.lastPostedDate = lastPostedDate;
    }

    public String getLastPostedUser() {
        return lastPostedUser;
    }

    public void setLastPostedUser(String lastPostedUser) {
        this.lastPostedUser = lastPostedUser;
    }

    /**
     * Must cover the same ids that ForumList.addRow sets. Other ids go to FolderRow.
     */
    public Object getColumnDataById(int columnId) {
        // Each branch returns the value as stored, so unset columns give null. A column added to
        // ForumListAlias without a branch here is passed to FolderRow instead.
        if (columnId == ForumListAlias.i_FORUM_TYPE)
            return getForumType();
        else if (columnId == ForumListAlias.i_PRIVATE_FORUM)
            return getPrivateForum();
        else if (columnId == ForumListAlias.i_LIST_NAME)
            return getListName();
        else if (columnId == ForumListAlias.i_IS_LIST_ENABLED)
            return getIsListEnabled();
        else if (columnId == ForumListAlias.i_PREFIX)
            return getPrefix();
        else if (columnId == ForumListAlias.i_FOOTER)
            return getFooter();
        else if (columnId == ForumListAlias.i_REPLY_TO)
            return getReplyTo();
        else if (columnId == ForumListAlias.i_MESSAGE_SIZE)
            return getMessageSize();
        else if (columnId == ForumListAlias.i_EMAIL_POSTING)
            return getEmailPosting();
        else if (columnId == ForumListAlias.i_EMAIL_MONITORING)
            return getEmailMonitoring();
        else if (columnId == ForumListAlias.i_WEB_POSTING)
            return getWebPosting();
        else if (columnId == ForumListAlias.i_CAPTCHA)
            return getCaptcha();
        else if (columnId == ForumListAlias.i_POST_COUNT)
            return getPostCount();
        else if (columnId == ForumListAlias.i_TOPIC_COUNT)
            return getTopicCount();
        else if (columnId == ForumListAlias.i_LAST_POSTED_DATE)
            return getLastPostedDate();
        else if (columnId == ForumListAlias.i_LAST_POSTED_USER)
            return getLastPostedUser();
        else
            return super.getColumnDataById(columnId);
    }

    public boolean equals(Object object) {
        // The exact class check keeps the cast below from failing and makes a subclass row unequal
        // to a plain ForumRow.
        if (object == null || this.getClass() != object.getClass())
            return false;
        ForumRow otherDO = (ForumRow) object;
        // FolderRow's part is checked first. Null columns go through DOUtil.compare like any other
        // value, and the chain stops at the first difference.
        return super.equals(otherDO)
                && DOUtil.compare(getForumType(), otherDO.getForumType())
                && DOUtil.compare(getPrivateForum(), otherDO.getPrivateForum())
                && DOUtil.compare(getListName(), otherDO.getListName())
                && DOUtil.compare(getIsListEnabled(), otherDO.getIsListEnabled())
                && DOUtil.compare(getPrefix(), otherDO.getPrefix())
                && DOUtil.compare(getFooter(), otherDO.getFooter())
                && DOUtil.compare(getReplyTo(), otherDO.getReplyTo())
                && DOUtil.compare(getMessageSize(), otherDO.getMessageSize())
                && DOUtil.compare(getEmailPosting(), otherDO.getEmailPosting())
                && DOUtil.compare(getEmailMonitoring(), otherDO.getEmailMonitoring())
                && DOUtil.compare(getWebPosting(), otherDO.getWebPosting())
                && DOUtil.compare(getCaptcha(), otherDO.getCaptcha())
                && DOUtil.compare(getPostCount(), otherDO.getPostCount())
                && DOUtil.compare(getTopicCount(), otherDO.getTopicCount())
                && DOUtil.compare(getLastPostedDate(), otherDO.getLastPostedDate())
                && DOUtil.compare(getLastPostedUser(), otherDO.getLastPostedUser());
    }

    /**
     * Ignores the forum columns, so rows that differ only in them share a hash code.
     */
    public int hashCode() {
        return super.hashCode();
    }

    public String toString() {
        // Lists the forum columns in field order and ends with FolderRow's text. For example:
        // "[ForumRow forumType = null, ..., lastPostedUser = null, " then super's text and "]".
        StringBuffer buffer = new StringBuffer("[ForumRow ");
        buffer.append("forumType = " + forumType + ", ");
        buffer.append("privateForum = " + privateForum + ", ");
        buffer.append("listName = " + listName + ", ");
        buffer.append("isListEnabled = " + isListEnabled + ", ");
        buffer.append("prefix = " + prefix + ", ");
        buffer.append("footer = " + footer + ", ");
        buffer.append("replyTo = " + replyTo + ", ");
        buffer.append("messageSize = " + messageSize + ", ");
        buffer.append("emailPosting = " + emailPosting + ", ");
        buffer.append("emailMonitoring = " + emailMonitoring + ", ");
        buffer.append("webPosting = " + webPosting + ", ");
        buffer.append("captcha = " + captcha + ", ");
        buffer.append("postCount = " + postCount + ", ");
        buffer.append("topicCount = " + topicCount + ", ");
        buffer.append("lastPostedDate = " + lastPostedDate + ", ");
        buffer.append("lastPostedUser = " + lastPostedUser + ", ");
        buffer.append(super.toString() + "]");
        return buffer.toString();
    }
}
