package com.jalvinex.sf.server.apps.sfmain.monitoring.automonitoring;

import com.jalvinex.sf.server.services.event.Event;
import com.jalvinex.sf.server.services.event.EventFilter;
import com.jalvinex.sf.server.services.event.EventFilterException;
import com.jalvinex.sf.server.services.event.ItemEvent;
import com.jalvinex.sf.server.services.event.ObjectEvent;

/**
 * Auto-monitoring event filter; passes auto-monitored object events, except
 * {@link ItemEvent}s that are in project delete contexts.
 *
 */
public class AutoMonitoringEventFilter implements EventFilter {

    /**
     * The filter passes if the object is asked to be auto monitored,
     * the event does not bypass auto-monitoring and the context is not "project delete".
     * <p>
     * If the context is "project delete", then monitoring users should not
     * receive an email for a monitoring subscription that has been deleted.
     *
     * @param event the event
     * @return <tt>true</tt> if the ObjectEvent is configured for auto-monitoring for an event type
     *         <tt>false</tt> if the event is not an ObjectEvent, bypasses auto-monitoring, or is an Item
     *         event in a project that is being deleted.
     * @throws EventFilterException on internal failure
     */
    @Override
    public boolean filterPass(Event event) throws EventFilterException {
        // This check comes first, so a bypassing event is rejected whatever its type or context.
        if (event.isBypassingAutoMonitoring()) {
            return false;
        }
        if (event instanceof ItemEvent) {
            // Item events in a project delete context never pass, even if they are configured for
            // auto-monitoring.
            if ((event.isProjectDeleteContext())) {
                return false;
            }
        }
        if (event instanceof ObjectEvent) {
            ObjectEvent objectEvent = (ObjectEvent) event;
            return AutoMonitoringUtil.isAutoMonitored(objectEvent);
        }
        // Events that are not ObjectEvents never pass.
        return false;
    }

    /**
     * Per-thread override flag, false by default.
     */
    public static final ThreadLocal<Boolean> OVERRIDE_SET_TO_FALSE = new ThreadLocal<Boolean>() {
        @Override
        protected Boolean initialValue() {
            return Boolean.FALSE;
        }
    };

    /**
     * Per-thread override flag for the special properties check, false by default.
     */
    public static final ThreadLocal<Boolean> CHECK_SPECIAL_PROPERTIES_OVERRIDE_SET_TO_FALSE = new ThreadLocal<Boolean>() {
        @Override
        protected Boolean initialValue() {
            return Boolean.FALSE;
        }
    };

}
