/*
 * Configures the project export by supplying ProjectExportQuery as its query and routing the
 * project status column through a SquishedValueHandler.
 */
package com.jalvinex.sf.server.apps.sfmain.core;

import com.jalvinex.sf.server.common.querygenerator.SearchExportQuery;
import com.jalvinex.sf.server.fields.sfmain.ProjectFields;
import com.jalvinex.sf.server.services.applicationexport.AbstractQueryBasedExportHandle;
import com.jalvinex.sf.server.services.applicationexport.DataListExportOptions;
import com.jalvinex.sf.server.services.applicationexport.SquishedValueHandler;

/**
 * Export handle for exporting Project information
 */
public class ProjectDataExportHandle extends AbstractQueryBasedExportHandle
{
    protected DataListExportOptions getDataListExportOptions()
    {
        // The handler is keyed by the status field reference with each '.' turned into '_', so a
        // reference "a.b" is registered as "a_b".
        String statusReference = new ProjectFields().status().replace('.', '_');
        DataListExportOptions dataListExportOptions = new DataListExportOptions();
        dataListExportOptions.setColumnHandlerForColumn(statusReference, new SquishedValueHandler());
        return dataListExportOptions;
    }

    protected SearchExportQuery getQuery()
    {
        return new ProjectExportQuery();
    }
}
