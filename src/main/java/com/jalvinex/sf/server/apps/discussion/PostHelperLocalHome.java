/*
 * Local home for the post helper EJB; create() returns a PostHelperLocal, and PostHelperUtil finds
 * this home under JNDI_NAME.
 */
package com.jalvinex.sf.server.apps.discussion;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;

public interface PostHelperLocalHome extends EJBLocalHome
{
    public static final String COMP_NAME = "java:comp/env/ejb/PostHelperLocal";
    public static final String JNDI_NAME = "java:app/saturn/PostHelper!com.jalvinex.sf.server.apps.discussion.PostHelperLocalHome";
    
    PostHelperLocal create() throws CreateException;
}
