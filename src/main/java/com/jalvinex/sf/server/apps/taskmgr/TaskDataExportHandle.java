/*
 * Supplies the task-specific parts of a query-based data export: the query that selects task rows
 * and the column options applied to them.
 */
package com.jalvinex.sf.server.apps.taskmgr;

import com.jalvinex.sf.server.common.querygenerator.SearchExportQuery;
import com.jalvinex.sf.server.fields.taskmgr.TaskFields;
import com.jalvinex.sf.server.services.applicationexport.AbstractQueryBasedExportHandle;
import com.jalvinex.sf.server.services.applicationexport.DataListExportOptions;
import com.jalvinex.sf.server.services.applicationexport.SquishedValueHandler;

public class TaskDataExportHandle extends AbstractQueryBasedExportHandle {

    /**
     * Returns a specialized query to use for getting data
     */
    protected SearchExportQuery getQuery() {
        return new TaskExportQuery();
    }

    /**
     * Returns a DataListExportOptions object that has all task object specific handlers
     */
    protected DataListExportOptions getDataListExportOptions() {
        // Dots in the status field name become underscores, so for example a.b becomes a_b, and
        // the SquishedValueHandler is registered under that underscored name.
        String status = new TaskFields().status().replace('.', '_');
        DataListExportOptions dataListExportOptions = new DataListExportOptions();
        dataListExportOptions.setColumnHandlerForColumn(status, new SquishedValueHandler());
        return dataListExportOptions;
    }
}
