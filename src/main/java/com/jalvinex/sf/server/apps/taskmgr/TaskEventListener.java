/*
 * Keeps task assignments in step with user changes. Its filter lets through only user deletions
 * and project member removals, and notifyEvent then asks the task service to unassign that user's
 * tasks, either everywhere or only within the one project.
 */
package com.jalvinex.sf.server.apps.taskmgr;

import com.jalvinex.sf.common.SfApplicationException;
import com.jalvinex.sf.server.services.ServiceUtil;
import com.jalvinex.sf.server.services.event.Event;
import com.jalvinex.sf.server.services.event.EventFilter;
import com.jalvinex.sf.server.services.event.EventFilterException;
import com.jalvinex.sf.server.services.event.EventListener;
import com.jalvinex.sf.server.services.event.ProjectMembershipEvent;
import com.jalvinex.sf.server.services.event.UserEvent;
import com.jalvinex.sf.server.services.taskmgr.TaskService;
import com.jalvinex.sf.server.services.user.UserDO;
import com.jalvinex.sf.server.types.ProjectPath;

public class TaskEventListener implements EventListener {

    public void notifyEvent(Event event) throws SfApplicationException {
        TaskService ts = ServiceUtil.getTaskService();
        if (event instanceof UserEvent) {
            UserEvent ue = (UserEvent) event;
            // The username comes from the event's original data object, cast to UserDO.
            UserDO userDO = (UserDO) ue.getOriginalDO();
            // delete user, unassign all tasks assigned to user.
            String username = userDO.getUsername();
            ts.unassignTasksFor(username);
        } else if (event instanceof ProjectMembershipEvent) {
            ProjectMembershipEvent pme = (ProjectMembershipEvent) event;
            String username = pme.getUsername();
            ProjectPath projectPath = pme.getProjectPath();
            // Removing a member unassigns only the tasks in that project, while deleting a user
            // clears every assignment.
            ts.unassignTasksFor(username, projectPath);
        }

    }

    public EventFilter getEventFilter() {
        return new TaskEventFilter();
    }

    /**
     * Events in any other category are rejected, so notifyEvent sees only the two kinds it
     * handles. A user event whose operation is not delete also fails the filter.
     */
    class TaskEventFilter implements EventFilter {
        public boolean filterPass(Event event) throws EventFilterException {
            if (event.eventInCategory("object.user")) {
                return event.getEventOperation().equals("delete");
            } else if (event.eventInCategory("ProjectMembership")) {
                // operation is "removeMember"
                return event.getEventOperation().equals("removeMember");
            }
            // default is false
            return false;
        }
    }
}
