/*
 * Implements ServerSession on the client side by forwarding every call to the bean through its
 * local interface. initConnection must run before any other method: it looks up
 * ServerSessionLocalHome under the name from getLocalJndiName, calls create, and keeps the result
 * in mImpl, which every later call uses. Each forwarding method returns the bean's result and lets
 * its checked login and key exceptions through unchanged. An EJBException thrown by the container
 * is rethrown as SfSystemException.
 */
package com.jalvinex.sf.server.api.session;

import com.jalvinex.sf.common.SfSystemException;
import com.jalvinex.sf.server.api.ClientSideLocalStub;
import com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException;
import com.jalvinex.sf.server.services.authentication.InvalidTokenException;
import com.jalvinex.sf.server.services.authentication.ServerLoginException;
import com.jalvinex.sf.server.services.authentication.UserLoginException;
import com.jalvinex.sf.server.services.authentication.ValidCredentialsNoDBException;
import com.jalvinex.sf.server.services.authentication.ValidCredentialsUnknownUserException;
import com.jalvinex.sf.server.types.ServerSessionKey;
import com.jalvinex.sf.server.types.UserSessionKey;

import javax.ejb.EJBException;
import javax.naming.InitialContext;

public class ServerSessionLocalStub extends ClientSideLocalStub implements ServerSession {

    /**
     * Null until initConnection succeeds; any business method called before then fails with a
     * NullPointerException on this field.
     */
    private ServerSessionLocal mImpl;

    /**
     * @see ClientSideLocalStub#initConnection
     */
    @Override
    public void initConnection() throws Exception {
        // The null check makes repeated initConnection calls reuse the existing bean reference
        // instead of creating another.
        if (mImpl == null) {
            InitialContext jndiContext = getInitialContext();
            ServerSessionLocalHome home;

            // A plain cast is enough here because a local home is not an RMI-IIOP object and needs
            // no PortableRemoteObject.narrow, unlike in the RMI stub.
            home = (ServerSessionLocalHome) jndiContext.lookup(getLocalJndiName());
            // If the lookup or create throws, the exception leaves initConnection and mImpl stays
            // null, so a later call can try again.
            mImpl = home.create();
        }
    }

    /**
     * @see ServerSession#createServerSession
     */
    public ServerSessionKey createServerSession(char[] serverCredentials) throws ServerLoginException {
        try {
            // Returns the key the bean produced; ServerLoginException passes through because only
            // EJBException is caught.
            return mImpl.createServerSession(serverCredentials);

        } catch (EJBException e) {
            // EJBException reports a container or system failure rather than a login outcome, so
            // it is rethrown as SfSystemException wrapping the original.
            throw new SfSystemException(e);
        }
    }

    /**
     * @see ServerSession#deleteServerSession
     */
    public void deleteServerSession(ServerSessionKey serverSessionKey) throws InvalidSessionKeyException {
        try {
            mImpl.deleteServerSession(serverSessionKey);
        } catch (EJBException e) {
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
            // All eight arguments are handed over in the declared order; the three ignore flags
            // share a type, so reordering them would compile and silently swap their meaning.
            return mImpl.createUserSession(serverSessionKey, clientSessionId, username, password, context,
                    ignoreEula, ignorePasswordExpiry, ignoreSitemodeUnset);
        } catch (EJBException e) {
            throw new SfSystemException(e);
        }
    }

    /**
     * @see ServerSession#createUserSessionWithToken
     */
    public UserSessionKey createUserSessionWithToken(ServerSessionKey serverSessionKey, String clientSessionId,
                                                     String username, String oneTimeToken, String[] context)
            throws UserLoginException, InvalidSessionKeyException,
            ValidCredentialsUnknownUserException, InvalidTokenException {
        try {
            // Username and token travel as Strings, exactly as ServerSessionLocal declares them.
            return mImpl.createUserSessionWithToken(serverSessionKey, clientSessionId, username, oneTimeToken,
                    context);
        } catch (EJBException e) {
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
            // Java picks this overload or the next one by the static type of the fourth argument:
            // UserSessionKey here, String below.
            return mImpl.cloneUserSession(serverSessionKey, clientSessionId, username, userSessionKey, context);
        } catch (EJBException e) {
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
            return mImpl.cloneUserSession(serverSessionKey, clientSessionId, username, clientSessionIdToClone, context);
        } catch (EJBException e) {
            throw new SfSystemException(e);
        }
    }

    /**
     * @see ServerSession#deleteUserSession
     */
    public void deleteUserSession(ServerSessionKey serverSessionKey, UserSessionKey userSessionKey)
            throws InvalidSessionKeyException {
        try {
            // Beyond InvalidSessionKeyException, only EJBException is translated; other unchecked
            // exceptions propagate as they are.
            mImpl.deleteUserSession(serverSessionKey, userSessionKey);
        } catch (EJBException e) {
            throw new SfSystemException(e);
        }
    }

    /**
     * @see ServerSession#clearTransactionKey
     */
    public void clearTransactionKey() {
        try {
            mImpl.clearTransactionKey();
        } catch (EJBException e) {
            throw new SfSystemException(e);
        }
    }

    public boolean isValidUserSession(UserSessionKey userSessionKey) {
        try {
            // The boolean comes straight from the bean; a container failure is reported by
            // exception and never turned into false.
            return mImpl.isValidUserSession(userSessionKey);
        } catch (EJBException e) {
            throw new SfSystemException(e);
        }
    }
}
