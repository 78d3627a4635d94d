package com.jalvinex.sf.server.services.event;

import com.jalvinex.sf.common.InvalidNameException;
import com.jalvinex.sf.common.NoSuchObjectException;
import com.jalvinex.sf.common.SfApplicationException;
import com.jalvinex.sf.server.apps.sfmain.event.InvalidEventJarException;
import com.jalvinex.sf.server.services.ServiceMetaData;
import com.jalvinex.sf.server.services.access.rbac.RBACPermissionDeniedException;

import java.io.InputStream;

/**
 *
 * The custom event handler service is responsible for loading, adding and deleting custom handlers.
 */
public interface CustomEventHandlerService {
    /**
     * Adding can be refused for a bad name, a bad jar or a permission denial, and deleting an
     * unknown file name raises NoSuchObjectException. Callers of initialize and deinitialize must
     * handle SfApplicationException.
     */
    public static final String SERVICE_NAME = "CustomEventHandlerService";

    /**
     * Creates a handler.
     */
    void addCustomEventHandler(String sourceCodeFileName, InputStream sourceCodeStream)
            throws InvalidNameException, InvalidEventJarException, RBACPermissionDeniedException;

    /**
     * List all the custom event handlers.
     */
    CustomEventHandlerList listEventHandlers();

    /**
     * Deletes a custom event handler.
     */
    void deleteCustomEventHandler(String filename) throws NoSuchObjectException;

    /**
     * Initializes the service.
     *
     * @param metaData service meta data
     */
    void initialize(ServiceMetaData metaData) throws SfApplicationException;

    /**
     * De-initializes the service.
     *
     * @param metaData service meta data
     */
    void deinitialize(ServiceMetaData metaData) throws SfApplicationException;
}
