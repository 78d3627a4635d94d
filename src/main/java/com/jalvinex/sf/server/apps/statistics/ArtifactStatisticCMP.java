package com.jalvinex.sf.server.apps.statistics;

import java.util.Date;

import javax.ejb.EntityBean;
import javax.ejb.EntityContext;
import javax.ejb.RemoveException;

/**
 * Entity EJB CMP Bean for <code>ArtifactStatisticBean</code>.
 */

public abstract class ArtifactStatisticCMP extends ArtifactStatisticBean implements EntityBean {

	/**
	 * This method must be empty in EJB implementation classes.
	 */
	public void ejbPostCreate(String context, Date date, Integer created, Integer edited, Integer open, Integer closed) {
	}

	/**
	 * This method must be empty in EJB implementation classes.
	 */
	public void ejbLoad() {
	}

	/**
	 * This method must be empty in EJB implementation classes.
	 */
	public void ejbStore() {
	}

	/**
	 * This method must be empty in EJB implementation classes.
	 */
	public void ejbActivate() {
	}

	/**
	 * This method must be empty in EJB implementation classes.
	 */
	public void ejbPassivate() {
	}

	/**
	 * The container calls this before the bean is used, and the context is passed to SfEntityBean
	 * unchanged. The container supplies the bodies of the abstract CMP accessors below.
	 */
	@Override
	public void setEntityContext(EntityContext entityContext) {
		super.setEntityContext(entityContext);
	}

	/**
	 * Called by the container before the instance is discarded; the call is passed on to
	 * SfEntityBean.
	 */
	@Override
	public void unsetEntityContext() {
		super.unsetEntityContext();
	}

	/**
	 * Called by the container before the entity is removed.
	 */
	public void ejbRemove() throws RemoveException {
	}

	/**
	 * Accessor for get primary key method of EntityBean.
	 */
	public abstract String getId();

	/**
	 * Accessor for set primary key method of EntityBean.
	 */
	public abstract void setId(String id);

	/**
	 * Gets the context for these stats.
	 */
	public abstract String getContext();

	/**
	 * Sets the context for these stats.
	 */
	public abstract void setContext(String context);

	/**
	 * Gets the date for which these stats were generated.
	 */
	public abstract Date getStatDate();

	/**
	 * Sets the date for which these stats were generated.
	 */
	public abstract void setStatDate(Date statDate);

	/**
	 * number of bugs created during stat
	 */
	public abstract Integer getCreated();

	/**
	 * setting how many were created during stat
	 */
	public abstract void setCreated(Integer created);

	/**
	 * number of bugs closed
	 */
	public abstract Integer getClosed();

	/**
	 * number closed during stat
	 */
	public abstract void setClosed(Integer closed);

	/**
	 * number of edited during stat
	 */
	public abstract Integer getEdited();

	/**
	 * number of bugs edited
	 */
	public abstract void setEdited(Integer edited);

	/**
	 * open during stat
	 */
	public abstract Integer getOpen();

	/**
	 * open during stat
	 */
	public abstract void setOpen(Integer open);

}
