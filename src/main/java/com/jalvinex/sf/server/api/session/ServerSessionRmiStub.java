/*
 * Implements ServerSession on the client side by forwarding every call to the bean through its
 * remote interface. initConnection has to run first: it looks up the home under getRemoteJndiName,
 * narrows it with PortableRemoteObject, calls create, and caches the remote reference in mImpl for
 * all later calls. Each method passes its arguments and result through unchanged and lets the
 * checked login and key exceptions reach the caller. RemoteException, which ServerSession callers
 * are not required to handle, is rethrown as SfSystemException.
 */
package com.jalvinex.sf.server.api.session;

import com.jalvinex.sf.common.SfSystemException;
import com.jalvinex.sf.server.api.ClientSideRmiStub;
import com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException;
import com.jalvinex.sf.server.services.authentication.InvalidTokenException;
import com.jalvinex.sf.server.services.authentication.ServerLoginException;
import com.jalvinex.sf.server.services.authentication.UserLoginException;
import com.jalvinex.sf.server.services.authentication.ValidCredentialsNoDBException;
import com.jalvinex.sf.server.services.authentication.ValidCredentialsUnknownUserException;
import com.jalvinex.sf.server.types.ServerSessionKey;
import com.jalvinex.sf.server.types.UserSessionKey;

import java.rmi.RemoteException;

import javax.naming.InitialContext;
import javax.rmi.PortableRemoteObject;

public class ServerSessionRmiStub extends ClientSideRmiStub implements ServerSession {

    /**
     * Remote reference to the bean; it is null until initConnection succeeds, and every business
     * method uses it without a check.
     */
    private ServerSessionRemote mImpl;

    /**
     * @see ClientSideRmiStub#initConnection
     */
    @Override
    public void initConnection() throws Exception {
        // Only the first successful call performs the lookup; later calls keep the existing
        // reference.
        if (mImpl == null) {
            InitialContext jndiContext = getInitialContext();
            Object homeObject = jndiContext.lookup(getRemoteJndiName());
            ServerSessionRemoteHome home;

            // A remote lookup may return an RMI-IIOP stub that a plain cast cannot convert, so the
            // result is narrowed before the cast.
            home = (ServerSessionRemoteHome) PortableRemoteObject.narrow(homeObject,
                    ServerSessionRemoteHome.class);
            mImpl = home.create();
        }
    }

    /**
     * @see ServerSession#createServerSession
     */
    public ServerSessionKey createServerSession(char[] serverCredentials) throws ServerLoginException {
        try {
            // The remote interface declares RemoteException and ServerSession does not, so this
            // try block is what lets the method keep the ServerSession signature.
            return mImpl.createServerSession(serverCredentials);

        } catch (RemoteException e) {
            // Transport and server failures become SfSystemException, which keeps RMI exception
            // types out of the client API.
            throw new SfSystemException(e);
        }
    }

    /**
     * @see ServerSession#deleteServerSession
     */
    public void deleteServerSession(ServerSessionKey serverSessionKey) throws InvalidSessionKeyException {
        try {
            mImpl.deleteServerSession(serverSessionKey);
        } catch (RemoteException e) {
            throw new SfSystemException(e);
        }
    }

    /**
     * @see ServerSession#createUserSession
     */
    public UserSessionKey createUserSession(ServerSessionKey serverSessionKey, String clientSessionId,
                                            char[] username, char[] password, String[] context,
                                            boolean ignoreEula, boolean ignorePasswordExpiry,
                                            boolean ignoreSitemodeUnset)
            throws UserLoginException, InvalidSessionKeyException,
            ValidCredentialsUnknownUserException, ValidCredentialsNoDBException {
        try {
            // Arguments go over the wire in the declared order; the three booleans share a type,
            // so swapping them would compile and change behaviour.
            return mImpl.createUserSession(serverSessionKey, clientSessionId, username, password, context,
                    ignoreEula, ignorePasswordExpiry, ignoreSitemodeUnset);
        } catch (RemoteException e) {
            throw new SfSystemException(e);
        }
    }

    /**
     * @see com.jalvinex.sf.server.api.session.ServerSession#createUserSessionWithToken
     */
    public UserSessionKey createUserSessionWithToken(ServerSessionKey serverSessionKey, String clientSessionId,
                                                     String username, String oneTimeToken, String[] context)
            throws UserLoginException, InvalidSessionKeyException,
            ValidCredentialsUnknownUserException, InvalidTokenException {
        try {
            // Token login takes String credentials, matching ServerSessionRemote.
            return mImpl.createUserSessionWithToken(serverSessionKey, clientSessionId, username, oneTimeToken,
                    context);
        } catch (RemoteException e) {
            throw new SfSystemException(e);
        }
    }

    /**
     * @see ServerSession#cloneUserSession
     */
    public UserSessionKey cloneUserSession(ServerSessionKey serverSessionKey, String clientSessionId,
                                           char[] username, UserSessionKey userSessionKey, String[] context)
            throws UserLoginException, InvalidSessionKeyException {
        try {
            // This overload is chosen when the caller names the parent session by UserSessionKey.
            return mImpl.cloneUserSession(serverSessionKey, clientSessionId, username, userSessionKey, context);
        } catch (RemoteException e) {
            throw new SfSystemException(e);
        }
    }

    /**
     * @see ServerSession#cloneUserSession
     */
    public UserSessionKey cloneUserSession(ServerSessionKey serverSessionKey, String clientSessionId,
                                           char[] username, String clientSessionIdToClone, String[] context)
            throws UserLoginException, InvalidSessionKeyException {
        try {
            // This overload is chosen when the caller names the parent session by client session
            // ID.
            return mImpl.cloneUserSession(serverSessionKey, clientSessionId, username, clientSessionIdToClone, context);
        } catch (RemoteException e) {
            throw new SfSystemException(e);
        }
    }

    /**
     * @see ServerSession#deleteUserSession
     */
    public void deleteUserSession(
            ServerSessionKey serverSessionKey, UserSessionKey userSessionKey)
            throws InvalidSessionKeyException {
        try {
            // Unlike the local stub, this stub catches only RemoteException; unchecked exceptions
            // from the remote call propagate as they are.
            mImpl.deleteUserSession(serverSessionKey, userSessionKey);
        } catch (RemoteException e) {
            throw new SfSystemException(e);
        }
    }

    /**
     * @see ServerSession#clearTransactionKey
     */
    public void clearTransactionKey() {
        try {
            mImpl.clearTransactionKey();
        } catch (RemoteException e) {
            throw new SfSystemException(e);
        }
    }

    public boolean isValidUserSession(UserSessionKey userSessionKey) {
        try {
            // A failed remote call is reported by exception and never turned into false.
            return mImpl.isValidUserSession(userSessionKey);
        } catch (RemoteException e) {
            throw new SfSystemException(e);
        }
    }
}
