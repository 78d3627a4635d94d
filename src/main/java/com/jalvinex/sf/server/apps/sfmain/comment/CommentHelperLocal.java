/*
 * Local EJB view of the comment helper: create a comment on an object, list an object's comments,
 * or fetch one description.
 */
package com.jalvinex.sf.server.apps.sfmain.comment;

import com.jalvinex.sf.server.services.comment.CommentList;
import com.jalvinex.sf.server.types.ObjectKey;

import javax.ejb.EJBLocalObject;

public interface CommentHelperLocal extends EJBLocalObject  {
    public void createComment(ObjectKey objectKey,String description);
    public CommentList listComments(ObjectKey objectKey);
    public String getComment(String commentId);
}
