/*
 * Builds OutstandingReviewRow objects from positional arrays of raw values and keeps them in the
 * inherited CustomDataList. The list's available columns decide which id each array position
 * belongs to. The two protected lookups translate between those ids and names through
 * OutstandingReviewListAlias. Each value is converted to its field's type before the filled row is
 * appended.
 */
package com.jalvinex.sf.server.services.docman;

import com.jalvinex.sf.server.services.core.CustomDataList;
import com.jalvinex.sf.server.services.core.InvalidColumnIndexException;
import com.jalvinex.sf.server.services.core.InvalidColumnNameException;
import com.jalvinex.sf.server.types.DocumentKey;
import com.jalvinex.sf.server.types.DocumentReviewKey;
import com.jalvinex.sf.server.types.DocumentVersionKey;

import java.io.Serializable;
import java.util.Date;

/**
 * Typed list of {@link OutstandingReviewRow}. Column ids come from OutstandingReviewListAlias.
 */
public class OutstandingReviewList extends CustomDataList implements Cloneable, Serializable {

    public OutstandingReviewList() {
    }

    public Class getRowClass() {
        return OutstandingReviewRow.class;
    }

    /**
     * Fills a fresh row; the two-argument form instead fills a row the caller supplies.
     */
    public OutstandingReviewRow addRow(Object[] columnData) {
        return addRow(columnData, new OutstandingReviewRow());
    }

    /**
     * Position i of columnData belongs to getAvailableColumns()[i].
     */
    public OutstandingReviewRow addRow(Object[] columnData, OutstandingReviewRow dataRow) {
        // A null array, or one whose length differs from the column count, is rejected before any
        // field is set, so no partial row is created.
        if (columnData == null || columnData.length != getColumnCount()) {
            throw new IllegalArgumentException();
        }
        int columnIds[] = getAvailableColumns();
        // Ids that match no branch are skipped silently and leave that field null. The order of
        // the available columns, not the order of the branches, decides which array slot feeds
        // which field.
        for (int i = 0; i < columnIds.length; i++) {
            int columnId = columnIds[i];
            if (columnId == OutstandingReviewListAlias.i_ID) {
                // Key columns keep an existing key instance as it is; any other value is turned
                // into a key from its toString, so a Long 42 becomes new DocumentReviewKey("42").
                dataRow.setId((columnData[i] == null ? null : columnData[i] instanceof DocumentReviewKey ? (DocumentReviewKey) columnData[i] : new DocumentReviewKey(columnData[i].toString())));
            }
            else if (columnId == OutstandingReviewListAlias.i_TITLE) {
                dataRow.setTitle((columnData[i] == null ? null : columnData[i].toString()));
            }
            else if (columnId == OutstandingReviewListAlias.i_STATUS) {
                dataRow.setStatus((columnData[i] == null ? null : columnData[i].toString()));
            }
            else if (columnId == OutstandingReviewListAlias.i_DOCUMENT_ID) {
                dataRow.setDocumentId((columnData[i] == null ? null : columnData[i] instanceof DocumentKey ? (DocumentKey) columnData[i] : new DocumentKey(columnData[i].toString())));
            }
            else if (columnId == OutstandingReviewListAlias.i_DOCUMENT_TITLE) {
                dataRow.setDocumentTitle((columnData[i] == null ? null : columnData[i].toString()));
            }
            else if (columnId == OutstandingReviewListAlias.i_DOCUMENT_VERSION_ID) {
                dataRow.setDocumentVersionId((columnData[i] == null ? null : columnData[i] instanceof DocumentVersionKey ? (DocumentVersionKey) columnData[i] : new DocumentVersionKey(columnData[i].toString())));
            }
            else if (columnId == OutstandingReviewListAlias.i_DUE_DATE) {
                // Dates are cast, not converted: null passes through, but a non-null value that is
                // not a java.util.Date throws ClassCastException, and the row is never added.
                dataRow.setDueDate((Date) columnData[i]);
            }
            else if (columnId == OutstandingReviewListAlias.i_PROJECT_PATH_STRING) {
                dataRow.setProjectPathString((columnData[i] == null ? null : columnData[i].toString()));
            }
            else if (columnId == OutstandingReviewListAlias.i_PROJECT_TITLE) {
                dataRow.setProjectTitle((columnData[i] == null ? null : columnData[i].toString()));
            }
            else if (columnId == OutstandingReviewListAlias.i_DATE_CREATED) {
                dataRow.setDateCreated((Date) columnData[i]);
            }
            else if (columnId == OutstandingReviewListAlias.i_REQUESTED_BY) {
                dataRow.setRequestedBy((columnData[i] == null ? null : columnData[i].toString()));
            }
            else if (columnId == OutstandingReviewListAlias.i_REQUESTED_BY_FULL_NAME) {
                dataRow.setRequestedByFullName((columnData[i] == null ? null : columnData[i].toString()));
            }
            else if (columnId == OutstandingReviewListAlias.i_REQUIRED) {
                dataRow.setRequired(toBoolean(columnData[i]));
            }
        }
        // The row is appended only after the loop, so a conversion failure above leaves the list
        // unchanged.
        add(dataRow);
        return dataRow;
    }

    /**
     * Booleans and null pass through, and any Number is true when its int value is non-zero, so
     * Long 2 gives true and Double 0.5 gives false. Other values are trimmed and must equal 1
     * exactly or true, t or y ignoring case; anything else, such as "yes" or "2", gives false
     * rather than an error.
     */
    private static Boolean toBoolean(Object value) {
        // Flags may come back from the database as numbers ("0"/"1") or strings ("true"/"false").
        if (value == null || value instanceof Boolean) return (Boolean) value;
        if (value instanceof Number) return Boolean.valueOf(((Number) value).intValue() != 0);
        String s = value.toString().trim();
        return Boolean.valueOf("1".equals(s) || "true".equalsIgnoreCase(s) || "t".equalsIgnoreCase(s) || "y".equalsIgnoreCase(s));
    }

    protected String getColumnName(int columnId) throws InvalidColumnIndexException {
        return OutstandingReviewListAlias.getColumnName(columnId);
    }

    protected int getColumnId(String columnName) throws InvalidColumnNameException {
        return OutstandingReviewListAlias.getColumnId(columnName);
    }
}
