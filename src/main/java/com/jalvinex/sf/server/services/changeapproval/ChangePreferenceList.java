/*
 * Gathers preference rows into a typed list on top of CustomDataList. Rows are built from
 * positional value arrays that follow the list's available columns. Column names and ids are
 * resolved through ChangePreferenceListAlias. Both add paths cast to ChangePreferenceRow, so any
 * other row type is refused with an exception.
 */
package com.jalvinex.sf.server.services.changeapproval;

import com.jalvinex.sf.server.services.core.CustomDataList;
import com.jalvinex.sf.server.services.core.CustomDataRow;
import com.jalvinex.sf.server.services.core.InvalidColumnIndexException;
import com.jalvinex.sf.server.services.core.InvalidColumnNameException;
import java.io.Serializable;

/**
 * Typed list of ChangePreferenceRow; the column ids come from ChangePreferenceListAlias.
 */
public class ChangePreferenceList<E extends CustomDataRow> extends CustomDataList<E> implements Cloneable, Serializable {

    public ChangePreferenceList() {
    }

    /**
     * Appends a row, which must be a ChangePreferenceRow.
     */
    public boolean add(E dataRow) {
        // The cast throws ClassCastException for any other row type before anything is appended.
        ChangePreferenceRow ourDataRow = (ChangePreferenceRow) dataRow;
        super.add((E) ourDataRow);
        // Always returns true, because a refused row ends in an exception rather than a false
        // result.
        return true;
    }

    public Class getRowClass() {
        return ChangePreferenceRow.class;
    }

    public E addRow(Object[] columnData) {
        // Creates a fresh row and fills it from the given values.
        return addRow(columnData, new ChangePreferenceRow());
    }

    /**
     * Fills the given row from one value per available column and adds it.
     */
    public E addRow(Object[] columnData, ChangePreferenceRow dataRow) {
        // There must be exactly one value per available column. A null array or a count mismatch
        // throws IllegalArgumentException before any row is touched.
        if (columnData == null || columnData.length != getColumnCount()) {
            throw new IllegalArgumentException();
        }
        // Values are matched by position against the available column ids, not against the fixed
        // alias ids. If the available columns are [2, 0], columnData[0] sets context and
        // columnData[1] sets preferenceName. An id that no branch handles is skipped and its value
        // ignored.
        int[] columnIds = getAvailableColumns();
        for (int i = 0; i < columnIds.length; i++) {
            int columnId = columnIds[i];
            if (columnId == ChangePreferenceListAlias.i_PREFERENCE_NAME) {
                dataRow.setPreferenceName((String) columnData[i]);
            } else if (columnId == ChangePreferenceListAlias.i_PREFERENCE_VALUE) {
                dataRow.setPreferenceValue((String) columnData[i]);
            } else if (columnId == ChangePreferenceListAlias.i_CONTEXT) {
                dataRow.setContext((String) columnData[i]);
            } else if (columnId == ChangePreferenceListAlias.i_OBJECT_TYPE_STRING) {
                dataRow.setObjectTypeString((String) columnData[i]);
            }
        }
        // The row is appended only after every value has been cast and set. A wrongly typed value
        // therefore throws ClassCastException and leaves the list unchanged.
        add((E) dataRow);
        return (E) dataRow;
    }

    protected String getColumnName(int columnId) throws InvalidColumnIndexException {
        return ChangePreferenceListAlias.getColumnName(columnId);
    }

    protected int getColumnId(String columnName) throws InvalidColumnNameException {
        return ChangePreferenceListAlias.getColumnId(columnName);
    }
}
