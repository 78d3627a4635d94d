package com.jalvinex.sf.server.apps.sfmain.monitoring;

import com.jalvinex.sf.server.apps.sfmain.ejb.SfEntityLocal;
import com.jalvinex.sf.server.types.GuestMonitoringSubscriptionKey;

import java.util.Date;

/**
 * Guest monitoring subscription entity.
 *
 */
public interface GuestMonitoringSubscriptionLocal extends SfEntityLocal  {

    /**
     * @return id
     */
    public String getId();

    /**
     * @return GuestMonitoringSubscriptionKey
     */
    public GuestMonitoringSubscriptionKey key();
    
    /**
     * Get the email address.
     * 
     * @return   The email
     */
    public String getEmail();

    /**
     * Set the email address.
     * 
     * @param emailParam    The email
     */
    public void setEmail(String emailParam);
    
    /**
     * Get the eventOperation.
     * 
     * @return   The event operation
     */
    public String getEventOperation();

    /**
     * Set the eventOperation
     * 
     * @param eventOperationParam    The event operation
     */
    public void setEventOperation(String eventOperationParam);
    
    /**
     * Get the objectKey.
     * 
     * @return   The object key
     */
    public String getObjectKey();

    /**
     * Set the objectKey
     * 
     * @param objectKeyParam    The object key
     */
    public void setObjectKey(String objectKeyParam);

    /**
     * Get the subscription status.
     * 
     * @return   The status
     */
    public String getStatus();

    /**
     * Set the status
     * 
     * @param statusParam    The status
     */
    public void setStatus(String statusParam);
    
    /**
     * The event's target type.
     *
     * @return The target type.
     */
    public String getEventTargetType();

    /**
     * Set the event's target type.
     *
     * @param eventTargetTypeParam the event's target type
     */
    public void setEventTargetType(String eventTargetTypeParam);
    
    /**
     * @return  The subscription  type.
     */
    public int getSubscriptionType();

    /**
     * Set the subscription Type
     * @param subscriptionTypeParam
     */
    public void setSubscriptionType(int subscriptionTypeParam);

    /**
     * @return The username of the subscription's creator.
     */
    public String getCreatedBy();
    
    /**
     * Date the subscription was created. Unlike getCreatedBy, this value has a setter, so it can
     * change after the entity exists.
     */
    public Date getDateCreated();

    /**
     * Replaces the stored creation date. The creator is only readable here, so it stays as it was
     * given to create().
     */
    public void setDateCreated(Date dateCreated);

}
