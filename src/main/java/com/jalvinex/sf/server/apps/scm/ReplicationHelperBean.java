package com.jalvinex.sf.server.apps.scm;

import com.jalvinex.sf.server.apps.replication.dao.ReplicaCommandExecutionDAO;
import com.jalvinex.sf.server.apps.replication.dao.ReplicaCommandExecutionQueryCriteria;
import com.jalvinex.sf.server.apps.replication.dao.ReplicaRepositoryDAO;
import com.jalvinex.sf.server.apps.replication.dao.ReplicaServerDAO;
import com.jalvinex.sf.server.apps.replication.domain.ReplicaCommand;
import com.jalvinex.sf.server.apps.replication.domain.ReplicaCommandExecution;
import com.jalvinex.sf.server.apps.replication.domain.ReplicaCommandParameter;
import com.jalvinex.sf.server.apps.replication.domain.ReplicaRepository;
import com.jalvinex.sf.server.apps.replication.domain.ReplicaServer;
import com.jalvinex.sf.common.NoSuchObjectException;
import com.jalvinex.sf.common.ObjectAlreadyExistsException;
import com.jalvinex.sf.common.SfApplicationException;
import com.jalvinex.sf.common.SfSystemException;
import com.jalvinex.sf.common.logger.Logger;
import com.jalvinex.sf.common.util.NetworkUtil;
import com.jalvinex.sf.server.apps.sfmain.core.ServiceLocator;
import com.jalvinex.sf.server.services.ServiceMetaData;
import com.jalvinex.sf.server.services.ServiceUtil;
import com.jalvinex.sf.server.services.authentication.AuthenticationService;
import com.jalvinex.sf.server.services.integration.ExternalSystemDO;
import com.jalvinex.sf.server.services.integration.ExternalSystemList;
import com.jalvinex.sf.server.services.integration.ExternalSystemRow;
import com.jalvinex.sf.server.services.integration.IntegrationService;
import com.jalvinex.sf.server.services.messaging.MessagingService;
import com.jalvinex.sf.server.services.messaging.TemplateDisabledException;
import com.jalvinex.sf.server.services.requestapproval.InvalidRequestStateException;
import com.jalvinex.sf.server.services.requestapproval.RequestApprovalService;
import com.jalvinex.sf.server.services.requestapproval.RequestDO;
import com.jalvinex.sf.server.services.scheduler.SchedulerService;
import com.jalvinex.sf.server.services.scheduler.SfJobDetail;
import com.jalvinex.sf.server.services.scm.CommitDO;
import com.jalvinex.sf.server.services.scm.CommitEvent;
import com.jalvinex.sf.server.services.scm.CouldNotCreateReplicaException;
import com.jalvinex.sf.server.services.scm.ReplicaCommandExecutionDO;
import com.jalvinex.sf.server.services.scm.ReplicaCommandExecutionList;
import com.jalvinex.sf.server.services.scm.ReplicaCommandExecutionRow;
import com.jalvinex.sf.server.services.scm.ReplicaRequestDO;
import com.jalvinex.sf.server.services.scm.ReplicaRequestList;
import com.jalvinex.sf.server.services.scm.ReplicaRequestRow;
import com.jalvinex.sf.server.services.scm.ReplicaServerDO;
import com.jalvinex.sf.server.services.scm.ReplicaServerList;
import com.jalvinex.sf.server.services.scm.ReplicaServerRow;
import com.jalvinex.sf.server.services.scm.ReplicableScmExternalSystemList;
import com.jalvinex.sf.server.services.scm.ReplicableScmExternalSystemRow;
import com.jalvinex.sf.server.services.scm.RepositoryDO;
import com.jalvinex.sf.server.services.scm.RepositoryReplicaServerList;
import com.jalvinex.sf.server.services.scm.RepositoryReplicaServerRow;
import com.jalvinex.sf.server.services.scm.RepositoryWithReplicasDO;
import com.jalvinex.sf.server.services.scm.ScmFileList;
import com.jalvinex.sf.server.services.scm.ScmFileRow;
import com.jalvinex.sf.server.services.user.InvalidUsernameException;
import com.jalvinex.sf.server.services.user.UserDO;
import com.jalvinex.sf.server.services.user.UserService;
import com.jalvinex.sf.server.types.ExternalSystemKey;
import com.jalvinex.sf.server.types.FolderPath;
import com.jalvinex.sf.server.types.IntegrationType;
import com.jalvinex.sf.server.types.NamedValues;
import com.jalvinex.sf.server.types.ProjectPath;
import com.jalvinex.sf.server.types.ReplicaCommandExecutionKey;
import com.jalvinex.sf.server.types.ReplicaServerKey;
import com.jalvinex.sf.server.types.RepositoryKey;
import com.jalvinex.sf.server.types.RequestKey;
import com.jalvinex.sf.server.types.UserKey;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.rmi.RemoteException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.ejb.CreateException;
import javax.ejb.EJBException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

import org.quartz.CronTrigger;
import org.quartz.SchedulerException;
import org.quartz.Trigger;

/**
 * Session facade for managing Replica Servers.
 */
public abstract class ReplicationHelperBean implements SessionBean {

    private static final Logger smLogger = Logger.getLogger(ReplicationHelperBean.class);

    /**
     * The REQUEST_* strings are keys inside stored request data. Changing them stops existing
     * pending requests from being read correctly.
     */
    private static final String REQUEST_REPLICA_ID= "ReplicaId";

    private static final String REQUEST_REPLICA_NAME = "ReplicaName";

    private static final String REQUEST_REPLICA_HOST = "ReplicaHost";

    private static final String REQUEST_REPLICA_DESCRIPTION = "ReplicaDescription";

    private static final String REQUEST_REPLICA_SYSTEM_ID = "ReplicaSystem";

    private static final String REQUEST_COMMENT = "Comment";
    
    /**
     * Upper bound for both the start index and the row count of the paged history queries.
     */
    private static final int MAX_COMMAND_HISTORY_PAGE_SIZE = 2500;
    
    /**
     * Number of poll periods a queued command may go untouched before purgeStaleReplicaCommands
     * fails it.
     */
    private static final float MINIMUM_FETCH_PERIODS = 2.1f;

    /**
     * The REPLICA_HEALTH_* strings are message keys returned as replica health, not display text.
     */
    private static final String REPLICA_HEALTH_GOOD = "replica.health.good";

    private static final String REPLICA_HEALTH_CAUTION = "replica.health.caution";

    private static final String REPLICA_HEALTH_BAD = "replica.health.bad";

    ScmHelperLocal mScmHelper;

    private SessionContext mSessionContext;

    /**
     * start looks up an existing trigger by this name and group, which keeps the cleanup job from
     * being scheduled twice.
     */
    private static final String COMMAND_CLEANUP_TRIGGER = "CommandCleanupTrigger";

    private static final String COMMAND_TRIGGER_GROUP = "CommandTriggerGroup";

    private static final String COMMAND_CLEANUP_JOB = "CommandCleanupJob";

    private static final String COMMAND_JOB_GROUP = "CommandJobGroup";

    public void setSessionContext(SessionContext sessionContext) throws EJBException, RemoteException {
        this.mSessionContext = sessionContext;
    }

    /**
     * Schedules the daily ReplicaCommandCleanupJob once. If a trigger with this name and group
     * already exists nothing is scheduled, so repeated starts add no jobs.
     */
    public void start(ServiceMetaData serviceInfo) throws SfApplicationException {
        
        SchedulerService schedulerService = ServiceUtil.getSchedulerService();
        //check if trigger is already exists. if not,schedule one
        try {
            //there could be only one trigger and one job for a defined name and group.
            Trigger trigger = schedulerService.getTrigger(COMMAND_CLEANUP_TRIGGER ,
                                                          COMMAND_TRIGGER_GROUP);
            if (trigger == null) {
                //create job detail
                SfJobDetail jobDetail = new SfJobDetail("scm",
                                                        COMMAND_CLEANUP_JOB,
                                                        COMMAND_JOB_GROUP,
                                                        ReplicaCommandCleanupJob.class);
                
                // create trigger for midnight every day
                try {
                    // Quartz cron fields are seconds, minutes, hours, day of month, month and day
                    // of week; "?" leaves the day of week unspecified.
                    trigger = new CronTrigger(COMMAND_CLEANUP_TRIGGER,
                                              COMMAND_TRIGGER_GROUP,
                                              COMMAND_CLEANUP_JOB,
                                              COMMAND_JOB_GROUP,
                                              "0 0 0 * * ?");
                } catch (ParseException e) {
                    throw new SfSystemException(e);
                }

                schedulerService.scheduleJob(jobDetail, trigger);
            }
        } catch (SchedulerException e) {
            throw new SfSystemException(e);
        }
    }

    /**
     * Generates a list of external systems that can be replicated, i.e., those that use the Subversion (or mock SCM)
     * adapter.
     */
    public ReplicableScmExternalSystemList getReplicableScmExternalSystems() {
        ReplicableScmExternalSystemList list = new ReplicableScmExternalSystemList();
        String[] columns = { "id", "title", "description", "adapterName", "requiresApproval", "dateCreated",
                             "createdBy", "lastModifiedBy", "dateLastModified", "isSvnEdge", "scmUrl",
                             "scmViewerUrl" };
        list.setColumnNames(columns);
        IntegrationService integrationService = ServiceUtil.getIntegrationService();
        ExternalSystemList externalSystems = integrationService.listExternalSystems("SCM");
        for (Iterator iterator = externalSystems.iterator(); iterator.hasNext();) {
            ExternalSystemRow systemRow = (ExternalSystemRow)iterator.next();
            String adapterName = systemRow.getAdapterName();
            // Only the "Subversion" and "MOCK_SCM" adapters are offered for replication; every
            // other SCM system is skipped.
            if (!"Subversion".equals(adapterName) && !"MOCK_SCM".equals(adapterName)) {
                continue;
            }
            ExternalSystemKey systemKey = systemRow.getId();
            try {
                ReplicableScmExternalSystemRow row = new ReplicableScmExternalSystemRow();
                ExternalSystemDO systemData = integrationService.getExternalSystemData(systemKey);
                NamedValues configParams = systemData.getAdapterParams();
                row.setId(systemData.getId());
                row.setDescription(systemData.getDescription());
                row.setAdapterName(systemData.getAdapterName());
                row.setCreatedBy(systemData.getCreatedBy());
                row.setDateCreated(systemData.getCreatedDate());
                row.setLastModifiedBy(systemData.getLastModifiedBy());
                row.setDateLastModified(systemData.getLastModifiedDate());
                row.setTitle(systemData.getTitle());
                String isCsvn = configParams.get("isCSVN");
                // A missing isCSVN or RequireApproval parameter parses as false; only "true", in
                // any case, gives true.
                row.setIsSvnEdge(Boolean.parseBoolean(isCsvn));
                row.setRequiresApproval(Boolean.valueOf(configParams.get("RequireApproval")));
                // Both URLs go through externalizeUrl, so localhost is replaced by this host's
                // name.
                row.setScmViewerUrl(externalizeUrl(configParams.get("ScmViewerUrl")));
                row.setScmUrl(externalizeUrl(configParams.get("RepositoryBaseUrl")));
                list.add(row);
            } catch (NoSuchObjectException e) {
                // The system has just been listed, so a failed lookup is treated as a system
                // error.
                throw new SfSystemException(e);
            }
        }
        return list;
    }

    /**
     * Replaces the first "//localhost/" with "//" plus this host's name, so the URL names this
     * machine. A null URL is returned unchanged.
     */
    private String externalizeUrl(String url) {
        if (url != null) {
            int pos = url.indexOf("//localhost/");
            // pos must be above 0, so a URL that begins with "//localhost/" is left as it is.
            if (pos > 0) {
                url = url.substring(0, pos) + "//" + NetworkUtil.hostname() + url.substring(pos + 11);
            }
        }
        return url;
    }

    /**
     * Returns the list of replicas.
     * 
     * @param approvedOnly
     *            if true, returns only approved replicas.
     * @return Collection<ReplicaServerDO>
     */
    public Collection<ReplicaServerDO> listReplicas(final boolean approvedOnly) {
        final ReplicaServerDAO dao = getReplicaServerDAO();
        Collection<ReplicaServer> replicas;
        if (approvedOnly) {
            replicas = dao.findAllApproved();
        } else {
            replicas = dao.findAll();
        }
        return getCollectionReplicaServerDO(replicas);
    }

    /**
     * Returns a list of replicas associated with the given external system.
     * 
     * @param systemId
     *            the key of the external system.
     * @param approvedOnly
     *            if true, returns only approved replicas.
     */
    public Collection<ReplicaServerDO> listReplicas(final ExternalSystemKey systemId, final boolean approvedOnly) {
        final ReplicaServerDAO dao = getReplicaServerDAO();
        Collection<ReplicaServer> replicas;
        if (approvedOnly) {
            // Replicas are matched to their master by the external system's guid.
            replicas = dao.findApprovedByMaster(systemId.getGuid());
        } else {
            replicas = dao.findByMaster(systemId.getGuid());
        }
        return getCollectionReplicaServerDO(replicas);
    }

    /**
     * Registers a replica server.
     * 
     * If the current user has the Edit_SCM permission on the site, then the replica is immediately approved. Otherwise,
     * it is placed in the approval queue for (later) moderation by SCM administrators.
     * 
     * @param hostname
     *            the host name of the replica server.
     * @param portNumber
     *            the port on which the replica listens for commands.
     * @param useSsl
     *            whether SSL should be used for communicating with the replica.
     * @param viewerContextPath
     *            servlet context path
     * @param systemId
     *            the key of the external system for which the replica should be registered.
     * @param comment
     *            an explanation from the user explaining why the replica is needed.
     * @return the key of the newly registered replica server.
     * @throws CouldNotCreateReplicaException
     *             if the master URL could not be identified to come up with a suitable configuration of the replica
     *             server.
     * @throws ObjectAlreadyExistsException
     *             if a pending request or an approved replica already has the same name and host name.
     */
    public String registerReplica(final String name,
                                  final String description,
                                  final String hostname,
                                  final int consolePort,
                                  final int portNumber,
                                  final boolean useSsl,
                                  final String viewerContextPath,
                                  final ExternalSystemKey systemId,
                                  final String comment) throws CouldNotCreateReplicaException,
                                                 ObjectAlreadyExistsException {
        // An unknown external system key fails here with SfSystemException, before the uniqueness
        // check or any row is created.
        final ExternalSystemDO systemDO = getExternalSystem(systemId, false);
        // The check goes through listReplicaRequests, which also deletes pending requests whose
        // requester or external system no longer exists.
        assertUniqueRequest(name, hostname);
        final AuthenticationService authService = ServiceUtil.getAuthenticationService();
        final UserDO user = authService.getCreatedByUser();

        // The replica row is created before the request so its id can be stored in the request
        // data. Approval and rejection later find the replica through REQUEST_REPLICA_ID.
        final ReplicaServer replica = doCreateReplica(name,
                                                      hostname,
                                                      consolePort,
                                                      portNumber,
                                                      useSsl,
                                                      viewerContextPath,
                                                      description,
                                                      user.getId().getGuid(),
                                                      systemId);
        final String replicaId = replica.getId();
        // create request contents
        final RequestApprovalService requestService = ServiceUtil.getRequestApprovalService();
        final NamedValues request = new NamedValues();
        request.put(REQUEST_REPLICA_NAME, name);
        request.put(REQUEST_REPLICA_DESCRIPTION, description);
        request.put(REQUEST_REPLICA_HOST, hostname);
        request.put(REQUEST_REPLICA_SYSTEM_ID, systemId.getGuid());
        request.put(REQUEST_REPLICA_ID, replicaId);
        request.put(REQUEST_COMMENT, comment);
        // generate the request
        final RequestDO requestDO = requestService.createRequest("Scm.Replica", request);
        // try to auto approve
        boolean canApprove = false;
        try {
            // Holders of EDIT_SCM on the root project have their own request approved at once.
            canApprove = ServiceUtil.getAccessControlService().hasGeneralPermission(user.getUsername(),
                                                                                    ProjectPath.ROOT_PROJECT_PATH,
                                                                                    IntegrationType.CATEGORY_EDIT.EDIT_SCM);
        } catch (InvalidUsernameException e) {
            throw new SfSystemException("Username '" + user.getUsername() + "' was not valid", e);
        }
        // if user can approve, approve request
        if (canApprove) {
            try {
                // sendMessage is false, so the requester gets no approval email, but the
                // REPLICA_APPROVE command is still queued.
                approveReplicaRequest(requestDO.getId(), "", false);
            } catch (NoSuchObjectException e) {
                throw new SfSystemException("Impossible; just created.", e);
            } catch (CouldNotCreateReplicaCommandException canCreateApprovalCommand) {
                throw new SfSystemException("Replica Server created, but not the approval message",
                        canCreateApprovalCommand);
            }
        } else {
            @SuppressWarnings("unused")
            final NamedValues params = systemDO.getAdapterParams();
            // send request email
            final MessagingService messagingService = ServiceUtil.getMessagingService();
            final Map context = new HashMap();
            context.put("replicaName", name);
            context.put("replicaHost", hostname);
            context.put("replicaDescription", description);
            context.put("systemTitle", systemDO.getTitle());
            context.put("comment", comment);

            try {
                // The request email goes to the integration SCM admins. When there are none, or
                // null comes back, the site admins receive it instead.
                UserDO[] admins = ServiceUtil.getScmService().getIntegrationScmAdmins();
                if (null == admins || admins.length == 0) {
                    admins = ServiceUtil.getUserService().getSiteAdmins();
                }
                messagingService.sendSystemEmail(admins, "scm_replica_request_create", context);
            } catch (NoSuchObjectException e) {
                throw new SfSystemException(e);
            } catch (TemplateDisabledException e) {
                /* do nothing, it happens */
            }
        }
        // This is the replica's id, not the request's. It is returned whether or not the replica
        // was approved.
        return replicaId;
    }

    /**
     * Deletes a replica server, its commands and any repository associations.
     * 
     * @param replicaKey
     *            the key of the replica to be deleted.
     * @throws NoSuchObjectException
     *             if the given replica was not found in the database.
     */
    public void deleteReplica(final ReplicaServerKey replicaKey) throws NoSuchObjectException {
        if (null == replicaKey) {
            throw new IllegalArgumentException("The replica server ID must be provided.");
        }
        final ReplicaServerDAO replicaServerDAO = getReplicaServerDAO();
        final ReplicaServer replica = replicaServerDAO.findById(replicaKey.getGuid());
        if (null == replica) {
            throw new NoSuchObjectException(replicaKey);
        }
        // delete all commands for the replica
        final ReplicaCommandExecutionDAO commandsDAO = getReplicaCommandExecutionDAO();
        // Dependent rows go before the replica itself, commands first and then repository
        // associations, so none is left pointing at a deleted replica.
        commandsDAO.deleteAllCommandsForServer(replica);
        // disassociate all replica repositories
        final ReplicaRepositoryDAO repoDAO = getReplicaRepositoryDAO();
        repoDAO.deleteByReplicaId(replicaKey.getGuid());
        // finally, delete the replica
        replicaServerDAO.delete(replica);
    }

    /**
     * Delivers the list of pending request.
     */
    public ReplicaRequestList listReplicaRequests() {
        // Only requests of type "Scm.Replica" in state "Pending" are listed. Because stale ones
        // are deleted, listing changes the request queue.
        final RequestApprovalService requestService = ServiceUtil.getRequestApprovalService();
        final Collection<RequestDO> pendingRequests = requestService.listRequests("Scm.Replica", "Pending");
        final ReplicaRequestList result = new ReplicaRequestList();
        String[] columns = { "id", "createdByUsername", "createdByFullName", "name", "host", "description", "system",
                             "systemTitle", "comment" };
        result.setColumnNames(columns);
        // Make sure that user requester and external system still exist; if not, then delete the request.
        for (final RequestDO requestDO : pendingRequests) {
            final ReplicaRequestRow requestRow = new ReplicaRequestRow();
            final NamedValues requestData = requestDO.getRequestData();
            // check user
            final String createdBy = requestDO.getCreatedBy();
            // With true, getUser returns null for an unknown name instead of throwing, which lets
            // the request be deleted and skipped.
            final UserDO userDO = getUser(createdBy, true);
            if (null == userDO) {
                deleteRequest(requestDO.getId(), "Invalid Username - " + createdBy);
                continue;
            }
            // check external system
            final String systemId = requestData.get(REQUEST_REPLICA_SYSTEM_ID);
            final ExternalSystemDO systemDO = getExternalSystem(systemId, true);
            if (null == systemDO) {
                deleteRequest(requestDO.getId(), "Invalid System Key - " + systemId);
                continue;
            }
            // set up request row
            requestRow.setId(requestDO.getId());
            requestRow.setCreatedByUsername(createdBy);
            requestRow.setCreatedByFullName(userDO.getFullName());
            requestRow.setCreatedDate(requestDO.getCreatedDate());
            requestRow.setName(requestData.get(REQUEST_REPLICA_NAME));
            requestRow.setHost(requestData.get(REQUEST_REPLICA_HOST));
            requestRow.setDescription(requestData.get(REQUEST_REPLICA_DESCRIPTION));
            requestRow.setSystem(requestData.get(REQUEST_REPLICA_SYSTEM_ID));
            requestRow.setSystemTitle(systemDO.getTitle());
            requestRow.setComment(requestData.get(REQUEST_COMMENT));
            result.add(requestRow);
        }
        return result;
    }

    /**
     * Returns replica request data.
     * 
     * @param requestKey
     *            the reuest ID to look up
     */
    public ReplicaRequestDO getReplicaRequestData(RequestKey requestKey) throws NoSuchObjectException {
        ReplicaRequestDO result = new ReplicaRequestDO();
        RequestApprovalService requestApprovalService = ServiceUtil.getRequestApprovalService();
        RequestDO requestData = requestApprovalService.getRequestData(requestKey);
        NamedValues values = requestData.getRequestData();
        result.setId(requestData.getId());
        result.setComment(values.get(REQUEST_COMMENT));
        result.setName(values.get(REQUEST_REPLICA_NAME));
        result.setHost(values.get(REQUEST_REPLICA_HOST));
        result.setDescription(values.get(REQUEST_REPLICA_DESCRIPTION));
        result.setSystemId(new ExternalSystemKey(values.get(REQUEST_REPLICA_SYSTEM_ID)));
        result.setCreatedByUsername(requestData.getCreatedBy());
        // Unlike listReplicaRequests, a missing requester or external system here raises
        // SfSystemException instead of deleting the request.
        result.setCreatedByFullName(getUser(requestData.getCreatedBy(), false).getFullName());
        result.setSystemTitle(getExternalSystem(result.getSystemId(), false).getTitle());
        return result;
    }

    /**
     * Approves a replica request.
     * 
     * @param requestKey
     *            is the key for the given request
     * @param comment
     *            is a text message to be sent with an email message.
     * @return the approved replica server.
     * @throws NoSuchObjectException
     *             if no replica could be found with the given requestID
     * @throws CouldNotCreateReplicaException
     * @throws CouldNotCreateReplicaCommandException
     *             if the approval command could not be queued for the replica.
     */
    public ReplicaServer approveReplicaRequest(final RequestKey requestKey, final String comment)
                                                                                                 throws NoSuchObjectException,
                                                                                                 CouldNotCreateReplicaException,
                                                                                                 CouldNotCreateReplicaCommandException {
        return approveReplicaRequest(requestKey, comment, true);
    }

    /**
     * Shared by the public approval and by auto-approval in registerReplica; sendMessage only
     * controls the email to the requester.
     */
    private ReplicaServer approveReplicaRequest(final RequestKey requestKey,
                                                final String comment,
                                                final boolean sendMessage) throws NoSuchObjectException,
                                                                          CouldNotCreateReplicaException,
                                                                          CouldNotCreateReplicaCommandException {
        // get the request
        final RequestApprovalService approvalService = ServiceUtil.getRequestApprovalService();
        final RequestDO requestData = approvalService.getRequestData(requestKey);
        final NamedValues values = requestData.getRequestData();
        // get replica info
        final String systemKey = values.get(REQUEST_REPLICA_SYSTEM_ID); // the external system id
        final ExternalSystemDO systemDO = getExternalSystem(systemKey, false);
        final NamedValues externalSystemParams = systemDO.getAdapterParams();
        final String name = values.get(REQUEST_REPLICA_NAME);
        final String host = values.get(REQUEST_REPLICA_HOST);
        final String desc = values.get(REQUEST_REPLICA_DESCRIPTION);
        final String replicaId = values.get(REQUEST_REPLICA_ID); // this is the replica key (if one exists)
        // get requester info
        final String requesterUsername = requestData.getCreatedBy();
        final UserDO userData = getUser(requesterUsername, false);

        // approve it.
        try {
            // The request is moved to approved before the replica row changes. A request that is
            // no longer pending fails here as SfSystemException, before the replica is touched.
            approvalService.approveRequest(requestKey, comment);
        } catch( NoSuchObjectException e ) {
            throw new SfSystemException(e);
        } catch( InvalidRequestStateException e ) {
            throw new SfSystemException(e);
        }
        ReplicaServer replica;
        final ReplicaServerDAO dao = getReplicaServerDAO();
        // The replica is found through the id that registerReplica stored in the request data.
        replica = dao.findById(replicaId);
        // The approval is stored before the command below is queued. addCommand rejects every
        // command except REPLICA_DENY for a replica that isAuthorized reports as not authorized.
        replica.setApprovalState(ReplicaServer.ApprovalState.APPROVED);
        dao.update(replica);
        // If there is a message, notify the user about the approval
        if (sendMessage) {
            final Map context = new HashMap();
            context.put("replicaName", name);
            context.put("replicaHost", host);
            context.put("replicaDescription", desc);
            context.put("externalSystem", systemDO);
            context.put("comment", comment);
            context.put("requestedByUsername", requestData.getCreatedBy());            
            context.put("replicaType", "subversion");
            context.put("externalSystemHost", externalSystemParams.get("HostName"));
            try {
                final MessagingService messagingService = ServiceUtil.getMessagingService();
                messagingService.sendTemplatedSystemEmail(userData,
                                                          "scm_replica_request_approved",
                                                          context);
            } catch (TemplateDisabledException e) {
                /* do nothing, it happens */
            }
        }
        // Send a command to the replica to complete it's initialization
        final String scmUrl = externalizeUrl(externalSystemParams.get("RepositoryBaseUrl"));
        Map<String, String> params = new HashMap<String, String>();
        // The replica receives the master URL with localhost replaced, the master system id, and
        // its current poll period and concurrency settings, all as strings.
        params.put("scmUrl", scmUrl);
        params.put("masterId", systemKey);
        params.put("commandPollPeriod",
                String.valueOf(replica.getCommandPollPeriod()));
        params.put("commandConcurrencyLong",
                String.valueOf(replica.getCommandConcurrencyLong()));
        params.put("commandConcurrencyShort",
                String.valueOf(replica.getCommandConcurrencyShort()));         
        addCommand(ReplicaCommand.REPLICA_APPROVE, new ReplicaServerKey(replica.getId()), params);
        return replica;
    }

    /**
     * Rejects a replica request
     * 
     * @param requestKey
     *            is the key for the given request
     * @param comment
     */
    public void rejectReplicaRequest(final RequestKey requestKey, final String comment) throws NoSuchObjectException,
                                                                                       CouldNotCreateReplicaCommandException {
        // get the request
        final RequestApprovalService approvalService = ServiceUtil.getRequestApprovalService();
        final RequestDO requestData = approvalService.getRequestData(requestKey);
        final NamedValues values = requestData.getRequestData();
        final String replicaId = values.get(REQUEST_REPLICA_ID); // this is the replica key (if one exists)
        final String name = values.get(REQUEST_REPLICA_NAME);
        final String desc = values.get(REQUEST_REPLICA_DESCRIPTION);
        // get external system key
        final String systemId = values.get(REQUEST_REPLICA_SYSTEM_ID);
        final ExternalSystemDO systemData = getExternalSystem(systemId, false);
        // get requester info
        final UserDO userData = getUser(requestData.getCreatedBy(), false);

        // reject it.
        try {
            approvalService.rejectRequest(requestKey, comment);
        } catch( NoSuchObjectException e ) {
            throw new SfSystemException(e);
        } catch( InvalidRequestStateException e ) {
            throw new SfSystemException(e);
        }
        final ReplicaServerDAO dao = getReplicaServerDAO();
        final ReplicaServer replica = dao.findById(replicaId);
        // DENIED is stored before REPLICA_DENY is queued. REPLICA_DENY is the one command
        // addCommand accepts for a replica that is not authorized.
        replica.setApprovalState(ReplicaServer.ApprovalState.DENIED);
        dao.update(replica);

        // Notify the replica of the denial
        addCommand(ReplicaCommand.REPLICA_DENY, new ReplicaServerKey(replica.getId()));

        // send system email
        final Map context = new HashMap();
        context.put("replicaName", name);
        context.put("replicaDescription", desc);
        context.put("externalSystem", systemData);
        context.put("comment", comment);
        // The rejection email is only sent after the deny command has been queued, so a failure to
        // queue means no email goes out.
        try {
            final MessagingService messagingService = ServiceUtil.getMessagingService();
            messagingService.sendTemplatedSystemEmail(userData, "scm_replica_request_rejected",
                                                      context);
        } catch (TemplateDisabledException e) {
            /* do nothing, it happens */
        }
    }

    /**
     * Returns the replica server for the given replica id.
     * 
     * @param replicaId
     *            the replica server identifier.
     * @return The ReplicaServer corresponding to the given ReplicaServerId.
     * @throws NoSuchObjectException
     *             if no record was found.
     */
    public ReplicaServer getReplica(final ReplicaServerKey replicaId) throws NoSuchObjectException {
        if (null == replicaId) {
            throw new IllegalArgumentException("The replica ID must be provided.");
        }
        ReplicaServer replica = null;
        final ReplicaServerDAO dao = getReplicaServerDAO();
        replica = dao.findById(replicaId.getGuid());
        if (null == replica) {
            throw new NoSuchObjectException("There is no such Replica server with id '" + replicaId + "'");
        }
        return replica;
    }

    /**
     * Returns the {@link ReplicaServerDO} corresponding to the given replica key {@link ReplicaServerKey}.
     * 
     * @param replicaId
     *            the replica server identifier.
     * @throws NoSuchObjectException
     */
    public ReplicaServerDO getReplicaServerDO(final ReplicaServerKey replicaId) throws NoSuchObjectException {
        final ReplicaServer replica = getReplica(replicaId);
        return getReplicaServerDO(replica);
    }

    /**
     * Updates the replica server data object.
     * 
     * @param replicaDO
     *            the replica server data object to use as source for the update.
     * @throws NoSuchObjectException
     *             if the replica with the given identifier could not be located.
     */
    // NOTE TO MAINTAINERS: PLEASE NOTE THAT THIS METHOD DOES NOT VALIDATE WHETHER THE GIVEN USER IS
    // ALLOWED TO PERFORM THESE OPERATIONS ON A REPLICA.
    public void setReplicaServerData(final ReplicaServerDO replicaDO) throws NoSuchObjectException,
                                                                     CouldNotCreateReplicaCommandException {
        // first try to locate the replica using the given ID
        ReplicaServer replica = null;
        // A null object and a null id both give NoSuchObjectException, not
        // IllegalArgumentException.
        if (null == replicaDO || null == replicaDO.getId()) {
            throw new NoSuchObjectException("No ID was supplied for lookup");
        }
        final String replicaId = replicaDO.getId().getGuid();
        // Now check if the replica exists
        final ReplicaServerDAO dao = getReplicaServerDAO();
        replica = dao.findById(replicaId);
        if (null == replica) {
            throw new NoSuchObjectException("There is no such Replica server with id '" + replicaId + "'");
        }
        replica.setName(replicaDO.getName());
        replica.setDescription(replicaDO.getDescription());
        replica.setCommandPollPeriod(replicaDO.getCommandPollPeriod());
        replica.setCommandConcurrencyLong(replicaDO.getCommandConcurrencyLong());
        replica.setCommandConcurrencyShort(replicaDO.getCommandConcurrencyShort());
        // Now check whether the approved state,
        if( replicaDO.getApproved() ) {
            // Approved takes precedence over pending. When neither flag is set, the stored
            // approval state stays as it was.
            replica.setApprovalState(ReplicaServer.ApprovalState.APPROVED);
        } else if( replicaDO.getPending() ) {
            // this method is not supposed to be used for denying
            // replica instances, only for updating approved ones which
            // may be in a not-pending state.
            replica.setApprovalState(null);
        }
        // update the database
        dao.update(replica);
        // put new commands on the queue
        Map<String, String> params = new HashMap<String, String>();
        // The new properties reach the replica only through REPLICA_UPDATE_PROPERTIES. For a
        // replica that is not authorized, addCommand throws after the database row has already
        // been updated.
        params.put("name",
                    replicaDO.getName());
        params.put("description",
                    replicaDO.getDescription());  
        params.put("commandPollPeriod",
                    String.valueOf(replicaDO.getCommandPollPeriod()));
        params.put("commandConcurrencyLong",
                    String.valueOf(replicaDO.getCommandConcurrencyLong()));
        params.put("commandConcurrencyShort",
                    String.valueOf(replicaDO.getCommandConcurrencyShort()));             
        addCommand(ReplicaCommand.REPLICA_UPDATE_PROPERTIES, new ReplicaServerKey(replicaId), params);
    }

    /**
     * Sets the user managing the given replica.
     * 
     * @param replicaKey
     * @param userKey
     * @throws NoSuchObjectException
     */
    public void updateReplicaUser(final ReplicaServerKey replicaKey, final UserKey userKey) throws NoSuchObjectException {
        final String replicaId = replicaKey.getGuid();
        final ReplicaServerDAO dao = getReplicaServerDAO();
        final ReplicaServer replica = dao.findById(replicaId);
        if (null == replica) {
            throw new NoSuchObjectException("There is no such Replica server with id '" + replicaId + "'");
        }
        final UserService userService = ServiceUtil.getUserService();
        // The result is unused. The call stays so that an unknown user key throws
        // NoSuchObjectException before the replica is changed.
        @SuppressWarnings("unused")
        final UserDO userDO = userService.getUserData(userKey);
        replica.setManagedById(userKey.getGuid());
        dao.update(replica);
    }

    /**
     * Logs the last time a service call was received from the given replica.
     * 
     * @param replicaKey
     */
    public void logReplicaContact(final ReplicaServerKey replicaKey) throws NoSuchObjectException {
        final ReplicaServerDAO replicaDao = getReplicaServerDAO();
        final ReplicaServer replica = replicaDao.findById(replicaKey.getGuid());
        if (null == replica) {
            throw new NoSuchObjectException(replicaKey);
        }
        // createReplicaHealthMessageKey measures against this time, and getQueuedCommands updates
        // it on every poll.
        replica.setDateLastContact(new Date());
        replicaDao.update(replica);
    }

    private Collection<ReplicaServerDO> getCollectionReplicaServerDO(final Collection<ReplicaServer> replicas) {
        final Collection<ReplicaServerDO> result = new ArrayList<ReplicaServerDO>();
        for (final Iterator<ReplicaServer> it = replicas.iterator(); it.hasNext();) {
            final ReplicaServer r = it.next();
            result.add(getReplicaServerDO(r));
        }
        return result;
    }

    /**
     * Maps one replica row. A missing managing user or master system leaves those fields unset
     * instead of failing, while the master id is always set.
     */
    private ReplicaServerDO getReplicaServerDO(final ReplicaServer replica) {
        final ReplicaServerDO replicaDo = new ReplicaServerDO();
        replicaDo.setId(new ReplicaServerKey(replica.getId()));
        replicaDo.setName(replica.getName());
        replicaDo.setDescription(replica.getDescription());
        replicaDo.setHostname(replica.getHostname());
        replicaDo.setApproved(replica.isAuthorized());
        replicaDo.setPending(replica.isPending());
        replicaDo.setSsl(replica.isSsl());
        replicaDo.setPort(replica.getPort());
        replicaDo.setConsolePort(replica.getConsolePort());
        replicaDo.setContextPath(replica.getContextPath());
        replicaDo.setViewerPath(replica.getViewerPath());
        replicaDo.setCommandPollPeriod(replica.getCommandPollPeriod());
        replicaDo.setCommandConcurrencyLong(replica.getCommandConcurrencyLong());
        replicaDo.setCommandConcurrencyShort(replica.getCommandConcurrencyShort());        
        replicaDo.setDateLastContact(replica.getDateLastContact());
        // With true, getUser returns null for an unknown user key.
        final UserDO user = getUser(new UserKey(replica.getManagedById()), true);
        if (null != user) {
            replicaDo.setManagedByFullName(user.getFullName());
            replicaDo.setManagedByUsername(user.getUsername());
        }
        final IntegrationService integrationService = ServiceUtil.getIntegrationService();
        final ExternalSystemKey sysKey = new ExternalSystemKey(replica.getMasterExternalSystemId());
        try {
            final ExternalSystemDO masterExternalSystem = integrationService.getExternalSystemData(sysKey);
            replicaDo.setMasterSystemTitle(masterExternalSystem.getTitle());
        } catch( Exception e ) {
            // log the msg, nothing will break
            smLogger.error("The ReplicaServer is not related to a master ExternalSystem", e);
        }

        replicaDo.setMasterSystemId(sysKey);
        
        // The health check reloads the replica and reads up to 30 recent commands, so every mapped
        // replica costs further queries.
        replicaDo.setHealth(createReplicaHealthMessageKey(new ReplicaServerKey(replica.getId())));
        return replicaDo;
    }

    /**
     * Returns a list of registered replica servers for a given master.
     * 
     * @param masterExternalSystemId
     *            the master's external system id.
     * @return a list of replica servers registered for the given master.
     * @throws NoSuchObjectException
     */
    public ReplicaServerList<ReplicaServerRow> getReplicas(final ExternalSystemKey masterExternalSystemId)
                                                                                                      throws NoSuchObjectException {
        ReplicaServerList<ReplicaServerRow> replicaServers = new ReplicaServerList<ReplicaServerRow>();
        final String[] columns = { "id", "approvalState", "name", "description", "host", "masterExternalSystemId",
                                   "managedByUserId" };
        replicaServers.setColumnNames(columns);
        final Collection<ReplicaServer> replicas = getReplicaServerDAO().findByMaster(masterExternalSystemId.getGuid());
        for (final Iterator<ReplicaServer> it = replicas.iterator(); it.hasNext();) {
            final ReplicaServer replica = it.next();
            final ReplicaServerRow replicaRow = new ReplicaServerRow();
            replicaRow.setId(new ReplicaServerKey(replica.getId()));
            final ReplicaServer.ApprovalState approval = replica.getApprovalState();
            // A replica without an approval state, as setReplicaServerData leaves a pending one,
            // gets a null approvalState column.
            replicaRow.setApprovalState(null != approval ? approval.toString() : null);
            replicaRow.setName(replica.getName());
            replicaRow.setDescription(replica.getDescription());
            replicaRow.setHost(replica.getHostname());
            replicaRow.setManagedByUserId(new UserKey(replica.getManagedById()));
            replicaRow.setMasterExternalSystemId(masterExternalSystemId);
            replicaServers.add(replicaRow);
        }
        return replicaServers;
    }

    /**
     * Creates a new replica command of the given type.
     * 
     * @param actionCommand
     *            the kind of command that should be given to the replica server.
     * @param replicaServerId
     *            the replica server ID.
     * @param repositoryId
     *            the repository ID.
     * @return an identifier for the command queued in the replica.
     * @throws NoSuchObjectException
     *             if the given repository key was not found.
     * @throws CouldNotCreateReplicaCommandException
     *             if the given repositoryKey does not correspont to the master of the replica server instance.
     */
    public ReplicaCommandExecutionDO createReplicaCommand(final ReplicaCommand actionCommand,
                                                          final ReplicaServerKey replicaServerId,
                                                          final RepositoryKey repositoryId) throws NoSuchObjectException,
                                                                                           CouldNotCreateReplicaCommandException {
        // get replica that should manage the repository
        final ReplicaServerDO replicaServer = getReplicaServerDO(replicaServerId);
        final ExternalSystemKey masterKey = new ExternalSystemKey(replicaServer.getMasterSystemId());
        // get repository information for which the command should be given
        final RepositoryDO repo = getScmHelper().getRepositoryData(repositoryId);
        // subsantiate the given repository belongs effectively to the
        // replica server connected to.
        if (!repo.getSystemId().getGuid().equals(masterKey.getGuid())) {
            // Systems are compared by guid, so a repository of another external system cannot be
            // handed to this replica.
            throw new CouldNotCreateReplicaCommandException("The given repository ID '" + repositoryId
                                                            + "' does not belong to the master external system ID '"
                                                            + masterKey + "', but to " + repo.getSystemId());
        }
        final String repoName = repo.getRepositoryPath();
        return addCommand(actionCommand, replicaServerId, repositoryId.getGuid(), repoName);
    }

    private ReplicaCommandExecutionDO addCommand(ReplicaCommand command,
                                                 ReplicaServerKey replicaServerId,
                                                 String repositoryId,
                                                 String repositoryName) throws NoSuchObjectException,
                                                                       CouldNotCreateReplicaCommandException {
        return addCommand(command,
                          replicaServerId,
                          repositoryId,
                          repositoryName,
                          new HashMap<String, String>());
    }

    /**
     * Queues a replica command acting on a given repository.
     * 
     * @param command
     *            the kind of command that should be given to the replica server.
     * @param replicaServerId
     *            the replica server ID.
     * @param repositoryId
     *            the repository ID.
     * @param repositoryName
     *            the repository name that can be found in the repository's URL.
     * @param params
     *            Parameters for this command
     * @return an identifier for the command queued in the replica.
     * @throws NoSuchObjectException
     *             if the given replica server ID was not found.
     * @throws CouldNotCreateReplicaCommandException
     *             if the replica is not in an approved state.
     */
    public ReplicaCommandExecutionDO addCommand(final ReplicaCommand command,
                                                final ReplicaServerKey replicaServerId,
                                                final String repositoryId,
                                                final String repositoryName,
                                                final Map<String, String> params) throws NoSuchObjectException,
                                                                                 CouldNotCreateReplicaCommandException {
        // repositoryName must be non-null here, while repositoryId may be null. In doCreateCommand
        // it is the name, not the id, that selects the repository variants.
        if (null == command) {
            throw new IllegalArgumentException("The command must be provided.");
        }
        if (null == replicaServerId) {
            throw new IllegalArgumentException("The replica server ID must be provided.");
        }
        if (null == repositoryName) {
            throw new IllegalArgumentException("The repository name must be provided.");
        }
        // lookup replica server
        final ReplicaServer replicaServer = getReplicaServerDAO().findById(replicaServerId.getGuid());
        if (null == replicaServer) {
            throw new NoSuchObjectException(replicaServerId);
        }
        // only a deny command may go to a replica that is not authorized
        if (!replicaServer.isAuthorized() && !command.equals(ReplicaCommand.REPLICA_DENY)) {
            throw new CouldNotCreateReplicaCommandException("The given replica server "
                                                            + replicaServer.getId() + " is not authorized yet");
        }
        // deliver the command
        final ReplicaCommandExecution cmd = doCreateCommand(command, replicaServer, repositoryId, repositoryName, params);
        return makeReplicaCommandExecutionDO(cmd);
    }

    /**
     * Queues a command that acts on a replica server as a whole, and not on any specific repository.
     * 
     * @param command
     *            the kind of command that should be given to the replica server.
     * @param replicaServerId
     *            the replica server ID.
     * @return an identifier for the command queued in the replica.
     * @throws NoSuchObjectException
     *             if the given replica server ID was not found.
     * @throws CouldNotCreateReplicaCommandException
     *             if the replica is not in an approved state.
     */
    public ReplicaCommandExecutionDO addCommand(final ReplicaCommand command, final ReplicaServerKey replicaServerId) throws NoSuchObjectException,
                                                                                                       CouldNotCreateReplicaCommandException {
        return addCommand(command, replicaServerId, new HashMap<String, String>());
    }

    /**
     * Queues a command that acts on a replica server as a whole, and not on any specific repository.
     * 
     * @param command
     *            the kind of command that should be given to the replica server.
     * @param replicaServerId
     *            the replica server ID.
     * @param params
     *            Parameters for this command
     * @return an identifier for the command queued in the replica.
     * @throws NoSuchObjectException
     *             if the given replica server ID was not found.
     * @throws CouldNotCreateReplicaCommandException
     *             if the replica is not in an approved state.
     */
    public ReplicaCommandExecutionDO addCommand(final ReplicaCommand command, final ReplicaServerKey replicaServerId, final Map<String, String> params)
                                                                                                                          throws NoSuchObjectException,
                                                                                                                          CouldNotCreateReplicaCommandException {
        // The same checks as the repository variant, without a name. The command is created
        // through the server-wide DAO variants.
        if (null == command) {
            throw new IllegalArgumentException("The command must be provided.");
        }
        if (null == replicaServerId) {
            throw new IllegalArgumentException("The replica server ID must be provided.");
        }
        // lookup replica server
        final ReplicaServer replicaServer = getReplicaServerDAO().findById(replicaServerId.getGuid());
        if (null == replicaServer) {
            throw new NoSuchObjectException(replicaServerId);
        }
        // only a deny command may go to a replica that is not authorized
        if (!replicaServer.isAuthorized() && !command.equals(ReplicaCommand.REPLICA_DENY)) {
            throw new CouldNotCreateReplicaCommandException("The given replica server "
                                                            + replicaServer.getId() + " is not authorized yet");
        }
        // deliver the command
        final ReplicaCommandExecution cmd = doCreateCommand(command, replicaServer, null, null, params);
        return makeReplicaCommandExecutionDO(cmd);
    }

    /**
     * Returns complete data about a given command.
     * 
     * @param commandKey
     *            the ID of the command.
     * @return a command data object holding information about a command issued to a replica server.
     * @throws NoSuchObjectException
     *             if there is no command with the given ID.
     */
    public ReplicaCommandExecutionDO getCommand(final ReplicaCommandExecutionKey commandKey) throws NoSuchObjectException {
        ReplicaCommandExecution cmd;
        if (null == commandKey) {
            throw new IllegalArgumentException("The ID of the command execution must be provided.");
        }
        // lookup the given command
        cmd = getReplicaCommandExecutionDAO().findById(commandKey.getGuid());
        if (null == cmd) {
            throw new NoSuchObjectException(commandKey);
        }
        return makeReplicaCommandExecutionDO(cmd);
    }

    /**
     * Returns the list of commands awaiting transmission for a replica server, or which were transmitted already but
     * not acknowledged back, suspended for retransmission.
     * 
     * @param replicaKey
     *            the identifier of the replica server peforming the remote call.
     * @param runningCommandsKeys
     *            this array is a list of commands which the replica is currently running. Such commands should be removed
     *            from the list of transmitted commands returned.
     * @param maxRetransmissions
     *            whether the commands in state of transmitted have exceeded the given number of retransmission
     *            attempts. i.e., if the state of the message is transmitted and the retransmission counter equals this
     *            argument, the command will not be readded to the result.
     * @throws NoSuchObjectException
     *             if the given replica key is not found in the database.
     */
    public ReplicaCommandExecutionList<ReplicaCommandExecutionRow> getQueuedCommands(final ReplicaServerKey replicaKey,
                                                  final ReplicaCommandExecutionKey[] runningCommandsKeys,
                                                  final int maxRetransmissions) throws NoSuchObjectException {

        // Each call records the replica's contact time, which createReplicaHealthMessageKey
        // measures against. An unknown key already fails in logReplicaContact, before any command
        // is read.
        if (null == replicaKey) {
            throw new IllegalArgumentException("The replica server ID must be provided.");
        }
        if (null == runningCommandsKeys) {
            throw new IllegalArgumentException("The list of running commands ID must be provided.");
        }
        // Zero is accepted. It means any transmitted command that the replica does not report as
        // running is failed at once instead of being resent.
        if (maxRetransmissions < 0) {
            throw new IllegalArgumentException("The maximum number of retransmissions must be a positive integer.");
        }
        // log the contact
        logReplicaContact(replicaKey);
        // get the named replica info
        ReplicaServer replica;
        final ReplicaServerDAO replicaDao = getReplicaServerDAO();
        replica = replicaDao.findById(replicaKey.getGuid());
        if (null == replica) {
            throw new NoSuchObjectException(replicaKey);
        }
        // get the list of commands queued for or already transmitted to the given replica
        final ReplicaCommandExecutionDAO dao = getReplicaCommandExecutionDAO();
        Collection<ReplicaCommandExecution> commands = dao.findQueuedCommands(replica);
        // next, get also the ones that were transmitted, and were not acknowledged back
        // yet
        final Collection<ReplicaCommandExecution> transmCmds = dao.findCommands(replica,
                                                                                ReplicaCommandExecution.CommandExecutionState.TRANSMITTED);
        // Queued commands come first, then transmitted ones. The collection is changed here and
        // through the iterator below, so the DAO must return a modifiable collection.
        commands.addAll(transmCmds);
        // determine whether some of the commands should be deleted from the list, because
        // either they were transmitted too many times, or the replica reports it is already
        // running them
        try {
            // Running keys are matched with List.contains, that is, by equals on a
            // ReplicaCommandExecutionKey built from each command's id.
            final List<ReplicaCommandExecutionKey> runningCommands = Arrays.asList(runningCommandsKeys);
            // Example with maxRetransmissions 3: a transmitted command that is not running is
            // resent while its counter is 0, 1 or 2, and each resend increments the counter. Once
            // the counter reaches 3 the command is acknowledged as FAILED and left out.
            for( Iterator<ReplicaCommandExecution> it = commands.iterator(); it.hasNext(); ) {
                final ReplicaCommandExecution cmd = it.next();
                final ReplicaCommandExecutionKey cmdKey = new ReplicaCommandExecutionKey(cmd.getId());
                // check whether the replica wants to avoid retransmission
                if (runningCommands.contains(cmdKey)) {
                    // remove the command from the list instance
                    it.remove();
                    // A command the replica reports as running is left out of the reply, with no
                    // state change and no counter increment.
                    continue;
                }
                // at this point, the message was not found among the list of commands still being run at the replica.
                // determine whether the command is queued already
                if (!ReplicaCommandExecution.CommandExecutionState.TRANSMITTED.equals(cmd.getState())) {
                    // set state as transmitted, but send command nevertheless
                    updateCommand(cmdKey, ReplicaCommandExecution.CommandExecutionState.TRANSMITTED, null);
                } else if (cmd.getRetransmitCounter().intValue() < maxRetransmissions) {
                    // command was not running, but retransmit counter less than the maximum
                    // increment retransmit counter, thus deliver command
                    dao.incrementRetransmissionCounter(cmd);
                } else {
                    // command was transmitted, running retransmit counter exceeds the maximum
                    // do not send command (isn't added), mark as acknowledged with failure
                    updateCommand(cmdKey, ReplicaCommandExecution.CommandExecutionState.ACKNOWLEDGED, ReplicaCommandExecution.CommandExecutionResult.FAILED);
                    // remove command from list
                    it.remove();
                }
            }
        } catch (IllegalCommandExecutionChangeException prohibitedChange) {
            // the transitions made above are always valid, so this is ignored
        }
        return makeCommandExecutionList(replicaKey, commands);
    }

    /**
     * Returns list of commands filtered by state
     * 
     * @param replicaKey
     * @param state
     */
    public ReplicaCommandExecutionList<ReplicaCommandExecutionRow> getCommands(final ReplicaServerKey replicaKey,
                                            final ReplicaCommandExecution.CommandExecutionState state) throws NoSuchObjectException {

        if (null == replicaKey) {
            throw new IllegalArgumentException("The replica server ID must be provided.");
        }
        if (null == state) {
            throw new IllegalArgumentException("The execution state must beprovided.");
        }
        // lookup the replica info
        ReplicaServer replica;
        final ReplicaServerDAO replicaDao = getReplicaServerDAO();
        replica = replicaDao.findById(replicaKey.getGuid());
        if (null == replica) {
            throw new NoSuchObjectException(replicaKey);
        }
        // get the list of commands of the given replica in the given state
        final ReplicaCommandExecutionDAO dao = getReplicaCommandExecutionDAO();
        final Collection<ReplicaCommandExecution> commands = dao.findCommands(replica, state);
        return makeCommandExecutionList(replicaKey, commands);
    }

    /**
     * Returns list of commands filtered by result.
     * 
     * @param replicaKey
     *            the replica key to restrict the query for server.
     * @param result
     *            the execution result to restrict the query.
     * @throws NoSuchObjectException
     */
    public ReplicaCommandExecutionList<ReplicaCommandExecutionRow> getCommands(ReplicaServerKey replicaKey,
                                            ReplicaCommandExecution.CommandExecutionResult result) throws NoSuchObjectException {

        if (null == replicaKey) {
            throw new IllegalArgumentException("The replica server ID must be provided.");
        }
        if (null == result) {
            throw new IllegalArgumentException("The execution result must be provided.");
        }
        // lookup the replica info
        ReplicaServer replica;
        final ReplicaServerDAO replicaDao = getReplicaServerDAO();
        replica = replicaDao.findById(replicaKey.getGuid());
        if (null == replica) {
            throw new NoSuchObjectException(replicaKey);
        }
        // get the list of commands of the given replica with the given result
        final ReplicaCommandExecutionDAO dao = getReplicaCommandExecutionDAO();
        final Collection<ReplicaCommandExecution> commands = dao.findCommands(replica, result);
        return makeCommandExecutionList(replicaKey, commands);
    }

    /**
     * Returns list of commands filtered by the given replica. For efficiencty reasons, this method allows returning only
     * a certaing number of rows starting at the given start index.
     * 
     * @param replicaKey
     *            the replica key to restrict the query for server.
     * @param startIndex
     *            the row index in the table where the rows should star.
     * @param numberOfRows
     *            the number of rows to return at the most.
     * @throws NoSuchObjectException
     *             if the given replica was not found in the database.
     */
    public ReplicaCommandExecutionList<ReplicaCommandExecutionRow> getCommands(final ReplicaServerKey replicaKey, final int startIndex, final int numberOfRows) throws NoSuchObjectException {
        if (null == replicaKey) {
            throw new IllegalArgumentException("The replica server ID must be provided.");
        }
        // Both bounds are inclusive: numberOfRows and startIndex must each lie in 0 to 2500. A
        // start index above 2500 is rejected, so deeper history cannot be paged to here.
        if (numberOfRows < 0 || numberOfRows > MAX_COMMAND_HISTORY_PAGE_SIZE) {
            throw new IllegalArgumentException("The number of rows must be be between 0 and " + MAX_COMMAND_HISTORY_PAGE_SIZE);
        }
        if (startIndex < 0 || startIndex > MAX_COMMAND_HISTORY_PAGE_SIZE) {
            throw new IllegalArgumentException("The start index must be be between 0 and " + MAX_COMMAND_HISTORY_PAGE_SIZE);
        }
        // lookup the replica info
        ReplicaServer replica;
        final ReplicaServerDAO replicaDao = getReplicaServerDAO();
        replica = replicaDao.findById(replicaKey.getGuid());
        if (null == replica) {
            throw new NoSuchObjectException(replicaKey);
        }
        final ReplicaCommandExecutionDAO dao = getReplicaCommandExecutionDAO();
        final Collection<ReplicaCommandExecution> commands = dao.findMostRecentCommands(replica, startIndex, numberOfRows);
        return makeCommandExecutionList(replicaKey, commands);
    }

    /**
     * Returns the list of commands involving a given repository key. For efficiencty reasons, this method allows
     * returning only a certaing number of rows starting at the given start index.
     * 
     * @param replicaKey
     *            the key of the replica managing this repository.
     * @param repositoryKey
     *            the key of the repository involved in the commands to be returned.
     * @param startIndex
     *            the index of the first row in the repository history.
     * @param numberOfRows
     *            the number of rows to return at the most.
     * @throws NoSuchObjectException
     *             if the given replica was not found in the database.
     */
    public ReplicaCommandExecutionList<ReplicaCommandExecutionRow> getCommandsForReplicatedRepository(final ReplicaServerKey replicaKey,
                                                                final RepositoryKey repositoryKey,
                                                                final int startIndex,
                                                                final int numberOfRows) throws NoSuchObjectException {
        if (null == replicaKey) {
            throw new IllegalArgumentException("The replica server ID must be provided.");
        }
        if (null == repositoryKey) {
            throw new IllegalArgumentException("The repository ID must be provided.");
        }
        // The same inclusive 0 to 2500 bounds as the replica-wide history apply to each argument.
        if (numberOfRows < 0 || numberOfRows > MAX_COMMAND_HISTORY_PAGE_SIZE) {
            throw new IllegalArgumentException("The number of rows must be be between 0 and " + MAX_COMMAND_HISTORY_PAGE_SIZE);
        }
        if (startIndex < 0 || startIndex > MAX_COMMAND_HISTORY_PAGE_SIZE) {
            throw new IllegalArgumentException("The start index must be be between 0 and " + MAX_COMMAND_HISTORY_PAGE_SIZE);
        }
        // lookup the replica info
        ReplicaServer replica;
        final ReplicaServerDAO replicaDao = getReplicaServerDAO();
        replica = replicaDao.findById(replicaKey.getGuid());
        if (null == replica) {
            throw new NoSuchObjectException(replicaKey);
        }
        final ReplicaCommandExecutionDAO dao = getReplicaCommandExecutionDAO();
        final Collection<ReplicaCommandExecution> repoCommands = dao.findMostRecentCommandsByRepository(replica,
                                                                                                        repositoryKey.getGuid(),
                                                                                                        startIndex,
                                                                                                        numberOfRows);
        return makeCommandExecutionList(replicaKey, repoCommands);
    }

    /**
     * Returns the repository replication history for the given replica server ID and repository ID. In addition, data
     * can be filtered by the status of the commands, their execution types (repository or replica server), and by any
     * time range expressed by dateTime arguments
     * 
     * @param replicaServerId
     *            restricts the query to a specific repository replica server.
     * @param repositoryId
     *            restricts the query to a specific repository
     * @param commandStatus
     *            restricts the query to the execution status, one of the REPLICA_COMMAND_STATUS_* strings in
     *            ScmConstants.
     * @param commandType
     *            restricts the query to the execution type commands, one of the REPLICA_COMMAND_TYPE_* strings in
     *            ScmConstants.
     * @param dateRangeStart
     *            restricts the query to executions that were provided at a time that is greater or equatl to this
     *            argument.
     * @param dateRangeEnd
     *            restricts the query to executions that were provided at a time that is strictly smaller than this
     *            argument.
     * @param startIndex
     *            the index of the first row in the repository history.
     * @param numberOfRows
     *            the number of rows to return at the most.
     * @throws NoSuchObjectException
     */
    public ReplicaCommandExecutionList getCommands(ReplicaServerKey replicaServerId,
                                                   RepositoryKey repositoryId,
                                                   String commandStatus,
                                                   String commandType,
                                                   Date dateRangeStart,
                                                   Date dateRangeEnd,
                                                   int startIndex,
                                                   int numberOfRows) throws NoSuchObjectException {
        if (null == replicaServerId) {
            throw new IllegalArgumentException("The replica server ID must be provided.");
        }
        if (null == commandStatus) {
            throw new IllegalArgumentException("The command status must be provided.");
        }
        if (null == commandType) {
            throw new IllegalArgumentException("The command type must be provided.");
        }
        // populate the criteria object
        ReplicaCommandExecutionQueryCriteria criteria = new ReplicaCommandExecutionQueryCriteria();
        criteria.setReplicaServerId(replicaServerId.getGuid());
        criteria.setDateRangeStart(dateRangeStart);
        criteria.setDateRangeEnd(dateRangeEnd);
        // Unlike the paged variants, start index and row count are passed to the criteria without
        // a range check.
        criteria.setStartIndex(startIndex);
        criteria.setNumberOfRows(numberOfRows);
        if (repositoryId != null) {
            criteria.setRepositoryId(repositoryId.getGuid());
        }

        // An unknown status or type string throws IllegalArgumentException after the criteria has
        // already been partly filled.
        translateCommandStatus(commandStatus, criteria);
        translateCommandType(commandType, criteria);

        final Collection<ReplicaCommandExecution> repoCommands = getReplicaCommandExecutionDAO().findCommandsByCriteria(criteria);
        return makeCommandExecutionList(new ReplicaServerKey(criteria.getReplicaServerId()), repoCommands);
    }
    
    /**
     * Returns the number of replication history entries for the given replica server ID and repository ID. In
     * addition, data can be filtered by the status of the commands, their execution types (repository or replica
     * server), and by any time range expressed by dateTime arguments
     * 
     * @param replicaServerId
     *            restricts the query to a specific repository replica server.
     * @param repositoryId
     *            restricts the query to a specific repository
     * @param commandStatus
     *            restricts the query to the execution status, one of the REPLICA_COMMAND_STATUS_* strings in
     *            ScmConstants.
     * @param commandType
     *            restricts the query to the execution type commands, one of the REPLICA_COMMAND_TYPE_* strings in
     *            ScmConstants.
     * @param dateRangeStart
     *            restricts the query to executions that were provided at a time that is greater or equatl to this
     *            argument.
     * @param dateRangeEnd
     *            restricts the query to executions that were provided at a time that is strictly smaller than this
     *            argument.
     * @throws NoSuchObjectException
     */
    public long getCommandsCount(ReplicaServerKey replicaServerId,
                                 RepositoryKey repositoryId,
                                 String commandStatus,
                                 String commandType,
                                 Date dateRangeStart,
                                 Date dateRangeEnd) throws NoSuchObjectException {
        if (null == replicaServerId) {
            throw new IllegalArgumentException("The replica server ID must be provided.");
        }
        if (null == commandStatus) {
            throw new IllegalArgumentException("The command status must be provided.");
        }
        if (null == commandType) {
            throw new IllegalArgumentException("The command type must be provided.");
        }
        // populate the criteria object
        ReplicaCommandExecutionQueryCriteria criteria = new ReplicaCommandExecutionQueryCriteria();
        // The same filters as getCommands, but with no start index or row count, so every match is
        // counted.
        criteria.setReplicaServerId(replicaServerId.getGuid());
        criteria.setDateRangeStart(dateRangeStart);
        criteria.setDateRangeEnd(dateRangeEnd);
        if (repositoryId != null) {
            criteria.setRepositoryId(repositoryId.getGuid());
        }
        
        translateCommandStatus(commandStatus, criteria);
        translateCommandType(commandType, criteria);

        long resultCount = getReplicaCommandExecutionDAO().countCommandsByCriteria(criteria);
        return resultCount;
    }
    
    /**
     * Maps caller strings to criteria enums by exact, case-sensitive match. Anything else,
     * including null, throws.
     */
    private void translateCommandStatus(String commandStatus, ReplicaCommandExecutionQueryCriteria criteria) {
        if ("replicaCommandsAll".equals(commandStatus)) {
            criteria.setCommandStatus(ReplicaCommandExecutionQueryCriteria.CommandStatus.ALL);
        } else if ("replicaCommandPending".equals(commandStatus)) {
            criteria.setCommandStatus(ReplicaCommandExecutionQueryCriteria.CommandStatus.PENDING);
        } else if ("replicaCommandFailed".equals(commandStatus)) {
            criteria.setCommandStatus(ReplicaCommandExecutionQueryCriteria.CommandStatus.FAILED);
        } else if ("replicaCommandSucceeded".equals(commandStatus)) {
            criteria.setCommandStatus(ReplicaCommandExecutionQueryCriteria.CommandStatus.SUCCEEDED);
        } else {
            throw new IllegalArgumentException("The command status must equal one of the REPLICA_COMMAND_STATUS_*"
                    + " strings in ScmConstants");
        }        
    }
    
    private void translateCommandType(String commandType, ReplicaCommandExecutionQueryCriteria criteria) {
        // The accepted strings must match the callers' values character for character; anything
        // else throws.
        if ("repliaCommandTypeAll".equals(commandType)) {
            criteria.setCommandType(ReplicaCommandExecutionQueryCriteria.CommandType.ALL);
        } else if ("repliaCommandTypeServer".equals(commandType)) {
            criteria.setCommandType(ReplicaCommandExecutionQueryCriteria.CommandType.SERVER);
        } else if ("repliaCommandTypeRepository".equals(commandType)) {
            criteria.setCommandType(ReplicaCommandExecutionQueryCriteria.CommandType.REPOSITORY);
        } else {
            throw new IllegalArgumentException("The command type must equal one of the REPLICA_COMMAND_TYPE_*"
                    + " strings in ScmConstants");
        }        
    }

    /**
     * Updates the execution state and/or result of a command in a replica.
     * 
     * @param commandKey
     *            the ID of the command execution that has been updated in the replica. As the command cannot be
     *            identified by the replica server, the ID used originally in transmission to the replica is used.
     * @param state
     *            the state that the command execution has transitioned to. Only state change transitions that are valid
     *            can be made, else an {@link IllegalCommandExecutionChangeException} is thrown. If this field is null,
     *            then the state change does not occur.
     * @param result
     *            the new result of the command execution. If this argument is null, then the result of the command
     *            execution will not be updated.
     * @throws NoSuchObjectException
     *             if the given command execution ID was not found in the database.
     * @throws IllegalCommandExecutionChangeException
     *             if the requested state transition is not allowed.
     */
    public void updateCommand(final ReplicaCommandExecutionKey commandKey,
                              final ReplicaCommandExecution.CommandExecutionState state,
                              final ReplicaCommandExecution.CommandExecutionResult result) throws NoSuchObjectException,
                                                                                          IllegalCommandExecutionChangeException {
        // Allowed changes are queued (null state) to TRANSMITTED and TRANSMITTED to ACKNOWLEDGED.
        // An acknowledged command rejects every update, even one that only sets the result. The
        // transition handler runs before the DAO update, so it sees the command in its previous
        // state.
        if (null == commandKey) {
            throw new IllegalArgumentException("The ID of the command execution must be provided.");
        }
        if (null == state && null == result) {
            throw new IllegalArgumentException(
                    "Either the execution state or result or both must be provided to update the command.");
        }
        // lookup the command
        final ReplicaCommandExecutionDAO dao = getReplicaCommandExecutionDAO();
        final ReplicaCommandExecution cmd = dao.findById(commandKey.getGuid());
        if (null == cmd) {
            throw new NoSuchObjectException(commandKey);
        }
        // check state changes
        if (null == cmd.getState()) {
            // A queued command may also take a result-only update with a null state; the command
            // then stays queued.
            if (null != state && !state.equals(ReplicaCommandExecution.CommandExecutionState.TRANSMITTED)) {
                throw new IllegalCommandExecutionChangeException(
                        "The command execution can only change from queued to transmitted.");
            }
        } else if (cmd.getState().equals(ReplicaCommandExecution.CommandExecutionState.TRANSMITTED)) {
            if (null != state && !state.equals(ReplicaCommandExecution.CommandExecutionState.ACKNOWLEDGED)) {
                throw new IllegalCommandExecutionChangeException(
                        "The command execution can only change from transmitted to acknowledged.");
            }
        } else if (cmd.getState().equals(ReplicaCommandExecution.CommandExecutionState.ACKNOWLEDGED)) {
            throw new IllegalCommandExecutionChangeException(
                    "The command execution cannot change its state once acknowledged.");
        }
        // let the transition handler react to the change
        ReplicaCommandStateTransitionHandlerFactory.handle(cmd, state, result);
        // update the command using its services
        dao.update(cmd, state, result);

        // update the replica repository table to record that this repository now has been
        // fully added to the replica
        if (ReplicaCommandExecution.CommandExecutionResult.SUCCEEDED.equals(result) &&
            (ReplicaCommand.REPO_ADD.equals(cmd.getCommand()) || ReplicaCommand.REPO_SYNC.equals(cmd.getCommand()))) {
            // Success of REPO_ADD or REPO_SYNC marks the replica-repository association as
            // initialized. listRepositoryReplicas and the map status rows read that flag to stop
            // showing STATUS_PREPARING_REPO.
            ReplicaRepositoryDAO repoReplicaDO = getReplicaRepositoryDAO();
            repoReplicaDO.setReplicaRepositoryAsInitialized(cmd.getReplicaServer().getId(), cmd.getRepositoryId());
        }
    }

    /**
     * Deletes the instance of a command from the database.
     * 
     * @param commandKey
     *            the ID of the command execution to be deleted. If no command execution was found in the database, an
     *            exception is thrown.
     * @throws NoSuchObjectException
     *             if the given key was not associated with any instance in the database.
     */
    public void deleteCommand(final ReplicaCommandExecutionKey commandKey) throws NoSuchObjectException {
        final ReplicaCommandExecutionDAO dao = getReplicaCommandExecutionDAO();
        final ReplicaCommandExecution cmd = dao.findById(commandKey.getGuid());
        if (null == cmd) {
            throw new NoSuchObjectException(commandKey);
        }
        dao.delete(cmd);
    }

    /**
     * This is a batch method that returns a map of the replicas associated with each given repository.
     * 
     * @param repositories
     *            the list of repositories to look up. If this set is null or empty, the returned map is empty.
     * @return a map of repository keys pointing to lists of replicas.
     */
    public RepositoryWithReplicasDO getRepositoryReplicaMap(final Collection<RepositoryKey> repositories) {
        // Repositories with no replica association get no entry in the map at all, not an empty
        // list.
        Map<RepositoryKey, RepositoryReplicaServerList> map = new HashMap<RepositoryKey, RepositoryReplicaServerList>();

        if (null != repositories && !repositories.isEmpty()) {
            // get all repository replicas
            ReplicaRepositoryDAO dao = getReplicaRepositoryDAO();
            final String[] repositoryIds = new String[repositories.size()];
            int i = 0;
            for (RepositoryKey repoKey: repositories) {
                repositoryIds[i++] = repoKey.toString();
            }
            Collection<ReplicaRepository> repoReplicas = dao.findByRepositoryIds(repositoryIds);
            updateRepoMappedForReplica(map, repoReplicas);
        }
        
        final RepositoryWithReplicasDO rwrDO = new RepositoryWithReplicasDO();
        rwrDO.setRepositoryReplicaMap(map);
        return rwrDO;
    }

    private void updateRepoMappedForReplica(final Map<RepositoryKey, RepositoryReplicaServerList> map,
                                            Collection<ReplicaRepository> repoReplicas) {
        // Now take the list of replicas and put it into a map indexed by repository ID
        for (ReplicaRepository replicaRepo: repoReplicas) {
            // get the replicas for the given repo
            RepositoryKey repoId = new RepositoryKey(replicaRepo.getRepositoryId());
            // Grouping relies on RepositoryKey equals and hashCode, since a new key is built for
            // every association.
            RepositoryReplicaServerList replicas = map.get(repoId);
            if (null == replicas) {
                replicas = newRepositoryReplicaServerList();
                // The entry is put before the replica is looked up. A repository whose
                // associations all point at deleted replicas therefore maps to an empty list.
                map.put(repoId, replicas);
            }
            try {
                ReplicaServerDO replicaServerDO = getReplicaServerDO(new ReplicaServerKey(replicaRepo.getReplicaId()));
                final RepositoryReplicaServerRow repoReplicaRow = createRowFromReplicaServerDO(replicaServerDO,
                                                                                               replicaRepo.getInitialized());
                // add state
                updateRepositoryReplicaRowStatus(replicaRepo, repoReplicaRow);
                replicas.add(repoReplicaRow);
            } catch (NoSuchObjectException e) {
                // A dangling association is logged and skipped rather than failing the whole
                // batch.
                smLogger.warn("scm_replica_repository contains association with non-existent replica " + replicaRepo.getReplicaId(), e);
            }
        }
    }

    /**
     * Sets the status of a repository-replica row:
     * - for a pending repository, PENDING once initialized, else PREPARING_REPO;
     * - for a ready repository, READY if no commands are queued or transmitted, PENDING if commands are queued,
     *   UPDATING if commands were transmitted but not yet acknowledged;
     * - PENDING_REMOVAL for a repository pending removal.
     * @param replicaRepo Ref to the repository replica
     * @param repoReplicaServerRow Ref to the repository-replica item being updated with status
     * @throws NoSuchObjectException
     */
    private void updateRepositoryReplicaRowStatus(ReplicaRepository replicaRepo, final RepositoryReplicaServerRow repoReplicaServerRow)
            throws NoSuchObjectException {
        ReplicaServer replicaServer = getReplica(new ReplicaServerKey(replicaRepo.getReplicaId()));
        
        final ReplicaCommandExecutionDAO cmdDao = getReplicaCommandExecutionDAO();
        final Collection<ReplicaCommandExecution> queuedCmds = cmdDao.findQueuedCommands(replicaServer, replicaRepo.getRepositoryId());
        final Collection<ReplicaCommandExecution> transCmds = cmdDao.findCommands(replicaServer, replicaRepo.getRepositoryId(), ReplicaCommandExecution.CommandExecutionState.TRANSMITTED);
        // Any association status other than the three handled here leaves the row's status unset.
        if (ReplicaRepository.Status.PENDING.equals(replicaRepo.getStatus())) {
            if (repoReplicaServerRow.getInitialized()) {
                repoReplicaServerRow.setStatus("STATUS_PENDING");                
            }
            else {
                repoReplicaServerRow.setStatus("STATUS_PREPARING_REPO");                
            }
        }
        else if (ReplicaRepository.Status.READY.equals(replicaRepo.getStatus())) {
            // Queued commands take precedence over transmitted ones, so a repository with both
            // shows STATUS_PENDING.
            if (queuedCmds.size() == 0 && transCmds.size() == 0) {
                repoReplicaServerRow.setStatus("STATUS_READY");
            }
            else if (queuedCmds.size() > 0) {
                    repoReplicaServerRow.setStatus("STATUS_PENDING");
            }
            else if (transCmds.size() > 0) {
                    repoReplicaServerRow.setStatus("STATUS_UPDATING");                
            }
        }
        else if (ReplicaRepository.Status.PENDING_REMOVAL.equals(replicaRepo.getStatus())) {
            repoReplicaServerRow.setStatus("STATUS_PENDING_REMOVAL");                
        }
    }

    /**
     * Returns a list of the approved replicas of the repository's external system, with their status for the given
     * repository.
     * 
     * @param repositoryKey
     *            the key of the repository whose replicas are to be listed.
     */
    public RepositoryReplicaServerList listRepositoryReplicas(final RepositoryKey repositoryKey) {
        // get the repository
        RepositoryDO repositoryData;
        try {
            repositoryData = getScmHelper().getRepositoryData(repositoryKey);
        } catch (NoSuchObjectException e) {
            // An unknown repository key is reported as IllegalArgumentException.
            throw new IllegalArgumentException("No repository with key=" + repositoryKey);
        }
        // get the external system for the repository
        final ExternalSystemKey systemKey = repositoryData.getSystemId();
        // check whether any replicas are associated with the external system
        Collection<ReplicaServerDO> allReplicas = listReplicas(systemKey, true);

        // Only approved replicas of the repository's own external system are candidates. With
        // none, an empty list that already carries its column names is returned.
        RepositoryReplicaServerList replicas = newRepositoryReplicaServerList();
        if (null == allReplicas || allReplicas.isEmpty()) {
            return replicas;
        }
        // populate the status (note that an SQL join would be ideal...)
        final ReplicaRepositoryDAO dao = getReplicaRepositoryDAO();
        getReplicaCommandExecutionDAO();
        getReplicaServerDAO();
        final String repoId = repositoryKey.getGuid();
        final String repoIds[] = { repoId };
        final Collection<ReplicaRepository> repoReplicas = dao.findByRepositoryIds(repoIds);
        // now populate first the status lists
        Set<String> enabledIds = null;
        Set<String> pendingIds = null;
        Set<String> pendingRemovalIds = null;
        Map<String, Boolean> initializedIds = new HashMap<String, Boolean>(repoReplicas.size());
        if (null != repoReplicas) {
            enabledIds = new HashSet<String>(repoReplicas.size());
            pendingIds = new HashSet<String>(repoReplicas.size());
            pendingRemovalIds = new HashSet<String>(2);
            for (ReplicaRepository replica: repoReplicas) {
                // If one replica appears in several associations, the flag of the last one read is
                // kept.
                initializedIds.put(replica.getReplicaId(), replica.getInitialized());
                if (ReplicaRepository.Status.READY.equals(replica.getStatus())) {
                    enabledIds.add(replica.getReplicaId());
                }
                else if (ReplicaRepository.Status.PENDING.equals(replica.getStatus())) {
                    pendingIds.add(replica.getReplicaId());
                }
                else if (ReplicaRepository.Status.PENDING_REMOVAL.equals(replica.getStatus())) {
                    pendingRemovalIds.add(replica.getReplicaId());
                }
            }
        }
        
        for (ReplicaServerDO replicaServerDO: allReplicas) {
            final String replicaId = replicaServerDO.getId().getGuid();
            // initializedIds has no entry for a replica without an association, so that row's
            // initialized flag is null.
            final RepositoryReplicaServerRow replica = createRowFromReplicaServerDO(replicaServerDO, initializedIds.get(replicaId));
            
            // check the status
            if (null != initializedIds
                && initializedIds.containsKey(replicaId)
                && !initializedIds.get(replicaId).booleanValue()) {
                replica.setStatus("STATUS_PREPARING_REPO");
            }
            else if (null != enabledIds && enabledIds.contains(replicaId)) {
                replica.setStatus("STATUS_READY");
            }
            else if (null != pendingIds && pendingIds.contains(replicaId)) {
                replica.setStatus("STATUS_PENDING");
            }
            else if (null != pendingRemovalIds && pendingRemovalIds.contains(replicaId)) {
                replica.setStatus("STATUS_PENDING_REMOVAL");
            }
            replicas.add(replica);
        }
        return replicas;
    }

    /**
     * @param repositoryKey
     * @param replicaKeys
     * @throws NoSuchObjectException
     *             if the given repository was not found in the database.
     * @throws CouldNotCreateReplicaCommandException
     *             if the remote procedure call to handle replication of the remote repository could not be created.
     */
    public void replicateRepository(RepositoryKey repositoryKey, Collection<ReplicaServerKey> replicaKeys) throws NoSuchObjectException,
                                                                                                          CouldNotCreateReplicaCommandException {
        if (null == repositoryKey) {
            throw new IllegalArgumentException("Repository must be specified");
        }
        if (null == replicaKeys || replicaKeys.isEmpty()) {
            throw new IllegalArgumentException("One or more Replicas must be specified.");
        }
        final ReplicaRepositoryDAO dao = getReplicaRepositoryDAO();
        final String repositoryId = repositoryKey.getGuid();
        // Each replica gets its REPO_ADD command, which also checks master and authorization,
        // before its PENDING association row is written. If a later replica fails, this method
        // does not undo the earlier ones.
        for (ReplicaServerKey replicaKey: replicaKeys) {
            // ensure the repository is managed by the same external system to which the replica was registered.
            createReplicaCommand(ReplicaCommand.REPO_ADD, replicaKey, repositoryKey);
            // add repository to replica server
            dao.create(replicaKey.getGuid(), repositoryId, ReplicaRepository.Status.PENDING);
        }
    }

    /**
     * @param repositoryKey
     * @param replicaKeys
     * @throws NoSuchObjectException
     *             if the given repository was not found in the database.
     * @throws CouldNotCreateReplicaCommandException
     *             if the remote procedure call for the given replica could not be created.
     */
    public void removeRepositoryFromReplicas(RepositoryKey repositoryKey, Collection<ReplicaServerKey> replicaKeys) throws NoSuchObjectException,
                                                                                                          CouldNotCreateReplicaCommandException {
        if (null == repositoryKey) {
            throw new IllegalArgumentException("Repository must be specified");
        }
        if (null == replicaKeys || replicaKeys.isEmpty()) {
            throw new IllegalArgumentException("One or more Replicas must be specified.");
        }
        // All REPO_REMOVE commands are queued before any status changes, so a failing replica
        // leaves every association status as it was.
        for (ReplicaServerKey replicaKey: replicaKeys) {
            createReplicaCommand(ReplicaCommand.REPO_REMOVE, replicaKey, repositoryKey);
        }
        // set the ready status to PENDING_REMOVAL so this repository no longer show as "ready to use".
        ReplicaRepositoryDAO dao = getReplicaRepositoryDAO();
        String repositoryId = repositoryKey.getGuid();
        Collection<ReplicaRepository> entities = dao.findByRepositoryIds(new String[]{repositoryId});
        for (ReplicaRepository rr : entities) {
            for (ReplicaServerKey replicaKey: replicaKeys) {
                // Only associations of the listed replicas are marked. The association row itself
                // stays; only its status changes to PENDING_REMOVAL.
                if (rr.getReplicaId().equals(replicaKey.getGuid())) {
                    rr.setStatus(ReplicaRepository.Status.PENDING_REMOVAL);
                    dao.update(rr);
                }
            }
        }
    }

    private RepositoryReplicaServerRow createRowFromReplicaServerDO(ReplicaServerDO replicaServerDO,
                                                                    Boolean initialized) {
        final RepositoryReplicaServerRow replica = new RepositoryReplicaServerRow();
        replica.setId(new ReplicaServerKey(replicaServerDO.getId()));
        replica.setName(replicaServerDO.getName());
        replica.setDescription(replicaServerDO.getDescription());
        replica.setHostname(replicaServerDO.getHostname());
        replica.setSsl(replicaServerDO.getSsl());
        replica.setPort(replicaServerDO.getPort());
        replica.setContextPath(replicaServerDO.getContextPath());
        replica.setManagedByUsername(replicaServerDO.getManagedByUsername());
        replica.setManagedByFullName(replicaServerDO.getManagedByFullName());
        replica.setHealth(createReplicaHealthMessageKey(replica.getId()));
        replica.setInitialized(initialized);
        return replica;
    }

    private RepositoryReplicaServerList newRepositoryReplicaServerList() {
        RepositoryReplicaServerList replicas = new RepositoryReplicaServerList();
        String[] columns = { "id", "name", "hostname", "description", "managedByUsername", "managedByFullName",
                             "status", "ssl", "port", "contextPath" };
        replicas.setColumnNames(columns);
        return replicas;
    }

    // ------------------- Common methods
    // ---------------------------------------------------
    private ScmHelperLocal getScmHelper() {
        try {
            // Created on first use and then cached for this bean instance.
            if (null == mScmHelper) {
                mScmHelper = ScmHelperUtil.localHome().create();

            }
            return mScmHelper;
        } catch (CreateException e) {
            throw new SfSystemException(e);
        }
    }

    private ReplicaCommandExecutionDO makeReplicaCommandExecutionDO(final ReplicaCommandExecution cmd) {
        if (null == cmd) {
            throw new IllegalArgumentException("The given instance of command must be provided.");
        }
        final ReplicaCommandExecutionDO cmdDO = new ReplicaCommandExecutionDO();
        cmdDO.setId(new ReplicaCommandExecutionKey(cmd.getId()));
        cmdDO.setCommand(cmd.getCommand().toString());
        cmdDO.setReplicaServerId(cmd.getReplicaServer().getId());
        final String repoId = cmd.getRepositoryName();
        cmdDO.setRepositoryName(null != repoId ? repoId : null);
        cmdDO.setCreatedAt(cmd.getCreatedAt());
        cmdDO.setUpdatedAt(cmd.getUpdatedAt());
        final ReplicaCommandExecution.CommandExecutionState state = cmd.getState();
        // A queued command has a null state and a command without an outcome has a null result;
        // both are passed on as null.
        cmdDO.setState(null != state ? state.toString() : null);
        final ReplicaCommandExecution.CommandExecutionResult result = cmd.getResult();
        cmdDO.setResult(null != result ? result.toString() : null);
        return cmdDO;
    }

    /**
     * The replica's context path is the path part of the master's RepositoryBaseUrl. A value that
     * is not a valid URL aborts before any replica row is written.
     */
    private ReplicaServer doCreateReplica(final String name,
                                               final String host,
                                               final int consolePort,
                                               final int portNumber,
                                               final boolean useSsl,
                                               final String viewerPath,
                                               final String description,
                                               final String userId,
                                               final ExternalSystemKey systemId) throws CouldNotCreateReplicaException {
        final ExternalSystemDO systemDO = getExternalSystem(systemId, false);
        final NamedValues externalSystemParams = systemDO.getAdapterParams();
        final String baseUrl = externalSystemParams.get("RepositoryBaseUrl");
        String contextPath;
        try {
            contextPath = (new URL(baseUrl)).getPath();
        } catch (final MalformedURLException e) {
            throw new CouldNotCreateReplicaException("Master base URL '" + baseUrl + "'could not be parsed. "
                                                     + e.getMessage());
        }
        
        if (contextPath.endsWith("/")) {
            // Strip off trailing slash
            contextPath = contextPath.substring(0, contextPath.length() - 1);
        }
        final ReplicaServerDAO dao = getReplicaServerDAO();
        return dao.create(name,
                          description,
                          host,
                          consolePort,
                          portNumber,
                          useSsl,
                          contextPath,
                          viewerPath,
                          userId,
                          systemId.getGuid());
    }

    /**
     * Picks one of four DAO create variants. A null repositoryName means a server-wide command,
     * and null or empty params select the variants without parameters. repositoryId is passed on
     * only together with a name.
     */
    private ReplicaCommandExecution doCreateCommand(final ReplicaCommand command,
                                                    final ReplicaServer replicaServer,
                                                    final String repositoryId,
                                                    final String repositoryName, 
                                                    final Map<String, String> params) {
        final ReplicaCommandExecutionDAO dao = getReplicaCommandExecutionDAO();
        ReplicaCommandExecution newCommand = null;
        if (params == null || params.size() == 0) {
            newCommand = null == repositoryName ? dao.create(command, replicaServer)
                    : dao.create(command, replicaServer, repositoryId, repositoryName);
        } else {
            newCommand = null == repositoryName ? dao.create(command, replicaServer, params)
                                                : dao.create(command, replicaServer, repositoryId, repositoryName, params);
        }
        return newCommand;
    }

    private ExternalSystemDO getExternalSystem(final String systemId, final boolean isReturnNull) {
        return getExternalSystem(new ExternalSystemKey(systemId), isReturnNull);
    }

    /**
     * With isReturnNull true a missing system gives null; otherwise the lookup failure is wrapped
     * in SfSystemException.
     */
    private ExternalSystemDO getExternalSystem(final ExternalSystemKey systemId, final boolean isReturnNull) {
        final IntegrationService integrationService = ServiceUtil.getIntegrationService();
        ExternalSystemDO systemDO = null;
        try {
            systemDO = integrationService.getExternalSystemData(systemId);
        } catch (NoSuchObjectException e) {
            if (!isReturnNull) {
                throw new SfSystemException(e);
            }
        }
        return systemDO;
    }

    /**
     * With isReturnNull true an unknown username gives null; otherwise it is wrapped in
     * SfSystemException.
     */
    private UserDO getUser(final String username, final boolean isReturnNull) {
        final UserService userService = ServiceUtil.getUserService();
        UserDO userData = null;
        try {
            userData = userService.getUserData(username);
        } catch (InvalidUsernameException e) {
            if (!isReturnNull) {
                throw new SfSystemException(e);
            }
        }
        return userData;
    }

    /**
     * The same rule for user keys: null when isReturnNull is true, otherwise SfSystemException.
     */
    private UserDO getUser(final UserKey userId, final boolean isReturnNull) {
        final UserService userService = ServiceUtil.getUserService();
        UserDO userData = null;
        try {
            userData = userService.getUserData(userId);
        } catch (NoSuchObjectException e) {
            if (!isReturnNull) {
                throw new SfSystemException(e);
            }
        }
        return userData;
    }

    private void assertUniqueRequest(final String name, final String hostname) throws ObjectAlreadyExistsException {
        // check the request queue for the name or hostname
        final ReplicaRequestList requestList = listReplicaRequests();
        for (Iterator it = requestList.iterator(); it.hasNext();) {
            final ReplicaRequestRow requestRow = (ReplicaRequestRow)it.next();
            // A conflict needs both name and host to match; the same name on another host is
            // allowed.
            if (requestRow.getName().equals(name) && requestRow.getHost().equals(hostname)) {
                throw new ObjectAlreadyExistsException("There is already a pending request for " + name + " :: "
                                                       + hostname);
            }
        }
        // now make sure there is no approved replica with the same name- and host-name pair
        final ReplicaServerDAO dao = getReplicaServerDAO();
        final Collection<ReplicaServer> replicas = dao.findAll();
        for (final ReplicaServer replica: replicas) {
            // Only APPROVED replicas are checked here. Pending ones are covered by the request
            // list above, and denied ones never block a new request.
            if (ReplicaServer.ApprovalState.APPROVED == replica.getApprovalState()) {
                if (replica.getName().equals(name) && replica.getHostname().equals(hostname)) {
                    throw new ObjectAlreadyExistsException("Replica " + replica.getId() + " has name=" + name + " and hostname="
                                                           + hostname);
                }
            }
        }
    }

    private void deleteRequest(final RequestKey requestKey, final String reason) {
        // The reason is logged at warn level before the request is removed, since the removal
        // happens during an ordinary listing.
        smLogger.warn("Removing a repository Request because: "+reason);
        final RequestApprovalService approvalService = ServiceUtil.getRequestApprovalService();
        try {
            approvalService.deleteRequest(requestKey);
        } catch (NoSuchObjectException e) {
            // This ought not to occur because it was already present...
            throw new SfSystemException(e);
        }
    }

    @SuppressWarnings("unused")
    private ReplicaServerList<ReplicaServerRow> getReplicaServerListFromCollection(final Collection<ReplicaServer> replicas) {
        ReplicaServerList<ReplicaServerRow> replicaList = new ReplicaServerList<ReplicaServerRow>();
        final String[] columns = { "id", "approvalState", "name", "description", "host", "masterExternalSystemId",
                                   "managedByUserId", "dateLastContact" };
        replicaList.setColumnNames(columns);
        for (final ReplicaServer s: replicas) {
            final ReplicaServerRow row = new ReplicaServerRow();
            row.setId(new ReplicaServerKey(s.getId()));
            row.setApprovalState(s.getApprovalState().toString());
            row.setName(s.getName());
            row.setDescription(s.getDescription());
            row.setHost(s.getHostname());
            row.setMasterExternalSystemId(new ExternalSystemKey(s.getMasterExternalSystemId()));
            row.setManagedByUserId(new UserKey(s.getManagedById()));
            row.setDateLastContact(s.getDateLastContact());
            replicaList.add(row);
        }
        return replicaList;
    }

    /**
     * Transforms a collection of instances of ReplicaCommandExecution into a list of rows that can be sent over
     * a remote line.
     * 
     * @param replicaId
     *            the id of the replica server that was processing the commands.
     * @param commands
     *            the list of commands telling each the state and result it is in.
     * @return a list with one {@link ReplicaCommandExecutionRow} for each of the given commands.
     */
    private ReplicaCommandExecutionList<ReplicaCommandExecutionRow> makeCommandExecutionList(final ReplicaServerKey replicaId,
                                                          final Collection<ReplicaCommandExecution> commands) {
        if (null == replicaId) {
            throw new IllegalArgumentException("The id of the replica server must be provided.");
        }
        if (null == commands) {
            throw new IllegalArgumentException("The list of commands must be provided.");
        }
        final ReplicaCommandExecutionList<ReplicaCommandExecutionRow> cmds = new ReplicaCommandExecutionList<ReplicaCommandExecutionRow>();
        final String[] columns = { "id",
                                   "command",
                                   "replicaServerId",
                                   "respositoryName",
                                   "repositoryId",
                                   "parameters",
                                   "createdAt",
                                   "updatedAt", 
                                   "state",
                                   "result",
                                   "revision",
                                   "commitId" };
        cmds.setColumnNames(columns);
        
        for (final ReplicaCommandExecution cmd: commands) {
            final ReplicaCommandExecutionRow cmdRow = new ReplicaCommandExecutionRow();
            cmdRow.setId(new ReplicaCommandExecutionKey(cmd.getId()));
            cmdRow.setCommand(cmd.getCommand().toString());
            cmdRow.setRespositoryName(cmd.getRepositoryName());
            cmdRow.setRepositoryId(cmd.getRepositoryId());
            if (null != cmd.getRepositoryId()) {
                try {
                    // Each command with a repository id costs a repository lookup. A missing
                    // repository falls back to the id as the title.
                    final RepositoryDO repo = getScmHelper().getRepositoryData(new RepositoryKey(cmd.getRepositoryId()));
                    cmdRow.setRepositoryTitle(repo.getTitle());
                } catch (NoSuchObjectException e) {
                    cmdRow.setRepositoryTitle(cmd.getRepositoryId());
                    smLogger.warn("Could not locate Repository record for " + cmd.getRepositoryId());
                }
            }
            cmdRow.setReplicaServerId(replicaId);
            cmdRow.setCreatedAt(cmd.getCreatedAt());
            cmdRow.setUpdatedAt(cmd.getUpdatedAt());
            // The state column carries a message key, while the result column carries the enum
            // name.
            cmdRow.setState(createCommandStateMessageKey(cmd));
            final ReplicaCommandExecution.CommandExecutionResult result = cmd.getResult();
            cmdRow.setResult(null != result ? result.toString() : null);
            NamedValues params = new NamedValues();
            for (final ReplicaCommandParameter param: cmd.getParameters()) {
                params.put(param.getName(), param.getValue());
                // Every parameter is copied into the row. revision and commitId are also lifted
                // into their own columns.
                if ("revision".equals(param.getName())) {
                    Integer revision = null;
                    try {
                        // A revision value that is not an integer is reported as -1 instead of
                        // failing the whole list.
                        revision = Integer.parseInt(param.getValue());
                    } catch (NumberFormatException nfe) {
                        revision = new Integer(-1);
                    }
                    cmdRow.setRevision(revision);
                } else if ("commitId".equals(param.getName())) {
                    cmdRow.setCommitId(param.getValue());
                }
            }
            cmdRow.setParameters(params);
            cmds.add(cmdRow);
        }

        return cmds;
    }

    /**
     * TRANSMITTED maps to pending. ACKNOWLEDGED maps to success only with SUCCEEDED, so a null or
     * FAILED result reads as failure. Any other state, including queued, maps to unacknowledged.
     */
    private String createCommandStateMessageKey(ReplicaCommandExecution cmd) {

        if (cmd.getState() == ReplicaCommandExecution.CommandExecutionState.TRANSMITTED) {
            return "replica.command.state.pending";
        }
        if (cmd.getState() == ReplicaCommandExecution.CommandExecutionState.ACKNOWLEDGED) {
            return cmd.getResult() == ReplicaCommandExecution.CommandExecutionResult.SUCCEEDED
                    ? "replica.command.state.success"
                    : "replica.command.state.failure";
        }
        return "replica.command.state.unacknowledged";
    }

    /**
     * Derives a health message key from the time of last contact and the results of recent
     * commands. Example with a poll period of 60 seconds: contact within 180 seconds is good,
     * contact within 1800 seconds is caution, and anything older is bad.
     */
    private String createReplicaHealthMessageKey(ReplicaServerKey replicaServerKey) {

        final ReplicaServer replicaServer = getReplicaServerDAO().findById(replicaServerKey.getGuid());
        final Date dateLastContact = replicaServer.getDateLastContact();
        final Integer pollPeriod = replicaServer.getCommandPollPeriod(); // in seconds
        String healthString = REPLICA_HEALTH_BAD;

        // A replica that has never made contact is always reported as bad, whatever its commands
        // did.
        if (dateLastContact == null) {
            return healthString;
        }

        // Three poll periods count as recent and thirty poll periods count as long. Both values
        // are in seconds and are scaled by 1000 below so they can be compared with millisecond
        // timestamps.
        final long recentPollingPeriod = 3*pollPeriod.intValue(); // in seconds
        final long longPollingPeriod = 10*recentPollingPeriod; // in seconds

        final long now = new Date().getTime();
        final long lastContact = dateLastContact.getTime(); // in milliseconds
        if ((now - lastContact) <= (recentPollingPeriod * 1000)) {
            // good; no delay
            healthString = REPLICA_HEALTH_GOOD;
        } else if ((now - lastContact) <= (longPollingPeriod * 1000)) {
            // caution; a bit of a delay
            healthString = REPLICA_HEALTH_CAUTION;
        } else {
            // bad; big delay
            return healthString;
        }

        // Only the 30 entries that findMostRecentCommands returns from index 0 are inspected, so
        // an older failure never lowers the health.
        final Collection<ReplicaCommandExecution> commands =
                getReplicaCommandExecutionDAO().findMostRecentCommands(replicaServer, 0, 30);
        final ReplicaCommandExecution[] commandArray =
                commands.toArray(new ReplicaCommandExecution[commands.size()]);

        // Commands without a result are skipped. The first command that has a result, in the order
        // returned, decides whether a failure counts as bad or only as caution.
        int firstAcknowledgedCommandIndex = -1;
        for (int i = 0; i < commandArray.length; i++) {
            ReplicaCommandExecution commandExecution = commandArray[i];
            if (commandExecution.getResult() != null) {
                if (firstAcknowledgedCommandIndex == -1) {
                    firstAcknowledgedCommandIndex = i;
                }
                if (commandExecution.getResult() == ReplicaCommandExecution.CommandExecutionResult.FAILED) {
                    // A failure on that first command with a result gives bad. A failure further
                    // down gives caution, even when contact timing alone would have given good.
                    healthString = (firstAcknowledgedCommandIndex == i) ? REPLICA_HEALTH_BAD : REPLICA_HEALTH_CAUTION;
                    return healthString;
                }
            }
        }
        return healthString;
    }

    private ReplicaServerDAO getReplicaServerDAO() {
        return ServiceLocator.INSTANCE.getReplicaServerDAO();
    }

    private ReplicaCommandExecutionDAO getReplicaCommandExecutionDAO() {
        return ServiceLocator.INSTANCE.getReplicaCommandExecutionDAO();
    }

    private ReplicaRepositoryDAO getReplicaRepositoryDAO() {
        return ServiceLocator.INSTANCE.getReplicaRepositoryDAO();
    }
    /**
     * Marks queued commands older than the given threshold as failed.
     * 
     * @param staleThreshold - The maximum age in seconds of a queued command before it is considered stale
     */
    public void purgeStaleReplicaCommands(int staleThreshold) {
        // Look at queued commands older than the given number of seconds. A command is marked as failed
        // if it was neither created nor updated within the last MINIMUM_FETCH_PERIODS poll periods of its
        // replica, i.e. the replica did not contact us to fetch it.
        long now = System.currentTimeMillis();
        // staleThreshold is in seconds. For example, 3600 makes the query cutoff one hour before
        // now. Only the commands it returns are checked against the per-replica cutoff below.
        long timestamp = now - (staleThreshold * 1000);
        final ReplicaCommandExecutionDAO dao = getReplicaCommandExecutionDAO();
        Date tsDate = new Date(timestamp);
        final Collection<ReplicaCommandExecution> commands = dao.findOldQueuedCommands(tsDate);
        smLogger.debug("Looking for replica commands older than " + tsDate);
        for (ReplicaCommandExecution cmd : commands) {
            ReplicaServer replica = cmd.getReplicaServer();
            // Per-command cutoff of 2.1 poll periods before now. With a poll period of 60 seconds
            // this is 2.1 * 60 * 1000 = 126000 ms, so a queued command last touched more than 126
            // seconds ago is failed.
            timestamp =
                    now - (long) ((float) MINIMUM_FETCH_PERIODS * (replica.getCommandPollPeriod()).intValue()
                            * 1000);
            // The last update time counts as the time of contact when it is present; otherwise the
            // creation time is used.
            long cmdContact = (null != cmd.getUpdatedAt()) 
                                    ? cmd.getUpdatedAt().getTime() 
                                    : cmd.getCreatedAt().getTime();
            if (timestamp > cmdContact) {
                // The replica server didn't fetch the command when it should have.
                ReplicaCommandStateTransitionHandlerFactory.handle(cmd, ReplicaCommandExecution.CommandExecutionState.TRANSMITTED, null);
                ReplicaCommandStateTransitionHandlerFactory.handle(cmd, ReplicaCommandExecution.CommandExecutionState.ACKNOWLEDGED, ReplicaCommandExecution.CommandExecutionResult.FAILED);
                dao.updateWithNewTransaction(cmd, ReplicaCommandExecution.CommandExecutionState.ACKNOWLEDGED, ReplicaCommandExecution.CommandExecutionResult.FAILED);
                smLogger.warn("Replica command " + cmd.getId() + " for replica " + replica.getId() + " is being marked as failed"
                                                                                              + " due to failure of replica to make contact.");
            }
        }
    }
    
    /**
     * Queues one command for every replica associated with the committed repository, whatever the
     * association status. Nothing happens when there is no association.
     */
    public void handleCommitEvent(final CommitEvent event) {
        ReplicaRepositoryDAO repoDao = getReplicaRepositoryDAO();
        Collection<ReplicaRepository> entities = repoDao.findByRepositoryIds(new String[]{event.getRepositoryKey().getGuid()});
        // Update events only copy the revision properties to the replicas; all other events cause
        // a repository synchronization.
        if (entities != null && entities.size() != 0) {
            Map<String,String> params = new HashMap<String,String>();
            // The event's update object must be a CommitDO. commitId is always sent.
            CommitDO commit = (CommitDO) event.getUpdateDO();
            params.put("commitId", commit.getId().getGuid());
            ScmFileList commitFileList = commit.getFiles();
            if (commitFileList != null && commitFileList.size() > 0) {
                // The revision is the version of the first changed file. With no files the
                // parameter is omitted, and makeCommandExecutionList then leaves the row's
                // revision unset.
                params.put("revision", ((ScmFileRow)commitFileList.get(0)).getVersion());
            }
            try {
                ReplicaCommand replicaCommand = "update".equals(event.getEventOperation()) ?
                        ReplicaCommand.REPO_COPY_REVPROPS : ReplicaCommand.REPO_SYNC;
                RepositoryDO repo = getScmHelper().getRepositoryData(event.getRepositoryKey());
                for (ReplicaRepository rr: entities) {
                    // The same params map is passed for every replica.
                    addCommand(replicaCommand, new ReplicaServerKey(rr.getReplicaId()), repo.getId().getGuid(), repo.getRepositoryPath(), params);
                }
            }
            catch (NoSuchObjectException e) {
                // Failures are logged, not thrown, so the commit event itself never fails because
                // of replication.
                smLogger.error("Unable to create repo sync replication command", e);
            } catch (CouldNotCreateReplicaCommandException e) {
                smLogger.error("Unable to create replica sync command", e);
            }
        }
    }
    
    /**
     * Returns url to a repository replica.
     * 
     * @param repository
     * @param file
     * @param revision
     * @param replicaId
     */
    public String getScmReplicaViewerUrl(FolderPath repository, String file, String revision, ReplicaServerKey replicaId) {
        final ReplicaServer replica;
        try {
            replica = getReplica(replicaId);
            final StringBuilder url = new StringBuilder(128);
            final boolean isSsl = replica.isSsl();
            url.append(isSsl ? "https://" : "http://").append(replica.getHostname());
            final int port = replica.getPort();
            // The port is omitted only when it is the default for the scheme: 443 with SSL, 80
            // without. SSL on port 80 keeps ":80".
            if ((isSsl && port != 443) || (!isSsl && port != 80)) {
                url.append(':').append(port);
            }
            url.append(replica.getViewerPath());
            final RepositoryDO repositoryData = getScmHelper().getRepositoryData(repository);
            final File repositoryPath = new File(repositoryData.getRepositoryPath());
            // root is only the last element of the repository path: /svn/foo gives foo.
            final String repositoryDirectoryName = repositoryPath.getName();
            if (null != file) {
                url.append('/').append(file);    
            }
            url.append("?root=").append(repositoryDirectoryName);
            // A null revision or "NONE" omits the rev parameter.
            if (revision != null && !"NONE".equals(revision)) {
                url.append("&rev=").append(revision);
            }
            return url.toString();
        } catch (NoSuchObjectException e) {
            // An unknown replica or repository becomes SfSystemException, so callers handle no
            // checked exception.
            throw new SfSystemException(e);
        }
    }
}
