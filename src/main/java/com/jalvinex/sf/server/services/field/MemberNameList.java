/*
 * Holds member names as single-column rows and fills them from positional arrays. addRow copies
 * the one known column into a MemberNameRow and appends the row through add, which rejects other
 * row types. Column names and ids come from MemberNameListAlias.
 */
package com.jalvinex.sf.server.services.field;

import com.jalvinex.sf.server.services.core.CustomDataList;
import com.jalvinex.sf.server.services.core.CustomDataRow;
import com.jalvinex.sf.server.services.core.InvalidColumnIndexException;
import com.jalvinex.sf.server.services.core.InvalidColumnNameException;
import java.io.Serializable;

/**
 * List of the member (column) names used by the fields of a folder; its rows are MemberNameRow.
 */
public class MemberNameList<E extends CustomDataRow> extends CustomDataList<E> implements Cloneable, Serializable {

    /**
     * Accepts only MemberNameRow rows; any other row fails the cast with ClassCastException.
     */
    public boolean add(E o) {
        // The cast is the only row-type check; a different CustomDataRow throws ClassCastException
        // before anything is stored.
        MemberNameRow dataRow = (MemberNameRow) o;
        super.add((E) dataRow);
        return true;
    }

    public Class getRowClass() {
        return MemberNameRow.class;
    }

    public E addRow(Object[] columnData) {
        // Creates a fresh row on each call.
        return addRow(columnData, new MemberNameRow());
    }

    /**
     * columnData holds one value per available column, matched by position to
     * getAvailableColumns(). The row is appended to this list and returned.
     */
    public E addRow(Object[] columnData, MemberNameRow dataRow) {
        // A null array, or one whose length differs from getColumnCount(), is rejected before any
        // row is filled.
        if (columnData == null || columnData.length != getColumnCount()) {
            throw new IllegalArgumentException();
        }
        int[] columnIds = getAvailableColumns();
        for (int i = 0; i < columnIds.length; i++) {
            switch (columnIds[i]) {
                // Only i_MEMBER_NAME (0) is known. With columns [0], columnData[0] must be a
                // String or the cast throws.
                case MemberNameListAlias.i_MEMBER_NAME:
                    dataRow.setMemberName((String) columnData[i]);
                    break;
                // Other ids are skipped, which leaves memberName null.
                default:
                    break;
            }
        }
        // Goes through the overridden add, so the row-type check applies here too.
        add((E) dataRow);
        return (E) dataRow;
    }

    protected String getColumnName(int columnId) throws InvalidColumnIndexException {
        return MemberNameListAlias.getColumnName(columnId);
    }

    protected int getColumnId(String columnName) throws InvalidColumnNameException {
        return MemberNameListAlias.getColumnId(columnName);
    }
}
