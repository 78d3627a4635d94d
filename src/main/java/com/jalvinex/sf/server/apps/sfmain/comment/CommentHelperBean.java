package com.jalvinex.sf.server.apps.sfmain.comment;

import com.jalvinex.sf.common.SfSystemException;
import com.jalvinex.sf.server.services.comment.CommentList;
import com.jalvinex.sf.server.types.ObjectKey;

import javax.ejb.CreateException;
import javax.ejb.SessionBean;

/**
 * CommentHelper service EJB.  
 */
public abstract class CommentHelperBean implements SessionBean {

    /**
     * Creates a comment on the given object.
     */
    public void createComment(ObjectKey objectKey, String description) {
        try {
            // Uses the cached local home from CommentUtil.
            CommentLocalHome localHome = CommentUtil.localHome();
            localHome.create(objectKey, description);
        }
        catch (CreateException e) {
            // Creation failures are rethrown unchecked, so callers never see CreateException.
            throw new SfSystemException(e);
        }
    }

    /**
     * Lists the comments of the given object.
     */
    public CommentList listComments(ObjectKey objectKey) {
        // Each call runs a fresh query.
        return ListCommentsQuery.execute(objectKey);
    }
    
    /**
     * Returns the description of the given comment.
     */
    public String getComment(String commentId) {
        return GetCommentQuery.execute(commentId);
    }
}
