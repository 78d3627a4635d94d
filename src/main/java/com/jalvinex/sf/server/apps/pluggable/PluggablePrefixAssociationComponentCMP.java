/*
 * Makes the prefix association bean a container-managed entity. Every lifecycle callback is empty,
 * the field accessors stay abstract for the container to implement, and the post-create step sits
 * here rather than in the base bean.
 */
package com.jalvinex.sf.server.apps.pluggable;

import com.jalvinex.sf.server.types.LinkPluggableComponentFolderKey;

import javax.ejb.EntityBean;
import javax.ejb.EntityContext;
import javax.ejb.RemoveException;

/**
 * CMP-specific implementation of the PluggablePrefixAssociationComponentBean definition.
 */
public abstract class PluggablePrefixAssociationComponentCMP extends PluggablePrefixAssociationComponentBean implements EntityBean {

	/**
	 * Its parameters must mirror ejbCreate's so the container can pair the two; no work follows
	 * creation.
	 */
	public void ejbPostCreate(LinkPluggableComponentFolderKey lnkPckey, String prefix) {
	}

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

	public void ejbRemove() throws RemoveException {
	}

	@Override
	public abstract String getId();
	@Override
	public abstract void setId(String id);
	@Override
	public abstract String getLinkedPluggableId();
	@Override
	public abstract void setLinkedPluggableId(String linkedPluggableId);
	@Override
	public abstract String getPrefix();
	@Override
	public abstract void setPrefix(String prefix);

}
