/*
 * Wraps an asynchronous listener with its id, rank, filter and topics, and bases equality only on
 * the wrapped listener.
 */
package com.jalvinex.sf.server.apps.sfmain.event2;

import com.jalvinex.sf.server.services.event2.AsynchronousEvent2Listener;
import com.jalvinex.sf.server.services.event2.Event2Filter;

/**
 * The event listener wrapped around by the service
 *
 */
// todo: find a more accurate descriptive name for this class
public class AsynchronousEvent2ListenerWrap extends Event2ListenerWrap<AsynchronousEvent2Listener> {
    public AsynchronousEvent2ListenerWrap(int id, int rank, AsynchronousEvent2Listener eventListener,
        Event2Filter eventFilter, String[] topics) {
        super(id, rank, eventListener, eventFilter, topics);
    }

    /**
     * Id, rank, filter and topics are ignored, so two wraps holding equal listeners are equal, and
     * removing a wrap from a list removes the first one whose listener is equal.
     */
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }

        if (obj == this) {
            return true;
        }

        if (!(obj instanceof AsynchronousEvent2ListenerWrap)) {
            return false;
        }

        AsynchronousEvent2ListenerWrap that = (AsynchronousEvent2ListenerWrap) obj;
        return this.getEventListener().equals(that.getEventListener());
    }

    /**
     * Hashes the listener alone so that hashing agrees with equals.
     */
    public int hashCode() {
        return this.getEventListener().hashCode();
    }
}
