/*
 * Concrete CMP layer over ForumBean that adds the EntityBean lifecycle callbacks. Load, store,
 * activation, passivation and removal do no work of their own and leave persistence to the
 * container through the abstract field accessors. The entity context is handed up to SfEntityBean.
 */
package com.jalvinex.sf.server.apps.discussion;

import java.util.Date;

import javax.ejb.EntityBean;
import javax.ejb.EntityContext;
import javax.ejb.RemoveException;

public abstract class ForumCMP extends ForumBean implements EntityBean
{
    // Standard call back methods --------------------------------------------


    public void ejbLoad()
    {
    }

    /**
     * Empty because the container reads and writes field values through the abstract accessors, so
     * there is no cached state to sync.
     */
    public void ejbStore()
    {
    }

    public void ejbActivate()
    {
    }

    public void ejbPassivate()
    {
    }

    /**
     * Delegates to SfEntityBean, which receives the context; unsetEntityContext delegates the
     * release in the same way.
     */
    public void setEntityContext(EntityContext ctx)
    {
        super.setEntityContext(ctx);
    }

    public void unsetEntityContext()
    {
        super.unsetEntityContext();
    }
  
    /**
     * Adds no cleanup of its own, and the container removes the persistent state.
     */
    public void ejbRemove() throws RemoveException 
    {
    }

    /**
     * Redeclares the same abstract CMP accessors as ForumBean with identical signatures, so the
     * full field set is listed on the class that implements EntityBean.
     */
    public abstract String getId();

    public abstract void setId(String id);

 

    public abstract String getListName();

    public abstract void setListName(String listName);

    public abstract boolean getListEnabled();

    public abstract void setListEnabled(boolean listEnabled);

    public abstract String getPrefix();

    public abstract void setPrefix(String prefix);

    public abstract int getMessageSize();

    public abstract void setMessageSize(int messageSize);

    public abstract String getFooter();

    public abstract void setFooter(String footer);

    public abstract String getForumType();

    public abstract void setForumType(String forumType);

    public abstract boolean getPrivateForum();

    public abstract void setPrivateForum(boolean privateForum);

    public abstract String getReplyTo();

    public abstract void setReplyTo(String replyTo);

    public abstract int getWebPosting();

    public abstract void setWebPosting(int webPosting);

    public abstract int getEmailPosting();

    public abstract void setEmailPosting(int emailPosting);

    public abstract int getEmailMonitoring();

    public abstract void setEmailMonitoring(int emailMonitoring);

    public abstract int getTopicCount();

    public abstract void setTopicCount(int topicCount);

    public abstract int getPostCount();

    public abstract void setPostCount(int postCount);

    public abstract String getLastPostedUser();

    public abstract void setLastPostedUser(String lastPostedUser);

    public abstract Date getLastPostedDate();

    public abstract void setLastPostedDate(Date lastPostedDate);

    public abstract String getCaptcha();

    public abstract void setCaptcha(String captcha);

    
    
}

// end of file
