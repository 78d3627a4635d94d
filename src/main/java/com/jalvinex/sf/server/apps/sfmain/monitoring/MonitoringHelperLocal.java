package com.jalvinex.sf.server.apps.sfmain.monitoring;

import com.jalvinex.sf.common.NoSuchObjectException;
import com.jalvinex.sf.common.filter.Filter;
import com.jalvinex.sf.server.common.querygenerator.QueryCombiner;
import com.jalvinex.sf.server.services.core.FolderDO;
import com.jalvinex.sf.server.services.core.ProjectDO;
import com.jalvinex.sf.server.services.core.VersionMismatchException;
import com.jalvinex.sf.server.services.event.ObjectEvent;
import com.jalvinex.sf.server.services.messaging.MessagingTemplateDO;
import com.jalvinex.sf.server.services.messaging.TemplateDisabledException;
import com.jalvinex.sf.server.services.monitoring.GroupMonitoringSubscriptionList;
import com.jalvinex.sf.server.services.monitoring.GuestMonitoringSubscriptionDO;
import com.jalvinex.sf.server.services.monitoring.GuestMonitoringSubscriptionList;
import com.jalvinex.sf.server.services.monitoring.MonitoringSubscriptionDO;
import com.jalvinex.sf.server.services.monitoring.MonitoringSubscriptionList;
import com.jalvinex.sf.server.services.monitoring.MonitoringTemplateLinkDO;
import com.jalvinex.sf.server.services.monitoring.MonitoringUserList;
import com.jalvinex.sf.server.services.search.SearchQuerySyntaxException;
import com.jalvinex.sf.server.services.user.InvalidUsernameException;
import com.jalvinex.sf.server.services.user.UserList;
import com.jalvinex.sf.server.types.FolderPath;
import com.jalvinex.sf.server.types.MessagingTemplateKey;
import com.jalvinex.sf.server.types.MonitoringSubscriptionKey;
import com.jalvinex.sf.server.types.MonitoringTemplateLinkKey;
import com.jalvinex.sf.server.types.ObjectKey;
import com.jalvinex.sf.server.types.Path;
import com.jalvinex.sf.server.types.ProjectKey;

import java.util.List;
import java.util.Map;

import javax.ejb.EJBLocalObject;

/**
 * Helper for the Monitoring Service; exists to provide a layer so that transaction
 * attributes can be set.
 *
 */
public interface MonitoringHelperLocal extends EJBLocalObject {
    /**
     * Create a monitoring subscription
     *
     * @param containerRef          The container for the object being subscribed for
     * @param objectRef             The object being subscribed for
     * @param username              The username of the user to subscribe to the object.
     * @exception InvalidUsernameException  The specified username does not exist
     */
    public void createMonitoringSubscription(
        final Path containerRef,
        final ObjectKey objectRef,
        String username)
        throws InvalidUsernameException;
    
    /**
     * Create a monitoring subscription
     *
     * @param containerRef          The container for the object being subscribed for
     * @param objectRef             The object being subscribed for
     * @param username              The username of the user to subscribe to the object.
     * @param subscriptionType                e.g. email, RSS, etc.
     * @exception InvalidUsernameException  The specified username does not exist
     */
    public void createMonitoringSubscription(
        final Path containerRef,
        final ObjectKey objectRef,
        String username,
        int subscriptionType)
        throws InvalidUsernameException;
    
    /**
     * Create a monitoring subscription
     *
     * @param containerRef          The container for the object being subscribed for
     * @param objectRef             The object being subscribed for
     * @param username              The username of the user to subscribe to the object.
     * @param subscriptionType                e.g. email, RSS, etc.
     * @param eventOperation        Specific event or all events (null)
     * @exception InvalidUsernameException  The specified username does not exist
     * @return   A monitoring subscription
     */
    public MonitoringSubscriptionDO createMonitoringSubscription(
        final Path containerRef,
        final ObjectKey objectRef,
        String username,
        int subscriptionType, String eventOperation)
        throws InvalidUsernameException;
    /**
     * Update an existing monitoring subscription.  The username, and object reference
     * cannot be changed.
     *
     * @param monitoringSubscriptionData  The modified monitoring subscription
     * @exception NoSuchObjectException  Monitoring subscription not found.
     */
    public void setMonitoringSubscriptionData(MonitoringSubscriptionDO monitoringSubscriptionData)
        throws NoSuchObjectException;

    /**
     * Subscribe a Group to an object
     *
     * @param containerRef container for the object being subscribed for
     * @param objectRef    object being subscribed for
     * @param groupKeys    the list of groups being subscribed for objectRef
     */
    public void createGroupMonitoringSubscription(
        final Path containerRef,
        final ObjectKey objectRef,
        String[] groupKeys);

    /**
     * Subscribe a Guest to an object
     *
     * @param containerRef The container for the object being subscribed for
     * @param objectRef The object being subscribed for
     * @param email The guest's email address.
     * @param subscriptionType The subscription type(e.g. email, RSS, etc.)
     * @param eventOperation The operation associated with the event
     * @return The single GuestMonitoringSubscriptionDO per (email, objectKey, eventOperation).
     */
    public GuestMonitoringSubscriptionDO createGuestMonitoringSubscription(
        final Path containerRef,
        final ObjectKey objectRef,
        String email,
        int subscriptionType,
        String eventOperation);
    
    /**
     * Creates guest monitoring subscriptions for all emails passed into this method. This method ensures that duplicate 
     * subscriptions will not be created for the same email/objectRef/eventOperation combination. If the combination already
     * exists, a new subscription will not be created and the DB record will be left as is.
     * 
     * @param containerRef The container for the object being subscribed for
     * @param objectRef The object being subscribed for
     * @param emails The guests' email addresses.
     * @param subscriptionType The subscription type(e.g. email, RSS, etc.)
     * @param eventOperation The operation associated with the event
     */
    public void createGuestMonitoringSubscriptions(Path containerRef,  ObjectKey objectRef, String[] emails,
        							int subscriptionType, String eventOperation);
    
    
    /**
     * Updates the status on a monitoring subscription
     * @param monitoringSubscriptionData monitoringSubscriptionData
     * @throws NoSuchObjectException
     */
    public void setGuestMonitoringSubscriptionData(GuestMonitoringSubscriptionDO monitoringSubscriptionData)
        throws NoSuchObjectException;

    
    /**
     * Get  a GuestMonitoringSubscription corresponding to a specific object and a guest email
     *
     * @param objectKey objectKey
     * @param email email
     * @return the GuestMonitoringSubscription found
     *
     */
    public GuestMonitoringSubscriptionDO getGuestMonitoringSubscriptionData(
    		ObjectKey objectKey,
            String email);
    
    /** Determines if a folder or item is monitored by a Guest for a specific event and sub type of event.
    * 
    * @param objectKey - GuidKey identifying the object to check for
    * @param email - the email address to check for
    * @param subscriptionType - the type of event to check for
    * @return	true if the folder is monitored by the guest, false otherwise
    */
    public boolean isObjectMonitoredByGuest(ObjectKey objectKey, String email, int subscriptionType);
   
    
    /** Determines if a folder or item is directly monitored by a user for a specific sub type of event.
     * Folder and item parents (folders in which the folder or item are held) are not considered and
     * therefore the folder or item will not be shown as monitored if an ancestor folder is being monitored,
     * unless of course the item or folder belonging to *this* ObjectKey is also being monitored.
     * 
     * @param objectKey - GuidKey identifying the object to check for
     * @param username - the username to check for
     * @param subscriptionType - the type of event to check for
     * @return	true if the folder is monitored by the user, false otherwise
     */
    public boolean isObjectMonitoredByUserIndividual(
                ObjectKey objectKey, String username, int subscriptionType) 
                throws InvalidUsernameException;
    
     /**
      * Determines if a folder or item is monitored by a user for a specific event and sub type of event
      *
      * @param username the username to check for
      * @param containerRef container of the object to check for
      * @param objectRef  object to check for
      * @param subscriptionType the type of event to check for
      */
     public boolean isObjectMonitoredByUser(
         String username,
         Path containerRef,
         ObjectKey objectRef,
         int subscriptionType)
         throws InvalidUsernameException, NoSuchObjectException;
      
    /** Create a monitoring template link
     *
     * @param mntrDataTemplateKey templateKey
     * @param eventTargetType targetType
     * @param userSummary  The user's short description
     * @return   The monitoring data template link.
     */
    public MonitoringTemplateLinkDO createMonitoringTemplateLink(
        MessagingTemplateKey mntrDataTemplateKey, String eventTargetType, String userSummary);

    /**
     * Delete a mntrng data link for a given template/event type.
     *
     * @param mntrngDataTemplateLinkKey mntrngDataTemplateLinkKey
     */
    public void deleteMonitoringTemplateLink(
        MonitoringTemplateLinkKey mntrngDataTemplateLinkKey);

    /**
     * Delete a monitoring link.
     *
     * @param projectKey projectKey
     * @param username    username
     * @exception InvalidUsernameException  The specified username does not exist
     */
    public void deleteMonitoringSubscription(
        Path projectKey,
        String username)
        throws InvalidUsernameException;
    
    /**
     * Delete a monitoring link.
     *
     * @param objectKey containerRef
     * @param username    username
     * @exception InvalidUsernameException  The specified username does not exist
     */
    public void deleteMonitoringSubscription(
        ObjectKey objectKey,
        String username)
        throws InvalidUsernameException;

    /**
     * Delete a monitoring link.
     *
     * @param monitoringLinkKey     The key to the monitoring link
     */
    public void deleteMonitoringSubscription(final MonitoringSubscriptionKey monitoringLinkKey);
    
    /**
     * Delete a guest monitoring link.
     *
     * @param email emailRef
     * @param eventOperation   The operation
     * @param objectKey objectKey
     */
    public void removeGuestMonitoringSubscription(String email, String eventOperation,
        ObjectKey objectKey);


    /**
     * Delete guest monitoring links.
     *
     * @param emails List of guest emails
     * @param eventOperation The event operation
     * @param folderPath target for the subscription
     *
     */
    public void removeGuestMonitoringSubscriptions(String[] emails, String eventOperation, ObjectKey folderPath);


    /**
     * Delete all guest subscriptions for an {@link ObjectKey} if it is an {@link com.jalvinex.sf.server.types.ItemKey} 
     * or one of the projects children objects (it is a {@link com.jalvinex.sf.server.services.core.ProjectDO}).
     * Note that if the objectKey is of type {@link com.jalvinex.sf.server.types.FolderKey} no operation will be taken.
     *
     * @param projectKey project Key
     */
    public void deleteGuestSubscriptionsByObject(ObjectKey projectKey);
    
    
    /**
     * Get a mode selected message.
     *
     * @param eventTargetType event target type
     * @param eventOperation event operation
     * @param userKey user key
     * @return Returns template data
     * @throws TemplateDisabledException The template is disabled.
     * @throws NoSuchObjectException The template is not found.
     */
    public MessagingTemplateDO getEventMessagingTemplate(String eventTargetType, String eventOperation, String userKey)
            throws NoSuchObjectException, TemplateDisabledException;

    /**
     * Get the Monitoring subscription data
     * @param mntrLinkRef mntrLinkRef
     * @return MonitoringSubscriptionDO
     * @throws NoSuchObjectException
     */
    public MonitoringSubscriptionDO getMonitoringSubscriptionData(MonitoringSubscriptionKey mntrLinkRef)
	    throws NoSuchObjectException;

    /**
     * Get the monitoring subscription data for a user
     * @param containerRef containerRef
     * @param username username
     * @param eventOperation The event operation
     * @return MonitoringSubscriptionDO
     * @throws InvalidUsernameException
     * @throws NoSuchObjectException
     */
    public MonitoringSubscriptionDO getMonitoringSubscriptionData(Path containerRef, String username,
	    String eventOperation)
	    throws InvalidUsernameException, NoSuchObjectException;

    /**
     * Returns a list of monitoring subscription given a username
     * @param username username
     * @param eventOperation The event operation
     * @return MonitoringSubscriptionList
     * @throws SearchQuerySyntaxException Thrown if there is a problem with the filter expression
     */
    public MonitoringSubscriptionList getMonitoringSubscriptionsByUser(String username, String eventOperation)
        throws SearchQuerySyntaxException;

    /**
     * Returns a list of monitoring subscription given a username
     * @param username username
     * @param filter filter
     * @param iterate iterate
     * @return MonitoringSubscriptionList
     * @throws InvalidUsernameException username not valid
     * @throws SearchQuerySyntaxException Thrown if there is a problem with the filter expression
     */
    public MonitoringSubscriptionList getMonitoringSubscriptionsByUser(
        String username, Filter filter, boolean iterate)
        throws InvalidUsernameException, SearchQuerySyntaxException;

    /**
     * Returns a list of group monitoring subscriptions given an object
     * @param objectKey folder or item key
     * @return GroupMonitoringSubscriptionList
     */
    public GroupMonitoringSubscriptionList getGroupMonitoringSubscriptions(ObjectKey objectKey);

    /**
     * Returns a list of guest monitoring subscription given an object
     * @param objectKey object key
     * @return GuestMonitoringSubscriptionList
     */
    public GuestMonitoringSubscriptionList getGuestMonitoringSubscriptions(ObjectKey objectKey);

    /**
     * Drop Subscriptions for groups from an object.  If the user is a member of other roles having
     *  subscription priviledges, he will still be able to see the object.
     * @param groupKeys Groups being dropped
     * @param eventOperation The event operation
     * @param obj object being dropped subscription for
     * @return List
     */
    public List removeGroupMonitoringSubscriptions(String[] groupKeys, String eventOperation, ObjectKey obj);

    /**
     * Drop Subscriptions for users from an object.
     * @param usernames The user being dropped
     * @param obj object being dropped subscription for
     * @param eventOperation The event operation
     * @throws InvalidUsernameException Username is invalid
     */
    public void removeUsersMonitoringSubscriptions(String[] usernames, String eventOperation, ObjectKey obj)
        throws InvalidUsernameException;

    /**
     * Remove a group subscription.
     * @param key The subscription key
     */
    public void removeGroupSubscription(String key);
    /**
     * Updates a monitoring template link.
     * @param mntrLinkData mntrLinkData
     * @throws VersionMismatchException Thrown if the version in the target item is older then the version of the existing item
     */
    public void setMonitoringTemplateLinkData(MonitoringTemplateLinkDO mntrLinkData)
        throws VersionMismatchException;

    /**
     * Delete all monitoring subscription to an object
     * @param obj Object
     */
    public void deleteSubscriptionsByObject(ObjectKey obj);

    /**
     * Get all subscribers to the object the user has permission to see
     *
     * @param objKey objKey
     * @param eventOperation The event operation
     * @return a list of subscribed users
     * @throws NoSuchObjectException
     */
    public MonitoringUserList getMonitoringSubscriptionsByObject(ObjectKey objKey, String eventOperation)
        throws NoSuchObjectException;

    /**
     * Get list of users subscribed to the folderPath
     * @param folderPath folderPath
     * @param eventOperation The event operation
     * @return MonitoringUserList
     */
    public MonitoringUserList getMonitoringSubscriptionsByObject(FolderDO folderPath, String eventOperation);

    /**
     * Get list of users monitoring the contents of the project
     * @param eventOperation The event operation
     * @param project project
     * @return MonitoringUserList
     */
    public MonitoringUserList getUsersMonitoringProjectContents(String eventOperation, ProjectDO project);

    /**
     * Creates a query to get subscribed users for the whole project or for specific folders in the project
     *
     * @param folderPath folderPath
     * @param subscriptionTypes subscriptionTypes
     *
     *
     * @return QueryCombiner
     */
    public QueryCombiner getSubscribedUsersForProjectQuery(String folderPath, String subscriptionTypes);

    /**
     * Monitors object event. This method is called from <code>MonitoringListener</code>
     * <code>notifyAsynchronousEvent</code> method.
     *
     * @param objectEvent object event
     * @throws NoSuchObjectException
     */
    public void monitorObjectEvent(final ObjectEvent objectEvent) throws NoSuchObjectException,
            InvalidUsernameException;
    	
    /**
     * Check if user "CC's" Himself/Herself on emails
     * @param userName userName
     * @return boolean
     */
    public boolean shouldCcSelf(String userName);

    /**
     * Delete all subscription to obj for users
     * @param users users
     * @param obj obj
     */
    public void deleteSubscriptionsToProjectObjects(UserList users, ProjectDO obj);

    /**
     * Creates monitoring messages from a template
     * @param templateName templateName
     * @param subIds subIds
     * @param subs subs
     * @return List of messages
     */
    public List createMonitoringMessages(
        final String templateName,
        final UserList subIds,
        final FolderPath folderPath,
        final String subs,
        final String eventOperation,
        final Map values,
        final ProjectKey pathName,
        final String substValue);
    
    /**
     * Used to send a list of messages created by createMonitoringMessages
     * @param messageList messageList
     */
    public void sendMonitoringMessages(List messageList);

    /**
     * Delete any orphaned MntrngSubscriptions.
     */
    public void cleanOrphanedMntringSubscriptions();

}
