/*
 * Gives server code static accessors that look up service instances by name in ServiceManager and
 * cast each one to its interface type. Nearly every getter passes a fixed string key, which must
 * match the name the service is registered under; the access control getter takes its key from the
 * interface's SERVICE_NAME constant instead. ServiceUtil holds no state of its own, so each call
 * goes back to ServiceManager, and any caching or creation is left to that class. Two members
 * depart from this pattern: the sandbox check delegates to the EnvironmentUtil singleton, and
 * getFileHelper creates a local EJB through its home interface instead of using the service
 * registry.
 */
package com.jalvinex.sf.server.services;

import com.jalvinex.sf.common.SfSystemException;
import com.jalvinex.sf.common.util.EnvironmentUtil;
import com.jalvinex.sf.server.apps.scm.ScmFileHelperLocal;
import com.jalvinex.sf.server.apps.scm.ScmFileHelperUtil;
import com.jalvinex.sf.server.services.access.AccessControlService;
import com.jalvinex.sf.server.services.access.rbac.RBACService;
import com.jalvinex.sf.server.services.application.ApplicationRegistryService;
import com.jalvinex.sf.server.services.applicationexport.ApplicationExportService;
import com.jalvinex.sf.server.services.attachment.AttachmentService;
import com.jalvinex.sf.server.services.auditing.AuditingService;
import com.jalvinex.sf.server.services.authentication.AuthenticationService;
import com.jalvinex.sf.server.services.blackduck.BlackduckService;
import com.jalvinex.sf.server.services.cache.CacheService;
import com.jalvinex.sf.server.services.categorization.CategorizationService;
import com.jalvinex.sf.server.services.changeapproval.ChangeApprovalService;
import com.jalvinex.sf.server.services.comment.CommentService;
import com.jalvinex.sf.server.services.configuration.ConfigurationService;
import com.jalvinex.sf.server.services.core.CoreService;
import com.jalvinex.sf.server.services.core.ProjectGroupService;
import com.jalvinex.sf.server.services.dashboard.DashboardService;
import com.jalvinex.sf.server.services.datamart.DatamartService;
import com.jalvinex.sf.server.services.discussion.DiscussionService;
import com.jalvinex.sf.server.services.docman.DocumentService;
import com.jalvinex.sf.server.services.etl.EtlService;
import com.jalvinex.sf.server.services.event.CustomEventHandlerService;
import com.jalvinex.sf.server.services.event.EventService;
import com.jalvinex.sf.server.services.event2.Event2Service;
import com.jalvinex.sf.server.services.event2.custom.CustomEvent2Service;
import com.jalvinex.sf.server.services.field.FieldService;
import com.jalvinex.sf.server.services.field.FolderLayoutService;
import com.jalvinex.sf.server.services.filestorage.FileStorageService;
import com.jalvinex.sf.server.services.frs.FrsService;
import com.jalvinex.sf.server.services.group.GroupService;
import com.jalvinex.sf.server.services.integration.IntegrationService;
import com.jalvinex.sf.server.services.integration.codesearch.CodeSearchService;
import com.jalvinex.sf.server.services.integrationdata.IntegrationDataService;
import com.jalvinex.sf.server.services.linkedapplication.LinkedApplicationService;
import com.jalvinex.sf.server.services.messaging.MessagingService;
import com.jalvinex.sf.server.services.monitoring.MonitoringService;
import com.jalvinex.sf.server.services.news.NewsService;
import com.jalvinex.sf.server.services.page.PageService;
import com.jalvinex.sf.server.services.planning.PlanningFolderService;
import com.jalvinex.sf.server.services.pluggable.PluggableService;
import com.jalvinex.sf.server.services.registry.RegistryService;
import com.jalvinex.sf.server.services.relationship.RelationshipService;
import com.jalvinex.sf.server.services.reporting.ReportingService;
import com.jalvinex.sf.server.services.requestapproval.RequestApprovalService;
import com.jalvinex.sf.server.services.scheduler.SchedulerService;
import com.jalvinex.sf.server.services.scm.ScmService;
import com.jalvinex.sf.server.services.search.SearchService;
import com.jalvinex.sf.server.services.statistics.StatisticsService;
import com.jalvinex.sf.server.services.storedmessage.StoredMessageService;
import com.jalvinex.sf.server.services.taskmgr.TaskService;
import com.jalvinex.sf.server.services.template.TemplateService;
import com.jalvinex.sf.server.services.tracker.TrackerService;
import com.jalvinex.sf.server.services.user.UserService;
import com.jalvinex.sf.server.services.wiki.WikiService;

import javax.ejb.CreateException;

/**
 * Utility class that can be used to return the services objects.
 *
 */
public class ServiceUtil {

    /**
     * The key string and the cast type go together here. If the object registered under this name
     * is not a CoreService, the cast throws ClassCastException. A null result from ServiceManager
     * passes through the cast unchanged and reaches the caller as null.
     */
    public static CoreService getCoreService() {
        return (CoreService) ServiceManager.getService("CoreService");
    }

    public static RegistryService getRegistryService() {
        return (RegistryService) ServiceManager.getService("RegistryService");
    }

    public static ApplicationRegistryService getApplicationRegistryService() {
        return (ApplicationRegistryService) ServiceManager.getService("ApplicationRegistryService");
    }


    /**
     * EventService and the Event2Service below are separate lookups, each with its own key and its
     * own cast type, so changing one key does not affect the other lookup.
     */
    public static EventService getEventService() {
        return (EventService) ServiceManager.getService("EventService");
    }

    /**
     * The custom handler service is fetched under its own key rather than through EventService, so
     * a caller that needs both makes two lookups.
     */
    public static CustomEventHandlerService getCustomEventHandlerService() {
        return (CustomEventHandlerService) ServiceManager.getService("CustomEventHandlerService");
    }

    public static Event2Service getEvent2Service() {
        return (Event2Service) ServiceManager.getService("Event2Service");
    }

    public static CustomEvent2Service getCustomEvent2Service() {
        return (CustomEvent2Service) ServiceManager.getService("CustomEvent2Service");
    }

    public static MessagingService getMessagingService() {
        return (MessagingService) ServiceManager.getService("MessagingService");
    }

    public static AuthenticationService getAuthenticationService() {
        return (AuthenticationService) ServiceManager.getService("AuthenticationService");
    }

    public static RelationshipService getRelationshipService() {
        return (RelationshipService) ServiceManager.getService("RelationshipService");
    }

    public static SchedulerService getSchedulerService() {
        return (SchedulerService) ServiceManager.getService("SchedulerService");
    }

    public static UserService getUserService() {
        return (UserService) ServiceManager.getService("UserService");
    }

    public static GroupService getGroupService() {
        return (GroupService) ServiceManager.getService("GroupService");
    }

    public static RBACService getRBACService() {
        return (RBACService) ServiceManager.getService("RBACService");
    }

    /**
     * Unlike the other getters, this key comes from AccessControlService.SERVICE_NAME, whose value
     * matches the type name. Changing that constant changes the lookup key, while the cast type
     * stays the same.
     */
    public static AccessControlService getAccessControlService() {
        return (AccessControlService) ServiceManager.getService(AccessControlService.SERVICE_NAME);
    }

    public static DocumentService getDocumentService() {
        return (DocumentService) ServiceManager.getService("DocumentService");
    }

    public static TaskService getTaskService() {
        return (TaskService) ServiceManager.getService("TaskService");
    }

    public static TrackerService getTrackerService() {
        return (TrackerService) ServiceManager.getService("TrackerService");
    }

    public static IntegrationService getIntegrationService() {
        return (IntegrationService) ServiceManager.getService("IntegrationService");
    }

    /**
     * ScmService comes from the registry, whereas the SCM file helper that getFileHelper returns
     * is created through an EJB home, so the two are obtained independently of each other.
     */
    public static ScmService getScmService() {
        return (ScmService) ServiceManager.getService("ScmService");
    }

    public static FrsService getFrsService() {
        return (FrsService) ServiceManager.getService("FrsService");
    }

    public static MonitoringService getMonitoringService() {
        return (MonitoringService) ServiceManager.getService("MonitoringService");
    }

    public static ChangeApprovalService getChangeApprovalService() {
        return (ChangeApprovalService) ServiceManager.getService("ChangeApprovalService");
    }

    public static FieldService getFieldService() {
        return (FieldService) ServiceManager.getService("FieldService");
    }

    public static FileStorageService getFileStorageService() {
        return (FileStorageService) ServiceManager.getService("FileStorageService");
    }

    public static AuditingService getAuditingService() {
        return (AuditingService) ServiceManager.getService("AuditingService");
    }

    public static CommentService getCommentService() {
        return (CommentService) ServiceManager.getService("CommentService");
    }

    public static AttachmentService getAttachmentService() {
        return (AttachmentService) ServiceManager.getService("AttachmentService");
    }

    public static ReportingService getReportingService() {
        return (ReportingService) ServiceManager.getService("ReportingService");
    }

    public static DiscussionService getDiscussionService() {
        return (DiscussionService) ServiceManager.getService("DiscussionService");
    }

    public static ApplicationExportService getApplicationExportService() {
        return (ApplicationExportService) ServiceManager.getService("ApplicationExportService");
    }

    public static SearchService getSearchService() {
        return (SearchService) ServiceManager.getService("SearchService");
    }

    public static NewsService getNewsService() {
        return (NewsService) ServiceManager.getService("NewsService");
    }

    public static RequestApprovalService getRequestApprovalService() {
        return (RequestApprovalService) ServiceManager.getService("RequestApprovalService");
    }

    public static StatisticsService getStatisticsService() {
        return (StatisticsService) ServiceManager.getService("StatisticsService");
    }

    public static DashboardService getDashboardService() {
        return (DashboardService) ServiceManager.getService("DashboardService");
    }

    public static ConfigurationService getConfigurationService() {
        return (ConfigurationService) ServiceManager.getService("ConfigurationService");
    }

    public static TemplateService getTemplateService() {
        return (TemplateService) ServiceManager.getService("TemplateService");
    }

    public static ProjectGroupService getProjectGroupService() {
        return (ProjectGroupService) ServiceManager.getService("ProjectGroupService");
    }

    public static IntegrationDataService getIntegrationDataService() {
        return (IntegrationDataService) ServiceManager.getService("IntegrationDataService");
    }

    public static StoredMessageService getStoredMessageService() {
        return (StoredMessageService) ServiceManager.getService("StoredMessageService");
    }

    public static LinkedApplicationService getLinkedApplicationService() {
        return (LinkedApplicationService) ServiceManager.getService("LinkedApplicationService");
    }

    public static BlackduckService getBlackduckService() {
        return (BlackduckService) ServiceManager.getService("BlackduckService");
    }

    /**
     * CodeSearchService sits under the integration package but is looked up by its own key, not
     * reached through IntegrationService.
     */
    public static CodeSearchService getCodeSearchService() {
        return (CodeSearchService) ServiceManager.getService("CodeSearchService");
    }

    public static WikiService getWikiService() {
        return (WikiService) ServiceManager.getService("WikiService");
    }

    public static PageService getPageService() {
        return (PageService) ServiceManager.getService("PageService");
    }

    /**
     * The cache service is fetched like any other service. This getter returns whatever
     * ServiceManager holds under this key and adds no caching of its own.
     */
    public static CacheService getCacheService() {
        return (CacheService) ServiceManager.getService("CacheService");
    }

    public static CategorizationService getCategorizationService() {
        return (CategorizationService) ServiceManager.getService("CategorizationService");
    }

    /**
     * Checks if this is a sandbox environment.
     * @return true if this is a sandbox environment
     */
    public static boolean isSandboxEnvironment() {
        // Delegates to the EnvironmentUtil singleton on every call, so the answer reflects what
        // that instance reports at call time rather than a value kept by this class.
        return EnvironmentUtil.getInstance().isSandboxEnvironment();
    }

    /**
     * Gets the folder layout service instance.
     * @return the service instance
     */
    public static FolderLayoutService getFolderLayoutService() {
        // FolderLayoutService is imported from the same package as FieldService, but the two use
        // separate registry keys and separate casts.
        return (FolderLayoutService) ServiceManager.getService("FolderLayoutService");
    }

    /**
     * @return the PluggableService.
     */
    public static PluggableService getPluggableService() {
        // No null check is done here, so a null returned by ServiceManager for this key reaches
        // the caller as is.
        return (PluggableService) ServiceManager.getService("PluggableService");
    }

    /**
     * @return the PlanningFolderService.
     */
    public static PlanningFolderService getPlanningFolderService() {
        return (PlanningFolderService) ServiceManager.getService("PlanningFolderService");
    }

    /**
     * @return the DatamartService.
     */
    public static DatamartService getDatamartService() {
        return (DatamartService) ServiceManager.getService("DatamartService");
    }

    /**
     * @return the EtlService.
     */
    public static EtlService getEtlService() {
        return (EtlService) ServiceManager.getService("EtlService");
    }

    /**
     * Instead of looking a service up by name, this asks the EJB local home to create a bean on
     * every call. Its lifecycle is therefore handled by the container, not by ServiceManager.
     */
    public static ScmFileHelperLocal getFileHelper() {
        try {
            // localHome() is called again before each create(). Any exception it or create()
            // throws other than CreateException is not caught here and propagates unchanged.
            ScmFileHelperLocal fileHelper = ScmFileHelperUtil.localHome().create();
            return fileHelper;
        } catch (CreateException e) {
            // CreateException is a checked exception, so it is passed to the SfSystemException
            // constructor. Because the method declares no throws clause, SfSystemException must be
            // unchecked, and callers get a runtime failure rather than a declared one.
            throw new SfSystemException(e);
        }
    }
}
