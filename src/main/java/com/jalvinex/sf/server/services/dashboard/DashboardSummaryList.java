/*
 * Builds dashboard summary rows from positional column data. addRow walks the list's available
 * column ids, casts each value into the matching DashboardSummaryRow setter, and then appends the
 * row through add, which only accepts that row type. DashboardSummaryListAlias translates column
 * names and ids, so the ids used in the switch must stay in step with the ones defined there.
 */
package com.jalvinex.sf.server.services.dashboard;

import com.jalvinex.sf.server.services.core.CustomDataList;
import com.jalvinex.sf.server.services.core.CustomDataRow;
import com.jalvinex.sf.server.services.core.InvalidColumnIndexException;
import com.jalvinex.sf.server.services.core.InvalidColumnNameException;
import com.jalvinex.sf.server.types.ProjectKey;
import com.jalvinex.sf.server.types.ProjectPath;
import java.io.Serializable;
import java.util.Date;

/**
 * List of the projects of the current user with their activity and their task and artifact summaries; its rows are DashboardSummaryRow.
 */
public class DashboardSummaryList<E extends CustomDataRow> extends CustomDataList<E> implements Cloneable, Serializable {

    /**
     * Accepts only DashboardSummaryRow rows; any other row fails the cast with ClassCastException.
     */
    public boolean add(E o) {
        DashboardSummaryRow dataRow = (DashboardSummaryRow) o;
        // Passes the row on unchanged; the cast above serves only as a type check.
        super.add((E) dataRow);
        // Always returns true, whatever the superclass add reports.
        return true;
    }

    public Class getRowClass() {
        return DashboardSummaryRow.class;
    }

    public E addRow(Object[] columnData) {
        // Creates a new row for every call, so each call appends a distinct row object.
        return addRow(columnData, new DashboardSummaryRow());
    }

    /**
     * columnData holds one value per available column, matched by position to
     * getAvailableColumns(). The row is appended to this list and returned.
     */
    public E addRow(Object[] columnData, DashboardSummaryRow dataRow) {
        // The value count must equal getColumnCount; for example, three available columns need
        // exactly three values, and a null array also throws IllegalArgumentException.
        if (columnData == null || columnData.length != getColumnCount()) {
            throw new IllegalArgumentException();
        }
        // The order of these ids gives each value its position: columnData[i] belongs to the
        // column columnIds[i].
        int[] columnIds = getAvailableColumns();
        for (int i = 0; i < columnIds.length; i++) {
            // Each value is cast to its column's type, so a value of the wrong type throws
            // ClassCastException partway through, leaving the row partly filled and not added.
            switch (columnIds[i]) {
                case DashboardSummaryListAlias.i_PROJECT_ID:
                    // A null value stays null through the cast, so object columns such as this one
                    // can be left empty.
                    dataRow.setProjectId((ProjectKey) columnData[i]);
                    break;
                case DashboardSummaryListAlias.i_PROJECT_PATH:
                    dataRow.setProjectPath((ProjectPath) columnData[i]);
                    break;
                case DashboardSummaryListAlias.i_PROJECT_TITLE:
                    dataRow.setProjectTitle((String) columnData[i]);
                    break;
                case DashboardSummaryListAlias.i_ACTIVITY_PERCENTAGE:
                    // Numeric columns accept any Number and turn null into 0; for example, an
                    // Integer 42 becomes 42.0 here.
                    dataRow.setActivityPercentage(columnData[i] == null ? 0 : ((Number) columnData[i]).doubleValue());
                    break;
                case DashboardSummaryListAlias.i_ACTIVITY_RANKING:
                    // intValue truncates, so a Double 3.9 gives a ranking of 3, and a Long outside
                    // int range wraps around.
                    dataRow.setActivityRanking(columnData[i] == null ? 0 : ((Number) columnData[i]).intValue());
                    break;
                case DashboardSummaryListAlias.i_TASK_START_DATE:
                    dataRow.setTaskStartDate((Date) columnData[i]);
                    break;
                case DashboardSummaryListAlias.i_TASK_END_DATE:
                    dataRow.setTaskEndDate((Date) columnData[i]);
                    break;
                case DashboardSummaryListAlias.i_CURRENT_STATUS:
                    dataRow.setCurrentStatus((String) columnData[i]);
                    break;
                case DashboardSummaryListAlias.i_ALERT_TIME:
                    // Times are read as long, and a null time becomes 0.
                    dataRow.setAlertTime(columnData[i] == null ? 0 : ((Number) columnData[i]).longValue());
                    break;
                case DashboardSummaryListAlias.i_WARNING_TIME:
                    dataRow.setWarningTime(columnData[i] == null ? 0 : ((Number) columnData[i]).longValue());
                    break;
                case DashboardSummaryListAlias.i_OK_TIME:
                    dataRow.setOkTime(columnData[i] == null ? 0 : ((Number) columnData[i]).longValue());
                    break;
                case DashboardSummaryListAlias.i_TOTAL_ESTIMATED_HOURS:
                    // Hours are narrowed to int the same way as the ranking.
                    dataRow.setTotalEstimatedHours(columnData[i] == null ? 0 : ((Number) columnData[i]).intValue());
                    break;
                case DashboardSummaryListAlias.i_TOTAL_REQUIRED_HOURS:
                    dataRow.setTotalRequiredHours(columnData[i] == null ? 0 : ((Number) columnData[i]).intValue());
                    break;
                case DashboardSummaryListAlias.i_ARTIFACT_COUNT_PRIORITY_HIGHEST:
                    // Artifact counts are read as long, and null counts as 0.
                    dataRow.setArtifactCountPriorityHighest(columnData[i] == null ? 0 : ((Number) columnData[i]).longValue());
                    break;
                case DashboardSummaryListAlias.i_ARTIFACT_COUNT_PRIORITY_HIGH:
                    dataRow.setArtifactCountPriorityHigh(columnData[i] == null ? 0 : ((Number) columnData[i]).longValue());
                    break;
                case DashboardSummaryListAlias.i_ARTIFACT_COUNT_PRIORITY_MEDIUM:
                    dataRow.setArtifactCountPriorityMedium(columnData[i] == null ? 0 : ((Number) columnData[i]).longValue());
                    break;
                case DashboardSummaryListAlias.i_ARTIFACT_COUNT_PRIORITY_LOW:
                    dataRow.setArtifactCountPriorityLow(columnData[i] == null ? 0 : ((Number) columnData[i]).longValue());
                    break;
                case DashboardSummaryListAlias.i_ARTIFACT_COUNT_PRIORITY_LOWEST:
                    dataRow.setArtifactCountPriorityLowest(columnData[i] == null ? 0 : ((Number) columnData[i]).longValue());
                    break;
                case DashboardSummaryListAlias.i_ARTIFACT_COUNT_PRIORITY_NONE:
                    dataRow.setArtifactCountPriorityNone(columnData[i] == null ? 0 : ((Number) columnData[i]).longValue());
                    break;
                case DashboardSummaryListAlias.i_TOTAL_ESTIMATED_EFFORT:
                    // Effort totals are narrowed to int like the hours.
                    dataRow.setTotalEstimatedEffort(columnData[i] == null ? 0 : ((Number) columnData[i]).intValue());
                    break;
                case DashboardSummaryListAlias.i_TOTAL_ACTUAL_EFFORT:
                    dataRow.setTotalActualEffort(columnData[i] == null ? 0 : ((Number) columnData[i]).intValue());
                    break;
                case DashboardSummaryListAlias.i_TOTAL_REMAINING_EFFORT:
                    dataRow.setTotalRemainingEffort(columnData[i] == null ? 0 : ((Number) columnData[i]).intValue());
                    break;
                // An id with no case here is skipped, so that property keeps whatever value the
                // new row started with.
                default:
                    break;
            }
        }
        // Goes through the overridden add, so the row type is checked again before the row joins
        // the list.
        add((E) dataRow);
        return (E) dataRow;
    }

    protected String getColumnName(int columnId) throws InvalidColumnIndexException {
        // An unknown id comes back from the alias as an IllegalArgumentException.
        return DashboardSummaryListAlias.getColumnName(columnId);
    }

    protected int getColumnId(String columnName) throws InvalidColumnNameException {
        // An unknown or null name comes back from the alias as an InvalidColumnNameException.
        return DashboardSummaryListAlias.getColumnId(columnName);
    }
}
