/*
 * Collects preference rows in a generic data list and fills them from positional column arrays.
 * The list's available columns, from the superclass, decide which position of an array holds which
 * value. addRow walks them and copies each value into the matching setter of a
 * FolderPreferenceRow. Name and id lookups are handed to FolderPreferenceListAlias, so the switch
 * here and the alias ids must agree.
 */
package com.jalvinex.sf.server.services.tracker;

import com.jalvinex.sf.server.services.core.CustomDataList;
import com.jalvinex.sf.server.services.core.CustomDataRow;
import com.jalvinex.sf.server.services.core.InvalidColumnIndexException;
import com.jalvinex.sf.server.services.core.InvalidColumnNameException;
import com.jalvinex.sf.server.types.FolderKey;
import com.jalvinex.sf.server.types.FolderPreferenceKey;
import java.io.Serializable;

/**
 * List of the saved artifact list preferences of a user for a folder; its rows are FolderPreferenceRow.
 */
public class FolderPreferenceList<E extends CustomDataRow> extends CustomDataList<E> implements Cloneable, Serializable {

    /**
     * Accepts only FolderPreferenceRow rows; any other row fails the cast with ClassCastException.
     */
    public boolean add(E o) {
        // The cast runs before super.add, so a row of the wrong type throws without changing the
        // list.
        FolderPreferenceRow dataRow = (FolderPreferenceRow) o;
        super.add((E) dataRow);
        return true;
    }

    public Class getRowClass() {
        return FolderPreferenceRow.class;
    }

    public E addRow(Object[] columnData) {
        // Uses a fresh row; the two-argument form lets a caller supply a subclass of
        // FolderPreferenceRow instead.
        return addRow(columnData, new FolderPreferenceRow());
    }

    /**
     * columnData holds one value per available column, matched by position to
     * getAvailableColumns(). The row is appended to this list and returned.
     */
    public E addRow(Object[] columnData, FolderPreferenceRow dataRow) {
        // A null array, or one whose length differs from getColumnCount, throws before any setter
        // runs. A bad array therefore never leaves a half-filled row in the list.
        if (columnData == null || columnData.length != getColumnCount()) {
            throw new IllegalArgumentException();
        }
        int[] columnIds = getAvailableColumns();
        for (int i = 0; i < columnIds.length; i++) {
            switch (columnIds[i]) {
                case FolderPreferenceListAlias.i_ID:
                    dataRow.setId((FolderPreferenceKey) columnData[i]);
                    break;
                case FolderPreferenceListAlias.i_FOLDER_KEY:
                    dataRow.setFolderKey((FolderKey) columnData[i]);
                    break;
                case FolderPreferenceListAlias.i_USER_NAME:
                    dataRow.setUserName((String) columnData[i]);
                    break;
                case FolderPreferenceListAlias.i_NAME:
                    dataRow.setName((String) columnData[i]);
                    break;
                case FolderPreferenceListAlias.i_VISIBLE_COLUMNS:
                    dataRow.setVisibleColumns((String) columnData[i]);
                    break;
                case FolderPreferenceListAlias.i_DEFAULT_PREFERENCE:
                    // A null Boolean becomes false, since the row field is primitive. For example,
                    // null and Boolean.FALSE both give false, and only Boolean.TRUE gives true.
                    dataRow.setDefaultPreference(columnData[i] != null && ((Boolean) columnData[i]).booleanValue());
                    break;
                case FolderPreferenceListAlias.i_SORT_COLUMNS:
                    dataRow.setSortColumns((String) columnData[i]);
                    break;
                case FolderPreferenceListAlias.i_SORT_ORDERS:
                    dataRow.setSortOrders((String) columnData[i]);
                    break;
                // Ids without a case here are ignored, and that row field keeps its default.
                default:
                    break;
            }
        }
        add((E) dataRow);
        return (E) dataRow;
    }

    protected String getColumnName(int columnId) throws InvalidColumnIndexException {
        return FolderPreferenceListAlias.getColumnName(columnId);
    }

    protected int getColumnId(String columnName) throws InvalidColumnNameException {
        return FolderPreferenceListAlias.getColumnId(columnName);
    }
}
