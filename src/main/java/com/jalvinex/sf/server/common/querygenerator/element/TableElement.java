/*
 * Describes one aliased table of a FROM clause and the equality that joins it to its parent table.
 * Extra conditions with bound values can be added to that join. getJoinSQL writes the join part
 * and appends the bound values, and getRoot follows the parent links.
 */
package com.jalvinex.sf.server.common.querygenerator.element;

import java.util.ArrayList;
import java.util.List;

/**
 * One table instance in the FROM clause of a query: a root table, or a table joined to its parent
 * table through a reference of the field paths.
 */
public class TableElement {
    private String mObjectPath;
    private String mTableName;
    private String mAlias;
    private TableElement mParent;
    private String mParentColumn;
    private String mColumn;
    private String mCondition;
    /**
     * These values fill the "?" markers of mCondition, in the order the conditions were added.
     */
    private List mConditionValues = new ArrayList();

    /**
     * A root table.
     *
     * @param objectPath mapped object path, e.g. "SfMain.User"
     * @param tableName  SQL table name
     * @param alias      SQL alias of this instance
     */
    public TableElement(String objectPath, String tableName, String alias) {
        mObjectPath = objectPath;
        mTableName = tableName;
        mAlias = alias;
    }

    /**
     * A table joined to parent by "parent.parentColumn = this.column".
     */
    public TableElement(String objectPath, String tableName, String alias, TableElement parent, String parentColumn,
                        String column) {
        this(objectPath, tableName, alias);
        mParent = parent;
        mParentColumn = parentColumn;
        mColumn = column;
    }

    public String getObjectPath() {
        return mObjectPath;
    }

    public String getTableName() {
        return mTableName;
    }

    public String getAlias() {
        return mAlias;
    }

    /**
     * @return the table this one is joined to, or null for a root table
     */
    public TableElement getParent() {
        return mParent;
    }

    /**
     * @return the root table of the join chain that holds this table
     */
    public TableElement getRoot() {
        TableElement table = this;
        // The walk follows parent links until it reaches a table with no parent; a root table
        // returns itself.
        while (table.mParent != null) {
            table = table.mParent;
        }
        return table;
    }

    /**
     * Adds an SQL condition on this table to its join; its "?" markers take the given values.
     */
    public void addJoinCondition(String condition, Object[] values) {
        // Each new condition is joined to the earlier ones with " AND ", and its values are
        // appended after theirs to keep the marker order.
        mCondition = mCondition == null ? condition : mCondition + " AND " + condition;
        for (int i = 0; i < values.length; i++) {
            mConditionValues.add(values[i]);
        }
    }

    /**
     * Writes the "LEFT JOIN table alias ON ..." part of this joined table and adds its values. The rows
     * that point back at the parent's id (a collection, e.g. the operations of a role) are joined
     * with "JOIN", so a parent without such rows gives no row.
     */
    public String getJoinSQL(List bindValues) {
        // Only a join from the parent's "id" to a column that is not "id" counts as a collection.
        // For example, parentColumn "id" with column "role_id" gives " JOIN"; "owner_id" with
        // "id", or "id" with "id", gives " LEFT JOIN". Only call this on a joined table: mParent
        // is dereferenced below.
        boolean collection = "id".equals(mParentColumn) && !"id".equals(mColumn);
        // The leading space lets the text be appended directly after earlier FROM text.
        StringBuffer sql = new StringBuffer(collection ? " JOIN " : " LEFT JOIN ");
        sql.append(mTableName).append(' ').append(mAlias).append(" ON ");
        sql.append(mParent.getAlias()).append('.').append(mParentColumn).append(" = ").append(mAlias).append('.')
                .append(mColumn);
        // Values are bound only when a condition exists; both are set together by
        // addJoinCondition, so they stay in step.
        if (mCondition != null) {
            sql.append(" AND ").append(mCondition);
            bindValues.addAll(mConditionValues);
        }
        return sql.toString();
    }

    public String toString() {
        return mTableName + " " + mAlias;
    }
}
