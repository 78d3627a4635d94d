/*
 * Builds MimePartRow objects from raw column arrays and collects them in the CustomDataList it
 * extends. addRow walks the available column ids in order and turns each raw value into the key,
 * string or flag that its setter takes. It then stores only the filled row through add; unlike
 * ForumSummaryList, it does not pass the raw array on. MimePartListAlias translates column names
 * to ids and back.
 */
package com.jalvinex.sf.server.services.discussion;

import com.jalvinex.sf.server.services.core.CustomDataList;
import com.jalvinex.sf.server.services.core.InvalidColumnIndexException;
import com.jalvinex.sf.server.services.core.InvalidColumnNameException;
import com.jalvinex.sf.server.types.GuidKey;
import com.jalvinex.sf.server.types.MimePartKey;
import com.jalvinex.sf.server.types.PostKey;

import java.io.Serializable;

/**
 * Typed list of {@link MimePartRow}. Column ids come from MimePartListAlias.
 */
public class MimePartList extends CustomDataList implements Cloneable, Serializable {

    public MimePartList() {
    }

    public Class getRowClass() {
        return MimePartRow.class;
    }

    public MimePartRow addRow(Object[] columnData) {
        // Starts from a fresh row, so columns that are not selected keep whatever values a new
        // MimePartRow starts with.
        return addRow(columnData, new MimePartRow());
    }

    /**
     * Position i of columnData belongs to getAvailableColumns()[i].
     */
    public MimePartRow addRow(Object[] columnData, MimePartRow dataRow) {
        // The array is checked before any setter runs; e.g. with 3 selected columns, a 2-element
        // array throws IllegalArgumentException with no message.
        if (columnData == null || columnData.length != getColumnCount()) {
            throw new IllegalArgumentException();
        }
        int columnIds[] = getAvailableColumns();
        for (int i = 0; i < columnIds.length; i++) {
            int columnId = columnIds[i];
            if (columnId == MimePartListAlias.i_ID) {
                // Key columns accept either a ready key object or its text, which is wrapped in a
                // new key.
                dataRow.setId((columnData[i] == null ? null : columnData[i] instanceof MimePartKey ? (MimePartKey) columnData[i] : new MimePartKey(columnData[i].toString())));
            }
            else if (columnId == MimePartListAlias.i_PARENT_MIME_ID) {
                // The parent is always built as a MimePartKey here, although MimePartDO declares
                // the same value as a general ObjectKey.
                dataRow.setParentMimeId((columnData[i] == null ? null : columnData[i] instanceof MimePartKey ? (MimePartKey) columnData[i] : new MimePartKey(columnData[i].toString())));
            }
            else if (columnId == MimePartListAlias.i_POST_ID) {
                dataRow.setPostId((columnData[i] == null ? null : columnData[i] instanceof PostKey ? (PostKey) columnData[i] : new PostKey(columnData[i].toString())));
            }
            else if (columnId == MimePartListAlias.i_HEADER) {
                dataRow.setHeader((columnData[i] == null ? null : columnData[i].toString()));
            }
            else if (columnId == MimePartListAlias.i_IS_MULTIPART) {
                // toBoolean can return null, so a null flag reaches the row's setter as null.
                dataRow.setIsMultipart(toBoolean(columnData[i]));
            }
            else if (columnId == MimePartListAlias.i_IS_PRIMARY) {
                dataRow.setIsPrimary(toBoolean(columnData[i]));
            }
            else if (columnId == MimePartListAlias.i_FILE_ID) {
                // The file id stays a string here, while the raw file id further down becomes a
                // GuidKey.
                dataRow.setFileId((columnData[i] == null ? null : columnData[i].toString()));
            }
            else if (columnId == MimePartListAlias.i_MIME_TYPE) {
                dataRow.setMimeType((columnData[i] == null ? null : columnData[i].toString()));
            }
            else if (columnId == MimePartListAlias.i_REL_STORED_FILEID) {
                dataRow.setRelStoredFileid((columnData[i] == null ? null : columnData[i].toString()));
            }
            else if (columnId == MimePartListAlias.i_FILE_NAME) {
                dataRow.setFileName((columnData[i] == null ? null : columnData[i].toString()));
            }
            else if (columnId == MimePartListAlias.i_RAW_FILE_ID) {
                dataRow.setRawFileId((columnData[i] == null ? null : columnData[i] instanceof GuidKey ? (GuidKey) columnData[i] : new GuidKey(columnData[i].toString())));
            }
        }
        // Only dataRow is stored and the raw array is dropped, so values for ids that matched no
        // branch above are not kept anywhere on this path.
        add(dataRow);
        return dataRow;
    }

    private static Boolean toBoolean(Object value) {
        // Flags may come back from the database as numbers ("0"/"1") or strings ("true"/"false").
        if (value == null || value instanceof Boolean) return (Boolean) value;
        // Any nonzero whole part counts as true: 2 gives true, while 0.7 truncates to 0 and gives
        // false.
        if (value instanceof Number) return Boolean.valueOf(((Number) value).intValue() != 0);
        String s = value.toString().trim();
        // Only "1", "true", "t" and "y" count as true, ignoring case and outer blanks; "yes", "0"
        // or any other text gives false without an error.
        return Boolean.valueOf("1".equals(s) || "true".equalsIgnoreCase(s) || "t".equalsIgnoreCase(s) || "y".equalsIgnoreCase(s));
    }

    /**
     * Both lookups go through MimePartListAlias, which must define every id that addRow tests.
     */
    protected String getColumnName(int columnId) throws InvalidColumnIndexException {
        return MimePartListAlias.getColumnName(columnId);
    }

    protected int getColumnId(String columnName) throws InvalidColumnNameException {
        return MimePartListAlias.getColumnId(columnName);
    }
}
