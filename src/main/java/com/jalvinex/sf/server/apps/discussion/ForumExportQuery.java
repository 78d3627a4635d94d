/*
 * Builds the export query for one forum. It selects the forum id and, from the forum's extension
 * folder, the title, description, creator full name and username, folder path and the owning
 * project's path. Rows are limited to folders that are not deleted and to the id bound to the
 * variable named id.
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
import com.jalvinex.sf.server.fields.discussion.ForumFields;

public class ForumExportQuery extends AbstractSearchExportQuery {
    private static final Logger smLogger = Logger.getLogger(ForumExportQuery.class);

    /**
     * {@inheritDoc}
     */
    protected void generateQuery() {

        // Construct the query
        try {
            ForumFields forum = new ForumFields();
            // The same field element is selected and reused in the where clause, so both refer to
            // one member.
            FieldElement forumId = addMember(forum.id());
            addSelect(forumId);
            addSelect(addMember(forum.extensionFolder().title()));
            addSelect(addMember(forum.extensionFolder().description()));
            addSelect(addMember(forum.extensionFolder().createdBy().fullName()));
            addSelect(addMember(forum.extensionFolder().createdBy().username()));
            addSelect(addMember(forum.extensionFolder().path()));
            addSelect(addMember(forum.extensionFolder().project().path()));
     
            // Only get forums that are not deleted
            addDeleted(forum.extensionFolder().deleted());

            // Where
            addWhere(new EqualityClause(forumId, QueryConstants.EQUAL, new BindVariable("id")));
        }
        catch (QueryException e) {
            // Logs at fatal level and rethrows as an unchecked exception, because generateQuery
            // declares no checked exceptions.
            smLogger.fatal("Failed initializing ForumQuery", e);
            throw new SfSystemException(e);
        }
    }


}

// End of ForumExportQuery.java
