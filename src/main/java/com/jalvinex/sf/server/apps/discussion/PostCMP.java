package com.jalvinex.sf.server.apps.discussion;

import javax.ejb.EntityBean;
import javax.ejb.EntityContext;
import javax.ejb.RemoveException;

/**
 * Implementation of the <code>Post</code> EJB using Container Managed Persistence
 *         (CMP).
 * @see com.jalvinex.sf.server.apps.discussion.PostBean
 */
public abstract class PostCMP extends PostBean implements EntityBean
{
    /**
     * Context handling lives in the superclass; this override only delegates so the container's
     * callback reaches it.
     */
    @Override
    public void setEntityContext(EntityContext ctx)
    {
        super.setEntityContext(ctx);
    }

    /**
     * Counterpart of setEntityContext; it also only delegates.
     */
    @Override
    public void unsetEntityContext()
    {
        super.unsetEntityContext();
    }

    /**
     * Under CMP the container deletes the persisted row itself, so no bean-specific cleanup runs
     * on removal.
     */
    public void ejbRemove() throws RemoveException
    {
    }

    /**
     * Field state is loaded and stored by the container, so these callbacks stay empty.
     */
    public void ejbLoad()
    {
    }

    public void ejbStore()
    {
    }

    /**
     * No resources are held between activations, so there is nothing to acquire or release here.
     */
    public void ejbActivate()
    {
    }

    public void ejbPassivate()
    {
    }

    /**
     * Gets the primary key for the post.
     * @return guid of the post
     */
    @Override
    public abstract String getId();

    /**
     * Sets the primary key for the post.
     * @param id guid of the post
     */
    @Override
    public abstract void setId(String id);

    /**
     * Gets the message identifier. Used for matching MIME messages to the posts.
     * @return the message identifier for the posts
     */
    @Override
    public abstract String getMessageId();

    /**
     * Sets the message identifier. Used for matching MIME messages to the posts.
     * @param messageId the message identifier for the posts
     */
    @Override
    public abstract void setMessageId(String messageId);

    /**
     * Gets the content of the post.
     * @return the content of the post
     */
    @Override
    public abstract String getContent();

    /**
     * Sets the content of the post.
     * @param content the content of the post
     */
    @Override
    public abstract void setContent(String content);

    /**
     * Get the path of the post items that are replied to by this post
     * @return the path of the post items that are replied by this post
     */
    @Override
    public abstract String getReplyPath();

    /**
     * Sets the reply path for this post
     * @param replyPath the reply path for this post
     */
    @Override
    public abstract void setReplyPath(String replyPath);

    /**
     * Gets the status of the post.
     * @return the status of this post
     */
    @Override
    public abstract String getStatus();

    /**
     * Sets the status of the post.
     * @param status the status of this post
     */
    @Override
    public abstract void setStatus(String status);

    /**
     * Gets the identifier of the poster.
     * @return the identifier of the poster
     */
    @Override
    public abstract String getPosterId();

    /**
     * Sets the identifier of the poster; it is read back through getPosterId.
     */
    @Override
    public abstract void setPosterId(String posterId);

    /**
     * Gets the poster type.
     * @return the poster type
     */
    @Override
    public abstract String getPosterType();

    /**
     * Sets the poster type.
     * @param posterType the poster type
     */
    @Override
    public abstract void setPosterType(String posterType);
}
