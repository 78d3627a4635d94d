/*
 * Builds ExtraDetailedProjectRow rows from positional column values. addRow sets the eight columns
 * of ExtraDetailedProjectListAlias, then hands the same row to DetailedProjectList.addRow for the
 * inherited columns. Column names and ids are resolved through ExtraDetailedProjectListAlias,
 * which falls back level by level to the parent alias classes.
 */
package com.jalvinex.sf.server.services.core;

import com.jalvinex.sf.server.types.FolderPath;
import java.util.Date;

import java.io.Serializable;

/**
 * A list of ExtraDetailedProjectRow rows.
 */
public class ExtraDetailedProjectList<E extends ExtraDetailedProjectRow> extends DetailedProjectList<E> implements Cloneable, Serializable {

    public ExtraDetailedProjectList() {
    }

    /**
     * Reports ExtraDetailedProjectRow whatever E is bound to.
     */
    public Class getRowClass() {
        return ExtraDetailedProjectRow.class;
    }

    public E addRow(Object[] columnData) {
        return addRow(columnData, new ExtraDetailedProjectRow());
    }

    /**
     * Fills the columns of this list into the given row, by position: value i belongs to the
     * column whose id is getAvailableColumns()[i]. The row is appended and returned.
     */
    public E addRow(Object[] columnData, ExtraDetailedProjectRow dataRow) {
        // No length check happens before this loop, so columnData must hold at least as many
        // values as there are available columns.
        int[] columnIds = getAvailableColumns();
        for (int i = 0; i < columnIds.length; i++) {
            int columnId = columnIds[i];
            if (columnId == ExtraDetailedProjectListAlias.i_LAST_ACTIVITY) {
                dataRow.setLastActivity((Date) columnData[i]);
            } else if (columnId == ExtraDetailedProjectListAlias.i_ACTIVITY_RANKING) {
                // Ranking, download count and the two flags go through DataList.convert to their
                // target type. Dates, categories and package downloads are cast as they come, so a
                // value of another type fails with ClassCastException.
                dataRow.setActivityRanking((Float) DataList.convert(columnData[i], Float.class));
            } else if (columnId == ExtraDetailedProjectListAlias.i_AGGREGATE_DOWNLOAD_COUNT) {
                dataRow.setAggregateDownloadCount(((Integer) DataList.convert(columnData[i], Integer.TYPE)).intValue());
            } else if (columnId == ExtraDetailedProjectListAlias.i_HAS_PUBLIC_PACKAGE) {
                dataRow.setHasPublicPackage(((Boolean) DataList.convert(columnData[i], Boolean.TYPE)).booleanValue());
            } else if (columnId == ExtraDetailedProjectListAlias.i_CATEGORIES) {
                dataRow.setCategories((FolderPath[]) columnData[i]);
            } else if (columnId == ExtraDetailedProjectListAlias.i_IS_IN_CURRENT_CATEGORY) {
                dataRow.setIsInCurrentCategory(((Boolean) DataList.convert(columnData[i], Boolean.TYPE)).booleanValue());
            } else if (columnId == ExtraDetailedProjectListAlias.i_LAST_FRS_FILE_MOD_DATE) {
                dataRow.setLastFrsFileModDate((Date) columnData[i]);
            } else if (columnId == ExtraDetailedProjectListAlias.i_PACKAGE_DOWNLOADS) {
                dataRow.setPackageDownloads((Object[]) columnData[i]);
            }
        }
        // Called after the extra columns are set, with the same row object, so the row ends up
        // carrying every column. Ids not matched above are left to the parent.
        super.addRow(columnData, dataRow);
        return (E) dataRow;
    }

    protected String getColumnName(int columnId) throws InvalidColumnIndexException {
        return ExtraDetailedProjectListAlias.getColumnName(columnId);
    }

    protected int getColumnId(String columnName) throws InvalidColumnNameException {
        return ExtraDetailedProjectListAlias.getColumnId(columnName);
    }
}
