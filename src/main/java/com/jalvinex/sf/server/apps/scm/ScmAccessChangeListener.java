package com.jalvinex.sf.server.apps.scm;

import com.jalvinex.sf.common.SfApplicationException;
import com.jalvinex.sf.common.SfSystemException;
import com.jalvinex.sf.server.services.ServiceUtil;
import com.jalvinex.sf.server.services.access.rbac.Operation;
import com.jalvinex.sf.server.services.access.rbac.RBACService;
import com.jalvinex.sf.server.services.access.rbac.RoleDO;
import com.jalvinex.sf.server.services.authentication.AuthenticationService;
import com.jalvinex.sf.server.services.event.Event;
import com.jalvinex.sf.server.services.event.EventListener;
import com.jalvinex.sf.server.services.event.ProjectMembershipEvent;
import com.jalvinex.sf.server.services.event.RoleEvent;
import com.jalvinex.sf.server.services.event.RoleGroupEvent;
import com.jalvinex.sf.server.services.event.RoleMembershipEvent;
import com.jalvinex.sf.server.services.event.RoleOperationEvent;
import com.jalvinex.sf.server.services.event.RoleUserClassMembershipEvent;
import com.jalvinex.sf.server.services.event.UserEvent;
import com.jalvinex.sf.server.services.event.UserPasswordEvent;
import com.jalvinex.sf.server.services.scm.ScmLimitationException;
import com.jalvinex.sf.server.services.scm.ScmService;
import com.jalvinex.sf.server.services.user.UserDO;
import com.jalvinex.sf.server.services.user.UserService;
import com.jalvinex.sf.server.types.ProjectPath;
import com.jalvinex.sf.server.types.RepositoryType;
import com.jalvinex.sf.server.types.RoleKey;

import java.util.Map;

/**
 * Forwards access changes (project and role membership, roles, role operations, users, passwords,
 * role groups) to the scm service, running each handler as the system user.
 */
public class ScmAccessChangeListener implements EventListener {

    /**
     * {@inheritDoc}
     *
     * @see com.jalvinex.sf.server.services.event.EventListener#notifyEvent(com.jalvinex.sf.server.services.event.Event)
     */
    public void notifyEvent(Event event) throws SfApplicationException {
        AuthenticationService authService = ServiceUtil.getAuthenticationService();
        ScmService scmService = ServiceUtil.getScmService();
        UserService userService = ServiceUtil.getUserService();

        UserDO systemUser = userService.getSystemUserData();

        /** Save off the current user **/
        UserDO currentUser = null;

        // We need to save off the current thread user because we are going to reset it to the system user.
        if (authService.isActiveSession()) {
            // currentUser stays null when there is no active session, so the finally block then
            // sets the current user to null.
            currentUser = authService.getCurrentUser();
        }

        // The finally block restores the previous thread user even when a handler throws or an
        // unknown category raises SfSystemException.
        try {
            // set the current user to the system user so that the scm service will let events through.
            authService.setCurrentUser(systemUser);

            // Categories are matched by exact string. Each branch casts to the event class for its
            // category, so a mismatched event fails with ClassCastException.
            if (event.getEventCategory().equals("ProjectMembership")) {
                scmService.handleProjectMembershipEvent((ProjectMembershipEvent) event);
            } else if (event.getEventCategory().equals("object.user")) {
                scmService.handleUserEvent((UserEvent) event);
            } else if (event.getEventCategory().equals("RoleEvent")) {
                RoleEvent roleEvent = (RoleEvent) event;
                RoleDO updateRole = (RoleDO) roleEvent.getUpdateDO();
                RoleDO originalRole = (RoleDO) roleEvent.getOriginalDO();
                // An event with an operation other than "delete" or "update", and an unchanged
                // status, reaches neither handler below.
                boolean isRoleDeleted = event.getEventOperation().equals("delete");

                // Handle the case that the role status changed or the role was deleted.
                if (!updateRole.getStatus().equals(originalRole.getStatus()) || isRoleDeleted) {
                    ProjectPath projectPath = updateRole.getCreatedInProject();
                    String roleId = updateRole.getId().getGuid();
                    handleProjectRoleUpdateOperations(roleId, projectPath, isRoleDeleted);
                }

                // This runs after the project role update above, for both deletes and updates.
                if (isRoleDeleted || event.getEventOperation().equals("update")) {
                    scmService.handleRoleRelatedEvent(roleEvent);
                }
            } else if (event.getEventCategory().equals("RoleMembership")) {
                ProjectPath projectPath = ((RoleMembershipEvent) event).getRoleProject();
                String roleId = ((RoleMembershipEvent) event).getRoleId();
                handleProjectRoleUpdateOperations(roleId, projectPath, false);
            } else if (event.getEventCategory().equals("RoleOperation")) {
                RoleOperationEvent opEvent = (RoleOperationEvent) event;

                Operation operation = opEvent.getOperation();

                // View, edit and access operations update the role's project; any other operation
                // is handled as a general role related event.
                if (operation.equals(RepositoryType.CATEGORY_VIEW.VIEW) ||
                        operation.equals(RepositoryType.CATEGORY_EDIT.EDIT) ||
                        operation.equals(RepositoryType.CATEGORY_USE.ACCESS)) {
                    scmService.handleProjectRoleUpdate(opEvent.getRoleProject(), operation);
                } else {
                    scmService.handleRoleRelatedEvent(opEvent);
                }
            } else if (event.getEventCategory().equals("RoleUserClassMembership")) {
                ProjectPath projectPath = ((RoleUserClassMembershipEvent) event).getRoleProject();
                String roleId = ((RoleUserClassMembershipEvent) event).getRoleId();
                handleProjectRoleUpdateOperations(roleId, projectPath, false);
            } else if (event.getEventCategory().equals("userPassword")) {
                // The password of a user has changed.
                scmService.handleUserPasswordEvent((UserPasswordEvent) event);
            } else if (event instanceof RoleGroupEvent) {
                scmService.handleRoleRelatedEvent(event);
            } else {
                // Unknown categories are reported as errors rather than ignored.
                throw new SfSystemException("Invalid event category: " + event.getEventCategory());
            }
        } catch (ScmLimitationException e) {
            // ScmLimitationException is rethrown wrapped in the unchecked SfSystemException.
            throw new SfSystemException(e);
        } finally {
            /** Reset to the old user after we are finished **/
            authService.setCurrentUser(currentUser);
        }
    }

    /**
     * Notifies the scm service of the repository operations of a role that changed.
     *
     * @param roleId      the id of the role
     * @param projectPath the path of the project that created the role
     * @param isDelete    whether the role was deleted.
     * @throws ScmLimitationException if the scm service rejects the update.
     */
    private void handleProjectRoleUpdateOperations(String roleId, ProjectPath projectPath, boolean isDelete) throws ScmLimitationException {
        // Calls handleProjectRoleUpdate once for each of edit, access and view that applies,
        // always in that order.
        RBACService rbacService = ServiceUtil.getRBACService();
        ScmService scmService = ServiceUtil.getScmService();
        Map operationsMap;

        // If the role was deleted its operations can no longer be listed, so update all of them.
        if (isDelete) {
            // Same order as the listed-operations path below: edit, access, view.
            scmService.handleProjectRoleUpdate(projectPath, RepositoryType.CATEGORY_EDIT.EDIT);
            scmService.handleProjectRoleUpdate(projectPath, RepositoryType.CATEGORY_USE.ACCESS);
            scmService.handleProjectRoleUpdate(projectPath, RepositoryType.CATEGORY_VIEW.VIEW);
            return;
        }

        // An operation counts as held only when the map has a non-null value for it; other
        // operations in the map are ignored.
        operationsMap = rbacService.listOperations(new RoleKey(roleId), true);

        // We only care about edit, use access, or view
        if (operationsMap.get(RepositoryType.CATEGORY_EDIT.EDIT) != null) {
            scmService.handleProjectRoleUpdate(projectPath, RepositoryType.CATEGORY_EDIT.EDIT);
        }
        if (operationsMap.get(RepositoryType.CATEGORY_USE.ACCESS) != null) {
            scmService.handleProjectRoleUpdate(projectPath, RepositoryType.CATEGORY_USE.ACCESS);
        }
        if (operationsMap.get(RepositoryType.CATEGORY_VIEW.VIEW) != null) {
            scmService.handleProjectRoleUpdate(projectPath, RepositoryType.CATEGORY_VIEW.VIEW);
        }
    }
}
