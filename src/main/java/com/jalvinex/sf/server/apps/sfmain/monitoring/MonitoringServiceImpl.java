package com.jalvinex.sf.server.apps.sfmain.monitoring;

import com.jalvinex.sf.common.NoSuchObjectException;
import com.jalvinex.sf.common.SfApplicationException;
import com.jalvinex.sf.common.SfSystemException;
import com.jalvinex.sf.common.filter.Filter;
import com.jalvinex.sf.common.logger.Logger;
import com.jalvinex.sf.server.apps.sfmain.monitoring.automonitoring.AutoMonitoringEventFilter;
import com.jalvinex.sf.server.apps.sfmain.monitoring.automonitoring.AutoMonitoringListener;
import com.jalvinex.sf.server.services.Service;
import com.jalvinex.sf.server.services.ServiceMetaData;
import com.jalvinex.sf.server.services.ServiceUtil;
import com.jalvinex.sf.server.services.authentication.AuthenticationService;
import com.jalvinex.sf.server.services.core.FolderDO;
import com.jalvinex.sf.server.services.core.InvalidPathException;
import com.jalvinex.sf.server.services.core.ProjectDO;
import com.jalvinex.sf.server.services.event.Event;
import com.jalvinex.sf.server.services.event.EventService;
import com.jalvinex.sf.server.services.event.ObjectEvent;
import com.jalvinex.sf.server.services.event2.AsynchronousEventListenerWrap;
import com.jalvinex.sf.server.services.event2.Event2Filter;
import com.jalvinex.sf.server.services.event2.Event2Service;
import com.jalvinex.sf.server.services.messaging.MessagingService;
import com.jalvinex.sf.server.services.messaging.MessagingTemplateDO;
import com.jalvinex.sf.server.services.messaging.TemplateDisabledException;
import com.jalvinex.sf.server.services.monitoring.GroupMonitoringSubscriptionList;
import com.jalvinex.sf.server.services.monitoring.GuestMonitoringSubscriptionDO;
import com.jalvinex.sf.server.services.monitoring.GuestMonitoringSubscriptionList;
import com.jalvinex.sf.server.services.monitoring.MonitoringService;
import com.jalvinex.sf.server.services.monitoring.MonitoringSubscriptionDO;
import com.jalvinex.sf.server.services.monitoring.MonitoringSubscriptionList;
import com.jalvinex.sf.server.services.monitoring.MonitoringTemplateLinkDO;
import com.jalvinex.sf.server.services.scheduler.SchedulerService;
import com.jalvinex.sf.server.services.scheduler.SfJobDetail;
import com.jalvinex.sf.server.services.search.SearchQuerySyntaxException;
import com.jalvinex.sf.server.services.user.InvalidUsernameException;
import com.jalvinex.sf.server.services.user.UserDO;
import com.jalvinex.sf.server.services.user.UserList;
import com.jalvinex.sf.server.services.user.UserService;
import com.jalvinex.sf.server.types.MessagingTemplateKey;
import com.jalvinex.sf.server.types.MonitoringSubscriptionKey;
import com.jalvinex.sf.server.types.MonitoringTemplateLinkKey;
import com.jalvinex.sf.server.types.ObjectKey;
import com.jalvinex.sf.server.types.Path;
import com.jalvinex.sf.server.types.SfMainApplication;

import java.text.ParseException;
import java.util.List;
import java.util.Map;

import javax.ejb.CreateException;

import org.quartz.CronTrigger;
import org.quartz.SchedulerException;
import org.quartz.Trigger;

/**
 * Facade over the MonitoringHelperLocal bean: every subscription call is delegated to it, while
 * start() wires the event listeners, links the notification templates and schedules the orphan
 * cleanup job.
 */
public class MonitoringServiceImpl extends Service implements MonitoringService {

    private static final Logger smLogger = Logger.getLogger(MonitoringServiceImpl.class);

    /**
     * Event filter to identify events which may trigger target events.
     */
    private final MonitoringEventFilter mEventFilter = new MonitoringEventFilter();

    /**
     * Event listener used to detect events on artifacts.
     */
    private final MonitoringListener mEventListener = new MonitoringListener();

    /**
     * Event listener used to detect events on object and perform automonitoring of these objects.
     */
    private AutoMonitoringListener mAutoMonitoringListener = new AutoMonitoringListener();

    /**
     * The service status.
     */
    private String mStatus = "Initialized";

    /**
     * Set lazily by getMonitoringHelper(); do not read this field directly.
     */
    private MonitoringHelperLocal mMonitoringHelperLocal = null;

    /**
     * These trigger and job names are the lookup key for the existing schedule in start();
     * renaming them leaves the old trigger in place and schedules an extra cleanup job.
     */
    private static final String MNTR_SUBSC_TRIGGER = "mntrSubscTrigger";

    private static final String MNTR_SUBSC_TRIGGER_GROUP = "mntrSubscTriggerGroup";

    private static final String CLEAN_MNTR_SUBSC_JOB = "cleanMntrSubscJob";

    private static final String CLEAN_MNTR_SUBSC_JOB_GROUP = "cleanMntrSubscJobGroup";

    /**
     * Create a new monitoring subscription on the specified object for the specified user.
     *
     * @param targetParent The path of the target object.
     * @param targetKey The key of the target object.
     * @param username  The name of the user who is subscribing to the artifact.
     * @throws com.jalvinex.sf.server.services.user.InvalidUsernameException
     *          If the associated <code>username</code> is invalid.
     */
    @Override
    public void createMonitoringSubscription(Path targetParent, ObjectKey targetKey, String username)
            throws InvalidUsernameException {
        getMonitoringHelper().createMonitoringSubscription(targetParent, targetKey, username);
    }

    /**
     * Create a new monitoring subscription on the specified object for the specified user and subscription type.
     *
     * @param targetParent     The path of the target object.
     * @param targetKey        The key of the target object.
     * @param username         The name of the user who is subscribing to the artifact.
     * @param subscriptionType The type of the subscription
     * @throws com.jalvinex.sf.server.services.user.InvalidUsernameException
     *          If the associated <code>username</code> is invalid.
     */
    @Override
    public void createMonitoringSubscription(Path targetParent, ObjectKey targetKey, String username, int subscriptionType)
            throws InvalidUsernameException {
        getMonitoringHelper().createMonitoringSubscription(targetParent, targetKey, username, subscriptionType);
    }

    /**
     * Create a new monitoring subscription on the specified object for the specified user, subscription type and status.
     *
     * @param targetParent     The path of the target object.
     * @param targetKey        The key of the target object.
     * @param username         The name of the user who is subscribing to the artifact.
     * @param subscriptionType The type of the subscription
     * @param status           The status of the subscription
     * @return MonitoringSubscriptionDO  The monitoring subscription returned by the helper.
     * @throws com.jalvinex.sf.server.services.user.InvalidUsernameException
     *          If the associated <code>username</code> is invalid.
     */
    @Override
    public MonitoringSubscriptionDO createMonitoringSubscription(Path targetParent, ObjectKey targetKey, String username, int subscriptionType, String status)
            throws InvalidUsernameException {
        return getMonitoringHelper().createMonitoringSubscription(targetParent, targetKey, username, subscriptionType, status);
    }

    @Override
    public void setMonitoringSubscriptionData(MonitoringSubscriptionDO msDO)
            throws NoSuchObjectException {
        getMonitoringHelper().setMonitoringSubscriptionData(msDO);
    }

    @Override
    public void createGroupMonitoringSubscription(Path targetParent, ObjectKey targetKey, String[] subscriberGroups) {
        getMonitoringHelper().createGroupMonitoringSubscription(targetParent, targetKey, subscriberGroups);
    }

    @Override
    public GroupMonitoringSubscriptionList getGroupMonitoringSubscriptions(ObjectKey objectKey) {
        return getMonitoringHelper().getGroupMonitoringSubscriptions(objectKey);
    }

    @Override
    public List removeGroupMonitoringSubscriptions(String[] groups, String eventOperation, ObjectKey objectKey) {
        return getMonitoringHelper().removeGroupMonitoringSubscriptions(groups, eventOperation, objectKey);
    }

    @Override
    public void removeUsersMonitoringSubscriptions(String[] usernameArray, String eventOperation, final ObjectKey targetKey)
            throws InvalidUsernameException {
        getMonitoringHelper().removeUsersMonitoringSubscriptions(usernameArray, eventOperation, targetKey);

    }

    @Override
    public void removeGroupSubscription(String deletedGroupKey) {
        getMonitoringHelper().removeGroupSubscription(deletedGroupKey);
    }

    @Override
    public GuestMonitoringSubscriptionDO createGuestMonitoringSubscription(Path targetParent, ObjectKey targetKey,
                                                                           String guestEmail, int subscriptionType, String status) {
        return getMonitoringHelper().createGuestMonitoringSubscription(targetParent, targetKey, guestEmail, subscriptionType, status);
    }

    @Override
    public void createGuestMonitoringSubscriptions(Path targetParent, ObjectKey targetKey, String[] guestEmails,
                                                   int subscriptionType, String status) {
        getMonitoringHelper().createGuestMonitoringSubscriptions(targetParent, targetKey, guestEmails, subscriptionType, status);
    }

    @Override
    public void setGuestMonitoringSubscriptionData(GuestMonitoringSubscriptionDO msDO) throws NoSuchObjectException {
        getMonitoringHelper().setGuestMonitoringSubscriptionData(msDO);
    }

    @Override
    public GuestMonitoringSubscriptionDO getGuestMonitoringSubscriptionData(ObjectKey targetKey, String guestEmail) {
        return getMonitoringHelper().getGuestMonitoringSubscriptionData(targetKey, guestEmail);
    }

    @Override
    public GuestMonitoringSubscriptionList getGuestMonitoringSubscriptions(ObjectKey targetKey) {
        return getMonitoringHelper().getGuestMonitoringSubscriptions(targetKey);
    }

    @Override
    public boolean isObjectMonitoredByGuest(ObjectKey objKey, String guestEmail, int subscriptionType) {
        return getMonitoringHelper().isObjectMonitoredByGuest(objKey, guestEmail, subscriptionType);
    }

    @Override
    public void removeGuestMonitoringSubscription(String guestEmail, String eventOperation, final ObjectKey targetKey) {
        getMonitoringHelper().removeGuestMonitoringSubscription(guestEmail, eventOperation, targetKey);
    }

    @Override
    public void removeGuestMonitoringSubscriptions(String[] guestEmailArray, String eventOperation, final ObjectKey targetKey) {
        getMonitoringHelper().removeGuestMonitoringSubscriptions(guestEmailArray, eventOperation, targetKey);
    }

    @Override
    public void deleteGuestSubscriptionsByObject(ObjectKey objectKey) {
        getMonitoringHelper().deleteGuestSubscriptionsByObject(objectKey);
    }

    /**
     * Create a new object subscription (not user based).
     *
     * @param messagingTemplateKey of the messaging template to send.
     * @param eventOperation       on objects the template is linked to
     * @param targetType           object type the template is linked to
     * @return MonitoringTemplateLinkDO holds info on item monitoring template subscription.
     */
    @Override
    public MonitoringTemplateLinkDO createMonitoringTemplateLink(MessagingTemplateKey messagingTemplateKey,
                                                                 String eventOperation, String targetType) {
        return getMonitoringHelper().createMonitoringTemplateLink(messagingTemplateKey, eventOperation, targetType);
    }

    /**
     * Retrieve monitoring subscription by path and username.
     *
     * @param targetPath     The path associated with the artifact.
     * @param eventOperation The event operation.
     * @param username       The name of the user associated with the subscription.
     * @return MonitoringSubscriptionDO The data object associated with the monitoring subscription.
     * @throws com.jalvinex.sf.server.services.user.InvalidUsernameException
     *          If the associated <code>username</code> is invalid.
     * @throws NoSuchObjectException    If the requested object does not exist.
     */
    @Override
    public MonitoringSubscriptionDO getMonitoringSubscriptionData(Path targetPath, String eventOperation, String username)
            throws NoSuchObjectException, InvalidUsernameException {
        return getMonitoringHelper().getMonitoringSubscriptionData(targetPath, eventOperation, username);
    }

    /**
     * Retrieve monitoring subscription by key.
     *
     * @param key The key associated with the monitoring subscription.
     * @return MonitoringSubscriptionDO The data object associated with the monitoring subscription.
     * @throws NoSuchObjectException If the requested object does not exist.
     */
    @Override
    public MonitoringSubscriptionDO getMonitoringSubscriptionData(MonitoringSubscriptionKey key)
            throws NoSuchObjectException {
        return getMonitoringHelper().getMonitoringSubscriptionData(key);
    }

    /**
     * Retrieve all monitoring subscriptions for a given user matching the given filter.
     *
     * @param username          The name of the user associated with the subscription.
     * @param searchCriteria    SearchCriteria to be applied to target object attributes.
     * @param includeAppFolders Whether or not to include application folders.
     * @return MonitoringSubscriptionList The list of all matching monitoring subscriptions for the specified user.
     * @throws com.jalvinex.sf.server.services.user.InvalidUsernameException
     *          If the associated <code>username</code> is invalid.
     * @throws com.jalvinex.sf.server.services.search.SearchQuerySyntaxException
     *          If associated search query contains any errors.
     */
    @Override
    public MonitoringSubscriptionList getMonitoringSubscriptionsByUser(String username, Filter searchCriteria,
                                                                       boolean includeAppFolders)
            throws InvalidUsernameException, SearchQuerySyntaxException {

        return getMonitoringHelper().getMonitoringSubscriptionsByUser(username, searchCriteria, includeAppFolders);
    }

    @Override
    public MonitoringSubscriptionList getMonitoringSubscriptionsByUser(String username, String eventTargetPrefix)
            throws SearchQuerySyntaxException {
        return getMonitoringHelper().getMonitoringSubscriptionsByUser(username, eventTargetPrefix);
    }

    @Override
    public UserList getMonitoringSubscriptionsByObject(ObjectKey targetKey, String eventOperation)
            throws NoSuchObjectException {
        return getMonitoringHelper().getMonitoringSubscriptionsByObject(targetKey, eventOperation);
    }

    @Override
    public UserList getMonitoringSubscriptionsByObject(FolderDO targetFolder, String eventOperation)
            throws NoSuchObjectException {
        return getMonitoringHelper().getMonitoringSubscriptionsByObject(targetFolder, eventOperation);
    }

    @Override
    public UserList getUsersMonitoringProjectContents(String eventOperation, ProjectDO projectDO) {

        return getMonitoringHelper().getUsersMonitoringProjectContents(eventOperation, projectDO);
    }

    @Override
    public void deleteSubscriptionsToProjectObjects(UserList userList, ProjectDO projectDO) {

        getMonitoringHelper().deleteSubscriptionsToProjectObjects(userList, projectDO);
    }

    @Override
    public void monitorObjectEvent(ObjectEvent event)
            throws NoSuchObjectException, InvalidUsernameException {

        getMonitoringHelper().monitorObjectEvent(event);
    }

    /**
     * Delete all users' subscriptions to this object.
     */
    @Override
    public void deleteSubscriptionsByObject(ObjectKey targetKey) {
        getMonitoringHelper().deleteSubscriptionsByObject(targetKey);
    }

    /**
     * Delete the specified monitoring subscription.
     *
     * @param targetPath The path for the target object.
     * @param username   The name of the user associated with the subscription.
     * @throws com.jalvinex.sf.server.services.user.InvalidUsernameException
     *          If the associated <code>username</code> is null or "nobody".
     */
    @Override
    public void deleteMonitoringSubscription(Path targetPath, String username) throws InvalidUsernameException {
        // A null username or "nobody" is rejected before the helper is called.
        if (username == null || username.equals("nobody")) {
            throw new InvalidUsernameException(username);
        }
        getMonitoringHelper().deleteMonitoringSubscription(targetPath, username);
    }


    /**
     * Delete the specified monitoring subscription.
     *
     * @param objectKey The key for the target object.
     * @param username  The name of the user associated with the subscription.
     * @throws com.jalvinex.sf.server.services.user.InvalidUsernameException
     *          If the associated <code>username</code> is null or "nobody".
     */
    @Override
    public void deleteMonitoringSubscription(ObjectKey objectKey, String username) throws InvalidUsernameException {
        // Same username guard as the path-based overload.
        if (username == null || username.equals("nobody")) {
            throw new InvalidUsernameException(username);
        }
        getMonitoringHelper().deleteMonitoringSubscription(objectKey, username);
    }


    /**
     * Delete the specified monitoring subscription.
     *
     * @param key The key associated with the subscription to be deleted.
     */
    @Override
    public void deleteMonitoringSubscription(MonitoringSubscriptionKey key) {

        getMonitoringHelper().deleteMonitoringSubscription(key);
    }

    /**
     * Remove template linking info from data store.
     *
     * @param monitoringTemplateLinkKey The key associated with data specifying monitoring template subscription to remove.
     */
    @Override
    public void deleteMonitoringTemplateLink(MonitoringTemplateLinkKey monitoringTemplateLinkKey) {
        getMonitoringHelper().deleteMonitoringTemplateLink(monitoringTemplateLinkKey);
    }

    /**
     * Perform any initialization/startup routines required by the service.
     * <p/>
     * (1)  Registers the automonitoring and monitoring event listeners
     * (2)  Links the item, folder and project notification templates to their event operations
     * (3)  Schedules the job that cleans orphaned monitoring subscriptions
     *
     * @see com.jalvinex.sf.server.services.Service#start(ServiceMetaData)
     */
    @Override
    public void start(ServiceMetaData metaData) throws SfApplicationException {
        if (smLogger.isDebugEnabled()) { smLogger.debug("Monitoring Service starting"); }
        EventService eventService = ServiceUtil.getEventService();
        Event2Service event2Service = ServiceUtil.getEvent2Service();
        UserService userService = ServiceUtil.getUserService();
        AuthenticationService authenticationService = ServiceUtil.getAuthenticationService();
        // Status is set to failure before any start-up work, so an exception from any later step
        // leaves the service reporting "Failed to start"; it only becomes "Started" once listeners
        // and template links are in place.
        mStatus = "Failed to start";

        // Register the automonitoring event listener
        eventService.registerEventListener(mAutoMonitoringListener, new AutoMonitoringEventFilter());

        // register this listener as a async listener to the events which might be monitored.
        event2Service.registerAsynchronousEventListener(
                new AsynchronousEventListenerWrap(mEventListener, mEventFilter),
                1000,
                new Event2Filter() {
                    @Override
                    public boolean match(Map<String, Object> properties) {
                        // Never matches on the property map; the events this listener receives are
                        // selected by filterPass and the topic patterns below.
                        return false;
                    }

                    @Override
                    public boolean filterPass(Event oldEvent) {
                        // Events flagged as bypassing monitoring are dropped before they reach the
                        // monitoring listener.
                        return !oldEvent.isBypassingMonitoring();
                    }
                },
                new String[]{"object.*", "ProjectMembership.*", "RoleEvent.*", "RoleMembership.*", "RoleOperation.*",
                        "RoleUserClassMembership.*", "MassUpdateArtifacts.*"}
        );

        // The caller's identity is saved and the system user is made current for the template
        // lookups and link creation; the saved user is put back after the last template.
        UserDO currentUser = authenticationService.getCurrentUser();
        authenticationService.setCurrentUser(userService.getSystemUserData());
        try {
        // Create General Monitoring Template connections; disabled templates are skipped

        MessagingService messagingService = ServiceUtil.getMessagingService();

        // Each template is fetched in its own try block, so a disabled template only skips its own
        // link and the remaining templates are still linked.
        try {
            MessagingTemplateDO changeTemplateDO = messagingService.getMessagingTemplateData("item_change_notification");
            createMonitoringTemplateLink(changeTemplateDO.key(), "update", "object.item");
        }
        catch (TemplateDisabledException e) {
        }

        try {
            MessagingTemplateDO createTemplateDO = messagingService.getMessagingTemplateData("item_create_notification");
            createMonitoringTemplateLink(createTemplateDO.key(), "create", "object.item");
        }
        catch (TemplateDisabledException e) {
        }

        try {
            MessagingTemplateDO changeTemplateDO = messagingService.getMessagingTemplateData("item_delete_notification");
            createMonitoringTemplateLink(changeTemplateDO.key(), "delete", "object.item");
        }
        catch (TemplateDisabledException e) {
        }

        try {
            MessagingTemplateDO changeTemplateDO = messagingService.getMessagingTemplateData("item_move_notification");
            createMonitoringTemplateLink(changeTemplateDO.key(), "move", "object.item");
        }
        catch (TemplateDisabledException e) {
        }

        try {
            MessagingTemplateDO createFolderTemplateDO = messagingService.getMessagingTemplateData("folder_create_notification");
            createMonitoringTemplateLink(createFolderTemplateDO.key(), "create", "object.folder");
        }
        catch (TemplateDisabledException e) {
        }

        try {
            MessagingTemplateDO changeFolderTemplateDO = messagingService.getMessagingTemplateData("folder_change_notification");
            createMonitoringTemplateLink(changeFolderTemplateDO.key(), "update", "object.folder");
        }
        catch (TemplateDisabledException e) {
        }

        try {
            MessagingTemplateDO moveFolderTemplateDO = messagingService.getMessagingTemplateData("folder_move_notification");
            createMonitoringTemplateLink(moveFolderTemplateDO.key(), "move", "object.folder");
        }
        catch (TemplateDisabledException e) {
        }

        try {
            MessagingTemplateDO deleteFolderTemplateDO = messagingService.getMessagingTemplateData("folder_delete_notification");
            createMonitoringTemplateLink(deleteFolderTemplateDO.key(), "delete", "object.folder");
        }
        catch (TemplateDisabledException e) {
        }

        try {
            MessagingTemplateDO deleteProjectTemplateDO = messagingService.getMessagingTemplateData("project_delete_notification");
            createMonitoringTemplateLink(deleteProjectTemplateDO.key(), "delete", "object.project");
        }
        catch (TemplateDisabledException e) {
        }

        }
        finally {
            // Restores the caller's identity saved before the template links were created.
            authenticationService.setCurrentUser(currentUser);
        }

        // Status is set before the cleanup job is scheduled; a scheduling error after this point
        // still surfaces as an SfSystemException.
        mStatus = "Started";
        // Schedule the orphaned monitoring subscriptions cleanup job
        SchedulerService schedulerService = ServiceUtil.getSchedulerService();
        try {
            // The trigger is looked up by these fixed name and group values first, so a restart
            // reuses the already scheduled job instead of scheduling a second one.
            Trigger trigger = schedulerService.getTrigger(MNTR_SUBSC_TRIGGER, MNTR_SUBSC_TRIGGER_GROUP);
            if (trigger == null) {
                SfJobDetail jobDetail = new SfJobDetail(SfMainApplication.getName(), CLEAN_MNTR_SUBSC_JOB,
                        CLEAN_MNTR_SUBSC_JOB_GROUP, CleanOrphanedMntringSubscriptionsJob.class);
                // Quartz cron fields are seconds, minutes, hours, day-of-month, month and
                // day-of-week, so "0 0 2/12 * * ?" fires at 02:00:00 and 14:00:00 every day.
                trigger = new CronTrigger(MNTR_SUBSC_TRIGGER, MNTR_SUBSC_TRIGGER_GROUP, CLEAN_MNTR_SUBSC_JOB, CLEAN_MNTR_SUBSC_JOB_GROUP, "0 0 2/12 * * ?");
                schedulerService.scheduleJob(jobDetail, trigger);
            }
        }
        catch (SchedulerException e) {
            throw new SfSystemException(e);
        }
        catch (ParseException e) {
            throw new SfSystemException(e);
        }

        if (smLogger.isDebugEnabled()) { smLogger.debug("Monitoring Service started successfully"); }
    }

    @Override
    public void stop(ServiceMetaData metaData) throws SfApplicationException {
        if (smLogger.isDebugEnabled()) { smLogger.debug("Monitoring Service stopping"); }
        // Status reads "Failed to stop" until the automonitoring listener has been removed.
        mStatus = "Failed to stop";
        EventService eventService = ServiceUtil.getEventService();

        // Only the automonitoring listener is removed here.
        eventService.removeEventListener(mAutoMonitoringListener);

        mStatus = "Stopped";
        if (smLogger.isDebugEnabled()) { smLogger.debug("Monitoring Service stopped successfully"); }
    }

    /**
     * Query the existence of a user subscription on an object.
     *
     * @param userid           The subscriber's user id.
     * @param objectPath       The path of the object.
     * @param objectkey        the record id of the object
     * @param subscriptionType the type of subscription to search for
     * @return true if the user monitors the object
     * @throws com.jalvinex.sf.server.services.user.InvalidUsernameException
     *          If the associated <code>username</code> is null or "nobody".
     */
    @Override
    public boolean isObjectMonitoredByUser(String userid, Path objectPath, ObjectKey objectkey, int subscriptionType)
            throws InvalidUsernameException {
        // A null userid or "nobody" is rejected before the helper is queried.
        if (userid == null || userid.equals("nobody")) {
            throw new InvalidUsernameException(userid);
        }

        try {
            return getMonitoringHelper().isObjectMonitoredByUser(userid, objectPath, objectkey, subscriptionType);
        }
        catch (NoSuchObjectException e) {
            throw new InvalidPathException(objectPath, e);
        }

    }
    
    /**
     * Query the existence of an individual user subscription on an object.
     *
     * @param objectKey        the record id of the object
     * @param userid           The subscriber's user id.
     * @param subscriberType   the type of subscription to search for
     * @return true if the user individually monitors the object
     * @throws com.jalvinex.sf.server.services.user.InvalidUsernameException
     *          If the associated <code>username</code> is invalid.
     */
    @Override
    public boolean isObjectMonitoredByUserIndividual(ObjectKey objectKey, String userid, int subscriberType) 
            throws InvalidUsernameException {
        // No null or "nobody" check on userid is made at this level, unlike
        // isObjectMonitoredByUser.
        return getMonitoringHelper().isObjectMonitoredByUserIndividual(objectKey, userid, subscriberType);
    }

    /**
     * Query the existence of a user subscription on an object.
     *
     * @param userid     The subscriber's user id.
     * @param objectPath The path of the object.
     * @param objectKey  the record id of the object
     * @return true if the user monitors the object
     * @throws com.jalvinex.sf.server.services.user.InvalidUsernameException
     *          If the associated <code>username</code> is null or "nobody".
     */
    @Override
    public boolean isObjectMonitoredByUser(String userid, Path objectPath, ObjectKey objectKey)
            throws InvalidUsernameException {
        // Delegates with subscription type -1, so the null and "nobody" check of the four-argument
        // overload also applies here.
        return isObjectMonitoredByUser(userid, objectPath, objectKey, -1);
    }

    /**
     * Whether the user with the guid specified should get a carbon copy of the email.
     *
     * @param guid The userid of the user to check.
     * @return True if the specified user should get a cc'ed email, false otherwise.
     */
    @Override
    public boolean shouldCcSelf(String guid) {
        return getMonitoringHelper().shouldCcSelf(guid);
    }

    @Override
    public void cleanOrphanedMntringSubscriptions() {
        getMonitoringHelper().cleanOrphanedMntringSubscriptions();
    }

    @Override
    public String status(ServiceMetaData metaData) throws SfApplicationException {
        // Returns the last status written by start() or stop(), "Initialized" if neither has run.
        return mStatus;
    }

    /**
     * The helper is created on first use and cached in mMonitoringHelperLocal for later calls; a
     * CreateException becomes an unchecked SfSystemException.
     */
    private MonitoringHelperLocal getMonitoringHelper() {
        if (mMonitoringHelperLocal != null) {
            return mMonitoringHelperLocal;
        }
        try {
            mMonitoringHelperLocal = MonitoringHelperUtil.localHome().create();
        }
        catch (CreateException ce) {
            throw new SfSystemException(ce);
        }
        return mMonitoringHelperLocal;
    }
}
