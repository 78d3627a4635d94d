package com.jalvinex.sf.server.services.event;

/**
 * Decides which events reach the listener it is registered with.
 */
public interface EventFilter {

    /**
     * Determine if the specified event should be passed to the listener.
     *
     * @param event the candidate event
     * @return true if the event is passed, false if it is blocked
     * @throws EventFilterException when the event could not be filtered
     */
    boolean filterPass(Event event) throws EventFilterException;
}
