/*
 * Local EJB view of the session helper, exposing the operations SessionHelperBean implements:
 * user-session creation with or without credentials, cloning by key or by client session id,
 * server-session creation and deletion, bulk deletion of user sessions, and lookup of the user
 * behind a session key.
 */
package com.jalvinex.sf.server.apps.sfmain.authentication;

import com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException;
import com.jalvinex.sf.server.services.authentication.ServerLoginException;
import com.jalvinex.sf.server.services.authentication.UserLoginException;
import com.jalvinex.sf.server.services.authentication.UserLoginLockedException;
import com.jalvinex.sf.server.services.authentication.ValidCredentialsNoDBException;
import com.jalvinex.sf.server.services.authentication.ValidCredentialsUnknownUserException;
import com.jalvinex.sf.server.services.user.InvalidUsernameException;
import com.jalvinex.sf.server.services.user.UserDO;
import com.jalvinex.sf.server.types.ServerSessionKey;
import com.jalvinex.sf.server.types.UserSessionKey;

import javax.ejb.EJBLocalObject;

/**
 * Local interface for Enterprise Bean: SessionHelper
 */
public interface SessionHelperLocal
        extends EJBLocalObject {
    /**
     * Username and password arrive as char arrays, and the three boolean flags are handed to
     * credential checking unchanged.
     */
    public UserSessionKey createUserSession(ServerSessionKey serverSession,
        String clientSessionId, char[] username, char[] password, String[] context, boolean ignoreEula,
        boolean ignorePasswordExpiry, boolean ignoreSitemodeUnset)
        throws UserLoginException, ValidCredentialsUnknownUserException,ValidCredentialsNoDBException, UserLoginLockedException;


    /**
     * Opens a session for a named user without any credential check, and leaves any activation
     * code in place.
     */
    public UserSessionKey createUserSessionWithoutCredentials(
            String username,
            String clientSessionId)
            throws UserLoginException, InvalidUsernameException;

    /**
     * Fails with UserLoginException if the session is missing or belongs to a different username.
     */
    public UserSessionKey cloneUserSession(ServerSessionKey serverSession, String clientSessionId,
            char[] username, UserSessionKey userSessionKey, String[] context)
        throws UserLoginException;

    /**
     * Same as the key-based overload, but the source session is identified by its client session
     * id.
     */
    public UserSessionKey cloneUserSession(ServerSessionKey serverSession, String clientSessionId,
            char[] username, String clientSessionIdToClone, String[] context)
        throws UserLoginException;

    public ServerSessionKey createServerSession(char[] credentials)
        throws ServerLoginException;

    /**
     * Anonymous keys are ignored with a warning rather than rejected.
     */
    public void deleteUserSession(UserSessionKey userSessionKey)
        throws InvalidSessionKeyException;

    /**
     * Removes all stored user sessions at once.
     */
    public void deleteAllUserSessions()
            throws InvalidSessionKeyException;

    public void deleteServerSession(ServerSessionKey serverSessionKey)
            throws InvalidSessionKeyException;

    public UserDO getUserFromSessionKey(UserSessionKey sessionKey)
            throws InvalidSessionKeyException;

}
