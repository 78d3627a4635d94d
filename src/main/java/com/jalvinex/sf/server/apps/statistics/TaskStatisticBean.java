package com.jalvinex.sf.server.apps.statistics;

import com.jalvinex.sf.common.ObjectAlreadyExistsException;
import com.jalvinex.sf.common.logger.Logger;
import com.jalvinex.sf.common.util.DateUtil;
import com.jalvinex.sf.server.apps.sfmain.ejb.SfEntityBean;
import com.jalvinex.sf.server.types.TaskStatisticKey;

import java.util.Date;

import javax.ejb.CreateException;
import javax.ejb.FinderException;

/**
 * Task Statistic bean implementation
 */
public abstract class TaskStatisticBean extends SfEntityBean {

    private static Logger smLogger = Logger.getLogger(TaskStatisticBean.class);

    /**
     * Creates a new Task Statistic bean instance.
     *
     * @param context                           The search context for this task statistic.
     * @param date                              The date of this task statistic.
     * @param created                           The number of tasks created in this search scope.
     * @param edited                            The number of tasks edited in this search scope.
     * @param open                              The number of open tasks in this search scope.
     * @param closed                            The number of closed tasks in this search scope.
     * @param statusAlert                       The number of alert tasks in this search scope.
     * @param statusComplete                    The number of completed tasks in this search scope.
     * @param statusOK                          The number of okay tasks in this search scope.
     * @param statusNotStarted                  The number of not started tasks in this search scope.
     * @param statusWarning                     The number of warning tasks in this search scope.
     * @param priorityHighest                   The number of highest priority tasks in this search scope.
     * @param priorityHigh                      The number of high priority tasks in this search scope.
     * @param priorityMedium                    The number of medium priority tasks in this search scope.
     * @param priorityLow                       The number of low priority tasks in this search scope.
     * @param priorityLowest                    The number of lowest priority tasks in this search scope.
     * @param statusAlertPriorityHighest        The number of alert and highest priority tasks in this search scope.
     * @param statusAlertPriorityHigh           The number of alert and high priority tasks in this search scope.
     * @param statusAlertPriorityMedium         The number of alert and medium priority tasks in this search scope.
     * @param statusAlertPriorityLow            The number of alert and low priority tasks in this search scope.
     * @param statusAlertPriorityLowest         The number of alert and lowest priority tasks in this search scope.
     * @param statusCompletePriorityHighest     The number of complete and highest priority tasks in this search scope.
     * @param statusCompletePriorityHigh        The number of complete and high priority tasks in this search scope.
     * @param statusCompletePriorityMedium      The number of complete and medium priority tasks in this search scope.
     * @param statusCompletePriorityLow         The number of complete and low priority tasks in this search scope.
     * @param statusCompletePriorityLowest      The number of complete and lowest priority tasks in this search scope.
     * @param statusOKPriorityHighest           The number of okay and highest priority tasks in this search scope.
     * @param statusOKPriorityHigh              The number of okay and high priority tasks in this search scope.
     * @param statusOKPriorityMedium            The number of okay and medium priority tasks in this search scope.
     * @param statusOKPriorityLow               The number of okay and low priority tasks in this search scope.
     * @param statusOKPriorityLowest            The number of okay and lowest priority tasks in this search scope.
     * @param statusNotStartedPriorityHighest   The number of not started and highest priority tasks in this search scope.
     * @param statusNotStartedPriorityHigh      The number of not started and high priority tasks in this search scope.
     * @param statusNotStartedPriorityMedium    The number of not started and medium priority tasks in this search scope.
     * @param statusNotStartedPriorityLow       The number of not started and low priority tasks in this search scope.
     * @param statusNotStartedPriorityLowest    The number of not started and lowest priority tasks in this search scope.
     * @param statusWarningPriorityHighest      The number of warning and highest priority tasks in this search scope.
     * @param statusWarningPriorityHigh         The number of warning and high priority tasks in this search scope.
     * @param statusWarningPriorityMedium       The number of warning and medium priority tasks in this search scope.
     * @param statusWarningPriorityLow          The number of warning and low priority tasks in this search scope.
     * @param statusWarningPriorityLowest       The number of warning and lowest priority tasks in this search scope.
     */
    public String ejbCreate(String context, Date date, Integer created, Integer edited,
                            Integer open, Integer closed, Integer statusAlert,
                            Integer statusComplete, Integer statusOK, Integer statusNotStarted,
                            Integer statusWarning, Integer priorityHighest, Integer priorityHigh,
                            Integer priorityMedium, Integer priorityLow, Integer priorityLowest,
                            Integer statusAlertPriorityHighest, Integer statusAlertPriorityHigh,
                            Integer statusAlertPriorityMedium, Integer statusAlertPriorityLow,
                            Integer statusAlertPriorityLowest, Integer statusCompletePriorityHighest,
                            Integer statusCompletePriorityHigh, Integer statusCompletePriorityMedium,
                            Integer statusCompletePriorityLow, Integer statusCompletePriorityLowest,
                            Integer statusOKPriorityHighest, Integer statusOKPriorityHigh,
                            Integer statusOKPriorityMedium, Integer statusOKPriorityLow,
                            Integer statusOKPriorityLowest, Integer statusNotStartedPriorityHighest,
                            Integer statusNotStartedPriorityHigh, Integer statusNotStartedPriorityMedium,
                            Integer statusNotStartedPriorityLow, Integer statusNotStartedPriorityLowest,
                            Integer statusWarningPriorityHighest, Integer statusWarningPriorityHigh,
                            Integer statusWarningPriorityMedium, Integer statusWarningPriorityLow,
                            Integer statusWarningPriorityLowest)
            throws CreateException, ObjectAlreadyExistsException {

        // Creation first looks for an existing statistic with the same context and date. Finding
        // one aborts with ObjectAlreadyExistsException, whose message is the system-formatted
        // date, a colon and the context. A FinderException is the expected path: it means no such
        // statistic exists and creation goes on.
        try {
            // Make sure that this context/date combo that points to the task statistic does not exist
            TaskStatisticUtil.localHome().findByContextAndDate(context, date);
            // If we get here, that Task Statistic exists, and it shouldn't at this point.
            throw new ObjectAlreadyExistsException(DateUtil.formatSystemDate(date) + ":" + context);
        } catch (FinderException e) {
            // If we get here, that means no stat exists, so break out and continue on.
            if (smLogger.isDebugEnabled()) {
                // Guarded by isDebugEnabled so the message string is built only when debug logging
                // is on.
                smLogger.debug("No stat found.  Continuing with creation in context: " + context);
            }
        }

        // The id is the guid of a freshly constructed TaskStatisticKey. key() later rebuilds a key
        // from that stored id, so the id must be set before anything calls key().
        TaskStatisticKey key = new TaskStatisticKey();
        setId(key.getGuid());
        setContext(context);
        setStatDate(date);
        // None of the counts is checked, so nulls and negative values are stored as passed. All 39
        // counts are Integer, which means two swapped arguments still compile. Keep call sites in
        // the parameter order of this method.
        setCreated(created);
        setEdited(edited);
        setOpen(open);
        setClosed(closed);
        setStatusAlert(statusAlert);
        setStatusComplete(statusComplete );
        setStatusOK(statusOK);
        setStatusNotStarted(statusNotStarted);
        setStatusWarning(statusWarning);
        setPriorityHighest(priorityHighest );
        setPriorityHigh(priorityHigh);
        setPriorityMedium(priorityMedium);
        setPriorityLow(priorityLow);
        setPriorityLowest(priorityLowest);
        // The combined counts cover five statuses times five priorities, giving 25 fields. Adding
        // created, edited, open, closed, the five status totals and the five priority totals makes
        // 39 counts, plus context and date for 41 parameters. Nothing here checks that a status
        // total equals the sum of its five priority counts.
        setStatusAlertPriorityHighest(statusAlertPriorityHighest);
        setStatusAlertPriorityHigh(statusAlertPriorityHigh);
        setStatusAlertPriorityMedium(statusAlertPriorityMedium);
        setStatusAlertPriorityLow(statusAlertPriorityLow);
        setStatusAlertPriorityLowest(statusAlertPriorityLowest);
        setStatusCompletePriorityHighest(statusCompletePriorityHighest);
        setStatusCompletePriorityHigh(statusCompletePriorityHigh);
        setStatusCompletePriorityMedium(statusCompletePriorityMedium);
        setStatusCompletePriorityLow(statusCompletePriorityLow);
        setStatusCompletePriorityLowest(statusCompletePriorityLowest);
        setStatusOKPriorityHighest(statusOKPriorityHighest);
        setStatusOKPriorityHigh(statusOKPriorityHigh);
        setStatusOKPriorityMedium(statusOKPriorityMedium);
        setStatusOKPriorityLow(statusOKPriorityLow);
        setStatusOKPriorityLowest(statusOKPriorityLowest);
        setStatusNotStartedPriorityHighest(statusNotStartedPriorityHighest);
        setStatusNotStartedPriorityHigh(statusNotStartedPriorityHigh);
        setStatusNotStartedPriorityMedium(statusNotStartedPriorityMedium);
        setStatusNotStartedPriorityLow(statusNotStartedPriorityLow);
        setStatusNotStartedPriorityLowest(statusNotStartedPriorityLowest);
        setStatusWarningPriorityHighest(statusWarningPriorityHighest);
        setStatusWarningPriorityHigh(statusWarningPriorityHigh);
        setStatusWarningPriorityMedium(statusWarningPriorityMedium);
        setStatusWarningPriorityLow(statusWarningPriorityLow);
        setStatusWarningPriorityLowest(statusWarningPriorityLowest);

        // Under container-managed persistence ejbCreate returns null, and the container takes the
        // key from the fields set above.
        return null;
    }

    /**
     * Persistent fields are reached only through these abstract accessors, which the container
     * implements.
     */
    public abstract String getId();
    public abstract void setId(String id);

    /**
     * Returns a new key object on each call, wrapping the current id.
     */
    public TaskStatisticKey key() {
        return new TaskStatisticKey(getId());
    }

    public abstract String getContext();
    public abstract void setContext(String context);

    /**
     * Count accessors use Integer, so a getter returns null when null was stored, and unboxing
     * that value throws NullPointerException.
     */
    public abstract Integer getCreated();
    public abstract void setCreated(Integer created);

    public abstract Integer getClosed();
    public abstract void setClosed(Integer closed);

    public abstract Integer getEdited();
    public abstract void setEdited(Integer edited);

    public abstract Integer getOpen();
    public abstract void setOpen(Integer open);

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
     * Context and stat date are the pair the creation check keeps unique. Changing either on an
     * existing bean goes around that check.
     */
    public abstract Date getStatDate();
    public abstract void setStatDate(Date statDate);

    public abstract Integer getStatusAlert();
    public abstract void setStatusAlert(Integer statusAlert);

    public abstract Integer getStatusComplete ();
    public abstract void setStatusComplete (Integer statusComplete );

    public abstract Integer getStatusOK();
    public abstract void setStatusOK(Integer statusOK);

    public abstract Integer getStatusNotStarted();
    public abstract void setStatusNotStarted(Integer statusNotStarted);

    public abstract Integer getStatusWarning();
    public abstract void setStatusWarning(Integer statusWarning);

    /**
     * Each status and priority pair has its own getter and setter. ejbCreate matches these setters
     * to its parameters by name, so a new pair needs both a parameter and a setter call there.
     */
    public abstract Integer getStatusAlertPriorityHighest();
    public abstract void setStatusAlertPriorityHighest(Integer status);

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
