/*
 * Builds a list of task date-shift rows from positional column arrays, and resolves column names
 * and ids through TaskDateShiftListAlias. Callers pass an Object[] whose order follows
 * getAvailableColumns() from the inherited CustomDataList. addRow walks those ids, casts each
 * value to the type the matching TaskDateShiftRow setter takes, fills a new or given row and
 * appends it through add. Lookups in both directions go to the alias class's static map, so the
 * ids in the switch and the ids the base class returns must come from the same
 * TaskDateShiftListAlias constants.
 */
package com.jalvinex.sf.server.services.taskmgr;

import com.jalvinex.sf.server.services.core.CustomDataList;
import com.jalvinex.sf.server.services.core.CustomDataRow;
import com.jalvinex.sf.server.services.core.InvalidColumnIndexException;
import com.jalvinex.sf.server.services.core.InvalidColumnNameException;
import com.jalvinex.sf.server.types.TaskKey;
import java.io.Serializable;
import java.util.Date;

/**
 * List of the tasks whose dates were shifted; its rows are TaskDateShiftRow.
 */
public class TaskDateShiftList<E extends CustomDataRow> extends CustomDataList<E> implements Cloneable, Serializable {

    /**
     * Accepts only TaskDateShiftRow rows; any other row fails the cast with ClassCastException.
     */
    public boolean add(E o) {
        TaskDateShiftRow dataRow = (TaskDateShiftRow) o;
        super.add((E) dataRow);
        return true;
    }

    /**
     * The class returned names the row type this list holds, which matches the cast in add.
     */
    public Class getRowClass() {
        return TaskDateShiftRow.class;
    }

    /**
     * Creates an empty TaskDateShiftRow and hands it to the two-argument addRow, so every column
     * that is not available stays null in the new row.
     */
    public E addRow(Object[] columnData) {
        return addRow(columnData, new TaskDateShiftRow());
    }

    /**
     * columnData holds one value per available column, matched by position to
     * getAvailableColumns(). The row is appended to this list and returned.
     */
    public E addRow(Object[] columnData, TaskDateShiftRow dataRow) {
        // The array must have exactly getColumnCount() entries. A null array or a length mismatch
        // throws IllegalArgumentException before any setter runs, so the list is left unchanged.
        if (columnData == null || columnData.length != getColumnCount()) {
            throw new IllegalArgumentException();
        }
        // Position i in columnData pairs with columnIds[i]. For example, with available columns
        // [i_NAME, i_PRIORITY] (ids 3 and 8), columnData {"Build", 2L} sets name to "Build" and
        // priority to 2.
        int[] columnIds = getAvailableColumns();
        for (int i = 0; i < columnIds.length; i++) {
            // Each value is cast to its setter's type, so a value of the wrong type throws
            // ClassCastException midway. The setters already applied stay on dataRow, but the row
            // is never added.
            switch (columnIds[i]) {
                case TaskDateShiftListAlias.i_ID:
                    dataRow.setId((TaskKey) columnData[i]);
                    break;
                case TaskDateShiftListAlias.i_PROJECT_PATH:
                    dataRow.setProjectPath((String) columnData[i]);
                    break;
                case TaskDateShiftListAlias.i_FOLDER_PATH:
                    dataRow.setFolderPath((String) columnData[i]);
                    break;
                case TaskDateShiftListAlias.i_NAME:
                    dataRow.setName((String) columnData[i]);
                    break;
                case TaskDateShiftListAlias.i_TITLE:
                    dataRow.setTitle((String) columnData[i]);
                    break;
                case TaskDateShiftListAlias.i_CREATED_BY_USERNAME:
                    dataRow.setCreatedByUsername((String) columnData[i]);
                    break;
                case TaskDateShiftListAlias.i_DESCRIPTION:
                    dataRow.setDescription((String) columnData[i]);
                    break;
                case TaskDateShiftListAlias.i_STATUS:
                    dataRow.setStatus((String) columnData[i]);
                    break;
                case TaskDateShiftListAlias.i_PRIORITY:
                    // Any Number is accepted and narrowed with intValue(), so a Long or BigDecimal
                    // becomes an Integer. Fractions are truncated (3.9 becomes 3), and null stays
                    // null rather than becoming 0.
                    dataRow.setPriority(columnData[i] == null ? null : Integer.valueOf(((Number) columnData[i]).intValue()));
                    break;
                case TaskDateShiftListAlias.i_ESTIMATED_HOURS:
                    dataRow.setEstimatedHours(columnData[i] == null ? null : Integer.valueOf(((Number) columnData[i]).intValue()));
                    break;
                case TaskDateShiftListAlias.i_REQUIRED_HOURS:
                    dataRow.setRequiredHours(columnData[i] == null ? null : Integer.valueOf(((Number) columnData[i]).intValue()));
                    break;
                case TaskDateShiftListAlias.i_NEW_START_DATE:
                    dataRow.setNewStartDate((Date) columnData[i]);
                    break;
                case TaskDateShiftListAlias.i_NEW_END_DATE:
                    dataRow.setNewEndDate((Date) columnData[i]);
                    break;
                case TaskDateShiftListAlias.i_ORIGINAL_START_DATE:
                    dataRow.setOriginalStartDate((Date) columnData[i]);
                    break;
                case TaskDateShiftListAlias.i_ORIGINAL_END_DATE:
                    dataRow.setOriginalEndDate((Date) columnData[i]);
                    break;
                case TaskDateShiftListAlias.i_ASSIGNED_TO_USERNAME:
                    dataRow.setAssignedToUsername((String) columnData[i]);
                    break;
                case TaskDateShiftListAlias.i_ACCOMPLISHED:
                    dataRow.setAccomplished((String) columnData[i]);
                    break;
                case TaskDateShiftListAlias.i_PLANNED:
                    dataRow.setPlanned((String) columnData[i]);
                    break;
                case TaskDateShiftListAlias.i_ISSUES:
                    dataRow.setIssues((String) columnData[i]);
                    break;
                case TaskDateShiftListAlias.i_VERSION:
                    dataRow.setVersion(columnData[i] == null ? null : Integer.valueOf(((Number) columnData[i]).intValue()));
                    break;
                case TaskDateShiftListAlias.i_INCLUDE_WEEKENDS:
                    // The flag must already be a Boolean or null; no number or string is converted
                    // here.
                    dataRow.setIncludeWeekends((Boolean) columnData[i]);
                    break;
                // Ids with no case are ignored, and the row's field keeps its current value.
                default:
                    break;
            }
        }
        // Appending goes through this class's add, which checks the row type again. The same
        // object is returned, so later changes to it show in the list.
        add((E) dataRow);
        return (E) dataRow;
    }

    /**
     * An unknown id throws IllegalArgumentException from TaskDateShiftListAlias.getColumnName.
     */
    protected String getColumnName(int columnId) throws InvalidColumnIndexException {
        return TaskDateShiftListAlias.getColumnName(columnId);
    }

    /**
     * An unknown or null name throws InvalidColumnNameException from the alias lookup.
     */
    protected int getColumnId(String columnName) throws InvalidColumnNameException {
        return TaskDateShiftListAlias.getColumnId(columnName);
    }
}
