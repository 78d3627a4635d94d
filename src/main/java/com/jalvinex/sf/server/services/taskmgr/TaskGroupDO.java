/*
 * Describes a task group as a FolderDO extended with a rolled-up status string and a flag for
 * overdue tasks. Its object type is fixed: getType always returns the task group type, and setType
 * only rejects a different one. Its key wraps the guid of the folder id. Equality and hashing
 * combine the folder state with the two added fields.
 */
package com.jalvinex.sf.server.services.taskmgr;

import com.jalvinex.sf.common.SfSystemException;
import com.jalvinex.sf.server.services.core.FolderDO;
import com.jalvinex.sf.server.types.ObjectType;
import com.jalvinex.sf.server.types.TaskGroupKey;
import com.jalvinex.sf.server.types.TaskGroupType;
import java.io.Serializable;
import java.util.Objects;

/**
 * Data object of a task group: a folder of tasks (its status is held by FolderDO), with the rolled-up status of its tasks and whether any is overdue.
 */
public class TaskGroupDO extends FolderDO implements Cloneable, Serializable {

    private String statusRollup;
    private boolean overdueTasks;

    public TaskGroupDO() {
    }

    /**
     * @return the status rollup
     */
    public String getStatusRollup() {
        return statusRollup;
    }

    public void setStatusRollup(String statusRollup) {
        this.statusRollup = statusRollup;
    }

    /**
     * @return the overdue tasks
     */
    public boolean getOverdueTasks() {
        return overdueTasks;
    }

    public void setOverdueTasks(boolean overdueTasks) {
        this.overdueTasks = overdueTasks;
    }

    public ObjectType getType() {
        return TaskGroupType.getType();
    }

    /**
     * The type is fixed by getType, so this only checks that the given type is that type.
     */
    public void setType(ObjectType objectType) {
        // Types are compared by their type string and nothing is stored. A null objectType throws
        // NullPointerException at getTypeString.
        if (!objectType.getTypeString().equals(TaskGroupType.getType().getTypeString())) {
            throw new SfSystemException("Invalid type for TaskGroupDO: " + objectType.getTypeString());
        }
    }

    public TaskGroupKey key() {
        // Needs an id already set on the superclass, since getId().getGuid() is dereferenced.
        return new TaskGroupKey(getId().getGuid());
    }

    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null || getClass() != object.getClass()) {
            return false;
        }
        TaskGroupDO other = (TaskGroupDO) object;
        // The class check runs before super.equals, so a FolderDO never equals a TaskGroupDO. The
        // boolean is autoboxed for Objects.equals.
        return super.equals(object) && Objects.equals(statusRollup, other.statusRollup) &&
                Objects.equals(overdueTasks, other.overdueTasks);
    }

    public int hashCode() {
        // Includes super.hashCode so that objects equal under the combined equals also hash alike.
        return Objects.hash(super.hashCode(), statusRollup, overdueTasks);
    }

    public String toString() {
        return super.toString() + "TaskGroupDO[" +
                "statusRollup=" + statusRollup + ", " +
                "overdueTasks=" + overdueTasks + "]";
    }
}
