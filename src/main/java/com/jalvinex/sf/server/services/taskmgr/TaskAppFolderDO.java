/*
 * Extends FolderDO with one string, the rolled-up status, and fixes the folder's type to
 * TaskAppFolderType. Equality, hashing and toString add that string to what FolderDO provides, and
 * the key is built from the guid of the inherited id.
 */
package com.jalvinex.sf.server.services.taskmgr;

import com.jalvinex.sf.common.SfSystemException;
import com.jalvinex.sf.server.services.core.FolderDO;
import com.jalvinex.sf.server.types.ObjectType;
import com.jalvinex.sf.server.types.TaskAppFolderKey;
import com.jalvinex.sf.server.types.TaskAppFolderType;
import java.io.Serializable;
import java.util.Objects;

/**
 * Data object of the root folder of the task application of a project, with the rolled-up status of its tasks.
 */
public class TaskAppFolderDO extends FolderDO implements Cloneable, Serializable {

    private String statusRollup;

    public TaskAppFolderDO() {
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

    public ObjectType getType() {
        return TaskAppFolderType.getType();
    }

    /**
     * The type is fixed by getType, so this only checks that the given type is that type.
     */
    public void setType(ObjectType objectType) {
        // Only the type string is checked; a different type throws SfSystemException, and nothing
        // changes.
        if (!objectType.getTypeString().equals(TaskAppFolderType.getType().getTypeString())) {
            throw new SfSystemException("Invalid type for TaskAppFolderDO: " + objectType.getTypeString());
        }
    }

    public TaskAppFolderKey key() {
        // Needs the id to be set, since the key is made from its guid.
        return new TaskAppFolderKey(getId().getGuid());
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
        TaskAppFolderDO other = (TaskAppFolderDO) object;
        // Both the FolderDO state and statusRollup must match; two null statusRollup values count
        // as equal.
        return super.equals(object) && Objects.equals(statusRollup, other.statusRollup);
    }

    public int hashCode() {
        // Combines the superclass hash with statusRollup, matching what equals compares.
        return Objects.hash(super.hashCode(), statusRollup);
    }

    public String toString() {
        return super.toString() + "TaskAppFolderDO[" +
                "statusRollup=" + statusRollup + "]";
    }
}
