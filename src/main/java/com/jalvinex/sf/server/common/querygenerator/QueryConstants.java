/*
 * Holds shared constants of the query generator: the boolean comparison literals, the day interval
 * name and the escaping switch for scalar functions, and the integer operator codes of
 * EqualityClause. Not instantiable.
 */
package com.jalvinex.sf.server.common.querygenerator;

/**
 * Constants shared by the query generator and its callers.
 */
public class QueryConstants {
    /**
     * Value compared with boolean columns for false. It is bound as an untyped literal, so the
     * database reads it as a boolean.
     */
    public static final String BOOLEAN_FALSE = "false";

    /**
     * Value compared with boolean columns for true.
     */
    public static final String BOOLEAN_TRUE = "true";

    /**
     * Day interval of the TIMESTAMPDIFF scalar function.
     */
    public static final String SQL_TSI_DAY = "SQL_TSI_DAY";

    /**
     * Whether scalar functions are written as JDBC escapes ({fn ...}); off, so they are written in
     * the database's own syntax.
     */
    public static final boolean JDBC_ESCAPING = false;

    /**
     * Operators of EqualityClause: =, <>, <=, >=, <, >, LIKE, NOT LIKE.
     */
    public static final int EQUAL = 0;
    /**
     * Codes run 0 to 7 in the same order as the operator list above, so a new operator needs the
     * next unused number.
     */
    public static final int NOT_EQUAL = 1;
    public static final int LESS_OR_EQUAL = 2;
    public static final int GREATER_OR_EQUAL = 3;
    public static final int LESS = 4;
    public static final int GREATER = 5;
    public static final int LIKE = 6;
    public static final int NOT_LIKE = 7;

    /**
     * Private, so the class only serves as a holder of constants.
     */
    private QueryConstants() {
    }
}
