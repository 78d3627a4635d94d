/*
 * Holds an abort message, an optional cause and the optional feedback of the event handlers. Code
 * that catches the abort can read the handlers' feedback through getEventFeedback.
 */
package com.jalvinex.sf.common.events;

import com.jalvinex.sf.common.SfSystemException;
import com.jalvinex.sf.events.EventFeedback;

/**
 * Unchecked exception raised by an event handler (or the event processing) to abort the event: the
 * action that raised the event is rolled back and the exception reaches the API caller as itself,
 * with the feedback of the handlers, if any.
 */
public class AbortEventException extends SfSystemException {

    /**
     * Null when the abort carries no handler feedback, which is always the case for the two
     * shorter constructors.
     */
    private final EventFeedback mEventFeedback;

    public AbortEventException(String message) {
        this(message, null, null);
    }

    public AbortEventException(String message, Throwable cause) {
        this(message, null, cause);
    }

    /**
     * @param message  the message
     * @param feedback the feedback of the handler that aborted the event, or null
     * @param cause    the cause, or null
     */
    public AbortEventException(String message, EventFeedback feedback, Throwable cause) {
        // The message and cause are passed to SfSystemException. The feedback is kept only in this
        // class.
        super(message, cause);
        mEventFeedback = feedback;
    }

    /**
     * @return the feedback of the handler that aborted the event, or null
     */
    public EventFeedback getEventFeedback() {
        return mEventFeedback;
    }
}
