/*
 * Export handle for releases that plugs the release query into the query-based export base class
 * by returning a new ReleaseExportQuery from getQuery.
 */
package com.jalvinex.sf.server.apps.frs;

import com.jalvinex.sf.server.common.querygenerator.SearchExportQuery;
import com.jalvinex.sf.server.services.applicationexport.AbstractQueryBasedExportHandle;

public class ReleaseDataExportHandle extends AbstractQueryBasedExportHandle {

  //-------------------------------------------------
  // Implementation of AbstractQueryBasedExportHandle
  //-------------------------------------------------

  protected SearchExportQuery getQuery() {
    return new ReleaseExportQuery();
  }
}
