/*
 * Writes a range test from a member and two bounds, each bound being either a member or a bound
 * value.
 */
package com.jalvinex.sf.server.common.querygenerator.clause;

import com.jalvinex.sf.server.common.querygenerator.element.FieldElement;

import java.util.List;
import java.util.Set;

/**
 * "field BETWEEN lower AND upper", bounds included.
 */
public class BetweenClause extends AbstractJDBCWhereElement {
    private FieldElement mField;
    private Object mLower;
    private Object mUpper;

    public BetweenClause(FieldElement field, Object lower, Object upper) {
        mField = field;
        mLower = lower;
        mUpper = upper;
    }

    public String getSQL(List bindValues) {
        // The field is written first, then the lower bound, then the upper bound, so the bind
        // values line up with the "?" markers in that order.
        String field = fieldSQL(mField, bindValues);
        String lower = valueSQL(mLower, bindValues);
        return field + " BETWEEN " + lower + " AND " + valueSQL(mUpper, bindValues);
    }

    public Set getTableSet() {
        // Only the operands that are members contribute tables; plain bounds are skipped by
        // tablesOf.
        return tablesOf(new Object[]{mField, mLower, mUpper});
    }
}
