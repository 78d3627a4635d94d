package com.jalvinex.sf.server.services.monitoring;

import com.jalvinex.sf.common.NoSuchObjectException;
import com.jalvinex.sf.common.SfApplicationException;
import com.jalvinex.sf.common.filter.Filter;
import com.jalvinex.sf.server.services.ServiceMetaData;
import com.jalvinex.sf.server.services.core.FolderDO;
import com.jalvinex.sf.server.services.core.ProjectDO;
import com.jalvinex.sf.server.services.event.ObjectEvent;
import com.jalvinex.sf.server.services.search.SearchQuerySyntaxException;
import com.jalvinex.sf.server.services.user.InvalidUsernameException;
import com.jalvinex.sf.server.services.user.UserList;
import com.jalvinex.sf.server.types.MessagingTemplateKey;
import com.jalvinex.sf.server.types.MonitoringSubscriptionKey;
import com.jalvinex.sf.server.types.MonitoringTemplateLinkKey;
import com.jalvinex.sf.server.types.ObjectKey;
import com.jalvinex.sf.server.types.Path;

import java.util.List;

/**
 * This service allows you to monitor objects.  If an object is monitored, each time
 * it changes, the users monitoring that object are notified.
 * <p/>
 * To retrieve all objects monitored by a user, use the
 * {@link #getMonitoringSubscriptionsByUser(String,String)} method.
 * <p/>
 * To monitor or unmonitor an object, create or delete a
 * {@link MonitoringSubscriptionDO}.  To create a new subscription, use the
 * {@link #createMonitoringSubscription(Path, ObjectKey, String, int, String)} method.  To delete a subscription,
 * use the {@link #deleteMonitoringSubscription(Path, String)} method.  To see if an object is
 * monitored, use the {@link #isObjectMonitoredByUser(String, Path, ObjectKey)} method.  To retrieve the
 * data object representing the monitoring subscription, use the
 * {@link #getMonitoringSubscriptionData(Path, String, String)} method.
 *
 * @see MonitoringSubscriptionDO
 * @see MonitoringTemplateLinkDO
 * @see com.jalvinex.sf.server.types.MonitoringSubscriptionKey
 * @see com.jalvinex.sf.server.types.MonitoringTemplateLinkKey
 */
public interface MonitoringService {

    /**
     * Interface fields are implicitly public, static and final, so the modifiers add nothing. The
     * value is a compile-time constant, so code that references it inlines the string and must be
     * recompiled if it changes.
     */
    static final String SERVICE_NAME = "MonitoringService";

    //todo:  add method(s) to Monitoring service to support selecting subscriptions by objectKey using the ObjectService method
    //todo:  consider adding deleteMonitoringSubscription(SubscriptionDO) to the service

    /**
     * Create a new monitoring subscription.
     *
     * @param username the name of the user who will be added to the notification list
     * @param type the type of events for which the user wants to be notified
     * @param objectKey the key of the object to monitor
     * @param parentPath the path of the parent of the object
     * @throws InvalidUsernameException if the username does not exist
     */
    void createMonitoringSubscription(Path parentPath, ObjectKey objectKey, String username, int type)
            throws InvalidUsernameException;

    /**
     * Create a new monitoring subscription.
     *
     * @param username the name of the user who will be added to the notification list
     * @param parentPath the path of the parent of the object.
     * @param objectKey the key of the object to monitor.
     * @throws InvalidUsernameException if the given username does not exist
     */
    void createMonitoringSubscription(Path parentPath, ObjectKey objectKey, String username)
            throws InvalidUsernameException;

    /**
     * Creates a new MonitoringSubscriptionDO with the desired properties and returns it.
     *
     * @param parentPath the path of the parent of the object
     * @param objectKey identifier for the desired object
     * @param username the name of the user who will be added to the notification list
     * @param type the type of events for which the user wants to be notified
     * @param emailTemplateName the name of the email template object
     * @return MonitoringSubscriptionDO
     * @throws InvalidUsernameException if the given user name is not valid
     */
    MonitoringSubscriptionDO createMonitoringSubscription(Path parentPath, ObjectKey objectKey, String username,
                                                          int type, String emailTemplateName) throws InvalidUsernameException;

    /**
     * Sets the object values.
     *
     * @param monitoringSubscription monitoring subscription that should be set
     * @throws NoSuchObjectException if the monitoring subscription does not exist.
     */
    void setMonitoringSubscriptionData(MonitoringSubscriptionDO monitoringSubscription)
            throws NoSuchObjectException;

    /**
     * Create a list of group names to receive e-mails for any events that occur on the specified
     * object.
     *
     * @param parentPath    parent path of the given object
     * @param objectKey     object to monitor
     * @param usersGroupIds an array of group id's to add to the list
     */
    void createGroupMonitoringSubscription(Path parentPath, ObjectKey objectKey, String[] usersGroupIds);

    /**
     * Get the list of group names to receive e-mails for any events that occur on the specified object.
     *
     * @param objectKey identifier for the desired object
     * @return group monitoring subscription list
     */
    GroupMonitoringSubscriptionList getGroupMonitoringSubscriptions(ObjectKey objectKey);

    /**
     * Remove a group from the list of group names to receive notification for events on the specified object.
     *
     * @param usersGroupIds a list of name ID's to remove from the list.
     * @param parentPath the path of the given object's parent
     * @param objectKey  identifier for the given object
     * @return the removed group ids
     */
    List removeGroupMonitoringSubscriptions(String[] usersGroupIds, String parentPath, ObjectKey objectKey);

    // todo:  should this be removeUsersMonitoringSubscription.

    /**
     * Remove a user from the list of users to receive notification for events on the specified object.
     *
     * @param usernames String array of user names
     * @param parentPath the path of the given object's parent
     * @param objectKey  identifier for the given object
     * @throws InvalidUsernameException if the given username is invalid
     */
    void removeUsersMonitoringSubscriptions(String[] usernames, String parentPath, ObjectKey objectKey)
            throws InvalidUsernameException;

    /**
     * Remove the group subscription from every object.  Call this if a particular group in the UserService has been deleted.
     *
     * @param usersGroupId the id of the group to remove the subscription from.
     */
    void removeGroupSubscription(String usersGroupId);

    /**
     * Create a new guest monitoring subscription.
     *
     * @param guestName guest name that wants to subscribe to an object for a certain event.
     * @param emailAddress the guest e-mail address
     * @param parentPath the path of the parent of the object
     * @param objectKey the key of the object to monitor
     * @param type the type of events for which the guest wants to be notified
     * @return the guest monitoring subscription
     */
    GuestMonitoringSubscriptionDO createGuestMonitoringSubscription(Path parentPath, ObjectKey objectKey,
                                                                    String guestName, int type, String emailAddress);

    /**
     * Create new guest monitoring subscriptions for several guests.
     *
     * @param parentPath the path of the parent of the object
     * @param objectKey the key of the object to monitor
     * @param guestNames names of the guests that want to subscribe to the object
     * @param type the type of events for which the guests want to be notified
     * @param emailAddress the guest e-mail address
     */
    void createGuestMonitoringSubscriptions(Path parentPath, ObjectKey objectKey, String[] guestNames,
                                            int type, String emailAddress);

    /**
     * Sets the object values.
     *
     * @param monitoringSubscription guest monitoring subscription that should be set
     * @throws NoSuchObjectException if the guest monitoring subscription does not exist.
     */
    void setGuestMonitoringSubscriptionData(GuestMonitoringSubscriptionDO monitoringSubscription)
            throws NoSuchObjectException;

    /**
     * Retrieves the appropriate GuestMonitoringSubscriptionDO.
     *
     * @param guestName guest name that wants to subscribe to an object for a certain event.
     * @param objectKey the key of the object to monitor
     * @return the guest monitoring subscription
     */
    GuestMonitoringSubscriptionDO getGuestMonitoringSubscriptionData(ObjectKey objectKey, String guestName);

    /**
     * Returns a collection of GuestMonitoringSubscriptionDO
     * objects for the given object.
     *
     * @param objectKey identifier for the desired object
     * @return GuestMonitoringSubscriptionList for the given object
     */
    GuestMonitoringSubscriptionList getGuestMonitoringSubscriptions(ObjectKey objectKey);


    /**
     * Check if object is monitored by the specified guest.
     *
     * @param objectKey identifier for the desired object
     * @param guestName name of the guest monitoring the object
     * @param type      identifies the type of monitoring
     * @return true if the object is monitored
     */
    boolean isObjectMonitoredByGuest(ObjectKey objectKey, String guestName, int type);

    /**
     *  Remove the guest monitoring subscription for the given guest name and object.
     *
     * @param guestName name of the guest to unsubscribe.
     * @param parentPath the path of the given object's parent
     * @param objectKey identifier for the given object
     */
    void removeGuestMonitoringSubscription(String guestName, String parentPath, ObjectKey objectKey);

    /**
     *  Remove the guest monitoring subscriptions for the given guest names and object.
     *
     * @param guestNames names of the guests to unsubscribe.
     * @param parentPath the path of the given object's parent
     * @param objectKey identifier for the given object
     */
    void removeGuestMonitoringSubscriptions(String[] guestNames, String parentPath, ObjectKey objectKey);

    /**
     * Deletes the subscriptions associated with a given object key
     *
     * @param objectKey the object key
     */
    void deleteGuestSubscriptionsByObject(ObjectKey objectKey);

    /**
     * Create a new monitoring template link.
     *
     * @param userId user Id who is associated with template
     * @param templateKey template Key of the message template
     * @param monitoringListTypeName type of the monitoring list (ie, projectMonitoringList, etc.)
     * @return The newly created MonitoringTemplateLinkDO object.
     */
    MonitoringTemplateLinkDO createMonitoringTemplateLink(MessagingTemplateKey templateKey,
                                                          String userId, String monitoringListTypeName);

    /**
     * Get monitoring subscription info by template.
     *
     * @param parentPath    parent path of the given object
     * @param emailTemplateName  name of the e-mail template to search for
     * @param username      the username to start from.
     * @return MonitoringSubscription
     * @throws InvalidUsernameException if the given username does not exist
     */
    MonitoringSubscriptionDO getMonitoringSubscriptionData(Path parentPath, String emailTemplateName,
                                                           String username)
            throws NoSuchObjectException, InvalidUsernameException;

    /**
     * Gets the object values.
     *
     * @param monitoringSubscriptionKey identifier for the given object
     * @throws NoSuchObjectException no such monitoring subscription
     */
    MonitoringSubscriptionDO getMonitoringSubscriptionData(MonitoringSubscriptionKey monitoringSubscriptionKey)
            throws NoSuchObjectException;

    /**
     * Retrieves a list of monitoring subscriptions for the given user.
     *
     * @param username identifies the source of the filter
     * @param filter filter criteria
     * @return MonitoringSubscriptionList whose contents match the given filter
     * @throws SearchQuerySyntaxException the search query within the filter is not proper
     * @see #getMonitoringSubscriptionsByUser(String, Filter, boolean)
     */
    MonitoringSubscriptionList getMonitoringSubscriptionsByUser(String username, String filter)
            throws SearchQuerySyntaxException;


    // todo:  consider removing the fullTree parameter
    // todo:  consider name change to getMonitoringSubscriptionsForUser

    /**
     * Retrieve a list of monitoring subscriptions whose contents meet the filter criteria.  The 'full tree' boolean
     * value specifies whether we want the subscriptions from the top path to the root (false), or whether we want
     * the subscription entries for every object that the user subscribes to (true).
     *
     * @param username identifies the source of the filter
     * @param filter filters to persist in database form
     * @param fullTree whether back throughout the document hierarchy for additional subscriptions
     * @return MonitoringSubscriptionList whose contents match the given filter.
     * @throws InvalidUsernameException if the given username does not exist
     * @throws SearchQuerySyntaxException the search query within the filter is not proper
     */
    MonitoringSubscriptionList getMonitoringSubscriptionsByUser(String username, Filter filter,
                                                                boolean fullTree)
            throws InvalidUsernameException, SearchQuerySyntaxException;

    /**
     * This method retrieves all users that monitor this object or any child objects.
     *
     * @param objectKey object that should be searched
     * @param fullTree specifies whether the full tree should be searched for subscriptions.
     * @return a list of users that monitors this and possibly all child objects
     * @throws NoSuchObjectException if the object does not exist
     */
    UserList getMonitoringSubscriptionsByObject(ObjectKey objectKey, String fullTree)
            throws NoSuchObjectException;

    /**
     * Overload of the ObjectKey variant that takes the folder data object instead of its key.
     * fullTree is passed as a String here, while getMonitoringSubscriptionsByUser takes a boolean,
     * so callers must pass the textual form this overload expects. Like the ObjectKey variant, it
     * throws NoSuchObjectException when the object cannot be found.
     */
    UserList getMonitoringSubscriptionsByObject(FolderDO folderDO, String fullTree)
            throws NoSuchObjectException;

    /**
     * Retrieves all users who are monitoring the contents of the project.
     *
     * @param projectPath path to the project
     * @param projectDO the project
     * @return a list of users
     */
    UserList getUsersMonitoringProjectContents(String projectPath, ProjectDO projectDO);

    /**
     * This method is used to remove the user from the monitoring subscriptions when that user
     * does not have READ permission on the monitoring subscriptions's object associated.
     *
     * @param users to remove monitoring subscriptions
     * @param projectDO project object for which the subscriptions will be removed
     */
    void deleteSubscriptionsToProjectObjects(UserList users, ProjectDO projectDO);

    /**
     * Called with an ObjectEvent that needs to be subscribed to.
     */
    void monitorObjectEvent(ObjectEvent objectEvent) throws NoSuchObjectException, InvalidUsernameException;

    /**
     * Deletes any subscriptions for a given object.
     *
     * @param parentKey key of the object whose subscriptions should be deleted.
     */
    void deleteSubscriptionsByObject(ObjectKey parentKey);

    /**
     * <p>Deletes the MonitoringSubscriptionDO from the database having given values.</p>
     *
     * @param parentPath path of the subscriptions's object that will be deleted
     * @param username name of the user that has the subscription that will be deleted.
     */
    void deleteMonitoringSubscription(Path parentPath, String username)
            throws InvalidUsernameException;
    
    /**
     * Overload that names the subscribed object by its own key rather than by its parent path. The
     * username picks whose subscription on that object is deleted. This is one of three
     * deleteMonitoringSubscription overloads, and only this one and the Path variant declare
     * InvalidUsernameException. The variant taking a MonitoringSubscriptionKey declares no checked
     * exception.
     */
    void deleteMonitoringSubscription(ObjectKey objectKey, String username)
              throws InvalidUsernameException;

    /**
     * Delete a monitoring subscription.
     *
     * @param monitoringSubscriptionKey monitoring subscription key
     */
    void deleteMonitoringSubscription(MonitoringSubscriptionKey monitoringSubscriptionKey);

    /**
     * Delete a monitoring template link.
     *
     * @param monitoringTemplateLinkKey monitoring template link key
     */
    void deleteMonitoringTemplateLink(MonitoringTemplateLinkKey monitoringTemplateLinkKey);

    /**
     * Check if object is monitored by specified user.
     *
     * @param username  name of the user who will be added to the notification list
     * @param parentPath parent path of the given object
     * @param objectKey identifier for the desired object
     * @param type      identifies the type of monitoring
     * @return true if the object is monitored
     * @throws InvalidUsernameException if the username doesn't exist
     */
    boolean isObjectMonitoredByUser(String username, Path parentPath, ObjectKey objectKey, int type)
            throws InvalidUsernameException;

    /**
     * Check if object is monitored by the specified user, not including groups or guests.
     *
     * @param objectKey identifier for the desired object
     * @param username name of the user monitoring the object
     * @param type      identifies the type of monitoring
     * @return true if the object is monitored.
     * @throws InvalidUsernameException if the logged on user or the user being searched for is invalid
     */
    boolean isObjectMonitoredByUserIndividual(ObjectKey objectKey, String username, int type)
            throws InvalidUsernameException;

    /**
     * Check if object is monitored for any event reason by specified user.
     *
     * @param username  name of the user who will be added to the notification list
     * @param parentPath parent path of the given object
     * @param objectKey identifier for the desired object
     * @return true if the object is monitored
     * @throws InvalidUsernameException if the username doesn't exist
     */
    boolean isObjectMonitoredByUser(String username, Path parentPath, ObjectKey objectKey)
            throws InvalidUsernameException;

    /**
     * Determines whether or not the user should cc Self on email.
     *
     * @param userId userID
     * @return true if should cc self
     */
    boolean shouldCcSelf(String userId);

    /**
     * Takes no arguments, returns nothing and declares no checked exception. Callers therefore
     * learn neither how many subscriptions were removed nor whether any were found; only an
     * unchecked exception can signal a failure. The name is used as it stands, so callers must
     * spell it exactly.
     */
    void cleanOrphanedMntringSubscriptions();

    /**
     * Initialize the service.
     *
     * @param metaData ServiceMetaData
     * @throws SfApplicationException   if the service throws an error
     */
    void initialize(ServiceMetaData metaData) throws SfApplicationException;

    /**
     * Deinitialize the service.
     *
     * @param metaData ServiceMetaData
     * @throws SfApplicationException   if the service throws an error
     */
    void deinitialize(ServiceMetaData metaData) throws SfApplicationException;
}
