package com.jalvinex.sf.server.services.dashboard;

import com.jalvinex.sf.common.SfApplicationException;
import com.jalvinex.sf.server.services.ServiceMetaData;
import com.jalvinex.sf.server.services.access.rbac.RBACPermissionDeniedException;

/**
 * Dashboard service provides the data for the client Dashboard project summary charts.
 */
public interface DashboardService
{

    /**
     * The name under which the service is registered with the <code>ServiceLocator</code>.
     */
    String SERVICE_NAME = "DashboardService";

    /**
     * Get summary data for all dashboard projects.
     *
     * @return a collection of <code>DashboardSummaryDO</code> objects, one for each project (never null).
     * @throws RBACPermissionDeniedException
     *          if the user does not have permission to obtain summary data.
     */
    DashboardSummaryList getProjectSummaryData()
            throws RBACPermissionDeniedException;

    /**
     * Populate the collection with <code>DashboardSummaryDO</code> objects, one for each project.
     *
     * @param overallCounts
     * @param startLine
     * @param countLine
     * @throws RBACPermissionDeniedException
     */
    public void populateProjectSummaryData(DashboardSummaryList overallCounts, int startLine, int countLine)
            throws RBACPermissionDeniedException;

    /**
     * Initalize the service.
     *
     * @param metaData
     */
    void initialize(ServiceMetaData metaData)
            throws SfApplicationException;

    /**
     * Deinitalize the service.
     *
     * @param metaData
     */
    void deinitialize(ServiceMetaData metaData)
            throws SfApplicationException;
}
