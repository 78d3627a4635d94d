package com.jalvinex.sf.server.apps.sfmain.monitoring;

import com.jalvinex.sf.server.apps.sfmain.group.GroupLocal;
import com.jalvinex.sf.server.services.user.UserDO;
import com.jalvinex.sf.server.types.MonitoringSubscriptionExceptionKey;

import javax.ejb.EJBLocalObject;

/**
 * Local interface for MonitoringSubscriptionException: This class represents the exception to a subscription
 * <p/>
 *
 * @see MonitoringSubscriptionExceptionBean for implementation details
 */
public interface MonitoringSubscriptionExceptionLocal extends EJBLocalObject
{
    /**
     * Returns the id of this monitoring subscription exception
     *
     * @return String
     */
    public String getId();

    /**
     * Returns the entity key of this monitoring subscription exception
     */
    public MonitoringSubscriptionExceptionKey key();

    /**
     * Returns null when no user is stored. A stored id that matches no user raises
     * SfSystemException.
     */
    public UserDO getUserDO();

    public void setUserDO(UserDO user);

    public GroupLocal getGroupLocal();

    /**
     * Null clears the group. Otherwise the group's id is stored.
     */
    public void setGroupLocal(GroupLocal group);

    public java.lang.String getEventOperation();

    public void setEventOperation(java.lang.String realmName);

    /**
     * Holds the path given at create time.
     */
    public java.lang.String getObjectKey();

    public void setObjectKey(java.lang.String path);
}
