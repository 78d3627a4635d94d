/*
 * Builds a list of UserSummariesRow rows, one per assignee and status, from raw column arrays.
 * addRow matches each array position to an available column id, casts strings and narrows numbers
 * to Integer, then appends the filled row through add, which rejects other row types. Column names
 * and ids are translated by UserSummariesListAlias.
 */
package com.jalvinex.sf.server.services.taskmgr;

import com.jalvinex.sf.server.services.core.CustomDataList;
import com.jalvinex.sf.server.services.core.CustomDataRow;
import com.jalvinex.sf.server.services.core.InvalidColumnIndexException;
import com.jalvinex.sf.server.services.core.InvalidColumnNameException;
import java.io.Serializable;

/**
 * List of the number of tasks and the hours of each status, by assignee; its rows are UserSummariesRow.
 */
public class UserSummariesList<E extends CustomDataRow> extends CustomDataList<E> implements Cloneable, Serializable {

    /**
     * Accepts only UserSummariesRow rows; any other row fails the cast with ClassCastException.
     */
    public boolean add(E o) {
        UserSummariesRow dataRow = (UserSummariesRow) o;
        super.add((E) dataRow);
        // Always returns true; the cast above is the only check.
        return true;
    }

    public Class getRowClass() {
        return UserSummariesRow.class;
    }

    public E addRow(Object[] columnData) {
        return addRow(columnData, new UserSummariesRow());
    }

    /**
     * columnData holds one value per available column, matched by position to
     * getAvailableColumns(). The row is appended to this list and returned.
     */
    public E addRow(Object[] columnData, UserSummariesRow dataRow) {
        // Checked before any field is set, so a null or wrongly sized array throws and nothing is
        // appended.
        if (columnData == null || columnData.length != getColumnCount()) {
            throw new IllegalArgumentException();
        }
        // With available columns {i_STATUS, i_COUNT}, columnData[0] must be a String status and
        // columnData[1] a Number count.
        int[] columnIds = getAvailableColumns();
        for (int i = 0; i < columnIds.length; i++) {
            switch (columnIds[i]) {
                case UserSummariesListAlias.i_STATUS:
                    dataRow.setStatus((String) columnData[i]);
                    break;
                case UserSummariesListAlias.i_COUNT:
                    // Number values are narrowed with intValue: a Long 12 gives 12, a Double 3.6
                    // gives 3; null stays null.
                    dataRow.setCount(columnData[i] == null ? null : Integer.valueOf(((Number) columnData[i]).intValue()));
                    break;
                case UserSummariesListAlias.i_USERNAME:
                    dataRow.setUsername((String) columnData[i]);
                    break;
                case UserSummariesListAlias.i_FULL_NAME:
                    dataRow.setFullName((String) columnData[i]);
                    break;
                case UserSummariesListAlias.i_ESTIMATED_HOURS:
                    dataRow.setEstimatedHours(columnData[i] == null ? null : Integer.valueOf(((Number) columnData[i]).intValue()));
                    break;
                case UserSummariesListAlias.i_REQUIRED_HOURS:
                    dataRow.setRequiredHours(columnData[i] == null ? null : Integer.valueOf(((Number) columnData[i]).intValue()));
                    break;
                default:
                    // Unknown ids are skipped and leave that field unset.
                    break;
            }
        }
        add((E) dataRow);
        return (E) dataRow;
    }

    protected String getColumnName(int columnId) throws InvalidColumnIndexException {
        return UserSummariesListAlias.getColumnName(columnId);
    }

    protected int getColumnId(String columnName) throws InvalidColumnNameException {
        return UserSummariesListAlias.getColumnId(columnName);
    }
}
