/*
 * Combines conditions with " OR " through WhereCombiner; its constructors mirror those of
 * AndCombiner.
 */
package com.jalvinex.sf.server.common.querygenerator.clause;

/**
 * Conditions joined by OR; with no conditions it is false.
 */
public class OrCombiner extends WhereCombiner {
    public OrCombiner() {
    }

    public OrCombiner(WhereElement where) {
        add(where);
    }

    public OrCombiner(WhereElement[] wheres) {
        super(wheres);
    }

    protected String getOperator() {
        return " OR ";
    }

    protected String getEmptySQL() {
        // An empty OR writes "1 = 0", which is always false, so it matches no rows.
        return "1 = 0";
    }
}
