package com.jalvinex.sf.server.apps.scm;

import com.jalvinex.sf.server.apps.replication.domain.ReplicaCommand;
import com.jalvinex.sf.server.apps.replication.domain.ReplicaCommandExecution;
import com.jalvinex.sf.server.apps.replication.domain.ReplicaServer;
import com.jalvinex.sf.common.NoSuchObjectException;
import com.jalvinex.sf.common.ObjectAlreadyExistsException;
import com.jalvinex.sf.common.SfApplicationException;
import com.jalvinex.sf.server.services.ServiceMetaData;
import com.jalvinex.sf.server.services.scm.CommitEvent;
import com.jalvinex.sf.server.services.scm.CouldNotCreateReplicaException;
import com.jalvinex.sf.server.services.scm.ReplicaCommandExecutionDO;
import com.jalvinex.sf.server.services.scm.ReplicaCommandExecutionList;
import com.jalvinex.sf.server.services.scm.ReplicaRequestDO;
import com.jalvinex.sf.server.services.scm.ReplicaRequestList;
import com.jalvinex.sf.server.services.scm.ReplicaServerDO;
import com.jalvinex.sf.server.services.scm.ReplicaServerList;
import com.jalvinex.sf.server.services.scm.ReplicableScmExternalSystemList;
import com.jalvinex.sf.server.services.scm.RepositoryReplicaServerList;
import com.jalvinex.sf.server.services.scm.RepositoryWithReplicasDO;
import com.jalvinex.sf.server.types.ExternalSystemKey;
import com.jalvinex.sf.server.types.FolderPath;
import com.jalvinex.sf.server.types.ReplicaCommandExecutionKey;
import com.jalvinex.sf.server.types.ReplicaServerKey;
import com.jalvinex.sf.server.types.RepositoryKey;
import com.jalvinex.sf.server.types.RequestKey;
import com.jalvinex.sf.server.types.UserKey;

import java.util.Collection;
import java.util.Date;
import java.util.Map;

import javax.ejb.EJBLocalObject;

/**
 * Local interface for Enterprise Bean: ReplicationHelper
 */
public interface ReplicationHelperLocal extends EJBLocalObject {

    /**
     * Startup the application.
     * 
     * @param serviceMetaData
     *            meta data about the service this bean belongs to.
     * @throws SfApplicationException
     *             if an application or critical error occurs.
     */
    void start(ServiceMetaData serviceMetaData) throws SfApplicationException;

    /**
     * Returns a list of all enabled external systems that are registered for
     * SCM service and hosted by the current site.
     * 
     * @return Replicable externalSystems
     */
    public abstract ReplicableScmExternalSystemList getReplicableScmExternalSystems();

    /**
     * List all available replica servers.
     * 
     * @param onlyApproved
     *            indicates of only the approved replicas should be returned.
     * 
     * @return ReplicaServerList that is requested.
     */
    public Collection listReplicas(boolean onlyApproved);

    /**
     * Same as listReplicas(boolean), but restricted to one external system.
     */
    public Collection listReplicas(ExternalSystemKey systemKey,
            boolean approved);

    /**
     * Declares ObjectAlreadyExistsException for a duplicate registration and
     * CouldNotCreateReplicaException for other creation failures.
     */
    public abstract String registerReplica(String replicaName, String url,
            String hostName, int port, int timeout, boolean secure,
            String secureAccessUid, ExternalSystemKey externalSystemId,
            String secureAccessPassword)
            throws CouldNotCreateReplicaException, ObjectAlreadyExistsException;

    public abstract void deleteReplica(ReplicaServerKey replicaServerKey)
            throws NoSuchObjectException;

    /**
     * Lists replica requests. Each request is then read, approved or rejected by its RequestKey.
     */
    public abstract ReplicaRequestList listReplicaRequests();

    public abstract ReplicaRequestDO getReplicaRequestData(
            RequestKey requestKey) throws NoSuchObjectException;

    /**
     * Approving returns the new ReplicaServer and can fail either when creating the replica or
     * when creating a replica command.
     */
    public abstract ReplicaServer approveReplicaRequest(RequestKey requestKey,
            String approvalComment) throws NoSuchObjectException,
            CouldNotCreateReplicaException,
            CouldNotCreateReplicaCommandException;

    /**
     * Rejection can also fail with CouldNotCreateReplicaCommandException, so callers must handle
     * it as well as NoSuchObjectException.
     */
    public abstract void rejectReplicaRequest(RequestKey requestKey,
            String rejectComment) throws NoSuchObjectException,
            CouldNotCreateReplicaCommandException;

    public abstract ReplicaServer getReplica(ReplicaServerKey replicaServerKey)
            throws NoSuchObjectException;

    /**
     * getReplica returns the domain object, while this method returns a data object.
     * setReplicaServerData takes the same DO type back.
     */
    public abstract ReplicaServerDO getReplicaServerDO(
            ReplicaServerKey replicaServerKey) throws NoSuchObjectException;

    /**
     * Saving server data can fail while creating a replica command, not just on a missing server.
     */
    public abstract void setReplicaServerData(
            ReplicaServerDO replicaServerData) throws NoSuchObjectException,
            CouldNotCreateReplicaCommandException;

    /**
     * Throws NoSuchObjectException when the replica server key does not resolve.
     */
    public abstract void updateReplicaUser(ReplicaServerKey replicaServerKey,
            UserKey userKey) throws NoSuchObjectException;

    public abstract void logReplicaContact(ReplicaServerKey replicaServerKey)
            throws NoSuchObjectException;

    /**
     * List all available replica servers.
     * 
     * @return ReplicaServerList that is requested.
     */
    public abstract ReplicaServerList getReplicas(
            ExternalSystemKey externalSystemKey) throws NoSuchObjectException;

    /**
     * creates a command in the Journal for the replica to read
     * 
     * @param commandType
     *            The type of command.
     * @param replicaServerId
     *            The replica server the command is for.
     * @param repositoryKey
     *            The repository the command is for.
     */
    public abstract ReplicaCommandExecutionDO createReplicaCommand(
            ReplicaCommand commandType,
            com.jalvinex.sf.server.types.ReplicaServerKey replicaServerId,
            com.jalvinex.sf.server.types.RepositoryKey repositoryKey)
            throws NoSuchObjectException,
            CouldNotCreateReplicaCommandException;

    /**
     * Fullest addCommand overload. The other two take the same command and server but leave out
     * the path, revision or parameter map.
     */
    public ReplicaCommandExecutionDO addCommand(ReplicaCommand command,
            ReplicaServerKey replicaServerKey, String repositoryPath,
            String revisionId, Map parameters) throws NoSuchObjectException,
            CouldNotCreateReplicaCommandException;

    /**
     * Shortest addCommand overload: just the command type and the target server.
     */
    public ReplicaCommandExecutionDO addCommand(ReplicaCommand command,
            ReplicaServerKey replicaServerKey) throws NoSuchObjectException,
            CouldNotCreateReplicaCommandException;

    public ReplicaCommandExecutionDO addCommand(ReplicaCommand command,
            ReplicaServerKey replicaServerKey, Map parameters)
            throws NoSuchObjectException,
            CouldNotCreateReplicaCommandException;

    /**
     * Looks up a single command execution by key and throws NoSuchObjectException if it is absent.
     */
    public abstract ReplicaCommandExecutionDO getCommand(
            ReplicaCommandExecutionKey commandId) throws NoSuchObjectException;

    public abstract ReplicaCommandExecutionList getQueuedCommands(
            ReplicaServerKey replicaServerKey,
            ReplicaCommandExecutionKey[] commandIds, int maxCommandCount)
            throws NoSuchObjectException;

    /**
     * These getCommands overloads differ only in filtering by execution state or by execution
     * result.
     */
    public abstract ReplicaCommandExecutionList getCommands(
            ReplicaServerKey replicaServerKey,
            ReplicaCommandExecution.CommandExecutionState commandState) throws NoSuchObjectException;

    public abstract ReplicaCommandExecutionList getCommands(
            ReplicaServerKey replicaServerKey,
            ReplicaCommandExecution.CommandExecutionResult commandResult) throws NoSuchObjectException;

    /**
     * Selects commands whose deployment ids fall between the two int bounds.
     */
    public abstract ReplicaCommandExecutionList getCommands(
            ReplicaServerKey replicaServerKey, int beginDeploymentId,
            int endDeploymentId) throws NoSuchObjectException;

    /**
     * List all commands for a given replica server.
     * 
     * @param replicaServerKey
     *            name of the replica server in registry
     * @param repositoryKey
     *            The repositoryKey of the replicated repository in the command
     * @param fromDate
     *            from what date
     * @param noOfResults
     *            no of results
     * @return ReplicaCommandExecutionList that is requested.
     */
    public abstract ReplicaCommandExecutionList getCommandsForReplicatedRepository(
            ReplicaServerKey replicaServerKey,
            RepositoryKey repositoryKey, int fromDate, int noOfResults)
            throws NoSuchObjectException;

    /**
     * Takes the same filters as getCommandsCount plus a starting deployment id and a maximum
     * count.
     */
    public abstract ReplicaCommandExecutionList getCommands(
            ReplicaServerKey replicaServerKey, RepositoryKey repositoryKey,
            String repositoryPath, String commandType, Date fromDate,
            Date toDate, int fromDeploymentId, int maxNumberOfCommands)
            throws NoSuchObjectException;

    /**
     * Takes the same filters as the eight-argument getCommands, but without its deployment id and
     * limit.
     */
    public abstract long getCommandsCount(ReplicaServerKey replicaServerKey,
            RepositoryKey repositoryKey, String repositoryPath,
            String commandType, Date fromDate, Date toDate)
    throws NoSuchObjectException;

    /**
     * The state and result pair here matches what ReplicaCommandStateTransitionHandlerFactory
     * dispatches on. A change that is not allowed raises IllegalCommandExecutionChangeException.
     */
    public abstract void updateCommand(ReplicaCommandExecutionKey commandId,
            ReplicaCommandExecution.CommandExecutionState commandState,
            ReplicaCommandExecution.CommandExecutionResult commandResult) throws NoSuchObjectException,
            IllegalCommandExecutionChangeException;

    /**
     * Throws NoSuchObjectException for an unknown command key.
     */
    public abstract void deleteCommand(ReplicaCommandExecutionKey commandId)
            throws NoSuchObjectException;

    /**
     * Takes a raw Collection of repository keys and returns the result in a single DO.
     */
    public abstract RepositoryWithReplicasDO getRepositoryReplicaMap(
            Collection repositoryKeys);

    /**
     * Lists the replica servers for one repository.
     */
    public abstract RepositoryReplicaServerList listRepositoryReplicas(
            RepositoryKey repositoryKey);

    /**
     * Replicate a repository onto one or more replications servers.
     * 
     * @param repositoryKey
     *            the persistent id of the repository.
     * @param replicaServerKeys
     *            the persistent id(s) of the replica server.
     */
    public abstract void replicateRepository(RepositoryKey repositoryKey,
            Collection replicaServerKeys) throws NoSuchObjectException,
            CouldNotCreateReplicaCommandException;

    /**
     * Remove and delete a repository from one ore more replications servers.
     * 
     * @param repositoryKey
     *            the persistent id of the repository.
     * @param replicaServerKeys
     *            the persistent id(s) of the replica server.
     */
    public abstract void removeRepositoryFromReplicas(
            RepositoryKey repositoryKey, Collection replicaServerKeys)
            throws NoSuchObjectException,
            CouldNotCreateReplicaCommandException;

    /**
     * ReplicaCommandCleanupJob reaches this through ScmService.purgeStaleReplicaCommands with its
     * ONE_DAY constant.
     */
    public abstract void purgeStaleReplicaCommands(int days);

    public abstract void handleCommitEvent(CommitEvent event);

    /**
     * Returns a URL to the replica viewer for viewing a revision.
     * 
     * @param folderPath
     *            The full folder path.
     * @param revision
     *            The revision number in the repository.
     * @param replicaServerKey
     *            The replica server to use when creating the URL.
     * @return a URL to the replica viewer.
     */
    public abstract String getScmReplicaViewerUrl(FolderPath folderPath,
            String revision, String newObjectPath,
            ReplicaServerKey replicaServerKey);

}
