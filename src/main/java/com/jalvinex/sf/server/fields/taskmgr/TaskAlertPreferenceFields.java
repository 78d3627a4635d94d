/*
 * Produces path strings for task alert preference rows. The project and roleId getters step into
 * the project and role builders; the other getters return plain column paths.
 */
package com.jalvinex.sf.server.fields.taskmgr;

import com.jalvinex.sf.server.fields.AbstractFields;
import com.jalvinex.sf.server.fields.sfmain.ProjectFields;
import com.jalvinex.sf.server.fields.sfmain.RoleFields;

/**
 * Paths rooted at "TaskMgr.TaskAlertPreference"; nested builders extend this prefix.
 */
public class TaskAlertPreferenceFields extends AbstractFields {
    /**
     * Takes a prefix from a parent builder, which is how another builder can nest these preference
     * paths under its own.
     */
    public TaskAlertPreferenceFields(String pathPrefix) {
        super(pathPrefix);
    }

    public TaskAlertPreferenceFields() {
        super("TaskMgr.TaskAlertPreference");
    }

    public String daysOverdue() {
        return append("daysOverdue");
    }

    public ProjectFields project() {
        return new ProjectFields(append("project"));
    }

    /**
     * Although named like an id column, roleId returns a RoleFields builder rooted at the appended
     * "roleId" path rather than a String. A caller therefore reaches the role's own columns
     * through it.
     */
    public RoleFields roleId() {
        return new RoleFields(append("roleId"));
    }

    public String sendAlerts() {
        return append("sendAlerts");
    }

    public String sendToCreator() {
        return append("sendToCreator");
    }

    public String sendToRole() {
        return append("sendToRole");
    }

    public String sendToUsers() {
        return append("sendToUsers");
    }

    public String userIdsAsString() {
        return append("userIdsAsString");
    }
}
