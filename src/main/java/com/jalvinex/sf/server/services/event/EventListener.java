package com.jalvinex.sf.server.services.event;

import com.jalvinex.sf.common.SfApplicationException;

/**
 * The interface that event listeners implement.
 */


public interface EventListener {

    /**
     * Notifies the listener that it should process this event.
     *
     * @param event the event
     */
    void notifyEvent(Event event) throws SfApplicationException;
}
