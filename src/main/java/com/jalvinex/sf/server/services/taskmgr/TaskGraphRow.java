/*
 * Holds one graph row, a username with a task count, readable by getter or by column id of
 * TaskGraphListAlias.
 */
package com.jalvinex.sf.server.services.taskmgr;

import com.jalvinex.sf.server.services.core.CustomDataRow;
import java.io.Serializable;
import java.util.Objects;

/**
 * One row of a TaskGraphList: an assignee and the number of tasks.
 */
public class TaskGraphRow extends CustomDataRow implements Cloneable, Serializable {

    /**
     * Boxed, so a missing count stays null rather than 0.
     */
    private Integer taskCount;
    private String username;

    public TaskGraphRow() {
    }

    public Integer getTaskCount() {
        return taskCount;
    }

    public void setTaskCount(Integer taskCount) {
        this.taskCount = taskCount;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    /**
     * Delegates to the superclass. Implementing Cloneable keeps Object.clone, if reached, from
     * throwing.
     */
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    /**
     * Returns the value of the column with the given id of TaskGraphListAlias.
     */
    public Object getColumnDataById(int columnId) {
        // Id 0 returns the task count and id 1 the username. There is no fallback to the
        // superclass.
        switch (columnId) {
            case TaskGraphListAlias.i_TASK_COUNT:
                return getTaskCount();
            case TaskGraphListAlias.i_USERNAME:
                return getUsername();
            default:
                throw new IllegalArgumentException("columnId: " + columnId);
        }
    }

    /**
     * Requires an exact class match, then compares both fields with Objects.equals; superclass
     * state is not compared.
     */
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null || getClass() != object.getClass()) {
            return false;
        }
        TaskGraphRow other = (TaskGraphRow) object;
        return Objects.equals(taskCount, other.taskCount) &&
                Objects.equals(username, other.username);
    }

    /**
     * Uses the same two fields as equals, so equal rows hash alike.
     */
    public int hashCode() {
        return Objects.hash(taskCount, username);
    }

    public String toString() {
        return "TaskGraphRow[" +
                "taskCount=" + taskCount + ", " +
                "username=" + username + "]";
    }
}
