/*
 * Local view of one topic entity: its id and key, a view count with an increment, and a settable
 * reference to its last post.
 */
package com.jalvinex.sf.server.apps.discussion;

import com.jalvinex.sf.server.types.TopicKey;

import javax.ejb.EJBLocalObject;

/**
 * Local interface for Enterprise Bean: Topic
 * 
 */
public interface TopicLocal extends EJBLocalObject
{
    public String getId();

    public void setId(String newId);

    public TopicKey key();

    public int getViewCount();

    public void incrementViewCount();

    public PostLocal getLastPost();

    public void setLastPost(PostLocal lastPost);

}
