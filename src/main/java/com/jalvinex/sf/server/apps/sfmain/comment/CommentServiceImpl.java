/*
 * Comment service that passes each call on to a local CommentHelper session bean. The helper is
 * created on first use and then kept in a field for later calls. Descriptions that are null or
 * only whitespace are dropped before they reach the helper.
 */
package com.jalvinex.sf.server.apps.sfmain.comment;

import com.jalvinex.sf.common.SfApplicationException;
import com.jalvinex.sf.common.SfSystemException;
import com.jalvinex.sf.server.services.Service;
import com.jalvinex.sf.server.services.ServiceMetaData;
import com.jalvinex.sf.server.services.comment.CommentList;
import com.jalvinex.sf.server.services.comment.CommentService;
import com.jalvinex.sf.server.types.ObjectKey;

import javax.ejb.CreateException;

/**
 * Comment service implementation
 */
public class CommentServiceImpl  extends Service implements CommentService  {

    /**
     * Null until the first getCommentHelper call, then reused for the life of this service
     * instance.
     */
    private CommentHelperLocal mCommentHelper = null;
    
    /** 
    * @see com.jalvinex.sf.server.services.Service#status(com.jalvinex.sf.server.services.ServiceMetaData)
    */
    @Override
    public String status(ServiceMetaData serviceData) throws SfApplicationException {
        return  "Service running normally.";
    }
        
    /** 
    * @see com.jalvinex.sf.server.services.comment.CommentService#createComment(com.jalvinex.sf.server.types.ObjectKey, java.lang.String)
    */
    @Override
    public void createComment(ObjectKey objectKey, String description) {
        // For example, "   " trims to length 0, so nothing is stored and no error is raised; null
        // is ignored the same way.
        if( description == null || description.trim().length() == 0) {
            return;
        }
        getCommentHelper().createComment(objectKey,description);
    }
    
    /** 
    * @see com.jalvinex.sf.server.services.comment.CommentService#listComments
    */
    @Override
    public CommentList listComments(ObjectKey objectKey) {
        return getCommentHelper().listComments(objectKey);
    }
            
    /** 
    * @see com.jalvinex.sf.server.services.comment.CommentService#getComment(java.lang.String)
    */
    @Override
    public String getComment(String commentId) {
        return getCommentHelper().getComment(commentId);
    }
    
    private CommentHelperLocal getCommentHelper() {
        try {
            if(mCommentHelper == null) {
                // CommentHelperUtil.localHome caches the home and turns a naming failure into
                // SfSystemException; only creating the bean can fail here.
                mCommentHelper = CommentHelperUtil.localHome().create();   
            }
            return mCommentHelper;
        }
        catch(CreateException createEx) {
            // Creation failure is rethrown unchecked, and the field stays null, so the next call
            // tries again.
            throw new SfSystemException( createEx );
        }
        
    }
    
}
