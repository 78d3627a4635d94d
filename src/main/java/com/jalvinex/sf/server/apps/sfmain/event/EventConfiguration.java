package com.jalvinex.sf.server.apps.sfmain.event;

/**
 * Queue names used for event delivery. The suffix marks the queue that holds ignored events.
 */
public class EventConfiguration {
    
    /**
     * Name of the event queue
     */
    public static final String EVENT_QUEUE = "EventQueue";
    
    /**
     * Suffix appended to the name of the ignored events' queue
     */
    public static final String IGNORED_QUEUE_SUFFIX = "$Ignored";

}
