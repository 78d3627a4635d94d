package com.jalvinex.sf.server.apps.sfmain.access.rbac;

import com.jalvinex.sf.common.SfApplicationException;
import com.jalvinex.sf.common.SfSystemException;
import com.jalvinex.sf.server.apps.sfmain.core.RoleRequestHelperLocal;
import com.jalvinex.sf.server.apps.sfmain.core.RoleRequestHelperUtil;
import com.jalvinex.sf.server.services.ServiceUtil;
import com.jalvinex.sf.server.services.access.rbac.RBACService;
import com.jalvinex.sf.server.services.access.rbac.RoleDO;
import com.jalvinex.sf.server.services.access.rbac.RoleMembershipDO;
import com.jalvinex.sf.server.services.access.rbac.RoleNotFoundException;
import com.jalvinex.sf.server.services.core.FolderDO;
import com.jalvinex.sf.server.services.event.Event;
import com.jalvinex.sf.server.services.event.EventFilter;
import com.jalvinex.sf.server.services.event.EventFilterException;
import com.jalvinex.sf.server.services.event.EventListener;
import com.jalvinex.sf.server.services.event.FolderEvent;
import com.jalvinex.sf.server.services.event.GroupEvent;
import com.jalvinex.sf.server.services.event.ProjectMembershipEvent;
import com.jalvinex.sf.server.services.event.RoleEvent;
import com.jalvinex.sf.server.services.event.RoleMembershipEvent;
import com.jalvinex.sf.server.services.event.UserEvent;
import com.jalvinex.sf.server.services.group.GroupDO;
import com.jalvinex.sf.server.services.user.InvalidUsernameException;
import com.jalvinex.sf.server.services.user.UserDO;
import com.jalvinex.sf.server.types.ObjectKey;
import com.jalvinex.sf.server.types.ProjectPath;
import com.jalvinex.sf.server.types.RepositoryKey;
import com.jalvinex.sf.server.types.RoleKey;

import javax.ejb.CreateException;

/**
 * Listens to events and notifies the RBAC service appropriately
 */
public class RBACEventListener implements EventListener {
    /**
     * Process the event
     *
     * @param event Basic event information
     */
    @Override
    public void notifyEvent(Event event) throws SfApplicationException {

        // The service is fetched once per event, but only the user branch uses this reference; the
        // project branch fetches its own.
        RBACService rbacService = ServiceUtil.getRBACService();

        // If this is a user, delete them as a member from all roles
        // the user used to belong to.
        if (event instanceof UserEvent) {

            UserEvent userEvent = (UserEvent) event;

            // With RBACEventFilter in place this branch only sees user deletes, so the username is
            // read from the state before the event.
            UserDO userDO = (UserDO) userEvent.getOriginalDO();
            String username = userDO.getUsername();
            rbacService.removeUserFromAllRoles(username);

        }
        else if (event instanceof ProjectMembershipEvent) {

            // A member was removed from the project
            ProjectMembershipEvent projectMembershipEvent = (ProjectMembershipEvent) event;
            // The filter passes only removeMember for this category, so this runs when a user
            // leaves the project.
            String username = projectMembershipEvent.getUsername();
            ProjectPath projectPath = projectMembershipEvent.getProjectPath();
            removeFromAllRolesInProject(username, projectPath);

        }
        else if (event.eventInCategory("object.folder") && (
                "delete".equals(event.getEventOperation()) || "move".equals(event.getEventOperation()))
        ) {

            // Clean up role paths of deleted objects
            FolderEvent folderEvent = (FolderEvent) event;
            FolderDO folderData = (FolderDO) folderEvent.getOriginalDO();
            // Clusters that use the old path are removed on both delete and move, because after a
            // move the folder no longer lives at that path.
            getRoleHelper().removeClustersWithFolderResource(folderData.getPath());
            ObjectKey objectKey = folderData.getId();
            // Role paths are cleared only when the folder id is a repository key; other folders
            // skip this step.
            if (objectKey instanceof RepositoryKey) {

                RepositoryKey repoKey = new RepositoryKey(folderData.getId());
                getRoleHelper().removeRolePaths(repoKey);

            }

        }
        else if (event instanceof RoleEvent) {

            // A role was deleted, clear out its group or role path association
            RoleEvent roleEvent = (RoleEvent) event;
            // Only role deletes pass the filter, so the original DO is the removed role. Group
            // links, role paths and pending role requests are all cleared so none of them refers
            // to it.
            RoleDO roleData = (RoleDO) roleEvent.getOriginalDO();
            getRoleHelper().removeAllGroups(roleData.key());
            getRoleHelper().removeRolePaths(roleData.key());
            getRoleRequestHelper().deleteRequestsByRole(roleData.key().getGuid());

        }
        else if (event instanceof GroupEvent) {

            // A group was deleted
            GroupEvent groupEvent = (GroupEvent) event;
            GroupDO groupDO = (GroupDO) groupEvent.getOriginalDO();

            // Only group deletes pass the filter; the group is detached from every role that
            // referenced it.
            getRoleHelper().removeGroupFromAllRoles(groupDO.key());

        }
        else if (event instanceof RoleMembershipEvent) {

            // A membership to a role was added so delete any existing
            // role requests for the same user/role/project combo
            RoleMembershipEvent roleMembershipEvent = (RoleMembershipEvent) event;
            // The update DO holds the new membership. Any pending request for the same user, role
            // and project is now answered, so it is deleted.
            RoleMembershipDO roleMembershipData = (RoleMembershipDO) roleMembershipEvent.getUpdateDO();
            getRoleRequestHelper().deleteRequestsByUserAndRole(
                    roleMembershipData.getUsername(), roleMembershipData.getRoleId(), roleMembershipData.getProjectId()
            );

        }

    }

    /**
     * Get our local interface to RoleHelper.
     *
     * @return local interface to RoleHelper
     */
    private RoleHelperLocal getRoleHelper() {
        try {
            // A new local bean reference is created on each call. A CreateException is rethrown
            // unchecked as SfSystemException.
            return RoleHelperUtil.localHome().create();
        }
        catch (CreateException e) {
            throw new SfSystemException(e);
        }
    }

    /**
     * Get our local interface to RoleRequestHelper.
     *
     * @return local interface to RoleRequestHelper
     */
    private RoleRequestHelperLocal getRoleRequestHelper() {
        try {
            // Same pattern as getRoleHelper: a new reference per call, and creation failures
            // become SfSystemException.
            return RoleRequestHelperUtil.localHome().create();
        }
        catch (CreateException e) {
            throw new SfSystemException(e);
        }
    }

    /**
     * Remove a user from any role in a particular project, including any quick role, so that they are no
     * longer involved with the project.
     *
     * @param username    username to remove
     * @param projectPath project to use to revoke access
     * @throws InvalidUsernameException username was not valid
     */
    private void removeFromAllRolesInProject(String username, ProjectPath projectPath) throws InvalidUsernameException {
        RBACService rbacService = ServiceUtil.getRBACService();

        /* Delete the user's quick role first and then remove any other roles
        that the user may also be in */
        try {
            // getQuickRole throws RoleNotFoundException when the user has none, which is caught
            // below. The quick role is deleted outright rather than only losing this member.
            RoleDO quickRole = rbacService.getQuickRole(username, projectPath);
            rbacService.deleteRole((RoleKey) quickRole.getId());
        }
        catch (RoleNotFoundException e) {
            // ignore, the user has no quick role in this project
        }

        // This runs whether or not a quick role existed, and removes every remaining membership
        // scoped to the project.
        rbacService.removeUserFromAllRoles(username, projectPath);
    }

    /**
     * Get the event filter for this listener
     *
     * @return filter for this listener
     */
    public EventFilter getEventFilter() {
        // A new filter instance is returned on every call.
        return new RBACEventFilter();
    }

    /**
     * Filter passes only appropriate events
     */
    class RBACEventFilter implements EventFilter {

        /**
         * Return false if we should not listen to the event
         *
         * @param event event to test
         * @return true confirm to listen
         */
        @Override
        public boolean filterPass(Event event) throws EventFilterException {
            // A user event that is not a delete leaves this branch without returning and ends at
            // the final return false.
            if (event.eventInCategory("object.user")) {
                // is this a user being deleted?
                if (event.getEventOperation().equals("delete")) {
                    return true;
                }
            }
            else if (event.eventInCategory("ProjectMembership") &&
                    "removeMember".equals(event.getEventOperation())) {
                return true;
            }
            // is this a folder delete or move?
            else if (event.eventInCategory("object.folder")) {
                if ("delete".equals(event.getEventOperation())) {
                    return true;
                }
                else if ("move".equals(event.getEventOperation())) {
                    // The casts assume every object.folder event is a FolderEvent carrying
                    // FolderDOs.
                    FolderEvent folderEvent = (FolderEvent) event;
                    FolderDO originalData = (FolderDO) folderEvent.getOriginalDO();
                    FolderDO updateData = (FolderDO) folderEvent.getUpdateDO();
                    // only interested if the path changed
                    return !originalData.getPath().equals(updateData.getPath());
                }
                else {
                    return false;
                }
            }
            else if (event.eventInCategory("RoleEvent") &&
                    "delete".equals(event.getEventOperation())) {
                return true;
            }
            else if (event.eventInCategory("object.group") &&
                    "delete".equals(event.getEventOperation())) {
                return true;
            }
            else if (event.eventInCategory("RoleMembership") &&
                    "addMember".equals(event.getEventOperation())) {
                return true;
            }
            else {
                return false;
            }
            // Reached only from the user branch when the operation is not "delete".
            return false;
        }
    }
}
