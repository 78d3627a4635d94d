/*
 * Concrete entity-bean base for SearchOrFilterField records, with persistence left to the
 * container. The load, store, activate, passivate and remove callbacks are empty, and the entity
 * context is passed to SfEntityBean. The abstract accessors restate the persistent fields: id,
 * parent guid, name and the three value columns.
 */
package com.jalvinex.sf.server.apps.search;

import java.util.Date;

import javax.ejb.EntityBean;
import javax.ejb.EntityContext;
import javax.ejb.RemoveException;

public abstract class SearchOrFilterFieldCMP extends SearchOrFilterFieldBean implements EntityBean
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
     * Delegates so that SfEntityBean holds the context.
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

    public abstract String getSearchOrFilterId();
    public abstract void setSearchOrFilterId(String id);

    public abstract String getName();
    public abstract void setName(String name);

    public abstract String getStringValue();
    public abstract void setStringValue(String value);

    public abstract Date getDateValue();
    public abstract void setDateValue(Date value);

    public abstract Boolean getBooleanValue();
    public abstract void setBooleanValue(Boolean value);
}
