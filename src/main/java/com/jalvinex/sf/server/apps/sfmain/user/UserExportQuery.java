/*
 * Builds the export query for a single user. It registers six user fields as members and selects
 * all of them. It then drops deleted rows through the deleted field and matches the row whose id
 * equals the bind variable "id", which must be given a value when the query runs.
 */
package com.jalvinex.sf.server.apps.sfmain.user;

import com.jalvinex.sf.common.SfSystemException;
import com.jalvinex.sf.common.logger.Logger;
import com.jalvinex.sf.server.common.querygenerator.AbstractSearchExportQuery;
import com.jalvinex.sf.server.common.querygenerator.BindVariable;
import com.jalvinex.sf.server.common.querygenerator.QueryConstants;
import com.jalvinex.sf.server.common.querygenerator.QueryException;
import com.jalvinex.sf.server.common.querygenerator.clause.EqualityClause;
import com.jalvinex.sf.server.common.querygenerator.element.FieldElement;
import com.jalvinex.sf.server.fields.sfmain.UserFields;

/**
 * Query object that retrieves the user information required to export user data.
 */
public class UserExportQuery
        extends AbstractSearchExportQuery
{

	private final static Logger smLogger = Logger.getLogger(UserExportQuery.class);
	
	protected void generateQuery()
    {
        try
        {
            // Members
            UserFields user = new UserFields();
            // The elements returned here are the same objects used by the selections and by the id
            // clause below.
            FieldElement userId = addMember(user.id());
            FieldElement username = addMember(user.username());
            FieldElement fullName = addMember(user.fullName());
            FieldElement email = addMember(user.email());
            FieldElement status = addMember(user.status());
            FieldElement detail = addMember(user.detail());

            // Selections
            addSelect(userId);
            addSelect(username);
            addSelect(fullName);
            addSelect(email);
            addSelect(status);
            addSelect(detail);

            // Where clause
            addDeleted(user.deleted());
            // The name "id" is the key a caller must bind; without it no single user can be
            // matched.
            addWhere(new EqualityClause(userId, QueryConstants.EQUAL, new BindVariable("id")));
        }
        catch (QueryException e)
        {
        	String errMsg = "Failed initializing UserExportQuery";
			// The checked QueryException is logged as fatal and rethrown unchecked, so a malformed
			// query stops the export instead of returning no rows.
			smLogger.fatal(errMsg, e);
            throw new SfSystemException(e);
        }
    }
}
