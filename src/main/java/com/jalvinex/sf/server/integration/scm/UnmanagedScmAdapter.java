/*
 * Bridges platform events to an external SCM system that the platform does not manage:
 * repositories are never created or deactivated here, and user passwords and system sync are
 * ignored. User lifecycle changes, repository membership changes and repository visibility are
 * still pushed out by building ScmSystemRequest or ScmRepositoryRequest objects and calling
 * createNewRequest on each. handleUserEvent routes to createUser, updateUser or deleteUser, and
 * the create and enable paths share getRepositoryListForUser, which briefly swaps the
 * authenticated current user. synchronizeRepository runs setupRepository, ensures the folder's
 * visibility node exists, then sends the access list through setRepositoryVisibility.
 */
package com.jalvinex.sf.server.integration.scm;

import com.jalvinex.sf.common.NoSuchObjectException;
import com.jalvinex.sf.common.SfSystemException;
import com.jalvinex.sf.common.logger.Logger;
import com.jalvinex.sf.server.services.ServiceUtil;
import com.jalvinex.sf.server.services.access.AccessControlService;
import com.jalvinex.sf.server.services.access.rbac.RBACPermissionDeniedException;
import com.jalvinex.sf.server.services.authentication.AuthenticationService;
import com.jalvinex.sf.server.services.event.UserEvent;
import com.jalvinex.sf.server.services.integration.ExternalSystemInvalidException;
import com.jalvinex.sf.server.services.integration.ScmAdapter;
import com.jalvinex.sf.server.services.integration.ScmRepositoryRequest;
import com.jalvinex.sf.server.services.integration.ScmSystemRequest;
import com.jalvinex.sf.server.services.scm.RepositoryDO;
import com.jalvinex.sf.server.services.scm.RepositoryList;
import com.jalvinex.sf.server.services.scm.ScmLimitationException;
import com.jalvinex.sf.server.services.scm.ScmService;
import com.jalvinex.sf.server.services.user.UserDO;
import com.jalvinex.sf.server.services.user.UserList;
import com.jalvinex.sf.server.services.user.UserStatus;
import com.jalvinex.sf.server.types.FolderPath;
import com.jalvinex.sf.server.types.NamedValue;
import com.jalvinex.sf.server.types.ProjectKey;
import com.jalvinex.sf.server.types.RepositoryKey;
import com.jalvinex.sf.server.types.RepositoryType;

/**
 * An {@link com.jalvinex.sf.server.services.integration.ExternalSystemAdapter} implementation designed to allow
 * an external SCM system to be viewable from SourceForge but not allow full integration.
 */
public abstract class UnmanagedScmAdapter extends ScmAdapter {
    /**
     * Shared logger; most calls guard debug output with isDebugEnabled so message strings are only
     * built when debug logging is on.
     */
    private static final Logger smLogger = Logger.getLogger(UnmanagedScmAdapter.class);

    /**
     * For an external SCM system that is NOT managed this does nothing
     */
    @Override
    public void synchronizeSystem() {
        smLogger.debug("synchronizing system " + getSystemId() + " - do nothing since system is not managed.");
    }

    /**
     * Sets up the repository and sends its access list to the external SCM system.
     */
    @Override
    public void synchronizeRepository(RepositoryKey repositoryId) throws NoSuchObjectException {
        AccessControlService access = ServiceUtil.getAccessControlService();
        ScmService scm = ServiceUtil.getScmService();
        // Looks up the stored repository record; a NoSuchObjectException here leaves the method
        // before any request is made.
        RepositoryDO repositoryData = scm.getRepositoryData(repositoryId);

        /* First, set up the repository */
        String systemId = repositoryData.getSystemId().getGuid();
        // In this class setupRepository only logs, so this step has an effect only where a
        // subclass overrides it; the folder name of the repository path is passed as the
        // repository name.
        setupRepository(systemId, repositoryId.getGuid(), repositoryData.getPath().getFolderName());

        /* Then set the access list */
        ProjectKey projectId = repositoryData.getProjectId();
        // The visibility lookup that follows must run before setRepositoryVisibility, because that
        // method lists users with VIEW access on this same project and path.
        FolderPath path = repositoryData .getPath();

        /* Ensure the namespace node object exists for the containing folder */
        access.getObjectVisibility(projectId, path, RepositoryType.CATEGORY_VIEW.VIEW);

        /* Now setup the visibility */
        setRepositoryVisibility(projectId, repositoryId, path, repositoryData.getRepositoryPath());
    }    

    /**
     * For an external SCM system that is NOT managed this allows the systems base url for viewing files to be set
     * directly in the ExternalSystemData rather than delegating this task to the adapter.
     *
     * @param repositoryDirName the name of the repository directory
     * @param file the file that we are going link to
     * @param version the version of the file that we are going to link to
     * @param showDiff boolean<code>true</code> or <code> false</code> if we want to show the diff for this version or not
     * @return the HTTP url which will allow the user to view a particular file in the repository
     */
    @Override
    public String getScmViewerUrl(String repositoryDirName, String file, String version, boolean showDiff){
        // A URL is returned only for the repository-level case where both file and version are
        // null, so per-file links always yield null. Example: (null, null) with ScmViewerUrl set
        // to a non-empty value returns that value, while ("a.txt", null) returns null.
        if (file == null && version == null){
            String url = getAdapterParameter("ScmViewerUrl"); 
            // An unset or empty ScmViewerUrl parameter also falls through to null.
            if (url != null && url.length() > 0){
                return url;
            }
        }

        return null;
    }

    
    /**
     * For a external SCM system that is not managed this returns false.
     *
     * @return <code>true</code> or <code>false</code> depending on whether this external SCM system is managed by
     *         TeamForge. If it is we can create repositories and change access lists.
     */
    @Override
    public Boolean isManaged() {
        // Returns the boxed constant, so callers always receive a non-null Boolean.
        return Boolean.FALSE;
    }

    /**
     * For an external SCM system that is NOT managed this only logs the call.
     *
     * @param systemId the external scm repository system ID
     * @param repositoryId the external scm repository ID
     * @param repositoryName the external scm repository name
     */
    @Override
    public void setupRepository(String systemId, String repositoryId, String repositoryName) {
        if (smLogger.isDebugEnabled()) smLogger.debug("Got call to setup unmanaged repository");
    }

    /**
     * Create, update or delete the user in the external SCM system by firing the appropriate system request.
     *
     * In the UPDATE case a request is only made when the user status or the restricted flag has changed.
     *
     * @param event the event detailing the type of event and any data to be used in the adapter request
     * @throws com.jalvinex.sf.server.services.scm.ScmLimitationException
     *          thrown if the user data would violate the license limitations
     */
    @Override
    public void handleUserEvent(UserEvent event) throws ScmLimitationException {
        // Both records are cast to UserDO; create reads only the update record and delete reads
        // only the original one.
        UserDO originalData = (UserDO) event.getOriginalDO();
        UserDO changedData = (UserDO) event.getUpdateDO();
        // Operation names are matched exactly; any other operation string makes no request.
        if (event.getEventOperation().equals("update")) {
            // Only these two changes matter to the external system; an update that touches any
            // other field sends nothing.
            boolean isRestrictedChange = originalData.getIsRestrictedUser() != changedData.getIsRestrictedUser();
            boolean isStatusChange = !originalData.getStatus().equals(changedData.getStatus());
            if (isRestrictedChange || isStatusChange) {
                updateUser(changedData, isRestrictedChange, isStatusChange);
            }
        } else if (event.getEventOperation().equals("create")) {
            createUser(changedData);
        } else if (event.getEventOperation().equals("delete")) {
            deleteUser(originalData.getUsername());
        }
    }

    public void createUser(UserDO userData) {
        if (smLogger.isDebugEnabled()) smLogger.debug("Creating request to create user");

        RepositoryList repositoryList = getRepositoryListForUser(userData);
        // The new account is sent with the list of repositories in this system that the user can
        // see, computed while running as that user.
        ScmSystemRequest request = ScmSystemRequest.createAddUserRequest(this, userData.getUsername(), repositoryList);
        request.createNewRequest();
    }


    public void updateUser(UserDO newUserData, boolean isRestrictedChange, boolean isStatusChange) {
        if (smLogger.isDebugEnabled()) smLogger.debug("Creating request to update user");

        UserStatus userStatus = newUserData.getStatus();

        // Example: a user going from active to another status gets one disable request; a user
        // reactivated and also toggled restricted gets an enable request followed by an
        // access-update request, each carrying a freshly computed repository list.
        if (isStatusChange) {
            /* Now we decide whether to enable or disable the external user account */
            ScmSystemRequest request;
            // Every status other than ACTIVE leads to a disable request, which carries no
            // repository list.
            if (UserStatus.ACTIVE.equals(userStatus)) {
                 /*If this is a isStatusChange to active we need to give them their repository access back*/
                request = ScmSystemRequest.createEnableUserRequest(this, newUserData.getUsername(), getRepositoryListForUser(newUserData));
            } else {
                request = ScmSystemRequest.createDisableUserRequest(this, newUserData.getUsername());
            }
            request.createNewRequest();
        }

        /* we only want to grant/revoke access to repositories if the user status is active otherwise we just try and
           disable */
        if (UserStatus.ACTIVE.equals(userStatus) && isRestrictedChange) {
            // A restricted-flag change on an inactive user sends nothing here; the repository list
            // is rebuilt when the account is later enabled.
            RepositoryList repositoryList = getRepositoryListForUser(newUserData);
            ScmSystemRequest request = ScmSystemRequest.createUpdateUserAccessRequest(this, newUserData.getUsername(), repositoryList);
            request.createNewRequest();
        }
    }

    public void deleteUser(String username) {
        if (smLogger.isDebugEnabled()) smLogger.debug("Creating request to delete user");

        // Only the username is sent; no repository list is needed to remove the account.
        ScmSystemRequest request = ScmSystemRequest.createDeleteUserRequest(this, username);
        request.createNewRequest();
    }

    @Override
    public void handleAddMemberEvent(ProjectKey projectId, RepositoryKey repositoryId, FolderPath repositoryPath, String repositoryDirectory, UserDO userData) {
        if (smLogger.isDebugEnabled()) {
            smLogger.debug("Creating request to grant a user access to a repository");
        }

        // Grants are made one user and one repository at a time, keyed by the repository key and
        // username; the project, folder path and directory arguments are not read.
        ScmRepositoryRequest request = ScmRepositoryRequest.createAccessGrantRequest(this, repositoryId, userData.getUsername());
        request.createNewRequest();
    }

    @Override
    public void handleRemoveMemberEvent(ProjectKey projectId, RepositoryKey repositoryId, FolderPath repositoryPath, String repositoryDirectory, UserDO userData) {
        if (smLogger.isDebugEnabled()) {
            smLogger.debug("Creating request to revoke a users access from a repository");
        }

        // Mirror of the grant: a single revoke request for this user and repository.
        ScmRepositoryRequest request = ScmRepositoryRequest.createAccessRevokeRequest(this, repositoryId, userData.getUsername());
        request.createNewRequest();
    }

    @Override
    public void setRepositoryVisibility(ProjectKey projectId, RepositoryKey repositoryId, FolderPath repositoryPath, String repositoryDirectory) {

        AccessControlService access = ServiceUtil.getAccessControlService();

        if (smLogger.isDebugEnabled()) {
            smLogger.debug("Creating request to set a repository's visibility");
        }
        // A missing repository or path is treated as a system fault and rethrown unchecked as
        // SfSystemException, so callers never see NoSuchObjectException from this method.
        try {
            // The complete list of users with VIEW access on the repository is sent in one
            // set-access-list request, so it reflects current permissions rather than a single
            // change.
            UserList userList = access.listUsersWithAccess(projectId, repositoryId, repositoryPath, RepositoryType.CATEGORY_VIEW.VIEW);
            ScmRepositoryRequest request = ScmRepositoryRequest.createSetAccessListRequest(this, repositoryId, userList);
            request.createNewRequest();
        } catch (NoSuchObjectException ex) {
            /* repo should exist by now */
            throw new SfSystemException(ex);
        }
    }

    /**
     * For an external SCM system that is NOT managed this does nothing.
     * @param repositoryId id of the repository to deactivate
     */
    @Override
    public void deactivateRepository(RepositoryKey repositoryId) {
    }

    /**
     * Attempts to make a call on the external SCM server to verify that it is reachable and aware of this external
     * SCM system.
     *
     * @param parameters the parameters that control how we initialize this external SCM system
     */
    @Override
    public void initializeExternalSystem(NamedValue[] parameters) throws ExternalSystemInvalidException {
        if (smLogger.isDebugEnabled()) {
            smLogger.debug("Verifying the external system is reachable.");
        }
        try {
            // The parameters argument is not read; only the adapter name is sent, and any failure,
            // checked or not, reaches the caller as an unchecked SfSystemException.
            getSoapStub().verifyExternalSystem(getAdapterName());
        } catch (Exception ex) {
            throw new SfSystemException(ex);
        }
    }

    /**
     * For an external SCM system that is NOT managed the password is ignored.
     *
     * @param username        name of user whose password should be set
     * @param password        the user's password
     * @param cryptedPassword the user's encrypted password
     */
    @Override
    public void setPassword(String username, String password, String cryptedPassword) {
        // Both the plain and encrypted passwords are dropped; nothing is sent to the external
        // system.
        if (smLogger.isDebugEnabled()) smLogger.debug("Set password called on unmanaged SCM, ignoring.");
    }
    
    /* Utility method to refactor code shared by add/update user calls */
    private RepositoryList getRepositoryListForUser(UserDO userData) {
        // Returns the repositories of this system visible to userData, or null when the listing is
        // denied by RBAC; callers pass that null straight into their requests.
        AuthenticationService authService = ServiceUtil.getAuthenticationService();
        ScmService scm = ServiceUtil.getScmService();

        // The caller's identity is saved so the finally block can restore it whether the listing
        // returns, is denied or throws.
        UserDO currentUser = authService.getCurrentUser();
        // Need to run as the user whose restricted status we've toggled so that listRepositories only returns the repositories
        // they can see
        authService.setCurrentUser(userData);
        try {
            // Runs as userData, so the result depends on that user's permissions at call time.
            return scm.listRepositories(getSystemId());
        } catch (RBACPermissionDeniedException ex) {
            return null;
        } finally {
            authService.setCurrentUser(currentUser);
        }
    }
}
