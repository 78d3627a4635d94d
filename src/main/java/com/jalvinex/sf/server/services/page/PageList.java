/*
 * Turns raw column values into PageRow objects and builds the query that fetches them. addRow
 * finds the visible and freeform values by position, using the column ids from
 * getAvailableColumns. It converts them to Boolean and then hands the whole array to
 * FolderList.addRow for the folder columns. getColumnName and getColumnId route lookups through
 * PageListAlias, and getBaseQuery extends FolderList's query with the two flag columns under the
 * same alias names.
 */
package com.jalvinex.sf.server.services.page;

import com.jalvinex.sf.server.common.querygenerator.Query;
import com.jalvinex.sf.server.common.querygenerator.element.FieldElement;
import com.jalvinex.sf.server.fields.page.PageFields;
import com.jalvinex.sf.server.services.core.FolderList;
import com.jalvinex.sf.server.services.core.InvalidColumnIndexException;
import com.jalvinex.sf.server.services.core.InvalidColumnNameException;

import java.io.Serializable;

/**
 * Typed list of {@link PageRow}. Column ids come from PageListAlias, and values for other columns are left to FolderList.
 */
public class PageList extends FolderList implements Cloneable, Serializable {

    public PageList() {
    }

    public Class getRowClass() {
        return PageRow.class;
    }

    public PageRow addRow(Object[] columnData) {
        // Each call builds a fresh, empty PageRow, so rows never share state.
        return addRow(columnData, new PageRow());
    }

    /**
     * Position i of columnData belongs to getAvailableColumns()[i].
     */
    public PageRow addRow(Object[] columnData, PageRow dataRow) {
        // A null array, or one whose length differs from getColumnCount, is rejected with
        // IllegalArgumentException before any field of dataRow is touched.
        if (columnData == null || columnData.length != getColumnCount()) {
            throw new IllegalArgumentException();
        }
        int columnIds[] = getAvailableColumns();
        for (int i = 0; i < columnIds.length; i++) {
            int columnId = columnIds[i];
            // Column ids that are neither flag are skipped here and left to FolderList.addRow
            // below.
            if (columnId == PageListAlias.i_VISIBLE) {
                dataRow.setVisible(toBoolean(columnData[i]));
            }
            else if (columnId == PageListAlias.i_FREEFORM) {
                dataRow.setFreeform(toBoolean(columnData[i]));
            }
        }
        // Runs after the flags are set, so the row handed to FolderList already carries them. Its
        // return value is not used, and the given dataRow is returned instead.
        super.addRow(columnData, dataRow);
        return dataRow;
    }

    /**
     * Null maps to null, so an absent flag leaves PageRow's Boolean null rather than false.
     */
    private static Boolean toBoolean(Object value) {
        // Flags may come back from the database as numbers ("0"/"1") or strings ("true"/"false").
        if (value == null || value instanceof Boolean) return (Boolean) value;
        // Any Number is reduced by intValue first, so Double 0.5 becomes 0 and gives FALSE, while
        // Long 2 gives TRUE.
        if (value instanceof Number) return Boolean.valueOf(((Number) value).intValue() != 0);
        String s = value.toString().trim();
        // After trimming, only "1" and, ignoring case, "true", "t" or "y" give TRUE. For example,
        // " Y " gives TRUE, while "yes" and "2" give FALSE.
        return Boolean.valueOf("1".equals(s) || "true".equalsIgnoreCase(s) || "t".equalsIgnoreCase(s) || "y".equalsIgnoreCase(s));
    }

    protected String getColumnName(int columnId) throws InvalidColumnIndexException {
        return PageListAlias.getColumnName(columnId);
    }

    protected int getColumnId(String columnName) throws InvalidColumnNameException {
        return PageListAlias.getColumnId(columnName);
    }

    /**
     * Generate a base query object that is the starting point for a query which returns a PageList.
     * Each member alias equals the matching PageListAlias name.
     *
     * @param fields the fields to select
     * @return the query
     */
    public static Query getBaseQuery(PageFields fields) {
        Query query = FolderList.getBaseQuery(fields.extensionFolder());
        // The alias is the PageListAlias name, so the query's column name is the one getColumnId
        // resolves to i_VISIBLE.
        FieldElement visibleElement = query.addMember(fields.visible(), PageListAlias.VISIBLE);
        query.addSelect(visibleElement);
        FieldElement freeformElement = query.addMember(fields.freeForm(), PageListAlias.FREEFORM);
        query.addSelect(freeformElement);
        return query;
    }
}
