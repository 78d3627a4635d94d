/*
 * Serves the session operations as an EJB session bean by passing each call to a service fetched
 * from ServiceUtil: the authentication service for session work, and the core service for clearing
 * the transaction key. The bean keeps no fields, so each call starts fresh. Calls that act on user
 * sessions first hand the server session key to the service with setSessionContext, then call the
 * matching method without the key, and clear the context in a finally block so the key applies to
 * that one call only. Creating or deleting a server session and checking a user session pass their
 * argument straight through.
 */
package com.jalvinex.sf.server.api.session;

import com.jalvinex.sf.server.services.ServiceUtil;
import com.jalvinex.sf.server.services.authentication.AuthenticationService;
import com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException;
import com.jalvinex.sf.server.services.authentication.InvalidTokenException;
import com.jalvinex.sf.server.services.authentication.ServerLoginException;
import com.jalvinex.sf.server.services.authentication.UserLoginException;
import com.jalvinex.sf.server.services.authentication.ValidCredentialsNoDBException;
import com.jalvinex.sf.server.services.authentication.ValidCredentialsUnknownUserException;
import com.jalvinex.sf.server.services.core.CoreService;
import com.jalvinex.sf.server.types.ServerSessionKey;
import com.jalvinex.sf.server.types.UserSessionKey;

import javax.ejb.SessionBean;

/**
 * Certain high-security operations require that a server session be established.
 *
 */
public abstract class ServerSessionBean implements SessionBean {

    /**
     * @see ServerSession#createServerSession
     */
    public ServerSessionKey createServerSession(char[] serverCredentials) throws ServerLoginException {
        // No session context is set here; the credentials go straight to the service, and its key
        // or its ServerLoginException reaches the caller unchanged.
        AuthenticationService authService = ServiceUtil.getAuthenticationService();

        return authService.createServerSession(serverCredentials);
    }

    /**
     * @see ServerSession#deleteServerSession
     */
    public void deleteServerSession(ServerSessionKey serverSessionKey)
            throws InvalidSessionKeyException {
        AuthenticationService authService = ServiceUtil.getAuthenticationService();

        // The key is passed as an argument rather than through setSessionContext, so no clearing
        // step follows.
        authService.deleteServerSession(serverSessionKey);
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
        AuthenticationService authService = ServiceUtil.getAuthenticationService();

        try {
            // Setting the context inside the try means clearSessionContext still runs even if this
            // call itself throws.
            authService.setSessionContext(serverSessionKey);

            // The service call carries no server session key and depends on the context set just
            // above, so these two calls must stay in this order.
            return authService.createUserSession(clientSessionId, username, password, context,
                    ignoreEula, ignorePasswordExpiry, ignoreSitemodeUnset);
        } finally {
            // Runs on return and on every exception, so the key set above does not remain on the
            // service after a failed login.
            authService.clearSessionContext();
        }
    }

    /**
     * @see  ServerSession#createUserSessionWithToken
     */
    public UserSessionKey createUserSessionWithToken(ServerSessionKey serverSessionKey, String clientSessionId,
                                                     String username, String oneTimeToken, String[] context)
            throws UserLoginException, InvalidSessionKeyException,
            ValidCredentialsUnknownUserException, InvalidTokenException {
        AuthenticationService authService = ServiceUtil.getAuthenticationService();
        try {
            authService.setSessionContext(serverSessionKey);
            // Same set, call, clear pattern as createUserSession, with a one-time token in place
            // of a password.
            return authService.createUserSessionWithToken(clientSessionId, username, oneTimeToken, context);
        } finally {
            authService.clearSessionContext();
        }
    }

    /**
     * @see  ServerSession#cloneUserSession
     */
    public UserSessionKey cloneUserSession(ServerSessionKey serverSessionKey, String clientSessionId,
                                           char[] username, UserSessionKey userSessionKey, String[] context)
            throws UserLoginException, InvalidSessionKeyException {
        AuthenticationService authService = ServiceUtil.getAuthenticationService();
        try {
            authService.setSessionContext(serverSessionKey);
            // Forwards the parent's UserSessionKey; the overload below differs only in naming the
            // parent by client session ID.
            return authService.cloneUserSession(clientSessionId, username, userSessionKey, context);
        } finally {
            authService.clearSessionContext();
        }
    }

    /**
     * @see ServerSession#cloneUserSession
     */
    public UserSessionKey cloneUserSession(ServerSessionKey serverSessionKey, String clientSessionId,
                                           char[] username, String clientSessionIdToClone, String[] context)
            throws UserLoginException, InvalidSessionKeyException {
        AuthenticationService authService = ServiceUtil.getAuthenticationService();
        try {
            authService.setSessionContext(serverSessionKey);
            return authService.cloneUserSession(clientSessionId, username, clientSessionIdToClone, context);
        } finally {
            authService.clearSessionContext();
        }
    }

    /**
     * @see ServerSession#deleteUserSession
     */
    public void deleteUserSession(ServerSessionKey serverSessionKey, UserSessionKey userSessionKey)
            throws InvalidSessionKeyException {
        AuthenticationService authService = ServiceUtil.getAuthenticationService();
        try {
            authService.setSessionContext(serverSessionKey);
            // Deleting a user session also runs under the server session context, unlike
            // deleteServerSession, which passes its key directly.
            authService.deleteUserSession(userSessionKey);
        } finally {
            authService.clearSessionContext();
        }
    }

    /**
     * @see  ServerSession#clearTransactionKey
     */
    public void clearTransactionKey() {
        // The transaction key is cleared through the core service rather than the authentication
        // service, and no session context is involved.
        CoreService coreService = ServiceUtil.getCoreService();

        coreService.clearTransactionKey();
    }

    public boolean isValidUserSession(UserSessionKey userSessionKey) {
        // Only the user session key is checked; no server session key is taken or set as context.
        AuthenticationService authService = ServiceUtil.getAuthenticationService();
        return authService.isValidUserSession(userSessionKey);
    }
}
