/*
 * Local EJB view of a task group entity, returned by TaskGroupLocalHome create or finders,
 * exposing its id, key, overdue flag, status and status rollup.
 */
package com.jalvinex.sf.server.apps.taskmgr;

import com.jalvinex.sf.server.types.TaskGroupKey;

import javax.ejb.EJBLocalObject;

public interface TaskGroupLocal extends EJBLocalObject
{
    String getId();

    void setId(String id);

    /**
     * Read-only, unlike the other properties; gives a TaskGroupKey rather than the String id.
     */
    TaskGroupKey key();

    boolean getOverdueTasks();

    void setOverdueTasks(boolean overdueTasks);

    String getStatus();

    void setStatus(String status);

    String getStatusRollup();

    void setStatusRollup(String statusRollup);
}
