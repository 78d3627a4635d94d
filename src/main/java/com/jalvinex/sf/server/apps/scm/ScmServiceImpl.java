/*
 * Serves source-control requests by passing almost every call to one of three local helper beans.
 * Each helper is created on first use and then kept in a field. The first helper handles
 * repositories, commits, requests, keys and event handling; the second handles replica servers and
 * their command queues; the third is used only for the trunk file lookup. start registers event
 * listeners, links messaging templates to monitoring actions, creates the role path cache and then
 * starts the replication helper. getRolePaths reads and writes that cache, keyed by repository and
 * sorted role ids, and records each key against its role in RolePathCacheEventListener.
 */
package com.jalvinex.sf.server.apps.scm;

import com.jalvinex.sf.server.apps.replication.domain.ReplicaCommand;
import com.jalvinex.sf.server.apps.replication.domain.ReplicaCommandExecution;
import com.jalvinex.sf.server.apps.replication.domain.ReplicaServer;
import com.jalvinex.sf.common.InvalidNameException;
import com.jalvinex.sf.common.NoSuchObjectException;
import com.jalvinex.sf.common.ObjectAlreadyExistsException;
import com.jalvinex.sf.common.SfApplicationException;
import com.jalvinex.sf.common.SfSystemException;
import com.jalvinex.sf.common.filter.Filter;
import com.jalvinex.sf.server.services.Service;
import com.jalvinex.sf.server.services.ServiceMetaData;
import com.jalvinex.sf.server.services.ServiceUtil;
import com.jalvinex.sf.server.services.access.AccessControlService;
import com.jalvinex.sf.server.services.access.rbac.Operation;
import com.jalvinex.sf.server.services.access.rbac.RBACPermissionDeniedException;
import com.jalvinex.sf.server.services.access.rbac.RBACService;
import com.jalvinex.sf.server.services.access.rbac.RoleList;
import com.jalvinex.sf.server.services.access.rbac.RolePathList;
import com.jalvinex.sf.server.services.access.rbac.RoleRow;
import com.jalvinex.sf.server.services.cache.CacheService;
import com.jalvinex.sf.server.services.configuration.ConfigurationService;
import com.jalvinex.sf.server.services.core.CustomDataRow;
import com.jalvinex.sf.server.services.core.VersionMismatchException;
import com.jalvinex.sf.server.services.event.Event;
import com.jalvinex.sf.server.services.event.EventService;
import com.jalvinex.sf.server.services.event.FolderEvent;
import com.jalvinex.sf.server.services.event.GroupEvent;
import com.jalvinex.sf.server.services.event.GroupMembershipEvent;
import com.jalvinex.sf.server.services.event.ProjectMembershipEvent;
import com.jalvinex.sf.server.services.event.UserEvent;
import com.jalvinex.sf.server.services.event.UserPasswordEvent;
import com.jalvinex.sf.server.services.event2.Event2Filter;
import com.jalvinex.sf.server.services.event2.Event2Service;
import com.jalvinex.sf.server.services.integration.ExternalSystemDO;
import com.jalvinex.sf.server.services.integration.IntegrationService;
import com.jalvinex.sf.server.services.integration.ScmSystemDO;
import com.jalvinex.sf.server.services.integration.ScmSystemRequest;
import com.jalvinex.sf.server.services.messaging.MessagingService;
import com.jalvinex.sf.server.services.messaging.MessagingTemplateDO;
import com.jalvinex.sf.server.services.messaging.TemplateDisabledException;
import com.jalvinex.sf.server.services.monitoring.MonitoringService;
import com.jalvinex.sf.server.services.requestapproval.RequestApprovalService;
import com.jalvinex.sf.server.services.scm.AuthorizedKeysList;
import com.jalvinex.sf.server.services.scm.CommitDO;
import com.jalvinex.sf.server.services.scm.CommitEvent;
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
import com.jalvinex.sf.server.services.scm.ScmService;
import com.jalvinex.sf.server.services.scm.SystemRequestList;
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
import com.jalvinex.sf.server.types.RepositoryType;
import com.jalvinex.sf.server.types.RequestKey;
import com.jalvinex.sf.server.types.RoleKey;
import com.jalvinex.sf.server.types.UserKey;

import java.util.Collection;
import java.util.Date;
import java.util.Map;
import java.util.Set;
import java.util.SortedSet;
import java.util.TreeSet;

import javax.ejb.CreateException;

/* Implementation of ScmService.
 *
 */
public class ScmServiceImpl
        extends Service
        implements ScmService {

    /**
     * Filled on the first call to getScmHelper and reused afterwards; most repository, commit,
     * request, key and event calls go through it.
     */
    private ScmHelperLocal mScmHelper;
    /**
     * Filled on the first call to getReplicationHelper; replica registration, command queues,
     * replication requests and commit events go through it.
     */
    private ReplicationHelperLocal mReplicationHelper;
    /**
     * Filled only by getScmFileHelper, and only checkTrunkExistsInRepository calls that method.
     */
    private ScmFileHelperLocal mScmFileHelper;

    /**
     * Passed as the filename to the file lookup in checkTrunkExistsInRepository; the trailing
     * slash is part of the value that is searched for.
     */
    private static final String TRUNK_DIR = "trunk/";

    /**
     * Wires listeners on both event services, links three messaging templates to monitoring
     * actions, creates the role path cache and starts the replication helper last. Only
     * TemplateDisabledException is caught, so any other exception stops the steps after it.
     */
    public void start(ServiceMetaData serviceInfo)
            throws SfApplicationException {
        // Both event services are fetched once up front because several registrations below use
        // them, including the role path cache listener near the end.
        EventService eventService = ServiceUtil.getEventService();
        Event2Service event2Service = ServiceUtil.getEvent2Service();

        // register event listeners
        eventService.registerEventListener(new ScmAccessChangeListener(),
                new ScmAccessChangeFilter());
        // Commit and repository events are registered as asynchronous listeners, while the access
        // change listener above and the role path cache listener below are registered
        // synchronously.
        eventService.registerAsynchronousEventListener(new ScmCommitEventListener(),
                new ScmCommitEventFilter());
        eventService.registerAsynchronousEventListener(new ScmRepositoryEventListener(),
                new ScmRepositoryEventListener.ScmRepositoryEventFilter());
        // The group listener on the second event service receives the value 50 and subscribes to
        // the two topic patterns in the string array. The anonymous filter matches every property
        // map, so the patterns alone decide which events arrive.
        event2Service.registerAsynchronousEventListener(new ScmGroupEventsListener(),
                50,
                new Event2Filter() {
                    // Accepts every property map, leaving the selection to the topic patterns.
                    public boolean match(Map<String, Object> properties) { return true; }

                    // Rejects every old-style event that is passed to this filter.
                    public boolean filterPass(Event oldEvent) { return false; }
                },
                new String[] { "GroupMembership.*", "object.group.*" });

        // register templates and actions
        MessagingService messagingService = ServiceUtil.getMessagingService();
        MonitoringService monitoringService = ServiceUtil.getMonitoringService();

        // Each template link has its own try block, so a disabled template skips only its own
        // link; the other links and the cache setup still run.
        try {
            // Links the plain commit-creation template to the "create" action in the
            // "object.Commit" category.
            MessagingTemplateDO createCommitTemplateDO =
                    messagingService.getMessagingTemplateData("scm_commit_create");
            monitoringService.createMonitoringTemplateLink(createCommitTemplateDO.key(),
                                                               "create", "object.Commit");
        } catch (TemplateDisabledException ignore) {
        }

        try {
            // Second commit template, linked to the "create" action in the category with the
            // hide_monitoring_details suffix instead of the plain commit category.
            MessagingTemplateDO createCommitTemplateDO =
                    messagingService.getMessagingTemplateData("scm_commit_create_hide_monitoring_details");
            monitoringService.createMonitoringTemplateLink(createCommitTemplateDO.key(), "create",
                                                               "object.Commit.hide_monitoring_details");
        } catch (TemplateDisabledException ignore) {
        }

        try {
            // The category for the move link comes from FolderEvent for the repository type, so it
            // follows that type's category naming.
            MessagingTemplateDO repositoryMovedTemplateDO =
                    messagingService.getMessagingTemplateData("scm_repository_moved");
            monitoringService.createMonitoringTemplateLink(repositoryMovedTemplateDO.key(),
                                                               "move",
                                                               FolderEvent.getEventCategory(RepositoryType.getType()));
        } catch (TemplateDisabledException ignore) {
        }

        // create the cache for the role paths.
        CacheService cacheService = ServiceUtil.getCacheService();
        // The cache name is the same literal that getRolePaths uses for its reads and writes, so
        // the two must change together.
        cacheService.createCache("RolePathCache", 300, 7200000L); // 2 hour cache flush period

        // The listener also keeps the static role-to-key registry behind addRolePathCacheKey and
        // getRolePathCacheKeys, and it is registered with the filter it supplies itself.
        RolePathCacheEventListener listener = new RolePathCacheEventListener();
        eventService.registerEventListener(listener, listener.getEventFilter());

        // Runs after every listener and the cache have been set up, and receives the same service
        // metadata that start was given.
        getReplicationHelper().start(serviceInfo);
    }

    /**
     * Forwards the project key and the root folder key unchanged to the SCM helper.
     */
    public void initialize(ProjectKey projectId, FolderKey rootFolderId) {
        getScmHelper().initialize(projectId, rootFolderId);
    }

    /**
     * Overload without repository params. It rejects project groups and then calls the
     * ten-argument overload with null params, which makes the same group check again before
     * reaching the helper.
     */
    public RepositoryDO createRepository(ProjectPath project,
                                         String repositoryDirectoryName,
                                         String title,
                                         String description,
                                         boolean requireArtifactIdOnCommit,
                                         ExternalSystemKey systemId,
                                         String comment,
                                         boolean hideMonitoringDetails,
                                         boolean searchEnabled)
            throws NoSuchObjectException,
                   CouldNotCreateRepositoryException,
                   InvalidNameException,
                   ScmLimitationException,
                   ObjectAlreadyExistsException {
        // A project group is reported as a missing object rather than as a separate error, so no
        // repository can be created directly under a group path.
        if (project.isProjectGroup()) {
            throw new NoSuchObjectException(project);
        }

        return createRepository(project,
                                repositoryDirectoryName,
                                title,
                                description,
                                requireArtifactIdOnCommit,
                                systemId,
                                comment,
                                hideMonitoringDetails,
                                searchEnabled,
                                null);
    }

    /**
     * Full overload: after the group check, every argument, including a possibly null params
     * array, goes to the helper unchanged.
     */
    public RepositoryDO createRepository(ProjectPath project,
                                         String repositoryDirectoryName,
                                         String title,
                                         String description,
                                         boolean requireArtifactIdOnCommit,
                                         ExternalSystemKey systemId,
                                         String comment,
                                         boolean hideMonitoringDetails,
                                         boolean searchEnabled,
                                         RepositoryParamDO[] params)
            throws NoSuchObjectException,
                   CouldNotCreateRepositoryException,
                   InvalidNameException,
                   ScmLimitationException,
                   ObjectAlreadyExistsException {
        if (project.isProjectGroup()) {
            throw new NoSuchObjectException(project);
        }

        return getScmHelper().createRepository(project,
                                               repositoryDirectoryName,
                                               title,
                                               description,
                                               requireArtifactIdOnCommit,
                                               systemId,
                                               comment,
                                               hideMonitoringDetails,
                                               searchEnabled,
                                               params);
    }

    /**
     * Shortest overload: it calls the helper directly with hideMonitoringDetails and searchEnabled
     * set to false and params set to null.
     */
    public RepositoryDO createRepository(ProjectPath project,
                                         String repositoryDirectoryName,
                                         String title,
                                         String description,
                                         boolean requireArtifactIdOnCommit,
                                         ExternalSystemKey systemId,
                                         String comment)
            throws NoSuchObjectException,
                   CouldNotCreateRepositoryException,
                   InvalidNameException,
                   ScmLimitationException,
                   ObjectAlreadyExistsException {
        if (project.isProjectGroup()) {
            throw new NoSuchObjectException(project);
        }

        return getScmHelper().createRepository(project,
                                               repositoryDirectoryName,
                                               title,
                                               description,
                                               requireArtifactIdOnCommit,
                                               systemId,
                                               comment,
                                               false,
                                               false,
                                               null);
    }

    /**
     * The helper creates the repository from the request and returns it;
     * CouldNotCreateRepositoryException and ScmLimitationException come from there.
     */
    public RepositoryDO approveRepositoryRequest(RequestKey requestKey, String comment)
            throws NoSuchObjectException,
                   CouldNotCreateRepositoryException,
                   ScmLimitationException {
        return getScmHelper().approveRepositoryRequest(requestKey, comment);
    }

    /**
     * Rejection returns nothing; the comment goes to the helper along with the request key.
     */
    public void rejectRepositoryRequest(RequestKey requestKey, String comment)
        throws NoSuchObjectException {
        getScmHelper().rejectRepositoryRequest(requestKey, comment);
    }

    /**
     * These three role queries each take a username and an external system id as a plain string,
     * and each forwards to the helper method of the same name.
     */
    public RoleList getUserIndirectRoleList(String username, String exsyId) {
        return getScmHelper().getUserIndirectRoleList(username, exsyId);
    }

    public RoleList getUserAllRoleList(String username, String exsyId) {
        return getScmHelper().getUserAllRoleList(username, exsyId);
    }

    public RoleList getUserRoleList(String username, String exsyId) {
        return getScmHelper().getUserRoleList(username, exsyId);
    }

    /**
     * Lookup by key; a missing repository is reported as NoSuchObjectException.
     */
    public RepositoryDO getRepositoryData(RepositoryKey repositoryId)
            throws NoSuchObjectException {
        return getScmHelper().getRepositoryData(repositoryId);
    }

    /**
     * Lookup by folder path; unlike the key lookup, it declares no checked exception.
     */
    public RepositoryDO getRepositoryData(FolderPath repositoryPath) {
        return getScmHelper().getRepositoryData(repositoryPath);
    }

    /**
     * Lookup by system and repository directory, which getRolePaths uses; a failed match is
     * reported as NoSuchRepositoryException.
     */
    public RepositoryDO getRepositoryData(ExternalSystemKey systemId, String repositoryPath) throws NoSuchRepositoryException {
        return getScmHelper().getRepositoryData(systemId, repositoryPath);
    }

    /**
     * Commit lookup by key declares NoSuchObjectException; the path overload below declares
     * nothing.
     */
    public CommitDO getCommitData(CommitKey itemId) throws NoSuchObjectException {
        return getScmHelper().getCommitData(itemId);
    }

    public CommitDO getCommitData(ItemPath itemPath) {
        return getScmHelper().getCommitData(itemPath);
    }

    /**
     * Returns a String rather than a boolean; what a valid or invalid result looks like is decided
     * by the helper.
     */
    public String isValidCommitMessage(FolderPath repositoryPath, String commitMessage) {
        return getScmHelper().isValidCommitMessage(repositoryPath, commitMessage);
    }

    /**
     * The common path of the listed files is computed entirely by the helper.
     */
    public String calculateCommitCommonPath(ScmFileList scmFileList) {
        return getScmHelper().calculateCommitCommonPath(scmFileList);
    }

    /**
     * Creates the commit first. Only when a commit object comes back does it pass that commit's
     * GUID, together with the same message, files and diff, to build the integrated-application
     * commit. If the helper returns null, null is returned and the second step is skipped.
     */
    public CommitDO createCommit(FolderPath repositoryPath,
                                 String title,
                                 String commitMessage,
                                 ScmFileRow[] files,
                                 String unifiedDiff)
            throws InvalidCommitMessageException {
        CommitDO commitDO = getScmHelper().createCommit(repositoryPath,
                                                        title,
                                                        commitMessage,
                                                        files,
                                                        unifiedDiff);

        // Create the integrated application based on the commit.
        if (commitDO != null) {
            // Depends on the GUID of the commit just created, so it has to follow createCommit.
            getScmHelper().createIntegratedApplicationCommit(commitDO.getId().getGuid(),
                                                             repositoryPath,
                                                             commitMessage,
                                                             files,
                                                             unifiedDiff);
        }
        return commitDO;
    }

    /**
     * Commits of one repository; filter parsing errors surface as SearchQuerySyntaxException.
     */
    public CommitList listCommits(FolderPath repositoryPath, Filter filters)
            throws RBACPermissionDeniedException, SearchQuerySyntaxException {
        return getScmHelper().listCommits(repositoryPath, filters);
    }

    /**
     * Commits across a project, where the recursive flag is passed to the helper unchanged.
     */
    public CommitList listCommits(ProjectPath projectPath, Filter filters, boolean recursive)
            throws RBACPermissionDeniedException, SearchQuerySyntaxException {
        return getScmHelper().listCommits(projectPath, filters, recursive);
    }

    public RepositoryList listRepositories(ProjectPath project)
            throws RBACPermissionDeniedException {
        // The project-only overload supplies the view operation of the repository category as its
        // default operation.
        return getScmHelper().listRepositories(project, RepositoryType.CATEGORY_VIEW.VIEW);
    }

    public RepositoryList listRepositories(ProjectPath project, Operation operation)
            throws RBACPermissionDeniedException {
        // The caller chooses the operation that the helper uses to filter repositories.
        return getScmHelper().listRepositories(project, operation);
    }

    /**
     * All repositories of one external system; the next overload narrows the list to a single
     * project.
     */
    public RepositoryList listRepositories(ExternalSystemKey systemId)
            throws RBACPermissionDeniedException {
        return getScmHelper().listRepositories(systemId);
    }

    public RepositoryList listRepositories(ProjectPath project, ExternalSystemKey systemId)
            throws RBACPermissionDeniedException {
        return getScmHelper().listRepositories(project, systemId);
    }

    /**
     * The detailed variant goes to a separate helper method and takes no operation.
     */
    public RepositoryList listRepositoriesDetailed(ProjectPath project)
            throws RBACPermissionDeniedException  {
        return getScmHelper().listRepositoriesDetailed(project);
    }

    public ScmExternalSystemList getScmExternalSystemsList() {
        // The public name differs from the helper method it calls, which is
        // listScmExternalSystems.
        return getScmHelper().listScmExternalSystems();
    }

    public ReplicableScmExternalSystemList getReplicableScmExternalSystemsList() {
        // Unlike the plain system list, the replicable list comes from the replication helper.
        return getReplicationHelper().getReplicableScmExternalSystems();
    }

    public void setPassword(String username, String password, String cryptedPassword) throws InvalidUsernameException {
        // Both the plain and the crypted password are passed on; an unknown user is reported as
        // InvalidUsernameException.
        getScmHelper().setPassword(username, password, cryptedPassword);
    }

    public RepositoryRequestList listRepositoryRequests() {
        return getScmHelper().listRepositoryRequests();
    }

    /**
     * Counted directly through the request approval service, using the repository type string and
     * the status "Pending", instead of through the helper.
     */
    public int getRepositoryRequestsCount() {
        RequestApprovalService requestService = ServiceUtil.getRequestApprovalService();
        return requestService.getRequestsCount(RepositoryType.getType().getTypeString(), "Pending");
    }
    
    /**
     * Approves a system request through the helper; nothing is returned.
     */
    public void approveSystemRequest(RequestKey requestKey, String comment) throws NoSuchObjectException{
    	getScmHelper().approveSystemRequest(requestKey, comment);
    }
    
    public SystemRequestList listSystemRequests() {
        return getScmHelper().listSystemRequests();
    }
    
    public RepositoryAccessRequestList listRepositoryAccessRequests(){
    	return getScmHelper().listRepositoryAccessRequests();
    }

    /**
     * Adds the pending external-system requests to the pending repository-delete requests, so 2 of
     * the first kind and 3 of the second give 5.
     */
    public int getSystemRequestsCount() {
        RequestApprovalService requestService = ServiceUtil.getRequestApprovalService();
        int count = requestService.getRequestsCount(ScmSystemRequest.
                                                    EXTERNAL_SYSTEM_REQUEST_TYPE,
                                                    "Pending");
        count += requestService.getRequestsCount(ScmSystemRequest.
                                                 REPOSITORY_DELETE_REQUEST_TYPE,
                                                 "Pending");
        return count;
    }

    /**
     * Unlike the other request counts, this one goes through the helper and not through the
     * request approval service.
     */
    public int getRepositoryAccessRequestsCount(){
    	return getScmHelper().getRepositoryAccessRequestsCount();
    }

    /**
     * Files a single access request that covers every username in the array for the given
     * repository.
     */
    public void createRepositoryAccessRequest(RepositoryKey repositoryId, String[]  users,String comment)
    		throws NoSuchObjectException{
    	getScmHelper().createRepositoryAccessRequest(repositoryId, users, comment);
    }

    public void approveRepositoryAccessRequest(RequestKey requestKey, String comment)
    		throws NoSuchObjectException{
    	getScmHelper().approveRepositoryAccessRequest(requestKey, comment);
    }

    public RepositoryRequestDO getRepositoryRequestData(RequestKey requestKey)
    	throws NoSuchObjectException{
    	return getScmHelper().getRepositoryRequestData(requestKey);
    }

    /**
     * Replicas of one system; approvedOnly limits the result to approved replicas, and the
     * overload below covers every system.
     */
    public Collection<ReplicaServerDO> listReplicas(ExternalSystemKey systemId, boolean approvedOnly) {
        return getReplicationHelper().listReplicas(systemId, approvedOnly);
    }

    public Collection<ReplicaServerDO> listReplicas(boolean approvedOnly) {
        return getReplicationHelper().listReplicas(approvedOnly);
    }

    /**
     * Every connection detail goes to the replication helper, and the String it returns is passed
     * back to the caller unchanged.
     */
    public String registerReplica(String name, String description, String hostname,
                                  int consolePort, int portNumber, boolean useSsl, String viewerContextPath,
                                  ExternalSystemKey systemId, String comment)
            throws CouldNotCreateReplicaException,
                   CouldNotCreateReplicaCommandException,
                   ObjectAlreadyExistsException {
        return getReplicationHelper().registerReplica(name, description, hostname, consolePort,
                                                      portNumber, useSsl, viewerContextPath, systemId, comment);
    }

    public ReplicaRequestList listReplicaRequests() {
        return getReplicationHelper().listReplicaRequests();
    }

    /**
     * Pending replica requests, counted under the request type "Scm.Replica".
     */
    public int getReplicaRequestsCount() {
        RequestApprovalService requestService =
                ServiceUtil.getRequestApprovalService();
        return requestService.getRequestsCount("Scm.Replica",
                                               "Pending");
    }

    public ReplicaRequestDO getReplicaRequestData(RequestKey requestKey)
            throws NoSuchObjectException {
        return getReplicationHelper().getReplicaRequestData(requestKey);
    }

    /**
     * Returns the ReplicaServer domain object rather than a DO; limits are enforced through
     * ScmLimitationException.
     */
    public ReplicaServer approveReplicaRequest(RequestKey requestKey, String comment)
            throws NoSuchObjectException,
                   CouldNotCreateReplicaException,
                   CouldNotCreateReplicaCommandException, ScmLimitationException {
        return getReplicationHelper().approveReplicaRequest(requestKey, comment);
    }

    public void rejectReplicaRequest(RequestKey requestKey, String comment)
            throws NoSuchObjectException, CouldNotCreateReplicaCommandException {
        getReplicationHelper().rejectReplicaRequest(requestKey, comment);
    }

    public ReplicaServerDO getReplicaServer(ReplicaServerKey replicaServerId)
            throws NoSuchObjectException {
        // Maps to the helper method getReplicaServerDO.
        return getReplicationHelper().getReplicaServerDO(replicaServerId);
    }

    public void setReplicaServerData(ReplicaServerDO replicaServerDO)
            throws NoSuchObjectException, CouldNotCreateReplicaCommandException {
        // Saving replica data can queue replica commands, which is why it declares
        // CouldNotCreateReplicaCommandException.
        getReplicationHelper().setReplicaServerData(replicaServerDO);
    }

    public void updateReplicaUser(ReplicaServerKey replicaKey, UserKey userKey) throws NoSuchObjectException {
        getReplicationHelper().updateReplicaUser(replicaKey, userKey);
    }

    public void deleteReplica(ReplicaServerKey key) throws NoSuchObjectException {
        getReplicationHelper().deleteReplica(key);
    }

    /**
     * Resolves the command code through ReplicaCommand.retrieveByCode, then queues it with
     * addCommand for the replica server alone.
     */
    public ReplicaCommandExecutionDO createReplicaCommand(String commandCode, ReplicaServerKey replicaServerId)
            throws NoSuchObjectException, CouldNotCreateReplicaCommandException {
        ReplicaCommand actionCommand = ReplicaCommand.retrieveByCode(commandCode);
        return getReplicationHelper().addCommand(actionCommand, replicaServerId);
    }

    public ReplicaCommandExecutionDO createReplicaCommand(String commandCode,
                                                          ReplicaServerKey replicaServerId,
                                                          RepositoryKey repositoryId)
            throws NoSuchObjectException, CouldNotCreateReplicaCommandException {
        ReplicaCommand actionCommand = ReplicaCommand.retrieveByCode(commandCode);
        // Repository-scoped variant: the same code lookup, but it calls createReplicaCommand with
        // the repository key added.
        return getReplicationHelper().createReplicaCommand(actionCommand, replicaServerId, repositoryId);
    }

    public ReplicaCommandExecutionDO getReplicaCommand(ReplicaCommandExecutionKey cmdKey) throws NoSuchObjectException {
        return getReplicationHelper().getCommand(cmdKey);
    }

    /**
     * Equivalent to passing no command keys; the overload below turns the null into an empty
     * array.
     */
    public ReplicaCommandExecutionList getQueuedReplicaCommands(ReplicaServerKey replicaServerId)
            throws NoSuchObjectException {
        return getQueuedReplicaCommands(replicaServerId, null);
    }

    /**
     * Reads the configured maximum number of command retransmissions on every call and passes it
     * to the helper together with the replica key and the command keys.
     */
    public ReplicaCommandExecutionList getQueuedReplicaCommands(ReplicaServerKey replicaServerId,
                                                                ReplicaCommandExecutionKey[] commandKeys)
            throws NoSuchObjectException {
        ConfigurationService configuration = ServiceUtil.getConfigurationService();
        int maxReplicaCmdsRetransmission = configuration.getConfiguration().getMaxNumberReplicaCommandRetransmissions();

        // Replaces null with an empty array, so the helper always receives an array and never
        // null.
        if (commandKeys == null) {
            commandKeys = new ReplicaCommandExecutionKey[0];
        }
        return getReplicationHelper().getQueuedCommands(replicaServerId, commandKeys, maxReplicaCmdsRetransmission);
    }

    public ReplicaCommandExecutionList getCommands(ReplicaServerKey replicaServerId, int startIndex, int numberOfRows)
            throws NoSuchObjectException {
        // Paged listing; startIndex and numberOfRows go to the helper unchanged.
        return getReplicationHelper().getCommands(replicaServerId, startIndex, numberOfRows);
    }

    public ReplicaCommandExecutionList getCommands(ReplicaServerKey replicaServerId, RepositoryKey repositoryId,
                                                   String commandStatus, String commandType, Date dateRangeStart,
                                                   Date dateRangeEnd, int startIndex, int numberOfRows)
            throws NoSuchObjectException {
        // Filtered and paged listing; getCommandsCount below takes the same filters without
        // paging.
        return getReplicationHelper().getCommands(replicaServerId, repositoryId, commandStatus,
                                                  commandType, dateRangeStart, dateRangeEnd,
                                                  startIndex, numberOfRows);
    }

    public long getCommandsCount(ReplicaServerKey replicaServerId, RepositoryKey repositoryId,
                                 String commandStatus, String commandType, Date dateRangeStart,
                                 Date dateRangeEnd)
            throws NoSuchObjectException {
        return getReplicationHelper().getCommandsCount(replicaServerId, repositoryId, commandStatus,
                                                       commandType, dateRangeStart, dateRangeEnd);
    }

    public ReplicaCommandExecutionList getCommandsForReplicatedRepository(ReplicaServerKey replicaServerId,
                                                                          RepositoryKey repositoryId,
                                                                          int startIndex, int numberOfRows)
            throws NoSuchObjectException {
        // Commands of one replica limited to a single repository, paged the same way.
        return getReplicationHelper().getCommandsForReplicatedRepository(replicaServerId, repositoryId,
                                                                         startIndex, numberOfRows);
    }

    public ReplicaCommandExecutionList getTransmittedReplicaCommands(ReplicaServerKey replicaServerId)
            throws NoSuchObjectException {
        // Of these four shortcuts, the first two select by execution state and the last two select
        // by execution result.
        return getReplicationHelper().getCommands(replicaServerId, ReplicaCommandExecution.CommandExecutionState.TRANSMITTED);
    }

    public ReplicaCommandExecutionList getAckowledgedReplicaCommands(ReplicaServerKey replicaServerId)
            throws NoSuchObjectException {
        return getReplicationHelper().getCommands(replicaServerId, ReplicaCommandExecution.CommandExecutionState.ACKNOWLEDGED);
    }

    public ReplicaCommandExecutionList getSucceededReplicaCommands(ReplicaServerKey replicaServerId)
            throws NoSuchObjectException {
        return getReplicationHelper().getCommands(replicaServerId, ReplicaCommandExecution.CommandExecutionResult.SUCCEEDED);
    }

    public ReplicaCommandExecutionList getFailedReplicaCommands(ReplicaServerKey replicaServerId)
            throws NoSuchObjectException {
        return getReplicationHelper().getCommands(replicaServerId, ReplicaCommandExecution.CommandExecutionResult.FAILED);
    }

    /**
     * Checks both keys, logs that the replica made contact, then marks the command ACKNOWLEDGED
     * with a result taken from the succeeded flag.
     */
    public void acknowledgeCommand(ReplicaServerKey replicaServerKey,
                                   ReplicaCommandExecutionKey commandKey,
                                   boolean succeeded)
            throws NoSuchObjectException, IllegalCommandExecutionChangeException {

        // Both checks run before any helper call, so a missing key logs no contact and changes no
        // command.
        if (replicaServerKey == null) {
            throw new IllegalArgumentException("The replica server key must be provided.");
        }

        if (commandKey == null) {
            throw new IllegalArgumentException("The command key must be provided.");
        }

        // The contact is logged before the update, so it is recorded even if updateCommand then
        // throws.
        getReplicationHelper().logReplicaContact(replicaServerKey);

        // For example, true becomes SUCCEEDED and false becomes FAILED; both are stored together
        // with the ACKNOWLEDGED state.
        ReplicaCommandExecution.CommandExecutionResult result = succeeded ?
                ReplicaCommandExecution.CommandExecutionResult.SUCCEEDED :
                ReplicaCommandExecution.CommandExecutionResult.FAILED;

        getReplicationHelper().updateCommand(commandKey, ReplicaCommandExecution.CommandExecutionState.ACKNOWLEDGED, result);
    }

    public void purgeStaleReplicaCommands(int staleThreshold) {
        // The threshold goes to the helper unchanged, and the helper decides its unit.
        getReplicationHelper().purgeStaleReplicaCommands(staleThreshold);
    }

    /**
     * Deletes each key on its own. A key with no command is skipped and the loop goes on; an empty
     * array does nothing, and a null array throws NullPointerException from the for-each loop.
     */
    public void deleteReplicaCommands(ReplicaCommandExecutionKey[] commandKeys) {
        for (ReplicaCommandExecutionKey commandKey : commandKeys) {
            try {
                getReplicationHelper().deleteCommand(commandKey);
            } catch (NoSuchObjectException ignore) { }
        }
    }

    public RepositoryWithReplicasDO getRepositoryReplicaMap(Collection repositories) {
        // The raw collection of repositories goes to the replication helper unchanged.
        return getReplicationHelper().getRepositoryReplicaMap(repositories);
    }

    public RepositoryReplicaServerList listRepositoryReplicas(RepositoryKey repositoryKey) {
        return getReplicationHelper().listRepositoryReplicas(repositoryKey);
    }

    public void replicateRepository(RepositoryKey repositoryKey, Collection replicaKeys)
            throws NoSuchObjectException, CouldNotCreateReplicaCommandException {
        // Replicating to several replicas at once can fail when a command cannot be queued, which
        // is reported as CouldNotCreateReplicaCommandException.
        getReplicationHelper().replicateRepository(repositoryKey, replicaKeys);
    }

    public void removeRepositoryFromReplicas(RepositoryKey repositoryKey, Collection replicaKeys)
            throws NoSuchObjectException, CouldNotCreateReplicaCommandException {
        getReplicationHelper().removeRepositoryFromReplicas(repositoryKey, replicaKeys);
    }

    public void createAuthorizedKeysFile(String username, String authorizedKeys) throws InvalidUsernameException {
        // Stores the authorized keys text for the user; an unknown username is reported as
        // InvalidUsernameException.
        getScmHelper().createAuthorizedKeysFile(username, authorizedKeys);
    }

    public String getAuthorizedKeys(String username) {
        return getScmHelper().getAuthorizedKeys(username);
    }

    public String getScmViewerUrl(FolderPath repository, String file, String revision, boolean showDiff) {
        // Builds the viewer link through the SCM helper; the replica variant below goes through
        // the replication helper and adds a replica key.
        return getScmHelper().getScmViewerUrl(repository, file, revision, showDiff);
    }

    public String getScmReplicaViewerUrl(FolderPath repository, String file, String revision, ReplicaServerKey replicaId) {
        return getReplicationHelper().getScmReplicaViewerUrl(repository, file, revision, replicaId);
    }

    public Boolean scmViewerInNewWindow(FolderPath repository) {
        // Returns a Boolean object, not a primitive, as does isManagedScmRepository below.
        return getScmHelper().scmViewerInNewWindow(repository);
    }

    public Boolean isManagedScmRepository(FolderPath repository) {
        return getScmHelper().isManagedScmRepository(repository);
    }

    public void synchronizeExternalSystem(ExternalSystemKey systemKey) throws NoSuchObjectException {
        // Synchronizes a whole system; synchronizeRepository below syncs a single repository and
        // can also raise ScmLimitationException.
        getScmHelper().synchronizeExternalSystem(systemKey);
    }

    public void synchronizeRepository(ExternalSystemKey systemId, RepositoryKey repositoryId)
            throws NoSuchObjectException, ScmLimitationException {
        getScmHelper().synchronizeRepository(systemId, repositoryId);
    }

    public void setRepositoryData(RepositoryDO repositoryData)
        throws NoSuchObjectException, VersionMismatchException, ScmLimitationException {
        // Stale data is reported as VersionMismatchException, so callers save the repository
        // object they last read.
        getScmHelper().setRepositoryData(repositoryData);
    }

    public FolderPath getFolderPathFromRepositoryDirectory(ExternalSystemKey systemId, String repositoryDir)
            throws NoSuchRepositoryException {
        // Maps a system directory back to a folder path, the reverse of the directory lookup used
        // in getRolePaths.
        return getScmHelper().getFolderPathFromRepositoryDirectory(systemId, repositoryDir);
    }

    public void deleteRepository(RepositoryKey repositoryKey) throws NoSuchObjectException, ScmLimitationException {
        getScmHelper().deleteRepository(repositoryKey);
    }

    public void addRolePathCacheKey(RoleKey roleKey, String cacheKey) {
        // Records the cache key against the role in the listener's static registry; getRolePaths
        // calls this for each role whose paths it computes.
        RolePathCacheEventListener.addCacheKey(roleKey, cacheKey);
    }

    public Set<String> getRolePathCacheKeys(RoleKey roleKey) {
        // Reads back the keys recorded for the role from the same static registry.
        return RolePathCacheEventListener.getCacheKeys(roleKey);
    }

    /**
     * Derives the repository directory from the system, looks up the repository, and lists the
     * user's roles in its project. It then builds a graph with an "rbac" entry from the user's
     * repository permissions and, when the user has the fine-grained permission, an "fgp" entry
     * built from per-role path lists. Those path lists are cached by repository and sorted role
     * ids, and the result is the user graph's calculated permissions.
     */
    public String[] getRolePaths(String username, String systemId, String repositoryName)
            throws NoSuchObjectException, NoSuchRepositoryException, InvalidUsernameException {

        // get all the services that we need
        RBACService rbacService = ServiceUtil.getRBACService();
        IntegrationService integration = ServiceUtil.getIntegrationService();
        AccessControlService accessService = ServiceUtil.getAccessControlService();
        // An invalid license lowers the access-based entry from commit to view further down.
        boolean isReadOnly = !accessService.isLicenseValid();

        // introspect the system data
        ExternalSystemKey systemIdKey = new ExternalSystemKey(systemId);
        // Any system that is not an ScmSystemDO is reported as missing, using the raw id string.
        ExternalSystemDO systemData = integration.getExternalSystemData(systemIdKey);
        if (!(systemData instanceof ScmSystemDO)) {
            // Throw a NoSuchObjectException since we can't find an ScmSystemDO with the provided id.
            throw new NoSuchObjectException(systemId);
        }
        ScmSystemDO scmSystemData = (ScmSystemDO)systemData;
        // With a root of "/repos" and a name of "proj", most adapters get "/repos/proj". "SCM
        // Adapter" gets "/tmp/proj", "MOCK_SCM" gets "proj", and the third named adapter gets
        // "//proj".
        String repositoryDir = scmSystemData.getRepositoryRootPath();
        if ("SCM Adapter".equals(scmSystemData.getAdapterName())) {
            repositoryDir = "/tmp/" + repositoryName;
        }
        else if ("MOCK_SCM".equals(systemData.getAdapterName())) {
            repositoryDir = repositoryName;
        }
        else if ("Perforce".equals(systemData.getAdapterName())) {
            repositoryDir = "//" + repositoryName;
        }
        else {
            repositoryDir += "/" + repositoryName;
        }

        // introspect the repository
        RepositoryDO repoDO = getRepositoryData(systemIdKey, repositoryDir);
        RoleList roleList = rbacService.listRolesByUser(username, repoDO.getPath().getProjectPath(),
                                                        true);

        // calculate the cache key based on the repo and the sorted role ids
        SortedSet<String> sortedSet = new TreeSet<String>();
        for (Object obj : roleList) {
            RoleRow roleRow = (RoleRow) obj;
            sortedSet.add(roleRow.getId().getGuid());
        }

        CacheService cacheService = ServiceUtil.getCacheService();
        // For example, repository GUID "r1" with roles "b" and "a" gives "r1:a,b", and a user with
        // no roles gives "r1:".
        String cacheKey = constructRolePathCacheKey(repoDO.key(), sortedSet);

        // Create the user role graph first
        RolePathGraph userRoleGraph = new RolePathGraph();

        // Get the Repository specific permissions of the user.
        if (accessService.hasPermission(username, RepositoryType.CATEGORY_USE.ACCESS, repoDO.key())){
            userRoleGraph.addRolePath("rbac", isReadOnly ? RolePathGraph.ROW_VIEW : RolePathGraph.ROW_COMMIT);
        } else if (accessService.hasPermission(username, RepositoryType.CATEGORY_VIEW.RBAC, repoDO.key())){
            userRoleGraph.addRolePath("rbac", RolePathGraph.ROW_VIEW);
        } else {
            userRoleGraph.addRolePath("rbac", RolePathGraph.ROW_NONE);
        }

        // Add the file based permissions only if the user has the file based permission on the Repository
        if (accessService.hasPermission(username, RepositoryType.CATEGORY_FGP.FGP, repoDO.key())){
            // Get the file based permissions for each role and then calculate the file based permission of the user.

            // try to get the perms from the cache first
            String[] perms = (String[])cacheService.getCachedObject("RolePathCache", cacheKey);
            // A null value is treated as a miss and leads to a full calculation from the role
            // paths.
            if (perms == null) {
                // The perms were not in the cache so calculate them

                // build the rolegraph from all of the role row data
                RolePathGraph roleGraph = new RolePathGraph();
                for (Object obj : roleList) {
                    RoleRow roleRow = (RoleRow) obj;
                    RoleKey roleKey = roleRow.getId();
                    // One path list is fetched per role, scoped to this repository.
                    RolePathList rolePathList = rbacService.listRolePaths(roleKey, repoDO.key(), true, false);

                    // Each role's paths go into the graph under that role's GUID.
                    roleGraph.addRolePaths(roleRow.getId().getGuid(), rolePathList);

                    // add the cache key to the role event listener
                    addRolePathCacheKey(roleKey, cacheKey);
                }

                // calculate the perms
                perms = roleGraph.calculatePerms();

                // if the user has no roles then don't cache this
                if (sortedSet.size() != 0) {
                    cacheService.putCachedObject("RolePathCache", cacheKey, perms);
                }
            }

            // calculate the final permissions
            userRoleGraph.addPerms("fgp", perms);
        }

        return userRoleGraph.calculatePerms();
    }

    /**
     * Writes the repository GUID and a colon, then the role ids in set order separated by commas;
     * the firstRole flag keeps a comma from coming before the first id.
     */
    private String constructRolePathCacheKey(RepositoryKey repoKey, SortedSet<String> roleIds) {
        StringBuffer buf = new StringBuffer();
        buf.append(repoKey.getGuid()).append(":");
        boolean firstRole = true;
        for (String roleId: roleIds) {
            if (firstRole) {
                firstRole = false;
            } else {
                buf.append(",");
            }
            buf.append(roleId);
        }

        return buf.toString();
    }

    /**
     * Creates the helper through its local home on first use and keeps it in the field. A
     * CreateException is wrapped in the unchecked SfSystemException, so the public methods do not
     * have to declare it.
     */
    private ScmHelperLocal getScmHelper() {
        try {
            if (mScmHelper == null) {
                mScmHelper = ScmHelperUtil.localHome().create();
            }
            return mScmHelper;
        } catch (CreateException e) {
            throw new SfSystemException(e);
        }
    }

    /**
     * Same lazy creation and wrapping for the replication helper.
     */
    private ReplicationHelperLocal getReplicationHelper() {
        try {
            if (mReplicationHelper == null) {
                mReplicationHelper = ReplicationHelperUtil.localHome().create();
            }
            return mReplicationHelper;
        } catch (CreateException e) {
            throw new SfSystemException(e);
        }
    }

    /**
     * Same lazy creation and wrapping for the file helper.
     */
    private ScmFileHelperLocal getScmFileHelper() {
        try {
            if (mScmFileHelper == null) {
                mScmFileHelper = ScmFileHelperUtil.localHome().create();
            }
            return mScmFileHelper;
        } catch (CreateException e) {
            throw new SfSystemException(e);
        }
    }

    public void sendSyncPasswordMail(ExternalSystemKey systemKey, String[] newUsers) throws InvalidUsernameException {
        // Sends the password sync mail for the listed new users of the given system through the
        // SCM helper.
        getScmHelper().sendSyncPasswordMail(systemKey, newUsers);
    }

    public void handleUserEvent(UserEvent event) throws ScmLimitationException {
        getScmHelper().handleUserEvent(event);
    }

    public void handleRoleRelatedEvent(Event event) {
        getScmHelper().handleRoleRelatedEvent(event);
    }

    public void handleCommitEvent(CommitEvent event) {
        // Of these event handlers, this is the only one routed to the replication helper; the rest
        // go to the SCM helper.
        getReplicationHelper().handleCommitEvent(event);
    }

    public void handleProjectMembershipEvent(ProjectMembershipEvent event) throws ScmLimitationException {
        getScmHelper().handleProjectMembershipEvent(event);
    }

    public void handleProjectRoleUpdate(ProjectPath projectPath, Operation operation) throws ScmLimitationException {
        // Reacts to a role update on a project for the given operation; limits are enforced
        // through ScmLimitationException.
        getScmHelper().handleProjectRoleUpdate(projectPath, operation);
    }

    public void handleUserPasswordEvent(UserPasswordEvent event) {
        getScmHelper().handleUserPasswordEvent(event);
    }

    public void handleGroupMembershipEvent(GroupMembershipEvent event) throws ScmLimitationException{
    	getScmHelper().handleGroupMembershipEvent(event);
    }
    
    public void handleGroupEvent(GroupEvent event) throws ScmLimitationException{
    	getScmHelper().handleGroupEvent(event);
    }

    public AuthorizedKeysList listAuthorizedKeys() {
        return getScmHelper().listAuthorizedKeys();
    }

    public void moveRepository(RepositoryKey repositoryKey, ProjectKey projectKey)
            throws NoSuchObjectException, ObjectAlreadyExistsException, IllegalRepositoryMoveException {
        // A move the helper does not allow is reported as IllegalRepositoryMoveException, and a
        // name clash in the target project as ObjectAlreadyExistsException.
        getScmHelper().moveRepository(repositoryKey, projectKey);
    }

    public String getCommitID(String versionId, String externalSystemId, String repopath) throws NoSuchObjectException,
                                                                                   RBACPermissionDeniedException {

        // Resolves a version id within a system and repository path to a commit id, raising
        // RBACPermissionDeniedException when access is refused.
        return getScmHelper().getCommitID(versionId, externalSystemId, repopath);
    }

    public UserDO[] getIntegrationScmAdmins() throws NoSuchObjectException {
        return getScmHelper().getIntegrationScmAdmins();
    }

    /**
     * Returns false for the two adapter names tested, without any lookup. Otherwise it searches
     * the repository's files for the trunk directory name and returns true when at least one row
     * comes back.
     */
    public boolean checkTrunkExistsInRepository(RepositoryDO repositoryDO) {

        String scmAdapterName = repositoryDO.getScmAdapterName();
        if ("Git".equals(scmAdapterName) || "Perforce".equals(scmAdapterName)) {
            return false;
        }
        // A new RepositoryKey is built from the object's id for the file helper, and the final
        // false argument goes through unchanged.
        ScmFileList<CustomDataRow> scmFileList = getScmFileHelper().listScmFilesByFilename(new RepositoryKey(repositoryDO
                                                                                                                       .getId()),
                                                                                           TRUNK_DIR,
                                                                                           false);
        // A null list is treated the same as an empty one, meaning no trunk.
        return scmFileList != null && scmFileList.size() > 0;
    }

    public RepositoryList listSearchableRepositories(ProjectPath[] projectPaths)
        throws RBACPermissionDeniedException, SearchQuerySyntaxException {
        // Searchable repositories across several projects; invalid filter syntax surfaces as
        // SearchQuerySyntaxException.
        return getScmHelper().listSearchableRepositories(projectPaths);
    }

    public void updateCommit(CommitDO commitData) throws NoSuchObjectException, InvalidCommitMessageException, VersionMismatchException {
        // Updating a commit checks its message and version, surfacing
        // InvalidCommitMessageException or VersionMismatchException.
        getScmHelper().updateCommit(commitData);
    }

}
