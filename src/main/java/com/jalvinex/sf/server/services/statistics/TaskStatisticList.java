/*
 * Builds daily task statistic rows from positional value arrays and stores them. addRow walks the
 * list's available column ids and uses the TaskStatisticListAlias ids to route each value to the
 * matching TaskStatisticRow setter. The key, the context string and the date are cast directly,
 * and every other column is a count narrowed from any Number. The row is then appended through
 * add, which accepts only TaskStatisticRow. Name and id lookups delegate to
 * TaskStatisticListAlias, so its 42 ids and this switch must stay in step.
 */
package com.jalvinex.sf.server.services.statistics;

import com.jalvinex.sf.server.services.core.CustomDataList;
import com.jalvinex.sf.server.services.core.CustomDataRow;
import com.jalvinex.sf.server.services.core.InvalidColumnIndexException;
import com.jalvinex.sf.server.services.core.InvalidColumnNameException;
import com.jalvinex.sf.server.types.TaskStatisticKey;
import java.io.Serializable;
import java.util.Date;

/**
 * List of the daily task statistics of a project; its rows are TaskStatisticRow.
 */
public class TaskStatisticList<E extends CustomDataRow> extends CustomDataList<E> implements Cloneable, Serializable {

    /**
     * Accepts only TaskStatisticRow rows; any other row fails the cast with ClassCastException.
     */
    public boolean add(E o) {
        // Casting first means a wrong row type fails before super.add, so nothing is appended; a
        // null passes the cast unchanged.
        TaskStatisticRow dataRow = (TaskStatisticRow) o;
        super.add((E) dataRow);
        // True is returned whatever super.add reports.
        return true;
    }

    /**
     * Reports TaskStatisticRow as the row type, the same class that addRow(Object[]) creates.
     */
    public Class getRowClass() {
        return TaskStatisticRow.class;
    }

    /**
     * Each call creates a fresh TaskStatisticRow, so rows built through this overload never share
     * state.
     */
    public E addRow(Object[] columnData) {
        return addRow(columnData, new TaskStatisticRow());
    }

    /**
     * columnData holds one value per available column, matched by position to
     * getAvailableColumns(). The row is appended to this list and returned.
     */
    public E addRow(Object[] columnData, TaskStatisticRow dataRow) {
        // A null array, or one whose length differs from getColumnCount(), is rejected before any
        // setter runs, so the passed row is left unchanged.
        if (columnData == null || columnData.length != getColumnCount()) {
            throw new IllegalArgumentException();
        }
        // The value at position i of columnData is read together with id columnIds[i]; the id, not
        // the position, decides which setter gets it.
        int[] columnIds = getAvailableColumns();
        for (int i = 0; i < columnIds.length; i++) {
            switch (columnIds[i]) {
                case TaskStatisticListAlias.i_ID:
                    // The key is cast, not converted: a TaskStatisticKey or null is stored, and
                    // anything else throws ClassCastException, leaving the row partly filled and
                    // not appended.
                    dataRow.setId((TaskStatisticKey) columnData[i]);
                    break;
                case TaskStatisticListAlias.i_CONTEXT:
                    // The same holds for the context: only a String or null is accepted.
                    dataRow.setContext((String) columnData[i]);
                    break;
                case TaskStatisticListAlias.i_STAT_DATE:
                    // A java.sql.Timestamp, being a Date subclass, is accepted as it is.
                    dataRow.setStatDate((Date) columnData[i]);
                    break;
                case TaskStatisticListAlias.i_OPEN:
                    // All count columns from here on follow one pattern: null stays null and any
                    // Number is narrowed with intValue(), so Long 12 gives 12, BigDecimal 12.9
                    // gives 12, and Long 4294967297 wraps to 1.
                    dataRow.setOpen(columnData[i] == null ? null : Integer.valueOf(((Number) columnData[i]).intValue()));
                    break;
                case TaskStatisticListAlias.i_CLOSED:
                    // A non-Number such as the String "5" throws ClassCastException rather than
                    // being parsed.
                    dataRow.setClosed(columnData[i] == null ? null : Integer.valueOf(((Number) columnData[i]).intValue()));
                    break;
                case TaskStatisticListAlias.i_CREATED:
                    // created and edited, ids 5 and 6, are converted exactly like open and closed,
                    // ids 3 and 4.
                    dataRow.setCreated(columnData[i] == null ? null : Integer.valueOf(((Number) columnData[i]).intValue()));
                    break;
                case TaskStatisticListAlias.i_EDITED:
                    dataRow.setEdited(columnData[i] == null ? null : Integer.valueOf(((Number) columnData[i]).intValue()));
                    break;
                case TaskStatisticListAlias.i_STATUS_OK:
                    // The five status totals use ids 7 to 11, in the order ok, not started, alert,
                    // warning, complete.
                    dataRow.setStatusOk(columnData[i] == null ? null : Integer.valueOf(((Number) columnData[i]).intValue()));
                    break;
                case TaskStatisticListAlias.i_STATUS_NOT_STARTED:
                    dataRow.setStatusNotStarted(columnData[i] == null ? null : Integer.valueOf(((Number) columnData[i]).intValue()));
                    break;
                case TaskStatisticListAlias.i_STATUS_ALERT:
                    dataRow.setStatusAlert(columnData[i] == null ? null : Integer.valueOf(((Number) columnData[i]).intValue()));
                    break;
                case TaskStatisticListAlias.i_STATUS_WARNING:
                    // Counts are kept as Integer objects, so a row can hold null for a count that
                    // was not supplied, which is different from a zero.
                    dataRow.setStatusWarning(columnData[i] == null ? null : Integer.valueOf(((Number) columnData[i]).intValue()));
                    break;
                case TaskStatisticListAlias.i_STATUS_COMPLETE:
                    dataRow.setStatusComplete(columnData[i] == null ? null : Integer.valueOf(((Number) columnData[i]).intValue()));
                    break;
                case TaskStatisticListAlias.i_PRIORITY_HIGHEST:
                    // The five priority totals use ids 12 to 16, from highest down to lowest.
                    dataRow.setPriorityHighest(columnData[i] == null ? null : Integer.valueOf(((Number) columnData[i]).intValue()));
                    break;
                case TaskStatisticListAlias.i_PRIORITY_HIGH:
                    dataRow.setPriorityHigh(columnData[i] == null ? null : Integer.valueOf(((Number) columnData[i]).intValue()));
                    break;
                case TaskStatisticListAlias.i_PRIORITY_MEDIUM:
                    dataRow.setPriorityMedium(columnData[i] == null ? null : Integer.valueOf(((Number) columnData[i]).intValue()));
                    break;
                case TaskStatisticListAlias.i_PRIORITY_LOW:
                    dataRow.setPriorityLow(columnData[i] == null ? null : Integer.valueOf(((Number) columnData[i]).intValue()));
                    break;
                case TaskStatisticListAlias.i_PRIORITY_LOWEST:
                    dataRow.setPriorityLowest(columnData[i] == null ? null : Integer.valueOf(((Number) columnData[i]).intValue()));
                    break;
                case TaskStatisticListAlias.i_STATUS_ALERT_PRIORITY_HIGHEST:
                    // From here on, each status is split by priority in blocks of five, from
                    // highest to lowest. The block order is alert, complete, ok, not started,
                    // warning, unlike the order of the status totals above.
                    dataRow.setStatusAlertPriorityHighest(columnData[i] == null ? null : Integer.valueOf(((Number) columnData[i]).intValue()));
                    break;
                case TaskStatisticListAlias.i_STATUS_ALERT_PRIORITY_HIGH:
                    dataRow.setStatusAlertPriorityHigh(columnData[i] == null ? null : Integer.valueOf(((Number) columnData[i]).intValue()));
                    break;
                case TaskStatisticListAlias.i_STATUS_ALERT_PRIORITY_MEDIUM:
                    dataRow.setStatusAlertPriorityMedium(columnData[i] == null ? null : Integer.valueOf(((Number) columnData[i]).intValue()));
                    break;
                case TaskStatisticListAlias.i_STATUS_ALERT_PRIORITY_LOW:
                    dataRow.setStatusAlertPriorityLow(columnData[i] == null ? null : Integer.valueOf(((Number) columnData[i]).intValue()));
                    break;
                case TaskStatisticListAlias.i_STATUS_ALERT_PRIORITY_LOWEST:
                    dataRow.setStatusAlertPriorityLowest(columnData[i] == null ? null : Integer.valueOf(((Number) columnData[i]).intValue()));
                    break;
                case TaskStatisticListAlias.i_STATUS_COMPLETE_PRIORITY_HIGHEST:
                    // Complete by priority, ids 22 to 26.
                    dataRow.setStatusCompletePriorityHighest(columnData[i] == null ? null : Integer.valueOf(((Number) columnData[i]).intValue()));
                    break;
                case TaskStatisticListAlias.i_STATUS_COMPLETE_PRIORITY_HIGH:
                    dataRow.setStatusCompletePriorityHigh(columnData[i] == null ? null : Integer.valueOf(((Number) columnData[i]).intValue()));
                    break;
                case TaskStatisticListAlias.i_STATUS_COMPLETE_PRIORITY_MEDIUM:
                    dataRow.setStatusCompletePriorityMedium(columnData[i] == null ? null : Integer.valueOf(((Number) columnData[i]).intValue()));
                    break;
                case TaskStatisticListAlias.i_STATUS_COMPLETE_PRIORITY_LOW:
                    dataRow.setStatusCompletePriorityLow(columnData[i] == null ? null : Integer.valueOf(((Number) columnData[i]).intValue()));
                    break;
                case TaskStatisticListAlias.i_STATUS_COMPLETE_PRIORITY_LOWEST:
                    dataRow.setStatusCompletePriorityLowest(columnData[i] == null ? null : Integer.valueOf(((Number) columnData[i]).intValue()));
                    break;
                case TaskStatisticListAlias.i_STATUS_OK_PRIORITY_HIGHEST:
                    // Ok by priority, ids 27 to 31; for example, statusOkPriorityMedium is 17 + 5
                    // * 2 + 2 = 29.
                    dataRow.setStatusOkPriorityHighest(columnData[i] == null ? null : Integer.valueOf(((Number) columnData[i]).intValue()));
                    break;
                case TaskStatisticListAlias.i_STATUS_OK_PRIORITY_HIGH:
                    dataRow.setStatusOkPriorityHigh(columnData[i] == null ? null : Integer.valueOf(((Number) columnData[i]).intValue()));
                    break;
                case TaskStatisticListAlias.i_STATUS_OK_PRIORITY_MEDIUM:
                    dataRow.setStatusOkPriorityMedium(columnData[i] == null ? null : Integer.valueOf(((Number) columnData[i]).intValue()));
                    break;
                case TaskStatisticListAlias.i_STATUS_OK_PRIORITY_LOW:
                    dataRow.setStatusOkPriorityLow(columnData[i] == null ? null : Integer.valueOf(((Number) columnData[i]).intValue()));
                    break;
                case TaskStatisticListAlias.i_STATUS_OK_PRIORITY_LOWEST:
                    dataRow.setStatusOkPriorityLowest(columnData[i] == null ? null : Integer.valueOf(((Number) columnData[i]).intValue()));
                    break;
                case TaskStatisticListAlias.i_STATUS_NOT_STARTED_PRIORITY_HIGHEST:
                    // Not started by priority, ids 32 to 36.
                    dataRow.setStatusNotStartedPriorityHighest(columnData[i] == null ? null : Integer.valueOf(((Number) columnData[i]).intValue()));
                    break;
                case TaskStatisticListAlias.i_STATUS_NOT_STARTED_PRIORITY_HIGH:
                    dataRow.setStatusNotStartedPriorityHigh(columnData[i] == null ? null : Integer.valueOf(((Number) columnData[i]).intValue()));
                    break;
                case TaskStatisticListAlias.i_STATUS_NOT_STARTED_PRIORITY_MEDIUM:
                    dataRow.setStatusNotStartedPriorityMedium(columnData[i] == null ? null : Integer.valueOf(((Number) columnData[i]).intValue()));
                    break;
                case TaskStatisticListAlias.i_STATUS_NOT_STARTED_PRIORITY_LOW:
                    dataRow.setStatusNotStartedPriorityLow(columnData[i] == null ? null : Integer.valueOf(((Number) columnData[i]).intValue()));
                    break;
                case TaskStatisticListAlias.i_STATUS_NOT_STARTED_PRIORITY_LOWEST:
                    dataRow.setStatusNotStartedPriorityLowest(columnData[i] == null ? null : Integer.valueOf(((Number) columnData[i]).intValue()));
                    break;
                case TaskStatisticListAlias.i_STATUS_WARNING_PRIORITY_HIGHEST:
                    // Warning by priority, ids 37 to 41, the last ids that TaskStatisticListAlias
                    // defines.
                    dataRow.setStatusWarningPriorityHighest(columnData[i] == null ? null : Integer.valueOf(((Number) columnData[i]).intValue()));
                    break;
                case TaskStatisticListAlias.i_STATUS_WARNING_PRIORITY_HIGH:
                    dataRow.setStatusWarningPriorityHigh(columnData[i] == null ? null : Integer.valueOf(((Number) columnData[i]).intValue()));
                    break;
                case TaskStatisticListAlias.i_STATUS_WARNING_PRIORITY_MEDIUM:
                    dataRow.setStatusWarningPriorityMedium(columnData[i] == null ? null : Integer.valueOf(((Number) columnData[i]).intValue()));
                    break;
                case TaskStatisticListAlias.i_STATUS_WARNING_PRIORITY_LOW:
                    dataRow.setStatusWarningPriorityLow(columnData[i] == null ? null : Integer.valueOf(((Number) columnData[i]).intValue()));
                    break;
                case TaskStatisticListAlias.i_STATUS_WARNING_PRIORITY_LOWEST:
                    dataRow.setStatusWarningPriorityLowest(columnData[i] == null ? null : Integer.valueOf(((Number) columnData[i]).intValue()));
                    break;
                // Ids without a case, such as 42 from getNextColumnId(), are skipped, leaving that
                // row field as it was.
                default:
                    break;
            }
        }
        // The row is appended through this class's add, so the TaskStatisticRow cast applies here
        // as well; the same object that was filled is returned.
        add((E) dataRow);
        return (E) dataRow;
    }

    protected String getColumnName(int columnId) throws InvalidColumnIndexException {
        // An id with no name surfaces as IllegalArgumentException from TaskStatisticListAlias, not
        // as InvalidColumnIndexException.
        return TaskStatisticListAlias.getColumnName(columnId);
    }

    protected int getColumnId(String columnName) throws InvalidColumnNameException {
        // An unknown name, including one that differs only in case, surfaces as
        // InvalidColumnNameException.
        return TaskStatisticListAlias.getColumnId(columnName);
    }
}
