package com.jalvinex.sf.server.apps.sfmain.event;

import com.jalvinex.sf.common.logger.Logger;
import com.jalvinex.sf.common.profiler.MethodProfile;
import com.jalvinex.sf.common.profiler.ProfileObject;
import com.jalvinex.sf.common.util.Stoppable;
import com.jalvinex.sf.server.services.ServiceManager;
import com.jalvinex.sf.server.services.ServiceUtil;
import com.jalvinex.sf.server.services.event.AsynchronousEventListener;
import com.jalvinex.sf.server.services.event.Event;
import com.jalvinex.sf.server.services.event.EventFilter;
import com.jalvinex.sf.server.services.event.EventService;
import com.jalvinex.sf.server.services.storedmessage.MessageDeserializationException;
import com.jalvinex.sf.server.services.storedmessage.StoredMessageDO;
import com.jalvinex.sf.server.services.storedmessage.StoredMessageService;
import com.jalvinex.sf.server.types.GuidKey;

import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Provides a server side thread for processing Asynchronous events.
 */
public abstract class AsynchronousEventProcessor implements Runnable, Stoppable {

    private static final Logger smLogger = Logger.getLogger(AsynchronousEventProcessor.class);

    private boolean mStopped = false;

    /**
     * This is static, so one cutoff date applies to every processor subclass and queue.
     */
    private static Date smIgnoreBeforeDate = null;

    /**
     * Keeps track of whether the current thread is an asynchronous event processing thread.
     */
    public static final ThreadLocal<Boolean> ASYNCHRONOUS_EVENT_THREAD = new ThreadLocal<Boolean>() {
       // Defaults to FALSE, so threads other than the processor loop read false rather than null.
       protected Boolean initialValue() {
           return Boolean.FALSE;
        }
    };

    /**
     * Processes all the events in the Asynchronous Event queue.
     * 
     * @see java.lang.Runnable#run()
     */
    public void run() {
        // Waits in one-minute steps until services are active, and gives up if they have stopped.
        // Interruptions are ignored and the wait continues.
        while(!ServiceManager.areServicesActive()) {
            try {
                Thread.sleep(60000); //wait a minute
                if(ServiceManager.areServicesStopped()) {
                    smLogger.error("Shutting down asynchronous event processor: No services are available!");
                    return; // The services have stopped, shutdown..
                }
               
            } catch(InterruptedException e) {
                //do nothing
            }
        }
        String queueName = getTargetQueueName();
        long processingTime = 0L;
        StoredMessageService sms = ServiceUtil.getStoredMessageService();
        int eventCount = 0;
        int sleepCount = 0;

        // Set for the whole loop so code called by listeners can tell it runs on the processor
        // thread.
        ASYNCHRONOUS_EVENT_THREAD.set(Boolean.TRUE);

        while(!isStopped() && !ServiceManager.areServicesStopped()) {
            try {
                // Short-circuiting means sleepCount only grows while both earlier tests hold.
                // After ten straight one-second sleeps, the else branch polls anyway.
                // processingTime starts at 0, so the first pass always polls.
                if(eventCount == 0 && sms.getLastMessageTime(getTargetQueueName()) < processingTime && sleepCount++ < 10) {
                    // no events last time and none stored since: sleep a second (at most 10 times in a row)
                    // to avoid constantly hitting the database
                    Thread.sleep(1000);
                } else {
                    // reset, and look for events
                    sleepCount = 0;
                    smLogger.debug(queueName + ": Start event processing...");
                    // This is taken before fetching, so messages stored during the pass have a
                    // later time and prevent the next sleep.
                    processingTime = System.currentTimeMillis();

                    eventCount = processAsynchronousEvents();

                    smLogger.debug(queueName + ": Done processing " + eventCount + " event(s).");
                }
            } catch(Exception e) {
                // Errors are logged and the loop carries on, so one failing pass does not end the
                // thread.
                smLogger.error(queueName + ": Error encountered in processing asynchronous events!", e);
            }
        }

        ASYNCHRONOUS_EVENT_THREAD.set(Boolean.FALSE);
    }

    /**
     * Handles one batch of at most 1000 messages and returns the number fetched, not the number
     * dispatched. A stop request ends the batch early. Messages left over stay queued for the next
     * run.
     */
    private int processAsynchronousEvents() throws Exception {
        StoredMessageService storedMessageService = ServiceUtil.getStoredMessageService();
        String queueName = getTargetQueueName();
        List messageIds = storedMessageService.getStoredMessages(queueName, 1000, true);
        smLogger.debug(queueName + ": Processing " + messageIds.size() + " event(s).");

        for(Iterator iterator = messageIds.iterator(); iterator.hasNext()
                && !isStopped() && !ServiceManager.areServicesStopped();) {
            GuidKey messageId = (GuidKey) iterator.next();
            String guid = messageId.getGuid();
            try {
                StoredMessageDO messageData = null;
                try {
                    messageData = storedMessageService.getStoredMessageData(messageId);
                } catch(MessageDeserializationException e) {
                    smLogger.error(queueName
                            + ": Unable to deserialize stored message ("
                            + guid
                            + ")."
                            + " Message will be marked and ignored.",
                            e);
                    // Messages that cannot be deserialized are marked ignored instead of deleted,
                    // so they are not fetched again as pending work.
                    storedMessageService.ignoreStoredMessage(messageId);
                    continue;
                }
                Event event = (Event) messageData.getContent();
                // Events created before the cutoff are not dispatched but still deleted below.
                if(smIgnoreBeforeDate == null || !messageData.getDateCreated().before(smIgnoreBeforeDate)) {
                    String eventDesc = event.getEventCategory()
                            + "#" + event.getEventOperation();

                    smLogger.debug(queueName
                            + ": ["
                            + guid
                            + "] Start "
                            + eventDesc
                            + ", "
                            + event.getUsername()
                            + ", "
                            + event.getEventTime());
 
                    processAsynchronousEvent(messageId, (Event) messageData.getContent());

                    smLogger.debug(queueName + ": [" + guid + "] " + "End " + eventDesc);
                }
                // Deletion happens only after dispatch returns. Any throwable instead marks the
                // message ignored.
                storedMessageService.deleteStoredMessage(messageId);
            } catch(Throwable t) {
                smLogger.error(queueName + ": [" + guid + "] " + "Error processing event", t);
                try {
                    storedMessageService.ignoreStoredMessage(messageId);
                } catch(Throwable t1) {
                    smLogger.error(queueName + ": ignoreStoredMessage: " + guid, t1);
                }
            }
        }
        return messageIds.size();
    }

    /**
     * Modifier for the ignore before date. Events created before this date
     * are not processed.
     * @param date The date value to set.
     */
    static void setIgnoreBeforeDate(Date date) {
        smIgnoreBeforeDate = date;
    }

    /**
     * Process the specified event by iterating through AsynchronousEventListeners in the EventService.
     * Each AsynchronousEventListener will receive the event via a call to their "notifyAsynchronousEvent"
     * method for processing.
     *
     * @param messageId The key of the stored message holding the event.
     * @param event The event to be processed.
     * @throws Exception If indeterminate errors occur.
     */
    private void processAsynchronousEvent(GuidKey messageId, Event event) throws Exception {

        // In DEBUG mode, start a profile measuring the processing of the event.
        MethodProfile profile = null;
        // Profiling runs only when debug logging and event profiling are both enabled.
        if(smLogger.isDebugEnabled() && ProfileObject.isEventProfilingEnabled()) {
            Class className = AsynchronousEventProcessor.class;
            String methodName = "processAsynchronousEvent";
            profile = new MethodProfile(className, methodName, new Class[] {Event.class}, "Processing asynchronouse event.");
        }

        try {
            EventService eventService = ServiceUtil.getEventService();
            Map listenerMap = eventService.getAsynchronousFilterMap();
            Iterator iter = listenerMap.keySet().iterator();
            MethodProfile methodProfile = null;
            while(iter.hasNext()) {
                AsynchronousEventListener listener = (AsynchronousEventListener)iter.next();
                EventFilter filter = (EventFilter)listenerMap.get(listener);
                // A listener with no filter receives every event.
                if(filter == null || filter.filterPass(event)) {
                    // In DEBUG mode, start a profile measuring the processing of the listener.
                    if(profile != null) {
                        methodProfile = new MethodProfile(listener.getClass(),
                                                          "notifyAsynchronousEvent",
                                                          new Class[] {Event.class},
                                                          "Notifying listener of asynchronous event.");
                    }
                    try {
                        listener.notifyAsynchronousEvent(messageId, event);
                    } catch(Exception e) {
                        // In case of error, log and continue with the next listener.
                        smLogger.error("Error processing event in one listener", e);

                        // In DEBUG mode, mark the profile as throwing an exception.
                        if(methodProfile != null) {
                            methodProfile.setException(e);
                            throw e;
                        }
                    } finally {
                        if(methodProfile != null) {
                            methodProfile.end();
                            methodProfile = null;
                        }
                    }
                }
            }
        } catch(Exception e) {
            if(profile != null) {
                profile.setException(e);
            }
            throw e;
        } finally {
            if(profile != null) {
                profile.end();
            }
        }
    }

    public boolean isStopped() {
        return mStopped;
    }

    /**
     * Loops check this flag between messages, so the event being handled finishes first.
     */
    public void stop() {
        mStopped = true;
    }

    /**
     * This queue is the only one this processor reads, and its name prefixes every log line.
     */
    abstract public String getTargetQueueName();
}
