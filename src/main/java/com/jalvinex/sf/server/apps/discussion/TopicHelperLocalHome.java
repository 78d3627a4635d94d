/*
 * Local home for the TopicHelper bean, whose create() returns a TopicHelperLocal.
 */
package com.jalvinex.sf.server.apps.discussion;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;

/**
 * Local home interface for EJB TopicHelper
 *
 */
public interface TopicHelperLocalHome extends EJBLocalHome
{
    static final String COMP_NAME = "java:comp/env/ejb/TopicHelperLocal";
    /**
     * TopicHelperUtil looks this name up, adding a local:ejb/ prefix under WebSphere.
     */
    static final String JNDI_NAME = "java:app/saturn/TopicHelper!com.jalvinex.sf.server.apps.discussion.TopicHelperLocalHome";

    TopicHelperLocal create()
            throws CreateException;

}
