/*
 * Container-managed form of the external system entity bean: the lifecycle callbacks are empty
 * because the container loads and stores the persistent state, and the two context methods only
 * forward to the superclass. The accessors are declared abstract again so that the container
 * supplies their persistent implementations.
 */
package com.jalvinex.sf.server.apps.sfmain.integration;

import javax.ejb.EntityBean;
import javax.ejb.EntityContext;
import javax.ejb.RemoveException;

/**
 * The external system entity bean with Container-Managed Persistence (CMP).
 */
public abstract class ExternalSystemCMP
        extends ExternalSystemBean
        implements EntityBean
{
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

    /**
     * Nothing is cleaned up here; deleting the stored entity is left to the container.
     */
    public void ejbRemove()
            throws RemoveException
    {
    }

    // ==========================================================================
    // CMP Fields
    // ==========================================================================

    public abstract String getId();

    public abstract void setId(String id);

    public abstract String getTitle();

    public abstract void setTitle(String title);

    public abstract String getDescription();

    public abstract void setDescription(String description);

    public abstract String getAdapterName();

    public abstract void setAdapterName(String adapterName);

    public abstract String getAdapterCategory();

    public abstract void setAdapterCategory(String adapterCategory);
}
