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
import com.jalvinex.sf.common.UserLimitExceededException;
import com.jalvinex.sf.common.filter.Filter;
import com.jalvinex.sf.common.filter.PostProcessorFilter;
import com.jalvinex.sf.common.util.LicenseType;
import com.jalvinex.sf.server.apps.sfmain.access.ReadWriteStatus;
import com.jalvinex.sf.server.apps.sfmain.core.ProjectAdminsInfo;
import com.jalvinex.sf.server.apps.sfmain.event.InvalidEventJarException;
import com.jalvinex.sf.server.services.access.rbac.CannotEditProjectAccessException;
import com.jalvinex.sf.server.services.access.rbac.Operation;
import com.jalvinex.sf.server.services.access.rbac.RBACPermissionDeniedException;
import com.jalvinex.sf.server.services.access.rbac.RoleNotFoundException;
import com.jalvinex.sf.server.services.access.rbac.RoleUserList;
import com.jalvinex.sf.server.services.application.ApplicationTemplatingException;
import com.jalvinex.sf.server.services.attachment.AttachmentDO;
import com.jalvinex.sf.server.services.attachment.AttachmentList;
import com.jalvinex.sf.server.services.auditing.AuditHistoryList;
import com.jalvinex.sf.server.services.auditing.AuditList;
import com.jalvinex.sf.server.services.auditing.RecentObjectList;
import com.jalvinex.sf.server.services.auditing.RecentProjectList;
import com.jalvinex.sf.server.services.authentication.InvalidPasswordException;
import com.jalvinex.sf.server.services.authentication.InvalidTokenException;
import com.jalvinex.sf.server.services.authentication.SiteModeUnsetException;
import com.jalvinex.sf.server.services.changeapproval.ChangeApprovalException;
import com.jalvinex.sf.server.services.changeapproval.ChangeApprovalItemList;
import com.jalvinex.sf.server.services.changeapproval.ChangeTransactionDO;
import com.jalvinex.sf.server.services.changeapproval.NoPendingChangesException;
import com.jalvinex.sf.server.services.changeapproval.PendingChangesConflictException;
import com.jalvinex.sf.server.services.comment.CommentList;
import com.jalvinex.sf.server.services.configuration.ConfigurationDO;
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
import com.jalvinex.sf.server.services.field.FieldDO;
import com.jalvinex.sf.server.services.field.FieldDefaultUserList;
import com.jalvinex.sf.server.services.field.FieldList;
import com.jalvinex.sf.server.services.field.FieldValueAlreadyExistsException;
import com.jalvinex.sf.server.services.field.FieldValueDO;
import com.jalvinex.sf.server.services.field.FieldValueList;
import com.jalvinex.sf.server.services.field.FolderLayoutDO;
import com.jalvinex.sf.server.services.field.InvalidFieldValueException;
import com.jalvinex.sf.server.services.field.TransitionList;
import com.jalvinex.sf.server.services.filestorage.StoredFileDO;
import com.jalvinex.sf.server.services.group.GroupDO;
import com.jalvinex.sf.server.services.group.GroupList;
import com.jalvinex.sf.server.services.group.GroupMemberList;
import com.jalvinex.sf.server.services.group.IlLegalGroupMemberAddException;
import com.jalvinex.sf.server.services.group.InvalidGroupnameException;
import com.jalvinex.sf.server.services.integration.AdapterDO;
import com.jalvinex.sf.server.services.integration.AdapterList;
import com.jalvinex.sf.server.services.integration.ExternalSystemDO;
import com.jalvinex.sf.server.services.integration.ExternalSystemInvalidException;
import com.jalvinex.sf.server.services.integration.ExternalSystemList;
import com.jalvinex.sf.server.services.integration.ExternalSystemStatusList;
import com.jalvinex.sf.server.services.messaging.InvalidMessageDestinationException;
import com.jalvinex.sf.server.services.messaging.MessagingException;
import com.jalvinex.sf.server.services.monitoring.GroupMonitoringSubscriptionList;
import com.jalvinex.sf.server.services.monitoring.GuestMonitoringSubscriptionDO;
import com.jalvinex.sf.server.services.monitoring.GuestMonitoringSubscriptionList;
import com.jalvinex.sf.server.services.monitoring.MonitoringSubscriptionDO;
import com.jalvinex.sf.server.services.monitoring.MonitoringSubscriptionList;
import com.jalvinex.sf.server.services.monitoring.MonitoringTemplateLinkDO;
import com.jalvinex.sf.server.services.relationship.GenericRelationshipList;
import com.jalvinex.sf.server.services.relationship.InvalidRelationshipException;
import com.jalvinex.sf.server.services.relationship.NoSuchRelationshipException;
import com.jalvinex.sf.server.services.relationship.Relatable;
import com.jalvinex.sf.server.services.relationship.RelationshipDO;
import com.jalvinex.sf.server.services.requestapproval.InvalidRequestStateException;
import com.jalvinex.sf.server.services.search.SearchQuerySyntaxException;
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

import javax.management.MalformedObjectNameException;
import javax.naming.NamingException;

/**
 * Provides high-level application functions for clients.
 */
public interface SfMain {

    // field operations

    FieldDO getFieldData(UserSessionKey key, FolderKey folderKey, String fieldId)
            throws NoSuchObjectException;

    /**
     * This resolves directly from a FieldKey, while the overload above needs a folder and a field
     * id.
     */
    FieldDO getFieldData(UserSessionKey key, FieldKey fieldKey)
            throws NoSuchObjectException;

    /**
     * This returns an array for the folder and declares NoSuchObjectException.
     */
    FieldDO[] getAllFields(UserSessionKey key, FolderKey folderKey)
            throws NoSuchObjectException;

    /**
     * This has the same parameters and exception as getAllFields; the two differ only in name.
     */
    FieldDO[] getAllFieldsWithNulls(UserSessionKey key, FolderKey folderKey)
            throws NoSuchObjectException;

    /**
     * This returns a FieldList for the same folder that getAllFields returns as an array.
     */
    FieldList getFieldList(UserSessionKey key, FolderKey folderKey)
            throws NoSuchObjectException;

    /**
     * This is the only field listing here scoped by ProjectKey instead of FolderKey.
     */
    FieldList listSimpleDisabledFieldList(UserSessionKey key, ProjectKey projectKey)
            throws NoSuchObjectException;

    /**
     * This lists the values of one field by its key.
     */
    FieldValueList listFieldValues(UserSessionKey key, FieldKey fieldKey)
            throws NoSuchObjectException;

    /**
     * The value is given as a String, so this also declares InvalidFieldValueException on top of
     * the lookup failure.
     */
    FieldValueKey getFieldValueKey(UserSessionKey key, FolderKey folderKey, String fieldId, String fieldValue)
            throws InvalidFieldValueException, NoSuchObjectException;

    /**
     * This looks up a single value by key and declares NoSuchObjectException.
     */
    FieldValueDO getFieldValueData(UserSessionKey key, FieldValueKey fieldValueKey)
            throws NoSuchObjectException;

    // workflow operations

    FieldDefaultUserList listDefaultUsers(UserSessionKey key, FieldKey fieldKey)
            throws NoSuchObjectException;

    /**
     * This is the FolderKey form of listDefaultUsers; the overload above takes a FieldKey.
     */
    FieldDefaultUserList listDefaultUsers(UserSessionKey key, FolderKey folderKey)
            throws NoSuchObjectException;

    /**
     * Returns true if a workflow has been enabled for ANY fields in the target folder
     *
     * @param key
     * @param folderKey
     * @return
     * @throws NoSuchObjectException if there is a problem looking up any fields in the target folder.
     */
    boolean isWorkflowEnabled(UserSessionKey key, FolderKey folderKey)
            throws NoSuchObjectException;

    /**
     * This declares FieldValueAlreadyExistsException. setTransition, which takes the same
     * arguments, does not, so only creation reports a transition that is already there.
     */
    TransitionKey createTransition(UserSessionKey key, FieldKey fieldKey,
                                   FieldValueKey fromValueKey,
                                   FieldValueKey toValueKey, String[] roleNames,
                                   String[] requiredFieldIds)
            throws NoSuchObjectException, FieldValueAlreadyExistsException, RoleNotFoundException;

    /**
     * Both folders are passed as keys. Only NoSuchObjectException is declared.
     */
    void copyWorkflowTransitions(UserSessionKey key, FolderKey sourceFolderKey, FolderKey targetFolderKey)
            throws NoSuchObjectException;

    /**
     * This returns a NamedValue array. The overload below returns a raw List and adds
     * showHierarchy.
     */
    NamedValue[] listPossibleTransitionRequiredFields(UserSessionKey key, TrackerKey trackerKey, boolean systemRequired)
            throws NoSuchObjectException;
    
    /**
     * This adds showHierarchy to listPossibleTransitionRequiredFields and returns a raw List.
     */
    List listPossibleTransitionRequiredFieldsWithHierarchy(UserSessionKey key, TrackerKey trackerKey, boolean systemRequired, boolean showHierarchy)
            throws NoSuchObjectException;
    
    /**
     * Here the source value is a FieldValueKey, but the target is a String value id.
     * isAllowedTransition takes its target the same way.
     */
    String[] listRequiredFieldIdsForTransition(UserSessionKey key, FieldKey fieldKey,
                                               FieldValueKey fromValueKey, String toValueId)
            throws NoSuchObjectException;

    /**
     * This declares no exceptions, unlike the field lookups around it, which declare
     * NoSuchObjectException.
     */
    TransitionList listTransitions(UserSessionKey key, FieldKey fieldKey);

    /**
     * This adds valueKey to the overload above and also declares no exceptions.
     */
    TransitionList listTransitions(UserSessionKey key, FieldKey fieldKey, FieldValueKey valueKey);

    /**
     * This returns a raw List of value names. listAllowedTransitions takes the same five arguments
     * and returns a TransitionList.
     */
    List listAllowedToValueNames(UserSessionKey key, FieldKey fieldKey,
                                 FieldValueKey fromValueKey,
                                 RoleKey[] roleKeys, boolean includeUnconditionalTransitions)
            throws NoSuchObjectException;

    /**
     * This has the same inputs as listAllowedToValueNames, returned as a TransitionList.
     */
    TransitionList listAllowedTransitions(UserSessionKey key, FieldKey fieldKey,
                                          FieldValueKey fromValueKey,
                                          RoleKey[] roleKeys, boolean includeUnconditionalTransitions)
            throws NoSuchObjectException;

    /**
     * This has the same inputs as listAllowedTransitions, except that the target is given as a
     * String value id. It answers with a single boolean.
     */
    boolean isAllowedTransition(UserSessionKey key, FieldKey fieldKey,
                                FieldValueKey fromValueKey, String toValueId,
                                RoleKey[] roleKeys, boolean includeUnconditionalTransitions)
            throws NoSuchObjectException;

    /**
     * Returns true if the given field has at least one transition that requires a user<br/>
     * to fill in the given field.
     */
    boolean isFieldRequiredInAnyTransitions(UserSessionKey key, FieldKey fieldKey, TrackerKey trackerKey);

    /**
     * This has the same parameter list as createTransition. roleNames are plain Strings, and a
     * name with no matching role is reported as RoleNotFoundException.
     */
    void setTransition(UserSessionKey key, FieldKey fieldKey,
                       FieldValueKey fromValueKey, FieldValueKey toValueKey,
                       String[] roleNames, String[] requiredFieldIds)
            throws RoleNotFoundException, NoSuchObjectException;

    /**
     * This identifies the transition by both the from and to value keys.
     */
    void deleteTransition(UserSessionKey key, FieldKey fieldKey,
                          FieldValueKey fromValueKey, FieldValueKey toValueKey)
            throws NoSuchObjectException;

    /**
     * This takes only a target value key, with no source value.
     */
    void deleteTransitionsByToValue(UserSessionKey key, FieldKey fieldKey, FieldValueKey toValueKey)
            throws NoSuchObjectException;

    /**
     * This takes a single value key, with neither a from nor a to position named.
     */
    void deleteTransitionsWithValue(UserSessionKey key, FieldKey fieldKey, FieldValueKey fieldValueKey)
            throws NoSuchObjectException;

    /**
     * This returns a raw Collection keyed off a parent value.
     */
    Collection getByParentValue(UserSessionKey key, FieldValueKey parentValueKey)
            throws NoSuchObjectException;

    /**
     * This is the child-side mirror of getByParentValue, also returning a raw Collection.
     */
    Collection getByChildValue(UserSessionKey key, FieldValueKey childValueKey)
            throws NoSuchObjectException;

    /**
     * This returns a raw Collection for a child field.
     */
    Collection getAllFieldRelationshipsByChild(UserSessionKey key, FieldKey childFieldKey)
            throws NoSuchObjectException;

    /**
     * This returns a FieldDO for the given field key and declares NoSuchObjectException.
     */
    FieldDO getChildFieldData(UserSessionKey key, FieldKey fieldKey)
            throws NoSuchObjectException;

    /**
     * This is the parent-side mirror of getAllFieldRelationshipsByChild.
     */
    Collection getAllFieldRelationshipsByParent(UserSessionKey key, FieldKey parentFieldKey)
            throws NoSuchObjectException;
    
    /**
     * This is scoped by folder and returns a FieldList.
     */
    FieldList listValidParentFields(UserSessionKey key, FolderKey folderKey)
            throws NoSuchObjectException;

    /**
     * Allows for a profile performing administrative duties to flush all currently
     * loaded caches in a running system. Unlike cache flush methods which only flush
     * the cache of the caller, this method will flush all caches for an entire cluster.
     *
     * @param key
     * @throws NamingException           if resolving beans or cluster members
     * @throws MalformedObjectNameException if trying to broadcast message to jms
     */
    void flushAllCaches(UserSessionKey key)
            throws NamingException, MalformedObjectNameException;

    /**
     * Used by the Layout webapp to add a new FolderLayout (which defines the order in which the custom fields
     * should show up in the UI.
     *
     * @param key
     * @param folderKey folderKey to use
     * @param fieldKey  FieldKey to apply to this layout
     * @param name      Name of page this applies to
     * @param label     Label of this layout
     * @param layout    Number representing position on this layout
     * @param layoutKey Named key of the layout
     * @return the new FolderLayoutDO
     * @throws ObjectAlreadyExistsException If layout is not unique for this project
     * @throws NoSuchObjectException        If there are issues figuring out the project name
     */
    FolderLayoutDO createFolderLayout(UserSessionKey key, FolderKey folderKey, FieldKey fieldKey, String name, String label, int layout, String layoutKey)
            throws NoSuchObjectException, ObjectAlreadyExistsException;

    /**
     * Used by the Layout webapp to add a new FolderLayout (which defines the order in which the custom fields
     * should show up in the UI.
     *
     * @param key
     * @param folderKey    folderKey to use
     * @param fieldKey     FieldKey to apply to this layout
     * @param name         Name of page this applies to
     * @param label        Label of this layout
     * @param newlayoutKey Named key of the layout
     * @return the new FolderLayoutDO
     * @throws ObjectAlreadyExistsException If layout is not unique for this project
     * @throws NoSuchObjectException        If there are issues figuring out the project name
     */
    FolderLayoutDO createFolderLayout(UserSessionKey key, FolderKey folderKey, FieldKey fieldKey, String name, String label, String newlayoutKey)
            throws NoSuchObjectException, ObjectAlreadyExistsException;

    /**
     * Retrieve the IFolderLayout data associated with an IFolderLayout id
     *
     * @param key
     * @param folderLayoutKey
     * @return The FolderLayoutDO for this key
     * @throws NoSuchObjectException if the key cannot be found
     */
    FolderLayoutDO getFolderLayoutData(UserSessionKey key, FolderLayoutKey folderLayoutKey)
            throws NoSuchObjectException;

    /**
     * @return A list of pages for this folderKey's folder
     */
    List getFolderLayout(UserSessionKey key, FolderKey folderKey);

    /**
     * Looks up a FolderLayoutDO based on the passed in information
     *
     * @param key
     * @param folderKey
     * @param name
     * @return
     * @throws NoSuchObjectException
     */
    List getFolderLayoutByFolderAndName(UserSessionKey key, FolderKey folderKey, String name)
            throws NoSuchObjectException;

    /**
     * Set all layouts for this page (previous values for this page are removed)
     *
     * @param key
     * @param folderKey
     * @param layout
     */
    void setFolderLayout(UserSessionKey key, FolderKey folderKey, List layout)
            throws NoSuchObjectException;

    /* Deletes a FolderLayout specified by key
     *
     */
    void deleteFolderLayout(UserSessionKey key, FolderLayoutKey folderLayoutKey);

    /**
     * Changes the label of a pre-existing layout
     *
     * @param key
     * @param folderLayoutKey
     * @param label
     */

    void changeFolderLayoutLabel(UserSessionKey key, FolderLayoutKey folderLayoutKey, String label)
            throws NoSuchObjectException;

    /* Deletes all FolderLayout objects that correspond to the given field id
      *
      */
    void deleteFolderLayout(UserSessionKey key, String fieldId)
            throws NoSuchObjectException;


    /* Deletes all layouts for the given folder
     *
     */
    void deleteFolderLayout(UserSessionKey key, FolderKey folderKey)
            throws NoSuchObjectException;
    
     /**
     *  Copies folderLayouts from folders in one project to folders in another project.
     *
     * @param key
     * @param sourceFolderKey The folder of the source project
     * @param targetFolderKey The folder of the target project
     */
    void copyLayout(UserSessionKey key, FolderKey sourceFolderKey, FolderKey targetFolderKey);

    // recent items

    /**
     * Updates the recent access information for a particular user and object (tracker, project, document).
     *
     * @param key
     * @param userKey
     * @param objectKey
     */
    void updateRecentAccess(UserSessionKey key, UserKey userKey, ObjectKey objectKey);

    /**
     * Updates the RecentAccess information for integrated application items for a particular user
     *
     * @param objectKey
     * @param userKey
     */
    void updateIntAppObjectRecentAccess(UserSessionKey key, UserKey userKey, ObjectKey objectKey, String objectTitle);

    /**
     * Prunes recent access data according to the maximum number of entries to keep,
     * as specified in the property  maxRecentAccessEntries
     *
     * @param key
     */
    void pruneRecentAccessByMaxEntries(UserSessionKey key);

    /**
     * Prunes recent access data according to the maximum age of entries to keep,
     * as specified in the property recentAccessAgeLimit
     * Entries beyond the recentAccessAgeLimit and the maximum
     * number of entries to keep from maxRecentAccessEntries are pruned.
     *
     * @param key
     * @param date: the date specified in the cron job
     */
    void pruneRecentAccessByMaxAgeAndMaxEntries(UserSessionKey key, Date date);

    /**
     * Lists the audit trail for a particular tracker, document or project.
     * The maximum number of entries returned is based on the property auditTrailMaxLength.
     *
     * @param key
     * @param objectKey
     * @return list of audit trail entries
     */
    AuditList listAuditTrail(UserSessionKey key, ObjectKey objectKey);

    /**
     * Lists the audit trail for a particular tracker, document or project.
     * The maximum number of entries returned is based on the property auditTrailMaxLength.
     *
     * @param key
     * @param objectKey
     * @param isNotesOnly
     * @return list of audit trail entries
     */
    AuditList listAuditTrail(UserSessionKey key, ObjectKey objectKey, boolean isNotesOnly);

    // Audit History operations

    /**
     * Returns a list of audit history records which correspond to the filter parameter restrictions
     * for admin and framework objects (namespace=siteAdminContext). The number of records returned
     * for this query may be restricted by a property set in the server.
     * <p/>
     * If thie restricted number of recors exceeds the server-set limit, this returns null and a
     * message appears to the user that informs them of this.
     * <p/>
     * User must be authorized to perform the operation on the object.
     *
     * @param key
     * @param filter A filter object containing all restrictions based on the user's query (uses AuditHistoryQueryBuilder)
     * @param page
     * @param pageSize
     * @return
     * @throws SearchQuerySyntaxException
     *          if there is an error
     *          in the search query represented by the filter object.
     */
    AuditHistoryList getAuditHistoryForAdminAndFrameworkEvents(UserSessionKey key, Filter filter, int page, int pageSize)
            throws SearchQuerySyntaxException;

    
    /**
     * This takes the same filter as the paged getter above, without page or pageSize. The getter's
     * javadoc says it returns null once the result passes the server limit.
     */
    int getAuditHistoryEntriesCountForAdminAndFrameworkEvents(UserSessionKey key, Filter filter)
            throws SearchQuerySyntaxException;
    /**
     * Lists the audit history for a particular tracker, document or project.
     * No limit is placed to the number of results returned.
     * User must be authorized to perform the operation on the object.
     *
     * @param key
     * @param objectKey
     * @return list of audit history records
     * @throws SearchQuerySyntaxException
     */
    AuditHistoryList getAuditHistory(UserSessionKey key, ObjectKey objectKey, Filter filter)
            throws SearchQuerySyntaxException;

    /**
     * Lists the audit history for a particular tracker, document or project.
     * No limit is placed to the number of results returned.
     * User must be authorized to perform the operation on the object.
     *
     * @param key
     * @param objectKey
     * @param isNotesOnly denotes whether or not only Notes will be listed in AuditHistoryList or if all AuditHistoryRecords should be listed.
     * @return list of audit history records
     * @throws SearchQuerySyntaxException
     */
    AuditHistoryList getAuditHistory(UserSessionKey key, ObjectKey objectKey, Filter filter, boolean isNotesOnly)
            throws SearchQuerySyntaxException;

    /**
     * Lists the audit history for a particular tracker, document or project.
     * No limit is placed to the number of results returned.
     * User must be authorized to perform the operation on the object.
     *
     * @param key
     * @param objectKey
     * @param filter
     * @return
     * @throws SearchQuerySyntaxException
     * @throws com.jalvinex.sf.common.NoSuchObjectException
     */
    AuditHistoryList getAuditHistoryIncludeAssociationAndAttachment(UserSessionKey key, ObjectKey objectKey, Filter filter)
            throws SearchQuerySyntaxException, NoSuchObjectException;

    /**
     * Lists the audit trail for a particular tracker, document or project.
     * The maximum number of entries returned is based on the property auditTrailMaxLength.
     *
     * @param key
     * @param path
     * @return list of audit trail entries
     */
    AuditList listAuditTrail(UserSessionKey key, Path path);


    /**
     * Lists the audit history for a particular tracker, document or project.
     * No limit is placed to the number of results returned.
     * User must be authorized to perform the operation on the object.
     *
     * @param key
     * @param path
     * @return list of audit history records
     * @throws SearchQuerySyntaxException
     */
    AuditHistoryList getAuditHistory(UserSessionKey key, Path path, Filter filter)
            throws SearchQuerySyntaxException;

    /**
     * Lists the audit history for a particular tracker, document or project.
     * No limit is placed to the number of results returned.
     * User must be authorized to perform the operation on the object.
     *
     * @param key
     * @param path
     * @param filter
     * @return
     * @throws SearchQuerySyntaxException
     * @throws com.jalvinex.sf.common.NoSuchObjectException
     */
    AuditHistoryList getAuditHistoryIncludeAssociationAndAttachment(UserSessionKey key, Path path, Filter filter)
            throws SearchQuerySyntaxException, NoSuchObjectException;

    /**
     * Returns list of recently accessed objects for a particular user.
     * The maximum number of entries is based on property maxRecentAccessEntries.
     *
     * @return list of recent access record
     */
    RecentObjectList listRecentObjects(UserSessionKey key);

    /**
     * Returns list of recently accessed projects for a particular user.
     * The maximum number of entries is based on property maxRecentAccessEntries.
     *
     * @return list of recent access record
     */
    RecentProjectList listRecentProjects(UserSessionKey key);

    // generic relationships

    /**
     * Creates a relationship between the relatable source and target object.
     *
     * @param key
     * @param source
     * @param target
     * @param type
     * @return
     * @throws NoSuchObjectException
     * @throws InvalidRelationshipException
     */
    RelationshipDO createGenericRelationship(UserSessionKey key, Relatable source, Relatable target, String type)
            throws NoSuchObjectException, InvalidRelationshipException;

    /**
     * Removes relationship between two relatable objects.
     *
     * @param key
     * @param source
     * @param target
     * @throws NoSuchObjectException
     * @throws NoSuchRelationshipException
     */
    void deleteGenericRelationship(UserSessionKey key, Relatable source, Relatable target)
            throws NoSuchObjectException, NoSuchRelationshipException;

    /**
     * Lists relationships of the relatable object.
     *
     * @param key
     * @param relatable
     * @return
     * @throws NoSuchObjectException
     */
    GenericRelationshipList listGenericRelationships(UserSessionKey key, Relatable relatable)
            throws NoSuchObjectException;

    /**
     * Lists all the relationships of the relatable object, including historical ones.
     *
     * @param key
     * @param relatable
     * @return
     * @throws NoSuchObjectException
     */
    GenericRelationshipList getRelationshipsHistory(UserSessionKey key, Relatable relatable)
            throws NoSuchObjectException;

    /**
     * Creates a relationship between a relatable source and an object from an integrated application.
     *
     * @param key
     * @param source
     * @param targetKey
     * @param type
     * @param objectTitle
     * @return
     * @throws NoSuchObjectException
     * @throws InvalidRelationshipException
     */
    RelationshipDO createIntegratedAppRelationship(UserSessionKey key, Relatable source, ObjectKey targetKey,
                                                   String type, String objectTitle)
            throws NoSuchObjectException, InvalidRelationshipException;

    /**
     * Creates a relationship between a relatable source and an object from an integrated application.
     *
     * @param key
     * @param source
     * @param sourceTitleTrigger the source title chosen by the triggering user
     * @param targetKey          the key of the target object
     * @param targetTitle        the title of the target
     * @param relationshipType   the relationship type
     * @param objectTitle        the title of the integrated application object
     * @return RelationshipDO
     * @throws NoSuchObjectException
     * @throws InvalidRelationshipException
     */
    RelationshipDO createIntegratedAppRelationshipWithTitles(UserSessionKey key, Relatable source, String sourceTitleTrigger,
                                                             ObjectKey targetKey, String targetTitle, String relationshipType,
                                                             String objectTitle)
            throws NoSuchObjectException, InvalidRelationshipException;

    /**
     * Updates integrated application object information in relationship objects.
     * Updates are performed in the relationship data entry whether the integrated application object title is
     * related to a source or target object.
     * Since cross relationships to integrated application objects contain both the source and target project names
     * and item titles, updating these to keep them up to date requires an update to relationship objects
     * where the titles appear in instances when the integrated application object is a source or a target.
     *
     * @param key
     * @param objectKey
     * @param newTitle
     * @throws com.jalvinex.sf.common.NoSuchObjectException
     */
    void updateObjectTitleForIARelationship(UserSessionKey key, ObjectKey objectKey, String newTitle)
            throws NoSuchObjectException;


    /**
     * This takes the application id as a String and declares no exceptions.
     */
    String getApplicationRootFolderName(UserSessionKey key, String applicationId);


    /**
     * This returns a concrete HashMap rather than the Map interface used elsewhere.
     */
    HashMap getAvailableResourceDescriptions(UserSessionKey key, Operation operation);

    /**
     * Creates a monitoring subscription on a relatable object for an individual user.
     * Groups can be also be subscribed.
     *
     * @param key
     * @param objectKey
     * @param username
     * @param type      the type of subscriptions
     */

    void createMonitoringSubscription(UserSessionKey key, Path path, ObjectKey objectKey, String username, int type)
            throws InvalidUsernameException;

    /**
     * Creates a default monitoring subscription on a relatable object for an individual user.
     * The default type could be DAILY_DIGEST or IMMEDIATE depending on the users prefs.
     *
     * @param key
     * @param objectKey
     * @param username
     */
    void createMonitoringSubscription(UserSessionKey key, Path path, ObjectKey objectKey, String username)
            throws InvalidUsernameException;

    /**
     * This is the only createMonitoringSubscription overload that takes a templateName and the
     * only one that returns a MonitoringSubscriptionDO. The other two return void.
     */
    MonitoringSubscriptionDO createMonitoringSubscription(UserSessionKey key, Path path, ObjectKey objectKey, String username,
                                                          int type, String templateName)
            throws InvalidUsernameException;

    /**
     * This writes back a MonitoringSubscriptionDO and declares NoSuchObjectException.
     */
    void setMonitoringSubscriptionData(UserSessionKey key, MonitoringSubscriptionDO msdo)
            throws NoSuchObjectException;

    /**
     * Creates a single monitoring subscription for the supplied group
     *
     * @param key
     * @param objectKey
     * @param groupNames
     */

    void createGroupMonitoringSubscription(UserSessionKey key, Path path, ObjectKey objectKey, String[] groupNames);

    /**
     * Returns a list of the groups gmsdo objects that are subscribed to an object
     *
     * @param key
     * @param objectKey
     */
    GroupMonitoringSubscriptionList getGroupMonitoringSubscriptions(UserSessionKey key, ObjectKey objectKey);

    /**
     * Removes monitoring entries for groups that are passed into this method.
     * Returns a list of the groups that were removed.
     *
     * @param key
     * @param groupNames
     * @param objectKey
     */
    List removeGroupMonitoringSubscriptions(UserSessionKey key, String[] groupNames, String type, ObjectKey objectKey);


    /**
     * Deletes a one or more subscription for the list of users that are passed in
     *
     * @param key
     * @param usernames
     * @param type
     * @param objectKey
     */
    void removeUsersMonitoringSubscriptions(UserSessionKey key, String[] usernames, String type, ObjectKey objectKey)
            throws InvalidUsernameException;


    /**
     * Removes  a group subscription
     *
     * @param key
     * @param groupName
     */
    void removeGroupSubscription(UserSessionKey key, String groupName);

    /**
     * Create a Guest Monitoring Subscription - used by the issue creation logic for
     * an item that is created with a "guest author" that does not have login-enabled account.
     *
     * @param key
     * @param path
     * @param objectKey
     * @param userEmail    externalUser
     * @param type         DigestMessage type , IMMEDIATE or DAILY
     * @param templateName the name of the template used to email the guest user
     */
    GuestMonitoringSubscriptionDO createGuestMonitoringSubscription(UserSessionKey key, Path path, ObjectKey objectKey,
                                                                    String userEmail, int type, String templateName);


    /**
     * Create monitoring subscriptions for a number of external user emailAdddresses
     *
     * @param key
     * @param path
     * @param objectKey
     * @param externalUserEmailAddresses
     * @param type                       DigestMessage type , IMMEDIATE or DAILY
     * @param templateName               the name of the template used to email the guest user
     */
    void createGuestMonitoringSubscriptions(UserSessionKey key, Path path, ObjectKey objectKey, String[] externalUserEmailAddresses,
                                            int type, String templateName);

    /**
     * Set monitoring information for an external user
     *
     * @param key
     * @param gmsdo
     * @throws NoSuchObjectException
     */
    void setGuestMonitoringSubscriptionData(UserSessionKey key, GuestMonitoringSubscriptionDO gmsdo)
            throws NoSuchObjectException;

    /**
     * This looks up a guest subscription by object and email; no exception is declared.
     */
    GuestMonitoringSubscriptionDO getGuestMonitoringSubscriptionData(UserSessionKey key, ObjectKey objectKey, String email);

    /**
     * This lists guest subscriptions for one object.
     */
    GuestMonitoringSubscriptionList getGuestMonitoringSubscriptions(UserSessionKey key, ObjectKey objectKey);

    /**
     * Method removeGuestMonitoringSubscription
     *
     * @param key
     * @param email
     * @param type
     * @param objectKey
     */
    void removeGuestMonitoringSubscription(UserSessionKey key, String email, String type, ObjectKey objectKey);


    /**
     * These removal methods take the subscription type as a String. The create methods for guest
     * and user subscriptions take it as an int. A value passed to one family cannot be handed to
     * the other without conversion.
     */
    void removeGuestMonitoringSubscriptions(UserSessionKey key, String[] emailAddresses, String type, ObjectKey objectKey);


    /**
     * This removes guest subscriptions by object key alone, with no type or email.
     */
    void deleteGuestSubscriptionsByObject(UserSessionKey key, ObjectKey objectKey);


    /**
     * This takes a MessagingTemplateKey with a label and description and returns the new link.
     */
    MonitoringTemplateLinkDO createMonitoringTemplateLink(UserSessionKey key, MessagingTemplateKey messagingTemplateKey,
                                                          String label, String description);

    /**
     * Lists monitoring subscriptions for a particular user.
     * Used by the administrative interface to show the monitoring subscriptions for a user and
     * perform operations on them.
     *
     * @param key
     * @param username
     * @param type
     * @return
     * @throws SearchQuerySyntaxException
     */
    MonitoringSubscriptionList getMonitoringSubscriptionsByUser(UserSessionKey key, String username, String type)
            throws SearchQuerySyntaxException;

    /**
     * Lists monitoring subscriptions for a particular user.
     * Used by the administrative interface to show the monitoring subscriptions for a user and
     * perform operations on them.
     * To check permission on the object listed in the filter, use includeAll bit to set RBACRoles
     * Set this bit to false to check using the rbac roles in the systems cache
     * Set this bit to true to lookup rbac roles in the db and verify permissions on the db info
     *
     * @param key
     * @param username
     * @param filter a filter object containing all restrictions based on the user's query (uses MonitoringSubscriptionQueryBuilder)
     * @param includeAll
     * @return MonitoringSubscriptionList
     * @throws InvalidUsernameException
     * @throws SearchQuerySyntaxException
     */
    MonitoringSubscriptionList getMonitoringSubscriptionsByUser(UserSessionKey key, String username, Filter filter, boolean includeAll)
            throws InvalidUsernameException, SearchQuerySyntaxException;

    /**
     * Lists monitoring subscriptions for a particular tracker, document or project.
     * Used by the administrative interface to show the monitoring subscriptions for an object and
     * perform operations on them.
     *
     * @param key
     * @param objectKey
     * @param type
     * @return
     * @throws NoSuchObjectException
     */
    UserList getMonitoringSubscriptionsByObject(UserSessionKey key, ObjectKey objectKey, String type)
            throws NoSuchObjectException;

    /**
     * This identifies the object by a FolderDO and a String objectId instead of an ObjectKey.
     */
    UserList getMonitoringSubscriptionsByObject(UserSessionKey key, FolderDO folderDO, String objectId)
            throws NoSuchObjectException;


    /**
     * The objectId is a String, and the project is passed as a ProjectDO, not a key.
     */
    UserList getUsersMonitoringProjectContents(UserSessionKey key, String objectId, ProjectDO projectDO);

    /**
     * This takes the users as a UserList and the project as a ProjectDO.
     */
    void deleteSubscriptionsToProjectObjects(UserSessionKey key, UserList userList, ProjectDO projectDO);


    /**
     * This deletes subscriptions by object key alone; no exception is declared.
     */
    void deleteSubscriptionsByObject(UserSessionKey key, ObjectKey objectKey);

    /**
     * Deletes monitoring ssubscriptions for a particular user on an object.
     * Used by the administrative interface or by the subscription page to perform this
     * operation.
     *
     * @param key
     * @param path
     * @param username
     * @throws InvalidUsernameException
     */
    void deleteMonitoringSubscription(UserSessionKey key, Path path, String username)
            throws InvalidUsernameException;

    /**
     * Deletes monitoring ssubscriptions for a particular user on an object.
     * Used by the administrative interface or by the subscription page to perform this
     * operation.
     *
     * @param key
     * @param objectKey
     * @param username
     * @throws InvalidUsernameException
     */
    void deleteMonitoringSubscription(UserSessionKey key, ObjectKey objectKey, String username)
            throws InvalidUsernameException;

    /**
     * Deletes a monitoring subscription.
     * Used by the administrative interface to remove subscriptions.
     *
     * @param key
     * @param subscriptionKey
     */
    void deleteMonitoringSubscription(UserSessionKey key, MonitoringSubscriptionKey subscriptionKey);

    /**
     * This deletes by template link key and declares nothing.
     */
    void deleteMonitoringTemplateLink(UserSessionKey key, MonitoringTemplateLinkKey templateLinkKey);

    /**
     * Return true if the user has a subscription to the passed in object
     *
     * @param key
     * @param username
     * @param objectKey
     * @return
     */
    boolean isObjectMonitoredByUser(UserSessionKey key, String username, Path path, ObjectKey objectKey, int type)
            throws InvalidUsernameException;

    /**
     * The argument order differs from isObjectMonitoredByUser: objectKey comes before username,
     * and no Path is taken.
     */
    boolean isObjectMonitoredByUserIndividual(UserSessionKey key, ObjectKey objectKey, String username, int type)
            throws InvalidUsernameException;

    /**
     * Return true if the user has a subscription to the passed in object and a group he is a member of.
     *
     * @param key
     * @param username
     * @param objectKey
     * @return
     * @throws InvalidUsernameException
     */
    boolean isObjectMonitoredByUser(UserSessionKey key, String username, Path path, ObjectKey objectKey)
            throws InvalidUsernameException;

    /**
     * Determines whether the monitor email should be CCed to the user making the change or not
     *
     * @param key
     * @param username
     * @return
     */
    boolean shouldCcSelf(UserSessionKey key, String username);

    /**
     * Cleans up all orphan monitoring subscriptions
     *
     * @param key
     */
    void cleanOrphanedMntringSubscriptions(UserSessionKey key);


    // change approval operations

    /**
     * Adds fields to the list of field names that must be approved before their changes
     * are committed to the database.
     *
     * @param key
     * @param objectType
     * @param projectName
     * @param fieldNames
     * @throws ChangeApprovalException
     */
    void setApprovalFields(UserSessionKey key, ObjectType objectType, String projectName, String[] fieldNames)
            throws ChangeApprovalException;

    /**
     * Returns a list of field keys that must be approved before they can be committed to the database.
     *
     * @param key
     * @param objectType
     * @param projectName
     * @return
     */
    String[] getApprovalFields(UserSessionKey key, ObjectType objectType, String projectName);

    /**
     * True if there are any changes pending approval on the object.
     *
     * @param key
     * @param objectKey
     * @return
     * @throws ChangeApprovalException
     */
    boolean isPendingApproval(UserSessionKey key, ObjectKey objectKey)
            throws ChangeApprovalException;

    /**
     * True if the specific field has changes pending approval.
     *
     * @param key
     * @param objectKey
     * @param fieldName
     * @return
     */
    boolean isPendingApproval(UserSessionKey key, ObjectKey objectKey, String fieldName);

    /**
     * Returns a set of changes which are pending approval for the object.
     * The map returned is a map of change transaction keys (with corresponding field keys) keyed by change transaction ids.
     *
     * @param key
     * @param objectKey
     * @return
     */
    Map getPendingChanges(UserSessionKey key, ObjectKey objectKey);

    /**
     * Returns a single change transaction by its key.
     *
     * @param key
     * @param changeTransactionKey
     * @return
     * @throws NoSuchObjectException
     */
    ChangeTransactionDO getChangeTransactionData(UserSessionKey key, ChangeTransactionKey changeTransactionKey)
            throws NoSuchObjectException;

    /**
     * Returns a change transaction list for a list of items defined by type.
     * Requires 'change approve' permission on the project the items reside in.
     * The returned change item list are around the particular workflow state they are in at the time of the
     * request.
     *
     * @param key
     * @param folderPath
     * @param approvalRequestType
     * @param filter
     * @return
     * @throws RBACPermissionDeniedException
     * @throws SearchQuerySyntaxException
     */
    ChangeApprovalItemList getChangeTransactionList(UserSessionKey key, FolderPath folderPath, Operation approvalRequestType, Filter filter)
            throws RBACPermissionDeniedException, SearchQuerySyntaxException;

    /**
     * Returns a change transaction list for all items defined by type in a project.
     * Filter can be null, in which case all approvals that are approve-able by the user are returned.
     *
     * @param key
     * @param projectPath
     * @param approvalRequestType
     * @param filter
     * @param offset
     * @param pageSize
     * @return
     * @throws RBACPermissionDeniedException
     * @throws SearchQuerySyntaxException
     */
    ChangeApprovalItemList getChangeTransactionList(UserSessionKey key, ProjectPath projectPath, Operation approvalRequestType, Filter filter,
                                                    int offset, int pageSize)
            throws RBACPermissionDeniedException, SearchQuerySyntaxException;

    /**
     * Throws a PendingChangesConflictException if new long or styled text field changes conflict in time with pending approval field changes.
     * Used as a pre-commit check on both writeable and runtime fields.
     *
     * @param key
     * @param fieldName
     * @param oldObject
     * @param newObject
     * @throws PendingChangesConflictException
     */
    void assertNoChangeConflict(UserSessionKey key, String fieldName, ObjectDO oldObject, ObjectDO newObject)
            throws PendingChangesConflictException;


    //Replication

    /**
     * Returns the configuration data
     *
     * @param key
     * @return the configuration
     */
    ConfigurationDO getConfiguration(UserSessionKey key);

    /**
     * Flags to determine whether or not a template should be disabled
     *
     * @param key
     * @param templateName
     * @return boolean is template disabled
     */
    boolean isTemplateDisabled(UserSessionKey key, String templateName);

    /**
     * Used for replication and creating an SFCE.  Will return an empty map if nothing is there.
     *
     * @param key
     * @return Map key=SF project name  , value=SFCE project name
     */
    Map getSFCEProjectMapping(UserSessionKey key);

    /**
     * Used for determining which projects are available for SFCE.
     *
     * @param key
     * @return
     */
    List getSFCEProjectKeys(UserSessionKey key);

    /**
     * Returns the daemon sleep period.
     *
     * @param key
     * @return
     */
    public Long getSFCEDaemonSleepPeriod(UserSessionKey key);


    /**
     * This returns a boolean and declares no exception.
     */
    public boolean isEmailServerReachable(UserSessionKey key);

    /**
     * This takes only the session key and declares nothing.
     */
    public void sendAllDigestMessages(UserSessionKey key);

    /**
     * All three blacklist methods take the address as a raw String and declare
     * InvalidMessageDestinationException.
     */
    boolean isEmailAddressBlacklisted(UserSessionKey key, String emailAddress) throws InvalidMessageDestinationException;

    /**
     * This adds an address to the blacklist; it uses the same String input and exception as the
     * query above.
     */
    void blacklistEmailAddress(UserSessionKey key, String emailAddress) throws InvalidMessageDestinationException;

    /**
     * This reverses blacklistEmailAddress for the same String input.
     */
    void unblacklistEmailAddress(UserSessionKey key, String emailAddress)throws InvalidMessageDestinationException;

    // attachments

    /**
     * Create a new set of attachments for an object.
     *
     * @param key
     * @param objectKey
     * @param storedFileDO Array of StoredFileDO objects that describe the files to attach
     * @return the array of new AttachmentDO objects
     */
    AttachmentDO[] createAttachments(UserSessionKey key, ObjectKey objectKey, StoredFileDO[] storedFileDO);

    /**
     * Attach the given file to the object
     *
     * @param key
     * @param objectKey
     * @param fileStorageKey
     * @return
     */
    AttachmentDO createAttachment(UserSessionKey key, ObjectKey objectKey, StoredFileKey fileStorageKey);

    /**
     * Attach the given files to the object
     *
     * @param key
     * @param objectKey
     * @param fileStorageKeys
     * @return
     */
    AttachmentDO[] createAttachments(UserSessionKey key, ObjectKey objectKey, StoredFileKey[] fileStorageKeys);

    /**
     * This is the single-file StoredFileDO form; the array form of createAttachments takes
     * StoredFileDO[].
     */
    AttachmentDO createAttachment(UserSessionKey key, ObjectKey objectKey, StoredFileDO storedFileDO);

    /**
     * Remove the attachment from the object
     *
     * @param key
     * @param attachmentKey
     */
    void deleteAttachment(UserSessionKey key, AttachmentKey attachmentKey);

    /**
     * Returns the number of attachments associated with an object.
     *
     * @param key
     * @param objectKey
     * @return
     */
    int getAttachmentCount(UserSessionKey key, ObjectKey objectKey);

    /**
     * Returns a list of all attachments for an object.
     *
     * @param key
     * @param objectKey
     * @param isNote
     * @return
     */
    AttachmentList listAttachments(UserSessionKey key, ObjectKey objectKey, final boolean isNote);

    /**
     * Returns the attachment data for a particular attachment on an object
     *
     * @param key
     * @param objectKey path of the object
     * @param attachmentKey
     * @return
     * @throws com.jalvinex.sf.common.NoSuchObjectException
     */
    AttachmentDO getAttachmentData(UserSessionKey key, Path objectKey, AttachmentKey attachmentKey)
            throws NoSuchObjectException;

    /**
     * objectKey is a String here, while the overload above takes a Path under the same parameter
     * name.
     */
    AttachmentDO getAttachmentData(UserSessionKey key, String objectKey, AttachmentKey attachmentKey)
            throws NoSuchObjectException;

    /**
     * This answers with a boolean instead of throwing; it takes the files as an array and the
     * target as a String path.
     */
    boolean checkAttachSizeRule(UserSessionKey key, StoredFileDO[] proxies, String path);

    // groups

    GroupKey getGroupKey(UserSessionKey sessionKey, String groupName)
            throws InvalidGroupnameException;

    /**
     * Lookups by name declare InvalidGroupnameException, and lookups by key declare
     * NoSuchObjectException. The user lookups follow the same split, with InvalidUsernameException
     * for names.
     */
    GroupDO getGroupData(UserSessionKey key, String groupName)
            throws InvalidGroupnameException;

    /**
     * This is the key-based lookup, so a key that matches nothing is reported as
     * NoSuchObjectException, not InvalidGroupnameException.
     */
    GroupDO getGroupData(UserSessionKey key, GroupKey groupKey)
            throws NoSuchObjectException;

    /**
     * Like setProjectData, setFolderData and setUserData, this declares VersionMismatchException,
     * so a write from a DO can be refused on version grounds. Renames can also fail with
     * InvalidGroupnameException or NameAlreadyExistsException.
     */
    void setGroupData(UserSessionKey key, GroupDO groupDO)
            throws VersionMismatchException, InvalidGroupnameException, NameAlreadyExistsException, RBACPermissionDeniedException, NoSuchObjectException;

    /**
     * This declares InvalidGroupnameException and NameAlreadyExistsException for the name, plus
     * RBACPermissionDeniedException.
     */
    GroupDO createGroup(UserSessionKey key, String groupName, String groupDescription)
            throws InvalidGroupnameException, NameAlreadyExistsException, RBACPermissionDeniedException;

    /**
     * This deletes by key and can also be refused with IllegalUserModificationException.
     */
    void deleteGroup(UserSessionKey key, GroupKey groupKey)
            throws NoSuchObjectException, RBACPermissionDeniedException, IllegalUserModificationException;

    /**
     * This takes a Filter, so it declares SearchQuerySyntaxException.
     */
    GroupList listGroups(UserSessionKey key, Filter filter)
            throws SearchQuerySyntaxException;

    /**
     * Only the add methods declare IlLegalGroupMemberAddException; the remove methods do not.
     */
    void addGroupMember(UserSessionKey key, GroupKey groupKey, String username)
            throws NoSuchObjectException, InvalidUsernameException, RBACPermissionDeniedException, IlLegalGroupMemberAddException;

    /**
     * usernames is a raw List; the declared exceptions match the single-user add.
     */
    void addGroupMembers(UserSessionKey key, GroupKey groupKey, List usernames)
            throws NoSuchObjectException, InvalidUsernameException, RBACPermissionDeniedException, IlLegalGroupMemberAddException;

    /**
     * This is the single-user removal and has no IlLegalGroupMemberAddException.
     */
    void removeGroupMember(UserSessionKey key, GroupKey groupKey, String username)
            throws NoSuchObjectException, InvalidUsernameException, RBACPermissionDeniedException;

    /**
     * This is the List form of removeGroupMember.
     */
    void removeGroupMembers(UserSessionKey key, GroupKey groupKey, List usernames)
            throws NoSuchObjectException, InvalidUsernameException, RBACPermissionDeniedException;

    /**
     * This takes a username rather than a group key, so InvalidUsernameException replaces
     * NoSuchObjectException.
     */
    void removeUserFromAllGroups(UserSessionKey key, String username)
            throws InvalidUsernameException, RBACPermissionDeniedException;

    /**
     * This is the active-only listing; the Filter overload below adds SearchQuerySyntaxException.
     */
    GroupMemberList getActiveGroupMembers(UserSessionKey key, GroupKey groupKey)
            throws NoSuchObjectException, RBACPermissionDeniedException;

    /**
     * This adds a Filter to getActiveGroupMembers.
     */
    GroupMemberList getActiveGroupMembers(UserSessionKey key, GroupKey groupKey, Filter filter)
            throws SearchQuerySyntaxException, NoSuchObjectException, RBACPermissionDeniedException;

    /**
     * This is the unrestricted counterpart of getActiveGroupMembers.
     */
    GroupMemberList getGroupMembers(UserSessionKey key, GroupKey groupKey)
            throws NoSuchObjectException, RBACPermissionDeniedException;

    /**
     * This adds a Filter to getGroupMembers.
     */
    GroupMemberList getGroupMembers(UserSessionKey key, GroupKey groupKey, Filter filter)
            throws SearchQuerySyntaxException, NoSuchObjectException, RBACPermissionDeniedException;

    /**
     * The Filter overload below adds SearchQuerySyntaxException.
     */
    GroupList getUserGroups(UserSessionKey key, String username)
            throws InvalidUsernameException;

    /**
     * This adds a Filter to getUserGroups.
     */
    GroupList getUserGroups(UserSessionKey key, String username, Filter filter)
            throws InvalidUsernameException, SearchQuerySyntaxException;

    /**
     * This returns a raw Map with no declared key or value types.
     */
    Map getProjectToGroupLookupMap(UserSessionKey key);

    /**
     * This takes a ProjectKey and declares nothing.
     */
    GroupList getMemberGroupsWithAdminPermission(UserSessionKey key, ProjectKey projectKey);

    /**
     * This method will flush out the group cache.
     *
     * @param key
     */
    void clearGroupCache(UserSessionKey key);

    // integrated application operations

    AdapterList listAdapters(UserSessionKey key, String projectId);

    /**
     * The adapter is identified by a String id, and the method declares NoSuchObjectException.
     */
    AdapterDO getAdapterData(UserSessionKey key, String adapterId)
            throws NoSuchObjectException;

    /**
     * configuration is a NamedValue array; a refusal is reported as
     * ExternalSystemInvalidException.
     */
    ExternalSystemDO addExternalSystem(UserSessionKey key,
                                       String name, String description, String supportedAdapterType,
                                       String baseUrl, NamedValue[] configuration)
            throws ExternalSystemInvalidException;

    /**
     * The project is given as a String id here, not a ProjectKey.
     */
    ExternalSystemList listExternalSystems(UserSessionKey key, String projectId);

    /**
     * This looks up by ExternalSystemKey and declares NoSuchObjectException.
     */
    ExternalSystemDO getExternalSystemData(UserSessionKey key, ExternalSystemKey externalSystemKey)
            throws NoSuchObjectException;

    /**
     * The DO write can fail on lookup or with ExternalSystemInvalidException.
     */
    void setExternalSystemData(UserSessionKey key, ExternalSystemDO externalSystemData)
            throws NoSuchObjectException, ExternalSystemInvalidException;

    /**
     * This takes only the session key and returns a status list.
     */
    ExternalSystemStatusList getExternalSystemStatus(UserSessionKey key);

    /**
     * This deletes by key and declares no exceptions.
     */
    void deleteExternalSystem(UserSessionKey key, ExternalSystemKey externalSystemKey);

    /**
     * This returns a long; setProjectQuota and getProjectQuota use long too.
     */
    long getProjectDiskUsage(UserSessionKey sessionKey, ProjectKey projectKey);

    // projects

    ProjectDO createProject(UserSessionKey key, String projectId, String projectName, String restoreId)
            throws RBACPermissionDeniedException, ObjectAlreadyExistsException, BadParameterException, InvalidNameException;

    /**
     * This has the same parameters and declared exceptions as the four-argument createProject
     * above.
     */
    ProjectDO createProjectWithoutHomePage(UserSessionKey key, String projectId, String projectName, String restoreId)
            throws RBACPermissionDeniedException, ObjectAlreadyExistsException, BadParameterException, InvalidNameException;

    /**
     * This creates a subproject under parentProjectKey. Unlike the top-level createProject, it
     * declares NoSuchObjectException.
     */
    ProjectDO createProject(UserSessionKey key, ProjectKey parentProjectKey, String subprojectId, String subprojectName, String restoreId)
            throws RBACPermissionDeniedException, NoSuchObjectException, ObjectAlreadyExistsException, BadParameterException, InvalidNameException;

    /**
     * This adds username to the subproject form and so also declares InvalidUsernameException.
     */
    ProjectDO createProject(UserSessionKey key, ProjectKey parentProjectKey, String subprojectId, String subprojectName, String restoreId, String username)
            throws RBACPermissionDeniedException, NoSuchObjectException, ObjectAlreadyExistsException, BadParameterException, InvalidUsernameException, InvalidNameException;


    /**
     * Create a new ProjectRequestDO which represents a project request, this does
     * not cause the creation of an actual project yet.
     *
     * @param key
     * @param projectName
     * @param projectId
     * @param restoreId
     * @param parentProjectKey,   the parent key
     * @throws ObjectAlreadyExistsException,      if there is already a requested project with this id
     * @throws BadParameterException,             if any of the arguments are bad
     * @throws RBACPermissionDeniedException,     if you are not logged in
     * @throws InvalidNameException,              if the projectId or projectName do not meet restrictions
     */

    ProjectRequestDO createProjectRequest(UserSessionKey key, String projectId, String projectName, String restoreId,
                                          ProjectKey parentProjectKey)
            throws ObjectAlreadyExistsException, BadParameterException, RBACPermissionDeniedException, InvalidNameException;

    /**
     * Create a new ProjectRequestDO which represents a project request, this does
     * not cause the creation of an actual project yet.
     *
     * @param key
     * @param projectName
     * @param projectId
     * @param restoreId
     * @param parentProjectKey, the parent key
     * @param properties,    a list of any extra properties for this request
     * @throws ObjectAlreadyExistsException,      if there is already a requested project with this id
     * @throws BadParameterException,             if any of the arguments are bad
     * @throws RBACPermissionDeniedException,     if you are not logged in
     * @throws InvalidNameException,              if the projectId or projectName do not meet restrictions
     */

    ProjectRequestDO createProjectRequest(UserSessionKey key, String projectId, String projectName, String restoreId,
                                          ProjectKey parentProjectKey, Map properties)
            throws ObjectAlreadyExistsException, BadParameterException, RBACPermissionDeniedException, InvalidNameException;

    /**
     * Returns a fully initialized request object so that can approve it and get the request information
     *
     * @param key
     * @param requestKey
     * @return
     * @throws NoSuchObjectException if requestKey doesn't specify a ProjectRequestDO
     */
    ProjectRequestDO getProjectRequestData(UserSessionKey key, RequestKey requestKey)
            throws NoSuchObjectException;

    /**
     * Approves a given request and generates the project specified by the user
     * during the creation of the request object.
     * <p/>
     * If a parent project key was specified by the user at request creation, then
     * this argument will be ignored and the parent will be set to the parent
     * specified on the request.
     * <p/>
     * If a project got successfully created, then the new project is returned, else
     * returns null.
     *
     * @param key
     * @param requestKey
     * @param reason
     * @param parentProjectKey the key for the parent project (null is allowed)
     * @throws com.jalvinex.sf.common.NoSuchObjectException
     * @throws RBACPermissionDeniedException
     * @throws BadParameterException,               if the project request parameters are invalid
     * @throws ApplicationTemplatingException,      if an error occurs templating the choice applications
     */
    ProjectDO approveProjectRequest(UserSessionKey key, RequestKey requestKey, String reason, ProjectKey parentProjectKey)
            throws NoSuchObjectException, RBACPermissionDeniedException, ObjectAlreadyExistsException, InvalidRequestStateException, BadParameterException, InvalidNameException, ApplicationTemplatingException;

    /**
     * This declares InvalidRequestStateException, as approveProjectRequest does. A request can be
     * rejected with this exception as well as approved with it.
     */
    void rejectProjectRequest(UserSessionKey key, RequestKey requestKey, String reason)
            throws NoSuchObjectException, RBACPermissionDeniedException, InvalidRequestStateException;

    /**
     * Determines whether user has permission to play a role in this project
     *
     * @param key
     * @param projectKey
     * @param username
     * @return
     */
    boolean isProjectMember(UserSessionKey key, ProjectKey projectKey, String username)
            throws NoSuchObjectException, InvalidUsernameException;

    /**
     * Determines whether user has permission to play a role in this project
     *
     * @param key
     * @param projectKey
     * @param userKey
     * @return
     */
    boolean isProjectMember(UserSessionKey key, ProjectKey projectKey, UserKey userKey)
            throws NoSuchObjectException;

    /**
     * Add a project parent and inherit the parent project roles.
     **/
    void addProjectParent(UserSessionKey key, String projectId, String parentProjectId)
            throws SelfParentException, InvalidParentProjectException, InvalidProjectIdException,
            ParentProjectPermissionDeniedException, RBACPermissionDeniedException, ChangeParentNotAllowedException,
            ParentRoleUsedInChildProjectsException, InvalidParentProjectIdException;

    /**
     * This takes the child project as a String id and declares
     * ParentRoleUsedInChildProjectsException, as addProjectParent does.
     */
    void removeProjectParents(UserSessionKey key, String childProjectId)
            throws InvalidProjectIdException, RBACPermissionDeniedException, ParentRoleUsedInChildProjectsException;

    /**
     * Adds a user to the administrator role for the project
     *
     * @param key
     * @param projectKey
     * @param username
     */
    void addProjectMember(UserSessionKey key, ProjectKey projectKey, String username)
            throws NoSuchObjectException, InvalidUsernameException, RBACPermissionDeniedException;

    /**
     * Removes a user from the administrator role for the project
     *
     * @param key
     * @param projectKey
     * @param username
     */
    void removeProjectMember(UserSessionKey key, ProjectKey projectKey, String username)
            throws NoSuchObjectException, InvalidUsernameException, RemoveOnlyProjectAdminException;

    /**
     * lists the administrators of a project who are active and have not been removed
     *
     * @param key
     * @param projectKey
     * @return
     */
    ProjectMemberList getActiveProjectMembers(UserSessionKey key, ProjectKey projectKey)
            throws NoSuchObjectException;

    /**
     * Gets detailed user list for all active admins of a project (ActiveProjectMembers user list)
     *
     * @param key
     * @param projectKey
     * @param filter
     * @return
     * @throws SearchQuerySyntaxException
     *
     * @throws NoSuchObjectException
     */
    ProjectMemberList getActiveProjectMembers(UserSessionKey key, ProjectKey projectKey, Filter filter)
            throws SearchQuerySyntaxException, NoSuchObjectException;

    /**
     * Lists the active administrators of a project, who have not been removed.
     *
     * @param key
     * @param projectKey
     * @param filter
     * @param start
     * @param limit
     * @return
     * @throws SearchQuerySyntaxException
     * @throws NoSuchObjectException
     */
    ProjectMemberList getActiveProjectMembers(UserSessionKey key, ProjectKey projectKey, Filter filter, int start, int limit)
            throws SearchQuerySyntaxException, NoSuchObjectException;

    /**
     * includeAll is a boolean with no Filter. The overload below replaces it with a Filter and a
     * checkPermission flag, and adds SearchQuerySyntaxException.
     */
    ProjectMemberList getProjectMembers(UserSessionKey key, ProjectKey projectKey, boolean includeAll)
            throws NoSuchObjectException;

    /**
     * Lists the administrators of a project, including ones that are in that project's parent and groupMember hierarchy.
     *
     * @param key
     * @param projectKey
     * @param filter
     * @param checkPermission - if the information should be verified against the DB for every user instead of caching it (if running in cluster then always check for permission) if true
     * @return
     * @throws SearchQuerySyntaxException
     *
     * @throws NoSuchObjectException
     */
    ProjectMemberList getProjectMembers(UserSessionKey key, ProjectKey projectKey, Filter filter, boolean checkPermission)
            throws SearchQuerySyntaxException, NoSuchObjectException;

    /**
     * Lists the posters of a project, including ones that are in the given usernames
     * group as well as users with the same username.
     *
     * @param key
     * @param projectKey
     * @param usernames
     * @return user details of users that belong to the project and are explicitly granted permission and may purely  be assigned users, 
     * to thier items (example: tracker and portfolio items); this includes user who are group members with permissions toan 
     * item through a project or folder. 
     * @throws NoSuchObjectException is any of the usernames passed in don't correspond to an existing user
     */
    UserList getProjectPosters(UserSessionKey key, ProjectKey projectKey, String[] usernames)
            throws NoSuchObjectException;

     /**
     * Retrieves a list of the groups that are associated to a project
     *
     * @param key
     * @param projectKey
     * @return
     * @throws NoSuchObjectException if the project cannot be found
     */
    GroupList getProjectGroups(UserSessionKey key, ProjectKey projectKey) throws NoSuchObjectException;
    
    /**
     * Retrieves a list of the groups that are associated to a project similar to getProjectGroups
     * but will allow us to determine when we want retrieve all those groups which have permission on
     * a project.
     *
     * @param key
     * @param projectKey
     * @param includeAll  if true Get all those groups which have permission on a project. Include
     * the inherited groups. If false retrieve groups without permissions.
     * @return
     * @throws NoSuchObjectException if the project cannot be found
     */
    GroupList getProjectGroups(UserSessionKey key, ProjectKey projectKey, boolean includeAll) throws NoSuchObjectException;
   
    /**
     * Retrieves a list of the groups that are associated to a project
     * similar to getProjectGroups but will allow us to pass in a filter 
     * to retrieve the exact group information we want.
     *
     * @param key
     * @param projectKey
     * @return
     * @throws NoSuchObjectException if the project cannot be found
     */
    GroupList getProjectGroups(UserSessionKey key, ProjectKey projectKey, Filter filter) throws NoSuchObjectException,SearchQuerySyntaxException;
    
    /**
     * Retrieves a list of users that explicitly belong to the project that the folder belongs to or
     * who have been assigned to any items in this folder. Use getProjectMembers(UserSessionKey key, ProjectKey projectKey, Filter filter)
     * to get group map this way we have a better chance of supplying the full names of the user groups.
     *
     * @param key
     * @param folderKey
     * @param includeGroup
     * @return user details of users that belong to the project and are explicitly granted permission and may purely  be assigned users,
     * to thier items (example: tracker and portfolio items); this includes user who are group members with permissions through a project or folder.
     * @throws NoSuchObjectException if the folder cannot be found
     */
    UserList getProjectMembersAndAssignedMembers(UserSessionKey key, FolderKey folderKey, boolean includeGroup)
            throws NoSuchObjectException;

     /**
     * Retrieves a list of users that explicitly belong to the project that the folder belongs to or
     * who have been assigned to any items in this folder. Returns users and groups.
     *
     * @param key
     * @param folderKey
     * @param includeGroup
     * @return user details of users that belong to the project and are explicitly granted permission and may purely  be assigned users,
     * to thier items (example: tracker and portfolio items); this includes user who are group members with permissions through a project or folder.
     * @throws NoSuchObjectException if the folder cannot be found
     */
    ProjectMemberList getProjectMembersAndFolderCreators(UserSessionKey key, FolderKey folderKey, boolean includeGroup)
            throws NoSuchObjectException;


    /**
     * Retrieves a list of users that explicitly belong to the project that the folder belongs to or
     * who have been created any items in this folder.Returns users and groups.
     *
     * @param key
     * @param folderKey
     * @param includeGroup
     * @return user details of users that belong to the project and are explicitly granted permission and may purely  be assigned users,
     * to thier items (example: tracker and portfolio items); this includes user who are group members with permissions through a project or folder.
     * @throws NoSuchObjectException if the folder cannot be found
     */
    ProjectMemberList getProjectMembersAndItemCreators(UserSessionKey key, FolderKey folderKey, boolean includeGroup)
            throws NoSuchObjectException;

    /**
     * This is scoped by folder and declares NoSuchObjectException.
     */
    VersionInformationList getVersionInformationList(UserSessionKey key, FolderKey folderKey) throws NoSuchObjectException;

    /**
     * Retrieves a list of users that explicitly belong to the project that the folder belongs to or
     * who have been edited any items in this folder.Returns users and groups.
     *
     * @param key
     * @param folderKey
     * @param includeGroup
     * @return user details of users that belong to the project and are explicitly granted permission and may purely  be assigned users,
     * to thier items (example: tracker and portfolio items); this includes user who are group members with permissions through a project or folder.
     * @throws NoSuchObjectException if the folder cannot be found
     */
    ProjectMemberList getProjectMembersAndItemEditors(UserSessionKey key, FolderKey folderKey, boolean includeGroup)
            throws NoSuchObjectException;


    /**
     * The overloads below add includeHidden, then includeGroup ahead of includeHidden.
     */
    ProjectList getUserProjects(UserSessionKey key, String username)
            throws InvalidUsernameException;

    /**
     * Returns a list of projects that the user is admin/member of
     *
     * @param key
     * @param username
     * @param includeHidden
     * @return
     * @throws InvalidUsernameException if username  can not be found
     */
    ProjectList getUserProjects(UserSessionKey key, String username, boolean includeHidden)
            throws InvalidUsernameException;

    /**
     * includeGroup comes before includeHidden; both are booleans, so swapping them compiles.
     */
    ProjectList getUserProjects(UserSessionKey key, String username, boolean includeGroup, boolean includeHidden)
            throws InvalidUsernameException;

    /**
     * The overload below adds includeGroup.
     */
    ProjectList getProjectsForUser(UserSessionKey key, String username)
            throws InvalidUsernameException;

    /**
     * This adds includeGroup to getProjectsForUser.
     */
    ProjectList getProjectsForUser(UserSessionKey key, String username, boolean includeGroup)
            throws InvalidUsernameException;

    /**
     * This method takes a path and declares no exception. The reverse lookup, getProjectPath,
     * declares NoSuchObjectException. In this direction a caller cannot rely on a declared
     * exception to learn that the project is missing.
     */
    ProjectKey getProjectKey(UserSessionKey key, ProjectPath projectPath);

    /**
     * This is the reverse of getProjectKey and declares NoSuchObjectException.
     */
    ProjectPath getProjectPath(UserSessionKey key, ProjectKey projectKey)
            throws NoSuchObjectException;

    /**
     * Get the information about the ProjectDO specified by these keys
     *
     * @param key
     * @param objectKey
     * @return
     * @throws NoSuchObjectException if the key cannot be found
     */
    ProjectDO getProjectData(UserSessionKey key, ProjectKey objectKey)
            throws NoSuchObjectException;

    /**
     * Get the information about the ProjectDO specified by these keys
     *
     * @param key
     * @param objectKey,       the PROJECT key for the passed project id
     * @param isOnlyAdmin,     whether we want an inherited admin group info
     * @param isRemoveMembers, if we want to remove the endusers if true
     * @return returns full project info for project DO
     * @throws NoSuchObjectException if the key cannot be found
     */
    ProjectDO getProjectData(UserSessionKey key, ProjectKey objectKey, boolean isOnlyAdmin, boolean isRemoveMembers)
            throws NoSuchObjectException;

    /**
     * This takes a Filter, so it declares SearchQuerySyntaxException on top of the permission and
     * lookup exceptions of getSubprojectList.
     */
    ProjectList getDetailedSubprojectList(UserSessionKey key, ProjectKey projectKey, Filter filter)
            throws SearchQuerySyntaxException, RBACPermissionDeniedException, NoSuchObjectException;

    /**
     * This returns an int count and declares NoSuchObjectException.
     */
    int getSubprojectCount(UserSessionKey key, ProjectKey projectKey)
            throws NoSuchObjectException;

    /**
     * The projectKey parameter is final; the method declares NoSuchObjectException and returns a
     * ProjectList.
     */
    ProjectList getAllDescendants(UserSessionKey key, final ProjectKey projectKey)
            throws NoSuchObjectException;

    /**
     * This returns a raw List, while getAllDescendants returns a ProjectList.
     */
    List getAllAncestors(UserSessionKey key, ProjectKey projectKey)
            throws NoSuchObjectException;

    /**
     * maxDepth is an int limit on depth. The overloads below take no depth, or a boolean recurse
     * instead.
     */
    ProjectList getSubprojectList(UserSessionKey key, ProjectKey projectKey, int maxDepth)
            throws NoSuchObjectException, RBACPermissionDeniedException;

    /**
     * This takes no depth or recurse argument; it declares the same exceptions as the other
     * getSubprojectList forms.
     */
    ProjectList getSubprojectList(UserSessionKey key, ProjectKey projectKey)
            throws NoSuchObjectException, RBACPermissionDeniedException;

    /**
     * recurse is a boolean switch, while the overload above takes an int maxDepth.
     */
    ProjectList getSubprojectList(UserSessionKey key, ProjectKey projectKey, boolean recurse)
            throws NoSuchObjectException, RBACPermissionDeniedException;

    /**
     * This declares VersionMismatchException like the other set*Data methods that take a DO, so
     * callers writing back a ProjectDO have to handle it.
     */
    void setProjectData(UserSessionKey key, ProjectDO project)
            throws VersionMismatchException, NoSuchObjectException;

    /**
     * recentDays is an int. The overload below uses the default number of days.
     */
    MostActiveProjectList listMostActiveProjects(UserSessionKey key, int recentDays);

    /**
     * Lists the most active projects using the default number of recent days.
     */

    MostActiveProjectList listMostActiveProjects(UserSessionKey key);

    /**
     * This returns a raw Map with no key or value types in the signature.
     */
    Map getProjectLastActivityMap(UserSessionKey key);

    /**
     * Deletes a project synchronously and the items which belongs to project.
     *
     * @param key
     * @param projectKey,       the PROJECT key for the passed project id
     * @param includeTrackerDbs When true, tracker databases are deleted
     * @throws NoSuchObjectException,                    if cannot find key
     * @throws ParentRoleUsedInChildProjectsException    if parent admins have used (or are extending)
     *                                                   a parent role in child projects
     * @throws ChildProjectsFoundException               if project has child projects
     */

    void deleteProjectAndContainedItemsSynchronously(UserSessionKey key, ProjectKey projectKey,
                                                     boolean includeTrackerDbs)
            throws NoSuchObjectException, ParentRoleUsedInChildProjectsException, ChildProjectsFoundException;


    /**
     * All deleteProject overloads share ParentRoleUsedInChildProjectsException and
     * ChildProjectsFoundException. The overloads below document the latter as thrown when the
     * project has child projects.
     */
    void deleteProject(UserSessionKey key, ProjectKey projectKey)
            throws NoSuchObjectException, ParentRoleUsedInChildProjectsException, ChildProjectsFoundException;

    /**
     * Deletes a project
     *
     * @param key
     * @param projectKey        the project to delete
     * @param includeTrackerDbs When true, tracker databases are deleted
     * @throws NoSuchObjectException
     * @throws com.jalvinex.sf.common.ParentRoleUsedInChildProjectsException
     * @throws ChildProjectsFoundException
     */

    void deleteProject(UserSessionKey key, ProjectKey projectKey, boolean includeTrackerDbs)
            throws NoSuchObjectException, ParentRoleUsedInChildProjectsException, ChildProjectsFoundException;


    /**
     * Deletes a project (and move items to trash)
     *
     * @param key
     * @param projectKey,       the PROJECT key for the passed project id
     * @param includeTrackerDbs if true include whole tracker db else not
     * @param alertAdmins
     * @throws NoSuchObjectException,                    if cannot find key
     * @throws ParentRoleUsedInChildProjectsException    if parent admins have used (or are extending)
     *                                                   a parent role in child projects
     * @throws ChildProjectsFoundException               if project has child projects
     */
    void deleteProject(UserSessionKey key, ProjectKey projectKey, boolean includeTrackerDbs, boolean alertAdmins)
            throws NoSuchObjectException, ParentRoleUsedInChildProjectsException, ChildProjectsFoundException;

    // folder operations

    FolderKey getFolderKey(UserSessionKey key, FolderPath folderPath);

    /**
     * getFolderKey(FolderPath) above declares nothing, but this method declares
     * NoSuchObjectException. Choose this one where a missing folder has to reach the caller as an
     * exception.
     */
    FolderKey getExistingFolderKey(UserSessionKey key, FolderPath folderPath) throws NoSuchObjectException;

    /**
     * This resolves from a raw String instead of a FolderPath. Like getExistingFolderKey, it
     * declares NoSuchObjectException, while the FolderPath form of getFolderKey declares none.
     */
    FolderKey getFolderKey(UserSessionKey sessionKey, String rawPath)
            throws NoSuchObjectException;

    /**
     * This is the reverse of getFolderKey and declares NoSuchObjectException.
     */
    FolderPath getFolderPath(UserSessionKey key, FolderKey folderKey)
            throws NoSuchObjectException;

    /**
     * The overload below adds isAdminFolder.
     */
    FolderDO getFolderData(UserSessionKey key, FolderKey folderKey)
            throws NoSuchObjectException;

    /**
     * This adds the final isAdminFolder flag to getFolderData.
     */
    FolderDO getFolderData(UserSessionKey key, FolderKey folderKey, final boolean isAdminFolder)
            throws NoSuchObjectException;


    /**
     * Generate a unique folder name for a new folder to be created under the parentFolder with name "name"
     * by comparing the name with existing folder names in the parent folder.
     *
     * @param key
     * @param parentFolderKey
     * @param name
     * @throws ObjectAlreadyExistsException
     * @throws NoSuchObjectException
     */
    String makeUniqueFolderName(UserSessionKey key, FolderKey parentFolderKey, String name) throws ObjectAlreadyExistsException, NoSuchObjectException;

    /**
     * This shares the VersionMismatchException contract of setProjectData and setGroupData for a
     * FolderDO.
     */
    void setFolderData(UserSessionKey key, FolderDO folder)
            throws VersionMismatchException, NoSuchObjectException;

    // item operations

    ItemKey getItemKey(UserSessionKey key, ItemPath itemPath);

    /**
     * The overload below adds isAdminItem.
     */
    ItemDO getItemData(UserSessionKey key, ItemKey itemKey) throws NoSuchObjectException;

    /**
     * This adds the final isAdminItem flag to getItemData.
     */
    ItemDO getItemData(UserSessionKey key, ItemKey itemKey, final boolean isAdminItem)
            throws NoSuchObjectException;

    /**
     * This is the reverse of getItemKey and declares NoSuchObjectException.
     */
    ItemPath getItemPath(UserSessionKey key, ItemKey itemKey)
            throws NoSuchObjectException;

    /**
     * Returns a list of folders under the folder specified.
     *
     * @param key
     * @param folderKey
     * @return
     * @throws com.jalvinex.sf.common.NoSuchObjectException if parent folder cannot be found
     */
    FolderList listFolders(UserSessionKey key, FolderKey folderKey, boolean includeTemplateProject)
            throws NoSuchObjectException;

    /**
     * This returns the ids as a String array for a folder path.
     */
    String[] getDecendentFolderIds(UserSessionKey key, FolderPath folderPath)
            throws NoSuchObjectException;

    // project operations

    /**
     * Returns project list for projects the logged-in user has basic read permissions in
     *
     * @param key    sessionKey which provides information for the logged-in user
     * @param filter filter used to search projects
     * @return list of relevant projects based on the supplied sessionKey and the filter
     * @throws SearchQuerySyntaxException if there is an error in the filter
     */
    ProjectList getProjectList(UserSessionKey key, Filter filter)
            throws SearchQuerySyntaxException;

    /**
     * Returns a list of all project's data objects that match a given query string (filter).
     *
     * @param isOnlyAdmin if false will not inherit admin configured in guest role.
     * @throws SearchQuerySyntaxException
     */
    ProjectList getProjectList(UserSessionKey key, Filter filter, boolean isOnlyAdmin)
            throws SearchQuerySyntaxException;

    /**
     * This takes a Filter and declares SearchQuerySyntaxException.
     */
    ProjectList getNoDetailProjectList(UserSessionKey key, Filter filter) throws SearchQuerySyntaxException;

    /**
     * Returns a list of detailed project data objects.
     *
     * @param isOnlyAdmin whether we want to inherit admin group configured for guest
     */
    DetailedProjectList getDetailedProjectList(UserSessionKey key, Filter filter, boolean isOnlyAdmin)
            throws SearchQuerySyntaxException;

    /**
     * Method getProjectAdmins
     *
     * @param key
     * @param projectKeys
     *
     */
    ProjectAdminsInfo getProjectAdmins(UserSessionKey key, List projectKeys);


    /**
     * The operation comes with a String scope; an unknown username is reported as
     * InvalidUsernameException.
     */
    ProjectList getProjectsForOperation(UserSessionKey key, String username, Operation operation, String scope)
            throws InvalidUsernameException;

    /**
     * This returns a UserList for one project and declares NoSuchObjectException.
     */
    UserList getProjectMembersAndAdmins(UserSessionKey key, ProjectKey projectKey)
            throws NoSuchObjectException;

    /**
     * This takes both a Filter and a PostProcessorFilter, plus an array of folder paths.
     */
    ExtraDetailedProjectList getExtraDetailedProjectList(UserSessionKey key, FolderPath path, FolderPath[] folderPaths, Filter projectFilter, PostProcessorFilter extraFilter)
            throws SearchQuerySyntaxException, NoSuchObjectException;

    /**
     * @param key              the userSessionKey for obtaining user permissions
     * @param projectFilter,   the project filter for getting all projects (e.g. all projects)
     * @param categoryFilter,  the categoryfilter for fetching (e.g. category = ...)
     * @throws SearchQuerySyntaxException
     * @throws NoSuchObjectException
     */
    ExtraDetailedProjectList searchProjectsAndCategories(UserSessionKey key, Filter projectFilter, Filter categoryFilter)
            throws SearchQuerySyntaxException, NoSuchObjectException;

    // project request operations

    ProjectRequestList listProjectRequests(UserSessionKey key);

    /**
     * Retrieves a count of the pending project requests for the current user
     *
     * @param key
     * @return
     */
    int getPendingProjectRequestsCount(UserSessionKey key);

    /**
     * Method enableAllApplications
     *
     * @param key
     * @param newProjectKey
     */
    void enableAllApplications(UserSessionKey key, ProjectKey newProjectKey) throws NoSuchObjectException;

    /**
     * Method requestProjectMembershipAdd
     *
     * @param key
     * @param projectKey
     * @param username
     * @param comments
     * @throws InvalidUsernameException
     */
    void requestProjectMembershipAdd(UserSessionKey key, ProjectKey projectKey, String username, String comments) throws InvalidUsernameException;

    /**
     * Method requestProjectMembershipRemove
     *
     * @param key
     * @param projectKey
     * @param username
     * @param comments
     * @throws InvalidUsernameException
     */
    void requestProjectMembershipRemove(UserSessionKey key, ProjectKey projectKey, String username, String comments) throws InvalidUsernameException;

    /**
     * Method isUserPendingProjectAddRequest
     *
     * @param projectKey
     * @param username
     * @param key
     * @return
     * @throws InvalidUsernameException
     * @throws NoSuchObjectException
     */
    boolean isUserPendingProjectAddRequest(UserSessionKey key, ProjectKey projectKey, String username) throws InvalidUsernameException, NoSuchObjectException;

    /**
     * Method isUserPendingProjectRemoveRequest
     *
     * @param key
     * @param projectKey
     * @param username
     * @return
     * @throws InvalidUsernameException
     * @throws NoSuchObjectException
     */
    boolean isUserPendingProjectRemoveRequest(UserSessionKey key, ProjectKey projectKey, String username) throws InvalidUsernameException, NoSuchObjectException;

    /**
     * Method listPendingProjectMembershipAddRequests
     *
     * @param key
     * @param projectKey
     * @param filter
     * @param limit
     * @return
     * @throws RBACPermissionDeniedException
     * @throws SearchQuerySyntaxException
     * @throws NoSuchObjectException
     */
    ProjectMembershipRequestList listPendingProjectMembershipAddRequests(UserSessionKey key, ProjectKey projectKey, Filter filter, int limit)
            throws RBACPermissionDeniedException, SearchQuerySyntaxException, NoSuchObjectException;

    /**
     * Method listPendingProjectMembershipRemoveRequests
     *
     * @param filter
     * @param key
     * @param projectKey
     * @param limit
     * @return
     * @throws RBACPermissionDeniedException
     * @throws SearchQuerySyntaxException
     * @throws NoSuchObjectException
     */
    ProjectMembershipRequestList listPendingProjectMembershipRemoveRequests(UserSessionKey key, ProjectKey projectKey, Filter filter, int limit)
            throws RBACPermissionDeniedException, SearchQuerySyntaxException, NoSuchObjectException;

    /**
     * Method getProjectMembershipAddRequestsCount
     *
     * @param filter
     * @param key
     * @param projectKey
     * @param includeAll setting this to false calculate using basic 'read' access on the project and its contents. setting this to true calculates pending requests the user can approve or reject.
     * @return
     * @throws SearchQuerySyntaxException
     * @throws RBACPermissionDeniedException
     * @throws NoSuchObjectException
     */
    int getProjectMembershipAddRequestsCount(UserSessionKey key, ProjectKey projectKey, Filter filter, boolean includeAll)
            throws SearchQuerySyntaxException, RBACPermissionDeniedException, NoSuchObjectException;

    /**
     * Method getProjectMembershipRemoveRequestsCount
     *
     * @param filter
     * @param key
     * @param projectKey
     * @param includeAll setting this to  false calculates number of requests using basic 'read' access on project and contents. If true calculate extra security wise to check if you can approve or reject.
     * @return
     * @throws SearchQuerySyntaxException
     * @throws RBACPermissionDeniedException
     * @throws NoSuchObjectException
     */
    int getProjectMembershipRemoveRequestsCount(UserSessionKey key, ProjectKey projectKey, Filter filter, boolean includeAll)
            throws SearchQuerySyntaxException, RBACPermissionDeniedException, NoSuchObjectException;

    /**
     * Method approveProjectMembershipRequest
     *
     * @param key
     * @param projectKey
     * @param username
     * @param comments
     * @throws InvalidUsernameException
     * @throws NoSuchObjectException
     */
    void approveProjectMembershipRequest(UserSessionKey key, ProjectKey projectKey, String username, String comments) throws InvalidUsernameException, NoSuchObjectException;

    /**
     * Method rejectProjectMembershipRequest
     *
     * @param key
     * @param projectKey
     * @param username
     * @param comments
     * @throws InvalidUsernameException
     * @throws NoSuchObjectException
     */
    void rejectProjectMembershipRequest(UserSessionKey key, ProjectKey projectKey, String username, String comments) throws InvalidUsernameException, NoSuchObjectException;

    /**
     * This takes only the session key and declares nothing.
     */
    void clearFinishedTransactionLocks(UserSessionKey key);

    /**
     * The lookup will be performed only on an object's id.
     *
     * @param key
     * @param objectPath
     */
    ObjectKey getObjectKey(UserSessionKey key, Path objectPath);

    /**
     * Method getObjectPath
     *
     * @param key
     * @param objectKey
     * @throws NoSuchObjectException
     */
    Path getObjectPath(UserSessionKey key, ObjectKey objectKey)
            throws NoSuchObjectException;

    /**
     * This is the String projectId form. It declares NoSuchObjectException, while
     * getObjectKey(Path) above declares nothing.
     */
    ObjectKey getObjectKey(UserSessionKey key, String projectId)
            throws NoSuchObjectException;

    /**
     * This adds isAdminCallFlag to the String form above; the declared exception is the same.
     */
    ObjectKey getObjectKey(UserSessionKey key, String projectId, boolean isAdminCallFlag)
            throws NoSuchObjectException;

    /**
     * This is the inverse of getVersionedObject below; both declare NoSuchObjectException.
     */
    ObjectKey getVersionedObjectKey(UserSessionKey key, VersionedObject versionedObject) throws NoSuchObjectException;

    /**
     * Returns the versioned object for the given key.
     *
     * @param key
     * @param objectKey
     * @return
     * @throws com.jalvinex.sf.common.NoSuchObjectException if an
     *                                                        object cannot be found matching the specified key
     */
    VersionedObject getVersionedObject(UserSessionKey key, ObjectKey objectKey) throws NoSuchObjectException;


    /**
     * prefValue is an Object, while getPreferenceValue takes its defaultValue as a String and
     * returns an Object.
     */
    void setPreference(UserSessionKey key, ObjectType objectType, String objectPropertyName, FolderKey userPreferencesFolderKey, String prefName, Object prefValue)
            throws InvalidUsernameException;

    /**
     * This returns an Object; the defaultValue argument is a String.
     */
    Object getPreferenceValue(UserSessionKey key, ObjectType objectType, String prefName, FolderKey userPreferencesFolderKey, String defaultValue)
            throws InvalidUsernameException;

    /**
     * This adds skipFromUserOnly to the form above; the declared exception is the same.
     */
    Object getPreferenceValue(UserSessionKey key, ObjectType objectType, String prefName, FolderKey folderKey, String defaultValue, final boolean skipFromUserOnly)
            throws InvalidUsernameException;

    /**
     * Group operation for moving objects (specified by ObjectKey[] to a target folder key)
     *
     * @param key
     * @param objectKeysToMove
     * @param targetKey
     * @throws com.jalvinex.sf.common.ObjectAlreadyExistsException if any objects in the move collection fail the Item Copy or Move Subscriber checks
     */
    void moveObjects(UserSessionKey key, ObjectKey[] objectKeysToMove, FolderKey targetKey)
            throws ObjectAlreadyExistsException, SfApplicationException;

    // recursive ancestror operations

    /**
     * Listing the ancestors of a given object in Sf.
     *
     * @param key
     * @param objectPath
     * @return
     */
    PathList listAncestors(UserSessionKey key, Path objectPath);

    /**
     * This is the FolderPath form of listAncestors.
     */
    PathList listFolderAncestors(UserSessionKey key, FolderPath objectPath);

    /**
     * This takes an array of FolderPath values and returns a single FolderList.
     */
    FolderList listFoldersAndParentFolders(UserSessionKey key, FolderPath[] folderPathArray);

    /**
     * This is scoped by project path and role key.
     */
    FolderList listFoldersForRole(UserSessionKey key, ProjectPath projectPath, RoleKey roleKey);

    // quick search

    String getTitleFromId(UserSessionKey key, String id)
            throws NoSuchObjectException;

    // counter methods

    Map getItemCounts(UserSessionKey key, FolderKey folderKey, Operation filterRole)
            throws NoSuchObjectException, RBACPermissionDeniedException;

    /**
     * This has the same inputs and declared exceptions as getItemCounts, applied to sub-folders.
     */
    Map getSubFolderCounts(UserSessionKey key, FolderKey parentKey, Operation filterRole)
            throws NoSuchObjectException, RBACPermissionDeniedException;

    /**
     * This adds a Filter and therefore also declares SearchQuerySyntaxException.
     */
    Map getLatestCreatedSubFolders(UserSessionKey key, FolderKey parentKey, Operation filterRole, Filter filter)
            throws RBACPermissionDeniedException, SearchQuerySyntaxException, NoSuchObjectException;

    /**
     * Determine whether project with Id exists
     *
     * @param key
     * @param projectPath
     */
    boolean doesProjectExist(UserSessionKey key, ProjectPath projectPath);

    /**
     * Determine whether folder with Id exists in a given parent folder
     *
     * @param key
     * @param parentFolderKey
     * @param folderId
     */
    boolean doesFolderExist(UserSessionKey key, FolderKey parentFolderKey, String folderId)
            throws NoSuchObjectException;

    /**
     * Determine whether folder with path exists
     *
     * @param folderPath
     */
    boolean doesFolderExist(UserSessionKey key, FolderPath folderPath);

    /**
     * Determine whether item with path exists
     *
     * @param itemPath
     */
    boolean doesItemExist(UserSessionKey key, ItemPath itemPath);

    /**
     * This checks a generic Path and declares nothing.
     */
    boolean doesObjectExist(UserSessionKey key, Path path);

    /**
     * Determine whether item with the given key exists
     *
     * @param objectKey
     */
    boolean doesItemExist(UserSessionKey key, ObjectKey objectKey);

    /**
     * This takes only the session key and returns a raw List.
     */
    List getObjectTypePrefixList(UserSessionKey userSessionKey);


    /**
     * quota is a long and the method declares RBACPermissionDeniedException.
     */
    void setProjectQuota(UserSessionKey userSessionKey, ProjectKey projectKey, long quota)
            throws NoSuchObjectException, RBACPermissionDeniedException;

    /**
     * This returns the quota as a long.
     */
    long getProjectQuota(UserSessionKey userSessionKey, ProjectKey projectKey)
            throws NoSuchObjectException;

    /**
     * The images come as an array of StoredFileDO, and the method returns one AttachmentDO array.
     */
    AttachmentDO[] addImages(UserSessionKey key, ProjectKey projectKey, StoredFileDO[] proxies, ObjectDO object)
            throws NoSuchObjectException;


    /**
     * This takes only the session key.
     */
    void expireEventHandlerCache(UserSessionKey key);

    /**
     * The lock methods take an ItemKey and declare nothing.
     */
    void createManualItemLock(UserSessionKey key, ItemKey itemKey);

    /**
     * This is the single-item forced removal; forceRemoveAllItemLocks below covers every item.
     */
    void forceRemoveItemLock(UserSessionKey key, ItemKey itemKey);

    /**
     * This takes no item key.
     */
    void forceRemoveAllItemLocks(UserSessionKey key);

    /**
     * This returns the LockInfo for one item.
     */
    LockInfo getItemLockInfo(UserSessionKey key, ItemKey itemKey);

    /**
     * This returns a raw List.
     */
    List getAllLocks(UserSessionKey key);

    /**
     * This pairs with setIgnoreStatistics below.
     */
    boolean isIgnoreStatistics(UserSessionKey key);

    /**
     * This pairs with isIgnoreStatistics.
     */
    void setIgnoreStatistics(UserSessionKey key, boolean ignore);


    /**
     * Method getProjectListForUser
     *
     * @param key
     * @param username
     * @param projectKey
     * @throws RBACPermissionDeniedException
     * @throws InvalidUsernameException
     */
    ProjectList getProjectListForUser(UserSessionKey key, String username, String projectKey)
            throws RBACPermissionDeniedException, InvalidUsernameException;

    /**
     * This adds isOnlyAdmin to the three-argument form; the parameters are final.
     */
    ProjectList getProjectListForUser(UserSessionKey key, String username, final String projectKey, final boolean isOnlyAdmin)
            throws RBACPermissionDeniedException, InvalidUsernameException;

    /**
     * Method getProjectListForUser
     *
     * @param key
     * @param username
     * @param projectKey
     * @param isOnlyAdmin
     * @throws RBACPermissionDeniedException
     * @throws InvalidUsernameException
     */
    ProjectList getProjectListForUser(UserSessionKey key, String username, final String projectKey
            , final boolean isOnlyAdmin, final Filter filter)
            throws RBACPermissionDeniedException, InvalidUsernameException, SearchQuerySyntaxException;

    /**
     * Method getProjectListForUser
     *
     * @param key
     * @param username
     * @param projectKey
     * @param isOnlyAdmin
     * @param filter
     * @param includeTemplate, whether this lookup should include/exclude template projects
     * @throws RBACPermissionDeniedException
     * @throws InvalidUsernameException
     */
    ProjectList getProjectListForUser(UserSessionKey key, String username, final String projectKey
            , final boolean isOnlyAdmin, final Filter filter, final boolean includeTemplate)
            throws RBACPermissionDeniedException, InvalidUsernameException, SearchQuerySyntaxException;

    /**
     * The bundle is named by a String.
     */
    void invalidateResourceBundleCache(UserSessionKey userSessionKey, String bundleName);

    /**
     * The template is named by a String.
     */
    void invalidateEmailTemplate(UserSessionKey userSessionKey,String name);

    /**
     * Runs the project migration logic
     *
     * @param key
     */
    void migrateProjects(UserSessionKey key);

    /**
     * The project is given as a String id and the result is a String.
     */
    String getPrimaryParent(UserSessionKey key, String projectId);

    /**
     * This takes a raw List and returns NamedValues.
     */
    NamedValues getProjectsHierarchy(UserSessionKey key, List projectList);

    /**
     * This takes a String id and returns a String.
     */
    String getProjectHierarchy(UserSessionKey key, String projectId);

    /**
     * The parameter is named projectForID and is a String.
     */
    DataList getProjectHierarchyPathDataList(UserSessionKey key, String projectForID);

    /**
     * This is the List counterpart of getPrimaryParent.
     */
    List getPrimaryParents(UserSessionKey key, String projectId);

    /**
     * This takes a Filter and declares SearchQuerySyntaxException and NoSuchObjectException.
     */
    DetailedProjectList getPotentialParentProjects(UserSessionKey key, ProjectKey projectKey, Filter filter) throws SearchQuerySyntaxException, NoSuchObjectException;

    /**
     * This takes ofbizgroup and a project id, both as Strings.
     */
    String findNewId(UserSessionKey key, String ofbizgroup, String projectId);

    /**
     * This is the same as findNewId without the project id.
     */
    String findNewIdWithoutProject(UserSessionKey key, String ofbizgroup);

    /**
     * The session key parameter is sessionKey here, because key is the message key String.
     */
    void storeBroadcastMessage(UserSessionKey sessionKey, String key, String message);

    /**
     * key is the message key String, not a session key.
     */
    void removeBroadcastMessage(UserSessionKey sessionKey, String key);

    /**
     * This looks up a message by the String key.
     */
    String getBroadcastMessage(UserSessionKey sessionKey, String key);

    /**
     * This takes only the session key.
     */
    void migrateRemotePublishingData(UserSessionKey userSessionKey);

    /**
     * id is a String and checkLastDeployDate is a boolean.
     */
    List getAllParents(UserSessionKey key, String id, boolean checkLastDeployDate);

    /**
     * This lists comments for an object key.
     */
    CommentList listComments(UserSessionKey key, ObjectKey objectKey) ;

    /**
     * The comment id is a String, and the comment is returned as a String.
     */
    String getComment(UserSessionKey key, String commentId);

    // user operations

    UserDO getCreatedByUserData(UserSessionKey userSessionKey);

    /**
     * This takes only the session key and returns a UserDO.
     */
    UserDO getCurrentUserData(UserSessionKey userSessionKey);

    /**
     * Set user password
     *
     * @param key
     * @param username
     * @param newPassword
     * @throws InvalidUsernameException - username doesn't correspond to an existing user
     * @throws InvalidPasswordException
     */
    void setPassword(UserSessionKey key, String username, char[] newPassword)
            throws InvalidUsernameException, InvalidPasswordException;

    /**
     * Checks to see if the passed in password was used as a history password
     *
     * @param key
     * @param username
     * @param password
     * @return
     * @throws InvalidUsernameException
     * @throws InvalidPasswordException
     */
    boolean isValidHistoryPassword(UserSessionKey key, String username, char[] password)
            throws InvalidUsernameException, InvalidPasswordException;

    /**
     * Verify user password
     *
     * @param key
     * @param password
     * @param storedPassword
     * @return
     */
    boolean verifyUserPassword(UserSessionKey key, char[] password, char[] storedPassword);

    
    /**
     * Set new password requiring current valid password
     *
     * @param key
     * @param username
     * @throws InvalidUsernameException - username doesn't correspond to an existing user
     * @throws InvalidPasswordException - current password is invalid
     */

    void setPassword(UserSessionKey key, String username, char[] currentPassword, char[] newPassword)
            throws InvalidUsernameException, InvalidPasswordException;

    
    /**
     * The one-time token is exchanged as a plain String. getSessionByOneTimeToken turns one back
     * into a session key and declares InvalidTokenException, and removeOneTimeToken takes it to
     * discard.
     */
    String getOneTimeToken(UserSessionKey userSessionKey);

    /**
     * This takes two session keys: key, as every method here takes, and tokenSessionKey, passed
     * alongside the token. It declares no exceptions.
     */
    void removeOneTimeToken(UserSessionKey key, String token, UserSessionKey tokenSessionKey);

    /**
     * Expires a user password by setting it to the default
     *
     * @param key
     * @param username
     * @throws InvalidUsernameException
     */
    void expirePassword(UserSessionKey key, String username)
            throws InvalidUsernameException;

    /**
     * Returns a sessionkey for a one time token.
     *
     * @param key
     * @param token
     * @return
     * @throws InvalidTokenException
     */
    UserSessionKey getSessionByOneTimeToken(UserSessionKey key, String token)
            throws InvalidTokenException;

    
    /**
     * xId is a String, and the result is a String.
     */
    String getJSessionId(UserSessionKey userSessionKey, String xId);

    // license operations

    void performDailyCheck(UserSessionKey userSessionKey);

    /**
     * The license methods take only the session key, except where a flag is added.
     */
    boolean hasLicenseExpired(UserSessionKey userSessionKey);

    /**
     * This returns a boolean.
     */
    boolean isLicenseValid(UserSessionKey userSessionKey);

    /**
     * This returns a ReadWriteStatus.
     */
    ReadWriteStatus getReadWriteStatus(UserSessionKey userSessionKey);

    /**
     * The overload below adds ignoreCluster.
     */
    int getLicenseDaysRemaining(UserSessionKey userSessionKey);

    /**
     * This adds ignoreCluster to getLicenseDaysRemaining.
     */
    int getLicenseDaysRemaining(UserSessionKey userSessionKey, boolean ignoreCluster);

    /**
     * enable is a boolean.
     */
    void markLicenseExpired(UserSessionKey userSessionKey, boolean enable);

    /**
     * This takes only the session key.
     */
    void forceCalculateExpiration(UserSessionKey userSessionKey);

    /**
     * This returns a Date.
     */
    Date getExpirationDate(UserSessionKey userSessionKey);

    /**
     * This returns a raw Map; the overload below takes a String type and returns an int.
     */
    Map getUserLimit(UserSessionKey userSessionKey);

    /**
     * This returns an int for a String type.
     */
    int getUserLimit(UserSessionKey userSessionKey, String type);

    /**
     * This takes only the session key.
     */
    void markNeedToCalculateUserLimit(UserSessionKey userSessionKey);

    /**
     * enable is a boolean.
     */
    void setReachedUserLimitDebugMode(UserSessionKey userSessionKey, boolean enable);

    /**
     * This takes only the session key and returns a boolean.
     */
    public boolean hasEnteredLicenseMode(UserSessionKey userSessionKey);

    // determine whether the current mode is SCM
    public boolean isUserInScmMode(UserSessionKey userSessionKey);

    //site mode
    public String getSiteMode(UserSessionKey userSessionKey) throws SiteModeUnsetException;

    /**
     * This declares InvalidSiteModeException and RBACPermissionDeniedException. getSiteMode
     * declares SiteModeUnsetException.
     */
    public void setSiteMode(UserSessionKey userSessionKey, String siteMode) throws InvalidSiteModeException, RBACPermissionDeniedException;

    // authorization operations

    /**
     * Checks to ensure user has the specified permission operation on specified object. This method will use
     * sessionKey to check RBAC permissions instead of searching the user RBAC data. Use this when you are making
     * use of a three-tier client and making an authorization request for another user.
     *
     * @param userSessionKey the sessionKey of the user performing the permission checking
     */
    void checkPermission(UserSessionKey userSessionKey, String user, ProjectPath projectPath, Operation operation, Path path)
            throws RBACPermissionDeniedException, InvalidUsernameException;

    /**
     * This is the same as the five-argument Path overload above, with pluggablePermOnly added. The
     * ObjectKey overload below takes the same flag, for callers that hold a key but no path.
     */
    void checkPermission(UserSessionKey userSessionKey, String user, ProjectPath projectPath, Operation operation, Path path, boolean pluggablePermOnly)
            throws RBACPermissionDeniedException, InvalidUsernameException;

    /**
     * This method is an object-based extension counterpart to the
     * Path-based checkPermission(key, user, projectPath, operation, path)
     * when paths are unknown.
     *
     * @param userSessionKey
     * @param user
     * @param projectPath
     * @param operation
     * @param objectKey
     * @param pluggablePermOnly
     * @throws RBACPermissionDeniedException
     * @throws InvalidUsernameException
     */

    void checkPermission(UserSessionKey userSessionKey, String user, ProjectPath projectPath, Operation operation, ObjectKey objectKey, boolean pluggablePermOnly)
            throws RBACPermissionDeniedException, InvalidUsernameException;

    /**
     * The checkPermission overloads report a refusal by throwing RBACPermissionDeniedException.
     * This method answers with a boolean and declares no exceptions, so a caller that ignores the
     * result carries on as if permitted.
     */
    boolean hasPermission(UserSessionKey userSessionKey, ProjectPath projectPath, Operation operation, ObjectKey objectKey, boolean checkPermForHistoryItem);

    /**
     * There is no username parameter, so the session key is the only identity passed in. That is
     * why only RBACPermissionDeniedException is declared, without the InvalidUsernameException of
     * the overloads that name a user.
     */
    void checkPermission(UserSessionKey userSessionKey, ProjectPath projectPath, Operation operation, ObjectKey objectKey)
            throws RBACPermissionDeniedException;

    /**
     * This is the Path-based twin of the session-only ObjectKey check above. It has the same
     * single declared exception.
     */
    void checkPermission(UserSessionKey userSessionKey, ProjectPath projectPath, Operation operation, Path path)
            throws RBACPermissionDeniedException;

    /**
     * The user to check is named separately from the session key. An unknown name is reported as
     * InvalidUsernameException, in addition to RBACPermissionDeniedException.
     */
    void checkPermission(UserSessionKey userSessionKey, String user, ProjectPath projectPath, Operation operation, ObjectKey objectKey)
            throws RBACPermissionDeniedException, InvalidUsernameException;

    /**
     * This checks an operation against a project path alone, with no object key, path or folder.
     * It declares InvalidUsernameException as well as the permission refusal.
     */
    void checkGeneralPermission(UserSessionKey userSessionKey, ProjectPath projectPath, Operation operation)
            throws RBACPermissionDeniedException, InvalidUsernameException;

    /**
     * Checks (recursively) to determine if the specified user has the permission on the object
     *
     * @param userSessionKey the UserSessionKey of the user doing the check.
     * @param username       The username of the user to check.
     * @param objectKey      The ObjectKey of the item to verify permissions on.
     * @param operation      the operation we want to check for the user on the object
     * @throws  InvalidUsernameException,         if the username is not valid
     */
    boolean hasPermission(UserSessionKey userSessionKey, String username, Operation operation, ObjectKey objectKey)
            throws InvalidUsernameException;

    /**
     * Checks (recursively) to determine if the specified user has the permission on the object
     *
     * @param userSessionKey the UserSessionKey of the user doing the check.
     * @param username       The username of the user to check.
     * @param objectKey      The ObjectKey of the item to verify permissions on.
     * @param roleKey        the operation we want to check for the user on the object
     * @throws InvalidUsernameException, if the username is not valid
     */
    boolean hasPermission(UserSessionKey userSessionKey, String username, final ProjectPath path, Operation roleKey, ObjectKey objectKey)
            throws InvalidUsernameException;

    /**
     * Checks (recursively) to determine if the specified user has the permission on the object
     *
     * @param userSessionKey the UserSessionKey of the user doing the check.
     * @param username       The username of the user to check.
     * @param objectKey      The path of the item to verify permissions on.
     * @param roleKey        the operation we want to check for the user on the object.
     * @throws  InvalidUsernameException,  if the username is not valid.
     */
    boolean hasPermission(UserSessionKey userSessionKey, String username, final ProjectPath path, Operation roleKey, Path objectKey)
            throws InvalidUsernameException;


    /**
     * This is a boolean check with no username and no declared exceptions; the session key is the
     * only identity passed in.
     */
    boolean hasPermission(UserSessionKey key, ProjectPath projectPath, Operation operation, ObjectKey itemKey);

    /**
     * This is the Path twin of the ObjectKey boolean check above. The overload below extends it
     * with fromExport.
     */
    boolean hasPermission(UserSessionKey key, ProjectPath projectPath, Operation operation, Path path);

    /**
     * Checks to see if the user can perform the given operation on the given object.
     *
     * @param userSessionKey
     * @param projectPath
     * @param operation
     * @param path
     * @param fromExport
     */
    boolean hasPermission(UserSessionKey userSessionKey, ProjectPath projectPath, Operation operation, Path path, boolean fromExport);


    /**
     * This declares both InvalidUsernameException and NoSuchObjectException; the overload below
     * drops checkPermission.
     */
    boolean hasViewPermission(UserSessionKey userSessionKey, String username, ObjectKey objectKey, boolean checkPermission)
            throws InvalidUsernameException, NoSuchObjectException;


    /**
     * This is the form of hasViewPermission without the checkPermission flag.
     */
    boolean hasViewPermission(UserSessionKey userSessionKey, String username, ObjectKey objectKey)
            throws InvalidUsernameException, NoSuchObjectException;

    /**
     * Checks to determine if the specified user is (at least by default) base permission  in:
     * - any projects in the system
     *
     * @param userSessionKey, the UserSessionKey for doing the check
     * @param username,       The username of the user to check
     * @throws  InvalidUsernameException,     if the username is not valid
     */
    boolean hasGeneralPermission(UserSessionKey userSessionKey, String username, ProjectPath realProjectKey, Operation operation)
            throws InvalidUsernameException;

    /**
     * This is the session-key form and declares nothing, unlike the username overload above.
     */
    boolean hasGeneralPermission(UserSessionKey userSessionKey, ProjectPath projectPath, Operation operation);

    /**
     * This has the same parameters as the session-key hasGeneralPermission above; a caller chooses
     * between them by name alone.
     */
    boolean hasGeneralPermissionIgnoringLicense(UserSessionKey userSessionKey, ProjectPath projectPath, Operation operation);


    /**
     * Checks (recursively) to determine if the specified user is in the role in:
     * - any projects in the system
     * - any folders in the system in the specified project
     * - any folders in the system
     *
     * @param key              the UserSessionKey of the user doing the check.
     * @param username         The username of the user to check.
     * @param projectPath      The path to the project.
     * @param parentFolderPath The path of the folder to verify role on.
     * @throws InvalidUsernameException,     if the username is not valid
     */
    boolean hasGeneralPermission(UserSessionKey key, String username, final ProjectPath projectPath, Operation operation, FolderPath parentFolderPath)
            throws InvalidUsernameException;

    /**
     * This is the folder-scoped form without a username; it declares nothing.
     */
    boolean hasGeneralPermission(UserSessionKey key, ProjectPath projectPath, Operation operation, FolderPath parentFolderPath);

    /**
     * This takes one operation and a username and answers with a boolean.
     */
    boolean hasPermissionInSiteWideCluster(UserSessionKey userSessionKey, String username, Operation operation)
            throws InvalidUsernameException;

    /**
     * This takes an array of operations and returns a Set; no username is taken.
     */
    Set hasPermissionsInSiteWideClusterIgnoringLicense(UserSessionKey userSessionKey, Operation[] operation);

    /**
     * The user is named separately from the session key.
     */
    void checkPermissionOnPath(UserSessionKey userSessionKey, String username, FolderPath folderPath, Operation operation)
            throws RBACPermissionDeniedException, InvalidUsernameException;

    /**
     * This is the session-only form of checkPermissionOnPath.
     */
    void checkPermissionOnPath(UserSessionKey userSessionKey, FolderPath folderPath, Operation operation)
            throws RBACPermissionDeniedException;


    /**
     * A utility of the project administrator
     *
     * @param userSessionKey
     * @param username
     * @throws InvalidUsernameException
     * @throws ObjectAlreadyExistsException
     */
    void makeProjectAdmin(UserSessionKey userSessionKey, String username, ProjectPath projectPath)
            throws InvalidUsernameException, ObjectAlreadyExistsException;

    /**
     * appName and appType are both Strings, so swapping them compiles.
     */
    void makeIntegratedAppAdmin(UserSessionKey userSessionKey, String username, ProjectPath projectPath, String appName, String appType)
            throws ObjectAlreadyExistsException, InvalidUsernameException, NoSuchObjectException;

    //authorization groups

    /**
     * Method makeProjectGroupAdmin
     *
     * @param key
     * @param groupName
     * @param projectKey
     * @throws InvalidUsernameException
     * @throws ObjectAlreadyExistsException
     * @throws NoSuchObjectException
     */
    void makeProjectGroupAdmin(UserSessionKey key, String groupName, ProjectPath projectKey) throws InvalidUsernameException, ObjectAlreadyExistsException, NoSuchObjectException;

    /**
     * Method removeProjectGroupAdmin
     *
     * @param key
     * @param groupName
     * @param projectKey
     * @throws InvalidUsernameException
     * @throws NoSuchObjectException
     */
    void removeProjectGroupAdmin(UserSessionKey key, String groupName, ProjectPath projectKey) throws InvalidUsernameException, NoSuchObjectException;

    /**
     * Lists the groups that are admins for this project
     *
     * @param key
     * @param projectDO
     */
    RoleUserList getProjectGroupAdmins(UserSessionKey key, ProjectDO projectDO);

    /**
     * userKey is a String here, not a UserKey.
     */
    boolean isUserProjectGroupAdmin(UserSessionKey key, String userKey, ProjectKey projectKey);

    //authorization roles


    UserList listUsersWithPermissionInSiteWideRole(UserSessionKey userSessionKey, Operation operation);


    /**
     * Method given an object Id or path and an operation string will return a UserList
     * encompassing all the users who have  ONLY DIRECT access to the object
     *
     * @param userSessionKey
     * @param objectKey
     * @param operation
     * @param includeGroup
     * @param includeGuestPrivate
     * @param includeSiteAdmin
     * @param getRecurseAccess
     * @param getIndirectAssignedMember
     * @param checkInternalUsersFirst
     * @throws NoSuchObjectException
     */
    UserList listUsersWithPermissionOnObject(UserSessionKey userSessionKey, ObjectKey objectKey, Operation operation, boolean includeGroup, boolean includeGuestPrivate, boolean includeSiteAdmin, boolean getRecurseAccess, boolean getIndirectAssignedMember, boolean checkInternalUsersFirst)
            throws NoSuchObjectException;


    /**
     * This adds a groupFilter to the nine-flag overload above, which is why
     * SearchQuerySyntaxException appears here and not there. In the paged overload that follows,
     * limit comes before startNum. listUsersWithGeneralPermissionNoDefaultAccess takes startNum
     * before limit. Both are ints, so swapping them still compiles.
     */
    UserList listUsersWithPermissionOnObject(UserSessionKey userSessionKey, ObjectKey objectKey, Operation operation, Filter groupFilter, boolean includeGroup, boolean includeGuestPrivate, boolean includeSiteAdmin, boolean getRecurseAccess, boolean getIndirectAssignedMember, boolean checkInternalUsersFirst)
            throws NoSuchObjectException, SearchQuerySyntaxException;

    /**
     * @param userSessionKey
     * @param objectKey
     * @param operation
     * @param groupFilter
     * @param includeGroup
     * @param includeGuestPrivate
     * @param includeSiteAdmin
     * @param getRecurseAccess
     * @param getIndirectAssignedMember
     * @param checkInternalUsersFirst
     * @param startNum,                 the starting page number of number of items (e.g. 0)
     * @param limit,                    the number of items to return after startNum
     * @throws NoSuchObjectException
     * @throws SearchQuerySyntaxException
     */
    UserList listUsersWithPermissionOnObject(UserSessionKey userSessionKey, ObjectKey objectKey, Operation operation, Filter groupFilter, boolean includeGroup, boolean includeGuestPrivate, boolean includeSiteAdmin, boolean getRecurseAccess, boolean getIndirectAssignedMember, boolean checkInternalUsersFirst, int limit, int startNum)
            throws NoSuchObjectException, SearchQuerySyntaxException;


    /**
     * Method listGroupsWithGeneralPermission
     *
     * @param userSessionKey
     * @param operation
     * @param projectKey
     * @param includeSubItems
     */
    GroupList listGroupsWithGeneralPermission(UserSessionKey userSessionKey, Operation operation, ProjectPath projectKey, boolean includeSubItems);

    /**
     * Method listGroupsWithGeneralPermission
     *
     * @param userSessionKey
     * @param operationName
     */
    GroupList listGroupsWithGeneralPermission(UserSessionKey userSessionKey, Operation operationName);

    /**
     * This is the unpaged form of the overload below, which takes startNum first and then limit.
     * groupFilter is a Filter, so this form declares SearchQuerySyntaxException as well as
     * NoSuchObjectException.
     */
    UserList listUsersWithGeneralPermissionNoDefaultAccess(UserSessionKey userSessionKey, Operation roleKey, FolderPath folderPathKey, Filter groupFilter, boolean includeGroup, boolean includeGuestPrivate)
            throws SearchQuerySyntaxException, NoSuchObjectException;

    /**
     * Method listUsersWithGeneralPermissionNoDefaultAccess
     *
     * @param userSessionKey
     * @param roleKey
     * @param folderPathKey
     * @param groupFilter
     * @param includeGroup
     * @param includeGuestPrivate
     * @param startNum
     * @param limit
     */
    UserList listUsersWithGeneralPermissionNoDefaultAccess(UserSessionKey userSessionKey, Operation roleKey, FolderPath folderPathKey, Filter groupFilter, boolean includeGroup, boolean includeGuestPrivate, int startNum, int limit)
            throws SearchQuerySyntaxException, NoSuchObjectException;

    /**
     * Method listUsersWithGeneralPermissionNoDefaultAccess
     *
     * @param userSessionKey
     * @param roleKey
     */
    UserList listUsersWithGeneralPermissionNoDefaultAccess(UserSessionKey userSessionKey, Operation roleKey)
            throws SearchQuerySyntaxException;

    /**
     * Method listUsersWithGeneralPermissionNoDefaultAccess
     *
     * @param userSessionKey
     * @param roleKey
     */
    UserList listUsersWithGeneralPermissionNoDefaultAccess(UserSessionKey userSessionKey, Operation roleKey, FolderPath folderPathKey);

    /**
     * Method listGroupsWithGeneralPermission
     *
     * @param userSessionKey
     * @param operation
     * @param folderPath
     * @param groupFilter
     * @param getRecursive
     */
    GroupList listGroupsWithGeneralPermission(UserSessionKey userSessionKey, Operation operation, FolderPath folderPath, Filter groupFilter, boolean getRecursive)
            throws SearchQuerySyntaxException;

    /**
     * Method listGroupsWithGeneralPermission
     *
     * @param userSessionKey
     * @param roleKey
     * @param parentFolderKey
     * @param includeSubItem
     */
    GroupList listGroupsWithGeneralPermission(UserSessionKey userSessionKey, Operation roleKey, FolderPath parentFolderKey, boolean includeSubItem);

    /**
     * Method listUsersWithGeneralPermissionNoDefaultAccess
     *
     * @param userSessionKey
     * @param operation
     * @param parentFolderKey
     * @param rolesInList
     * @param usersInList
     */
    UserList listUsersWithGeneralPermissionNoDefaultAccess(UserSessionKey userSessionKey, Operation operation, FolderPath parentFolderKey, String rolesInList, String usersInList);

    /**
     * Method getPluggablePermissionsForProject
     *
     * @param key
     * @param projectFolderPath
     */
    String[] getPluggablePermissionsForProject(UserSessionKey key, FolderPath projectFolderPath);

    /**
     * Method makeProjectPrivate
     *
     * @param key
     * @param projectKey
     * @throws CannotEditProjectAccessException
     * @throws NoSuchObjectException
     */
    void makeProjectPrivate(UserSessionKey key, ProjectKey projectKey) throws NoSuchObjectException, CannotEditProjectAccessException;

    /**
     * Method makeProjectPublic
     *
     * @param key
     * @param projectKey
     * @throws CannotEditProjectAccessException
     * @throws NoSuchObjectException
     */
    void makeProjectPublic(UserSessionKey key, ProjectKey projectKey) throws NoSuchObjectException, CannotEditProjectAccessException;

    /**
     * Method makeProjectGatedCommunity
     *
     * @param key
     * @param projectKey
     * @throws CannotEditProjectAccessException
     * @throws NoSuchObjectException
     */
    void makeProjectGatedCommunity(UserSessionKey key, ProjectKey projectKey) throws NoSuchObjectException, CannotEditProjectAccessException;

    /**
     * Method initializeProjectAccessLevel
     *
     * @param key
     * @param projectKey
     * @throws NoSuchObjectException
     */
    void initializeProjectAccessLevel(UserSessionKey key, ProjectKey projectKey) throws NoSuchObjectException;

    /**
     * Method getProjectAccessLevel
     *
     * @param key
     * @param projectKey
     */
    Integer getProjectAccessLevel(UserSessionKey key, ProjectKey projectKey);

    /**
     * Method listUsersWithAccess
     *
     * @param key
     * @param projectKey
     * @param objectKey
     * @param folderPath
     * @param operation
     * @throws NoSuchObjectException
     */
    UserList listUsersWithAccess(UserSessionKey key, ProjectKey projectKey, ObjectKey objectKey, FolderPath folderPath, Operation operation) throws NoSuchObjectException;

    /**
     * Method listUsersWithAccess
     *
     * @param key
     * @param projectKey
     * @param objectKey
     * @param folderPath
     * @param operation
     * @param type
     * @param filter
     */
    UserList listUsersWithAccess(UserSessionKey key, ProjectKey projectKey, ObjectKey objectKey, FolderPath folderPath, Operation operation, int type, Filter filter) throws NoSuchObjectException;

    /**
     * Used by the Project Access popup to list users with
     * permissions to the specified role.
     * <p/>
     * Method listUsersWithAccess
     *
     * @param key
     * @param projectKey
     * @param objectKey
     * @param folderPath
     * @param operation
     * @param type
     * @param filter
     * @param checkPermission - if the information should be verified against the DB for every user instead of caching it (if running in cluster then always check for permission) if true
     * @throws NoSuchObjectException
     */
    UserList listUsersWithAccess(UserSessionKey key, ProjectKey projectKey, ObjectKey objectKey, FolderPath folderPath, Operation operation, int type, Filter filter, boolean checkPermission)
            throws NoSuchObjectException;

    /**
     * Method listUsersWithAccess
     *
     * @param key
     * @param projectKey
     * @param objectKey
     * @param folderPath
     * @param operation
     * @param type
     * @param filter
     * @param checkPermission
     * @param lookupType
     * @param lookupMethod
     */
    UserList listUsersWithAccess(UserSessionKey key, ProjectKey projectKey, ObjectKey objectKey, FolderPath folderPath, Operation operation, int type, Filter filter, boolean checkPermission, int lookupType, int lookupMethod)
            throws NoSuchObjectException;

    /**
     * Method getObjectVisibility
     *
     * @param key
     * @param projectKey
     * @param folderPath
     */
    Integer getObjectVisibility(UserSessionKey key, ProjectKey projectKey, FolderPath folderPath, Operation permissionName);

    /********************* User Resource Caching Methods *********************/

    void enableUserResourceCache(UserSessionKey key);

    /**
     * This pairs with enableUserResourceCache.
     */
    void disableUserResourceCache(UserSessionKey key);

    /**
     * This returns an int.
     */
    int getUserResourceCacheSize(UserSessionKey key);

    /**
     * This returns an int and pairs with setUserResourceCacheMaximumSize.
     */
    int getUserResourceCacheMaxSize(UserSessionKey key);

    /**
     * This returns a boolean.
     */
    boolean isUserResourceCachingEnabled(UserSessionKey key);

    /**
     * This takes only the session key.
     */
    void clearUserResourceCache(UserSessionKey key);

    /**
     * size is an int.
     */
    void setUserResourceCacheMaximumSize(UserSessionKey key, int size);

    /**
     * Returns a read-only map containing three keys:
     * <p/>
     * UserResourceManagerMBean.CACHE_ENABLED -
     * a Boolean value indicating whether or not the cache is enabled
     * <p/>
     * UserResourceManagerMBean.CURRENT_CACHE_SIZE -
     * an Integer value indicating the current number of entries in the cache
     * <p/>
     * UserResourceManagerMBean.MAXIMUM_CACHE_SIZE -
     * an Integer value indicating the maximum number of entries allowed in the cache.
     */
    Map getUserResourceCacheStatistics(UserSessionKey key);

    /**
     * daysToExpiration is an int.
     */
    void sendExpirationNotificationEmail(UserSessionKey key,int daysToExpiration);

    /**
     * This takes a ProjectToolbarPreference and returns a raw Set.
     */
    Set getVisibleProjectButtonSet(UserSessionKey key, ProjectKey projectKey, ProjectToolbarPreference projectToolbarPreference) throws NoSuchObjectException;

    /**
     * Method getViewPermForAllSiteAdministrationTools
     *
     * @param key
     * @param userKey
     * @throws NoSuchObjectException
     */
    Set getViewPermForAllSiteAdministrationTools(UserSessionKey key, UserKey userKey) throws NoSuchObjectException;


    /**
     * This is scoped by project key.
     */
    void flushVisibleProjectButtonsCache(UserSessionKey key, ProjectKey projectKey);


    /***************************** Event Handler Methods ***************************/
    void addCustomEventHandler(UserSessionKey key, String jarName, InputStream jarStream)
            throws InvalidNameException, InvalidEventJarException, RBACPermissionDeniedException;

    /**
     * This takes only the session key.
     */
    CustomEventHandlerList listEventHandlers(UserSessionKey key);

    /**
     * This deletes by the jar name String and declares NoSuchObjectException.
     */
    void deleteCustomEventHandler(UserSessionKey key, String jarName)
            throws NoSuchObjectException;

    // user operations

    UserKey getUserKey(UserSessionKey key, String username)
            throws InvalidUsernameException;

    /**
     * Get UserDO object representing a user (the objectKey must be of the user you're looking up)
     *
     * @param key
     * @param username user name
     * @return the UserDO object for user whose username is same as the passed in name.
     * @throws InvalidUsernameException
     *          if the username is invalid.
     */
    UserDO getUserData(UserSessionKey key, String username)
            throws InvalidUsernameException;

    /**
     * This looks up by email and declares InvalidUserEmailException.
     */
    UserDO getUserDataForEmail(UserSessionKey key, String emailAddress)
            throws InvalidUserEmailException;

    /**
     * This has the same input and exception as getUserDataForEmail.
     */
    UserDO getActiveUserDataForEmail(UserSessionKey key, String emailAddress)
            throws InvalidUserEmailException;

    /**
     * This takes the name string and the email as two Strings.
     */
    UserDO getUserDataForFullnameAndEmail(UserSessionKey key, String quotedNameString, String emailAddress)
            throws InvalidUserEmailException;

    /**
     * The full name lookup declares InvalidUsernameException.
     */
    UserDO getUserDataForFullname(UserSessionKey key, String fullname)
            throws InvalidUsernameException;

    /**
     * This maps a String userId to a username and declares NoSuchObjectException.
     */
    String getUsername(UserSessionKey key, String userId)
            throws NoSuchObjectException;

    /**
     * This is the array form of getUsername; no exception is declared.
     */
    String[] getUsernames(UserSessionKey key, String[] userIds);

    /**
     * This is the key-based twin of getUserData by username. It declares NoSuchObjectException
     * where the username form declares InvalidUsernameException.
     */
    UserDO getUserData(UserSessionKey key, UserKey userKey)
            throws NoSuchObjectException;

    /**
     * Besides VersionMismatchException and NoSuchObjectException, this update can be refused with
     * LastSuperUserException, IllegalUserModificationException or UserLimitExceededException. Each
     * is a separate declared refusal for callers to handle.
     */
    void setUserData(UserSessionKey key, UserDO userDO)
            throws VersionMismatchException, NoSuchObjectException, LastSuperUserException, IllegalUserModificationException, UserLimitExceededException;

    /**
     * Changes the username for the passed in username - for USE BY TEST-CASE ONLY!
     *
     * @param key
     * @param userDO
     * @throws VersionMismatchException
     * @throws NoSuchObjectException
     */
    void changeUsernameForTestUserOnly(UserSessionKey key, UserDO userDO)
            throws VersionMismatchException, NoSuchObjectException;

    /**
     * Updates the user's last login time after computing the user limit and checking that the user hasn't reached the limit.
     *
     * @param key
     * @param username
     */
    void updateLoginTime(UserSessionKey key, String username);

    /**
     * Accepts a list of UserDOs and returns a list of any of those that already exist
     * Note that this does not check email address collisions (unlike individual calls to createUser)
     * This is used primarily for multi-user import.
     *
     * @param userSessionKey
     * @param usersToCreate
     */
    List createUsers(UserSessionKey userSessionKey, List usersToCreate);

    /**
     * Creates a user using the specified parameters.
     * LicenseType used to determine which license model to use (normal user, remote only user, scm user)
     * <p/>
     * Username should contain only alphanumerics, underscore or dash and must of course be unique among all users.
     * The email must also correspond to the standard eMail format.
     * Locale and timeZone objects must be valid.
     * <p/>
     * InvalidUsernameException -
     * username contains an illegal character or is an empty string
     * NameAlreadyExistsException -
     * username is already in use (taken)
     * MessagingException -
     * if there is a problem sending an email message
     * UserLimitExceededException -
     * if the user to be created will reach the limit of the license
     */
    UserAccountRequestInfo createUser(UserSessionKey key, String username, String email, String fullName, String organization,
                                      Locale locale, TimeZone timeZone, UserStatus status, LicenseType licenseType,
                                      boolean isSuperUser, boolean isRestrictedUser, char[] password, boolean sendEmail)
            throws InvalidUsernameException, NameAlreadyExistsException, MessagingException, InvalidPasswordException, UserLimitExceededException;

    /**
     * This form has no organization and no sendEmail argument.
     */
    UserAccountRequestInfo createUser(UserSessionKey key, String username, String email, String fullName,
                                      Locale locale, TimeZone timeZone, UserStatus status, LicenseType licenseType,
                                      boolean isSuperUser, boolean isRestrictedUser, char[] password)
            throws InvalidUsernameException, NameAlreadyExistsException, MessagingException, InvalidPasswordException, UserLimitExceededException;

    /**
     * This form has organization but no sendEmail argument.
     */
    UserAccountRequestInfo createUser(UserSessionKey key, String username, String email, String fullName, String organization,
                                      Locale locale, TimeZone timeZone, UserStatus status, LicenseType licenseType,
                                      boolean isSuperUser, boolean isRestrictedUser, char[] password)
            throws InvalidUsernameException, NameAlreadyExistsException, MessagingException, InvalidPasswordException, UserLimitExceededException;

    /**
     * licenseType is passed at approval time; UserLimitExceededException is declared.
     */
    UserDO approveUserRequest(UserSessionKey key, RequestKey requestKey, String reason, LicenseType licenseType)
            throws NoSuchObjectException, NameAlreadyExistsException, InvalidRequestStateException, UserLimitExceededException;

    /**
     * This declares InvalidRequestStateException, like approveUserRequest.
     */
    void rejectUserRequest(UserSessionKey key, RequestKey requestKey, String reason)
            throws NoSuchObjectException, InvalidRequestStateException;

    /**
     * This looks up by RequestKey and declares NoSuchObjectException.
     */
    UserRequestDO getUserRequestData(UserSessionKey key, RequestKey requestKey)
            throws NoSuchObjectException;

    /**
     * This declares MessagingException as well as InvalidUsernameException.
     */
    void sendWelcomeEmail(UserSessionKey key, String username) throws InvalidUsernameException, MessagingException;

    /**
     * users is a UserList; no exception is declared.
     */
    void sendEmailToUsers(UserSessionKey key, String subject, String body, UserList users);

    /**
     * The key-based overload below declares NoSuchObjectException instead.
     */
    void forgotPassword(UserSessionKey userSessionKey, String username) throws InvalidUsernameException;

    /**
     * This is the UserKey form of forgotPassword.
     */
    void forgotPassword(UserSessionKey userSessionKey, UserKey userKey) throws NoSuchObjectException;

    /**
     * This pairs with clearActivationCode below.
     */
    String getActivationCode(UserSessionKey key, String username) throws InvalidUsernameException;

    /**
     * This pairs with getActivationCode.
     */
    void clearActivationCode(UserSessionKey key, String username) throws InvalidUsernameException;

    /**
     * This pairs with clearEmailVerificationCode below.
     */
    String getEmailVerificationCode(UserSessionKey key, String username) throws InvalidUsernameException;

    /**
     * This pairs with getEmailVerificationCode.
     */
    void clearEmailVerificationCode(UserSessionKey key, String username) throws InvalidUsernameException;

    /**
     * This declares NoPendingChangesException as well as InvalidUsernameException.
     */
    void setPendingEmail(UserSessionKey key, String username) throws InvalidUsernameException, NoPendingChangesException;

    /**
     * This declares MessagingException.
     */
    void sendActivationCodeEmail(UserSessionKey key, String username) throws InvalidUsernameException, MessagingException;

    /**
     * isEulaAccepted is a boolean.
     */
    void setIsEulaAccepted(UserSessionKey key, String username, boolean isEulaAccepted) throws InvalidUsernameException;

    /**
     * searchField and pattern are both Strings, so swapping them compiles.
     */
    UserList findUsers(UserSessionKey key, String searchField, String pattern, ProjectPath projectPath);

    /**
     * This takes a Filter and declares SearchQuerySyntaxException.
     */
    UserList listUsers(UserSessionKey key, Filter filter) throws SearchQuerySyntaxException;

    /**
     * This takes a Filter and declares SearchQuerySyntaxException.
     */
    UserList listNonSuperUsers(UserSessionKey key, Filter filter) throws SearchQuerySyntaxException;

    /**
     * This adds an int limit to listUsers.
     */
    UserList listUsers(UserSessionKey key, Filter filter, int limit) throws SearchQuerySyntaxException;

    /**
     * limit comes before projectKey.
     */
    UserList listNonProjectMembers(UserSessionKey key, Filter filter, int limit, ProjectKey projectKey) throws SearchQuerySyntaxException;

    /**
     * This takes a String array of ids and declares nothing.
     */
    UserList listUsersByIds(UserSessionKey key, String[] userIds);

    /**
     * This returns a raw Map for an array of ids.
     */
    Map getUserIdToFullnameMap(UserSessionKey key, String[] userIds);

    /**
     * This returns a raw Map for an array of ids.
     */
    Map getUserIdToUsernameMap(UserSessionKey key, String[] userIds);

    /**
     * This declares NoSuchObjectException and returns a UserKey array.
     */
    UserKey[] assertAndConvertToUserKey(UserSessionKey key, String[] yourUsernames) throws NoSuchObjectException;

    /**
     * inactiveOK is a boolean.
     */
    UserList listUsersByUsernames(UserSessionKey key, String[] yourUsernames, boolean inactiveOK);

    /**
     * This returns an int.
     */
    int getUserCount(UserSessionKey key);

    /**
     * This returns an int.
     */
    int getAlmUserCount(UserSessionKey key);

    /**
     * This returns an int.
     */
    int getScmUserCount(UserSessionKey key);

    /**
     * The overload below adds startNum before limit.
     */
    UserList listNonRemovedUsers(UserSessionKey userSessionKey, Filter filter) throws SearchQuerySyntaxException;

    /**
     * startNum comes before limit.
     */
    UserList listNonRemovedUsers(UserSessionKey userSessionKey, Filter filter, int startNum, int limit) throws SearchQuerySyntaxException;

    /**
     * This returns an int.
     */
    int incrementLoginCounter(UserSessionKey key, String username);

    /**
     * This pairs with incrementLoginCounter.
     */
    void resetLoginCounter(UserSessionKey key, String username);

    /**
     * This returns a boolean.
     */
    boolean isUserLocked(UserSessionKey key, String username);

    /**
     * This returns a boolean.
     */
    boolean isUserInternal(UserSessionKey key, String username);

    /**
     * The overload below adds startNum before limit.
     */
    UserList listActiveUsers(UserSessionKey userSessionKey, Filter filter) throws SearchQuerySyntaxException;

    /**
     * startNum comes before limit.
     */
    UserList listActiveUsers(UserSessionKey userSessionKey, Filter filter, int startNum, int limit) throws SearchQuerySyntaxException;

    /**
     * This returns a long, while getUserCount, getAlmUserCount and getScmUserCount return int.
     * Keep the wider type when combining them.
     */
    long countUsers(UserSessionKey userSessionKey, Filter filter) throws SearchQuerySyntaxException;

    /**
     * This returns a long, like countUsers.
     */
    long countNonProjectMembers(UserSessionKey userSessionKey, Filter filter, ProjectKey projectKey) throws SearchQuerySyntaxException;

    /**
     * This takes a Filter and declares SearchQuerySyntaxException.
     */
    DetailedUserList listViewableUsers(UserSessionKey key, Filter filter) throws SearchQuerySyntaxException;

    /**
     * The key overload below declares NoSuchObjectException instead.
     */
    UserDO getViewableUserData(UserSessionKey key, String username) throws InvalidUsernameException;

    /**
     * This is the UserKey form of getViewableUserData.
     */
    UserDO getViewableUserData(UserSessionKey key, UserKey userKey) throws NoSuchObjectException;

   /**
    * This takes a UserPickerFilter and a Filter.
    */
   UserList getUserPickerList(UserSessionKey key, UserPickerFilter userPickerFilter, Filter filter) throws SearchQuerySyntaxException;

    /**
     * Lists all pending user requests for users of this system
     * @param userSessionKey
     * @return
     */
    UserRequestList listUserRequests(UserSessionKey userSessionKey);

    /**
     * Retrieves a count of the pending user requests for the current user
     *
     * @param key
     * @return
     */
    int getPendingUserRequestsCount(UserSessionKey key);

    /**
     * This takes only the session key.
     */
    UserDO getNobodyUserData(UserSessionKey key);

    /**
     * This returns a boolean.
     */
    boolean isExternalUserCreationRequired(UserSessionKey key);

    /**
     * This declares UserLimitExceededException. The overload below adds numberOfUsersToAdd for
     * checks that cover several users at once.
     */
    void verifyUserLimit(UserSessionKey key, boolean factorInResearchfulUsers) throws UserLimitExceededException;

    /**
     * This is the same as the overload above, with an explicit number of users to add.
     */
    void verifyUserLimit(UserSessionKey key, boolean factorInResearchfulUsers, int numberOfUsersToAdd) throws UserLimitExceededException;

    /**
     * This takes only the session key.
     */
    void clearUserCache(UserSessionKey key);

    /**
     * days is an int, and MessagingException is declared.
     */
    void sendWarningMessage(UserSessionKey key, UserDO userDO,int days) throws InvalidUsernameException, MessagingException;

    /**
     * This declares MessagingException.
     */
    void sendExpiryMessage(UserSessionKey key, UserDO userDO) throws InvalidUsernameException, MessagingException;
    
    /**
     * allUsernames is a raw List, and the result is a raw Map.
     */
    Map getLicenseStatusAfterLicenseChange(UserSessionKey userSessionKey, List allUsernames, LicenseType userLicenseType) throws InvalidUsernameException;

    /**
     * This returns a raw Set.
     */
    Set getValidUserLicenseTypes(UserSessionKey key, LicenseType userLicenseType);

    /**
     * This is the boolean counterpart of verifyCreateUser; it declares no exceptions.
     */
    boolean canCreateUser(UserSessionKey userSessionKey, LicenseType userLicenseType);

    /**
     * This takes the same LicenseType input as canCreateUser. It reports the limit by throwing
     * UserLimitExceededException, while canCreateUser answers with a boolean.
     */
    void verifyCreateUser(UserSessionKey userSessionKey, LicenseType userLicenseType) throws UserLimitExceededException;

    /**
     * This is the multi-user form of verifyCreateUser. numberToAdd is an int count checked against
     * the limit in a single call.
     */
    void verifyCreateMultipleUser(UserSessionKey userSessionKey, LicenseType userLicenseType, int numberToAdd) throws UserLimitExceededException;

    /**
     * This takes only the session key.
     */
    void userCountNeedsRefresh(UserSessionKey userSessionKey);

    /**
     * This returns a raw List.
     */
    List retrieveSuccessMessages(UserSessionKey sessionKey);

    /**
     * This returns a raw List.
     */
    List retrieveErrorMessages(UserSessionKey sessionKey);

    /**
     * This method will wait for the all of pending async tasks (which were submitted to SFEventListener for event-based execution)
     * to be executed and finished the execution.
     * The cross-entity events are parts of these tasks.
     *
     * @param userSessionKey
     * @return
     */
    boolean waitForEmptyEventQueue(UserSessionKey userSessionKey);

    /**
     * This method will wait until all the async tasks (which were submitted to SFEventListener for event-based execution) are
     * executed, and finished the execution, or it reaches the timeout (server-side, which is defined outside).
     * The method will only return false if the async task is turned off, or if the time takes longer than the set
     * time, to finish the whole tasks. Otherwise, the method returns true after completing the tasks.
     *
     * @param userSessionKey
     * @return false if a timeout has happened while executing the task.
     */
    boolean waitForAllEmptyEventQueues(UserSessionKey userSessionKey);

    /**
     * This method is similar to waitForEmptyEventQueue(param) method, but only waits for the time set in the
     * property 'asyncWaitEmptyInterval'.
     *
     * @param userSessionKey
     * @return false if the timeout has expired.
     */
    boolean waitForEmptyEventQueue(UserSessionKey userSessionKey, String queueName);

    /**
     * Create a new ProjectDO which named as project_group. It represents a project group, this does
     * not cause the creation of an actual project group yet.
     *
     * @param key
     * @param name,            the group name
     * @param description,     the group description
     * @throws ObjectAlreadyExistsException,      if there is already a requested project with this id
     * @throws BadParameterException,             if any of the arguments are bad
     * @throws RBACPermissionDeniedException,     if you are not logged in
     * @throws InvalidNameException,              if the name does not meet restrictions
     */

    ProjectDO createProjectGroup(UserSessionKey key, String name, String description)
            throws RBACPermissionDeniedException, ObjectAlreadyExistsException, BadParameterException, InvalidNameException;

    /**
     * Returns list of project lists for Project Group
     *
     * @param key
     * @param filter
     * @throws SearchQuerySyntaxException
     */
    DetailedProjectList listProjectGroups(UserSessionKey key, Filter filter)
            throws SearchQuerySyntaxException;

    /**
     * Returns list of available Potential Projects for Project Group
     *
     * @param key
     * @param filter
     * @param projectGroupKey
     * @return
     * @throws SearchQuerySyntaxException
     */
    ProjectList getPotentialProjectsForProjectGroup(UserSessionKey key, ProjectKey projectGroupKey, Filter filter)
            throws SearchQuerySyntaxException, InvalidProjectIdException;

    /**
     * Method addProjectToProjectGroup
     *  add projects to project group by pId and gId
     * @param key
     * @param projectIds
     * @param projectGroupId
     */
    void addProjectToProjectGroup(UserSessionKey key, String[] projectIds, String projectGroupId)
            throws InvalidProjectIdException, InvalidProjectGroupMemberException;

    /**
     * get project items by project group
     *
     * @param key
     * @param projectkey
     */
    List getProjectItemsByProjectGroup(UserSessionKey key, ProjectKey projectkey);


    /**
     * This takes a Filter and declares SearchQuerySyntaxException and InvalidProjectIdException.
     */
    ProjectList getMemberProjectsForProjectGroup(UserSessionKey key, ProjectKey projectGroupKey, Filter filter)
            throws SearchQuerySyntaxException, InvalidProjectIdException;

    /**
     * Method removeProjectsFromProjectGroup
     *  remove projects from project group by pId and gId
     *
     * @param projectIds
     * @param key
     * @param projectGroupId
     */
    void removeProjectsFromProjectGroup(UserSessionKey key, String projectIds[], String projectGroupId)
            throws InvalidProjectIdException;
    
     /**
     * Method getProjectGroupsForProject
     * get project groups by project id
     *
     * @param projectId
     * @param key
     */
    DetailedProjectList getProjectGroupsForProject(UserSessionKey key, String projectId)
            throws InvalidProjectIdException;

    /**
     * Method getUserProjectGroups
     * get all project groups which a user can access
     *
     * @param key
     * @param username
     */
    ProjectList getUserProjectGroups(UserSessionKey key, String username)
            throws InvalidUsernameException;

    /**
     * Method getProjectGroupsListForUser
     *
     * @param key
     * @param username
     * @param projectKey
     * @param isOnlyAdmin
     * @param filter
     * @param includeTemplate, whether this lookup should include/exclude template projects
     * @throws RBACPermissionDeniedException
     * @throws InvalidUsernameException
     */
    ProjectList getProjectGroupsListForUser(UserSessionKey key, String username, final String projectKey
            , final boolean isOnlyAdmin, final Filter filter, final boolean includeTemplate)
            throws RBACPermissionDeniedException, InvalidUsernameException, SearchQuerySyntaxException;

    /**
     * Deletes a project group.
     *
     * @param key
     * @param projectKey
     * @param includeTrackerDbs  When true, tracker databases are deleted if no rpojects in group  
     * @throws NoSuchObjectException
     * @throws com.jalvinex.sf.common.ParentRoleUsedInChildProjectsException
     * @throws com.jalvinex.sf.common.ChildProjectsFoundException
     */
    void deleteProjectGroup(UserSessionKey key, ProjectKey projectKey, boolean includeTrackerDbs)
            throws NoSuchObjectException, ParentRoleUsedInChildProjectsException, ChildProjectsFoundException;
}
