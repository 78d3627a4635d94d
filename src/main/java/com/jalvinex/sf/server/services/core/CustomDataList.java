/*
 * Generic list of CustomDataRow rows that adds only a constructor and an add override passing
 * straight to ArrayList.add, so all column handling comes from DataList or from subclasses.
 */
package com.jalvinex.sf.server.services.core;

import java.io.Serializable;

/**
 * A list of typed rows (CustomDataRow subclasses). Lists with an alias class map the column
 * names to the alias ids in getColumnId and getColumnName and fill their rows in addRow; the
 * others use the defaults of DataList.
 *
 * @param <E> the row type
 */
public class CustomDataList<E extends CustomDataRow> extends DataList<E> implements Cloneable, Serializable {

    public CustomDataList() {
    }

    /**
     * Appends a row.
     */
    public boolean add(E o) {
        return super.add(o);
    }
}
