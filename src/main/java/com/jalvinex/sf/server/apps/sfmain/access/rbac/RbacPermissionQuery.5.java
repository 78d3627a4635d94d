package com.jalvinex.sf.server.apps.sfmain.access.rbac;

import com.jalvinex.sf.common.NoSuchObjectException;
import com.jalvinex.sf.common.filter.Filter;
import com.jalvinex.sf.common.filter.StringFilter;
import com.jalvinex.sf.server.apps.sfmain.group.GroupListQuery;
import com.jalvinex.sf.server.common.querygenerator.Query;
import com.jalvinex.sf.server.common.querygenerator.QueryCombiner;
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
import com.jalvinex.sf.server.fields.sfmain.GroupMembershipFields;
import com.jalvinex.sf.server.fields.sfmain.RoleFields;
import com.jalvinex.sf.server.fields.sfmain.RoleGroupFields;
import com.jalvinex.sf.server.fields.sfmain.UserFields;
import com.jalvinex.sf.server.services.ServiceUtil;
import com.jalvinex.sf.server.services.access.rbac.Operation;
import com.jalvinex.sf.server.services.group.GroupList;
import com.jalvinex.sf.server.services.group.GroupListFilter;
import com.jalvinex.sf.server.services.group.GroupRow;
import com.jalvinex.sf.server.services.search.SearchQuerySyntaxException;
import com.jalvinex.sf.server.services.user.UserList;
import com.jalvinex.sf.server.services.user.UserRow;
import com.jalvinex.sf.server.types.FolderPath;
import com.jalvinex.sf.server.types.GroupKey;
import com.jalvinex.sf.server.types.ProjectPath;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class RbacPermissionQuery {


    //This method returns the users inside the groups permitted to perform the operation
    private static Query getPermissionGroupUserQueryWithResources(Operation operation, ArrayList resourceNames, FolderPath folderPath) {
        //Role fields
        RoleFields roleFields = new RoleFields();

        //Role group fields
        RoleGroupFields roleGroupFields = new RoleGroupFields();

        //GroupMemberShip Fields ...
        GroupMembershipFields groupMembershipFields = new GroupMembershipFields();

        //Project Path
        ProjectPath projectPath = folderPath.getProjectPath();

        //Start forming Role query ...
        Query roleQuery = new Query();

        // Three nested queries are built. The role query selects group ids, the membership query
        // turns those into member ids, and the user query keeps users whose id is in that set.
        FieldElement roleId = roleQuery.addMember(roleFields.id(), "role_id");
        FieldElement roleProjectPath = roleQuery.addMember(roleGroupFields.project().path(), "role_group_project");
        FieldElement roleGroupRoleId = roleQuery.addMember(roleGroupFields.role().id(), "role_group_role_id");
        FieldElement roleGroupGroupId = roleQuery.addMember(roleGroupFields.group().id(), "role_group_group_id");
        roleQuery.addWhere(new EqualityClause(roleId, 0, roleGroupRoleId));
        // Roles only count through role groups in the project that owns the folder, not through
        // any other project.
        roleQuery.addWhere(QueryUtils.getProjectClause(roleProjectPath, projectPath));

        //Construct Operation details related where constraints
        FieldElement roleDeleted = roleQuery.addMember(roleFields.deleted(), "role_deleted");
        FieldElement operationNameEl = roleQuery.addMember(roleFields.roleOperations().operationName(), "operation_name");
        FieldElement operationCatEl = roleQuery.addMember(roleFields.roleOperations().operationCategory(), "operation_cat");
        FieldElement objectTypeEl = roleQuery.addMember(roleFields.roleOperations().objectTypeId(), "object_type");

        // Include resource/resource value as criteria for adding users
        if (operation.getPlugId() != null) {
            // If operation has plugId specified, match resource values against LinkPluggableComponent ids
            // whose PlugId = operation.getPlugId()
            OrCombiner pathCombiner = new OrCombiner();
            roleQuery.addMember(roleFields.roleOperations().resourceName(), "resource_name");
            FieldElement resourceValueEl = roleQuery.addMember(roleFields.roleOperations().resourceValue(), "resource_value");
            LinkPluggableComponentFields prplFields = new LinkPluggableComponentFields();
            FieldElement prplIdEl = roleQuery.addMember(prplFields.id(), "prpl_id");
            FieldElement plugIdEl = roleQuery.addMember(prplFields.pluggableId().id(), "plug_id");
            // When the operation has a plug id, a role's resource value must equal the id of a
            // pluggable link component whose plug id matches the operation's. In this branch
            // resourceNames is never consulted.
            pathCombiner.add(new AndCombiner(new WhereElement[] {
                                                 new EqualityClause(resourceValueEl, 0, prplIdEl),
                                                 new EqualityClause(plugIdEl, 0, operation.getPlugId())
                                             }));
            roleQuery.addWhere(pathCombiner);
        } else {
            // Without a plug id, the resource constraint comes from resourceNames and the folder
            // path instead.
            addResourcesToQuery(roleQuery, resourceNames, folderPath, operation);
        }

        // Deleted roles never grant the operation, even if their operation rows still match.
        roleQuery.addWhere(new EqualityClause(roleDeleted, 0, QueryConstants.BOOLEAN_FALSE));
        roleQuery.addWhere(new EqualityClause(operationNameEl, 0, operation.getName()));
        roleQuery.addWhere(new EqualityClause(operationCatEl, 0, operation.getCategoryName()));
        // Object types are compared by their type string, not by the object itself.
        roleQuery.addWhere(new EqualityClause(objectTypeEl, 0, operation.getObjectType().getTypeString()));

        // Select only the group id of the role group
        roleQuery.addSelect(roleGroupGroupId);

        //Start forming group MemberShip which in-turn would return user ...
        Query groupMembershipQuery = new Query();

        FieldElement groupMembershipGroup = groupMembershipQuery.addMember(groupMembershipFields.group().id(), "group_membership_group");
        FieldElement groupMembershipMember = groupMembershipQuery.addMember(groupMembershipFields.member().id(), "group_membership_member");
        groupMembershipQuery.addWhere(new InClause(groupMembershipGroup, roleQuery));

        // Select only the distinct member ids
        groupMembershipQuery.addSelect(groupMembershipMember);
        // Distinct because one member can belong to several matching groups.
        groupMembershipQuery.setDistinct(true);

        // Construct User Base query
        Query userQuery = getUserBaseQuery();

        //Construct the main User details related where constraints
        FieldElement userId = userQuery.getFieldElement("id");
        // This relies on the base query exposing the user id under the member name "id".
        userQuery.addWhere(new InClause(userId, groupMembershipQuery));

        return userQuery;
    }


    /**
     * A user qualifies through a role they hold directly. Only operation name, category and object
     * type are constrained, so a matching role in any project counts.
     */
    private static Query getBasicGeneralPermissionQuery(Operation operation) {
        RoleFields roleFields = new RoleFields();

        // Construct User Base query
        Query query = getUserBaseQuery();
        // Distinct because a user can hold several roles that grant the same operation.
        query.setDistinct(true);


        FieldElement roleUserId = query.addMember(roleFields.roleUsers().user().id(), "role_user.user_id");
        query.addMember(roleFields.roleUsers().project().path(), "role_project");

        FieldElement operationNameEl = query.addMember(roleFields.roleOperations().operationName(), "operation_name");
        FieldElement operationCatEl = query.addMember(roleFields.roleOperations().operationCategory(), "operation_cat");
        FieldElement objectTypeEl = query.addMember(roleFields.roleOperations().objectTypeId(), "object_type");

        //Join expression with the user query ...
        FieldElement userId = query.getFieldElement("id");
        // Ties each role assignment to the user row from the base query.
        query.addWhere(new JoinClause(roleUserId, userId));

        query.addWhere(new EqualityClause(operationNameEl, 0, operation.getName()));
        query.addWhere(new EqualityClause(operationCatEl, 0, operation.getCategoryName()));
        query.addWhere(new EqualityClause(objectTypeEl, 0, operation.getObjectType().getTypeString()));

        return query;
    }


    /**
     * A user qualifies through a group holding a role in the given project. The join chain runs
     * role to role group, role group to membership, and membership member to user.
     */
    private static Query getBasicGeneralPermissionGroupUserQuery(Operation operation, ProjectPath projectPath) {
        Query query = new Query();
        query.setDistinct(true);

        RoleFields roleFields = new RoleFields();
        FieldElement roleId = query.addMember(roleFields.id(), "role_id");
        FieldElement operationNameEl = query.addMember(roleFields.roleOperations().operationName(), "operation_name");
        FieldElement operationCatEl = query.addMember(roleFields.roleOperations().operationCategory(), "operation_cat");
        FieldElement objectTypeEl = query.addMember(roleFields.roleOperations().objectTypeId(), "object_type");
        RoleGroupFields roleGroup = new RoleGroupFields();
        FieldElement rgRoleId = query.addMember(roleGroup.role().id(), "role_group.role_id");
        FieldElement rgGroupId = query.addMember(roleGroup.group().id(), "role_group.group_id");
        FieldElement roleProjectPath = query.addMember(roleGroup.project().path(), "role_group.project_path");
        GroupMembershipFields groupMember = new GroupMembershipFields();
        FieldElement gmGroupId = query.addMember(groupMember.group().id(), "groupmembership.group_id");
        FieldElement gmMemberId = query.addMember(groupMember.member().id(), "groupmembership.member_id");
        UserFields user = new UserFields();
        FieldElement fullname = query.addMember(user.fullName(), "fullName");
        FieldElement email = query.addMember(user.email(), "email");
        FieldElement userId = query.addMember(user.id(), "id");
        FieldElement isSuperUser = query.addMember(user.isSuperUser(), "isSuperUser");
        FieldElement status = query.addMember(user.status(), "status");
        FieldElement username = query.addMember(user.username(), "username");
        FieldElement version = query.addMember(user.version(), "version");
        FieldElement licenseType = query.addMember(user.licenseType(), "licenseType");

        // These user columns are selected so rows from this query can be merged into the same
        // UserList as the direct-role rows.
        query.addSelect(fullname);
        query.addSelect(email);
        query.addSelect(userId);
        query.addSelect(isSuperUser);
        query.addSelect(status);
        query.addSelect(username);
        query.addSelect(version);
        query.addSelect(licenseType);

        query.addWhere(new JoinClause(roleId, rgRoleId));
        query.addWhere(new JoinClause(rgGroupId, gmGroupId));
        query.addWhere(new JoinClause(gmMemberId, userId));

        // Limits the role groups to the given project.
        query.addWhere(QueryUtils.getProjectClause(roleProjectPath, projectPath));
        query.addWhere(new EqualityClause(operationNameEl, 0, operation.getName()));
        query.addWhere(new EqualityClause(operationCatEl, 0, operation.getCategoryName()));
        query.addWhere(new EqualityClause(objectTypeEl, 0, operation.getObjectType().getTypeString()));

        // Sorted by full name, then username to break ties.
        query.addOrderByColumn(query.getFieldElement("fullName"));
        query.addOrderByColumn(query.getFieldElement("username"));
        return query;
    }

    /**
     * Uses the same joins and columns as the project overload but has no project clause, so group
     * roles from every project count.
     */
    private static Query getBasicGeneralPermissionGroupUserQuery(Operation operation) {
        Query query = new Query();
        query.setDistinct(true);

        RoleFields roleFields = new RoleFields();
        FieldElement roleId = query.addMember(roleFields.id(), "role_id");
        FieldElement operationNameEl = query.addMember(roleFields.roleOperations().operationName(), "operation_name");
        FieldElement operationCatEl = query.addMember(roleFields.roleOperations().operationCategory(), "operation_cat");
        FieldElement objectTypeEl = query.addMember(roleFields.roleOperations().objectTypeId(), "object_type");
        RoleGroupFields roleGroup = new RoleGroupFields();
        FieldElement rgRoleId = query.addMember(roleGroup.role().id(), "role_group.role_id");
        FieldElement rgGroupId = query.addMember(roleGroup.group().id(), "role_group.group_id");
        query.addMember(roleGroup.project().path(), "role_group.project_path");
        GroupMembershipFields groupMember = new GroupMembershipFields();
        FieldElement gmGroupId = query.addMember(groupMember.group().id(), "groupmembership.group_id");
        FieldElement gmMemberId = query.addMember(groupMember.member().id(), "groupmembership.member_id");
        UserFields user = new UserFields();
        FieldElement fullname = query.addMember(user.fullName(), "fullName");
        FieldElement email = query.addMember(user.email(), "email");
        FieldElement userId = query.addMember(user.id(), "id");
        FieldElement isSuperUser = query.addMember(user.isSuperUser(), "isSuperUser");
        FieldElement status = query.addMember(user.status(), "status");
        FieldElement username = query.addMember(user.username(), "username");
        FieldElement version = query.addMember(user.version(), "version");
        FieldElement licenseType = query.addMember(user.licenseType(), "licenseType");

        query.addSelect(fullname);
        query.addSelect(email);
        query.addSelect(userId);
        query.addSelect(isSuperUser);
        query.addSelect(status);
        query.addSelect(username);
        query.addSelect(version);
        query.addSelect(licenseType);

        query.addWhere(new JoinClause(roleId, rgRoleId));
        query.addWhere(new JoinClause(rgGroupId, gmGroupId));
        query.addWhere(new JoinClause(gmMemberId, userId));
        query.addWhere(new EqualityClause(operationNameEl, 0, operation.getName()));
        query.addWhere(new EqualityClause(operationCatEl, 0, operation.getCategoryName()));
        query.addWhere(new EqualityClause(objectTypeEl, 0, operation.getObjectType().getTypeString()));

        query.addOrderByColumn(query.getFieldElement("fullName"));
        query.addOrderByColumn(query.getFieldElement("username"));
        return query;
    }


    /**
     * Runs without a filter.
     */
    public static GroupList listGroupsWithGeneralPermission(Operation operation, ProjectPath projectPath, boolean includeInherited) {
        GroupList plz = null;
        try {
            // Returns null if the lookup throws SearchQuerySyntaxException, so callers must handle
            // a null list.
            plz = listGroupsWithGeneralPermission(operation, projectPath, null, includeInherited);
        } catch (SearchQuerySyntaxException e) {
            ;
        }

        return plz;
    }

    public static GroupList listGroupsWithGeneralPermission(Operation operation, FolderPath folderPath, boolean includeInherited) {
        GroupList plz = null;
        try {
            // Returns null if the lookup throws SearchQuerySyntaxException, so callers must handle
            // a null list.
            plz = listGroupsWithGeneralPermission(operation, folderPath, null, includeInherited);
        } catch (SearchQuerySyntaxException e) {
            ;
        }

        return plz;
    }


    public static UserList listUsersWithGeneralPermissionNoDefaultAccess(Operation operation, ProjectPath projectPath, Filter filter)
    throws SearchQuerySyntaxException {
        // Passes -1 for both bounds, as the folder overload does.
        return listUsersWithGeneralPermissionNoDefaultAccess(operation, projectPath, filter, -1, -1);
    }

    public static UserList listUsersWithGeneralPermissionNoDefaultAccess(Operation operation, ProjectPath projectPath, Filter filter, int startWith, int endAt)
    throws SearchQuerySyntaxException {
        // One combined filter is built once and attached to all six subqueries, so every branch is
        // narrowed the same way. It may be null, in which case no subquery gets a filter.
        Filter filterCombiner = addSystemUserFilter(filter);

        QueryCombiner queryCombiner = new QueryCombiner();

        // 1. User in roles that have the operation
        Query query = getBasicGeneralPermissionQuery(operation, projectPath);
        if (filterCombiner != null) {
            query.addFilter(filterCombiner);
        }
        queryCombiner.addQuery(query);

        // 2. Group in role that have the operation
        Query groupPermissionQuery = getBasicGeneralPermissionGroupUserQuery(operation, projectPath);
        if (filterCombiner != null) {
            groupPermissionQuery.addFilter(filterCombiner);
        }
        queryCombiner.addQuery(groupPermissionQuery);

        // 3. User memberships to roles that are blocking recurse to parent folders and have the operation
        Query inheritedBlockRecurseUsersQuery = getInheritedUsersQuery(projectPath, operation, true);
        if (filterCombiner != null) {
            inheritedBlockRecurseUsersQuery.addFilter(filterCombiner);
        }
        queryCombiner.addQuery(inheritedBlockRecurseUsersQuery);

        // 4. User memberships to roles that are unblocking recurse to parent folders and have the operation
        Query inheritedUnblockRecurseUsersQuery = getInheritedUsersQuery(projectPath, operation, false);
        if (filterCombiner != null) {
            inheritedUnblockRecurseUsersQuery.addFilter(filterCombiner);
        }
        queryCombiner.addQuery(inheritedUnblockRecurseUsersQuery);

        // 5. Group memberships to roles that are blocking recurse to parent folders and have the operation
        Query inheritedBlockRecurseGroupUsersQuery = getInheritedGroupUsersQuery(projectPath, operation, true);
        if (filterCombiner != null) {
            inheritedBlockRecurseGroupUsersQuery.addFilter(filterCombiner);
        }
        queryCombiner.addQuery(inheritedBlockRecurseGroupUsersQuery);

        // 6. Group memberships to roles that are unblocking recurse to parent folders and have the operation
        Query inheritedUnblockRecurseGroupUsersQuery = getInheritedGroupUsersQuery(projectPath, operation, false);
        if (filterCombiner != null) {
            inheritedUnblockRecurseGroupUsersQuery.addFilter(filterCombiner);
        }
        queryCombiner.addQuery(inheritedUnblockRecurseGroupUsersQuery);

        queryCombiner.setHandleSystemUser(true);
        UserList userList = (UserList)queryCombiner.execute(new UserList(), startWith, endAt);

        // The caller's original filter goes to the system-user fallback rather than
        // filterCombiner, so the fallback list is narrowed only by what the caller asked for.
        return handleSystemUserCase(filter, userList);
    }

    /**
     * If authorizedUsers only contains the system user, then this method will retrieve all of the
     * non-removed users
     *
     * @param filter          The filter to apply
     * @param authorizedUsers The list of authorized users.
     * @return the authorized users, or all non-removed users if the only authorized user is the system user
     *
     */
    private static UserList handleSystemUserCase(Filter filter, UserList authorizedUsers) throws SearchQuerySyntaxException {
        // The fallback applies only when the result is exactly one row and that row's username is
        // "system". Zero rows, or "system" alongside anyone else, returns the list unchanged.
        boolean hasSystemUser = false;
        if (authorizedUsers.size() == 1) {
            UserRow userRow = (UserRow)authorizedUsers.get(0);
            if ("system".equals(userRow.getUsername())) {
                hasSystemUser = true;
            }
        }

        // If the only user is the system user, then add in all the users that a sys admin
        // can see so that the UI actually has some acls to assign to other users.
        if (hasSystemUser) {
            // This replaces the authorized list entirely, so callers may get users who hold no
            // role granting the operation.
            authorizedUsers = ServiceUtil.getUserService().listNonRemovedUsers(filter);
        }
        return authorizedUsers;

    }

    /**
     * Combines only direct and group role holders, with no project limit and no inherited grants.
     * A lone system user still falls back to all non-removed users, with no filter applied.
     */
    public static UserList listUsersWithGeneralPermissionNoDefaultAccess(Operation operation)
    throws SearchQuerySyntaxException {
        QueryCombiner queryCombiner = new QueryCombiner();

        // 1. User in roles that have the operation
        Query query = getBasicGeneralPermissionQuery(operation);
        queryCombiner.addQuery(query);

        // 2. Group in role that have the operation
        Query groupPermissionQuery = getBasicGeneralPermissionGroupUserQuery(operation);
        queryCombiner.addQuery(groupPermissionQuery);

        queryCombiner.setHandleSystemUser(true);

        UserList groupLists = (UserList)queryCombiner.execute(new UserList());
        return handleSystemUserCase(null, groupLists);
    }

    public static GroupList listGroupsWithGeneralPermission(Operation operation) {
        QueryCombiner queryCombiner = new QueryCombiner();
        // 1. Group in role that have the operation
        Query groupPermissionQuery = getBasicGeneralPermissionGroupQuery(operation, null);
        GroupList groupLists = null;
        try {
            // This runs the single group query directly, with a null project path. Any
            // SearchQuerySyntaxException here or in the description lookup leaves the result null.
            groupLists = (GroupList) groupPermissionQuery.execute(new GroupList());
            groupLists = populateGroupDescription(groupLists);
        } catch (SearchQuerySyntaxException se) {
            ;
        }
        return groupLists;
    }

    public static GroupList listGroupsWithGeneralPermission(Operation operation, ProjectPath projectPath, Filter filter, boolean includeInherited)
    throws SearchQuerySyntaxException {
        QueryCombiner queryCombiner = new QueryCombiner();
        // 1. Group in role that have the operation
        Query groupPermissionQuery = getBasicGeneralPermissionGroupQuery(operation, projectPath);

        if (filter != null) {
            groupPermissionQuery.addFilter(filter);
        }
        queryCombiner.addQuery(groupPermissionQuery);

        // Inherited grants are added only on request. The true and false flags select roles that
        // block and roles that do not block recurse to parent folders.
        if (includeInherited) {
            //2. Groups assigned roles that are blocking recurse to parent folders and have the operation
            Query inheritedBlockRecurseGroupQuery = getInheritedGroupQuery(projectPath, operation, true);
            if (filter != null) {
                inheritedBlockRecurseGroupQuery.addFilter(filter);
            }
            queryCombiner.addQuery(inheritedBlockRecurseGroupQuery);

            //3. Groups assigned roles that are unblocking recurse to parent folders and have the operation
            Query inheritedUnblockRecurseGroupQuery = getInheritedGroupQuery(projectPath, operation, false);
            if (filter != null) {
                inheritedUnblockRecurseGroupQuery.addFilter(filter);
            }
            queryCombiner.addQuery(inheritedUnblockRecurseGroupQuery);
        }

        return populateGroupDescription((GroupList) queryCombiner.execute(new GroupList()));
    }

    /**
     * Fills in descriptions on the given list in place and returns that same list.
     */
    private static GroupList populateGroupDescription(GroupList groupList) throws SearchQuerySyntaxException {
        List groupName = groupList.getColumnList("fullName");

        // Groups are looked up by full name but matched back by id. A group whose id is not found
        // keeps its current description.
        Filter nameFilter = StringFilter.newInFilter(GroupListFilter.FULL_NAME,
                (String[])groupName.toArray(new String[groupName.size()]));
        GroupListQuery groupListQuery = new GroupListQuery();
        groupListQuery.addFilter(nameFilter);

        GroupList groupsWithDesc = groupListQuery.executeFindGroupsQuery();

        HashMap<GroupKey, String> groupMap = new HashMap<GroupKey, String>();
        for (Iterator<GroupRow> it = groupsWithDesc.iterator(); it.hasNext(); ) {
            GroupRow row = (GroupRow)it.next();
            groupMap.put(row.getId(), row.getDescription());
        }

        for (Iterator<GroupRow> it = groupList.iterator(); it.hasNext(); ) {
            GroupRow row = (GroupRow)it.next();
            // containsKey is used rather than a null check, so a matched group with a null
            // description gets null written over its current one.
            if (groupMap.containsKey(row.getId())) {
                row.setDescription(groupMap.get(row.getId()));
            }
        }
        return groupList;
    }



    public static UserList
    listUsersWithGeneralPermissionNoDefaultAccess(Operation operation, FolderPath folderPath, ArrayList<String> resourceNames,
                                                  Filter filter, boolean includeSuperUsers,
                                                  boolean includeInheritedUsers, boolean includeAssignedGroupmembers,
                                                  boolean includeAllGroupmembers)
    throws SearchQuerySyntaxException, NoSuchObjectException {
        // Passes -1 for both bounds, as the project overload does.
        return listUsersWithGeneralPermissionNoDefaultAccess(operation, folderPath, resourceNames, filter, includeSuperUsers,
                includeInheritedUsers, includeAssignedGroupmembers,
                includeAllGroupmembers, -1, -1);
    }


}
