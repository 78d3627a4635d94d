/*
 * Keeps one feedback value per thread. Event processing stores it with setFeedback, and the caller
 * reads it later on the same thread with getFeedback. The value stays until it is overwritten or
 * cleared with null.
 */
package com.jalvinex.sf.common.events;

import com.jalvinex.sf.events.EventFeedback;

/**
 * Hands the feedback of the custom event handlers of a synchronous event to the code that caused the
 * event, in the same thread.
 */
public class EventOutput {

    private static final ThreadLocal<EventFeedback> smFeedback = new ThreadLocal<EventFeedback>();

    private EventOutput() {
    }

    /**
     * @param feedback the feedback of the last synchronous event of this thread, or null to clear it
     */
    public static void setFeedback(EventFeedback feedback) {
        // Null removes the thread's entry instead of storing null, so a reused thread keeps no
        // stale feedback.
        if (feedback == null) {
            smFeedback.remove();
        }
        else {
            smFeedback.set(feedback);
        }
    }

    /**
     * @return the feedback of the last synchronous event of this thread, or null
     */
    public static EventFeedback getFeedback() {
        // Null on a thread that never set feedback or last cleared it.
        return smFeedback.get();
    }
}
