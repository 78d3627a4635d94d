/*
 * Collects DocumentStatisticRow objects built from raw column arrays. addRow checks the array
 * length against the list's column count, then pairs each position with the id at the same
 * position in getAvailableColumns(). Each value goes through the setter for that id, and the
 * filled row is appended through add. Names and ids come from DocumentStatisticListAlias, so this
 * list, that alias and DocumentStatisticRow.getColumnDataById must use the same numbering.
 */
package com.jalvinex.sf.server.services.statistics;

import com.jalvinex.sf.server.services.core.CustomDataList;
import com.jalvinex.sf.server.services.core.CustomDataRow;
import com.jalvinex.sf.server.services.core.InvalidColumnIndexException;
import com.jalvinex.sf.server.services.core.InvalidColumnNameException;
import com.jalvinex.sf.server.types.DocumentStatisticKey;
import java.io.Serializable;
import java.util.Date;

/**
 * List of the daily document statistics of a project; its rows are DocumentStatisticRow.
 */
public class DocumentStatisticList<E extends CustomDataRow> extends CustomDataList<E> implements Cloneable, Serializable {

    /**
     * Accepts only DocumentStatisticRow rows; any other row fails the cast with ClassCastException.
     */
    public boolean add(E o) {
        DocumentStatisticRow dataRow = (DocumentStatisticRow) o;
        // Appends through the superclass; the result is always true.
        super.add((E) dataRow);
        return true;
    }

    public Class getRowClass() {
        return DocumentStatisticRow.class;
    }

    public E addRow(Object[] columnData) {
        // Builds a new empty row and fills it from the array.
        return addRow(columnData, new DocumentStatisticRow());
    }

    /**
     * columnData holds one value per available column, matched by position to
     * getAvailableColumns(). The row is appended to this list and returned.
     */
    public E addRow(Object[] columnData, DocumentStatisticRow dataRow) {
        // A null array, or one of the wrong length, fails here before the row is changed or added.
        if (columnData == null || columnData.length != getColumnCount()) {
            throw new IllegalArgumentException();
        }
        int[] columnIds = getAvailableColumns();
        // Values are matched by position. If the available columns are ids 0, 3 and 5,
        // columnData[1] sets downloaded and columnData[2] sets edited.
        for (int i = 0; i < columnIds.length; i++) {
            switch (columnIds[i]) {
                case DocumentStatisticListAlias.i_ID:
                    dataRow.setId((DocumentStatisticKey) columnData[i]);
                    break;
                case DocumentStatisticListAlias.i_CONTEXT:
                    dataRow.setContext((String) columnData[i]);
                    break;
                case DocumentStatisticListAlias.i_STAT_DATE:
                    dataRow.setStatDate((Date) columnData[i]);
                    break;
                case DocumentStatisticListAlias.i_DOWNLOADED:
                    // Accepts any Number and keeps only its int value: an Integer 8 stays 8, a
                    // Double 8.9 becomes 8, and a Long 4294967304 wraps to 8. A null stays null,
                    // and any other type throws ClassCastException.
                    dataRow.setDownloaded(columnData[i] == null ? null : Integer.valueOf(((Number) columnData[i]).intValue()));
                    break;
                case DocumentStatisticListAlias.i_CREATED:
                    dataRow.setCreated(columnData[i] == null ? null : Integer.valueOf(((Number) columnData[i]).intValue()));
                    break;
                case DocumentStatisticListAlias.i_EDITED:
                    dataRow.setEdited(columnData[i] == null ? null : Integer.valueOf(((Number) columnData[i]).intValue()));
                    break;
                // A column id with no case here is ignored, and its value is not stored.
                default:
                    break;
            }
        }
        // Passes through the overridden add, which casts to DocumentStatisticRow again.
        add((E) dataRow);
        return (E) dataRow;
    }

    protected String getColumnName(int columnId) throws InvalidColumnIndexException {
        // An unknown id reaches the caller as IllegalArgumentException thrown by the alias.
        return DocumentStatisticListAlias.getColumnName(columnId);
    }

    protected int getColumnId(String columnName) throws InvalidColumnNameException {
        return DocumentStatisticListAlias.getColumnId(columnName);
    }
}
