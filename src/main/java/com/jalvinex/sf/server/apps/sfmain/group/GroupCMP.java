/*
 * Binds the group bean to the EJB entity contract for container-managed persistence. It redeclares
 * the field accessors abstract so the container supplies their implementations. The load, store,
 * activate, passivate and remove callbacks add no steps of their own. Setting and unsetting the
 * entity context pass straight through to the superclass.
 */
package com.jalvinex.sf.server.apps.sfmain.group;

import java.util.Date;

import javax.ejb.EntityBean;
import javax.ejb.EntityContext;
import javax.ejb.RemoveException;

public abstract class GroupCMP extends GroupBean implements EntityBean
{
	/**
	 * Empty because the container moves field values through the abstract accessors, so nothing is
	 * copied by hand.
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

	@Override
	public void setEntityContext(EntityContext ec)
	{
		super.setEntityContext(ec);
	}

	@Override
	public void unsetEntityContext()
	{
		super.unsetEntityContext();
	}

	/**
	 * Removal adds no step here and throws nothing itself.
	 */
	public void ejbRemove() throws RemoveException
	{
	}

	@Override
	public abstract String getId();

	@Override
	public abstract void setId(String id);

	@Override
	public abstract String getFullName();

	@Override
	public abstract void setFullName(String name);

	@Override
	public abstract String getDescription();

	@Override
	public abstract void setDescription(String description);

    @Override
    public abstract String getCreatedBy();

    @Override
    public abstract void setCreatedBy(String userId);

    @Override
    public abstract String getLastModifiedBy();

    @Override
    public abstract void setLastModifiedBy(String userId);

	/**
	 * The version, date and deleted accessors override superclass declarations, so the calls in
	 * GroupBean.ejbCreate reach the container's implementations.
	 */
	@Override
	public abstract int getVersion();

	@Override
	public abstract void setVersion(int version);

	@Override
	public abstract Date getDateCreated();

    @Override
    public abstract void setDateCreated(Date version);

	@Override
	public abstract Date getDateLastModified();

    @Override
    public abstract void setDateLastModified(Date version);

	@Override
	public abstract boolean getDeleted();

	@Override
	public abstract void setDeleted(boolean deleted);

}
