package com.jalvinex.sf.server.services.applicationimport;

import com.jalvinex.sf.server.types.RegPath;

/**
 * Data used by the ApplicationImportService
 */
public class ApplicationImportConstants {

    /**
     * The parameter registry path that maps application names to a list of ApplicationImportHandlers
     */
    public static final RegPath HANDLE_LIST_REGPATH =
        new RegPath("/sys/services/ApplicationImportService/handles");

    /**
     * The parameter registry path for custom/overridde handles
     */
    public static final RegPath HANDLE_CONFIG_REGPATH =
        new RegPath("/sys/ApplicationImportService/handles");

    /**
     * The default url to the xml property file which defines the mapping of application names to import handles.
     */
    public static final String HANDLE_CONFIG_FILE_URL = "/META-INF/application-import-handles.xml";
}
