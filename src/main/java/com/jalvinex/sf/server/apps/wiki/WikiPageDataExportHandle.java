package com.jalvinex.sf.server.apps.wiki;

import com.jalvinex.sf.server.common.querygenerator.SearchExportQuery;
import com.jalvinex.sf.server.fields.wiki.WikiPageVersionFields;
import com.jalvinex.sf.server.services.applicationexport.AbstractQueryBasedExportHandle;
import com.jalvinex.sf.server.services.applicationexport.DataListExportOptions;
import com.jalvinex.sf.server.services.applicationexport.FileStorageIdHandler;

/**
 * Custom export handler for wiki page versions.
 */
public class WikiPageDataExportHandle extends AbstractQueryBasedExportHandle {

    protected SearchExportQuery getQuery() {
        // A fresh query is built for each call.
        return new WikiPageExportQuery();
    }

    /**
     * Sets a handler for the storedFileId column.
     * 
     * @see com.jalvinex.sf.server.services.applicationexport.AbstractQueryBasedExportHandle#getDataListExportOptions()
     */
    protected DataListExportOptions getDataListExportOptions() {
        WikiPageVersionFields wikiPageVersionFields  = new WikiPageVersionFields();
        // The column name is the field path with dots turned into underscores, e.g. "x.y" becomes
        // "x_y"; the handler is registered under this name.
        String storedFileReference = wikiPageVersionFields.storedFileId().toString().replace('.', '_');
        DataListExportOptions dataListExportOptions = new DataListExportOptions();
        // The stored file id column is handled by a FileStorageIdHandler.
        dataListExportOptions.setColumnHandlerForColumn(storedFileReference, new FileStorageIdHandler());
        return dataListExportOptions;
    }

}
