/*
 * Supplies the base query-based export handle with a new document export query on each call, and
 * with list options that send the stored file id column through a file storage id handler.
 */
package com.jalvinex.sf.server.apps.docman;

import com.jalvinex.sf.server.common.querygenerator.SearchExportQuery;
import com.jalvinex.sf.server.fields.docman.DocumentVersionFields;
import com.jalvinex.sf.server.services.applicationexport.AbstractQueryBasedExportHandle;
import com.jalvinex.sf.server.services.applicationexport.DataListExportOptions;
import com.jalvinex.sf.server.services.applicationexport.FileStorageIdHandler;

public class DocumentDataExportHandle extends AbstractQueryBasedExportHandle {
    protected SearchExportQuery getQuery() {
        return new DocumentExportQuery();
    }

    protected DataListExportOptions getDataListExportOptions() {
        DocumentVersionFields documentVersionFields = new DocumentVersionFields();
        // The column key is the field's string form with every dot turned into an underscore, so a
        // name like a.b becomes a_b.
        String storedFileReference = documentVersionFields.storedFileId().toString().replace('.', '_');
        DataListExportOptions dataListExportOptions = new DataListExportOptions();
        dataListExportOptions.setColumnHandlerForColumn(storedFileReference, new FileStorageIdHandler());
        return dataListExportOptions;
    }
}
