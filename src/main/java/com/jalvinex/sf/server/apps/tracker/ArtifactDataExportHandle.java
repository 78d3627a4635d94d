package com.jalvinex.sf.server.apps.tracker;

import com.jalvinex.sf.server.common.querygenerator.SearchExportQuery;
import com.jalvinex.sf.server.services.applicationexport.AbstractQueryBasedExportHandle;

public class ArtifactDataExportHandle extends AbstractQueryBasedExportHandle {

    /**
     * Gets the query object associated with this handle
     *
     * @return The query object
     */
    @Override
    protected SearchExportQuery getQuery() {
        // A new query is built on every call, so exports share no query state.
        return new ArtifactExportQuery();
    }
}
