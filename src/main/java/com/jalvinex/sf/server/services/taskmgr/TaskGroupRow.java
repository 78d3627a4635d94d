/*
 * Holds one task group row: the folder columns of FolderRow plus the status rollup, readable by
 * getter or by column id. The rollup id is answered here and every other id is passed to
 * FolderRow. Equality and hashing likewise combine the folder state with the rollup.
 */
package com.jalvinex.sf.server.services.taskmgr;

import com.jalvinex.sf.server.services.core.FolderRow;
import java.io.Serializable;
import java.util.Objects;

/**
 * One row of a TaskGroupList: a folder with the rolled-up status of its tasks.
 */
public class TaskGroupRow extends FolderRow implements Cloneable, Serializable {

    private String statusRollup;

    public TaskGroupRow() {
    }

    public String getStatusRollup() {
        return statusRollup;
    }

    public void setStatusRollup(String statusRollup) {
        this.statusRollup = statusRollup;
    }

    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    /**
     * Returns the value of the column with the given id of TaskGroupListAlias.
     */
    public Object getColumnDataById(int columnId) {
        // Uses an if, not a switch case, because this id is computed from FolderListAlias at class
        // load and is not a compile-time constant.
        if (columnId == TaskGroupListAlias.i_STATUS_ROLLUP) {
            return getStatusRollup();
        }
        return super.getColumnDataById(columnId);
    }

    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null || getClass() != object.getClass()) {
            return false;
        }
        TaskGroupRow other = (TaskGroupRow) object;
        // The exact class check comes first, so a plain FolderRow never equals a TaskGroupRow.
        return super.equals(object) && Objects.equals(statusRollup, other.statusRollup);
    }

    public int hashCode() {
        return Objects.hash(super.hashCode(), statusRollup);
    }

    public String toString() {
        return super.toString() + "TaskGroupRow[" +
                "statusRollup=" + statusRollup + "]";
    }
}
