/*
 * Stores a row's values in one ArrayList and gives list-style access to them by column position.
 * Clone, equals and hashCode all work on that list, so two rows match when they hold equal values
 * in the same order.
 */
package com.jalvinex.sf.server.services.core;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * A row of untyped values kept by position: value i belongs to column i of the list that holds
 * the row.
 */
public class GenericDataRow extends DataRow implements Cloneable, Serializable {

    private ArrayList mValues = new ArrayList();

    public GenericDataRow() {
    }

    /**
     * Creates a row holding the given values in order.
     */
    public GenericDataRow(Object[] values) {
        // Copies the element references in array order, so values[0] becomes column 0; a null
        // array throws NullPointerException before anything is added.
        for (int i = 0; i < values.length; i++) {
            mValues.add(values[i]);
        }
    }

    /**
     * Appends a value as the next column.
     */
    public boolean add(Object value) {
        return mValues.add(value);
    }

    /**
     * @return the value of the column at the given position
     */
    public Object get(int index) {
        return mValues.get(index);
    }

    /**
     * Replaces the value of the column at the given position.
     *
     * @return the former value
     */
    public Object set(int index, Object value) {
        return mValues.set(index, value);
    }

    /**
     * Removes the value at the given position; later values move one column to the left.
     */
    public Object remove(int index) {
        return mValues.remove(index);
    }

    /**
     * @return the number of values in this row
     */
    public int size() {
        return mValues.size();
    }

    public Iterator iterator() {
        // This is the list's own iterator, so removing through it removes columns from this row.
        return mValues.iterator();
    }

    /**
     * @return the values of this row, as a new list
     */
    public List getValues() {
        return new ArrayList(mValues);
    }

    public Object clone() throws CloneNotSupportedException {
        GenericDataRow copy = (GenericDataRow) super.clone();
        // Gives the copy its own list, so adding or removing columns on one row leaves the other
        // alone; the values themselves are shared by both rows.
        copy.mValues = new ArrayList(mValues);
        return copy;
    }

    public boolean equals(Object o) {
        return o instanceof GenericDataRow && mValues.equals(((GenericDataRow) o).mValues);
    }

    public int hashCode() {
        return mValues.hashCode();
    }

    public String toString() {
        return "[GenericDataRow " + mValues + "]";
    }
}
