/*
 * Writes one comparison from a member, an operator index into OPERATORS and a value, appending the
 * value's binding after the field's.
 */
package com.jalvinex.sf.server.common.querygenerator.clause;

import com.jalvinex.sf.server.common.querygenerator.element.FieldElement;

import java.util.List;
import java.util.Set;

/**
 * Compares a member with a value, a BindVariable or another member. Operators: 0 =, 1 <>, 2 <=,
 * 3 >=, 4 <, 5 >, 6 LIKE, 7 NOT LIKE (see QueryConstants).
 */
public class EqualityClause extends AbstractJDBCWhereElement {
    private static final String[] OPERATORS = {" = ", " <> ", " <= ", " >= ", " < ", " > ", " LIKE ", " NOT LIKE "};

    private FieldElement mField;
    private int mOperator;
    private Object mValue;

    public EqualityClause(FieldElement field, int operator, Object value) {
        // Any index outside 0..7 is rejected here, so OPERATORS[mOperator] in getSQL cannot go out
        // of range.
        if (operator < 0 || operator >= OPERATORS.length) {
            throw new IllegalArgumentException("Unknown operator: " + operator);
        }
        mField = field;
        mOperator = operator;
        mValue = value;
    }

    public FieldElement getField() {
        return mField;
    }

    public int getOperator() {
        return mOperator;
    }

    public Object getValue() {
        return mValue;
    }

    public String getSQL(List bindValues) {
        String field = fieldSQL(mField, bindValues);
        // A null value is never bound. Operators 1 and 7 become " IS NOT NULL" and every other
        // operator becomes " IS NULL", so operator 4 (<) with null gives "field IS NULL".
        if (mValue == null) {
            return field + (mOperator == 1 || mOperator == 7 ? " IS NOT NULL" : " IS NULL");
        }
        // For example, operator 6 with value "a%" gives "field LIKE ?" and appends "a%" after the
        // field's own bind variables.
        return field + OPERATORS[mOperator] + valueSQL(mValue, bindValues);
    }

    public Set getTableSet() {
        return tablesOf(new Object[]{mField, mValue});
    }
}
