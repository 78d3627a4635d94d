package com.jalvinex.sf.server.apps.discussion;

import com.jalvinex.sf.common.logger.Logger;
import com.jalvinex.sf.server.apps.sfmain.ejb.SfEntityBean;
import com.jalvinex.sf.server.types.TrustedUserKey;

import javax.ejb.CreateException;

/**
 * Entity for one forum and user pair on a forum's trusted user list. TrustedUserCMP supplies the
 * entity lifecycle callbacks.
 */
public abstract class TrustedUserBean
        extends SfEntityBean {
//  ************************************************************************
//  Private Class Data
//  ************************************************************************

    private static final Logger smLogger = Logger.getLogger(TrustedUserBean.class);

//  ************************************************************************
//  Public Instance Methods
//  ************************************************************************

    /**
     * Create a trusted user for the given forum and user.
     *
     * @param forumId the forum id
     * @param userId  the user id
     * @return null, the key is managed by the container
     * @throws javax.ejb.CreateException create exception
     */
    public String ejbCreate(String forumId, String userId)
            throws CreateException {
        // The debug guard skips building the message string when debug logging is off.
        if (smLogger.isDebugEnabled()) {
            smLogger.debug("ejbCreate(New TrustedUser: " + userId + "...)");
        }

        // Every new row gets a fresh GUID as its primary key, so nothing here rejects a duplicate
        // forum and user pair. createTrustedUser checks for an existing row first.
        setId(new TrustedUserKey().getGuid());
        setForumId(forumId);
        setUserId(userId);
        return null;
    }

    public void ejbPostCreate(String forumId, String userId)
            throws CreateException {
        if (smLogger.isDebugEnabled()) {
            smLogger.debug("ejbPostCreate(New TrustedUser: " + userId + "...)");
        }
    }

    public abstract String getId();

    public abstract void setId(String id);

    public abstract String getForumId();

    public abstract void setForumId(String forumId);

    public abstract String getUserId();

    public abstract void setUserId(String userId);
}
