package com.jalvinex.sf.server.apps.sfmain.monitoring;

import com.jalvinex.sf.common.NoSuchObjectException;
import com.jalvinex.sf.common.SfSystemException;
import com.jalvinex.sf.common.discussion.permission.ForumPermissionSettingUtil;
import com.jalvinex.sf.common.logger.Logger;
import com.jalvinex.sf.server.common.querygenerator.QueryCombiner;
import com.jalvinex.sf.server.services.ServiceUtil;
import com.jalvinex.sf.server.services.access.AccessControlService;
import com.jalvinex.sf.server.services.access.rbac.Operation;
import com.jalvinex.sf.server.services.access.rbac.RBACConstants;
import com.jalvinex.sf.server.services.core.CoreService;
import com.jalvinex.sf.server.services.core.FolderDO;
import com.jalvinex.sf.server.services.core.ItemDO;
import com.jalvinex.sf.server.services.core.ObjectDO;
import com.jalvinex.sf.server.services.core.ProjectDO;
import com.jalvinex.sf.server.services.discussion.ForumDO;
import com.jalvinex.sf.server.services.docman.DocumentDO;
import com.jalvinex.sf.server.services.docman.DocumentFolderDO;
import com.jalvinex.sf.server.services.monitoring.MonitoringUserList;
import com.jalvinex.sf.server.services.monitoring.MonitoringUserRow;
import com.jalvinex.sf.server.services.planning.PlanningFolderDO;
import com.jalvinex.sf.server.services.reporting.ReportDO;
import com.jalvinex.sf.server.services.taskmgr.TaskAppFolderDO;
import com.jalvinex.sf.server.services.taskmgr.TaskDO;
import com.jalvinex.sf.server.services.taskmgr.TaskGroupDO;
import com.jalvinex.sf.server.services.tracker.ArtifactDO;
import com.jalvinex.sf.server.services.tracker.TrackerDO;
import com.jalvinex.sf.server.services.user.UserList;
import com.jalvinex.sf.server.services.user.UserRow;
import com.jalvinex.sf.server.types.FolderKey;
import com.jalvinex.sf.server.types.FolderPath;
import com.jalvinex.sf.server.types.ForumKey;
import com.jalvinex.sf.server.types.ItemKey;
import com.jalvinex.sf.server.types.ObjectKey;
import com.jalvinex.sf.server.types.PostType;
import com.jalvinex.sf.server.types.ProjectKey;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import javax.ejb.FinderException;
import javax.ejb.NoSuchObjectLocalException;
import javax.ejb.RemoveException;
import javax.ejb.SessionBean;

public abstract class MonitoringHelperBean
    implements SessionBean
{
    private static final Logger smLogger = Logger.getLogger(MonitoringHelperBean.class);

    /* Remove existing subscriptions for the given object. */
    public void deleteSubscriptionsByObject(ObjectKey objectKey) {
        String id = null; // subscription ID (for exception messages)
        try {
            MonitoringSubscriptionLocalHome home = MonitoringSubscriptionUtil.localHome();
            // Each subscription row is removed on its own. A RemoveException is logged and the
            // loop goes on with the next row.
            Collection subscriptions = home.findByObject(objectKey.getGuid());
            Iterator iter = subscriptions.iterator();
            while (iter.hasNext()) {
                MonitoringSubscriptionLocal monitoringSubscriptionLocal = (MonitoringSubscriptionLocal) iter.next();
                try {
                    id = monitoringSubscriptionLocal.getId();
                    try {
                        monitoringSubscriptionLocal.remove();
                    } catch (RemoveException e) {
                        smLogger.error("Failed to remove subscription " + id + " to " + objectKey.getGuid(), e);
                    }
                } catch (NoSuchObjectLocalException e) {
                    // already removed
                }
            }
            // Forum keys also carry group subscriptions, removed separately. A FinderException
            // skips this step too, since it sits in the same try.
            if (objectKey instanceof ForumKey) {
                //	Need to also select and delete group subscriptions
                deleteGroupSubscriptionByObject(objectKey);
            }
        } catch (FinderException e) {
            // nothing to be done
        }
    }

    /**
     * Return the users to be notified about the given object.
     * @param objectKey ObjectKey of the subscribed object
     */
    public MonitoringUserList getMonitoringSubscriptionsByObject(ObjectKey objectKey, String eventOperation)
            throws NoSuchObjectException {
        // perform security filtering against subscribed object
        CoreService coreService = ServiceUtil.getCoreService();
        // Any key that is not a FolderKey is cast to ItemKey, so other key types fail with
        // ClassCastException.
        if (objectKey instanceof FolderKey) {
            FolderDO folderDO = coreService.getFolderData((FolderKey) objectKey);
            return getUsersToBeNotified(eventOperation, folderDO);
        } else {
            ItemDO itemDO = coreService.getItemData((ItemKey) objectKey, true);
            // The item is passed as both origin and target, so a "move" checks the same item
            // twice.
            return getUsersToBeNotified(eventOperation, itemDO, itemDO);
        }
    }

    public MonitoringUserList getMonitoringSubscriptionsByObject(FolderDO folderData, String eventOperation) {
        return getUsersToBeNotified(eventOperation, folderData);
    }

    /**
     * Returns subscribers for several items in one folder, each kept if they pass the check on any
     * item or on the folder.
     */
    private MonitoringUserList getUsersToBeNotified(FolderDO folder, ItemDO[] items) {
        String[] itemsIds = new String[items.length];
        // The ALM flag is taken from the first item only, so items must be non-empty and are
        // treated as all of its kind.
        boolean almUsersOnly = isALMItem(items[0]);
        for (int i = 0; i < items.length; i++) {
            itemsIds[i] = items[i].getId().getGuid();
        }
        String[] folderPaths = new String[1];
        folderPaths[0] = folder.getPath().getFolderPathString();

        QueryCombiner query = getSubscribedUsersQuery(false, false, itemsIds, almUsersOnly, folderPaths, false);

        CoreService coreService = ServiceUtil.getCoreService();
        FolderDO targetData = null;
        try {
            // The folder is reloaded by key for the security check. Only tracker and planning
            // folders are accepted; any other folder type fails with SfSystemException.
            if (folder instanceof TrackerDO) {
                targetData = coreService.getFolderData(((TrackerDO) folder).key());
            } else if (folder instanceof PlanningFolderDO) {
                targetData = coreService.getFolderData(((PlanningFolderDO) folder).key());
            } else {
                throw new SfSystemException("Unhanded FolderDO object type.");
            }
        } catch (NoSuchObjectException nsoe) {
            throw new SfSystemException(nsoe);
        }

        Map[] params = new Map[2];

        /* Set ${originFolderPath}, ${targetFolderPath} and ${targetProjectPath}.
           (one param set for all queries) */
        params[0] = new HashMap();
        params[0].put("originFolderPath", folder.getPath().getFolderPathString());
        params[0].put("targetFolderPath", folder.getPath().getFolderPathString());
        params[0].put("targetProjectPath", folder.getPath().getProjectPathString());

        MonitoringUserList results = (MonitoringUserList) query.execute(new MonitoringUserList(), params);

        // remove duplicated user entries and apply security
        results = deleteDuplicateMonitoringSubscriptions(results);

        try {
            ObjectRbacData[] objects = new ObjectRbacData[items.length + 1];
            for (int i = 0; i < items.length; i++) {
                objects[i] = new ObjectRbacData(items[i], false);
            }
            // security check the object against the folder that contains
            // the object
            objects[items.length] = new ObjectRbacData(targetData);

            MonitoringUserList userList = filterSubscribersThroughRbac(results, objects);

            // Sorted case-insensitively by full name. Every row must have a non-null full name or
            // the comparison throws.
            Collections.sort(userList, new Comparator() {
                public int compare(Object o1, Object o2) {
                    String fullname1 = ((UserRow) o1).getFullName();
                    String fullname2 = ((UserRow) o2).getFullName();
                    return fullname1.compareToIgnoreCase(fullname2);
                }
            });

            return userList;
        } catch (NoSuchObjectException e) {
            throw new SfSystemException(e);
        }

    }

    /**
     * Decides the almUsersOnly flag passed to the subscriber query.
     */
    private boolean isALMItem(ItemDO itemDO) {
        return (itemDO instanceof ArtifactDO || itemDO instanceof DocumentDO || itemDO instanceof ReportDO
                || itemDO instanceof TaskDO);
    }

    private boolean isALMFolder(FolderDO folderDO) {
        return (folderDO instanceof DocumentFolderDO || folderDO instanceof PlanningFolderDO
                || folderDO instanceof TaskAppFolderDO || folderDO instanceof TaskGroupDO
                || folderDO instanceof TrackerDO);
    }

    /**
     * Returns the subscribers of a folder who can see it, with direct subscriptions to the folder
     * preferred when de-duplicating.
     */
    private MonitoringUserList getUsersToBeNotified(String eventOperation, FolderDO folderData) {
        FolderPath folderPath = folderData.getPath();
        boolean almUsersOnly = isALMFolder(folderData);

        String[] folderPaths = new String[1];
        folderPaths[0] = folderPath.getFolderPathString();

        QueryCombiner query;
        Map[] params;
        // Move and delete add a second query, built with the first flag set, and a second
        // parameter set supplying ${movedFolderPath} for it. Other operations run with one
        // parameter set. eventOperation must be non-null.
        if (eventOperation.equals("move") || eventOperation.equals("delete")) {
            query = getSubscribedUsersQuery(true, false, almUsersOnly, folderPaths, true);
            params = new Map[2];
        } else {
            query = getSubscribedUsersQuery(false, false, almUsersOnly, folderPaths, true);
            params = new Map[1];
        }

        /* Set ${originFolderPath}, ${targetFolderPath} and ${targetProjectPath}.
           (one param set for both queries) */
        params[0] = new HashMap();
        params[0].put("originFolderPath", folderPath.getFolderPathString());
        params[0].put("targetFolderPath", folderPath.getFolderPathString());
        params[0].put("targetProjectPath", folderPath.getProjectPathString());

        if (eventOperation.equals("move") || eventOperation.equals("delete")) {
            params[1] = new HashMap();
            /* set ${movedFolderPath} and ${targetProjectPath} */
            params[1].put("movedFolderPath", folderPath.getFolderPathString());
            params[1].put("targetProjectPath", folderPath.getProjectPathString());
        }

        MonitoringUserList results = (MonitoringUserList) query.execute(new MonitoringUserList(), params);

        //	Add subscribers for Groups.
        if (folderData.getType().getApplicationName().equalsIgnoreCase("Discussion")) {
            //	Retrieve subscribers that have subscribed from groups (object was group id).
            //	may be null
            MonitoringUserList groupUsersMonitoringList = getGroupMonitoringUserList(folderData.getId());
            // Group subscribers are appended before de-duplication, so a user subscribed both
            // directly and through a group is reported once.
            if (groupUsersMonitoringList != null) {
                results.addAll(groupUsersMonitoringList);
            }
        }

        // remove duplicated user entries and apply security
        results = deleteDuplicateMonitoringSubscriptions(results, folderData);

        try {
            return filterSubscribersThroughRbac(results, new ObjectRbacData(folderData));
        } catch (NoSuchObjectException e) {
            throw new SfSystemException(e);
        }
    }

    /**
     * The project query takes no parameter maps. Rows are de-duplicated with the project as target
     * and checked against the project.
     */
    public MonitoringUserList getUsersMonitoringProjectContents(String eventOperation, ProjectDO projectData) {
        QueryCombiner query = getSubscribedUsersForProjectQuery(eventOperation, projectData.getPath()
                .getProjectPathString());

        MonitoringUserList results = (MonitoringUserList) query.execute(new MonitoringUserList());

        // remove duplicated user entries and apply security
        results = deleteDuplicateMonitoringSubscriptions(results, projectData);

        try {
            return filterSubscribersThroughRbac(results, new ObjectRbacData(projectData));
        } catch (NoSuchObjectException e) {
            throw new SfSystemException(e);
        }
    }

    /**
     * Returns the item's subscribers who pass the security check, sorted by full name. Both origin
     * and target folder paths go into the query, so subscribers of either folder are found.
     */
    private MonitoringUserList getUsersToBeNotified(String eventOperation, ItemDO originData, ItemDO targetData) {
        boolean almUsersOnly = isALMItem(originData);

        String[] folderPaths = new String[2];
        folderPaths[0] = originData.getPath().getFolderPathString();
        folderPaths[1] = targetData.getPath().getFolderPathString();

        QueryCombiner query;
        query = getSubscribedUsersQuery(false, true, almUsersOnly, folderPaths, false);

        Map[] params = new Map[2];

        /* Set ${originFolderPath}, ${targetFolderPath} and ${targetProjectPath}.
           (first of two param sets for both queries) */
        params[0] = new HashMap();
        params[0].put("originFolderPath", originData.getPath().getFolderPathString());
        params[0].put("targetFolderPath", targetData.getPath().getFolderPathString());
        params[0].put("targetProjectPath", targetData.getPath().getProjectPathString());

        /* set ${targetItemId} (second of two param sets for followers query only) */
        params[1] = new HashMap();
        // The item id goes only into the second parameter set.
        params[1].put("targetItemId", targetData.getId().getGuid());

        MonitoringUserList results = (MonitoringUserList) query.execute(new MonitoringUserList(), params);

        //	Add subscribers for Groups.
        if (targetData.getType().getApplicationName().equalsIgnoreCase("Discussion")) {
            //	Retrieve subscribers that have subscribed from groups (object was group id).
            //	may be null
            MonitoringUserList groupUsersMonitoringList = getGroupMonitoringUserList(targetData.getId());
            // Appended before de-duplication for the same reason as in the folder case.
            if (groupUsersMonitoringList != null) {
                results.addAll(groupUsersMonitoringList);
            }
        }

        // remove duplicated user entries and apply security
        results = deleteDuplicateMonitoringSubscriptions(results, targetData);

        try {
            MonitoringUserList userList;

            // For a move the list is filtered twice in sequence, so a subscriber is kept only if
            // they pass the check on the target and also on the origin. This differs from the
            // array form, where passing any one object is enough.
            if (eventOperation.equals("move")) {
                // security check the target object
                results = filterSubscribersThroughRbac(results, new ObjectRbacData(targetData, true));

                // security check the origin object
                userList = filterSubscribersThroughRbac(results, new ObjectRbacData(originData, true));
            } else {
                // security check the target object
                userList = filterSubscribersThroughRbac(results, new ObjectRbacData(targetData, false));
            }

            // Same ordering as the multi-item case; full names must be non-null here too.
            Collections.sort(userList, new Comparator() {
                public int compare(Object o1, Object o2) {
                    String fullname1 = ((UserRow) o1).getFullName();
                    String fullname2 = ((UserRow) o2).getFullName();
                    return fullname1.compareToIgnoreCase(fullname2);
                }
            });

            return userList;
        } catch (NoSuchObjectException e) {
            throw new SfSystemException(e);
        }

    }

    /**
     * Keeps the first row for each user id and preserves the original order. An empty list yields
     * an empty list.
     */
    public MonitoringUserList deleteDuplicateMonitoringSubscriptions(MonitoringUserList original) {
        Set userIds = new HashSet();
        MonitoringUserList userList = new MonitoringUserList();

        Iterator i = original.iterator();
        while (i.hasNext()) {
            MonitoringUserRow monitoringUserRow = (MonitoringUserRow) i.next();
            if (!userIds.contains(monitoringUserRow.getId())) {
                userList.add(monitoringUserRow);
                userIds.add(monitoringUserRow.getId());
            }
        }
        return userList;
    }

    public MonitoringUserList deleteDuplicateMonitoringSubscriptions(MonitoringUserList original, ObjectDO target) {

        ObjectKey targetId = target.getId();

        /* first, direct subscriptions by a user to the target object itself win out over */
        /* other subscriptions by the same user; subscriptions made through a group are */
        /* left for the later iterations */
        Set userIds = new HashSet();
        MonitoringUserList userList = new MonitoringUserList();
        Iterator i = original.iterator();
        while (i.hasNext()) {
            MonitoringUserRow monitoringUserRow = (MonitoringUserRow) i.next();
            // Direct rows go in first, so for a user with several matching rows the kept row names
            // the target object itself rather than a group or container subscription.
            if (targetId.equals(monitoringUserRow.getObjectKey()) && monitoringUserRow.getGroupId() == null) {
                userList.add(monitoringUserRow);
                userIds.add(monitoringUserRow.getId());
            }
        }

        // For a post, rows on the parent of the post's folder are taken next, ahead of any other
        // remaining rows. If a folder cannot be found this step is skipped and the last pass still
        // runs.
        if (target.getType() instanceof PostType) {
            try {
                /* for a post, subscriptions to the parent of the folder containing the post come next */
                ItemDO itemData = (ItemDO) target;
                CoreService coreService = ServiceUtil.getCoreService();
                FolderDO parentFolder = coreService.getFolderData(coreService.getFolderKey(itemData.getPath()
                        .getFolderPath()));
                i = original.iterator();
                while (i.hasNext()) {
                    MonitoringUserRow monitoringUserRow = (MonitoringUserRow) i.next();
                    if (monitoringUserRow.getObjectKey().getGuid().equals(parentFolder.getParentFolderId().getGuid())) {
                        userList.add(monitoringUserRow);
                        userIds.add(monitoringUserRow.getId());
                    }
                }
            } catch (NoSuchObjectException e) {
            }
        }

        /* now pick up the rest of the subscriptions from the original list; note we treat indirect */
        /* audience subscribers just like others at this point */
        i = original.iterator();
        while (i.hasNext()) {
            MonitoringUserRow monitoringUserRow = (MonitoringUserRow) i.next();
            if (!userIds.contains(monitoringUserRow.getId())) {
                userList.add(monitoringUserRow);
                userIds.add(monitoringUserRow.getId());
            }
        }
        return userList;
    }

    /**
     * Filter the list of subscribed users using the RBAC security model, given an object to be secured against.
     * @param objectRbacData the object to be security checked against.
     */
    private MonitoringUserList filterSubscribersThroughRbac(MonitoringUserList subscribedUsersList,
            ObjectRbacData objectRbacData) throws NoSuchObjectException {
        return filterSubscribersThroughRbac(subscribedUsersList, new ObjectRbacData[] {objectRbacData});
    }

    /**
     * Filter the list of subscribed users using the RBAC security model, given the objects to be secured against.
     * @param objects the objects to be security checked against.
     */
    private MonitoringUserList filterSubscribersThroughRbac(MonitoringUserList subscribedUsersList,
            ObjectRbacData[] objects) throws NoSuchObjectException {

        MonitoringUserList verifiedSubscribers = new MonitoringUserList();

        // An empty subscriber list returns before the column names are set, so the caller gets a
        // list without column names in that case. A null objects array returns an empty list that
        // does have them.
        if (subscribedUsersList.size() == 0) {
            return verifiedSubscribers;
        }

        AccessControlService access = ServiceUtil.getAccessControlService();
        CoreService coreService = ServiceUtil.getCoreService();

        verifiedSubscribers.setColumnNames(new String[] {"id", "username", "email", "fullName", "isSuperUser",
                "isRestrictedUser", "status", "version", "deleted", "objectKey"});

        if (objects == null) {
            return verifiedSubscribers;
        }

        // subscribers passing the check on any of the objects are added to the result
        for (ObjectRbacData objectRbacData : objects) {
            ProjectKey projectId = objectRbacData.getProjectId();
            FolderPath folderPath = objectRbacData.getFolderPath();
            ObjectKey objectKey = objectRbacData.getObjectId();
            AccessControlService accessControlService = ServiceUtil.getAccessControlService();
            Operation operation = null;
            Integer dsEmailMonitoring = null; // discussion setting
            if (objectRbacData.getObjectType().getApplicationName().equalsIgnoreCase("Discussion")) {
                FolderKey folderId = coreService.getFolderKey(folderPath);
                FolderDO folderDO = coreService.getFolderData(folderId);
                FolderPath forumFolderPath = null;
                // A folder that contains posts is not the forum itself, so the forum is looked up
                // from its parent folder; otherwise the folder is taken as the forum.
                if (folderDO.getContainedType().getTypeString().equalsIgnoreCase("Discussion.Post")) {
                    FolderDO forumFolderDO = coreService.getFolderData(folderDO.getParentFolderId());
                    forumFolderPath = forumFolderDO.getPath();
                } else {
                    forumFolderPath = folderDO.getPath();
                }

                ForumDO forumDO = getForumHelper().getForumData(forumFolderPath);
                // In a private forum the check uses the private view operation for forums, topics
                // or posts. For any other object type the operation stays null and falls back to
                // view.view below.
                if (forumDO.getPrivateForum()) {
                    // private forums use the private view operation matching the object type
                    if (objectRbacData.getObjectType().getObjectTypeName().equalsIgnoreCase("Forum")) {
                        operation = objectRbacData.getObjectType().findOperationByName("view.viewPrivateForum");
                    } else if (objectRbacData.getObjectType().getObjectTypeName().equalsIgnoreCase("Topic")) {
                        operation = objectRbacData.getObjectType().findOperationByName("view.viewPrivateTopic");
                    } else if (objectRbacData.getObjectType().getObjectTypeName().equalsIgnoreCase("Post")) {
                        operation = objectRbacData.getObjectType().findOperationByName("view.viewPrivatePost");
                    }
                }
                dsEmailMonitoring = ForumPermissionSettingUtil.getMostRestrictiveForumEmailMonitoring(
                        coreService.getProjectPath(forumDO.getProjectId()), forumDO.getEmailMonitoring());
            }

            if (operation == null) {
                operation = objectRbacData.getObjectType().findOperationByName("view.view");
            }

            Integer level = access.getObjectVisibility(projectId, folderPath, operation);

            // Check the level and ensure that we take into account the discussion forums email monitoring forum
            // permission setting
            if (!RBACConstants.DEFAULT_USER_CLASS_ALL.equals(level)
                    && objectRbacData.getObjectType().getObjectTypeName().equalsIgnoreCase("Forum")) {
                level = getForumVisibility(level, dsEmailMonitoring);
            }

            // The none and member levels both ask for the users holding the operation on the
            // object; the two calls differ only in their last flag.
            if (level.equals(RBACConstants.DEFAULT_USER_CLASS_NONE)) {
                UserList usersWithAccess = accessControlService.listUsersWithPermissionOnObject(objectRbacData
                        .getObjectId(), operation, false, true, true, false, true, false);

                filterDatalistIntoSet(verifiedSubscribers, subscribedUsersList, usersWithAccess);

            } else if (level.equals(RBACConstants.DEFAULT_USER_CLASS_MEMBER)) {
                UserList usersWithAccess = accessControlService.listUsersWithPermissionOnObject(objectKey, operation,
                        false, true, true, false, true, true);

                filterDatalistIntoSet(verifiedSubscribers, subscribedUsersList, usersWithAccess);

            } else if (level.equals(RBACConstants.DEFAULT_USER_CLASS_UNRESTRICTED)) {
                // superusers are not restricted
                MonitoringUserList unVerifiedSubscribedUsers = new MonitoringUserList();
                unVerifiedSubscribedUsers.setColumnNames(new String[] {"id", "username", "email", "fullName",
                        "isSuperUser", "isRestrictedUser", "status", "version", "deleted", "objectKey"});

                Iterator i = subscribedUsersList.iterator();
                while (i.hasNext()) {
                    UserRow row = (UserRow) i.next();
                    // Check if they are marked as restricted and not marked as super user
                    Boolean isRestrictedUser = row.getIsRestrictedUser();
                    Boolean isSuperUser = row.getIsSuperUser();
                    // Both flags are unboxed here, so every row must carry non-null values for
                    // them. A restricted user who is not a superuser is held back and kept only if
                    // listed among the project's active members; everyone else passes at this
                    // level.
                    if (isRestrictedUser && !isSuperUser) {
                        unVerifiedSubscribedUsers.add(row);
                    } else if (verifiedSubscribers.contains(row)) {
                        continue;
                    } else {
                        // They are not a restricted user, move them over to be verified
                        verifiedSubscribers.add(row);
                    }
                }

                if (unVerifiedSubscribedUsers.size() > 0) {
                    UserList usersWithAccess = coreService.getActiveProjectMembers(projectId);
                    filterDatalistIntoSet(verifiedSubscribers, unVerifiedSubscribedUsers, usersWithAccess);

                }
            } else if (level.equals(RBACConstants.DEFAULT_USER_CLASS_AUTHENTICATED)) {
                // At the authenticated level every subscriber passes without a per-user check.
                Iterator i = subscribedUsersList.iterator();
                while (i.hasNext()) {
                    UserRow row = (UserRow) i.next();
                    if (verifiedSubscribers.contains(row)) {
                        continue;
                    } else {
                        verifiedSubscribers.add(row);
                    }
                }
            } else if (level.equals(RBACConstants.DEFAULT_USER_CLASS_ALL)) {
                // At the all-users level every subscriber passes as well.
                Iterator i = subscribedUsersList.iterator();
                while (i.hasNext()) {
                    UserRow row = (UserRow) i.next();
                    if (verifiedSubscribers.contains(row)) {
                        continue;
                    } else {
                        verifiedSubscribers.add(row);
                    }
                }
            } else {
                // Any level other than the five handled above is treated as a system error.
                throw new SfSystemException("Unexpected default user class: " + level);
            }
        }

        return verifiedSubscribers;
    }

    /**
     * Adds to verifiedSubscribers each subscriber whose username appears in usersWithAccess or who
     * is a superuser, skipping rows already present.
     */
    private void filterDatalistIntoSet(MonitoringUserList verifiedSubscribers,
            MonitoringUserList subscribedUsersList, UserList usersWithAccess) {
        Set usersWithAccessSet = new HashSet();
        Iterator i = usersWithAccess.iterator();
        while (i.hasNext()) {
            UserRow row = (UserRow) i.next();
            usersWithAccessSet.add(row.getUsername());
        }

        i = subscribedUsersList.iterator();
        while (i.hasNext()) {
            UserRow row = (UserRow) i.next();
            String username = row.getUsername();
            Boolean isSuperUser = row.getIsSuperUser();
            // Access is matched by username, not by id. Superusers pass even when absent from the
            // access list. The superuser flag is unboxed only when the username is missing from
            // the set, and must be non-null then.
            if (usersWithAccessSet.contains(username) || isSuperUser) {

                if (verifiedSubscribers.contains(row)) {
                    continue;
                } else {
                    verifiedSubscribers.add(row);
                }
            }
        }
    }
}
