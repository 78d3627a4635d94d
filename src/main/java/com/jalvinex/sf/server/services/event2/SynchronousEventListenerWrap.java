/*
 * Adapts an older EventListener to the Event2 synchronous listener interface. Each Event2 is
 * reduced to its older Event, passed through an optional EventFilter, and delivered through the
 * listener's notifyEvent.
 */
package com.jalvinex.sf.server.services.event2;

import com.jalvinex.sf.common.SfApplicationException;
import com.jalvinex.sf.server.services.event.Event;
import com.jalvinex.sf.server.services.event.EventFilter;
import com.jalvinex.sf.server.services.event.EventListener;
import com.jalvinex.sf.server.types.SfKey;

public class SynchronousEventListenerWrap implements SynchronousEvent2Listener {
    private EventListener mEventListener;
    private EventFilter mEventFilter;

    /**
     * Constructor for SynchronousEventListener wrapper class.
     *
     * @param eventListener Synchronous listener to wrap
     * @param eventFilter   Event filter
     */
    public SynchronousEventListenerWrap(EventListener eventListener, EventFilter eventFilter) {
        mEventListener = eventListener;
        mEventFilter = eventFilter;
    }

    public void notifySynchronousEvent(SfKey associatedId, Event2 event2) throws SfApplicationException {
        Event oldEvent = event2.getOldEvent();
        // With no filter set every event is delivered; associatedId is not passed on, because the
        // older listener call takes only the event.
        if (mEventFilter == null || mEventFilter.filterPass(oldEvent)) {
            mEventListener.notifyEvent(oldEvent);
        }
    }
}
