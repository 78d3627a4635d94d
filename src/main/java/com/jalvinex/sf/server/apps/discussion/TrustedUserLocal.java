package com.jalvinex.sf.server.apps.discussion;

import javax.ejb.EJBLocalObject;

/**
 * The TrustedUser maps a forumId to one or more trusted user(s).
 */
public interface TrustedUserLocal
        extends EJBLocalObject {
//  ************************************************************************
//  Public Instance Methods
//  ************************************************************************

    String getId();

    /**
     * The id is a GUID generated in ejbCreate. Each entity holds exactly one forum id and one user
     * id.
     */
    void setId(String id);

    String getForumId();

    void setForumId(String forumId);

    String getUserId();

    void setUserId(String userId);
}
