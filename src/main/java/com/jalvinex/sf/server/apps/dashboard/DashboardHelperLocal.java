package com.jalvinex.sf.server.apps.dashboard;

import com.jalvinex.sf.server.services.access.rbac.RBACPermissionDeniedException;
import com.jalvinex.sf.server.services.dashboard.DashboardSummaryList;

import javax.ejb.EJBLocalObject;

/**
 * Local EJB view of the dashboard helper. Call getProjectSummaryData first, then pass its list to
 * populateProjectSummaryData. The parameter order there is pageNumber before pageSize, the reverse
 * of the javadoc order.
 */
public interface DashboardHelperLocal extends EJBLocalObject {
    /**
     * Obtains the datagraph containing the object representation of the
     * primary table data for the dashboard. The caller should then call
     * populateProjectSummaryData to get the full graph with the summary data
     * that can be visualized in the JSP dashboard viewer.
     *
     * @return The rowset graph.
     */
    DashboardSummaryList getProjectSummaryData() throws RBACPermissionDeniedException;

    /**
     * Populates the supplied summary data datagraph with population data.
     *
     * @param summaryData The project list summary data associated the project
     *                    IDs contained in the current user's dashboard viewer.
     * @param pageSize    Page size.
     * @param pageNumber  Page number.
     */
    void populateProjectSummaryData(DashboardSummaryList summaryData, int pageNumber, int pageSize)
        throws RBACPermissionDeniedException;
}
