/*
 * Helpers shared by the member conditions. Each helper turns an operand into SQL text and appends
 * that operand's bind values to the caller's list, so the list order follows the order in which
 * the texts are produced. tablesOf gathers the tables of whichever operands are members.
 */
package com.jalvinex.sf.server.common.querygenerator.clause;

import com.jalvinex.sf.server.common.querygenerator.BindVariable;
import com.jalvinex.sf.server.common.querygenerator.element.FieldElement;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Base of the conditions on members; values are written as JDBC parameters.
 */
public abstract class AbstractJDBCWhereElement extends WhereElement {

    /**
     * @return whether the text is a JDBC parameter marker
     */
    public static boolean isJDBCParameter(String value) {
        return "?".equals(value);
    }

    /**
     * Writes a value: a member as its SQL, anything else as "?" with the value added to
     * bindValues.
     */
    protected static String valueSQL(Object value, List bindValues) {
        // A member becomes its own SQL text and adds only its own bind variables, with no "?" of
        // its own.
        if (value instanceof FieldElement) {
            FieldElement field = (FieldElement) value;
            bindValues.addAll(field.getBindVariables());
            return field.getName();
        }
        // Every other value, including null and BindVariable instances, becomes one "?" with the
        // value appended. Callers must therefore build their SQL in the same left-to-right order
        // in which they call this.
        bindValues.add(value);
        return "?";
    }

    protected static String fieldSQL(FieldElement field, List bindValues) {
        bindValues.addAll(field.getBindVariables());
        return field.getName();
    }

    protected static Set tablesOf(Object[] values) {
        Set tables = new HashSet();
        // Entries that are not members, including null entries, add no tables.
        for (int i = 0; i < values.length; i++) {
            if (values[i] instanceof FieldElement) {
                tables.addAll(((FieldElement) values[i]).getTableSet());
            }
        }
        return tables;
    }

    /**
     * @return whether the value is a named parameter
     */
    protected static boolean isBindVariable(Object value) {
        return value instanceof BindVariable;
    }
}
