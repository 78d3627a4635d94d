/*
 * Concrete entity-bean base for SearchOrFilter records whose persistence is left to the container.
 * The load, store, activate, passivate and remove callbacks do nothing, and the entity context is
 * handed to SfEntityBean.
 */
package com.jalvinex.sf.server.apps.search;

import javax.ejb.EntityBean;
import javax.ejb.EntityContext;
import javax.ejb.RemoveException;

public abstract class SearchOrFilterCMP extends SearchOrFilterBean implements EntityBean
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

    /**
     * Delegates so that SfEntityBean, not this class, holds the context.
     */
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

    //
    // Entity Bean Accessors
    //
    public abstract String getId();
    public abstract void setId(String id);

    public abstract String getUserId();
    public abstract void setUserId(String id);

    public abstract String getFolderId();
    public abstract void setFolderId(String id);

    public abstract String getName();
    public abstract void setName(String name);

    public abstract String getType();
    public abstract void setType(String type);
}
