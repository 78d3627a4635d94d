package com.jalvinex.sf.server.services.event2;

import com.jalvinex.sf.common.SfApplicationException;
import com.jalvinex.sf.server.apps.sfmain.event2.EventStore;
import com.jalvinex.sf.server.services.ServiceMetaData;
import com.jalvinex.sf.server.types.SfKey;

/**
 * Routes Event2 events to synchronous and asynchronous listeners. Each listener is registered with
 * a delivery guarantee, a filter and a topic list, such as the wildcard topics in Event2Constants.
 * To unregister, pass the same listener instance that was registered. Synchronous and asynchronous
 * listeners are registered and unregistered separately.
 */
public interface Event2Service {
    String SERVICE_NAME = "Event2Service";

    /**
     * Sets the store for the service.
     *
     * @param injectedStore the injected store.
     */
    void setStore(EventStore injectedStore);

    /**
     * Register a synchronous listener for a specific event category.
     *
     * @param eventListener The listener being registered
     * @param guarantee     The delivery guarantee for the listener.
     * @param filter        A filter to specify which events should be sent to the listener.
     * @param topics        a list of topics related to specific event type that will be listening.
     */
    void registerSynchronousEventListener(SynchronousEvent2Listener eventListener, int guarantee, Event2Filter filter, String[] topics);

    /**
     * Unregister a previously registered synchronous listener for a specific event category.
     *
     * @param eventListener The listener to unregister
     */
    void unregisterSynchronousEventListener(SynchronousEvent2Listener eventListener);

    /**
     * Register an asynchronous listener for a specific event category.
     *
     * @param eventListener The listener being registered
     * @param guarantee     The delivery guarantee for the listener.
     * @param filter        A filter to specify which events should be sent to the listener.
     * @param topics        a list of topics related to specific event type that will be listening.
     */
    void registerAsynchronousEventListener(AsynchronousEvent2Listener eventListener, int guarantee, Event2Filter filter, String[] topics);

    /**
     * Unregister a previously registered asynchronous listener for a specific event category.
     *
     * @param eventListener The listener to unregister
     */
    void unregisterAsynchronousEventListener(AsynchronousEvent2Listener eventListener);

    /**
     * Notify Event2 listeners for given event.
     *
     * @param associatedId The associated id of the event.
     * @param event        The newly triggered event.
     * @throws SfApplicationException Thrown if a listener throws an SfApplicationException.
     */
    void notifyEvent(SfKey associatedId, Event2 event) throws SfApplicationException;

    /**
     * Notify Event2 listeners for given event.
     *
     * @param associatedId The associated id of the event.
     * @param event        The newly triggered event.
     * @param notifyAll    whether all topics should be notified
     * @throws SfApplicationException Thrown if a listener throws an SfApplicationException.
     */
    void notifyEvent(SfKey associatedId, Event2 event, boolean notifyAll) throws SfApplicationException;

    /**
     * Lifecycle members. initialize and deinitialize both take the service metadata and may fail
     * with SfApplicationException.
     */
    boolean isActive();

    void initialize(ServiceMetaData metaData) throws SfApplicationException;

    void deinitialize(ServiceMetaData metaData) throws SfApplicationException;
}
