/*
 * Equates two members so that their tables are joined; a subclass can read both sides back through
 * the getters.
 */
package com.jalvinex.sf.server.common.querygenerator.clause;

import com.jalvinex.sf.server.common.querygenerator.element.FieldElement;

import java.util.List;
import java.util.Set;

/**
 * Joins two tables of a query by equal members: "left = right".
 */
public class JoinClause extends AbstractJDBCWhereElement {
    private FieldElement mLeft;
    private FieldElement mRight;

    public JoinClause(FieldElement left, FieldElement right) {
        mLeft = left;
        mRight = right;
    }

    public FieldElement getLeft() {
        return mLeft;
    }

    public FieldElement getRight() {
        return mRight;
    }

    public String getSQL(List bindValues) {
        // The left side's bind variables are appended before the right side's; the clause adds no
        // "?" of its own.
        return fieldSQL(mLeft, bindValues) + " = " + fieldSQL(mRight, bindValues);
    }

    public Set getTableSet() {
        // Both sides are members, so both sides' tables are reported.
        return tablesOf(new Object[]{mLeft, mRight});
    }
}
