/*
 * Manages monitoring subscriptions on folders, items and projects for individual users, for groups
 * and for guest email addresses, and turns object events into notification messages for the
 * subscribers. Create, update and delete methods work through the entity local homes. Read paths
 * build Query objects step by step, from member aliases, where clauses and selects, and often
 * merge them through a QueryCombiner. In monitorObjectEvent, getUsersToBeNotified gathers the
 * subscribers, duplicates are dropped, and filterSubscribersThroughRbac keeps only users who may
 * view the object. Discussion subscribers are then split by delivery method and passed to
 * broadcastMonitoringMessage, which renders a message per locale, date pattern and method and
 * sends it through the transport named in smTransportNameMap. Removing one member's group
 * subscription records a per-user exception rather than deleting the shared group row, and the
 * only instance state is a forum helper created on first use.
 */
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
import com.jalvinex.sf.common.filter.Filter;
import com.jalvinex.sf.common.util.StringUtil;
import com.jalvinex.sf.server.apps.sfmain.core.CoreUtil;
import com.jalvinex.sf.server.common.querygenerator.QueryCombiner;
import com.jalvinex.sf.server.common.querygenerator.clause.InClause;
import com.jalvinex.sf.server.fields.sfmain.GroupMembershipFields;
import com.jalvinex.sf.server.fields.sfmain.GroupMonitoringSubscriptionFields;
import com.jalvinex.sf.server.services.application.ApplicationRegistryService;
import com.jalvinex.sf.server.services.authentication.AuthenticationService;
import com.jalvinex.sf.server.services.messaging.MessagingService;
import com.jalvinex.sf.server.services.messaging.MessagingTemplateDO;
import com.jalvinex.sf.server.services.messaging.TemplateDisabledException;
import com.jalvinex.sf.server.services.monitoring.MonitoringSubscriptionList;
import com.jalvinex.sf.server.services.monitoring.MonitoringTemplateLinkDO;
import com.jalvinex.sf.server.services.search.SearchQuerySyntaxException;
import com.jalvinex.sf.server.types.ForumType;
import com.jalvinex.sf.server.types.MessagingTemplateKey;
import com.jalvinex.sf.server.types.MonitoringSubscriptionKey;
import com.jalvinex.sf.server.types.MonitoringTemplateLinkKey;
import com.jalvinex.sf.server.types.ObjectType;
import com.jalvinex.sf.server.types.UserKey;
import java.util.Collection;
import java.util.Iterator;
import javax.ejb.NoSuchObjectLocalException;
import javax.ejb.RemoveException;
import com.jalvinex.sf.common.filter.FilterCombiner;
import com.jalvinex.sf.common.filter.ObjectTypeFilter;
import com.jalvinex.sf.server.common.querygenerator.Aggregators;
import com.jalvinex.sf.server.fields.sfmain.GroupFields;
import com.jalvinex.sf.server.fields.sfmain.GuestMonitoringSubscriptionFields;
import com.jalvinex.sf.server.services.core.ItemDO;
import com.jalvinex.sf.server.services.core.ObjectDO;
import com.jalvinex.sf.server.services.event.UserMonitoringEvent;
import com.jalvinex.sf.server.services.monitoring.GroupMonitoringSubscriptionList;
import com.jalvinex.sf.server.services.monitoring.GuestMonitoringSubscriptionList;
import com.jalvinex.sf.server.types.PackageType;
import com.jalvinex.sf.server.types.PostType;
import com.jalvinex.sf.server.types.ReleaseType;
import com.jalvinex.sf.server.types.TopicType;
import com.jalvinex.sf.server.types.WikiPageType;
import java.util.ArrayList;
import java.util.Set;
import com.jalvinex.sf.server.apps.sfmain.group.GroupLocal;
import com.jalvinex.sf.server.fields.AbstractFields;
import com.jalvinex.sf.server.services.core.VersionMismatchException;
import com.jalvinex.sf.server.types.GroupKey;
import com.jalvinex.sf.common.discussion.permission.ForumPermissionSettingUtil;
import com.jalvinex.sf.server.services.access.rbac.RBACConstants;
import com.jalvinex.sf.server.services.core.ProjectDO;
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
import com.jalvinex.sf.server.types.ProjectKey;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import com.jalvinex.sf.common.util.LicenseType;
import com.jalvinex.sf.server.common.querygenerator.BindVariable;
import com.jalvinex.sf.server.common.querygenerator.clause.OrCombiner;
import com.jalvinex.sf.server.common.util.Translator;
import com.jalvinex.sf.server.services.discussion.DiscussionConstants;
import com.jalvinex.sf.server.services.event.MassUpdateArtifactsEvent;
import com.jalvinex.sf.server.types.ValueMap;
import java.util.Date;
import java.util.TreeMap;
import java.util.TreeSet;
import com.jalvinex.sf.common.configuration.SfConfiguration;
import com.jalvinex.sf.server.apps.scm.ScmCommitHandler;
import com.jalvinex.sf.server.services.attachment.AttachmentDO;
import com.jalvinex.sf.server.services.configuration.ConfigurationDO;
import com.jalvinex.sf.server.services.event.MonitoringEvent;
import com.jalvinex.sf.server.services.event.ObjectEvent;
import com.jalvinex.sf.server.services.monitoring.MonitoringHandler;
import com.jalvinex.sf.server.services.scm.CommitDO;
import com.jalvinex.sf.server.types.DiscussionApplication;
import com.jalvinex.sf.server.types.MonitoringSubscriptionType;
import com.jalvinex.sf.server.types.PostKey;
import com.jalvinex.sf.common.util.DateUtil;
import com.jalvinex.sf.i18n.Localizer;
import com.jalvinex.sf.server.services.application.ApplicationManager;
import com.jalvinex.sf.server.services.auditing.AuditChange;
import com.jalvinex.sf.server.services.configuration.ConfigurationService;
import com.jalvinex.sf.server.services.messaging.CouldNotSendMessageException;
import com.jalvinex.sf.server.services.messaging.InvalidMessageDestinationException;
import com.jalvinex.sf.server.services.messaging.InvalidMessageSourceException;
import com.jalvinex.sf.server.services.messaging.InvalidMessageTransportException;
import com.jalvinex.sf.server.services.messaging.MessageDestination;
import com.jalvinex.sf.server.services.messaging.MessageSource;
import com.jalvinex.sf.server.services.messaging.MessageTransport;
import com.jalvinex.sf.server.services.messaging.MimeAttachment;
import com.jalvinex.sf.server.services.messaging.TextMessage;
import com.jalvinex.sf.server.types.ArtifactKey;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;
import com.jalvinex.sf.server.apps.discussion.ForumHelperUtil;
import com.jalvinex.sf.server.apps.discussion.MimePartHelperLocal;
import com.jalvinex.sf.server.apps.discussion.MimePartHelperUtil;
import com.jalvinex.sf.server.fields.sfmain.MonitoringSubscriptionExceptionFields;
import com.jalvinex.sf.server.fields.sfmain.UserFields;
import com.jalvinex.sf.server.services.discussion.DiscussionService;
import com.jalvinex.sf.server.services.group.GroupList;
import com.jalvinex.sf.server.services.group.GroupRow;
import com.jalvinex.sf.server.services.group.GroupService;
import com.jalvinex.sf.server.services.monitoring.GuestMonitoringSubscriptionRow;
import java.util.Arrays;

public abstract class MonitoringHelperBean implements SessionBean {

    /**
     * Names of the bind variables and parameter keys used by the subscriber queries. The same
     * strings appear as literals in the parameter maps that getUsersToBeNotified passes to
     * QueryCombiner.execute, so a rename must change both places.
     */
    private static final String ORIGIN_FOLDER_PATH = "originFolderPath";
    private static final String TARGET_FOLDER_PATH = "targetFolderPath";
    private static final String MOVED_FOLDER_PATH = "movedFolderPath";
    private static final String TARGET_PROJECT_PATH = "targetProjectPath";
    private static final String TARGET_ITEM_ID = "targetItemId";
    private static final String TARGET_ITEMS_IDS = "targetItemsIds";

    private static final Logger smLogger = Logger.getLogger(MonitoringHelperBean.class);

    /**
     * Forum helper created on first use by getForumHelper and then reused for the rest of this
     * bean instance's life. It is null until the first discussion-related check needs forum data.
     */
    private ForumHelperLocal mForumHelperLocal = null;
    /**
     * Application name compared case-insensitively with a folder type's application name in
     * isObjectMonitoredByUser to decide whether the forum's private flag has to be looked up
     * before choosing the view operation.
     */
    private static final String DISCUSSION = "Discussion";

    /**
     * Type strings compared with the folder type fields' toString value and with a folder's
     * contained type. They select the private-forum and private-topic view operations, and they
     * detect a folder that holds posts, which is a topic whose parent is the forum.
     */
    private static final String DISCUSSION_FORUM = "Discussion.Forum";

    private static final String DISCUSSION_TOPIC = "Discussion.Topic";

    private static final String DISCUSSION_POST = "Discussion.Post";

    /**
     * Folder type prefix of the discussion application folder. Folders with this prefix skip the
     * forum lookup in isObjectMonitoredByUser and are checked with the plain view operation.
     */
    private static final String DISCUSSION_APP = "DiscussionApp";
    /**
     * Maps a delivery method name to the transport name handed to
     * MessagingService.getMessageTransport. A method that is not a key here yields a null
     * transport name.
     */
    private static final Map smTransportNameMap;

    static {
        // Three entries. Their keys are the same three strings that getDeliveryMethod returns for
        // subscription types 1, 2 and 3, so every fixed delivery method has a transport.
        smTransportNameMap = new HashMap(4);
        smTransportNameMap.put("email", "EmailTransport");
        smTransportNameMap.put("digest", "MessageDigestTransport");
        smTransportNameMap.put("none", "NoOpMessageTransport");
    }

    /**
     * SQL LIKE pattern matching any path below the projects branch: the branch path string, a dot,
     * then the % wildcard. For example, with a branch string B the pattern is "B.%".
     */
    private static final String PROJECT_BRANCH_LIKE_STR = ProjectPath.PROJECTS_BRANCH.getPathString()
            + "."
            + "%";

    /**
     * Makes sure the user has an individual subscription with event operation "*" on the object
     * and that its status is "A". An existing row is reactivated rather than duplicated, so the
     * lookup must run before create. No subscription type is passed on create, and the type of an
     * existing row is left as it is.
     */
    public void createMonitoringSubscription(Path path, ObjectKey objectKey, String username)
            throws InvalidUsernameException {

        // A null name is rejected before any service call, so the later getUserData call always
        // receives a non-null name.
        if (username == null) {
            // no username supplied
            throw new InvalidUsernameException(username);
        }

        // The reserved name "nobody" is refused as a subscriber. The same name is used as the
        // anonymous user in the permission check inside addGuestSubscribersToRecipientsList.
        if (username.equals("nobody")) {
            // invalid username, disallowed
            throw new InvalidUsernameException(username);
        }

        // Paths in the templates branch are matched by a plain prefix test on the path string, so
        // every object below that branch returns without creating anything.
        UserService userService = ServiceUtil.getUserService();

        // Don't create subscriptions for objects in the templates branch
        if (path.getPathString().startsWith(ProjectPath.TEMPLATES_BRANCH.getPathString())) {
            return;
        }

        try {
            // Any InvalidUsernameException from the lookup propagates to the caller as declared.
            // Only CreateException is caught by the surrounding try.
            UserDO user = userService.getUserData(username);
            MonitoringSubscriptionLocalHome subscriptionLocalHome = MonitoringSubscriptionUtil.localHome();
            // Stored as the subscription's event target type. The type-count queries later compare
            // this column with "item" and "folder", so the value decides which count a
            // subscription falls into.
            String targetType = PathHelper.getPathType(path);
            try {
                // Lookup by user id, event "*" and object id. A FinderException means no row
                // exists and control moves to the create branch.
                MonitoringSubscriptionLocal subscription =
                        subscriptionLocalHome.findSubscriptionByUserObjectAndEvent(
                                user.getId().getGuid(),
                                "*",
                                objectKey.getGuid());
                // Only a status other than "A" is rewritten, so an already active row gets no
                // write.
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
            // A failed create is wrapped in the unchecked SfSystemException; callers see no
            // checked exception for it.
            throw new SfSystemException(e);
        }
    }

    public void createMonitoringSubscription(Path path,
                                             ObjectKey objectKey,
                                             String username,
                                             int subscriptionType)
            throws InvalidUsernameException {
        // Delegates to the five-argument form with status "A" and drops the returned data object.
        createMonitoringSubscription(path, objectKey, username, subscriptionType, "A");
    }

    /**
     * Create-or-update that also sets the subscription type and takes the status from the caller,
     * then returns the stored subscription as data. It returns null for paths in the templates
     * branch, so callers must handle a null result.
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
        // The user lookup sits outside the try block, so InvalidUsernameException reaches the
        // caller instead of being treated like a missing subscription.
        UserDO user = userService.getUserData(username);
        MonitoringSubscriptionLocalHome subscriptionLocalHome = MonitoringSubscriptionUtil.localHome();
        String targetType = PathHelper.getPathType(path);
        try {
            // The same finder as in the three-argument form; an existing row is updated in place
            // and never duplicated.
            subscription =
                    subscriptionLocalHome.findSubscriptionByUserObjectAndEvent(
                            user.getId().getGuid(),
                            "*",
                            objectKey.getGuid());
            // The type and the status are each written only when they differ from the requested
            // values.
            if (subscription.getSubscriptionType() != subscriptionType) {
                subscription.setSubscriptionType(subscriptionType);
            }
            // Here the stored status is the receiver of equals, while the caller's value is the
            // argument.
            if (!subscription.getStatus().equals(status)) {
               subscription.setStatus(status);
            }
        } catch (FinderException e) {
            try {
                // Create receives the requested type and status directly, so a new row matches the
                // requested state without any further update.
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
        // Whichever branch ran, the local entity is converted through the private converter, which
        // resolves the object key and the subscriber's username.
        return getMonitoringSubscriptionData(subscription);
    }

    /**
     * Copies only the status from msDO onto the stored subscription found by msDO's id; every
     * other field in msDO is ignored. A missing row becomes NoSuchObjectException keyed by
     * msDO.key().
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

    /**
     * Adds a subscription with event "*" and type 0 for each named group that exists and is not
     * yet subscribed. Unknown group ids are skipped silently and existing subscriptions are left
     * unchanged. A CreateException stops the loop, after earlier groups have already been handled.
     */
    public void createGroupMonitoringSubscription(Path path,
                                                  ObjectKey objectKey,
                                                  String[] groups) {
        // Type 0 is outside the 1 to 3 range that getDeliveryMethod maps to fixed delivery
        // methods.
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
                    // Existence check only; the found group entity is not used. A FinderException
                    // skips this id and moves to the next one.
                    groupLocalHome.findByPrimaryKey(groups[i]);
                } catch (FinderException e) {
                    continue;
                }
                try {
                    // The found subscription is not changed; only its absence leads to creation.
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

    public GuestMonitoringSubscriptionDO createGuestMonitoringSubscription(Path path,
                                                                           ObjectKey objectKey,
                                                                           String guestEmail,
                                                                           int subscriptionType,
                                                                           String status) {
        // All work is in createGuestMonitoring. This method only converts a non-null entity to
        // data and passes null through unchanged.
        GuestMonitoringSubscriptionLocal subscription = createGuestMonitoring(path,
                                                                              objectKey,
                                                                              guestEmail,
                                                                              subscriptionType,
                                                                              status);
        if (subscription != null) {
            // Null comes back for a null email or a templates-branch path; otherwise the stored
            // subscription is converted.
            return getGuestMonitoringSubscriptionData(subscription);
        } else {
            return null;
        }
    }

    /**
     * Applies createGuestMonitoring to each address with the same type and status. A null array or
     * a templates-branch path does nothing, and null entries in the array are skipped by
     * createGuestMonitoring.
     */
    public void createGuestMonitoringSubscriptions(Path path,
                                                   ObjectKey objectKey,
                                                   String[] guestEmails,
                                                   int subscriptionType,
                                                   String status) {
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

    /**
     * Shared create-or-update for guest subscriptions, keyed by email, event "*" and object.
     * Status and type are each written only when they differ. The templates-branch test is
     * repeated here because createGuestMonitoringSubscription reaches this method without testing
     * the path itself.
     */
    private GuestMonitoringSubscriptionLocal createGuestMonitoring(Path path,
                                                                   ObjectKey objectKey,
                                                                   String guestEmail,
                                                                   int subscriptionType,
                                                                   String status) {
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
                // The caller's status is the receiver of equals, so a null status raises
                // NullPointerException whenever a row already exists.
                if (!status.equals(subscription.getStatus())) {
                    subscription.setStatus(status);
                }
                if (subscription.getSubscriptionType() != subscriptionType) {
                    subscription.setSubscriptionType(subscriptionType);
                }
            } catch (FinderException e) {
                // New rows get the requested type and status in one create call; the target type
                // comes from the path.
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
     * Guest counterpart of setMonitoringSubscriptionData. Only the status is copied onto the row
     * found by msDO's id, and a missing row becomes NoSuchObjectException.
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
     * Returns null instead of throwing when the address has no "*" subscription on the object. It
     * uses the general email, object and event finder rather than the active-subscription finder
     * that isObjectMonitoredByGuest uses.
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
     * True when the active-subscription finder returns a row and subscriptionType is -1 or equals
     * the stored type. For example, a stored type 2 gives true for the arguments 2 and -1 and
     * false for 1, and no row at all gives false.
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
     * Looks only at the user's own subscription row; group subscriptions and permissions play no
     * part. The result is true when the "*" row exists, its status is "A", and subscriptionType is
     * -1 or equals the stored type.
     */
    public boolean isObjectMonitoredByUserIndividual(ObjectKey objKey,
                                                     String userName,
                                                     int subscriptionType)
            throws InvalidUsernameException {
        boolean isMonitored = false;

        UserService userService = ServiceUtil.getUserService();
        // The user lookup happens before the try, so an unknown name throws
        // InvalidUsernameException instead of returning false.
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
     * Answers through queries rather than entity lookups so that the result reflects access rules.
     * A subscription counts only when the user is undeleted and active, the target and its project
     * are not deleted, and the user holds the relevant view operation. Items and folders use
     * different query shapes, and forum keys also count subscriptions the user has through group
     * membership. A permission denial from the access service is reported as false.
     */
    public boolean isObjectMonitoredByUser(String username,
                                           Path path,
                                           ObjectKey objectKey,
                                           int subscriptionType)
            throws InvalidUsernameException, NoSuchObjectException {

        List userSubscriptions;
        ProjectPath projectPath = null;

        try {

            // The project path is derived from the path type. It stays null for any other Path
            // type and is passed to the permission check as it is.
            if (path instanceof ItemPath) {
                projectPath = ((ItemPath) path).getProjectPath();
            } else if (path instanceof FolderPath) {
                projectPath = ((FolderPath) path).getProjectPath();
            } else if (path instanceof ProjectPath) {
                projectPath = (ProjectPath) path;
            }

            FolderFields folder;

            // Item keys build an item-joined query. Folder keys build a folder-joined query, and
            // any other key is logged and answered false.
            if (objectKey instanceof ItemKey) {
                ItemType itemType = (ItemType) objectKey.getObjectType();

                Query itemQuery = new Query();
                MonitoringSubscriptionFields subscription = new MonitoringSubscriptionFields();

                // Item types expose their fields through an extension, from which the base item
                // fields used for the joins are taken.
                ItemFields item = ((ItemExtensionFields) itemType.getFields()).extensionItem();

                FieldElement objectKeyField = itemQuery.addMember(subscription.objectKey(), "objectKey");
                FieldElement userNameField =  itemQuery.addMember(subscription.user().username(), "username");
                FieldElement itemIdField = itemQuery.addMember(item.id(), "itemId");
                FieldElement projectPathField = itemQuery.addMember(item.folder().project().path(), "projectPathString");
                FieldElement projectDeletedField = itemQuery.addMember(item.folder().project().deleted(), "projectDeleted");

                // Joining the subscription's object key to the item id ties each subscription row
                // to its item, and through the item's folder to its project.
                itemQuery.addWhere(new JoinClause(objectKeyField, itemIdField));
                itemQuery.addWhere(new EqualityClause(userNameField, QueryConstants.EQUAL, username));

                FieldElement userIsDeleted = itemQuery.addMember(subscription.user().deleted(), "user_is_deleted");
                FieldElement userStatus = itemQuery.addMember(subscription.user().status(), "user_status");
                // User and project filters: only undeleted active users and undeleted projects
                // pass. In this branch subscriptionType plays no part in the query.
                itemQuery.addWhere(new EqualityClause(userIsDeleted, QueryConstants.EQUAL, QueryConstants.BOOLEAN_FALSE));
                itemQuery.addWhere(new EqualityClause(userStatus, QueryConstants.EQUAL, UserStatus.ACTIVE.getValue()));
                itemQuery.addWhere(new EqualityClause(objectKeyField, QueryConstants.EQUAL, objectKey.getGuid()));
                itemQuery.addWhere(new EqualityClause(projectDeletedField, QueryConstants.EQUAL, QueryConstants.BOOLEAN_FALSE));
                itemQuery.addSelect(objectKeyField);
                itemQuery.setDistinct(true);
                Operation operation;

                AccessControlService access = ServiceUtil.getAccessControlService();
                // view.view is looked up on the item type and added to the query as a permission
                // condition on the project path field. A denial surfaces as
                // RBACPermissionDeniedException and is caught at the end of the method.
                operation = itemType.findOperationByName("view.view");
                access.addPermissionCheckToQuery(itemQuery, objectKey.getObjectType().getFields(), projectPathField, projectPath, username, operation);
                // selectSingle yields the one selected column, the object key, for each distinct
                // row; an empty list means not monitored.
                userSubscriptions = itemQuery.selectSingle(null);
            } else {

                if (objectKey instanceof FolderKey) {
                    FolderType folderType = (FolderType) objectKey.getObjectType();

                    Query folderQuery = new Query();
                    MonitoringSubscriptionFields subscription = new MonitoringSubscriptionFields();

                    // A folder type either uses FolderFields directly or wraps them in an
                    // extension, so both shapes are unwrapped to the base folder fields used for
                    // the joins.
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
                    folderQuery.addWhere(new EqualityClause(userNameField, QueryConstants.EQUAL, username));

                    // -1 stands for any type, so the type condition is added only for other
                    // values, compared as the number's string form.
                    if (subscriptionType != -1) {
                        folderQuery.addWhere(new EqualityClause(subscriptionTypeField, QueryConstants.EQUAL, String.valueOf(subscriptionType)));
                    }

                    FieldElement userIsDeleted = folderQuery.addMember(subscription.user().deleted(), "user_is_deleted");
                    FieldElement userStatus = folderQuery.addMember(subscription.user().status(), "user_status");
                    folderQuery.addWhere(new EqualityClause(userIsDeleted, QueryConstants.EQUAL, QueryConstants.BOOLEAN_FALSE));
                    folderQuery.addWhere(new EqualityClause(userStatus, QueryConstants.EQUAL, UserStatus.ACTIVE.getValue()));
                    folderQuery.addWhere(new EqualityClause(objectKeyField, QueryConstants.EQUAL, objectKey.getGuid()));
                    folderQuery.addWhere(new EqualityClause(folderDeletedField, QueryConstants.EQUAL, QueryConstants.BOOLEAN_FALSE));
                    folderQuery.addSelect(objectKeyField);
                    folderQuery.setDistinct(true);
                    Operation operation = null;
                    AccessControlService access = ServiceUtil.getAccessControlService();

                    // Discussion folders other than the application folder need the forum's
                    // private flag to pick the view operation, so the forum is loaded through the
                    // core service and the forum helper.
                    if (folderType.getApplicationName().equalsIgnoreCase(DISCUSSION) && !folderType.getPrefix().equalsIgnoreCase(DISCUSSION_APP)) {

                        folderQuery.addWhere(new EqualityClause(
                                folderDeletedField,
                                QueryConstants.EQUAL,
                                QueryConstants.BOOLEAN_FALSE));

                        CoreService coreService = ServiceUtil.getCoreService();
                        // The path is cast to FolderPath here, so a discussion folder key must
                        // arrive with a folder path.
                        FolderDO folderDO = coreService.getFolderData(coreService.getFolderKey((FolderPath) path));
                        FolderPath forumFolderPath = null;

                        // A folder holding posts is a topic whose parent folder is the forum; any
                        // other discussion folder is taken to be the forum itself.
                        if (folderDO.getContainedType().getTypeString().equalsIgnoreCase(DISCUSSION_POST)) {
                            forumFolderPath = coreService.getFolderData(folderDO.getParentFolderId()).getPath();
                        } else {
                            forumFolderPath = folderDO.getPath();
                        }

                        ForumDO forumDO = getForumHelper().getForumData(forumFolderPath);

                        // Private forums and topics need their private view operations. The match
                        // is on the fields' toString value against the type strings, and every
                        // other case falls back to view.view.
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

                    // The chosen operation is added as a permission condition exactly as in the
                    // item branch; a denial skips straight to the false result.
                    access.addPermissionCheckToQuery(folderQuery, objectKey.getObjectType().getFields(), projectPathField, projectPath, username, operation);
                    userSubscriptions = folderQuery.selectSingle(null);

                    // Forum subscriptions can also come through group membership, so group rows
                    // are appended to the individual ones before the final emptiness test.
                    if (objectKey instanceof ForumKey) {
                        UserService userService = ServiceUtil.getUserService();
                        UserDO userData = null;
                        try {
                            userData = userService.getUserData(username);
                        } catch (InvalidUsernameException e) {
                            // An unknown user cannot have group subscriptions either, so the
                            // answer is false even if individual rows were found.
                            return false;
                        }

                        // An inactive user also gets false here, regardless of rows found by the
                        // first query.
                        if(!UserStatus.ACTIVE.equals(userData.getStatus())) {
                            return false;
                        }

                        // The group query is already limited to the user's groups, to the groups
                        // allowed to view the forum, and excludes the user's exception objects.
                        // Here it is joined to the folder so that the same permission check can
                        // run on it.
                        Query groupMonitoringQuery = getGroupMonitoringSubscriptionsByUser(userData, objectKey);

                        FieldElement folderIdField2 = groupMonitoringQuery.addMember(folder.id(), "itemId");
                        FieldElement projectPathField2 = groupMonitoringQuery.addMember(folder.project().path(), "projectPathString");

                        groupMonitoringQuery.addWhere(new JoinClause(groupMonitoringQuery.getFieldElement("objectKey"), folderIdField2));
                        access.addPermissionCheckToQuery(groupMonitoringQuery, objectKey.getObjectType().getFields(), projectPathField2, projectPath, username, operation);
                        // Adds the group rows to the list from selectSingle, so the final size
                        // test counts both kinds of subscription.
                        userSubscriptions.addAll(groupMonitoringQuery.selectMultiple(null));
                    }
                } else {
                    smLogger.warn("Found invalid monitoring target when checking subscription: " + path.getPathString());
                    return false;
                }
            }
        } catch (RBACPermissionDeniedException e) {
            return false;
        }
        // Any remaining row means monitored; a null or empty list means not.
        return !(userSubscriptions == null || userSubscriptions.size() <= 0);
    }

    /**
     * Upserts the link between an event operation and category pair and a messaging template. With
     * one or more exact matches the first is pointed at templateKey if it differs, and extra
     * matches are only logged. With none, or when the finder throws, a new link is created.
     */
    public MonitoringTemplateLinkDO createMonitoringTemplateLink(MessagingTemplateKey templateKey, String eventOperation, String eventCategory) {
        try {
            MonitoringTemplateLinkLocalHome templateLinkHome = MonitoringTemplateLinkUtil.localHome();
            MonitoringTemplateLinkLocal monitoringTemplateLink;
            try {
                Collection templateLinks = templateLinkHome.findByExactEventData(eventOperation, eventCategory);
                // More than one exact match is logged only; the first link from the iterator is
                // still used.
                if (templateLinks.size() > 1) {
                    smLogger.warn("createMonitoringTemplateLink: didn't expect multiple matches for operation " + eventOperation + ", category " + eventCategory);
                }
                if (templateLinks.size() == 0) {
                    monitoringTemplateLink = templateLinkHome.create(templateKey, eventOperation, eventCategory);
                } else {
                    monitoringTemplateLink = (MonitoringTemplateLinkLocal) templateLinks.iterator().next();
                    // Only a link whose template id differs is rewritten, so re-linking the same
                    // template causes no write.
                    if (!monitoringTemplateLink.getTemplate().equals(templateKey.getGuid())) {
                        monitoringTemplateLink.setTemplate(templateKey.getGuid());
                    }
                }
            } catch (FinderException e) {
                monitoringTemplateLink = templateLinkHome.create(templateKey, eventOperation, eventCategory);
            }
            // Converted to data whether the link was found or created; a CreateException from
            // either create path becomes SfSystemException.
            return getMonitoringTemplateLinkData(monitoringTemplateLink);
        } catch (CreateException e) {
            throw new SfSystemException(e);
        }
    }

    /**
     * Marks the link deleted through the entity's delete and records the current user.
     * getTemplateLink raises SfSystemException for links that are missing or already marked
     * deleted.
     */
    public void deleteMonitoringTemplateLink(MonitoringTemplateLinkKey templateLinkKey) {
        AuthenticationService authService = ServiceUtil.getAuthenticationService();
        final UserDO currentUser = authService.getCurrentUser();
        final MonitoringTemplateLinkLocal templateLinkLocal = getTemplateLink(templateLinkKey);
        templateLinkLocal.delete(currentUser);
    }


    /**
     * Resolves the path to an object key through the core service and then removes by key,
     * including the forum group handling.
     */
    public void deleteMonitoringSubscription(Path path, String username) throws InvalidUsernameException {
        CoreService coreService = ServiceUtil.getCoreService();
        ObjectKey objectKey = coreService.getObjectKey(path);
        deleteMonitoringSubscription(objectKey, username);
    }

    /**
     * Removes every individual subscription the user holds on the object, whatever its event
     * operation. For forums, the user's group-derived subscriptions are then suppressed through
     * exception records rather than deleted, because the group row is shared with other members. A
     * FinderException is treated as nothing to delete.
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
                // Group handling is passed the user's id, not the username, because membership
                // rows are matched on member id.
                deleteGroupSubscriptionByObject(objectKey, userData.getId().getGuid());
            }
        } catch (FinderException e) {
        } catch (RemoveException e) {
            throw new SfSystemException(e);
        }
    }

    /**
     * Removes one subscription by key. A missing row, or one that disappears between find and
     * remove, is logged at info level and ignored; only a RemoveException is escalated.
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
        // Wraps the single address in a one-element array so one code path handles both forms.
        removeGuestMonitoringSubscriptions(new String[]{email}, eventOperation, objectKey);
    }

    /**
     * Removes each address's subscription for the given event operation on the object. The lookup
     * uses the caller's exact operation, whereas the create methods always store "*". A null array
     * does nothing, and a RemoveException is escalated as SfSystemException.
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
     * Removes every guest subscription on the object. A row already gone is skipped and a failed
     * removal is logged, so the remaining rows are still processed; a FinderException means there
     * is nothing to remove.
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
                    // The id is read before remove so it can still be written to the log message
                    // if remove fails.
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
        // Returns null rather than throwing when no link matches, so callers must test the result;
        // getMessageForNotificationMethod turns that null into TemplateDisabledException.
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
            // The link with the longest event category wins. For example, links with the
            // categories "object" and "object.item" give the latter, since 11 is greater than 6.
            // Only a strictly greater length replaces the best match, so ties keep the first link
            // seen, and links whose category is empty never beat the starting value of 0.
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
            // A best match without a template id gives null, just like no match at all.
            if (bestMatch == null || bestMatch.getTemplate() == null) {
                return null;
            } else {
                // The template comes from the messaging service; its NoSuchObjectException and
                // TemplateDisabledException pass through to the caller as declared.
                return messagingService.getMessagingTemplateData(new MessagingTemplateKey(bestMatch.getTemplate()));
            }
        } catch (FinderException e) {
            return null;//no template link found
        }
    }

    /**
     * Fetches a link for update or delete, treating a link flagged deleted the same as a missing
     * one. Both cases are reported as the unchecked SfSystemException rather than a checked
     * exception.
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

    /**
     * Copies the link into its data form, including the version, which
     * setMonitoringTemplateLinkData later passes back to touch. Shared metadata comes from
     * CoreUtil.
     */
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
     * Finds a subscription by primary key and turns a FinderException into NoSuchObjectException
     * keyed by the subscription key.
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

        // Lookup and conversion in one step; a missing key raises NoSuchObjectException.
        return getMonitoringSubscriptionData(getMonitoringSubscription(subscriptionKey));
    }

    /**
     * Resolves the path to an object and returns the user's "*" subscription on it. A missing
     * subscription raises NoSuchObjectException keyed by the object, and an unknown user raises
     * InvalidUsernameException.
     */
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
     * Copies the operation, object, status and the subscriber's username into a new data object,
     * plus shared metadata through CoreUtil. The user is recorded by name, or as null when the
     * entity has no user.
     */
    private MonitoringSubscriptionDO getMonitoringSubscriptionData(MonitoringSubscriptionLocal
                                                                           subscription) {
        final ApplicationRegistryService applicationRegistryService = ServiceUtil.getApplicationRegistryService();
        MonitoringSubscriptionDO subscriptionDO = new MonitoringSubscriptionDO();
        // The stored object key is a plain id string; the application registry turns it back into
        // a typed ObjectKey.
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

    /**
     * Builds the guest data object field by field, including the subscription type, target type
     * and creation date. The creator id is resolved to a username, and a creator that cannot be
     * found is escalated as SfSystemException.
     */
    private GuestMonitoringSubscriptionDO getGuestMonitoringSubscriptionData(GuestMonitoringSubscriptionLocal
                                                                                     subscription) {
        final ApplicationRegistryService applicationRegistryService = ServiceUtil.getApplicationRegistryService();
        ObjectKey objectKey = applicationRegistryService.getObjectKey(subscription.getObjectKey());
        GuestMonitoringSubscriptionDO subscriptionDO = new GuestMonitoringSubscriptionDO();
        // The guest subscription's own id is also resolved through the registry, so it becomes a
        // typed key like the object key.
        subscriptionDO.setId(applicationRegistryService.getObjectKey(subscription.getId()));
        subscriptionDO.setEmail(subscription.getEmail());
        subscriptionDO.setEventOperation(subscription.getEventOperation());
        subscriptionDO.setObjectKey(objectKey);
        subscriptionDO.setStatus(subscription.getStatus());
        subscriptionDO.setEventTargetType(subscription.getEventTargetType());
        subscriptionDO.setSubscriptionType(subscription.getSubscriptionType());
        subscriptionDO.setCreatedDate(subscription.getDateCreated());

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
     * Builds, but does not run, a query over the group subscriptions reached through the user's
     * memberships, selecting subscription type then object key. With an object key it is narrowed
     * to that object and to groups allowed to view its forum; with null it spans every object.
     * Objects on which the user has exception records are excluded in both cases. The select order
     * matches the individual query it is combined with in getMonitoringSubscriptionsByUser.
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
        // Equating the subscribed group with the membership group joins the two tables, and the
        // second clause pins the membership to this user's id.
        query.addWhere(new EqualityClause(groupMonitored, QueryConstants.EQUAL, memberGroup));
        query.addWhere(new EqualityClause(groupMemberField, QueryConstants.EQUAL, userData.getId().getGuid()));

        if (objectKey != null) {
            query.addWhere(new EqualityClause(objectKeyField, QueryConstants.EQUAL, objectKey.getGuid()));

            // getGroupsWithPermission casts the key to FolderKey and loads forum data, so this
            // branch expects a forum folder key.
            final String groupIds[] = getGroupsWithPermission(objectKey, null, null);
            // A null or empty list adds no restriction, so every subscribing group then counts.
            if (groupIds != null && groupIds.length > 0) {
                final InClause groupIdsInClause = new InClause(groupMonitored, groupIds);
                query.addWhere(groupIdsInClause);
            }
        }

        final String[] objectKeys = getObjectKeyExceptionForUser(userData);
        // setNot turns the list into NOT IN, which hides every object the user opted out of
        // through an exception record.
        if (objectKeys != null && objectKeys.length > 0) {
            final InClause inClause = new InClause(objectKeyField, objectKeys);
            inClause.setNot(true);
            query.addWhere(inClause);
        }

        query.addSelect(subscriptionType);
        query.addSelect(objectKeyField);
        query.setDistinct(true);

        return query;
    }

    /**
     * Lists distinct pairs of subscription type and object key from the user's own subscriptions
     * whose key starts with objectKeyPrefix, together with group-derived pairs. Unknown or
     * inactive users get an empty list instead of an exception. The prefix condition applies to
     * the individual query only, since the group query is built with a null key.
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
        monitorSubscriptionQuery.addWhere(new EqualityClause(userIdField, QueryConstants.EQUAL, userData.getId().getGuid()));
        // LIKE with a trailing %, so a prefix "P" matches every key that begins with "P".
        monitorSubscriptionQuery.addWhere(new EqualityClause(objectKeyField, QueryConstants.LIKE, objectKeyPrefix + "%"));
        monitorSubscriptionQuery.addSelect(subscriptionType);
        monitorSubscriptionQuery.addSelect(objectKeyField);
        monitorSubscriptionQuery.setDistinct(true);

        final Query groupMonitoringQuery = getGroupMonitoringSubscriptionsByUser(userData, null);
        QueryCombiner combiner = new QueryCombiner();
        combiner.addQuery(monitorSubscriptionQuery);
        combiner.addQuery(groupMonitoringQuery);
        // The combiner runs both queries and fills one MonitoringSubscriptionList from their rows.
        MonitoringSubscriptionList monitoringSubscriptionList =
                (MonitoringSubscriptionList) combiner.execute(new MonitoringSubscriptionList());
        return monitoringSubscriptionList;
    }


    /**
     * Produces the user's subscription list with title, date, type and project columns, one query
     * per object type the user monitors. getMonitoringTypeCounts decides which types are queried,
     * an object type filter narrows that to one type, and types the user may not view are skipped.
     * Forums contribute separate group and individual queries; other item and folder types
     * contribute one query each.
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
        // SCM mode limits the counted types to posts, topics, wiki pages, forums, packages and
        // releases, which in turn limits the queries built below.
        boolean isUserInScmMode = accessControlServiceService.isUserInScmMode();

        Map countMap = getMonitoringTypeCounts(userData, isUserInScmMode);
        // Only a type name is read here. For a combiner filter the object type filter is also
        // removed from it as a side effect, before the rest of the filter is added to each query.
        String objectType = extractObjectTypeNameFilter(filter);
        // Perform one query for each type of monitoring subscription
        final QueryCombiner queryCombiner = new QueryCombiner();
        Iterator i = countMap.entrySet().iterator();
        while (i.hasNext()) {
            Map.Entry entry = (Map.Entry) i.next();
            final ObjectType type = ((ObjectType) entry.getKey());

            // An empty type name means no type filter; otherwise only the type whose name matches
            // exactly is queried.
            if (!StringUtil.isEmpty(objectType)) {
                if (!type.getObjectTypeName().equals(objectType)) {
                    continue;
                }
            }

            final Query query;
            if (type instanceof ItemType) {
                try {
                    // A permission denial for one type skips that type rather than failing the
                    // whole list.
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
                // The counts map holds only types found through item and folder queries, so any
                // other type is treated as a system error.
                throw new SfSystemException();
            }

            // Forums use separate group and individual subscription queries instead of the folder query
            if (type instanceof ForumType) {
                try {
                    // For forums the two queries from getUserMonitoringFolderQuery take the place
                    // of the single folder query. They are read from the map under the keys
                    // "grpQry" and "indvQry" and each gets the same filter.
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
        // A combiner with no queries is not executed; the user then gets an empty list.
        if (queryCombiner.getNumberOfQueries() > 0) {
            monitoringSubscriptionList = (MonitoringSubscriptionList) queryCombiner.execute(new MonitoringSubscriptionList());
        } else {
            monitoringSubscriptionList = new MonitoringSubscriptionList<>();
        }

        return monitoringSubscriptionList;
    }

    /**
     * Get the list of group monitoring subscriptions for an object, ordered by group name.
     * @param objectKey
     * @return the list of subscriptions
     */
    public GroupMonitoringSubscriptionList getGroupMonitoringSubscriptions(ObjectKey objectKey)
    {
        smLogger.debug("getGroupMonitoringSubscriptions  for objectKey :"+objectKey);
        
        // Lists one row per group subscribed to the object, with group id, full name and object
        // key.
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
                QueryConstants.EQUAL, objectKey.getGuid()));
        
        // Joining the subscription's group to the group table makes the group's full name
        // available for the select and the ordering.
        folderQuery.addWhere(new JoinClause(subscriptionGroupIdField, groupId));
        
        // Limited to groups allowed to view the forum. The key must therefore be a forum folder
        // key, and a null or empty result leaves all groups in.
        String[] groupIds = getGroupsWithPermission(objectKey, null, null);
        
        if (groupIds != null && groupIds.length > 0)
        {
            InClause groupIdsInClause = new InClause(subscriptionGroupIdField, groupIds);
            folderQuery.addWhere(groupIdsInClause);
        }

        folderQuery.addSelect(groupId);
        folderQuery.addSelect(groupNameField);
        folderQuery.addSelect(objectKeyField);
        folderQuery.setDistinct(true);
        // Rows come back sorted by group full name.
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
        // Lists the guest subscriptions on one object with type, key, email, target type,
        // operation and status.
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
        
        query.addWhere(new EqualityClause(objectKeyField, QueryConstants.EQUAL,
                objectKey.getGuid()));
        // Only rows whose status is "A" are listed; rows with any other status are left out.
        query.addWhere(new EqualityClause(statusField, QueryConstants.EQUAL,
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
        // For each group, first clears the member exception records on the object, then removes
        // the group's subscription for the given operation. A group with no subscription is
        // skipped silently. Only a failed removal of the subscription itself puts the group in the
        // returned list; a failed removal of exception records is just logged.
        List notRemoved = new ArrayList();
        smLogger.debug("removeGroupMonitoringSubscriptions  for objectKey :"+objectKey);
        GroupMonitoringSubscriptionLocalHome groupMonitoringSubscriptionLocalHome = GroupMonitoringSubscriptionUtil.localHome();
        MonitoringSubscriptionExceptionLocalHome monitoringSubscriptionExceptionLocalHome =
            MonitoringSubscriptionExceptionUtil.localHome();
        for(int i=0; i<groups.length; i++) {
            try {
                try {
                    // Exception records on the object for this group are cleared before the
                    // subscription itself; a FinderException here means there are none.
                    Collection monitoringSubscriptionExceptionList =
                        monitoringSubscriptionExceptionLocalHome.findRemovedSubscriptionsByGroupAndObject(
                                groups[i], objectKey.getGuid());

                    Iterator monitoringSubscriptionExceptionListItr = monitoringSubscriptionExceptionList.iterator();
                    while (monitoringSubscriptionExceptionListItr.hasNext()) {
                        MonitoringSubscriptionExceptionLocal monitoringSubscriptionExceptionLocal =
                            (MonitoringSubscriptionExceptionLocal) monitoringSubscriptionExceptionListItr.next();
                        monitoringSubscriptionExceptionLocal.remove();
                    }
                } catch (FinderException finderException) {
                } catch (RemoveException removeException) {
                    smLogger.error("Failed to remove group exception subscription for " + groups[i]);
                }

                // The lookup uses the caller's event operation, whereas
                // createGroupMonitoringSubscription stores "*".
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

        // For each user: delete the subscriptions, fire the removal event and send the removal
        // email. The object must be a folder key or an item key, since any non-folder key is cast
        // to ItemKey. A missing object stops the loop with SfSystemException after the earlier
        // users were already processed.
        smLogger.debug("removeUsersMonitoringSubscriptions  for objectKey :"+objectKey);
        UserService userService = ServiceUtil.getUserService();
        CoreService coreService = ServiceUtil.getCoreService();
        MonitoringSubscriptionUtil.localHome();
        for (int i = 0; i < users.length; i++) {
            try {
                    UserDO userData = userService.getUserData(users[i]);
                    // Goes through deleteMonitoringSubscription, so a forum's group subscriptions
                    // for this user become exception records as well.
                    deleteMonitoringSubscription(objectKey, userData.getUsername());

                    ObjectDO objectDO = null;

                    if (objectKey instanceof FolderKey) {
                        objectDO = coreService.getFolderData((FolderKey) objectKey);
                    } else {
                        // Non-folder keys are cast to ItemKey; any other key type fails with
                        // ClassCastException.
                        objectDO = coreService.getItemData((ItemKey) objectKey);
                    }
                    // The event fires before the email is sent, so a listener sees the removal
                    // even when the email template is disabled.
                    UserMonitoringEvent.notifyRemoveUsersMonitoring(objectDO, userData);
                    setMessageContextAndSendMessage(users[i], objectDO);

            } catch (NoSuchObjectException exception) {
                throw new SfSystemException(exception);
            }
        }
    }

    /**
     * Sends the "user_monitoring_remove_notification" system email with objectId and objectTitle
     * in the template context. A disabled template is ignored silently, while an unknown username
     * is escalated.
     */
    private void setMessageContextAndSendMessage(String username, ObjectDO objectDO) {

        MessagingService messagingService = ServiceUtil.getMessagingService();
        UserService userService = ServiceUtil.getUserService();

        HashMap context = new HashMap();
        String objectTitle = "";

        // Any ObjectDO that is not a FolderDO is cast to ItemDO to read its title.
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
        // Runs when a group is deleted: removes all exception records of the group, then all its
        // subscriptions. Each phase stops at its first failed removal and logs it, and the second
        // phase still runs after a failure in the first.
        smLogger.debug("removeGroupSubscription  for group on Group Delete event :"+group);
        GroupMonitoringSubscriptionLocalHome groupMonitoringSubscriptionLocalHome =
            GroupMonitoringSubscriptionUtil.localHome();
        MonitoringSubscriptionExceptionLocalHome monitoringSubscriptionExceptionLocalHome =
            MonitoringSubscriptionExceptionUtil.localHome();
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
     * Builds a map from object type to the number of subscriptions the user has of that type.
     * Individual item and folder counts are fetched together; group counts only fill in types with
     * no individual count. For example, an individual count of 2 and a group count of 5 for the
     * same folder type keep 2, while a type with only a group count of 1 adds 1.
     */
    private Map getMonitoringTypeCounts(UserDO userData, boolean isScmUser) {
    	Query itemQuery = getMonitoringItemTypesQuery(userData.getUsername(), isScmUser);
    	Query folderQuery = getMonitoringFolderTypesQuery(userData.getUsername(), isScmUser);

    	QueryCombiner combiner = new QueryCombiner();

    	combiner.addQuery(itemQuery);
    	combiner.addQuery(folderQuery);

    	// Each row is [count, type name], the select order shared by the three count queries.
    	List countList = combiner.selectMultiple(null);

    	Map countMap = new HashMap();

    	Iterator i = countList.iterator();

    	while (i.hasNext()) {
    		Object[] objects = (Object[]) i.next();
    		Integer count = (Integer) objects[0];
    		String name = (String) objects[1];
    		// Type names resolve back to ObjectType instances, which become the map keys iterated
    		// by getMonitoringSubscriptionsByUser.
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
    		// containsKey, not the count value, decides; an individual entry always wins over a
    		// group one for the same type.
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

    	// A null filter means no type restriction; callers test the result with
    	// StringUtil.isEmpty.
    	if (filter == null) {
    		return null;
    	}

    	// If the filter is a filter combiner check if it holds an ObjectType filter
    	if (filter instanceof FilterCombiner) {
    		FilterCombiner  filterCombiner = (FilterCombiner) filter;

    		Set filterSet = filterCombiner.getFilterSet();

    		for (Iterator iterator = filterSet.iterator(); iterator.hasNext();) {
    			Filter pendingFilter = (Filter) iterator.next();

    			// The method returns right after remove, so the set's iterator is never advanced
    			// after the set has changed.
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
        // Builds the per-type count query for the user's individual item subscriptions; it is not
        // executed here. Only undeleted rows whose status is "A" and whose target type is "item"
        // are counted, and only items in undeleted folders.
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

        // COUNT over the monitored key, grouped below by item type name, gives one [count, type
        // name] row per item type.
        FieldElement itemCount = query.addOperator(Aggregators.COUNT, monitoringKey, "keyCount");

        query.addWhere(new EqualityClause(deleted, QueryConstants.EQUAL, QueryConstants.BOOLEAN_FALSE));
        query.addWhere(new EqualityClause(status, QueryConstants.EQUAL, "A"));
        // The stored event target type splits items from folders, so a subscription is counted by
        // either this query or the folder query.
        query.addWhere(new EqualityClause(objectType, QueryConstants.EQUAL, "item"));
        query.addWhere(new EqualityClause(usernameField, QueryConstants.EQUAL, username));
        query.addWhere(new JoinClause(itemKey, monitoringKey));
        query.addWhere(new EqualityClause(folderDeleted, QueryConstants.EQUAL, QueryConstants.BOOLEAN_FALSE));

        // In SCM mode the IN list limits the count to posts, topics and wiki pages, and other item
        // types never reach the list built from the counts.
        if (isScmUser) {
            List typeList = new ArrayList();
            typeList.add(PostType.getType().getObjectTypeName());
            typeList.add(TopicType.getType().getObjectTypeName());
            typeList.add(WikiPageType.getType().getObjectTypeName());
            query.addWhere(new InClause(itemTypeName, typeList));
        }

        query.addSelect(itemCount);
        query.addSelect(itemTypeName);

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
        // Folder counterpart of the item count query: undeleted rows with status "A" and target
        // type "folder" on undeleted folders, grouped by folder type name.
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

        // Rows come out as [count, type name], the order getMonitoringTypeCounts reads by index.
        FieldElement folderCount = query.addOperator(Aggregators.COUNT, monitoringKey, "keyCount");

        query.addWhere(new EqualityClause(deleted, QueryConstants.EQUAL, QueryConstants.BOOLEAN_FALSE));
        query.addWhere(new EqualityClause(status, QueryConstants.EQUAL, "A"));
        query.addWhere(new EqualityClause(objectType, QueryConstants.EQUAL, "folder"));
        query.addWhere(new EqualityClause(usernameField, QueryConstants.EQUAL, username));
        query.addWhere(new EqualityClause(folderDeleted, QueryConstants.EQUAL, QueryConstants.BOOLEAN_FALSE));
        query.addWhere(new JoinClause(folderKey, monitoringKey));

        query.addSelect(folderCount);
        query.addSelect(folderTypeName);

        // In SCM mode only forums, packages and releases are counted.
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
     * Counts, per folder type, the group subscriptions the user reaches through membership, minus
     * the objects the user has exception records for. Only undeleted rows with status "A" and
     * target type "folder" on undeleted folders are counted.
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

        // The first two clauses join the subscription's group to a membership row and pin that row
        // to this user's id.
        query.addWhere(new EqualityClause(groupMonitored, QueryConstants.EQUAL,memberGroup));
        query.addWhere(new EqualityClause(groupMemberField, QueryConstants.EQUAL,userData.getId().getGuid()));
        // Joining the subscribed object key to the folder id makes the folder's type name
        // available for grouping.
        query.addWhere(new EqualityClause(objectKeyField,
                QueryConstants.EQUAL, folderKey));
        String[] exceptionObjectKeys = getObjectKeyExceptionForUser(userData);

        // leave out the objects the user was excepted from
        if (exceptionObjectKeys != null && exceptionObjectKeys.length > 0) {

            // NOT IN over the user's exception keys, so opted-out objects are not counted.
            InClause except = new InClause(objectKeyField, exceptionObjectKeys);
            except.setNot(true);
            query.addWhere(except);
        }

        query.addWhere(new EqualityClause(deleted, QueryConstants.EQUAL, QueryConstants.BOOLEAN_FALSE));
        query.addWhere(new EqualityClause(status, QueryConstants.EQUAL, "A"));
        query.addWhere(new EqualityClause(objectType, QueryConstants.EQUAL, "folder"));
        query.addWhere(new EqualityClause(folderDeleted, QueryConstants.EQUAL, QueryConstants.BOOLEAN_FALSE));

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

    /**
     * Lists the user's individual subscriptions on items of one type with the columns the
     * subscription list expects: key, title, last modified date, a constant false folder flag, the
     * type name, and project path and title. Deleted items and deleted projects are excluded. A
     * view permission condition on the project path is added last and may throw
     * RBACPermissionDeniedException.
     */
    private Query getMonitoringItemQuery(UserDO userData, ProjectPath projectPath, ItemType itemType) throws RBACPermissionDeniedException, InvalidUsernameException {
        MonitoringSubscriptionFields subscription = new MonitoringSubscriptionFields();
        Query itemQuery = new Query();
        AbstractFields baseType = itemType.getFields();
        ItemFields item = ((ItemExtensionFields) baseType).extensionItem();
        FieldElement objectKeyField = itemQuery.addMember(subscription.objectKey(), "objectKey");
        FieldElement itemIdField = itemQuery.addMember(item.id(), "itemId");
        FieldElement titleField = itemQuery.addMember(item.title(), "objectTitle");
        FieldElement lastModifiedDateField = itemQuery.addMember(item.dateLastModified(), "lastModifiedDate");
        FieldElement itemIsDeleted = itemQuery.addMember(item.deleted(), "isDeleted");
        // The type name is a literal column, since each query covers a single type.
        FieldElement objectTypeNameField = itemQuery.addStringMember(itemType.getObjectTypeName(), "objectTypeName");
        FieldElement projectPathField = itemQuery.addMember(item.folder().project().path(), "projectPathString");
        FieldElement projectDeletedField = itemQuery.addMember(item.folder().project().deleted(), "projectDeleted");
        FieldElement projectTitleField = itemQuery.addMember(item.folder().project().title(), "projectTitle");
        FieldElement isFolderField = itemQuery.addBooleanMember(false, "objectIsFolder");
        FieldElement objectTypeIdField = itemQuery.addMember(item.typeInternal().id(), "objectTypeId");
        ApplicationRegistryService appReg = ServiceUtil.getApplicationRegistryService();
        // Limits rows to the item type's registered type id, looked up through the application
        // registry.
        itemQuery.addWhere(new EqualityClause(objectTypeIdField, QueryConstants.EQUAL, appReg.getObjectTypeKey(itemType).getGuid()));
        itemQuery.addWhere(new EqualityClause(itemIsDeleted, QueryConstants.EQUAL, QueryConstants.BOOLEAN_FALSE));
        itemQuery.addWhere(new EqualityClause(projectDeletedField, QueryConstants.EQUAL, QueryConstants.BOOLEAN_FALSE));
        itemQuery.addWhere(new JoinClause(objectKeyField, itemIdField));
        FieldElement userIdField = itemQuery.addMember(subscription.user().id(), "user_id");
        itemQuery.addWhere(new EqualityClause(userIdField, QueryConstants.EQUAL, userData.getId().getGuid()));
        // The project condition is applied through the alias string, which must match the member
        // name "projectPathString" given above.
        itemQuery.addIsProjectCondition("projectPathString", true);

        // The select order matches the folder queries, so their rows can be combined in one
        // QueryCombiner into one list.
        itemQuery.addSelect(objectKeyField);
        itemQuery.addSelect(titleField);
        itemQuery.addSelect(lastModifiedDateField);
        itemQuery.addSelect(isFolderField);
        itemQuery.addSelect(objectTypeNameField);
        itemQuery.addSelect(projectPathField);
        itemQuery.addSelect(projectTitleField);
        itemQuery.addOrderByColumn(objectKeyField);
        itemQuery.setDistinct(true);
        AccessControlService access = ServiceUtil.getAccessControlService();
        Operation operation = itemType.findOperationByName("view.view");
        access.addPermissionCheckToQuery(itemQuery, baseType, projectPathField, projectPath, userData.getUsername(), operation);
        return itemQuery;
    }

    /**
     * Builds two parallel folder queries for one folder type. One covers subscriptions through the
     * user's groups, limited to groups holding the view operation and excluding exception objects;
     * the other covers the user's own subscriptions. Both select the same columns in the same
     * order. Only the individual query gets the per-project permission condition, and the two are
     * returned in a map under "grpQry" and "indvQry".
     */
    private HashMap getUserMonitoringFolderQuery(UserDO userData, ProjectPath projectPath, FolderType folderType, boolean includeAppFolders) throws RBACPermissionDeniedException, InvalidUsernameException {
        Query grpFolderQuery = new Query();
        Query indvFolderQuery = new Query();
        GroupMonitoringSubscriptionFields grpSubscription = new GroupMonitoringSubscriptionFields();
        MonitoringSubscriptionFields indvSubscription = new MonitoringSubscriptionFields();
        GroupMembershipFields  groupMember = new GroupMembershipFields();
        AbstractFields baseFields = folderType.getFields();
        FolderFields folder;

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
        grpFolderQuery.addWhere(new EqualityClause(groupMonitored, QueryConstants.EQUAL, memberGroup));
        grpFolderQuery.addWhere(new EqualityClause(groupMemberField, QueryConstants.EQUAL, userData.getId().getGuid()));
        indvFolderQuery.addWhere(new EqualityClause(userMonitored, QueryConstants.EQUAL, userData.getId().getGuid()));
        Operation operation = folderType.findOperationByName("view.view");
        // With no key and no project path, this lists groups holding the operation in general
        // permissions, without a project or folder scope.
        String[] groupIds = getGroupsWithPermission(null, null, operation);

        //add where clause so that it fetches only those rows whose group id is included in the list ids
        if (groupIds != null && groupIds.length > 0) {
            InClause groupIdsInClause = new InClause(groupMonitored, groupIds);
            grpFolderQuery.addWhere(groupIdsInClause);
        }

        // Exception objects are excluded from the group query only; a user's own subscription is
        // not affected by them.
        String[] objectKeys = getObjectKeyExceptionForUser(userData);

        if (objectKeys != null && objectKeys.length > 0) {
            InClause inclause = new InClause(grpObjectKeyField, objectKeys);
            inclause.setNot(true);
            grpFolderQuery.addWhere(inclause);
        }
        FieldElement grpObjectTypeIdField = grpFolderQuery.addMember(folder.folderTypeInternal().id(), "objectTypeId");
        FieldElement indvObjectTypeIdField = indvFolderQuery.addMember(folder.folderTypeInternal().id(), "objectTypeId");
       
        // To leave out application folders, a folder path must contain a dot and its parent path
        // must differ from "."; for example, a path without any dot is excluded. The same pair of
        // conditions is added to both queries.
        if (!includeAppFolders) {
            FieldElement grpFolderPathField = grpFolderQuery.addMember(folder.path(), "folderPathString");
            FieldElement grpParentFolderPathField = grpFolderQuery.addMember(folder.parentFolder().path(), "parentFolderPathString");
            grpFolderQuery.addWhere(new EqualityClause(grpFolderPathField, QueryConstants.LIKE, "%.%"));
            grpFolderQuery.addWhere(new EqualityClause(grpParentFolderPathField, QueryConstants.NOT_EQUAL, "."));
            FieldElement indvFolderPathField = indvFolderQuery.addMember(folder.path(), "folderPathString");
            FieldElement indvParentFolderPathField = indvFolderQuery.addMember(folder.parentFolder().path(), "parentFolderPathString");
            indvFolderQuery.addWhere(new EqualityClause(indvFolderPathField, QueryConstants.LIKE, "%.%"));
            indvFolderQuery.addWhere(new EqualityClause(indvParentFolderPathField, QueryConstants.NOT_EQUAL, "."));
        }
        ApplicationRegistryService appReg = ServiceUtil.getApplicationRegistryService();
        // Both queries are limited to the folder type's registered id, so each map entry covers
        // exactly one folder type.
        grpFolderQuery.addWhere(new EqualityClause(grpObjectTypeIdField, QueryConstants.EQUAL, appReg.getObjectTypeKey(folderType).getGuid()));
        indvFolderQuery.addWhere(new EqualityClause(indvObjectTypeIdField, QueryConstants.EQUAL, appReg.getObjectTypeKey(folderType).getGuid()));
        grpFolderQuery.addWhere(new JoinClause(grpObjectKeyField, grpFolderIdField));
        indvFolderQuery.addWhere(new JoinClause(indvObjectKeyField, indvFolderIdField));  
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
        
        // Only the individual query gets the access condition. Group rows are limited by the group
        // permission list built above, and a denial here throws out of the method.
        access.addPermissionCheckToQuery(indvFolderQuery, baseFields, indvProjectPathField, projectPath, userData.getUsername(), operation);

        HashMap hquery = new HashMap();
        hquery.put("grpQry", grpFolderQuery);
        hquery.put("indvQry", indvFolderQuery);
        return (hquery);
    }
     
   /**
    * Single query for the user's own subscriptions on folders of one type. It has the same columns
    * as the item query, but with a true folder flag and the folder's last modified date.
    * Application folders can be left out as in getUserMonitoringFolderQuery, and a view permission
    * condition on the project path is added last.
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
        // The same two path conditions as in getUserMonitoringFolderQuery: the path must contain a
        // dot and the parent path must not be ".".
        if (!includeAppFolders) {
            FieldElement folderPathField = folderQuery.addMember(folder.path(), "folderPathString");
            FieldElement parentFolderPathField = folderQuery.addMember(folder.parentFolder().path(), "parentFolderPathString");
            folderQuery.addWhere(new EqualityClause(folderPathField, QueryConstants.LIKE, "%.%"));
            folderQuery.addWhere(new EqualityClause(parentFolderPathField, QueryConstants.NOT_EQUAL, "."));
        }
        ApplicationRegistryService appReg = ServiceUtil.getApplicationRegistryService();
        folderQuery.addWhere(new EqualityClause(objectTypeIdField, QueryConstants.EQUAL, appReg.getObjectTypeKey(folderType).getGuid()));
        folderQuery.addWhere(new EqualityClause(folderIsDeleted, QueryConstants.EQUAL, QueryConstants.BOOLEAN_FALSE));
        folderQuery.addWhere(new JoinClause(objectKeyField, folderIdField));
        folderQuery.addWhere(new EqualityClause(userIdField, QueryConstants.EQUAL, userData.getId().getGuid()));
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
     * Overwrites category, operation and template on the stored link. touch then records the
     * current user and checks the caller's version, which can raise VersionMismatchException. A
     * link flagged deleted is refused by getTemplateLink before anything is written.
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
     * Removes every group subscription on the object and then every exception record on it. Failed
     * removals are logged and rows already gone are skipped. Both loops sit inside one try, so a
     * FinderException from either finder ends the method.
     */
    private void deleteGroupSubscriptionByObject(ObjectKey objectKey) {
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
     * Records, for this user, an exception against each group subscription on the object that the
     * user reaches through membership, instead of deleting the shared group rows. Groups or users
     * that can no longer be loaded are skipped, and an existing exception is not created twice.
     * getObjectKeyExceptionForUser and getMonitoringExceptionUsers read these records later to
     * hide the subscriptions.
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
        // Joins subscribed groups to membership rows of this user, limited to the one object.
        groupSubscriptionQuery.addWhere(new EqualityClause(group, QueryConstants.EQUAL, memberGroup));
        groupSubscriptionQuery.addWhere(new EqualityClause(groupMember, QueryConstants.EQUAL, userId));
        groupSubscriptionQuery.addWhere(new EqualityClause(subscriptionObjectKeyField, QueryConstants.EQUAL,
                                                       objectKey.getGuid()));
       
        groupSubscriptionQuery.addSelect(group);
        groupSubscriptionQuery.addSelect(subscriptionObjectKeyField);
        groupSubscriptionQuery.addSelect(groupMember);
        List results = groupSubscriptionQuery.selectMultiple(null);
        MonitoringSubscriptionExceptionLocalHome home = MonitoringSubscriptionExceptionUtil.localHome();
        GroupLocalHome groupLocalHome = GroupUtil.localHome();
        Iterator resultIter = results.iterator();
        while(resultIter.hasNext()) {
            // Each row is [group key, object key, member key], the order of the addSelect calls
            // above.
            Object objects[] = (Object []) resultIter.next();
            GroupKey grp = (GroupKey) objects[0];
            UserKey user = (UserKey) objects[2];
            try {
                 groupLocal = groupLocalHome.findByPrimaryKey(grp.getGuid());
                 userDO = ServiceUtil.getUserService().getUserData(new UserKey(user.getGuid()));
            } catch(FinderException ex) {
                continue;
            } catch(NoSuchObjectException e) {
                continue;
            }
            
            ObjectKey objectId = (ObjectKey)objects[1];
            try {
            // The finder serves only as an existence test; when it throws, the exception record is
            // created with event "*".
            home.findRemovedSubscriptionsByUserAndObject(grp.getGuid(), objectId.getGuid(),user.getGuid());            
            } catch(FinderException ex) {                
                //create exception for user  
                try {
                    home.create(userDO, groupLocal, "*", objectId.getGuid());
                } catch (CreateException e) {
                    throw new SfSystemException(e);
                }
            }
            
        }
    }

    /* Remove existing subscriptions for the given object. */
    public void deleteSubscriptionsByObject(ObjectKey objectKey) {
        String id = null; // subscription ID (for exception messages)
        // Individual subscriptions are removed one at a time, so a failed removal is logged and
        // the rest continue; forums additionally lose all group subscriptions and exception
        // records.
        try {
            MonitoringSubscriptionLocalHome home = MonitoringSubscriptionUtil.localHome();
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
        // Folder keys are resolved by the folder overload. Any other key is treated as an item,
        // which is passed as both origin and target, so the item's own subscribers and those of
        // its folder ancestors are included.
        if (objectKey instanceof FolderKey) {
            FolderDO folderDO = coreService.getFolderData((FolderKey) objectKey);
            return getUsersToBeNotified(eventOperation, folderDO);
        } else {
            ItemDO itemDO = coreService.getItemData((ItemKey) objectKey, true);
            return getUsersToBeNotified(eventOperation, itemDO, itemDO);
        }
    }

    /**
     * Skips the key lookup when the folder data is already at hand; the result is the same as for
     * the folder key.
     */
    public MonitoringUserList getMonitoringSubscriptionsByObject(FolderDO folderData, String eventOperation) {
        return getUsersToBeNotified(eventOperation, folderData);
    }

    /**
     * Mass update path. It finds subscribers of the container folder, of its ancestors and of any
     * updated item, then keeps those who pass a visibility check on at least one item or on the
     * container, sorted by full name. items must be non-empty because the first item decides the
     * ALM-only filter, and the container must be a tracker or a planning folder.
     */
    private MonitoringUserList getUsersToBeNotified(FolderDO folder, ItemDO[] items) {
        String[] itemsIds = new String[items.length];
        boolean almUsersOnly = isALMItem(items[0]);
        for (int i = 0; i < items.length; i++) {
            itemsIds[i] = items[i].getId().getGuid();
        }
        String[] folderPaths = new String[1];
        folderPaths[0] = folder.getPath().getFolderPathString();

        // With ids and folder paths, the folder part matches subscriptions on the container and
        // each of its ancestor paths, and the item part matches subscriptions on any listed item.
        QueryCombiner query = getSubscribedUsersQuery(false, false, itemsIds, almUsersOnly, folderPaths, false);

        CoreService coreService = ServiceUtil.getCoreService();
        FolderDO targetData = null;
        try {
            // The container is reloaded through the core service to get fresh folder data for the
            // visibility check; any other folder class is rejected.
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
        // Origin and target folder paths get the same value here. With includeContents false, the
        // only bind variable used by getSubscribedUsersQuery is targetProjectPath.
        params[0].put("originFolderPath", folder.getPath().getFolderPathString());
        params[0].put("targetFolderPath", folder.getPath().getFolderPathString());
        params[0].put("targetProjectPath", folder.getPath().getProjectPathString());

        MonitoringUserList results = (MonitoringUserList) query.execute(new MonitoringUserList(), params);

        // remove duplicated user entries and apply security
        results = deleteDuplicateMonitoringSubscriptions(results);

        try {
            // One visibility target per updated item, checked against the item itself, plus the
            // container folder in the last slot.
            ObjectRbacData[] objects = new ObjectRbacData[items.length + 1];
            for (int i = 0; i < items.length; i++) {
                objects[i] = new ObjectRbacData(items[i], false);
            }
            // security check the object against the folder that contains
            // the object
            objects[items.length] = new ObjectRbacData(targetData);

            // A user is kept when the check passes for any of these objects, not all of them.
            MonitoringUserList userList = filterSubscribersThroughRbac(results, objects);

            // Recipients are ordered by full name, ignoring case.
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
     * Item data types for which subscriber queries keep only users with an ALM license type.
     */
    private boolean isALMItem(ItemDO itemDO) {
        return (itemDO instanceof ArtifactDO || itemDO instanceof DocumentDO || itemDO instanceof ReportDO
                || itemDO instanceof TaskDO);
    }

    /**
     * Folder data types for which subscriber queries keep only users with an ALM license type.
     */
    private boolean isALMFolder(FolderDO folderDO) {
        return (folderDO instanceof DocumentFolderDO || folderDO instanceof PlanningFolderDO
                || folderDO instanceof TaskAppFolderDO || folderDO instanceof TaskGroupDO
                || folderDO instanceof TrackerDO);
    }

    /**
     * Collects subscribers of the folder and of its ancestors in the same project. For move and
     * delete it also collects item subscribers through the contents query bound to
     * movedFolderPath. Discussion folders add users subscribed through groups. The list is then
     * deduplicated, giving direct subscriptions to the folder priority, and filtered through the
     * folder's visibility.
     */
    private MonitoringUserList getUsersToBeNotified(String eventOperation, FolderDO folderData) {
        FolderPath folderPath = folderData.getPath();
        boolean almUsersOnly = isALMFolder(folderData);

        String[] folderPaths = new String[1];
        folderPaths[0] = folderPath.getFolderPathString();

        QueryCombiner query;
        Map[] params;
        // move and delete need the contents query, and that query needs a second parameter set
        // carrying movedFolderPath, hence the array of two.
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
            // getGroupMonitoringUserList returns null when the forum cannot be resolved, so only a
            // non-null list is merged.
            if (groupUsersMonitoringList != null) {
                results.addAll(groupUsersMonitoringList);
            }
        }

        // remove duplicated user entries and apply security
        results = deleteDuplicateMonitoringSubscriptions(results, folderData);

        try {
            // The folder itself is the only object checked, so a subscriber must be able to view
            // it.
            return filterSubscribersThroughRbac(results, new ObjectRbacData(folderData));
        } catch (NoSuchObjectException e) {
            throw new SfSystemException(e);
        }
    }

    /**
     * Collects users subscribed to any folder or item in the project, deduplicates them with
     * direct project subscriptions first, and filters them through the project's visibility. The
     * project path is embedded as a literal, so execute needs no bind parameters.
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
     * Item events. It collects subscribers of every ancestor of the origin and target folders,
     * plus subscribers of the target item. For a move a subscriber must pass visibility on both
     * the target's folder and the origin's folder; otherwise only the target item is checked. The
     * result is sorted by full name.
     */
    private MonitoringUserList getUsersToBeNotified(String eventOperation, ItemDO originData, ItemDO targetData) {
        boolean almUsersOnly = isALMItem(originData);

        String[] folderPaths = new String[2];
        folderPaths[0] = originData.getPath().getFolderPathString();
        folderPaths[1] = targetData.getPath().getFolderPathString();

        QueryCombiner query;
        // isItem true adds the item query bound to targetItemId, which the second parameter set
        // supplies.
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
        params[1].put("targetItemId", targetData.getId().getGuid());

        MonitoringUserList results = (MonitoringUserList) query.execute(new MonitoringUserList(), params);

        //	Add subscribers for Groups.
        if (targetData.getType().getApplicationName().equalsIgnoreCase("Discussion")) {
            //	Retrieve subscribers that have subscribed from groups (object was group id).
            //	may be null
            MonitoringUserList groupUsersMonitoringList = getGroupMonitoringUserList(targetData.getId());
            if (groupUsersMonitoringList != null) {
                results.addAll(groupUsersMonitoringList);
            }
        }

        // remove duplicated user entries and apply security
        results = deleteDuplicateMonitoringSubscriptions(results, targetData);

        try {
            MonitoringUserList userList;

            // A move checks the containing folders of target and origin in turn, and each call
            // narrows the previous result, so only users who can see both folders remain.
            if (eventOperation.equals("move")) {
                // security check the target object
                results = filterSubscribersThroughRbac(results, new ObjectRbacData(targetData, true));

                // security check the origin object
                userList = filterSubscribersThroughRbac(results, new ObjectRbacData(originData, true));
            } else {
                // security check the target object
                userList = filterSubscribersThroughRbac(results, new ObjectRbacData(targetData, false));
            }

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
     * Keeps the first row for each user id in list order and drops later rows for the same user.
     * Which object key survives therefore depends on the order of the query results.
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

        // Three passes fill the result in priority order, each skipping users already taken:
        // direct, non-group subscriptions on the target; for posts, subscriptions on the forum two
        // folder levels up; then everything else in the original order. For example, a user with a
        // group row on a forum and a direct row on the target keeps the direct row.
        ObjectKey targetId = target.getId();

        /* first, direct subscriptions by a user to the target object itself win out over */
        /* other subscriptions by the same user; subscriptions made through a group are */
        /* left for the later iterations */
        Set userIds = new HashSet();
        MonitoringUserList userList = new MonitoringUserList();
        Iterator i = original.iterator();
        while (i.hasNext()) {
            MonitoringUserRow monitoringUserRow = (MonitoringUserRow) i.next();
            // getGroupId is null for an individual subscription, so group-derived rows cannot win
            // the first pass even when their key is the target.
            if (targetId.equals(monitoringUserRow.getObjectKey()) && monitoringUserRow.getGroupId() == null) {
                userList.add(monitoringUserRow);
                userIds.add(monitoringUserRow.getId());
            }
        }

        if (target.getType() instanceof PostType) {
            try {
                /* for a post, subscriptions to the parent of the folder containing the post come next */
                ItemDO itemData = (ItemDO) target;
                CoreService coreService = ServiceUtil.getCoreService();
                // The post's folder is loaded so that its parent, the forum, can be matched
                // against each row's object key.
                FolderDO parentFolder = coreService.getFolderData(coreService.getFolderKey(itemData.getPath()
                        .getFolderPath()));
                i = original.iterator();
                while (i.hasNext()) {
                    MonitoringUserRow monitoringUserRow = (MonitoringUserRow) i.next();
                    if (!userIds.contains(monitoringUserRow.getId())
                            && monitoringUserRow.getObjectKey().getGuid().equals(parentFolder.getParentFolderId().getGuid())) {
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
        // Single-object form; a subscriber is kept when the check on that one object passes.
        return filterSubscribersThroughRbac(subscribedUsersList, new ObjectRbacData[] {objectRbacData});
    }

    /**
     * Filter the list of subscribed users using the RBAC security model, given the objects to be secured against.
     * @param objects the objects to be security checked against.
     */
    private MonitoringUserList filterSubscribersThroughRbac(MonitoringUserList subscribedUsersList,
            ObjectRbacData[] objects) throws NoSuchObjectException {

        // Each object adds the subscribers allowed to see it, so a user who passes for any one
        // object is kept, and the contains checks stop a row from being added twice. The
        // visibility class of the object's operation decides the test: none and member ask the
        // access service for users with permission, unrestricted accepts everyone except
        // restricted non-superusers, who must be active project members, and authenticated and all
        // accept every subscriber.
        MonitoringUserList verifiedSubscribers = new MonitoringUserList();

        // An empty input returns an empty list without column names, before any service is
        // contacted.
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
            // Discussion objects need the forum's private flag and its email monitoring setting,
            // both read from the enclosing forum.
            if (objectRbacData.getObjectType().getApplicationName().equalsIgnoreCase("Discussion")) {
                FolderKey folderId = coreService.getFolderKey(folderPath);
                FolderDO folderDO = coreService.getFolderData(folderId);
                FolderPath forumFolderPath = null;
                // A folder holding posts is a topic, so its parent is the forum; otherwise the
                // folder is the forum itself.
                if (folderDO.getContainedType().getTypeString().equalsIgnoreCase("Discussion.Post")) {
                    FolderDO forumFolderDO = coreService.getFolderData(folderDO.getParentFolderId());
                    forumFolderPath = forumFolderDO.getPath();
                } else {
                    forumFolderPath = folderDO.getPath();
                }

                ForumDO forumDO = getForumHelper().getForumData(forumFolderPath);
                // Private forums use the private view operation for forums, topics and posts;
                // other types keep the view.view fallback below.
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
                // The most restrictive email monitoring value between project and forum; it only
                // matters later, for forum objects.
                dsEmailMonitoring = ForumPermissionSettingUtil.getMostRestrictiveForumEmailMonitoring(
                        coreService.getProjectPath(forumDO.getProjectId()), forumDO.getEmailMonitoring());
            }

            if (operation == null) {
                operation = objectRbacData.getObjectType().findOperationByName("view.view");
            }

            // Visibility class of the operation on this object's project and folder, one of the
            // RBACConstants default user classes.
            Integer level = access.getObjectVisibility(projectId, folderPath, operation);

            // Check the level and ensure that we take into account the discussion forums email monitoring forum
            // permission setting
            if (!RBACConstants.DEFAULT_USER_CLASS_ALL.equals(level)
                    && objectRbacData.getObjectType().getObjectTypeName().equalsIgnoreCase("Forum")) {
                level = getForumVisibility(level, dsEmailMonitoring);
            }

            if (level.equals(RBACConstants.DEFAULT_USER_CLASS_NONE)) {
                // Both restricted classes ask listUsersWithPermissionOnObject; the two calls
                // differ only in their last flag.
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
                    // Rows are read as UserRow, and the two boolean columns are unboxed, so both
                    // must be present on each row.
                    UserRow row = (UserRow) i.next();
                    // Check if they are marked as restricted and not marked as super user
                    Boolean isRestrictedUser = row.getIsRestrictedUser();
                    Boolean isSuperUser = row.getIsSuperUser();
                    if (isRestrictedUser && !isSuperUser) {
                        unVerifiedSubscribedUsers.add(row);
                    } else if (verifiedSubscribers.contains(row)) {
                        continue;
                    } else {
                        // They are not a restricted user, move them over to be verified
                        verifiedSubscribers.add(row);
                    }
                }

                // Restricted users are kept only if they are active members of the object's
                // project; other rows were already accepted.
                if (unVerifiedSubscribedUsers.size() > 0) {
                    UserList usersWithAccess = coreService.getActiveProjectMembers(projectId);
                    filterDatalistIntoSet(verifiedSubscribers, unVerifiedSubscribedUsers, usersWithAccess);

                }
            } else if (level.equals(RBACConstants.DEFAULT_USER_CLASS_AUTHENTICATED)) {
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
                // Any other class value is treated as a system error, so a new class needs its own
                // branch here.
                throw new SfSystemException("Unexpected default user class: " + level);
            }
        }

        return verifiedSubscribers;
    }

    /**
     * Adds to verifiedSubscribers each subscribed row whose username is in usersWithAccess, or
     * whose row is marked superuser. Matching is by username, not id, and rows already present are
     * not added again.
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
            if (usersWithAccessSet.contains(username) || isSuperUser) {

                if (verifiedSubscribers.contains(row)) {
                    continue;
                } else {
                    verifiedSubscribers.add(row);
                }
            }
        }
    }

    /**
     * Returns the visibility flag for forums.
     * @param level  Project visibility
     * @param dsEmailMonitoring Discussion Email monitoring value
     * @return visibility
     */
    private Integer getForumVisibility(Integer level, Integer dsEmailMonitoring) {
        // Logged-in monitoring turns none, member or unrestricted into authenticated; monitor-all
        // turns none, member, unrestricted or authenticated into all. For example, member with
        // LOGGED_IN_USERS becomes authenticated, authenticated with LOGGED_IN_USERS stays
        // authenticated, and a null setting leaves every level as it is.
        if (RBACConstants.DEFAULT_USER_CLASS_NONE.equals(level) || RBACConstants.DEFAULT_USER_CLASS_MEMBER.equals(level)) {
            if (DiscussionConstants.LOGGED_IN_USERS.equals(dsEmailMonitoring)) {
                level = RBACConstants.DEFAULT_USER_CLASS_AUTHENTICATED;
            } else if (DiscussionConstants.MONITOR_ALL_USERS.equals(dsEmailMonitoring)) {
                level = RBACConstants.DEFAULT_USER_CLASS_ALL;
            }
        } else if (RBACConstants.DEFAULT_USER_CLASS_UNRESTRICTED.equals(level)) {
            if (DiscussionConstants.LOGGED_IN_USERS.equals(dsEmailMonitoring)) {
                level = RBACConstants.DEFAULT_USER_CLASS_AUTHENTICATED;
            } else if (DiscussionConstants.MONITOR_ALL_USERS.equals(dsEmailMonitoring)) {
                level = RBACConstants.DEFAULT_USER_CLASS_ALL;
            }
        } else if (RBACConstants.DEFAULT_USER_CLASS_AUTHENTICATED.equals(level)) {
            if (DiscussionConstants.MONITOR_ALL_USERS.equals(dsEmailMonitoring)) {
                level = RBACConstants.DEFAULT_USER_CLASS_ALL;
            }
        }

        return level;
    }

    /**
     * Gets a query which combines a project/folder join with, as needed, a project/folder/item join
     * and a join for moved contents, which allows one to find all users who have indicated
     * that they would like to be notified if any changes to a folder (and its contents)
     * or item are made.  The query will return a distinct list of object keys.
     * @param includeContents  Whether or not the contents of the folder should be included in the join
     * @param isItem Whether or not you are looking for item information
     * @param almUsersOnly only get subscribed users with ALM licenses
     * @param folderPaths list of specific folder paths you are looking for
     * @param checkProjectNotDeleted whether deleted projects and folders should be excluded
     * @return a query
     */
    private QueryCombiner getSubscribedUsersQuery(boolean includeContents, boolean isItem,
            boolean almUsersOnly, String[] folderPaths, boolean checkProjectNotDeleted) {
        // Forwards with no id list, so the item part is added only when isItem is true.
        return getSubscribedUsersQuery(includeContents, isItem, null, almUsersOnly, folderPaths, checkProjectNotDeleted);
    }

    private QueryCombiner getSubscribedUsersQuery(boolean includeContents, boolean isItem, String[] ids,
        boolean almUsersOnly, String[] folderPaths, boolean checkProjectNotDeleted) {

        // isItem excludes both includeContents and an id list; either combination is rejected
        // before any query is built.
        if (isItem && includeContents) {
            throw new SfSystemException("should not set both isItem and isRecursive true.");
        }
        if (isItem && ids != null && ids.length > 0) {
            throw new SfSystemException("should not set isItem to true and pass in a list of object ids");
        }
        
        FolderFields folderFields = new FolderFields();
        ItemFields itemFields = new ItemFields();
        MonitoringSubscriptionFields msFields = new MonitoringSubscriptionFields();

        QueryCombiner query = new QueryCombiner();
        Query folderQuery;
        FieldElement objectKeyField;
        FieldElement projectPathField;
        FieldElement folderPathField;
        FieldElement folderIdField;
        FieldElement statusField;

        // UserList.getBaseQuery supplies the user columns and the "deleted", "status" and
        // "licenseType" members used in the clauses below.
        folderQuery = UserList.getBaseQuery(msFields.user());
        
        objectKeyField = folderQuery.addMember(msFields.objectKey(), "objectKey");
        projectPathField = folderQuery.addMember(folderFields.project().path(), "project_path");
        folderPathField = folderQuery.addMember(folderFields.path(), "folder_path");
        folderIdField = folderQuery.addMember(folderFields.id(), "folder_id");
        statusField = folderQuery.addMember(msFields.status(), "mntr_status");

        // The folder part joins each subscription to the folder it names and keeps active,
        // "A"-status subscriptions of undeleted active users.
        folderQuery.addWhere(new EqualityClause(objectKeyField, QueryConstants.EQUAL, folderIdField));
        folderQuery.addWhere(new EqualityClause(statusField, QueryConstants.EQUAL, "A"));
        folderQuery.addWhere(new EqualityClause(folderQuery.getFieldElement("deleted"), QueryConstants.EQUAL, QueryConstants.BOOLEAN_FALSE));
        folderQuery.addWhere(new EqualityClause(folderQuery.getFieldElement("status"), QueryConstants.EQUAL, UserStatus.ACTIVE.getValue()));
        
        if (almUsersOnly) {
            folderQuery.addWhere(new EqualityClause(folderQuery.getFieldElement("licenseType"), QueryConstants.EQUAL,
                LicenseType.ALM.toString()));
        }

        // Each path is expanded to itself and its dot-separated prefixes. For "a.b.c": the dot at
        // 1 adds "a", the search from 2 finds the dot at 3 and adds "a.b", the search from 4
        // returns -1, and the full "a.b.c" is added last. The set removes prefixes shared between
        // the origin and target paths.
        if (folderPaths != null) {
            // collect every ancestor path of each given folder path, and the path itself
            Set folders = new HashSet();
            for (String path : folderPaths) {
                int index = path.indexOf(".");
                // The loop ends at -1, and also when a path starts with a dot, because the index
                // is then 0.
                while (index > 0) {
                    folders.add(path.substring(0, index));
                    index++;
                    index = path.indexOf(".", index);
                }
                if (!StringUtil.isEmpty(path)) {
                    folders.add(path);
                }
            }

            // One equality clause per collected path, joined by OR, so a subscription on any
            // ancestor folder matches.
            OrCombiner pathCombiner = new OrCombiner();
            Iterator it = folders.iterator();
            while (it.hasNext()) {
                String folder = (String)it.next();
                pathCombiner.add(new EqualityClause(folderPathField, QueryConstants.EQUAL, folder));
            }

            folderQuery.addWhere(pathCombiner);
        }
        
        // The project path is a bind variable, so every caller must supply targetProjectPath in
        // its first parameter set.
        folderQuery.addWhere(new EqualityClause(projectPathField, QueryConstants.EQUAL, new BindVariable("targetProjectPath")));
        
        if (checkProjectNotDeleted) {
            FieldElement projectDeletedField = folderQuery.addMember(folderFields.project().deleted(), "projectDeleted");
            folderQuery.addWhere(new EqualityClause(projectDeletedField, QueryConstants.EQUAL, QueryConstants.BOOLEAN_FALSE));
        }
        
        folderQuery.setDistinct(true);
        folderQuery.addSelect(objectKeyField);
        query.addQuery(folderQuery);

        Query itemQuery;
        FieldElement itemIdField;
        FieldElement objectKeyField1;
        FieldElement statusField1;

        // The item part is added when a single target item or a list of item ids is given.
        if (isItem || (ids != null && ids.length > 0)) {
            // this code builds the second part of the query, looking for users subscribed to individual items
            itemQuery = UserList.getBaseQuery(msFields.user());
            objectKeyField1 = itemQuery.addMember(msFields.objectKey(), "objectKey");
            itemIdField = itemQuery.addMember(itemFields.id(), "item_id");
            statusField1 = itemQuery.addMember(msFields.status(), "mntr_status");
            
            itemQuery.addWhere(new EqualityClause(objectKeyField1, QueryConstants.EQUAL, itemIdField));
            itemQuery.addWhere(new EqualityClause(statusField1, QueryConstants.EQUAL, "A"));

            
            // A single item is bound through targetItemId; a list of ids is embedded as an IN
            // clause.
            if (isItem) {
                itemQuery.addWhere(new EqualityClause(itemIdField, QueryConstants.EQUAL, new BindVariable("targetItemId")));
            } else {
                itemQuery.addWhere(new InClause(itemIdField, ids));
            }

            itemQuery.addWhere(new EqualityClause(itemQuery.getFieldElement("deleted"), QueryConstants.EQUAL, QueryConstants.BOOLEAN_FALSE));
            itemQuery.addWhere(new EqualityClause(itemQuery.getFieldElement("status"), QueryConstants.EQUAL, UserStatus.ACTIVE.getValue()));
            
            if (almUsersOnly) {
                itemQuery.addWhere(new EqualityClause(itemQuery.getFieldElement("licenseType"), QueryConstants.EQUAL,
                    LicenseType.ALM.toString()));
            }
            
            if (checkProjectNotDeleted) {
                FieldElement folderDeletedField = itemQuery.addMember(itemFields.folder().deleted(), "folderDeleted");
                itemQuery.addWhere(new EqualityClause(folderDeletedField, QueryConstants.EQUAL, QueryConstants.BOOLEAN_FALSE));
            }
            itemQuery.setDistinct(true);
            itemQuery.addSelect(objectKeyField1);
            query.addQuery(itemQuery);
        }

        Query moveQuery;
        // Items in folders whose path equals the leading part of movedFolderPath, of the same
        // length. For example, movedFolderPath "a.b.c" and an item folder "a.b" compare "a.b" with
        // SUBSTRING("a.b.c", 1, 3), which is "a.b", so they match. An item folder "a.b.c" matches
        // too.
        if (includeContents) {
            FieldElement itemFolderPath;
            FieldElement folderPathSubstringField2;
            FieldElement folderPathLengthField;
            FieldElement folderDeletedField;

            // this code builds the part of the query that looks for users who are subscribed to items that are
            // affected by a move operation.  For instance, if a folder is moved, everything in the folder will
            // be the move event source.
            moveQuery = UserList.getBaseQuery(msFields.user());
            objectKeyField1 = moveQuery.addMember(msFields.objectKey(), "objectKey");
            itemIdField = moveQuery.addMember(itemFields.id(), "item_id");
            itemFolderPath = moveQuery.addMember(itemFields.folder().path(), "item_folder_path");
            projectPathField = moveQuery.addMember(itemFields.folder().project().path(), "project_path");
            statusField1 = moveQuery.addMember(msFields.status(), "mntr_status");
            
            moveQuery.addWhere(new EqualityClause(objectKeyField1, QueryConstants.EQUAL, itemIdField));
            moveQuery.addWhere(new EqualityClause(statusField1, QueryConstants.EQUAL, "A"));
            moveQuery.addWhere(new EqualityClause(moveQuery.getFieldElement("deleted"), QueryConstants.EQUAL, QueryConstants.BOOLEAN_FALSE));
            moveQuery.addWhere(new EqualityClause(moveQuery.getFieldElement("status"), QueryConstants.EQUAL, UserStatus.ACTIVE.getValue()));

            folderPathLengthField = moveQuery.addOperator("LENGTH", new Object[]{itemFolderPath}, "folder_path_length");
            folderPathSubstringField2 = moveQuery.addOperator("SUBSTRING",
                new Object[]{new BindVariable("movedFolderPath"), "1", folderPathLengthField}, "target_folder_path_substring");
            moveQuery.addWhere(new EqualityClause(itemFolderPath, QueryConstants.EQUAL, folderPathSubstringField2));
            // The contents part binds targetProjectPath as well, which is why getUsersToBeNotified
            // repeats that key in its second parameter set.
            moveQuery.addWhere(new EqualityClause(projectPathField, QueryConstants.EQUAL, new BindVariable("targetProjectPath")));
            
            if (checkProjectNotDeleted) {
                folderDeletedField = moveQuery.addMember(itemFields.folder().deleted(), "folderDeleted");
                moveQuery.addWhere(new EqualityClause(folderDeletedField, QueryConstants.EQUAL, QueryConstants.BOOLEAN_FALSE));
            }
            
            moveQuery.setDistinct(true);
            query.addQuery(moveQuery);
            moveQuery.addSelect(objectKeyField1);
        }
        
        return query;
    }

    /**
     * Literal-path query for a whole-project notification. It combines users subscribed to any
     * folder in the project with users subscribed to items whose folder is in the project. Only
     * undeleted active users count, and the combiner removes duplicate rows.
     */
    public QueryCombiner getSubscribedUsersForProjectQuery(String eventOperation,String projectPathString) {

        MonitoringSubscriptionFields msFields = new MonitoringSubscriptionFields();
        FolderFields folderFields = new FolderFields();
        ItemFields itemFields = new ItemFields();

        Query folderQuery;
        FieldElement objectKeyField;
        FieldElement projectPathField;
        FieldElement folderIdField;

        folderQuery = UserList.getBaseQuery(msFields.user());
        objectKeyField = folderQuery.addMember(msFields.objectKey(), "objectKey");
        projectPathField = folderQuery.addMember(folderFields.project().path(), "project_path");
        folderIdField = folderQuery.addMember(folderFields.id(), "folder_id");

        folderQuery.addWhere(new EqualityClause(projectPathField, QueryConstants.EQUAL, projectPathString));
        folderQuery.addWhere(new EqualityClause(objectKeyField, QueryConstants.EQUAL, folderIdField));
        folderQuery.addWhere(new EqualityClause(folderQuery.getFieldElement(
                "deleted"), QueryConstants.EQUAL, QueryConstants.BOOLEAN_FALSE));
        folderQuery.addWhere(new EqualityClause(folderQuery.getFieldElement(
                "status"), QueryConstants.EQUAL, UserStatus.ACTIVE.getValue()));
        
        folderQuery.setDistinct(true);
        folderQuery.addSelect(objectKeyField);

        Query itemQuery;
        FieldElement itemIdField;
        FieldElement objectKeyField1;
        FieldElement projectPathField1;
        FieldElement folderIdField1;
        FieldElement itemFolderIdField;

        itemQuery = UserList.getBaseQuery(msFields.user());
        objectKeyField1 = itemQuery.addMember(msFields.objectKey(), "objectKey");
        projectPathField1 = itemQuery.addMember(folderFields.project().path(), "project_path");
        folderIdField1 = itemQuery.addMember(folderFields.id(), "folder_id");
        itemIdField = itemQuery.addMember(itemFields.id(), "item_id");
        itemFolderIdField = itemQuery.addMember(itemFields.folder().id(), "item_folder_id");
        
        // Item subscriptions are placed in the project through the item's folder, which the next
        // clauses join to the project's folders.
        itemQuery.addWhere(new EqualityClause(projectPathField1, QueryConstants.EQUAL, projectPathString));
        itemQuery.addWhere(new EqualityClause(objectKeyField1, QueryConstants.EQUAL, itemIdField));
        itemQuery.addWhere(new EqualityClause(itemFolderIdField, QueryConstants.EQUAL, folderIdField1));
        itemQuery.addWhere(new EqualityClause(itemQuery.getFieldElement(
                "deleted"), QueryConstants.EQUAL, QueryConstants.BOOLEAN_FALSE));
        itemQuery.addWhere(new EqualityClause(itemQuery.getFieldElement(
                "status"), QueryConstants.EQUAL, UserStatus.ACTIVE.getValue()));
        

        itemQuery.setDistinct(true);
        itemQuery.addSelect(objectKeyField1);

        QueryCombiner query = new QueryCombiner();
        query.addQuery(folderQuery);
        query.addQuery(itemQuery);
        query.setDistinct(true);

        return query;
    }

    /**
     * Convert the value of the flex fields to string format of the artifact object.
     *
     * @param artifactDO   the artifact object
     * @param translator   the translator
     *
     * @return The string formatted flex fields info of the flex fields of the given artifact
     *
     * @throws InvalidUsernameException in case of user lookup error
     */
    private Map renderFlexFieldMap(ArtifactDO artifactDO, Translator translator) throws InvalidUsernameException {
        // Flex values come as one array per field. User keys are collected for a single batch
        // lookup and rendered later as full names; dates are formatted by the translator; strings
        // are joined with ", ". Other array types are left out. The TreeMap keeps rendered fields
        // sorted by name; for example, String values {"x", "y"} render as "x, y".
        ValueMap flexFieldValues = artifactDO.getFlexFields();

        TreeSet userids = new TreeSet();
        List userFlexFields = new ArrayList();
        Map renderedFlexFieldMap = new TreeMap();

        for (Iterator iterator = flexFieldValues.keySet().iterator(); iterator.hasNext();) {
            String flexFieldName = (String) iterator.next();
            Object[] values = flexFieldValues.get(flexFieldName);
            if (values instanceof UserKey[]) {
                userFlexFields.add(flexFieldName);

                for (int i = 0; i < values.length; i++) {
                    userids.add(values[i].toString());
                }
            } else if (values instanceof Date[]) {
                String[] renderedDates = new String[values.length];
                for (int i = 0; i < values.length; i++) {
                    renderedDates[i] = translator.getFormattedDate((Date) values[i]);
                }
                renderedFlexFieldMap.put(flexFieldName, StringUtil.join(renderedDates, ", "));
            } else if (values instanceof String[]) {
                renderedFlexFieldMap.put(flexFieldName, StringUtil.join((String[])values, ", "));
            }
        }

        UserService userService = ServiceUtil.getUserService();
        String[] useridArray = (String[]) userids.toArray(new String[userids.size()]);
        // One batch lookup for all user keys across all user fields, instead of one lookup per
        // key.
        UserList neededUserList = userService.listUsersByIds(useridArray);

        Map userIdToUserFullNameMap = new TreeMap();
        for (Iterator iterator = neededUserList.iterator(); iterator.hasNext();) {
            UserRow userRow = (UserRow) iterator.next();
            userIdToUserFullNameMap.put(userRow.getId(), userRow.getFullName());
        }

        // The second loop renders user fields once their full names are known, so each field's
        // names keep the order of its stored values.
        for (Iterator iterator = userFlexFields.iterator(); iterator.hasNext();) {
            String flexFieldName = (String) iterator.next();
            UserKey[] values = (UserKey[])flexFieldValues.get(flexFieldName);
            String[] fullNames = new String[values.length];

            for (int i = 0; i < values.length; i++) {
                userids.add(values[i].toString());
                fullNames[i] = (String) userIdToUserFullNameMap.get(values[i]);
            }
            renderedFlexFieldMap.put(flexFieldName, StringUtil.join(fullNames, ", "));
        }

        return renderedFlexFieldMap;
    }

      /**
     * render the context (i.e. map of field name to value) for a mass update event.
     * both field name and field value should be translated in the user's current locale.
     *
     * @param event the MassUpdateArtifactsEvent.
     * @param translator   the translator
     * @return a tuple containing the rendered context data for the given mass update.
     *      tuple[0] = rendered map of field name to value mappings for system fields (artifact field name -> value)
     *      tuple[1] = translated label names for the default system fields
     *      tuple[2] = rendered map of field name to value mappings for flex fields (artifact field name -> value)
     *      tuple[3] = system field names for flex fields
     */
    private Object[] renderMassUpdateArtifactsContext(MassUpdateArtifactsEvent event, Translator translator) {
        //Only the first updated artifact is used
        ArtifactDO updatedArtifact = event.getUpdatedArtifacts()[0];
        // Flex fields are recognized by being present on the first artifact's flex values and are
        // rendered from that artifact's values; other fields are rendered from the event's updated
        // field map.
        ObjectType artifactType = updatedArtifact.getType();
        String appName = artifactType.getApplicationName();
        String typeName = artifactType.getObjectTypeName();

        ValueMap flexFieldValues = updatedArtifact.getFlexFields();

        Map updatedFields = event.getUpdatedFields();
        Map renderedFieldsMap = new HashMap();
        Map renderedFlexFieldsMap = new HashMap();

        String noneString = translator.getLocalName("common", "none");


        for (Iterator iterator = updatedFields.keySet().iterator(); iterator.hasNext();) {
            String fieldKey = (String) iterator.next();
            String fieldName = fieldKey;
            //null fieldValue means "Clear" the field.
            String fieldValue = (String) updatedFields.get(fieldName);
            // A null or empty value means the field was cleared and renders as the localized
            // "none" string.
            boolean isNone = StringUtil.isEmpty(fieldValue);

            if (flexFieldValues.containsKey(fieldName)) { //flex field
                Object[] values = flexFieldValues.get(fieldName);
                if (isNone) {
                    fieldValue = noneString;
                } else if (values instanceof UserKey[]) {
                    TreeSet userids = new TreeSet();
                    for (int i = 0; i < values.length; i++) {
                        userids.add(values[i].toString());
                    }

                    UserService userService = ServiceUtil.getUserService();
                    String[] useridArray = (String[]) userids.toArray(new String[userids.size()]);
                    UserList neededUserList = userService.listUsersByIds(useridArray);

                    Map userIdToUserFullNameMap = new TreeMap();
                    for (Iterator iterator2 = neededUserList.iterator(); iterator2.hasNext();) {
                        UserRow userRow = (UserRow) iterator2.next();
                        userIdToUserFullNameMap.put(userRow.getId(), userRow.getFullName());
                    }

                    values = (UserKey[])flexFieldValues.get(fieldKey);
                    String[] fullNames = new String[values.length];

                    for (int i = 0; i < values.length; i++) {
                        userids.add(values[i].toString());
                        fullNames[i] = (String) userIdToUserFullNameMap.get(values[i]);
                    }
                    fieldValue = StringUtil.join(fullNames, ", ");
                } else if (values instanceof Date[]) {
                    String[] renderedDates = new String[values.length];
                    for (int i = 0; i < values.length; i++) {
                        renderedDates[i] = translator.getFormattedDate((Date) values[i]);
                    }
                    fieldValue = StringUtil.join(renderedDates, ", ");
                } else if (values instanceof String[]) {
                    fieldValue = StringUtil.join((String[])values, ", ");
                }

                renderedFlexFieldsMap.put(fieldName, fieldValue);
                
            } else {    //non-flex fields
                // Non-flex labels are localized under the key typeName + "." + fieldKey in the
                // artifact's application, falling back to the raw key.
                fieldName = translator.getLocalName(appName, typeName + "." + fieldKey, fieldKey);

                if (isNone) {
                    fieldValue = noneString;
                } else if (fieldKey.equals("assignedTo")) {
                    // assignedTo holds a user identifier, rendered as a user name by the
                    // translator.
                    fieldValue = translator.getUserName(fieldValue);
                } else if (fieldKey.equals("reportedInRelease")) {
                    // Release fields render the title of the artifact's release folder, or "none"
                    // when the artifact has no such path.
                    FolderPath folderPath = updatedArtifact.getReleasePath();
                    if (folderPath != null) {
                        fieldValue = translator.getTitle(folderPath.toString());
                    } else {
                        fieldValue = noneString;
                    }
                } else if (fieldKey.equals("resolvedInRelease")) {
                    FolderPath folderPath = updatedArtifact.getResolvedReleasePath();
                    if (folderPath != null) {
                        fieldValue = translator.getTitle(folderPath.toString());
                    } else {
                        fieldValue = noneString;
                    }
                } else if (fieldKey.equals("estimatedEffort") ||
                        fieldKey.equals("actualEffort") || fieldKey.equals("remainingEffort") ||
                        fieldKey.equals("points")) {
                    // Effort and points values are passed through unchanged, without localization.
                    fieldValue = (String) updatedFields.get(fieldKey);
                } else {
                    // Any other system field value is localized for the field, value and artifact
                    // type.
                    fieldValue = translator.getLocalValue(fieldKey, fieldValue, artifactType);
                }
                renderedFieldsMap.put(fieldName, fieldValue);
            }
        }

        // Flex labels are the first artifact's flex field names, not just the updated ones.
        String[] flexFieldsLabels = (String[])flexFieldValues.keySet().toArray(new String[flexFieldValues.size()]);

        // Fourteen standard field keys, localized in this order so the template can list labels
        // for the standard fields.
        String defaultFieldsKeys[] = new String[] {"group", "status", "category",
            "customer", "priority", "assignedTo", "reportedInRelease",
            "resolvedInRelease", "estimatedEffort", "remainingEffort",
            "actualEffort", "points", "planningFolder", "autosumming"};
        List defaultFieldsLabels = new ArrayList();
        for (int i = 0; i < defaultFieldsKeys.length; i++) {
            String fieldKey = defaultFieldsKeys[i];
            defaultFieldsLabels.add(translator.getLocalName(appName, typeName + "." + fieldKey, fieldKey));
        }

        return new Object[]{renderedFieldsMap, defaultFieldsLabels.toArray(new String[defaultFieldsLabels.size()]),
            renderedFlexFieldsMap, flexFieldsLabels};
    }

    /**
     * Main entry for object events. User events only trigger cleanup when a user becomes REMOVED;
     * project deletes and categories other than folder, item, commit and mass update are ignored.
     * For the rest it picks a handler and subscribers, drops the modifier if they opted out of
     * copies, works out project and application, builds the template context, splits discussion
     * subscribers by delivery method and broadcasts. On delete, the subscriptions to the object
     * are removed last, so the type lookups during the broadcast still find them.
     */
    public void monitorObjectEvent(ObjectEvent event) throws NoSuchObjectException, InvalidUsernameException {
        CoreService coreService = ServiceUtil.getCoreService();

        // Notify an additional monitoring handler, if one is registered to handle this object event
        MonitoringEvent.notifyMonitoring(event);

        // User events are only handled to clean up subscriptions of removed users
        if (event.eventInCategory("object.user")) {
            UserDO originalUserDO = (UserDO) event.getOriginalDO();
            UserDO updatedUserDO = (UserDO) event.getUpdateDO();

            // Only the transition into REMOVED triggers cleanup; an update to a user who was
            // already removed does nothing.
            if (!originalUserDO.getStatus().equals(UserStatus.REMOVED) && updatedUserDO.getStatus().equals(UserStatus.REMOVED)) {
                // User is being removed, should remove all subscriptions for that user.
                try {
                    removeSubsciptionsForUser(updatedUserDO.getUsername());
                } catch (InvalidUsernameException e) {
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
            // Folder events use the folder overload, which adds contents subscribers for move and
            // delete operations.
            subscribers = getUsersToBeNotified(event.getEventOperation(), (FolderDO) targetDO);

        } else if (event.eventInCategory("object.item")) {
            targetPath = ((ItemDO) targetDO).getPath();
            handler = new DefaultItemHandler();
            subscribers = getUsersToBeNotified(event.getEventOperation(), (ItemDO) originDO, (ItemDO) targetDO);

        } else if (event.eventInCategory("object.Commit")) {
            targetPath = ((CommitDO) targetDO).getPath();
            handler = new ScmCommitHandler();
            // Commit data is passed to the item overload, with origin and target commits standing
            // in for origin and target items.
            subscribers = getUsersToBeNotified(event.getEventOperation(), (CommitDO) originDO, (CommitDO) targetDO);

        } else if (event.eventInCategory("MassUpdateArtifacts")) {
            MassUpdateArtifactsEvent muaEvent = (MassUpdateArtifactsEvent) event;
            targetPath = ((FolderDO) targetDO).getPath();
            handler = new DefaultFolderHandler();
            // A mass update comes either from a tracker or from a planning folder, and that
            // container drives the subscriber lookup.
            if (muaEvent.getTracker() != null) {
                subscribers = getUsersToBeNotified(muaEvent.getTracker(), muaEvent.getUpdatedArtifacts());
            } else {
                subscribers = getUsersToBeNotified(muaEvent.getSourcePlanningFolder(), muaEvent.getUpdatedArtifacts());
            }
        } else {
            return; // Ignore all other events
        }

        // Check the user preference to see whether or not the user should be CC-d
        String modifyingUser = null;
        // For a mass update the modifier is the event's user, falling back to the last modifier of
        // the first updated artifact.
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

            // When the modifier's preference says no copy to self, their rows are removed in place
            // through the iterator, so later steps never see them.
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
        // For project targets the origin is cast to ProjectDO and the application name stays null,
        // so no application manager is consulted during the broadcast.
        if (targetPath instanceof ProjectPath) {
            projectKey = ((ProjectDO) originDO).key();
        } else {
            // The application folder path is derived from the target path, and its folder type
            // gives the application name.
            appRootFolderPath = getApplicationFolderPath(targetPath.getPathString());
            ObjectKey objectKey = coreService.getObjectKey(appRootFolderPath);
            projectKey = coreService.getProjectKey(appRootFolderPath.getProjectPath());
            applicationName = objectKey.getObjectType().getApplicationName();
        }

        // Discussion continues even with no subscribers, because guest subscribers and Cc
        // addresses may still receive the message.
        if (subscribers.size() == 0 && !DiscussionApplication.getName().equals(applicationName)) {
            smLogger.info("[" + event.getClass().getName() + "] Monitoring message not sent due to " + "no valid subscribers.");
            return;
        }

        Map context = handler.getTemplateContext(event, getDefaultContext(event));
        // attachmentsLength is replaced with the number of attachments not flagged deleted;
        // getDefaultContext stored the full array length.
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

        // The application folder key scopes the delivery preference lookups; it is null for
        // project targets.
        FolderKey appRootFolderId = (appRootFolderPath == null) ? null : coreService.getFolderKey(appRootFolderPath);

        MonitoringUserList subscribersDefaultSetting = new MonitoringUserList();
        MonitoringUserList subscribersOverriddenSetting = new MonitoringUserList();

        String forumID = null;

        // Discussion applications split subscribers by their delivery setting
        if (DiscussionApplication.getName().equals(applicationName)) {
            // Guests and Cc addresses are only added for discussion item events such as posts;
            // both go to the default list.
            if (event.eventInCategory("object.item")) {
                addGuestSubscribersToRecipientsList(targetDO, subscribersDefaultSetting);
                // The origin's id is cast to PostKey, so discussion item events are expected to
                // carry post data.
                String ccMailIds = getMailIdOfCCUsers((PostKey) originDO.getId());
                // The early exit happens only when there are no subscribers, no guests and no Cc
                // addresses.
                if (subscribers.isEmpty() && subscribersDefaultSetting.isEmpty() && "".equals(ccMailIds)) {
                    smLogger.info("[" + event.getClass().getName() + "] Monitoring message not sent due to "
                            + "no valid subscribers and valid cc mail ids.");
                    return;
                }

                addCcUserstoSubscribersList(ccMailIds, subscribersDefaultSetting);
            }

            Iterator iterator = subscribers.iterator();
            while (iterator.hasNext()) {
                MonitoringUserRow userRow = (MonitoringUserRow) iterator.next();
                String username = userRow.getUsername();
                String userId = userRow.getId().getGuid();
                // forumID is overwritten for each row, so after the loop it holds the object key
                // of the last subscriber row, and that value is passed on to
                // broadcastMonitoringMessage.
                forumID = userRow.getObjectKey().getGuid();
                try {
                    //1st check the user's subscription type for the forum
                    int type = 0;
                    // Without a "*" subscription the type stays 0, and getDeliveryMethod then
                    // falls back to the user's preference.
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
            deleteSubscriptionsByObject(event.getObjectId());
        }
    }

    /**
     * Reads the modifier's monitoringCcSelf preference; any failure is logged and treated as
     * unset. An empty value falls back to the site default. Otherwise parseBoolean decides, so
     * only "true", ignoring case, means yes.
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
            monitoringEmailCcSelf = Boolean.parseBoolean(pref);
        }

        return monitoringEmailCcSelf;
    }

    /**
     * For the given users, deletes their individual subscriptions on items and folders of the
     * project and turns their group subscriptions on project folders into per-user exception
     * records. subscribers supplies usernames for the individual queries and ids for the
     * membership match.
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
        // Item subscriptions are placed in the project through the item's folder's project id.
        itemQuery.addWhere(new EqualityClause(objectKeyField, QueryConstants.EQUAL, itemIdField));
        itemQuery.addWhere(new EqualityClause(projectIdField, QueryConstants.EQUAL, projectDO.getId().getGuid()));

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
        folderQuery.addWhere(new EqualityClause(objectKeyField1, QueryConstants.EQUAL, folderIdField));
        folderQuery.addWhere(new EqualityClause(projectIdField1, QueryConstants.EQUAL, projectDO.getId().getGuid()));
        folderQuery.addWhere(new InClause(usernameField1, usernames));
        folderQuery.addSelect(subscriptionIdField1);

        QueryCombiner query = new QueryCombiner();
        query.addQuery(itemQuery);
        query.addQuery(folderQuery);

        // selectSingle yields subscription keys from both queries; each is removed through the
        // key-based delete, which ignores rows already gone.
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

        groupSubscriptionQuery.addWhere(new EqualityClause(objectKeyField2, QueryConstants.EQUAL, folderIdField2));
        groupSubscriptionQuery.addWhere(new EqualityClause(projectIdField2, QueryConstants.EQUAL, projectDO.getId().getGuid()));

        groupSubscriptionQuery.addWhere(new EqualityClause(group, QueryConstants.EQUAL, memberGroup));
        // Group rows are matched by member id, which is why user ids were collected alongside the
        // usernames.
        groupSubscriptionQuery.addWhere(new InClause(groupMember, userIds));

        groupSubscriptionQuery.addSelect(group);
        groupSubscriptionQuery.addSelect(objectKeyField2);
        groupSubscriptionQuery.addSelect(groupMember);

        List results = groupSubscriptionQuery.selectMultiple(null);

        GroupLocal groupLocal = null;
        UserDO userDO = null;

        MonitoringSubscriptionExceptionLocalHome home = MonitoringSubscriptionExceptionUtil.localHome();
        GroupLocalHome groupLocalHome = GroupUtil.localHome();
        for (Iterator j = results.iterator(); j.hasNext();) {

            // Each row is [group key, object key, member key], the select order above.
            Object[] objects = (Object[] ) j.next();
            GroupKey grp = (GroupKey) objects[0];
            UserKey user = (UserKey) objects[2];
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
                // The finder only tests for an existing exception; one is created only when it
                // throws, so a record is never created twice.
                home.findRemovedSubscriptionsByUserAndObject(grp.getGuid(), objectKey.getGuid(), user.getGuid());
            } catch (FinderException ex) {
                try {
                    home.create(userDO, groupLocal, "*", objectKey.getGuid());
                } catch (CreateException e) {
                    throw new SfSystemException(e);
                }
            }
        }

    }

    /**
     * Deletes every individual subscription of the user. Group subscriptions and exception records
     * are left as they are, and the first RemoveException stops the loop with SfSystemException.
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
            throw new SfSystemException(e);
        }
    }

    /**
		 * Get the default context for an <code>ObjectEvent</code>.
		 *
		 * @param event   the <code>ObjectEvent</code>
		 * @return        the default context
		 */
    private static Map getDefaultContext(ObjectEvent event) {
        // Builds the base template context from the event: configuration, operation, category,
        // user names, a link URL, the filtered audit changes and attachment data.
        UserService userService = ServiceUtil.getUserService();
        AuthenticationService authService =
            ServiceUtil.getAuthenticationService();

        Map defaultContext = new HashMap();
        ConfigurationService configService =
            ServiceUtil.getConfigurationService();
        defaultContext.put("configuration", configService.getConfiguration());
        defaultContext.put("event", event);
        defaultContext.put("time", event.getEventTime());

        // The event time is formatted in the display time zone and parsed back with a default-zone
        // SimpleDateFormat, so the Date stored under "time" is shifted by the difference between
        // the two zones. The default pattern has no seconds, so they do not survive the round
        // trip. If parsing fails, the unshifted time stays in place.
        Date eventTime = event.getEventTime();
        DateFormat formatter = new SimpleDateFormat();
        formatter.setTimeZone(DateUtil.getDisplayTimezone());
        String modifiedTime = formatter.format(eventTime);
        try {
            formatter = new SimpleDateFormat();
            eventTime = formatter.parse(modifiedTime);
            defaultContext.put("time", eventTime);
        }
        catch (ParseException e) {
            smLogger.warn("Exception thrown while parsing the Event Time");
        }
        defaultContext.put("operation", event.getEventOperation());
        defaultContext.put("category", event.getEventCategory());
        // currentUser is the full name of the authenticated user who is processing the event.
        defaultContext.put("currentUser",
            authService.getCurrentUserData().getFullName());
        try {
            // lastModifiedBy is resolved to a full name; an unknown user is logged and the key is
            // left out.
            UserDO userData = userService.getUserData(event.getUpdateDO()
                .getLastModifiedBy());
            defaultContext.put("lastModifiedBy", userData.getFullName());
        }
        catch (InvalidUsernameException e) {
            // Shouldn't ever happen
            smLogger
                .warn("getDefaultContext: invalid username: " + event.getUpdateDO().getLastModifiedBy());
        }
        // The link is the configured root URL, "/go/" and the original object's id.
        String url =
            configService.getConfiguration().getRootUrl()
                + "/go/"
                + event.getOriginalDO().getId().getGuid();
        defaultContext.put("url", url);
        Collection changes = event.getAuditingChanges();
        Collection templateChanges = new ArrayList();
        int deletedAttachmentCount = 0;
        if (changes != null && changes.size() > 0) {
            Iterator i = changes.iterator();
            while (i.hasNext()) {
                AuditChange auditChange = (AuditChange) i.next();
                // Deleted attachments are counted. Added attachments, deletes and creates are
                // dropped, and every other change is copied into the template list.
                if (auditChange.getPropertyName().equals("$delete_attachment")) {
                    // deleted attachments are only counted, not listed as changes
                    deletedAttachmentCount++;
                }
                else if (
                    auditChange.getPropertyName().equals("$add_attachment")
                        || auditChange.getPropertyName().equals("$delete")
                        || auditChange.getPropertyName().equals("$create")) {
                    // filter out attachment additions, deletes and creates too
                }
                else {
                    // Null old or new values become a single space, so the template always
                    // receives non-null strings.
                    String newValue = auditChange.getNewValue();
                    if (auditChange.getNewValue() == null)
                        newValue = " ";
                    String oldValue = auditChange.getOldValue();
                    if (auditChange.getOldValue() == null)
                        oldValue = " ";
                    AuditChange newAuditChange =
                        new AuditChange(
                            auditChange.getPropertyName(),
                            auditChange.isFlexField(),
                            auditChange.getPropertyType(),
                        oldValue,
                            newValue);
                    templateChanges.add(newAuditChange);
                }

            }
            AuditChange[] changeArray =
                (AuditChange[]) templateChanges.toArray(new AuditChange[0]);
            defaultContext.put("changes", changeArray);
        }
        defaultContext.put(
            "deletedAttachmentCount",
            new Integer(deletedAttachmentCount));

        // find out number of attachments and display them in the template
        AttachmentDO[] attachments = event.getAttachments();
        // attachmentsLength is the full array length here; monitorObjectEvent later replaces it
        // with the count of attachments not flagged deleted.
        if (attachments != null) {
            defaultContext.put(
                "attachmentsLength",
                new Integer(attachments.length));
        }
        else {
            defaultContext.put("attachmentsLength", new Integer(0));
        }
        // make the attachments available to the template
        if (attachments != null && attachments.length > 0) {
            defaultContext.put("attachments", attachments);
        }
        return defaultContext;
    }

    /**
		 * Get the application root folder path.
		 *
		 * @param targetPath   the path of the target folder
		 * @return             the path of the application root folder
		 */
    private FolderPath getApplicationFolderPath(String targetPath) {
        // Splits "project/folder.path" at "/" and keeps the first dot segment of the folder part.
        // For example, "p/a.b.c" gives project "p" and application folder "a", and "p/a" gives "a"
        // as well. Fewer than two parts raises SfSystemException.
        String[] components = targetPath.split("/");
        if (components.length < 2)
            throw new SfSystemException();
        String projectPathString = components[0];
        String folderPathString = components[1];
        int endIndex = folderPathString.indexOf(".");
        String appName;
        if (endIndex < 0)
            appName = folderPathString;
        else
            appName = folderPathString.substring(0, endIndex);
        return new FolderPath(projectPathString, appName);
    }

    /**
		 * Broadcast bulk messages from one user to multiple user accounts.
		 *
		 * @param modifyingUser      the modifying user
		 * @param subscribersDefaultSetting the usernames of default subscribed users
		 * @param subscribersOverriddenSetting the usernames of overriden subscribed users
		 * @param appRootFolderPath  the application root folder path
		 * @param event              the event
		 * @param context            the context
		 * @param projectKey         the project key
		 * @param objectKey          the key of the monitored object
		 * @param applicationName    the application name
		 * @param folderId           the folder id used for discussion subscriptions, or null
		 * @throws InvalidUsernameException
		 */
    private void broadcastMonitoringMessage(
        String modifyingUser,
        MonitoringUserList subscribersDefaultSetting,
        MonitoringUserList subscribersOverriddenSetting,
        FolderPath appRootFolderPath,
        ObjectEvent event,
        Map context,
        ProjectKey projectKey,
        ObjectKey objectKey,
        String applicationName,
        String folderId)
        throws InvalidUsernameException {
        // Sends one message per recipient, rendering each template once per locale, date pattern
        // and delivery method and reusing it for recipients that share them. The application
        // manager may stop or narrow the broadcast first. Recipients with method none are skipped
        // and an empty method means email. A disabled template ends the whole broadcast. The
        // sender is the administrator source when the configuration asks for it, otherwise the
        // modifying user.
        ConfigurationDO sfConfig = SfConfiguration.getConfiguration();
        boolean monitoringEmailFromAdministrator =
            sfConfig.getMonitoringEmailFromAdministrator(); 

        CoreService coreService = ServiceUtil.getCoreService();
        FolderKey appRootFolderId =
            appRootFolderPath == null
                ? null
                : coreService.getFolderKey(appRootFolderPath);
        MessagingService messagingService =
            ServiceUtil.getMessagingService();
        // Maps locale and date pattern to a map of notification methods to messages.
        Map messageLocaleMap = new HashMap();

        // Allow the application to perform additional processing.
        ApplicationRegistryService appService =
            ServiceUtil.getApplicationRegistryService();
        ApplicationManager applicationManager = null;
        if (applicationName != null) {
            applicationManager =
                appService.getApplicationManager(applicationName);
            // A result of 0 stops the broadcast. A result of 2 stops it when there are no
            // overridden recipients, and for discussions it leaves only the overridden recipients.
            int actionResult =
                applicationManager.doMonitoringActions(
                    subscribersDefaultSetting,
                    event);
            if (actionResult == 0
                || actionResult == 2 && subscribersOverriddenSetting.isEmpty()) {
                return;
            }
            if (DiscussionApplication.getName().equals(applicationName)
                && actionResult == 2) {
                // don't send to the users with default settings, only the overridden ones
                subscribersDefaultSetting.clear();
            }
        }

        // Both lists are merged into the overridden list, which is the one iterated, so default
        // recipients follow overridden ones.
        subscribersOverriddenSetting.addAll(subscribersDefaultSetting);
        MonitoringSubscriptionLocalHome subscriptionLocalHome =
            MonitoringSubscriptionUtil.localHome();
        int messageFailure = 0;
        for (Iterator iterator = subscribersOverriddenSetting.iterator();
            iterator.hasNext();
            ) {
            MonitoringUserRow userRow = (MonitoringUserRow) iterator.next();
            String username = userRow.getUsername();
            // Rows built from an email address alone may have no id, so userId can be null here.
            String userId = userRow.getId() == null ? null : userRow.getId().getGuid();
            Locale subscriberLocale =
                Localizer.getLocaleFromString(userRow.getLocale());
            String deliveryMethod;
            // For discussion forum email notification, grab the setting from the monitoring table.
            try {
                if (DiscussionApplication
                    .getName()
                    .equals(applicationName)) {
                    // Discussion recipients get their method from their subscription type on the
                    // forum id, or on the object when no forum id was found, falling back to their
                    // preference.
                    int type = 0;
                    try {
                        MonitoringSubscriptionLocal subscriptions =
                            subscriptionLocalHome
                                .findSubscriptionByUserObjectAndEvent(
                                userId,
                                "*",
                                folderId == null
                                    ? objectKey.getGuid()
                                    : folderId);
                        // Check how much mail notification the user request for a forum subscription
                        type = subscriptions.getSubscriptionType();
                    }
                    catch (FinderException fe) { // If not monitored ignore
                    }
                    // Get the default or forum delivery method setting based on user's needs
                    deliveryMethod =
                        getDeliveryMethod(
                            type,
                            coreService,
                            username,
                            appRootFolderId);
                }
                else {
                    // Other applications read the monitorNotification preference scoped to the
                    // application folder.
                    deliveryMethod =
                        (String) coreService.getPreferenceValue(
                            MonitoringSubscriptionType.getType(),
                            username,
                            appRootFolderId,
                            "monitorNotification");
                }
            }
            catch (InvalidUsernameException e) {
                // Shouldn't ever happen.
                smLogger
                    .warn("broadcastMonitoringMessage: invalid username encountered: " + username);
                continue;
            }
            Translator translator = new Translator(subscriberLocale);

            String datePattern = translator.getDatePattern(username);
            // The cache key joins locale and date pattern; for example, locale en_US and pattern P
            // give "en_US_P".
            String localeDatePattern =
                subscriberLocale.toString() + "_" + datePattern;
            Map localeDatePatternMap =
                (Map) messageLocaleMap.get(localeDatePattern);

            if (localeDatePatternMap == null) {
                localeDatePatternMap = new HashMap();
                messageLocaleMap.put(localeDatePattern, localeDatePatternMap);
            }
            if (smLogger.isDebugEnabled()) {
                smLogger.debug(
                    "broacastMonitoringMessage: user "
                        + username
                        + " has delivery method: "
                        + deliveryMethod);
            }
            // An empty method defaults to email, and none skips the recipient before any message
            // is rendered.
            if (StringUtil.isEmpty(deliveryMethod))
                deliveryMethod = "email";
            if (deliveryMethod
                .equals("none"))
                continue;
            TextMessage message =
                (TextMessage) localeDatePatternMap.get(deliveryMethod);
            // A message is rendered only on the first use of a locale, pattern and method
            // combination; later recipients reuse it.
            if (message == null) {
                try {
                    // Insert the template data for rendering any flex fields.
                    HashMap localeContext = new HashMap();
                    // The copy keeps per-locale entries out of the shared context that other
                    // combinations start from.
                    localeContext.putAll(context); // make a copy of context object
                    localeContext.put("datePattern", datePattern);

                    ObjectDO updateDO = event.getUpdateDO();
                    // Artifact events add their flex fields, rendered in the recipient's locale.
                    if (updateDO instanceof ArtifactDO) {
                        Map renderedFlexFieldMap =
                            renderFlexFieldMap(
                                (ArtifactDO) updateDO,
                                translator);
                        localeContext.put(
                            "renderedFlexFieldMap",
                            renderedFlexFieldMap);
                    }
                    else if (event instanceof MassUpdateArtifactsEvent) {
                        MassUpdateArtifactsEvent muaEvent =
                            (MassUpdateArtifactsEvent) event;
                        Object[] updatedFields =
                            renderMassUpdateArtifactsContext(
                                muaEvent,
                                translator);

                        // make updated artifacts list available to email template
                        localeContext.put(
                            "updatedArtifacts",
                            muaEvent.getUpdatedArtifacts());

                        // count of updated artifacts
                        localeContext.put(
                            "updatedArtifactsCount",
                            muaEvent.getUpdatedArtifacts().length);

                        // add the rendered fields and their keys to the context
                        localeContext.put("updatedFields", updatedFields[0]);
                        localeContext.put(
                            "defaultFieldsKeys",
                            updatedFields[1]);

                        localeContext.put(
                            "updatedFlexFields",
                            updatedFields[2]);
                        localeContext.put(
                            "defaultFlexFieldsKeys",
                            updatedFields[3]);

                        try {
                            UserService userService =
                                ServiceUtil.getUserService();
                            UserDO userData =
                                userService.getUserData(muaEvent.getUsername());
                            localeContext.put(
                                "lastModifiedBy",
                                userData.getFullName());
                        }
                        catch (InvalidUsernameException e) {
                            // Shouldn't ever happen
                            smLogger
                                .warn("monitorObjectEvent: invalid username: " + muaEvent.getUsername());
                        }
                    }
                    message =
                        getMessageForNotificationMethod(
                            deliveryMethod,
                            event,
                            localeContext,
                            subscriberLocale,
                            username);
                    // The application may alter the message before it is cached, so the change
                    // applies to every recipient who reuses it.
                    if (applicationManager != null) {
                        applicationManager.alterMonitoringMessage(
                            event,
                            message);
                    }
                    localeDatePatternMap.put(deliveryMethod, message);
                }
                catch (NoSuchObjectException e) {
                    // Shouldn't ever happen
                    smLogger
                        .error("missing message template for method " + deliveryMethod + ", event: " + event);
                    throw new SfSystemException(e);
                }
                catch (TemplateDisabledException e) {
                    // A disabled template ends the whole broadcast, including recipients not yet
                    // reached.
                    return;
                }
            }
            // The method name maps to a transport name; an unknown transport is escalated as
            // SfSystemException.
            String transportName =
                (String) smTransportNameMap.get(deliveryMethod);
            MessageTransport transport;
            try {
                transport = messagingService.getMessageTransport(transportName);
            }
            catch (InvalidMessageTransportException e) {
                throw new SfSystemException(e);
            }
            MessageSource messageSource;
            if (monitoringEmailFromAdministrator)
            	messageSource = transport.createSource(null, projectKey, applicationName);
            else
				messageSource = 
					transport.createSource(modifyingUser, projectKey, applicationName);
            // A null destination skips the recipient silently.
            MessageDestination messageDestination =
                transport.createUserDestination(username);
            if (messageDestination != null) {
                // Add the following headers to the SMTP message:
                // (1) X-TeamForge-Artifact-Monitored: If artifact monitored, contains "true"
                if (objectKey != null && objectKey instanceof ArtifactKey) {
                    message.setProperty(
                        "X-TeamForge-Artifact-Monitored",
                    Boolean.toString( objectKey.equals(userRow.getObjectKey())));
                }

                try {
                    messagingService.sendMessage(
                        message,
                        messageSource,
                        messageDestination);
                    // Notify our listeners that a message was sent.
                    MonitoringEvent.notifyMessageSent(message.getBody());
                }
                catch (InvalidMessageDestinationException e) {
                    smLogger
                        .warn("Could not send monitoring message to destination: " + messageDestination);
                }
                catch (InvalidMessageSourceException e) {
                    smLogger
                        .warn("Could not send monitoring message from source: " + messageSource);
                }
                catch (CouldNotSendMessageException e) {
                    // The full title and body are logged only on the first send failure; later
                    // failures log addresses only.
                    if (messageFailure++ == 0) {
                        // Display the entire message on the first failure.
                        smLogger.warn(
                            "Could not send the following monitoring message:\nTitle: "
                                + message.getTitle()
                                + "\n"
                                + "Body: "
                                + message.getBody());
                    }
                    smLogger.warn(
                        "Message address information: \nTo: "
                            + messageDestination
                            + "\n"
                            + "From: "
                            + messageSource);
                }
            }
        }
    } //broadcastMonitoringMessage

    /**
		 * Create monitoring messages from one user to multiple user accounts.
		 *
		 * @param modifyingUser      the modifying user
		 * @param subscribers        the usernames of the recipients
		 * @param appRootFolderPath  the application root folder path
		 * @param eventOperation     the event operation
		 * @param eventCategory      the event category
		 * @param context            the context
		 * @param projectKey         the project key
		 * @param applicationName    the application name
		 * @return                   a list of [message, source, destination] lists
		 */
    public List createMonitoringMessages(
        String modifyingUser,
        UserList subscribers,
        FolderPath appRootFolderPath,
        String eventOperation,
        String eventCategory,
        Map context,
        ProjectKey projectKey,
        String applicationName) {

        // Builds [message, source, destination] triples for sendMonitoringMessages, using each
        // recipient's monitorNotification preference. A missing or disabled template returns an
        // empty list and drops triples built so far. The source here is always the modifying user.
        CoreService coreService = ServiceUtil.getCoreService();
        FolderKey appRootFolderId =
            appRootFolderPath == null
                ? null
                : coreService.getFolderKey(appRootFolderPath);
            
        // Maps locales to a map of notification methods to messages.
        Map messageLocaleMap = new HashMap();
        List emailList = new ArrayList();
        for (Iterator iterator = subscribers.iterator();
            iterator.hasNext();
            ) {
            UserRow userRow = (UserRow) iterator.next();
            String destUsername = userRow.getUsername();
            Locale destLocale =
                Localizer.getLocaleFromString(userRow.getLocale());
            String deliveryMethod;
            try {
                deliveryMethod =
                    (String) coreService.getPreferenceValue(
                        MonitoringSubscriptionType.getType(),
                        destUsername,
                        appRootFolderId,
                        "monitorNotification");
            }
            catch (InvalidUsernameException e) {
                // Shouldn't ever happen.
                smLogger
                    .warn("broadcastMonitoringMessage: invalid destUsername encountered: " + destUsername);
                // An unknown recipient is logged and skipped; the other recipients are still
                // processed.
                continue;
            }
            Translator translator = new Translator(destLocale);
            
            String datePattern = "";
            
            try {
                // A date pattern lookup failure for a recipient is escalated as SfSystemException,
                // ending the whole method.
                datePattern = translator.getDatePattern(destUsername);
            }
            catch (InvalidUsernameException e1) {
                throw new SfSystemException(e1);
            }
            
            String localeDatePattern =
                destLocale + "_" + datePattern;
            Map localeDatePatternMap =
                (Map) messageLocaleMap.get(localeDatePattern);

            if (localeDatePatternMap == null) {
                localeDatePatternMap = new HashMap();
                messageLocaleMap.put(destLocale, localeDatePatternMap);
            }
            if (smLogger.isDebugEnabled()) {
                smLogger.debug(
                    "broacastMonitoringMessage: user "
                        + destUsername
                        + " has delivery method: "
                        + deliveryMethod);
            }
            if (StringUtil.isEmpty(deliveryMethod))
                deliveryMethod = "email";
            if (deliveryMethod
                .equals("none"))
                continue;
                  
            TextMessage message =
                (TextMessage) localeDatePatternMap.get(deliveryMethod);
                
            if (message == null) {
                try {
                    MessagingService messagingService =
                        ServiceUtil.getMessagingService();
                    
                    try {
                        // The template is chosen by operation and category through
                        // getEventMessagingTemplate; no match ends the method with an empty list.
                        MessagingTemplateDO template = getEventMessagingTemplate(eventOperation, eventCategory, deliveryMethod);
                        if (template == null)
                            return new ArrayList();
                        message = messagingService.getTextMessageFromTemplate(template.getName(), context, null,
                                        new MimeAttachment[0], destLocale, destUsername);
                    } catch ( TemplateDisabledException e ){
                        return new ArrayList();
                    } 
                    
                    localeDatePatternMap.put(deliveryMethod, message);
                }
                catch (NoSuchObjectException e) {
                    // Shouldn't ever happen
                    smLogger
                        .error("missing message template for method " + deliveryMethod + ", event: " 
                            + eventOperation + " for " + eventCategory);
                    throw new SfSystemException(e);
                }
            }
            MessagingService messagingService =
            ServiceUtil.getMessagingService();
            String transportName =
            (String) smTransportNameMap.get(deliveryMethod);
            MessageTransport transport;
            try {
                transport = messagingService.getMessageTransport(transportName);
            }
            catch (InvalidMessageTransportException e) {
                throw new SfSystemException(e);
            }
            MessageSource messageSource =
            transport.createSource(modifyingUser, projectKey, applicationName);
            MessageDestination messageDestination =
            transport.createUserDestination(destUsername);
            
            // The triple order, message then source then destination, is the index order
            // sendMonitoringMessages reads.
            List individualEmail = new ArrayList();
            individualEmail.add(message);
            individualEmail.add(messageSource);
            individualEmail.add(messageDestination);
            
            emailList.add(individualEmail);
        } // for

          
        return emailList;
        
    } //createMonitoringMessages
    
    /**
		 * Send messages created by <code>createMonitoringMessages</code>.
		 *
		 * @param emailList  a list of [message, source, destination] lists
		 */
    public void sendMonitoringMessages ( List emailList) {    
        // Sends each triple in list order. Null destinations are skipped and send failures are
        // logged, so the remaining messages still go out.
        MessagingService messagingService =
        ServiceUtil.getMessagingService();
        int messageFailure = 0;
        for (int i = 0; i < emailList.size(); ++i) {
            List email = (List) emailList.get(i);
            TextMessage message = (TextMessage) email.get(0);
            MessageSource messageSource = (MessageSource) email.get(1);
            MessageDestination messageDestination = (MessageDestination) email.get(2);

            if (messageDestination != null) {
                
                try {
                    messagingService.sendMessage(
                    message,
                    messageSource,
                    messageDestination);
                // Notify our listeners that a message was sent.
                MonitoringEvent.notifyMessageSent(message.getBody());
                }
                catch (InvalidMessageDestinationException e) {
                smLogger
                    .warn("Could not send monitoring message to destination: " + messageDestination);
                }
                catch (InvalidMessageSourceException e) {
                smLogger
                    .warn("Could not send monitoring message from source: " + messageSource);
                }
                catch (CouldNotSendMessageException e) {
                // As in broadcastMonitoringMessage, the full message is logged only on the first
                // failure.
                if (messageFailure++ == 0) {
                    // Display the entire message on the first failure.
                    smLogger.warn(
                        "Could not send the following monitoring message:\nTitle: "
                            + message.getTitle()
                            + "\n"
                            + "Body: "
                            + message.getBody());
                }
                smLogger.warn(
                    "Message address information: \nTo: "
                        + messageDestination
                        + "\n"
                        + "From: "
                        + messageSource);
                }
            }
        }
    }

    /**
		 * Get a message that will notify a user of an object modification.
		 *
		 * @param notificationMethod  the mechanism by which to notify the user
		 * @param event               the event
		 * @param context             the context
		 * @param locale              the user locale
		 * @param username            the user to notify
		 * @return                    a text message to notify the user
		 */
    private TextMessage getMessageForNotificationMethod(
        String notificationMethod,
        ObjectEvent event,
        Map context,
        Locale locale,
        String username)
        throws NoSuchObjectException, TemplateDisabledException {
        // A missing template link is reported as TemplateDisabledException, which makes
        // broadcastMonitoringMessage stop.
        MessagingService messagingService =
            ServiceUtil.getMessagingService();
        MessagingTemplateDO template = getEventMessagingTemplate(event.getEventOperation(), event.getEventCategory(), notificationMethod);
        if (template == null)
            throw new TemplateDisabledException("");
        return messagingService.getTextMessageFromTemplate(
            template.getName(),
            context,
            null,
            new MimeAttachment[0],
            locale, username);
        }

    /**
     * Finds individual subscriptions whose item or folder is flagged deleted and removes each by
     * key through deleteMonitoringSubscription, which ignores rows already gone. Group and guest
     * subscriptions are not touched.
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

        // Item orphans: subscriptions joined to an item flagged deleted; only subscription ids are
        // selected.
        itemQuery.addWhere(new EqualityClause(itemDeletedField, QueryConstants.EQUAL, QueryConstants.BOOLEAN_TRUE));
        itemQuery.addWhere(new JoinClause(objectKeyField, itemIdField));
        itemQuery.addSelect(keyField);

        Query folderQuery = new Query();
        FolderFields folder = new FolderFields();
        FieldElement keyField2 = folderQuery.addMember(subscription.id(), "id");
        FieldElement objectKeyField2 = folderQuery.addMember(subscription.objectKey(), "objectKey");
        FieldElement folderIdField = folderQuery.addMember(folder.id(), "folderId");
        FieldElement folderDeletedField2 = folderQuery.addMember(folder.deleted(), "folderDeleted2");

        folderQuery.addWhere(new EqualityClause(folderDeletedField2, QueryConstants.EQUAL, QueryConstants.BOOLEAN_TRUE));
        folderQuery.addWhere(new JoinClause(objectKeyField2, folderIdField));
        folderQuery.addSelect(keyField2);

        QueryCombiner query = new QueryCombiner();
        query.addQuery(folderQuery);
        query.addQuery(itemQuery);
        // Distinct removes repeated ids across the two queries before the delete loop.
        query.setDistinct(true);

        List subscriptions = query.selectSingle(null);
        smLogger.debug("subscriptions list:" + subscriptions.size());
        for (Iterator iterator = subscriptions.iterator(); iterator.hasNext();) {
            MonitoringSubscriptionKey monitoringSubscriptionKey = (MonitoringSubscriptionKey) iterator.next();
            deleteMonitoringSubscription(monitoringSubscriptionKey);
        }
        smLogger.debug("after delete subscriptions");
    }

    /**
     * Holds what the visibility check needs about one object: its type, used to find the
     * operation, its id, its project id and path, and its folder path. Projects carry no folder
     * path.
     */
    public static class ObjectRbacData {
        private ObjectType mObjectType;
        private ObjectKey mObjectId;
        private ProjectKey mProjectId;
        private ProjectPath mProjectPath;
        private FolderPath mFolderPath;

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
         * forFolder true describes the item's containing folder, so the check runs against the
         * folder's id and type rather than the item's.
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
        // For example, type 2 gives "digest". Type 0 or any other value reads the
        // monitorNotification preference for the application folder, which may be null or empty;
        // the caller then defaults to email.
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
     * Creates the forum helper once per bean instance and caches it; a CreateException is
     * escalated as SfSystemException.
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
     * Walks from a post to its topic and from a topic to its forum, then lists active, undeleted
     * members of groups subscribed to that forum. Only groups allowed to view the forum count, and
     * users with exception records on it are left out. Returns null when a step of the walk fails,
     * so callers check for null.
     */
    private MonitoringUserList getGroupMonitoringUserList(ObjectKey objectKey) {
        MonitoringUserList groupMonitoringUserList = null;
        CoreService coreService = ServiceUtil.getCoreService();
        // Find the forum folder key
        try {
            if (objectKey.getObjectType() instanceof PostType) {
                ItemDO itemDO = coreService.getItemData((ItemKey) objectKey);
                objectKey = itemDO.getFolderId();
            }
            if (objectKey.getObjectType() instanceof TopicType) {
                FolderDO folderDO = coreService.getFolderData((FolderKey) objectKey);
                objectKey = folderDO.getParentFolderId();
            }
        } catch (NoSuchObjectException ex) {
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
        // The key's toString form is compared with the stored object key.
        folderQuery.addWhere(new EqualityClause(objectKeyField, QueryConstants.EQUAL, objectKey.toString()));
        // Joins subscribed groups to memberships, and the next clause joins each membership to the
        // user row.
        folderQuery.addWhere(new EqualityClause(mntrGroupIdField, QueryConstants.EQUAL, groupIdField));
        folderQuery.addWhere(new EqualityClause(folderQuery.getFieldElement("id"), QueryConstants.EQUAL, memberField));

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

        folderQuery.addWhere(new EqualityClause(folderQuery.getFieldElement("deleted"), QueryConstants.EQUAL, QueryConstants.BOOLEAN_FALSE));
        folderQuery.addWhere(new EqualityClause(folderQuery.getFieldElement("status"), QueryConstants.EQUAL, UserStatus.ACTIVE.getValue()));
        folderQuery.setDistinct(true);
        folderQuery.addSelect(objectKeyField);
        folderQuery.addSelect(mntrGroupIdField);
        groupMonitoringUserList = (MonitoringUserList) folderQuery.execute(new MonitoringUserList());
        return groupMonitoringUserList;
    }

    /**
     * Returns the ids of all users with an exception record on the object, whatever the group; an
     * empty array when there are none.
     */
    private String[] getMonitoringExceptionUsers(String objectKey) {
        String[] exceptionIds = null;
        Query query = new Query();
        MonitoringSubscriptionExceptionFields mseFields = new MonitoringSubscriptionExceptionFields();
        FieldElement objectKeyField = query.addMember(mseFields.objectKey(), "objectKey");
        FieldElement mseUserField = query.addMember(mseFields.user().id(), "username");
        query.addWhere(new EqualityClause(objectKeyField, QueryConstants.EQUAL, objectKey));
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
     * Returns the keys of objects the user has exception records on, limited to groups the user
     * still belongs to. Returns null when the user cannot be found or belongs to no group; callers
     * treat null and empty alike.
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
            query.addWhere(new EqualityClause(mseUserField, QueryConstants.EQUAL, user.getId().getGuid()));
            query.addWhere(new InClause(mseGroupField, groupIds));
            query.addSelect(objectKeyField);
            query.setDistinct(true);

            List result = query.selectSingle(null);
            exceptionIds = new String[result.size()];
            for (int i = 0; i < result.size(); i++) {
                // Stored keys are read as ForumKey, so exception records are expected only on
                // forums.
                exceptionIds[i] = ((ForumKey) result.get(i)).getGuid();
            }
            return exceptionIds;
        }
        return exceptionIds;
    }

    /**
     * Three modes. With an object key, the key must be a forum folder, and the operation is
     * replaced by the private or normal forum view depending on the forum. With a project path,
     * the given operation is checked in that project. Otherwise it is checked site-wide. Returns
     * null only when the folder cannot be loaded.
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
            // With an object key the caller's operation is replaced, so callers pass null there.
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
     * Creates a new MIME part helper on each call; a CreateException is escalated as
     * SfSystemException.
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
        // An empty string, not null, means no Cc; callers compare with "". For a web post the
        // header value is returned as given.
        String ccMailIds = "";
        String isWebPost = getMimePartHelper().getHeaderValue("X-TeamForge-WebPost", postKey);
        if ("true".equals(isWebPost)) {
            ccMailIds = getMimePartHelper().getHeaderValue("Cc", postKey);
        }
        return ccMailIds;
    }

    /**
     * Splits on commas, drops duplicate and empty entries through a set, and adds one email-only
     * row per address. Entries are not trimmed, so "a, b" yields "a" and " b". The set's iteration
     * order decides the order of the added rows.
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
     * Adds guest addresses subscribed to the forum and to the object itself, but only for public
     * forums where the setting is monitor-all or the anonymous "nobody" user may view the object.
     * If the forum or its folders cannot be loaded, nothing is added.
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
                if (folderDO.getContainedType().getTypeString().equalsIgnoreCase("Discussion.Post")) {
                    FolderDO forumFolderDO = coreService.getFolderData(folderDO.getParentFolderId());
                    forumFolderPath = forumFolderDO.getPath();
                } else {
                    forumFolderPath = folderDO.getPath();
                }
            } else {
                ItemDO itemDO = (ItemDO) objectDO;
                objectKey = itemDO.getId();
                // For an item such as a post, the folder is the topic and the topic's parent is
                // the forum.
                FolderDO topcFolderDO = coreService.getFolderData(itemDO.getFolderId());
                FolderDO forumFolderDO = coreService.getFolderData(topcFolderDO.getParentFolderId());
                forumFolderPath = forumFolderDO.getPath();
            }
        } catch (NoSuchObjectException e) {
            return;
        }
        ForumDO forumDO = getForumHelper().getForumData(forumFolderPath);
        if (!forumDO.getPrivateForum()) {
            Integer emailMonitoring = ForumPermissionSettingUtil.getMostRestrictiveForumEmailMonitoring(coreService.getProjectPath(forumDO.getProjectId()), forumDO.getEmailMonitoring());
            AccessControlService access = ServiceUtil.getAccessControlService();
            try {
                // The anonymous view check uses the object's own key, while the email setting
                // comes from the forum and project.
                if (DiscussionConstants.MONITOR_ALL_USERS.equals(emailMonitoring) || access.hasPermission("nobody", ForumType.CATEGORY_VIEW.VIEW, objectKey)) {
                    GuestMonitoringSubscriptionList forumSubscribers = getGuestMonitoringSubscriptions(forumDO.getId());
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
                smLogger.warn("Invalid username encountered: nobody");
            }
        }
    }

}
