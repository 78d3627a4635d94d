/*
 * Declares the two project-summary calls that both the local stub and the RMI client stub
 * implement.
 */
package com.jalvinex.sf.server.api.dashboard;

import com.jalvinex.sf.server.services.access.rbac.RBACPermissionDeniedException;
import com.jalvinex.sf.server.services.dashboard.DashboardSummaryList;
import com.jalvinex.sf.server.types.UserSessionKey;

public interface Dashboard {
    /**
     * Get the project summary data.
     *
     * @param sessionKey
     * @return DashboardSummaryList with project summary data
     */
    public DashboardSummaryList getProjectSummaryData(UserSessionKey sessionKey) throws RBACPermissionDeniedException;

    /**
     * Fills a list the caller supplies instead of returning a new one; the stubs call offset and
     * limit start and rows.
     */
    void populateProjectSummaryData(UserSessionKey sessionKey, DashboardSummaryList summaryList, int offset, int limit) throws RBACPermissionDeniedException;
}
