package com.jalvinex.sf.server.apps.sfmain.access.rbac;

import com.jalvinex.sf.common.SfSystemException;
import com.jalvinex.sf.common.filter.Filter;
import com.jalvinex.sf.server.common.querygenerator.Query;
import com.jalvinex.sf.server.common.querygenerator.QueryCombiner;
import com.jalvinex.sf.server.common.querygenerator.QueryConstants;
import com.jalvinex.sf.server.common.querygenerator.clause.EqualityClause;
import com.jalvinex.sf.server.common.querygenerator.clause.InClause;
import com.jalvinex.sf.server.common.querygenerator.clause.JoinClause;
import com.jalvinex.sf.server.common.querygenerator.clause.NullClause;
import com.jalvinex.sf.server.common.querygenerator.clause.OrCombiner;
import com.jalvinex.sf.server.common.querygenerator.clause.WhereElement;
import com.jalvinex.sf.server.common.querygenerator.element.FieldElement;
import com.jalvinex.sf.server.fields.sfmain.GroupFields;
import com.jalvinex.sf.server.fields.sfmain.GroupMembershipFields;
import com.jalvinex.sf.server.fields.sfmain.RoleFields;
import com.jalvinex.sf.server.fields.sfmain.RoleGroupFields;
import com.jalvinex.sf.server.fields.sfmain.RoleUserFields;
import com.jalvinex.sf.server.services.ServiceUtil;
import com.jalvinex.sf.server.services.access.rbac.RoleGroupList;
import com.jalvinex.sf.server.services.access.rbac.RoleList;
import com.jalvinex.sf.server.services.access.rbac.RoleRow;
import com.jalvinex.sf.server.services.access.rbac.RoleUserList;
import com.jalvinex.sf.server.services.core.ColumnComparator;
import com.jalvinex.sf.server.services.core.DataList;
import com.jalvinex.sf.server.services.core.DataListComparator;
import com.jalvinex.sf.server.services.core.DataListSorter;
import com.jalvinex.sf.server.services.search.SearchQuerySyntaxException;
import com.jalvinex.sf.server.services.user.InvalidUsernameException;
import com.jalvinex.sf.server.services.user.UserService;
import com.jalvinex.sf.server.types.GroupKey;
import com.jalvinex.sf.server.types.ProjectKey;
import com.jalvinex.sf.server.types.ProjectPath;
import com.jalvinex.sf.server.types.RoleKey;
import com.jalvinex.sf.server.types.UserKey;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import javax.ejb.SessionBean;

/**
 * Builds and runs role lookup queries: roles of a user (direct and via groups),
 * requestable roles by project, roles by type, role membership checks, and
 * project-level user and group roles.
 */
public abstract class RoleHelperBean implements SessionBean {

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
            query.addWhere(new EqualityClause(roleType, 0, "Site"));
        }

        query.addWhere(new EqualityClause(query.getFieldElement("deleted"), 0, QueryConstants.BOOLEAN_FALSE));
        // Rows with a quick-role user id are left out, so only ordinary role assignments are
        // listed.
        query.addWhere(new NullClause(quickRoleUserId, 0));
        query.addWhere(new EqualityClause(projectPathEl, 0, projectPath.getProjectPathString()));
        query.addWhere(new EqualityClause(userNameField, 0, username));
        query.addWhere(new EqualityClause(query.getFieldElement("status"), 0, "A"));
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
                groupQuery.addWhere(new EqualityClause(roleType2, 0, "Site"));
            }
            WhereElement groupMemberShipClause = new EqualityClause(gUsernameField, 0, username);
            // Group membership rows whose member username is "system" also match, so roles given
            // to groups with that member come back for every user, not only for actual members.
            WhereElement allUsersSystemGroupClause = new EqualityClause(gUsernameField, 0, "system");
            OrCombiner groupUserCombiner = new OrCombiner();
            groupUserCombiner.add(groupMemberShipClause);
            groupUserCombiner.add(allUsersSystemGroupClause);
            groupQuery.addWhere(groupUserCombiner);
            // Ties the membership's group to the role-group's group. Without it, every membership
            // row would pair with every role-group row.
            groupQuery.addWhere(new EqualityClause(gfIdEl, 0, rggfIdEl));
            groupQuery.addWhere(new EqualityClause(groupQuery.getFieldElement("deleted"), 0, QueryConstants.BOOLEAN_FALSE));
            groupQuery.addWhere(new EqualityClause(groupQuery.getFieldElement("status"), 0, "A"));
            groupQuery.addWhere(new NullClause(gQuickRoleUserId, 0));
            groupQuery.addWhere(new EqualityClause(groupQuery.getFieldElement("projectPathString"), 0, projectPath.getProjectPathString()));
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

        query.addWhere(new EqualityClause(query.getFieldElement("deleted"), 0, QueryConstants.BOOLEAN_FALSE));
        query.addWhere(new NullClause(quickRoleUserId, 0));
        query.addWhere(new EqualityClause(userNameField, 0, username));
        query.addWhere(new EqualityClause(query.getFieldElement("status"), 0, "A"));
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
            groupQuery.addWhere(new EqualityClause(gUsernameField, 0, username));
            groupQuery.addWhere(new EqualityClause(gfIdEl, 0, rggfIdEl));
            groupQuery.addWhere(new EqualityClause(groupQuery.getFieldElement("deleted"), 0, QueryConstants.BOOLEAN_FALSE));
            groupQuery.addWhere(new EqualityClause(groupQuery.getFieldElement("status"), 0, "A"));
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
        requestableRolesQuery.addWhere(new EqualityClause(requestableRolesQuery.getFieldElement("requestable"), 0, QueryConstants.BOOLEAN_TRUE));
        RoleList rolesList = (RoleList) requestableRolesQuery.execute(new RoleList());
        //Query to get the requestable roles inherited from the parent of the current project.
        Query requestableRolesFromParentQuery = getQueryForInheritedUserRolesByProject(projectPath);
        requestableRolesFromParentQuery.addWhere(new EqualityClause(requestableRolesFromParentQuery.getFieldElement("requestable"), 0, QueryConstants.BOOLEAN_TRUE));
        RoleList inheritedRolesList = (RoleList) requestableRolesFromParentQuery.execute(new RoleList());
        //Query to get all the requestable roles created at the global level.
        Query requestableGlobalRolesQuery = getQueryForRolesByType("Global");
        requestableGlobalRolesQuery.addWhere(new EqualityClause(requestableGlobalRolesQuery.getFieldElement("requestable"), 0, QueryConstants.BOOLEAN_TRUE));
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
        query.addWhere(new EqualityClause(isDeleted, 0, QueryConstants.BOOLEAN_FALSE));
        query.addWhere(new NullClause(quickRoleUserId, 0));
        query.addWhere(new EqualityClause(userNameField, 0, username));
        // where STATUS='A'
        query.addWhere(new EqualityClause(status, 0, "A"));
        // where project path is one of the given paths
        if (projectPathString.size() == 1) {
            query.addWhere(new EqualityClause(projectPath, 0, (String) projectPathString.get(0)));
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
        query.addWhere(new EqualityClause(userIdElement, 0, userKey.getGuid()));
        query.addWhere(new EqualityClause(roleIdElement, 0, roleKey.getGuid()));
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
        WhereElement groupMemberShipClause = new EqualityClause(userIdElementGroup, 0, userKey.getGuid());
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
        WhereElement allUsersSystemGroupClause = new EqualityClause(userIdElementGroup, 0, systemGroupId);
        OrCombiner groupUserCombiner = new OrCombiner();
        groupUserCombiner.add(groupMemberShipClause);
        groupUserCombiner.add(allUsersSystemGroupClause);
        groupQuery.addWhere(groupUserCombiner);
        groupQuery.addWhere(new EqualityClause(roleIdElementGroup, 0, roleKey.getGuid()));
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

        query.addWhere(new EqualityClause(query.getFieldElement("deleted"), 0, QueryConstants.BOOLEAN_FALSE));
        query.addWhere(new EqualityClause(projectPathEl, 0, projectPath.getProjectPathString()));
        query.addWhere(new EqualityClause(groupInRoleId, 0, groupId.getGuid()));
        query.addWhere(new EqualityClause(query.getFieldElement("status"), 0, "A"));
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

        rolesQuery.addWhere(new EqualityClause(rolesQuery.getFieldElement("deleted"), 0, QueryConstants.BOOLEAN_FALSE));
        rolesQuery.addWhere(new NullClause(quickRoleUserId, 0));
        rolesQuery.addWhere(new EqualityClause(rolesQuery.getFieldElement("type"), 0, roleType));
        rolesQuery.addWhere(new EqualityClause(rolesQuery.getFieldElement("status"), 0, "A"));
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

        rolesQuery.addWhere(new EqualityClause(rolesQuery.getFieldElement("deleted"), 0, QueryConstants.BOOLEAN_FALSE));
        rolesQuery.addWhere(new NullClause(quickRoleUserId, 0));
        rolesQuery.addWhere(new EqualityClause(rolesQuery.getFieldElement("type"), 0, roleType));
        rolesQuery.addWhere(new EqualityClause(rolesQuery.getFieldElement("status"), 0, "S"));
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
        query.addWhere(new EqualityClause(projectId, 0, projectKey.getGuid()));
        query.addWhere(new JoinClause(roleId, roleInUserId));
        query.addWhere(new EqualityClause(query.getFieldElement("deleted"), 0, QueryConstants.BOOLEAN_FALSE));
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
        query.addWhere(new EqualityClause(projectId, 0, projectKey.getGuid()));
        query.addWhere(new EqualityClause(query.getFieldElement("deleted"), 0, QueryConstants.BOOLEAN_FALSE));
        query.addWhere(new JoinClause(roleId, roleInGroupId));
        query.addWhere(new EqualityClause(query.getFieldElement("deleted"), 0, QueryConstants.BOOLEAN_FALSE));
        query.addOrderByColumn(query.getFieldElement("fullName"));
        return (RoleGroupList) query.execute(new RoleGroupList());

    }

}
