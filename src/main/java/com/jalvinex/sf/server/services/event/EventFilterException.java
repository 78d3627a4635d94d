package com.jalvinex.sf.server.services.event;

import com.jalvinex.sf.common.SfApplicationException;

/**
 * Wrapper Exception that gets thrown when an underlying exception causes the filtering of an event
 * to fail.
 */
public class EventFilterException
        extends SfApplicationException {

    /**
     * Message embeds event.toString() as "category#operation", so event must not be null here.
     */
    public EventFilterException(Event event, String eventState) {
        super("Error while trying to filter Event (" + event.toString() + ") with event state: (" + eventState + ")");
    }

    public EventFilterException(Event event, String eventState, Exception ex) {
        super("Error while trying to filter Event (" + event.toString() + ") with event state: (" + eventState + ")", ex);
    }
}
