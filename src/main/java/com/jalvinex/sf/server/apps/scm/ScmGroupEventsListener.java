/*
 * Receives asynchronous events, unwraps the older-style event each one carries, and hands group
 * membership and group events to the SCM service. Any other event type is ignored.
 * ClassCastException and ScmLimitationException are logged as warnings and not rethrown, while
 * other unchecked exceptions propagate to the caller.
 */
package com.jalvinex.sf.server.apps.scm;

import com.jalvinex.sf.common.logger.Logger;
import com.jalvinex.sf.server.services.ServiceUtil;
import com.jalvinex.sf.server.services.event.Event;
import com.jalvinex.sf.server.services.event.GroupEvent;
import com.jalvinex.sf.server.services.event.GroupMembershipEvent;
import com.jalvinex.sf.server.services.event2.AsynchronousEvent2Listener;
import com.jalvinex.sf.server.services.event2.Event2;
import com.jalvinex.sf.server.services.scm.ScmLimitationException;
import com.jalvinex.sf.server.services.scm.ScmService;
import com.jalvinex.sf.server.types.SfKey;

/**
 * Event Listener for Saturn Group and GroupMembership Events.
 * It passes group and group membership events on to the SCM service.
 */

public class ScmGroupEventsListener implements AsynchronousEvent2Listener {
    private static Logger smLogger = Logger.getLogger(ScmGroupEventsListener.class);

    public void notifyAsynchronousEvent(SfKey objectKey, Event2 newEvent) {
        Event oldEvent = newEvent.getOldEvent();

        try {
            ScmService scmService = ServiceUtil.getScmService();

            // Membership is tested first, so a membership event never reaches handleGroupEvent
            // even if it also matches GroupEvent. A null old event matches neither test and is
            // skipped.
            if (oldEvent instanceof GroupMembershipEvent) {
                GroupMembershipEvent groupMembershipEvent = (GroupMembershipEvent) oldEvent;
                scmService.handleGroupMembershipEvent(groupMembershipEvent);

            } else if (oldEvent instanceof GroupEvent) {
                GroupEvent groupEvent = (GroupEvent) oldEvent;
                scmService.handleGroupEvent(groupEvent);
            }
        } catch (ClassCastException ex) {
            smLogger.warn("Invalid event category: " + oldEvent.getEventCategory(), ex);
        } catch (ScmLimitationException ex) {
            smLogger.warn("ScmLimitationException occured", ex);
        }
    }
}
