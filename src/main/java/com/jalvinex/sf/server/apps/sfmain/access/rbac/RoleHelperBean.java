package com.jalvinex.sf.server.apps.sfmain.access.rbac;
import com.jalvinex.sf.common.ObjectAlreadyExistsException;
import com.jalvinex.sf.common.SfSystemException;
import com.jalvinex.sf.common.access.NoSuchOperationClusterException;
import com.jalvinex.sf.common.filter.Filter;
import com.jalvinex.sf.common.filter.StringFilter;
import com.jalvinex.sf.common.logger.Logger;
import com.jalvinex.sf.server.apps.sfmain.core.RoleRequestHelperLocal;
import com.jalvinex.sf.server.common.querygenerator.Query;
import com.jalvinex.sf.server.common.querygenerator.QueryCombiner;
import com.jalvinex.sf.server.common.querygenerator.QueryConstants;
import com.jalvinex.sf.server.common.querygenerator.clause.EqualityClause;
import com.jalvinex.sf.server.common.querygenerator.clause.InClause;
import com.jalvinex.sf.server.common.querygenerator.clause.JoinClause;
import com.jalvinex.sf.server.common.querygenerator.clause.NullClause;
import com.jalvinex.sf.server.common.querygenerator.clause.OrCombiner;
import com.jalvinex.sf.server.common.querygenerator.element.FieldElement;
import com.jalvinex.sf.server.fields.sfmain.AncestorProjectFields;
import com.jalvinex.sf.server.fields.sfmain.ProjectFields;
import com.jalvinex.sf.server.fields.sfmain.RoleFields;
import com.jalvinex.sf.server.services.ServiceUtil;
import com.jalvinex.sf.server.services.access.rbac.InvalidResourceException;
import com.jalvinex.sf.server.services.access.rbac.Resource;
import com.jalvinex.sf.server.services.access.rbac.RoleDO;
import com.jalvinex.sf.server.services.access.rbac.RoleList;
import com.jalvinex.sf.server.services.access.rbac.RoleNotFoundException;
import com.jalvinex.sf.server.services.access.rbac.RoleNotRequestableException;
import com.jalvinex.sf.server.services.access.rbac.RoleRow;
import com.jalvinex.sf.server.services.core.ProjectListFilter;
import com.jalvinex.sf.server.services.core.VersionMismatchException;
import com.jalvinex.sf.server.services.search.SearchQuerySyntaxException;
import com.jalvinex.sf.server.services.user.InvalidUsernameException;
import com.jalvinex.sf.server.services.user.NameAlreadyExistsException;
import com.jalvinex.sf.server.services.user.UserDO;
import com.jalvinex.sf.server.services.user.UserService;
import com.jalvinex.sf.server.types.ProjectPath;
import com.jalvinex.sf.server.types.RoleKey;
import java.util.List;
import javax.ejb.FinderException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

/**
 * Session bean providing helper methods for creating and loading role data.
 */
public abstract class RoleHelperBean implements SessionBean {
    private static final String PROJECT_GROUP_ADMIN_ROLE_TITLE = "Project Group Founder - System";
    private static final String PROJECT_GROUP_ADMIN_ROLE_DESCRIPTION = "Project Group Founder/Administrator";
    private static final String PROJECT_GROUP_ADMIN_CLUSTER = "sitewide_project_group_admin";
    private static final String SOURCECODE_VIEW_ROLE_DESCRIPTION = "Read-only access to all source code repositories in all projects";
    protected static final Logger smLogger = Logger.getLogger(RoleHelperBean.class);
    private RoleRequestHelperLocal mRoleRequestHelperLocal = null;
    private SessionContext mSessionContext;

    public void setSessionContext(SessionContext ctx) {
        mSessionContext = ctx;
    }

    /**
     * Creates the project group founder role at most once; the existence check runs first so
     * repeated calls do nothing. The role's fields are set on the DO and persisted in a single
     * save before the cluster is attached. Checked failures are rethrown as unchecked
     * SfSystemException.
     */
    public void createDefaultProjectGroupAdminGlobalRole() {
        try {
            boolean pgAdminRoleFound = doesProjectGroupAdminGlobalRoleExist();
            if (!pgAdminRoleFound) {
                RoleDO projectGroupAdminRole = createGlobalRole(PROJECT_GROUP_ADMIN_ROLE_TITLE, PROJECT_GROUP_ADMIN_ROLE_DESCRIPTION, false);
                projectGroupAdminRole.setBlockRecurse(true);
                projectGroupAdminRole.setStatus("S");
                saveRole(projectGroupAdminRole);
                // The wildcard resource applies the cluster to every resource rather than a
                // specific one.
                addCluster(projectGroupAdminRole.key(), PROJECT_GROUP_ADMIN_CLUSTER, Resource.WILDCARD);
            }
        } catch (ObjectAlreadyExistsException e) {
            throw new SfSystemException(e);
        } catch (VersionMismatchException e) {
            throw new SfSystemException(e);
        } catch (RoleNotFoundException e) {
            throw new SfSystemException(e);
        } catch (NameAlreadyExistsException e) {
            throw new SfSystemException(e);
        } catch (InvalidResourceException e) {
            throw new SfSystemException(e);
        } catch (NoSuchOperationClusterException e) {
            throw new SfSystemException(e);
        } catch (RoleNotRequestableException e) {
            // Should not get here
        }
    }

    /**
     * Same create-once pattern as the global role. The title literal must stay identical to the
     * one matched in doesSourceCodeViewerSiteRoleExist, otherwise every call creates another role.
     */
    public void createDefaultSourceCodeViewerSiteRole() {
        try {
            boolean scViewRoleFound = doesSourceCodeViewerSiteRoleExist();
            if (!scViewRoleFound) {
                RoleDO scViewRole = createSiteWideRole("SourceCode Viewer", SOURCECODE_VIEW_ROLE_DESCRIPTION);
                setBlockRecurse(scViewRole.getId().getGuid(), false);
                scViewRole.setStatus("S");
                saveRole(scViewRole);
                addCluster(scViewRole.key(), "scm_view", Resource.WILDCARD);
            }
        } catch (ObjectAlreadyExistsException e) {
            throw new SfSystemException(e);
        } catch (VersionMismatchException e) {
            throw new SfSystemException(e);
        } catch (RoleNotFoundException e) {
            throw new SfSystemException(e);
        } catch (NameAlreadyExistsException e) {
            throw new SfSystemException(e);
        } catch (InvalidResourceException e) {
            throw new SfSystemException(e);
        } catch (NoSuchOperationClusterException e) {
            throw new SfSystemException(e);
        } catch (RoleNotRequestableException e) {
            // Should not get here
        }
    }

    /**
     * Matches by title among system Site roles, then confirms the role through its primary key. A
     * FinderException counts as "not present". If several roles share the title, the last one in
     * the list decides the result.
     */
    private boolean doesSourceCodeViewerSiteRoleExist() {
        RoleLocal scViewRole = null;
        // Get the Role home, which is used to find roles
        RoleLocalHome roleHome = RoleUtil.localHome();
        try {
            // Find all the System Site roles
            RoleList<RoleRow> siteRoles = listSystemRolesByType("Site");
            // See if our role exists in the list
            for (RoleRow role : siteRoles) {
                if (role.getTitle().equals("SourceCode Viewer")) {
                    scViewRole = roleHome.findByPrimaryKey(role.getId().getGuid());
                }
            }
        } catch (FinderException e) {
            // The role does not exist
        }
        return scViewRole != null;
    }

    private boolean doesProjectGroupAdminGlobalRoleExist() {
        return getProjectGroupAdminGlobalRole() != null;
    }

    /**
     * Returns null when no system Global role carries the founder title. If several match, the
     * last one in the list is returned.
     */
    public RoleDO getProjectGroupAdminGlobalRole() {
        RoleLocal pgAdminRole = null;
        // Get the Role home, which is used to find roles
        RoleLocalHome roleHome = RoleUtil.localHome();
        try {
            // Find all the System Global roles
            RoleList<RoleRow> globalRoles = listSystemRolesByType("Global");
            // See if our role exists in the list
            for (RoleRow role : globalRoles) {
                if (role.getTitle().equals(PROJECT_GROUP_ADMIN_ROLE_TITLE)) {
                    pgAdminRole = roleHome.findByPrimaryKey(role.getId().getGuid());
                }
            }
        } catch (FinderException e) {
            // The role does not exist
        }
        RoleDO returnRoleDO = null;
        if (pgAdminRole != null) {
            returnRoleDO = convertRoleToDO(pgAdminRole);
        }
        return returnRoleDO;
    }

    /**
     * Roles flagged deleted are reported as not found, just like missing ones. A missing role is
     * reported with the finder's exception as cause.
     */
    public RoleDO getRole(RoleKey roleId) throws RoleNotFoundException {
        try {
            RoleLocalHome roleHome = RoleUtil.localHome();
            RoleLocal role = roleHome.findByPrimaryKey(roleId.getGuid());
            if (role.getDeleted()) {
                throw new RoleNotFoundException(roleId);
            }
            return convertRoleToDO(role);
        } catch (FinderException e) {
            throw new RoleNotFoundException(roleId, e);
        }
    }

    /**
     * A quick role is found by user guid plus project path string. InvalidUsernameException from
     * the user lookup propagates unchanged. A finder miss becomes RoleNotFoundException without a
     * key, while a deleted match carries the role's key.
     */
    public RoleDO getQuickRole(String userName, ProjectPath project) throws InvalidUsernameException, RoleNotFoundException {
        try {
            UserService userService = ServiceUtil.getUserService();
            UserDO user = userService.getUserData(userName);

            RoleLocalHome roleHome = RoleUtil.localHome();
            RoleLocal role = roleHome.findByQuickRoleUser(user.getId().getGuid(), project.getProjectPathString());
            if (role.getDeleted()) {
                throw new RoleNotFoundException(role.key());
            }
            return convertRoleToDO(role);
        } catch (FinderException e) {
            throw new RoleNotFoundException();
        }
    }

    public RoleList listRolesByProject(ProjectPath projectPath) {
        return listRolesByProject(projectPath, false);
    }

    /**
     * The project's own roles come first, sorted by title. Inherited roles are appended after them
     * and the combined list is not re-sorted.
     */
    public RoleList listRolesByProject(ProjectPath projectPath, boolean includeInheritedRoles) {
        // Get a query for the assigned user roles of this project
        Query rolesQuery = getQueryForUserRolesByProject(projectPath);

        // Retrieve all the roles of this project
        RoleList roleList = (RoleList) rolesQuery.execute(new RoleList());
        if (includeInheritedRoles) {
            // now retrieve all the inherited user roles from the parent(s) of this project
            RoleList derivedRoleList = listInheritedUserRolesByProject(projectPath);
            // append in the derived roles
            roleList.addAll(derivedRoleList);
        }
        return roleList;
    }

    public RoleList listInheritedUserRolesByProject(ProjectPath projectPath) {
        // Get a query for the inherited user roles from the parent(s) of this project
        Query rolesFromParentQuery = getQueryForInheritedUserRolesByProject(projectPath);

        // Add a filter so the roles returned are only for projects
        StringFilter filterProjectRoles = StringFilter.newStartsWithFilter(ProjectListFilter.PROJECT_PATH_STRING, ProjectPath.PROJECTS_BRANCH.getPathString());
        try {
            // If the filter cannot be added, the error is only logged and the query still runs
            // without it.
            rolesFromParentQuery.addFilter(filterProjectRoles);
        } catch (SearchQuerySyntaxException e) {
            smLogger.error(e.getMessage(), e);
        }

        return (RoleList) rolesFromParentQuery.execute(new RoleList());

    }

    /**
     * Returns a query for User Roles of a project
     *
     * @param projectPath - The path of the project for which to get roles
     * @return - Query to get the roles for the specified project
     */
    private Query getQueryForUserRolesByProject(ProjectPath projectPath) {
        // Get a query for roles based on the role list base fields
        RoleFields role = new RoleFields();
        // The base query supplies the named fields used below ("deleted", "projectPathString",
        // "status", "title"). These names must match the ones it defines.
        Query rolesQuery = RoleList.getBaseQuery(role);

        // Add the role quickRoleUser user id to the select clause
        FieldElement quickRoleUserId = rolesQuery.addMember(role.quickRoleUser().id(), "quickRoleUserId");

        // Add the Deleted condition to the where clause
        rolesQuery.addWhere(new EqualityClause(
                rolesQuery.getFieldElement("deleted"), 0, QueryConstants.BOOLEAN_FALSE));
        // Add a check for the role not being a quick role (user roles are not quick roles)
        rolesQuery.addWhere(new NullClause(quickRoleUserId, 0));
        // Add the condition to check the specified project path
        rolesQuery.addWhere(new EqualityClause(
                rolesQuery.getFieldElement("projectPathString"), 0, projectPath.getProjectPathString()));

        // Add the condition to check that the role is active
        rolesQuery.addWhere(new EqualityClause(
                rolesQuery.getFieldElement("status"), 0, "A"));

        // Add the title field to the order by clause.
        // (this way the resulting roles will also be sorted by title)
        rolesQuery.addOrderByColumn(rolesQuery.getFieldElement("title"));
        return rolesQuery;
    }

    /**
     * Returns a query for roles inherited by this project from its parents
     *
     * @param projectPath - The path of the project for which to get roles
     * @return - Query to get the inherited roles for the specified project
     */
    private Query getQueryForInheritedUserRolesByProject(ProjectPath projectPath) {
        // Get a query for roles based on the role list base fields
        RoleFields role = new RoleFields();
        Query rolesFromParentQuery = RoleList.getBaseQuery(role);

        // Add the role quickRoleUser user id
        FieldElement quickRoleUserId = rolesFromParentQuery.addMember(
                role.quickRoleUser().id(), "quickRoleUserId");

        // Add the Deleted condition to the where clause
        rolesFromParentQuery.addWhere(new EqualityClause(
                rolesFromParentQuery.getFieldElement("deleted"), 0, QueryConstants.BOOLEAN_FALSE));
        // Add a check for the role not being a quick role (user roles are not quick roles)
        rolesFromParentQuery.addWhere(new NullClause(quickRoleUserId, 0));
        // Add the condition to check that the role is active
        rolesFromParentQuery.addWhere(new EqualityClause(
                rolesFromParentQuery.getFieldElement("status"), 0, "A"));
        // Add the condition to check that this should only return project roles
        rolesFromParentQuery.addWhere(new EqualityClause(
                rolesFromParentQuery.getFieldElement("type"), 0, "Project"));

        // Get the fields from projects
        ProjectFields projectFields = new ProjectFields();
        FieldElement projectIdField = rolesFromParentQuery.addMember(projectFields.id(), "role_project_id");
        FieldElement projectPathField = rolesFromParentQuery.addMember(projectFields.path(), "role_project_path");

        // These are the ids of the parent projects
        AncestorProjectFields ancestorFields = new AncestorProjectFields();

        // These are the ids of the projects where the role was created
        FieldElement roleCreatedInProjectId = rolesFromParentQuery.addMember(
                role.createdInProject().id(), "roleCreatedInProjectId");
        // These are the ids of the projects that have ancestors
        FieldElement ancestorProjectId = rolesFromParentQuery.addMember(
                ancestorFields.project().id(), "ancestor_project_id");
        // These are the ids of the ancestor projects
        FieldElement ancestorParentProjectId = rolesFromParentQuery.addMember(
                ancestorFields.ancestorProject().id(), "ancestor_parent_project_id");

        // Add join between the 'created in project' of the role and the ancestor project
        rolesFromParentQuery.addWhere(new JoinClause(roleCreatedInProjectId, ancestorParentProjectId));
        // Add join between the descendant project and the selected project
        rolesFromParentQuery.addWhere(new JoinClause(ancestorProjectId, projectIdField));
        // Add the condition for the project path of the selected project
        rolesFromParentQuery.addWhere(new EqualityClause(
                projectPathField, 0, projectPath.getProjectPathString()));

        // Add the project title and role title to the order by clause.
        // (this way the resulting roles will be sorted by project title and title)
        rolesFromParentQuery.addOrderByColumn(rolesFromParentQuery.getFieldElement("projectTitle"));
        rolesFromParentQuery.addOrderByColumn(rolesFromParentQuery.getFieldElement("title"));
        return rolesFromParentQuery;
    }

    /**
     * Convenience form without a filter. With a null filter no addFilter call is made, so the
     * checked exception is not expected. If it is caught anyway, null is returned.
     */
    public RoleList listRolesInheritedFromProject(List projectPaths, String userGuid) {
        RoleList roleList = null;
        try {
            roleList = listRolesInheritedFromProject(projectPaths, userGuid, null);
        }
        catch (SearchQuerySyntaxException e) {
            // Should not get here
        }
        return roleList;
    }

    /**
     * List user roles in the given projectPaths.
     *
     * @param projectPaths - List of Projectpaths for which roles are needed
     * @param userGuid     - The guid of the user for whom the roles are needed
     * @param filter       - An optional filter
     * @return - RoleList containing the roles in the specified projects for the given user
     * @throws SearchQuerySyntaxException if the filter cannot be applied
     */
    public RoleList listRolesInheritedFromProject(List projectPaths, String userGuid, Filter filter) throws SearchQuerySyntaxException {
        // The order of addQuery calls sets the order of rows in the result. It runs blocked user,
        // blocked group, unblocked user, unblocked group, then for global roles blocked user,
        // unblocked user, blocked group, unblocked group. Reordering these calls changes the order
        // callers see.
        QueryCombiner queryCombiner = new QueryCombiner();

        /////////////    Queries to get Local roles       ///////////////////////////

        // Build queries for the roles that are blocked and not blocked from recursion
        Query blockedRecurseRolesQuery = getQueryForRolesinheritedFromProject(projectPaths, userGuid, true);
        Query unblockedRecurseRolesQuery = getQueryForRolesinheritedFromProject(projectPaths, userGuid, false);

        /////////////    Queries to get Global roles       ///////////////////////////
        Query blockedRecurseGlobalRolesQuery = getQueryForGlobalRolesinheritedFromProject(projectPaths, userGuid, true);
        Query unblockedRecurseGlobalRolesQuery = getQueryForGlobalRolesinheritedFromProject(projectPaths, userGuid, false);

        /////////////    Queries to get Group Roles       ///////////////////////////

        Query groupRecurseRolesQuery = getQueryForGroupRolesInheritedFromProject(projectPaths, userGuid, true);
        Query unblockedGroupRecurseRolesQuery = getQueryForGroupRolesInheritedFromProject(projectPaths, userGuid, false);


        /////////////    Queries to get Group Global Roles       ///////////////////////////

        Query groupGlobalRecurseRolesQuery = getQueryForGroupGlobalRolesInheritedFromProject(projectPaths, userGuid, true);
        Query groupGlobalUnblockedRecurseRolesQuery = getQueryForGroupGlobalRolesInheritedFromProject(projectPaths, userGuid, false);


        // The same filter goes on all eight queries so every part of the combined list obeys it.
        // If one addFilter throws, the exception propagates, the remaining queries stay unfiltered
        // and nothing is executed.
        if (filter != null) {
            // Add the filter to all queries
            blockedRecurseRolesQuery.addFilter(filter);
            groupRecurseRolesQuery.addFilter(filter);
            unblockedRecurseRolesQuery.addFilter(filter);
            unblockedGroupRecurseRolesQuery.addFilter(filter);
            blockedRecurseGlobalRolesQuery.addFilter(filter);
            unblockedRecurseGlobalRolesQuery.addFilter(filter);
            groupGlobalRecurseRolesQuery.addFilter(filter);
            groupGlobalUnblockedRecurseRolesQuery.addFilter(filter);
        }

        // Add the blocked recurse user roles to the query combiner so that they get execute first, and loaded first in the result list
        queryCombiner.addQuery(blockedRecurseRolesQuery);

        // Add the blocked recurse group roles to the query combiner so that they get execute next, and are loaded after the user roles
        queryCombiner.addQuery(groupRecurseRolesQuery);

        // Add the unblocked recurse user roles
        queryCombiner.addQuery(unblockedRecurseRolesQuery);

        // Add the unblocked recurse group roles
        queryCombiner.addQuery(unblockedGroupRecurseRolesQuery);

        // Add the blocked recurse user global roles to the query
        queryCombiner.addQuery(blockedRecurseGlobalRolesQuery);

        // Add the unblocked recurse user global roles
        queryCombiner.addQuery(unblockedRecurseGlobalRolesQuery);

        // Add the blocked recurse group global roles to the query
        queryCombiner.addQuery(groupGlobalRecurseRolesQuery);

        // Add the unblocked recurse group global roles
        queryCombiner.addQuery(groupGlobalUnblockedRecurseRolesQuery);

        // After the roles are loaded, ask the post processor to extract the Project descriptions
        ProjectDescriptionPostProcessor processor = new ProjectDescriptionPostProcessor();
        // The post processor runs after all eight queries have loaded their rows. It fills in
        // project descriptions on the combined result.
        queryCombiner.addPostProcessor(processor);

        // Execute the 8 queries (User, Group, Global User, Global Group Roles, blocked and unblocked) to get all inherited roles
        return (RoleList) queryCombiner.execute(new RoleList());
    }

    /**
     * Finds roles created in one of the given projects and assigned to the user either in that
     * project or in one of its descendants. For paths [P], a role R created in P and assigned to
     * the user in child C of P yields a row whose projectId, projectTitle and projectPathString
     * are C's. isRoleBlockedRecurse picks which half of the roles this query returns. A null
     * projectPaths fails at toArray() below.
     */
    private Query getQueryForRolesinheritedFromProject(List projectPaths, String userGuid, boolean isRoleBlockedRecurse) {
        RoleFields role = new RoleFields();
        Query rolesToChildrenQuery = getRoleListBaseQueryWithoutDescriptionAndProjectDetails(role);
        // Joining role users and ancestor projects can produce the same row more than once.
        // DISTINCT collapses these rows.
        rolesToChildrenQuery.setDistinct(true);

        // Add the role quickRoleUser user id
        FieldElement quickRoleUserId = rolesToChildrenQuery.addMember(role.quickRoleUser().id(), "quickRoleUserId");
        // Add the role user guid into the select clause
        FieldElement roleUserId = rolesToChildrenQuery.addMember(role.roleUsers().user().id(), "roleUserId");
        // Add the project id for the roleUser into the select clause
        FieldElement roleUserProjectId = rolesToChildrenQuery.addMember(role.roleUsers().project().id(), "roleUserProjectId");
        // Add the User GUID to check
        rolesToChildrenQuery.addWhere(new EqualityClause(
                roleUserId, 0, userGuid));
        // Add the Deleted condition to the where clause
        rolesToChildrenQuery.addWhere(new EqualityClause(
                rolesToChildrenQuery.getFieldElement("deleted"), 0, QueryConstants.BOOLEAN_FALSE));
        // Add a check for the role not being a quick role (user roles are not quick roles)
        rolesToChildrenQuery.addWhere(new NullClause(quickRoleUserId, 0));
        // Add the condition to check that the role is active
        rolesToChildrenQuery.addWhere(new EqualityClause(
                rolesToChildrenQuery.getFieldElement("status"), 0, "A"));
        // Add the condition to check that this should only return project roles
        rolesToChildrenQuery.addWhere(new EqualityClause(
                rolesToChildrenQuery.getFieldElement("type"), 0, "Project"));

        // Get the fields from projects
        ProjectFields projectFields = new ProjectFields();
        FieldElement projectIdField = rolesToChildrenQuery.addMember(projectFields.id(), "role_project_id");
        FieldElement projectPathField = rolesToChildrenQuery.addMember(projectFields.path(), "role_project_path");

        // These are information about the parent projects
        AncestorProjectFields ancestorFields = new AncestorProjectFields();

        // These are the ids of the projects where the role was created
        FieldElement roleCreatedInProjectId = rolesToChildrenQuery.addMember(
                role.createdInProject().id(), "roleCreatedInProjectId");
        // These are the ids of the projects that have ancestors
        FieldElement ancestorProjectId = rolesToChildrenQuery.addMember(ancestorFields.project().id(), "projectId");
        // These are the access levels of those projects
        FieldElement ancestorProjectAccessLevel = rolesToChildrenQuery.addMember(ancestorFields.project().accessLevel(), "ancestorAccessLevel");
        // These are the ids of the ancestor projects
        FieldElement ancestorParentProjectId = rolesToChildrenQuery.addMember(
                ancestorFields.ancestorProject().id(), "ancestor_parent_project_id");

        // Add the projectId to the Select clause
        rolesToChildrenQuery.addSelect(ancestorProjectId);

        // Add the project title field to the query
        FieldElement projectTitleField = rolesToChildrenQuery.addMember(ancestorFields.project().title(), "projectTitle");
        // The descendant project's title and path are selected, so each returned role is reported
        // against the project where the user holds it.
        rolesToChildrenQuery.addSelect(projectTitleField);

        // Add the pathString field to the query
        FieldElement projectPathStringField = rolesToChildrenQuery.addMember(ancestorFields.project().path(), "projectPathString");
        rolesToChildrenQuery.addSelect(projectPathStringField);

        // Add the project Description for the role to the query
        rolesToChildrenQuery.addMember(ancestorFields.project().description(), "projectDescription");

        // The OR accepts assignments made directly in the selected project as well as those made
        // in any descendant project. Without the second branch, assignments in the selected
        // project itself would be missed.
        OrCombiner projectAssignedInClause = new OrCombiner();
        // Add join between the 'assigned in' project of the role user and the descendant project
        projectAssignedInClause.add(new JoinClause(roleUserProjectId, ancestorProjectId));
        // Add join between the 'assigned in' project of the role user and the selected project
        projectAssignedInClause.add(new JoinClause(roleUserProjectId, projectIdField));
        rolesToChildrenQuery.addWhere(projectAssignedInClause);
        // Add join between the role being created and the 'created in project'
        rolesToChildrenQuery.addWhere(new JoinClause(roleCreatedInProjectId, ancestorParentProjectId));
        // Add join between the role parent projects and the selected projects
        rolesToChildrenQuery.addWhere(new JoinClause(ancestorParentProjectId, projectIdField));
        // Add the condition for the paths of the selected projects
        rolesToChildrenQuery.addWhere(new InClause(projectPathField, projectPaths.toArray()));

        // The block-recurse flag and the descendant project's access level decide whether a role
        // is visible through this query. The blocked and unblocked calls are built to split the
        // roles between them.
        addBlockRecurseConditions(rolesToChildrenQuery, role, ancestorProjectAccessLevel, isRoleBlockedRecurse);

        // Ordering by role id first keeps rows of the same role together, then by project title
        // and role title within it.
        rolesToChildrenQuery.addOrderByColumn(rolesToChildrenQuery.getFieldElement("id"));
        // Add the project title to the order by
        rolesToChildrenQuery.addOrderByColumn(rolesToChildrenQuery.getFieldElement("projectTitle"));
        // Add the role title to the order by
        rolesToChildrenQuery.addOrderByColumn(rolesToChildrenQuery.getFieldElement("title"));

        return rolesToChildrenQuery;
    }

}
