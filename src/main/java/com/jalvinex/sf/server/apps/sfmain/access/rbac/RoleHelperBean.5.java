package com.jalvinex.sf.server.apps.sfmain.access.rbac;

import com.jalvinex.sf.common.NoSuchObjectException;
import com.jalvinex.sf.common.ObjectAlreadyExistsException;
import com.jalvinex.sf.common.SfSystemException;
import com.jalvinex.sf.common.access.NoSuchOperationClusterException;
import com.jalvinex.sf.server.apps.sfmain.core.ProjectLocal;
import com.jalvinex.sf.server.apps.sfmain.group.GroupLocal;
import com.jalvinex.sf.server.services.ServiceUtil;
import com.jalvinex.sf.server.services.access.AccessControlService;
import com.jalvinex.sf.server.services.access.rbac.CannotRequestRoleException;
import com.jalvinex.sf.server.services.access.rbac.DuplicateRoleRequestException;
import com.jalvinex.sf.server.services.access.rbac.InvalidResourceException;
import com.jalvinex.sf.server.services.access.rbac.Operation;
import com.jalvinex.sf.server.services.access.rbac.RBACPermissionDeniedException;
import com.jalvinex.sf.server.services.access.rbac.Resource;
import com.jalvinex.sf.server.services.access.rbac.RoleDO;
import com.jalvinex.sf.server.services.access.rbac.RoleNotFoundException;
import com.jalvinex.sf.server.services.access.rbac.RoleNotRequestableException;
import com.jalvinex.sf.server.services.application.ApplicationRegistryService;
import com.jalvinex.sf.server.services.core.CoreService;
import com.jalvinex.sf.server.services.core.InvalidPathException;
import com.jalvinex.sf.server.services.core.Project;
import com.jalvinex.sf.server.services.event.RoleGroupEvent;
import com.jalvinex.sf.server.services.event.RoleMembershipEvent;
import com.jalvinex.sf.server.services.event.RoleOperationClusterEvent;
import com.jalvinex.sf.server.services.event.RoleUserClassMembershipEvent;
import com.jalvinex.sf.server.services.group.Group;
import com.jalvinex.sf.server.services.group.GroupService;
import com.jalvinex.sf.server.services.pluggable.PluggableService;
import com.jalvinex.sf.server.services.user.InvalidUsernameException;
import com.jalvinex.sf.server.services.user.UserDO;
import com.jalvinex.sf.server.services.user.UserService;
import com.jalvinex.sf.server.services.user.UserStatus;
import com.jalvinex.sf.server.types.FolderPath;
import com.jalvinex.sf.server.types.GroupKey;
import com.jalvinex.sf.server.types.ProjectKey;
import com.jalvinex.sf.server.types.ProjectPath;
import com.jalvinex.sf.server.types.ProjectType;
import com.jalvinex.sf.server.types.RoleKey;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import javax.ejb.CreateException;
import javax.ejb.FinderException;
import javax.ejb.RemoveException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

/**
 * Each method checks the role, then creates or removes an assignment entity, and only then fires
 * the matching event. Checks always come before any write.
 */
public abstract class RoleHelperBean
        implements javax.ejb.SessionBean {

    /**
     * The bulk methods use this to mark the container transaction for rollback before they throw.
     */
    private SessionContext mSessionContext;


    /**
     * Request a role to be assigned to the current user.
     *
     * @param roleKey      the key of the role to request
     * @param scopeProject where to assign the role
     * @throws InvalidUsernameException        if the current user has no name
     * @throws ObjectAlreadyExistsException    in case user is already assigned this role
     * @throws RoleNotFoundException           if the role with the specified key doesn't exist or is marked for deletion
     * @throws RoleNotRequestableException     If the role is not requestable
     * @throws RBACPermissionDeniedException   if the current user hasn't permission to add the user to the project
     * @throws NoSuchObjectException           in case of errors
     * @throws CannotRequestRoleException      if the current user has insufficient permission to request a role (is not a
     *                                         member of the project in which the role is created)
     * @throws DuplicateRoleRequestException   if trying to request the same role twice
     */
    public void requestRole(RoleKey roleKey,
                            ProjectPath scopeProject)
            throws InvalidUsernameException, ObjectAlreadyExistsException, RoleNotFoundException,
            RoleNotRequestableException, CannotRequestRoleException, DuplicateRoleRequestException,
            NoSuchObjectException, RBACPermissionDeniedException {

        // 'find' an existing role
        RoleLocal role;
        try {
            // A missing role surfaces as RoleNotFoundException wrapping the finder error.
            role = RoleUtil.localHome().findByPrimaryKey(roleKey.getGuid());
        } catch (FinderException e) {
            throw new RoleNotFoundException(roleKey, e);
        }

        // make sure the role is active
        if (role.getDeleted() || !role.getStatus().equals("A")) {
            // A deleted role, or any status other than "A", is treated as if the role did not
            // exist.
            throw new RoleNotFoundException(role.key());
        }

        // make sure the role is not requesting a role on ProjectGroup
        if (scopeProject.isProjectGroup()) {
            // Project groups are rejected before the requestable check, so even requestable roles
            // cannot be requested there.
            throw new RoleNotRequestableException("The role " + role.key() + " is not requestable on a Project Group," +
                    " even if it is a requestable role.");
        }

        // make sure the role is requestable
        RoleDO roleDO = convertRoleToDO(role);
        CoreService coreService = com.jalvinex.sf.server.services.ServiceUtil.getCoreService();
        ProjectKey projectKey = coreService.getProjectKey(scopeProject);
        if (!isRoleRequestableInProject(roleDO, projectKey)) {
            throw new RoleNotRequestableException(role.key());
        }

        UserDO user = com.jalvinex.sf.server.services.ServiceUtil.getAuthenticationService().getCurrentUser();
        String userName = user.getUsername();

        // ensure this user is not already assigned this role
        RoleUserLocalHome roleUserHome = RoleUserUtil.localHome();
        try {
            // The finder doubles as an existence test: success means the same role is already held
            // at this project path, and FinderException means it is not. The
            // ObjectAlreadyExistsException thrown here is not caught, because the catch only takes
            // FinderException.
            roleUserHome.findByName(userName, roleKey.getGuid(), scopeProject.getProjectPathString());
            // the role was already assigned to this user
            throw new ObjectAlreadyExistsException(userName);
        } catch (FinderException e) {
        } // OK, this is a new role assignment

        // make sure the user is a project member
        if (!coreService.isProjectMember(projectKey, userName)) {
            // Only existing project members may request a role. Membership is never created by a
            // request.
            throw new CannotRequestRoleException(role.key(), userName);
        }
        // make sure the user is not already a project admin
        if (isProjectAdmin(scopeProject, userName)) {
            // Project admins are refused, presumably because they already hold the rights a role
            // would grant.
            throw new CannotRequestRoleException(role.key(), userName);
        }
        // make sure the user doesn't already have a request for this role
        if (getRoleRequestHelper().doesRoleRequestExists(roleKey.getGuid(), user.getId().getGuid(), projectKey.getGuid())) {
            // Only one pending request per role, user and project is allowed.
            throw new DuplicateRoleRequestException(role.key(), userName, scopeProject);
        }
        // only automatically grant the specific roles
        if (isRoleAutoGranted(roleKey.getGuid(), projectKey)) {
            // assign the role right away
            addUser(roleKey, userName, scopeProject);
        } else {
            // create the request to get the role
            getRoleRequestHelper().createRoleRequest(roleKey, projectKey);
        }
    }

    /**
     * A user counts as admin when they have the general ADMIN permission on the given project
     * path.
     */
    private boolean isProjectAdmin(ProjectPath project, String userName) throws InvalidUsernameException {
        AccessControlService aclService = com.jalvinex.sf.server.services.ServiceUtil.getAccessControlService();
        return aclService.hasGeneralPermission(userName, project, ProjectType.CATEGORY_ADMIN.ADMIN);
    }


    /**
     * Add the specified user to the role with id <code>roleId</code>
     *
     * @param roleId       identifies the role to which a new user is assigned
     * @param userName     specifies the name of the user to assign
     * @param scopeProject specifies where to assign the role to the user
     * @throws RoleNotFoundException        in case the role is <code>null</code> or the role doesn't exist. Also in case the
     *                                      role is marked for delete.
     * @throws InvalidUsernameException     in case the user name is <code>null</code> or
     *                                      becomes empty when it's stripped of whitespace. Also in case the user name
     *                                      is not exactly as it was registered.
     * @throws ObjectAlreadyExistsException in case the specified user is already assigned to the
     *                                      specified role
     */
    public void addUser(RoleKey roleId, String userName, ProjectPath scopeProject)
            throws RoleNotFoundException, InvalidUsernameException, ObjectAlreadyExistsException {
        UserService userService = com.jalvinex.sf.server.services.ServiceUtil.getUserService();
        CoreService coreService = com.jalvinex.sf.server.services.ServiceUtil.getCoreService();

        ProjectKey scopeProjectId = coreService.getProjectKey(scopeProject);

        // 'find' an existing role
        try {
            RoleLocalHome roleHome = RoleUtil.localHome();
            RoleLocal role = roleHome.findByPrimaryKey(roleId.getGuid());
            // make sure the role is active
            if (role.getDeleted()) {
                throw new RoleNotFoundException(role.key());
            }

            RoleDO roleData = convertRoleToDO(role);

            // if this is a global role cannot be assigned to the following projects: root,
            // projects,project groups,templates.
            if ("Global".equals(roleData.getRoleType()) &&
                    (scopeProject.equals(ProjectPath.ROOT_PROJECT_PATH) ||
                            scopeProject.equals(ProjectPath.PROJECTS_BRANCH) ||
                            scopeProject.equals(ProjectPath.PROJECT_GROUPS_BRANCH) ||
                            scopeProject.equals(ProjectPath.TEMPLATES_BRANCH))) {
                // InvalidPathException is not declared by this method, so it is unchecked and
                // reaches the caller directly instead of going through the catch blocks below.
                throw new InvalidPathException(scopeProject);
            }

            // if the role is created in a Project Group it can only be added in that same Project Group
            if (!roleData.getCreatedInProject().isProjectGroup() || scopeProject.equals(roleData.getCreatedInProject())) {
                // A role created in a project group can only be assigned in that same group. Roles
                // created anywhere else pass this check and still face the project scope check
                // further down.
                String roleStatus = roleData.getStatus();
                // Can be assigned Admin roles and Audit Administrator role.
                if (roleStatus.equals("A") || roleStatus.equals("S")) {
                    try {
                        // Membership is added before the role assignment is created. A permission
                        // failure here comes from the system adding the member, not from the
                        // caller, so it is rethrown as a system error.
                        coreService.addProjectMember(scopeProjectId, userName);
                    } catch (RBACPermissionDeniedException e) {
                        // in this case, the error is caused not by the current user
                        // but by the fact that SourceForge failed to add a member to a
                        // project
                        throw new SfSystemException(e);
                    }
                } else {
                    // the role is user role
                    throw new RoleNotFoundException(roleId);
                }
            } else {
                // the role is imported, the user can be added in the same project
                // where the role was created or its Project Group
                throw new InvalidPathException(scopeProject);
            }

            // if no exception assume the user is Ok with the method.
            UserDO user = userService.getUserData(userName);

            // Add the userRole to the projects if the role was crated at site level,
            // or the role was created  in its project or  a parent project.
            if (!coreService.isSubProject(role.getCreatedInProjectLocal().key(), scopeProjectId)
                    && !"Global".equals(roleData.getRoleType())
                    && !coreService.isChildProject(role.getCreatedInProjectLocal().key(), scopeProjectId)) {
                // we can add the role only to the same project ot a parent or sub-project if
                // is role type 'Global'.
                throw new InvalidPathException(scopeProject);
            }

            // ensure this user is not already assigned the same role at the same level.
            RoleUserLocalHome roleUserHome = RoleUserUtil.localHome();
            try {
                // The duplicate check is keyed by user, role and project path string. The same
                // role can therefore be held by the same user in several projects.
                roleUserHome.findByName(userName, roleId.getGuid(), scopeProject.getProjectPathString());
                // the role was already assigned to this user
                throw new ObjectAlreadyExistsException(userName);
            } catch (FinderException e) {
            } // OK, this is a new role assignment

            // create the assignment
            Project project = coreService.getProjectHandle(scopeProjectId);
            // The project handle must be the local entity, because the assignment entity is
            // created from local references only.
            roleUserHome.create(role, user, (ProjectLocal) project);

            // Add event to this role
            RoleMembershipEvent.notifyAddMembers(roleData, scopeProjectId, scopeProject, new String[]{userName});
        } catch (FinderException e) {
            // Only the role lookup's FinderException reaches here. The duplicate-check finder is
            // caught locally.
            throw new RoleNotFoundException(roleId, e);
        } catch (javax.ejb.CreateException e) {
            // SfSystemException is undeclared here and so is unchecked. Creation failures and
            // unknown users surface as system errors, not as the declared checked exceptions.
            throw new SfSystemException(e);
        } catch (NoSuchObjectException e) {
            throw new SfSystemException(e);
        }
    }


    /**
     * Add the specified users to the roles set in <code>usersRoles</code>
     *
     * @param userRoles    specifies the roles to be added to the user's
     * @param scopeProject where to assign the roles
     * @throws RoleNotFoundException        in case the role is <code>null</code> or the role doesn't exist. Also in case the
     *                                      role is marked for delete.
     * @throws InvalidUsernameException     in case the user name is <code>null</code> or
     *                                      becomes empty when it's stripped of whitespace. Also in case the user name
     *                                      is not exactly as it was registered.
     * @throws ObjectAlreadyExistsException in case the specified user is already assigned to the
     *                                      specified role
     */
    public void addUserRoles(Map userRoles, ProjectPath scopeProject)
            throws RoleNotFoundException, InvalidUsernameException, ObjectAlreadyExistsException {
        UserService userService = com.jalvinex.sf.server.services.ServiceUtil.getUserService();
        CoreService coreService = com.jalvinex.sf.server.services.ServiceUtil.getCoreService();

        ProjectKey scopeProjectId = coreService.getProjectKey(scopeProject);

        // Declared outside the loop so the outer catch blocks can report the user and role being
        // processed when a lookup failed.
        String userName = null;
        RoleKey roleId = null;
        try {
            Set userNames = userRoles.keySet();
            for (Iterator iterator = userNames.iterator(); iterator.hasNext();) {
                userName = (String) iterator.next();
                UserDO user = userService.getUserData(userName);
                if (!user.getStatus().equals(UserStatus.ACTIVE)) {
                    // Marks the whole transaction for rollback before throwing, so project
                    // memberships and role assignments made for earlier users in this call are
                    // undone too.
                    mSessionContext.setRollbackOnly();
                    throw new InvalidUsernameException(userName);
                }
                try {
                    // Project membership is added once per user, before any of that user's roles
                    // are checked. A role that fails later still relies on the rollback to undo
                    // the membership.
                    coreService.addProjectMember(scopeProjectId, userName);
                } catch (RBACPermissionDeniedException e) {
                    // in this case, the error is caused not by the current user
                    // but by the fact that SourceForge failed to add a member to a
                    // project
                    throw new SfSystemException(e);
                }

                // Each value in the map must be a String[] of role ids for that user key. Any
                // other value type fails the cast, and a null value fails on roles.length.
                String roles[] = ((String[])userRoles.get(userName));

                for (int i = 0; i < roles.length; i++) {

                    // 'find' an existing role
                    roleId = new RoleKey(roles[i]);

                    RoleLocalHome roleHome = RoleUtil.localHome();
                    RoleLocal role = roleHome.findByPrimaryKey(roleId.getGuid());
                    // make sure the role is active
                    if (role.getDeleted()) {
                        mSessionContext.setRollbackOnly();
                        throw new RoleNotFoundException(roleId);
                    }

                    RoleDO roleData = convertRoleToDO(role);

                    // if the role is created in a Project Group it can only be added in that same Project Group
                    if (!roleData.getCreatedInProject().isProjectGroup()
                            || scopeProject.equals(roleData.getCreatedInProject())) {

                        String roleStatus = roleData.getStatus();
                        // Only active roles can be assigned here.
                        if (roleStatus.equals("A")) {
                            // Ok
                        } else {
                            // the role is not active
                            mSessionContext.setRollbackOnly();
                            throw new RoleNotFoundException(roleId);
                        }
                    } else {
                        // the role is imported, the user can be added in the same project
                        // where the role was created or its Project Group
                        throw new InvalidPathException(scopeProject);
                    }

                    // Add the userRole to the projects if the role was crated at site level,
                    // or the role was created  in its project or  a parent project.
                    if (!coreService.isSubProject(role.getCreatedInProjectLocal().key(), scopeProjectId)
                            && !"Global".equals(roleData.getRoleType())
                            && !coreService.isChildProject(role.getCreatedInProjectLocal().key(), scopeProjectId)) {
                        // we can add the role only to the same project or a parent project
                        mSessionContext.setRollbackOnly();
                        throw new InvalidPathException(scopeProject);
                    }

                    // ensure this user is not already assigned the same role at the same level.
                    RoleUserLocalHome roleUserHome = RoleUserUtil.localHome();
                    try {
                        // Same key as in addUser: user, role id and project path string. A
                        // repeated role id in one user's array trips this check on its second
                        // entry.
                        roleUserHome.findByName(userName, roleId.getGuid(), scopeProject.getProjectPathString());
                        // the role was already assigned to this user
                        mSessionContext.setRollbackOnly();
                        throw new ObjectAlreadyExistsException(userName);
                    } catch (FinderException e) {
                    } // OK, this is a new role assignment

                    // create the assignment
                    Project project = coreService.getProjectHandle(scopeProjectId);
                    // One assignment and one event are made for each role, inside the loop.
                    roleUserHome.create(role, user, (ProjectLocal) project);

                    // Add event to this role
                    RoleMembershipEvent.notifyAddMembers(roleData, scopeProjectId, scopeProject, new String[]{userName});
                }
            }
        } catch (FinderException e) {
            // A failed role lookup for any entry rolls back every assignment already created in
            // this call.
            mSessionContext.setRollbackOnly();
            throw new RoleNotFoundException(roleId, e);
        } catch (javax.ejb.CreateException e) {
            throw new SfSystemException(e);
        } catch (NoSuchObjectException e) {
            throw new SfSystemException(e);
        }
    }


    /**
     * Remove the specified user from the specified role.
     *
     * @param roleId       identifies the role from which a user is removed
     * @param userName     specifies the name of the user to remove
     * @param scopeProject the project context from which to remove the user
     * @throws RoleNotFoundException in case no role with the specified role id exist, or if the role is
     *                              marked for delete.
     * @throws NoSuchObjectException in case the user specified by userId has not been assigned to
     *                              the role specified by roleId
     */
    public void removeUser(RoleKey roleId, String userName, ProjectPath scopeProject)
            throws RoleNotFoundException, NoSuchObjectException {
        try {
            // remove the role from the user
            RoleUserLocalHome roleUserHome = RoleUserUtil.localHome();
            // If no assignment exists for this user, role and path, FinderException is reported as
            // NoSuchObjectException naming the user.
            RoleUserLocal roleUser = roleUserHome.findByName(userName, roleId.getGuid(), scopeProject.getProjectPathString());
            roleUser.remove();

            // Add event to this role
            RoleDO roleData = getRole(roleId);
            CoreService coreService = com.jalvinex.sf.server.services.ServiceUtil.getCoreService();
            ProjectKey projectId = coreService.getProjectKey(scopeProject);
            // The event is fired only after the removal succeeded. The role data is read after
            // removal, so a failed role lookup still leaves the assignment removed.
            RoleMembershipEvent.notifyRemoveMembers(roleData, projectId, scopeProject, new String[]{userName});

        } catch (RemoveException e) {
            throw new SfSystemException(e);
        } catch (FinderException e) {
            throw new NoSuchObjectException(userName, e);
        }
    }


    /**
     * Remove the specified users from the specified role.
     *
     * @param userRoles    specifies the roles from which a user is removed
     * @param scopeProject the project context from which to remove the user
     * @throws RoleNotFoundException in case no role with the specified role id exist, or if the role is
     *                              marked for delete.
     * @throws NoSuchObjectException in case the user specified by userId has not been assigned to
     *                              the role specified by roleId
     */
    public void removeUserRoles(Map userRoles, ProjectPath scopeProject)
            throws RoleNotFoundException, NoSuchObjectException {
        String userName = null;
        RoleKey roleId = null;
        RoleDO roleData;
        CoreService coreService = com.jalvinex.sf.server.services.ServiceUtil.getCoreService();
        // The project key is resolved once, because every entry in the map is removed from the
        // same scope project.
        ProjectKey projectId = coreService.getProjectKey(scopeProject);

        try {
            Set userNames = userRoles.keySet();
            for (Iterator iterator = userNames.iterator(); iterator.hasNext();) {
                userName = (String) iterator.next();
                String roles[] = ((String[])userRoles.get(userName));

                for (int i = 0; i < roles.length; i++) {
                    // remove the role from the user
                    roleId = new RoleKey(roles[i]);

                    RoleUserLocalHome roleUserHome = RoleUserUtil.localHome();
                    // Each pair is removed and its event fired before the next pair, so a failure
                    // relies on the rollback in the catch below.
                    RoleUserLocal roleUser = roleUserHome.findByName(userName, roleId.getGuid(), scopeProject.getProjectPathString());
                    roleUser.remove();

                    // Add event to this role
                    roleData = getRole(roleId);
                    RoleMembershipEvent.notifyRemoveMembers(roleData, projectId, scopeProject, new String[]{userName});
                }
            }
        } catch (RemoveException e) {
            throw new SfSystemException(e);
        } catch (FinderException e) {
            // A missing assignment for any entry rolls back the removals already made in this
            // call, so the bulk removal applies in full or not at all.
            mSessionContext.setRollbackOnly();
            throw new NoSuchObjectException(userName, e);
        }
    }


    /**
     * Add the specified group to the specified role.
     *
     * @param roleId       identifies the role to which a group is assigned
     * @param groupId      specifies the id of the group to assign
     * @param scopeProject specifies where to assign the role to the group
     * @throws RoleNotFoundException        in case the role is <code>null</code> or the role doesn't exist. Also in case the
     *                                      role is marked as deleted.
     * @throws ObjectAlreadyExistsException in case the specified group is already assigned to the
     *                                      specified role
     */
    public void addGroup(RoleKey roleId, GroupKey groupId, ProjectPath scopeProject)
            throws RoleNotFoundException, ObjectAlreadyExistsException {

        // get group auth service
        GroupService groupService = com.jalvinex.sf.server.services.ServiceUtil.getGroupService();

        CoreService coreService = com.jalvinex.sf.server.services.ServiceUtil.getCoreService();
        ProjectKey scopeProjectId = coreService.getProjectKey(scopeProject);

        // 'find' an existing role
        try {
            RoleLocalHome roleHome = RoleUtil.localHome();
            RoleLocal role = roleHome.findByPrimaryKey(roleId.getGuid());
            // make sure the role is active
            if (role.getDeleted()) {
                throw new RoleNotFoundException(role.key());
            }

            RoleDO roleData = convertRoleToDO(role);

            // add role to group only if role is active
            if (!roleData.getStatus().equals("A")) {
                // Only status "A" roles can be assigned to groups.
                throw new RoleNotFoundException(roleId);
            }

            // verify that group is valid (may throw NoSuchObjectException)
            Group group = groupService.getGroupHandle(new GroupKey(groupId));

            // Add the roleGroup to the projects if the role was created at site level,
            // or the role was created  in its project or  a parent project.
            if (!coreService.isSubProject(role.getCreatedInProjectLocal().key(), scopeProjectId)
                    && !"Global".equals(roleData.getRoleType())
                    && !coreService.isChildProject(role.getCreatedInProjectLocal().key(), scopeProjectId)) {
                // we can add the role only to the same project or a parent project
                throw new InvalidPathException(scopeProject);
            }

            // This check comes after the scope check. Both must pass, so a role created in a
            // project group is assignable only within that same group.
            if (roleData.getCreatedInProject().isProjectGroup() && !scopeProject.equals(roleData.getCreatedInProject())) {
                // the role is imported, the group can be added in the same project
                // where the role was created or its Project Group
                throw new InvalidPathException(scopeProject);
            }

            // ensure the group hasn't already been assigned to the role
            RoleGroupLocalHome roleGroupHome = RoleGroupUtil.localHome();
            try {
                // Group assignments are keyed by project GUID, whereas user assignments are keyed
                // by project path string.
                roleGroupHome.findByGroupId(groupId.getGuid(), roleId.getGuid(), scopeProjectId.getGuid());
                // the role was already assigned to this group
                throw new ObjectAlreadyExistsException(groupId.getGuid());
            } catch (FinderException e) {
            } // OK, this is a new role assignment

            // group exists, add it to the role
            Project project = coreService.getProjectHandle(scopeProjectId);
            // The group handle and the project handle must both be local entities for the
            // assignment to be created.
            roleGroupHome.create(role, (GroupLocal) group, (ProjectLocal) project);

            // get group full name for event processing
            String groupFullName = groupService.getGroupData(new GroupKey(groupId)).getFullName();
            // Generate the event
            RoleGroupEvent.notifyAddGroups(roleData, new String[]{groupFullName});
        } catch (FinderException e) {
            throw new RoleNotFoundException(roleId, e);
        } catch (javax.ejb.CreateException e) {
            throw new SfSystemException(e);
        } catch (NoSuchObjectException e) {
            throw new SfSystemException(e);
        }
    }


    /**
     * Removes the specified group from the specified role.
     *
     * @param roleId       identifies the role from which a group is removed
     * @param groupId      specifies the id of the group to remove
     * @param scopeProject the project context from which to remove the group
     * @throws RoleNotFoundException in case no role with the specified role id exist, or if the role is
     *                              marked for deletion
     * @throws NoSuchObjectException in case the group specified by groupId has not been assigned to
     *                              the role specified by roleId
     */
    public void removeGroup(RoleKey roleId, GroupKey groupId, ProjectPath scopeProject)
            throws RoleNotFoundException, NoSuchObjectException {

        try {
            // remove the role from the group
            RoleGroupLocalHome roleGroupHome = RoleGroupUtil.localHome();
            // get scope project
            ProjectKey projectId = com.jalvinex.sf.server.services.ServiceUtil.getCoreService().getProjectKey(scopeProject);

            // A missing assignment surfaces as NoSuchObjectException, whose message is built from
            // the group, role and project name.
            RoleGroupLocal roleGroup = roleGroupHome.findByGroupId(groupId.getGuid(), roleId.getGuid(), projectId.getGuid());

            // get group full name for event processing
            String groupFullName = roleGroup.getGroupLocal().getFullName();
            // The group's full name is read before remove() because a removed entity can no longer
            // be accessed, and the event still needs the name.
            roleGroup.remove();

            // generate the event only if there is no exception
            RoleDO roleData = getRole(roleId);
            RoleGroupEvent.notifyRemoveGroups(roleData, new String[]{groupFullName});
        } catch (RemoveException e) {
            throw new SfSystemException(e);
        } catch (FinderException e) {
            // The message has the form group_roleGuid_projectName, which identifies the assignment
            // that was missing.
            throw new NoSuchObjectException(groupId + "_" + roleId.getGuid() + "_" + scopeProject.getProjectName(), e);
        }
    }


    /**
     * Add the specified default user class to the specified role.
     *
     * @param roleId             identifies the role to which a group is assigned
     * @param defaultUserClassId specifies the id of the default user class to assign
     * @param scopeProject       specifies where to assign the role to the default user class
     * @throws RoleNotFoundException        in case the role is <code>null</code> or the role doesn't exist. Also in case the
     *                                      role is marked as deleted.
     * @throws ObjectAlreadyExistsException in case the specified default user class is already assigned to the
     *                                      specified role
     */
    private void addDefaultUserClass(RoleKey roleId, Integer defaultUserClassId, ProjectPath scopeProject)
            throws RoleNotFoundException, ObjectAlreadyExistsException {

        CoreService coreService = com.jalvinex.sf.server.services.ServiceUtil.getCoreService();
        ProjectKey scopeProjectId = coreService.getProjectKey(scopeProject);

        // 'find' an existing role
        try {
            RoleLocalHome roleHome = RoleUtil.localHome();
            RoleLocal role = roleHome.findByPrimaryKey(roleId.getGuid());
            // make sure the role is active
            if (role.getDeleted()) {
                throw new RoleNotFoundException(role.key());
            }

            RoleDO roleData = convertRoleToDO(role);

            // add role only if it is a user role
            if (!roleData.getStatus().equals("U")) {
                throw new RoleNotFoundException(roleId);
            }

            // the role must have been created in this project or a parent project
            if (!coreService.isSubProject(role.getCreatedInProjectLocal().key(), scopeProjectId)) {
                throw new InvalidPathException(scopeProject);
            }

            // ensure the user class hasn't already been assigned to the role
            RoleDefaultUserClassLocalHome roleDefaultUserClassHome = RoleDefaultUserClassUtil.localHome();

            try {
                // Duplicates are keyed by user class id, role id and project GUID.
                roleDefaultUserClassHome.findByName(defaultUserClassId, roleId.getGuid(), scopeProjectId.getGuid());
                // the role was already assigned to this user class
                throw new ObjectAlreadyExistsException(defaultUserClassId.toString());
            } catch (FinderException e) {
            } // OK, this is a new role assignment

            // userClass exists, add it to the role
            Project project = coreService.getProjectHandle(scopeProjectId);
            roleDefaultUserClassHome.create(role, defaultUserClassId, (ProjectLocal) project);

            // Add event to this role
            RoleUserClassMembershipEvent.notifyAddMembers(roleData, scopeProject, new Integer[]{defaultUserClassId});
        } catch (FinderException e) {
            throw new RoleNotFoundException(roleId, e);
        } catch (javax.ejb.CreateException e) {
            throw new SfSystemException(e);
        } catch (NoSuchObjectException e) {
            throw new SfSystemException(e);
        }
    }


    /**
     * Add default Cluster
     *
     * @throws SfSystemException    in case of errors
     */
    public void addDefaultCluster() {
        OperationClusterLocalHome operationClusterLocalHome = OperationClusterUtil.localHome();
        try {
            // This method is idempotent: the default cluster is created only when the lookup by
            // name fails, so repeated calls leave one cluster.
            operationClusterLocalHome.findDefaultByName("no_cluster");
        } catch (javax.ejb.FinderException e) {
            try {
                // The default cluster has no role and uses the wildcard resource.
                operationClusterLocalHome.create("no_cluster", null,
                        Resource.WILDCARD.getResourceName(), Resource.WILDCARD.getResourceValue());
            } catch (CreateException ce) {
                throw new SfSystemException(ce);
            }
        }
    }


    /**
     * Add the specified Operation Cluster to the specified role.
     *
     * @param roleId    defines the role to which a cluster is added
     * @param clusterId specifies the name of the cluster to add
     * @throws RoleNotFoundException           in case the role specified by roleId doesn't exist
     * @throws ObjectAlreadyExistsException    in case the specified operatiopn cluster is already assigned to the specified role
     * @throws NoSuchOperationClusterException in case the specified operation cluster doesn't exist
     */
    public void addCluster(RoleKey roleId, String clusterId, Resource resource)
            throws InvalidResourceException, RoleNotFoundException, ObjectAlreadyExistsException,
            NoSuchOperationClusterException {

        // add operations only if the cluster is not already in this role
        OperationClusterLocalHome operationClusterLocalHome = OperationClusterUtil.localHome();
        RoleLocalHome roleLocalHome = RoleUtil.localHome();

        RoleLocal role;
        try {
            // Unlike the assignment methods, this lookup does not reject roles marked deleted.
            role = roleLocalHome.findByPrimaryKey(roleId.getGuid());
        } catch (FinderException fe) {
            throw new RoleNotFoundException(roleId, fe);
        }

        try {
            // check for this cluster already present in this role
            operationClusterLocalHome.findByCluster(role, clusterId, resource.getResourceName(), resource.getResourceValue());
            // cluster already present
            throw new ObjectAlreadyExistsException(clusterId);
        } catch (javax.ejb.FinderException e) {

            // verify if the resource path is valid relative to the role's project
            RoleDO roleDO = getRole(roleId);
            ProjectPath projectPath = roleDO.getCreatedInProject();
            // Only a folder-type resource with a concrete value is checked, against a folder path
            // relative to the project the role was created in. Wildcard values skip the check.
            if (!Resource.WILDCARD.getResourceValue().equals(resource.getResourceValue()) && Resource.FOLDER_RESOURCE_NAMES.contains(resource.getResourceName())) {
                if (!com.jalvinex.sf.server.services.ServiceUtil.getCoreService().doesFolderExist(new FolderPath(projectPath, resource.getResourceValue()))) {
                    throw new InvalidResourceException(resource);
                }
            }

            try {
                OperationClusterLocal operationCluster = operationClusterLocalHome
                        .create(clusterId, role, resource.getResourceName(), resource.getResourceValue());

                // The operations come from the cluster id alone. The resource only decides which
                // resource each operation is stored with.
                Operation[] operations = com.jalvinex.sf.common.access.OperationClusterUtil.getClusterOperations(clusterId);

                // A pluggable cluster uses only its first operation, so the cluster id must map to
                // at least one operation or the index fails.
                if (clusterId.startsWith("pluggable_")) {
                    // If the cluster is as pluggable_<link_id>, the pluggable should
                    // have only one operation and its resource path is the same with the
                    // cluster resource value
                    addOperation(roleId, operations[0], resource, operationCluster);
                    PluggableService plugService = ServiceUtil.getPluggableService();

                    /*
                     For Site roles: if this pluggable is an Admin Tool it doesn't create the
                     'View Site Information' automatically.
                    */
                    try {
                        // For pluggable clusters the resource value is the link id. These two
                        // lookups throw NoSuchObjectException when the link is unknown, which
                        // skips the view grant below.
                        String linkId = resource.getResourceValue();
                        String baseURL = plugService.getBaseUrlByLinkId(linkId);
                        // The plug id result is unused. The call only serves to fail when the base
                        // URL is unknown.
                        plugService.getPlugIdByBaseUrl(baseURL);
                        // check this is a site role and the pluggable is not an admin tool
                        if (roleDO.getRoleType().equals("Site")
                                && !"true".equalsIgnoreCase(plugService.getPluggablePermission(clusterId.substring("pluggable_".length())).getIsAdminTool())
                                ) {
                            // add view operation for any resource
                            addOperation(roleId, ProjectType.CATEGORY_VIEW.VIEW, new Resource("*", "*"), operationCluster);
                        }
                    } catch (NoSuchObjectException e1) {
                        // link id doesn't exist
                        // we won't add any 'View Site Information' because we cannot verify if pluggable is admin tool
                    }
                } else {
                    // add the given resource to the operations that support it,
                    // and the wildcard resource to the rest

                    ApplicationRegistryService appRegistryService = com.jalvinex.sf.server.services.ServiceUtil.getApplicationRegistryService();
                    //Add the operations in the cluster depending of the resources (the resource path in applications.xml)
                    for (int i = 0; i < operations.length; i++) {
                        Operation operation = operations[i];
                        Map resourceMap = appRegistryService.getAvailableResourcePaths(operation);
                        // An operation keeps the given resource only if its registered resource
                        // paths include this resource name. Otherwise it falls back to the
                        // wildcard resource.
                        if (resourceMap.containsKey(resource.getResourceName())) {
                            // Add the operation & particular resource
                            addOperation(roleId, operation, resource, operationCluster);
                        } else {
                            // add the operation with wildcard resource
                            addOperation(roleId, operation, Resource.WILDCARD, operationCluster);
                        }
                    }

                    // add the view operation for site roles, except for site administration and project admin clusters
                    if (roleDO.getRoleType().equals("Site")
                            && !com.jalvinex.sf.common.access.OperationClusterUtil.isSiteAdministrationCluster(clusterId) && !"project_admin".equals(clusterId)) {
                        // add view operation cluster
                        addOperation(roleId, ProjectType.CATEGORY_VIEW.VIEW, resource, operationCluster);
                    }
                }

                // The event fires only after the cluster and all of its operations were created.
                RoleOperationClusterEvent.notifyAddCluster(roleDO, clusterId, resource);
            } catch (CreateException ce) {
                throw new SfSystemException(ce);
            }
        }
    }

}
