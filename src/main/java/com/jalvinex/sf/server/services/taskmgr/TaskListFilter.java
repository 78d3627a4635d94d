/*
 * Defines the filters a TaskList can be searched by: five string filters on task columns and three
 * whole-object search filters for tasks, comments and attachments. Each string filter is a
 * singleton that names its field and lists the string operations it allows. getStringFilterable
 * and isStringFilterable resolve a filter name to one of the string singletons and pass any other
 * name to FilterableCollection. The field names equal the column names in TaskListAlias, such as
 * "projectPath".
 */
package com.jalvinex.sf.server.services.taskmgr;

import com.jalvinex.sf.common.filter.FilterableCollection;
import com.jalvinex.sf.common.filter.NoSuchFilterException;
import com.jalvinex.sf.common.filter.SearchFilterable;
import com.jalvinex.sf.common.filter.StringFilter;
import com.jalvinex.sf.common.filter.StringFilterable;
import com.jalvinex.sf.server.types.AttachmentType;
import com.jalvinex.sf.server.types.CommentType;
import com.jalvinex.sf.server.types.ObjectType;
import com.jalvinex.sf.server.types.TaskType;

/**
 * The filters of the columns of TaskList, and the search filters of tasks and of their comments and attachments.
 */
public class TaskListFilter extends FilterableCollection {

    /**
     * This is a shared single instance. The nested class is private, so callers reach it only
     * through this field or through getStringFilterable.
     */
    public static final IdFilter ID = new IdFilter();

    private static class IdFilter implements StringFilterable {
        public String getFieldName() { return "id"; }

        public int[] getStringFilterOperations() {
            // A new array is built on each call, so a caller that changes the returned array does
            // not affect the next caller. All five string filters offer the same four operations.
            return new int[] {StringFilter.STARTS_WITH, StringFilter.ENDS_WITH, StringFilter.CONTAINS, StringFilter.IN};
        }
    }

    public static final ProjectPathFilter PROJECT_PATH = new ProjectPathFilter();

    private static class ProjectPathFilter implements StringFilterable {
        public String getFieldName() { return "projectPath"; }

        public int[] getStringFilterOperations() {
            return new int[] {StringFilter.STARTS_WITH, StringFilter.ENDS_WITH, StringFilter.CONTAINS, StringFilter.IN};
        }
    }

    public static final StatusFilter STATUS = new StatusFilter();

    private static class StatusFilter implements StringFilterable {
        public String getFieldName() { return "status"; }

        public int[] getStringFilterOperations() {
            return new int[] {StringFilter.STARTS_WITH, StringFilter.ENDS_WITH, StringFilter.CONTAINS, StringFilter.IN};
        }
    }

    public static final AssignedToUsernameFilter ASSIGNED_TO_USERNAME = new AssignedToUsernameFilter();

    private static class AssignedToUsernameFilter implements StringFilterable {
        public String getFieldName() { return "assignedToUsername"; }

        public int[] getStringFilterOperations() {
            return new int[] {StringFilter.STARTS_WITH, StringFilter.ENDS_WITH, StringFilter.CONTAINS, StringFilter.IN};
        }
    }

    public static final CreatedByUsernameFilter CREATED_BY_USERNAME = new CreatedByUsernameFilter();

    private static class CreatedByUsernameFilter implements StringFilterable {
        public String getFieldName() { return "createdByUsername"; }

        public int[] getStringFilterOperations() {
            return new int[] {StringFilter.STARTS_WITH, StringFilter.ENDS_WITH, StringFilter.CONTAINS, StringFilter.IN};
        }
    }

    /**
     * Whole-object search filter: a null field name, and the object type it matches.
     */
    public static final TaskFilter TASK = new TaskFilter();

    /**
     * getStringFilterable never returns this filter and isStringFilterable does not count it, so
     * callers reach it only through the TASK field.
     */
    private static class TaskFilter implements SearchFilterable {
        public String getFieldName() { return null; }

        public String getPrimaryKeyName() {
            return "id";
        }

        public ObjectType getObjectType() {
            return TaskType.getType();
        }
    }

    /**
     * Whole-object search filter: a null field name, and the object type it matches.
     */
    public static final CommentFilter COMMENT = new CommentFilter();

    private static class CommentFilter implements SearchFilterable {
        public String getFieldName() { return null; }

        public String getPrimaryKeyName() {
            return "id";
        }

        public ObjectType getObjectType() {
            return CommentType.getType();
        }
    }

    /**
     * Whole-object search filter: a null field name, and the object type it matches.
     */
    public static final AttachmentFilter ATTACHMENT = new AttachmentFilter();

    private static class AttachmentFilter implements SearchFilterable {
        public String getFieldName() { return null; }

        public String getPrimaryKeyName() {
            return "id";
        }

        public ObjectType getObjectType() {
            return AttachmentType.getType();
        }
    }

    /**
     * Returns the StringFilterable of the given name; other names are looked up in the superclass.
     */
    public StringFilterable getStringFilterable(String filterName) throws NoSuchFilterException {
        // Each name is compared with a literal equal to that filter's getFieldName. A null or
        // unknown name matches none of them and goes to the superclass, and so does a name in a
        // different case, such as "Status".
        if ("id".equals(filterName)) {
            return ID;
        }
        if ("projectPath".equals(filterName)) {
            return PROJECT_PATH;
        }
        if ("status".equals(filterName)) {
            return STATUS;
        }
        if ("assignedToUsername".equals(filterName)) {
            return ASSIGNED_TO_USERNAME;
        }
        if ("createdByUsername".equals(filterName)) {
            return CREATED_BY_USERNAME;
        }
        return super.getStringFilterable(filterName);
    }

    public boolean isStringFilterable(String filterName) {
        // This check must list the same five names as getStringFilterable. A name added to only
        // one of the two would be reported filterable but not resolved here, or resolved but not
        // reported.
        if ("id".equals(filterName) || "projectPath".equals(filterName) || "status".equals(filterName) || "assignedToUsername".equals(filterName) || "createdByUsername".equals(filterName)) {
            return true;
        }
        return super.isStringFilterable(filterName);
    }
}
