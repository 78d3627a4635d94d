package com.jalvinex.sf.server.services.scm;

import com.jalvinex.sf.server.apps.replication.domain.ReplicaServer;
import com.jalvinex.sf.common.InvalidNameException;
import com.jalvinex.sf.common.NoSuchObjectException;
import com.jalvinex.sf.common.ObjectAlreadyExistsException;
import com.jalvinex.sf.common.SfApplicationException;
import com.jalvinex.sf.common.filter.Filter;
import com.jalvinex.sf.server.apps.scm.CouldNotCreateReplicaCommandException;
import com.jalvinex.sf.server.apps.scm.IllegalCommandExecutionChangeException;
import com.jalvinex.sf.server.services.ServiceMetaData;
import com.jalvinex.sf.server.services.access.rbac.Operation;
import com.jalvinex.sf.server.services.access.rbac.RBACPermissionDeniedException;
import com.jalvinex.sf.server.services.access.rbac.RoleList;
import com.jalvinex.sf.server.services.core.VersionMismatchException;
import com.jalvinex.sf.server.services.event.Event;
import com.jalvinex.sf.server.services.event.GroupEvent;
import com.jalvinex.sf.server.services.event.GroupMembershipEvent;
import com.jalvinex.sf.server.services.event.ProjectMembershipEvent;
import com.jalvinex.sf.server.services.event.UserEvent;
import com.jalvinex.sf.server.services.event.UserPasswordEvent;
import com.jalvinex.sf.server.services.search.SearchQuerySyntaxException;
import com.jalvinex.sf.server.services.user.InvalidUsernameException;
import com.jalvinex.sf.server.services.user.UserDO;
import com.jalvinex.sf.server.types.CommitKey;
import com.jalvinex.sf.server.types.ExternalSystemKey;
import com.jalvinex.sf.server.types.FolderKey;
import com.jalvinex.sf.server.types.FolderPath;
import com.jalvinex.sf.server.types.ItemPath;
import com.jalvinex.sf.server.types.ProjectKey;
import com.jalvinex.sf.server.types.ProjectPath;
import com.jalvinex.sf.server.types.ReplicaCommandExecutionKey;
import com.jalvinex.sf.server.types.ReplicaServerKey;
import com.jalvinex.sf.server.types.RepositoryKey;
import com.jalvinex.sf.server.types.RequestKey;
import com.jalvinex.sf.server.types.RoleKey;
import com.jalvinex.sf.server.types.UserKey;

import java.util.Collection;
import java.util.Date;
import java.util.Set;

/**
 * The SCM service manages the SCM repositories
 */
public interface ScmService {

    /**
     * The name of the service
     */
    public static final String SERVICE_NAME = "ScmService";

    /**
     * This method sets the default settings for the scm repository operation SCM.Edit.
     *
     * @param folderKey the folder key of the selected repository
     * @param projectKey the associated project
     */
    public void initialize(ProjectKey projectKey, FolderKey folderKey);

    /**
     * Creates a repository.
     *
     * @param projectPath the project in which the repository is created
     * @param name the title of the repository
     * @param type the type of the repository
     * @param description the description of the repository
     * @param isPrivate            flag indicating whether the associated project should be private
     * @param externalSystemKey the external system Key
     * @param url   the URL of the repository
     * @param userHasSpecifiedURL flag indicating the source of the URL
     * @param synchronize whether the repository should be synchronized in the external system
     * @return the repository data of the created repository
     * @throws InvalidNameException if the name of either the repository of any of the
     * extensions are failed and the detailed explanation is attached to parent
     * @throws ObjectAlreadyExistsException if the requested name is already in use
     * @throws ScmLimitationException if the project in which the repository is to reside has met an
     * imposed limit to the number of scm repositories allowed.
     * @throws NoSuchObjectException if the scm system is not configured.
     */
    RepositoryDO createRepository(com.jalvinex.sf.server.types.ProjectPath projectPath, String name,
                                  String type, String description,
                                  boolean isPrivate,
                                  ExternalSystemKey externalSystemKey, String url,
                                  boolean userHasSpecifiedURL, boolean synchronize)
            throws com.jalvinex.sf.common.NoSuchObjectException,
            CouldNotCreateRepositoryException,
            InvalidNameException,
            ScmLimitationException,
            com.jalvinex.sf.common.ObjectAlreadyExistsException;

    /**
     * Creates a repository.
     *
     * @param projectPath the project in which the repository is created
     * @param name the title of the repository
     * @param type the type of the repository
     * @param description the description of the repository
     * @param isPrivate            flag indicating whether the associated project should be private
     * @param externalSystemKey the external system Key
     * @param url   the URL of the repository
     * @param userHasSpecifiedURL flag indicating the source of the URL
     * @param synchronize whether the repository should be synchronized in the external system
     * @param params repository parameters
     * @return the repository data of the created repository
     * @throws InvalidNameException if the name of either the repository of any of the
     * extensions are failed and the detailed explanation is attached to parent
     * @throws ObjectAlreadyExistsException if the requested name is already in use
     * @throws ScmLimitationException if the project in which the repository is to reside has met an
     * imposed limit to the number of scm repositories allowed.
     * @throws NoSuchObjectException if the scm system is not configured.
     */
    RepositoryDO createRepository(com.jalvinex.sf.server.types.ProjectPath projectPath, String name,
                                  String type, String description,
                                  boolean isPrivate,
                                  ExternalSystemKey externalSystemKey, String url,
                                  boolean userHasSpecifiedURL, boolean synchronize,
                                  RepositoryParamDO[] params)
            throws com.jalvinex.sf.common.NoSuchObjectException,
            CouldNotCreateRepositoryException,
            InvalidNameException,
            ScmLimitationException,
            com.jalvinex.sf.common.ObjectAlreadyExistsException;

    /**
     * Creates a repository.
     *
     * @param projectPath the project in which the repository is created
     * @param name the title of the repository
     * @param type the type of the repository
     * @param description the description of the repository
     * @param isPrivate            flag indicating whether the associated project should be private
     * @param externalSystemKey the external system Key
     * @param scmRepositoryPath scmRepositoryPath
     * @return the repository data of the created repository
     * @throws InvalidNameException if the name of either the repository of any of the
     * extensions are failed and the detailed explanation is attached to parent
     * @throws com.jalvinex.sf.common.ObjectAlreadyExistsException if the requested name is already in use
     * @throws ScmLimitationException if the project in which the repository is to reside has met an
     * imposed limit to the number of scm repositories allowed.
     * @throws NoSuchObjectException if the scm system is not configured.
     */
    RepositoryDO createRepository(com.jalvinex.sf.server.types.ProjectPath projectPath, String name, String type,
                                  String description, boolean isPrivate, com.jalvinex.sf.server.types.ExternalSystemKey externalSystemKey,
                                  String scmRepositoryPath)
            throws com.jalvinex.sf.common.NoSuchObjectException,
            CouldNotCreateRepositoryException,
            InvalidNameException,
            ScmLimitationException,
            com.jalvinex.sf.common.ObjectAlreadyExistsException;

    /**
     * Creates a repository from an approved request.
     *
     * @param requestKey	the request key
     * @param reason the approval comment
     * @return the repository data of the created repository
     * @throws ScmLimitationException if the system has reached the limit of the number of allowed SCM repositories.
     * @throws NoSuchObjectException if the associated project does not exist
     * @throws CouldNotCreateRepositoryException if the repository could not be created
     */
    com.jalvinex.sf.server.services.scm.RepositoryDO approveRepositoryRequest(com.jalvinex.sf.server.types.RequestKey requestKey, String reason) throws
            NoSuchObjectException,
            CouldNotCreateRepositoryException,
            ScmLimitationException;

    /**
     * Reject the repository request.
     *
     * @param id the id of the repository request
     * @param reason the reason for the request rejection
     * @throws NoSuchObjectException if the request id does not match any existing repository request id
     */
    void rejectRepositoryRequest(com.jalvinex.sf.server.types.RequestKey id, String reason) throws
            com.jalvinex.sf.common.NoSuchObjectException;

    /**
     * Gets the role list granted to the user (indirect roles).
     *
     * @param userName the user's name
     * @param projectId the id of the project
     * @return the role list granted to the user
     */
    RoleList getUserIndirectRoleList(String userName, String projectId);

    /**
     * Gets all role list granted to the user.
     *
     * @param userName the user's name
     * @param projectId the id of the project
     * @return the role list granted to the user
     */
    RoleList getUserAllRoleList(String userName, String projectId);

    /**
     * Gets the role list granted to the user.
     *
     * @param userName the user's name
     * @param projectId the id of the project
     * @return the role list granted to the user
     */
    RoleList getUserRoleList(String userName, String projectId);

    /**
     * Gets the repository data.
     *
     * @param id id of the repository object
     * @return the repository data
     * @throws NoSuchObjectException if the repository id
     * does not exist
     */
    RepositoryDO getRepositoryData(com.jalvinex.sf.server.types.RepositoryKey id) throws NoSuchObjectException;

    /**
     * Gets the repository data.
     * @param path the scm repository itempath
     * @return the repository data
     */
    RepositoryDO getRepositoryData(com.jalvinex.sf.server.types.FolderPath path);

    /**
     * Gets the repository data.
     *
     * @param externalSystemKey the external system Key.
     * @param path the path of the repository
     * @return the repository data
     * @throws NoSuchRepositoryException if the repository does not exist
     */
    RepositoryDO getRepositoryData(ExternalSystemKey externalSystemKey, String path) throws NoSuchRepositoryException;


    /**
     * Gets the commit data
     *
     * @param id id of the commit object
     * @return the commit data
     * @throws NoSuchObjectException if the commit id
     * does not exist
     */
    CommitDO getCommitData(CommitKey id) throws NoSuchObjectException;

    /**
     * Gets the commit data
     * @param path the scm commit itempath
     * @return the commit data
     */
    CommitDO getCommitData(ItemPath path);


    /**
     * validate the commit messages.
     *
     * @param path the repository path
     * @param commitMessage commit message
     * @return the error message if the the repository commit does not fulfill the policy
     */
    String isValidCommitMessage(com.jalvinex.sf.server.types.FolderPath path,
                                String commitMessage);

    /**
     * Calulates the common root path of all the selected items (files / directories).
     *
     * @param files the files changed / added / removed
     * @return the common root
     */
    String calculateCommitCommonPath(ScmFileList files);

    /**
     * Create the commit history.
     *
     * @param path the repository path
     * @param commitmessage the message of the committer
     * @param committer the committer
     * @param files the files changed / added / removed
     * @param revision the revision committed
     * @return CommitDO the commit DO
     * @throws InvalidCommitMessageException if the user specifies an invalid commit message (which is forbidden by the administrator)
     */
    CommitDO createCommit(FolderPath path, String commitmessage, String committer,
                          ScmFileRow[] files, String revision) throws InvalidCommitMessageException;

    /**
     * List all commits for the specified folder path.
     *
     * @param folderPath the folder path to list commits for
     * @param filter the filter to use to limit the list
     * @return the list of commits
     * @throws RBACPermissionDeniedException if the user does not have permission to view svn commits
     * @throws SearchQuerySyntaxException in case of an invalid filter
     */
    CommitList listCommits(com.jalvinex.sf.server.types.FolderPath folderPath, Filter filter) throws RBACPermissionDeniedException,
            SearchQuerySyntaxException;

    /**
     * Returns the list of commits for a project.
     *
     * @param projectPath the project path to list commits for
     * @param filter the filter
     * @param subsequentProjects whether subsequent projects are included
     * @return the list of commits
     * @throws RBACPermissionDeniedException if the user does not have permission to view svn commits
     * @throws SearchQuerySyntaxException in case of an invalid filter
     */
    CommitList listCommits(ProjectPath projectPath, Filter filter, boolean subsequentProjects) throws RBACPermissionDeniedException, SearchQuerySyntaxException;

    /**
     * List the svn repositories for the specified project
     *
     * @param projectPath the project path to list scm repositories for
     * @return the list of repositories, null if none are found
     * @throws RBACPermissionDeniedException if the user does not have permission to view svn commits
     */
    RepositoryList listRepositories(ProjectPath projectPath) throws RBACPermissionDeniedException;

    /**
     * Returns the list of repositories for a project that have the registered access level set
     * lower than the parameter operation
     *
     * @param projectPath the project path of the project to get the repository list for
     * @param registeredAccessLevelOperation the lowest operation the registered users should have on the repository
     * @return the repository list having the registered access level set lower than the parameter operatiopn
     * @throws RBACPermissionDeniedException if the user does not have permission to view repository access levels
     */
    RepositoryList listRepositories(ProjectPath projectPath, Operation registeredAccessLevelOperation) throws RBACPermissionDeniedException;


    /**
     * List the svn repositories for the specified external system
     *
     * @param externalSystemKey the external system Key for the external system
     * @return the list of repositories, null if none are found
     * @throws RBACPermissionDeniedException if the user does not have permission to view svn commits
     */
    RepositoryList listRepositories(ExternalSystemKey externalSystemKey) throws RBACPermissionDeniedException;

    /**
     * List the scm repositories for the specified project and external system
     *
     * @param projectPath the project path to list the scm repositories for
     * @param externalSystemKey the external system Key for the external system
     * @return the list of repositories, null if none are found
     * @throws RBACPermissionDeniedException if the user does not have permission to view svn commits
     */
    RepositoryList listRepositories(ProjectPath projectPath, ExternalSystemKey externalSystemKey) throws RBACPermissionDeniedException;

    /**
     * List the scm repositories for the specified project
     * This function returns full list of repositories including those which are in delete request state.
     *
     * @param projectPath the project path to list the scm repositories for
     * @return the list of repositories, null if none are found
     * @throws RBACPermissionDeniedException if the user does not have permission to view svn commits
     */
    RepositoryList listRepositoriesDetailed(ProjectPath projectPath) throws RBACPermissionDeniedException;

    /**
     * Returns a list of all SCM external systems
     *
     * @return list of external systems
     */
    public ScmExternalSystemList getScmExternalSystemsList();

    /**
     * Returns a list of all replicable SCM external systems
     *
     * @return list of replicable external systems
     */
    public ReplicableScmExternalSystemList getReplicableScmExternalSystemsList();

    /**
     * Sets the password for the user in the SCM system
     *
     * @param username the user whose password is set
     * @param oldPassword the old password
     * @param newPassword the new password
     * @throws InvalidUsernameException if the username is invalid
     */
    void setPassword(String username, String oldPassword, String newPassword) throws InvalidUsernameException;

    /**
     * Returns the list of repositories requested
     *
     * @return the repository list requested
     */
    RepositoryRequestList listRepositoryRequests();

    /**
     * Returns the number of repository requests
     *
     * @return the number of repository requests
     */
    int getRepositoryRequestsCount();

    /**
     * Approves a system request.
     *
     * @param systemRequestId	the system request id
     * @param reason the approval comment
     * @throws NoSuchObjectException if the associated project does not exist
     */
    void approveSystemRequest(com.jalvinex.sf.server.types.RequestKey systemRequestId, String reason) throws
            NoSuchObjectException;

    /**
     * Returns the list of system requests
     *
     * @return the system request list
     */
    SystemRequestList listSystemRequests();

    /**
     * Returns the list of repository access requests
     *
     * @return the repository access list requested
     */
    RepositoryAccessRequestList listRepositoryAccessRequests();

    /**
     * Returns the number of system requests
     *
     * @return the number of system requests
     */
    int getSystemRequestsCount();

    /**
     * Returns the number of repository access requests
     *
     * @return the number of repository access requests
     */
    int getRepositoryAccessRequestsCount();

    /**
     * Create a repository access request.
     *
     * @param repositoryId	the repository id
     * @param usernames list of usernames for access
     * @param reason the reason for the request
     * @throws NoSuchObjectException if the associated project does not exist
     */
    void createRepositoryAccessRequest(RepositoryKey repositoryId, String[] usernames, String reason) throws
            com.jalvinex.sf.common.NoSuchObjectException;

    /**
     * Approves a repository access request.
     *
     * @param systemRequestId	the request id
     * @param reason the approval comment
     * @throws NoSuchObjectException if the associated project does not exist
     */
    void approveRepositoryAccessRequest(RequestKey systemRequestId, String reason) throws
            NoSuchObjectException;

    /**
     * Gets the repository request data.
     *
     * @param id id of the repository request object
     * @return the repository request data
     * @throws NoSuchObjectException if the repository request id
     * does not exist
     */
    RepositoryRequestDO getRepositoryRequestData(com.jalvinex.sf.server.types.RequestKey id) throws NoSuchObjectException;

    /**
     * Lists the replica servers.
     *
     * @param externalSystemkey the external system key
     * @param isReplicated whether replicated servers are listed
     * @return list of replica servers
     */

    Collection listReplicas(com.jalvinex.sf.server.types.ExternalSystemKey externalSystemkey, boolean isReplicated);

    /**
     * Lists the replica servers.
     *
     * @param isReplicated whether replicated servers are listed
     * @return list of replica servers
     */

    Collection listReplicas(boolean isReplicated);

    /**
     * Registers a replica server.
     *
     * @param hostName the server hostname
     * @param ip the server IP
     * @param userName the user used for SSH to the server
     * @param port port
     * @param sshPort port
     * @param useGlobalKey whether the global key is used
     * @param keyDir dir
     * @param externalSystemKey extkey
     * @param reason why
     * @return id of the replica servers
     * @throws CouldNotCreateReplicaException cannot because
     * @throws ObjectAlreadyExistsException root
     */
    String registerReplica(String hostName, String ip, String userName,
                           int port, int sshPort, boolean useGlobalKey, String keyDir,
            com.jalvinex.sf.server.types.ExternalSystemKey externalSystemKey, String reason)
            throws CouldNotCreateReplicaException, CouldNotCreateReplicaCommandException, com.jalvinex.sf.common.ObjectAlreadyExistsException;

    /**
     * Returns the list of replica requests
     *
     * @return the list of replica requests
     */
    ReplicaRequestList listReplicaRequests();

    /**
     * Returns the number of active replica requests
     *
     * @return the number of replica requests
     */
    int getReplicaRequestsCount();

    /**
     * Gets the replica request data.
     *
     * @param id id of the replica request object
     * @return the replica request data
     * @throws NoSuchObjectException if the replica request id
     * does not exist
     */
    ReplicaRequestDO getReplicaRequestData(com.jalvinex.sf.server.types.RequestKey id) throws NoSuchObjectException;

    /**
     * Approves the replica request.
     *
     * @param replicaRequestId the replica request id
     * @param reason            reason why
     * @return replica
     * @throws NoSuchObjectException    if the replica request id is invalid
     * @throws CouldNotCreateReplicaException if the replica could not be created
     */
    ReplicaServer approveReplicaRequest(com.jalvinex.sf.server.types.RequestKey replicaRequestId, String reason) throws
            com.jalvinex.sf.common.NoSuchObjectException,
            CouldNotCreateReplicaException, com.jalvinex.sf.server.apps.scm.CouldNotCreateReplicaCommandException, ScmLimitationException;

    /**
     * Reject the replica request.
     *
     * @param replicaRequestId the id of the replica request
     * @param reason            reason why
     * @throws NoSuchObjectException   if the request id does not match any existing replica request id
     * @throws CouldNotCreateReplicaCommandException command
     */
    void rejectReplicaRequest(com.jalvinex.sf.server.types.RequestKey replicaRequestId, String reason) throws
            NoSuchObjectException, com.jalvinex.sf.server.apps.scm.CouldNotCreateReplicaCommandException;

    /**
     * Gets the replica server data.
     *
     * @param id id of the replica object
     * @return the replica data
     * @throws NoSuchObjectException if the replica id
     * does not exist
     */
    ReplicaServerDO getReplicaServer(com.jalvinex.sf.server.types.ReplicaServerKey id) throws NoSuchObjectException;

    /**
     * sets the replica server data
     *
     * @param vo replica
     * @throws NoSuchObjectException if the replica id
     * does not exist
     * @throws CouldNotCreateReplicaCommandException command
     */
    void setReplicaServerData(com.jalvinex.sf.server.services.scm.ReplicaServerDO vo)
            throws NoSuchObjectException, com.jalvinex.sf.server.apps.scm.CouldNotCreateReplicaCommandException;

    /**
     * Sets the user of a replica.
     *
     * @param replicaId id of the replica
     * @param userId    if of the replica user
     * @throws NoSuchObjectException when either the replica, or the user does not exist
     */
    void updateReplicaUser(com.jalvinex.sf.server.types.ReplicaServerKey replicaId, UserKey userId)
            throws NoSuchObjectException;

    /**
     * Deletes a replica.
     *
     * @param id id of the replica
     * @throws NoSuchObjectException when the replica does not exist
     */
    void deleteReplica(com.jalvinex.sf.server.types.ReplicaServerKey id) throws NoSuchObjectException;

    /**
     * Create a replica command
     *
     * @param vo command data
     * @param replicaId id of the replica
     * @return the created command
     * @throws CouldNotCreateReplicaCommandException when cannot create
     * @throws NoSuchObjectException when the repository does not exist
     */
    ReplicaCommandExecutionDO createReplicaCommand(String vo, ReplicaServerKey replicaId)
            throws NoSuchObjectException, com.jalvinex.sf.server.apps.scm.CouldNotCreateReplicaCommandException;

    /**
     * Create a replica command
     *
     * @param vo command data
     * @param replicaId id of the replica
     * @param repoId id of the repository
     * @return the created command
     * @throws CouldNotCreateReplicaCommandException when cannot create
     * @throws NoSuchObjectException when the repository does not exist
     */
    ReplicaCommandExecutionDO createReplicaCommand(String vo, ReplicaServerKey replicaId, RepositoryKey repoId)
            throws NoSuchObjectException, com.jalvinex.sf.server.apps.scm.CouldNotCreateReplicaCommandException;

    /**
     * Gets the replica command.
     *
     * @param id id of the command
     * @return command data
     * @throws NoSuchObjectException if the replica command id
     * does not exist
     */
    ReplicaCommandExecutionDO getReplicaCommand(com.jalvinex.sf.server.types.ReplicaCommandExecutionKey id) throws NoSuchObjectException;

    /**
     * Gets the queued commands for a given replica server.
     *
     * @param replicaId the replica server id
     * @return the commands list
     * @throws NoSuchObjectException if there is no such replica
     */
    ReplicaCommandExecutionList getQueuedReplicaCommands(ReplicaServerKey replicaId)
            throws NoSuchObjectException;

    /**
     * Gets the queued commands with the given ids for a given replica server.
     *
     * @param replicaId the replica server id
     * @param commandIds the command ids
     * @return the commands list
     * @throws NoSuchObjectException if there is no such replica or command
     */
    ReplicaCommandExecutionList getQueuedReplicaCommands(ReplicaServerKey replicaId, ReplicaCommandExecutionKey[] commandIds)
            throws NoSuchObjectException;

    /**
     * Gets the commands for a given replica server.
     *
     * @param replicaId the replica server id
     * @param begin the start offset
     * @param max the max number of results
     * @return the commands list
     * @throws NoSuchObjectException if there is no such replica
     */
    ReplicaCommandExecutionList getCommands(ReplicaServerKey replicaId, int begin, int max)
            throws NoSuchObjectException;

    /**
     * Gets the commands for a given replica server.
     *
     * @param replicaId the replica server id
     * @param repositoryId the repository id
     * @param command the name of the command
     * @param status the status of the commands
     * @param from the from date
     * @param to the to date
     * @param begin the start offset
     * @param max the max number of results
     * @return the commands list
     * @throws NoSuchObjectException if there is no such replica
     */
    ReplicaCommandExecutionList getCommands(ReplicaServerKey replicaId,
                                            RepositoryKey repositoryId,
                                            String command,
                                            String status,
                                            Date from,
                                            Date to,
                                            int begin,
                                            int max)
            throws NoSuchObjectException;

    /**
     * Counts the commands for a given replica server.
     *
     * @param replicaId the replica server id
     * @param repositoryId the repository id
     * @param command the name of the command
     * @param status the status of the commands
     * @param from the from date
     * @param to the to date
     * @return the count
     * @throws NoSuchObjectException if there is no such replica
     */
    long getCommandsCount(ReplicaServerKey replicaId,
                          RepositoryKey repositoryId,
                          String command,
                          String status,
                          Date from,
                          Date to) throws NoSuchObjectException;

    /**
     * Gets the commands of a replicated repository for a given replica server.
     *
     * @param replicaId the replica server id
     * @param repositoryId the repository id
     * @param begin the start offset
     * @param max the max number of results
     * @return the commands list
     * @throws NoSuchObjectException if there is no such replica
     */
    ReplicaCommandExecutionList getCommandsForReplicatedRepository(ReplicaServerKey replicaId, RepositoryKey repositoryId, int begin, int max)
            throws NoSuchObjectException;

    /**
     * Gets the transmitted commands for a given replica server.
     *
     * @param replicaId the replica server id
     * @return the commands list
     * @throws NoSuchObjectException if there is no such replica
     */
    ReplicaCommandExecutionList getTransmittedReplicaCommands(ReplicaServerKey replicaId)
            throws NoSuchObjectException;

    /**
     * Gets the acknowledged commands for a given replica server.
     *
     * @param replicaId the replica server id
     * @return the commands list
     * @throws NoSuchObjectException if there is no such replica
     */
    ReplicaCommandExecutionList getAckowledgedReplicaCommands(ReplicaServerKey replicaId)
            throws NoSuchObjectException;

    /**
     * Gets the succeeded commands for a given replica server.
     *
     * @param replicaId the replica server id
     * @return the commands list
     * @throws NoSuchObjectException if there is no such replica
     */
    ReplicaCommandExecutionList getSucceededReplicaCommands(ReplicaServerKey replicaId)
            throws NoSuchObjectException;

    /**
     * Gets the failed commands for a given replica server.
     *
     * @param replicaId the replica server id
     * @return the commands list
     * @throws NoSuchObjectException if there is no such replica
     */
    ReplicaCommandExecutionList getFailedReplicaCommands(ReplicaServerKey replicaId)
            throws NoSuchObjectException;

    /**
     * Sets a command status for a given replica server.
     *
     * @param replicaId the replica server id
     * @param commandId the command id
     * @param success whether the acknowledged command was successful
     * @throws NoSuchObjectException if there is no such replica
     * @throws IllegalCommandExecutionChangeException if the command status cannot be changed
     */
    void acknowledgeCommand(ReplicaServerKey replicaId, ReplicaCommandExecutionKey commandId, boolean success)
            throws NoSuchObjectException, IllegalCommandExecutionChangeException;

    /**
     * Delete stale command executions.
     *
     * @param days the age in days
     */
    void purgeStaleReplicaCommands(int days);

    /**
     * Delete a list of command executions.
     *
     * @param commandIds the ids of the commands to delete
     */
    void deleteReplicaCommands(com.jalvinex.sf.server.types.ReplicaCommandExecutionKey[] commandIds);

    /**
     * Obtains a mapping of repository ids to assigned replica servers
     *
     * @param repositoryKeys keys of the requested repositories
     * @return a mapping of repository ids to assigned replica servers
     */
    RepositoryWithReplicasDO getRepositoryReplicaMap(Collection repositoryKeys);

    /**
     * Gets a list of the replica servers of a repository.
     *
     * @param id id of the repository
     * @return the list of replica servers of the repository
     */
    RepositoryReplicaServerList listRepositoryReplicas(RepositoryKey id);

    /**
     * Creates the replication commands for a repository on each server.
     *
     * @param id id of the repository
     * @param ids ids of the servers
     * @throws NoSuchObjectException if the repository id
     * does not exist
     */
    void replicateRepository(RepositoryKey id, Collection ids) throws NoSuchObjectException,
            com.jalvinex.sf.server.apps.scm.CouldNotCreateReplicaCommandException;

    /**
     * Creates commands for removing a repository from a group of replicas.
     *
     * @param id id of the repository
     * @param ids ids of the servers
     * @throws NoSuchObjectException if the repository id
     * does not exist
     */
    void removeRepositoryFromReplicas(RepositoryKey id, Collection ids)
            throws NoSuchObjectException, com.jalvinex.sf.server.apps.scm.CouldNotCreateReplicaCommandException;

    /**
     * Stores a new authorized key in the keys file of a user.
     * @param userName name of the local user adding the key
     * @param authorizedKey authorizedKey
     * @throws InvalidUsernameException
     */
    public void createAuthorizedKeysFile(String userName, String authorizedKey) throws InvalidUsernameException;

    /**
     * Get all of the keys for a user.
     * @param userName name of the user
     * @return the user keys
     */
    public String getAuthorizedKeys(String userName);


    /**
     * Returns the entire url for the scm viewer.
     *
     * @param itemPath the repository path
     * @param headRevision the revision
     * @param relativeFileName the relative file name
     * @param isFile whether the item is a file
     * @return String
     */
    public String getScmViewerUrl(FolderPath itemPath, String headRevision, String relativeFileName, boolean isFile);

    /**
     * Returns the entire url for the scm replica viewer.
     *
     * @param itemPath the repository path
     * @param headRevision the revision
     * @param relativeFileName the relative file name
     * @param serverId the replica server id
     * @return String
     */
    public String getScmReplicaViewerUrl(FolderPath itemPath, String headRevision, String relativeFileName, ReplicaServerKey serverId);


    /**
     * Returns whether the scm viewer should be viewed in a new window.
     *
     * @param projectPath
     * @return Boolean
     */
    public Boolean scmViewerInNewWindow(FolderPath projectPath);

    /**
     * Returns whether the repository is managed (opposed to external social coding tool).
     *
     * @param repositoryPath
     * @return Boolean
     */
    public Boolean isManagedScmRepository(FolderPath repositoryPath);


    /**
     * Synchronizes the local repository with the one in external system if the system has an external system
     *
     * @param externalSystemKey the external system Key
     */
    public void synchronizeExternalSystem(ExternalSystemKey externalSystemKey) throws NoSuchObjectException;

    /**
     * Synchronizes a  repository with the one in external system if the system has an external system
     *
     * @param externalSystemKey the external system Key
     * @param repositoryKey   repositoryKey
     */
    public void synchronizeRepository(ExternalSystemKey externalSystemKey, RepositoryKey repositoryKey) throws NoSuchObjectException, ScmLimitationException;


    /**
     * Updates the fields of a repository that a user is allowed to change.
     *
     * @param repositoryData the repository to update
     * @throws NoSuchObjectException the repository does not exist
     * @throws VersionMismatchException if either the object version specified by the caller does not match
     * the current version in the database
     */
    void setRepositoryData(RepositoryDO repositoryData)
            throws NoSuchObjectException,
            VersionMismatchException,
            ScmLimitationException;

    /**
     * Gets the folder path of a repository from its directory.
     *
     * @param systemKey the external system Key
     * @param path the path of the repository
     * @throws NoSuchRepositoryException if the repository
     * does not exist
     * @return the folder path of the repository
     */
    public FolderPath getFolderPathFromRepositoryDirectory(ExternalSystemKey systemKey, String path) throws NoSuchRepositoryException;

    /**
     * Deletes a repository.
     *
     * @param id id of the repository to delete
     * @throws NoSuchObjectException if the repository does not exist
     */
    public void deleteRepository(RepositoryKey id) throws NoSuchObjectException, ScmLimitationException;

    /**
     * Creates a repository key caching the roleKey and projectPath of the roles for which paths have been
     * calculated.
     *
     * @param roleKey the role key
     * @param roleString the string version of the role
     */
    public void addRolePathCacheKey(RoleKey roleKey, String roleString);

    /**
     * Returns the path caches for a given roleKey.
     *
     * @param roleKey the role key
     * @return list of RolePathCacheKey
     */
    public Set getRolePathCacheKeys(RoleKey roleKey);

    /**
     * Returns the set of path matches a role has for a given user.
     *
     * @param roleKey the roleKey of the Role
     * @param userName the user name
     * @param projectId the projectId
     * @return array of path matches
     * @throws NoSuchObjectException
     * @throws NoSuchRepositoryException
     * @throws InvalidUsernameException
     */
    public String[] getRolePaths(String roleKey, String userName, String projectId)
            throws NoSuchObjectException, NoSuchRepositoryException, InvalidUsernameException;

    /**
     * Sends a pending password sync command
     * @param externalSystemKey
     * @param users
     * @throws InvalidUsernameException
     */
    public void sendSyncPasswordMail(ExternalSystemKey externalSystemKey, String[] users) throws InvalidUsernameException;


    /*
      * Management of the group/membership <-> repository relationship
      */

    /**
     * Update the user from scm
     *
     * @param userEvent
     */
    public void handleUserEvent(UserEvent userEvent) throws ScmLimitationException;

    /**
     * Update the user role info group/membership <-> repository change
     *
     * @param roleEvent
     */
    public void handleRoleRelatedEvent(Event roleEvent);

    /**
     * Creates commands for updating svn file hosts with the commit details.
     *
     * @param commitEvent
     */
    public void handleCommitEvent(CommitEvent commitEvent);

    /**
     * Verifies whether a certain user has already been added to the current repository authorization for a different
     * project
     *
     * @param membershipEvent
     */
    public void handleProjectMembershipEvent(ProjectMembershipEvent membershipEvent) throws ScmLimitationException;

    /**
     * Verifies whether the current scm license exceeded the maximum membership allowed.
     *
     * @param projectPath
     * @param op
     */
    public void handleProjectRoleUpdate(ProjectPath projectPath, Operation op) throws ScmLimitationException;

    /**
     *
     * @param passwordEvent
     */
    public void handleUserPasswordEvent(UserPasswordEvent passwordEvent);

    /**
     * Update the scm membership
     *
     * @param membershipEvent
     */
    public void handleGroupMembershipEvent(GroupMembershipEvent membershipEvent) throws ScmLimitationException;

    /**
     *
     * @param groupEvent
     */
    public void handleGroupEvent(GroupEvent groupEvent) throws ScmLimitationException;

    /**
     * Lists authorized key for an external system
     * @return the list of authorized keys
     */
    public AuthorizedKeysList listAuthorizedKeys();

    /**
     * Moves a repository to a different project
     * @param repositoryDO the repository key
     * @param projectKey the new project
     */
    public void moveRepository(RepositoryKey repositoryDO, ProjectKey projectKey)
            throws NoSuchObjectException, ObjectAlreadyExistsException, IllegalRepositoryMoveException;

    /**
     * Returns the Commit ID for the given file path and version
     *
     * @param userName the userName
     * @param filePath the file path
     * @param version the version
     * @return the commit id
     * @throws NoSuchObjectException
     * @throws RBACPermissionDeniedException
     */
    public String getCommitID(String userName, String filePath, String version)
            throws NoSuchObjectException, RBACPermissionDeniedException;

    /**
     * Return the users who are assigned scm admin and scm file host root role for integration scm
     *
     * @return the scm users
     */
    public UserDO[] getIntegrationScmAdmins() throws NoSuchObjectException;

    /**
     * Checks to see whether the trunk directory has been created for a
     * given repo.
     *
     * @param repoData scm repository data
     * @return boolean of whether the trunk exists
     */
    public boolean checkTrunkExistsInRepository(RepositoryDO repoData);

    /**
     * Lists the repositories for a user in a given list of projects.
     *
     * @param projectPaths list of projects to search for
     * @return the list of repositories, null if none are found
     * @throws RBACPermissionDeniedException if the user does not have permission
     */
    public RepositoryList listSearchableRepositories(ProjectPath[] projectPaths)
            throws RBACPermissionDeniedException, SearchQuerySyntaxException;

    /**
     * Update a commit
     *
     * @param data the commit vo
     */
    public void updateCommit(CommitDO data) throws NoSuchObjectException, InvalidCommitMessageException, VersionMismatchException;

    /**
     * Initializes the service.
     *
     * @param metaData the service meta data
     */
    public void initialize(ServiceMetaData metaData) throws SfApplicationException;

    /**
     * Deinitializes the service.
     *
     * @param metaData the service meta data
     */
    public void deinitialize(ServiceMetaData metaData) throws SfApplicationException;
}
