/*
 * Remote EJB view of the dashboard bean, used by the RMI stub. Every call can also throw
 * RemoteException, which the stub wraps in SfSystemException.
 */
package com.jalvinex.sf.server.api.dashboard;

import com.jalvinex.sf.server.services.access.rbac.RBACPermissionDeniedException;
import com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException;
import com.jalvinex.sf.server.services.dashboard.DashboardSummaryList;
import com.jalvinex.sf.server.types.UserSessionKey;

import java.rmi.RemoteException;

import javax.ejb.EJBObject;

/**
 * Instances come from DashboardRemoteHome.create(). The RMI stub gets that home by narrowing a
 * JNDI reference, as remote homes require. Both methods take the same arguments as the local view,
 * and both add RemoteException to the exceptions they declare.
 */
public interface DashboardRemote extends EJBObject {

    /**
     * Get the project summary data.
     *
     * @param sessionKey
     * @return DashboardSummaryList with project summary data
     * @throws RBACPermissionDeniedException
     * @throws InvalidSessionKeyException
     * @throws RemoteException
     */
    public DashboardSummaryList getProjectSummaryData(UserSessionKey sessionKey) throws RBACPermissionDeniedException, InvalidSessionKeyException, RemoteException;

    /**
     * Populate the given summary list with project summary data.
     *
     * @param sessionKey
     * @param start      starting row
     * @param rows       number of rows to populate
     * @throws RBACPermissionDeniedException
     * @throws InvalidSessionKeyException
     * @throws RemoteException
     */
    public void populateProjectSummaryData(UserSessionKey sessionKey, DashboardSummaryList summaryList, int start, int rows) throws RBACPermissionDeniedException, InvalidSessionKeyException, RemoteException;
}
