/*
 * Container-facing entity class for group monitoring subscriptions. It adds the EntityBean
 * lifecycle callbacks and redeclares every persistent field as an abstract accessor, including
 * setters for creator, modifier, version, dates and the deleted flag. The container implements
 * these accessors and persists their values.
 */
package com.jalvinex.sf.server.apps.sfmain.monitoring;

import java.util.Date;

import javax.ejb.EntityBean;
import javax.ejb.EntityContext;
import javax.ejb.RemoveException;

public abstract class GroupMonitoringSubscriptionCMP extends GroupMonitoringSubscriptionBean implements EntityBean {


    /**
     * Load, store, activation, passivation and removal need no code here because under
     * container-managed persistence the container reads and writes the abstract fields itself.
     */
    public void ejbLoad() {
    }

    public void ejbStore() {
    }

    public void ejbActivate() {
    }

    public void ejbPassivate() {
    }

    /**
     * The context is handed to the parent class, which holds it for the entity's lifetime;
     * unsetEntityContext releases it the same way, so both super calls must stay.
     */
    public void setEntityContext(EntityContext ctx) {
        super.setEntityContext(ctx);
    }

    public void unsetEntityContext() {
        super.unsetEntityContext();
    }

    public void ejbRemove() throws RemoveException {
    }



    public abstract String getId();

    public abstract void setId(String id);

    public abstract String getGroup();

    public abstract void setGroup(String group);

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

    public abstract String getLastModifiedBy();

    public abstract void setLastModifiedBy(String lastModifiedBy);

    public abstract int getVersion();

    public abstract void setVersion(int version);

    public abstract Date getDateCreated();

    public abstract void setDateCreated(Date dateCreated);

    public abstract Date getDateLastModified();

    public abstract void setDateLastModified(Date dateLastModified);

    public abstract boolean getDeleted();

    public abstract void setDeleted(boolean deleted);
}
