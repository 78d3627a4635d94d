package com.jalvinex.sf.server.apps.scm;

import com.jalvinex.sf.server.common.querygenerator.Query;
import com.jalvinex.sf.server.common.querygenerator.QueryConstants;
import com.jalvinex.sf.server.common.querygenerator.clause.EqualityClause;
import com.jalvinex.sf.server.common.querygenerator.clause.NullClause;
import com.jalvinex.sf.server.common.querygenerator.element.FieldElement;
import com.jalvinex.sf.server.fields.scm.RepositoryFields;
import com.jalvinex.sf.server.fields.sfmain.GroupMembershipFields;
import com.jalvinex.sf.server.fields.sfmain.RoleFields;
import com.jalvinex.sf.server.fields.sfmain.RoleGroupFields;
import com.jalvinex.sf.server.fields.sfmain.RoleUserFields;

/**
 * This class creates role queries for Scm.
 */
public class ScmHelperQuery {

    /**
     * Get the roles given directly to the user in projects holding repositories of the given external system.
     */
    public static Query getDirectRolesQuery(String username, String exsyId) {
        boolean siteWideRoles = false;

        RepositoryFields repositoryFields = new RepositoryFields();
        RoleUserFields roleUserFields = new RoleUserFields();
        RoleFields roleFields = roleUserFields.role();
        // getQuery selects only the role id and its created-in project id with DISTINCT, so
        // duplicate join rows collapse. Example: one role in a project holding three repositories
        // of this system joins to three rows and is returned once.
        Query query = getQuery(roleFields);

        // these members are used in where clauses but not in select columns
        FieldElement quickRoleUserId = query.addMember(roleFields.quickRoleUser().id(), "quickRoleUserId");
        FieldElement projectIdEl = query.addMember(roleUserFields.project().id(), "roleUserProjectId");
        FieldElement  userNameFromRoleField=query.addMember(roleUserFields.user().username(), "username");
        FieldElement repositorySystemId = query.addMember(repositoryFields.systemId(), "systemId");
        FieldElement repositoryContainedInProjectId = query.addMember(repositoryFields.extensionFolder().project().id(), "reposProjectId");
        FieldElement repositoryFieldDeleted = query.addMember(repositoryFields.extensionFolder().deleted(), "isRepoDeleted");

        if (siteWideRoles) {
             // where clause restriction that can be used to restrict results to only site wide roles
             // instead of all roles specific to a project
            FieldElement roleType = query.getFieldElement("type");
            query.addWhere(new EqualityClause(roleType, QueryConstants.EQUAL, "Site"));
        }
        // "deleted" and "status" are found by the aliases registered in getQuery. Renaming an
        // alias there must be mirrored here and in getIndirectRolesQuery.
        query.addWhere(new EqualityClause(query.getFieldElement("deleted"), QueryConstants.EQUAL, QueryConstants.BOOLEAN_FALSE));
        query.addWhere(new NullClause(quickRoleUserId, 0));
        // The above null clause requires that a db column under quickRoleUser.id, in this case, role.quick_role_user_id
        // is used in order to make sure that only regular roles are returned (and not quickroles)
        query.addWhere(new EqualityClause(userNameFromRoleField, QueryConstants.EQUAL, username));
        // Keeps only roles whose status equals the literal "A".
        query.addWhere(new EqualityClause(query.getFieldElement("status"), QueryConstants.EQUAL, "A"));
        // Ties the role's project to the repository's project. Without this clause, every role of
        // the user would match as soon as the system held any repository in any project.
        query.addWhere(new EqualityClause(projectIdEl, QueryConstants.EQUAL, repositoryContainedInProjectId));
        query.addWhere(new EqualityClause(repositorySystemId,QueryConstants.EQUAL,exsyId));
        // Repositories in deleted folders do not count. A project whose only repositories on this
        // system are deleted therefore yields no roles.
        query.addWhere(new EqualityClause(repositoryFieldDeleted, QueryConstants.EQUAL, QueryConstants.BOOLEAN_FALSE));
        return query;
    }

    /**
     * Get the roles the user has through group membership in projects holding repositories of the given external system.
     */
	public static Query getIndirectRolesQuery(String username, String exsyId) {
        boolean siteWideRoles = false;

        RepositoryFields repositoryFields = new RepositoryFields();
        GroupMembershipFields groupMembershipFields = new GroupMembershipFields();
        RoleGroupFields roleGroupFields = new RoleGroupFields();
        RoleFields roleFields = roleGroupFields.role();
        // Both queries share getQuery, so both return the same two columns, id and projectId.
        Query query = getQuery(roleFields);

        // these members are used in where clauses but not in select columns
        FieldElement quickRoleUserId = query.addMember(roleFields.quickRoleUser().id(), "quickRoleUserId");
        FieldElement projectIdEl = query.addMember(roleGroupFields.project().id(), "roleUserProjectId");
        FieldElement  userNameFromGroupMembershipField=query.addMember(groupMembershipFields.member().username(), "username");
        FieldElement gmGroupId = query.addMember(groupMembershipFields.group().id(), "groupmembership.group_id");
        FieldElement rgGroupId = query.addMember(roleGroupFields.group().id(), "rolegroup.group_id");
        FieldElement repositorySystemId = query.addMember(repositoryFields.systemId(), "systemId");
        FieldElement repositoryContainedInProjectId = query.addMember(repositoryFields.extensionFolder().project().id(), "reposProjectId");
        FieldElement repositoryFieldDeleted = query.addMember(repositoryFields.extensionFolder().deleted(), "isRepoDeleted");

        if (siteWideRoles) {
             // where clause restriction that can be used to restrict results to only site wide roles
             // instead of all roles specific to a project
            FieldElement roleType = query.getFieldElement("type");
            query.addWhere(new EqualityClause(roleType, QueryConstants.EQUAL, "Site"));
        }
        query.addWhere(new EqualityClause(query.getFieldElement("deleted"), QueryConstants.EQUAL, QueryConstants.BOOLEAN_FALSE));
        query.addWhere(new NullClause(quickRoleUserId, 0));
        // The above null clause requires that a db column under quickRoleUser.id, in this case, role.quick_role_user_id
        // is used in order to make sure that only regular roles are returned (and not quickroles)
        query.addWhere(new EqualityClause(userNameFromGroupMembershipField, QueryConstants.EQUAL, username));
        // Joins the user's group memberships to the groups the roles are granted to. Without it,
        // any role granted to any group in a matching project would be returned.
        query.addWhere(new EqualityClause(gmGroupId, QueryConstants.EQUAL, rgGroupId));
        query.addWhere(new EqualityClause(query.getFieldElement("status"), QueryConstants.EQUAL, "A"));
        // Same project-to-repository tie as in the direct query.
        query.addWhere(new EqualityClause(projectIdEl, QueryConstants.EQUAL, repositoryContainedInProjectId));
        query.addWhere(new EqualityClause(repositorySystemId,QueryConstants.EQUAL,exsyId));
        query.addWhere(new EqualityClause(repositoryFieldDeleted, QueryConstants.EQUAL, QueryConstants.BOOLEAN_FALSE));
        return query;
	}

    /**
     * Get query. These are the common elements.
     */
	private static Query getQuery(RoleFields roleFields) {
        Query query = new Query();

        FieldElement idElement = query.addMember(roleFields.id(), "id");
        query.addSelect(idElement);

        FieldElement projectIdElement = query.addMember(roleFields.createdInProject().id(), "projectId");
        query.addSelect(projectIdElement);

        query.addMember(roleFields.status(), "status");
        query.addMember(roleFields.deleted(), "deleted");
        query.addMember(roleFields.type(), "type");

        // DISTINCT covers only the two selected columns, because the other members are used just
        // in where clauses.
        query.setDistinct(true);
        return query;
	}
}
