/*
 * Turns rows of raw column values into PostRow objects kept in the list ItemList manages. addRow
 * walks the available column ids in order and converts the value at the same position to the type
 * its setter takes. It then passes both the raw array and the filled row up to ItemList. Lookups
 * between column names and ids go through PostListAlias.
 */
package com.jalvinex.sf.server.services.discussion;

import com.jalvinex.sf.server.services.core.InvalidColumnIndexException;
import com.jalvinex.sf.server.services.core.InvalidColumnNameException;
import com.jalvinex.sf.server.services.core.ItemList;
import com.jalvinex.sf.server.types.ForumKey;
import com.jalvinex.sf.server.types.PostKey;
import com.jalvinex.sf.server.types.TopicKey;

import java.io.Serializable;
import java.util.Date;

/**
 * Typed list of {@link PostRow}. Column ids come from PostListAlias, and values for other columns are left to ItemList.
 */
public class PostList extends ItemList implements Cloneable, Serializable {

    public PostList() {
    }

    /**
     * Tells generic ItemList code which row class this list holds.
     */
    public Class getRowClass() {
        return PostRow.class;
    }

    public PostRow addRow(Object[] columnData) {
        // Starts from an empty PostRow, so any column that is not available stays null.
        return addRow(columnData, new PostRow());
    }

    /**
     * Position i of columnData belongs to getAvailableColumns()[i].
     */
    public PostRow addRow(Object[] columnData, PostRow dataRow) {
        // The array must match the available column count exactly: with five available columns, a
        // four-item array throws, and so does null.
        if (columnData == null || columnData.length != getColumnCount()) {
            throw new IllegalArgumentException();
        }
        // Column ids come in list order, not id order; any id with no branch below is skipped in
        // this loop.
        int columnIds[] = getAvailableColumns();
        for (int i = 0; i < columnIds.length; i++) {
            int columnId = columnIds[i];
            if (columnId == PostListAlias.i_CONTENT) {
                // Text columns take toString of any value, so the number 42 is stored as "42";
                // null stays null.
                dataRow.setContent((columnData[i] == null ? null : columnData[i].toString()));
            }
            else if (columnId == PostListAlias.i_POSTER_ID) {
                dataRow.setPosterId((columnData[i] == null ? null : columnData[i].toString()));
            }
            else if (columnId == PostListAlias.i_POSTER_TYPE) {
                dataRow.setPosterType((columnData[i] == null ? null : columnData[i].toString()));
            }
            else if (columnId == PostListAlias.i_STATUS) {
                dataRow.setStatus((columnData[i] == null ? null : columnData[i].toString()));
            }
            else if (columnId == PostListAlias.i_REPLY_PATH) {
                dataRow.setReplyPath((columnData[i] == null ? null : columnData[i].toString()));
            }
            else if (columnId == PostListAlias.i_REPLY_TO_ID) {
                // Takes a PostKey as it is, or otherwise builds one from the value's string form;
                // the forum and topic key columns below follow the same rule.
                dataRow.setReplyToId((columnData[i] == null ? null : columnData[i] instanceof PostKey ? (PostKey) columnData[i] : new PostKey(columnData[i].toString())));
            }
            else if (columnId == PostListAlias.i_CREATED_BY_ID) {
                dataRow.setCreatedById((columnData[i] == null ? null : columnData[i].toString()));
            }
            else if (columnId == PostListAlias.i_CREATED_BY_USER_NAME) {
                dataRow.setCreatedByUserName((columnData[i] == null ? null : columnData[i].toString()));
            }
            else if (columnId == PostListAlias.i_CREATED_BY_FULL_NAME) {
                dataRow.setCreatedByFullName((columnData[i] == null ? null : columnData[i].toString()));
            }
            else if (columnId == PostListAlias.i_CREATED_DATE) {
                // Casts without converting: null passes, but any value that is not a Date, such as
                // a string, throws ClassCastException.
                dataRow.setCreatedDate((Date) columnData[i]);
            }
            else if (columnId == PostListAlias.i_FORUM_ID) {
                dataRow.setForumId((columnData[i] == null ? null : columnData[i] instanceof ForumKey ? (ForumKey) columnData[i] : new ForumKey(columnData[i].toString())));
            }
            else if (columnId == PostListAlias.i_FORUM_TITLE) {
                dataRow.setForumTitle((columnData[i] == null ? null : columnData[i].toString()));
            }
            else if (columnId == PostListAlias.i_FORUM_PATH_STRING) {
                dataRow.setForumPathString((columnData[i] == null ? null : columnData[i].toString()));
            }
            else if (columnId == PostListAlias.i_FORUM_FOLDER_ID) {
                dataRow.setForumFolderId((columnData[i] == null ? null : columnData[i].toString()));
            }
            else if (columnId == PostListAlias.i_TOPIC_ID) {
                dataRow.setTopicId((columnData[i] == null ? null : columnData[i] instanceof TopicKey ? (TopicKey) columnData[i] : new TopicKey(columnData[i].toString())));
            }
            else if (columnId == PostListAlias.i_TOPIC_TITLE) {
                dataRow.setTopicTitle((columnData[i] == null ? null : columnData[i].toString()));
            }
            else if (columnId == PostListAlias.i_TOPIC_DELETED) {
                // Goes through toBoolean, so both numeric and text flags from the source become a
                // Boolean.
                dataRow.setTopicDeleted(toBoolean(columnData[i]));
            }
        }
        // Called only after every typed field is set, so ItemList receives an already filled row
        // along with the raw array.
        super.addRow(columnData, dataRow);
        return dataRow;
    }

    /**
     * Examples: Integer 2 gives true, and Double 0.5 gives false because intValue truncates it to
     * 0. " T " trims to "T" and gives true, while "no" and "" give false. null stays null rather
     * than becoming false.
     */
    private static Boolean toBoolean(Object value) {
        // Flags may come back from the database as numbers ("0"/"1") or strings ("true"/"false").
        if (value == null || value instanceof Boolean) return (Boolean) value;
        if (value instanceof Number) return Boolean.valueOf(((Number) value).intValue() != 0);
        String s = value.toString().trim();
        return Boolean.valueOf("1".equals(s) || "true".equalsIgnoreCase(s) || "t".equalsIgnoreCase(s) || "y".equalsIgnoreCase(s));
    }

    protected String getColumnName(int columnId) throws InvalidColumnIndexException {
        // Delegates to PostListAlias, which also resolves ids defined by ItemListAlias.
        return PostListAlias.getColumnName(columnId);
    }

    protected int getColumnId(String columnName) throws InvalidColumnNameException {
        return PostListAlias.getColumnId(columnName);
    }
}
