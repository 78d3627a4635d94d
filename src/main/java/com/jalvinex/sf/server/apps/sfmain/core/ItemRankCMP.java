/*
 * Adapts the ItemRank entity bean to the EJB EntityBean contract: the lifecycle callbacks are
 * empty and the persistent fields stay abstract accessors, so storing them is left to the
 * container's managed persistence, while creation logic stays in ItemRankBean.
 */
package com.jalvinex.sf.server.apps.sfmain.core;

import javax.ejb.EntityBean;
import javax.ejb.EntityContext;
import javax.ejb.RemoveException;

/**
 * CMP implementation of ItemRank
 */
public abstract class ItemRankCMP extends ItemRankBean implements EntityBean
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
     * Only entity context changes reach the superclass; load, store, activate, passivate and
     * remove do nothing in this class.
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

    public abstract String getId();

    public abstract void setId(String id);

    public abstract long getRank();

    public abstract void setRank(long lo);

    public abstract String getProject();

    public abstract void setProject(String id);

    public abstract String getItem();

    public abstract void setItem(String id);

    public abstract String getPlanningFolder();

    public abstract void setPlanningFolder(String id);

    public abstract String getAssignedPlanningFolder();

    public abstract void setAssignedPlanningFolder(String id);
}
