/*
 * Builds news post rows and the query that feeds them. addRow sets the body from its position in
 * the value array and passes the same array and row to ItemList.addRow. getBaseQuery extends
 * ItemList's base query with the body column under the alias NewsPostListAlias.BODY, which
 * getColumnId can map back to the row's column. It also registers the project's deleted flag.
 */
package com.jalvinex.sf.server.services.news;

import com.jalvinex.sf.server.common.querygenerator.Query;
import com.jalvinex.sf.server.common.querygenerator.element.FieldElement;
import com.jalvinex.sf.server.fields.news.NewsPostFields;
import com.jalvinex.sf.server.services.core.InvalidColumnIndexException;
import com.jalvinex.sf.server.services.core.InvalidColumnNameException;
import com.jalvinex.sf.server.services.core.ItemList;

import java.io.Serializable;

/**
 * Typed list of {@link NewsPostRow}. Column ids come from NewsPostListAlias, and values for other columns are left to ItemList.
 */
public class NewsPostList extends ItemList implements Cloneable, Serializable {

    public NewsPostList() {
    }

    public Class getRowClass() {
        return NewsPostRow.class;
    }

    /**
     * Starts every row from a fresh NewsPostRow.
     */
    public NewsPostRow addRow(Object[] columnData) {
        return addRow(columnData, new NewsPostRow());
    }

    /**
     * Position i of columnData belongs to getAvailableColumns()[i].
     */
    public NewsPostRow addRow(Object[] columnData, NewsPostRow dataRow) {
        // One value per column, the ItemList columns included, because the same array goes on to
        // the superclass.
        if (columnData == null || columnData.length != getColumnCount()) {
            throw new IllegalArgumentException();
        }
        int columnIds[] = getAvailableColumns();
        for (int i = 0; i < columnIds.length; i++) {
            int columnId = columnIds[i];
            if (columnId == NewsPostListAlias.i_BODY) {
                // Any non-null value is turned into text with toString, so a number 5 becomes "5";
                // null stays null.
                dataRow.setBody((columnData[i] == null ? null : columnData[i].toString()));
            }
        }
        // The same array and row go on, so the item columns are read at the same positions.
        super.addRow(columnData, dataRow);
        return dataRow;
    }

    protected String getColumnName(int columnId) throws InvalidColumnIndexException {
        return NewsPostListAlias.getColumnName(columnId);
    }

    protected int getColumnId(String columnName) throws InvalidColumnNameException {
        return NewsPostListAlias.getColumnId(columnName);
    }

    /**
     * Generate a base query object that is the starting point for a query which returns a NewsPostList.
     * Each member alias equals the matching NewsPostListAlias name.
     *
     * @param fields the fields to select
     * @return the query
     */
    public static Query getBaseQuery(NewsPostFields fields) {
        // Starts from the item query built on the post's extension item fields.
        Query query = ItemList.getBaseQuery(fields.extensionItem());
        // Uses the BODY alias, so the result column name resolves through NewsPostListAlias to
        // i_BODY.
        FieldElement bodyElement = query.addMember(fields.body(), NewsPostListAlias.BODY);
        query.addSelect(bodyElement);
        // NewsHelperBean.getRecentNewsCount leaves out the posts of deleted projects.
        query.addMember(fields.extensionItem().folder().project().deleted(), "projectDeleted");
        return query;
    }
}
