/*
 * Builds and fills the list of release files. getBaseQuery selects the item columns plus
 * description, status, content id and the content's file name, MIME type and size, each aliased
 * with its FrsFileListAlias name. addRow turns one result row into an FrsFileRow. Column names and
 * ids are resolved through FrsFileListAlias, which passes unknown ones on to ItemListAlias.
 */
package com.jalvinex.sf.server.services.frs;

import com.jalvinex.sf.server.common.querygenerator.Query;
import com.jalvinex.sf.server.common.querygenerator.element.FieldElement;
import com.jalvinex.sf.server.fields.frs.FrsFileFields;
import com.jalvinex.sf.server.services.core.InvalidColumnIndexException;
import com.jalvinex.sf.server.services.core.InvalidColumnNameException;
import com.jalvinex.sf.server.services.core.ItemList;
import com.jalvinex.sf.server.types.StoredFileKey;

import java.io.Serializable;

/**
 * Typed list of {@link FrsFileRow}. Column ids come from FrsFileListAlias, and values for other columns are left to ItemList.
 */
public class FrsFileList extends ItemList implements Cloneable, Serializable {

    public FrsFileList() {
    }

    public Class getRowClass() {
        return FrsFileRow.class;
    }

    public FrsFileRow addRow(Object[] columnData) {
        return addRow(columnData, new FrsFileRow());
    }

    /**
     * Position i of columnData belongs to getAvailableColumns()[i].
     */
    public FrsFileRow addRow(Object[] columnData, FrsFileRow dataRow) {
        // The row must carry exactly one value per available column; a null or wrongly sized array
        // throws before anything is set on dataRow.
        if (columnData == null || columnData.length != getColumnCount()) {
            throw new IllegalArgumentException();
        }
        // Only this class's ids are handled in the loop; values at positions holding ItemList
        // columns are skipped here and left to the superclass call below.
        int columnIds[] = getAvailableColumns();
        for (int i = 0; i < columnIds.length; i++) {
            int columnId = columnIds[i];
            if (columnId == FrsFileListAlias.i_DESCRIPTION) {
                dataRow.setDescription((columnData[i] == null ? null : columnData[i].toString()));
            }
            else if (columnId == FrsFileListAlias.i_STATUS) {
                dataRow.setStatus((columnData[i] == null ? null : columnData[i].toString()));
            }
            else if (columnId == FrsFileListAlias.i_CONTENT_ID) {
                // A StoredFileKey is kept as is; any other value is turned into its string and
                // wrapped in a new StoredFileKey.
                dataRow.setContentId((columnData[i] == null ? null : columnData[i] instanceof StoredFileKey ? (StoredFileKey) columnData[i] : new StoredFileKey(columnData[i].toString())));
            }
            else if (columnId == FrsFileListAlias.i_FILENAME) {
                dataRow.setFilename((columnData[i] == null ? null : columnData[i].toString()));
            }
            else if (columnId == FrsFileListAlias.i_MIME_TYPE) {
                dataRow.setMimeType((columnData[i] == null ? null : columnData[i].toString()));
            }
            else if (columnId == FrsFileListAlias.i_SIZE) {
                // toLong accepts a Long, any other Number, or a string of digits with surrounding
                // spaces; null stays null.
                dataRow.setSize(toLong(columnData[i]));
            }
        }
        // Called last, with the row already holding this class's values, and given the same column
        // array.
        super.addRow(columnData, dataRow);
        return dataRow;
    }

    private static Long toLong(Object value) {
        if (value == null || value instanceof Long) return (Long) value;
        // Other Number types are narrowed with longValue, so 12.9 becomes 12.
        if (value instanceof Number) return new Long(((Number) value).longValue());
        // Strings are trimmed first, so " 42 " gives 42; text that is not a whole number makes
        // Long.valueOf throw NumberFormatException.
        return Long.valueOf(value.toString().trim());
    }

    protected String getColumnName(int columnId) throws InvalidColumnIndexException {
        return FrsFileListAlias.getColumnName(columnId);
    }

    protected int getColumnId(String columnName) throws InvalidColumnNameException {
        return FrsFileListAlias.getColumnId(columnName);
    }

    /**
     * Generate a base query object that is the starting point for a query which returns a FrsFileList.
     * Each member alias equals the matching FrsFileListAlias name.
     *
     * @param fields the fields to select
     * @return the query
     */
    public static Query getBaseQuery(FrsFileFields fields) {
        // Starts from the item query for the extension item, then registers each column as a
        // member under its alias and selects it. The last four columns all go through contentId,
        // so name, MIME type and size are read through the content id's own fields.
        Query query = ItemList.getBaseQuery(fields.extensionItem());
        FieldElement descriptionElement = query.addMember(fields.description(), FrsFileListAlias.DESCRIPTION);
        query.addSelect(descriptionElement);
        FieldElement statusElement = query.addMember(fields.status(), FrsFileListAlias.STATUS);
        query.addSelect(statusElement);
        FieldElement contentIdElement = query.addMember(fields.contentId().id(), FrsFileListAlias.CONTENT_ID);
        query.addSelect(contentIdElement);
        FieldElement filenameElement = query.addMember(fields.contentId().fileName(), FrsFileListAlias.FILENAME);
        query.addSelect(filenameElement);
        FieldElement mimeTypeElement = query.addMember(fields.contentId().mimeType(), FrsFileListAlias.MIME_TYPE);
        query.addSelect(mimeTypeElement);
        FieldElement sizeElement = query.addMember(fields.contentId().fileSize(), FrsFileListAlias.SIZE);
        query.addSelect(sizeElement);
        return query;
    }
}
