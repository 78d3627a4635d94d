package com.jalvinex.sf.server.api.scm;

import com.jalvinex.sf.common.NoSuchObjectException;
import com.jalvinex.sf.common.SfSystemException;
import com.jalvinex.sf.common.profiler.MethodProfile;
import com.jalvinex.sf.common.profiler.ProfileObject;
import com.jalvinex.sf.server.api.ClientSideApiStubFactory;
import com.jalvinex.sf.server.api.ClientSideLocalStub;
import com.jalvinex.sf.server.apps.scm.CouldNotCreateReplicaCommandException;
import com.jalvinex.sf.server.types.ReplicaCommandExecutionKey;
import com.jalvinex.sf.server.types.ReplicaServerKey;
import com.jalvinex.sf.server.types.RepositoryKey;
import com.jalvinex.sf.server.types.UserSessionKey;

import javax.ejb.EJBException;

/**
 * Local-call adapter for Scm. Every method forwards to impl and wraps the call the same way:
 * optional profiling, translation of container exceptions into API exceptions, and a
 * clearFinishedTransactionLocks call on the same session once the call ends, whether it returned
 * or threw.
 */
public class ScmLocalStub extends ClientSideLocalStub implements Scm {

    /**
     * Every method forwards to this object; the stub adds no logic of its own around the arguments
     * or returned values.
     */
    private ScmLocal impl = null;

    /**
     * Deletes the replica identified by replicaId. The other methods repeat this method's
     * wrapping, so the notes here apply to all of them.
     */
    @Override
    public void deleteReplica(UserSessionKey sessionkey, ReplicaServerKey replicaId) throws NoSuchObjectException {
        // profileObj stays null while API profiling is off, and every later use checks for null,
        // so the disabled path does no profiling work.
        MethodProfile profileObj = null;
        // The parameter-type array is what lets the profiler tell same-named overloads apart; keep
        // it in step with the signature whenever one changes.
        if (ProfileObject.isApiProfilingEnabled()) {
            // set up profiler
            profileObj = new MethodProfile(ScmLocalStub.class, "deleteReplica",
                new Class[] {UserSessionKey.class, ReplicaServerKey.class }, "Call through local API layer.");
        }
        try {
            // Exceptions other than EJBException and InvalidSessionKeyException, and their
            // subclasses, are not caught. They reach the caller as impl threw them and are not
            // passed to setException, though the finally block still runs.
            impl.deleteReplica(sessionkey, replicaId);
        } catch (javax.ejb.EJBException e) {
            // Keep the outermost exception: it is what gets wrapped and profiled when no known
            // cause is found, so the full chain survives.
            EJBException originalException = e;
            // unwrap nested EJBExceptions (at most ten levels) to reach the root cause
            int depth = 0;
            // depth is incremented before the type test, so the walk stops at the first cause that
            // is null or not an EJBException, or when the depth bound is hit. e then holds the
            // deepest EJBException reached, and its cause is what the checks below inspect.
            for (Exception cause = e.getCausedByException(); cause != null && ++depth < 10
                    && cause instanceof EJBException; cause = e.getCausedByException()) {
                e = (EJBException) cause;
            }
            // Only these two cause types are rethrown bare, so callers see them without the
            // container wrapping. A new pass-through type belongs here, before the generic wrap
            // below.
            if (e.getCausedByException() instanceof com.jalvinex.sf.server.services.core.InvalidPathException) {
                if (profileObj != null) {
                    profileObj.setException(e.getCausedByException());
                }
                // The profiler records the same unwrapped exception the caller receives.
                throw (com.jalvinex.sf.server.services.core.InvalidPathException) e.getCausedByException();
            }
            if (e.getCausedByException() instanceof com.jalvinex.sf.common.events.AbortEventException) {
                if (profileObj != null) {
                    profileObj.setException(e.getCausedByException());
                }
                throw (com.jalvinex.sf.common.events.AbortEventException) e.getCausedByException();
            }
            if (profileObj != null) {
                profileObj.setException(originalException);
            }
            // Any other failure, including a chain cut short by the depth bound, reaches the
            // caller as SfSystemException around the outermost EJBException.
            throw new SfSystemException(originalException);
        } catch (com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException exception) {
            // A bad session key is reported as InvalidUserSessionException. The new exception
            // carries no cause, so the original is visible only through the profiler, and only
            // while profiling is on.
            if (profileObj != null) {
                profileObj.setException(exception);
            }
            throw new com.jalvinex.sf.server.services.authentication.InvalidUserSessionException();
        } finally {
            // Don't clear the transaction locks from within clearFinishedTransactionLocks itself
            if (!"clearFinishedTransactionLocks".equals("deleteReplica")) {
                // The name test above compares two constants and is false for every method in this
                // class, so locks are cleared after every call, successful or not.
                com.jalvinex.sf.server.api.sfmain.SfMain sfmain = (com.jalvinex.sf.server.api.sfmain.SfMain) ClientSideApiStubFactory.getClientSideApiStub(com.jalvinex.sf.server.api.sfmain.SfMain.class);
                // This runs before profileObj.end(), so its time counts in the profiled span. If
                // it throws, its exception replaces any exception already leaving the method, and
                // end() is skipped.
                sfmain.clearFinishedTransactionLocks(sessionkey);
            }
            // Profiling is checked again here, so a span started while profiling was on is left
            // unended if profiling is switched off mid-call.
            if (ProfileObject.isApiProfilingEnabled() && profileObj != null) {
                profileObj.end();
            }
        }
        return;
    }

    /**
     * Creates a replica command with the given commandCode for the replica. The wrapping matches
     * deleteReplica, and CouldNotCreateReplicaCommandException is not caught here.
     */
    @Override
    public com.jalvinex.sf.server.services.scm.ReplicaCommandExecutionDO createReplicaCommand(UserSessionKey sessionkey, String commandCode, ReplicaServerKey replicaId) throws NoSuchObjectException, CouldNotCreateReplicaCommandException {
        MethodProfile profileObj = null;
        // This overload shares its profile name with the four-argument form; only the
        // parameter-type array separates the two in profiles.
        if (ProfileObject.isApiProfilingEnabled()) {
            // set up profiler
            profileObj = new MethodProfile(ScmLocalStub.class, "createReplicaCommand", new Class[] {UserSessionKey.class, String.class, ReplicaServerKey.class }, "Call through local API layer.");
        }
        try {
            // The return sits inside try, so the finally block clears locks after impl has
            // produced the value and before the caller receives it.
            return impl.createReplicaCommand(sessionkey, commandCode, replicaId);
        } catch (javax.ejb.EJBException e) {
            EJBException originalException = e;
            // unwrap nested EJBExceptions (at most ten levels) to reach the root cause
            int depth = 0;
            for (Exception cause = e.getCausedByException(); cause != null && ++depth < 10
                    && cause instanceof EJBException; cause = e.getCausedByException()) {
                e = (EJBException) cause;
            }
            if (e.getCausedByException() instanceof com.jalvinex.sf.server.services.core.InvalidPathException) {
                if (profileObj != null) {
                    profileObj.setException(e.getCausedByException());
                }
                throw (com.jalvinex.sf.server.services.core.InvalidPathException) e.getCausedByException();
            }
            if (e.getCausedByException() instanceof com.jalvinex.sf.common.events.AbortEventException) {
                if (profileObj != null) {
                    profileObj.setException(e.getCausedByException());
                }
                throw (com.jalvinex.sf.common.events.AbortEventException) e.getCausedByException();
            }
            if (profileObj != null) {
                profileObj.setException(originalException);
            }
            throw new SfSystemException(originalException);
        } catch (com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException exception) {
            if (profileObj != null) {
                profileObj.setException(exception);
            }
            throw new com.jalvinex.sf.server.services.authentication.InvalidUserSessionException();
        } finally {
            // Don't clear the transaction locks from within clearFinishedTransactionLocks itself
            if (!"clearFinishedTransactionLocks".equals("createReplicaCommand")) {
                com.jalvinex.sf.server.api.sfmain.SfMain sfmain = (com.jalvinex.sf.server.api.sfmain.SfMain) ClientSideApiStubFactory.getClientSideApiStub(com.jalvinex.sf.server.api.sfmain.SfMain.class);
                sfmain.clearFinishedTransactionLocks(sessionkey);
            }
            if (ProfileObject.isApiProfilingEnabled() && profileObj != null) {
                profileObj.end();
            }
        }
    }

    /**
     * Variant that also names a repository. The handling is the same as the three-argument form.
     */
    @Override
    public com.jalvinex.sf.server.services.scm.ReplicaCommandExecutionDO createReplicaCommand(UserSessionKey sessionkey, String commandCode, ReplicaServerKey replicaId, RepositoryKey repositoryId) throws NoSuchObjectException, CouldNotCreateReplicaCommandException {
        MethodProfile profileObj = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            // set up profiler
            profileObj = new MethodProfile(ScmLocalStub.class, "createReplicaCommand", new Class[] {UserSessionKey.class, String.class, ReplicaServerKey.class, RepositoryKey.class }, "Call through local API layer.");
        }
        try {
            return impl.createReplicaCommand(sessionkey, commandCode, replicaId, repositoryId);
        } catch (javax.ejb.EJBException e) {
            EJBException originalException = e;
            // unwrap nested EJBExceptions (at most ten levels) to reach the root cause
            int depth = 0;
            for (Exception cause = e.getCausedByException(); cause != null && ++depth < 10
                    && cause instanceof EJBException; cause = e.getCausedByException()) {
                e = (EJBException) cause;
            }
            if (e.getCausedByException() instanceof com.jalvinex.sf.server.services.core.InvalidPathException) {
                if (profileObj != null) {
                    profileObj.setException(e.getCausedByException());
                }
                throw (com.jalvinex.sf.server.services.core.InvalidPathException) e.getCausedByException();
            }
            if (e.getCausedByException() instanceof com.jalvinex.sf.common.events.AbortEventException) {
                if (profileObj != null) {
                    profileObj.setException(e.getCausedByException());
                }
                throw (com.jalvinex.sf.common.events.AbortEventException) e.getCausedByException();
            }
            if (profileObj != null) {
                profileObj.setException(originalException);
            }
            throw new SfSystemException(originalException);
        } catch (com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException exception) {
            if (profileObj != null) {
                profileObj.setException(exception);
            }
            throw new com.jalvinex.sf.server.services.authentication.InvalidUserSessionException();
        } finally {
            // Don't clear the transaction locks from within clearFinishedTransactionLocks itself
            if (!"clearFinishedTransactionLocks".equals("createReplicaCommand")) {
                com.jalvinex.sf.server.api.sfmain.SfMain sfmain = (com.jalvinex.sf.server.api.sfmain.SfMain) ClientSideApiStubFactory.getClientSideApiStub(com.jalvinex.sf.server.api.sfmain.SfMain.class);
                sfmain.clearFinishedTransactionLocks(sessionkey);
            }
            if (ProfileObject.isApiProfilingEnabled() && profileObj != null) {
                profileObj.end();
            }
        }
    }

    /**
     * Looks up a single command by its key. The wrapping matches deleteReplica.
     */
    @Override
    public com.jalvinex.sf.server.services.scm.ReplicaCommandExecutionDO getReplicaCommand(UserSessionKey sessionkey, ReplicaCommandExecutionKey commandId) throws NoSuchObjectException {
        MethodProfile profileObj = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            // set up profiler
            profileObj = new MethodProfile(ScmLocalStub.class, "getReplicaCommand",
                new Class[] {UserSessionKey.class, ReplicaCommandExecutionKey.class }, "Call through local API layer.");
        }
        try {
            return impl.getReplicaCommand(sessionkey, commandId);
        } catch (javax.ejb.EJBException e) {
            EJBException originalException = e;
            // unwrap nested EJBExceptions (at most ten levels) to reach the root cause
            int depth = 0;
            for (Exception cause = e.getCausedByException(); cause != null && ++depth < 10
                    && cause instanceof EJBException; cause = e.getCausedByException()) {
                e = (EJBException) cause;
            }
            if (e.getCausedByException() instanceof com.jalvinex.sf.server.services.core.InvalidPathException) {
                if (profileObj != null) {
                    profileObj.setException(e.getCausedByException());
                }
                throw (com.jalvinex.sf.server.services.core.InvalidPathException) e.getCausedByException();
            }
            if (e.getCausedByException() instanceof com.jalvinex.sf.common.events.AbortEventException) {
                if (profileObj != null) {
                    profileObj.setException(e.getCausedByException());
                }
                throw (com.jalvinex.sf.common.events.AbortEventException) e.getCausedByException();
            }
            if (profileObj != null) {
                profileObj.setException(originalException);
            }
            throw new SfSystemException(originalException);
        } catch (com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException exception) {
            if (profileObj != null) {
                profileObj.setException(exception);
            }
            throw new com.jalvinex.sf.server.services.authentication.InvalidUserSessionException();
        } finally {
            // Don't clear the transaction locks from within clearFinishedTransactionLocks itself
            if (!"clearFinishedTransactionLocks".equals("getReplicaCommand")) {
                com.jalvinex.sf.server.api.sfmain.SfMain sfmain = (com.jalvinex.sf.server.api.sfmain.SfMain) ClientSideApiStubFactory.getClientSideApiStub(com.jalvinex.sf.server.api.sfmain.SfMain.class);
                sfmain.clearFinishedTransactionLocks(sessionkey);
            }
            if (ProfileObject.isApiProfilingEnabled() && profileObj != null) {
                profileObj.end();
            }
        }
    }

    /**
     * Lists the queued commands for one replica. The wrapping matches deleteReplica.
     */
    @Override
    public com.jalvinex.sf.server.services.scm.ReplicaCommandExecutionList getQueuedReplicaCommands(UserSessionKey sessionkey, ReplicaServerKey replicaId) throws NoSuchObjectException {
        MethodProfile profileObj = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            // set up profiler
            profileObj = new MethodProfile(ScmLocalStub.class, "getQueuedReplicaCommands", new Class[] {UserSessionKey.class, ReplicaServerKey.class }, "Call through local API layer.");
        }
        try {
            return impl.getQueuedReplicaCommands(sessionkey, replicaId);
        } catch (javax.ejb.EJBException e) {
            EJBException originalException = e;
            // unwrap nested EJBExceptions (at most ten levels) to reach the root cause
            int depth = 0;
            for (Exception cause = e.getCausedByException(); cause != null && ++depth < 10
                    && cause instanceof EJBException; cause = e.getCausedByException()) {
                e = (EJBException) cause;
            }
            if (e.getCausedByException() instanceof com.jalvinex.sf.server.services.core.InvalidPathException) {
                if (profileObj != null) {
                    profileObj.setException(e.getCausedByException());
                }
                throw (com.jalvinex.sf.server.services.core.InvalidPathException) e.getCausedByException();
            }
            if (e.getCausedByException() instanceof com.jalvinex.sf.common.events.AbortEventException) {
                if (profileObj != null) {
                    profileObj.setException(e.getCausedByException());
                }
                throw (com.jalvinex.sf.common.events.AbortEventException) e.getCausedByException();
            }
            if (profileObj != null) {
                profileObj.setException(originalException);
            }
            throw new SfSystemException(originalException);
        } catch (com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException exception) {
            if (profileObj != null) {
                profileObj.setException(exception);
            }
            throw new com.jalvinex.sf.server.services.authentication.InvalidUserSessionException();
        } finally {
            // Don't clear the transaction locks from within clearFinishedTransactionLocks itself
            if (!"clearFinishedTransactionLocks".equals("getQueuedReplicaCommands")) {
                com.jalvinex.sf.server.api.sfmain.SfMain sfmain = (com.jalvinex.sf.server.api.sfmain.SfMain) ClientSideApiStubFactory.getClientSideApiStub(com.jalvinex.sf.server.api.sfmain.SfMain.class);
                sfmain.clearFinishedTransactionLocks(sessionkey);
            }
            if (ProfileObject.isApiProfilingEnabled() && profileObj != null) {
                profileObj.end();
            }
        }
    }

    /**
     * Restricts the queued list to the given command keys. The array goes to impl as it is, with
     * no null or empty check in this stub.
     */
    @Override
    public com.jalvinex.sf.server.services.scm.ReplicaCommandExecutionList getQueuedReplicaCommands(UserSessionKey sessionkey, ReplicaServerKey replicaId, ReplicaCommandExecutionKey[] commands) throws NoSuchObjectException {
        MethodProfile profileObj = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            // set up profiler
            profileObj = new MethodProfile(ScmLocalStub.class, "getQueuedReplicaCommands",
                new Class[] {UserSessionKey.class, ReplicaServerKey.class, ReplicaCommandExecutionKey[].class },
                "Call through local API layer.");
        }
        try {
            return impl.getQueuedReplicaCommands(sessionkey, replicaId, commands);
        } catch (javax.ejb.EJBException e) {
            EJBException originalException = e;
            // unwrap nested EJBExceptions (at most ten levels) to reach the root cause
            int depth = 0;
            for (Exception cause = e.getCausedByException(); cause != null && ++depth < 10
                    && cause instanceof EJBException; cause = e.getCausedByException()) {
                e = (EJBException) cause;
            }
            if (e.getCausedByException() instanceof com.jalvinex.sf.server.services.core.InvalidPathException) {
                if (profileObj != null) {
                    profileObj.setException(e.getCausedByException());
                }
                throw (com.jalvinex.sf.server.services.core.InvalidPathException) e.getCausedByException();
            }
            if (e.getCausedByException() instanceof com.jalvinex.sf.common.events.AbortEventException) {
                if (profileObj != null) {
                    profileObj.setException(e.getCausedByException());
                }
                throw (com.jalvinex.sf.common.events.AbortEventException) e.getCausedByException();
            }
            if (profileObj != null) {
                profileObj.setException(originalException);
            }
            throw new SfSystemException(originalException);
        } catch (com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException exception) {
            if (profileObj != null) {
                profileObj.setException(exception);
            }
            throw new com.jalvinex.sf.server.services.authentication.InvalidUserSessionException();
        } finally {
            // Don't clear the transaction locks from within clearFinishedTransactionLocks itself
            if (!"clearFinishedTransactionLocks".equals("getQueuedReplicaCommands")) {
                com.jalvinex.sf.server.api.sfmain.SfMain sfmain = (com.jalvinex.sf.server.api.sfmain.SfMain) ClientSideApiStubFactory.getClientSideApiStub(com.jalvinex.sf.server.api.sfmain.SfMain.class);
                sfmain.clearFinishedTransactionLocks(sessionkey);
            }
            if (ProfileObject.isApiProfilingEnabled() && profileObj != null) {
                profileObj.end();
            }
        }
    }

    /**
     * Paged listing. startIndex and rowCount reach impl unchanged; this stub does no range check
     * on either value.
     */
    @Override
    public com.jalvinex.sf.server.services.scm.ReplicaCommandExecutionList getCommands(UserSessionKey sessionkey, ReplicaServerKey replicaServerId, int startIndex, int rowCount) throws NoSuchObjectException {
        MethodProfile profileObj = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            // set up profiler
            profileObj = new MethodProfile(ScmLocalStub.class, "getCommands", new Class[] {UserSessionKey.class, ReplicaServerKey.class, int.class, int.class }, "Call through local API layer.");
        }
        try {
            return impl.getCommands(sessionkey, replicaServerId, startIndex, rowCount);
        } catch (javax.ejb.EJBException e) {
            EJBException originalException = e;
            // unwrap nested EJBExceptions (at most ten levels) to reach the root cause
            int depth = 0;
            for (Exception cause = e.getCausedByException(); cause != null && ++depth < 10
                    && cause instanceof EJBException; cause = e.getCausedByException()) {
                e = (EJBException) cause;
            }
            if (e.getCausedByException() instanceof com.jalvinex.sf.server.services.core.InvalidPathException) {
                if (profileObj != null) {
                    profileObj.setException(e.getCausedByException());
                }
                throw (com.jalvinex.sf.server.services.core.InvalidPathException) e.getCausedByException();
            }
            if (e.getCausedByException() instanceof com.jalvinex.sf.common.events.AbortEventException) {
                if (profileObj != null) {
                    profileObj.setException(e.getCausedByException());
                }
                throw (com.jalvinex.sf.common.events.AbortEventException) e.getCausedByException();
            }
            if (profileObj != null) {
                profileObj.setException(originalException);
            }
            throw new SfSystemException(originalException);
        } catch (com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException exception) {
            if (profileObj != null) {
                profileObj.setException(exception);
            }
            throw new com.jalvinex.sf.server.services.authentication.InvalidUserSessionException();
        } finally {
            // Don't clear the transaction locks from within clearFinishedTransactionLocks itself
            if (!"clearFinishedTransactionLocks".equals("getCommands")) {
                com.jalvinex.sf.server.api.sfmain.SfMain sfmain = (com.jalvinex.sf.server.api.sfmain.SfMain) ClientSideApiStubFactory.getClientSideApiStub(com.jalvinex.sf.server.api.sfmain.SfMain.class);
                sfmain.clearFinishedTransactionLocks(sessionkey);
            }
            if (ProfileObject.isApiProfilingEnabled() && profileObj != null) {
                profileObj.end();
            }
        }
    }

    /**
     * Filtered, paged listing. Every filter, including null ones, and both paging values reach
     * impl unchanged.
     */
    @Override
    public com.jalvinex.sf.server.services.scm.ReplicaCommandExecutionList getCommands(UserSessionKey sessionkey, ReplicaServerKey replicaServerId, RepositoryKey repositoryId, String commandStatus, String commandType, java.util.Date dateRangeStart, java.util.Date dateRangeEnd, int startIndex, int rowCount) throws NoSuchObjectException {
        MethodProfile profileObj = null;
        // The nine entries here must match the nine parameters in order, or this call is profiled
        // under the wrong overload.
        if (ProfileObject.isApiProfilingEnabled()) {
            // set up profiler
            profileObj = new MethodProfile(ScmLocalStub.class, "getCommands",
                new Class[] {UserSessionKey.class, ReplicaServerKey.class, RepositoryKey.class, String.class,
                    String.class, java.util.Date.class, java.util.Date.class, int.class, int.class },
                "Call through local API layer.");
        }
        try {
            return impl.getCommands(sessionkey, replicaServerId, repositoryId, commandStatus, commandType, dateRangeStart,
                    dateRangeEnd, startIndex, rowCount);
        } catch (javax.ejb.EJBException e) {
            EJBException originalException = e;
            // unwrap nested EJBExceptions (at most ten levels) to reach the root cause
            int depth = 0;
            for (Exception cause = e.getCausedByException(); cause != null && ++depth < 10
                    && cause instanceof EJBException; cause = e.getCausedByException()) {
                e = (EJBException) cause;
            }
            if (e.getCausedByException() instanceof com.jalvinex.sf.server.services.core.InvalidPathException) {
                if (profileObj != null) {
                    profileObj.setException(e.getCausedByException());
                }
                throw (com.jalvinex.sf.server.services.core.InvalidPathException) e.getCausedByException();
            }
            if (e.getCausedByException() instanceof com.jalvinex.sf.common.events.AbortEventException) {
                if (profileObj != null) {
                    profileObj.setException(e.getCausedByException());
                }
                throw (com.jalvinex.sf.common.events.AbortEventException) e.getCausedByException();
            }
            if (profileObj != null) {
                profileObj.setException(originalException);
            }
            throw new SfSystemException(originalException);
        } catch (com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException exception) {
            if (profileObj != null) {
                profileObj.setException(exception);
            }
            throw new com.jalvinex.sf.server.services.authentication.InvalidUserSessionException();
        } finally {
            // Don't clear the transaction locks from within clearFinishedTransactionLocks itself
            if (!"clearFinishedTransactionLocks".equals("getCommands")) {
                com.jalvinex.sf.server.api.sfmain.SfMain sfmain = (com.jalvinex.sf.server.api.sfmain.SfMain) ClientSideApiStubFactory.getClientSideApiStub(com.jalvinex.sf.server.api.sfmain.SfMain.class);
                sfmain.clearFinishedTransactionLocks(sessionkey);
            }
            if (ProfileObject.isApiProfilingEnabled() && profileObj != null) {
                profileObj.end();
            }
        }
    }

    /**
     * Takes the same filters as the filtered getCommands, without the paging values. All of them
     * reach impl unchanged.
     */
    @Override
    public long getCommandsCount(UserSessionKey sessionkey, ReplicaServerKey replicaServerId, RepositoryKey repositoryId, String commandStatus, String commandType, java.util.Date dateRangeStart, java.util.Date dateRangeEnd) throws NoSuchObjectException {
        MethodProfile profileObj = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            // set up profiler
            profileObj = new MethodProfile(ScmLocalStub.class, "getCommandsCount", new Class[] {UserSessionKey.class, ReplicaServerKey.class, RepositoryKey.class, String.class, java.lang.String.class, java.util.Date.class, java.util.Date.class }, "Call through local API layer.");
        }
        try {
            return impl.getCommandsCount(sessionkey, replicaServerId, repositoryId, commandStatus, commandType, dateRangeStart, dateRangeEnd);
        } catch (javax.ejb.EJBException e) {
            EJBException originalException = e;
            // unwrap nested EJBExceptions (at most ten levels) to reach the root cause
            int depth = 0;
            for (Exception cause = e.getCausedByException(); cause != null && ++depth < 10
                    && cause instanceof EJBException; cause = e.getCausedByException()) {
                e = (EJBException) cause;
            }
            if (e.getCausedByException() instanceof com.jalvinex.sf.server.services.core.InvalidPathException) {
                if (profileObj != null) {
                    profileObj.setException(e.getCausedByException());
                }
                throw (com.jalvinex.sf.server.services.core.InvalidPathException) e.getCausedByException();
            }
            if (e.getCausedByException() instanceof com.jalvinex.sf.common.events.AbortEventException) {
                if (profileObj != null) {
                    profileObj.setException(e.getCausedByException());
                }
                throw (com.jalvinex.sf.common.events.AbortEventException) e.getCausedByException();
            }
            if (profileObj != null) {
                profileObj.setException(originalException);
            }
            throw new SfSystemException(originalException);
        } catch (com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException exception) {
            if (profileObj != null) {
                profileObj.setException(exception);
            }
            throw new com.jalvinex.sf.server.services.authentication.InvalidUserSessionException();
        } finally {
            // Don't clear the transaction locks from within clearFinishedTransactionLocks itself
            if (!"clearFinishedTransactionLocks".equals("getCommandsCount")) {
                com.jalvinex.sf.server.api.sfmain.SfMain sfmain = (com.jalvinex.sf.server.api.sfmain.SfMain) ClientSideApiStubFactory.getClientSideApiStub(com.jalvinex.sf.server.api.sfmain.SfMain.class);
                sfmain.clearFinishedTransactionLocks(sessionkey);
            }
            if (ProfileObject.isApiProfilingEnabled() && profileObj != null) {
                profileObj.end();
            }
        }
    }

}
