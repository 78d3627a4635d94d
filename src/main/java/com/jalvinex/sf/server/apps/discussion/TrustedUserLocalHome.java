package com.jalvinex.sf.server.apps.discussion;

import com.jalvinex.sf.server.apps.sfmain.ejb.SfEntityLocalHome;

import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.FinderException;

public interface TrustedUserLocalHome
        extends SfEntityLocalHome {
//  ************************************************************************
//  Class Constants
//  ************************************************************************

    /**
     * The COMP_NAME is the component name that client code can use when looking up the Home interface of this bean.
     */
    String COMP_NAME = "java:comp/env/ejb/TrustedUserLocal";

    /**
     * JNDI_NAME is used by clients when looking up the local home interface of this bean.
     */
    String JNDI_NAME = "java:app/saturn/TrustedUser!com.jalvinex.sf.server.apps.discussion.TrustedUserLocalHome";

//  ************************************************************************
//  Public Instance Methods
//  ************************************************************************

    TrustedUserLocal create(String forumId, String userId)
            throws CreateException;

    /**
     * Throws FinderException when no row matches. isTrustedUser relies on that to return false.
     */
    TrustedUserLocal findByForumUser(String forumId, String userId)
            throws FinderException;

    /**
     * A multi-object finder returns an empty collection when the forum has no trusted users, so
     * the removal loop then does nothing.
     */
    Collection findByForum(String forumId)
            throws FinderException;

    TrustedUserLocal findByPrimaryKey(String id)
            throws FinderException;
}
