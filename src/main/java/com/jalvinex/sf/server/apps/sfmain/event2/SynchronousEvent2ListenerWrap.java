/*
 * Orders and identifies wraps of synchronous listeners. compareTo sorts by rank, lowest first, and
 * breaks ties by hashCode, while equals and hashCode both look only at the wrapped listener.
 */
package com.jalvinex.sf.server.apps.sfmain.event2;

import com.jalvinex.sf.server.services.event2.Event2Filter;
import com.jalvinex.sf.server.services.event2.SynchronousEvent2Listener;

/**
 * @see Event2ListenerWrap
 */
public class SynchronousEvent2ListenerWrap extends Event2ListenerWrap<SynchronousEvent2Listener> implements Comparable<SynchronousEvent2ListenerWrap> {

    public SynchronousEvent2ListenerWrap(int id, int rank, SynchronousEvent2Listener eventListener, Event2Filter eventFilter,
            String[] topics) {
        super(id, rank, eventListener, eventFilter, topics);
    }

    public int compareTo(SynchronousEvent2ListenerWrap that) {
        // Lower rank sorts first: a rank-1 wrap against a rank-100 wrap gives -99.
        int result = getRank() - that.getRank();
        if (result == 0) {
            // If the two wraps have the same rank, then do not try to "equate" them,
            // using the hashCode to determine a relative rank:
            result = this.hashCode() - that.hashCode();
        }
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof SynchronousEvent2ListenerWrap)) {
            return false;
        }
        SynchronousEvent2ListenerWrap that = (SynchronousEvent2ListenerWrap) obj;
        // Id, rank, filter and topics play no part here, so two wraps of the same listener are
        // equal.
        return this.getEventListener().equals(that.getEventListener());
    }

    @Override
    public int hashCode() {
        // Kept in line with equals, so wraps of one listener share a hash and compare as 0 at the
        // same rank.
        return this.getEventListener().hashCode();
    }
}
