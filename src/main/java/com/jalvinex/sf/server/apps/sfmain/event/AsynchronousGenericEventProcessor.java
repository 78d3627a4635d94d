package com.jalvinex.sf.server.apps.sfmain.event;

/**
 * Provides a server side thread for processing Asynchronous events not specific to search.
 */
public class AsynchronousGenericEventProcessor extends AsynchronousEventProcessor {
    /**
     * This queue name must match the name events are stored under.
     */
    public String getTargetQueueName() {
        return "EventQueue";
    }
}
