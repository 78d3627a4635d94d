/*
 * Collects grouped artifact counts into ArtifactGraphReportRow objects. addRow takes one row of
 * values ordered like getAvailableColumns(), copies each value into the row field chosen by its
 * ArtifactGraphReportListAlias id, and then appends the row. Column name and id lookups go to that
 * alias class.
 */
package com.jalvinex.sf.server.services.reporting;

import com.jalvinex.sf.server.services.core.CustomDataList;
import com.jalvinex.sf.server.services.core.CustomDataRow;
import com.jalvinex.sf.server.services.core.InvalidColumnIndexException;
import com.jalvinex.sf.server.services.core.InvalidColumnNameException;
import java.io.Serializable;

/**
 * List of artifact counts by assignee, priority and status class, for the tracker graph reports; its rows are ArtifactGraphReportRow.
 */
public class ArtifactGraphReportList<E extends CustomDataRow> extends CustomDataList<E> implements Cloneable, Serializable {

    /**
     * Accepts only ArtifactGraphReportRow rows; any other row fails the cast with ClassCastException.
     */
    public boolean add(E o) {
        ArtifactGraphReportRow dataRow = (ArtifactGraphReportRow) o;
        super.add((E) dataRow);
        return true;
    }

    public Class getRowClass() {
        return ArtifactGraphReportRow.class;
    }

    public E addRow(Object[] columnData) {
        // Starts from a fresh row whose five fields are all null.
        return addRow(columnData, new ArtifactGraphReportRow());
    }

    /**
     * columnData holds one value per available column, matched by position to
     * getAvailableColumns(). The row is appended to this list and returned.
     */
    public E addRow(Object[] columnData, ArtifactGraphReportRow dataRow) {
        // Rejects a null array or a length other than getColumnCount() with
        // IllegalArgumentException before dataRow is touched.
        if (columnData == null || columnData.length != getColumnCount()) {
            throw new IllegalArgumentException();
        }
        int[] columnIds = getAvailableColumns();
        for (int i = 0; i < columnIds.length; i++) {
            // The case labels need the i_ ids to stay compile-time constants. An id with no case
            // is ignored, and its field keeps whatever value it had.
            switch (columnIds[i]) {
                case ArtifactGraphReportListAlias.i_COUNT:
                    // Count and priority accept any Number and keep only its intValue(). For
                    // example, a Long 42 becomes Integer 42 and a BigDecimal 3.7 becomes 3. A null
                    // stays null, and a value that is not a Number throws ClassCastException.
                    dataRow.setCount(columnData[i] == null ? null : Integer.valueOf(((Number) columnData[i]).intValue()));
                    break;
                case ArtifactGraphReportListAlias.i_ASSIGNED_TO_USERNAME:
                    dataRow.setAssignedToUsername((String) columnData[i]);
                    break;
                case ArtifactGraphReportListAlias.i_ASSIGNED_TO_FULLNAME:
                    dataRow.setAssignedToFullname((String) columnData[i]);
                    break;
                case ArtifactGraphReportListAlias.i_PRIORITY:
                    dataRow.setPriority(columnData[i] == null ? null : Integer.valueOf(((Number) columnData[i]).intValue()));
                    break;
                case ArtifactGraphReportListAlias.i_STATUS_CLASS:
                    dataRow.setStatusClass((String) columnData[i]);
                    break;
                default:
                    break;
            }
        }
        add((E) dataRow);
        return (E) dataRow;
    }

    protected String getColumnName(int columnId) throws InvalidColumnIndexException {
        return ArtifactGraphReportListAlias.getColumnName(columnId);
    }

    protected int getColumnId(String columnName) throws InvalidColumnNameException {
        return ArtifactGraphReportListAlias.getColumnId(columnName);
    }
}
