/*
 * Client-side adapter that calls the dashboard bean through its remote interface. initConnection
 * looks up and narrows the remote home once, then creates the bean reference that both methods
 * use. Each call optionally profiles itself and wraps transport failures in SfSystemException. It
 * maps a bad session key to InvalidUserSessionException. Finished transaction locks are cleared
 * through the SfMain stub only after the bean call succeeds, unlike the local stub, which clears
 * them on every exit.
 */
package com.jalvinex.sf.server.api.dashboard;

import com.jalvinex.sf.common.SfSystemException;
import com.jalvinex.sf.common.profiler.MethodProfile;
import com.jalvinex.sf.common.profiler.ProfileObject;
import com.jalvinex.sf.server.api.ClientSideApiStubFactory;
import com.jalvinex.sf.server.api.ClientSideRmiStub;
import com.jalvinex.sf.server.api.sfmain.SfMain;
import com.jalvinex.sf.server.services.access.rbac.RBACPermissionDeniedException;
import com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException;
import com.jalvinex.sf.server.services.authentication.InvalidUserSessionException;
import com.jalvinex.sf.server.services.dashboard.DashboardSummaryList;
import com.jalvinex.sf.server.types.UserSessionKey;

import java.rmi.RemoteException;

import javax.naming.InitialContext;
import javax.rmi.PortableRemoteObject;

public class DashboardRmiStub extends ClientSideRmiStub implements Dashboard {

    // Member variables
    private DashboardRemote impl;

    // The method name for the clearFinishedTransactionLocks.
    private static final String CLEARFINISHEDTRANSACTIONLOCKS_METHOD_NAME = "clearFinishedTransactionLocks";

    // Public methods
    public void initConnection() throws Exception {
        // Guarded so that repeated calls reuse the first bean reference. A remote reference must
        // be narrowed before it can be cast to DashboardRemoteHome.
        if (impl == null) {
            // Get the initial context.
            InitialContext ic = getInitialContext();

            // Look up the home.
            Object ref = ic.lookup(getRemoteJndiName());

            // Narrow the reference.
            DashboardRemoteHome home = (DashboardRemoteHome) PortableRemoteObject.narrow(
                    ref, DashboardRemoteHome.class);

            // Create the impl.
            impl = home.create();
        }
    }

    /**
     * No EJBException unwrapping happens here. Other exceptions from the bean, including
     * RBACPermissionDeniedException, pass through unchanged.
     */
    public DashboardSummaryList getProjectSummaryData(UserSessionKey sessionKey) throws RBACPermissionDeniedException {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) profile = new MethodProfile(DashboardRmiStub.class, "getProjectSummaryData", new Class[]{UserSessionKey.class}, "Call through RMI API layer.");
        try {
            try {
                // The result is held until the locks are cleared. The name comparison tests two
                // different constants, so clearing always runs on this success path.
                DashboardSummaryList results = impl.getProjectSummaryData(sessionKey);
                // Make sure that the current client transaction locks in the entityregion are cleared.
                if (!CLEARFINISHEDTRANSACTIONLOCKS_METHOD_NAME.equals("getProjectSummaryData")) {
                    ((SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class)).clearFinishedTransactionLocks(sessionKey);
                }
                return results;
            }
            catch (RemoteException e) {
                if (profile != null) profile.setException(e);
                // The failure is recorded in the profile first, and the RemoteException stays
                // attached as the cause of the SfSystemException.
                throw new SfSystemException(e);
            }
            catch (InvalidSessionKeyException e) {
                if (profile != null) profile.setException(e);
                // The replacement exception is created without a cause.
                throw new InvalidUserSessionException();
            }
        }
        finally {
            // Ends the profile on every exit, but only if profiling is still enabled.
            if (ProfileObject.isApiProfilingEnabled() && profile != null) profile.end();
        }
    }

    public void populateProjectSummaryData(UserSessionKey sessionKey, DashboardSummaryList summaryList, int start, int rows) throws RBACPermissionDeniedException {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) profile = new MethodProfile(DashboardRmiStub.class, "populateProjectSummaryData", new Class[]{UserSessionKey.class, DashboardSummaryList.class, int.class, int.class}, "Call through RMI API layer.");
        try {
            // One try is enough here because nothing is returned. If the bean call throws, lock
            // clearing is skipped.
            impl.populateProjectSummaryData(sessionKey,summaryList,start,rows);
            // Make sure that the current client transaction locks in the entityregion are cleared.
            if (!CLEARFINISHEDTRANSACTIONLOCKS_METHOD_NAME.equals("populateProjectSummaryData")) {
                ((SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class)).clearFinishedTransactionLocks(sessionKey);
            }
        }
        catch (RemoteException e) {
            if (profile != null) profile.setException(e);
            throw new SfSystemException(e);
        }
        catch (InvalidSessionKeyException e) {
            if (profile != null) profile.setException(e);
            throw new InvalidUserSessionException();
        }
        finally {
            if (ProfileObject.isApiProfilingEnabled() && profile != null) profile.end();
        }
    }
}
