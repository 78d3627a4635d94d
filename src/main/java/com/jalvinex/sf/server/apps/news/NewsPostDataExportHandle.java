/*
 * Connects news posts to the query-based application export by returning a new NewsPostExportQuery
 * each time getQuery is called.
 */
package com.jalvinex.sf.server.apps.news;

import com.jalvinex.sf.server.common.querygenerator.SearchExportQuery;
import com.jalvinex.sf.server.services.applicationexport.AbstractQueryBasedExportHandle;

public class NewsPostDataExportHandle extends AbstractQueryBasedExportHandle {

    //~ Methods _______________________________________________________________________________________________________

    protected SearchExportQuery getQuery() {
        return new NewsPostExportQuery();
    }
}
