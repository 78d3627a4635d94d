/*
 * Holds one forum's stored settings on top of the folder data that FolderDO carries: the
 * mailing-list name and switch, mail prefix and footer, size limit, type, privacy, reply-to
 * policy, three access levels and a captcha setting. Callers fill it through the setters and read
 * it back through the getters, and nothing here checks the values or ties them together. equals
 * compares every forum field after FolderDO's own comparison, while hashCode and clone defer to
 * FolderDO. toString lists the forum fields and then appends FolderDO's text.
 */
package com.jalvinex.sf.server.services.discussion;

import com.jalvinex.sf.server.services.core.DOUtil;
import com.jalvinex.sf.server.services.core.FolderDO;
import com.jalvinex.sf.server.types.ForumKey;
import com.jalvinex.sf.server.types.ForumType;
import com.jalvinex.sf.server.types.ObjectType;

import java.io.Serializable;

/**
 * Data object representing a discussion forum.
 */
public class ForumDO extends FolderDO implements Cloneable, Serializable {

    /**
     * The String fields, like this one, start as null until their setter runs.
     */
    private String listName;
    /**
     * Starts false, so a new ForumDO reports email posting as off.
     */
    private boolean listEnabled;
    private String prefix;
    private String footer;
    /**
     * Starts at 0, and nothing here checks that a size set later is positive.
     */
    private int messageSize;
    private String forumType;
    /**
     * A primitive boolean, so unlike ForumRow's Boolean it cannot record a missing value; it
     * starts false.
     */
    private boolean privateForum;
    /**
     * Stored as given, and no check limits it to the values the getter's javadoc names.
     */
    private String replyTo;
    /**
     * Starts at 0, which is DiscussionConstants.FORUM_ADMINS, so a fresh ForumDO reads as
     * admin-only web posting until set.
     */
    private int webPosting;
    /**
     * Has the same 0 default as webPosting, and the setter takes any int, including codes
     * DiscussionConstants does not define.
     */
    private int emailPosting;
    /**
     * Has the same 0 default, and for this setting the all-users code is MONITOR_ALL_USERS, which
     * has the same value 6 as ALL_USERS.
     */
    private int emailMonitoring;
    private String captcha;

    public ForumDO() {
    }

    /**
     * The type is fixed for the class and never depends on any field.
     */
    public ObjectType getType() {
        return ForumType.getType();
    }

    /**
     * @return the id of this object as a ForumKey
     */
    public ForumKey key() {
        // Throws ClassCastException if the id held by FolderDO is not a ForumKey, and a null id
        // gives null.
        return (ForumKey) getId();
    }

    /**
     * Getter for listName property.
     * @return the mailing list name of the forum
     */
    public String getListName() {
        return listName;
    }

    /**
     * Setter for listName property.
     * @param listName See {@link #getListName}
     */
    public void setListName(String listName) {
        this.listName = listName;
    }

    /**
     * Getter for listEnabled property.
     * @return whether the forum can be posted to by email
     */
    public boolean getListEnabled() {
        return listEnabled;
    }

    /**
     * Setter for listEnabled property.
     * @param listEnabled See {@link #getListEnabled}
     */
    public void setListEnabled(boolean listEnabled) {
        this.listEnabled = listEnabled;
    }

    /**
     * Getter for prefix property.
     * @return the subject prefix of mails sent by the forum
     */
    public String getPrefix() {
        return prefix;
    }

    /**
     * Setter for prefix property.
     * @param prefix See {@link #getPrefix}
     */
    public void setPrefix(String prefix) {
        this.prefix = prefix;
    }

    /**
     * Getter for footer property.
     * @return the footer appended to mails sent by the forum
     */
    public String getFooter() {
        return footer;
    }

    /**
     * Setter for footer property.
     * @param footer See {@link #getFooter}
     */
    public void setFooter(String footer) {
        this.footer = footer;
    }

    /**
     * Getter for messageSize property.
     * @return the largest message size accepted by email
     */
    public int getMessageSize() {
        return messageSize;
    }

    /**
     * Setter for messageSize property.
     * @param messageSize See {@link #getMessageSize}
     */
    public void setMessageSize(int messageSize) {
        this.messageSize = messageSize;
    }

    /**
     * Getter for forumType property.
     * @return the type of the forum
     */
    public String getForumType() {
        return forumType;
    }

    /**
     * Setter for forumType property.
     * @param forumType See {@link #getForumType}
     */
    public void setForumType(String forumType) {
        this.forumType = forumType;
    }

    /**
     * Getter for privateForum property.
     * @return whether the forum is private
     */
    public boolean getPrivateForum() {
        return privateForum;
    }

    /**
     * Setter for privateForum property.
     * @param privateForum See {@link #getPrivateForum}
     */
    public void setPrivateForum(boolean privateForum) {
        this.privateForum = privateForum;
    }

    /**
     * Getter for replyTo property.
     * @return REPLYTOLIST, REPLYTOSENDER, NOREPLYTO or an email address
     */
    public String getReplyTo() {
        return replyTo;
    }

    /**
     * Setter for replyTo property.
     * @param replyTo See {@link #getReplyTo}
     */
    public void setReplyTo(String replyTo) {
        this.replyTo = replyTo;
    }

    /**
     * Getter for webPosting property.
     * @return who may post through the web (a DiscussionConstants value)
     */
    public int getWebPosting() {
        return webPosting;
    }

    /**
     * Setter for webPosting property.
     * @param webPosting See {@link #getWebPosting}
     */
    public void setWebPosting(int webPosting) {
        this.webPosting = webPosting;
    }

    /**
     * Getter for emailPosting property.
     * @return who may post by email (a DiscussionConstants value)
     */
    public int getEmailPosting() {
        return emailPosting;
    }

    /**
     * Setter for emailPosting property.
     * @param emailPosting See {@link #getEmailPosting}
     */
    public void setEmailPosting(int emailPosting) {
        this.emailPosting = emailPosting;
    }

    /**
     * Getter for emailMonitoring property.
     * @return who may monitor the forum by email (a DiscussionConstants value)
     */
    public int getEmailMonitoring() {
        return emailMonitoring;
    }

    /**
     * Setter for emailMonitoring property.
     * @param emailMonitoring See {@link #getEmailMonitoring}
     */
    public void setEmailMonitoring(int emailMonitoring) {
        this.emailMonitoring = emailMonitoring;
    }

    /**
     * Getter for captcha property.
     * @return the captcha setting of the forum
     */
    public String getCaptcha() {
        return captcha;
    }

    /**
     * Setter for captcha property.
     * @param captcha See {@link #getCaptcha}
     */
    public void setCaptcha(String captcha) {
        this.captcha = captcha;
    }

    /**
     * Returns Object, so callers cast the result back to ForumDO.
     */
    public Object clone() throws CloneNotSupportedException {
        // The fields are copied by reference through Object.clone.
        return super.clone();
    }

    public boolean equals(Object object) {
        // The exact class check keeps the cast below from failing and makes a subclass instance
        // unequal to a plain ForumDO.
        if (object == null || getClass() != object.getClass()) {
            return false;
        }
        ForumDO otherDO = (ForumDO) object;
        // FolderDO's fields are compared first, and the chain stops at the first difference. A new
        // field must be added here as well as to toString.
        return super.equals(otherDO)
                && DOUtil.compare(getListName(), otherDO.getListName())
                && DOUtil.compare(getListEnabled(), otherDO.getListEnabled())
                && DOUtil.compare(getPrefix(), otherDO.getPrefix())
                && DOUtil.compare(getFooter(), otherDO.getFooter())
                && DOUtil.compare(getMessageSize(), otherDO.getMessageSize())
                && DOUtil.compare(getForumType(), otherDO.getForumType())
                && DOUtil.compare(getPrivateForum(), otherDO.getPrivateForum())
                && DOUtil.compare(getReplyTo(), otherDO.getReplyTo())
                && DOUtil.compare(getWebPosting(), otherDO.getWebPosting())
                && DOUtil.compare(getEmailPosting(), otherDO.getEmailPosting())
                && DOUtil.compare(getEmailMonitoring(), otherDO.getEmailMonitoring())
                && DOUtil.compare(getCaptcha(), otherDO.getCaptcha());
    }

    /**
     * Uses only FolderDO's hash and ignores the forum fields, so two ForumDOs that differ only in
     * these settings get the same hash code.
     */
    public int hashCode() {
        return super.hashCode();
    }

    public String toString() {
        // The forum fields come first and FolderDO's text is appended last inside the same
        // brackets. For example, a new object gives "[ForumDO listName = null, listEnabled =
        // false, ... captcha = null, " followed by super's text and "]".
        StringBuffer buffer = new StringBuffer("[ForumDO ");
        buffer.append("listName = " + listName + ", ");
        buffer.append("listEnabled = " + listEnabled + ", ");
        buffer.append("prefix = " + prefix + ", ");
        buffer.append("footer = " + footer + ", ");
        buffer.append("messageSize = " + messageSize + ", ");
        buffer.append("forumType = " + forumType + ", ");
        buffer.append("privateForum = " + privateForum + ", ");
        buffer.append("replyTo = " + replyTo + ", ");
        buffer.append("webPosting = " + webPosting + ", ");
        buffer.append("emailPosting = " + emailPosting + ", ");
        buffer.append("emailMonitoring = " + emailMonitoring + ", ");
        buffer.append("captcha = " + captcha + ", ");
        buffer.append(super.toString() + "]");
        return buffer.toString();
    }
}
