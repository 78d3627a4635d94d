/*
 * Builds SearchOrFilterRow objects from raw column arrays and appends them to the inherited
 * CustomDataList, using the ids in SearchOrFilterListAlias. For each position in
 * getAvailableColumns, addRow converts the value there to the row's field type, turning text into
 * keys and loose flag values into Booleans. Columns that are not listed are left unset, and names
 * and ids resolve through the alias class.
 */
package com.jalvinex.sf.server.services.search;

import com.jalvinex.sf.server.services.core.CustomDataList;
import com.jalvinex.sf.server.services.core.InvalidColumnIndexException;
import com.jalvinex.sf.server.services.core.InvalidColumnNameException;
import com.jalvinex.sf.server.types.FolderKey;
import com.jalvinex.sf.server.types.SearchOrFilterKey;
import com.jalvinex.sf.server.types.UserKey;

import java.io.Serializable;

/**
 * Typed list of {@link SearchOrFilterRow}. Column ids come from SearchOrFilterListAlias.
 */
public class SearchOrFilterList extends CustomDataList implements Cloneable, Serializable {

    public SearchOrFilterList() {
    }

    public Class getRowClass() {
        return SearchOrFilterRow.class;
    }

    public SearchOrFilterRow addRow(Object[] columnData) {
        // A fresh row is filled. The two-argument form also accepts a row the caller already
        // holds, which is then added to the list and returned.
        return addRow(columnData, new SearchOrFilterRow());
    }

    /**
     * Position i of columnData belongs to getAvailableColumns()[i].
     */
    public SearchOrFilterRow addRow(Object[] columnData, SearchOrFilterRow dataRow) {
        // A null or wrongly sized array is rejected before any field is set or the row is added.
        if (columnData == null || columnData.length != getColumnCount()) {
            throw new IllegalArgumentException();
        }
        int columnIds[] = getAvailableColumns();
        for (int i = 0; i < columnIds.length; i++) {
            int columnId = columnIds[i];
            if (columnId == SearchOrFilterListAlias.i_ID) {
                // Keys pass through unchanged. Other values are wrapped from their text, so 42
                // becomes new SearchOrFilterKey("42").
                dataRow.setId((columnData[i] == null ? null : columnData[i] instanceof SearchOrFilterKey ? (SearchOrFilterKey) columnData[i] : new SearchOrFilterKey(columnData[i].toString())));
            }
            else if (columnId == SearchOrFilterListAlias.i_NAME) {
                dataRow.setName((columnData[i] == null ? null : columnData[i].toString()));
            }
            else if (columnId == SearchOrFilterListAlias.i_TYPE) {
                dataRow.setType((columnData[i] == null ? null : columnData[i].toString()));
            }
            else if (columnId == SearchOrFilterListAlias.i_FOLDER_ID) {
                dataRow.setFolderId((columnData[i] == null ? null : columnData[i] instanceof FolderKey ? (FolderKey) columnData[i] : FolderKey.createFolderKey(columnData[i].toString())));
            }
            else if (columnId == SearchOrFilterListAlias.i_FOLDER_TITLE) {
                dataRow.setFolderTitle((columnData[i] == null ? null : columnData[i].toString()));
            }
            else if (columnId == SearchOrFilterListAlias.i_PATH_STRING) {
                // This column is named pathString here and projectPathString in the detail list;
                // both have id 5.
                dataRow.setPathString((columnData[i] == null ? null : columnData[i].toString()));
            }
            else if (columnId == SearchOrFilterListAlias.i_USER_ID) {
                // The owner is a typed UserKey, built from text when needed, unlike the detail
                // list's plain String creator id.
                dataRow.setUserId((columnData[i] == null ? null : columnData[i] instanceof UserKey ? (UserKey) columnData[i] : new UserKey(columnData[i].toString())));
            }
            else if (columnId == SearchOrFilterListAlias.i_CREATED_BY_USERNAME) {
                dataRow.setCreatedByUsername((columnData[i] == null ? null : columnData[i].toString()));
            }
            else if (columnId == SearchOrFilterListAlias.i_DELETED) {
                // "Y" or 1 gives true, "no" or 0 gives false, and null stays null.
                dataRow.setDeleted(toBoolean(columnData[i]));
            }
        }
        // Appended only once every listed column has been set.
        add(dataRow);
        return dataRow;
    }

    /**
     * The String "0" reaches the final check and gives false, as does any text outside "1",
     * "true", "t" and "y".
     */
    private static Boolean toBoolean(Object value) {
        // Flags may come back from the database as numbers ("0"/"1") or strings ("true"/"false").
        if (value == null || value instanceof Boolean) return (Boolean) value;
        if (value instanceof Number) return Boolean.valueOf(((Number) value).intValue() != 0);
        String s = value.toString().trim();
        return Boolean.valueOf("1".equals(s) || "true".equalsIgnoreCase(s) || "t".equalsIgnoreCase(s) || "y".equalsIgnoreCase(s));
    }

    protected String getColumnName(int columnId) throws InvalidColumnIndexException {
        // An unknown id raises IllegalArgumentException from the alias class.
        return SearchOrFilterListAlias.getColumnName(columnId);
    }

    protected int getColumnId(String columnName) throws InvalidColumnNameException {
        return SearchOrFilterListAlias.getColumnId(columnName);
    }
}
