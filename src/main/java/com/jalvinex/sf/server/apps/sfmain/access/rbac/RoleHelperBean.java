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
import com.jalvinex.sf.server.common.querygenerator.clause.WhereElement;
import com.jalvinex.sf.server.fields.sfmain.GroupFields;
import com.jalvinex.sf.server.fields.sfmain.GroupMembershipFields;
import com.jalvinex.sf.server.fields.sfmain.RoleGroupFields;
import com.jalvinex.sf.server.services.access.rbac.RBACConstants;
import java.util.ArrayList;
import com.jalvinex.sf.server.fields.sfmain.RoleUserFields;
import com.jalvinex.sf.server.services.access.rbac.RoleGroupList;
import com.jalvinex.sf.server.services.access.rbac.RoleUserList;
import com.jalvinex.sf.server.services.core.ColumnComparator;
import com.jalvinex.sf.server.services.core.DataList;
import com.jalvinex.sf.server.services.core.DataListComparator;
import com.jalvinex.sf.server.services.core.DataListSorter;
import com.jalvinex.sf.server.types.GroupKey;
import com.jalvinex.sf.server.types.ProjectKey;
import com.jalvinex.sf.server.types.UserKey;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import com.jalvinex.sf.common.NoSuchObjectException;
import com.jalvinex.sf.common.util.StringUtil;
import com.jalvinex.sf.server.apps.sfmain.core.ProjectLocal;
import com.jalvinex.sf.server.fields.sfmain.RoleOperationFields;
import com.jalvinex.sf.server.services.authentication.AuthenticationService;
import com.jalvinex.sf.server.services.cache.CacheService;
import com.jalvinex.sf.server.services.core.CoreService;
import com.jalvinex.sf.server.services.core.Project;
import com.jalvinex.sf.server.services.event.RoleEvent;
import com.jalvinex.sf.server.types.ProjectGroupType;
import com.jalvinex.sf.server.types.ProjectType;
import javax.ejb.CreateException;
import javax.ejb.RemoveException;
import com.jalvinex.sf.server.apps.sfmain.group.GroupLocal;
import com.jalvinex.sf.server.services.access.AccessControlService;
import com.jalvinex.sf.server.services.access.rbac.CannotRequestRoleException;
import com.jalvinex.sf.server.services.access.rbac.DuplicateRoleRequestException;
import com.jalvinex.sf.server.services.access.rbac.Operation;
import com.jalvinex.sf.server.services.access.rbac.RBACPermissionDeniedException;
import com.jalvinex.sf.server.services.application.ApplicationRegistryService;
import com.jalvinex.sf.server.services.core.InvalidPathException;
import com.jalvinex.sf.server.services.event.RoleGroupEvent;
import com.jalvinex.sf.server.services.event.RoleMembershipEvent;
import com.jalvinex.sf.server.services.event.RoleOperationClusterEvent;
import com.jalvinex.sf.server.services.event.RoleUserClassMembershipEvent;
import com.jalvinex.sf.server.services.group.Group;
import com.jalvinex.sf.server.services.group.GroupService;
import com.jalvinex.sf.server.services.pluggable.PluggableService;
import com.jalvinex.sf.server.services.user.UserStatus;
import com.jalvinex.sf.server.types.FolderPath;
import java.util.Map;
import java.util.Set;
import com.jalvinex.sf.server.apps.sfmain.core.CoreUtil;
import com.jalvinex.sf.server.fields.sfmain.RoleDefaultUserClassFields;
import com.jalvinex.sf.server.services.access.rbac.RoleGroupRow;
import com.jalvinex.sf.server.services.core.ProjectList;
import com.jalvinex.sf.server.services.core.ProjectRow;
import com.jalvinex.sf.server.services.event.RoleOperationEvent;
import com.jalvinex.sf.server.services.group.GroupMemberList;
import com.jalvinex.sf.server.services.user.UserList;
import com.jalvinex.sf.server.types.PluggableLinkType;
import java.util.Collection;
import com.jalvinex.sf.server.common.querygenerator.Aggregators;
import com.jalvinex.sf.server.fields.sfmain.OperationClusterFields;
import com.jalvinex.sf.server.services.access.rbac.RolePathList;
import com.jalvinex.sf.server.services.access.rbac.RolePathRow;
import com.jalvinex.sf.server.services.core.GenericDataRow;
import com.jalvinex.sf.server.services.event.RolePathEvent;
import com.jalvinex.sf.server.types.DocumentType;
import com.jalvinex.sf.server.types.ObjectType;
import com.jalvinex.sf.server.types.PlanningFolderType;
import com.jalvinex.sf.server.types.RepositoryKey;
import com.jalvinex.sf.server.types.TaskType;
import com.jalvinex.sf.server.types.TrackerType;
import java.util.HashMap;
import java.util.HashSet;
import java.util.TreeMap;
import java.util.TreeSet;
import com.jalvinex.sf.common.filter.BooleanFilter;
import com.jalvinex.sf.common.filter.FilterAndCombiner;
import com.jalvinex.sf.common.filter.FilterCombiner;
import com.jalvinex.sf.server.apps.sfmain.core.RoleRequestHelperUtil;
import com.jalvinex.sf.server.services.user.UserListFilter;
import com.jalvinex.sf.server.services.user.UserRow;
import com.jalvinex.sf.server.types.CategorizationAppFolderKey;
import com.jalvinex.sf.server.types.DiscussionAppFolderKey;
import com.jalvinex.sf.server.types.DocManApplication;
import com.jalvinex.sf.server.types.DocumentAppFolderKey;
import com.jalvinex.sf.server.types.DocumentFolderType;
import com.jalvinex.sf.server.types.FrsAppFolderKey;
import com.jalvinex.sf.server.types.LinkedApplicationAppFolderKey;
import com.jalvinex.sf.server.types.NewsAppFolderKey;
import com.jalvinex.sf.server.types.ObjectKey;
import com.jalvinex.sf.server.types.PageAppFolderKey;
import com.jalvinex.sf.server.types.PlanningAppFolderKey;
import com.jalvinex.sf.server.types.ReportingAppFolderKey;
import com.jalvinex.sf.server.types.ScmAppFolderKey;
import com.jalvinex.sf.server.types.TaskAppFolderKey;
import com.jalvinex.sf.server.types.TrackerAppFolderKey;
import com.jalvinex.sf.server.types.WikiAppFolderKey;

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
     * repeated calls do nothing. The block-recurse flag is stored directly on the role, and the
     * other fields are set on the DO and persisted in a single save before the cluster is
     * attached. Checked failures are rethrown as unchecked
     * SfSystemException.
     */
    public void createDefaultProjectGroupAdminGlobalRole() {
        try {
            boolean pgAdminRoleFound = doesProjectGroupAdminGlobalRoleExist();
            if (!pgAdminRoleFound) {
                RoleDO projectGroupAdminRole = createGlobalRole(PROJECT_GROUP_ADMIN_ROLE_TITLE, PROJECT_GROUP_ADMIN_ROLE_DESCRIPTION, false);
                setBlockRecurse(projectGroupAdminRole.getId().getGuid(), true);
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
                rolesQuery.getFieldElement("deleted"), QueryConstants.EQUAL, QueryConstants.BOOLEAN_FALSE));
        // Add a check for the role not being a quick role (user roles are not quick roles)
        rolesQuery.addWhere(new NullClause(quickRoleUserId, 0));
        // Add the condition to check the specified project path
        rolesQuery.addWhere(new EqualityClause(
                rolesQuery.getFieldElement("projectPathString"), QueryConstants.EQUAL, projectPath.getProjectPathString()));

        // Add the condition to check that the role is active
        rolesQuery.addWhere(new EqualityClause(
                rolesQuery.getFieldElement("status"), QueryConstants.EQUAL, "A"));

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
                rolesFromParentQuery.getFieldElement("deleted"), QueryConstants.EQUAL, QueryConstants.BOOLEAN_FALSE));
        // Add a check for the role not being a quick role (user roles are not quick roles)
        rolesFromParentQuery.addWhere(new NullClause(quickRoleUserId, 0));
        // Add the condition to check that the role is active
        rolesFromParentQuery.addWhere(new EqualityClause(
                rolesFromParentQuery.getFieldElement("status"), QueryConstants.EQUAL, "A"));
        // Add the condition to check that this should only return project roles
        rolesFromParentQuery.addWhere(new EqualityClause(
                rolesFromParentQuery.getFieldElement("type"), QueryConstants.EQUAL, "Project"));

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
                projectPathField, QueryConstants.EQUAL, projectPath.getProjectPathString()));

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
                roleUserId, QueryConstants.EQUAL, userGuid));
        // Add the Deleted condition to the where clause
        rolesToChildrenQuery.addWhere(new EqualityClause(
                rolesToChildrenQuery.getFieldElement("deleted"), QueryConstants.EQUAL, QueryConstants.BOOLEAN_FALSE));
        // Add a check for the role not being a quick role (user roles are not quick roles)
        rolesToChildrenQuery.addWhere(new NullClause(quickRoleUserId, 0));
        // Add the condition to check that the role is active
        rolesToChildrenQuery.addWhere(new EqualityClause(
                rolesToChildrenQuery.getFieldElement("status"), QueryConstants.EQUAL, "A"));
        // Add the condition to check that this should only return project roles
        rolesToChildrenQuery.addWhere(new EqualityClause(
                rolesToChildrenQuery.getFieldElement("type"), QueryConstants.EQUAL, "Project"));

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
    @SuppressWarnings("unchecked")
    private Query getQueryForGlobalRolesinheritedFromProject(List projectPaths, String userGuid, boolean isRoleBlockedRecurse) {
        RoleFields roleFields = new RoleFields();
        Query query = getRoleListBaseQueryWithoutDescriptionAndProjectDetails(roleFields);
        // A role can reach the same descendant along more than one path, so duplicate rows are
        // collapsed.
        query.setDistinct(true);
        FieldElement quickRoleUserId = query.addMember(roleFields.quickRoleUser().id(), "quickRoleUserId");
        FieldElement roleUserId = query.addMember(roleFields.roleUsers().user().id(), "roleUserId");
        FieldElement roleUserProjectId = query.addMember(roleFields.roleUsers().project().id(), "roleGroupProjectId");

        WhereElement roleUserMembershipClause = new EqualityClause(roleUserId, QueryConstants.EQUAL, userGuid);
        query.addWhere(roleUserMembershipClause);

        WhereElement deletedClause = new EqualityClause(query.getFieldElement("deleted"), QueryConstants.EQUAL, QueryConstants.BOOLEAN_FALSE);
        query.addWhere(deletedClause);
        // Only roles with no quick-role user attached are kept.
        query.addWhere(new NullClause(quickRoleUserId, 0));
        query.addWhere(new EqualityClause(query.getFieldElement("status"), QueryConstants.EQUAL, "A"));
        query.addWhere(new EqualityClause(query.getFieldElement("type"), QueryConstants.EQUAL, "Global"));

        ProjectFields projectFields = new ProjectFields();
        // This is the actual project associated with the role membership. It is compared with the parent project id
        FieldElement projectIdField = query.addMember(projectFields.id(), "role_project_id");
        FieldElement projectPathField = query.addMember(projectFields.path(), "role_project_path");

        AncestorProjectFields ancestorProjectFields = new AncestorProjectFields();
        FieldElement ancestorProjectId = query.addMember(ancestorProjectFields.project().id(), "projectId");
        FieldElement ancestorProjectAccessLevel = query.addMember(ancestorProjectFields.project().accessLevel(), "ancestorAccessLevel");
        FieldElement ancestorParentProjectId = query.addMember(ancestorProjectFields.ancestorProject().id(), "ancestor_parent_project_id");
        FieldElement roleCreatedInProjectPath = query.addMember(roleFields.createdInProject().path(), "roleCreatedInProjectPath");

        query.addSelect(ancestorProjectId);

        FieldElement projectTitleField = query.addMember(ancestorProjectFields.project().title(), "projectTitle");
        query.addSelect(projectTitleField);
        FieldElement projectPathStringField = query.addMember(ancestorProjectFields.project().path(), "projectPathString");
        query.addSelect(projectPathStringField);
        query.addMember(ancestorProjectFields.project().description(), "projectDescription");

        // The membership's project must be the ancestor side of the ancestor row, so each row
        // pairs a parent-project grant with one descendant project.
        WhereElement inheritedProjectParentProjectClause = new JoinClause(roleUserProjectId, ancestorParentProjectId);
        // Only Global roles created in the root project are considered here.
        WhereElement linkedToRootProjectClause = new EqualityClause(roleCreatedInProjectPath, QueryConstants.EQUAL, ProjectPath.ROOT_PROJECT_PATH.getPathString());
        query.addWhere(inheritedProjectParentProjectClause);
        query.addWhere(linkedToRootProjectClause);
        WhereElement inheritedProjectClause = new JoinClause(ancestorParentProjectId, projectIdField);
        query.addWhere(inheritedProjectClause);
        // Filters on the ancestor project's path, not on the inheriting project's path.
        InClause projectPathsClause = new InClause(projectPathField, projectPaths.toArray());
        query.addWhere(projectPathsClause);

        // Must run after the ancestor access-level member is added, because it filters on that
        // column.
        addBlockRecurseConditions(query, roleFields, ancestorProjectAccessLevel, isRoleBlockedRecurse);
        // Rows are grouped by role, then by project title, then by role title.
        query.addOrderByColumn(query.getFieldElement("id"));
        query.addOrderByColumn(query.getFieldElement("projectTitle"));
        query.addOrderByColumn(query.getFieldElement("title"));
        return query;
    }

    @SuppressWarnings("unchecked")
    private Query getQueryForGroupRolesInheritedFromProject(List projectPaths, String userGuid, boolean isRoleBlockedRecurse) {
        GroupMembershipFields groupMembershipFields = new GroupMembershipFields();
        GroupFields groupFields = groupMembershipFields.group();
        RoleGroupFields roleGroupFields = new RoleGroupFields();
        RoleFields roleFields = roleGroupFields.role();
        Query query = getRoleListBaseQueryWithoutDescriptionAndProjectDetails(roleFields);

        FieldElement gfIdEl = query.addMember(groupFields.id(), "groupId");
        FieldElement rggfIdEl = query.addMember(roleGroupFields.group().id(), "rgGroupId");
        query.addMember(roleGroupFields.project().id(), "roleGroupProjectId");
        FieldElement gUseridField = query.addMember(groupMembershipFields.member().id(), "username2");
        FieldElement gQuickRoleUserId = query.addMember(roleFields.quickRoleUser().id(), "quickRoleUserId2");

        // User has to be a member of a group for which the role was granted
        WhereElement groupMemberShipClause = new EqualityClause(gUseridField, QueryConstants.EQUAL, userGuid);
        // The id of the user named "system" is matched as a group member, so roles given to the
        // all-users group apply to everyone. A missing "system" user is raised as
        // SfSystemException, not as InvalidUsernameException.
        UserService userService = ServiceUtil.getUserService();
        String systemGroupId;
        try {
            systemGroupId = userService.getUserData("system").getId().toString();
        } catch (InvalidUsernameException e) {
            throw new SfSystemException(e);
        }
        // In addition to the standard group check, we also check if the user is part of the special system group 'all users'
        WhereElement allUsersSystemGroupClause = new EqualityClause(gUseridField, QueryConstants.EQUAL, systemGroupId);
        OrCombiner groupUserCombiner = new OrCombiner();
        groupUserCombiner.add(groupMemberShipClause);
        groupUserCombiner.add(allUsersSystemGroupClause);
        query.addWhere(groupUserCombiner);
        // Joins the user's group membership to the group the role was granted to.
        query.addWhere(new EqualityClause(gfIdEl, QueryConstants.EQUAL, rggfIdEl));

        WhereElement deletedClause = new EqualityClause(query.getFieldElement("deleted"), QueryConstants.EQUAL, QueryConstants.BOOLEAN_FALSE);
        query.addWhere(deletedClause);
        query.addWhere(new EqualityClause(query.getFieldElement("status"), QueryConstants.EQUAL, "A"));
        query.addWhere(new NullClause(gQuickRoleUserId, 0));

        ProjectFields projectFields = new ProjectFields();
        // This is the actual project associated with the role membership. It is compared with the parent project id
        FieldElement projectIdField = query.addMember(projectFields.id(), "role_project_id");
        FieldElement projectPathField = query.addMember(projectFields.path(), "role_project_path");
        AncestorProjectFields ancestorProjectFields = new AncestorProjectFields();
        FieldElement roleCreatedInProjectId = query.addMember(roleFields.createdInProject().id(), "roleCreatedInProjectId");
        FieldElement ancestorProjectId = query.addMember(ancestorProjectFields.project().id(), "projectId");
        FieldElement ancestorProjectAccessLevel = query.addMember(ancestorProjectFields.project().accessLevel(), "ancestorAccessLevel");
        FieldElement ancestorParentProjectId = query.addMember(ancestorProjectFields.ancestorProject().id(), "ancestor_parent_project_id");

        query.addSelect(ancestorProjectId);
        FieldElement projectTitleField = query.addMember(ancestorProjectFields.project().title(), "projectTitle");
        query.addSelect(projectTitleField);
        FieldElement projectPathStringField = query.addMember(ancestorProjectFields.project().path(), "projectPathString");
        query.addSelect(projectPathStringField);
        query.addMember(ancestorProjectFields.project().description(), "projectDescription");

        // Unlike the Global variants, inheritance here starts at the role's own creating project,
        // not at the project of the group grant.
        WhereElement inheritedProjectParentProjectClause = new JoinClause(roleCreatedInProjectId, ancestorParentProjectId);

        query.addWhere(inheritedProjectParentProjectClause);
        WhereElement inheritedProjectClause = new JoinClause(ancestorParentProjectId, projectIdField);
        query.addWhere(inheritedProjectClause);
        InClause projectPathsClause = new InClause(projectPathField, projectPaths.toArray());
        query.addWhere(projectPathsClause);

        addBlockRecurseConditions(query, roleFields, ancestorProjectAccessLevel, isRoleBlockedRecurse);
        query.addOrderByColumn(query.getFieldElement("id"));
        query.addOrderByColumn(query.getFieldElement("projectTitle"));
        query.addOrderByColumn(query.getFieldElement("title"));
        return query;
    }

    @SuppressWarnings("unchecked")
    private Query getQueryForGroupGlobalRolesInheritedFromProject(List projectPaths, String userGuid, boolean isRoleBlockedRecurse) {
        GroupMembershipFields groupMembershipFields = new GroupMembershipFields();
        GroupFields groupFields = groupMembershipFields.group();
        RoleGroupFields roleGroupFields = new RoleGroupFields();
        RoleFields roleFields = roleGroupFields.role();
        Query query = getRoleListBaseQueryWithoutDescriptionAndProjectDetails(roleFields);

        FieldElement gfIdEl = query.addMember(groupFields.id(), "groupId");
        FieldElement rggfIdEl = query.addMember(roleGroupFields.group().id(), "rgGroupId");
        FieldElement roleGroupProjectId = query.addMember(roleGroupFields.project().id(), "roleGroupProjectId");
        FieldElement gUseridField = query.addMember(groupMembershipFields.member().id(), "username2");
        FieldElement gQuickRoleUserId = query.addMember(roleFields.quickRoleUser().id(), "quickRoleUserId2");

        // User has to be a member of a group for which the role was granted
        WhereElement groupMemberShipClause = new EqualityClause(gUseridField, QueryConstants.EQUAL, userGuid);
        UserService userService = ServiceUtil.getUserService();
        String systemGroupId;
        try {
            systemGroupId = userService.getUserData("system").getId().toString();
        } catch (InvalidUsernameException e) {
            throw new SfSystemException(e);
        }
        // In addition to the standard group check, we also check if the user is part of the special system group 'all users'
        WhereElement allUsersSystemGroupClause = new EqualityClause(gUseridField, QueryConstants.EQUAL, systemGroupId);
        OrCombiner groupUserCombiner = new OrCombiner();
        groupUserCombiner.add(groupMemberShipClause);
        groupUserCombiner.add(allUsersSystemGroupClause);

        query.addWhere(groupUserCombiner);
        query.addWhere(new EqualityClause(gfIdEl, QueryConstants.EQUAL, rggfIdEl));

        WhereElement deletedClause = new EqualityClause(query.getFieldElement("deleted"), QueryConstants.EQUAL, QueryConstants.BOOLEAN_FALSE);
        query.addWhere(deletedClause);
        query.addWhere(new EqualityClause(query.getFieldElement("status"), QueryConstants.EQUAL, "A"));
        query.addWhere(new NullClause(gQuickRoleUserId, 0));
        // The type filter and the root-path check below are what set this apart from the plain
        // group query.
        query.addWhere(new EqualityClause(query.getFieldElement("type"), QueryConstants.EQUAL, "Global"));

        ProjectFields projectFields = new ProjectFields();
        // This is the actual project associated with the role membership. It is compared with the parent project id
        FieldElement projectIdField = query.addMember(projectFields.id(), "role_project_id");
        FieldElement projectPathField = query.addMember(projectFields.path(), "role_project_path");
        AncestorProjectFields ancestorProjectFields = new AncestorProjectFields();
        FieldElement roleCreatedInProjectPath = query.addMember(roleFields.createdInProject().path(), "roleCreatedInProjectId");
        FieldElement ancestorProjectId = query.addMember(ancestorProjectFields.project().id(), "projectId");
        FieldElement ancestorProjectAccessLevel = query.addMember(ancestorProjectFields.project().accessLevel(), "ancestorAccessLevel");
        FieldElement ancestorParentProjectId = query.addMember(ancestorProjectFields.ancestorProject().id(), "ancestor_parent_project_id");

        query.addSelect(ancestorProjectId);
        FieldElement projectTitleField = query.addMember(ancestorProjectFields.project().title(), "projectTitle");
        query.addSelect(projectTitleField);
        FieldElement projectPathStringField = query.addMember(ancestorProjectFields.project().path(), "projectPathString");
        query.addSelect(projectPathStringField);

        query.addMember(ancestorProjectFields.project().description(), "projectDescription");
        // The group grant's project, not the role's creating project, acts as the ancestor here.
        WhereElement inheritedProjectParentProjectClause = new JoinClause(roleGroupProjectId, ancestorParentProjectId);
        WhereElement linkedToRootProjectClause = new EqualityClause(roleCreatedInProjectPath, QueryConstants.EQUAL, ProjectPath.ROOT_PROJECT_PATH.getPathString());
        query.addWhere(inheritedProjectParentProjectClause);
        query.addWhere(linkedToRootProjectClause);
        WhereElement inheritedProjectClause = new JoinClause(ancestorParentProjectId, projectIdField);
        query.addWhere(inheritedProjectClause);
        InClause projectPathsClause = new InClause(projectPathField, projectPaths.toArray());
        query.addWhere(projectPathsClause);

        addBlockRecurseConditions(query, roleFields, ancestorProjectAccessLevel, isRoleBlockedRecurse);
        query.addOrderByColumn(query.getFieldElement("id"));
        query.addOrderByColumn(query.getFieldElement("projectTitle"));
        query.addOrderByColumn(query.getFieldElement("title"));
        return query;
    }

    /**
     * Splits inherited roles by their block-recurse flag. Blocked roles are kept only for
     * descendant projects whose access level is one of the three default user classes. Unblocked
     * roles are kept for any access level.
     */
    private void addBlockRecurseConditions(Query query, RoleFields roleFields, FieldElement projectAccessLevelField, boolean isRoleBlockedRecurse) {
        // Adds a second member on the same blockRecurse column that the base query already
        // selects. This one is only used in the where clause.
        FieldElement roleBlockRecurseEl = query.addMember(roleFields.blockRecurse(), "role_block_recurse");
        if (isRoleBlockedRecurse) {
            // Sized for the three allowed user classes.
            ArrayList allowedUserClasses = new ArrayList(3);
            allowedUserClasses.add(RBACConstants.DEFAULT_USER_CLASS_ALL);
            allowedUserClasses.add(RBACConstants.DEFAULT_USER_CLASS_AUTHENTICATED);
            allowedUserClasses.add(RBACConstants.DEFAULT_USER_CLASS_UNRESTRICTED);
            query.addWhere(new InClause(projectAccessLevelField, allowedUserClasses));
            query.addWhere(new EqualityClause(roleBlockRecurseEl, QueryConstants.EQUAL, QueryConstants.BOOLEAN_TRUE));
        } else {
            query.addWhere(new EqualityClause(roleBlockRecurseEl, QueryConstants.EQUAL, QueryConstants.BOOLEAN_FALSE));
        }
    }

    /**
     * The base query plus the role description as a selected column.
     */
    private Query getRoleListBaseQueryWithoutProjectDetails(RoleFields roleFields) {
        Query query = getRoleListBaseQueryWithoutDescriptionAndProjectDetails(roleFields);
        FieldElement descriptionField = query.addMember(roleFields.description(), "description");
        query.addSelect(descriptionField);
        return query;
    }

    /**
     * Selects id, title, status, blockRecurse, type and requestable. "deleted" is added as a
     * member but not selected, so callers can filter on it without returning it.
     */
    private Query getRoleListBaseQueryWithoutDescriptionAndProjectDetails(RoleFields roleFields) {
        Query query = new Query();
        FieldElement idField = query.addMember(roleFields.id(), "id");
        query.addSelect(idField);
        FieldElement titleField = query.addMember(roleFields.title(), "title");
        query.addSelect(titleField);
        FieldElement statusField = query.addMember(roleFields.status(), "status");
        query.addSelect(statusField);
        query.addMember(roleFields.deleted(), "deleted");
        FieldElement blockRecurseField = query.addMember(roleFields.blockRecurse(), "blockRecurse");
        query.addSelect(blockRecurseField);
        FieldElement typeField = query.addMember(roleFields.type(), "type");
        query.addSelect(typeField);
        FieldElement requestableField = query.addMember(roleFields.requestable(), "requestable");
        query.addSelect(requestableField);
        return query;
    }

    /**
     * Convenience overload with no filter. It passes false as the final flag, the same as the
     * four-argument overload.
     */
    public RoleList listRolesByUser(String username, ProjectPath projectPath, boolean includeGroupRoles) {
        // If a SearchQuerySyntaxException is thrown anyway, it is swallowed and this method
        // returns null.
        RoleList roleList = null;
        try {
            // Don't use criteria checking
            roleList = listRolesByUser(username, projectPath, includeGroupRoles, null, false);
        } catch (SearchQuerySyntaxException e) {
            // Criteria not specified. Do nothing
        }
        return roleList;
    }

    /**
     * Site-wide roles for the user without a filter. Returns null if a SearchQuerySyntaxException
     * is swallowed.
     */
    public RoleList listSitewideRolesByUser(String username) {
        RoleList roleList = null;
        try {
            // Don't use criteria checking
            roleList = listSitewideRolesByUser(username, null);
        } catch (SearchQuerySyntaxException e) {
            // Criteria not specified. Do nothing
        }
        return roleList;
    }

    /**
     * Always queries the root project with group roles excluded. The final flag is true, where the
     * other public overloads pass false.
     */
    public RoleList listSitewideRolesByUser(String username, Filter filter) throws SearchQuerySyntaxException {
        RoleList roleList = null;
        roleList = listRolesByUser(username, ProjectPath.ROOT_PROJECT_PATH, false, filter, true);

        return roleList;
    }

    /**
     * Same as the five-argument form with the final flag set to false. A filter that cannot be
     * parsed surfaces as SearchQuerySyntaxException.
     */
    public RoleList listRolesByUser(String username, ProjectPath projectPath, boolean includeGroupRoles, Filter filter) throws SearchQuerySyntaxException {
        return listRolesByUser(username, projectPath, includeGroupRoles, filter, false);
    }

    /**
     * Lists the active, non-deleted roles that a user holds in one project. When includeGroupRoles
     * is set, it adds the roles reached through the user's groups, leaving out any role the user
     * already holds directly, and returns the merged list sorted by title. When siteWideRoles is
     * set, both lookups keep only roles of type "Site". projectPath must not be null, because its
     * path string is read unconditionally.
     */
    private RoleList listRolesByUser(String username, ProjectPath projectPath, boolean includeGroupRoles, Filter filter,
            boolean siteWideRoles) throws SearchQuerySyntaxException {
        RoleUserFields roleUserFields = new RoleUserFields();
        RoleFields role = roleUserFields.role();
        Query query = RoleList.getBaseQuery(role);
        if (filter != null) {
            query.addFilter(filter);
        }

        FieldElement quickRoleUserId = query.addMember(role.quickRoleUser().id(), "quickRoleUserId");
        FieldElement projectPathEl = query.addMember(roleUserFields.project().path(), "projectPath");
        FieldElement userNameField = query.addMember(roleUserFields.user().username(), "username");
        if (siteWideRoles) {
            FieldElement roleType = query.getFieldElement("type");
            query.addWhere(new EqualityClause(roleType, QueryConstants.EQUAL, "Site"));
        }

        query.addWhere(new EqualityClause(query.getFieldElement("deleted"), QueryConstants.EQUAL, QueryConstants.BOOLEAN_FALSE));
        // Rows with a quick-role user id are left out, so only ordinary role assignments are
        // listed.
        query.addWhere(new NullClause(quickRoleUserId, 0));
        query.addWhere(new EqualityClause(projectPathEl, QueryConstants.EQUAL, projectPath.getProjectPathString()));
        query.addWhere(new EqualityClause(userNameField, QueryConstants.EQUAL, username));
        query.addWhere(new EqualityClause(query.getFieldElement("status"), QueryConstants.EQUAL, "A"));
        // Ordering in SQL is only needed when the direct list is returned as is. With group roles,
        // the merged list is re-sorted by title afterwards anyway.
        if (!includeGroupRoles) {
            query.addOrderByColumn(query.getFieldElement("title"));
        }
        // The direct lookup runs first because its role ids are used below to leave those roles
        // out of the group lookup.
        RoleList roleList = (RoleList) query.execute(new RoleList());
        if (includeGroupRoles) {
            GroupMembershipFields groupMembershipFields = new GroupMembershipFields();
            GroupFields groupFields = groupMembershipFields.group();
            RoleGroupFields roleGroupFields = new RoleGroupFields();
            RoleFields role2 = roleGroupFields.role();
            // This base query carries no project details, so the project id, title and path are
            // added and selected explicitly below. The path filter further down relies on the
            // "projectPathString" member.
            Query groupQuery = getRoleListBaseQueryWithoutProjectDetails(role2);
            FieldElement fieldElement1 = groupQuery.addMember(roleGroupFields.project().id(), "projectId");
            groupQuery.addSelect(fieldElement1);
            FieldElement fieldElement2 = groupQuery.addMember(roleGroupFields.project().title(), "projectTitle");
            groupQuery.addSelect(fieldElement2);
            FieldElement fieldElement3 = groupQuery.addMember(roleGroupFields.project().path(), "projectPathString");
            groupQuery.addSelect(fieldElement3);
            if (filter != null) {
                groupQuery.addFilter(filter);
            }

            FieldElement gfIdEl = groupQuery.addMember(groupFields.id(), "groupId");
            FieldElement rggfIdEl = groupQuery.addMember(roleGroupFields.group().id(), "rgGroupId");
            FieldElement gUsernameField = groupQuery.addMember(groupMembershipFields.member().username(), "username2");
            FieldElement gQuickRoleUserId = groupQuery.addMember(role2.quickRoleUser().id(), "quickRoleUserId2");
            if (siteWideRoles) {
                FieldElement roleType2 = groupQuery.addMember(role2.type(), "type");
                groupQuery.addWhere(new EqualityClause(roleType2, QueryConstants.EQUAL, "Site"));
            }
            WhereElement groupMemberShipClause = new EqualityClause(gUsernameField, QueryConstants.EQUAL, username);
            // Group membership rows whose member username is "system" also match, so roles given
            // to groups with that member come back for every user, not only for actual members.
            WhereElement allUsersSystemGroupClause = new EqualityClause(gUsernameField, QueryConstants.EQUAL, "system");
            OrCombiner groupUserCombiner = new OrCombiner();
            groupUserCombiner.add(groupMemberShipClause);
            groupUserCombiner.add(allUsersSystemGroupClause);
            groupQuery.addWhere(groupUserCombiner);
            // Ties the membership's group to the role-group's group. Without it, every membership
            // row would pair with every role-group row.
            groupQuery.addWhere(new EqualityClause(gfIdEl, QueryConstants.EQUAL, rggfIdEl));
            groupQuery.addWhere(new EqualityClause(groupQuery.getFieldElement("deleted"), QueryConstants.EQUAL, QueryConstants.BOOLEAN_FALSE));
            groupQuery.addWhere(new EqualityClause(groupQuery.getFieldElement("status"), QueryConstants.EQUAL, "A"));
            groupQuery.addWhere(new NullClause(gQuickRoleUserId, 0));
            groupQuery.addWhere(new EqualityClause(groupQuery.getFieldElement("projectPathString"), QueryConstants.EQUAL, projectPath.getProjectPathString()));
            // Leave out the roles the user already holds directly
            if (!roleList.isEmpty()) {
                ArrayList roleIds = new ArrayList();
                Iterator i = roleList.iterator();
                while (i.hasNext()) {
                    RoleRow roleRow = (RoleRow) i.next();
                    roleIds.add(roleRow.getId().getGuid());
                }
                FieldElement roleId = groupQuery.getFieldElement("id");
                InClause rolesNotInDirectRolesList = new InClause(roleId, roleIds);
                rolesNotInDirectRolesList.setNot(true);
                groupQuery.addWhere(rolesNotInDirectRolesList);
            }
            RoleList groupRoleList = (RoleList) groupQuery.execute(new RoleList());
            // Appending group roles after the sorted direct roles leaves the list unordered, so it
            // is sorted by title, ascending, once both parts are in.
            roleList.addAll(groupRoleList);
            DataListSorter dataListSorter = new DataListSorter();
            DataListComparator titleComparator = new ColumnComparator("title", true);
            dataListSorter.addComparator(titleComparator);
            dataListSorter.sort(roleList);
        }
        return roleList;
    }

    /**
     * Same lookup as the project-scoped overload but across all projects. Group roles are matched
     * only on the user's own membership and are appended without filtering against the direct
     * roles. The merged list is then sorted by title.
     */
    public RoleList listRolesByUser(String username, boolean includeGroupRoles) {
        RoleUserFields roleUserFields = new RoleUserFields();
        RoleFields role = roleUserFields.role();
        Query query = RoleList.getBaseQuery(role);

        FieldElement quickRoleUserId = query.addMember(role.quickRoleUser().id(), "quickRoleUserId");
        query.addMember(roleUserFields.project().path(), "projectPath");
        FieldElement userNameField = query.addMember(roleUserFields.user().username(), "username");

        query.addWhere(new EqualityClause(query.getFieldElement("deleted"), QueryConstants.EQUAL, QueryConstants.BOOLEAN_FALSE));
        query.addWhere(new NullClause(quickRoleUserId, 0));
        query.addWhere(new EqualityClause(userNameField, QueryConstants.EQUAL, username));
        query.addWhere(new EqualityClause(query.getFieldElement("status"), QueryConstants.EQUAL, "A"));
        if (!includeGroupRoles) {
            query.addOrderByColumn(query.getFieldElement("title"));
        }
        RoleList roleList = (RoleList) query.execute(new RoleList());
        if (includeGroupRoles) {
            GroupMembershipFields groupMembershipFields = new GroupMembershipFields();
            GroupFields groupFields = groupMembershipFields.group();
            RoleGroupFields roleGroupFields = new RoleGroupFields();
            RoleFields role2 = roleGroupFields.role();
            Query groupQuery = RoleList.getBaseQuery(role2);

            FieldElement gfIdEl = groupQuery.addMember(groupFields.id(), "groupId");
            FieldElement rggfIdEl = groupQuery.addMember(roleGroupFields.group().id(), "rgGroupId");
            FieldElement gUsernameField = groupQuery.addMember(groupMembershipFields.member().username(), "username2");
            FieldElement gQuickRoleUserId = groupQuery.addMember(role2.quickRoleUser().id(), "quickRoleUserId2");
            groupQuery.addWhere(new EqualityClause(gUsernameField, QueryConstants.EQUAL, username));
            groupQuery.addWhere(new EqualityClause(gfIdEl, QueryConstants.EQUAL, rggfIdEl));
            groupQuery.addWhere(new EqualityClause(groupQuery.getFieldElement("deleted"), QueryConstants.EQUAL, QueryConstants.BOOLEAN_FALSE));
            groupQuery.addWhere(new EqualityClause(groupQuery.getFieldElement("status"), QueryConstants.EQUAL, "A"));
            groupQuery.addWhere(new NullClause(gQuickRoleUserId, 0));
            RoleList groupRoleList = (RoleList) groupQuery.execute(new RoleList());
            roleList.addAll(groupRoleList);
            // Sort the roles by title
            Collections.sort(roleList, new Comparator() {
                @Override
                public int compare(Object o1, Object o2) {
                    // Sorts by title in natural String order, which is case-sensitive, so for
                    // example "Zeta" comes before "alpha".
                    return ((RoleRow) o1).getTitle().compareTo(((RoleRow) o2).getTitle());
                }
            });
        }
        return roleList;
    }

    /**
     * Gathers requestable roles from three sources: roles created in the project, roles inherited
     * from its parent, and roles of type "Global". The three lists are concatenated and then
     * sorted by title, ascending, so each list's own ordering does not survive.
     */
    public RoleList listRequestableRolesByProject(ProjectPath projectPath) {
        //Query to get all the requestable roles created in the current project.
        Query requestableRolesQuery = getQueryForUserRolesByProject(projectPath);
        requestableRolesQuery.addWhere(new EqualityClause(requestableRolesQuery.getFieldElement("requestable"), QueryConstants.EQUAL, QueryConstants.BOOLEAN_TRUE));
        RoleList rolesList = (RoleList) requestableRolesQuery.execute(new RoleList());
        //Query to get the requestable roles inherited from the parent of the current project.
        Query requestableRolesFromParentQuery = getQueryForInheritedUserRolesByProject(projectPath);
        requestableRolesFromParentQuery.addWhere(new EqualityClause(requestableRolesFromParentQuery.getFieldElement("requestable"), QueryConstants.EQUAL, QueryConstants.BOOLEAN_TRUE));
        RoleList inheritedRolesList = (RoleList) requestableRolesFromParentQuery.execute(new RoleList());
        //Query to get all the requestable roles created at the global level.
        Query requestableGlobalRolesQuery = getQueryForRolesByType("Global");
        requestableGlobalRolesQuery.addWhere(new EqualityClause(requestableGlobalRolesQuery.getFieldElement("requestable"), QueryConstants.EQUAL, QueryConstants.BOOLEAN_TRUE));
        RoleList globalRolesList = (RoleList) requestableGlobalRolesQuery.execute(new RoleList());
        rolesList.addAll(inheritedRolesList);
        rolesList.addAll(globalRolesList);
        //Sort the roles alphabetically
        DataListSorter dataListSorter = new DataListSorter();
        DataListComparator titleComparator = new ColumnComparator("title", true);
        dataListSorter.addComparator(titleComparator);
        dataListSorter.sort(rolesList);
        return rolesList;
    }

    /**
     * Returns the user's active, non-deleted roles in any of the given project paths, ordered by
     * path and then by title. The list is read with size() first, so null is not accepted.
     */
    public RoleList getUserRoles(String username, List projectPathString) {
        // build query
        Query query = new Query();
        RoleUserFields roleUserFields = new RoleUserFields();
        RoleFields role = roleUserFields.role();

        // ID
        FieldElement id = query.addMember(role.id(), "id");
        query.addSelect(id);
        // Title
        FieldElement title = query.addMember(role.title(), "title");
        query.addSelect(title);
        // projectPathString
        FieldElement projectPath = query.addMember(roleUserFields.project().path(), "projectPathString");
        query.addSelect(projectPath);

        // Status
        FieldElement status = query.addMember(role.status(), "status");
        //Where DELETED ==false
        FieldElement isDeleted = query.addMember(role.deleted(), "deleted");
        // where quickRoleId IS NULL
        FieldElement quickRoleUserId = query.addMember(role.quickRoleUser().id(), "quickRoleUserId");
        // where Username
        FieldElement userNameField = query.addMember(roleUserFields.user().username(), "username");
        query.addWhere(new EqualityClause(isDeleted, QueryConstants.EQUAL, QueryConstants.BOOLEAN_FALSE));
        query.addWhere(new NullClause(quickRoleUserId, 0));
        query.addWhere(new EqualityClause(userNameField, QueryConstants.EQUAL, username));
        // where STATUS='A'
        query.addWhere(new EqualityClause(status, QueryConstants.EQUAL, "A"));
        // where project path is one of the given paths
        if (projectPathString.size() == 1) {
            query.addWhere(new EqualityClause(projectPath, QueryConstants.EQUAL, (String) projectPathString.get(0)));
        } else {
            query.addWhere(new InClause(projectPath, projectPathString.toArray()));
        }
        // Order by
        query.addOrderByColumn(query.getFieldElement("projectPathString"));
        query.addOrderByColumn(query.getFieldElement("title"));

        return (RoleList) query.execute(new RoleList());
    }

    /**
     * True when the user holds the role either directly or through a group. Only whether any row
     * comes back matters. Neither lookup checks the role's deleted flag or status.
     */
    public boolean isUserInRole(UserKey userKey, RoleKey roleKey) {
        // First, look for the role assigned to this user directly
        Query query = new Query();
        RoleUserFields roleUserFields = new RoleUserFields();

        FieldElement userIdElement = query.addMember(roleUserFields.user().id(), "userId");
        FieldElement roleIdElement = query.addMember(roleUserFields.role().id(), "roleId");
        query.addWhere(new EqualityClause(userIdElement, QueryConstants.EQUAL, userKey.getGuid()));
        query.addWhere(new EqualityClause(roleIdElement, QueryConstants.EQUAL, roleKey.getGuid()));
        query.addSelect(userIdElement);

        // Second, look for the role assigned through this user's
        // group memberships
        Query groupQuery = new Query();
        RoleGroupFields roleGroupFields = new RoleGroupFields();
        GroupMembershipFields userGroupMembershipFields = new GroupMembershipFields();
        // Named "userId" like the direct query's selected column, so the two queries can be
        // combined into one result.
        FieldElement userIdElementGroup = groupQuery.addMember(userGroupMembershipFields.member().id(), "userId");
        FieldElement roleIdElementGroup = groupQuery.addMember(roleGroupFields.role().id(), "roleId");

        FieldElement roleGroupGroupId = groupQuery.addMember(roleGroupFields.group().id(), "roleGroupGroupId");
        FieldElement userGroupMembershipGroupId = groupQuery.addMember(userGroupMembershipFields.group().id(), "userGroupGroupId");
        // Pairs each role-group row with the membership rows of the same group.
        groupQuery.addWhere(new JoinClause(roleGroupGroupId, userGroupMembershipGroupId));
        WhereElement groupMemberShipClause = new EqualityClause(userIdElementGroup, QueryConstants.EQUAL, userKey.getGuid());
        //If the user is in system group it should be able to pull the role assigned for all users system group.
        UserService userService = ServiceUtil.getUserService();
        String systemGroupId;
        // Looking up the "system" user is required for the group lookup. If that name is not
        // found, the checked exception is rethrown wrapped in SfSystemException.
        try {
            systemGroupId = userService.getUserData("system").getId().toString();
        } catch (InvalidUsernameException e) {
            throw new SfSystemException(e);
        }
        WhereElement allUsersSystemGroupClause = new EqualityClause(userIdElementGroup, QueryConstants.EQUAL, systemGroupId);
        OrCombiner groupUserCombiner = new OrCombiner();
        groupUserCombiner.add(groupMemberShipClause);
        groupUserCombiner.add(allUsersSystemGroupClause);
        groupQuery.addWhere(groupUserCombiner);
        groupQuery.addWhere(new EqualityClause(roleIdElementGroup, QueryConstants.EQUAL, roleKey.getGuid()));
        // Both queries select a single user id column, and that is what the combiner joins into
        // one result.
        groupQuery.addSelect(userIdElementGroup);

        // Combine the direct and the group-based lookups
        QueryCombiner combinedQuery = new QueryCombiner();
        combinedQuery.addQuery(query);
        combinedQuery.addQuery(groupQuery);
        DataList list = combinedQuery.execute();

        // If the list is not empty, then that means that a role was found
        // which determines that the user is in the role specified
        if (list.size() > 0) {
            return true;
        }

        return false;
    }

    /**
     * Active, non-deleted roles assigned to one group in one project, ordered by title. Unlike the
     * user lookups, quick-role rows are not filtered out here.
     */
    public RoleList listRolesByGroup(GroupKey groupId, ProjectPath projectPath) {
        RoleGroupFields rgFields = new RoleGroupFields();
        RoleFields role = rgFields.role();
        Query query = RoleList.getBaseQuery(role);

        FieldElement groupInRoleId = query.addMember(rgFields.group().id(), "girId");
        FieldElement projectPathEl = query.addMember(rgFields.project().path(), "projectPath");

        query.addWhere(new EqualityClause(query.getFieldElement("deleted"), QueryConstants.EQUAL, QueryConstants.BOOLEAN_FALSE));
        query.addWhere(new EqualityClause(projectPathEl, QueryConstants.EQUAL, projectPath.getProjectPathString()));
        query.addWhere(new EqualityClause(groupInRoleId, QueryConstants.EQUAL, groupId.getGuid()));
        query.addWhere(new EqualityClause(query.getFieldElement("status"), QueryConstants.EQUAL, "A"));
        query.addOrderByColumn(query.getFieldElement("title"));

        // execute
        return (RoleList) query.execute(new RoleList());
    }

    public RoleList listRolesByType(String roleType) {
        Query rolesQuery = getQueryForRolesByType(roleType);
        return (RoleList) rolesQuery.execute(new RoleList());
    }

    public RoleList listSystemRolesByType(String roleType) {
        Query rolesQuery = getQueryForSystemRolesByType(roleType);
        return (RoleList) rolesQuery.execute(new RoleList());
    }

    /**
     * Active, non-deleted, non-quick roles of the given type, ordered by title. The query is
     * returned unexecuted so callers can add clauses first.
     */
    private Query getQueryForRolesByType(String roleType) {
        RoleFields role = new RoleFields();
        Query rolesQuery = RoleList.getBaseQuery(role);

        FieldElement quickRoleUserId = rolesQuery.addMember(role.quickRoleUser().id(), "quickRoleUserId");

        rolesQuery.addWhere(new EqualityClause(rolesQuery.getFieldElement("deleted"), QueryConstants.EQUAL, QueryConstants.BOOLEAN_FALSE));
        rolesQuery.addWhere(new NullClause(quickRoleUserId, 0));
        rolesQuery.addWhere(new EqualityClause(rolesQuery.getFieldElement("type"), QueryConstants.EQUAL, roleType));
        rolesQuery.addWhere(new EqualityClause(rolesQuery.getFieldElement("status"), QueryConstants.EQUAL, "A"));
        rolesQuery.addOrderByColumn(rolesQuery.getFieldElement("title"));
        return rolesQuery;
    }

    /**
     * Same as the type query above except that it matches status "S" instead of "A".
     */
    private Query getQueryForSystemRolesByType(String roleType) {
        RoleFields role = new RoleFields();
        Query rolesQuery = RoleList.getBaseQuery(role);

        FieldElement quickRoleUserId = rolesQuery.addMember(role.quickRoleUser().id(), "quickRoleUserId");

        rolesQuery.addWhere(new EqualityClause(rolesQuery.getFieldElement("deleted"), QueryConstants.EQUAL, QueryConstants.BOOLEAN_FALSE));
        rolesQuery.addWhere(new NullClause(quickRoleUserId, 0));
        rolesQuery.addWhere(new EqualityClause(rolesQuery.getFieldElement("type"), QueryConstants.EQUAL, roleType));
        rolesQuery.addWhere(new EqualityClause(rolesQuery.getFieldElement("status"), QueryConstants.EQUAL, "S"));
        rolesQuery.addOrderByColumn(rolesQuery.getFieldElement("title"));
        return rolesQuery;
    }

    /**
     * The path is first resolved to a project key, and the role assignments are filtered on that
     * project's id. The role table is joined on the assignment's role id.
     */
    public RoleUserList listUserRolesByProject(ProjectPath projectPath) {
        ProjectKey projectKey = ServiceUtil.getCoreService().getProjectKey(projectPath);

        RoleUserFields roleUserFields = new RoleUserFields();
        Query query = RoleUserList.getBaseQuery(roleUserFields);
        RoleFields role = new RoleFields();

        FieldElement roleInUserId = query.addMember(roleUserFields.role().id(), "rigId");
        FieldElement roleId = query.addMember(role.id(), "roleId");
        FieldElement projectId = query.addMember(roleUserFields.project().id(), "projectId");
        query.addWhere(new EqualityClause(projectId, QueryConstants.EQUAL, projectKey.getGuid()));
        query.addWhere(new JoinClause(roleId, roleInUserId));
        query.addWhere(new EqualityClause(query.getFieldElement("deleted"), QueryConstants.EQUAL, QueryConstants.BOOLEAN_FALSE));
        return (RoleUserList) query.execute(new RoleUserList());

    }

    /**
     * Group role assignments in one project, with both the group and the role joined in and the
     * result ordered by fullName.
     */
    public RoleGroupList listGroupRolesByProject(ProjectPath projectPath) {
        ProjectKey projectKey = ServiceUtil.getCoreService().getProjectKey(projectPath);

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
        query.addWhere(new EqualityClause(projectId, QueryConstants.EQUAL, projectKey.getGuid()));
        query.addWhere(new EqualityClause(query.getFieldElement("deleted"), QueryConstants.EQUAL, QueryConstants.BOOLEAN_FALSE));
        query.addWhere(new JoinClause(roleId, roleInGroupId));
        query.addWhere(new EqualityClause(query.getFieldElement("deleted"), QueryConstants.EQUAL, QueryConstants.BOOLEAN_FALSE));
        query.addOrderByColumn(query.getFieldElement("fullName"));
        return (RoleGroupList) query.execute(new RoleGroupList());

    }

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
        query.addWhere(new EqualityClause(gId, QueryConstants.EQUAL, groupId.getGuid()));
        query.addWhere(new EqualityClause(query.getFieldElement("deleted"), QueryConstants.EQUAL, QueryConstants.BOOLEAN_FALSE));

        // Rows are kept only when their role exists, and results are sorted by role.
        query.addWhere(new JoinClause(roleId, roleInGroupId));
        query.addWhere(new EqualityClause(query.getFieldElement("deleted"), QueryConstants.EQUAL, QueryConstants.BOOLEAN_FALSE));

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
        query.addWhere(new EqualityClause(projectId, QueryConstants.EQUAL, projectKey.getGuid()));
        query.addWhere(new EqualityClause(roleId, QueryConstants.EQUAL, roleKey.getGuid()));
        query.addWhere(new EqualityClause(query.getFieldElement("deleted"), QueryConstants.EQUAL, QueryConstants.BOOLEAN_FALSE));

        query.addWhere(new JoinClause(roleId, roleInGroupId));
        query.addWhere(new EqualityClause(query.getFieldElement("deleted"), QueryConstants.EQUAL, QueryConstants.BOOLEAN_FALSE));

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
        query.addWhere(new EqualityClause(query.getFieldElement("deleted"), QueryConstants.EQUAL, QueryConstants.BOOLEAN_FALSE));

        // Only include roles in the project_path namespace
        query.addWhere(new EqualityClause(query.getFieldElement("projectPathString"), QueryConstants.EQUAL, projectPath.getProjectPathString()));

        // Only include roles in the given cluster
        query.addWhere(new EqualityClause(clusterField, QueryConstants.EQUAL, cluster));

        // Only include roles on the given resource
        query.addWhere(new EqualityClause(resourceName, QueryConstants.EQUAL, resource.getResourceName()));

        // Resource name and value must both match exactly.
        query.addWhere(new EqualityClause(resourceValue, QueryConstants.EQUAL, resource.getResourceValue()));

        // Only show Active roles
        query.addWhere(new EqualityClause(query.getFieldElement("status"), QueryConstants.EQUAL, "A"));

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
        query.addWhere(new EqualityClause(deletedField, QueryConstants.EQUAL, QueryConstants.BOOLEAN_FALSE));
        query.addWhere(new EqualityClause(operationClusterNameField, QueryConstants.EQUAL, operationClusterName));
        query.addWhere(new EqualityClause(usernameField, QueryConstants.EQUAL, username));
        // This joins a user's role assignment to the operation cluster rows of the same role.
        query.addWhere(new EqualityClause(roleIdField, QueryConstants.EQUAL, operationClusterRoleIdFIeld));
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


    /**
     * Grants an operation on a resource through the default cluster named "no_cluster". If that
     * cluster is missing, the result is a system error rather than a checked exception.
     */
    public void addOperation(RoleKey roleId, Operation operation, Resource resource)
            throws
            RoleNotFoundException,
            ObjectAlreadyExistsException,
            InvalidResourceException {
        try {
            OperationClusterLocalHome operationClusterLocalHome = OperationClusterUtil.localHome();
            OperationClusterLocal operationCluster = operationClusterLocalHome.findDefaultByName("no_cluster");

            addOperation(roleId, operation, resource, operationCluster);

            return;
        }
        catch (FinderException e) {
            throw new SfSystemException(e);
        }
    }


    /**
     * Records an operation on a role within a given cluster. Validation is skipped for the
     * wildcard resource and for pluggable-link operations. Otherwise the resource name must be one
     * the application registry offers for this operation, or InvalidResourceException is thrown.
     */
    private void addOperation(RoleKey roleId,
                              Operation operation,
                              Resource resource,
                              OperationClusterLocal operationCluster)
            throws
            RoleNotFoundException,
            ObjectAlreadyExistsException,
            InvalidResourceException {

        // validate resource value for the role unless it is a wildcard
        // permission
        if (!Resource.WILDCARD.equals(resource)
                && !operation.getObjectType().equals(PluggableLinkType.getObjectType())) {
            ApplicationRegistryService appRegistryService = ServiceUtil.getApplicationRegistryService();
            Map resourceMap = appRegistryService.getAvailableResourcePaths(operation);

            if (!resourceMap.containsKey(resource.getResourceName())) {
                throw new InvalidResourceException(resource);
            }

            // make sure that folder actually exists
            ProjectPath projectPath = getRole(roleId).getCreatedInProject();
            // A folder resource with a concrete value must name a folder that exists under the
            // project the role was created in. A wildcard value skips the check.
            if (        !Resource.WILDCARD.getResourceValue().equals(resource.getResourceValue())
                    &&  Resource.FOLDER_RESOURCE_NAMES.contains(resource.getResourceName())
                    &&  !ServiceUtil.getCoreService().doesFolderExist(
                            new FolderPath(projectPath, resource.getResourceValue()))) {
                throw new InvalidResourceException(resource);
            }

        }

        try {
            RoleLocalHome roleHome = RoleUtil.localHome();
            RoleLocal role = roleHome.findByPrimaryKey(roleId.getGuid());

            if (role.getDeleted()) {
                throw new RoleNotFoundException(role.key());
            }

            RoleDO roleData = convertRoleToDO(role);

            RoleOperationLocalHome roleOperationHome = RoleOperationUtil.localHome();
            // Finding a match means this exact grant already exists, so the call fails. The match
            // covers name, category, object type, resource name and value, role and cluster, so
            // the same operation may exist once per cluster.
            try {
                roleOperationHome.findByName(operation.getName(),
                        operation.getCategoryName(),
                        operation.getObjectType().getTypeString(),
                        resource.getResourceName(),
                        resource.getResourceValue(),
                        role.getId(),
                        operationCluster);
                // This throw is not a FinderException, so the inner catch below does not swallow
                // it.
                throw new ObjectAlreadyExistsException(operation.toString());
            }
            catch (FinderException e) {
                // the operation does not exist yet, so it can be created below
            }

            roleOperationHome.create(role,
                    operation.getName(),
                    operation.getCategoryName(),
                    operation.getObjectType(),
                    resource.getResourceName(),
                    resource.getResourceValue(),
                    operationCluster);

            // The event is sent only after the row was created.
            RoleOperationEvent.notifyAddOperation(roleData,
                    operation,
                    resource.getResourceName(),
                    resource.getResourceValue());
        }
        catch (FinderException e) {
            throw new RoleNotFoundException(roleId, e);
        }
        catch (CreateException e) {
            throw new SfSystemException(e);
        }
    }

    /**
     * Removes a named cluster of a role for one resource, together with every role operation it
     * holds. The default "no_cluster" cluster cannot be removed this way and is reported as a
     * missing cluster.
     */
    public void removeCluster(RoleKey roleId, String clusterName, Resource resource)
            throws RoleNotFoundException,
            NoSuchOperationClusterException, NoSuchObjectException {

        if (clusterName.equals("no_cluster")) {
            throw new NoSuchOperationClusterException();
        }

        // The role is looked up on its own so that a missing role gives RoleNotFoundException. A
        // missing cluster later gives NoSuchObjectException instead.
        RoleLocal role = null;
        try {
            RoleLocalHome roleLocalHome = RoleUtil.localHome();
            role = roleLocalHome.findByPrimaryKey(roleId.getGuid());
        }
        catch (FinderException e) {
            throw new RoleNotFoundException(roleId, e);
        }

        // The role data is built before anything is removed, so every event below carries it.
        RoleDO roleDO = getRole(roleId);

        try {

            OperationClusterLocalHome operationClusterLocalHome = OperationClusterUtil.localHome();
            OperationClusterLocal operationCluster = operationClusterLocalHome.findByCluster(role,
                    clusterName,
                    resource.getResourceName(),
                    resource.getResourceValue());
            // need to copy collection to array so we don't get a ConcurrentModificationException
            Collection roleOperations = operationCluster.getRoleOperation();
            // Removing each operation changes the cluster's relationship collection, so it is
            // walked from this snapshot.
            RoleOperationLocal[] roleOperationsArray = new RoleOperationLocal[roleOperations.size()];
            int i = 0;
            for (Iterator it = roleOperations.iterator(); it.hasNext(); i++) {
                roleOperationsArray[i] = (RoleOperationLocal) it.next();
            }

            for (i = 0; i < roleOperationsArray.length; i++) {
                RoleOperationLocal operationLocal = roleOperationsArray[i];
                // The Operation is built from the entity before remove(), because the entity's
                // fields cannot be read once it is removed.
                Operation operation = new Operation(operationLocal.getObjectType(),
                        operationLocal.getOperationCategory(),
                        operationLocal.getOperationName(),
                        null, null);
                // A failed removal is logged and skipped, so one bad row does not stop the rest.
                // An event is sent only for operations that were actually removed.
                try {
                    operationLocal.remove();
                    RoleOperationEvent.notifyRemoveOperation(roleDO,
                            operation,
                            resource.getResourceName(),
                            resource.getResourceValue());
                }
                catch (RemoveException e) {
                    if (smLogger.isInfoEnabled()) {
                        smLogger.info("remove of operation " + operation.getName() + " failed", e);
                    }
                }
            }

            // The cluster removal is attempted even if some of its operations failed to be
            // removed. The cluster event below is sent whether or not this remove succeeded.
            try {
                operationCluster.remove();
            }
            catch (RemoveException e) {
                if (smLogger.isInfoEnabled()) {
                    smLogger.info("remove of operationCluster " + clusterName + " failed", e);
                }
            }
            RoleOperationClusterEvent.notifyRemoveCluster(roleDO,
                    clusterName,
                    resource);

        }
        catch (FinderException e) {
            throw new NoSuchObjectException("cluster: " + clusterName + " resource: " + resource.getResourceName(), e);
        }

    }

    /**
     * Only looks in the default "no_cluster" cluster. An operation that exists only in a named
     * cluster is reported as NoSuchObjectException.
     */
    public void removeOperation(RoleKey roleId, Operation operation, Resource resource)
            throws
            RoleNotFoundException,
            NoSuchObjectException {
        try {
            RoleDO role = getRole(roleId);

            RoleOperationLocalHome roleOperationHome = RoleOperationUtil.localHome();

            OperationClusterLocalHome operationClusterHome = OperationClusterUtil.localHome();
            OperationClusterLocal operationCluster = operationClusterHome.findDefaultByName("no_cluster");

            RoleOperationLocal roleOperation = roleOperationHome.findByName(operation.getName(),
                    operation.getCategoryName(),
                    operation.getObjectType().getTypeString(),
                    resource.getResourceName(),
                    resource.getResourceValue(),
                    roleId.getGuid(),
                    operationCluster);
            roleOperation.remove();
            RoleOperationEvent.notifyRemoveOperation(role,
                    operation,
                    resource.getResourceName(),
                    resource.getResourceValue());
        }
        catch (RemoveException e) {
            throw new SfSystemException(e);
        }
        catch (FinderException e) {
            throw new NoSuchObjectException(operation.getName(), e);
        }
    }

    /**
     * Grants an operation directly to a user in a project through the user's quick role. The quick
     * role is created on first use, e.g. username "jdoe" gives the title "quickrole-jdoe".
     * Granting the same operation twice throws ObjectAlreadyExistsException.
     */
    public void grantAccess(Operation operation,
                            Resource resource,
                            String username,
                            ProjectPath projectPath)
            throws ObjectAlreadyExistsException, InvalidUsernameException, InvalidResourceException {
        RoleDO roleDO;

        try {
            roleDO = getQuickRole(username, projectPath);
        }
        catch (RoleNotFoundException e) {
            roleDO = createQuickRole("quickrole-" + username,
                    projectPath,
                    "Quickrole for " + username,
                    username);
        }

        // The role was just found or created, so a missing role here is treated as a system error.
        try {
            addOperation((RoleKey) roleDO.getId(), operation, resource);
        }
        catch (RoleNotFoundException e) {
            throw new SfSystemException(e);
        }
    }

    /**
     * Copies an entity into a RoleDO and resolves the creator and last modifier ids to usernames.
     * A user id with no user record is a system error. A null user leaves that field unset.
     */
    private RoleDO convertRoleToDO(RoleLocal role) {
        RoleDO roleDO = new RoleDO();

        roleDO.setTitle(role.getTitle());
        roleDO.setDescription(role.getDescription());
        roleDO.setStatus(role.getStatus());
        roleDO.setCreatedInProjectId(role.getCreatedInProjectLocal().key());
        roleDO.setCreatedInProject(role.getCreatedInProjectLocal().getProjectPath());
        roleDO.setBlockRecurse(role.getBlockRecurse());
        roleDO.setRoleType(role.getType());
        roleDO.setRequestable(role.getRequestable());
        CoreUtil.copyMetaDataFromSfObject(roleDO, role);
        roleDO.setId(role.key());

        // Only quick roles have a user, so this stays unset for ordinary roles.
        UserDO quickRoleUser = role.getQuickRoleUserLocal();
        if (quickRoleUser != null) {
            roleDO.setQuickRoleUser(quickRoleUser.getUsername());
        }

        UserService userService = ServiceUtil.getUserService();

        String createdByUserId = role.getCreatedBy();
        try {
            UserDO createdByUser = userService.getUserData(new UserKey(createdByUserId));
            if (createdByUser != null) {
                roleDO.setCreatedBy(createdByUser.getUsername());
            }
        }
        catch (NoSuchObjectException e) {
            throw new SfSystemException(e);
        }

        String lastModifiedByUserId = role.getLastModifiedBy();
        try {
            UserDO lastModifiedByUser = userService.getUserData(new UserKey(lastModifiedByUserId));
            if (lastModifiedByUser != null) {
                roleDO.setLastModifiedBy(lastModifiedByUser.getUsername());
            }
        }
        catch (NoSuchObjectException e) {
            throw new SfSystemException(e);
        }

        return roleDO;

    }


    // ROLE GROUP METHODS ////////////////////////////////////////////////////////////////////////////


    public RoleGroupList getGroups(RoleKey roleId, ProjectPath scopePath, Filter filter, ArrayList parentProjects)
            throws SearchQuerySyntaxException {
        RoleGroupFields roleGroup = new RoleGroupFields();
        Query query = RoleGroupList.getBaseQuery(roleGroup);
        query.addWhere(new EqualityClause(query.getFieldElement("role"),
                QueryConstants.EQUAL,
                roleId.getGuid()));
        query.addWhere(new EqualityClause(query.getFieldElement("deleted"),
                QueryConstants.EQUAL,
                QueryConstants.BOOLEAN_FALSE));

        // restrict to the given parent projects, or else to the scope's project hierarchy
         if (scopePath != null) {
            if ( parentProjects != null && !parentProjects.isEmpty() ){
                WhereElement[] whereArray2 = new WhereElement[parentProjects.size()];
                int j = 0;
                for (Iterator i = parentProjects.iterator(); i.hasNext(); j++) {
                    ProjectPath parentProject = (ProjectPath) i.next();
                    whereArray2[j] = new EqualityClause(query.getFieldElement("scope"),
                               QueryConstants.EQUAL,
                               parentProject.getProjectPathString());
                }
                query.addWhere(new OrCombiner(whereArray2));

            } else{

                List scopeList = scopePath.returnProjectHierarchyList();

                WhereElement[] whereArray = new WhereElement[scopeList.size()];
                int j = 0;
                for (Iterator i = scopeList.iterator(); i.hasNext(); j++) {
                    ProjectPath parentProject = (ProjectPath) i.next();
                    whereArray[j] = new EqualityClause(query.getFieldElement("scope"),
                            QueryConstants.EQUAL,
                            parentProject.getProjectPathString());
                }
                query.addWhere(new OrCombiner(whereArray));
            }
        }
        // The one-argument overload passes a null filter here.
        query.addFilter(filter);
        return (RoleGroupList) query.execute(new RoleGroupList());
    }


    /**
     * With no filter there is no user query syntax, so a syntax error is treated as a system
     * error.
     */
    public RoleGroupList getGroups(RoleKey roleId) {

        try{
            return getGroups(roleId, null, null, null);

        }catch (SearchQuerySyntaxException e){

            throw new SfSystemException(e);
        }

    }


    /**
     * Same scope rules as getGroups, applied to direct user assignments of the role.
     */
    public RoleUserList getUsers(RoleKey roleId, ProjectPath scopePath, Filter filter, ArrayList parentProjects)
            throws SearchQuerySyntaxException {
        RoleUserFields roleUser = new RoleUserFields();
        Query query = RoleUserList.getBaseQuery(roleUser);
        query.addWhere(new EqualityClause(query.getFieldElement("role"),
                QueryConstants.EQUAL,
                roleId.getGuid()));
        query.addWhere(new EqualityClause(query.getFieldElement("deleted"),
                QueryConstants.EQUAL,
                QueryConstants.BOOLEAN_FALSE));

        // restrict to the given parent projects, or else to the scope's project hierarchy
        if (scopePath != null) {
            if ( parentProjects != null && !parentProjects.isEmpty()){
                WhereElement []whereArray2 = new WhereElement[parentProjects.size()];
                int j = 0;
                for (Iterator i = parentProjects.iterator(); i.hasNext(); j++) {
                    ProjectPath parentProject = (ProjectPath) i.next();
                    whereArray2[j] = new EqualityClause(query.getFieldElement("scope"),
                               QueryConstants.EQUAL,
                               parentProject.getProjectPathString());
                }
                query.addWhere(new OrCombiner(whereArray2));
            } else{
                List scopeList = scopePath.returnProjectHierarchyList();

                WhereElement[] whereArray = new WhereElement[scopeList.size()];
                int j = 0;
                for (Iterator i = scopeList.iterator(); i.hasNext(); j++) {
                    ProjectPath parentProject = (ProjectPath) i.next();
                    whereArray[j] = new EqualityClause(query.getFieldElement("scope"),
                            QueryConstants.EQUAL,
                            parentProject.getProjectPathString());
                }
                query.addWhere(new OrCombiner(whereArray));
            }
        }
        query.addFilter(filter);
        return (RoleUserList) query.execute(new RoleUserList());
    }

    /**
     * Lists users who hold the role through group membership. Group memberships are joined to the
     * role's group assignments on group id. Unlike getUsers, there is no parentProjects option.
     */
    public GroupMemberList getRoleGroupUsers(RoleKey roleId, ProjectPath scopePath, Filter filter)
            throws SearchQuerySyntaxException{



        GroupMembershipFields groupMember = new GroupMembershipFields();
        Query groupMemberQuery = UserList.getBaseQuery(groupMember.member());

        final FieldElement gmGroupId =
                groupMemberQuery.addMember(groupMember.group().id(), "groupmembership.group_id");

        RoleGroupFields roleGroup = new RoleGroupFields();
        final FieldElement rgRoleId= groupMemberQuery.addMember(roleGroup.role().id(),
                                                                "role_group.role_id");
        final FieldElement rgGroupId= groupMemberQuery.addMember(roleGroup.group().id(),
                                                                 "role_group.group_id");
        groupMemberQuery.addWhere(new JoinClause(rgGroupId, gmGroupId) );

        groupMemberQuery.addWhere(new EqualityClause(rgRoleId,
                                  QueryConstants.EQUAL,
                                  roleId.getGuid()));

        groupMemberQuery.addWhere(new EqualityClause(groupMemberQuery.getFieldElement("deleted"),
                                  QueryConstants.EQUAL,
                                  QueryConstants.BOOLEAN_FALSE));

          // restrict to the scope's project hierarchy
         if (scopePath != null) {

                List scopeList = scopePath.returnProjectHierarchyList();

                WhereElement[] whereArray = new WhereElement[scopeList.size()];
                int j = 0;
                for (Iterator i = scopeList.iterator(); i.hasNext(); j++) {
                    ProjectPath parentProject = (ProjectPath) i.next();

                    // The scope is read from the role's group assignment, not from the group
                    // membership.
                    FieldElement projectScope= groupMemberQuery.addMember(roleGroup.project().path(),
                            "scope");
                    whereArray[j] = new EqualityClause(projectScope,
                            QueryConstants.EQUAL,
                            parentProject.getProjectPathString());
                }
                groupMemberQuery.addWhere(new OrCombiner(whereArray));

        }


        groupMemberQuery.addFilter(filter);
        return (GroupMemberList) groupMemberQuery.execute(new GroupMemberList());

    }


    /**
     * With no filter, a syntax error is treated as a system error.
     */
    public RoleUserList getUsers(RoleKey roleId) {
        try{
            return getUsers(roleId, null, null, null);
        }catch (SearchQuerySyntaxException e){

            throw new SfSystemException(e);
        }
    }

    public GroupMemberList getRoleGroupUsers(RoleKey roleId) {
        try{
            return getRoleGroupUsers(roleId, null, null);
        }catch (SearchQuerySyntaxException e){

            throw new SfSystemException(e);
        }
    }

    /**
     * Returns the default user class id and scope rows of a role across scopePath's project
     * hierarchy. scopePath must not be null, because it is dereferenced unconditionally. No
     * deleted flag is checked here.
     */
    public DataList getDefaultUserClasses(RoleKey roleId, ProjectPath scopePath){

        RoleDefaultUserClassFields userClass = new RoleDefaultUserClassFields();
        Query query = new Query();

        FieldElement defaultUserClassField = query.addMember(userClass.defaultUserClassId(), "defaultUserClassId");
        FieldElement scopeField = query.addMember(userClass.project().path(), "scope");
        FieldElement roleField = query.addMember(userClass.role().id(), "role");

        query.addWhere(new EqualityClause(roleField, QueryConstants.EQUAL,
                roleId.getGuid()));

        List scopeList = scopePath.returnProjectHierarchyList();

        WhereElement[] whereArray = new WhereElement[scopeList.size()];
        int j = 0;
        for (Iterator i = scopeList.iterator(); i.hasNext(); j++) {
            ProjectPath parentProject = (ProjectPath) i.next();

            whereArray[j] = new EqualityClause(scopeField, QueryConstants.EQUAL, parentProject.getProjectPathString());
        }
        query.addWhere(new OrCombiner(whereArray));


        query.addSelect(defaultUserClassField);
        query.addSelect(scopeField);
        return query.execute();


    }


    // DELETION ////////////////////////////////////////////////////////////////////////

    public void deleteRole(RoleKey roleId) throws RoleNotFoundException {
        AuthenticationService authService = ServiceUtil.getAuthenticationService();

        try {
            RoleLocalHome roleHome = RoleUtil.localHome();
            RoleLocal role = roleHome.findByPrimaryKey(roleId.getGuid());

            if (role.getDeleted()) {
                throw new RoleNotFoundException(role.key());
            }

            RoleDO roleDO = getRole(roleId);

            // The delete event is sent before the delete, while the role data is still readable.
            RoleEvent.notifyDelete(roleDO);

            // A role with status "U" is deleted without a user. Any other status records the
            // current user as the deleter.
            if (role.getStatus().equals("U")) {
                role.delete(null);
            }
            else {
                UserDO user = authService.getCurrentUser();
                role.delete(user);
            }
        }
        catch (FinderException e) {
            throw new RoleNotFoundException(roleId, e);
        }
    }

    /**
     * Applies the scoped removal to every project the user belongs to.
     */
    public void removeUserFromAllRoles(String username) throws InvalidUsernameException {
        CoreService coreService = ServiceUtil.getCoreService();
        ProjectList projectList = coreService.getUserProjects(username);
        for (Iterator iterator = projectList.iterator(); iterator.hasNext();) {
            ProjectRow projectRow = (ProjectRow) iterator.next();
            removeUserFromAllRoles(username, projectRow.getPath());
        }
    }

    /**
     * Removes the user from each role listed for them in the scope. All checked failures are
     * turned into system errors.
     */
    public void removeUserFromAllRoles(String username, ProjectPath scopeProject) {
        try {
            RoleList userRoles = listRolesByUser(username, scopeProject, false);
            for (Iterator i = userRoles.iterator(); i.hasNext();) {
                RoleRow role = (RoleRow) i.next();
                removeUser(role.getId(), username, scopeProject);
            }

            // In a project group scope, also remove the user's project group admin right
            if (scopeProject.getProjectPathString().startsWith(ProjectPath.PROJECT_GROUPS_BRANCH.getProjectPathString()
                    + ".")) {
                CoreService coreService = ServiceUtil.getCoreService();
                    ProjectKey projectGroupKey = coreService.getProjectKey(scopeProject);
                    AccessControlService accessControlService = ServiceUtil.getAccessControlService();
                    // The admin right is removed only when the user holds it.
                    if (accessControlService.isUserProjectGroupAdmin(username, projectGroupKey)) {
                        accessControlService.removeProjectGroupAdmin(username, scopeProject);
                    }
            }
        }
        catch (RoleNotFoundException e) {
            throw new SfSystemException(e);
        }
        catch (NoSuchObjectException e) {
            throw new SfSystemException(e);
        }
        catch (InvalidUsernameException e) {
            throw new SfSystemException(e);
        }
    }

    /**
     * Removes a group from every role it is assigned to. Each removal uses the scope stored on its
     * own assignment row, not one common scope.
     */
    public void removeGroupFromAllRoles(GroupKey groupId) {
        try {
            RoleGroupList roleGroups = listGroupRolesByGroup(groupId);
            for (Iterator i = roleGroups.iterator(); i.hasNext();) {
                RoleGroupRow roleGroup = (RoleGroupRow) i.next();
                removeGroup(roleGroup.getRole(), groupId, new ProjectPath(roleGroup.getScope()));
            }
        }
        catch (RoleNotFoundException e) {
            throw new SfSystemException(e);
        }
        catch (NoSuchObjectException e) {
            throw new SfSystemException(e);
        }

    }

    /**
     * Removes the role's groups one by one through removeGroup, limited to those listed for
     * scopeProject. The other overload removes the role's group entities without a scope.
     */
    public void removeAllGroups(RoleKey roleId, ProjectPath scopeProject) {
        try {
            RoleGroupList roleGroups = listGroupRolesByRole(roleId, scopeProject);
            Iterator i = roleGroups.iterator();
            while (i.hasNext()) {
                RoleGroupRow roleGroup = (RoleGroupRow) i.next();
                removeGroup(roleId, roleGroup.getId(), scopeProject);
            }
        } catch (RoleNotFoundException e) {
            throw new SfSystemException(e);
        } catch (NoSuchObjectException e) {
            throw new SfSystemException(e);
        }
    }

    /**
     * Removes every role group entity found for the role, with no project scope filter. An empty
     * finder result leaves nothing to do.
     */
    public void removeAllGroups(RoleKey roleId) {
        try {
            RoleGroupLocalHome roleGroupHome = RoleGroupUtil.localHome();
            Collection roleGroupList = roleGroupHome.findRoleGroups(roleId.getGuid());
            Iterator i = roleGroupList.iterator();
            while (i.hasNext()) {
                RoleGroupLocal roleGroup = (RoleGroupLocal) i.next();
                roleGroup.remove();
            }
        } catch (RemoveException e) {
            throw new SfSystemException(e);
        } catch (FinderException e) {
            throw new SfSystemException(roleId.getGuid(), e);
        }
    }

    /**
     * Returns cluster name to a sorted set of Resources. The TreeMap keeps cluster names in order,
     * and the TreeSet drops repeated resources for a cluster.
     */
    public Map listClusters(RoleKey roleId, boolean ignoreFolders, boolean excludeALMClusters) {
        Query query = new Query();
        OperationClusterFields fields = new OperationClusterFields();
        FieldElement roleIdField = query.addMember(fields.role().id(), "role_id");
        FieldElement clusterField = query.addMember(fields.clusterName(), "cluster_name");
        FieldElement resourceIdField = query.addMember(fields.resourceName(), "resource_id");
        FieldElement resourceValueField = query.addMember(fields.resourceValue(), "resource_value");
        query.addWhere(new EqualityClause(roleIdField, QueryConstants.EQUAL, roleId.getGuid()));
        query.addWhere(new EqualityClause(clusterField, QueryConstants.NOT_EQUAL, "no_cluster"));
        // When set, this adds a condition on the "*" resource id.
        if (ignoreFolders) {
            query.addWhere(new EqualityClause(resourceIdField, QueryConstants.EQUAL, "*"));
        }
        if (excludeALMClusters) {
            //exclude Tracker permissions
            query.addWhere(new EqualityClause(clusterField, QueryConstants.NOT_LIKE, TrackerType.getType()
                    .getApplicationName().toLowerCase()
                    + "%"));

            //exclude Document permissions
            query.addWhere(new EqualityClause(clusterField, QueryConstants.NOT_LIKE, DocumentType.getType()
                    .getApplicationName().toLowerCase()
                    + "%"));

            //exclude Task permissions
            query.addWhere(new EqualityClause(clusterField, QueryConstants.NOT_LIKE, TaskType.getType()
                    .getApplicationName().toLowerCase()
                    + "%"));

            //exclude Planning Folder permissions
            query.addWhere(new EqualityClause(clusterField, QueryConstants.NOT_LIKE, PlanningFolderType.getType()
                    .getApplicationName().toLowerCase()
                    + "%"));
        }
        query.addSelect(clusterField);
        query.addSelect(resourceIdField);
        query.addSelect(resourceValueField);
        // Pluggable clusters come from a second query so that the folder and ALM conditions on the
        // first query do not apply to them. Both result sets are merged below.
        Query pluggablePermissionsQuery = new Query();
        FieldElement pluggableRoleIdField = pluggablePermissionsQuery.addMember(fields.role().id(), "role_id");
        FieldElement pluggableClusterField = pluggablePermissionsQuery.addMember(fields.clusterName(), "cluster_name");
        FieldElement pluggableResourceIdField = pluggablePermissionsQuery.addMember(fields.resourceName(), "resource_id");
        FieldElement pluggableResourceValueField = pluggablePermissionsQuery.addMember(fields.resourceValue(), "resource_value");
        pluggablePermissionsQuery.addWhere(new EqualityClause(pluggableRoleIdField, QueryConstants.EQUAL, roleId.getGuid()));
        pluggablePermissionsQuery.addWhere(new EqualityClause(pluggableClusterField, QueryConstants.LIKE, "pluggable_%"));
        pluggablePermissionsQuery.addSelect(pluggableClusterField);
        pluggablePermissionsQuery.addSelect(pluggableResourceIdField);
        pluggablePermissionsQuery.addSelect(pluggableResourceValueField);
        QueryCombiner combiner = new QueryCombiner();
        combiner.addQuery(query);
        combiner.addQuery(pluggablePermissionsQuery);
        TreeMap map = new TreeMap();
        DataList list = combiner.execute();
        Iterator i = list.iterator();
        while (i.hasNext()) {
            // Column indexes follow the addSelect order of both queries: cluster, resource id,
            // resource value.
            GenericDataRow row = (GenericDataRow) i.next();
            String cluster = (String) row.get(0);
            String resourceId = (String) row.get(1);
            String resourceValue = (String) row.get(2);
            Resource resource = new Resource(resourceId, resourceValue);
            // A cluster named in several rows gets one set holding all its resources.
            if (map.containsKey(cluster)) {
                TreeSet resourceList = (TreeSet) map.get(cluster);
                resourceList.add(resource);
            } else {
                TreeSet resourceList = new TreeSet();
                resourceList.add(resource);
                map.put(cluster, resourceList);
            }
        }
        return map;
    }

    /**
     * Returns Operation to a set of Resources for the role. The cluster name is only used as a
     * filter and is never selected, so rows from different clusters with the same operation merge
     * into one entry.
     */
    public Map listOperations(RoleKey roleId, boolean includeCluster) {
        Query query = new Query();
        RoleFields fields = new RoleFields();
        FieldElement roleIdField = query.addMember(fields.id(), "role_id");
        FieldElement clusterField = query.addMember(fields.roleOperations().operationCluster().clusterName(), "cluster_name");
        FieldElement operationNameField = query.addMember(fields.roleOperations().operationName(), "operation_name");
        FieldElement operationCategoryField = query.addMember(fields.roleOperations().operationCategory(), "operation_category");
        FieldElement objectTypeField = query.addMember(fields.roleOperations().objectTypeId(), "object_type");
        FieldElement resourceIdField = query.addMember(fields.roleOperations().resourceName(), "resource_id");
        FieldElement resourceValueField = query.addMember(fields.roleOperations().resourceValue(), "resource_value");
        query.addWhere(new EqualityClause(roleIdField, QueryConstants.EQUAL, roleId.getGuid()));
        if (!includeCluster) {
            query.addWhere(new EqualityClause(clusterField, QueryConstants.EQUAL, "no_cluster"));
        }
        query.addSelect(operationNameField);
        query.addSelect(operationCategoryField);
        query.addSelect(objectTypeField);
        query.addSelect(resourceIdField);
        query.addSelect(resourceValueField);
        HashMap map = new HashMap();
        DataList list = query.execute();
        Iterator i = list.iterator();
        while (i.hasNext()) {
            // Indexes 0 to 4 follow the addSelect order above: name, category, object type,
            // resource id, resource value.
            GenericDataRow row = (GenericDataRow) i.next();
            String operationName = (String) row.get(0);
            String operationCategory = (String) row.get(1);
            String objectTypeString = (String) row.get(2);
            String resourceId = (String) row.get(3);
            String resourceValue = (String) row.get(4);
            ObjectType objectType = ObjectType.findObjectType(objectTypeString);
            Operation operation = new Operation(objectType, operationCategory, operationName, null, null);
            Resource resource = new Resource(resourceId, resourceValue);
            if (map.containsKey(operation)) {
                HashSet resourceList = (HashSet) map.get(operation);
                resourceList.add(resource);
            } else {
                HashSet resourceList = new HashSet();
                resourceList.add(resource);
                map.put(operation, resourceList);
            }
        }
        return map;
    }

    public RolePathList listRolePaths(RoleKey roleKey, RepositoryKey repositoryKey, boolean activeOnly,
                                      boolean excludeRootPaths) throws NoSuchObjectException {
        return RolePathListQuery.executeForRepo(roleKey, repositoryKey.getGuid(), activeOnly, excludeRootPaths);
    }

    public RolePathList listRootRolePaths(RoleKey roleKey) {
        return RolePathListQuery.executeRootOnly(roleKey);
    }

    /**
     * Makes the role's paths in this repository match newRolePaths. Matching paths keep their
     * entity and only get their type updated, missing ones are removed, and new ones are created.
     * A null or empty list removes all existing paths.
     */
    public void setRolePaths(RoleKey roleKey, RepositoryKey repsotiroyKey, RolePathList newRolePaths) {
        try {
            RolePathLocalHome rolePathHome = RolePathUtil.localHome();
            Map<String, RolePathRow> newRolePathMap = new HashMap<String, RolePathRow>();
            if (newRolePaths != null) {
                for (Object obj : newRolePaths) {
                    RolePathRow settingRow = (RolePathRow) obj;
                    String path = settingRow.getValue();
                    // Empty paths are dropped, and the rest get a leading "/" so they compare
                    // equal to the stored values. With "a" and "/a" both given, one key remains
                    // and the later row's type wins.
                    if (!StringUtil.isEmpty(path)) {
                        if (!path.startsWith("/")) {
                            path = "/" + path;
                        }
                        newRolePathMap.put(path, settingRow);
                    }
                }
            }
            boolean isModified = false;
            Collection existingRolePaths = rolePathHome.findByRoleAndRepository(roleKey.getGuid(), repsotiroyKey.getGuid());
            for (Object obj : existingRolePaths) {
                RolePathLocal rolePathLocal = (RolePathLocal) obj;
                String pathValue = rolePathLocal.getValue();
                // Removing the matched path from the map leaves only the paths still to be created
                // once this loop ends.
                if (newRolePathMap.containsKey(pathValue)) {
                    RolePathRow row = newRolePathMap.remove(pathValue);
                    if (!rolePathLocal.getType().equals(row.getType())) {
                        rolePathLocal.setType(row.getType());
                        isModified = true;
                    }
                } else {
                    rolePathLocal.remove();
                    isModified = true;
                }
            }
            for (Map.Entry<String, RolePathRow> entry : newRolePathMap.entrySet()) {
                RolePathRow pathRow = entry.getValue();
                String path = entry.getKey();
                // Rows with a type outside ROLE_PATH_SUPPORTED_TYPES are skipped without notice. A
                // failed create is only logged, so the remaining paths are still processed.
                if (RBACConstants.ROLE_PATH_SUPPORTED_TYPES.contains(pathRow.getType())) {
                    try {
                        rolePathHome.create(roleKey.getGuid(), repsotiroyKey, pathRow.getType(), path);
                        isModified = true;
                    } catch (CreateException e) {
                        smLogger.warn("Failed to create role path entry", e);
                    }
                }
            }
            // The update event fires only if something was changed, removed or created.
            if (isModified) {
                RolePathEvent.notifyUpdateOperation(roleKey, repsotiroyKey);
            }
        } catch (FinderException e) {
            throw new SfSystemException(e);
        } catch (RemoveException e) {
            throw new SfSystemException(e);
        }
    }
    
    /**
     * Looks up the project's role for one default user class. A missing role raises
     * SfSystemException and never yields null. Callers such as giveClusterToDefaultUserClass need
     * such a role to exist for every class.
     */
    public RoleDO getUserClassRole(ProjectPath projectPath, Integer defaultUserClass) {
        CoreService coreService = ServiceUtil.getCoreService();
        RoleLocalHome roleHome = RoleUtil.localHome();
        try {
            ProjectKey projectId = coreService.getProjectKey(projectPath);
            ProjectLocal project = (ProjectLocal) coreService.getProjectHandle(projectId);
            RoleLocal role = roleHome.findByDefaultUserClass(project.getId(), defaultUserClass);
            return convertRoleToDO(role);
        } catch (FinderException e) {
            throw new SfSystemException(e);
        } catch (NoSuchObjectException e) {
            throw new SfSystemException(e);
        }
    }

    /**
     * The role name includes the class id, so each class gets its own role per project. Returns
     * null when the name already exists or the role is not requestable, because those two
     * exceptions are swallowed.
     */
    public RoleDO createUserClassRole(ProjectPath projectPath, Integer defaultUserClass)
            throws ObjectAlreadyExistsException {
        try {
            RoleDO roleData = createRole(
                    "Default User Class Role For " + defaultUserClass,
                    projectPath,
                    "Default User Class Role",
                    true,
                    false);
            // This is the same status value that getDefaultAccessLevel filters on, so the role
            // counts in those queries.
            roleData.setStatus("U");
            saveRole(roleData);
            addDefaultUserClass(roleData.key(), defaultUserClass, projectPath);
            // Re-read after adding the class so the returned DO matches the stored role rather
            // than the pre-save copy.
            roleData = getRole(roleData.key());
            return roleData;
        } catch (RoleNotFoundException e) {
            throw new SfSystemException(e);
        } catch (VersionMismatchException e) {
            throw new SfSystemException(e);
        } catch (NameAlreadyExistsException e) {
        } catch (RoleNotRequestableException e) {
        }
        return null;
    }

    /**
     * Returns the lowest default user class id among the project's undeleted roles with status "U"
     * that hold this operation on this resource.
     */
    public Integer getDefaultAccessLevel(ProjectKey projectId, Operation operation, Resource resource) {
        Query query = new Query();
        RoleFields role = new RoleFields();
        FieldElement defaultUserClassId =
                query.addMember(role.roleDefaultUserClasses().defaultUserClassId(), "default_user_class_id");
        FieldElement minDefaultUserClassId = query.addOperator(Aggregators.MIN, defaultUserClassId, "min_class_id");
        FieldElement projectIdField = query.addMember(role.createdInProject().id(), "project_id");
        FieldElement status = query.addMember(role.status(), "status");
        FieldElement deleted = query.addMember(role.deleted(), "deleted");
        FieldElement objectType = query.addMember(role.roleOperations().objectTypeId(), "object_type");
        FieldElement operationCategory = query.addMember(role.roleOperations().operationCategory(), "category");
        FieldElement operationName = query.addMember(role.roleOperations().operationName(), "operation_name");
        FieldElement resourceName = query.addMember(role.roleOperations().resourceName(), "resource_name");
        FieldElement resourceValue = query.addMember(role.roleOperations().resourceValue(), "resource_value");
        query.addSelect(minDefaultUserClassId);
        query.addWhere(new EqualityClause(projectIdField, QueryConstants.EQUAL, projectId.getGuid()));
        query.addWhere(new EqualityClause(deleted, QueryConstants.EQUAL, QueryConstants.BOOLEAN_FALSE));
        query.addWhere(new EqualityClause(status, QueryConstants.EQUAL, "U"));
        query.addWhere(new EqualityClause(objectType, QueryConstants.EQUAL, operation.getObjectType().getTypeString()));
        query.addWhere(new EqualityClause(operationCategory, QueryConstants.EQUAL, operation.getCategoryName()));
        query.addWhere(new EqualityClause(operationName, QueryConstants.EQUAL, operation.getName()));
        query.addWhere(new EqualityClause(resourceName, QueryConstants.EQUAL, resource.getResourceName()));
        query.addWhere(new EqualityClause(resourceValue, QueryConstants.EQUAL, resource.getResourceValue()));
        // The MIN aggregate gives a single row. Its value is null when no role matches, which is
        // mapped to DEFAULT_USER_CLASS_NONE below.
        List result = query.selectSingle(null);
        if (result.size() > 1) {
            throw new SfSystemException();
        }
        Integer minLevel = (Integer) result.get(0);
        if (minLevel == null) {
            minLevel = RBACConstants.DEFAULT_USER_CLASS_NONE;
        }
        return minLevel;
    }

    /**
     * Same as the operation overload, but it matches the role's operation clusters by cluster name
     * and resource.
     */
    public Integer getDefaultAccessLevel(ProjectKey projectId, String cluster, Resource resource) {
        Query query = new Query();
        RoleFields role = new RoleFields();
        FieldElement defaultUserClassId =
                query.addMember(role.roleDefaultUserClasses().defaultUserClassId(), "default_user_class_id");
        FieldElement minDefaultUserClassId = query.addOperator(Aggregators.MIN, defaultUserClassId, "min_class_id");
        FieldElement projectIdField = query.addMember(role.createdInProject().id(), "project_id");
        FieldElement status = query.addMember(role.status(), "status");
        FieldElement deleted = query.addMember(role.deleted(), "deleted");
        FieldElement resourceName = query.addMember(role.operationClusters().resourceName(), "resource_name");
        FieldElement resourceValue = query.addMember(role.operationClusters().resourceValue(), "resource_value");
        FieldElement clusterName = query.addMember(role.operationClusters().clusterName(), "cluster_name");
        query.addSelect(minDefaultUserClassId);
        query.addWhere(new EqualityClause(projectIdField, QueryConstants.EQUAL, projectId.getGuid()));
        query.addWhere(new EqualityClause(deleted, QueryConstants.EQUAL, QueryConstants.BOOLEAN_FALSE));
        query.addWhere(new EqualityClause(status, QueryConstants.EQUAL, "U"));
        query.addWhere(new EqualityClause(resourceName, QueryConstants.EQUAL, resource.getResourceName()));
        query.addWhere(new EqualityClause(resourceValue, QueryConstants.EQUAL, resource.getResourceValue()));
        query.addWhere(new EqualityClause(clusterName, QueryConstants.EQUAL, cluster));
        List result = query.selectSingle(null);
        if (result.size() > 1) {
            throw new SfSystemException();
        }
        Integer minLevel = (Integer) result.get(0);
        if (minLevel == null) {
            minLevel = RBACConstants.DEFAULT_USER_CLASS_NONE;
        }
        return minLevel;
    }

    /**
     *
     * @return all possible defaultUserClass
     */
    public List getAllDefaultUserClasses() {
        List list = new ArrayList();
        list.add(RBACConstants.DEFAULT_USER_CLASS_ALL);
        list.add(RBACConstants.DEFAULT_USER_CLASS_AUTHENTICATED);
        list.add(RBACConstants.DEFAULT_USER_CLASS_UNRESTRICTED);
        list.add(RBACConstants.DEFAULT_USER_CLASS_MEMBER);
        return list;
    }

    /**
     * Grant or revoke cluster access based on selected defaultUserClass.
     */
    public void giveClusterToDefaultUserClass(ProjectKey projectKey, String cluster, Resource resource,
                                              Integer defaultUserClassId)
            throws NoSuchObjectException, NoSuchOperationClusterException {
        // Sets the cluster on each default user class role. If NONE is chosen, every class loses
        // it. Otherwise a class keeps or gains it only when its id is at least the chosen id. With
        // a chosen id of 3, classes with ids 1 and 2 lose it and ids of 3 and above get it. Each
        // class is decided on its own, so the list order does not matter.
        CoreService core = ServiceUtil.getCoreService();
        ProjectPath projectPath = core.getProjectPath(projectKey);
        List userClassList = getAllDefaultUserClasses();
        for (Iterator i = userClassList.iterator(); i.hasNext();) {
            Integer currentDefaultUserClassId = (Integer) i.next();
            RoleDO role = getUserClassRole(projectPath, currentDefaultUserClassId);
            if (defaultUserClassId.equals(RBACConstants.DEFAULT_USER_CLASS_NONE)
                    || currentDefaultUserClassId.intValue() < defaultUserClassId.intValue()) {
                try {
                    // A missing cluster on revoke is ignored, so revoking twice is harmless.
                    removeCluster(role.key(), cluster, resource);
                } catch (RoleNotFoundException e) {
                    throw new SfSystemException(e);
                } catch (NoSuchObjectException e) {
                    //ignore
                }
            } else {
                try {
                    // An existing cluster on grant is ignored, so granting twice is harmless.
                    addCluster(role.key(), cluster, resource);
                } catch (RoleNotFoundException e) {
                    throw new SfSystemException(e);
                } catch (ObjectAlreadyExistsException e) {
                    //ignore
                } catch (InvalidResourceException e) {
                    throw new SfSystemException(e);
                }
            }
        }
    }

    /**
     * Grant or revoke operation access based on selected defaultUserClass.
     */
    public void giveOperationToDefaultUserClass(ProjectKey projectKey, Operation operation, Resource resource,
                                                Integer defaultUserClassId) throws NoSuchObjectException {
        // Same grant and revoke rule as giveClusterToDefaultUserClass, applied to a single
        // operation.
        CoreService core = ServiceUtil.getCoreService();
        ProjectPath projectPath = core.getProjectPath(projectKey);
        // project groups only take the view operation
        if (projectPath.getPathString().startsWith(ProjectPath.PROJECT_GROUPS_BRANCH.getProjectPathString())) {
            // Any operation passed in for a project group path is replaced here, so only the VIEW
            // operation is granted or revoked there.
            operation = ProjectGroupType.CATEGORY_VIEW.VIEW;
        }

        List userClassList = getAllDefaultUserClasses();
        for (Iterator i = userClassList.iterator(); i.hasNext();) {
            Integer currentDefaultUserClassId = (Integer) i.next();
            RoleDO role = getUserClassRole(projectPath, currentDefaultUserClassId);
            if (defaultUserClassId.equals(RBACConstants.DEFAULT_USER_CLASS_NONE)
                    || currentDefaultUserClassId.intValue() < defaultUserClassId.intValue()) {
                try {
                    removeOperation(role.key(), operation, resource);
                } catch (RoleNotFoundException e) {
                    throw new SfSystemException(e);
                } catch (NoSuchObjectException e) {
                    //ignore
                }
            } else {
                try {
                    addOperation(role.key(), operation, resource);
                } catch (RoleNotFoundException e) {
                    throw new SfSystemException(e);
                } catch (ObjectAlreadyExistsException e) {
                    //ignore
                } catch (InvalidResourceException e) {
                    throw new SfSystemException(e);
                }
            }
        }
        // The caches are cleared once after all classes are updated, so the new role operations
        // become visible.
        RbacPermissionQuery.invalidateResourceCache(projectPath);
        ServiceUtil.getAccessControlService().flushVisibleProjectButtonsCache(projectKey);
    }

  /**
   * Removes all operation clusters and operations granted to the given role.
   */
  public void clearPermissionsFromRole(RoleKey roleId)
      throws RoleNotFoundException {
    try {
      // Both listings are taken before any removal. Each cluster and each operation is then
      // removed once for every resource it is granted on.
      Map clusters = listClusters(roleId, false, false);

      for (Iterator i = clusters.entrySet().iterator(); i.hasNext();) {
        Map.Entry entry = (Map.Entry) i.next();
        String cluster = (String) entry.getKey();
        Set resources = (Set) entry.getValue();

        for (Iterator j = resources.iterator(); j.hasNext();) {
          Resource resource = (Resource) j.next();
          removeCluster(roleId, cluster, resource);
        }
      }

      Map operations = listOperations(roleId, false);

      for (Iterator i = operations.entrySet().iterator(); i.hasNext();) {
        Map.Entry entry = (Map.Entry) i.next();
        Operation operation = (Operation) entry.getKey();
        Set resources = (Set) entry.getValue();

        for (Iterator j = resources.iterator(); j.hasNext();) {
          Resource resource = (Resource) j.next();
          removeOperation(roleId, operation, resource);
        }
      }
    } catch (NoSuchOperationClusterException e) {
      throw new SfSystemException(e);
    }
    catch (NoSuchObjectException e) {
      throw new SfSystemException(e);
    }

  }

  /**
   * Removes any operation clusters in the folder's project whose resource
   * type is "folder", "folderExact", "package", "forum" or "taskGroup"
   * and whose value matches the given folder.
   */
  public void removeClustersWithFolderResource(FolderPath folderPath) {
    // Only clusters whose value is exactly this path string match. Clusters on subfolders carry a
    // different value and are kept.
    String resourceValue = folderPath.getFolderPathString();

    Query query = new Query();
    OperationClusterFields clusters = new OperationClusterFields();
    FieldElement roleField = query.addMember(clusters.role().id(), "roleId");
    FieldElement projectField = query.addMember(clusters.role().createdInProject().path(), "projectPath");
    FieldElement clusterNameField = query.addMember(clusters.clusterName(), "clusterName");
    FieldElement resourceNameField = query.addMember(clusters.resourceName(), "resourceName");
    FieldElement resourceValueField = query.addMember(clusters.resourceValue(), "resourceValue");

    OrCombiner resourceOr = new OrCombiner(new WhereElement[]{
      new EqualityClause(resourceNameField, QueryConstants.EQUAL,
          "folder"),
      new EqualityClause(resourceNameField, QueryConstants.EQUAL,
          "folderExact"),
      new EqualityClause(resourceNameField, QueryConstants.EQUAL,
          "package"),
      new EqualityClause(resourceNameField, QueryConstants.EQUAL,
          "forum"),
      new EqualityClause(resourceNameField, QueryConstants.EQUAL,
          "taskGroup")
    });
    query.addWhere(resourceOr);

    query.addWhere(new EqualityClause(resourceValueField, QueryConstants.EQUAL,
        resourceValue));

    // Roles are limited to those created in the folder's own project.
    query.addWhere(new EqualityClause(projectField, QueryConstants.EQUAL,
        folderPath.getProjectPathString()));

    query.addSelect(roleField);
    query.addSelect(clusterNameField);
    query.addSelect(resourceNameField);

    List list = query.selectMultiple(null);
    for (Iterator i = list.iterator(); i.hasNext();) {
      Object[] objects = (Object[]) i.next();

      RoleKey roleId = (RoleKey) objects[0];
      String clusterName = (String) objects[1];
      String resourceName = (String) objects[2];

      // The resource is rebuilt from the selected name and the input value, because the query
      // guarantees the stored value equals it.
      Resource resource = new Resource(resourceName, resourceValue);

      // A failure stops the loop. Removals already made by earlier iterations are not undone by
      // this method.
      try {
        removeCluster(roleId, clusterName, resource);
      }
      catch (RoleNotFoundException e) {
        throw new SfSystemException(e);
      }
      catch (NoSuchOperationClusterException e) {
        throw new SfSystemException(e);
      }
      catch (NoSuchObjectException e) {
        throw new SfSystemException(e);
      }
    }
  }

  /**
   * Remove the role paths corresponding to a SCM repository.
   */

  public void removeRolePaths(RepositoryKey
    repositoryKey) {

    try {
      // Finding no role paths is treated as nothing to remove. A failed removal is rethrown
      // unchecked.
      RolePathLocalHome rolePathHome = RolePathUtil.localHome();
      Collection<RolePathLocal> rolePathLocals = rolePathHome.findByRepositoryId(
        repositoryKey.getGuid());
      for (RolePathLocal rolePathLocal : rolePathLocals) {
        rolePathLocal.remove();
      }
    }
    catch (FinderException e) {

      // do nothing
    }
    catch (RemoveException e) {
      throw new SfSystemException(e);
    }
  }

  /**
   * Remove the role paths corresponding to a specific role.
   */

  public void removeRolePaths(RoleKey roleKey) {

    try {
      RolePathLocalHome rolePathHome = RolePathUtil.localHome();
      Collection<RolePathLocal> rolePathLocals = rolePathHome.findByRole(
        roleKey.getGuid());
      for (RolePathLocal rolePathLocal : rolePathLocals) {
        rolePathLocal.remove();
      }
    }
    catch (FinderException e) {

      // do nothing
    }
    catch (RemoveException e) {
      throw new SfSystemException(e);
    }
  }

  /**
   * List all users who could have <strong>or do have</strong> the
   * given permission on the given object or folder, with no superuser
   * restriction flag, no filter and no range.
   *
   * @param projectId  Project within which to search for users who
   *                   have access.
   * @param objectId   Object key for the object to which we're
   *                   checking access.
   * @param folderPath Folder path of the object or folder in question.
   * @param operation  Operation to check.
   * @return UserList
   */
  public UserList listUsersWithAccess(ProjectKey projectId,
     ObjectKey objectId, FolderPath folderPath, Operation operation)
      throws NoSuchObjectException {
    return listUsersWithAccess(projectId, objectId, folderPath, operation, 0, null);
  }

  /**
   * List all users who could have <strong>or do have</strong> the
   * given permission on the given object or folder.
   *
   * @param projectId  Project within which to search for users who
   *                   have access.
   * @param objectKey  Object key for the object to which we're
   *                   checking access.
   * @param folderPath Folder path of the object or folder in question.
   * @param operation  Operation to check.
   * @param restrictSuperUser 0 includes all group members, 1 also
   *                   includes all superusers, 2 also includes superusers
   *                   that are members, 3 includes only assigned group
   *                   members.
   * @param nameFilter Filter for all users returned by this method.
   * @return UserList
   */

  public UserList listUsersWithAccess(ProjectKey projectId,
      ObjectKey objectKey, FolderPath folderPath, Operation operation,
      int restrictSuperUser, Filter nameFilter)
      throws NoSuchObjectException {
    return listUsersWithAccess(projectId, objectKey, folderPath, operation,
        restrictSuperUser, nameFilter, false);
  }

  /**
   * List all users who could have <strong>or do have</strong> the
   * given permission on the given object or folder.
   *
   * @param projectId  Project within which to search for users who
   *                   have access.
   * @param objectKey  Object key for the object to which we're
   *                   checking access.
   * @param folderPath Folder path of the object or folder in question.
   * @param operation  Operation to check.
   * @param restrictSuperUser 0 includes all group members, 1 also
   *                   includes all superusers, 2 also includes superusers
   *                   that are members, 3 includes only assigned group
   *                   members.
   * @param nameFilter Filter for all users returned by this method.
   * @param activeUsersOnly if true, return only active user list
   * @return UserList
   * @throws NoSuchObjectException object is missing
   */
  public UserList listUsersWithAccess(ProjectKey projectId,
      ObjectKey objectKey, FolderPath folderPath, Operation operation,
      int restrictSuperUser, Filter nameFilter, boolean activeUsersOnly)
      throws NoSuchObjectException {
    return listUsersWithAccess(projectId, objectKey, folderPath, operation,
        restrictSuperUser, nameFilter, activeUsersOnly, -1, -1);
  }
  /**
   * List all users who could have <strong>or do have</strong> the
   * given permission on the given object or folder, depending on the
   * default visibility level of the folder for the operation.
   *
   * @param projectId  Project within which to search for users who
   *                   have access.
   * @param objectKey  Object key for the object to which we're
   *                   checking access.
   * @param folderPath Folder path of the object or folder in question.
   * @param operation  Operation to check; if non-null, users in Removed
   *                   status are excluded.
   * @param restrictSuperUser 0 includes all group members, 1 also
   *                   includes all superusers, 2 also includes superusers
   *                   that are members, 3 includes only assigned group
   *                   members.
   * @param nameFilter Filter for all users returned by this method.
   * @param activeUsersOnly if true, return only active user list
   * @param startWith 0 origin inclusive to start at or -1
   * @param endAt 0 origin exclusive to end at or -1
   * @return UserList
   * @throws NoSuchObjectException object is missing
   */

  public UserList listUsersWithAccess(ProjectKey projectId,
      ObjectKey objectKey, FolderPath folderPath, Operation operation,
      int restrictSuperUser, Filter nameFilter, boolean activeUsersOnly,
      int startWith, int endAt)
      throws NoSuchObjectException {
    CoreService coreService = ServiceUtil.getCoreService();
    AccessControlService controlService = ServiceUtil.getAccessControlService();
    UserService userService = ServiceUtil.getUserService();

    Filter stringFilter;

    // The folder's default visibility level picks the branch below. Any level other than the five
    // handled constants fails with SfSystemException.
    Integer level = getObjectVisibility(projectId, folderPath, operation);
    UserList usersList;
    try {
      // The ACTIVE-only filter already leaves out Removed users, so the separate not-Removed
      // filter is added only when activeUsersOnly is false and an operation is given.
      if (activeUsersOnly) {
        stringFilter = StringFilter.newEqualsFilter(UserListFilter.STATUS,
            UserStatus.ACTIVE.toString());
        nameFilter = new FilterAndCombiner(new Filter[]{nameFilter, stringFilter});
      }
      else {
        if (operation != null) {
          // filter out users who are in Removed status
          stringFilter = StringFilter.newNotEqualsFilter(UserListFilter.STATUS,
              UserStatus.REMOVED.toString());
          nameFilter = new FilterAndCombiner(new Filter[]{nameFilter,
                                                          stringFilter});
        }
      }

      if (level.equals(RBACConstants.DEFAULT_USER_CLASS_NONE)) {

        // we process this by explicit memberships/permissions on this folder/object
        if (isAppFolderKey(objectKey)) {
          usersList = controlService.listUsersWithGeneralPermissionNoDefaultAccess
              (operation, folderPath, nameFilter, false, true, startWith, endAt);
          // Only restrictSuperUser 1 adds superusers on this path. Values 0, 2 and 3 all give the
          // same list here.
          if (restrictSuperUser == 1) {
            final UserList additionalSuperusers =
                listSiteAdmins(operation != null, nameFilter, endAt + 1);

            // add all superusers from the additionalSuperusers set that aren't
            // in the usersList set
            usersList = mergeUserList(usersList, additionalSuperusers);
          }
        }
        else {
          boolean includeAssignedSuperUsers = false;
          boolean includeAllSuperUsers = false;
          boolean includeAssignedGroupMembers = false;
          boolean includeAllGroupMembers = false;

          // Values outside 0 to 3 leave all four include flags false.
          switch (restrictSuperUser) {
            case 0:
              includeAllGroupMembers = true;
              break;
            case 1:
              includeAllSuperUsers = true;
              includeAllGroupMembers = true;
              break;
            case 2:
              includeAssignedSuperUsers = true;
              includeAllGroupMembers = true;
              break;
            case 3:
              includeAssignedGroupMembers = true;
              break;
            default:
          }

          usersList = controlService.listUsersWithPermissionOnObject
              (objectKey, operation, nameFilter,
                  includeAssignedSuperUsers, includeAllSuperUsers,
                  true, includeAssignedGroupMembers, includeAllGroupMembers,
                  false, startWith, endAt);
        }
      }
      else if (level.equals(RBACConstants.DEFAULT_USER_CLASS_MEMBER)) {
        usersList = coreService.getActiveProjectMembers(
            projectId, nameFilter, startWith, endAt);
        // Superusers are merged after the project members, so a superuser who is also a member
        // keeps the position of their member row.
        if (restrictSuperUser == 1) {
            final UserList additionalSuperusers =
                listSiteAdmins(operation != null, nameFilter, endAt + 1);
          // add all superusers from the additionalSuperusers set that aren't
          // in the usersList set
          usersList = mergeUserList(usersList, additionalSuperusers);
        }
      }
      else if (level.equals(RBACConstants.DEFAULT_USER_CLASS_UNRESTRICTED)) {

        // Restricted users are left out of the site-wide list here. Restricted users who are
        // active project members come back in through the merge below.
        Filter unrestrictedFilter =
            BooleanFilter.newEqualsFilter(UserListFilter.IS_RESTRICTED_USER, Boolean.FALSE);
        FilterCombiner filter = new FilterAndCombiner
            (new Filter[] { unrestrictedFilter, nameFilter });

        usersList = userService.listUsers(filter, endAt + 1);
        if (restrictSuperUser == 1) {
          final UserList additionalSuperusers =
              listSiteAdmins(operation != null, nameFilter, endAt + 1);
          // add all superusers from the additionalSuperusers set that aren't
          // in the usersList set
          usersList = mergeUserList(usersList, additionalSuperusers);
        }
        // This merge runs after the superuser merge, so it only adds project members not already
        // listed. Unlike the site-wide list above, this call receives startWith.
        UserList projectMembers = coreService.getActiveProjectMembers(
            projectId, nameFilter, startWith, endAt);
        usersList = mergeUserList(usersList, projectMembers);
      }
      else if (level.equals(RBACConstants.DEFAULT_USER_CLASS_AUTHENTICATED)) {
        // all users are listed here, so superusers are already included
        usersList = userService.listUsers(
            nameFilter, endAt + 1);
      }
      else if (level.equals(RBACConstants.DEFAULT_USER_CLASS_ALL)) {
        usersList = userService.listUsers(
            nameFilter, endAt + 1);
      }
      else {
        throw new SfSystemException("Unexpected default user class: " + level);
      }
    }
    catch (SearchQuerySyntaxException sqe) {
      throw new SfSystemException(sqe);
    }

    return usersList;
  }

  /**
   * Private helper method to return the superusers matching the filter.
   *
   * @param excludeRemovedUsers flag to indicate if users in Removed status
   *                            are excluded.
   * @param filter              The filter to be applied
   * @param limit               The limit of objects
   * @return a list of superusers
   * @throws SearchQuerySyntaxException invalid filter
   */
  private UserList listSiteAdmins(
      final boolean excludeRemovedUsers,
      Filter filter,
      final int limit) throws SearchQuerySyntaxException {
    UserService userService = ServiceUtil.getUserService();

    // The caller's filter is ANDed onto the superuser flag, so the name filter applies to
    // superusers as well.
    Filter superuserFilter = BooleanFilter.newEqualsFilter(
     UserListFilter.IS_SUPER_USER, Boolean.TRUE);

    // Callers pass operation != null here, mirroring the not-Removed filter the main listing
    // applies when an operation is given.
    if (excludeRemovedUsers) {
      // filter out users who are in Removed status
      Filter stringFilter =
          StringFilter.newNotEqualsFilter(UserListFilter.STATUS,
              UserStatus.REMOVED.toString());
      superuserFilter = new FilterAndCombiner(new Filter[]{superuserFilter,
                                                           stringFilter, filter});
    }
    else {
        superuserFilter = new FilterAndCombiner(new Filter[]{superuserFilter,
                                                           filter});
    }

    return userService.listUsers(superuserFilter, limit);
  }

  /**
   * Return the default visibility level of the folder for the operation,
   * taking the folder resources and the wildcard resource into account.
   *
   * @param projectId folder project
   * @param folderPath folder path within the project
   * @param operation operation to check
   * @return the level of visibility AUTHENTICATED or MEMBER etc.
   */
  public Integer getObjectVisibility(final ProjectKey projectId, FolderPath folderPath, Operation operation) {
    // NONE is the starting value. If no folder resource or wildcard sets a level, NONE is
    // returned.
    Integer level = RBACConstants.DEFAULT_USER_CLASS_NONE;

    if (folderPath != null) {
      // The level is read on the two-level prefix of the path, so every folder beneath that prefix
      // gets the same level.
      folderPath = folderPath.getFolderPrefixPath(2);

      ApplicationRegistryService app = ServiceUtil.getApplicationRegistryService();

      // Look at all the resource types through which the folder
      // can be matched
      HashMap resourceMap = app.getAvailableResourceTypes(operation);

      // Each resource of type "sfmain.Folder" overwrites level, so the result is whatever the last
      // such entry returns. HashMap iteration gives no defined order among several such entries.
      for (Iterator i = resourceMap.entrySet().iterator(); i.hasNext();) {
        Map.Entry entry = (Map.Entry) i.next();
        String resourceName = (String) entry.getKey();
        String resourceType = (String) entry.getValue();

        if ("sfmain.Folder".equals(resourceType)) {
          Resource resource = new Resource(resourceName, folderPath.getFolderPathString());
          level = getDefaultAccessLevel(projectId, operation, resource);
        }
      }
      // For the docman root folder, also consider the folderExact resource
      if (operation.getObjectType().equals(DocumentType.getType()) ||
          operation.getObjectType().equals(DocumentFolderType.getType())) {
        FolderPath appFolder = DocManApplication.getApplicationFolder
            (folderPath.getProjectPath());
        FolderPath rootPath = new FolderPath(appFolder, "root");
        if (rootPath.equals(folderPath)) {
          Resource resource = new Resource("folderExact", 
              folderPath.getFolderPathString());
          Integer exactlevel = getDefaultAccessLevel(projectId, operation, resource);
          // NONE means unset. Otherwise the lower number wins. With hypothetical values, folder 3
          // and exact 2 give 2, and folder 3 and exact NONE keep 3.
          if (level.equals(RBACConstants.DEFAULT_USER_CLASS_NONE)) {
            // If folder level is NONE, we take whatever the exact folder has
            level = exactlevel;
          }
          else if (!exactlevel.equals(RBACConstants.DEFAULT_USER_CLASS_NONE) &&
                   exactlevel.intValue() < level.intValue()) {
            // If exact folder level is set, take the lesser one
            level = exactlevel;
          }
        }
      }
    }

    // If the access level was NONE for the folder, it's still possible to
    // to have wildcard permission so we need to check that too.
    Resource resource = Resource.WILDCARD;
    // The wildcard is consulted even when folderPath is null. In that case the wildcard level
    // alone decides the result.
    Integer wildcardLevel = getDefaultAccessLevel(projectId, operation, resource);
    // The merge rule is the same as for folderExact. Suppose the folder level is 4 and the
    // wildcard is 2: the result is 2. A wildcard of NONE leaves 4 unchanged.
    if (level.equals(RBACConstants.DEFAULT_USER_CLASS_NONE)) {
      // If folder level is NONE, we take whatever the wildcard has
      level = wildcardLevel;
    }
    else if (!wildcardLevel.equals(RBACConstants.DEFAULT_USER_CLASS_NONE) &&
      wildcardLevel.intValue() < level.intValue()) {
      // If wildcard level is set, take the lesser one
      level = wildcardLevel;
    }
    return level;
  }

  /**
   * Merge two UserLists while preserving their order and making
   * sure no user of the first list is added twice.
   */
  private UserList mergeUserList(UserList target, UserList add) {
    UserList newUserList = new UserList();
    // Duplicates are detected by username, not by row identity. A user present in both lists keeps
    // the row and position from target.
    Set usernames = new HashSet(target.size());

    for (Iterator i = target.iterator(); i.hasNext();) {
      UserRow userRow = (UserRow) i.next();
      usernames.add(userRow.getUsername());
      newUserList.add(userRow);
    }

    // Only rows whose username is already in target are skipped. Repeats inside add itself are all
    // kept.
    for (Iterator i = add.iterator(); i.hasNext();) {
      UserRow userRow = (UserRow) i.next();

      if (!usernames.contains(userRow.getUsername())) {
        newUserList.add(userRow);
      }

    }

    return newUserList;
  }

  /**
   * Returns whether another undeleted role in the same project already
   * has the title of the given role.
   *
   * @param role role whose title is checked
   * @return true if a matching role exists
   */
  private boolean titleNameAvailable(RoleDO role) {

    // The id clause uses comparison mode 1 rather than 0. Together with the title, not-deleted and
    // project clauses, it selects roles other than the given one.
    Query q = new Query();

    RoleFields roleFields = new RoleFields();
    FieldElement title = q.addMember(roleFields.title(), "title");
    FieldElement id = q.addMember(roleFields.id(), "roleId");
    FieldElement projectId = q.addMember(roleFields.createdInProject().id(), "projectId");
    FieldElement isDeleted = q.addMember(roleFields.deleted(), "isdeleted");

    q.addWhere(new EqualityClause(title, QueryConstants.EQUAL, role.getTitle()));
    q.addWhere(new EqualityClause(isDeleted, QueryConstants.EQUAL, QueryConstants.BOOLEAN_FALSE));
    q.addWhere(new EqualityClause(id, QueryConstants.NOT_EQUAL, role.getId().getGuid()));
    q.addWhere(new EqualityClause(projectId, QueryConstants.EQUAL, role.getCreatedInProjectId().getGuid()));

    q.addSelect(title);
    List roles = q.selectSingle(null);

    // The result is true when at least one such role already has this title.
    return roles.size() > 0;
  }

  /**
   * The local bean is created on first use and cached for the life of this instance. A
   * CreateException becomes an unchecked SfSystemException.
   */
  private RoleRequestHelperLocal getRoleRequestHelper() {
    if (mRoleRequestHelperLocal != null) {
      return mRoleRequestHelperLocal;
    }

    try {
      mRoleRequestHelperLocal = RoleRequestHelperUtil.localHome().create();
      return mRoleRequestHelperLocal;
    }
    catch (CreateException e) {
      throw new SfSystemException(e);
    }
  }

  private boolean isAppFolderKey(ObjectKey objectKey) {
    boolean isAppFolderKey = false;
    // instanceof is false for null, so a null key returns false. Any key type not listed here also
    // takes the per-object permission path.
    if (objectKey instanceof DiscussionAppFolderKey || objectKey instanceof TrackerAppFolderKey ||
        objectKey instanceof TaskAppFolderKey || objectKey instanceof DocumentAppFolderKey ||
        objectKey instanceof ScmAppFolderKey || objectKey instanceof FrsAppFolderKey ||
        objectKey instanceof PlanningAppFolderKey ||
        objectKey instanceof NewsAppFolderKey || objectKey instanceof PageAppFolderKey ||
        objectKey instanceof WikiAppFolderKey ||
        objectKey instanceof LinkedApplicationAppFolderKey || objectKey instanceof ReportingAppFolderKey ||
        objectKey instanceof CategorizationAppFolderKey) {
    isAppFolderKey = true;
     }
     return isAppFolderKey;
  }

}
