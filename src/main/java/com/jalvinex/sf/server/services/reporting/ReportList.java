/*
 * Builds the list of a project's saved reports as ReportRow rows. Rows come in either through add
 * or through addRow, which fills a row from an array of values. The values are placed by column id
 * in the order given by getAvailableColumns(), and ReportListAlias turns column ids into names and
 * names back into ids. Every path ends in the overridden add, so only ReportRow objects reach the
 * list.
 */
package com.jalvinex.sf.server.services.reporting;

import com.jalvinex.sf.server.services.core.CustomDataList;
import com.jalvinex.sf.server.services.core.CustomDataRow;
import com.jalvinex.sf.server.services.core.InvalidColumnIndexException;
import com.jalvinex.sf.server.services.core.InvalidColumnNameException;
import com.jalvinex.sf.server.types.ProjectKey;
import com.jalvinex.sf.server.types.ReportKey;
import java.io.Serializable;

/**
 * List of the saved reports of a project; its rows are ReportRow.
 */
public class ReportList<E extends CustomDataRow> extends CustomDataList<E> implements Cloneable, Serializable {

    /**
     * Accepts only ReportRow rows; any other row fails the cast with ClassCastException.
     */
    public boolean add(E o) {
        ReportRow dataRow = (ReportRow) o;
        // The cast back to E is unchecked, and the row is then stored by the inherited list.
        super.add((E) dataRow);
        return true;
    }

    public Class getRowClass() {
        return ReportRow.class;
    }

    public E addRow(Object[] columnData) {
        // Starts from an empty ReportRow, so columns that are not available stay at the row's
        // defaults.
        return addRow(columnData, new ReportRow());
    }

    /**
     * columnData holds one value per available column, matched by position to
     * getAvailableColumns(). The row is appended to this list and returned.
     */
    public E addRow(Object[] columnData, ReportRow dataRow) {
        // Both a null array and a length that differs from getColumnCount() are rejected with an
        // IllegalArgumentException that carries no message.
        if (columnData == null || columnData.length != getColumnCount()) {
            throw new IllegalArgumentException();
        }
        // Position i in columnData belongs to columnIds[i]. For example, with columns {i_NAME,
        // i_TITLE} and data {"r1", "Sales"}, the name is set to "r1" and the title to "Sales".
        int[] columnIds = getAvailableColumns();
        for (int i = 0; i < columnIds.length; i++) {
            // Each value is cast to the setter's type, so a value of the wrong class fails with
            // ClassCastException before the row is added.
            switch (columnIds[i]) {
                case ReportListAlias.i_ID:
                    dataRow.setId((ReportKey) columnData[i]);
                    break;
                case ReportListAlias.i_PROJECT_ID:
                    dataRow.setProjectId((ProjectKey) columnData[i]);
                    break;
                case ReportListAlias.i_NAME:
                    dataRow.setName((String) columnData[i]);
                    break;
                case ReportListAlias.i_FOLDER_PATH_STRING:
                    dataRow.setFolderPathString((String) columnData[i]);
                    break;
                case ReportListAlias.i_PROJECT_PATH_STRING:
                    dataRow.setProjectPathString((String) columnData[i]);
                    break;
                case ReportListAlias.i_TITLE:
                    dataRow.setTitle((String) columnData[i]);
                    break;
                case ReportListAlias.i_DESCRIPTION:
                    dataRow.setDescription((String) columnData[i]);
                    break;
                case ReportListAlias.i_CREATED_BY:
                    dataRow.setCreatedBy((String) columnData[i]);
                    break;
                case ReportListAlias.i_CREATED_BY_FULL_NAME:
                    dataRow.setCreatedByFullName((String) columnData[i]);
                    break;
                case ReportListAlias.i_REPORT_TYPE:
                    dataRow.setReportType((String) columnData[i]);
                    break;
                // Column ids without a case here are skipped, and their values are dropped.
                default:
                    break;
            }
        }
        // Goes through the overridden add, so the row is checked as a ReportRow before it is
        // stored.
        add((E) dataRow);
        return (E) dataRow;
    }

    /**
     * Column names and ids come from ReportListAlias, so that mapping must agree with the ids
     * handled in addRow.
     */
    protected String getColumnName(int columnId) throws InvalidColumnIndexException {
        return ReportListAlias.getColumnName(columnId);
    }

    protected int getColumnId(String columnName) throws InvalidColumnNameException {
        return ReportListAlias.getColumnId(columnName);
    }
}
