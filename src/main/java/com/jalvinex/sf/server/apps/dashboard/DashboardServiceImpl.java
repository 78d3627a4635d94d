package com.jalvinex.sf.server.apps.dashboard;

import com.jalvinex.sf.common.SfApplicationException;
import com.jalvinex.sf.common.SfSystemException;
import com.jalvinex.sf.server.services.Service;
import com.jalvinex.sf.server.services.ServiceMetaData;
import com.jalvinex.sf.server.services.access.rbac.RBACPermissionDeniedException;
import com.jalvinex.sf.server.services.dashboard.DashboardService;
import com.jalvinex.sf.server.services.dashboard.DashboardSummaryList;

import javax.ejb.CreateException;

/**
 * Service facade that forwards each dashboard data call to the DashboardHelper session bean.
 */
public class DashboardServiceImpl extends Service implements DashboardService {
    /**
     * Reference to DashboardHelper bean.
     */
    private DashboardHelperLocal mDashBoardHelper = null;

    @Override
    public DashboardSummaryList getProjectSummaryData() throws RBACPermissionDeniedException {
        return getDashboardHelper().getProjectSummaryData();
    }

    // Populate the list with the summary data for the projects
    // from the list.
    @Override
    public void populateProjectSummaryData(DashboardSummaryList summaryList, int pageNumber, int pageSize) throws RBACPermissionDeniedException {
        // Arguments pass through unchanged, in the pageNumber, pageSize order the helper expects.
        getDashboardHelper().populateProjectSummaryData(summaryList, pageNumber, pageSize);
    }

    // Check the status of the Dashboard manager service
    @Override
    public String status(ServiceMetaData serviceInfo)
        throws SfApplicationException {
        // Always reports normal status without contacting the helper bean.
        return "Dashboard Manager service is working normally.";
    }

    /**
     * Returns unique instance of DashboardHelper bean.
     *
     * @return Unique instance of DashboardHelper bean.
     */
    private DashboardHelperLocal getDashboardHelper() {
        try {
            // The bean is created lazily on first use and reused for every later call on this
            // instance. A CreateException is rethrown as the unchecked SfSystemException.
            if (mDashBoardHelper == null) {
                mDashBoardHelper = DashboardHelperUtil.localHome().create();
            }
            return mDashBoardHelper;
        } catch (CreateException e) {
            throw new SfSystemException(e);
        }
    }
}
