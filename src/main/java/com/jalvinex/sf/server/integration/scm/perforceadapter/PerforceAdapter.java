/*
 * Connects the platform to a Perforce server through a SOAP stub that createSoapStub builds with a
 * fixed service path. Setup checks the admin user name for clashes with existing users and sends
 * the admin user, password and process owner to the server. Repository sync and visibility changes
 * rebuild the repository's access list from the users who hold view permission, then send any
 * queued sync-password emails. Member events add or remove one user from a repository's access
 * group. User status changes and deletions are passed on to the server, and deactivating a
 * repository empties its access list before sending a success message.
 */
package com.jalvinex.sf.server.integration.scm.perforceadapter;

import com.jalvinex.sf.common.NoSuchObjectException;
import com.jalvinex.sf.common.SfSystemException;
import com.jalvinex.sf.common.execution.ScmLimitationFault;
import com.jalvinex.sf.common.logger.Logger;
import com.jalvinex.sf.externalintegration.IntegrationFault;
import com.jalvinex.sf.server.integration.scm.SynchronizedManagedScmAdapter;
import com.jalvinex.sf.server.integration.scm.soap.PerforceSoapStub;
import com.jalvinex.sf.server.integration.scm.soap.ScmSoapStub;
import com.jalvinex.sf.server.services.ServiceUtil;
import com.jalvinex.sf.server.services.access.AccessControlService;
import com.jalvinex.sf.server.services.event.UserEvent;
import com.jalvinex.sf.server.services.integration.ExternalSystemInvalidException;
import com.jalvinex.sf.server.services.scm.RepositoryDO;
import com.jalvinex.sf.server.services.scm.ScmLimitationException;
import com.jalvinex.sf.server.services.scm.ScmService;
import com.jalvinex.sf.server.services.user.InvalidUsernameException;
import com.jalvinex.sf.server.services.user.UserDO;
import com.jalvinex.sf.server.services.user.UserList;
import com.jalvinex.sf.server.services.user.UserRow;
import com.jalvinex.sf.server.services.user.UserService;
import com.jalvinex.sf.server.types.FolderPath;
import com.jalvinex.sf.server.types.NamedValue;
import com.jalvinex.sf.server.types.ProjectKey;
import com.jalvinex.sf.server.types.RepositoryKey;
import com.jalvinex.sf.server.types.RepositoryType;

import java.util.Iterator;

public class PerforceAdapter extends SynchronizedManagedScmAdapter {

    /**
     * Service path passed to every PerforceSoapStub built by createSoapStub, along with the
     * security flag, host and port.
     */
    private static final String SOAP_PATH = "/integration/services/PerforceScmServerDaemon";

    /**
     * Perforce generalized debug logger.
     */
    private static final Logger smLogger = Logger.getLogger(PerforceAdapter.class);

    public static final String ADAPTER_NAME = "Perforce";

    /**
     * Does not require any parameters
     */
    @Override
    public void verifyExternalSystem() throws ExternalSystemInvalidException {
        // Make sure perforce admin user doesn't have the same name of an
        // existing sourceforge user
        UserService user = ServiceUtil.getUserService();
        // A successful lookup means the admin name belongs to an existing user, so control reaches
        // the throw; InvalidUsernameException is the expected outcome and lets verification
        // continue to the base class check.
        try {
            user.getUserData(getAdapterParameter(PerforceAdapterParamKeys.PERFORCE_SUPERUSER_KEY));
            throw new ExternalSystemInvalidException("Perforce admin user name is an existing SourceForge user name");
        } catch (InvalidUsernameException e) {
            // We're good
        }
        // Call base class to check admin credentials
        super.verifyExternalSystem();
    }

    @Override
    public void initializeExternalSystem(NamedValue[] parameters) throws ExternalSystemInvalidException {
        try {
            String adminUser = null;
            String adminPass = null;
            String processOwner = null;
            // Parameters with other names are ignored, and if a name repeats, the last value wins.
            for (int i = 0; i < parameters.length; i++) {
                NamedValue parameter = parameters[i];
                if (PerforceAdapterParamKeys.PERFORCE_SUPERUSER_KEY.equals(parameter.getName())) {
                    adminUser = parameter.getValue();
                } else if (PerforceAdapterParamKeys.PERFORCE_SUPERUSER_PASSWORD_KEY.equals(parameter.getName())) {
                    adminPass = parameter.getValue();
                } else if (PerforceAdapterParamKeys.PERFORCE_PROCESS_OWNER.equals(parameter.getName())) {
                    processOwner = parameter.getValue();
                }
            }
            // All three values must be present before the server is contacted; only missing
            // entries are rejected here, so empty strings still pass.
            if (adminUser == null || adminPass == null || processOwner == null) {
                throw new ExternalSystemInvalidException("Perforce admin user/password/processOwner not set");
            }
            getPerforceSoapStub().initializeSystem(adminUser, adminPass, processOwner);
        } catch (ScmLimitationFault fault) {
            // Exceeded the number of licenses or other restrictive thing
            throw new ExternalSystemInvalidException("Could not initialize system - exceeded the number of licenses", fault);
        } catch (IntegrationFault integrationFault) {
            throw new ExternalSystemInvalidException("Could not contact external system", integrationFault);
        }
    }

    /**
     * Synchronizes the system with the real system.
     */
    @Override
    public void synchronizeSystem() {
        // At the moment there's nothing to be synchronized on the system
        // level
    }

    /**
     * Synchronizes a repository with the real system.
     */
    @Override
    public void synchronizeRepository(RepositoryKey repositoryId) throws NoSuchObjectException,
            ScmLimitationException {
        ScmService scm = ServiceUtil.getScmService();
        RepositoryDO repositoryData = scm.getRepositoryData(repositoryId);
        if (smLogger.isDebugEnabled()) {
            smLogger.debug("synchronizeRepository(" + repositoryId.getGuid() + "): "
                    + "processing repository " + repositoryData.getRepositoryPath());
        }

        // The repository's system guid, its own guid and its path are sent to setupRepository,
        // which must run before permissions are set for that repository.
        String systemId = repositoryData.getSystemId().getGuid();
        setupRepository(systemId, repositoryId.getGuid(), repositoryData.getRepositoryPath());

        // set repository permissions
        setRepositoryUserList(repositoryId);

        // send emails if necessary
        sendQueuedSyncPasswordEmails();
    }

    @Override
    public ScmSoapStub createSoapStub(boolean secure, String host, int port) throws ExternalSystemInvalidException {
        return new PerforceSoapStub(secure, host, port, SOAP_PATH);
    }

    @Override
    public void handleUserEvent(UserEvent event) throws ScmLimitationException {
        // For "delete", only the original data is used; for "update", the two are compared to
        // detect a status change.
        UserDO originalData = (UserDO) event.getOriginalDO();
        UserDO changedData = (UserDO) event.getUpdateDO();
        // Operations are matched by their exact string values; "create" and any unrecognised
        // operation do nothing.
        if (event.getEventOperation().equals("update")) {
            // Only status changes reach the server; an update that changes other fields but keeps
            // the status sends nothing.
            boolean isStatusChange = !originalData.getStatus().equals(changedData.getStatus());
            if (isStatusChange) {
                try {
                    // The two arrays are parallel, so the username at index 0 gets the status
                    // value at index 0.
                    getPerforceSoapStub().setUsersStatus(new String[]{changedData.getUsername()}, new String[]{changedData.getStatus().getValue()});
                } catch (IntegrationFault integrationFault) {
                    throw new SfSystemException("Could not contact external system", integrationFault);
                }
            }
        } else if (event.getEventOperation().equals("create")) {
            // nothing to do when a user is created
        } else if (event.getEventOperation().equals("delete")) {
            UserDO userData = (UserDO) event.getOriginalDO();
            try {
                ((PerforceSoapStub) getSoapStub()).deleteUser(userData.getUsername());
            } catch (IntegrationFault integrationFault) {
                throw new SfSystemException("Could not contact external system", integrationFault);
            }
        }
    }

    @Override
    public void handleAddMemberEvent(ProjectKey projectId, RepositoryKey repositoryId, FolderPath repositoryPath, String repositoryDirectory, UserDO userData) throws ScmLimitationException {
        // The access group is identified by the repository guid. Queued sync-password emails are
        // sent afterwards, which the remove path does not do.
        addUsersToAccessGroup(new String[]{userData.getUsername()}, repositoryId.getGuid());
        sendQueuedSyncPasswordEmails();
    }

    @Override
    public void handleRemoveMemberEvent(ProjectKey projectId, RepositoryKey repositoryId, FolderPath repositoryPath, String repositoryDirectory, UserDO userData) throws ScmLimitationException {
        removeUsersFromAccessGroup(new String[]{userData.getUsername()}, repositoryId.getGuid());
    }

    @Override
    public void setRepositoryVisibility(ProjectKey projectId, RepositoryKey repositoryId, FolderPath repositoryPath, String repositoryDirectory) throws ScmLimitationException {
        try {
            // A visibility change rebuilds the whole access list rather than adjusting single
            // users. A missing repository is wrapped in SfSystemException, because this method
            // declares only ScmLimitationException.
            setRepositoryUserList(repositoryId);
            sendQueuedSyncPasswordEmails();
        } catch (NoSuchObjectException e) {
            throw new SfSystemException(e);
        }
    }

    /**
     * Sets the repository access list to the users allowed to view it.
     *
     * @param repositoryId
     * @throws NoSuchObjectException
     * @throws ScmLimitationException
     */
    private void setRepositoryUserList(RepositoryKey repositoryId) throws NoSuchObjectException, ScmLimitationException {
        AccessControlService access = ServiceUtil.getAccessControlService();
        if (smLogger.isDebugEnabled()) {
            smLogger.debug("Processing Repository: " + repositoryId);
        }
        UserList userList = access.listUsersWithPermissionOnObject(
                repositoryId,
                RepositoryType.CATEGORY_VIEW.VIEW,
                false, // include cutoff
                false, // include cutoff already applied
                true, // include role containment
                false, // include all user status
                false, // include pending (or deactivated) group members
                false); // ceiling behavior
        if (smLogger.isDebugEnabled()) {
            smLogger.debug("User Access List: " + userList);
        }
        int i = 0;
        // The array is sized from the list and filled in iteration order. An empty list gives an
        // empty array, which clears access just as deactivateRepository does.
        String[] usernames = new String[userList.size()];
        for (Iterator iterator = userList.iterator(); iterator.hasNext();) {
            UserRow userRow = (UserRow) iterator.next();
            usernames[i++] = userRow.getUsername();
        }
        setAccessList(usernames, repositoryId);
    }

    /**
     * @param repositoryDirName Name of the repository
     * @param file name of the file
     * @param version Version number
     * @return null - to indicate that there is actually
     * no viewer URL for this SCM.
     */
    @Override
    public String getScmViewerUrl(String repositoryDirName, String file, String version, boolean showDiff) {
        if (smLogger.isDebugEnabled()) {
            smLogger.debug("getScmViewerUrl: we got nothin'; return null");
        }
        // Callers must handle null, which here means no viewer URL exists for any file or version.
        return null;
    }

    private PerforceSoapStub getPerforceSoapStub() {
        // This cast relies on the stub having come from createSoapStub, which always builds a
        // PerforceSoapStub.
        return (PerforceSoapStub) getSoapStub();
    }

    @Override
    public void createAuthorizedKeysFile(String username, String authorizedKeys) {
        // currently not supported in Perforce.  ignoring for now.
        smLogger.debug("createAuthorizedKeysFile called on perforce - ignoring");
    }


    /**
     * @see ScmAdapter#deactivateRepository(com.jalvinex.sf.server.types.RepositoryKey)
     */
    @Override
    public void deactivateRepository(RepositoryKey repositoryId) throws NoSuchObjectException, ScmLimitationException {
        smLogger.info("deactivateRepository " + repositoryId);
        // An empty access list removes every user's access before the repository lookup and the
        // success message.
        setAccessList(new String[]{}, repositoryId);

        // send message to say repository deactivation successful
        ScmService scm = ServiceUtil.getScmService();
        RepositoryDO repositoryData = scm.getRepositoryData(repositoryId);
        sendRepositoryDeactivationMessage(repositoryData, "scm_repository_deactivation_success", null);
    }
}
