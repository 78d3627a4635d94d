/*
 * Builds the export query for a single task. It registers each needed field as a query member and
 * selects it: the task id, the assigned user's and the item creator's and last editor's names, the
 * status, and the task's text fields. It then limits rows to one id given by a bind variable. Any
 * QueryException while building is logged and rethrown as a system exception.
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
import com.jalvinex.sf.server.fields.taskmgr.TaskFields;
import com.jalvinex.sf.server.relationships.Relationship;
import com.jalvinex.sf.server.relationships.TaskAssignmentRelationship;

/**
 * Export query generator for task objects
 */
public class TaskExportQuery extends AbstractSearchExportQuery {

    private final static Logger smLogger = Logger.getLogger(TaskExportQuery.class);
    
    /**
     * Generates the sql query to extract task objects
     */
    protected void generateQuery() {
        try {
            TaskFields fieldFactory = new TaskFields();
            Relationship tar = TaskAssignmentRelationship.getRelationship();

            // The id element is kept so that the where clause compares against the same member
            // that is selected.
            FieldElement id = addMember(fieldFactory.id());
            addSelect(id);

            // The assigned user's columns are reached through the task assignment relationship,
            // looked up by its name.
            addSelect(addMember(fieldFactory.relationshipUser(tar.getName()).fullName()));
            addSelect(addMember(fieldFactory.relationshipUser(tar.getName()).username()));
            addSelect(addMember(fieldFactory.extensionItem().createdBy().fullName()));
            addSelect(addMember(fieldFactory.extensionItem().createdBy().username()));
            addSelect(addMember(fieldFactory.extensionItem().lastModifiedBy().fullName()));
            addSelect(addMember(fieldFactory.extensionItem().lastModifiedBy().username()));
            addSelect(addMember(fieldFactory.status()));
            addSelect(addMember(fieldFactory.accomplished()));
            addSelect(addMember(fieldFactory.description()));
            addSelect(addMember(fieldFactory.extensionItem().title()));
            addSelect(addMember(fieldFactory.extensionItem().folder().title()));
            addSelect(addMember(fieldFactory.issues()));
            addSelect(addMember(fieldFactory.planned()));

            // Passes the extension item's deleted flag to the base class, which decides how
            // deleted rows are handled.
            addDeleted(fieldFactory.extensionItem().deleted());

            // The value for the bind variable named id is supplied when the query runs.
            addWhere(new EqualityClause(id, QueryConstants.EQUAL, new BindVariable("id")));
        } catch (QueryException ex) {
            smLogger.fatal("Failed initializing TaskExportQuery", ex);
            throw new SfSystemException(ex);
        }
    }
}
