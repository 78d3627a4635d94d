/*
 * Builds a list of recently accessed objects from raw column arrays: addRow turns each array into
 * a RecentObjectRow, converting a string id into an ObjectKey, and appends it. Column names and
 * ids are resolved through RecentObjectListAlias, so the list and its rows share one numbering.
 */
package com.jalvinex.sf.server.services.auditing;

import com.jalvinex.sf.server.services.core.CustomDataList;
import com.jalvinex.sf.server.services.core.CustomDataRow;
import com.jalvinex.sf.server.services.core.InvalidColumnIndexException;
import com.jalvinex.sf.server.services.core.InvalidColumnNameException;
import com.jalvinex.sf.server.types.ObjectKey;
import java.io.Serializable;

/**
 * Typed list of RecentObjectRow; the column ids come from RecentObjectListAlias.
 */
public class RecentObjectList<E extends CustomDataRow> extends CustomDataList<E> implements Cloneable, Serializable {

    public RecentObjectList() {
    }

    /**
     * Appends a row, which must be a RecentObjectRow.
     */
    public boolean add(E dataRow) {
        // The cast rejects any other row type with a ClassCastException before anything is added.
        RecentObjectRow ourDataRow = (RecentObjectRow) dataRow;
        super.add((E) ourDataRow);
        // Always true; a rejected row throws instead.
        return true;
    }

    public Class getRowClass() {
        return RecentObjectRow.class;
    }

    public E addRow(Object[] columnData) {
        return addRow(columnData, new RecentObjectRow());
    }

    /**
     * Fills the given row from one value per available column and adds it.
     */
    public E addRow(Object[] columnData, RecentObjectRow dataRow) {
        // The array must hold exactly one value per column the list exposes; position i in it
        // belongs to the i-th id of getAvailableColumns, not to column id i.
        if (columnData == null || columnData.length != getColumnCount()) {
            throw new IllegalArgumentException();
        }
        int[] columnIds = getAvailableColumns();
        for (int i = 0; i < columnIds.length; i++) {
            int columnId = columnIds[i];
            if (columnId == RecentObjectListAlias.i_ID) {
                // A String id is parsed with ObjectKey.createObjectKey; any other value is cast,
                // so null stays null and a wrong type throws ClassCastException.
                dataRow.setId((columnData[i] instanceof String ? ObjectKey.createObjectKey((String) columnData[i]) : (ObjectKey) columnData[i]));
            } else if (columnId == RecentObjectListAlias.i_TITLE) {
                dataRow.setTitle((String) columnData[i]);
            }
        }
        add((E) dataRow);
        return (E) dataRow;
    }

    protected String getColumnName(int columnId) throws InvalidColumnIndexException {
        return RecentObjectListAlias.getColumnName(columnId);
    }

    protected int getColumnId(String columnName) throws InvalidColumnNameException {
        return RecentObjectListAlias.getColumnId(columnName);
    }
}
