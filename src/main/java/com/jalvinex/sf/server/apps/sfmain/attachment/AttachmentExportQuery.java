/*
 * Defines the attachment export query and widens its result with three computed columns.
 * generateQuery selects the attachment id, object id, attached file id and file name. It restricts
 * rows to one object through a bind variable named "id". execute installs an
 * AttachmentExportListPostProcessor, runs the base query and then extends the column names to
 * match the values that processor appends.
 */
package com.jalvinex.sf.server.apps.sfmain.attachment;

import com.jalvinex.sf.common.SfSystemException;
import com.jalvinex.sf.common.logger.Logger;
import com.jalvinex.sf.server.common.querygenerator.AbstractSearchExportQuery;
import com.jalvinex.sf.server.common.querygenerator.BindVariable;
import com.jalvinex.sf.server.common.querygenerator.QueryConstants;
import com.jalvinex.sf.server.common.querygenerator.QueryException;
import com.jalvinex.sf.server.common.querygenerator.clause.EqualityClause;
import com.jalvinex.sf.server.common.querygenerator.element.FieldElement;
import com.jalvinex.sf.server.fields.sfmain.AttachmentFields;
import com.jalvinex.sf.server.services.core.DataList;

import java.util.Map;

public class AttachmentExportQuery extends AbstractSearchExportQuery {

    ////////////////////////////////////////////// Methods which come from the abstract base class ////////////////////////////////////////

    protected void generateQuery() {
        try {
            AttachmentFields attachment = new AttachmentFields();
            FieldElement id = addMember(attachment.id());
            FieldElement objectId = addMember(attachment.objectId());
            // The file id member uses the field reference's string form, which is the same
            // reference AttachmentDataExportHandle rewrites to find this column.
            FieldElement fileId = addMember(attachment.attachedFileId().toString());
            FieldElement fileName = addMember(attachment.attachedFileId().fileName());
            addSelect(id);
            addSelect(objectId);
            addSelect(fileId);
            addSelect(fileName);
            // Rows are limited to attachments whose object id equals the value bound to "id".
            addWhere(new EqualityClause(objectId, QueryConstants.EQUAL, new BindVariable("id")));
        } catch (QueryException e) {
            // A failure to build the query is logged as fatal and then rethrown unchecked, so the
            // query is never left half-built.
            smLogger.fatal("Failed initializing AttachmentExportQuery", e);
            throw new SfSystemException(e);
        }
    }

    /**
     * Adds a postprocessor that appends the project path, folder path and object prefix columns.
     */
    public DataList execute(Map options) {
        // Clearing first keeps repeated execute calls from stacking more than one post-processor
        // on the same query.
        getQuery().clearPostProcessor();
        AttachmentExportListPostProcessor processor = new AttachmentExportListPostProcessor();
        getQuery().addPostProcessor(processor);
        DataList dataList = super.execute(options);
        String[] columnNames = dataList.getColumnNames();
        // Three slots are added for the post-processed values. With 4 base columns, the loop
        // leaves i at 4 and the new names go into slots 4, 5 and 6 of a 7-element array.
        String[] updatedColumnNames = new String[columnNames.length + 3];
        int i;
        for (i = 0; i < columnNames.length; i++) {
            updatedColumnNames[i] = columnNames[i];
        }
        // These names follow the processor's append order: project path, folder path, then object
        // prefix.
        updatedColumnNames[i] = "pp_projectPath";
        updatedColumnNames[i + 1] = "pp_folderPath";
        updatedColumnNames[i + 2] = "pp_objectPrefix";
        dataList.setColumnNames(updatedColumnNames);
        return dataList;
    }

    //////////////////////////////////////////////// Private variables and methods /////////////////////////////////////////////

    private static final Logger smLogger = Logger.getLogger(AttachmentExportQuery.class);
}
