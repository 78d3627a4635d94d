package com.jalvinex.sf.server.apps.sfmain.event;

import com.jalvinex.sf.common.SfApplicationException;
import com.jalvinex.sf.common.SfSystemException;
import com.jalvinex.sf.common.logger.Logger;
import com.jalvinex.sf.common.profiler.MethodProfile;
import com.jalvinex.sf.common.profiler.ProfileObject;
import com.jalvinex.sf.common.util.Daemon;
import com.jalvinex.sf.server.services.Service;
import com.jalvinex.sf.server.services.ServiceMetaData;
import com.jalvinex.sf.server.services.event.AsynchronousEventListener;
import com.jalvinex.sf.server.services.event.Event;
import com.jalvinex.sf.server.services.event.EventFilter;
import com.jalvinex.sf.server.services.event.EventListener;
import com.jalvinex.sf.server.services.event.EventService;

import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * Implements the EventService interface.
 */
public class EventServiceImpl extends Service implements EventService
{
    // Static members.
    //----------------

    /**
     * Map of synchronous EventListeners.  Copy-on-write pattern is used to update this map.  This allows the
     * notifyEvent operation to be used entirely in parallel without any synchronization.  Only the register and remove
     * operations perform synchronized writes.
     */
    private static Map smFilterMap = new LinkedHashMap();

    /** Map of asynchronous EventListeners.  Uses copy-on-write like smFilterMap. */
    private static Map smAsyncFilterMap = new LinkedHashMap();

    /** Lock to use for adding and removing listeners. */
    private static Object smWriteLock = new Object();

    /** Logger object for the event service. */
    private static Logger smLogger = Logger.getLogger(EventServiceImpl.class);

    /** Status message returned by status() method. */
    private static String smStatusMessage;

    // Private members.
    //-----------------

    /** Runnable instance that waits and listens for asynchronous events. */
    private Daemon mAsynchronousEventProcessor;

    /** Runnable instance that waits and listens for asynchronous search events. */
    private Daemon mAsynchronousSearchEventProcessor;

    // Public methods.
    //----------------

    /**
     * Register an EventListener with an EventFilter.
     */
    public void registerEventListener(EventListener eventListener, EventFilter filter)
    {
        if (smLogger.isDebugEnabled())
        {
            smLogger.debug("EventServiceImpl::registerEventListener() - Registering event listener ("
                    + eventListener + ") with filter (" + filter  + ")");
        }
        // Writers build a new map and swap the reference, so a notifyEvent already iterating the
        // old map never sees it change. Re-registering a listener replaces its filter but keeps
        // its place in the iteration order.
        synchronized (smWriteLock)
        {
            Map copy = new LinkedHashMap(smFilterMap);
            copy.put(eventListener, filter);
            smFilterMap = copy;
        }
        // This runs outside the lock, so the message shows the map sizes at the moment it runs.
        updateStatusMessage();
    }

    /**
     * Register an AsynchronousEventListener.
     */
    public void registerAsynchronousEventListener(AsynchronousEventListener eventListener, EventFilter filter)
    {
        if (smLogger.isDebugEnabled())
        {
            smLogger.debug("EventServiceImpl::registerAsynchronousEventListener() - "
                    + "Registering event listener (" + eventListener + ") with filter (" + filter  + ")");
        }
        synchronized (smWriteLock)
        {
            LinkedHashMap copy = new LinkedHashMap(smAsyncFilterMap);
            copy.put(eventListener, filter);
            smAsyncFilterMap = copy;
        }
        updateStatusMessage();
    }

    /**
     * Removes an event listener from the service.
     * Returns true if the listener was found and removed.
     */
    public boolean removeEventListener(EventListener eventListener)
            throws SfApplicationException
    {
        boolean removed = false;
        synchronized (smWriteLock)
        {
            // The map is copied only when the listener is present. An unknown listener leaves the
            // map untouched and returns false.
            if (smFilterMap.containsKey(eventListener))
            {
                if (smLogger.isDebugEnabled())
                {
                    smLogger.debug("EventServiceImpl::removeEventListener() - Removing event listener  ("
                            + eventListener + ")");
                }
                Map copy = new LinkedHashMap(smFilterMap);
                copy.remove(eventListener);
                smFilterMap = copy;
                removed = true;
            }
        }
        // This runs even when nothing was removed.
        updateStatusMessage();
        return removed;
    }

    /**
     * Remove an AsynchronousEventListener.  Returns true if the listener was found and removed.
     */
    public boolean removeAsynchronousEventListener(AsynchronousEventListener eventListener)
            throws SfApplicationException
    {
        boolean removed = false;
        synchronized (smWriteLock)
        {
            if (smAsyncFilterMap.containsKey(eventListener))
            {
                if (smLogger.isDebugEnabled())
                {
                    smLogger.debug("EventServiceImpl::removeAsynchronousEventListener() - "
                            + "Removing event listener  (" + eventListener + ")");
                }
                Map copy = new LinkedHashMap(smAsyncFilterMap);
                copy.remove(eventListener);
                smAsyncFilterMap = copy;
                removed = true;
            }
        }
        updateStatusMessage();
        return removed;
    }

    /**
     * Notify the event manager of a new Event.
     */
    public void notifyEvent(Event event)
    {
        // The outer profile exists only when debug logging and event profiling are both on.
        // Otherwise it stays null and the finally does nothing.
        MethodProfile profile = null;
        if (smLogger.isDebugEnabled())
        {
            smLogger.debug("EventServiceImpl::notify() - Received Event (" + event  + ")");
            if (ProfileObject.isEventProfilingEnabled())
                profile = new MethodProfile(EventServiceImpl.class, "notifyEvent",
                        new Class[] {Event.class}, "Event");
        }
        try
        {
            MethodProfile methodProfile = null;
            // The iterator walks the map that was current when the loop started. A concurrent
            // register or remove swaps in a new map and does not disturb it. Listeners are called
            // in registration order.
            Map filterMap = smFilterMap;
            Iterator iter = filterMap.keySet().iterator();
            while (iter.hasNext())
            {
                EventListener listener = (EventListener)iter.next();
                EventFilter filter = (EventFilter)filterMap.get(listener);
                try
                {
                    // A null filter means the listener receives every event.
                    if (filter == null || filter.filterPass(event))
                    {
                        if (smLogger.isDebugEnabled()  &&  ProfileObject.isEventProfilingEnabled())
                            methodProfile = new MethodProfile(
                                    listener.getClass(), "notifyEvent", new Class[] {Event.class}, "Event Notification");
                        listener.notifyEvent(event);
                        if (smLogger.isDebugEnabled())
                            smLogger.debug("EventServiceImpl::notify() - "
                                    + "Filter passed for listener " + listener);
                    }
                    else
                    {
                        if (smLogger.isDebugEnabled())
                            smLogger.debug("EventServiceImpl::notify() - "
                                    + "Filter failed for listener " + listener);
                    }
                }
                catch (SfApplicationException ex)
                {
                    // An application exception from one listener stops delivery to the listeners
                    // after it. It reaches the caller as an SfSystemException.
                    if (methodProfile != null)
                        methodProfile.setException(ex);
                    throw new SfSystemException(ex);
                }
                finally
                {
                    // The per-listener profile is reset to null after each listener, so the next
                    // listener never ends a stale profile.
                    if (methodProfile != null)
                    {
                        methodProfile.end();
                        methodProfile = null;
                    }
                }
            }
        }
        finally
        {
            if (profile != null)
                profile.end();
        }
    }

    /** Return the set of registered listeners. */
    Set getListeners()
    {
        // This returns the key set of the current snapshot. A later register or remove replaces
        // the map, so a set returned earlier does not reflect it.
        return smFilterMap.keySet();
    }

    /** Returns the set of registered asynchronous listeners. */
    Set getAsynchronousListeners()
    {
        return smAsyncFilterMap.keySet();
    }

    /** @see EventService#getAsynchronousFilterMap() */
    public Map getAsynchronousFilterMap()
    {
        // Writers never modify this map in place, so callers see a fixed snapshot.
        return smAsyncFilterMap;
    }

    /** Return the filter associated with the given listener. */
    EventFilter getFilterForListener(EventListener listener)
    {
        return (EventFilter)smFilterMap.get(listener);
    }

    /** Return the filter associated with the given listener. */
    EventFilter getFilterForAsynchronousListener(EventListener listener)
    {
        return (EventFilter)smAsyncFilterMap.get(listener);
    }

    /**
     * Notify the event manager that the events in the asynchronous event queue prior
     * to the given date should be ignored.
     *
     * @param date cutoff date
     */
    public void ignoreAsynronousEventsBefore(Date date)
    {
        // The cutoff goes through a static call, so it is not tied to this service instance.
        AsynchronousEventProcessor.setIgnoreBeforeDate(date);
    }

    // Service methods.
    //-----------------

    /**
     * Execute the service startup.
     */
    public void start(ServiceMetaData serviceInfo) throws SfApplicationException
    {
        // Register the asynchronous event storer before the processors are started.
        registerEventListener(
                new AsynchronousEventStorer(), new AsynchronousEventStorer.AsynchronousEventStorerFilter());

        // Each processor runs on its own daemon thread, so neither keeps the JVM alive at
        // shutdown. setDaemon must come before start(), or Thread throws
        // IllegalThreadStateException.
        mAsynchronousEventProcessor = new Daemon(AsynchronousGenericEventProcessor.class);
        mAsynchronousSearchEventProcessor = new Daemon(AsynchronousSearchEventProcessor.class);
        Thread eventProcessorThread = new Thread(mAsynchronousEventProcessor);
        eventProcessorThread.setDaemon(true);
        eventProcessorThread.start();

        Thread searchEventProcessorThread = new Thread(mAsynchronousSearchEventProcessor);
        searchEventProcessorThread.setDaemon(true);
        searchEventProcessorThread.start();

        // This overwrites the listener-count message set when the storer registered above.
        smStatusMessage = "Event Manager Service Started";
    }

    /**
     * Return the service status.
     */
    public String status(ServiceMetaData serviceInfo) throws SfApplicationException
    {
        return smStatusMessage;
    }

    /**
     * Stop the service.
     */
    public void stop(ServiceMetaData serviceInfo) throws SfApplicationException
    {
        synchronized (smWriteLock)
        {
            // A new map is assigned instead of clearing the old one, so a notifyEvent still
            // iterating the old map finishes undisturbed.
            smFilterMap = new HashMap();
        }
        mAsynchronousEventProcessor.stop();
        mAsynchronousSearchEventProcessor.stop();
        smStatusMessage = "Event Manager Service Stopped";
    }

    /**
     * Update the status message.
     */
    private void updateStatusMessage()
    {
        // Example: "Event Manager Service Running: 3 Synchronous Listeners Registered, 1
        // Asynchronous Listeners Registered."
        smStatusMessage =
                "Event Manager Service Running: " + smFilterMap.size() + " Synchronous Listeners Registered, " 
                    + smAsyncFilterMap.size() + " Asynchronous Listeners Registered.";
    }


}
