package com.jalvinex.sf.server.api.sfmain;

import com.jalvinex.sf.common.BadParameterException;
import com.jalvinex.sf.common.ChangeParentNotAllowedException;
import com.jalvinex.sf.common.ChildProjectsFoundException;
import com.jalvinex.sf.common.InvalidNameException;
import com.jalvinex.sf.common.InvalidParentProjectException;
import com.jalvinex.sf.common.InvalidParentProjectIdException;
import com.jalvinex.sf.common.InvalidProjectGroupMemberException;
import com.jalvinex.sf.common.InvalidProjectIdException;
import com.jalvinex.sf.common.InvalidSiteModeException;
import com.jalvinex.sf.common.NoSuchObjectException;
import com.jalvinex.sf.common.ObjectAlreadyExistsException;
import com.jalvinex.sf.common.ParentProjectPermissionDeniedException;
import com.jalvinex.sf.common.ParentRoleUsedInChildProjectsException;
import com.jalvinex.sf.common.SelfParentException;
import com.jalvinex.sf.common.SfApplicationException;
import com.jalvinex.sf.common.SfSystemException;
import com.jalvinex.sf.common.UserLimitExceededException;
import com.jalvinex.sf.common.filter.Filter;
import com.jalvinex.sf.common.filter.PostProcessorFilter;
import com.jalvinex.sf.common.logger.Logger;
import com.jalvinex.sf.common.util.LicenseType;
import com.jalvinex.sf.server.apps.sfmain.access.ReadWriteStatus;
import com.jalvinex.sf.server.apps.sfmain.core.ProjectAdminsInfo;
import com.jalvinex.sf.server.apps.sfmain.event.InvalidEventJarException;
import com.jalvinex.sf.server.services.ServiceManager;
import com.jalvinex.sf.server.services.ServiceUtil;
import com.jalvinex.sf.server.services.access.AccessControlService;
import com.jalvinex.sf.server.services.access.rbac.CannotEditProjectAccessException;
import com.jalvinex.sf.server.services.access.rbac.Operation;
import com.jalvinex.sf.server.services.access.rbac.RBACPermissionDeniedException;
import com.jalvinex.sf.server.services.access.rbac.RoleNotFoundException;
import com.jalvinex.sf.server.services.access.rbac.RoleUserList;
import com.jalvinex.sf.server.services.application.ApplicationRegistryService;
import com.jalvinex.sf.server.services.application.ApplicationTemplatingException;
import com.jalvinex.sf.server.services.attachment.AttachmentDO;
import com.jalvinex.sf.server.services.attachment.AttachmentList;
import com.jalvinex.sf.server.services.attachment.AttachmentService;
import com.jalvinex.sf.server.services.auditing.AuditHistoryList;
import com.jalvinex.sf.server.services.auditing.AuditList;
import com.jalvinex.sf.server.services.auditing.AuditingService;
import com.jalvinex.sf.server.services.auditing.RecentObjectList;
import com.jalvinex.sf.server.services.auditing.RecentProjectList;
import com.jalvinex.sf.server.services.authentication.AuthenticationService;
import com.jalvinex.sf.server.services.authentication.InvalidPasswordException;
import com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException;
import com.jalvinex.sf.server.services.authentication.InvalidTokenException;
import com.jalvinex.sf.server.services.authentication.SiteModeUnsetException;
import com.jalvinex.sf.server.services.cache.CacheService;
import com.jalvinex.sf.server.services.changeapproval.ChangeApprovalException;
import com.jalvinex.sf.server.services.changeapproval.ChangeApprovalItemList;
import com.jalvinex.sf.server.services.changeapproval.ChangeApprovalService;
import com.jalvinex.sf.server.services.changeapproval.ChangeTransactionDO;
import com.jalvinex.sf.server.services.changeapproval.NoPendingChangesException;
import com.jalvinex.sf.server.services.changeapproval.PendingChangesConflictException;
import com.jalvinex.sf.server.services.comment.CommentList;
import com.jalvinex.sf.server.services.comment.CommentService;
import com.jalvinex.sf.server.services.configuration.ConfigurationDO;
import com.jalvinex.sf.server.services.configuration.ConfigurationService;
import com.jalvinex.sf.server.services.core.CoreService;
import com.jalvinex.sf.server.services.core.DataList;
import com.jalvinex.sf.server.services.core.DetailedProjectList;
import com.jalvinex.sf.server.services.core.ExtraDetailedProjectList;
import com.jalvinex.sf.server.services.core.FolderDO;
import com.jalvinex.sf.server.services.core.FolderList;
import com.jalvinex.sf.server.services.core.ItemDO;
import com.jalvinex.sf.server.services.core.LockInfo;
import com.jalvinex.sf.server.services.core.MostActiveProjectList;
import com.jalvinex.sf.server.services.core.ObjectDO;
import com.jalvinex.sf.server.services.core.PathList;
import com.jalvinex.sf.server.services.core.ProjectDO;
import com.jalvinex.sf.server.services.core.ProjectGroupService;
import com.jalvinex.sf.server.services.core.ProjectList;
import com.jalvinex.sf.server.services.core.ProjectMemberList;
import com.jalvinex.sf.server.services.core.ProjectMembershipRequestList;
import com.jalvinex.sf.server.services.core.ProjectRequestDO;
import com.jalvinex.sf.server.services.core.ProjectRequestList;
import com.jalvinex.sf.server.services.core.ProjectToolbarPreference;
import com.jalvinex.sf.server.services.core.RemoveOnlyProjectAdminException;
import com.jalvinex.sf.server.services.core.UserRequestList;
import com.jalvinex.sf.server.services.core.VersionInformationList;
import com.jalvinex.sf.server.services.core.VersionMismatchException;
import com.jalvinex.sf.server.services.event.CustomEventHandlerList;
import com.jalvinex.sf.server.services.event.CustomEventHandlerService;
import com.jalvinex.sf.server.services.event2.custom.CustomEvent2Service;
import com.jalvinex.sf.server.services.field.FieldDO;
import com.jalvinex.sf.server.services.field.FieldDefaultUserList;
import com.jalvinex.sf.server.services.field.FieldList;
import com.jalvinex.sf.server.services.field.FieldService;
import com.jalvinex.sf.server.services.field.FieldValueAlreadyExistsException;
import com.jalvinex.sf.server.services.field.FieldValueDO;
import com.jalvinex.sf.server.services.field.FieldValueList;
import com.jalvinex.sf.server.services.field.FolderLayoutDO;
import com.jalvinex.sf.server.services.field.FolderLayoutService;
import com.jalvinex.sf.server.services.field.InvalidFieldValueException;
import com.jalvinex.sf.server.services.field.TransitionList;
import com.jalvinex.sf.server.services.filestorage.FileStorageService;
import com.jalvinex.sf.server.services.filestorage.StoredFileDO;
import com.jalvinex.sf.server.services.group.GroupDO;
import com.jalvinex.sf.server.services.group.GroupList;
import com.jalvinex.sf.server.services.group.GroupMemberList;
import com.jalvinex.sf.server.services.group.GroupService;
import com.jalvinex.sf.server.services.group.IlLegalGroupMemberAddException;
import com.jalvinex.sf.server.services.group.InvalidGroupnameException;
import com.jalvinex.sf.server.services.integration.AdapterDO;
import com.jalvinex.sf.server.services.integration.AdapterList;
import com.jalvinex.sf.server.services.integration.ExternalSystemDO;
import com.jalvinex.sf.server.services.integration.ExternalSystemInvalidException;
import com.jalvinex.sf.server.services.integration.ExternalSystemList;
import com.jalvinex.sf.server.services.integration.ExternalSystemStatusList;
import com.jalvinex.sf.server.services.integration.IntegrationService;
import com.jalvinex.sf.server.services.messaging.InvalidMessageDestinationException;
import com.jalvinex.sf.server.services.messaging.MessagingException;
import com.jalvinex.sf.server.services.messaging.MessagingService;
import com.jalvinex.sf.server.services.monitoring.GroupMonitoringSubscriptionList;
import com.jalvinex.sf.server.services.monitoring.GuestMonitoringSubscriptionDO;
import com.jalvinex.sf.server.services.monitoring.GuestMonitoringSubscriptionList;
import com.jalvinex.sf.server.services.monitoring.MonitoringService;
import com.jalvinex.sf.server.services.monitoring.MonitoringSubscriptionDO;
import com.jalvinex.sf.server.services.monitoring.MonitoringSubscriptionList;
import com.jalvinex.sf.server.services.monitoring.MonitoringTemplateLinkDO;
import com.jalvinex.sf.server.services.relationship.GenericRelationshipList;
import com.jalvinex.sf.server.services.relationship.InvalidRelationshipException;
import com.jalvinex.sf.server.services.relationship.NoSuchRelationshipException;
import com.jalvinex.sf.server.services.relationship.Relatable;
import com.jalvinex.sf.server.services.relationship.RelationshipDO;
import com.jalvinex.sf.server.services.relationship.RelationshipService;
import com.jalvinex.sf.server.services.requestapproval.InvalidRequestStateException;
import com.jalvinex.sf.server.services.search.SearchQuerySyntaxException;
import com.jalvinex.sf.server.services.storedmessage.StoredMessageService;
import com.jalvinex.sf.server.services.user.DetailedUserList;
import com.jalvinex.sf.server.services.user.IllegalUserModificationException;
import com.jalvinex.sf.server.services.user.InvalidUserEmailException;
import com.jalvinex.sf.server.services.user.InvalidUsernameException;
import com.jalvinex.sf.server.services.user.LastSuperUserException;
import com.jalvinex.sf.server.services.user.NameAlreadyExistsException;
import com.jalvinex.sf.server.services.user.UserAccountRequestInfo;
import com.jalvinex.sf.server.services.user.UserDO;
import com.jalvinex.sf.server.services.user.UserList;
import com.jalvinex.sf.server.services.user.UserPickerFilter;
import com.jalvinex.sf.server.services.user.UserRequestDO;
import com.jalvinex.sf.server.services.user.UserService;
import com.jalvinex.sf.server.services.user.UserStatus;
import com.jalvinex.sf.server.types.AttachmentKey;
import com.jalvinex.sf.server.types.ChangeTransactionKey;
import com.jalvinex.sf.server.types.ExternalSystemKey;
import com.jalvinex.sf.server.types.FieldKey;
import com.jalvinex.sf.server.types.FieldValueKey;
import com.jalvinex.sf.server.types.FolderKey;
import com.jalvinex.sf.server.types.FolderLayoutKey;
import com.jalvinex.sf.server.types.FolderPath;
import com.jalvinex.sf.server.types.GroupKey;
import com.jalvinex.sf.server.types.ItemKey;
import com.jalvinex.sf.server.types.ItemPath;
import com.jalvinex.sf.server.types.MessagingTemplateKey;
import com.jalvinex.sf.server.types.MonitoringSubscriptionKey;
import com.jalvinex.sf.server.types.MonitoringTemplateLinkKey;
import com.jalvinex.sf.server.types.NamedValue;
import com.jalvinex.sf.server.types.NamedValues;
import com.jalvinex.sf.server.types.ObjectKey;
import com.jalvinex.sf.server.types.ObjectType;
import com.jalvinex.sf.server.types.Path;
import com.jalvinex.sf.server.types.ProjectKey;
import com.jalvinex.sf.server.types.ProjectPath;
import com.jalvinex.sf.server.types.RequestKey;
import com.jalvinex.sf.server.types.RoleKey;
import com.jalvinex.sf.server.types.StoredFileKey;
import com.jalvinex.sf.server.types.TrackerKey;
import com.jalvinex.sf.server.types.TransitionKey;
import com.jalvinex.sf.server.types.UserKey;
import com.jalvinex.sf.server.types.UserSessionKey;
import com.jalvinex.sf.server.types.VersionedObject;
import java.io.InputStream;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import javax.ejb.EJBLocalObject;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;
import javax.management.MalformedObjectNameException;
import javax.naming.NamingException;

/**
 * Session bean of the SfMain API: each business method checks the session key, sets the
 * transaction context of the session's user, and delegates to the service that implements the
 * call (core, user, group, access control, ... services). When the call fails, the transaction
 * is marked for rollback; the transaction context is cleared afterwards.
 */
public class SfMainBean implements SessionBean {
    private static final long serialVersionUID = 1L;

    private static final Logger smLogger = Logger.getLogger(SfMainBean.class);

    private SessionContext mSessionContext;

    public void setSessionContext(SessionContext sessionContext) {
        mSessionContext = sessionContext;
    }

    public void ejbCreate() {
    }

    public void ejbActivate() {
    }

    public void ejbPassivate() {
    }

    public void ejbRemove() {
    }

    /**
     * Marks the transaction for rollback when the call failed, and clears the transaction context
     * that the call set.
     */
    private void finish(CoreService coreService, boolean transactionContextSet, boolean succeeded) {
        if (!succeeded && mSessionContext != null) {
            try {
                mSessionContext.setRollbackOnly();
            } catch (IllegalStateException e) {
                smLogger.debug("No transaction to roll back", e);
            }
        }
        if (transactionContextSet) {
            coreService.clearTransactionContext();
        }
    }

    public FieldDO getFieldData(UserSessionKey sessionKey, FolderKey folderKey, String fieldId) throws NoSuchObjectException, InvalidSessionKeyException {
        CoreService coreService = ServiceUtil.getCoreService();
        boolean transactionContextSet = false;
        boolean succeeded = false;
        try {
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            FieldDO result = ((FieldService) ServiceManager.getService("FieldService")).getFieldData(folderKey, fieldId);
            succeeded = true;
            return result;
        }
        finally {
            finish(coreService, transactionContextSet, succeeded);
        }
    }

    public FieldDO getFieldData(UserSessionKey sessionKey, FieldKey fieldKey) throws NoSuchObjectException, InvalidSessionKeyException {
        CoreService coreService = ServiceUtil.getCoreService();
        boolean transactionContextSet = false;
        boolean succeeded = false;
        try {
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            FieldDO result = ((FieldService) ServiceManager.getService("FieldService")).getFieldData(fieldKey);
            succeeded = true;
            return result;
        }
        finally {
            finish(coreService, transactionContextSet, succeeded);
        }
    }

    public FieldDO[] getAllFields(UserSessionKey sessionKey, FolderKey folderKey) throws NoSuchObjectException, InvalidSessionKeyException {
        CoreService coreService = ServiceUtil.getCoreService();
        boolean transactionContextSet = false;
        boolean succeeded = false;
        try {
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            FieldDO[] result = ((FieldService) ServiceManager.getService("FieldService")).getAllFields(folderKey);
            succeeded = true;
            return result;
        }
        finally {
            finish(coreService, transactionContextSet, succeeded);
        }
    }

    public FieldDO[] getAllFieldsWithNulls(UserSessionKey sessionKey, FolderKey folderKey) throws NoSuchObjectException, InvalidSessionKeyException {
        CoreService coreService = ServiceUtil.getCoreService();
        boolean transactionContextSet = false;
        boolean succeeded = false;
        try {
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            FieldDO[] result = ((FieldService) ServiceManager.getService("FieldService")).getAllFieldsWithNulls(folderKey);
            succeeded = true;
            return result;
        }
        finally {
            finish(coreService, transactionContextSet, succeeded);
        }
    }

    public FieldList getFieldList(UserSessionKey sessionKey, FolderKey folderKey) throws NoSuchObjectException, InvalidSessionKeyException {
        CoreService coreService = ServiceUtil.getCoreService();
        boolean transactionContextSet = false;
        boolean succeeded = false;
        try {
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            FieldList result = ((FieldService) ServiceManager.getService("FieldService")).getFieldList(folderKey);
            succeeded = true;
            return result;
        }
        finally {
            finish(coreService, transactionContextSet, succeeded);
        }
    }

    public FieldList listSimpleDisabledFieldList(UserSessionKey sessionKey, ProjectKey projectKey) throws NoSuchObjectException, InvalidSessionKeyException {
        CoreService coreService = ServiceUtil.getCoreService();
        boolean transactionContextSet = false;
        boolean succeeded = false;
        try {
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            FieldList result = ((FieldService) ServiceManager.getService("FieldService")).listSimpleDisabledFieldList(projectKey);
            succeeded = true;
            return result;
        }
        finally {
            finish(coreService, transactionContextSet, succeeded);
        }
    }

    public FieldValueList listFieldValues(UserSessionKey sessionKey, FieldKey fieldKey) throws NoSuchObjectException, InvalidSessionKeyException {
        CoreService coreService = ServiceUtil.getCoreService();
        boolean transactionContextSet = false;
        boolean succeeded = false;
        try {
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            FieldValueList result = ((FieldService) ServiceManager.getService("FieldService")).listFieldValues(fieldKey);
            succeeded = true;
            return result;
        }
        finally {
            finish(coreService, transactionContextSet, succeeded);
        }
    }

    public FieldValueKey getFieldValueKey(UserSessionKey sessionKey, FolderKey folderKey, String fieldId, String fieldValue) throws InvalidFieldValueException, NoSuchObjectException, InvalidSessionKeyException {
        CoreService coreService = ServiceUtil.getCoreService();
        boolean transactionContextSet = false;
        boolean succeeded = false;
        try {
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            FieldValueKey result = ((FieldService) ServiceManager.getService("FieldService")).getFieldValueKey(folderKey, fieldId, fieldValue);
            succeeded = true;
            return result;
        }
        finally {
            finish(coreService, transactionContextSet, succeeded);
        }
    }

    public FieldValueDO getFieldValueData(UserSessionKey sessionKey, FieldValueKey fieldValueKey) throws NoSuchObjectException, InvalidSessionKeyException {
        CoreService coreService = ServiceUtil.getCoreService();
        boolean transactionContextSet = false;
        boolean succeeded = false;
        try {
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            FieldValueDO result = ((FieldService) ServiceManager.getService("FieldService")).getFieldValueData(fieldValueKey);
            succeeded = true;
            return result;
        }
        finally {
            finish(coreService, transactionContextSet, succeeded);
        }
    }

    public FieldDefaultUserList listDefaultUsers(UserSessionKey sessionKey, FieldKey fieldKey) throws NoSuchObjectException, InvalidSessionKeyException {
        CoreService coreService = ServiceUtil.getCoreService();
        boolean transactionContextSet = false;
        boolean succeeded = false;
        try {
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            FieldDefaultUserList result = ((FieldService) ServiceManager.getService("FieldService")).listDefaultUsers(fieldKey);
            succeeded = true;
            return result;
        }
        finally {
            finish(coreService, transactionContextSet, succeeded);
        }
    }

    public FieldDefaultUserList listDefaultUsers(UserSessionKey sessionKey, FolderKey folderKey) throws NoSuchObjectException, InvalidSessionKeyException {
        CoreService coreService = ServiceUtil.getCoreService();
        boolean transactionContextSet = false;
        boolean succeeded = false;
        try {
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            FieldDefaultUserList result = ((FieldService) ServiceManager.getService("FieldService")).listDefaultUsers(folderKey);
            succeeded = true;
            return result;
        }
        finally {
            finish(coreService, transactionContextSet, succeeded);
        }
    }

    public boolean isWorkflowEnabled(UserSessionKey sessionKey, FolderKey folderKey) throws NoSuchObjectException, InvalidSessionKeyException {
        CoreService coreService = ServiceUtil.getCoreService();
        boolean transactionContextSet = false;
        boolean succeeded = false;
        try {
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            boolean result = ((FieldService) ServiceManager.getService("FieldService")).isWorkflowEnabled(folderKey);
            succeeded = true;
            return result;
        }
        finally {
            finish(coreService, transactionContextSet, succeeded);
        }
    }

    public TransitionKey createTransition(UserSessionKey sessionKey, FieldKey fieldKey, FieldValueKey fromValueKey, FieldValueKey toValueKey, String[] requiredFieldIds, String[] clearedFieldIds) throws NoSuchObjectException, FieldValueAlreadyExistsException, RoleNotFoundException, InvalidSessionKeyException {
        CoreService coreService = ServiceUtil.getCoreService();
        boolean transactionContextSet = false;
        boolean succeeded = false;
        try {
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            TransitionKey result = ((FieldService) ServiceManager.getService("FieldService")).createTransition(fieldKey, fromValueKey, toValueKey, requiredFieldIds, clearedFieldIds);
            succeeded = true;
            return result;
        }
        finally {
            finish(coreService, transactionContextSet, succeeded);
        }
    }

    public void copyWorkflowTransitions(UserSessionKey sessionKey, FolderKey sourceFolderKey, FolderKey targetFolderKey) throws NoSuchObjectException, InvalidSessionKeyException {
        CoreService coreService = ServiceUtil.getCoreService();
        boolean transactionContextSet = false;
        boolean succeeded = false;
        try {
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            ((FieldService) ServiceManager.getService("FieldService")).copyWorkflowTransitions(sourceFolderKey, targetFolderKey);
            succeeded = true;
        }
        finally {
            finish(coreService, transactionContextSet, succeeded);
        }
    }

    public NamedValue[] listPossibleTransitionRequiredFields(UserSessionKey sessionKey, TrackerKey trackerKey, boolean includeHierarchy) throws NoSuchObjectException, InvalidSessionKeyException {
        CoreService coreService = ServiceUtil.getCoreService();
        boolean transactionContextSet = false;
        boolean succeeded = false;
        try {
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            NamedValue[] result = ((FieldService) ServiceManager.getService("FieldService")).listPossibleTransitionRequiredFields(trackerKey, includeHierarchy);
            succeeded = true;
            return result;
        }
        finally {
            finish(coreService, transactionContextSet, succeeded);
        }
    }

    public List listPossibleTransitionRequiredFieldsWithHierarchy(UserSessionKey sessionKey, TrackerKey trackerKey, boolean includeHierarchy, boolean sort) throws NoSuchObjectException, InvalidSessionKeyException {
        CoreService coreService = ServiceUtil.getCoreService();
        boolean transactionContextSet = false;
        boolean succeeded = false;
        try {
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            List result = ((FieldService) ServiceManager.getService("FieldService")).listPossibleTransitionRequiredFieldsWithHierarchy(trackerKey, includeHierarchy, sort);
            succeeded = true;
            return result;
        }
        finally {
            finish(coreService, transactionContextSet, succeeded);
        }
    }

    public String[] listRequiredFieldIdsForTransition(UserSessionKey sessionKey, FieldKey fieldKey, FieldValueKey fromValueKey, String toValueId) throws NoSuchObjectException, InvalidSessionKeyException {
        CoreService coreService = ServiceUtil.getCoreService();
        boolean transactionContextSet = false;
        boolean succeeded = false;
        try {
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            String[] result = ((FieldService) ServiceManager.getService("FieldService")).listRequiredFieldIdsForTransition(fieldKey, fromValueKey, toValueId);
            succeeded = true;
            return result;
        }
        finally {
            finish(coreService, transactionContextSet, succeeded);
        }
    }

    public TransitionList listTransitions(UserSessionKey sessionKey, FieldKey fieldKey) throws InvalidSessionKeyException {
        CoreService coreService = ServiceUtil.getCoreService();
        boolean transactionContextSet = false;
        boolean succeeded = false;
        try {
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            TransitionList result = ((FieldService) ServiceManager.getService("FieldService")).listTransitions(fieldKey);
            succeeded = true;
            return result;
        }
        finally {
            finish(coreService, transactionContextSet, succeeded);
        }
    }

    public TransitionList listTransitions(UserSessionKey sessionKey, FieldKey fieldKey, FieldValueKey fromValueKey) throws InvalidSessionKeyException {
        CoreService coreService = ServiceUtil.getCoreService();
        boolean transactionContextSet = false;
        boolean succeeded = false;
        try {
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            TransitionList result = ((FieldService) ServiceManager.getService("FieldService")).listTransitions(fieldKey, fromValueKey);
            succeeded = true;
            return result;
        }
        finally {
            finish(coreService, transactionContextSet, succeeded);
        }
    }

    public List listAllowedToValueNames(UserSessionKey sessionKey, FieldKey fieldKey, FieldValueKey fromValueKey, RoleKey[] includedRoleKeys, boolean includeAdmins) throws NoSuchObjectException, InvalidSessionKeyException {
        CoreService coreService = ServiceUtil.getCoreService();
        boolean transactionContextSet = false;
        boolean succeeded = false;
        try {
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            List result = ((FieldService) ServiceManager.getService("FieldService")).listAllowedToValueNames(fieldKey, fromValueKey, includedRoleKeys, includeAdmins);
            succeeded = true;
            return result;
        }
        finally {
            finish(coreService, transactionContextSet, succeeded);
        }
    }

    public TransitionList listAllowedTransitions(UserSessionKey sessionKey, FieldKey fieldKey, FieldValueKey fromValueKey, RoleKey[] includedRoleKeys, boolean includeAdmins) throws NoSuchObjectException, InvalidSessionKeyException {
        CoreService coreService = ServiceUtil.getCoreService();
        boolean transactionContextSet = false;
        boolean succeeded = false;
        try {
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            TransitionList result = ((FieldService) ServiceManager.getService("FieldService")).listAllowedTransitions(fieldKey, fromValueKey, includedRoleKeys, includeAdmins);
            succeeded = true;
            return result;
        }
        finally {
            finish(coreService, transactionContextSet, succeeded);
        }
    }

    public boolean isAllowedTransition(UserSessionKey sessionKey, FieldKey fieldKey, FieldValueKey fromValueKey, String toValueId, RoleKey[] roleKeys, boolean sendEmails) throws NoSuchObjectException, InvalidSessionKeyException {
        CoreService coreService = ServiceUtil.getCoreService();
        boolean transactionContextSet = false;
        boolean succeeded = false;
        try {
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            boolean result = ((FieldService) ServiceManager.getService("FieldService")).isAllowedTransition(fieldKey, fromValueKey, toValueId, roleKeys, sendEmails);
            succeeded = true;
            return result;
        }
        finally {
            finish(coreService, transactionContextSet, succeeded);
        }
    }

    public boolean isFieldRequiredInAnyTransitions(UserSessionKey sessionKey, FieldKey fieldKey, TrackerKey trackerKey) throws InvalidSessionKeyException {
        CoreService coreService = ServiceUtil.getCoreService();
        boolean transactionContextSet = false;
        boolean succeeded = false;
        try {
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            boolean result = ((FieldService) ServiceManager.getService("FieldService")).isFieldRequiredInAnyTransitions(fieldKey, trackerKey);
            succeeded = true;
            return result;
        }
        finally {
            finish(coreService, transactionContextSet, succeeded);
        }
    }

    public void setTransition(UserSessionKey sessionKey, FieldKey fieldKey, FieldValueKey fromValueKey, FieldValueKey toValueKey, String[] requiredFieldIds, String[] clearedFieldIds) throws RoleNotFoundException, NoSuchObjectException, InvalidSessionKeyException {
        CoreService coreService = ServiceUtil.getCoreService();
        boolean transactionContextSet = false;
        boolean succeeded = false;
        try {
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            // The roles (all but the "*" wildcards) must exist.
            for (int i = 0; requiredFieldIds != null && i < requiredFieldIds.length; i++) {
                if (!requiredFieldIds[i].startsWith("*")) {
                    ServiceUtil.getRBACService().getRole(new RoleKey(requiredFieldIds[i]));
                }
            }
            ((FieldService) ServiceManager.getService("FieldService")).setTransition(fieldKey, fromValueKey, toValueKey, requiredFieldIds, clearedFieldIds);
            succeeded = true;
        }
        finally {
            finish(coreService, transactionContextSet, succeeded);
        }
    }

    public void deleteTransition(UserSessionKey sessionKey, FieldKey fieldKey, FieldValueKey fromValueKey, FieldValueKey toValueKey) throws NoSuchObjectException, InvalidSessionKeyException {
        CoreService coreService = ServiceUtil.getCoreService();
        boolean transactionContextSet = false;
        boolean succeeded = false;
        try {
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            ((FieldService) ServiceManager.getService("FieldService")).deleteTransition(fieldKey, fromValueKey, toValueKey);
            succeeded = true;
        }
        finally {
            finish(coreService, transactionContextSet, succeeded);
        }
    }

    public void deleteTransitionsByToValue(UserSessionKey sessionKey, FieldKey fieldKey, FieldValueKey toValueKey) throws NoSuchObjectException, InvalidSessionKeyException {
        CoreService coreService = ServiceUtil.getCoreService();
        boolean transactionContextSet = false;
        boolean succeeded = false;
        try {
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            ((FieldService) ServiceManager.getService("FieldService")).deleteTransitionsByToValue(fieldKey, toValueKey);
            succeeded = true;
        }
        finally {
            finish(coreService, transactionContextSet, succeeded);
        }
    }

    public void deleteTransitionsWithValue(UserSessionKey sessionKey, FieldKey fieldKey, FieldValueKey valueKey) throws NoSuchObjectException, InvalidSessionKeyException {
        CoreService coreService = ServiceUtil.getCoreService();
        boolean transactionContextSet = false;
        boolean succeeded = false;
        try {
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            ((FieldService) ServiceManager.getService("FieldService")).deleteTransitionsWithValue(fieldKey, valueKey);
            succeeded = true;
        }
        finally {
            finish(coreService, transactionContextSet, succeeded);
        }
    }

    public Collection getByParentValue(UserSessionKey sessionKey, FieldValueKey parentValueKey) throws NoSuchObjectException, InvalidSessionKeyException {
        CoreService coreService = ServiceUtil.getCoreService();
        boolean transactionContextSet = false;
        boolean succeeded = false;
        try {
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            Collection result = ((FieldService) ServiceManager.getService("FieldService")).getByParentValue(parentValueKey);
            succeeded = true;
            return result;
        }
        finally {
            finish(coreService, transactionContextSet, succeeded);
        }
    }

    public Collection getByChildValue(UserSessionKey sessionKey, FieldValueKey childValueKey) throws NoSuchObjectException, InvalidSessionKeyException {
        CoreService coreService = ServiceUtil.getCoreService();
        boolean transactionContextSet = false;
        boolean succeeded = false;
        try {
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            Collection result = ((FieldService) ServiceManager.getService("FieldService")).getByChildValue(childValueKey);
            succeeded = true;
            return result;
        }
        finally {
            finish(coreService, transactionContextSet, succeeded);
        }
    }

    public Collection getAllFieldRelationshipsByChild(UserSessionKey sessionKey, FieldKey childFieldKey) throws NoSuchObjectException, InvalidSessionKeyException {
        CoreService coreService = ServiceUtil.getCoreService();
        boolean transactionContextSet = false;
        boolean succeeded = false;
        try {
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            Collection result = ((FieldService) ServiceManager.getService("FieldService")).getAllFieldRelationshipsByChild(childFieldKey);
            succeeded = true;
            return result;
        }
        finally {
            finish(coreService, transactionContextSet, succeeded);
        }
    }

    public FieldDO getChildFieldData(UserSessionKey sessionKey, FieldKey childFieldKey) throws NoSuchObjectException, InvalidSessionKeyException {
        CoreService coreService = ServiceUtil.getCoreService();
        boolean transactionContextSet = false;
        boolean succeeded = false;
        try {
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            FieldDO result = ((FieldService) ServiceManager.getService("FieldService")).getChildFieldData(childFieldKey);
            succeeded = true;
            return result;
        }
        finally {
            finish(coreService, transactionContextSet, succeeded);
        }
    }

    public Collection getAllFieldRelationshipsByParent(UserSessionKey sessionKey, FieldKey parentFieldKey) throws NoSuchObjectException, InvalidSessionKeyException {
        CoreService coreService = ServiceUtil.getCoreService();
        boolean transactionContextSet = false;
        boolean succeeded = false;
        try {
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            Collection result = ((FieldService) ServiceManager.getService("FieldService")).getAllFieldRelationshipsByParent(parentFieldKey);
            succeeded = true;
            return result;
        }
        finally {
            finish(coreService, transactionContextSet, succeeded);
        }
    }

    public FieldList listValidParentFields(UserSessionKey sessionKey, FolderKey folderKey) throws NoSuchObjectException, InvalidSessionKeyException {
        CoreService coreService = ServiceUtil.getCoreService();
        boolean transactionContextSet = false;
        boolean succeeded = false;
        try {
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            FieldList result = ((FieldService) ServiceManager.getService("FieldService")).listValidParentFields(folderKey);
            succeeded = true;
            return result;
        }
        finally {
            finish(coreService, transactionContextSet, succeeded);
        }
    }

    public void flushAllCaches(UserSessionKey sessionKey) throws NamingException, MalformedObjectNameException, InvalidSessionKeyException {
        CoreService coreService = ServiceUtil.getCoreService();
        boolean transactionContextSet = false;
        boolean succeeded = false;
        try {
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            ((CacheService) ServiceManager.getService("CacheService")).flushAllCaches();
            succeeded = true;
        }
        finally {
            finish(coreService, transactionContextSet, succeeded);
        }
    }

    public FolderLayoutDO createFolderLayout(UserSessionKey sessionKey, FolderKey folderKey, FieldKey fieldKey, String layoutName, String label, int index, String apiVersion) throws NoSuchObjectException, ObjectAlreadyExistsException, InvalidSessionKeyException {
        CoreService coreService = ServiceUtil.getCoreService();
        boolean transactionContextSet = false;
        boolean succeeded = false;
        try {
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            FolderLayoutDO result = ((FolderLayoutService) ServiceManager.getService("FolderLayoutService")).createFolderLayout(folderKey, fieldKey, layoutName, label, index, apiVersion);
            succeeded = true;
            return result;
        }
        finally {
            finish(coreService, transactionContextSet, succeeded);
        }
    }

    public FolderLayoutDO createFolderLayout(UserSessionKey sessionKey, FolderKey folderKey, FieldKey fieldKey, String layoutName, String label, String apiVersion) throws NoSuchObjectException, ObjectAlreadyExistsException, InvalidSessionKeyException {
        CoreService coreService = ServiceUtil.getCoreService();
        boolean transactionContextSet = false;
        boolean succeeded = false;
        try {
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            FolderLayoutDO result = ((FolderLayoutService) ServiceManager.getService("FolderLayoutService")).createFolderLayout(folderKey, fieldKey, layoutName, label, apiVersion);
            succeeded = true;
            return result;
        }
        finally {
            finish(coreService, transactionContextSet, succeeded);
        }
    }

    public FolderLayoutDO getFolderLayoutData(UserSessionKey sessionKey, FolderLayoutKey folderLayoutKey) throws NoSuchObjectException, InvalidSessionKeyException {
        CoreService coreService = ServiceUtil.getCoreService();
        boolean transactionContextSet = false;
        boolean succeeded = false;
        try {
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            FolderLayoutDO result = ((FolderLayoutService) ServiceManager.getService("FolderLayoutService")).getFolderLayoutData(folderLayoutKey);
            succeeded = true;
            return result;
        }
        finally {
            finish(coreService, transactionContextSet, succeeded);
        }
    }

    public List getFolderLayout(UserSessionKey sessionKey, FolderKey folderKey) throws InvalidSessionKeyException {
        CoreService coreService = ServiceUtil.getCoreService();
        boolean transactionContextSet = false;
        boolean succeeded = false;
        try {
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            List result = ((FolderLayoutService) ServiceManager.getService("FolderLayoutService")).getFolderLayout(folderKey);
            succeeded = true;
            return result;
        }
        finally {
            finish(coreService, transactionContextSet, succeeded);
        }
    }

    public List getFolderLayoutByFolderAndName(UserSessionKey sessionKey, FolderKey folderKey, String layoutName) throws NoSuchObjectException, InvalidSessionKeyException {
        CoreService coreService = ServiceUtil.getCoreService();
        boolean transactionContextSet = false;
        boolean succeeded = false;
        try {
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            List result = ((FolderLayoutService) ServiceManager.getService("FolderLayoutService")).getFolderLayoutByFolderAndName(folderKey, layoutName);
            succeeded = true;
            return result;
        }
        finally {
            finish(coreService, transactionContextSet, succeeded);
        }
    }

    public void setFolderLayout(UserSessionKey sessionKey, FolderKey folderKey, List layoutData) throws NoSuchObjectException, InvalidSessionKeyException {
        CoreService coreService = ServiceUtil.getCoreService();
        boolean transactionContextSet = false;
        boolean succeeded = false;
        try {
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            ((FolderLayoutService) ServiceManager.getService("FolderLayoutService")).setFolderLayout(folderKey, layoutData);
            succeeded = true;
        }
        finally {
            finish(coreService, transactionContextSet, succeeded);
        }
    }

    public void deleteFolderLayout(UserSessionKey sessionKey, FolderLayoutKey folderLayoutKey) throws InvalidSessionKeyException {
        CoreService coreService = ServiceUtil.getCoreService();
        boolean transactionContextSet = false;
        boolean succeeded = false;
        try {
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            ((FolderLayoutService) ServiceManager.getService("FolderLayoutService")).deleteFolderLayout(folderLayoutKey);
            succeeded = true;
        }
        finally {
            finish(coreService, transactionContextSet, succeeded);
        }
    }

    public void changeFolderLayoutLabel(UserSessionKey sessionKey, FolderLayoutKey folderLayoutKey, String label) throws NoSuchObjectException, InvalidSessionKeyException {
        CoreService coreService = ServiceUtil.getCoreService();
        boolean transactionContextSet = false;
        boolean succeeded = false;
        try {
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            ((FolderLayoutService) ServiceManager.getService("FolderLayoutService")).changeFolderLayoutLabel(folderLayoutKey, label);
            succeeded = true;
        }
        finally {
            finish(coreService, transactionContextSet, succeeded);
        }
    }

    public void deleteFolderLayout(UserSessionKey sessionKey, String layoutName) throws NoSuchObjectException, InvalidSessionKeyException {
        CoreService coreService = ServiceUtil.getCoreService();
        boolean transactionContextSet = false;
        boolean succeeded = false;
        try {
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            ((FolderLayoutService) ServiceManager.getService("FolderLayoutService")).deleteFolderLayout(layoutName);
            succeeded = true;
        }
        finally {
            finish(coreService, transactionContextSet, succeeded);
        }
    }

    public void deleteFolderLayout(UserSessionKey sessionKey, FolderKey folderKey) throws NoSuchObjectException, InvalidSessionKeyException {
        CoreService coreService = ServiceUtil.getCoreService();
        boolean transactionContextSet = false;
        boolean succeeded = false;
        try {
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            ((FolderLayoutService) ServiceManager.getService("FolderLayoutService")).deleteFolderLayout(folderKey);
            succeeded = true;
        }
        finally {
            finish(coreService, transactionContextSet, succeeded);
        }
    }

    public void copyLayout(UserSessionKey sessionKey, FolderKey sourceFolderKey, FolderKey targetFolderKey) throws InvalidSessionKeyException {
        CoreService coreService = ServiceUtil.getCoreService();
        boolean transactionContextSet = false;
        boolean succeeded = false;
        try {
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            ((FolderLayoutService) ServiceManager.getService("FolderLayoutService")).copyLayout(sourceFolderKey, targetFolderKey);
            succeeded = true;
        }
        finally {
            finish(coreService, transactionContextSet, succeeded);
        }
    }

    public void updateRecentAccess(UserSessionKey sessionKey, UserKey userKey, ObjectKey tracker) throws InvalidSessionKeyException {
        CoreService coreService = ServiceUtil.getCoreService();
        boolean transactionContextSet = false;
        boolean succeeded = false;
        try {
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            ((AuditingService) ServiceManager.getService("AuditingService")).updateRecentAccess(userKey, tracker);
            succeeded = true;
        }
        finally {
            finish(coreService, transactionContextSet, succeeded);
        }
    }

    public void updateIntAppObjectRecentAccess(UserSessionKey sessionKey, UserKey userKey, ObjectKey integratedAppObjectKey, String objectUrl) throws InvalidSessionKeyException {
        CoreService coreService = ServiceUtil.getCoreService();
        boolean transactionContextSet = false;
        boolean succeeded = false;
        try {
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            ((AuditingService) ServiceManager.getService("AuditingService")).updateIntAppObjectRecentAccess(userKey, integratedAppObjectKey, objectUrl);
            succeeded = true;
        }
        finally {
            finish(coreService, transactionContextSet, succeeded);
        }
    }

    public void pruneRecentAccessByMaxEntries(UserSessionKey sessionKey) throws InvalidSessionKeyException {
        CoreService coreService = ServiceUtil.getCoreService();
        boolean transactionContextSet = false;
        boolean succeeded = false;
        try {
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            ((AuditingService) ServiceManager.getService("AuditingService")).pruneRecentAccessByMaxEntries();
            succeeded = true;
        }
        finally {
            finish(coreService, transactionContextSet, succeeded);
        }
    }

    public void pruneRecentAccessByMaxAgeAndMaxEntries(UserSessionKey sessionKey, Date oldestDate) throws InvalidSessionKeyException {
        CoreService coreService = ServiceUtil.getCoreService();
        boolean transactionContextSet = false;
        boolean succeeded = false;
        try {
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            ((AuditingService) ServiceManager.getService("AuditingService")).pruneRecentAccessByMaxAgeAndMaxEntries(oldestDate);
            succeeded = true;
        }
        finally {
            finish(coreService, transactionContextSet, succeeded);
        }
    }

    public AuditList listAuditTrail(UserSessionKey sessionKey, ObjectKey objectKey) throws InvalidSessionKeyException {
        CoreService coreService = ServiceUtil.getCoreService();
        boolean transactionContextSet = false;
        boolean succeeded = false;
        try {
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            AuditList result = ((AuditingService) ServiceManager.getService("AuditingService")).listAuditTrail(objectKey);
            succeeded = true;
            return result;
        }
        finally {
            finish(coreService, transactionContextSet, succeeded);
        }
    }

    public AuditList listAuditTrail(UserSessionKey sessionKey, ObjectKey objectKey, boolean ignorePermissions) throws InvalidSessionKeyException {
        CoreService coreService = ServiceUtil.getCoreService();
        boolean transactionContextSet = false;
        boolean succeeded = false;
        try {
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            AuditList result = ((AuditingService) ServiceManager.getService("AuditingService")).listAuditTrail(objectKey, ignorePermissions);
            succeeded = true;
            return result;
        }
        finally {
            finish(coreService, transactionContextSet, succeeded);
        }
    }

    public AuditHistoryList getAuditHistoryForAdminAndFrameworkEvents(UserSessionKey sessionKey, Filter filter, int startIndex, int maxResults) throws SearchQuerySyntaxException, InvalidSessionKeyException {
        CoreService coreService = ServiceUtil.getCoreService();
        boolean transactionContextSet = false;
        boolean succeeded = false;
        try {
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            AuditHistoryList result = ((AuditingService) ServiceManager.getService("AuditingService")).getAuditHistoryForAdminAndFrameworkEvents(filter, startIndex, maxResults);
            succeeded = true;
            return result;
        }
        finally {
            finish(coreService, transactionContextSet, succeeded);
        }
    }

    public int getAuditHistoryEntriesCountForAdminAndFrameworkEvents(UserSessionKey sessionKey, Filter filter) throws SearchQuerySyntaxException, InvalidSessionKeyException {
        CoreService coreService = ServiceUtil.getCoreService();
        boolean transactionContextSet = false;
        boolean succeeded = false;
        try {
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            int result = ((AuditingService) ServiceManager.getService("AuditingService")).getAuditHistoryEntriesCountForAdminAndFrameworkEvents(filter);
            succeeded = true;
            return result;
        }
        finally {
            finish(coreService, transactionContextSet, succeeded);
        }
    }

    public AuditHistoryList getAuditHistory(UserSessionKey sessionKey, ObjectKey objectKey, Filter filter) throws SearchQuerySyntaxException, InvalidSessionKeyException {
        CoreService coreService = ServiceUtil.getCoreService();
        boolean transactionContextSet = false;
        boolean succeeded = false;
        try {
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            AuditHistoryList result = ((AuditingService) ServiceManager.getService("AuditingService")).getAuditHistory(objectKey, filter);
            succeeded = true;
            return result;
        }
        finally {
            finish(coreService, transactionContextSet, succeeded);
        }
    }

    public AuditHistoryList getAuditHistory(UserSessionKey sessionKey, ObjectKey objectKey, Filter filter, boolean ignorePermissions) throws SearchQuerySyntaxException, InvalidSessionKeyException {
        CoreService coreService = ServiceUtil.getCoreService();
        boolean transactionContextSet = false;
        boolean succeeded = false;
        try {
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            AuditHistoryList result = ((AuditingService) ServiceManager.getService("AuditingService")).getAuditHistory(objectKey, filter, ignorePermissions);
            succeeded = true;
            return result;
        }
        finally {
            finish(coreService, transactionContextSet, succeeded);
        }
    }

    public AuditHistoryList getAuditHistoryIncludeAssociationAndAttachment(UserSessionKey sessionKey, ObjectKey objectKey, Filter filter) throws SearchQuerySyntaxException, NoSuchObjectException, InvalidSessionKeyException {
        CoreService coreService = ServiceUtil.getCoreService();
        boolean transactionContextSet = false;
        boolean succeeded = false;
        try {
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            AuditHistoryList result = ((AuditingService) ServiceManager.getService("AuditingService")).getAuditHistoryIncludeAssociationAndAttachment(objectKey, filter);
            succeeded = true;
            return result;
        }
        finally {
            finish(coreService, transactionContextSet, succeeded);
        }
    }

    public AuditList listAuditTrail(UserSessionKey sessionKey, Path projectPath) throws InvalidSessionKeyException {
        CoreService coreService = ServiceUtil.getCoreService();
        boolean transactionContextSet = false;
        boolean succeeded = false;
        try {
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            AuditList result = ((AuditingService) ServiceManager.getService("AuditingService")).listAuditTrail(projectPath);
            succeeded = true;
            return result;
        }
        finally {
            finish(coreService, transactionContextSet, succeeded);
        }
    }

    public AuditHistoryList getAuditHistory(UserSessionKey sessionKey, Path projectPath, Filter filter) throws SearchQuerySyntaxException, InvalidSessionKeyException {
        CoreService coreService = ServiceUtil.getCoreService();
        boolean transactionContextSet = false;
        boolean succeeded = false;
        try {
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            AuditHistoryList result = ((AuditingService) ServiceManager.getService("AuditingService")).getAuditHistory(projectPath, filter);
            succeeded = true;
            return result;
        }
        finally {
            finish(coreService, transactionContextSet, succeeded);
        }
    }

    public AuditHistoryList getAuditHistoryIncludeAssociationAndAttachment(UserSessionKey sessionKey, Path projectPath, Filter filter) throws SearchQuerySyntaxException, NoSuchObjectException, InvalidSessionKeyException {
        CoreService coreService = ServiceUtil.getCoreService();
        boolean transactionContextSet = false;
        boolean succeeded = false;
        try {
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            AuditHistoryList result = ((AuditingService) ServiceManager.getService("AuditingService")).getAuditHistoryIncludeAssociationAndAttachment(projectPath, filter);
            succeeded = true;
            return result;
        }
        finally {
            finish(coreService, transactionContextSet, succeeded);
        }
    }

    public RecentObjectList listRecentObjects(UserSessionKey sessionKey) throws InvalidSessionKeyException {
        CoreService coreService = ServiceUtil.getCoreService();
        boolean transactionContextSet = false;
        boolean succeeded = false;
        try {
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            RecentObjectList result = ((AuditingService) ServiceManager.getService("AuditingService")).listRecentObjects();
            succeeded = true;
            return result;
        }
        finally {
            finish(coreService, transactionContextSet, succeeded);
        }
    }

    public RecentProjectList listRecentProjects(UserSessionKey sessionKey) throws InvalidSessionKeyException {
        CoreService coreService = ServiceUtil.getCoreService();
        boolean transactionContextSet = false;
        boolean succeeded = false;
        try {
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            RecentProjectList result = ((AuditingService) ServiceManager.getService("AuditingService")).listRecentProjects();
            succeeded = true;
            return result;
        }
        finally {
            finish(coreService, transactionContextSet, succeeded);
        }
    }

    public RelationshipDO createGenericRelationship(UserSessionKey sessionKey, Relatable sourceObject, Relatable targetObject, String type) throws NoSuchObjectException, InvalidRelationshipException, InvalidSessionKeyException {
        CoreService coreService = ServiceUtil.getCoreService();
        boolean transactionContextSet = false;
        boolean succeeded = false;
        try {
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            RelationshipDO result = ((RelationshipService) ServiceManager.getService("RelationshipService")).createGenericRelationship(sourceObject, targetObject, type);
            succeeded = true;
            return result;
        }
        finally {
            finish(coreService, transactionContextSet, succeeded);
        }
    }

    public void deleteGenericRelationship(UserSessionKey sessionKey, Relatable sourceObject, Relatable targetObject) throws NoSuchObjectException, NoSuchRelationshipException, InvalidSessionKeyException {
        CoreService coreService = ServiceUtil.getCoreService();
        boolean transactionContextSet = false;
        boolean succeeded = false;
        try {
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            ((RelationshipService) ServiceManager.getService("RelationshipService")).deleteGenericRelationship(sourceObject, targetObject);
            succeeded = true;
        }
        finally {
            finish(coreService, transactionContextSet, succeeded);
        }
    }

    public GenericRelationshipList listGenericRelationships(UserSessionKey sessionKey, Relatable object) throws NoSuchObjectException, InvalidSessionKeyException {
        CoreService coreService = ServiceUtil.getCoreService();
        boolean transactionContextSet = false;
        boolean succeeded = false;
        try {
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            GenericRelationshipList result = ((RelationshipService) ServiceManager.getService("RelationshipService")).listGenericRelationships(object);
            succeeded = true;
            return result;
        }
        finally {
            finish(coreService, transactionContextSet, succeeded);
        }
    }

    public GenericRelationshipList getRelationshipsHistory(UserSessionKey sessionKey, Relatable object) throws NoSuchObjectException, InvalidSessionKeyException {
        CoreService coreService = ServiceUtil.getCoreService();
        boolean transactionContextSet = false;
        boolean succeeded = false;
        try {
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            GenericRelationshipList result = ((RelationshipService) ServiceManager.getService("RelationshipService")).getRelationshipsHistory(object);
            succeeded = true;
            return result;
        }
        finally {
            finish(coreService, transactionContextSet, succeeded);
        }
    }

    public RelationshipDO createIntegratedAppRelationship(UserSessionKey sessionKey, Relatable sourceObject, ObjectKey targetKey, String sourceObjectUrl, String targetObjectUrl) throws NoSuchObjectException, InvalidRelationshipException, InvalidSessionKeyException {
        CoreService coreService = ServiceUtil.getCoreService();
        boolean transactionContextSet = false;
        boolean succeeded = false;
        try {
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            RelationshipDO result = ((RelationshipService) ServiceManager.getService("RelationshipService")).createIntegratedAppRelationship(sourceObject, targetKey, sourceObjectUrl, targetObjectUrl);
            succeeded = true;
            return result;
        }
        finally {
            finish(coreService, transactionContextSet, succeeded);
        }
    }

    public RelationshipDO createIntegratedAppRelationshipWithTitles(UserSessionKey sessionKey, Relatable sourceObject, String sourceObjectTitle, ObjectKey targetKey, String targetObjectTitle, String sourceObjectUrl, String targetObjectUrl) throws NoSuchObjectException, InvalidRelationshipException, InvalidSessionKeyException {
        CoreService coreService = ServiceUtil.getCoreService();
        boolean transactionContextSet = false;
        boolean succeeded = false;
        try {
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            RelationshipDO result = ((RelationshipService) ServiceManager.getService("RelationshipService")).createIntegratedAppRelationshipWithTitles(sourceObject, sourceObjectTitle, targetKey, targetObjectTitle, sourceObjectUrl, targetObjectUrl);
            succeeded = true;
            return result;
        }
        finally {
            finish(coreService, transactionContextSet, succeeded);
        }
    }

    public void updateObjectTitleForIARelationship(UserSessionKey sessionKey, ObjectKey objectKey, String title) throws NoSuchObjectException, InvalidSessionKeyException {
        CoreService coreService = ServiceUtil.getCoreService();
        boolean transactionContextSet = false;
        boolean succeeded = false;
        try {
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            ((RelationshipService) ServiceManager.getService("RelationshipService")).updateObjectTitleForIARelationship(objectKey, title);
            succeeded = true;
        }
        finally {
            finish(coreService, transactionContextSet, succeeded);
        }
    }

    public String getApplicationRootFolderName(UserSessionKey sessionKey, String applicationName) throws InvalidSessionKeyException {
        CoreService coreService = ServiceUtil.getCoreService();
        boolean transactionContextSet = false;
        boolean succeeded = false;
        try {
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            String result = ((ApplicationRegistryService) ServiceManager.getService("ApplicationRegistryService")).getApplicationRootFolderName(applicationName);
            succeeded = true;
            return result;
        }
        finally {
            finish(coreService, transactionContextSet, succeeded);
        }
    }

    public HashMap getAvailableResourceDescriptions(UserSessionKey sessionKey, Operation operation) throws InvalidSessionKeyException {
        CoreService coreService = ServiceUtil.getCoreService();
        boolean transactionContextSet = false;
        boolean succeeded = false;
        try {
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            HashMap result = ((ApplicationRegistryService) ServiceManager.getService("ApplicationRegistryService")).getAvailableResourceDescriptions(operation);
            succeeded = true;
            return result;
        }
        finally {
            finish(coreService, transactionContextSet, succeeded);
        }
    }

    public void createMonitoringSubscription(UserSessionKey sessionKey, Path parentPath, ObjectKey objectKey, String username) throws InvalidUsernameException, InvalidSessionKeyException {
        CoreService coreService = ServiceUtil.getCoreService();
        boolean transactionContextSet = false;
        boolean succeeded = false;
        try {
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            ((MonitoringService) ServiceManager.getService("MonitoringService")).createMonitoringSubscription(parentPath, objectKey, username);
            succeeded = true;
        }
        finally {
            finish(coreService, transactionContextSet, succeeded);
        }
    }

    public void createMonitoringSubscription(UserSessionKey sessionKey, Path parentPath, ObjectKey objectKey, String username, int frequency) throws InvalidUsernameException, InvalidSessionKeyException {
        CoreService coreService = ServiceUtil.getCoreService();
        boolean transactionContextSet = false;
        boolean succeeded = false;
        try {
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            ((MonitoringService) ServiceManager.getService("MonitoringService")).createMonitoringSubscription(parentPath, objectKey, username, frequency);
            succeeded = true;
        }
        finally {
            finish(coreService, transactionContextSet, succeeded);
        }
    }

    public MonitoringSubscriptionDO createMonitoringSubscription(UserSessionKey sessionKey, Path parentPath, ObjectKey objectKey, String username, int frequency, String recurrenceString) throws InvalidUsernameException, InvalidSessionKeyException {
        CoreService coreService = ServiceUtil.getCoreService();
        boolean transactionContextSet = false;
        boolean succeeded = false;
        try {
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            MonitoringSubscriptionDO result = ((MonitoringService) ServiceManager.getService("MonitoringService")).createMonitoringSubscription(parentPath, objectKey, username, frequency, recurrenceString);
            succeeded = true;
            return result;
        }
        finally {
            finish(coreService, transactionContextSet, succeeded);
        }
    }

    public void setMonitoringSubscriptionData(UserSessionKey sessionKey, MonitoringSubscriptionDO data) throws NoSuchObjectException, InvalidSessionKeyException {
        CoreService coreService = ServiceUtil.getCoreService();
        boolean transactionContextSet = false;
        boolean succeeded = false;
        try {
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            ((MonitoringService) ServiceManager.getService("MonitoringService")).setMonitoringSubscriptionData(data);
            succeeded = true;
        }
        finally {
            finish(coreService, transactionContextSet, succeeded);
        }
    }

    public void createGroupMonitoringSubscription(UserSessionKey sessionKey, Path path, ObjectKey objectKey, String[] groupNames) throws InvalidSessionKeyException {
        CoreService coreService = ServiceUtil.getCoreService();
        boolean transactionContextSet = false;
        boolean succeeded = false;
        try {
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            ((MonitoringService) ServiceManager.getService("MonitoringService")).createGroupMonitoringSubscription(path, objectKey, groupNames);
            succeeded = true;
        }
        finally {
            finish(coreService, transactionContextSet, succeeded);
        }
    }

    public GroupMonitoringSubscriptionList getGroupMonitoringSubscriptions(UserSessionKey sessionKey, ObjectKey objectKey) throws InvalidSessionKeyException {
        CoreService coreService = ServiceUtil.getCoreService();
        boolean transactionContextSet = false;
        boolean succeeded = false;
        try {
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            GroupMonitoringSubscriptionList result = ((MonitoringService) ServiceManager.getService("MonitoringService")).getGroupMonitoringSubscriptions(objectKey);
            succeeded = true;
            return result;
        }
        finally {
            finish(coreService, transactionContextSet, succeeded);
        }
    }

    public List removeGroupMonitoringSubscriptions(UserSessionKey sessionKey, String[] usernames, String templateName, ObjectKey objectKey) throws InvalidSessionKeyException {
        CoreService coreService = ServiceUtil.getCoreService();
        boolean transactionContextSet = false;
        boolean succeeded = false;
        try {
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            List result = ((MonitoringService) ServiceManager.getService("MonitoringService")).removeGroupMonitoringSubscriptions(usernames, templateName, objectKey);
            succeeded = true;
            return result;
        }
        finally {
            finish(coreService, transactionContextSet, succeeded);
        }
    }

    public void removeUsersMonitoringSubscriptions(UserSessionKey sessionKey, String[] usernames, String templateName, ObjectKey objectKey) throws InvalidUsernameException, InvalidSessionKeyException {
        CoreService coreService = ServiceUtil.getCoreService();
        boolean transactionContextSet = false;
        boolean succeeded = false;
        try {
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            ((MonitoringService) ServiceManager.getService("MonitoringService")).removeUsersMonitoringSubscriptions(usernames, templateName, objectKey);
            succeeded = true;
        }
        finally {
            finish(coreService, transactionContextSet, succeeded);
        }
    }

    public void removeGroupSubscription(UserSessionKey sessionKey, String groupName) throws InvalidSessionKeyException {
        CoreService coreService = ServiceUtil.getCoreService();
        boolean transactionContextSet = false;
        boolean succeeded = false;
        try {
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            ((MonitoringService) ServiceManager.getService("MonitoringService")).removeGroupSubscription(groupName);
            succeeded = true;
        }
        finally {
            finish(coreService, transactionContextSet, succeeded);
        }
    }

    public GuestMonitoringSubscriptionDO createGuestMonitoringSubscription(UserSessionKey sessionKey, Path folderpath, ObjectKey objectKey, String guestEmail, int frequency, String monitorTemplate) throws InvalidSessionKeyException {
        CoreService coreService = ServiceUtil.getCoreService();
        boolean transactionContextSet = false;
        boolean succeeded = false;
        try {
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            GuestMonitoringSubscriptionDO result = ((MonitoringService) ServiceManager.getService("MonitoringService")).createGuestMonitoringSubscription(folderpath, objectKey, guestEmail, frequency, monitorTemplate);
            succeeded = true;
            return result;
        }
        finally {
            finish(coreService, transactionContextSet, succeeded);
        }
    }

    public void createGuestMonitoringSubscriptions(UserSessionKey sessionKey, Path folderpath, ObjectKey objectKey, String[] guestEmails, int frequency, String monitorTemplate) throws InvalidSessionKeyException {
        CoreService coreService = ServiceUtil.getCoreService();
        boolean transactionContextSet = false;
        boolean succeeded = false;
        try {
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            ((MonitoringService) ServiceManager.getService("MonitoringService")).createGuestMonitoringSubscriptions(folderpath, objectKey, guestEmails, frequency, monitorTemplate);
            succeeded = true;
        }
        finally {
            finish(coreService, transactionContextSet, succeeded);
        }
    }

    public void setGuestMonitoringSubscriptionData(UserSessionKey sessionKey, GuestMonitoringSubscriptionDO data) throws NoSuchObjectException, InvalidSessionKeyException {
        CoreService coreService = ServiceUtil.getCoreService();
        boolean transactionContextSet = false;
        boolean succeeded = false;
        try {
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            ((MonitoringService) ServiceManager.getService("MonitoringService")).setGuestMonitoringSubscriptionData(data);
            succeeded = true;
        }
        finally {
            finish(coreService, transactionContextSet, succeeded);
        }
    }

    public GuestMonitoringSubscriptionDO getGuestMonitoringSubscriptionData(UserSessionKey sessionKey, ObjectKey objectKey, String email) throws InvalidSessionKeyException {
        CoreService coreService = ServiceUtil.getCoreService();
        boolean transactionContextSet = false;
        boolean succeeded = false;
        try {
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            GuestMonitoringSubscriptionDO result = ((MonitoringService) ServiceManager.getService("MonitoringService")).getGuestMonitoringSubscriptionData(objectKey, email);
            succeeded = true;
            return result;
        }
        finally {
            finish(coreService, transactionContextSet, succeeded);
        }
    }

    public GuestMonitoringSubscriptionList getGuestMonitoringSubscriptions(UserSessionKey sessionKey, ObjectKey objectKey) throws InvalidSessionKeyException {
        CoreService coreService = ServiceUtil.getCoreService();
        boolean transactionContextSet = false;
        boolean succeeded = false;
        try {
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            GuestMonitoringSubscriptionList result = ((MonitoringService) ServiceManager.getService("MonitoringService")).getGuestMonitoringSubscriptions(objectKey);
            succeeded = true;
            return result;
        }
        finally {
            finish(coreService, transactionContextSet, succeeded);
        }
    }

    public void removeGuestMonitoringSubscription(UserSessionKey sessionKey, String guestEmail, String templateName, ObjectKey objectKey) throws InvalidSessionKeyException {
        CoreService coreService = ServiceUtil.getCoreService();
        boolean transactionContextSet = false;
        boolean succeeded = false;
        try {
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            ((MonitoringService) ServiceManager.getService("MonitoringService")).removeGuestMonitoringSubscription(guestEmail, templateName, objectKey);
            succeeded = true;
        }
        finally {
            finish(coreService, transactionContextSet, succeeded);
        }
    }

    public void removeGuestMonitoringSubscriptions(UserSessionKey sessionKey, String[] guestEmails, String templateName, ObjectKey objectKey) throws InvalidSessionKeyException {
        CoreService coreService = ServiceUtil.getCoreService();
        boolean transactionContextSet = false;
        boolean succeeded = false;
        try {
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            ((MonitoringService) ServiceManager.getService("MonitoringService")).removeGuestMonitoringSubscriptions(guestEmails, templateName, objectKey);
            succeeded = true;
        }
        finally {
            finish(coreService, transactionContextSet, succeeded);
        }
    }

    public void deleteGuestSubscriptionsByObject(UserSessionKey sessionKey, ObjectKey objectKey) throws InvalidSessionKeyException {
        CoreService coreService = ServiceUtil.getCoreService();
        boolean transactionContextSet = false;
        boolean succeeded = false;
        try {
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            ((MonitoringService) ServiceManager.getService("MonitoringService")).deleteGuestSubscriptionsByObject(objectKey);
            succeeded = true;
        }
        finally {
            finish(coreService, transactionContextSet, succeeded);
        }
    }

    public MonitoringTemplateLinkDO createMonitoringTemplateLink(UserSessionKey sessionKey, MessagingTemplateKey templateKey, String templatePath, String templateLabel) throws InvalidSessionKeyException {
        CoreService coreService = ServiceUtil.getCoreService();
        boolean transactionContextSet = false;
        boolean succeeded = false;
        try {
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            MonitoringTemplateLinkDO result = ((MonitoringService) ServiceManager.getService("MonitoringService")).createMonitoringTemplateLink(templateKey, templatePath, templateLabel);
            succeeded = true;
            return result;
        }
        finally {
            finish(coreService, transactionContextSet, succeeded);
        }
    }

    public MonitoringSubscriptionList getMonitoringSubscriptionsByUser(UserSessionKey sessionKey, String username, String recurrenceString) throws SearchQuerySyntaxException, InvalidSessionKeyException {
        CoreService coreService = ServiceUtil.getCoreService();
        boolean transactionContextSet = false;
        boolean succeeded = false;
        try {
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            MonitoringSubscriptionList result = ((MonitoringService) ServiceManager.getService("MonitoringService")).getMonitoringSubscriptionsByUser(username, recurrenceString);
            succeeded = true;
            return result;
        }
        finally {
            finish(coreService, transactionContextSet, succeeded);
        }
    }

    public MonitoringSubscriptionList getMonitoringSubscriptionsByUser(UserSessionKey sessionKey, String username, Filter filter, boolean hideCollaboration) throws InvalidUsernameException, SearchQuerySyntaxException, InvalidSessionKeyException {
        CoreService coreService = ServiceUtil.getCoreService();
        boolean transactionContextSet = false;
        boolean succeeded = false;
        try {
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            MonitoringSubscriptionList result = ((MonitoringService) ServiceManager.getService("MonitoringService")).getMonitoringSubscriptionsByUser(username, filter, hideCollaboration);
            succeeded = true;
            return result;
        }
        finally {
            finish(coreService, transactionContextSet, succeeded);
        }
    }

    public UserList getMonitoringSubscriptionsByObject(UserSessionKey sessionKey, ObjectKey objectKey, String monitorTemplate) throws NoSuchObjectException, InvalidSessionKeyException {
        CoreService coreService = ServiceUtil.getCoreService();
        boolean transactionContextSet = false;
        boolean succeeded = false;
        try {
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            UserList result = ((MonitoringService) ServiceManager.getService("MonitoringService")).getMonitoringSubscriptionsByObject(objectKey, monitorTemplate);
            succeeded = true;
            return result;
        }
        finally {
            finish(coreService, transactionContextSet, succeeded);
        }
    }

    public UserList getMonitoringSubscriptionsByObject(UserSessionKey sessionKey, FolderDO folder, String monitorTemplate) throws NoSuchObjectException, InvalidSessionKeyException {
        CoreService coreService = ServiceUtil.getCoreService();
        boolean transactionContextSet = false;
        boolean succeeded = false;
        try {
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            UserList result = ((MonitoringService) ServiceManager.getService("MonitoringService")).getMonitoringSubscriptionsByObject(folder, monitorTemplate);
            succeeded = true;
            return result;
        }
        finally {
            finish(coreService, transactionContextSet, succeeded);
        }
    }

    public UserList getUsersMonitoringProjectContents(UserSessionKey sessionKey, String username, ProjectDO project) throws InvalidSessionKeyException {
        CoreService coreService = ServiceUtil.getCoreService();
        boolean transactionContextSet = false;
        boolean succeeded = false;
        try {
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            UserList result = ((MonitoringService) ServiceManager.getService("MonitoringService")).getUsersMonitoringProjectContents(username, project);
            succeeded = true;
            return result;
        }
        finally {
            finish(coreService, transactionContextSet, succeeded);
        }
    }

    public void deleteSubscriptionsToProjectObjects(UserSessionKey sessionKey, UserList userList, ProjectDO project) throws InvalidSessionKeyException {
        CoreService coreService = ServiceUtil.getCoreService();
        boolean transactionContextSet = false;
        boolean succeeded = false;
        try {
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            ((MonitoringService) ServiceManager.getService("MonitoringService")).deleteSubscriptionsToProjectObjects(userList, project);
            succeeded = true;
        }
        finally {
            finish(coreService, transactionContextSet, succeeded);
        }
    }

    public void deleteSubscriptionsByObject(UserSessionKey sessionKey, ObjectKey objectKey) throws InvalidSessionKeyException {
        CoreService coreService = ServiceUtil.getCoreService();
        boolean transactionContextSet = false;
        boolean succeeded = false;
        try {
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            ((MonitoringService) ServiceManager.getService("MonitoringService")).deleteSubscriptionsByObject(objectKey);
            succeeded = true;
        }
        finally {
            finish(coreService, transactionContextSet, succeeded);
        }
    }

    public void deleteMonitoringSubscription(UserSessionKey sessionKey, Path parentPath, String username) throws InvalidUsernameException, InvalidSessionKeyException {
        CoreService coreService = ServiceUtil.getCoreService();
        boolean transactionContextSet = false;
        boolean succeeded = false;
        try {
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            ((MonitoringService) ServiceManager.getService("MonitoringService")).deleteMonitoringSubscription(parentPath, username);
            succeeded = true;
        }
        finally {
            finish(coreService, transactionContextSet, succeeded);
        }
    }

    public void deleteMonitoringSubscription(UserSessionKey sessionKey, ObjectKey objectKey, String username) throws InvalidUsernameException, InvalidSessionKeyException {
        CoreService coreService = ServiceUtil.getCoreService();
        boolean transactionContextSet = false;
        boolean succeeded = false;
        try {
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            ((MonitoringService) ServiceManager.getService("MonitoringService")).deleteMonitoringSubscription(objectKey, username);
            succeeded = true;
        }
        finally {
            finish(coreService, transactionContextSet, succeeded);
        }
    }

    public void deleteMonitoringSubscription(UserSessionKey sessionKey, MonitoringSubscriptionKey monitoringSubscriptionKey) throws InvalidSessionKeyException {
        CoreService coreService = ServiceUtil.getCoreService();
        boolean transactionContextSet = false;
        boolean succeeded = false;
        try {
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            ((MonitoringService) ServiceManager.getService("MonitoringService")).deleteMonitoringSubscription(monitoringSubscriptionKey);
            succeeded = true;
        }
        finally {
            finish(coreService, transactionContextSet, succeeded);
        }
    }

    public void deleteMonitoringTemplateLink(UserSessionKey sessionKey, MonitoringTemplateLinkKey monitoringTemplateLinkKey) throws InvalidSessionKeyException {
        CoreService coreService = ServiceUtil.getCoreService();
        boolean transactionContextSet = false;
        boolean succeeded = false;
        try {
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            ((MonitoringService) ServiceManager.getService("MonitoringService")).deleteMonitoringTemplateLink(monitoringTemplateLinkKey);
            succeeded = true;
        }
        finally {
            finish(coreService, transactionContextSet, succeeded);
        }
    }

    public boolean isObjectMonitoredByUser(UserSessionKey sessionKey, String username, Path parent, ObjectKey objectKey, int action) throws InvalidUsernameException, InvalidSessionKeyException {
        CoreService coreService = ServiceUtil.getCoreService();
        boolean transactionContextSet = false;
        boolean succeeded = false;
        try {
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            boolean result = ((MonitoringService) ServiceManager.getService("MonitoringService")).isObjectMonitoredByUser(username, parent, objectKey, action);
            succeeded = true;
            return result;
        }
        finally {
            finish(coreService, transactionContextSet, succeeded);
        }
    }

    public boolean isObjectMonitoredByUserIndividual(UserSessionKey sessionKey, ObjectKey objectKey, String username, int action) throws InvalidUsernameException, InvalidSessionKeyException {
        CoreService coreService = ServiceUtil.getCoreService();
        boolean transactionContextSet = false;
        boolean succeeded = false;
        try {
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            boolean result = ((MonitoringService) ServiceManager.getService("MonitoringService")).isObjectMonitoredByUserIndividual(objectKey, username, action);
            succeeded = true;
            return result;
        }
        finally {
            finish(coreService, transactionContextSet, succeeded);
        }
    }

    public boolean isObjectMonitoredByUser(UserSessionKey sessionKey, String username, Path parent, ObjectKey objectKey) throws InvalidUsernameException, InvalidSessionKeyException {
        CoreService coreService = ServiceUtil.getCoreService();
        boolean transactionContextSet = false;
        boolean succeeded = false;
        try {
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            boolean result = ((MonitoringService) ServiceManager.getService("MonitoringService")).isObjectMonitoredByUser(username, parent, objectKey);
            succeeded = true;
            return result;
        }
        finally {
            finish(coreService, transactionContextSet, succeeded);
        }
    }

    public boolean shouldCcSelf(UserSessionKey sessionKey, String username) throws InvalidSessionKeyException {
        CoreService coreService = ServiceUtil.getCoreService();
        boolean transactionContextSet = false;
        boolean succeeded = false;
        try {
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            boolean result = ((MonitoringService) ServiceManager.getService("MonitoringService")).shouldCcSelf(username);
            succeeded = true;
            return result;
        }
        finally {
            finish(coreService, transactionContextSet, succeeded);
        }
    }

    public void cleanOrphanedMntringSubscriptions(UserSessionKey sessionKey) throws InvalidSessionKeyException {
        CoreService coreService = ServiceUtil.getCoreService();
        boolean transactionContextSet = false;
        boolean succeeded = false;
        try {
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            ((MonitoringService) ServiceManager.getService("MonitoringService")).cleanOrphanedMntringSubscriptions();
            succeeded = true;
        }
        finally {
            finish(coreService, transactionContextSet, succeeded);
        }
    }

    public void setApprovalFields(UserSessionKey sessionKey, ObjectType objectType, String approver, String[] fieldsRequiringApproval) throws ChangeApprovalException, InvalidSessionKeyException {
        CoreService coreService = ServiceUtil.getCoreService();
        boolean transactionContextSet = false;
        boolean succeeded = false;
        try {
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            ((ChangeApprovalService) ServiceManager.getService("ChangeApprovalService")).setApprovalFields(objectType, approver, fieldsRequiringApproval);
            succeeded = true;
        }
        finally {
            finish(coreService, transactionContextSet, succeeded);
        }
    }

    public String[] getApprovalFields(UserSessionKey sessionKey, ObjectType objectType, String approver) throws InvalidSessionKeyException {
        CoreService coreService = ServiceUtil.getCoreService();
        boolean transactionContextSet = false;
        boolean succeeded = false;
        try {
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            String[] result = ((ChangeApprovalService) ServiceManager.getService("ChangeApprovalService")).getApprovalFields(objectType, approver);
            succeeded = true;
            return result;
        }
        finally {
            finish(coreService, transactionContextSet, succeeded);
        }
    }

    public boolean isPendingApproval(UserSessionKey sessionKey, ObjectKey objectKey) throws ChangeApprovalException, InvalidSessionKeyException {
        CoreService coreService = ServiceUtil.getCoreService();
        boolean transactionContextSet = false;
        boolean succeeded = false;
        try {
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            boolean result = ((ChangeApprovalService) ServiceManager.getService("ChangeApprovalService")).isPendingApproval(objectKey);
            succeeded = true;
            return result;
        }
        finally {
            finish(coreService, transactionContextSet, succeeded);
        }
    }

    public boolean isPendingApproval(UserSessionKey sessionKey, ObjectKey objectKey, String fieldId) throws InvalidSessionKeyException {
        CoreService coreService = ServiceUtil.getCoreService();
        boolean transactionContextSet = false;
        boolean succeeded = false;
        try {
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            boolean result = ((ChangeApprovalService) ServiceManager.getService("ChangeApprovalService")).isPendingApproval(objectKey, fieldId);
            succeeded = true;
            return result;
        }
        finally {
            finish(coreService, transactionContextSet, succeeded);
        }
    }

    public Map getPendingChanges(UserSessionKey sessionKey, ObjectKey objectKey) throws InvalidSessionKeyException {
        CoreService coreService = ServiceUtil.getCoreService();
        boolean transactionContextSet = false;
        boolean succeeded = false;
        try {
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            Map result = ((ChangeApprovalService) ServiceManager.getService("ChangeApprovalService")).getPendingChanges(objectKey);
            succeeded = true;
            return result;
        }
        finally {
            finish(coreService, transactionContextSet, succeeded);
        }
    }

    public ChangeTransactionDO getChangeTransactionData(UserSessionKey sessionKey, ChangeTransactionKey changeTransactionKey) throws NoSuchObjectException, InvalidSessionKeyException {
        CoreService coreService = ServiceUtil.getCoreService();
        boolean transactionContextSet = false;
        boolean succeeded = false;
        try {
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            ChangeTransactionDO result = ((ChangeApprovalService) ServiceManager.getService("ChangeApprovalService")).getChangeTransactionData(changeTransactionKey);
            succeeded = true;
            return result;
        }
        finally {
            finish(coreService, transactionContextSet, succeeded);
        }
    }

    public ChangeApprovalItemList getChangeTransactionList(UserSessionKey sessionKey, FolderPath folderPath, Operation operation, Filter filter) throws RBACPermissionDeniedException, SearchQuerySyntaxException, InvalidSessionKeyException {
        CoreService coreService = ServiceUtil.getCoreService();
        boolean transactionContextSet = false;
        boolean succeeded = false;
        try {
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            ChangeApprovalItemList result = ((ChangeApprovalService) ServiceManager.getService("ChangeApprovalService")).getChangeTransactionList(folderPath, operation, filter);
            succeeded = true;
            return result;
        }
        finally {
            finish(coreService, transactionContextSet, succeeded);
        }
    }

    public ChangeApprovalItemList getChangeTransactionList(UserSessionKey sessionKey, ProjectPath projectPath, Operation operation, Filter filter, int startIndex, int maxResults) throws RBACPermissionDeniedException, SearchQuerySyntaxException, InvalidSessionKeyException {
        CoreService coreService = ServiceUtil.getCoreService();
        boolean transactionContextSet = false;
        boolean succeeded = false;
        try {
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            ChangeApprovalItemList result = ((ChangeApprovalService) ServiceManager.getService("ChangeApprovalService")).getChangeTransactionList(projectPath, operation, filter, startIndex, maxResults);
            succeeded = true;
            return result;
        }
        finally {
            finish(coreService, transactionContextSet, succeeded);
        }
    }

    public void assertNoChangeConflict(UserSessionKey sessionKey, String approver, ObjectDO original, ObjectDO updated) throws PendingChangesConflictException, InvalidSessionKeyException {
        CoreService coreService = ServiceUtil.getCoreService();
        boolean transactionContextSet = false;
        boolean succeeded = false;
        try {
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            ((ChangeApprovalService) ServiceManager.getService("ChangeApprovalService")).assertNoChangeConflict(approver, original, updated);
            succeeded = true;
        }
        finally {
            finish(coreService, transactionContextSet, succeeded);
        }
    }

    public ConfigurationDO getConfiguration(UserSessionKey sessionKey) throws InvalidSessionKeyException {
        CoreService coreService = ServiceUtil.getCoreService();
        boolean transactionContextSet = false;
        boolean succeeded = false;
        try {
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            ConfigurationDO result = ((ConfigurationService) ServiceManager.getService("ConfigurationService")).getConfiguration();
            succeeded = true;
            return result;
        }
        finally {
            finish(coreService, transactionContextSet, succeeded);
        }
    }

    public boolean isTemplateDisabled(UserSessionKey sessionKey, String templateName) throws InvalidSessionKeyException {
        CoreService coreService = ServiceUtil.getCoreService();
        boolean transactionContextSet = false;
        boolean succeeded = false;
        try {
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            boolean result = ((ConfigurationService) ServiceManager.getService("ConfigurationService")).isTemplateDisabled(templateName);
            succeeded = true;
            return result;
        }
        finally {
            finish(coreService, transactionContextSet, succeeded);
        }
    }

    public Map getSFCEProjectMapping(UserSessionKey sessionKey) throws InvalidSessionKeyException {
        CoreService coreService = ServiceUtil.getCoreService();
        boolean transactionContextSet = false;
        boolean succeeded = false;
        try {
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            Map result = ((ConfigurationService) ServiceManager.getService("ConfigurationService")).getSFCEProjectMapping();
            succeeded = true;
            return result;
        }
        finally {
            finish(coreService, transactionContextSet, succeeded);
        }
    }

    public List getSFCEProjectKeys(UserSessionKey sessionKey) throws InvalidSessionKeyException {
        CoreService coreService = ServiceUtil.getCoreService();
        boolean transactionContextSet = false;
        boolean succeeded = false;
        try {
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            List result = ((ConfigurationService) ServiceManager.getService("ConfigurationService")).getSFCEProjectKeys();
            succeeded = true;
            return result;
        }
        finally {
            finish(coreService, transactionContextSet, succeeded);
        }
    }

    public Long getSFCEDaemonSleepPeriod(UserSessionKey sessionKey) throws InvalidSessionKeyException {
        CoreService coreService = ServiceUtil.getCoreService();
        boolean transactionContextSet = false;
        boolean succeeded = false;
        try {
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            Long result = ((ConfigurationService) ServiceManager.getService("ConfigurationService")).getSFCEDaemonSleepPeriod();
            succeeded = true;
            return result;
        }
        finally {
            finish(coreService, transactionContextSet, succeeded);
        }
    }

    public boolean isEmailServerReachable(UserSessionKey sessionKey) throws InvalidSessionKeyException {
        CoreService coreService = ServiceUtil.getCoreService();
        boolean transactionContextSet = false;
        boolean succeeded = false;
        try {
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            boolean result = ((MessagingService) ServiceManager.getService("MessagingService")).isEmailServerReachable();
            succeeded = true;
            return result;
        }
        finally {
            finish(coreService, transactionContextSet, succeeded);
        }
    }

    public void sendAllDigestMessages(UserSessionKey sessionKey) throws InvalidSessionKeyException {
        CoreService coreService = ServiceUtil.getCoreService();
        boolean transactionContextSet = false;
        boolean succeeded = false;
        try {
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            ((MessagingService) ServiceManager.getService("MessagingService")).sendAllDigestMessages();
            succeeded = true;
        }
        finally {
            finish(coreService, transactionContextSet, succeeded);
        }
    }

    public boolean isEmailAddressBlacklisted(UserSessionKey sessionKey, String email) throws InvalidMessageDestinationException, InvalidSessionKeyException {
        CoreService coreService = ServiceUtil.getCoreService();
        boolean transactionContextSet = false;
        boolean succeeded = false;
        try {
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            boolean result = ((MessagingService) ServiceManager.getService("MessagingService")).isEmailAddressBlacklisted(email);
            succeeded = true;
            return result;
        }
        finally {
            finish(coreService, transactionContextSet, succeeded);
        }
    }

    public void blacklistEmailAddress(UserSessionKey sessionKey, String email) throws InvalidMessageDestinationException, InvalidSessionKeyException {
        CoreService coreService = ServiceUtil.getCoreService();
        boolean transactionContextSet = false;
        boolean succeeded = false;
        try {
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            ((MessagingService) ServiceManager.getService("MessagingService")).blacklistEmailAddress(email);
            succeeded = true;
        }
        finally {
            finish(coreService, transactionContextSet, succeeded);
        }
    }

    public void unblacklistEmailAddress(UserSessionKey sessionKey, String email) throws InvalidMessageDestinationException, InvalidSessionKeyException {
        CoreService coreService = ServiceUtil.getCoreService();
        boolean transactionContextSet = false;
        boolean succeeded = false;
        try {
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            ((MessagingService) ServiceManager.getService("MessagingService")).unblacklistEmailAddress(email);
            succeeded = true;
        }
        finally {
            finish(coreService, transactionContextSet, succeeded);
        }
    }

    public AttachmentDO[] createAttachments(UserSessionKey sessionKey, ObjectKey objectKey, StoredFileDO[] storedFiles) throws InvalidSessionKeyException {
        CoreService coreService = ServiceUtil.getCoreService();
        boolean transactionContextSet = false;
        boolean succeeded = false;
        try {
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            AttachmentDO[] result = ((AttachmentService) ServiceManager.getService("AttachmentService")).createAttachments(objectKey, storedFiles);
            succeeded = true;
            return result;
        }
        finally {
            finish(coreService, transactionContextSet, succeeded);
        }
    }

    public AttachmentDO createAttachment(UserSessionKey sessionKey, ObjectKey objectKey, StoredFileKey storedFileKey) throws InvalidSessionKeyException {
        CoreService coreService = ServiceUtil.getCoreService();
        boolean transactionContextSet = false;
        boolean succeeded = false;
        try {
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            AttachmentDO result = ((AttachmentService) ServiceManager.getService("AttachmentService")).createAttachment(objectKey, storedFileKey);
            succeeded = true;
            return result;
        }
        finally {
            finish(coreService, transactionContextSet, succeeded);
        }
    }

    public AttachmentDO[] createAttachments(UserSessionKey sessionKey, ObjectKey objectKey, StoredFileKey[] storedFileKeys) throws InvalidSessionKeyException {
        CoreService coreService = ServiceUtil.getCoreService();
        boolean transactionContextSet = false;
        boolean succeeded = false;
        try {
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            AttachmentDO[] result = ((AttachmentService) ServiceManager.getService("AttachmentService")).createAttachments(objectKey, storedFileKeys);
            succeeded = true;
            return result;
        }
        finally {
            finish(coreService, transactionContextSet, succeeded);
        }
    }

    public AttachmentDO createAttachment(UserSessionKey sessionKey, ObjectKey objectKey, StoredFileDO storedFile) throws InvalidSessionKeyException {
        CoreService coreService = ServiceUtil.getCoreService();
        boolean transactionContextSet = false;
        boolean succeeded = false;
        try {
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            AttachmentDO result = ((AttachmentService) ServiceManager.getService("AttachmentService")).createAttachment(objectKey, storedFile);
            succeeded = true;
            return result;
        }
        finally {
            finish(coreService, transactionContextSet, succeeded);
        }
    }

    public void deleteAttachment(UserSessionKey sessionKey, AttachmentKey attachmentKey) throws InvalidSessionKeyException {
        CoreService coreService = ServiceUtil.getCoreService();
        boolean transactionContextSet = false;
        boolean succeeded = false;
        try {
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            ((AttachmentService) ServiceManager.getService("AttachmentService")).deleteAttachment(attachmentKey);
            succeeded = true;
        }
        finally {
            finish(coreService, transactionContextSet, succeeded);
        }
    }

    public int getAttachmentCount(UserSessionKey sessionKey, ObjectKey objectKey) throws InvalidSessionKeyException {
        CoreService coreService = ServiceUtil.getCoreService();
        boolean transactionContextSet = false;
        boolean succeeded = false;
        try {
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            int result = ((AttachmentService) ServiceManager.getService("AttachmentService")).getAttachmentCount(objectKey);
            succeeded = true;
            return result;
        }
        finally {
            finish(coreService, transactionContextSet, succeeded);
        }
    }

    public AttachmentList listAttachments(UserSessionKey sessionKey, ObjectKey objectKey, boolean includeAll) throws InvalidSessionKeyException {
        CoreService coreService = ServiceUtil.getCoreService();
        boolean transactionContextSet = false;
        boolean succeeded = false;
        try {
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            AttachmentList result = ((AttachmentService) ServiceManager.getService("AttachmentService")).listAttachments(objectKey, includeAll);
            succeeded = true;
            return result;
        }
        finally {
            finish(coreService, transactionContextSet, succeeded);
        }
    }

    public AttachmentDO getAttachmentData(UserSessionKey sessionKey, Path path, AttachmentKey attachmentKey) throws NoSuchObjectException, InvalidSessionKeyException {
        CoreService coreService = ServiceUtil.getCoreService();
        boolean transactionContextSet = false;
        boolean succeeded = false;
        try {
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            AttachmentDO result = ((AttachmentService) ServiceManager.getService("AttachmentService")).getAttachmentData(path, attachmentKey);
            succeeded = true;
            return result;
        }
        finally {
            finish(coreService, transactionContextSet, succeeded);
        }
    }

    public AttachmentDO getAttachmentData(UserSessionKey sessionKey, String widgetId, AttachmentKey attachmentKey) throws NoSuchObjectException, InvalidSessionKeyException {
        CoreService coreService = ServiceUtil.getCoreService();
        boolean transactionContextSet = false;
        boolean succeeded = false;
        try {
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            AttachmentDO result = ((AttachmentService) ServiceManager.getService("AttachmentService")).getAttachmentData(widgetId, attachmentKey);
            succeeded = true;
            return result;
        }
        finally {
            finish(coreService, transactionContextSet, succeeded);
        }
    }

    public boolean checkAttachSizeRule(UserSessionKey sessionKey, StoredFileDO[] attachments, String ruleName) throws InvalidSessionKeyException {
        CoreService coreService = ServiceUtil.getCoreService();
        boolean transactionContextSet = false;
        boolean succeeded = false;
        try {
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            boolean result = ((AttachmentService) ServiceManager.getService("AttachmentService")).checkAttachSizeRule(attachments, ruleName);
            succeeded = true;
            return result;
        }
        finally {
            finish(coreService, transactionContextSet, succeeded);
        }
    }

    public GroupKey getGroupKey(UserSessionKey sessionKey, String groupName) throws InvalidGroupnameException, InvalidSessionKeyException {
        CoreService coreService = ServiceUtil.getCoreService();
        boolean transactionContextSet = false;
        boolean succeeded = false;
        try {
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            GroupKey result = ((GroupService) ServiceManager.getService("GroupService")).getGroupKey(groupName);
            succeeded = true;
            return result;
        }
        finally {
            finish(coreService, transactionContextSet, succeeded);
        }
    }

    public GroupDO getGroupData(UserSessionKey sessionKey, String groupName) throws InvalidGroupnameException, InvalidSessionKeyException {
        CoreService coreService = ServiceUtil.getCoreService();
        boolean transactionContextSet = false;
        boolean succeeded = false;
        try {
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            GroupDO result = ((GroupService) ServiceManager.getService("GroupService")).getGroupData(groupName);
            succeeded = true;
            return result;
        }
        finally {
            finish(coreService, transactionContextSet, succeeded);
        }
    }

    public GroupDO getGroupData(UserSessionKey sessionKey, GroupKey groupKey) throws NoSuchObjectException, InvalidSessionKeyException {
        CoreService coreService = ServiceUtil.getCoreService();
        boolean transactionContextSet = false;
        boolean succeeded = false;
        try {
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            GroupDO result = ((GroupService) ServiceManager.getService("GroupService")).getGroupData(groupKey);
            succeeded = true;
            return result;
        }
        finally {
            finish(coreService, transactionContextSet, succeeded);
        }
    }

    public void setGroupData(UserSessionKey sessionKey, GroupDO groupData) throws VersionMismatchException, InvalidGroupnameException, NameAlreadyExistsException, RBACPermissionDeniedException, NoSuchObjectException, InvalidSessionKeyException {
        CoreService coreService = ServiceUtil.getCoreService();
        boolean transactionContextSet = false;
        boolean succeeded = false;
        try {
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            ((GroupService) ServiceManager.getService("GroupService")).setGroupData(groupData);
            succeeded = true;
        }
        finally {
            finish(coreService, transactionContextSet, succeeded);
        }
    }

    public GroupDO createGroup(UserSessionKey sessionKey, String groupName, String description) throws InvalidGroupnameException, NameAlreadyExistsException, RBACPermissionDeniedException, InvalidSessionKeyException {
        CoreService coreService = ServiceUtil.getCoreService();
        boolean transactionContextSet = false;
        boolean succeeded = false;
        try {
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            GroupDO result = ((GroupService) ServiceManager.getService("GroupService")).createGroup(groupName, description);
            succeeded = true;
            return result;
        }
        finally {
            finish(coreService, transactionContextSet, succeeded);
        }
    }

    public void deleteGroup(UserSessionKey sessionKey, GroupKey groupKey) throws NoSuchObjectException, RBACPermissionDeniedException, IllegalUserModificationException, InvalidSessionKeyException {
        CoreService coreService = ServiceUtil.getCoreService();
        boolean transactionContextSet = false;
        boolean succeeded = false;
        try {
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            ((GroupService) ServiceManager.getService("GroupService")).deleteGroup(groupKey);
            succeeded = true;
        }
        finally {
            finish(coreService, transactionContextSet, succeeded);
        }
    }

    public GroupList listGroups(UserSessionKey sessionKey, Filter filter) throws SearchQuerySyntaxException, InvalidSessionKeyException {
        CoreService coreService = ServiceUtil.getCoreService();
        boolean transactionContextSet = false;
        boolean succeeded = false;
        try {
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            GroupList result = ((GroupService) ServiceManager.getService("GroupService")).listGroups(filter);
            succeeded = true;
            return result;
        }
        finally {
            finish(coreService, transactionContextSet, succeeded);
        }
    }

    public void addGroupMember(UserSessionKey sessionKey, GroupKey groupKey, String username) throws NoSuchObjectException, InvalidUsernameException, RBACPermissionDeniedException, IlLegalGroupMemberAddException, InvalidSessionKeyException {
        CoreService coreService = ServiceUtil.getCoreService();
        boolean transactionContextSet = false;
        boolean succeeded = false;
        try {
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            ((GroupService) ServiceManager.getService("GroupService")).addGroupMember(groupKey, username);
            succeeded = true;
        }
        finally {
            finish(coreService, transactionContextSet, succeeded);
        }
    }

    public void addGroupMembers(UserSessionKey sessionKey, GroupKey groupKey, List usernames) throws NoSuchObjectException, InvalidUsernameException, RBACPermissionDeniedException, IlLegalGroupMemberAddException, InvalidSessionKeyException {
        CoreService coreService = ServiceUtil.getCoreService();
        boolean transactionContextSet = false;
        boolean succeeded = false;
        try {
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            ((GroupService) ServiceManager.getService("GroupService")).addGroupMembers(groupKey, usernames);
            succeeded = true;
        }
        finally {
            finish(coreService, transactionContextSet, succeeded);
        }
    }

    public void removeGroupMember(UserSessionKey sessionKey, GroupKey groupKey, String username) throws NoSuchObjectException, InvalidUsernameException, RBACPermissionDeniedException, InvalidSessionKeyException {
        CoreService coreService = ServiceUtil.getCoreService();
        boolean transactionContextSet = false;
        boolean succeeded = false;
        try {
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            ((GroupService) ServiceManager.getService("GroupService")).removeGroupMember(groupKey, username);
            succeeded = true;
        }
        finally {
            finish(coreService, transactionContextSet, succeeded);
        }
    }

    public void removeGroupMembers(UserSessionKey sessionKey, GroupKey groupKey, List usernames) throws NoSuchObjectException, InvalidUsernameException, RBACPermissionDeniedException, InvalidSessionKeyException {
        CoreService coreService = ServiceUtil.getCoreService();
        boolean transactionContextSet = false;
        boolean succeeded = false;
        try {
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            ((GroupService) ServiceManager.getService("GroupService")).removeGroupMembers(groupKey, usernames);
            succeeded = true;
        }
        finally {
            finish(coreService, transactionContextSet, succeeded);
        }
    }

    public void removeUserFromAllGroups(UserSessionKey sessionKey, String username) throws InvalidUsernameException, RBACPermissionDeniedException, InvalidSessionKeyException {
        CoreService coreService = ServiceUtil.getCoreService();
        boolean transactionContextSet = false;
        boolean succeeded = false;
        try {
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            ((GroupService) ServiceManager.getService("GroupService")).removeUserFromAllGroups(username);
            succeeded = true;
        }
        finally {
            finish(coreService, transactionContextSet, succeeded);
        }
    }

    public GroupMemberList getActiveGroupMembers(UserSessionKey sessionKey, GroupKey groupKey) throws NoSuchObjectException, RBACPermissionDeniedException, InvalidSessionKeyException {
        CoreService coreService = ServiceUtil.getCoreService();
        boolean transactionContextSet = false;
        boolean succeeded = false;
        try {
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            GroupMemberList result = ((GroupService) ServiceManager.getService("GroupService")).getActiveGroupMembers(groupKey);
            succeeded = true;
            return result;
        }
        finally {
            finish(coreService, transactionContextSet, succeeded);
        }
    }

    public GroupMemberList getActiveGroupMembers(UserSessionKey sessionKey, GroupKey groupKey, Filter filter) throws SearchQuerySyntaxException, NoSuchObjectException, RBACPermissionDeniedException, InvalidSessionKeyException {
        CoreService coreService = ServiceUtil.getCoreService();
        boolean transactionContextSet = false;
        boolean succeeded = false;
        try {
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            GroupMemberList result = ((GroupService) ServiceManager.getService("GroupService")).getActiveGroupMembers(groupKey, filter);
            succeeded = true;
            return result;
        }
        finally {
            finish(coreService, transactionContextSet, succeeded);
        }
    }

    public GroupMemberList getGroupMembers(UserSessionKey sessionKey, GroupKey groupKey) throws NoSuchObjectException, RBACPermissionDeniedException, InvalidSessionKeyException {
        CoreService coreService = ServiceUtil.getCoreService();
        boolean transactionContextSet = false;
        boolean succeeded = false;
        try {
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            GroupMemberList result = ((GroupService) ServiceManager.getService("GroupService")).getGroupMembers(groupKey);
            succeeded = true;
            return result;
        }
        finally {
            finish(coreService, transactionContextSet, succeeded);
        }
    }

    public GroupMemberList getGroupMembers(UserSessionKey sessionKey, GroupKey groupKey, Filter filter) throws SearchQuerySyntaxException, NoSuchObjectException, RBACPermissionDeniedException, InvalidSessionKeyException {
        CoreService coreService = ServiceUtil.getCoreService();
        boolean transactionContextSet = false;
        boolean succeeded = false;
        try {
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            GroupMemberList result = ((GroupService) ServiceManager.getService("GroupService")).getGroupMembers(groupKey, filter);
            succeeded = true;
            return result;
        }
        finally {
            finish(coreService, transactionContextSet, succeeded);
        }
    }

    public GroupList getUserGroups(UserSessionKey sessionKey, String username) throws InvalidUsernameException, InvalidSessionKeyException {
        CoreService coreService = ServiceUtil.getCoreService();
        boolean transactionContextSet = false;
        boolean succeeded = false;
        try {
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            GroupList result = ((GroupService) ServiceManager.getService("GroupService")).getUserGroups(username);
            succeeded = true;
            return result;
        }
        finally {
            finish(coreService, transactionContextSet, succeeded);
        }
    }

    public GroupList getUserGroups(UserSessionKey sessionKey, String username, Filter filter) throws InvalidUsernameException, SearchQuerySyntaxException, InvalidSessionKeyException {
        CoreService coreService = ServiceUtil.getCoreService();
        boolean transactionContextSet = false;
        boolean succeeded = false;
        try {
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            GroupList result = ((GroupService) ServiceManager.getService("GroupService")).getUserGroups(username, filter);
            succeeded = true;
            return result;
        }
        finally {
            finish(coreService, transactionContextSet, succeeded);
        }
    }

    public Map getProjectToGroupLookupMap(UserSessionKey sessionKey) throws InvalidSessionKeyException {
        CoreService coreService = ServiceUtil.getCoreService();
        boolean transactionContextSet = false;
        boolean succeeded = false;
        try {
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            Map result = ((GroupService) ServiceManager.getService("GroupService")).getProjectToGroupLookupMap();
            succeeded = true;
            return result;
        }
        finally {
            finish(coreService, transactionContextSet, succeeded);
        }
    }

    public GroupList getMemberGroupsWithAdminPermission(UserSessionKey sessionKey, ProjectKey projectKey) throws InvalidSessionKeyException {
        CoreService coreService = ServiceUtil.getCoreService();
        boolean transactionContextSet = false;
        boolean succeeded = false;
        try {
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            GroupList result = ((GroupService) ServiceManager.getService("GroupService")).getMemberGroupsWithAdminPermission(projectKey);
            succeeded = true;
            return result;
        }
        finally {
            finish(coreService, transactionContextSet, succeeded);
        }
    }

    public void clearGroupCache(UserSessionKey sessionKey) throws InvalidSessionKeyException {
        CoreService coreService = ServiceUtil.getCoreService();
        boolean transactionContextSet = false;
        boolean succeeded = false;
        try {
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            ((GroupService) ServiceManager.getService("GroupService")).clearGroupCache();
            succeeded = true;
        }
        finally {
            finish(coreService, transactionContextSet, succeeded);
        }
    }

    public AdapterList listAdapters(UserSessionKey sessionKey, String version) throws InvalidSessionKeyException {
        CoreService coreService = ServiceUtil.getCoreService();
        boolean transactionContextSet = false;
        boolean succeeded = false;
        try {
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            AdapterList result = ((IntegrationService) ServiceManager.getService("IntegrationService")).listAdapters(version);
            succeeded = true;
            return result;
        }
        finally {
            finish(coreService, transactionContextSet, succeeded);
        }
    }

    public AdapterDO getAdapterData(UserSessionKey sessionKey, String adapterId) throws NoSuchObjectException, InvalidSessionKeyException {
        CoreService coreService = ServiceUtil.getCoreService();
        boolean transactionContextSet = false;
        boolean succeeded = false;
        try {
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            AdapterDO result = ((IntegrationService) ServiceManager.getService("IntegrationService")).getAdapterData(adapterId);
            succeeded = true;
            return result;
        }
        finally {
            finish(coreService, transactionContextSet, succeeded);
        }
    }

    public ExternalSystemDO addExternalSystem(UserSessionKey sessionKey, String adapterId, String externalUser, String alias, String externalSystemId, NamedValue[] namedValues) throws ExternalSystemInvalidException, InvalidSessionKeyException {
        CoreService coreService = ServiceUtil.getCoreService();
        boolean transactionContextSet = false;
        boolean succeeded = false;
        try {
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            ExternalSystemDO result = ((IntegrationService) ServiceManager.getService("IntegrationService")).addExternalSystem(adapterId, externalUser, alias, externalSystemId, namedValues);
            succeeded = true;
            return result;
        }
        finally {
            finish(coreService, transactionContextSet, succeeded);
        }
    }

    public ExternalSystemList listExternalSystems(UserSessionKey sessionKey, String adapterId) throws InvalidSessionKeyException {
        CoreService coreService = ServiceUtil.getCoreService();
        boolean transactionContextSet = false;
        boolean succeeded = false;
        try {
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            ExternalSystemList result = ((IntegrationService) ServiceManager.getService("IntegrationService")).listExternalSystems(adapterId);
            succeeded = true;
            return result;
        }
        finally {
            finish(coreService, transactionContextSet, succeeded);
        }
    }

    public ExternalSystemDO getExternalSystemData(UserSessionKey sessionKey, ExternalSystemKey externalSystemKey) throws NoSuchObjectException, InvalidSessionKeyException {
        CoreService coreService = ServiceUtil.getCoreService();
        boolean transactionContextSet = false;
        boolean succeeded = false;
        try {
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            ExternalSystemDO result = ((IntegrationService) ServiceManager.getService("IntegrationService")).getExternalSystemData(externalSystemKey);
            succeeded = true;
            return result;
        }
        finally {
            finish(coreService, transactionContextSet, succeeded);
        }
    }

    public void setExternalSystemData(UserSessionKey sessionKey, ExternalSystemDO externalSystemDO) throws NoSuchObjectException, ExternalSystemInvalidException, InvalidSessionKeyException {
        CoreService coreService = ServiceUtil.getCoreService();
        boolean transactionContextSet = false;
        boolean succeeded = false;
        try {
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            ((IntegrationService) ServiceManager.getService("IntegrationService")).setExternalSystemData(externalSystemDO);
            succeeded = true;
        }
        finally {
            finish(coreService, transactionContextSet, succeeded);
        }
    }

    public ExternalSystemStatusList getExternalSystemStatus(UserSessionKey sessionKey) throws InvalidSessionKeyException {
        CoreService coreService = ServiceUtil.getCoreService();
        boolean transactionContextSet = false;
        boolean succeeded = false;
        try {
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            ExternalSystemStatusList result = ((IntegrationService) ServiceManager.getService("IntegrationService")).getExternalSystemStatus();
            succeeded = true;
            return result;
        }
        finally {
            finish(coreService, transactionContextSet, succeeded);
        }
    }

    public void deleteExternalSystem(UserSessionKey sessionKey, ExternalSystemKey externalSystemKey) throws InvalidSessionKeyException {
        CoreService coreService = ServiceUtil.getCoreService();
        boolean transactionContextSet = false;
        boolean succeeded = false;
        try {
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            ((IntegrationService) ServiceManager.getService("IntegrationService")).deleteExternalSystem(externalSystemKey);
            succeeded = true;
        }
        finally {
            finish(coreService, transactionContextSet, succeeded);
        }
    }

    public long getProjectDiskUsage(UserSessionKey sessionKey, ProjectKey projectKey) throws InvalidSessionKeyException {
        CoreService coreService = ServiceUtil.getCoreService();
        boolean transactionContextSet = false;
        boolean succeeded = false;
        try {
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            long result = ((FileStorageService) ServiceManager.getService("FileStorageService")).getProjectDiskUsage(projectKey);
            succeeded = true;
            return result;
        }
        finally {
            finish(coreService, transactionContextSet, succeeded);
        }
    }

    public ProjectDO createProject(UserSessionKey sessionKey, String projectId, String projectName, String description) throws RBACPermissionDeniedException, ObjectAlreadyExistsException, BadParameterException, InvalidNameException, InvalidSessionKeyException {
        CoreService coreService = ServiceUtil.getCoreService();
        boolean transactionContextSet = false;
        boolean succeeded = false;
        try {
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            ProjectDO result = ((CoreService) ServiceManager.getService("CoreService")).createProject(projectId, projectName, description);
            succeeded = true;
            return result;
        }
        finally {
            finish(coreService, transactionContextSet, succeeded);
        }
    }

    public ProjectDO createProjectWithoutHomePage(UserSessionKey sessionKey, String projectId, String projectName, String description) throws RBACPermissionDeniedException, ObjectAlreadyExistsException, BadParameterException, InvalidNameException, InvalidSessionKeyException {
        CoreService coreService = ServiceUtil.getCoreService();
        boolean transactionContextSet = false;
        boolean succeeded = false;
        try {
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            ProjectDO result = ((CoreService) ServiceManager.getService("CoreService")).createProjectWithoutHomePage(projectId, projectName, description);
            succeeded = true;
            return result;
        }
        finally {
            finish(coreService, transactionContextSet, succeeded);
        }
    }

    public ProjectDO createProject(UserSessionKey sessionKey, ProjectKey parentKey, String projectName, String projectId, String description) throws RBACPermissionDeniedException, NoSuchObjectException, ObjectAlreadyExistsException, BadParameterException, InvalidNameException, InvalidSessionKeyException {
        CoreService coreService = ServiceUtil.getCoreService();
        boolean transactionContextSet = false;
        boolean succeeded = false;
        try {
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            ProjectDO result = ((CoreService) ServiceManager.getService("CoreService")).createProject(parentKey, projectName, projectId, description);
            succeeded = true;
            return result;
        }
        finally {
            finish(coreService, transactionContextSet, succeeded);
        }
    }

    public ProjectDO createProject(UserSessionKey sessionKey, ProjectKey parentKey, String projectId, String projectName, String description, String username) throws RBACPermissionDeniedException, NoSuchObjectException, ObjectAlreadyExistsException, BadParameterException, InvalidUsernameException, InvalidNameException, InvalidSessionKeyException {
        CoreService coreService = ServiceUtil.getCoreService();
        boolean transactionContextSet = false;
        boolean succeeded = false;
        try {
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            ProjectDO result = ((CoreService) ServiceManager.getService("CoreService")).createProject(parentKey, projectId, projectName, description, username);
            succeeded = true;
            return result;
        }
        finally {
            finish(coreService, transactionContextSet, succeeded);
        }
    }

    public ProjectRequestDO createProjectRequest(UserSessionKey sessionKey, String projectId, String projectName, String description, ProjectKey parentProjectKey) throws ObjectAlreadyExistsException, BadParameterException, RBACPermissionDeniedException, InvalidNameException, InvalidSessionKeyException {
        CoreService coreService = ServiceUtil.getCoreService();
        boolean transactionContextSet = false;
        boolean succeeded = false;
        try {
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            ProjectRequestDO result = ((CoreService) ServiceManager.getService("CoreService")).createProjectRequest(projectId, projectName, description, parentProjectKey);
            succeeded = true;
            return result;
        }
        finally {
            finish(coreService, transactionContextSet, succeeded);
        }
    }

    public ProjectRequestDO createProjectRequest(UserSessionKey sessionKey, String fldnamePrefix, String projectName, String description, ProjectKey parentProjectKey, Map templateFieldData) throws ObjectAlreadyExistsException, BadParameterException, RBACPermissionDeniedException, InvalidNameException, InvalidSessionKeyException {
        CoreService coreService = ServiceUtil.getCoreService();
        boolean transactionContextSet = false;
        boolean succeeded = false;
        try {
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            ProjectRequestDO result = ((CoreService) ServiceManager.getService("CoreService")).createProjectRequest(fldnamePrefix, projectName, description, parentProjectKey, templateFieldData);
            succeeded = true;
            return result;
        }
        finally {
            finish(coreService, transactionContextSet, succeeded);
        }
    }

    public ProjectRequestDO getProjectRequestData(UserSessionKey sessionKey, RequestKey requestKey) throws NoSuchObjectException, InvalidSessionKeyException {
        CoreService coreService = ServiceUtil.getCoreService();
        boolean transactionContextSet = false;
        boolean succeeded = false;
        try {
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            ProjectRequestDO result = ((CoreService) ServiceManager.getService("CoreService")).getProjectRequestData(requestKey);
            succeeded = true;
            return result;
        }
        finally {
            finish(coreService, transactionContextSet, succeeded);
        }
    }

    public ProjectDO approveProjectRequest(UserSessionKey sessionKey, RequestKey requestKey, String comment, ProjectKey parentProjectKey) throws NoSuchObjectException, RBACPermissionDeniedException, ObjectAlreadyExistsException, InvalidRequestStateException, BadParameterException, InvalidNameException, ApplicationTemplatingException, InvalidSessionKeyException {
        CoreService coreService = ServiceUtil.getCoreService();
        boolean transactionContextSet = false;
        boolean succeeded = false;
        try {
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            ProjectDO result = ((CoreService) ServiceManager.getService("CoreService")).approveProjectRequest(requestKey, comment, parentProjectKey);
            succeeded = true;
            return result;
        }
        finally {
            finish(coreService, transactionContextSet, succeeded);
        }
    }

    public void rejectProjectRequest(UserSessionKey sessionKey, RequestKey requestKey, String comment) throws NoSuchObjectException, RBACPermissionDeniedException, InvalidRequestStateException, InvalidSessionKeyException {
        CoreService coreService = ServiceUtil.getCoreService();
        boolean transactionContextSet = false;
        boolean succeeded = false;
        try {
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            ((CoreService) ServiceManager.getService("CoreService")).rejectProjectRequest(requestKey, comment);
            succeeded = true;
        }
        finally {
            finish(coreService, transactionContextSet, succeeded);
        }
    }

    public boolean isProjectMember(UserSessionKey sessionKey, ProjectKey projectKey, String username) throws NoSuchObjectException, InvalidUsernameException, InvalidSessionKeyException {
        CoreService coreService = ServiceUtil.getCoreService();
        boolean transactionContextSet = false;
        boolean succeeded = false;
        try {
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            boolean result = ((CoreService) ServiceManager.getService("CoreService")).isProjectMember(projectKey, username);
            succeeded = true;
            return result;
        }
        finally {
            finish(coreService, transactionContextSet, succeeded);
        }
    }

    public boolean isProjectMember(UserSessionKey sessionKey, ProjectKey projectKey, UserKey userKey) throws NoSuchObjectException, InvalidSessionKeyException {
        CoreService coreService = ServiceUtil.getCoreService();
        boolean transactionContextSet = false;
        boolean succeeded = false;
        try {
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            boolean result = ((CoreService) ServiceManager.getService("CoreService")).isProjectMember(projectKey, userKey);
            succeeded = true;
            return result;
        }
        finally {
            finish(coreService, transactionContextSet, succeeded);
        }
    }

    public void addProjectParent(UserSessionKey sessionKey, String projectId, String parentProjectId) throws SelfParentException, InvalidParentProjectException, ParentProjectPermissionDeniedException, InvalidProjectIdException, InvalidParentProjectIdException, RBACPermissionDeniedException, ChangeParentNotAllowedException, ParentRoleUsedInChildProjectsException, InvalidSessionKeyException {
        CoreService coreService = ServiceUtil.getCoreService();
        boolean transactionContextSet = false;
        boolean succeeded = false;
        try {
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            ((CoreService) ServiceManager.getService("CoreService")).addProjectParent(projectId, parentProjectId);
            succeeded = true;
        }
        finally {
            finish(coreService, transactionContextSet, succeeded);
        }
    }

    public void removeProjectParents(UserSessionKey sessionKey, String projectId) throws InvalidProjectIdException, RBACPermissionDeniedException, ParentRoleUsedInChildProjectsException, InvalidSessionKeyException {
        CoreService coreService = ServiceUtil.getCoreService();
        boolean transactionContextSet = false;
        boolean succeeded = false;
        try {
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            ((CoreService) ServiceManager.getService("CoreService")).removeProjectParents(projectId);
            succeeded = true;
        }
        finally {
            finish(coreService, transactionContextSet, succeeded);
        }
    }

    public void addProjectMember(UserSessionKey sessionKey, ProjectKey projectKey, String username) throws NoSuchObjectException, InvalidUsernameException, RBACPermissionDeniedException, InvalidSessionKeyException {
        CoreService coreService = ServiceUtil.getCoreService();
        boolean transactionContextSet = false;
        boolean succeeded = false;
        try {
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            ((CoreService) ServiceManager.getService("CoreService")).addProjectMember(projectKey, username);
            succeeded = true;
        }
        finally {
            finish(coreService, transactionContextSet, succeeded);
        }
    }

    public void removeProjectMember(UserSessionKey sessionKey, ProjectKey projectKey, String username) throws NoSuchObjectException, InvalidUsernameException, RemoveOnlyProjectAdminException, InvalidSessionKeyException {
        CoreService coreService = ServiceUtil.getCoreService();
        boolean transactionContextSet = false;
        boolean succeeded = false;
        try {
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            ((CoreService) ServiceManager.getService("CoreService")).removeProjectMember(projectKey, username);
            succeeded = true;
        }
        finally {
            finish(coreService, transactionContextSet, succeeded);
        }
    }

    public ProjectMemberList getActiveProjectMembers(UserSessionKey sessionKey, ProjectKey projectKey) throws NoSuchObjectException, InvalidSessionKeyException {
        CoreService coreService = ServiceUtil.getCoreService();
        boolean transactionContextSet = false;
        boolean succeeded = false;
        try {
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            ProjectMemberList result = ((CoreService) ServiceManager.getService("CoreService")).getActiveProjectMembers(projectKey);
            succeeded = true;
            return result;
        }
        finally {
            finish(coreService, transactionContextSet, succeeded);
        }
    }

    public ProjectMemberList getActiveProjectMembers(UserSessionKey sessionKey, ProjectKey projectKey, Filter filter) throws SearchQuerySyntaxException, NoSuchObjectException, InvalidSessionKeyException {
        CoreService coreService = ServiceUtil.getCoreService();
        boolean transactionContextSet = false;
        boolean succeeded = false;
        try {
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            ProjectMemberList result = ((CoreService) ServiceManager.getService("CoreService")).getActiveProjectMembers(projectKey, filter);
            succeeded = true;
            return result;
        }
        finally {
            finish(coreService, transactionContextSet, succeeded);
        }
    }

    public ProjectMemberList getActiveProjectMembers(UserSessionKey sessionKey, ProjectKey projectKey, Filter filter, int offset, int size) throws SearchQuerySyntaxException, NoSuchObjectException, InvalidSessionKeyException {
        CoreService coreService = ServiceUtil.getCoreService();
        boolean transactionContextSet = false;
        boolean succeeded = false;
        try {
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            ProjectMemberList result = ((CoreService) ServiceManager.getService("CoreService")).getActiveProjectMembers(projectKey, filter, offset, size);
            succeeded = true;
            return result;
        }
        finally {
            finish(coreService, transactionContextSet, succeeded);
        }
    }

    public ProjectMemberList getProjectMembers(UserSessionKey sessionKey, ProjectKey projectKey, boolean hideCollaboration) throws NoSuchObjectException, InvalidSessionKeyException {
        CoreService coreService = ServiceUtil.getCoreService();
        boolean transactionContextSet = false;
        boolean succeeded = false;
        try {
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            ProjectMemberList result = ((CoreService) ServiceManager.getService("CoreService")).getProjectMembers(projectKey, hideCollaboration);
            succeeded = true;
            return result;
        }
        finally {
            finish(coreService, transactionContextSet, succeeded);
        }
    }

    public ProjectMemberList getProjectMembers(UserSessionKey sessionKey, ProjectKey projectKey, Filter filter, boolean hideCollaboration) throws SearchQuerySyntaxException, NoSuchObjectException, InvalidSessionKeyException {
        CoreService coreService = ServiceUtil.getCoreService();
        boolean transactionContextSet = false;
        boolean succeeded = false;
        try {
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            ProjectMemberList result = ((CoreService) ServiceManager.getService("CoreService")).getProjectMembers(projectKey, filter, hideCollaboration);
            succeeded = true;
            return result;
        }
        finally {
            finish(coreService, transactionContextSet, succeeded);
        }
    }

    public UserList getProjectPosters(UserSessionKey sessionKey, ProjectKey projectKey, String[] filterByUsers) throws NoSuchObjectException, InvalidSessionKeyException {
        CoreService coreService = ServiceUtil.getCoreService();
        boolean transactionContextSet = false;
        boolean succeeded = false;
        try {
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            UserList result = ((CoreService) ServiceManager.getService("CoreService")).getProjectPosters(projectKey, filterByUsers);
            succeeded = true;
            return result;
        }
        finally {
            finish(coreService, transactionContextSet, succeeded);
        }
    }

    public GroupList getProjectGroups(UserSessionKey sessionKey, ProjectKey projectKey) throws NoSuchObjectException, InvalidSessionKeyException {
        CoreService coreService = ServiceUtil.getCoreService();
        boolean transactionContextSet = false;
        boolean succeeded = false;
        try {
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            GroupList result = ((CoreService) ServiceManager.getService("CoreService")).getProjectGroups(projectKey);
            succeeded = true;
            return result;
        }
        finally {
            finish(coreService, transactionContextSet, succeeded);
        }
    }

    public GroupList getProjectGroups(UserSessionKey sessionKey, ProjectKey projectKey, boolean hideCollaboration) throws NoSuchObjectException, InvalidSessionKeyException {
        CoreService coreService = ServiceUtil.getCoreService();
        boolean transactionContextSet = false;
        boolean succeeded = false;
        try {
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            GroupList result = ((CoreService) ServiceManager.getService("CoreService")).getProjectGroups(projectKey, hideCollaboration);
            succeeded = true;
            return result;
        }
        finally {
            finish(coreService, transactionContextSet, succeeded);
        }
    }

    public GroupList getProjectGroups(UserSessionKey sessionKey, ProjectKey projectKey, Filter filter) throws NoSuchObjectException, SearchQuerySyntaxException, InvalidSessionKeyException {
        CoreService coreService = ServiceUtil.getCoreService();
        boolean transactionContextSet = false;
        boolean succeeded = false;
        try {
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            GroupList result = ((CoreService) ServiceManager.getService("CoreService")).getProjectGroups(projectKey, filter);
            succeeded = true;
            return result;
        }
        finally {
            finish(coreService, transactionContextSet, succeeded);
        }
    }

    public UserList getProjectMembersAndAssignedMembers(UserSessionKey sessionKey, FolderKey folderKey, boolean includeAdmins) throws NoSuchObjectException, InvalidSessionKeyException {
        CoreService coreService = ServiceUtil.getCoreService();
        boolean transactionContextSet = false;
        boolean succeeded = false;
        try {
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            UserList result = ((CoreService) ServiceManager.getService("CoreService")).getProjectMembersAndAssignedMembers(folderKey, includeAdmins);
            succeeded = true;
            return result;
        }
        finally {
            finish(coreService, transactionContextSet, succeeded);
        }
    }

    public ProjectMemberList getProjectMembersAndItemCreators(UserSessionKey sessionKey, FolderKey folderKey, boolean includeProjectAdmins) throws NoSuchObjectException, InvalidSessionKeyException {
        CoreService coreService = ServiceUtil.getCoreService();
        boolean transactionContextSet = false;
        boolean succeeded = false;
        try {
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            ProjectMemberList result = ((CoreService) ServiceManager.getService("CoreService")).getProjectMembersAndItemCreators(folderKey, includeProjectAdmins);
            succeeded = true;
            return result;
        }
        finally {
            finish(coreService, transactionContextSet, succeeded);
        }
    }

    public VersionInformationList getVersionInformationList(UserSessionKey sessionKey, FolderKey folderKey) throws NoSuchObjectException, InvalidSessionKeyException {
        CoreService coreService = ServiceUtil.getCoreService();
        boolean transactionContextSet = false;
        boolean succeeded = false;
        try {
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            VersionInformationList result = ((CoreService) ServiceManager.getService("CoreService")).getVersionInformationList(folderKey);
            succeeded = true;
            return result;
        }
        finally {
            finish(coreService, transactionContextSet, succeeded);
        }
    }

    public ProjectMemberList getProjectMembersAndItemEditors(UserSessionKey sessionKey, FolderKey folderKey, boolean includeProjectAdmins) throws NoSuchObjectException, InvalidSessionKeyException {
        CoreService coreService = ServiceUtil.getCoreService();
        boolean transactionContextSet = false;
        boolean succeeded = false;
        try {
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            ProjectMemberList result = ((CoreService) ServiceManager.getService("CoreService")).getProjectMembersAndItemEditors(folderKey, includeProjectAdmins);
            succeeded = true;
            return result;
        }
        finally {
            finish(coreService, transactionContextSet, succeeded);
        }
    }

    public ProjectMemberList getProjectMembersAndFolderCreators(UserSessionKey sessionKey, FolderKey folderKey, boolean includeProjectAdmins) throws NoSuchObjectException, InvalidSessionKeyException {
        CoreService coreService = ServiceUtil.getCoreService();
        boolean transactionContextSet = false;
        boolean succeeded = false;
        try {
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            ProjectMemberList result = ((CoreService) ServiceManager.getService("CoreService")).getProjectMembersAndFolderCreators(folderKey, includeProjectAdmins);
            succeeded = true;
            return result;
        }
        finally {
            finish(coreService, transactionContextSet, succeeded);
        }
    }

    public ProjectList getUserProjects(UserSessionKey sessionKey, String username) throws InvalidUsernameException, InvalidSessionKeyException {
        CoreService coreService = ServiceUtil.getCoreService();
        boolean transactionContextSet = false;
        boolean succeeded = false;
        try {
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            ProjectList result = ((CoreService) ServiceManager.getService("CoreService")).getUserProjects(username);
            succeeded = true;
            return result;
        }
        finally {
            finish(coreService, transactionContextSet, succeeded);
        }
    }

    public ProjectList getUserProjects(UserSessionKey sessionKey, String username, boolean hideCollaboration) throws InvalidUsernameException, InvalidSessionKeyException {
        CoreService coreService = ServiceUtil.getCoreService();
        boolean transactionContextSet = false;
        boolean succeeded = false;
        try {
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            ProjectList result = ((CoreService) ServiceManager.getService("CoreService")).getUserProjects(username, hideCollaboration);
            succeeded = true;
            return result;
        }
        finally {
            finish(coreService, transactionContextSet, succeeded);
        }
    }

    public ProjectList getUserProjects(UserSessionKey sessionKey, String username, boolean hideCollaboration, boolean listTemplates) throws InvalidUsernameException, InvalidSessionKeyException {
        CoreService coreService = ServiceUtil.getCoreService();
        boolean transactionContextSet = false;
        boolean succeeded = false;
        try {
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            ProjectList result = ((CoreService) ServiceManager.getService("CoreService")).getUserProjects(username, hideCollaboration, listTemplates);
            succeeded = true;
            return result;
        }
        finally {
            finish(coreService, transactionContextSet, succeeded);
        }
    }

    public ProjectList getProjectsForUser(UserSessionKey sessionKey, String username) throws InvalidUsernameException, InvalidSessionKeyException {
        CoreService coreService = ServiceUtil.getCoreService();
        boolean transactionContextSet = false;
        boolean succeeded = false;
        try {
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            ProjectList result = ((CoreService) ServiceManager.getService("CoreService")).getProjectsForUser(username);
            succeeded = true;
            return result;
        }
        finally {
            finish(coreService, transactionContextSet, succeeded);
        }
    }

    public ProjectList getProjectsForUser(UserSessionKey sessionKey, String username, boolean hideCollaboration) throws InvalidUsernameException, InvalidSessionKeyException {
        CoreService coreService = ServiceUtil.getCoreService();
        boolean transactionContextSet = false;
        boolean succeeded = false;
        try {
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            ProjectList result = ((CoreService) ServiceManager.getService("CoreService")).getProjectsForUser(username, hideCollaboration);
            succeeded = true;
            return result;
        }
        finally {
            finish(coreService, transactionContextSet, succeeded);
        }
    }

    public ProjectKey getProjectKey(UserSessionKey sessionKey, ProjectPath projectPath) throws InvalidSessionKeyException {
        CoreService coreService = ServiceUtil.getCoreService();
        boolean transactionContextSet = false;
        boolean succeeded = false;
        try {
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            ProjectKey result = ((CoreService) ServiceManager.getService("CoreService")).getProjectKey(projectPath);
            succeeded = true;
            return result;
        }
        finally {
            finish(coreService, transactionContextSet, succeeded);
        }
    }

    public ProjectPath getProjectPath(UserSessionKey sessionKey, ProjectKey projectKey) throws NoSuchObjectException, InvalidSessionKeyException {
        CoreService coreService = ServiceUtil.getCoreService();
        boolean transactionContextSet = false;
        boolean succeeded = false;
        try {
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            ProjectPath result = ((CoreService) ServiceManager.getService("CoreService")).getProjectPath(projectKey);
            succeeded = true;
            return result;
        }
        finally {
            finish(coreService, transactionContextSet, succeeded);
        }
    }

    public ProjectDO getProjectData(UserSessionKey sessionKey, ProjectKey projectKey) throws NoSuchObjectException, InvalidSessionKeyException {
        CoreService coreService = ServiceUtil.getCoreService();
        boolean transactionContextSet = false;
        boolean succeeded = false;
        try {
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            ProjectDO result = ((CoreService) ServiceManager.getService("CoreService")).getProjectData(projectKey);
            succeeded = true;
            return result;
        }
        finally {
            finish(coreService, transactionContextSet, succeeded);
        }
    }

    public ProjectDO getProjectData(UserSessionKey sessionKey, ProjectKey projectKey, boolean shortProject, boolean skipCache) throws NoSuchObjectException, InvalidSessionKeyException {
        CoreService coreService = ServiceUtil.getCoreService();
        boolean transactionContextSet = false;
        boolean succeeded = false;
        try {
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            ProjectDO result = ((CoreService) ServiceManager.getService("CoreService")).getProjectData(projectKey, shortProject, skipCache);
            succeeded = true;
            return result;
        }
        finally {
            finish(coreService, transactionContextSet, succeeded);
        }
    }

    public ProjectList getDetailedSubprojectList(UserSessionKey sessionKey, ProjectKey projectKey, Filter filter) throws SearchQuerySyntaxException, RBACPermissionDeniedException, NoSuchObjectException, InvalidSessionKeyException {
        CoreService coreService = ServiceUtil.getCoreService();
        boolean transactionContextSet = false;
        boolean succeeded = false;
        try {
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            ProjectList result = ((CoreService) ServiceManager.getService("CoreService")).getDetailedSubprojectList(projectKey, filter);
            succeeded = true;
            return result;
        }
        finally {
            finish(coreService, transactionContextSet, succeeded);
        }
    }

    public int getSubprojectCount(UserSessionKey sessionKey, ProjectKey projectKey) throws NoSuchObjectException, InvalidSessionKeyException {
        CoreService coreService = ServiceUtil.getCoreService();
        boolean transactionContextSet = false;
        boolean succeeded = false;
        try {
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            int result = ((CoreService) ServiceManager.getService("CoreService")).getSubprojectCount(projectKey);
            succeeded = true;
            return result;
        }
        finally {
            finish(coreService, transactionContextSet, succeeded);
        }
    }

    public ProjectList getAllDescendants(UserSessionKey sessionKey, ProjectKey projectKey) throws NoSuchObjectException, InvalidSessionKeyException {
        CoreService coreService = ServiceUtil.getCoreService();
        boolean transactionContextSet = false;
        boolean succeeded = false;
        try {
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            ProjectList result = ((CoreService) ServiceManager.getService("CoreService")).getAllDescendants(projectKey);
            succeeded = true;
            return result;
        }
        finally {
            finish(coreService, transactionContextSet, succeeded);
        }
    }

    public List getAllAncestors(UserSessionKey sessionKey, ProjectKey projectKey) throws NoSuchObjectException, InvalidSessionKeyException {
        CoreService coreService = ServiceUtil.getCoreService();
        boolean transactionContextSet = false;
        boolean succeeded = false;
        try {
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            List result = ((CoreService) ServiceManager.getService("CoreService")).getAllAncestors(projectKey);
            succeeded = true;
            return result;
        }
        finally {
            finish(coreService, transactionContextSet, succeeded);
        }
    }

    public ProjectList getSubprojectList(UserSessionKey sessionKey, ProjectKey projectKey) throws NoSuchObjectException, RBACPermissionDeniedException, InvalidSessionKeyException {
        CoreService coreService = ServiceUtil.getCoreService();
        boolean transactionContextSet = false;
        boolean succeeded = false;
        try {
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            ProjectList result = ((CoreService) ServiceManager.getService("CoreService")).getSubprojectList(projectKey);
            succeeded = true;
            return result;
        }
        finally {
            finish(coreService, transactionContextSet, succeeded);
        }
    }

    public ProjectList getSubprojectList(UserSessionKey sessionKey, ProjectKey projectKey, boolean hideCollaboration) throws NoSuchObjectException, RBACPermissionDeniedException, InvalidSessionKeyException {
        CoreService coreService = ServiceUtil.getCoreService();
        boolean transactionContextSet = false;
        boolean succeeded = false;
        try {
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            ProjectList result = ((CoreService) ServiceManager.getService("CoreService")).getSubprojectList(projectKey, hideCollaboration);
            succeeded = true;
            return result;
        }
        finally {
            finish(coreService, transactionContextSet, succeeded);
        }
    }

    public ProjectList getSubprojectList(UserSessionKey sessionKey, ProjectKey projectKey, int depth) throws NoSuchObjectException, RBACPermissionDeniedException, InvalidSessionKeyException {
        CoreService coreService = ServiceUtil.getCoreService();
        boolean transactionContextSet = false;
        boolean succeeded = false;
        try {
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            ProjectList result = ((CoreService) ServiceManager.getService("CoreService")).getSubprojectList(projectKey, depth);
            succeeded = true;
            return result;
        }
        finally {
            finish(coreService, transactionContextSet, succeeded);
        }
    }

    public void setProjectData(UserSessionKey sessionKey, ProjectDO projectData) throws VersionMismatchException, NoSuchObjectException, InvalidSessionKeyException {
        CoreService coreService = ServiceUtil.getCoreService();
        boolean transactionContextSet = false;
        boolean succeeded = false;
        try {
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            ((CoreService) ServiceManager.getService("CoreService")).setProjectData(projectData);
            succeeded = true;
        }
        finally {
            finish(coreService, transactionContextSet, succeeded);
        }
    }

    public MostActiveProjectList listMostActiveProjects(UserSessionKey sessionKey, int daysBack) throws InvalidSessionKeyException {
        CoreService coreService = ServiceUtil.getCoreService();
        boolean transactionContextSet = false;
        boolean succeeded = false;
        try {
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            MostActiveProjectList result = ((CoreService) ServiceManager.getService("CoreService")).listMostActiveProjects(daysBack);
            succeeded = true;
            return result;
        }
        finally {
            finish(coreService, transactionContextSet, succeeded);
        }
    }

    public MostActiveProjectList listMostActiveProjects(UserSessionKey sessionKey) throws InvalidSessionKeyException {
        CoreService coreService = ServiceUtil.getCoreService();
        boolean transactionContextSet = false;
        boolean succeeded = false;
        try {
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            MostActiveProjectList result = ((CoreService) ServiceManager.getService("CoreService")).listMostActiveProjects();
            succeeded = true;
            return result;
        }
        finally {
            finish(coreService, transactionContextSet, succeeded);
        }
    }

    public Map getProjectLastActivityMap(UserSessionKey sessionKey) throws InvalidSessionKeyException {
        CoreService coreService = ServiceUtil.getCoreService();
        boolean transactionContextSet = false;
        boolean succeeded = false;
        try {
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            Map result = ((CoreService) ServiceManager.getService("CoreService")).getProjectLastActivityMap();
            succeeded = true;
            return result;
        }
        finally {
            finish(coreService, transactionContextSet, succeeded);
        }
    }

    public void deleteProjectAndContainedItemsSynchronously(UserSessionKey sessionKey, ProjectKey projectKey, boolean parentRoleFound) throws NoSuchObjectException, ParentRoleUsedInChildProjectsException, ChildProjectsFoundException, InvalidSessionKeyException {
        CoreService coreService = ServiceUtil.getCoreService();
        boolean transactionContextSet = false;
        boolean succeeded = false;
        try {
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            ((CoreService) ServiceManager.getService("CoreService")).deleteProjectAndContainedItemsSynchronously(projectKey, parentRoleFound);
            succeeded = true;
        }
        finally {
            finish(coreService, transactionContextSet, succeeded);
        }
    }

    public void deleteProject(UserSessionKey sessionKey, ProjectKey projectKey) throws NoSuchObjectException, ParentRoleUsedInChildProjectsException, ChildProjectsFoundException, InvalidSessionKeyException {
        CoreService coreService = ServiceUtil.getCoreService();
        boolean transactionContextSet = false;
        boolean succeeded = false;
        try {
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            ((CoreService) ServiceManager.getService("CoreService")).deleteProject(projectKey);
            succeeded = true;
        }
        finally {
            finish(coreService, transactionContextSet, succeeded);
        }
    }

    public void deleteProject(UserSessionKey sessionKey, ProjectKey projectKey, boolean forceDelete) throws NoSuchObjectException, ParentRoleUsedInChildProjectsException, ChildProjectsFoundException, InvalidSessionKeyException {
        CoreService coreService = ServiceUtil.getCoreService();
        boolean transactionContextSet = false;
        boolean succeeded = false;
        try {
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            ((CoreService) ServiceManager.getService("CoreService")).deleteProject(projectKey, forceDelete);
            succeeded = true;
        }
        finally {
            finish(coreService, transactionContextSet, succeeded);
        }
    }

    public void deleteProject(UserSessionKey sessionKey, ProjectKey projectKey, boolean forceDelete, boolean parentRoleFound) throws NoSuchObjectException, ParentRoleUsedInChildProjectsException, ChildProjectsFoundException, InvalidSessionKeyException {
        CoreService coreService = ServiceUtil.getCoreService();
        boolean transactionContextSet = false;
        boolean succeeded = false;
        try {
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            ((CoreService) ServiceManager.getService("CoreService")).deleteProject(projectKey, forceDelete, parentRoleFound);
            succeeded = true;
        }
        finally {
            finish(coreService, transactionContextSet, succeeded);
        }
    }

    public FolderKey getFolderKey(UserSessionKey sessionKey, FolderPath folderPath) throws InvalidSessionKeyException {
        CoreService coreService = ServiceUtil.getCoreService();
        boolean transactionContextSet = false;
        boolean succeeded = false;
        try {
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            FolderKey result = ((CoreService) ServiceManager.getService("CoreService")).getFolderKey(folderPath);
            succeeded = true;
            return result;
        }
        finally {
            finish(coreService, transactionContextSet, succeeded);
        }
    }

    public FolderKey getExistingFolderKey(UserSessionKey sessionKey, FolderPath folderPath) throws NoSuchObjectException, InvalidSessionKeyException {
        CoreService coreService = ServiceUtil.getCoreService();
        boolean transactionContextSet = false;
        boolean succeeded = false;
        try {
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            FolderKey result = ((CoreService) ServiceManager.getService("CoreService")).getExistingFolderKey(folderPath);
            succeeded = true;
            return result;
        }
        finally {
            finish(coreService, transactionContextSet, succeeded);
        }
    }

    public FolderKey getFolderKey(UserSessionKey sessionKey, String pathId) throws NoSuchObjectException, InvalidSessionKeyException {
        CoreService coreService = ServiceUtil.getCoreService();
        boolean transactionContextSet = false;
        boolean succeeded = false;
        try {
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            FolderKey result = ((CoreService) ServiceManager.getService("CoreService")).getFolderKey(pathId);
            succeeded = true;
            return result;
        }
        finally {
            finish(coreService, transactionContextSet, succeeded);
        }
    }

    public FolderPath getFolderPath(UserSessionKey sessionKey, FolderKey folderKey) throws NoSuchObjectException, InvalidSessionKeyException {
        CoreService coreService = ServiceUtil.getCoreService();
        boolean transactionContextSet = false;
        boolean succeeded = false;
        try {
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            FolderPath result = ((CoreService) ServiceManager.getService("CoreService")).getFolderPath(folderKey);
            succeeded = true;
            return result;
        }
        finally {
            finish(coreService, transactionContextSet, succeeded);
        }
    }

    public FolderDO getFolderData(UserSessionKey sessionKey, FolderKey folderKey) throws NoSuchObjectException, InvalidSessionKeyException {
        CoreService coreService = ServiceUtil.getCoreService();
        boolean transactionContextSet = false;
        boolean succeeded = false;
        try {
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            FolderDO result = ((CoreService) ServiceManager.getService("CoreService")).getFolderData(folderKey);
            succeeded = true;
            return result;
        }
        finally {
            finish(coreService, transactionContextSet, succeeded);
        }
    }

    public FolderDO getFolderData(UserSessionKey sessionKey, FolderKey folderKey, boolean forUpdate) throws NoSuchObjectException, InvalidSessionKeyException {
        CoreService coreService = ServiceUtil.getCoreService();
        boolean transactionContextSet = false;
        boolean succeeded = false;
        try {
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            FolderDO result = ((CoreService) ServiceManager.getService("CoreService")).getFolderData(folderKey, forUpdate);
            succeeded = true;
            return result;
        }
        finally {
            finish(coreService, transactionContextSet, succeeded);
        }
    }

    public String makeUniqueFolderName(UserSessionKey sessionKey, FolderKey parentFolderKey, String initialFolderName) throws ObjectAlreadyExistsException, NoSuchObjectException, InvalidSessionKeyException {
        CoreService coreService = ServiceUtil.getCoreService();
        boolean transactionContextSet = false;
        boolean succeeded = false;
        try {
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            String result = ((CoreService) ServiceManager.getService("CoreService")).makeUniqueFolderName(parentFolderKey, initialFolderName);
            succeeded = true;
            return result;
        }
        finally {
            finish(coreService, transactionContextSet, succeeded);
        }
    }

    public void setFolderData(UserSessionKey sessionKey, FolderDO folderData) throws VersionMismatchException, NoSuchObjectException, InvalidSessionKeyException {
        CoreService coreService = ServiceUtil.getCoreService();
        boolean transactionContextSet = false;
        boolean succeeded = false;
        try {
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            ((CoreService) ServiceManager.getService("CoreService")).setFolderData(folderData);
            succeeded = true;
        }
        finally {
            finish(coreService, transactionContextSet, succeeded);
        }
    }

    public ItemKey getItemKey(UserSessionKey sessionKey, ItemPath itemPath) throws InvalidSessionKeyException {
        CoreService coreService = ServiceUtil.getCoreService();
        boolean transactionContextSet = false;
        boolean succeeded = false;
        try {
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            ItemKey result = ((CoreService) ServiceManager.getService("CoreService")).getItemKey(itemPath);
            succeeded = true;
            return result;
        }
        finally {
            finish(coreService, transactionContextSet, succeeded);
        }
    }

    public ItemDO getItemData(UserSessionKey sessionKey, ItemKey itemKey) throws NoSuchObjectException, InvalidSessionKeyException {
        CoreService coreService = ServiceUtil.getCoreService();
        boolean transactionContextSet = false;
        boolean succeeded = false;
        try {
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            ItemDO result = ((CoreService) ServiceManager.getService("CoreService")).getItemData(itemKey);
            succeeded = true;
            return result;
        }
        finally {
            finish(coreService, transactionContextSet, succeeded);
        }
    }

    public ItemDO getItemData(UserSessionKey sessionKey, ItemKey itemKey, boolean shallow) throws NoSuchObjectException, InvalidSessionKeyException {
        CoreService coreService = ServiceUtil.getCoreService();
        boolean transactionContextSet = false;
        boolean succeeded = false;
        try {
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            ItemDO result = ((CoreService) ServiceManager.getService("CoreService")).getItemData(itemKey, shallow);
            succeeded = true;
            return result;
        }
        finally {
            finish(coreService, transactionContextSet, succeeded);
        }
    }

    public ItemPath getItemPath(UserSessionKey sessionKey, ItemKey itemKey) throws NoSuchObjectException, InvalidSessionKeyException {
        CoreService coreService = ServiceUtil.getCoreService();
        boolean transactionContextSet = false;
        boolean succeeded = false;
        try {
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            ItemPath result = ((CoreService) ServiceManager.getService("CoreService")).getItemPath(itemKey);
            succeeded = true;
            return result;
        }
        finally {
            finish(coreService, transactionContextSet, succeeded);
        }
    }

    public FolderList listFolders(UserSessionKey sessionKey, FolderKey folderKey, boolean recursive) throws NoSuchObjectException, InvalidSessionKeyException {
        CoreService coreService = ServiceUtil.getCoreService();
        boolean transactionContextSet = false;
        boolean succeeded = false;
        try {
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            FolderList result = ((CoreService) ServiceManager.getService("CoreService")).listFolders(folderKey, recursive);
            succeeded = true;
            return result;
        }
        finally {
            finish(coreService, transactionContextSet, succeeded);
        }
    }

    public String[] getDecendentFolderIds(UserSessionKey sessionKey, FolderPath folderPath) throws NoSuchObjectException, InvalidSessionKeyException {
        CoreService coreService = ServiceUtil.getCoreService();
        boolean transactionContextSet = false;
        boolean succeeded = false;
        try {
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            String[] result = ((CoreService) ServiceManager.getService("CoreService")).getDecendentFolderIds(folderPath);
            succeeded = true;
            return result;
        }
        finally {
            finish(coreService, transactionContextSet, succeeded);
        }
    }

    public ProjectList getProjectList(UserSessionKey sessionKey, Filter filter) throws SearchQuerySyntaxException, InvalidSessionKeyException {
        CoreService coreService = ServiceUtil.getCoreService();
        boolean transactionContextSet = false;
        boolean succeeded = false;
        try {
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            ProjectList result = ((CoreService) ServiceManager.getService("CoreService")).getProjectList(filter);
            succeeded = true;
            return result;
        }
        finally {
            finish(coreService, transactionContextSet, succeeded);
        }
    }

    public ProjectList getProjectList(UserSessionKey sessionKey, Filter filter, boolean includeDisabled) throws SearchQuerySyntaxException, InvalidSessionKeyException {
        CoreService coreService = ServiceUtil.getCoreService();
        boolean transactionContextSet = false;
        boolean succeeded = false;
        try {
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            ProjectList result = ((CoreService) ServiceManager.getService("CoreService")).getProjectList(filter, includeDisabled);
            succeeded = true;
            return result;
        }
        finally {
            finish(coreService, transactionContextSet, succeeded);
        }
    }

    public ProjectList getNoDetailProjectList(UserSessionKey sessionKey, Filter filter) throws SearchQuerySyntaxException, InvalidSessionKeyException {
        CoreService coreService = ServiceUtil.getCoreService();
        boolean transactionContextSet = false;
        boolean succeeded = false;
        try {
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            ProjectList result = ((CoreService) ServiceManager.getService("CoreService")).getNoDetailProjectList(filter);
            succeeded = true;
            return result;
        }
        finally {
            finish(coreService, transactionContextSet, succeeded);
        }
    }

    public DetailedProjectList getDetailedProjectList(UserSessionKey sessionKey, Filter filter, boolean includeDisabled) throws SearchQuerySyntaxException, InvalidSessionKeyException {
        CoreService coreService = ServiceUtil.getCoreService();
        boolean transactionContextSet = false;
        boolean succeeded = false;
        try {
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            DetailedProjectList result = ((CoreService) ServiceManager.getService("CoreService")).getDetailedProjectList(filter, includeDisabled);
            succeeded = true;
            return result;
        }
        finally {
            finish(coreService, transactionContextSet, succeeded);
        }
    }

    public ProjectAdminsInfo getProjectAdmins(UserSessionKey sessionKey, List projects) throws InvalidSessionKeyException {
        CoreService coreService = ServiceUtil.getCoreService();
        boolean transactionContextSet = false;
        boolean succeeded = false;
        try {
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            ProjectAdminsInfo result = ((CoreService) ServiceManager.getService("CoreService")).getProjectAdmins(projects);
            succeeded = true;
            return result;
        }
        finally {
            finish(coreService, transactionContextSet, succeeded);
        }
    }

    public ProjectList getProjectsForOperation(UserSessionKey sessionKey, String username, Operation operation, String prefix) throws InvalidUsernameException, InvalidSessionKeyException {
        CoreService coreService = ServiceUtil.getCoreService();
        boolean transactionContextSet = false;
        boolean succeeded = false;
        try {
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            ProjectList result = ((CoreService) ServiceManager.getService("CoreService")).getProjectsForOperation(username, operation, prefix);
            succeeded = true;
            return result;
        }
        finally {
            finish(coreService, transactionContextSet, succeeded);
        }
    }

    public UserList getProjectMembersAndAdmins(UserSessionKey sessionKey, ProjectKey projectKey) throws NoSuchObjectException, InvalidSessionKeyException {
        CoreService coreService = ServiceUtil.getCoreService();
        boolean transactionContextSet = false;
        boolean succeeded = false;
        try {
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            UserList result = ((CoreService) ServiceManager.getService("CoreService")).getProjectMembersAndAdmins(projectKey);
            succeeded = true;
            return result;
        }
        finally {
            finish(coreService, transactionContextSet, succeeded);
        }
    }

    public ExtraDetailedProjectList getExtraDetailedProjectList(UserSessionKey sessionKey, FolderPath catFolder, FolderPath[] versionFolders, Filter filter, PostProcessorFilter projectFilter) throws SearchQuerySyntaxException, NoSuchObjectException, InvalidSessionKeyException {
        CoreService coreService = ServiceUtil.getCoreService();
        boolean transactionContextSet = false;
        boolean succeeded = false;
        try {
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            ExtraDetailedProjectList result = ((CoreService) ServiceManager.getService("CoreService")).getExtraDetailedProjectList(catFolder, versionFolders, filter, projectFilter);
            succeeded = true;
            return result;
        }
        finally {
            finish(coreService, transactionContextSet, succeeded);
        }
    }

    public ExtraDetailedProjectList searchProjectsAndCategories(UserSessionKey sessionKey, Filter projectFilter, Filter categoryFilter) throws SearchQuerySyntaxException, NoSuchObjectException, InvalidSessionKeyException {
        CoreService coreService = ServiceUtil.getCoreService();
        boolean transactionContextSet = false;
        boolean succeeded = false;
        try {
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            ExtraDetailedProjectList result = ((CoreService) ServiceManager.getService("CoreService")).searchProjectsAndCategories(projectFilter, categoryFilter);
            succeeded = true;
            return result;
        }
        finally {
            finish(coreService, transactionContextSet, succeeded);
        }
    }

    public ProjectRequestList listProjectRequests(UserSessionKey sessionKey) throws InvalidSessionKeyException {
        CoreService coreService = ServiceUtil.getCoreService();
        boolean transactionContextSet = false;
        boolean succeeded = false;
        try {
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            ProjectRequestList result = ((CoreService) ServiceManager.getService("CoreService")).listProjectRequests();
            succeeded = true;
            return result;
        }
        finally {
            finish(coreService, transactionContextSet, succeeded);
        }
    }

    public int getPendingProjectRequestsCount(UserSessionKey sessionKey) throws InvalidSessionKeyException {
        CoreService coreService = ServiceUtil.getCoreService();
        boolean transactionContextSet = false;
        boolean succeeded = false;
        try {
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            int result = ((CoreService) ServiceManager.getService("CoreService")).getPendingProjectRequestsCount();
            succeeded = true;
            return result;
        }
        finally {
            finish(coreService, transactionContextSet, succeeded);
        }
    }

    public void enableAllApplications(UserSessionKey sessionKey, ProjectKey projectKey) throws NoSuchObjectException, InvalidSessionKeyException {
        CoreService coreService = ServiceUtil.getCoreService();
        boolean transactionContextSet = false;
        boolean succeeded = false;
        try {
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            ((CoreService) ServiceManager.getService("CoreService")).enableAllApplications(projectKey);
            succeeded = true;
        }
        finally {
            finish(coreService, transactionContextSet, succeeded);
        }
    }

    public void requestProjectMembershipAdd(UserSessionKey sessionKey, ProjectKey projectKey, String targetUser, String note) throws InvalidUsernameException, InvalidSessionKeyException {
        CoreService coreService = ServiceUtil.getCoreService();
        boolean transactionContextSet = false;
        boolean succeeded = false;
        try {
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            ((CoreService) ServiceManager.getService("CoreService")).requestProjectMembershipAdd(projectKey, targetUser, note);
            succeeded = true;
        }
        finally {
            finish(coreService, transactionContextSet, succeeded);
        }
    }

    public void requestProjectMembershipRemove(UserSessionKey sessionKey, ProjectKey projectKey, String targetUser, String note) throws InvalidUsernameException, InvalidSessionKeyException {
        CoreService coreService = ServiceUtil.getCoreService();
        boolean transactionContextSet = false;
        boolean succeeded = false;
        try {
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            ((CoreService) ServiceManager.getService("CoreService")).requestProjectMembershipRemove(projectKey, targetUser, note);
            succeeded = true;
        }
        finally {
            finish(coreService, transactionContextSet, succeeded);
        }
    }

    public boolean isUserPendingProjectAddRequest(UserSessionKey sessionKey, ProjectKey projectKey, String targetUser) throws InvalidUsernameException, NoSuchObjectException, InvalidSessionKeyException {
        CoreService coreService = ServiceUtil.getCoreService();
        boolean transactionContextSet = false;
        boolean succeeded = false;
        try {
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            boolean result = ((CoreService) ServiceManager.getService("CoreService")).isUserPendingProjectAddRequest(projectKey, targetUser);
            succeeded = true;
            return result;
        }
        finally {
            finish(coreService, transactionContextSet, succeeded);
        }
    }

    public boolean isUserPendingProjectRemoveRequest(UserSessionKey sessionKey, ProjectKey projectKey, String targetUser) throws InvalidUsernameException, NoSuchObjectException, InvalidSessionKeyException {
        CoreService coreService = ServiceUtil.getCoreService();
        boolean transactionContextSet = false;
        boolean succeeded = false;
        try {
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            boolean result = ((CoreService) ServiceManager.getService("CoreService")).isUserPendingProjectRemoveRequest(projectKey, targetUser);
            succeeded = true;
            return result;
        }
        finally {
            finish(coreService, transactionContextSet, succeeded);
        }
    }

    public ProjectMembershipRequestList listPendingProjectMembershipAddRequests(UserSessionKey sessionKey, ProjectKey projectKey, Filter filter, int requestStatus) throws RBACPermissionDeniedException, SearchQuerySyntaxException, NoSuchObjectException, InvalidSessionKeyException {
        CoreService coreService = ServiceUtil.getCoreService();
        boolean transactionContextSet = false;
        boolean succeeded = false;
        try {
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            ProjectMembershipRequestList result = ((CoreService) ServiceManager.getService("CoreService")).listPendingProjectMembershipAddRequests(projectKey, filter, requestStatus);
            succeeded = true;
            return result;
        }
        finally {
            finish(coreService, transactionContextSet, succeeded);
        }
    }

    public ProjectMembershipRequestList listPendingProjectMembershipRemoveRequests(UserSessionKey sessionKey, ProjectKey projectKey, Filter filter, int requestStatus) throws RBACPermissionDeniedException, SearchQuerySyntaxException, NoSuchObjectException, InvalidSessionKeyException {
        CoreService coreService = ServiceUtil.getCoreService();
        boolean transactionContextSet = false;
        boolean succeeded = false;
        try {
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            ProjectMembershipRequestList result = ((CoreService) ServiceManager.getService("CoreService")).listPendingProjectMembershipRemoveRequests(projectKey, filter, requestStatus);
            succeeded = true;
            return result;
        }
        finally {
            finish(coreService, transactionContextSet, succeeded);
        }
    }

    public int getProjectMembershipAddRequestsCount(UserSessionKey sessionKey, ProjectKey projectKey, Filter filter, boolean includePreviousRequests) throws SearchQuerySyntaxException, RBACPermissionDeniedException, NoSuchObjectException, InvalidSessionKeyException {
        CoreService coreService = ServiceUtil.getCoreService();
        boolean transactionContextSet = false;
        boolean succeeded = false;
        try {
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            int result = ((CoreService) ServiceManager.getService("CoreService")).getProjectMembershipAddRequestsCount(projectKey, filter, includePreviousRequests);
            succeeded = true;
            return result;
        }
        finally {
            finish(coreService, transactionContextSet, succeeded);
        }
    }

    public int getProjectMembershipRemoveRequestsCount(UserSessionKey sessionKey, ProjectKey projectKey, Filter filter, boolean includePreviousRequests) throws SearchQuerySyntaxException, RBACPermissionDeniedException, NoSuchObjectException, InvalidSessionKeyException {
        CoreService coreService = ServiceUtil.getCoreService();
        boolean transactionContextSet = false;
        boolean succeeded = false;
        try {
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            int result = ((CoreService) ServiceManager.getService("CoreService")).getProjectMembershipRemoveRequestsCount(projectKey, filter, includePreviousRequests);
            succeeded = true;
            return result;
        }
        finally {
            finish(coreService, transactionContextSet, succeeded);
        }
    }

    public void approveProjectMembershipRequest(UserSessionKey sessionKey, ProjectKey projectKey, String targetUser, String note) throws InvalidUsernameException, NoSuchObjectException, InvalidSessionKeyException {
        CoreService coreService = ServiceUtil.getCoreService();
        boolean transactionContextSet = false;
        boolean succeeded = false;
        try {
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            ((CoreService) ServiceManager.getService("CoreService")).approveProjectMembershipRequest(projectKey, targetUser, note);
            succeeded = true;
        }
        finally {
            finish(coreService, transactionContextSet, succeeded);
        }
    }

    public void rejectProjectMembershipRequest(UserSessionKey sessionKey, ProjectKey projectKey, String targetUser, String note) throws InvalidUsernameException, NoSuchObjectException, InvalidSessionKeyException {
        CoreService coreService = ServiceUtil.getCoreService();
        boolean transactionContextSet = false;
        boolean succeeded = false;
        try {
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            ((CoreService) ServiceManager.getService("CoreService")).rejectProjectMembershipRequest(projectKey, targetUser, note);
            succeeded = true;
        }
        finally {
            finish(coreService, transactionContextSet, succeeded);
        }
    }

    public void clearFinishedTransactionLocks(UserSessionKey sessionKey) throws InvalidSessionKeyException {
        CoreService coreService = ServiceUtil.getCoreService();
        boolean transactionContextSet = false;
        boolean succeeded = false;
        try {
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            ((CoreService) ServiceManager.getService("CoreService")).clearFinishedTransactionLocks();
            succeeded = true;
        }
        finally {
            finish(coreService, transactionContextSet, succeeded);
        }
    }

    public ObjectKey getObjectKey(UserSessionKey sessionKey, Path path) throws InvalidSessionKeyException {
        CoreService coreService = ServiceUtil.getCoreService();
        boolean transactionContextSet = false;
        boolean succeeded = false;
        try {
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            ObjectKey result = ((CoreService) ServiceManager.getService("CoreService")).getObjectKey(path);
            succeeded = true;
            return result;
        }
        finally {
            finish(coreService, transactionContextSet, succeeded);
        }
    }

    public Path getObjectPath(UserSessionKey sessionKey, ObjectKey objectKey) throws NoSuchObjectException, InvalidSessionKeyException {
        CoreService coreService = ServiceUtil.getCoreService();
        boolean transactionContextSet = false;
        boolean succeeded = false;
        try {
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            Path result = ((CoreService) ServiceManager.getService("CoreService")).getObjectPath(objectKey);
            succeeded = true;
            return result;
        }
        finally {
            finish(coreService, transactionContextSet, succeeded);
        }
    }

    public ObjectKey getObjectKey(UserSessionKey sessionKey, String providerId) throws NoSuchObjectException, InvalidSessionKeyException {
        CoreService coreService = ServiceUtil.getCoreService();
        boolean transactionContextSet = false;
        boolean succeeded = false;
        try {
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            ObjectKey result = ((CoreService) ServiceManager.getService("CoreService")).getObjectKey(providerId);
            succeeded = true;
            return result;
        }
        finally {
            finish(coreService, transactionContextSet, succeeded);
        }
    }

    public ObjectKey getObjectKey(UserSessionKey sessionKey, String providerId, boolean includeAll) throws NoSuchObjectException, InvalidSessionKeyException {
        CoreService coreService = ServiceUtil.getCoreService();
        boolean transactionContextSet = false;
        boolean succeeded = false;
        try {
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            ObjectKey result = ((CoreService) ServiceManager.getService("CoreService")).getObjectKey(providerId, includeAll);
            succeeded = true;
            return result;
        }
        finally {
            finish(coreService, transactionContextSet, succeeded);
        }
    }

    public ObjectKey getVersionedObjectKey(UserSessionKey sessionKey, VersionedObject object) throws NoSuchObjectException, InvalidSessionKeyException {
        CoreService coreService = ServiceUtil.getCoreService();
        boolean transactionContextSet = false;
        boolean succeeded = false;
        try {
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            ObjectKey result = ((CoreService) ServiceManager.getService("CoreService")).getVersionedObjectKey(object);
            succeeded = true;
            return result;
        }
        finally {
            finish(coreService, transactionContextSet, succeeded);
        }
    }

    public VersionedObject getVersionedObject(UserSessionKey sessionKey, ObjectKey objectKey) throws NoSuchObjectException, InvalidSessionKeyException {
        CoreService coreService = ServiceUtil.getCoreService();
        boolean transactionContextSet = false;
        boolean succeeded = false;
        try {
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            VersionedObject result = ((CoreService) ServiceManager.getService("CoreService")).getVersionedObject(objectKey);
            succeeded = true;
            return result;
        }
        finally {
            finish(coreService, transactionContextSet, succeeded);
        }
    }

    public void setPreference(UserSessionKey sessionKey, ObjectType type, String dataObjectId, FolderKey projectKey, String preferenceName, Object preferenceValue) throws InvalidUsernameException, InvalidSessionKeyException {
        CoreService coreService = ServiceUtil.getCoreService();
        boolean transactionContextSet = false;
        boolean succeeded = false;
        try {
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            ((CoreService) ServiceManager.getService("CoreService")).setPreference(type, dataObjectId, projectKey, preferenceName, preferenceValue);
            succeeded = true;
        }
        finally {
            finish(coreService, transactionContextSet, succeeded);
        }
    }

    public Object getPreferenceValue(UserSessionKey sessionKey, ObjectType type, String dataObjectId, FolderKey projectKey, String preferenceName) throws InvalidUsernameException, InvalidSessionKeyException {
        CoreService coreService = ServiceUtil.getCoreService();
        boolean transactionContextSet = false;
        boolean succeeded = false;
        try {
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            Object result = ((CoreService) ServiceManager.getService("CoreService")).getPreferenceValue(type, dataObjectId, projectKey, preferenceName);
            succeeded = true;
            return result;
        }
        finally {
            finish(coreService, transactionContextSet, succeeded);
        }
    }

    public Object getPreferenceValue(UserSessionKey sessionKey, ObjectType type, String dataObjectId, FolderKey projectKey, String preferenceName, boolean skipRBACCheck) throws InvalidUsernameException, InvalidSessionKeyException {
        CoreService coreService = ServiceUtil.getCoreService();
        boolean transactionContextSet = false;
        boolean succeeded = false;
        try {
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            Object result = ((CoreService) ServiceManager.getService("CoreService")).getPreferenceValue(type, dataObjectId, projectKey, preferenceName, skipRBACCheck);
            succeeded = true;
            return result;
        }
        finally {
            finish(coreService, transactionContextSet, succeeded);
        }
    }

    public void moveObjects(UserSessionKey sessionKey, ObjectKey[] objectKeys, FolderKey targetFolderKey) throws ObjectAlreadyExistsException, SfApplicationException, InvalidSessionKeyException {
        CoreService coreService = ServiceUtil.getCoreService();
        boolean transactionContextSet = false;
        boolean succeeded = false;
        try {
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            ((CoreService) ServiceManager.getService("CoreService")).moveObjects(objectKeys, targetFolderKey);
            succeeded = true;
        }
        finally {
            finish(coreService, transactionContextSet, succeeded);
        }
    }

    public PathList listAncestors(UserSessionKey sessionKey, Path path) throws InvalidSessionKeyException {
        CoreService coreService = ServiceUtil.getCoreService();
        boolean transactionContextSet = false;
        boolean succeeded = false;
        try {
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            PathList result = ((CoreService) ServiceManager.getService("CoreService")).listAncestors(path);
            succeeded = true;
            return result;
        }
        finally {
            finish(coreService, transactionContextSet, succeeded);
        }
    }

    public PathList listFolderAncestors(UserSessionKey sessionKey, FolderPath folderPath) throws InvalidSessionKeyException {
        CoreService coreService = ServiceUtil.getCoreService();
        boolean transactionContextSet = false;
        boolean succeeded = false;
        try {
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            PathList result = ((CoreService) ServiceManager.getService("CoreService")).listFolderAncestors(folderPath);
            succeeded = true;
            return result;
        }
        finally {
            finish(coreService, transactionContextSet, succeeded);
        }
    }

    public FolderList listFoldersAndParentFolders(UserSessionKey sessionKey, FolderPath[] folderPaths) throws InvalidSessionKeyException {
        CoreService coreService = ServiceUtil.getCoreService();
        boolean transactionContextSet = false;
        boolean succeeded = false;
        try {
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            FolderList result = ((CoreService) ServiceManager.getService("CoreService")).listFoldersAndParentFolders(folderPaths);
            succeeded = true;
            return result;
        }
        finally {
            finish(coreService, transactionContextSet, succeeded);
        }
    }

    public FolderList listFoldersForRole(UserSessionKey sessionKey, ProjectPath projectPath, RoleKey roleKey) throws InvalidSessionKeyException {
        CoreService coreService = ServiceUtil.getCoreService();
        boolean transactionContextSet = false;
        boolean succeeded = false;
        try {
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            FolderList result = ((CoreService) ServiceManager.getService("CoreService")).listFoldersForRole(projectPath, roleKey);
            succeeded = true;
            return result;
        }
        finally {
            finish(coreService, transactionContextSet, succeeded);
        }
    }

    public String getTitleFromId(UserSessionKey sessionKey, String id) throws NoSuchObjectException, InvalidSessionKeyException {
        CoreService coreService = ServiceUtil.getCoreService();
        boolean transactionContextSet = false;
        boolean succeeded = false;
        try {
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            String result = ((CoreService) ServiceManager.getService("CoreService")).getTitleFromId(id);
            succeeded = true;
            return result;
        }
        finally {
            finish(coreService, transactionContextSet, succeeded);
        }
    }

    public Map getItemCounts(UserSessionKey sessionKey, FolderKey folderKey, Operation operation) throws NoSuchObjectException, RBACPermissionDeniedException, InvalidSessionKeyException {
        CoreService coreService = ServiceUtil.getCoreService();
        boolean transactionContextSet = false;
        boolean succeeded = false;
        try {
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            Map result = ((CoreService) ServiceManager.getService("CoreService")).getItemCounts(folderKey, operation);
            succeeded = true;
            return result;
        }
        finally {
            finish(coreService, transactionContextSet, succeeded);
        }
    }

    public Map getSubFolderCounts(UserSessionKey sessionKey, FolderKey folderKey, Operation operation) throws NoSuchObjectException, RBACPermissionDeniedException, InvalidSessionKeyException {
        CoreService coreService = ServiceUtil.getCoreService();
        boolean transactionContextSet = false;
        boolean succeeded = false;
        try {
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            Map result = ((CoreService) ServiceManager.getService("CoreService")).getSubFolderCounts(folderKey, operation);
            succeeded = true;
            return result;
        }
        finally {
            finish(coreService, transactionContextSet, succeeded);
        }
    }

    public Map getLatestCreatedSubFolders(UserSessionKey sessionKey, FolderKey folderKey, Operation operation, Filter filter) throws RBACPermissionDeniedException, SearchQuerySyntaxException, NoSuchObjectException, InvalidSessionKeyException {
        CoreService coreService = ServiceUtil.getCoreService();
        boolean transactionContextSet = false;
        boolean succeeded = false;
        try {
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            Map result = ((CoreService) ServiceManager.getService("CoreService")).getLatestCreatedSubFolders(folderKey, operation, filter);
            succeeded = true;
            return result;
        }
        finally {
            finish(coreService, transactionContextSet, succeeded);
        }
    }

    public boolean doesProjectExist(UserSessionKey sessionKey, ProjectPath projectPath) throws InvalidSessionKeyException {
        CoreService coreService = ServiceUtil.getCoreService();
        boolean transactionContextSet = false;
        boolean succeeded = false;
        try {
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            boolean result = ((CoreService) ServiceManager.getService("CoreService")).doesProjectExist(projectPath);
            succeeded = true;
            return result;
        }
        finally {
            finish(coreService, transactionContextSet, succeeded);
        }
    }

    public boolean doesFolderExist(UserSessionKey sessionKey, FolderKey parentFolderKey, String folderName) throws NoSuchObjectException, InvalidSessionKeyException {
        CoreService coreService = ServiceUtil.getCoreService();
        boolean transactionContextSet = false;
        boolean succeeded = false;
        try {
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            boolean result = ((CoreService) ServiceManager.getService("CoreService")).doesFolderExist(parentFolderKey, folderName);
            succeeded = true;
            return result;
        }
        finally {
            finish(coreService, transactionContextSet, succeeded);
        }
    }

    public boolean doesFolderExist(UserSessionKey sessionKey, FolderPath folderPath) throws InvalidSessionKeyException {
        CoreService coreService = ServiceUtil.getCoreService();
        boolean transactionContextSet = false;
        boolean succeeded = false;
        try {
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            boolean result = ((CoreService) ServiceManager.getService("CoreService")).doesFolderExist(folderPath);
            succeeded = true;
            return result;
        }
        finally {
            finish(coreService, transactionContextSet, succeeded);
        }
    }

    public boolean doesItemExist(UserSessionKey sessionKey, ItemPath itemPath) throws InvalidSessionKeyException {
        CoreService coreService = ServiceUtil.getCoreService();
        boolean transactionContextSet = false;
        boolean succeeded = false;
        try {
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            boolean result = ((CoreService) ServiceManager.getService("CoreService")).doesItemExist(itemPath);
            succeeded = true;
            return result;
        }
        finally {
            finish(coreService, transactionContextSet, succeeded);
        }
    }

    public boolean doesObjectExist(UserSessionKey sessionKey, Path path) throws InvalidSessionKeyException {
        CoreService coreService = ServiceUtil.getCoreService();
        boolean transactionContextSet = false;
        boolean succeeded = false;
        try {
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            boolean result = ((CoreService) ServiceManager.getService("CoreService")).doesObjectExist(path);
            succeeded = true;
            return result;
        }
        finally {
            finish(coreService, transactionContextSet, succeeded);
        }
    }

    public boolean doesItemExist(UserSessionKey sessionKey, ObjectKey objectKey) throws InvalidSessionKeyException {
        CoreService coreService = ServiceUtil.getCoreService();
        boolean transactionContextSet = false;
        boolean succeeded = false;
        try {
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            boolean result = ((CoreService) ServiceManager.getService("CoreService")).doesItemExist(objectKey);
            succeeded = true;
            return result;
        }
        finally {
            finish(coreService, transactionContextSet, succeeded);
        }
    }

    public List getObjectTypePrefixList(UserSessionKey sessionKey) throws InvalidSessionKeyException {
        CoreService coreService = ServiceUtil.getCoreService();
        boolean transactionContextSet = false;
        boolean succeeded = false;
        try {
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            List result = ((CoreService) ServiceManager.getService("CoreService")).getObjectTypePrefixList();
            succeeded = true;
            return result;
        }
        finally {
            finish(coreService, transactionContextSet, succeeded);
        }
    }

    public void setProjectQuota(UserSessionKey sessionKey, ProjectKey projectKey, long quota) throws NoSuchObjectException, RBACPermissionDeniedException, InvalidSessionKeyException {
        CoreService coreService = ServiceUtil.getCoreService();
        boolean transactionContextSet = false;
        boolean succeeded = false;
        try {
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            ((CoreService) ServiceManager.getService("CoreService")).setProjectQuota(projectKey, quota);
            succeeded = true;
        }
        finally {
            finish(coreService, transactionContextSet, succeeded);
        }
    }

    public long getProjectQuota(UserSessionKey sessionKey, ProjectKey projectKey) throws NoSuchObjectException, InvalidSessionKeyException {
        CoreService coreService = ServiceUtil.getCoreService();
        boolean transactionContextSet = false;
        boolean succeeded = false;
        try {
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            long result = ((CoreService) ServiceManager.getService("CoreService")).getProjectQuota(projectKey);
            succeeded = true;
            return result;
        }
        finally {
            finish(coreService, transactionContextSet, succeeded);
        }
    }

    public AttachmentDO[] addImages(UserSessionKey sessionKey, ProjectKey project, StoredFileDO[] storedFile, ObjectDO object) throws NoSuchObjectException, InvalidSessionKeyException {
        CoreService coreService = ServiceUtil.getCoreService();
        boolean transactionContextSet = false;
        boolean succeeded = false;
        try {
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            AttachmentDO[] result = ((CoreService) ServiceManager.getService("CoreService")).addImages(project, storedFile, object);
            succeeded = true;
            return result;
        }
        finally {
            finish(coreService, transactionContextSet, succeeded);
        }
    }

    public void expireEventHandlerCache(UserSessionKey sessionKey) throws InvalidSessionKeyException {
        CoreService coreService = ServiceUtil.getCoreService();
        boolean transactionContextSet = false;
        boolean succeeded = false;
        try {
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            ((CoreService) ServiceManager.getService("CoreService")).expireEventHandlerCache();
            succeeded = true;
        }
        finally {
            finish(coreService, transactionContextSet, succeeded);
        }
    }

    public void createManualItemLock(UserSessionKey sessionKey, ItemKey objectKey) throws InvalidSessionKeyException {
        CoreService coreService = ServiceUtil.getCoreService();
        boolean transactionContextSet = false;
        boolean succeeded = false;
        try {
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            ((CoreService) ServiceManager.getService("CoreService")).createManualItemLock(objectKey);
            succeeded = true;
        }
        finally {
            finish(coreService, transactionContextSet, succeeded);
        }
    }

    public void forceRemoveItemLock(UserSessionKey sessionKey, ItemKey objectKey) throws InvalidSessionKeyException {
        CoreService coreService = ServiceUtil.getCoreService();
        boolean transactionContextSet = false;
        boolean succeeded = false;
        try {
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            ((CoreService) ServiceManager.getService("CoreService")).forceRemoveItemLock(objectKey);
            succeeded = true;
        }
        finally {
            finish(coreService, transactionContextSet, succeeded);
        }
    }

    public void forceRemoveAllItemLocks(UserSessionKey sessionKey) throws InvalidSessionKeyException {
        CoreService coreService = ServiceUtil.getCoreService();
        boolean transactionContextSet = false;
        boolean succeeded = false;
        try {
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            ((CoreService) ServiceManager.getService("CoreService")).forceRemoveAllItemLocks();
            succeeded = true;
        }
        finally {
            finish(coreService, transactionContextSet, succeeded);
        }
    }

    public LockInfo getItemLockInfo(UserSessionKey sessionKey, ItemKey objectKey) throws InvalidSessionKeyException {
        CoreService coreService = ServiceUtil.getCoreService();
        boolean transactionContextSet = false;
        boolean succeeded = false;
        try {
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            LockInfo result = ((CoreService) ServiceManager.getService("CoreService")).getItemLockInfo(objectKey);
            succeeded = true;
            return result;
        }
        finally {
            finish(coreService, transactionContextSet, succeeded);
        }
    }

    public List getAllLocks(UserSessionKey sessionKey) throws InvalidSessionKeyException {
        CoreService coreService = ServiceUtil.getCoreService();
        boolean transactionContextSet = false;
        boolean succeeded = false;
        try {
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            List result = ((CoreService) ServiceManager.getService("CoreService")).getAllLocks();
            succeeded = true;
            return result;
        }
        finally {
            finish(coreService, transactionContextSet, succeeded);
        }
    }

    public boolean isIgnoreStatistics(UserSessionKey sessionKey) throws InvalidSessionKeyException {
        CoreService coreService = ServiceUtil.getCoreService();
        boolean transactionContextSet = false;
        boolean succeeded = false;
        try {
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            boolean result = ((CoreService) ServiceManager.getService("CoreService")).isIgnoreStatistics();
            succeeded = true;
            return result;
        }
        finally {
            finish(coreService, transactionContextSet, succeeded);
        }
    }

    public void setIgnoreStatistics(UserSessionKey sessionKey, boolean ignore) throws InvalidSessionKeyException {
        CoreService coreService = ServiceUtil.getCoreService();
        boolean transactionContextSet = false;
        boolean succeeded = false;
        try {
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            ((CoreService) ServiceManager.getService("CoreService")).setIgnoreStatistics(ignore);
            succeeded = true;
        }
        finally {
            finish(coreService, transactionContextSet, succeeded);
        }
    }

    public ProjectList getProjectListForUser(UserSessionKey sessionKey, String username, String permission) throws RBACPermissionDeniedException, InvalidUsernameException, InvalidSessionKeyException {
        CoreService coreService = ServiceUtil.getCoreService();
        boolean transactionContextSet = false;
        boolean succeeded = false;
        try {
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            ProjectList result = ((CoreService) ServiceManager.getService("CoreService")).getProjectListForUser(username, permission);
            succeeded = true;
            return result;
        }
        finally {
            finish(coreService, transactionContextSet, succeeded);
        }
    }

    public ProjectList getProjectListForUser(UserSessionKey sessionKey, String username, String permission, boolean hideCollaboration) throws RBACPermissionDeniedException, InvalidUsernameException, InvalidSessionKeyException {
        CoreService coreService = ServiceUtil.getCoreService();
        boolean transactionContextSet = false;
        boolean succeeded = false;
        try {
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            ProjectList result = ((CoreService) ServiceManager.getService("CoreService")).getProjectListForUser(username, permission, hideCollaboration);
            succeeded = true;
            return result;
        }
        finally {
            finish(coreService, transactionContextSet, succeeded);
        }
    }

    public ProjectList getProjectListForUser(UserSessionKey sessionKey, String username, String permission, boolean hideCollaboration, Filter filter) throws RBACPermissionDeniedException, InvalidUsernameException, SearchQuerySyntaxException, InvalidSessionKeyException {
        CoreService coreService = ServiceUtil.getCoreService();
        boolean transactionContextSet = false;
        boolean succeeded = false;
        try {
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            ProjectList result = ((CoreService) ServiceManager.getService("CoreService")).getProjectListForUser(username, permission, hideCollaboration, filter);
            succeeded = true;
            return result;
        }
        finally {
            finish(coreService, transactionContextSet, succeeded);
        }
    }

    public ProjectList getProjectListForUser(UserSessionKey sessionKey, String username, String permission, boolean hideCollaboration, Filter filter, boolean listTemplates) throws RBACPermissionDeniedException, InvalidUsernameException, SearchQuerySyntaxException, InvalidSessionKeyException {
        CoreService coreService = ServiceUtil.getCoreService();
        boolean transactionContextSet = false;
        boolean succeeded = false;
        try {
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            ProjectList result = ((CoreService) ServiceManager.getService("CoreService")).getProjectListForUser(username, permission, hideCollaboration, filter, listTemplates);
            succeeded = true;
            return result;
        }
        finally {
            finish(coreService, transactionContextSet, succeeded);
        }
    }

    public void invalidateResourceBundleCache(UserSessionKey sessionKey, String projectId) throws InvalidSessionKeyException {
        CoreService coreService = ServiceUtil.getCoreService();
        boolean transactionContextSet = false;
        boolean succeeded = false;
        try {
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            ((CoreService) ServiceManager.getService("CoreService")).invalidateResourceBundleCache(projectId);
            succeeded = true;
        }
        finally {
            finish(coreService, transactionContextSet, succeeded);
        }
    }

    public void invalidateEmailTemplate(UserSessionKey sessionKey, String id) throws InvalidSessionKeyException {
        CoreService coreService = ServiceUtil.getCoreService();
        boolean transactionContextSet = false;
        boolean succeeded = false;
        try {
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            ((CoreService) ServiceManager.getService("CoreService")).invalidateEmailTemplate(id);
            succeeded = true;
        }
        finally {
            finish(coreService, transactionContextSet, succeeded);
        }
    }

    public void migrateProjects(UserSessionKey sessionKey) throws InvalidSessionKeyException {
        CoreService coreService = ServiceUtil.getCoreService();
        boolean transactionContextSet = false;
        boolean succeeded = false;
        try {
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            ((CoreService) ServiceManager.getService("CoreService")).migrateProjects();
            succeeded = true;
        }
        finally {
            finish(coreService, transactionContextSet, succeeded);
        }
    }

    public String getPrimaryParent(UserSessionKey sessionKey, String projectId) throws InvalidSessionKeyException {
        CoreService coreService = ServiceUtil.getCoreService();
        boolean transactionContextSet = false;
        boolean succeeded = false;
        try {
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            String result = ((CoreService) ServiceManager.getService("CoreService")).getPrimaryParent(projectId);
            succeeded = true;
            return result;
        }
        finally {
            finish(coreService, transactionContextSet, succeeded);
        }
    }

    public NamedValues getProjectsHierarchy(UserSessionKey sessionKey, List projectIds) throws InvalidSessionKeyException {
        CoreService coreService = ServiceUtil.getCoreService();
        boolean transactionContextSet = false;
        boolean succeeded = false;
        try {
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            NamedValues result = ((CoreService) ServiceManager.getService("CoreService")).getProjectsHierarchy(projectIds);
            succeeded = true;
            return result;
        }
        finally {
            finish(coreService, transactionContextSet, succeeded);
        }
    }

    public String getProjectHierarchy(UserSessionKey sessionKey, String projectId) throws InvalidSessionKeyException {
        CoreService coreService = ServiceUtil.getCoreService();
        boolean transactionContextSet = false;
        boolean succeeded = false;
        try {
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            String result = ((CoreService) ServiceManager.getService("CoreService")).getProjectHierarchy(projectId);
            succeeded = true;
            return result;
        }
        finally {
            finish(coreService, transactionContextSet, succeeded);
        }
    }

    public DataList getProjectHierarchyPathDataList(UserSessionKey sessionKey, String projectId) throws InvalidSessionKeyException {
        CoreService coreService = ServiceUtil.getCoreService();
        boolean transactionContextSet = false;
        boolean succeeded = false;
        try {
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            DataList result = ((CoreService) ServiceManager.getService("CoreService")).getProjectHierarchyPathDataList(projectId);
            succeeded = true;
            return result;
        }
        finally {
            finish(coreService, transactionContextSet, succeeded);
        }
    }

    public List getPrimaryParents(UserSessionKey sessionKey, String projectId) throws InvalidSessionKeyException {
        CoreService coreService = ServiceUtil.getCoreService();
        boolean transactionContextSet = false;
        boolean succeeded = false;
        try {
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            List result = ((CoreService) ServiceManager.getService("CoreService")).getPrimaryParents(projectId);
            succeeded = true;
            return result;
        }
        finally {
            finish(coreService, transactionContextSet, succeeded);
        }
    }

    public DetailedProjectList getPotentialParentProjects(UserSessionKey sessionKey, ProjectKey projectKey, Filter filter) throws SearchQuerySyntaxException, NoSuchObjectException, InvalidSessionKeyException {
        CoreService coreService = ServiceUtil.getCoreService();
        boolean transactionContextSet = false;
        boolean succeeded = false;
        try {
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            DetailedProjectList result = ((CoreService) ServiceManager.getService("CoreService")).getPotentialParentProjects(projectKey, filter);
            succeeded = true;
            return result;
        }
        finally {
            finish(coreService, transactionContextSet, succeeded);
        }
    }

    public String findNewId(UserSessionKey sessionKey, String projectId, String newParentProjectId) throws InvalidSessionKeyException {
        CoreService coreService = ServiceUtil.getCoreService();
        boolean transactionContextSet = false;
        boolean succeeded = false;
        try {
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            String result = ((CoreService) ServiceManager.getService("CoreService")).findNewId(projectId, newParentProjectId);
            succeeded = true;
            return result;
        }
        finally {
            finish(coreService, transactionContextSet, succeeded);
        }
    }

    public String findNewIdWithoutProject(UserSessionKey sessionKey, String newId) throws InvalidSessionKeyException {
        CoreService coreService = ServiceUtil.getCoreService();
        boolean transactionContextSet = false;
        boolean succeeded = false;
        try {
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            String result = ((CoreService) ServiceManager.getService("CoreService")).findNewIdWithoutProject(newId);
            succeeded = true;
            return result;
        }
        finally {
            finish(coreService, transactionContextSet, succeeded);
        }
    }

    public void storeBroadcastMessage(UserSessionKey sessionKey, String type, String message) throws InvalidSessionKeyException {
        CoreService coreService = ServiceUtil.getCoreService();
        boolean transactionContextSet = false;
        boolean succeeded = false;
        try {
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            ((CoreService) ServiceManager.getService("CoreService")).storeBroadcastMessage(type, message);
            succeeded = true;
        }
        finally {
            finish(coreService, transactionContextSet, succeeded);
        }
    }

    public void removeBroadcastMessage(UserSessionKey sessionKey, String type) throws InvalidSessionKeyException {
        CoreService coreService = ServiceUtil.getCoreService();
        boolean transactionContextSet = false;
        boolean succeeded = false;
        try {
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            ((CoreService) ServiceManager.getService("CoreService")).removeBroadcastMessage(type);
            succeeded = true;
        }
        finally {
            finish(coreService, transactionContextSet, succeeded);
        }
    }

    public String getBroadcastMessage(UserSessionKey sessionKey, String type) throws InvalidSessionKeyException {
        CoreService coreService = ServiceUtil.getCoreService();
        boolean transactionContextSet = false;
        boolean succeeded = false;
        try {
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            String result = ((CoreService) ServiceManager.getService("CoreService")).getBroadcastMessage(type);
            succeeded = true;
            return result;
        }
        finally {
            finish(coreService, transactionContextSet, succeeded);
        }
    }

    public void migrateRemotePublishingData(UserSessionKey sessionKey) throws InvalidSessionKeyException {
        CoreService coreService = ServiceUtil.getCoreService();
        boolean transactionContextSet = false;
        boolean succeeded = false;
        try {
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            ((CoreService) ServiceManager.getService("CoreService")).migrateRemotePublishingData();
            succeeded = true;
        }
        finally {
            finish(coreService, transactionContextSet, succeeded);
        }
    }

    public List getAllParents(UserSessionKey sessionKey, String projectId, boolean hideCollaboration) throws InvalidSessionKeyException {
        CoreService coreService = ServiceUtil.getCoreService();
        boolean transactionContextSet = false;
        boolean succeeded = false;
        try {
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            List result = ((CoreService) ServiceManager.getService("CoreService")).getAllParents(projectId, hideCollaboration);
            succeeded = true;
            return result;
        }
        finally {
            finish(coreService, transactionContextSet, succeeded);
        }
    }

    public CommentList listComments(UserSessionKey sessionKey, ObjectKey objectKey) throws InvalidSessionKeyException {
        CoreService coreService = ServiceUtil.getCoreService();
        boolean transactionContextSet = false;
        boolean succeeded = false;
        try {
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            CommentList result = ((CommentService) ServiceManager.getService("CommentService")).listComments(objectKey);
            succeeded = true;
            return result;
        }
        finally {
            finish(coreService, transactionContextSet, succeeded);
        }
    }

    public String getComment(UserSessionKey sessionKey, String commentId) throws InvalidSessionKeyException {
        CoreService coreService = ServiceUtil.getCoreService();
        boolean transactionContextSet = false;
        boolean succeeded = false;
        try {
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            String result = ((CommentService) ServiceManager.getService("CommentService")).getComment(commentId);
            succeeded = true;
            return result;
        }
        finally {
            finish(coreService, transactionContextSet, succeeded);
        }
    }

    public UserDO getCreatedByUserData(UserSessionKey sessionKey) throws InvalidSessionKeyException {
        CoreService coreService = ServiceUtil.getCoreService();
        boolean transactionContextSet = false;
        boolean succeeded = false;
        try {
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            UserDO result = ((AuthenticationService) ServiceManager.getService("AuthenticationService")).getCreatedByUserData();
            succeeded = true;
            return result;
        }
        finally {
            finish(coreService, transactionContextSet, succeeded);
        }
    }

    public UserDO getCurrentUserData(UserSessionKey sessionKey) throws InvalidSessionKeyException {
        CoreService coreService = ServiceUtil.getCoreService();
        boolean transactionContextSet = false;
        boolean succeeded = false;
        try {
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            UserDO result = ((AuthenticationService) ServiceManager.getService("AuthenticationService")).getCurrentUserData();
            succeeded = true;
            return result;
        }
        finally {
            finish(coreService, transactionContextSet, succeeded);
        }
    }

    public void setPassword(UserSessionKey sessionKey, String username, char[] password) throws InvalidUsernameException, InvalidPasswordException, InvalidSessionKeyException {
        CoreService coreService = ServiceUtil.getCoreService();
        boolean transactionContextSet = false;
        boolean succeeded = false;
        try {
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            ((AuthenticationService) ServiceManager.getService("AuthenticationService")).setPassword(username, password);
            succeeded = true;
        }
        finally {
            finish(coreService, transactionContextSet, succeeded);
        }
    }

    public boolean isValidHistoryPassword(UserSessionKey sessionKey, String username, char[] password) throws InvalidUsernameException, InvalidPasswordException, InvalidSessionKeyException {
        CoreService coreService = ServiceUtil.getCoreService();
        boolean transactionContextSet = false;
        boolean succeeded = false;
        try {
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            boolean result = ((AuthenticationService) ServiceManager.getService("AuthenticationService")).isValidHistoryPassword(username, password);
            succeeded = true;
            return result;
        }
        finally {
            finish(coreService, transactionContextSet, succeeded);
        }
    }

    public boolean verifyUserPassword(UserSessionKey sessionKey, char[] oldPassword, char[] password) throws InvalidSessionKeyException {
        CoreService coreService = ServiceUtil.getCoreService();
        boolean transactionContextSet = false;
        boolean succeeded = false;
        try {
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            boolean result = ((AuthenticationService) ServiceManager.getService("AuthenticationService")).verifyUserPassword(oldPassword, password);
            succeeded = true;
            return result;
        }
        finally {
            finish(coreService, transactionContextSet, succeeded);
        }
    }

    public void setPassword(UserSessionKey sessionKey, String username, char[] oldPassword, char[] password) throws InvalidUsernameException, InvalidPasswordException, InvalidSessionKeyException {
        CoreService coreService = ServiceUtil.getCoreService();
        boolean transactionContextSet = false;
        boolean succeeded = false;
        try {
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            ((AuthenticationService) ServiceManager.getService("AuthenticationService")).setPassword(username, password, oldPassword);
            succeeded = true;
        }
        finally {
            finish(coreService, transactionContextSet, succeeded);
        }
    }

    public String getOneTimeToken(UserSessionKey sessionKey) throws InvalidSessionKeyException {
        CoreService coreService = ServiceUtil.getCoreService();
        boolean transactionContextSet = false;
        boolean succeeded = false;
        try {
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            String result = ((AuthenticationService) ServiceManager.getService("AuthenticationService")).getOneTimeToken();
            succeeded = true;
            return result;
        }
        finally {
            finish(coreService, transactionContextSet, succeeded);
        }
    }

    public void removeOneTimeToken(UserSessionKey sessionKey, String oneTimeToken, UserSessionKey oldSessionKey) throws InvalidSessionKeyException {
        CoreService coreService = ServiceUtil.getCoreService();
        boolean transactionContextSet = false;
        boolean succeeded = false;
        try {
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            ((AuthenticationService) ServiceManager.getService("AuthenticationService")).removeOneTimeToken(oneTimeToken, oldSessionKey);
            succeeded = true;
        }
        finally {
            finish(coreService, transactionContextSet, succeeded);
        }
    }

    public void expirePassword(UserSessionKey sessionKey, String username) throws InvalidUsernameException, InvalidSessionKeyException {
        CoreService coreService = ServiceUtil.getCoreService();
        boolean transactionContextSet = false;
        boolean succeeded = false;
        try {
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            ((UserService) ServiceManager.getService("UserService")).expirePassword(username);
            succeeded = true;
        }
        finally {
            finish(coreService, transactionContextSet, succeeded);
        }
    }

    public UserSessionKey getSessionByOneTimeToken(UserSessionKey sessionKey, String oneTimeToken) throws InvalidTokenException, InvalidSessionKeyException {
        CoreService coreService = ServiceUtil.getCoreService();
        boolean transactionContextSet = false;
        boolean succeeded = false;
        try {
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            UserSessionKey result = ((AuthenticationService) ServiceManager.getService("AuthenticationService")).getSessionByOneTimeToken(oneTimeToken);
            succeeded = true;
            return result;
        }
        finally {
            finish(coreService, transactionContextSet, succeeded);
        }
    }

    public String getJSessionId(UserSessionKey sessionKey, String oneTimeToken) throws InvalidSessionKeyException {
        CoreService coreService = ServiceUtil.getCoreService();
        boolean transactionContextSet = false;
        boolean succeeded = false;
        try {
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            String result = ((AuthenticationService) ServiceManager.getService("AuthenticationService")).getJSessionId(oneTimeToken);
            succeeded = true;
            return result;
        }
        finally {
            finish(coreService, transactionContextSet, succeeded);
        }
    }

    public void performDailyCheck(UserSessionKey sessionKey) throws InvalidSessionKeyException {
        CoreService coreService = ServiceUtil.getCoreService();
        boolean transactionContextSet = false;
        boolean succeeded = false;
        try {
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            ((AuthenticationService) ServiceManager.getService("AuthenticationService")).performDailyCheck();
            succeeded = true;
        }
        finally {
            finish(coreService, transactionContextSet, succeeded);
        }
    }

    public boolean hasLicenseExpired(UserSessionKey sessionKey) throws InvalidSessionKeyException {
        CoreService coreService = ServiceUtil.getCoreService();
        boolean transactionContextSet = false;
        boolean succeeded = false;
        try {
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            boolean result = ((AccessControlService) ServiceManager.getService(AccessControlService.SERVICE_NAME)).hasLicenseExpired();
            succeeded = true;
            return result;
        }
        finally {
            finish(coreService, transactionContextSet, succeeded);
        }
    }

    public boolean isLicenseValid(UserSessionKey sessionKey) throws InvalidSessionKeyException {
        CoreService coreService = ServiceUtil.getCoreService();
        boolean transactionContextSet = false;
        boolean succeeded = false;
        try {
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            boolean result = ((AccessControlService) ServiceManager.getService(AccessControlService.SERVICE_NAME)).isLicenseValid();
            succeeded = true;
            return result;
        }
        finally {
            finish(coreService, transactionContextSet, succeeded);
        }
    }

    public ReadWriteStatus getReadWriteStatus(UserSessionKey sessionKey) throws InvalidSessionKeyException {
        CoreService coreService = ServiceUtil.getCoreService();
        boolean transactionContextSet = false;
        boolean succeeded = false;
        try {
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            ReadWriteStatus result = ((AccessControlService) ServiceManager.getService(AccessControlService.SERVICE_NAME)).getReadWriteStatus();
            succeeded = true;
            return result;
        }
        finally {
            finish(coreService, transactionContextSet, succeeded);
        }
    }

    public int getLicenseDaysRemaining(UserSessionKey sessionKey) throws InvalidSessionKeyException {
        CoreService coreService = ServiceUtil.getCoreService();
        boolean transactionContextSet = false;
        boolean succeeded = false;
        try {
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            int result = ((AccessControlService) ServiceManager.getService(AccessControlService.SERVICE_NAME)).getLicenseDaysRemaining();
            succeeded = true;
            return result;
        }
        finally {
            finish(coreService, transactionContextSet, succeeded);
        }
    }

    public int getLicenseDaysRemaining(UserSessionKey sessionKey, boolean forUpdate) throws InvalidSessionKeyException {
        CoreService coreService = ServiceUtil.getCoreService();
        boolean transactionContextSet = false;
        boolean succeeded = false;
        try {
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            int result = ((AccessControlService) ServiceManager.getService(AccessControlService.SERVICE_NAME)).getLicenseDaysRemaining(forUpdate);
            succeeded = true;
            return result;
        }
        finally {
            finish(coreService, transactionContextSet, succeeded);
        }
    }

    public void markLicenseExpired(UserSessionKey sessionKey, boolean expired) throws InvalidSessionKeyException {
        CoreService coreService = ServiceUtil.getCoreService();
        boolean transactionContextSet = false;
        boolean succeeded = false;
        try {
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            ((AccessControlService) ServiceManager.getService(AccessControlService.SERVICE_NAME)).markLicenseExpired(expired);
            succeeded = true;
        }
        finally {
            finish(coreService, transactionContextSet, succeeded);
        }
    }

    public void forceCalculateExpiration(UserSessionKey sessionKey) throws InvalidSessionKeyException {
        CoreService coreService = ServiceUtil.getCoreService();
        boolean transactionContextSet = false;
        boolean succeeded = false;
        try {
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            ((AccessControlService) ServiceManager.getService(AccessControlService.SERVICE_NAME)).forceCalculateExpiration();
            succeeded = true;
        }
        finally {
            finish(coreService, transactionContextSet, succeeded);
        }
    }

    public Date getExpirationDate(UserSessionKey sessionKey) throws InvalidSessionKeyException {
        CoreService coreService = ServiceUtil.getCoreService();
        boolean transactionContextSet = false;
        boolean succeeded = false;
        try {
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            Date result = ((AccessControlService) ServiceManager.getService(AccessControlService.SERVICE_NAME)).getExpirationDate();
            succeeded = true;
            return result;
        }
        finally {
            finish(coreService, transactionContextSet, succeeded);
        }
    }

    public Map getUserLimit(UserSessionKey sessionKey) throws InvalidSessionKeyException {
        CoreService coreService = ServiceUtil.getCoreService();
        boolean transactionContextSet = false;
        boolean succeeded = false;
        try {
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            Map result = ((AccessControlService) ServiceManager.getService(AccessControlService.SERVICE_NAME)).getUserLimit();
            succeeded = true;
            return result;
        }
        finally {
            finish(coreService, transactionContextSet, succeeded);
        }
    }

    public int getUserLimit(UserSessionKey sessionKey, String userType) throws InvalidSessionKeyException {
        CoreService coreService = ServiceUtil.getCoreService();
        boolean transactionContextSet = false;
        boolean succeeded = false;
        try {
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            int result = ((AccessControlService) ServiceManager.getService(AccessControlService.SERVICE_NAME)).getUserLimit(userType);
            succeeded = true;
            return result;
        }
        finally {
            finish(coreService, transactionContextSet, succeeded);
        }
    }

    public void markNeedToCalculateUserLimit(UserSessionKey sessionKey) throws InvalidSessionKeyException {
        CoreService coreService = ServiceUtil.getCoreService();
        boolean transactionContextSet = false;
        boolean succeeded = false;
        try {
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            ((AccessControlService) ServiceManager.getService(AccessControlService.SERVICE_NAME)).markNeedToCalculateUserLimit();
            succeeded = true;
        }
        finally {
            finish(coreService, transactionContextSet, succeeded);
        }
    }

    public void setReachedUserLimitDebugMode(UserSessionKey sessionKey, boolean mode) throws InvalidSessionKeyException {
        CoreService coreService = ServiceUtil.getCoreService();
        boolean transactionContextSet = false;
        boolean succeeded = false;
        try {
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            ((AccessControlService) ServiceManager.getService(AccessControlService.SERVICE_NAME)).setReachedUserLimitDebugMode(mode);
            succeeded = true;
        }
        finally {
            finish(coreService, transactionContextSet, succeeded);
        }
    }

    public boolean hasEnteredLicenseMode(UserSessionKey sessionKey) throws InvalidSessionKeyException {
        CoreService coreService = ServiceUtil.getCoreService();
        boolean transactionContextSet = false;
        boolean succeeded = false;
        try {
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            boolean result = ((AccessControlService) ServiceManager.getService(AccessControlService.SERVICE_NAME)).hasEnteredLicenseMode();
            succeeded = true;
            return result;
        }
        finally {
            finish(coreService, transactionContextSet, succeeded);
        }
    }

    public boolean isUserInScmMode(UserSessionKey sessionKey) throws InvalidSessionKeyException {
        CoreService coreService = ServiceUtil.getCoreService();
        boolean transactionContextSet = false;
        boolean succeeded = false;
        try {
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            boolean result = ((AccessControlService) ServiceManager.getService(AccessControlService.SERVICE_NAME)).isUserInScmMode();
            succeeded = true;
            return result;
        }
        finally {
            finish(coreService, transactionContextSet, succeeded);
        }
    }

    public String getSiteMode(UserSessionKey sessionKey) throws SiteModeUnsetException, InvalidSessionKeyException {
        CoreService coreService = ServiceUtil.getCoreService();
        boolean transactionContextSet = false;
        boolean succeeded = false;
        try {
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            String result = ((AccessControlService) ServiceManager.getService(AccessControlService.SERVICE_NAME)).getSiteMode();
            succeeded = true;
            return result;
        }
        finally {
            finish(coreService, transactionContextSet, succeeded);
        }
    }

    public void setSiteMode(UserSessionKey sessionKey, String mode) throws InvalidSiteModeException, RBACPermissionDeniedException, InvalidSessionKeyException {
        CoreService coreService = ServiceUtil.getCoreService();
        boolean transactionContextSet = false;
        boolean succeeded = false;
        try {
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            ((AccessControlService) ServiceManager.getService(AccessControlService.SERVICE_NAME)).setSiteMode(mode);
            succeeded = true;
        }
        finally {
            finish(coreService, transactionContextSet, succeeded);
        }
    }

    public void checkPermission(UserSessionKey sessionKey, String username, ProjectPath projectPath, Operation operation, Path path) throws RBACPermissionDeniedException, InvalidUsernameException, InvalidSessionKeyException {
        CoreService coreService = ServiceUtil.getCoreService();
        boolean transactionContextSet = false;
        boolean succeeded = false;
        try {
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            ((AccessControlService) ServiceManager.getService(AccessControlService.SERVICE_NAME)).checkPermission(username, projectPath, operation, path);
            succeeded = true;
        }
        finally {
            finish(coreService, transactionContextSet, succeeded);
        }
    }

    public void checkPermission(UserSessionKey sessionKey, String username, ProjectPath projectPath, Operation operation, Path path, boolean ignoreLicense) throws RBACPermissionDeniedException, InvalidUsernameException, InvalidSessionKeyException {
        CoreService coreService = ServiceUtil.getCoreService();
        boolean transactionContextSet = false;
        boolean succeeded = false;
        try {
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            ((AccessControlService) ServiceManager.getService(AccessControlService.SERVICE_NAME)).checkPermission(username, projectPath, operation, path, ignoreLicense);
            succeeded = true;
        }
        finally {
            finish(coreService, transactionContextSet, succeeded);
        }
    }

    public void checkPermission(UserSessionKey sessionKey, String username, ProjectPath projectPath, Operation operation, ObjectKey objectKey, boolean ignoreLicense) throws RBACPermissionDeniedException, InvalidUsernameException, InvalidSessionKeyException {
        CoreService coreService = ServiceUtil.getCoreService();
        boolean transactionContextSet = false;
        boolean succeeded = false;
        try {
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            ((AccessControlService) ServiceManager.getService(AccessControlService.SERVICE_NAME)).checkPermission(username, projectPath, operation, objectKey, ignoreLicense);
            succeeded = true;
        }
        finally {
            finish(coreService, transactionContextSet, succeeded);
        }
    }

    public boolean hasPermission(UserSessionKey sessionKey, ProjectPath projectPath, Operation operation, ObjectKey objectKey, boolean ignoreLicense) throws InvalidSessionKeyException {
        CoreService coreService = ServiceUtil.getCoreService();
        boolean transactionContextSet = false;
        boolean succeeded = false;
        try {
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            boolean result = ((AccessControlService) ServiceManager.getService(AccessControlService.SERVICE_NAME)).hasPermission(projectPath, operation, objectKey, ignoreLicense);
            succeeded = true;
            return result;
        }
        finally {
            finish(coreService, transactionContextSet, succeeded);
        }
    }

    public void checkPermission(UserSessionKey sessionKey, ProjectPath projectPath, Operation operation, ObjectKey objectKey) throws RBACPermissionDeniedException, InvalidSessionKeyException {
        CoreService coreService = ServiceUtil.getCoreService();
        boolean transactionContextSet = false;
        boolean succeeded = false;
        try {
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            ((AccessControlService) ServiceManager.getService(AccessControlService.SERVICE_NAME)).checkPermission(projectPath, operation, objectKey);
            succeeded = true;
        }
        finally {
            finish(coreService, transactionContextSet, succeeded);
        }
    }

    public void checkPermission(UserSessionKey sessionKey, ProjectPath projectPath, Operation operation, Path path) throws RBACPermissionDeniedException, InvalidSessionKeyException {
        CoreService coreService = ServiceUtil.getCoreService();
        boolean transactionContextSet = false;
        boolean succeeded = false;
        try {
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            ((AccessControlService) ServiceManager.getService(AccessControlService.SERVICE_NAME)).checkPermission(projectPath, operation, path);
            succeeded = true;
        }
        finally {
            finish(coreService, transactionContextSet, succeeded);
        }
    }

    public void checkPermission(UserSessionKey sessionKey, String username, ProjectPath projectPath, Operation operation, ObjectKey objectKey) throws RBACPermissionDeniedException, InvalidUsernameException, InvalidSessionKeyException {
        CoreService coreService = ServiceUtil.getCoreService();
        boolean transactionContextSet = false;
        boolean succeeded = false;
        try {
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            ((AccessControlService) ServiceManager.getService(AccessControlService.SERVICE_NAME)).checkPermission(username, projectPath, operation, objectKey);
            succeeded = true;
        }
        finally {
            finish(coreService, transactionContextSet, succeeded);
        }
    }

    public void checkGeneralPermission(UserSessionKey sessionKey, ProjectPath projectPath, Operation operation) throws RBACPermissionDeniedException, InvalidUsernameException, InvalidSessionKeyException {
        CoreService coreService = ServiceUtil.getCoreService();
        boolean transactionContextSet = false;
        boolean succeeded = false;
        try {
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            ((AccessControlService) ServiceManager.getService(AccessControlService.SERVICE_NAME)).checkGeneralPermission(projectPath, operation);
            succeeded = true;
        }
        finally {
            finish(coreService, transactionContextSet, succeeded);
        }
    }

    public boolean hasPermission(UserSessionKey sessionKey, String username, Operation operation, ObjectKey objectKey) throws InvalidUsernameException, InvalidSessionKeyException {
        CoreService coreService = ServiceUtil.getCoreService();
        boolean transactionContextSet = false;
        boolean succeeded = false;
        try {
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            boolean result = ((AccessControlService) ServiceManager.getService(AccessControlService.SERVICE_NAME)).hasPermission(username, operation, objectKey);
            succeeded = true;
            return result;
        }
        finally {
            finish(coreService, transactionContextSet, succeeded);
        }
    }

    public boolean hasPermission(UserSessionKey sessionKey, String username, ProjectPath projectPath, Operation operation, ObjectKey objectKey) throws InvalidUsernameException, InvalidSessionKeyException {
        CoreService coreService = ServiceUtil.getCoreService();
        boolean transactionContextSet = false;
        boolean succeeded = false;
        try {
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            boolean result = ((AccessControlService) ServiceManager.getService(AccessControlService.SERVICE_NAME)).hasPermission(username, projectPath, operation, objectKey);
            succeeded = true;
            return result;
        }
        finally {
            finish(coreService, transactionContextSet, succeeded);
        }
    }

    public boolean hasPermission(UserSessionKey sessionKey, String username, ProjectPath projectPath, Operation operation, Path path) throws InvalidUsernameException, InvalidSessionKeyException {
        CoreService coreService = ServiceUtil.getCoreService();
        boolean transactionContextSet = false;
        boolean succeeded = false;
        try {
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            boolean result = ((AccessControlService) ServiceManager.getService(AccessControlService.SERVICE_NAME)).hasPermission(username, projectPath, operation, path);
            succeeded = true;
            return result;
        }
        finally {
            finish(coreService, transactionContextSet, succeeded);
        }
    }

    public boolean hasPermission(UserSessionKey sessionKey, ProjectPath projectPath, Operation operation, ObjectKey objectKey) throws InvalidSessionKeyException {
        CoreService coreService = ServiceUtil.getCoreService();
        boolean transactionContextSet = false;
        boolean succeeded = false;
        try {
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            boolean result = ((AccessControlService) ServiceManager.getService(AccessControlService.SERVICE_NAME)).hasPermission(projectPath, operation, objectKey);
            succeeded = true;
            return result;
        }
        finally {
            finish(coreService, transactionContextSet, succeeded);
        }
    }

    public boolean hasPermission(UserSessionKey sessionKey, ProjectPath projectPath, Operation operation, Path path) throws InvalidSessionKeyException {
        CoreService coreService = ServiceUtil.getCoreService();
        boolean transactionContextSet = false;
        boolean succeeded = false;
        try {
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            boolean result = ((AccessControlService) ServiceManager.getService(AccessControlService.SERVICE_NAME)).hasPermission(projectPath, operation, path);
            succeeded = true;
            return result;
        }
        finally {
            finish(coreService, transactionContextSet, succeeded);
        }
    }

    public boolean hasPermission(UserSessionKey sessionKey, ProjectPath projectPath, Operation operation, Path path, boolean ignoreLicense) throws InvalidSessionKeyException {
        CoreService coreService = ServiceUtil.getCoreService();
        boolean transactionContextSet = false;
        boolean succeeded = false;
        try {
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            boolean result = ((AccessControlService) ServiceManager.getService(AccessControlService.SERVICE_NAME)).hasPermission(projectPath, operation, path, ignoreLicense);
            succeeded = true;
            return result;
        }
        finally {
            finish(coreService, transactionContextSet, succeeded);
        }
    }

    public boolean hasViewPermission(UserSessionKey sessionKey, String username, ObjectKey objectKey, boolean ignoreLicense) throws InvalidUsernameException, NoSuchObjectException, InvalidSessionKeyException {
        CoreService coreService = ServiceUtil.getCoreService();
        boolean transactionContextSet = false;
        boolean succeeded = false;
        try {
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            boolean result = ((AccessControlService) ServiceManager.getService(AccessControlService.SERVICE_NAME)).hasViewPermission(username, objectKey, ignoreLicense);
            succeeded = true;
            return result;
        }
        finally {
            finish(coreService, transactionContextSet, succeeded);
        }
    }

    public boolean hasViewPermission(UserSessionKey sessionKey, String username, ObjectKey objectKey) throws InvalidUsernameException, NoSuchObjectException, InvalidSessionKeyException {
        CoreService coreService = ServiceUtil.getCoreService();
        boolean transactionContextSet = false;
        boolean succeeded = false;
        try {
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            boolean result = ((AccessControlService) ServiceManager.getService(AccessControlService.SERVICE_NAME)).hasViewPermission(username, objectKey);
            succeeded = true;
            return result;
        }
        finally {
            finish(coreService, transactionContextSet, succeeded);
        }
    }

    public boolean hasGeneralPermission(UserSessionKey sessionKey, String username, ProjectPath projectPath, Operation operation) throws InvalidUsernameException, InvalidSessionKeyException {
        CoreService coreService = ServiceUtil.getCoreService();
        boolean transactionContextSet = false;
        boolean succeeded = false;
        try {
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            boolean result = ((AccessControlService) ServiceManager.getService(AccessControlService.SERVICE_NAME)).hasGeneralPermission(username, projectPath, operation);
            succeeded = true;
            return result;
        }
        finally {
            finish(coreService, transactionContextSet, succeeded);
        }
    }

    public boolean hasGeneralPermission(UserSessionKey sessionKey, ProjectPath projectPath, Operation operation) throws InvalidSessionKeyException {
        CoreService coreService = ServiceUtil.getCoreService();
        boolean transactionContextSet = false;
        boolean succeeded = false;
        try {
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            boolean result = ((AccessControlService) ServiceManager.getService(AccessControlService.SERVICE_NAME)).hasGeneralPermission(projectPath, operation);
            succeeded = true;
            return result;
        }
        finally {
            finish(coreService, transactionContextSet, succeeded);
        }
    }

    public boolean hasGeneralPermissionIgnoringLicense(UserSessionKey sessionKey, ProjectPath projectPath, Operation operation) throws InvalidSessionKeyException {
        CoreService coreService = ServiceUtil.getCoreService();
        boolean transactionContextSet = false;
        boolean succeeded = false;
        try {
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            boolean result = ((AccessControlService) ServiceManager.getService(AccessControlService.SERVICE_NAME)).hasGeneralPermissionIgnoringLicense(projectPath, operation);
            succeeded = true;
            return result;
        }
        finally {
            finish(coreService, transactionContextSet, succeeded);
        }
    }

    public boolean hasGeneralPermission(UserSessionKey sessionKey, String username, ProjectPath projectPath, Operation operation, FolderPath grantByPath) throws InvalidUsernameException, InvalidSessionKeyException {
        CoreService coreService = ServiceUtil.getCoreService();
        boolean transactionContextSet = false;
        boolean succeeded = false;
        try {
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            boolean result = ((AccessControlService) ServiceManager.getService(AccessControlService.SERVICE_NAME)).hasGeneralPermission(username, projectPath, operation, grantByPath);
            succeeded = true;
            return result;
        }
        finally {
            finish(coreService, transactionContextSet, succeeded);
        }
    }

    public boolean hasGeneralPermission(UserSessionKey sessionKey, ProjectPath projectPath, Operation operation, FolderPath grantByPath) throws InvalidSessionKeyException {
        CoreService coreService = ServiceUtil.getCoreService();
        boolean transactionContextSet = false;
        boolean succeeded = false;
        try {
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            boolean result = ((AccessControlService) ServiceManager.getService(AccessControlService.SERVICE_NAME)).hasGeneralPermission(projectPath, operation, grantByPath);
            succeeded = true;
            return result;
        }
        finally {
            finish(coreService, transactionContextSet, succeeded);
        }
    }

    public boolean hasPermissionInSiteWideCluster(UserSessionKey sessionKey, String username, Operation operation) throws InvalidUsernameException, InvalidSessionKeyException {
        CoreService coreService = ServiceUtil.getCoreService();
        boolean transactionContextSet = false;
        boolean succeeded = false;
        try {
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            boolean result = ((AccessControlService) ServiceManager.getService(AccessControlService.SERVICE_NAME)).hasPermissionInSiteWideCluster(username, operation);
            succeeded = true;
            return result;
        }
        finally {
            finish(coreService, transactionContextSet, succeeded);
        }
    }

    public Set hasPermissionsInSiteWideClusterIgnoringLicense(UserSessionKey sessionKey, Operation[] operations) throws InvalidSessionKeyException {
        CoreService coreService = ServiceUtil.getCoreService();
        boolean transactionContextSet = false;
        boolean succeeded = false;
        try {
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            Set result = ((AccessControlService) ServiceManager.getService(AccessControlService.SERVICE_NAME)).hasPermissionsInSiteWideClusterIgnoringLicense(operations);
            succeeded = true;
            return result;
        }
        finally {
            finish(coreService, transactionContextSet, succeeded);
        }
    }

    public void checkPermissionOnPath(UserSessionKey sessionKey, String userId, FolderPath folderPath, Operation operation) throws RBACPermissionDeniedException, InvalidUsernameException, InvalidSessionKeyException {
        CoreService coreService = ServiceUtil.getCoreService();
        boolean transactionContextSet = false;
        boolean succeeded = false;
        try {
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            ((AccessControlService) ServiceManager.getService(AccessControlService.SERVICE_NAME)).checkPermissionOnPath(userId, folderPath, operation);
            succeeded = true;
        }
        finally {
            finish(coreService, transactionContextSet, succeeded);
        }
    }

    public void checkPermissionOnPath(UserSessionKey sessionKey, FolderPath folderPath, Operation operation) throws RBACPermissionDeniedException, InvalidSessionKeyException {
        CoreService coreService = ServiceUtil.getCoreService();
        boolean transactionContextSet = false;
        boolean succeeded = false;
        try {
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            ((AccessControlService) ServiceManager.getService(AccessControlService.SERVICE_NAME)).checkPermissionOnPath(folderPath, operation);
            succeeded = true;
        }
        finally {
            finish(coreService, transactionContextSet, succeeded);
        }
    }

    public void makeProjectAdmin(UserSessionKey sessionKey, String username, ProjectPath projectPath) throws InvalidUsernameException, ObjectAlreadyExistsException, InvalidSessionKeyException {
        CoreService coreService = ServiceUtil.getCoreService();
        boolean transactionContextSet = false;
        boolean succeeded = false;
        try {
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            ((AccessControlService) ServiceManager.getService(AccessControlService.SERVICE_NAME)).makeProjectAdmin(username, projectPath);
            succeeded = true;
        }
        finally {
            finish(coreService, transactionContextSet, succeeded);
        }
    }

    public void makeIntegratedAppAdmin(UserSessionKey sessionKey, String username, ProjectPath projectPath, String applicationName, String serverUrl) throws ObjectAlreadyExistsException, InvalidUsernameException, NoSuchObjectException, InvalidSessionKeyException {
        CoreService coreService = ServiceUtil.getCoreService();
        boolean transactionContextSet = false;
        boolean succeeded = false;
        try {
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            ((AccessControlService) ServiceManager.getService(AccessControlService.SERVICE_NAME)).makeIntegratedAppAdmin(username, projectPath, applicationName, serverUrl);
            succeeded = true;
        }
        finally {
            finish(coreService, transactionContextSet, succeeded);
        }
    }

    public void makeProjectGroupAdmin(UserSessionKey sessionKey, String groupName, ProjectPath projectPath) throws InvalidUsernameException, ObjectAlreadyExistsException, NoSuchObjectException, InvalidSessionKeyException {
        CoreService coreService = ServiceUtil.getCoreService();
        boolean transactionContextSet = false;
        boolean succeeded = false;
        try {
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            ((AccessControlService) ServiceManager.getService(AccessControlService.SERVICE_NAME)).makeProjectGroupAdmin(groupName, projectPath);
            succeeded = true;
        }
        finally {
            finish(coreService, transactionContextSet, succeeded);
        }
    }

    public void removeProjectGroupAdmin(UserSessionKey sessionKey, String groupName, ProjectPath projectPath) throws InvalidUsernameException, NoSuchObjectException, InvalidSessionKeyException {
        CoreService coreService = ServiceUtil.getCoreService();
        boolean transactionContextSet = false;
        boolean succeeded = false;
        try {
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            ((AccessControlService) ServiceManager.getService(AccessControlService.SERVICE_NAME)).removeProjectGroupAdmin(groupName, projectPath);
            succeeded = true;
        }
        finally {
            finish(coreService, transactionContextSet, succeeded);
        }
    }

    public RoleUserList getProjectGroupAdmins(UserSessionKey sessionKey, ProjectDO project) throws InvalidSessionKeyException {
        CoreService coreService = ServiceUtil.getCoreService();
        boolean transactionContextSet = false;
        boolean succeeded = false;
        try {
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            RoleUserList result = ((AccessControlService) ServiceManager.getService(AccessControlService.SERVICE_NAME)).getProjectGroupAdmins(project);
            succeeded = true;
            return result;
        }
        finally {
            finish(coreService, transactionContextSet, succeeded);
        }
    }

    public boolean isUserProjectGroupAdmin(UserSessionKey sessionKey, String userId, ProjectKey projectKey) throws InvalidSessionKeyException {
        CoreService coreService = ServiceUtil.getCoreService();
        boolean transactionContextSet = false;
        boolean succeeded = false;
        try {
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            boolean result = ((AccessControlService) ServiceManager.getService(AccessControlService.SERVICE_NAME)).isUserProjectGroupAdmin(userId, projectKey);
            succeeded = true;
            return result;
        }
        finally {
            finish(coreService, transactionContextSet, succeeded);
        }
    }

    public UserList listUsersWithPermissionInSiteWideRole(UserSessionKey sessionKey, Operation operation) throws InvalidSessionKeyException {
        CoreService coreService = ServiceUtil.getCoreService();
        boolean transactionContextSet = false;
        boolean succeeded = false;
        try {
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            UserList result = ((AccessControlService) ServiceManager.getService(AccessControlService.SERVICE_NAME)).listUsersWithPermissionInSiteWideRole(operation);
            succeeded = true;
            return result;
        }
        finally {
            finish(coreService, transactionContextSet, succeeded);
        }
    }

    public UserList listUsersWithPermissionOnObject(UserSessionKey sessionKey, ObjectKey objectKey, Operation operation, boolean includeGroupAdmins, boolean includeProjectAdmins, boolean includeSuperUsers, boolean includeInactiveUsers, boolean includeViaGroup, boolean ignoreLicense) throws NoSuchObjectException, InvalidSessionKeyException {
        CoreService coreService = ServiceUtil.getCoreService();
        boolean transactionContextSet = false;
        boolean succeeded = false;
        try {
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            UserList result = ((AccessControlService) ServiceManager.getService(AccessControlService.SERVICE_NAME)).listUsersWithPermissionOnObject(objectKey, operation, includeGroupAdmins, includeProjectAdmins, includeSuperUsers, includeInactiveUsers, includeViaGroup, ignoreLicense);
            succeeded = true;
            return result;
        }
        finally {
            finish(coreService, transactionContextSet, succeeded);
        }
    }

    public UserList listUsersWithPermissionOnObject(UserSessionKey sessionKey, ObjectKey objectKey, Operation operation, Filter filter, boolean includeGroupAdmins, boolean includeProjectAdmins, boolean includeSuperUsers, boolean includeInactiveUsers, boolean includeViaGroup, boolean ignoreLicense) throws NoSuchObjectException, SearchQuerySyntaxException, InvalidSessionKeyException {
        CoreService coreService = ServiceUtil.getCoreService();
        boolean transactionContextSet = false;
        boolean succeeded = false;
        try {
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            UserList result = ((AccessControlService) ServiceManager.getService(AccessControlService.SERVICE_NAME)).listUsersWithPermissionOnObject(objectKey, operation, filter, includeGroupAdmins, includeProjectAdmins, includeSuperUsers, includeInactiveUsers, includeViaGroup, ignoreLicense);
            succeeded = true;
            return result;
        }
        finally {
            finish(coreService, transactionContextSet, succeeded);
        }
    }

    public UserList listUsersWithPermissionOnObject(UserSessionKey sessionKey, ObjectKey objectKey, Operation operation, Filter filter, boolean includeGroupAdmins, boolean includeProjectAdmins, boolean includeSuperUsers, boolean includeInactiveUsers, boolean includeViaGroup, boolean ignoreLicense, int startIndex, int resultsPerPage) throws NoSuchObjectException, SearchQuerySyntaxException, InvalidSessionKeyException {
        CoreService coreService = ServiceUtil.getCoreService();
        boolean transactionContextSet = false;
        boolean succeeded = false;
        try {
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            UserList result = ((AccessControlService) ServiceManager.getService(AccessControlService.SERVICE_NAME)).listUsersWithPermissionOnObject(objectKey, operation, filter, includeGroupAdmins, includeProjectAdmins, includeSuperUsers, includeInactiveUsers, includeViaGroup, ignoreLicense, startIndex, resultsPerPage);
            succeeded = true;
            return result;
        }
        finally {
            finish(coreService, transactionContextSet, succeeded);
        }
    }

    public GroupList listGroupsWithGeneralPermission(UserSessionKey sessionKey, Operation operation, ProjectPath projectPath, boolean ignoreLicense) throws InvalidSessionKeyException {
        CoreService coreService = ServiceUtil.getCoreService();
        boolean transactionContextSet = false;
        boolean succeeded = false;
        try {
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            GroupList result = ((AccessControlService) ServiceManager.getService(AccessControlService.SERVICE_NAME)).listGroupsWithGeneralPermission(operation, projectPath, ignoreLicense);
            succeeded = true;
            return result;
        }
        finally {
            finish(coreService, transactionContextSet, succeeded);
        }
    }

    public GroupList listGroupsWithGeneralPermission(UserSessionKey sessionKey, Operation operation) throws InvalidSessionKeyException {
        CoreService coreService = ServiceUtil.getCoreService();
        boolean transactionContextSet = false;
        boolean succeeded = false;
        try {
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            GroupList result = ((AccessControlService) ServiceManager.getService(AccessControlService.SERVICE_NAME)).listGroupsWithGeneralPermission(operation);
            succeeded = true;
            return result;
        }
        finally {
            finish(coreService, transactionContextSet, succeeded);
        }
    }

    public UserList listUsersWithGeneralPermissionNoDefaultAccess(UserSessionKey sessionKey, Operation operation, FolderPath projectPath, Filter filter, boolean sort, boolean includeViaGroups) throws SearchQuerySyntaxException, NoSuchObjectException, InvalidSessionKeyException {
        CoreService coreService = ServiceUtil.getCoreService();
        boolean transactionContextSet = false;
        boolean succeeded = false;
        try {
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            UserList result = ((AccessControlService) ServiceManager.getService(AccessControlService.SERVICE_NAME)).listUsersWithGeneralPermissionNoDefaultAccess(operation, projectPath, filter, sort, includeViaGroups);
            succeeded = true;
            return result;
        }
        finally {
            finish(coreService, transactionContextSet, succeeded);
        }
    }

    public UserList listUsersWithGeneralPermissionNoDefaultAccess(UserSessionKey sessionKey, Operation operation, FolderPath projectPath, Filter filter, boolean sort, boolean includeViaGroups, int startIndex, int resultsPerPage) throws SearchQuerySyntaxException, NoSuchObjectException, InvalidSessionKeyException {
        CoreService coreService = ServiceUtil.getCoreService();
        boolean transactionContextSet = false;
        boolean succeeded = false;
        try {
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            UserList result = ((AccessControlService) ServiceManager.getService(AccessControlService.SERVICE_NAME)).listUsersWithGeneralPermissionNoDefaultAccess(operation, projectPath, filter, sort, includeViaGroups, startIndex, resultsPerPage);
            succeeded = true;
            return result;
        }
        finally {
            finish(coreService, transactionContextSet, succeeded);
        }
    }

    public UserList listUsersWithGeneralPermissionNoDefaultAccess(UserSessionKey sessionKey, Operation operation) throws SearchQuerySyntaxException, InvalidSessionKeyException {
        CoreService coreService = ServiceUtil.getCoreService();
        boolean transactionContextSet = false;
        boolean succeeded = false;
        try {
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            UserList result = ((AccessControlService) ServiceManager.getService(AccessControlService.SERVICE_NAME)).listUsersWithGeneralPermissionNoDefaultAccess(operation);
            succeeded = true;
            return result;
        }
        finally {
            finish(coreService, transactionContextSet, succeeded);
        }
    }

    public UserList listUsersWithGeneralPermissionNoDefaultAccess(UserSessionKey sessionKey, Operation operation, FolderPath projectPath) throws InvalidSessionKeyException {
        CoreService coreService = ServiceUtil.getCoreService();
        boolean transactionContextSet = false;
        boolean succeeded = false;
        try {
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            UserList result = ((AccessControlService) ServiceManager.getService(AccessControlService.SERVICE_NAME)).listUsersWithGeneralPermissionNoDefaultAccess(operation, projectPath);
            succeeded = true;
            return result;
        }
        finally {
            finish(coreService, transactionContextSet, succeeded);
        }
    }

    public GroupList listGroupsWithGeneralPermission(UserSessionKey sessionKey, Operation operation, FolderPath folderPath, Filter filter, boolean ignoreLicense) throws SearchQuerySyntaxException, InvalidSessionKeyException {
        CoreService coreService = ServiceUtil.getCoreService();
        boolean transactionContextSet = false;
        boolean succeeded = false;
        try {
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            GroupList result = ((AccessControlService) ServiceManager.getService(AccessControlService.SERVICE_NAME)).listGroupsWithGeneralPermission(operation, folderPath, filter, ignoreLicense);
            succeeded = true;
            return result;
        }
        finally {
            finish(coreService, transactionContextSet, succeeded);
        }
    }

    public GroupList listGroupsWithGeneralPermission(UserSessionKey sessionKey, Operation operation, FolderPath folderPath, boolean ignoreLicense) throws InvalidSessionKeyException {
        CoreService coreService = ServiceUtil.getCoreService();
        boolean transactionContextSet = false;
        boolean succeeded = false;
        try {
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            GroupList result = ((AccessControlService) ServiceManager.getService(AccessControlService.SERVICE_NAME)).listGroupsWithGeneralPermission(operation, folderPath, ignoreLicense);
            succeeded = true;
            return result;
        }
        finally {
            finish(coreService, transactionContextSet, succeeded);
        }
    }

    public UserList listUsersWithGeneralPermissionNoDefaultAccess(UserSessionKey sessionKey, Operation operation, FolderPath projectPath, String fragment, String propertyName) throws InvalidSessionKeyException {
        CoreService coreService = ServiceUtil.getCoreService();
        boolean transactionContextSet = false;
        boolean succeeded = false;
        try {
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            UserList result = ((AccessControlService) ServiceManager.getService(AccessControlService.SERVICE_NAME)).listUsersWithGeneralPermissionNoDefaultAccess(operation, projectPath, fragment, propertyName);
            succeeded = true;
            return result;
        }
        finally {
            finish(coreService, transactionContextSet, succeeded);
        }
    }

    public String[] getPluggablePermissionsForProject(UserSessionKey sessionKey, FolderPath projectPath) throws InvalidSessionKeyException {
        CoreService coreService = ServiceUtil.getCoreService();
        boolean transactionContextSet = false;
        boolean succeeded = false;
        try {
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            String[] result = ((AccessControlService) ServiceManager.getService(AccessControlService.SERVICE_NAME)).getPluggablePermissionsForProject(projectPath);
            succeeded = true;
            return result;
        }
        finally {
            finish(coreService, transactionContextSet, succeeded);
        }
    }

    public void makeProjectPrivate(UserSessionKey sessionKey, ProjectKey projectKey) throws NoSuchObjectException, CannotEditProjectAccessException, InvalidSessionKeyException {
        CoreService coreService = ServiceUtil.getCoreService();
        boolean transactionContextSet = false;
        boolean succeeded = false;
        try {
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            ((AccessControlService) ServiceManager.getService(AccessControlService.SERVICE_NAME)).makeProjectPrivate(projectKey);
            succeeded = true;
        }
        finally {
            finish(coreService, transactionContextSet, succeeded);
        }
    }

    public void makeProjectPublic(UserSessionKey sessionKey, ProjectKey projectKey) throws NoSuchObjectException, CannotEditProjectAccessException, InvalidSessionKeyException {
        CoreService coreService = ServiceUtil.getCoreService();
        boolean transactionContextSet = false;
        boolean succeeded = false;
        try {
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            ((AccessControlService) ServiceManager.getService(AccessControlService.SERVICE_NAME)).makeProjectPublic(projectKey);
            succeeded = true;
        }
        finally {
            finish(coreService, transactionContextSet, succeeded);
        }
    }

    public void makeProjectGatedCommunity(UserSessionKey sessionKey, ProjectKey projectKey) throws NoSuchObjectException, CannotEditProjectAccessException, InvalidSessionKeyException {
        CoreService coreService = ServiceUtil.getCoreService();
        boolean transactionContextSet = false;
        boolean succeeded = false;
        try {
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            ((AccessControlService) ServiceManager.getService(AccessControlService.SERVICE_NAME)).makeProjectGatedCommunity(projectKey);
            succeeded = true;
        }
        finally {
            finish(coreService, transactionContextSet, succeeded);
        }
    }

    public void initializeProjectAccessLevel(UserSessionKey sessionKey, ProjectKey projectKey) throws NoSuchObjectException, InvalidSessionKeyException {
        CoreService coreService = ServiceUtil.getCoreService();
        boolean transactionContextSet = false;
        boolean succeeded = false;
        try {
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            ((AccessControlService) ServiceManager.getService(AccessControlService.SERVICE_NAME)).initializeProjectAccessLevel(projectKey);
            succeeded = true;
        }
        finally {
            finish(coreService, transactionContextSet, succeeded);
        }
    }

    public Integer getProjectAccessLevel(UserSessionKey sessionKey, ProjectKey projectKey) throws InvalidSessionKeyException {
        CoreService coreService = ServiceUtil.getCoreService();
        boolean transactionContextSet = false;
        boolean succeeded = false;
        try {
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            Integer result = ((AccessControlService) ServiceManager.getService(AccessControlService.SERVICE_NAME)).getProjectAccessLevel(projectKey);
            succeeded = true;
            return result;
        }
        finally {
            finish(coreService, transactionContextSet, succeeded);
        }
    }

    public UserList listUsersWithAccess(UserSessionKey sessionKey, ProjectKey projectKey, ObjectKey objectKey, FolderPath folderPath, Operation operation) throws NoSuchObjectException, InvalidSessionKeyException {
        CoreService coreService = ServiceUtil.getCoreService();
        boolean transactionContextSet = false;
        boolean succeeded = false;
        try {
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            UserList result = ((AccessControlService) ServiceManager.getService(AccessControlService.SERVICE_NAME)).listUsersWithAccess(projectKey, objectKey, folderPath, operation);
            succeeded = true;
            return result;
        }
        finally {
            finish(coreService, transactionContextSet, succeeded);
        }
    }

    public UserList listUsersWithAccess(UserSessionKey sessionKey, ProjectKey projectKey, ObjectKey objectKey, FolderPath folderPath, Operation operation, int visibleLevel, Filter filter) throws NoSuchObjectException, InvalidSessionKeyException {
        CoreService coreService = ServiceUtil.getCoreService();
        boolean transactionContextSet = false;
        boolean succeeded = false;
        try {
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            UserList result = ((AccessControlService) ServiceManager.getService(AccessControlService.SERVICE_NAME)).listUsersWithAccess(projectKey, objectKey, folderPath, operation, visibleLevel, filter);
            succeeded = true;
            return result;
        }
        finally {
            finish(coreService, transactionContextSet, succeeded);
        }
    }

    public UserList listUsersWithAccess(UserSessionKey sessionKey, ProjectKey projectKey, ObjectKey objectKey, FolderPath folderPath, Operation operation, int visibleLevel, Filter filter, boolean includeAdmins) throws NoSuchObjectException, InvalidSessionKeyException {
        CoreService coreService = ServiceUtil.getCoreService();
        boolean transactionContextSet = false;
        boolean succeeded = false;
        try {
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            UserList result = ((AccessControlService) ServiceManager.getService(AccessControlService.SERVICE_NAME)).listUsersWithAccess(projectKey, objectKey, folderPath, operation, visibleLevel, filter, includeAdmins);
            succeeded = true;
            return result;
        }
        finally {
            finish(coreService, transactionContextSet, succeeded);
        }
    }

    public UserList listUsersWithAccess(UserSessionKey sessionKey, ProjectKey projectKey, ObjectKey objectKey, FolderPath folderPath, Operation operation, int visibleLevel, Filter filter, boolean includeAdmins, int startIndex, int resultsPerPage) throws NoSuchObjectException, InvalidSessionKeyException {
        CoreService coreService = ServiceUtil.getCoreService();
        boolean transactionContextSet = false;
        boolean succeeded = false;
        try {
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            UserList result = ((AccessControlService) ServiceManager.getService(AccessControlService.SERVICE_NAME)).listUsersWithAccess(projectKey, objectKey, folderPath, operation, visibleLevel, filter, includeAdmins, startIndex, resultsPerPage);
            succeeded = true;
            return result;
        }
        finally {
            finish(coreService, transactionContextSet, succeeded);
        }
    }

    public Integer getObjectVisibility(UserSessionKey sessionKey, ProjectKey projectKey, FolderPath folderPath, Operation operation) throws InvalidSessionKeyException {
        CoreService coreService = ServiceUtil.getCoreService();
        boolean transactionContextSet = false;
        boolean succeeded = false;
        try {
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            Integer result = ((AccessControlService) ServiceManager.getService(AccessControlService.SERVICE_NAME)).getObjectVisibility(projectKey, folderPath, operation);
            succeeded = true;
            return result;
        }
        finally {
            finish(coreService, transactionContextSet, succeeded);
        }
    }

    public void enableUserResourceCache(UserSessionKey sessionKey) throws InvalidSessionKeyException {
        CoreService coreService = ServiceUtil.getCoreService();
        boolean transactionContextSet = false;
        boolean succeeded = false;
        try {
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            ((AccessControlService) ServiceManager.getService(AccessControlService.SERVICE_NAME)).enableUserResourceCache();
            succeeded = true;
        }
        finally {
            finish(coreService, transactionContextSet, succeeded);
        }
    }

    public void disableUserResourceCache(UserSessionKey sessionKey) throws InvalidSessionKeyException {
        CoreService coreService = ServiceUtil.getCoreService();
        boolean transactionContextSet = false;
        boolean succeeded = false;
        try {
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            ((AccessControlService) ServiceManager.getService(AccessControlService.SERVICE_NAME)).disableUserResourceCache();
            succeeded = true;
        }
        finally {
            finish(coreService, transactionContextSet, succeeded);
        }
    }

    public int getUserResourceCacheSize(UserSessionKey sessionKey) throws InvalidSessionKeyException {
        CoreService coreService = ServiceUtil.getCoreService();
        boolean transactionContextSet = false;
        boolean succeeded = false;
        try {
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            int result = ((AccessControlService) ServiceManager.getService(AccessControlService.SERVICE_NAME)).getUserResourceCacheSize();
            succeeded = true;
            return result;
        }
        finally {
            finish(coreService, transactionContextSet, succeeded);
        }
    }

    public int getUserResourceCacheMaxSize(UserSessionKey sessionKey) throws InvalidSessionKeyException {
        CoreService coreService = ServiceUtil.getCoreService();
        boolean transactionContextSet = false;
        boolean succeeded = false;
        try {
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            int result = ((AccessControlService) ServiceManager.getService(AccessControlService.SERVICE_NAME)).getUserResourceCacheMaxSize();
            succeeded = true;
            return result;
        }
        finally {
            finish(coreService, transactionContextSet, succeeded);
        }
    }

    public boolean isUserResourceCachingEnabled(UserSessionKey sessionKey) throws InvalidSessionKeyException {
        CoreService coreService = ServiceUtil.getCoreService();
        boolean transactionContextSet = false;
        boolean succeeded = false;
        try {
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            boolean result = ((AccessControlService) ServiceManager.getService(AccessControlService.SERVICE_NAME)).isUserResourceCachingEnabled();
            succeeded = true;
            return result;
        }
        finally {
            finish(coreService, transactionContextSet, succeeded);
        }
    }

    public void clearUserResourceCache(UserSessionKey sessionKey) throws InvalidSessionKeyException {
        CoreService coreService = ServiceUtil.getCoreService();
        boolean transactionContextSet = false;
        boolean succeeded = false;
        try {
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            ((AccessControlService) ServiceManager.getService(AccessControlService.SERVICE_NAME)).clearUserResourceCache();
            succeeded = true;
        }
        finally {
            finish(coreService, transactionContextSet, succeeded);
        }
    }

    public void setUserResourceCacheMaximumSize(UserSessionKey sessionKey, int maximumSize) throws InvalidSessionKeyException {
        CoreService coreService = ServiceUtil.getCoreService();
        boolean transactionContextSet = false;
        boolean succeeded = false;
        try {
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            ((AccessControlService) ServiceManager.getService(AccessControlService.SERVICE_NAME)).setUserResourceCacheMaximumSize(maximumSize);
            succeeded = true;
        }
        finally {
            finish(coreService, transactionContextSet, succeeded);
        }
    }

    public Map getUserResourceCacheStatistics(UserSessionKey sessionKey) throws InvalidSessionKeyException {
        CoreService coreService = ServiceUtil.getCoreService();
        boolean transactionContextSet = false;
        boolean succeeded = false;
        try {
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            Map result = ((AccessControlService) ServiceManager.getService(AccessControlService.SERVICE_NAME)).getUserResourceCacheStatistics();
            succeeded = true;
            return result;
        }
        finally {
            finish(coreService, transactionContextSet, succeeded);
        }
    }

    public void sendExpirationNotificationEmail(UserSessionKey sessionKey, int daysRemaining) throws InvalidSessionKeyException {
        CoreService coreService = ServiceUtil.getCoreService();
        boolean transactionContextSet = false;
        boolean succeeded = false;
        try {
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            ((AccessControlService) ServiceManager.getService(AccessControlService.SERVICE_NAME)).sendExpirationNotificationEmail(daysRemaining);
            succeeded = true;
        }
        finally {
            finish(coreService, transactionContextSet, succeeded);
        }
    }

    public Set getVisibleProjectButtonSet(UserSessionKey sessionKey, ProjectKey projectKey, ProjectToolbarPreference preference) throws NoSuchObjectException, InvalidSessionKeyException {
        CoreService coreService = ServiceUtil.getCoreService();
        boolean transactionContextSet = false;
        boolean succeeded = false;
        try {
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            Set result = ((AccessControlService) ServiceManager.getService(AccessControlService.SERVICE_NAME)).getVisibleProjectButtonSet(projectKey, preference);
            succeeded = true;
            return result;
        }
        finally {
            finish(coreService, transactionContextSet, succeeded);
        }
    }

    public Set getViewPermForAllSiteAdministrationTools(UserSessionKey sessionKey, UserKey userKey) throws NoSuchObjectException, InvalidSessionKeyException {
        CoreService coreService = ServiceUtil.getCoreService();
        boolean transactionContextSet = false;
        boolean succeeded = false;
        try {
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            Set result = ((AccessControlService) ServiceManager.getService(AccessControlService.SERVICE_NAME)).getViewPermForAllSiteAdministrationTools(userKey);
            succeeded = true;
            return result;
        }
        finally {
            finish(coreService, transactionContextSet, succeeded);
        }
    }

    public void flushVisibleProjectButtonsCache(UserSessionKey sessionKey, ProjectKey projectKey) throws InvalidSessionKeyException {
        CoreService coreService = ServiceUtil.getCoreService();
        boolean transactionContextSet = false;
        boolean succeeded = false;
        try {
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            ((AccessControlService) ServiceManager.getService(AccessControlService.SERVICE_NAME)).flushVisibleProjectButtonsCache(projectKey);
            succeeded = true;
        }
        finally {
            finish(coreService, transactionContextSet, succeeded);
        }
    }

    public void addCustomEventHandler(UserSessionKey sessionKey, String filename, InputStream inputStream) throws InvalidNameException, InvalidEventJarException, RBACPermissionDeniedException, InvalidSessionKeyException {
        CoreService coreService = ServiceUtil.getCoreService();
        boolean transactionContextSet = false;
        boolean succeeded = false;
        try {
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            ((CustomEventHandlerService) ServiceManager.getService("CustomEventHandlerService")).addCustomEventHandler(filename, inputStream);
            succeeded = true;
        }
        finally {
            finish(coreService, transactionContextSet, succeeded);
        }
    }

    public CustomEventHandlerList listEventHandlers(UserSessionKey sessionKey) throws InvalidSessionKeyException {
        CoreService coreService = ServiceUtil.getCoreService();
        boolean transactionContextSet = false;
        boolean succeeded = false;
        try {
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            CustomEventHandlerList result = ((CustomEventHandlerService) ServiceManager.getService("CustomEventHandlerService")).listEventHandlers();
            succeeded = true;
            return result;
        }
        finally {
            finish(coreService, transactionContextSet, succeeded);
        }
    }

    public void deleteCustomEventHandler(UserSessionKey sessionKey, String filename) throws NoSuchObjectException, InvalidSessionKeyException {
        CoreService coreService = ServiceUtil.getCoreService();
        boolean transactionContextSet = false;
        boolean succeeded = false;
        try {
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            ((CustomEventHandlerService) ServiceManager.getService("CustomEventHandlerService")).deleteCustomEventHandler(filename);
            succeeded = true;
        }
        finally {
            finish(coreService, transactionContextSet, succeeded);
        }
    }

    public UserKey getUserKey(UserSessionKey sessionKey, String username) throws InvalidUsernameException, InvalidSessionKeyException {
        CoreService coreService = ServiceUtil.getCoreService();
        boolean transactionContextSet = false;
        boolean succeeded = false;
        try {
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            UserKey result = ((UserService) ServiceManager.getService("UserService")).getUserKey(username);
            succeeded = true;
            return result;
        }
        finally {
            finish(coreService, transactionContextSet, succeeded);
        }
    }

    public UserDO getUserData(UserSessionKey sessionKey, String username) throws InvalidUsernameException, InvalidSessionKeyException {
        CoreService coreService = ServiceUtil.getCoreService();
        boolean transactionContextSet = false;
        boolean succeeded = false;
        try {
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            UserDO result = ((UserService) ServiceManager.getService("UserService")).getUserData(username);
            succeeded = true;
            return result;
        }
        finally {
            finish(coreService, transactionContextSet, succeeded);
        }
    }

    public UserDO getUserDataForEmail(UserSessionKey sessionKey, String email) throws InvalidUserEmailException, InvalidSessionKeyException {
        CoreService coreService = ServiceUtil.getCoreService();
        boolean transactionContextSet = false;
        boolean succeeded = false;
        try {
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            UserDO result = ((UserService) ServiceManager.getService("UserService")).getUserDataForEmail(email);
            succeeded = true;
            return result;
        }
        finally {
            finish(coreService, transactionContextSet, succeeded);
        }
    }

    public UserDO getActiveUserDataForEmail(UserSessionKey sessionKey, String email) throws InvalidUserEmailException, InvalidSessionKeyException {
        CoreService coreService = ServiceUtil.getCoreService();
        boolean transactionContextSet = false;
        boolean succeeded = false;
        try {
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            UserDO result = ((UserService) ServiceManager.getService("UserService")).getActiveUserDataForEmail(email);
            succeeded = true;
            return result;
        }
        finally {
            finish(coreService, transactionContextSet, succeeded);
        }
    }

    public UserDO getUserDataForFullnameAndEmail(UserSessionKey sessionKey, String fullname, String email) throws InvalidUserEmailException, InvalidSessionKeyException {
        CoreService coreService = ServiceUtil.getCoreService();
        boolean transactionContextSet = false;
        boolean succeeded = false;
        try {
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            UserDO result = ((UserService) ServiceManager.getService("UserService")).getUserDataForFullnameAndEmail(fullname, email);
            succeeded = true;
            return result;
        }
        finally {
            finish(coreService, transactionContextSet, succeeded);
        }
    }

    public UserDO getUserDataForFullname(UserSessionKey sessionKey, String fullname) throws InvalidUsernameException, InvalidSessionKeyException {
        CoreService coreService = ServiceUtil.getCoreService();
        boolean transactionContextSet = false;
        boolean succeeded = false;
        try {
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            UserDO result = ((UserService) ServiceManager.getService("UserService")).getUserDataForFullname(fullname);
            succeeded = true;
            return result;
        }
        finally {
            finish(coreService, transactionContextSet, succeeded);
        }
    }

    public String getUsername(UserSessionKey sessionKey, String userId) throws NoSuchObjectException, InvalidSessionKeyException {
        CoreService coreService = ServiceUtil.getCoreService();
        boolean transactionContextSet = false;
        boolean succeeded = false;
        try {
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            String result = ((UserService) ServiceManager.getService("UserService")).getUsername(userId);
            succeeded = true;
            return result;
        }
        finally {
            finish(coreService, transactionContextSet, succeeded);
        }
    }

    public String[] getUsernames(UserSessionKey sessionKey, String[] userIds) throws InvalidSessionKeyException {
        CoreService coreService = ServiceUtil.getCoreService();
        boolean transactionContextSet = false;
        boolean succeeded = false;
        try {
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            String[] result = ((UserService) ServiceManager.getService("UserService")).getUsernames(userIds);
            succeeded = true;
            return result;
        }
        finally {
            finish(coreService, transactionContextSet, succeeded);
        }
    }

    public UserDO getUserData(UserSessionKey sessionKey, UserKey userKey) throws NoSuchObjectException, InvalidSessionKeyException {
        CoreService coreService = ServiceUtil.getCoreService();
        boolean transactionContextSet = false;
        boolean succeeded = false;
        try {
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            UserDO result = ((UserService) ServiceManager.getService("UserService")).getUserData(userKey);
            succeeded = true;
            return result;
        }
        finally {
            finish(coreService, transactionContextSet, succeeded);
        }
    }

    public void setUserData(UserSessionKey sessionKey, UserDO user) throws VersionMismatchException, NoSuchObjectException, LastSuperUserException, IllegalUserModificationException, UserLimitExceededException, InvalidSessionKeyException {
        CoreService coreService = ServiceUtil.getCoreService();
        boolean transactionContextSet = false;
        boolean succeeded = false;
        try {
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            ((UserService) ServiceManager.getService("UserService")).setUserData(user);
            succeeded = true;
        }
        finally {
            finish(coreService, transactionContextSet, succeeded);
        }
    }

    public void changeUsernameForTestUserOnly(UserSessionKey sessionKey, UserDO user) throws VersionMismatchException, NoSuchObjectException, InvalidSessionKeyException {
        CoreService coreService = ServiceUtil.getCoreService();
        boolean transactionContextSet = false;
        boolean succeeded = false;
        try {
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            ((UserService) ServiceManager.getService("UserService")).changeUsernameForTestUserOnly(user);
            succeeded = true;
        }
        finally {
            finish(coreService, transactionContextSet, succeeded);
        }
    }

    public void updateLoginTime(UserSessionKey sessionKey, String username) throws InvalidSessionKeyException {
        CoreService coreService = ServiceUtil.getCoreService();
        boolean transactionContextSet = false;
        boolean succeeded = false;
        try {
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            ((UserService) ServiceManager.getService("UserService")).updateLoginTime(username);
            succeeded = true;
        }
        finally {
            finish(coreService, transactionContextSet, succeeded);
        }
    }

    public List createUsers(UserSessionKey sessionKey, List userDOList) throws InvalidSessionKeyException {
        CoreService coreService = ServiceUtil.getCoreService();
        boolean transactionContextSet = false;
        boolean succeeded = false;
        try {
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            List result = ((UserService) ServiceManager.getService("UserService")).createUsers(userDOList);
            succeeded = true;
            return result;
        }
        finally {
            finish(coreService, transactionContextSet, succeeded);
        }
    }

    public UserAccountRequestInfo createUser(UserSessionKey sessionKey, String username, String firstname, String lastname, String email, Locale preferredLocale, TimeZone preferredTimezone, UserStatus status, LicenseType type, boolean isEulaAccepted, boolean bQuotaGrandfathered, char[] password, boolean sendActivationEmail) throws InvalidUsernameException, NameAlreadyExistsException, MessagingException, InvalidPasswordException, UserLimitExceededException, InvalidSessionKeyException {
        CoreService coreService = ServiceUtil.getCoreService();
        boolean transactionContextSet = false;
        boolean succeeded = false;
        try {
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            UserAccountRequestInfo result = ((UserService) ServiceManager.getService("UserService")).createUser(username, firstname, lastname, email, preferredLocale, preferredTimezone, status, type, isEulaAccepted, bQuotaGrandfathered, password, !sendActivationEmail);
            succeeded = true;
            return result;
        }
        finally {
            finish(coreService, transactionContextSet, succeeded);
        }
    }

    public UserAccountRequestInfo createUser(UserSessionKey sessionKey, String username, String firstname, String lastname, Locale preferredLocale, TimeZone preferredTimezone, UserStatus status, LicenseType type, boolean isEulaAccepted, boolean bQuotaGrandfathered, char[] password) throws InvalidUsernameException, NameAlreadyExistsException, MessagingException, InvalidPasswordException, UserLimitExceededException, InvalidSessionKeyException {
        CoreService coreService = ServiceUtil.getCoreService();
        boolean transactionContextSet = false;
        boolean succeeded = false;
        try {
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            UserAccountRequestInfo result = ((UserService) ServiceManager.getService("UserService")).createUser(username, firstname, lastname, preferredLocale, preferredTimezone, status, type, isEulaAccepted, bQuotaGrandfathered, password);
            succeeded = true;
            return result;
        }
        finally {
            finish(coreService, transactionContextSet, succeeded);
        }
    }

    public UserAccountRequestInfo createUser(UserSessionKey sessionKey, String username, String firstname, String lastname, String email, Locale preferredLocale, TimeZone preferredTimezone, UserStatus status, LicenseType type, boolean isEulaAccepted, boolean bQuotaGrandfathered, char[] password) throws InvalidUsernameException, NameAlreadyExistsException, MessagingException, InvalidPasswordException, UserLimitExceededException, InvalidSessionKeyException {
        CoreService coreService = ServiceUtil.getCoreService();
        boolean transactionContextSet = false;
        boolean succeeded = false;
        try {
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            UserAccountRequestInfo result = ((UserService) ServiceManager.getService("UserService")).createUser(username, firstname, lastname, email, preferredLocale, preferredTimezone, status, type, isEulaAccepted, bQuotaGrandfathered, password);
            succeeded = true;
            return result;
        }
        finally {
            finish(coreService, transactionContextSet, succeeded);
        }
    }

    public UserDO approveUserRequest(UserSessionKey sessionKey, RequestKey requestKey, String comment, LicenseType type) throws NoSuchObjectException, NameAlreadyExistsException, InvalidRequestStateException, UserLimitExceededException, InvalidSessionKeyException {
        CoreService coreService = ServiceUtil.getCoreService();
        boolean transactionContextSet = false;
        boolean succeeded = false;
        try {
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            UserDO result = ((UserService) ServiceManager.getService("UserService")).approveUserRequest(requestKey, comment, type);
            succeeded = true;
            return result;
        }
        finally {
            finish(coreService, transactionContextSet, succeeded);
        }
    }

    public void rejectUserRequest(UserSessionKey sessionKey, RequestKey requestKey, String comment) throws NoSuchObjectException, InvalidRequestStateException, InvalidSessionKeyException {
        CoreService coreService = ServiceUtil.getCoreService();
        boolean transactionContextSet = false;
        boolean succeeded = false;
        try {
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            ((UserService) ServiceManager.getService("UserService")).rejectUserRequest(requestKey, comment);
            succeeded = true;
        }
        finally {
            finish(coreService, transactionContextSet, succeeded);
        }
    }

    public UserRequestDO getUserRequestData(UserSessionKey sessionKey, RequestKey requestKey) throws NoSuchObjectException, InvalidSessionKeyException {
        CoreService coreService = ServiceUtil.getCoreService();
        boolean transactionContextSet = false;
        boolean succeeded = false;
        try {
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            UserRequestDO result = ((UserService) ServiceManager.getService("UserService")).getUserRequestData(requestKey);
            succeeded = true;
            return result;
        }
        finally {
            finish(coreService, transactionContextSet, succeeded);
        }
    }

    public void sendWelcomeEmail(UserSessionKey sessionKey, String username) throws InvalidUsernameException, MessagingException, InvalidSessionKeyException {
        CoreService coreService = ServiceUtil.getCoreService();
        boolean transactionContextSet = false;
        boolean succeeded = false;
        try {
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            ((UserService) ServiceManager.getService("UserService")).sendWelcomeEmail(username);
            succeeded = true;
        }
        finally {
            finish(coreService, transactionContextSet, succeeded);
        }
    }

    public void sendEmailToUsers(UserSessionKey sessionKey, String subject, String body, UserList users) throws InvalidSessionKeyException {
        CoreService coreService = ServiceUtil.getCoreService();
        boolean transactionContextSet = false;
        boolean succeeded = false;
        try {
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            ((UserService) ServiceManager.getService("UserService")).sendEmailToUsers(subject, body, users);
            succeeded = true;
        }
        finally {
            finish(coreService, transactionContextSet, succeeded);
        }
    }

    public void forgotPassword(UserSessionKey sessionKey, String username) throws InvalidUsernameException, InvalidSessionKeyException {
        CoreService coreService = ServiceUtil.getCoreService();
        boolean transactionContextSet = false;
        boolean succeeded = false;
        try {
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            ((UserService) ServiceManager.getService("UserService")).forgotPassword(username);
            succeeded = true;
        }
        finally {
            finish(coreService, transactionContextSet, succeeded);
        }
    }

    public void forgotPassword(UserSessionKey sessionKey, UserKey userKey) throws NoSuchObjectException, InvalidSessionKeyException {
        CoreService coreService = ServiceUtil.getCoreService();
        boolean transactionContextSet = false;
        boolean succeeded = false;
        try {
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            ((UserService) ServiceManager.getService("UserService")).forgotPassword(userKey);
            succeeded = true;
        }
        finally {
            finish(coreService, transactionContextSet, succeeded);
        }
    }

    public String getActivationCode(UserSessionKey sessionKey, String username) throws InvalidUsernameException, InvalidSessionKeyException {
        CoreService coreService = ServiceUtil.getCoreService();
        boolean transactionContextSet = false;
        boolean succeeded = false;
        try {
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            String result = ((UserService) ServiceManager.getService("UserService")).getActivationCode(username);
            succeeded = true;
            return result;
        }
        finally {
            finish(coreService, transactionContextSet, succeeded);
        }
    }

    public void clearActivationCode(UserSessionKey sessionKey, String username) throws InvalidUsernameException, InvalidSessionKeyException {
        CoreService coreService = ServiceUtil.getCoreService();
        boolean transactionContextSet = false;
        boolean succeeded = false;
        try {
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            ((UserService) ServiceManager.getService("UserService")).clearActivationCode(username);
            succeeded = true;
        }
        finally {
            finish(coreService, transactionContextSet, succeeded);
        }
    }

    public String getEmailVerificationCode(UserSessionKey sessionKey, String username) throws InvalidUsernameException, InvalidSessionKeyException {
        CoreService coreService = ServiceUtil.getCoreService();
        boolean transactionContextSet = false;
        boolean succeeded = false;
        try {
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            String result = ((UserService) ServiceManager.getService("UserService")).getEmailVerificationCode(username);
            succeeded = true;
            return result;
        }
        finally {
            finish(coreService, transactionContextSet, succeeded);
        }
    }

    public void clearEmailVerificationCode(UserSessionKey sessionKey, String username) throws InvalidUsernameException, InvalidSessionKeyException {
        CoreService coreService = ServiceUtil.getCoreService();
        boolean transactionContextSet = false;
        boolean succeeded = false;
        try {
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            ((UserService) ServiceManager.getService("UserService")).clearEmailVerificationCode(username);
            succeeded = true;
        }
        finally {
            finish(coreService, transactionContextSet, succeeded);
        }
    }

    public void setPendingEmail(UserSessionKey sessionKey, String username) throws InvalidUsernameException, NoPendingChangesException, InvalidSessionKeyException {
        CoreService coreService = ServiceUtil.getCoreService();
        boolean transactionContextSet = false;
        boolean succeeded = false;
        try {
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            ((UserService) ServiceManager.getService("UserService")).setPendingEmail(username);
            succeeded = true;
        }
        finally {
            finish(coreService, transactionContextSet, succeeded);
        }
    }

    public void sendActivationCodeEmail(UserSessionKey sessionKey, String username) throws InvalidUsernameException, MessagingException, InvalidSessionKeyException {
        CoreService coreService = ServiceUtil.getCoreService();
        boolean transactionContextSet = false;
        boolean succeeded = false;
        try {
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            ((UserService) ServiceManager.getService("UserService")).sendActivationCodeEmail(username);
            succeeded = true;
        }
        finally {
            finish(coreService, transactionContextSet, succeeded);
        }
    }

    public void setIsEulaAccepted(UserSessionKey sessionKey, String username, boolean isEulaAccepted) throws InvalidUsernameException, InvalidSessionKeyException {
        CoreService coreService = ServiceUtil.getCoreService();
        boolean transactionContextSet = false;
        boolean succeeded = false;
        try {
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            ((UserService) ServiceManager.getService("UserService")).setIsEulaAccepted(username, isEulaAccepted);
            succeeded = true;
        }
        finally {
            finish(coreService, transactionContextSet, succeeded);
        }
    }

    public UserList findUsers(UserSessionKey sessionKey, String username, String fullname, ProjectPath projectPath) throws InvalidSessionKeyException {
        CoreService coreService = ServiceUtil.getCoreService();
        boolean transactionContextSet = false;
        boolean succeeded = false;
        try {
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            UserList result = ((UserService) ServiceManager.getService("UserService")).findUsers(username, fullname, projectPath);
            succeeded = true;
            return result;
        }
        finally {
            finish(coreService, transactionContextSet, succeeded);
        }
    }

    public UserList listUsers(UserSessionKey sessionKey, Filter filter) throws SearchQuerySyntaxException, InvalidSessionKeyException {
        CoreService coreService = ServiceUtil.getCoreService();
        boolean transactionContextSet = false;
        boolean succeeded = false;
        try {
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            UserList result = ((UserService) ServiceManager.getService("UserService")).listUsers(filter);
            succeeded = true;
            return result;
        }
        finally {
            finish(coreService, transactionContextSet, succeeded);
        }
    }

    public UserList listNonSuperUsers(UserSessionKey sessionKey, Filter filter) throws SearchQuerySyntaxException, InvalidSessionKeyException {
        CoreService coreService = ServiceUtil.getCoreService();
        boolean transactionContextSet = false;
        boolean succeeded = false;
        try {
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            UserList result = ((UserService) ServiceManager.getService("UserService")).listNonSuperUsers(filter);
            succeeded = true;
            return result;
        }
        finally {
            finish(coreService, transactionContextSet, succeeded);
        }
    }

    public UserList listUsers(UserSessionKey sessionKey, Filter filter, int maxCount) throws SearchQuerySyntaxException, InvalidSessionKeyException {
        CoreService coreService = ServiceUtil.getCoreService();
        boolean transactionContextSet = false;
        boolean succeeded = false;
        try {
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            UserList result = ((UserService) ServiceManager.getService("UserService")).listUsers(filter, maxCount);
            succeeded = true;
            return result;
        }
        finally {
            finish(coreService, transactionContextSet, succeeded);
        }
    }

    public UserList listNonProjectMembers(UserSessionKey sessionKey, Filter filter, int maxCount, ProjectKey projectKey) throws SearchQuerySyntaxException, InvalidSessionKeyException {
        CoreService coreService = ServiceUtil.getCoreService();
        boolean transactionContextSet = false;
        boolean succeeded = false;
        try {
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            UserList result = ((UserService) ServiceManager.getService("UserService")).listNonProjectMembers(filter, maxCount, projectKey);
            succeeded = true;
            return result;
        }
        finally {
            finish(coreService, transactionContextSet, succeeded);
        }
    }

    public UserList listUsersByIds(UserSessionKey sessionKey, String[] userIds) throws InvalidSessionKeyException {
        CoreService coreService = ServiceUtil.getCoreService();
        boolean transactionContextSet = false;
        boolean succeeded = false;
        try {
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            UserList result = ((UserService) ServiceManager.getService("UserService")).listUsersByIds(userIds);
            succeeded = true;
            return result;
        }
        finally {
            finish(coreService, transactionContextSet, succeeded);
        }
    }

    public Map getUserIdToFullnameMap(UserSessionKey sessionKey, String[] userIds) throws InvalidSessionKeyException {
        CoreService coreService = ServiceUtil.getCoreService();
        boolean transactionContextSet = false;
        boolean succeeded = false;
        try {
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            Map result = ((UserService) ServiceManager.getService("UserService")).getUserIdToFullnameMap(userIds);
            succeeded = true;
            return result;
        }
        finally {
            finish(coreService, transactionContextSet, succeeded);
        }
    }

    public Map getUserIdToUsernameMap(UserSessionKey sessionKey, String[] userIds) throws InvalidSessionKeyException {
        CoreService coreService = ServiceUtil.getCoreService();
        boolean transactionContextSet = false;
        boolean succeeded = false;
        try {
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            Map result = ((UserService) ServiceManager.getService("UserService")).getUserIdToUsernameMap(userIds);
            succeeded = true;
            return result;
        }
        finally {
            finish(coreService, transactionContextSet, succeeded);
        }
    }

    public UserKey[] assertAndConvertToUserKey(UserSessionKey sessionKey, String[] usernameArray) throws NoSuchObjectException, InvalidSessionKeyException {
        CoreService coreService = ServiceUtil.getCoreService();
        boolean transactionContextSet = false;
        boolean succeeded = false;
        try {
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            UserKey[] result = ((UserService) ServiceManager.getService("UserService")).assertAndConvertToUserKey(usernameArray);
            succeeded = true;
            return result;
        }
        finally {
            finish(coreService, transactionContextSet, succeeded);
        }
    }

    public UserList listUsersByUsernames(UserSessionKey sessionKey, String[] usernames, boolean projectAdminsOnly) throws InvalidSessionKeyException {
        CoreService coreService = ServiceUtil.getCoreService();
        boolean transactionContextSet = false;
        boolean succeeded = false;
        try {
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            UserList result = ((UserService) ServiceManager.getService("UserService")).listUsersByUsernames(usernames, projectAdminsOnly);
            succeeded = true;
            return result;
        }
        finally {
            finish(coreService, transactionContextSet, succeeded);
        }
    }

    public int getUserCount(UserSessionKey sessionKey) throws InvalidSessionKeyException {
        CoreService coreService = ServiceUtil.getCoreService();
        boolean transactionContextSet = false;
        boolean succeeded = false;
        try {
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            int result = ((UserService) ServiceManager.getService("UserService")).getUserCount();
            succeeded = true;
            return result;
        }
        finally {
            finish(coreService, transactionContextSet, succeeded);
        }
    }

    public int getAlmUserCount(UserSessionKey sessionKey) throws InvalidSessionKeyException {
        CoreService coreService = ServiceUtil.getCoreService();
        boolean transactionContextSet = false;
        boolean succeeded = false;
        try {
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            int result = ((UserService) ServiceManager.getService("UserService")).getAlmUserCount();
            succeeded = true;
            return result;
        }
        finally {
            finish(coreService, transactionContextSet, succeeded);
        }
    }

    public int getScmUserCount(UserSessionKey sessionKey) throws InvalidSessionKeyException {
        CoreService coreService = ServiceUtil.getCoreService();
        boolean transactionContextSet = false;
        boolean succeeded = false;
        try {
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            int result = ((UserService) ServiceManager.getService("UserService")).getScmUserCount();
            succeeded = true;
            return result;
        }
        finally {
            finish(coreService, transactionContextSet, succeeded);
        }
    }

    public UserList listNonRemovedUsers(UserSessionKey sessionKey, Filter filter) throws SearchQuerySyntaxException, InvalidSessionKeyException {
        CoreService coreService = ServiceUtil.getCoreService();
        boolean transactionContextSet = false;
        boolean succeeded = false;
        try {
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            UserList result = ((UserService) ServiceManager.getService("UserService")).listNonRemovedUsers(filter);
            succeeded = true;
            return result;
        }
        finally {
            finish(coreService, transactionContextSet, succeeded);
        }
    }

    public UserList listNonRemovedUsers(UserSessionKey sessionKey, Filter filter, int startIndex, int maxCount) throws SearchQuerySyntaxException, InvalidSessionKeyException {
        CoreService coreService = ServiceUtil.getCoreService();
        boolean transactionContextSet = false;
        boolean succeeded = false;
        try {
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            UserList result = ((UserService) ServiceManager.getService("UserService")).listNonRemovedUsers(filter, startIndex, maxCount);
            succeeded = true;
            return result;
        }
        finally {
            finish(coreService, transactionContextSet, succeeded);
        }
    }

    public int incrementLoginCounter(UserSessionKey sessionKey, String username) throws InvalidSessionKeyException {
        CoreService coreService = ServiceUtil.getCoreService();
        boolean transactionContextSet = false;
        boolean succeeded = false;
        try {
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            int result = ((UserService) ServiceManager.getService("UserService")).incrementLoginCounter(username);
            succeeded = true;
            return result;
        }
        finally {
            finish(coreService, transactionContextSet, succeeded);
        }
    }

    public void resetLoginCounter(UserSessionKey sessionKey, String username) throws InvalidSessionKeyException {
        CoreService coreService = ServiceUtil.getCoreService();
        boolean transactionContextSet = false;
        boolean succeeded = false;
        try {
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            ((UserService) ServiceManager.getService("UserService")).resetLoginCounter(username);
            succeeded = true;
        }
        finally {
            finish(coreService, transactionContextSet, succeeded);
        }
    }

    public boolean isUserLocked(UserSessionKey sessionKey, String username) throws InvalidSessionKeyException {
        CoreService coreService = ServiceUtil.getCoreService();
        boolean transactionContextSet = false;
        boolean succeeded = false;
        try {
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            boolean result = ((UserService) ServiceManager.getService("UserService")).isUserLocked(username);
            succeeded = true;
            return result;
        }
        finally {
            finish(coreService, transactionContextSet, succeeded);
        }
    }

    public boolean isUserInternal(UserSessionKey sessionKey, String username) throws InvalidSessionKeyException {
        CoreService coreService = ServiceUtil.getCoreService();
        boolean transactionContextSet = false;
        boolean succeeded = false;
        try {
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            boolean result = ((UserService) ServiceManager.getService("UserService")).isUserInternal(username);
            succeeded = true;
            return result;
        }
        finally {
            finish(coreService, transactionContextSet, succeeded);
        }
    }

    public UserList listActiveUsers(UserSessionKey sessionKey, Filter filter) throws SearchQuerySyntaxException, InvalidSessionKeyException {
        CoreService coreService = ServiceUtil.getCoreService();
        boolean transactionContextSet = false;
        boolean succeeded = false;
        try {
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            UserList result = ((UserService) ServiceManager.getService("UserService")).listActiveUsers(filter);
            succeeded = true;
            return result;
        }
        finally {
            finish(coreService, transactionContextSet, succeeded);
        }
    }

    public UserList listActiveUsers(UserSessionKey sessionKey, Filter filter, int startIndex, int maxCount) throws SearchQuerySyntaxException, InvalidSessionKeyException {
        CoreService coreService = ServiceUtil.getCoreService();
        boolean transactionContextSet = false;
        boolean succeeded = false;
        try {
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            UserList result = ((UserService) ServiceManager.getService("UserService")).listActiveUsers(filter, startIndex, maxCount);
            succeeded = true;
            return result;
        }
        finally {
            finish(coreService, transactionContextSet, succeeded);
        }
    }

    public long countUsers(UserSessionKey sessionKey, Filter filter) throws SearchQuerySyntaxException, InvalidSessionKeyException {
        CoreService coreService = ServiceUtil.getCoreService();
        boolean transactionContextSet = false;
        boolean succeeded = false;
        try {
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            long result = ((UserService) ServiceManager.getService("UserService")).countUsers(filter);
            succeeded = true;
            return result;
        }
        finally {
            finish(coreService, transactionContextSet, succeeded);
        }
    }

    public long countNonProjectMembers(UserSessionKey sessionKey, Filter filter, ProjectKey projectKey) throws SearchQuerySyntaxException, InvalidSessionKeyException {
        CoreService coreService = ServiceUtil.getCoreService();
        boolean transactionContextSet = false;
        boolean succeeded = false;
        try {
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            long result = ((UserService) ServiceManager.getService("UserService")).countNonProjectMembers(filter, projectKey);
            succeeded = true;
            return result;
        }
        finally {
            finish(coreService, transactionContextSet, succeeded);
        }
    }

    public DetailedUserList listViewableUsers(UserSessionKey sessionKey, Filter filter) throws SearchQuerySyntaxException, InvalidSessionKeyException {
        CoreService coreService = ServiceUtil.getCoreService();
        boolean transactionContextSet = false;
        boolean succeeded = false;
        try {
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            DetailedUserList result = ((UserService) ServiceManager.getService("UserService")).listViewableUsers(filter);
            succeeded = true;
            return result;
        }
        finally {
            finish(coreService, transactionContextSet, succeeded);
        }
    }

    public UserDO getViewableUserData(UserSessionKey sessionKey, String username) throws InvalidUsernameException, InvalidSessionKeyException {
        CoreService coreService = ServiceUtil.getCoreService();
        boolean transactionContextSet = false;
        boolean succeeded = false;
        try {
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            UserDO result = ((UserService) ServiceManager.getService("UserService")).getViewableUserData(username);
            succeeded = true;
            return result;
        }
        finally {
            finish(coreService, transactionContextSet, succeeded);
        }
    }

    public UserDO getViewableUserData(UserSessionKey sessionKey, UserKey userKey) throws NoSuchObjectException, InvalidSessionKeyException {
        CoreService coreService = ServiceUtil.getCoreService();
        boolean transactionContextSet = false;
        boolean succeeded = false;
        try {
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            UserDO result = ((UserService) ServiceManager.getService("UserService")).getViewableUserData(userKey);
            succeeded = true;
            return result;
        }
        finally {
            finish(coreService, transactionContextSet, succeeded);
        }
    }

    public UserList getUserPickerList(UserSessionKey sessionKey, UserPickerFilter filter, Filter andFilter) throws SearchQuerySyntaxException, InvalidSessionKeyException {
        CoreService coreService = ServiceUtil.getCoreService();
        boolean transactionContextSet = false;
        boolean succeeded = false;
        try {
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            UserList result = ((UserService) ServiceManager.getService("UserService")).getUserPickerList(filter, andFilter);
            succeeded = true;
            return result;
        }
        finally {
            finish(coreService, transactionContextSet, succeeded);
        }
    }

    public UserRequestList listUserRequests(UserSessionKey sessionKey) throws InvalidSessionKeyException {
        CoreService coreService = ServiceUtil.getCoreService();
        boolean transactionContextSet = false;
        boolean succeeded = false;
        try {
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            UserRequestList result = ((UserService) ServiceManager.getService("UserService")).listUserRequests();
            succeeded = true;
            return result;
        }
        finally {
            finish(coreService, transactionContextSet, succeeded);
        }
    }

    public int getPendingUserRequestsCount(UserSessionKey sessionKey) throws InvalidSessionKeyException {
        CoreService coreService = ServiceUtil.getCoreService();
        boolean transactionContextSet = false;
        boolean succeeded = false;
        try {
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            int result = ((UserService) ServiceManager.getService("UserService")).getPendingUserRequestsCount();
            succeeded = true;
            return result;
        }
        finally {
            finish(coreService, transactionContextSet, succeeded);
        }
    }

    public UserDO getNobodyUserData(UserSessionKey sessionKey) throws InvalidSessionKeyException {
        CoreService coreService = ServiceUtil.getCoreService();
        boolean transactionContextSet = false;
        boolean succeeded = false;
        try {
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            UserDO result = ((UserService) ServiceManager.getService("UserService")).getNobodyUserData();
            succeeded = true;
            return result;
        }
        finally {
            finish(coreService, transactionContextSet, succeeded);
        }
    }

    public boolean isExternalUserCreationRequired(UserSessionKey sessionKey) throws InvalidSessionKeyException {
        CoreService coreService = ServiceUtil.getCoreService();
        boolean transactionContextSet = false;
        boolean succeeded = false;
        try {
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            boolean result = ((UserService) ServiceManager.getService("UserService")).isExternalUserCreationRequired();
            succeeded = true;
            return result;
        }
        finally {
            finish(coreService, transactionContextSet, succeeded);
        }
    }

    public void verifyUserLimit(UserSessionKey sessionKey, boolean checkUserLimitMode) throws UserLimitExceededException, InvalidSessionKeyException {
        CoreService coreService = ServiceUtil.getCoreService();
        boolean transactionContextSet = false;
        boolean succeeded = false;
        try {
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            ((UserService) ServiceManager.getService("UserService")).verifyUserLimit(checkUserLimitMode);
            succeeded = true;
        }
        finally {
            finish(coreService, transactionContextSet, succeeded);
        }
    }

    public void verifyUserLimit(UserSessionKey sessionKey, boolean checkUserLimitMode, int cntStillToCreate) throws UserLimitExceededException, InvalidSessionKeyException {
        CoreService coreService = ServiceUtil.getCoreService();
        boolean transactionContextSet = false;
        boolean succeeded = false;
        try {
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            ((UserService) ServiceManager.getService("UserService")).verifyUserLimit(checkUserLimitMode, cntStillToCreate);
            succeeded = true;
        }
        finally {
            finish(coreService, transactionContextSet, succeeded);
        }
    }

    public void clearUserCache(UserSessionKey sessionKey) throws InvalidSessionKeyException {
        CoreService coreService = ServiceUtil.getCoreService();
        boolean transactionContextSet = false;
        boolean succeeded = false;
        try {
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            ((UserService) ServiceManager.getService("UserService")).clearUserCache();
            succeeded = true;
        }
        finally {
            finish(coreService, transactionContextSet, succeeded);
        }
    }

    public void sendWarningMessage(UserSessionKey sessionKey, UserDO user, int daysUntilExpired) throws InvalidUsernameException, MessagingException, InvalidSessionKeyException {
        CoreService coreService = ServiceUtil.getCoreService();
        boolean transactionContextSet = false;
        boolean succeeded = false;
        try {
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            ((UserService) ServiceManager.getService("UserService")).sendWarningMessage(user, daysUntilExpired);
            succeeded = true;
        }
        finally {
            finish(coreService, transactionContextSet, succeeded);
        }
    }

    public void sendExpiryMessage(UserSessionKey sessionKey, UserDO user) throws InvalidUsernameException, MessagingException, InvalidSessionKeyException {
        CoreService coreService = ServiceUtil.getCoreService();
        boolean transactionContextSet = false;
        boolean succeeded = false;
        try {
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            ((UserService) ServiceManager.getService("UserService")).sendExpiryMessage(user);
            succeeded = true;
        }
        finally {
            finish(coreService, transactionContextSet, succeeded);
        }
    }

    public Map getLicenseStatusAfterLicenseChange(UserSessionKey sessionKey, List users, LicenseType type) throws InvalidUsernameException, InvalidSessionKeyException {
        CoreService coreService = ServiceUtil.getCoreService();
        boolean transactionContextSet = false;
        boolean succeeded = false;
        try {
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            Map result = ((UserService) ServiceManager.getService("UserService")).getLicenseStatusAfterLicenseChange(users, type);
            succeeded = true;
            return result;
        }
        finally {
            finish(coreService, transactionContextSet, succeeded);
        }
    }

    public Set getValidUserLicenseTypes(UserSessionKey sessionKey, LicenseType newLicenseType) throws InvalidSessionKeyException {
        CoreService coreService = ServiceUtil.getCoreService();
        boolean transactionContextSet = false;
        boolean succeeded = false;
        try {
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            Set result = ((UserService) ServiceManager.getService("UserService")).getValidUserLicenseTypes(newLicenseType);
            succeeded = true;
            return result;
        }
        finally {
            finish(coreService, transactionContextSet, succeeded);
        }
    }

    public boolean canCreateUser(UserSessionKey sessionKey, LicenseType licenseType) throws InvalidSessionKeyException {
        CoreService coreService = ServiceUtil.getCoreService();
        boolean transactionContextSet = false;
        boolean succeeded = false;
        try {
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            boolean result = ((UserService) ServiceManager.getService("UserService")).canCreateUser(licenseType);
            succeeded = true;
            return result;
        }
        finally {
            finish(coreService, transactionContextSet, succeeded);
        }
    }

    public void verifyCreateUser(UserSessionKey sessionKey, LicenseType licenseType) throws UserLimitExceededException, InvalidSessionKeyException {
        CoreService coreService = ServiceUtil.getCoreService();
        boolean transactionContextSet = false;
        boolean succeeded = false;
        try {
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            ((UserService) ServiceManager.getService("UserService")).verifyCreateUser(licenseType);
            succeeded = true;
        }
        finally {
            finish(coreService, transactionContextSet, succeeded);
        }
    }

    public void verifyCreateMultipleUser(UserSessionKey sessionKey, LicenseType licenseType, int cntToBeCreated) throws UserLimitExceededException, InvalidSessionKeyException {
        CoreService coreService = ServiceUtil.getCoreService();
        boolean transactionContextSet = false;
        boolean succeeded = false;
        try {
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            ((UserService) ServiceManager.getService("UserService")).verifyCreateMultipleUser(licenseType, cntToBeCreated);
            succeeded = true;
        }
        finally {
            finish(coreService, transactionContextSet, succeeded);
        }
    }

    public void userCountNeedsRefresh(UserSessionKey sessionKey) throws InvalidSessionKeyException {
        CoreService coreService = ServiceUtil.getCoreService();
        boolean transactionContextSet = false;
        boolean succeeded = false;
        try {
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            ((UserService) ServiceManager.getService("UserService")).userCountNeedsRefresh();
            succeeded = true;
        }
        finally {
            finish(coreService, transactionContextSet, succeeded);
        }
    }

    public List retrieveSuccessMessages(UserSessionKey sessionKey) throws InvalidSessionKeyException {
        CoreService coreService = ServiceUtil.getCoreService();
        boolean transactionContextSet = false;
        boolean succeeded = false;
        try {
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            List result = ((CustomEvent2Service) ServiceManager.getService("CustomEvent2Service")).retrieveSuccessMessages();
            succeeded = true;
            return result;
        }
        finally {
            finish(coreService, transactionContextSet, succeeded);
        }
    }

    public List retrieveErrorMessages(UserSessionKey sessionKey) throws InvalidSessionKeyException {
        CoreService coreService = ServiceUtil.getCoreService();
        boolean transactionContextSet = false;
        boolean succeeded = false;
        try {
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            List result = ((CustomEvent2Service) ServiceManager.getService("CustomEvent2Service")).retrieveErrorMessages();
            succeeded = true;
            return result;
        }
        finally {
            finish(coreService, transactionContextSet, succeeded);
        }
    }

    public boolean waitForEmptyEventQueue(UserSessionKey sessionKey) throws InvalidSessionKeyException {
        CoreService coreService = ServiceUtil.getCoreService();
        boolean transactionContextSet = false;
        boolean succeeded = false;
        try {
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            boolean result = ((StoredMessageService) ServiceManager.getService("StoredMessageService")).waitForEmptyEventQueue();
            succeeded = true;
            return result;
        }
        finally {
            finish(coreService, transactionContextSet, succeeded);
        }
    }

    public boolean waitForAllEmptyEventQueues(UserSessionKey sessionKey) throws InvalidSessionKeyException {
        CoreService coreService = ServiceUtil.getCoreService();
        boolean transactionContextSet = false;
        boolean succeeded = false;
        try {
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            boolean result = ((StoredMessageService) ServiceManager.getService("StoredMessageService")).waitForAllEmptyEventQueues();
            succeeded = true;
            return result;
        }
        finally {
            finish(coreService, transactionContextSet, succeeded);
        }
    }

    public boolean waitForEmptyEventQueue(UserSessionKey sessionKey, String cacheName) throws InvalidSessionKeyException {
        CoreService coreService = ServiceUtil.getCoreService();
        boolean transactionContextSet = false;
        boolean succeeded = false;
        try {
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            boolean result = ((StoredMessageService) ServiceManager.getService("StoredMessageService")).waitForEmptyEventQueue(cacheName);
            succeeded = true;
            return result;
        }
        finally {
            finish(coreService, transactionContextSet, succeeded);
        }
    }

    public ProjectDO createProjectGroup(UserSessionKey sessionKey, String projectId, String projectName) throws RBACPermissionDeniedException, ObjectAlreadyExistsException, BadParameterException, InvalidNameException, InvalidSessionKeyException {
        CoreService coreService = ServiceUtil.getCoreService();
        boolean transactionContextSet = false;
        boolean succeeded = false;
        try {
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            ProjectDO result = ((ProjectGroupService) ServiceManager.getService("ProjectGroupService")).createProjectGroup(projectId, projectName);
            succeeded = true;
            return result;
        }
        finally {
            finish(coreService, transactionContextSet, succeeded);
        }
    }

    public DetailedProjectList listProjectGroups(UserSessionKey sessionKey, Filter filter) throws SearchQuerySyntaxException, InvalidSessionKeyException {
        CoreService coreService = ServiceUtil.getCoreService();
        boolean transactionContextSet = false;
        boolean succeeded = false;
        try {
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            DetailedProjectList result = ((ProjectGroupService) ServiceManager.getService("ProjectGroupService")).listProjectGroups(filter);
            succeeded = true;
            return result;
        }
        finally {
            finish(coreService, transactionContextSet, succeeded);
        }
    }

    public ProjectList getPotentialProjectsForProjectGroup(UserSessionKey sessionKey, ProjectKey projectGroupKey, Filter session) throws SearchQuerySyntaxException, InvalidProjectIdException, InvalidSessionKeyException {
        CoreService coreService = ServiceUtil.getCoreService();
        boolean transactionContextSet = false;
        boolean succeeded = false;
        try {
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            ProjectList result = ((ProjectGroupService) ServiceManager.getService("ProjectGroupService")).getPotentialProjectsForProjectGroup(projectGroupKey, session);
            succeeded = true;
            return result;
        }
        finally {
            finish(coreService, transactionContextSet, succeeded);
        }
    }

    public void addProjectToProjectGroup(UserSessionKey sessionKey, String[] projectId, String projectGroupId) throws InvalidProjectIdException, InvalidProjectGroupMemberException, InvalidSessionKeyException {
        CoreService coreService = ServiceUtil.getCoreService();
        boolean transactionContextSet = false;
        boolean succeeded = false;
        try {
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            ((ProjectGroupService) ServiceManager.getService("ProjectGroupService")).addProjectToProjectGroup(projectId, projectGroupId);
            succeeded = true;
        }
        finally {
            finish(coreService, transactionContextSet, succeeded);
        }
    }

    public List getProjectItemsByProjectGroup(UserSessionKey sessionKey, ProjectKey projectGroupKey) throws InvalidSessionKeyException {
        CoreService coreService = ServiceUtil.getCoreService();
        boolean transactionContextSet = false;
        boolean succeeded = false;
        try {
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            List result = ((ProjectGroupService) ServiceManager.getService("ProjectGroupService")).getProjectItemsByProjectGroup(projectGroupKey);
            succeeded = true;
            return result;
        }
        finally {
            finish(coreService, transactionContextSet, succeeded);
        }
    }

    public ProjectList getMemberProjectsForProjectGroup(UserSessionKey sessionKey, ProjectKey projectGroupKey, Filter session) throws SearchQuerySyntaxException, InvalidProjectIdException, InvalidSessionKeyException {
        CoreService coreService = ServiceUtil.getCoreService();
        boolean transactionContextSet = false;
        boolean succeeded = false;
        try {
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            ProjectList result = ((ProjectGroupService) ServiceManager.getService("ProjectGroupService")).getMemberProjectsForProjectGroup(projectGroupKey, session);
            succeeded = true;
            return result;
        }
        finally {
            finish(coreService, transactionContextSet, succeeded);
        }
    }

    public void removeProjectsFromProjectGroup(UserSessionKey sessionKey, String[] memberProjectId, String projectGroupId) throws InvalidProjectIdException, InvalidSessionKeyException {
        CoreService coreService = ServiceUtil.getCoreService();
        boolean transactionContextSet = false;
        boolean succeeded = false;
        try {
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            ((ProjectGroupService) ServiceManager.getService("ProjectGroupService")).removeProjectsFromProjectGroup(memberProjectId, projectGroupId);
            succeeded = true;
        }
        finally {
            finish(coreService, transactionContextSet, succeeded);
        }
    }

    public DetailedProjectList getProjectGroupsForProject(UserSessionKey sessionKey, String projectId) throws InvalidProjectIdException, InvalidSessionKeyException {
        CoreService coreService = ServiceUtil.getCoreService();
        boolean transactionContextSet = false;
        boolean succeeded = false;
        try {
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            DetailedProjectList result = ((ProjectGroupService) ServiceManager.getService("ProjectGroupService")).getProjectGroupsForProject(projectId);
            succeeded = true;
            return result;
        }
        finally {
            finish(coreService, transactionContextSet, succeeded);
        }
    }

    public ProjectList getUserProjectGroups(UserSessionKey sessionKey, String username) throws InvalidUsernameException, InvalidSessionKeyException {
        CoreService coreService = ServiceUtil.getCoreService();
        boolean transactionContextSet = false;
        boolean succeeded = false;
        try {
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            ProjectList result = ((ProjectGroupService) ServiceManager.getService("ProjectGroupService")).getUserProjectGroups(username);
            succeeded = true;
            return result;
        }
        finally {
            finish(coreService, transactionContextSet, succeeded);
        }
    }

    public ProjectList getProjectGroupsListForUser(UserSessionKey sessionKey, String username, String permission, boolean hideCollaboration, Filter filter, boolean includeHiddenProjectGroups) throws RBACPermissionDeniedException, InvalidUsernameException, SearchQuerySyntaxException, InvalidSessionKeyException {
        CoreService coreService = ServiceUtil.getCoreService();
        boolean transactionContextSet = false;
        boolean succeeded = false;
        try {
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            ProjectList result = ((ProjectGroupService) ServiceManager.getService("ProjectGroupService")).getProjectGroupsListForUser(username, permission, hideCollaboration, filter, includeHiddenProjectGroups);
            succeeded = true;
            return result;
        }
        finally {
            finish(coreService, transactionContextSet, succeeded);
        }
    }

    public void deleteProjectGroup(UserSessionKey sessionKey, ProjectKey projectGroupKey, boolean forceDelete) throws NoSuchObjectException, ParentRoleUsedInChildProjectsException, ChildProjectsFoundException, InvalidSessionKeyException {
        CoreService coreService = ServiceUtil.getCoreService();
        boolean transactionContextSet = false;
        boolean succeeded = false;
        try {
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            ((ProjectGroupService) ServiceManager.getService("ProjectGroupService")).deleteProjectGroup(projectGroupKey, forceDelete);
            succeeded = true;
        }
        finally {
            finish(coreService, transactionContextSet, succeeded);
        }
    }
}
