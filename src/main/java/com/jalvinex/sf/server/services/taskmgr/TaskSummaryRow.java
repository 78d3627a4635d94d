/*
 * Holds one summary row with a task group name, a status, a task count, a project path and a
 * creation date, all nullable and set through plain setters. getFolderPath joins the project path
 * and the name into a FolderPath. getColumnDataById reads a field by its TaskSummaryListAlias id,
 * so list code can fetch a column without knowing the row type. equals, hashCode and toString all
 * cover the same five fields, so rows with equal values compare and hash alike.
 */
package com.jalvinex.sf.server.services.taskmgr;

import com.jalvinex.sf.server.services.core.CustomDataRow;
import com.jalvinex.sf.server.types.FolderPath;
import java.io.Serializable;
import java.util.Date;
import java.util.Objects;

/**
 * One row of a TaskSummaryList: a task group (by its path) and the number of its tasks in a status.
 */
public class TaskSummaryRow extends CustomDataRow implements Cloneable, Serializable {

    private String name;
    private String status;
    /**
     * Integer rather than int, so a row with no count keeps null instead of 0; getColumnDataById
     * returns it as stored.
     */
    private Integer count;
    private String projectPath;
    private Date dateCreated;

    public TaskSummaryRow() {
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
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

    public String getProjectPath() {
        return projectPath;
    }

    public void setProjectPath(String projectPath) {
        this.projectPath = projectPath;
    }

    public Date getDateCreated() {
        return dateCreated;
    }

    public void setDateCreated(Date dateCreated) {
        this.dateCreated = dateCreated;
    }

    /**
     * @return the path of the task group, made of the project path and the task group path
     */
    public FolderPath getFolderPath() {
        // A new FolderPath is built on each call from the current fields, so setting name or
        // projectPath later changes what the next call returns.
        return new FolderPath(getProjectPath(), getName());
    }

    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    /**
     * Returns the value of the column with the given id of TaskSummaryListAlias.
     */
    public Object getColumnDataById(int columnId) {
        switch (columnId) {
            case TaskSummaryListAlias.i_NAME:
                return getName();
            case TaskSummaryListAlias.i_STATUS:
                return getStatus();
            case TaskSummaryListAlias.i_COUNT:
                return getCount();
            case TaskSummaryListAlias.i_PROJECT_PATH:
                return getProjectPath();
            case TaskSummaryListAlias.i_DATE_CREATED:
                return getDateCreated();
            default:
                // Any id without a case, such as one belonging to another alias class, fails here
                // rather than returning null.
                throw new IllegalArgumentException("columnId: " + columnId);
        }
    }

    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        // Comparing exact classes means a subclass instance never equals a TaskSummaryRow, even
        // with the same field values, which keeps equals symmetric.
        if (object == null || getClass() != object.getClass()) {
            return false;
        }
        TaskSummaryRow other = (TaskSummaryRow) object;
        return Objects.equals(name, other.name) &&
                Objects.equals(status, other.status) &&
                Objects.equals(count, other.count) &&
                Objects.equals(projectPath, other.projectPath) &&
                Objects.equals(dateCreated, other.dateCreated);
    }

    public int hashCode() {
        // Uses the same fields as equals so equal rows get equal hashes; null fields are allowed.
        return Objects.hash(name, status, count, projectPath, dateCreated);
    }

    public String toString() {
        return "TaskSummaryRow[" +
                "name=" + name + ", " +
                "status=" + status + ", " +
                "count=" + count + ", " +
                "projectPath=" + projectPath + ", " +
                "dateCreated=" + dateCreated + "]";
    }
}
