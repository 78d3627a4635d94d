/*
 * Connects user data to the query-based export job. getQuery supplies the query that picks each
 * user's columns. getDataListExportOptions attaches a SquishedValueHandler to the status column
 * only.
 */
package com.jalvinex.sf.server.apps.sfmain.user;

import com.jalvinex.sf.server.common.querygenerator.SearchExportQuery;
import com.jalvinex.sf.server.fields.sfmain.UserFields;
import com.jalvinex.sf.server.services.applicationexport.AbstractQueryBasedExportHandle;
import com.jalvinex.sf.server.services.applicationexport.DataListExportOptions;
import com.jalvinex.sf.server.services.applicationexport.SquishedValueHandler;

/**
 * Handle for DataListExportJobs that support listing user data.
 */
public class UserDataExportHandle
        extends AbstractQueryBasedExportHandle {

    /**
     * Each call builds a new query object rather than reusing one.
     */
    protected SearchExportQuery getQuery()
    {
        return new UserExportQuery();
    }

    protected DataListExportOptions getDataListExportOptions()
    {
        SquishedValueHandler handler
                = new SquishedValueHandler();
        final UserFields fields = new UserFields();
        // The handler is keyed by the field reference with every dot turned into an underscore, so
        // a reference "a.b" would be registered as "a_b".
        String statusReference = fields.status().replace('.', '_');
        DataListExportOptions dataListExportOptions
                = new DataListExportOptions();
        dataListExportOptions.setColumnHandlerForColumn(statusReference, handler);
        return dataListExportOptions;
    }
}
