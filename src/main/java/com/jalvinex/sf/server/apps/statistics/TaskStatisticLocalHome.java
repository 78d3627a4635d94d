/*
 * Declares how task statistic entity rows are created and found. create takes the context, the
 * period date and one Integer per counter. The finders locate a row by context and date, the rows
 * of a context from a date onward, or a row by its String id. create declares
 * ObjectAlreadyExistsException apart from CreateException, so callers can handle that case on its
 * own.
 */
package com.jalvinex.sf.server.apps.statistics;

import com.jalvinex.sf.common.ObjectAlreadyExistsException;
import com.jalvinex.sf.server.apps.sfmain.ejb.SfEntityLocalHome;

import java.util.Collection;
import java.util.Date;

import javax.ejb.CreateException;
import javax.ejb.FinderException;

/**
 * Local home interface for the task statistic entity bean: the task counts of a context (a
 * project path) for one statistics period.
 */
public interface TaskStatisticLocalHome extends SfEntityLocalHome {

    /**
     * A name in the component's java:comp/env namespace, which resolves only through an EJB
     * reference declared for the calling component.
     */
    static final String COMP_NAME = "java:comp/env/ejb/TaskStatisticLocal";

    /**
     * A portable global name in the java:app namespace, in the app-module-bean!interface form,
     * usable without a component-level reference.
     */
    static final String JNDI_NAME = "java:app/saturn/TaskStatistic!com.jalvinex.sf.server.apps.statistics.TaskStatisticLocalHome";

    /**
     * The counts are boxed Integers, in the order of TaskStatisticBean.ejbCreate: created, edited,
     * open, closed, the counts by status, by priority, and by status and priority.
     */
    TaskStatisticLocal create(
            String context,
            Date statDate,
            Integer created,
            Integer edited,
            Integer open,
            Integer closed,
            Integer statusAlert,
            Integer statusComplete,
            Integer statusOK,
            Integer statusNotStarted,
            Integer statusWarning,
            Integer priorityHighest,
            Integer priorityHigh,
            Integer priorityMedium,
            Integer priorityLow,
            Integer priorityLowest,
            Integer statusAlertPriorityHighest,
            Integer statusAlertPriorityHigh,
            Integer statusAlertPriorityMedium,
            Integer statusAlertPriorityLow,
            Integer statusAlertPriorityLowest,
            Integer statusCompletePriorityHighest,
            Integer statusCompletePriorityHigh,
            Integer statusCompletePriorityMedium,
            Integer statusCompletePriorityLow,
            Integer statusCompletePriorityLowest,
            Integer statusOKPriorityHighest,
            Integer statusOKPriorityHigh,
            Integer statusOKPriorityMedium,
            Integer statusOKPriorityLow,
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
            Integer statusWarningPriorityLowest)
            throws CreateException, ObjectAlreadyExistsException;

    /**
     * Throws FinderException when no statistic matches the context and date.
     */
    TaskStatisticLocal findByContextAndDate(String context, Date statDate) throws FinderException;

    /**
     * A multi-row finder, so no match yields an empty Collection rather than a FinderException.
     */
    Collection findByContextAndMinDate(String context, Date minDate) throws FinderException;

    /**
     * The primary key is a String id, separate from the context and date pair that
     * findByContextAndDate matches on.
     */
    TaskStatisticLocal findByPrimaryKey(String id) throws FinderException;
}
