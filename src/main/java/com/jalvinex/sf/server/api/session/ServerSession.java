package com.jalvinex.sf.server.api.session;

import com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException;
import com.jalvinex.sf.server.services.authentication.InvalidTokenException;
import com.jalvinex.sf.server.services.authentication.ServerLoginException;
import com.jalvinex.sf.server.services.authentication.UserLoginException;
import com.jalvinex.sf.server.services.authentication.UserLoginLockedException;
import com.jalvinex.sf.server.services.authentication.ValidCredentialsNoDBException;
import com.jalvinex.sf.server.services.authentication.ValidCredentialsUnknownUserException;
import com.jalvinex.sf.server.types.ServerSessionKey;
import com.jalvinex.sf.server.types.UserSessionKey;

/**
 * Certain high-security operations require that a server session be established.
 *
 */
public interface ServerSession {

    /**
     * Creates a new server session from the supplied server credentials.
     *
     * @param serverCredentials server credentials
     * @return a server session key
     * @throws ServerLoginException on server credential failure
     */
    ServerSessionKey createServerSession(char[] serverCredentials) throws ServerLoginException;

    /**
     * Removes a server session.
     *
     * @param serverSessionKey server session key
     * @throws InvalidSessionKeyException if the supplied session key does not hold a valid key
     */
    void deleteServerSession(ServerSessionKey serverSessionKey) throws InvalidSessionKeyException;

    /**
     * Creates a user session.  If the supplied credentials are valid, a user session
     * is created and a <code>UserSessionKey</code> object is returned to the client.
     * The client can then use the <code>UserSessionKey</code> for all subsequent
     * client requests during the session.
     *
     * @param serverSessionKey     server session
     * @param clientSessionId      client session ID
     * @param username             username credential
     * @param password             password credential
     * @param context              client context
     * @param ignoreEula           whether or not to ignore the EULA
     * @param ignorePasswordExpiry whether or not to ignore password expiration
     * @param ignoreSitemodeUnset  whether or not to ignore an unset site mode
     * @return user session key
     * @throws UserLoginException                    if the credentials are not valid
     * @throws ValidCredentialsUnknownUserException if username is unknown or validate failed
     * @throws InvalidSessionKeyException            if the supplied session key does not hold a valid key
     */
    UserSessionKey createUserSession(ServerSessionKey serverSessionKey, String clientSessionId,
                                     char[] username, char[] password, String[] context,
                                     boolean ignoreEula, boolean ignorePasswordExpiry,
                                     boolean ignoreSitemodeUnset)
            throws UserLoginException, InvalidSessionKeyException,
            ValidCredentialsUnknownUserException, ValidCredentialsNoDBException, UserLoginLockedException;

    /**
     * Creates a user session using a one time token.  If the supplied token is valid, a user session
     * is created and a <code>UserSessionKey</code> object is returned to the client.
     * The client can then use the <code>UserSessionKey</code> for all subsequent
     * client requests during the session.
     *
     * @param serverSessionKey server session
     * @param clientSessionId  client session ID
     * @param username         username credential
     * @param oneTimeToken     one time token associated with the user
     * @param context          client context
     * @return user session key
     * @throws UserLoginException                    if the credentials are not valid
     * @throws ValidCredentialsUnknownUserException if username is unknown or validate failed
     * @throws InvalidSessionKeyException            if the supplied session key does not hold a valid key
     * @throws InvalidTokenException                 iff the supplied token is invalid
     */
    UserSessionKey createUserSessionWithToken(ServerSessionKey serverSessionKey, String clientSessionId,
                                              String username, String oneTimeToken, String[] context)
            throws UserLoginException, InvalidSessionKeyException, ValidCredentialsUnknownUserException,
            InvalidTokenException;

    /**
     * Clones the user session identified by the given user session key.
     *
     * @param serverSessionKey server session
     * @param clientSessionId  client session ID
     * @param username         username credential
     * @param userSessionKey   user session key of the parent session
     */
    UserSessionKey cloneUserSession(ServerSessionKey serverSessionKey, String clientSessionId,
                                    char[] username, UserSessionKey userSessionKey,
                                    String[] context)
            throws UserLoginException, InvalidSessionKeyException;

    /**
     * Clones the user session identified by the given client session ID.
     *
     * @param serverSessionKey       server session
     * @param clientSessionId        client session ID
     * @param username               username credential
     * @param clientSessionIdToClone clientSessionId of the parent session
     */
    UserSessionKey cloneUserSession(ServerSessionKey serverSessionKey, String clientSessionId,
                                    char[] username, String clientSessionIdToClone,
                                    String[] context)
            throws UserLoginException, InvalidSessionKeyException;

    /**
     * Removes a user session.
     *
     * @param serverSessionKey server session key
     * @param userSessionKey   user session key
     * @throws InvalidSessionKeyException if the supplied session key does not hold a valid key
     */
    void deleteUserSession(ServerSessionKey serverSessionKey, UserSessionKey userSessionKey)
            throws InvalidSessionKeyException;

    /**
     * Clear the transaction key from the current thread scope.
     */
    void clearTransactionKey();

    /**
     * Reports whether the given user session key still names a live user session. Unlike the other
     * user session operations, it takes no server session key and declares no checked exception.
     * An invalid key can therefore only show up in the return value or as an unchecked exception.
     */
    boolean isValidUserSession(UserSessionKey userSessionKey);
}
