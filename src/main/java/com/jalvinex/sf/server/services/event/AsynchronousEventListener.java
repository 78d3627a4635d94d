package com.jalvinex.sf.server.services.event;

import com.jalvinex.sf.common.SfApplicationException;
import com.jalvinex.sf.server.types.GuidKey;

/**
 * Receives notification of an asynchronous event.
 */
public interface AsynchronousEventListener {

    /**
     * Sends a generalized notification of an event that has occurred in the system.
     * @param asynchronousProcessId the GUID associated with this asynchronous event
     * @param event an instance of <code>Event</code> class which provides the information
     *        such as event type and object associated with this event.
     * @throws SfApplicationException on errors
     */
    void notifyAsynchronousEvent(GuidKey asynchronousProcessId, Event event)
            throws SfApplicationException;
}
