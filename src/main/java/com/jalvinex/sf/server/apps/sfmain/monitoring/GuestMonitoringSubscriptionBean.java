/*
 * Entity bean logic for a guest's subscription to monitoring events on an object, where the guest
 * is identified by an email address instead of a group. Creation starts with ejbCreate, which sets
 * the generated id, email, event filter, caller-chosen status and creation date. ejbPostCreate
 * then records the creating user. Unlike the group subscription, it sets no version, modification
 * date, modifier or deleted flag.
 */
package com.jalvinex.sf.server.apps.sfmain.monitoring;

import com.jalvinex.sf.common.logger.Logger;
import com.jalvinex.sf.server.apps.sfmain.ejb.SfEntityBean;
import com.jalvinex.sf.server.services.user.UserDO;
import com.jalvinex.sf.server.types.GuestMonitoringSubscriptionKey;
import com.jalvinex.sf.server.types.ObjectKey;

import java.util.Date;

import javax.ejb.CreateException;

public abstract class GuestMonitoringSubscriptionBean extends SfEntityBean {

    private static final Logger smLogger = Logger.getLogger(GuestMonitoringSubscriptionBean.class);

    public static final int SUBSCRIPTION_STARTING_VERSION = 1;

    public String ejbCreate(String email, String eventOperation,
                            ObjectKey objectKey, String targetType, int subscriptionType,
                            String status)
            throws CreateException {

        // Each create generates a new guid for the primary key; objectKey must be non-null because
        // only its guid is stored.
        setId(new GuestMonitoringSubscriptionKey().getGuid());
        setEmail(email);
        setEventOperation(eventOperation);
        setObjectKey(objectKey.getGuid());
        setEventTargetType(targetType);
        // Status comes from the caller here, whereas group subscriptions always start as "A".
        setStatus(status);
        setSubscriptionType(subscriptionType);

        if (smLogger.isDebugEnabled())
            smLogger.debug("ejbCreate(GuestMonitoringSubscription: " + key() + ", Target Path: " + objectKey.toString() + "...)");

        Date now = getCurrentDate();
        setDateCreated(now);

        // Null is returned as CMP requires; the container uses the id set above as the primary
        // key.
        return null;
    }

    public void ejbPostCreate(String email, String eventOperation, ObjectKey objectKey, String targetType,
                              int subscriptionType, String status) {

        if (smLogger.isDebugEnabled())
            smLogger.debug("ejbPostCreate(MonitoringSubscription: " + getId() + "...)");

        UserDO createdBy = createdByUser();
        // An unknown creator leaves createdBy null.
        String userId = (createdBy == null) ? null : createdBy.getId().getGuid();
        setCreatedBy(userId);

    }



    public abstract String getId();

    public abstract void setId(String id);

    public GuestMonitoringSubscriptionKey key() {
        return new GuestMonitoringSubscriptionKey(
                getId()
        );
    }

    public abstract String getEmail();

    public abstract void setEmail(String email);

    public abstract String getEventOperation();

    public abstract void setEventOperation(String eventOperation);

    public abstract String getObjectKey();

    public abstract void setObjectKey(String objectKey);

    public abstract String getEventTargetType();

    public abstract void setEventTargetType(String eventTargetType);


    public abstract int getSubscriptionType();

    public abstract void setSubscriptionType(int subscriptionType);


    public abstract String getStatus();

    public abstract void setStatus(String status);


    public abstract String getCreatedBy();

    public abstract void setCreatedBy(String createdBy);

    public abstract Date getDateCreated();

    public abstract void setDateCreated(Date dateCreated);


}
