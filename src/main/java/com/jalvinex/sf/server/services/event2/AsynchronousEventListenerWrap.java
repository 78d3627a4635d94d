/*
 * Adapts an older-style AsynchronousEventListener to the Event2 asynchronous listener interface so
 * it can be registered with the Event2 service. Each Event2 is unwrapped to its older Event,
 * checked against an optional EventFilter, and passed on.
 */
package com.jalvinex.sf.server.services.event2;

import com.jalvinex.sf.common.SfApplicationException;
import com.jalvinex.sf.server.services.event.AsynchronousEventListener;
import com.jalvinex.sf.server.services.event.Event;
import com.jalvinex.sf.server.services.event.EventFilter;
import com.jalvinex.sf.server.types.SfKey;

public class AsynchronousEventListenerWrap implements AsynchronousEvent2Listener {
    private AsynchronousEventListener mEventListener;
    private EventFilter mEventFilter;

    /**
     * Constructor for AsynchronousEventListener wrapper class.
     *
     * @param eventListener Asynchronous listener to wrap
     * @param eventFilter   Event filter
     */
    public AsynchronousEventListenerWrap(AsynchronousEventListener eventListener, EventFilter eventFilter) {
        mEventListener = eventListener;
        mEventFilter = eventFilter;
    }

    public void notifyAsynchronousEvent(SfKey associatedId, Event2 event2) throws SfApplicationException {
        Event oldEvent = event2.getOldEvent();
        // A null filter lets every event through.
        if (mEventFilter == null || mEventFilter.filterPass(oldEvent)) {
            // The associatedId argument is not forwarded; the wrapped listener always gets null in
            // its place.
            mEventListener.notifyAsynchronousEvent(null, oldEvent);
        }
    }
}
