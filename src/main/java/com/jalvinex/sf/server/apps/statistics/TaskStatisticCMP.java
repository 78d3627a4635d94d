/*
 * Maps a task statistics record onto EJB container-managed persistence. Each persistent field is
 * an abstract getter and setter pair, and the container supplies their concrete bodies and moves
 * the values to and from storage. The record holds a String id, a String context, a Date statDate
 * and Integer values. These include totals named created, edited, open and closed, one value per
 * status and per priority level, and one value for each of five statuses paired with each of five
 * priority levels. The container drives the instance through the EntityBean callbacks. Of these,
 * only setEntityContext and unsetEntityContext do any work, and both forward to TaskStatisticBean;
 * the create, load, store, activate, passivate and remove hooks are empty, so the container's own
 * persistence runs with nothing added. Because the accessors are abstract, adding or renaming a
 * field means adding the matching abstract pair here, named by the usual get and set convention,
 * as container-managed persistence requires.
 */
package com.jalvinex.sf.server.apps.statistics;

import java.util.Date;

import javax.ejb.EntityBean;
import javax.ejb.EntityContext;
import javax.ejb.RemoveException;

/**
 * 
 * TaskStatisticCMP is a CMP bean. 
 * 
 */
public abstract class TaskStatisticCMP extends TaskStatisticBean implements EntityBean {

	/**
	 * {@inheritDoc}
	 */
	public abstract String getId();

	/**
	 * {@inheritDoc}
	 */
	public abstract void setId(String id);

	/**
	 * {@inheritDoc}
	 */
	public abstract String getContext();

	/**
	 * {@inheritDoc}
	 */
	public abstract void setContext(String context);

	/**
	 * {@inheritDoc}
	 */
	public abstract Integer getCreated();

	/**
	 * {@inheritDoc}
	 */
	public abstract void setCreated(Integer created);

	/**
	 * {@inheritDoc}
	 */
	public abstract Integer getClosed();

	/**
	 * {@inheritDoc}
	 */
	public abstract void setClosed(Integer closed);

	/**
	 * {@inheritDoc}
	 */
	public abstract Integer getEdited();

	/**
	 * {@inheritDoc}
	 */
	public abstract void setEdited(Integer edited);

	/**
	 * {@inheritDoc}
	 */
	public abstract Integer getOpen();

	/**
	 * {@inheritDoc}
	 */
	public abstract void setOpen(Integer open);

	/**
	 * {@inheritDoc}
	 */
	public abstract Integer getPriorityHigh();

	/**
	 * {@inheritDoc}
	 */
	public abstract void setPriorityHigh(Integer priorityHigh);

	/**
	 * {@inheritDoc}
	 */
	public abstract Integer getPriorityHighest();

	/**
	 * {@inheritDoc}
	 */
	public abstract void setPriorityHighest(Integer priorityHighest);

	/**
	 * {@inheritDoc}
	 */
	public abstract Integer getPriorityLow();

	/**
	 * {@inheritDoc}
	 */
	public abstract void setPriorityLow(Integer priorityLow);

	/**
	 * {@inheritDoc}
	 */
	public abstract Integer getPriorityLowest();

	/**
	 * {@inheritDoc}
	 */
	public abstract void setPriorityLowest(Integer priorityLowest);

	/**
	 * {@inheritDoc}
	 */
	public abstract Integer getPriorityMedium();

	/**
	 * {@inheritDoc}
	 */
	public abstract void setPriorityMedium(Integer priorityMedium);

	/**
	 * {@inheritDoc}
	 */
	public abstract Date getStatDate();

	/**
	 * {@inheritDoc}
	 */
	public abstract void setStatDate(Date statDate);

	/**
	 * {@inheritDoc}
	 */
	public abstract Integer getStatusAlert();

	/**
	 * {@inheritDoc}
	 */
	public abstract void setStatusAlert(Integer statusAlert);

	/**
	 * {@inheritDoc}
	 */
	public abstract Integer getStatusComplete();

	/**
	 * {@inheritDoc}
	 */
	public abstract void setStatusComplete(Integer statusComplete);

	/**
	 * {@inheritDoc}
	 */
	public abstract Integer getStatusOK();

	/**
	 * {@inheritDoc}
	 */
	public abstract void setStatusOK(Integer statusOK);

	/**
	 * {@inheritDoc}
	 */
	public abstract Integer getStatusNotStarted();

	/**
	 * {@inheritDoc}
	 */
	public abstract void setStatusNotStarted(Integer statusNotStarted);

	/**
	 * {@inheritDoc}
	 */
	public abstract Integer getStatusWarning();

	/**
	 * {@inheritDoc}
	 */
	public abstract void setStatusWarning(Integer statusWarning);

	/**
	 * {@inheritDoc}
	 */
	public abstract Integer getStatusAlertPriorityHighest();

	/**
	 * {@inheritDoc}
	 */
	public abstract void setStatusAlertPriorityHighest(Integer statusAlertPriorityHighest);

	/**
	 * {@inheritDoc}
	 */
	public abstract Integer getStatusAlertPriorityHigh();

	/**
	 * {@inheritDoc}
	 */
	public abstract void setStatusAlertPriorityHigh(Integer statusAlertPriorityHigh);

	/**
	 * {@inheritDoc}
	 */
	public abstract Integer getStatusAlertPriorityMedium();

	/**
	 * {@inheritDoc}
	 */
	public abstract void setStatusAlertPriorityMedium(Integer statusAlertPriorityMedium);

	/**
	 * {@inheritDoc}
	 */
	public abstract Integer getStatusAlertPriorityLow();

	/**
	 * {@inheritDoc}
	 */
	public abstract void setStatusAlertPriorityLow(Integer statusAlertPriorityLow);

	/**
	 * {@inheritDoc}
	 */
	public abstract Integer getStatusAlertPriorityLowest();

	/**
	 * {@inheritDoc}
	 */
	public abstract void setStatusAlertPriorityLowest(Integer statusAlertPriorityLowest);

	/**
	 * {@inheritDoc}
	 */
	public abstract Integer getStatusCompletePriorityHighest();

	/**
	 * {@inheritDoc}
	 */
	public abstract void setStatusCompletePriorityHighest(Integer statusCompletePriorityHighest);

	/**
	 * {@inheritDoc}
	 */
	public abstract Integer getStatusCompletePriorityHigh();

	/**
	 * {@inheritDoc}
	 */
	public abstract void setStatusCompletePriorityHigh(Integer statusCompletePriorityHigh);

	/**
	 * {@inheritDoc}
	 */
	public abstract Integer getStatusCompletePriorityMedium();

	/**
	 * {@inheritDoc}
	 */
	public abstract void setStatusCompletePriorityMedium(Integer statusCompletePriorityMedium);

	/**
	 * {@inheritDoc}
	 */
	public abstract Integer getStatusCompletePriorityLow();

	/**
	 * {@inheritDoc}
	 */
	public abstract void setStatusCompletePriorityLow(Integer statusCompletePriorityLow);

	/**
	 * {@inheritDoc}
	 */
	public abstract Integer getStatusCompletePriorityLowest();

	/**
	 * {@inheritDoc}
	 */
	public abstract void setStatusCompletePriorityLowest(Integer statusCompletePriorityLowest);

	/**
	 * {@inheritDoc}
	 */
	public abstract Integer getStatusOKPriorityHighest();

	/**
	 * {@inheritDoc}
	 */
	public abstract void setStatusOKPriorityHighest(Integer statusOKPriorityHighest);

	/**
	 * {@inheritDoc}
	 */
	public abstract Integer getStatusOKPriorityHigh();

	/**
	 * {@inheritDoc}
	 */
	public abstract void setStatusOKPriorityHigh(Integer statusOKPriorityHigh);

	/**
	 * {@inheritDoc}
	 */
	public abstract Integer getStatusOKPriorityMedium();

	/**
	 * {@inheritDoc}
	 */
	public abstract void setStatusOKPriorityMedium(Integer statusOKPriorityMedium);

	/**
	 * {@inheritDoc}
	 */
	public abstract Integer getStatusOKPriorityLow();

	/**
	 * {@inheritDoc}
	 */
	public abstract void setStatusOKPriorityLow(Integer statusOKPriorityLow);

	/**
	 * {@inheritDoc}
	 */
	public abstract Integer getStatusOKPriorityLowest();

	/**
	 * {@inheritDoc}
	 */
	public abstract void setStatusOKPriorityLowest(Integer statusOKPriorityLowest);

	/**
	 * {@inheritDoc}
	 */
	public abstract Integer getStatusNotStartedPriorityHighest();

	/**
	 * {@inheritDoc}
	 */
	public abstract void setStatusNotStartedPriorityHighest(
			Integer statusNotStartedPriorityHighest);

	/**
	 * {@inheritDoc}
	 */
	public abstract Integer getStatusNotStartedPriorityHigh();

	/**
	 * {@inheritDoc}
	 */
	public abstract void setStatusNotStartedPriorityHigh(Integer statusNotStartedPriorityHigh);

	/**
	 * {@inheritDoc}
	 */
	public abstract Integer getStatusNotStartedPriorityMedium();

	/**
	 * {@inheritDoc}
	 */
	public abstract void setStatusNotStartedPriorityMedium(Integer statusNotStartedPriorityMedium);

	/**
	 * {@inheritDoc}
	 */
	public abstract Integer getStatusNotStartedPriorityLow();

	/**
	 * {@inheritDoc}
	 */
	public abstract void setStatusNotStartedPriorityLow(Integer statusNotStartedPriorityLow);

	/**
	 * {@inheritDoc}
	 */
	public abstract Integer getStatusNotStartedPriorityLowest();

	/**
	 * {@inheritDoc}
	 */
	public abstract void setStatusNotStartedPriorityLowest(Integer statusNotStartedPriorityLowest);

	/**
	 * {@inheritDoc}
	 */
	public abstract Integer getStatusWarningPriorityHighest();

	/**
	 * {@inheritDoc}
	 */
	public abstract void setStatusWarningPriorityHighest(Integer statusWarningPriorityHighest);

	/**
	 * {@inheritDoc}
	 */
	public abstract Integer getStatusWarningPriorityHigh();

	/**
	 * {@inheritDoc}
	 */
	public abstract void setStatusWarningPriorityHigh(Integer statusWarningPriorityHigh);

	/**
	 * {@inheritDoc}
	 */
	public abstract Integer getStatusWarningPriorityMedium();

	/**
	 * {@inheritDoc}
	 */
	public abstract void setStatusWarningPriorityMedium(Integer statusWarningPriorityMedium);

	/**
	 * {@inheritDoc}
	 */
	public abstract Integer getStatusWarningPriorityLow();

	/**
	 * {@inheritDoc}
	 */
	public abstract void setStatusWarningPriorityLow(Integer statusWarningPriorityLow);

	/**
	 * {@inheritDoc}
	 */
	public abstract Integer getStatusWarningPriorityLowest();

	/**
	 * {@inheritDoc}
	 */
	public abstract void setStatusWarningPriorityLowest(Integer statusWarningPriorityLowest);

	/**
	 * The EJB container calls this right after the ejbCreate that has the same parameter list,
	 * once the new record has its identity. The two lists must therefore change together: an
	 * Integer added, removed or reordered here but not there leaves the container unable to pair
	 * them. The body reads none of its arguments, so this method stores nothing. Every value is a
	 * boxed Integer, so a null argument causes no unboxing error on this path. The id is not among
	 * the parameters and is not supplied through this call.
	 */
	public void ejbPostCreate(String context, Date statDate,
			Integer created, Integer edited, Integer open, Integer closed,
			Integer statusAlert, Integer statusComplete, Integer statusOK,
			Integer statusNotStarted, Integer statusWarning,
			Integer priorityHighest, Integer priorityHigh,
			Integer priorityMedium, Integer priorityLow,
			Integer priorityLowest, Integer statusAlertPriorityHighest,
			Integer statusAlertPriorityHigh, Integer statusAlertPriorityMedium,
			Integer statusAlertPriorityLow, Integer statusAlertPriorityLowest,
			Integer statusCompletePriorityHighest,
			Integer statusCompletePriorityHigh,
			Integer statusCompletePriorityMedium,
			Integer statusCompletePriorityLow,
			Integer statusCompletePriorityLowest,
			Integer statusOKPriorityHighest, Integer statusOKPriorityHigh,
			Integer statusOKPriorityMedium, Integer statusOKPriorityLow,
			Integer statusOKPriorityLowest,
			Integer statusNotStartedPriorityHighest,
			Integer statusNotStartedPriorityHigh,
			Integer statusNotStartedPriorityMedium,
			Integer statusNotStartedPriorityLow,
			Integer statusNotStartedPriorityLowest,
			Integer statusWarningPriorityHighest,
			Integer statusWarningPriorityHigh,
			Integer statusWarningPriorityMedium,
			Integer statusWarningPriorityLow,
			Integer statusWarningPriorityLowest) {
	}


	/**
	 * {@inheritDoc}
	 * @see javax.ejb.EntityBean#ejbActivate()
	 */
	public void ejbActivate() {
	}

	/**
	 * {@inheritDoc}
	 * @see javax.ejb.EntityBean#ejbLoad()
	 */
	public void ejbLoad() {
	}

	/**
	 * {@inheritDoc}
	 * @see javax.ejb.EntityBean#ejbPassivate()
	 */
	public void ejbPassivate() {
	}

	/**
	 * {@inheritDoc}
	 * @see javax.ejb.EntityBean#ejbStore()
	 */
	public void ejbStore() {
	}

	/**
	 * {@inheritDoc}
	 * @see javax.ejb.EntityBean#setEntityContext(javax.ejb.EntityContext)
	 */
	public void setEntityContext(EntityContext context) {
		// The container calls this once, when it sets up the instance and before any create or
		// load. Forwarding the context lets TaskStatisticBean's own version of this callback run.
		// Without this line, the superclass would never receive the context through this override.
		super.setEntityContext(context);
	}

	/**
	 * {@inheritDoc}
	 * @see javax.ejb.EntityBean#unsetEntityContext()
	 */
	public void unsetEntityContext() {
		// The container calls this just before it discards the instance. Forwarding the call lets
		// TaskStatisticBean's unsetEntityContext run, which keeps it paired with the forwarding
		// done in setEntityContext. If one override forwards and the other does not, the
		// superclass sees only half of the lifecycle.
		super.unsetEntityContext();
	}

	/**
	 * {@inheritDoc}
	 * @see javax.ejb.EntityBean#ejbRemove()
	 */
	public void ejbRemove() throws RemoveException {
	}

}
