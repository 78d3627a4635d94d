/*
 * Builds the export query for wiki page versions, one row per version of the wiki page whose id is
 * bound to the variable "id". It selects 16 columns in a fixed order: page id, version id, page
 * name and title, version comment, full name and username of the version author, of the page
 * creator and of the last modifier, folder path, project path, stored file id, mime type and file
 * name. The last two come from a stored file table joined on the stored file id. Any
 * QueryException while building is logged and rethrown as SfSystemException.
 */
package com.jalvinex.sf.server.apps.wiki;

import com.jalvinex.sf.common.SfSystemException;
import com.jalvinex.sf.common.logger.Logger;
import com.jalvinex.sf.server.common.querygenerator.AbstractSearchExportQuery;
import com.jalvinex.sf.server.common.querygenerator.BindVariable;
import com.jalvinex.sf.server.common.querygenerator.QueryConstants;
import com.jalvinex.sf.server.common.querygenerator.QueryException;
import com.jalvinex.sf.server.common.querygenerator.clause.EqualityClause;
import com.jalvinex.sf.server.common.querygenerator.clause.LeftJoinClause;
import com.jalvinex.sf.server.common.querygenerator.element.FieldElement;
import com.jalvinex.sf.server.fields.sfmain.StoredFileFields;
import com.jalvinex.sf.server.fields.wiki.WikiPageFields;
import com.jalvinex.sf.server.fields.wiki.WikiPageVersionFields;

/**
 * Export query for wiki page versions.
 */
public class WikiPageExportQuery extends AbstractSearchExportQuery {

    private static final Logger smLogger = Logger.getLogger(WikiPageExportQuery.class);

    /**
     * Constructs the query.
     */
    protected void generateQuery() {
        try {
            WikiPageVersionFields wikiPageVersion = new WikiPageVersionFields();
            WikiPageFields wikiPage = new WikiPageFields();

            // The element is kept in a variable because it is selected as the first column and is
            // also the target of the id filter at the end.
            FieldElement wikiPageId = addMember(wikiPageVersion.wikiPage().id(), wikiPage.id());
            // Registered as a member but not selected, so it adds no output column.
            addMember(wikiPageVersion.versionNumber());

            addSelect(wikiPageId);
            addSelect(addMember(wikiPageVersion.id()));
            addSelect(addMember(wikiPageVersion.wikiPage().extensionItem().name()));
            addSelect(addMember(wikiPageVersion.wikiPage().extensionItem().title()));
            addSelect(addMember(wikiPageVersion.versionComment()));
            addSelect(addMember(wikiPageVersion.versionCreatedBy().fullName()));
            addSelect(addMember(wikiPageVersion.versionCreatedBy().username()));
            addSelect(addMember(wikiPageVersion.wikiPage().extensionItem().createdBy().fullName()));
            addSelect(addMember(wikiPageVersion.wikiPage().extensionItem().createdBy().username()));
            addSelect(addMember(wikiPageVersion.wikiPage().extensionItem().lastModifiedBy().fullName()));
            addSelect(addMember(wikiPageVersion.wikiPage().extensionItem().lastModifiedBy().username()));
            addSelect(addMember(wikiPageVersion.wikiPage().extensionItem().folder().path()));
            addSelect(addMember(wikiPageVersion.wikiPage().extensionItem().folder().project().path()));
            // Passes the extension item's deleted flag to addDeleted rather than to addSelect, so
            // it does not add an output column.
            addDeleted(wikiPageVersion.wikiPage().extensionItem().deleted());

            /*
             * Select the mime type and file name from the stored file table, joined on the stored file id.
             */
            FieldElement fileId = addMember(wikiPageVersion.storedFileId().toString());
            addSelect(fileId);

            final StoredFileFields storedFileFields = new StoredFileFields();
            // Registered on the underlying query under the alias stored_file_fields and used only
            // as the join target, not as a selected column.
            FieldElement storedFileId = getQuery().addMember(storedFileFields.id(), "stored_file_fields");
            FieldElement mimeTypeField = getQuery().addMember(storedFileFields.mimeType(), "mimeType");
            addSelect(mimeTypeField);
            FieldElement fileNameField = getQuery().addMember(storedFileFields.fileName(), "fileName");
            addSelect(fileNameField);
            // Links the version's stored file id to the stored file table's id, which is where the
            // mime type and file name columns come from.
            LeftJoinClause leftJoin = new LeftJoinClause(fileId,storedFileId);
            getQuery().addWhere(leftJoin);

            // Limits the rows to the versions of one page; the value for the bind variable "id" is
            // supplied when the query runs.
            addWhere(new EqualityClause(wikiPageId, QueryConstants.EQUAL, new BindVariable("id")));
        } catch (QueryException e) {
            smLogger.fatal("Failed initializing WikiPageExportQuery", e);
            // The checked QueryException is logged as fatal and wrapped in an unchecked exception,
            // so query construction errors reach the caller as SfSystemException.
            throw new SfSystemException(e);
        }
    }
}
