package com.jalvinex.sf.server.services.applicationexport;

import java.util.Map;

/**
 * Exports the data of the objects of an application (e.g. for indexing by the search server).
 * The export service makes handles by class name, so an implementation needs a public no-argument
 * constructor.
 */
public interface ApplicationExportHandle {

    /**
     * Exports the data of an object.
     *
     * @param options the export options; "id" holds the guid of the object
     * @return the exported data
     * @throws CouldNotExportException if the data could not be exported
     */
    ExportResult doExport(Map options) throws CouldNotExportException;
}
