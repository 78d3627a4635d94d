/*
 * Builds daily site statistic rows from positional value arrays and stores them. addRow walks the
 * list's available column ids and uses the SiteStatisticListAlias ids to choose the
 * SiteStatisticRow setter for each value. It then appends the row through add, which insists on
 * SiteStatisticRow. Name and id lookups delegate to SiteStatisticListAlias, so its ids and this
 * switch must stay in step.
 */
package com.jalvinex.sf.server.services.statistics;

import com.jalvinex.sf.server.services.core.CustomDataList;
import com.jalvinex.sf.server.services.core.CustomDataRow;
import com.jalvinex.sf.server.services.core.InvalidColumnIndexException;
import com.jalvinex.sf.server.services.core.InvalidColumnNameException;
import java.io.Serializable;
import java.util.Date;

/**
 * List of the site statistics by day; its rows are SiteStatisticRow.
 */
public class SiteStatisticList<E extends CustomDataRow> extends CustomDataList<E> implements Cloneable, Serializable {

    /**
     * Accepts only SiteStatisticRow rows; any other row fails the cast with ClassCastException.
     */
    public boolean add(E o) {
        // The cast runs before super.add, so a wrong row type throws here and nothing is appended;
        // true is returned whatever super.add reports.
        SiteStatisticRow dataRow = (SiteStatisticRow) o;
        super.add((E) dataRow);
        return true;
    }

    public Class getRowClass() {
        return SiteStatisticRow.class;
    }

    public E addRow(Object[] columnData) {
        return addRow(columnData, new SiteStatisticRow());
    }

    /**
     * columnData holds one value per available column, matched by position to
     * getAvailableColumns(). The row is appended to this list and returned.
     */
    public E addRow(Object[] columnData, SiteStatisticRow dataRow) {
        // A null array, or one whose length differs from getColumnCount(), is rejected before any
        // setter runs.
        if (columnData == null || columnData.length != getColumnCount()) {
            throw new IllegalArgumentException();
        }
        int[] columnIds = getAvailableColumns();
        for (int i = 0; i < columnIds.length; i++) {
            switch (columnIds[i]) {
                case SiteStatisticListAlias.i_STAT_DATE:
                    dataRow.setStatDate((Date) columnData[i]);
                    break;
                case SiteStatisticListAlias.i_PROJECT_COUNT:
                    // Any Number is narrowed by intValue(): Long 7 gives 7 and Double 2.9 gives 2;
                    // null stays null instead of becoming 0.
                    dataRow.setProjectCount(columnData[i] == null ? null : Integer.valueOf(((Number) columnData[i]).intValue()));
                    break;
                case SiteStatisticListAlias.i_USER_COUNT:
                    dataRow.setUserCount(columnData[i] == null ? null : Integer.valueOf(((Number) columnData[i]).intValue()));
                    break;
                // Ids with no case here are skipped, leaving that row field as it was.
                default:
                    break;
            }
        }
        add((E) dataRow);
        return (E) dataRow;
    }

    protected String getColumnName(int columnId) throws InvalidColumnIndexException {
        return SiteStatisticListAlias.getColumnName(columnId);
    }

    protected int getColumnId(String columnName) throws InvalidColumnNameException {
        return SiteStatisticListAlias.getColumnId(columnName);
    }
}
