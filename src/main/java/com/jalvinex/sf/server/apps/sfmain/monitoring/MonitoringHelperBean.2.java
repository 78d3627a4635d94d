package com.jalvinex.sf.server.apps.sfmain.monitoring;

import com.jalvinex.sf.common.NoSuchObjectException;
import com.jalvinex.sf.common.SfSystemException;
import com.jalvinex.sf.common.filter.Filter;
import com.jalvinex.sf.common.logger.Logger;
import com.jalvinex.sf.common.util.StringUtil;
import com.jalvinex.sf.server.apps.sfmain.core.CoreUtil;
import com.jalvinex.sf.server.common.querygenerator.Query;
import com.jalvinex.sf.server.common.querygenerator.QueryCombiner;
import com.jalvinex.sf.server.common.querygenerator.clause.EqualityClause;
import com.jalvinex.sf.server.common.querygenerator.clause.InClause;
import com.jalvinex.sf.server.common.querygenerator.element.FieldElement;
import com.jalvinex.sf.server.fields.sfmain.GroupMembershipFields;
import com.jalvinex.sf.server.fields.sfmain.GroupMonitoringSubscriptionFields;
import com.jalvinex.sf.server.fields.sfmain.MonitoringSubscriptionFields;
import com.jalvinex.sf.server.services.ServiceUtil;
import com.jalvinex.sf.server.services.access.AccessControlService;
import com.jalvinex.sf.server.services.access.rbac.RBACPermissionDeniedException;
import com.jalvinex.sf.server.services.application.ApplicationRegistryService;
import com.jalvinex.sf.server.services.authentication.AuthenticationService;
import com.jalvinex.sf.server.services.core.CoreService;
import com.jalvinex.sf.server.services.messaging.MessagingService;
import com.jalvinex.sf.server.services.messaging.MessagingTemplateDO;
import com.jalvinex.sf.server.services.messaging.TemplateDisabledException;
import com.jalvinex.sf.server.services.monitoring.GuestMonitoringSubscriptionDO;
import com.jalvinex.sf.server.services.monitoring.MonitoringSubscriptionDO;
import com.jalvinex.sf.server.services.monitoring.MonitoringSubscriptionList;
import com.jalvinex.sf.server.services.monitoring.MonitoringTemplateLinkDO;
import com.jalvinex.sf.server.services.search.SearchQuerySyntaxException;
import com.jalvinex.sf.server.services.user.InvalidUsernameException;
import com.jalvinex.sf.server.services.user.UserDO;
import com.jalvinex.sf.server.services.user.UserService;
import com.jalvinex.sf.server.services.user.UserStatus;
import com.jalvinex.sf.server.types.FolderType;
import com.jalvinex.sf.server.types.ForumKey;
import com.jalvinex.sf.server.types.ForumType;
import com.jalvinex.sf.server.types.ItemType;
import com.jalvinex.sf.server.types.MessagingTemplateKey;
import com.jalvinex.sf.server.types.MonitoringSubscriptionKey;
import com.jalvinex.sf.server.types.MonitoringTemplateLinkKey;
import com.jalvinex.sf.server.types.ObjectKey;
import com.jalvinex.sf.server.types.ObjectType;
import com.jalvinex.sf.server.types.Path;
import com.jalvinex.sf.server.types.UserKey;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.ejb.CreateException;
import javax.ejb.FinderException;
import javax.ejb.NoSuchObjectLocalException;
import javax.ejb.RemoveException;
import javax.ejb.SessionBean;

/**
 * Session bean helper for monitoring: event-to-template links, user subscriptions and guest
 * (email) subscriptions. Lookup misses are mostly absorbed here, while create and remove failures
 * surface as SfSystemException.
 */
public abstract class MonitoringHelperBean implements SessionBean {
    private static final Logger smLogger = Logger.getLogger(MonitoringHelperBean.class);

    /**
     * Acts as an upsert keyed on the exact (operation, category) pair. It reuses an existing link
     * and repoints it to templateKey, and creates a link only when none exists. Calling it twice
     * with the same arguments leaves one link.
     */
    public MonitoringTemplateLinkDO createMonitoringTemplateLink(MessagingTemplateKey templateKey, String eventOperation, String eventCategory) {
        try {
            MonitoringTemplateLinkLocalHome templateLinkHome = MonitoringTemplateLinkUtil.localHome();
            MonitoringTemplateLinkLocal monitoringTemplateLink;
            try {
                Collection templateLinks = templateLinkHome.findByExactEventData(eventOperation, eventCategory);
                // Duplicates are only logged. The first link the iterator returns is the one
                // updated, and the others are left as they are.
                if (templateLinks.size() > 1) {
                    smLogger.warn("createMonitoringTemplateLink: didn't expect multiple matches for operation " + eventOperation + ", category " + eventCategory);
                }
                if (templateLinks.size() == 0) {
                    monitoringTemplateLink = templateLinkHome.create(templateKey, eventOperation, eventCategory);
                } else {
                    monitoringTemplateLink = (MonitoringTemplateLinkLocal) templateLinks.iterator().next();
                    // The link stores the template guid, so the comparison is against
                    // templateKey.getGuid(). The setter runs only when the guid differs.
                    if (!monitoringTemplateLink.getTemplate().equals(templateKey.getGuid())) {
                        monitoringTemplateLink.setTemplate(templateKey.getGuid());
                    }
                }
            } catch (FinderException e) {
                // A finder failure is treated the same as an empty result, so a new link is
                // created.
                monitoringTemplateLink = templateLinkHome.create(templateKey, eventOperation, eventCategory);
            }
            return getMonitoringTemplateLinkData(monitoringTemplateLink);
        } catch (CreateException e) {
            throw new SfSystemException(e);
        }
    }

    /**
     * Deletion is recorded against the current user. A link that is already marked deleted, or
     * missing, fails with SfSystemException before anything is changed.
     */
    public void deleteMonitoringTemplateLink(MonitoringTemplateLinkKey templateLinkKey) {
        AuthenticationService authService = ServiceUtil.getAuthenticationService();
        final UserDO currentUser = authService.getCurrentUser();
        final MonitoringTemplateLinkLocal templateLinkLocal = getTemplateLink(templateLinkKey);
        templateLinkLocal.delete(currentUser);
    }


    public void deleteMonitoringSubscription(Path path, String username) throws InvalidUsernameException {
        CoreService coreService = ServiceUtil.getCoreService();
        ObjectKey objectKey = coreService.getObjectKey(path);
        deleteMonitoringSubscription(objectKey, username);
    }

    /**
     * Removes every subscription the user holds on the object. For forums, the user's group
     * subscriptions on that object are also handled. An unknown username throws before anything is
     * removed. A finder failure makes the call a no-op, while a failed removal becomes
     * SfSystemException.
     */
    public void deleteMonitoringSubscription(ObjectKey objectKey, String username) throws InvalidUsernameException {
        UserService userService = ServiceUtil.getUserService();
        UserDO userData = userService.getUserData(username);
        try {
            MonitoringSubscriptionLocalHome subHome = MonitoringSubscriptionUtil.localHome();
            Collection subscriptions = subHome.findSubscriptionsByUserAndObject(userData.getId().getGuid(), objectKey.getGuid());
            Iterator iterator = subscriptions.iterator();
            while (iterator.hasNext()) {
                MonitoringSubscriptionLocal monitoringSubscriptionLocal = (MonitoringSubscriptionLocal) iterator.next();
                monitoringSubscriptionLocal.remove();
            }
            if (objectKey instanceof ForumKey) {
                deleteGroupSubscriptionByObject(objectKey, userData.getId().getGuid());
            }
        } catch (FinderException e) {
        } catch (RemoveException e) {
            throw new SfSystemException(e);
        }
    }

    /**
     * A subscription that cannot be found, or that disappears between find and remove, is only
     * logged, so deleting twice is harmless.
     */
    public void deleteMonitoringSubscription(MonitoringSubscriptionKey key) {
        try {
            MonitoringSubscriptionLocalHome subHome = MonitoringSubscriptionUtil.localHome();
            MonitoringSubscriptionLocal sub = subHome.findByPrimaryKey(key.getGuid());
            sub.remove();
        } catch (FinderException e) {
            smLogger.info("deleteMonitoringSubscription: could not find matching subscription: " + key);
        } catch (NoSuchObjectLocalException e) {
            smLogger.info("deleteMonitoringSubscription: could not find matching subscription: " + key);
        } catch (RemoveException e) {
            throw new SfSystemException(e);
        }
    }

    public void removeGuestMonitoringSubscription(String email, String eventOperation, ObjectKey objectKey) {
        removeGuestMonitoringSubscriptions(new String[]{email}, eventOperation, objectKey);
    }

    /**
     * A null array is a no-op. A finder failure ends the loop quietly, and RemoveException becomes
     * SfSystemException.
     */
    public void removeGuestMonitoringSubscriptions(String[] emails, String eventOperation, ObjectKey objectKey) {
        if (emails == null) {
            return;
        }
        try {
            for (int i = 0; i < emails.length; i++) {
                GuestMonitoringSubscriptionLocalHome home = GuestMonitoringSubscriptionUtil.localHome();
                GuestMonitoringSubscriptionLocal local = home.findSubscriptionByEmailObjectAndEvent(emails[i], eventOperation, objectKey.getGuid());
                local.remove();
            }
        } catch (FinderException e) {
        } catch (RemoveException e) {
            throw new SfSystemException(e);
        }
    }

    /**
     * Best-effort bulk removal. A failed remove is logged and the loop moves on. A subscription
     * already gone when its id is read is skipped. If the object has no subscriptions, or the
     * finder fails, nothing happens.
     */
    public void deleteGuestSubscriptionsByObject(ObjectKey objectKey) {
        String id = null;
        try {
            GuestMonitoringSubscriptionLocalHome home = GuestMonitoringSubscriptionUtil.localHome();
            Collection subscriptions = home.findByObject(objectKey.getGuid());
            Iterator iter = subscriptions.iterator();
            while (iter.hasNext()) {
                GuestMonitoringSubscriptionLocal local = (GuestMonitoringSubscriptionLocal) iter.next();
                try {
                    // The id is captured before remove so the error log can still name the
                    // subscription after a failed removal.
                    id = local.getId();
                    try {
                        local.remove();
                    } catch (RemoveException e) {
                        smLogger.error("Failed to remove guest subscription " + id + " to " + objectKey.getGuid(), e);
                    }
                } catch (NoSuchObjectLocalException e) {

                }
            }
        } catch (FinderException ignored) {


        }
    }

    /**
     * Looks up the messaging template linked to the given event operation and category,
     * preferring the link with the longest event category.
     *
     * @param eventOperation
     * @param eventCategory
     * @param deliveryMethod
     * @return the linked MessagingTemplateDO, or null if no link or template is found.
     * @throws NoSuchObjectException
     */
    public MessagingTemplateDO getEventMessagingTemplate(String eventOperation, String eventCategory, String deliveryMethod)
            throws NoSuchObjectException, TemplateDisabledException {
        try {
            MonitoringTemplateLinkLocalHome templateLinkLocalHome = MonitoringTemplateLinkUtil.localHome();
            Collection linkLocals = templateLinkLocalHome.findByEventData(eventOperation, eventCategory);
            if (linkLocals == null || linkLocals.size() == 0) {
                return null;
            }
            if (smLogger.isDebugEnabled() && linkLocals.size() > 1) {
                smLogger.debug("getMonitoringEventTemplate: found [" + linkLocals.size() + "] matches for combination (" + eventOperation + ", " + eventCategory + ").");
            }
            Iterator iter = linkLocals.iterator();
            int maxCategoryLength = 0;
            MonitoringTemplateLinkLocal bestMatch = null;
            while (iter.hasNext()) {
                MonitoringTemplateLinkLocal linkLocal = (MonitoringTemplateLinkLocal) iter.next();
                int currentLength = linkLocal.getEventCategory().length();
                if (currentLength > maxCategoryLength) {
                    bestMatch = linkLocal;
                    maxCategoryLength = currentLength;
                }
            }
            final MessagingService messagingService = ServiceUtil.getMessagingService();
            // A link without a template yields null rather than an exception, matching the no-link
            // case.
            if (bestMatch == null || bestMatch.getTemplate() == null) {
                return null;
            } else {
                return messagingService.getMessagingTemplateData(new MessagingTemplateKey(bestMatch.getTemplate()));
            }
        } catch (FinderException e) {
            return null;//no template link found
        }
    }

    /**
     * Soft-deleted links count as absent. Both absent cases throw SfSystemException, not
     * NoSuchObjectException, so callers cannot tell them apart from other system errors.
     */
    private MonitoringTemplateLinkLocal getTemplateLink
            (MonitoringTemplateLinkKey templateLinkKey) {
        try {
            MonitoringTemplateLinkLocalHome templateLinkLocalHome = MonitoringTemplateLinkUtil.localHome();
            MonitoringTemplateLinkLocal templateLink = templateLinkLocalHome.findByPrimaryKey(templateLinkKey.getGuid());
            if (templateLink.getDeleted()) {
                throw new SfSystemException("No such object: " + templateLinkKey.getGuid());
            }
            return templateLink;
        } catch (FinderException e) {
            throw new SfSystemException(e);
        }
    }

    private MonitoringTemplateLinkDO getMonitoringTemplateLinkData
            (MonitoringTemplateLinkLocal templateLink) {
        MonitoringTemplateLinkDO templateLinkDO = new MonitoringTemplateLinkDO();
        templateLinkDO.setId(templateLink.key());
        templateLinkDO.setEventCategory(templateLink.getEventCategory());
        templateLinkDO.setEventOperation(templateLink.getEventOperation());
        templateLinkDO.setTemplate(new MessagingTemplateKey(templateLink.getTemplate()));
        templateLinkDO.setVersion(templateLink.getVersion());
        CoreUtil.copyMetaDataFromSfObject(templateLinkDO, templateLink);
        return templateLinkDO;
    }

    /**
     * There is no deleted check here, unlike getTemplateLink. A missing row becomes
     * NoSuchObjectException carrying the requested key.
     */
    private MonitoringSubscriptionLocal getMonitoringSubscription(MonitoringSubscriptionKey
                                                                          subscriptionKey) throws NoSuchObjectException {
        try {
            MonitoringSubscriptionLocalHome subscriptionLocalHome = MonitoringSubscriptionUtil.localHome();
            MonitoringSubscriptionLocal subscription = subscriptionLocalHome.findByPrimaryKey(subscriptionKey.getGuid());
            return subscription;
        } catch (FinderException e) {
            throw new NoSuchObjectException(subscriptionKey, e);
        }
    }

    public MonitoringSubscriptionDO getMonitoringSubscriptionData(MonitoringSubscriptionKey
                                                                          subscriptionKey) throws NoSuchObjectException {

        return getMonitoringSubscriptionData(getMonitoringSubscription(subscriptionKey));
    }

    public MonitoringSubscriptionDO getMonitoringSubscriptionData(Path path, String
            eventOperation, String username) throws InvalidUsernameException, NoSuchObjectException {
        CoreService coreService = ServiceUtil.getCoreService();
        ObjectKey objectKey = coreService.getObjectKey(path);
        UserService userService = ServiceUtil.getUserService();
        UserDO userData = userService.getUserData(username);
        try {
            MonitoringSubscriptionLocalHome subHome = MonitoringSubscriptionUtil.localHome();
            MonitoringSubscriptionLocal monitoringSubscriptionLocal = subHome.findSubscriptionByUserObjectAndEvent(userData.getId().getGuid(), "*", objectKey.getGuid());
            return getMonitoringSubscriptionData(monitoringSubscriptionLocal);
        } catch (FinderException e) {
            throw new NoSuchObjectException(objectKey, e);
        }
    }

    /**
     * A subscription without a user yields a DO whose user is null. Otherwise only the username is
     * copied. The stored object guid is resolved back to a typed ObjectKey through the application
     * registry.
     */
    private MonitoringSubscriptionDO getMonitoringSubscriptionData(MonitoringSubscriptionLocal
                                                                           subscription) {
        final ApplicationRegistryService applicationRegistryService = ServiceUtil.getApplicationRegistryService();
        MonitoringSubscriptionDO subscriptionDO = new MonitoringSubscriptionDO();
        ObjectKey objectKey = applicationRegistryService.getObjectKey(subscription.getObjectKey());
        subscriptionDO.setEventOperation(subscription.getEventOperation());
        subscriptionDO.setObjectKey(objectKey);
        subscriptionDO.setStatus(subscription.getStatus());
        UserDO user = subscription.getUserDO();
        if (user == null) {
            subscriptionDO.setUser(null);
        } else {
            subscriptionDO.setUser(user.getUsername());
        }
        CoreUtil.copyMetaDataFromSfObject(subscriptionDO, subscription);
        return subscriptionDO;
    }

    private GuestMonitoringSubscriptionDO getGuestMonitoringSubscriptionData(GuestMonitoringSubscriptionLocal
                                                                                     subscription) {
        final ApplicationRegistryService applicationRegistryService = ServiceUtil.getApplicationRegistryService();
        ObjectKey objectKey = applicationRegistryService.getObjectKey(subscription.getObjectKey());
        GuestMonitoringSubscriptionDO subscriptionDO = new GuestMonitoringSubscriptionDO();
        subscriptionDO.setId(applicationRegistryService.getObjectKey(subscription.getId()));
        subscriptionDO.setEmail(subscription.getEmail());
        subscriptionDO.setEventOperation(subscription.getEventOperation());
        subscriptionDO.setObjectKey(objectKey);
        subscriptionDO.setStatus(subscription.getStatus());
        subscriptionDO.setEventTargetType(subscription.getEventTargetType());
        subscriptionDO.setSubscriptionType(subscription.getSubscriptionType());
        subscriptionDO.setCreatedDate(subscription.getDateCreated());

        // createdBy is optional and is left unset when null. A creator id that no longer resolves
        // to a user becomes SfSystemException.
        try {
            if (subscription.getCreatedBy() != null) {
                subscriptionDO.setCreatedBy(ServiceUtil.getUserService().getUserName(new UserKey(subscription.getCreatedBy())));
            }
        } catch (NoSuchObjectException e) {
            throw new SfSystemException(e);
        }

        return subscriptionDO;
    }

    /**
     * Builds the group side of a user's subscriptions. Group subscriptions are joined to group
     * memberships on group id and limited to groups the user belongs to.
     */
    private Query getGroupMonitoringSubscriptionsByUser(UserDO userData, ObjectKey objectKey) {
        final GroupMonitoringSubscriptionFields groupSubscription = new GroupMonitoringSubscriptionFields();
        final GroupMembershipFields groupMember = new GroupMembershipFields();
        final Query query = new Query();

        FieldElement objectKeyField = query.addMember(groupSubscription.objectKey(), "objectKey");
        FieldElement groupMonitored = query.addMember(groupSubscription.group().id(), "group");
        FieldElement subscriptionType = query.addMember(groupSubscription.subscriptionType(), "subscriptionType");
        FieldElement memberGroup = query.addMember(groupMember.group().id(), "member_group");
        FieldElement groupMemberField = query.addMember(groupMember.member().id(), "username");
        query.addWhere(new EqualityClause(groupMonitored, 0, memberGroup));
        query.addWhere(new EqualityClause(groupMemberField, 0, userData.getId().getGuid()));

        // With an object key, results are limited to that object and to groups holding permission
        // on it. A null or empty group list adds no group restriction at all.
        if (objectKey != null) {
            query.addWhere(new EqualityClause(objectKeyField, 0, objectKey.getGuid()));

            final String groupIds[] = getGroupsWithPermission(objectKey, null, null);
            if (groupIds != null && groupIds.length > 0) {
                final InClause groupIdsInClause = new InClause(groupMonitored, groupIds);
                query.addWhere(groupIdsInClause);
            }
        }

        // Object keys returned for this user are excluded with NOT IN. An empty or null list adds
        // no exclusion.
        final String[] objectKeys = getObjectKeyExceptionForUser(userData);
        if (objectKeys != null && objectKeys.length > 0) {
            final InClause inClause = new InClause(objectKeyField, objectKeys);
            inClause.setNot(true);
            query.addWhere(inClause);
        }

        // Selects subscriptionType then objectKey, the same columns in the same order as the
        // individual query it is combined with in getMonitoringSubscriptionsByUser. Change both
        // together. Distinct drops a row repeated through several group memberships.
        query.addSelect(subscriptionType);
        query.addSelect(objectKeyField);
        query.setDistinct(true);

        return query;
    }

    /**
     * An unknown or inactive user gets an empty list instead of an exception.
     */
    public MonitoringSubscriptionList getMonitoringSubscriptionsByUser(String username, String
            objectKeyPrefix) throws SearchQuerySyntaxException {
        UserService userService = ServiceUtil.getUserService();
        UserDO userData = null;
        try {
            userData = userService.getUserData(username);
        } catch (InvalidUsernameException e) {
            return new MonitoringSubscriptionList<>();
        }

        if (!UserStatus.ACTIVE.equals(userData.getStatus()))
            return new MonitoringSubscriptionList<>();

        final MonitoringSubscriptionFields subscription = new MonitoringSubscriptionFields();
        Query monitorSubscriptionQuery = new Query();
        FieldElement objectKeyField = monitorSubscriptionQuery.addMember(subscription.objectKey(), "objectKey");
        FieldElement subscriptionType = monitorSubscriptionQuery.addMember(subscription.subscriptionType(), "subscriptionType");
        final FieldElement userIdField = monitorSubscriptionQuery.addMember(subscription.user().id(), "userId");
        monitorSubscriptionQuery.addWhere(new EqualityClause(userIdField, 0, userData.getId().getGuid()));
        // The prefix has "%" appended by string concatenation, so a null prefix becomes the
        // literal "null%".
        monitorSubscriptionQuery.addWhere(new EqualityClause(objectKeyField, 6, objectKeyPrefix + "%"));
        monitorSubscriptionQuery.addSelect(subscriptionType);
        monitorSubscriptionQuery.addSelect(objectKeyField);
        monitorSubscriptionQuery.setDistinct(true);

        // The group query gets no object key, so group subscriptions are not restricted by
        // objectKeyPrefix.
        final Query groupMonitoringQuery = getGroupMonitoringSubscriptionsByUser(userData, null);
        QueryCombiner combiner = new QueryCombiner();
        combiner.addQuery(monitorSubscriptionQuery);
        combiner.addQuery(groupMonitoringQuery);
        MonitoringSubscriptionList monitoringSubscriptionList =
                (MonitoringSubscriptionList) combiner.execute(new MonitoringSubscriptionList());
        return monitoringSubscriptionList;
    }


    /**
     * An unknown or inactive user gets an empty list, even though InvalidUsernameException is
     * declared.
     */
    public MonitoringSubscriptionList getMonitoringSubscriptionsByUser(String username, Filter filter,
                                                                       boolean includeAppFolders)
            throws InvalidUsernameException, SearchQuerySyntaxException {
        UserService userService = ServiceUtil.getUserService();
        UserDO userData = null;
        try {
            userData = userService.getUserData(username);
        } catch (InvalidUsernameException e) {
            return new MonitoringSubscriptionList<>();
        }
        if (!UserStatus.ACTIVE.equals(userData.getStatus())) {
            return new MonitoringSubscriptionList<>();
        }

        final AccessControlService accessControlServiceService = ServiceUtil.getAccessControlService();
        boolean isUserInScmMode = accessControlServiceService.isUserInScmMode();

        // The keys are the ObjectTypes the user has subscriptions of. Only the keys drive the loop
        // below.
        Map countMap = getMonitoringTypeCounts(userData, isUserInScmMode);
        String objectType = extractObjectTypeNameFilter(filter);
        // Perform one query for each type of monitoring subscription
        final QueryCombiner queryCombiner = new QueryCombiner();
        Iterator i = countMap.entrySet().iterator();
        while (i.hasNext()) {
            Map.Entry entry = (Map.Entry) i.next();
            final ObjectType type = ((ObjectType) entry.getKey());

            // When the filter names an object type, every other type is skipped. An empty name
            // keeps all types.
            if (!StringUtil.isEmpty(objectType)) {
                if (!type.getObjectTypeName().equals(objectType)) {
                    continue;
                }
            }

            final Query query;
            if (type instanceof ItemType) {
                // A type the user may not see is silently left out rather than failing the whole
                // listing.
                try {
                    query = getMonitoringItemQuery(userData, null, (ItemType) type);
                } catch (RBACPermissionDeniedException e) {
                    continue;
                }
            } else if (type instanceof FolderType) {
                try {
                    query = getMonitoringFolderQuery(userData, null, (FolderType) type, includeAppFolders);
                } catch (RBACPermissionDeniedException e) {
                    continue;
                }
            } else {
                // Every type in the count map must be an ItemType or a FolderType.
                throw new SfSystemException();
            }

            // Forums use separate group and individual subscription queries instead of the folder query
            if (type instanceof ForumType) {
                try {
                    HashMap hquery = getUserMonitoringFolderQuery(userData, null, (FolderType) type, includeAppFolders);
                    Query grpquery = (Query) hquery.get("grpQry");
                    Query indvquery = (Query) hquery.get("indvQry");
                    grpquery.addFilter(filter);
                    indvquery.addFilter(filter);
                    queryCombiner.addQuery(grpquery);
                    queryCombiner.addQuery(indvquery);
                    continue;
                } catch (RBACPermissionDeniedException e) {
                    // no permission on this object
                    continue;
                }
            }

            query.addFilter(filter);
            queryCombiner.addQuery(query);

        }


        final MonitoringSubscriptionList monitoringSubscriptionList;
        // With no queries, whether from no subscriptions, the type filter or permission denials,
        // nothing is executed and an empty list is returned.
        if (queryCombiner.getNumberOfQueries() > 0) {
            monitoringSubscriptionList = (MonitoringSubscriptionList) queryCombiner.execute(new MonitoringSubscriptionList());
        } else {
            monitoringSubscriptionList = new MonitoringSubscriptionList<>();
        }

        return monitoringSubscriptionList;
    }

}
