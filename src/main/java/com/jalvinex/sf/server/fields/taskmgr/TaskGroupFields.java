/*
 * Adds the id and statusRollup column paths to the inherited folder extension paths, the same two
 * members TaskAppFolderFields declares, but over its own root.
 */
package com.jalvinex.sf.server.fields.taskmgr;

import com.jalvinex.sf.server.fields.FolderExtensionFields;

/**
 * Paths rooted at "TaskMgr.TaskGroup"; nested builders extend this prefix.
 */
public class TaskGroupFields extends FolderExtensionFields {
    public TaskGroupFields(String pathPrefix) {
        super(pathPrefix);
    }

    public TaskGroupFields() {
        super("TaskMgr.TaskGroup");
    }

    public String id() {
        return append("id");
    }

    public String statusRollup() {
        return append("statusRollup");
    }
}
