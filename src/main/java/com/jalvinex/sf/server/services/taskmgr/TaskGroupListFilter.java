/*
 * Extends the folder list filters with TASK_GROUP, a search filter that matches task group objects
 * as a whole rather than by one field.
 */
package com.jalvinex.sf.server.services.taskmgr;

import com.jalvinex.sf.common.filter.NoSuchFilterException;
import com.jalvinex.sf.common.filter.SearchFilterable;
import com.jalvinex.sf.server.services.core.FolderListFilter;
import com.jalvinex.sf.server.types.ObjectType;
import com.jalvinex.sf.server.types.TaskGroupType;

/**
 * The filters of TaskGroupList: those of FolderListFilter and the whole-task-group search filter TASK_GROUP.
 */
public class TaskGroupListFilter extends FolderListFilter {

    /**
     * Whole-object search filter: a null field name, and the object type it matches.
     */
    public static final TaskGroupFilter TASK_GROUP = new TaskGroupFilter();

    /**
     * The class is private and stateless, so the shared TASK_GROUP instance is the only one. Its
     * key name is "id" and its type comes from TaskGroupType.
     */
    private static class TaskGroupFilter implements SearchFilterable {
        public String getFieldName() { return null; }

        public String getPrimaryKeyName() {
            return "id";
        }

        public ObjectType getObjectType() {
            return TaskGroupType.getType();
        }
    }
}
