package com.jalvinex.sf.server.apps.discussion;

import com.jalvinex.sf.server.common.querygenerator.SearchExportQuery;
import com.jalvinex.sf.server.services.applicationexport.AbstractQueryBasedExportHandle;

/**
 * Export handle for forums. The query-based base class runs the query returned below.
 */
public class ForumDataExportHandle extends AbstractQueryBasedExportHandle {

    /**
     * Return the <code>ForumExportQuery</code> query object for this domain.
     *
     * @return An instance of the <code>ForumExportQuery</code>
     */
    protected SearchExportQuery getQuery() {
        // A new query object is built on each call.
        return new ForumExportQuery();
    }

}

// end of file
