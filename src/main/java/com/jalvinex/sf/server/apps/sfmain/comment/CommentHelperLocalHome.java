package com.jalvinex.sf.server.apps.sfmain.comment;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;

public interface CommentHelperLocalHome extends EJBLocalHome  {

    
    public static final String COMP_NAME="java:comp/env/ejb/CommentHelperLocal";
    /**
     * CommentHelperUtil looks this name up, prefixed with "local:ejb/" when running in WebSphere.
     */
    public static final String JNDI_NAME="java:app/saturn/CommentHelper!com.jalvinex.sf.server.apps.sfmain.comment.CommentHelperLocalHome";

    /**
     * Create method. This method body is to be implemented by the
     * container.
     * @throws CreateException
     */
    public CommentHelperLocal create() throws CreateException;
    
}
