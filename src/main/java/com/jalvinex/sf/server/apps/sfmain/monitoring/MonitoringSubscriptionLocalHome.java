/*
 * Local home for monitoring subscriptions, naming the JNDI entry that MonitoringSubscriptionUtil
 * looks up. Its three create overloads differ only in whether a subscription type and a status are
 * passed. Its finders search by user, by object path, by user and path, by user, path and event,
 * and by id.
 */
package com.jalvinex.sf.server.apps.sfmain.monitoring;

import com.jalvinex.sf.server.apps.sfmain.ejb.SfObjectLocalHome;
import com.jalvinex.sf.server.services.user.UserDO;
import com.jalvinex.sf.server.types.ObjectKey;

import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.FinderException;

public interface MonitoringSubscriptionLocalHome extends SfObjectLocalHome
{
    String COMP_NAME = "java:comp/env/ejb/MonitoringSubscriptionLocal";
    String JNDI_NAME = "java:app/saturn/MonitoringSubscription!com.jalvinex.sf.server.apps.sfmain.monitoring.MonitoringSubscriptionLocalHome";

    MonitoringSubscriptionLocal create(UserDO user, String objectType, ObjectKey objectId, String eventOperation, int subscriptionType, String status) throws CreateException;

    public MonitoringSubscriptionLocal create(UserDO user, String objectType, ObjectKey objectId, String eventOperation, int subscriptionType) throws CreateException;

    public MonitoringSubscriptionLocal create(UserDO user, String objectType, ObjectKey objectId, String eventOperation) throws CreateException;

    /**
     * This finder returns one subscription, so when no row matches the container raises
     * ObjectNotFoundException, a kind of FinderException, instead of returning null.
     */
    public MonitoringSubscriptionLocal findSubscriptionByUserObjectAndEvent(java.lang.String user, java.lang.String targetPath, String eventOperation) throws FinderException;

    public Collection findByUser(java.lang.String user) throws FinderException;

    public Collection findByObject(java.lang.String objectPath) throws FinderException;

    public Collection findSubscriptionsByUserAndObject(java.lang.String user, java.lang.String objectPath) throws FinderException;

    public MonitoringSubscriptionLocal findByPrimaryKey(String id) throws FinderException;
}
