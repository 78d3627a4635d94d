package com.jalvinex.sf.server.apps.sfmain.access.rbac;

import com.jalvinex.sf.common.NoSuchObjectException;
import com.jalvinex.sf.common.SfSystemException;
import com.jalvinex.sf.common.filter.Filter;
import com.jalvinex.sf.server.common.querygenerator.BindVariable;
import com.jalvinex.sf.server.common.querygenerator.Query;
import com.jalvinex.sf.server.common.querygenerator.QueryCombiner;
import com.jalvinex.sf.server.common.querygenerator.QueryConstants;
import com.jalvinex.sf.server.common.querygenerator.QueryUtils;
import com.jalvinex.sf.server.common.querygenerator.clause.EqualityClause;
import com.jalvinex.sf.server.common.querygenerator.clause.InClause;
import com.jalvinex.sf.server.common.querygenerator.clause.JoinClause;
import com.jalvinex.sf.server.common.querygenerator.element.FieldElement;
import com.jalvinex.sf.server.fields.sfmain.AncestorProjectFields;
import com.jalvinex.sf.server.fields.sfmain.GroupFields;
import com.jalvinex.sf.server.fields.sfmain.GroupMembershipFields;
import com.jalvinex.sf.server.fields.sfmain.RoleFields;
import com.jalvinex.sf.server.fields.sfmain.RoleGroupFields;
import com.jalvinex.sf.server.fields.sfmain.RoleOperationFields;
import com.jalvinex.sf.server.services.ServiceUtil;
import com.jalvinex.sf.server.services.access.rbac.Operation;
import com.jalvinex.sf.server.services.access.rbac.RBACConstants;
import com.jalvinex.sf.server.services.access.rbac.Resource;
import com.jalvinex.sf.server.services.authentication.AuthenticationService;
import com.jalvinex.sf.server.services.core.CoreService;
import com.jalvinex.sf.server.services.core.DataList;
import com.jalvinex.sf.server.services.core.DataListIterator;
import com.jalvinex.sf.server.services.group.GroupList;
import com.jalvinex.sf.server.services.search.SearchQuerySyntaxException;
import com.jalvinex.sf.server.services.user.UserList;
import com.jalvinex.sf.server.types.FolderPath;
import com.jalvinex.sf.server.types.ProjectPath;
import com.jalvinex.sf.server.types.TaskMgrApplication;
import com.jalvinex.sf.server.types.TrackerApplication;
import com.jalvinex.sf.server.types.UserKey;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class RbacPermissionQuery {

    ///////////////////////////////////////////////////////////////////////////
    //////////   listUsersWithGeneralPermission "Queries"  ////////////////////
    ///////////////////////////////////////////////////////////////////////////
    public static UserList listUsersWithGeneralPermissionNoDefaultAccess(Operation operation, FolderPath folderPath, ArrayList<String> resourceNames,
                                                                         Filter filter, boolean includeSuperUsers,
                                                                         boolean includeInheritedUsers, boolean includeAssignedGroupmembers,
                                                                         boolean includeAllGroupmembers,
                                                                         int startWith, int endAt)
            throws SearchQuerySyntaxException, NoSuchObjectException {
        // Lists users who may perform the operation on the folder. It unions direct role holders
        // with, optionally, group members, users inheriting roles from ancestor projects, and
        // superusers, then returns the page from startWith to endAt of the combined result.
        // resourceNames is changed in place: the wildcard resource is appended on every call, so a
        // list reused by the caller keeps growing.
        CoreService core = ServiceUtil.getCoreService();
        Filter filterCombiner = addSystemUserFilter(filter);

        // includeAssignedGroupmembers applies to tracker and task manager only
        if (includeAssignedGroupmembers && !operation.getObjectType().getApplicationName().equals(TrackerApplication.getName()) &&
                !operation.getObjectType().getApplicationName().equals(TaskMgrApplication.getName())) {
            throw new SfSystemException("includeAssingedGroupmember can be true for tracker and taskmgr only.");
        }
        // Always include the wildcard resource

        resourceNames.add(Resource.WILDCARD.getResourceName());

        QueryCombiner queryCombiner = new QueryCombiner();
        //Add non inherited queries
        Query pmQuery = getBasicGeneralPermissionQuery(operation, folderPath.getProjectPath());
        addResourcesToQuery(pmQuery, resourceNames, folderPath, operation);
        if (filterCombiner != null)
            pmQuery.addFilter(filterCombiner);

        // The direct permission query is always part of the union, whatever the flags are.
        queryCombiner.addQuery(pmQuery);

        // Assigned group members take precedence. When both group flags are true, only the
        // assigned query runs, and the general group member query is skipped. The assigned query
        // also gets no filter, unlike the others.
        if (includeAssignedGroupmembers) {
            Query assignedGMQuery = getAssignedGroupUsersQuery(core.getFolderKey(folderPath).getGuid(),
                    operation, null, resourceNames, folderPath);
            queryCombiner.addQuery(assignedGMQuery);
        } else if (includeAllGroupmembers) {
            Query gmQuery = getPermissionGroupUserQueryWithResources(operation, resourceNames, folderPath);
            if (filterCombiner != null)
                gmQuery.addFilter(filterCombiner);
            queryCombiner.addQuery(gmQuery);
        }

        if (includeInheritedUsers) {

            //Inherited block recurse role users
            Query inheritedBlockRecurseUsersQuery = getInheritedUsersQuery(folderPath.getProjectPath(), operation, true);
            if (filterCombiner != null)
                inheritedBlockRecurseUsersQuery.addFilter(filterCombiner);
            queryCombiner.addQuery(inheritedBlockRecurseUsersQuery);

            //Inherited unblock recurse role users
            Query inheritedUnblockRecurseUsersQuery = getInheritedUsersQuery(folderPath.getProjectPath(), operation, false);
            if (filterCombiner != null)
                inheritedUnblockRecurseUsersQuery.addFilter(filterCombiner);
            queryCombiner.addQuery(inheritedUnblockRecurseUsersQuery);

            // This mirrors the else-if above: inherited group users are added only when all group
            // members were requested and assigned members were not.
            if (includeAllGroupmembers && !includeAssignedGroupmembers) {

                //Inherited block recurse role group users
                Query inheritedBlockRecurseGroupUsersQuery = getInheritedGroupUsersQuery(folderPath.getProjectPath(), operation, true);
                if (filterCombiner != null)
                    inheritedBlockRecurseGroupUsersQuery.addFilter(filterCombiner);
                queryCombiner.addQuery(inheritedBlockRecurseGroupUsersQuery);

                //Inherited unblock recurse role group users
                Query inheritedUnblockRecurseGroupUsersQuery = getInheritedGroupUsersQuery(folderPath.getProjectPath(), operation, false);
                if (filterCombiner != null)
                    inheritedUnblockRecurseGroupUsersQuery.addFilter(filterCombiner);
                queryCombiner.addQuery(inheritedUnblockRecurseGroupUsersQuery);
            }
        }

        // Add superuser query
        if (includeSuperUsers) {
            Query superuserQuery = getUserBaseQuery();
            superuserQuery.addWhere(new EqualityClause(superuserQuery.getFieldElement("isSuperUser"),
                    0, QueryConstants.BOOLEAN_TRUE));
            // superusers or the "system" user
            superuserQuery.addWhere(new EqualityClause(superuserQuery.getFieldElement("username"),
                    1, "system"));
            superuserQuery.addFilter(filterCombiner);
            queryCombiner.addQuery(superuserQuery);
        }

        // This is set before execute, and handleSystemUserCase runs after it on the original
        // filter, not on filterCombiner.
        queryCombiner.setHandleSystemUser(true);
        // Paging is applied to the combined union, not to each query, so startWith and endAt index
        // the merged list.
        UserList userList = (UserList) queryCombiner.execute(new UserList(), startWith, endAt);
        return handleSystemUserCase(filter, userList);
    }

    public static GroupList listGroupsWithGeneralPermission(Operation operation, FolderPath folderPath, Filter filter,
                                                            boolean includeInherited) throws SearchQuerySyntaxException {
        ArrayList resourceNames = getFolderResourceNames(operation, false);
        // No folder resources: fall back to the project level lookup
        if (resourceNames.size() == 0) {
            // With a null filter the overload without a filter is called, so no null filter is
            // ever passed on.
            if (filter != null)
                return listGroupsWithGeneralPermission(operation, folderPath.getProjectPath(), filter, includeInherited);
            return listGroupsWithGeneralPermission(operation, folderPath.getProjectPath(), includeInherited);
        }
        // The wildcard is added only after the emptiness check. Adding it earlier would make the
        // list non-empty, and the project level fallback above would never run.
        resourceNames.add(Resource.WILDCARD.getResourceName());

        QueryCombiner queryCombiner = new QueryCombiner();
        Query gmQuery = getBasicGeneralPermissionGroupQuery(operation, folderPath.getProjectPath());
        addResourcesToQuery(gmQuery, resourceNames, folderPath, operation);
        if (filter != null)
            gmQuery.addFilter(filter);
        queryCombiner.addQuery(gmQuery);

        if (includeInherited) {
            //Inherited block recurse role groups
            Query inheritedBlockRecurseGroupQuery = getInheritedGroupQuery(folderPath.getProjectPath(), operation, true);
            // Unlike the inherited user queries, inherited group queries are also narrowed to the
            // folder resources plus the wildcard.
            addResourcesToQuery(inheritedBlockRecurseGroupQuery, resourceNames, folderPath, operation);
            if (filter != null)
                inheritedBlockRecurseGroupQuery.addFilter(filter);
            queryCombiner.addQuery(inheritedBlockRecurseGroupQuery);

            //Inherited unblock recurse role groups
            Query inheritedUnblockRecurseGroupQuery = getInheritedGroupQuery(folderPath.getProjectPath(), operation, false);
            addResourcesToQuery(inheritedUnblockRecurseGroupQuery, resourceNames, folderPath, operation);
            if (filter != null)
                inheritedUnblockRecurseGroupQuery.addFilter(filter);
            queryCombiner.addQuery(inheritedUnblockRecurseGroupQuery);
        }
        // Group results are not paged; every matching group is returned.
        return (GroupList) queryCombiner.execute(new GroupList());
    }

    /**
     * Builds a query for distinct groups, as (fullName, id), that hold a role on the project whose
     * operations match the operation's name, category and object type. The result is sorted by
     * fullName. A null projectPath drops the project restriction, so roles in any project match.
     */
    private static Query getBasicGeneralPermissionGroupQuery(Operation operation, ProjectPath projectPath) {
        Query query = new Query();
        // Distinct is needed because a group holding several matching roles would otherwise appear
        // once per role.
        query.setDistinct(true);
        //From section
        RoleFields roleFields = new RoleFields();
        FieldElement roleId = query.addMember(roleFields.id(), "role_id");
        FieldElement operationNameEl = query.addMember(roleFields.roleOperations().operationName(), "operation_name");
        FieldElement operationCatEl = query.addMember(roleFields.roleOperations().operationCategory(), "operation_cat");
        FieldElement objectTypeEl = query.addMember(roleFields.roleOperations().objectTypeId(), "object_type");
        RoleGroupFields roleGroup = new RoleGroupFields();
        FieldElement rgRoleId = query.addMember(roleGroup.role().id(), "role_group.role_id");
        FieldElement rgGroupId = query.addMember(roleGroup.group().id(), "role_group.group_id");
        FieldElement roleProjectPath = query.addMember(roleGroup.project().path(), "role_group.project_path");
        //Select section
        GroupFields group = new GroupFields();
        FieldElement fullname = query.addMember(group.fullName(), "fullName");
        FieldElement groupId = query.addMember(group.id(), "id");
        query.addSelect(fullname);
        query.addSelect(groupId);
        //Where section
        query.addWhere(new JoinClause(roleId, rgRoleId));
        query.addWhere(new JoinClause(rgGroupId, groupId));
        if (projectPath != null)
            query.addWhere(QueryUtils.getProjectClause(roleProjectPath, projectPath));
        query.addWhere(new EqualityClause(operationNameEl, 0, operation.getName()));
        query.addWhere(new EqualityClause(operationCatEl, 0, operation.getCategoryName()));
        query.addWhere(new EqualityClause(objectTypeEl, 0, operation.getObjectType().getTypeString()));
        //Order By section
        query.addOrderByColumn(query.getFieldElement("fullName"));
        return query;
    }

    /**
     * Builds a query for groups holding the operation through roles granted in ancestor projects
     * of projectPath. Deleted roles are excluded, and no operation category condition is applied.
     * With includeBlockRecurseRoles true, only block-recurse roles match, and only where the
     * project's access level is one of three default user classes. With it false, only other roles
     * match, and access level is not checked.
     */
    private static Query getInheritedGroupQuery(ProjectPath projectPath, Operation operation, boolean includeBlockRecurseRoles) {
        Query inheritedGroupRoleQuery = new Query();
        inheritedGroupRoleQuery.setDistinct(true);
        //Select section
        RoleGroupFields roleGroupFields = new RoleGroupFields();
        RoleFields roleFields = new RoleFields();
        RoleOperationFields roleOperationFields = roleFields.roleOperations();
        FieldElement roleDeletedEl = inheritedGroupRoleQuery.addMember(roleFields.deleted(), "role_deleted");
        FieldElement roleBlockRecurseEl = inheritedGroupRoleQuery.addMember(roleFields.blockRecurse(), "role_block_recurse");
        FieldElement roleId = inheritedGroupRoleQuery.addMember(roleFields.id(), "role_id");
        FieldElement roleGroupRoleId = inheritedGroupRoleQuery.addMember(roleGroupFields.role().id(), "role_group_role_id");
        FieldElement rgGroupIdEl = inheritedGroupRoleQuery.addMember(roleGroupFields.group().id(), "rg_group_id");
        FieldElement rgProjIdEl = inheritedGroupRoleQuery.addMember(roleGroupFields.project().id(), "rg_project_id");
        FieldElement opNameEl = inheritedGroupRoleQuery.addMember(roleOperationFields.operationName(), "operation_name");
        FieldElement opObjectTypeIdEl = inheritedGroupRoleQuery.addMember(roleOperationFields.objectTypeId(), "rbac_object_type_id");
        FieldElement roleOperationRoleId = inheritedGroupRoleQuery.addMember(roleOperationFields.role().id(), "role_operation_role_id");
        //Select
        GroupFields group = new GroupFields();
        FieldElement fullname = inheritedGroupRoleQuery.addMember(group.fullName(), "fullName");
        FieldElement groupId = inheritedGroupRoleQuery.addMember(group.id(), "id");
        inheritedGroupRoleQuery.addSelect(fullname);
        inheritedGroupRoleQuery.addSelect(groupId);
        AncestorProjectFields ancestorFields = new AncestorProjectFields();
        FieldElement ancestorParentProjectIdEl = inheritedGroupRoleQuery.addMember(ancestorFields.ancestorProject().id(), "ancestor_parent_project_id");

        // The wildcard resource filter applies only to non-pluggable operations
        if (operation.getPlugId() == null) {
            FieldElement resourceName = inheritedGroupRoleQuery.addMember(roleOperationFields.resourceName(), "rbac_resource_name");
            FieldElement resourceValue = inheritedGroupRoleQuery.addMember(roleOperationFields.resourceValue(), "rbac_resource_value");
            // Both the resource name and the resource value must be "*", so roles limited to
            // specific resources do not count as inherited here.
            inheritedGroupRoleQuery.addWhere(new EqualityClause(resourceName, 0, "*"));
            inheritedGroupRoleQuery.addWhere(new EqualityClause(resourceValue, 0, "*"));
        }

        inheritedGroupRoleQuery.addWhere(new EqualityClause(opNameEl, 0, operation.getName()));
        inheritedGroupRoleQuery.addWhere(new EqualityClause(roleDeletedEl, 0, QueryConstants.BOOLEAN_FALSE));
        inheritedGroupRoleQuery.addWhere(new JoinClause(groupId, rgGroupIdEl));
        // The role group's project joins to the ancestor side of the ancestor row. Its project
        // side is pinned to projectPath further down, so roles come from projects above the one
        // asked about.
        inheritedGroupRoleQuery.addWhere(new JoinClause(rgProjIdEl, ancestorParentProjectIdEl));
        inheritedGroupRoleQuery.addWhere(new EqualityClause(opObjectTypeIdEl, 0, operation.getObjectType().getTypeString()));
        if (includeBlockRecurseRoles) {
            FieldElement projectAccessType = inheritedGroupRoleQuery.addMember(ancestorFields.project().accessLevel(), "Project_access");
            // The capacity of 3 matches the three user classes added below.
            ArrayList allowedUserClasses = new ArrayList(3);
            allowedUserClasses.add(RBACConstants.DEFAULT_USER_CLASS_ALL);
            allowedUserClasses.add(RBACConstants.DEFAULT_USER_CLASS_AUTHENTICATED);
            allowedUserClasses.add(RBACConstants.DEFAULT_USER_CLASS_UNRESTRICTED);
            inheritedGroupRoleQuery.addWhere(new InClause(projectAccessType, allowedUserClasses));
            inheritedGroupRoleQuery.addWhere(new EqualityClause(roleBlockRecurseEl, 0, QueryConstants.BOOLEAN_TRUE));
        } else
            inheritedGroupRoleQuery.addWhere(new EqualityClause(roleBlockRecurseEl, 0, QueryConstants.BOOLEAN_FALSE));
        inheritedGroupRoleQuery.addWhere(new JoinClause(roleId, roleOperationRoleId));
        inheritedGroupRoleQuery.addWhere(new JoinClause(roleId, roleGroupRoleId));
        inheritedGroupRoleQuery.addOrderByColumn(inheritedGroupRoleQuery.getFieldElement("fullName"));

        AncestorProjectFields anFields = new AncestorProjectFields();
        FieldElement ancestorProjectPathEl = inheritedGroupRoleQuery.addMember(anFields.project().path(), "ancestor_project_path2");
        // This pins the descendant side of the ancestor relation to the requested project.
        inheritedGroupRoleQuery.addWhere(new EqualityClause(ancestorProjectPathEl, 0, projectPath.getProjectPathString()));

        return inheritedGroupRoleQuery;
    }

    /**
     * Returns the operation names the current user holds on the pluggable link identified by the
     * folder path string, within its project. Roles held directly and roles held through group
     * membership are both counted, and deleted roles are excluded. No match gives an empty array.
     */
    public static String[] getPluggablePermissionsForProject(FolderPath folderPath) {
        ArrayList permList = new ArrayList();
        RoleFields roleFields = new RoleFields();

        AuthenticationService auth = ServiceUtil.getAuthenticationService();
        UserKey userKey = (UserKey) auth.getCurrentUserData().getId();
        String projectPathString = folderPath.getProjectPathString();
        // The full folder path string is matched as the resource value under the resource name
        // "folder".
        String pluggableId = folderPath.getFolderPathString();
        Query rbacResourceQuery = new Query();
        FieldElement projectPathField = rbacResourceQuery.addMember(roleFields.roleUsers().project().path(), "rbac_project_path_string");
        FieldElement objectTypeField = rbacResourceQuery.addMember(roleFields.roleOperations().objectTypeId(), "rbac_object_type_id");
        FieldElement categoryField = rbacResourceQuery.addMember(roleFields.roleOperations().operationCategory(), "rbac_category");
        FieldElement operationField = rbacResourceQuery.addMember(roleFields.roleOperations().operationName(), "rbac_operation");
        FieldElement folderField = rbacResourceQuery.addMember(roleFields.roleOperations().resourceName(), "rbac_resource_name");
        FieldElement linkValue = rbacResourceQuery.addMember(roleFields.roleOperations().resourceValue(), "rbac_resource_value");
        FieldElement useridField = rbacResourceQuery.addMember(roleFields.roleUsers().user().id(), "rbac_userid");
        FieldElement roleIsDeleted = rbacResourceQuery.addMember(roleFields.deleted(), "rbac_role_deleted");
        rbacResourceQuery.addSelect(projectPathField);
        rbacResourceQuery.addSelect(objectTypeField);
        rbacResourceQuery.addSelect(categoryField);
        rbacResourceQuery.addSelect(operationField);
        rbacResourceQuery.addWhere(new EqualityClause(roleIsDeleted, 0, QueryConstants.BOOLEAN_FALSE));
        rbacResourceQuery.addWhere(new EqualityClause(objectTypeField, 0, "Pluggable.PluggableLink"));
        rbacResourceQuery.addWhere(new EqualityClause(folderField, 0, "folder"));
        rbacResourceQuery.addWhere(new EqualityClause(linkValue, 0, new BindVariable("resourceValue")));
        rbacResourceQuery.addWhere(new EqualityClause(useridField, 0, new BindVariable("userId")));
        rbacResourceQuery.addWhere(new EqualityClause(projectPathField, 0, new BindVariable("projectPath")));
        // Bind values are attached per query. The group query below needs its own map with the
        // same three keys before the combiner runs.
        Map executeParams = new HashMap();
        executeParams.put("resourceValue", pluggableId);
        executeParams.put("userId", userKey.getGuid());
        executeParams.put("projectPath", projectPathString);

        rbacResourceQuery.setBindVariableValues(executeParams);

        Query rbacGroupResourceQuery = new Query();
        RoleGroupFields roleGroupFields = new RoleGroupFields();
        FieldElement rgGroupId = rbacGroupResourceQuery.addMember(roleGroupFields.group().id(), "role_group.group_id");
        FieldElement rgRoleId = rbacGroupResourceQuery.addMember(roleGroupFields.role().id(), "role_group.role_id");
        FieldElement roleElementRoleId = rbacGroupResourceQuery.addMember(roleFields.id(), "role.id");
        GroupMembershipFields groupMemberShipFields = new GroupMembershipFields();
        FieldElement gmGroupId = rbacResourceQuery.addMember(groupMemberShipFields.group().id(), "groupmembership.group_id");
        FieldElement gmMemberId = rbacResourceQuery.addMember(groupMemberShipFields.member().id(), "groupmemebership.member_id");
        FieldElement projectPathGroupField = rbacGroupResourceQuery.addMember(roleGroupFields.project().path(), "rbac_project_path_string");
        FieldElement objectTypeGroupField = rbacGroupResourceQuery.addMember(roleGroupFields.role().roleOperations().objectTypeId(), "rbac_object_type_id");
        FieldElement categoryGroupField = rbacGroupResourceQuery.addMember(roleGroupFields.role().roleOperations().operationCategory(), "rbac_category");
        FieldElement operationGroupField = rbacGroupResourceQuery.addMember(roleGroupFields.role().roleOperations().operationName(), "rbac_operation");
        FieldElement folderGroupField = rbacGroupResourceQuery.addMember(roleGroupFields.role().roleOperations().resourceName(), "rbac_resource_name");
        FieldElement linkGroupValue = rbacGroupResourceQuery.addMember(roleGroupFields.role().roleOperations().resourceValue(), "rbac_resource_value");
        FieldElement roleGroupIsDeleted = rbacGroupResourceQuery.addMember(roleGroupFields.role().deleted(), "rbac_role_deleted");
        // The four selected columns match the direct query in count and order, so rows from both
        // queries can be read the same way.
        rbacGroupResourceQuery.addSelect(projectPathGroupField);
        rbacGroupResourceQuery.addSelect(objectTypeGroupField);
        rbacGroupResourceQuery.addSelect(categoryGroupField);
        rbacGroupResourceQuery.addSelect(operationGroupField);
        rbacGroupResourceQuery.addWhere(new EqualityClause(roleGroupIsDeleted, 0, QueryConstants.BOOLEAN_FALSE));
        rbacGroupResourceQuery.addWhere(new EqualityClause(objectTypeGroupField, 0, "Pluggable.PluggableLink"));
        rbacGroupResourceQuery.addWhere(new EqualityClause(folderGroupField, 0, "folder"));
        rbacGroupResourceQuery.addWhere(new EqualityClause(linkGroupValue, 0, new BindVariable("resourceValue")));
        rbacGroupResourceQuery.addWhere(new EqualityClause(projectPathField, 0, new BindVariable("projectPath")));
        rbacGroupResourceQuery.addWhere(new JoinClause(rgGroupId, gmGroupId));
        rbacGroupResourceQuery.addWhere(new EqualityClause(gmMemberId, 0, new BindVariable("userId")));
        Map executeGroupParams = new HashMap();
        executeGroupParams.put("resourceValue", pluggableId);
        executeGroupParams.put("userId", userKey.getGuid());
        executeGroupParams.put("projectPath", projectPathString);
        rbacGroupResourceQuery.setBindVariableValues(executeGroupParams);

        QueryCombiner combiner = new QueryCombiner();
        combiner.addQuery(rbacResourceQuery);
        combiner.addQuery(rbacGroupResourceQuery);
        DataList dl = combiner.execute();

        // Collect the operation name column of every row
        String[] permArray = new String[dl.size()];
        int i = 0;
        for (DataListIterator it = dl.getListIterator(); it.next();) {
            // Index 3 reads the same column for rows from either query, because both select
            // identical columns in identical order.
            permArray[i++] = it.getString(3);
        }

        return permArray;
    }
}
