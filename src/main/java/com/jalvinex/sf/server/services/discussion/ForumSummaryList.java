/*
 * Builds ForumSummaryRow objects from raw column arrays and keeps them in the FolderList it
 * extends. addRow walks the list's available column ids in order and converts each raw value to
 * the type its setter takes. It then passes the raw array and the filled row together to
 * FolderList.addRow. ForumSummaryListAlias translates column names to ids and back, so the ids
 * tested here and in ForumSummaryRow.getColumnDataById must come from that same alias class.
 */
package com.jalvinex.sf.server.services.discussion;

import com.jalvinex.sf.server.services.core.FolderList;
import com.jalvinex.sf.server.services.core.InvalidColumnIndexException;
import com.jalvinex.sf.server.services.core.InvalidColumnNameException;
import com.jalvinex.sf.server.types.UserKey;

import java.io.Serializable;
import java.util.Date;

/**
 * Typed list of {@link ForumSummaryRow}. Column ids come from ForumSummaryListAlias, and values for other columns are left to FolderList.
 */
public class ForumSummaryList extends FolderList implements Cloneable, Serializable {

    public ForumSummaryList() {
    }

    /**
     * Tells FolderList which row type this list holds; it matches the type that the one-argument
     * addRow creates.
     */
    public Class getRowClass() {
        return ForumSummaryRow.class;
    }

    public ForumSummaryRow addRow(Object[] columnData) {
        // Starts from a fresh row, so every column that is not in getAvailableColumns() stays null
        // in the result.
        return addRow(columnData, new ForumSummaryRow());
    }

    /**
     * Position i of columnData belongs to getAvailableColumns()[i].
     */
    public ForumSummaryRow addRow(Object[] columnData, ForumSummaryRow dataRow) {
        // The array is checked before any setter runs, so a rejected call leaves dataRow
        // untouched; e.g. with 4 selected columns, an array of 5 throws IllegalArgumentException
        // with no message.
        if (columnData == null || columnData.length != getColumnCount()) {
            throw new IllegalArgumentException();
        }
        int columnIds[] = getAvailableColumns();
        for (int i = 0; i < columnIds.length; i++) {
            int columnId = columnIds[i];
            if (columnId == ForumSummaryListAlias.i_FOLDER_NAME) {
                // Text columns are taken through toString, so a non-String value such as a Number
                // is stored as its text; null stays null.
                dataRow.setFolderName((columnData[i] == null ? null : columnData[i].toString()));
            }
            else if (columnId == ForumSummaryListAlias.i_TOPIC_COUNT) {
                // On text that is not a whole number, toInteger throws NumberFormatException and
                // the row is never added, but values already set on dataRow for earlier columns
                // stay set.
                dataRow.setTopicCount(toInteger(columnData[i]));
            }
            else if (columnId == ForumSummaryListAlias.i_POST_COUNT) {
                dataRow.setPostCount(toInteger(columnData[i]));
            }
            else if (columnId == ForumSummaryListAlias.i_PARTICIPANT_COUNT) {
                dataRow.setParticipantCount(toInteger(columnData[i]));
            }
            else if (columnId == ForumSummaryListAlias.i_PENDING_POST_COUNT) {
                dataRow.setPendingPostCount(toInteger(columnData[i]));
            }
            else if (columnId == ForumSummaryListAlias.i_LAST_POST_BY_POSTER_ID) {
                dataRow.setLastPostByPosterId((columnData[i] == null ? null : columnData[i].toString()));
            }
            else if (columnId == ForumSummaryListAlias.i_LAST_POST_BY_USER_NAME) {
                dataRow.setLastPostByUserName((columnData[i] == null ? null : columnData[i].toString()));
            }
            else if (columnId == ForumSummaryListAlias.i_LAST_POST_BY_FULL_NAME) {
                dataRow.setLastPostByFullName((columnData[i] == null ? null : columnData[i].toString()));
            }
            else if (columnId == ForumSummaryListAlias.i_LAST_POST_DATE) {
                // A plain cast: a value that is not a java.util.Date, such as a String, fails with
                // ClassCastException; java.sql.Timestamp passes because it extends Date.
                dataRow.setLastPostDate((Date) columnData[i]);
            }
            else if (columnId == ForumSummaryListAlias.i_CREATED_BY_USER_NAME) {
                dataRow.setCreatedByUserName((columnData[i] == null ? null : columnData[i].toString()));
            }
            else if (columnId == ForumSummaryListAlias.i_CREATED_BY_FULL_NAME) {
                dataRow.setCreatedByFullName((columnData[i] == null ? null : columnData[i].toString()));
            }
            else if (columnId == ForumSummaryListAlias.i_CREATED_DATE) {
                dataRow.setCreatedDate((Date) columnData[i]);
            }
            else if (columnId == ForumSummaryListAlias.i_MONITORING_USER_ID) {
                // A ready UserKey is kept as it is; any other value is rebuilt from its text
                // through the UserKey(String) constructor.
                dataRow.setMonitoringUserId((columnData[i] == null ? null : columnData[i] instanceof UserKey ? (UserKey) columnData[i] : new UserKey(columnData[i].toString())));
            }
            else if (columnId == ForumSummaryListAlias.i_FORUM_TYPE) {
                dataRow.setForumType((columnData[i] == null ? null : columnData[i].toString()));
            }
            else if (columnId == ForumSummaryListAlias.i_PRIVATE_FORUM) {
                // toBoolean keeps null as null, so a missing flag stays distinct from false in the
                // row.
                dataRow.setPrivateForum(toBoolean(columnData[i]));
            }
        }
        // Runs after every setter, so FolderList receives the completely filled row together with
        // the raw array.
        super.addRow(columnData, dataRow);
        return dataRow;
    }

    private static Integer toInteger(Object value) {
        // Numbers of any width and numeric strings are accepted; null stays null.
        if (value == null || value instanceof Integer) return (Integer) value;
        // intValue keeps only the low 32 bits, so a Long of 3000000000 becomes -1294967296, and a
        // Double of 4.9 becomes 4.
        if (value instanceof Number) return new Integer(((Number) value).intValue());
        // Blanks around the text are trimmed first, so " 42 " gives 42, while "4.0" throws
        // NumberFormatException.
        return Integer.valueOf(value.toString().trim());
    }

    private static Boolean toBoolean(Object value) {
        // Flags may come back from the database as numbers ("0"/"1") or strings ("true"/"false").
        if (value == null || value instanceof Boolean) return (Boolean) value;
        // Any nonzero whole part counts as true: 2 gives true, while 0.5 truncates to 0 and gives
        // false.
        if (value instanceof Number) return Boolean.valueOf(((Number) value).intValue() != 0);
        String s = value.toString().trim();
        // Only "1", "true", "t" and "y" count as true, ignoring case and outer blanks; any other
        // text, such as "yes" or "0", gives false rather than an error.
        return Boolean.valueOf("1".equals(s) || "true".equalsIgnoreCase(s) || "t".equalsIgnoreCase(s) || "y".equalsIgnoreCase(s));
    }

    /**
     * Both lookups go to ForumSummaryListAlias, which falls back to FolderListAlias for names and
     * ids it does not define itself.
     */
    protected String getColumnName(int columnId) throws InvalidColumnIndexException {
        return ForumSummaryListAlias.getColumnName(columnId);
    }

    protected int getColumnId(String columnName) throws InvalidColumnNameException {
        return ForumSummaryListAlias.getColumnId(columnName);
    }
}
