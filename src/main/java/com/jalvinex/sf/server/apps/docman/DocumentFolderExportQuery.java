package com.jalvinex.sf.server.apps.docman;

import com.jalvinex.sf.common.SfSystemException;
import com.jalvinex.sf.common.logger.Logger;
import com.jalvinex.sf.server.common.querygenerator.AbstractSearchExportQuery;
import com.jalvinex.sf.server.common.querygenerator.BindVariable;
import com.jalvinex.sf.server.common.querygenerator.QueryConstants;
import com.jalvinex.sf.server.common.querygenerator.QueryException;
import com.jalvinex.sf.server.common.querygenerator.clause.EqualityClause;
import com.jalvinex.sf.server.common.querygenerator.element.FieldElement;
import com.jalvinex.sf.server.fields.docman.DocumentFolderFields;

/**
 * Defines the query used to export a document folder's information.  A bind variable (:id)
 * is used to set the document folder's id.
 *
 */
public class DocumentFolderExportQuery extends AbstractSearchExportQuery {

    /**
     * Construct the columns for the query along with the filter conditions.
     */
    protected void generateQuery() {
        try {
            // --- Setup fields:
            DocumentFolderFields documentFolder = new DocumentFolderFields();
            // The folder id is selected and also used in the :id filter below, so only the folder
            // with the bound id is exported.
            FieldElement documentFolderId = addMember(documentFolder.id());
            // --- Setup the selects:

            addSelect(documentFolderId);

            addSelect(addMember(documentFolder.extensionFolder().title()));

            addSelect(addMember(documentFolder.extensionFolder().description()));

            addSelect(addMember(documentFolder.extensionFolder().path()));

            addSelect(addMember(documentFolder.extensionFolder().project().path()));

            // The folder's deleted flag is registered through addDeleted, as the document query
            // does for items.
            addDeleted(documentFolder.extensionFolder().deleted());


            addWhere(new EqualityClause(documentFolderId, QueryConstants.EQUAL, new BindVariable("id")));
        } catch (QueryException e) {
            // Query build failures are logged and rethrown as the unchecked SfSystemException.
            smLogger.fatal("Failed initializing DocumentFolderExportQuery", e);
            throw new SfSystemException(e);
        }
    }

    private static final Logger smLogger = Logger.getLogger(DocumentFolderExportQuery.class);

}
