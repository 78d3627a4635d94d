/*
 * Builds the query the tracker export runs. It gives one row per tracker, with its id and its
 * extension folder's title, description, last modifier's full name and username, folder path and
 * project path, matched against an id bind variable. Any QueryException raised while building is
 * logged as fatal and rethrown unchecked.
 */
package com.jalvinex.sf.server.apps.tracker;

import com.jalvinex.sf.common.SfSystemException;
import com.jalvinex.sf.common.logger.Logger;
import com.jalvinex.sf.server.common.querygenerator.AbstractSearchExportQuery;
import com.jalvinex.sf.server.common.querygenerator.BindVariable;
import com.jalvinex.sf.server.common.querygenerator.QueryConstants;
import com.jalvinex.sf.server.common.querygenerator.QueryException;
import com.jalvinex.sf.server.common.querygenerator.clause.EqualityClause;
import com.jalvinex.sf.server.common.querygenerator.element.FieldElement;
import com.jalvinex.sf.server.fields.tracker.TrackerFields;

/**
 * Generates the sql/hql required to export the tracker folders for a given set of id's.
 */
public class TrackerExportQuery extends AbstractSearchExportQuery {
    private final static Logger smLogger = Logger.getLogger(TrackerExportQuery.class);

    /**
     * Build the query fields, selects and where conditions.
     */
    @Override
    protected void generateQuery() {
        try {
            TrackerFields tracker = new TrackerFields();
            // The id element is kept in a variable because it is both selected and compared in the
            // where clause below.
            FieldElement trackerId = addMember(tracker.id());
            addSelect(trackerId);
            addSelect(addMember(tracker.extensionFolder().title()));
            addSelect(addMember(tracker.extensionFolder().description()));
            addSelect(addMember(tracker.extensionFolder().lastModifiedBy().fullName()));
            addSelect(addMember(tracker.extensionFolder().lastModifiedBy().username()));
            addSelect(addMember(tracker.extensionFolder().path()));
            addSelect(addMember(tracker.extensionFolder().project().path()));
            // The extension folder's deleted field is handed to the base class through addDeleted
            // rather than being added as a select column.
            addDeleted(tracker.extensionFolder().deleted());
            // Callers must bind a value named id before running the query, since the where clause
            // compares the tracker id to it with EQUAL.
            addWhere(new EqualityClause(trackerId, QueryConstants.EQUAL,
                            new BindVariable("id")));
        } catch (QueryException e) {
            smLogger.fatal("Failed initializing TrackerExportQuery", e);
            throw new SfSystemException(e);
        }
    }
}
