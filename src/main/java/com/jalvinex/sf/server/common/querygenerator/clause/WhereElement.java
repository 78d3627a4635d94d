package com.jalvinex.sf.server.common.querygenerator.clause;

import java.util.List;
import java.util.Set;

/**
 * A condition of a WHERE clause.
 */
public abstract class WhereElement {
    /**
     * Writes this condition with "?" for its values, and adds the values (plain objects or
     * BindVariables) to bindValues in the same order.
     */
    public abstract String getSQL(List bindValues);

    /**
     * @return the tables this condition reads
     */
    public abstract Set getTableSet();
}
