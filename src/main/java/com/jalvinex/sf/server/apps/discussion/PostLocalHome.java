/*
 * Local home for the post entity, looked up by PostUtil under JNDI_NAME.
 */
package com.jalvinex.sf.server.apps.discussion;

import com.jalvinex.sf.server.apps.sfmain.ejb.SfEntityLocalHome;
import com.jalvinex.sf.server.services.core.Folder;

import javax.ejb.CreateException;
import javax.ejb.FinderException;

/**
 * LocalHome for the post EJB.
 */
public interface PostLocalHome extends SfEntityLocalHome
{
    public static final String COMP_NAME = "java:comp/env/ejb/PostLocal";
    public static final String JNDI_NAME = "java:app/saturn/Post!com.jalvinex.sf.server.apps.discussion.PostLocalHome";

    /**
     * Creates a post in the given parent folder, with its reply target and reply path, status and
     * poster details.
     */
    public PostLocal create(Folder parentFolder, String messageId, String content, String posterId, PostLocal replyToPost, String replyPath, String status, String posterType) throws CreateException;

    /**
     * Finds a post by its message id within one forum.
     */
    PostLocal findByMessageIdAndForumId(String messageId, String forumId) throws FinderException;

    public PostLocal findByPrimaryKey(String guid) throws FinderException;
}
