/*
 * Keeps group membership and monitoring subscriptions in step with user and group events.
 * getEventFilter supplies a filter that passes only user updates, user deletes and group deletes.
 * notifyEvent then acts on what passes. It drops a user from all groups when the user is deleted
 * or has status REMOVED, and removes subscriptions to a group that is deleted. Both services are
 * looked up through ServiceUtil on every notification.
 */
package com.jalvinex.sf.server.apps.sfmain.group;

import com.jalvinex.sf.common.SfApplicationException;
import com.jalvinex.sf.server.services.ServiceUtil;
import com.jalvinex.sf.server.services.event.Event;
import com.jalvinex.sf.server.services.event.EventFilter;
import com.jalvinex.sf.server.services.event.EventFilterException;
import com.jalvinex.sf.server.services.event.EventListener;
import com.jalvinex.sf.server.services.event.GroupEvent;
import com.jalvinex.sf.server.services.event.UserEvent;
import com.jalvinex.sf.server.services.group.GroupDO;
import com.jalvinex.sf.server.services.group.GroupService;
import com.jalvinex.sf.server.services.monitoring.MonitoringService;
import com.jalvinex.sf.server.services.user.UserDO;
import com.jalvinex.sf.server.services.user.UserStatus;

public class GroupEventListener implements EventListener
{
    @Override
    public void notifyEvent(Event event) throws SfApplicationException
    {
        // The services are fetched on each call, and the listener keeps no state of its own.
        GroupService groupService = ServiceUtil.getGroupService();
        MonitoringService monitoringService = ServiceUtil.getMonitoringService();

        if (event instanceof UserEvent) {
            UserEvent userEvent = (UserEvent) event;
            // The cast assumes the update object is a UserDO; any other type would throw
            // ClassCastException.
            UserDO userDO = (UserDO) userEvent.getUpdateDO();

            // A removed or deleted user drops out of all groups.
            if (userDO.getStatus().equals(UserStatus.REMOVED) ||
                event.getEventOperation().equals("delete")) {
                // Memberships are removed by username, not by the user's guid.
                groupService.removeUserFromAllGroups(userDO.getUsername());
            }
        }

        if (event instanceof GroupEvent) {
            // If group is being deleted, we also need to remove the
            // subscriptions to it.
            if (event.getEventOperation().equals("delete")) {
                GroupEvent groupEvent = (GroupEvent) event;
                // The group branch reads getOriginalDO, while the user branch reads getUpdateDO.
                GroupDO groupDO = (GroupDO) groupEvent.getOriginalDO();
                // Subscriptions are removed by the group's guid string.
                monitoringService.removeGroupSubscription(groupDO.key().getGuid());
            }
        }
    }

    public EventFilter getEventFilter()
    {
        // Returns a new filter on each call; as a non-static inner class it keeps a reference to
        // this listener.
        return new GroupEventFilter();
    }

    class GroupEventFilter implements EventFilter
    {
        @Override
        public boolean filterPass(Event event) throws EventFilterException
        {
            // Only user updates and deletes and group deletes pass.
            if (event.eventInCategory("object.user")) {
                // Want to capture both update and delete operations.
                if (event.getEventOperation().equals("update")) {
                    return true;
                }
                if (event.getEventOperation().equals("delete")) {
                    return true;
                }
            }
            // A user event with any other operation, such as create, falls through to here and
            // fails unless it is also in the group category.
            if (event.eventInCategory("object.group")) {
                if (event.getEventOperation().equals("delete")) {
                    return true;
                }
            }
            // Everything else is rejected, for example a group update, so notifyEvent's own
            // operation checks repeat the filter's rule.
            return false;
        }
    }
}
