/*
 * Produces path strings for task rows on top of the inherited item extension paths, handing each
 * column name to the inherited append. The auditEntry and project getters return new builders
 * rooted below the task's path; every other getter returns a column path.
 */
package com.jalvinex.sf.server.fields.taskmgr;

import com.jalvinex.sf.server.fields.ItemExtensionFields;
import com.jalvinex.sf.server.fields.sfmain.AuditEntryFields;
import com.jalvinex.sf.server.fields.sfmain.FieldValueFields;
import com.jalvinex.sf.server.fields.sfmain.ProjectFields;

/**
 * Paths rooted at "TaskMgr.Task"; nested builders extend this prefix.
 */
public class TaskFields extends ItemExtensionFields {
    /**
     * Takes a prefix from a parent builder, so task paths can be addressed below another object's
     * path.
     */
    public TaskFields(String pathPrefix) {
        super(pathPrefix);
    }

    public TaskFields() {
        super("TaskMgr.Task");
    }

    public String accomplished() {
        return append("accomplished");
    }

    public String activityCount() {
        return append("activityCount");
    }

    public String actualEffort() {
        return append("actualEffort");
    }

    /**
     * Returns a fresh AuditEntryFields on each call, prefixed with the appended "auditEntry" path,
     * so the getters of that builder produce paths under the task.
     */
    public AuditEntryFields auditEntry() {
        return new AuditEntryFields(append("auditEntry"));
    }

    public String description() {
        return append("description");
    }

    public String endDate() {
        return append("endDate");
    }

    public String estimatedEffort() {
        return append("estimatedEffort");
    }

    public String estimatedHours() {
        return append("estimatedHours");
    }

    public String id() {
        return append("id");
    }

    public String includeWeekends() {
        return append("includeWeekends");
    }

    public String issues() {
        return append("issues");
    }

    /**
     * The newValue, oldValue and propertyName paths are plain columns of this builder. They are
     * separate from the paths reached through auditEntry().
     */
    public String newValue() {
        return append("newValue");
    }

    public String oldValue() {
        return append("oldValue");
    }

    public String planned() {
        return append("planned");
    }

    public String priority() {
        return append("priority");
    }

    public ProjectFields project() {
        return new ProjectFields(append("project"));
    }

    public String propertyName() {
        return append("propertyName");
    }

    public String remainingEffort() {
        return append("remainingEffort");
    }

    public String requiredHours() {
        return append("requiredHours");
    }

    public String startDate() {
        return append("startDate");
    }

    public String status() {
        return append("status");
    }
}
