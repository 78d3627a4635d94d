/*
 * Models one selectable value in four shapes: a table column, a table-free expression, an operator
 * with or without an operand, and a sub-select. getName builds the SQL text from whichever shape
 * is set. getBindVariables gives the values for the "?" markers in that text. getTableSet reports
 * the tables the value reads, and the conditions use it through fieldSQL and tablesOf.
 */
package com.jalvinex.sf.server.common.querygenerator.element;

import com.jalvinex.sf.server.common.querygenerator.BindVariableContainer;
import com.jalvinex.sf.server.common.querygenerator.operator.FieldOperator;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * A member of a query: a column of a table, a computed expression (operator, constant) or a
 * sub-select. getName() gives its SQL text, getAlias() the member name it is known by.
 */
public class FieldElement implements BindVariableContainer {
    private String mAlias;
    private TableElement mTable;
    private String mColumn;
    private String mExpression;
    private String mType;
    private FieldOperator mOperator;
    private FieldElement mOperand;
    /**
     * Filled only by the constructors: the operand's variables first, then the operator's, or the
     * sub-select's variables in their given order.
     */
    private List mBindVariables = new ArrayList();
    private Object mSubQuery;
    /**
     * Stays Types.OTHER until setSqlType is called; the constructors never change it.
     */
    private int mSqlType = java.sql.Types.OTHER;

    /**
     * A column of a table.
     *
     * @param alias  member name
     * @param table  table instance
     * @param column SQL column name
     * @param type   name of the TypeHandler that converts the column's values, or null
     */
    public FieldElement(String alias, TableElement table, String column, String type) {
        mAlias = alias;
        mTable = table;
        mColumn = column;
        mType = type;
    }

    /**
     * An SQL expression that needs no table, e.g. a constant.
     */
    public FieldElement(String alias, String expression, String type) {
        mAlias = alias;
        mExpression = expression;
        mType = type;
    }

    /**
     * An operator applied to another member (aggregations), or a scalar operator with its own
     * arguments when operand is null.
     */
    public FieldElement(String alias, FieldOperator operator, FieldElement operand) {
        mAlias = alias;
        mOperator = operator;
        mOperand = operand;
        if (operand != null) {
            // The operand's TypeHandler name is copied only when the operator keeps the operand
            // type; CountAggregation, for example, leaves the type null.
            mType = operator.keepsOperandType() ? operand.getType() : null;
            mBindVariables.addAll(operand.getBindVariables());
        }
        mBindVariables.addAll(operator.getBindVariables());
    }

    /**
     * A sub-select; sql is its text, bindVariables its values in order.
     */
    public FieldElement(String alias, Object subQuery, String sql, List bindVariables, String type) {
        mAlias = alias;
        mSubQuery = subQuery;
        // The sub-select text is wrapped in parentheses so it can stand as a single value in a
        // select list or a condition.
        mExpression = "(" + sql + ")";
        mBindVariables.addAll(bindVariables);
        mType = type;
    }

    /**
     * @return the member name
     */
    public String getAlias() {
        return mAlias;
    }

    /**
     * @return the SQL text of this member, e.g. "sfuser.username"
     */
    public String getName() {
        // An operator takes precedence over an expression, and both take precedence over a column.
        // With an operand, the operand's own SQL becomes the operator's argument, so COUNT over
        // "a.id" gives "COUNT(a.id)".
        if (mOperator != null) {
            if (mOperand != null) {
                return mOperator.getOperatorString(mOperand.getName());
            }
            return mOperator.getOperatorString();
        }
        if (mExpression != null) {
            return mExpression;
        }
        // A column member is written as table alias, dot, column; this is reached only when
        // neither an operator nor an expression is set.
        return mTable.getAlias() + "." + mColumn;
    }

    /**
     * @return the table of a column member, or null
     */
    public TableElement getTable() {
        return mTable;
    }

    /**
     * @return the SQL column name of a column member, or null
     */
    public String getColumn() {
        return mColumn;
    }

    /**
     * @return the TypeHandler name used to convert values read for this member, or null
     */
    public String getType() {
        return mType;
    }

    public void setType(String type) {
        mType = type;
    }

    /**
     * @return the java.sql.Types code of this member's values (Types.OTHER if not set)
     */
    public int getSqlType() {
        return mSqlType;
    }

    /**
     * Sets the java.sql.Types code of this member's values; a computed INTEGER member is read as an
     * Integer.
     */
    public void setSqlType(int sqlType) {
        mSqlType = sqlType;
    }

    /**
     * @return the sub-select of this member, or null
     */
    public Object getSubQuery() {
        return mSubQuery;
    }

    /**
     * @return whether this member is an aggregation
     */
    public boolean isAggregate() {
        return mOperator != null && mOperator.isAggregate();
    }

    /**
     * @return the tables this member reads
     */
    public Set getTableSet() {
        Set tables = new HashSet();
        if (mTable != null) {
            // For a column member, its own table is counted.
            tables.add(mTable);
        }
        if (mOperand != null) {
            tables.addAll(mOperand.getTableSet());
        }
        // The operator's own tables are counted only when there is no operand, since with an
        // operand the operand's tables are the ones read.
        if (mOperator != null && mOperand == null) {
            tables.addAll(mOperator.getTableSet());
        }
        return tables;
    }

    /**
     * @return the bind variables in this member's SQL, in order
     */
    public List getBindVariables() {
        // The stored list itself is returned, so anything a caller adds to it becomes part of this
        // member's bindings.
        return mBindVariables;
    }

    public String toString() {
        return getName();
    }
}
