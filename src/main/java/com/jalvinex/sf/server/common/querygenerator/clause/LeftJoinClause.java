/*
 * Extends the equality join with extra conditions and a link to a previous join. getSQL returns
 * only the ON condition text, not the join keyword or table name. getTableSet reports what the
 * join needs from elsewhere: the left member's tables plus those of the extra conditions.
 */
package com.jalvinex.sf.server.common.querygenerator.clause;

import com.jalvinex.sf.server.common.querygenerator.element.FieldElement;
import com.jalvinex.sf.server.common.querygenerator.element.TableElement;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Left outer join of the table of the right member: "LEFT JOIN table ON left = right [AND ...]".
 * Conditions added with addWhere go into the ON part, so rows without a match are kept. Joins can
 * be chained: the previous join of the chain is written first.
 */
public class LeftJoinClause extends JoinClause {
    private LeftJoinClause mPrevious;
    /**
     * Extra ON conditions, kept in the order added; they are written and bound in that same order.
     */
    private List mWheres = new ArrayList();

    public LeftJoinClause(FieldElement left, FieldElement right) {
        super(left, right);
    }

    public LeftJoinClause(LeftJoinClause previous, FieldElement left, FieldElement right) {
        super(left, right);
        // Only this constructor sets a previous join; the other leaves it null, which ends the
        // chain.
        mPrevious = previous;
    }

    public void addWhere(WhereElement where) {
        mWheres.add(where);
    }

    /**
     * @return the previous join of the chain, or null
     */
    public LeftJoinClause getPrevious() {
        return mPrevious;
    }

    /**
     * @return the root table that this join brings in
     */
    public TableElement getJoinedTable() {
        // Returns null when the right member has no table, as with an expression member; otherwise
        // it returns the root of that table's parent chain.
        return getRight().getTable() == null ? null : getRight().getTable().getRoot();
    }

    /**
     * Writes the ON condition of this join.
     */
    public String getSQL(List bindValues) {
        // The base "left = right" comes first, so its bind values precede those of each extra
        // condition.
        StringBuffer sql = new StringBuffer(super.getSQL(bindValues));
        for (int i = 0; i < mWheres.size(); i++) {
            sql.append(" AND ").append(((WhereElement) mWheres.get(i)).getSQL(bindValues));
        }
        return sql.toString();
    }

    /**
     * @return the tables of the left member (the joined table itself is brought in by the join)
     */
    public Set getTableSet() {
        // The left member's set is copied, so adding the conditions' tables leaves the member's
        // own set untouched.
        Set tables = new HashSet(getLeft().getTableSet());
        for (int i = 0; i < mWheres.size(); i++) {
            tables.addAll(((WhereElement) mWheres.get(i)).getTableSet());
        }
        return tables;
    }
}
