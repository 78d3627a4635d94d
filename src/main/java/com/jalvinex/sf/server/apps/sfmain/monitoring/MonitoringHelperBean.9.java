package com.jalvinex.sf.server.apps.sfmain.monitoring;

import com.jalvinex.sf.common.NoSuchObjectException;
import com.jalvinex.sf.common.SfSystemException;
import com.jalvinex.sf.common.discussion.permission.ForumPermissionSettingUtil;
import com.jalvinex.sf.common.logger.Logger;
import com.jalvinex.sf.server.apps.discussion.ForumHelperLocal;
import com.jalvinex.sf.server.apps.discussion.ForumHelperUtil;
import com.jalvinex.sf.server.apps.discussion.MimePartHelperLocal;
import com.jalvinex.sf.server.apps.discussion.MimePartHelperUtil;
import com.jalvinex.sf.server.common.querygenerator.Query;
import com.jalvinex.sf.server.common.querygenerator.QueryCombiner;
import com.jalvinex.sf.server.common.querygenerator.QueryConstants;
import com.jalvinex.sf.server.common.querygenerator.clause.EqualityClause;
import com.jalvinex.sf.server.common.querygenerator.clause.InClause;
import com.jalvinex.sf.server.common.querygenerator.clause.JoinClause;
import com.jalvinex.sf.server.common.querygenerator.element.FieldElement;
import com.jalvinex.sf.server.fields.sfmain.FolderFields;
import com.jalvinex.sf.server.fields.sfmain.GroupMembershipFields;
import com.jalvinex.sf.server.fields.sfmain.GroupMonitoringSubscriptionFields;
import com.jalvinex.sf.server.fields.sfmain.ItemFields;
import com.jalvinex.sf.server.fields.sfmain.MonitoringSubscriptionExceptionFields;
import com.jalvinex.sf.server.fields.sfmain.MonitoringSubscriptionFields;
import com.jalvinex.sf.server.fields.sfmain.UserFields;
import com.jalvinex.sf.server.services.ServiceUtil;
import com.jalvinex.sf.server.services.access.AccessControlService;
import com.jalvinex.sf.server.services.access.rbac.Operation;
import com.jalvinex.sf.server.services.core.CoreService;
import com.jalvinex.sf.server.services.core.FolderDO;
import com.jalvinex.sf.server.services.core.ItemDO;
import com.jalvinex.sf.server.services.core.ObjectDO;
import com.jalvinex.sf.server.services.core.ProjectDO;
import com.jalvinex.sf.server.services.discussion.DiscussionConstants;
import com.jalvinex.sf.server.services.discussion.DiscussionService;
import com.jalvinex.sf.server.services.discussion.ForumDO;
import com.jalvinex.sf.server.services.group.GroupList;
import com.jalvinex.sf.server.services.group.GroupRow;
import com.jalvinex.sf.server.services.group.GroupService;
import com.jalvinex.sf.server.services.monitoring.GuestMonitoringSubscriptionList;
import com.jalvinex.sf.server.services.monitoring.GuestMonitoringSubscriptionRow;
import com.jalvinex.sf.server.services.monitoring.MonitoringUserList;
import com.jalvinex.sf.server.services.monitoring.MonitoringUserRow;
import com.jalvinex.sf.server.services.user.InvalidUsernameException;
import com.jalvinex.sf.server.services.user.UserDO;
import com.jalvinex.sf.server.services.user.UserList;
import com.jalvinex.sf.server.services.user.UserStatus;
import com.jalvinex.sf.server.types.FolderKey;
import com.jalvinex.sf.server.types.FolderPath;
import com.jalvinex.sf.server.types.ForumKey;
import com.jalvinex.sf.server.types.ForumType;
import com.jalvinex.sf.server.types.ItemKey;
import com.jalvinex.sf.server.types.MonitoringSubscriptionKey;
import com.jalvinex.sf.server.types.MonitoringSubscriptionType;
import com.jalvinex.sf.server.types.ObjectKey;
import com.jalvinex.sf.server.types.ObjectType;
import com.jalvinex.sf.server.types.PostKey;
import com.jalvinex.sf.server.types.PostType;
import com.jalvinex.sf.server.types.ProjectKey;
import com.jalvinex.sf.server.types.ProjectPath;
import com.jalvinex.sf.server.types.TopicType;
import com.jalvinex.sf.server.types.UserKey;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import javax.ejb.CreateException;
import javax.ejb.SessionBean;

public abstract class MonitoringHelperBean implements SessionBean {
    private static final Logger smLogger = Logger.getLogger(MonitoringHelperBean.class);
    private ForumHelperLocal mForumHelperLocal = null;

    /**
     * Deletes subscriptions whose item or folder has been flagged deleted. The two queries are
     * combined with distinct, so each subscription key is deleted once even if both queries return
     * it.
     */
    public void cleanOrphanedMntringSubscriptions() {
        //get the monitoring subscriptions for deleted items and folders
        MonitoringSubscriptionFields subscription = new MonitoringSubscriptionFields();

        Query itemQuery = new Query();
        ItemFields item = new ItemFields();
        FieldElement keyField = itemQuery.addMember(subscription.id(), "id");
        FieldElement objectKeyField = itemQuery.addMember(subscription.objectKey(), "objectKey");
        FieldElement itemIdField = itemQuery.addMember(item.id(), "itemId");
        FieldElement itemDeletedField = itemQuery.addMember(item.deleted(), "itemDeleted");

        itemQuery.addWhere(new EqualityClause(itemDeletedField, 0, QueryConstants.BOOLEAN_TRUE));
        // Joining the subscription's object key to the item id means a subscription on a folder
        // never matches here, and the reverse holds for the folder query.
        itemQuery.addWhere(new JoinClause(objectKeyField, itemIdField));
        itemQuery.addSelect(keyField);

        Query folderQuery = new Query();
        FolderFields folder = new FolderFields();
        FieldElement keyField2 = folderQuery.addMember(subscription.id(), "id");
        FieldElement objectKeyField2 = folderQuery.addMember(subscription.objectKey(), "objectKey");
        FieldElement folderIdField = folderQuery.addMember(folder.id(), "folderId");
        FieldElement folderDeletedField2 = folderQuery.addMember(folder.deleted(), "folderDeleted2");

        folderQuery.addWhere(new EqualityClause(folderDeletedField2, 0, QueryConstants.BOOLEAN_TRUE));
        folderQuery.addWhere(new JoinClause(objectKeyField2, folderIdField));
        folderQuery.addSelect(keyField2);

        QueryCombiner query = new QueryCombiner();
        query.addQuery(folderQuery);
        query.addQuery(itemQuery);
        query.setDistinct(true);

        List subscriptions = query.selectSingle(null);
        smLogger.debug("subscriptions list:" + subscriptions.size());
        for (Iterator iterator = subscriptions.iterator(); iterator.hasNext();) {
            // The combined query selects only the subscription id column, so each element is a
            // subscription key.
            MonitoringSubscriptionKey monitoringSubscriptionKey = (MonitoringSubscriptionKey) iterator.next();
            deleteMonitoringSubscription(monitoringSubscriptionKey);
        }
        smLogger.debug("after delete subscriptions");
    }

    /**
     * Holds the object, project and path data that permission checks for one object need.
     */
    public static class ObjectRbacData {
        private ObjectType mObjectType;
        private ObjectKey mObjectId;
        private ProjectKey mProjectId;
        private ProjectPath mProjectPath;
        private FolderPath mFolderPath;

        /**
         * A project has no folder path, so it stays null.
         */
        public ObjectRbacData(ProjectDO projectData) {
            this.mObjectType = projectData.getType();
            this.mObjectId = projectData.getId();
            this.mProjectId = projectData.key();
            this.mProjectPath = projectData.getPath();
            this.mFolderPath = null;
        }

        public ObjectRbacData(FolderDO folderData) {
            this.mObjectType = folderData.getType();
            this.mObjectId = folderData.getId();
            this.mProjectId = folderData.getProjectId();
            this.mProjectPath = folderData.getPath().getProjectPath();
            this.mFolderPath = folderData.getPath();
        }

        /**
         * With forFolder set, this describes the item's containing folder: the id and type come
         * from the folder key. The project and paths are the same in both cases.
         */
        public ObjectRbacData(ItemDO itemData, boolean forFolder) {
            if (forFolder) {
                this.mObjectId = itemData.getFolderId();
                this.mObjectType = itemData.getFolderId().getObjectType();
                this.mProjectId = itemData.getProjectId();
                this.mProjectPath = itemData.getPath().getProjectPath();
                this.mFolderPath = itemData.getPath().getFolderPath();
            } else {
                this.mObjectType = itemData.getType();
                this.mObjectId = itemData.getId();
                this.mProjectId = itemData.getProjectId();
                this.mProjectPath = itemData.getPath().getProjectPath();
                this.mFolderPath = itemData.getPath().getFolderPath();
            }
        }

        public ObjectType getObjectType() {
            return mObjectType;
        }

        public ObjectKey getObjectId() {
            return mObjectId;
        }

        public ProjectKey getProjectId() {
            return mProjectId;
        }

        public ProjectPath getProjectPath() {
            return mProjectPath;
        }

        public FolderPath getFolderPath() {
            return mFolderPath;
        }
    }

    // Maps a subscription type to its delivery method; other types fall back to the user's preference.
    private String getDeliveryMethod(int type, CoreService coreService, String username, FolderKey appRootFolderId) throws InvalidUsernameException {
        String deliveryMethod = null;
        switch (type) {
            case 1:
                deliveryMethod = "email";
                break;
            case 2:
                deliveryMethod = "digest";
                break;
            case 3:
                deliveryMethod = "none";
                break;
            default:
                deliveryMethod = (String) coreService.getPreferenceValue(
                        MonitoringSubscriptionType.getType(),
                        username,
                        appRootFolderId,
                        "monitorNotification"
                );
                break;
        }
        return deliveryMethod;
    }

    /**
     * Creates the forum helper on first use and reuses it afterwards. A CreateException is
     * rethrown unchecked.
     */
    private ForumHelperLocal getForumHelper() {
        if (mForumHelperLocal != null) {
            return mForumHelperLocal;
        }
        try {
            mForumHelperLocal = ForumHelperUtil.localHome().create();
        } catch (CreateException e) {
            throw new SfSystemException(e);
        }

        return mForumHelperLocal;
    }

    /**
     * Builds the list of active, non-deleted users who monitor the forum through a group
     * subscription, for a forum, topic or post key.
     */
    private MonitoringUserList getGroupMonitoringUserList(ObjectKey objectKey) {
        MonitoringUserList groupMonitoringUserList = null;
        CoreService coreService = ServiceUtil.getCoreService();
        // Find the forum folder key
        try {
            // A post's folder is its topic, and a topic's parent is the forum, so these two steps
            // must run in this order. A post key ends up as the forum key, and so does a topic
            // key.
            if (objectKey.getObjectType() instanceof PostType) {
                ItemDO itemDO = coreService.getItemData((ItemKey) objectKey);
                objectKey = itemDO.getFolderId();
            }
            if (objectKey.getObjectType() instanceof TopicType) {
                FolderDO folderDO = coreService.getFolderData((FolderKey) objectKey);
                objectKey = folderDO.getParentFolderId();
            }
        } catch (NoSuchObjectException ex) {
            // If the post, topic or forum is gone, this returns null rather than an empty list, so
            // callers must handle null.
            return groupMonitoringUserList;
        }

        FolderFields folderFields = new FolderFields();
        ItemFields itemFields = new ItemFields();
        GroupMembershipFields groupMembershipFields = new GroupMembershipFields();
        GroupMonitoringSubscriptionFields gmsFields = new GroupMonitoringSubscriptionFields();

        Query folderQuery = UserList.getBaseQuery(new UserFields());
        FieldElement objectKeyField = folderQuery.addMember(gmsFields.objectKey(), "objectKey");
        FieldElement mntrGroupIdField = folderQuery.addMember(gmsFields.group().id(), "groupId");
        FieldElement groupIdField = folderQuery.addMember(groupMembershipFields.group().id(), "group_id");
        FieldElement memberField = folderQuery.addMember(groupMembershipFields.member().id(), "member");
        folderQuery.addWhere(new EqualityClause(objectKeyField, 0, objectKey.toString()));
        // These two equalities join the group subscription to its group's memberships, and each
        // membership to its user row.
        folderQuery.addWhere(new EqualityClause(mntrGroupIdField, 0, groupIdField));
        folderQuery.addWhere(new EqualityClause(folderQuery.getFieldElement("id"), 0, memberField));

        // The key is now a forum folder key, which getGroupsWithPermission requires because it
        // casts it to FolderKey. The result limits the subscribed groups to those that can view
        // the forum.
        String[] groupIds = getGroupsWithPermission(objectKey, null, null);
        if (groupIds != null && groupIds.length > 0) {
            InClause groupIdsInClause = new InClause(mntrGroupIdField, groupIds);
            folderQuery.addWhere(groupIdsInClause);
        }

        //check to see for exception monitoring subscriptions.
        String[] exceptionIDs = getMonitoringExceptionUsers(objectKey.getGuid());
        if (exceptionIDs != null && exceptionIDs.length > 0) {
            InClause usersNotInExceptionIds = new InClause(folderQuery.getFieldElement("id"), exceptionIDs);
            usersNotInExceptionIds.setNot(true);
            folderQuery.addWhere(usersNotInExceptionIds);
        }

        folderQuery.addWhere(new EqualityClause(folderQuery.getFieldElement("deleted"), 0, QueryConstants.BOOLEAN_FALSE));
        folderQuery.addWhere(new EqualityClause(folderQuery.getFieldElement("status"), 0, UserStatus.ACTIVE.getValue()));
        // Rows carry the subscribing group id, so distinct removes only exact duplicate rows.
        folderQuery.setDistinct(true);
        folderQuery.addSelect(objectKeyField);
        folderQuery.addSelect(mntrGroupIdField);
        groupMonitoringUserList = (MonitoringUserList) folderQuery.execute(new MonitoringUserList());
        return groupMonitoringUserList;
    }

    /**
     * Returns the guids of users with a monitoring exception on this object. The array is empty
     * when there are none.
     */
    private String[] getMonitoringExceptionUsers(String objectKey) {
        String[] exceptionIds = null;
        Query query = new Query();
        MonitoringSubscriptionExceptionFields mseFields = new MonitoringSubscriptionExceptionFields();
        FieldElement objectKeyField = query.addMember(mseFields.objectKey(), "objectKey");
        FieldElement mseUserField = query.addMember(mseFields.user().id(), "username");
        query.addWhere(new EqualityClause(objectKeyField, 0, objectKey));
        query.addSelect(mseUserField);
        query.setDistinct(true);
        List result = query.selectSingle(null);
        exceptionIds = new String[result.size()];
        for (int i = 0; i < result.size(); i++) {
            exceptionIds[i] = ((UserKey) result.get(i)).getGuid();
        }
        return exceptionIds;
    }

    /**
     * Returns the guids of objects that have an exception row for both this user and one of the
     * user's groups. Returns null, not an empty array, when the username is invalid or the user
     * belongs to no group. Results are cast to ForumKey, so exception rows are expected to hold
     * forum keys.
     */
    private String[] getObjectKeyExceptionForUser(UserDO user) {
        String[] exceptionIds = null;
        Query query = new Query();
        GroupService groupService = ServiceUtil.getGroupService();
        List groupList = null;
        try {
            groupList = groupService.getUserGroups(user.getUsername());
        } catch (InvalidUsernameException ex) {
            return exceptionIds;
        }
        if (groupList != null && !groupList.isEmpty()) {
            String groupIds[] = new String[groupList.size()];
            int j = 0;
            for (Iterator iter = groupList.iterator(); iter.hasNext(); j++) {
                GroupRow row = (GroupRow) iter.next();
                groupIds[j] = row.getId().getGuid();
            }

            MonitoringSubscriptionExceptionFields mseFields = new MonitoringSubscriptionExceptionFields();
            FieldElement objectKeyField = query.addMember(mseFields.objectKey(), "objectKey");
            FieldElement mseUserField = query.addMember(mseFields.user().id(), "username");
            FieldElement mseGroupField = query.addMember(mseFields.group().id(), "groupname");
            query.addWhere(new EqualityClause(mseUserField, 0, user.getId().getGuid()));
            query.addWhere(new InClause(mseGroupField, groupIds));
            query.addSelect(objectKeyField);
            query.setDistinct(true);

            List result = query.selectSingle(null);
            exceptionIds = new String[result.size()];
            for (int i = 0; i < result.size(); i++) {
                exceptionIds[i] = ((ForumKey) result.get(i)).getGuid();
            }
            return exceptionIds;
        }
        return exceptionIds;
    }

    /**
     * Lists the guids of groups allowed the operation. With an object key, which must be a forum
     * folder key, the check is scoped to that forum and the project path is ignored. Otherwise it
     * is scoped to the project path if one is given, and system-wide if not. Returns null only
     * when the forum folder no longer exists.
     */
    private String[] getGroupsWithPermission(ObjectKey objectKey, ProjectPath projectPath, Operation operation) {
        CoreService coreService = ServiceUtil.getCoreService();
        AccessControlService accessControl = ServiceUtil.getAccessControlService();
        GroupList groupList = null;
        String groupIds[] = null;
        DiscussionService discussionService = ServiceUtil.getDiscussionService();
        if (objectKey != null) {
            FolderDO fodlerDO = null;
            try {
                fodlerDO = coreService.getFolderData((FolderKey) objectKey);
            } catch (NoSuchObjectException ex) {
                return null;
            }
            ForumDO forumDO = discussionService.getForumData(fodlerDO.getPath());
            // When an object key is given, the operation argument is ignored and replaced by the
            // view operation matching the forum's privacy.
            operation = forumDO.getPrivateForum() ? ForumType.CATEGORY_VIEW.VIEW_PRIVATE_FORUM : ForumType.CATEGORY_VIEW.VIEW;
            FolderPath folderPath = forumDO.getPath();
            groupList = accessControl.listGroupsWithGeneralPermission(operation, folderPath, true);
        } else if (projectPath != null) {
            groupList = accessControl.listGroupsWithGeneralPermission(operation, projectPath, true);
        } else {
            groupList = accessControl.listGroupsWithGeneralPermission(operation);
        }
        groupIds = new String[groupList.size()];
        for (int i = 0; i < groupList.size(); i++) {
            GroupRow groupRow = (GroupRow) groupList.get(i);
            groupIds[i] = groupRow.getId().getGuid();
        }
        return groupIds;
    }

    /**
     * A new helper is created on every call, so getMailIdOfCCUsers creates two.
     */
    private MimePartHelperLocal getMimePartHelper() {
        MimePartHelperLocal mimePartHelperLocal = null;

        try {
            mimePartHelperLocal = MimePartHelperUtil.localHome().create();
        } catch (CreateException e) {
            throw new SfSystemException(e);
        }

        return mimePartHelperLocal;
    }

    // Cc addresses are only taken from posts made through the web.
    private String getMailIdOfCCUsers(PostKey postKey) {
        String ccMailIds = "";
        String isWebPost = getMimePartHelper().getHeaderValue("X-TeamForge-WebPost", postKey);
        if ("true".equals(isWebPost)) {
            ccMailIds = getMimePartHelper().getHeaderValue("Cc", postKey);
        }
        return ccMailIds;
    }

    /**
     * Splits on commas and drops exact duplicates through the set, so " a@x" and "a@x" both remain
     * because entries are not trimmed. Empty entries are skipped, and the order of added rows
     * follows the set, not the header. ccMailIds must not be null.
     */
    private void addCcUserstoSubscribersList(String ccMailIds, MonitoringUserList subscribersDefaultSetting) {
        if (!ccMailIds.equals("")) {
            List<String> finalMailList = Arrays.asList(ccMailIds.split(","));
            Set<String> set = new HashSet<>(finalMailList);
            for (String email : set) {
                if (!email.equals("")) {
                    MonitoringUserRow ccRow = new MonitoringUserRow();
                    ccRow.setEmail(email);
                    subscribersDefaultSetting.add(ccRow);
                    ccRow = null;
                }
            }
        }
    }

    /**
     * Adds guest email subscribers of the forum and of the given topic or post. Private forums
     * never get guests. If any folder on the way to the forum is missing, nothing is added and no
     * exception escapes.
     */
    private void addGuestSubscribersToRecipientsList(ObjectDO objectDO, MonitoringUserList subscribersDefaultSetting)
            throws NoSuchObjectException {
        CoreService coreService = ServiceUtil.getCoreService();
        FolderPath forumFolderPath = null;
        ObjectKey objectKey = null;
        try {
            if (objectDO instanceof FolderDO) {
                FolderDO folderDO = (FolderDO) objectDO;
                objectKey = folderDO.getId();
                // A folder holding posts is a topic, so its parent is the forum. Any other folder
                // is taken to be the forum itself.
                if (folderDO.getContainedType().getTypeString().equalsIgnoreCase("Discussion.Post")) {
                    FolderDO forumFolderDO = coreService.getFolderData(folderDO.getParentFolderId());
                    forumFolderPath = forumFolderDO.getPath();
                } else {
                    forumFolderPath = folderDO.getPath();
                }
            } else {
                // An item here is a post: the post's folder is its topic, and the topic's parent
                // is the forum.
                ItemDO itemDO = (ItemDO) objectDO;
                objectKey = itemDO.getId();
                FolderDO topcFolderDO = coreService.getFolderData(itemDO.getFolderId());
                FolderDO forumFolderDO = coreService.getFolderData(topcFolderDO.getParentFolderId());
                forumFolderPath = forumFolderDO.getPath();
            }
        } catch (NoSuchObjectException e) {
            return;
        }
        ForumDO forumDO = getForumHelper().getForumData(forumFolderPath);
        if (!forumDO.getPrivateForum()) {
            // Uses whichever is more restrictive of the project-level and forum-level email
            // monitoring settings.
            Integer emailMonitoring = ForumPermissionSettingUtil.getMostRestrictiveForumEmailMonitoring(coreService.getProjectPath(forumDO.getProjectId()), forumDO.getEmailMonitoring());
            AccessControlService access = ServiceUtil.getAccessControlService();
            try {
                // The anonymous "nobody" permission is checked on the topic or post itself, not on
                // the forum.
                if (DiscussionConstants.MONITOR_ALL_USERS.equals(emailMonitoring) || access.hasPermission("nobody", ForumType.CATEGORY_VIEW.VIEW, objectKey)) {
                    GuestMonitoringSubscriptionList forumSubscribers = getGuestMonitoringSubscriptions(forumDO.getId());
                    // Forum-level and item-level guest lists are appended without merging, so an
                    // address subscribed to both appears twice.
                    GuestMonitoringSubscriptionList itemSubscribers = getGuestMonitoringSubscriptions(objectKey);

                    for (Iterator i = forumSubscribers.iterator(); i.hasNext();) {
                        GuestMonitoringSubscriptionRow gmsRow = (GuestMonitoringSubscriptionRow) i.next();
                        MonitoringUserRow guestRow = new MonitoringUserRow();
                        guestRow.setEmail(gmsRow.getEmail());
                        subscribersDefaultSetting.add(guestRow);
                    }

                    for (Iterator i = itemSubscribers.iterator(); i.hasNext();) {
                        GuestMonitoringSubscriptionRow gmsRow = (GuestMonitoringSubscriptionRow) i.next();
                        MonitoringUserRow guestRow = new MonitoringUserRow();
                        guestRow.setEmail(gmsRow.getEmail());
                        subscribersDefaultSetting.add(guestRow);
                    }
                }
            } catch (InvalidUsernameException e) {
                // If "nobody" is not a valid username, no guests are added.
                smLogger.warn("Invalid username encountered: nobody");
            }
        }
    }
}
