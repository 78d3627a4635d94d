package com.jalvinex.sf.server.apps.sfmain.registry;

import javax.ejb.EntityBean;
import javax.ejb.EntityContext;
import javax.ejb.RemoveException;

/**
 * Container-managed subclass. The lifecycle callbacks are empty because the container loads,
 * stores and removes the state.
 */
public abstract class RegistryKeyCMP extends RegistryKeyBean implements EntityBean {

	// EntityCMP methods
	
	public void ejbLoad() {
	}
			
	public void ejbStore() {
	}
			
	public void ejbActivate() {
	}
			
	public void ejbPassivate() {
	}
			
	/**
	 * Passes the context up to SfEntityBean.
	 */
	public void setEntityContext(EntityContext ctx) {
		super.setEntityContext(ctx);
	}

	public void unsetEntityContext() {
		super.unsetEntityContext();
	}

	/**
	 * No cleanup is done here before the container removes the entity.
	 */
	public void ejbRemove()
			throws RemoveException {
	}
					
	// Abstract methods

	/**
	 * Returns the id assigned to the entity, this can be any string that
	 * uniquely identifiers the entity.
	 *
	 * @return java.lang.String The entity id.
	 */
 	public abstract String getId();
 	
	/**
	 * Updates the entity id.
	 */
 	public abstract void setId(java.lang.String id);

	/**
	 * Registry path as a string.
	 */	
 	public abstract String getPath();
 	public abstract void setPath(String path);

	/**
	 * Post-create method for the root key.
	 */
	public void ejbPostCreateRoot() {}
	
}
