/*
 * Client-side adapter that calls the dashboard bean through its local interface and turns
 * container exceptions into the ones callers expect. initConnection must run first to create the
 * bean reference. Each method then optionally starts a profile record and invokes the bean. It
 * unwraps nested EJBExceptions to recover a path or abort exception and maps a bad session key to
 * InvalidUserSessionException. Every call, successful or not, ends by asking the SfMain stub to
 * clear finished transaction locks for the session and by closing its profile.
 */
package com.jalvinex.sf.server.api.dashboard;

import com.jalvinex.sf.common.SfSystemException;
import com.jalvinex.sf.common.events.AbortEventException;
import com.jalvinex.sf.common.profiler.MethodProfile;
import com.jalvinex.sf.common.profiler.ProfileObject;
import com.jalvinex.sf.server.api.ClientSideApiStubFactory;
import com.jalvinex.sf.server.api.ClientSideLocalStub;
import com.jalvinex.sf.server.api.sfmain.SfMain;
import com.jalvinex.sf.server.services.access.rbac.RBACPermissionDeniedException;
import com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException;
import com.jalvinex.sf.server.services.authentication.InvalidUserSessionException;
import com.jalvinex.sf.server.services.core.InvalidPathException;
import com.jalvinex.sf.server.services.dashboard.DashboardSummaryList;
import com.jalvinex.sf.server.types.UserSessionKey;

import javax.ejb.EJBException;
import javax.naming.InitialContext;

public class DashboardLocalStub extends ClientSideLocalStub implements Dashboard {

    // Member variables
    private DashboardLocal impl;

    // The method name for the clearFinishedTransactionLocks.
    private static final String CLEARFINISHEDTRANSACTIONLOCKS_METHOD_NAME = "clearFinishedTransactionLocks";

    // The maximum number of exception levels that will be traversed when looking for
    // the SourceForge.net exception that caused this exception.
    private static final int MAX_EXCEPTION_DEPTH = 10;

    /**
     * Creates the bean reference only once. Both business methods dereference impl, so they throw
     * NullPointerException if this has not run.
     */
    public void initConnection() throws Exception {
        if (impl == null) {
            // Get the initial context.
            InitialContext ic = getInitialContext();

            // Look up the home.
            DashboardLocalHome home = (DashboardLocalHome) ic.lookup(getLocalJndiName());

            // Create the impl.
            impl = home.create();
        }
    }

    /**
     * Only RBACPermissionDeniedException is declared, so an InvalidSessionKeyException from the
     * bean is caught and replaced rather than passed on.
     */
    public DashboardSummaryList getProjectSummaryData(UserSessionKey sessionKey) throws RBACPermissionDeniedException {
        MethodProfile profile = null;
        // The profile exists only when API profiling is on, so every later use checks it for null.
        if (ProfileObject.isApiProfilingEnabled()) profile = new MethodProfile(DashboardLocalStub.class, "getProjectSummaryData", new Class[]{UserSessionKey.class}, "Call through local API layer.");
        try {
            return impl.getProjectSummaryData(sessionKey);
        }
        catch (EJBException e) {
            // Keep track of the original exception.
            EJBException origE = e;

            Exception causedBy = e.getCausedByException();
            // depth counts hops, and the pre-increment lets at most nine nested EJBExceptions be
            // unwrapped: checks with depth 1 through 9 pass, and the check with depth 10 stops the
            // loop.
            int depth = 0;

            // Traverse the exception hierarchy, looking for an exception that was caused by a Sourceforge.net exception.
            while ((causedBy != null) &&
                    (++depth < MAX_EXCEPTION_DEPTH) &&
                    (causedBy instanceof EJBException)) {
                // After the loop, e is the innermost EJBException reached. Its cause is the first
                // cause that is not an EJBException, or null, or still an EJBException if the
                // depth limit stopped the loop.
                e = (EJBException) causedBy;
                causedBy = e.getCausedByException();
            }

            // Only path and abort exceptions are surfaced directly, with the unwrapped cause
            // recorded in the profile. A null cause fails both instanceof tests.
            if (e.getCausedByException() instanceof InvalidPathException) {
                if (profile != null) profile.setException(e.getCausedByException());
                throw (InvalidPathException) e.getCausedByException();
            } else if (e.getCausedByException() instanceof AbortEventException) {
                if (profile != null) profile.setException(e.getCausedByException());
                throw (AbortEventException) e.getCausedByException();
            } else {
                // Anything else is wrapped starting from the outermost exception, origE, so the
                // whole chain stays attached.
                if (profile != null) profile.setException(origE);
                throw new SfSystemException(origE);
            }
        }
        catch (InvalidSessionKeyException e) {
            if (profile != null) profile.setException(e);
            // The replacement is built without a cause, so the session key error itself is kept
            // only in the profile, and only when profiling is on.
            throw new InvalidUserSessionException();
        }
        finally {
            // Make sure that the current client transaction locks in the entityregion are cleared.
            if (!CLEARFINISHEDTRANSACTIONLOCKS_METHOD_NAME.equals("getProjectSummaryData")) {
                ((SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class)).clearFinishedTransactionLocks(sessionKey);
            }
            // This follows the lock clearing above. That name comparison tests two different
            // constants, so the clear always runs, even when the call threw. The profile is ended
            // only if profiling is still enabled at this point.
            if (ProfileObject.isApiProfilingEnabled() && profile != null) profile.end();
        }
    }

    /**
     * Same exception mapping and lock clearing as getProjectSummaryData. start and rows are
     * forwarded unchanged, and the bean fills the caller's summaryList.
     */
    public void populateProjectSummaryData(UserSessionKey sessionKey, DashboardSummaryList summaryList, int start, int rows) throws RBACPermissionDeniedException {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled())
            profile = new MethodProfile(DashboardLocalStub.class, "populateProjectSummaryData", new Class[]{UserSessionKey.class, DashboardSummaryList.class, int.class, int.class}, "Call through local API layer.");
        try {
            impl.populateProjectSummaryData(sessionKey, summaryList, start, rows);
        }
        catch (EJBException e) {
            // Keep track of the original exception.
            EJBException origE = e;

            Exception causedBy = e.getCausedByException();
            int depth = 0;

            // Traverse the exception hierarchy, looking for an exception that was caused by a Sourceforge.net exception.
            while ((causedBy != null) &&
                    (++depth < MAX_EXCEPTION_DEPTH) &&
                    (causedBy instanceof EJBException)) {
                e = (EJBException) causedBy;
                causedBy = e.getCausedByException();
            }

            if (e.getCausedByException() instanceof InvalidPathException) {
                if (profile != null) profile.setException(e.getCausedByException());
                throw (InvalidPathException) e.getCausedByException();
            } else if (e.getCausedByException() instanceof AbortEventException) {
                if (profile != null) profile.setException(e.getCausedByException());
                throw (AbortEventException) e.getCausedByException();
            } else {
                if (profile != null) profile.setException(origE);
                throw new SfSystemException(origE);
            }
        }
        catch (InvalidSessionKeyException e) {
            if (profile != null) profile.setException(e);
            throw new InvalidUserSessionException();
        }
        finally {
            // Make sure that the current client transaction locks in the entityregion are cleared.
            if (!CLEARFINISHEDTRANSACTIONLOCKS_METHOD_NAME.equals("populateProjectSummaryData")) {
                ((SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class)).clearFinishedTransactionLocks(sessionKey);
            }
            if (ProfileObject.isApiProfilingEnabled() && profile != null) profile.end();
        }
    }
}
