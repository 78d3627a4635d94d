/*
 * Builds rows of package listings from raw column arrays and creates the base query that selects
 * the package columns. addRow walks the list's available column ids in order, converts each raw
 * value to the type PackageRow expects, and then passes the same array to FolderList.addRow for
 * the inherited columns. Column name and id lookups go through PackageListAlias, and getBaseQuery
 * adds the status, published and downloaded members on top of the folder query.
 */
package com.jalvinex.sf.server.services.frs;

import com.jalvinex.sf.server.common.querygenerator.Query;
import com.jalvinex.sf.server.common.querygenerator.element.FieldElement;
import com.jalvinex.sf.server.fields.frs.PackageFields;
import com.jalvinex.sf.server.services.core.FolderList;
import com.jalvinex.sf.server.services.core.InvalidColumnIndexException;
import com.jalvinex.sf.server.services.core.InvalidColumnNameException;
import com.jalvinex.sf.server.types.UserKey;

import java.io.Serializable;

/**
 * Typed list of {@link PackageRow}. Column ids come from PackageListAlias, and values for other columns are left to FolderList.
 */
public class PackageList extends FolderList implements Cloneable, Serializable {

    public PackageList() {
    }

    public Class getRowClass() {
        return PackageRow.class;
    }

    public PackageRow addRow(Object[] columnData) {
        // Fills a fresh empty row; the two-argument form lets a caller supply the row instead.
        return addRow(columnData, new PackageRow());
    }

    /**
     * Position i of columnData belongs to getAvailableColumns()[i].
     */
    public PackageRow addRow(Object[] columnData, PackageRow dataRow) {
        // The array must hold exactly one entry per available column, otherwise
        // IllegalArgumentException is thrown before any field is set.
        if (columnData == null || columnData.length != getColumnCount()) {
            throw new IllegalArgumentException();
        }
        int columnIds[] = getAvailableColumns();
        for (int i = 0; i < columnIds.length; i++) {
            int columnId = columnIds[i];
            // Only package column ids match a branch here; folder column ids fall through
            // untouched and are left to the superclass call below.
            if (columnId == PackageListAlias.i_STATUS) {
                dataRow.setStatus((columnData[i] == null ? null : columnData[i].toString()));
            }
            else if (columnId == PackageListAlias.i_IS_PUBLISHED) {
                dataRow.setIsPublished(toBoolean(columnData[i]));
            }
            else if (columnId == PackageListAlias.i_DOWNLOADED) {
                dataRow.setDownloaded(toInteger(columnData[i]));
            }
            else if (columnId == PackageListAlias.i_MONITORING_USER_ID) {
                // A value that is already a UserKey is kept as is; any other non-null value is
                // turned into a UserKey from its toString.
                dataRow.setMonitoringUserId((columnData[i] == null ? null : columnData[i] instanceof UserKey ? (UserKey) columnData[i] : new UserKey(columnData[i].toString())));
            }
        }
        // Runs after the package columns are set, handing the same array and row to
        // FolderList.addRow for the columns this loop skipped.
        super.addRow(columnData, dataRow);
        return dataRow;
    }

    private static Integer toInteger(Object value) {
        // Numbers of any width and numeric strings are accepted; null stays null.
        if (value == null || value instanceof Integer) return (Integer) value;
        // intValue narrows: a Long 7 gives 7, a BigDecimal 3.7 gives 3, and a Long beyond the int
        // range wraps around.
        if (value instanceof Number) return new Integer(((Number) value).intValue());
        // Strings are trimmed first, so " 42 " gives 42; a non-numeric string throws
        // NumberFormatException.
        return Integer.valueOf(value.toString().trim());
    }

    private static Boolean toBoolean(Object value) {
        // Flags may come back from the database as numbers ("0"/"1") or strings ("true"/"false").
        if (value == null || value instanceof Boolean) return (Boolean) value;
        // Any non-zero number is true: 2 and -1 both give true, only 0 gives false.
        if (value instanceof Number) return Boolean.valueOf(((Number) value).intValue() != 0);
        String s = value.toString().trim();
        // "true", "t" and "y" match in any case, "1" must match exactly; anything else, such as
        // "yes" or "0", gives false.
        return Boolean.valueOf("1".equals(s) || "true".equalsIgnoreCase(s) || "t".equalsIgnoreCase(s) || "y".equalsIgnoreCase(s));
    }

    protected String getColumnName(int columnId) throws InvalidColumnIndexException {
        return PackageListAlias.getColumnName(columnId);
    }

    protected int getColumnId(String columnName) throws InvalidColumnNameException {
        return PackageListAlias.getColumnId(columnName);
    }

    /**
     * Generate a base query object that is the starting point for a query which returns a PackageList.
     * Each member alias equals the matching PackageListAlias name.
     *
     * @param fields the fields to select
     * @return the query
     */
    public static Query getBaseQuery(PackageFields fields) {
        // Starts from the folder query built over fields.extensionFolder(); each package field is
        // then added as a member and selected.
        Query query = FolderList.getBaseQuery(fields.extensionFolder());
        FieldElement statusElement = query.addMember(fields.status(), PackageListAlias.STATUS);
        query.addSelect(statusElement);
        FieldElement isPublishedElement = query.addMember(fields.isPublished(), PackageListAlias.IS_PUBLISHED);
        query.addSelect(isPublishedElement);
        FieldElement downloadedElement = query.addMember(fields.downloaded(), PackageListAlias.DOWNLOADED);
        query.addSelect(downloadedElement);
        return query;
    }
}
