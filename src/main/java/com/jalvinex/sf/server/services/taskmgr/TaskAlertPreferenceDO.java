/*
 * Holds a project's overdue task alert settings. These are the project path, whether alerts go
 * out, a number of overdue days, and which recipients are chosen: a role, a list of users and the
 * task creator. Its type is fixed to TaskAlertPreferenceType, and its key is built from the guid
 * of the inherited id. Equality, hashing and toString extend those of ObjectDO and treat the user
 * array by content.
 */
package com.jalvinex.sf.server.services.taskmgr;

import com.jalvinex.sf.common.SfSystemException;
import com.jalvinex.sf.server.services.core.ObjectDO;
import com.jalvinex.sf.server.types.ObjectType;
import com.jalvinex.sf.server.types.ProjectPath;
import com.jalvinex.sf.server.types.RoleKey;
import com.jalvinex.sf.server.types.TaskAlertPreferenceKey;
import com.jalvinex.sf.server.types.TaskAlertPreferenceType;
import com.jalvinex.sf.server.types.UserKey;
import java.io.Serializable;
import java.util.Arrays;
import java.util.Objects;

/**
 * The overdue task alert settings of a project: whether alerts are sent, after how many days, and to whom.
 */
public class TaskAlertPreferenceDO extends ObjectDO implements Cloneable, Serializable {

    private ProjectPath projectPath;
    private boolean sendAlerts;
    /**
     * A primitive, so an unset value reads as 0.
     */
    private int daysOverdue;
    private boolean sendToRole;
    private RoleKey roleId;
    private boolean sendToUsers;
    /**
     * The array is stored and returned as given, not copied, so a caller that changes its elements
     * changes this object.
     */
    private UserKey[] userIds;
    private boolean sendToCreator;

    public TaskAlertPreferenceDO() {
    }

    /**
     * @return the project path
     */
    public ProjectPath getProjectPath() {
        return projectPath;
    }

    public void setProjectPath(ProjectPath projectPath) {
        this.projectPath = projectPath;
    }

    /**
     * @return the send alerts
     */
    public boolean getSendAlerts() {
        return sendAlerts;
    }

    public void setSendAlerts(boolean sendAlerts) {
        this.sendAlerts = sendAlerts;
    }

    /**
     * @return the days overdue
     */
    public int getDaysOverdue() {
        return daysOverdue;
    }

    public void setDaysOverdue(int daysOverdue) {
        this.daysOverdue = daysOverdue;
    }

    /**
     * @return the send to role
     */
    public boolean getSendToRole() {
        return sendToRole;
    }

    public void setSendToRole(boolean sendToRole) {
        this.sendToRole = sendToRole;
    }

    /**
     * @return the role id
     */
    public RoleKey getRoleId() {
        return roleId;
    }

    public void setRoleId(RoleKey roleId) {
        this.roleId = roleId;
    }

    /**
     * @return the send to users
     */
    public boolean getSendToUsers() {
        return sendToUsers;
    }

    public void setSendToUsers(boolean sendToUsers) {
        this.sendToUsers = sendToUsers;
    }

    /**
     * @return the user ids
     */
    public UserKey[] getUserIds() {
        return userIds;
    }

    public void setUserIds(UserKey[] userIds) {
        this.userIds = userIds;
    }

    /**
     * @return the send to creator
     */
    public boolean getSendToCreator() {
        return sendToCreator;
    }

    public void setSendToCreator(boolean sendToCreator) {
        this.sendToCreator = sendToCreator;
    }

    public ObjectType getType() {
        return TaskAlertPreferenceType.getType();
    }

    /**
     * The type is fixed by getType, so this only checks that the given type is that type.
     */
    public void setType(ObjectType objectType) {
        // Compares type strings rather than objects, so an equal type built separately passes; a
        // mismatch throws SfSystemException, and nothing is stored either way.
        if (!objectType.getTypeString().equals(TaskAlertPreferenceType.getType().getTypeString())) {
            throw new SfSystemException("Invalid type for TaskAlertPreferenceDO: " + objectType.getTypeString());
        }
    }

    public TaskAlertPreferenceKey key() {
        // The id must be set before this is called, since the key takes its guid.
        return new TaskAlertPreferenceKey(getId().getGuid());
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
        TaskAlertPreferenceDO other = (TaskAlertPreferenceDO) object;
        // super.equals must also hold. Arrays.equals compares userIds element by element, so two
        // distinct arrays with equal keys in the same order count as equal, and so do two nulls.
        return super.equals(object) && Objects.equals(projectPath, other.projectPath) &&
                Objects.equals(sendAlerts, other.sendAlerts) &&
                Objects.equals(daysOverdue, other.daysOverdue) &&
                Objects.equals(sendToRole, other.sendToRole) &&
                Objects.equals(roleId, other.roleId) &&
                Objects.equals(sendToUsers, other.sendToUsers) &&
                Arrays.equals(userIds, other.userIds) &&
                Objects.equals(sendToCreator, other.sendToCreator);
    }

    public int hashCode() {
        // Arrays.hashCode hashes userIds by content, which keeps it consistent with the
        // Arrays.equals used in equals.
        return Objects.hash(super.hashCode(), projectPath, sendAlerts, daysOverdue, sendToRole, roleId, sendToUsers, Arrays.hashCode(userIds), sendToCreator);
    }

    public String toString() {
        // Arrays.toString prints the user keys themselves rather than the identity of the array.
        return super.toString() + "TaskAlertPreferenceDO[" +
                "projectPath=" + projectPath + ", " +
                "sendAlerts=" + sendAlerts + ", " +
                "daysOverdue=" + daysOverdue + ", " +
                "sendToRole=" + sendToRole + ", " +
                "roleId=" + roleId + ", " +
                "sendToUsers=" + sendToUsers + ", " +
                "userIds=" + Arrays.toString(userIds) + ", " +
                "sendToCreator=" + sendToCreator + "]";
    }
}
