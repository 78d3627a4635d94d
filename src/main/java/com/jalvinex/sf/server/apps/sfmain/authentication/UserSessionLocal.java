/*
 * Local EJB view of a stored user session: its id, key, client session id and creation date, plus
 * its user, which is read and written as a UserDO but stored as the user's id.
 */
package com.jalvinex.sf.server.apps.sfmain.authentication;

import com.jalvinex.sf.server.apps.sfmain.ejb.SfEntityLocal;
import com.jalvinex.sf.server.services.user.UserDO;
import com.jalvinex.sf.server.types.UserSessionKey;

import java.util.Date;

/**
 * Local interface for EJB: UserSession
 */
public interface UserSessionLocal
    extends SfEntityLocal
{
    String getId();
    void setId(String id);
    public UserSessionKey key();
    String getClientSessionId();
    UserDO getCurrentUserDO();
    void setCurrentUserDO(UserDO userDO);
    Date getDateCreated();
    void setDateCreated(Date date);
}
