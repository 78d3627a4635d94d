package com.jalvinex.sf.server.services.applicationimport;

import com.jalvinex.sf.common.SfApplicationException;
import com.jalvinex.sf.server.services.ServiceMetaData;

/**
 * This service, provides the capability to process import requests for application data.
 * Application data includes Tracker (Issues and Options), Documents ,Events and TaskList, etc.
 * This allows external application text to be inserted into SourceForge.  Any text sent to SourceForge
 * must be formatted according to the appropriate DTD.
 *
 *
 */
public interface ApplicationImportService {

    /** The canonical name for this service */
    String SERVICE_NAME = "ApplicationImportService";

    /**
     * Gets all import handle names for the given application, or null
     * if there are no handles for that application.
     *
     * @param applicationName the application name
     * @return A list of all import type handles for the given application
     * @throws SfApplicationException error during retrieval
     */
    String[] getHandleNamesByApplication(String applicationName) throws SfApplicationException;

    /**
     * Get a specific handle by name.  This handle can then be called to create or update
     * records based on the type of handler it is.
     * @param applicationName The application that the handle is for.
     * @param handleName Name of the specific handler requested
     * @return the requested application import handle
     * @throws NoSuchImportHandleException the Handle does not exist
     */
    ApplicationImportHandle getHandle(String applicationName, String handleName)
        throws NoSuchImportHandleException;

    /**
     * Initialize the service.
     *
     * @param serviceParameter metadata for this service instance
     * @throws SfApplicationException init error
     */
    void initialize(ServiceMetaData serviceParameter) throws SfApplicationException;

    /**
     * Deinitialize the service.
     *
     * @param serviceParameter metadata for this service instance
     * @throws SfApplicationException deinit error
     */
    void deinitialize(ServiceMetaData serviceParameter) throws SfApplicationException;
}
