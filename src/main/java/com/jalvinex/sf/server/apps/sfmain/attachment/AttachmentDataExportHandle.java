/*
 * Builds the export handle for attachment data. The rows come from an AttachmentExportQuery, and
 * the export options attach a FileStorageIdHandler to the attached-file column only.
 */
package com.jalvinex.sf.server.apps.sfmain.attachment;

import com.jalvinex.sf.server.common.querygenerator.SearchExportQuery;
import com.jalvinex.sf.server.fields.sfmain.AttachmentFields;
import com.jalvinex.sf.server.services.applicationexport.AbstractQueryBasedExportHandle;
import com.jalvinex.sf.server.services.applicationexport.DataListExportOptions;
import com.jalvinex.sf.server.services.applicationexport.FileStorageIdHandler;

public class AttachmentDataExportHandle extends AbstractQueryBasedExportHandle {

    ////////////////////////////////////// Methods which come from the abstract base class //////////////////////////////////////////////

    protected SearchExportQuery getQuery() {
        return new AttachmentExportQuery();
    }

    protected DataListExportOptions getDataListExportOptions() {
        AttachmentFields attachmentFields = new AttachmentFields();
        // The handler is keyed by the attached-file field reference with every '.' turned into
        // '_', so "a.b" would become "a_b"; the name used here must match the column name the
        // export sees.
        String storedFileReference = attachmentFields.attachedFileId().toString().replace('.', '_');
        DataListExportOptions dataListExportOptions = new DataListExportOptions();
        // Only this one column is given the FileStorageIdHandler.
        dataListExportOptions.setColumnHandlerForColumn(storedFileReference, new FileStorageIdHandler());
        return dataListExportOptions;
    }
}
