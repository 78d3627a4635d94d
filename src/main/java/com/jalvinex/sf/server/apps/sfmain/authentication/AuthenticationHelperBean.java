package com.jalvinex.sf.server.apps.sfmain.authentication;

import com.jalvinex.sf.common.SfSystemException;
import com.jalvinex.sf.common.logger.Logger;
import com.jalvinex.sf.common.util.PasswordUtil;
import com.jalvinex.sf.common.util.SharedSecretUtil;
import com.jalvinex.sf.server.common.DataSource;
import com.jalvinex.sf.server.services.ServiceUtil;
import com.jalvinex.sf.server.services.access.AccessControlService;
import com.jalvinex.sf.server.services.authentication.AuthenticationService;
import com.jalvinex.sf.server.services.authentication.InvalidPasswordException;
import com.jalvinex.sf.server.services.authentication.PasswordExpiredException;
import com.jalvinex.sf.server.services.authentication.ServerLoginException;
import com.jalvinex.sf.server.services.authentication.SiteModeUnsetException;
import com.jalvinex.sf.server.services.authentication.UserDisabledLoginException;
import com.jalvinex.sf.server.services.authentication.UserEulaLoginException;
import com.jalvinex.sf.server.services.authentication.UserLoginException;
import com.jalvinex.sf.server.services.authentication.UserLoginLockedException;
import com.jalvinex.sf.server.services.authentication.UserPasswordExpiredException;
import com.jalvinex.sf.server.services.authentication.UserPendingLoginException;
import com.jalvinex.sf.server.services.authentication.ValidCredentialsNoDBException;
import com.jalvinex.sf.server.services.authentication.ValidCredentialsUnknownUserException;
import com.jalvinex.sf.server.services.configuration.ConfigurationDO;
import com.jalvinex.sf.server.services.configuration.ConfigurationService;
import com.jalvinex.sf.server.services.user.InvalidUsernameException;
import com.jalvinex.sf.server.services.user.UserDO;
import com.jalvinex.sf.server.services.user.UserService;
import com.jalvinex.sf.server.services.user.UserStatus;

import javax.ejb.SessionBean;
import javax.security.auth.callback.CallbackHandler;
import javax.security.auth.login.LoginContext;
import javax.security.auth.login.LoginException;

/**
 * Stateless session bean that helps with authentication.
 *
 */
public abstract class AuthenticationHelperBean implements SessionBean {

    private static final Logger smLogger = Logger.getLogger(AuthenticationHelperBean.class);

    /**
     * This method checks whether the username/password is valid. If so
     * it returns the UserDO.
     *
     * @param username
     * @param password
     * @param ignoreEulaCheck
     * @param ignorePasswordExpiry
     * @param ignoreSitemodeUnset
     * @return UserDO
     * @throws UserLoginException
     * @throws ValidCredentialsUnknownUserException
     * @throws ValidCredentialsNoDBException
     */
    public UserDO getUser(char[] username, char[] password, boolean ignoreEulaCheck,
            boolean ignorePasswordExpiry, boolean ignoreSitemodeUnset)
            throws UserLoginException, ValidCredentialsUnknownUserException, ValidCredentialsNoDBException {
        UserService userService = ServiceUtil.getUserService();
        String usernameStr = String.valueOf(username);
        // A locked account is rejected before its password is checked, so further attempts neither
        // reach the login modules nor raise the failure counter.
        if (userService.isUserLocked(usernameStr)) {
            throw new UserLoginLockedException(usernameStr);
        }
        // On a failed login the counter rises only for accounts other than nobody, guest and
        // system, and only when password security is on and the user is not internal. All other
        // failures just rethrow the original exception.
        try {
            checkUserCredentials(username, password);
        } catch (UserLoginException uex) {
            // increase login counter for failed login
            // ignore the system, nobody and guest
            if (!"nobody".equals(usernameStr) && !"guest".equals(usernameStr)
                && !"system".equals(usernameStr)) {
                ConfigurationService configService = ServiceUtil.getConfigurationService();
                ConfigurationDO configDO = configService.getConfiguration();
                // only count the login attempt if the password security feature is enabled
                if (configDO.getRequirePasswordSecurity() && !userService.isUserInternal(usernameStr)) {
                    int failedLoginCount = userService.incrementLoginCounter(usernameStr);
                    int configFailCount = configDO.getLoginAttemptLock();
                    // With a lock threshold of 0, every counted failure locks the account.
                    // Otherwise the lock applies once the returned count exceeds the threshold:
                    // with a threshold of 3, a count of 4 locks.
                    if ((configFailCount == 0) || (failedLoginCount > configFailCount)) {
                        throw new UserLoginLockedException(usernameStr);
                    }
                }
            }
            // Reached when no lock applies, so the caller sees the original credential failure.
            throw uex;
        }
        // Reset login attempt counter
        userService.resetLoginCounter(usernameStr);
        // Check the password expiry mode once the credentials are verified
        String expiry = userService.checkUserPasswordExpiryMode(usernameStr);
        // The expiry mode is checked after the credentials, so an expired or removed account is
        // reported as such only to the right password. A null mode means none of these cases
        // applies.
        if (expiry != null) {
            if ("Hard".equals(expiry)) {
                throw new UserPasswordExpiredException("Hard");
            }
            if ("Soft".equals(expiry)) {
                throw new UserPasswordExpiredException("Soft");
            }
            if (UserStatus.REMOVED.toString().equals(expiry)) {
                throw new ValidCredentialsUnknownUserException(usernameStr);
            }
        }
        // This stays null if the case-insensitive lookup itself throws. The catch below uses that
        // to tell a user missing from the database from one found by canonical name whose data
        // could not be loaded.
        String userCaseInsensitive = null;
        try {
            userCaseInsensitive = userService.getCanonicalUsernameFromUsernameIgnoreCase(usernameStr);
            UserDO userDO = userService.getUserData(usernameStr);
            ConfigurationService configService = ServiceUtil.getConfigurationService();
            ConfigurationDO configData = configService.getConfiguration();
            AccessControlService accessControlService = ServiceUtil.getAccessControlService();
            // Status checks run in this order, so pending, disabled and removed each get their own
            // exception before the generic status check at the end.
            if ((userDO.getStatus()).equals(UserStatus.PENDING)) {
                throw new UserPendingLoginException(usernameStr);
            }
            if ((userDO.getStatus()).equals(UserStatus.DISABLED)) {
                throw new UserDisabledLoginException(username);
            }
            if ((userDO.getStatus()).equals(UserStatus.REMOVED)) {
                throw new ValidCredentialsUnknownUserException(usernameStr);
            }
            // check for EULA
            if ((configData.getIsHostedMode() || configData.getIsRequireEula())
                && !ignoreEulaCheck && !userDO.getIsEulaAccepted()) {
                throw new UserEulaLoginException(usernameStr);
            }
            // check that the admin account (or other accounts) has its password changed
            if (!ignorePasswordExpiry && "admin".equals(usernameStr) && userDO.getLastPasswordChange() == null
                    && configData.getRequireUserPasswordChange()) {
                throw new PasswordExpiredException(usernameStr);
            }
            // Other accounts face the same rule, except those created by nobody or guest.
            if (!ignorePasswordExpiry && configData.getRequireUserPasswordChange()
                    && userDO.getLastPasswordChange() == null && !"admin".equals(usernameStr)
                    && !userDO.getCreatedBy().equals("nobody")
                    && !userDO.getCreatedBy().equals("guest")) {
                throw new PasswordExpiredException(usernameStr);
            }
            // check if fresh install is yet to set the site mode, if admin logging in
            if (!ignoreSitemodeUnset && "admin".equals(usernameStr)) {
                try {
                    accessControlService.getSiteMode();
                } catch (SiteModeUnsetException e) {
                    throw e;
                }
            }
            // check the state of the rest of the users
            if (!userDO.getStatus().equals(UserStatus.ACTIVE)) {
                throw new UserLoginException(usernameStr);
            }
            return userDO;
        } catch (InvalidUsernameException e) {
            if (userCaseInsensitive == null) {
                throw new ValidCredentialsNoDBException(usernameStr);
            } else {
                throw new ValidCredentialsUnknownUserException(usernameStr);
            }
        }
    }

    /**
     * When using an external user authentication mode, the password stored in the
     * SourceForge DB may differ from the one the external system just accepted.
     * In that case the stored password is updated to the one provided.
     *
     * @param username
     * @param password
     */
    private void synchronizeExternalPassword(char[] username, char[] password) {
        ConfigurationService configService = ServiceUtil.getConfigurationService();
        ConfigurationDO configData = configService.getConfiguration();
        if (configData.getIsUsingExternalUserAuthentication()) {
            String encryptedPassword;
            boolean passwordMatch;
            try {
                UserService userService = ServiceUtil.getUserService();
                encryptedPassword = userService.getPassword(new String(username));
                passwordMatch = false;
            } catch (InvalidUsernameException e) {
                return;
            }
            try {
                passwordMatch = PasswordUtil.passwordMatches(password, encryptedPassword);
            } catch (InvalidPasswordException e) {
                passwordMatch = false;
            }
            if (!passwordMatch) {
                try {
                    AuthenticationService authService = ServiceUtil.getAuthenticationService();
                    authService.setPassword(new String(username), password);
                } catch (InvalidUsernameException e) {
                    // Failing to store a password the external system already accepted is treated
                    // as a system error, not a login error.
                    throw new SfSystemException(e);
                } catch (InvalidPasswordException e) {
                    throw new SfSystemException(e);
                }
            }
        }
    }

    /**
     * Validate the shared secret.
     * @param credentials the shared secret
     * @throws ServerLoginException if the credential is invalid
     */
    public void validateSharedSecret(char[] credentials) throws ServerLoginException {
        String credentialString = new String(credentials);
        if (smLogger.isDebugEnabled()) {
            smLogger.debug("Attempting server login");
        }
        String sharedSecretValue = SharedSecretUtil.getSharedSecret();
        if (!credentialString.equals(sharedSecretValue)) {
            smLogger.error("Failed server login");
            throw new ServerLoginException();
        }
    }

    /**
     * <p>
     * Check the user's credentials for validity. This is provided separate from the
     * {@link #getUser} API.
     * </p>
     *
     * <p> The username/password of regular accounts is authenticated through the
     * "SourceForge" login configuration. The embedded accounts admin and scmviewer
     * are verified directly against the database with the UsernamePasswordInDatabaseLoginModule.
     * </p>
     *
     * @param username the provided user credential candidate.
     * @param password the provided password credential candidate.
     * @throws UserLoginException if the credentials are invalid.
     */
    public void checkUserCredentials(char[] username, char[] password) throws UserLoginException {
        String usernameStr = String.valueOf(username);
        if (("admin".equals(usernameStr))
         || ("scmviewer".equals(usernameStr))) {
            try {
                // Use SQL query for admin and scmviewer account.
                UsernamePasswordInDatabaseLoginModule.verifyUsernameAndPassword(DataSource.getDataSource(),
                                                                                new String(username), password);

            } catch (LoginException e) {
                smLogger.error("Fallback authentication failed");
                throw new UserLoginException(usernameStr, e);
            }

        } else {
            if (("system".equals(usernameStr)) || ("nobody".equals(usernameStr))
                    || ("guest".equals(usernameStr))) {
                throw new UserLoginException(usernameStr);
            }
            // The authentication config should include either a
            //  - "SourceForge" entry for the UsernamePasswordInDatabaseLoginModule, or
            //  - "other" entry for custom authentication module
            CallbackHandler callbackHandler = new UserAuthenticationCallbackHandler(username, password);
            // The inner catch handles a failed login, so the outer catch only sees LoginContext
            // creation failing. That points to a missing or broken login configuration and is
            // raised as a system error.
            try {
                LoginContext loginContext = new LoginContext("SourceForge", callbackHandler);
                try {
                    loginContext.login();
                } catch (LoginException e) {
                    throw new UserLoginException(new String(username), e);
                }
            } catch(LoginException e) {
                String errorMsg = "Authentication Configuration is not set up properly. "
                        + "Configuration should include a 'SourceForge' or 'other' entry.";
                smLogger.error(errorMsg);
                throw new SfSystemException(errorMsg, e);
            }
            // The password is synchronized only after a successful JAAS login. The
            // database-checked accounts never sync.
            synchronizeExternalPassword(username, password);
        }
    }
}
