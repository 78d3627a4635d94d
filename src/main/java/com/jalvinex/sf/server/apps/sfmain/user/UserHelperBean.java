/*
 * Manages user accounts: it reads and changes user entities through the local home, lists and
 * counts users through UserListQuery, enforces the license user limits and the last-super-user
 * rule, sends user mails from system templates, and tracks failed logins and password expiry. Many
 * public methods resolve an entity by username or key through getUserLocal, copy it into a UserDO
 * or UserRow, and after a change refresh the user counts and fire a UserEvent. State shared by all
 * bean instances lives in static fields: a username cache keyed by user id, the per-license user
 * counts that are rebuilt lazily after userCountNeedsRefresh, and pending email addresses by
 * username. Most creation paths go through createUserEntity, which checks name availability and
 * the user limit before the entity is created.
 */
package com.jalvinex.sf.server.apps.sfmain.user;

import com.jalvinex.sf.common.NoSuchObjectException;
import com.jalvinex.sf.common.SfSystemException;
import com.jalvinex.sf.common.UserLimitExceededException;
import com.jalvinex.sf.common.filter.Filter;
import com.jalvinex.sf.common.filter.NoSuchFilterException;
import com.jalvinex.sf.common.filter.StringFilter;
import com.jalvinex.sf.common.logger.Logger;
import com.jalvinex.sf.common.util.GuidGenerator;
import com.jalvinex.sf.common.util.LicenseType;
import com.jalvinex.sf.common.util.PasswordUtil;
import com.jalvinex.sf.server.apps.sfmain.access.LicenseControl;
import com.jalvinex.sf.server.apps.sfmain.core.CoreUtil;
import com.jalvinex.sf.server.apps.sfmain.ejb.SfSessionBean;
import com.jalvinex.sf.server.common.querygenerator.Query;
import com.jalvinex.sf.server.common.querygenerator.QueryConstants;
import com.jalvinex.sf.server.common.querygenerator.clause.EqualityClause;
import com.jalvinex.sf.server.fields.sfmain.UserFields;
import com.jalvinex.sf.server.services.ServiceUtil;
import com.jalvinex.sf.server.services.authentication.InvalidPasswordException;
import com.jalvinex.sf.server.services.changeapproval.NoPendingChangesException;
import com.jalvinex.sf.server.services.configuration.ConfigurationDO;
import com.jalvinex.sf.server.services.core.VersionMismatchException;
import com.jalvinex.sf.server.services.event.UserEvent;
import com.jalvinex.sf.server.services.messaging.EmailSource;
import com.jalvinex.sf.server.services.messaging.MessagingException;
import com.jalvinex.sf.server.services.messaging.MessagingService;
import com.jalvinex.sf.server.services.messaging.TemplateDisabledException;
import com.jalvinex.sf.server.services.messaging.TextMessage;
import com.jalvinex.sf.server.services.search.SearchQuerySyntaxException;
import com.jalvinex.sf.server.services.user.DetailedUserList;
import com.jalvinex.sf.server.services.user.IllegalUserModificationException;
import com.jalvinex.sf.server.services.user.InvalidUserEmailException;
import com.jalvinex.sf.server.services.user.InvalidUsernameException;
import com.jalvinex.sf.server.services.user.LastSuperUserException;
import com.jalvinex.sf.server.services.user.NameAlreadyExistsException;
import com.jalvinex.sf.server.services.user.UserAccountRequestInfo;
import com.jalvinex.sf.server.services.user.UserConstants;
import com.jalvinex.sf.server.services.user.UserDO;
import com.jalvinex.sf.server.services.user.UserList;
import com.jalvinex.sf.server.services.user.UserListAlias;
import com.jalvinex.sf.server.services.user.UserListFilter;
import com.jalvinex.sf.server.services.user.UserRow;
import com.jalvinex.sf.server.services.user.UserStatus;
import com.jalvinex.sf.server.types.ProjectKey;
import com.jalvinex.sf.server.types.ProjectPath;
import com.jalvinex.sf.server.types.UserKey;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;

import javax.ejb.CreateException;
import javax.ejb.FinderException;

/**
 * Session bean behind {@link UserHelperLocal}: reads, creates and changes the user entities
 * ({@link UserLocal}) and lists users through {@link UserListQuery}.
 * <p>
 * Callers hand the account data of a new user in the order username, email, full name, company
 * name (see UserServiceImpl and UserRequestHelperBean). Passwords are stored as hashes
 * ({@link PasswordUtil}); {@link #setPassword(String, char[])} stores the given value as it is, so
 * its callers pass a hash (or the lock flag {@link UserConstants#LOCK_FLAG} that disables a
 * password). The internal users "system", "nobody" and "guest" are not counted against the user
 * limit of the license, which is checked before an account is created or activated.
 * <p>
 * User mails use the system templates "user_activation", "user_welcome", "user_forgot_password",
 * "user_email_verification", "user_password_warning" and "user_password_expired".
 */
public class UserHelperBean extends SfSessionBean {

    /**
     * Shared by all instances; only sendMail and sendEmailToUsers write to it, when a template is
     * disabled or a user cannot be mailed.
     */
    private static final Logger smLogger = Logger.getLogger(UserHelperBean.class);

    /**
     * The internal users, created by the user service at start.
     */
    private static final Set INTERNAL_USERS = new HashSet(Arrays.asList(new String[] {
        UserConstants.SYSTEM_USERNAME, UserConstants.NOBODY_USERNAME, UserConstants.GUEST_USERNAME }));

    /**
     * Usernames by user id, filled by getUserName.
     */
    private static final Map smUsernameCache = Collections.synchronizedMap(new HashMap());

    /**
     * Number of counted users by license type name; recomputed after userCountNeedsRefresh.
     */
    private static Map smUserCounts;

    /**
     * Names of the system mail templates passed to the messaging service; each one is used by
     * exactly one sending method of this bean.
     */
    private static final String TEMPLATE_ACTIVATION = "user_activation";
    private static final String TEMPLATE_WELCOME = "user_welcome";
    private static final String TEMPLATE_FORGOT_PASSWORD = "user_forgot_password";
    private static final String TEMPLATE_EMAIL_VERIFICATION = "user_email_verification";
    private static final String TEMPLATE_PASSWORD_WARNING = "user_password_warning";
    private static final String TEMPLATE_PASSWORD_EXPIRED = "user_password_expired";

    /**
     * The change of email waiting for verification, by username: the new address.
     */
    private static final Map smPendingEmails = Collections.synchronizedMap(new HashMap());

    /**
     * The lifecycle callbacks have nothing to do because the bean keeps no per-instance state;
     * everything shared lives in the static fields above.
     */
    public void ejbCreate() throws CreateException {
    }

    public void ejbActivate() {
    }

    public void ejbPassivate() {
    }

    public void ejbRemove() {
    }

    // ------------------------------------------------------------------
    // Entity access
    // ------------------------------------------------------------------

    private UserLocalHome getUserHome() {
        // Looked up on every call rather than kept in a field, so no per-instance state is needed.
        return UserUtil.localHome();
    }

    /**
     * @return the entity of the user with the given username
     * @throws InvalidUsernameException if there is no such user
     */
    private UserLocal getUserLocal(String username) throws InvalidUsernameException {
        // A null username is rejected with the same exception as an unknown one, so callers handle
        // both cases the same way.
        if (username == null) {
            throw new InvalidUsernameException(username);
        }
        try {
            // Exact lookup by the stored username; a case-insensitive match is found only through
            // getCanonicalUsernameFromUsernameIgnoreCase.
            return getUserHome().findByUsername(username);
        } catch (FinderException e) {
            // The FinderException is kept as the cause.
            throw new InvalidUsernameException(username, e);
        }
    }

    /**
     * @return the entity of the user with the given key
     * @throws NoSuchObjectException if there is no such user
     */
    private UserLocal getUserLocal(UserKey userKey) throws NoSuchObjectException {
        // A null key is reported as a missing object before the home is asked.
        if (userKey == null) {
            throw new NoSuchObjectException();
        }
        try {
            // The entity's primary key is the guid string of the key, so the lookup passes the
            // guid rather than the key object.
            return getUserHome().findByPrimaryKey(userKey.getGuid());
        } catch (FinderException e) {
            throw new NoSuchObjectException(userKey, e);
        }
    }

    /**
     * Copies a user entity into a data object.
     */
    private UserDO toUserData(UserLocal user) {
        // Builds a fresh data object from the entity's current values, so later changes to the
        // entity do not show in an earlier result; setUserData depends on this to compare the
        // state before and after a save.
        UserDO userData = new UserDO();
        userData.setUsername(user.getUsername());
        userData.setEmail(user.getEmail());
        userData.setAlternateEmail1(user.getAlternateEmail1());
        userData.setAlternateEmail2(user.getAlternateEmail2());
        userData.setAlternateEmail3(user.getAlternateEmail3());
        userData.setFullName(user.getFullName());
        userData.setCompanyName(user.getCompanyName());
        userData.setLocale(user.getLocale());
        userData.setTimeZone(user.getTimeZone());
        userData.setLastLogin(user.getLastLogin());
        userData.setPreviousLastLogin(user.getPreviousLastLogin());
        Integer loginCounter = user.getLoginCounter();
        // A stored null counter is reported as 0, so callers never see a missing value.
        userData.setLoginCounter(loginCounter == null ? 0 : loginCounter.intValue());
        userData.setIsSuperUser(user.getIsSuperUser());
        userData.setIsRestrictedUser(user.getIsRestrictedUser());
        userData.setIsEulaAccepted(user.getIsEulaAccepted());
        userData.setStatus(UserStatus.getInstance(user.getStatus()));
        // The stored license string is mapped back to the enum through toLicenseType; an unknown
        // or null value reads as ALM.
        userData.setLicenseType(toLicenseType(user.getLicenseType()));
        userData.setLastPasswordChange(user.getLastPasswordChange());
        userData.setDetail(user.getDetail());
        // Copies the entity metadata into the data object; the data object's key and version used
        // later by setUserData and saveUserData come from this copy.
        CoreUtil.copyMetaDataFromSfObject(userData, user);
        return userData;
    }

    private static LicenseType toLicenseType(String licenseType) {
        // Only the exact SCM string gives SCM; any other value, including null, gives ALM.
        // getUserCounts sorts rows by the same rule.
        return LicenseType.SCM.toString().equals(licenseType) ? LicenseType.SCM : LicenseType.ALM;
    }

    private UserDO modifyingUser() {
        // currentUserData fails with a runtime exception when there is no user session. In that
        // case null is returned, setUserData then skips its super user permission check, and touch
        // is handed null as the modifying user.
        try {
            return currentUserData();
        } catch (RuntimeException e) {
            // no session: the change is made by the system
            return null;
        }
    }

    // ------------------------------------------------------------------
    // Lookups
    // ------------------------------------------------------------------

    public String getCanonicalUsernameFromUsernameIgnoreCase(String username) throws InvalidUsernameException {
        // A null name fails at once with the same exception as a name that is not found.
        if (username == null) {
            throw new InvalidUsernameException(username);
        }
        // The query matches the name without regard to case, so "ADMIN" finds the stored "admin"
        // and the stored spelling is returned.
        UserListQuery query = new UserListQuery();
        query.addUsernameConditionIgnoreCase(username);
        UserList users = query.executeFindUsersQuery();
        if (users.isEmpty()) {
            // the internal users are not listed by the query
            try {
                // Falls back to an exact, case-sensitive lookup.
                return getUserLocal(username).getUsername();
            } catch (InvalidUsernameException e) {
                // The lookup failure is replaced by a new exception without the cause, the same as
                // when the name was null.
                throw new InvalidUsernameException(username);
            }
        }
        // When several stored names differ only in case, the first row of the query result is
        // returned.
        return ((UserRow) users.get(0)).getUsername();
    }

    public UserList listUsersByEmail(String email) {
        // Filters on the primary email only; listUsersByAllEmail also checks the alternate
        // addresses.
        UserListQuery query = new UserListQuery();
        query.addEmailCondition(email);
        return query.executeFindUsersQuery();
    }

    /**
     * Lists the users that have the address as their email or as one of their alternate emails.
     */
    public UserList listUsersByAllEmail(String email) {
        // Loads every user the list query returns and compares the addresses in memory, so the
        // work grows with the total number of users.
        UserList result = new UserList();
        if (email == null) {
            return result;
        }
        String lower = email.toLowerCase();
        UserList all = new UserListQuery().executeFindUsersQuery();
        for (Iterator i = all.iterator(); i.hasNext();) {
            UserRow row = (UserRow) i.next();
            if (lower.equals(lowerCase(row.getEmail())) || lower.equals(lowerCase(row.getAlternateEmail1()))
                    || lower.equals(lowerCase(row.getAlternateEmail2())) || lower.equals(lowerCase(row.getAlternateEmail3()))) {
                result.add(row);
            }
        }
        return result;
    }

    /**
     * Null-safe lower-casing; a null address stays null and never equals the lower-cased search
     * value.
     */
    private static String lowerCase(String s) {
        return s == null ? null : s.toLowerCase();
    }

    /**
     * Lists the users with the given usernames. The list query leaves deleted users out; with
     * includeDeleted the deleted users (whose stored username is "id$username") are added.
     */
    public UserList listUsersByUsernames(final String[] usernames, boolean includeDeleted) {
        // An empty or null array returns an empty list without running a query.
        if (usernames == null || usernames.length == 0) {
            return new UserList();
        }
        UserListQuery query = new UserListQuery();
        query.addUsernamesCondition(usernames);
        UserList users = query.executeFindUsersQuery();
        // Each requested name that the query did not return is looked up again, first as a live
        // entity by exact name and, if that fails, as deleted users.
        if (includeDeleted) {
            // Names that the query already returned are collected here so that they are not looked
            // up a second time.
            Set found = new HashSet();
            for (Iterator i = users.iterator(); i.hasNext();) {
                found.add(((UserRow) i.next()).getUsername());
            }
            for (int i = 0; i < usernames.length; i++) {
                if (!found.contains(usernames[i])) {
                    try {
                        // The exact finder can find an entity that the list query left out, and
                        // then that entity is added as a row built by toUserRow.
                        UserLocal user = getUserHome().findByUsername(usernames[i]);
                        users.add(toUserRow(user));
                    } catch (FinderException e) {
                        // not a user, or a deleted one, stored as "id$username"
                        Query deleted = UserList.getBaseQuery(new UserFields());
                        // Restricts the fallback query to rows flagged as deleted.
                        deleted.addWhere(new EqualityClause(deleted.getFieldElement(UserListAlias.DELETED),
                                QueryConstants.EQUAL, QueryConstants.BOOLEAN_TRUE));
                        try {
                            // Matches every deleted user whose stored name ends with the delimiter
                            // followed by the requested name, so all deleted accounts that once
                            // had that name are added.
                            deleted.addFilter(StringFilter.newEndsWithFilter(UserListFilter.USERNAME,
                                    UserConstants.DELETED_DELIMITER + usernames[i]));
                        } catch (SearchQuerySyntaxException se) {
                            // The filter is built here from a fixed kind and a requested name, so
                            // a syntax error is reported as a system failure and not as a checked
                            // exception.
                            throw new SfSystemException(se);
                        }
                        users.addAll((UserList) deleted.execute(new UserList()));
                    }
                }
            }
        }
        return users;
    }

    private UserRow toUserRow(UserLocal user) {
        // Builds a list row from an entity so that rows found by the exact finder have the same
        // shape as rows returned by the list query.
        UserRow row = new UserRow();
        row.setId(user.key());
        row.setUsername(user.getUsername());
        row.setEmail(user.getEmail());
        row.setAlternateEmail1(user.getAlternateEmail1());
        row.setAlternateEmail2(user.getAlternateEmail2());
        row.setAlternateEmail3(user.getAlternateEmail3());
        row.setDateCreated(user.getDateCreated());
        row.setFullName(user.getFullName());
        row.setCompanyName(user.getCompanyName());
        row.setIsSuperUser(Boolean.valueOf(user.getIsSuperUser()));
        row.setIsRestrictedUser(Boolean.valueOf(user.getIsRestrictedUser()));
        row.setStatus(user.getStatus());
        row.setIsEulaAccepted(Boolean.valueOf(user.getIsEulaAccepted()));
        row.setVersion(new Integer(user.getVersion()));
        row.setDeleted(Boolean.valueOf(user.getDeleted()));
        row.setLocale(user.getLocaleString());
        row.setPassword(user.getPassword());
        Date lastChange = user.getLastPasswordChange();
        // The password change time is turned from milliseconds into whole seconds; for example
        // 1,000,000,000,500 ms becomes 1,000,000,000. listUsersForPasswordValidityCheck compares
        // thresholds on the same seconds scale.
        row.setPasswordLastChangeDate(lastChange == null ? null : new Integer((int) (lastChange.getTime() / 1000)));
        row.setLicenseType(user.getLicenseType());
        row.setLastLogin(user.getLastLogin());
        return row;
    }

    /**
     * Returns every super user except deleted entities and the internal accounts, whatever their
     * status; getSiteAdmins and countActiveSuperUsers then filter on status.
     */
    public Collection getSuperUsers() {
        List result = new ArrayList();
        try {
            for (Iterator i = getUserHome().findByIsSuperUser(true).iterator(); i.hasNext();) {
                UserLocal user = (UserLocal) i.next();
                if (!user.getDeleted() && !INTERNAL_USERS.contains(user.getUsername())) {
                    result.add(toUserData(user));
                }
            }
        } catch (FinderException e) {
            // A finder failure here is unexpected and becomes an unchecked system exception.
            throw new SfSystemException(e);
        }
        return result;
    }

    /**
     * @return the active site administrators (super users)
     */
    public UserDO[] getSiteAdmins() {
        // Keeps only the super users whose status is ACTIVE, so pending or disabled administrators
        // are left out.
        List admins = new ArrayList();
        for (Iterator i = getSuperUsers().iterator(); i.hasNext();) {
            UserDO user = (UserDO) i.next();
            if (UserStatus.ACTIVE.equals(user.getStatus())) {
                admins.add(user);
            }
        }
        return (UserDO[]) admins.toArray(new UserDO[admins.size()]);
    }

    /**
     * Fails with InvalidUsernameException when no user has exactly this name.
     */
    public UserKey getUserKey(String username) throws InvalidUsernameException {
        return getUserLocal(username).key();
    }

    public UserDO getUserData(String username) throws InvalidUsernameException {
        return toUserData(getUserLocal(username));
    }

    public UserDO getUserDataForEmail(String email) throws InvalidUserEmailException {
        // Any user with the address can match, whatever its status; getActiveUserDataForEmail asks
        // the finder for active users only.
        return firstUser(findUsers(email, false), email);
    }

    public UserDO getActiveUserDataForEmail(String email) throws InvalidUserEmailException {
        return firstUser(findUsers(email, true), email);
    }

    private Collection findUsers(String email, boolean activeOnly) throws InvalidUserEmailException {
        try {
            // activeOnly chooses the finder; a finder failure is reported the same way as having
            // no user with the address.
            return activeOnly ? getUserHome().findActiveUsersByEmail(email) : getUserHome().findByEmail(email);
        } catch (FinderException e) {
            throw new InvalidUserEmailException(email);
        }
    }

    private UserDO firstUser(Collection users, String email) throws InvalidUserEmailException {
        // Returns the first entity that is not deleted, in the finder's order, so when several
        // live users share an address only one is returned.
        for (Iterator i = users.iterator(); i.hasNext();) {
            UserLocal user = (UserLocal) i.next();
            if (!user.getDeleted()) {
                return toUserData(user);
            }
        }
        // Reached when the collection is empty or every entry is deleted.
        throw new InvalidUserEmailException(email);
    }

    public UserDO getUserDataForFullnameAndEmail(String fullname, String email) throws InvalidUserEmailException {
        try {
            // Both the full name and the email must match; as with the other lookups by email,
            // deleted entities are skipped.
            return firstUser(getUserHome().findByFullnameAndEmail(fullname, email), email);
        } catch (FinderException e) {
            throw new InvalidUserEmailException(email);
        }
    }

    public UserDO getUserDataForFullname(String fullname) throws InvalidUsernameException {
        try {
            // Returns the first user with this full name that is not deleted; full names are not
            // unique, so the finder's order decides which one.
            for (Iterator i = getUserHome().findByFullname(fullname).iterator(); i.hasNext();) {
                UserLocal user = (UserLocal) i.next();
                if (!user.getDeleted()) {
                    return toUserData(user);
                }
            }
        } catch (FinderException e) {
            // The full name, not a username, is put into InvalidUsernameException, both here and
            // below.
            throw new InvalidUsernameException(fullname, e);
        }
        throw new InvalidUsernameException(fullname);
    }

    public String getUsername(String userId) throws NoSuchObjectException {
        // Goes through the cached lookup, so a name found once is not read from the entity again.
        return getUserName(new UserKey(userId));
    }

    /**
     * @return the usernames of the given user ids, in the same order; null for an unknown id
     */
    public String[] getUsernames(String[] userIds) {
        // The result has the same length as the input; each failed lookup leaves its place null
        // and the loop goes on with the next id.
        String[] usernames = new String[userIds.length];
        for (int i = 0; i < userIds.length; i++) {
            try {
                usernames[i] = getUsername(userIds[i]);
            } catch (NoSuchObjectException e) {
                usernames[i] = null;
            }
        }
        return usernames;
    }

    public UserDO getUserData(UserKey userKey) throws NoSuchObjectException {
        return toUserData(getUserLocal(userKey));
    }

    public String getUserName(UserKey userKey) throws NoSuchObjectException {
        // The cache is keyed by the guid string. The first call for an id reads the entity and
        // stores the name, and later calls use the stored name until it is removed.
        String username = (String) smUsernameCache.get(userKey.getGuid());
        if (username == null) {
            username = getUserNameWithoutCacheing(userKey);
            // Entries are removed when a username is changed, when a user is saved with status
            // REMOVED, or by clearUserCache.
            smUsernameCache.put(userKey.getGuid(), username);
        }
        return username;
    }

    public String getUserNameWithoutCacheing(UserKey userKey) throws NoSuchObjectException {
        // Always reads the entity, for callers that must not get a stale cached name.
        return getUserLocal(userKey).getUsername();
    }

    public UserDO getViewableUserData(String username) throws InvalidUsernameException {
        // Loads the entity first, so an unknown name fails before the visibility query runs.
        UserLocal user = getUserLocal(username);
        if (!isViewable(user)) {
            // A user that exists but is not visible gets the same exception as one that does not
            // exist, so a caller cannot tell the two apart.
            throw new InvalidUsernameException(username);
        }
        return toUserData(user);
    }

    public UserDO getViewableUserData(UserKey userKey) throws NoSuchObjectException {
        UserLocal user = getUserLocal(userKey);
        if (!isViewable(user)) {
            // The key variant reports a hidden user as a missing object.
            throw new NoSuchObjectException(userKey);
        }
        return toUserData(user);
    }

    /**
     * A user is viewable when the viewable-users query (which applies the hosted-mode visibility)
     * lists it; the internal users are always viewable.
     */
    private boolean isViewable(UserLocal user) {
        if (INTERNAL_USERS.contains(user.getUsername())) {
            return true;
        }
        // The constructor argument true puts the query into its viewable-users mode, which
        // executeViewableUsersQuery runs.
        UserListQuery query = new UserListQuery(true);
        // Restricts the query to this one user, so an empty result means the user is not visible.
        query.addIdCondition(user.getId());
        return !query.executeViewableUsersQuery().isEmpty();
    }

    // ------------------------------------------------------------------
    // Changes
    // ------------------------------------------------------------------

    /**
     * Saves the changes of a user. The last active super user can neither lose that right nor be
     * disabled or removed; a user that becomes counted (no longer a super user or removed) or is
     * given another license must fit into the user limit; only a super user may change another
     * user's super user right.
     */
    public void setUserData(UserDO userData) throws VersionMismatchException, NoSuchObjectException,
            LastSuperUserException, IllegalUserModificationException, UserLimitExceededException {
        // Fails with NoSuchObjectException before any check if the key does not name a user.
        UserLocal user = getUserLocal(userData.key());
        // Snapshot of the stored state taken before anything is written; the checks and the update
        // event compare against it.
        UserDO original = toUserData(user);
        boolean wasActiveSuperUser = original.getIsSuperUser() && UserStatus.ACTIVE.equals(original.getStatus());
        boolean staysActiveSuperUser = userData.getIsSuperUser() && UserStatus.ACTIVE.equals(userData.getStatus());
        // Example: the only active super user changes its own status to DISABLED.
        // wasActiveSuperUser is true, staysActiveSuperUser is false and the count is 1, so the
        // change is refused. With two active super users the count is 2 and the change goes
        // through.
        if (wasActiveSuperUser && !staysActiveSuperUser && countActiveSuperUsers() <= 1) {
            throw new LastSuperUserException(original.getUsername());
        }
        UserDO modifier = modifyingUser();
        // Only a change of the super user flag is checked. Without a session modifyingUser gives
        // null and the check is skipped.
        if (original.getIsSuperUser() != userData.getIsSuperUser() && modifier != null && !modifier.getIsSuperUser()) {
            throw new IllegalUserModificationException(original.getUsername());
        }
        // Counted users are those that are neither super users nor removed (see getUserCounts).
        UserStatus status = userData.getStatus() == null ? original.getStatus() : userData.getStatus();
        LicenseType license = userData.getLicenseType() == null ? original.getLicenseType() : userData.getLicenseType();
        boolean wasCounted = !original.getIsSuperUser() && !UserStatus.REMOVED.equals(original.getStatus());
        boolean counted = !userData.getIsSuperUser() && !UserStatus.REMOVED.equals(status);
        // A limit check is needed when the user becomes counted or changes its license while
        // counted. Example: an ALM user moved to SCM has wasCounted true but a different license,
        // so verifyCreateUser(SCM) runs; a super user demoted to a normal ALM user has wasCounted
        // false, so verifyCreateUser(ALM) runs.
        if (counted && !(wasCounted && license.equals(original.getLicenseType()))) {
            verifyCreateUser(license);
        }
        // Writes the fields only after every check has passed, so a refused change leaves the
        // entity untouched.
        saveUserData(user, userData);
        // Any saved change can move a user between the counted groups, so the cached counts are
        // dropped after every save.
        userCountNeedsRefresh();
        // The event carries the snapshot taken before the save and a fresh copy taken after it.
        UserEvent.notifyUpdate(original, toUserData(user));
    }

    public void setUserDataNoApproval(UserDO userData) throws VersionMismatchException, NoSuchObjectException {
        // Saves without the last-super-user, permission and user limit checks of setUserData; only
        // the version handling in saveUserData applies.
        UserLocal user = getUserLocal(userData.key());
        UserDO original = toUserData(user);
        saveUserData(user, userData);
        userCountNeedsRefresh();
        UserEvent.notifyUpdate(original, toUserData(user));
    }

    /**
     * Saves a change of username; only meant for test users.
     */
    public void changeUsernameForTestUserOnly(UserDO userData) throws VersionMismatchException, NoSuchObjectException {
        UserLocal user = getUserLocal(userData.key());
        UserDO original = toUserData(user);
        // touch comes before the new name is written, so the version the caller read is handed
        // over before any change.
        user.touch(modifyingUser(), userData.getVersion());
        // Drops the cached name so that getUserName reads the new one; the user counts are not
        // refreshed because a name change does not affect them.
        smUsernameCache.remove(user.getId());
        user.setUsername(userData.getUsername());
        UserEvent.notifyUpdate(original, toUserData(user));
    }

    private void saveUserData(UserLocal user, UserDO userData) throws VersionMismatchException {
        // touch comes first, before any field is written, and is given the modifying user, which
        // is null when there is no session.
        user.touch(modifyingUser(), userData.getVersion());
        // Emails, names, flags and detail are always copied, so a null in the data clears the
        // stored value.
        user.setEmail(userData.getEmail());
        user.setAlternateEmail1(userData.getAlternateEmail1());
        user.setAlternateEmail2(userData.getAlternateEmail2());
        user.setAlternateEmail3(userData.getAlternateEmail3());
        user.setFullName(userData.getFullName());
        user.setCompanyName(userData.getCompanyName());
        // Locale, time zone, status and license are only written when given, so a null keeps the
        // stored value.
        if (userData.getLocale() != null) {
            user.setLocale(userData.getLocale());
        }
        if (userData.getTimeZone() != null) {
            user.setTimeZone(userData.getTimeZone());
        }
        user.setIsSuperUser(userData.getIsSuperUser());
        user.setIsRestrictedUser(userData.getIsRestrictedUser());
        if (userData.getStatus() != null) {
            user.setStatus(userData.getStatus().toString());
        }
        if (userData.getLicenseType() != null) {
            user.setLicenseType(userData.getLicenseType().toString());
        }
        user.setDetail(userData.getDetail());
        // A removed user's cached name is dropped; other status changes leave the cache as it is.
        if (UserStatus.REMOVED.equals(userData.getStatus())) {
            smUsernameCache.remove(user.getId());
        }
    }

    private int countActiveSuperUsers() {
        // Counts the ACTIVE entries among getSuperUsers, so deleted, internal and inactive super
        // users are not counted.
        int count = 0;
        for (Iterator i = getSuperUsers().iterator(); i.hasNext();) {
            if (UserStatus.ACTIVE.equals(((UserDO) i.next()).getStatus())) {
                count++;
            }
        }
        return count;
    }

    /**
     * Keeps a new email address of the current user until it is verified: a verification code is
     * set and mailed to the new address.
     */
    public void setPendingEmail(String pendingEmail) throws InvalidUsernameException, NoPendingChangesException {
        // The change always applies to the user of the current session.
        UserDO current = currentUserData();
        if (current == null) {
            throw new InvalidUsernameException(null);
        }
        if (pendingEmail == null || pendingEmail.equalsIgnoreCase(current.getEmail())) {
            throw new NoPendingChangesException();
        }
        // The pending address is kept in a static map by username, shared by all bean instances; a
        // new call for the same user replaces the earlier address.
        smPendingEmails.put(current.getUsername(), pendingEmail);
        UserLocal user = getUserLocal(current.getUsername());
        // A new code replaces any earlier verification code on the entity.
        String code = newCode();
        user.setEmailVerificationCode(code);
        Map context = userContext(toUserData(user));
        // The context's "email" entry, which userContext filled with the current address, is
        // replaced by the pending one.
        context.put("email", pendingEmail);
        context.put("verificationCode", code);
        sendMail(toUserData(user), TEMPLATE_EMAIL_VERIFICATION, context);
    }

    public void updateLoginTime(String username) {
        try {
            UserLocal user = getUserLocal(username);
            // The old last login must be copied before it is overwritten; doing it in the other
            // order would lose it and store now twice.
            user.setPreviousLastLogin(user.getLastLogin());
            user.setLastLogin(new Date());
        } catch (InvalidUsernameException e) {
            // Unlike incrementLoginCounter, an unknown name here is treated as a system failure.
            throw new SfSystemException(e);
        }
    }

    // ------------------------------------------------------------------
    // Creation
    // ------------------------------------------------------------------

    /**
     * Creates the users of the given data objects (username, email, full name, company name,
     * locale, time zone, status, license type and flags are used) without a password.
     *
     * @return the created users
     */
    public List createUsers(List userDOs) {
        // Users are created one at a time; the first failure stops the loop and is rethrown as
        // SfSystemException naming that user.
        List created = new ArrayList();
        for (Iterator i = userDOs.iterator(); i.hasNext();) {
            UserDO data = (UserDO) i.next();
            try {
                // A null status becomes ACTIVE and a null license becomes ALM; no password is
                // passed and no mail is sent, unlike createUser.
                created.add(createUserReal(data.getUsername(), data.getEmail(), data.getFullName(), data.getCompanyName(),
                        data.getLocale(), data.getTimeZone(),
                        data.getStatus() == null ? UserStatus.ACTIVE : data.getStatus(),
                        data.getLicenseType() == null ? LicenseType.ALM : data.getLicenseType(),
                        data.getIsSuperUser(), data.getIsRestrictedUser(), null));
            } catch (Exception e) {
                throw new SfSystemException("Could not create user " + data.getUsername(), e);
            }
        }
        return created;
    }

    /**
     * Creates a user and mails the welcome message (an active user) or the activation code (a
     * pending user).
     */
    public UserAccountRequestInfo createUser(String username, String email, String fullName, String companyName,
            Locale locale, TimeZone timeZone, UserStatus status, LicenseType licenseType, boolean isSuperUser,
            boolean isRestrictedUser, char[] password)
            throws InvalidUsernameException, NameAlreadyExistsException, MessagingException, InvalidPasswordException,
            UserLimitExceededException {
        // The user is created before any mail is sent, so a failing mail does not prevent the
        // creation.
        UserDO user = createUserReal(username, email, fullName, companyName, locale, timeZone, status, licenseType,
                isSuperUser, isRestrictedUser, password);
        // Only PENDING gets the activation code; any other status, including null, which
        // createUserEntity stores as ACTIVE, gets the welcome mail.
        if (UserStatus.PENDING.equals(status)) {
            sendActivationCodeEmail(username);
        } else {
            sendWelcomeEmail(username);
        }
        return new UserAccountRequestInfo(user);
    }

    public void verifyCreateUser(LicenseType licenseType) throws UserLimitExceededException {
        // Checks room for one more user of this license type.
        verifyCreateMultipleUser(licenseType, 1);
    }

    public void verifyCreateMultipleUser(LicenseType licenseType, int numberOfUsers) throws UserLimitExceededException {
        // Example: the SCM limit is 10 and 9 SCM users are counted, so one more fits (10 <= 10)
        // and two do not (11 > 10).
        if (!canCreateUser(licenseType, numberOfUsers)) {
            throw new UserLimitExceededException("The user limit of the license (" + licenseType + ") is reached.");
        }
    }

    /**
     * @return for each of the given users, whether it can have the license type without exceeding
     * the user limit (username to Boolean)
     */
    public Map getLicenseStatusAfterLicenseChange(List usernames, LicenseType licenseType) throws InvalidUsernameException {
        Map result = new HashMap();
        // The free places are counted once at the start and shared by the whole list in order.
        int free = getUserLimit(licenseType) - getCount(licenseType);
        for (Iterator i = usernames.iterator(); i.hasNext();) {
            String username = (String) i.next();
            UserLocal user = getUserLocal(username);
            // Users that already have this license, and super users, are never counted against it,
            // so they are allowed without using up a free place.
            if (licenseType.toString().equals(user.getLicenseType()) || user.getIsSuperUser()) {
                result.put(username, Boolean.TRUE);
            } else if (free > 0) {
                result.put(username, Boolean.TRUE);
                free--;
            } else {
                result.put(username, Boolean.FALSE);
            }
        }
        return result;
    }

    /**
     * @return the license types a user can be given: its current one and those that have room
     */
    public Set getValidUserLicenseTypes(LicenseType currentLicense) {
        // LinkedHashSet keeps the current license first and adds each type only once.
        Set types = new LinkedHashSet();
        if (currentLicense != null) {
            types.add(currentLicense);
        }
        LicenseType[] all = {LicenseType.ALM, LicenseType.SCM };
        for (int i = 0; i < all.length; i++) {
            // A type is offered only if one more user of that type fits; the current license is
            // offered even when its limit is reached.
            if (canCreateUser(all[i])) {
                types.add(all[i]);
            }
        }
        return types;
    }

    public void verifyUserLimit(boolean isSuperUser) throws UserLimitExceededException {
        // Checks room for one more user.
        verifyUserLimit(isSuperUser, 1);
    }

    /**
     * Checks that the given number of users fits into the user limits of the license; super users
     * are not counted.
     */
    public void verifyUserLimit(boolean isSuperUser, int numberOfUsers) throws UserLimitExceededException {
        // Super users are not counted, so there is nothing to check for them.
        if (isSuperUser) {
            return;
        }
        // Compares the totals over both license types. Example: ALM limit 5 with 5 used and SCM
        // limit 5 with 3 used gives 8 + 1 <= 10, so the check passes even though ALM is full.
        if (getCount(LicenseType.ALM) + getCount(LicenseType.SCM) + numberOfUsers
                > getUserLimit(LicenseType.ALM) + getUserLimit(LicenseType.SCM)) {
            throw new UserLimitExceededException("The user limit of the license is reached.");
        }
    }

    public boolean canCreateUser(LicenseType licenseType) {
        return canCreateUser(licenseType, 1);
    }

    public boolean canCreateUser(LicenseType licenseType, int numberOfUsers) {
        // True when the counted users of this type plus the new ones stay at or below the limit;
        // canCreateUser(type, 0) is false when the count is already over the limit.
        return getCount(licenseType) + numberOfUsers <= getUserLimit(licenseType);
    }

    private int getUserLimit(LicenseType licenseType) {
        // The limit map from LicenseControl is keyed by the license type's string form.
        Integer limit = (Integer) LicenseControl.getInstance().getUserLimit().get(licenseType.toString());
        // A type missing from the limit map has a limit of 0, so no counted user of that type can
        // be created.
        return limit == null ? 0 : limit.intValue();
    }

    private int getCount(LicenseType licenseType) {
        // Counts only the given type; a type that is neither ALM nor SCM counts 0.
        return getUserCount(LicenseType.ALM.equals(licenseType), LicenseType.SCM.equals(licenseType));
    }

    /**
     * Creates a user. An active non-super user must fit into the user limit of its license type. A
     * password is hashed before it is stored.
     */
    public UserDO createUserReal(String username, String email, String fullName, String companyName, Locale locale,
            TimeZone timeZone, UserStatus status, LicenseType licenseType, boolean isSuperUser, boolean isRestrictedUser,
            char[] password)
            throws InvalidUsernameException, NameAlreadyExistsException, MessagingException, InvalidPasswordException,
            UserLimitExceededException {
        // The name must be non-empty, at most MAX_USERNAME_LENGTH characters and accepted by
        // CoreUtil.isNameValid; this is checked before the password and before the name is looked
        // up.
        if (username == null || username.length() == 0 || username.length() > UserConstants.MAX_USERNAME_LENGTH
                || !CoreUtil.isNameValid(username)) {
            throw new InvalidUsernameException(username);
        }
        // The password rules are checked on the clear text before it is hashed; a null password
        // skips the check and the user is created without one.
        if (password != null && !PasswordUtil.isValidPassword(new String(password))) {
            throw new InvalidPasswordException();
        }
        String passwordHash = password == null ? null : PasswordUtil.generatePasswordHash(password);
        // A null activation code makes createUserEntity generate a new one.
        return createUserEntity(username, email, fullName, companyName, locale, timeZone, status, licenseType,
                isSuperUser, isRestrictedUser, null, passwordHash);
    }

    /**
     * Creates an internal user (system, nobody, guest): active, without password, not counted.
     */
    public UserDO createSystemUser(String username, String email, String fullName, boolean isSuperUser,
                                   boolean isRestrictedUser) {
        // Skips the name availability and user limit checks and the count refresh that
        // createUserEntity does; the user is created with a null company name and no activation
        // code.
        try {
            UserLocal user = getUserHome().create(username, email, fullName, null, Locale.getDefault(),
                    TimeZone.getDefault(), isSuperUser, isRestrictedUser, UserStatus.ACTIVE.toString(),
                    LicenseType.ALM.toString(), null);
            // Internal users have the EULA marked as accepted at creation.
            user.setIsEulaAccepted(true);
            UserDO userData = toUserData(user);
            UserEvent.notifyCreate(userData);
            return userData;
        } catch (CreateException e) {
            // Any create failure, such as a name that is already taken, becomes an unchecked
            // system exception.
            throw new SfSystemException(e);
        }
    }

    /**
     * Creates the user of an approved user request: the request holds the password hash, and the
     * comment of the approver is mailed with the activation code.
     */
    public UserDO createUserFromRequest(String username, String email, String fullName, String companyName,
            Locale locale, TimeZone timeZone, UserStatus status, LicenseType licenseType, boolean isSuperUser,
            boolean isRestrictedUser, String passwordHash, String comment)
            throws NameAlreadyExistsException, UserLimitExceededException {
        // The activation code is generated here and stored with the entity, so the mail below can
        // read it back from the entity.
        UserDO user = createUserEntity(username, email, fullName, companyName, locale, timeZone, status, licenseType,
                isSuperUser, isRestrictedUser, newCode(), passwordHash);
        try {
            // Reads the new entity back by name to get its stored activation code.
            UserLocal userLocal = getUserLocal(username);
            Map context = userContext(user);
            context.put("activationCode", userLocal.getActivationCode());
            // The approver's comment is added to the mail context; a null comment is put in as it
            // is.
            context.put("comment", comment);
            sendMail(user, TEMPLATE_ACTIVATION, context);
        } catch (InvalidUsernameException e) {
            throw new SfSystemException(e);
        }
        return user;
    }

    private UserDO createUserEntity(String username, String email, String fullName, String companyName, Locale locale,
            TimeZone timeZone, UserStatus status, LicenseType licenseType, boolean isSuperUser, boolean isRestrictedUser,
            String activationCode, String passwordHash) throws NameAlreadyExistsException, UserLimitExceededException {
        // Rejects a name that is taken, also when the stored name differs only in case or belongs
        // to a deleted user, before the limit check or the create.
        if (!usernameAvailable(username)) {
            throw new NameAlreadyExistsException(username);
        }
        LicenseType license = licenseType == null ? LicenseType.ALM : licenseType;
        // Super users and users created as REMOVED are not counted, so no limit check is needed
        // for them; a PENDING user is checked like an active one.
        if (!isSuperUser && !UserStatus.REMOVED.equals(status)) {
            verifyCreateUser(license);
        }
        ConfigurationDO config = ServiceUtil.getConfigurationService().getConfiguration();
        try {
            // A null locale takes the system default from the configuration, a null time zone
            // takes the JVM default and a null status becomes ACTIVE.
            UserLocal user = getUserHome().create(username, email, fullName, companyName,
                    locale == null ? config.getSystemDefaultLocale() : locale,
                    timeZone == null ? TimeZone.getDefault() : timeZone, isSuperUser, isRestrictedUser,
                    (status == null ? UserStatus.ACTIVE : status).toString(), license.toString(),
                    activationCode == null ? newCode() : activationCode);
            // The password is set after create; a null hash leaves the user without a password.
            user.setPassword(passwordHash);
            // A new user starts with no failed logins.
            user.setLoginCounter(new Integer(0));
            if (passwordHash != null) {
                try {
                    // A password history is started only when a password is set.
                    getPasswordHistoryHelper().createPasswordHistoryForUser(username, passwordHash);
                } catch (NoSuchObjectException e) {
                    throw new SfSystemException(e);
                }
            }
            UserDO userData = toUserData(user);
            // The counts are dropped before the create event is fired.
            userCountNeedsRefresh();
            UserEvent.notifyCreate(userData);
            return userData;
        } catch (CreateException e) {
            // Create failures become unchecked system exceptions; the name and limit checks above
            // have already run by then.
            throw new SfSystemException(e);
        }
    }

    private PasswordHistoryHelperLocal getPasswordHistoryHelper() {
        try {
            // Creates a new helper bean instance on each call; the callers use it only for the
            // call they make.
            return PasswordHistoryHelperUtil.localHome().create();
        } catch (CreateException e) {
            throw new SfSystemException(e);
        }
    }

    private static String newCode() {
        // Codes are new GUIDs, so each call gives a different code.
        return GuidGenerator.newGuid();
    }

    // ------------------------------------------------------------------
    // Mails
    // ------------------------------------------------------------------

    private Map userContext(UserDO user) {
        // The common mail context; each sender adds its own entries, and setPendingEmail replaces
        // "email".
        Map context = new HashMap();
        context.put("username", user.getUsername());
        context.put("fullName", user.getFullName());
        context.put("email", user.getEmail());
        // rootUrl is read from the configuration on every call, so a changed root URL shows in the
        // next mail.
        context.put("rootUrl", ServiceUtil.getConfigurationService().getConfiguration().getRootUrl());
        return context;
    }

    private void sendMail(UserDO user, String template, Map context) {
        try {
            // The user passed in decides the recipient; this method does not look the user up
            // again.
            ServiceUtil.getMessagingService().sendTemplatedSystemEmail(user, template, context);
        } catch (TemplateDisabledException e) {
            // A disabled template is logged and ignored, so the calling operation, such as
            // creating a user, still succeeds.
            smLogger.info("Template disabled, no mail sent: " + template);
        }
    }

    public void sendActivationCodeEmail(String username) throws InvalidUsernameException, MessagingException {
        UserLocal user = getUserLocal(username);
        // Mails the code that is stored on the entity.
        sendActivationCodeEmail(username, user.getActivationCode());
    }

    public void sendActivationCodeEmail(String username, String activationCode)
            throws InvalidUsernameException, MessagingException {
        // Re-reads the user by name, so an unknown name fails before the mail is built.
        UserDO user = getUserData(username);
        Map context = userContext(user);
        context.put("activationCode", activationCode);
        sendMail(user, TEMPLATE_ACTIVATION, context);
    }

    public void sendWelcomeEmail(String username) throws InvalidUsernameException, MessagingException {
        UserDO user = getUserData(username);
        sendMail(user, TEMPLATE_WELCOME, userContext(user));
    }

    /**
     * Mails a plain text message from the site to each user of the list.
     */
    public void sendEmailToUsers(String subject, String message, UserList commandLineUserList) {
        ConfigurationDO config = ServiceUtil.getConfigurationService().getConfiguration();
        // The system sender name and address are read once and used for every mail of this call.
        EmailSource source = new EmailSource(config.getSystemEmailName(), config.getSystemEmail());
        MessagingService messaging = ServiceUtil.getMessagingService();
        for (Iterator i = commandLineUserList.iterator(); i.hasNext();) {
            UserRow row = (UserRow) i.next();
            try {
                // Each row is looked up again by username; the message is built with null for its
                // last two fields.
                messaging.sendUserEmail(getUserData(row.getUsername()), new TextMessage(subject, message, null, null), source);
            } catch (Exception e) {
                // A failure for one user is logged and the loop goes on with the next one.
                smLogger.warn("Could not mail " + row.getUsername(), e);
            }
        }
    }

    /**
     * Sets a new activation code for the user and mails it, so that the user can set a new
     * password.
     */
    public void forgotPassword(String username) throws InvalidUsernameException {
        UserLocal user = getUserLocal(username);
        String code = newCode();
        // The new code overwrites the stored activation code, so an earlier code sent to the user
        // no longer matches the stored one.
        user.setActivationCode(code);
        UserDO userData = toUserData(user);
        Map context = userContext(userData);
        context.put("activationCode", code);
        sendMail(userData, TEMPLATE_FORGOT_PASSWORD, context);
    }

    public void forgotPassword(UserKey userKey) throws NoSuchObjectException {
        try {
            // Resolves the key to a name and goes through the name variant; a name that cannot be
            // found is reported as a missing object for the key.
            forgotPassword(getUserLocal(userKey).getUsername());
        } catch (InvalidUsernameException e) {
            throw new NoSuchObjectException(userKey, e);
        }
    }

    public void setActivationCode(String username, String activationCode) throws InvalidUsernameException {
        // Stores the code as given, including null, without sending a mail.
        getUserLocal(username).setActivationCode(activationCode);
    }

    public String getActivationCode(String userId) throws InvalidUsernameException {
        // Despite the parameter name, the value is looked up as a username.
        return getUserLocal(userId).getActivationCode();
    }

    /**
     * Sets a new email verification code and mails it to the user's address; without an old email
     * (null) it clears the code and mails nothing.
     */
    public void setEmailVerificationCode(String username, String oldEmail) throws InvalidUsernameException {
        UserLocal user = getUserLocal(username);
        if (oldEmail == null) {
            user.setEmailVerificationCode(null);
            return;
        }
        String code = newCode();
        user.setEmailVerificationCode(code);
        UserDO userData = toUserData(user);
        Map context = userContext(userData);
        // The context carries the old address under "oldEmail" alongside the common entries.
        context.put("oldEmail", oldEmail);
        context.put("verificationCode", code);
        sendMail(userData, TEMPLATE_EMAIL_VERIFICATION, context);
    }

    public String getEmailVerificationCode(String userId) throws InvalidUsernameException {
        // Despite the parameter name, the value is looked up as a username.
        return getUserLocal(userId).getEmailVerificationCode();
    }

    public void sendWarningMessage(UserDO sfUser, int expiryLength) {
        Map context = userContext(sfUser);
        // The number of days is given to the template as "days".
        context.put("days", new Integer(expiryLength));
        sendMail(sfUser, TEMPLATE_PASSWORD_WARNING, context);
    }

    public void sendExpiryMessage(UserDO sfUser) {
        sendMail(sfUser, TEMPLATE_PASSWORD_EXPIRED, userContext(sfUser));
    }

    // ------------------------------------------------------------------
    // Passwords and logins
    // ------------------------------------------------------------------

    public String getPassword(String username) throws InvalidUsernameException {
        // Returns the stored value, which is a hash, the lock flag or null, never the clear text.
        return getUserLocal(username).getPassword();
    }

    /**
     * Stores the given password value as it is (a hash, or the lock flag) and records the change.
     */
    public void setPassword(String username, char[] password) throws InvalidUsernameException {
        UserLocal user = getUserLocal(username);
        // The char array is turned into a String and stored as it is; no hashing takes place here.
        String value = password == null ? null : new String(password);
        user.setPassword(value);
        // Setting the lock flag neither records a change date nor touches the history, so locking
        // does not reset the expiry.
        if (!UserConstants.LOCK_FLAG.equals(value)) {
            user.setLastPasswordChange(new Date());
            try {
                PasswordHistoryHelperLocal history = getPasswordHistoryHelper();
                // Updates an existing history entry or creates one for a user that has none yet.
                if (history.isUserInHistory(username)) {
                    history.setNewPassword(username, value);
                } else {
                    history.createPasswordHistoryForUser(username, value);
                }
            } catch (NoSuchObjectException e) {
                throw new SfSystemException(e);
            }
        }
    }

    /**
     * Dates the last password change back, so that the password counts as expired.
     */
    public void expirePassword(String username) throws InvalidUsernameException {
        // Date(0) is the time value checkUserPasswordExpiryMode treats as expired, and it lies
        // before any threshold of listUsersForPasswordValidityCheck.
        getUserLocal(username).setLastPasswordChange(new Date(0));
    }

    public void setIsEulaAccepted(String username, boolean isEulaAccepted) throws InvalidUsernameException {
        // Stored as given, for true and false alike.
        getUserLocal(username).setIsEulaAccepted(isEulaAccepted);
    }

    /**
     * @return null if the user may log in as far as the password expiry goes; the status
     * "Removed" for a removed user; "Hard" or "Soft" (as the configured disable type of the user's
     * kind) for a user whose password is disabled, was expired by expirePassword or, with password
     * security on, is older than the expiry period
     */
    public String checkUserPasswordExpiryMode(String username) {
        UserLocal user;
        try {
            // An unknown user gets null here; this check does not stop an unknown user.
            user = getUserLocal(username);
        } catch (InvalidUsernameException e) {
            return null;
        }
        // Removed users are reported before the internal-user check, so a removed internal user
        // still gets "Removed".
        if (UserStatus.REMOVED.toString().equals(user.getStatus())) {
            return UserStatus.REMOVED.toString();
        }
        // Internal users never expire.
        if (INTERNAL_USERS.contains(username)) {
            return null;
        }
        ConfigurationDO config = ServiceUtil.getConfigurationService().getConfiguration();
        Date lastChange = user.getLastPasswordChange();
        // expirePassword dates the last change back to 0
        boolean expired = UserConstants.LOCK_FLAG.equals(user.getPassword())
                || (lastChange != null && lastChange.getTime() == 0);
        // The age check runs only when security is on, the period is positive and a change date
        // exists, so a period of 0 turns age expiry off.
        if (!expired && config.getRequirePasswordSecurity() && config.getPasswordExpiryPeriod() > 0
                && user.getLastPasswordChange() != null) {
            long age = System.currentTimeMillis() - user.getLastPasswordChange().getTime();
            // The long constant makes the product a long; for example 90 days gives 7,776,000,000
            // ms, which does not fit in an int. A password changed 91 days ago is older than that
            // and counts as expired.
            expired = age > config.getPasswordExpiryPeriod() * 86400000L;
        }
        if (!expired) {
            return null;
        }
        // The disable type is chosen by the restricted flag of the user.
        String disableType = user.getIsRestrictedUser() ? config.getDisableTypeRestricted()
                : config.getDisableTypeUnrestricted();
        // Only the value "hard", compared without regard to case, gives EXPIRE_HARD; any other
        // value, including null, gives EXPIRE_SOFT.
        return "hard".equalsIgnoreCase(disableType) ? UserConstants.EXPIRE_HARD : UserConstants.EXPIRE_SOFT;
    }

    /**
     * Lists the users (internal users left out) whose last password change is at or before the
     * given time (seconds since 1970). With warnOrExpired, the active users whose password is not
     * yet disabled; otherwise the users whose password is disabled, and with disabled those not yet
     * disabled, without it those not yet removed. The rows carry passwordLastChangeDate.
     */
    public UserList listUsersForPasswordValidityCheck(int daysUntilExpiry, boolean expired, boolean locked) {
        UserList result = new UserList();
        // Loads every listed user and reads each entity again to see its password and change date.
        UserList all = new UserListQuery().executeFindUsersQuery();
        for (Iterator i = all.iterator(); i.hasNext();) {
            UserRow row = (UserRow) i.next();
            UserLocal user;
            try {
                user = getUserHome().findByPrimaryKey(row.getId().getGuid());
            } catch (FinderException e) {
                // A row whose entity cannot be found is skipped.
                continue;
            }
            Date lastChange = user.getLastPasswordChange();
            // The threshold is compared with the change time in seconds. Example: with
            // 1,000,000,000 a change at second 999,999,000 is kept and one at 1,000,000,500 is
            // skipped; users with no change date are always skipped.
            if (lastChange == null || lastChange.getTime() / 1000 > daysUntilExpiry) {
                continue;
            }
            boolean passwordDisabled = UserConstants.LOCK_FLAG.equals(user.getPassword());
            boolean take;
            // expired takes precedence over locked; when it is set, locked is not looked at.
            if (expired) {
                // With expired, only ACTIVE users whose password is not the lock flag are taken.
                take = UserStatus.ACTIVE.toString().equals(user.getStatus()) && !passwordDisabled;
            } else if (locked) {
                // With locked, users whose password is the lock flag and whose status is neither
                // DISABLED nor REMOVED are taken.
                take = passwordDisabled && !UserStatus.DISABLED.toString().equals(user.getStatus())
                        && !UserStatus.REMOVED.toString().equals(user.getStatus());
            } else {
                // With neither flag, locked-out users that are not REMOVED are taken, disabled
                // ones included.
                take = passwordDisabled && !UserStatus.REMOVED.toString().equals(user.getStatus());
            }
            if (take) {
                // The rows are built by toUserRow, so they carry passwordLastChangeDate in
                // seconds.
                result.add(toUserRow(user));
            }
        }
        return result;
    }

    /**
     * @return the number of failed logins of the user, after counting one more
     */
    public int incrementLoginCounter(String username) {
        try {
            UserLocal user = getUserLocal(username);
            Integer counter = user.getLoginCounter();
            // A null counter counts as 0, so the first failure stores 1; for example a stored 2
            // becomes 3.
            int value = (counter == null ? 0 : counter.intValue()) + 1;
            user.setLoginCounter(new Integer(value));
            return value;
        } catch (InvalidUsernameException e) {
            // An unknown user counts nothing and gets 0, so failed logins for unknown names leave
            // no trace.
            return 0;
        }
    }

    public void resetLoginCounter(String username) {
        try {
            // Unlike incrementLoginCounter, an unknown name here is a system failure.
            getUserLocal(username).setLoginCounter(new Integer(0));
        } catch (InvalidUsernameException e) {
            throw new SfSystemException(e);
        }
    }

    public boolean isUserInternal(String username) {
        // Only the three fixed internal names match, by exact spelling.
        return INTERNAL_USERS.contains(username);
    }

    /**
     * A user is locked when password security is on and its failed logins have passed the
     * configured limit (any failed login with a limit of 0).
     */
    public boolean isUserLocked(String username) {
        ConfigurationDO config = ServiceUtil.getConfigurationService().getConfiguration();
        // With password security off, and for internal users, nobody is locked.
        if (!config.getRequirePasswordSecurity() || isUserInternal(username)) {
            return false;
        }
        try {
            Integer counter = getUserLocal(username).getLoginCounter();
            int failed = counter == null ? 0 : counter.intValue();
            int limit = config.getLoginAttemptLock();
            // Example: with a limit of 3, three failures do not lock and a fourth does; with a
            // limit of 0 the first failure locks.
            return limit == 0 ? failed > 0 : failed > limit;
        } catch (InvalidUsernameException e) {
            // An unknown user is reported as not locked.
            return false;
        }
    }

    // ------------------------------------------------------------------
    // Lists and counts
    // ------------------------------------------------------------------

    public boolean userExists(String username) {
        try {
            // Exact, case-sensitive match only; usernameAvailable adds the case-insensitive check.
            getUserHome().findByUsername(username);
            return true;
        } catch (FinderException e) {
            return false;
        }
    }

    /**
     * Finds the users whose field searchField (a text field of the user list, such as "username",
     * "fullName" or "email") contains pattern, limited to the members of the project if one is
     * given.
     */
    public UserList findUsers(String searchField, String pattern, ProjectPath projectPath) {
        UserListQuery query = new UserListQuery();
        if (projectPath != null) {
            // Resolves the project path to its key and limits the result to members of that
            // project.
            query.addProjectMember(ServiceUtil.getCoreService().getProjectKey(projectPath).getGuid());
        }
        try {
            // The field name is resolved to a string filter of the user list; an unknown name or a
            // bad pattern becomes an unchecked system exception.
            query.addFilter(StringFilter.newContainsFilter(new UserListFilter().getStringFilterable(searchField), pattern));
        } catch (NoSuchFilterException e) {
            throw new SfSystemException(e);
        } catch (SearchQuerySyntaxException e) {
            throw new SfSystemException(e);
        }
        return query.executeFindUsersQuery();
    }

    public UserList listUsers(Filter filter) throws SearchQuerySyntaxException {
        UserListQuery query = new UserListQuery();
        query.addFilter(filter);
        return query.executeFindUsersQuery();
    }

    public UserList listNonSuperUsers(Filter filter) throws SearchQuerySyntaxException {
        UserListQuery query = new UserListQuery();
        // Limits the list to users whose super user flag is false.
        query.addSuperUserCondition(com.jalvinex.sf.server.common.querygenerator.QueryConstants.BOOLEAN_FALSE);
        query.addFilter(filter);
        return query.executeFindUsersQuery();
    }

    public UserList listUsers(Filter filter, int maxResults) throws SearchQuerySyntaxException {
        UserListQuery query = new UserListQuery();
        query.addFilter(filter);
        // Starts at the first row and returns at most maxResults rows.
        return query.executeFindUsersQuery(0, maxResults);
    }

    public UserList listNonProjectMembers(Filter filter, int maxResults, ProjectKey projectKey)
            throws SearchQuerySyntaxException {
        UserListQuery query = new UserListQuery();
        // Users that are not members of the project and not removed, at most maxResults of them.
        query.addNonProjectMember(projectKey.getGuid());
        query.addNotStatus(UserStatus.REMOVED.toString());
        query.addFilter(filter);
        return query.executeFindUsersQuery(0, maxResults);
    }

    public UserList listUsersByIds(String[] userIds) {
        // Null or empty input returns an empty list without running a query.
        if (userIds == null || userIds.length == 0) {
            return new UserList();
        }
        UserListQuery query = new UserListQuery();
        query.addInIds(userIds);
        return query.executeFindUsersQuery();
    }

    public Map getUserIdToFullnameMap(String[] userIds) {
        Map map = new HashMap();
        for (Iterator i = listUsersByIds(userIds).iterator(); i.hasNext();) {
            UserRow row = (UserRow) i.next();
            // The map is keyed by the guid string; ids that match no listed user have no entry.
            map.put(row.getId().getGuid(), row.getFullName());
        }
        return map;
    }

    public Map getUserIdToUsernameMap(String[] userIds) {
        Map map = new HashMap();
        for (Iterator i = listUsersByIds(userIds).iterator(); i.hasNext();) {
            UserRow row = (UserRow) i.next();
            // Same keys as getUserIdToFullnameMap, with usernames as values.
            map.put(row.getId().getGuid(), row.getUsername());
        }
        return map;
    }

    /**
     * @return the number of users that count against the license
     */
    public int getUserCount() {
        // The total of both license types.
        return getUserCount(true, true);
    }

    /**
     * Counts the users that count against the license (not removed, not internal, not super
     * users) of the ALM license type, the SCM license type, or both.
     *
     * @param countAlm whether users of the ALM license are counted
     * @param countScm whether users of the SCM license are counted
     */
    public int getUserCount(boolean countAlm, boolean countScm) {
        Map counts = getUserCounts();
        int count = 0;
        if (countAlm) {
            // getUserCounts always stores both keys, so the lookups here are never null.
            count += ((Integer) counts.get(LicenseType.ALM.toString())).intValue();
        }
        if (countScm) {
            count += ((Integer) counts.get(LicenseType.SCM.toString())).intValue();
        }
        return count;
    }

    /**
     * static synchronized locks on the class, the same lock userCountNeedsRefresh takes, so a
     * rebuild and a reset never run at the same time.
     */
    private static synchronized Map getUserCounts() {
        if (smUserCounts == null) {
            int alm = 0;
            int scm = 0;
            UserListQuery query = new UserListQuery();
            query.addNotStatus(UserStatus.REMOVED.toString());
            for (Iterator i = query.executeFindUsersQuery().iterator(); i.hasNext();) {
                UserRow row = (UserRow) i.next();
                // Super users are not counted.
                if (Boolean.TRUE.equals(row.getIsSuperUser())) {
                    continue;
                }
                // Any license other than SCM, including null, is counted as ALM, which is the same
                // rule as toLicenseType.
                if (LicenseType.SCM.toString().equals(row.getLicenseType())) {
                    scm++;
                } else {
                    alm++;
                }
            }
            Map counts = new HashMap();
            counts.put(LicenseType.ALM.toString(), new Integer(alm));
            counts.put(LicenseType.SCM.toString(), new Integer(scm));
            // The map is built fully before it is stored, so other callers see either the old map
            // or the complete new one.
            smUserCounts = counts;
        }
        return smUserCounts;
    }

    public void userCountNeedsRefresh() {
        // Takes the same class lock as getUserCounts; the next count rebuilds the map from the
        // database.
        synchronized (UserHelperBean.class) {
            smUserCounts = null;
        }
        // Also tells the license control to recalculate its user limit.
        LicenseControl.getInstance().markNeedToCalculateUserLimit();
    }

    public UserList listNonRemovedUsers(Filter filter) throws SearchQuerySyntaxException {
        UserListQuery query = new UserListQuery();
        query.addNotStatus(UserStatus.REMOVED.toString());
        query.addFilter(filter);
        return query.executeFindUsersQuery();
    }

    /**
     * Paged variant: skips firstResult rows and returns at most maxResults of the rest.
     */
    public UserList listNonRemovedUsers(Filter filter, int firstResult, int maxResults) throws SearchQuerySyntaxException {
        UserListQuery query = new UserListQuery();
        query.addNotStatus(UserStatus.REMOVED.toString());
        query.addFilter(filter);
        return query.executeFindUsersQuery(firstResult, maxResults);
    }

    public long countUsers(Filter filter) throws SearchQuerySyntaxException {
        // The count is done by a query rather than by loading the rows.
        return new UserListQuery().executeUserCountQuery(filter);
    }

    public long countNonProjectMembers(Filter filter, ProjectKey projectKey) throws SearchQuerySyntaxException {
        // Loads every matching row and counts them, so the cost grows with the number of matching
        // users.
        return listNonProjectMembers(filter, Integer.MAX_VALUE, projectKey).size();
    }

    public UserList listActiveUsers(Filter filter) throws SearchQuerySyntaxException {
        UserListQuery query = new UserListQuery();
        // Only users whose status is ACTIVE.
        query.addStatus(UserStatus.ACTIVE.toString());
        query.addFilter(filter);
        return query.executeFindUsersQuery();
    }

    public UserList listActiveUsers(Filter filter, int firstResult, int maxResults) throws SearchQuerySyntaxException {
        UserListQuery query = new UserListQuery();
        query.addStatus(UserStatus.ACTIVE.toString());
        query.addFilter(filter);
        return query.executeFindUsersQuery(firstResult, maxResults);
    }

    public DetailedUserList listViewableUsers(Filter filter) throws SearchQuerySyntaxException {
        // Runs in viewable-users mode, the same query isViewable uses for a single user.
        UserListQuery query = new UserListQuery(true);
        query.addFilter(filter);
        return query.executeViewableUsersQuery();
    }

    /**
     * @return true if no user (deleted users included, whose usernames are prefixed) has the
     * username, compared without regard to case
     */
    public boolean usernameAvailable(final String username) {
        // A null name is never available.
        if (username == null) {
            return false;
        }
        // An exact match ends the check before the case-insensitive query runs.
        if (userExists(username)) {
            return false;
        }
        try {
            // Any case-insensitive match, such as "bob" against a stored "Bob", makes the name
            // unavailable.
            getCanonicalUsernameFromUsernameIgnoreCase(username);
            return false;
        } catch (InvalidUsernameException e) {
            return true;
        }
    }

    /**
     * @return the keys of the given usernames
     * @throws NoSuchObjectException if one of them is no user
     */
    public UserKey[] assertAndConvertToUserKey(final String[] userList) throws NoSuchObjectException {
        // The keys are returned in input order; the first unknown name throws and no keys are
        // returned.
        UserKey[] keys = new UserKey[userList.length];
        for (int i = 0; i < userList.length; i++) {
            try {
                keys[i] = getUserKey(userList[i]);
            } catch (InvalidUsernameException e) {
                throw new NoSuchObjectException(userList[i], e);
            }
        }
        return keys;
    }

    public void clearUserCache() {
        // Clears only the username cache; the user counts are reset separately by
        // userCountNeedsRefresh.
        smUsernameCache.clear();
    }
}
