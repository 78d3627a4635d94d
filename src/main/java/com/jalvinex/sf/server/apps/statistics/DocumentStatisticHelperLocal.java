package com.jalvinex.sf.server.apps.statistics;

import com.jalvinex.sf.common.filter.Filter;
import com.jalvinex.sf.server.services.docman.DocumentDO;
import com.jalvinex.sf.server.services.event.StatisticsEvent;
import com.jalvinex.sf.server.services.statistics.DocumentStatisticList;
import com.jalvinex.sf.server.types.ProjectKey;
import com.jalvinex.sf.server.types.ProjectPath;

import java.util.Collection;
import java.util.List;

import javax.ejb.Local;

/**
 * StatisticHelper local EJB interface responsible for maintaining system statistics.
 *
 */
@Local
public interface DocumentStatisticHelperLocal {

   /**
    * Generate edit statistic requests based on differences in intrinsic properties.
    *
    * @param action The audit trail action
    * @param oldDoc The old/current version of the document.
    * @param newDoc The new/proposed version of the document.
    */
    List generateDocumentStatisticRequests(String action, DocumentDO oldDoc, DocumentDO newDoc);

    /**
     * Process a specific request to adjust a statistic.  This
     * is normally called as a part of another bean.  No adjustment is
     * made for users or projects.
     * @param request The request to process.
     */
    Collection processRequestNoAdjustment(DocumentStatisticRequest request);

    /**
     * Process a specific request to adjust a statistic.  This is the main
     * entry point for all stat requests.
     * @param request The request to process.
     */
    void processRequest(DocumentStatisticRequest request);

    /**
     * Process a statistics event adding the statistics event record to the queue.
     *
     * @param statisticsEvent The event to queue.
     */
    void processEvent(StatisticsEvent statisticsEvent);

    /**
     * Execute specified query and return list of document statistics.
     * @param projectKey The main context (security) for the filters.
     * @param filters
     *       Positively Filtered by:
     *       <ul>
     *        <li>statDate (type date): query compares to dates including time.</li>
     *        <li>context (type string): the context of a statistic.</li>
     *       </ul>
     * @return List of corresponding document statistics.
     */
    DocumentStatisticList listDocumentStatistics(ProjectKey projectKey, Filter filters);

    /**
     * Record a download count for today.
     *
     * @param projectPath The context.
     */
    void countDocumentDownload(ProjectPath projectPath);
}
