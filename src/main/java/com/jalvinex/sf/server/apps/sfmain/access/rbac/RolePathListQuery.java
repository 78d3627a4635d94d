package com.jalvinex.sf.server.apps.sfmain.access.rbac;

import com.jalvinex.sf.server.common.querygenerator.Query;
import com.jalvinex.sf.server.common.querygenerator.QueryConstants;
import com.jalvinex.sf.server.common.querygenerator.clause.EqualityClause;
import com.jalvinex.sf.server.common.querygenerator.element.FieldElement;
import com.jalvinex.sf.server.fields.scm.RepositoryFields;
import com.jalvinex.sf.server.fields.sfmain.RoleOperationFields;
import com.jalvinex.sf.server.fields.sfmain.RolePathFields;
import com.jalvinex.sf.server.services.access.rbac.RolePathList;
import com.jalvinex.sf.server.types.RoleKey;

/**
 * Allows to query the database directly and gather the data
 * for a role path list.
 */
public class RolePathListQuery {
    /**
     * Operation category a role operation must have before its repository paths count under
     * activeOnly.
     */
    private static final String ROLE_OP_FGP = "fgp";

    /**
     * Builds the query that gathers the paths of a role for
     * a role path list.
     *
     * @param roleKey    role key
     * @param activeOnly only match paths of currently active repositories
     * @return query selecting type, value and repository id of the role paths
     */
    protected static Query getQuery(RoleKey roleKey, boolean activeOnly) {
        // Field sets for the role path and role operation tables; their members are added to the
        // query below.
        RolePathFields rolePathFields = new RolePathFields();
        RoleOperationFields roleOperationFields = new RoleOperationFields();
        Query query = RolePathList.getBaseQuery(rolePathFields);
        // The following will be used in column matching
        FieldElement typeEl = query.addMember(rolePathFields.type(),
                "type");
        FieldElement valueEl = query.addMember(rolePathFields.value(),
                "value");
        FieldElement repoIdEl = query.addMember(rolePathFields.repositoryId(),
                "repositoryId");
        FieldElement roleIdEl = query.addMember(rolePathFields.roleId(),
                "roleId");

        // Always limits the rows to the given role.
        query.addWhere(
                new EqualityClause(roleIdEl, QueryConstants.EQUAL, roleKey.getGuid()));

        // Example: a path of repository R is kept only if R has a repository row and this role has
        // an "fgp" operation whose resource value equals R's extension folder path.
        if (activeOnly) {
            RepositoryFields repoFields = new RepositoryFields();
            // This ensures we only get rows which match up with active repositories
            FieldElement repositoryIdEl = query.addMember(repoFields.id(),
                    "repo_id");
            // This ensures we match up the role operations with the repository filter for a repository
            FieldElement repositoryPathEl = query.addMember(
                    repoFields.extensionFolder().path(), "repo_path");
            query.addWhere(
                    new EqualityClause(repoIdEl, QueryConstants.EQUAL, repositoryIdEl));

            FieldElement roleOpRoleIdEl = query.addMember(roleOperationFields.role().id(),
                    "role_op_role_id");
            FieldElement roleOpCategoryEl = query.addMember(
                    roleOperationFields.operationCategory(), "role_op_category");
            FieldElement roleOpValueEl = query.addMember(roleOperationFields.resourceValue(),
                    "role_op_value");
            // Ties the role operation to the same role as the path.
            query.addWhere(
                    new EqualityClause(roleIdEl, QueryConstants.EQUAL, roleOpRoleIdEl));
            query.addWhere(new EqualityClause(roleOpCategoryEl, QueryConstants.EQUAL,
                    ROLE_OP_FGP));
            query.addWhere(
                    new EqualityClause(roleOpValueEl, QueryConstants.EQUAL, repositoryPathEl));
        }

        // Only type, value and repository id are selected. The other members serve only in where
        // clauses.
        query.addSelect(typeEl);
        query.addSelect(valueEl);
        // Keeps the aggregated data of one repository together
        query.addSelect(repoIdEl);
        return query;
    }

    /**
     * Gets the role paths for a specific repository.
     *
     * @param roleKey          role key
     * @param repositoryId     repository id
     * @param activeOnly       Get entries for currently active repositories
     * @param excludeRootPaths exclude paths from within list entirely if "/"
     * @return RolePathList object
     */
    protected static RolePathList executeForRepo(RoleKey roleKey,
                                                 String repositoryId,
                                                 boolean activeOnly,
                                                 boolean excludeRootPaths) {
        // The repository filter is added on top of the role and activeOnly conditions.
        Query query = getQuery(roleKey, activeOnly);
        FieldElement repositoryIdEl = query.getFieldElement(
                "repositoryId");
        query.addWhere(new EqualityClause(repositoryIdEl, QueryConstants.EQUAL,
                repositoryId));

        if (excludeRootPaths) {
            // Don't want to have to make the AclArray do all the work, we'll have the
            // db "optimize" by eliminating "/" paths.
            FieldElement valueEl = query.getFieldElement("value");
            // Uses 1 instead of the 0 used elsewhere, so "/" rows are dropped rather than matched.
            query.addWhere(new EqualityClause(valueEl, QueryConstants.NOT_EQUAL, "/"));
        }

        return (RolePathList)query.execute(new RolePathList());
    }

    /**
     * Gets the root ("/") paths of a role.
     *
     * @param roleKey role key
     * @return RolePathList object
     */
    protected static RolePathList executeRootOnly(RoleKey roleKey) {
        // activeOnly is false, so root paths of inactive repositories are included too.
        Query query = getQuery(roleKey, false);
        FieldElement valueEl = query.getFieldElement("value");
        query.addWhere(new EqualityClause(valueEl, QueryConstants.EQUAL, "/"));
        return (RolePathList)query.execute(new RolePathList());
    }

}
