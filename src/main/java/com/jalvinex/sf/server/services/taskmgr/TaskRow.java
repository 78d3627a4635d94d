/*
 * Holds one task record as mutable fields, one per TaskListAlias column, with a getter and a
 * setter for each. getColumnDataById lets generic list code read a column by its numeric id from
 * TaskListAlias instead of calling the named getter, and it boxes primitive values on the way out.
 * equals, hashCode and toString all cover the same 26 fields, so two rows are equal only when
 * every column matches. The setters check nothing: any status string, any hour count and any pair
 * of dates are stored as given.
 */
package com.jalvinex.sf.server.services.taskmgr;

import com.jalvinex.sf.server.services.core.CustomDataRow;
import com.jalvinex.sf.server.types.FolderKey;
import com.jalvinex.sf.server.types.ProjectKey;
import com.jalvinex.sf.server.types.TaskKey;
import java.io.Serializable;
import java.util.Date;
import java.util.Objects;

/**
 * One row of a TaskList: a task with its project, task group, dates, hours and assignee.
 */
public class TaskRow extends CustomDataRow implements Cloneable, Serializable {

    /**
     * Every reference field starts as null and changes only through its setter. getColumnDataById,
     * equals, hashCode and toString all accept null values.
     */
    private TaskKey id;
    private String projectPath;
    private String projectTitle;
    private ProjectKey projectId;
    private FolderKey folderId;
    private String folderPath;
    private String folderTitle;
    /**
     * folderId and parentFolderId are separate keys. Nothing here ties them to folderPath or
     * folderTitle, so one setter can change a key without changing the others.
     */
    private FolderKey parentFolderId;
    private String createdByUsername;
    private String createdByFullName;
    private String name;
    private String title;
    private String description;
    /**
     * Free text; nothing in this class limits it to the values in TaskStatus.STATUS_SET.
     */
    private String status;
    private int priority;
    private int requiredHours;
    private int estimatedHours;
    /**
     * The setter stores the Date object it is given, and the getter returns that same object.
     * Changing that Date elsewhere therefore changes this row, its equals result and its hashCode.
     */
    private Date startDate;
    private Date endDate;
    private String assignedToUsername;
    private String assignedToFullName;
    private String accomplished;
    private String planned;
    private String issues;
    /**
     * equals compares version like every other field, so two rows that differ only in version are
     * not equal.
     */
    private int version;
    private boolean includeWeekends;

    /**
     * Leaves every field at its default: null keys and texts, 0 for priority, the hours and
     * version, and false for includeWeekends. These defaults count in equals just like values that
     * were set.
     */
    public TaskRow() {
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

    public String getProjectTitle() {
        return projectTitle;
    }

    public void setProjectTitle(String projectTitle) {
        this.projectTitle = projectTitle;
    }

    public ProjectKey getProjectId() {
        return projectId;
    }

    public void setProjectId(ProjectKey projectId) {
        this.projectId = projectId;
    }

    public FolderKey getFolderId() {
        return folderId;
    }

    public void setFolderId(FolderKey folderId) {
        this.folderId = folderId;
    }

    public String getFolderPath() {
        return folderPath;
    }

    public void setFolderPath(String folderPath) {
        this.folderPath = folderPath;
    }

    public String getFolderTitle() {
        return folderTitle;
    }

    public void setFolderTitle(String folderTitle) {
        this.folderTitle = folderTitle;
    }

    public FolderKey getParentFolderId() {
        return parentFolderId;
    }

    public void setParentFolderId(FolderKey parentFolderId) {
        this.parentFolderId = parentFolderId;
    }

    public String getCreatedByUsername() {
        return createdByUsername;
    }

    public void setCreatedByUsername(String createdByUsername) {
        this.createdByUsername = createdByUsername;
    }

    public String getCreatedByFullName() {
        return createdByFullName;
    }

    public void setCreatedByFullName(String createdByFullName) {
        this.createdByFullName = createdByFullName;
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

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public int getRequiredHours() {
        return requiredHours;
    }

    public void setRequiredHours(int requiredHours) {
        this.requiredHours = requiredHours;
    }

    public int getEstimatedHours() {
        return estimatedHours;
    }

    public void setEstimatedHours(int estimatedHours) {
        this.estimatedHours = estimatedHours;
    }

    public Date getStartDate() {
        return startDate;
    }

    public void setStartDate(Date startDate) {
        this.startDate = startDate;
    }

    public Date getEndDate() {
        return endDate;
    }

    public void setEndDate(Date endDate) {
        this.endDate = endDate;
    }

    public String getAssignedToUsername() {
        return assignedToUsername;
    }

    public void setAssignedToUsername(String assignedToUsername) {
        this.assignedToUsername = assignedToUsername;
    }

    public String getAssignedToFullName() {
        return assignedToFullName;
    }

    public void setAssignedToFullName(String assignedToFullName) {
        this.assignedToFullName = assignedToFullName;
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

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    /**
     * The getter is named get rather than is and returns the primitive; getColumnDataById boxes
     * the value to a Boolean.
     */
    public boolean getIncludeWeekends() {
        return includeWeekends;
    }

    public void setIncludeWeekends(boolean includeWeekends) {
        this.includeWeekends = includeWeekends;
    }

    /**
     * TaskRow implements Cloneable, so Object.clone does not refuse it. When the copy comes from
     * Object.clone, field references are copied, and the clone shares its Date and key objects
     * with the original.
     */
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    /**
     * Returns the value of the column with the given id of TaskListAlias.
     */
    public Object getColumnDataById(int columnId) {
        // Each case uses an id constant from TaskListAlias, so the switch stays correct only while
        // those ids match the columns. For example, id 14 returns getPriority() boxed, so a
        // priority of 3 comes back as Integer 3, and id 17 returns the stored Date object itself.
        switch (columnId) {
            case TaskListAlias.i_ID:
                return getId();
            case TaskListAlias.i_PROJECT_PATH:
                return getProjectPath();
            case TaskListAlias.i_PROJECT_TITLE:
                return getProjectTitle();
            case TaskListAlias.i_PROJECT_ID:
                return getProjectId();
            case TaskListAlias.i_FOLDER_ID:
                return getFolderId();
            case TaskListAlias.i_FOLDER_PATH:
                return getFolderPath();
            case TaskListAlias.i_FOLDER_TITLE:
                return getFolderTitle();
            case TaskListAlias.i_PARENT_FOLDER_ID:
                return getParentFolderId();
            case TaskListAlias.i_CREATED_BY_USERNAME:
                return getCreatedByUsername();
            case TaskListAlias.i_CREATED_BY_FULL_NAME:
                return getCreatedByFullName();
            case TaskListAlias.i_NAME:
                return getName();
            case TaskListAlias.i_TITLE:
                return getTitle();
            case TaskListAlias.i_DESCRIPTION:
                return getDescription();
            case TaskListAlias.i_STATUS:
                return getStatus();
            case TaskListAlias.i_PRIORITY:
                return getPriority();
            case TaskListAlias.i_REQUIRED_HOURS:
                return getRequiredHours();
            case TaskListAlias.i_ESTIMATED_HOURS:
                return getEstimatedHours();
            case TaskListAlias.i_START_DATE:
                return getStartDate();
            case TaskListAlias.i_END_DATE:
                return getEndDate();
            case TaskListAlias.i_ASSIGNED_TO_USERNAME:
                return getAssignedToUsername();
            case TaskListAlias.i_ASSIGNED_TO_FULL_NAME:
                return getAssignedToFullName();
            case TaskListAlias.i_ACCOMPLISHED:
                return getAccomplished();
            case TaskListAlias.i_PLANNED:
                return getPlanned();
            case TaskListAlias.i_ISSUES:
                return getIssues();
            case TaskListAlias.i_VERSION:
                return getVersion();
            case TaskListAlias.i_INCLUDE_WEEKENDS:
                return getIncludeWeekends();
            default:
                // Any id outside 0 to 25 ends up here, including 26, the value
                // TaskListAlias.getNextColumnId returns.
                throw new IllegalArgumentException("columnId: " + columnId);
        }
    }

    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        // Comparing with getClass rather than instanceof means an instance of a subclass of
        // TaskRow never equals a plain TaskRow, even with the same fields, which keeps equals
        // symmetric.
        if (object == null || getClass() != object.getClass()) {
            return false;
        }
        TaskRow other = (TaskRow) object;
        // Objects.equals treats two nulls as equal. For the int and boolean fields, both sides are
        // boxed and compared by value, so a priority of 3 equals a priority of 3. Dates compare by
        // their millisecond time.
        return Objects.equals(id, other.id) &&
                Objects.equals(projectPath, other.projectPath) &&
                Objects.equals(projectTitle, other.projectTitle) &&
                Objects.equals(projectId, other.projectId) &&
                Objects.equals(folderId, other.folderId) &&
                Objects.equals(folderPath, other.folderPath) &&
                Objects.equals(folderTitle, other.folderTitle) &&
                Objects.equals(parentFolderId, other.parentFolderId) &&
                Objects.equals(createdByUsername, other.createdByUsername) &&
                Objects.equals(createdByFullName, other.createdByFullName) &&
                Objects.equals(name, other.name) &&
                Objects.equals(title, other.title) &&
                Objects.equals(description, other.description) &&
                Objects.equals(status, other.status) &&
                Objects.equals(priority, other.priority) &&
                Objects.equals(requiredHours, other.requiredHours) &&
                Objects.equals(estimatedHours, other.estimatedHours) &&
                Objects.equals(startDate, other.startDate) &&
                Objects.equals(endDate, other.endDate) &&
                Objects.equals(assignedToUsername, other.assignedToUsername) &&
                Objects.equals(assignedToFullName, other.assignedToFullName) &&
                Objects.equals(accomplished, other.accomplished) &&
                Objects.equals(planned, other.planned) &&
                Objects.equals(issues, other.issues) &&
                Objects.equals(version, other.version) &&
                Objects.equals(includeWeekends, other.includeWeekends);
    }

    public int hashCode() {
        // Hashes the same 26 fields that equals compares, so equal rows give equal hashes. Every
        // field is mutable, so a row changed while it sits in a HashSet, or serves as a HashMap
        // key, is no longer found under its old hash.
        return Objects.hash(id, projectPath, projectTitle, projectId, folderId, folderPath, folderTitle, parentFolderId, createdByUsername, createdByFullName, name, title, description, status, priority, requiredHours, estimatedHours, startDate, endDate, assignedToUsername, assignedToFullName, accomplished, planned, issues, version, includeWeekends);
    }

    public String toString() {
        // Lists every field, showing null as "null" and dates in Date.toString form. It includes
        // the description, accomplished, planned and issues texts in full, so the result can be
        // long.
        return "TaskRow[" +
                "id=" + id + ", " +
                "projectPath=" + projectPath + ", " +
                "projectTitle=" + projectTitle + ", " +
                "projectId=" + projectId + ", " +
                "folderId=" + folderId + ", " +
                "folderPath=" + folderPath + ", " +
                "folderTitle=" + folderTitle + ", " +
                "parentFolderId=" + parentFolderId + ", " +
                "createdByUsername=" + createdByUsername + ", " +
                "createdByFullName=" + createdByFullName + ", " +
                "name=" + name + ", " +
                "title=" + title + ", " +
                "description=" + description + ", " +
                "status=" + status + ", " +
                "priority=" + priority + ", " +
                "requiredHours=" + requiredHours + ", " +
                "estimatedHours=" + estimatedHours + ", " +
                "startDate=" + startDate + ", " +
                "endDate=" + endDate + ", " +
                "assignedToUsername=" + assignedToUsername + ", " +
                "assignedToFullName=" + assignedToFullName + ", " +
                "accomplished=" + accomplished + ", " +
                "planned=" + planned + ", " +
                "issues=" + issues + ", " +
                "version=" + version + ", " +
                "includeWeekends=" + includeWeekends + "]";
    }
}
