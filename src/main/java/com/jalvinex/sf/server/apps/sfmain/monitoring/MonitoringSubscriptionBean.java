/*
 * Abstract persistent bean for one monitoring subscription, which ties a user, stored as a guid
 * string, to a target object guid, an event operation, a target type, a subscription type and a
 * status. Creation runs in two steps: ejbCreate fills a new generated id, the target fields, the
 * timestamps, version 1 and the not-deleted flag, and then ejbPostCreate stores the user and the
 * creator ids. The shorter overloads pass the defaults of subscription type 0 and status "A".
 * Field storage goes through the abstract getter and setter pairs.
 */
package com.jalvinex.sf.server.apps.sfmain.monitoring;

import com.jalvinex.sf.common.NoSuchObjectException;
import com.jalvinex.sf.common.SfSystemException;
import com.jalvinex.sf.common.logger.Logger;
import com.jalvinex.sf.common.util.StringUtil;
import com.jalvinex.sf.server.apps.sfmain.ejb.SfObjectBean;
import com.jalvinex.sf.server.services.ServiceUtil;
import com.jalvinex.sf.server.services.user.UserDO;
import com.jalvinex.sf.server.types.MonitoringSubscriptionKey;
import com.jalvinex.sf.server.types.ObjectKey;
import com.jalvinex.sf.server.types.UserKey;

import java.util.Date;

import javax.ejb.CreateException;

public abstract class MonitoringSubscriptionBean extends SfObjectBean {

    private static final Logger smLogger = Logger.getLogger(MonitoringSubscriptionBean.class);

    /**
     * Version given to every new subscription in ejbCreate.
     */
    public static final int SUBSCRIPTION_STARTING_VERSION = 1;

    /**
     * Each short ejbCreate overload has a matching ejbPostCreate that forwards the same defaults,
     * so both creation steps see the same values.
     */
    public String ejbCreate(UserDO userDO, String eventType, ObjectKey objectKey, String eventTargetType)
            throws CreateException {
        return ejbCreate(userDO, eventType, objectKey, eventTargetType, 0, "A");
    }

    public void ejbPostCreate(UserDO userDO, String eventType, ObjectKey objectKey, String eventTargetType) {
        ejbPostCreate(userDO, eventType, objectKey, eventTargetType, 0, "A");
    }

    public String ejbCreate(UserDO userDO, String eventType, ObjectKey objectKey, String eventTargetType,
                            int subscriptionType) throws CreateException {
        return ejbCreate(userDO, eventType, objectKey, eventTargetType, subscriptionType, "A");
    }

    public void ejbPostCreate(UserDO userDO, String eventType, ObjectKey objectKey, String eventTargetType,
                              int subscriptionType) {
        ejbPostCreate(userDO, eventType, objectKey, eventTargetType, subscriptionType, "A");
    }

    /**
     * objectKey must not be null because its guid is read here. userDO is not stored in this step;
     * the matching ejbPostCreate sets it.
     */
    public String ejbCreate(UserDO userDO, String eventType, ObjectKey objectKey, String eventTargetType,
                            int subscriptionType, String status) throws CreateException {
        // Generate new GUID
        MonitoringSubscriptionKey monitoringSubscriptionKey = new MonitoringSubscriptionKey();

        // Set values into this bean
        setId(monitoringSubscriptionKey.getGuid());
        // eventType is kept as the event operation, which is the field that the matching getter
        // and setter pair exposes.
        setEventOperation(eventType);
        setObjectKey(objectKey.getGuid());
        setEventTargetType(eventTargetType);
        setStatus(status);
        setSubscriptionType(subscriptionType);
        if (smLogger.isDebugEnabled()) {
            smLogger.debug("ejbCreate(MonitoringSubscription: " + key() + ", Target Path: " + objectKey.toString() + "...)");
        }

        // Set created datestamp
        Date currentDate = getCurrentDate();
        // One date value feeds both fields, so a new subscription has equal created and
        // last-modified times.
        setDateCreated(currentDate);
        setDateLastModified(currentDate);
        setVersion(SUBSCRIPTION_STARTING_VERSION);
        setDeleted(false);
        // Container-managed beans return null from ejbCreate
        return null;
    }

    public void ejbPostCreate(UserDO userDO, String eventType, ObjectKey objectKey, String eventTargetType,
                              int subscriptionType, String status) {
        if (smLogger.isDebugEnabled()) {
            smLogger.debug("ejbPostCreate(MonitoringSubscription: " + getId() + "...)");
        }

        // A null userDO leaves the user column null; see setUserDO.
        setUserDO(userDO);

        //set creator attributes
        UserDO creator = createdByUser();
        // If no creating user is found, createdBy and lastModifiedBy are both null; otherwise both
        // hold that user's guid.
        String creatorId = (creator == null) ? null : creator.getId().getGuid();
        setCreatedBy(creatorId);
        setLastModifiedBy(creatorId);
    }

    @Override
    public abstract String getId();

    public abstract void setId(String id);

    /**
     * Builds a new key object from the stored id on every call.
     */
    public MonitoringSubscriptionKey key() {
        return new MonitoringSubscriptionKey(getId());
    }

    public abstract String getUser();

    public abstract void setUser(String users_guid);

    /**
     * Get the DO for the user associated with this subscription.
     *
     * @return UserDO The user DO or null if not set.
     */
    public UserDO getUserDO() {
        // If this value is not set, return null
        if (StringUtil.isEmpty(getUser())) {
            // A null or empty stored user guid gives null instead of a lookup.
            return null;
        }

        // Otherwise, return the associated user DO
        try {
            // Resolves the user through the user service on each call; no UserDO is kept on the
            // bean.
            return ServiceUtil.getUserService().getUserData(new UserKey(getUser()));
        }
        catch (NoSuchObjectException ne) {
            // A stored guid with no matching user becomes an unchecked SfSystemException, not a
            // null result.
            throw new SfSystemException(ne);
        }
    }

    public void setUserDO(UserDO userDO) {
        if (userDO == null) {
            setUser(null);
        }
        else {
            // Only the user's guid is stored; getUserDO reverses this by looking the guid up
            // again.
            setUser(userDO.getId().getGuid());
        }
    }

    public abstract String getEventOperation();

    public abstract void setEventOperation(String eventOperation);

    public abstract String getObjectKey();

    public abstract void setObjectKey(String objectKey);

    public abstract String getEventTargetType();

    public abstract void setEventTargetType(String eventTargetType);

    /**
     * Holds 0 when the subscription was created through an overload without a subscription type.
     */
    public abstract int getSubscriptionType();

    public abstract void setSubscriptionType(int subscriptionType);

    /**
     * Holds "A" when the subscription was created through an overload without a status.
     */
    public abstract String getStatus();

    public abstract void setStatus(String status);

    @Override
    public abstract String getCreatedBy();

    @Override
    public abstract String getLastModifiedBy();
}
