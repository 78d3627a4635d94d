/*
 * Supplies the container-managed-persistence layer for subscription exceptions. The container
 * implements the abstract accessors for the id, user, group, event operation and object key, while
 * MonitoringSubscriptionExceptionBean carries the creation and lookup logic.
 */
package com.jalvinex.sf.server.apps.sfmain.monitoring;

import javax.ejb.EntityBean;
import javax.ejb.EntityContext;
import javax.ejb.RemoveException;

public abstract class MonitoringSubscriptionExceptionCMP extends MonitoringSubscriptionExceptionBean implements EntityBean
{
    /**
     * The persistence callbacks are empty because the container moves the field values itself;
     * only the entity context is forwarded to the superclass.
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

    public void setEntityContext(EntityContext ctx)
    {
        super.setEntityContext(ctx);
    }

    public void unsetEntityContext()
    {
        super.unsetEntityContext();
    }

    public void ejbRemove() throws RemoveException
    {
    }

    // CMP accessors
    public abstract java.lang.String getId();

    public abstract void setId(java.lang.String id);

    public abstract java.lang.String getUser();

    public abstract void setUser(java.lang.String user);

    public abstract java.lang.String getGroup();

    public abstract void setGroup(java.lang.String group);

    public abstract java.lang.String getEventOperation();

    public abstract void setEventOperation(java.lang.String realmName);

    public abstract java.lang.String getObjectKey();

    public abstract void setObjectKey(java.lang.String path);
}
