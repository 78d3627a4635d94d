/*
 * Turns the recent-access bean into a container-managed entity whose callbacks do nothing extra
 * and whose id and title accessors are left abstract for the container.
 */
package com.jalvinex.sf.server.apps.pluggable;

import javax.ejb.EntityBean;
import javax.ejb.EntityContext;
import javax.ejb.RemoveException;

public abstract class PluggableRecentAccessObjectCMP extends PluggableRecentAccessObjectBean implements EntityBean {

	public void ejbLoad() {
	}

	public void ejbStore() {
	}

	public void ejbActivate() {
	}

	public void ejbPassivate() {
	}

	@Override
	public void setEntityContext(EntityContext ctx) {
		super.setEntityContext(ctx);
	}

	@Override
	public void unsetEntityContext() {
		super.unsetEntityContext();
	}

	/**
	 * No clean-up of its own; removal of the stored state is left to the container.
	 */
	public void ejbRemove() throws RemoveException {
	}

	@Override
	public abstract String getId();
	@Override
	public abstract void setId(String id);
	@Override
	public abstract String getTitle();
	@Override
	public abstract void setTitle(String title);
}
