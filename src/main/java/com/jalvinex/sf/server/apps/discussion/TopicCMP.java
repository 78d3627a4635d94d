package com.jalvinex.sf.server.apps.discussion;

import javax.ejb.EntityBean;
import javax.ejb.EntityContext;
import javax.ejb.RemoveException;

/**
 * Implementation of the <code>Topic</code> EJB using Container Managed Persistence
 *        (CMP).
 * @see   com.jalvinex.sf.server.apps.discussion.TopicBean
 */
public abstract class TopicCMP extends TopicBean implements EntityBean
{
    @Override
    public void setEntityContext(EntityContext ctx)
    {
        super.setEntityContext(ctx);
    }

    @Override
    public void unsetEntityContext()
    {
        super.unsetEntityContext();
    }

    /**
     * Under CMP the container removes the persisted row, so nothing extra runs here.
     */
    public void ejbRemove() throws RemoveException
    {
    }

    /**
     * Persistent fields are synchronised by the container, so load and store stay empty.
     */
    public void ejbLoad()
    {
    }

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
     * @return guid of the topic
     */
    @Override
    public abstract String getId();

    /**
     * Sets the topic guid; the container implements it.
     */
    @Override
    public abstract void setId(String id);

    /**
     * @return view count
     */
    @Override
    public abstract int getViewCount();

    /**
     * @param viewCount view count
     */
    @Override
    public abstract void setViewCount(int viewCount);
}
