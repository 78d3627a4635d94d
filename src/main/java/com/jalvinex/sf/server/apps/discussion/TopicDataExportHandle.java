/*
 * Hands the topic export query to the shared query-based export handle, which runs the export
 * through it.
 */
package com.jalvinex.sf.server.apps.discussion;

import com.jalvinex.sf.server.common.querygenerator.SearchExportQuery;
import com.jalvinex.sf.server.services.applicationexport.AbstractQueryBasedExportHandle;

public class TopicDataExportHandle extends AbstractQueryBasedExportHandle
{
    @Override
    protected SearchExportQuery getQuery()
    {
        return new TopicExportQuery();
    }
}
