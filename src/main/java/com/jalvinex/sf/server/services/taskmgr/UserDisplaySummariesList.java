/*
 * Builds a list of UserDisplaySummariesRow rows from raw column arrays. addRow takes an array
 * ordered like getAvailableColumns() and converts each value by its column id: strings are cast,
 * and numbers are narrowed to Integer. It fills a row and appends it through add, which rejects
 * any other row type. getColumnName and getColumnId forward to UserDisplaySummariesListAlias, so
 * the base list translates names and ids with the same table the row uses.
 */
package com.jalvinex.sf.server.services.taskmgr;

import com.jalvinex.sf.server.services.core.CustomDataList;
import com.jalvinex.sf.server.services.core.CustomDataRow;
import com.jalvinex.sf.server.services.core.InvalidColumnIndexException;
import com.jalvinex.sf.server.services.core.InvalidColumnNameException;
import java.io.Serializable;

/**
 * List of the assignees with the number of their tasks in each status and their hours; its rows are UserDisplaySummariesRow.
 */
public class UserDisplaySummariesList<E extends CustomDataRow> extends CustomDataList<E> implements Cloneable, Serializable {

    /**
     * Accepts only UserDisplaySummariesRow rows; any other row fails the cast with ClassCastException.
     */
    public boolean add(E o) {
        UserDisplaySummariesRow dataRow = (UserDisplaySummariesRow) o;
        super.add((E) dataRow);
        // Always returns true; a rejected row shows up only as the ClassCastException above.
        return true;
    }

    public Class getRowClass() {
        return UserDisplaySummariesRow.class;
    }

    public E addRow(Object[] columnData) {
        // A fresh row per call, so rows added this way never share an object.
        return addRow(columnData, new UserDisplaySummariesRow());
    }

    /**
     * columnData holds one value per available column, matched by position to
     * getAvailableColumns(). The row is appended to this list and returned.
     */
    public E addRow(Object[] columnData, UserDisplaySummariesRow dataRow) {
        // The check runs before any field is set, so a null or wrongly sized array throws and
        // nothing is appended.
        if (columnData == null || columnData.length != getColumnCount()) {
            throw new IllegalArgumentException();
        }
        // Position i of columnData belongs to columnIds[i]. With available columns {i_USERNAME,
        // i_TOTAL}, columnData[0] is the username and columnData[1] the total.
        int[] columnIds = getAvailableColumns();
        for (int i = 0; i < columnIds.length; i++) {
            switch (columnIds[i]) {
                case UserDisplaySummariesListAlias.i_USERNAME:
                    // A value that is not a String throws ClassCastException here, after earlier
                    // columns have already been set on dataRow.
                    dataRow.setUsername((String) columnData[i]);
                    break;
                case UserDisplaySummariesListAlias.i_FULL_NAME:
                    dataRow.setFullName((String) columnData[i]);
                    break;
                case UserDisplaySummariesListAlias.i_ALERT:
                    // Any Number is accepted and narrowed with intValue: a Long 7 gives 7, a
                    // Double 2.9 gives 2, and null stays null.
                    dataRow.setAlert(columnData[i] == null ? null : Integer.valueOf(((Number) columnData[i]).intValue()));
                    break;
                case UserDisplaySummariesListAlias.i_WARNING:
                    dataRow.setWarning(columnData[i] == null ? null : Integer.valueOf(((Number) columnData[i]).intValue()));
                    break;
                case UserDisplaySummariesListAlias.i_OK:
                    dataRow.setOk(columnData[i] == null ? null : Integer.valueOf(((Number) columnData[i]).intValue()));
                    break;
                case UserDisplaySummariesListAlias.i_NOT_STARTED:
                    dataRow.setNotStarted(columnData[i] == null ? null : Integer.valueOf(((Number) columnData[i]).intValue()));
                    break;
                case UserDisplaySummariesListAlias.i_COMPLETED:
                    dataRow.setCompleted(columnData[i] == null ? null : Integer.valueOf(((Number) columnData[i]).intValue()));
                    break;
                case UserDisplaySummariesListAlias.i_ESTIMATED_HOURS:
                    dataRow.setEstimatedHours(columnData[i] == null ? null : Integer.valueOf(((Number) columnData[i]).intValue()));
                    break;
                case UserDisplaySummariesListAlias.i_REQUIRED_HOURS:
                    dataRow.setRequiredHours(columnData[i] == null ? null : Integer.valueOf(((Number) columnData[i]).intValue()));
                    break;
                case UserDisplaySummariesListAlias.i_TOTAL_INCOMPLETE:
                    dataRow.setTotalIncomplete(columnData[i] == null ? null : Integer.valueOf(((Number) columnData[i]).intValue()));
                    break;
                case UserDisplaySummariesListAlias.i_TOTAL:
                    dataRow.setTotal(columnData[i] == null ? null : Integer.valueOf(((Number) columnData[i]).intValue()));
                    break;
                default:
                    // An id with no case is skipped, leaving that field of the row as it was.
                    break;
            }
        }
        // Appends through this class's add, so the row takes the same path as rows added directly.
        add((E) dataRow);
        return (E) dataRow;
    }

    protected String getColumnName(int columnId) throws InvalidColumnIndexException {
        // The alias throws IllegalArgumentException for an unknown id, not the
        // InvalidColumnIndexException declared here.
        return UserDisplaySummariesListAlias.getColumnName(columnId);
    }

    protected int getColumnId(String columnName) throws InvalidColumnNameException {
        return UserDisplaySummariesListAlias.getColumnId(columnName);
    }
}
