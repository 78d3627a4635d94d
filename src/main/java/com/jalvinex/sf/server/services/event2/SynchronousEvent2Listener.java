package com.jalvinex.sf.server.services.event2;

import com.jalvinex.sf.common.SfApplicationException;
import com.jalvinex.sf.server.types.SfKey;

/**
 * Receives Event2 notifications for listeners registered through registerSynchronousEventListener.
 */
public interface SynchronousEvent2Listener {

    /**
     * Notify the listener of a new event.
     *
     * @param event2       The event.
     * @param associatedId The associated id of the listener.
     * @throws SfApplicationException thrown if the listener encounters an exception.
     */
    void notifySynchronousEvent(SfKey associatedId, Event2 event2) throws SfApplicationException;
}
