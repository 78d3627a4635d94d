/*
 * EJB local home for the Discussion bean: clients look it up under either JNDI name, then call
 * create to obtain a DiscussionLocal.
 */
package com.jalvinex.sf.server.api.discussion;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;

/**
 * Local home interface for the Discussion bean.
 */
public interface DiscussionLocalHome extends EJBLocalHome
{
    /**
     * Resolves only within the calling component's java:comp/env, so the caller must declare this
     * EJB reference.
     */
    public static final String COMP_NAME = "java:comp/env/ejb/DiscussionLocal";
    public static final String JNDI_NAME =
            "java:app/saturn/Discussion!com.jalvinex.sf.server.api.discussion.DiscussionLocalHome";

    public DiscussionLocal create() throws CreateException;
}
