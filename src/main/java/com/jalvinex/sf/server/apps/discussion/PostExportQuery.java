/*
 * Builds the query that exports one post. Each column is registered with addMember and then added
 * with addSelect, the deleted flag of the post's item is registered, and the row is picked by the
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
import com.jalvinex.sf.server.fields.discussion.PostFields;

public class PostExportQuery extends AbstractSearchExportQuery
{
    private final static Logger smLogger = Logger.getLogger(PostExportQuery.class);

    /**
     * {@inheritDoc}
     */
    @Override
    protected void generateQuery() {
        try {
            // A fresh PostFields supplies the field paths; chains such as
            // extensionItem().createdBy() walk from the post to its related data.
            PostFields post = new PostFields();

            // Add selected fields
            FieldElement postId = addMember(post.id());
            // The id element is kept so the where clause below compares against the same
            // registered member.
            addSelect(postId);
            addSelect(addMember(post.extensionItem().title()));
            addSelect(addMember(post.content()));

            // author info
            addSelect(addMember(post.extensionItem().createdBy().fullName()));
            addSelect(addMember(post.extensionItem().createdBy().username()));

            // forum parent folder project
            addSelect(addMember(post.extensionItem().folder().parentFolder().path(),
                    post.extensionItem().folder().parentFolder().path()));
            // Project path of the post's folder, selected after the path of that folder's parent.
            addSelect(addMember(post.extensionItem().folder().project().path()));

            // Add deleted
            addDeleted(post.extensionItem().deleted());

            // Add where
            addWhere(new EqualityClause(postId, QueryConstants.EQUAL, new BindVariable("id")));
        } catch (QueryException e) {
            smLogger.fatal("Failed initializing PostExportQuery", e);
            // generateQuery declares no checked exceptions, so the logged QueryException is
            // wrapped in the unchecked SfSystemException.
            throw new SfSystemException(e);
        }
    }
}
