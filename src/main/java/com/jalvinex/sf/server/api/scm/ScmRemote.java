/*
 * Declares the remote EJB business interface for source-control work: creating, moving, deleting
 * and syncing repositories, reading and writing commits, approving or rejecting repository,
 * access, system and replica requests, managing replica servers and their command executions, and
 * assorted listings, counts and role lookups. Clients obtain an instance through
 * ScmRemoteHome.create(), for instance via ScmUtil.getHome(). Every method takes a UserSessionKey
 * as its first argument and declares InvalidSessionKeyException and RemoteException, so callers
 * need a session key and must handle both on every call. Results come back as DO objects, typed
 * list objects, plain strings, counts or raw Collections.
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
import com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException;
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

import java.rmi.RemoteException;
import java.util.Collection;
import java.util.Date;

import javax.ejb.EJBObject;

/**
 * Extending EJBObject makes this an EJB 2.x remote component interface, which is why each method
 * must declare RemoteException, and it also gives clients the inherited EJBObject methods such as
 * remove(), getHandle() and getEJBHome().
 */
public interface ScmRemote extends EJBObject {

    // Repository Methods

    public RepositoryDO createRepository(UserSessionKey sessionKey, ProjectPath projectPath, String name, String description,
            String remoteUrl, boolean registerReplicas, ExternalSystemKey externalSystemKey, String moniker,
            boolean initRepository, boolean createDefaultBranch) throws NoSuchObjectException,
            CouldNotCreateRepositoryException, InvalidNameException, ScmLimitationException, ObjectAlreadyExistsException,
            InvalidSessionKeyException, RemoteException;

    /**
     * Takes the same positional arguments as the ten-argument overload above, under other names,
     * and adds a RepositoryParamDO array; the three booleans sit apart but share one type, so the
     * compiler will not catch them being passed in the wrong order.
     */
    public RepositoryDO createRepository(UserSessionKey userSessionKey, ProjectPath projectPath, String repositoryName,
            String description, String repositoryUrl, boolean shouldCreateReplicas, ExternalSystemKey externalSystemKey,
            String vendorID, boolean initialBaseline, boolean createDefaultBranches, RepositoryParamDO[] repositoryParams)
            throws NoSuchObjectException, CouldNotCreateRepositoryException, InvalidNameException,
            ScmLimitationException, ObjectAlreadyExistsException, InvalidSessionKeyException, RemoteException;

    /**
     * Shortest creation form: it ends after the ExternalSystemKey and moniker, so neither the
     * initRepository nor the createDefaultBranch flag of the longer overloads can be passed.
     */
    public RepositoryDO createRepository(UserSessionKey sessionKey, ProjectPath projectPath, String name, String description,
            String url, boolean registerReplicas, ExternalSystemKey externalSystemKey, String moniker)
            throws NoSuchObjectException, CouldNotCreateRepositoryException, InvalidNameException,
            ScmLimitationException, ObjectAlreadyExistsException, InvalidSessionKeyException, RemoteException;

    /**
     * Deletion declares ScmLimitationException as well as NoSuchObjectException, so a valid key
     * alone does not make the call succeed.
     */
    public void deleteRepository(UserSessionKey sessionKey, RepositoryKey repositoryKey) throws NoSuchObjectException,
            ScmLimitationException, InvalidSessionKeyException, RemoteException;

    /**
     * The destination is given as a ProjectKey rather than a ProjectPath, and three failure types
     * besides the session error are declared separately, so callers can tell a missing object, an
     * existing object and a refused move apart.
     */
    public void moveRepository(UserSessionKey sessionKey, RepositoryKey repositoryKey, ProjectKey targetProjectKey)
            throws NoSuchObjectException, ObjectAlreadyExistsException, IllegalRepositoryMoveException,
            InvalidSessionKeyException, RemoteException;

    // Commit Methods

    public CommitDO getCommitData(UserSessionKey sessionKey, CommitKey itemKey) throws NoSuchObjectException,
            InvalidSessionKeyException, RemoteException;

    /**
     * Unlike the CommitKey overload, this path-based lookup declares no NoSuchObjectException, so
     * an unknown path cannot be reported through that checked exception.
     */
    public CommitDO getCommitData(UserSessionKey sessionKey, ItemPath itemPath) throws InvalidSessionKeyException,
            RemoteException;

    /**
     * Besides a missing commit, writing back a CommitDO can fail on its message text or with
     * VersionMismatchException, so callers holding a DO must handle all three checked cases.
     */
    public void updateCommit(UserSessionKey sessionKey, CommitDO itemData) throws NoSuchObjectException,
            InvalidCommitMessageException, VersionMismatchException, InvalidSessionKeyException, RemoteException;

    /**
     * Works from a whole ScmFileList and yields a single String; no NoSuchObjectException is
     * declared, since no stored object is named by key.
     */
    public String calculateCommitCommonPath(UserSessionKey sessionKey, ScmFileList fileList) throws InvalidSessionKeyException,
            RemoteException;

    // Approval Methods

    public RepositoryDO approveRepositoryRequest(UserSessionKey sessionKey, RequestKey requestKey, String optionalComment)
            throws NoSuchObjectException, CouldNotCreateRepositoryException, ScmLimitationException,
            InvalidSessionKeyException, RemoteException;

    /**
     * System-request approval returns nothing and declares only NoSuchObjectException besides the
     * common pair, as does the access-request approval below.
     */
    public void approveSystemRequest(UserSessionKey sessionKey, RequestKey requestKey, String optionalComment)
            throws NoSuchObjectException, InvalidSessionKeyException, RemoteException;

    public void approveRepositoryAccessRequest(UserSessionKey sessionKey, RequestKey requestKey, String optionalComment)
            throws NoSuchObjectException, InvalidSessionKeyException, RemoteException;

    /**
     * Unlike the other approvals this returns a ReplicaServer from the replication domain package
     * rather than a DO, and it can fail in creating the replica, in creating a replica command or
     * with ScmLimitationException.
     */
    public ReplicaServer approveReplicaRequest(UserSessionKey sessionKey, RequestKey requestKey, String optionalComment)
            throws NoSuchObjectException, CouldNotCreateReplicaException, CouldNotCreateReplicaCommandException,
            ScmLimitationException, InvalidSessionKeyException, RemoteException;

    /**
     * Rejections take the same request key and optional comment as approvals but return nothing.
     */
    public void rejectRepositoryRequest(UserSessionKey sessionKey, RequestKey requestKey, String optionalComment)
            throws NoSuchObjectException, InvalidSessionKeyException, RemoteException;

    /**
     * Of the two rejections only this one declares CouldNotCreateReplicaCommandException.
     */
    public void rejectReplicaRequest(UserSessionKey sessionKey, RequestKey requestKey, String optionalComment)
            throws NoSuchObjectException, CouldNotCreateReplicaCommandException, InvalidSessionKeyException,
            RemoteException;

    // Request Methods

    public RepositoryRequestDO getRepositoryRequestData(UserSessionKey sessionKey, RequestKey repositoryRequestKey)
            throws NoSuchObjectException, InvalidSessionKeyException, RemoteException;

    /**
     * Several usernames are passed as plain strings sharing one comment; no
     * InvalidUsernameException is declared here, unlike createAuthorizedKeysFile and setPassword,
     * so unknown names are not reported through that exception.
     */
    public void createRepositoryAccessRequest(UserSessionKey sessionKey, RepositoryKey repositoryKey, String[] usernames,
            String requestComment) throws NoSuchObjectException, InvalidSessionKeyException, RemoteException;

    // Replica Request

    public ReplicaRequestDO getReplicaRequestData(UserSessionKey sessionKey, RequestKey replicaRequestKey)
            throws NoSuchObjectException, InvalidSessionKeyException, RemoteException;

    // Replica Server Methods

    public ReplicaServerDO getReplicaServer(UserSessionKey sessionKey, ReplicaServerKey replicaServerKey)
            throws NoSuchObjectException, InvalidSessionKeyException, RemoteException;

    /**
     * Takes only the replica server key; the one failure declared besides the common pair is
     * NoSuchObjectException.
     */
    public void deleteReplica(UserSessionKey sessionKey, ReplicaServerKey replicaServerKey) throws NoSuchObjectException,
            InvalidSessionKeyException, RemoteException;

    /**
     * Saving a whole ReplicaServerDO can fail with CouldNotCreateReplicaCommandException, the same
     * exception the createReplicaCommand methods declare.
     */
    public void setReplicaServerData(UserSessionKey sessionKey, ReplicaServerDO replicaServerDO) throws NoSuchObjectException,
            CouldNotCreateReplicaCommandException, InvalidSessionKeyException, RemoteException;

    /**
     * Takes a UserKey rather than a username string, unlike the authorized-keys methods below.
     */
    public void updateReplicaUser(UserSessionKey sessionKey, ReplicaServerKey replicaServerKey, UserKey userKey)
            throws NoSuchObjectException, InvalidSessionKeyException, RemoteException;

    /**
     * The Collection is raw, so its element type is not fixed by the signature and a wrong element
     * type will not be caught at compile time.
     */
    public void replicateRepository(UserSessionKey sessionKey, RepositoryKey repositoryKey, Collection repositoryReplicaServers)
            throws NoSuchObjectException, CouldNotCreateReplicaCommandException, InvalidSessionKeyException, RemoteException;

    /**
     * Same parameter shape and exceptions as replicateRepository, again with a raw Collection
     * named repositoryReplicaServers.
     */
    public void removeRepositoryFromReplicas(UserSessionKey sessionKey, RepositoryKey repositoryKey,
            Collection repositoryReplicaServers) throws NoSuchObjectException, CouldNotCreateReplicaCommandException,
            InvalidSessionKeyException, RemoteException;

    /**
     * Declares no NoSuchObjectException, so an unknown repository key is not reported through that
     * exception.
     */
    public RepositoryReplicaServerList listRepositoryReplicas(UserSessionKey sessionKey, RepositoryKey repositoryKey)
            throws InvalidSessionKeyException, RemoteException;

    /**
     * Takes the whole key text as one String for the named user; an invalid username is reported
     * as InvalidUsernameException.
     */
    public void createAuthorizedKeysFile(UserSessionKey sessionKey, String userName, String authorizedKeys)
            throws InvalidUsernameException, InvalidSessionKeyException, RemoteException;

    /**
     * Counterpart lookup by username returning a single String; unlike the create method it
     * declares no username exception.
     */
    public String getAuthorizedKeys(UserSessionKey sessionKey, String username) throws InvalidSessionKeyException,
            RemoteException;

    // Replica Command Methods

    public ReplicaCommandExecutionDO createReplicaCommand(UserSessionKey sessionKey, String commandName,
            ReplicaServerKey replicaServerKey) throws NoSuchObjectException, CouldNotCreateReplicaCommandException,
            InvalidSessionKeyException, RemoteException;

    /**
     * Adds a RepositoryKey to the three-argument form; that is the only difference between the two
     * overloads.
     */
    public ReplicaCommandExecutionDO createReplicaCommand(UserSessionKey sessionKey, String commandName,
            ReplicaServerKey replicaServerKey, RepositoryKey repositoryKey) throws NoSuchObjectException,
            CouldNotCreateReplicaCommandException, InvalidSessionKeyException, RemoteException;

    /**
     * Takes only the server key; the overload below also takes an array of execution keys.
     */
    public ReplicaCommandExecutionList getQueuedReplicaCommands(UserSessionKey sessionKey, ReplicaServerKey replicaServerKey)
            throws NoSuchObjectException, InvalidSessionKeyException, RemoteException;

    /**
     * The array parameter, named repositoryKeys, is typed ReplicaCommandExecutionKey[], so
     * execution keys go here.
     */
    public ReplicaCommandExecutionList getQueuedReplicaCommands(UserSessionKey sessionKey, ReplicaServerKey replicaServerKey,
            ReplicaCommandExecutionKey[] repositoryKeys) throws NoSuchObjectException, InvalidSessionKeyException,
            RemoteException;

    /**
     * This getter and the acknowledged, succeeded and failed getters below share one shape with
     * the queued overload: a server key in, a ReplicaCommandExecutionList out, and the same
     * checked exceptions.
     */
    public ReplicaCommandExecutionList getTransmittedReplicaCommands(UserSessionKey sessionKey,
            ReplicaServerKey replicaServerKey) throws NoSuchObjectException, InvalidSessionKeyException, RemoteException;

    public ReplicaCommandExecutionList getAckowledgedReplicaCommands(UserSessionKey sessionKey,
            ReplicaServerKey replicaServerKey) throws NoSuchObjectException, InvalidSessionKeyException, RemoteException;

    public ReplicaCommandExecutionList getSucceededReplicaCommands(UserSessionKey sessionKey,
            ReplicaServerKey replicaServerKey) throws NoSuchObjectException, InvalidSessionKeyException, RemoteException;

    public ReplicaCommandExecutionList getFailedReplicaCommands(UserSessionKey sessionKey, ReplicaServerKey replicaServerKey)
            throws NoSuchObjectException, InvalidSessionKeyException, RemoteException;

    /**
     * The only method here declaring IllegalCommandExecutionChangeException; it needs both the
     * server key and the execution key, and the boolean carries whether the command succeeded.
     */
    public void acknowledgeCommand(UserSessionKey sessionKey, ReplicaServerKey replicaServerKey,
            ReplicaCommandExecutionKey replicaCommandExecutionKey, boolean succeeded) throws NoSuchObjectException,
            IllegalCommandExecutionChangeException, InvalidSessionKeyException, RemoteException;

    /**
     * The age is a whole number of days as an int, and no ReplicaServerKey is taken, so the call
     * is not limited to one server.
     */
    public void purgeStaleReplicaCommands(UserSessionKey sessionKey, int numberOfDays) throws InvalidSessionKeyException,
            RemoteException;

    /**
     * Takes an array of execution keys and declares no NoSuchObjectException, so unknown keys are
     * not reported through that exception.
     */
    public void deleteReplicaCommands(UserSessionKey sessionKey, ReplicaCommandExecutionKey[] replicaCommandKeys)
            throws InvalidSessionKeyException, RemoteException;

    /**
     * Pages through one server's commands with start and count, without the filter parameters of
     * the overload below.
     */
    public ReplicaCommandExecutionList getCommands(UserSessionKey sessionKey, ReplicaServerKey replicaServerKey, int start,
            int count) throws NoSuchObjectException, InvalidSessionKeyException, RemoteException;

    /**
     * Filtered page: repository, status, command name and date range are filter parameters and
     * start and length select the page; getCommandsCount takes the same filters in the same order
     * without paging, so a pager pairs the two calls.
     */
    public ReplicaCommandExecutionList getCommands(UserSessionKey sessionKey, ReplicaServerKey replicaServerKey,
            RepositoryKey repositoryKey, String status, String commandName, Date fromDate, Date toDate, int start, int length)
            throws NoSuchObjectException, InvalidSessionKeyException, RemoteException;

    /**
     * Returns a long, while the request-count methods at the end return int.
     */
    public long getCommandsCount(UserSessionKey sessionKey, ReplicaServerKey replicaServerKey, RepositoryKey repositoryKey,
            String status, String commandName, Date fromDate, Date toDate) throws NoSuchObjectException,
            InvalidSessionKeyException, RemoteException;

    /**
     * Same start and length paging as getCommands, fixed to one server and one repository.
     */
    public ReplicaCommandExecutionList getCommandsForReplicatedRepository(UserSessionKey sessionKey,
            ReplicaServerKey replicaServerKey, RepositoryKey repositoryKey, int start, int length)
            throws NoSuchObjectException, InvalidSessionKeyException, RemoteException;

    /**
     * Fetches a single execution by its own key, with no server key needed.
     */
    public ReplicaCommandExecutionDO getReplicaCommand(UserSessionKey sessionKey, ReplicaCommandExecutionKey commandKey)
            throws NoSuchObjectException, InvalidSessionKeyException, RemoteException;

    /**
     * port and slbPort are adjacent ints and secure is a boolean, so argument order is not checked
     * by type; the result is a String, and ObjectAlreadyExistsException is declared alongside the
     * two creation failures.
     */
    public String registerReplica(UserSessionKey sessionKey, String loginName, String replicaServerName,
            String description, int port, int slbPort, boolean secure, String sshKey,
            ExternalSystemKey externalSystemKey, String externalId) throws CouldNotCreateReplicaException,
            CouldNotCreateReplicaCommandException, ObjectAlreadyExistsException, InvalidSessionKeyException, RemoteException;

    // Mapping Methods

    public Boolean isManagedScmRepository(UserSessionKey sessionKey, FolderPath parentPath) throws InvalidSessionKeyException,
            RemoteException;

    /**
     * Same FolderPath argument as isManagedScmRepository, and likewise returns a boxed Boolean
     * rather than a primitive.
     */
    public Boolean scmViewerInNewWindow(UserSessionKey sessionKey, FolderPath parentPath) throws InvalidSessionKeyException,
            RemoteException;

    // Miscellaneous Methods

    public UserDO[] getIntegrationScmAdmins(UserSessionKey userSessionKey) throws NoSuchObjectException,
            InvalidSessionKeyException, RemoteException;

    /**
     * Takes a raw Collection named flattenedRepositoryData and returns one
     * RepositoryWithReplicasDO; the element type is not fixed by the signature.
     */
    public RepositoryWithReplicasDO getRepositoryReplicaMap(UserSessionKey sessionKey, Collection flattenedRepositoryData)
            throws InvalidSessionKeyException, RemoteException;

    /**
     * Returns a String from folder, path and revision; the boolean forTrunk is what distinguishes
     * it from the replica variant below.
     */
    public String getScmViewerUrl(UserSessionKey sessionKey, FolderPath parentPath, String path, String revision,
            boolean forTrunk) throws InvalidSessionKeyException, RemoteException;

    /**
     * Same first four arguments as getScmViewerUrl, with a ReplicaServerKey in place of forTrunk.
     */
    public String getScmReplicaViewerUrl(UserSessionKey sessionKey, FolderPath parentPath, String path, String revision,
            ReplicaServerKey replicaServerKey) throws InvalidSessionKeyException, RemoteException;

    /**
     * Takes project name, folder name and revision as plain strings, and declares
     * RBACPermissionDeniedException as well as NoSuchObjectException.
     */
    public String getCommitID(UserSessionKey userSessionKey, String projectName, String folderName, String revision)
            throws NoSuchObjectException, RBACPermissionDeniedException, InvalidSessionKeyException, RemoteException;

    // System Request Methods

    public SystemRequestList listSystemRequests(UserSessionKey sessionKey) throws InvalidSessionKeyException, RemoteException;

    /**
     * Returns a raw Collection, so callers must cast its elements; the overload below drops the
     * ExternalSystemKey but keeps orderBySize.
     */
    public Collection listReplicas(UserSessionKey sessionKey, ExternalSystemKey externalSystemKey, boolean orderBySize)
            throws InvalidSessionKeyException, RemoteException;

    public Collection listReplicas(UserSessionKey sessionKey, boolean orderBySize) throws InvalidSessionKeyException,
            RemoteException;

    // Commit Listing Methods

    public CommitList listCommits(UserSessionKey sessionKey, ProjectPath projectPath, Filter filter, boolean includeNotes)
            throws RBACPermissionDeniedException, SearchQuerySyntaxException, InvalidSessionKeyException, RemoteException;

    /**
     * The FolderPath overload has no includeNotes flag, unlike the ProjectPath form above; both
     * declare SearchQuerySyntaxException and RBACPermissionDeniedException.
     */
    public CommitList listCommits(UserSessionKey sessionKey, FolderPath parentPath, Filter filter)
            throws RBACPermissionDeniedException, SearchQuerySyntaxException, InvalidSessionKeyException, RemoteException;

    // Repository Listing Methods

    public RepositoryList listRepositories(UserSessionKey sessionKey, ProjectPath projectPath)
            throws RBACPermissionDeniedException, InvalidSessionKeyException, RemoteException;

    /**
     * Same arguments and exceptions as listRepositories(ProjectPath); only the method name
     * separates the detailed listing.
     */
    public RepositoryList listRepositoriesDetailed(UserSessionKey sessionKey, ProjectPath projectPath)
            throws RBACPermissionDeniedException, InvalidSessionKeyException, RemoteException;

    /**
     * Adds an Operation from the RBAC package to the ProjectPath form.
     */
    public RepositoryList listRepositories(UserSessionKey sessionKey, ProjectPath projectPath, Operation requiredOperation)
            throws RBACPermissionDeniedException, InvalidSessionKeyException, RemoteException;

    /**
     * Selects by ExternalSystemKey alone; the next overload takes both a ProjectPath and an
     * ExternalSystemKey.
     */
    public RepositoryList listRepositories(UserSessionKey sessionKey, ExternalSystemKey externalSystemKey)
            throws RBACPermissionDeniedException, InvalidSessionKeyException, RemoteException;

    public RepositoryList listRepositories(UserSessionKey sessionKey, ProjectPath projectPath,
            ExternalSystemKey externalSystemKey) throws RBACPermissionDeniedException, InvalidSessionKeyException,
            RemoteException;

    // Request Listing Methods

    public RepositoryAccessRequestList listRepositoryAccessRequests(UserSessionKey sessionKey) throws InvalidSessionKeyException,
            RemoteException;

    /**
     * Neither request listing declares anything beyond the common pair.
     */
    public RepositoryRequestList listRepositoryRequests(UserSessionKey sessionKey) throws InvalidSessionKeyException,
            RemoteException;

    // Replica Request Listing Methods

    public ReplicaRequestList listReplicaRequests(UserSessionKey sessionKey) throws InvalidSessionKeyException, RemoteException;

    // External Systems Listing Methods

    public ScmExternalSystemList getScmExternalSystemsList(UserSessionKey userSessionKey) throws InvalidSessionKeyException,
            RemoteException;

    /**
     * Returns its own list type, ReplicableScmExternalSystemList, rather than the
     * ScmExternalSystemList of the method above.
     */
    public ReplicableScmExternalSystemList getReplicableScmExternalSystemsList(UserSessionKey userSessionKey)
            throws InvalidSessionKeyException, RemoteException;

    /**
     * Lookup by ExternalSystemKey and a projectId string declares NoSuchRepositoryException, not
     * the NoSuchObjectException of the RepositoryKey overload.
     */
    public RepositoryDO getRepositoryData(UserSessionKey sessionKey, ExternalSystemKey externalSystemKey, String projectId)
            throws NoSuchRepositoryException, InvalidSessionKeyException, RemoteException;

    /**
     * The FolderPath overload declares neither not-found exception.
     */
    public RepositoryDO getRepositoryData(UserSessionKey sessionKey, FolderPath repositoryPath) throws InvalidSessionKeyException,
            RemoteException;

    public RepositoryDO getRepositoryData(UserSessionKey sessionKey, RepositoryKey itemKey) throws NoSuchObjectException,
            InvalidSessionKeyException, RemoteException;

    /**
     * Declares no ScmLimitationException, unlike synchronizeRepository below, which needs both an
     * ExternalSystemKey and a RepositoryKey.
     */
    public void synchronizeExternalSystem(UserSessionKey sessionKey, ExternalSystemKey externalSystemKey)
            throws NoSuchObjectException, InvalidSessionKeyException, RemoteException;

    public void synchronizeRepository(UserSessionKey sessionKey, ExternalSystemKey externalSystemKey,
            RepositoryKey repositoryKey) throws NoSuchObjectException, ScmLimitationException, InvalidSessionKeyException,
            RemoteException;

    /**
     * Like updateCommit, writing back a DO declares VersionMismatchException; it also declares
     * ScmLimitationException.
     */
    public void setRepositoryData(UserSessionKey sessionKey, RepositoryDO itemData) throws NoSuchObjectException,
            VersionMismatchException, ScmLimitationException, InvalidSessionKeyException, RemoteException;

    /**
     * The files come as a ScmFileRow array rather than the ScmFileList that
     * calculateCommitCommonPath takes; the comment can be refused with
     * InvalidCommitMessageException, and optionalMentions and revisionNotes are separate strings.
     */
    public CommitDO createCommit(UserSessionKey sessionKey, FolderPath repositoryPath, String optionalMentions, String comment,
            ScmFileRow[] fileList, String revisionNotes) throws InvalidCommitMessageException, InvalidSessionKeyException,
            RemoteException;

    /**
     * Generates a formatted commit message
     */
    public String isValidCommitMessage(UserSessionKey sessionKey, FolderPath parentPath, String originalMessage)
            throws InvalidSessionKeyException, RemoteException;

    /**
     * Search for repositories for any Project in projectList.
     */
    public RepositoryList listSearchableRepositories(UserSessionKey sessionKey, ProjectPath[] projectList)
            throws RBACPermissionDeniedException, SearchQuerySyntaxException, InvalidSessionKeyException, RemoteException;

    /**
     * This, getUserAllRoleList and getUserIndirectRoleList share one signature, a user id and a
     * context id as strings, each returning a RoleList.
     */
    public RoleList getUserRoleList(UserSessionKey sessionKey, String userId, String contextId)
            throws InvalidSessionKeyException, RemoteException;

    /**
     * Takes the new password twice, as newPassword and newPasswordConfirmation, and reports a bad
     * userId as InvalidUsernameException.
     */
    public void setPassword(UserSessionKey sessionKey, String userId, String newPassword, String newPasswordConfirmation)
            throws InvalidUsernameException, InvalidSessionKeyException, RemoteException;

    public RoleList getUserAllRoleList(UserSessionKey sessionKey, String userId, String contextId)
            throws InvalidSessionKeyException, RemoteException;

    public RoleList getUserIndirectRoleList(UserSessionKey sessionKey, String userId, String contextId)
            throws InvalidSessionKeyException, RemoteException;

    /**
     * The four count methods return int and take only the session key; each pairs by name with a
     * listing method above that returns the full list.
     */
    public int getRepositoryRequestsCount(UserSessionKey sessionKey) throws InvalidSessionKeyException, RemoteException;

    public int getReplicaRequestsCount(UserSessionKey sessionKey) throws InvalidSessionKeyException, RemoteException;

    public int getRepositoryAccessRequestsCount(UserSessionKey sessionKey) throws InvalidSessionKeyException, RemoteException;

    public int getSystemRequestsCount(UserSessionKey sessionKey) throws InvalidSessionKeyException, RemoteException;

}
