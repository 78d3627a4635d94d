/*
 * Writes a membership test against either a literal value list or a sub-select. The field's bind
 * variables always come first, then the values or the sub-select's bindings. An empty literal list
 * is replaced by a constant condition.
 */
package com.jalvinex.sf.server.common.querygenerator.clause;

import com.jalvinex.sf.server.common.querygenerator.Query;
import com.jalvinex.sf.server.common.querygenerator.element.FieldElement;

import java.util.Collection;
import java.util.List;
import java.util.Set;

/**
 * "field IN (values)" or "field IN (sub-select)"; setNot(true) makes it NOT IN. An empty value
 * list matches nothing (and everything when negated). Every value is a JDBC parameter.
 */
public class InClause extends AbstractJDBCWhereElement {
    private FieldElement mField;
    private Object[] mValues;
    private Query mSubQuery;
    private boolean mNot;

    public InClause(FieldElement field, Object[] values) {
        mField = field;
        // A null array becomes an empty one, so getSQL writes "1 = 0", or "1 = 1" when negated.
        mValues = values == null ? new Object[0] : values;
    }

    public InClause(FieldElement field, Collection values) {
        // A null collection goes through to the array constructor as null and so ends up as an
        // empty list.
        this(field, values == null ? null : values.toArray());
    }

    /**
     * @param not           whether the clause is NOT IN
     * @param useBindValues kept for callers; values are always bound
     */
    public InClause(FieldElement field, Collection values, boolean not, boolean useBindValues) {
        this(field, values);
        mNot = not;
    }

    /**
     * @param not whether the clause is NOT IN
     */
    public InClause(FieldElement field, Query subQuery, boolean not) {
        mField = field;
        mSubQuery = subQuery;
        mNot = not;
    }

    public InClause(FieldElement field, Query subQuery) {
        this(field, subQuery, false);
    }

    public void setNot(boolean not) {
        mNot = not;
    }

    public boolean isNot() {
        return mNot;
    }

    public String getSQL(List bindValues) {
        String field = fieldSQL(mField, bindValues);
        if (mSubQuery != null) {
            // When a sub-select is set, it wins; mValues stays null in that case and is never
            // read.
            return field + (mNot ? " NOT IN (" : " IN (") + mSubQuery.getSQL(bindValues) + ")";
        }
        // SQL accepts no empty IN list, so a constant is written instead and no values are bound.
        if (mValues.length == 0) {
            return mNot ? "1 = 1" : "1 = 0";
        }
        StringBuffer sql = new StringBuffer(field).append(mNot ? " NOT IN (" : " IN (");
        for (int i = 0; i < mValues.length; i++) {
            if (i > 0) {
                sql.append(", ");
            }
            // Each value goes through valueSQL, so values [3, 5] give "field IN (?, ?)" with 3 and
            // then 5 appended.
            sql.append(valueSQL(mValues[i], bindValues));
        }
        return sql.append(')').toString();
    }

    public Set getTableSet() {
        // Only the field's tables are reported; member values and the sub-select add none.
        return mField.getTableSet();
    }
}
