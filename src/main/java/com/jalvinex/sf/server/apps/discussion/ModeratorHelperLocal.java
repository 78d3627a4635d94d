package com.jalvinex.sf.server.apps.discussion;

import com.jalvinex.sf.common.NoSuchObjectException;
import com.jalvinex.sf.server.services.user.UserDO;

import javax.ejb.EJBLocalObject;

/**
 * Local business view of the moderator helper session bean. It covers creating moderators,
 * checking them, removing all of a forum's moderators and fetching user data for them.
 */
public interface ModeratorHelperLocal
        extends EJBLocalObject {

    public void createModerator(String forumId, String userId)
            throws NoSuchObjectException;

    public boolean isModerator(String userId, String forumId);

    public boolean removeAllModerators(String forumId);

    public UserDO[] getUserDataForModerators(String forumId, boolean ignorePostPermission)
            throws NoSuchObjectException;
}
