package com.jalvinex.sf.server.api.scm;
import com.jalvinex.sf.common.NoSuchObjectException;
import com.jalvinex.sf.common.SfSystemException;
import com.jalvinex.sf.common.events.AbortEventException;
import com.jalvinex.sf.common.profiler.MethodProfile;
import com.jalvinex.sf.common.profiler.ProfileObject;
import com.jalvinex.sf.server.api.ClientSideApiStubFactory;
import com.jalvinex.sf.server.api.ClientSideLocalStub;
import com.jalvinex.sf.server.api.sfmain.SfMain;
import com.jalvinex.sf.server.apps.scm.CouldNotCreateReplicaCommandException;
import com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException;
import com.jalvinex.sf.server.services.authentication.InvalidUserSessionException;
import com.jalvinex.sf.server.services.core.InvalidPathException;
import com.jalvinex.sf.server.services.scm.RepositoryReplicaServerList;
import com.jalvinex.sf.server.services.user.InvalidUsernameException;
import com.jalvinex.sf.server.types.FolderPath;
import com.jalvinex.sf.server.types.ReplicaServerKey;
import com.jalvinex.sf.server.types.RepositoryKey;
import com.jalvinex.sf.server.types.UserSessionKey;

import java.util.Collection;

import javax.ejb.EJBException;

/**
 * Local API stub for Scm: delegates each call to the local SCM implementation, with profiling,
 * exception unwrapping and transaction-lock clearing.
 */
public class ScmLocalStub extends ClientSideLocalStub implements Scm {
    /**
     * Every Scm call in this class forwards to this object. The stub adds profiling, exception
     * translation and lock clearing around each call.
     */
    private ScmLocal impl;

    /**
     * Lists the replicas of one repository. An EJBException whose innermost reachable cause is
     * InvalidPathException or AbortEventException is rethrown as that cause, and any other
     * EJBException becomes an SfSystemException. An invalid session key surfaces as
     * InvalidUserSessionException.
     */
    @Override
    public RepositoryReplicaServerList listRepositoryReplicas(
        UserSessionKey sessionKey,
        RepositoryKey repositoryKey)
    {
        MethodProfile profile = null;

        if (ProfileObject.isApiProfilingEnabled()) {
            // The Class array has to mirror the parameter list in order so the profile names the
            // right overload.
            profile = new MethodProfile(
                ScmLocalStub.class,
                "listRepositoryReplicas", new Class[] {UserSessionKey.class, RepositoryKey.class},
                "Call through local API layer.");
        }
        try {
            // Invoke the method on the local implementation.
            return impl.listRepositoryReplicas(sessionKey, repositoryKey);
        } catch (javax.ejb.EJBException ex) {
            // Unwrap up to ten levels of nested EJBExceptions.
            {
                javax.ejb.EJBException firstException = ex;
                javax.ejb.EJBException currentException = ex;
                Exception targetException = currentException.getCausedByException();
                int count = 0;
                // The loop descends at most nine times, to ten EJBExceptions counting the outer
                // one, and stops early at a null or non-EJB cause. For example, with EJBException
                // A wrapping EJBException B wrapping an InvalidPathException, one pass moves
                // currentException to B. The next cause is not an EJBException, so the loop stops
                // and the path exception is rethrown below. A deeper chain leaves an EJBException
                // as the cause, which falls into the wrapping branch.
                while (targetException != null && ++count < 10 && (targetException instanceof javax.ejb.EJBException)) {
                    currentException = (javax.ejb.EJBException) targetException;
                    targetException = currentException.getCausedByException();
                }

                // rethrow known causes directly, wrap anything else in an SfSystemException
                if (currentException.getCausedByException() instanceof com.jalvinex.sf.server.services.core.InvalidPathException) {
                    // The profile records the failure before the finally block ends it, so timing
                    // and outcome appear together.
                    if (profile != null) {
                        profile.setException(currentException.getCausedByException());
                    }
                    // This method declares no checked exceptions, so InvalidPathException and
                    // AbortEventException can only be rethrown here while both stay unchecked.
                    // Making either one checked breaks every method in this class.
                    throw (com.jalvinex.sf.server.services.core.InvalidPathException) currentException.getCausedByException();
                } else if (currentException.getCausedByException() instanceof com.jalvinex.sf.common.events.AbortEventException) {
                    if (profile != null) {
                        profile.setException(currentException.getCausedByException());
                    }
                    throw (com.jalvinex.sf.common.events.AbortEventException) currentException.getCausedByException();
                } else {
                    // This branch also covers an outer EJBException with no cause at all, because
                    // instanceof is false for null.
                    if (profile != null) {
                        // The profile records the same outermost exception that is wrapped below,
                        // not the innermost cause.
                        profile.setException(firstException);
                    }
                    // The outermost exception is wrapped, not the innermost, so the whole nested
                    // chain stays reachable from the SfSystemException.
                    throw new SfSystemException(firstException);
                }
            }
        } catch (InvalidSessionKeyException ex) {
            if (profile != null) {
                profile.setException(ex);
            }
            // The replacement exception is built without a cause, so only the profile records the
            // original session-key failure.
            throw new InvalidUserSessionException();
        } finally {
            // The comparison is between two constants and only skips lock clearing for a method
            // named clearFinishedTransactionLocks. Here it is always true, so locks are cleared
            // after every call, whether it returned normally or threw.
            if (!"clearFinishedTransactionLocks".equals("listRepositoryReplicas")) {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                // This runs before profile.end(). If it throws, its exception replaces any
                // exception already leaving the method and the profile is never ended.
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
            // Profiling can be switched off during the call. A profile started while it was
            // enabled is then not ended, and no profile exists if it was disabled at entry.
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    /**
     * Asks the local implementation to replicate a repository onto the given replica servers. The
     * declared NoSuchObjectException and CouldNotCreateReplicaCommandException are not caught
     * here, so they reach the caller unchanged. Locks are still cleared and the profile still ends
     * on that path. EJB and session failures are translated as in listRepositoryReplicas.
     */
    @Override
    public void replicateRepository(
        UserSessionKey sessionKey,
        RepositoryKey repositoryKey,
        Collection replicaKeys)
        throws NoSuchObjectException, CouldNotCreateReplicaCommandException
    {
        MethodProfile profile = null;

        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(
                ScmLocalStub.class,
                "replicateRepository", new Class[] {UserSessionKey.class, RepositoryKey.class, Collection.class},
                "Call through local API layer.");
        }
        try {
            // Invoke the method on the local implementation.
            impl.replicateRepository(sessionKey, repositoryKey, replicaKeys);
        } catch (javax.ejb.EJBException ex) {
            // Unwrap up to ten levels of nested EJBExceptions.
            {
                javax.ejb.EJBException firstException = ex;
                javax.ejb.EJBException currentException = ex;
                Exception targetException = currentException.getCausedByException();
                int count = 0;
                // Same ten-level limit as in listRepositoryReplicas: at most nine steps below the
                // caught exception.
                while (targetException != null && ++count < 10 && (targetException instanceof javax.ejb.EJBException)) {
                    currentException = (javax.ejb.EJBException) targetException;
                    targetException = currentException.getCausedByException();
                }

                // rethrow known causes directly, wrap anything else in an SfSystemException
                if (currentException.getCausedByException() instanceof com.jalvinex.sf.server.services.core.InvalidPathException) {
                    if (profile != null) {
                        profile.setException(currentException.getCausedByException());
                    }
                    throw (com.jalvinex.sf.server.services.core.InvalidPathException) currentException.getCausedByException();
                } else if (currentException.getCausedByException() instanceof com.jalvinex.sf.common.events.AbortEventException) {
                    if (profile != null) {
                        profile.setException(currentException.getCausedByException());
                    }
                    throw (com.jalvinex.sf.common.events.AbortEventException) currentException.getCausedByException();
                } else {
                    if (profile != null) {
                        profile.setException(firstException);
                    }
                    // Unknown causes are wrapped with the outermost exception so the whole chain
                    // survives.
                    throw new SfSystemException(firstException);
                }
            }
        } catch (InvalidSessionKeyException ex) {
            if (profile != null) {
                profile.setException(ex);
            }
            throw new InvalidUserSessionException();
        } finally {
            // Always true for this method, so transaction locks are cleared even when replication
            // fails.
            if (!"clearFinishedTransactionLocks".equals("replicateRepository")) {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    /**
     * Removes a repository from the given replica servers. Its declared checked exceptions pass
     * through unwrapped, while EJB and session failures are translated as in the other methods.
     * Locks are cleared afterwards in every case.
     */
    @Override
    public void removeRepositoryFromReplicas(
        UserSessionKey sessionKey,
        RepositoryKey repositoryKey,
        Collection replicaKeys)
        throws NoSuchObjectException, CouldNotCreateReplicaCommandException
    {
        MethodProfile profile = null;

        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(
                ScmLocalStub.class,
                "removeRepositoryFromReplicas", new Class[] {UserSessionKey.class, RepositoryKey.class, Collection.class},
                "Call through local API layer.");
        }
        try {
            // Invoke the method on the local implementation.
            impl.removeRepositoryFromReplicas(sessionKey, repositoryKey, replicaKeys);
        } catch (javax.ejb.EJBException ex) {
            // Unwrap up to ten levels of nested EJBExceptions.
            {
                javax.ejb.EJBException firstException = ex;
                javax.ejb.EJBException currentException = ex;
                Exception targetException = currentException.getCausedByException();
                int count = 0;
                // Ten-level limit, as above. A deeper chain ends in the SfSystemException branch.
                while (targetException != null && ++count < 10 && (targetException instanceof javax.ejb.EJBException)) {
                    currentException = (javax.ejb.EJBException) targetException;
                    targetException = currentException.getCausedByException();
                }

                // rethrow known causes directly, wrap anything else in an SfSystemException
                if (currentException.getCausedByException() instanceof com.jalvinex.sf.server.services.core.InvalidPathException) {
                    if (profile != null) {
                        profile.setException(currentException.getCausedByException());
                    }
                    throw (com.jalvinex.sf.server.services.core.InvalidPathException) currentException.getCausedByException();
                } else if (currentException.getCausedByException() instanceof com.jalvinex.sf.common.events.AbortEventException) {
                    if (profile != null) {
                        profile.setException(currentException.getCausedByException());
                    }
                    throw (com.jalvinex.sf.common.events.AbortEventException) currentException.getCausedByException();
                } else {
                    if (profile != null) {
                        profile.setException(firstException);
                    }
                    throw new SfSystemException(firstException);
                }
            }
        } catch (InvalidSessionKeyException ex) {
            if (profile != null) {
                profile.setException(ex);
            }
            throw new InvalidUserSessionException();
        } finally {
            // Always true here, so locks are cleared whether or not the removal succeeded.
            if (!"clearFinishedTransactionLocks".equals("removeRepositoryFromReplicas")) {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    /**
     * Writes the authorized keys for one user through the local implementation.
     * InvalidUsernameException is declared and not caught, so it reaches the caller as thrown.
     * Only EJB and session-key failures are translated.
     */
    @Override
    public void createAuthorizedKeysFile(
        UserSessionKey sessionKey,
        String username,
        String authorizedKeys)
        throws InvalidUsernameException
    {
        MethodProfile profile = null;

        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(
                ScmLocalStub.class,
                "createAuthorizedKeysFile", new Class[] {UserSessionKey.class, String.class, String.class},
                "Call through local API layer.");
        }
        try {
            // Invoke the method on the local implementation.
            impl.createAuthorizedKeysFile(sessionKey, username, authorizedKeys);
        } catch (javax.ejb.EJBException ex) {
            // Unwrap up to ten levels of nested EJBExceptions.
            {
                javax.ejb.EJBException firstException = ex;
                javax.ejb.EJBException currentException = ex;
                Exception targetException = currentException.getCausedByException();
                int count = 0;
                // Same bounded unwrapping as the other methods.
                while (targetException != null && ++count < 10 && (targetException instanceof javax.ejb.EJBException)) {
                    currentException = (javax.ejb.EJBException) targetException;
                    targetException = currentException.getCausedByException();
                }

                // rethrow known causes directly, wrap anything else in an SfSystemException
                if (currentException.getCausedByException() instanceof com.jalvinex.sf.server.services.core.InvalidPathException) {
                    if (profile != null) {
                        profile.setException(currentException.getCausedByException());
                    }
                    throw (com.jalvinex.sf.server.services.core.InvalidPathException) currentException.getCausedByException();
                } else if (currentException.getCausedByException() instanceof com.jalvinex.sf.common.events.AbortEventException) {
                    if (profile != null) {
                        profile.setException(currentException.getCausedByException());
                    }
                    throw (com.jalvinex.sf.common.events.AbortEventException) currentException.getCausedByException();
                } else {
                    if (profile != null) {
                        profile.setException(firstException);
                    }
                    // Any cause other than the two known types, including the username failure if
                    // it arrives wrapped in an EJBException, surfaces as SfSystemException.
                    throw new SfSystemException(firstException);
                }
            }
        } catch (InvalidSessionKeyException ex) {
            if (profile != null) {
                profile.setException(ex);
            }
            throw new InvalidUserSessionException();
        } finally {
            // Always true here, so locks are cleared after the keys are written or the write
            // fails.
            if (!"clearFinishedTransactionLocks".equals("createAuthorizedKeysFile")) {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    /**
     * Returns the authorized keys text for one user, exactly as the implementation returns it.
     * Failures are translated as in listRepositoryReplicas.
     */
    @Override
    public String getAuthorizedKeys(
        UserSessionKey sessionKey,
        String username)
    {
        MethodProfile profile = null;

        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(
                ScmLocalStub.class,
                "getAuthorizedKeys", new Class[] {UserSessionKey.class, String.class},
                "Call through local API layer.");
        }
        try {
            // Invoke the method on the local implementation.
            return impl.getAuthorizedKeys(sessionKey, username);
        } catch (javax.ejb.EJBException ex) {
            // Unwrap up to ten levels of nested EJBExceptions.
            {
                javax.ejb.EJBException firstException = ex;
                javax.ejb.EJBException currentException = ex;
                Exception targetException = currentException.getCausedByException();
                int count = 0;
                // Bounded at ten EJBException levels, as above.
                while (targetException != null && ++count < 10 && (targetException instanceof javax.ejb.EJBException)) {
                    currentException = (javax.ejb.EJBException) targetException;
                    targetException = currentException.getCausedByException();
                }

                // rethrow known causes directly, wrap anything else in an SfSystemException
                if (currentException.getCausedByException() instanceof com.jalvinex.sf.server.services.core.InvalidPathException) {
                    if (profile != null) {
                        profile.setException(currentException.getCausedByException());
                    }
                    throw (com.jalvinex.sf.server.services.core.InvalidPathException) currentException.getCausedByException();
                } else if (currentException.getCausedByException() instanceof com.jalvinex.sf.common.events.AbortEventException) {
                    if (profile != null) {
                        profile.setException(currentException.getCausedByException());
                    }
                    throw (com.jalvinex.sf.common.events.AbortEventException) currentException.getCausedByException();
                } else {
                    if (profile != null) {
                        profile.setException(firstException);
                    }
                    throw new SfSystemException(firstException);
                }
            }
        } catch (InvalidSessionKeyException ex) {
            if (profile != null) {
                profile.setException(ex);
            }
            throw new InvalidUserSessionException();
        } finally {
            // Lock clearing also runs after this read-only call, since the name check never
            // matches.
            if (!"clearFinishedTransactionLocks".equals("getAuthorizedKeys")) {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    /**
     * Returns a viewer URL for a file revision in a repository. The stub passes showDiff through
     * unchanged and returns the implementation's result as is.
     */
    @Override
    public String getScmViewerUrl(
        UserSessionKey sessionKey,
        FolderPath repository,
        String file,
        String revision,
        boolean showDiff)
    {
        MethodProfile profile = null;

        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(
                ScmLocalStub.class,
                "getScmViewerUrl",
                new Class[] {
                    UserSessionKey.class, FolderPath.class, String.class, String.class, boolean.class
                },
                "Call through local API layer.");
        }
        try {
            // Invoke the method on the local implementation.
            return impl.getScmViewerUrl(sessionKey, repository, file, revision, showDiff);
        } catch (javax.ejb.EJBException ex) {
            // Unwrap up to ten levels of nested EJBExceptions.
            {
                javax.ejb.EJBException firstException = ex;
                javax.ejb.EJBException currentException = ex;
                Exception targetException = currentException.getCausedByException();
                int count = 0;
                // Bounded at ten EJBException levels, as above.
                while (targetException != null && ++count < 10 && (targetException instanceof javax.ejb.EJBException)) {
                    currentException = (javax.ejb.EJBException) targetException;
                    targetException = currentException.getCausedByException();
                }

                // rethrow known causes directly, wrap anything else in an SfSystemException
                if (currentException.getCausedByException() instanceof com.jalvinex.sf.server.services.core.InvalidPathException) {
                    if (profile != null) {
                        profile.setException(currentException.getCausedByException());
                    }
                    throw (com.jalvinex.sf.server.services.core.InvalidPathException) currentException.getCausedByException();
                } else if (currentException.getCausedByException() instanceof com.jalvinex.sf.common.events.AbortEventException) {
                    if (profile != null) {
                        profile.setException(currentException.getCausedByException());
                    }
                    throw (com.jalvinex.sf.common.events.AbortEventException) currentException.getCausedByException();
                } else {
                    if (profile != null) {
                        profile.setException(firstException);
                    }
                    throw new SfSystemException(firstException);
                }
            }
        } catch (InvalidSessionKeyException ex) {
            if (profile != null) {
                profile.setException(ex);
            }
            throw new InvalidUserSessionException();
        } finally {
            // Always true here, so locks are cleared after every URL lookup.
            if (!"clearFinishedTransactionLocks".equals("getScmViewerUrl")) {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    /**
     * Same as getScmViewerUrl but for a given replica server. The last parameter is a
     * ReplicaServerKey instead of the diff flag.
     */
    @Override
    public String getScmReplicaViewerUrl(
        UserSessionKey sessionKey,
        FolderPath repository,
        String file,
        String revision,
        ReplicaServerKey replicaId)
    {
        MethodProfile profile = null;

        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(
                ScmLocalStub.class,
                "getScmReplicaViewerUrl",
                new Class[] {
                    UserSessionKey.class, FolderPath.class, String.class, String.class, ReplicaServerKey.class
                },
                "Call through local API layer.");
        }
        try {
            // Invoke the method on the local implementation.
            return impl.getScmReplicaViewerUrl(sessionKey, repository, file, revision, replicaId);
        } catch (javax.ejb.EJBException ex) {
            // Unwrap up to ten levels of nested EJBExceptions.
            {
                javax.ejb.EJBException firstException = ex;
                javax.ejb.EJBException currentException = ex;
                Exception targetException = currentException.getCausedByException();
                int count = 0;
                // Bounded at ten EJBException levels, as above.
                while (targetException != null && ++count < 10 && (targetException instanceof javax.ejb.EJBException)) {
                    currentException = (javax.ejb.EJBException) targetException;
                    targetException = currentException.getCausedByException();
                }

                // rethrow known causes directly, wrap anything else in an SfSystemException
                if (currentException.getCausedByException() instanceof com.jalvinex.sf.server.services.core.InvalidPathException) {
                    if (profile != null) {
                        profile.setException(currentException.getCausedByException());
                    }
                    throw (com.jalvinex.sf.server.services.core.InvalidPathException) currentException.getCausedByException();
                } else if (currentException.getCausedByException() instanceof com.jalvinex.sf.common.events.AbortEventException) {
                    if (profile != null) {
                        profile.setException(currentException.getCausedByException());
                    }
                    throw (com.jalvinex.sf.common.events.AbortEventException) currentException.getCausedByException();
                } else {
                    if (profile != null) {
                        profile.setException(firstException);
                    }
                    throw new SfSystemException(firstException);
                }
            }
        } catch (InvalidSessionKeyException ex) {
            if (profile != null) {
                profile.setException(ex);
            }
            throw new InvalidUserSessionException();
        } finally {
            // Always true here, so locks are cleared after every replica URL lookup.
            if (!"clearFinishedTransactionLocks".equals("getScmReplicaViewerUrl")) {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    /**
     * Returns the implementation's Boolean object directly. Whatever it returns reaches the caller
     * without unboxing here.
     */
    @Override
    public Boolean scmViewerInNewWindow(
        UserSessionKey sessionKey,
        FolderPath repository)
    {
        MethodProfile profile = null;

        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(
                ScmLocalStub.class,
                "scmViewerInNewWindow", new Class[] {UserSessionKey.class, FolderPath.class},
                "Call through local API layer.");
        }
        try {
            // Invoke the method on the local implementation.
            return impl.scmViewerInNewWindow(sessionKey, repository);
        } catch (javax.ejb.EJBException ex) {
            // Unwrap up to ten levels of nested EJBExceptions.
            {
                javax.ejb.EJBException firstException = ex;
                javax.ejb.EJBException currentException = ex;
                Exception targetException = currentException.getCausedByException();
                int count = 0;
                // Bounded at ten EJBException levels, as above.
                while (targetException != null && ++count < 10 && (targetException instanceof javax.ejb.EJBException)) {
                    currentException = (javax.ejb.EJBException) targetException;
                    targetException = currentException.getCausedByException();
                }

                // rethrow known causes directly, wrap anything else in an SfSystemException
                if (currentException.getCausedByException() instanceof com.jalvinex.sf.server.services.core.InvalidPathException) {
                    if (profile != null) {
                        profile.setException(currentException.getCausedByException());
                    }
                    throw (com.jalvinex.sf.server.services.core.InvalidPathException) currentException.getCausedByException();
                } else if (currentException.getCausedByException() instanceof com.jalvinex.sf.common.events.AbortEventException) {
                    if (profile != null) {
                        profile.setException(currentException.getCausedByException());
                    }
                    throw (com.jalvinex.sf.common.events.AbortEventException) currentException.getCausedByException();
                } else {
                    if (profile != null) {
                        profile.setException(firstException);
                    }
                    throw new SfSystemException(firstException);
                }
            }
        } catch (InvalidSessionKeyException ex) {
            if (profile != null) {
                profile.setException(ex);
            }
            throw new InvalidUserSessionException();
        } finally {
            // Always true here, so locks are cleared after this query too.
            if (!"clearFinishedTransactionLocks".equals("scmViewerInNewWindow")) {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    /**
     * Returns the implementation's Boolean result unchanged. Path and abort failures are rethrown
     * unwrapped, and other EJB failures are wrapped.
     */
    @Override
    public Boolean isManagedScmRepository(
        UserSessionKey sessionKey,
        FolderPath repository)
    {
        MethodProfile profile = null;

        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(
                ScmLocalStub.class,
                "isManagedScmRepository", new Class[] {UserSessionKey.class, FolderPath.class},
                "Call through local API layer.");
        }
        try {
            // Invoke the method on the local implementation.
            return impl.isManagedScmRepository(sessionKey, repository);
        } catch (javax.ejb.EJBException ex) {
            // Unwrap up to ten levels of nested EJBExceptions.
            {
                javax.ejb.EJBException firstException = ex;
                javax.ejb.EJBException currentException = ex;
                Exception targetException = currentException.getCausedByException();
                int count = 0;
                // Bounded at ten EJBException levels, as above.
                while (targetException != null && ++count < 10 && (targetException instanceof javax.ejb.EJBException)) {
                    currentException = (javax.ejb.EJBException) targetException;
                    targetException = currentException.getCausedByException();
                }

                // rethrow known causes directly, wrap anything else in an SfSystemException
                if (currentException.getCausedByException() instanceof com.jalvinex.sf.server.services.core.InvalidPathException) {
                    if (profile != null) {
                        profile.setException(currentException.getCausedByException());
                    }
                    throw (com.jalvinex.sf.server.services.core.InvalidPathException) currentException.getCausedByException();
                } else if (currentException.getCausedByException() instanceof com.jalvinex.sf.common.events.AbortEventException) {
                    if (profile != null) {
                        profile.setException(currentException.getCausedByException());
                    }
                    throw (com.jalvinex.sf.common.events.AbortEventException) currentException.getCausedByException();
                } else {
                    if (profile != null) {
                        profile.setException(firstException);
                    }
                    throw new SfSystemException(firstException);
                }
            }
        } catch (InvalidSessionKeyException ex) {
            if (profile != null) {
                profile.setException(ex);
            }
            throw new InvalidUserSessionException();
        } finally {
            // Always true here, so this check also clears transaction locks for the session on
            // every exit.
            if (!"clearFinishedTransactionLocks".equals("isManagedScmRepository")) {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

}
