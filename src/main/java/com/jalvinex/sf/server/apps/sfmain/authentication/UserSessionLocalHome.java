package com.jalvinex.sf.server.apps.sfmain.authentication;

import com.jalvinex.sf.server.apps.sfmain.ejb.SfEntityLocalHome;
import com.jalvinex.sf.server.services.user.UserDO;

import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.FinderException;

/**
 * Local home interface for Bean: UserSession
 */
public interface UserSessionLocalHome
    extends SfEntityLocalHome
{
    /**
     * UserSessionUtil looks this home up by JNDI_NAME.
     */
    public static final String COMP_NAME = "java:comp/env/ejb/UserSessionLocal";
    public static final String JNDI_NAME =
            "java:app/saturn/UserSession!com.jalvinex.sf.server.apps.sfmain.authentication.UserSessionLocalHome";

    /**
     * Creates a new UserSession entity for the given client session and user.
     */
    public UserSessionLocal create(String clientSessionId, UserDO userDO)
        throws CreateException;

    /**
     * Finds the source session when cloning by client session id. No match throws FinderException.
     */
    public UserSessionLocal findByClientSessionId(String clientSessionId)
            throws FinderException;

    public Collection findAllUserSessions()
            throws FinderException;

    /**
     * Finds an entity bean for key id.
     */
    public UserSessionLocal findByPrimaryKey(String id)
        throws FinderException;
}
