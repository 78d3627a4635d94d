package com.jalvinex.sf.server.apps.sfmain.comment;

import com.jalvinex.sf.common.SfSystemException;
import com.jalvinex.sf.common.logger.Logger;
import com.jalvinex.sf.server.common.querygenerator.AbstractSearchExportQuery;
import com.jalvinex.sf.server.common.querygenerator.BindVariable;
import com.jalvinex.sf.server.common.querygenerator.QueryConstants;
import com.jalvinex.sf.server.common.querygenerator.QueryException;
import com.jalvinex.sf.server.common.querygenerator.clause.EqualityClause;
import com.jalvinex.sf.server.common.querygenerator.element.FieldElement;
import com.jalvinex.sf.server.fields.sfmain.CommentFields;
import com.jalvinex.sf.server.services.core.DataList;

import java.util.Map;

/**
 * Query used for exporting comments.  This query generates 5 fields: comment
 * id, parent object id, comment description, creator's username and creator's
 * full name.
 *
 */
public class CommentExportQuery extends AbstractSearchExportQuery {

    private static final Logger smLogger = Logger.getLogger(CommentExportQuery.class);

    @Override
    protected void generateQuery() {
        try {
            CommentFields fields = new CommentFields();

            // Select order fixes the row layout: 0 id, 1 object id, 2 description, 3 creator
            // username, 4 creator full name. The post-processor reads index 1.
            FieldElement idField = addMember(fields.id());
            FieldElement objectIdField = addMember(fields.objectId());
            FieldElement descriptionField = addMember(fields.description());
            FieldElement creatorUserNameField = addMember(fields.createdBy().username());
            FieldElement creatorFullNameField = addMember(fields.createdBy().fullName());

            addSelect(idField);
            addSelect(objectIdField);
            addSelect(descriptionField);
            addSelect(creatorUserNameField);
            addSelect(creatorFullNameField);

            // The "id" parameter holds the parent object's id, not a comment id, so one call
            // exports every comment on one object.
            addWhere(new EqualityClause(objectIdField, QueryConstants.EQUAL, new BindVariable("id")));
        }
        catch (QueryException e) {
            // Query setup errors are logged as fatal and rethrown unchecked.
            smLogger.fatal("Failed initializing CommentExportQuery", e);
            throw new SfSystemException(e);
        }
    }

    /**
     * execute the comment query and add PostProcessor to the query for
     * returning path
     * @param params    Map of values to be bounded with BindVariable
     * @return          List of comments
     *
     */
    @Override
    public DataList execute(Map params) {
        // remove existing PostProcessor before adding a new one
        getQuery().clearPostProcessor();
        // add PostProcessor to the query
        CommentExportListPostProcessor postProcessor = new CommentExportListPostProcessor();
        // Because the earlier processor is cleared, repeated execute calls on this query never
        // stack processors or append the path values twice.
        getQuery().addPostProcessor(postProcessor);
        DataList dataList = super.execute(params);
        // extends the column name to add pp_projectPath,
        // pp_folderPath, pp_objectPrefix;
        String[] columnNames = dataList.getColumnNames();
        // Example: 5 selected columns become 8 names, with the added ones at 5, 6 and 7, matching
        // the three values the post-processor appends.
        String[] extendedColumnNames = new String[columnNames.length + 3];
        int i = 0;
        for (; i < columnNames.length; i++) {
            extendedColumnNames[i] = columnNames[i];
        }
        extendedColumnNames[i] = "pp_projectPath";// project path
        extendedColumnNames[i + 1] = "pp_folderPath";// folder path
        extendedColumnNames[i + 2] = "pp_objectPrefix";// object prefix
        dataList.setColumnNames(extendedColumnNames);
        return dataList;
    }

}
