package com.jalvinex.sf.server.common.querygenerator;

import com.jalvinex.sf.server.services.core.DataRow;

/**
 * Looks at (and may complete) each row of a query's result before it is kept.
 */
public interface PostProcessor {
    /**
     * @return whether the row is kept
     */
    boolean processRow(DataRow dataRow);

    /**
     * Appends a post processor to the end of this one's chain.
     */
    void appendPostProcessor(PostProcessor postProcessor);
}
