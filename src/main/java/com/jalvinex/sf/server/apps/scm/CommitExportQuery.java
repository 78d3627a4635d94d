/*
 * Builds the export query for a single commit. It selects the commit id, name, title and message,
 * plus the creator's full name and username, and registers the deleted flag through addDeleted. It
 * then matches the id against a bind variable named id, whose value is supplied when the query
 * runs.
 */
package com.jalvinex.sf.server.apps.scm;

import com.jalvinex.sf.common.SfSystemException;
import com.jalvinex.sf.common.logger.Logger;
import com.jalvinex.sf.server.common.querygenerator.AbstractSearchExportQuery;
import com.jalvinex.sf.server.common.querygenerator.BindVariable;
import com.jalvinex.sf.server.common.querygenerator.QueryConstants;
import com.jalvinex.sf.server.common.querygenerator.QueryException;
import com.jalvinex.sf.server.common.querygenerator.clause.EqualityClause;
import com.jalvinex.sf.server.common.querygenerator.element.FieldElement;
import com.jalvinex.sf.server.fields.scm.CommitFields;

/**
 * Export query for commits.
 *
 */
public class CommitExportQuery extends AbstractSearchExportQuery {
    /**
     * The local logger instance. Use this object to log messages.
     */
    private static final Logger smLogger = Logger.getLogger(CommitExportQuery.class);


    protected void generateQuery() {
        try {
            CommitFields commit = new CommitFields();

            FieldElement commitId = addMember(commit.id());
            addSelect(commitId);

            addSelect(addMember(commit.extensionItem().name()));
            addSelect(addMember(commit.extensionItem().title()));
            addSelect(addMember(commit.commitMessage()));

            addSelect(addMember(commit.extensionItem().createdBy().fullName()));
            addSelect(addMember(commit.extensionItem().createdBy().username()));

            addDeleted(commit.extensionItem().deleted());

            // Reuses the id element from the select, so the filter and the first column are the
            // same field.
            addWhere(new EqualityClause(commitId, QueryConstants.EQUAL, new BindVariable("id")));
        } catch (QueryException e) {
            smLogger.fatal("Failed initializing CommitExportQuery", e);
            // SfSystemException is unchecked here, since generateQuery declares no exceptions; the
            // failure is logged as fatal before it is rethrown.
            throw new SfSystemException(e);
        }
    }
}
