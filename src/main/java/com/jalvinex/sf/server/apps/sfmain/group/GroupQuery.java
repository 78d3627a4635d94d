package com.jalvinex.sf.server.apps.sfmain.group;

import com.jalvinex.sf.common.SfSystemException;
import com.jalvinex.sf.common.filter.Filter;
import com.jalvinex.sf.server.apps.sfmain.core.ProjectQuery;
import com.jalvinex.sf.server.common.querygenerator.Query;
import com.jalvinex.sf.server.common.querygenerator.QueryConstants;
import com.jalvinex.sf.server.common.querygenerator.clause.EqualityClause;
import com.jalvinex.sf.server.common.querygenerator.clause.JoinClause;
import com.jalvinex.sf.server.common.querygenerator.element.FieldElement;
import com.jalvinex.sf.server.fields.sfmain.GroupFields;
import com.jalvinex.sf.server.fields.sfmain.GroupMembershipFields;
import com.jalvinex.sf.server.fields.sfmain.RoleFields;
import com.jalvinex.sf.server.fields.sfmain.RoleGroupFields;
import com.jalvinex.sf.server.services.group.GroupList;
import com.jalvinex.sf.server.services.group.GroupMemberList;
import com.jalvinex.sf.server.services.search.SearchQuerySyntaxException;
import com.jalvinex.sf.server.services.user.UserStatus;
import com.jalvinex.sf.server.types.ProjectKey;
import com.jalvinex.sf.server.types.ProjectType;

import java.util.HashMap;
import java.util.Map;

/**
 * Group Query generator.
 *
 */
public class GroupQuery {

    /**
     * Generate a Query to find the users in the given group.
     * The resulting query is ordered by usr's fullName ascending.
     *
     * @param groupId the id for which to find the members
     * @return the generated query
     */
    public static Query generateGroupMembersQuery(String groupId) {

        GroupMembershipFields groupMembershipFields = new GroupMembershipFields();
        // The base query is built over the member side of the membership, so "deleted", "fullName"
        // and "status" below refer to the user, not the group.
        Query query = GroupMemberList.getBaseQuery(groupMembershipFields.member());

        // Only find group members for a given group.
        FieldElement groupMembershipGroupId = query.addMember(groupMembershipFields.group().id(), "gmGroupId");
        // The group id column is added under the alias "gmGroupId" and restricted to the requested
        // group.
        query.addWhere(new EqualityClause(groupMembershipGroupId, QueryConstants.EQUAL, groupId));

        // Don't display deleted users
        query.addWhere(new EqualityClause(query.getFieldElement("deleted"), QueryConstants.EQUAL, QueryConstants.BOOLEAN_FALSE));

        // Order by full name of the user
        query.addOrderByColumn(query.getFieldElement("fullName"));

        return query;
    }

    /**
     * Generate a <code>Query</code> to find the active users in the given group.
     * The resulting query is ordered by users's fullName ascending.
     *
     * @param groupId the id for which to find the members
     * @return the generated query
     */
    public static Query generateActiveGroupMembersQuery(String groupId) {

        // First create the regular group membership query
        Query query = generateGroupMembersQuery(groupId);

        // Add an additional condition so that only active members will be selected
        query.addWhere(new EqualityClause(query.getFieldElement("status"),
                QueryConstants.EQUAL,
                UserStatus.ACTIVE.getValue()));

        // Keeps every condition of the general members query, so deleted users stay excluded and
        // the fullName ordering is preserved.
        return query;
    }

    /**
     * Executes the general group membership <code>Query</code> for the given group.
     *
     * @param groupId the id for which to find the members
     * @return the list of group members
     */
    public static GroupMemberList executeGroupMembersQuery(String groupId) {

        try {
            // With a null filter no user search syntax is parsed, so a SearchQuerySyntaxException
            // here is unexpected and is rethrown unchecked.
            return executeGroupMembersQuery(groupId, null);

        } catch (SearchQuerySyntaxException e) {
            // Since we are not using a filter, there shouldn't be any query
            // syntax exceptions thrown.
            throw new SfSystemException(e);
        }
    }

    /**
     * Executes the general group membership <code>Query</code> for the given group.
     *
     * @param groupId the id for which to find the group members
     * @param filter  the user-defined filter to apply to the group data
     * @return the list of group members matched
     * @throws SearchQuerySyntaxException thrown when the search query has a bad syntax.
     */
    public static GroupMemberList executeGroupMembersQuery(String groupId, Filter filter)
            throws SearchQuerySyntaxException {

        Query query = generateGroupMembersQuery(groupId);

        // Filter the user list, if one was provided
        if (filter != null) {
            // A null filter returns every non-deleted member of the group.
            query.addFilter(filter);
        }

        // The query takes no named parameters, so an empty map is passed.
        Map parameters = new HashMap();

        GroupMemberList users = (GroupMemberList) query.execute(new GroupMemberList(), parameters);

        return users;
    }

    /**
     * Return the list of groups holding the project admin permission on the
     * project with given project id.
     *
     * @param projectKey the id of the project.
     * @return the list of admin groups for the given project.
     */
    public static GroupList executeProjectAdminGroups(ProjectKey projectKey) {

        GroupFields groupFields = new GroupFields();
        Query query = ProjectQuery.getGroupsBaseQueryWithoutDescription(groupFields);
        // DISTINCT keeps one row per group; without it, a group holding two roles that both grant
        // the admin operation on this project would be listed twice.
        query.setDistinct(true);

        //Get the id of the role and the operation from roleOperation
        RoleFields rbacRoleFields = new RoleFields();
        // Each role and role-operation column gets its own alias; the aliases must stay distinct
        // within this query.
        FieldElement roleId = query.addMember(rbacRoleFields.id(), "role_id");
        FieldElement objectTypeId = query.addMember(rbacRoleFields.roleOperations().objectTypeId(), "rbac_object_type_id");
        FieldElement category = query.addMember(rbacRoleFields.roleOperations().operationCategory(), "rbac_category");
        FieldElement operation = query.addMember(rbacRoleFields.roleOperations().operationName(), "rbac_operation");
        FieldElement roleDeleted = query.addMember(rbacRoleFields.deleted(), "rbac_role_deleted");

        //Get the id from the Group
        FieldElement sfmainGroupId = query.getFieldElement("id");

        //Get the Role Group fields
        RoleGroupFields roleGroupFields = new RoleGroupFields();
        // A role-group row binds a role, a project and a group; the joins below link it to the
        // group and to the role.
        FieldElement roleGroupRoleId = query.addMember(roleGroupFields.role().id(), "roleGroupRoleId");
        FieldElement roleGroupProjectId = query.addMember(roleGroupFields.project().id(), "roleprojectId");
        FieldElement roleGroupGroupId = query.addMember(roleGroupFields.group().id(), "roleGroupGroupId");

        // Join the Group and Role Group on the group id
        query.addWhere(new JoinClause(sfmainGroupId, roleGroupGroupId));

        // Join the Role Group and Role on the role id
        query.addWhere(new JoinClause(roleId, roleGroupRoleId));

        // Add condition for selecting groups belonging to specific project
        query.addWhere(new EqualityClause(roleGroupProjectId, QueryConstants.EQUAL, projectKey.getGuid()));

        // Don't display deleted groups
        query.addWhere(new EqualityClause(query.getFieldElement("deleted"),
                QueryConstants.EQUAL,
                QueryConstants.BOOLEAN_FALSE));

        // Don't display deleted roles
        query.addWhere(new EqualityClause(roleDeleted, QueryConstants.EQUAL, QueryConstants.BOOLEAN_FALSE));

        // Restrict the object type to the project type
        query.addWhere(new EqualityClause(objectTypeId, QueryConstants.EQUAL, ProjectType.getType().getTypeString()));

        // Add condition so that only the 'Admin' category is selected
        query.addWhere(new EqualityClause(category,
                QueryConstants.EQUAL,
                ProjectType.CATEGORY_ADMIN.getName()));

        // Add condition so that only the 'Admin' operation is selected
        query.addWhere(new EqualityClause(operation,
                QueryConstants.EQUAL,
                ProjectType.CATEGORY_ADMIN.ADMIN.getName()));

        // Order by full name of the Group
        query.addOrderByColumn(query.getFieldElement("fullName"));

        // Groups come back ordered by full name; a project with no matching admin role gives an
        // empty list.
        return (GroupList) query.execute(new GroupList());
    }
}
