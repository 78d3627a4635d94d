/*
 * Gives callers in the same application a local view of the authentication helper bean's three
 * public operations, so the bean's credential and account checks run through the container.
 */
package com.jalvinex.sf.server.apps.sfmain.authentication;

import com.jalvinex.sf.server.services.authentication.ServerLoginException;
import com.jalvinex.sf.server.services.authentication.UserLoginException;
import com.jalvinex.sf.server.services.authentication.ValidCredentialsNoDBException;
import com.jalvinex.sf.server.services.authentication.ValidCredentialsUnknownUserException;
import com.jalvinex.sf.server.services.user.UserDO;

import javax.ejb.EJBLocalObject;

/**
 * Local interface for AuthenticationHelper
 */
public interface AuthenticationHelperLocal extends EJBLocalObject {
    /**
     * Checks the password first, then the lockout, expiry and account status; the three flags skip
     * only the EULA, password-change and site-mode checks.
     */
    UserDO getUser(char[] username, char[] password, boolean ignoreEulaCheck,
        boolean ignorePasswordExpiry, boolean ignoreSitemodeUnset) throws UserLoginException,
        ValidCredentialsUnknownUserException, ValidCredentialsNoDBException;
    void validateSharedSecret(char[] credentials) throws ServerLoginException;
    /**
     * Verifies only the username and password, without the failed-login counter or account status
     * checks.
     */
    void checkUserCredentials(char[] username, char[] password) throws UserLoginException;
}
