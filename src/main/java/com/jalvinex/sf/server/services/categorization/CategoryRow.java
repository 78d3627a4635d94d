/*
 * Marks a folder row as a category row; it adds no fields and only labels its text form as a
 * CategoryRow.
 */
package com.jalvinex.sf.server.services.categorization;

import com.jalvinex.sf.server.services.core.FolderRow;

import java.io.Serializable;

/**
 * One row of a {@link CategoryList}: a category, with the columns of its folder.
 */
public class CategoryRow extends FolderRow implements Cloneable, Serializable {
    static final long serialVersionUID = 1L;

    public CategoryRow() {
    }

    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    public String toString() {
        return "[CategoryRow " + super.toString() + "]";
    }
}
