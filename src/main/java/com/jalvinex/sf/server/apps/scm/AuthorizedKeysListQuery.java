package com.jalvinex.sf.server.apps.scm;

import com.jalvinex.sf.server.common.querygenerator.Query;
import com.jalvinex.sf.server.common.querygenerator.QueryConstants;
import com.jalvinex.sf.server.common.querygenerator.clause.EqualityClause;
import com.jalvinex.sf.server.common.querygenerator.clause.JoinClause;
import com.jalvinex.sf.server.common.querygenerator.element.FieldElement;
import com.jalvinex.sf.server.fields.scm.AuthorizedKeysFields;
import com.jalvinex.sf.server.fields.sfmain.UserFields;
import com.jalvinex.sf.server.services.scm.AuthorizedKeysList;
import com.jalvinex.sf.server.services.user.UserStatus;

/**
 * Responsible for generating authorized keys list queries from the many Search API helper objects
 */
public class AuthorizedKeysListQuery {

    /**
     * Returns Query
     *
     * @return Query to execute
     */
    private static Query getQuery() {
        AuthorizedKeysFields authorizedKeysFields = new AuthorizedKeysFields();
        UserFields userFields = new UserFields();

        Query query = AuthorizedKeysList.getBaseQuery(authorizedKeysFields);

        FieldElement sfUsername = query.getFieldElement("username");
        // The user's username and status are added under the sf_ aliases, separate from the base
        // query's own "username" member.
        FieldElement userUsername = query.addMember(userFields.username(), "sf_username");
        FieldElement userStatus = query.addMember(userFields.status(), "sf_status");

        // Only keys of active users
        query.addWhere(new JoinClause(sfUsername, userUsername));
        // The join matches each key row to its user by username. A key whose owner has no user
        // row, or is not ACTIVE, is left out.
        query.addWhere(new EqualityClause(userStatus, QueryConstants.EQUAL, UserStatus.ACTIVE.getValue()));

        return query;
    }

    /**
     * Executes query and returns results in AuthorizedKeysList object
     *
     * @return AuthorizedKeysList containing the result of the query
     */
    public static AuthorizedKeysList executeQuery() {
        Query query = getQuery();
        AuthorizedKeysList result = (AuthorizedKeysList) query.execute(new AuthorizedKeysList());
        // Column names are attached to the result after execution, in the order id, username,
        // authorizedKeys.
        result.setColumnNames(new String[]{"id",
                "username",
                "authorizedKeys"
        });
        return result;
    }
}
