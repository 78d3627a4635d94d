/*
 * Keeps per-thread request identity (session key, current user and an optional acting "created by"
 * user) in static ThreadLocals that setSessionContext fills and clearSessionContext empties.
 * Creating or cloning user sessions needs a ServerSessionKey already bound to the thread, and the
 * work goes to a lazily created SessionHelperLocal. One-time login tokens live in two in-memory
 * maps that are kept in step under the instance lock. They expire after a minute and are consumed
 * when they clone a session. setPassword applies the validity and history rules and then stores a
 * hash. The daily password check works from thresholds that calculateDates computes first: it
 * warns, expires, disables and removes users.
 */
package com.jalvinex.sf.server.apps.sfmain.authentication;

import com.jalvinex.sf.ia.consumer.util.IntegratedAppSecretKeyGenerator;
import com.jalvinex.sf.common.NoSuchObjectException;
import com.jalvinex.sf.common.SfApplicationException;
import com.jalvinex.sf.common.SfSystemException;
import com.jalvinex.sf.common.logger.Logger;
import com.jalvinex.sf.common.profiler.ProfileObject;
import com.jalvinex.sf.common.profiler.SoapRequestProfile;
import com.jalvinex.sf.common.util.PasswordUtil;
import com.jalvinex.sf.common.util.StringUtil;
import com.jalvinex.sf.common.util.TokenGenerator;
import com.jalvinex.sf.server.services.Service;
import com.jalvinex.sf.server.services.ServiceMetaData;
import com.jalvinex.sf.server.services.ServiceUtil;
import com.jalvinex.sf.server.services.authentication.AuthenticationService;
import com.jalvinex.sf.server.services.authentication.InvalidPasswordException;
import com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException;
import com.jalvinex.sf.server.services.authentication.InvalidTokenException;
import com.jalvinex.sf.server.services.authentication.NoActiveSessionException;
import com.jalvinex.sf.server.services.authentication.ServerLoginException;
import com.jalvinex.sf.server.services.authentication.UserLoginException;
import com.jalvinex.sf.server.services.authentication.UserLoginLockedException;
import com.jalvinex.sf.server.services.authentication.ValidCredentialsNoDBException;
import com.jalvinex.sf.server.services.authentication.ValidCredentialsUnknownUserException;
import com.jalvinex.sf.server.services.configuration.ConfigurationDO;
import com.jalvinex.sf.server.services.configuration.ConfigurationService;
import com.jalvinex.sf.server.services.event.UserPasswordEvent;
import com.jalvinex.sf.server.services.scheduler.SchedulerService;
import com.jalvinex.sf.server.services.scheduler.SfJobDetail;
import com.jalvinex.sf.server.services.user.InvalidUsernameException;
import com.jalvinex.sf.server.services.user.UserDO;
import com.jalvinex.sf.server.services.user.UserList;
import com.jalvinex.sf.server.services.user.UserRow;
import com.jalvinex.sf.server.services.user.UserService;
import com.jalvinex.sf.server.services.user.UserStatus;
import com.jalvinex.sf.server.types.AnonymousUserSessionKey;
import com.jalvinex.sf.server.types.ServerSessionKey;
import com.jalvinex.sf.server.types.SessionKey;
import com.jalvinex.sf.server.types.SfMainApplication;
import com.jalvinex.sf.server.types.SystemUserSessionKey;
import com.jalvinex.sf.server.types.UserSessionKey;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.ejb.CreateException;
import javax.ejb.FinderException;

import org.quartz.CronTrigger;
import org.quartz.SchedulerException;
import org.quartz.Trigger;

/**
 * Instance fields (helper references, the token maps and the computed thresholds) are shared by
 * every thread that uses this object, while per-request identity is kept only in the static
 * ThreadLocals.
 */
public class AuthenticationServiceImpl extends Service implements
        AuthenticationService {

    /**
     * Session key bound to the calling thread; it is null until setSessionContext runs and again
     * after clearSessionContext. The create and clone methods require it to be a ServerSessionKey,
     * and getOneTimeToken requires a UserSessionKey.
     */
    private static ThreadLocal smSessionKey = new ThreadLocal();

    /**
     * A null value here means no active session: isActiveSession returns false and getCurrentUser
     * throws NoActiveSessionException.
     */
    private static ThreadLocal smCurrentUser = new ThreadLocal();

    /**
     * Optional acting user for the thread; while it is null, getCreatedByUser falls back to the
     * current user.
     */
    private static ThreadLocal smCreatedByUser = new ThreadLocal();

    private static final Logger smLogger = Logger
            .getLogger(AuthenticationServiceImpl.class);

    /**
     * Created on first use by getSessionHelper and then reused for the life of this object.
     */
    private SessionHelperLocal mSessionHelper = null;

    private AuthenticationHelperLocal mAuthenticationHelper = null;

    /**
     * Index from token string to OneTimeToken, used to look up a token presented at login.
     */
    private Map mOneTimeTokensByTokenString;

    /**
     * Index from UserSessionKey to a map of token string to OneTimeToken, so deleting a session
     * can drop all its tokens. Both maps must change together, and every method that reads or
     * changes them after construction is synchronized on this object.
     */
    private Map mOneTimeTokensByUserSession;

    /**
     * Holds the bean found by the most recent getUserSessionLocal call; each call overwrites it.
     */
    private UserSessionLocal mUserSessionLocal = null;

    /**
     * The HashMaps are not synchronized themselves; the synchronized token methods guard all
     * access to them.
     */
    public AuthenticationServiceImpl() {
        super();
        this.mOneTimeTokensByTokenString = new HashMap();
        this.mOneTimeTokensByUserSession = new HashMap();
    }

    /**
     * start looks up the trigger by these names and groups before scheduling, so they are what
     * stops a second copy of the daily job being added.
     */
    private static final String PASSWORD_JOB_NAME = "passwordCheckJob";

    private static final String PASSWORD_TRIGGER_NAME = "passwordCheckTrigger";

    private static final String PASSWORD_JOB_GROUP = "passwordCheckJobGroup";

    private static final String PASSWORD_TRIGGER_GROUP =
            "passwordCheckingTriggerGroup";

    /**
     * Stays true unless calculateDates finds the configured password-control effective date still
     * in the future.
     */
    private boolean mIsPckEffective = true;

    /**
     * Set only when the effective date is in the future: whole days from today's midnight to that
     * date, minus one.
     */
    private int mPckDueDays = 0;

    /**
     * Warn, expire, disable and delete thresholds, in seconds since the epoch, that calculateDates
     * writes and the daily check reads.
     */
    private int mWarnTime;

    private int mExpireTime;

    private int mDisableTime;

    private int mDeleteTime;

    public void start(final ServiceMetaData serviceInfo)
            throws SfApplicationException {
        // Runs before scheduling, so no user session left from before this start survives it.
        getSessionHelper().deleteAllUserSessions();

        /**
         * This block will make sure that we run password validation job every
         * day at midnight
         */

        SchedulerService schedulerService = ServiceUtil.getSchedulerService();
        try {
            // getTrigger returns null when nothing is registered under this name and group; when a
            // trigger exists, only a log line is written and nothing is scheduled again.
            Trigger pwdTrigger = schedulerService.getTrigger(
                    PASSWORD_TRIGGER_NAME, PASSWORD_TRIGGER_GROUP);

            if (pwdTrigger == null) { // if the cron job doesn't exist in the
                // scheduler, Create it.

                SfJobDetail jobDetail = new SfJobDetail(
                        SfMainApplication.getName(), PASSWORD_JOB_NAME,
                        PASSWORD_JOB_GROUP, PasswordDailyCheckCronJob.class);
                CronTrigger pwdCronTrigger;
                try {

                    // Quartz cron fields are seconds, minutes, hours, day of month, month and day
                    // of week; "?" leaves the day of week unspecified.
                    final String cronString = "0 0 0 * * ?";
                    smLogger
                            .info("PasswordValidateService: scheduling password checking cron job, with scheduling string ["
                                    + cronString + "].");
                    // The CronTrigger constructor parses the expression, which is why it can throw
                    // ParseException.
                    pwdCronTrigger = new CronTrigger(PASSWORD_TRIGGER_NAME,
                            PASSWORD_TRIGGER_GROUP, PASSWORD_JOB_NAME,
                            PASSWORD_JOB_GROUP, cronString);

                } catch (java.text.ParseException e) {
                    // this should not happen since we always pass valid
                    // parameter
                    // here
                    throw new SfSystemException(e);
                }
                try {
                    // Registers the job detail and its trigger in one call.
                    schedulerService.scheduleJob(jobDetail, pwdCronTrigger);
                } catch (SchedulerException e) {
                    throw new SfSystemException(e);
                }
            } else {
                smLogger
                        .info("PasswordValidateService: Password check cron job already scheduled.");
            }
        } catch (SchedulerException e) {
            // Scheduler failures become the unchecked SfSystemException, so start fails instead of
            // running without the daily job.
            throw new SfSystemException(e);
        }

        smLogger.info("Finished starting PasswordValidate Service.");

    }

    /**
     * Reflects only what setSessionContext or setCurrentUser stored on this thread; binding a
     * ServerSessionKey does not change the stored user.
     */
    public boolean isActiveSession() {
        return (smCurrentUser.get() != null);
    }

    /**
     * Throws instead of returning null, so callers that need a user fail early when no session is
     * bound.
     */
    public UserDO getCurrentUser() {
        UserDO user = (UserDO) smCurrentUser.get();
        if (user == null) {
            throw new NoActiveSessionException();
        }
        return user;
    }

    /**
     * Uses the acting user when one is set; otherwise the result and exceptions are those of
     * getCurrentUser.
     */
    public UserDO getCreatedByUser() {
        UserDO user = (UserDO) smCreatedByUser.get();
        if (user == null) {
            user = getCurrentUser();
        }
        return user;
    }

    public SessionKey getCurrentSessionKey() {
        return (SessionKey) smSessionKey.get();
    }

    /**
     * Delegates to getCreatedByUser and so has the same fallback and exceptions.
     */
    public UserDO getCreatedByUserData() {
        UserDO user = this.getCreatedByUser();
        if (user == null) {
            user = this.getCurrentUserData();
        }
        return user;
    }

    public UserDO getCurrentUserData() {
        return this.getCurrentUser();
    }

    /**
     * Returns false for the username "nobody" and true for any other. When no user is bound, the
     * NoActiveSessionException from getCurrentUser propagates.
     */
    public boolean isLoggedIn() {
        UserDO user = this.getCurrentUser();
        if (user == null) {
            return false;
        } else if (user.getUsername().equals("nobody")) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Affects only this thread, until clearCreatedByUser or clearSessionContext runs on it.
     */
    public void setCreatedByUser(UserDO userDO)
            throws InvalidUsernameException {
        smCreatedByUser.set(userDO);
    }

    /**
     * Sets the user without touching the bound session key.
     */
    public void setCurrentUser(UserDO user) {
        smCurrentUser.set(user);
    }

    /**
     * Only a thread whose bound key is a ServerSessionKey may create user sessions, so
     * setSessionContext with a server key must run first. Any other key, null included, is
     * reported in InvalidSessionKeyException.
     */
    public UserSessionKey createUserSession(String clientSessionId, char[] username,
            char[] password, String[] context, boolean ignoreEula,
            boolean ignorePasswordExpiry, boolean ignoreSitemodeUnset)
            throws UserLoginException, InvalidSessionKeyException,
            ValidCredentialsUnknownUserException,
            ValidCredentialsNoDBException, UserLoginLockedException {
        SessionKey sessionKey = (SessionKey) smSessionKey.get();
        if (sessionKey instanceof ServerSessionKey) {
            return getSessionHelper().createUserSession(
                    (ServerSessionKey) sessionKey, clientSessionId, username, password,
                    context, ignoreEula, ignorePasswordExpiry,
                    ignoreSitemodeUnset);
        } else {
            throw new InvalidSessionKeyException(sessionKey);
        }
    }

    /**
     * Resolves the token (unknown strings throw InvalidTokenException), rejects and removes it
     * once it has expired, and checks that the username matches the user of the token's session.
     * It then clones that session. Example: a token made at time t expires at t+60 s, so a call at
     * t+61 s fails. The clone also needs a ServerSessionKey bound to the thread.
     */
    public UserSessionKey createUserSessionWithToken(String clientSessionId, String username,
            String oneTimeToken, String[] context)
            throws UserLoginException, InvalidSessionKeyException,
            ValidCredentialsUnknownUserException, InvalidTokenException {
        OneTimeToken token = getOneTimeTokenFromTokenString(oneTimeToken);
        if (new Date().after(token.getExpiryDate())) {
            // The one-time token has expired, so remove it
            // from the data structure.
            removeOneTimeToken(token);
            throw new InvalidTokenException(oneTimeToken);
        }

        // The user comes from the session the token was issued for, not from the username
        // argument.
        UserDO userDO = this.getSessionHelper().getUserFromSessionKey(token.getSessionKey());

        if (!userDO.getUsername().equals(username)) {
            throw new UserLoginException(username);
        }

        try {
            return cloneUserSession(clientSessionId, userDO.getUsername().toCharArray(), token
                    .getSessionKey(), context);

        } finally {
            // Runs whether the clone succeeds or throws, so each token gets at most one clone
            // attempt.
            removeOneTimeToken(token);
        }
    }

    /**
     * No password and no bound session key are checked here; the session helper does all the work.
     */
    public UserSessionKey createUserSessionWithoutCredentials(String username, String clientSessionId)
            throws UserLoginException, InvalidUsernameException {
        return this.getSessionHelper().createUserSessionWithoutCredentials(username, clientSessionId);                        
    }

    /**
     * Clones the session identified by an existing UserSessionKey; like createUserSession, this
     * needs a ServerSessionKey bound to the thread.
     */
    public UserSessionKey cloneUserSession(String clientSessionId, char[] username,
            UserSessionKey userSessionKey, String[] context)
            throws UserLoginException, InvalidSessionKeyException {
        SessionKey sessionKey = (SessionKey) smSessionKey.get();
        if (sessionKey instanceof ServerSessionKey) {
            return getSessionHelper().cloneUserSession(
                    (ServerSessionKey) sessionKey, clientSessionId, username,
                    userSessionKey, context);
        } else {
            throw new InvalidSessionKeyException(sessionKey);
        }
    }

    /**
     * Same as the overload above, but the session to clone is named by its client session id.
     */
    public UserSessionKey cloneUserSession(String clientSessionId, char[] username, String clientSessionIdToClone,
                                           String[] context)
            throws UserLoginException, InvalidSessionKeyException {
        SessionKey sessionKey = (SessionKey) smSessionKey.get();
        if (sessionKey instanceof ServerSessionKey) {
            return getSessionHelper().cloneUserSession(
                    (ServerSessionKey) sessionKey, clientSessionId, username,
                    clientSessionIdToClone, context);
        } else {
            throw new InvalidSessionKeyException(sessionKey);
        }
    }

    /**
     * Needs no bound session key; the credentials alone are passed to the session helper.
     */
    public ServerSessionKey createServerSession(char[] credentials)
            throws ServerLoginException {
        return getSessionHelper().createServerSession(credentials);
    }

    public void deleteUserSession(UserSessionKey userSessionKey)
            throws InvalidSessionKeyException {
        // Tokens are dropped before the session is deleted, so none stay registered for a session
        // that is gone.
        clearOneTimeTokens(userSessionKey);
        getSessionHelper().deleteUserSession(userSessionKey);
    }

    public void deleteServerSession(ServerSessionKey serverSessionKey)
            throws InvalidSessionKeyException {
        getSessionHelper().deleteServerSession(serverSessionKey);
    }

    /**
     * Binds identity by key type: an anonymous key gets the nobody user, a system key the system
     * user, and a user key the user its session resolves to. A server key is checked for validity
     * but no user is set. The anonymous and system checks come first, so a key that matches them
     * never reaches the session lookup.
     */
    public void setSessionContext(SessionKey sessionKey)
            throws InvalidSessionKeyException {
        UserService userService = ServiceUtil.getUserService();
        if (sessionKey instanceof AnonymousUserSessionKey) {
            smCurrentUser.set(userService.getNobodyUserData());
        } else if (sessionKey instanceof SystemUserSessionKey) {
            smCurrentUser.set(userService.getSystemUserData());
        } else if (sessionKey instanceof UserSessionKey) {
            // Get the user associated with this session key.
            SessionHelperLocal sessionHelper = getSessionHelper();
            UserDO user = sessionHelper
                    .getUserFromSessionKey((UserSessionKey) sessionKey);
            smCurrentUser.set(user);

            // If this is a SoapHttpServlet thread, then set the userName
            // on the current profile
            if (ProfileObject.getCurrentProfileObject() instanceof SoapRequestProfile) {
                SoapRequestProfile soapRequestProfile = (SoapRequestProfile) ProfileObject
                        .getCurrentProfileObject();
                soapRequestProfile.setUserName(user.getUsername());
            }

        } else if (sessionKey instanceof ServerSessionKey) {
            ServerSessionKey serverSessionKey = (ServerSessionKey) sessionKey;
            // Verify that the server session key passed in is valid
            if (!ServerSessionHelper.getInstance()
                    .isValidKey(serverSessionKey)) {
                throw new InvalidSessionKeyException(sessionKey);
            }
        }
        // Reached only if no check threw, so a rejected key leaves the earlier binding in place. A
        // key of any other type, or null, is stored without checks and leaves the current user
        // unchanged.
        smSessionKey.set(sessionKey);
    }

    /**
     * A thread that is reused would otherwise keep the previous request's key and users.
     */
    public void clearSessionContext() {
        smSessionKey.set(null);
        smCurrentUser.set(null);
        clearCreatedByUser();
    }

    public void clearCreatedByUser() {
        smCreatedByUser.set(null);
    }

    /**
     * Only InvalidSessionKeyException maps to false; any other exception from the lookup
     * propagates.
     */
    public boolean isValidUserSession(UserSessionKey sessionKey) {
        try {
            SessionHelperLocal sessionHelper = getSessionHelper();
            sessionHelper.getUserFromSessionKey(sessionKey);

            return true;
        } catch (InvalidSessionKeyException e) {
            return false;
        }
    }

    public void setPassword(String username, char[] password)
            throws InvalidUsernameException, InvalidPasswordException {
        ConfigurationService configService = ServiceUtil
                .getConfigurationService();

        ConfigurationDO sfConfig = configService.getConfiguration();

        // With external user authentication turned on, none of the validity or history rules
        // apply.
        if (!sfConfig.getIsUsingExternalUserAuthentication()) {
            // Reject passwords that fail the validity rules and, when
            // password security is turned on, passwords found in the
            // user's password history.
            if (!isValidPassword(username, password)) {
                throw new InvalidPasswordException();
            } else if (sfConfig.getRequirePasswordSecurity()) {
                if (!isValidHistoryPassword(username, password)) {
                    throw new InvalidPasswordException();
                }
            }
        }

        // The password passed is then rendered into a hash.
        UserService userService = ServiceUtil.getUserService();
        // Only the hash goes to the user service; the plain text is passed on only in the change
        // event below.
        char[] cryptPassword = PasswordUtil.generatePasswordHash(password)
                .toCharArray();
        // sets the password.
        userService.setPassword(username, cryptPassword);

        // Listeners receive both the plain-text password and its hash.
        UserPasswordEvent
                .notifyChange(username, new String(password), new String(cryptPassword));
    }

    /**
     * The client session id is the bean's primary key; when no bean has it, the FinderException is
     * wrapped as SfSystemException.
     */
    private UserSessionLocal getUserSessionLocal(String clientSessionId) {
        try {
            mUserSessionLocal = UserSessionUtil.localHome().findByPrimaryKey(
                    clientSessionId);
            return mUserSessionLocal;
        } catch (FinderException e) {
            throw new SfSystemException(e);
        }

    }

    /**
     * Returns false only when the new password matches one of the first N stored history entries,
     * where N is the configured history age. Example: with age 3, entries "pass0", "pass1" and
     * "pass2" are compared. Missing entries, entries not in the encrypted format, and entries
     * whose comparison throws InvalidPasswordException are skipped. A user with no history row is
     * accepted.
     */
    public boolean isValidHistoryPassword(String username, char[] password)
            throws InvalidUsernameException, InvalidPasswordException {
        UserService userService = ServiceUtil.getUserService();

        UserDO userDO = userService.getUserData(username);

        // Exempts the case where the stored password is the literal "Disabled" and the full name
        // contains "(Locked)".
        if ("Disabled".equals(userService.getPassword(username))
                && !StringUtil.isEmpty(userDO.getFullName())
                && userDO.getFullName().lastIndexOf("(Locked)") > -1) {

            // A locked account whose password is "Disabled" is not checked
            // against the password history.
            return true;
        }

        ConfigurationService configService = ServiceUtil
                .getConfigurationService();
        // Stays -1 when password security is off, so the loop below never runs and the password is
        // accepted.
        int historyPwd = -1;
        ConfigurationDO sfConfig = configService.getConfiguration();
        // check for password history only if password security is on.
        if (sfConfig.getRequirePasswordSecurity()) {
            historyPwd = sfConfig.getPasswordHistoryAge();
        }

        // get all the password from passwd_history table corresponding to
        // entered User
        HashMap oldPwd = null;
        try {
            oldPwd = userService.getUserPasswordHistory(username);
        } catch (NoSuchObjectException e) {
            // user not found in password history
            // so return true
            return true;
        }
        for (int i = 0; i < historyPwd; i++) {
            // this for loop is used to check all previous 'n' passwords with
            // entered one
            if (oldPwd.get("pass" + i) != null) {

                if (PasswordUtil.isValidEncryptedPassword((String) oldPwd
                        .get("pass" + i))) {
                    String historyPassword = (String) oldPwd.get("pass" + i);
                    try {
                        if (historyPassword != null
                                && PasswordUtil.passwordMatches(password,
                                historyPassword)) {
                            smLogger
                                    .debug("Password already present in history");
                            return false;
                        }
                    } catch (InvalidPasswordException e) {
                        continue;
                    }
                }

            }
        }

        return true;
    }

    /**
     * Any UserLoginException from the credential check means false; other exceptions propagate.
     */
    public boolean verifyUserPassword(char[] username, char[] password) {
        try {
            getAuthenticationHelper().checkUserCredentials(username, password);
            return true;
        } catch (UserLoginException e) {
            return false;
        }
    }

    /**
     * Wrong old passwords and the "scmviewer" account both give the same InvalidPasswordException.
     * A correct old password then still has to pass the validity and history rules in setPassword.
     */
    public void setPassword(String username, char[] newPassword, char[] oldPassword)
            throws InvalidUsernameException, InvalidPasswordException {
        // The scmviewer account's password cannot be changed this way.
        if (verifyUserPassword(username.toCharArray(), oldPassword) &&
            ! (username.equals("scmviewer"))) {
            setPassword(username, newPassword);
        } else {
            throw new InvalidPasswordException();
        }
    }

    /**
     * Tokens can only be issued for a thread bound to a UserSessionKey; a server key or null is
     * rejected.
     */
    public String getOneTimeToken() throws InvalidSessionKeyException {
        SessionKey sessionKey = (SessionKey) smSessionKey.get();
        if (sessionKey instanceof UserSessionKey) {
            return generateOneTimeToken((UserSessionKey) sessionKey);
        } else {
            throw new InvalidSessionKeyException(sessionKey);
        }
    }

    /**
     * Registers the new token under both indexes and creates the per-session map when a session
     * gets its first token.
     */
    private synchronized String generateOneTimeToken(UserSessionKey sessionKey) {
        OneTimeToken token = new OneTimeToken(sessionKey);
        mOneTimeTokensByTokenString.put(token.getToken(), token);
        Map sessionTokens = (Map) mOneTimeTokensByUserSession.get(token.getSessionKey());
        if (sessionTokens == null) {
            sessionTokens = new HashMap();
            mOneTimeTokensByUserSession.put(token.getSessionKey(), sessionTokens);
        }
        sessionTokens.put(token.getToken(), token);
        return token.getToken();
    }

    /**
     * Checks existence only; callers compare the expiry date themselves.
     */
    private synchronized OneTimeToken getOneTimeTokenFromTokenString(String oneTimeToken)
            throws InvalidTokenException {
        OneTimeToken token = (OneTimeToken) mOneTimeTokensByTokenString.get(oneTimeToken);

        if (token == null) {
            throw new InvalidTokenException(oneTimeToken);
        }
        return token;
    }

    /**
     * Removes each of the session's tokens from the string index and then drops the session's map,
     * leaving both indexes without that session.
     */
    private synchronized void clearOneTimeTokens(UserSessionKey userSession) {
        Map sessionTokens = (Map) mOneTimeTokensByUserSession.get(userSession);
        if (sessionTokens != null) {
            Iterator iterator = sessionTokens.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry sessionTokenEntry = (Map.Entry) iterator.next();
                OneTimeToken token = (OneTimeToken) sessionTokenEntry.getValue();
                mOneTimeTokensByTokenString.remove(token.getToken());
            }
            mOneTimeTokensByUserSession.remove(userSession);
        }
    }

    /**
     * Removes the string from the global index and, if the given session has a token map, from
     * that map.
     */
    public synchronized void removeOneTimeToken(String token, UserSessionKey session) {
        mOneTimeTokensByTokenString.remove(token);
        Map sessionTokens = (Map) mOneTimeTokensByUserSession.get(session);
        if (sessionTokens != null) {
            sessionTokens.remove(token);
        }
    }

    /**
     * The per-session map stays in place even when it becomes empty; only clearOneTimeTokens drops
     * it.
     */
    private synchronized void removeOneTimeToken(OneTimeToken token) {
        mOneTimeTokensByTokenString.remove(token.getToken());
        Map sessionTokens = (Map) mOneTimeTokensByUserSession.get(token.getSessionKey());
        if (sessionTokens != null) {
            sessionTokens.remove(token.getToken());
        }
    }

    /**
     * Inner class holding the issuing session, an expiry one minute after creation, and the random
     * token string.
     */
    private class OneTimeToken {
        UserSessionKey mSessionKey;

        Date mExpiryDate;

        String mToken;

        public OneTimeToken(UserSessionKey sessionKey) {
            super();
            setSessionKey(sessionKey);
            Date expiryDate = new Date();
            // Tokens are valid for one minute.
            expiryDate.setTime(expiryDate.getTime() + (60 * 1000));
            setExpiryDate(expiryDate);
            // The token string comes from TokenGenerator and is the key in both indexes.
            setToken(TokenGenerator.generateTokenString());
        }

        public UserSessionKey getSessionKey() {
            return mSessionKey;
        }

        public void setSessionKey(UserSessionKey sessionKey) {
            mSessionKey = sessionKey;
        }

        public Date getExpiryDate() {
            return mExpiryDate;
        }

        public void setExpiryDate(Date expiryDate) {
            mExpiryDate = expiryDate;
        }

        public String getToken() {
            return mToken;
        }

        public void setToken(String token) {
            mToken = token;
        }

    }

    /**
     * The bean is created through its local home on first call; CreateException becomes the
     * unchecked SfSystemException.
     */
    private SessionHelperLocal getSessionHelper() {
        try {
            if (mSessionHelper == null) {
                mSessionHelper = SessionHelperUtil.localHome().create();
            }
            return mSessionHelper;
        } catch (CreateException e) {
            throw new SfSystemException(e);
        }
    }

    private AuthenticationHelperLocal getAuthenticationHelper() {
        try {
            if (mAuthenticationHelper == null) {
                mAuthenticationHelper = AuthenticationHelperUtil.localHome()
                        .create();
            }
            return mAuthenticationHelper;
        } catch (CreateException e) {
            throw new SfSystemException(e);
        }
    }

    /**
     * The "system" and "nobody" usernames are exempt. Any other password must not be a dictionary
     * word, must not contain the username, and must pass PasswordUtil's format check.
     */
    private boolean isValidPassword(String username, char[] password) {
        if ("system".equals(username) || "nobody".equals(username)) {
            return true;
        } else {
            return (!PasswordUtil.isDictionaryWord(new String(password))
                    && !PasswordUtil.isUserNameInPassword(new String(password),
                    username) && PasswordUtil
                    .isValidPassword(new String(password)));
        }
    }

    public void expirePassword(String username)
            throws InvalidUsernameException {
        UserService userService = ServiceUtil.getUserService();
        userService.expirePassword(username);
    }

    /**
     * Only reads the token: an unexpired token stays registered, so a later
     * createUserSessionWithToken can still consume it within its minute.
     */
    public UserSessionKey getSessionByOneTimeToken(String oneTimeToken)
            throws InvalidTokenException {
        if (oneTimeToken == null) {
            throw new InvalidTokenException(oneTimeToken);
        }
        OneTimeToken token = getOneTimeTokenFromTokenString(oneTimeToken);
        if (new Date().after(token.getExpiryDate())) {
            // The one-time token has expired.
            throw new InvalidTokenException(oneTimeToken);
        }
        return token.getSessionKey();

    }

    /**
     * Looks up the UserSession bean by this id and returns its client session id; an unknown id
     * raises SfSystemException.
     */
    public String getJSessionId(String guid) {
        String jsessionId = null;
        UserSessionLocal userSessionLocal = this.getUserSessionLocal(guid);
        jsessionId = userSessionLocal.getClientSessionId();
        return jsessionId;
    }

    /**
     * Any failure, including an invalid session, gives the empty string.
     */
    public String getUsernameFromSession(String webSessionId) {
        String username = "";
        try {
            SessionHelperLocal sessionHelper = this.getSessionHelper();
            UserDO userDO = sessionHelper.getUserFromSessionKey(new UserSessionKey(webSessionId));
            username = userDO.getUsername();
        } catch (Exception e) {    
        }        
        return username;
    }

    /**
     * Does nothing unless password security is required. calculateDates must run first because
     * every threshold used here is an instance field it writes. Before the effective date, only
     * warnings are sent.
     */
    public void performDailyCheck() {
        int diff = 0;

        UserService userService = ServiceUtil.getUserService();
        ConfigurationService configService = ServiceUtil
                .getConfigurationService();
        ConfigurationDO config = configService.getConfiguration();

        int userSoftExpire = 0;
        int userHardExpire = 0;

        if (!config.getRequirePasswordSecurity()) {
            return; // if requirePasswordSecurity check is not set, no need to
            // continue
        }

        calculateDates();

        if (!mIsPckEffective) {
            sendWarningMailsPriorToPckEffectiveDate();
            return;
        }

        UserDO user = null;
        UserList usersToBeMailed = userService
                .listUsersForPasswordValidityCheck(mWarnTime, true, false);
        Iterator it = usersToBeMailed.iterator();

        try {
            while (it.hasNext()) {
                UserRow row = (UserRow) it.next();
                smLogger.info("Password Cron, Processing user:"
                        + row.getUsername());
                String userType = row.getIsRestrictedUser().booleanValue() ? "restricted"
                        : "unrestricted";
                // A last change after the expire threshold means the password is still valid. The
                // days left use integer division: a change 475200 s (5.5 days) after mExpireTime
                // gives 5.
                if (row.getPasswordLastChangeDate().intValue() > mExpireTime) {
                    user = userService.getUserData(row.getUsername());
                    diff = (row.getPasswordLastChangeDate().intValue() - mExpireTime) / 86400;
                    smLogger.info("Password Cron, Warning User:"
                            + row.getUsername() + "  has " + diff
                            + "days left to live");
                    userService.sendWarningMessage(user, diff);
                } else {
                    // Hard or soft is chosen from the user's restricted flag and the matching
                    // configuration value. A hard expiry replaces the password with the DISABLED
                    // string and sets status DISABLED. A soft expiry also replaces the password,
                    // but only appends "(expired)" to the full name and leaves the status alone.
                    if ((userType.equals("restricted") && config
                            .getDisableTypeRestricted().equals("hard"))
                            || (userType.equals("unrestricted") && config
                            .getDisableTypeUnrestricted().equals("hard"))) {
                        ++userHardExpire;
                        user = userService.getUserData(row.getUsername());
                        userService.setPassword(row.getUsername(),
                                UserStatus.DISABLED.toString().toCharArray());

                        user.setFullName(row.getFullName());
                        user.setStatus(UserStatus.DISABLED);
                        userService.setUserData(user);
                        smLogger.info("Password Cron, User hard expired: "
                                + row.getUsername());
                    } else {
                        ++userSoftExpire;
                        userService.setPassword(row.getUsername(),
                                UserStatus.DISABLED.toString().toCharArray());
                        user = userService.getUserData(row.getUsername());
                        user.setFullName(row.getFullName().concat("(expired)"));
                        userService.setUserData(user);
                        smLogger.info("Password Cron, User soft expired: "
                                + row.getUsername());
                    }
                    // Users who expire get the expiry message whether the expiry was hard or soft.
                    userService.sendExpiryMessage(user);
                }
            }
            // disable users past the disable period
            if (config.getPasswordDisablePeriod() > 0) {
                String userStatus = UserStatus.DISABLED.toString();
                flipUserStatus(userStatus);
            }
            if (config.getPasswordDeletePeriod() > 0) { // remove users past
                // the delete period
                String userStatus = UserStatus.REMOVED.toString();
                flipUserStatus(userStatus);
            }

            smLogger.info("Password Cron Summary. Users soft expired:"
                    + userSoftExpire + " Users hard expired:" + userHardExpire);
        } catch (Exception e) {

        }
    }

    /**
     * The reference date is now, or the effective date when that is still in the future. With
     * expiry 90, warning 14, disable 30 and delete 60 days, the thresholds are warn = ref - 76,
     * expire = ref - 90, disable = ref - 120 and delete = ref - 150 days. The delete date steps
     * from disable by +30 - 60.
     */
    public void calculateDates() {
        ConfigurationService configService = ServiceUtil
                .getConfigurationService();
        ConfigurationDO config = configService.getConfiguration();

        Date today = new Date();
        smLogger.info("Password Cron, now(in sec): " + today.getTime() / 1000
                + " Date:" + (today.toString()));
        Date calendarDate = today;
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat dateFormatter = new SimpleDateFormat("MM/dd/yyyy");
        Date todayTimeZero=today;
        Date pckEffectiveDate=today;
        try
        {
            // Formatting and then parsing with the date-only pattern strips the time, giving
            // today's midnight in the default time zone.
            todayTimeZero = dateFormatter.parse(dateFormatter.format(today));
            pckEffectiveDate = dateFormatter.parse(config.getPasswordControlEffectiveDate());
        }
        catch (ParseException e) 
        {
            // When parsing fails, the effective date stays "today", which is not after today, so
            // password control is treated as effective.
            smLogger.info("Unable to parse pck effective date from configuration, so consider pck to be effective" );
        }
       

        if (pckEffectiveDate.after(today)) // PCK is not effective yet
        {
            mIsPckEffective = false;
            // Example: an effective date ten days after today's midnight gives 864000000 ms /
            // 86400000 = 10, minus one = 9.
            mPckDueDays = (int) ((pckEffectiveDate.getTime() - todayTimeZero
                    .getTime()) / (24 * 60 * 60 * 1000)) - 1;
            calendarDate = pckEffectiveDate;
        } else {
            mIsPckEffective = true;
        }
        // Compute the warn, expire, disable and delete thresholds by
        // stepping back from the reference date by the configured periods.

        calendar.setTime(calendarDate);
        calendar.add(Calendar.DAY_OF_MONTH, config.getPasswordWarningPeriod()
                - config.getPasswordExpiryPeriod());
        
        
        String warndate = calendar.getTime().toString();
        // Seconds since the epoch, in the same unit as the password-last-change values compared
        // against it.
        mWarnTime = (int) (calendar.getTime().getTime() / 1000);

        // Stepping back by the warning period leaves the calendar at reference minus the expiry
        // period.
        calendar.add(Calendar.DAY_OF_MONTH, -config.getPasswordWarningPeriod());
        
        String expiredate = calendar.getTime().toString();
        mExpireTime = (int) (calendar.getTime().getTime() / 1000);

        calendar.add(Calendar.DAY_OF_MONTH, -config.getPasswordDisablePeriod());
        
        String disabledate = calendar.getTime().toString();
        mDisableTime = (int) (calendar.getTime().getTime() / 1000);

        calendar.add(Calendar.DAY_OF_MONTH, config.getPasswordDisablePeriod()
                - config.getPasswordDeletePeriod());
        
        
        String deletedate = calendar.getTime().toString();
        mDeleteTime = (int) (calendar.getTime().getTime() / 1000);
        
        
        // The threshold lines are written at info level, but only when debug logging is enabled.
        if (smLogger.isDebugEnabled()) {
        	smLogger.info("Password Cron, pck effective time (in sec): "
                     + pckEffectiveDate.getTime() / 1000 + " Date:"
                     + pckEffectiveDate.toString());
            smLogger.info("Password Cron, Warn time(in sec) w.r.t pck effective date: "
                    + mWarnTime + " Date:" + warndate);
            smLogger.info("Password Cron, Expire time(in sec) w.r.t pck effective date: "
                            + mExpireTime + " Date:" + expiredate);
            smLogger.info("Password Cron, Disable time(in sec) w.r.t pck effective date: "
                            + mDisableTime + " Date:" + disabledate);
            smLogger.info("Password Cron, Delete time(in sec) w.r.t pck effective date: "
                            + mDeleteTime + " Date:" + deletedate);
        }

    }

    /**
     * Computes days left counting from the effective date. Example: mPckDueDays 9 and a last
     * change 3 days after the expire threshold give 9 + 1 + 3 = 13, and a mail is sent if the
     * warning period exceeds 13. A change at or before the threshold uses mPckDueDays itself. It
     * relies on the thresholds from calculateDates.
     */
    public void sendWarningMailsPriorToPckEffectiveDate() {
        UserService userService = ServiceUtil.getUserService();
        ConfigurationService configService = ServiceUtil
                .getConfigurationService();
        ConfigurationDO config = configService.getConfiguration();
        int passwordWarningPeriod = config.getPasswordWarningPeriod();

        UserDO user = null;
        UserList usersToBeMailed = userService
                .listUsersForPasswordValidityCheck(mWarnTime, true, false);
        Iterator it = usersToBeMailed.iterator();

        String username;
        int passwordLastChangeDate;
        try {
            while (it.hasNext()) {
                UserRow row = (UserRow) it.next();
                username = row.getUsername();
                passwordLastChangeDate = row.getPasswordLastChangeDate()
                        .intValue();

                smLogger.info("Password Cron, Processing user:" + username);

                if (passwordLastChangeDate > mExpireTime) {
                    int diff = mPckDueDays
                            + 1
                            + ((passwordLastChangeDate - mExpireTime) / 86400);
                    if (diff < passwordWarningPeriod) {
                        smLogger.info("Password Cron, Warning Mail to User:"
                                + username + "  has " + diff
                                + "days left for expiry");
                        user = userService.getUserData(username);
                        userService.sendWarningMessage(user, diff);
                    }
                } else {
                    if (mPckDueDays < passwordWarningPeriod) {
                        smLogger.info("Password Cron, Warning Mail to User: "
                                + username + " has " + mPckDueDays
                                + " days left for expiry");
                        user = userService.getUserData(username);
                        userService.sendWarningMessage(user, mPckDueDays);
                    }

                }
            }
        } catch (Exception e) {

            // An exception stops the loop, so users after the failing one get no mail in this run.
            smLogger.warn("PCK cron job aborted due to exception"
                    + e.getMessage());

        }
    }

    /**
     * The exact DISABLED string selects the disable pass, which uses mDisableTime; any other value
     * selects removal, which uses mDeleteTime. Both read thresholds, so calculateDates must have
     * run.
     */
    public void flipUserStatus(final String userStatus) {

        UserService userService = ServiceUtil.getUserService();
        UserDO user = null;

        int userDisabled = 0;
        int userDeleted = 0;
        try {
            if (userStatus.equals(UserStatus.DISABLED.toString())) {
                
                UserList userlist = userService
                        .listUsersForPasswordValidityCheck(mDisableTime, false,
                                true);
                Iterator it = userlist.iterator();
                while (it.hasNext()) {
                    UserRow row = (UserRow) it.next();
                    user = userService.getUserData(row.getUsername());
                    user.setStatus(UserStatus.DISABLED);
                    userService.setUserData(user);
                    ++userDisabled;
                }
                smLogger.info("Password Cron Summary. Users disabled:"
                        + userDisabled);
            } else {
                UserList userlist = userService
                        .listUsersForPasswordValidityCheck(mDeleteTime, false,
                                false);
                Iterator it = userlist.iterator();
                while (it.hasNext()) {
                    UserRow row = (UserRow) it.next();
                    user = userService.getUserData(row.getUsername());
                    user.setStatus(UserStatus.REMOVED);
                    userService.setUserData(user);
                    ++userDeleted;
                }
                smLogger.info("Password Cron Summary. Users deleted:"
                        + userDeleted);
            }
        } catch (Exception e) {

        }
    }

    /**
     * Returns whatever IntegratedAppSecretKeyGenerator supplies; this class adds no checks.
     */
    public String getIntegratedAppSharedSecretKey() {
        return IntegratedAppSecretKeyGenerator.getIntegratedAppSharedKey();
    }
}
