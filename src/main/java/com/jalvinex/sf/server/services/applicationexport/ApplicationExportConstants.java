package com.jalvinex.sf.server.services.applicationexport;

import com.jalvinex.sf.server.types.RegPath;

/**
 * Constants for the application export service
 */
public class ApplicationExportConstants {

    /**
     * The parameter registry path that maps application names to a list of ApplicationExportHandlers
     */
    public static final RegPath HANDLE_LIST_REGPATH =
        new RegPath("/sys/services/ApplicationExportService/handles");

    /**
     * The parameter registry path for custom/overridde handles
     */
    public static final RegPath HANDLE_CONFIG_REGPATH =
        new RegPath("/sys/ApplicationExportService/handles");

    /**
     * The default url to the xml file which defines the mapping of application names to export handles.
     */
    public static final String HANDLE_CONFIG_FILE_URL = "/META-INF/application-export-handles.xml";
}
