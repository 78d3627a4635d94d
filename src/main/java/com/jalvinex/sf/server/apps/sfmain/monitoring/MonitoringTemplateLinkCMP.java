/*
 * Gives MonitoringTemplateLinkBean its container-managed storage, with the container implementing
 * each abstract accessor pair. This includes the setters for creator, last modifier, version,
 * dates and deleted flag, which the bean class calls without declaring them.
 */
package com.jalvinex.sf.server.apps.sfmain.monitoring;

import java.util.Date;

import javax.ejb.EntityBean;
import javax.ejb.EntityContext;
import javax.ejb.RemoveException;

public abstract class MonitoringTemplateLinkCMP extends MonitoringTemplateLinkBean implements EntityBean
{
    /**
     * These callbacks are empty since the container loads and stores the persistent fields itself.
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
     * The context is forwarded to the superclass, and unsetEntityContext forwards its release the
     * same way.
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
     * Removal performs no cleanup here, and the container deletes the stored state.
     */
    public void ejbRemove() throws RemoveException
    {
    }

    // CMP accessors
    public abstract String getId();

    public abstract void setId(String id);

    public abstract java.lang.String getEventOperation();

    public abstract void setEventOperation(String eventOperation);

    public abstract java.lang.String getEventCategory();

    public abstract void setEventCategory(java.lang.String eventCategory);

    public abstract java.lang.String getTemplate();

    public abstract void setTemplate(java.lang.String templateId);

    public abstract String getCreatedBy();

    public abstract void setCreatedBy(String createdBy);

    public abstract String getLastModifiedBy();

    public abstract void setLastModifiedBy(String modifiedBy);

    public abstract int getVersion();

    public abstract void setVersion(int version);

    public abstract java.util.Date getDateCreated();

    public abstract void setDateCreated(java.util.Date creationDate);

    public abstract java.util.Date getDateLastModified();

    public abstract void setDateLastModified(java.util.Date modificationDate);

    public abstract boolean getDeleted();

    public abstract void setDeleted(boolean deleted);
}
