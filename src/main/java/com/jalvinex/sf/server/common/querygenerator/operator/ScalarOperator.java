/*
 * Renders one scalar SQL function call and collects the bind variables its arguments need. The
 * constructor stores the output type and the text placed before and after the arguments, then
 * rewrites the argument array in place. Bindable values become "?" markers, and literal values are
 * either wrapped in their escape characters or bound, depending on the function signature.
 * getOperatorString then picks database-specific text from DataSource.getDatabaseType and
 * QueryConstants.JDBC_ESCAPING. getTableSet reports the tables behind field arguments.
 */
package com.jalvinex.sf.server.common.querygenerator.operator;

import com.jalvinex.sf.common.util.GuidGenerator;
import com.jalvinex.sf.server.common.DataSource;
import com.jalvinex.sf.server.common.querygenerator.BindVariable;
import com.jalvinex.sf.server.common.querygenerator.BindVariableContainer;
import com.jalvinex.sf.server.common.querygenerator.QueryConstants;
import com.jalvinex.sf.server.common.querygenerator.clause.AbstractJDBCWhereElement;
import com.jalvinex.sf.server.common.querygenerator.element.FieldElement;
import com.jalvinex.sf.server.common.querygenerator.element.TableElement;

import java.util.HashSet;
import java.util.Set;

public class ScalarOperator extends FieldOperator {
    /**
     * The same array object the constructor received, after its elements have been rewritten.
     */
    private Object[] mVarArray;
    private ScalarFunctionSignature mFunctionSignature;

    /**
     * Constructor
     *
     * @param functionSignature function signature
     * @param returnType        output type
     * @param start             operator start
     * @param end               operator end
     * @param varArray          variable array
     */
    protected ScalarOperator(ScalarFunctionSignature functionSignature, int returnType, String start, String end,
                             Object[] varArray) {
        setOutputType(returnType);
        setOperatorStart(start);
        setOperatorEnd(end);
        setFunctionSignature(functionSignature, varArray);
    }

    private void setFunctionSignature(ScalarFunctionSignature functionSig, Object[] varArray) {
        mFunctionSignature = functionSig;
        // Field elements are left untouched; each other kind of element is handled by one branch
        // below.
        for (int i = 0; i < varArray.length; i++) {
            if (varArray[i] instanceof BindVariable) {
                addBindVariable((BindVariable) varArray[i]);
                // The variable is registered in argument order, and its slot now prints as the
                // JDBC marker.
                varArray[i] = "?";
            } else if (varArray[i] instanceof BindVariableContainer) {
                BindVariableContainer bindable = (BindVariableContainer) varArray[i];
                // The container stays in the array; only its bind variables are collected, so
                // getVarString prints the container itself.
                addAllBindVariables(bindable.getBindVariables());
            } else if (!(varArray[i] instanceof FieldElement)) {
                boolean useBindVariable;
                // Without a signature, every literal argument is bound rather than inlined.
                if (mFunctionSignature == null) {
                    useBindVariable = true;
                } else if (mFunctionSignature.usesValidValues(i)) {
                    useBindVariable = false;
                    String escapeCharater = mFunctionSignature.getEscapeChar(i);
                    // For example, escape character "'" and value DAY put 'DAY' directly into the
                    // SQL text, with no bind.
                    varArray[i] = escapeCharater + varArray[i] + escapeCharater;
                } else {
                    String escapeCharacter = mFunctionSignature.getEscapeChar(i);
                    // only values quoted as strings are passed as bind variables
                    useBindVariable = "'".equals(escapeCharacter);
                }
                if (useBindVariable) {
                    // Each bound literal gets a new generated id and is bound by its toString
                    // value.
                    addBindVariable(new BindVariable(GuidGenerator.newGuid("scop"), varArray[i].toString()));
                    varArray[i] = "?";
                }
            }
        }
        setVarArray(varArray);
    }

    /*
     * sets var array for this operation
     * @param varArray list of variable
     */
    protected void setVarArray(Object[] varArray) {
        mVarArray = varArray;
    }

    /**
     * Field arguments print by name and all others print as they are, joined with ", "; a field
     * named amount followed by "?" gives "amount, ?".
     */
    public String getVarString() {
        StringBuffer varString = new StringBuffer();
        if (mVarArray != null) {
            for (int i = 0; i < mVarArray.length; i++) {
                if (mVarArray[i] instanceof FieldElement) {
                    varString.append(((FieldElement) mVarArray[i]).getName());
                } else {
                    varString.append(mVarArray[i]);
                }
                if (i + 1 < mVarArray.length) {
                    varString.append(", ");
                }
            }
        }
        return varString.toString();
    }

    /**
     * Generate operator string for this operator
     */
    @Override
    public String getOperatorString() {
        return getOperatorString(getVarString());
    }

    /*
     * Generate operator string for this operator
     */
    @Override
    public String getOperatorString(String varString) {
        // The database-specific overrides are checked before JDBC_ESCAPING, so they apply whether
        // or not escaping is on.
        if ("TIMESTAMPDIFF(".equals(getOperatorStart())) {
            // The timestampdiff function in db2 extremely lacking... we handle it special here
            if ("DB2".equals(DataSource.getDatabaseType())) {
                // Argument 0 is the interval, and arguments 1 and 2 are the start and end; the
                // result is end minus start. Other intervals fall through to the generic rendering
                // below.
                if (QueryConstants.SQL_TSI_DAY.equals(mVarArray[0])) {
                    return "TIMESTAMPDIFF(16, CHAR(" + varAsString(mVarArray[2]) + " - " + varAsString(mVarArray[1]) +
                            "))";
                }
            } else if ("MySQL".equals(DataSource.getDatabaseType())) {
                if (QueryConstants.SQL_TSI_DAY.equals(mVarArray[0])) {
                    // With start s and end e this gives "(TO_DAYS(e) - TO_DAYS(s))".
                    return "(TO_DAYS(" + varAsString(mVarArray[2]) + ") - TO_DAYS(" + varAsString(mVarArray[1]) + "))";
                }
            } else if ("Microsoft SQL Server".equals(DataSource.getDatabaseType())) {
                // MS SQL Server default JDBC mapping is fine
            } else {
                // default
                if (QueryConstants.SQL_TSI_DAY.equals(mVarArray[0])) {
                    // Any database not named above takes the day part of the difference between
                    // the two timestamps.
                    return "EXTRACT (DAY FROM " + varAsString(mVarArray[2]) + " - " + varAsString(mVarArray[1]) + ")";
                }
            }
        }
        if ("CURDATE(".equals(getOperatorStart()) && "DB2".equals(DataSource.getDatabaseType())) {
            return "CURRENT TIMESTAMP";
        }
        if ("TO_CHAR(".equals(getOperatorStart()) && "Oracle".equals(DataSource.getDatabaseType())) {
            // Oracle keeps TO_CHAR as written, skipping both the lowercasing and the end text.
            return "TO_CHAR(" + varString + ")";
        }
        if (QueryConstants.JDBC_ESCAPING) {
            // For example, start "UCASE(", arguments "?" and end ")" give "{fn ucase(?) }".
            return "{fn " + getOperatorStart().toLowerCase() + varString + getOperatorEnd() + " }";
        } else {
            if ("LCASE(".equals(getOperatorStart())) {
                return "LOWER(" + varString + ")";
            }
            if ("CURDATE(".equals(getOperatorStart())) {
                return "CURRENT_DATE";
            }
            if ("LOCATE(".equals(getOperatorStart())) {
                // LOCATE(search, text) is written as POSITION(search IN text): STRPOS takes the
                // text first, and POSITION keeps the arguments, and so their binds, in order.
                return "POSITION(" + varAsString(mVarArray[0]) + " IN " + varAsString(mVarArray[1]) + ")";
            }
            if ("CONCAT(".equals(getOperatorStart())) {
                // Arguments are joined with the || operator; a field named name followed by "abc"
                // gives "(name || 'abc')".
                String concat = new String("(");
                for (int i = 0; i < mVarArray.length; i++) {
                    Object var = mVarArray[i];
                    concat += varAsString(var);
                    if (i + 1 < mVarArray.length) {
                        concat += " || ";
                    }
                }
                concat += ")";
                return concat;
            } else {
                // Any other function prints as its lowercased start text, then the arguments, then
                // the end text.
                return getOperatorStart().toLowerCase() + varString + getOperatorEnd();
            }
        }
    }

    /**
     * Non-field arguments must be Strings; anything that is not a JDBC parameter marker or an
     * already quoted value is wrapped in single quotes.
     */
    private String varAsString(Object var) {
        // A non-field argument is cast to String, so any other type fails here. A "?" marker or a
        // value already in quotes such as "'x'" is kept as it is, while x becomes 'x'. A lone "'"
        // is wrapped, because of the length check.
        String buf = "";
        if (var instanceof FieldElement) {
            buf += ((FieldElement) var).getName();
        } else {
            String str = (String) var;
            if (AbstractJDBCWhereElement.isJDBCParameter(str)
                    || (str.length() > 1 && str.startsWith("'") && str.endsWith("'"))) {
                buf += var;
            } else {
                buf += "'";
                buf += var;
                buf += "'";
            }
        }
        return buf;
    }

    /**
     * Generates a table set for this field operator
     *
     * @return table set
     */
    @Override
    public Set getTableSet() {
        // A new set is built on each call; arguments whose field has no table are skipped, and
        // repeated tables collapse into one entry.
        Set tableSet = new HashSet();
        for (int i = 0; i < mVarArray.length; i++) {
            Object o = mVarArray[i];
            if (o instanceof FieldElement) {
                TableElement table = ((FieldElement) o).getTable();
                if (table != null) {
                    tableSet.add(table);
                }
            }
        }
        return tableSet;
    }

}
