/*
 * Turns raw query rows into WikiPageRow objects and builds the queries that produce them.
 * getBaseQuery adds the wiki version columns on top of ItemList's base query, under
 * WikiPageListAlias names. When results come back, addRow walks getAvailableColumns() in order,
 * converts each wiki-specific value into its typed field, then hands the same array to
 * ItemList.addRow. The toInteger, toLong and toBoolean helpers let this one loop accept numbers,
 * strings or already-typed values in each column.
 */
package com.jalvinex.sf.server.services.wiki;

import com.jalvinex.sf.server.common.querygenerator.Query;
import com.jalvinex.sf.server.common.querygenerator.element.FieldElement;
import com.jalvinex.sf.server.fields.wiki.WikiPageVersionFields;
import com.jalvinex.sf.server.services.core.InvalidColumnIndexException;
import com.jalvinex.sf.server.services.core.InvalidColumnNameException;
import com.jalvinex.sf.server.services.core.ItemList;
import com.jalvinex.sf.server.types.StoredFileKey;
import com.jalvinex.sf.server.types.UserKey;
import com.jalvinex.sf.server.types.WikiPageVersionKey;

import java.io.Serializable;

/**
 * Typed list of {@link WikiPageRow}. Column ids come from WikiPageListAlias, and values for other columns are left to ItemList.
 */
public class WikiPageList extends ItemList implements Cloneable, Serializable {

    public WikiPageList() {
    }

    public Class getRowClass() {
        // Returns WikiPageRow.class, which matches the rows that addRow creates.
        return WikiPageRow.class;
    }

    public WikiPageRow addRow(Object[] columnData) {
        // Creates a fresh, empty row on each call and fills it through the two-argument addRow.
        return addRow(columnData, new WikiPageRow());
    }

    /**
     * Position i of columnData belongs to getAvailableColumns()[i].
     */
    public WikiPageRow addRow(Object[] columnData, WikiPageRow dataRow) {
        // The array must line up one to one with getAvailableColumns(). A null array or a wrong
        // length throws IllegalArgumentException, with no message, before the row is touched.
        if (columnData == null || columnData.length != getColumnCount()) {
            throw new IllegalArgumentException();
        }
        int columnIds[] = getAvailableColumns();
        for (int i = 0; i < columnIds.length; i++) {
            int columnId = columnIds[i];
            if (columnId == WikiPageListAlias.i_VERSION_ID) {
                // Key columns accept either a ready key or any value whose toString() is the key
                // text. A WikiPageVersionKey is used as is, any other object o becomes new
                // WikiPageVersionKey(o.toString()), and null stays null.
                dataRow.setVersionId((columnData[i] == null ? null : columnData[i] instanceof WikiPageVersionKey ? (WikiPageVersionKey) columnData[i] : new WikiPageVersionKey(columnData[i].toString())));
            }
            else if (columnId == WikiPageListAlias.i_LATEST_VERSION_ID) {
                dataRow.setLatestVersionId((columnData[i] == null ? null : columnData[i] instanceof WikiPageVersionKey ? (WikiPageVersionKey) columnData[i] : new WikiPageVersionKey(columnData[i].toString())));
            }
            else if (columnId == WikiPageListAlias.i_VERSION_NUMBER) {
                // The version number goes through toInteger, so a Long or BigDecimal value is
                // narrowed to int.
                dataRow.setVersionNumber(toInteger(columnData[i]));
            }
            else if (columnId == WikiPageListAlias.i_VERSION_COMMENT) {
                dataRow.setVersionComment((columnData[i] == null ? null : columnData[i].toString()));
            }
            else if (columnId == WikiPageListAlias.i_STORED_FILE_ID) {
                dataRow.setStoredFileId((columnData[i] == null ? null : columnData[i] instanceof StoredFileKey ? (StoredFileKey) columnData[i] : new StoredFileKey(columnData[i].toString())));
            }
            else if (columnId == WikiPageListAlias.i_FOLDER_DELETED) {
                dataRow.setFolderDeleted(toBoolean(columnData[i]));
            }
            else if (columnId == WikiPageListAlias.i_LAST_MODIFIED_BY) {
                dataRow.setLastModifiedBy((columnData[i] == null ? null : columnData[i].toString()));
            }
            else if (columnId == WikiPageListAlias.i_LAST_MODIFIED_BY_FULL_NAME) {
                dataRow.setLastModifiedByFullName((columnData[i] == null ? null : columnData[i].toString()));
            }
            else if (columnId == WikiPageListAlias.i_FILE_SIZE) {
                dataRow.setFileSize(toLong(columnData[i]));
            }
            else if (columnId == WikiPageListAlias.i_MONITORING_USER_ID) {
                dataRow.setMonitoringUserId((columnData[i] == null ? null : columnData[i] instanceof UserKey ? (UserKey) columnData[i] : new UserKey(columnData[i].toString())));
            }
        }
        // The typed fields are set first, and the same array then goes to ItemList.addRow, which
        // handles the columns this loop skips. The caller's row object is the one returned.
        super.addRow(columnData, dataRow);
        return dataRow;
    }

    private static Integer toInteger(Object value) {
        // Numbers of any width and numeric strings are accepted; null stays null.
        if (value == null || value instanceof Integer) return (Integer) value;
        // intValue() truncates and wraps with no error: 3.9 gives 3, and a Long of 4294967297
        // (2^32 + 1) gives 1.
        if (value instanceof Number) return new Integer(((Number) value).intValue());
        // Any other value is parsed from its trimmed text: " 42 " gives 42, while "4.2" or "abc"
        // throws NumberFormatException.
        return Integer.valueOf(value.toString().trim());
    }

    private static Long toLong(Object value) {
        if (value == null || value instanceof Long) return (Long) value;
        // Follows the same rules as toInteger at long width: fractions are still dropped, but
        // whole numbers keep their value up to the long range.
        if (value instanceof Number) return new Long(((Number) value).longValue());
        return Long.valueOf(value.toString().trim());
    }

    private static Boolean toBoolean(Object value) {
        // Flags may come back from the database as numbers ("0"/"1") or strings ("true"/"false").
        if (value == null || value instanceof Boolean) return (Boolean) value;
        // Any nonzero whole part gives TRUE: 2 gives TRUE, but 0.5 truncates to 0 and gives FALSE.
        if (value instanceof Number) return Boolean.valueOf(((Number) value).intValue() != 0);
        String s = value.toString().trim();
        // Exactly "1", or "true", "t" or "y" in any case, gives TRUE; any other text, such as
        // "yes", gives FALSE rather than an error.
        return Boolean.valueOf("1".equals(s) || "true".equalsIgnoreCase(s) || "t".equalsIgnoreCase(s) || "y".equalsIgnoreCase(s));
    }

    protected String getColumnName(int columnId) throws InvalidColumnIndexException {
        // Both column lookups delegate to WikiPageListAlias, so names and ids stay inverse only as
        // long as that class keeps them in step.
        return WikiPageListAlias.getColumnName(columnId);
    }

    protected int getColumnId(String columnName) throws InvalidColumnNameException {
        return WikiPageListAlias.getColumnId(columnName);
    }

    /**
     * Generate a base query object that is the starting point for a query which returns a WikiPageList.
     * Each member alias equals the matching WikiPageListAlias name.
     *
     * @param fields the fields to select
     * @return the query
     */
    public static Query getBaseQuery(WikiPageVersionFields fields) {
        // Item columns come from ItemList's query on the page's extension item, so from here the
        // version fields are reached through the fields.wikiPage() paths.
        Query query = ItemList.getBaseQuery(fields.wikiPage().extensionItem());
        FieldElement versionIdElement = query.addMember(fields.id(), WikiPageListAlias.VERSION_ID);
        query.addSelect(versionIdElement);
        // The latest version id, the stored file id and the folder-deleted flag are added only as
        // members, never selected, so they can be used in where and order clauses but do not
        // appear among the result columns.
        query.addMember(fields.wikiPage().latestVersion().id(), WikiPageListAlias.LATEST_VERSION_ID);
        FieldElement versionNumberElement = query.addMember(fields.versionNumber(), WikiPageListAlias.VERSION_NUMBER);
        query.addSelect(versionNumberElement);
        FieldElement versionCommentElement = query.addMember(fields.versionComment(), WikiPageListAlias.VERSION_COMMENT);
        query.addSelect(versionCommentElement);
        query.addMember(fields.storedFileId().id(), WikiPageListAlias.STORED_FILE_ID);
        query.addMember(fields.wikiPage().extensionItem().folder().deleted(), WikiPageListAlias.FOLDER_DELETED);
        FieldElement lastModifiedByElement = query.addMember(fields.wikiPage().extensionItem().lastModifiedBy().username(), WikiPageListAlias.LAST_MODIFIED_BY);
        query.addSelect(lastModifiedByElement);
        FieldElement lastModifiedByFullNameElement = query.addMember(fields.wikiPage().extensionItem().lastModifiedBy().fullName(), WikiPageListAlias.LAST_MODIFIED_BY_FULL_NAME);
        query.addSelect(lastModifiedByFullNameElement);
        return query;
    }

    /**
     * Same as {@link #getBaseQuery(WikiPageVersionFields)}, but of the columns of this list only those named in
     * selectedColumns are selected (all of them when it is null); the others are still members, so they can be used
     * in where and order clauses.
     *
     * @param fields          the fields to select
     * @param selectedColumns the names of the columns to select
     * @param hasFilter       whether a filter will be added (the members needed by filters are always added)
     * @return the query
     */
    public static Query getBaseQuery(WikiPageVersionFields fields, java.util.Collection selectedColumns, boolean hasFilter) {
        if (selectedColumns == null) {
            // Null falls back to the fixed selection above, in which LATEST_VERSION_ID,
            // STORED_FILE_ID and FOLDER_DELETED stay unselected.
            return getBaseQuery(fields);
        }
        Query query = ItemList.getBaseQuery(fields.wikiPage().extensionItem());
        // Each pair is alias then field path, the reverse of addMember's argument order. The eight
        // entries match the members of the one-argument version, in the same order.
        String[][] members = new String[][] {
            {WikiPageListAlias.VERSION_ID, fields.id()},
            {WikiPageListAlias.LATEST_VERSION_ID, fields.wikiPage().latestVersion().id()},
            {WikiPageListAlias.VERSION_NUMBER, fields.versionNumber()},
            {WikiPageListAlias.VERSION_COMMENT, fields.versionComment()},
            {WikiPageListAlias.STORED_FILE_ID, fields.storedFileId().id()},
            {WikiPageListAlias.FOLDER_DELETED, fields.wikiPage().extensionItem().folder().deleted()},
            {WikiPageListAlias.LAST_MODIFIED_BY, fields.wikiPage().extensionItem().lastModifiedBy().username()},
            {WikiPageListAlias.LAST_MODIFIED_BY_FULL_NAME, fields.wikiPage().extensionItem().lastModifiedBy().fullName()},
        };
        for (int i = 0; i < members.length; i++) {
            FieldElement element = query.addMember(members[i][1], members[i][0]);
            // Columns are matched by alias name through the collection's contains. For example, if
            // selectedColumns holds only VERSION_NUMBER, all eight become members, but only
            // versionNumber is added to the select list beside ItemList's own selection.
            if (selectedColumns.contains(members[i][0])) {
                query.addSelect(element);
            }
        }
        return query;
    }
}
