package com.jalvinex.sf.server.apps.sfmain.monitoring;

import com.jalvinex.sf.common.NoSuchObjectException;
import com.jalvinex.sf.common.SfSystemException;
import com.jalvinex.sf.common.configuration.SfConfiguration;
import com.jalvinex.sf.common.logger.Logger;
import com.jalvinex.sf.common.util.StringUtil;
import com.jalvinex.sf.server.apps.scm.ScmCommitHandler;
import com.jalvinex.sf.server.apps.sfmain.group.GroupLocal;
import com.jalvinex.sf.server.apps.sfmain.group.GroupLocalHome;
import com.jalvinex.sf.server.apps.sfmain.group.GroupUtil;
import com.jalvinex.sf.server.common.querygenerator.Query;
import com.jalvinex.sf.server.common.querygenerator.QueryCombiner;
import com.jalvinex.sf.server.common.querygenerator.clause.EqualityClause;
import com.jalvinex.sf.server.common.querygenerator.clause.InClause;
import com.jalvinex.sf.server.common.querygenerator.element.FieldElement;
import com.jalvinex.sf.server.fields.sfmain.FolderFields;
import com.jalvinex.sf.server.fields.sfmain.GroupMembershipFields;
import com.jalvinex.sf.server.fields.sfmain.GroupMonitoringSubscriptionFields;
import com.jalvinex.sf.server.fields.sfmain.ItemFields;
import com.jalvinex.sf.server.fields.sfmain.MonitoringSubscriptionFields;
import com.jalvinex.sf.server.services.ServiceUtil;
import com.jalvinex.sf.server.services.attachment.AttachmentDO;
import com.jalvinex.sf.server.services.configuration.ConfigurationDO;
import com.jalvinex.sf.server.services.core.CoreService;
import com.jalvinex.sf.server.services.core.FolderDO;
import com.jalvinex.sf.server.services.core.ItemDO;
import com.jalvinex.sf.server.services.core.ObjectDO;
import com.jalvinex.sf.server.services.core.ProjectDO;
import com.jalvinex.sf.server.services.event.MassUpdateArtifactsEvent;
import com.jalvinex.sf.server.services.event.MonitoringEvent;
import com.jalvinex.sf.server.services.event.ObjectEvent;
import com.jalvinex.sf.server.services.monitoring.MonitoringHandler;
import com.jalvinex.sf.server.services.monitoring.MonitoringUserList;
import com.jalvinex.sf.server.services.monitoring.MonitoringUserRow;
import com.jalvinex.sf.server.services.scm.CommitDO;
import com.jalvinex.sf.server.services.tracker.ArtifactDO;
import com.jalvinex.sf.server.services.user.InvalidUsernameException;
import com.jalvinex.sf.server.services.user.UserDO;
import com.jalvinex.sf.server.services.user.UserList;
import com.jalvinex.sf.server.services.user.UserRow;
import com.jalvinex.sf.server.services.user.UserService;
import com.jalvinex.sf.server.services.user.UserStatus;
import com.jalvinex.sf.server.types.DiscussionApplication;
import com.jalvinex.sf.server.types.FolderKey;
import com.jalvinex.sf.server.types.FolderPath;
import com.jalvinex.sf.server.types.GroupKey;
import com.jalvinex.sf.server.types.MonitoringSubscriptionKey;
import com.jalvinex.sf.server.types.MonitoringSubscriptionType;
import com.jalvinex.sf.server.types.ObjectKey;
import com.jalvinex.sf.server.types.Path;
import com.jalvinex.sf.server.types.PostKey;
import com.jalvinex.sf.server.types.ProjectKey;
import com.jalvinex.sf.server.types.ProjectPath;
import com.jalvinex.sf.server.types.UserKey;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.ejb.CreateException;
import javax.ejb.FinderException;
import javax.ejb.RemoveException;
import javax.ejb.SessionBean;

/**
 * Session bean that turns object events into monitoring notifications for subscribed users and
 * removes subscriptions when users leave or objects are deleted.
 */
public abstract class MonitoringHelperBean implements SessionBean {

    private static final Logger smLogger = Logger.getLogger(MonitoringHelperBean.class);

    /**
     * The order matters here. User events only trigger cleanup and return. Project deletes are
     * skipped. Subscribers are gathered by event category, and the modifying user is dropped
     * unless they want a copy. A non-discussion event with no subscribers stops early. Discussion
     * subscribers are split by delivery setting, the message is broadcast, and on delete the
     * object's subscriptions are removed last.
     */
    public void monitorObjectEvent(ObjectEvent event) throws NoSuchObjectException, InvalidUsernameException {
        CoreService coreService = ServiceUtil.getCoreService();

        // Notify an additional monitoring handler, if one is registered to handle this object event
        MonitoringEvent.notifyMonitoring(event);

        // User events are only handled to clean up subscriptions of removed users
        if (event.eventInCategory("object.user")) {
            UserDO originalUserDO = (UserDO) event.getOriginalDO();
            UserDO updatedUserDO = (UserDO) event.getUpdateDO();

            // Cleanup runs only on the transition into REMOVED, so later updates to an already
            // removed user do nothing.
            if (!originalUserDO.getStatus().equals(UserStatus.REMOVED) && updatedUserDO.getStatus().equals(UserStatus.REMOVED)) {
                // User is being removed, should remove all subscriptions for that user.
                try {
                    removeSubsciptionsForUser(updatedUserDO.getUsername());
                } catch (InvalidUsernameException e) {
                    // The checked exception is rethrown unchecked so the event handler's signature
                    // does not carry it.
                    throw new SfSystemException(e);
                }
            }
            return;
        }

        ObjectDO originDO = event.getOriginalDO();
        ObjectDO targetDO = event.getUpdateDO();
        // Project deletion events are not monitored
        if (event.eventInCategory("object.project") && "delete".equals(event.getEventOperation())) {
            return;
        }
        Path targetPath;
        MonitoringHandler handler;
        MonitoringUserList subscribers;

        // Gather information for the particular event
        if (event.eventInCategory("object.folder")) {
            targetPath = ((FolderDO) targetDO).getPath();
            handler = new DefaultFolderHandler();
            subscribers = getUsersToBeNotified(event.getEventOperation(), (FolderDO) targetDO);

        } else if (event.eventInCategory("object.item")) {
            targetPath = ((ItemDO) targetDO).getPath();
            handler = new DefaultItemHandler();
            subscribers = getUsersToBeNotified(event.getEventOperation(), (ItemDO) originDO, (ItemDO) targetDO);

        } else if (event.eventInCategory("object.Commit")) {
            targetPath = ((CommitDO) targetDO).getPath();
            handler = new ScmCommitHandler();
            subscribers = getUsersToBeNotified(event.getEventOperation(), (CommitDO) originDO, (CommitDO) targetDO);

        } else if (event.eventInCategory("MassUpdateArtifacts")) {
            MassUpdateArtifactsEvent muaEvent = (MassUpdateArtifactsEvent) event;
            targetPath = ((FolderDO) targetDO).getPath();
            handler = new DefaultFolderHandler();
            if (muaEvent.getTracker() != null) {
                subscribers = getUsersToBeNotified(muaEvent.getTracker(), muaEvent.getUpdatedArtifacts());
            } else {
                subscribers = getUsersToBeNotified(muaEvent.getSourcePlanningFolder(), muaEvent.getUpdatedArtifacts());
            }
        } else {
            // Events outside these four categories produce no notification and never reach the
            // delete cleanup below.
            return; // Ignore all other events
        }

        // Check the user preference to see whether or not the user should be CC-d
        String modifyingUser = null;
        if (targetDO != null) {
            if (event instanceof MassUpdateArtifactsEvent) {
                modifyingUser = event.getUsername();
                // Fall back to the last modifier of the first updated artifact
                if (modifyingUser == null) {
                    ArtifactDO[] artifacts = ((MassUpdateArtifactsEvent) event).getUpdatedArtifacts();
                    if (artifacts.length > 0) {
                        modifyingUser = artifacts[0].getLastModifiedBy();
                    }
                }
            } else {
                modifyingUser = targetDO.getLastModifiedBy();
            }

            // A null modifyingUser never equals a subscriber's username, so nobody is removed in
            // that case.
            if (!shouldCcSelf(modifyingUser)) {
                // Remove any subscribers that matches the modifyingUser
                Iterator iterator = subscribers.iterator();
                while (iterator.hasNext()) {
                    UserRow userRow = (UserRow) iterator.next();
                    if (userRow.getUsername().equals(modifyingUser)) {
                        iterator.remove();
                    }
                }
            }
        }

        // Assemble/normalize project instance data and application information for the particular event
        String applicationName = null;
        FolderPath appRootFolderPath = null;
        ProjectKey projectKey;
        // Project-level paths have no application root folder, so applicationName stays null and
        // appRootFolderId below becomes null.
        if (targetPath instanceof ProjectPath) {
            projectKey = ((ProjectDO) originDO).key();
        } else {
            appRootFolderPath = getApplicationFolderPath(targetPath.getPathString());
            ObjectKey objectKey = coreService.getObjectKey(appRootFolderPath);
            projectKey = coreService.getProjectKey(appRootFolderPath.getProjectPath());
            applicationName = objectKey.getObjectType().getApplicationName();
        }

        // Discussion events are not stopped here even with no subscribers, because guest
        // subscribers and CC users added below may still need the message.
        if (subscribers.size() == 0 && !DiscussionApplication.getName().equals(applicationName)) {
            smLogger.info("[" + event.getClass().getName() + "] Monitoring message not sent due to " + "no valid subscribers.");
            return;
        }

        Map context = handler.getTemplateContext(event, getDefaultContext(event));
        // attachmentsLength is put in the context only when an attachment array exists, and it
        // counts only attachments not marked deleted.
        if (event.getAttachments() != null) {
            int addedAttachmentCount = 0;
            for (int i = 0; i < event.getAttachments().length; i++) {
                AttachmentDO attachmentDO = event.getAttachments()[i];
                if (!attachmentDO.getDeleted()) {
                    addedAttachmentCount++;
                }
            }
            context.put("attachmentsLength", new Integer(addedAttachmentCount));
        }

        // Create a helper home class for querying subscriptions
        MonitoringSubscriptionLocalHome subscriptionLocalHome = MonitoringSubscriptionUtil.localHome();

        FolderKey appRootFolderId = (appRootFolderPath == null) ? null : coreService.getFolderKey(appRootFolderPath);

        MonitoringUserList subscribersDefaultSetting = new MonitoringUserList();
        MonitoringUserList subscribersOverriddenSetting = new MonitoringUserList();

        String forumID = null;

        // Discussion applications split subscribers by their delivery setting
        if (DiscussionApplication.getName().equals(applicationName)) {
            if (event.eventInCategory("object.item")) {
                addGuestSubscribersToRecipientsList(targetDO, subscribersDefaultSetting);
                String ccMailIds = getMailIdOfCCUsers((PostKey) originDO.getId());
                // The event is dropped only when regular subscribers, guest subscribers and CC
                // mail ids are all empty.
                if (subscribers.isEmpty() && subscribersDefaultSetting.isEmpty() && "".equals(ccMailIds)) {
                    smLogger.info("[" + event.getClass().getName() + "] Monitoring message not sent due to "
                            + "no valid subscribers and valid cc mail ids.");
                    return;
                }

                // CC users are added after the emptiness check so that a forum with only CC
                // recipients still sends.
                addCcUserstoSubscribersList(ccMailIds, subscribersDefaultSetting);
            }

            Iterator iterator = subscribers.iterator();
            while (iterator.hasNext()) {
                MonitoringUserRow userRow = (MonitoringUserRow) iterator.next();
                String username = userRow.getUsername();
                String userId = userRow.getId().getGuid();
                // forumID is overwritten on each pass, so broadcast receives the object key of the
                // last subscriber. It stays null when there are no subscribers.
                forumID = userRow.getObjectKey().getGuid();
                try {
                    //1st check the user's subscription type for the forum
                    int type = 0;
                    try {
                        MonitoringSubscriptionLocal subscriptions =
                                subscriptionLocalHome.findSubscriptionByUserObjectAndEvent(userId, "*", forumID);
                        type = subscriptions.getSubscriptionType();
                    } catch (FinderException fe) {
                        smLogger.warn("MonitoringObject: no susbcription for the user : " + username +
                                " ,in the forum :" + forumID);
                    }
                    //2nd check the delivery setting 
                    String deliveryMethod = getDeliveryMethod(type, coreService, username, appRootFolderId);
                    // 3rd users with a non-email delivery method go to the overridden list
                    if ((deliveryMethod != null) && !deliveryMethod.equals("email")) {
                        subscribersOverriddenSetting.add(userRow);
                    } else {
                        subscribersDefaultSetting.add(userRow);
                    }
                } catch (InvalidUsernameException e) {
                    smLogger.warn("MonitoringObject: invalid username encountered: " + username);
                }
            }
        } else {
            //NOT A DISCUSSION APP need to send the monitoring mail to everyone
            subscribersDefaultSetting = subscribers;
        }

        // Broadcast the message to the default and overridden subscriber lists
        broadcastMonitoringMessage(modifyingUser, subscribersDefaultSetting, subscribersOverriddenSetting,
                appRootFolderPath, event, context, projectKey, originDO.getId(), applicationName, forumID);

        // If the event is delete, delete all subscriptions associate with the object
        if ("delete".equals(event.getEventOperation())) {
            // Runs after the broadcast. The subscription lookups above for discussion users need
            // these rows, and removing them first would leave every type at 0.
            deleteSubscriptionsByObject(event.getObjectId());
        }
    }

    /**
     * The user's monitoringCcSelf preference wins. If it is missing, empty or fails to load, the
     * system-wide default applies.
     */
    public boolean shouldCcSelf(String modifyingUsername) {
        CoreService coreService = ServiceUtil.getCoreService();
        String pref = null;
        try {
            pref = (String) coreService.getPreferenceValue(MonitoringSubscriptionType.getType(), modifyingUsername, null, "monitoringCcSelf");
        } catch (Throwable e) {
            smLogger.warn("monitorObjectEvent: " + modifyingUsername, e);
        }

        boolean monitoringEmailCcSelf;
        if (StringUtil.isEmpty(pref)) {
            ConfigurationDO sfConfig = SfConfiguration.getConfiguration();
            monitoringEmailCcSelf = sfConfig.getMonitoringEmailCcSelfDefault();
        } else {
            // Any value other than "true", ignoring case, yields false.
            monitoringEmailCcSelf = Boolean.parseBoolean(pref);
        }

        return monitoringEmailCcSelf;
    }

    /**
     * Removes the given users' direct subscriptions to items and folders of the project. Group
     * subscriptions are left in place. Instead, each member gets a removed-subscription exception
     * for every group-subscribed folder.
     */
    public void deleteSubscriptionsToProjectObjects(UserList subscribers, ProjectDO projectDO) {
        FolderFields folderFields = new FolderFields();
        ItemFields itemFields = new ItemFields();
        MonitoringSubscriptionFields msFields = new MonitoringSubscriptionFields();

        Query itemQuery = new Query();
        FieldElement subscriptionIdField = itemQuery.addMember(msFields.id(), "ms_id");
        FieldElement usernameField = itemQuery.addMember(msFields.user().username(), "ms_username");
        FieldElement objectKeyField = itemQuery.addMember(msFields.objectKey(), "objectKey");
        FieldElement itemIdField = itemQuery.addMember(itemFields.id(), "item_id");
        FieldElement projectIdField = itemQuery.addMember(itemFields.folder().project().id(), "item_project");
        itemQuery.addWhere(new EqualityClause(objectKeyField, 0, itemIdField));
        itemQuery.addWhere(new EqualityClause(projectIdField, 0, projectDO.getId().getGuid()));

        // Usernames feed the direct-subscription filters. User ids feed the group membership
        // filter further down.
        String[] usernames = new String[subscribers.size()];
        String[] userIds = new String[subscribers.size()];
        int i = 0;
        for (Iterator iterator = subscribers.iterator(); iterator.hasNext();) {
            UserRow userRow = (UserRow) iterator.next();
            usernames[i] = userRow.getUsername();
            userIds[i] = userRow.getId().getGuid();
            i++;
        }
        itemQuery.addWhere(new InClause(usernameField, usernames));
        itemQuery.addSelect(subscriptionIdField);

        Query folderQuery = new Query();
        FieldElement subscriptionIdField1 = folderQuery.addMember(msFields.id(), "ms_id");
        FieldElement usernameField1 = folderQuery.addMember(msFields.user().username(), "ms_username");
        FieldElement objectKeyField1 = folderQuery.addMember(msFields.objectKey(), "objectKey");
        FieldElement folderIdField = folderQuery.addMember(folderFields.id(), "folder_id");
        FieldElement projectIdField1 = folderQuery.addMember(folderFields.project().id(), "folder_project");
        folderQuery.addWhere(new EqualityClause(objectKeyField1, 0, folderIdField));
        folderQuery.addWhere(new EqualityClause(projectIdField1, 0, projectDO.getId().getGuid()));
        folderQuery.addWhere(new InClause(usernameField1, usernames));
        folderQuery.addSelect(subscriptionIdField1);

        QueryCombiner query = new QueryCombiner();
        query.addQuery(itemQuery);
        query.addQuery(folderQuery);

        // Both queries select only the subscription id, so the combined result is a flat list of
        // subscription keys.
        List subscriptions = query.selectSingle(null);

        for (Iterator iterator = subscriptions.iterator(); iterator.hasNext();) {
            MonitoringSubscriptionKey monitoringSubscriptionKey = (MonitoringSubscriptionKey) iterator.next();
            deleteMonitoringSubscription(monitoringSubscriptionKey);
        }

        //find out the group subscriptions for the folders in the project    
        Query groupSubscriptionQuery = new Query();
        GroupMonitoringSubscriptionFields gmsFields = new GroupMonitoringSubscriptionFields();
        GroupMembershipFields gmFields = new GroupMembershipFields();
        FieldElement memberGroup = groupSubscriptionQuery.addMember(gmFields.group().id(), "memberGroup");
        FieldElement groupMember = groupSubscriptionQuery.addMember(gmFields.member().id(), "groupMember");
        FieldElement group = groupSubscriptionQuery.addMember(gmsFields.group().id(), "groupId");
        FieldElement objectKeyField2 = groupSubscriptionQuery.addMember(gmsFields.objectKey(), "objectKey");
        FieldElement folderIdField2 = groupSubscriptionQuery.addMember(folderFields.id(), "folder_id");
        FieldElement projectIdField2 = groupSubscriptionQuery.addMember(folderFields.project().id(), "folder_project");

        groupSubscriptionQuery.addWhere(new EqualityClause(objectKeyField2, 0, folderIdField2));
        groupSubscriptionQuery.addWhere(new EqualityClause(projectIdField2, 0, projectDO.getId().getGuid()));

        groupSubscriptionQuery.addWhere(new EqualityClause(group, 0, memberGroup));
        groupSubscriptionQuery.addWhere(new InClause(groupMember, userIds));

        // The select order fixes the row layout read below: index 0 is the group, 1 the object
        // key, 2 the member.
        groupSubscriptionQuery.addSelect(group);
        groupSubscriptionQuery.addSelect(objectKeyField2);
        groupSubscriptionQuery.addSelect(groupMember);

        List results = groupSubscriptionQuery.selectMultiple(null);

        GroupLocal groupLocal = null;
        UserDO userDO = null;

        MonitoringSubscriptionExceptionLocalHome home = MonitoringSubscriptionExceptionUtil.localHome();
        GroupLocalHome groupLocalHome = GroupUtil.localHome();
        for (Iterator j = results.iterator(); j.hasNext();) {

            Object[] objects = (Object[] ) j.next();
            GroupKey grp = (GroupKey) objects[0];
            UserKey user = (UserKey) objects[2];
            // A row is skipped entirely if either its group or its user cannot be loaded.
            try {
                groupLocal = groupLocalHome.findByPrimaryKey(grp.getGuid());
                userDO = ServiceUtil.getUserService().getUserData(user);
            } catch (FinderException ex) {
                // group not found, skip it
                continue;
            } catch (NoSuchObjectException e) {
                // user not found, skip it
                continue;
            }
            ObjectKey objectKey = (ObjectKey) objects[1];
            try {
                // An existing removed-exception means nothing needs to be done. A FinderException
                // means none exists yet, so one is created. This keeps a single exception per
                // group, object and user.
                home.findRemovedSubscriptionsByUserAndObject(grp.getGuid(), objectKey.getGuid(), user.getGuid());
            } catch (FinderException ex) {
                try {
                    // The event name "*" matches the wildcard used when looking up subscriptions
                    // elsewhere in this class.
                    home.create(userDO, groupLocal, "*", objectKey.getGuid());
                } catch (CreateException e) {
                    throw new SfSystemException(e);
                }
            }
        }

    }

    /**
     * Deletes every monitoring subscription owned by the user. An unknown username propagates as
     * InvalidUsernameException.
     */
    public void removeSubsciptionsForUser(String username) throws InvalidUsernameException {

        UserService userService = ServiceUtil.getUserService();
        UserDO userData = userService.getUserData(username);

        try {
            MonitoringSubscriptionLocalHome home = MonitoringSubscriptionUtil.localHome();
            Collection subscriptions = home.findByUser(userData.getId().getGuid());
            Iterator iter = subscriptions.iterator();
            while (iter.hasNext()) {
                MonitoringSubscriptionLocal monitoringSubscriptionLocal = (MonitoringSubscriptionLocal) iter.next();
                monitoringSubscriptionLocal.remove();
            }
        } catch (FinderException e) {
            // all good, no subscriptions to delete
        } catch (RemoveException e) {
            // A subscription that cannot be removed aborts the cleanup as a system error.
            throw new SfSystemException(e);
        }
    }
}
