/*
 * Declares the local EJB view of a TaskStatistic entity: a read-only id and key, a context string,
 * a statDate, and 39 Integer properties each with a getter and setter. The Integer properties
 * cover open, closed, created and edited, five statuses, five priorities and every status and
 * priority pair. Their names match the PROPERTY_ strings in TaskStatisticRequest, including the
 * capital "OK" spelling.
 */
package com.jalvinex.sf.server.apps.statistics;

import com.jalvinex.sf.server.types.TaskStatisticKey;

import java.util.Date;

import javax.ejb.EJBLocalObject;

/**
 * Interface for TaskStatistic Entity Bean
 */
public interface TaskStatisticLocal extends EJBLocalObject {
	/**
	 * Only a getter, so the id cannot be changed through this interface.
	 */
	public abstract String getId();
	/**
	 * Returns the entity's TaskStatisticKey; unlike the other members it is not a get-prefixed
	 * property accessor.
	 */
	public TaskStatisticKey key();
	public abstract String getContext();
	public abstract void setContext(String context);
	/**
	 * These values are Integer rather than int, so null is a possible value and unboxing a null
	 * one throws NullPointerException.
	 */
	public abstract Integer getCreated();
	public abstract void setCreated(Integer created);
	public abstract Integer getClosed();
	public abstract void setClosed(Integer closed);
	public abstract Integer getEdited();
	public abstract void setEdited(Integer edited);
	public abstract Integer getOpen();
	public abstract void setOpen(Integer open);
	/**
	 * Five priority levels, Highest down to Lowest, each with its own getter and setter.
	 */
	public abstract Integer getPriorityHigh();
	public abstract void setPriorityHigh(Integer priorityHigh);
	public abstract Integer getPriorityHighest();
	public abstract void setPriorityHighest(Integer priorityHighest);
	public abstract Integer getPriorityLow();
	public abstract void setPriorityLow(Integer priorityLow);
	public abstract Integer getPriorityLowest();
	public abstract void setPriorityLowest(Integer priorityLowest);
	public abstract Integer getPriorityMedium();
	public abstract void setPriorityMedium(Integer priorityMedium);
	/**
	 * The only Date property; apart from id and context, every other property is Integer.
	 */
	public abstract Date getStatDate();
	public abstract void setStatDate(Date statDate);
	/**
	 * Five statuses, Alert, Complete, OK, NotStarted and Warning, each with its own getter and
	 * setter.
	 */
	public abstract Integer getStatusAlert();
	public abstract void setStatusAlert(Integer statusAlert);
	public abstract Integer getStatusComplete();
	public abstract void setStatusComplete(Integer statusComplete);
	public abstract Integer getStatusOK();
	public abstract void setStatusOK(Integer statusOK);
	public abstract Integer getStatusNotStarted();
	public abstract void setStatusNotStarted(Integer statusNotStarted);
	public abstract Integer getStatusWarning();
	public abstract void setStatusWarning(Integer statusWarning);
	/**
	 * From here every status is paired with every priority, 25 pairs in all, named like the
	 * "status...Priority..." strings in TaskStatisticRequest; setStatusAlertPriorityHigh, for
	 * example, matches "statusAlertPriorityHigh".
	 */
	public abstract Integer getStatusAlertPriorityHighest();
	public abstract void setStatusAlertPriorityHighest(Integer statusAlertPriorityHighest);
	public abstract Integer getStatusAlertPriorityHigh();
	public abstract void setStatusAlertPriorityHigh(Integer statusAlertPriorityHigh);
	public abstract Integer getStatusAlertPriorityMedium();
	public abstract void setStatusAlertPriorityMedium(Integer statusAlertPriorityMedium);
	public abstract Integer getStatusAlertPriorityLow();
	public abstract void setStatusAlertPriorityLow(Integer statusAlertPriorityLow);
	public abstract Integer getStatusAlertPriorityLowest();
	public abstract void setStatusAlertPriorityLowest(Integer statusAlertPriorityLowest);
	public abstract Integer getStatusCompletePriorityHighest();
	public abstract void setStatusCompletePriorityHighest(Integer statusCompletePriorityHighest);
	public abstract Integer getStatusCompletePriorityHigh();
	public abstract void setStatusCompletePriorityHigh(Integer statusCompletePriorityHigh);
	public abstract Integer getStatusCompletePriorityMedium();
	public abstract void setStatusCompletePriorityMedium(Integer statusCompletePriorityMedium);
	public abstract Integer getStatusCompletePriorityLow();
	public abstract void setStatusCompletePriorityLow(Integer statusCompletePriorityLow);
	public abstract Integer getStatusCompletePriorityLowest();
	public abstract void setStatusCompletePriorityLowest(Integer statusCompletePriorityLowest);
	/**
	 * The OK pairs keep the capital "OK" of getStatusOK, matching TaskStatisticRequest, whereas
	 * the query aliases in TaskStatisticListQuery spell it "statusOk".
	 */
	public abstract Integer getStatusOKPriorityHighest();
	public abstract void setStatusOKPriorityHighest(Integer statusOKPriorityHighest);
	public abstract Integer getStatusOKPriorityHigh();
	public abstract void setStatusOKPriorityHigh(Integer statusOKPriorityHigh);
	public abstract Integer getStatusOKPriorityMedium();
	public abstract void setStatusOKPriorityMedium(Integer statusOKPriorityMedium);
	public abstract Integer getStatusOKPriorityLow();
	public abstract void setStatusOKPriorityLow(Integer statusOKPriorityLow);
	public abstract Integer getStatusOKPriorityLowest();
	public abstract void setStatusOKPriorityLowest(Integer statusOKPriorityLowest);
	public abstract Integer getStatusNotStartedPriorityHighest();
	public abstract void setStatusNotStartedPriorityHighest(Integer statusNotStartedPriorityHighest);
	public abstract Integer getStatusNotStartedPriorityHigh();
	public abstract void setStatusNotStartedPriorityHigh(Integer statusNotStartedPriorityHigh);
	public abstract Integer getStatusNotStartedPriorityMedium();
	public abstract void setStatusNotStartedPriorityMedium(Integer statusNotStartedPriorityMedium);
	public abstract Integer getStatusNotStartedPriorityLow();
	public abstract void setStatusNotStartedPriorityLow(Integer statusNotStartedPriorityLow);
	public abstract Integer getStatusNotStartedPriorityLowest();
	public abstract void setStatusNotStartedPriorityLowest(Integer statusNotStartedPriorityLowest);
	public abstract Integer getStatusWarningPriorityHighest();
	public abstract void setStatusWarningPriorityHighest(Integer statusWarningPriorityHighest);
	public abstract Integer getStatusWarningPriorityHigh();
	public abstract void setStatusWarningPriorityHigh(Integer statusWarningPriorityHigh);
	public abstract Integer getStatusWarningPriorityMedium();
	public abstract void setStatusWarningPriorityMedium(Integer statusWarningPriorityMedium);
	public abstract Integer getStatusWarningPriorityLow();
	public abstract void setStatusWarningPriorityLow(Integer statusWarningPriorityLow);
	public abstract Integer getStatusWarningPriorityLowest();
	public abstract void setStatusWarningPriorityLowest(Integer statusWarningPriorityLowest);
}
// End of TaskStatisticLocal
