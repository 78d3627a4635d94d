/*
 * Builds the query behind the project export. It selects a project's id, title, description and
 * status, plus the full name and username of its creator. The project's deleted field is passed to
 * addDeleted, and the rows are limited to the project whose id equals the bind variable "id".
 * Whoever runs the query must therefore supply a value under that name. If the query generator
 * throws QueryException while this is assembled, the error is logged as fatal and rethrown as
 * SfSystemException, so no partly built query is returned.
 */
package com.jalvinex.sf.server.apps.sfmain.core;

import com.jalvinex.sf.common.SfSystemException;
import com.jalvinex.sf.common.logger.Logger;
import com.jalvinex.sf.server.common.querygenerator.AbstractSearchExportQuery;
import com.jalvinex.sf.server.common.querygenerator.BindVariable;
import com.jalvinex.sf.server.common.querygenerator.QueryConstants;
import com.jalvinex.sf.server.common.querygenerator.QueryException;
import com.jalvinex.sf.server.common.querygenerator.clause.EqualityClause;
import com.jalvinex.sf.server.common.querygenerator.element.FieldElement;
import com.jalvinex.sf.server.fields.sfmain.ProjectFields;

/**
 * Builds the database query for exporting Project Information.
 */
public class ProjectExportQuery extends AbstractSearchExportQuery
{

    private static final Logger smLogger = Logger.getLogger(ProjectExportQuery.class);

    /**
     * Prepares the query to fetch project information.
     *
     * @see AbstractSearchExportQuery#generateQuery()
     */
    protected void generateQuery()
    {
        try
        {
             ProjectFields project = new ProjectFields();

            // Select the relevant project fields and creator fields
            FieldElement projectId = addMember(project.id());
            FieldElement title = addMember(project.title());
            FieldElement description = addMember(project.description());
            // The creator's name and username are reached through the project's createdBy
            // reference rather than stored on the project itself.
            FieldElement creatorFullName = addMember(project.createdBy().fullName());
            FieldElement creatorUsername = addMember(project.createdBy().username());
            // Each field must be registered with addMember first; the returned element is what
            // addSelect and the where clause take.
            FieldElement status = addMember(project.status());

            addSelect(projectId);
            addSelect(title);
            addSelect(description);
            addSelect(creatorFullName);
            addSelect(creatorUsername);
            addSelect(status);

            addDeleted(project.deleted());
            // Add the WHERE clause for filtering on project id
            addWhere(new EqualityClause(projectId, QueryConstants.EQUAL, new BindVariable("id")));

        }
        catch (QueryException e)
        {
            smLogger.fatal("Failed initializing ProjectExportQuery", e);
            throw new SfSystemException(e);
        }
    }
}
