/*
 * Implements the user service by forwarding nearly every call to one of three helper beans, each
 * created on first use and then kept in a field for later calls. Apart from those helpers, the
 * service holds only the nobody and guest user records. start() seeds the system, nobody, admin,
 * guest and scmviewer accounts and registers user fields with change approval. It must run before
 * getNobodyUserData, because it fills mNoBodyUserData. Calls that add or change users follow the
 * helper call with userCountNeedsRefresh so the helper recomputes its cached count; setUserData
 * also evicts the user's entry from the shared cache.
 */
package com.jalvinex.sf.server.apps.sfmain.user;

import com.jalvinex.sf.common.NoSuchObjectException;
import com.jalvinex.sf.common.SfApplicationException;
import com.jalvinex.sf.common.SfSystemException;
import com.jalvinex.sf.common.UserLimitExceededException;
import com.jalvinex.sf.common.filter.Filter;
import com.jalvinex.sf.common.logger.Logger;
import com.jalvinex.sf.common.util.LicenseType;
import com.jalvinex.sf.common.util.PasswordUtil;
import com.jalvinex.sf.common.util.StringUtil;
import com.jalvinex.sf.server.apps.sfmain.monitoring.MonitoringEventFilter;
import com.jalvinex.sf.server.services.Service;
import com.jalvinex.sf.server.services.ServiceMetaData;
import com.jalvinex.sf.server.services.ServiceUtil;
import com.jalvinex.sf.server.services.authentication.InvalidPasswordException;
import com.jalvinex.sf.server.services.cache.CacheService;
import com.jalvinex.sf.server.services.changeapproval.ChangeApprovalException;
import com.jalvinex.sf.server.services.changeapproval.ChangeApprovalService;
import com.jalvinex.sf.server.services.changeapproval.NoPendingChangesException;
import com.jalvinex.sf.server.services.configuration.ConfigurationDO;
import com.jalvinex.sf.server.services.configuration.ConfigurationService;
import com.jalvinex.sf.server.services.core.UserRequestList;
import com.jalvinex.sf.server.services.core.VersionMismatchException;
import com.jalvinex.sf.server.services.messaging.MessagingException;
import com.jalvinex.sf.server.services.messaging.MessagingService;
import com.jalvinex.sf.server.services.requestapproval.InvalidRequestStateException;
import com.jalvinex.sf.server.services.search.SearchQuerySyntaxException;
import com.jalvinex.sf.server.services.user.DetailedUserList;
import com.jalvinex.sf.server.services.user.IllegalUserModificationException;
import com.jalvinex.sf.server.services.user.InvalidUserEmailException;
import com.jalvinex.sf.server.services.user.InvalidUsernameException;
import com.jalvinex.sf.server.services.user.LastSuperUserException;
import com.jalvinex.sf.server.services.user.NameAlreadyExistsException;
import com.jalvinex.sf.server.services.user.UserAccountRequestInfo;
import com.jalvinex.sf.server.services.user.UserDO;
import com.jalvinex.sf.server.services.user.UserList;
import com.jalvinex.sf.server.services.user.UserPickerFilter;
import com.jalvinex.sf.server.services.user.UserRequestDO;
import com.jalvinex.sf.server.services.user.UserService;
import com.jalvinex.sf.server.services.user.UserStatus;
import com.jalvinex.sf.server.types.ProjectKey;
import com.jalvinex.sf.server.types.ProjectPath;
import com.jalvinex.sf.server.types.RequestKey;
import com.jalvinex.sf.server.types.UserKey;
import com.jalvinex.sf.server.types.UserType;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;

import javax.ejb.CreateException;

/**
 * User service that delegates user management to the user helper beans.
 * The helper beans are created lazily on first use.
 */
public class UserServiceImpl
    extends Service
    implements UserService
{
    /**
     * Shared by all instances; start() uses it for a debug trace and createSCMUser for an error
     * when no SCM password is configured.
     */
    private static Logger smLogger = Logger.getLogger(UserServiceImpl.class);

    // created on first use
    private UserHelperLocal mUserHelperLocal = null;
    /**
     * Used only by getUserPasswordHistory, so this helper is created only if password history is
     * requested.
     */
    private PasswordHistoryHelperLocal mPasswordHistoryHelperLocal = null;
    /**
     * Backs the request list, count, approve, reject and lookup calls; approving is the only
     * request call that also refreshes the user count.
     */
    private UserRequestHelperLocal mUserRequestHelperLocal = null;
    /**
     * Set by start() from either the new account or a lookup; getNobodyUserData clones it, so it
     * must be filled before that method is called.
     */
    private UserDO mNoBodyUserData = null;
    /**
     * Filled by start() in the same way as the nobody record, but no method in this class reads it
     * back.
     */
    private UserDO mGuestUserData = null;
    /**
     * Hashed admin password stored for a newly created admin account when the configuration does
     * not demand a random one; it is passed to setPassword as already hashed.
     */
    private static final String DEFAULT_ADMIN_CRYPTED_PASSWORD =
        "$1$LLNvocqW$Kwuj6du7ywrOCtQUnUXbf0";

    /**
     * Creates the built-in user accounts and sets up change approval for users.
     */
    @Override
    public void start(ServiceMetaData serviceInfo)
        throws SfApplicationException
    {
        // Disable the monitoring event filter while bootstrapping.
        boolean monitoringListener =
            MonitoringEventFilter.OVERRIDE_SET_TO_FALSE.get().booleanValue();
        // The try/finally makes sure the override flag is restored to the value saved above, even
        // when account creation or change approval setup throws.
        try
        {
            // Forces the override on for the whole bootstrap, so the account creation below runs
            // under the monitoring filter's override.
            MonitoringEventFilter.OVERRIDE_SET_TO_FALSE.set(true);

            if (smLogger.isDebugEnabled())
            {
                smLogger.debug("start() called");
            }

            // All account checks below share this one helper; getUserHelper hands back the stored
            // instance on later calls too.
            UserHelperLocal userHelper = getUserHelper();
            ConfigurationService configService = ServiceUtil.getConfigurationService();
            // Configuration supplies the system and admin email addresses, the default locale, the
            // admin password policy flags and the encrypted SCM password used further down.
            ConfigurationDO configData = configService.getConfiguration();
            ServiceUtil.getAuthenticationService();

            // Each built-in account is created only if missing, so start() can run again on an
            // existing installation without duplicating accounts.
            if (!userHelper.userExists("system"))
            {
                // The returned record is not kept here, unlike nobody and guest; getSystemUserData
                // looks the system user up by name on each call instead.
                userHelper.createSystemUser("system", configData.getSystemEmail(), "System user", true, false);
                // refresh the cached user count
                // note, getUserHelper() will always return the same helper
                getUserHelper().userCountNeedsRefresh();
            }

            // Whichever branch runs, mNoBodyUserData ends up holding the nobody record: either the
            // result of creation or a fresh lookup by name.
            if (!userHelper.userExists("nobody"))
            {
                // The fourth and fifth arguments are false and true here, the reverse of the
                // system user's true and false.
                mNoBodyUserData = userHelper.createSystemUser("nobody", "NoEmailShouldEverBeSentToNoBody",
                                                              "No user", false, true);
                // refresh the cached user count
                // note, getUserHelper() will always return the same helper
                getUserHelper().userCountNeedsRefresh();
            }
            else
            {
                // Goes through this class's getUserData, which delegates to the same helper; an
                // unknown name would raise InvalidUsernameException out of start().
                mNoBodyUserData = getUserData("nobody");
            }

            // The admin account goes through createUserReal with the default locale, the JVM's
            // default time zone, ACTIVE status and the ALM license. Only after creation is its
            // password set and, if configured, expired.
            if (!userHelper.userExists("admin"))
            {
                userHelper.createUserReal("admin", configData.getAdminEmail(),
                                      "TeamForge Administrator", null, configData.getSystemDefaultLocale(),
                                      TimeZone.getDefault(), UserStatus.ACTIVE,
                                      LicenseType.ALM, true, false, null);

                // use the default password unless a random one is required
                String adminCryptedPassword = DEFAULT_ADMIN_CRYPTED_PASSWORD;
                // When the configuration requires a random admin password, a freshly generated
                // hash replaces the stored default before it is written.
                if (configData.getRequireRandomAdminPassword())
                {
                    adminCryptedPassword = PasswordUtil.generateRandomHashedPassword(12);
                }

                // The value passed is already a hash, either the stored default or the generated
                // one, and is handed to setPassword as characters.
                userHelper.setPassword("admin", adminCryptedPassword.toCharArray());

                // Expiring right after setting the password means the admin is pushed to change
                // it, if the configuration asks users to change passwords.
                if (configData.getRequireUserPasswordChange())
                {
                    userHelper.expirePassword("admin");
                }

                // refresh the cached user count
                // note, getUserHelper() will always return the same helper
                getUserHelper().userCountNeedsRefresh();
            }

            // Handled like nobody: mGuestUserData holds either the created record or the looked-up
            // existing one.
            if (!userHelper.userExists("guest"))
            {
                // The fourth and fifth arguments are false and true, the same as for nobody.
                mGuestUserData = userHelper.createSystemUser("guest", "NoEmailShouldEverBeSentToGuest", "Guest user",
                                                             false, true);
                // refresh the cached user count
                // note, getUserHelper() will always return the same helper
                getUserHelper().userCountNeedsRefresh();
            }
            else
            {
                // Lookup of the existing guest account; a missing name here would surface as
                // InvalidUsernameException from start().
                mGuestUserData = getUserData("guest");
            }
            
            // Create the Source Control Manager (SCM) user if necessary.
            createSCMUser(configData);

            // set up change approval.
            ChangeApprovalService changeApproval = ServiceUtil.getChangeApprovalService();
            try
            {
                // Changes to the email field of the user type under "sfmain" are registered as
                // needing approval.
                changeApproval.setApprovalFields(UserType.getType(), "sfmain", new String[] {"email"});
                // These user fields are registered as ignored by change approval under "sfmain";
                // the list includes username, status, the super user flag and all three alternate
                // emails.
                changeApproval.setIgnoreFields(UserType.getType(), "sfmain", new String[]
                                               {
                                                   "username",
                                                   "fullName",
                                                   "locale",
                                                   "timeZone",
                                                   "lastLogin",
                                                   "isSuperUser",
                                                   "status",
                                                   "alternateEmail1",
                                                   "alternateEmail2",
                                                   "alternateEmail3"
                                               });
            }
            catch (ChangeApprovalException e)
            {
                // Any failure in the change approval setup is wrapped in SfSystemException, so
                // start() fails rather than continuing without it.
                throw new SfSystemException(e);
            }
        }
        finally
        {
            // Restores whatever the flag held before start() began, so a caller that already had
            // the override set keeps it.
            MonitoringEventFilter.OVERRIDE_SET_TO_FALSE.set(monitoringListener);
        }
    }

    /**
     * Creates the internal Source Control Manager (SCM) user account if it does not exist.
     * @param config The current site configuration.
     * @throws SfApplicationException Thrown if there is a problem creating the user.
     */
    private void createSCMUser(ConfigurationDO config)
        throws SfApplicationException
    {
        // Uses the same stored helper as start(), so the existence check and creation go to the
        // same bean.
        UserHelperLocal userHelper = getUserHelper();
        // Fixed account name; once it exists this method does nothing, so a later change to the
        // configured password does not reach an existing account.
        String username = "scmviewer";
        // The password is set only in the same call that creates the account; an existing
        // scmviewer account is left untouched.
        if (!userHelper.userExists(username))
        {
            userHelper.createSystemUser(username, "NoEmailShouldEverBeSentToSCMViewer", "SCM viewer", false, true);
            // The configuration holds the SCM password DES-encrypted; it is decrypted to plain
            // text here and then hashed before it is stored.
            String password =
                PasswordUtil.decryptDESPassword(config.getScmUserEncryptedPassword());
            // An empty or missing decrypted password leaves the new account with no password set,
            // and the problem is only logged.
            if (!StringUtil.isEmpty(password))
            {
                // Hashed first, since setPassword here receives the stored hash rather than the
                // plain text.
                String hashedPassword = PasswordUtil.generatePasswordHash(password.toCharArray());
                userHelper.setPassword(username, hashedPassword.toCharArray());
            }
            else
            {
                // Logs but does not throw, so startup carries on with an SCM account that has no
                // password.
                smLogger.error("Invalid password is set for " + username);
            }
        }
    }

    /**
     * Case-insensitive lookup that returns the username in its stored spelling; an unknown name
     * raises InvalidUsernameException from the helper.
     */
    @Override
    public String getCanonicalUsernameFromUsernameIgnoreCase(String username)
        throws InvalidUsernameException
    {
        return getUserHelper().getCanonicalUsernameFromUsernameIgnoreCase(username);
    }

    @Override
    public UserList listUsersByEmail(String email)
    {
        // Matches on the main email address, while listUsersByAllEmail below has its own helper
        // method for a wider match.
        return getUserHelper().listUsersByEmail(email);
    }

    @Override
    public UserList listUsersByAllEmail(String email)
    {
        return getUserHelper().listUsersByAllEmail(email);
    }

    @Override
    public String getUserName(UserKey userId)
        throws NoSuchObjectException
    {
        return getUserHelper().getUserName(userId);
    }

    /**
     * Goes to the helper's uncached lookup, as opposed to getUserName above, which calls the
     * helper's normal lookup.
     */
    @Override
    public String getUserNameWithoutCacheing(UserKey userId)
        throws NoSuchObjectException
    {
        return getUserHelper().getUserNameWithoutCacheing(userId);
    }

    @Override
    public UserKey getUserKey(String username)
        throws InvalidUsernameException
    {
        // Name-to-key lookup; the reverse direction is getUserName.
        return getUserHelper().getUserKey(username);
    }

    @Override
    public UserDO getUserData(String username)
        throws InvalidUsernameException
    {
        // start() relies on this overload to load the existing nobody and guest records, and
        // getAdminUserData and getSystemUserData also go through it.
        return getUserHelper().getUserData(username);
    }

    @Override
    public UserDO getUserDataForEmail(String email)
        throws InvalidUserEmailException
    {
        return getUserHelper().getUserDataForEmail(email);
    }

    @Override
    public UserDO getActiveUserDataForEmail(String email)
        throws InvalidUserEmailException
    {
        // Separate helper method from getUserDataForEmail, limited by its name to active users;
        // both raise InvalidUserEmailException on no match.
        return getUserHelper().getActiveUserDataForEmail(email);
    }

    @Override
    public UserDO getUserDataForFullnameAndEmail(String fullname,
                                                     String email)
        throws InvalidUserEmailException
    {
        // Looks up by full name together with email; a failed match is reported as
        // InvalidUserEmailException.
        return getUserHelper().getUserDataForFullnameAndEmail(fullname, email);
    }

    @Override
    public UserDO getUserDataForFullname(String fullname)
        throws InvalidUsernameException
    {
        return getUserHelper().getUserDataForFullname(fullname);
    }

    @Override
    public String getUsername(String userid)
        throws NoSuchObjectException
    {
        return getUserHelper().getUsername(userid);
    }

    @Override
    public String[] getUsernames(String[] userids)
    {
        // Array form of getUsername; unlike that method it declares no exception.
        return getUserHelper().getUsernames(userids);
    }

    @Override
    public UserDO getUserData(UserKey userId)
        throws NoSuchObjectException
    {
        return getUserHelper().getUserData(userId);
    }

    /**
     * Helper update first, then the count refresh and cache eviction; if the helper throws,
     * neither of the later steps runs.
     */
    @Override
    public void setUserData(UserDO userDO)
        throws VersionMismatchException, NoSuchObjectException, LastSuperUserException, IllegalUserModificationException,
        UserLimitExceededException
    {
        getUserHelper().setUserData(userDO);
      
        // A change to status or license can change the totals, so the helper's cached user count
        // is marked stale after every successful update.
        getUserHelper().userCountNeedsRefresh();
        
        // drop the cached user data
        CacheService cacheService = ServiceUtil.getCacheService();
        // Evicts the user's entry from "UserIdToDOCache", keyed by the user's GUID, so the next
        // read loads the updated record.
        cacheService.removeCachedObject("UserIdToDOCache", userDO.key().getGuid());
    }

    /**
     * Changes the username; intended for test users only.
     */
    @Override
    public void changeUsernameForTestUserOnly(UserDO userDO)
        throws VersionMismatchException, NoSuchObjectException
    {
        // Unlike setUserData, this skips the count refresh and the cache eviction.
        getUserHelper().changeUsernameForTestUserOnly(userDO);
    }

    @Override
    public void updateLoginTime(String username)
    {
        getUserHelper().updateLoginTime(username);
    }

    @Override
    public List createUsers(List userDOs)
    {
        // Bulk creation goes straight to the helper; unlike the single createUser, no count
        // refresh follows here.
        return getUserHelper().createUsers(userDOs);
    }

    /**
     * Wraps the eleven-argument createUser in optional message suppression.
     */
    @Override
    public UserAccountRequestInfo createUser(String username,
                                             String email,
                                             String fullName,
                                             String companyName,
                                             Locale locale,
                                             TimeZone timezone,
                                             UserStatus status,
                                             LicenseType licenseType,
                                             boolean isSuperUser,
                                             boolean isRestrictedUser,
                                             char[] password,
                                             boolean supressMessages)
        throws InvalidUsernameException, NameAlreadyExistsException, MessagingException, InvalidPasswordException, UserLimitExceededException
    {
        // optionally suppress emailed messages while the user is created
        MessagingService messaging = ServiceUtil.getMessagingService();
        // Messages are suppressed only when asked, but they are unsuppressed in the finally block
        // in either case.
        if (supressMessages)
        {
            messaging.suppressMessages();
        }

        try
        {
            return createUser(username, email, fullName, companyName, locale,
                              timezone, status, licenseType, isSuperUser,
                              isRestrictedUser, password);
        }
        finally
        {
            // Runs on success and on failure, so a thrown creation error cannot leave messaging
            // suppressed.
            messaging.unsuppressMessages();
        }
    }

    /**
     * Convenience overload: passes a null company name and true for message suppression, so users
     * created this way get no emails from creation.
     */
    @Override
    public UserAccountRequestInfo createUser(String username,
                                             String email,
                                             String fullName,
                                             Locale locale,
                                             TimeZone timezone,
                                             UserStatus status,
                                             LicenseType licenseType,
                                             boolean isSuperUser,
                                             boolean isRestrictedUser,
                                             char[] password)
        throws InvalidUsernameException, NameAlreadyExistsException,
               MessagingException, InvalidPasswordException, UserLimitExceededException
    {
        // The final true selects suppression in the twelve-argument overload above.
        return createUser(username, email, fullName, null, locale, timezone,
                          status, licenseType, isSuperUser, isRestrictedUser, password, true);
    }

    /**
     * The overload that does the work; both other createUser overloads end up here.
     */
    @Override
    public UserAccountRequestInfo createUser(String username,
                                             String email,
                                             String fullName,
                                             String companyName,
                                             Locale locale,
                                             TimeZone timezone,
                                             UserStatus status,
                                             LicenseType licenseType,
                                             boolean isSuperUser,
                                             boolean isRestrictedUser,
                                             char[] password)
        throws InvalidUsernameException, NameAlreadyExistsException,
               MessagingException, InvalidPasswordException, UserLimitExceededException
    {
        // pass the required arguments through the helper
        UserAccountRequestInfo result = getUserHelper().createUser(
            username, email, fullName, companyName, locale, timezone,
            status, licenseType, isSuperUser, isRestrictedUser, password);
        // Marks the cached count stale after the helper succeeds; a throw from the helper skips
        // this step.
        getUserHelper().userCountNeedsRefresh();
        return result;
    }

    @Override
    public UserDO approveUserRequest(RequestKey requestKey,
                                         String comment,
                                         LicenseType licenseType)
        throws NoSuchObjectException, NameAlreadyExistsException, InvalidRequestStateException, UserLimitExceededException
    {
        // Approval turns the request into a user, so the user count is refreshed afterwards, on
        // the user helper rather than the request helper.
        UserDO result = getUserRequestHelper().approveUserRequest(requestKey, comment, licenseType);
        getUserHelper().userCountNeedsRefresh();
        return result;
    }

    @Override
    public void rejectUserRequest(RequestKey requestKey, String comment)
        throws NoSuchObjectException, InvalidRequestStateException
    {
        // No count refresh here, since rejecting a request adds no user.
        getUserRequestHelper().rejectUserRequest(requestKey, comment);
    }

    @Override
    public UserRequestDO getUserRequestData(RequestKey requestKey)
        throws NoSuchObjectException
    {
        return getUserRequestHelper().getUserRequestData(requestKey);
    }

    @Override
    public void sendWelcomeEmail(String username)
        throws InvalidUsernameException, MessagingException
    {
        getUserHelper().sendWelcomeEmail(username);
    }

    @Override
    public void sendEmailToUsers(String subject, String content,
                                 UserList recipients)
    {
        getUserHelper().sendEmailToUsers(subject, content, recipients);
    }

    @Override
    public void forgotPassword(String username)
        throws InvalidUsernameException
    {
        getUserHelper().forgotPassword(username);
    }

    @Override
    public void forgotPassword(UserKey userId)
        throws NoSuchObjectException
    {
        getUserHelper().forgotPassword(userId);
    }

    @Override
    public String getActivationCode(String username)
        throws InvalidUsernameException
    {
        // The activation code is read from the helper; clearActivationCode below removes it.
        return getUserHelper().getActivationCode(username);
    }

    @Override
    public void clearActivationCode(String username)
        throws InvalidUsernameException
    {
        // Clearing is done by setting the code to null through the helper's setter.
        getUserHelper().setActivationCode(username, null);
    }

    @Override
    public String getEmailVerificationCode(String username)
        throws InvalidUsernameException
    {
        return getUserHelper().getEmailVerificationCode(username);
    }

    @Override
    public void clearEmailVerificationCode(String username)
        throws InvalidUsernameException
    {
        // Same pattern as clearActivationCode: the verification code is set to null.
        getUserHelper().setEmailVerificationCode(username, null);
    }

    @Override
    public void setPendingEmail(String username)
        throws InvalidUsernameException, NoPendingChangesException
    {
        // Declares NoPendingChangesException, which comes from the change approval package.
        getUserHelper().setPendingEmail(username);
    }

    @Override
    public void sendActivationCodeEmail(String username)
        throws InvalidUsernameException, MessagingException
    {
        getUserHelper().sendActivationCodeEmail(username);
    }

    @Override
    public String getPassword(String username)
        throws InvalidUsernameException
    {
        // Returns the password as the helper stores it; setPassword takes a char array while this
        // returns a String.
        return getUserHelper().getPassword(username);
    }

    @Override
    public void setPassword(String username, char[] password)
        throws InvalidUsernameException
    {
        // Whatever array is passed goes straight to the helper; start() and createSCMUser pass
        // values that are already hashed.
        getUserHelper().setPassword(username, password);
    }

    @Override
    public void setIsEulaAccepted(String username, boolean isEulaAccepted)
        throws InvalidUsernameException
    {
        getUserHelper().setIsEulaAccepted(username, isEulaAccepted);
    }

    @Override
    public UserList findUsers(String matchString,
                              String status,
                              ProjectPath projectPath)
    {
        return getUserHelper().findUsers(matchString, status, projectPath);
    }

    @Override
    public UserList listUsers(Filter filter)
        throws SearchQuerySyntaxException
    {
        return getUserHelper().listUsers(filter);
    }

    @Override
    public UserList listNonSuperUsers(Filter filter)
        throws SearchQuerySyntaxException
    {
        return getUserHelper().listNonSuperUsers(filter);
    }

    @Override
    public UserList listUsers(Filter filter, int count)
        throws SearchQuerySyntaxException
    {
        // The count argument limits the result size, as opposed to the range form used by
        // listNonRemovedUsers and listActiveUsers.
        return getUserHelper().listUsers(filter, count);
    }

    @Override
    public UserList listNonProjectMembers(Filter filter,
                                          int count,
                                          ProjectKey projectId)
        throws SearchQuerySyntaxException
    {
        // The project key selects which project's members are left out of the result.
        return getUserHelper().listNonProjectMembers(filter, count, projectId);
    }

    @Override
    public UserList listUsersByIds(String[] userIds)
    {
        return getUserHelper().listUsersByIds(userIds);
    }

    @Override
    public Map getUserIdToFullnameMap(String[] userIds)
    {
        return getUserHelper().getUserIdToFullnameMap(userIds);
    }

    @Override
    public Map getUserIdToUsernameMap(String[] userIds)
    {
        return getUserHelper().getUserIdToUsernameMap(userIds);
    }

    @Override
    public UserKey[] assertAndConvertToUserKey(String[] userIdStrings)
        throws NoSuchObjectException
    {
        // Converts id strings to keys and raises NoSuchObjectException if any id is unknown.
        return getUserHelper().assertAndConvertToUserKey(userIdStrings);
    }

    @Override
    public UserList listUsersByUsernames(String[] usernames,
                                         boolean getRemovedUsers)
    {
        // The flag chooses whether removed users are included in the result.
        return getUserHelper().listUsersByUsernames(usernames, getRemovedUsers);
    }

    @Override
    public int getUserCount()
    {
        // Both flags are true here; getAlmUserCount and getScmUserCount below each pass only one
        // of them as true.
        return getUserHelper().getUserCount(true, true);
    }

    @Override
    public int getAlmUserCount()
    {
        // First flag true, second false, the opposite of getScmUserCount.
        return getUserHelper().getUserCount(true, false);
    }

    @Override
    public int getScmUserCount()
    {
        // First flag false, second true.
        return getUserHelper().getUserCount(false, true);
    }

    @Override
    public UserList listNonRemovedUsers(Filter filter)
        throws SearchQuerySyntaxException
    {
        return getUserHelper().listNonRemovedUsers(filter);
    }

    @Override
    public UserList listNonRemovedUsers(Filter filter, int startWith,
                                        int endAt)
        throws SearchQuerySyntaxException
    {
        // startWith and endAt bound the returned range, as opposed to the single count used by
        // listUsers.
        return getUserHelper().listNonRemovedUsers(filter, startWith, endAt);
    }

    @Override
    public int incrementLoginCounter(String username)
    {
        // Returns the counter's new value from the helper; resetLoginCounter below resets it.
        return getUserHelper().incrementLoginCounter(username);
    }

    @Override
    public void resetLoginCounter(String username)
    {
        getUserHelper().resetLoginCounter(username);
    }

    @Override
    public boolean isUserLocked(String username)
    {
        // Answered by the helper; this class keeps no lock state of its own.
        return getUserHelper().isUserLocked(username);
    }

    @Override
    public boolean isUserInternal(String username)
    {
        return getUserHelper().isUserInternal(username);
    }

    @Override
    public UserList listActiveUsers(Filter filter)
        throws SearchQuerySyntaxException
    {
        return getUserHelper().listActiveUsers(filter);
    }

    @Override
    public UserList listActiveUsers(Filter filter, int startWith,
                                    int endAt)
        throws SearchQuerySyntaxException
    {
        // Range form of listActiveUsers, with the same startWith and endAt pair as
        // listNonRemovedUsers.
        return getUserHelper().listActiveUsers(filter, startWith, endAt);
    }

    @Override
    public long countUsers(Filter filter)
        throws SearchQuerySyntaxException
    {
        return getUserHelper().countUsers(filter);
    }

    @Override
    public long countNonProjectMembers(Filter filter, ProjectKey projectId)
        throws SearchQuerySyntaxException
    {
        return getUserHelper().countNonProjectMembers(filter, projectId);
    }

    @Override
    public DetailedUserList listViewableUsers(Filter filter)
        throws SearchQuerySyntaxException
    {
        return getUserHelper().listViewableUsers(filter);
    }

    @Override
    public UserDO getViewableUserData(String username)
        throws InvalidUsernameException
    {
        return getUserHelper().getViewableUserData(username);
    }

    @Override
    public UserDO getViewableUserData(UserKey userId)
        throws NoSuchObjectException
    {
        return getUserHelper().getViewableUserData(userId);
    }

    @Override
    public UserList getUserPickerList(UserPickerFilter userPickerFilter,
                                      Filter filter)
        throws SearchQuerySyntaxException
    {
        // Runs through UserPickerQuery's static search rather than the user helper, and is the one
        // list call here that bypasses it.
        return UserPickerQuery.executeUserPickerSearch(userPickerFilter, filter);
    }

    @Override
    public UserRequestList listUserRequests()
    {
        return getUserRequestHelper().listUserRequests();
    }

    @Override
    public int getPendingUserRequestsCount()
    {
        // Count of pending requests, served by the request helper like the other request calls.
        return getUserRequestHelper().getPendingUserRequestsCount();
    }

    @Override
    public UserDO getAdminUserData()
    {
        try
        {
            // The admin account is created by start(), so a failed lookup is turned into
            // SfSystemException, letting this method declare no checked exception.
            return getUserData("admin");
        }
        catch (InvalidUsernameException e)
        {
            throw new SfSystemException(e);
        }
    }

    @Override
    public UserDO getSystemUserData()
    {
        try
        {
            // Same wrapping as getAdminUserData, for the system account created by start().
            return getUserData("system");
        }
        catch (InvalidUsernameException e)
        {
            throw new SfSystemException(e);
        }
    }

    /**
     * Returns a copy of the cached nobody user data.
     */
    @Override
    public UserDO getNobodyUserData()
    {
        try
        {
            // Returns a clone so callers that change the result do not alter the shared record
            // kept by start().
            return (UserDO) mNoBodyUserData.clone();
        }
        catch (CloneNotSupportedException e)
        {
            // Clone failure is wrapped in SfSystemException, so the method declares no checked
            // exception.
            throw new SfSystemException(e);
        }
    }

    @Override
    public boolean isExternalUserCreationRequired()
    {
        // Reads the configuration on each call instead of caching it, so a configuration change is
        // seen right away.
        ConfigurationService configService = ServiceUtil.getConfigurationService();
        return configService.getConfiguration().getIsUsingExternalUserAuthentication();
    }

    @Override
    public void verifyUserLimit(boolean forUserCreation) throws UserLimitExceededException
    {
        // The flag says whether the check is for creating a user; the two-argument form also
        // passes how many.
        getUserHelper().verifyUserLimit(forUserCreation);
    }

    @Override
    public void verifyUserLimit(boolean forUserCreation, int count) throws UserLimitExceededException
    {
        getUserHelper().verifyUserLimit(forUserCreation, count);
    }

    @Override
    public UserDO[] getSiteAdmins()
    {
        // Returns an array of user records, as opposed to the UserList most list calls here
        // return.
        return getUserHelper().getSiteAdmins();
    }

    @Override
    public boolean usernameAvailable(String username)
    {
        // Availability is answered by the helper; this class does no name check of its own.
        return getUserHelper().usernameAvailable(username);
    }

    /**
     * Lazy accessor for the user helper: the first call creates the bean from the local home and
     * stores it, and later calls return that stored instance.
     */
    private UserHelperLocal getUserHelper()
    {
        // A non-null field means the helper was already created, so it is reused.
        if (mUserHelperLocal != null)
        {
            return mUserHelperLocal;
        }
        else
        {
            try
            {
                // Local home lookup and bean creation happen only while the field is still null.
                mUserHelperLocal = UserHelperUtil.localHome().create();
                return mUserHelperLocal;
            }
            catch (CreateException e)
            {
                // CreateException is wrapped in SfSystemException, so callers of this accessor
                // need not handle it.
                throw new SfSystemException(e);
            }
        }
    }

    /**
     * Same lazy pattern as getUserHelper, for the password history helper.
     */
    private PasswordHistoryHelperLocal getPasswordHistoryHelper()
    {
        if (mPasswordHistoryHelperLocal != null)
        {
            return mPasswordHistoryHelperLocal;
        }
        else
        {
            try
            {
                // Created and stored on the first password history request.
                mPasswordHistoryHelperLocal = PasswordHistoryHelperUtil.localHome().create();
                return mPasswordHistoryHelperLocal;
            }
            catch (CreateException e)
            {
                throw new SfSystemException(e);
            }
        }
    }

    /**
     * Same lazy pattern, for the user request helper used by the request calls.
     */
    private UserRequestHelperLocal getUserRequestHelper()
    {
        if (mUserRequestHelperLocal != null)
        {
            return mUserRequestHelperLocal;
        }
        else
        {
            try
            {
                // Created and stored on the first request-related call.
                mUserRequestHelperLocal = UserRequestHelperUtil.localHome().create();
                return mUserRequestHelperLocal;
            }
            catch (CreateException e)
            {
                throw new SfSystemException(e);
            }
        }
    }


    @Override
    public void clearUserCache()
    {
        // Clears the helper's user cache; setUserData instead removes one entry from the shared
        // cache service.
        getUserHelper().clearUserCache();
    }

    @Override
    public void expirePassword(String username) 
        throws InvalidUsernameException
    {
        // Also used by start() on the new admin account when the configuration requires a password
        // change.
        getUserHelper().expirePassword(username);
    }

    @Override
    public HashMap getUserPasswordHistory(String username)
    	throws NoSuchObjectException
	{	
    	// Reads by username through the password history helper, the only call in this class that
    	// uses it; an unknown user raises NoSuchObjectException.
    	return getPasswordHistoryHelper().getPasswordDataForUser(username);
    }

    @Override
    public String checkUserPasswordExpiryMode(String userName)
    {
        return getUserHelper().checkUserPasswordExpiryMode(userName);
    }

    @Override
    public UserList listUsersForPasswordValidityCheck(int checkdate, boolean warnorexpired, boolean disabled)
    {
        // checkdate, warnorexpired and disabled are passed to the helper unchanged to select the
        // users to check.
        return getUserHelper().listUsersForPasswordValidityCheck(checkdate, warnorexpired, disabled);
    }
    
    @Override
    public void sendWarningMessage(UserDO userToBeMailed, int warnDays)
        throws InvalidUsernameException, MessagingException
    {
        // warnDays is passed unchanged with the user to the helper's warning mail.
        getUserHelper().sendWarningMessage(userToBeMailed, warnDays);
    }
    
    @Override
    public void sendExpiryMessage(UserDO userToBeMailed)
    throws InvalidUsernameException, MessagingException 
    {
        getUserHelper().sendExpiryMessage(userToBeMailed);
    }
    
    @Override
    public Map getLicenseStatusAfterLicenseChange(List userList, LicenseType licenseType)
        throws InvalidUsernameException
    {
        // Reports, for the given users, the license status after a change to the given license
        // type; an unknown username raises InvalidUsernameException.
        return getUserHelper().getLicenseStatusAfterLicenseChange(userList, licenseType);
    }
    
    @Override
    public Set getValidUserLicenseTypes(LicenseType currentUserLicense)
    {
        return getUserHelper().getValidUserLicenseTypes(currentUserLicense);
    }

    @Override
    public boolean canCreateUser(LicenseType licenseType)
    {
        // Boolean form of the check; verifyCreateUser below throws UserLimitExceededException
        // instead.
        return getUserHelper().canCreateUser(licenseType);
    }

    @Override
    public void verifyCreateUser(LicenseType licenseType)
        throws UserLimitExceededException
    {
        getUserHelper().verifyCreateUser(licenseType);
    }

    @Override
    public void verifyCreateMultipleUser(LicenseType licenseType, int countOfUsers)
        throws UserLimitExceededException
    {
        // Multi-user form of verifyCreateUser, with the number of users to create passed along.
        getUserHelper().verifyCreateMultipleUser(licenseType, countOfUsers);
    }
    
    @Override
    public void userCountNeedsRefresh()
    {
        // The same refresh call used inside this class after creating, approving or updating
        // users, exposed here for callers elsewhere.
        getUserHelper().userCountNeedsRefresh();
    }
}
