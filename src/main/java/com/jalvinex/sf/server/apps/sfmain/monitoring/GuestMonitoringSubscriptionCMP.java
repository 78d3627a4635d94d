/*
 * Container-facing entity class for guest monitoring subscriptions. It supplies the EntityBean
 * callbacks and redeclares the persistent fields as abstract accessors for the container to
 * implement. Load, store, activation, passivation and removal are empty because the container
 * handles persistence, and the entity-context methods only pass the context to the parent.
 */
package com.jalvinex.sf.server.apps.sfmain.monitoring;

import java.util.Date;

import javax.ejb.EntityBean;
import javax.ejb.EntityContext;
import javax.ejb.RemoveException;

public abstract class GuestMonitoringSubscriptionCMP extends GuestMonitoringSubscriptionBean implements EntityBean {


    public void ejbLoad() {
    }

    public void ejbStore() {
    }

    public void ejbActivate() {
    }

    public void ejbPassivate() {
    }

    /**
     * The parent class receives and releases the context through these calls, so any override must
     * keep the super call.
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
