package com.jalvinex.sf.server.apps.sfmain.monitoring;

import com.jalvinex.sf.server.apps.sfmain.ejb.SfEntityLocalHome;
import com.jalvinex.sf.server.types.ObjectKey;

import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.FinderException;

/**
 * GuestMonitoringSubscription EJB Local Home.
 *
 */
public interface GuestMonitoringSubscriptionLocalHome extends SfEntityLocalHome {

    /**
     * The ENC location for this local home.
     */
    public static final String COMP_NAME = "java:comp/env/ejb/GuestMonitoringSubscriptionLocal";

    /**
     * The global JNDI location for this local home.
     */
    public static final String JNDI_NAME = "java:app/saturn/GuestMonitoringSubscription!com.jalvinex.sf.server.apps.sfmain.monitoring.GuestMonitoringSubscriptionLocalHome";

    /**
     * Create a new guest monitoring subscription.
     *
     * @param createdByUsername username
     * @param emailParam email
     * @param objectKey objectKey
     * @param eventTargetType eventTargetType
     * @param subscriptionType subscriptionType
     * @param eventOperation eventOperation
     * @return   The newly-created monitoring subscription
     * @throws CreateException Unable to create monitoring subscription
     */
    public GuestMonitoringSubscriptionLocal create(String createdByUsername,String emailParam,
        ObjectKey objectKey, String eventTargetType, int subscriptionType, String eventOperation)
            throws CreateException;

    /**
     * Find the monitoring subscriptions associated with a given object.
     *
     * @param objectKey The object's key.
     * @return   The monitoring subscriptions
     * @throws FinderException Unable to find monitoring subscription
     */
    public Collection findByObject(String objectKey) throws FinderException;
    
    /**
     * Find the monitoring subscription associated with a given email , objectKey and eventOperation.
     * 
     * @param email The guest's email.
     * @param objectKey   project key ,folder key, item key
     * @param eventOperation  event operation
     * @return   The monitoring subscription
     * @throws FinderException Unable to find monitoring subscription
     */
    public GuestMonitoringSubscriptionLocal findSubscriptionByEmailObjectAndEvent(String email, String objectKey, 
    			String eventOperation) throws FinderException;
    
    /**
     * Find the active monitoring subscription associated with a given email , objectKey and eventOperation.
     * 
     * @param email The guest's email.
     * @param objectKey   project key ,folder key, item key
     * @param eventOperation  event operation
     * @return   The monitoring subscription
     * @throws FinderException Unable to find monitoring subscription
     */
    public GuestMonitoringSubscriptionLocal findActiveSubscriptionByEmailObjectAndEvent(String email, String objectKey, 
    			String eventOperation) throws FinderException;

    /**
     * Find monitoring subscription subscription associated with the primary
     * key. 
     *
     * @param id The unique id
     * @return   The monitoring subscription.
     * @throws FinderException    Unable to find the subscription
     */
    public GuestMonitoringSubscriptionLocal findByPrimaryKey(String id)
            throws FinderException;
}
