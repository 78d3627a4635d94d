package com.jalvinex.sf.server.services.event2;

import com.jalvinex.sf.common.SfApplicationException;
import com.jalvinex.sf.server.types.SfKey;

/**
 * Receives Event2 notifications that Event2Service delivers asynchronously to listeners registered
 * through registerAsynchronousEventListener.
 */
public interface AsynchronousEvent2Listener {

    /**
     * Notify the listener of a new event.
     *
     * @param event2       The event.
     * @param associatedId The associated id of the listener.
     * @throws SfApplicationException thrown if the listener encounters an exception.
     */
    void notifyAsynchronousEvent(SfKey associatedId, Event2 event2) throws SfApplicationException;
}
