/*
 * Local EJB view of the task statistic helper: callers turn a task event into statistic requests,
 * then apply each request to the project's dated statistic rows, or list those rows through a
 * filter.
 */
package com.jalvinex.sf.server.apps.statistics;

import com.jalvinex.sf.common.filter.Filter;
import com.jalvinex.sf.server.services.statistics.TaskStatisticList;
import com.jalvinex.sf.server.services.taskmgr.TaskDO;
import com.jalvinex.sf.server.types.ProjectKey;

import java.util.Collection;
import java.util.List;

import javax.ejb.EJBLocalObject;

/**
 * Local interface for TaskStatisticHelperBean
 */
public interface TaskStatisticHelperLocal extends EJBLocalObject {

    List generateTaskStatisticRequests(String eventOperation, TaskDO originalDO, TaskDO updatedDO);

    Collection processRequestNoAdjustment(TaskStatisticRequest taskStatisticRequest);

    /**
     * Creates missing rows first, then adjusts the named property on every row dated on or after
     * the request date.
     */
    void processRequest(TaskStatisticRequest taskStatisticRequest);

    TaskStatisticList listTaskStatistics(ProjectKey projectKey, Filter filters);
}
