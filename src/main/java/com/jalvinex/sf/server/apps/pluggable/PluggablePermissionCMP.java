/*
 * Completes the pluggable permission bean as a container-managed entity. The lifecycle callbacks
 * are left empty because the container loads, stores and removes the fields, and the abstract
 * accessors are redeclared for the container to implement.
 */
package com.jalvinex.sf.server.apps.pluggable;

import javax.ejb.EntityBean;
import javax.ejb.EntityContext;
import javax.ejb.RemoveException;

/**
 * CMP-specific implementation of the PluggablePermissionBean definition.
 */
public abstract class PluggablePermissionCMP extends PluggablePermissionBean implements EntityBean {

	public void ejbLoad() {
	}

	public void ejbStore() {
	}

	public void ejbActivate() {
	}

	public void ejbPassivate() {
	}

	/**
	 * Only forwards up the superclass chain, so any context handling stays in the base classes.
	 */
	@Override
	public void setEntityContext(EntityContext ctx) {
		super.setEntityContext(ctx);
	}

	@Override
	public void unsetEntityContext() {
		super.unsetEntityContext();
	}

	/**
	 * Nothing extra to clean up; the container removes the persistent state itself.
	 */
	public void ejbRemove() throws RemoveException {
	}

	@Override
	public abstract String getId();
	@Override
	public abstract void setId(String id);
	@Override
	public abstract String getPlugId();
	@Override
	public abstract void setPlugId(String plugId);
	@Override
	public abstract String getPermission();
	@Override
	public abstract void setPermission(String permission);
	@Override
	public abstract String getDapMappedTo();
	@Override
	public abstract void setDapMappedTo(String dapMappedTo);
	@Override
	public abstract String getIsToolAdmin();
	@Override
	public abstract void setIsToolAdmin(String isToolAdmin);

}
