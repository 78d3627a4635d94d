package com.jalvinex.sf.server.services.user;

import com.jalvinex.sf.common.NoSuchObjectException;
import com.jalvinex.sf.common.SfApplicationException;
import com.jalvinex.sf.common.UserLimitExceededException;
import com.jalvinex.sf.common.filter.Filter;
import com.jalvinex.sf.common.util.LicenseType;
import com.jalvinex.sf.server.services.ServiceMetaData;
import com.jalvinex.sf.server.services.authentication.InvalidPasswordException;
import com.jalvinex.sf.server.services.changeapproval.NoPendingChangesException;
import com.jalvinex.sf.server.services.core.UserRequestList;
import com.jalvinex.sf.server.services.core.VersionMismatchException;
import com.jalvinex.sf.server.services.messaging.MessagingException;
import com.jalvinex.sf.server.services.requestapproval.InvalidRequestStateException;
import com.jalvinex.sf.server.services.search.SearchQuerySyntaxException;
import com.jalvinex.sf.server.types.ProjectKey;
import com.jalvinex.sf.server.types.ProjectPath;
import com.jalvinex.sf.server.types.RequestKey;
import com.jalvinex.sf.server.types.UserKey;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;

/**
* Represents the UserService local interface
*/
public interface UserService {
    
    /**
     * The name of the service
     */
    public static final String SERVICE_NAME = "UserService";

    /**
     * Method to get proper-cased username from a username that matches the name ignoring the case
     *
     * @param username the username
     * @return the canonical form of the username
     */
    public String getCanonicalUsernameFromUsernameIgnoreCase(String username) throws InvalidUsernameException;

    /**
     * Lists all enabled users with the specified email address.
     *
     * @param email the email address
     * @return a {@link UserList} with the matching elements, which can be empty if none match
     */
    public UserList listUsersByEmail(String email);

    /**
     * Lists all users with the specified email address, including disabled users.
     *
     * @param email the email address
     * @return a {@link UserList} with the matching elements, which can be empty if none match
     */
    public UserList listUsersByAllEmail(String email);

    /**
     * Returns the name (actually, the username) of the user referenced by the key.
     *
     * @param key the key
     * @return the name
     * @throws NoSuchObjectException if no matching user could be found
     */
    public String getUserName(UserKey key) throws NoSuchObjectException;

    /**
     * For cases when we must prevent cached objects from leaking back to client land, use this.
     *
     * @param key the key
     * @return the name
     * @throws NoSuchObjectException if no matching user could be found
     */
    public String getUserNameWithoutCacheing(UserKey key) throws NoSuchObjectException;

    /**
     * Returns the key of a user when given its name.
     *
     * @param name the name
     * @return the key
     * @throws InvalidUsernameException if the passed name doesn't exist in the system
     */
    public UserKey getUserKey(String name) throws InvalidUsernameException;

    /**
     * Returns the UserDO for the given username
     *
     * @param name the name
     * @return the user
     * @throws InvalidUsernameException if the passed name doesn't exist in the system
     */
    public UserDO getUserData(String name) throws InvalidUsernameException;

    /**
     * Returns a UserDO when given an e-mail address.
     *
     * @param email the email
     * @return the user
     * @throws InvalidUserEmailException if no user matches the e-mail
     */
    public UserDO getUserDataForEmail(String email) throws InvalidUserEmailException;

    /**
     * Returns an ENABLED UserDO when given an e-mail address.
     *
     * @param email the email
     * @return the user
     * @throws InvalidUserEmailException if no user could be found for the email address
     */
    public UserDO getActiveUserDataForEmail(String email) throws InvalidUserEmailException;

    /**
     * Returns a UserDO for the given fullName or e-mail address.
     *
     * @param name the full name of the user
     * @param email the e-mail address of the user
     * @return the user
     * @throws InvalidUserEmailException if no user could be found for either specified field
     */
    public UserDO getUserDataForFullnameAndEmail(String name, String email) throws InvalidUserEmailException;

    /**
     * Returns a UserDO for the given fullName.
     *
     * @param name the full name of the user
     * @return the user
     * @throws InvalidUsernameException if the given name doesn't exist in the system
     */
    public UserDO getUserDataForFullname(String name) throws InvalidUsernameException;

    /**
     * Method to get proper-cased username from a username that matches the name ignoring the case
     *
     * @param username the name of the user object to be retrieved (The username is case insensitive)
     * @return the username (properly-cased)
     * @throws NoSuchObjectException if the username provided doesn't exist
     */
    public String getUsername(String username) throws NoSuchObjectException;

    /**
     * Method to get proper-cased usernames from an array of usernames
     * Invalid usernames are skipped over while still processing the rest of the input array
     *
     * @param usernames an array of usernames
     * @return array of usernames (properly-cased)
     */
    public String[] getUsernames(String[] usernames);

    /**
     * get a hard copy of the specificed user.
     *
     * @param key the key
     * @return an object containing data about the user referenced by the caller
     * @throws NoSuchObjectException the requested object could not be found in the system
     */
    public UserDO getUserData(UserKey key) throws NoSuchObjectException;

    /**
     * Modify the specificed user data.
     *
     * @param userData
     * @throws VersionMismatchException If the passed DO does not match with the persisted
     *                                  counterpart
     * @throws com.jalvinex.sf.common.NoSuchObjectException
     *
     * @throws LastSuperUserException
     * @throws IllegalUserModificationException
     *
     */
    public void setUserData(UserDO userData) throws VersionMismatchException, NoSuchObjectException,
        LastSuperUserException, IllegalUserModificationException, UserLimitExceededException;

    /**
     * Change the username for the test user.
     *
     * @param userData the test user with the changed data
     * @throws VersionMismatchException  optimistic concurrency exception. The test will fail if this
     *                                   exception is thrown
     * @throws NoSuchObjectException     if the requested test user can't be found
     */
    public void changeUsernameForTestUserOnly(UserDO userData) throws VersionMismatchException, NoSuchObjectException;

    /**
     * updates the last login time of the specified user.
     *
     * @param username
     */
    public void updateLoginTime(String username);

    /**
     * Create a list of users with specific attributes.
     *
     * @param users a List of User objects
     * @return a List containing user request Info objects
     */
    public List createUsers(List users);

    /**
     * Create a new user.
     *
     * @param username  the username
     * @param fullName  the full name
     * @param email     the email
     * @param locale    the locale
     * @param timeZone  the timezone
     * @param status    the status
     * @param licenseType the license type
     * @param isSuperUser only create super-users if certain security criteria are fullfilled
     * @param password the password. this method takes ownership of the memory for this char array. It should be zeroed out immediately after this method returns
     * @return UserAccountRequestInfo
     *         Returns null if a UserRequest is written instead of creating the user.
     * @throws InvalidUsernameException if the username is invalid
     * @throws NameAlreadyExistsException if the username already exists
     * @throws MessagingException if an error occurs when trying to email instructions to the user
     * @throws InvalidPasswordException 
     */
    public UserAccountRequestInfo createUser(String username, String fullName, String email, Locale locale,
        TimeZone timeZone, UserStatus status, LicenseType licenseType, boolean isSuperUser,
        boolean isRestrictedUser, char[] password) throws InvalidUsernameException, NameAlreadyExistsException, MessagingException, InvalidPasswordException, UserLimitExceededException;

    /**
     * Create a new user.
     *
     * @param username  the username
     * @param fullName  the full name
     * @param companyName
     * @param email     the email
     * @param locale    the locale
     * @param timeZone  the timezone
     * @param status    the status
     * @param licenseType the license type
     * @param isSuperUser only create super-users if certain security criteria are fullfilled
     * @param password the password. this method takes ownership of the memory for this char array. It should be zeroed out immediately after this method returns
     * @return UserAccountRequestInfo
     *         Returns null if a UserRequest is written instead of creating the user.
     * @throws InvalidUsernameException if the username is invalid
     * @throws NameAlreadyExistsException if the username already exists
     * @throws MessagingException if an error occurs when trying to email instructions to the user
     * @throws InvalidPasswordException 
     */
    public UserAccountRequestInfo createUser(String username, String fullName, String companyName, String email,
        Locale locale, TimeZone timeZone, UserStatus status, LicenseType licenseType, boolean isSuperUser,
        boolean isRestrictedUser, char[] password) throws InvalidUsernameException, NameAlreadyExistsException, MessagingException, InvalidPasswordException, UserLimitExceededException;

    /**
     * Create a new user.
     *
     * @param username  the username
     * @param fullName  the full name
     * @param companyName
     * @param email     the email
     * @param locale    the locale
     * @param timeZone  the timezone
     * @param status    the status
     * @param licenseType the license type
     * @param isSuperUser only create super-users if certain security criteria are fullfilled
     * @param password the password. this method takes ownership of the memory for this char array. It should be zeroed out immediately after this method returns
     * @param sendWelcomeEmail whether to send a welcome e-mail to the user
     * @return UserAccountRequestInfo
     *         Returns null if a UserRequest is written instead of creating the user.
     * @throws InvalidUsernameException if the username is invalid
     * @throws NameAlreadyExistsException if the username already exists
     * @throws MessagingException if an error occurs when trying to email instructions to the user
     * @throws InvalidPasswordException 
     */
    public UserAccountRequestInfo createUser(String username, String fullName, String companyName, String email,
        Locale locale, TimeZone timeZone, UserStatus status, LicenseType licenseType, boolean isSuperUser,
        boolean isRestrictedUser, char[] password, boolean sendWelcomeEmail)
        throws InvalidUsernameException, NameAlreadyExistsException, MessagingException, InvalidPasswordException, UserLimitExceededException;

    /**
     * Approves a requested user account. Creates a user account.
     *
     * @param requestKey key of the user request object
     * @param comment comment to send to the user in the approval message
     * @param type this object approves the type of license that will be used to create the user account.
     *             typically, the license type on this parameter will match that of the user request object
     *             .. but it does not have to match.
     * @return the user account created
     * @throws NoSuchObjectException
     */
    public UserDO approveUserRequest(RequestKey requestKey, String comment, LicenseType type)
		throws NoSuchObjectException, NameAlreadyExistsException, InvalidRequestStateException, UserLimitExceededException;

    /**
     * Rejects a requested user account.
     *
     * @param key the key of the request to reject.
     * @param comment the comment from the approver.
     * @throws NoSuchObjectException
     *
     * @throws InvalidRequestStateException
     *
     */
    public void rejectUserRequest(RequestKey key, String comment) throws NoSuchObjectException, InvalidRequestStateException;

    /**
     * Get the UserRequestDO for this key.
     *
     * @param key the key of the request
     * @throws NoSuchObjectException if the key doesn't exist
     */
    public UserRequestDO getUserRequestData(RequestKey key) throws NoSuchObjectException;
    
    /**
     * Send a welcome e-mail to the specified user.
     *
     * @param username the name of the user
     * @throws InvalidUsernameException if the username is invalid
     * @throws MessagingException
     */
    public void sendWelcomeEmail(String username) throws InvalidUsernameException, MessagingException;

    /**
     * Sends an e-mail to a list of users.
     *
     * @param body
     * @param subject
     * @param receivers
     */
    public void sendEmailToUsers(final String subject, final String body, UserList receivers);

    /**
     * Forgot password help -- sends e-mail to the user who "forgot" his password.
     *
     * @param name the name of the user
     * @throws InvalidUsernameException if the username is invalid
     */
    public void forgotPassword(String name) throws InvalidUsernameException;

    /**
     * Sends an email containing the password to the indicated user.
     *
     * @param key the key of the user
     * @throws NoSuchObjectException
     */
    public void forgotPassword(UserKey key) throws NoSuchObjectException;

    /**
     * Returns the activation code of the user.
     *
     * @param username the name of the user
     * @return the activation code
     * @throws InvalidUsernameException if the username is invalid
     */
    public String getActivationCode(String username) throws InvalidUsernameException;

    /**
     * Clears the activationcode filed when a user finishes creating an account.
     *
     * @param name the name of the user
     * @throws InvalidUsernameException if the username is invalid
     */
    public void clearActivationCode(String name) throws InvalidUsernameException;

    /**
     * Get a user's current validation code. If one doesn't exist, create one and return it.
     *
     * @param name the name of the user
     * @return the validation code
     * @throws InvalidUsernameException if the username is invalid
     */
    public String getEmailVerificationCode(String name) throws InvalidUsernameException;

    /**
     * Clear a user's current validation code.
     *
     * @param name the name of the user
     * @throws InvalidUsernameException if the username is invalid
     */
    public void clearEmailVerificationCode(String name) throws InvalidUsernameException;

    /**
     * Declares two separate checked failures: InvalidUsernameException for the username and
     * NoPendingChangesException. Callers must handle both.
     */
    public void setPendingEmail(String username) throws InvalidUsernameException, NoPendingChangesException;

    /**
     * Sends an e-mail with the activation code.
     *
     * @param name the name of the user
     * @throws InvalidUsernameException if the username is invalid
     * @throws MessagingException
     */
    public void sendActivationCodeEmail(String name) throws InvalidUsernameException, MessagingException;

    /**
     * Return this user's password.
     *
     * @param username the name of the user
     * @return the user's password
     * @throws InvalidUsernameException if the username is invalid
     */
    public String getPassword(String username) throws InvalidUsernameException;

    /**
     * Sets this user's password.
     *
     * @param username the name of the user
     * @param password the new password
     * @throws InvalidUsernameException if the username is invalid
     */
    public void setPassword(String username, char[] password) throws InvalidUsernameException;

    /**
     * Sets whether this user has accepted the eula.
     *
     * @param name the name of the user
     * @throws InvalidUsernameException if the username is invalid
     */
    public void setIsEulaAccepted(String name, boolean isEulaAccepted) throws InvalidUsernameException;

    /**
     * Finds a list of user DataObjects that match the given query that are enabled.
     *
     * @param usernameStartsWith
     * @param fullNameStartsWith
     */
    public UserList findUsers(String usernameStartsWith, String fullNameStartsWith, ProjectPath projectPath);

    /**
     * Find a list of users that match the given query.
     *
     * @param filter the filter
     * @return a List containing the UserDO's
     * @throws SearchQuerySyntaxException if there is a syntax problem with the databaseVendor
     */
    public UserList listUsers(Filter filter) throws SearchQuerySyntaxException;

    /**
     * Same as listUsers(filter), but excludes super-users.
     *
     * @param filter the filter
     * @return a List containing the UserDO's (excluding super-users)
     * @throws SearchQuerySyntaxException if there is a syntax problem with the databaseVendor
     */
    public UserList listNonSuperUsers(Filter filter) throws SearchQuerySyntaxException;

    /**
     * Search against all non-removed users in the system, and return the max user DO's matching the filter. Unlike
     * {@link #listUsers(Filter)}, this method caps the size of the return given a limit.
     *
     * @param filter the filter
     * @param maxResults
     * @return the List of UserDO's
     * @throws SearchQuerySyntaxException if there is a syntax problem with the databaseVendor
     */
    public UserList listUsers(Filter filter, int maxResults) throws SearchQuerySyntaxException;

    /**
     * Search against the list of non-members of the passed project for users that match the filter
     *
     * @param filter
     * @param maxResults
     * @param projectKey
     * @return a user list containing all non-members of the project that match the filter
     * @throws com.jalvinex.sf.server.services.search.SearchQuerySyntaxException if the SQL is improperly written
     */
    public UserList listNonProjectMembers(Filter filter, int maxResults, ProjectKey projectKey) throws SearchQuerySyntaxException;

    /**
     * Retrieves the data from a list of users
     *
     * @param userIds
     * @return the list of users with all the corresponding data fields filled, also ensures that all the users are ordered as they are in the ids array
     */
    public UserList listUsersByIds(String[] userIds);

    /**
     * Get the map of user ids and their full names
     *
     * @param userIds
     * @return map
     */
    public Map getUserIdToFullnameMap(String[] userIds);

    /**
     * Utility method to quickly convert a set of user ids into user names.
     *
     * @return map containing id to user names, null if not found
     */
    public Map getUserIdToUsernameMap(String[] userIds);

    /**
     * converts an array of usernames to an array of keys.
     *
     * @param userNames the names of users to resolve
     * @return
     * @throws NoSuchObjectException if any one of the names can't be resolved into an actual ID
     */
    public UserKey[] assertAndConvertToUserKey(String[] userNames) throws NoSuchObjectException;

    /**
     * Converts an array of usernames to an array of <code>UserDO</code>.
     * @param userNames the names of the users to resolve
     * @param implicitlyResolveAliases set true if the usernames which are not found in the user table,
     * need to be resolved in the username alias map
     * @return
     */
    public UserList listUsersByUsernames(String[] userNames, boolean implicitlyResolveAliases);

    /**
     * gets the number of "non-deleted" users in the system.
     *
     * @return the number of users
     */
    public int getUserCount();

    /**
     * This is the number of users that are in the system who are "active" and who are not sourceforge users, i.e. they can log into StrandForge rather
     * than just the SCM tools (e.g. eclipse, etc.)
     *
     * @return
     */
    public int getAlmUserCount();

    /**
     * This is the number of users that are in the system who are "active" and who are sourceforge users, i.e. they can NOT log into StrandForge.
     *
     * @return
     */
    public int getScmUserCount();

    /**
     * Returns the list of non-removed users as filtered by filter. This filter is used as raw SQL.
     * Warning: No licence restrictions are put for this function, so it is primarily meant for super-users and SCM use only.
     *
     * @param filter the filter (raw SQL)
     * @return the List of UserDO's
     * @throws SearchQuerySyntaxException for invalid SQL
     */
    public UserList listNonRemovedUsers(Filter filter) throws SearchQuerySyntaxException;

    /**
     * Gets a specific list of users in the system which are not removed. Useful for list paging.
     * @param filter the filter (raw SQL)
     * @param offset the offset into the list to start retrieving
     * @param count the maximum number of users you are interested in
     * @return the List of UserDO's
     * @throws SearchQuerySyntaxException for invalid SQL
     */
    public UserList listNonRemovedUsers(Filter filter, int offset, int count) throws SearchQuerySyntaxException;

    /**
     * Increment the login count
     * @param username the username that will have its login count incremented
     * @return the number of failed logins since the last succesful one
     */
    public int incrementLoginCounter(String username);

    /**
     * Reset the number of failed logins to zero
     * @param username the username that has its failed logins reset
     */
    public void resetLoginCounter(String username);

    /**
     * Check to see if a user attempted to log in too many times
     * @param username the username that was checked for the locked status
     * @return true if the password has been entered incorrectly too many times
     */
    public boolean isUserLocked(String username);

    /**
     * Quick check to see if a user is "internal".
     *
     * @param username
     * @return true user is local, false otherwse
     */
    public boolean isUserInternal(String username);

    /**
     * Find a list of "ACTIVE" users that match the given query.
     *
     * @param filter the filter
     * @return a List containing the UserDO's
     * @throws SearchQuerySyntaxException if there is a syntax problem with the databaseVendor
     */
    public UserList listActiveUsers(Filter filter) throws SearchQuerySyntaxException;

    /**
     * Gets a specific list of users in the system which are not removed or disabled. Useful for list paging.
     * @param filter the filter (raw SQL)
     * @param offset the offset into the list to start retrieving
     * @param count the maximum number of users you are interested in
     * @return the List of UserDO's
     * @throws SearchQuerySyntaxException for invalid SQL
     */
    public UserList listActiveUsers(Filter filter, int offset, int count) throws SearchQuerySyntaxException;

    /**
     * Returns the count of all non-removed (VIEW restricted) users in the system which match the filter
     *
     * @param filter
     * @return
     */
    public long countUsers(Filter filter) throws SearchQuerySyntaxException;

    /**
     * Returns the count of all users who are not members of the passed project and match the filter passed
     *
     * @param filter
     * @param projectKey
     * @return
     */
    public long countNonProjectMembers(Filter filter, ProjectKey projectKey) throws SearchQuerySyntaxException;

    /**
     * Find a list of users, with additional fields, that match the given query.
     * Validates REPORT access.
     *
     * @param filter the filter
     * @return a DetailedUserList containing the UserDO's
     * @throws SearchQuerySyntaxException if there is a syntax problem with the databaseVendor
     */
    public DetailedUserList listViewableUsers(Filter filter) throws SearchQuerySyntaxException;

    /**
     * Get user data if authorized. Validates VIEW access.
     *
     * @param name the name of the user object to be retrieved (The username is case sensitive)
     * @return data about the selected user account
     * @throws InvalidUsernameException the requested user could not be found in the system
     */
    public UserDO getViewableUserData(String name) throws InvalidUsernameException;

    /**
     * Get user data if authorized. Validates VIEW access.
     *
     * @param key the key of the user object to be retrieved
     * @return data about the selected user account
     * @throws NoSuchObjectException the requested object could not be found in the system
     */
    public UserDO getViewableUserData(UserKey key) throws NoSuchObjectException;

    /**
     * Builds list of users for a User Picker. Validates REPORT access.  If filter is
     * null, uses filtering used by pickerFilter.
     *
     * @param pickerFilter
     * @param filter
     * @return
     * @throws SearchQuerySyntaxException if there is a syntax problem with the databaseVendor
     */
    public UserList getUserPickerList(UserPickerFilter pickerFilter, Filter filter) throws SearchQuerySyntaxException;

    /**
     * listUserRequests returns a list of all the user requests currently in the system.
     *
     * @return a List of UserRequestDO's
     */
    public UserRequestList listUserRequests();

    /**
     * returns the number of pending user requests.
     *
     * @return number of pending user requests
     */
    public int getPendingUserRequestsCount();

    /**
     * Retrieves the admin user DataObject back to the client so that the client knows the identity of the
     * "special" user.
     *
     * @return
     */
    public UserDO getAdminUserData();

    /**
     * Retrieves the system user DataObject back to the client so that the client knows the identity of the
     * "special" user.
     *
     * @return
     */
    public UserDO getSystemUserData();

    /**
     * Retrieves the nobody user DataObject back to the client so that the client knows the identity of the
     * "special" nobody user.
     *
     * @return the UserDO for the "nobody" user
     */
    public UserDO getNobodyUserData();

    /**
     * helper to determine if external user creation is required.
     *
     * @return
     */
    public boolean isExternalUserCreationRequired();

    /**
     * this is an integrity check method you can call to ensure a new user creation request won't violate license. if it
     * will, this method will throw UserLimitExceededException
     *
     * @param isSuperUser if this is a super user request, we will pass even if it's over the limit
     * @throws UserLimitExceededException if creating this user will violate the max number of users allowed by the
     *                                    system
     */
    public void verifyUserLimit(boolean isSuperUser) throws UserLimitExceededException;

    /**
     * helper to determine if the system will peak over the max user limit including a proposed additional amount of
     * users to be added to the system during a batch import.
     *
     * @param isSuperUser
     * @param newUserCount the number of additional users you want to import
     * @throws UserLimitExceededException the system will be out of compliance with the license if the proposed number
     *                                    of new users are added
     */
    public void verifyUserLimit(boolean isSuperUser, final int newUserCount) throws UserLimitExceededException;

    /**
     * returns the users who are superusers.
     *
     * @return array of users
     */
    public UserDO[] getSiteAdmins();

    /**
     * checks whether a username is available.
     *
     * @param username
     * @return true if the username is available
     */
    public boolean usernameAvailable(String username);

    /**
     * Clears the user cache.
     */
    public void clearUserCache();

    /**
     * Puts a users password into expired state and requires them to change it. But keeps them logged in in order
     * to allow them to change it.
     *
     * @param username
     * @throws InvalidUsernameException if the username doesn't exist
     */
    public void expirePassword(String username) throws InvalidUsernameException;

    /**
     * Returns this user's password history if password history policies are in place.
     *
     * @param username the user to retrieve password history for
     * @return the history of the users password
     * @throws NoSuchObjectException if the user is bad
     */
    public HashMap getUserPasswordHistory(String username) throws NoSuchObjectException;

    /**
     * Checks and see how long till the date that a password is set too expire
     * or if it has until it is actually marked as expired
     *
     * @param username  the name of the user to be checked
     */
    public String checkUserPasswordExpiryMode(String username);

    /**
     * creates a new list of all users with passwords days until they expire
     *
     * @param num          the number of days until it expires to find
     * @param includeExp   include already expired passwords
     * @param includeLock  include passwords that are too old to login to
     */
    public UserList listUsersForPasswordValidityCheck(int num, boolean includeExp, boolean includeLock);

    /**
     * Sends email informing a user that his password will expire in specified number of days
     *
     * @param userDO the user to inform of pending expiry.
     * @param days the number of days until the expiry
     * @throws InvalidUsernameException if given user cannot be found
     * @throws MessagingException if there is a problem attemption to send the warning message
     */
    public void sendWarningMessage(UserDO userDO, int days) throws InvalidUsernameException, MessagingException;

    /**
     * Sends email informing a user that his password has expired
     *
     * @param userDO the user to inform of expiry.
     * @throws InvalidUsernameException if given user cannot be found
     * @throws MessagingException if there is a problem attemption to send the expiry message
     */
    public void sendExpiryMessage(UserDO userDO) throws InvalidUsernameException, MessagingException;

    /**
     * retrieves the license status of a list of users after changing the license type for all of them
     *
     * @param users the userNames of the users to change
     * @param type the type of the new license
     * @return a Map whose keys are users and whose values are Booleans that are true if this license won't result in
     * users being deactivated
     */
    public Map getLicenseStatusAfterLicenseChange(List users, LicenseType type) throws InvalidUsernameException;

    /**
     * get the valid user license types for the give licence.
     *
     * @param type the user's license type.
     * @return the valid set of license types.
     */
    public Set getValidUserLicenseTypes(LicenseType type);

    /**
     * checks the licenses to see if creating a user with the given type is allowed.
     *
     * @param type the user's license type to check.
     * @return true if the user can be created, false otherwise.
     */
    public boolean canCreateUser(LicenseType type);

    /**
     * verifys that creating a user with the given type is allowed, throws an exception otherwise.
     *
     * @param type the user's license type to check.
     */
    public void verifyCreateUser(LicenseType type) throws UserLimitExceededException;

    /**
     * verifys that creating multiple user with the given type is allowed, throws an exception otherwise.
     *
     * @param type      license type
     * @param userCount number of users to be created
     */
    public void verifyCreateMultipleUser(LicenseType type, int userCount) throws UserLimitExceededException;

    /**
     * marks items related to user counts and licenses as needing a refresh.
     */
    public void userCountNeedsRefresh();

    /**
     * Lifecycle entry point that receives the service's metadata. Any failure surfaces as
     * SfApplicationException.
     */
    void initialize(ServiceMetaData serviceMetaData) throws SfApplicationException;

    /**
     * Counterpart to initialize, taking the same kind of metadata. Its failures are also reported
     * as SfApplicationException.
     */
    void deinitialize(ServiceMetaData serviceMetaData) throws SfApplicationException;
}
