/*
 * Builds SearchOrFilterDetailRow objects from raw column arrays and appends them to the inherited
 * CustomDataList. The list's available columns decide which fields are filled: addRow walks
 * getAvailableColumns in order, converts the value at the same position to the field's type, and
 * leaves unlisted fields untouched. Names and ids resolve through SearchOrFilterDetailListAlias,
 * and the row's getColumnDataById reads fields back by the same ids.
 */
package com.jalvinex.sf.server.services.search;

import com.jalvinex.sf.server.services.core.CustomDataList;
import com.jalvinex.sf.server.services.core.InvalidColumnIndexException;
import com.jalvinex.sf.server.services.core.InvalidColumnNameException;
import com.jalvinex.sf.server.types.FolderKey;
import com.jalvinex.sf.server.types.SearchOrFilterKey;
import com.jalvinex.sf.server.types.ValueMap;

import java.io.Serializable;
import java.util.Date;

/**
 * Typed list of {@link SearchOrFilterDetailRow}. Column ids come from SearchOrFilterDetailListAlias.
 */
public class SearchOrFilterDetailList extends CustomDataList implements Cloneable, Serializable {

    public SearchOrFilterDetailList() {
    }

    /**
     * Tells the inherited list which row class it holds.
     */
    public Class getRowClass() {
        return SearchOrFilterDetailRow.class;
    }

    public SearchOrFilterDetailRow addRow(Object[] columnData) {
        // A fresh row is filled, so every column missing from getAvailableColumns stays null.
        return addRow(columnData, new SearchOrFilterDetailRow());
    }

    /**
     * Position i of columnData belongs to getAvailableColumns()[i].
     */
    public SearchOrFilterDetailRow addRow(Object[] columnData, SearchOrFilterDetailRow dataRow) {
        // A null or wrongly sized array is rejected before any field is set or anything is added.
        if (columnData == null || columnData.length != getColumnCount()) {
            throw new IllegalArgumentException();
        }
        // Index i addresses both arrays, so getAvailableColumns must list exactly getColumnCount
        // ids.
        int columnIds[] = getAvailableColumns();
        for (int i = 0; i < columnIds.length; i++) {
            int columnId = columnIds[i];
            // An id that matches none of the branches below is skipped silently, and that field
            // keeps its previous value.
            if (columnId == SearchOrFilterDetailListAlias.i_ID) {
                // Keys pass through unchanged. Any other value is wrapped from its text, so the
                // number 42 becomes new SearchOrFilterKey("42").
                dataRow.setId((columnData[i] == null ? null : columnData[i] instanceof SearchOrFilterKey ? (SearchOrFilterKey) columnData[i] : new SearchOrFilterKey(columnData[i].toString())));
            }
            else if (columnId == SearchOrFilterDetailListAlias.i_NAME) {
                dataRow.setName((columnData[i] == null ? null : columnData[i].toString()));
            }
            else if (columnId == SearchOrFilterDetailListAlias.i_TYPE) {
                dataRow.setType((columnData[i] == null ? null : columnData[i].toString()));
            }
            else if (columnId == SearchOrFilterDetailListAlias.i_FOLDER_ID) {
                // Folder ids given as text or numbers go through FolderKey.createFolderKey rather
                // than a constructor.
                dataRow.setFolderId((columnData[i] == null ? null : columnData[i] instanceof FolderKey ? (FolderKey) columnData[i] : FolderKey.createFolderKey(columnData[i].toString())));
            }
            else if (columnId == SearchOrFilterDetailListAlias.i_FOLDER_TITLE) {
                dataRow.setFolderTitle((columnData[i] == null ? null : columnData[i].toString()));
            }
            else if (columnId == SearchOrFilterDetailListAlias.i_PROJECT_PATH_STRING) {
                dataRow.setProjectPathString((columnData[i] == null ? null : columnData[i].toString()));
            }
            else if (columnId == SearchOrFilterDetailListAlias.i_CREATED_BY_USER_ID) {
                dataRow.setCreatedByUserId((columnData[i] == null ? null : columnData[i].toString()));
            }
            else if (columnId == SearchOrFilterDetailListAlias.i_CREATED_BY_USERNAME) {
                dataRow.setCreatedByUsername((columnData[i] == null ? null : columnData[i].toString()));
            }
            else if (columnId == SearchOrFilterDetailListAlias.i_STRING_VALUE) {
                dataRow.setStringValue((columnData[i] == null ? null : columnData[i].toString()));
            }
            else if (columnId == SearchOrFilterDetailListAlias.i_BOOLEAN_VALUE) {
                dataRow.setBooleanValue(toBoolean(columnData[i]));
            }
            else if (columnId == SearchOrFilterDetailListAlias.i_DATE_VALUE) {
                // Dates and, below, criteria maps are cast directly. A value of another type
                // throws ClassCastException, and the row is then never added.
                dataRow.setDateValue((Date) columnData[i]);
            }
            else if (columnId == SearchOrFilterDetailListAlias.i_DELETED) {
                dataRow.setDeleted(toBoolean(columnData[i]));
            }
            else if (columnId == SearchOrFilterDetailListAlias.i_CRITERIA_FIELD) {
                dataRow.setCriteriaField((ValueMap) columnData[i]);
            }
        }
        // The row is appended only after every listed column is set, and it is also returned. A
        // row supplied by the caller therefore ends up shared with the list.
        add(dataRow);
        return dataRow;
    }

    /**
     * Traced: null stays null, Integer 0 gives false and 2 gives true, Double 0.5 truncates to 0
     * and gives false, " T " trims to "T" and gives true, and the text "no" or "2" gives false.
     */
    private static Boolean toBoolean(Object value) {
        // Flags may come back from the database as numbers ("0"/"1") or strings ("true"/"false").
        if (value == null || value instanceof Boolean) return (Boolean) value;
        if (value instanceof Number) return Boolean.valueOf(((Number) value).intValue() != 0);
        String s = value.toString().trim();
        return Boolean.valueOf("1".equals(s) || "true".equalsIgnoreCase(s) || "t".equalsIgnoreCase(s) || "y".equalsIgnoreCase(s));
    }

    protected String getColumnName(int columnId) throws InvalidColumnIndexException {
        // An unknown id raises IllegalArgumentException from the alias class, not the declared
        // InvalidColumnIndexException.
        return SearchOrFilterDetailListAlias.getColumnName(columnId);
    }

    protected int getColumnId(String columnName) throws InvalidColumnNameException {
        // An unknown name raises InvalidColumnNameException.
        return SearchOrFilterDetailListAlias.getColumnId(columnName);
    }
}
