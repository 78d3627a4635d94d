/*
 * Declares the server-side contract for source-control work, judged by its signatures: creating,
 * finding, listing, editing, moving and deleting repositories; reading, creating and updating
 * commits; handling repository, system, access and replica requests; and managing replica servers
 * with their queued command executions. Every method takes a UserSessionKey as its first argument,
 * so each call is made on behalf of a session. Data moves in and out as DO objects, list types and
 * typed keys. Failures are reported through the declared checked exceptions. The interface holds
 * no state and fixes no call order of its own.
 */
package com.jalvinex.sf.server.api.scm;

import com.jalvinex.sf.server.apps.replication.domain.ReplicaServer;
import com.jalvinex.sf.common.InvalidNameException;
import com.jalvinex.sf.common.NoSuchObjectException;
import com.jalvinex.sf.common.ObjectAlreadyExistsException;
import com.jalvinex.sf.common.filter.Filter;
import com.jalvinex.sf.server.apps.scm.CouldNotCreateReplicaCommandException;
import com.jalvinex.sf.server.apps.scm.IllegalCommandExecutionChangeException;
import com.jalvinex.sf.server.services.access.rbac.Operation;
import com.jalvinex.sf.server.services.access.rbac.RBACPermissionDeniedException;
import com.jalvinex.sf.server.services.access.rbac.RoleList;
import com.jalvinex.sf.server.services.core.VersionMismatchException;
import com.jalvinex.sf.server.services.scm.CommitDO;
import com.jalvinex.sf.server.services.scm.CommitList;
import com.jalvinex.sf.server.services.scm.CouldNotCreateReplicaException;
import com.jalvinex.sf.server.services.scm.CouldNotCreateRepositoryException;
import com.jalvinex.sf.server.services.scm.IllegalRepositoryMoveException;
import com.jalvinex.sf.server.services.scm.InvalidCommitMessageException;
import com.jalvinex.sf.server.services.scm.NoSuchRepositoryException;
import com.jalvinex.sf.server.services.scm.ReplicaCommandExecutionDO;
import com.jalvinex.sf.server.services.scm.ReplicaCommandExecutionList;
import com.jalvinex.sf.server.services.scm.ReplicaRequestDO;
import com.jalvinex.sf.server.services.scm.ReplicaRequestList;
import com.jalvinex.sf.server.services.scm.ReplicaServerDO;
import com.jalvinex.sf.server.services.scm.ReplicableScmExternalSystemList;
import com.jalvinex.sf.server.services.scm.RepositoryAccessRequestList;
import com.jalvinex.sf.server.services.scm.RepositoryDO;
import com.jalvinex.sf.server.services.scm.RepositoryList;
import com.jalvinex.sf.server.services.scm.RepositoryParamDO;
import com.jalvinex.sf.server.services.scm.RepositoryReplicaServerList;
import com.jalvinex.sf.server.services.scm.RepositoryRequestDO;
import com.jalvinex.sf.server.services.scm.RepositoryRequestList;
import com.jalvinex.sf.server.services.scm.RepositoryWithReplicasDO;
import com.jalvinex.sf.server.services.scm.ScmExternalSystemList;
import com.jalvinex.sf.server.services.scm.ScmFileList;
import com.jalvinex.sf.server.services.scm.ScmFileRow;
import com.jalvinex.sf.server.services.scm.ScmLimitationException;
import com.jalvinex.sf.server.services.scm.SystemRequestList;
import com.jalvinex.sf.server.services.search.SearchQuerySyntaxException;
import com.jalvinex.sf.server.services.user.InvalidUsernameException;
import com.jalvinex.sf.server.services.user.UserDO;
import com.jalvinex.sf.server.types.CommitKey;
import com.jalvinex.sf.server.types.ExternalSystemKey;
import com.jalvinex.sf.server.types.FolderPath;
import com.jalvinex.sf.server.types.ItemPath;
import com.jalvinex.sf.server.types.ProjectKey;
import com.jalvinex.sf.server.types.ProjectPath;
import com.jalvinex.sf.server.types.ReplicaCommandExecutionKey;
import com.jalvinex.sf.server.types.ReplicaServerKey;
import com.jalvinex.sf.server.types.RepositoryKey;
import com.jalvinex.sf.server.types.RequestKey;
import com.jalvinex.sf.server.types.UserKey;
import com.jalvinex.sf.server.types.UserSessionKey;

import java.util.Collection;
import java.util.Date;

/**
 * Callers depend only on these signatures, so adding a method or changing a throws clause here
 * forces a change in every implementation and may force one at every call site.
 */
public interface Scm {

    /**
     * This is the middle overload of three. It adds two permission flags to the shortest form at
     * 76. The form at 69 adds a RepositoryParamDO array on top of that. All three declare the same
     * five checked exceptions.
     */
    RepositoryDO createRepository(UserSessionKey userSessionKey, ProjectPath projectPath,
                                  String repositoryName, String repositoryTypeName,
                                  String repositoryPassword, boolean repositoryPublic,
                                  ExternalSystemKey externalSystemKey, String externalName,
                                  boolean addDefaultPermissions, boolean addSelectedPermissions) 
            throws NoSuchObjectException, CouldNotCreateRepositoryException, InvalidNameException, ScmLimitationException, ObjectAlreadyExistsException;

    /**
     * Only this overload accepts extra repository parameters, as an array.
     */
    RepositoryDO createRepository(UserSessionKey userSessionKey, ProjectPath projectPath,
                                  String repositoryName, String repositoryTypeName, String repositoryPassword,
                                  boolean repositoryPublic, ExternalSystemKey externalSystemKey,
                                  String externalName, boolean addDefaultPermissions, boolean addSelectedPermissions,
                                  RepositoryParamDO[] repositoryParams) 
                    throws NoSuchObjectException, CouldNotCreateRepositoryException, InvalidNameException, ScmLimitationException, ObjectAlreadyExistsException;

    /**
     * This is the shortest creation overload. It has no permission flags and no parameter array.
     */
    RepositoryDO createRepository(UserSessionKey userSessionKey, ProjectPath projectPath,
                                  String repositoryName, String repositoryTypeName,
                                  String repositoryPassword, boolean repositoryPublic,
                                  ExternalSystemKey externalSystemKey, String externalName)
            throws NoSuchObjectException, CouldNotCreateRepositoryException, InvalidNameException, ScmLimitationException, ObjectAlreadyExistsException;

    /**
     * Approval returns the created RepositoryDO. It can fail with
     * CouldNotCreateRepositoryException or ScmLimitationException, which rejectRepositoryRequest
     * never declares.
     */
    RepositoryDO approveRepositoryRequest(UserSessionKey userSessionKey,
                                          RequestKey requestKey, String comment)
            throws NoSuchObjectException, CouldNotCreateRepositoryException, ScmLimitationException;

    /**
     * Rejection returns nothing and declares only NoSuchObjectException, for a request key that
     * cannot be found.
     */
    void rejectRepositoryRequest(UserSessionKey userSessionKey,
                                 RequestKey requestKey, String comment)
            throws NoSuchObjectException;

    /**
     * The three role-list queries share one parameter shape: a tracker string and a tracker item
     * id string, not a repository key.
     */
    RoleList getUserIndirectRoleList(UserSessionKey userSessionKey, String tracker, String trackerItemId);

    RoleList getUserAllRoleList(UserSessionKey userSessionKey, String tracker, String trackerItemId);

    RoleList getUserRoleList(UserSessionKey userSessionKey, String tracker, String trackerItemId);

    /**
     * Three getRepositoryData overloads look a repository up by key, by folder path or by external
     * system plus external name. The folder-path form declares no checked exception.
     */
    RepositoryDO getRepositoryData(UserSessionKey userSessionKey, RepositoryKey repositoryKey)
            throws NoSuchObjectException;

    RepositoryDO getRepositoryData(UserSessionKey userSessionKey, FolderPath folderPath);

    /**
     * A failed lookup by external name is declared as NoSuchRepositoryException, not the
     * NoSuchObjectException used by the key form.
     */
    RepositoryDO getRepositoryData(UserSessionKey userSessionKey,
                                   ExternalSystemKey externalSystemKey, String externalName)
            throws NoSuchRepositoryException;

    /**
     * A lookup by CommitKey declares NoSuchObjectException. The ItemPath overload below declares
     * nothing.
     */
    CommitDO getCommitData(UserSessionKey userSessionKey, CommitKey commitKey)
            throws NoSuchObjectException;

    CommitDO getCommitData(UserSessionKey userSessionKey, ItemPath itemPath);

    /**
     * Returns a String rather than a boolean and declares no checked exception. It takes the same
     * folder path and message that createCommit later receives.
     */
    String isValidCommitMessage(UserSessionKey userSessionKey, FolderPath folderPath, String commitMessage);

    String calculateCommitCommonPath(UserSessionKey userSessionKey, ScmFileList fileList);

    /**
     * The commit's files arrive as a ScmFileRow array, alongside a separate version string. A
     * rejected message is declared as InvalidCommitMessageException.
     */
    CommitDO createCommit(UserSessionKey userSessionKey, FolderPath folderPath,
                          String comments, String tracker, ScmFileRow[] files, String version)
            throws InvalidCommitMessageException;

    /**
     * Both listCommits forms take a Filter and declare SearchQuerySyntaxException as well as
     * RBACPermissionDeniedException.
     */
    CommitList listCommits(UserSessionKey userSessionKey, FolderPath folderPath, Filter filter)
            throws RBACPermissionDeniedException, SearchQuerySyntaxException;

    /**
     * The project-wide form adds a getFiles flag. The folder form has no such flag.
     */
    CommitList listCommits(UserSessionKey userSessionKey, ProjectPath projectPath, Filter filter,
                           boolean getFiles)
            throws RBACPermissionDeniedException, SearchQuerySyntaxException;

    /**
     * The listRepositories overloads scope their results by project, by project plus Operation, by
     * external system, or by project plus external system. Every one declares
     * RBACPermissionDeniedException.
     */
    RepositoryList listRepositories(UserSessionKey userSessionKey, ProjectPath projectPath)
            throws RBACPermissionDeniedException;

    /**
     * The final modifier on an interface parameter does not bind implementations. They may declare
     * the parameter without it.
     */
    RepositoryList listRepositories(UserSessionKey userSessionKey, ProjectPath projectPath,
                                    final Operation operation)
            throws RBACPermissionDeniedException;

    RepositoryList listRepositories(UserSessionKey userSessionKey, ExternalSystemKey externalSystemKey)
            throws RBACPermissionDeniedException;

    RepositoryList listRepositories(UserSessionKey userSessionKey, ProjectPath projectPath, ExternalSystemKey externalSystem)
            throws RBACPermissionDeniedException;
    
    /**
     * This is a separate detailed listing. It is scoped by project path only.
     */
    RepositoryList listRepositoriesDetailed(UserSessionKey userSessionKey, ProjectPath projectPath)
    throws RBACPermissionDeniedException;
    
    ScmExternalSystemList getScmExternalSystemsList(UserSessionKey userSessionKey);
    
    /**
     * Returns its own list type, ReplicableScmExternalSystemList, distinct from the
     * ScmExternalSystemList above.
     */
    ReplicableScmExternalSystemList getReplicableScmExternalSystemsList(UserSessionKey userSessionKey);
    
    /**
     * Takes the old password next to the new one. A bad user name is declared as
     * InvalidUsernameException.
     */
    void setPassword(UserSessionKey userSessionKey, String userName, String oldPassword, String password)
    	throws InvalidUsernameException;
    
    RepositoryRequestList listRepositoryRequests(UserSessionKey userSessionKey);
    
    /**
     * The request-count methods return int, paired with the list methods for repository, system,
     * access and replica requests.
     */
    int getRepositoryRequestsCount(UserSessionKey userSessionKey);

    void approveSystemRequest(UserSessionKey userSessionKey,
            RequestKey requestKey, String comment)
            throws NoSuchObjectException;

    SystemRequestList listSystemRequests(UserSessionKey userSessionKey);

    RepositoryAccessRequestList listRepositoryAccessRequests(UserSessionKey userSessionKey);

    int getSystemRequestsCount(UserSessionKey userSessionKey);

    int getRepositoryAccessRequestsCount(UserSessionKey userSessionKey);

    /**
     * Access is requested for one repository, with role names passed as a String array.
     */
    void createRepositoryAccessRequest(UserSessionKey userSessionKey, RepositoryKey selectedScmRepositoryKey,
            String[] selectedRoleNames, String commentString) throws NoSuchObjectException;

    void approveRepositoryAccessRequest(UserSessionKey userSessionKey, RequestKey selectedSfRequestKey,
            String commentString) throws NoSuchObjectException;

    /**
     * This is the only request-detail getter for repository requests. It fails with
     * NoSuchObjectException on an unknown key.
     */
    RepositoryRequestDO getRepositoryRequestData(UserSessionKey userSessionKey,
            RequestKey selectedSfRequestKey) throws NoSuchObjectException;
    
    /**
     * Returns a raw Collection, so the element type is not fixed by this signature. The overload
     * below drops the external system key.
     */
    Collection listReplicas(UserSessionKey userSessionKey, ExternalSystemKey externalSystemKey, boolean remote);
    
    Collection listReplicas(UserSessionKey userSessionKey, boolean remote);
    
    /**
     * Registration returns a String. It takes port and method as ints and can fail three ways:
     * replica creation, command creation or a duplicate.
     */
    String registerReplica(UserSessionKey userSessionKey, String username, String replicaServer,
            String replicaRepositoryPrefix, int replicaPort, int replicaMethod, 
            boolean replicaSecure, String replicaSetupUrl,  ExternalSystemKey externalSystemKey,
            String replicaComment) throws CouldNotCreateReplicaException, 
            CouldNotCreateReplicaCommandException, ObjectAlreadyExistsException;

    ReplicaRequestList listReplicaRequests(UserSessionKey userSessionKey);

    int getReplicaRequestsCount(UserSessionKey userSessionKey);

    ReplicaRequestDO getReplicaRequestData(UserSessionKey userSessionKey, RequestKey replicaRequestKey)
            throws NoSuchObjectException;

    /**
     * Returns the domain type ReplicaServer from the replication package, not the ReplicaServerDO
     * returned by getReplicaServer.
     */
    ReplicaServer approveReplicaRequest(UserSessionKey userSessionKey, RequestKey replicaRequestKey,
            String comment) throws NoSuchObjectException, CouldNotCreateReplicaException,
            CouldNotCreateReplicaCommandException, ScmLimitationException;

    /**
     * Unlike rejectRepositoryRequest, this rejection can also fail with
     * CouldNotCreateReplicaCommandException.
     */
    void rejectReplicaRequest(UserSessionKey userSessionKey, RequestKey selectedSfRequestKey,
            String commentString) throws NoSuchObjectException, CouldNotCreateReplicaCommandException;

    ReplicaServerDO getReplicaServer(UserSessionKey userSessionKey, ReplicaServerKey selectedScmReplicaKey)
        throws NoSuchObjectException;

    /**
     * Saving replica server data declares CouldNotCreateReplicaCommandException as well as
     * NoSuchObjectException.
     */
    void setReplicaServerData(UserSessionKey userSessionKey, ReplicaServerDO replicaServerDO)
            throws NoSuchObjectException, CouldNotCreateReplicaCommandException;

    void updateReplicaUser(UserSessionKey userSessionKey, ReplicaServerKey replicaServerKey,
            UserKey selectedUserKey) throws NoSuchObjectException;
    
    void deleteReplica(UserSessionKey userSessionKey, ReplicaServerKey replicaServerKey) 
        throws NoSuchObjectException;
    
    /**
     * The operation is named by a plain String. The overload below targets one repository on the
     * replica server.
     */
    ReplicaCommandExecutionDO createReplicaCommand(UserSessionKey userSessionKey, String operation, 
            ReplicaServerKey replicaServerKey) throws NoSuchObjectException, CouldNotCreateReplicaCommandException;
    
    ReplicaCommandExecutionDO createReplicaCommand(UserSessionKey userSessionKey, String operation, 
            ReplicaServerKey replicaServerKey, RepositoryKey repositoryKey) throws NoSuchObjectException, CouldNotCreateReplicaCommandException;
    
    ReplicaCommandExecutionDO getReplicaCommand(UserSessionKey userSessionKey, ReplicaCommandExecutionKey replicaCommandExecutionKey)
        throws NoSuchObjectException;
    
    ReplicaCommandExecutionList getQueuedReplicaCommands(UserSessionKey userSessionKey, ReplicaServerKey replicaServerKey)
            throws NoSuchObjectException;
    
    /**
     * Narrows the queued commands to the given execution keys.
     */
    ReplicaCommandExecutionList getQueuedReplicaCommands(UserSessionKey userSessionKey, ReplicaServerKey replicaServerKey,
            ReplicaCommandExecutionKey[] replicaCommandExecutionKeys)
            throws NoSuchObjectException;
    
    /**
     * The start and limit ints page the results for one replica server.
     */
    ReplicaCommandExecutionList getCommands(UserSessionKey userSessionKey, 
            ReplicaServerKey replicaServerKey, int start, int limit) throws NoSuchObjectException;
    
    /**
     * Every filter here is repeated in getCommandsCount below, without start and limit. That lets
     * a caller get the total for the same filter and then fetch one page of it.
     */
    ReplicaCommandExecutionList getCommands(UserSessionKey userSessionKey, 
            ReplicaServerKey replicaServerKey, RepositoryKey repositoryKey,
            String command, String status, Date from, Date to, int start, int limit) throws NoSuchObjectException;
    
    /**
     * Returns a long total rather than an int.
     */
    long getCommandsCount(UserSessionKey userSessionKey, 
            ReplicaServerKey replicaServerKey, RepositoryKey repositoryKey,
            String command, String status, Date from, Date to) throws NoSuchObjectException;
    
    /**
     * Pages the commands for one repository on one replica server.
     */
    ReplicaCommandExecutionList getCommandsForReplicatedRepository(UserSessionKey userSessionKey, 
            ReplicaServerKey replicaServerKey, RepositoryKey repositoryKey, int start, int limit) 
        throws NoSuchObjectException;
    
    /**
     * The four methods from here through getFailedReplicaCommands each list one replica server's
     * commands by state and share one signature shape.
     */
    ReplicaCommandExecutionList getTransmittedReplicaCommands(UserSessionKey userSessionKey, ReplicaServerKey replicaServerKey) 
        throws NoSuchObjectException;

    ReplicaCommandExecutionList getAckowledgedReplicaCommands(UserSessionKey userSessionKey, ReplicaServerKey replicaServerKey) 
        throws NoSuchObjectException;

    ReplicaCommandExecutionList getSucceededReplicaCommands(UserSessionKey userSessionKey, ReplicaServerKey replicaServerKey) 
        throws NoSuchObjectException;

    ReplicaCommandExecutionList getFailedReplicaCommands(UserSessionKey userSessionKey, ReplicaServerKey replicaServerKey) 
        throws NoSuchObjectException;
    
    /**
     * The success flag carries the outcome. A change to a command execution that is not allowed is
     * declared as IllegalCommandExecutionChangeException.
     */
    void acknowledgeCommand(UserSessionKey userSessionKey, ReplicaServerKey replicaServerKey, ReplicaCommandExecutionKey commandExecutionKey,
            boolean success) throws NoSuchObjectException, IllegalCommandExecutionChangeException;

    /**
     * The age threshold is given in whole days, as an int.
     */
    void purgeStaleReplicaCommands(UserSessionKey userSessionKey, int numDays);
    
    /**
     * Deletes command executions by key array and declares no checked exception.
     */
    void deleteReplicaCommands(UserSessionKey userSessionKey, ReplicaCommandExecutionKey[] commandExecutionKeys);
    
    /**
     * Takes the repository keys as a raw Collection and returns one RepositoryWithReplicasDO for
     * all of them.
     */
    RepositoryWithReplicasDO getRepositoryReplicaMap(UserSessionKey userSessionKey, Collection repositoryKeys);
    
    RepositoryReplicaServerList listRepositoryReplicas(UserSessionKey userSessionKey, RepositoryKey repositoryKey);

    /**
     * replicateRepository and removeRepositoryFromReplicas take the same arguments and declare the
     * same exceptions. The replica server keys arrive as a raw Collection.
     */
    void replicateRepository(UserSessionKey userSessionKey, RepositoryKey repositoryKey, Collection replicaServerKeys)
        throws NoSuchObjectException, CouldNotCreateReplicaCommandException;
    
    void removeRepositoryFromReplicas(UserSessionKey userSessionKey, RepositoryKey repositoryKey, Collection replicaServerKeys)
        throws NoSuchObjectException, CouldNotCreateReplicaCommandException;
    
    /**
     * The key text is passed as one String. An unknown user name is declared as
     * InvalidUsernameException.
     */
    void createAuthorizedKeysFile(UserSessionKey userSessionKey, String userName, String authorizedKeys) throws InvalidUsernameException;
    
    String getAuthorizedKeys(UserSessionKey userSessionKey, String userName);
    
    /**
     * The includeServer flag is part of the request. The replica variant below takes a
     * ReplicaServerKey instead.
     */
    String getScmViewerUrl(UserSessionKey userSessionKey, FolderPath externalSystemFolderPath, String repositoryName, String filename, boolean includeServer);

    String getScmReplicaViewerUrl(UserSessionKey userSessionKey, FolderPath externalSystemFolderPath, String repositoryName, 
            String filename, ReplicaServerKey replicaServerKey);

    /**
     * The return type is the boxed Boolean, which admits null, so callers unboxing it need a null
     * check.
     */
    Boolean scmViewerInNewWindow(UserSessionKey userSessionKey, FolderPath externalSystemFolderPath);
    
    /**
     * This check also returns a boxed Boolean, so the same null care applies.
     */
    Boolean isManagedScmRepository(UserSessionKey userSessionKey, FolderPath folderPath);
    
	/**
	 * Synchronizes a whole external system. The method below narrows the sync to one repository
	 * and can also raise ScmLimitationException.
	 */
	void synchronizeExternalSystem(UserSessionKey userSessionKey,
			ExternalSystemKey externalSystemKey) throws NoSuchObjectException;

	void synchronizeRepository(UserSessionKey userSessionKey,
			ExternalSystemKey externalSystemKey, RepositoryKey repositoryKey)
			throws NoSuchObjectException, ScmLimitationException;

	/**
	 * VersionMismatchException is declared here, so an update carries a version that the
	 * implementation can compare.
	 */
	void setRepositoryData(UserSessionKey userSessionKey,
			RepositoryDO repositoryData) throws NoSuchObjectException, VersionMismatchException, ScmLimitationException;

    void deleteRepository(UserSessionKey userSessionKey, RepositoryKey repositoryKey)
            throws NoSuchObjectException, ScmLimitationException;

    /**
     * A move to another project can fail because a same-named repository already exists or because
     * the move is not allowed.
     */
    void moveRepository(UserSessionKey userSessionKey, RepositoryKey repositoryKey,
            ProjectKey destinationProjectKey)
    throws NoSuchObjectException, ObjectAlreadyExistsException, IllegalRepositoryMoveException;

    /**
     * Looks a commit id up by tracker, tracker item id and repository name, and returns it as a
     * String.
     */
    String getCommitID(UserSessionKey userSessionKey, String tracker,
			String trackerItemId, String repositoryName) throws NoSuchObjectException, RBACPermissionDeniedException;

	UserDO[] getIntegrationScmAdmins(UserSessionKey userSessionKey) throws NoSuchObjectException;

    /**
     * Takes several project paths at once as an array.
     */
    RepositoryList listSearchableRepositories(UserSessionKey userSessionKey, ProjectPath[] projectPaths)
            throws RBACPermissionDeniedException, SearchQuerySyntaxException;

    /**
     * Like setRepositoryData, this update declares VersionMismatchException. It also declares
     * InvalidCommitMessageException for the edited message.
     */
    void updateCommit(UserSessionKey userSessionKey, CommitDO commitData) 
            throws NoSuchObjectException, InvalidCommitMessageException, VersionMismatchException;

}
