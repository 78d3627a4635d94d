/*
 * Builds the query that exports one topic. Columns are registered with addMember and added with
 * addSelect, the deleted flag of the topic's folder is registered, and the row is picked by the
 * "id" bind variable. A QueryException is logged and rethrown unchecked.
 */
package com.jalvinex.sf.server.apps.discussion;

import com.jalvinex.sf.common.SfSystemException;
import com.jalvinex.sf.common.logger.Logger;
import com.jalvinex.sf.server.common.querygenerator.AbstractSearchExportQuery;
import com.jalvinex.sf.server.common.querygenerator.BindVariable;
import com.jalvinex.sf.server.common.querygenerator.QueryConstants;
import com.jalvinex.sf.server.common.querygenerator.QueryException;
import com.jalvinex.sf.server.common.querygenerator.clause.EqualityClause;
import com.jalvinex.sf.server.common.querygenerator.element.FieldElement;
import com.jalvinex.sf.server.fields.discussion.TopicFields;

public class TopicExportQuery extends AbstractSearchExportQuery
{
    private final static Logger smLogger = Logger.getLogger(TopicExportQuery.class);

    /**
     * {@inheritDoc}
     */
    @Override
    protected void generateQuery() {
        try {
            TopicFields topic = new TopicFields();

            // Add selected fields
            FieldElement topicId = addMember(topic.id());
            // The id element is kept so the where clause compares against the same registered
            // member.
            addSelect(topicId);
            addSelect(addMember(topic.extensionFolder().title()));
            addSelect(addMember(topic.extensionFolder().description()));
            addSelect(addMember(topic.extensionFolder().createdBy().fullName()));
            addSelect(addMember(topic.extensionFolder().createdBy().username()));
            // Path of the topic folder's parent, followed by the path of its project.
            addSelect(addMember(topic.extensionFolder().parentFolder().path()));
            addSelect(addMember(topic.extensionFolder().project().path()));

            // Add deleted
            addDeleted(topic.extensionFolder().deleted());

            // Add where
            addWhere(new EqualityClause(topicId, QueryConstants.EQUAL, new BindVariable("id")));
        } catch (QueryException e) {
            smLogger.fatal("Failed initializing TopicExportQuery", e);
            // generateQuery declares no checked exceptions, so the logged QueryException is
            // wrapped in the unchecked SfSystemException.
            throw new SfSystemException(e);
        }
    }
}
