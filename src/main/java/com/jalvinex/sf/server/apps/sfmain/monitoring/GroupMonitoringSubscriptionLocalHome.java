/*
 * Local home for group monitoring subscriptions. Its create method takes the same arguments as the
 * bean's ejbCreate, and its finders search by object key, by group, by primary key, and by group,
 * object and event together.
 */
package com.jalvinex.sf.server.apps.sfmain.monitoring;

import com.jalvinex.sf.server.apps.sfmain.ejb.SfObjectLocalHome;
import com.jalvinex.sf.server.types.ObjectKey;

import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.FinderException;

public interface GroupMonitoringSubscriptionLocalHome extends SfObjectLocalHome {

    /**
     * COMP_NAME is the component-environment reference, and JNDI_NAME is the global application
     * name that GroupMonitoringSubscriptionUtil looks up.
     */
    String COMP_NAME = "java:comp/env/ejb/GroupMonitoringSubscriptionLocal";

    String JNDI_NAME =
            "java:app/saturn/GroupMonitoringSubscription!com.jalvinex.sf.server.apps.sfmain.monitoring.GroupMonitoringSubscriptionLocalHome";


    GroupMonitoringSubscriptionLocal create(String group, String eventOperation,
                                            ObjectKey objectKey, String targetType, int subscriptionType)
            throws CreateException;

    Collection findByObject(String objectKey)
            throws FinderException;

    Collection findByGroup(String group)
            throws FinderException;

    /**
     * Returns a single subscription, so the group, object and event combination is expected to
     * match at most one row.
     */
    GroupMonitoringSubscriptionLocal findSubscriptionByGroupObjectAndEvent(String group, String objectKey, String eventOperation)
            throws FinderException;

    GroupMonitoringSubscriptionLocal findByPrimaryKey(String id)
            throws FinderException;

}
