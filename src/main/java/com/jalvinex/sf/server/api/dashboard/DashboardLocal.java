/*
 * Local EJB view of the dashboard bean, used by the in-process stub. Unlike the Dashboard
 * interface it also declares InvalidSessionKeyException, which the stub replaces with
 * InvalidUserSessionException.
 */
package com.jalvinex.sf.server.api.dashboard;

import com.jalvinex.sf.server.services.access.rbac.RBACPermissionDeniedException;
import com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException;
import com.jalvinex.sf.server.services.dashboard.DashboardSummaryList;
import com.jalvinex.sf.server.types.UserSessionKey;

import javax.ejb.EJBLocalObject;

/**
 * Instances come from DashboardLocalHome.create(). Calls on a local EJB view run in the same JVM
 * with the caller's own argument objects.
 */
public interface DashboardLocal extends EJBLocalObject {

    /**
     * Get the project summary data.
     *
     * @param sessionKey
     * @return DashboardSummaryList with project summary data
     * @throws RBACPermissionDeniedException
     * @throws InvalidSessionKeyException
     */
    public DashboardSummaryList getProjectSummaryData(UserSessionKey sessionKey) throws RBACPermissionDeniedException, InvalidSessionKeyException;

    /**
     * Populate the given summary list with project summary data.
     *
     * @param sessionKey
     * @param start      starting row
     * @param rows       number of rows to populate
     * @throws RBACPermissionDeniedException
     * @throws InvalidSessionKeyException
     */
    public void populateProjectSummaryData(UserSessionKey sessionKey, DashboardSummaryList summaryList, int start, int rows) throws RBACPermissionDeniedException, InvalidSessionKeyException;
}
