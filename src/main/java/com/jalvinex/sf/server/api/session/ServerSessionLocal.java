/*
 * Declares the local EJB view of the session bean, for callers in the same application that hold a
 * direct reference instead of a remote stub. Each method matches a ServerSessionBean method in
 * name, parameters and checked exceptions. None of them declares RemoteException, so container
 * failures reach callers as the unchecked EJBException that ServerSessionLocalStub wraps.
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

import javax.ejb.EJBLocalObject;

/**
 * Extending EJBLocalObject makes this the component interface that ServerSessionLocalHome.create
 * returns.
 */
public interface ServerSessionLocal extends EJBLocalObject {

    ServerSessionKey createServerSession(char[] serverCredentials) throws ServerLoginException;

    void deleteServerSession(ServerSessionKey serverSessionKey) throws InvalidSessionKeyException;

    UserSessionKey createUserSession(ServerSessionKey serverSessionKey, String clientSessionId,
                                     char[] username, char[] password, String[] context,
                                     boolean ignoreEula, boolean ignorePasswordExpiry,
                                     boolean ignoreSitemodeUnset)
            throws UserLoginException, InvalidSessionKeyException,
            ValidCredentialsUnknownUserException, ValidCredentialsNoDBException;

    /**
     * Unlike the password variant, the username and token arrive as Strings rather than char
     * arrays.
     */
    UserSessionKey createUserSessionWithToken(ServerSessionKey serverSessionKey, String clientSessionId,
                                              String username, String oneTimeToken, String[] context)
            throws UserLoginException, InvalidSessionKeyException,
            ValidCredentialsUnknownUserException, InvalidTokenException;

    /**
     * The two cloneUserSession overloads differ only in the fourth parameter: here it is the
     * parent session's UserSessionKey, and in the next overload it is the parent's client session
     * ID.
     */
    UserSessionKey cloneUserSession(ServerSessionKey serverSessionKey, String clientSessionId,
                                    char[] username, UserSessionKey userSessionKey, String[] context)
            throws UserLoginException, InvalidSessionKeyException;

    UserSessionKey cloneUserSession(ServerSessionKey serverSessionKey, String clientSessionId,
                                    char[] username, String clientSessionIdToClone, String[] context)
            throws UserLoginException, InvalidSessionKeyException;

    void deleteUserSession(ServerSessionKey serverSessionKey, UserSessionKey userSessionKey)
            throws InvalidSessionKeyException;

    void clearTransactionKey();

    boolean isValidUserSession(UserSessionKey userSessionKey);
}
