/*
 * Server-side session bean that runs each dashboard call inside a transaction context tied to the
 * caller's session. Both methods follow the same sequence: look up the dashboard service by name,
 * get the core service, validate the session key while setting the context, delegate to the
 * service, and clear the context afterwards if this call set it. Permission, path and runtime
 * failures are logged, mark the container transaction for rollback, and are rethrown unchanged to
 * the stub layer.
 */
package com.jalvinex.sf.server.api.dashboard;

import com.jalvinex.sf.common.logger.Logger;
import com.jalvinex.sf.server.services.ServiceManager;
import com.jalvinex.sf.server.services.ServiceUtil;
import com.jalvinex.sf.server.services.access.rbac.RBACPermissionDeniedException;
import com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException;
import com.jalvinex.sf.server.services.core.CoreService;
import com.jalvinex.sf.server.services.core.InvalidPathException;
import com.jalvinex.sf.server.services.dashboard.DashboardService;
import com.jalvinex.sf.server.services.dashboard.DashboardSummaryList;
import com.jalvinex.sf.server.types.UserSessionKey;

import java.rmi.RemoteException;

import javax.ejb.EJBException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

public abstract class DashboardBean implements SessionBean {

    // Member variables
    private SessionContext mSessionContext;

    // Get the logger
    private static Logger smLogger = Logger.getLogger(DashboardBean.class);

    /**
     * The container calls this before any business method, and the stored context is what the
     * catch blocks use to mark rollback.
     */
    public void setSessionContext(SessionContext sessionContext) throws EJBException, RemoteException {
        mSessionContext = sessionContext;
    }

    /**
     * An InvalidSessionKeyException from the session check is not caught here, so it reaches the
     * caller without the transaction being marked for rollback.
     */
    public DashboardSummaryList getProjectSummaryData(UserSessionKey sessionKey) throws RBACPermissionDeniedException, InvalidSessionKeyException {
        // Boolean set with return value of checkAndSetTransactionContext.
        boolean tcSet = false;
        // Declared outside the try so the finally block can tell whether the core service was ever
        // obtained.
        CoreService coreService = null;

        try {
            // Get the service.
            DashboardService svc = (DashboardService) ServiceManager.getService("DashboardService");
            // Get the core service.
            coreService = ServiceUtil.getCoreService();

            // Check the session key and start a transaction context.
            tcSet = coreService.checkAndSetTransactionContext(sessionKey);
            return svc.getProjectSummaryData();
        }
        catch (RBACPermissionDeniedException e) {
            smLogger.debug("Exception in getProjectSummaryData", e);
            // Marking rollback-only makes the container roll back the transaction's work while
            // still letting the original exception reach the stub.
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (InvalidPathException e) {
            smLogger.debug("Exception in getProjectSummaryData", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (RuntimeException e) {
            smLogger.warn("RuntimeException in getProjectSummaryData", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        finally {
            // Both checks are needed because the service lookup or the session check may have
            // thrown, leaving coreService null or tcSet false. Only a context that this call set
            // is cleared.
            if (coreService != null && tcSet) {
                // Clear the transaction context.
                coreService.clearTransactionContext();
            }
        }
    }

    /**
     * Same flow as getProjectSummaryData, but the service writes into summaryList in place. offset
     * and limit go to the service untouched, so any range rules belong to the service.
     */
    public void populateProjectSummaryData(UserSessionKey sessionKey, DashboardSummaryList summaryList, int offset, int limit) throws RBACPermissionDeniedException, InvalidSessionKeyException {
        // Boolean set with return value of checkAndSetTransactionContext.
        boolean tcSet = false;
        CoreService coreService = null;

        try {
            // Get the service.
            DashboardService svc = (DashboardService) ServiceManager.getService("DashboardService");
            // Get the core service.
            coreService = ServiceUtil.getCoreService();

            // Check the session key and start a transaction context.
            tcSet = coreService.checkAndSetTransactionContext(sessionKey);
            // Populate the summary list.
            svc.populateProjectSummaryData(summaryList, offset, limit);
        }
        catch (RBACPermissionDeniedException e) {
            smLogger.debug("Exception in populateProjectSummaryData", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (InvalidPathException e) {
            smLogger.debug("Exception in populateProjectSummaryData", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (RuntimeException e) {
            smLogger.warn("RuntimeException in populateProjectSummaryData", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        finally {
            if (coreService != null && tcSet) {
                // Clear the transaction context.
                coreService.clearTransactionContext();
            }
        }
    }
}
