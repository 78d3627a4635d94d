/*
 * Returns the description of one comment, selected by its id. A fresh Query is built on every
 * call: the description column is selected, the result is filtered by equality on the id bound to
 * "id", and selectSingle runs it.
 */
package com.jalvinex.sf.server.apps.sfmain.comment;

import com.jalvinex.sf.common.SfSystemException;
import com.jalvinex.sf.common.logger.Logger;
import com.jalvinex.sf.server.common.querygenerator.BindVariable;
import com.jalvinex.sf.server.common.querygenerator.Query;
import com.jalvinex.sf.server.common.querygenerator.QueryConstants;
import com.jalvinex.sf.server.common.querygenerator.QueryException;
import com.jalvinex.sf.server.common.querygenerator.clause.EqualityClause;
import com.jalvinex.sf.server.common.querygenerator.element.FieldElement;
import com.jalvinex.sf.server.fields.sfmain.CommentFields;

import java.util.HashMap;
import java.util.Map;

/**
 * Query returning the description of a single comment.
 */

public class GetCommentQuery {

    /**
     * One key serves as both the member alias and the bind variable name, so the map entry put
     * below fills the where clause.
     */
    private static final String ID = "id"; // comment id

    private static final Logger smLogger = Logger.getLogger(GetCommentQuery.class);

    public static String execute(String commentId) {

        Query commentQuery;
        try {
            CommentFields commentFields = new CommentFields();
            commentQuery = new Query();
            FieldElement idField =
                commentQuery.addMember(commentFields.id(), ID);
            FieldElement descriptionField =
                commentQuery.addMember(commentFields.description(), "description");

            commentQuery.addSelect(descriptionField);
            commentQuery.addWhere(new EqualityClause(idField, QueryConstants.EQUAL, new BindVariable(ID)));


        }
        catch( QueryException e ) {
            smLogger.fatal("Failed initializing CommentExportQuery", e);
            throw new SfSystemException(e);
        }

        Map qParams = new HashMap();
        qParams.put(ID, commentId);

        // get(0) is the description, because it is the only selected column.
        return (String)commentQuery.selectSingle(qParams).get(0);

    }
}
