/*
 * Collects TaskGraphRow rows, each pairing a username with a task count. addRow copies positional
 * column values into a row according to the column ids the list currently offers, then appends it
 * through add, which rejects any other row type. Column names and ids are translated by
 * TaskGraphListAlias.
 */
package com.jalvinex.sf.server.services.taskmgr;

import com.jalvinex.sf.server.services.core.CustomDataList;
import com.jalvinex.sf.server.services.core.CustomDataRow;
import com.jalvinex.sf.server.services.core.InvalidColumnIndexException;
import com.jalvinex.sf.server.services.core.InvalidColumnNameException;
import java.io.Serializable;

/**
 * List of the number of tasks created in a period, by assignee; its rows are TaskGraphRow.
 */
public class TaskGraphList<E extends CustomDataRow> extends CustomDataList<E> implements Cloneable, Serializable {

    /**
     * Accepts only TaskGraphRow rows; any other row fails the cast with ClassCastException.
     */
    public boolean add(E o) {
        TaskGraphRow dataRow = (TaskGraphRow) o;
        super.add((E) dataRow);
        return true;
    }

    public Class getRowClass() {
        return TaskGraphRow.class;
    }

    public E addRow(Object[] columnData) {
        return addRow(columnData, new TaskGraphRow());
    }

    /**
     * columnData holds one value per available column, matched by position to
     * getAvailableColumns(). The row is appended to this list and returned.
     */
    public E addRow(Object[] columnData, TaskGraphRow dataRow) {
        // This check runs before any field is set, so a null or wrongly sized array leaves both
        // the row and the list untouched.
        if (columnData == null || columnData.length != getColumnCount()) {
            throw new IllegalArgumentException();
        }
        int[] columnIds = getAvailableColumns();
        for (int i = 0; i < columnIds.length; i++) {
            switch (columnIds[i]) {
                case TaskGraphListAlias.i_TASK_COUNT:
                    // Any Number is narrowed with intValue, so a Long 42 becomes Integer 42; null
                    // stays null.
                    dataRow.setTaskCount(columnData[i] == null ? null : Integer.valueOf(((Number) columnData[i]).intValue()));
                    break;
                case TaskGraphListAlias.i_USERNAME:
                    dataRow.setUsername((String) columnData[i]);
                    break;
                // Ids that this row has no field for are skipped.
                default:
                    break;
            }
        }
        // The row joins the list only after every column is copied, so a failed cast above leaves
        // the list unchanged.
        add((E) dataRow);
        return (E) dataRow;
    }

    protected String getColumnName(int columnId) throws InvalidColumnIndexException {
        return TaskGraphListAlias.getColumnName(columnId);
    }

    protected int getColumnId(String columnName) throws InvalidColumnNameException {
        return TaskGraphListAlias.getColumnId(columnName);
    }
}
