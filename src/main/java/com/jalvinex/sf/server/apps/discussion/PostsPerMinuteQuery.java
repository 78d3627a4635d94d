/*
 * Counts the posts one user made in one forum during the last minute. It registers the forum,
 * username, creation date and post id fields, filters on the first three, and selects a count over
 * the post id. The first value of the single result row is returned, and a null value is read as
 * 0.
 */
package com.jalvinex.sf.server.apps.discussion;

import com.jalvinex.sf.server.common.querygenerator.BindVariable;
import com.jalvinex.sf.server.common.querygenerator.Query;
import com.jalvinex.sf.server.common.querygenerator.QueryConstants;
import com.jalvinex.sf.server.common.querygenerator.clause.EqualityClause;
import com.jalvinex.sf.server.common.querygenerator.element.FieldElement;
import com.jalvinex.sf.server.common.querygenerator.operator.CountAggregation;
import com.jalvinex.sf.server.fields.discussion.PostFields;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Queries the number of forum posts sent by a user within the last minute.
 *
 */
public class PostsPerMinuteQuery {
    /**
     * Performs the query.
     * 
     * @param username
     * @param forumGuid
     * @return number of posts by user in forum in a minute
     */
    public static int execute(String username, String forumGuid) {
        Query query = new Query();
        PostFields postFields = new PostFields();

        // The parent of the folder holding the post's item must have the id given as forumGuid.
        FieldElement folderGuid = query.addMember(postFields.extensionItem().folder().parentFolder().id(), "forumId");
        FieldElement usernameElement = query.addMember(postFields.extensionItem().createdBy().username(), "postUsername");
        FieldElement dateCreated = query.addMember(postFields.extensionItem().dateCreated(), "createdDate");
        FieldElement postId = query.addMember(postFields.id(), "postId");

        Date now = new Date();
        Calendar c = Calendar.getInstance();
        c.setTime(now);
        // Calendar is lenient by default, so going back one minute from minute 0 rolls back the
        // hour, and 10:00:30 becomes 09:59:30.
        c.set(Calendar.MINUTE, c.get(Calendar.MINUTE) - 1);
        Date oneMinuteAgo = c.getTime();

        // where clause
        query.addWhere(new EqualityClause(folderGuid, QueryConstants.EQUAL, forumGuid));
        query.addWhere(new EqualityClause(usernameElement, QueryConstants.EQUAL, username));
        BindVariable dateBindVariable = new BindVariable("oneMinuteAgo", oneMinuteAgo);
        // Posts created at or after the cutoff are counted; the cutoff is passed as the bind
        // variable "oneMinuteAgo".
        query.addWhere(new EqualityClause(dateCreated, QueryConstants.GREATER_OR_EQUAL, dateBindVariable));

        // select count
        FieldElement count = query.addOperator(new CountAggregation(), postId, "postCount");
        query.addSelect(count);

        // Execute the query
        List resultList = query.selectSingle(null);
        Integer result = (Integer) resultList.get(0);
        // A null count gives 0 rather than an unboxing failure.
        return result == null ? 0 : result.intValue();
    }
}
