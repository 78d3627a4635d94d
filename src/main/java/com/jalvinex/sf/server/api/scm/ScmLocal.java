/*
 * Declares the local EJB component interface through which in-process callers reach the Scm bean
 * for repositories, commits, approval requests, replica servers and the commands queued for them.
 * Every method takes a UserSessionKey as its first argument and declares
 * InvalidSessionKeyException, so each call is tied to a session and every caller must handle that
 * checked exception. Callers obtain an instance from ScmLocalHome.create(), which is looked up
 * under that interface's COMP_NAME or JNDI_NAME. Because the interface extends EJBLocalObject,
 * calls go through the container rather than straight to a plain object.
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

import java.util.Collection;
import java.util.Date;

import javax.ejb.EJBLocalObject;

/**
 * Local interface for the Scm bean
 */
public interface ScmLocal extends EJBLocalObject {

    /**
     * Overload with read and write flags but no parameter array. All three createRepository
     * overloads declare the same checked exceptions, so a caller can switch between them without
     * changing its catch blocks; ObjectAlreadyExistsException and InvalidNameException are
     * separate types, so an existing object and a rejected name can be handled apart.
     */
    public RepositoryDO createRepository(UserSessionKey userSessionKey, ProjectPath projectPath, String repositoryName,
                                         String repositoryPath, String description, boolean location, ExternalSystemKey externalSystemKey, String externalRepositoryId, boolean read, boolean write)
            throws NoSuchObjectException, CouldNotCreateRepositoryException, InvalidNameException, ScmLimitationException, ObjectAlreadyExistsException, InvalidSessionKeyException;


    /**
     * Same positional arguments as the previous overload plus a trailing RepositoryParamDO array,
     * so adding parameters to an existing call only means appending one argument.
     */
    public RepositoryDO createRepository(UserSessionKey userSessionKey, ProjectPath projectPath, String repositoryName,
                                         String repositoryPath, String description, boolean location, ExternalSystemKey externalSystemKey, String externalRepositoryId, boolean read, boolean write, RepositoryParamDO[] repoparam)
            throws NoSuchObjectException, CouldNotCreateRepositoryException, InvalidNameException, ScmLimitationException, ObjectAlreadyExistsException, InvalidSessionKeyException;

    /**
     * Shortest overload: it leaves out the read and write flags and the parameter array, so the
     * values used for them are decided inside the bean.
     */
    public RepositoryDO createRepository(UserSessionKey userSessionKey, ProjectPath projectPath, String repositoryName,
                                         String repositoryPath, String description, boolean location, ExternalSystemKey externalSystemKey, String externalRepositoryId)
            throws NoSuchObjectException, CouldNotCreateRepositoryException, InvalidNameException, ScmLimitationException, ObjectAlreadyExistsException, InvalidSessionKeyException;

    /**
     * Returns a RepositoryDO and declares CouldNotCreateRepositoryException and
     * ScmLimitationException, the same failure types as createRepository, so approval needs the
     * same creation-failure handling as a direct create.
     */
    public RepositoryDO approveRepositoryRequest(UserSessionKey userSessionKey, RequestKey requestKey, String comment)
            throws NoSuchObjectException, CouldNotCreateRepositoryException, ScmLimitationException, InvalidSessionKeyException;


    /**
     * Returns nothing, unlike approveRepositoryRequest; NoSuchObjectException is the only
     * request-specific checked exception declared.
     */
    public void rejectRepositoryRequest(UserSessionKey userSessionKey, RequestKey requestKey, String comment)
            throws NoSuchObjectException, InvalidSessionKeyException;


    /**
     * The user and project are passed as plain Strings, not typed keys, so swapped arguments
     * compile silently; none of the three role-list methods declares NoSuchObjectException.
     */
    public RoleList getUserIndirectRoleList(UserSessionKey sessionKey, String userId, String projectId)
            throws InvalidSessionKeyException;

    /**
     * Same String arguments and exceptions as getUserIndirectRoleList, returning a RoleList as
     * well.
     */
    public RoleList getUserAllRoleList(UserSessionKey sessionKey, String userId, String projectId)
            throws InvalidSessionKeyException;


    /**
     * Same shape as the two role-list methods above; only the method chosen differs at the call
     * site.
     */
    public RoleList getUserRoleList(UserSessionKey sessionKey, String userId, String projectId)
            throws InvalidSessionKeyException;


    /**
     * Lookup by key; it is the only getRepositoryData overload that declares
     * NoSuchObjectException.
     */
    public RepositoryDO getRepositoryData(UserSessionKey sessionKey, RepositoryKey repositoryKey)
            throws NoSuchObjectException, InvalidSessionKeyException;


    /**
     * Unlike the key overload this declares no NoSuchObjectException, so a missing repository
     * cannot surface here as that checked exception.
     */
    public RepositoryDO getRepositoryData(UserSessionKey sessionKey, FolderPath folderPath)
            throws InvalidSessionKeyException;

    /**
     * Lookup by external system plus that system's repository id; declares
     * NoSuchRepositoryException instead of NoSuchObjectException, so handlers written for the key
     * overload do not cover it.
     */
    public RepositoryDO getRepositoryData(UserSessionKey sessionKey, ExternalSystemKey externalSystemKey,
                                          String externalRepositoryId)
            throws NoSuchRepositoryException, InvalidSessionKeyException;


    /**
     * Lookup by key, declaring NoSuchObjectException like the key-based getRepositoryData.
     */
    public CommitDO getCommitData(UserSessionKey userSessionKey, CommitKey commitKey)
            throws NoSuchObjectException, InvalidSessionKeyException;


    /**
     * Path-based lookup declaring only the session exception, matching the pattern of the
     * FolderPath getRepositoryData overload.
     */
    public CommitDO getCommitData(UserSessionKey userSessionKey, ItemPath itemPath)
            throws InvalidSessionKeyException;

    /**
     * Returns a String rather than a boolean and declares no InvalidCommitMessageException, so
     * callers must read the returned String themselves to act on the check.
     */
    public String isValidCommitMessage(UserSessionKey sessionKey, FolderPath folderPath, String commitMessage) throws InvalidSessionKeyException;

    /**
     * Takes a ScmFileList while createCommit takes a ScmFileRow array, so a caller holding one
     * form has to convert to use the other.
     */
    public String calculateCommitCommonPath(UserSessionKey sessionKey, ScmFileList scmFileList) throws InvalidSessionKeyException;

    /**
     * The only commit-creating method; it can reject the message with
     * InvalidCommitMessageException, which callers must catch even after calling
     * isValidCommitMessage.
     */
    public CommitDO createCommit(UserSessionKey userSessionKey, FolderPath folderPath, String commitMessage, String commonPath, ScmFileRow[] scmFileRows, String remoteSystem)
            throws InvalidCommitMessageException, InvalidSessionKeyException;


    /**
     * Both listCommits overloads declare SearchQuerySyntaxException besides the permission
     * exception, so a Filter can make the call fail in a way the listRepositories methods do not
     * declare.
     */
    public CommitList listCommits(UserSessionKey sessionKey, FolderPath repositoryPath, Filter filter)
            throws RBACPermissionDeniedException, SearchQuerySyntaxException, InvalidSessionKeyException;


    /**
     * Project-scoped variant; the recursive flag is the extra argument compared with the
     * repository-path overload.
     */
    public CommitList listCommits(UserSessionKey sessionKey, ProjectPath projectPath, Filter filter, boolean recursive)
            throws RBACPermissionDeniedException, SearchQuerySyntaxException, InvalidSessionKeyException;

    /**
     * Each listRepositories overload declares RBACPermissionDeniedException, so a caller without
     * rights gets a checked exception rather than a plain empty result type.
     */
    public RepositoryList listRepositories(UserSessionKey sessionKey, ProjectPath projectPath)
            throws RBACPermissionDeniedException, InvalidSessionKeyException;

    /**
     * Adds an Operation argument naming the permission type, on top of the project-only overload.
     */
    public RepositoryList listRepositories(UserSessionKey sessionKey, ProjectPath projectPath, Operation permissionType)
            throws RBACPermissionDeniedException, InvalidSessionKeyException;


    /**
     * Scoped by external system instead of project.
     */
    public RepositoryList listRepositories(UserSessionKey sessionKey, ExternalSystemKey externalSystemKey)
            throws RBACPermissionDeniedException, InvalidSessionKeyException;

    /**
     * Combines the project and external-system scopes of the two overloads above.
     */
    public RepositoryList listRepositories(UserSessionKey sessionKey, ProjectPath projectPath,
                                           ExternalSystemKey externalSystemKey)
            throws RBACPermissionDeniedException, InvalidSessionKeyException;

    /**
     * Same arguments and exceptions as the project-only listRepositories, returning a
     * RepositoryList through a separate method name.
     */
    public RepositoryList listRepositoriesDetailed(UserSessionKey sessionKey, ProjectPath projectPath)
            throws RBACPermissionDeniedException, InvalidSessionKeyException;


    /**
     * Returns a ScmExternalSystemList; the replicable variant below returns a different list type,
     * so the two results are not interchangeable.
     */
    public ScmExternalSystemList getScmExternalSystemsList(UserSessionKey sessionKey)
            throws InvalidSessionKeyException;


    /**
     * Returns ReplicableScmExternalSystemList rather than ScmExternalSystemList.
     */
    public ReplicableScmExternalSystemList getReplicableScmExternalSystemsList(UserSessionKey sessionKey)
            throws InvalidSessionKeyException;

    /**
     * The project is given as a String here, while moveRepository takes a typed ProjectKey; both
     * passwords are plain Strings in the same position, so their order must be kept.
     */
    public void setPassword(UserSessionKey sessionKey, String projectKey, String oldPassword, String newPassword)
            throws InvalidUsernameException, InvalidSessionKeyException;


    /**
     * Paired by name with getRepositoryRequestsCount, which returns an int instead of the list.
     */
    public RepositoryRequestList listRepositoryRequests(UserSessionKey sessionKey)
            throws InvalidSessionKeyException;


    /**
     * Returns a primitive int, so there is no null result to check.
     */
    public int getRepositoryRequestsCount(UserSessionKey sessionKey)
            throws InvalidSessionKeyException;


    /**
     * Returns void, unlike approveRepositoryRequest, and declares no creation or limitation
     * exceptions.
     */
    public void approveSystemRequest(UserSessionKey userSessionKey, RequestKey requestKey, String comment)
            throws NoSuchObjectException, InvalidSessionKeyException;


    /**
     * Paired by name with getSystemRequestsCount.
     */
    public SystemRequestList listSystemRequests(UserSessionKey sessionKey)
            throws InvalidSessionKeyException;


    /**
     * Paired by name with getRepositoryAccessRequestsCount.
     */
    public RepositoryAccessRequestList listRepositoryAccessRequests(UserSessionKey sessionKey)
            throws InvalidSessionKeyException;


    /**
     * Primitive int count for system requests.
     */
    public int getSystemRequestsCount(UserSessionKey sessionKey)
            throws InvalidSessionKeyException;


    /**
     * Primitive int count for repository access requests.
     */
    public int getRepositoryAccessRequestsCount(UserSessionKey sessionKey)
            throws InvalidSessionKeyException;


    /**
     * Roles are passed as a String array of keys, not typed keys; NoSuchObjectException is the
     * only checked failure besides the session.
     */
    public void createRepositoryAccessRequest(UserSessionKey sessionKey, RepositoryKey repositoryKey, String[] roleKeys,
                                              String comment)
            throws NoSuchObjectException, InvalidSessionKeyException;


    /**
     * Approves by request key and returns nothing, so callers re-read any data they need
     * afterwards.
     */
    public void approveRepositoryAccessRequest(UserSessionKey sessionKey, RequestKey requestKey, String comment)
            throws NoSuchObjectException, InvalidSessionKeyException;


    /**
     * Returns a RepositoryRequestDO and declares NoSuchObjectException for the given request key.
     */
    public RepositoryRequestDO getRepositoryRequestData(UserSessionKey sessionKey, RequestKey requestKey)
            throws NoSuchObjectException, InvalidSessionKeyException;


    /**
     * Returns a raw Collection, so the element type is not fixed by the signature and callers cast
     * each element.
     */
    public Collection listReplicas(UserSessionKey userSessionKey, ExternalSystemKey externalSystemKey, boolean activeOnly)
            throws InvalidSessionKeyException;

    /**
     * Same raw Collection return without the external-system scope; activeOnly is the remaining
     * filter.
     */
    public Collection listReplicas(UserSessionKey userSessionKey, boolean activeOnly)
            throws InvalidSessionKeyException;


    /**
     * Many positional arguments; port and dbPort are adjacent ints and several Strings sit side by
     * side, so swapped values compile. Returns a String and declares both replica and
     * replica-command creation exceptions plus ObjectAlreadyExistsException.
     */
    public String registerReplica(UserSessionKey userSessionKey, String name, String sshHost,
                                  String path, int port, int dbPort, boolean active, String dbUser,
                                  ExternalSystemKey externalSystemKey, String testSSHContext)
            throws CouldNotCreateReplicaException, CouldNotCreateReplicaCommandException,
            ObjectAlreadyExistsException, InvalidSessionKeyException;


    /**
     * Paired by name with getReplicaRequestsCount.
     */
    public ReplicaRequestList listReplicaRequests(UserSessionKey sessionKey)
            throws InvalidSessionKeyException;


    /**
     * Primitive int count for replica requests.
     */
    public int getReplicaRequestsCount(UserSessionKey sessionKey)
            throws InvalidSessionKeyException;

    /**
     * Returns a ReplicaRequestDO for the key or declares NoSuchObjectException.
     */
    public ReplicaRequestDO getReplicaRequestData(UserSessionKey sessionKey, RequestKey requestKey)
            throws NoSuchObjectException, InvalidSessionKeyException;


    /**
     * Returns the ReplicaServer domain type, while getReplicaServer returns a ReplicaServerDO, so
     * the two paths give callers different types.
     */
    public ReplicaServer approveReplicaRequest(UserSessionKey sessionKey, RequestKey requestKey, String comment)
            throws NoSuchObjectException, CouldNotCreateReplicaException, CouldNotCreateReplicaCommandException,
            ScmLimitationException, InvalidSessionKeyException;


    /**
     * Declares CouldNotCreateReplicaCommandException, which rejectRepositoryRequest does not, so
     * callers must handle it even when rejecting.
     */
    public void rejectReplicaRequest(UserSessionKey sessionKey, RequestKey requestKey, String comment)
            throws NoSuchObjectException, CouldNotCreateReplicaCommandException, InvalidSessionKeyException;


    /**
     * Returns the ReplicaServerDO type, not the ReplicaServer type returned by
     * approveReplicaRequest.
     */
    public ReplicaServerDO getReplicaServer(UserSessionKey userSessionKey, ReplicaServerKey replicaServerKey) throws NoSuchObjectException, InvalidSessionKeyException;


    /**
     * Takes a whole ReplicaServerDO and can fail with CouldNotCreateReplicaCommandException, so an
     * update can raise a command-creation failure.
     */
    public void setReplicaServerData(UserSessionKey userSessionKey, ReplicaServerDO replicaServerData) throws NoSuchObjectException, CouldNotCreateReplicaCommandException, InvalidSessionKeyException;


    /**
     * Changes only the user for the given replica server and declares NoSuchObjectException for
     * missing objects.
     */
    public void updateReplicaUser(UserSessionKey userSessionKey, ReplicaServerKey replicaServerKey, UserKey userKey)
            throws NoSuchObjectException, InvalidSessionKeyException;


    /**
     * Deletes by key; no command-creation exception is declared, unlike setReplicaServerData.
     */
    public void deleteReplica(UserSessionKey userSessionKey, ReplicaServerKey replicaServerKey)
            throws NoSuchObjectException, InvalidSessionKeyException;

    /**
     * The command is named by a plain String, so no type check guards its value.
     */
    public ReplicaCommandExecutionDO createReplicaCommand(UserSessionKey userSessionKey, String commandName,
                                                          ReplicaServerKey replicaServerKey)
            throws NoSuchObjectException, CouldNotCreateReplicaCommandException, InvalidSessionKeyException;


    /**
     * Adds a RepositoryKey to the server-only overload.
     */
    public ReplicaCommandExecutionDO createReplicaCommand(UserSessionKey userSessionKey, String commandName,
                                                          ReplicaServerKey replicaServerKey, RepositoryKey repositoryKey)
            throws NoSuchObjectException, CouldNotCreateReplicaCommandException, InvalidSessionKeyException;


    /**
     * Single-command lookup by its execution key.
     */
    public ReplicaCommandExecutionDO getReplicaCommand(UserSessionKey userSessionKey,
                                                       ReplicaCommandExecutionKey replicaCommandExecutionKey)
            throws NoSuchObjectException, InvalidSessionKeyException;

    /**
     * All queued commands for one replica server.
     */
    public ReplicaCommandExecutionList getQueuedReplicaCommands(UserSessionKey userSessionKey,
                                                                ReplicaServerKey replicaServerKey)
            throws NoSuchObjectException, InvalidSessionKeyException;


    /**
     * Adds an array of command keys to narrow the queued commands returned.
     */
    public ReplicaCommandExecutionList getQueuedReplicaCommands(UserSessionKey userSessionKey,
                                                                ReplicaServerKey replicaServerKey, ReplicaCommandExecutionKey[] commandKeys)
            throws NoSuchObjectException, InvalidSessionKeyException;


    /**
     * start and count are ints used for paging, alongside the server key.
     */
    public ReplicaCommandExecutionList getCommands(UserSessionKey userSessionKey,
                                                   ReplicaServerKey replicaServerKey, int start, int count)
            throws NoSuchObjectException, InvalidSessionKeyException;


    /**
     * Adds repository, command name, status pattern and a Date range before the paging ints;
     * adjacent String and Date arguments are easy to swap.
     */
    public ReplicaCommandExecutionList getCommands(UserSessionKey userSessionKey,
                                                   ReplicaServerKey replicaServerKey, RepositoryKey repositoryKey,
                                                   String serverCommand, String statusPattern,
                                                   Date startDate, Date endDate, int start, int count)
            throws NoSuchObjectException, InvalidSessionKeyException;


    /**
     * Takes the same filter arguments as the paged getCommands overload without start and count,
     * and returns a long, while the request counts return int.
     */
    public long getCommandsCount(UserSessionKey userSessionKey,
                                 ReplicaServerKey replicaServerKey, RepositoryKey repositoryKey, String serverCommand,
                                 String statusPattern, Date startDate, Date endDate)
            throws NoSuchObjectException, InvalidSessionKeyException;


    /**
     * Paged list for one server and repository, without the other filters.
     */
    public ReplicaCommandExecutionList getCommandsForReplicatedRepository(UserSessionKey userSessionKey,
                                                                          ReplicaServerKey replicaServerKey, RepositoryKey repositoryKey,
                                                                          int start, int count)
            throws NoSuchObjectException, InvalidSessionKeyException;


    /**
     * Status-specific list; this method and the three below share the same arguments and
     * exceptions.
     */
    public ReplicaCommandExecutionList getTransmittedReplicaCommands(UserSessionKey userSessionKey,
                                                                     ReplicaServerKey replicaServerKey)
            throws NoSuchObjectException, InvalidSessionKeyException;


    /**
     * Method name kept as spelled here; callers must match it exactly.
     */
    public ReplicaCommandExecutionList getAckowledgedReplicaCommands(UserSessionKey userSessionKey,
                                                                     ReplicaServerKey replicaServerKey)
            throws NoSuchObjectException, InvalidSessionKeyException;


    /**
     * Same shape as the other status-specific lists.
     */
    public ReplicaCommandExecutionList getSucceededReplicaCommands(UserSessionKey userSessionKey,
                                                                   ReplicaServerKey replicaServerKey)
            throws NoSuchObjectException, InvalidSessionKeyException;

    /**
     * Same shape as the other status-specific lists.
     */
    public ReplicaCommandExecutionList getFailedReplicaCommands(UserSessionKey userSessionKey,
                                                                ReplicaServerKey replicaServerKey)
            throws NoSuchObjectException, InvalidSessionKeyException;


    /**
     * The boolean success flag carries the result; IllegalCommandExecutionChangeException is the
     * only method-specific failure besides missing objects.
     */
    public void acknowledgeCommand(UserSessionKey userSessionKey,
                                   ReplicaServerKey replicaServerKey, ReplicaCommandExecutionKey replicaCommandExecutionKey,
                                   boolean success)
            throws NoSuchObjectException, IllegalCommandExecutionChangeException, InvalidSessionKeyException;


    /**
     * days is a plain int; only the session exception is declared.
     */
    public void purgeStaleReplicaCommands(UserSessionKey userSessionKey, int days)
            throws InvalidSessionKeyException;


    /**
     * Deletes by an array of keys and declares no NoSuchObjectException.
     */
    public void deleteReplicaCommands(UserSessionKey userSessionKey, ReplicaCommandExecutionKey[] commandKeys)
            throws InvalidSessionKeyException;

    /**
     * Repository keys arrive as a raw Collection, so the element type is not enforced by the
     * compiler.
     */
    public RepositoryWithReplicasDO getRepositoryReplicaMap(UserSessionKey userSessionKey,
                                                            Collection repositoryKeys)
            throws InvalidSessionKeyException;


    /**
     * Lists replica servers for a single repository key.
     */
    public RepositoryReplicaServerList listRepositoryReplicas(UserSessionKey userSessionKey,
                                                              RepositoryKey repositoryKey)
            throws InvalidSessionKeyException;


    /**
     * Replica server keys arrive as a raw Collection; command-creation failures are declared as
     * for other replica changes.
     */
    public void replicateRepository(UserSessionKey userSessionKey,
                                    RepositoryKey repositoryKey, Collection replicaServerKeys)
            throws NoSuchObjectException,
            CouldNotCreateReplicaCommandException, InvalidSessionKeyException;


    /**
     * Mirrors replicateRepository with the same arguments and exceptions.
     */
    public void removeRepositoryFromReplicas(UserSessionKey userSessionKey,
                                             RepositoryKey repositoryKey, Collection replicaServerKeys)
            throws NoSuchObjectException,
            CouldNotCreateReplicaCommandException, InvalidSessionKeyException;


    /**
     * Both arguments are plain Strings, so their order is unchecked; declares
     * InvalidUsernameException.
     */
    public void createAuthorizedKeysFile(UserSessionKey userSessionKey, String key, String gitUrl)
            throws InvalidUsernameException, InvalidSessionKeyException;


    /**
     * Returns a String for the given key String.
     */
    public String getAuthorizedKeys(UserSessionKey userSessionKey, String key)
            throws InvalidSessionKeyException;

    /**
     * Four Strings and a boolean positional list; returns a String.
     */
    public String getScmViewerUrl(UserSessionKey sessionKey, FolderPath repositoryPath, String currentUrl, String key, boolean isNewWindow)
            throws InvalidSessionKeyException;

    /**
     * Like getScmViewerUrl but also takes a replica server key and separate view and repository
     * URLs.
     */
    public String getScmReplicaViewerUrl(UserSessionKey sessionKey, FolderPath repositoryPath, String viewURL, String repositoryURL, ReplicaServerKey replicaServerKey)
            throws InvalidSessionKeyException;

    /**
     * Returns a Boolean object, so the type allows null and auto-unboxing a null throws
     * NullPointerException.
     */
    public Boolean scmViewerInNewWindow(UserSessionKey sessionKey, FolderPath repositoryPath)
            throws InvalidSessionKeyException;

    /**
     * Same Boolean wrapper return as scmViewerInNewWindow, with the same unboxing risk.
     */
    public Boolean isManagedScmRepository(UserSessionKey sessionKey, FolderPath repositoryPath)
            throws InvalidSessionKeyException;


    /**
     * Synchronizes at the external-system level; declares NoSuchObjectException.
     */
    public void synchronizeExternalSystem(UserSessionKey userSessionKey, ExternalSystemKey externalSystemKey)
            throws NoSuchObjectException, InvalidSessionKeyException;

    /**
     * Single-repository variant; it adds ScmLimitationException, which the system-wide call does
     * not declare.
     */
    public void synchronizeRepository(UserSessionKey userSessionKey, ExternalSystemKey externalSystemKey, RepositoryKey repositoryKey)
            throws NoSuchObjectException, ScmLimitationException, InvalidSessionKeyException;

    /**
     * Declares VersionMismatchException, so callers should handle a write against outdated data.
     */
    public void setRepositoryData(UserSessionKey userSessionKey, RepositoryDO repositoryDO)
            throws NoSuchObjectException, VersionMismatchException, ScmLimitationException, InvalidSessionKeyException;


    /**
     * Can fail with ScmLimitationException as well as a missing object.
     */
    public void deleteRepository(UserSessionKey userSessionKey, RepositoryKey repositoryKey)
            throws NoSuchObjectException, ScmLimitationException, InvalidSessionKeyException;


    /**
     * Takes a typed ProjectKey as destination and declares ObjectAlreadyExistsException and
     * IllegalRepositoryMoveException as separate failures.
     */
    public void moveRepository(UserSessionKey userSessionKey, RepositoryKey repositoryKey, ProjectKey newProjectKey)
            throws NoSuchObjectException, ObjectAlreadyExistsException, IllegalRepositoryMoveException, InvalidSessionKeyException;


    /**
     * Three String arguments in a row, so branch, path and excludeBranch can be swapped without a
     * compile error.
     */
    public String getCommitID(UserSessionKey userSessionKey, String branch, String path, String excludeBranch)
            throws NoSuchObjectException, RBACPermissionDeniedException, InvalidSessionKeyException;


    /**
     * Returns a UserDO array rather than a list type.
     */
    public UserDO[] getIntegrationScmAdmins(UserSessionKey userSessionKey)
            throws NoSuchObjectException, InvalidSessionKeyException;

    /**
     * Takes an array of project paths and, unlike other repository listings, declares
     * SearchQuerySyntaxException.
     */
    public RepositoryList listSearchableRepositories(UserSessionKey sessionKey, ProjectPath[] projectPaths)
            throws RBACPermissionDeniedException, SearchQuerySyntaxException, InvalidSessionKeyException;


    /**
     * Declares both InvalidCommitMessageException and VersionMismatchException, matching
     * createCommit's message check and setRepositoryData's version check.
     */
    public void updateCommit(UserSessionKey userSessionKey, CommitDO commitData)
            throws NoSuchObjectException, InvalidCommitMessageException,
            VersionMismatchException, InvalidSessionKeyException;
}
