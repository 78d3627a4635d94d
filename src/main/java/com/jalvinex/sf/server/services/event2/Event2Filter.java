package com.jalvinex.sf.server.services.event2;

import com.jalvinex.sf.server.services.event.Event;

import java.util.Map;

/**
 * Selects the Event2 events that reach a listener, beyond its topics. An event passes when its
 * properties match, or when the old-style event that it carries passes.
 */
public interface Event2Filter {

    /**
     * @param properties the properties of the event
     * @return true if the event passes on its properties
     */
    boolean match(Map<String, Object> properties);

    /**
     * @param oldEvent the old-style event carried by the Event2
     * @return true if the event passes on its old-style event
     */
    boolean filterPass(Event oldEvent);
}
