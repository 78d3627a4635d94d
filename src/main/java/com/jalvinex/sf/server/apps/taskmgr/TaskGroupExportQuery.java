/*
 * Defines the export query for one task group. It selects the group id plus its extension folder's
 * title and description, and passes the folder's deleted flag to the base class's deleted
 * handling. It restricts rows to one group through the "id" bind variable. Any QueryException
 * while building the query is logged as fatal and rethrown unchecked.
 */
package com.jalvinex.sf.server.apps.taskmgr;

import com.jalvinex.sf.common.SfSystemException;
import com.jalvinex.sf.common.logger.Logger;
import com.jalvinex.sf.server.common.querygenerator.AbstractSearchExportQuery;
import com.jalvinex.sf.server.common.querygenerator.BindVariable;
import com.jalvinex.sf.server.common.querygenerator.QueryConstants;
import com.jalvinex.sf.server.common.querygenerator.QueryException;
import com.jalvinex.sf.server.common.querygenerator.clause.EqualityClause;
import com.jalvinex.sf.server.common.querygenerator.element.FieldElement;
import com.jalvinex.sf.server.fields.taskmgr.TaskGroupFields;

/**
 * A query that represents all data from a task group, ready for export to external data formats like XML
 *
 */
public class TaskGroupExportQuery extends AbstractSearchExportQuery {
    private static final Logger smLogger = Logger.getLogger(TaskGroupExportQuery.class);

    protected void generateQuery() {
        try {
            TaskGroupFields fields = new TaskGroupFields();
            // The id element is kept because it is used both as a selected column and in the where
            // clause.
            FieldElement taskGroupId = addMember(fields.id());
            addSelect(taskGroupId);
            addSelect(addMember(fields.extensionFolder().title()));
            addSelect(addMember(fields.extensionFolder().description()));
            addDeleted(fields.extensionFolder().deleted());

            // Callers must supply a value for the bind variable named "id" to run this query.
            addWhere(new EqualityClause(taskGroupId, QueryConstants.EQUAL, new BindVariable("id")));
        } catch (QueryException e) {
            smLogger.fatal("Failed initializing TaskExportQuery", e);
            throw new SfSystemException(e);
        }
    }
}
