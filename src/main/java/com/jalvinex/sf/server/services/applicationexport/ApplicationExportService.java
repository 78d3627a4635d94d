package com.jalvinex.sf.server.services.applicationexport;

import com.jalvinex.sf.common.SfApplicationException;
import com.jalvinex.sf.server.services.ServiceMetaData;

/**
 * This service serves two primary functions:
 * <ol>
 * <li> Provides and interface to register an ApplicationExportHandler with the system.</li>
 * <li> Provides an interface to export data from all registered ApplicationExportHandler.</li>
 * </ol>
 */
public interface ApplicationExportService {

    /** The canonical name for this service */
    String SERVICE_NAME = "ApplicationExportService";

    /**
     * Gets all export handle names for the given application, or null
     * if there are no handles for that application.
     *
     * @param applicationName the name of the application
     * @return all handle names for a specific application.
     * @throws SfApplicationException error during retrieval
     */
    String[] getHandleNamesByApplication(String applicationName) throws SfApplicationException;

    /**
     * Gets a specific export handle registered.
     *
     * @param name the name of the handle
     * @param handleName Name of the specific handler requested
     * @return the requested application export handler
     * @throws NoSuchExportHandleException the Handle does not exist
     */
    ApplicationExportHandle getHandle(String name, String handleName) throws NoSuchExportHandleException;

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
