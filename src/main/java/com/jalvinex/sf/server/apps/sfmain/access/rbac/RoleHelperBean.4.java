package com.jalvinex.sf.server.apps.sfmain.access.rbac;

import com.jalvinex.sf.common.NoSuchObjectException;
import com.jalvinex.sf.common.ObjectAlreadyExistsException;
import com.jalvinex.sf.common.SfSystemException;
import com.jalvinex.sf.common.logger.Logger;
import com.jalvinex.sf.common.util.StringUtil;
import com.jalvinex.sf.server.apps.sfmain.core.ProjectLocal;
import com.jalvinex.sf.server.common.querygenerator.Query;
import com.jalvinex.sf.server.common.querygenerator.QueryConstants;
import com.jalvinex.sf.server.common.querygenerator.clause.EqualityClause;
import com.jalvinex.sf.server.common.querygenerator.clause.InClause;
import com.jalvinex.sf.server.common.querygenerator.clause.JoinClause;
import com.jalvinex.sf.server.common.querygenerator.element.FieldElement;
import com.jalvinex.sf.server.fields.sfmain.GroupFields;
import com.jalvinex.sf.server.fields.sfmain.RoleFields;
import com.jalvinex.sf.server.fields.sfmain.RoleGroupFields;
import com.jalvinex.sf.server.fields.sfmain.RoleOperationFields;
import com.jalvinex.sf.server.fields.sfmain.RoleUserFields;
import com.jalvinex.sf.server.services.ServiceUtil;
import com.jalvinex.sf.server.services.access.rbac.InvalidResourceException;
import com.jalvinex.sf.server.services.access.rbac.Resource;
import com.jalvinex.sf.server.services.access.rbac.RoleDO;
import com.jalvinex.sf.server.services.access.rbac.RoleGroupList;
import com.jalvinex.sf.server.services.access.rbac.RoleList;
import com.jalvinex.sf.server.services.access.rbac.RoleNotFoundException;
import com.jalvinex.sf.server.services.access.rbac.RoleNotRequestableException;
import com.jalvinex.sf.server.services.authentication.AuthenticationService;
import com.jalvinex.sf.server.services.cache.CacheService;
import com.jalvinex.sf.server.services.core.CoreService;
import com.jalvinex.sf.server.services.core.Project;
import com.jalvinex.sf.server.services.core.VersionMismatchException;
import com.jalvinex.sf.server.services.event.RoleEvent;
import com.jalvinex.sf.server.services.user.InvalidUsernameException;
import com.jalvinex.sf.server.services.user.NameAlreadyExistsException;
import com.jalvinex.sf.server.services.user.UserDO;
import com.jalvinex.sf.server.services.user.UserService;
import com.jalvinex.sf.server.types.GroupKey;
import com.jalvinex.sf.server.types.ProjectGroupType;
import com.jalvinex.sf.server.types.ProjectKey;
import com.jalvinex.sf.server.types.ProjectPath;
import com.jalvinex.sf.server.types.ProjectType;
import com.jalvinex.sf.server.types.RoleKey;
import java.util.List;

import javax.ejb.CreateException;
import javax.ejb.FinderException;
import javax.ejb.RemoveException;
import javax.ejb.SessionBean;

/**
 * UserLocal and RoleLocal Helper Bean.
 */
public abstract class RoleHelperBean implements SessionBean {
    /**
     * smLogger is initialized to factory-generated Logger.
     */
    protected static final Logger smLogger = Logger.getLogger(RoleHelperBean.class);

    /**
     * Listing all RoleGroup rows associated with the specified group.
     *
     * @param groupId the ID of the group whose role should be listed
     * @return roleList listing all the roleGroups for the specified group
     */
    private RoleGroupList listGroupRolesByGroup(GroupKey groupId) {
        RoleGroupFields rgFields = new RoleGroupFields();
        Query query = RoleGroupList.getBaseQuery(rgFields);

        GroupFields group = new GroupFields();
        RoleFields role = new RoleFields();

        FieldElement groupInRoleId = query.addMember(rgFields.group().id(), "girId");
        FieldElement gId = query.addMember(group.id(), "groupId");

        FieldElement roleInGroupId = query.addMember(rgFields.role().id(), "rigId");
        FieldElement roleId = query.addMember(role.id(), "roleId");

        query.addWhere(new JoinClause(gId, groupInRoleId));
        // The group id is compared against the given key after joining group to role_group.
        query.addWhere(new EqualityClause(gId, 0, groupId.getGuid()));
        query.addWhere(new EqualityClause(query.getFieldElement("deleted"), 0, QueryConstants.BOOLEAN_FALSE));

        // Rows are kept only when their role exists, and results are sorted by role.
        query.addWhere(new JoinClause(roleId, roleInGroupId));
        query.addWhere(new EqualityClause(query.getFieldElement("deleted"), 0, QueryConstants.BOOLEAN_FALSE));

        query.addOrderByColumn(query.getFieldElement("role"));

        return (RoleGroupList) query.execute(new RoleGroupList());
    }

    /**
     * Since a role can be assigned to a group at a particular project location, we also need a
     * means by which to get that listing.
     *
     * @param roleKey      the key of the role whose group objects are to be listed
     * @param scopeProject the project in which the role is applicable
     * @return resulting listing of RoleGroups for this role at this project location
     */
    private RoleGroupList listGroupRolesByRole(RoleKey roleKey, ProjectPath scopeProject) {
        // The project path is turned into a key first. Role group rows are matched by project id,
        // not by path.
        ProjectKey projectKey = ServiceUtil.getCoreService().getProjectKey(scopeProject);

        RoleGroupFields rgFields = new RoleGroupFields();
        Query query = RoleGroupList.getBaseQuery(rgFields);

        GroupFields group = new GroupFields();
        RoleFields role = new RoleFields();

        FieldElement groupInRoleId = query.addMember(rgFields.group().id(), "girId");
        FieldElement groupId = query.addMember(group.id(), "groupId");

        FieldElement roleInGroupId = query.addMember(rgFields.role().id(), "rigId");
        FieldElement roleId = query.addMember(role.id(), "roleId");

        FieldElement projectId = query.addMember(rgFields.project().id(), "projectId");

        query.addWhere(new JoinClause(groupId, groupInRoleId));
        // Only assignments made at exactly this project are listed.
        query.addWhere(new EqualityClause(projectId, 0, projectKey.getGuid()));
        query.addWhere(new EqualityClause(roleId, 0, roleKey.getGuid()));
        query.addWhere(new EqualityClause(query.getFieldElement("deleted"), 0, QueryConstants.BOOLEAN_FALSE));

        query.addWhere(new JoinClause(roleId, roleInGroupId));
        query.addWhere(new EqualityClause(query.getFieldElement("deleted"), 0, QueryConstants.BOOLEAN_FALSE));

        // Results are sorted by fullName.
        query.addOrderByColumn(query.getFieldElement("fullName"));

        return (RoleGroupList) query.execute(new RoleGroupList());
    }

    /**
     * Lists the active roles of a project that hold the given operation cluster on the given resource.
     *
     * @return roleList
     */
    public RoleList listRolesByCluster(ProjectPath projectPath, String cluster, Resource resource) {
        RoleFields role = new RoleFields();
        Query query = RoleList.getBaseQuery(role);

        // Both fields come through the role's operation clusters, so a role appears once per
        // matching cluster row.
        FieldElement clusterField = query.addMember(role.roleOperations().operationCluster().clusterName(), "cluster");
        FieldElement resourceName = query.addMember(role.roleOperations().operationCluster().resourceName(), "resource_name");
        FieldElement resourceValue = query.addMember(role.roleOperations().operationCluster().resourceValue(), "resource_value");

        // Only display the role if not deleted
        query.addWhere(new EqualityClause(query.getFieldElement("deleted"), 0, QueryConstants.BOOLEAN_FALSE));

        // Only include roles in the project_path namespace
        query.addWhere(new EqualityClause(query.getFieldElement("projectPathString"), 0, projectPath.getProjectPathString()));

        // Only include roles in the given cluster
        query.addWhere(new EqualityClause(clusterField, 0, cluster));

        // Only include roles on the given resource
        query.addWhere(new EqualityClause(resourceName, 0, resource.getResourceName()));

        // Resource name and value must both match exactly.
        query.addWhere(new EqualityClause(resourceValue, 0, resource.getResourceValue()));

        // Only show Active roles
        query.addWhere(new EqualityClause(query.getFieldElement("status"), 0, "A"));

        query.addOrderByColumn(query.getFieldElement("title"));

        return (RoleList) query.execute(new RoleList());
    }

    /**
     * Scans projectKeys for all projects in which username can execute operationClusterName.
     *
     * @param operationClusterName name of operation cluster being tested
     * @param username             user whose rights to operationClusterName are being tested
     * @param projectKeys          collection of projects to scan for user rights to operationClusterName
     * @return collection of Project IDs in which user can execute operationClusterName
     */
    public List listProjectsByCluster(String operationClusterName, String username, List projectKeys) {
        Query query = new Query();

        RoleOperationFields roleOperationFields = new RoleOperationFields();
        RoleUserFields roleUserFields = new RoleUserFields();

        // Java variable names to use in resulting projection
        FieldElement projectIdField = query.addMember(roleUserFields.project().id(), "projectId");
        FieldElement usernameField = query.addMember(roleUserFields.user().username(), "username");
        FieldElement roleIdField = query.addMember(roleUserFields.role().id(), "roleId");
        FieldElement deletedField = query.addMember(roleUserFields.role().deleted(), "deleted");
        FieldElement operationClusterNameField = query.addMember(roleOperationFields.operationCluster().clusterName(), "operationClusterName");
        FieldElement operationClusterRoleIdFIeld = query.addMember(roleOperationFields.role().id(), "operationClusterRoleId");

        // The deleted flag here is the role's, so assignments to deleted roles never count.
        query.addWhere(new EqualityClause(deletedField, 0, QueryConstants.BOOLEAN_FALSE));
        query.addWhere(new EqualityClause(operationClusterNameField, 0, operationClusterName));
        query.addWhere(new EqualityClause(usernameField, 0, username));
        // This joins a user's role assignment to the operation cluster rows of the same role.
        query.addWhere(new EqualityClause(roleIdField, 0, operationClusterRoleIdFIeld));
        // The result holds only project ids taken from projectKeys.
        query.addWhere(new InClause(projectIdField, projectKeys));

        query.addSelect(projectIdField);
        // A user holding the cluster through several roles in one project still yields that
        // project once.
        query.setDistinct(true);

        // Only projectId is selected, so the list holds those ids alone.
        return query.selectSingle(null);
    }

    // DTO Business Methods - Roles

    /**
     * Saves role specified by roleDO.
     *
     * @param roleDO only id information is required; all other fields are modified
     */
    public void saveRole(RoleDO roleDO)
            throws RoleNotFoundException, VersionMismatchException, NameAlreadyExistsException, RoleNotRequestableException {
        try {
            AuthenticationService authenticationService = ServiceUtil.getAuthenticationService();
            // A missing primary key surfaces as FinderException and is reported as RoleNotFound.
            RoleLocalHome roleHome = RoleUtil.localHome();
            RoleLocal role = roleHome.findByPrimaryKey(roleDO.getId().getGuid());
            RoleDO originalDO = convertRoleToDO(role);

            // A caller may send a Global or Site role without createdInProjectId, and the stored
            // value is kept. For Project roles a null is passed on as given.
            if (roleDO.getCreatedInProjectId() == null
                    && (roleDO.getRoleType().equals("Global") || roleDO.getRoleType().equals("Site"))) {
                // Keep the stored createdInProjectId for Global and Site roles
                roleDO.setCreatedInProjectId(originalDO.getCreatedInProjectId());
            }

            // A true result means the title clashes with another role, so the save is refused
            // before any field is changed.
            if (titleNameAvailable(roleDO)) {
                throw new NameAlreadyExistsException(roleDO.getTitle() + " matches existing RoleTitle");
            }
            // The deleted check follows the title check, so a deleted role with a clashing title
            // reports the name clash.
            if (role.getDeleted()) {
                throw new RoleNotFoundException(role.key());
            }
            // These checks read the stored project and type from originalDO, not the incoming
            // roleType. A role being switched to Site in this same call is checked against its old
            // type.
            if (roleDO.getRequestable()) {
                if (originalDO.getCreatedInProject().isProjectGroup()) {
                    throw new RoleNotRequestableException("A Project Group's role cannot be a requestable role.");
                }
                if (originalDO.getRoleType().equals("Site")) {
                    throw new RoleNotRequestableException("A Site-wide role cannot be a requestable role.");
                }
            }
            UserDO user = authenticationService.getCurrentUser();
            role.setTitle(roleDO.getTitle());
            role.setStatus(roleDO.getStatus());
            role.setDescription(roleDO.getDescription());
            role.setType(roleDO.getRoleType());
            role.setRequestable(roleDO.getRequestable());
            // touch is given the caller's version only after every field is set. originalDO was
            // built before any change, so the event sees both states.
            role.touch(user, roleDO.getVersion());
            RoleDO updatedDO = convertRoleToDO(role);
            RoleEvent.notifyUpdate(originalDO, updatedDO);
        } catch (FinderException e) {
            throw new RoleNotFoundException((RoleKey) roleDO.getId(), e);
        }
    }

    /**
     * Creates a new role with specified title.
     *
     * @param title       specified title
     * @param description
     * @return DO representing new role
     * @throws ObjectAlreadyExistsException
     */
    public RoleDO createRole(String title, ProjectPath projectPath, String description, boolean requestable)
            throws ObjectAlreadyExistsException {
        //checking for prohibited use of default project paths.
        if (projectPath.equals(ProjectPath.PROJECTS_BRANCH) || projectPath.equals(ProjectPath.ROOT_PROJECT_PATH)) {
            // Reaching these reserved paths only logs an error with a stack trace. The role is
            // still created below.
            try {
                //throwing an exception, then catching it to deliver a useable stack trace.  Otherwise,
                // we'd have no way of knowing who was attempting to access these projects.
                throw new Exception("Invalid Project Path.");
            } catch (Exception e) {
                smLogger.error(e.getMessage(), e);
            }
        }
        // isDefault false: the role always gets the project view operation, and under the project
        // groups branch also the project group view.
        return createRole(title, projectPath, description, false, requestable);
    }

    /**
     * Creates a new Site-wide role with specified title.
     *
     * @param roleName
     * @param description
     */
    public RoleDO createSiteWideRole(String roleName, String description) throws ObjectAlreadyExistsException {
        RoleDO roleData = null;
        try {
            boolean requestable = false;
            // isDefault is true here, so createRole grants no view operations. The role is first
            // stored with type "Project" and only becomes "Site" through saveRole below.
            roleData = createRole(roleName, ProjectPath.ROOT_PROJECT_PATH, description, true, requestable);
            roleData.setRoleType("Site");
            saveRole(roleData);
            roleData = getRole(roleData.key());
        } catch (RoleNotFoundException e) {
            throw new SfSystemException(e);
        } catch (VersionMismatchException e) {
            throw new SfSystemException(e);
        } catch (NameAlreadyExistsException e) {
            // ignored
        } catch (RoleNotRequestableException e) {
            // ignored
        }
        return roleData;
    }

    /**
     * Creates a new Global role with specified title.
     *
     * @param roleName
     * @param description
     * @param requestable set to true if it can be requested by anyone
     */
    public RoleDO createGlobalRole(String roleName, String description, boolean requestable) throws ObjectAlreadyExistsException {
        RoleDO roleData = null;
        try {
            // isDefault is false, so the project view operation is granted inside createRole. The
            // project group view is added below once the type is "Global".
            roleData = createRole(roleName, ProjectPath.ROOT_PROJECT_PATH, description, false, requestable);
            roleData.setRoleType("Global");
            saveRole(roleData);
            grantProjectGroupViewOperation(roleData);
            roleData = getRole(roleData.key());
        } catch (RoleNotFoundException e) {
            throw new SfSystemException(e);
        } catch (VersionMismatchException e) {
            throw new SfSystemException(e);
        } catch (NameAlreadyExistsException e) {
            // ignored
        } catch (RoleNotRequestableException e) {
            // Unlike createSiteWideRole, a requestable refusal here is turned into a system error
            // rather than ignored.
            throw new SfSystemException(e);
        }
        return roleData;
    }

    /**
     * Creates a new role with specified title at specified project scope
     *
     * @param title       specified title
     * @param projectPath specified scoping project
     * @param description
     * @param isDefault
     * @return DO representing new role
     * @throws ObjectAlreadyExistsException
     */
    private RoleDO createRole(String title, ProjectPath projectPath, String description, boolean isDefault, boolean requestable)
            throws ObjectAlreadyExistsException {
        String status = "A";
        String type = "Project";

        try {
            // Titles must be 1 to 100 characters. Failing this raises an unchecked
            // SfSystemException, not ObjectAlreadyExistsException.
            if (StringUtil.isEmpty(title) || title.length() > 100) {
                throw new SfSystemException("Invalid role title");
            }

            AuthenticationService authService = ServiceUtil.getAuthenticationService();
            CoreService coreService = ServiceUtil.getCoreService();
            RoleLocalHome roleHome = RoleUtil.localHome();

            ProjectKey projectId = coreService.getProjectKey(projectPath);
            ProjectLocal project = (ProjectLocal) coreService.getProjectHandle(projectId);
            UserDO createdBy = authService.getCreatedByUser();
            RoleDO roleDO;
            try {
                // Finding a role with this title in the project means a duplicate. The normal path
                // is the FinderException below, where the role is created.
                roleHome.findByTitle(project.getId(), title);
                throw new ObjectAlreadyExistsException(title);
            }
            catch (FinderException e) {
                RoleLocal role = roleHome.create(title, createdBy, project, description, status, type, requestable);
                roleDO = convertRoleToDO(role);
                // Default roles get no view operations from this method.
                if (!isDefault) {
                    grantProjectViewOperation(roleDO);
                    if (projectPath.getPathString().startsWith(ProjectPath.PROJECT_GROUPS_BRANCH.getPathString())) {
                        grantProjectGroupViewOperation(roleDO);
                    }
                }
                // The create event is sent only after the view operations are granted.
                RoleEvent.notifyCreate(roleDO);
            }
            return roleDO;
        } catch (CreateException e) {
            throw new SfSystemException(e);
        } catch (NoSuchObjectException e) {
            throw new SfSystemException(e);
        }
    }

    /**
     * Grants the specified role the project view operation on all resources.
     */
    private void grantProjectViewOperation(RoleDO roleDO) {
        try {
            addOperation(roleDO.key(), ProjectType.CATEGORY_VIEW.VIEW, Resource.WILDCARD);
        } catch (RoleNotFoundException e) {
            throw new SfSystemException(e);
        } catch (InvalidResourceException e) {
            throw new SfSystemException(e);
        } catch (ObjectAlreadyExistsException e) {
            // A role that already holds the operation also ends in a system error, so each role
            // must be granted only once.
            throw new SfSystemException(e);
        }
    }

    /**
     * Grants the specified role the project group view operation on all resources.
     *
     * @param roleDO
     */
    private void grantProjectGroupViewOperation(RoleDO roleDO) {
        try {
            addOperation(roleDO.key(), ProjectGroupType.CATEGORY_VIEW.VIEW, Resource.WILDCARD);
        } catch (RoleNotFoundException e) {
            throw new SfSystemException(e);
        } catch (InvalidResourceException e) {
            throw new SfSystemException(e);
        } catch (ObjectAlreadyExistsException e) {
            // As with project view, a duplicate grant raises a system error.
            throw new SfSystemException(e);
        }
    }

    /**
     * Creates a new role with specified title at specified project scope
     *
     * @param title       specified title
     * @param projectPath specified scoping project
     * @param description
     * @param username
     * @return DO representing new role
     * @throws InvalidUsernameException
     */
    public RoleDO createQuickRole(String title, ProjectPath projectPath, String description, String username) throws
            InvalidUsernameException {
        AuthenticationService authService = ServiceUtil.getAuthenticationService();
        CoreService coreService = ServiceUtil.getCoreService();
        UserService userService = ServiceUtil.getUserService();

        // Unlike createRole, no title length or duplicate title check is made here. Only the
        // project view operation is granted, whatever the path.
        try {
            ProjectKey projectId = coreService.getProjectKey(projectPath);
            ProjectLocal project = (ProjectLocal) coreService.getProjectHandle(projectId);
            UserDO createdBy = authService.getCreatedByUser();
            // The user is looked up before the role is created.
            UserDO user = userService.getUserData(username);

            RoleLocalHome roleHome = RoleUtil.localHome();
            RoleLocal role = roleHome.createQuickRole(title, createdBy, project, description, "A", user, "Project", false);
            RoleDO roleDO = convertRoleToDO(role);
            grantProjectViewOperation(roleDO);
            RoleEvent.notifyCreate(roleDO);

            try {
                // The new role is assigned to the given user in the same project. A failure here
                // becomes a system error after the role already exists.
                addUser((RoleKey) roleDO.getId(), username, projectPath);
            } catch (RoleNotFoundException e) {
                throw new SfSystemException(e);
            } catch (ObjectAlreadyExistsException e) {
                throw new SfSystemException(e);
            }

            return roleDO;
        } catch (CreateException e) {
            throw new SfSystemException(e);
        } catch (NoSuchObjectException e) {
            throw new SfSystemException(e);
        }
    }

    /**
     * Sets the roleTitle's blockRecurse to state.
     *
     * @param roleId       specified role
     * @param blockRecurse specified block recurse state
     * @throws RoleNotFoundException
     */
    public void setBlockRecurse(String roleId, boolean blockRecurse) throws RoleNotFoundException {
        try {
            RoleLocalHome roleHome = RoleUtil.localHome();
            RoleLocal role = roleHome.findByPrimaryKey(roleId);
            // Deleted roles are reported as not found, the same as a missing primary key.
            if (role.getDeleted()) {
                throw new RoleNotFoundException(role.key());
            }
            // Caches are touched only when the flag actually changes. Setting the same value is a
            // no-op.
            if (role.getBlockRecurse() != blockRecurse) {
                role.setBlockRecurse(blockRecurse);
                // Invalidate the cached PermissionEntries for this Role
                RbacPermissionQuery.invalidateResourceCache("");
                RbacPermissionQuery.invalidateResourceCache(role.getCreatedInProjectLocal().getProjectPath());
                CacheService cacheService = ServiceUtil.getCacheService();
                cacheService.removeCachedObject("ProjectToolbarCache", new ProjectKey(role.getCreatedInProjectLocal().getId()));
            }
        }
        catch (FinderException e) {
            throw new RoleNotFoundException(new RoleKey(roleId), e);
        }
    }


    /**
     * Adds role to autogrant list for the specified project, or removes it if already on the list,
     * depending upon the autoGrant parameters
     *
     * @param roleId      id of the role to autoGrant
     * @param projectKey  project to autoGrant this role in
     * @param autoGrant   whether or not this role should be autogranted
     * @throws RoleNotFoundException        if roleKey does not exist
     * @throws RoleNotRequestableException
     */
    public void makeRoleAutoGranted(String roleId, ProjectKey projectKey, boolean autoGrant) throws
            RoleNotFoundException
            , RoleNotRequestableException {
        // The role lookup's FinderException is caught by the outer handler as RoleNotFound. The
        // inner handler only covers a missing autogrant row.
        try {
            RoleLocalHome roleHome = RoleUtil.localHome();
            RoleLocal role = roleHome.findByPrimaryKey(roleId);

            if (role.getDeleted()) {
                throw new RoleNotFoundException(role.key());
            }
            RoleDO roleDO = convertRoleToDO(role);
            // A role that exists but is not active ("A") is reported as not found too.
            if (!roleDO.getStatus().equals("A")) {
                throw new RoleNotFoundException(new RoleKey(roleId));
            }
            RoleAutoGrantLocalHome roleAutoGrantHome = RoleAutoGrantUtil.localHome();
            try {
                RoleAutoGrantLocal roleAutoGrant = roleAutoGrantHome.findByRoleProject(roleId, projectKey.getGuid());
                // An existing row with autoGrant true is left alone, so repeated calls make no
                // change.
                if (!autoGrant) {
                    roleAutoGrant.remove();
                }
            } catch (FinderException ex) {
                // A missing row with autoGrant false also does nothing. Only creating a new row
                // checks requestability.
                if (autoGrant) {
                    if (!isRoleRequestableInProject(roleDO, projectKey)) {
                        throw new RoleNotRequestableException(role.key());
                    }
                    Project project = ServiceUtil.getCoreService().getProjectHandle(projectKey);
                    roleAutoGrantHome.create(role, (ProjectLocal) project);
                }
            }
        } catch (FinderException e) {
            throw new RoleNotFoundException(new RoleKey(roleId), e);
        } catch (RemoveException e) {
            throw new SfSystemException(e);
        } catch (CreateException e) {
            throw new SfSystemException(e);
        } catch (NoSuchObjectException e) {
            throw new SfSystemException(e);
        }
    }

    /**
     * A role is requestable in a project only if its requestable flag is set and it is not a Site
     * role. A Global role is requestable everywhere except the root project. Any other role is
     * requestable only where isSubProject or isChildProject holds from the project it was created
     * in to the given project.
     */
    private boolean isRoleRequestableInProject(RoleDO roleDO, ProjectKey projectKey) throws NoSuchObjectException {
        boolean isRequestable;

        if (!roleDO.getRequestable()
                || "Site".equals(roleDO.getRoleType())) {
            isRequestable = false;
        } else {
            CoreService coreService = ServiceUtil.getCoreService();
            ProjectPath projectPath = coreService.getProjectPath(projectKey);
            if ("Global".equals(roleDO.getRoleType())
                    && ProjectPath.ROOT_PROJECT_PATH.equals(projectPath)) {
                isRequestable = false;
            } else {
                if ("Global".equals(roleDO.getRoleType())
                        || coreService.isSubProject(roleDO.getCreatedInProjectId(), projectKey)
                        || coreService.isChildProject(roleDO.getCreatedInProjectId(), projectKey)) {
                    isRequestable = true;
                } else {
                    isRequestable = false;
                }
            }
        }
        return isRequestable;
    }

    /**
     * Determines whether or not the given roleKey is autogranted in the given project.
     *
     * @param roleId     id of role to check
     * @param projectKey id of project to check
     * @return true if role is autogranted, false otherwise
     * @throws RoleNotFoundException if the role specified does not exist
     */
    public boolean isRoleAutoGranted(String roleId, ProjectKey projectKey) throws RoleNotFoundException {
        try {
            RoleLocal role = RoleUtil.localHome().findByPrimaryKey(roleId);
            // A deleted role raises RoleNotFound rather than returning false.
            if (role.getDeleted()) {
                throw new RoleNotFoundException(role.key());
            }
            try {
                // Only the presence of a row for this role and project matters.
                RoleAutoGrantUtil.localHome().findByRoleProject(roleId, projectKey.getGuid());
                return true;
            } catch (FinderException ex) {
                return false;
            }
        } catch (FinderException e) {
            throw new RoleNotFoundException(new RoleKey(roleId), e);
        }
    }
}
