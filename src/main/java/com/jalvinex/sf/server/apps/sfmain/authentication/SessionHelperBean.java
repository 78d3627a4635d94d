/*
 * Session bean logic that opens, copies, looks up and removes user sessions stored as UserSession
 * entities, and opens and closes server sessions kept by ServerSessionHelper. Credential login and
 * credential-free login both go through one private createUserSession. That method creates the
 * entity through the cached UserSessionUtil home. On a real login it clears any pending activation
 * code. It then recalculates license expiration and returns the new key. The two clone methods
 * find an existing session by key or by client session id, check that its user matches the given
 * name, and then take the same path. Deleting all sessions skips the entity layer and empties the
 * user_session table with one SQL statement.
 */
package com.jalvinex.sf.server.apps.sfmain.authentication;

import com.jalvinex.sf.common.SfSystemException;
import com.jalvinex.sf.common.logger.Logger;
import com.jalvinex.sf.common.util.DbConnection;
import com.jalvinex.sf.common.util.WrappedConnection;
import com.jalvinex.sf.server.apps.sfmain.access.LicenseControl;
import com.jalvinex.sf.server.services.ServiceUtil;
import com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException;
import com.jalvinex.sf.server.services.authentication.ServerLoginException;
import com.jalvinex.sf.server.services.authentication.UserLoginException;
import com.jalvinex.sf.server.services.authentication.UserLoginLockedException;
import com.jalvinex.sf.server.services.authentication.ValidCredentialsNoDBException;
import com.jalvinex.sf.server.services.authentication.ValidCredentialsUnknownUserException;
import com.jalvinex.sf.server.services.user.InvalidUsernameException;
import com.jalvinex.sf.server.services.user.UserDO;
import com.jalvinex.sf.server.services.user.UserService;
import com.jalvinex.sf.server.types.AnonymousUserSessionKey;
import com.jalvinex.sf.server.types.ServerSessionKey;
import com.jalvinex.sf.server.types.UserSessionKey;

import java.sql.PreparedStatement;
import java.sql.SQLException;

import javax.ejb.CreateException;
import javax.ejb.EJBException;
import javax.ejb.FinderException;
import javax.ejb.RemoveException;
import javax.ejb.SessionBean;

/**
 * Declared abstract and implements none of the SessionBean lifecycle methods, so a concrete
 * subclass must supply them.
 */
public abstract class SessionHelperBean
        implements SessionBean {

    //~ Static fields/initializers """""""""""""""""""""""""""""""""""""""""""""

    private static final Logger smLogger = Logger.getLogger(SessionHelperBean.class);
    /**
     * Gates the direct SQL delete in deleteAllUserSessions; if it were false, that method would do
     * nothing.
     */
    private static final boolean DIRECT_QUERY_TO_CLEAN_ALL_USER_SESSIONS = true;

    //~ Methods """""""""""""""""""""""""""""""""""""""""""""""""""""""""""""""

    public UserSessionKey createUserSession(ServerSessionKey serverSession, String clientSessionId, char[] username, char[] password, String[] context, boolean ignoreEula, boolean ignorePasswordExpiry, boolean ignoreSitemodeUnset) throws UserLoginException, ValidCredentialsUnknownUserException, ValidCredentialsNoDBException, UserLoginLockedException {
        // A new helper is created on each call through getAuthenticationHelper; a CreateException
        // there surfaces unchecked as SfSystemException.
        AuthenticationHelperLocal authenticationHelper = getAuthenticationHelper();
        String usernameStr = String.valueOf(username);
        // The name scmviewer is refused before any password check. The same guard appears in both
        // clone methods, so this name cannot obtain a session through any of them.
        if ("scmviewer".equals(usernameStr))
            throw new UserLoginException(usernameStr);
        // Credential checking happens inside getUser, and the three ignore flags are passed to it
        // unchanged; passing true below marks this as an actual login.
        UserDO user = authenticationHelper.getUser(username, password, ignoreEula, ignorePasswordExpiry, ignoreSitemodeUnset);
        return createUserSession(user, clientSessionId, true);
    }

    /**
     * Opens a session for a user looked up by name alone, with no password. Passing false skips
     * activation-code clearing, so a pending code survives this kind of session.
     */
    public UserSessionKey createUserSessionWithoutCredentials(String username, String clientSessionId) throws UserLoginException, InvalidUsernameException {
        UserService userService = ServiceUtil.getUserService();
        return createUserSession(userService.getUserData(username), clientSessionId, false);
    }

    /**
     * Common creation path for every public method. A CreateException from the entity home becomes
     * a UserLoginException carrying only the username.
     */
    private UserSessionKey createUserSession(UserDO user, String clientSessionId, boolean isActualLogin) throws UserLoginException {
        UserService userService = ServiceUtil.getUserService();
        String username = user.getUsername();
        UserSessionLocal userSession;
        try {
            // The entity builds its key from a new UserSessionKey in ejbCreate and records the
            // user's id in ejbPostCreate, so the key returned at the end is read back from the
            // stored id.
            userSession = UserSessionUtil.localHome().create(clientSessionId, user);
        } catch (CreateException e) {
            throw new UserLoginException(username);
        }

        if (isActualLogin) {
            try {
                String usernameString = String.valueOf(username);
                // Clear the activation code once the user actually logs in.
                if (userService.getActivationCode(usernameString) != null) {
                    userService.clearActivationCode(usernameString);
                }
            } catch (InvalidUsernameException e) {
                // An unknown username while checking the activation code is reported as a login
                // failure for that name.
                throw new UserLoginException(new String(username));
            }
        }

        // Recalculate the license expiration
        LicenseControl.getInstance().calculateExpiration(true);
        return userSession.key();
    }

    /**
     * Copies a session found by its key into a new session for clientSessionId. The stored user's
     * name must equal the given name exactly (String.equals, case-sensitive): a session owned by
     * alice cloned with Alice throws UserLoginException. The copy counts as an actual login.
     */
    public UserSessionKey cloneUserSession(ServerSessionKey serverSession, String clientSessionId, char[] username, UserSessionKey userSessionKey, String[] context) throws UserLoginException {
        UserSessionLocalHome userSessionHome = UserSessionUtil.localHome();
        String usernameString = new String(username);
        if ("scmviewer".equals(usernameString))
            throw new UserLoginException(usernameString);

        try {
            // A missing session is reported as UserLoginException here, not
            // InvalidSessionKeyException.
            UserSessionLocal userSession = userSessionHome.findByPrimaryKey(userSessionKey.getGuid());
            UserDO userData = userSession.getCurrentUserDO();
            if (!userData.getUsername().equals(usernameString)) {
                throw new UserLoginException(usernameString);
            }
            return createUserSession(userData, clientSessionId, true);
        } catch (FinderException e) {
            throw new UserLoginException(usernameString);
        }
    }

    /**
     * Same checks and result as the key-based clone, but the source session is found by its client
     * session id.
     */
    public UserSessionKey cloneUserSession(ServerSessionKey serverSession, String clientSessionId, char[] username, String clientSessionIdToClone, String[] context) throws UserLoginException {
        UserSessionLocalHome userSessionHome = UserSessionUtil.localHome();
        String usernameString = new String(username);
        if ("scmviewer".equals(usernameString))
            throw new UserLoginException(usernameString);

        try {
            UserSessionLocal userSession =
                    userSessionHome.findByClientSessionId(clientSessionIdToClone);
            UserDO userData = userSession.getCurrentUserDO();
            if (!userData.getUsername().equals(usernameString)) {
                throw new UserLoginException(usernameString);
            }
            return createUserSession(userData, clientSessionId, true);
        } catch (FinderException e) {
            throw new UserLoginException(usernameString);
        }
    }

    /**
     * The shared secret is validated before any key exists. The new key is registered with the
     * ServerSessionHelper singleton so deleteServerSession can later remove it.
     */
    public ServerSessionKey createServerSession(char[] credentials) throws ServerLoginException {
        AuthenticationHelperLocal authenticationHelper = getAuthenticationHelper();
        authenticationHelper.validateSharedSecret(credentials);
        ServerSessionKey serverSessionKey = new ServerSessionKey();
        ServerSessionHelper.getInstance().addSessionKey(serverSessionKey);
        return serverSessionKey;
    }

    public void deleteUserSession(UserSessionKey userSessionKey) throws InvalidSessionKeyException {
        // Anonymous keys are never removed; the call only logs a warning and returns normally.
        if (userSessionKey instanceof AnonymousUserSessionKey) {
            smLogger.warn("Tried to delete anonymous user session");
            return;
        }
        try {
            // A RemoveException becomes InvalidSessionKeyException with its cause, while a
            // container EJBException is rethrown unchecked as SfSystemException.
            UserSessionUtil.localHome().remove(userSessionKey.getGuid());
        } catch (RemoveException e) {
            throw new InvalidSessionKeyException(userSessionKey, e);
        } catch (EJBException e) {
            throw new SfSystemException(e);
        }
    }

    public void deleteAllUserSessions() throws InvalidSessionKeyException {
        if (DIRECT_QUERY_TO_CLEAN_ALL_USER_SESSIONS) {
            WrappedConnection conn = DbConnection.getDbConnection();
            PreparedStatement deleteStatement = null;
            try {
                try {
                    // Deletes every row in one statement without loading entities, so no
                    // per-entity ejbRemove runs.
                    deleteStatement = conn.prepareStatement("delete from user_session");
                    deleteStatement.execute();
                } finally {
                    if (deleteStatement != null) {
                        deleteStatement.close();
                    }
                    if (conn != null) {
                        conn.close();
                    }
                }
            } catch (SQLException e) {
                throw new SfSystemException(e);
            }
        }
    }

    public void deleteServerSession(ServerSessionKey serverSessionKey) throws InvalidSessionKeyException {
        ServerSessionHelper.getInstance().deleteSessionKey(serverSessionKey);
    }

    public UserDO getUserFromSessionKey(UserSessionKey sessionKey) throws InvalidSessionKeyException {
        UserSessionLocalHome userSessionHome = UserSessionUtil.localHome();
        UserSessionLocal userSession = null;
        try {
            // An unknown guid becomes InvalidSessionKeyException. The returned user is null when
            // the stored user id is empty, as getCurrentUserDO returns null in that case.
            userSession = userSessionHome.findByPrimaryKey(sessionKey.getGuid());
        } catch (FinderException e) {
            throw new InvalidSessionKeyException(sessionKey);
        }
        return userSession.getCurrentUserDO();
    }


    //~ Private methods """""""""""""""""""""""""""""""""""""""""""""""""""""""

    private AuthenticationHelperLocal getAuthenticationHelper() {
        try {
            return AuthenticationHelperUtil.localHome().create();
        } catch (CreateException e) {
            throw new SfSystemException(e);
        }

    }
}
