package com.jalvinex.sf.server.apps.sfmain.event;

/**
 * Provides a server side thread for processing Asynchronous events intended for search entity processing.
 */
public class AsynchronousSearchEventProcessor extends AsynchronousEventProcessor {

    public AsynchronousSearchEventProcessor() {
        super();
    }

    /**
     * Only events whose queue name is "SearchQueue" reach this processor.
     */
    public String getTargetQueueName() {
        return "SearchQueue";
    }
}
