package com.jalvinex.sf.server.apps.discussion;

import com.jalvinex.sf.common.SfSystemException;
import com.jalvinex.sf.common.logger.Logger;
import com.jalvinex.sf.server.common.querygenerator.BindVariable;
import com.jalvinex.sf.server.common.querygenerator.Query;
import com.jalvinex.sf.server.common.querygenerator.QueryConstants;
import com.jalvinex.sf.server.common.querygenerator.QueryException;
import com.jalvinex.sf.server.common.querygenerator.clause.EqualityClause;
import com.jalvinex.sf.server.common.querygenerator.clause.LeftJoinClause;
import com.jalvinex.sf.server.common.querygenerator.clause.NullClause;
import com.jalvinex.sf.server.common.querygenerator.element.FieldElement;
import com.jalvinex.sf.server.fields.discussion.MimePartFields;
import com.jalvinex.sf.server.fields.sfmain.StoredFileFields;
import com.jalvinex.sf.server.services.discussion.MimePartList;
import com.jalvinex.sf.server.services.discussion.MimePartRow;
import com.jalvinex.sf.server.types.ObjectKey;

import java.util.HashMap;
import java.util.Map;

/**
 * The ListMimePartsQuery class queries the database for a list of mime parts associated with a given post.
 *
 */
public class ListMimePartsQuery {
    /**
     * Bind variable name shared by the query builders and the parameter maps; the key put into
     * each map must match it or the post id clause is left unbound.
     */
    private static final String POST_ID = "postId";

    private static final Logger smLogger = Logger.getLogger(ListMimePartsQuery.class);

    /**
     * Generates a query to retrieve a list of all mime parts associated with a post
     * from the database.
     *
     * @return The query to use to perform the database query.
     */
    private static Query getListMimePartsQuery() {
        // A new Query is built on every call. A QueryException is logged as fatal and rethrown
        // unchecked, so callers never see a checked query error.
        try {
            MimePartFields mimePartFields = new MimePartFields();
            StoredFileFields storedFields = new StoredFileFields();
            Query query = new Query();
            FieldElement idElement = query.addMember(mimePartFields.id(), "id");
            FieldElement parentMimeIdElement = query.addMember(mimePartFields.parentMimeId().id(), "parentMimeId");
            FieldElement postIdElement = query.addMember(mimePartFields.postId().id(), "postId");
            FieldElement headerElement = query.addMember(mimePartFields.header(), "header");
            FieldElement isMultipartElement = query.addMember(mimePartFields.isMultipart(), "isMultipart");
            FieldElement isPrimaryElement = query.addMember(mimePartFields.isPrimary(), "isPrimary");
            FieldElement fileIdElement = query.addMember(mimePartFields.fileId().id(), "fileId");
            FieldElement mimeType = query.addMember(mimePartFields.mimeType(), "mimeType");
            // The StoredFileId will match the sf_mimepart.fileId and will be NULL if the mimepart did not have an attachment
            FieldElement storedFileIdElement = query.addMember(storedFields.id(), "relStoredFileid");
            FieldElement fileNameElement = query.addMember(storedFields.fileName(), "fileName");
            FieldElement rawFileIdElement = query.addMember(storedFields.rawFileId(), "rawFileId");

            query.addSelect(idElement);
            query.addSelect(parentMimeIdElement);
            query.addSelect(postIdElement);
            query.addSelect(headerElement);
            query.addSelect(isMultipartElement);
            query.addSelect(isPrimaryElement);
            query.addSelect(fileIdElement);
            query.addSelect(mimeType);
            // The stored file id member is used only in the join and is never selected; only its
            // file name and raw file id reach the row.
            query.addSelect(fileNameElement); // Name of the attached file if there was one
            query.addSelect(rawFileIdElement); // Key into the raw filestorage

            query.addWhere(new EqualityClause(postIdElement, QueryConstants.EQUAL, new BindVariable(POST_ID)));
            // A left join keeps mime parts that have no stored file. An inner join would drop
            // every multipart and primary part from the list.
            LeftJoinClause leftJoin = new LeftJoinClause(fileIdElement, storedFileIdElement);
            query.addWhere(leftJoin);
            // Sorting by id makes repeated calls for the same post return rows in the same order.
            query.addOrderByColumn(idElement, 0);
            return query;
        } catch (QueryException e) {
            smLogger.fatal("Failed initializing ListMimePartsQuery", e);
            throw new SfSystemException(e);
        }        
    }

    /**
     * Executes a query to retrieve all MimeParts associated with a Post's ID from the database.
     *
     * @param objectId The ID of the Post whose mimeParts are to be retrieved from the database.
     *
     * @return the list of MimeParts associated with a Post's ID retrieved from the database.
     */
    public static MimePartList execute(ObjectKey objectId) {
        // The map key must be POST_ID so the value binds to the equality clause on the post id.
        Map paramMap = new HashMap();
        paramMap.put(POST_ID, objectId.getGuid());
        return (MimePartList) getListMimePartsQuery().execute(new MimePartList(), paramMap);
    }

    /**
     * Executes a query to retrieve the header of the top-level MIME part of a post.
     *
     * @param postKey The global unique identifier of a Post.
     * @return The header of the first top-level MIME part found in the database
     */
    public static String getHeader(ObjectKey postKey) {
        // Only the header column is selected, so the returned rows carry nothing but the header.
        Query query = new Query();
        MimePartFields mimePartFields = new MimePartFields();
        FieldElement postIdElement = query.addMember(mimePartFields.postId().id(), "postId");
        FieldElement header = query.addMember(mimePartFields.header(), "header");
        FieldElement parentMimeId = query.addMember(mimePartFields.parentMimeId().id(), "parentMimeId");

        query.addSelect(header);
        query.addWhere(new EqualityClause(postIdElement, QueryConstants.EQUAL, new BindVariable(POST_ID)));
        // Top-level parts are the ones saved with no parent, which is the message itself when it
        // was archived.
        query.addWhere(new NullClause(parentMimeId, 0));
        Map paramMap = new HashMap();
        paramMap.put(POST_ID, postKey.getGuid());
        MimePartList list = (MimePartList) query.execute(new MimePartList(), paramMap);

        // The post must have at least one top-level part. No ordering is added, so if there are
        // several, which header comes back is up to the database.
        MimePartRow row = (MimePartRow) list.get(0);
        return row.getHeader();
    }
}
