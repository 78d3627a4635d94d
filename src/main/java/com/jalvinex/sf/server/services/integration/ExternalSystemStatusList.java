/*
 * Holds external system status rows in a CustomDataList, filling each ExternalSystemStatusRow from
 * an array of column values whose positions follow the list's available column ids. It works like
 * ExternalSystemList with a sixth column, status. Names and ids are resolved through
 * ExternalSystemStatusListAlias, whose ids must match the branches in addRow and in
 * ExternalSystemStatusRow.getColumnDataById.
 */
package com.jalvinex.sf.server.services.integration;

import com.jalvinex.sf.server.services.core.CustomDataList;
import com.jalvinex.sf.server.services.core.CustomDataRow;
import com.jalvinex.sf.server.services.core.InvalidColumnIndexException;
import com.jalvinex.sf.server.services.core.InvalidColumnNameException;
import com.jalvinex.sf.server.types.ExternalSystemKey;
import java.io.Serializable;

/**
 * Typed list of ExternalSystemStatusRow; the column ids come from ExternalSystemStatusListAlias.
 */
public class ExternalSystemStatusList<E extends CustomDataRow> extends CustomDataList<E> implements Cloneable, Serializable {

    public ExternalSystemStatusList() {
    }

    /**
     * Appends a row, which must be a ExternalSystemStatusRow.
     */
    public boolean add(E dataRow) {
        // A row of another class fails this cast with ClassCastException; true is returned
        // regardless of super.add.
        ExternalSystemStatusRow ourDataRow = (ExternalSystemStatusRow) dataRow;
        super.add((E) ourDataRow);
        return true;
    }

    public Class getRowClass() {
        return ExternalSystemStatusRow.class;
    }

    public E addRow(Object[] columnData) {
        return addRow(columnData, new ExternalSystemStatusRow());
    }

    /**
     * Fills the given row from one value per available column and adds it.
     */
    public E addRow(Object[] columnData, ExternalSystemStatusRow dataRow) {
        // The array needs exactly one value per available column; null or a different length is
        // rejected before any setter runs.
        if (columnData == null || columnData.length != getColumnCount()) {
            throw new IllegalArgumentException();
        }
        int[] columnIds = getAvailableColumns();
        // Value i goes with the i-th available id, so with available ids {0, 5} the array {key,
        // "valid"} sets only the id and the status; unmatched ids are ignored.
        for (int i = 0; i < columnIds.length; i++) {
            int columnId = columnIds[i];
            if (columnId == ExternalSystemStatusListAlias.i_ID) {
                // A String is wrapped in a new ExternalSystemKey and a key is used as is; null
                // leaves the id null, and any other type throws ClassCastException.
                dataRow.setId((columnData[i] instanceof String ? new ExternalSystemKey((String) columnData[i]) : (ExternalSystemKey) columnData[i]));
            } else if (columnId == ExternalSystemStatusListAlias.i_TITLE) {
                dataRow.setTitle((String) columnData[i]);
            } else if (columnId == ExternalSystemStatusListAlias.i_DESCRIPTION) {
                dataRow.setDescription((String) columnData[i]);
            } else if (columnId == ExternalSystemStatusListAlias.i_ADAPTER_NAME) {
                dataRow.setAdapterName((String) columnData[i]);
            } else if (columnId == ExternalSystemStatusListAlias.i_ADAPTER_CATEGORY) {
                dataRow.setAdapterCategory((String) columnData[i]);
            } else if (columnId == ExternalSystemStatusListAlias.i_STATUS) {
                dataRow.setStatus((String) columnData[i]);
            }
        }
        add((E) dataRow);
        return (E) dataRow;
    }

    protected String getColumnName(int columnId) throws InvalidColumnIndexException {
        return ExternalSystemStatusListAlias.getColumnName(columnId);
    }

    protected int getColumnId(String columnName) throws InvalidColumnNameException {
        return ExternalSystemStatusListAlias.getColumnId(columnName);
    }
}
