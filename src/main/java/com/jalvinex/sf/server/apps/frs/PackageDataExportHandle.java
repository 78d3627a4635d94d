/*
 * Plugs the package export query into the query-based export base class, which runs the query that
 * getQuery returns.
 */
package com.jalvinex.sf.server.apps.frs;

import com.jalvinex.sf.server.common.querygenerator.SearchExportQuery;
import com.jalvinex.sf.server.services.applicationexport.AbstractQueryBasedExportHandle;

/**
 * PackageDataExportHandle used by system export logic
 */
public class PackageDataExportHandle extends AbstractQueryBasedExportHandle {

    public PackageDataExportHandle() {
        super();
    }

    protected SearchExportQuery getQuery() {
        // A new query instance is built on every call.
        return new PackageExportQuery();
    }

}
