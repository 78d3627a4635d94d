package com.jalvinex.sf.server.services.applicationimport;

/**
 * A handle that imports data into the objects of an application, the counterpart of the export
 * handles. The import service makes handles by class name (see
 * ApplicationImportService#getHandle), so an implementation needs a public no-argument
 * constructor. No application of the site defines an import handle yet.
 */
public interface ApplicationImportHandle {
}
