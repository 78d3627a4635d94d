package com.jalvinex.sf.server.apps.sfmain.monitoring;

import com.jalvinex.sf.server.apps.sfmain.ejb.SfObject;
import com.jalvinex.sf.server.services.core.VersionMismatchException;
import com.jalvinex.sf.server.services.user.UserDO;
import com.jalvinex.sf.server.types.MonitoringSubscriptionKey;

import java.util.Date;

import javax.ejb.EJBLocalObject;

/**
 * Local interface for MonitoringSubscription: This class represents the subscription between an object (document or
 * folder) and the user who wishes to be notified when events that effect the object occur.
 * <p/>
 *
 * @see MonitoringSubscriptionBean for implementation details
 */
public interface MonitoringSubscriptionLocal extends EJBLocalObject, SfObject
{
    /**
     * Returns the id of this monitoring subscription
     *
     * @return
     */
    public String getId();

    /**
     * Returns the entity key of this monitoring subscription
     */
    public MonitoringSubscriptionKey key();

    /**
     * Returns the stored user as a UserDO; only the user's id is persisted.
     */
    public UserDO getUserDO();

    public void setUserDO(UserDO user);

    public java.lang.String getEventOperation();

    public void setEventOperation(java.lang.String realmName);

    public java.lang.String getObjectKey();

    public void setObjectKey(java.lang.String objectKey);

    public java.lang.String getEventTargetType();

    public void setEventTargetType(java.lang.String objectType);

    public int getSubscriptionType();

    public void setSubscriptionType(int index);

    public String getStatus();

    public void setStatus(String status);

    public String getCreatedBy();

    /**
     * This interface exposes no setters for createdBy, lastModifiedBy or version.
     */
    public String getLastModifiedBy();

    public int getVersion();

    public Date getDateCreated();

    public void setDateCreated(Date creationDate);

    public Date getDateLastModified();

    public void setDateLastModified(Date modificationDate);

    /**
     * Deleted is read-only here; delete(user) is the only listed way to change it.
     */
    public boolean getDeleted();

    public void delete(UserDO user);

    /**
     * Only this overload declares VersionMismatchException. touch(user) declares no checked
     * exception.
     */
    public void touch(UserDO user, int version) throws VersionMismatchException;

    public void touch(UserDO user);
}
