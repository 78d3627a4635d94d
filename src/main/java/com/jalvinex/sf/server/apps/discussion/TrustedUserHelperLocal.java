package com.jalvinex.sf.server.apps.discussion;

import com.jalvinex.sf.common.NoSuchObjectException;
import com.jalvinex.sf.server.services.user.UserDO;

import javax.ejb.EJBLocalObject;

/**
 * Provide facade for Trusted User tasks such as adding a forum trusted user, removing forum trusted users
 * and getting user data for trusted users.
 */
public interface TrustedUserHelperLocal
        extends EJBLocalObject {
    /**
     * add a user to the trusted users list for this forum
     */
    void createTrustedUser(String forumId, String userId)
            throws NoSuchObjectException;

    /**
     * is this user on the trusted users list for this forum
     */
    boolean isTrustedUser(String userId, String forumId);

    /**
     * delete all the trusted users for the specified forum
     */
    boolean removeAllTrustedUsers(String forumId);

    /**
     * get the userDO for each trusted user
     */
    UserDO[] getUserDataForTrustedUsers(String forumId, boolean ignorePostPermission)
            throws NoSuchObjectException;

}
