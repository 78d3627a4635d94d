/*
 * Builds typed topic rows from raw column arrays, extending FolderList with view count, last post,
 * and forum columns. addRow walks the list's available column ids, converts each value at the
 * matching position into the TopicRow setter's type, and then hands the same array and row to
 * FolderList for the columns it owns. Names and ids are resolved through TopicListAlias, so the
 * ids this list reads must match those TopicRow.getColumnDataById answers.
 */
package com.jalvinex.sf.server.services.discussion;

import com.jalvinex.sf.server.services.core.FolderList;
import com.jalvinex.sf.server.services.core.InvalidColumnIndexException;
import com.jalvinex.sf.server.services.core.InvalidColumnNameException;
import com.jalvinex.sf.server.types.ForumKey;
import com.jalvinex.sf.server.types.PostKey;

import java.io.Serializable;

/**
 * Typed list of {@link TopicRow}. Column ids come from TopicListAlias, and values for other columns are left to FolderList.
 */
public class TopicList extends FolderList implements Cloneable, Serializable {

    public TopicList() {
    }

    public Class getRowClass() {
        return TopicRow.class;
    }

    /**
     * Creates a fresh TopicRow and fills it through the two-argument form.
     */
    public TopicRow addRow(Object[] columnData) {
        return addRow(columnData, new TopicRow());
    }

    /**
     * Position i of columnData belongs to getAvailableColumns()[i].
     */
    public TopicRow addRow(Object[] columnData, TopicRow dataRow) {
        // The array must line up one-to-one with the list's columns; a null array or one of the
        // wrong length throws IllegalArgumentException before any row field is set.
        if (columnData == null || columnData.length != getColumnCount()) {
            throw new IllegalArgumentException();
        }
        int columnIds[] = getAvailableColumns();
        // Ids not handled here are skipped in this loop and left to FolderList in the call after
        // it.
        for (int i = 0; i < columnIds.length; i++) {
            int columnId = columnIds[i];
            if (columnId == TopicListAlias.i_VIEW_COUNT) {
                dataRow.setViewCount(toInteger(columnData[i]));
            }
            else if (columnId == TopicListAlias.i_LAST_POST_ID) {
                // Accepts either a PostKey or any object whose toString gives the key text, which
                // is wrapped in a new PostKey; null stays null.
                dataRow.setLastPostId((columnData[i] == null ? null : columnData[i] instanceof PostKey ? (PostKey) columnData[i] : new PostKey(columnData[i].toString())));
            }
            else if (columnId == TopicListAlias.i_FORUM_ID) {
                dataRow.setForumId((columnData[i] == null ? null : columnData[i] instanceof ForumKey ? (ForumKey) columnData[i] : new ForumKey(columnData[i].toString())));
            }
            else if (columnId == TopicListAlias.i_FORUM_TITLE) {
                dataRow.setForumTitle((columnData[i] == null ? null : columnData[i].toString()));
            }
            else if (columnId == TopicListAlias.i_FORUM_TYPE) {
                dataRow.setForumType((columnData[i] == null ? null : columnData[i].toString()));
            }
        }
        // Runs after the topic columns are filled, so FolderList completes the inherited columns
        // of the same row before it is returned.
        super.addRow(columnData, dataRow);
        return dataRow;
    }

    private static Integer toInteger(Object value) {
        // Numbers of any width and numeric strings are accepted; null stays null.
        if (value == null || value instanceof Integer) return (Integer) value;
        // Other Number types are narrowed with intValue, so a Double 3.9 becomes 3 and a Long
        // outside int range keeps only its low 32 bits.
        if (value instanceof Number) return new Integer(((Number) value).intValue());
        // Surrounding spaces are trimmed first, so " 42 " becomes 42, while a string such as "4.5"
        // or "" throws NumberFormatException.
        return Integer.valueOf(value.toString().trim());
    }

    /**
     * Routes name lookups to TopicListAlias, whose static methods fall back to FolderListAlias for
     * inherited columns.
     */
    protected String getColumnName(int columnId) throws InvalidColumnIndexException {
        return TopicListAlias.getColumnName(columnId);
    }

    protected int getColumnId(String columnName) throws InvalidColumnNameException {
        return TopicListAlias.getColumnId(columnName);
    }
}
