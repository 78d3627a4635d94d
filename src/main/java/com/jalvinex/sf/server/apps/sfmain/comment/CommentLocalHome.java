package com.jalvinex.sf.server.apps.sfmain.comment;

import com.jalvinex.sf.server.apps.sfmain.ejb.SfEntityLocalHome;
import com.jalvinex.sf.server.types.ObjectKey;

import javax.ejb.CreateException;
import javax.ejb.FinderException;

/**
 * Local home interface for Comment.
 */
public interface CommentLocalHome extends SfEntityLocalHome  {

    public static final String COMP_NAME="java:comp/env/ejb/CommentLocal";
    /**
     * CommentUtil looks this up, with "local:ejb/" in front on WebSphere. create takes the same
     * (ObjectKey, String) pair as CommentBean.ejbCreate, and findByPrimaryKey takes the GUID
     * stored as the id.
     */
    public static final String JNDI_NAME="java:app/saturn/Comment!com.jalvinex.sf.server.apps.sfmain.comment.CommentLocalHome";
    /**
    * Create  method for the CMP.
    * @throws javax.ejb.CreateException
    * @return CommentLocal
    */
    public CommentLocal create(ObjectKey objectKey, String description) throws CreateException;

    /**
    * Find by primary key.  This method is in the local  home interface and is used by internal code.
    * @param id
    * @return a CommentLocal local interface
    * @throws javax.ejb.FinderException
    */
    public CommentLocal findByPrimaryKey(String id) throws FinderException;

}
