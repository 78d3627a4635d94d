/*
 * Invalidates RbacPermissionQuery resource cache entries when access-related events arrive,
 * choosing per-user or per-project invalidation from the event category. notifyEvent matches the
 * category string exactly and casts the event to the matching event class, so each category must
 * arrive with its corresponding event type. User-level changes invalidate entries keyed by
 * username as soon as they are found, while the project to invalidate is collected into
 * projectPath and applied once at the end. The categories handled are the same ones
 * RbacAccessChangeFilter lets through; any other category raises SfSystemException.
 */
package com.jalvinex.sf.server.apps.sfmain.access.rbac;

import com.jalvinex.sf.common.SfApplicationException;
import com.jalvinex.sf.common.SfSystemException;
import com.jalvinex.sf.common.logger.Logger;
import com.jalvinex.sf.server.services.access.rbac.RoleDO;
import com.jalvinex.sf.server.services.event.Event;
import com.jalvinex.sf.server.services.event.EventListener;
import com.jalvinex.sf.server.services.event.GroupMembershipEvent;
import com.jalvinex.sf.server.services.event.ProjectMembershipEvent;
import com.jalvinex.sf.server.services.event.RoleEvent;
import com.jalvinex.sf.server.services.event.RoleGroupEvent;
import com.jalvinex.sf.server.services.event.RoleMembershipEvent;
import com.jalvinex.sf.server.services.event.RoleOperationClusterEvent;
import com.jalvinex.sf.server.services.event.RoleUserClassMembershipEvent;
import com.jalvinex.sf.server.services.event.UserEvent;
import com.jalvinex.sf.server.services.user.UserDO;
import com.jalvinex.sf.server.types.ProjectPath;

import java.util.List;

/**
 * Listens for access related events and invalidates the affected permission cache entries.
 */
public class RbacAccessChangeListener implements EventListener {

    private static final Logger smLogger = Logger.getLogger(RbacAccessChangeListener.class);

    /**
     * Process the event
     *
     * @param event Basic event information
     */
    @Override
    public void notifyEvent(Event event) throws SfApplicationException {
        // Stays null for user events and group membership changes, which skips the project-wide
        // invalidation at the end.
        ProjectPath projectPath = null;
        if (event.getEventCategory().equals("ProjectMembership")) {
            if (smLogger.isDebugEnabled()) {
                smLogger.debug("Processing a Project Membership Event.");
            }
            ProjectMembershipEvent pmevent = (ProjectMembershipEvent) event;
            if (smLogger.isDebugEnabled()) {
                smLogger.debug("Adding " + pmevent.getProjectPath().toStringProjectPath() + " to affected project list");
            }
            projectPath = pmevent.getProjectPath();
        }
        else if (event.getEventCategory().equals("object.user")) {
            // Both the original and updated data are cast for every user event, though only the
            // update case compares them.
            UserEvent userEvent = (UserEvent) event;
            UserDO originalData = (UserDO) userEvent.getOriginalDO();
            UserDO changedData = (UserDO) userEvent.getUpdateDO();

            // A create event matches neither branch and invalidates nothing.
            if (event.getEventOperation().equals("update")) {
                if (smLogger.isDebugEnabled()) {
                    smLogger.debug("Processing a User Update Event.");
                }
                // The user's entries are invalidated only when the restricted flag or the status
                // differs between original and updated data; an update that changes only other
                // fields leaves the cache untouched.
                if (originalData.getIsRestrictedUser() != changedData.getIsRestrictedUser()) {
                    RbacPermissionQuery.invalidateResourceCache(originalData.getUsername());
                }
                else if (!originalData.getStatus().equals(changedData.getStatus())) {
                    RbacPermissionQuery.invalidateResourceCache(originalData.getUsername());
                }
            }
            else if (event.getEventOperation().equals("delete")) {
                RbacPermissionQuery.invalidateResourceCache(originalData.getUsername());
            }
        }
        else {
            // determine the project of the role the event refers to
            ProjectPath path = null;
            // The role's project is read from the updated data, not the original.
            if (event.getEventCategory().equals("RoleEvent")) {
                RoleEvent roleEvent = (RoleEvent) event;
                RoleDO eventRole = (RoleDO) roleEvent.getUpdateDO();
                path = eventRole.getCreatedInProject();
            }
            else if (event.getEventCategory().equals("RoleMembership")) {
                RoleMembershipEvent roleEvent = (RoleMembershipEvent) event;
                // invalidate every user in this role
                for (String username : roleEvent.getRoleMembers()) {
                    smLogger.debug("Invalidating cache for user " + username);
                    RbacPermissionQuery.invalidateResourceCache(username);
                }
                path = roleEvent.getRoleProject();
            }
            else if (event.getEventCategory().equals("GroupMembership")) {
                // Group membership changes carry no project, so only the listed users' entries are
                // dropped.
                GroupMembershipEvent groupMembEvent = (GroupMembershipEvent) event;
                // invalidate the users who have been added to or removed from the group
                List<UserDO> userList = groupMembEvent.getUserData();
                for (UserDO userDO : userList) {
                    RbacPermissionQuery.invalidateResourceCache(userDO.getUsername());
                }
            }
            else if (event.getEventCategory().equals("RoleGroup")) {
                RoleGroupEvent roleEvent = (RoleGroupEvent) event;
                path = roleEvent.getRoleProject();
            }
            else if (event.getEventCategory().equals("RoleOperationCluster")) {
                RoleOperationClusterEvent roleClusterEvent = (RoleOperationClusterEvent) event;
                path = roleClusterEvent.getRoleProjectPath();
            }
            else if (event.getEventCategory().equals("RoleUserClassMembership")) {
                RoleUserClassMembershipEvent roleEvent = (RoleUserClassMembershipEvent) event;
                path = roleEvent.getRoleProject();
            }
            else {
                // Any category not matched above is treated as a system error rather than ignored.
                throw new SfSystemException();
            }

            if (smLogger.isDebugEnabled()) {
                smLogger.debug("Processing a Role Change Event.");
            }
            projectPath = path;
        }
        // invalidate cache entries of the affected project
        if (projectPath != null) {
            // One call clears the affected project's entries; if a role event yields a null path,
            // nothing project-wide is invalidated.
            RbacPermissionQuery.invalidateResourceCache(projectPath);
        }
    }
}
