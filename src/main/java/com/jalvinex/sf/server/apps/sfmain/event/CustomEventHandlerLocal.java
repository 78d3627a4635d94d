/*
 * Local view of one event handler row, with its id, key, name and description;
 * CustomEventHandlerHelperBean reads these to build data objects and to locate jar files.
 */
package com.jalvinex.sf.server.apps.sfmain.event;

import com.jalvinex.sf.server.types.CustomEventHandlerKey;

import javax.ejb.EJBLocalObject;

/**
 * CustomEventHandlerBean Local Interface
 *
 */
public interface CustomEventHandlerLocal extends EJBLocalObject {

    /**
     * Gets the CustomEventHandlerBean id.
     *
     * @return the CustomEventHandlerBean id.
     */
    String getId();

    /**
     * Get the event handler key.
     *
     * @return Custom event handler key.
     */
    CustomEventHandlerKey key();

    void setName(String name);

    String getName();

    void setDescription(String description);

    String getDescription();

}
