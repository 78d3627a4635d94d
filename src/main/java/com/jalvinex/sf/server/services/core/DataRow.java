/*
 * Abstract base for every row in a DataList, making rows serializable and cloneable while the
 * holding list keeps the column names. Its clone is shallow, so copied rows share any arrays or
 * objects they hold.
 */
package com.jalvinex.sf.server.services.core;

import java.io.Serializable;

/**
 * Base of the rows a DataList holds. A row carries the values of one result line; the list that
 * holds it knows the column names.
 */
public abstract class DataRow implements Cloneable, Serializable {

    public DataRow() {
    }

    /**
     * Returns a shallow copy of this row.
     */
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
