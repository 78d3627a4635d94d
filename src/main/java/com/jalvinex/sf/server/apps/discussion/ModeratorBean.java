/*
 * Entity bean linking a user to a forum as its moderator. On create it gets a new key and stores
 * the forum and user ids. The container implements the abstract id, forum and user accessors.
 */
package com.jalvinex.sf.server.apps.discussion;

import com.jalvinex.sf.common.logger.Logger;
import com.jalvinex.sf.server.apps.sfmain.ejb.SfEntityBean;
import com.jalvinex.sf.server.types.ModeratorKey;

import javax.ejb.CreateException;

public abstract class ModeratorBean
        extends SfEntityBean {

    // fields

    private static final Logger smLogger = Logger.getLogger(ModeratorBean.class);

    // ctor

    public ModeratorBean() {
    }

    // behavior

    public String ejbCreate(String mailListId, String userId)
            throws CreateException {
        if (smLogger.isDebugEnabled()) {
            smLogger.debug("ejbCreate(New Moderator: " + userId + "...)");
        }

        // Save constructor parameters.
        setId((new ModeratorKey()).getGuid());
        setForumId(mailListId);
        setUserId(userId);

        return null;
    }

    /**
     * Only logs; there are no relationship fields to set after creation.
     */
    public void ejbPostCreate(String mailListId, String userId)
            throws CreateException {
        if (smLogger.isDebugEnabled()) {
            smLogger.debug("ejbPostCreate(New Moderator: " + userId + "...)");
        }
    }

    public abstract String getId();

    public abstract void setId(String id);

    public abstract String getForumId();

    public abstract void setForumId(String forumId);

    public abstract String getUserId();

    public abstract void setUserId(String userId);
}
