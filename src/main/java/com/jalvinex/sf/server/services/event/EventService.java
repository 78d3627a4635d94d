package com.jalvinex.sf.server.services.event;

import com.jalvinex.sf.common.SfApplicationException;
import com.jalvinex.sf.server.services.ServiceMetaData;

import java.util.Date;
import java.util.Map;

/**
 * Service for generating events and registering event listeners. Events are
 * divided into categories.
 *
 */


public interface EventService {

    /**
     * Each listener is registered together with the EventFilter that decides which events reach
     * it. Synchronous and asynchronous listeners have separate register and remove methods, so a
     * listener is removed through the method matching how it was added. getAsynchronousFilterMap
     * covers only asynchronous listeners, and ignoreAsynronousEventsBefore likewise concerns only
     * asynchronous events.
     */
    public final static String SERVICE_NAME = "EventService";

    /**
     * Adds an event listener.
     *
     * @param eventListener the event listener to be added
     */
    void registerEventListener(EventListener eventListener, EventFilter eventFilter);

    /**
     * Adds an asynchronous event listener.
     *
     * @param asynchronousEventListener the asynchronous event listener to be added
     */
    void registerAsynchronousEventListener(AsynchronousEventListener asynchronousEventListener,
                                           EventFilter eventFilter);

    /**
     * Removes a event listener.
     *
     * @param eventListener the event listener to be removed
     */
    boolean removeEventListener(EventListener eventListener)
            throws SfApplicationException;

    /**
     * Removes a asynchrounous event listener.
     *
     * @param eventListener the asynchronous event listener to be removed
     */
    boolean removeAsynchronousEventListener(AsynchronousEventListener eventListener)
            throws SfApplicationException;

    /**
     * Invoked to notify all registered listeners of this event. This is used by
     * event-generating code to indicate that an event has taken place.
     *
     * @param event the event associated with this notification
     */
    void notifyEvent(Event event);

    /**
     * Returns mapping of EventFilters for registered AsynchronousListeners.
     *
     * @return Map of EventFilters for AsynchronousListeners
     */
    Map getAsynchronousFilterMap();

    /**
     * Ignores asynchronous events that occurred before the given time.
     */
    void ignoreAsynronousEventsBefore(Date dateTime);

    /**
     * Initializes the service.
     *
     * @param metaData service meta data
     */
    void initialize(ServiceMetaData metaData)
            throws SfApplicationException;

    /**
     * De-initializes the service.
     *
     * @param metaData service meta data
     */
    void deinitialize(ServiceMetaData metaData)
            throws SfApplicationException;
}
