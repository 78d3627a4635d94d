/*
 * Builds a list of category rows that have the folder columns: addRow hands the filling to
 * FolderList with a CategoryRow, and getBaseQuery reuses the folder base query over the folder
 * extension of the category fields.
 */
package com.jalvinex.sf.server.services.categorization;

import com.jalvinex.sf.server.common.querygenerator.Query;
import com.jalvinex.sf.server.fields.categorization.CategoryFields;
import com.jalvinex.sf.server.services.core.FolderList;

import java.io.Serializable;

/**
 * Typed list of {@link CategoryRow}; the columns are those of the folder list.
 */
public class CategoryList extends FolderList implements Cloneable, Serializable {
    static final long serialVersionUID = 1L;

    public CategoryList() {
    }

    public Class getRowClass() {
        return CategoryRow.class;
    }

    public CategoryRow addRow(Object[] columnData) {
        CategoryRow dataRow = new CategoryRow();
        // Passing the row in lets the folder code work on a CategoryRow; this method returns that
        // same instance and ignores what super.addRow returns.
        super.addRow(columnData, dataRow);
        return dataRow;
    }

    /**
     * Generates the base query that returns a CategoryList: the folder columns of the categories'
     * folders (among them "parentFolderPathString" and "displayPosition", which the category
     * queries filter and sort on).
     */
    public static Query getBaseQuery(CategoryFields fields) {
        return FolderList.getBaseQuery(fields.extensionFolder());
    }
}
