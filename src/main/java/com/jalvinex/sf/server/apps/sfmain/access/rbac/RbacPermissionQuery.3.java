package com.jalvinex.sf.server.apps.sfmain.access.rbac;

import com.jalvinex.sf.common.NoSuchObjectException;
import com.jalvinex.sf.common.SfSystemException;
import com.jalvinex.sf.common.filter.Filter;
import com.jalvinex.sf.common.logger.Logger;
import com.jalvinex.sf.server.common.querygenerator.BindVariable;
import com.jalvinex.sf.server.common.querygenerator.Query;
import com.jalvinex.sf.server.common.querygenerator.QueryConstants;
import com.jalvinex.sf.server.common.querygenerator.QueryUtils;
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
import com.jalvinex.sf.server.services.search.SearchQuerySyntaxException;
import com.jalvinex.sf.server.services.user.InvalidUsernameException;
import com.jalvinex.sf.server.services.user.UserList;
import com.jalvinex.sf.server.services.user.UserService;
import com.jalvinex.sf.server.types.ObjectKey;
import com.jalvinex.sf.server.types.ProjectPath;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Builds the SQL queries that decide where a user holds an operation: through roles assigned to
 * the user directly, through group membership, or through default user classes. All members are
 * static, so the cache below is shared by every caller in the process.
 */
public class RbacPermissionQuery
{

    private static Logger smLogger = Logger.getLogger(RbacPermissionQuery.class);

    private static final UserResourceCache USER_RESOURCE_CACHE = new UserResourceCache();

    /**
     * Returns project paths plus resource name and value where the user holds the operation
     * through a role on the project or one of its ancestors. The caller must bind userId,
     * objectType, operationCategory and operationName. getExecuteParams supplies every bind except
     * userId.
     */
    private static Query getChildResourceListQueryUser(boolean fullProjectSearch,
                                int projectPathsSelected, boolean checkBlockRecursion, boolean includeBlockRecurseRoles, boolean checkIfProjectPrivate, String plugId)
    {
        ProjectFields projectFields = new ProjectFields();
        RoleUserFields roleUserFields = new RoleUserFields();
        RoleFields roleFields = roleUserFields.role();
        RoleOperationFields roleOperationFields = roleFields.roleOperations();

        // get users who have a role contained by the given project path with the
        // given object type/operation and category
        Query rbacResourceQuery = new Query();
        FieldElement projectIdField = rbacResourceQuery.addMember(projectFields.id(), "rbac_project_id");
        FieldElement projectPathField = rbacResourceQuery.addMember(projectFields.path(), "rbac_project_path_string");
        FieldElement projectIsDeleted = rbacResourceQuery.addMember(projectFields.deleted(), "rbac_project_deleted");
        FieldElement roleIsDeleted = rbacResourceQuery.addMember(roleFields.deleted(), "rbac_role_deleted");
        FieldElement roleBlockRecurse = rbacResourceQuery.addMember(roleFields.blockRecurse(), "rbac_role_block_recurse");
        FieldElement useridField = rbacResourceQuery.addMember(roleUserFields.user().id(), "rbac_userid");
        FieldElement roleUserProjectIdField = rbacResourceQuery.addMember(roleUserFields.project().id(), "rbac_projectid");
        FieldElement objectTypeField = rbacResourceQuery.addMember(roleOperationFields.objectTypeId(), "rbac_object_type_id");
        FieldElement categoryField = rbacResourceQuery.addMember(roleOperationFields.operationCategory(), "rbac_category");
        FieldElement operationField = rbacResourceQuery.addMember(roleOperationFields.operationName(), "rbac_operation");

        // These are part of the criteria e.g. the permission is on only one object of that type.
        FieldElement roleOperationResourceName = rbacResourceQuery.addMember(roleOperationFields.resourceName(), "rbac_resource_name");
        FieldElement roleOperationResourceValue = rbacResourceQuery.addMember(roleOperationFields.resourceValue(), "rbac_resource_value");

        AncestorProjectFields ancestorFields = new AncestorProjectFields();
        // get the AncestorProject and the parent, so the project can be joined with each of its ancestors
        FieldElement ancestorProjectId = rbacResourceQuery.addMember(ancestorFields.project().id(), "ancestor_project_id");
        FieldElement ancestorParentProjectId = rbacResourceQuery.addMember(ancestorFields.ancestorProject().id(), "ancestor_parent_project_id");


        // With a plugId, only operations whose resource value is a link-pluggable-component id of
        // that plug match, and the "*" restriction in the else branch is not applied. Without one,
        // only operations covering every object of the type count.
        if (plugId != null) {
            LinkPluggableComponentFields prplFields = new LinkPluggableComponentFields();
            FieldElement prplIdEl = rbacResourceQuery.addMember(prplFields.id(), "prpl_id");
            FieldElement plugIdEl = rbacResourceQuery.addMember(prplFields.pluggableId().id(), "plug_id");
            rbacResourceQuery.addWhere(new JoinClause(roleOperationResourceValue, prplIdEl));
            rbacResourceQuery.addWhere(new EqualityClause(plugIdEl, 0, plugId));
        } else {
            // Restrict Role operations to those that are all objects of a type
            rbacResourceQuery.addWhere(new EqualityClause(roleOperationResourceName, 0, "*"));
            rbacResourceQuery.addWhere(new EqualityClause(roleOperationResourceValue, 0, "*"));
        }
        WhereElement userIdWhere = new EqualityClause(useridField, 0, new BindVariable("userId"));
        rbacResourceQuery.addWhere(userIdWhere);

        rbacResourceQuery.addWhere(new EqualityClause(objectTypeField, 0, new BindVariable("objectType")));

        rbacResourceQuery.addWhere(new EqualityClause(categoryField, 0, new BindVariable("operationCategory")));
        rbacResourceQuery.addWhere(new EqualityClause(operationField, 0, new BindVariable("operationName")));

        // Deleted roles never grant anything here, whatever their operations.
        rbacResourceQuery.addWhere(new EqualityClause(roleIsDeleted, 0, QueryConstants.BOOLEAN_FALSE));

        QueryUtils.makeProjectSelection(rbacResourceQuery, projectPathField, fullProjectSearch,
                    projectPathsSelected);

        rbacResourceQuery.addWhere(new EqualityClause(projectIsDeleted, 0, QueryConstants.BOOLEAN_FALSE));

        // When checkBlockRecursion is false, block-recurse roles are neither required nor
        // excluded. When both includeBlockRecurseRoles and checkIfProjectPrivate are true, only
        // block-recurse roles on projects with one of the three listed access levels remain. When
        // includeBlockRecurseRoles is false, block-recurse roles are dropped. When it is true and
        // checkIfProjectPrivate is false, no block-recurse filter is added.
        if (checkBlockRecursion) {
            if (includeBlockRecurseRoles && checkIfProjectPrivate) {
                FieldElement projectAccessType = rbacResourceQuery.addMember(
                        projectFields.accessLevel(), "Project_access");
                ArrayList allowedUserClasses = new ArrayList(3);
                allowedUserClasses.add(RBACConstants.DEFAULT_USER_CLASS_ALL);
                allowedUserClasses.add(RBACConstants.DEFAULT_USER_CLASS_AUTHENTICATED);
                allowedUserClasses.add(RBACConstants.DEFAULT_USER_CLASS_UNRESTRICTED);
                rbacResourceQuery.addWhere(new InClause(projectAccessType, allowedUserClasses));
                rbacResourceQuery.addWhere(new EqualityClause(roleBlockRecurse, 0, QueryConstants.BOOLEAN_TRUE));
            } else if (!includeBlockRecurseRoles) {
                rbacResourceQuery.addWhere(new EqualityClause(roleBlockRecurse, 0, QueryConstants.BOOLEAN_FALSE));
            }
        }
        // match roles held on the project or one of its ancestors, or site-wide roles held on the root project
        AndCombiner projectRoleInheritanceClause = new AndCombiner();
        projectRoleInheritanceClause.add(new JoinClause( ancestorProjectId, projectIdField));
        projectRoleInheritanceClause.add(new JoinClause(roleUserProjectIdField, ancestorParentProjectId));

        AndCombiner siteWideRoleInheritanceClause = new AndCombiner();
        // This handles Site roles that apply to all projects.
        // These roles should be directly on the root project and should apply to
        // all projects below the root project, so we need to match against the
        // ancestor project parent id rather than the ancestor project id, but this
        // only applies to projects below the root project -- if the role is directly
        // on a project, then the left side of the inheritance clause above will
        // handle it, and also the inheritance check will prevent roles lower in the
        // hierarchy from giving permissions on higher projects. So this piece only
        // applies to site roles on the root project.

        ProjectFields projectFields2 = roleUserFields.project();
        // This is the path of the project the role is held on, not the searched project. The check
        // against the root path is what keeps the site-wide branch limited to roles on the root
        // project.
        FieldElement projectPathField2 = rbacResourceQuery.addMember(projectFields2.path(), "project_path");
        siteWideRoleInheritanceClause.add(new JoinClause( ancestorProjectId, projectIdField));
        siteWideRoleInheritanceClause.add(new EqualityClause(roleUserProjectIdField, 1, ancestorParentProjectId));
        // only when we get to the root project (/) can we lift the 'parent id' restriction for the above. Otherwise
        // you would get whacky cases where users have Site Admin on subprojects and all children...
        siteWideRoleInheritanceClause.add(new EqualityClause(projectPathField2, 0, ProjectPath.ROOT_PROJECT_PATH.
                getProjectPathString()));

        // A row qualifies through either branch, so one role can appear once per ancestor link
        // that satisfies it. Callers that need unique paths must de-duplicate.
        OrCombiner inheritanceClauses = new OrCombiner();
        inheritanceClauses.add(projectRoleInheritanceClause);
        inheritanceClauses.add(siteWideRoleInheritanceClause);
        rbacResourceQuery.addWhere(inheritanceClauses);
        // Only path, resource name and resource value are selected. The other members exist to be
        // joined or filtered on.
        rbacResourceQuery.addSelect(projectPathField);
        rbacResourceQuery.addSelect(roleOperationResourceName);
        rbacResourceQuery.addSelect(roleOperationResourceValue);
        return rbacResourceQuery;
    }

    /**
      * Flushes User Resource cache.
      *
      * @param projectPath -- Project Path to flush cache for.
      */
    public static void invalidateResourceCache(ProjectPath projectPath)
    {
        // Entries for this project path are dropped, so the next lookup rebuilds them from the
        // database.
        USER_RESOURCE_CACHE.deleteFromCache(projectPath, true);
    }

    public static void invalidateResourceCache(String username)
    {
        // Drops only the cached entries of this user. Project-level entries stay.
        USER_RESOURCE_CACHE.deleteFromCache(username);
    }

    /**
     * Builds the bind values that go with the resource-list queries. Two cases are allowed: a full
     * search with exactly one path, or any number of exact paths. A null projectPaths array fails
     * on length.
     */
    private static Map<String, Object> getExecuteParams(ProjectPath[] projectPaths, Operation operation, boolean fullProjectSearch)
    {
        Map<String, Object> executeParams = new HashMap<>();

        // Operation might be null if we are trying to get all resources on which the user
        // has any permission at all
        if (operation != null) {
            executeParams.put("objectType", operation.getObjectType().getTypeString());
            executeParams.put("operationCategory", operation.getCategoryName());
            executeParams.put("operationName", operation.getName());
        }
        // Projectpath can be either:
        // a child list of one parent
        // a list of specific projects
        if (fullProjectSearch && projectPaths.length == 1) {
            executeParams.put("projectPath_" + 0, QueryUtils.getChildProjectPartialMatch(projectPaths[0]));
        }
        else if (fullProjectSearch && projectPaths.length > 1) {
            // A full search over two or more paths is rejected outright rather than searching only
            // the first.
            throw new SfSystemException("should not be in this mode"); // not designed for this yet
        }
        else { // simple IN with the given project paths
            // Exact paths are bound by position. For example, two paths give projectPath_0 and
            // projectPath_1. An empty array binds no path at all.
            for (int i = 0; i < projectPaths.length; i++) {
                executeParams.put("projectPath_" + i, projectPaths[i].toStringProjectPath());
            }
        }
        return executeParams;
    }

    /**
     * The shared core of the user, group and user-class queries. projectPathQueryPath chooses
     * which role-assignment table supplies the project, and with it whose roles are searched.
     * Deleted roles are always excluded.
     */
    private static Query getBaseResourceListQuery(String projectPathQueryPath, boolean selectObjectTypeInstead)
    {
        RoleFields roleFields = new RoleFields();
        Query rbacResourceQuery = new Query();
        FieldElement projectPathField = rbacResourceQuery.addMember(projectPathQueryPath, "rbac_project_path_string");
        FieldElement objectTypeField = rbacResourceQuery.addMember(roleFields.roleOperations().objectTypeId(), "rbac_object_type_id");
        FieldElement categoryField = rbacResourceQuery.addMember(roleFields.roleOperations().operationCategory(), "rbac_category");
        FieldElement operationField = rbacResourceQuery.addMember(roleFields.roleOperations().operationName(), "rbac_operation");
        FieldElement resourceIdField = rbacResourceQuery.addMember(roleFields.roleOperations().resourceName(), "rbac_resource_name");
        FieldElement resourceValueField = rbacResourceQuery.addMember(roleFields.roleOperations().resourceValue(), "rbac_resource_value");
        FieldElement roleIsDeleted = rbacResourceQuery.addMember(roleFields.deleted(), "rbac_role_deleted");
        // In object-type mode only the object type is selected, and the objectType and
        // operationCategory filters are left off. The operationName bind below is still required
        // in both modes.
        if (selectObjectTypeInstead) {
            rbacResourceQuery.addSelect(objectTypeField);
        }
        else {
            rbacResourceQuery.addSelect(projectPathField);
            rbacResourceQuery.addSelect(resourceIdField);
            rbacResourceQuery.addSelect(resourceValueField);
        }
        rbacResourceQuery.addWhere(new EqualityClause(roleIsDeleted, 0, QueryConstants.BOOLEAN_FALSE));
        if (!selectObjectTypeInstead) { // normal search clauses
            rbacResourceQuery.addWhere(new EqualityClause(objectTypeField, 0, new BindVariable("objectType")));
            rbacResourceQuery.addWhere(new EqualityClause(categoryField, 0, new BindVariable("operationCategory")));
        }
        rbacResourceQuery.addWhere(new EqualityClause(operationField, 0, new BindVariable("operationName")));
        return rbacResourceQuery;
    }


    /**
     * Roles reach the user through membership in a group that is assigned the role on a project.
     */
    private static Query getGroupResourceListQueryUser(boolean fullProjectSearch,
            int projectPathsSelected, String plugId)
    {
        RoleFields roleFields = new RoleFields();
        RoleGroupFields roleGroupFields = new RoleGroupFields();

        Query rbacResourceQuery = getBaseResourceListQuery(roleGroupFields.project().path(), false);

        FieldElement rgGroupId = rbacResourceQuery.addMember(roleGroupFields.group().id(), "role_group.group_id");
        FieldElement rgRoleId = rbacResourceQuery.addMember(roleGroupFields.role().id(), "role_group.role_id");
        FieldElement projectPath = rbacResourceQuery.getFieldElement("rbac_project_path_string");
        FieldElement projectIsDeleted = rbacResourceQuery.addMember(roleGroupFields.project().deleted(), "rbac_project_deleted");
        FieldElement rgProjectId = rbacResourceQuery.addMember(roleGroupFields.project().id(), "role_user_project_id");
        FieldElement roleCreatedInProjectId = rbacResourceQuery.addMember(roleFields.createdInProject().id(), "role_project_id");

        QueryUtils.makeProjectSelection(rbacResourceQuery, projectPath, fullProjectSearch,
                projectPathsSelected);
        rbacResourceQuery.addWhere(new EqualityClause(projectIsDeleted, 0, QueryConstants.BOOLEAN_FALSE));
        FieldElement roleId = rbacResourceQuery.addMember(roleFields.id(), "role.id");
        GroupMembershipFields groupMemberShipFields = new GroupMembershipFields();
        FieldElement gmGroupId = rbacResourceQuery.addMember(groupMemberShipFields.group().id(), "groupmembership.group_id");
        FieldElement gmMemberId = rbacResourceQuery.addMember(groupMemberShipFields.member().id(), "groupmemebership.member_id");


        rbacResourceQuery.addWhere(new JoinClause(roleId, rgRoleId));
        rbacResourceQuery.addWhere(new JoinClause(rgGroupId, gmGroupId));
        //System Users are members of All Users
        UserService userService = ServiceUtil.getUserService();
        try {
            // A group also counts when the "system" user is one of its members, per the note
            // above. The OR below lets membership of either the given user or that account satisfy
            // the join.
            String systemGroupId = userService.getUserData("system").getId().toString();
            WhereElement systemUser = new EqualityClause(gmMemberId, 0, systemGroupId);
            WhereElement groupMemberShipClause = new EqualityClause(gmMemberId, 0, new BindVariable("userId"));
            OrCombiner allUserCombiner = new OrCombiner();
            allUserCombiner.add(groupMemberShipClause);
            allUserCombiner.add(systemUser);
            rbacResourceQuery.addWhere(allUserCombiner);
        } catch (InvalidUsernameException e) {
            //should never happen
            smLogger.error(e.getMessage(), e);
        }

        FieldElement resourceValue = rbacResourceQuery.getFieldElement("rbac_resource_value");
        // With a plugId, only operations on that plug's components count, and the
        // direct-or-inherited test below is skipped.
        if (plugId != null) {
          LinkPluggableComponentFields prplFields = new LinkPluggableComponentFields();
          FieldElement prplIdEl = rbacResourceQuery.addMember(prplFields.id(), "prpl_id");
          FieldElement plugIdEl = rbacResourceQuery.addMember(prplFields.pluggableId().id(), "plug_id");
          rbacResourceQuery.addWhere(new JoinClause(resourceValue, prplIdEl));
          rbacResourceQuery.addWhere(new EqualityClause(plugIdEl, 0, plugId));
        } else {
          // A role used in the project where it was created grants any of its operations. A role
          // used in another project grants only operations that cover every object of the type
          // ("*" name and value).
          WhereElement directRole = new EqualityClause(rgProjectId, 0, roleCreatedInProjectId);
          AndCombiner inheritedRole = new AndCombiner();
          FieldElement resourceName = rbacResourceQuery.getFieldElement("rbac_resource_name");
          inheritedRole.add(new EqualityClause(resourceName, 0, "*"));
          inheritedRole.add(new EqualityClause(resourceValue, 0, "*"));
          OrCombiner directOrInheritedRole = new OrCombiner();
          directOrInheritedRole.add(directRole);
          directOrInheritedRole.add(inheritedRole);
          rbacResourceQuery.addWhere(directOrInheritedRole);
        }
        return rbacResourceQuery;
    }


    /**
     * Same shape as the group query, but for roles assigned straight to the user. The caller must
     * bind userId, and operationName in either mode.
     */
    private static Query getResourceListQueryUser(boolean fullProjectSearch,
            int numberProjectsSelected, boolean selectObjectTypeInstead, String plugId)
    {
        RoleFields roleFields = new RoleFields();

        Query rbacResourceQuery = getBaseResourceListQuery(roleFields.roleUsers().project().path(), selectObjectTypeInstead);

        FieldElement useridField = rbacResourceQuery.addMember(roleFields.roleUsers().user().id(), "rbac_userid");
        FieldElement projectPathField = rbacResourceQuery.getFieldElement("rbac_project_path_string");
        FieldElement projectIsDeleted = rbacResourceQuery.addMember(roleFields.roleUsers().project().deleted(), "rbac_project_deleted");
        FieldElement roleUserProjectIdEl = rbacResourceQuery.addMember(roleFields.roleUsers().project().id(), "role_user_project_id");
        FieldElement roleCreatedInProjEl = rbacResourceQuery.addMember(roleFields.createdInProject().id(), "role_project_id");

        QueryUtils.makeProjectSelection(rbacResourceQuery, projectPathField, fullProjectSearch,
                    numberProjectsSelected);
        rbacResourceQuery.addWhere(new EqualityClause(projectIsDeleted, 0, QueryConstants.BOOLEAN_FALSE));

        WhereElement userIdWhere = new EqualityClause(useridField, 0, new BindVariable("userId"));
        rbacResourceQuery.addWhere(userIdWhere);


        FieldElement resourceValueEl = rbacResourceQuery.getFieldElement("rbac_resource_value");
        if (plugId != null) {
          LinkPluggableComponentFields prplFields = new LinkPluggableComponentFields();
          FieldElement prplIdEl = rbacResourceQuery.addMember(prplFields.id(), "prpl_id");
          FieldElement plugIdEl = rbacResourceQuery.addMember(prplFields.pluggableId().id(), "plug_id");
          rbacResourceQuery.addWhere(new EqualityClause(resourceValueEl, 0, prplIdEl));
          rbacResourceQuery.addWhere(new EqualityClause(plugIdEl, 0, plugId));
        } else {
          // Same rule as in the group query: in its creating project a role grants all of its
          // operations, elsewhere only the type-wide ones.
          OrCombiner directOrInheritedRole = new OrCombiner();
          WhereElement directRole = new EqualityClause(roleUserProjectIdEl, 0, roleCreatedInProjEl);
          AndCombiner inheritedRole = new AndCombiner();
          FieldElement resourceNameEl = rbacResourceQuery.getFieldElement("rbac_resource_name");
          inheritedRole.add(new EqualityClause(resourceNameEl, 0, "*"));
          inheritedRole.add(new EqualityClause(resourceValueEl, 0, "*"));
          directOrInheritedRole.add(directRole);
          directOrInheritedRole.add(inheritedRole);
          rbacResourceQuery.addWhere(directOrInheritedRole);
        }


        return rbacResourceQuery;
    }

    /**
     * Roles granted to default user classes rather than to users. No user id and no
     * direct-or-inherited test are applied here.
     */
    private static Query getResourceListQueryUserClass(boolean fullProjectSearch,
            int projectPathsSelectionSize, boolean selectObjectTypeInstead, boolean addUserClassClause)
    {
        RoleFields roleFields = new RoleFields();


        Query rbacResourceQuery = getBaseResourceListQuery(roleFields.roleDefaultUserClasses().project().path(), selectObjectTypeInstead);

        FieldElement userClassField = rbacResourceQuery.addMember(roleFields.roleDefaultUserClasses().defaultUserClassId(), "rbac_user_class");

        FieldElement projectPathField = rbacResourceQuery.getFieldElement("rbac_project_path_string");
        FieldElement projectIsDeleted = rbacResourceQuery.addMember(roleFields.roleDefaultUserClasses().project().deleted(), "rbac_project_deleted");

        QueryUtils.makeProjectSelection(rbacResourceQuery, projectPathField, fullProjectSearch,
                    projectPathsSelectionSize);
        rbacResourceQuery.addWhere(new EqualityClause(projectIsDeleted, 0, QueryConstants.BOOLEAN_FALSE));
        // With addUserClassClause false, roles of every default user class match. With it true,
        // the caller must bind userClass.
        if (addUserClassClause) {
            WhereElement userClassCheck = new EqualityClause(userClassField, 0, new BindVariable("userClass"));
            rbacResourceQuery.addWhere(userClassCheck);
        }
        return rbacResourceQuery;
    }


  /**
   * Get a list of users that are given permission on the given Permission on the entire site.
   *
   * @param operation a operation that a user must have on a the node
   * @return a list of users holding the operation through a site role on the root project
   */
  public static UserList listUsersWithPermissionInSiteWideRole(Operation operation)
  {
    Query userQuery = getBaseRoleOperationResourceQuery(operation);
    // DISTINCT keeps a user who holds the operation through several site roles from appearing more
    // than once.
    userQuery.setDistinct(true);
    RoleFields role = new RoleFields();
    // Site roles count only when held on the root project. A role of type Site held on any other
    // project is not matched.
    String rootProjectId = ServiceUtil.getCoreService().getProjectKey(ProjectPath.ROOT_PROJECT_PATH).getGuid();
    FieldElement projectIdField = userQuery.addMember(role.roleUsers().project().id(), "projectId");
    FieldElement roleTypeField = userQuery.addMember(role.type(), "roleType");
    userQuery.addWhere(new EqualityClause(projectIdField, 0, rootProjectId));
    userQuery.addWhere(new EqualityClause(roleTypeField, 0, "Site"));


    FieldElement userIdField = userQuery.getFieldElement("id");
    FieldElement roleUserField = userQuery.addMember(role.roleUsers().user().id(), "role_user");
    // Ties each returned user row to the role assignment, so only users actually holding such a
    // role are listed.
    userQuery.addWhere(new JoinClause(userIdField, roleUserField));
    return (UserList) userQuery.execute(new UserList());
  }


  /**
   * Get a list of users who are given permission on the given Permission on the given object.
   *
   * @param key the key of the object
   * @param operation a operation that a user must have on a the node
   * @param filter the filter to apply to the users returned
   * @param includeMemberSuperusers If the user list should contain users given the Member SuperUser default user class
   * @param includeAllSuperusers If the user list should contain users given the All SuperUser default user class
   * @param includeInheritedUsers If the user list should contain the users in roles inherited from ancestor projects
   * @param includeAssignedGroupmembers If the user list should contain the groups explicitly assigned to the role
   * @param includeAllGroupmembers If the user list should contain the groups who are inherited
   * @param includeDefaultUserClassMember If the user list should contain the users who are matched to the default user class given
   * @return a list of users who are given the given permission on the resource with the given Object key
   * @throws NoSuchObjectException Key data does not refer to a project or object in a project
   * @throws SearchQuerySyntaxException if the given filter is not a valid filter
   */
  public static UserList listUsersWithPermissionOnObject(ObjectKey key, Operation operation,
      Filter filter, boolean includeMemberSuperusers, boolean includeAllSuperusers,
      boolean includeInheritedUsers, boolean includeAssignedGroupmembers, boolean includeAllGroupmembers, boolean includeDefaultUserClassMember)
      throws NoSuchObjectException, SearchQuerySyntaxException
  {
    return listUsersWithPermissionOnObject( key,  operation,
           filter,  includeMemberSuperusers,  includeAllSuperusers,
           includeInheritedUsers,  includeAssignedGroupmembers,  includeAllGroupmembers,
           includeDefaultUserClassMember, -1, -1);
  }



}
