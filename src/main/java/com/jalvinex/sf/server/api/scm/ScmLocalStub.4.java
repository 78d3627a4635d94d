package com.jalvinex.sf.server.api.scm;

import com.jalvinex.sf.common.NoSuchObjectException;
import com.jalvinex.sf.common.SfSystemException;
import com.jalvinex.sf.common.events.AbortEventException;
import com.jalvinex.sf.common.profiler.MethodProfile;
import com.jalvinex.sf.common.profiler.ProfileObject;
import com.jalvinex.sf.server.api.ClientSideApiStubFactory;
import com.jalvinex.sf.server.api.ClientSideLocalStub;
import com.jalvinex.sf.server.api.sfmain.SfMain;
import com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException;
import com.jalvinex.sf.server.services.authentication.InvalidUserSessionException;
import com.jalvinex.sf.server.services.core.InvalidPathException;
import com.jalvinex.sf.server.services.scm.RepositoryAccessRequestList;
import com.jalvinex.sf.server.services.scm.RepositoryRequestDO;
import com.jalvinex.sf.server.services.scm.SystemRequestList;
import com.jalvinex.sf.server.types.ExternalSystemKey;
import com.jalvinex.sf.server.types.RepositoryKey;
import com.jalvinex.sf.server.types.RequestKey;
import com.jalvinex.sf.server.types.UserSessionKey;

import java.util.Collection;

import javax.ejb.EJBException;

/**
 * Local client-side stub for the Scm service. Forwards system request, repository access request
 * and replica calls to the local implementation, with profiling and exception unwrapping.
 */
public class ScmLocalStub extends ClientSideLocalStub implements Scm {

    /**
     * Local implementation that every method below forwards to. The stub adds profiling, exception
     * translation and lock clearing around each call.
     */
    private ScmLocal impl;

    /**
     * Forwards approval of a system request. NoSuchObjectException from the implementation passes
     * through unchanged; EJBException and InvalidSessionKeyException are translated below.
     */
    @Override
    public void approveSystemRequest(UserSessionKey sessionKey, RequestKey systemRequestKey, String approveMessage) throws NoSuchObjectException {
        // Stays null when profiling is off at entry, so every later use of the profile is guarded
        // by a null check.
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
           profile = new MethodProfile(com.jalvinex.sf.server.api.scm.ScmLocalStub.class, "approveSystemRequest",
               new Class[] { UserSessionKey.class, RequestKey.class, String.class },
               "Call through local API layer.");
        }
        try {
            impl.approveSystemRequest(sessionKey, systemRequestKey, approveMessage);
        }
        catch (EJBException localException) {
            // Unwrap nested EJBExceptions, up to a fixed depth, to find the root cause.
            EJBException localThrow = localException;
            // The counter is incremented before each comparison, so at most 9 nested EJBExceptions
            // are descended. In a deeper chain the loop stops on an EJBException whose cause is
            // still an EJBException; that cause matches neither check below, and the original
            // exception is wrapped.
            int remoteExceptionCount = 0;
            // Stops at the first cause that is null or not an EJBException. A null cause fails
            // both instanceof tests below, so it also ends in the wrapped SfSystemException.
            while ( (localThrow.getCausedByException() != null) &&
                    (++remoteExceptionCount < 10) &&
                    (localThrow.getCausedByException() instanceof EJBException)) {
                localThrow = (EJBException) localThrow.getCausedByException();
            }

            // Only these two root causes are rethrown as they are. Both must be unchecked, since
            // this method does not declare them. The profile records the root cause, not the
            // wrapper around it.
            if (localThrow.getCausedByException() instanceof InvalidPathException) {
               if (profile != null) {
                  profile.setException(localThrow.getCausedByException());
               }
               // Throws the unwrapped cause itself, dropping the EJBException layers found by the
               // loop.
               throw (InvalidPathException) localThrow.getCausedByException();
            }
            if (localThrow.getCausedByException() instanceof com.jalvinex.sf.common.events.AbortEventException) {
                if (profile != null) {
                    profile.setException(localThrow.getCausedByException());
                }
                throw (AbortEventException) localThrow.getCausedByException();
            }

            // No specifically handled cause was found: wrap the original exception
            if (profile != null) {
               // Here the profile records the outermost exception, the same one that gets wrapped.
               profile.setException(localException);
            }
            // Given the outermost EJBException as caught, not the innermost one the loop reached.
            throw new SfSystemException(localException);
        }
        catch (InvalidSessionKeyException e) {
            if (profile != null) {
               profile.setException(e);
            }
            // The new exception is created without a cause. The session-key failure is kept only
            // in the profile, and only when profiling is on.
            throw new InvalidUserSessionException();
        }
        finally {
           // The two literals differ, so this test is always true and locks are cleared on every
           // exit, normal or exceptional. It would be false only for a forwarded method named
           // clearFinishedTransactionLocks.
           if (!"clearFinishedTransactionLocks".equals("approveSystemRequest")) {
               // The SfMain stub is looked up again on each call; it is not held in a field.
               SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
               // Runs before profile.end(), so its time counts toward the profile. If it throws,
               // that exception replaces any pending one and end() is not reached.
               sfMain.clearFinishedTransactionLocks(sessionKey);
           }
           // Profiling is checked again here. If it is switched off during the call, a profile
           // started at entry is never ended.
           if (ProfileObject.isApiProfilingEnabled() && (profile != null)) {
              profile.end();
           }
        }
    }

    /**
     * Lists system requests, with the same exception translation and lock clearing as
     * approveSystemRequest.
     */
    @Override
    public SystemRequestList listSystemRequests(UserSessionKey userSessionKey) {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
           profile = new MethodProfile(com.jalvinex.sf.server.api.scm.ScmLocalStub.class, "listSystemRequests",
               new Class[] { UserSessionKey.class },
               "Call through local API layer.");
        }
        try {
            // The return value is computed before the finally block clears locks; the caller
            // receives it only after that clearing succeeds.
            return impl.listSystemRequests(userSessionKey);
        }
        catch (EJBException localException) {
            // Unwrap nested EJBExceptions, up to a fixed depth, to find the root cause.
            EJBException localThrow = localException;
            int remoteExceptionCount = 0;
            while ( (localThrow.getCausedByException() != null) &&
                    (++remoteExceptionCount < 10) &&
                    (localThrow.getCausedByException() instanceof EJBException)) {
                localThrow = (EJBException) localThrow.getCausedByException();
            }

            if (localThrow.getCausedByException() instanceof InvalidPathException) {
               if (profile != null) {
                  profile.setException(localThrow.getCausedByException());
               }
               throw (InvalidPathException) localThrow.getCausedByException();
            }
            if (localThrow.getCausedByException() instanceof com.jalvinex.sf.common.events.AbortEventException) {
                if (profile != null) {
                    profile.setException(localThrow.getCausedByException());
                }
                throw (AbortEventException) localThrow.getCausedByException();
            }

            // No specifically handled cause was found: wrap the original exception
            if (profile != null) {
               profile.setException(localException);
            }
            throw new SfSystemException(localException);
        }
        catch (InvalidSessionKeyException e) {
            if (profile != null) {
               profile.setException(e);
            }
            throw new InvalidUserSessionException();
        }
        finally {
           // Always true, as in approveSystemRequest, so locks for this session are cleared after
           // every listing.
           if (!"clearFinishedTransactionLocks".equals("listSystemRequests")) {
               SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
               sfMain.clearFinishedTransactionLocks(userSessionKey);
           }
           if (ProfileObject.isApiProfilingEnabled() && (profile != null)) {
              profile.end();
           }
        }
    }

    /**
     * Lists repository access requests, with the same translation and cleanup as the other
     * forwarding methods.
     */
    @Override
    public RepositoryAccessRequestList listRepositoryAccessRequests(UserSessionKey userSessionKey) {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
           profile = new MethodProfile(com.jalvinex.sf.server.api.scm.ScmLocalStub.class, "listRepositoryAccessRequests",
               new Class[] { UserSessionKey.class },
               "Call through local API layer.");
        }
        try {
            // A successful list is returned only if the lock clearing in the finally block does
            // not throw.
            return impl.listRepositoryAccessRequests(userSessionKey);
        }
        catch (EJBException localException) {
            // Unwrap nested EJBExceptions, up to a fixed depth, to find the root cause.
            EJBException localThrow = localException;
            int remoteExceptionCount = 0;
            while ( (localThrow.getCausedByException() != null) &&
                    (++remoteExceptionCount < 10) &&
                    (localThrow.getCausedByException() instanceof EJBException)) {
                localThrow = (EJBException) localThrow.getCausedByException();
            }

            if (localThrow.getCausedByException() instanceof InvalidPathException) {
               if (profile != null) {
                  profile.setException(localThrow.getCausedByException());
               }
               throw (InvalidPathException) localThrow.getCausedByException();
            }
            if (localThrow.getCausedByException() instanceof com.jalvinex.sf.common.events.AbortEventException) {
                if (profile != null) {
                    profile.setException(localThrow.getCausedByException());
                }
                throw (AbortEventException) localThrow.getCausedByException();
            }

            // No specifically handled cause was found: wrap the original exception
            if (profile != null) {
               profile.setException(localException);
            }
            throw new SfSystemException(localException);
        }
        catch (InvalidSessionKeyException e) {
            if (profile != null) {
               profile.setException(e);
            }
            throw new InvalidUserSessionException();
        }
        finally {
           if (!"clearFinishedTransactionLocks".equals("listRepositoryAccessRequests")) {
               SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
               sfMain.clearFinishedTransactionLocks(userSessionKey);
           }
           if (ProfileObject.isApiProfilingEnabled() && (profile != null)) {
              profile.end();
           }
        }
    }

    /**
     * Returns the number of system requests. Any failure reaches the caller as an exception, never
     * as a special count value.
     */
    @Override
    public int getSystemRequestsCount(UserSessionKey userSessionKey) {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
           profile = new MethodProfile(com.jalvinex.sf.server.api.scm.ScmLocalStub.class, "getSystemRequestsCount",
               new Class[] { UserSessionKey.class },
               "Call through local API layer.");
        }
        try {
            // The int is read before the finally block runs; an exception from lock clearing there
            // discards it.
            return impl.getSystemRequestsCount(userSessionKey);
        }
        catch (EJBException localException) {
            // Unwrap nested EJBExceptions, up to a fixed depth, to find the root cause.
            EJBException localThrow = localException;
            int remoteExceptionCount = 0;
            while ( (localThrow.getCausedByException() != null) &&
                    (++remoteExceptionCount < 10) &&
                    (localThrow.getCausedByException() instanceof EJBException)) {
                localThrow = (EJBException) localThrow.getCausedByException();
            }

            if (localThrow.getCausedByException() instanceof InvalidPathException) {
               if (profile != null) {
                  profile.setException(localThrow.getCausedByException());
               }
               throw (InvalidPathException) localThrow.getCausedByException();
            }
            if (localThrow.getCausedByException() instanceof com.jalvinex.sf.common.events.AbortEventException) {
                if (profile != null) {
                    profile.setException(localThrow.getCausedByException());
                }
                throw (AbortEventException) localThrow.getCausedByException();
            }

            // No specifically handled cause was found: wrap the original exception
            if (profile != null) {
               profile.setException(localException);
            }
            throw new SfSystemException(localException);
        }
        catch (InvalidSessionKeyException e) {
            if (profile != null) {
               profile.setException(e);
            }
            throw new InvalidUserSessionException();
        }
        finally {
           if (!"clearFinishedTransactionLocks".equals("getSystemRequestsCount")) {
               SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
               sfMain.clearFinishedTransactionLocks(userSessionKey);
           }
           if (ProfileObject.isApiProfilingEnabled() && (profile != null)) {
              profile.end();
           }
        }
    }

    /**
     * Returns the number of repository access requests, with the same failure behaviour as
     * getSystemRequestsCount.
     */
    @Override
    public int getRepositoryAccessRequestsCount(UserSessionKey userSessionKey) {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
           profile = new MethodProfile(com.jalvinex.sf.server.api.scm.ScmLocalStub.class, "getRepositoryAccessRequestsCount",
               new Class[] { UserSessionKey.class },
               "Call through local API layer.");
        }
        try {
            return impl.getRepositoryAccessRequestsCount(userSessionKey);
        }
        catch (EJBException localException) {
            // Unwrap nested EJBExceptions, up to a fixed depth, to find the root cause.
            EJBException localThrow = localException;
            int remoteExceptionCount = 0;
            while ( (localThrow.getCausedByException() != null) &&
                    (++remoteExceptionCount < 10) &&
                    (localThrow.getCausedByException() instanceof EJBException)) {
                localThrow = (EJBException) localThrow.getCausedByException();
            }

            if (localThrow.getCausedByException() instanceof InvalidPathException) {
               if (profile != null) {
                  profile.setException(localThrow.getCausedByException());
               }
               throw (InvalidPathException) localThrow.getCausedByException();
            }
            if (localThrow.getCausedByException() instanceof com.jalvinex.sf.common.events.AbortEventException) {
                if (profile != null) {
                    profile.setException(localThrow.getCausedByException());
                }
                throw (AbortEventException) localThrow.getCausedByException();
            }

            // No specifically handled cause was found: wrap the original exception
            if (profile != null) {
               profile.setException(localException);
            }
            throw new SfSystemException(localException);
        }
        catch (InvalidSessionKeyException e) {
            if (profile != null) {
               profile.setException(e);
            }
            throw new InvalidUserSessionException();
        }
        finally {
           if (!"clearFinishedTransactionLocks".equals("getRepositoryAccessRequestsCount")) {
               SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
               sfMain.clearFinishedTransactionLocks(userSessionKey);
           }
           if (ProfileObject.isApiProfilingEnabled() && (profile != null)) {
              profile.end();
           }
        }
    }

    /**
     * Creates a repository access request for the given user ids on one repository. This stub
     * passes the array to the implementation without copying it.
     */
    @Override
    public void createRepositoryAccessRequest(UserSessionKey userSessionKey, RepositoryKey repositoryKey, String[] usersId, String comment) throws NoSuchObjectException {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
           profile = new MethodProfile(com.jalvinex.sf.server.api.scm.ScmLocalStub.class, "createRepositoryAccessRequest",
               new Class[] { UserSessionKey.class, RepositoryKey.class, String[].class, String.class },
               "Call through local API layer.");
        }
        try {
            // NoSuchObjectException is not caught here, so it reaches the caller directly. Lock
            // clearing still runs first.
            impl.createRepositoryAccessRequest(userSessionKey, repositoryKey, usersId, comment);
        }
        catch (EJBException localException) {
            // Unwrap nested EJBExceptions, up to a fixed depth, to find the root cause.
            EJBException localThrow = localException;
            int remoteExceptionCount = 0;
            while ( (localThrow.getCausedByException() != null) &&
                    (++remoteExceptionCount < 10) &&
                    (localThrow.getCausedByException() instanceof EJBException)) {
                localThrow = (EJBException) localThrow.getCausedByException();
            }

            if (localThrow.getCausedByException() instanceof InvalidPathException) {
               if (profile != null) {
                  profile.setException(localThrow.getCausedByException());
               }
               throw (InvalidPathException) localThrow.getCausedByException();
            }
            if (localThrow.getCausedByException() instanceof com.jalvinex.sf.common.events.AbortEventException) {
                if (profile != null) {
                    profile.setException(localThrow.getCausedByException());
                }
                throw (AbortEventException) localThrow.getCausedByException();
            }

            // No specifically handled cause was found: wrap the original exception
            if (profile != null) {
               profile.setException(localException);
            }
            throw new SfSystemException(localException);
        }
        catch (InvalidSessionKeyException e) {
            if (profile != null) {
               profile.setException(e);
            }
            throw new InvalidUserSessionException();
        }
        finally {
           // Locks are cleared even when creation fails, so a failed request leaves no lock for
           // this session held by this call path.
           if (!"clearFinishedTransactionLocks".equals("createRepositoryAccessRequest")) {
               SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
               sfMain.clearFinishedTransactionLocks(userSessionKey);
           }
           if (ProfileObject.isApiProfilingEnabled() && (profile != null)) {
              profile.end();
           }
        }
    }

    /**
     * Approves a repository access request; the comment text is forwarded unchanged.
     */
    @Override
    public void approveRepositoryAccessRequest(UserSessionKey userSessionKey, RequestKey requestKey, String comment) throws NoSuchObjectException {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
           profile = new MethodProfile(com.jalvinex.sf.server.api.scm.ScmLocalStub.class, "approveRepositoryAccessRequest",
               new Class[] { UserSessionKey.class, RequestKey.class, String.class },
               "Call through local API layer.");
        }
        try {
            // A failure with an AbortEventException root cause surfaces as that exception, not as
            // SfSystemException.
            impl.approveRepositoryAccessRequest(userSessionKey, requestKey, comment);
        }
        catch (EJBException localException) {
            // Unwrap nested EJBExceptions, up to a fixed depth, to find the root cause.
            EJBException localThrow = localException;
            int remoteExceptionCount = 0;
            while ( (localThrow.getCausedByException() != null) &&
                    (++remoteExceptionCount < 10) &&
                    (localThrow.getCausedByException() instanceof EJBException)) {
                localThrow = (EJBException) localThrow.getCausedByException();
            }

            if (localThrow.getCausedByException() instanceof InvalidPathException) {
               if (profile != null) {
                  profile.setException(localThrow.getCausedByException());
               }
               throw (InvalidPathException) localThrow.getCausedByException();
            }
            if (localThrow.getCausedByException() instanceof com.jalvinex.sf.common.events.AbortEventException) {
                if (profile != null) {
                    profile.setException(localThrow.getCausedByException());
                }
                throw (AbortEventException) localThrow.getCausedByException();
            }

            // No specifically handled cause was found: wrap the original exception
            if (profile != null) {
               profile.setException(localException);
            }
            throw new SfSystemException(localException);
        }
        catch (InvalidSessionKeyException e) {
            if (profile != null) {
               profile.setException(e);
            }
            throw new InvalidUserSessionException();
        }
        finally {
           if (!"clearFinishedTransactionLocks".equals("approveRepositoryAccessRequest")) {
               SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
               sfMain.clearFinishedTransactionLocks(userSessionKey);
           }
           if (ProfileObject.isApiProfilingEnabled() && (profile != null)) {
              profile.end();
           }
        }
    }

    /**
     * Fetches the data object for one repository request. NoSuchObjectException passes through
     * unchanged.
     */
    @Override
    public RepositoryRequestDO getRepositoryRequestData(UserSessionKey userSessionKey, RequestKey requestKey) throws NoSuchObjectException {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
           profile = new MethodProfile(com.jalvinex.sf.server.api.scm.ScmLocalStub.class, "getRepositoryRequestData",
               new Class[] { UserSessionKey.class, RequestKey.class },
               "Call through local API layer.");
        }
        try {
            // The data object is returned as the implementation produced it; this stub neither
            // copies nor checks it.
            return impl.getRepositoryRequestData(userSessionKey, requestKey);
        }
        catch (EJBException localException) {
            // Unwrap nested EJBExceptions, up to a fixed depth, to find the root cause.
            EJBException localThrow = localException;
            int remoteExceptionCount = 0;
            while ( (localThrow.getCausedByException() != null) &&
                    (++remoteExceptionCount < 10) &&
                    (localThrow.getCausedByException() instanceof EJBException)) {
                localThrow = (EJBException) localThrow.getCausedByException();
            }

            if (localThrow.getCausedByException() instanceof InvalidPathException) {
               if (profile != null) {
                  profile.setException(localThrow.getCausedByException());
               }
               throw (InvalidPathException) localThrow.getCausedByException();
            }
            if (localThrow.getCausedByException() instanceof com.jalvinex.sf.common.events.AbortEventException) {
                if (profile != null) {
                    profile.setException(localThrow.getCausedByException());
                }
                throw (AbortEventException) localThrow.getCausedByException();
            }

            // No specifically handled cause was found: wrap the original exception
            if (profile != null) {
               profile.setException(localException);
            }
            throw new SfSystemException(localException);
        }
        catch (InvalidSessionKeyException e) {
            if (profile != null) {
               profile.setException(e);
            }
            throw new InvalidUserSessionException();
        }
        finally {
           if (!"clearFinishedTransactionLocks".equals("getRepositoryRequestData")) {
               SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
               sfMain.clearFinishedTransactionLocks(userSessionKey);
           }
           if (ProfileObject.isApiProfilingEnabled() && (profile != null)) {
              profile.end();
           }
        }
    }

    /**
     * Lists replicas for one external system. approvedOnly is forwarded as given, with no
     * filtering in this stub.
     */
    @Override
    public Collection listReplicas(UserSessionKey userSessionKey, ExternalSystemKey externalSystemId, boolean approvedOnly) {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
           // Both listReplicas overloads are profiled under the same method name; only the
           // parameter type array tells them apart.
           profile = new MethodProfile(com.jalvinex.sf.server.api.scm.ScmLocalStub.class, "listReplicas",
               new Class[] { UserSessionKey.class, ExternalSystemKey.class, boolean.class },
               "Call through local API layer.");
        }
        try {
            // The raw Collection is returned unchanged; its element type is set by the
            // implementation.
            return impl.listReplicas(userSessionKey, externalSystemId, approvedOnly);
        }
        catch (EJBException localException) {
            // Unwrap nested EJBExceptions, up to a fixed depth, to find the root cause.
            EJBException localThrow = localException;
            int remoteExceptionCount = 0;
            while ( (localThrow.getCausedByException() != null) &&
                    (++remoteExceptionCount < 10) &&
                    (localThrow.getCausedByException() instanceof EJBException)) {
                localThrow = (EJBException) localThrow.getCausedByException();
            }

            if (localThrow.getCausedByException() instanceof InvalidPathException) {
               if (profile != null) {
                  profile.setException(localThrow.getCausedByException());
               }
               throw (InvalidPathException) localThrow.getCausedByException();
            }
            if (localThrow.getCausedByException() instanceof com.jalvinex.sf.common.events.AbortEventException) {
                if (profile != null) {
                    profile.setException(localThrow.getCausedByException());
                }
                throw (AbortEventException) localThrow.getCausedByException();
            }

            // No specifically handled cause was found: wrap the original exception
            if (profile != null) {
               profile.setException(localException);
            }
            throw new SfSystemException(localException);
        }
        catch (InvalidSessionKeyException e) {
            if (profile != null) {
               profile.setException(e);
            }
            throw new InvalidUserSessionException();
        }
        finally {
           if (!"clearFinishedTransactionLocks".equals("listReplicas")) {
               SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
               sfMain.clearFinishedTransactionLocks(userSessionKey);
           }
           if (ProfileObject.isApiProfilingEnabled() && (profile != null)) {
              profile.end();
           }
        }
    }

    /**
     * Overload without an external system key, forwarded to the matching overload of the
     * implementation.
     */
    @Override
    public Collection listReplicas(UserSessionKey userSessionKey, boolean approvedOnly) {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
           // Same profile name as the other overload; the two-element type array identifies this
           // one.
           profile = new MethodProfile(com.jalvinex.sf.server.api.scm.ScmLocalStub.class, "listReplicas",
               new Class[] { UserSessionKey.class, boolean.class },
               "Call through local API layer.");
        }
        try {
            return impl.listReplicas(userSessionKey, approvedOnly);
        }
        catch (EJBException localException) {
            // Unwrap nested EJBExceptions, up to a fixed depth, to find the root cause.
            EJBException localThrow = localException;
            int remoteExceptionCount = 0;
            while ( (localThrow.getCausedByException() != null) &&
                    (++remoteExceptionCount < 10) &&
                    (localThrow.getCausedByException() instanceof EJBException)) {
                localThrow = (EJBException) localThrow.getCausedByException();
            }

            if (localThrow.getCausedByException() instanceof InvalidPathException) {
               if (profile != null) {
                  profile.setException(localThrow.getCausedByException());
               }
               throw (InvalidPathException) localThrow.getCausedByException();
            }
            if (localThrow.getCausedByException() instanceof com.jalvinex.sf.common.events.AbortEventException) {
                if (profile != null) {
                    profile.setException(localThrow.getCausedByException());
                }
                throw (AbortEventException) localThrow.getCausedByException();
            }

            // No specifically handled cause was found: wrap the original exception
            if (profile != null) {
               profile.setException(localException);
            }
            throw new SfSystemException(localException);
        }
        catch (InvalidSessionKeyException e) {
            if (profile != null) {
               profile.setException(e);
            }
            throw new InvalidUserSessionException();
        }
        finally {
           if (!"clearFinishedTransactionLocks".equals("listReplicas")) {
               SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
               // Clearing uses the caller's session key, the same one that was passed to the
               // implementation.
               sfMain.clearFinishedTransactionLocks(userSessionKey);
           }
           if (ProfileObject.isApiProfilingEnabled() && (profile != null)) {
              profile.end();
           }
        }
    }
}
