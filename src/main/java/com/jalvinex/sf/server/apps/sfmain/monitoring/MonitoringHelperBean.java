package com.jalvinex.sf.server.apps.sfmain.monitoring;

import com.jalvinex.sf.common.NoSuchObjectException;
import com.jalvinex.sf.common.SfSystemException;
import com.jalvinex.sf.common.logger.Logger;
import com.jalvinex.sf.server.apps.discussion.ForumHelperLocal;
import com.jalvinex.sf.server.apps.sfmain.group.GroupLocalHome;
import com.jalvinex.sf.server.apps.sfmain.group.GroupUtil;
import com.jalvinex.sf.server.common.querygenerator.Query;
import com.jalvinex.sf.server.common.querygenerator.QueryConstants;
import com.jalvinex.sf.server.common.querygenerator.clause.EqualityClause;
import com.jalvinex.sf.server.common.querygenerator.clause.JoinClause;
import com.jalvinex.sf.server.common.querygenerator.element.FieldElement;
import com.jalvinex.sf.server.fields.FolderExtensionFields;
import com.jalvinex.sf.server.fields.ItemExtensionFields;
import com.jalvinex.sf.server.fields.sfmain.FolderFields;
import com.jalvinex.sf.server.fields.sfmain.ItemFields;
import com.jalvinex.sf.server.fields.sfmain.MonitoringSubscriptionFields;
import com.jalvinex.sf.server.services.ServiceUtil;
import com.jalvinex.sf.server.services.access.AccessControlService;
import com.jalvinex.sf.server.services.access.rbac.Operation;
import com.jalvinex.sf.server.services.access.rbac.RBACPermissionDeniedException;
import com.jalvinex.sf.server.services.core.CoreService;
import com.jalvinex.sf.server.services.core.FolderDO;
import com.jalvinex.sf.server.services.discussion.ForumDO;
import com.jalvinex.sf.server.services.monitoring.GuestMonitoringSubscriptionDO;
import com.jalvinex.sf.server.services.monitoring.MonitoringSubscriptionDO;
import com.jalvinex.sf.server.services.user.InvalidUsernameException;
import com.jalvinex.sf.server.services.user.UserDO;
import com.jalvinex.sf.server.services.user.UserService;
import com.jalvinex.sf.server.services.user.UserStatus;
import com.jalvinex.sf.server.types.FolderKey;
import com.jalvinex.sf.server.types.FolderPath;
import com.jalvinex.sf.server.types.FolderType;
import com.jalvinex.sf.server.types.ForumKey;
import com.jalvinex.sf.server.types.ItemKey;
import com.jalvinex.sf.server.types.ItemPath;
import com.jalvinex.sf.server.types.ItemType;
import com.jalvinex.sf.server.types.ObjectKey;
import com.jalvinex.sf.server.types.Path;
import com.jalvinex.sf.server.types.PathHelper;
import com.jalvinex.sf.server.types.ProjectPath;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.ejb.CreateException;
import javax.ejb.FinderException;
import javax.ejb.SessionBean;

/**
 * Session bean that creates, updates and queries monitoring subscriptions for users, groups and
 * guest emails. Each subscription is keyed by subscriber, event "*" and object guid, and is found
 * first and created only when missing.
 */
public abstract class MonitoringHelperBean implements SessionBean {

    private static final String ORIGIN_FOLDER_PATH = "originFolderPath";
    private static final String TARGET_FOLDER_PATH = "targetFolderPath";
    private static final String MOVED_FOLDER_PATH = "movedFolderPath";
    private static final String TARGET_PROJECT_PATH = "targetProjectPath";
    private static final String TARGET_ITEM_ID = "targetItemId";
    private static final String TARGET_ITEMS_IDS = "targetItemsIds";

    private static final Logger smLogger = Logger.getLogger(MonitoringHelperBean.class);

    private ForumHelperLocal mForumHelperLocal = null;
    private static final String DISCUSSION = "Discussion";

    private static final String DISCUSSION_FORUM = "Discussion.Forum";

    private static final String DISCUSSION_TOPIC = "Discussion.Topic";

    private static final String DISCUSSION_POST = "Discussion.Post";

    private static final String DISCUSSION_APP = "DiscussionApp";
    private static final Map smTransportNameMap;

    static {
        smTransportNameMap = new HashMap(4);
        smTransportNameMap.put("email", "EmailTransport");
        smTransportNameMap.put("digest", "MessageDigestTransport");
        smTransportNameMap.put("none", "NoOpMessageTransport");
    }

    private static final String PROJECT_BRANCH_LIKE_STR = ProjectPath.PROJECTS_BRANCH.getPathString()
            + "."
            + "%";

    /**
     * Creates or reactivates the user's subscription for every event ("*") on the object. An
     * existing subscription only gets its status set to "A"; its type is untouched.
     */
    public void createMonitoringSubscription(Path path, ObjectKey objectKey, String username)
            throws InvalidUsernameException {

        if (username == null) {
            // no username supplied
            throw new InvalidUsernameException(username);
        }

        // The user named nobody can never hold a subscription.
        if (username.equals("nobody")) {
            // invalid username, disallowed
            throw new InvalidUsernameException(username);
        }

        UserService userService = ServiceUtil.getUserService();

        // Don't create subscriptions for objects in the templates branch
        if (path.getPathString().startsWith(ProjectPath.TEMPLATES_BRANCH.getPathString())) {
            return;
        }

        try {
            UserDO user = userService.getUserData(username);
            MonitoringSubscriptionLocalHome subscriptionLocalHome = MonitoringSubscriptionUtil.localHome();
            String targetType = PathHelper.getPathType(path);
            try {
                MonitoringSubscriptionLocal subscription =
                        subscriptionLocalHome.findSubscriptionByUserObjectAndEvent(
                                user.getId().getGuid(),
                                "*",
                                objectKey.getGuid());
                // Writes only when the status differs, which avoids an entity update when it is
                // already active.
                if (!"A".equals(subscription.getStatus())) {
                    subscription.setStatus("A");
                }
            } catch (FinderException e) {
                subscriptionLocalHome.create(
                        user,
                        "*",
                        objectKey,
                        targetType);
            }
        } catch (CreateException e) {
            // Creation failures are rethrown as unchecked system exceptions.
            throw new SfSystemException(e);
        }
    }

    /**
     * Same as the five-argument form with status "A". The returned data is dropped.
     */
    public void createMonitoringSubscription(Path path,
                                             ObjectKey objectKey,
                                             String username,
                                             int subscriptionType)
            throws InvalidUsernameException {
        createMonitoringSubscription(path, objectKey, username, subscriptionType, "A");
    }

    /**
     * Create-or-update with an explicit type and status. Returns null for paths under the
     * templates branch, otherwise the data of the created or updated subscription.
     */
    public MonitoringSubscriptionDO createMonitoringSubscription(Path path,
                                                                 ObjectKey objectKey,
                                                                 String username,
                                                                 int subscriptionType,
                                                                 String status)
            throws InvalidUsernameException {
        if (username == null) {
            // no username supplied
            throw new InvalidUsernameException(username);
        }

        if (username.equals("nobody")) {
            // invalid username, disallowed
            throw new InvalidUsernameException(username);
        }

        UserService userService = ServiceUtil.getUserService();
        MonitoringSubscriptionLocal subscription = null;

        //Don't create subscriptions for objects in templates branch
        if (path.getPathString().startsWith(ProjectPath.TEMPLATES_BRANCH.getPathString())) {
            return null;
        }
        UserDO user = userService.getUserData(username);
        MonitoringSubscriptionLocalHome subscriptionLocalHome = MonitoringSubscriptionUtil.localHome();
        String targetType = PathHelper.getPathType(path);
        try {
            subscription =
                    subscriptionLocalHome.findSubscriptionByUserObjectAndEvent(
                            user.getId().getGuid(),
                            "*",
                            objectKey.getGuid());
            if (subscription.getSubscriptionType() != subscriptionType) {
                subscription.setSubscriptionType(subscriptionType);
            }
            if (!subscription.getStatus().equals(status)) {
               subscription.setStatus(status);
            }
        } catch (FinderException e) {
            try {
                subscription = subscriptionLocalHome.create(
                        user,
                        "*",
                        objectKey,
                        targetType,
                        subscriptionType,
                        status);
            } catch (CreateException ce) {
              throw new SfSystemException(ce);
            }
        }
        return getMonitoringSubscriptionData(subscription);
    }

    /**
     * Copies only the status from the data object. Other fields are ignored, and an unknown id
     * raises NoSuchObjectException.
     */
    public void setMonitoringSubscriptionData(MonitoringSubscriptionDO msDO)
            throws NoSuchObjectException {

        MonitoringSubscriptionLocalHome subscriptionLocalHome = MonitoringSubscriptionUtil.localHome();
        try {
            MonitoringSubscriptionLocal subscription =
                    subscriptionLocalHome.findByPrimaryKey(msDO.getId().getGuid());
            subscription.setStatus(msDO.getStatus());
        } catch (FinderException e) {
            throw new NoSuchObjectException(msDO.key(), e);
        }
    }

    public void createGroupMonitoringSubscription(Path path,
                                                  ObjectKey objectKey,
                                                  String[] groups) {
        // Group subscriptions are always created with subscription type 0.
        int subscriptionType = 0;

        //Don't create subscriptions for objects in templates branch
        if (path.getPathString().startsWith(ProjectPath.TEMPLATES_BRANCH.getPathString())) {
            return;
        }
        try {
            GroupMonitoringSubscriptionLocalHome subscriptionLocalHome =
                    GroupMonitoringSubscriptionUtil.localHome();
            GroupLocalHome groupLocalHome = GroupUtil.localHome();
            String targetType = PathHelper.getPathType(path);

            for (int i = 0; i < groups.length; i++) {
                try {
                    // Group ids with no matching group are skipped without error.
                    groupLocalHome.findByPrimaryKey(groups[i]);
                } catch (FinderException e) {
                    continue;
                }
                try {
                    // An existing group subscription is left unchanged. Its type and status are
                    // not updated.
                    subscriptionLocalHome.findSubscriptionByGroupObjectAndEvent(
                            groups[i],
                            "*",
                            objectKey.getGuid());
                } catch (FinderException e) {
                    subscriptionLocalHome.create(
                            groups[i],
                            "*",
                            objectKey,
                            targetType,
                            subscriptionType);
                }
            }
        } catch (CreateException e) {
            throw new SfSystemException(e);
        }
    }

    /**
     * Returns null when the email is null or the path is under the templates branch.
     */
    public GuestMonitoringSubscriptionDO createGuestMonitoringSubscription(Path path,
                                                                           ObjectKey objectKey,
                                                                           String guestEmail,
                                                                           int subscriptionType,
                                                                           String status) {
        GuestMonitoringSubscriptionLocal subscription = createGuestMonitoring(path,
                                                                              objectKey,
                                                                              guestEmail,
                                                                              subscriptionType,
                                                                              status);
        if (subscription != null) {
            return getGuestMonitoringSubscriptionData(subscription);
        } else {
            return null;
        }
    }

    public void createGuestMonitoringSubscriptions(Path path,
                                                   ObjectKey objectKey,
                                                   String[] guestEmails,
                                                   int subscriptionType,
                                                   String status) {
        // A null array is a no-op. Null entries inside it are skipped by createGuestMonitoring.
        if (guestEmails == null) {
            return;
        }

        //Don't create subscriptions for objects in templates branch
        if (path.getPathString().startsWith(ProjectPath.TEMPLATES_BRANCH.getPathString())) {
            return;
        }

        for (int i = 0; i < guestEmails.length; i++) {
            createGuestMonitoring(path, objectKey, guestEmails[i], subscriptionType, status);
        }
    }

    private GuestMonitoringSubscriptionLocal createGuestMonitoring(Path path,
                                                                   ObjectKey objectKey,
                                                                   String guestEmail,
                                                                   int subscriptionType,
                                                                   String status) {
        // A null email yields null, and callers treat null as nothing created.
        if (guestEmail == null) {
            return null;
        }

        //Don't create subscriptions for objects in templates branch
        if (path.getPathString().startsWith(ProjectPath.TEMPLATES_BRANCH.getPathString())) {
            return null;
        }
        GuestMonitoringSubscriptionLocal subscription = null;
        try {
            GuestMonitoringSubscriptionLocalHome home = GuestMonitoringSubscriptionUtil.localHome();
            String targetType = PathHelper.getPathType(path);

            try {
                subscription = home.findSubscriptionByEmailObjectAndEvent(guestEmail,
                                                                          "*",
                                                                          objectKey.getGuid());
                // An existing subscription is compared against status with status.equals, so
                // status must not be null once a subscription exists.
                if (!status.equals(subscription.getStatus())) {
                    subscription.setStatus(status);
                }
                if (subscription.getSubscriptionType() != subscriptionType) {
                    subscription.setSubscriptionType(subscriptionType);
                }
            } catch (FinderException e) {
                subscription = home.create(guestEmail,
                                           "*",
                                           objectKey,
                                           targetType,
                                           subscriptionType,
                                           status);
            }
            return subscription;
        } catch (CreateException e) {
            throw new SfSystemException(e);
        }
    }

    /**
     * Copies only the status. An unknown id raises NoSuchObjectException.
     */
    public void setGuestMonitoringSubscriptionData(GuestMonitoringSubscriptionDO msDO)
            throws NoSuchObjectException {

        GuestMonitoringSubscriptionLocalHome subscriptionLocalHome =
                GuestMonitoringSubscriptionUtil.localHome();
        try {
            GuestMonitoringSubscriptionLocal subscription =
                    subscriptionLocalHome.findByPrimaryKey(msDO.getId().getGuid());
            subscription.setStatus(msDO.getStatus());
        } catch (FinderException e) {
            throw new NoSuchObjectException(msDO.key(), e);
        }
    }

    /**
     * Returns null when the email has no subscription for all events on the object, whatever its
     * status.
     */
    public GuestMonitoringSubscriptionDO getGuestMonitoringSubscriptionData(ObjectKey objKey,
                                                                            String email) {
        GuestMonitoringSubscriptionLocalHome home = GuestMonitoringSubscriptionUtil.localHome();

        try {
            GuestMonitoringSubscriptionLocal local =
                    home.findSubscriptionByEmailObjectAndEvent(email, "*", objKey.getGuid());
            return getGuestMonitoringSubscriptionData(local);
        } catch (FinderException ex) {
            return null;
        }
    }

    /**
     * Only active guest subscriptions are found. A subscriptionType of -1 matches any type.
     */
    public boolean isObjectMonitoredByGuest(ObjectKey objKey, String email, int subscriptionType) {
        boolean isMonitored = false;

        GuestMonitoringSubscriptionLocalHome home = GuestMonitoringSubscriptionUtil.localHome();

        try {
            GuestMonitoringSubscriptionLocal local =
                    home.findActiveSubscriptionByEmailObjectAndEvent(email, "*", objKey.getGuid());
            return subscriptionType == -1 || local.getSubscriptionType() == subscriptionType;
        } catch (FinderException ex) {
            return isMonitored;
        }
    }

    /**
     * Looks only at the user's own subscription, never group ones. It must have status "A", and -1
     * matches any type. An unknown user propagates InvalidUsernameException.
     */
    public boolean isObjectMonitoredByUserIndividual(ObjectKey objKey,
                                                     String userName,
                                                     int subscriptionType)
            throws InvalidUsernameException {
        boolean isMonitored = false;

        UserService userService = ServiceUtil.getUserService();
        UserDO userData = userService.getUserData(userName);
        MonitoringSubscriptionLocalHome monitoringHome = MonitoringSubscriptionUtil.localHome();

        try {
            MonitoringSubscriptionLocal monitoringSubscriptionLocal =
                    monitoringHome.findSubscriptionByUserObjectAndEvent(userData.getId()
                            .getGuid(), "*", objKey
                            .getGuid());

            if ("A".equals(monitoringSubscriptionLocal.getStatus())) {
                if (subscriptionType == -1
                        || monitoringSubscriptionLocal.getSubscriptionType() == subscriptionType) {

                    isMonitored = true;
                }
            }
        } catch (FinderException ex) {
            isMonitored = false;
        }

        return isMonitored;
    }

    /**
     * True when the user has an individual subscription, or for forums a group subscription, that
     * survives every filter: active non-deleted user, matching object guid, non-deleted project or
     * folder, and the view permission check. A permission denial counts as not monitored.
     */
    public boolean isObjectMonitoredByUser(String username,
                                           Path path,
                                           ObjectKey objectKey,
                                           int subscriptionType)
            throws InvalidUsernameException, NoSuchObjectException {

        List userSubscriptions;
        ProjectPath projectPath = null;

        try {

            // For any other Path type projectPath stays null and is passed as null to the
            // permission check.
            if (path instanceof ItemPath) {
                projectPath = ((ItemPath) path).getProjectPath();
            } else if (path instanceof FolderPath) {
                projectPath = ((FolderPath) path).getProjectPath();
            } else if (path instanceof ProjectPath) {
                projectPath = (ProjectPath) path;
            }

            FolderFields folder;

            // The item query has no subscription type filter, so subscriptionType does not change
            // the result for items, only for folders.
            if (objectKey instanceof ItemKey) {
                ItemType itemType = (ItemType) objectKey.getObjectType();

                Query itemQuery = new Query();
                MonitoringSubscriptionFields subscription = new MonitoringSubscriptionFields();

                ItemFields item = ((ItemExtensionFields) itemType.getFields()).extensionItem();

                FieldElement objectKeyField = itemQuery.addMember(subscription.objectKey(), "objectKey");
                FieldElement userNameField =  itemQuery.addMember(subscription.user().username(), "username");
                FieldElement itemIdField = itemQuery.addMember(item.id(), "itemId");
                FieldElement projectPathField = itemQuery.addMember(item.folder().project().path(), "projectPathString");
                FieldElement projectDeletedField = itemQuery.addMember(item.folder().project().deleted(), "projectDeleted");

                itemQuery.addWhere(new JoinClause(objectKeyField, itemIdField));
                itemQuery.addWhere(new EqualityClause(userNameField, 0, username));

                FieldElement userIsDeleted = itemQuery.addMember(subscription.user().deleted(), "user_is_deleted");
                FieldElement userStatus = itemQuery.addMember(subscription.user().status(), "user_status");
                itemQuery.addWhere(new EqualityClause(userIsDeleted, 0, QueryConstants.BOOLEAN_FALSE));
                itemQuery.addWhere(new EqualityClause(userStatus, 0, UserStatus.ACTIVE.getValue()));
                itemQuery.addWhere(new EqualityClause(objectKeyField, 0, objectKey.getGuid()));
                itemQuery.addWhere(new EqualityClause(projectDeletedField, 0, QueryConstants.BOOLEAN_FALSE));
                itemQuery.addSelect(objectKeyField);
                // Distinct selection returns at most one row per object, whatever the number of
                // matching subscriptions.
                itemQuery.setDistinct(true);
                Operation operation;

                AccessControlService access = ServiceUtil.getAccessControlService();
                operation = itemType.findOperationByName("view.view");
                // Appends a view permission filter. Rows the user may not view drop out, or
                // RBACPermissionDeniedException is thrown and caught below.
                access.addPermissionCheckToQuery(itemQuery, objectKey.getObjectType().getFields(), projectPathField, projectPath, username, operation);
                userSubscriptions = itemQuery.selectSingle(null);
            } else {

                if (objectKey instanceof FolderKey) {
                    FolderType folderType = (FolderType) objectKey.getObjectType();

                    Query folderQuery = new Query();
                    MonitoringSubscriptionFields subscription = new MonitoringSubscriptionFields();

                    // A folder type's fields are either plain FolderFields or extension fields
                    // that wrap the folder fields.
                    if (folderType.getFields() instanceof FolderFields) {
                        folder = (FolderFields) folderType.getFields();
                    } else {
                        folder = ((FolderExtensionFields)folderType.getFields()).extensionFolder();
                    }

                    FieldElement objectKeyField = folderQuery.addMember(subscription.objectKey(), "objectKey");
                    FieldElement userNameField =  folderQuery.addMember(subscription.user().username(), "username");
                    FieldElement subscriptionTypeField = folderQuery.addMember(subscription.subscriptionType(), "subscriptionType");
                    FieldElement folderIdField = folderQuery.addMember(folder.id(), "itemId");
                    FieldElement folderDeletedField = folderQuery.addMember(folder.deleted(), "folderDeleted");
                    FieldElement projectPathField = folderQuery.addMember(folder.project().path(), "projectPathString");

                    folderQuery.addWhere(new JoinClause(objectKeyField, folderIdField));
                    folderQuery.addWhere(new EqualityClause(userNameField, 0, username));

                    // A subscriptionType of -1 means any type, so no filter is added.
                    if (subscriptionType != -1) {
                        folderQuery.addWhere(new EqualityClause(subscriptionTypeField, 0, String.valueOf(subscriptionType)));
                    }

                    FieldElement userIsDeleted = folderQuery.addMember(subscription.user().deleted(), "user_is_deleted");
                    FieldElement userStatus = folderQuery.addMember(subscription.user().status(), "user_status");
                    folderQuery.addWhere(new EqualityClause(userIsDeleted, 0, QueryConstants.BOOLEAN_FALSE));
                    folderQuery.addWhere(new EqualityClause(userStatus, 0, UserStatus.ACTIVE.getValue()));
                    folderQuery.addWhere(new EqualityClause(objectKeyField, 0, objectKey.getGuid()));
                    folderQuery.addWhere(new EqualityClause(folderDeletedField, 0, QueryConstants.BOOLEAN_FALSE));
                    folderQuery.addSelect(objectKeyField);
                    folderQuery.setDistinct(true);
                    Operation operation = null;
                    AccessControlService access = ServiceUtil.getAccessControlService();

                    // Only Discussion folders whose prefix is not DiscussionApp pick their
                    // operation by forum privacy. All other folders use view.view.
                    if (folderType.getApplicationName().equalsIgnoreCase(DISCUSSION) && !folderType.getPrefix().equalsIgnoreCase(DISCUSSION_APP)) {

                        folderQuery.addWhere(new EqualityClause(
                                folderDeletedField,
                                0,
                                QueryConstants.BOOLEAN_FALSE));

                        CoreService coreService = ServiceUtil.getCoreService();
                        // The path is cast to FolderPath here, so a discussion folder check must
                        // be called with a FolderPath; any other Path type throws
                        // ClassCastException.
                        FolderDO folderDO = coreService.getFolderData(coreService.getFolderKey((FolderPath) path));
                        FolderPath forumFolderPath = null;

                        // A folder whose contained type is Discussion.Post is a topic. Its parent
                        // folder is the forum, so the forum data is read from the parent.
                        if (folderDO.getContainedType().getTypeString().equalsIgnoreCase(DISCUSSION_POST)) {
                            forumFolderPath = coreService.getFolderData(folderDO.getParentFolderId()).getPath();
                        } else {
                            forumFolderPath = folderDO.getPath();
                        }

                        ForumDO forumDO = getForumHelper().getForumData(forumFolderPath);

                        // Private forums and topics need their own view operation. The fields'
                        // toString is compared with the type string to tell a forum folder from a
                        // topic folder.
                        if (forumDO.getPrivateForum() && folderType.getFields().toString().equalsIgnoreCase(DISCUSSION_FORUM)) {
                            operation = folderType.findOperationByName("view.viewPrivateForum");
                        } else if (forumDO.getPrivateForum() && folderType.getFields().toString().equalsIgnoreCase(DISCUSSION_TOPIC)) {
                            operation = folderType.findOperationByName("view.viewPrivateTopic");
                        } else {
                            operation = folderType.findOperationByName("view.view");
                        }

                    } else {
                        operation = folderType.findOperationByName("view.view");
                    }

                    access.addPermissionCheckToQuery(folderQuery, objectKey.getObjectType().getFields(), projectPathField, projectPath, username, operation);
                    userSubscriptions = folderQuery.selectSingle(null);

                    // For forums, subscriptions held through the user's groups count as well,
                    // checked with the same operation as the individual query.
                    if (objectKey instanceof ForumKey) {
                        UserService userService = ServiceUtil.getUserService();
                        UserDO userData = null;
                        try {
                            userData = userService.getUserData(username);
                        } catch (InvalidUsernameException e) {
                            // An unknown user returns false even if the individual query already
                            // found rows, because this return discards userSubscriptions.
                            return false;
                        }

                        // An inactive user returns false here too, discarding any individual rows
                        // already found.
                        if(!UserStatus.ACTIVE.equals(userData.getStatus())) {
                            return false;
                        }

                        Query groupMonitoringQuery = getGroupMonitoringSubscriptionsByUser(userData, objectKey);

                        FieldElement folderIdField2 = groupMonitoringQuery.addMember(folder.id(), "itemId");
                        FieldElement projectPathField2 = groupMonitoringQuery.addMember(folder.project().path(), "projectPathString");

                        // The group query must already hold a member named objectKey. Joining it
                        // to the folder id lets the permission check below apply to the forum
                        // folder.
                        groupMonitoringQuery.addWhere(new JoinClause(groupMonitoringQuery.getFieldElement("objectKey"), folderIdField2));
                        access.addPermissionCheckToQuery(groupMonitoringQuery, objectKey.getObjectType().getFields(), projectPathField2, projectPath, username, operation);
                        // Group rows are appended to the list returned by the individual query, so
                        // that list must be modifiable.
                        userSubscriptions.addAll(groupMonitoringQuery.selectMultiple(null));
                    }
                } else {
                    // Keys that are neither item nor folder keys cannot be checked and count as
                    // not monitored.
                    smLogger.warn("Found invalid monitoring target when checking subscription: " + path.getPathString());
                    return false;
                }
            }
        } catch (RBACPermissionDeniedException e) {
            return false;
        }
        // Monitored when at least one row came back.
        return !(userSubscriptions == null || userSubscriptions.size() <= 0);
    }

}
