/*
 * Abstract base for typed rows whose getColumnDataById fails for every id that reaches it.
 * DataList.getColumnValue turns that failure into a null value, so a subclass must answer its own
 * ids and pass the rest up.
 */
package com.jalvinex.sf.server.services.core;

import java.io.Serializable;

/**
 * Base of the typed rows: each column is a bean property of the subclass. Subclasses that map
 * column ids to their properties override getColumnDataById and hand unknown ids on to super.
 */
public abstract class CustomDataRow extends DataRow implements Cloneable, Serializable {

    public CustomDataRow() {
    }

    /**
     * Returns the value of the column with the given id. This base knows no column, so every id
     * that reaches it is invalid.
     *
     * @param columnId the column id
     * @return the value of the column
     * @throws IllegalArgumentException for an id that no subclass knows
     */
    public Object getColumnDataById(int columnId) {
        throw new IllegalArgumentException("columnId: " + columnId);
    }

    /**
     * Returns a shallow copy of this row.
     */
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    public boolean equals(Object o) {
        // Equality depends on the class alone: two rows of exactly the same class are equal
        // whatever their values, and a subclass instance never equals an instance of another
        // class.
        return o != null && o.getClass() == getClass();
    }

    public int hashCode() {
        // Matches equals, so every row of one class has the same hash.
        return getClass().hashCode();
    }

    public String toString() {
        return "[CustomDataRow]";
    }
}
