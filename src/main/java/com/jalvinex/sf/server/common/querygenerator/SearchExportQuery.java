package com.jalvinex.sf.server.common.querygenerator;

import com.jalvinex.sf.server.services.core.DataList;

import java.util.Map;

/**
 * A query that exports one object for the search index.
 */
public interface SearchExportQuery {
    /**
     * Runs the export of the object named by options (its id under "id").
     *
     * @return the object's data, or null if the object is deleted
     */
    DataList execute(Map options);
}
