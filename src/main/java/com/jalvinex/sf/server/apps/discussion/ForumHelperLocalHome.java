/*
 * Local home for the forum helper: create() returns a ForumHelperLocal, and JNDI_NAME is the
 * global name that ForumHelperUtil looks up.
 */
package com.jalvinex.sf.server.apps.discussion;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;

/**
 * Home interface for ForumHelper.
 *
 */
public interface ForumHelperLocalHome extends EJBLocalHome
{
    static final String COMP_NAME = "java:comp/env/ejb/ForumHelperLocal";
    static final String JNDI_NAME = "java:app/saturn/ForumHelper!com.jalvinex.sf.server.apps.discussion.ForumHelperLocalHome";

    ForumHelperLocal create()
            throws CreateException;
}

// end of file
