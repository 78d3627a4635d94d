/*
 * Plugs the category export query into the query-based export framework, returning a fresh
 * CategoryExportQuery on each getQuery call.
 */
package com.jalvinex.sf.server.apps.categorization;

import com.jalvinex.sf.server.common.querygenerator.SearchExportQuery;
import com.jalvinex.sf.server.services.applicationexport.AbstractQueryBasedExportHandle;

/**
 * Export handle for Category data.
 */
public class CategoryDataExportHandle extends AbstractQueryBasedExportHandle {
    @Override
    protected SearchExportQuery getQuery() {
        return new CategoryExportQuery();
    }
}
