/*
 * Gives export handles a doExport that runs the subclass's query with the caller's options and
 * wraps the resulting data list with export options. A subclass supplies the query and may
 * override the options.
 */
package com.jalvinex.sf.server.services.applicationexport;

import com.jalvinex.sf.server.common.querygenerator.SearchExportQuery;
import com.jalvinex.sf.server.services.core.DataList;

import java.util.Map;

/**
 * An export handle that exports the data list given by a query, in the options of the handle.
 */
public abstract class AbstractQueryBasedExportHandle implements ApplicationExportHandle {

    /**
     * @return the query that selects the data of one object
     */
    protected abstract SearchExportQuery getQuery();

    /**
     * @return the export options of the data list; plain ones by default
     */
    protected DataListExportOptions getDataListExportOptions() {
        // A new options object on each call, so one export's changes to it cannot reach another
        // export.
        return new DataListExportOptions();
    }

    /**
     * Runs the query with the given options (e.g. the object "id") and exports its data list.
     */
    public ExportResult doExport(Map options) throws CouldNotExportException {
        // The options map goes to the query unchanged, so the query must understand keys such as
        // "id".
        DataList dataList = getQuery().execute(options);
        return new DataListExportResult(dataList, getDataListExportOptions());
    }
}
