/*
 * Mirrors the platform's users, project memberships and repository visibility onto a CVS server,
 * through the SOAP stub that this adapter creates. User events go through handleUserEvent into
 * createUser, updateUser or deleteUser. These keep two server groups, "sfall" for users and
 * "sfunrest" for unrestricted users, and push each user's status. Repository visibility from the
 * access control service becomes a server access level. For member, none and some unrestricted
 * cases it also becomes an explicit access list tied to the repository GUID. synchronizeSystem and
 * synchronizeRepository apply the same rules again in bulk, and most SOAP failures surface as
 * SfSystemException.
 */
package com.jalvinex.sf.server.integration.scm.cvsadapter;

import com.jalvinex.sf.common.NoSuchObjectException;
import com.jalvinex.sf.common.SfSystemException;
import com.jalvinex.sf.common.execution.UserAlreadyExistsFault;
import com.jalvinex.sf.common.filter.BooleanFilter;
import com.jalvinex.sf.common.filter.Filter;
import com.jalvinex.sf.common.filter.FilterAndCombiner;
import com.jalvinex.sf.common.filter.StringFilter;
import com.jalvinex.sf.common.logger.Logger;
import com.jalvinex.sf.externalintegration.IntegrationFault;
import com.jalvinex.sf.server.apps.scm.RepositoryListQuery;
import com.jalvinex.sf.server.common.querygenerator.Query;
import com.jalvinex.sf.server.common.querygenerator.QueryConstants;
import com.jalvinex.sf.server.common.querygenerator.clause.EqualityClause;
import com.jalvinex.sf.server.common.querygenerator.element.FieldElement;
import com.jalvinex.sf.server.fields.sfmain.ProjectMembershipFields;
import com.jalvinex.sf.server.integration.scm.SynchronizedManagedScmAdapter;
import com.jalvinex.sf.server.integration.scm.soap.CvsSoapStub;
import com.jalvinex.sf.server.integration.scm.soap.ScmSoapStub;
import com.jalvinex.sf.server.services.ServiceUtil;
import com.jalvinex.sf.server.services.access.AccessControlService;
import com.jalvinex.sf.server.services.access.rbac.RBACConstants;
import com.jalvinex.sf.server.services.access.rbac.RBACPermissionDeniedException;
import com.jalvinex.sf.server.services.core.CoreService;
import com.jalvinex.sf.server.services.event.UserEvent;
import com.jalvinex.sf.server.services.integration.ExternalSystemDO;
import com.jalvinex.sf.server.services.integration.ExternalSystemInvalidException;
import com.jalvinex.sf.server.services.integration.IntegrationService;
import com.jalvinex.sf.server.services.scm.RepositoryDO;
import com.jalvinex.sf.server.services.scm.RepositoryList;
import com.jalvinex.sf.server.services.scm.RepositoryRow;
import com.jalvinex.sf.server.services.scm.ScmLimitationException;
import com.jalvinex.sf.server.services.scm.ScmService;
import com.jalvinex.sf.server.services.search.SearchQuerySyntaxException;
import com.jalvinex.sf.server.services.user.InvalidUsernameException;
import com.jalvinex.sf.server.services.user.UserDO;
import com.jalvinex.sf.server.services.user.UserList;
import com.jalvinex.sf.server.services.user.UserListFilter;
import com.jalvinex.sf.server.services.user.UserRow;
import com.jalvinex.sf.server.services.user.UserService;
import com.jalvinex.sf.server.services.user.UserStatus;
import com.jalvinex.sf.server.types.ExternalSystemKey;
import com.jalvinex.sf.server.types.FolderPath;
import com.jalvinex.sf.server.types.NamedValue;
import com.jalvinex.sf.server.types.ProjectKey;
import com.jalvinex.sf.server.types.ProjectPath;
import com.jalvinex.sf.server.types.RepositoryKey;
import com.jalvinex.sf.server.types.RepositoryType;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Methods called on this but not declared here, such as addUsersToAccessGroup, setAccessList,
 * setupRepository, setPassword and getSoapStub, are inherited from SynchronizedManagedScmAdapter.
 */
public class CvsAdapter extends SynchronizedManagedScmAdapter {

    private static final Logger smLogger = Logger.getLogger(CvsAdapter.class);
    public static final String ADAPTER_NAME = "CVS";
    /**
     * Path on the CVS host where the SOAP service listens; createSoapStub passes it to every stub
     * it builds.
     */
    private static final String SOAP_PATH = "/integration/services/CvsScmServerDaemon";


    /**
     * Initializes the external system on the CVS server if it is an SCM system.
     */
    public void initializeExternalSystem() throws ExternalSystemInvalidException {
        // The stub is fetched before the external system data is read, so getSoapStub runs even
        // for systems outside the SCM category.
        CvsSoapStub stub = getCvsSoapStub();
        IntegrationService integrationService = ServiceUtil.getIntegrationService();

        ExternalSystemDO extSystem = null;
        try {
            // A failed lookup is only logged; the assert below is the only guard before extSystem
            // is used.
            extSystem = integrationService.getExternalSystemData(new ExternalSystemKey(getSystemId()));
        } catch (NoSuchObjectException e) {
            smLogger.error("No SystemId found for " + getSystemId(), e);
        }
        assert (extSystem != null);

        // Only systems whose adapter category is "SCM" are initialized on the server; any other
        // category returns without a SOAP call.
        if ("SCM".equals(extSystem.getAdapterCategory())) {
            try {
                stub.initializeExternalSystem(getSystemId().getGuid());
            } catch (Exception e) {
                final String message = "Unable to initialize external system. Another integration already exists";
                final String message2 = "Unable to write properties";

                // These two server message fragments signal a configuration problem: another
                // integration already uses the host, or properties could not be written. They
                // become ExternalSystemInvalidException so the caller can report bad parameters;
                // any other failure is treated as a system error.
                if (e.getMessage().contains(message) || e.getMessage().contains(message2))
                    throw new ExternalSystemInvalidException("Verify parameters for valid hostname. Detailed Error: " + e.getMessage());
                else
                    throw new SfSystemException(e);
            }
        }
    }

    /**
     * Initializes the CVS external system.
     * @param parameters The parameters for initializing the external system.
     */
    @Override
    public void initializeExternalSystem(NamedValue[] parameters) throws ExternalSystemInvalidException {
        // The server-side system is initialized first, so that the group additions below have a
        // system to act on.
        initializeExternalSystem();

        UserService user = ServiceUtil.getUserService();
        UserList allUsers;

        try {
            // Passing a null filter; removed users are excluded by the method itself.
            allUsers = user.listNonRemovedUsers(null);
        } catch (SearchQuerySyntaxException e) {
            throw new SfSystemException(e);
        }

        List<String> unrestrictedUsers = new ArrayList<String>();
        List<String> userNameList = new ArrayList<String>();

        for (Object allUser : allUsers) {
            UserRow userRow = (UserRow) allUser;
            // Only users with a stored password are pushed, and the unrestricted list is always a
            // subset of the full list. For example, alice (unrestricted, has a password), bob
            // (restricted, has a password) and carol (no password) give sfall = {alice, bob} and
            // sfunrest = {alice}.
            if (userRow.getPassword() != null) {
                userNameList.add(userRow.getUsername());
                if (!userRow.getIsRestrictedUser()) {
                    unrestrictedUsers.add(userRow.getUsername());
                }
            }
        }

        // A zero-length array makes toArray allocate one of the exact list size.
        String[] allUsernames = userNameList.toArray(new String[0]); // need to convert List to Array of Strings
        this.addUsersToAccessGroup(allUsernames, "sfall");
        // Copied by hand into an array sized to the list, which gives the same result as toArray.
        String[] unrestrictedUsernames = new String[unrestrictedUsers.size()];
        int iCounter = 0;
        for (Object unrestrictedUser : unrestrictedUsers) {
            unrestrictedUsernames[iCounter++] = (String) unrestrictedUser;
        }
        this.addUsersToAccessGroup(unrestrictedUsernames, "sfunrest");
    }

    /**
     * Builds a CVS stub for the given host and port at SOAP_PATH, passing the secure flag through
     * unchanged.
     */
    public ScmSoapStub createSoapStub(boolean secure, String host, int port) throws ExternalSystemInvalidException {
        return new CvsSoapStub(secure, host, port, SOAP_PATH);
    }

    /**
     * Dispatches on the operation string. Operations other than "update", "create" and "delete"
     * are ignored. A create reads the updated object, and a delete reads the original.
     */
    public void handleUserEvent(UserEvent event) throws ScmLimitationException {
        UserDO originalData = (UserDO) event.getOriginalDO();
        UserDO changedData = (UserDO) event.getUpdateDO();
        if (event.getEventOperation().equals("update")) {
            boolean isRestrictedChange = (originalData.getIsRestrictedUser() != changedData.getIsRestrictedUser());
            boolean isStatusChange = (!originalData.getStatus().equals(changedData.getStatus()));
            // Counts as an expiry only when the full name changed and the new name ends with
            // "(expired)". For example, "Jo" becoming "Jo (expired)" sets this flag.
            boolean isPCKExpiredUser = ((!originalData.getFullName().equals(changedData.getFullName())) && changedData.getFullName().endsWith("(expired)"));
            // An update that changes none of restriction, status or expiry makes no server call.
            if (isRestrictedChange || isStatusChange || isPCKExpiredUser) {
                updateUser(changedData, originalData, isRestrictedChange, isStatusChange, isPCKExpiredUser);
            }
        } else if (event.getEventOperation().equals("create")) {
            createUser(changedData);
        } else if (event.getEventOperation().equals("delete")) {
            this.deleteUser(originalData.getUsername());
        }
    }

    /**
     * Ensures the server account exists, sets group membership, refreshes explicit access lists
     * that must now include this user, and pushes the user's status last. Creating an existing
     * user is tolerated, so the method can be re-run for the same user.
     */
    public void createUser(UserDO userData) throws ScmLimitationException {
        AccessControlService access = ServiceUtil.getAccessControlService();
        String username = userData.getUsername();
        try {
            this.createUserOnExternalSystem(username);
        } catch (UserAlreadyExistsFault e) {
            // The user already exists on the external system.
        }
        // Every user goes into sfall, and only unrestricted users also go into sfunrest.
        this.addUsersToAccessGroup(new String[]{username}, "sfall");
        // If user is created as an unristricted user, they will be manually added to sfunrest
        if (!userData.getIsRestrictedUser()) {
            this.addUsersToAccessGroup(new String[]{username}, "sfunrest");
        }
        RepositoryList repositoryList;
        Query reposQuery;
        // Project ids that have at least one restricted member, gathered once before the
        // repository loop.
        Set projectsWithRestrictedMembers = getProjectsWithRestrictedUsers();
        try {
            // Lists the repositories on this external system that the user has permission for.
            reposQuery = RepositoryListQuery.getQueryWithPermission(getSystemId(), username);
            repositoryList = (RepositoryList) reposQuery.execute(new RepositoryList());

            RepositoryKey repositoryId;
            ProjectKey projectId;
            FolderPath folderPath;
            Integer accessLevel;
            for (Object aRepositoryList : repositoryList) {
                RepositoryRow row = (RepositoryRow) aRepositoryList;
                // For projects without restricted members, handleUnrestrictedProject only sets an
                // access level that does not name users, so those repositories are skipped here.
                if (projectsWithRestrictedMembers.contains(row.getProjectId())) {
                    repositoryId = (RepositoryKey) row.getId();
                    projectId = row.getProjectId();
                    folderPath = row.getPath();
                    accessLevel = access.getObjectVisibility(projectId, folderPath, RepositoryType.CATEGORY_VIEW.VIEW);
                    if (RBACConstants.DEFAULT_USER_CLASS_UNRESTRICTED.equals(accessLevel)) {
                        // The explicit list is built from all unrestricted users, so a new
                        // unrestricted user has to be added to it.
                        handleUnrestrictedProject(repositoryId, folderPath, row.getRepositoryPath());
                    }
                }
            }

        } catch (RBACPermissionDeniedException e) {
            // Do nothing
        } catch (InvalidUsernameException e) {
            throw new SfSystemException(e);
        } catch (NoSuchObjectException e) {
            throw new SfSystemException(e);
        }
        // set the user's status on the external system
        this.setUsersStatus(new String[]{username}, new String[]{userData.getStatus().toString()});
    }

    /**
     * Runs a DISTINCT query for project ids from project memberships whose member is a restricted
     * user. The result, cast to Set, is what createUser checks each repository's project id
     * against.
     */
    private Set getProjectsWithRestrictedUsers() {
        Query query = new Query();
        ProjectMembershipFields pmFields = new ProjectMembershipFields();
        FieldElement projectIdField = query.addMember(pmFields.project().id(), "project_id");
        FieldElement userRestrictionField = query.addMember(pmFields.member().isRestrictedUser(), "user_restricted");
        query.setDistinct(true);
        query.addWhere(new EqualityClause(userRestrictionField, QueryConstants.EQUAL, QueryConstants.BOOLEAN_TRUE));
        query.addSelect(projectIdField);
        return (Set) query.selectSingle(new HashSet(), null);
    }

    protected void createUserOnExternalSystem(String username) throws UserAlreadyExistsFault {
        UserService userService = ServiceUtil.getUserService();
        String encryptedPassword;
        try {
            // Reads the stored encrypted password. If the username is unknown, null is sent to the
            // server.
            encryptedPassword = userService.getPassword(username);
        } catch (InvalidUsernameException e) {
            encryptedPassword = null; // no stored password for this user
        }
        try {
            // UserAlreadyExistsFault is passed to the caller, where createUser and updateUser
            // absorb it. Other integration faults become SfSystemException.
            getCvsSoapStub().createUser(username, encryptedPassword);
        } catch (IntegrationFault integrationFault) {
            throw new SfSystemException(integrationFault);
        }
    }

    /**
     * A restriction change flips sfunrest membership and keeps sfall. It then rebuilds access
     * lists for every permitted repository with unrestricted visibility, without createUser's
     * filter on projects that have restricted members. The status handling below runs three
     * branches that exclude each other.
     */
    protected void updateUser(UserDO newUserData, UserDO originalData, boolean isRestrictedChange, boolean isStatusChanged, boolean isPCKExpiredUser) throws ScmLimitationException {
        AccessControlService access = ServiceUtil.getAccessControlService();
        final String username = newUserData.getUsername();
        if (isRestrictedChange) {
            if (newUserData.getIsRestrictedUser()) {
                this.removeUsersFromAccessGroup(new String[]{username}, "sfunrest");
            } else {
                this.addUsersToAccessGroup(new String[]{username}, "sfunrest");
            }
            // sfall is set whichever way the restriction flag moved.
            this.addUsersToAccessGroup(new String[]{username}, "sfall");

            RepositoryList repositoryList;
            Query reposQuery;
            try {
                reposQuery = RepositoryListQuery.getQueryWithPermission(getSystemId(), username);
                repositoryList = (RepositoryList) reposQuery.execute(new RepositoryList());

                RepositoryKey repositoryId;
                ProjectKey projectId;
                FolderPath folderPath;
                Integer accessLevel;
                for (Object aRepositoryList : repositoryList) {
                    RepositoryRow row = (RepositoryRow) aRepositoryList;
                    repositoryId = (RepositoryKey) row.getId();
                    projectId = row.getProjectId();
                    folderPath = row.getPath();
                    accessLevel = access.getObjectVisibility(projectId, folderPath, RepositoryType.CATEGORY_VIEW.VIEW);
                    // Only repositories with unrestricted visibility have lists built from the
                    // restricted flag, so only those need rebuilding.
                    if (RBACConstants.DEFAULT_USER_CLASS_UNRESTRICTED.equals(accessLevel)) {
                        this.handleUnrestrictedProject(repositoryId, folderPath, row.getRepositoryPath());
                    }
                }
            } catch (RBACPermissionDeniedException e) {
                // Do nothing
            } catch (NoSuchObjectException e) {
                throw new SfSystemException(e);
            } catch (InvalidUsernameException e) {
                throw new SfSystemException(e);
            }
        }
        // A user coming back from REMOVED goes through the full createUser path, because
        // deleteUser took them out of both groups. If the restriction also changed, the group work
        // is repeated.
        if (isStatusChanged && UserStatus.REMOVED.equals(originalData.getStatus())) {
            this.createUser(newUserData);
        } else if (isStatusChanged) {
            // For other status changes the account is ensured first, and then the new status is
            // pushed. For example, ACTIVE to DISABLED ends with the server status DISABLED.
            try {
                this.createUserOnExternalSystem(username);
            } catch (UserAlreadyExistsFault e) {
                // The user already exists on the external system.
            }
            this.setUsersStatus(new String[]{username}, new String[]{newUserData.getStatus().toString()});
        }
        // Expired active users are disabled on the external system
        else if (isPCKExpiredUser && UserStatus.ACTIVE.equals(newUserData.getStatus())) {
            // Runs only when the status did not change: an expired name on a user who is still
            // active is shown on the server as DISABLED.
            this.setUsersStatus(new String[]{username}, new String[]{UserStatus.DISABLED.toString()});
        }
    }

    /**
     * Removes the user from both global groups and marks the account REMOVED on the server.
     * Per-repository groups are not touched here.
     */
    public void deleteUser(String username) {
        this.removeUsersFromAccessGroup(new String[]{username}, "sfall");
        this.removeUsersFromAccessGroup(new String[]{username}, "sfunrest");
        this.setUsersStatus(new String[]{username}, new String[]{UserStatus.REMOVED.toString()});
    }

    /**
     * For member or none visibility, it sets the server level again and adds the user to the group
     * named by the repository GUID. For unrestricted visibility, the whole explicit list is
     * rebuilt. Other levels, such as all or authenticated, use no per-user list, so nothing is
     * done for them.
     */
    public void handleAddMemberEvent(ProjectKey projectId, RepositoryKey repositoryId, FolderPath repositoryPath,
                                     String repositoryDirectory, UserDO userData)
            throws ScmLimitationException {
        AccessControlService access = ServiceUtil.getAccessControlService();
        Integer level = access.getObjectVisibility(projectId, repositoryPath, RepositoryType.CATEGORY_VIEW.VIEW);
        try {
            if (level.equals(RBACConstants.DEFAULT_USER_CLASS_MEMBER) || level.equals(RBACConstants.DEFAULT_USER_CLASS_NONE)) {
                this.setRepositoryAccessLevel(repositoryDirectory, repositoryId, level);
                this.addUsersToAccessGroup(new String[]{userData.getUsername()}, repositoryId.getGuid());
            } else if (level.equals(RBACConstants.DEFAULT_USER_CLASS_UNRESTRICTED)) {
                this.handleUnrestrictedProject(repositoryId, repositoryPath, repositoryDirectory);
            }
        } catch (NoSuchObjectException e) {
            throw new SfSystemException(e);
        }
    }

    /**
     * Mirror of handleAddMemberEvent: the same level mapping, but the user is removed from the
     * repository's group.
     */
    public void handleRemoveMemberEvent(ProjectKey projectId, RepositoryKey repositoryId, FolderPath repositoryPath,
                                        String repositoryDirectory, UserDO userData)
            throws ScmLimitationException {
        AccessControlService access = ServiceUtil.getAccessControlService();
        Integer level = access.getObjectVisibility(projectId, repositoryPath, RepositoryType.CATEGORY_VIEW.VIEW);
        try {
            if (level.equals(RBACConstants.DEFAULT_USER_CLASS_MEMBER) || level.equals(RBACConstants.DEFAULT_USER_CLASS_NONE)) {
                this.setRepositoryAccessLevel(repositoryDirectory, repositoryId, level);
                this.removeUsersFromAccessGroup(new String[]{userData.getUsername()}, repositoryId.getGuid());
            } else if (level.equals(RBACConstants.DEFAULT_USER_CLASS_UNRESTRICTED)) {
                this.handleUnrestrictedProject(repositoryId, repositoryPath, repositoryDirectory);
            }
        } catch (NoSuchObjectException e) {
            throw new SfSystemException(e);
        }
    }

    /**
     * The two arrays are parallel: statuses[i] applies to usernames[i], and any stub failure
     * becomes SfSystemException.
     */
    public void setUsersStatus(String[] usernames, String[] statuses) {
        try {
            getCvsSoapStub().setUsersStatus(usernames, statuses);
        } catch (Exception e) {
            throw new SfSystemException(e);
        }
    }

    /**
     * Pushes every non-removed user into sfall and every unrestricted user into sfunrest, whether
     * or not they have a password, which differs from initializeExternalSystem. It then sets each
     * user's status. Group entries are only added here and never removed.
     */
    public void synchronizeSystem() {
        UserService userService = ServiceUtil.getUserService();
        try {
            List<String> allUsers = new ArrayList();
            List<String> unrestrictedUsers = new ArrayList();
            List<String> statusList = new ArrayList();
            UserList userList = userService.listNonRemovedUsers(null);
            for (Object userRowObj : userList) {
                UserRow userRow = (UserRow) userRowObj;
                allUsers.add(userRow.getUsername());
                // statusList stays index-aligned with allUsers, as setUsersStatus requires.
                statusList.add(userRow.getStatus());
                if (!userRow.getIsRestrictedUser()) {
                    unrestrictedUsers.add(userRow.getUsername());
                }
            }
            if (smLogger.isDebugEnabled()) {
                smLogger.debug("synchronizeSystem(" + this.getSystemId() + "): adding ALL_USERS (" + allUsers.size() + "), UNRESTRICTED_USERS (" + unrestrictedUsers.size() + ") to system.");
            }
            String[] allArray = allUsers.toArray(new String[allUsers.size()]);
            this.addUsersToAccessGroup(allArray, "sfall");
            this.addUsersToAccessGroup(unrestrictedUsers.toArray(new String[unrestrictedUsers.size()]), "sfunrest");
            this.setUsersStatus(allArray, statusList.toArray(new String[statusList.size()]));
        } catch (SearchQuerySyntaxException e) {
            throw new SfSystemException(e);
        }
    }

    /**
     * @see SynchronizedManagedScmAdapter#setRepositoryVisibility
     */
    public void setRepositoryVisibility(ProjectKey projectId, RepositoryKey repositoryId,
                                        FolderPath repositoryPath, String repositoryDirectory) throws ScmLimitationException {
        try {
            AccessControlService access = ServiceUtil.getAccessControlService();
            Integer level = access.getObjectVisibility(projectId, repositoryPath, RepositoryType.CATEGORY_VIEW.VIEW);
            if (RBACConstants.DEFAULT_USER_CLASS_ALL.equals(level) || RBACConstants.DEFAULT_USER_CLASS_AUTHENTICATED.equals(level)) {
                this.setRepositoryAccessLevel(repositoryDirectory, repositoryId, level);
            } else if (level.equals(RBACConstants.DEFAULT_USER_CLASS_MEMBER) || level.equals(RBACConstants.DEFAULT_USER_CLASS_NONE)) {
                this.setRepositoryAccessLevel(repositoryDirectory, repositoryId, level);
                this.setRepositoryUserList(projectId, repositoryId, level);
            } else if (level.equals(RBACConstants.DEFAULT_USER_CLASS_UNRESTRICTED)) {
                this.handleUnrestrictedProject(repositoryId, repositoryPath, repositoryDirectory);
            }
        } catch (NoSuchObjectException e) {
            throw new SfSystemException(e);
        }
    }

    /**
     * With no restricted members in the project, the repository is only given the UNRESTRICTED
     * level. Otherwise it uses level NONE with an explicit list of all non-removed unrestricted
     * users plus the project's restricted members. For example, unrestricted users a and b with
     * restricted member r give the list [a, b, r] and level NONE.
     */
    private void handleUnrestrictedProject(RepositoryKey repositoryId, FolderPath folderPath, String repositoryDir) throws NoSuchObjectException, ScmLimitationException {
        CoreService core = ServiceUtil.getCoreService();
        UserService user = ServiceUtil.getUserService();
        ProjectPath projectPath = folderPath.getProjectPath();
        ProjectKey projectId = core.getProjectKey(projectPath);
        List restrictedMembers = core.listRestrictedMembers(projectId);
        // The current server level is read so that level writes are skipped when the value already
        // matches.
        Integer scmLevel = getAccessLevel(repositoryId, repositoryDir);
        if (restrictedMembers.size() == 0) {
            if (!scmLevel.equals(RBACConstants.DEFAULT_USER_CLASS_UNRESTRICTED)) {
                    this.setRepositoryAccessLevel(repositoryDir, repositoryId, RBACConstants.DEFAULT_USER_CLASS_UNRESTRICTED);
            }
        } else {
            UserList unrestricted;
            try {
                final Filter unrestrictedFilter = BooleanFilter.newEqualsFilter(UserListFilter.IS_RESTRICTED_USER, Boolean.FALSE);
                final Filter unremovedUserFilter = StringFilter.newNotEqualsFilter(UserListFilter.STATUS, UserStatus.REMOVED.toString());
                final Filter filter = new FilterAndCombiner(new Filter[]{unrestrictedFilter, unremovedUserFilter});
                unrestricted = user.listUsers(filter);
            } catch (SearchQuerySyntaxException e) {
                throw new SfSystemException(e);
            }
            // Sized to the sum of both lists; the two loops fill every slot exactly once.
            String[] usernames = new String[unrestricted.size() + restrictedMembers.size()];
            int jCounter = 0;
            for (Object userRowObj : unrestricted) {
                UserRow userRow = (UserRow) userRowObj;
                usernames[jCounter++] = userRow.getUsername();
            }
            for (Object restrictedMember : restrictedMembers) {
                usernames[jCounter++] = (String) restrictedMember;
            }

            // The list is written before the level changes to NONE, so it is already in place when
            // access is narrowed to it.
            this.setAccessList(usernames, repositoryId);
            if (!RBACConstants.DEFAULT_USER_CLASS_NONE.equals(scmLevel)) {
                // Limit access to the users in the access list.
                this.setRepositoryAccessLevel(repositoryDir, repositoryId, RBACConstants.DEFAULT_USER_CLASS_NONE);
            }
        }
    }

    /**
     * Sets the access list of the repository to the users allowed by the <code>level</code> parameter.
     *
     * @param repositoryId The <code>RepositoryKey</code> of the scm repository
     * @param level        The desired level of permission. This value must be either
     *                     "none", for users with "view" permission to object, or "member" for the active project members.
     */
    private void setRepositoryUserList(ProjectKey projectId, RepositoryKey repositoryId, Integer level)
            throws NoSuchObjectException, ScmLimitationException {
        // Accepts only NONE or MEMBER, which matches what setRepositoryVisibility passes; any
        // other level throws IllegalArgumentException. NONE takes users with VIEW permission on
        // the repository, and MEMBER takes the active members of the project.
        AccessControlService access = ServiceUtil.getAccessControlService();
        CoreService core = ServiceUtil.getCoreService();
        if (smLogger.isDebugEnabled()) {
            smLogger.debug("Processing Repository: " + repositoryId);
        }
        UserList userList;
        if (level.equals(RBACConstants.DEFAULT_USER_CLASS_NONE)) {
            userList = access.listUsersWithPermissionOnObject(
                    repositoryId,
                    RepositoryType.CATEGORY_VIEW.VIEW,
                    false,
                    false,
                    true,
                    false,
                    false,
                    false);
        } else if (level.equals(RBACConstants.DEFAULT_USER_CLASS_MEMBER)) {
            //get all the project members
            userList = core.getActiveProjectMembers(projectId);
        } else {
            throw new IllegalArgumentException("Only member and rbac levels allowed");
        }
        if (smLogger.isDebugEnabled()) {
            smLogger.debug("User Access List: " + userList);
        }
        int i = 0;
        // Sized from userList so the loop fills it exactly.
        String[] usernames = new String[userList.size()];
        for (Object userRowObj : userList) {
            UserRow userRow = (UserRow) userRowObj;
            usernames[i++] = userRow.getUsername();
        }
        // Replaces the repository's access list with exactly these usernames.
        this.setAccessList(usernames, repositoryId);
    }

    /**
     * Sets the repository access level to be used.
     *
     * @param repositoryDirectory The file system path to the repository
     * @param repositoryId        The <code>RepositoryKey</code> of the repository
     * @param level               The valid values are none, all, authenticated, member, unrestricted
     */
    public void setRepositoryAccessLevel(String repositoryDirectory, RepositoryKey repositoryId, Integer level) {
        try {
            // The level is sent as its decimal string. This uses the generic stub, not the
            // CVS-specific one.
            getSoapStub().setRepositoryAccessLevel(repositoryDirectory, repositoryId.getGuid(), level.toString());
        } catch (Exception e) {
            throw new SfSystemException(e);
        }
    }

    /**
     * Gets the repository level which determines who has permission to access the repository
     *
     * @param repositoryKey       The <code>RepositoryKey</code> of the repository
     * @param repositoryDirectory The file system path to the repository
     */
    public Integer getAccessLevel(RepositoryKey repositoryKey, String repositoryDirectory) {
        try {
            // Returns the level currently stored on the server, which callers compare against the
            // RBACConstants user classes.
            return getCvsSoapStub().getAccessLevel(repositoryKey.getGuid(), repositoryDirectory);
        } catch (Exception e) {
            throw new SfSystemException(e);
        }
    }

    /**
     * Returns the URL to the SCM viewer.
     *
     * @param repositoryDirName The file system path to the repository
     * @param file              The file to view
     * @param version           The repository version to view
     * @param showDiff          Whether to show differences from a previous version
     */
    public String getScmViewerUrl(String repositoryDirName, String file, String version, boolean showDiff) {
        // URL building is delegated to CvsUtil, starting from the adapter's base viewer URL.
        return CvsUtil.scmViewerUrl(getBaseScmViewerUrl(), repositoryDirName, file, version, showDiff);
    }


    /**
     * Sets the repository to be unaccessible and deactivates it.
     *
     * @param repositoryId the system Id of the repository
     */
    @Override
    public void deactivateRepository(RepositoryKey repositoryId) throws NoSuchObjectException, ScmLimitationException {
        // Server access is set to NONE before the superclass deactivation runs.
        ScmService scm = ServiceUtil.getScmService();
        RepositoryDO repositoryData = scm.getRepositoryData(repositoryId);
        this.setRepositoryAccessLevel(repositoryData.getRepositoryPath(), repositoryId, RBACConstants.DEFAULT_USER_CLASS_NONE);
        super.deactivateRepository(repositoryId);
    }


    /**
     * @param repositoryKey the repository to synchronize
     */
    public void synchronizeRepository(RepositoryKey repositoryKey) throws NoSuchObjectException, ScmLimitationException {
        // Sets up the repository on the server first, so that the visibility writes have a target.
        // It then applies visibility. For unrestricted, authenticated or all levels it may clear
        // the per-repository list.
        AccessControlService access = ServiceUtil.getAccessControlService();
        ScmService scm = ServiceUtil.getScmService();
        RepositoryDO repositoryData = scm.getRepositoryData(repositoryKey);
        if (smLogger.isDebugEnabled()) {
            smLogger.debug("synchronizeRepository(" + repositoryKey.getGuid() + "): processing repository " + repositoryData.getRepositoryPath());
        }
        String systemId = repositoryData.getSystemId().getGuid();
        this.setupRepository(systemId, repositoryKey.getGuid(), repositoryData.getRepositoryPath());
        // Read here so that this method can decide whether clearing applies;
        // setRepositoryVisibility reads the same value itself.
        Integer level = access.getObjectVisibility(repositoryData.getProjectId(), repositoryData.getPath(), RepositoryType.CATEGORY_VIEW.VIEW);
        this.setRepositoryVisibility(repositoryData.getProjectId(), repositoryKey, repositoryData.getPath(), repositoryData.getRepositoryPath());

        if (RBACConstants.DEFAULT_USER_CLASS_UNRESTRICTED.equals(level) || RBACConstants.DEFAULT_USER_CLASS_AUTHENTICATED.equals(level) || RBACConstants.DEFAULT_USER_CLASS_ALL.equals(level)) {
            // For unrestricted visibility in a project with restricted members, the server level
            // has just become NONE. clearUnusedRepositoryGroup then keeps the list, because it
            // rechecks the server level.
            this.clearUnusedRepositoryGroup(repositoryKey, repositoryData.getRepositoryPath());
        }
    }

    private void clearUnusedRepositoryGroup(RepositoryKey repositoryKey, String repositoryDirectory) throws NoSuchObjectException, ScmLimitationException {
        // Decides from the level stored on the server, not from the platform visibility, so lists
        // still in use survive.
        Integer accessLevel = this.getAccessLevel(repositoryKey, repositoryDirectory);
        if (!RBACConstants.DEFAULT_USER_CLASS_MEMBER.equals(accessLevel) && !RBACConstants.DEFAULT_USER_CLASS_NONE.equals(accessLevel)) {
            // clear out the repository group since it's functionality will not be used
            this.setAccessList(new String[]{}, repositoryKey);
        }
    }


    /**
     * Creates an authorized_keys file for the specified username
     *
     * @param username       the username whose authorized_keys file to create
     * @param authorizedKeys the string representation of the authorized_keys file to create.
     */
    public void createAuthorizedKeysFile(String username, String authorizedKeys) {
        try {
            // The authorized_keys content is sent to the server as given; failures become
            // SfSystemException.
            getCvsSoapStub().createAuthorizedKeysFile(username, authorizedKeys);
        } catch (Exception e) {
            throw new SfSystemException(e);
        }
    }

    /**
     * Returns the SOAP stub of this adapter as a CVS stub.
     */
    private CvsSoapStub getCvsSoapStub() {
        // The cast holds for stubs built by createSoapStub, which always returns a CvsSoapStub.
        return (CvsSoapStub) getSoapStub();
    }

    /**
     * Pushes each new user's stored encrypted password, with null as the old password. An unknown
     * username is skipped, and the remaining users are still processed.
     */
    protected void handleNewUserPassword(String[] newUsers) {
        UserService userService = ServiceUtil.getUserService();
        for (String username : newUsers) {
            try {
                String encryptedPassword = userService.getPassword(username);
                this.setPassword(username, null, encryptedPassword);
            } catch (InvalidUsernameException e) {
                // Unknown users are skipped
            }
        }
    }

    public void deleteExternalSystem() {
        try {
            // Identifies the system to delete by its GUID, and wraps any failure in
            // SfSystemException.
            this.getCvsSoapStub().deleteExternalSystem(getSystemId().getGuid());
        } catch (Exception e) {
            throw new SfSystemException(e);
        }
    }
}
