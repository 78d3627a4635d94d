/*
 * Holds one task's fields for a date-shift list, including both the new and the original start and
 * end dates, and gives them out by column id for the list code. TaskDateShiftList.addRow fills a
 * row through the setters in column order, and getColumnDataById reads the same fields back by the
 * TaskDateShiftListAlias ids, so the two switches must cover the same ids. equals, hashCode and
 * toString each use all 21 fields, so rows compare by value rather than by identity. Every field
 * is a reference type that may be null, and nothing here checks the dates against each other.
 */
package com.jalvinex.sf.server.services.taskmgr;

import com.jalvinex.sf.server.services.core.CustomDataRow;
import com.jalvinex.sf.server.types.TaskKey;
import java.io.Serializable;
import java.util.Date;
import java.util.Objects;

/**
 * One row of a TaskDateShiftList: a task with its new and original dates.
 */
public class TaskDateShiftRow extends CustomDataRow implements Cloneable, Serializable {

    /**
     * The fields follow the alias id order 0 to 20, and equals, hashCode and toString list them in
     * the same order.
     */
    private TaskKey id;
    private String projectPath;
    private String folderPath;
    private String name;
    private String title;
    private String createdByUsername;
    private String description;
    private String status;
    /**
     * The numeric fields are Integer rather than int so a missing value can stay null.
     * TaskDateShiftList.addRow converts any Number to Integer before these setters run.
     */
    private Integer priority;
    private Integer estimatedHours;
    private Integer requiredHours;
    /**
     * The date setters and getters pass the Date object itself without copying it. Changing a Date
     * after setting it, or one returned by a getter, changes this row and its hashCode.
     */
    private Date newStartDate;
    private Date newEndDate;
    private Date originalStartDate;
    private Date originalEndDate;
    private String assignedToUsername;
    private String accomplished;
    private String planned;
    private String issues;
    private Integer version;
    private Boolean includeWeekends;

    /**
     * Every field starts null, and addRow leaves columns that are not available in that state.
     */
    public TaskDateShiftRow() {
    }

    public TaskKey getId() {
        return id;
    }

    public void setId(TaskKey id) {
        this.id = id;
    }

    public String getProjectPath() {
        return projectPath;
    }

    public void setProjectPath(String projectPath) {
        this.projectPath = projectPath;
    }

    public String getFolderPath() {
        return folderPath;
    }

    public void setFolderPath(String folderPath) {
        this.folderPath = folderPath;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCreatedByUsername() {
        return createdByUsername;
    }

    public void setCreatedByUsername(String createdByUsername) {
        this.createdByUsername = createdByUsername;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public Integer getPriority() {
        return priority;
    }

    public void setPriority(Integer priority) {
        this.priority = priority;
    }

    public Integer getEstimatedHours() {
        return estimatedHours;
    }

    public void setEstimatedHours(Integer estimatedHours) {
        this.estimatedHours = estimatedHours;
    }

    public Integer getRequiredHours() {
        return requiredHours;
    }

    public void setRequiredHours(Integer requiredHours) {
        this.requiredHours = requiredHours;
    }

    public Date getNewStartDate() {
        return newStartDate;
    }

    public void setNewStartDate(Date newStartDate) {
        this.newStartDate = newStartDate;
    }

    public Date getNewEndDate() {
        return newEndDate;
    }

    public void setNewEndDate(Date newEndDate) {
        this.newEndDate = newEndDate;
    }

    public Date getOriginalStartDate() {
        return originalStartDate;
    }

    public void setOriginalStartDate(Date originalStartDate) {
        this.originalStartDate = originalStartDate;
    }

    public Date getOriginalEndDate() {
        return originalEndDate;
    }

    public void setOriginalEndDate(Date originalEndDate) {
        this.originalEndDate = originalEndDate;
    }

    public String getAssignedToUsername() {
        return assignedToUsername;
    }

    public void setAssignedToUsername(String assignedToUsername) {
        this.assignedToUsername = assignedToUsername;
    }

    public String getAccomplished() {
        return accomplished;
    }

    public void setAccomplished(String accomplished) {
        this.accomplished = accomplished;
    }

    public String getPlanned() {
        return planned;
    }

    public void setPlanned(String planned) {
        this.planned = planned;
    }

    public String getIssues() {
        return issues;
    }

    public void setIssues(String issues) {
        this.issues = issues;
    }

    public Integer getVersion() {
        return version;
    }

    public void setVersion(Integer version) {
        this.version = version;
    }

    public Boolean getIncludeWeekends() {
        return includeWeekends;
    }

    public void setIncludeWeekends(Boolean includeWeekends) {
        this.includeWeekends = includeWeekends;
    }

    /**
     * Nothing is done beyond super.clone(); this method itself does not copy the Date fields.
     */
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    /**
     * Returns the value of the column with the given id of TaskDateShiftListAlias.
     */
    public Object getColumnDataById(int columnId) {
        // The ids are the TaskDateShiftListAlias constants; for example, 12 returns the new end
        // date and 20 returns the includeWeekends flag.
        switch (columnId) {
            case TaskDateShiftListAlias.i_ID:
                return getId();
            case TaskDateShiftListAlias.i_PROJECT_PATH:
                return getProjectPath();
            case TaskDateShiftListAlias.i_FOLDER_PATH:
                return getFolderPath();
            case TaskDateShiftListAlias.i_NAME:
                return getName();
            case TaskDateShiftListAlias.i_TITLE:
                return getTitle();
            case TaskDateShiftListAlias.i_CREATED_BY_USERNAME:
                return getCreatedByUsername();
            case TaskDateShiftListAlias.i_DESCRIPTION:
                return getDescription();
            case TaskDateShiftListAlias.i_STATUS:
                return getStatus();
            case TaskDateShiftListAlias.i_PRIORITY:
                return getPriority();
            case TaskDateShiftListAlias.i_ESTIMATED_HOURS:
                return getEstimatedHours();
            case TaskDateShiftListAlias.i_REQUIRED_HOURS:
                return getRequiredHours();
            case TaskDateShiftListAlias.i_NEW_START_DATE:
                return getNewStartDate();
            case TaskDateShiftListAlias.i_NEW_END_DATE:
                return getNewEndDate();
            case TaskDateShiftListAlias.i_ORIGINAL_START_DATE:
                return getOriginalStartDate();
            case TaskDateShiftListAlias.i_ORIGINAL_END_DATE:
                return getOriginalEndDate();
            case TaskDateShiftListAlias.i_ASSIGNED_TO_USERNAME:
                return getAssignedToUsername();
            case TaskDateShiftListAlias.i_ACCOMPLISHED:
                return getAccomplished();
            case TaskDateShiftListAlias.i_PLANNED:
                return getPlanned();
            case TaskDateShiftListAlias.i_ISSUES:
                return getIssues();
            case TaskDateShiftListAlias.i_VERSION:
                return getVersion();
            case TaskDateShiftListAlias.i_INCLUDE_WEEKENDS:
                return getIncludeWeekends();
            // Any id outside 0 to 20 throws IllegalArgumentException instead of returning null, so
            // a null result always means the field itself is null.
            default:
                throw new IllegalArgumentException("columnId: " + columnId);
        }
    }

    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        // Comparing getClass() rather than using instanceof means a subclass instance never equals
        // a plain TaskDateShiftRow, which keeps equals symmetric.
        if (object == null || getClass() != object.getClass()) {
            return false;
        }
        TaskDateShiftRow other = (TaskDateShiftRow) object;
        // Objects.equals treats two nulls as equal, so two newly built rows are equal. Dates
        // compare by their millisecond value.
        return Objects.equals(id, other.id) &&
                Objects.equals(projectPath, other.projectPath) &&
                Objects.equals(folderPath, other.folderPath) &&
                Objects.equals(name, other.name) &&
                Objects.equals(title, other.title) &&
                Objects.equals(createdByUsername, other.createdByUsername) &&
                Objects.equals(description, other.description) &&
                Objects.equals(status, other.status) &&
                Objects.equals(priority, other.priority) &&
                Objects.equals(estimatedHours, other.estimatedHours) &&
                Objects.equals(requiredHours, other.requiredHours) &&
                Objects.equals(newStartDate, other.newStartDate) &&
                Objects.equals(newEndDate, other.newEndDate) &&
                Objects.equals(originalStartDate, other.originalStartDate) &&
                Objects.equals(originalEndDate, other.originalEndDate) &&
                Objects.equals(assignedToUsername, other.assignedToUsername) &&
                Objects.equals(accomplished, other.accomplished) &&
                Objects.equals(planned, other.planned) &&
                Objects.equals(issues, other.issues) &&
                Objects.equals(version, other.version) &&
                Objects.equals(includeWeekends, other.includeWeekends);
    }

    public int hashCode() {
        // Uses the same 21 fields as equals, so equal rows hash alike. Every field is mutable, so
        // a row must not change while it is a key in a hash-based set or map, or lookups will miss
        // it.
        return Objects.hash(id, projectPath, folderPath, name, title, createdByUsername, description, status, priority, estimatedHours, requiredHours, newStartDate, newEndDate, originalStartDate, originalEndDate, assignedToUsername, accomplished, planned, issues, version, includeWeekends);
    }

    public String toString() {
        // Prints every field, including description and the free-text accomplished, planned and
        // issues values. A null prints as "null", and dates use Date.toString.
        return "TaskDateShiftRow[" +
                "id=" + id + ", " +
                "projectPath=" + projectPath + ", " +
                "folderPath=" + folderPath + ", " +
                "name=" + name + ", " +
                "title=" + title + ", " +
                "createdByUsername=" + createdByUsername + ", " +
                "description=" + description + ", " +
                "status=" + status + ", " +
                "priority=" + priority + ", " +
                "estimatedHours=" + estimatedHours + ", " +
                "requiredHours=" + requiredHours + ", " +
                "newStartDate=" + newStartDate + ", " +
                "newEndDate=" + newEndDate + ", " +
                "originalStartDate=" + originalStartDate + ", " +
                "originalEndDate=" + originalEndDate + ", " +
                "assignedToUsername=" + assignedToUsername + ", " +
                "accomplished=" + accomplished + ", " +
                "planned=" + planned + ", " +
                "issues=" + issues + ", " +
                "version=" + version + ", " +
                "includeWeekends=" + includeWeekends + "]";
    }
}
