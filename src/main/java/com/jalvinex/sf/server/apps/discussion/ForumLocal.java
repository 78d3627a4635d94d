/*
 * Local view of the forum entity. It exposes a getter and setter for each persistent field that
 * ForumBean declares, plus key(), which wraps the id in a ForumKey.
 */
package com.jalvinex.sf.server.apps.discussion;

import com.jalvinex.sf.server.types.ForumKey;

import java.util.Date;

import javax.ejb.EJBLocalObject;

public interface ForumLocal extends EJBLocalObject {
    String getId();

    void setId(String id);

    String getListName();

    void setListName(String listName);

    boolean getListEnabled();

    void setListEnabled(boolean listEnabled);

    String getPrefix();

    void setPrefix(String prefix);

    int getMessageSize();

    void setMessageSize(int messageSize);

    String getFooter();

    void setFooter(String footer);

    String getForumType();

    void setForumType(String forumType);

    boolean getPrivateForum();

    void setPrivateForum(boolean privateForum);

    String getReplyTo();

    void setReplyTo(String replyTo);

    int getWebPosting();

    void setWebPosting(int webPosting);

    int getEmailPosting();

    void setEmailPosting(int emailPosting);

    int getEmailMonitoring();

    void setEmailMonitoring(int emailMonitoring);

    /**
     * ForumBean sets both counters to zero at creation, and later values come from callers of
     * these setters.
     */
    int getTopicCount();

    void setTopicCount(int topicCount);

    int getPostCount();

    void setPostCount(int postCount);

    String getLastPostedUser();

    void setLastPostedUser(String lastPostedUser);

    Date getLastPostedDate();

    void setLastPostedDate(Date lastPostedDate);

    String getCaptcha();

    void setCaptcha(String captcha);
    
    /**
     * Builds a new ForumKey from getId() on each call.
     */
    ForumKey key();
}

// end of file
