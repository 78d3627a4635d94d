/*
 * Holds summary rows, each with a name, status, count, project path and creation date. Rows enter
 * through add or addRow; addRow maps an array of column values onto a TaskSummaryRow in the order
 * that getAvailableColumns gives. Column names and ids are resolved through TaskSummaryListAlias.
 */
package com.jalvinex.sf.server.services.taskmgr;

import com.jalvinex.sf.server.services.core.CustomDataList;
import com.jalvinex.sf.server.services.core.CustomDataRow;
import com.jalvinex.sf.server.services.core.InvalidColumnIndexException;
import com.jalvinex.sf.server.services.core.InvalidColumnNameException;
import java.io.Serializable;
import java.util.Date;

/**
 * List of the number of tasks of each status in each task group; its rows are TaskSummaryRow.
 */
public class TaskSummaryList<E extends CustomDataRow> extends CustomDataList<E> implements Cloneable, Serializable {

    /**
     * Accepts only TaskSummaryRow rows; any other row fails the cast with ClassCastException.
     */
    public boolean add(E o) {
        TaskSummaryRow dataRow = (TaskSummaryRow) o;
        // The result of super.add is not passed on; once the cast succeeds, this method always
        // returns true.
        super.add((E) dataRow);
        return true;
    }

    public Class getRowClass() {
        return TaskSummaryRow.class;
    }

    public E addRow(Object[] columnData) {
        return addRow(columnData, new TaskSummaryRow());
    }

    /**
     * columnData holds one value per available column, matched by position to
     * getAvailableColumns(). The row is appended to this list and returned.
     */
    public E addRow(Object[] columnData, TaskSummaryRow dataRow) {
        // A null array, or one whose length differs from getColumnCount, fails before any setter
        // runs, so the given row is left untouched.
        if (columnData == null || columnData.length != getColumnCount()) {
            throw new IllegalArgumentException();
        }
        int[] columnIds = getAvailableColumns();
        for (int i = 0; i < columnIds.length; i++) {
            switch (columnIds[i]) {
                case TaskSummaryListAlias.i_NAME:
                    dataRow.setName((String) columnData[i]);
                    break;
                case TaskSummaryListAlias.i_STATUS:
                    dataRow.setStatus((String) columnData[i]);
                    break;
                case TaskSummaryListAlias.i_COUNT:
                    // Any Number is narrowed with intValue, so a Long 7 becomes 7 and a Double 7.9
                    // becomes 7. A null stays null, and a value that is not a Number throws
                    // ClassCastException.
                    dataRow.setCount(columnData[i] == null ? null : Integer.valueOf(((Number) columnData[i]).intValue()));
                    break;
                case TaskSummaryListAlias.i_PROJECT_PATH:
                    dataRow.setProjectPath((String) columnData[i]);
                    break;
                case TaskSummaryListAlias.i_DATE_CREATED:
                    dataRow.setDateCreated((Date) columnData[i]);
                    break;
                // A column id without a case is ignored, and its value is dropped without an
                // error.
                default:
                    break;
            }
        }
        // The row goes through this class's add, so it is appended once and the same object is
        // returned.
        add((E) dataRow);
        return (E) dataRow;
    }

    protected String getColumnName(int columnId) throws InvalidColumnIndexException {
        return TaskSummaryListAlias.getColumnName(columnId);
    }

    protected int getColumnId(String columnName) throws InvalidColumnNameException {
        return TaskSummaryListAlias.getColumnId(columnName);
    }
}
