/*
 * Collects status and count pairs as TaskCountSummaryRow objects built from raw column arrays.
 * Column ids and names come from TaskCountSummaryListAlias, and add refuses any row of another
 * class.
 */
package com.jalvinex.sf.server.services.taskmgr;

import com.jalvinex.sf.server.services.core.CustomDataList;
import com.jalvinex.sf.server.services.core.CustomDataRow;
import com.jalvinex.sf.server.services.core.InvalidColumnIndexException;
import com.jalvinex.sf.server.services.core.InvalidColumnNameException;
import java.io.Serializable;

/**
 * List of the number of tasks of each status; its rows are TaskCountSummaryRow.
 */
public class TaskCountSummaryList<E extends CustomDataRow> extends CustomDataList<E> implements Cloneable, Serializable {

    /**
     * Accepts only TaskCountSummaryRow rows; any other row fails the cast with ClassCastException.
     */
    public boolean add(E o) {
        TaskCountSummaryRow dataRow = (TaskCountSummaryRow) o;
        super.add((E) dataRow);
        return true;
    }

    public Class getRowClass() {
        return TaskCountSummaryRow.class;
    }

    public E addRow(Object[] columnData) {
        return addRow(columnData, new TaskCountSummaryRow());
    }

    /**
     * columnData holds one value per available column, matched by position to
     * getAvailableColumns(). The row is appended to this list and returned.
     */
    public E addRow(Object[] columnData, TaskCountSummaryRow dataRow) {
        // Refuses a null array, or one whose length is not getColumnCount(), before touching
        // dataRow.
        if (columnData == null || columnData.length != getColumnCount()) {
            throw new IllegalArgumentException();
        }
        // columnData[i] is the value of column columnIds[i]; e.g. available columns [1, 0] with
        // {4, "open"} set count to 4 and status to open.
        int[] columnIds = getAvailableColumns();
        for (int i = 0; i < columnIds.length; i++) {
            switch (columnIds[i]) {
                case TaskCountSummaryListAlias.i_STATUS:
                    dataRow.setStatus((String) columnData[i]);
                    break;
                case TaskCountSummaryListAlias.i_COUNT:
                    // Any Number is narrowed by intValue, so a Long 12 becomes 12; null stays
                    // null.
                    dataRow.setCount(columnData[i] == null ? null : Integer.valueOf(((Number) columnData[i]).intValue()));
                    break;
                // Unknown ids are skipped, leaving that row field unset.
                default:
                    break;
            }
        }
        // The row is returned after being appended, so the caller keeps a typed handle to it.
        add((E) dataRow);
        return (E) dataRow;
    }

    protected String getColumnName(int columnId) throws InvalidColumnIndexException {
        return TaskCountSummaryListAlias.getColumnName(columnId);
    }

    protected int getColumnId(String columnName) throws InvalidColumnNameException {
        return TaskCountSummaryListAlias.getColumnId(columnName);
    }
}
