package com.jalvinex.sf.server.apps.tracker;

import com.jalvinex.sf.server.common.querygenerator.SearchExportQuery;
import com.jalvinex.sf.server.services.applicationexport.AbstractQueryBasedExportHandle;

/**
 * Support for tracker exporting. TrackerDataExportHandle is a part of the
 * application export functionality of the Tracker Application.
 */
public class TrackerDataExportHandle extends AbstractQueryBasedExportHandle {
    /**
     * Gets the tracker specific export query that is to be executed.
     *
     * @return Tracker export query.
     */
    @Override
    protected SearchExportQuery getQuery() {
        // A new query object is built on each call, so no query state is shared between exports.
        return new TrackerExportQuery();
    }
}
