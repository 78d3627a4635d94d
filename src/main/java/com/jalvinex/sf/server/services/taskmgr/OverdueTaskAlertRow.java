/*
 * Holds one overdue task together with the alert settings that decide who hears of it: flags and
 * ids for a role, for a set of users and for the task creator. It also holds the assignee, the
 * days overdue, the task and the project. OverdueTaskAlertList fills it by column id, and
 * getColumnDataById reads it back by the same ids, so both switches must cover the same columns.
 * Equality and hashing use all ten fields.
 */
package com.jalvinex.sf.server.services.taskmgr;

import com.jalvinex.sf.server.services.core.CustomDataRow;
import com.jalvinex.sf.server.types.ProjectKey;
import com.jalvinex.sf.server.types.TaskKey;
import com.jalvinex.sf.server.types.UserKey;
import java.io.Serializable;
import java.util.Objects;

/**
 * One row of an OverdueTaskAlertList: an overdue task, the project alert settings that apply to it, its creator and assignee.
 */
public class OverdueTaskAlertRow extends CustomDataRow implements Cloneable, Serializable {

    /**
     * The three send flags are primitives, so they default to false and are never null; the list
     * stores a null input as false.
     */
    private boolean sendToRole;
    private String roleId;
    private boolean sendToUsers;
    /**
     * A single String holding the column value as supplied; nothing here splits it.
     */
    private String userIds;
    private boolean sendToCreator;
    private UserKey creatorId;
    private UserKey assignedToId;
    /**
     * Boxed, so null means no value was supplied; the list narrows any Number to this Integer.
     */
    private Integer daysOverdue;
    private TaskKey taskId;
    private ProjectKey projectId;

    public OverdueTaskAlertRow() {
    }

    public boolean getSendToRole() {
        return sendToRole;
    }

    public void setSendToRole(boolean sendToRole) {
        this.sendToRole = sendToRole;
    }

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public boolean getSendToUsers() {
        return sendToUsers;
    }

    public void setSendToUsers(boolean sendToUsers) {
        this.sendToUsers = sendToUsers;
    }

    public String getUserIds() {
        return userIds;
    }

    public void setUserIds(String userIds) {
        this.userIds = userIds;
    }

    public boolean getSendToCreator() {
        return sendToCreator;
    }

    public void setSendToCreator(boolean sendToCreator) {
        this.sendToCreator = sendToCreator;
    }

    public UserKey getCreatorId() {
        return creatorId;
    }

    public void setCreatorId(UserKey creatorId) {
        this.creatorId = creatorId;
    }

    public UserKey getAssignedToId() {
        return assignedToId;
    }

    public void setAssignedToId(UserKey assignedToId) {
        this.assignedToId = assignedToId;
    }

    public Integer getDaysOverdue() {
        return daysOverdue;
    }

    public void setDaysOverdue(Integer daysOverdue) {
        this.daysOverdue = daysOverdue;
    }

    public TaskKey getTaskId() {
        return taskId;
    }

    public void setTaskId(TaskKey taskId) {
        this.taskId = taskId;
    }

    public ProjectKey getProjectId() {
        return projectId;
    }

    public void setProjectId(ProjectKey projectId) {
        this.projectId = projectId;
    }

    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    /**
     * Returns the value of the column with the given id of OverdueTaskAlertListAlias.
     */
    public Object getColumnDataById(int columnId) {
        // The boolean columns come back boxed as Boolean, so every column yields an Object; e.g.
        // id 4 returns the sendToCreator flag and id 9 returns the project key.
        switch (columnId) {
            case OverdueTaskAlertListAlias.i_SEND_TO_ROLE:
                return getSendToRole();
            case OverdueTaskAlertListAlias.i_ROLE_ID:
                return getRoleId();
            case OverdueTaskAlertListAlias.i_SEND_TO_USERS:
                return getSendToUsers();
            case OverdueTaskAlertListAlias.i_USER_IDS:
                return getUserIds();
            case OverdueTaskAlertListAlias.i_SEND_TO_CREATOR:
                return getSendToCreator();
            case OverdueTaskAlertListAlias.i_CREATOR_ID:
                return getCreatorId();
            case OverdueTaskAlertListAlias.i_ASSIGNED_TO_ID:
                return getAssignedToId();
            case OverdueTaskAlertListAlias.i_DAYS_OVERDUE:
                return getDaysOverdue();
            case OverdueTaskAlertListAlias.i_TASK_ID:
                return getTaskId();
            case OverdueTaskAlertListAlias.i_PROJECT_ID:
                return getProjectId();
            default:
                // Ids outside 0 to 9 throw here, whereas OverdueTaskAlertList.addRow skips unknown
                // ids.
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
        OverdueTaskAlertRow other = (OverdueTaskAlertRow) object;
        // Objects.equals boxes the boolean fields and compares them by value; superclass state is
        // not compared.
        return Objects.equals(sendToRole, other.sendToRole) &&
                Objects.equals(roleId, other.roleId) &&
                Objects.equals(sendToUsers, other.sendToUsers) &&
                Objects.equals(userIds, other.userIds) &&
                Objects.equals(sendToCreator, other.sendToCreator) &&
                Objects.equals(creatorId, other.creatorId) &&
                Objects.equals(assignedToId, other.assignedToId) &&
                Objects.equals(daysOverdue, other.daysOverdue) &&
                Objects.equals(taskId, other.taskId) &&
                Objects.equals(projectId, other.projectId);
    }

    public int hashCode() {
        // Uses the same ten fields as equals, so equal rows hash alike.
        return Objects.hash(sendToRole, roleId, sendToUsers, userIds, sendToCreator, creatorId, assignedToId, daysOverdue, taskId, projectId);
    }

    public String toString() {
        // Prints every field through its own toString, with nulls shown as null.
        return "OverdueTaskAlertRow[" +
                "sendToRole=" + sendToRole + ", " +
                "roleId=" + roleId + ", " +
                "sendToUsers=" + sendToUsers + ", " +
                "userIds=" + userIds + ", " +
                "sendToCreator=" + sendToCreator + ", " +
                "creatorId=" + creatorId + ", " +
                "assignedToId=" + assignedToId + ", " +
                "daysOverdue=" + daysOverdue + ", " +
                "taskId=" + taskId + ", " +
                "projectId=" + projectId + "]";
    }
}
