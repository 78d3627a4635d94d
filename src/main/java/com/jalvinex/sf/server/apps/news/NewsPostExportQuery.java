/*
 * Builds the export query for a single news post. It selects the post id and body and, through the
 * post's extension item, the title, the creator's full name and username, and the owning project
 * path. It passes the item's deleted flag to addDeleted and matches the post id against an "id"
 * bind variable, which must be given a value before the query runs. Each field is registered with
 * addMember and the returned element is then selected; a QueryException is logged as fatal and
 * rethrown as SfSystemException.
 */
package com.jalvinex.sf.server.apps.news;

import com.jalvinex.sf.common.SfSystemException;
import com.jalvinex.sf.common.logger.Logger;
import com.jalvinex.sf.server.common.querygenerator.AbstractSearchExportQuery;
import com.jalvinex.sf.server.common.querygenerator.BindVariable;
import com.jalvinex.sf.server.common.querygenerator.QueryConstants;
import com.jalvinex.sf.server.common.querygenerator.QueryException;
import com.jalvinex.sf.server.common.querygenerator.clause.EqualityClause;
import com.jalvinex.sf.server.common.querygenerator.element.FieldElement;
import com.jalvinex.sf.server.fields.news.NewsPostFields;

public class NewsPostExportQuery extends AbstractSearchExportQuery {
    //~ Static fields/initializers ____________________________________________________________________________________

    private static final Logger smLogger = Logger.getLogger(NewsPostExportQuery.class);

    //~ Methods _______________________________________________________________________________________________________

    protected void generateQuery() {
        try {
            NewsPostFields newsPost = new NewsPostFields();
            // Kept in a variable because the id element is both selected and used in the where
            // clause below.
            FieldElement newsPostId = this.addMember(newsPost.id());
            this.addSelect(newsPostId);
            this.addSelect(this.addMember(newsPost.body()));
            this.addSelect(this.addMember(newsPost.extensionItem().title()));
            this.addSelect(this.addMember(newsPost.extensionItem().createdBy().fullName()));
            this.addSelect(this.addMember(newsPost.extensionItem().createdBy().username()));
            this.addSelect(this.addMember(newsPost.extensionItem().folder().project().path()));
            this.addDeleted(newsPost.extensionItem().deleted());
            this.addWhere(new EqualityClause(newsPostId, QueryConstants.EQUAL, new BindVariable("id")));
        }
        catch (QueryException e) {
            smLogger.fatal("Failed initializing NewsPostExportQuery", e);
            throw new SfSystemException(e);
        }
    }
}
