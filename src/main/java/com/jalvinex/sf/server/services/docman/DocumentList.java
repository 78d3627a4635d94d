/*
 * Builds document listings. getBaseQuery sets up a query whose member aliases are
 * DocumentListAlias names. Each result row then arrives at addRow as an Object array ordered like
 * getAvailableColumns(). addRow maps each column id to a typed setter on a fresh or given
 * DocumentRow, converting raw values with the private to* helpers or the key constructors, and
 * then hands the array and row to ItemList.addRow. getColumnName and getColumnId link the
 * inherited column bookkeeping to DocumentListAlias, so the aliases used in the query and the ids
 * read back in addRow must stay in step.
 */
package com.jalvinex.sf.server.services.docman;

import com.jalvinex.sf.server.common.querygenerator.Query;
import com.jalvinex.sf.server.common.querygenerator.element.FieldElement;
import com.jalvinex.sf.server.fields.docman.DocumentVersionFields;
import com.jalvinex.sf.server.services.core.InvalidColumnIndexException;
import com.jalvinex.sf.server.services.core.InvalidColumnNameException;
import com.jalvinex.sf.server.services.core.ItemList;
import com.jalvinex.sf.server.types.DocumentVersionKey;
import com.jalvinex.sf.server.types.StoredFileKey;
import com.jalvinex.sf.server.types.UserKey;

import java.io.Serializable;

/**
 * Typed list of {@link DocumentRow}. Column ids come from DocumentListAlias, and values for other columns are left to ItemList.
 */
public class DocumentList extends ItemList implements Cloneable, Serializable {

    public DocumentList() {
    }

    public Class getRowClass() {
        return DocumentRow.class;
    }

    /**
     * Convenience form that fills a new, empty DocumentRow.
     */
    public DocumentRow addRow(Object[] columnData) {
        return addRow(columnData, new DocumentRow());
    }

    /**
     * Position i of columnData belongs to getAvailableColumns()[i].
     */
    public DocumentRow addRow(Object[] columnData, DocumentRow dataRow) {
        // The array must hold exactly one value per available column. A null array, or one that is
        // too short or too long, throws IllegalArgumentException before any setter runs, so a
        // rejected call leaves dataRow untouched.
        if (columnData == null || columnData.length != getColumnCount()) {
            throw new IllegalArgumentException();
        }
        int columnIds[] = getAvailableColumns();
        for (int i = 0; i < columnIds.length; i++) {
            int columnId = columnIds[i];
            // Key columns accept either the key object itself or any value whose toString gives
            // the key text, such as a raw id read from the database; null stays null.
            if (columnId == DocumentListAlias.i_VERSION_ID) {
                dataRow.setVersionId((columnData[i] == null ? null : columnData[i] instanceof DocumentVersionKey ? (DocumentVersionKey) columnData[i] : new DocumentVersionKey(columnData[i].toString())));
            }
            else if (columnId == DocumentListAlias.i_CURRENT_VERSION_ID) {
                dataRow.setCurrentVersionId((columnData[i] == null ? null : columnData[i] instanceof DocumentVersionKey ? (DocumentVersionKey) columnData[i] : new DocumentVersionKey(columnData[i].toString())));
            }
            else if (columnId == DocumentListAlias.i_VERSION_NUMBER) {
                // Numeric columns go through toInteger and toLong. A database Long or BigDecimal,
                // or a string such as " 3 ", therefore ends as a boxed Integer or Long.
                dataRow.setVersionNumber(toInteger(columnData[i]));
            }
            else if (columnId == DocumentListAlias.i_STATUS) {
                dataRow.setStatus((columnData[i] == null ? null : columnData[i].toString()));
            }
            else if (columnId == DocumentListAlias.i_DESCRIPTION) {
                dataRow.setDescription((columnData[i] == null ? null : columnData[i].toString()));
            }
            else if (columnId == DocumentListAlias.i_VERSION_COMMENT) {
                dataRow.setVersionComment((columnData[i] == null ? null : columnData[i].toString()));
            }
            else if (columnId == DocumentListAlias.i_STORED_FILE_ID) {
                dataRow.setStoredFileId((columnData[i] == null ? null : columnData[i] instanceof StoredFileKey ? (StoredFileKey) columnData[i] : new StoredFileKey(columnData[i].toString())));
            }
            else if (columnId == DocumentListAlias.i_FOLDER_DELETED) {
                // The flag goes through toBoolean, so a numeric 0/1 or a text flag both become a
                // Boolean.
                dataRow.setFolderDeleted(toBoolean(columnData[i]));
            }
            else if (columnId == DocumentListAlias.i_FILE_NAME) {
                dataRow.setFileName((columnData[i] == null ? null : columnData[i].toString()));
            }
            else if (columnId == DocumentListAlias.i_FILE_SIZE) {
                dataRow.setFileSize(toLong(columnData[i]));
            }
            else if (columnId == DocumentListAlias.i_MIME_TYPE) {
                dataRow.setMimeType((columnData[i] == null ? null : columnData[i].toString()));
            }
            else if (columnId == DocumentListAlias.i_MONITORING_USER_ID) {
                dataRow.setMonitoringUserId((columnData[i] == null ? null : columnData[i] instanceof UserKey ? (UserKey) columnData[i] : new UserKey(columnData[i].toString())));
            }
        }
        // Runs last, after every document column is set, and gets the full array and the same row
        // object that is returned.
        super.addRow(columnData, dataRow);
        return dataRow;
    }

    /**
     * A Number of another width is narrowed with intValue, so a Long of 5000000000 wraps to
     * 705032704. A string that does not parse after trimming throws NumberFormatException.
     */
    private static Integer toInteger(Object value) {
        // Numbers of any width and numeric strings are accepted; null stays null.
        if (value == null || value instanceof Integer) return (Integer) value;
        if (value instanceof Number) return new Integer(((Number) value).intValue());
        return Integer.valueOf(value.toString().trim());
    }

    /**
     * Follows the same rules as toInteger but converts to long. An Integer 7 becomes Long 7, and a
     * Double 2.9 becomes 2 by truncation. Unparsable text throws NumberFormatException.
     */
    private static Long toLong(Object value) {
        if (value == null || value instanceof Long) return (Long) value;
        if (value instanceof Number) return new Long(((Number) value).longValue());
        return Long.valueOf(value.toString().trim());
    }

    private static Boolean toBoolean(Object value) {
        // Flags may come back from the database as numbers ("0"/"1") or strings ("true"/"false").
        if (value == null || value instanceof Boolean) return (Boolean) value;
        // Any number that is non-zero after intValue counts as true. So 2 gives true, while 0.5
        // narrows to 0 and gives false.
        if (value instanceof Number) return Boolean.valueOf(((Number) value).intValue() != 0);
        String s = value.toString().trim();
        // Text is true only for 1, true, t or y in any case once trimmed. Every other string, such
        // as yes or 2, gives false rather than an error.
        return Boolean.valueOf("1".equals(s) || "true".equalsIgnoreCase(s) || "t".equalsIgnoreCase(s) || "y".equalsIgnoreCase(s));
    }

    protected String getColumnName(int columnId) throws InvalidColumnIndexException {
        return DocumentListAlias.getColumnName(columnId);
    }

    protected int getColumnId(String columnName) throws InvalidColumnNameException {
        return DocumentListAlias.getColumnId(columnName);
    }

    /**
     * Generate a base query object that is the starting point for a query which returns a DocumentList.
     * Each member alias equals the matching DocumentListAlias name.
     *
     * @param fields the fields to select
     * @return the query
     */
    public static Query getBaseQuery(DocumentVersionFields fields) {
        // Starts from ItemList's base query over the document's extension item, then adds the
        // version-level members on top.
        Query query = ItemList.getBaseQuery(fields.document().extensionItem());
        // Only some members are also passed to addSelect. CURRENT_VERSION_ID, STORED_FILE_ID and
        // FOLDER_DELETED go through addMember alone.
        FieldElement versionIdElement = query.addMember(fields.id(), DocumentListAlias.VERSION_ID);
        query.addSelect(versionIdElement);
        query.addMember(fields.document().currentVersion().id(), DocumentListAlias.CURRENT_VERSION_ID);
        FieldElement versionNumberElement = query.addMember(fields.versionNumber(), DocumentListAlias.VERSION_NUMBER);
        query.addSelect(versionNumberElement);
        FieldElement statusElement = query.addMember(fields.status(), DocumentListAlias.STATUS);
        query.addSelect(statusElement);
        FieldElement descriptionElement = query.addMember(fields.document().description(), DocumentListAlias.DESCRIPTION);
        query.addSelect(descriptionElement);
        FieldElement versionCommentElement = query.addMember(fields.versionComment(), DocumentListAlias.VERSION_COMMENT);
        query.addSelect(versionCommentElement);
        query.addMember(fields.storedFileId().id(), DocumentListAlias.STORED_FILE_ID);
        query.addMember(fields.document().extensionItem().folder().deleted(), DocumentListAlias.FOLDER_DELETED);
        return query;
    }
}
