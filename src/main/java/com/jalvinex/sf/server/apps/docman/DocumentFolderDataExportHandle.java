/*
 * Plugs the document folder export query into the base query-based export handle, building a new
 * query object on each call.
 */
package com.jalvinex.sf.server.apps.docman;

import com.jalvinex.sf.server.common.querygenerator.SearchExportQuery;
import com.jalvinex.sf.server.services.applicationexport.AbstractQueryBasedExportHandle;

public class DocumentFolderDataExportHandle extends AbstractQueryBasedExportHandle {

    protected SearchExportQuery getQuery() {
        return new DocumentFolderExportQuery();
    }

}
