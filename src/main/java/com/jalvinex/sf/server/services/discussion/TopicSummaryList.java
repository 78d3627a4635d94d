/*
 * Builds typed topic summary rows from raw column arrays, adding counts, status, last post author
 * and date, creator and monitoring user to FolderList's columns. addRow walks the list's available
 * column ids, converts the value at each matching position into the TopicSummaryRow setter's type,
 * and then passes the same array and row to FolderList for the inherited columns. Names and ids
 * come from TopicSummaryListAlias, whose ids overlap those of TopicListAlias, so the two lists'
 * ids must not be mixed.
 */
package com.jalvinex.sf.server.services.discussion;

import com.jalvinex.sf.server.services.core.FolderList;
import com.jalvinex.sf.server.services.core.InvalidColumnIndexException;
import com.jalvinex.sf.server.services.core.InvalidColumnNameException;
import com.jalvinex.sf.server.types.UserKey;

import java.io.Serializable;
import java.util.Date;

/**
 * Typed list of {@link TopicSummaryRow}. Column ids come from TopicSummaryListAlias, and values for other columns are left to FolderList.
 */
public class TopicSummaryList extends FolderList implements Cloneable, Serializable {

    public TopicSummaryList() {
    }

    public Class getRowClass() {
        return TopicSummaryRow.class;
    }

    /**
     * Creates a fresh TopicSummaryRow and fills it through the two-argument form.
     */
    public TopicSummaryRow addRow(Object[] columnData) {
        return addRow(columnData, new TopicSummaryRow());
    }

    /**
     * Position i of columnData belongs to getAvailableColumns()[i].
     */
    public TopicSummaryRow addRow(Object[] columnData, TopicSummaryRow dataRow) {
        // A null array or one whose length differs from the column count throws
        // IllegalArgumentException before any field is set.
        if (columnData == null || columnData.length != getColumnCount()) {
            throw new IllegalArgumentException();
        }
        int columnIds[] = getAvailableColumns();
        // Position i of the array is read only for the id at position i of getAvailableColumns,
        // and ids not handled here are skipped.
        for (int i = 0; i < columnIds.length; i++) {
            int columnId = columnIds[i];
            if (columnId == TopicSummaryListAlias.i_POST_COUNT) {
                // Both counts go through toInteger, so a Long from a count query and a numeric
                // string both end up as Integer values.
                dataRow.setPostCount(toInteger(columnData[i]));
            }
            else if (columnId == TopicSummaryListAlias.i_VIEW_COUNT) {
                dataRow.setViewCount(toInteger(columnData[i]));
            }
            else if (columnId == TopicSummaryListAlias.i_STATUS) {
                dataRow.setStatus((columnData[i] == null ? null : columnData[i].toString()));
            }
            else if (columnId == TopicSummaryListAlias.i_LAST_POST_BY_USER_NAME) {
                dataRow.setLastPostByUserName((columnData[i] == null ? null : columnData[i].toString()));
            }
            else if (columnId == TopicSummaryListAlias.i_LAST_POST_BY_FULL_NAME) {
                dataRow.setLastPostByFullName((columnData[i] == null ? null : columnData[i].toString()));
            }
            else if (columnId == TopicSummaryListAlias.i_LAST_POST_BY_POSTER_ID) {
                dataRow.setLastPostByPosterId((columnData[i] == null ? null : columnData[i].toString()));
            }
            else if (columnId == TopicSummaryListAlias.i_LAST_POST_DATE) {
                // Cast without conversion: null passes through, a Date or any subclass such as
                // java.sql.Timestamp is kept, and any other type throws ClassCastException.
                dataRow.setLastPostDate((Date) columnData[i]);
            }
            else if (columnId == TopicSummaryListAlias.i_CREATED_BY_ID) {
                dataRow.setCreatedById((columnData[i] == null ? null : columnData[i].toString()));
            }
            else if (columnId == TopicSummaryListAlias.i_CREATED_BY_USERNAME) {
                dataRow.setCreatedByUsername((columnData[i] == null ? null : columnData[i].toString()));
            }
            else if (columnId == TopicSummaryListAlias.i_CREATED_BY_FULL_NAME) {
                dataRow.setCreatedByFullName((columnData[i] == null ? null : columnData[i].toString()));
            }
            else if (columnId == TopicSummaryListAlias.i_CREATED_DATE) {
                dataRow.setCreatedDate((Date) columnData[i]);
            }
            else if (columnId == TopicSummaryListAlias.i_MONITORING_USER_ID) {
                // Accepts a UserKey as is, wraps any other value's text in a new UserKey, and
                // keeps null as null.
                dataRow.setMonitoringUserId((columnData[i] == null ? null : columnData[i] instanceof UserKey ? (UserKey) columnData[i] : new UserKey(columnData[i].toString())));
            }
        }
        // Runs after the summary columns are filled, so FolderList completes the inherited columns
        // on the same row before it is returned.
        super.addRow(columnData, dataRow);
        return dataRow;
    }

    private static Integer toInteger(Object value) {
        // Numbers of any width and numeric strings are accepted; null stays null.
        if (value == null || value instanceof Integer) return (Integer) value;
        // Other Number types are narrowed with intValue, so a Double 3.9 becomes 3 and a Long
        // outside int range keeps only its low 32 bits.
        if (value instanceof Number) return new Integer(((Number) value).intValue());
        // Spaces are trimmed first, so " 7 " becomes 7, while a non-integer string such as "7.0"
        // or "" throws NumberFormatException.
        return Integer.valueOf(value.toString().trim());
    }

    /**
     * Routes name and id lookups to TopicSummaryListAlias, which falls back to FolderListAlias for
     * inherited columns.
     */
    protected String getColumnName(int columnId) throws InvalidColumnIndexException {
        return TopicSummaryListAlias.getColumnName(columnId);
    }

    protected int getColumnId(String columnName) throws InvalidColumnNameException {
        return TopicSummaryListAlias.getColumnId(columnName);
    }
}
