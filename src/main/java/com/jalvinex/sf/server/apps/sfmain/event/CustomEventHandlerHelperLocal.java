package com.jalvinex.sf.server.apps.sfmain.event;

import com.jalvinex.sf.common.InvalidNameException;
import com.jalvinex.sf.common.NoSuchObjectException;
import com.jalvinex.sf.server.services.access.rbac.RBACPermissionDeniedException;
import com.jalvinex.sf.server.services.event.CustomEventHandlerList;

import java.io.InputStream;

import javax.ejb.EJBLocalObject;

/**
 * Local interface for CustomEventHandlerHelperLocalHome
 *
 */
public interface CustomEventHandlerHelperLocal extends EJBLocalObject {

    /**
     * Add a custom event handler.
     *
     * @param jarName     Name of the jar file
     * @param inputStream The input stream for the parsed jar file.
     */
    void addCustomEventHandler(String jarName, InputStream inputStream) throws InvalidNameException, InvalidEventJarException, RBACPermissionDeniedException;

    /**
     * Delete a custom event handler.
     *
     * @param eventHandlerKey The key indicating which event handler to delete.
     */
    void deleteCustomEventHandler(String eventHandlerKey) throws NoSuchObjectException;

    /**
     * List all Event Handlers registered in this system.
     *
     * @return a CustomEventHandler List.
     */
    CustomEventHandlerList listEventHandlers();
}
