package com.jalvinex.sf.server.apps.scm;

import com.jalvinex.sf.server.common.querygenerator.SearchExportQuery;
import com.jalvinex.sf.server.services.applicationexport.AbstractQueryBasedExportHandle;

/**
 * Export handle whose rows come from CommitExportQuery. A new query is built on each getQuery
 * call.
 */
public class CommitDataExportHandle extends AbstractQueryBasedExportHandle {
    /**
     * Returns the query used to export commit data.
     *
     * @return the commit export query
     */
    @Override
    protected SearchExportQuery getQuery() {
        return new CommitExportQuery();
    }
}
