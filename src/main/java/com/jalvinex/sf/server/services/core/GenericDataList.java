/*
 * Stores rows of type GenericDataRow. Each row keeps its values in column order, so a column id is
 * the position of that column. addRow wraps an array in a new row, appends it and returns it.
 */
package com.jalvinex.sf.server.services.core;

import java.io.Serializable;

/**
 * A list of GenericDataRow rows: each row keeps its values by column position, and a column id
 * is the position of the column.
 */
public class GenericDataList extends DataList<GenericDataRow> implements Cloneable, Serializable {

    public GenericDataList() {
    }

    public Class getRowClass() {
        return GenericDataRow.class;
    }

    /**
     * Appends a row holding the given values, one per column.
     */
    public GenericDataRow addRow(Object[] columnData) {
        // A null array is rejected before any row is created, so the list is left unchanged.
        if (columnData == null) {
            throw new IllegalArgumentException();
        }
        GenericDataRow row = new GenericDataRow(columnData);
        add(row);
        return row;
    }
}
