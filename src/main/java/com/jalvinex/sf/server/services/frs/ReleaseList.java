/*
 * Builds a typed list of release rows from raw query results. getBaseQuery extends the folder
 * query with the status, maturity and download-count members and uses the column names as their
 * aliases. addRow then walks getAvailableColumns() in step with one result array, copies each
 * release column into the matching ReleaseRow field, and passes the array to FolderList for the
 * remaining columns. Name and id lookups go through ReleaseListAlias, so the ids that addRow tests
 * must be the ones that class defines.
 */
package com.jalvinex.sf.server.services.frs;

import com.jalvinex.sf.server.common.querygenerator.Query;
import com.jalvinex.sf.server.common.querygenerator.element.FieldElement;
import com.jalvinex.sf.server.fields.frs.ReleaseFields;
import com.jalvinex.sf.server.services.core.FolderList;
import com.jalvinex.sf.server.services.core.InvalidColumnIndexException;
import com.jalvinex.sf.server.services.core.InvalidColumnNameException;
import com.jalvinex.sf.server.types.UserKey;

import java.io.Serializable;
import java.util.List;

/**
 * Typed list of {@link ReleaseRow}. Column ids come from ReleaseListAlias, and values for other columns are left to FolderList.
 */
public class ReleaseList extends FolderList implements Cloneable, Serializable {

    public ReleaseList() {
    }

    public Class getRowClass() {
        return ReleaseRow.class;
    }

    public ReleaseRow addRow(Object[] columnData) {
        // The two-argument form fills and returns a new, empty row.
        return addRow(columnData, new ReleaseRow());
    }

    /**
     * Position i of columnData belongs to getAvailableColumns()[i].
     */
    public ReleaseRow addRow(Object[] columnData, ReleaseRow dataRow) {
        // A null array, or one whose length differs from the column count, throws
        // IllegalArgumentException before any field is set.
        if (columnData == null || columnData.length != getColumnCount()) {
            throw new IllegalArgumentException();
        }
        int columnIds[] = getAvailableColumns();
        for (int i = 0; i < columnIds.length; i++) {
            int columnId = columnIds[i];
            // This is an if-else chain rather than a switch because the ReleaseListAlias ids are
            // computed when that class is initialized, so they are not compile-time constants. Ids
            // that match none of these branches are left alone in this loop.
            if (columnId == ReleaseListAlias.i_STATUS) {
                dataRow.setStatus((columnData[i] == null ? null : columnData[i].toString()));
            }
            else if (columnId == ReleaseListAlias.i_MATURITY) {
                dataRow.setMaturity((columnData[i] == null ? null : columnData[i].toString()));
            }
            else if (columnId == ReleaseListAlias.i_DOWNLOADED) {
                dataRow.setDownloaded(toInteger(columnData[i]));
            }
            else if (columnId == ReleaseListAlias.i_MONITORING_USER_ID) {
                // A UserKey is kept as it is, any other value becomes a new UserKey built from its
                // string form, and null stays null.
                dataRow.setMonitoringUserId((columnData[i] == null ? null : columnData[i] instanceof UserKey ? (UserKey) columnData[i] : new UserKey(columnData[i].toString())));
            }
            else if (columnId == ReleaseListAlias.i_MAPPED_PLANNING_FOLDERS_IDS) {
                // An unchecked cast: a value that is not a List throws ClassCastException, and the
                // list itself is stored without a copy.
                dataRow.setMappedPlanningFoldersIds((List) columnData[i]);
            }
            else if (columnId == ReleaseListAlias.i_MAPPED_PLANNING_FOLDERS_PATHS) {
                dataRow.setMappedPlanningFoldersPaths((List) columnData[i]);
            }
        }
        // This runs after the release fields are set, so FolderList receives the same row and
        // fills the folder columns from the same array.
        super.addRow(columnData, dataRow);
        return dataRow;
    }

    /**
     * Example: a Long of 4294967297 gives 1, because intValue keeps only the low 32 bits. The
     * string " 42 " gives 42 after the trim, and "abc" throws NumberFormatException.
     */
    private static Integer toInteger(Object value) {
        // Numbers of any width and numeric strings are accepted; null stays null.
        if (value == null || value instanceof Integer) return (Integer) value;
        if (value instanceof Number) return new Integer(((Number) value).intValue());
        return Integer.valueOf(value.toString().trim());
    }

    protected String getColumnName(int columnId) throws InvalidColumnIndexException {
        return ReleaseListAlias.getColumnName(columnId);
    }

    protected int getColumnId(String columnName) throws InvalidColumnNameException {
        return ReleaseListAlias.getColumnId(columnName);
    }

    /**
     * Generate a base query object that is the starting point for a query which returns a ReleaseList.
     * Each member alias equals the matching ReleaseListAlias name.
     *
     * @param fields the fields to select
     * @return the query
     */
    public static Query getBaseQuery(ReleaseFields fields) {
        // The folder part of the query is built from the extension folder fields, and the release
        // members are added on top of the folder columns.
        Query query = FolderList.getBaseQuery(fields.extensionFolder());
        FieldElement statusElement = query.addMember(fields.status(), ReleaseListAlias.STATUS);
        query.addSelect(statusElement);
        // The member is value() of the maturity field, not the field element itself.
        FieldElement maturityElement = query.addMember(fields.maturity().value(), ReleaseListAlias.MATURITY);
        query.addSelect(maturityElement);
        FieldElement downloadedElement = query.addMember(fields.downloaded(), ReleaseListAlias.DOWNLOADED);
        query.addSelect(downloadedElement);
        // The monitoring user and the mapped planning folder columns are not added here. addRow
        // sets those fields only when a query supplies those columns.
        return query;
    }
}
