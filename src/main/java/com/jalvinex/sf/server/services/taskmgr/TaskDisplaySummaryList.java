/*
 * Builds a list of task display summary rows from positional column arrays, using
 * TaskDisplaySummaryListAlias for column ids and names. addRow reads the available column ids from
 * the inherited CustomDataList, casts each value to the type of the matching TaskDisplaySummaryRow
 * setter, fills the row and appends it through add. add accepts only TaskDisplaySummaryRow, so
 * every row in the list has that type.
 */
package com.jalvinex.sf.server.services.taskmgr;

import com.jalvinex.sf.server.services.core.CustomDataList;
import com.jalvinex.sf.server.services.core.CustomDataRow;
import com.jalvinex.sf.server.services.core.InvalidColumnIndexException;
import com.jalvinex.sf.server.services.core.InvalidColumnNameException;
import com.jalvinex.sf.server.types.FolderPath;
import java.io.Serializable;

/**
 * List of the task groups with the number of their tasks in each status; its rows are TaskDisplaySummaryRow.
 */
public class TaskDisplaySummaryList<E extends CustomDataRow> extends CustomDataList<E> implements Cloneable, Serializable {

    /**
     * Accepts only TaskDisplaySummaryRow rows; any other row fails the cast with ClassCastException.
     */
    public boolean add(E o) {
        TaskDisplaySummaryRow dataRow = (TaskDisplaySummaryRow) o;
        super.add((E) dataRow);
        return true;
    }

    /**
     * Names the row type this list holds, which matches the cast in add.
     */
    public Class getRowClass() {
        return TaskDisplaySummaryRow.class;
    }

    /**
     * Starts from a new TaskDisplaySummaryRow, so columns outside the available set are never set
     * by this call.
     */
    public E addRow(Object[] columnData) {
        return addRow(columnData, new TaskDisplaySummaryRow());
    }

    /**
     * columnData holds one value per available column, matched by position to
     * getAvailableColumns(). The row is appended to this list and returned.
     */
    public E addRow(Object[] columnData, TaskDisplaySummaryRow dataRow) {
        // A null array, or one whose length differs from getColumnCount(), throws
        // IllegalArgumentException before the row is touched or added.
        if (columnData == null || columnData.length != getColumnCount()) {
            throw new IllegalArgumentException();
        }
        int[] columnIds = getAvailableColumns();
        for (int i = 0; i < columnIds.length; i++) {
            switch (columnIds[i]) {
                case TaskDisplaySummaryListAlias.i_TITLE:
                    dataRow.setTitle((String) columnData[i]);
                    break;
                case TaskDisplaySummaryListAlias.i_FOLDER_PATH:
                    // The value must already be a FolderPath or null. A String here fails the cast
                    // with ClassCastException, unlike the String folder path of the date-shift
                    // list.
                    dataRow.setFolderPath((FolderPath) columnData[i]);
                    break;
                case TaskDisplaySummaryListAlias.i_DISPLAY_POSITION:
                    // Any Number becomes an Integer through intValue(), so a Long count of 7
                    // becomes 7 and a fraction is truncated. Null stays null rather than becoming
                    // 0.
                    dataRow.setDisplayPosition(columnData[i] == null ? null : Integer.valueOf(((Number) columnData[i]).intValue()));
                    break;
                case TaskDisplaySummaryListAlias.i_STATUS_ROLLUP:
                    dataRow.setStatusRollup((String) columnData[i]);
                    break;
                case TaskDisplaySummaryListAlias.i_ALERT:
                    dataRow.setAlert(columnData[i] == null ? null : Integer.valueOf(((Number) columnData[i]).intValue()));
                    break;
                case TaskDisplaySummaryListAlias.i_WARNING:
                    dataRow.setWarning(columnData[i] == null ? null : Integer.valueOf(((Number) columnData[i]).intValue()));
                    break;
                case TaskDisplaySummaryListAlias.i_OK:
                    dataRow.setOk(columnData[i] == null ? null : Integer.valueOf(((Number) columnData[i]).intValue()));
                    break;
                case TaskDisplaySummaryListAlias.i_NOT_STARTED:
                    dataRow.setNotStarted(columnData[i] == null ? null : Integer.valueOf(((Number) columnData[i]).intValue()));
                    break;
                case TaskDisplaySummaryListAlias.i_COMPLETED:
                    dataRow.setCompleted(columnData[i] == null ? null : Integer.valueOf(((Number) columnData[i]).intValue()));
                    break;
                case TaskDisplaySummaryListAlias.i_TOTAL:
                    dataRow.setTotal(columnData[i] == null ? null : Integer.valueOf(((Number) columnData[i]).intValue()));
                    break;
                // Ids not handled here are skipped, and the row's field is left as it was.
                default:
                    break;
            }
        }
        // Goes through add so the row type is checked again. The row returned is the same object
        // the list now holds.
        add((E) dataRow);
        return (E) dataRow;
    }

    /**
     * Lookups by id and by name both go to TaskDisplaySummaryListAlias, and any exception it
     * throws passes straight to the caller.
     */
    protected String getColumnName(int columnId) throws InvalidColumnIndexException {
        return TaskDisplaySummaryListAlias.getColumnName(columnId);
    }

    protected int getColumnId(String columnName) throws InvalidColumnNameException {
        return TaskDisplaySummaryListAlias.getColumnId(columnName);
    }
}
