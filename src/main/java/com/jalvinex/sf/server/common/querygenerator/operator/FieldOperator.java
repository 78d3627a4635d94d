/*
 * Base for SQL operators. Subclasses set the text around the argument, the java.sql.Types result
 * code and their own bind variables in their constructors. FieldElement then reads that text,
 * those bindings, the aggregate flag and the type rule through the public methods.
 */
package com.jalvinex.sf.server.common.querygenerator.operator;

import com.jalvinex.sf.server.common.querygenerator.BindVariable;
import com.jalvinex.sf.server.common.querygenerator.BindVariableContainer;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * An SQL operator or function applied to query members, written as start + arguments + end,
 * e.g. "COUNT(" + "a.id" + ")".
 */
public abstract class FieldOperator implements BindVariableContainer {
    /**
     * Stays 0 until a subclass calls setOutputType.
     */
    private int mOutputType;
    private String mOperatorStart = "";
    private String mOperatorEnd = "";
    /**
     * The operator's own bind values; FieldElement appends them after its operand's values.
     */
    private List mBindVariables = new ArrayList();

    public int getOutputType() {
        return mOutputType;
    }

    /**
     * @param outputType java.sql.Types code of the result
     */
    protected void setOutputType(int outputType) {
        mOutputType = outputType;
    }

    public String getOperatorStart() {
        return mOperatorStart;
    }

    protected void setOperatorStart(String operatorStart) {
        mOperatorStart = operatorStart;
    }

    public String getOperatorEnd() {
        return mOperatorEnd;
    }

    protected void setOperatorEnd(String operatorEnd) {
        mOperatorEnd = operatorEnd;
    }

    protected void addBindVariable(BindVariable bindVariable) {
        mBindVariables.add(bindVariable);
    }

    protected void addAllBindVariables(List bindVariables) {
        mBindVariables.addAll(bindVariables);
    }

    public List getBindVariables() {
        return mBindVariables;
    }

    /**
     * @return the SQL of this operator over its own arguments
     */
    public String getOperatorString() {
        // With an empty argument text, the result is just start followed by end.
        return getOperatorString("");
    }

    /**
     * @return the SQL of this operator over the given argument text
     */
    public String getOperatorString(String varString) {
        // For example, start "COUNT(" with varString "a.id" and end ")" gives "COUNT(a.id)".
        return mOperatorStart + varString + mOperatorEnd;
    }

    /**
     * @return the tables read by this operator's own arguments
     */
    public Set getTableSet() {
        // A new empty set is returned on every call; FieldElement uses this only for an operator
        // without an operand.
        return new HashSet();
    }

    /**
     * @return whether this operator aggregates rows (and so needs GROUP BY for other members)
     */
    public boolean isAggregate() {
        return false;
    }

    /**
     * @return whether the result has the type of the operand (MAX, MIN), so it converts like it
     */
    public boolean keepsOperandType() {
        // When this returns false, FieldElement gives the resulting member a null TypeHandler
        // name.
        return false;
    }
}
