package com.jalvinex.sf.server.common.querygenerator;

import java.util.Collection;
import java.util.List;

/**
 * Makes container entries from the raw rows of a query (AbstractQuery.select).
 */
public interface SelectProcessor {
    /**
     * Adds what the row makes to the container.
     */
    void processRowData(Collection container, Object[] rowData);

    /**
     * @return whether the query's select list (of FieldElements) suits this processor
     */
    boolean isValidSelectList(List selectList);
}
