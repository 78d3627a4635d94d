/*
 * Gives the query-based export the FRS file query and export options that send the content id
 * column through a storage-id handler.
 */
package com.jalvinex.sf.server.apps.frs;

import com.jalvinex.sf.server.common.querygenerator.SearchExportQuery;
import com.jalvinex.sf.server.fields.frs.FrsFileFields;
import com.jalvinex.sf.server.services.applicationexport.AbstractQueryBasedExportHandle;
import com.jalvinex.sf.server.services.applicationexport.DataListExportOptions;
import com.jalvinex.sf.server.services.applicationexport.FileStorageIdHandler;

public class FileDataExportHandle extends AbstractQueryBasedExportHandle
{
    protected SearchExportQuery getQuery()
    {
        return new FileExportQuery();
    }

    protected DataListExportOptions getDataListExportOptions()
    {
        FrsFileFields frsfields = new FrsFileFields();
        // The column key is the content id field's string form with each dot replaced by an
        // underscore, so a dotted path such as a.b becomes a_b.
        String contentIdColumn = frsfields.contentId().toString().replace('.', '_');

        DataListExportOptions options = new DataListExportOptions();
        options.setColumnHandlerForColumn(contentIdColumn, new FileStorageIdHandler());

        return options;
    }

}
