/*
 * Passes asynchronous events on to the monitoring service. Only events in the "object" or
 * "MassUpdateArtifacts" categories are considered, and those whose category is one of the page,
 * page component or page app folder categories are dropped. For each remaining event, the event's
 * user is set as the current user, the event is handed to monitorObjectEvent as an ObjectEvent,
 * and the session context is cleared afterwards even if that call throws.
 */
package com.jalvinex.sf.server.apps.sfmain.monitoring;

import com.jalvinex.sf.common.SfApplicationException;
import com.jalvinex.sf.server.services.ServiceUtil;
import com.jalvinex.sf.server.services.authentication.AuthenticationService;
import com.jalvinex.sf.server.services.event.AsynchronousEventListener;
import com.jalvinex.sf.server.services.event.Event;
import com.jalvinex.sf.server.services.event.FolderEvent;
import com.jalvinex.sf.server.services.event.ItemEvent;
import com.jalvinex.sf.server.services.event.ObjectEvent;
import com.jalvinex.sf.server.services.monitoring.MonitoringService;
import com.jalvinex.sf.server.services.user.UserService;
import com.jalvinex.sf.server.types.GuidKey;
import com.jalvinex.sf.server.types.PageAppFolderType;
import com.jalvinex.sf.server.types.PageComponentType;
import com.jalvinex.sf.server.types.PageType;

import java.util.HashSet;
import java.util.Set;

/**
 * Asynchronous listener used for notifying asynchronous events to the proper places (i.e.
 * {@link MonitoringService} for monitoring.
 *
 */
public class MonitoringListener implements AsynchronousEventListener {

    /**
     * Filled once in the static block when the class loads and only read afterwards.
     */
    private static final Set<String> DISABLED_MONITORING_CATEGORIES = new HashSet<String>();

    static {
        final String pageCategory = FolderEvent.getEventCategory(PageType.getType());
        final String pageCompCategory = ItemEvent.getEventCategory(PageComponentType.getType());
        final String pageAppFolderCategory = FolderEvent.getEventCategory(PageAppFolderType.getType());
        DISABLED_MONITORING_CATEGORIES.add(pageCategory);
        DISABLED_MONITORING_CATEGORIES.add(pageCompCategory);
        DISABLED_MONITORING_CATEGORIES.add(pageAppFolderCategory);
    }

    /**
     * @see AsynchronousEventListener#notifyAsynchronousEvent(
     *      com.jalvinex.sf.server.types.GuidKey, com.jalvinex.sf.server.services.event.Event)
     */
    @Override
    public void notifyAsynchronousEvent(
        final GuidKey storedMessageId,
        final Event event)
        throws SfApplicationException {

        final MonitoringService monitoringService = ServiceUtil.getMonitoringService();

        if (event.eventInCategory("object") || event.eventInCategory("MassUpdateArtifacts")) {

            final AuthenticationService authService = ServiceUtil.getAuthenticationService();
            final UserService userService = ServiceUtil.getUserService();

            // Filter out page events, page component events and page folder events.
            if (DISABLED_MONITORING_CATEGORIES.contains(event.getEventCategory())) {
                // Returns before any user is set, so nothing needs clearing on this path.
                return;

            } else {
                try {

                    // The user must be set before monitorObjectEvent runs.
                    authService.setCurrentUser(userService.getUserData(event.getUsername()));

                    // The cast requires every event reaching here to be an ObjectEvent, including
                    // MassUpdateArtifacts events; any other type throws ClassCastException, and
                    // the finally block still runs.
                    monitoringService.monitorObjectEvent((ObjectEvent)event);

                } finally {

                    // Runs on success and on failure, so the user set above is not left in place
                    // after this call.
                    authService.clearSessionContext();
                }
            }
        }
    }
}
