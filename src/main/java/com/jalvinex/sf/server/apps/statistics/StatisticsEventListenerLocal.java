/*
 * Declares the local EJB view through which callers reach the statistics listener bean:
 * asynchronous item, folder and statistics events, synchronous field events, direct processing of
 * a list of statistic requests, and the two filters that pick which events each mode receives.
 */
package com.jalvinex.sf.server.apps.statistics;

import com.jalvinex.sf.common.SfApplicationException;
import com.jalvinex.sf.server.services.event.AsynchronousEventListener;
import com.jalvinex.sf.server.services.event.Event;
import com.jalvinex.sf.server.services.event.EventFilter;
import com.jalvinex.sf.server.services.event.EventListener;
import com.jalvinex.sf.server.types.GuidKey;

import java.util.List;

import javax.ejb.EJBLocalObject;

/**
 * Extends both listener interfaces, so one local object serves the synchronous and the
 * asynchronous event paths.
 */
public interface StatisticsEventListenerLocal extends EJBLocalObject, AsynchronousEventListener, EventListener
{
    /**
     * @ejb:interface-method
     */
    @Override
    void notifyAsynchronousEvent(GuidKey requestId, Event event) throws SfApplicationException;

    /**
     * @ejb:interface-method
     */
    @Override
    void notifyEvent(Event event);

    /**
     * @ejb:interface-method
     */
    void processRequests(List statisticRequests);

    /**
     * @ejb:interface-method
     */
    EventFilter getEventFilter();

    /**
     * @ejb:interface-method
     */
    EventFilter getAsyncEventFilter();
}
