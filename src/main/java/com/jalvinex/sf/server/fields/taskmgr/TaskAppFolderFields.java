/*
 * Adds the id and statusRollup column paths to the inherited folder extension paths, and uses its
 * own root when it is built without a prefix.
 */
package com.jalvinex.sf.server.fields.taskmgr;

import com.jalvinex.sf.server.fields.FolderExtensionFields;

/**
 * Paths rooted at "TaskMgr.TaskAppFolder"; nested builders extend this prefix.
 */
public class TaskAppFolderFields extends FolderExtensionFields {
    public TaskAppFolderFields(String pathPrefix) {
        super(pathPrefix);
    }

    public TaskAppFolderFields() {
        super("TaskMgr.TaskAppFolder");
    }

    public String id() {
        return append("id");
    }

    public String statusRollup() {
        return append("statusRollup");
    }
}
