/*
 * Concrete CMP layer for the project statistic entity: load, store, activate, passivate and remove
 * are empty because the container moves the persistent fields itself. Entity context handling is
 * passed on to the base class, and the accessors stay abstract for the container to implement.
 */
package com.jalvinex.sf.server.apps.statistics;

import java.util.Date;

import javax.ejb.EntityBean;
import javax.ejb.EntityContext;
import javax.ejb.RemoveException;

public abstract class ProjectStatisticCMP extends ProjectStatisticBean implements EntityBean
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
    
	public void setEntityContext( EntityContext ctx )
	{
		// Forwarded so the base entity bean keeps the context it is given.
		super.setEntityContext(ctx);
	}

	public void unsetEntityContext()
	{
		// Lets the base class drop the context it holds.
		super.unsetEntityContext();
	}
		
	public void ejbRemove() throws RemoveException
	{
	}

	public abstract String getId();
	public abstract void setId(String id);
	public abstract Date getStatDate();
	public abstract void setStatDate(Date statDate);
	public abstract String getProject();
	public abstract void setProject(String project);
	public abstract long getAccessCount();
	public abstract void setAccessCount(long accessCount);
	public abstract long getAdminLoginCount();
	public abstract void setAdminLoginCount(long adminLoginCount);
	public abstract boolean getAggregated();
	public abstract void setAggregated(boolean aggregated);
}
