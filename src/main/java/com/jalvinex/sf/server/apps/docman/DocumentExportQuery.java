package com.jalvinex.sf.server.apps.docman;

import com.jalvinex.sf.common.SfSystemException;
import com.jalvinex.sf.common.logger.Logger;
import com.jalvinex.sf.server.common.querygenerator.AbstractSearchExportQuery;
import com.jalvinex.sf.server.common.querygenerator.BindVariable;
import com.jalvinex.sf.server.common.querygenerator.Query;
import com.jalvinex.sf.server.common.querygenerator.QueryConstants;
import com.jalvinex.sf.server.common.querygenerator.QueryException;
import com.jalvinex.sf.server.common.querygenerator.clause.EqualityClause;
import com.jalvinex.sf.server.common.querygenerator.clause.LeftJoinClause;
import com.jalvinex.sf.server.common.querygenerator.element.FieldElement;
import com.jalvinex.sf.server.fields.docman.DocumentFields;
import com.jalvinex.sf.server.fields.docman.DocumentVersionFields;
import com.jalvinex.sf.server.fields.sfmain.StoredFileFields;
import com.jalvinex.sf.server.services.core.DataList;

import java.util.HashMap;
import java.util.Map;

/**
 * Defines the query used to export a single document's data.  A bind variable (:id)
 * is used to set the document's id.
 *
 */
public class DocumentExportQuery extends AbstractSearchExportQuery {

    /**
     * Query exporting an entire document
     */
    private Query mDocQuery;

    /**
     * Query exporting a single document version
     */
    private Query mDocVersionQuery;

    /**
     * Construct the columns for the query along with the filter conditions.
     */
    protected void generateQuery() {
        // One generator builds two queries: first the whole-document query without a version
        // filter, then a version query.
        generateQuery(false);
        setDocQuery(getQuery());

        // The reset keeps the second query from accumulating the members and clauses of the first.
        resetQuery();

        generateQuery(true);
        setDocVersionQuery(getQuery());
    }

    /**
     * When versionExists is true, a filter on the version id bound to :version is added. Without
     * it, every version of the document matches.
     */
    protected void generateQuery(boolean versionExists) {
        try {
            // --- Setup fields:
            DocumentVersionFields docVersion = new DocumentVersionFields();
            DocumentFields document = new DocumentFields();

            // --- Add the fields:
            FieldElement documentId = addMember(docVersion.document().id(), document.id());
            FieldElement documentVersionId = addMember(docVersion.id());
            addMember(docVersion.document().currentVersion().id());
            addMember(docVersion.versionNumber());


            // --- Setup the selects:
            addSelect(documentId);
            addSelect(documentVersionId);

            // --- Add the columns:
            addSelect(addMember(docVersion.versionComment()));
            addSelect(addMember(docVersion.document().extensionItem().name()));
            addSelect(addMember(docVersion.document().extensionItem().title()));
            addSelect(addMember(docVersion.status()));
            addSelect(addMember(docVersion.document().description()));

            // --- Add the All User Relations.
            addSelect(addMember(docVersion.versionCreatedBy().fullName()));
            addSelect(addMember(docVersion.versionCreatedBy().username()));
            addSelect(addMember(docVersion.document().extensionItem().createdBy().fullName()));
            addSelect(addMember(docVersion.document().extensionItem().createdBy().username()));
            addSelect(addMember(docVersion.document().extensionItem().lastModifiedBy().fullName()));
            addSelect(addMember(docVersion.document().extensionItem().lastModifiedBy().username()));

            // --- Add relation to folder
            addSelect(addMember(docVersion.document().extensionItem().folder().path()));

            // --- Add relation to project
            addSelect(addMember(docVersion.document().extensionItem().folder().project().path()));

            //--- Add the select for the Item's deleted flag.
            addDeleted(docVersion.document().extensionItem().deleted());


            //--- Select the stored file id
            FieldElement fileId = addMember(docVersion.storedFileId().toString());
            addSelect(fileId);

            //--- Select the fields from the stored file (mimeType and fileName)
            StoredFileFields storedFileFields = new StoredFileFields();
            // The stored file id is added directly to the underlying query under the alias
            // "stored_file_fields" only as a join target; it is not selected.
            FieldElement storedFileId = getQuery().addMember(storedFileFields.id(), "stored_file_fields");
            addSelect(addMember(storedFileFields.mimeType(), "mimeType"));
            addSelect(addMember(storedFileFields.fileName(), "fileName"));

            // A left join keeps versions with no matching stored file row; mimeType and fileName
            // are then empty for them.
            LeftJoinClause leftJoin = new LeftJoinClause(fileId, storedFileId);
            getQuery().addWhere(leftJoin);

            // Both queries filter on the document id bound to :id.
            addWhere(new EqualityClause(documentId, QueryConstants.EQUAL, new BindVariable("id")));

            if (versionExists) {
                addWhere(new EqualityClause(documentVersionId, QueryConstants.EQUAL, new BindVariable("version")));
            }
        } catch (QueryException e) {
            // Query build failures are logged and rethrown as the unchecked SfSystemException.
            smLogger.fatal("Failed initializing DocumentExportQuery", e);
            throw new SfSystemException(e);
        }
    }

    private Query getDocVersionQuery() {
        return mDocVersionQuery;
    }

    private Query getDocQuery() {
        return mDocQuery;
    }

    private void setDocVersionQuery(Query query) {
        mDocVersionQuery = query;
    }

    private void setDocQuery(Query query) {
        mDocQuery = query;
    }

    private static final Logger smLogger = Logger.getLogger(DocumentExportQuery.class);

    /**
     * Executes the search query using values specified by the argument map
     *
     * @param options Query string, bind variables, etc to plug into the search
     *                query generator
     *
     * @return DataList Data representing results of search
     */
    public DataList execute(Map options) {
        // The options map must hold the document id as a String under "id".
        String objectId = (String)options.get("id");
        Map<String, String> additionalIndexParameters = (Map)options.get("additionalIndexParameters");

        Map paramMap = new HashMap();
        paramMap.put("id", objectId);
        DataList dataList = null;

        // With no additional index parameters, the whole document is exported with all its
        // versions.
        if (additionalIndexParameters == null)
        {
            smLogger.debug("Indexing entire document : " + objectId);
            dataList = getDocQuery().execute(paramMap);
        }
        else
        {
            String indexParam1 = additionalIndexParameters.get("indexParam1");

            // If additional parameters are present but "indexParam1" is absent, neither query runs
            // and dataList stays null.
            if (indexParam1 != null)
            {
                smLogger.debug("Indexing document version : " + indexParam1);
                paramMap.put("version", indexParam1);
                dataList = getDocVersionQuery().execute(paramMap);
            }
        }

        // When isDeleted reports the result as deleted, null is returned in place of the data.
        if(isDeleted(dataList))
        {
          return null;
        }
        else
        {
          return dataList;
        }
    }
}
