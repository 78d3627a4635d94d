/*
 * Holds one status string and its task count, readable by column id for TaskCountSummaryList;
 * equality and hashing use both fields.
 */
package com.jalvinex.sf.server.services.taskmgr;

import com.jalvinex.sf.server.services.core.CustomDataRow;
import java.io.Serializable;
import java.util.Objects;

/**
 * One row of a TaskCountSummaryList: a status and its number of tasks.
 */
public class TaskCountSummaryRow extends CustomDataRow implements Cloneable, Serializable {

    private String status;
    /**
     * Boxed, so null means no count was given; the list stores a null input as null.
     */
    private Integer count;

    public TaskCountSummaryRow() {
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public Integer getCount() {
        return count;
    }

    public void setCount(Integer count) {
        this.count = count;
    }

    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    /**
     * Returns the value of the column with the given id of TaskCountSummaryListAlias.
     */
    public Object getColumnDataById(int columnId) {
        // Id 0 returns the status and id 1 returns the count; these case labels must match the
        // alias ids that the list switches on.
        switch (columnId) {
            case TaskCountSummaryListAlias.i_STATUS:
                return getStatus();
            case TaskCountSummaryListAlias.i_COUNT:
                return getCount();
            default:
                // Any other id throws, whereas the list's addRow quietly skips it.
                throw new IllegalArgumentException("columnId: " + columnId);
        }
    }

    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null || getClass() != object.getClass()) {
            return false;
        }
        TaskCountSummaryRow other = (TaskCountSummaryRow) object;
        // Only an object of exactly this class can be equal; superclass state is not part of the
        // comparison.
        return Objects.equals(status, other.status) &&
                Objects.equals(count, other.count);
    }

    public int hashCode() {
        return Objects.hash(status, count);
    }

    public String toString() {
        return "TaskCountSummaryRow[" +
                "status=" + status + ", " +
                "count=" + count + "]";
    }
}
