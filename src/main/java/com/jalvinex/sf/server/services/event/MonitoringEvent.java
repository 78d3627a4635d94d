/*
 * Sends "monitoring" category events that carry either an ObjectEvent (operation "monitor") or a
 * message body (operation "messageSent"), never both. Each static notify method fills one and
 * passes null for the other.
 */
package com.jalvinex.sf.server.services.event;

import com.jalvinex.sf.server.types.SfKey;

/**
 * Event sent by monitoring: when an object event is about to be monitored ("monitor"), so that
 * other listeners can add their own handling, and when a monitoring message was sent
 * ("messageSent").
 */
public class MonitoringEvent extends Event {

    private static final long serialVersionUID = 1L;

    public static final String MONITORING_CATEGORY = "monitoring";

    public static final String MONITOR = "monitor";

    public static final String MESSAGE_SENT = "messageSent";

    private ObjectEvent mObjectEvent;
    private String mMessageBody;

    private MonitoringEvent(String eventOperation, ObjectEvent objectEvent, String messageBody) {
        super(MONITORING_CATEGORY, eventOperation);
        mObjectEvent = objectEvent;
        mMessageBody = messageBody;
    }

    /**
     * @param objectEvent the event being monitored
     */
    public static void notifyMonitoring(ObjectEvent objectEvent) {
        // The message body is null for this operation, so getMessageBody returns null on a
        // "monitor" event.
        new MonitoringEvent(MONITOR, objectEvent, null).notifyEvent();
    }

    /**
     * @param messageBody the body of the message sent
     */
    public static void notifyMessageSent(String messageBody) {
        new MonitoringEvent(MESSAGE_SENT, null, messageBody).notifyEvent();
    }

    /**
     * @return the event being monitored, or null for a sent message
     */
    public ObjectEvent getObjectEvent() {
        return mObjectEvent;
    }

    /**
     * @return the body of the message sent, or null
     */
    public String getMessageBody() {
        return mMessageBody;
    }

    public SfKey getKey() {
        // Borrows the monitored event's key; a "messageSent" event has no object event and so no
        // key.
        return mObjectEvent == null ? null : mObjectEvent.getKey();
    }
}
