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
import com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException;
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
import java.rmi.RemoteException;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;

import javax.ejb.EJBObject;
import javax.management.MalformedObjectNameException;
import javax.naming.NamingException;

/**
 * Main remote interface.
 *
 */
public interface SfMainRemote extends EJBObject {

    // ------------------------------------------------------------------------
    // Field management
    // ------------------------------------------------------------------------

    FieldDO getFieldData(UserSessionKey sessionKey, FolderKey folderKey, String fieldName)
            throws NoSuchObjectException, InvalidSessionKeyException, RemoteException;

    /**
     * Overload keyed by FieldKey alone. It needs no folder or field name, unlike the
     * three-argument form above, and declares the same exceptions.
     */
    FieldDO getFieldData(UserSessionKey sessionKey, FieldKey keyFieldName)
            throws NoSuchObjectException, InvalidSessionKeyException, RemoteException;
    
    /**
     * Returns a plain array. getFieldList returns a FieldList for the same folder key and declares
     * the same exceptions.
     */
    FieldDO[] getAllFields(UserSessionKey sessionKey, FolderKey folderKey)
            throws NoSuchObjectException, InvalidSessionKeyException, RemoteException;

    /**
     * Same arguments and exceptions as getAllFields. Going by its name, callers should not assume
     * every array slot holds a FieldDO, and should check each element before use.
     */
    FieldDO[] getAllFieldsWithNulls(UserSessionKey sessionKey, FolderKey folderKey)
            throws NoSuchObjectException, InvalidSessionKeyException, RemoteException;

    /**
     * The FieldList counterpart of getAllFields, taking the same folder key.
     */
    FieldList getFieldList(UserSessionKey sessionKey, FolderKey folderKey)
            throws NoSuchObjectException, InvalidSessionKeyException, RemoteException;

    /**
     * The only field listing here keyed by ProjectKey rather than by a folder or field key.
     */
    FieldList listSimpleDisabledFieldList(UserSessionKey sessionKey, ProjectKey project)
            throws NoSuchObjectException, InvalidSessionKeyException, RemoteException;
    
    /**
     * Lists every value of one field. To resolve a single value from its text, use
     * getFieldValueKey instead.
     */
    FieldValueList listFieldValues(UserSessionKey sessionKey, FieldKey keyFieldName)
            throws NoSuchObjectException, InvalidSessionKeyException, RemoteException;

    /**
     * Resolves a value from folder, field name and value text. InvalidFieldValueException is
     * declared apart from NoSuchObjectException, so a rejected value and an unresolved object
     * reach different catch blocks.
     */
    FieldValueKey getFieldValueKey(UserSessionKey sessionKey, FolderKey folderKey, String fieldName,
            String value)
            throws InvalidFieldValueException, NoSuchObjectException, InvalidSessionKeyException, RemoteException;

    /**
     * The reverse of getFieldValueKey: a value key goes in and the full value data comes out.
     */
    FieldValueDO getFieldValueData(UserSessionKey sessionKey, FieldValueKey keyValue)
            throws NoSuchObjectException, InvalidSessionKeyException, RemoteException;

    /**
     * The field-keyed overload. The FolderKey overload below returns the same list type for a
     * whole folder, and the static type of the key chooses between them at compile time.
     */
    FieldDefaultUserList listDefaultUsers(UserSessionKey sessionKey, FieldKey keyField)
            throws NoSuchObjectException, InvalidSessionKeyException, RemoteException;

    /**
     * Folder-keyed overload of listDefaultUsers, with the same exceptions as the FieldKey form.
     */
    FieldDefaultUserList listDefaultUsers(UserSessionKey sessionKey, FolderKey keyFolder)
            throws NoSuchObjectException, InvalidSessionKeyException, RemoteException;

    /**
     * A folder-level query. The transition methods below all work per field key.
     */
    boolean isWorkflowEnabled(UserSessionKey sessionKey, FolderKey folderKey)
            throws NoSuchObjectException, InvalidSessionKeyException, RemoteException;

    /**
     * Roles and required fields go in as plain string arrays, where listAllowedTransitions takes
     * RoleKey objects. FieldValueAlreadyExistsException is declared here but not on setTransition,
     * which takes the same field, value, role and required-field arguments.
     */
    TransitionKey createTransition(UserSessionKey sessionKey, FieldKey keyField,
            FieldValueKey keyFromValue, FieldValueKey keyToValue, String[] roles,
            String[] requiredFields)
            throws NoSuchObjectException, FieldValueAlreadyExistsException, RoleNotFoundException,
                InvalidSessionKeyException, RemoteException;

    /**
     * Both arguments are FolderKeys, so swapping source and target still compiles. Argument order
     * is the only thing that tells them apart.
     */
    void copyWorkflowTransitions(UserSessionKey sessionKey, FolderKey sourceKey, FolderKey targetKey)
            throws NoSuchObjectException, InvalidSessionKeyException, RemoteException;

    /**
     * Returns NamedValue pairs. The hierarchy-aware variant below returns a raw List for the same
     * tracker and flag.
     */
    NamedValue[] listPossibleTransitionRequiredFields(UserSessionKey sessionKey, TrackerKey trackerKey, boolean isFixedWorkflow)
        throws NoSuchObjectException, InvalidSessionKeyException, RemoteException;    

    /**
     * List the possible transition required fields, including field hierarchy for disabling
     * fields considered ancestors of the source field (if includeParents == true)
     */
    List listPossibleTransitionRequiredFieldsWithHierarchy(UserSessionKey sessionKey, TrackerKey trackerKey, boolean isFixedWorkflow, boolean includeParents)
        throws NoSuchObjectException, InvalidSessionKeyException, RemoteException;

    /**
     * Mixes key types: the from-value is a FieldValueKey, but the target is given as a plain
     * String value.
     */
    String[] listRequiredFieldIdsForTransition(UserSessionKey sessionKey, FieldKey fieldKey, 
            FieldValueKey fromValue, String toValue)
            throws NoSuchObjectException, InvalidSessionKeyException, RemoteException;

    /**
     * Declares no NoSuchObjectException, unlike most field methods here. Callers only handle
     * session and remote failures.
     */
    TransitionList listTransitions(UserSessionKey sessionKey, FieldKey fieldKey)
            throws InvalidSessionKeyException, RemoteException;

    /**
     * Restricts listTransitions to those leaving a single from-value, with the same exceptions as
     * the one-key form.
     */
    TransitionList listTransitions(UserSessionKey sessionKey, FieldKey fieldKey, FieldValueKey fromValueKey)
            throws InvalidSessionKeyException, RemoteException;

    /**
     * Returns value names as a raw List. listAllowedTransitions takes exactly the same arguments
     * and returns a TransitionList instead.
     */
    List listAllowedToValueNames(UserSessionKey sessionKey, FieldKey keyField,
            FieldValueKey keyFromValue, RoleKey[] roles, boolean includeCurrentValue)
            throws NoSuchObjectException, InvalidSessionKeyException, RemoteException;

    /**
     * Roles here are RoleKey objects, not the role name strings taken by createTransition and
     * setTransition.
     */
    TransitionList listAllowedTransitions(UserSessionKey sessionKey, FieldKey keyField,
            FieldValueKey keyFromValue, RoleKey[] roles, boolean includeCurrentValue)
            throws NoSuchObjectException, InvalidSessionKeyException, RemoteException;

    /**
     * The target is named by a string, not a FieldValueKey. It carries the same roles and
     * includeCurrentValue arguments as the two listing methods above.
     */
    boolean isAllowedTransition(UserSessionKey sessionKey, FieldKey keyField,
            FieldValueKey keyFromValue, String toValueName,
            RoleKey[] roles, boolean includeCurrentValue)
            throws NoSuchObjectException, InvalidSessionKeyException, RemoteException;

    /**
     * The tracker key is passed apart from the field key. No NoSuchObjectException is declared, so
     * only session and remote failures are checked.
     */
    boolean isFieldRequiredInAnyTransitions(UserSessionKey sessionKey, FieldKey keyField, 
                        TrackerKey trackerKeyValue)
            throws InvalidSessionKeyException, RemoteException;

    /**
     * Same arguments as createTransition, but declares no FieldValueAlreadyExistsException.
     */
    void setTransition(UserSessionKey sessionKey, FieldKey keyField, FieldValueKey keyFromValue,
            FieldValueKey keyToValue, String[] roles, String[] requiredFields)
            throws RoleNotFoundException, NoSuchObjectException, InvalidSessionKeyException, RemoteException;

    /**
     * A single transition is identified by three keys together: field, from-value and to-value.
     */
    void deleteTransition(UserSessionKey sessionKey, FieldKey keyField, FieldValueKey keyFromValue,
            FieldValueKey keyToValue)
            throws NoSuchObjectException, InvalidSessionKeyException, RemoteException;

    /**
     * Takes only the field and a to-value, so no from-value is needed to name what is removed.
     */
    void deleteTransitionsByToValue(UserSessionKey sessionKey, FieldKey keyField, FieldValueKey keyToValue)
            throws NoSuchObjectException, InvalidSessionKeyException, RemoteException;

    /**
     * Takes one value key that is tied to neither side of a transition. Compare
     * deleteTransitionsByToValue, which names only the to side.
     */
    void deleteTransitionsWithValue(UserSessionKey sessionKey, FieldKey keyField, FieldValueKey keyValue)
            throws NoSuchObjectException, InvalidSessionKeyException, RemoteException;

    /**
     * Returns a raw Collection. Its element type is not fixed by this signature, so callers must
     * cast.
     */
    Collection getByParentValue(UserSessionKey sessionKey, FieldValueKey parentKey)
            throws NoSuchObjectException, InvalidSessionKeyException, RemoteException;

    /**
     * Mirror of getByParentValue, keyed by the child value, and also a raw Collection.
     */
    Collection getByChildValue(UserSessionKey sessionKey, FieldValueKey childKey)
            throws NoSuchObjectException, InvalidSessionKeyException, RemoteException;

    /**
     * Field-level counterpart of getByChildValue. Keyed by FieldKey, it returns a raw Collection.
     */
    Collection getAllFieldRelationshipsByChild(UserSessionKey sessionKey, FieldKey childKey)
            throws NoSuchObjectException, InvalidSessionKeyException, RemoteException;

    /**
     * Returns one FieldDO rather than a list for the given parent field.
     */
    FieldDO getChildFieldData(UserSessionKey sessionKey, FieldKey parentKey)
            throws NoSuchObjectException, InvalidSessionKeyException, RemoteException;

    /**
     * Raw Collection counterpart of getAllFieldRelationshipsByChild, keyed by the parent field.
     */
    Collection getAllFieldRelationshipsByParent(UserSessionKey sessionKey, FieldKey parentKey)
            throws NoSuchObjectException, InvalidSessionKeyException, RemoteException;

    /**
     * Folder-scoped, and returns a FieldList like getFieldList.
     */
    FieldList listValidParentFields(UserSessionKey sessionKey, FolderKey folderKey)
            throws NoSuchObjectException, InvalidSessionKeyException, RemoteException;

    // ------------------------------------------------------------------------
    // Caching
    // ------------------------------------------------------------------------

    void flushAllCaches(UserSessionKey sessionKey)
        throws NamingException, MalformedObjectNameException, InvalidSessionKeyException,
                RemoteException;

    // ------------------------------------------------------------------------
    // Folder layout management
    // ------------------------------------------------------------------------

    FolderLayoutDO createFolderLayout(UserSessionKey sessionKey, FolderKey keyFolder,
            FieldKey keyField, String name, String label, int row, String className)
            throws NoSuchObjectException, ObjectAlreadyExistsException, 
            InvalidSessionKeyException, RemoteException;


    /**
     * Same as the overload above except it omits the int row argument. Otherwise the name, label
     * and class name are in the same order.
     */
    FolderLayoutDO createFolderLayout(UserSessionKey sessionKey, FolderKey keyFolder,
            FieldKey keyField, String name, String label, String className)
            throws NoSuchObjectException, ObjectAlreadyExistsException, 
            InvalidSessionKeyException, RemoteException;

    /**
     * Looked up by layout key rather than by folder.
     */
    FolderLayoutDO getFolderLayoutData(UserSessionKey sessionKey, FolderLayoutKey keyLayout)
            throws NoSuchObjectException, InvalidSessionKeyException, RemoteException;

    /**
     * Declares no NoSuchObjectException, unlike getFolderLayoutData and
     * getFolderLayoutByFolderAndName. Returns a raw List.
     */
    List getFolderLayout(UserSessionKey sessionKey, FolderKey keyFolder)
            throws InvalidSessionKeyException, RemoteException;

    /**
     * Returns a List even though a name is given, so callers must allow more than one layout, or
     * none, per name.
     */
    List getFolderLayoutByFolderAndName(UserSessionKey sessionKey,FolderKey keyFolder,
            String name) throws NoSuchObjectException, InvalidSessionKeyException, RemoteException;

    /**
     * The layouts go in as a raw List, so their element type is not checked at compile time.
     */
    void setFolderLayout(UserSessionKey sessionKey, FolderKey keyFolder,
            List layouts) throws NoSuchObjectException, InvalidSessionKeyException, 
            RemoteException;

    /**
     * Keyed by layout. Unlike the folderId and FolderKey overloads below, this one declares no
     * NoSuchObjectException.
     */
    void deleteFolderLayout(UserSessionKey sessionKey, FolderLayoutKey keyLayout) 
            throws InvalidSessionKeyException, RemoteException;

    /**
     * The layout is named by its FolderLayoutKey argument, keyFieldName, and nullLabel is the
     * label string that is set.
     */
    void changeFolderLayoutLabel(UserSessionKey sessionKey, FolderLayoutKey keyFieldName,
            String nullLabel) throws NoSuchObjectException, 
            InvalidSessionKeyException, RemoteException;
    
    /**
     * A bare null as the second argument does not compile against these overloads, because it
     * matches both the String and the FolderKey forms. Cast it to pick one.
     */
    void deleteFolderLayout(UserSessionKey sessionKey, String folderId)
            throws NoSuchObjectException, InvalidSessionKeyException, RemoteException;

    /**
     * Folder-keyed form of deleteFolderLayout. It declares the same exceptions as the folderId
     * form above.
     */
    void deleteFolderLayout(UserSessionKey sessionKey, FolderKey keyFolder)
            throws NoSuchObjectException, InvalidSessionKeyException, RemoteException;

    /**
     * Both arguments are FolderKeys, so swapping source and target still compiles. This method
     * declares no NoSuchObjectException.
     */
    void copyLayout(UserSessionKey sessionKey, FolderKey sourceFolderKey, FolderKey targetFolderKey)
            throws InvalidSessionKeyException, RemoteException;

    // ------------------------------------------------------------------------
    // Access traceability
    // ------------------------------------------------------------------------

    void updateRecentAccess(UserSessionKey sessionKey, UserKey keyUser, ObjectKey keyObject)
            throws InvalidSessionKeyException, RemoteException;

    /**
     * Adds an applicationName string to the arguments of updateRecentAccess.
     */
    void updateIntAppObjectRecentAccess(UserSessionKey sessionKey, UserKey keyUser,
            ObjectKey keyObject, String applicationName)
            throws InvalidSessionKeyException, RemoteException;

    /**
     * Takes no count argument, so the caller does not choose the entry limit.
     */
    void pruneRecentAccessByMaxEntries(UserSessionKey sessionKey)
            throws InvalidSessionKeyException, RemoteException;
    
    /**
     * maxAge is an absolute Date, not a duration.
     */
    void pruneRecentAccessByMaxAgeAndMaxEntries(UserSessionKey sessionKey, Date maxAge)
            throws InvalidSessionKeyException, RemoteException;

    /**
     * Omits the includeDeleted flag taken by the overload below.
     */
    AuditList listAuditTrail(UserSessionKey sessionKey, ObjectKey keyObject)
            throws InvalidSessionKeyException, RemoteException;

    /**
     * Adds includeDeleted to the two-argument form, with the same exceptions.
     */
    AuditList listAuditTrail(UserSessionKey sessionKey, ObjectKey keyObject, boolean includeDeleted)
            throws InvalidSessionKeyException, RemoteException;

    /**
     * Get a set of audit history entries associated with the filtered XML.
     */
     AuditHistoryList getAuditHistoryForAdminAndFrameworkEvents(UserSessionKey sessionKey, 
            Filter filterXml, int firstEntry, int countEntries)             
             throws SearchQuerySyntaxException, InvalidSessionKeyException,  RemoteException;

     
     /**
      * Return the number of Admin and Framework events
      */
     int getAuditHistoryEntriesCountForAdminAndFrameworkEvents(UserSessionKey sessionKey, 
             Filter filterXml)           
              throws SearchQuerySyntaxException, InvalidSessionKeyException,  RemoteException;
       
    
    /**
     * Get a set of audit history entries associated with the given object and the filtered XML.
     */
    AuditHistoryList getAuditHistory(UserSessionKey sessionKey, ObjectKey objectKey,
            Filter filterXml)
            throws SearchQuerySyntaxException, InvalidSessionKeyException, RemoteException;
    
    /**
     * Get a set of audit history entries associated with the given object and the filtered XML.
     */
    AuditHistoryList getAuditHistory(UserSessionKey sessionKey, ObjectKey objectKey,
            Filter filterXml, boolean includeAcl)
            throws SearchQuerySyntaxException, InvalidSessionKeyException, RemoteException;

    /**
     * Build an audit history, and includes item associations and attachments if objectKey is a tracker.
     *
     * @param sessionKey of user making the request.
     * @param objectKey of tracker for which to build audit history.
     * @param filterXml to use when building the audit history.
     */
    AuditHistoryList getAuditHistoryIncludeAssociationAndAttachment(UserSessionKey sessionKey,
            ObjectKey objectKey, Filter filterXml)
            throws SearchQuerySyntaxException, NoSuchObjectException, InvalidSessionKeyException,
                RemoteException;


    /**
     * Path-keyed form of listAuditTrail. There is no includeDeleted variant for paths.
     */
    AuditList listAuditTrail(UserSessionKey sessionKey, Path folderPathOrPath)
            throws InvalidSessionKeyException, RemoteException;

    /**
     * Get a set of audit history entries associated with the given path and the filtered XML.
     */
    AuditHistoryList getAuditHistory(UserSessionKey sessionKey, Path path,
            Filter filterXml)
            throws SearchQuerySyntaxException, InvalidSessionKeyException, RemoteException;

    /**
     * Build an audit history, and includes item associations and attachments if folderPathOrPath is a tracker.
     *
     * @param sessionKey of user making the request.
     * @param folderPathOrPath of tracker for which to build audit history.
     * @param filterXml to use when building the audit history.
     */
    AuditHistoryList getAuditHistoryIncludeAssociationAndAttachment(UserSessionKey sessionKey,
            Path folderPathOrPath, Filter filterXml)
            throws SearchQuerySyntaxException, NoSuchObjectException, InvalidSessionKeyException,
                RemoteException;

    /**
     * Takes no user argument, so the list is tied only to the session key.
     */
    RecentObjectList listRecentObjects(UserSessionKey sessionKey)
            throws InvalidSessionKeyException, RemoteException;

    /**
     * Like listRecentObjects, it takes no user argument and returns projects only.
     */
    RecentProjectList listRecentProjects(UserSessionKey sessionKey)
        throws InvalidSessionKeyException, RemoteException;

    /**
     * The relationship type is a free string. InvalidRelationshipException is declared apart from
     * NoSuchObjectException.
     */
    RelationshipDO createGenericRelationship(UserSessionKey sessionKey, Relatable sourceElement,
            Relatable targetElement, String relationshipType)
            throws NoSuchObjectException, InvalidRelationshipException, InvalidSessionKeyException,
                RemoteException;
    
    /**
     * Takes no relationship type, so the source and target pair alone names what is removed.
     * NoSuchRelationshipException is separate from NoSuchObjectException.
     */
    void deleteGenericRelationship(UserSessionKey sessionKey, Relatable sourceElement,
            Relatable targetElement)
            throws NoSuchObjectException, NoSuchRelationshipException, InvalidSessionKeyException,
                RemoteException;

    /**
     * Lists from one source element only.
     */
    GenericRelationshipList listGenericRelationships(UserSessionKey sessionKey, Relatable sourceElement)
            throws NoSuchObjectException, InvalidSessionKeyException, RemoteException;

    /**
     * Takes a single Relatable with no source or target role.
     */
    GenericRelationshipList getRelationshipsHistory(UserSessionKey sessionKey, Relatable relatable) 
            throws NoSuchObjectException, InvalidSessionKeyException, RemoteException;

    /**
     * The target is an ObjectKey with a separate title string, not a Relatable like the source.
     */
    RelationshipDO createIntegratedAppRelationship(UserSessionKey sessionKey, Relatable sourceElement,
                                                   ObjectKey targetElement, String relationshipType, String targetElementTitle)
        throws NoSuchObjectException, InvalidRelationshipException, InvalidSessionKeyException,
        RemoteException;

    /**
     * Adds sourceApplicationName and sourceElementTitle to createIntegratedAppRelationship. Its
     * many adjacent String arguments compile in any order, so keep them in sequence.
     */
    RelationshipDO createIntegratedAppRelationshipWithTitles(UserSessionKey sessionKey, Relatable sourceElement, String sourceApplicationName,
        ObjectKey targetElement, String relationshipType, String sourceElementTitle, String targetElementTitle)
        throws NoSuchObjectException, InvalidRelationshipException, InvalidSessionKeyException,
        RemoteException;

    /**
     * Updates the title used by integrated-app relationships for the given object key.
     */
    void updateObjectTitleForIARelationship(UserSessionKey sessionKey, ObjectKey objectKey, String title)
            throws NoSuchObjectException, InvalidSessionKeyException, RemoteException;

    /**
     * Looked up by application name string, and declares no NoSuchObjectException.
     */
    String getApplicationRootFolderName(UserSessionKey sessionKey, String applicationName)
        throws InvalidSessionKeyException, RemoteException;

    /**
     * Method useful to group all the possible resources available to have permission assignment in a level.
     * This method can be called by any third application or plugin.
     *
     * @return a map containing names of group and its description resources associated.
     * The map need to have the following format:
     *   <p/>
     *  <pre>
     *        map = new HashMap();
     *        map.put[groupName1],groupDescription1);
     *        map.put[groupName2],groupDescription2);
     *        map.put[groupName3],groupDescription3);
     * </pre>
     *
     * @params operation
     * @params sessionKey
     * @throws  InvalidSessionKeyException, RemoteException
     */
    HashMap getAvailableResourceDescriptions(UserSessionKey sessionKey, Operation operation)
        throws InvalidSessionKeyException, RemoteException;

    /**
     * Create a monitoring subscription for the specified user on the specified object using the specified type,
     * if the subscription does not already exist.
     *
     * @param sessionKey
     * @param username subscribing
     * @param objectKey being subscribed to
     * @throws InvalidUsernameException
     * @throws InvalidSessionKeyException
     * @throws RemoteException
     */
    void createMonitoringSubscription(UserSessionKey sessionKey, Path path, ObjectKey objectKey, String username)
        throws InvalidUsernameException, InvalidSessionKeyException, RemoteException;

    /**
     * Create a monitoring subscription for the specified user on the specified object using the specified type, if the
     * subscription does not already exist.
     *
     * @param sessionKey
     * @param username subscribing
     * @param objectKey being subscribed to
     * @param type subscription should be created for, one of:
     * <ul>
     * <li>ALL</li>
     * <li>MANUAL</li>
     * <li>AUTO</li>
     * </ul>
     * @throws InvalidUsernameException
     * @throws InvalidSessionKeyException
     * @throws RemoteException
     */
    void createMonitoringSubscription(UserSessionKey sessionKey, Path path, ObjectKey objectKey, String username, int type)
        throws InvalidUsernameException, InvalidSessionKeyException, RemoteException;

    /**
     * The only overload that returns the created MonitoringSubscriptionDO. It adds templateName to
     * the type-taking form.
     */
    MonitoringSubscriptionDO createMonitoringSubscription(UserSessionKey sessionKey, Path path, ObjectKey objectKey,
                                                          String username, int type, String templateName)
        throws InvalidUsernameException, InvalidSessionKeyException, RemoteException;

     /**
     * Set the actual monitoring subscription data.  This is required to set the template to use when the
     * email notification goes out.
     *
     * @param sessionKey
     * @param subscriptionData
     * @throws InvalidSessionKeyException
     * @throws RemoteException
     */
   void setMonitoringSubscriptionData(UserSessionKey sessionKey, MonitoringSubscriptionDO subscriptionData)
           throws NoSuchObjectException, InvalidSessionKeyException, RemoteException;

    /**
     * groupNames is an array, and the method returns nothing about which subscriptions were made.
     */
    void createGroupMonitoringSubscription(UserSessionKey sessionKey, Path path, ObjectKey objectKey, String[] groupNames)
        throws InvalidSessionKeyException, RemoteException;

    /**
     * Returns subscriptions for an object key with no template filter.
     */
    GroupMonitoringSubscriptionList getGroupMonitoringSubscriptions(UserSessionKey sessionKey, ObjectKey objectKey)
        throws InvalidSessionKeyException, RemoteException;

    /**
     * Returns a raw List, whereas removeUsersMonitoringSubscriptions with matching arguments
     * returns void.
     */
    List removeGroupMonitoringSubscriptions(UserSessionKey sessionKey, String[] groupNames, String templateName, ObjectKey contextKey)
        throws InvalidSessionKeyException, RemoteException;

    /**
     * usernames is an array. InvalidUsernameException is declared, which the group form above does
     * not declare.
     */
    void removeUsersMonitoringSubscriptions(UserSessionKey sessionKey, String[] usernames, String templateName, ObjectKey contextKey)
        throws InvalidUsernameException, InvalidSessionKeyException, RemoteException;
    
    /**
     * Takes only a group name, with no object, path or template.
     */
    void removeGroupSubscription(UserSessionKey sessionKey, String groupName)
        throws InvalidSessionKeyException, RemoteException;


    /**
     * The single-address form, which returns the created GuestMonitoringSubscriptionDO.
     */
    GuestMonitoringSubscriptionDO createGuestMonitoringSubscription(UserSessionKey sessionKey, Path itemPath,
                                                                    ObjectKey currentObjectKey, String email,
                                                                    int monitoringType, String template)
        throws InvalidSessionKeyException, RemoteException;

    /**
     * The array form returns void, so the created subscriptions must be read back with
     * getGuestMonitoringSubscriptions.
     */
    void createGuestMonitoringSubscriptions(UserSessionKey sessionKey, Path itemPath,
                                            ObjectKey currentObjectKey, String[] emails,
                                            int monitoringType, String template)
        throws InvalidSessionKeyException, RemoteException;

    /**
     * Set the actual guest subscription data.  This is required to set the template to use when the
     * email notification goes out.
     *
     * @param sessionKey
     * @param subscriptionData
     * @throws InvalidSessionKeyException
     * @throws RemoteException
     */
    void setGuestMonitoringSubscriptionData(UserSessionKey sessionKey, GuestMonitoringSubscriptionDO subscriptionData)
            throws NoSuchObjectException, InvalidSessionKeyException, RemoteException;
    
    /**
     * Looks up one guest subscription by object key and email address.
     */
    GuestMonitoringSubscriptionDO getGuestMonitoringSubscriptionData(UserSessionKey sessionKey, ObjectKey currentObjectKey,
                                                                     String email)
        throws InvalidSessionKeyException, RemoteException;

    /**
     * Lists guest subscriptions for one object key.
     */
    GuestMonitoringSubscriptionList getGuestMonitoringSubscriptions(UserSessionKey sessionKey, ObjectKey objectKey)
        throws InvalidSessionKeyException, RemoteException;

    /**
     * Single-address removal. The plural form below takes an email array with the same template
     * and context.
     */
    void removeGuestMonitoringSubscription(UserSessionKey sessionKey, String email, String templateName,
            ObjectKey contextKey)
        throws InvalidSessionKeyException, RemoteException;
    
    /**
     * Array form of removeGuestMonitoringSubscription.
     */
    void removeGuestMonitoringSubscriptions(UserSessionKey sessionKey, String[] emails,
            String templateName, ObjectKey contextKey)
        throws InvalidSessionKeyException, RemoteException;
   
    /**
     * Clears guest subscriptions by object key alone, with no template or address.
     */
    void deleteGuestSubscriptionsByObject(UserSessionKey sessionKey, ObjectKey objectKey)
            throws InvalidSessionKeyException, RemoteException;
    
    /**
     * Create a <code>MonitoringSubscriptionTemplateLink</code> that associates a
     * messaging template with the default template for an object type.
     *
     * @param sessionKey
     * @param templateKey
     * @param objectType
     * @param description
     * @return MonitoringSubscriptionTemplateLinkDO
     * @throws InvalidSessionKeyException
     * @throws RemoteException
     */
    MonitoringTemplateLinkDO createMonitoringTemplateLink(UserSessionKey sessionKey,
                                                          MessagingTemplateKey templateKey, String objectType, String description)
        throws InvalidSessionKeyException, RemoteException;

    /**
     * The filter is a String here but a Filter object in the four-argument overload below. This
     * overload declares no InvalidUsernameException.
     */
    MonitoringSubscriptionList getMonitoringSubscriptionsByUser(UserSessionKey sessionKey, String username, String filter)
        throws SearchQuerySyntaxException, InvalidSessionKeyException, RemoteException;

    /**
     * @param sessionKey
     * @param username
     * @param topLevel - if true, only return topLevel subscriptions (DIRECT & MANUAL).
     * @return MonitoringSubscriptionList
     * @throws InvalidUsernameException
     * @throws SearchQuerySyntaxException
     * @throws InvalidSessionKeyException
     * @throws RemoteException
     */
    MonitoringSubscriptionList getMonitoringSubscriptionsByUser(UserSessionKey sessionKey, String username, Filter filter, boolean topLevel)
            throws InvalidUsernameException, SearchQuerySyntaxException, InvalidSessionKeyException, RemoteException;

    /**
     * Returns a UserList, not a subscription list, for the object and template name.
     */
    UserList getMonitoringSubscriptionsByObject(UserSessionKey sessionKey, ObjectKey objectKey, String templateName)
        throws NoSuchObjectException, InvalidSessionKeyException, RemoteException;
   
    /**
     * Same as the ObjectKey form, but takes a full FolderDO.
     */
    UserList getMonitoringSubscriptionsByObject(UserSessionKey sessionKey, FolderDO folderData, String templateName)
        throws NoSuchObjectException, InvalidSessionKeyException, RemoteException;
    
    /**
     * The project is passed as a full ProjectDO. exceptionTemplateName is a plain string.
     */
    UserList getUsersMonitoringProjectContents(UserSessionKey sessionKey, String exceptionTemplateName, ProjectDO projectData)
        throws InvalidSessionKeyException, RemoteException;
    
    /**
     * Users arrive as a UserList and the project as a ProjectDO.
     */
    void deleteSubscriptionsToProjectObjects(UserSessionKey sessionKey, UserList users, ProjectDO projectData)
        throws InvalidSessionKeyException, RemoteException;
    
    /**
     * Removes user subscriptions by object key. deleteGuestSubscriptionsByObject is the guest
     * counterpart.
     */
    void deleteSubscriptionsByObject(UserSessionKey sessionKey, ObjectKey objectKey)
            throws InvalidSessionKeyException, RemoteException;

    /**
     * Path-keyed removal for one username.
     */
    void deleteMonitoringSubscription(UserSessionKey sessionKey, Path itemPathOrPath, String username)
        throws InvalidUsernameException, InvalidSessionKeyException, RemoteException;

    /**
     * ObjectKey-keyed removal for one username, with the same exceptions as the Path form.
     */
    void deleteMonitoringSubscription(UserSessionKey sessionKey, ObjectKey objectKey, String username)
        throws InvalidUsernameException, InvalidSessionKeyException, RemoteException;
    
    /**
     * Removes by subscription key. No username is needed, and no InvalidUsernameException is
     * declared.
     */
    void deleteMonitoringSubscription(UserSessionKey sessionKey, MonitoringSubscriptionKey subscriptionKey)
        throws InvalidSessionKeyException, RemoteException;
    
    /**
     * Removes a template link created by createMonitoringTemplateLink.
     */
    void deleteMonitoringTemplateLink(UserSessionKey sessionKey, MonitoringTemplateLinkKey linkKey)
        throws InvalidSessionKeyException, RemoteException;
    
    /**
     * typeFlag is a plain int. Its accepted values are not restricted by this signature.
     */
    boolean isObjectMonitoredByUser(UserSessionKey sessionKey, String username, Path itemPath, ObjectKey objectKey, int typeFlag)
        throws InvalidUsernameException, InvalidSessionKeyException, RemoteException;
    
    /**
     * Argument order differs from isObjectMonitoredByUser: the object key comes before the
     * username, and no Path is taken.
     */
    boolean isObjectMonitoredByUserIndividual(UserSessionKey sessionKey, ObjectKey objectKey, String username, int typeFlag)
            throws InvalidUsernameException, InvalidSessionKeyException, RemoteException;

    /**
     * Omits the typeFlag of the five-argument overload above.
     */
    boolean isObjectMonitoredByUser(UserSessionKey sessionKey, String username, Path itemPath, ObjectKey objectKey)
        throws InvalidUsernameException, InvalidSessionKeyException, RemoteException;
    
    /**
     * Queried per username.
     */
    boolean shouldCcSelf(UserSessionKey sessionKey, String username)
        throws InvalidSessionKeyException, RemoteException;

    /**
     * Takes only a session key, so the cleanup scope is not chosen by the caller.
     */
    void cleanOrphanedMntringSubscriptions(UserSessionKey sessionKey)
            throws InvalidSessionKeyException, RemoteException;
    
    // ------------------------------------------------------------------------
    // Change approval
    // ------------------------------------------------------------------------ 
    
    /**
     * Set the fields that require approval for a tracker type.
     * @param sessionKey
     * @param objectType - FOLDER or ITEM
     * @param typeName - name of the category/type
     * @param fieldNames - list of fields to include
     * @throws InvalidSessionKeyException
     * @throws RemoteException
     */
    void setApprovalFields(UserSessionKey sessionKey, ObjectType objectType, String typeName, 
            String[] fieldNames) 
        throws ChangeApprovalException, InvalidSessionKeyException, RemoteException;
    
    /**
     * Get the fields that require approval for a tracker type.
     * @param sessionKey
     * @param objectType - FOLDER or ITEM
     * @param typeName
     * @return String[] - the list of fields
     * @throws InvalidSessionKeyException
     * @throws RemoteException
     */
    String[] getApprovalFields(UserSessionKey sessionKey, ObjectType objectType, String typeName) 
        throws InvalidSessionKeyException, RemoteException;
    
    /**
     * Check for any pending approval field changes for a tracker.
     * @param sessionKey
     * @param objectKey - the tracker
     * @return boolean - true iff there are pending changes
     * @throws InvalidSessionKeyException
     * @throws RemoteException
     */
    boolean isPendingApproval(UserSessionKey sessionKey, ObjectKey objectKey)
        throws ChangeApprovalException, InvalidSessionKeyException, RemoteException;
    
    /**
     * Check for a pending approval field change for a tracker.
     * @param sessionKey
     * @param objectKey - the tracker
     * @param fieldName - id of the field to check
     * @return boolean - true iff there are pending changes on the field
     * @throws InvalidSessionKeyException
     * @throws RemoteException
     */
    boolean isPendingApproval(UserSessionKey sessionKey, ObjectKey objectKey, String fieldName) 
        throws InvalidSessionKeyException, RemoteException;
    
    /**
     * Get a map of the pending field changes.
     * @param sessionKey
     * @param objectKey - the tracker
     * @return Map of <String, PendingFieldChange>
     * @throws InvalidSessionKeyException
     * @throws RemoteException
     */
    Map getPendingChanges(UserSessionKey sessionKey, ObjectKey objectKey) 
        throws InvalidSessionKeyException, RemoteException;

    /**
     * Get change transaction data object by key.
     * @param sessionKey
     * @param changeTransactionKey
     * @return ChangeTransactionDO - the change transaction data object
     * @throws NoSuchObjectException
     * @throws InvalidSessionKeyException
     * @throws RemoteException
     */
    ChangeTransactionDO getChangeTransactionData(UserSessionKey sessionKey, ChangeTransactionKey changeTransactionKey)
        throws NoSuchObjectException, InvalidSessionKeyException, RemoteException;

    /**
     * Return a list of change transactions associated with a specified folder
     * @param sessionKey
     * @param folderPath the path to the folder that you are trying to lookup
     * @param filterXml some additional search parameters
     * @return a list of changeTransactionItems
     * @throws RBACPermissionDeniedException
     * @throws SearchQuerySyntaxException
     * @throws InvalidSessionKeyException
     * @throws RemoteException
     */
    ChangeApprovalItemList getChangeTransactionList(UserSessionKey sessionKey, FolderPath folderPath, Operation operation, Filter filterXml)
        throws RBACPermissionDeniedException, SearchQuerySyntaxException, InvalidSessionKeyException, RemoteException;

    /**
     * Return a list of change transactions associated with a specified folder
     * @param sessionKey
     * @param projectPath the path to the folder that you are trying to lookup
     * @param filterXml some additional search parameters
     * @param startRecord the record from which to return
     * @param numberOfRecords the number of records to return
     * @return a filtered list of changeTransactionItems
     * @throws RBACPermissionDeniedException
     * @throws SearchQuerySyntaxException
     * @throws InvalidSessionKeyException
     * @throws RemoteException
     */
    ChangeApprovalItemList getChangeTransactionList(UserSessionKey sessionKey, ProjectPath projectPath, Operation operation, Filter filterXml, int startRecord, int numberOfRecords)
        throws RBACPermissionDeniedException, SearchQuerySyntaxException, InvalidSessionKeyException, RemoteException;
    
    /**
     * Assert that the fields on the passed itemData match up with the itemData stored in the DB.
     * If there is a difference, a PendingChangesConflictException is thrown.
     * @param sessionKey
     * @param fieldsToCompare
     * @param originalData - the eventual snapshot to use for the change transaction transaction
     * @param newData - the current stored data
     * @throws PendingChangesConflictException
     * @throws InvalidSessionKeyException
     * @throws RemoteException
     */
    void assertNoChangeConflict(UserSessionKey sessionKey, String fieldsToCompare, 
            ObjectDO originalData, ObjectDO newData) 
        throws PendingChangesConflictException, InvalidSessionKeyException, RemoteException;

    /**
     * Takes no arguments beyond the session.
     */
    ConfigurationDO getConfiguration(UserSessionKey sessionKey)
        throws InvalidSessionKeyException, RemoteException;

    /**
     * Queried by template name string.
     */
    boolean isTemplateDisabled(UserSessionKey sessionKey, String templateName)
        throws InvalidSessionKeyException, RemoteException;
        
    /**
     * Returns a raw Map. Key and value types are not fixed by this signature.
     */
    Map getSFCEProjectMapping(UserSessionKey sessionKey)
        throws InvalidSessionKeyException, RemoteException;
    
    /**
     * Returns a raw List of keys.
     */
    List getSFCEProjectKeys(UserSessionKey sessionKey)
        throws InvalidSessionKeyException, RemoteException;
    
    /**
     * Returns a boxed Long, so callers must allow for null before unboxing.
     */
    Long getSFCEDaemonSleepPeriod(UserSessionKey sessionKey)
        throws InvalidSessionKeyException, RemoteException;

    /**
     * A reachability check with no address argument.
     */
    boolean isEmailServerReachable(UserSessionKey sessionKey)
        throws InvalidSessionKeyException, RemoteException;

    /**
     * Takes only a session key, with no user or message scope.
     */
    void sendAllDigestMessages(UserSessionKey sessionKey)
        throws InvalidSessionKeyException, RemoteException; 
    
    /**
     * The address goes in as a string. InvalidMessageDestinationException is declared for all
     * three blacklist methods.
     */
    boolean isEmailAddressBlacklisted(UserSessionKey sessionKey, String emailAddress)
        throws InvalidMessageDestinationException, InvalidSessionKeyException, RemoteException;
        
    /**
     * Counterpart of unblacklistEmailAddress, with the same exceptions.
     */
    void blacklistEmailAddress(UserSessionKey sessionKey, String emailAddress)
        throws InvalidMessageDestinationException, InvalidSessionKeyException, RemoteException;
        
    /**
     * Reverses blacklistEmailAddress for one address.
     */
    void unblacklistEmailAddress(UserSessionKey sessionKey, String emailAddress)
        throws InvalidMessageDestinationException, InvalidSessionKeyException, RemoteException;
    // ------------------------------------------------------------------------
    // Attachments metadata management
    // ------------------------------------------------------------------------

    AttachmentDO[] createAttachments(UserSessionKey sessionKey, ObjectKey objectKey, StoredFileDO[] files)
        throws InvalidSessionKeyException, RemoteException;
    
    /**
     * Single StoredFileKey form. The array form below returns one AttachmentDO per key.
     */
    AttachmentDO createAttachment(UserSessionKey sessionKey, ObjectKey objectKey,
            StoredFileKey fileKey)
            throws InvalidSessionKeyException, RemoteException;
    
    /**
     * Key-array form. Compare the StoredFileDO-array form above, which takes full file data.
     */
    AttachmentDO[] createAttachments(UserSessionKey sessionKey, ObjectKey objectKey,
            StoredFileKey[] fileKeys)
                throws InvalidSessionKeyException, RemoteException;

    /**
     * Single StoredFileDO form.
     */
    AttachmentDO createAttachment(UserSessionKey sessionKey, ObjectKey objectKey,
            StoredFileDO fileData)
            throws InvalidSessionKeyException, RemoteException;


    /**
     * Removes by attachment key alone, with no owning object argument.
     */
    void deleteAttachment(UserSessionKey sessionKey,
            AttachmentKey keyAttachment)
            throws InvalidSessionKeyException, RemoteException;

    /**
     * The object key is named objectId here, but the parameter is an ObjectKey.
     */
    int getAttachmentCount(UserSessionKey sessionKey, ObjectKey objectId)
            throws InvalidSessionKeyException, RemoteException;

    /**
     * The meaning of the boolean value is not fixed by its name in this signature.
     */
    AttachmentList listAttachments(UserSessionKey sessionKey, ObjectKey objectId, boolean value)
            throws InvalidSessionKeyException, RemoteException;
           
    /**
     * Path-keyed lookup. A bare null path does not compile, since it also matches the String
     * trackerId overload below; cast it.
     */
    AttachmentDO getAttachmentData(UserSessionKey sessionKey, Path folderPathOrItemPath, AttachmentKey attachmentKey)
            throws NoSuchObjectException,
            InvalidSessionKeyException, RemoteException;

    /**
     * The tracker is given as a string id here and as a Path in the overload above.
     */
    AttachmentDO getAttachmentData(UserSessionKey sessionKey, String trackerId, AttachmentKey attachmentKey)
            throws NoSuchObjectException,
            InvalidSessionKeyException, RemoteException;
    
    /**
     * Returns true if stored files in array meet accepted image size
     * from modifyitemrules.
     * 
     * @param sessionKey
     * @param tooLargeAttachments - the array of stored file
     * @throws InvalidSessionKeyException
     * @throws RemoteException
     */
    boolean checkAttachSizeRule(UserSessionKey sessionKey, StoredFileDO[] tooLargeAttachments ,String ruleName)
        throws InvalidSessionKeyException, RemoteException;

     // ------------------------------------------------------------------------
    // Group Management
    // ------------------------------------------------------------------------

    GroupKey getGroupKey(UserSessionKey sessionKey, String groupName)
        throws InvalidGroupnameException, InvalidSessionKeyException, RemoteException;

    /**
     * Name-keyed lookup, which declares InvalidGroupnameException where the GroupKey overload
     * declares NoSuchObjectException. A bare null second argument is ambiguous between the two
     * overloads and does not compile.
     */
    GroupDO getGroupData(UserSessionKey sessionKey, String groupName)
        throws InvalidGroupnameException, InvalidSessionKeyException, RemoteException;

    /**
     * Key-keyed counterpart of the name lookup above.
     */
    GroupDO getGroupData(UserSessionKey sessionKey, GroupKey groupKey)
        throws NoSuchObjectException, InvalidSessionKeyException, RemoteException;

    /**
     * VersionMismatchException is declared, so the GroupDO passed in must carry the version it was
     * read with.
     */
    void setGroupData(UserSessionKey sessionKey, GroupDO groupData)
        throws VersionMismatchException, InvalidGroupnameException, NameAlreadyExistsException,
            RBACPermissionDeniedException, NoSuchObjectException, InvalidSessionKeyException, RemoteException;

    /**
     * NameAlreadyExistsException is declared alongside InvalidGroupnameException for the new name.
     */
    GroupDO createGroup(UserSessionKey sessionKey, String name, String description)
        throws InvalidGroupnameException, NameAlreadyExistsException, RBACPermissionDeniedException,
            InvalidSessionKeyException, RemoteException;

    /**
     * IllegalUserModificationException is declared here alongside the permission check.
     */
    void deleteGroup(UserSessionKey sessionKey, GroupKey groupKey)
        throws NoSuchObjectException, RBACPermissionDeniedException, IllegalUserModificationException,
            InvalidSessionKeyException, RemoteException;

    /**
     * Takes a Filter. SearchQuerySyntaxException is declared for a malformed one.
     */
    GroupList listGroups(UserSessionKey sessionKey, Filter filterXml)
        throws SearchQuerySyntaxException, InvalidSessionKeyException, RemoteException;

    /**
     * IlLegalGroupMemberAddException is declared only on the add methods.
     */
    void addGroupMember(UserSessionKey sessionKey, GroupKey groupKey, String username)
        throws NoSuchObjectException, InvalidUsernameException, RBACPermissionDeniedException,
            IlLegalGroupMemberAddException, InvalidSessionKeyException, RemoteException;

    /**
     * usernames is a raw List, so its element type is not checked at compile time.
     */
    void addGroupMembers(UserSessionKey sessionKey, GroupKey groupKey, List usernames)
        throws NoSuchObjectException, InvalidUsernameException, RBACPermissionDeniedException,
            IlLegalGroupMemberAddException, InvalidSessionKeyException, RemoteException;

    /**
     * Single-member removal. It declares no IlLegalGroupMemberAddException.
     */
    void removeGroupMember(UserSessionKey sessionKey, GroupKey groupKey, String username)
        throws NoSuchObjectException, InvalidUsernameException, RBACPermissionDeniedException,
            InvalidSessionKeyException, RemoteException;

    /**
     * Raw List form of removeGroupMember.
     */
    void removeGroupMembers(UserSessionKey sessionKey, GroupKey groupKey, List usernames)
        throws NoSuchObjectException, InvalidUsernameException, RBACPermissionDeniedException,
            InvalidSessionKeyException, RemoteException;
    
    /**
     * Removes by username across all groups, so no GroupKey is taken.
     */
    void removeUserFromAllGroups(UserSessionKey sessionKey, String username)
            throws InvalidUsernameException, RBACPermissionDeniedException,
                InvalidSessionKeyException, RemoteException;

    /**
     * Active-only listing, with no filter.
     */
    GroupMemberList getActiveGroupMembers(UserSessionKey sessionKey, GroupKey groupKey)
        throws NoSuchObjectException, RBACPermissionDeniedException, InvalidSessionKeyException,
            RemoteException;

    /**
     * Adds a Filter to getActiveGroupMembers, and with it SearchQuerySyntaxException.
     */
    GroupMemberList getActiveGroupMembers(UserSessionKey sessionKey, GroupKey groupKey, Filter filterXml)
        throws SearchQuerySyntaxException, NoSuchObjectException, RBACPermissionDeniedException, 
            InvalidSessionKeyException, RemoteException;

    /**
     * Counterpart of getActiveGroupMembers without "Active" in its name.
     */
    GroupMemberList getGroupMembers(UserSessionKey sessionKey, GroupKey groupKey)
        throws NoSuchObjectException, RBACPermissionDeniedException, InvalidSessionKeyException,
            RemoteException;

    /**
     * Filtered form of getGroupMembers.
     */
    GroupMemberList getGroupMembers(UserSessionKey sessionKey, GroupKey groupKey, Filter filterXml)
        throws SearchQuerySyntaxException, NoSuchObjectException, RBACPermissionDeniedException,
            InvalidSessionKeyException, RemoteException;

    /**
     * The username is a string, and InvalidUsernameException is declared.
     */
    GroupList getUserGroups(UserSessionKey sessionKey, String username)
        throws InvalidUsernameException, InvalidSessionKeyException, RemoteException;

    /**
     * Filtered form of getUserGroups.
     */
    GroupList getUserGroups(UserSessionKey sessionKey, String username, Filter filterXml)
        throws InvalidUsernameException, SearchQuerySyntaxException, InvalidSessionKeyException,
            RemoteException;

    /**
     * Returns a raw Map with no arguments beyond the session.
     */
    Map getProjectToGroupLookupMap(UserSessionKey sessionKey)
        throws InvalidSessionKeyException, RemoteException;

    /**
     * Declares no NoSuchObjectException for the project key.
     */
    GroupList getMemberGroupsWithAdminPermission(UserSessionKey sessionKey, ProjectKey projectKey)
        throws InvalidSessionKeyException, RemoteException;

    /**
     * Clears the group cache. It takes no group argument.
     */
    void clearGroupCache(UserSessionKey sessionKey)
        throws InvalidSessionKeyException, RemoteException;
    
    // ------------------------------------------------------------------------
    // Integration management
    // ------------------------------------------------------------------------

    AdapterList listAdapters(UserSessionKey sessionKey, String dataType)
        throws InvalidSessionKeyException, RemoteException;
    
    /**
     * The adapter is named by a string.
     */
    AdapterDO getAdapterData(UserSessionKey sessionKey, String adapter)
        throws NoSuchObjectException, InvalidSessionKeyException, RemoteException;

    /**
     * parameters is a NamedValue array. The id, description, adapter and url are adjacent Strings,
     * so their order is not checked by the compiler.
     */
    ExternalSystemDO addExternalSystem(UserSessionKey sessionKey, String id, String description,
            String adapter, String url, NamedValue[] parameters)
            throws ExternalSystemInvalidException,
            InvalidSessionKeyException, RemoteException;
    
    /**
     * Filtered by a dataType string, the same as listAdapters.
     */
    ExternalSystemList listExternalSystems(UserSessionKey sessionKey, String dataType)
        throws InvalidSessionKeyException, RemoteException;

    /**
     * Keyed by ExternalSystemKey.
     */
    ExternalSystemDO getExternalSystemData(UserSessionKey sessionKey,
            ExternalSystemKey keyExternalSystem)
            throws NoSuchObjectException, InvalidSessionKeyException, RemoteException;

    /**
     * ExternalSystemInvalidException is declared, the same as on addExternalSystem.
     */
    void setExternalSystemData(UserSessionKey sessionKey, ExternalSystemDO externalSystem)
            throws NoSuchObjectException, ExternalSystemInvalidException, InvalidSessionKeyException,
            RemoteException;

    /**
     * Returns the status for all external systems, so no key is taken.
     */
    ExternalSystemStatusList getExternalSystemStatus(UserSessionKey sessionKey)
            throws InvalidSessionKeyException, RemoteException;

    /**
     * Declares no NoSuchObjectException for the system key.
     */
    void deleteExternalSystem(UserSessionKey sessionKey, ExternalSystemKey systemKey)
            throws InvalidSessionKeyException, RemoteException;

    /**
     * Returns a primitive long, so there is no null case.
     */
    long getProjectDiskUsage(UserSessionKey sessionKey, ProjectKey keyProject)
            throws InvalidSessionKeyException, RemoteException;

	/**
	 * Takes a raw Map of folder settings. The overload further below has the same leading
	 * arguments without that map.
	 */
	ProjectRequestDO createProjectRequest(UserSessionKey sessionKey, String name,
                String description, String pm, ProjectKey parentProjectKey, Map folderSettings)
            throws ObjectAlreadyExistsException, BadParameterException,
                RBACPermissionDeniedException, InvalidNameException,
                InvalidSessionKeyException, RemoteException;

	/**
	 * Keyed by RequestKey.
	 */
	ProjectRequestDO getProjectRequestData(UserSessionKey sessionKey, RequestKey keyRequest)
            throws NoSuchObjectException, InvalidSessionKeyException, RemoteException;

	/**
	 * parentProjectKey is given again at approval. ApplicationTemplatingException is declared only
	 * here among the request methods.
	 */
	ProjectDO approveProjectRequest(UserSessionKey sessionKey, RequestKey requestKey,
            String comment, ProjectKey parentProjectKey) throws NoSuchObjectException,
                RBACPermissionDeniedException, ObjectAlreadyExistsException,
                InvalidRequestStateException, BadParameterException, InvalidNameException,
                ApplicationTemplatingException, InvalidSessionKeyException, RemoteException;

	/**
	 * InvalidRequestStateException is declared, the same as on approveProjectRequest.
	 */
	void rejectProjectRequest(UserSessionKey sessionKey, RequestKey requestKey, String comment)
            throws NoSuchObjectException, RBACPermissionDeniedException, InvalidRequestStateException, InvalidSessionKeyException, RemoteException;

    // ------------------------------------------------------------------------
    // Project/Project/tracker management
    // ------------------------------------------------------------------------

    boolean isProjectMember(UserSessionKey sessionKey, ProjectKey keyProject, String username)
            throws NoSuchObjectException, InvalidUsernameException, InvalidSessionKeyException,
                RemoteException;
    
    /**
     * UserKey form of isProjectMember. It declares no InvalidUsernameException.
     */
    boolean isProjectMember(UserSessionKey sessionKey, ProjectKey keyProject, UserKey keyUser)
            throws NoSuchObjectException, InvalidSessionKeyException, RemoteException;

	/**
	 * Top-level form with no parent project. It declares no NoSuchObjectException.
	 */
	ProjectDO createProject(UserSessionKey sessionKey, String name, String description,
            String templateName)
        throws RBACPermissionDeniedException, ObjectAlreadyExistsException, BadParameterException,
            InvalidNameException, InvalidSessionKeyException, RemoteException;

    /**
     * Same arguments and exceptions as the three-string createProject.
     */
    ProjectDO createProjectWithoutHomePage(UserSessionKey sessionKey, String name, String description,
                                String templateName)
            throws RBACPermissionDeniedException, ObjectAlreadyExistsException, BadParameterException,
                InvalidNameException, InvalidSessionKeyException, RemoteException;

	/**
	 * Adds a parent project key, and with it NoSuchObjectException.
	 */
	ProjectDO createProject(UserSessionKey sessionKey, ProjectKey parentProjectKey,
            String name, String description, String templateName)
                throws RBACPermissionDeniedException, NoSuchObjectException,
                ObjectAlreadyExistsException, BadParameterException,
                InvalidNameException, InvalidSessionKeyException, RemoteException;

	/**
	 * Adds pm to the parent-taking form, and with it InvalidUsernameException.
	 */
	ProjectDO createProject(UserSessionKey sessionKey, ProjectKey parentProjectKey,
            String name, String description, String templateName, String pm)
        throws RBACPermissionDeniedException, NoSuchObjectException, ObjectAlreadyExistsException, BadParameterException,
            InvalidUsernameException, InvalidNameException, InvalidSessionKeyException, RemoteException;

   /**
    * Same as the earlier createProjectRequest minus the folderSettings map.
    */
   ProjectRequestDO createProjectRequest(UserSessionKey sessionKey, String name, String description, 
           String pm, ProjectKey parentProjectKey)
            throws ObjectAlreadyExistsException, BadParameterException, RBACPermissionDeniedException, InvalidNameException,
            InvalidSessionKeyException, RemoteException;

    /**
     * Takes projectId and parentId as strings in that order; swapping them still compiles.
     * SelfParentException is among the declared failures.
     */
    void addProjectParent(UserSessionKey sessionKey, String projectId, String parentId)
            throws SelfParentException, InvalidParentProjectException, ParentProjectPermissionDeniedException,
            InvalidProjectIdException, InvalidParentProjectIdException, RBACPermissionDeniedException,
            ChangeParentNotAllowedException, ParentRoleUsedInChildProjectsException, InvalidSessionKeyException, RemoteException;

    /**
     * Takes only the project id, so all parents are dropped together.
     */
    void removeProjectParents(UserSessionKey sessionKey, String projectId)
        throws InvalidProjectIdException, RBACPermissionDeniedException, ParentRoleUsedInChildProjectsException,
            InvalidSessionKeyException, RemoteException;
    
    /**
     * Adds by username. It declares the RBAC check, which removeProjectMember does not.
     */
    void addProjectMember(UserSessionKey sessionKey, ProjectKey projectKey, String username) 
        throws NoSuchObjectException, InvalidUsernameException, RBACPermissionDeniedException, InvalidSessionKeyException, RemoteException;
    
    /**
     * RemoveOnlyProjectAdminException is declared, so removal can be refused for that case.
     */
    void removeProjectMember(UserSessionKey sessionKey, ProjectKey projectKey, String username)
        throws NoSuchObjectException, InvalidUsernameException, RemoveOnlyProjectAdminException, 
            InvalidSessionKeyException, RemoteException;

    /**
     * Active members only, with no filter.
     */
    ProjectMemberList getActiveProjectMembers(UserSessionKey sessionKey, ProjectKey projectKey)
        throws NoSuchObjectException, InvalidSessionKeyException, RemoteException;

    /**
     * Filtered form, and with it SearchQuerySyntaxException.
     */
    ProjectMemberList getActiveProjectMembers(UserSessionKey sessionKey, ProjectKey projectKey, Filter filter)
        throws SearchQuerySyntaxException, NoSuchObjectException, InvalidSessionKeyException, RemoteException;

    /**
     * Adds paging by startingIndex and numberOfRecords to the filtered form.
     */
    ProjectMemberList getActiveProjectMembers(UserSessionKey sessionKey, ProjectKey projectKey, Filter filter,
            int startingIndex, int numberOfRecords)
        throws SearchQuerySyntaxException, NoSuchObjectException, InvalidSessionKeyException, RemoteException;

    /**
     * activeOnly chooses between the active and full member lists.
     */
    ProjectMemberList getProjectMembers(UserSessionKey sessionKey, ProjectKey projectKey, boolean activeOnly)
        throws NoSuchObjectException, InvalidSessionKeyException, RemoteException;

    /**
     * Filtered form of getProjectMembers, with activeOnly.
     */
    ProjectMemberList getProjectMembers(UserSessionKey sessionKey, ProjectKey projectKey, Filter filter, boolean activeOnly)
        throws SearchQuerySyntaxException, NoSuchObjectException, InvalidSessionKeyException, RemoteException;

    /**
     * Returns a UserList of all valid users (active & not-removed) who have permission on the project.
     *
     * @param sessionKey
     * @param key the project key
     * @param usernames - list of usernames
     * @return list of users who are valid project posters
     * @throws com.jalvinex.sf.common.NoSuchObjectException
     * @throws InvalidSessionKeyException
     * @throws RemoteException
     */
    UserList getProjectPosters(UserSessionKey sessionKey, ProjectKey key, String[] usernames)
            throws NoSuchObjectException, InvalidSessionKeyException, RemoteException;

    /**
     * Returns the list of active groups that have been granted roles in a project.
     *
     * @param sessionKey
     * @param key
     * @return list of valid groups that have permission on the project
     * @throws com.jalvinex.sf.common.NoSuchObjectException
     * @throws InvalidSessionKeyException
     * @throws RemoteException
     */
    GroupList getProjectGroups(UserSessionKey sessionKey, ProjectKey key)
            throws NoSuchObjectException, InvalidSessionKeyException, RemoteException;

    /**
     * Returns the list of (active and inactive) groups that have been granted roles in a project.
     *
     * @param sessionKey
     * @param key
     * @param activeOnly - to indicate whether to get only active groups/governor child group/project admin group else get all
     * @return list of valid groups that have permission on the project
     * @throws com.jalvinex.sf.common.NoSuchObjectException
     * @throws InvalidSessionKeyException
     * @throws RemoteException
     */
    GroupList getProjectGroups(UserSessionKey sessionKey, ProjectKey key, boolean activeOnly)
            throws NoSuchObjectException, InvalidSessionKeyException, RemoteException;

    /**
     * Returns the list of groups matching filter that have been granted roles in a project.
     *
     * @param sessionKey
     * @param key
     * @param filterXml
     * @return list of valid groups that have permission on the project
     * @throws com.jalvinex.sf.common.NoSuchObjectException
     * @throws InvalidSessionKeyException
     * @throws RemoteException
     */
    GroupList getProjectGroups(UserSessionKey sessionKey, ProjectKey key, Filter filterXml)
            throws NoSuchObjectException, SearchQuerySyntaxException, InvalidSessionKeyException, RemoteException;


    /**
     * Returns a UserList of all the users with permission on the tracker, including members of the project the tracker
     * belongs to and users that are assigned Primary or Secondary fields of issues in the tracker
     *
     * @param sessionKey
     * @param trackerKey the tracker key
     * @return list of users with permission on tracker
     */
    UserList getProjectMembersAndAssignedMembers(UserSessionKey sessionKey, FolderKey trackerKey, boolean includeInactiveUsers)
            throws NoSuchObjectException, InvalidSessionKeyException, RemoteException;

    /**
     * Returns a ProjectMemberList of all the users with permission on the product, including members of the project the product
     * belongs to and users that are item creators
     *
     * @param sessionKey
     * @param productKey the product key
     * @return list of users with permission on the product
     */
    ProjectMemberList getProjectMembersAndItemCreators(UserSessionKey sessionKey, FolderKey productKey, boolean includeInactiveUsers)
            throws NoSuchObjectException, InvalidSessionKeyException, RemoteException;

    /**
     * The argument is named projectKey but typed FolderKey.
     */
    VersionInformationList getVersionInformationList(UserSessionKey sessionKey, FolderKey projectKey)
            throws NoSuchObjectException, InvalidSessionKeyException, RemoteException;

     /**
     * Returns a ProjectMemberList of all the users with permission on the project, including members of the project the project
     * belongs to and users that are item Editor in the project
     *
     * @param sessionKey
     * @param projectKey 
     * @return list of users with permission on the project
     */
    ProjectMemberList getProjectMembersAndItemEditors(UserSessionKey sessionKey, FolderKey projectKey, boolean includeInactiveUsers)
            throws NoSuchObjectException, InvalidSessionKeyException, RemoteException;
    /**
     * Returns a UserList of all the users with permission on the category, including members of the project the category
     * belongs to and users that are folder creators
     *
     * @param sessionKey
     * @param categoryKey the category key
     * @return list of users with permission on the category
     */
    ProjectMemberList getProjectMembersAndFolderCreators(UserSessionKey sessionKey, FolderKey categoryKey, boolean includeInactiveUsers)
            throws NoSuchObjectException, InvalidSessionKeyException, RemoteException;


    /**
     * Two-argument form, without the includeProjects flag.
     */
    ProjectList getUserProjects(UserSessionKey sessionKey, String username)
        throws InvalidUsernameException, InvalidSessionKeyException, RemoteException;

    /**
     * Adds includeProjects.
     */
    ProjectList getUserProjects(UserSessionKey sessionKey, String username, boolean includeProjects)
        throws InvalidUsernameException, InvalidSessionKeyException, RemoteException;

    /**
     * Adds excludeHidden after includeProjects. Both are adjacent booleans, so swapping them
     * compiles.
     */
    ProjectList getUserProjects(UserSessionKey sessionKey, String username, boolean includeProjects, boolean excludeHidden)
        throws InvalidUsernameException, InvalidSessionKeyException, RemoteException;
    
    /**
     * Same arguments and exceptions as the two-argument getUserProjects.
     */
    ProjectList getProjectsForUser(UserSessionKey sessionKey, String username)
        throws InvalidUsernameException, InvalidSessionKeyException, RemoteException;
    
    /**
     * Adds onlyActiveProjects.
     */
    ProjectList getProjectsForUser(UserSessionKey sessionKey, String username, boolean onlyActiveProjects)
            throws InvalidUsernameException, InvalidSessionKeyException, RemoteException;

    /**
     * Declares no NoSuchObjectException, unlike getProjectPath.
     */
    ProjectKey getProjectKey(UserSessionKey sessionKey, ProjectPath projectPath)
        throws InvalidSessionKeyException, RemoteException;

    /**
     * The reverse of getProjectKey. It declares NoSuchObjectException.
     */
    ProjectPath getProjectPath(UserSessionKey sessionKey, ProjectKey projectKey)
        throws NoSuchObjectException, InvalidSessionKeyException, RemoteException;

    /**
     * Short form of getProjectData, without the detailed and includeProjects flags.
     */
    ProjectDO getProjectData(UserSessionKey sessionKey, ProjectKey keyProject)
        throws NoSuchObjectException, InvalidSessionKeyException, RemoteException;

    /**
     * detailed and includeProjects are adjacent booleans, so swapping them compiles.
     */
    ProjectDO getProjectData(UserSessionKey sessionKey, ProjectKey projectKey, 
            boolean detailed, boolean includeProjects)
        throws NoSuchObjectException, InvalidSessionKeyException, RemoteException;

    /**
     * Filtered subproject listing. The RBAC check is declared here, as on getSubprojectList.
     */
    ProjectList getDetailedSubprojectList(UserSessionKey sessionKey, ProjectKey keyProject, Filter filterXml)
        throws SearchQuerySyntaxException, RBACPermissionDeniedException, NoSuchObjectException, 
            InvalidSessionKeyException, RemoteException;

    /**
     * Returns a primitive int count.
     */
    int getSubprojectCount(UserSessionKey sessionKey, ProjectKey keyProject)
            throws NoSuchObjectException, InvalidSessionKeyException, RemoteException;

    /**
     * Covers all descendants, not one level.
     */
    ProjectList getAllDescendants(UserSessionKey sessionKey, ProjectKey keyProject)
            throws NoSuchObjectException, InvalidSessionKeyException, RemoteException;

    /**
     * Returns a raw List, where getAllDescendants returns a ProjectList.
     */
    List getAllAncestors(UserSessionKey sessionKey, ProjectKey keyProject)
            throws NoSuchObjectException, InvalidSessionKeyException, RemoteException;

    /**
     * One-argument form, without the activeOnly or levels arguments.
     */
    ProjectList getSubprojectList(UserSessionKey sessionKey, ProjectKey keyProject)
        throws NoSuchObjectException, RBACPermissionDeniedException, InvalidSessionKeyException,
            RemoteException;

    /**
     * Adds activeOnly.
     */
    ProjectList getSubprojectList(UserSessionKey sessionKey, ProjectKey keyProject, boolean activeOnly)
        throws NoSuchObjectException, RBACPermissionDeniedException, InvalidSessionKeyException,
            RemoteException;

    /**
     * The int levels argument sets depth. It differs from the boolean overload only by argument
     * type.
     */
    ProjectList getSubprojectList(UserSessionKey sessionKey, ProjectKey keyProject, int levels)
        throws NoSuchObjectException, RBACPermissionDeniedException, InvalidSessionKeyException,
            RemoteException;

    /**
     * VersionMismatchException is declared, so the ProjectDO must carry the version it was read
     * with.
     */
    void setProjectData(UserSessionKey sessionKey, ProjectDO dataProject)
            throws VersionMismatchException, NoSuchObjectException, InvalidSessionKeyException,
            RemoteException;
    
    /**
     * numberToReturn sets the list size.
     */
    MostActiveProjectList listMostActiveProjects(UserSessionKey sessionKey, int numberToReturn)
            throws InvalidSessionKeyException, RemoteException;
    
    /**
     * Takes no count.
     */
    MostActiveProjectList listMostActiveProjects(UserSessionKey sessionKey)
            throws InvalidSessionKeyException, RemoteException;
    
    /**
     * Returns a raw Map.
     */
    Map getProjectLastActivityMap(UserSessionKey sessionKey)
            throws InvalidSessionKeyException, RemoteException;

    /**
     * Has the same exceptions as deleteProject, and deleteAttachments is its only flag.
     */
    void deleteProjectAndContainedItemsSynchronously(UserSessionKey sessionKey, ProjectKey keyProject, boolean deleteAttachments)
            throws NoSuchObjectException, ParentRoleUsedInChildProjectsException, ChildProjectsFoundException,
                InvalidSessionKeyException, RemoteException;

    /**
     * One-argument form, without the force or deleteAttachments flags.
     */
    void deleteProject(UserSessionKey sessionKey, ProjectKey keyProject)
            throws NoSuchObjectException, ParentRoleUsedInChildProjectsException,
                ChildProjectsFoundException, InvalidSessionKeyException, RemoteException;    

    /**
     * Adds force. ChildProjectsFoundException is still declared.
     */
    void deleteProject(UserSessionKey sessionKey, ProjectKey keyProject, boolean force)
            throws NoSuchObjectException, ParentRoleUsedInChildProjectsException,
                ChildProjectsFoundException, InvalidSessionKeyException, RemoteException;    
    
    /**
     * Adds deleteAttachments after force. Both are adjacent booleans, so swapping them compiles.
     */
    void deleteProject(UserSessionKey sessionKey, ProjectKey keyProject, boolean force, boolean deleteAttachments)
            throws NoSuchObjectException, ParentRoleUsedInChildProjectsException,
                ChildProjectsFoundException, InvalidSessionKeyException, RemoteException;

    /**
     * Declares no NoSuchObjectException. Use getExistingFolderKey when a checked failure is
     * wanted.
     */
    FolderKey getFolderKey(UserSessionKey sessionKey, FolderPath folderPath)
        throws InvalidSessionKeyException, RemoteException;

    /**
     * Same arguments as getFolderKey by path, but declares NoSuchObjectException.
     */
    FolderKey getExistingFolderKey(UserSessionKey sessionKey, FolderPath folderPath)
        throws NoSuchObjectException, InvalidSessionKeyException, RemoteException;

	/**
	 * String id form. A bare null second argument also matches the FolderPath overload and does
	 * not compile.
	 */
	FolderKey getFolderKey(UserSessionKey sessionKey, String folderId)
			throws NoSuchObjectException, InvalidSessionKeyException, RemoteException;

    /**
     * The reverse of getFolderKey.
     */
    FolderPath getFolderPath(UserSessionKey sessionKey, FolderKey folderKey)
            throws NoSuchObjectException, InvalidSessionKeyException, RemoteException;

    /**
     * Short form, without the detailed flag.
     */
    FolderDO getFolderData(UserSessionKey sessionKey, FolderKey keyFolder)
            throws NoSuchObjectException, InvalidSessionKeyException, RemoteException;

    /**
     * Adds detailed.
     */
    FolderDO getFolderData(UserSessionKey sessionKey, FolderKey folderKey, boolean detailed)
            throws NoSuchObjectException, InvalidSessionKeyException, RemoteException;

    /**
     * Creates a unique folder name
     * @param sessionKey the sessionKey of the user who is making the create
     * @param parentFolder the key of the parentFolder
     * @param folderName the folder name
     * @return a unique folder name, if there is no conflict then folderName is
     *          used, otherwise a number is appended the folderName
     * @throws InvalidSessionKeyException
     * @throws RemoteException
     * @throws NoSuchObjectException
     * @throws ObjectAlreadyExistsException
     */
    String makeUniqueFolderName(UserSessionKey sessionKey, FolderKey parentFolder, String folderName)
            throws ObjectAlreadyExistsException,
                NoSuchObjectException, InvalidSessionKeyException, RemoteException;



	/**
	 * VersionMismatchException is declared, so the FolderDO must carry the version it was read
	 * with.
	 */
	void setFolderData(UserSessionKey sessionKey, FolderDO folderData)
            throws VersionMismatchException, NoSuchObjectException, InvalidSessionKeyException,
            RemoteException;

   	/**
   	 * Declares no NoSuchObjectException, unlike getItemData and getItemPath.
   	 */
   	ItemKey getItemKey(UserSessionKey sessionKey, ItemPath itemPath)
        throws InvalidSessionKeyException, RemoteException;

	/**
	 * Short form, without the detailed flag.
	 */
	ItemDO getItemData(UserSessionKey sessionKey, ItemKey itemKey)
			throws NoSuchObjectException, InvalidSessionKeyException, RemoteException;

    /**
     * Adds detailed.
     */
    ItemDO getItemData(UserSessionKey sessionKey, ItemKey itemKey, boolean detailed)
			throws NoSuchObjectException, InvalidSessionKeyException, RemoteException;

    /**
     * The reverse of getItemKey.
     */
    ItemPath getItemPath(UserSessionKey sessionKey, ItemKey itemKey)
            throws NoSuchObjectException, InvalidSessionKeyException, RemoteException;

    /**
     * activeOnly filters the child folders of keyFolder.
     */
    FolderList listFolders(UserSessionKey sessionKey, FolderKey keyFolder, boolean activeOnly)
            throws NoSuchObjectException, InvalidSessionKeyException, RemoteException;

    /**
     * Returns the list of all descendent folderIds of the folder which has the specified folderPath.
     * The provided folderPath serves further as a static list of all the ancestors including self.
     * Note that the folderIds returned does not include the root folder.
     * @param sessionKey
     * @param folderPath
     * @return List of folderIds of all the decendents of folder including the folder.
     * @throws NoSuchObjectException
     * @throws InvalidSessionKeyException
     * @throws RemoteException
     */
    String[] getDecendentFolderIds(UserSessionKey sessionKey, FolderPath folderPath) throws NoSuchObjectException,
            InvalidSessionKeyException, RemoteException;

    /**
     * Filtered form, without activeOnly.
     */
    ProjectList getProjectList(UserSessionKey sessionKey, Filter filterXml)
        throws SearchQuerySyntaxException, InvalidSessionKeyException, RemoteException;

    /**
     * Adds activeOnly.
     */
    ProjectList getProjectList(UserSessionKey sessionKey, Filter filterXml, boolean activeOnly)
        throws SearchQuerySyntaxException, InvalidSessionKeyException, RemoteException;

    /**
     * Same arguments as the two-argument getProjectList.
     */
    ProjectList getNoDetailProjectList(UserSessionKey sessionKey, Filter filterXml)
        throws SearchQuerySyntaxException, InvalidSessionKeyException, RemoteException;

    /**
     * Returns a DetailedProjectList and requires activeOnly.
     */
    DetailedProjectList getDetailedProjectList(UserSessionKey sessionKey, Filter filterXml, boolean activeOnly)
        throws SearchQuerySyntaxException, InvalidSessionKeyException, RemoteException;

    /**
     * folderPathList is a raw List.
     */
    ProjectAdminsInfo getProjectAdmins(UserSessionKey sessionKey, List folderPathList)
        throws InvalidSessionKeyException, RemoteException;

    /**
     * operation is an Operation object here, but folderPath is a plain string.
     */
    ProjectList getProjectsForOperation(UserSessionKey sessionKey, String username, Operation operation, String folderPath)
            throws InvalidUsernameException, InvalidSessionKeyException, RemoteException;

    /**
     * Keyed by ProjectKey.
     */
    UserList getProjectMembersAndAdmins(UserSessionKey sessionKey, ProjectKey projectKey)
            throws NoSuchObjectException, InvalidSessionKeyException, RemoteException;


    /**
     * Returns a set of existing project/categories and any parent paths that are detectived along the way, (ensure folderPath is existing).
     *
     * @param sessionKey A valid sessionKey.
     * @param folderPath to restrict hierachial ordering.
     * @param excludedProjects to exclude from return set (based of path) must be an array of FolderPaths.
     * @param filterXml to apply to the set of projects/categories.
     * @param postProcessFilterXML a set of values to filter, but does not offer support for <so:filter>. Null to ignore
     * @return a hierachial ordered list of productKeys
     * @throws NoSuchObjectException if there is not any categories or parent categories associated to this user
     * @throws InvalidSessionKeyException if the user doesn't have a valid sessionKey
     * @throws RemoteException
     * @throws SearchQuerySyntaxException if there is malformed xml in the filterXml
     */
    ExtraDetailedProjectList getExtraDetailedProjectList(UserSessionKey sessionKey,
                                                         FolderPath folderPath, FolderPath[] excludedProjects, Filter filterXml,
                                                         PostProcessorFilter postProcessFilterXML)
            throws SearchQuerySyntaxException, NoSuchObjectException, InvalidSessionKeyException, RemoteException;

    /**
     * Takes two separate Filters, for fields and for projects. Both share one type, so swapping
     * them compiles.
     */
    ExtraDetailedProjectList searchProjectsAndCategories(UserSessionKey sessionKey, Filter filterField, Filter filterProject)
            throws SearchQuerySyntaxException, NoSuchObjectException, InvalidSessionKeyException, RemoteException;

    /**
     * Takes no filter.
     */
    ProjectRequestList listProjectRequests(UserSessionKey sessionKey)
            throws InvalidSessionKeyException, RemoteException;

    /**
     * Returns a primitive count.
     */
    int getPendingProjectRequestsCount(UserSessionKey sessionKey)
            throws InvalidSessionKeyException, RemoteException;

    /**
     * Acts on one project key.
     */
    void enableAllApplications(UserSessionKey sessionKey, ProjectKey keyProject)
            throws NoSuchObjectException, InvalidSessionKeyException, RemoteException;

    /**
     * The username and comment are adjacent Strings, so swapping them compiles.
     */
    void requestProjectMembershipAdd(UserSessionKey sessionKey, ProjectKey projectKey,
            String username, String comment)
            throws InvalidUsernameException, InvalidSessionKeyException, RemoteException;

    /**
     * Same arguments as requestProjectMembershipAdd.
     */
    void requestProjectMembershipRemove(UserSessionKey sessionKey, ProjectKey projectKey,
            String username, String comment)
            throws InvalidUsernameException, InvalidSessionKeyException, RemoteException;

    /**
     * Checks add requests only. The remove counterpart follows.
     */
    boolean isUserPendingProjectAddRequest(UserSessionKey sessionKey,
            ProjectKey projectKey, String username)
            throws InvalidUsernameException, NoSuchObjectException, InvalidSessionKeyException,
            RemoteException;

    /**
     * Checks remove requests only.
     */
    boolean isUserPendingProjectRemoveRequest(UserSessionKey sessionKey,
            ProjectKey projectKey, String username)
            throws InvalidUsernameException, NoSuchObjectException, InvalidSessionKeyException,
            RemoteException;

    /**
     * limit is a plain int.
     */
    ProjectMembershipRequestList listPendingProjectMembershipAddRequests(
            UserSessionKey sessionKey, ProjectKey projectKey, Filter filterXml, int limit)
            throws RBACPermissionDeniedException, SearchQuerySyntaxException, NoSuchObjectException,
                InvalidSessionKeyException, RemoteException;

    /**
     * Same arguments as the add form.
     */
    ProjectMembershipRequestList listPendingProjectMembershipRemoveRequests(
            UserSessionKey sessionKey, ProjectKey projectKey, Filter filterXml, int limit)
            throws RBACPermissionDeniedException, SearchQuerySyntaxException, NoSuchObjectException,
                InvalidSessionKeyException, RemoteException;

    /**
     * showAll is the only flag.
     */
    int getProjectMembershipAddRequestsCount(UserSessionKey sessionKey,
            ProjectKey projectKey, Filter filterXml, boolean showAll) throws
            SearchQuerySyntaxException, RBACPermissionDeniedException, NoSuchObjectException, InvalidSessionKeyException, RemoteException;

    /**
     * Same arguments as the add-count form.
     */
    int getProjectMembershipRemoveRequestsCount(UserSessionKey sessionKey,
                            ProjectKey projectKey, Filter filterXml, boolean showAll) throws
            SearchQuerySyntaxException, RBACPermissionDeniedException, NoSuchObjectException,
            InvalidSessionKeyException, RemoteException;

    /**
     * The username and comment are adjacent Strings, so swapping them compiles.
     */
    void approveProjectMembershipRequest(UserSessionKey sessionKey, ProjectKey projectKey,
                                         String username, String comment)
            throws InvalidUsernameException, NoSuchObjectException,
            InvalidSessionKeyException, RemoteException;

    /**
     * Same arguments as the approve form.
     */
    void rejectProjectMembershipRequest(UserSessionKey sessionKey, ProjectKey projectKey,
                                        String username, String comment)
            throws InvalidUsernameException, NoSuchObjectException,
            InvalidSessionKeyException, RemoteException;

    /**
     * Takes only a session key.
     */
    void clearFinishedTransactionLocks(UserSessionKey sessionKey)
            throws InvalidSessionKeyException, RemoteException;

    /**
     * Declares no NoSuchObjectException, unlike the String overloads. A bare null second argument
     * matches both the Path and String forms and does not compile.
     */
    ObjectKey getObjectKey(UserSessionKey sessionKey, Path path)
            throws InvalidSessionKeyException, RemoteException;

    /**
     * The reverse of getObjectKey by path.
     */
    Path getObjectPath(UserSessionKey sessionKey, ObjectKey keyObject)
            throws NoSuchObjectException, InvalidSessionKeyException, RemoteException;
    
    /**
     * The String id form declares NoSuchObjectException.
     */
    ObjectKey getObjectKey(UserSessionKey sessionKey, String objectId)
        throws NoSuchObjectException, InvalidSessionKeyException, RemoteException;
    
    /**
     * Adds includeDeleted to the String id form.
     */
    ObjectKey getObjectKey(UserSessionKey sessionKey, String objectId, boolean includeDeleted)
        throws NoSuchObjectException, InvalidSessionKeyException, RemoteException;

	/**
	 * Resolves a key from a VersionedObject.
	 */
	ObjectKey getVersionedObjectKey(UserSessionKey sessionKey, VersionedObject object)
			throws NoSuchObjectException, InvalidSessionKeyException, RemoteException;

	/**
	 * The reverse of getVersionedObjectKey.
	 */
	VersionedObject getVersionedObject(UserSessionKey sessionKey, ObjectKey objectKey)
			throws NoSuchObjectException, InvalidSessionKeyException, RemoteException;

    /*
     * Sets a preference value on an object. If the user name is not the current user,
     * SetPreference permission must be granted to the current user.  The object
     * does not need to already exist.
     * 
     * @param sessionKey valid user session key.
     * @param objectType Type of object to set the property on.
     * @param username user name to set the property for.
     * @param folderKey Folder specific unique identifier (null when not folder specific).
     * @param key Property name de-partitioned from the SF master name
     * @param value Boolean string boolean value to persist.
     * @throws InvalidSessionKeyException
     * @throws RemoteException
     */
    void setPreference(UserSessionKey sessionKey, ObjectType objectType, String username, FolderKey folderKey, String key, Object value)
            throws InvalidUsernameException, InvalidSessionKeyException, RemoteException;

    /*
     * Gets a user preference value. if the user name is not the current user,
     * GetPreference permission must be granted to the current user. If the
     * preference is not found, it will return null.
     *
     * @param sessionKey valid user session key.
     * @param objectType Type of object to get the property on.
     * @param userName user name of user to get the preference for.
     * @param folderKey Folder specific unique identifier (null when not folder specific).
     * @param key Property name de-partitioned from the SF master name
     * @return the preference value set by the calling user.
     * @throws InvalidSessionKeyException
     * @throws RemoteException
     */
    Object getPreferenceValue(UserSessionKey sessionKey, ObjectType objectType, String userName,
                              FolderKey folderKey, String key)
            throws InvalidUsernameException, InvalidSessionKeyException, RemoteException;

    /**
     * Gets a user preference value and exclude/include fall back to user+type default value
     *
     * @param sessionKey
     * @param objectType
     * @param userName
     * @param folderKey
     * @param key
     * @param excludeDefaultValue
     * @return
     * @throws InvalidUsernameException
     * @throws InvalidSessionKeyException
     * @throws RemoteException
     */
    Object getPreferenceValue(UserSessionKey sessionKey, ObjectType objectType, String userName,
                              FolderKey folderKey, String key, boolean excludeDefaultValue)
            throws InvalidUsernameException, InvalidSessionKeyException, RemoteException;

    /**
     * A generic move, which will require less trips to the data tier, than doing individual moves elsewhere.  Performs complexity checks.
     *
     * @param sessionKey
     * @param objectKeyIds array of objectKeys, which could be a folder or item.  Important: delegates to the correct move.
     * @param toFolderKey Drop location of the items referenced by the <code>objectKeyIds</code> array.
     * @throws InvalidSessionKeyException
     * @throws RemoteException
     */
    void moveObjects(UserSessionKey sessionKey, ObjectKey[] objectKeyIds, FolderKey toFolderKey)
            throws ObjectAlreadyExistsException, SfApplicationException,
            InvalidSessionKeyException, RemoteException;

    /**
     * Path form.
     */
    PathList listAncestors(UserSessionKey sessionKey, Path path)
            throws InvalidSessionKeyException, RemoteException;

    /**
     * The FolderPath form, with a separate name from listAncestors.
     */
    PathList listFolderAncestors(UserSessionKey sessionKey, FolderPath folderPath)
            throws InvalidSessionKeyException, RemoteException;

    /**
     * Takes an array of paths.
     */
    FolderList listFoldersAndParentFolders(UserSessionKey sessionKey, FolderPath[] folderPaths)
        throws InvalidSessionKeyException, RemoteException;

    /**
     * Return a list of folders that are associated with a specified role.
     * @param sessionKey
     * @param projectPath
     * @param roleKey
     * @return List of FolderDO objects that have the specified role for the specified project
     * @throws InvalidSessionKeyException
     * @throws RemoteException
     */
    FolderList listFoldersForRole(UserSessionKey sessionKey, ProjectPath projectPath, RoleKey roleKey)
        throws InvalidSessionKeyException, RemoteException;
    
    /**
     * The id is a plain string.
     */
    String getTitleFromId(UserSessionKey sessionKey, String id)
        throws NoSuchObjectException, InvalidSessionKeyException, RemoteException;

    /**
     * Get a map of subFolderCounts, keyed by folderKeys, valued by subFolderCount.
     * If a product has more than 1000 items, the map will contain an entry with key="greater_1000".
     *
     * Will return all 0 counts or a count total greater than number of users, if mining of tickets fail.
     *
     * @param sessionKey
     * @param folderKey
     * @param operation directly applied to the objectKey
     * @return Map of sub folder key count, key: folderKey, value: tracker count
     * @throws NoSuchObjectException
     * @throws RBACPermissionDeniedException
     * @throws InvalidSessionKeyException
     * @throws RemoteException
     */
    Map getSubFolderCounts(UserSessionKey sessionKey, FolderKey folderKey, Operation operation)
            throws NoSuchObjectException,
            RBACPermissionDeniedException, InvalidSessionKeyException, RemoteException;

    /**
     * Get a map of itemCounts, keyed by objectKeys, valued by item count.  If a folder
     * has more than 1000 items, the map will contain an entry with key="greater_1000".
     * @param sessionKey
     * @param folderKey
     * @param operation directly applied to the objectKey
     * @return Map of item counts for the objectKey
     * @throws NoSuchObjectException
     * @throws RBACPermissionDeniedException
     * @throws InvalidSessionKeyException
     * @throws RemoteException
     */
    Map getItemCounts(UserSessionKey sessionKey, FolderKey folderKey, Operation operation)
            throws NoSuchObjectException,
            RBACPermissionDeniedException, InvalidSessionKeyException, RemoteException;

    /*
      * Get a map of lastUpdateTimes, keyed by folderKeys, valued by date.
      * If a product has more than 1000 items, the map will contain an entry with key="greater_1000".
      * If a folder does not have any last update times, it will not have an entry.
      *
      * Will return all null map and/or count is greater than number of users, if mining of products fail.
      *
      * @param sessionKey
      * @param parentProjectKey
      * @return Map of product key last access time <Key:folderKey, Value:date>
      * @throws NoSuchObjectException
      * @throws RBACPermissionDeniedException
      * @throws InvalidSessionKeyException
      * @throws RemoteException
      */
      Map getLatestCreatedSubFolders(UserSessionKey sessionKey, FolderKey parentProjectKey, Operation operation,
                       Filter filterXml) throws RBACPermissionDeniedException, SearchQuerySyntaxException,
               NoSuchObjectException, InvalidSessionKeyException, RemoteException;

    /**
     * Determines if a project exists or not.
     * @param sessionKey a valid sessionKey
     * @param projectPath the project path for the project 
     * @return true if the project exists, false if not.
     * @throws InvalidSessionKeyException
     * @throws RemoteException
     */
    boolean doesProjectExist(UserSessionKey sessionKey, ProjectPath projectPath)
        throws InvalidSessionKeyException, RemoteException;

    /**
     * Determines if a folder exists.
     * @param sessionKey a valid session key
     * @param folderKeyParent the parent folder key
     * @param folderName the candidate folder name to lookup
     * @return true if the folder exists or not
     * @throws NoSuchObjectException if the folderKeyParent is not a valid project
     * @throws InvalidSessionKeyException if the sessionKey is invalid
     * @throws RemoteException
     */
    boolean doesFolderExist(UserSessionKey sessionKey, FolderKey folderKeyParent, String folderName)
        throws NoSuchObjectException, InvalidSessionKeyException, RemoteException;

    /**
     * FolderPath form. It declares no NoSuchObjectException, unlike the parent-and-name form
     * above.
     */
    boolean doesFolderExist(UserSessionKey sessionKey, FolderPath folderPath)
        throws InvalidSessionKeyException, RemoteException;

    /**
     * Determines if an item exists.
     * @param sessionKey a valid session key
     * @param itemPath the candidate item name to lookup
     * @return true if the item exists or not
     * @throws InvalidSessionKeyException if the sessionKey is invalid
     * @throws RemoteException
     */
    boolean doesItemExist(UserSessionKey sessionKey, ItemPath itemPath)
        throws InvalidSessionKeyException, RemoteException;

    /**
     * Takes a generic Path.
     */
    boolean doesObjectExist(UserSessionKey sessionKey, Path path)
        throws InvalidSessionKeyException, RemoteException;

    /**
     * ObjectKey form of doesItemExist.
     */
    boolean doesItemExist(UserSessionKey sessionKey, ObjectKey keyItem)
            throws InvalidSessionKeyException, RemoteException;

    /**
     * Returns a raw List.
     */
    List getObjectTypePrefixList(UserSessionKey sessionKey)
            throws InvalidSessionKeyException, RemoteException;
    
    /**
     * Set disk storage quota on a project (quota in bytes)
     */
    void setProjectQuota(UserSessionKey sessionKey, ProjectKey projectKey, long quotaBytes)
        throws NoSuchObjectException, RBACPermissionDeniedException, InvalidSessionKeyException, RemoteException;
    
    /*
     * Get disk storage quota of a project (quota in bytes)
     */
    long getProjectQuota(UserSessionKey sessionKey, ProjectKey projectKey)
        throws NoSuchObjectException, InvalidSessionKeyException, RemoteException;

    /**
     * Creates the HTML snippet for inline images by temporily storing the image as
     * an attachment with the project as a parent object.
     * @param sessionKey used to determine owner of attachment
     * @param projectKey the parent object
     * @param storedFileDOs array of stored file data objects
     * @param objectDO the object data to update with the image html snippet
     * @return AttachmentDO[] an array of attachments, 1 for each image
     * @throws InvalidSessionKeyException
     */
    AttachmentDO[] addImages(UserSessionKey sessionKey, ProjectKey projectKey, StoredFileDO[] storedFileDOs,
                             ObjectDO objectDO)
        throws NoSuchObjectException, InvalidSessionKeyException, RemoteException;
    
    /**
     * Takes only a session key.
     */
    void expireEventHandlerCache(UserSessionKey sessionKey)
        throws InvalidSessionKeyException, RemoteException;
    
    /**
     * Creates a lock on one item key.
     */
    void createManualItemLock(UserSessionKey sessionKey, ItemKey itemKey)
            throws InvalidSessionKeyException, RemoteException;
    
    /**
     * Removes one item lock by key.
     */
    void forceRemoveItemLock(UserSessionKey sessionKey, ItemKey itemKey)
            throws InvalidSessionKeyException, RemoteException;

    /**
     * Takes no key, so every lock is removed.
     */
    void forceRemoveAllItemLocks(UserSessionKey sessionKey)
        throws InvalidSessionKeyException, RemoteException;
    
    /**
     * Returns LockInfo for one item.
     */
    LockInfo getItemLockInfo(UserSessionKey sessionKey, ItemKey itemKey)
            throws InvalidSessionKeyException, RemoteException;
    
    /**
     * Returns a raw List.
     */
    List getAllLocks(UserSessionKey sessionKey)
            throws InvalidSessionKeyException, RemoteException;

    /**
     * Read side of setIgnoreStatistics.
     */
    boolean isIgnoreStatistics(UserSessionKey sessionKey)
            throws InvalidSessionKeyException, RemoteException;

    /**
     * Write side of isIgnoreStatistics.
     */
    void setIgnoreStatistics(UserSessionKey sessionKey, boolean ignore)
            throws InvalidSessionKeyException, RemoteException;

    /**
     * Return a list of projects in which the a user has a certain operation
     * permission in.
     * @param sessionKey the session key
     * @param username the candidate userNme
     * @param operation the operation (i.e. Operation.ViewTracker)
     * @return a list of projects in which the user can perform the 
     * operation in.
     * @throws InvalidSessionKeyException
     * @throws RemoteException
     */
    ProjectList getProjectListForUser(UserSessionKey sessionKey, String username, String operation) 
        throws RBACPermissionDeniedException, InvalidUsernameException, InvalidSessionKeyException, RemoteException;

    /**
     * Adds activeOnly. operation is a String here, not an Operation.
     */
    ProjectList getProjectListForUser(UserSessionKey sessionKey, String username, String operation,
                                      boolean activeOnly)
        throws RBACPermissionDeniedException, InvalidUsernameException, InvalidSessionKeyException, RemoteException;
    
    /**
     * Adds a Filter, and with it SearchQuerySyntaxException.
     */
    ProjectList getProjectListForUser(UserSessionKey sessionKey, String username, String operation, 
                                      boolean activeOnly, Filter filterXml)
        throws RBACPermissionDeniedException, InvalidUsernameException, SearchQuerySyntaxException,
            InvalidSessionKeyException, RemoteException;

    /**
     * Adds excludeHidden after the filter.
     */
    ProjectList getProjectListForUser(UserSessionKey sessionKey, String username, String operation, 
                                      boolean activeOnly, Filter filterXml, boolean excludeHidden)
        throws RBACPermissionDeniedException, InvalidUsernameException, SearchQuerySyntaxException,
            InvalidSessionKeyException, RemoteException;
    
    /**
     * Takes a bundle name string.
     */
    void invalidateResourceBundleCache(UserSessionKey sessionKey, String bundleName)
        throws InvalidSessionKeyException, RemoteException;

    /**
     * Invalidate the message template for the given template name.
     *
     * @param sessionKey
     * @param templateName
     * @throws InvalidSessionKeyException
     * @throws RemoteException
     */
    void invalidateEmailTemplate(UserSessionKey sessionKey, String templateName)
        throws InvalidSessionKeyException, RemoteException;


    /**
     * Make all parentId fields point to a real ID (the sequence value)
     * in associated RDBMSObjectTable, if they do not aleady
     *
     * @param sessionKey
     * @throws InvalidSessionKeyException
     * @throws RemoteException
     */
    void migrateProjects(UserSessionKey sessionKey)
            throws InvalidSessionKeyException, RemoteException;

    /**
     * Given a project ID, return a String representing its hierarchy
     *
     * @param sessionKey
     * @param projectId
     * @return String representing the hierarchy path joined by "/"
     */
     String getProjectHierarchy(UserSessionKey sessionKey, String projectId)
            throws InvalidSessionKeyException, RemoteException;

    /**
     * Given project IDs, return a NamedValues object containing the project hierarchy including self
     * i.e. (objectId, parentId, title)
     *
     * @param sessionKey
     * @param projectIds
     * @return NamedValues containing the project hierarchy
     */
    NamedValues getProjectsHierarchy(UserSessionKey sessionKey, List projectIds)
            throws InvalidSessionKeyException, RemoteException;

    /**
     * Return the primary parent of a project
     * @throws InvalidSessionKeyException
     */
    String getPrimaryParent(UserSessionKey sessionKey, String projectId) 
            throws InvalidSessionKeyException, RemoteException;

    /**
     * getProjectHierarchyPathDataList returns a datalist representation of the project hierarchy from root to project
     * with associated display name and
     * @param sessionKey
     * @param projectId String representing a projectId
     * @return DataList ListOfValues (NamedValues, name=projectId title=path) for each project path from root to leaf with
     * associated display name
     * @throws InvalidSessionKeyException
     * @throws RemoteException
     */
    DataList getProjectHierarchyPathDataList(UserSessionKey sessionKey, String projectId)
            throws InvalidSessionKeyException, RemoteException;

    /**
     * get a List of project Ids for a given project.
     * @param sessionKey
     * @param projectId String representing a projectId
     * @return List of Strings, each String returned by the list is a primary parent projectId
     * @throws InvalidSessionKeyException
     * @throws RemoteException
     */
    List getPrimaryParents(UserSessionKey sessionKey, String projectId) 
            throws InvalidSessionKeyException, RemoteException;

    /**
     * Return a list of potential parent projects- projects that are not already
     * in a hierarchy with given projectKey and greater than max depth.
     */
    DetailedProjectList getPotentialParentProjects(UserSessionKey sessionKey, ProjectKey projectKey, Filter filterXml)
        throws SearchQuerySyntaxException, NoSuchObjectException, InvalidSessionKeyException, RemoteException;
    
    /**
     * Given a an id, this method will return a new id appended with an underscore and the next highest value
     */
    String findNewId(UserSessionKey sessionKey, String projectId, String baseId) 
            throws InvalidSessionKeyException, RemoteException;
    
    /**
     * Given a an id, this method will return a new id appended with an underscore and the next highest value
     */
    String findNewIdWithoutProject(UserSessionKey sessionKey, String baseId) 
            throws InvalidSessionKeyException, RemoteException;

    /**
     * Add a message to the broadcast table.  These are messages that get displayed to all user's when they access the UI.
     * 
     * The id and broadcastmessage are joined in a DO and persisted in the database.
     *
     * @param sessionKey
     * @param id - identifier, for this message
     * @param broadcastMessage - the message to display in the header
     * @throws InvalidSessionKeyException
     */
    void storeBroadcastMessage(UserSessionKey sessionKey, String id, String broadcastMessage) 
            throws InvalidSessionKeyException, RemoteException;

    /**
     * Remove a broadcast message
     * 
     * @param sessionKey
     * @param id - the message to remove from broadcastMessage table
     * @throws InvalidSessionKeyException
     */
    void removeBroadcastMessage(UserSessionKey sessionKey, String id) 
            throws InvalidSessionKeyException, RemoteException;    
    
    /**
     * Return the broadcast messages
     *
     * @param sessionKey
     * @param id - identifier of the message
     * @return String broadcastMessage
     * @throws InvalidSessionKeyException
     */
    String getBroadcastMessage(UserSessionKey sessionKey, String id) 
            throws InvalidSessionKeyException, RemoteException;
    
    /**
     * Migrate the Remote Publishing application data of the projects.
     * @param sessionKey
     * @throws InvalidSessionKeyException
     * @throws RemoteException
     */
    void migrateRemotePublishingData(UserSessionKey sessionKey)
        throws InvalidSessionKeyException, RemoteException;

    /**
     * includePrivate is the only flag.
     */
    List getAllParents(UserSessionKey sessionKey, String projectId, boolean includePrivate)
        throws InvalidSessionKeyException, RemoteException;

    /**
     * the method returns the comments of the specified object
     * @param sessionKey
     * @param objectKey
     * @return
     */
   CommentList listComments(UserSessionKey sessionKey, ObjectKey objectKey)
        throws InvalidSessionKeyException, RemoteException;

    /**
     * the method returns the comments value of comment with the specified
     * comment id
     * @param sessionKey - the session key of the caller
     * @param commentId - the id of the comment in question
     * @return the comment value (or null if it does not exist)
     */
    String getComment(UserSessionKey sessionKey, String commentId)
        throws InvalidSessionKeyException, RemoteException;
    
    // ------------------------------------------------------------------------
    // User management
    // ------------------------------------------------------------------------

    UserDO getCreatedByUserData(UserSessionKey sessionKey)
        throws InvalidSessionKeyException, RemoteException;
        
    /**
     * Takes no username; the user is bound to the session key.
     */
    UserDO getCurrentUserData(UserSessionKey sessionKey)
        throws InvalidSessionKeyException, RemoteException;
        
    /**
     * Takes a char[] rather than a String, so the caller can overwrite the array once the call
     * returns.
     */
    void setPassword(UserSessionKey sessionKey, String username, char[] password)
        throws InvalidUsernameException, InvalidPasswordException, InvalidSessionKeyException,
            RemoteException;

    /**
     * Same arguments as the two-argument setPassword.
     */
    boolean isValidHistoryPassword(UserSessionKey sessionKey, String username, char[] password)
        throws InvalidUsernameException, InvalidPasswordException, InvalidSessionKeyException,
            RemoteException;

    /**
     * Takes two char arrays. Both have the same type, so swapping them compiles.
     */
    boolean verifyUserPassword(UserSessionKey sessionKey, char[] previousPassword, char[] newPassword)
            throws InvalidSessionKeyException, RemoteException;

    /**
     * Takes the old and new passwords as char arrays, which are adjacent and swappable at compile
     * time.
     */
    void setPassword(UserSessionKey sessionKey, String username, char[] oldPassword, char[] newPassword)
            throws InvalidUsernameException, InvalidPasswordException, InvalidSessionKeyException,
            RemoteException;

    /**
     * Returns a token string.
     */
    String getOneTimeToken(UserSessionKey sessionKey)
        throws InvalidSessionKeyException, RemoteException;

    /**
     * Takes two UserSessionKey arguments, so argument order alone separates the caller's key from
     * the saved one.
     */
    void removeOneTimeToken(UserSessionKey sessionKey, String tokenId, UserSessionKey savedUserSessionKey)
        throws InvalidSessionKeyException, RemoteException;

    /**
     * Acts on one username.
     */
    void expirePassword(UserSessionKey sessionKey, String username)
        throws InvalidUsernameException, InvalidSessionKeyException, RemoteException;

    /**
     * Returns a UserSessionKey. InvalidTokenException is declared.
     */
    UserSessionKey getSessionByOneTimeToken(UserSessionKey sessionKey, String token)
            throws InvalidTokenException, InvalidSessionKeyException, RemoteException;
    
    /**
     * The ssoId is a plain string.
     */
    String getJSessionId(UserSessionKey sessionKey, String ssoId)
        throws InvalidSessionKeyException, RemoteException;

    /**
     * Takes only a session key.
     */
    void performDailyCheck(UserSessionKey sessionKey)
        throws InvalidSessionKeyException, RemoteException;

    /**
     * Checks to see if the current license has expired
     */
    boolean hasLicenseExpired(UserSessionKey sessionKey)
        throws InvalidSessionKeyException, RemoteException;

    /**
     * Checks to see if the current license is valid
     */
    boolean isLicenseValid(UserSessionKey sessionKey)
            throws InvalidSessionKeyException, RemoteException;

    /**
     * Gets the read/write status of the application
     */
    ReadWriteStatus getReadWriteStatus(UserSessionKey sessionKey)
        throws InvalidSessionKeyException, RemoteException;

    /**
     * Gets the number of day remaining
     */
    int getLicenseDaysRemaining(UserSessionKey sessionKey)
        throws InvalidSessionKeyException, RemoteException;

    /**
     * Forces a calculation on the number of days remaining
     */
    int getLicenseDaysRemaining(UserSessionKey sessionKey, boolean force)
            throws InvalidSessionKeyException, RemoteException;

    /**
     * Marks if the license has expired
     */
    void markLicenseExpired(UserSessionKey sessionKey, boolean expired)
            throws InvalidSessionKeyException, RemoteException;

    /**
     * Forces a recalculation of the license expiration 
     */
    void forceCalculateExpiration(UserSessionKey sessionKey)
            throws InvalidSessionKeyException, RemoteException;

    /**
     * Gets the expiration date of the license
     */
    Date getExpirationDate(UserSessionKey sessionKey)
            throws InvalidSessionKeyException, RemoteException;
    
    /**
     * getUserLimit
     * @param sessionKey
     * @return hashmap
     * <p/>
     * keys:
     * <p/>
     * ALMLimit
     * ScmLimit
     * <p/>
     * values:
     * <p/>
     * -1 or non-negative count of users
     */
    Map getUserLimit(UserSessionKey sessionKey)
            throws InvalidSessionKeyException, RemoteException;

    /**
     * getUserLimit
     *
     * @param sessionKey    session key of user
     * @param licenseType   type of license - SystemUser.ALM or SystemUser.SCM_ONLY
     * @return
     * @throws InvalidSessionKeyException
     * @throws RemoteException
     */
    int getUserLimit(UserSessionKey sessionKey, String licenseType)
            throws InvalidSessionKeyException, RemoteException;

    /**
     * Set the need to calculate user limit
     *
     * @param sessionKey
     * @throws InvalidSessionKeyException
     * @throws RemoteException
     */
    void markNeedToCalculateUserLimit(UserSessionKey sessionKey)
            throws InvalidSessionKeyException, RemoteException;


    /**
     * Set the ReachedUserLimitDebugMode for tests
     * <p/>
     * Activate this mode to make the logic think that the ALM limit has been reached
     *
     * @param sessionKey
     * @param toggle     - true to activate, false to de-activate
     * @throws InvalidSessionKeyException
     * @throws RemoteException
     */
    void setReachedUserLimitDebugMode(UserSessionKey sessionKey, boolean toggle)
            throws InvalidSessionKeyException, RemoteException;

    /**
     * determines if the site has entered license mode (versus
     * trial mode)
     *
     * @param sessionKey
     * @throws InvalidSessionKeyException
     * @throws RemoteException
     */
    boolean hasEnteredLicenseMode(UserSessionKey sessionKey)
            throws InvalidSessionKeyException, RemoteException;

    /**
     * determines if the user is currently installed in SCM mode only
     * @param sessionKey
     * @throws InvalidSessionKeyException
     * @throws RemoteException
     */
    boolean isUserInScmMode(UserSessionKey sessionKey)
            throws InvalidSessionKeyException, RemoteException;


    /**
     * return the sitemode, re: trial, trial expired, license, ScmOnly - basically what
     * is found in the FeaturesProperties file
     */
    String getSiteMode(UserSessionKey sessionKey)
        throws SiteModeUnsetException, InvalidSessionKeyException, RemoteException;

    /**
     * Set the site mode for testing.  To support progression to licensing
     * @param sessionKey
     * @param siteMode value from Features.properties file
     * @throws InvalidSessionKeyException
     * @throws RemoteException
     */
    void setSiteMode(UserSessionKey sessionKey, String siteMode)
            throws InvalidSiteModeException, RBACPermissionDeniedException, InvalidSessionKeyException,
                RemoteException;

    // check if specified user has permission for operation resource in resourceTree.
    void checkPermission(UserSessionKey sessionKey, String username, ProjectPath projectPath,
                         Operation operation, Path resource)
        throws RBACPermissionDeniedException, InvalidUsernameException, InvalidSessionKeyException,
            RemoteException;

    // check if specified user has permission for operation resource in resourceTree.
    void checkPermission(UserSessionKey sessionKey, String username, ProjectPath projectPath,
                         Operation operation, Path resource, boolean allowProjectLevelDefaultAccess)
        throws RBACPermissionDeniedException, InvalidUsernameException, InvalidSessionKeyException,
            RemoteException;

    /**
     * includeProjectLevel is the only flag.
     */
    void checkPermission(UserSessionKey sessionKey, String username, ProjectPath projectPath,
                         Operation operation, ObjectKey resourceKey, boolean includeProjectLevel)
        throws RBACPermissionDeniedException, InvalidUsernameException, InvalidSessionKeyException,
            RemoteException;

    /**
     * Returns a boolean, while the check methods throw RBACPermissionDeniedException.
     */
    boolean hasPermission(UserSessionKey sessionKey, ProjectPath projectPath, Operation operation,
            ObjectKey objectKey, boolean includeProject) throws InvalidSessionKeyException, RemoteException;
    
    /**
     * Takes no username.
     */
    void checkPermission(UserSessionKey sessionKey, ProjectPath projectPath, Operation operation,
            ObjectKey objectKey)
        throws RBACPermissionDeniedException, InvalidSessionKeyException, RemoteException;

    /**
     * The Path form takes no username.
     */
    void checkPermission(UserSessionKey sessionKey, ProjectPath projectPath,
                         Operation operation, Path resourceTree)
        throws RBACPermissionDeniedException, InvalidSessionKeyException, RemoteException;

    /**
     * Takes a username and an ObjectKey.
     */
    void checkPermission(UserSessionKey sessionKey, String username, ProjectPath projectPath, Operation operation,
                         ObjectKey resourceKey)
        throws RBACPermissionDeniedException, InvalidUsernameException, InvalidSessionKeyException,
            RemoteException;

    /**
     * Declares InvalidUsernameException even though it takes no username argument.
     */
    void checkGeneralPermission(UserSessionKey sessionKey, ProjectPath projectPath, Operation operation)
        throws RBACPermissionDeniedException, InvalidUsernameException, InvalidSessionKeyException,
            RemoteException;
    
    /**
     * Takes no ProjectPath.
     */
    boolean hasPermission(UserSessionKey sessionKey, String username, Operation operation,
                          ObjectKey resourceKey)
        throws InvalidUsernameException, InvalidSessionKeyException, RemoteException;

    /**
     * Adds a ProjectPath.
     */
    boolean hasPermission(UserSessionKey sessionKey, String username, ProjectPath projectPath,
                          Operation operation, ObjectKey resourceKey)
        throws InvalidUsernameException, InvalidSessionKeyException, RemoteException;

    /**
     * Path form with a username.
     */
    boolean hasPermission(UserSessionKey sessionKey, String username, ProjectPath projectPath,
                          Operation operation, Path resourceTree)
        throws InvalidUsernameException, InvalidSessionKeyException, RemoteException;

    /**
     * ObjectKey form without a username.
     */
    boolean hasPermission(UserSessionKey sessionKey, ProjectPath projectPath, Operation operation,
                          ObjectKey resourceKey)
        throws InvalidSessionKeyException, RemoteException;

    /**
     * Path form without a username.
     */
    boolean hasPermission(UserSessionKey sessionKey, ProjectPath projectPath, Operation operation,
                          Path resourceTree)
        throws InvalidSessionKeyException, RemoteException;

    /**
     * Adds excludeGreenCastle.
     */
    boolean hasPermission(UserSessionKey sessionKey, ProjectPath projectPath, Operation operation,
                          Path resourceTree, boolean excludeGreenCastle)
        throws InvalidSessionKeyException, RemoteException;

    /**
     * Adds allowGreenCastleDefault.
     */
    boolean hasViewPermission(UserSessionKey sessionKey, String username, ObjectKey wrapper,
                              boolean allowGreenCastleDefault)
        throws InvalidUsernameException, NoSuchObjectException, InvalidSessionKeyException,
            RemoteException;

    /**
     * Short form, without that flag.
     */
    boolean hasViewPermission(UserSessionKey sessionKey, String username, ObjectKey wrapper)
        throws InvalidUsernameException, NoSuchObjectException, InvalidSessionKeyException,
            RemoteException;
    
    /**
     * Takes a username.
     */
    boolean hasGeneralPermission(UserSessionKey sessionKey, String username, ProjectPath projectPath,
                                 Operation operation)
        throws InvalidUsernameException, InvalidSessionKeyException, RemoteException;

    /**
     * Takes no username.
     */
    boolean hasGeneralPermission(UserSessionKey sessionKey, ProjectPath projectPath, Operation operation)
        throws InvalidSessionKeyException, RemoteException;

    /**
     * Check if a user has general permission on a product, ignoring the lack of a valid license.
     * This method is necessary because settings tabs are sometimes displayed for users who
     * do not have a valid license.
     * @param sessionKey
     * @param projectPath
     * @param operation
     * @return
     * @throws InvalidSessionKeyException
     * @throws RemoteException
     */
    boolean hasGeneralPermissionIgnoringLicense(UserSessionKey sessionKey, ProjectPath projectPath, 
                                                Operation operation)
            throws InvalidSessionKeyException, RemoteException;

    /**
     * Adds a FolderPath to the username form.
     */
    boolean hasGeneralPermission(UserSessionKey sessionKey, String username, ProjectPath projectPath, Operation operation,
                                 FolderPath folderPath)
        throws InvalidUsernameException, InvalidSessionKeyException, RemoteException;

    /**
     * Adds a FolderPath to the no-username form.
     */
    boolean hasGeneralPermission(UserSessionKey sessionKey, ProjectPath projectPath, Operation operation,
                                 FolderPath folderPath)
        throws InvalidSessionKeyException, RemoteException;

    /**
     * Takes no path.
     */
    boolean hasPermissionInSiteWideCluster(UserSessionKey sessionKey, String username, Operation operation)
        throws InvalidUsernameException, InvalidSessionKeyException, RemoteException;

    /**
     * Takes an Operation array and returns a raw Set.
     */
    Set hasPermissionsInSiteWideClusterIgnoringLicense(UserSessionKey sessionKey, Operation[] operations)
            throws InvalidSessionKeyException, RemoteException;

    /**
     * Username form.
     */
    void checkPermissionOnPath(UserSessionKey sessionKey, String username, FolderPath folderPath, Operation operation)
        throws RBACPermissionDeniedException, InvalidUsernameException, InvalidSessionKeyException,
            RemoteException;

    /**
     * No-username form.
     */
    void checkPermissionOnPath(UserSessionKey sessionKey, FolderPath folderPath, Operation operation)
        throws RBACPermissionDeniedException, InvalidSessionKeyException, RemoteException;

    /**
     * ObjectAlreadyExistsException is declared here.
     */
    void makeProjectAdmin(UserSessionKey sessionKey, String username, ProjectPath projectPath)
            throws InvalidUsernameException, ObjectAlreadyExistsException, InvalidSessionKeyException, RemoteException;

    /**
     * Make a integrated application administrator.
     *
     * @param sessionKey
     * @param username         of the user that will become the admin
     * @param projectPath      of the root product of the application
     * @param applicationName  name of the application
     * @param applicationGroup name of the group to add as an admin
     * @throws InvalidUsernameException
     * @throws NoSuchObjectException
     * @throws ObjectAlreadyExistsException
     * @throws InvalidSessionKeyException
     * @throws RemoteException
     */
    void makeIntegratedAppAdmin(UserSessionKey sessionKey, String username, ProjectPath projectPath,
                                String applicationName, String applicationGroup)
        throws ObjectAlreadyExistsException, InvalidUsernameException, NoSuchObjectException,
            InvalidSessionKeyException, RemoteException;

    /**
     * Takes a group name. InvalidUsernameException is still declared.
     */
    void makeProjectGroupAdmin(UserSessionKey sessionKey, String groupName, ProjectPath projectPath)
            throws InvalidUsernameException, ObjectAlreadyExistsException,
                    NoSuchObjectException, InvalidSessionKeyException, RemoteException;

    /**
     * Declares no ObjectAlreadyExistsException.
     */
    void removeProjectGroupAdmin(UserSessionKey sessionKey, String groupName, ProjectPath projectPath)
            throws InvalidUsernameException, NoSuchObjectException, InvalidSessionKeyException, RemoteException;

    /**
     * Takes a ProjectDO.
     */
    RoleUserList getProjectGroupAdmins(UserSessionKey sessionKey, ProjectDO projectDO)
            throws InvalidSessionKeyException, RemoteException;

    /**
     * Takes a ProjectKey.
     */
    boolean isUserProjectGroupAdmin(UserSessionKey sessionKey, String username, ProjectKey key)
            throws InvalidSessionKeyException, RemoteException;

    /**
     * Takes no path.
     */
    UserList listUsersWithPermissionInSiteWideRole(UserSessionKey sessionKey, Operation operation)
        throws InvalidSessionKeyException, RemoteException;

    /**
     * Six booleans in a row, so any two can be swapped without a compile error.
     */
    UserList listUsersWithPermissionOnObject(UserSessionKey sessionKey, ObjectKey objectKey,
            Operation operation, boolean includeProject, boolean includeParentGroups,
            boolean includeSiteWide, boolean includeGroupRefs, boolean includeSystemAdmin, boolean includeRoleWithBroadening)
            throws NoSuchObjectException, InvalidSessionKeyException, RemoteException;

    /**
     * Adds a Filter before the six booleans.
     */
    UserList listUsersWithPermissionOnObject(UserSessionKey sessionKey, ObjectKey objectKey,
            Operation operation, Filter filterXml, boolean includeProject, boolean includeParentGroups,
            boolean includeSiteWide, boolean includeGroupRefs, boolean includeSystemAdmin, boolean includeRoleWithBroadening)
            throws NoSuchObjectException, SearchQuerySyntaxException, InvalidSessionKeyException, RemoteException;

    /**
     * Adds paging by offset and numberOfRecords after the booleans.
     */
    UserList listUsersWithPermissionOnObject(UserSessionKey sessionKey, ObjectKey objectKey,
            Operation operation, Filter filterXml, boolean includeProject, boolean includeParentGroups,
            boolean includeSiteWide, boolean includeGroupRefs, boolean includeSystemAdmin, boolean includeRoleWithBroadening,
            int offset, int numberOfRecords)
            throws NoSuchObjectException, SearchQuerySyntaxException, InvalidSessionKeyException, RemoteException;

    /**
     * Takes the Operation before the ProjectPath.
     */
    GroupList listGroupsWithGeneralPermission(UserSessionKey sessionKey, Operation operation,
            ProjectPath projectPath, boolean includeGroupRefs)
            throws InvalidSessionKeyException, RemoteException;

    /**
     * Takes no path.
     */
    GroupList listGroupsWithGeneralPermission(UserSessionKey sessionKey, Operation operation)
            throws InvalidSessionKeyException, RemoteException;

    /**
     * The two exclude flags are adjacent booleans, so swapping them compiles.
     */
    UserList listUsersWithGeneralPermissionNoDefaultAccess(UserSessionKey sessionKey, Operation operation,
            FolderPath folderPath, Filter filterXml, boolean excludeHiddenGroupRefs, boolean excludeHiddenRoles)
            throws SearchQuerySyntaxException, NoSuchObjectException, InvalidSessionKeyException, RemoteException;

    /**
     * Adds paging after the two flags.
     */
    UserList listUsersWithGeneralPermissionNoDefaultAccess(UserSessionKey sessionKey, Operation operation,
            FolderPath folderPath, Filter filterXml, boolean excludeHiddenGroupRefs, boolean excludeHiddenRoles,
            int offset, int numberOfRecords)
            throws SearchQuerySyntaxException, NoSuchObjectException, InvalidSessionKeyException, RemoteException;

    /**
     * Takes no path. SearchQuerySyntaxException is still declared.
     */
    UserList listUsersWithGeneralPermissionNoDefaultAccess(UserSessionKey sessionKey, Operation operation)
        throws SearchQuerySyntaxException, InvalidSessionKeyException, RemoteException;

    /**
     * Adds a FolderPath and declares only the session and remote exceptions.
     */
    UserList listUsersWithGeneralPermissionNoDefaultAccess(UserSessionKey sessionKey, Operation operation, FolderPath folderPath)
        throws InvalidSessionKeyException, RemoteException;

    /**
     * The Filter form with includeGroupRefs.
     */
    GroupList listGroupsWithGeneralPermission(UserSessionKey sessionKey, Operation operation,
            FolderPath folderPath, Filter filterXml, boolean includeGroupRefs)
            throws SearchQuerySyntaxException, InvalidSessionKeyException, RemoteException;

    /**
     * Takes no Filter.
     */
    GroupList listGroupsWithGeneralPermission(UserSessionKey sessionKey, Operation operation,
            FolderPath folderPath, boolean includeGroupRefs)
            throws InvalidSessionKeyException, RemoteException;

    /**
     * fieldName and fieldValue are adjacent Strings, so swapping them compiles.
     */
    UserList listUsersWithGeneralPermissionNoDefaultAccess(UserSessionKey sessionKey, Operation operation,
            FolderPath folderPath, String fieldName, String fieldValue)
            throws InvalidSessionKeyException, RemoteException;

    /**
     * Get a list of plugins which have permision on the current project.
     * the elements of the string array are the IDs of the plugins.
     * @param sessionKey
     * @param folderPath
     * @return String array of plugin ID's, one per plugin.
     * @throws InvalidSessionKeyException
     * @throws RemoteException
     */
    String[] getPluggablePermissionsForProject(UserSessionKey sessionKey, FolderPath folderPath)
        throws InvalidSessionKeyException, RemoteException;

    /**
     * Sets the project access level to private. This is the default access level. No changes are
     * made if the the project access level is already private.
     * @param sessionKey
     * @param projectKey
     * @throws NoSuchObjectException
     * @throws CannotEditProjectAccessException if the user has opted out of project level access
     * @throws InvalidSessionKeyException
     * @throws RemoteException
     */
    void makeProjectPrivate(UserSessionKey sessionKey, ProjectKey projectKey)
            throws NoSuchObjectException, CannotEditProjectAccessException, InvalidSessionKeyException, RemoteException;

    /**
     * Make a project public. No changes are made if the the project access level is already public.
     * @param sessionKey
     * @param projectKey
     * @throws NoSuchObjectException
     * @throws CannotEditProjectAccessException if the user has opted out of project level access
     * @throws InvalidSessionKeyException
     * @throws RemoteException
     */
    void makeProjectPublic(UserSessionKey sessionKey, ProjectKey projectKey)
        throws NoSuchObjectException, CannotEditProjectAccessException, InvalidSessionKeyException, RemoteException;

    /**
     * Make a project gated community. No changes are made if the the project access level is already
     * gated community. 
     * @param sessionKey
     * @param projectKey
     * @throws NoSuchObjectException
     * @throws CannotEditProjectAccessException if the user has opted out of project level access
     * @throws InvalidSessionKeyException
     * @throws RemoteException
     */
    void makeProjectGatedCommunity(UserSessionKey sessionKey, ProjectKey projectKey)
            throws NoSuchObjectException, CannotEditProjectAccessException, InvalidSessionKeyException, RemoteException;

    /**
     * Inform main that the just enabled project-level access and have no value for the
     * access level. Will initialize the access level to the default and will "cache"
     * the previous "public" values for future use.
     * @param sessionKey
     * @param projectKey
     * @throws NoSuchObjectException
     * @throws InvalidSessionKeyException
     * @throws RemoteException
     */
    void initializeProjectAccessLevel(UserSessionKey sessionKey, ProjectKey projectKey)
            throws NoSuchObjectException, InvalidSessionKeyException, RemoteException;

    /**
     * Return the access level for a project
     * @param sessionKey
     * @param projectKey
     * @return Integer with the access level and null if the project-level access has not been enabled
     * @throws InvalidSessionKeyException
     * @throws RemoteException
     */
    Integer getProjectAccessLevel(UserSessionKey sessionKey, ProjectKey projectKey)
            throws InvalidSessionKeyException, RemoteException;

    /**
     * Short form, without silent or a filter.
     */
    UserList listUsersWithAccess(UserSessionKey sessionKey, ProjectKey projectKey, 
                                 ObjectKey objectKey, FolderPath folderPath, Operation operation)
        throws NoSuchObjectException, InvalidSessionKeyException, RemoteException;

    /**
     * silent is a plain int.
     */
    UserList listUsersWithAccess(UserSessionKey sessionKey, ProjectKey projectKey, 
                                 ObjectKey objectKey, FolderPath folderPath, Operation operation,
                                 int silent, Filter filterXml)
        throws NoSuchObjectException, InvalidSessionKeyException, RemoteException;

    /**
     * Adds includeInactive.
     */
    UserList listUsersWithAccess(UserSessionKey sessionKey, ProjectKey projectKey,
                                 ObjectKey objectKey, FolderPath folderPath, Operation operation,
                                 int silent, Filter filterXml, boolean includeInactive)
        throws NoSuchObjectException, InvalidSessionKeyException, RemoteException;

    /**
     * Adds startIndex and count, which are adjacent ints and swappable at compile time.
     */
    UserList listUsersWithAccess(UserSessionKey sessionKey, ProjectKey projectKey,
                                 ObjectKey objectKey, FolderPath folderPath, Operation operation,
                                 int silent, Filter filterXml, boolean includeInactive, int startIndex, int count)
        throws NoSuchObjectException, InvalidSessionKeyException, RemoteException;

    /**
     * A relative indication of object visibility, given project access level & object permission group.
     */
    Integer getObjectVisibility(UserSessionKey sessionKey, ProjectKey projectKey,
                                FolderPath folderPath, Operation operation)
        throws InvalidSessionKeyException, RemoteException;

    // User resource cache management
    void enableUserResourceCache(UserSessionKey sessionKey)
            throws InvalidSessionKeyException, RemoteException;
    /**
     * Counterpart of enableUserResourceCache.
     */
    void disableUserResourceCache(UserSessionKey sessionKey)
            throws InvalidSessionKeyException, RemoteException;
    /**
     * Current size, as an int.
     */
    int getUserResourceCacheSize(UserSessionKey sessionKey)
            throws InvalidSessionKeyException, RemoteException;
    /**
     * Read side of setUserResourceCacheMaximumSize.
     */
    int getUserResourceCacheMaxSize(UserSessionKey sessionKey)
            throws InvalidSessionKeyException, RemoteException;
    /**
     * Read side of enable and disable.
     */
    boolean isUserResourceCachingEnabled(UserSessionKey sessionKey)
            throws InvalidSessionKeyException, RemoteException;
    /**
     * Takes only a session key.
     */
    void clearUserResourceCache(UserSessionKey sessionKey)
            throws InvalidSessionKeyException, RemoteException;
    /**
     * max is a plain int.
     */
    void setUserResourceCacheMaximumSize(UserSessionKey sessionKey, int max)
            throws InvalidSessionKeyException, RemoteException;
    /**
     * Returns a raw Map.
     */
    Map getUserResourceCacheStatistics(UserSessionKey sessionKey)
            throws InvalidSessionKeyException, RemoteException;

    /**
     * daysRemaining is a plain int.
     */
    void sendExpirationNotificationEmail(UserSessionKey sessionKey, int daysRemaining)
            throws InvalidSessionKeyException, RemoteException;
    
    /*
         * @param sessionKey
         * @param projectKey
         * @return the set of toolbar buttons that the user can view.
         * @throws InvalidSessionKeyException
         * @throws RemoteException
         */ 
    Set getVisibleProjectButtonSet(UserSessionKey sessionKey, ProjectKey projectKey,
                                   ProjectToolbarPreference projectToolbarButtons)
        throws NoSuchObjectException, InvalidSessionKeyException, RemoteException;
    
    /**
     * Takes a UserKey.
     */
    Set getViewPermForAllSiteAdministrationTools(UserSessionKey sessionKey, UserKey userKey)
        throws NoSuchObjectException, InvalidSessionKeyException, RemoteException;
 
    /**
     * Acts on one project key.
     */
    void flushVisibleProjectButtonsCache(UserSessionKey sessionKey, ProjectKey projectKey)
        throws InvalidSessionKeyException, RemoteException;
   
    /**
     * Takes the jar as an InputStream. InvalidEventJarException is declared.
     */
    void addCustomEventHandler(UserSessionKey sessionKey, String jarFileName,InputStream jarInputStream)
            throws InvalidNameException, InvalidEventJarException, RBACPermissionDeniedException, InvalidSessionKeyException, RemoteException;
    
    /**
     * Takes only a session key.
     */
    CustomEventHandlerList listEventHandlers(UserSessionKey sessionKey)
           throws InvalidSessionKeyException, RemoteException;
    
    /**
     * Removed by jar file name.
     */
    void deleteCustomEventHandler(UserSessionKey sessionKey, String jarFileName)
           throws NoSuchObjectException, InvalidSessionKeyException, RemoteException;
    // ------------------------------------------------------------------------
    // User management
    // ------------------------------------------------------------------------

    UserKey getUserKey(UserSessionKey sessionKey, String username)
        throws InvalidUsernameException, InvalidSessionKeyException, RemoteException;

    /**
     * Username form. A bare null second argument also matches the UserKey overload and does not
     * compile.
     */
    UserDO getUserData(UserSessionKey sessionKey, String username)
        throws InvalidUsernameException, InvalidSessionKeyException, RemoteException;

    /**
     * Looks up a user by email. InvalidUserEmailException is declared.
     */
    UserDO getUserDataForEmail(UserSessionKey sessionKey, String email)
            throws InvalidUserEmailException, InvalidSessionKeyException, RemoteException;

    /**
     * Active-user form of the email lookup.
     */
    UserDO getActiveUserDataForEmail(UserSessionKey sessionKey, String email)
            throws InvalidUserEmailException, InvalidSessionKeyException, RemoteException;

    /**
     * fullname and email are adjacent Strings, so swapping them compiles.
     */
    UserDO getUserDataForFullnameAndEmail(UserSessionKey sessionKey,
                                          String fullname, String email)
            throws InvalidUserEmailException, InvalidSessionKeyException, RemoteException;

    /**
     * Declares InvalidUsernameException rather than InvalidUserEmailException.
     */
    UserDO getUserDataForFullname(UserSessionKey sessionKey, String fullname)
            throws InvalidUsernameException, InvalidSessionKeyException, RemoteException;
    
    /**
     * @param sessionKey
     * @param userId
     * @throws NoSuchObjectException
     * @throws InvalidSessionKeyException
     * @throws RemoteException
     */
    String getUsername(UserSessionKey sessionKey, String userId)
        throws NoSuchObjectException, InvalidSessionKeyException, RemoteException;
    
    /**
     * @param sessionKey
     * @param userIds
     * @return
     * @throws InvalidSessionKeyException
     * @throws RemoteException
     */   
    String[] getUsernames(UserSessionKey sessionKey, String[] userIds)       
        throws InvalidSessionKeyException, RemoteException;


    /**
     * UserKey form. It declares NoSuchObjectException rather than InvalidUsernameException.
     */
    UserDO getUserData(UserSessionKey sessionKey, UserKey keyUser)
        throws NoSuchObjectException, InvalidSessionKeyException, RemoteException;

    /**
     * Declares LastSuperUserException and UserLimitExceededException along with the version check.
     */
    void setUserData(UserSessionKey sessionKey, UserDO dataUser)
        throws VersionMismatchException, NoSuchObjectException, LastSuperUserException,
            IllegalUserModificationException, UserLimitExceededException, InvalidSessionKeyException, RemoteException;
    
    /**
     * Declares only the version, object and session exceptions.
     */
    void changeUsernameForTestUserOnly(UserSessionKey sessionKey, UserDO dataUser)
        throws VersionMismatchException, NoSuchObjectException, InvalidSessionKeyException,
            RemoteException;

    /**
     * userId is a plain string.
     */
    void updateLoginTime(UserSessionKey sessionKey, String userId)
            throws InvalidSessionKeyException, RemoteException;

    /**
     * Takes and returns raw Lists.
     */
    List createUsers(UserSessionKey sessionKey, List users)
            throws InvalidSessionKeyException, RemoteException;

    /**
     * The password is a String while initialPassword is a char[]. username, password, email and
     * fullname are adjacent Strings, so their order is not checked by the compiler.
     */
    UserAccountRequestInfo createUser(UserSessionKey sessionKey, String username, String password,
            String email, String fullname,
            Locale locale, TimeZone timezone, UserStatus status, LicenseType licenseType, 
            boolean isSuperUser, boolean checkLicenseLimit, char[] initialPassword, boolean isSetInitialPwd)
            throws InvalidUsernameException, NameAlreadyExistsException,
                MessagingException, InvalidPasswordException, UserLimitExceededException,
                InvalidSessionKeyException, RemoteException;

    /**
     * Omits fullname and isSetInitialPwd.
     */
    UserAccountRequestInfo createUser(UserSessionKey sessionKey, String username, String password,
            String email, Locale locale, TimeZone timezone, UserStatus status,
            LicenseType licenseType, boolean isSuperUser, 
            boolean checkLicenseLimit, char[] initialPassword)
            throws InvalidUsernameException, NameAlreadyExistsException,
                MessagingException, InvalidPasswordException, UserLimitExceededException,
                InvalidSessionKeyException, RemoteException;

    /**
     * Includes fullname but omits isSetInitialPwd.
     */
    UserAccountRequestInfo createUser(UserSessionKey sessionKey, String username, String password,
            String email, String fullname,
            Locale locale, TimeZone timezone, UserStatus status, LicenseType licenseType, 
            boolean isSuperUser, boolean checkLicenseLimit, char[] initialPassword)
            throws InvalidUsernameException, NameAlreadyExistsException,
                MessagingException, InvalidPasswordException, UserLimitExceededException,
                InvalidSessionKeyException, RemoteException;

    /**
     * Declares UserLimitExceededException and InvalidRequestStateException.
     */
    UserDO approveUserRequest(UserSessionKey sessionKey, RequestKey keyRequest,
            String comment, LicenseType licenseType)
            throws NoSuchObjectException, NameAlreadyExistsException, InvalidRequestStateException, 
                UserLimitExceededException, InvalidSessionKeyException, RemoteException;

    /**
     * Declares InvalidRequestStateException.
     */
    void rejectUserRequest(UserSessionKey sessionKey, RequestKey keyRequest, String comment)
            throws NoSuchObjectException, InvalidRequestStateException, InvalidSessionKeyException, RemoteException;

    /**
     * Keyed by RequestKey.
     */
    UserRequestDO getUserRequestData(UserSessionKey sessionKey, RequestKey keyRequest)
            throws NoSuchObjectException, InvalidSessionKeyException, RemoteException;

    /**
     * Declares MessagingException.
     */
    void sendWelcomeEmail(UserSessionKey sessionKey, String username)
            throws InvalidUsernameException, MessagingException, InvalidSessionKeyException, RemoteException;
    
    /**
     * emailSubject and emailBody are adjacent Strings, so swapping them compiles.
     */
    void sendEmailToUsers(UserSessionKey sessionKey, String emailSubject, String emailBody,
                          UserList usersToReceiveEmail)
            throws InvalidSessionKeyException, RemoteException;
     
    /**
     * Username form. A bare null second argument also matches the UserKey overload and does not
     * compile.
     */
    void forgotPassword(UserSessionKey sessionKey, String username)
        throws InvalidUsernameException, InvalidSessionKeyException, RemoteException;
    
    /**
     * UserKey form, which declares NoSuchObjectException.
     */
    void forgotPassword(UserSessionKey sessionKey, UserKey userKey)
        throws NoSuchObjectException, InvalidSessionKeyException, RemoteException;

    /**
     * Returns the code as a string.
     */
    String getActivationCode(UserSessionKey sessionKey, String username)
            throws InvalidUsernameException, InvalidSessionKeyException, RemoteException;

    /**
     * Clears the code from getActivationCode.
     */
    void clearActivationCode(UserSessionKey sessionKey, String username)
            throws InvalidUsernameException, InvalidSessionKeyException, RemoteException;

    /**
     * Returns the code as a string.
     */
    String getEmailVerificationCode(UserSessionKey sessionKey, String username)
            throws InvalidUsernameException, InvalidSessionKeyException, RemoteException;

    /**
     * Clears the code from getEmailVerificationCode.
     */
    void clearEmailVerificationCode(UserSessionKey sessionKey, String username)
            throws InvalidUsernameException, InvalidSessionKeyException, RemoteException;

    /**
     * Declares NoPendingChangesException.
     */
    void setPendingEmail(UserSessionKey sessionKey, String username)
        throws InvalidUsernameException, NoPendingChangesException, InvalidSessionKeyException, RemoteException;

    /**
     * Declares MessagingException.
     */
    void sendActivationCodeEmail(UserSessionKey sessionKey, String username)
            throws InvalidUsernameException, MessagingException, InvalidSessionKeyException, RemoteException;

    /**
     * Takes a boolean flag for one user.
     */
    void setIsEulaAccepted(UserSessionKey sessionKey, String username, boolean isEulaAccepted)
        throws InvalidUsernameException, InvalidSessionKeyException, RemoteException;

    /**
     * username and fullname are adjacent Strings, so swapping them compiles.
     */
    UserList findUsers(UserSessionKey sessionKey, String username, String fullname, ProjectPath projectPath)
        throws InvalidSessionKeyException, RemoteException;
    
    /**
     * Filter form, without a sizeLimit.
     */
    UserList listUsers(UserSessionKey sessionKey, Filter filterXml)
            throws SearchQuerySyntaxException, InvalidSessionKeyException, RemoteException;
    
    /**
     * Same arguments as the two-argument listUsers.
     */
    UserList listNonSuperUsers(UserSessionKey sessionKey, Filter filterXml)
            throws SearchQuerySyntaxException, InvalidSessionKeyException, RemoteException;

    /**
     * Adds sizeLimit.
     */
    UserList listUsers(UserSessionKey sessionKey, Filter filterXml, int sizeLimit)
            throws SearchQuerySyntaxException, InvalidSessionKeyException, RemoteException;

    /**
     * targetProjectKey comes after sizeLimit.
     */
    UserList listNonProjectMembers(UserSessionKey sessionKey, Filter filterXml,
            int sizeLimit, ProjectKey targetProjectKey)
        throws SearchQuerySyntaxException, InvalidSessionKeyException, RemoteException;
    
    /**
     * List Users by collection of keys specified
     * 
     * @param sessionKey - valid user session
     * @param key - user keys
     * @return UserList UserDO's that match list of keys
     * @throws InvalidSessionKeyException - bad or expired usey session
     * @throws RemoteException - unexpected failure of some sort
     */
    UserList listUsersByIds(UserSessionKey sessionKey, String[] key)           
            throws InvalidSessionKeyException, RemoteException;

    /**
     * @param sessionKey
     * @param key
     * @return a hashmap of userid --> fullname
     * @throws InvalidSessionKeyException
     * @throws RemoteException
     */ 
    Map getUserIdToFullnameMap(UserSessionKey sessionKey, String[] key)              
        throws InvalidSessionKeyException, RemoteException;

    /**
     * @param sessionKey
     * @param key
     * @return
     * @throws InvalidSessionKeyException
     * @throws RemoteException
     */
    Map getUserIdToUsernameMap(UserSessionKey sessionKey, String[] key)
        throws InvalidSessionKeyException, RemoteException;
    
    /**
     * Converts an array of usernames to an array of UserKeys.
     * @param sessionKey
     * @param usernames
     * @return
     * @throws InvalidSessionKeyException
     * @throws RemoteException
     */

    UserKey[] assertAndConvertToUserKey(UserSessionKey sessionKey, String[] usernames)
        throws NoSuchObjectException, InvalidSessionKeyException, RemoteException;

    /**
     * Lists Users for the usernames passed, where the heuristic used for bulk extraction is less than
     * listing a range of users and then filtering based upon the username
     * @param sessionKey
     * @param usernames of the users to lookup in the system
     * @param activeOnly flag to indicate if should exclude inactive users
     * @return a UserList for the provided usernames
     * @throws InvalidSessionKeyException
     * @throws RemoteException
     */
    UserList listUsersByUsernames(UserSessionKey sessionKey, String[] usernames, boolean activeOnly)
            throws InvalidSessionKeyException, RemoteException;

    /**
     * Returns a primitive int.
     */
    int getUserCount(UserSessionKey sessionKey)
        throws InvalidSessionKeyException, RemoteException;

    /**
     * Returns a primitive int.
     */
    int getAlmUserCount(UserSessionKey sessionKey)
        throws InvalidSessionKeyException, RemoteException;

    /**
     * Returns a primitive int.
     */
    int getScmUserCount(UserSessionKey sessionKey)
        throws InvalidSessionKeyException, RemoteException;


    /**
     * @param sessionKey
     * @param filterXml
     * @return
     * @throws SearchQuerySyntaxException
     * @throws InvalidSessionKeyException
     * @throws RemoteException
     */
    UserList listNonRemovedUsers(UserSessionKey sessionKey, Filter filterXml)
        throws SearchQuerySyntaxException, InvalidSessionKeyException, RemoteException;

    /**
     * @param sessionKey
     * @param filterXml
     * @param start
     * @param count
     * @return
     * @throws SearchQuerySyntaxException
     * @throws InvalidSessionKeyException
     * @throws RemoteException
     */    
    UserList listNonRemovedUsers(UserSessionKey sessionKey, Filter filterXml, int start, int count)
        throws SearchQuerySyntaxException, InvalidSessionKeyException, RemoteException;
     
    /**
     * Returns the counter as an int.
     */
    int incrementLoginCounter(UserSessionKey sessionKey, String username)
        throws InvalidSessionKeyException, RemoteException;

    /**
     * Counterpart of incrementLoginCounter.
     */
    void resetLoginCounter(UserSessionKey sessionKey, String username)
        throws InvalidSessionKeyException, RemoteException;

    /**
     * Queried per username.
     */
    boolean isUserLocked(UserSessionKey sessionKey, String username)
        throws InvalidSessionKeyException, RemoteException;
    
    /**
     * Queried per username.
     */
    boolean isUserInternal(UserSessionKey sessionKey, String username)
            throws InvalidSessionKeyException, RemoteException;

    /**
     * @param sessionKey
     * @param filterXml
     * @return
     * @throws SearchQuerySyntaxException
     * @throws InvalidSessionKeyException
     * @throws RemoteException
     */
    UserList listActiveUsers(UserSessionKey sessionKey, Filter filterXml)
            throws SearchQuerySyntaxException, InvalidSessionKeyException, RemoteException;
    
    /**
     * @param sessionKey
     * @param filterXml
     * @param start
     * @param count
     * @return
     * @throws SearchQuerySyntaxException
     * @throws InvalidSessionKeyException
     * @throws RemoteException
     */    
    UserList listActiveUsers(UserSessionKey sessionKey, Filter filterXml, int start, int count)
        throws SearchQuerySyntaxException, InvalidSessionKeyException, RemoteException;

    // ------------------------------------------------------------------------
    // Remote user management
    // ------------------------------------------------------------------------

    /**
     * Count the users matching the filter
     * @param sessionKey
     * @param filterXml
     * @return long
     * @throws SearchQuerySyntaxException
     * @throws InvalidSessionKeyException
     * @throws RemoteException
     */
    long countUsers(UserSessionKey sessionKey, Filter filterXml)
        throws SearchQuerySyntaxException, InvalidSessionKeyException, RemoteException;

    /**
     * Returns a long, the same as countUsers.
     */
    long countNonProjectMembers(UserSessionKey sessionKey, Filter filterXml, ProjectKey targetProjectKey)
        throws SearchQuerySyntaxException, InvalidSessionKeyException, RemoteException;

    /**
     * Returns a DetailedUserList.
     */
    DetailedUserList listViewableUsers(UserSessionKey sessionKey, Filter filterXml)
        throws SearchQuerySyntaxException, InvalidSessionKeyException, RemoteException;

    /**
     * Username form. A bare null second argument also matches the UserKey overload and does not
     * compile.
     */
    UserDO getViewableUserData(UserSessionKey sessionKey, String username)
        throws InvalidUsernameException, InvalidSessionKeyException, RemoteException;

    /**
     * UserKey form, which declares NoSuchObjectException.
     */
    UserDO getViewableUserData(UserSessionKey sessionKey, UserKey userKey)
        throws NoSuchObjectException, InvalidSessionKeyException, RemoteException;

    /**
     * Takes a UserPickerFilter and a Filter, which are of different types.
     */
    UserList getUserPickerList(UserSessionKey sessionKey, UserPickerFilter ignoreFilterXml, Filter filterXml)
        throws SearchQuerySyntaxException, InvalidSessionKeyException, RemoteException;

    /**
     * Takes no filter.
     */
    UserRequestList listUserRequests(UserSessionKey sessionKey)
            throws InvalidSessionKeyException, RemoteException;

    /**
     * Returns a primitive count.
     */
    int getPendingUserRequestsCount(UserSessionKey sessionKey)
            throws InvalidSessionKeyException, RemoteException;

    /**
     * Takes only a session key.
     */
    UserDO getNobodyUserData(UserSessionKey sessionKey) throws InvalidSessionKeyException, RemoteException;
    
    /**
     * Takes only a session key.
     */
    boolean isExternalUserCreationRequired(UserSessionKey sessionKey)
        throws InvalidSessionKeyException, RemoteException;

    /**
     * allowCreateException is the only flag.
     */
    void verifyUserLimit(UserSessionKey sessionKey, boolean allowCreateException)
            throws UserLimitExceededException, InvalidSessionKeyException, RemoteException;

    /**
     * Adds numberOfAdditionalUsers.
     */
    void verifyUserLimit(UserSessionKey sessionKey, boolean allowCreateException, int numberOfAdditionalUsers)
            throws UserLimitExceededException, InvalidSessionKeyException, RemoteException;

    /**
     * Takes only a session key.
     */
    void clearUserCache(UserSessionKey sessionKey)
            throws InvalidSessionKeyException, RemoteException;

    /**
     * Takes a UserDO and a daysRemaining int.
     */
    void sendWarningMessage(UserSessionKey sessionKey, UserDO dataUser, int daysRemaining)
            throws InvalidUsernameException, MessagingException, InvalidSessionKeyException, RemoteException;
    
    /**
     * Takes a UserDO.
     */
    void sendExpiryMessage(UserSessionKey sessionKey, UserDO user)
            throws InvalidUsernameException, MessagingException, InvalidSessionKeyException, RemoteException;

    /**
     * Given a set of users and a new license type, this method identifies which of these users
     * will remain active under the new license type. The rest will be converted
     * to EXPIRED.
     *
     * @param sessionKey
     * @param activeUsers list of DO's for active users
     * @param newValidType is a valid SystemUser.LICENSE_TYPE_* value like "SystemUser.LICENSE_TYPE_ALM"
     * @return Map mapping user to their new license type
     * @throws InvalidUsernameException
     * @throws InvalidSessionKeyException
     * @throws RemoteException
     */
    Map getLicenseStatusAfterLicenseChange(UserSessionKey sessionKey,
                                           List activeUsers,
                                           LicenseType newValidType)
        throws InvalidUsernameException, InvalidSessionKeyException, RemoteException;

    /**
     * Return a Set of valid user types.
     * @param sessionKey a valid sessionKey
     * @param level specifies if the types should be for ALM or SCM
     * @return Set of String objects representing the valid types.
     * @throws InvalidSessionKeyException
     * @throws RemoteException
     */
    Set getValidUserLicenseTypes(UserSessionKey sessionKey, LicenseType level)
            throws InvalidSessionKeyException, RemoteException;

    /**
     * Returns whether another user of the specified major level can be created.
     * @param level SystemUser.ALM or SystemUser.SCM_ONLY
     * @throws InvalidSessionKeyException
     * @throws RemoteException
     */
    boolean canCreateUser(UserSessionKey sessionKey, LicenseType level)
            throws InvalidSessionKeyException, RemoteException;

    /**
     * Single-user form of verifyCreateMultipleUser.
     */
    void verifyCreateUser(UserSessionKey sessionKey, LicenseType level)
            throws UserLimitExceededException, InvalidSessionKeyException, RemoteException;

    /**
     * Fail if attempting to add more users than the specified major level allows.
     *
     * @param level SystemUser.ALM or SystemUser.SCM_ONLY
     * @param count the number of users added
     * @throws UserLimitExceededException
     * @throws InvalidSessionKeyException
     * @throws RemoteException
     */
    void verifyCreateMultipleUser(UserSessionKey sessionKey, LicenseType level, int count)
            throws UserLimitExceededException, InvalidSessionKeyException, RemoteException;

    /**
     * User count cached flag
     *
     * @param sessionKey
     * @throws InvalidSessionKeyException
     * @throws RemoteException
     */
    void userCountNeedsRefresh(UserSessionKey sessionKey)
            throws InvalidSessionKeyException, RemoteException;

    /**
     * Returns a raw List.
     */
    List retrieveSuccessMessages(UserSessionKey sessionKey)
            throws InvalidSessionKeyException, RemoteException;

    /**
     * Returns a raw List.
     */
    List retrieveErrorMessages(UserSessionKey sessionKey)
            throws InvalidSessionKeyException, RemoteException;

    /**
     * test method, can't currently be used in production
     *
     * @param sessionKey
     * @return
     * @throws InvalidSessionKeyException
     * @throws RemoteException
     */
    boolean waitForEmptyEventQueue(UserSessionKey sessionKey)
            throws InvalidSessionKeyException, RemoteException;

    /**
     * test method, can't currently be used in production
     *
     * @param sessionKey
     * @return
     * @throws InvalidSessionKeyException
     * @throws RemoteException
     */
    boolean waitForAllEmptyEventQueues(UserSessionKey sessionKey)
            throws InvalidSessionKeyException, RemoteException;

    /**
     * test method, can't currently be used in production
     *
     * @param sessionKey
     * @param queueName
     * @return
     * @throws InvalidSessionKeyException
     * @throws RemoteException
     */
    boolean waitForEmptyEventQueue(UserSessionKey sessionKey, String queueName)
            throws InvalidSessionKeyException, RemoteException;

    // ------------------------------------------------------------------------
    // Project group management
    // ------------------------------------------------------------------------
    ProjectDO createProjectGroup(UserSessionKey sessionKey, String name, String description)
            throws RBACPermissionDeniedException, ObjectAlreadyExistsException, BadParameterException, InvalidNameException, InvalidSessionKeyException, RemoteException;

    /**
     * Returns a DetailedProjectList.
     */
    DetailedProjectList listProjectGroups(UserSessionKey sessionKey, Filter filterXml)
            throws SearchQuerySyntaxException, InvalidSessionKeyException, RemoteException;

    /**
     * Declares InvalidProjectIdException.
     */
    ProjectList getPotentialProjectsForProjectGroup(UserSessionKey sessionKey, ProjectKey key, Filter filterXml) throws SearchQuerySyntaxException, InvalidProjectIdException, InvalidSessionKeyException, RemoteException;

    /**
     * projectIds is an array. The group id is a string.
     */
    void addProjectToProjectGroup(UserSessionKey sessionKey, String[] projectIds, String projectGroupId)
            throws InvalidProjectIdException, InvalidProjectGroupMemberException, InvalidSessionKeyException, RemoteException;

    /**
     * Returns a raw List.
     */
    List getProjectItemsByProjectGroup(UserSessionKey sessionKey, ProjectKey key) throws InvalidSessionKeyException, RemoteException;

    /**
     * Filtered listing, and with it SearchQuerySyntaxException.
     */
    ProjectList getMemberProjectsForProjectGroup(UserSessionKey sessionKey, ProjectKey key, Filter filterXml)
            throws SearchQuerySyntaxException,
            InvalidProjectIdException, InvalidSessionKeyException, RemoteException;

    /**
     * Same arguments as addProjectToProjectGroup.
     */
    void removeProjectsFromProjectGroup(UserSessionKey sessionKey, String[] projectIds, String projectGroupId)
            throws InvalidProjectIdException, InvalidSessionKeyException, RemoteException;

    /**
     * Takes a string project id.
     */
    DetailedProjectList getProjectGroupsForProject(UserSessionKey sessionKey, String projectId)
            throws InvalidProjectIdException, InvalidSessionKeyException, RemoteException;

    /**
     * Returns a list of project groups in which a user has permission on a project in the project group.
     *
     * @param sessionKey
     * @param username
     * @return
     * @throws InvalidUsernameException
     * @throws InvalidSessionKeyException
     * @throws RemoteException
     */
    ProjectList getUserProjectGroups(UserSessionKey sessionKey, String username)
        throws InvalidUsernameException, InvalidSessionKeyException, RemoteException;

    /**
     * Get the project group list for a user.
     *
     * List project groups where the user has permission on prjects in the project group.
     *
     * @param sessionKey
     * @param username
     * @param operation
     * @param activeOnly
     * @param filterXml
     * @param excludeHidden
     * @return
     * @throws RBACPermissionDeniedException
     * @throws InvalidUsernameException
     * @throws SearchQuerySyntaxException
     * @throws InvalidSessionKeyException
     * @throws RemoteException
     */
    ProjectList getProjectGroupsListForUser(UserSessionKey sessionKey, String username, String operation,
                                            boolean activeOnly, Filter filterXml, boolean excludeHidden)
        throws RBACPermissionDeniedException, InvalidUsernameException, SearchQuerySyntaxException,
            InvalidSessionKeyException,
            RemoteException;

    /**
     * Deletes a project group. If there is any project attached to the project group and if the force flag is set to true, the member projects are disassociated with the
     * project group before the project group is deleted
     *
     * @param sessionKey
     * @param projectGroupKey
     * @param force
     * @throws NoSuchObjectException
     * @throws ParentRoleUsedInChildProjectsException
     * @throws ChildProjectsFoundException
     * @throws InvalidSessionKeyException
     * @throws RemoteException
     */
    void deleteProjectGroup(UserSessionKey sessionKey, ProjectKey projectGroupKey, boolean force)
            throws NoSuchObjectException, ParentRoleUsedInChildProjectsException, 
            ChildProjectsFoundException, InvalidSessionKeyException, RemoteException;


}
