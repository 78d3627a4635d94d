/*
 * Holds child conditions and writes them joined by the subclass operator. Each child's bindings
 * are appended in list order. An empty list writes the subclass's constant instead, and tables are
 * the union of the children's tables.
 */
package com.jalvinex.sf.server.common.querygenerator.clause;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Base of AndCombiner and OrCombiner: a parenthesised list of conditions.
 */
public abstract class WhereCombiner extends WhereElement {
    private List mWheres = new ArrayList();

    protected WhereCombiner() {
    }

    protected WhereCombiner(WhereElement[] wheres) {
        for (int i = 0; i < wheres.length; i++) {
            add(wheres[i]);
        }
    }

    public void add(WhereElement where) {
        // Null conditions are dropped, so callers can pass optional conditions without checking
        // them first.
        if (where != null) {
            mWheres.add(where);
        }
    }

    public int size() {
        return mWheres.size();
    }

    protected abstract String getOperator();

    protected abstract String getEmptySQL();

    public String getSQL(List bindValues) {
        if (mWheres.isEmpty()) {
            // The empty constant is written without parentheses, and no values are bound.
            return getEmptySQL();
        }
        // Parentheses are written even around a single child, which keeps an OR nested inside an
        // AND grouped correctly.
        StringBuffer sql = new StringBuffer("(");
        for (int i = 0; i < mWheres.size(); i++) {
            if (i > 0) {
                sql.append(getOperator());
            }
            sql.append(((WhereElement) mWheres.get(i)).getSQL(bindValues));
        }
        return sql.append(')').toString();
    }

    public Set getTableSet() {
        Set tables = new HashSet();
        for (int i = 0; i < mWheres.size(); i++) {
            tables.addAll(((WhereElement) mWheres.get(i)).getTableSet());
        }
        return tables;
    }
}
