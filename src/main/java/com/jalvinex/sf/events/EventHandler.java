/*
 * Base class through which the framework hands an event to a handler and reads the outcome back.
 * The setters load the session key, context and before and after data. The subclass's processEvent
 * reads them through the getters, and the feedback object carries its messages back out.
 */
package com.jalvinex.sf.events;

/**
 * Base class of the custom event handlers that a site installs (in a jar with META-INF/event.xml).
 * For each event it handles, a new instance is made (through a public no-argument constructor), is
 * given the session, the context and the object's data before and after the change, and
 * {@link #processEvent()} runs; an exception aborts the event (for a synchronous handler). The
 * handler reports through {@link #getEventFeedback()}.
 */
public abstract class EventHandler {

    private String mSessionKey;
    private EventContext mEventContext;
    private Object mOriginalData;
    private Object mUpdatedData;
    /**
     * Final and created with the handler, so it starts empty and getEventFeedback always returns
     * this same object.
     */
    private final EventFeedback mEventFeedback = new EventFeedback();

    /**
     * Handles the event.
     * @throws Exception to abort the event
     */
    public abstract void processEvent() throws Exception;

    /**
     * The setters store whatever they get, null included. A getter called before its setter
     * returns null.
     */
    public void setSessionKey(String sessionKey) {
        mSessionKey = sessionKey;
    }

    /**
     * @return the session key of the user the handler runs as
     */
    public String getSessionKey() {
        return mSessionKey;
    }

    public void setEventContext(EventContext eventContext) {
        mEventContext = eventContext;
    }

    public EventContext getEventContext() {
        return mEventContext;
    }

    public void setOriginalData(Object originalData) {
        mOriginalData = originalData;
    }

    /**
     * @return the data of the object before the change
     */
    public Object getOriginalData() {
        return mOriginalData;
    }

    public void setUpdatedData(Object updatedData) {
        mUpdatedData = updatedData;
    }

    /**
     * @return the data of the object after the change
     */
    public Object getUpdatedData() {
        return mUpdatedData;
    }

    /**
     * @return the feedback of this handler
     */
    public EventFeedback getEventFeedback() {
        return mEventFeedback;
    }
}
