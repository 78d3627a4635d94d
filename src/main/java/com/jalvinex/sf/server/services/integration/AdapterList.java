/*
 * Holds adapter rows in a CustomDataList. addRow turns an array of raw column values into an
 * AdapterRow by matching each position to a column id. add rejects any other row class with a
 * ClassCastException. Column ids and names are resolved through the static maps of
 * AdapterListAlias, so the ids tested here must stay in step with that class and with
 * AdapterRow.getColumnDataById.
 */
package com.jalvinex.sf.server.services.integration;

import com.jalvinex.sf.server.services.core.CustomDataList;
import com.jalvinex.sf.server.services.core.CustomDataRow;
import com.jalvinex.sf.server.services.core.InvalidColumnIndexException;
import com.jalvinex.sf.server.services.core.InvalidColumnNameException;
import java.io.Serializable;

/**
 * Typed list of AdapterRow; the column ids come from AdapterListAlias.
 */
public class AdapterList<E extends CustomDataRow> extends CustomDataList<E> implements Cloneable, Serializable {

    public AdapterList() {
    }

    /**
     * Appends a row, which must be a AdapterRow.
     */
    public boolean add(E dataRow) {
        // The cast throws ClassCastException for any row that is not an AdapterRow, before
        // anything is appended; true is returned whatever super.add reports.
        AdapterRow ourDataRow = (AdapterRow) dataRow;
        super.add((E) ourDataRow);
        return true;
    }

    public Class getRowClass() {
        return AdapterRow.class;
    }

    public E addRow(Object[] columnData) {
        return addRow(columnData, new AdapterRow());
    }

    /**
     * Fills the given row from one value per available column and adds it.
     */
    public E addRow(Object[] columnData, AdapterRow dataRow) {
        // One value is needed per available column; a null or wrongly sized array fails here
        // before the row is touched.
        if (columnData == null || columnData.length != getColumnCount()) {
            throw new IllegalArgumentException();
        }
        int[] columnIds = getAvailableColumns();
        // Position i of columnData belongs to the i-th id from getAvailableColumns, so with
        // available ids {2, 3} the array {"T", "D"} sets the title, then the description. Ids with
        // no branch leave the row unchanged, and a value that is not a String or null throws
        // ClassCastException.
        for (int i = 0; i < columnIds.length; i++) {
            int columnId = columnIds[i];
            if (columnId == AdapterListAlias.i_ADAPTER_NAME) {
                dataRow.setAdapterName((String) columnData[i]);
            } else if (columnId == AdapterListAlias.i_CATEGORY_NAME) {
                dataRow.setCategoryName((String) columnData[i]);
            } else if (columnId == AdapterListAlias.i_TITLE) {
                dataRow.setTitle((String) columnData[i]);
            } else if (columnId == AdapterListAlias.i_DESCRIPTION) {
                dataRow.setDescription((String) columnData[i]);
            }
        }
        add((E) dataRow);
        return (E) dataRow;
    }

    protected String getColumnName(int columnId) throws InvalidColumnIndexException {
        return AdapterListAlias.getColumnName(columnId);
    }

    protected int getColumnId(String columnName) throws InvalidColumnNameException {
        return AdapterListAlias.getColumnId(columnName);
    }
}
