package com.jalvinex.sf.server.api.sfmain;
import com.jalvinex.sf.common.NoSuchObjectException;
import com.jalvinex.sf.common.SfSystemException;
import com.jalvinex.sf.common.events.AbortEventException;
import com.jalvinex.sf.common.filter.Filter;
import com.jalvinex.sf.common.profiler.MethodProfile;
import com.jalvinex.sf.common.profiler.ProfileObject;
import com.jalvinex.sf.server.api.ClientSideApiStubFactory;
import com.jalvinex.sf.server.api.ClientSideLocalStub;
import com.jalvinex.sf.server.services.access.rbac.RBACPermissionDeniedException;
import com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException;
import com.jalvinex.sf.server.services.authentication.InvalidUserSessionException;
import com.jalvinex.sf.server.services.core.InvalidPathException;
import com.jalvinex.sf.server.services.core.ProjectMembershipRequestList;
import com.jalvinex.sf.server.services.search.SearchQuerySyntaxException;
import com.jalvinex.sf.server.services.user.InvalidUsernameException;
import com.jalvinex.sf.server.types.ObjectKey;
import com.jalvinex.sf.server.types.Path;
import com.jalvinex.sf.server.types.ProjectKey;
import com.jalvinex.sf.server.types.UserSessionKey;

import javax.ejb.EJBException;

/**
 * Implements the local API interface for SfMain.
 */
public class SfMainLocalStub extends ClientSideLocalStub implements SfMain {

    /**
     * Every SfMain call is delegated to this local interface. This class only adds profiling,
     * exception translation and transaction lock cleanup around each call.
     */
    private SfMainLocal impl;

    /**
     * Delegates to the local implementation and maps container failures to API exceptions. Checked
     * exceptions in the throws clause are not caught here and reach the caller unchanged. The
     * finally block still runs before they propagate.
     */
    @Override
    public ProjectMembershipRequestList listPendingProjectMembershipRemoveRequests(UserSessionKey sessionKey, ProjectKey projectId, Filter filters, int numRows)
            throws RBACPermissionDeniedException, SearchQuerySyntaxException, NoSuchObjectException {
        // Stays null when profiling is off at the start of the call, so every later profile use is
        // guarded by a null check.
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            // The class, name and parameter-type array identify the profiled method, so they must
            // match this method's own signature.
            profile = new MethodProfile(SfMainLocalStub.class, "listPendingProjectMembershipRemoveRequests", new Class[]{UserSessionKey.class, ProjectKey.class, Filter.class,
                    int.class}, "Call through local API layer.");
        }
        try {
            return impl.listPendingProjectMembershipRemoveRequests(sessionKey, projectId, filters, numRows);
        } catch (EJBException e) {
            // Kept so the generic branch records and wraps the outermost exception with its whole
            // cause chain, not the unwrapped inner one.
            EJBException originalException = e;
            // Unwrap nested EJBExceptions, up to a bounded depth.
            int depth = 0;
            // Walks down nested EJBExceptions so the checks below see the innermost cause. The
            // update reads from the reassigned e, so each pass moves one level deeper. Because
            // ++depth < 10 is tested first, depth reaches 10 on the tenth test and ends the loop,
            // so at most 9 levels are unwrapped. A cyclic cause chain therefore cannot loop
            // forever.
            for (Exception cause = e.getCausedByException(); cause != null && ++depth < 10
                    && cause instanceof EJBException; cause = e.getCausedByException()) {
                e = (EJBException) cause;
            }
            // Only these two causes escape as themselves, so callers can catch them by type. For
            // them the profile records the cause itself rather than the wrapper.
            if (e.getCausedByException() instanceof com.jalvinex.sf.server.services.core.InvalidPathException) {
                if (profile != null) {
                    profile.setException(e.getCausedByException());
                }
                throw (com.jalvinex.sf.server.services.core.InvalidPathException) e.getCausedByException();
            } else if (e.getCausedByException() instanceof AbortEventException) {
                if (profile != null) {
                    profile.setException(e.getCausedByException());
                }
                throw (AbortEventException) e.getCausedByException();
            } else {
                // Any other cause lands here and is reported as SfSystemException wrapping the
                // outermost EJBException. So does a chain still wrapped after the 9-level limit,
                // or an EJBException with no cause at all.
                if (profile != null) {
                    profile.setException(originalException);
                }
                throw new SfSystemException(originalException);
            }
        } catch (InvalidSessionKeyException e) {
            if (profile != null) {
                profile.setException(e);
            }
            // The session failure is raised again as a new InvalidUserSessionException with no
            // cause attached. The caught exception's details are only kept in the profile, if
            // there is one.
            throw new InvalidUserSessionException();
        } finally {
            // This literal comparison is false only in clearFinishedTransactionLocks itself.
            // There, calling it again from its own finally block would recurse without end. Every
            // other method clears the session's finished transaction locks whether it returned or
            // threw.
            if (!"clearFinishedTransactionLocks".equals("listPendingProjectMembershipRemoveRequests")) {
                // Cleanup goes through the client-side SfMain stub from the factory, not through
                // impl.
                SfMain sfMainClientStub = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                // An exception thrown here is raised inside finally. It replaces this method's
                // return value, or the exception that was already propagating.
                sfMainClientStub.clearFinishedTransactionLocks(sessionKey);
            }
            // Lock cleanup runs before end(), so the recorded time includes it. end() is also
            // skipped when profiling was switched off while the call was running.
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    /**
     * Same profiling, exception mapping and lock cleanup as
     * listPendingProjectMembershipRemoveRequests. returnZeroIfNoPermissions is passed to impl
     * unchanged.
     */
    @Override
    public int getProjectMembershipAddRequestsCount(UserSessionKey sessionKey, ProjectKey projectId, Filter filters, boolean returnZeroIfNoPermissions)
            throws SearchQuerySyntaxException, RBACPermissionDeniedException, NoSuchObjectException {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(SfMainLocalStub.class, "getProjectMembershipAddRequestsCount", new Class[]{UserSessionKey.class, ProjectKey.class, Filter.class,
                    boolean.class}, "Call through local API layer.");
        }
        try {
            return impl.getProjectMembershipAddRequestsCount(sessionKey, projectId, filters, returnZeroIfNoPermissions);
        } catch (EJBException e) {
            EJBException originalException = e;
            // Unwrap nested EJBExceptions, up to a bounded depth.
            int depth = 0;
            for (Exception cause = e.getCausedByException(); cause != null && ++depth < 10
                    && cause instanceof EJBException; cause = e.getCausedByException()) {
                e = (EJBException) cause;
            }
            if (e.getCausedByException() instanceof com.jalvinex.sf.server.services.core.InvalidPathException) {
                if (profile != null) {
                    profile.setException(e.getCausedByException());
                }
                throw (com.jalvinex.sf.server.services.core.InvalidPathException) e.getCausedByException();
            } else if (e.getCausedByException() instanceof AbortEventException) {
                if (profile != null) {
                    profile.setException(e.getCausedByException());
                }
                throw (AbortEventException) e.getCausedByException();
            } else {
                if (profile != null) {
                    profile.setException(originalException);
                }
                throw new SfSystemException(originalException);
            }
        } catch (InvalidSessionKeyException e) {
            if (profile != null) {
                profile.setException(e);
            }
            throw new InvalidUserSessionException();
        } finally {
            if (!"clearFinishedTransactionLocks".equals("getProjectMembershipAddRequestsCount")) {
                SfMain sfMainClientStub = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMainClientStub.clearFinishedTransactionLocks(sessionKey);
            }
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    /**
     * Same wrapping as getProjectMembershipAddRequestsCount, for remove requests instead of add
     * requests.
     */
    @Override
    public int getProjectMembershipRemoveRequestsCount(UserSessionKey sessionKey, ProjectKey projectId, Filter filters, boolean returnZeroIfNoPermissions)
            throws SearchQuerySyntaxException, RBACPermissionDeniedException, NoSuchObjectException {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(SfMainLocalStub.class, "getProjectMembershipRemoveRequestsCount", new Class[]{UserSessionKey.class, ProjectKey.class, Filter.class,
                    boolean.class}, "Call through local API layer.");
        }
        try {
            return impl.getProjectMembershipRemoveRequestsCount(sessionKey, projectId, filters, returnZeroIfNoPermissions);
        } catch (EJBException e) {
            EJBException originalException = e;
            // Unwrap nested EJBExceptions, up to a bounded depth.
            int depth = 0;
            for (Exception cause = e.getCausedByException(); cause != null && ++depth < 10
                    && cause instanceof EJBException; cause = e.getCausedByException()) {
                e = (EJBException) cause;
            }
            if (e.getCausedByException() instanceof com.jalvinex.sf.server.services.core.InvalidPathException) {
                if (profile != null) {
                    profile.setException(e.getCausedByException());
                }
                throw (com.jalvinex.sf.server.services.core.InvalidPathException) e.getCausedByException();
            } else if (e.getCausedByException() instanceof AbortEventException) {
                if (profile != null) {
                    profile.setException(e.getCausedByException());
                }
                throw (AbortEventException) e.getCausedByException();
            } else {
                if (profile != null) {
                    profile.setException(originalException);
                }
                throw new SfSystemException(originalException);
            }
        } catch (InvalidSessionKeyException e) {
            if (profile != null) {
                profile.setException(e);
            }
            throw new InvalidUserSessionException();
        } finally {
            if (!"clearFinishedTransactionLocks".equals("getProjectMembershipRemoveRequestsCount")) {
                SfMain sfMainClientStub = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMainClientStub.clearFinishedTransactionLocks(sessionKey);
            }
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    /**
     * Same wrapping as the methods above. With a void result, only an exception tells the caller
     * that the approval failed.
     */
    @Override
    public void approveProjectMembershipRequest(UserSessionKey sessionKey, ProjectKey projectId, String username, String comment)
            throws InvalidUsernameException, NoSuchObjectException {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(SfMainLocalStub.class, "approveProjectMembershipRequest", new Class[]{UserSessionKey.class, ProjectKey.class, String.class, String.class},
                    "Call through local API layer.");
        }
        try {
            impl.approveProjectMembershipRequest(sessionKey, projectId, username, comment);
        } catch (EJBException e) {
            EJBException originalException = e;
            // Unwrap nested EJBExceptions, up to a bounded depth.
            int depth = 0;
            for (Exception cause = e.getCausedByException(); cause != null && ++depth < 10
                    && cause instanceof EJBException; cause = e.getCausedByException()) {
                e = (EJBException) cause;
            }
            if (e.getCausedByException() instanceof com.jalvinex.sf.server.services.core.InvalidPathException) {
                if (profile != null) {
                    profile.setException(e.getCausedByException());
                }
                throw (com.jalvinex.sf.server.services.core.InvalidPathException) e.getCausedByException();
            } else if (e.getCausedByException() instanceof AbortEventException) {
                if (profile != null) {
                    profile.setException(e.getCausedByException());
                }
                throw (AbortEventException) e.getCausedByException();
            } else {
                if (profile != null) {
                    profile.setException(originalException);
                }
                throw new SfSystemException(originalException);
            }
        } catch (InvalidSessionKeyException e) {
            if (profile != null) {
                profile.setException(e);
            }
            throw new InvalidUserSessionException();
        } finally {
            if (!"clearFinishedTransactionLocks".equals("approveProjectMembershipRequest")) {
                SfMain sfMainClientStub = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMainClientStub.clearFinishedTransactionLocks(sessionKey);
            }
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    /**
     * Same wrapping as approveProjectMembershipRequest. Lock cleanup in finally runs even when the
     * rejection throws.
     */
    @Override
    public void rejectProjectMembershipRequest(UserSessionKey sessionKey, ProjectKey projectId, String username, String comment)
            throws InvalidUsernameException, NoSuchObjectException {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(SfMainLocalStub.class, "rejectProjectMembershipRequest", new Class[]{UserSessionKey.class, ProjectKey.class, String.class, String.class},
                    "Call through local API layer.");
        }
        try {
            impl.rejectProjectMembershipRequest(sessionKey, projectId, username, comment);
        } catch (EJBException e) {
            EJBException originalException = e;
            // Unwrap nested EJBExceptions, up to a bounded depth.
            int depth = 0;
            for (Exception cause = e.getCausedByException(); cause != null && ++depth < 10
                    && cause instanceof EJBException; cause = e.getCausedByException()) {
                e = (EJBException) cause;
            }
            if (e.getCausedByException() instanceof com.jalvinex.sf.server.services.core.InvalidPathException) {
                if (profile != null) {
                    profile.setException(e.getCausedByException());
                }
                throw (com.jalvinex.sf.server.services.core.InvalidPathException) e.getCausedByException();
            } else if (e.getCausedByException() instanceof AbortEventException) {
                if (profile != null) {
                    profile.setException(e.getCausedByException());
                }
                throw (AbortEventException) e.getCausedByException();
            } else {
                if (profile != null) {
                    profile.setException(originalException);
                }
                throw new SfSystemException(originalException);
            }
        } catch (InvalidSessionKeyException e) {
            if (profile != null) {
                profile.setException(e);
            }
            throw new InvalidUserSessionException();
        } finally {
            if (!"clearFinishedTransactionLocks".equals("rejectProjectMembershipRequest")) {
                SfMain sfMainClientStub = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMainClientStub.clearFinishedTransactionLocks(sessionKey);
            }
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    /**
     * The one method whose finally block skips lock cleanup. Cleanup is what this method does, and
     * calling it again from finally would recurse.
     */
    @Override
    public void clearFinishedTransactionLocks(UserSessionKey sessionKey) {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(SfMainLocalStub.class, "clearFinishedTransactionLocks", new Class[]{UserSessionKey.class}, "Call through local API layer.");
        }
        try {
            impl.clearFinishedTransactionLocks(sessionKey);
        } catch (EJBException e) {
            EJBException originalException = e;
            // Unwrap nested EJBExceptions, up to a bounded depth.
            int depth = 0;
            for (Exception cause = e.getCausedByException(); cause != null && ++depth < 10
                    && cause instanceof EJBException; cause = e.getCausedByException()) {
                e = (EJBException) cause;
            }
            if (e.getCausedByException() instanceof com.jalvinex.sf.server.services.core.InvalidPathException) {
                if (profile != null) {
                    profile.setException(e.getCausedByException());
                }
                throw (com.jalvinex.sf.server.services.core.InvalidPathException) e.getCausedByException();
            } else if (e.getCausedByException() instanceof AbortEventException) {
                if (profile != null) {
                    profile.setException(e.getCausedByException());
                }
                throw (AbortEventException) e.getCausedByException();
            } else {
                if (profile != null) {
                    profile.setException(originalException);
                }
                throw new SfSystemException(originalException);
            }
        } catch (InvalidSessionKeyException e) {
            if (profile != null) {
                profile.setException(e);
            }
            throw new InvalidUserSessionException();
        } finally {
            // The comparison is true here, so the condition is false and this branch never runs.
            // This is what stops the stub from calling itself again.
            if (!"clearFinishedTransactionLocks".equals("clearFinishedTransactionLocks")) {
                SfMain sfMainClientStub = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMainClientStub.clearFinishedTransactionLocks(sessionKey);
            }
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    /**
     * This overload declares no checked exceptions. So InvalidPathException, AbortEventException
     * and InvalidUserSessionException, all thrown below, must be unchecked types for the code to
     * compile. The same holds for every method in this class.
     */
    @Override
    public ObjectKey getObjectKey(UserSessionKey sessionKey, Path path) {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            // All three getObjectKey overloads record the same method name. Only the
            // parameter-type array tells them apart in the profile.
            profile = new MethodProfile(SfMainLocalStub.class, "getObjectKey", new Class[]{UserSessionKey.class, Path.class}, "Call through local API layer.");
        }
        try {
            return impl.getObjectKey(sessionKey, path);
        } catch (EJBException e) {
            EJBException originalException = e;
            // Unwrap nested EJBExceptions, up to a bounded depth.
            int depth = 0;
            for (Exception cause = e.getCausedByException(); cause != null && ++depth < 10
                    && cause instanceof EJBException; cause = e.getCausedByException()) {
                e = (EJBException) cause;
            }
            if (e.getCausedByException() instanceof com.jalvinex.sf.server.services.core.InvalidPathException) {
                if (profile != null) {
                    profile.setException(e.getCausedByException());
                }
                throw (com.jalvinex.sf.server.services.core.InvalidPathException) e.getCausedByException();
            } else if (e.getCausedByException() instanceof AbortEventException) {
                if (profile != null) {
                    profile.setException(e.getCausedByException());
                }
                throw (AbortEventException) e.getCausedByException();
            } else {
                if (profile != null) {
                    profile.setException(originalException);
                }
                throw new SfSystemException(originalException);
            }
        } catch (InvalidSessionKeyException e) {
            if (profile != null) {
                profile.setException(e);
            }
            throw new InvalidUserSessionException();
        } finally {
            if (!"clearFinishedTransactionLocks".equals("getObjectKey")) {
                SfMain sfMainClientStub = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMainClientStub.clearFinishedTransactionLocks(sessionKey);
            }
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    /**
     * Same wrapping as the methods above. NoSuchObjectException from impl passes through uncaught,
     * after lock cleanup.
     */
    @Override
    public Path getObjectPath(UserSessionKey sessionKey, ObjectKey objectKey)
            throws NoSuchObjectException {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(SfMainLocalStub.class, "getObjectPath", new Class[]{UserSessionKey.class, ObjectKey.class}, "Call through local API layer.");
        }
        try {
            return impl.getObjectPath(sessionKey, objectKey);
        } catch (EJBException e) {
            EJBException originalException = e;
            // Unwrap nested EJBExceptions, up to a bounded depth.
            int depth = 0;
            for (Exception cause = e.getCausedByException(); cause != null && ++depth < 10
                    && cause instanceof EJBException; cause = e.getCausedByException()) {
                e = (EJBException) cause;
            }
            if (e.getCausedByException() instanceof com.jalvinex.sf.server.services.core.InvalidPathException) {
                if (profile != null) {
                    profile.setException(e.getCausedByException());
                }
                throw (com.jalvinex.sf.server.services.core.InvalidPathException) e.getCausedByException();
            } else if (e.getCausedByException() instanceof AbortEventException) {
                if (profile != null) {
                    profile.setException(e.getCausedByException());
                }
                throw (AbortEventException) e.getCausedByException();
            } else {
                if (profile != null) {
                    profile.setException(originalException);
                }
                throw new SfSystemException(originalException);
            }
        } catch (InvalidSessionKeyException e) {
            if (profile != null) {
                profile.setException(e);
            }
            throw new InvalidUserSessionException();
        } finally {
            if (!"clearFinishedTransactionLocks".equals("getObjectPath")) {
                SfMain sfMainClientStub = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMainClientStub.clearFinishedTransactionLocks(sessionKey);
            }
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    /**
     * Overload taking a string id instead of a Path. It records String.class in its profile
     * signature to stay distinct from the Path form.
     */
    @Override
    public ObjectKey getObjectKey(UserSessionKey sessionKey, String objid)
            throws NoSuchObjectException {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(SfMainLocalStub.class, "getObjectKey", new Class[]{UserSessionKey.class, String.class}, "Call through local API layer.");
        }
        try {
            return impl.getObjectKey(sessionKey, objid);
        } catch (EJBException e) {
            EJBException originalException = e;
            // Unwrap nested EJBExceptions, up to a bounded depth.
            int depth = 0;
            for (Exception cause = e.getCausedByException(); cause != null && ++depth < 10
                    && cause instanceof EJBException; cause = e.getCausedByException()) {
                e = (EJBException) cause;
            }
            if (e.getCausedByException() instanceof com.jalvinex.sf.server.services.core.InvalidPathException) {
                if (profile != null) {
                    profile.setException(e.getCausedByException());
                }
                throw (com.jalvinex.sf.server.services.core.InvalidPathException) e.getCausedByException();
            } else if (e.getCausedByException() instanceof AbortEventException) {
                if (profile != null) {
                    profile.setException(e.getCausedByException());
                }
                throw (AbortEventException) e.getCausedByException();
            } else {
                if (profile != null) {
                    profile.setException(originalException);
                }
                throw new SfSystemException(originalException);
            }
        } catch (InvalidSessionKeyException e) {
            if (profile != null) {
                profile.setException(e);
            }
            throw new InvalidUserSessionException();
        } finally {
            if (!"clearFinishedTransactionLocks".equals("getObjectKey")) {
                SfMain sfMainClientStub = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMainClientStub.clearFinishedTransactionLocks(sessionKey);
            }
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    /**
     * Same as the string-id overload, with validate passed to impl unchanged. The boolean.class
     * entry keeps its profile signature distinct from the two-argument form.
     */
    @Override
    public ObjectKey getObjectKey(UserSessionKey sessionKey, String objid, boolean validate)
            throws NoSuchObjectException {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(SfMainLocalStub.class, "getObjectKey", new Class[]{UserSessionKey.class, String.class, boolean.class}, "Call through local API layer.");
        }
        try {
            return impl.getObjectKey(sessionKey, objid, validate);
        } catch (EJBException e) {
            EJBException originalException = e;
            // Unwrap nested EJBExceptions, up to a bounded depth.
            int depth = 0;
            for (Exception cause = e.getCausedByException(); cause != null && ++depth < 10
                    && cause instanceof EJBException; cause = e.getCausedByException()) {
                e = (EJBException) cause;
            }
            if (e.getCausedByException() instanceof com.jalvinex.sf.server.services.core.InvalidPathException) {
                if (profile != null) {
                    profile.setException(e.getCausedByException());
                }
                throw (com.jalvinex.sf.server.services.core.InvalidPathException) e.getCausedByException();
            } else if (e.getCausedByException() instanceof AbortEventException) {
                if (profile != null) {
                    profile.setException(e.getCausedByException());
                }
                throw (AbortEventException) e.getCausedByException();
            } else {
                if (profile != null) {
                    profile.setException(originalException);
                }
                throw new SfSystemException(originalException);
            }
        } catch (InvalidSessionKeyException e) {
            if (profile != null) {
                profile.setException(e);
            }
            throw new InvalidUserSessionException();
        } finally {
            if (!"clearFinishedTransactionLocks".equals("getObjectKey")) {
                SfMain sfMainClientStub = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMainClientStub.clearFinishedTransactionLocks(sessionKey);
            }
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

}
