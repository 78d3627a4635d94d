/*
 * Collects FrsStatisticRow objects from raw column arrays. addRow rejects an array whose length
 * differs from the column count. It then matches each position to the id at the same position in
 * getAvailableColumns() and calls the setter for that id, before appending the row through add.
 * FrsStatisticListAlias supplies the names and ids, and FrsStatisticRow.getColumnDataById must use
 * the same numbering.
 */
package com.jalvinex.sf.server.services.statistics;

import com.jalvinex.sf.server.services.core.CustomDataList;
import com.jalvinex.sf.server.services.core.CustomDataRow;
import com.jalvinex.sf.server.services.core.InvalidColumnIndexException;
import com.jalvinex.sf.server.services.core.InvalidColumnNameException;
import com.jalvinex.sf.server.types.FrsStatisticKey;
import java.io.Serializable;
import java.util.Date;

/**
 * List of the daily file release statistics of a project; its rows are FrsStatisticRow.
 */
public class FrsStatisticList<E extends CustomDataRow> extends CustomDataList<E> implements Cloneable, Serializable {

    /**
     * Accepts only FrsStatisticRow rows; any other row fails the cast with ClassCastException.
     */
    public boolean add(E o) {
        FrsStatisticRow dataRow = (FrsStatisticRow) o;
        // Appends through the superclass and always returns true.
        super.add((E) dataRow);
        return true;
    }

    public Class getRowClass() {
        return FrsStatisticRow.class;
    }

    public E addRow(Object[] columnData) {
        // Creates an empty row and fills it from columnData.
        return addRow(columnData, new FrsStatisticRow());
    }

    /**
     * columnData holds one value per available column, matched by position to
     * getAvailableColumns(). The row is appended to this list and returned.
     */
    public E addRow(Object[] columnData, FrsStatisticRow dataRow) {
        // Null or wrongly sized input throws before the row is touched.
        if (columnData == null || columnData.length != getColumnCount()) {
            throw new IllegalArgumentException();
        }
        int[] columnIds = getAvailableColumns();
        // For available columns 2 and 4, columnData[0] becomes statDate and columnData[1] becomes
        // created.
        for (int i = 0; i < columnIds.length; i++) {
            switch (columnIds[i]) {
                case FrsStatisticListAlias.i_ID:
                    dataRow.setId((FrsStatisticKey) columnData[i]);
                    break;
                case FrsStatisticListAlias.i_CONTEXT:
                    dataRow.setContext((String) columnData[i]);
                    break;
                case FrsStatisticListAlias.i_STAT_DATE:
                    dataRow.setStatDate((Date) columnData[i]);
                    break;
                case FrsStatisticListAlias.i_DOWNLOADED:
                    // Narrows any Number to int: a Short 3 gives 3, a Float 3.99 gives 3, and a
                    // Long 4294967299 wraps to 3. A null stays null, and a value that is not a
                    // Number throws ClassCastException.
                    dataRow.setDownloaded(columnData[i] == null ? null : Integer.valueOf(((Number) columnData[i]).intValue()));
                    break;
                case FrsStatisticListAlias.i_CREATED:
                    dataRow.setCreated(columnData[i] == null ? null : Integer.valueOf(((Number) columnData[i]).intValue()));
                    break;
                case FrsStatisticListAlias.i_EDITED:
                    dataRow.setEdited(columnData[i] == null ? null : Integer.valueOf(((Number) columnData[i]).intValue()));
                    break;
                // Unknown ids are skipped, so their values are lost.
                default:
                    break;
            }
        }
        // Routed through the overridden add, which casts to FrsStatisticRow once more.
        add((E) dataRow);
        return (E) dataRow;
    }

    protected String getColumnName(int columnId) throws InvalidColumnIndexException {
        // An unknown id reaches the caller as IllegalArgumentException from the alias.
        return FrsStatisticListAlias.getColumnName(columnId);
    }

    protected int getColumnId(String columnName) throws InvalidColumnNameException {
        return FrsStatisticListAlias.getColumnId(columnName);
    }
}
