package com.jalvinex.sf.server.apps.sfmain.access.rbac;

import com.jalvinex.sf.common.NoSuchObjectException;
import com.jalvinex.sf.common.SfSystemException;
import com.jalvinex.sf.server.common.querygenerator.Query;
import com.jalvinex.sf.server.common.querygenerator.QueryCombiner;
import com.jalvinex.sf.server.common.querygenerator.QueryConstants;
import com.jalvinex.sf.server.common.querygenerator.clause.AndCombiner;
import com.jalvinex.sf.server.common.querygenerator.clause.EqualityClause;
import com.jalvinex.sf.server.common.querygenerator.clause.InClause;
import com.jalvinex.sf.server.common.querygenerator.clause.JoinClause;
import com.jalvinex.sf.server.common.querygenerator.clause.OrCombiner;
import com.jalvinex.sf.server.common.querygenerator.clause.WhereElement;
import com.jalvinex.sf.server.common.querygenerator.element.FieldElement;
import com.jalvinex.sf.server.fields.pluggable.LinkPluggableComponentFields;
import com.jalvinex.sf.server.fields.sfmain.AncestorProjectFields;
import com.jalvinex.sf.server.fields.sfmain.GroupMembershipFields;
import com.jalvinex.sf.server.fields.sfmain.ProjectFields;
import com.jalvinex.sf.server.fields.sfmain.RoleFields;
import com.jalvinex.sf.server.fields.sfmain.RoleGroupFields;
import com.jalvinex.sf.server.fields.sfmain.RoleOperationFields;
import com.jalvinex.sf.server.fields.sfmain.RoleUserFields;
import com.jalvinex.sf.server.services.ServiceUtil;
import com.jalvinex.sf.server.services.access.rbac.Operation;
import com.jalvinex.sf.server.services.access.rbac.RBACConstants;
import com.jalvinex.sf.server.services.core.CoreService;
import com.jalvinex.sf.server.services.user.InvalidUsernameException;
import com.jalvinex.sf.server.services.user.UserDO;
import com.jalvinex.sf.server.services.user.UserService;
import com.jalvinex.sf.server.types.ProjectKey;
import com.jalvinex.sf.server.types.ProjectPath;
import com.jalvinex.sf.server.types.UserKey;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Static builders for RBAC queries that join roles, role operations, role assignments, group
 * memberships and project ancestry. No instance state is kept, and each call builds a fresh Query.
 */
public class RbacPermissionQuery
{
    //~ Methods --------------------------------------------------------------------------------------------------------

    /**
     * Returns the object type ids the user userDO has view permission for in the project projectKey
     * @param userDO                  User to find all view permissions for
     * @param projectKey              Project Key to search for permissions information for
     * @return Set of object type ids with view permission
     * @throws com.jalvinex.sf.common.NoSuchObjectException
     *                                if projectKeys does not exist.
     */
    public static Set<String> getViewPermForAllApps(UserDO userDO, ProjectKey projectKey) throws NoSuchObjectException
    {
        // All permissions defined directly for the user
        final Query roleQuery = new Query();
        RoleUserFields roleUserFields = new RoleUserFields();
        RoleFields roleFields = roleUserFields.role();
        RoleOperationFields roleOperationFields = roleFields.roleOperations();
        // userId
        FieldElement roleUserUserIdEl = roleQuery.addMember(roleUserFields.user().id(), "role_user_user_id");
        // projectId of roleUser object
        FieldElement roleUserProjectIdEl = roleQuery.addMember(roleUserFields.project().id(), "role_user_project_id");
        // projectId of role object
        FieldElement roleCreatedInProjEl = roleQuery.addMember(roleFields.createdInProject().id(), "role_project_id");
        // deleted
        FieldElement roleDeletedEl = roleQuery.addMember(roleFields.deleted(), "role_deleted");
        // operationName
        FieldElement opNameEl = roleQuery.addMember(roleOperationFields.operationName(), "operation_name");
        // objectTypeIds to select
        FieldElement opObjectTypeIdEl =
                roleQuery.addMember(roleOperationFields.objectTypeId(), "rbac_object_type_id");      

        roleQuery.addWhere(new EqualityClause(roleUserUserIdEl, 0, userDO.key()
                .getGuid()));
        roleQuery.addWhere(new EqualityClause(opNameEl, 0, "view"));
        roleQuery.addWhere(new EqualityClause(roleDeletedEl, 0, QueryConstants.BOOLEAN_FALSE));
        roleQuery.addWhere(new EqualityClause(roleUserProjectIdEl, 0, projectKey.getGuid()));
        // A role counts directly when it is assigned in the same project it was created in. A role
        // created elsewhere, for example in a parent, counts here only through the wildcard branch
        // below.
        WhereElement directRole = new EqualityClause(roleUserProjectIdEl, 0, roleCreatedInProjEl);
        AndCombiner inheritedRole = new AndCombiner();
        // resourceName / resourceValue
        FieldElement resourceName = roleQuery.addMember(roleOperationFields.resourceName(), "rbac_resource_name");
        FieldElement resourceValue = roleQuery.addMember(roleOperationFields.resourceValue(), "rbac_resource_value");

        // Both resource name and resource value must be "*". The operation then applies to every
        // resource of its object type and is not bound to one resource.
        inheritedRole.add(new EqualityClause(resourceName, 0, "*"));
        inheritedRole.add(new EqualityClause(resourceValue, 0, "*"));
        OrCombiner directOrInheritedRole = new OrCombiner();
        directOrInheritedRole.add(directRole);
        directOrInheritedRole.add(inheritedRole);

        // This OR is one WHERE element, so it is ANDed with the user, operation, deleted and
        // project filters above.
        roleQuery.addWhere(directOrInheritedRole);
        roleQuery.addSelect(opObjectTypeIdEl);
        // Both the non-blockRecurse and the blockRecurse variants are added to the combiner. A
        // role from an ancestor grants view when it passes either set of conditions.
        Query inheritedUnBlockedRoleQuery = getInheritedRoleQuery(userDO, projectKey, false);
        Query inheritedBlockedRoleQuery = getInheritedRoleQuery(userDO, projectKey, true);

        // All permissions defined for groups that the user is a member of
        final Query groupQuery = new Query();
        GroupMembershipFields groupMembershipFields = new GroupMembershipFields();
        RoleGroupFields roleGroupFields = new RoleGroupFields();
        RoleFields gRoleFields = roleGroupFields.role();
        RoleOperationFields gRoleOperationFields = gRoleFields.roleOperations();

        // MemberId of group membership object
        FieldElement gmMemberIdEl = groupQuery.addMember(groupMembershipFields.member().id(), "gm_member_id");
        // GroupId of group membership object
        FieldElement gmGroupIdEl = groupQuery.addMember(groupMembershipFields.group().id(), "gm_group_id");
        // GroupId of group object
        FieldElement rgGroupIdEl = groupQuery.addMember(roleGroupFields.group().id(), "rg_group_id");
        // projectId of group object
        FieldElement rgProjIdEl = groupQuery.addMember(roleGroupFields.project().id(), "rg_project_id");
        // projectId of role object
        FieldElement gRoleCreatedInProjEl = groupQuery.addMember(gRoleFields.createdInProject().id(), "g_project_id");
        // roleDeleted
        FieldElement gRoleDeletedEl = groupQuery.addMember(gRoleFields.deleted(), "g_role_deleted");
        // operationName
        FieldElement gOpNameEl = groupQuery.addMember(gRoleOperationFields.operationName(), "operation_name");
        // objectTypeIds to select
        FieldElement gOpObjectTypeIdEl = groupQuery.addMember(
                gRoleOperationFields.objectTypeId(),
                "rbac_object_type_id");
        // The memberships matched are those of the given user or of the account named "system".
        // Every group holding the "system" account therefore grants its view roles to all users.
        UserService userService = ServiceUtil.getUserService();
        try
        {
            // If the "system" account cannot be found, the whole lookup fails as a system error
            // instead of returning a partial set.
            String systemGroupId = userService.getUserData("system").getId().toString();
            WhereElement systemUser = new EqualityClause(gmMemberIdEl, 0, systemGroupId);
            WhereElement groupMemberShipClause =
                    new EqualityClause(gmMemberIdEl, 0, userDO.key().getGuid());
            OrCombiner allUserCombiner = new OrCombiner();
            allUserCombiner.add(groupMemberShipClause);
            allUserCombiner.add(systemUser);
            groupQuery.addWhere(allUserCombiner);
        }
        catch (InvalidUsernameException e)
        {
            throw new SfSystemException(e);
        }
        // This links each membership to the role-group row for the same group. Without it, roles
        // of unrelated groups would match.
        groupQuery.addWhere(new EqualityClause(gmGroupIdEl, 0, rgGroupIdEl));
        groupQuery.addWhere(new EqualityClause(gOpNameEl, 0, "view"));
        groupQuery.addWhere(new EqualityClause(gRoleDeletedEl, 0, QueryConstants.BOOLEAN_FALSE));
        // The role-group must be assigned in the requested project. Group roles from ancestors
        // come only from the inherited group queries.
        groupQuery.addWhere(new EqualityClause(rgProjIdEl, 0, projectKey.getGuid()));
        // This has the same direct-or-wildcard rule as the user roles. The role is either created
        // in this project, or its view operation uses "*" for both resource name and value.
        WhereElement directGroupRole = new EqualityClause(rgProjIdEl, 0, gRoleCreatedInProjEl);

        AndCombiner inheritedGroupRole = new AndCombiner();
        // resourceName
        FieldElement grResourceName = groupQuery.addMember(gRoleOperationFields.resourceName(), "g_resource_name");
        // resourceValue
        FieldElement grResourceValue = groupQuery.addMember(gRoleOperationFields.resourceValue(), "g_resource_value");

        inheritedGroupRole.add(new EqualityClause(grResourceName, 0, "*"));
        inheritedGroupRole.add(new EqualityClause(grResourceValue, 0, "*"));
        OrCombiner directOrInheritedGroupRole = new OrCombiner();
        directOrInheritedGroupRole.add(directGroupRole);
        directOrInheritedGroupRole.add(inheritedGroupRole);
        groupQuery.addWhere(directOrInheritedGroupRole);
        groupQuery.addSelect(gOpObjectTypeIdEl);
        Query inheritedUnBlockedGroupQuery = getInheritedGroupRoleQuery(userDO, projectKey, false);
        Query inheritedBlockedGroupQuery = getInheritedGroupRoleQuery(userDO, projectKey, true);

        // Combine with the default access permission queries for the project
        CoreService coreService = ServiceUtil.getCoreService();
        ProjectPath projectPath = coreService.getProjectPath(projectKey);
        Map<String, Object> extraBindParams = new HashMap<String, Object>();
        // The "view" bound here matches the operation filtered in every role and group query added
        // below. Keep the two in step.
        extraBindParams.put("operationName", "view");

        // The default access queries come first; the role, group and inherited queries are added
        // to the same combiner after them.
        QueryCombiner combinedQuery = getDefaultAccessPermQueryCombiner(userDO.getUsername(),
                new ProjectPath[]{projectPath}, null, false, true, extraBindParams);
        combinedQuery.addQuery(roleQuery);
        combinedQuery.addQuery(groupQuery);
        combinedQuery.addQuery(inheritedUnBlockedRoleQuery);
        combinedQuery.addQuery(inheritedBlockedRoleQuery);
        combinedQuery.addQuery(inheritedUnBlockedGroupQuery);
        combinedQuery.addQuery(inheritedBlockedGroupQuery);
        Set<String> viewPermSet = new HashSet<String>();
        // The combiner returns only object type ids. Ids reached through several routes (direct,
        // group, inherited, default access) end up once in the set.
        List results = combinedQuery.selectSingle(null);
        for (Object result : results)
        {
            String objectTypeId = (String)result;
            viewPermSet.add(objectTypeId);
        }

        return viewPermSet;
    }

    /**
     * Returns the object type ids the user holds through roles assigned directly on the root
     * project. Group roles and inherited roles are not consulted.
     */
    public static Set<String> getViewPermForAllSiteAdministrationTools(UserKey userKey)
    {   
        // All permissions defined directly for the user
        final Query roleQuery = new Query();
        RoleUserFields roleUserFields = new RoleUserFields();
        RoleFields roleFields = roleUserFields.role();
        RoleOperationFields roleOperationFields = roleFields.roleOperations();
        // userId
        FieldElement roleUserUserIdEl = roleQuery.addMember(roleUserFields.user().id(), "role_user_user_id");
        // projectId of roleUser object
        FieldElement roleUserProjectIdEl = roleQuery.addMember(roleUserFields.project().id(), "role_user_project_id");
        // deleted
        FieldElement roleDeletedEl = roleQuery.addMember(roleFields.deleted(), "role_deleted");
        // operationName
        FieldElement opNameEl = roleQuery.addMember(roleOperationFields.operationName(), "operation_name");
        // objectTypeIds to select
        FieldElement opObjectTypeIdEl =
                roleQuery.addMember(roleOperationFields.objectTypeId(), "rbac_object_type_id");      

        // Any role the user has in the root project with the 'list' operation
        roleQuery.addWhere(new EqualityClause(roleUserUserIdEl, 0, userKey.getGuid()));
        // Site administration tools are checked with the "list" operation, not "view".
        roleQuery.addWhere(new EqualityClause(opNameEl, 0, "list"));
        roleQuery.addWhere(new EqualityClause(roleDeletedEl, 0, QueryConstants.BOOLEAN_FALSE));
        CoreService core = ServiceUtil.getCoreService();
        // The root project key is looked up on every call. Only role assignments made on the root
        // project count.
        roleQuery.addWhere(new EqualityClause(roleUserProjectIdEl, 0,
                core.getProjectKey(ProjectPath.ROOT_PROJECT_PATH).getGuid()));
        roleQuery.addSelect(opObjectTypeIdEl);

        Set<String> viewPermSet = new HashSet<String>();
        // An empty set means the user has no such role on the root project.
        List results = roleQuery.selectSingle(null);
        for (Object result : results)
        {
            String objectTypeId = (String)result;
            viewPermSet.add(objectTypeId);
        }

        return viewPermSet;
    }

    /**
     * Returns a query for the view permissions the user userDO inherits from the parent projects of the project
     * projectKey and from the root project. The root project role permissions are applied to all projects.
     * @param userDO                          User to find all view permissions for
     * @param projectKey                      Project Key to search for permissions information for
     * @param includeBlockRecurseRoles        when this is set to true we are building a query to
     *                                        consider that roles applied to a project should not be inherited if the
     *                                        user does not belong to one of the default user classes specified in Permissions in components
     *                                        or do not belong to the default user classes allowed for component access. When this is false,
     *                                        we are building the query to consider roles that should not be inherited because
     *                                        blockRecurse is set on the roles applied to one the project's parent.
     * @return Query selecting the object type ids
     */
    private static Query getInheritedRoleQuery(UserDO userDO, ProjectKey projectKey, boolean includeBlockRecurseRoles)
    {
        // Permissions inherited from ancestor projects and the root project
        Query inheritedRoleQuery = new Query();
        // The role fields are reached from the role assignment, so every condition below applies
        // to roles actually assigned to a user in some project.
        RoleUserFields roleUserFields = new RoleUserFields();
        RoleFields roleFields = roleUserFields.role();
        RoleOperationFields roleOperationFields = roleFields.roleOperations();

        // deleted
        FieldElement roleDeletedEl = inheritedRoleQuery.addMember(roleFields.deleted(), "role_deleted");
        // blockRecurse
        FieldElement roleBlockRecurseEl = inheritedRoleQuery.addMember(roleFields.blockRecurse(), "role_block_recurse");
        // userId
        FieldElement roleUserUserIdEl =
                inheritedRoleQuery.addMember(roleUserFields.user().id(), "role_user_user_id");
        // projectId of roleUser object
        FieldElement roleUserProjectIdEl =
                inheritedRoleQuery.addMember(roleUserFields.project().id(), "role_user_project_id");
        // operationName
        FieldElement opNameEl =
                inheritedRoleQuery.addMember(roleOperationFields.operationName(), "operation_name");
        // objectTypeIds to select
        FieldElement opObjectTypeIdEl =
                inheritedRoleQuery.addMember(roleOperationFields.objectTypeId(), "rbac_object_type_id");
        AncestorProjectFields ancestorFields = new AncestorProjectFields();

        // projectId of ancestor project
        FieldElement ancestorProjectIdEl =
                inheritedRoleQuery.addMember(ancestorFields.project().id(), "ancestor_project_id");

        // parentProjectId of ancestorProject
        FieldElement ancestorParentProjectIdEl =
                inheritedRoleQuery.addMember(ancestorFields.ancestorProject().id(), "ancestor_parent_project_id");

        // resourceName
        FieldElement resourceName = inheritedRoleQuery.addMember(roleOperationFields.resourceName(),
                "rbac_resource_name");

        // resourceValue
        FieldElement resourceValue = inheritedRoleQuery.addMember(roleOperationFields.resourceValue(),
                "rbac_resource_value");

        // For default ResourceName and ResourceValue
        inheritedRoleQuery.addWhere
                (new EqualityClause(resourceName, 0, "*"));
        // Only wildcard operations are inherited. An operation bound to a specific resource in a
        // parent never reaches the child through this query.
        inheritedRoleQuery.addWhere
                (new EqualityClause(resourceValue, 0, "*"));

        // Specific filter conditions for this query.
        // Filter conditions for user role and the operation being checked.
        inheritedRoleQuery.addWhere(new EqualityClause(roleUserUserIdEl, 0,
                userDO.key().getGuid()));
        inheritedRoleQuery.addWhere(new EqualityClause(opNameEl, 0,
                "view"));
        inheritedRoleQuery.addWhere(new EqualityClause(roleDeletedEl, 0,
                QueryConstants.BOOLEAN_FALSE));

        // Callers build this query once with each flag value and combine both results.
        if (includeBlockRecurseRoles)
        {
        	// This is the access level of the project whose ancestors are walked, which is
        	// projectKey. It is not the access level of the parent that holds the role.
        	FieldElement projectAccessType =
                    inheritedRoleQuery.addMember(ancestorFields.project().accessLevel(), "Project_access");

            // When the includeBlockRecurseRoles is true, we must consider that roles applied to
            // the projects parent should not be inherted if the user does not belong to one of classes
            // of users specified in in permissions for the component.
            ArrayList allowedUserClasses = new ArrayList(3);
            allowedUserClasses.add(RBACConstants.DEFAULT_USER_CLASS_ALL);
            allowedUserClasses.add(RBACConstants.DEFAULT_USER_CLASS_AUTHENTICATED);
            allowedUserClasses.add(RBACConstants.DEFAULT_USER_CLASS_UNRESTRICTED);
            // A blockRecurse role from an ancestor still applies when the project's access level
            // is one of these three default user classes. Otherwise it is dropped.
            inheritedRoleQuery.addWhere(new InClause(projectAccessType, allowedUserClasses));
            
            inheritedRoleQuery.addWhere(new EqualityClause(roleBlockRecurseEl, 0, QueryConstants.BOOLEAN_TRUE));
        }
        else
        {
            // When the includeBlockRecurseRoles is false, we must consider that roles applied to
            // the projects parent should not be inherted if the roles have blockRecurse on them.
            inheritedRoleQuery.addWhere(new EqualityClause(roleBlockRecurseEl, 0, QueryConstants.BOOLEAN_FALSE));            
        }

        // Either direct ancestor or Root inheritance condtion
        // Direct ancestor (Parent project permission can be inherited by child project)
        AndCombiner projectRoleInheritanceClause = new AndCombiner();
        // Ancestor rows are pinned to projectKey. The role assignment's project must be one of
        // that project's ancestors.
        projectRoleInheritanceClause.add
                (new EqualityClause(ancestorProjectIdEl, 0, projectKey.getGuid()));
        projectRoleInheritanceClause.add
                (new JoinClause(roleUserProjectIdEl, ancestorParentProjectIdEl));
        // Site-wide permission (Root project permission can be inherited by any project)
        AndCombiner siteWideRoleInheritanceClause = new AndCombiner();
        // The path is taken from the role assignment's project, so the root check below is about
        // where the role was assigned.
        ProjectFields projectFields2 = roleUserFields.project();
        FieldElement projectPathField2 =
                inheritedRoleQuery.addMember(projectFields2.path(), "project_path");
        // This branch is also pinned to projectKey's ancestor rows.
        siteWideRoleInheritanceClause.add
                (new EqualityClause(ancestorProjectIdEl, 0, projectKey.getGuid()));
        siteWideRoleInheritanceClause.add
                (new EqualityClause(roleUserProjectIdEl, 1
                        , ancestorParentProjectIdEl));
        // Roles assigned on the root project are inherited by every project.
        siteWideRoleInheritanceClause.add
                (new EqualityClause(projectPathField2, 0,
                        ProjectPath.ROOT_PROJECT_PATH.getProjectPathString()));
        OrCombiner inheritanceClauses = new OrCombiner();
        inheritanceClauses.add(projectRoleInheritanceClause);
        inheritanceClauses.add(siteWideRoleInheritanceClause);
        inheritedRoleQuery.addWhere(inheritanceClauses);
        inheritedRoleQuery.addSelect(opObjectTypeIdEl);

        return inheritedRoleQuery;
    }    

    /**
     * Narrows the operation query to ancestor rows of the project at projectPath. Only roles
     * inherited by that project are returned.
     */
    private static Query getInheritedUsersQuery(ProjectPath projectPath, Operation operation,
                                                boolean includeBlockRecurseRoles)
    {
        Query inheritedRoleQuery = getInheritedUsersQueryForOperation(operation, includeBlockRecurseRoles);
        AncestorProjectFields ancestorFields = new AncestorProjectFields();
        // project path of ancestor project
        FieldElement ancestorProjectPathEl =
                inheritedRoleQuery.addMember(ancestorFields.project().path(), "ancestor_project_path2");
        inheritedRoleQuery.addWhere
                (new EqualityClause(ancestorProjectPathEl, 0,
                        projectPath.getProjectPathString()));
        return inheritedRoleQuery;
    }

    /**
     * Builds a query over the users from the base query who hold the operation through a role
     * assigned in an ancestor project or in the root project. The project itself is not fixed
     * here; callers add that filter.
     */
    private static Query getInheritedUsersQueryForOperation(Operation operation, boolean includeBlockRecurseRoles)
    {
        // Users holding the operation through roles inherited from ancestor projects or the root project
        Query inheritedRoleQuery = getUserBaseQuery();
        // A user can match through several roles or several ancestors. Distinct keeps one row per
        // user.
        inheritedRoleQuery.setDistinct(true);

        RoleFields roleFields = new RoleFields();
        RoleUserFields roleUserFields = roleFields.roleUsers();
        RoleOperationFields roleOperationFields = roleFields.roleOperations();

        // deleted
        FieldElement roleDeletedEl = inheritedRoleQuery.addMember(roleFields.deleted(), "role_deleted");
        // blockRecurse
        FieldElement roleBlockRecurseEl = inheritedRoleQuery.addMember(roleFields.blockRecurse(), "role_block_recurse");
        // roleId
        FieldElement roleId = inheritedRoleQuery.addMember(roleFields.id(), "role_id");
        // userId
        FieldElement roleUserUserIdEl =
                inheritedRoleQuery.addMember(roleUserFields.user().id(), "role_user_user_id");
        // projectId of roleUser object
        FieldElement roleUserProjectIdEl =
                inheritedRoleQuery.addMember(roleUserFields.project().id(), "role_user_project_id");
        // roleId of roleUser object
        FieldElement roleUserRoleId =
                inheritedRoleQuery.addMember(roleUserFields.role().id(), "role_user_role_id");
        // operationName
        FieldElement opNameEl =
                inheritedRoleQuery.addMember(roleOperationFields.operationName(), "operation_name");
        // objectTypeIds to select
        FieldElement opObjectTypeIdEl =
                inheritedRoleQuery.addMember(roleOperationFields.objectTypeId(), "rbac_object_type_id");

        // roleId of roleOperation object
        FieldElement roleOperationRoleId =
                inheritedRoleQuery.addMember(roleOperationFields.role().id(), "role_operation_role_id");

        // userId
        FieldElement userId = inheritedRoleQuery.getFieldElement("id");

        // The ancestor project id is selected but not filtered here. getInheritedUsersQuery
        // restricts the ancestor rows by path.
        AncestorProjectFields ancestorFields = new AncestorProjectFields();

        // projectId of ancestor project
        inheritedRoleQuery.addMember(ancestorFields.project().id(), "project_id");

        // parentProjectId of ancestorProject
        FieldElement ancestorParentProjectIdEl =
                inheritedRoleQuery.addMember(ancestorFields.ancestorProject().id(), "ancestor_parent_project_id");
        // resourceValue of operation object
        FieldElement operationResourceValue =
                inheritedRoleQuery.addMember(roleOperationFields.resourceValue(), "operation_resource_value");

        // Operations tied to a plug-in match roles whose operation resource value is a link to a
        // component of that plug-in. All other operations need "*" for both resource name and
        // value.
        if (operation.getPlugId() != null)
        {
            LinkPluggableComponentFields prplFields = new LinkPluggableComponentFields();
            // prplId of pluggableId of operation.
            FieldElement prplIdEl = inheritedRoleQuery.addMember(prplFields.id(), "prpl_id");

            // plugId of link plugin component
            FieldElement plugIdEl =
                    inheritedRoleQuery.addMember(prplFields.pluggableId().id(), "plug_id");
            // The resource value of the role operation is treated as a link pluggable component
            // id.
            inheritedRoleQuery.addWhere(new JoinClause(operationResourceValue, prplIdEl));
            inheritedRoleQuery.addWhere
                    (new EqualityClause(plugIdEl, 0, operation.getPlugId()));
        }
        else
        {
            // resourceName of operation object
            FieldElement operationResourceName =
                    inheritedRoleQuery.addMember(roleOperationFields.resourceName(), "operation_resource_name");
            inheritedRoleQuery.addWhere
                    (new EqualityClause(operationResourceName, 0,
                            "*"));
            inheritedRoleQuery.addWhere
                    (new EqualityClause(operationResourceValue, 0,
                            "*"));
        }

        // Specific filter conditions for this query.
        // Filter conditions for user role and the operation being checked.        
        inheritedRoleQuery.addWhere(new EqualityClause(opNameEl, 0, operation.getName()));
        inheritedRoleQuery.addWhere
                (new EqualityClause(roleDeletedEl, 0, QueryConstants.BOOLEAN_FALSE));
        // Unlike the view queries, the object type is a filter here. Only the operation's own type
        // matches.
        inheritedRoleQuery.addWhere
                (new EqualityClause(opObjectTypeIdEl, 0,
                        operation.getObjectType().getTypeString()));

        // This has the same blockRecurse rule as getInheritedRoleQuery. With true, the access
        // level of the ancestor row's project must be one of the three default user classes.
        if (includeBlockRecurseRoles)
        {
        	FieldElement projectAccessType =
                    inheritedRoleQuery.addMember(ancestorFields.project().accessLevel(), "Project_access");

            // When the includeBlockRecurseRoles is true, we must consider that roles applied to
            // the projects parent should not be inherted if the user does not belong to one of classes
            // of users specified in in permissions for the component.
            ArrayList allowedUserClasses = new ArrayList(3);
            allowedUserClasses.add(RBACConstants.DEFAULT_USER_CLASS_ALL);
            allowedUserClasses.add(RBACConstants.DEFAULT_USER_CLASS_AUTHENTICATED);
            allowedUserClasses.add(RBACConstants.DEFAULT_USER_CLASS_UNRESTRICTED);
            inheritedRoleQuery.addWhere(new InClause(projectAccessType, allowedUserClasses));
                        
            inheritedRoleQuery.addWhere(new EqualityClause(roleBlockRecurseEl, 0, QueryConstants.BOOLEAN_TRUE));
        }
        else
        {
            // When the includeBlockRecurseRoles is false, we must consider that roles applied to
            // the projects parent should not be inherted if the roles have blockRecurse on them.
            inheritedRoleQuery.addWhere(new EqualityClause(roleBlockRecurseEl, 0, QueryConstants.BOOLEAN_FALSE));            
        }

        // Either direct ancestor or Root inheritance condtion
        // Direct ancestor (Parent project permission can be inherited by child project)
        AndCombiner projectRoleInheritanceClause = new AndCombiner();
        // There is no project filter in this branch. Any project that lists the role assignment's
        // project as an ancestor matches until a caller narrows the ancestor rows.
        projectRoleInheritanceClause.add
                (new JoinClause(roleUserProjectIdEl, ancestorParentProjectIdEl));
        // Site-wide permission (Root project permission can be inherited by any project)
        AndCombiner siteWideRoleInheritanceClause = new AndCombiner();
        // The path is taken from the role assignment's project, so the root check is about where
        // the role was assigned.
        ProjectFields projectFields2 = roleUserFields.project();
        FieldElement projectPathField2 =
                inheritedRoleQuery.addMember(projectFields2.path(), "project_path");

        siteWideRoleInheritanceClause.add
                (new EqualityClause(roleUserProjectIdEl, 1, ancestorParentProjectIdEl));
        siteWideRoleInheritanceClause.add
                (new EqualityClause(projectPathField2, 0,
                        ProjectPath.ROOT_PROJECT_PATH.getProjectPathString()));
        OrCombiner inheritanceClauses = new OrCombiner();
        inheritanceClauses.add(projectRoleInheritanceClause);
        inheritanceClauses.add(siteWideRoleInheritanceClause);
        inheritedRoleQuery.addWhere(inheritanceClauses);
        // This ties the role assignment to the row of the base query exposed as "id". Only users
        // from that base query are returned.
        inheritedRoleQuery.addWhere(new JoinClause(roleUserUserIdEl, userId));
        // The role must be the one that owns the matched operation.
        inheritedRoleQuery.addWhere(new JoinClause(roleId, roleOperationRoleId));
        // The role must also be the one in the matched assignment. Together with the join above,
        // this keeps the operation and the user on the same role.
        inheritedRoleQuery.addWhere(new JoinClause(roleId, roleUserRoleId));

        return inheritedRoleQuery;
    }

}
