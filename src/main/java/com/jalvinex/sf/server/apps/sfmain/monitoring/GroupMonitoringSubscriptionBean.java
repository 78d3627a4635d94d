/*
 * Entity bean logic for a group's subscription to monitoring events on one object, filtered by
 * event operation and target type. Creation runs in two container-driven steps. ejbCreate fills
 * the generated id and the persisted fields, then ejbPostCreate, which runs after the entity
 * exists, sets the group and records the creating user. The abstract accessors are persistent
 * fields that the CMP subclass and container implement. getGroupLocal and setGroupLocal translate
 * between the stored group id and the group entity.
 */
package com.jalvinex.sf.server.apps.sfmain.monitoring;

import com.jalvinex.sf.common.SfSystemException;
import com.jalvinex.sf.common.logger.Logger;
import com.jalvinex.sf.common.util.StringUtil;
import com.jalvinex.sf.server.apps.sfmain.ejb.SfObjectBean;
import com.jalvinex.sf.server.apps.sfmain.group.GroupLocal;
import com.jalvinex.sf.server.apps.sfmain.group.GroupUtil;
import com.jalvinex.sf.server.services.user.UserDO;
import com.jalvinex.sf.server.types.GroupMonitoringSubscriptionKey;
import com.jalvinex.sf.server.types.ObjectKey;

import java.util.Date;

import javax.ejb.CreateException;
import javax.ejb.FinderException;

public abstract class GroupMonitoringSubscriptionBean extends SfObjectBean {

    private static final Logger smLogger = Logger.getLogger(GroupMonitoringSubscriptionBean.class);

    /**
     * Version stored on every newly created subscription.
     */
    public static final int SUBSCRIPTION_STARTING_VERSION = 1;

    public String ejbCreate(String group, String eventOperation,
                            ObjectKey objectKey, String targetType, int subscriptionType)
            throws CreateException {

        // A new key generates a fresh guid that becomes the primary key; objectKey must be
        // non-null because only its guid is stored.
        setId(new GroupMonitoringSubscriptionKey().getGuid());
        setEventOperation(eventOperation);
        setObjectKey(objectKey.getGuid());
        setEventTargetType(targetType);
        // New group subscriptions always start with status "A".
        setStatus("A");
        setSubscriptionType(subscriptionType);

        if (smLogger.isDebugEnabled())
            smLogger.debug("ejbCreate(GroupMonitoringSubscription: " + key() +
                    ", Target Path: " + objectKey.toString() + "...)");

        Date now = getCurrentDate();
        setDateCreated(now);
        setDateLastModified(now);
        setVersion(SUBSCRIPTION_STARTING_VERSION);
        setDeleted(false);

        // Returns null, as CMP ejbCreate methods do; the container derives the primary key from
        // the id set above.
        return null;
    }

    public void ejbPostCreate(String group, String eventOperation, ObjectKey objectKey,
                              String targetType, int subscriptionType) {

        if (smLogger.isDebugEnabled())
            smLogger.debug("ejbPostCreate(MonitoringSubscription: " + getId() + "...)");

        // The group id is stored only here in post-create; ejbCreate receives the same argument
        // but does not use it.
        setGroup(group);

        UserDO createdBy = createdByUser();
        // When no creating user is available, both the creator and last-modifier fields are left
        // null.
        String userId = (createdBy == null) ? null : createdBy.getId().getGuid();
        setCreatedBy(userId);
        setLastModifiedBy(userId);

    }




    public abstract String getId();

    public abstract void setId(String id);

    public GroupMonitoringSubscriptionKey key() {
        return new GroupMonitoringSubscriptionKey(
                getId()
        );
    }

    public abstract String getGroup();

    public abstract void setGroup(String group);

    /**
     * Returns null for a null or empty group id. Otherwise it loads the group entity, and a finder
     * failure, such as a stored id with no matching group, becomes an unchecked system exception.
     */
    public GroupLocal getGroupLocal() {
        if (StringUtil.isEmpty(getGroup()))
            return null;
        try {
            return GroupUtil.localHome().findByPrimaryKey(getGroup());
        } catch (FinderException nsoe) {
            throw new SfSystemException(nsoe);
        }
    }

    /**
     * Null clears the stored group id; otherwise only the group's id is kept.
     */
    public void setGroupLocal(GroupLocal group) {
        if (group == null) {
            setGroup(null);
        } else {
            setGroup(group.getId());
        }
    }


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


    public abstract String getLastModifiedBy();

}
