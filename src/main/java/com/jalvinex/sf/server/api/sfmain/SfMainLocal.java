/*
 * Declares the local EJB component interface that callers in the same application use for the main
 * server operations: fields and workflow, folder layouts, auditing, relationships, monitoring,
 * change approval, attachments, groups, integration, projects, folders, items, permissions,
 * licensing, caches and users. Every method takes a UserSessionKey first and lists
 * InvalidSessionKeyException, so each call needs a session key and each caller must handle that
 * exception. Objects are named by typed keys or by paths and ids, and methods such as
 * getObjectKey, getObjectPath and getFolderPath convert one form into the other. Many results are
 * raw List, Map, Collection or Set types, checked only by the caller's casts.
 */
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
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;

import javax.ejb.EJBLocalObject;
import javax.management.MalformedObjectNameException;
import javax.naming.NamingException;

/**
 * As an EJBLocalObject it also inherits getEJBLocalHome, getPrimaryKey, remove and isIdentical.
 * Its methods are grouped under banner comments by topic. Most names are overloaded, and the forms
 * differ by an added filter, flag or paging pair, or by naming the target with a key instead of a
 * path or a name.
 */
public interface SfMainLocal extends EJBLocalObject
{

    //
    // Field
    //

    FieldDO getFieldData(UserSessionKey sessionKey, FolderKey folderKey, String fieldId)
            throws NoSuchObjectException, InvalidSessionKeyException;

    /**
     * Reaches the same FieldDO as the folder-and-id form, but from a FieldKey alone. Use it when a
     * FieldKey is already held, for example from a FieldList or a transition, so no folder is
     * needed.
     */
    FieldDO getFieldData(UserSessionKey sessionKey, FieldKey fieldKey)
            throws NoSuchObjectException, InvalidSessionKeyException;

    /**
     * Returns a plain array for the folder, so its length is the field count. It has the same
     * parameters and return type as getAllFieldsWithNulls, and nothing in the signature rules out
     * null slots, so a caller switching between the two should check each entry.
     */
    FieldDO[] getAllFields(UserSessionKey sessionKey, FolderKey folderKey)
            throws NoSuchObjectException, InvalidSessionKeyException;

    /**
     * Same inputs and array type as getAllFields. Only the name tells the two apart, so a caller
     * of this one should expect null entries in the returned array and test each slot before use.
     */
    FieldDO[] getAllFieldsWithNulls(UserSessionKey sessionKey, FolderKey folderKey)
            throws NoSuchObjectException, InvalidSessionKeyException;

    /**
     * Takes the same folder key as getAllFields but wraps the result in a FieldList instead of a
     * bare array.
     */
    FieldList getFieldList(UserSessionKey sessionKey, FolderKey folderKey)
            throws NoSuchObjectException, InvalidSessionKeyException;

    /**
     * Unlike the other field lookups, this one is scoped by ProjectKey rather than FolderKey and
     * returns a FieldList.
     */
    FieldList listSimpleDisabledFieldList(UserSessionKey sessionKey, ProjectKey projectKey)
            throws NoSuchObjectException, InvalidSessionKeyException;

    // Find all values of the particular field
    FieldValueList listFieldValues(UserSessionKey sessionKey, FieldKey fieldKey)
            throws NoSuchObjectException, InvalidSessionKeyException;

    /**
     * Turns a field id plus a value string, within one folder, into the FieldValueKey that
     * getFieldValueData and the transition methods expect. It is the only lookup in this group
     * that also lists InvalidFieldValueException, which a caller handles apart from
     * NoSuchObjectException.
     */
    FieldValueKey getFieldValueKey(UserSessionKey sessionKey, FolderKey folderKey,
                                   String fieldId, String fieldValue)
            throws InvalidFieldValueException, NoSuchObjectException, InvalidSessionKeyException;

    /**
     * Resolves a FieldValueKey, such as one from getFieldValueKey or listFieldValues, into its
     * full FieldValueDO.
     */
    FieldValueDO getFieldValueData(UserSessionKey sessionKey, FieldValueKey fieldValueKey)
            throws NoSuchObjectException, InvalidSessionKeyException;

    /**
     * Lists default users for one field, given by FieldKey.
     */
    FieldDefaultUserList listDefaultUsers(UserSessionKey sessionKey, FieldKey fieldKey)
            throws NoSuchObjectException, InvalidSessionKeyException;

    /**
     * Folder-wide form of listDefaultUsers. It returns the same FieldDefaultUserList type but
     * takes a FolderKey in place of a FieldKey.
     */
    FieldDefaultUserList listDefaultUsers(UserSessionKey sessionKey, FolderKey folderKey)
            throws NoSuchObjectException, InvalidSessionKeyException;


    //
    // Workflow
    //


    boolean isWorkflowEnabled(UserSessionKey sessionKey, FolderKey folderKey)
            throws NoSuchObjectException, InvalidSessionKeyException;

    /**
     * Takes the from and to states as FieldValueKeys, along with two arrays of field ids: those
     * marked required and those marked cleared. It returns the new TransitionKey. Among the
     * transition writers it is the only one that lists FieldValueAlreadyExistsException. Like
     * setTransition, it lists RoleNotFoundException.
     */
    TransitionKey createTransition(UserSessionKey sessionKey, FieldKey fieldKey,
                                   FieldValueKey fromValueKey, FieldValueKey toValueKey,
                                   String[] requiredFieldIds, String[] clearedFieldIds)
            throws NoSuchObjectException, FieldValueAlreadyExistsException, RoleNotFoundException, InvalidSessionKeyException;

    /**
     * Takes a source and a target folder key. It returns nothing, so a caller that needs the
     * copied transitions reads them back with listTransitions on the target's fields.
     */
    void copyWorkflowTransitions(UserSessionKey sessionKey, FolderKey sourceFolderKey,
                                 FolderKey targetFolderKey)
            throws NoSuchObjectException, InvalidSessionKeyException;

    /**
     * Returns NamedValue pairs for a tracker. The includeHierarchy flag widens or narrows the set
     * the caller gets.
     */
    NamedValue[] listPossibleTransitionRequiredFields(UserSessionKey sessionKey, TrackerKey trackerKey, boolean includeHierarchy)
            throws NoSuchObjectException, InvalidSessionKeyException;

    /**
     * Same tracker and hierarchy flag as listPossibleTransitionRequiredFields, plus a sort flag.
     * It returns a raw List instead of a NamedValue array, so elements must be cast by the caller.
     */
    List listPossibleTransitionRequiredFieldsWithHierarchy(UserSessionKey sessionKey, TrackerKey trackerKey, boolean includeHierarchy, boolean sort)
            throws NoSuchObjectException, InvalidSessionKeyException;

    /**
     * Unlike createTransition and setTransition, the target state is given as a value id string
     * rather than a FieldValueKey. The returned id array is in the same form as the
     * requiredFieldIds those methods accept.
     */
    String[] listRequiredFieldIdsForTransition(UserSessionKey sessionKey, FieldKey fieldKey,
                                               FieldValueKey fromValueKey, String toValueId)
            throws NoSuchObjectException, InvalidSessionKeyException;

    /**
     * Lists every transition for the field. Only InvalidSessionKeyException is declared here, so
     * no not-found exception is part of this method's contract.
     */
    TransitionList listTransitions(UserSessionKey sessionKey, FieldKey fieldKey)
            throws InvalidSessionKeyException;

    /**
     * Narrows listTransitions to the transitions that start from one value key. Like the one-key
     * form, it declares only the session exception.
     */
    TransitionList listTransitions(UserSessionKey sessionKey, FieldKey fieldKey,
                                   FieldValueKey fromValueKey)
            throws InvalidSessionKeyException;

    /**
     * Returns a raw List of target value names reachable from fromValueKey for the given role
     * keys. The includeAdmins flag says whether admin access counts. Its parameters match
     * listAllowedTransitions, which returns a TransitionList instead.
     */
    List listAllowedToValueNames(UserSessionKey sessionKey, FieldKey fieldKey,
                                        FieldValueKey fromValueKey, RoleKey[] includedRoleKeys,
                                        boolean includeAdmins)
            throws NoSuchObjectException, InvalidSessionKeyException;

    /**
     * Same inputs as listAllowedToValueNames, but returns a TransitionList instead of bare names,
     * for callers that need more than the target names.
     */
    TransitionList listAllowedTransitions(UserSessionKey sessionKey, FieldKey fieldKey,
                                          FieldValueKey fromValueKey, RoleKey[] includedRoleKeys,
                                          boolean includeAdmins)
            throws NoSuchObjectException, InvalidSessionKeyException;

    /**
     * Checks one move, with the target given as a value id string and a RoleKey array. It also
     * takes a sendEmails flag, so a caller that only wants the boolean answer must still choose a
     * value for it.
     */
    boolean isAllowedTransition(UserSessionKey sessionKey, FieldKey fieldKey,
                                FieldValueKey fromValueKey, String toValueId,
                                RoleKey[] roleKeys, boolean sendEmails)
            throws NoSuchObjectException, InvalidSessionKeyException;

    /**
     * Scoped by both a field key and a tracker key. It declares only the session exception, so an
     * unknown key has no declared exception.
     */
    boolean isFieldRequiredInAnyTransitions(UserSessionKey sessionKey, FieldKey fieldKey,
                                            TrackerKey trackerKey)
            throws InvalidSessionKeyException;

    /**
     * Has the same parameters as createTransition, but returns void and does not list
     * FieldValueAlreadyExistsException.
     */
    void setTransition(UserSessionKey sessionKey, FieldKey fieldKey,
                       FieldValueKey fromValueKey, FieldValueKey toValueKey,
                       String[] requiredFieldIds, String[] clearedFieldIds)
            throws RoleNotFoundException, NoSuchObjectException, InvalidSessionKeyException;

    /**
     * Removes the single transition named by both endpoints. Compare deleteTransitionsByToValue,
     * which takes only the target.
     */
    void deleteTransition(UserSessionKey sessionKey, FieldKey fieldKey,
                          FieldValueKey fromValueKey, FieldValueKey toValueKey)
            throws NoSuchObjectException, InvalidSessionKeyException;

    /**
     * Takes only the target value key, so it addresses every transition of the field that ends at
     * that value, whatever its source.
     */
    void deleteTransitionsByToValue(UserSessionKey sessionKey, FieldKey fieldKey,
                                    FieldValueKey toValueKey)
            throws NoSuchObjectException, InvalidSessionKeyException;

    /**
     * Takes one value key without saying whether it is a source or a target. Compare
     * deleteTransition, which needs both endpoints, and deleteTransitionsByToValue, which takes
     * only the target.
     */
    void deleteTransitionsWithValue(UserSessionKey sessionKey, FieldKey fieldKey,
                                    FieldValueKey valueKey)
            throws NoSuchObjectException, InvalidSessionKeyException;


    //
    // Field relationship
    //

    Collection getByParentValue(UserSessionKey sessionKey, FieldValueKey parentValueKey)
            throws NoSuchObjectException, InvalidSessionKeyException;

    /**
     * Mirror of getByParentValue, starting from the child side. Both return a raw Collection whose
     * element type is set by the implementation.
     */
    Collection getByChildValue(UserSessionKey sessionKey, FieldValueKey childValueKey)
            throws NoSuchObjectException, InvalidSessionKeyException;

    /**
     * Starts from the child field rather than a single value, and returns a raw Collection like
     * the value-level lookups.
     */
    Collection getAllFieldRelationshipsByChild(UserSessionKey sessionKey, FieldKey childFieldKey)
            throws NoSuchObjectException, InvalidSessionKeyException;

    /**
     * Takes the child field's key and returns a FieldDO, in contrast to the Collection-returning
     * relationship lookups.
     */
    FieldDO getChildFieldData(UserSessionKey sessionKey, FieldKey childFieldKey)
            throws NoSuchObjectException, InvalidSessionKeyException;

    /**
     * Parent-side counterpart of getAllFieldRelationshipsByChild, also returning a raw Collection.
     */
    Collection getAllFieldRelationshipsByParent(UserSessionKey sessionKey, FieldKey parentFieldKey)
            throws NoSuchObjectException, InvalidSessionKeyException;

    /**
     * Returns a FieldList for a folder, as the other folder-scoped field lists in this interface
     * do.
     */
    FieldList listValidParentFields(UserSessionKey sessionKey, FolderKey folderKey)
            throws NoSuchObjectException, InvalidSessionKeyException;

    //
    // Cache refresh
    //

    void flushAllCaches(UserSessionKey sessionKey)
            throws NamingException, MalformedObjectNameException, InvalidSessionKeyException;


    //
    // Folder Layout
    //

    FolderLayoutDO createFolderLayout(UserSessionKey sessionKey, FolderKey folderKey, FieldKey fieldKey,
                                      String layoutName, String label, int index, String apiVersion)
            throws NoSuchObjectException, ObjectAlreadyExistsException, InvalidSessionKeyException;

    /**
     * Same as the form with an int index, minus that index, so the caller does not fix the
     * layout's position.
     */
    FolderLayoutDO createFolderLayout(UserSessionKey sessionKey, FolderKey folderKey, FieldKey fieldKey,
                                      String layoutName, String label, String apiVersion)
            throws NoSuchObjectException, ObjectAlreadyExistsException, InvalidSessionKeyException;


    /**
     * Reads one layout entry by its FolderLayoutKey, such as the key inside a FolderLayoutDO
     * returned by createFolderLayout.
     */
    FolderLayoutDO getFolderLayoutData(UserSessionKey sessionKey, FolderLayoutKey folderLayoutKey)
            throws NoSuchObjectException, InvalidSessionKeyException;

    /**
     * Returns a raw List for the folder and declares only the session exception, so no not-found
     * case is part of its contract.
     */
    List getFolderLayout(UserSessionKey sessionKey, FolderKey folderKey)
            throws InvalidSessionKeyException;

    /**
     * Narrows getFolderLayout to one layout name within the folder. Unlike getFolderLayout, it
     * also lists NoSuchObjectException.
     */
    List getFolderLayoutByFolderAndName(UserSessionKey sessionKey, FolderKey folderKey, String layoutName)
            throws NoSuchObjectException, InvalidSessionKeyException;

    /**
     * Takes an untyped List, so the element type it accepts is fixed by the implementation rather
     * than checked by the compiler. The List returned by getFolderLayout for the same folder has a
     * matching raw type.
     */
    void setFolderLayout(UserSessionKey sessionKey, FolderKey folderKey, List layoutData)
            throws NoSuchObjectException, InvalidSessionKeyException;

    /**
     * Removes one layout entry by key. This form declares only the session exception.
     */
    void deleteFolderLayout(UserSessionKey sessionKey, FolderLayoutKey folderLayoutKey)
            throws InvalidSessionKeyException;

    /**
     * Changes only the label of an existing layout entry, leaving its name and field as they are.
     */
    void changeFolderLayoutLabel(UserSessionKey sessionKey, FolderLayoutKey folderLayoutKey, String label)
            throws NoSuchObjectException, InvalidSessionKeyException;

    /**
     * Takes a bare layout name with no folder. Because String is final and unrelated to any key
     * type, a call such as deleteFolderLayout(sessionKey, null) matches all three overloads
     * equally and does not compile, so a null argument needs a cast.
     */
    void deleteFolderLayout(UserSessionKey sessionKey, String layoutName)
            throws NoSuchObjectException, InvalidSessionKeyException;

    /**
     * Third deleteFolderLayout overload, addressed by folder. Callers with a possibly null
     * argument must cast it to FolderKey to pick this form.
     */
    void deleteFolderLayout(UserSessionKey sessionKey, FolderKey folderKey)
            throws NoSuchObjectException, InvalidSessionKeyException;

    /**
     * Copies the layout from the source folder to the target folder. It declares only the session
     * exception.
     */
    void copyLayout(UserSessionKey sessionKey, FolderKey sourceFolderKey,
                    FolderKey targetFolderKey)
            throws InvalidSessionKeyException;


    //
    // RecentAccess
    //

    void updateRecentAccess(UserSessionKey sessionKey, UserKey userKey, ObjectKey tracker)
            throws InvalidSessionKeyException;

    /**
     * Like updateRecentAccess, but for an integrated application object. It also takes that
     * object's URL.
     */
    void updateIntAppObjectRecentAccess(UserSessionKey sessionKey, UserKey userKey,
                                        ObjectKey integratedAppObjectKey, String objectUrl)
            throws InvalidSessionKeyException;

    /**
     * Takes no size argument, so the entry limit it prunes to is not set through this interface.
     */
    void pruneRecentAccessByMaxEntries(UserSessionKey sessionKey)
            throws InvalidSessionKeyException;

    /**
     * Adds an age cut-off to the entry-count pruning. Entries are judged against the given
     * oldestDate.
     */
    void pruneRecentAccessByMaxAgeAndMaxEntries(UserSessionKey sessionKey, Date oldestDate)
            throws InvalidSessionKeyException;

    //
    // Auditing
    //

    AuditList listAuditTrail(UserSessionKey sessionKey, ObjectKey objectKey)
            throws InvalidSessionKeyException;

    /**
     * Adds an ignorePermissions flag to the two-argument listAuditTrail. Passing false keeps the
     * call's permission filtering in force.
     */
    AuditList listAuditTrail(UserSessionKey sessionKey, ObjectKey objectKey,
                             boolean ignorePermissions)
            throws InvalidSessionKeyException;

    /**
     * Pages filtered audit entries for admin and framework events through startIndex and
     * maxResults. getAuditHistoryEntriesCountForAdminAndFrameworkEvents takes the same filter
     * without the paging pair, so the count and the page come from the same Filter.
     */
    AuditHistoryList getAuditHistoryForAdminAndFrameworkEvents(UserSessionKey sessionKey,
                                                               Filter filter, int startIndex, int maxResults)
            throws SearchQuerySyntaxException, InvalidSessionKeyException;

    /**
     * Counterpart of getAuditHistoryForAdminAndFrameworkEvents without paging. Passing it the same
     * Filter gives the total those pages are taken from.
     */
    int getAuditHistoryEntriesCountForAdminAndFrameworkEvents(UserSessionKey sessionKey,
                                                              Filter filter)
            throws SearchQuerySyntaxException, InvalidSessionKeyException;

    /**
     * Filtered audit history for one object. It lists SearchQuerySyntaxException because the
     * Filter is treated as a search query.
     */
    AuditHistoryList getAuditHistory(UserSessionKey sessionKey, ObjectKey objectKey, Filter filter)
            throws SearchQuerySyntaxException, InvalidSessionKeyException;

    /**
     * Adds the ignorePermissions flag to getAuditHistory, matching the flag on the three-argument
     * listAuditTrail.
     */
    AuditHistoryList getAuditHistory(UserSessionKey sessionKey, ObjectKey objectKey,
                                     Filter filter, boolean ignorePermissions)
            throws SearchQuerySyntaxException, InvalidSessionKeyException;

    /**
     * Same object and filter as getAuditHistory, but its name says it also covers association and
     * attachment changes. It additionally lists NoSuchObjectException.
     */
    AuditHistoryList getAuditHistoryIncludeAssociationAndAttachment(UserSessionKey sessionKey,
                                                                    ObjectKey objectKey, Filter filter)
            throws SearchQuerySyntaxException, NoSuchObjectException, InvalidSessionKeyException;

    /**
     * Path-based form of listAuditTrail for a project path. It has no ignorePermissions variant,
     * unlike the ObjectKey form.
     */
    AuditList listAuditTrail(UserSessionKey sessionKey, Path projectPath)
            throws InvalidSessionKeyException;

    /**
     * Path-based form of the filtered getAuditHistory. It has no ignorePermissions variant.
     */
    AuditHistoryList getAuditHistory(UserSessionKey sessionKey, Path projectPath,
                                     Filter filter)
            throws SearchQuerySyntaxException, InvalidSessionKeyException;

    /**
     * Path-based form of getAuditHistoryIncludeAssociationAndAttachment. Its exceptions are the
     * same as the ObjectKey form's.
     */
    AuditHistoryList getAuditHistoryIncludeAssociationAndAttachment(UserSessionKey sessionKey,
                                                                    Path projectPath, Filter filter)
            throws SearchQuerySyntaxException, NoSuchObjectException, InvalidSessionKeyException;

    /**
     * Takes only the session key, so the user whose recent objects are listed comes from that
     * session.
     */
    RecentObjectList listRecentObjects(UserSessionKey sessionKey)
            throws InvalidSessionKeyException;

    /**
     * Project-level counterpart of listRecentObjects, also resolved from the session key alone.
     */
    RecentProjectList listRecentProjects(UserSessionKey sessionKey)
            throws InvalidSessionKeyException;

    //
    // Generic Relationships
    //

    RelationshipDO createGenericRelationship(UserSessionKey sessionKey,
                                             Relatable sourceObject, Relatable targetObject,
                                             String type)
            throws NoSuchObjectException, InvalidRelationshipException, InvalidSessionKeyException;

    /**
     * Identifies the relationship by its two ends only. Unlike createGenericRelationship, no type
     * string is given. It lists NoSuchRelationshipException besides NoSuchObjectException.
     */
    void deleteGenericRelationship(UserSessionKey sessionKey,
                                   Relatable sourceObject, Relatable targetObject)
            throws NoSuchObjectException, NoSuchRelationshipException, InvalidSessionKeyException;

    /**
     * Lists relationships involving the given Relatable and returns a GenericRelationshipList.
     */
    GenericRelationshipList listGenericRelationships(UserSessionKey sessionKey, Relatable object)
            throws NoSuchObjectException, InvalidSessionKeyException;

    /**
     * Returns the same list type as listGenericRelationships, but by its name it covers past
     * relationships rather than current ones only.
     */
    GenericRelationshipList getRelationshipsHistory(UserSessionKey sessionKey, Relatable object)
            throws NoSuchObjectException, InvalidSessionKeyException;

    //
    // Basic Integrated Apps Relationships
    //

    RelationshipDO createIntegratedAppRelationship(UserSessionKey sessionKey,
                                                   Relatable sourceObject, ObjectKey targetKey, String sourceObjectUrl,
                                                   String targetObjectUrl)
            throws NoSuchObjectException, InvalidRelationshipException, InvalidSessionKeyException;

    /**
     * Extends createIntegratedAppRelationship with a title for each side.
     * updateObjectTitleForIARelationship later changes a stored title by ObjectKey.
     */
    RelationshipDO createIntegratedAppRelationshipWithTitles(UserSessionKey sessionKey,
                                                             Relatable sourceObject, String sourceObjectTitle,
                                                             ObjectKey targetKey, String targetObjectTitle,
                                                             String sourceObjectUrl, String targetObjectUrl)
            throws NoSuchObjectException, InvalidRelationshipException, InvalidSessionKeyException;

    /**
     * Changes the stored title for one object in integrated app relationships, the title first set
     * by createIntegratedAppRelationshipWithTitles.
     */
    void updateObjectTitleForIARelationship(UserSessionKey sessionKey, ObjectKey objectKey, String title)
            throws NoSuchObjectException, InvalidSessionKeyException;

    //
    // Application root folder
    //
    String getApplicationRootFolderName(UserSessionKey sessionKey,
                                        String applicationName)
            throws InvalidSessionKeyException;


    //
    // Get available resource descriptions
    //
    HashMap getAvailableResourceDescriptions(UserSessionKey sessionKey, Operation operation)
            throws InvalidSessionKeyException;


    //
    // Monitoring Framework
    //

    /**
     * Creates an "monitor subscription".
     */
    void createMonitoringSubscription(UserSessionKey sessionKey, Path parentPath,
                                      ObjectKey objectKey, String username)
            throws InvalidUsernameException, InvalidSessionKeyException;

    /**
     * Adds a frequency to the four-argument form. Like it, it returns nothing, so the new
     * subscription is not handed back.
     */
    void createMonitoringSubscription(UserSessionKey sessionKey, Path parentPath,
                                      ObjectKey objectKey, String username, int frequency)
            throws InvalidUsernameException, InvalidSessionKeyException;

    /**
     * The only createMonitoringSubscription form that returns the created
     * MonitoringSubscriptionDO. It adds a recurrence string to the frequency.
     * getMonitoringSubscriptionsByUser takes a recurrence string in the same String form.
     */
    MonitoringSubscriptionDO createMonitoringSubscription(UserSessionKey sessionKey, Path parentPath,
                                      ObjectKey objectKey, String username, int frequency, String recurrenceString)
            throws InvalidUsernameException, InvalidSessionKeyException;

    /**
     * Writes back a whole MonitoringSubscriptionDO. Such a DO comes from the
     * createMonitoringSubscription form that returns one, or from the subscription lists.
     */
    void setMonitoringSubscriptionData(UserSessionKey sessionKey, MonitoringSubscriptionDO data)
            throws NoSuchObjectException, InvalidSessionKeyException;

    // MonitoringModerators
    void createGroupMonitoringSubscription(UserSessionKey sessionKey, Path path,
                                           ObjectKey objectKey, String[] groupNames)
            throws InvalidSessionKeyException;

    /**
     * Reads the group subscriptions set up by createGroupMonitoringSubscription for one object.
     */
    GroupMonitoringSubscriptionList getGroupMonitoringSubscriptions(UserSessionKey sessionKey,
                                                                    ObjectKey objectKey)
            throws InvalidSessionKeyException;

    /**
     * Takes user names rather than group names, plus a template name and object key, and returns a
     * raw List. Its twin removeUsersMonitoringSubscriptions has the same parameters but returns
     * void.
     */
    List removeGroupMonitoringSubscriptions(UserSessionKey sessionKey,
                                            String[] usernames, String templateName,
                                            ObjectKey objectKey)
            throws InvalidSessionKeyException;

    /**
     * Same inputs as removeGroupMonitoringSubscriptions, but returns nothing and lists
     * InvalidUsernameException, so an unknown name is reported by that declared exception.
     */
    void removeUsersMonitoringSubscriptions(UserSessionKey sessionKey,
                                            String[] usernames, String templateName,
                                            ObjectKey objectKey)
            throws InvalidUsernameException, InvalidSessionKeyException;

    /**
     * Takes only a group name, with no object or template, so its scope is that group's
     * subscriptions rather than one object's.
     */
    void removeGroupSubscription(UserSessionKey sessionKey, String groupName)
            throws InvalidSessionKeyException;

    /**
     * Subscribes one guest email to an object under a folder path, with a frequency and template
     * name, and returns the created DO. createGuestMonitoringSubscriptions does the same for an
     * array but returns nothing.
     */
    GuestMonitoringSubscriptionDO createGuestMonitoringSubscription(UserSessionKey sessionKey,
                                                                    Path folderpath, ObjectKey objectKey, String guestEmail, int frequency,
                                                                    String monitorTemplate)
            throws InvalidSessionKeyException;

    /**
     * Array form of createGuestMonitoringSubscription. It returns no DOs, so a caller that needs
     * them reads them back with getGuestMonitoringSubscriptions.
     */
    void createGuestMonitoringSubscriptions(UserSessionKey sessionKey,
                                            Path folderpath, ObjectKey objectKey, String[] guestEmails, int frequency,
                                            String monitorTemplate)
            throws InvalidSessionKeyException;

    /**
     * Writes back a GuestMonitoringSubscriptionDO, such as one from
     * getGuestMonitoringSubscriptionData or createGuestMonitoringSubscription.
     */
    void setGuestMonitoringSubscriptionData(UserSessionKey sessionKey, GuestMonitoringSubscriptionDO data)
            throws NoSuchObjectException, InvalidSessionKeyException;

    /**
     * Looks up one guest subscription by object key and email. It declares only the session
     * exception.
     */
    GuestMonitoringSubscriptionDO getGuestMonitoringSubscriptionData(UserSessionKey sessionKey, ObjectKey objectKey, String email)
            throws InvalidSessionKeyException;


    /**
     * Gets the list of GuestMonitoringSubscriptionDO's for a ObjectKey,
     * meaning it is the list of emails subscribed to an object
     */
    GuestMonitoringSubscriptionList getGuestMonitoringSubscriptions(UserSessionKey sessionKey,
                                                                    ObjectKey objectKey)
            throws InvalidSessionKeyException;

    /**
     * Removes one guest email's subscription for a template on an object.
     * removeGuestMonitoringSubscriptions takes an array of emails instead.
     */
    void removeGuestMonitoringSubscription(UserSessionKey sessionKey, String guestEmail,
                                           String templateName, ObjectKey objectKey)
            throws InvalidSessionKeyException;

    /**
     * Array form of removeGuestMonitoringSubscription, with the same template name and object key
     * applied to every email given.
     */
    void removeGuestMonitoringSubscriptions(UserSessionKey sessionKey,
                                            String[] guestEmails, String templateName, ObjectKey objectKey)
            throws InvalidSessionKeyException;

    /**
     * Keyed by object alone, so no email or template narrows what it addresses. Compare the
     * removeGuestMonitoringSubscription forms.
     */
    void deleteGuestSubscriptionsByObject(UserSessionKey sessionKey, ObjectKey objectKey)
            throws InvalidSessionKeyException;

    /**
     * Takes a messaging template key plus a path and label, and returns the link DO.
     * deleteMonitoringTemplateLink removes such a link by its MonitoringTemplateLinkKey.
     */
    MonitoringTemplateLinkDO createMonitoringTemplateLink(UserSessionKey sessionKey,
                                                          MessagingTemplateKey templateKey, String templatePath, String templateLabel)
            throws InvalidSessionKeyException;

    /**
     * Gets the list of MonitoringSubscriptionDO's for a particular user.
     * It is the list of subscriptions that a user has.
     */
    MonitoringSubscriptionList getMonitoringSubscriptionsByUser(
            UserSessionKey sessionKey, String username, String recurrenceString)
            throws SearchQuerySyntaxException, InvalidSessionKeyException;

    /**
     * Replaces the recurrence string with a Filter and a hideCollaboration flag. Unlike the
     * recurrence form, it also lists InvalidUsernameException.
     */
    MonitoringSubscriptionList getMonitoringSubscriptionsByUser(
            UserSessionKey sessionKey, String username, Filter filter, boolean hideCollaboration)
            throws InvalidUsernameException, SearchQuerySyntaxException, InvalidSessionKeyException;

    /**
     * Gets the list of Users for a ObjectKey,
     * meaning it is the list of users subscribed to an object
     */
    UserList getMonitoringSubscriptionsByObject(UserSessionKey sessionKey,
                                                ObjectKey objectKey, String monitorTemplate)
            throws NoSuchObjectException, InvalidSessionKeyException;

    /**
     * Takes a FolderDO in place of an ObjectKey, so a caller that already holds the folder's data
     * object can pass it directly.
     */
    UserList getMonitoringSubscriptionsByObject(UserSessionKey sessionKey, FolderDO folder, String monitorTemplate)
            throws NoSuchObjectException, InvalidSessionKeyException;

    /**
     * Takes a user name and a ProjectDO and returns a UserList.
     * deleteSubscriptionsToProjectObjects accepts a UserList with a ProjectDO.
     */
    UserList getUsersMonitoringProjectContents(UserSessionKey sessionKey,
                                               String username, ProjectDO project)
            throws InvalidSessionKeyException;

    /**
     * Takes a UserList with a ProjectDO, the same pairing getUsersMonitoringProjectContents
     * returns and accepts.
     */
    void deleteSubscriptionsToProjectObjects(UserSessionKey sessionKey,
                                             UserList userList, ProjectDO project)
            throws InvalidSessionKeyException;

    /**
     * Member-user counterpart of deleteGuestSubscriptionsByObject, keyed by object alone.
     */
    void deleteSubscriptionsByObject(UserSessionKey sessionKey, ObjectKey objectKey)
            throws InvalidSessionKeyException;

    /**
     * Deletes the specified subscription.
     */
    void deleteMonitoringSubscription(UserSessionKey sessionKey,
                                      Path parentPath, String username)
            throws InvalidUsernameException, InvalidSessionKeyException;

    /**
     * Same as the path form, but names the object by ObjectKey instead of a parent Path.
     */
    void deleteMonitoringSubscription(UserSessionKey sessionKey,
                                      ObjectKey objectKey, String username)
            throws InvalidUsernameException, InvalidSessionKeyException;

    /**
     * Removes a subscription by its own key, so no user name is needed and
     * InvalidUsernameException is not declared.
     */
    void deleteMonitoringSubscription(UserSessionKey sessionKey,
                                      MonitoringSubscriptionKey monitoringSubscriptionKey)
            throws InvalidSessionKeyException;

    /**
     * Removes a link created by createMonitoringTemplateLink.
     */
    void deleteMonitoringTemplateLink(UserSessionKey sessionKey,
                                      MonitoringTemplateLinkKey monitoringTemplateLinkKey)
            throws InvalidSessionKeyException;

    /**
     * Get a boolean indicating if an object is monitored
     */
    boolean isObjectMonitoredByUser(UserSessionKey sessionKey, String username,
                                    Path parent, ObjectKey objectKey, int action)
            throws InvalidUsernameException, InvalidSessionKeyException;

    /**
     * Takes the object key and user name in the opposite order to isObjectMonitoredByUser and has
     * no parent path. Its name says it asks about the user's own subscription alone.
     */
    boolean isObjectMonitoredByUserIndividual(UserSessionKey sessionKey, ObjectKey objectKey,
                                              String username, int action)
            throws InvalidUsernameException, InvalidSessionKeyException;

    /**
     * Same as the five-argument isObjectMonitoredByUser, but without the int action.
     */
    boolean isObjectMonitoredByUser(UserSessionKey sessionKey, String username, Path parent,
                                    ObjectKey objectKey) throws InvalidUsernameException, InvalidSessionKeyException;

    /**
     * Takes a user name and returns a boolean setting for that user.
     */
    boolean shouldCcSelf(UserSessionKey sessionKey, String username)
            throws InvalidSessionKeyException;

    /**
     * Cleans orphaned monitoring subscriptions.
     */
    void cleanOrphanedMntringSubscriptions(UserSessionKey sessionKey)
            throws InvalidSessionKeyException;

    //
    // Change Approval
    //

    void setApprovalFields(UserSessionKey sessionKey, ObjectType objectType,
                           String approver, String[] fieldsRequiringApproval)
            throws ChangeApprovalException, InvalidSessionKeyException;

    /**
     * Reads back the field list stored by setApprovalFields for the same object type and approver.
     */
    String[] getApprovalFields(UserSessionKey sessionKey, ObjectType objectType,
                               String approver)
            throws InvalidSessionKeyException;

    /**
     * Object-wide pending check. Unlike the field-level form, it lists ChangeApprovalException.
     */
    boolean isPendingApproval(UserSessionKey sessionKey, ObjectKey objectKey)
            throws ChangeApprovalException, InvalidSessionKeyException;

    /**
     * Narrows isPendingApproval to one field id of the object.
     */
    boolean isPendingApproval(UserSessionKey sessionKey, ObjectKey objectKey, String fieldId)
            throws InvalidSessionKeyException;

    /**
     * Get a list of pending changes for an object.  The list is a Map of
     * changed fields -> changed value.
     */
    Map getPendingChanges(UserSessionKey sessionKey, ObjectKey objectKey)
            throws InvalidSessionKeyException;

    /**
     * Reads one change transaction by its ChangeTransactionKey.
     */
    ChangeTransactionDO getChangeTransactionData(UserSessionKey sessionKey,
                                                 ChangeTransactionKey changeTransactionKey)
            throws NoSuchObjectException, InvalidSessionKeyException;

    /**
     * Lists change items under a folder path for an operation and filter. It lists
     * RBACPermissionDeniedException, so a permission denial is reported by that declared exception
     * rather than by an empty list.
     */
    ChangeApprovalItemList getChangeTransactionList(UserSessionKey sessionKey,
                                                    FolderPath folderPath, Operation operation, Filter filter)
            throws RBACPermissionDeniedException, SearchQuerySyntaxException, InvalidSessionKeyException;

    /**
     * Project-path form of getChangeTransactionList, with an added startIndex and maxResults
     * paging pair.
     */
    ChangeApprovalItemList getChangeTransactionList(UserSessionKey sessionKey,
                                                    ProjectPath projectPath, Operation operation, Filter filter,
                                                    int startIndex, int maxResults)
            throws RBACPermissionDeniedException, SearchQuerySyntaxException, InvalidSessionKeyException;

    /**
     * Compares an original and an updated ObjectDO for an approver. It returns nothing, so a clash
     * is reported only by PendingChangesConflictException.
     */
    void assertNoChangeConflict(UserSessionKey sessionKey, String approver, ObjectDO original,
                                ObjectDO updated)
            throws PendingChangesConflictException, InvalidSessionKeyException;


    //
    // Configuration
    //

    ConfigurationDO getConfiguration(UserSessionKey sessionKey)
            throws InvalidSessionKeyException;

    /**
     * Reports whether one template name is disabled and returns a boolean.
     */
    boolean isTemplateDisabled(UserSessionKey sessionKey, String templateName)
            throws InvalidSessionKeyException;

    /**
     * Returns a raw Map, so key and value types are up to the implementation.
     */
    Map getSFCEProjectMapping(UserSessionKey sessionKey)
            throws InvalidSessionKeyException;

    /**
     * Raw List counterpart of getSFCEProjectMapping.
     */
    List getSFCEProjectKeys(UserSessionKey sessionKey)
            throws InvalidSessionKeyException;

    /**
     * Returns a boxed Long, so assigning the result straight to a long unboxes it and throws
     * NullPointerException if the value is null.
     */
    Long getSFCEDaemonSleepPeriod(UserSessionKey sessionKey)
            throws InvalidSessionKeyException;


    //
    // Messaging
    //

    boolean isEmailServerReachable(UserSessionKey sessionKey)
            throws InvalidSessionKeyException;

    /**
     * Takes only the session key, so the digest set covered is not narrowed by any argument.
     */
    void sendAllDigestMessages(UserSessionKey sessionKey)
            throws InvalidSessionKeyException;

    /**
     * Boolean check on one address. It lists InvalidMessageDestinationException for an address it
     * rejects.
     */
    boolean isEmailAddressBlacklisted(UserSessionKey sessionKey, String email)
            throws InvalidMessageDestinationException, InvalidSessionKeyException;

    /**
     * Adds an address to the list that isEmailAddressBlacklisted checks. unblacklistEmailAddress
     * reverses it.
     */
    void blacklistEmailAddress(UserSessionKey sessionKey, String email)
            throws InvalidMessageDestinationException, InvalidSessionKeyException;

    /**
     * Reverses blacklistEmailAddress for one address.
     */
    void unblacklistEmailAddress(UserSessionKey sessionKey, String email)
            throws InvalidMessageDestinationException, InvalidSessionKeyException;

    //
    // Attachment
    //

    AttachmentDO[] createAttachments(UserSessionKey sessionKey, ObjectKey objectKey,
                                     StoredFileDO[] storedFiles)
            throws InvalidSessionKeyException;

    /**
     * Attaches one stored file, given by key, to an object and returns the single AttachmentDO.
     */
    AttachmentDO createAttachment(UserSessionKey sessionKey, ObjectKey objectKey,
                                  StoredFileKey storedFileKey)
            throws InvalidSessionKeyException;

    /**
     * Array-of-keys form of createAttachment, returning one AttachmentDO per created attachment.
     */
    AttachmentDO[] createAttachments(UserSessionKey sessionKey, ObjectKey objectKey,
                                     StoredFileKey[] storedFileKeys)
            throws InvalidSessionKeyException;


    /**
     * Attaches one StoredFileDO rather than a key. Of the four createAttachment(s) forms, two take
     * data objects and two take keys, and each kind comes as a single and an array form.
     */
    AttachmentDO createAttachment(UserSessionKey sessionKey, ObjectKey objectKey,
                                  StoredFileDO storedFile)
            throws InvalidSessionKeyException;

    /**
     * Removes one attachment by key and declares only the session exception.
     */
    void deleteAttachment(UserSessionKey sessionKey, AttachmentKey attachmentKey)
            throws InvalidSessionKeyException;

    /**
     * Returns an int count for the object. listAttachments returns the entries themselves.
     */
    int getAttachmentCount(UserSessionKey sessionKey, ObjectKey objectKey)
            throws InvalidSessionKeyException;

    /**
     * The includeAll flag widens the list beyond what a false value returns.
     */
    AttachmentList listAttachments(UserSessionKey sessionKey, ObjectKey objectKey, boolean includeAll)
            throws InvalidSessionKeyException;

    /**
     * Reads one attachment, with the holding object given as a Path.
     */
    AttachmentDO getAttachmentData(UserSessionKey sessionKey, Path path,
                                   AttachmentKey attachmentKey)
            throws NoSuchObjectException, InvalidSessionKeyException;

    /**
     * Same as the Path form, but the context is a widget id string.
     */
    AttachmentDO getAttachmentData(UserSessionKey sessionKey, String widgetId,
                                   AttachmentKey attachmentKey)
            throws NoSuchObjectException, InvalidSessionKeyException;

    /**
     * Checks an array of stored files against a named rule and returns a boolean. It does not
     * throw on a failed check.
     */
    boolean checkAttachSizeRule(UserSessionKey sessionKey, StoredFileDO[] attachments, String ruleName)
            throws InvalidSessionKeyException;

    //
    // Group
    //

    GroupKey getGroupKey(UserSessionKey sessionKey, String groupName)
            throws InvalidGroupnameException, InvalidSessionKeyException;

    /**
     * By-name lookup, listing InvalidGroupnameException for an unknown name. Because String is
     * final and unrelated to GroupKey, getGroupData(sessionKey, null) matches both overloads
     * equally and does not compile.
     */
    GroupDO getGroupData(UserSessionKey sessionKey, String groupName)
            throws InvalidGroupnameException, InvalidSessionKeyException;

    /**
     * By-key lookup, listing NoSuchObjectException instead of InvalidGroupnameException.
     */
    GroupDO getGroupData(UserSessionKey sessionKey, GroupKey groupKey)
            throws NoSuchObjectException, InvalidSessionKeyException;

    /**
     * Writes a whole GroupDO back. VersionMismatchException is among its declared exceptions, so a
     * DO read earlier with getGroupData can be refused if the stored version has moved on, and the
     * caller should re-read and retry.
     */
    void setGroupData(UserSessionKey sessionKey, GroupDO groupData)
            throws VersionMismatchException, InvalidGroupnameException,
            NameAlreadyExistsException, RBACPermissionDeniedException, NoSuchObjectException, InvalidSessionKeyException;

    /**
     * Creates a group from a name and description and returns its GroupDO.
     * NameAlreadyExistsException covers a duplicate name.
     */
    GroupDO createGroup(UserSessionKey sessionKey, String groupName, String description)
            throws InvalidGroupnameException, NameAlreadyExistsException,
            RBACPermissionDeniedException, InvalidSessionKeyException;

    /**
     * Removes a group by key. It lists IllegalUserModificationException besides the permission and
     * not-found cases.
     */
    void deleteGroup(UserSessionKey sessionKey, GroupKey groupKey)
            throws NoSuchObjectException, RBACPermissionDeniedException,
            IllegalUserModificationException, InvalidSessionKeyException;

    /**
     * Filter-driven group listing. SearchQuerySyntaxException covers a malformed filter.
     */
    GroupList listGroups(UserSessionKey sessionKey, Filter filter)
            throws SearchQuerySyntaxException, InvalidSessionKeyException;

    /**
     * Adds one user by name. IlLegalGroupMemberAddException is the declared way a refused addition
     * is reported.
     */
    void addGroupMember(UserSessionKey sessionKey, GroupKey groupKey, String username)
            throws NoSuchObjectException, InvalidUsernameException,
            RBACPermissionDeniedException, IlLegalGroupMemberAddException, InvalidSessionKeyException;

    /**
     * List form of addGroupMember. The List is raw and declared as usernames, so its elements are
     * expected to be name strings.
     */
    void addGroupMembers(UserSessionKey sessionKey, GroupKey groupKey, List usernames)
            throws NoSuchObjectException, InvalidUsernameException,
            RBACPermissionDeniedException, IlLegalGroupMemberAddException, InvalidSessionKeyException;

    /**
     * Single-user removal. Unlike adding, it lists no IlLegalGroupMemberAddException.
     */
    void removeGroupMember(UserSessionKey sessionKey, GroupKey groupKey, String username)
            throws NoSuchObjectException, InvalidUsernameException,
            RBACPermissionDeniedException, InvalidSessionKeyException;

    /**
     * List form of removeGroupMember, with the same raw List of user names as addGroupMembers.
     */
    void removeGroupMembers(UserSessionKey sessionKey, GroupKey groupKey, List usernames)
            throws NoSuchObjectException, InvalidUsernameException,
            RBACPermissionDeniedException, InvalidSessionKeyException;

    /**
     * Takes only a user name, so it covers every group the user is in instead of one group key.
     */
    void removeUserFromAllGroups(UserSessionKey sessionKey, String username)
            throws InvalidUsernameException, RBACPermissionDeniedException, InvalidSessionKeyException;

    /**
     * Active members only. getGroupMembers is the form without that restriction.
     */
    GroupMemberList getActiveGroupMembers(UserSessionKey sessionKey, GroupKey groupKey)
            throws NoSuchObjectException, RBACPermissionDeniedException, InvalidSessionKeyException;

    /**
     * Adds a Filter to getActiveGroupMembers, and so adds SearchQuerySyntaxException.
     */
    GroupMemberList getActiveGroupMembers(UserSessionKey sessionKey, GroupKey groupKey, Filter filter)
            throws SearchQuerySyntaxException, NoSuchObjectException,
            RBACPermissionDeniedException, InvalidSessionKeyException;

    /**
     * Member list without the active-only restriction of getActiveGroupMembers.
     */
    GroupMemberList getGroupMembers(UserSessionKey sessionKey, GroupKey groupKey)
            throws NoSuchObjectException, RBACPermissionDeniedException, InvalidSessionKeyException;

    /**
     * Filtered form of getGroupMembers.
     */
    GroupMemberList getGroupMembers(UserSessionKey sessionKey, GroupKey groupKey, Filter filter)
            throws SearchQuerySyntaxException, NoSuchObjectException,
            RBACPermissionDeniedException, InvalidSessionKeyException;

    /**
     * Inverse of getGroupMembers, going from a user name to that user's groups.
     */
    GroupList getUserGroups(UserSessionKey sessionKey, String username)
            throws InvalidUsernameException, InvalidSessionKeyException;

    /**
     * Filtered form of getUserGroups.
     */
    GroupList getUserGroups(UserSessionKey sessionKey, String username, Filter filter)
            throws InvalidUsernameException, SearchQuerySyntaxException, InvalidSessionKeyException;

    /**
     * Returns a raw Map with no arguments beyond the session, so its key and value types are set
     * by the implementation.
     */
    Map getProjectToGroupLookupMap(UserSessionKey sessionKey)
            throws InvalidSessionKeyException;

    /**
     * Scoped by project key, it returns groups named as holding admin permission there.
     */
    GroupList getMemberGroupsWithAdminPermission(UserSessionKey sessionKey,
                                                 ProjectKey projectKey)
            throws InvalidSessionKeyException;

    /**
     * Takes only the session key.
     */
    void clearGroupCache(UserSessionKey sessionKey)
            throws InvalidSessionKeyException;


    //
    // Integration Framework
    //


    AdapterList listAdapters(UserSessionKey sessionKey, String version)
            throws InvalidSessionKeyException;

    /**
     * Looks up one adapter by id. listAdapters gives the ids available for a version.
     */
    AdapterDO getAdapterData(UserSessionKey sessionKey, String adapterId)
            throws NoSuchObjectException, InvalidSessionKeyException;

    /**
     * Registers an external system under an adapter id, with an external user, alias, external id
     * and NamedValue settings. ExternalSystemInvalidException covers a rejected setup.
     */
    ExternalSystemDO addExternalSystem(UserSessionKey sessionKey, String adapterId, String externalUser,
                                       String alias, String externalSystemId, NamedValue[] namedValues)
            throws ExternalSystemInvalidException, InvalidSessionKeyException;

    /**
     * Lists systems registered with addExternalSystem for one adapter id.
     */
    ExternalSystemList listExternalSystems(UserSessionKey sessionKey, String adapterId)
            throws InvalidSessionKeyException;

    /**
     * Reads one external system by key.
     */
    ExternalSystemDO getExternalSystemData(UserSessionKey sessionKey, ExternalSystemKey externalSystemKey)
            throws NoSuchObjectException, InvalidSessionKeyException;

    /**
     * Writes back an ExternalSystemDO. It can fail with ExternalSystemInvalidException just as
     * addExternalSystem can.
     */
    void setExternalSystemData(UserSessionKey sessionKey, ExternalSystemDO externalSystemDO)
            throws NoSuchObjectException, ExternalSystemInvalidException, InvalidSessionKeyException;

    /**
     * Takes only the session key and returns a status list.
     */
    ExternalSystemStatusList getExternalSystemStatus(UserSessionKey sessionKey)
            throws InvalidSessionKeyException;

    /**
     * Removes an external system by key and declares only the session exception.
     */
    void deleteExternalSystem(UserSessionKey sessionKey, ExternalSystemKey externalSystemKey)
            throws InvalidSessionKeyException;


    //
    // Disk Usage
    //

    long getProjectDiskUsage(UserSessionKey sessionKey, ProjectKey projectKey)
            throws InvalidSessionKeyException;


    //
    // Project
    //

    ProjectDO createProject(UserSessionKey sessionKey, String projectId, String projectName, String description)
            throws RBACPermissionDeniedException, ObjectAlreadyExistsException,
            BadParameterException, InvalidNameException,
            InvalidSessionKeyException;

    /**
     * Same three strings as the shortest createProject, in the same projectId, projectName,
     * description order, but its name says no home page is made.
     */
    ProjectDO createProjectWithoutHomePage(UserSessionKey sessionKey, String projectId,
                                           String projectName, String description)
            throws RBACPermissionDeniedException, ObjectAlreadyExistsException,
            BadParameterException, InvalidNameException, InvalidSessionKeyException;

    /**
     * Note the order: projectName comes before projectId here, the reverse of every other
     * createProject form. All are Strings, so swapped arguments compile without complaint.
     */
    ProjectDO createProject(UserSessionKey sessionKey, ProjectKey parentKey, String projectName,
                            String projectId, String description)
            throws RBACPermissionDeniedException, NoSuchObjectException,
            ObjectAlreadyExistsException, BadParameterException,
            InvalidNameException, InvalidSessionKeyException;

    /**
     * Adds a user name after the description and keeps the projectId-then-projectName order. It is
     * the only createProject form that lists InvalidUsernameException.
     */
    ProjectDO createProject(UserSessionKey sessionKey, ProjectKey parentKey, String projectId,
                            String projectName, String description, String username)
            throws RBACPermissionDeniedException, NoSuchObjectException,
            ObjectAlreadyExistsException, BadParameterException,
            InvalidUsernameException, InvalidNameException, InvalidSessionKeyException;

    /**
     * Files a request rather than creating the project, and returns a ProjectRequestDO.
     * approveProjectRequest later turns that request's key into a ProjectDO.
     */
    ProjectRequestDO createProjectRequest(UserSessionKey sessionKey, String projectId,
                                          String projectName, String description, ProjectKey parentProjectKey)
            throws ObjectAlreadyExistsException, BadParameterException,
            RBACPermissionDeniedException, InvalidNameException, InvalidSessionKeyException;

    /**
     * Replaces projectId with a field-name prefix and adds a raw Map of template field data, whose
     * key and value types the compiler does not check.
     */
    ProjectRequestDO createProjectRequest(UserSessionKey sessionKey, String fldnamePrefix,
                                          String projectName, String description, ProjectKey parentProjectKey, Map templateFieldData)
            throws ObjectAlreadyExistsException, BadParameterException,
            RBACPermissionDeniedException, InvalidNameException,
            InvalidSessionKeyException;

    /**
     * Reads a request, such as one from createProjectRequest, by its RequestKey.
     */
    ProjectRequestDO getProjectRequestData(UserSessionKey sessionKey, RequestKey requestKey)
            throws NoSuchObjectException, InvalidSessionKeyException;

    /**
     * Takes the request key, a comment and a parent project key, and returns the created
     * ProjectDO. InvalidRequestStateException covers a request that cannot be approved in its
     * current state, and ApplicationTemplatingException is also declared.
     */
    ProjectDO approveProjectRequest(UserSessionKey sessionKey, RequestKey requestKey, String comment,
                                    ProjectKey parentProjectKey)
            throws NoSuchObjectException, RBACPermissionDeniedException,
            ObjectAlreadyExistsException, InvalidRequestStateException,
            BadParameterException, InvalidNameException, ApplicationTemplatingException,
            InvalidSessionKeyException;

    /**
     * Counterpart of approveProjectRequest, with the same request key and comment but no parent.
     */
    void rejectProjectRequest(UserSessionKey sessionKey, RequestKey requestKey, String comment)
            throws NoSuchObjectException, RBACPermissionDeniedException,
            InvalidRequestStateException, InvalidSessionKeyException;

    /**
     * Membership check by user name. Because String is final and unrelated to UserKey, passing a
     * bare null as the third argument is ambiguous between the two forms and does not compile.
     */
    boolean isProjectMember(UserSessionKey sessionKey, ProjectKey projectKey, String username)
            throws NoSuchObjectException, InvalidUsernameException, InvalidSessionKeyException;

    /**
     * Same check by UserKey. This form has no InvalidUsernameException.
     */
    boolean isProjectMember(UserSessionKey sessionKey, ProjectKey projectKey, UserKey userKey)
            throws NoSuchObjectException, InvalidSessionKeyException;

    /**
     * Both projects are named by id strings. Its long list of exceptions covers a project made its
     * own parent, an invalid parent, a denied parent permission and a disallowed change, among
     * others.
     */
    void addProjectParent(UserSessionKey sessionKey, String projectId, String parentProjectId)
            throws SelfParentException, InvalidParentProjectException,
            ParentProjectPermissionDeniedException, InvalidProjectIdException, InvalidParentProjectIdException,
            RBACPermissionDeniedException, ChangeParentNotAllowedException, ParentRoleUsedInChildProjectsException, InvalidSessionKeyException;

    /**
     * Removes every parent of a project given by id. ParentRoleUsedInChildProjectsException can
     * refuse the change.
     */
    void removeProjectParents(UserSessionKey sessionKey, String projectId)
            throws InvalidProjectIdException, RBACPermissionDeniedException, ParentRoleUsedInChildProjectsException, InvalidSessionKeyException;

    /**
     * Adds one user by name.
     */
    void addProjectMember(UserSessionKey sessionKey, ProjectKey projectKey, String username)
            throws NoSuchObjectException, InvalidUsernameException,
            RBACPermissionDeniedException, InvalidSessionKeyException;

    /**
     * Lists RemoveOnlyProjectAdminException, so removing a user can be refused for that reason
     * while the member stays.
     */
    void removeProjectMember(UserSessionKey sessionKey, ProjectKey projectKey, String username)
            throws NoSuchObjectException, InvalidUsernameException, RemoveOnlyProjectAdminException, InvalidSessionKeyException;

    /**
     * Active members only, with no filter.
     */
    ProjectMemberList getActiveProjectMembers(UserSessionKey sessionKey, ProjectKey projectKey)
            throws NoSuchObjectException, InvalidSessionKeyException;

    /**
     * Filtered form of getActiveProjectMembers.
     */
    ProjectMemberList getActiveProjectMembers(UserSessionKey sessionKey, ProjectKey projectKey,
                                              Filter filter)
            throws SearchQuerySyntaxException, NoSuchObjectException,
            InvalidSessionKeyException;

    /**
     * Adds an offset and size to the filtered form, for paging.
     */
    ProjectMemberList getActiveProjectMembers(UserSessionKey sessionKey, ProjectKey projectKey,
                                              Filter filter, int offset, int size)
            throws SearchQuerySyntaxException, NoSuchObjectException,
            InvalidSessionKeyException;

    /**
     * Member list that is not limited to active members, with a hideCollaboration flag.
     */
    ProjectMemberList getProjectMembers(UserSessionKey sessionKey, ProjectKey projectKey, boolean hideCollaboration)
            throws NoSuchObjectException, InvalidSessionKeyException;

    /**
     * Filtered form of getProjectMembers.
     */
    ProjectMemberList getProjectMembers(UserSessionKey sessionKey, ProjectKey projectKey,
                                        Filter filter, boolean hideCollaboration)
            throws SearchQuerySyntaxException, NoSuchObjectException,
            InvalidSessionKeyException;

    /**
     * Takes a project key and an array of user names to filter by, and returns a UserList.
     */
    UserList getProjectPosters(UserSessionKey sessionKey, ProjectKey projectKey, String[] filterByUsers)
            throws NoSuchObjectException, InvalidSessionKeyException;

    /**
     * Groups attached to a project.
     */
    GroupList getProjectGroups(UserSessionKey sessionKey, ProjectKey projectKey)
            throws NoSuchObjectException, InvalidSessionKeyException;

    /**
     * Adds the hideCollaboration flag used across project lookups.
     */
    GroupList getProjectGroups(UserSessionKey sessionKey, ProjectKey projectKey, boolean hideCollaboration)
            throws NoSuchObjectException, InvalidSessionKeyException;

    /**
     * Filtered form of getProjectGroups.
     */
    GroupList getProjectGroups(UserSessionKey sessionKey, ProjectKey projectKey, Filter filter)
            throws NoSuchObjectException, SearchQuerySyntaxException, InvalidSessionKeyException;

    /**
     * Starts from a FolderKey, not a ProjectKey. includeAdmins says whether admins are included in
     * the returned UserList.
     */
    UserList getProjectMembersAndAssignedMembers(UserSessionKey sessionKey,
                                                 FolderKey folderKey, boolean includeAdmins)
            throws NoSuchObjectException, InvalidSessionKeyException;

    /**
     * Folder-scoped, returning a ProjectMemberList instead of a UserList.
     */
    ProjectMemberList getProjectMembersAndItemCreators(UserSessionKey sessionKey,
                                                       FolderKey folderKey, boolean includeProjectAdmins)
            throws NoSuchObjectException, InvalidSessionKeyException;

    /**
     * Returns version information for the given folder.
     */
    VersionInformationList getVersionInformationList(UserSessionKey sessionKey,
                                                     FolderKey folderKey)
            throws NoSuchObjectException, InvalidSessionKeyException;

    /**
     * Same shape as getProjectMembersAndItemCreators, for item editors.
     */
    ProjectMemberList getProjectMembersAndItemEditors(UserSessionKey sessionKey,
                                                      FolderKey folderKey, boolean includeProjectAdmins)
            throws NoSuchObjectException, InvalidSessionKeyException;

    /**
     * Same shape again, for folder creators.
     */
    ProjectMemberList getProjectMembersAndFolderCreators(UserSessionKey sessionKey,
                                                         FolderKey folderKey, boolean includeProjectAdmins)
            throws NoSuchObjectException, InvalidSessionKeyException;

    /**
     * Projects for a user name.
     */
    ProjectList getUserProjects(UserSessionKey sessionKey, String username)
            throws InvalidUsernameException, InvalidSessionKeyException;

    /**
     * Adds the hideCollaboration flag.
     */
    ProjectList getUserProjects(UserSessionKey sessionKey, String username, boolean hideCollaboration)
            throws InvalidUsernameException, InvalidSessionKeyException;

    /**
     * Adds a listTemplates flag after hideCollaboration.
     */
    ProjectList getUserProjects(UserSessionKey sessionKey, String username, boolean hideCollaboration, boolean listTemplates)
            throws InvalidUsernameException, InvalidSessionKeyException;

    /**
     * Same parameters and return type as getUserProjects, but a separate name, so the two may give
     * different sets.
     */
    ProjectList getProjectsForUser(UserSessionKey sessionKey, String username)
            throws InvalidUsernameException, InvalidSessionKeyException;

    /**
     * Adds hideCollaboration to getProjectsForUser.
     */
    ProjectList getProjectsForUser(UserSessionKey sessionKey, String username, boolean hideCollaboration)
            throws InvalidUsernameException, InvalidSessionKeyException;

    /**
     * Declares only the session exception, unlike getProjectPath, so an unknown path has no
     * declared not-found exception here. doesProjectExist takes the same ProjectPath for a boolean
     * check.
     */
    ProjectKey getProjectKey(UserSessionKey sessionKey, ProjectPath projectPath)
            throws InvalidSessionKeyException;

    /**
     * Inverse of getProjectKey. This direction lists NoSuchObjectException.
     */
    ProjectPath getProjectPath(UserSessionKey sessionKey, ProjectKey projectKey)
            throws NoSuchObjectException, InvalidSessionKeyException;

    /**
     * Reads a project by key.
     */
    ProjectDO getProjectData(UserSessionKey sessionKey, ProjectKey projectKey)
            throws NoSuchObjectException, InvalidSessionKeyException;

    /**
     * Adds shortProject and skipCache flags. Setting skipCache tells the call not to answer from a
     * cache.
     */
    ProjectDO getProjectData(UserSessionKey sessionKey, ProjectKey projectKey,
                             boolean shortProject, boolean skipCache)
            throws NoSuchObjectException, InvalidSessionKeyException;

    /**
     * Filtered sub-project list. It lists RBACPermissionDeniedException beside the filter syntax
     * and not-found cases.
     */
    ProjectList getDetailedSubprojectList(UserSessionKey sessionKey, ProjectKey projectKey, Filter filter)
            throws SearchQuerySyntaxException, RBACPermissionDeniedException, NoSuchObjectException, InvalidSessionKeyException;

    /**
     * Counts the project's sub-projects and returns an int.
     */
    int getSubprojectCount(UserSessionKey sessionKey, ProjectKey projectKey)
            throws NoSuchObjectException, InvalidSessionKeyException;

    /**
     * Returns a ProjectList. getSubprojectList, by contrast, has an int depth form for limiting
     * how far down it goes.
     */
    ProjectList getAllDescendants(UserSessionKey sessionKey, ProjectKey projectKey)
            throws NoSuchObjectException, InvalidSessionKeyException;

    /**
     * Returns a raw List, unlike getAllDescendants, which returns a typed ProjectList.
     */
    List getAllAncestors(UserSessionKey sessionKey, ProjectKey projectKey)
            throws NoSuchObjectException, InvalidSessionKeyException;

    /**
     * Sub-project list with permission checking, listing RBACPermissionDeniedException.
     */
    ProjectList getSubprojectList(UserSessionKey sessionKey, ProjectKey projectKey)
            throws NoSuchObjectException, RBACPermissionDeniedException, InvalidSessionKeyException;

    /**
     * Adds hideCollaboration. Because a boolean and an int cannot be converted into each other, a
     * literal such as true or 2 always picks the intended getSubprojectList form.
     */
    ProjectList getSubprojectList(UserSessionKey sessionKey, ProjectKey projectKey, boolean hideCollaboration)
            throws NoSuchObjectException, RBACPermissionDeniedException, InvalidSessionKeyException;

    /**
     * Takes an int depth in place of the hideCollaboration flag.
     */
    ProjectList getSubprojectList(UserSessionKey sessionKey, ProjectKey projectKey, int depth)
            throws NoSuchObjectException, RBACPermissionDeniedException, InvalidSessionKeyException;

    /**
     * Writes back a ProjectDO. VersionMismatchException is declared, so a DO read earlier can be
     * refused if the stored copy has changed since, and the caller must re-read it.
     */
    void setProjectData(UserSessionKey sessionKey, ProjectDO projectData)
            throws VersionMismatchException, NoSuchObjectException, InvalidSessionKeyException;

    /**
     * Takes a daysBack count for the activity window.
     */
    MostActiveProjectList listMostActiveProjects(UserSessionKey sessionKey, int daysBack)
            throws InvalidSessionKeyException;

    /**
     * Same as listMostActiveProjects with daysBack, but the window is not set by the caller.
     */
    MostActiveProjectList listMostActiveProjects(UserSessionKey sessionKey)
            throws InvalidSessionKeyException;

    /**
     * Returns a raw Map over projects, with no filter or project argument.
     */
    Map getProjectLastActivityMap(UserSessionKey sessionKey)
            throws InvalidSessionKeyException;

    /**
     * Takes a parentRoleFound flag as an argument. It lists the same exceptions as deleteProject.
     */
    void deleteProjectAndContainedItemsSynchronously(UserSessionKey sessionKey,
                                                     ProjectKey projectKey,
                                                     boolean parentRoleFound)
            throws NoSuchObjectException, ParentRoleUsedInChildProjectsException, ChildProjectsFoundException, InvalidSessionKeyException;

    /**
     * Delete the project and all content, all subprojects and all content inside.
     */
    void deleteProject(UserSessionKey sessionKey, ProjectKey projectKey)
            throws NoSuchObjectException, ParentRoleUsedInChildProjectsException, ChildProjectsFoundException, InvalidSessionKeyException;

    /**
     * Adds forceDelete to the two-argument deleteProject. It keeps that form's exceptions,
     * including ChildProjectsFoundException.
     */
    void deleteProject(UserSessionKey sessionKey, ProjectKey projectKey,
                       boolean forceDelete)
            throws NoSuchObjectException, ParentRoleUsedInChildProjectsException, ChildProjectsFoundException, InvalidSessionKeyException;

    /**
     * Adds parentRoleFound after forceDelete, matching the flag
     * deleteProjectAndContainedItemsSynchronously takes.
     */
    void deleteProject(UserSessionKey sessionKey, ProjectKey projectKey,
                       boolean forceDelete, boolean parentRoleFound)
            throws NoSuchObjectException, ParentRoleUsedInChildProjectsException, ChildProjectsFoundException, InvalidSessionKeyException;


    //
    // Folder
    //

    FolderKey getFolderKey(UserSessionKey sessionKey, FolderPath folderPath)
            throws InvalidSessionKeyException;

    /**
     * Unlike getFolderKey with the same FolderPath, this one lists NoSuchObjectException, so the
     * caller is told through that exception when no folder exists.
     */
    FolderKey getExistingFolderKey(UserSessionKey sessionKey, FolderPath folderPath)
            throws NoSuchObjectException, InvalidSessionKeyException;

    /**
     * Resolves a path id string. FolderPath and String are unrelated, so getFolderKey(sessionKey,
     * null) is ambiguous between the two forms and needs a cast.
     */
    FolderKey getFolderKey(UserSessionKey sessionKey, String pathId)
            throws NoSuchObjectException, InvalidSessionKeyException;

    /**
     * Inverse of getFolderKey.
     */
    FolderPath getFolderPath(UserSessionKey sessionKey, FolderKey folderKey)
            throws NoSuchObjectException, InvalidSessionKeyException;

    /**
     * Reads a folder by key.
     */
    FolderDO getFolderData(UserSessionKey sessionKey, FolderKey folderKey)
            throws NoSuchObjectException, InvalidSessionKeyException;

    /**
     * Adds a forUpdate flag.
     */
    FolderDO getFolderData(UserSessionKey sessionKey, FolderKey folderKey, boolean forUpdate)
            throws NoSuchObjectException, InvalidSessionKeyException;

    /**
     * Takes a parent folder key and a starting name and returns a String.
     * ObjectAlreadyExistsException is still declared, so a name can be refused.
     */
    String makeUniqueFolderName(UserSessionKey sessionKey, FolderKey parentFolderKey, String initialFolderName)
            throws ObjectAlreadyExistsException, NoSuchObjectException, InvalidSessionKeyException;

    /**
     * Writes back a FolderDO, with VersionMismatchException declared as in the other set methods.
     */
    void setFolderData(UserSessionKey sessionKey, FolderDO folderData)
            throws VersionMismatchException, NoSuchObjectException, InvalidSessionKeyException;

    //
    // Item
    //

    ItemKey getItemKey(UserSessionKey sessionKey, ItemPath itemPath)
            throws InvalidSessionKeyException;

    /**
     * Reads an item by key.
     */
    ItemDO getItemData(UserSessionKey sessionKey, ItemKey itemKey)
            throws NoSuchObjectException, InvalidSessionKeyException;

    /**
     * Adds a shallow flag.
     */
    ItemDO getItemData(UserSessionKey sessionKey, ItemKey itemKey, boolean shallow)
            throws NoSuchObjectException, InvalidSessionKeyException;

    /**
     * Inverse of getItemKey, listing NoSuchObjectException.
     */
    ItemPath getItemPath(UserSessionKey sessionKey, ItemKey itemKey)
            throws NoSuchObjectException, InvalidSessionKeyException;

    //
    // Views and Navigation
    //

    //to list items, use listObjects on the folder
    FolderList listFolders(UserSessionKey sessionKey, FolderKey folderKey, boolean recursive)
            throws NoSuchObjectException, InvalidSessionKeyException;

    /**
     * Takes a folder path and returns the ids of descendant folders as a String array.
     */
    String[] getDecendentFolderIds(UserSessionKey sessionKey, FolderPath folderPath)
            throws NoSuchObjectException, InvalidSessionKeyException;

    /**
     * Filtered project list.
     */
    ProjectList getProjectList(UserSessionKey sessionKey, Filter filter)
            throws SearchQuerySyntaxException, InvalidSessionKeyException;

    /**
     * Adds an includeDisabled flag.
     */
    ProjectList getProjectList(UserSessionKey sessionKey, Filter filter, boolean includeDisabled)
            throws SearchQuerySyntaxException, InvalidSessionKeyException;

    //returns projects without custom field data
    ProjectList getNoDetailProjectList(UserSessionKey sessionKey, Filter filter)
            throws SearchQuerySyntaxException, InvalidSessionKeyException;

    //returns projects with custom field data and counts
    DetailedProjectList getDetailedProjectList(UserSessionKey sessionKey, Filter filter, boolean includeDisabled)
            throws SearchQuerySyntaxException, InvalidSessionKeyException;

    /**
     * Takes a raw List of projects and returns ProjectAdminsInfo. The element type of that List is
     * not checked by the compiler.
     */
    ProjectAdminsInfo getProjectAdmins(UserSessionKey sessionKey, List projects)
            throws InvalidSessionKeyException;

    /**
     * Projects for a user and operation, narrowed by a prefix string.
     */
    ProjectList getProjectsForOperation(UserSessionKey sessionKey, String username,
                                        Operation operation, String prefix)
            throws InvalidUsernameException, InvalidSessionKeyException;

    /**
     * Project key in, UserList out.
     */
    UserList getProjectMembersAndAdmins(UserSessionKey sessionKey, ProjectKey projectKey)
            throws NoSuchObjectException, InvalidSessionKeyException;

    /**
     * Takes a category folder, an array of version folders, a Filter and a PostProcessorFilter for
     * projects.
     */
    ExtraDetailedProjectList getExtraDetailedProjectList(UserSessionKey sessionKey, FolderPath catFolder,
                                                         FolderPath[] versionFolders, Filter filter,
                                                         PostProcessorFilter projectFilter)
            throws SearchQuerySyntaxException, NoSuchObjectException, InvalidSessionKeyException;


    /**
     * Takes two Filters, one for projects and one for categories, and returns the same
     * ExtraDetailedProjectList type.
     */
    ExtraDetailedProjectList searchProjectsAndCategories(UserSessionKey sessionKey,
                                                         Filter projectFilter, Filter categoryFilter)
            throws SearchQuerySyntaxException, NoSuchObjectException, InvalidSessionKeyException;

    /**
     * Lists requests such as those made by createProjectRequest.
     */
    ProjectRequestList listProjectRequests(UserSessionKey sessionKey)
            throws InvalidSessionKeyException;

    /**
     * Returns an int count of pending requests.
     */
    int getPendingProjectRequestsCount(UserSessionKey sessionKey)
            throws InvalidSessionKeyException;

    /**
     * Acts on a project by key and returns nothing.
     */
    void enableAllApplications(UserSessionKey sessionKey, ProjectKey projectKey)
            throws NoSuchObjectException, InvalidSessionKeyException;

    /**
     * Records a membership-add request for a target user with a note.
     * approveProjectMembershipRequest and rejectProjectMembershipRequest act on it later.
     */
    void requestProjectMembershipAdd(UserSessionKey sessionKey, ProjectKey projectKey,
                                     String targetUser, String note)
            throws InvalidUsernameException, InvalidSessionKeyException;

    /**
     * Removal counterpart of requestProjectMembershipAdd.
     */
    void requestProjectMembershipRemove(UserSessionKey sessionKey, ProjectKey projectKey,
                                        String targetUser, String note)
            throws InvalidUsernameException, InvalidSessionKeyException;

    /**
     * Boolean check for a pending add request for a user.
     */
    boolean isUserPendingProjectAddRequest(UserSessionKey sessionKey, ProjectKey projectKey,
                                           String targetUser)
            throws InvalidUsernameException, NoSuchObjectException, InvalidSessionKeyException;

    /**
     * Removal counterpart of isUserPendingProjectAddRequest.
     */
    boolean isUserPendingProjectRemoveRequest(UserSessionKey sessionKey, ProjectKey projectKey,
                                              String targetUser)
            throws InvalidUsernameException, NoSuchObjectException, InvalidSessionKeyException;

    /**
     * Lists add requests for a project, filtered, with an int requestStatus.
     */
    ProjectMembershipRequestList listPendingProjectMembershipAddRequests(UserSessionKey sessionKey,
                                                                         ProjectKey projectKey, Filter filter, int requestStatus)
            throws RBACPermissionDeniedException, SearchQuerySyntaxException,
            NoSuchObjectException, InvalidSessionKeyException;

    /**
     * Removal counterpart of listPendingProjectMembershipAddRequests.
     */
    ProjectMembershipRequestList listPendingProjectMembershipRemoveRequests(UserSessionKey sessionKey,
                                                                            ProjectKey projectKey, Filter filter, int requestStatus)
            throws RBACPermissionDeniedException, SearchQuerySyntaxException,
            NoSuchObjectException, InvalidSessionKeyException;

    /**
     * Count form of the add-request list. includePreviousRequests widens the count beyond the
     * current requests.
     */
    int getProjectMembershipAddRequestsCount(UserSessionKey sessionKey, ProjectKey projectKey, Filter filter, boolean includePreviousRequests)
            throws SearchQuerySyntaxException, RBACPermissionDeniedException,
            NoSuchObjectException, InvalidSessionKeyException;

    /**
     * Removal counterpart of getProjectMembershipAddRequestsCount.
     */
    int getProjectMembershipRemoveRequestsCount(UserSessionKey sessionKey, ProjectKey projectKey, Filter filter, boolean includePreviousRequests)
            throws SearchQuerySyntaxException, RBACPermissionDeniedException,
            NoSuchObjectException, InvalidSessionKeyException;

    /**
     * Names the request by project and target user, not by a request key.
     */
    void approveProjectMembershipRequest(UserSessionKey sessionKey,
                                         ProjectKey projectKey, String targetUser, String note)
            throws InvalidUsernameException, NoSuchObjectException, InvalidSessionKeyException;

    /**
     * Counterpart of approveProjectMembershipRequest, with the same arguments.
     */
    void rejectProjectMembershipRequest(UserSessionKey sessionKey,
                                        ProjectKey projectKey, String targetUser, String note)
            throws InvalidUsernameException, NoSuchObjectException, InvalidSessionKeyException;

    /**
     * Takes only the session key.
     */
    void clearFinishedTransactionLocks(UserSessionKey sessionKey)
            throws InvalidSessionKeyException;

    //
    // Path and ID conversion
    //

    //convert path to key
    ObjectKey getObjectKey(UserSessionKey sessionKey, Path path)
            throws InvalidSessionKeyException;

    //convert key to path
    Path getObjectPath(UserSessionKey sessionKey, ObjectKey objectKey)
            throws NoSuchObjectException, InvalidSessionKeyException;

    //convert ID to key
    ObjectKey getObjectKey(UserSessionKey sessionKey, String providerId)
            throws NoSuchObjectException, InvalidSessionKeyException;

    /**
     * Adds an includeAll flag to the id-to-key conversion. Path and String are unrelated, so
     * getObjectKey(sessionKey, null) is ambiguous and needs a cast.
     */
    ObjectKey getObjectKey(UserSessionKey sessionKey, String providerId, boolean includeAll)
            throws NoSuchObjectException, InvalidSessionKeyException;

    //convert VersionedObject to key
    ObjectKey getVersionedObjectKey(UserSessionKey sessionKey, VersionedObject object)
            throws NoSuchObjectException, InvalidSessionKeyException;

    //convert key to VersionedObject
    VersionedObject getVersionedObject(UserSessionKey sessionKey, ObjectKey objectKey)
            throws NoSuchObjectException, InvalidSessionKeyException;

    //
    // Preference
    //

    void setPreference(UserSessionKey sessionKey, ObjectType type, String dataObjectId, FolderKey projectKey,
                       String preferenceName, Object preferenceValue)
            throws InvalidUsernameException, InvalidSessionKeyException;

    //returns null if not found
    Object getPreferenceValue(UserSessionKey sessionKey, ObjectType type, String dataObjectId, FolderKey projectKey,
                              String preferenceName)
            throws InvalidUsernameException, InvalidSessionKeyException;

    /**
     * Adds a skipRBACCheck flag to getPreferenceValue. The parameter named projectKey has the type
     * FolderKey, as in setPreference.
     */
    Object getPreferenceValue(UserSessionKey sessionKey, ObjectType type, String dataObjectId, FolderKey projectKey,
                              String preferenceName, boolean skipRBACCheck)
            throws InvalidUsernameException, InvalidSessionKeyException;

    /**
     * Moves objects given by an ObjectKey array into a target folder. It lists
     * ObjectAlreadyExistsException and the broader SfApplicationException.
     */
    void moveObjects(UserSessionKey sessionKey, ObjectKey[] objectKeys,
                     FolderKey targetFolderKey)
            throws ObjectAlreadyExistsException, SfApplicationException, InvalidSessionKeyException;


    //
    // Breadcrumb related methods
    //

    //list ancestors of an object, this will include the current object iself
    PathList listAncestors(UserSessionKey sessionKey, Path path)
            throws InvalidSessionKeyException;

    /**
     * FolderPath form of listAncestors.
     */
    PathList listFolderAncestors(UserSessionKey sessionKey, FolderPath folderPath)
            throws InvalidSessionKeyException;

    //
    // Retrieve folder related methods
    //
    FolderList listFoldersAndParentFolders(UserSessionKey sessionKey, FolderPath[] folderPaths)
            throws InvalidSessionKeyException;

    /**
     * Folders in a project that apply to a role key.
     */
    FolderList listFoldersForRole(UserSessionKey sessionKey, ProjectPath projectPath, RoleKey roleKey)
            throws InvalidSessionKeyException;

    /**
     * Resolves an id string to a title, listing NoSuchObjectException.
     */
    String getTitleFromId(UserSessionKey sessionKey, String id)
            throws NoSuchObjectException, InvalidSessionKeyException;

    /**
     * Returns a raw Map of item counts for a folder and operation.
     */
    Map getItemCounts(UserSessionKey sessionKey, FolderKey folderKey, Operation operation)
            throws NoSuchObjectException, RBACPermissionDeniedException, InvalidSessionKeyException;

    /**
     * Sub-folder counterpart of getItemCounts.
     */
    Map getSubFolderCounts(UserSessionKey sessionKey, FolderKey folderKey, Operation operation)
            throws NoSuchObjectException, RBACPermissionDeniedException, InvalidSessionKeyException;

    /**
     * Adds a Filter, and so SearchQuerySyntaxException.
     */
    Map getLatestCreatedSubFolders(UserSessionKey sessionKey, FolderKey folderKey, Operation operation, Filter filter)
            throws RBACPermissionDeniedException, SearchQuerySyntaxException, NoSuchObjectException, InvalidSessionKeyException;

    /**
     * Boolean existence check that throws no not-found exception, as a pre-check for path lookups
     * such as getProjectKey.
     */
    boolean doesProjectExist(UserSessionKey sessionKey, ProjectPath projectPath)
            throws InvalidSessionKeyException;

    /**
     * Checks a name under a parent folder. This form lists NoSuchObjectException, unlike the
     * FolderPath form.
     */
    boolean doesFolderExist(UserSessionKey sessionKey, FolderKey parentFolderKey, String folderName)
            throws NoSuchObjectException, InvalidSessionKeyException;

    /**
     * Path form of doesFolderExist, declaring only the session exception.
     */
    boolean doesFolderExist(UserSessionKey sessionKey, FolderPath folderPath)
            throws InvalidSessionKeyException;

    /**
     * Item check by path.
     */
    boolean doesItemExist(UserSessionKey sessionKey, ItemPath itemPath)
            throws InvalidSessionKeyException;

    /**
     * Checks any Path.
     */
    boolean doesObjectExist(UserSessionKey sessionKey, Path path)
            throws InvalidSessionKeyException;

    /**
     * Checks by ObjectKey in place of ItemPath.
     */
    boolean doesItemExist(UserSessionKey sessionKey, ObjectKey objectKey)
            throws InvalidSessionKeyException;

    /**
     * Returns a raw List with no arguments beyond the session.
     */
    List getObjectTypePrefixList(UserSessionKey sessionKey)
            throws InvalidSessionKeyException;

    /**
     * Sets a long quota per project. getProjectQuota reads it back.
     */
    void setProjectQuota(UserSessionKey sessionKey, ProjectKey projectKey, long quota)
            throws NoSuchObjectException, RBACPermissionDeniedException, InvalidSessionKeyException;

    /**
     * Reads the quota written by setProjectQuota.
     */
    long getProjectQuota(UserSessionKey sessionKey, ProjectKey projectKey)
            throws NoSuchObjectException, InvalidSessionKeyException;

    /**
     * Takes a project key, an array of stored files and the owning ObjectDO, and returns one
     * AttachmentDO per entry.
     */
    AttachmentDO[] addImages(UserSessionKey sessionKey, ProjectKey project,
                             StoredFileDO[] storedFile, ObjectDO object)
            throws NoSuchObjectException, InvalidSessionKeyException;

    /**
     * Takes only the session key.
     */
    void expireEventHandlerCache(UserSessionKey sessionKey)
            throws InvalidSessionKeyException;

    //
    // Item Lease Manipulation
    //
    void createManualItemLock(UserSessionKey sessionKey, ItemKey objectKey)
            throws InvalidSessionKeyException;

    /**
     * Removes one item's lock.
     */
    void forceRemoveItemLock(UserSessionKey sessionKey, ItemKey objectKey)
            throws InvalidSessionKeyException;

    /**
     * Takes no item key, so it addresses every item lock.
     */
    void forceRemoveAllItemLocks(UserSessionKey sessionKey)
            throws InvalidSessionKeyException;

    /**
     * Reads lock information for one item.
     */
    LockInfo getItemLockInfo(UserSessionKey sessionKey, ItemKey objectKey)
            throws InvalidSessionKeyException;

    /**
     * Returns a raw List of locks.
     */
    List getAllLocks(UserSessionKey sessionKey)
            throws InvalidSessionKeyException;

    /**
     * Reads the flag that setIgnoreStatistics writes.
     */
    boolean isIgnoreStatistics(UserSessionKey sessionKey)
            throws InvalidSessionKeyException;

    /**
     * Writes the flag read by isIgnoreStatistics.
     */
    void setIgnoreStatistics(UserSessionKey sessionKey, boolean ignore)
            throws InvalidSessionKeyException;

    /**
     * Projects where a user holds a permission, which is given as a string rather than an
     * Operation.
     */
    ProjectList getProjectListForUser(UserSessionKey sessionKey, String username,
                                      String permission)
            throws RBACPermissionDeniedException, InvalidUsernameException, InvalidSessionKeyException;

    /**
     * Adds hideCollaboration.
     */
    ProjectList getProjectListForUser(UserSessionKey sessionKey, String username,
                                      String permission, boolean hideCollaboration)
            throws RBACPermissionDeniedException, InvalidUsernameException, InvalidSessionKeyException;

    /**
     * Adds a Filter, and so SearchQuerySyntaxException.
     */
    ProjectList getProjectListForUser(UserSessionKey sessionKey, String username,
                                      String permission, boolean hideCollaboration, Filter filter)
            throws RBACPermissionDeniedException, InvalidUsernameException, SearchQuerySyntaxException, InvalidSessionKeyException;

    /**
     * Adds listTemplates, the same flag as on getUserProjects.
     */
    ProjectList getProjectListForUser(UserSessionKey sessionKey, String username,
                                      String permission, boolean hideCollaboration, Filter filter, boolean listTemplates)
            throws RBACPermissionDeniedException, InvalidUsernameException, SearchQuerySyntaxException, InvalidSessionKeyException;

    //
    // Resource Bundle Cache
    //

    void invalidateResourceBundleCache(UserSessionKey sessionKey, String projectId)
            throws InvalidSessionKeyException;

    //
    // Email Template Cache
    //

    void invalidateEmailTemplate(UserSessionKey sessionKey, String id)
            throws InvalidSessionKeyException;

    //
    // Migrations
    //

    void migrateProjects(UserSessionKey sessionKey)
            throws InvalidSessionKeyException;


    /**
     * Returns one parent id as a String for a project id. getPrimaryParents returns a raw List.
     */
    String getPrimaryParent(UserSessionKey sessionKey, String projectId)
            throws InvalidSessionKeyException;

    /**
     * Takes a raw List of project ids and returns NamedValues.
     */
    NamedValues getProjectsHierarchy(UserSessionKey sessionKey, List projectIds)
            throws InvalidSessionKeyException;

    /**
     * Single-project form, returning a String.
     */
    String getProjectHierarchy(UserSessionKey sessionKey, String projectId)
            throws InvalidSessionKeyException;

    /**
     * Returns the hierarchy path as a DataList.
     */
    DataList getProjectHierarchyPathDataList(UserSessionKey sessionKey, String projectId)
            throws InvalidSessionKeyException;

    /**
     * List form of getPrimaryParent.
     */
    List getPrimaryParents(UserSessionKey sessionKey, String projectId)
            throws InvalidSessionKeyException;

    /**
     * Filtered candidates for a project's parent.
     */
    DetailedProjectList getPotentialParentProjects(UserSessionKey sessionKey, ProjectKey projectKey, Filter filter)
            throws SearchQuerySyntaxException, NoSuchObjectException, InvalidSessionKeyException;

    /**
     * Takes a project id and a new parent id and returns a String id.
     */
    String findNewId(UserSessionKey sessionKey, String projectId, String newParentProjectId)
            throws InvalidSessionKeyException;

    /**
     * Takes only a starting id, with no existing project.
     */
    String findNewIdWithoutProject(UserSessionKey sessionKey, String newId)
            throws InvalidSessionKeyException;

    //
    // Broadcast messages
    //

    void storeBroadcastMessage(UserSessionKey sessionKey, String type, String message)
            throws InvalidSessionKeyException;

    /**
     * Removes the message stored by storeBroadcastMessage for a type.
     */
    void removeBroadcastMessage(UserSessionKey sessionKey, String type)
            throws InvalidSessionKeyException;

    /**
     * Reads the message stored for a type.
     */
    String getBroadcastMessage(UserSessionKey sessionKey, String type)
            throws InvalidSessionKeyException;

    //
    // Provision to migrate remote publishing permission and options
    //

    void migrateRemotePublishingData(UserSessionKey sessionKey)
            throws InvalidSessionKeyException;

    /**
     * Returns a raw List for a project id, with a hideCollaboration flag.
     */
    List getAllParents(UserSessionKey sessionKey, String projectId,
                       boolean hideCollaboration)
            throws InvalidSessionKeyException;

    //
    // Comments
    //

    CommentList listComments(UserSessionKey sessionKey, ObjectKey objectKey)
            throws InvalidSessionKeyException;

    /**
     * Reads a comment by id and returns a String.
     */
    String getComment(UserSessionKey sessionKey, String commentId)
            throws InvalidSessionKeyException;

    //
    // User
    //

    UserDO getCreatedByUserData(UserSessionKey sessionKey)
            throws InvalidSessionKeyException;

    /**
     * Takes only the session key, so the user is the one behind that session.
     */
    UserDO getCurrentUserData(UserSessionKey sessionKey)
            throws InvalidSessionKeyException;

    /**
     * The password is a char array, so the caller holds the only array it made and can overwrite
     * it after the call.
     */
    void setPassword(UserSessionKey sessionKey, String username, char[] password)
            throws InvalidUsernameException, InvalidPasswordException,
            InvalidSessionKeyException;


    /**
     * Checks a password against a user's history and returns a boolean.
     */
    boolean isValidHistoryPassword(UserSessionKey sessionKey, String username, char[] password)
            throws InvalidUsernameException, InvalidPasswordException,
            InvalidSessionKeyException;

    /**
     * Takes an old and a new password as char arrays and returns a boolean.
     */
    boolean verifyUserPassword(UserSessionKey sessionKey, char[] oldPassword, char[] password)
            throws InvalidSessionKeyException;

    /**
     * Same as the three-argument setPassword, plus the old password.
     */
    void setPassword(UserSessionKey sessionKey, String username, char[] oldPassword,
                     char[] password)
            throws InvalidUsernameException, InvalidPasswordException,
            InvalidSessionKeyException;

    /**
     * Returns a token string. getSessionByOneTimeToken and getJSessionId take it as input.
     */
    String getOneTimeToken(UserSessionKey sessionKey)
            throws InvalidSessionKeyException;

    /**
     * Takes the token and a second UserSessionKey, oldSessionKey, besides the caller's session
     * key.
     */
    void removeOneTimeToken(UserSessionKey sessionKey,
                            String oneTimeToken,
                            UserSessionKey oldSessionKey)
            throws InvalidSessionKeyException;

    /**
     * Acts on a user by name.
     */
    void expirePassword(UserSessionKey sessionKey, String username)
            throws InvalidUsernameException, InvalidSessionKeyException;

    /**
     * Exchanges a token for a UserSessionKey. InvalidTokenException covers a token it rejects.
     */
    UserSessionKey getSessionByOneTimeToken(UserSessionKey sessionKey,
                                            String oneTimeToken)
            throws InvalidTokenException, InvalidSessionKeyException;

    /**
     * Takes the same token string as getSessionByOneTimeToken but returns a String id.
     */
    String getJSessionId(UserSessionKey sessionKey, String oneTimeToken)
            throws InvalidSessionKeyException;

    //
    // License
    //

    void performDailyCheck(UserSessionKey sessionKey)
            throws InvalidSessionKeyException;

    /**
     * Boolean license check.
     */
    boolean hasLicenseExpired(UserSessionKey sessionKey)
            throws InvalidSessionKeyException;

    /**
     * Boolean license check.
     */
    boolean isLicenseValid(UserSessionKey sessionKey)
            throws InvalidSessionKeyException;

    /**
     * Returns a ReadWriteStatus value.
     */
    ReadWriteStatus getReadWriteStatus(UserSessionKey sessionKey)
            throws InvalidSessionKeyException;

    /**
     * Returns an int day count.
     */
    int getLicenseDaysRemaining(UserSessionKey sessionKey)
            throws InvalidSessionKeyException;

    /**
     * Adds a forUpdate flag.
     */
    int getLicenseDaysRemaining(UserSessionKey sessionKey, boolean forUpdate)
            throws InvalidSessionKeyException;

    /**
     * Writes a boolean expired flag.
     */
    void markLicenseExpired(UserSessionKey sessionKey, boolean expired)
            throws InvalidSessionKeyException;

    /**
     * Takes only the session key.
     */
    void forceCalculateExpiration(UserSessionKey sessionKey)
            throws InvalidSessionKeyException;

    /**
     * Returns a Date.
     */
    Date getExpirationDate(UserSessionKey sessionKey)
            throws InvalidSessionKeyException;

    /**
     * Returns a raw Map. The int overload takes a user type string for a single figure.
     */
    Map getUserLimit(UserSessionKey sessionKey)
            throws InvalidSessionKeyException;

    /**
     * Single-type form of getUserLimit, returning an int.
     */
    int getUserLimit(UserSessionKey sessionKey, String userType)
            throws InvalidSessionKeyException;

    /**
     * Takes only the session key.
     */
    void markNeedToCalculateUserLimit(UserSessionKey sessionKey)
            throws InvalidSessionKeyException;

    /**
     * Writes a boolean mode.
     */
    void setReachedUserLimitDebugMode(UserSessionKey sessionKey, boolean mode)
            throws InvalidSessionKeyException;

    /**
     * Boolean check with only the session key.
     */
    boolean hasEnteredLicenseMode(UserSessionKey sessionKey)
            throws InvalidSessionKeyException;

    /**
     * Boolean check with only the session key.
     */
    boolean isUserInScmMode(UserSessionKey sessionKey)
            throws InvalidSessionKeyException;

    //
    // Site mode
    //
    String getSiteMode(UserSessionKey sessionKey)
            throws SiteModeUnsetException, InvalidSessionKeyException;

    /**
     * Lists InvalidSiteModeException for a rejected mode string, plus
     * RBACPermissionDeniedException.
     */
    void setSiteMode(UserSessionKey sessionKey, String mode)
            throws InvalidSiteModeException, RBACPermissionDeniedException,
            InvalidSessionKeyException;

    //
    // Security
    //

    void checkPermission(UserSessionKey sessionKey,
                         String username,
                         ProjectPath projectPath,
                         Operation operation,
                         Path path)
            throws RBACPermissionDeniedException, InvalidUsernameException,
            InvalidSessionKeyException;

    /**
     * Adds ignoreLicense to the path form. It returns nothing, so a denial is reported only by
     * RBACPermissionDeniedException.
     */
    void checkPermission(UserSessionKey sessionKey,
                         String username,
                         ProjectPath projectPath,
                         Operation operation,
                         Path path,
                         boolean ignoreLicense)
            throws RBACPermissionDeniedException, InvalidUsernameException,
            InvalidSessionKeyException;

    /**
     * ObjectKey form with ignoreLicense.
     */
    void checkPermission(UserSessionKey sessionKey,
                         String username,
                         ProjectPath projectPath,
                         Operation operation,
                         ObjectKey objectKey,
                         boolean ignoreLicense)
            throws RBACPermissionDeniedException, InvalidUsernameException,
            InvalidSessionKeyException;

    /**
     * Boolean form for the session's own user, with ignoreLicense. It declares only the session
     * exception, so a denial comes back as false.
     */
    boolean hasPermission(UserSessionKey sessionKey,
                          ProjectPath projectPath,
                          Operation operation,
                          ObjectKey objectKey,
                          boolean ignoreLicense)
            throws InvalidSessionKeyException;

    /**
     * Checks the session's own user, with no user name, so InvalidUsernameException is not
     * declared.
     */
    void checkPermission(UserSessionKey sessionKey,
                         ProjectPath projectPath,
                         Operation operation,
                         ObjectKey objectKey)
            throws RBACPermissionDeniedException, InvalidSessionKeyException;

    /**
     * Path form of the session-user check.
     */
    void checkPermission(UserSessionKey sessionKey,
                         ProjectPath projectPath,
                         Operation operation,
                         Path path)
            throws RBACPermissionDeniedException, InvalidSessionKeyException;


    /**
     * @param operation resource operation
     */
    void checkPermission(UserSessionKey sessionKey,
                         String username,
                         ProjectPath projectPath,
                         Operation operation,
                         ObjectKey objectKey)
            throws RBACPermissionDeniedException, InvalidUsernameException,
            InvalidSessionKeyException;

    /**
     * Checks by project path and operation only, with no object or path.
     */
    void checkGeneralPermission(UserSessionKey sessionKey,
                                ProjectPath projectPath,
                                Operation operation)
            throws RBACPermissionDeniedException, InvalidUsernameException,
            InvalidSessionKeyException;

    //
    // Security
    //
    //convenience method for viewable checks
    //
    // Calls checkPermission() to begin with, but if a NoSuchObjectException
    // or an RBACPermissionDeniedException is thrown, we return false, and
    // if no exception is thrown, we return true
    //
    // This allows callers to chose between using try/catch, or calling
    // this to determine permission
    boolean hasPermission(UserSessionKey sessionKey,
                          String username,
                          Operation operation,
                          ObjectKey objectKey)
            throws InvalidUsernameException, InvalidSessionKeyException;

    /**
     * Adds a project path to the user-name form of hasPermission.
     */
    boolean hasPermission(UserSessionKey sessionKey,
                          String username,
                          ProjectPath projectPath,
                          Operation operation,
                          ObjectKey objectKey)
            throws InvalidUsernameException, InvalidSessionKeyException;

    /**
     * Path form of the user-name hasPermission.
     */
    boolean hasPermission(UserSessionKey sessionKey,
                          String username,
                          ProjectPath projectPath,
                          Operation operation,
                          Path path)
            throws InvalidUsernameException, InvalidSessionKeyException;

    /**
     * Session-user form, without a user name, so InvalidUsernameException is not declared.
     */
    boolean hasPermission(UserSessionKey sessionKey,
                          ProjectPath projectPath,
                          Operation operation,
                          ObjectKey objectKey)
            throws InvalidSessionKeyException;

    /**
     * Path form of the session-user hasPermission.
     */
    boolean hasPermission(UserSessionKey sessionKey,
                          ProjectPath projectPath,
                          Operation operation,
                          Path path)
            throws InvalidSessionKeyException;

    /**
     * Adds ignoreLicense to the path form.
     */
    boolean hasPermission(UserSessionKey sessionKey,
                          ProjectPath projectPath,
                          Operation operation,
                          Path path, boolean ignoreLicense)
            throws InvalidSessionKeyException;

    /**
     * View check by user name and object key, with ignoreLicense. Unlike hasPermission, it lists
     * NoSuchObjectException.
     */
    boolean hasViewPermission(UserSessionKey sessionKey,
                              String username,
                              ObjectKey objectKey,
                              boolean ignoreLicense)
            throws InvalidUsernameException, NoSuchObjectException, InvalidSessionKeyException;

    /**
     * Same as hasViewPermission without the ignoreLicense flag.
     */
    boolean hasViewPermission(UserSessionKey sessionKey,
                              String username,
                              ObjectKey objectKey)
            throws InvalidUsernameException, NoSuchObjectException, InvalidSessionKeyException;

    /**
     * Boolean counterpart of checkGeneralPermission, taking a user name.
     */
    boolean hasGeneralPermission(UserSessionKey sessionKey,
                                 String username,
                                 ProjectPath projectPath,
                                 Operation operation)
            throws InvalidUsernameException, InvalidSessionKeyException;

    /**
     * Session-user form.
     */
    boolean hasGeneralPermission(UserSessionKey sessionKey,
                                 ProjectPath projectPath,
                                 Operation operation)
            throws InvalidSessionKeyException;

    /**
     * Same as the session-user hasGeneralPermission, except its name says the license is ignored.
     */
    boolean hasGeneralPermissionIgnoringLicense(UserSessionKey sessionKey,
                                                ProjectPath projectPath,
                                                Operation operation)
            throws InvalidSessionKeyException;

    /**
     * Adds a FolderPath named grantByPath.
     */
    boolean hasGeneralPermission(UserSessionKey sessionKey,
                                 String username,
                                 ProjectPath projectPath,
                                 Operation operation,
                                 FolderPath grantByPath)
            throws InvalidUsernameException, InvalidSessionKeyException;

    /**
     * Session-user form with grantByPath.
     */
    boolean hasGeneralPermission(UserSessionKey sessionKey,
                                 ProjectPath projectPath,
                                 Operation operation,
                                 FolderPath grantByPath)
            throws InvalidSessionKeyException;

    /**
     * Site-wide check for one user and operation.
     */
    boolean hasPermissionInSiteWideCluster(UserSessionKey sessionKey,
                                           String username,
                                           Operation operation)
            throws InvalidUsernameException, InvalidSessionKeyException;

    /**
     * Takes an Operation array and returns a raw Set. It has no user name, so it is for the
     * session's user.
     */
    Set hasPermissionsInSiteWideClusterIgnoringLicense(UserSessionKey sessionKey,
                                                       Operation[] operations)
            throws InvalidSessionKeyException;

    /**
     * Names the user by a userId string, and lists InvalidUsernameException for it.
     */
    void checkPermissionOnPath(UserSessionKey sessionKey,
                               String userId,
                               FolderPath folderPath,
                               Operation operation)
            throws RBACPermissionDeniedException, InvalidUsernameException, InvalidSessionKeyException;

    /**
     * Same as above but assumes that the current user is the one to check
     */
    void checkPermissionOnPath(UserSessionKey sessionKey,
                               FolderPath folderPath,
                               Operation operation)
            throws RBACPermissionDeniedException, InvalidSessionKeyException;

    /**
     * Grants a user project admin. ObjectAlreadyExistsException is declared for a grant that
     * already exists.
     */
    void makeProjectAdmin(UserSessionKey sessionKey,
                          String username,
                          ProjectPath projectPath)
            throws InvalidUsernameException, ObjectAlreadyExistsException,
            InvalidSessionKeyException;

    /**
     * Adds an application name and server URL to makeProjectAdmin.
     */
    void makeIntegratedAppAdmin(UserSessionKey sessionKey, String username,
                                ProjectPath projectPath, String applicationName,
                                String serverUrl)
            throws ObjectAlreadyExistsException, InvalidUsernameException, NoSuchObjectException,
            InvalidSessionKeyException;

    /**
     * Group form of makeProjectAdmin. It also lists NoSuchObjectException.
     */
    void makeProjectGroupAdmin(UserSessionKey sessionKey,
                               String groupName,
                               ProjectPath projectPath)
            throws InvalidUsernameException, ObjectAlreadyExistsException,
            NoSuchObjectException, InvalidSessionKeyException;

    /**
     * Reverses makeProjectGroupAdmin.
     */
    void removeProjectGroupAdmin(UserSessionKey sessionKey,
                                 String groupName,
                                 ProjectPath projectPath)
            throws InvalidUsernameException, NoSuchObjectException,
            InvalidSessionKeyException;

    /**
     * Takes a ProjectDO and returns a RoleUserList.
     */
    RoleUserList getProjectGroupAdmins(UserSessionKey sessionKey, ProjectDO project)
            throws InvalidSessionKeyException;

    // takes a user Id
    boolean isUserProjectGroupAdmin(UserSessionKey sessionKey,
                                    String userId,
                                    ProjectKey projectKey)
            throws InvalidSessionKeyException;

    /**
     * Users with an operation in the site-wide role.
     */
    UserList listUsersWithPermissionInSiteWideRole(UserSessionKey sessionKey,
                                                   Operation operation)
            throws InvalidSessionKeyException;


    /**
     * Takes six include flags plus ignoreLicense, all booleans in a row, so swapped arguments
     * compile unnoticed. Each flag must be checked against the parameter order.
     */
    UserList listUsersWithPermissionOnObject(UserSessionKey sessionKey,
                                             ObjectKey objectKey,
                                             Operation operation,
                                             boolean includeGroupAdmins,
                                             boolean includeProjectAdmins,
                                             boolean includeSuperUsers,
                                             boolean includeInactiveUsers,
                                             boolean includeViaGroup,
                                             boolean ignoreLicense)
            throws NoSuchObjectException, InvalidSessionKeyException;

    /**
     * Adds a Filter between the operation and the flags. The boolean order is unchanged.
     */
    UserList listUsersWithPermissionOnObject(UserSessionKey sessionKey,
                                             ObjectKey objectKey,
                                             Operation operation,
                                             Filter filter,
                                             boolean includeGroupAdmins,
                                             boolean includeProjectAdmins,
                                             boolean includeSuperUsers,
                                             boolean includeInactiveUsers,
                                             boolean includeViaGroup,
                                             boolean ignoreLicense)
            throws NoSuchObjectException, SearchQuerySyntaxException, InvalidSessionKeyException;

    /**
     * Adds startIndex and resultsPerPage after the same flags.
     */
    UserList listUsersWithPermissionOnObject(UserSessionKey sessionKey,
                                             ObjectKey objectKey, Operation operation,
                                             Filter filter,
                                             boolean includeGroupAdmins,
                                             boolean includeProjectAdmins, boolean includeSuperUsers,
                                             boolean includeInactiveUsers, boolean includeViaGroup, boolean ignoreLicense,
                                             int startIndex, int resultsPerPage)
            throws NoSuchObjectException, SearchQuerySyntaxException,
            InvalidSessionKeyException;

    //Get groups which have general permission operation on the specific project.
    GroupList listGroupsWithGeneralPermission(UserSessionKey sessionKey, Operation operation,
                                              ProjectPath projectPath, boolean ignoreLicense)
            throws InvalidSessionKeyException;

    //Get groups which have general permission operation.
    GroupList listGroupsWithGeneralPermission(UserSessionKey sessionKey, Operation operation)
            throws InvalidSessionKeyException;

    /**
     * The FolderPath parameter is named projectPath. This form has sort and includeViaGroups
     * flags.
     */
    UserList listUsersWithGeneralPermissionNoDefaultAccess(UserSessionKey sessionKey, Operation operation,
                                                           FolderPath projectPath, Filter filter, boolean sort, boolean includeViaGroups)
            throws SearchQuerySyntaxException, NoSuchObjectException, InvalidSessionKeyException;


    //Get users which have general permission  operation on the specific project.
    UserList listUsersWithGeneralPermissionNoDefaultAccess(UserSessionKey sessionKey,
                                                           Operation operation,
                                                           FolderPath projectPath,
                                                           Filter filter,
                                                           boolean sort,
                                                           boolean includeViaGroups,
                                                           int startIndex, int resultsPerPage)
            throws SearchQuerySyntaxException,
                   NoSuchObjectException, InvalidSessionKeyException;

    //Get users which have general permission operation.
    UserList listUsersWithGeneralPermissionNoDefaultAccess(UserSessionKey sessionKey,
                                                           Operation operation)
            throws SearchQuerySyntaxException, InvalidSessionKeyException;

    //Get users which have general permission operation on the specific project.
    UserList listUsersWithGeneralPermissionNoDefaultAccess(UserSessionKey sessionKey,
                                                           Operation operation, FolderPath projectPath)
            throws InvalidSessionKeyException;

    //Get groups which have general permission operation on the folder.
    GroupList listGroupsWithGeneralPermission(UserSessionKey sessionKey, Operation operation,
                                              FolderPath folderPath, Filter filter, boolean ignoreLicense)
            throws SearchQuerySyntaxException, InvalidSessionKeyException;

    //Get groups which have general permission operation on the folder.
    GroupList listGroupsWithGeneralPermission(UserSessionKey sessionKey, Operation operation,
                                              FolderPath folderPath, boolean ignoreLicense)
            throws InvalidSessionKeyException;

    //Get users in the site/project who first name or last name has the string.
    UserList listUsersWithGeneralPermissionNoDefaultAccess(UserSessionKey sessionKey,
                                                           Operation operation,
                                                           FolderPath projectPath,
                                                           String fragment,
                                                           String propertyName)
            throws InvalidSessionKeyException;

    // Get the pluggable permissions available for this project
    String[] getPluggablePermissionsForProject(UserSessionKey sessionKey,
                                               FolderPath projectPath)
            throws InvalidSessionKeyException;

    //
    // Project Privacy
    //

    void makeProjectPrivate(UserSessionKey sessionKey, ProjectKey projectKey)
            throws NoSuchObjectException, CannotEditProjectAccessException, InvalidSessionKeyException;

    /**
     * Counterpart of makeProjectPrivate, with the same exceptions.
     */
    void makeProjectPublic(UserSessionKey sessionKey, ProjectKey projectKey)
            throws NoSuchObjectException, CannotEditProjectAccessException, InvalidSessionKeyException;

    /**
     * Third access form, with the same exceptions as the private and public forms.
     */
    void makeProjectGatedCommunity(UserSessionKey sessionKey, ProjectKey projectKey)
            throws NoSuchObjectException, CannotEditProjectAccessException, InvalidSessionKeyException;

    /**
     * Acts on a project by key and does not list CannotEditProjectAccessException.
     */
    void initializeProjectAccessLevel(UserSessionKey sessionKey, ProjectKey projectKey)
            throws NoSuchObjectException, InvalidSessionKeyException;

    /**
     * Returns a boxed Integer, so unboxing a null result into an int throws NullPointerException.
     */
    Integer getProjectAccessLevel(UserSessionKey sessionKey, ProjectKey projectKey)
            throws InvalidSessionKeyException;

    //
    // Access QA
    //

    UserList listUsersWithAccess(UserSessionKey sessionKey,
                                 ProjectKey projectKey, ObjectKey objectKey,
                                 FolderPath folderPath, Operation operation)
            throws NoSuchObjectException, InvalidSessionKeyException;


    /**
     * Adds an int visibleLevel and a Filter.
     */
    UserList listUsersWithAccess(UserSessionKey sessionKey,
                                 ProjectKey projectKey, ObjectKey objectKey,
                                 FolderPath folderPath,
                                 Operation operation, int visibleLevel, Filter filter)
            throws NoSuchObjectException,
            InvalidSessionKeyException;


    /**
     * Adds includeAdmins.
     */
    UserList listUsersWithAccess(UserSessionKey sessionKey,
                                 ProjectKey projectKey, ObjectKey objectKey,
                                 FolderPath folderPath,
                                 Operation operation, int visibleLevel,
                                 Filter filter, boolean includeAdmins)
            throws NoSuchObjectException, InvalidSessionKeyException;

    /**
     * Adds startIndex and resultsPerPage.
     */
    UserList listUsersWithAccess(UserSessionKey sessionKey,
                                 ProjectKey projectKey, ObjectKey objectKey,
                                 FolderPath folderPath,
                                 Operation operation, int visibleLevel,
                                 Filter filter, boolean includeAdmins,
                                 int startIndex, int resultsPerPage)
            throws NoSuchObjectException, InvalidSessionKeyException;

    /**
     * Returns a boxed Integer, so unboxing a null result throws NullPointerException.
     */
    Integer getObjectVisibility(UserSessionKey sessionKey,
                                ProjectKey projectKey, FolderPath folderPath,
                                Operation operation)
            throws InvalidSessionKeyException;

    //
    // Caching
    //

    void enableUserResourceCache(UserSessionKey sessionKey)
            throws InvalidSessionKeyException;

    /**
     * Reverses enableUserResourceCache.
     */
    void disableUserResourceCache(UserSessionKey sessionKey)
            throws InvalidSessionKeyException;

    /**
     * Returns an int size. The maximum comes from getUserResourceCacheMaxSize.
     */
    int getUserResourceCacheSize(UserSessionKey sessionKey)
            throws InvalidSessionKeyException;

    /**
     * Reads the maximum set by setUserResourceCacheMaximumSize.
     */
    int getUserResourceCacheMaxSize(UserSessionKey sessionKey)
            throws InvalidSessionKeyException;

    /**
     * Reads the state set by the enable and disable calls.
     */
    boolean isUserResourceCachingEnabled(UserSessionKey sessionKey)
            throws InvalidSessionKeyException;

    /**
     * Takes only the session key.
     */
    void clearUserResourceCache(UserSessionKey sessionKey)
            throws InvalidSessionKeyException;

    /**
     * Writes the maximum read by getUserResourceCacheMaxSize.
     */
    void setUserResourceCacheMaximumSize(UserSessionKey sessionKey, int maximumSize)
            throws InvalidSessionKeyException;

    /**
     * Returns a raw Map of statistics.
     */
    Map getUserResourceCacheStatistics(UserSessionKey sessionKey)
            throws InvalidSessionKeyException;

    //
    // License expiration
    //

    void sendExpirationNotificationEmail(UserSessionKey sessionKey,
                                         int daysRemaining)
            throws InvalidSessionKeyException;


    //
    // Toolbar visible buttons
    //
    Set getVisibleProjectButtonSet(UserSessionKey sessionKey,
                                   ProjectKey projectKey,
                                   ProjectToolbarPreference preference)
            throws NoSuchObjectException, InvalidSessionKeyException;

    /**
     * Takes a UserKey and returns a raw Set.
     */
    Set getViewPermForAllSiteAdministrationTools(UserSessionKey sessionKey,
                                                 UserKey userKey)
            throws NoSuchObjectException, InvalidSessionKeyException;

    /**
     * Acts on one project key.
     */
    void flushVisibleProjectButtonsCache(UserSessionKey sessionKey,
                                         ProjectKey projectKey)
            throws InvalidSessionKeyException;

    //
    // Custom event handlers
    //

    void addCustomEventHandler(UserSessionKey sessionKey,
                               String filename,
                               InputStream inputStream)
            throws InvalidNameException, InvalidEventJarException, RBACPermissionDeniedException, InvalidSessionKeyException;

    /**
     * Lists handlers added by addCustomEventHandler.
     */
    CustomEventHandlerList listEventHandlers(UserSessionKey sessionKey)
            throws InvalidSessionKeyException;

    /**
     * Removes a handler by the filename it was added under.
     */
    void deleteCustomEventHandler(UserSessionKey sessionKey, String filename)
            throws NoSuchObjectException, InvalidSessionKeyException;

    //
    // User
    //

    UserKey getUserKey(UserSessionKey sessionKey, String username)
            throws InvalidUsernameException, InvalidSessionKeyException;

    /**
     * By-name user read. Because String is final and unrelated to UserKey, getUserData(sessionKey,
     * null) is ambiguous and needs a cast.
     */
    UserDO getUserData(UserSessionKey sessionKey, String username)
            throws InvalidUsernameException, InvalidSessionKeyException;

    /**
     * Reads by email, listing InvalidUserEmailException.
     */
    UserDO getUserDataForEmail(UserSessionKey sessionKey, String email)
            throws InvalidUserEmailException, InvalidSessionKeyException;

    /**
     * Same as getUserDataForEmail, but limited by name to active users.
     */
    UserDO getActiveUserDataForEmail(UserSessionKey sessionKey, String email)
            throws InvalidUserEmailException, InvalidSessionKeyException;

    /**
     * Matches on a full name and an email together.
     */
    UserDO getUserDataForFullnameAndEmail(UserSessionKey sessionKey, String fullname, String email)
            throws InvalidUserEmailException, InvalidSessionKeyException;

    /**
     * Matches on a full name, listing InvalidUsernameException rather than the email exception.
     */
    UserDO getUserDataForFullname(UserSessionKey sessionKey, String fullname)
            throws InvalidUsernameException, InvalidSessionKeyException;

    /**
     * Turns a user id into a user name.
     */
    String getUsername(UserSessionKey sessionKey, String userId)
            throws NoSuchObjectException, InvalidSessionKeyException;

    /**
     * Array form of getUsername. It declares only the session exception.
     */
    String[] getUsernames(UserSessionKey sessionKey, String[] userIds)
            throws InvalidSessionKeyException;

    /**
     * By-key form of getUserData.
     */
    UserDO getUserData(UserSessionKey sessionKey, UserKey userKey)
            throws NoSuchObjectException, InvalidSessionKeyException;

    /**
     * Writes back a UserDO. Among other exceptions it lists LastSuperUserException,
     * IllegalUserModificationException, UserLimitExceededException and VersionMismatchException.
     */
    void setUserData(UserSessionKey sessionKey, UserDO user)
            throws VersionMismatchException, NoSuchObjectException,
            LastSuperUserException, IllegalUserModificationException,
            UserLimitExceededException, InvalidSessionKeyException;

    /**
     * Takes a UserDO and lists fewer exceptions than setUserData.
     */
    void changeUsernameForTestUserOnly(UserSessionKey sessionKey, UserDO user)
            throws VersionMismatchException, NoSuchObjectException, InvalidSessionKeyException;

    /**
     * Acts on a user by name.
     */
    void updateLoginTime(UserSessionKey sessionKey, String username)
            throws InvalidSessionKeyException;

    /**
     * Takes and returns raw Lists. The input is named userDOList.
     */
    List createUsers(UserSessionKey sessionKey, List userDOList)
            throws InvalidSessionKeyException;

    /**
     * Takes an email and a trailing sendActivationEmail flag. The password is a char array.
     */
    UserAccountRequestInfo createUser(UserSessionKey sessionKey, String username,
                                      String firstname, String lastname, String email,
                                      Locale preferredLocale, TimeZone preferredTimezone,
                                      UserStatus status, LicenseType type,
                                      boolean isEulaAccepted, boolean bQuotaGrandfathered,
                                      char[] password, boolean sendActivationEmail)
            throws InvalidUsernameException, NameAlreadyExistsException,
            MessagingException, InvalidPasswordException,
            UserLimitExceededException, InvalidSessionKeyException;

    /**
     * Has no email parameter and no activation flag.
     */
    UserAccountRequestInfo createUser(UserSessionKey sessionKey, String username,
                                      String firstname, String lastname, Locale preferredLocale,
                                      TimeZone preferredTimezone, UserStatus status, LicenseType type,
                                      boolean isEulaAccepted, boolean bQuotaGrandfathered,
                                      char[] password)
            throws InvalidUsernameException, NameAlreadyExistsException,
            MessagingException, InvalidPasswordException,
            UserLimitExceededException, InvalidSessionKeyException;

    /**
     * Same as the first form without the trailing flag. The two differ by one boolean at the end.
     */
    UserAccountRequestInfo createUser(UserSessionKey sessionKey, String username,
                                      String firstname, String lastname, String email,
                                      Locale preferredLocale, TimeZone preferredTimezone,
                                      UserStatus status, LicenseType type,
                                      boolean isEulaAccepted, boolean bQuotaGrandfathered,
                                      char[] password)
            throws InvalidUsernameException, NameAlreadyExistsException,
            MessagingException, InvalidPasswordException,
            UserLimitExceededException, InvalidSessionKeyException;

    /**
     * Approves a user request under a license type and returns the UserDO. It can fail with
     * UserLimitExceededException.
     */
    UserDO approveUserRequest(UserSessionKey sessionKey, RequestKey requestKey,
                              String comment, LicenseType type)
            throws NoSuchObjectException, NameAlreadyExistsException,
            InvalidRequestStateException, UserLimitExceededException, InvalidSessionKeyException;

    /**
     * Counterpart of approveUserRequest.
     */
    void rejectUserRequest(UserSessionKey sessionKey, RequestKey requestKey, String comment)
            throws NoSuchObjectException, InvalidRequestStateException, InvalidSessionKeyException;

    /**
     * Reads a user request by key.
     */
    UserRequestDO getUserRequestData(UserSessionKey sessionKey, RequestKey requestKey)
            throws NoSuchObjectException, InvalidSessionKeyException;

    /**
     * Acts on a user by name and lists MessagingException.
     */
    void sendWelcomeEmail(UserSessionKey sessionKey, String username)
            throws InvalidUsernameException, MessagingException, InvalidSessionKeyException;

    /**
     * Sends one subject and body to every user in the given UserList.
     */
    void sendEmailToUsers(UserSessionKey sessionKey, String subject, String body,
                          UserList users)
            throws InvalidSessionKeyException;

    /**
     * By-name form.
     */
    void forgotPassword(UserSessionKey sessionKey, String username)
            throws InvalidUsernameException, InvalidSessionKeyException;

    /**
     * By-key form. Because String and UserKey are unrelated, forgotPassword(sessionKey, null) is
     * ambiguous.
     */
    void forgotPassword(UserSessionKey sessionKey, UserKey userKey)
            throws NoSuchObjectException, InvalidSessionKeyException;

    /**
     * Returns a code string for a user. clearActivationCode removes it.
     */
    String getActivationCode(UserSessionKey sessionKey, String username)
            throws InvalidUsernameException, InvalidSessionKeyException;

    /**
     * Clears the code returned by getActivationCode.
     */
    void clearActivationCode(UserSessionKey sessionKey, String username)
            throws InvalidUsernameException, InvalidSessionKeyException;

    /**
     * Returns an email verification code for a user.
     */
    String getEmailVerificationCode(UserSessionKey sessionKey, String username)
            throws InvalidUsernameException, InvalidSessionKeyException;

    /**
     * Clears the code returned by getEmailVerificationCode.
     */
    void clearEmailVerificationCode(UserSessionKey sessionKey, String username)
            throws InvalidUsernameException, InvalidSessionKeyException;

    /**
     * Lists NoPendingChangesException.
     */
    void setPendingEmail(UserSessionKey sessionKey, String username)
            throws InvalidUsernameException, NoPendingChangesException, InvalidSessionKeyException;

    /**
     * Sends to a user by name, listing MessagingException.
     */
    void sendActivationCodeEmail(UserSessionKey sessionKey, String username)
            throws InvalidUsernameException, MessagingException, InvalidSessionKeyException;

    /**
     * Writes a boolean for a user.
     */
    void setIsEulaAccepted(UserSessionKey sessionKey, String username, boolean isEulaAccepted)
            throws InvalidUsernameException, InvalidSessionKeyException;

    /**
     * Searches by user name, full name and project path.
     */
    UserList findUsers(UserSessionKey sessionKey, String username,
                       String fullname, ProjectPath projectPath)
            throws InvalidSessionKeyException;

    /**
     * Filtered user list.
     */
    UserList listUsers(UserSessionKey sessionKey, Filter filter)
            throws SearchQuerySyntaxException, InvalidSessionKeyException;

    /**
     * Filtered list excluding super users, by its name.
     */
    UserList listNonSuperUsers(UserSessionKey sessionKey, Filter filter)
            throws SearchQuerySyntaxException, InvalidSessionKeyException;

    /**
     * Adds an int maxCount.
     */
    UserList listUsers(UserSessionKey sessionKey, Filter filter, int maxCount)
            throws SearchQuerySyntaxException, InvalidSessionKeyException;

    /**
     * Filtered, limited list for one project.
     */
    UserList listNonProjectMembers(UserSessionKey sessionKey, Filter filter,
                                   int maxCount, ProjectKey projectKey)
            throws SearchQuerySyntaxException, InvalidSessionKeyException;

    /**
     * Takes an array of ids.
     */
    UserList listUsersByIds(UserSessionKey sessionKey, String[] userIds)
            throws InvalidSessionKeyException;

    /**
     * Returns a raw Map for the given ids.
     */
    Map getUserIdToFullnameMap(UserSessionKey sessionKey, String[] userIds)
            throws InvalidSessionKeyException;

    /**
     * Same as getUserIdToFullnameMap, with user names as values by its name.
     */
    Map getUserIdToUsernameMap(UserSessionKey sessionKey, String[] userIds)
            throws InvalidSessionKeyException;

    /**
     * Turns user names into a UserKey array and lists NoSuchObjectException.
     */
    UserKey[] assertAndConvertToUserKey(UserSessionKey sessionKey, String[] usernameArray)
            throws NoSuchObjectException, InvalidSessionKeyException;

    /**
     * Takes a projectAdminsOnly flag.
     */
    UserList listUsersByUsernames(UserSessionKey sessionKey, String[] usernames,
                                  boolean projectAdminsOnly)
            throws InvalidSessionKeyException;

    /**
     * Returns an int.
     */
    int getUserCount(UserSessionKey sessionKey)
            throws InvalidSessionKeyException;

    /**
     * Returns an int.
     */
    int getAlmUserCount(UserSessionKey sessionKey)
            throws InvalidSessionKeyException;

    /**
     * Returns an int.
     */
    int getScmUserCount(UserSessionKey sessionKey)
            throws InvalidSessionKeyException;

    /**
     * Filtered list.
     */
    UserList listNonRemovedUsers(UserSessionKey sessionKey, Filter filter)
            throws SearchQuerySyntaxException, InvalidSessionKeyException;

    /**
     * Adds startIndex and maxCount.
     */
    UserList listNonRemovedUsers(UserSessionKey sessionKey, Filter filter, int startIndex, int maxCount)
            throws SearchQuerySyntaxException, InvalidSessionKeyException;

    /**
     * Returns an int after incrementing a user's login counter.
     */
    int incrementLoginCounter(UserSessionKey sessionKey, String username)
            throws InvalidSessionKeyException;

    /**
     * Resets the counter that incrementLoginCounter raises.
     */
    void resetLoginCounter(UserSessionKey sessionKey, String username)
            throws InvalidSessionKeyException;

    /**
     * Boolean check by user name.
     */
    boolean isUserLocked(UserSessionKey sessionKey, String username)
            throws InvalidSessionKeyException;

    /**
     * Boolean check by user name.
     */
    boolean isUserInternal(UserSessionKey sessionKey, String username)
            throws InvalidSessionKeyException;

    /**
     * Filtered list of active users.
     */
    UserList listActiveUsers(UserSessionKey sessionKey, Filter filter)
            throws SearchQuerySyntaxException, InvalidSessionKeyException;

    /**
     * Adds startIndex and maxCount.
     */
    UserList listActiveUsers(UserSessionKey sessionKey, Filter filter, int startIndex, int maxCount)
            throws SearchQuerySyntaxException, InvalidSessionKeyException;

    /**
     * Returns a long count for a filter.
     */
    long countUsers(UserSessionKey sessionKey, Filter filter)
            throws SearchQuerySyntaxException, InvalidSessionKeyException;

    /**
     * Count counterpart of listNonProjectMembers.
     */
    long countNonProjectMembers(UserSessionKey sessionKey, Filter filter, ProjectKey projectKey)
            throws SearchQuerySyntaxException, InvalidSessionKeyException;


    /**
     * Returns a DetailedUserList.
     */
    DetailedUserList listViewableUsers(UserSessionKey sessionKey, Filter filter)
            throws SearchQuerySyntaxException, InvalidSessionKeyException;

    /**
     * By-name form. getViewableUserData(sessionKey, null) is ambiguous between the String and
     * UserKey forms.
     */
    UserDO getViewableUserData(UserSessionKey sessionKey, String username)
            throws InvalidUsernameException, InvalidSessionKeyException;

    /**
     * By-key form, listing NoSuchObjectException.
     */
    UserDO getViewableUserData(UserSessionKey sessionKey, UserKey userKey)
            throws NoSuchObjectException, InvalidSessionKeyException;

    /**
     * Takes a UserPickerFilter plus a second Filter named andFilter.
     */
    UserList getUserPickerList(UserSessionKey sessionKey, UserPickerFilter filter, Filter andFilter)
            throws SearchQuerySyntaxException, InvalidSessionKeyException;

    /**
     * Lists user requests.
     */
    UserRequestList listUserRequests(UserSessionKey sessionKey)
            throws InvalidSessionKeyException;

    /**
     * Returns an int count of pending user requests.
     */
    int getPendingUserRequestsCount(UserSessionKey sessionKey)
            throws InvalidSessionKeyException;

    /**
     * Takes only the session key.
     */
    UserDO getNobodyUserData(UserSessionKey sessionKey)
            throws InvalidSessionKeyException;

    /**
     * Boolean setting.
     */
    boolean isExternalUserCreationRequired(UserSessionKey sessionKey)
            throws InvalidSessionKeyException;

    /**
     * It returns nothing, so exceeding the limit is reported only by UserLimitExceededException.
     */
    void verifyUserLimit(UserSessionKey sessionKey, boolean checkUserLimitMode)
            throws UserLimitExceededException, InvalidSessionKeyException;

    /**
     * Adds an int cntStillToCreate.
     */
    void verifyUserLimit(UserSessionKey sessionKey, boolean checkUserLimitMode, int cntStillToCreate)
            throws UserLimitExceededException, InvalidSessionKeyException;

    /**
     * Takes only the session key.
     */
    void clearUserCache(UserSessionKey sessionKey)
            throws InvalidSessionKeyException;

    /**
     * Takes a UserDO and an int day count.
     */
    void sendWarningMessage(UserSessionKey sessionKey, UserDO user, int daysUntilExpired)
            throws InvalidUsernameException, MessagingException, InvalidSessionKeyException;

    /**
     * Counterpart of sendWarningMessage, without the day count.
     */
    void sendExpiryMessage(UserSessionKey sessionKey, UserDO user)
            throws InvalidUsernameException, MessagingException, InvalidSessionKeyException;

    /**
     * Takes a raw List of users and a license type and returns a raw Map.
     */
    Map getLicenseStatusAfterLicenseChange(UserSessionKey sessionKey, List users, LicenseType type)
            throws InvalidUsernameException, InvalidSessionKeyException;

    /**
     * Returns a raw Set for a license type.
     */
    Set getValidUserLicenseTypes(UserSessionKey sessionKey, LicenseType newLicenseType)
            throws InvalidSessionKeyException;

    /**
     * Boolean form of verifyCreateUser, for one license type.
     */
    boolean canCreateUser(UserSessionKey sessionKey, LicenseType licenseType)
            throws InvalidSessionKeyException;

    /**
     * Throwing form of canCreateUser.
     */
    void verifyCreateUser(UserSessionKey sessionKey, LicenseType licenseType)
            throws UserLimitExceededException, InvalidSessionKeyException;

    /**
     * Adds an int cntToBeCreated.
     */
    void verifyCreateMultipleUser(UserSessionKey sessionKey, LicenseType licenseType, int cntToBeCreated)
            throws UserLimitExceededException, InvalidSessionKeyException;

    /**
     * Takes only the session key.
     */
    void userCountNeedsRefresh(UserSessionKey sessionKey)
            throws InvalidSessionKeyException;

    //
    // Messaging
    //

    List retrieveSuccessMessages(UserSessionKey sessionKey)
            throws InvalidSessionKeyException;

    /**
     * Counterpart of retrieveSuccessMessages, also a raw List.
     */
    List retrieveErrorMessages(UserSessionKey sessionKey)
            throws InvalidSessionKeyException;

    /**
     * Returns a boolean.
     */
    boolean waitForEmptyEventQueue(UserSessionKey sessionKey)
            throws InvalidSessionKeyException;

    /**
     * Returns a boolean.
     */
    boolean waitForAllEmptyEventQueues(UserSessionKey sessionKey)
            throws InvalidSessionKeyException;

    /**
     * Adds a cache name string.
     */
    boolean waitForEmptyEventQueue(UserSessionKey sessionKey, String cacheName)
            throws InvalidSessionKeyException;

    /**
     * Takes only a project id and name, with no description.
     */
    ProjectDO createProjectGroup(UserSessionKey sessionKey, String projectId,
                                 String projectName)
            throws RBACPermissionDeniedException, ObjectAlreadyExistsException,
            BadParameterException, InvalidNameException, InvalidSessionKeyException;

    /**
     * Filtered list of project groups.
     */
    DetailedProjectList listProjectGroups(UserSessionKey sessionKey, Filter filter)
            throws SearchQuerySyntaxException, InvalidSessionKeyException;

    /**
     * The Filter parameter here is named session. It is distinct from sessionKey.
     */
    ProjectList getPotentialProjectsForProjectGroup(UserSessionKey sessionKey, ProjectKey projectGroupKey, Filter session)
            throws SearchQuerySyntaxException, InvalidProjectIdException, InvalidSessionKeyException;

    /**
     * Takes an array of project ids and one group id. It lists InvalidProjectGroupMemberException.
     */
    void addProjectToProjectGroup(UserSessionKey sessionKey, String[] projectId, String projectGroupId)
            throws InvalidProjectIdException, InvalidProjectGroupMemberException, InvalidSessionKeyException;

    /**
     * Returns a raw List for a group key.
     */
    List getProjectItemsByProjectGroup(UserSessionKey sessionKey, ProjectKey projectGroupKey)
            throws InvalidSessionKeyException;

    /**
     * Filtered member projects. Its Filter is also named session.
     */
    ProjectList getMemberProjectsForProjectGroup(UserSessionKey sessionKey, ProjectKey projectGroupKey, Filter session)
            throws SearchQuerySyntaxException, InvalidProjectIdException, InvalidSessionKeyException;


    /**
     * Counterpart of addProjectToProjectGroup, without InvalidProjectGroupMemberException.
     */
    void removeProjectsFromProjectGroup(UserSessionKey sessionKey, String[] memberProjectId, String projectGroupId)
            throws InvalidProjectIdException, InvalidSessionKeyException;

    /**
     * Groups for one project id.
     */
    DetailedProjectList getProjectGroupsForProject(UserSessionKey sessionKey, String projectId)
            throws InvalidProjectIdException, InvalidSessionKeyException;

    /**
     * Groups for a user name.
     */
    ProjectList getUserProjectGroups(UserSessionKey sessionKey, String username)
            throws InvalidUsernameException, InvalidSessionKeyException;

    /**
     * Adds permission, hideCollaboration, Filter and includeHiddenProjectGroups parameters.
     */
    ProjectList getProjectGroupsListForUser(UserSessionKey sessionKey, String username,
                                            String permission, boolean hideCollaboration, Filter filter, boolean includeHiddenProjectGroups)
            throws RBACPermissionDeniedException, InvalidUsernameException, SearchQuerySyntaxException, InvalidSessionKeyException;

    /**
     * Takes a forceDelete flag and lists the same exceptions as the deleteProject forms.
     */
    void deleteProjectGroup(UserSessionKey sessionKey, ProjectKey projectGroupKey, boolean forceDelete)
            throws NoSuchObjectException, ParentRoleUsedInChildProjectsException, ChildProjectsFoundException, InvalidSessionKeyException;
}
