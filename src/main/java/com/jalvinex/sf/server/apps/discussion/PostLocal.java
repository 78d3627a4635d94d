/*
 * Local client view of the post entity, with accessors for id, message id, content, status, poster
 * and the reply link, plus key() for a PostKey. The reply path can be read here but not set.
 */
package com.jalvinex.sf.server.apps.discussion;

import com.jalvinex.sf.server.types.PostKey;

import javax.ejb.EJBLocalObject;

public interface PostLocal extends EJBLocalObject
{
    public String getId();

    public void setId(String id);

    public PostKey key();

    public String getMessageId();

    public void setMessageId(String messageId);

    public String getContent();

    public void setContent(String content);

    public String getReplyPath();

    public String getStatus();

    public void setStatus(String status);

    public PostLocal getReplyToPost();

    public void setReplyToPost(PostLocal replyToPost);

    public String getPosterId();

    public void setPosterId(String posterId);

    public String getPosterType();

    public void setPosterType(String posterType);
}
