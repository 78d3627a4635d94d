/*
 * Plugs task group data into the query-based export framework by returning a fresh
 * TaskGroupExportQuery from getQuery.
 */
package com.jalvinex.sf.server.apps.taskmgr;

import com.jalvinex.sf.server.common.querygenerator.SearchExportQuery;
import com.jalvinex.sf.server.services.applicationexport.AbstractQueryBasedExportHandle;

/**
 * An export handle for task groups
 *
 */
public class TaskGroupDataExportHandle extends AbstractQueryBasedExportHandle {

    protected SearchExportQuery getQuery() {
        return new TaskGroupExportQuery();
    }
}
