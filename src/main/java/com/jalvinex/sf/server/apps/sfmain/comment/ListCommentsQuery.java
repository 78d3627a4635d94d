/*
 * Builds and runs a query that lists the comments attached to one object, identified by its GUID.
 * getListCommentsQueryBase assembles a new Query on every call, selecting seven comment columns,
 * filtering on the objectId bind variable and ordering by creation date. execute fills that bind
 * variable from the key and hands a fresh CommentList to the query to populate.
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
import com.jalvinex.sf.server.services.comment.CommentList;
import com.jalvinex.sf.server.types.ObjectKey;

import java.util.HashMap;
import java.util.Map;

public class ListCommentsQuery {
    /**
     * Serves both as the alias of the objectId member and as the bind variable name, so the key
     * put into the parameter map in execute must match the BindVariable in the where clause.
     */
    private static final String OBJECT_ID = "objectId";

    private static final Logger smLogger = Logger.getLogger(ListCommentsQuery.class);

    public static Query getListCommentsQueryBase() {
        try {

            CommentFields mFields = new CommentFields();
            Query mQuery = new Query();

            // Declare the members to retrieve from the query
            FieldElement idElement = mQuery.addMember(mFields.id(), "id");
            FieldElement objIdElement = mQuery.addMember(mFields.objectId(), OBJECT_ID);
            FieldElement xtnIdElement = mQuery.addMember(mFields.transactionId(), "transactionId");
            FieldElement commentElement = mQuery.addMember(mFields.description(), "description");
            FieldElement userElement = mQuery.addMember(mFields.createdBy().username(), "createdBy");
            FieldElement userFullnameElement = mQuery.addMember(mFields.createdBy().fullName(), "createdByFullname");
            FieldElement dateElement = mQuery.addMember(mFields.dateCreated(), "dateCreated");

            // Add the select
            mQuery.addSelect(idElement);
            mQuery.addSelect(objIdElement);
            mQuery.addSelect(xtnIdElement);
            mQuery.addSelect(commentElement);
            mQuery.addSelect(userElement);
            mQuery.addSelect(userFullnameElement);
            mQuery.addSelect(dateElement);

            // where object id = input
            mQuery.addWhere(new EqualityClause(objIdElement, QueryConstants.EQUAL, new BindVariable(OBJECT_ID)));

            // order by dates of comments inserted
            mQuery.addOrderByColumn(dateElement, 1);

            return mQuery;
        } catch (QueryException e) {
            // Any QueryException while building the query is logged as fatal and rethrown
            // unchecked, so callers never receive a partly built query.
            smLogger.fatal("Failed initializing ListCommentsQuery", e);
            throw new SfSystemException(e);
        }
    }

    public static CommentList execute(ObjectKey objectId) {
        Map paramMap = new HashMap();
        // Only the GUID string of the key is bound, and a null key fails here before any query
        // runs.
        paramMap.put(OBJECT_ID, objectId.getGuid());

        return (CommentList) getListCommentsQueryBase().execute(new CommentList(), paramMap);
    }
}
