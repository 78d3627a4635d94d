/*
 * Collects ArtifactStatisticRow objects built from raw column arrays, in the column order the list
 * exposes. addRow checks the array against the list's column count. It then walks
 * getAvailableColumns() in step with the array and copies each value into the matching setter of a
 * new or supplied row, before appending the row through add. Column names and ids are translated
 * by ArtifactStatisticListAlias. This list, that alias and ArtifactStatisticRow.getColumnDataById
 * must therefore agree on the same ids.
 */
package com.jalvinex.sf.server.services.statistics;

import com.jalvinex.sf.server.services.core.CustomDataList;
import com.jalvinex.sf.server.services.core.CustomDataRow;
import com.jalvinex.sf.server.services.core.InvalidColumnIndexException;
import com.jalvinex.sf.server.services.core.InvalidColumnNameException;
import com.jalvinex.sf.server.types.ArtifactStatisticKey;
import java.io.Serializable;
import java.util.Date;

/**
 * List of the daily artifact statistics of a project; its rows are ArtifactStatisticRow.
 */
public class ArtifactStatisticList<E extends CustomDataRow> extends CustomDataList<E> implements Cloneable, Serializable {

    /**
     * Accepts only ArtifactStatisticRow rows; any other row fails the cast with ClassCastException.
     */
    public boolean add(E o) {
        ArtifactStatisticRow dataRow = (ArtifactStatisticRow) o;
        // Appends through the superclass and always reports true, whatever super.add returns.
        super.add((E) dataRow);
        return true;
    }

    public Class getRowClass() {
        return ArtifactStatisticRow.class;
    }

    public E addRow(Object[] columnData) {
        // Fills a fresh row. The two-argument form lets a caller pass in its own instance instead.
        return addRow(columnData, new ArtifactStatisticRow());
    }

    /**
     * columnData holds one value per available column, matched by position to
     * getAvailableColumns(). The row is appended to this list and returned.
     */
    public E addRow(Object[] columnData, ArtifactStatisticRow dataRow) {
        // A null array, or one whose length differs from getColumnCount(), is rejected before any
        // setter runs, so the supplied row is left untouched.
        if (columnData == null || columnData.length != getColumnCount()) {
            throw new IllegalArgumentException();
        }
        int[] columnIds = getAvailableColumns();
        // Position i of columnData belongs to column id columnIds[i]. For example, if the
        // available columns are ids 2 then 3, columnData[0] sets statDate and columnData[1] sets
        // open.
        for (int i = 0; i < columnIds.length; i++) {
            switch (columnIds[i]) {
                case ArtifactStatisticListAlias.i_ID:
                    dataRow.setId((ArtifactStatisticKey) columnData[i]);
                    break;
                case ArtifactStatisticListAlias.i_CONTEXT:
                    dataRow.setContext((String) columnData[i]);
                    break;
                case ArtifactStatisticListAlias.i_STAT_DATE:
                    dataRow.setStatDate((Date) columnData[i]);
                    break;
                case ArtifactStatisticListAlias.i_OPEN:
                    // Any Number is narrowed to int: a Long 5 becomes 5, a BigDecimal 12.7 becomes
                    // 12, and a Long 4294967299 wraps to 3. A null stays null, and a value that is
                    // not a Number throws ClassCastException.
                    dataRow.setOpen(columnData[i] == null ? null : Integer.valueOf(((Number) columnData[i]).intValue()));
                    break;
                case ArtifactStatisticListAlias.i_CLOSED:
                    dataRow.setClosed(columnData[i] == null ? null : Integer.valueOf(((Number) columnData[i]).intValue()));
                    break;
                case ArtifactStatisticListAlias.i_CREATED:
                    dataRow.setCreated(columnData[i] == null ? null : Integer.valueOf(((Number) columnData[i]).intValue()));
                    break;
                case ArtifactStatisticListAlias.i_EDITED:
                    dataRow.setEdited(columnData[i] == null ? null : Integer.valueOf(((Number) columnData[i]).intValue()));
                    break;
                // Ids this switch does not know are skipped, so their values are dropped and no
                // field changes.
                default:
                    break;
            }
        }
        // Goes through the overridden add above, which repeats the type check before appending.
        add((E) dataRow);
        return (E) dataRow;
    }

    protected String getColumnName(int columnId) throws InvalidColumnIndexException {
        // An unknown id reaches the caller as IllegalArgumentException from the alias, not as
        // InvalidColumnIndexException.
        return ArtifactStatisticListAlias.getColumnName(columnId);
    }

    protected int getColumnId(String columnName) throws InvalidColumnNameException {
        return ArtifactStatisticListAlias.getColumnId(columnName);
    }
}
