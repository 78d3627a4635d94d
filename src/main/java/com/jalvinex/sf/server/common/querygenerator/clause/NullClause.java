/*
 * Writes a null test on a member; the test needs no values beyond the member's own bind variables.
 */
package com.jalvinex.sf.server.common.querygenerator.clause;

import com.jalvinex.sf.server.common.querygenerator.element.FieldElement;

import java.util.List;
import java.util.Set;

/**
 * Tests a member for null: operator 0 is "IS NULL", 1 is "IS NOT NULL".
 */
public class NullClause extends AbstractJDBCWhereElement {
    private FieldElement mField;
    private int mOperator;

    public NullClause(FieldElement field, int operator) {
        mField = field;
        mOperator = operator;
    }

    public String getSQL(List bindValues) {
        // Only operator 0 gives " IS NULL"; any other value, such as 2, gives " IS NOT NULL".
        return fieldSQL(mField, bindValues) + (mOperator == 0 ? " IS NULL" : " IS NOT NULL");
    }

    public Set getTableSet() {
        return mField.getTableSet();
    }
}
