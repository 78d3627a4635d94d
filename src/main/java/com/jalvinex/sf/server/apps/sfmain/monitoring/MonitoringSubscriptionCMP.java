/*
 * Binds the monitoring-subscription entity to container-managed persistence. The container
 * subclasses this abstract class, supplies the storage behind each abstract getter and setter
 * pair, and drives the lifecycle callbacks. MonitoringSubscriptionBean holds the business logic
 * and reaches the stored fields through these same accessors.
 */
package com.jalvinex.sf.server.apps.sfmain.monitoring;

import java.util.Date;

import javax.ejb.EntityBean;
import javax.ejb.EntityContext;
import javax.ejb.RemoveException;

public abstract class MonitoringSubscriptionCMP extends MonitoringSubscriptionBean implements EntityBean
{
    /**
     * Load, store, activation and passivation need no work here because the container moves the
     * persistent field values itself.
     */
    public void ejbLoad()
    {
    }

    public void ejbStore()
    {
    }

    public void ejbActivate()
    {
    }

    public void ejbPassivate()
    {
    }

    /**
     * The context is passed on to the superclass so the bean code above it can use it;
     * unsetEntityContext mirrors this when the container releases the instance.
     */
    public void setEntityContext(EntityContext ctx)
    {
        super.setEntityContext(ctx);
    }

    public void unsetEntityContext()
    {
        super.unsetEntityContext();
    }

    /**
     * Removal adds no cleanup of its own, and the container deletes the stored state.
     */
    public void ejbRemove() throws RemoveException
    {
    }

    // CMP accessors
    public abstract java.lang.String getId();

    public abstract void setId(java.lang.String value);

    public abstract java.lang.String getUser();

    public abstract void setUser(java.lang.String value);

    public abstract java.lang.String getEventOperation();

    public abstract void setEventOperation(java.lang.String realmName);

    public abstract java.lang.String getObjectKey();

    public abstract void setObjectKey(java.lang.String objectKey);

    public abstract java.lang.String getEventTargetType();

    public abstract void setEventTargetType(java.lang.String objectType);

    public abstract int getSubscriptionType();

    public abstract void setSubscriptionType(int index);

    public abstract java.lang.String getStatus();

    public abstract void setStatus(java.lang.String status);

    public abstract java.lang.String getCreatedBy();

    public abstract void setCreatedBy(java.lang.String createdBy);

    public abstract java.lang.String getLastModifiedBy();

    public abstract void setLastModifiedBy(java.lang.String modifiedBy);

    public abstract int getVersion();

    public abstract void setVersion(int version);

    public abstract java.util.Date getDateCreated();

    public abstract void setDateCreated(java.util.Date creationDate);

    public abstract java.util.Date getDateLastModified();

    public abstract void setDateLastModified(java.util.Date modificationDate);

    public abstract boolean getDeleted();

    public abstract void setDeleted(boolean deleted);
}
