package com.jalvinex.sf.server.apps.sfmain.monitoring;

import com.jalvinex.sf.common.NoSuchObjectException;
import com.jalvinex.sf.common.SfSystemException;
import com.jalvinex.sf.common.logger.Logger;
import com.jalvinex.sf.server.apps.sfmain.group.GroupLocal;
import com.jalvinex.sf.server.apps.sfmain.group.GroupLocalHome;
import com.jalvinex.sf.server.apps.sfmain.group.GroupUtil;
import com.jalvinex.sf.server.common.querygenerator.Query;
import com.jalvinex.sf.server.common.querygenerator.QueryConstants;
import com.jalvinex.sf.server.common.querygenerator.clause.EqualityClause;
import com.jalvinex.sf.server.common.querygenerator.clause.InClause;
import com.jalvinex.sf.server.common.querygenerator.clause.JoinClause;
import com.jalvinex.sf.server.common.querygenerator.element.FieldElement;
import com.jalvinex.sf.server.fields.AbstractFields;
import com.jalvinex.sf.server.fields.FolderExtensionFields;
import com.jalvinex.sf.server.fields.ItemExtensionFields;
import com.jalvinex.sf.server.fields.sfmain.FolderFields;
import com.jalvinex.sf.server.fields.sfmain.GroupMembershipFields;
import com.jalvinex.sf.server.fields.sfmain.GroupMonitoringSubscriptionFields;
import com.jalvinex.sf.server.fields.sfmain.ItemFields;
import com.jalvinex.sf.server.fields.sfmain.MonitoringSubscriptionFields;
import com.jalvinex.sf.server.services.ServiceUtil;
import com.jalvinex.sf.server.services.access.AccessControlService;
import com.jalvinex.sf.server.services.access.rbac.Operation;
import com.jalvinex.sf.server.services.access.rbac.RBACPermissionDeniedException;
import com.jalvinex.sf.server.services.application.ApplicationRegistryService;
import com.jalvinex.sf.server.services.authentication.AuthenticationService;
import com.jalvinex.sf.server.services.core.VersionMismatchException;
import com.jalvinex.sf.server.services.monitoring.MonitoringTemplateLinkDO;
import com.jalvinex.sf.server.services.user.InvalidUsernameException;
import com.jalvinex.sf.server.services.user.UserDO;
import com.jalvinex.sf.server.types.FolderType;
import com.jalvinex.sf.server.types.GroupKey;
import com.jalvinex.sf.server.types.ItemType;
import com.jalvinex.sf.server.types.ObjectKey;
import com.jalvinex.sf.server.types.ProjectPath;
import com.jalvinex.sf.server.types.UserKey;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import javax.ejb.CreateException;
import javax.ejb.FinderException;
import javax.ejb.NoSuchObjectLocalException;
import javax.ejb.RemoveException;
import javax.ejb.SessionBean;

/**
 * Session bean helper that builds monitoring queries for items and folders and removes or
 * suppresses group subscriptions for an object.
 */
public abstract class MonitoringHelperBean implements SessionBean
{
    private static final Logger smLogger = Logger.getLogger(MonitoringHelperBean.class);

    /**
     * Builds the query for items of itemType that the user monitors directly. Deleted items and
     * items in deleted projects are excluded, and the view permission check for itemType is added
     * for projectPath.
     */
    private Query getMonitoringItemQuery(UserDO userData, ProjectPath projectPath, ItemType itemType) throws RBACPermissionDeniedException, InvalidUsernameException {
        MonitoringSubscriptionFields subscription = new MonitoringSubscriptionFields();
        Query itemQuery = new Query();
        AbstractFields baseType = itemType.getFields();
        // The cast is unconditional, so itemType's fields must be ItemExtensionFields; any other
        // kind fails here with ClassCastException.
        ItemFields item = ((ItemExtensionFields) baseType).extensionItem();
        FieldElement objectKeyField = itemQuery.addMember(subscription.objectKey(), "objectKey");
        FieldElement itemIdField = itemQuery.addMember(item.id(), "itemId");
        FieldElement titleField = itemQuery.addMember(item.title(), "objectTitle");
        FieldElement lastModifiedDateField = itemQuery.addMember(item.dateLastModified(), "lastModifiedDate");
        FieldElement itemIsDeleted = itemQuery.addMember(item.deleted(), "isDeleted");
        FieldElement objectTypeNameField = itemQuery.addStringMember(itemType.getObjectTypeName(), "objectTypeName");
        FieldElement projectPathField = itemQuery.addMember(item.folder().project().path(), "projectPathString");
        FieldElement projectDeletedField = itemQuery.addMember(item.folder().project().deleted(), "projectDeleted");
        FieldElement projectTitleField = itemQuery.addMember(item.folder().project().title(), "projectTitle");
        // The constant false marks each row of this query as an item; the folder queries put true
        // in the same column.
        FieldElement isFolderField = itemQuery.addBooleanMember(false, "objectIsFolder");
        FieldElement objectTypeIdField = itemQuery.addMember(item.typeInternal().id(), "objectTypeId");
        ApplicationRegistryService appReg = ServiceUtil.getApplicationRegistryService();
        itemQuery.addWhere(new EqualityClause(objectTypeIdField, 0, appReg.getObjectTypeKey(itemType).getGuid()));
        itemQuery.addWhere(new EqualityClause(itemIsDeleted, 0, QueryConstants.BOOLEAN_FALSE));
        itemQuery.addWhere(new EqualityClause(projectDeletedField, 0, QueryConstants.BOOLEAN_FALSE));
        // Joins the subscription's object key to the item id. Together with the user filter below,
        // only items this user subscribes to remain.
        itemQuery.addWhere(new JoinClause(objectKeyField, itemIdField));
        FieldElement userIdField = itemQuery.addMember(subscription.user().id(), "user_id");
        itemQuery.addWhere(new EqualityClause(userIdField, 0, userData.getId().getGuid()));
        // Refers to the column by alias, so it must match the "projectPathString" alias used
        // above.
        itemQuery.addIsProjectCondition("projectPathString", true);

        itemQuery.addSelect(objectKeyField);
        itemQuery.addSelect(titleField);
        itemQuery.addSelect(lastModifiedDateField);
        itemQuery.addSelect(isFolderField);
        itemQuery.addSelect(objectTypeNameField);
        itemQuery.addSelect(projectPathField);
        itemQuery.addSelect(projectTitleField);
        itemQuery.addOrderByColumn(objectKeyField);
        // Rows are distinct and ordered by object key, the same ordering the folder queries use.
        itemQuery.setDistinct(true);
        AccessControlService access = ServiceUtil.getAccessControlService();
        Operation operation = itemType.findOperationByName("view.view");
        access.addPermissionCheckToQuery(itemQuery, baseType, projectPathField, projectPath, userData.getUsername(), operation);
        return itemQuery;
    }

    /**
     * Builds two folder queries for this user. One goes through group subscriptions joined to the
     * user's group memberships, the other through the user's own subscriptions. Both use the same
     * aliases and select columns in the same order, so their rows share one shape.
     */
    private HashMap getUserMonitoringFolderQuery(UserDO userData, ProjectPath projectPath, FolderType folderType, boolean includeAppFolders) throws RBACPermissionDeniedException, InvalidUsernameException {
        Query grpFolderQuery = new Query();
        Query indvFolderQuery = new Query();
        GroupMonitoringSubscriptionFields grpSubscription = new GroupMonitoringSubscriptionFields();
        MonitoringSubscriptionFields indvSubscription = new MonitoringSubscriptionFields();
        GroupMembershipFields  groupMember = new GroupMembershipFields();
        AbstractFields baseFields = folderType.getFields();
        FolderFields folder;

        // A folder type's fields either extend the folder table or are the folder table itself.
        // Any other kind fails the cast with ClassCastException.
        if (baseFields instanceof FolderExtensionFields) {
            folder = ((FolderExtensionFields) baseFields).extensionFolder();
        } else {
            folder = (FolderFields) baseFields;
        }
        FieldElement grpObjectKeyField = grpFolderQuery.addMember(grpSubscription.objectKey(), "objectKey");
        FieldElement indvObjectKeyField = indvFolderQuery.addMember(indvSubscription.objectKey(), "objectKey");
        FieldElement groupMonitored = grpFolderQuery.addMember(grpSubscription.group().id(), "groupId");
        FieldElement userMonitored = indvFolderQuery.addMember(indvSubscription.user().id(), "userId");
        FieldElement grpFolderIdField = grpFolderQuery.addMember(folder.id(), "folderId");
        FieldElement indvFolderIdField = indvFolderQuery.addMember(folder.id(), "folderId");
        FieldElement grpTitleField = grpFolderQuery.addMember(folder.title(), "objectTitle");
        FieldElement indvTitleField = indvFolderQuery.addMember(folder.title(), "objectTitle");
        FieldElement grpLastModifiedDateField = grpFolderQuery.addMember(folder.dateCreated(), "lastModifiedDate");
        FieldElement indvLastModifiedDateField = indvFolderQuery.addMember(folder.dateCreated(), "lastModifiedDate");
        FieldElement grpObjectTypeNameField = grpFolderQuery.addStringMember(folderType.getObjectTypeName(), "objectTypeName");
        FieldElement indvObjectTypeNameField = indvFolderQuery.addStringMember(folderType.getObjectTypeName(), "objectTypeName");
        FieldElement grpProjectPathField = grpFolderQuery.addMember(folder.project().path(), "projectPathString");
        FieldElement indvProjectPathField = indvFolderQuery.addMember(folder.project().path(), "projectPathString");
        FieldElement grpProjectTitleField = grpFolderQuery.addMember(folder.project().title(), "projectTitle");
        FieldElement indvProjectTitleField = indvFolderQuery.addMember(folder.project().title(), "projectTitle");
        FieldElement isGrpFolderField = grpFolderQuery.addBooleanMember(true, "objectIsFolder");
        FieldElement isIndvFolderField = indvFolderQuery.addBooleanMember(true, "objectIsFolder");
        FieldElement  memberGroup = grpFolderQuery.addMember(groupMember.group().id(),"member_group");
        FieldElement groupMemberField = grpFolderQuery.addMember(groupMember.member().id(),"username");
        //add where grp subscription.group=group membership.group
        grpFolderQuery.addWhere(new EqualityClause(groupMonitored, 0, memberGroup));
        grpFolderQuery.addWhere(new EqualityClause(groupMemberField, 0, userData.getId().getGuid()));
        indvFolderQuery.addWhere(new EqualityClause(userMonitored, 0, userData.getId().getGuid()));
        // Looked up before the group filtering because the same operation selects the groups and
        // drives the permission check on the individual query.
        Operation operation = folderType.findOperationByName("view.view");
        String[] groupIds = getGroupsWithPermission(null, null, operation);

        //add where clause so that it fetches only those rows whose group id is included in the list ids
        if (groupIds != null && groupIds.length > 0) {
            InClause groupIdsInClause = new InClause(groupMonitored, groupIds);
            grpFolderQuery.addWhere(groupIdsInClause);
        }

        // Objects the user has excluded are removed from the group query only. Individual
        // subscriptions are not filtered by these keys.
        String[] objectKeys = getObjectKeyExceptionForUser(userData);

        if (objectKeys != null && objectKeys.length > 0) {
            InClause inclause = new InClause(grpObjectKeyField, objectKeys);
            inclause.setNot(true);
            grpFolderQuery.addWhere(inclause);
        }
        FieldElement grpObjectTypeIdField = grpFolderQuery.addMember(folder.folderTypeInternal().id(), "objectTypeId");
        FieldElement indvObjectTypeIdField = indvFolderQuery.addMember(folder.folderTypeInternal().id(), "objectTypeId");
       
        // With app folders excluded, both queries get the same two extra conditions on the
        // folder's own path and its parent folder's path.
        if (!includeAppFolders) {
            FieldElement grpFolderPathField = grpFolderQuery.addMember(folder.path(), "folderPathString");
            FieldElement grpParentFolderPathField = grpFolderQuery.addMember(folder.parentFolder().path(), "parentFolderPathString");
            grpFolderQuery.addWhere(new EqualityClause(grpFolderPathField, 6, "%.%"));
            grpFolderQuery.addWhere(new EqualityClause(grpParentFolderPathField, 1, "."));
            FieldElement indvFolderPathField = indvFolderQuery.addMember(folder.path(), "folderPathString");
            FieldElement indvParentFolderPathField = indvFolderQuery.addMember(folder.parentFolder().path(), "parentFolderPathString");
            indvFolderQuery.addWhere(new EqualityClause(indvFolderPathField, 6, "%.%"));
            indvFolderQuery.addWhere(new EqualityClause(indvParentFolderPathField, 1, "."));
        }
        ApplicationRegistryService appReg = ServiceUtil.getApplicationRegistryService();
        grpFolderQuery.addWhere(new EqualityClause(grpObjectTypeIdField, 0, appReg.getObjectTypeKey(folderType).getGuid()));
        indvFolderQuery.addWhere(new EqualityClause(indvObjectTypeIdField, 0, appReg.getObjectTypeKey(folderType).getGuid()));
        grpFolderQuery.addWhere(new JoinClause(grpObjectKeyField, grpFolderIdField));
        indvFolderQuery.addWhere(new JoinClause(indvObjectKeyField, indvFolderIdField));  
        // addIsProjectCondition finds the column by its alias, so "projectPathString" must match
        // the alias given in addMember.
        grpFolderQuery.addIsProjectCondition("projectPathString", true);
        indvFolderQuery.addIsProjectCondition("projectPathString", true);
        indvFolderQuery.addSelect(indvObjectKeyField);
        indvFolderQuery.addSelect(indvTitleField);
        indvFolderQuery.addSelect(indvLastModifiedDateField);
        indvFolderQuery.addSelect(isIndvFolderField);
        indvFolderQuery.addSelect(indvObjectTypeNameField);
        indvFolderQuery.addOrderByColumn(indvObjectKeyField);
        indvFolderQuery.addSelect(indvProjectPathField);
        indvFolderQuery.addSelect(indvProjectTitleField);
        indvFolderQuery.setDistinct(true);
                
        grpFolderQuery.addSelect(grpObjectKeyField);
        grpFolderQuery.addSelect(grpTitleField);
        grpFolderQuery.addSelect(grpLastModifiedDateField);
        grpFolderQuery.addSelect(isGrpFolderField);
        grpFolderQuery.addSelect(grpObjectTypeNameField);
        grpFolderQuery.addSelect(grpProjectPathField) ;
        grpFolderQuery.addSelect(grpProjectTitleField) ;
        grpFolderQuery.addOrderByColumn(grpObjectKeyField);
        grpFolderQuery.setDistinct(true);

        AccessControlService access = ServiceUtil.getAccessControlService();
        
        // The permission check is attached to the individual query only.
        access.addPermissionCheckToQuery(indvFolderQuery, baseFields, indvProjectPathField, projectPath, userData.getUsername(), operation);

        // The two queries are told apart only by the keys "grpQry" and "indvQry".
        HashMap hquery = new HashMap();
        hquery.put("grpQry", grpFolderQuery);
        hquery.put("indvQry", indvFolderQuery);
        return (hquery);
    }
     
   /**
    * Folder counterpart of the item query: folders of folderType the user subscribes to directly,
    * not deleted, with the view permission check added for projectPath.
    */
   private Query getMonitoringFolderQuery(UserDO userData, ProjectPath projectPath, FolderType folderType, boolean includeAppFolders) throws RBACPermissionDeniedException, InvalidUsernameException {
        Query folderQuery = new Query();
        MonitoringSubscriptionFields subscription = new MonitoringSubscriptionFields();
        AbstractFields baseFields = folderType.getFields();
        FolderFields folder;

        if (baseFields instanceof FolderExtensionFields) {
            folder = ((FolderExtensionFields) baseFields).extensionFolder();
        } else {
            folder = (FolderFields) baseFields;
        }
        FieldElement objectKeyField = folderQuery.addMember(subscription.objectKey(), "objectKey");
        FieldElement userIdField = folderQuery.addMember(subscription.user().id(), "mntrUserId");
        FieldElement folderIdField = folderQuery.addMember(folder.id(), "folderId");
        FieldElement titleField = folderQuery.addMember(folder.title(), "objectTitle");
        FieldElement lastModifiedDateField = folderQuery.addMember(folder.dateLastModified(), "lastModifiedDate");
        FieldElement folderIsDeleted = folderQuery.addMember(folder.deleted(), "isDeleted");
        FieldElement objectTypeNameField = folderQuery.addStringMember(folderType.getObjectTypeName(), "objectTypeName");
        FieldElement projectPathField = folderQuery.addMember(folder.project().path(), "projectPathString");
        FieldElement projectTitleField = folderQuery.addMember(folder.project().title(), "projectTitle");
        FieldElement isFolderField = folderQuery.addBooleanMember(true, "objectIsFolder");
        FieldElement objectTypeIdField = folderQuery.addMember(folder.folderTypeInternal().id(), "objectTypeId");
        // Same path and parent-path conditions as in the group and individual folder queries.
        if (!includeAppFolders) {
            FieldElement folderPathField = folderQuery.addMember(folder.path(), "folderPathString");
            FieldElement parentFolderPathField = folderQuery.addMember(folder.parentFolder().path(), "parentFolderPathString");
            folderQuery.addWhere(new EqualityClause(folderPathField, 6, "%.%"));
            folderQuery.addWhere(new EqualityClause(parentFolderPathField, 1, "."));
        }
        ApplicationRegistryService appReg = ServiceUtil.getApplicationRegistryService();
        folderQuery.addWhere(new EqualityClause(objectTypeIdField, 0, appReg.getObjectTypeKey(folderType).getGuid()));
        folderQuery.addWhere(new EqualityClause(folderIsDeleted, 0, QueryConstants.BOOLEAN_FALSE));
        folderQuery.addWhere(new JoinClause(objectKeyField, folderIdField));
        folderQuery.addWhere(new EqualityClause(userIdField, 0, userData.getId().getGuid()));
        // Refers to the column by alias, so it must match the "projectPathString" alias used
        // above.
        folderQuery.addIsProjectCondition("projectPathString", true);
        folderQuery.addSelect(objectKeyField);
        folderQuery.addSelect(titleField);
        folderQuery.addSelect(lastModifiedDateField);
        folderQuery.addSelect(isFolderField);
        folderQuery.addSelect(objectTypeNameField);
        folderQuery.addSelect(projectPathField) ;
        folderQuery.addSelect(projectTitleField) ;
        folderQuery.addOrderByColumn(objectKeyField);
        folderQuery.setDistinct(true);

        AccessControlService access = ServiceUtil.getAccessControlService();
        Operation operation = folderType.findOperationByName("view.view");
        access.addPermissionCheckToQuery(folderQuery, baseFields, projectPathField, projectPath, userData.getUsername(), operation);
        return folderQuery;
    }

    /**
     * Copies the event category, event operation and template onto the stored link. touch then
     * receives the current user and the version the caller read; VersionMismatchException is
     * declared for a version that no longer matches.
     */
    public void setMonitoringTemplateLinkData(MonitoringTemplateLinkDO templateLinkDO) throws VersionMismatchException {
        AuthenticationService authService = ServiceUtil.getAuthenticationService();
        UserDO currentUser = authService.getCurrentUser();
        MonitoringTemplateLinkLocal templateLink = getTemplateLink(templateLinkDO.key());

        templateLink.setEventCategory(templateLinkDO.getEventCategory());
        templateLink.setEventOperation(templateLinkDO.getEventOperation());
        templateLink.setTemplate(templateLinkDO.getTemplate().getGuid());
        templateLink.touch(currentUser, templateLinkDO.getVersion());
    }

    /**
     * Removes every group subscription and every exception row for the object. A failed remove is
     * logged and the loop goes on; an entity that is already gone is ignored.
     */
    private void deleteGroupSubscriptionByObject(ObjectKey objectKey) {
        // Declared outside the loops so the log message can name the subscription whose remove
        // failed.
        String id =  null;
        try {
            GroupMonitoringSubscriptionLocalHome home = GroupMonitoringSubscriptionUtil.localHome();
            Collection subscriptions =  home.findByObject(objectKey.getGuid());
            Iterator iter  = subscriptions.iterator();
            while(iter.hasNext()) {
                GroupMonitoringSubscriptionLocal monitoringSubscriptionLocal = (GroupMonitoringSubscriptionLocal)iter.next();
                try {
                    id = monitoringSubscriptionLocal.getId();
                    try {
                        monitoringSubscriptionLocal.remove();
                    } catch (RemoveException e) {                        
                        smLogger.error("Failed to remove group subscription "+id+ " to " + objectKey.getGuid(), e);                       
                    }
                } catch(NoSuchObjectLocalException e) {
             
                }
            }       
            
        // Reached only if the first finder succeeded; a FinderException there skips this exception
        // cleanup as well.
        MonitoringSubscriptionExceptionLocalHome exceptionHome = MonitoringSubscriptionExceptionUtil.localHome();
        Collection exceptionSubscriptions =  exceptionHome.findByObject(objectKey.getGuid());   
        Iterator exceptionIter = exceptionSubscriptions.iterator(); 
         while(exceptionIter.hasNext()) {
            MonitoringSubscriptionExceptionLocal monitoringSubscriptionExceptionLocal = (MonitoringSubscriptionExceptionLocal)exceptionIter.next();
            try {               
                id = monitoringSubscriptionExceptionLocal.getId();
                try {
                    monitoringSubscriptionExceptionLocal.remove();
                }catch(RemoveException e) {
                    smLogger.error("Failed to remove exceptionsubscription "+id+ " to " + objectKey.getGuid(), e);
                }
            }catch(NoSuchObjectLocalException e) {               
            }
         }
        }catch (FinderException e) {
        }
    }
    /**
     * Stops one user getting this object's events through group subscriptions without changing the
     * groups' own subscriptions. For every group of the user that monitors the object, an
     * exception row is created for that group, user and object.
     */
    private void deleteGroupSubscriptionByObject(ObjectKey objectKey, String userId) {
        UserDO userDO = null;
        GroupLocal groupLocal = null;
        Query groupSubscriptionQuery = new Query();
        GroupMonitoringSubscriptionFields gmsFields = new GroupMonitoringSubscriptionFields();
        GroupMembershipFields gmFields= new GroupMembershipFields();
        
        FieldElement memberGroup = groupSubscriptionQuery.addMember(gmFields.group().id(), "memberGroup");
        FieldElement groupMember = groupSubscriptionQuery.addMember(gmFields.member().id(), "groupMember");
        FieldElement group = groupSubscriptionQuery.addMember(gmsFields.group().id(), "groupId");
        FieldElement subscriptionObjectKeyField = groupSubscriptionQuery.addMember(gmsFields.objectKey(), "objectKey");
        groupSubscriptionQuery.addWhere(new EqualityClause(group, 0, memberGroup));
        groupSubscriptionQuery.addWhere(new EqualityClause(groupMember, 0, userId));
        groupSubscriptionQuery.addWhere(new EqualityClause(subscriptionObjectKeyField, 0,
                                                       objectKey.getGuid()));
       
        groupSubscriptionQuery.addSelect(group);
        groupSubscriptionQuery.addSelect(subscriptionObjectKeyField);
        groupSubscriptionQuery.addSelect(groupMember);
        List results = groupSubscriptionQuery.selectMultiple(null);
        MonitoringSubscriptionExceptionLocalHome home = MonitoringSubscriptionExceptionUtil.localHome();
        GroupLocalHome groupLocalHome = GroupUtil.localHome();
        Iterator resultIter = results.iterator();
        while(resultIter.hasNext()) {
            // Positions follow the addSelect order above: 0 is the group key, 1 the object key, 2
            // the user key.
            Object objects[] = (Object []) resultIter.next();
            GroupKey grp = (GroupKey) objects[0];
            UserKey user = (UserKey) objects[2];
            try {
                 groupLocal = groupLocalHome.findByPrimaryKey(grp.getGuid());
                 userDO = ServiceUtil.getUserService().getUserData(new UserKey(user.getGuid()));
            } catch(FinderException ex) {
                // A group or user that can no longer be loaded is skipped. groupLocal and userDO
                // are reassigned before every create, so a skipped row never reuses the previous
                // row's values.
                continue;
            } catch(NoSuchObjectException e) {
                continue;
            }
            
            ObjectKey objectId = (ObjectKey)objects[1];
            try {
            // findRemovedSubscriptionsByUserAndObject throws FinderException when no exception row
            // exists, so the create below runs only in that catch. An existing row leaves nothing
            // to do, so repeated calls add no duplicates.
            home.findRemovedSubscriptionsByUserAndObject(grp.getGuid(), objectId.getGuid(),user.getGuid());            
            } catch(FinderException ex) {                
                //create exception for user  
                try {
                    home.create(userDO, groupLocal, "*", objectId.getGuid());
                } catch (CreateException e) {
                    // If an exception row cannot be created, the whole call ends with
                    // SfSystemException instead of moving on to the next group.
                    throw new SfSystemException(e);
                }
            }
            
        }
    }
}
