package com.jalvinex.sf.server.apps.sfmain.user;

import com.jalvinex.sf.common.NoSuchObjectException;
import com.jalvinex.sf.common.UserLimitExceededException;
import com.jalvinex.sf.common.filter.Filter;
import com.jalvinex.sf.common.util.LicenseType;
import com.jalvinex.sf.server.services.authentication.InvalidPasswordException;
import com.jalvinex.sf.server.services.changeapproval.NoPendingChangesException;
import com.jalvinex.sf.server.services.core.VersionMismatchException;
import com.jalvinex.sf.server.services.messaging.MessagingException;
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
import com.jalvinex.sf.server.services.user.UserStatus;
import com.jalvinex.sf.server.types.ProjectKey;
import com.jalvinex.sf.server.types.ProjectPath;
import com.jalvinex.sf.server.types.UserKey;

import java.util.Collection;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;

import javax.ejb.EJBLocalObject;

/**
 * Local EJB view, so calls stay in one JVM and arrays and lists are passed by reference, not
 * copied; changes to them are seen on both sides.
 */
public interface UserHelperLocal extends EJBLocalObject {

	/**
	 * A failed lookup is reported through InvalidUsernameException, not a return value.
	 */
	public String getCanonicalUsernameFromUsernameIgnoreCase(String username) throws InvalidUsernameException;
	
	public UserList listUsersByEmail(String email);

	public UserList listUsersByAllEmail(String email);

	public UserList listUsersByUsernames(final String[] usernames, boolean includeDeleted);

	/**
	 * @return Collection
	 */
	public Collection getSuperUsers();

	/**
	 * @return UserDO[]
	 */
	public UserDO[] getSiteAdmins();

	/**
	 * Lookups keyed by username or email throw InvalidUsernameException or
	 * InvalidUserEmailException, while those keyed by id or UserKey throw NoSuchObjectException; a
	 * catch for one type misses the other.
	 */
	public UserKey getUserKey(String username) throws InvalidUsernameException;

	public UserDO getUserData(String username) throws InvalidUsernameException;
	
	public UserDO getUserDataForEmail(String email) throws InvalidUserEmailException;
	
	public UserDO getActiveUserDataForEmail(String email) throws InvalidUserEmailException;

	public UserDO getUserDataForFullnameAndEmail(String fullname, String email) throws InvalidUserEmailException;
	
	public UserDO getUserDataForFullname(String fullname) throws InvalidUsernameException;

	public String getUsername(String userId) throws NoSuchObjectException;

	/**
	 * Unlike getUsername, this declares no checked exception.
	 */
	public String[] getUsernames(String[] userIds);

	public UserDO getUserData(UserKey userKey) throws NoSuchObjectException;

        /**
         *
         * @param userKey UserKey
         * @throws NoSuchObjectException
         * @return java.lang.String
         * This method will use cache and will update the cache if there is a miss
         */
        public String getUserName(UserKey userKey) throws NoSuchObjectException;

        /**
         * @see #getUserName(UserKey)
         * with the difference between these two methods that, this one
         * will never return objects from the cache. though this is the default policy though
         *
         * @param userKey UserKey
         * @throws NoSuchObjectException
         * @return String
         */
        public String getUserNameWithoutCacheing(UserKey userKey) throws NoSuchObjectException;

	//Returns the UserDO only if it is viewable by current user.
	public UserDO getViewableUserData(String username) throws InvalidUsernameException;

	/**
	 * Same viewability rule as the username overload above, keyed by UserKey instead.
	 */
	public UserDO getViewableUserData(UserKey userKey) throws NoSuchObjectException;

	/**
	 * This declares version, last-superuser, illegal-modification and user-limit failures;
	 * setUserDataNoApproval below declares only version and missing-object failures.
	 */
	public void setUserData(UserDO userData) throws VersionMismatchException, NoSuchObjectException, LastSuperUserException, IllegalUserModificationException, UserLimitExceededException;
	
	public void setUserDataNoApproval(UserDO userData) throws VersionMismatchException, NoSuchObjectException;

	public void changeUsernameForTestUserOnly(UserDO userData) throws VersionMismatchException, NoSuchObjectException;

	/**
	 * Takes no username parameter.
	 */
	public void setPendingEmail(String pendingEmail) throws InvalidUsernameException, NoPendingChangesException;

	public void updateLoginTime(String username);

	/**
	 * Raw lists in and out, with no checked exceptions declared.
	 */
	public List createUsers(List userDOs);

	/**
	 * Passwords arrive as char[] so the caller can clear them afterwards; createUserReal takes the
	 * same parameters but returns the UserDO instead of request info.
	 */
	public UserAccountRequestInfo createUser(String username, String fullName, String companyName, String email, Locale locale, TimeZone timeZone, UserStatus status, LicenseType licenseType, boolean isSuperUser, boolean isRestrictedUser, char[] oldPassword)
	throws InvalidUsernameException, NameAlreadyExistsException, MessagingException, InvalidPasswordException, UserLimitExceededException;

	/**
	 * The verify methods report a limit by throwing UserLimitExceededException, while
	 * canCreateUser reports by boolean.
	 */
	public void verifyCreateUser(LicenseType licenseType) throws UserLimitExceededException;

	public void verifyCreateMultipleUser(LicenseType licenseType, int numberOfUsers) throws UserLimitExceededException;

	public Map getLicenseStatusAfterLicenseChange(List usernames, LicenseType licenseType) throws InvalidUsernameException;

	public Set getValidUserLicenseTypes(LicenseType currentLicense);

	/**
	 * Checked against the superuser flag rather than a license type.
	 */
	public void verifyUserLimit(boolean isSuperUser) throws UserLimitExceededException;

	public void verifyUserLimit(boolean isSuperUser, int numberOfUsers) throws UserLimitExceededException;

	public boolean canCreateUser(LicenseType licenseType);

	public boolean canCreateUser(LicenseType licenseType, int numberOfUsers);

	public UserDO createUserReal(String username, String fullName, String companyName, String email, Locale locale, TimeZone timeZone, UserStatus status, LicenseType licenseType, boolean isSuperUser, boolean isRestrictedUser, char[] oldPassword)
	throws InvalidUsernameException, NameAlreadyExistsException, MessagingException, InvalidPasswordException, UserLimitExceededException;

	public UserDO createSystemUser(String username, String fullName, String email, boolean isSuperUser, boolean isRestrictedUser);

	/**
	 * Unlike createUser, this takes the password as a String plus an activation code and declares
	 * fewer failures.
	 */
	public UserDO createUserFromRequest(String username, String fullName, String companyName, String email, Locale locale, TimeZone timeZone, UserStatus status, LicenseType licenseType, boolean isSuperUser, boolean isRestrictedUser, String activationCode, String password)
	throws NameAlreadyExistsException, UserLimitExceededException;

	public void sendActivationCodeEmail(String username) throws InvalidUsernameException, MessagingException;

	public void sendActivationCodeEmail(String username, String activationCode) throws InvalidUsernameException, MessagingException;
	
	public void sendWelcomeEmail(String username) throws InvalidUsernameException, MessagingException;

	public void sendEmailToUsers(String subject, String message, UserList commandLineUserList);

	public void forgotPassword(String username) throws InvalidUsernameException;

	public void forgotPassword(UserKey userKey) throws NoSuchObjectException;

	public void setActivationCode(String username, String activationCode) throws InvalidUsernameException;

    public String getActivationCode(String userId) throws InvalidUsernameException;
    
	public void setEmailVerificationCode(String username, String oldEmail) throws InvalidUsernameException;

    public String getEmailVerificationCode(String userId) throws InvalidUsernameException;
    
	/**
	 * Returns a String, while setPassword below takes char[].
	 */
	public String getPassword(String username) throws InvalidUsernameException;
	
	//method used externally only.
	public void setPassword(String username, char[] password)  throws InvalidUsernameException;

    public void expirePassword(String username) throws InvalidUsernameException;

    public void setIsEulaAccepted(String username, boolean isEulaAccepted) throws InvalidUsernameException;
    
	public boolean userExists(String username);

	public UserList findUsers(String username, String fullname, ProjectPath projectPath);

	/**
	 * Note this method returns user from all user statuses, 
	 * don't use this method unless you specifically require users that have been removed
	 * @param filter
	 * @return UserList
	 * @throws SearchQuerySyntaxException
	 */
	public UserList listUsers(Filter filter) throws SearchQuerySyntaxException;

	/**
	* Returns all non superUsers
	 * @param filter
	 * @return UserList
	 */
	public UserList listNonSuperUsers(Filter filter) throws SearchQuerySyntaxException;

	/**
	 * maxResults caps the size of the list returned.
	 */
	public UserList listUsers(Filter filter, int maxResults) throws SearchQuerySyntaxException;

	public UserList listNonProjectMembers(Filter filter, int maxResults, ProjectKey projectKey) throws SearchQuerySyntaxException;

	public UserList listUsersByIds(String[] userIds);

	public Map getUserIdToFullnameMap(String[] userIds);

	public Map getUserIdToUsernameMap(String[] userIds);

	public int getUserCount();
	
	/**
	 * Both flags are explicit here; the no-argument overload above fixes them.
	 */
	public int getUserCount(boolean includeSuperUsers, boolean includeDeleted);

	/**
	 * Returns all non-removed users
	 *
	 * @param filter
	 * @return
	 * @throws SearchQuerySyntaxException
	 */
	public UserList listNonRemovedUsers(Filter filter) throws SearchQuerySyntaxException;

	/**
	 * Returns all non-removed users
	 *
	 * @param filter
	 * @param firstResult
	 * @param maxResults
	 * @return UserList
	 * @throws SearchQuerySyntaxException
	 */
	public UserList listNonRemovedUsers(Filter filter, int firstResult, int maxResults) throws SearchQuerySyntaxException;

	/**
	 * Returns a long count, while getUserCount returns int.
	 */
	public long countUsers(Filter filter) throws SearchQuerySyntaxException;
	
	/**
	 * Will return a count of all non superusers in the project that match the specified filter.
	 * @param filter
	 * @param projectKey
	 * @return Number of users.
	 * @throws SearchQuerySyntaxException
	 */
	public long countNonProjectMembers(Filter filter, ProjectKey projectKey) throws SearchQuerySyntaxException;

	/**
	 * If the specified filter is null, then only non-removed users will be returned.
	 * If the filter is not null and status is not specified, then only non-removed users will be returned.
	 *
	 * @param filter
	 * @return
	 * @throws SearchQuerySyntaxException
	 */
	public UserList listActiveUsers(Filter filter) throws SearchQuerySyntaxException;

	/**
	 * If the specified filter is null, then only non-removed users will be returned.
	 * If the filter is not null and status is not specified, then only non-removed users will be returned.
	 *
	 * @param filter
	 * @param firstResult
	 * @param maxResults
	 * @return UserList
	 * @throws SearchQuerySyntaxException
	 */
	public UserList listActiveUsers(Filter filter, int firstResult, int maxResults) throws SearchQuerySyntaxException;

	/**
	 * Returns a DetailedUserList, unlike the other list methods.
	 */
	public DetailedUserList listViewableUsers(Filter filter) throws SearchQuerySyntaxException;

	public boolean usernameAvailable(final String username);

	/**
	 * Declares NoSuchObjectException for the whole call.
	 */
	public UserKey[] assertAndConvertToUserKey(final String[] userList) throws NoSuchObjectException;

	public void clearUserCache();

	public String checkUserPasswordExpiryMode(String username);

	/**
	 * The three arguments select which password-expiry state is listed.
	 */
	public UserList listUsersForPasswordValidityCheck(int daysUntilExpiry, boolean expired, boolean locked);

	public void sendWarningMessage(com.jalvinex.sf.server.services.user.UserDO sfUser, int expiryLength);

	public void sendExpiryMessage(com.jalvinex.sf.server.services.user.UserDO sfUser);

	public void userCountNeedsRefresh();

	/**
	 * Returns an int, while the persistent login counter is a nullable Integer.
	 */
	public int incrementLoginCounter(String username);

	public boolean isUserInternal(String username);
	
	/**
	 * @param username UserId to check
	 * @return true if user is locked
	 */
	public boolean isUserLocked(String username);
	/**
	 * Removes lockout for a particular user.
	 * @param username
	 */
	public void resetLoginCounter (String username);
}
