package com.jalvinex.sf.server.apps.statistics;

import com.jalvinex.sf.common.NoSuchObjectException;
import com.jalvinex.sf.common.ObjectAlreadyExistsException;
import com.jalvinex.sf.common.SfSystemException;
import com.jalvinex.sf.common.filter.DateFilter;
import com.jalvinex.sf.common.filter.Filter;
import com.jalvinex.sf.common.filter.FilterAndCombiner;
import com.jalvinex.sf.common.filter.StringFilter;
import com.jalvinex.sf.common.logger.Logger;
import com.jalvinex.sf.server.common.querygenerator.Aggregators;
import com.jalvinex.sf.server.common.querygenerator.Query;
import com.jalvinex.sf.server.common.querygenerator.QueryConstants;
import com.jalvinex.sf.server.common.querygenerator.clause.EqualityClause;
import com.jalvinex.sf.server.common.querygenerator.element.FieldElement;
import com.jalvinex.sf.server.fields.statistics.TaskStatisticFields;
import com.jalvinex.sf.server.services.ServiceUtil;
import com.jalvinex.sf.server.services.core.DataList;
import com.jalvinex.sf.server.services.core.DataListIterator;
import com.jalvinex.sf.server.services.core.ProjectDO;
import com.jalvinex.sf.server.services.statistics.TaskStatisticList;
import com.jalvinex.sf.server.services.statistics.TaskStatisticListFilter;
import com.jalvinex.sf.server.services.taskmgr.TaskDO;
import com.jalvinex.sf.server.types.ProjectKey;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.ejb.CreateException;
import javax.ejb.FinderException;
import javax.ejb.SessionBean;

/**
 * A helper EJB for the Task Statistics Queue.
 * Request actions: 1 increments a property, 2 decrements it, 3 leaves it unchanged.
 */
abstract public class TaskStatisticHelperBean implements SessionBean {

    /**
     * Reference to the logger
     */
    private static final Logger smLogger = Logger.getLogger(TaskStatisticHelperBean.class);

    /**
     * Reference to map task statistic property statuses to the property names required to set/get the values
     */
    private static final Map smStatusPropertyMap = new HashMap();

    /**
     * Reference to the map of task statistic property priorities to the property names
     */
    private static final Map smPriorityPropertyMap = new HashMap();

    /**
     * Reference to the map of task statistic property combined status/priorities to the property names
     */
    private static final Map smStatusPriorityPropertyMap = new HashMap();

    /**
     * Index the valid statuses and status/priorities to their respective property names
     */
    static {
        // Statuses
        smStatusPropertyMap.put("Alert", "statusAlert");
        // Keys must equal the status strings carried by TaskDO. The values must be property names
        // with matching get/set accessors on TaskStatisticLocal.
        smStatusPropertyMap.put("Warning", "statusWarning");
        smStatusPropertyMap.put("NotStarted", "statusNotStarted");
        smStatusPropertyMap.put("Complete", "statusComplete");
        smStatusPropertyMap.put("OK", "statusOK");

        // Priorities (1 = highest ... 5 = lowest)
        smPriorityPropertyMap.put(String.valueOf(1), "priorityHighest");
        // Priority keys are decimal strings, because the lookups use String.valueOf(priority).
        smPriorityPropertyMap.put(String.valueOf(2), "priorityHigh");
        smPriorityPropertyMap.put(String.valueOf(3), "priorityMedium");
        smPriorityPropertyMap.put(String.valueOf(4), "priorityLow");
        smPriorityPropertyMap.put(String.valueOf(5), "priorityLowest");

        // Statuses/Priorities
        Map alertMap = new HashMap();
        // Every status in smStatusPropertyMap needs an inner map here. Otherwise its combined
        // counters are silently skipped.
        alertMap.put(String.valueOf(1), "statusAlertPriorityHighest");
        alertMap.put(String.valueOf(2), "statusAlertPriorityHigh");
        alertMap.put(String.valueOf(3), "statusAlertPriorityMedium");
        alertMap.put(String.valueOf(4), "statusAlertPriorityLow");
        alertMap.put(String.valueOf(5), "statusAlertPriorityLowest");
        smStatusPriorityPropertyMap.put("Alert", alertMap);

        Map completeMap = new HashMap();
        completeMap.put(String.valueOf(1), "statusCompletePriorityHighest");
        completeMap.put(String.valueOf(2), "statusCompletePriorityHigh");
        completeMap.put(String.valueOf(3), "statusCompletePriorityMedium");
        completeMap.put(String.valueOf(4), "statusCompletePriorityLow");
        completeMap.put(String.valueOf(5), "statusCompletePriorityLowest");
        smStatusPriorityPropertyMap.put("Complete", completeMap);

        Map okMap = new HashMap();
        okMap.put(String.valueOf(1), "statusOKPriorityHighest");
        okMap.put(String.valueOf(2), "statusOKPriorityHigh");
        okMap.put(String.valueOf(3), "statusOKPriorityMedium");
        okMap.put(String.valueOf(4), "statusOKPriorityLow");
        okMap.put(String.valueOf(5), "statusOKPriorityLowest");
        smStatusPriorityPropertyMap.put("OK", okMap);

        Map notStartedMap = new HashMap();
        notStartedMap.put(String.valueOf(1), "statusNotStartedPriorityHighest");
        notStartedMap.put(String.valueOf(2), "statusNotStartedPriorityHigh");
        notStartedMap.put(String.valueOf(3), "statusNotStartedPriorityMedium");
        notStartedMap.put(String.valueOf(4), "statusNotStartedPriorityLow");
        notStartedMap.put(String.valueOf(5), "statusNotStartedPriorityLowest");
        smStatusPriorityPropertyMap.put("NotStarted", notStartedMap);

        Map warningMap = new HashMap();
        warningMap.put(String.valueOf(1), "statusWarningPriorityHighest");
        warningMap.put(String.valueOf(2), "statusWarningPriorityHigh");
        warningMap.put(String.valueOf(3), "statusWarningPriorityMedium");
        warningMap.put(String.valueOf(4), "statusWarningPriorityLow");
        warningMap.put(String.valueOf(5), "statusWarningPriorityLowest");
        smStatusPriorityPropertyMap.put("Warning", warningMap);
    }


    /**
     * Dissect an incoming task event and generate requests for updating the stats
     *
     * @param eventOperation A string representation of the operation (one of "create"|"update"|"delete"|"move")
     * @param originalDO     This DO represents the state of the task before the operation occurred
     * @param updatedDO      This DO represents the state of the task after the operation occurred
     * @return a List of TaskStatisticRequests which represent the requests for a particular event sent to the process queues for calculation
     */
    public List generateTaskStatisticRequests(String eventOperation, TaskDO originalDO, TaskDO updatedDO) {
        // Create a list to store the requests which will be gnerated
        List requestList = new ArrayList();
        // Determine if the operation was a create, delete, move or update
        if ("create".equals(eventOperation)) {
            addCreateRequests(requestList, updatedDO);
        } else if ("update".equals(eventOperation)) {
            addUpdateRequests(requestList, originalDO, updatedDO);
        } else if ("delete".equals(eventOperation)) {
            addDeleteRequests(requestList, updatedDO);
        } else if ("move".equals(eventOperation)) {
            // A move is treated as removing the task from the original project's statistics, then
            // adding it to the new project's. Each half is keyed by its own project path.
            addDeleteRequests(requestList, originalDO);
            addCreateRequests(requestList, updatedDO);
        }
        // Return the list of requests
        return requestList;
    }

    /**
     * Generate the requests for updating the task statuses in the database upon an update operation
     *
     * @param requestList where the requests will be placed
     * @param originalDO  Task DO representing the task before it was updated
     * @param updatedDO   Task DO representing the task after it was updated
     */
    private void addUpdateRequests(List requestList, TaskDO originalDO, TaskDO updatedDO) {
        // This remains constant to every request for this update - DI target key / Date / Action / Property
        String projectPathString = updatedDO.getPath().getProjectPathString();
        // Requests are dated by the task's last-modified date, which selects the statistic period
        // they land in.
        Date updateDate = updatedDO.getLastModifiedDate();

        Date createdDate = originalDO.getCreatedDate();
        Date lastUpdateDate = originalDO.getLastModifiedDate();

        // Edited is counted at most once per statistic period. If the task was last modified in
        // the current period and had been edited before (created date differs from last modified),
        // it was already counted. A first edit of a task created in this period still counts. The
        // period is judged against the current time, not updateDate.
        if (StatisticsDateUtil.isSameStatisticPeriod(new Date(), originalDO.getLastModifiedDate())
            && !createdDate.equals(lastUpdateDate)) {
            if (smLogger.isDebugEnabled()) {
                smLogger.debug("The task should have previously been added to the 'Edited' queue");
            }
        } else {
            requestList.add(new TaskStatisticRequest(projectPathString, updateDate, "edited", 1));
        }

        // Process the state change
        List stateRequests = processTaskStatus(projectPathString, updateDate, originalDO.getStatus(), updatedDO.getStatus());
        requestList.addAll(stateRequests);

        // Process the priority change
        List requests = processTaskPriority(projectPathString, updateDate, originalDO.getPriority(), updatedDO.getPriority());
        requestList.addAll(requests);

        // Process the change in status/priority (this set contained the before/after anyway)
        List comboRequests = processTaskStatusPriority(projectPathString, updateDate, originalDO.getStatus(), updatedDO.getStatus(),
                originalDO.getPriority(), updatedDO.getPriority());
        requestList.addAll(comboRequests);

    }

    /**
     * Generate the requests for updating the task statuses in the database upon a create operation
     *
     * @param requestList where the requests will be placed
     * @param taskData    Task DO representing the new task
     */
    private void addCreateRequests(List requestList, TaskDO taskData) {
        // This remains constant to every request for this create - DI target key / Date / Action / Property
        String projectPathString = taskData.getPath().getProjectPathString();
        Date updateDate = taskData.getLastModifiedDate();

        requestList.add(new TaskStatisticRequest(projectPathString, updateDate, "created", 1));

        // Determine if the task is open or not
        if (!"Complete".equals(taskData.getStatus())) {
            requestList.add(new TaskStatisticRequest(projectPathString, updateDate, "open", 1));
        }

        // Process the state change
        List requests = processTaskStatus(projectPathString, updateDate, null, taskData.getStatus());
        requestList.addAll(requests);

        // Process the priority change
        requests = processTaskPriority(projectPathString, updateDate, -1, taskData.getPriority());
        requestList.addAll(requests);

        // Process the change in status/priority (this set contained the before/after anyway)
        requests = processTaskStatusPriority(projectPathString, updateDate, null, taskData.getStatus(), -1, taskData.getPriority());
        requestList.addAll(requests);

    }

    /**
     * Generate the requests for updating the task statuses in the database upon a delete operation
     *
     * @param requestList where the requests will be placed
     * @param taskData    Task DO representing the deleted task
     */
    private void addDeleteRequests(List requestList, TaskDO taskData) {
        // This remains constant to every request for this delete - DI target key / Date / Action / Property
        String projectPathString = taskData.getPath().getProjectPathString();
        Date updateDate = taskData.getLastModifiedDate();

        // Process the state change
        List requests = processTaskStatus(projectPathString, updateDate, taskData.getStatus(), null);
        requestList.addAll(requests);

        // Process the priority change
        requests = processTaskPriority(projectPathString, updateDate, taskData.getPriority(), -1);
        requestList.addAll(requests);

        // Process the change in status/priority (this set contained the before/after anyway)
        requests = processTaskStatusPriority(projectPathString, updateDate, taskData.getStatus(), null, taskData.getPriority(), -1);
        requestList.addAll(requests);

        // TODO: Is it possible for the open count to go negative? Perhaps a task was marked open, then the request queue was emptied so its still open now but the statistic for open count shot down to 1
        if (!"Complete".equals(taskData.getStatus())) {
            requestList.add(new TaskStatisticRequest(projectPathString, updateDate, "open", 2));
        }

    }


    /**
     * Fetch (creating them if needed) the statistic items for the request's context, without adjusting them
     *
     * @param taskStatisticRequest the request whose context and date select the items
     * @return the task statistics dated on or after the request date
     */
    public Collection processRequestNoAdjustment(TaskStatisticRequest taskStatisticRequest) {
        // The lookup already creates missing periods itself. The list is returned unadjusted, so
        // callers can read the records without changing them.
        Collection stats = getTaskStatisticsFromDate(taskStatisticRequest.getContext(), taskStatisticRequest.getStatDate());
        if (stats.isEmpty()) {
            stats.addAll(createTaskStatisticsToDate(taskStatisticRequest.getContext(), taskStatisticRequest.getStatDate()));
        }
        return stats;
    }

    /**
     * Given a task statistic request, lookup the correct stats item, modify the appropriate statistic and persist the new value
     *
     * @param taskStatisticRequest object which describes the action to be performed
     */
    public void processRequest(TaskStatisticRequest taskStatisticRequest) {
        // Every record dated on or after the request date is adjusted, not just the request's own
        // period. This keeps the carried-forward counts in later periods in step with the change.
        Collection stats = processRequestNoAdjustment(taskStatisticRequest);
        Iterator iterator = stats.iterator();

        while (iterator.hasNext()) {
            TaskStatisticLocal taskStatistic = (TaskStatisticLocal) iterator.next();

            adjustProperty(taskStatistic, taskStatisticRequest);
        }

    }

    /**
     * List the statistics from the project specified by the project key
     *
     * @param projectKey Specifies the project
     * @param filters    a filter object which will be applied to the lookup
     * @return a list of task statistics qualified by the filter
     */
    public TaskStatisticList listTaskStatistics(ProjectKey projectKey, Filter filters) {
        // Get the DO
        ProjectDO projectData;
        try {
            // A project key that cannot be resolved becomes an SfSystemException.
            projectData = ServiceUtil.getCoreService().getProjectData(projectKey);
        } catch (NoSuchObjectException e) {
            throw new SfSystemException(e);
        }

        // Generate a filter which gets stats after the project creation date with project path name matching the passed in project
        FilterAndCombiner filterCombiner = new FilterAndCombiner();
        filterCombiner.add(StringFilter.newEqualsFilter(TaskStatisticListFilter.CONTEXT, projectData.getPath().getProjectPathString()));
        // Only records after the start of the project's creation period are listed, limited to
        // this project's path. The caller's filters are ANDed on top of these.
        filterCombiner.add(DateFilter.newAfterFilter(TaskStatisticListFilter.STAT_DATE, StatisticsDateUtil.getFloorOfDate(projectData.getCreatedDate())));
        if (filters != null) {
            filterCombiner.add(filters);
        }

        // Execute the query to get the list of stats
        return TaskStatisticListQuery.execute(filterCombiner);
    }

    /**
     * Given the two status items and the appropriate contextand date, generate requests as requried to update them
     *
     * @param context   Project containin the task
     * @param statDate  Date of the request
     * @param oldStatus String pertaining to the old status
     * @param newStatus String pertaining to the new status
     */
    private List processTaskStatus(String context, Date statDate, String oldStatus, String newStatus) {
        if (smLogger.isDebugEnabled()) {
            smLogger.debug("Now processing status stats: Old->" + oldStatus + ", New->" + newStatus);
        }

        List requestList = new ArrayList();

        // Ignore items with equal status
        if ((oldStatus != null && oldStatus.equals(newStatus)) || (oldStatus == null && newStatus == null)) {
            if (smLogger.isDebugEnabled()) {
                smLogger.debug("Ignoring equal stati");
            }
            return requestList;
        }

        boolean validOldStatus = true;
        boolean validNewStatus = true;

        // Lookup the old/new status for the map
        if (oldStatus == null) {
            validOldStatus = false;
        } else {
            // An unknown status is logged and that side is skipped, while the other side is still
            // processed.
            if (smStatusPropertyMap.get(oldStatus) == null) {
                smLogger.warn("An invalid status was passed in the old task data object (Status: " + oldStatus + ")");
                validOldStatus = false;
            }
        }

        if (newStatus == null) {
            validNewStatus = false;
        } else {
            if (smStatusPropertyMap.get(newStatus) == null) {
                smLogger.warn("An invalid status was passed in the new task data object (Status: " + newStatus + ")");
                validNewStatus = false;
            }
        }

        // if this object pertained to a valid status
        if (validOldStatus) {
            // create the request and decrement the old value
            requestList.add(new TaskStatisticRequest(context, statDate, (String) smStatusPropertyMap.get(oldStatus),
                    2));
        }

        // if this object pertained to a valid status
        if (validNewStatus) {
            // create the request and increment the new value
            requestList.add(new TaskStatisticRequest(context, statDate, (String) smStatusPropertyMap.get(newStatus),
                    1));
        }

        // If there is a change to/from 'complete', adjust the opened/closed stats
        if ("Complete".equals(oldStatus) && newStatus != null) {
            requestList.add(new TaskStatisticRequest(context, statDate, "open", 1));
            requestList.add(new TaskStatisticRequest(context, statDate, "closed", 2));
        } else if ("Complete".equals(newStatus) && oldStatus != null) {
            requestList.add(new TaskStatisticRequest(context, statDate, "open", 2));
            requestList.add(new TaskStatisticRequest(context, statDate, "closed", 1));
        }

        return requestList;
    }

    /**
     * Given the two priority items and the appropriate context and date, generate requests as requried to update them
     *
     * @param context     Project containin the task
     * @param statDate    Date of the request
     * @param oldPriority integer pertaining to the old priority
     * @param newPriority integer pertaining to the new priority
     */
    private List processTaskPriority(String context, Date statDate, int oldPriority, int newPriority) {
        if (smLogger.isDebugEnabled()) {
            smLogger.debug("Now processing priority stats: Old->" + oldPriority + ", New->" + newPriority);
        }

        List requestList = new ArrayList();

        // Ignore items with equal priority
        if (oldPriority == newPriority) {
            if (smLogger.isDebugEnabled()) {
                smLogger.debug("Ignoreing equal priority values");
            }
            return requestList;
        }

        // Lookup the old priority in the map
        if (oldPriority < 0) {
            if (smLogger.isDebugEnabled()) {
                smLogger.debug("Ignoring negative value of old priority");
            }
        } else {
            if (smPriorityPropertyMap.get(String.valueOf(oldPriority)) == null) {
                smLogger.warn("Invalid priority was passed in with the old task do (Priority: " + oldPriority + ")");
            } else {
                // create the request and decrement the old value
                requestList.add(new TaskStatisticRequest(context, statDate, (String) smPriorityPropertyMap.get(String.valueOf(oldPriority)),
                        2));
            }

        }

        // Lookup the new priority in the map
        if (newPriority < 0) {
            if (smLogger.isDebugEnabled()) {
                smLogger.debug("Ignoring negative value of new priority");
            }
        } else {
            if (smPriorityPropertyMap.get(String.valueOf(newPriority)) == null) {
                smLogger.warn("Invalid priority was passed in with the new task do (Priority: " + newPriority + ")");
            } else {
                // create the request and increment the new value
                requestList.add(new TaskStatisticRequest(context, statDate, (String) smPriorityPropertyMap.get(String.valueOf(newPriority)),
                        1));
            }
        }

        return requestList;
    }

    /**
     * Given the two status/priority items and the appropriate context and date, generate requests as requried to update them
     *
     * @param context     Project containin the task
     * @param statDate    Date of the request
     * @param oldStatus   string pertaining to the old status
     * @param newStatus   string pertaining to the new status
     * @param oldPriority integer pertaining to the old priority
     * @param newPriority integer pertaining to the new priority
     */
    private List processTaskStatusPriority(String context, Date statDate, String oldStatus, String newStatus, int oldPriority, int newPriority) {
        List requestList = new ArrayList();

        // Ignore items with equal status/priorities
        if (((oldStatus != null && oldStatus.equals(newStatus)) || (oldStatus == null && newStatus == null)) && (oldPriority == newPriority)) {
            if (smLogger.isDebugEnabled()) {
                smLogger.debug("Ignoring equal status/prio pairs");
            }
            return requestList;
        }

        String oldProperty = null;
        String newProperty = null;

        // Lookup the old/new status for the map
        if (smStatusPriorityPropertyMap.get(oldStatus) != null) {
            oldProperty = (String) ((Map) smStatusPriorityPropertyMap.get(oldStatus)).get(String.valueOf(oldPriority));
        }
        if (smStatusPriorityPropertyMap.get(newStatus) != null) {
            newProperty = (String) ((Map) smStatusPriorityPropertyMap.get(newStatus)).get(String.valueOf(newPriority));
        }

        if (oldProperty == null) {
            // No warning is logged for the "no prior/later state" case of a null status or a
            // priority of -1.
            if (oldStatus != null && oldPriority != -1) {
                smLogger.warn("An invalid status/priority was passed in the old task data object (Status: " + oldStatus + ", Priority: " +
                        oldPriority + ")");
            }
        } else {
            // create the request and decrement the old value
            requestList.add(new TaskStatisticRequest(context, statDate, oldProperty, 2));
        }

        if (newProperty == null) {
            if (newStatus != null && newPriority != -1) {
                smLogger.warn("An invalid status/priority was passed in the new task data object (Status: " + newStatus + ", Priority: " +
                        newPriority + ")");
            }
        } else {
            // create the request and increment the new value
            requestList.add(new TaskStatisticRequest(context, statDate, newProperty, 1));
        }

        return requestList;
    }


    /**
     * Create the TaskStatistic record with the context and date
     *
     * @param context  - the project context
     * @param statDate - Date the stat item is for
     * @return the newly created taskstatistic object
     */

    private TaskStatisticLocal createTaskStatistic(String context, Date statDate) {
        // Get the taskstatistic EJB local home reference
        TaskStatisticLocalHome taskStatisticLocalHome = TaskStatisticUtil.localHome();

        /*
        Get the values from the previous stat item for all "non-aggravating values" (open and sub-values)
        These are the values which are based on the current state of the project. The aggravating values
        (created, edited, closed) are event values, i.e. they are only valid for the date they occured.
        */
        TaskStatisticLocal previousStatistic = getTaskStatistic(context, StatisticsDateUtil.getPreviousDate(statDate));

        // create the appropriate TaskStatisticLocal based on the previous stat object (if available)
        TaskStatisticLocal taskStatistic;
        Integer zero = new Integer(0);
        try {
            // Each new record copies open and every status and priority count from the previous
            // period's record, and starts the event counters at zero. This carries the project's
            // current state forward.
            if (previousStatistic != null) {
                taskStatistic = taskStatisticLocalHome.create(context, statDate, zero, zero, previousStatistic.getOpen(), zero, previousStatistic.getStatusAlert(), previousStatistic.getStatusComplete(), previousStatistic.getStatusOK(), previousStatistic.getStatusNotStarted(), previousStatistic.getStatusWarning(), previousStatistic.getPriorityHighest(), previousStatistic.getPriorityHigh(), previousStatistic.getPriorityMedium(), previousStatistic.getPriorityLow(), previousStatistic.getPriorityLowest(), previousStatistic.getStatusAlertPriorityHighest(), previousStatistic.getStatusAlertPriorityHigh(), previousStatistic.getStatusAlertPriorityMedium(), previousStatistic.getStatusAlertPriorityLow(), previousStatistic.getStatusAlertPriorityLowest(), previousStatistic.getStatusCompletePriorityHighest(), previousStatistic.getStatusCompletePriorityHigh(), previousStatistic.getStatusCompletePriorityMedium(), previousStatistic.getStatusCompletePriorityLow(), previousStatistic.getStatusCompletePriorityLowest(), previousStatistic.getStatusOKPriorityHighest(), previousStatistic.getStatusOKPriorityHigh(), previousStatistic.getStatusOKPriorityMedium(), previousStatistic.getStatusOKPriorityLow(), previousStatistic.getStatusOKPriorityLowest(), previousStatistic.getStatusNotStartedPriorityHighest(), previousStatistic.getStatusNotStartedPriorityHigh(), previousStatistic.getStatusNotStartedPriorityMedium(), previousStatistic.getStatusNotStartedPriorityLow(), previousStatistic.getStatusNotStartedPriorityLowest(), previousStatistic.getStatusWarningPriorityHighest(), previousStatistic.getStatusWarningPriorityHigh(), previousStatistic.getStatusWarningPriorityMedium(), previousStatistic.getStatusWarningPriorityLow(), previousStatistic.getStatusWarningPriorityLowest());
            } else {
                // With no record for the previous period, every counter starts at zero.
                taskStatistic = taskStatisticLocalHome.create(context, statDate, zero, zero, zero, zero, zero, zero, zero, zero, zero, zero, zero, zero, zero, zero, zero, zero, zero, zero, zero, zero, zero, zero, zero, zero, zero, zero, zero, zero, zero, zero, zero, zero, zero, zero, zero, zero, zero, zero, zero);
            }
        } catch (CreateException e) {
            throw new SfSystemException(e);
        } catch (ObjectAlreadyExistsException e) {
            // If a record for this context and date already exists, that record is returned
            // instead of a new one.
            try {
                taskStatistic = taskStatisticLocalHome.findByContextAndDate(context, statDate);
            } catch (FinderException e1) {
                throw new SfSystemException(e);
            }
        }

        return taskStatistic;
    }

    /**
     * Add new task statistic objects to the database for the appropriate project context which bridge using the previous
     * task statistic value that gap between the passed in parameter and the last
     *
     * @param context  - The context used to qualify the stats item
     * @param statDate - Date the stat item must be after
     */
    private Collection createTaskStatisticsToDate(String context, Date statDate) {
        // Get the last stat stored in the database
        Date maxStatDate = getMaxStatDate(context);
        List stats = new ArrayList();

        // With no records yet, only the statDate record is created; earlier periods are not filled
        // in.
        if (maxStatDate == null) {
            // There is no task statistic that exists yet - create the first one
            stats.add(createTaskStatistic(context, statDate));
        } else if (maxStatDate.before(statDate)) {
            // The length of this series must be increased to bridge the gap - compute the number of increments on the date
            Date date = StatisticsDateUtil.getNextDate(maxStatDate);
            // Creates one record per period, oldest first and including statDate itself. Each new
            // record copies from the one made just before it. For example, with the last record at
            // period P1 and statDate at P4, this creates P2, P3 and P4.
            while (date.before(statDate) || date.equals(statDate)) {
                stats.add(createTaskStatistic(context, date));
                date = StatisticsDateUtil.getNextDate(date);
            }
            return stats;
        }
        // If the passed in date is not after the max date in the repository, there is nothing to do
        return stats;
    }

    /**
     * Find a taskstatistic object for the parameters context and date
     *
     * @param context  - the context used to qualify the stats item
     * @param statDate - Date the stat is for
     * @return the taskstatistic object reference
     */
    private TaskStatisticLocal getTaskStatistic(String context, Date statDate) {
        // Get the taskstatistic EJB local home reference
        TaskStatisticLocalHome taskStatisticLocalHome = TaskStatisticUtil.localHome();
        TaskStatisticLocal statistic;

        try {
            statistic = taskStatisticLocalHome.findByContextAndDate(context, statDate);
        } catch (FinderException e) {
            return null;
        }
        return statistic;
    }


    /**
     * Retreive a collection of the statistic items for the given context and date.
     * If items are not fetched, it will create the items
     *
     * @param context  - the context used to qualify the stats items
     * @param fromDate - start of the fetch series
     * @return all stats items more recent that or equal to fromDate
     */
    private Collection getTaskStatisticsFromDate(String context, Date fromDate) {
        // Get the taskstatistic EJB local home reference
        TaskStatisticLocalHome taskStatisticLocalHome = TaskStatisticUtil.localHome();
        Collection stats;
        try {
            stats = taskStatisticLocalHome.findByContextAndMinDate(context, fromDate);
        } catch (FinderException e) {
            throw new SfSystemException(e);
        }

        if (stats.isEmpty()) {
            // ensure its created -> create the missing items, then fetch again
            createTaskStatisticsToDate(context, fromDate);

            // Looks up again after creating the missing periods. This relies on the creation
            // producing a record dated on or after fromDate.
            return getTaskStatisticsFromDate(context, fromDate);
        }

        return stats;
    }

    /**
     * Adjust the value of the requested property based its action flag
     *
     * @param taskStatistic the object whose property will be adjusted
     * @param taskStatisticRequest A request object describing which property to adjust and in what fashion
     */
    private void adjustProperty(TaskStatisticLocal taskStatistic, TaskStatisticRequest taskStatisticRequest) {

        // Action 3 leaves the property untouched
        if (taskStatisticRequest.getAction() == 3) {
            return;
        }

        Class taskStatisticClass = TaskStatisticLocal.class;

        // The methods must be of the following form: "getPropertyName" and "setPropertyName" - the first letter in property name must be uppercase
        String property = upperCaseFirst(taskStatisticRequest.getProperty());
        StringBuffer stringBuffer = new StringBuffer(property);

        try {
            // Reflection failures of any kind are wrapped in SfSystemException.
            Method getter = taskStatisticClass.getMethod("get" + stringBuffer.toString(), (Class[]) null);
            Method setter = taskStatisticClass.getMethod("set" + stringBuffer.toString(), Integer.class);

            // Retrieve the current value and increment based on the action specified (2 decrements)
            int count = ((Integer) getter.invoke(taskStatistic, (Object[]) null)).intValue();
            count += (taskStatisticRequest.getAction() == 2) ? -1 : 1;

            // Invoke the setter with the new value
            setter.invoke(taskStatistic, new Integer(count));
        } catch (NoSuchMethodException e) {
            throw new SfSystemException(e);
        } catch (SecurityException e) {
            throw new SfSystemException(e);
        } catch (IllegalAccessException e) {
            throw new SfSystemException(e);
        } catch (IllegalArgumentException e) {
            throw new SfSystemException(e);
        } catch (InvocationTargetException e) {
            throw new SfSystemException(e);
        }

    }

    /**
     * Make the first character of the target string uppercase
     *
     * @param s input String whose first character will be capitalize
     * @return a string with first character capitalized
     */
    private static String upperCaseFirst(String s) {
        // Requires a non-empty string; substring(0, 1) throws on an empty one.
        return s.substring(0, 1).toUpperCase() + s.substring(1);
    }

    /**
     * Returns the maximum date of the statistic items with the supplied context
     *
     * @param context - project on which to key the statistics items with which to probe
     * @return the maximum date stored in a stastitic item in the supplied context or null if none are found
     */
    private Date getMaxStatDate(String context) {
        // Create the query to return the max statdate
        TaskStatisticFields fields = new TaskStatisticFields();
        Query query = new Query();
        FieldElement statDateElement = query.addMember(fields.statDate(), "statDate");
        FieldElement contextElement = query.addMember(fields.context(), "context");
        FieldElement maxStatDateElement = query.addOperator(Aggregators.MAX, statDateElement, "maxStatDate");

        // Set up the where clause to include only the same project context
        query.addWhere(new EqualityClause(contextElement, QueryConstants.EQUAL, context));

        query.addSelect(maxStatDateElement);
        DataList dataList = query.execute();
        DataListIterator iter = dataList.getListIterator();

        // Return the max date found iterator will return one row of one column
        if (iter.next()) {
            return iter.getDate(0);
        }

        return null;
    }

}
