/*
 * Combines conditions with " AND " through WhereCombiner; its constructors either start empty,
 * take one condition or take an array of conditions.
 */
package com.jalvinex.sf.server.common.querygenerator.clause;

/**
 * Conditions joined by AND; with no conditions it is true.
 */
public class AndCombiner extends WhereCombiner {
    public AndCombiner() {
    }

    public AndCombiner(WhereElement where) {
        add(where);
    }

    public AndCombiner(WhereElement[] wheres) {
        super(wheres);
    }

    protected String getOperator() {
        return " AND ";
    }

    protected String getEmptySQL() {
        // An empty AND writes "1 = 1", which is always true, so it filters nothing when placed in
        // a WHERE clause.
        return "1 = 1";
    }
}
