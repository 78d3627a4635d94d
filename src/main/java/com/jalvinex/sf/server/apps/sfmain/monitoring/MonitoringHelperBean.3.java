package com.jalvinex.sf.server.apps.sfmain.monitoring;

import com.jalvinex.sf.common.NoSuchObjectException;
import com.jalvinex.sf.common.SfSystemException;
import com.jalvinex.sf.common.filter.Filter;
import com.jalvinex.sf.common.filter.FilterCombiner;
import com.jalvinex.sf.common.filter.ObjectTypeFilter;
import com.jalvinex.sf.common.logger.Logger;
import com.jalvinex.sf.server.common.querygenerator.Aggregators;
import com.jalvinex.sf.server.common.querygenerator.Query;
import com.jalvinex.sf.server.common.querygenerator.QueryCombiner;
import com.jalvinex.sf.server.common.querygenerator.QueryConstants;
import com.jalvinex.sf.server.common.querygenerator.clause.EqualityClause;
import com.jalvinex.sf.server.common.querygenerator.clause.InClause;
import com.jalvinex.sf.server.common.querygenerator.clause.JoinClause;
import com.jalvinex.sf.server.common.querygenerator.element.FieldElement;
import com.jalvinex.sf.server.fields.sfmain.FolderFields;
import com.jalvinex.sf.server.fields.sfmain.GroupFields;
import com.jalvinex.sf.server.fields.sfmain.GroupMembershipFields;
import com.jalvinex.sf.server.fields.sfmain.GroupMonitoringSubscriptionFields;
import com.jalvinex.sf.server.fields.sfmain.GuestMonitoringSubscriptionFields;
import com.jalvinex.sf.server.fields.sfmain.ItemFields;
import com.jalvinex.sf.server.fields.sfmain.MonitoringSubscriptionFields;
import com.jalvinex.sf.server.services.ServiceUtil;
import com.jalvinex.sf.server.services.core.CoreService;
import com.jalvinex.sf.server.services.core.FolderDO;
import com.jalvinex.sf.server.services.core.ItemDO;
import com.jalvinex.sf.server.services.core.ObjectDO;
import com.jalvinex.sf.server.services.event.UserMonitoringEvent;
import com.jalvinex.sf.server.services.messaging.MessagingService;
import com.jalvinex.sf.server.services.messaging.TemplateDisabledException;
import com.jalvinex.sf.server.services.monitoring.GroupMonitoringSubscriptionList;
import com.jalvinex.sf.server.services.monitoring.GuestMonitoringSubscriptionList;
import com.jalvinex.sf.server.services.user.InvalidUsernameException;
import com.jalvinex.sf.server.services.user.UserDO;
import com.jalvinex.sf.server.services.user.UserService;
import com.jalvinex.sf.server.types.FolderKey;
import com.jalvinex.sf.server.types.ForumType;
import com.jalvinex.sf.server.types.ItemKey;
import com.jalvinex.sf.server.types.ObjectKey;
import com.jalvinex.sf.server.types.ObjectType;
import com.jalvinex.sf.server.types.PackageType;
import com.jalvinex.sf.server.types.PostType;
import com.jalvinex.sf.server.types.ReleaseType;
import com.jalvinex.sf.server.types.TopicType;
import com.jalvinex.sf.server.types.WikiPageType;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import javax.ejb.FinderException;
import javax.ejb.RemoveException;
import javax.ejb.SessionBean;

/**
 * Session bean that reads and removes monitoring subscriptions of users, groups and guests. It
 * also builds the per-type count queries for a user's monitored objects.
 */
public abstract class MonitoringHelperBean implements SessionBean
{
	/** Logger of this bean. */
	private static final Logger smLogger = Logger.getLogger(MonitoringHelperBean.class);

    /**
     * Get the list of group monitoring subscriptions for an object, ordered by group name.
     * @param objectKey
     * @return the list of subscriptions
     */
    public GroupMonitoringSubscriptionList getGroupMonitoringSubscriptions(ObjectKey objectKey)
    {
        smLogger.debug("getGroupMonitoringSubscriptions  for objectKey :"+objectKey);
        
        Query folderQuery = new Query();

        GroupMonitoringSubscriptionFields subscription = new GroupMonitoringSubscriptionFields();
        GroupFields group = new GroupFields();

        FieldElement objectKeyField = folderQuery.addMember(subscription.objectKey(),
                "objectKey");
        
        FieldElement subscriptionGroupIdField = folderQuery.addMember(subscription.group().id(),
                "mntrGroupId");
        
        FieldElement groupId = folderQuery.addMember(group.id(),
                "groupId");
        
        FieldElement groupNameField = folderQuery.addMember(group.fullName(),
                "fullName");

        folderQuery.addWhere(new EqualityClause(objectKeyField,
                0, objectKey.getGuid()));
        
        folderQuery.addWhere(new JoinClause(subscriptionGroupIdField, groupId));
        
        // Without a permission list (null or empty) no group filter is added, so every group
        // subscribed to the object is returned.
        String[] groupIds = getGroupsWithPermission(objectKey, null, null);
        
        if (groupIds != null && groupIds.length > 0)
        {
            InClause groupIdsInClause = new InClause(subscriptionGroupIdField, groupIds);
            folderQuery.addWhere(groupIdsInClause);
        }

        folderQuery.addSelect(groupId);
        folderQuery.addSelect(groupNameField);
        folderQuery.addSelect(objectKeyField);
        // Distinct keeps one row per group and object even when the join yields the same pair more
        // than once.
        folderQuery.setDistinct(true);
        folderQuery.addOrderByColumn(groupNameField, 0);

        return (GroupMonitoringSubscriptionList) folderQuery.execute(new GroupMonitoringSubscriptionList());
    }
 
    /**
     * Get the list of guest user monitoring subscriptions for an object
     * @param objectKey
     * @return the list of subscriptions
     */
    public GuestMonitoringSubscriptionList getGuestMonitoringSubscriptions(ObjectKey objectKey)
    {
        GuestMonitoringSubscriptionFields subscription = new GuestMonitoringSubscriptionFields();

        Query query = new Query();

        FieldElement objectKeyField = query.addMember(subscription.objectKey(), "objectKey");
        FieldElement subscriptionType = query.addMember(subscription.subscriptionType(),
                "subscriptionType");
        FieldElement emailIdField = query.addMember(subscription.email(), "email");
        FieldElement eventTargetType = query.addMember(subscription.eventTargetType(),
                "eventTargetType");
        FieldElement eventOperation = query.addMember(subscription.eventOperation(),
                "eventOperation");
        FieldElement statusField = query.addMember(subscription.status(), "status");
        
        query.addWhere(new EqualityClause(objectKeyField, 0,
                objectKey.getGuid()));
        // Only subscriptions with status "A" are listed; rows with any other status stay in the
        // table but are not returned.
        query.addWhere(new EqualityClause(statusField, 0,
                "A"));

        query.addSelect(subscriptionType);
        query.addSelect(objectKeyField);
        query.addSelect(emailIdField);
        query.addSelect(eventTargetType);
        query.addSelect(eventOperation);
        query.addSelect(statusField);

        return (GuestMonitoringSubscriptionList) query.execute(new GuestMonitoringSubscriptionList());
    }

    /**
     * Remove the monitoring subscriptions of the groups for an object.
     * @ejb.interface-method
     * @ejb.permission unchecked="true"
     * 
     * @param groups        to which the subscription should be removed
     * @param eventOperation - the monitored operation
     * @param objectKey - the object for which the subscription is being removed
     * @return the groups whose subscription could not be removed
     */
    public List removeGroupMonitoringSubscriptions(String[] groups, String eventOperation, ObjectKey objectKey) {
        // Holds only groups whose subscription row failed to be removed. Groups with no
        // subscription for the event are skipped and never reported here. Empty groups give an
        // empty list; null groups throw.
        List notRemoved = new ArrayList();
        smLogger.debug("removeGroupMonitoringSubscriptions  for objectKey :"+objectKey);
        GroupMonitoringSubscriptionLocalHome groupMonitoringSubscriptionLocalHome = GroupMonitoringSubscriptionUtil.localHome();
        MonitoringSubscriptionExceptionLocalHome monitoringSubscriptionExceptionLocalHome =
            MonitoringSubscriptionExceptionUtil.localHome();
        for(int i=0; i<groups.length; i++) {
            try {
                // Exception rows go first and in their own try, so a failure here is only logged.
                // It neither stops removal of the subscription itself nor marks the group as not
                // removed.
                try {
                    Collection monitoringSubscriptionExceptionList =
                        monitoringSubscriptionExceptionLocalHome.findRemovedSubscriptionsByGroupAndObject(
                                groups[i], objectKey.getGuid());

                    Iterator monitoringSubscriptionExceptionListItr = monitoringSubscriptionExceptionList.iterator();
                    while (monitoringSubscriptionExceptionListItr.hasNext()) {
                        MonitoringSubscriptionExceptionLocal monitoringSubscriptionExceptionLocal =
                            (MonitoringSubscriptionExceptionLocal) monitoringSubscriptionExceptionListItr.next();
                        // A RemoveException here ends the loop, so the remaining exception rows of
                        // this group stay in place.
                        monitoringSubscriptionExceptionLocal.remove();
                    }
                } catch (FinderException finderException) {
                } catch (RemoveException removeException) {
                    smLogger.error("Failed to remove group exception subscription for " + groups[i]);
                }

                // A FinderException means the group has no subscription for this event and object.
                // It lands in the outer catch and the group is left out of notRemoved.
                GroupMonitoringSubscriptionLocal groupMonitoringSubscriptionLocal = groupMonitoringSubscriptionLocalHome
                        .findSubscriptionByGroupObjectAndEvent(groups[i], eventOperation, objectKey.getGuid());
                groupMonitoringSubscriptionLocal.remove();
            } catch (FinderException finderException) {
            } catch (RemoveException removeException) {
                smLogger.error("Failed to remove group subscription for " + groups[i]);
                notRemoved.add(groups[i]);
            }
        } 
        return notRemoved;
    }

    /**
     * Remove the monitoring subscriptions of the users for an object, and notify each user.
     * @ejb.interface-method
     * @ejb.permission unchecked="true"
     *
     * @param users to which the subscription should be removed
     * @param eventOperation - the monitored operation
     * @param objectKey - the object for which the subscription is being removed
     */
    public void removeUsersMonitoringSubscriptions(String[] users, String eventOperation,
            ObjectKey objectKey) throws InvalidUsernameException {

        smLogger.debug("removeUsersMonitoringSubscriptions  for objectKey :"+objectKey);
        UserService userService = ServiceUtil.getUserService();
        CoreService coreService = ServiceUtil.getCoreService();
        MonitoringSubscriptionUtil.localHome();
        // Users are handled one by one with no rollback. A NoSuchObjectException aborts the rest
        // as an SfSystemException, while subscriptions of earlier users are already deleted and
        // their mails sent. An unknown username propagates as InvalidUsernameException.
        for (int i = 0; i < users.length; i++) {
            try {
                    UserDO userData = userService.getUserData(users[i]);
                    // The subscription is deleted before the object is looked up, so a missing
                    // object still leaves this user's subscription removed.
                    deleteMonitoringSubscription(objectKey, userData.getUsername());

                    ObjectDO objectDO = null;

                    // Any key that is not a FolderKey is cast to ItemKey; other key kinds fail
                    // with ClassCastException.
                    if (objectKey instanceof FolderKey) {
                        objectDO = coreService.getFolderData((FolderKey) objectKey);
                    } else {
                        objectDO = coreService.getItemData((ItemKey) objectKey);
                    }
                    UserMonitoringEvent.notifyRemoveUsersMonitoring(objectDO, userData);
                    setMessageContextAndSendMessage(users[i], objectDO);

            } catch (NoSuchObjectException exception) {
                throw new SfSystemException(exception);
            }
        }
    }

    /**
     * Mails the user that their monitoring of the object was removed. The template receives the
     * object id and title under "objectId" and "objectTitle".
     */
    private void setMessageContextAndSendMessage(String username, ObjectDO objectDO) {

        MessagingService messagingService = ServiceUtil.getMessagingService();
        UserService userService = ServiceUtil.getUserService();

        HashMap context = new HashMap();
        String objectTitle = "";

        // Any object that is not a FolderDO is cast to ItemDO.
        if (objectDO instanceof FolderDO) {
            objectTitle = ((FolderDO) objectDO).getTitle();
        } else {
            objectTitle = ((ItemDO) objectDO).getTitle();
        }
        context.put("objectId", objectDO.getId());
        context.put("objectTitle", objectTitle);
        try {
            UserDO userDO = userService.getUserData(username);
            messagingService.sendTemplatedSystemEmail(userDO, "user_monitoring_remove_notification",
                    context);
        } catch (TemplateDisabledException exception) {
        } catch (InvalidUsernameException exception) {
            throw new SfSystemException(exception);
        }
    }

    /**
     * Remove group subscription for the group.
     * @ejb.interface-method
     * @ejb.permission unchecked="true"
     * 
     * @param group to which the subscription should be removed
     */
    public void removeGroupSubscription(String group) {
        smLogger.debug("removeGroupSubscription  for group on Group Delete event :"+group);
        GroupMonitoringSubscriptionLocalHome groupMonitoringSubscriptionLocalHome =
            GroupMonitoringSubscriptionUtil.localHome();
        MonitoringSubscriptionExceptionLocalHome monitoringSubscriptionExceptionLocalHome =
            MonitoringSubscriptionExceptionUtil.localHome();
        // The two removals have separate try blocks, so a failure on exception rows does not keep
        // the subscriptions from being removed. Within each loop, the first RemoveException stops
        // the remaining removals and is only logged.
        try {
            Collection monitoringSubscriptionExceptionList =
                monitoringSubscriptionExceptionLocalHome.findByGroup(group);

            Iterator monitoringSubscriptionExceptionListItr = monitoringSubscriptionExceptionList.iterator();
            while (monitoringSubscriptionExceptionListItr.hasNext()) {
                MonitoringSubscriptionExceptionLocal monitoringSubscriptionExceptionLocal =
                    (MonitoringSubscriptionExceptionLocal) monitoringSubscriptionExceptionListItr.next();
                    monitoringSubscriptionExceptionLocal.remove();
            }
        } catch (FinderException finderException) {
        } catch (RemoveException removeException) {
            smLogger.error("Failed to remove group exception subscription for "+group);
        }
        try {
            Collection groupMonitoringSubscriptionList =
                groupMonitoringSubscriptionLocalHome.findByGroup(group);

            Iterator groupMonitoringSubscriptionListItr = groupMonitoringSubscriptionList.iterator();
            while (groupMonitoringSubscriptionListItr.hasNext()) {

                GroupMonitoringSubscriptionLocal groupMonitoringSubscriptionLocal =
                    (GroupMonitoringSubscriptionLocal) groupMonitoringSubscriptionListItr.next();
  
                    groupMonitoringSubscriptionLocal.remove();
            }
        } catch (FinderException finderException) {
        } catch (RemoveException removeException) {
            smLogger.error("Failed to remove group subscription for "+group);
        }
    }

    /**
     * Builds a map from object type to number of active monitored objects. Direct item and folder
     * subscriptions are counted, plus folders monitored through the user's groups.
     */
    private Map getMonitoringTypeCounts(UserDO userData, boolean isScmUser) {
    	Query itemQuery = getMonitoringItemTypesQuery(userData.getUsername(), isScmUser);
    	Query folderQuery = getMonitoringFolderTypesQuery(userData.getUsername(), isScmUser);

    	QueryCombiner combiner = new QueryCombiner();

    	combiner.addQuery(itemQuery);
    	combiner.addQuery(folderQuery);

    	// Each row is {count, type name}, in the select order of the builder queries; reordering
    	// their addSelect calls breaks the casts below.
    	List countList = combiner.selectMultiple(null);

    	Map countMap = new HashMap();

    	Iterator i = countList.iterator();

    	while (i.hasNext()) {
    		Object[] objects = (Object[]) i.next();
    		Integer count = (Integer) objects[0];
    		String name = (String) objects[1];
    		ObjectType type = ObjectType.findObjectType(name);
    		countMap.put(type, count);
    	}

    	// populate the count for user groups, for types not counted yet.
    	Query groupFolderQuery = getGroupMonitoringFolderTypesQuery(userData, isScmUser);
    	countList = groupFolderQuery.selectMultiple(null);

    	Iterator i1 = countList.iterator();

    	while (i1.hasNext()) {
    		Object[] objects = (Object[]) i1.next();
    		Integer count = (Integer) objects[0];
    		String name = (String) objects[1];
    		ObjectType type = ObjectType.findObjectType(name);
    		if (! countMap.containsKey(type))  {
    			countMap.put(type, count);
    		}
    	}
    	return countMap;
    }

    /**
     * Find the object type name in a filter. From a filter combiner the first
     * object type filter found is removed and its match is returned.
     * 
     * @param filter
     * @return match string, or null if there is no object type filter
     */
    private String extractObjectTypeNameFilter(Filter filter) {

    	if (filter == null) {
    		return null;
    	}

    	// If the filter is a filter combiner check if it holds an ObjectType filter
    	if (filter instanceof FilterCombiner) {
    		FilterCombiner  filterCombiner = (FilterCombiner) filter;

    		Set filterSet = filterCombiner.getFilterSet();

    		for (Iterator iterator = filterSet.iterator(); iterator.hasNext();) {
    			Filter pendingFilter = (Filter) iterator.next();

    			if ((Object) pendingFilter instanceof ObjectTypeFilter) {
    				((FilterCombiner) filter).remove(pendingFilter);
    				return ((ObjectTypeFilter) (Object) pendingFilter).getMatch().toString();
				}
    		}
    	} else {
    		if ((Object) filter instanceof ObjectTypeFilter) {
    			String objectTypeName = ((ObjectTypeFilter) (Object) filter).getMatch().toString();
    			filter = null;
    			return objectTypeName;
			}
    	}
    	return null;
    }

    /**
     * Get a query counting the active item subscriptions of a user, grouped by
     * item type. For an SCM user only posts, topics and wiki pages are counted.
     * 
     * @param username - the monitoring user
     * @param isScmUser - true if the SCM user is accessing
     * 
     * @return the query
     */
    private Query getMonitoringItemTypesQuery(String username, boolean isScmUser) {
        // Items are counted only through subscriptions that are active ("A"), not deleted,
        // targeted at "item", and owned by the user. Items whose folder is deleted are left out.
        Query query = new Query();

        MonitoringSubscriptionFields subscription = new MonitoringSubscriptionFields();
        ItemFields item = new ItemFields();

        FieldElement usernameField = query.addMember(subscription.user().username(), "username");
        FieldElement monitoringKey = query.addMember(subscription.objectKey(), "monitoringKey");
        FieldElement objectType = query.addMember(subscription.eventTargetType(), "type");
        FieldElement status = query.addMember(subscription.status(), "status");
        FieldElement deleted = query.addMember(subscription.deleted(), "deleted");
        FieldElement folderDeleted = query.addMember(item.folder().deleted(), "folderDeleted");

        FieldElement itemKey = query.addMember(item.id(), "itemKey");
        FieldElement itemTypeName = query.addMember(item.typeInternal().name(), "typeName");

        FieldElement itemCount = query.addOperator(Aggregators.COUNT, monitoringKey, "keyCount");

        query.addWhere(new EqualityClause(deleted, 0, QueryConstants.BOOLEAN_FALSE));
        query.addWhere(new EqualityClause(status, 0, "A"));
        query.addWhere(new EqualityClause(objectType, 0, "item"));
        query.addWhere(new EqualityClause(usernameField, 0, username));
        // The subscription's object key is joined to the item id, so subscriptions without a
        // matching item are not counted.
        query.addWhere(new JoinClause(itemKey, monitoringKey));
        query.addWhere(new EqualityClause(folderDeleted, 0, QueryConstants.BOOLEAN_FALSE));

        // For an SCM caller, only post, topic and wiki page types are kept; all other item types
        // are left out of the counts.
        if (isScmUser) {
            List typeList = new ArrayList();
            typeList.add(PostType.getType().getObjectTypeName());
            typeList.add(TopicType.getType().getObjectTypeName());
            typeList.add(WikiPageType.getType().getObjectTypeName());
            query.addWhere(new InClause(itemTypeName, typeList));
        }

        // Count must be selected before type name; getMonitoringTypeCounts reads index 0 as an
        // Integer and index 1 as the name.
        query.addSelect(itemCount);
        query.addSelect(itemTypeName);

        // Grouping by type name gives one row per item type. For example, 4 monitored posts and 2
        // topics give two rows, with counts 4 and 2.
        query.addGroupByColumn(itemTypeName);

        return query;
    }

    /**
     * Get a query counting the active folder subscriptions of a user, grouped by
     * folder type. For an SCM user only forums, packages and releases are counted.
     *
     * @param username - the monitoring user
     * @param isScmUser - Has value true if the call is coming from SCM
     * @return the query
     */
    private Query getMonitoringFolderTypesQuery(String username, boolean isScmUser) {
        // Folder counterpart of getMonitoringItemTypesQuery. Same filters on subscription state
        // and user, with the target type "folder" and deleted folders left out.
        Query query = new Query();
        MonitoringSubscriptionFields subscription = new MonitoringSubscriptionFields();
        FolderFields folder = new FolderFields();

        FieldElement usernameField = query.addMember(subscription.user().username(), "username");
        FieldElement monitoringKey = query.addMember(subscription.objectKey(), "monitoringKey");
        FieldElement objectType = query.addMember(subscription.eventTargetType(), "type");
        FieldElement status = query.addMember(subscription.status(), "status");
        FieldElement deleted = query.addMember(subscription.deleted(), "deleted");

        FieldElement folderKey = query.addMember(folder.id(), "folderKey");

        FieldElement folderTypeName = query.addMember(folder.folderTypeInternal().name(),
        "typeName");
        FieldElement folderDeleted = query.addMember(folder.deleted(), "folderDeleted");

        FieldElement folderCount = query.addOperator(Aggregators.COUNT, monitoringKey, "keyCount");

        query.addWhere(new EqualityClause(deleted, 0, QueryConstants.BOOLEAN_FALSE));
        query.addWhere(new EqualityClause(status, 0, "A"));
        query.addWhere(new EqualityClause(objectType, 0, "folder"));
        query.addWhere(new EqualityClause(usernameField, 0, username));
        query.addWhere(new EqualityClause(folderDeleted, 0, QueryConstants.BOOLEAN_FALSE));
        query.addWhere(new JoinClause(folderKey, monitoringKey));

        query.addSelect(folderCount);
        query.addSelect(folderTypeName);

        // For an SCM caller, only forum, package and release folders are counted.
        if (isScmUser) {

        List typeList = new ArrayList();

        typeList.add(ForumType.getType().getObjectTypeName());
        typeList.add(PackageType.getType().getObjectTypeName());
        typeList.add(ReleaseType.getType().getObjectTypeName());

        query.addWhere(new InClause(folderTypeName, typeList));
        }

        query.addGroupByColumn(folderTypeName);

        return query;
    }

    /**
     * Counts the active folder subscriptions of groups the user belongs to, grouped by folder
     * type. Only folders are counted through groups; monitored items reached through a group never
     * appear here.
     */
    private Query getGroupMonitoringFolderTypesQuery(UserDO userData, boolean isScmUser) {
        Query query = new Query();

        GroupMonitoringSubscriptionFields groupSubscription = new GroupMonitoringSubscriptionFields();
        GroupMembershipFields groupMember = new GroupMembershipFields();
        GroupMonitoringSubscriptionFields subscription = new GroupMonitoringSubscriptionFields();
        FolderFields folder = new FolderFields();

        FieldElement groupMonitored = query.addMember(groupSubscription.group().id(),"group");
        FieldElement memberGroup = query.addMember(groupMember.group().id(),"member_group");
        FieldElement groupMemberField =  query.addMember(groupMember.member().id(),"username");

        FieldElement objectKeyField = query.addMember(subscription.objectKey(), "monitoringKey");
        FieldElement objectType = query.addMember(subscription.eventTargetType(), "type");
        FieldElement status = query.addMember(subscription.status(), "status");
        FieldElement deleted = query.addMember(subscription.deleted(), "deleted");

        FieldElement folderKey = query.addMember(folder.id(), "folderKey");

        FieldElement folderTypeName = query.addMember(folder.folderTypeInternal().name(),
        "typeName");
        FieldElement folderDeleted = query.addMember(folder.deleted(), "folderDeleted");

        FieldElement folderCount = query.addOperator(Aggregators.COUNT, objectKeyField, "keyCount");

        query.addWhere(new EqualityClause(groupMonitored, 0,memberGroup));
        // Membership is matched on the user's id guid, not on the username used by the direct
        // queries.
        query.addWhere(new EqualityClause(groupMemberField, 0,userData.getId().getGuid()));
        query.addWhere(new EqualityClause(objectKeyField,
                0, folderKey));
        // Objects the user has been excepted from are excluded with NOT IN. The clause is added
        // only when there is at least one key; with none, every group-monitored folder counts.
        String[] exceptionObjectKeys = getObjectKeyExceptionForUser(userData);

        // leave out the objects the user was excepted from
        if (exceptionObjectKeys != null && exceptionObjectKeys.length > 0) {

            InClause except = new InClause(objectKeyField, exceptionObjectKeys);
            except.setNot(true);
            query.addWhere(except);
        }

        query.addWhere(new EqualityClause(deleted, 0, QueryConstants.BOOLEAN_FALSE));
        query.addWhere(new EqualityClause(status, 0, "A"));
        query.addWhere(new EqualityClause(objectType, 0, "folder"));
        query.addWhere(new EqualityClause(folderDeleted, 0, QueryConstants.BOOLEAN_FALSE));

        // Count must stay first and type name second, because getMonitoringTypeCounts reads the
        // rows by index.
        query.addSelect(folderCount);
        query.addSelect(folderTypeName);

        if (isScmUser) {

            List typeList = new ArrayList();

            typeList.add(ForumType.getType().getObjectTypeName());
            typeList.add(PackageType.getType().getObjectTypeName());
            typeList.add(ReleaseType.getType().getObjectTypeName());

            query.addWhere(new InClause(folderTypeName, typeList));
        }

        query.addGroupByColumn(folderTypeName);

        return query;
    }



}
