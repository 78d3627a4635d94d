/*
 * Declares the remote EJB view of the session bean, used by clients that reach it over RMI. It
 * offers the same operations as ServerSessionLocal. Every method adds RemoteException, which EJB
 * requires of remote business methods and which ServerSessionRmiStub turns into SfSystemException.
 */
package com.jalvinex.sf.server.api.session;

import com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException;
import com.jalvinex.sf.server.services.authentication.InvalidTokenException;
import com.jalvinex.sf.server.services.authentication.ServerLoginException;
import com.jalvinex.sf.server.services.authentication.UserLoginException;
import com.jalvinex.sf.server.services.authentication.ValidCredentialsNoDBException;
import com.jalvinex.sf.server.services.authentication.ValidCredentialsUnknownUserException;
import com.jalvinex.sf.server.types.ServerSessionKey;
import com.jalvinex.sf.server.types.UserSessionKey;

import java.rmi.RemoteException;

import javax.ejb.EJBObject;

/**
 * Extending EJBObject makes this the component interface that ServerSessionRemoteHome.create
 * returns.
 */
public interface ServerSessionRemote extends EJBObject {
    /**
     * Like every argument and result here, the credentials are marshalled between client and
     * server, so their types must be serializable for RMI.
     */
    ServerSessionKey createServerSession(char[] serverCredentials) throws ServerLoginException, RemoteException;

    void deleteServerSession(ServerSessionKey serverSessionKey) throws InvalidSessionKeyException,
            RemoteException;

    /**
     * The checked exceptions match the local view, with RemoteException added for transport
     * failures.
     */
    UserSessionKey createUserSession(ServerSessionKey serverSessionKey, String clientSessionId,
                                     char[] username, char[] password, String[] context,
                                     boolean ignoreEula, boolean ignorePasswordExpiry,
                                     boolean ignoreSitemodeUnset)
            throws UserLoginException, InvalidSessionKeyException,
            ValidCredentialsUnknownUserException, ValidCredentialsNoDBException, RemoteException;

    UserSessionKey createUserSessionWithToken(ServerSessionKey serverSessionKey, String clientSessionId,
                                              String username, String oneTimeToken, String[] context)
            throws UserLoginException, InvalidSessionKeyException,
            ValidCredentialsUnknownUserException, InvalidTokenException, RemoteException;

    UserSessionKey cloneUserSession(ServerSessionKey serverSessionKey, String clientSessionId,
                                    char[] username, UserSessionKey userSessionKey, String[] context)
            throws UserLoginException, InvalidSessionKeyException, RemoteException;

    /**
     * This overload names the parent session by client session ID; the one above takes its
     * UserSessionKey.
     */
    UserSessionKey cloneUserSession(ServerSessionKey serverSessionKey, String clientSessionId,
                                    char[] username, String clientSessionIdToClone, String[] context)
            throws UserLoginException, InvalidSessionKeyException, RemoteException;

    void deleteUserSession(ServerSessionKey serverSessionKey, UserSessionKey userSessionKey)
            throws InvalidSessionKeyException, RemoteException;

    /**
     * Even with no arguments this is a remote round trip, so it can fail with RemoteException.
     */
    void clearTransactionKey() throws RemoteException;

    boolean isValidUserSession(UserSessionKey userSessionKey) throws RemoteException;
}
