/*
 * Collects TaskRow rows built from positional column data. addRow checks the array against the
 * list's column count, copies each value into the TaskRow field named by its TaskListAlias id, and
 * only then appends the row through add, which accepts TaskRow alone. Keys, strings and dates are
 * cast as they arrive. Numeric columns are narrowed to int with null read as 0, and the weekend
 * flag reads null as false. Column names and ids are translated by TaskListAlias.
 */
package com.jalvinex.sf.server.services.taskmgr;

import com.jalvinex.sf.server.services.core.CustomDataList;
import com.jalvinex.sf.server.services.core.CustomDataRow;
import com.jalvinex.sf.server.services.core.InvalidColumnIndexException;
import com.jalvinex.sf.server.services.core.InvalidColumnNameException;
import com.jalvinex.sf.server.types.FolderKey;
import com.jalvinex.sf.server.types.ProjectKey;
import com.jalvinex.sf.server.types.TaskKey;
import java.io.Serializable;
import java.util.Date;

/**
 * List of tasks; its rows are TaskRow.
 */
public class TaskList<E extends CustomDataRow> extends CustomDataList<E> implements Cloneable, Serializable {

    /**
     * Accepts only TaskRow rows; any other row fails the cast with ClassCastException.
     */
    public boolean add(E o) {
        TaskRow dataRow = (TaskRow) o;
        super.add((E) dataRow);
        return true;
    }

    public Class getRowClass() {
        return TaskRow.class;
    }

    /**
     * Starts from a fresh TaskRow, so every column the list does not offer keeps the row's default
     * value.
     */
    public E addRow(Object[] columnData) {
        return addRow(columnData, new TaskRow());
    }

    /**
     * columnData holds one value per available column, matched by position to
     * getAvailableColumns(). The row is appended to this list and returned.
     */
    public E addRow(Object[] columnData, TaskRow dataRow) {
        // This check runs before any field is set, so a null or wrongly sized array leaves the
        // list untouched.
        if (columnData == null || columnData.length != getColumnCount()) {
            throw new IllegalArgumentException();
        }
        // Position i of columnData belongs to columnIds[i], so the order of the available columns
        // fixes how the array is read.
        int[] columnIds = getAvailableColumns();
        for (int i = 0; i < columnIds.length; i++) {
            switch (columnIds[i]) {
                case TaskListAlias.i_ID:
                    // Keys are cast, not converted. A value of another type throws
                    // ClassCastException, and the row is never added.
                    dataRow.setId((TaskKey) columnData[i]);
                    break;
                case TaskListAlias.i_PROJECT_PATH:
                    dataRow.setProjectPath((String) columnData[i]);
                    break;
                case TaskListAlias.i_PROJECT_TITLE:
                    dataRow.setProjectTitle((String) columnData[i]);
                    break;
                case TaskListAlias.i_PROJECT_ID:
                    dataRow.setProjectId((ProjectKey) columnData[i]);
                    break;
                case TaskListAlias.i_FOLDER_ID:
                    dataRow.setFolderId((FolderKey) columnData[i]);
                    break;
                case TaskListAlias.i_FOLDER_PATH:
                    dataRow.setFolderPath((String) columnData[i]);
                    break;
                case TaskListAlias.i_FOLDER_TITLE:
                    dataRow.setFolderTitle((String) columnData[i]);
                    break;
                case TaskListAlias.i_PARENT_FOLDER_ID:
                    dataRow.setParentFolderId((FolderKey) columnData[i]);
                    break;
                case TaskListAlias.i_CREATED_BY_USERNAME:
                    dataRow.setCreatedByUsername((String) columnData[i]);
                    break;
                case TaskListAlias.i_CREATED_BY_FULL_NAME:
                    dataRow.setCreatedByFullName((String) columnData[i]);
                    break;
                case TaskListAlias.i_NAME:
                    dataRow.setName((String) columnData[i]);
                    break;
                case TaskListAlias.i_TITLE:
                    dataRow.setTitle((String) columnData[i]);
                    break;
                case TaskListAlias.i_DESCRIPTION:
                    dataRow.setDescription((String) columnData[i]);
                    break;
                case TaskListAlias.i_STATUS:
                    dataRow.setStatus((String) columnData[i]);
                    break;
                case TaskListAlias.i_PRIORITY:
                    // A null priority becomes 0, so a missing value reads the same as a stored 0.
                    // Any Number is narrowed with intValue, so a Double 7.9 becomes 7.
                    dataRow.setPriority(columnData[i] == null ? 0 : ((Number) columnData[i]).intValue());
                    break;
                case TaskListAlias.i_REQUIRED_HOURS:
                    dataRow.setRequiredHours(columnData[i] == null ? 0 : ((Number) columnData[i]).intValue());
                    break;
                case TaskListAlias.i_ESTIMATED_HOURS:
                    dataRow.setEstimatedHours(columnData[i] == null ? 0 : ((Number) columnData[i]).intValue());
                    break;
                case TaskListAlias.i_START_DATE:
                    // A java.sql.Timestamp is a Date subclass, so it passes this cast unchanged.
                    dataRow.setStartDate((Date) columnData[i]);
                    break;
                case TaskListAlias.i_END_DATE:
                    dataRow.setEndDate((Date) columnData[i]);
                    break;
                case TaskListAlias.i_ASSIGNED_TO_USERNAME:
                    dataRow.setAssignedToUsername((String) columnData[i]);
                    break;
                case TaskListAlias.i_ASSIGNED_TO_FULL_NAME:
                    dataRow.setAssignedToFullName((String) columnData[i]);
                    break;
                case TaskListAlias.i_ACCOMPLISHED:
                    dataRow.setAccomplished((String) columnData[i]);
                    break;
                case TaskListAlias.i_PLANNED:
                    dataRow.setPlanned((String) columnData[i]);
                    break;
                case TaskListAlias.i_ISSUES:
                    dataRow.setIssues((String) columnData[i]);
                    break;
                case TaskListAlias.i_VERSION:
                    // Null becomes 0 here too, the same rule as for priority and the hour columns.
                    dataRow.setVersion(columnData[i] == null ? 0 : ((Number) columnData[i]).intValue());
                    break;
                case TaskListAlias.i_INCLUDE_WEEKENDS:
                    // Null reads as false, and a non-Boolean value throws ClassCastException.
                    dataRow.setIncludeWeekends(columnData[i] != null && ((Boolean) columnData[i]).booleanValue());
                    break;
                // Ids with no TaskRow field are skipped.
                default:
                    break;
            }
        }
        // The row is appended only after all columns are copied, so a failing cast above leaves
        // the list unchanged.
        add((E) dataRow);
        return (E) dataRow;
    }

    /**
     * Name and id lookups go straight to TaskListAlias, so this list knows exactly the columns
     * that alias defines.
     */
    protected String getColumnName(int columnId) throws InvalidColumnIndexException {
        return TaskListAlias.getColumnName(columnId);
    }

    protected int getColumnId(String columnName) throws InvalidColumnNameException {
        return TaskListAlias.getColumnId(columnName);
    }
}
