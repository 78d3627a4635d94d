package com.jalvinex.sf.server.api.scm;

import com.jalvinex.sf.common.SfSystemException;
import com.jalvinex.sf.common.events.AbortEventException;
import com.jalvinex.sf.common.profiler.MethodProfile;
import com.jalvinex.sf.common.profiler.ProfileObject;
import com.jalvinex.sf.server.api.ClientSideApiStubFactory;
import com.jalvinex.sf.server.api.ClientSideLocalStub;
import com.jalvinex.sf.server.api.sfmain.SfMain;
import com.jalvinex.sf.server.services.access.rbac.Operation;
import com.jalvinex.sf.server.services.access.rbac.RBACPermissionDeniedException;
import com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException;
import com.jalvinex.sf.server.services.authentication.InvalidUserSessionException;
import com.jalvinex.sf.server.services.core.InvalidPathException;
import com.jalvinex.sf.server.services.scm.ReplicableScmExternalSystemList;
import com.jalvinex.sf.server.services.scm.RepositoryList;
import com.jalvinex.sf.server.services.scm.RepositoryRequestList;
import com.jalvinex.sf.server.services.scm.ScmExternalSystemList;
import com.jalvinex.sf.server.services.user.InvalidUsernameException;
import com.jalvinex.sf.server.types.ExternalSystemKey;
import com.jalvinex.sf.server.types.ProjectPath;
import com.jalvinex.sf.server.types.UserSessionKey;

import javax.ejb.EJBException;

/**
 * Local API stub for SCM services. Forwards calls to the local implementation,
 * with profiling and error mapping.
 */
public class ScmLocalStub extends ClientSideLocalStub implements Scm {

    /**
     * This variable holds a reference to the implementation object
     */
    private ScmLocal impl;

    /**
     * {@inheritDoc}
     */
    public RepositoryList listRepositories(UserSessionKey sessionKey, ProjectPath project) throws RBACPermissionDeniedException {
        // When profiling is off the profile stays null, and every later use of it is skipped by
        // the null checks.
        MethodProfile __apiProfileMethod = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            __apiProfileMethod = new MethodProfile(ScmLocalStub.class, "listRepositories", new Class[] {UserSessionKey.class, ProjectPath.class}, "Call through local API layer.");
        }
        try {
            // Exceptions other than EJBException and InvalidSessionKeyException propagate
            // unchanged. Only EJB wrappers and session failures are remapped.
            return (RepositoryList) impl.listRepositories(sessionKey, project);
        } catch (EJBException __cause) {
            EJBException outer = __cause;
            EJBException cause = outer;
            int count = 0;
            // Walks down nested EJBExceptions to the innermost wrapper, taking at most nine steps,
            // because count is raised before the test and the walk stops once it reaches 10. For
            // outer → EJB → EJB → InvalidPathException it takes two steps and stops at the second
            // inner EJBException, whose cause is then tested below. Chains nested deeper than nine
            // wrappers are not searched further.
            while (cause.getCausedByException() != null && ++count < 10 && cause.getCausedByException() instanceof EJBException) {
                cause = (EJBException) cause.getCausedByException();
            }
            // Only these two causes escape unwrapped. The cast throws compile without a throws
            // clause only because both are unchecked exceptions. The profile records the inner
            // cause, which is the exception the caller sees.
            if (cause.getCausedByException() instanceof InvalidPathException) {
                if (__apiProfileMethod != null) ((ProfileObject)__apiProfileMethod).setException(cause.getCausedByException());
                throw (InvalidPathException)cause.getCausedByException();
            }            
            if (cause.getCausedByException() instanceof AbortEventException) {
                if (__apiProfileMethod != null) ((ProfileObject)__apiProfileMethod).setException(cause.getCausedByException());
                throw (AbortEventException)cause.getCausedByException();
            }
            // Any other cause, or a cause beyond the nine-step limit, is wrapped whole. The
            // outermost EJBException goes into SfSystemException, so no link of the chain is
            // dropped.
            if (__apiProfileMethod != null) ((ProfileObject)__apiProfileMethod).setException(outer);
            throw new SfSystemException(outer);
        } catch (InvalidSessionKeyException ex) {
            if (__apiProfileMethod != null) ((ProfileObject)__apiProfileMethod).setException(ex);
            throw new InvalidUserSessionException();
        } finally {
            // Both sides are literals, so this is false only when the forwarded method is named
            // clearFinishedTransactionLocks. Here the names differ, so finished transaction locks
            // are cleared after every call, whether it returned or threw.
            if (!"clearFinishedTransactionLocks".equals("listRepositories")) {
                SfMain sfMainStub = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                // This runs before the profile is ended. If it throws, that exception replaces the
                // pending return value or exception, and the end() below is not reached.
                sfMainStub.clearFinishedTransactionLocks(sessionKey);
            }
            // Profiling is checked again here. A profile started while profiling was on is left
            // unended if profiling is switched off during the call.
            if (ProfileObject.isApiProfilingEnabled() && __apiProfileMethod != null) ((ProfileObject)__apiProfileMethod).end();
        }
    }

    /**
     * {@inheritDoc}
     */
    public RepositoryList listRepositories(UserSessionKey sessionKey, ProjectPath project, Operation operation) throws RBACPermissionDeniedException {
        MethodProfile __apiProfileMethod = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            // The profile includes Operation in the parameter types, which keeps this overload
            // apart from the two-argument one in profiling output. Error mapping and lock clearing
            // are the same as in the other overloads.
            __apiProfileMethod = new MethodProfile(ScmLocalStub.class, "listRepositories", new Class[] {UserSessionKey.class, ProjectPath.class, Operation.class}, "Call through local API layer.");
        }
        try {
            return (RepositoryList) impl.listRepositories(sessionKey, project, operation);
        } catch (EJBException __cause) {
            EJBException outer = __cause;
            EJBException cause = outer;
            int count = 0;
            // Same bounded unwrapping as the other overload: at most nine nested EJBExceptions are
            // stepped through.
            while (cause.getCausedByException() != null && ++count < 10 && cause.getCausedByException() instanceof EJBException) {
                cause = (EJBException) cause.getCausedByException();
            }
            if (cause.getCausedByException() instanceof InvalidPathException) {
                if (__apiProfileMethod != null) ((ProfileObject)__apiProfileMethod).setException(cause.getCausedByException());
                throw (InvalidPathException)cause.getCausedByException();
            }            
            if (cause.getCausedByException() instanceof AbortEventException) {
                if (__apiProfileMethod != null) ((ProfileObject)__apiProfileMethod).setException(cause.getCausedByException());
                throw (AbortEventException)cause.getCausedByException();
            }
            if (__apiProfileMethod != null) ((ProfileObject)__apiProfileMethod).setException(outer);
            throw new SfSystemException(outer);
        } catch (InvalidSessionKeyException ex) {
            if (__apiProfileMethod != null) ((ProfileObject)__apiProfileMethod).setException(ex);
            throw new InvalidUserSessionException();
        } finally {
            // The name differs from clearFinishedTransactionLocks, so locks are always cleared
            // here.
            if (!"clearFinishedTransactionLocks".equals("listRepositories")) {
                SfMain sfMainStub = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMainStub.clearFinishedTransactionLocks(sessionKey);
            }
            if (ProfileObject.isApiProfilingEnabled() && __apiProfileMethod != null) ((ProfileObject)__apiProfileMethod).end();
        }
    }

    /**
     * {@inheritDoc}
     */
    public RepositoryList listRepositories(UserSessionKey sessionKey, ExternalSystemKey systemId) throws RBACPermissionDeniedException {
        MethodProfile __apiProfileMethod = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            // Listing by external system is profiled under the same method name and told apart by
            // the ExternalSystemKey parameter type.
            __apiProfileMethod = new MethodProfile(ScmLocalStub.class, "listRepositories", new Class[] {UserSessionKey.class, ExternalSystemKey.class}, "Call through local API layer.");
        }
        try {
            return (RepositoryList) impl.listRepositories(sessionKey, systemId);
        } catch (EJBException __cause) {
            EJBException outer = __cause;
            EJBException cause = outer;
            int count = 0;
            // The nine-step limit applies here too. A deeper chain ends up wrapped in
            // SfSystemException.
            while (cause.getCausedByException() != null && ++count < 10 && cause.getCausedByException() instanceof EJBException) {
                cause = (EJBException) cause.getCausedByException();
            }
            if (cause.getCausedByException() instanceof InvalidPathException) {
                if (__apiProfileMethod != null) ((ProfileObject)__apiProfileMethod).setException(cause.getCausedByException());
                throw (InvalidPathException)cause.getCausedByException();
            }            
            if (cause.getCausedByException() instanceof AbortEventException) {
                if (__apiProfileMethod != null) ((ProfileObject)__apiProfileMethod).setException(cause.getCausedByException());
                throw (AbortEventException)cause.getCausedByException();
            }
            if (__apiProfileMethod != null) ((ProfileObject)__apiProfileMethod).setException(outer);
            throw new SfSystemException(outer);
        } catch (InvalidSessionKeyException ex) {
            if (__apiProfileMethod != null) ((ProfileObject)__apiProfileMethod).setException(ex);
            throw new InvalidUserSessionException();
        } finally {
            if (!"clearFinishedTransactionLocks".equals("listRepositories")) {
                SfMain sfMainStub = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMainStub.clearFinishedTransactionLocks(sessionKey);
            }
            if (ProfileObject.isApiProfilingEnabled() && __apiProfileMethod != null) ((ProfileObject)__apiProfileMethod).end();
        }
    }

    /**
     * {@inheritDoc}
     */
    public RepositoryList listRepositories(UserSessionKey sessionKey, ProjectPath project, ExternalSystemKey systemId) throws RBACPermissionDeniedException {
        MethodProfile __apiProfileMethod = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            // This overload takes both a project path and a system key. It is profiled with all
            // three parameter types so it does not merge with the others.
            __apiProfileMethod = new MethodProfile(ScmLocalStub.class, "listRepositories", new Class[] {UserSessionKey.class, ProjectPath.class, ExternalSystemKey.class}, "Call through local API layer.");
        }
        try {
            return (RepositoryList) impl.listRepositories(sessionKey, project, systemId);
        } catch (EJBException __cause) {
            EJBException outer = __cause;
            EJBException cause = outer;
            int count = 0;
            while (cause.getCausedByException() != null && ++count < 10 && cause.getCausedByException() instanceof EJBException) {
                cause = (EJBException) cause.getCausedByException();
            }
            if (cause.getCausedByException() instanceof InvalidPathException) {
                if (__apiProfileMethod != null) ((ProfileObject)__apiProfileMethod).setException(cause.getCausedByException());
                throw (InvalidPathException)cause.getCausedByException();
            }            
            if (cause.getCausedByException() instanceof AbortEventException) {
                if (__apiProfileMethod != null) ((ProfileObject)__apiProfileMethod).setException(cause.getCausedByException());
                throw (AbortEventException)cause.getCausedByException();
            }
            if (__apiProfileMethod != null) ((ProfileObject)__apiProfileMethod).setException(outer);
            throw new SfSystemException(outer);
        } catch (InvalidSessionKeyException ex) {
            if (__apiProfileMethod != null) ((ProfileObject)__apiProfileMethod).setException(ex);
            throw new InvalidUserSessionException();
        } finally {
            if (!"clearFinishedTransactionLocks".equals("listRepositories")) {
                SfMain sfMainStub = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMainStub.clearFinishedTransactionLocks(sessionKey);
            }
            if (ProfileObject.isApiProfilingEnabled() && __apiProfileMethod != null) ((ProfileObject)__apiProfileMethod).end();
        }
    }

    /**
     * {@inheritDoc}
     */
    public RepositoryList listRepositoriesDetailed(UserSessionKey sessionKey, ProjectPath project) throws RBACPermissionDeniedException {
        MethodProfile __apiProfileMethod = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            // The detailed listing is profiled under its own method name. Failures are mapped the
            // same way as for the plain listing.
            __apiProfileMethod = new MethodProfile(ScmLocalStub.class, "listRepositoriesDetailed", new Class[] {UserSessionKey.class, ProjectPath.class}, "Call through local API layer.");
        }
        try {
            return (RepositoryList) impl.listRepositoriesDetailed(sessionKey, project);
        } catch (EJBException __cause) {
            EJBException outer = __cause;
            EJBException cause = outer;
            int count = 0;
            while (cause.getCausedByException() != null && ++count < 10 && cause.getCausedByException() instanceof EJBException) {
                cause = (EJBException) cause.getCausedByException();
            }
            if (cause.getCausedByException() instanceof InvalidPathException) {
                if (__apiProfileMethod != null) ((ProfileObject)__apiProfileMethod).setException(cause.getCausedByException());
                throw (InvalidPathException)cause.getCausedByException();
            }            
            if (cause.getCausedByException() instanceof AbortEventException) {
                if (__apiProfileMethod != null) ((ProfileObject)__apiProfileMethod).setException(cause.getCausedByException());
                throw (AbortEventException)cause.getCausedByException();
            }
            if (__apiProfileMethod != null) ((ProfileObject)__apiProfileMethod).setException(outer);
            throw new SfSystemException(outer);
        } catch (InvalidSessionKeyException ex) {
            if (__apiProfileMethod != null) ((ProfileObject)__apiProfileMethod).setException(ex);
            throw new InvalidUserSessionException();
        } finally {
            // Locks are cleared after the detailed listing as well, on success and on failure.
            if (!"clearFinishedTransactionLocks".equals("listRepositoriesDetailed")) {
                SfMain sfMainStub = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMainStub.clearFinishedTransactionLocks(sessionKey);
            }
            if (ProfileObject.isApiProfilingEnabled() && __apiProfileMethod != null) ((ProfileObject)__apiProfileMethod).end();
        }
    }

    /**
     * {@inheritDoc}
     */
    public ScmExternalSystemList getScmExternalSystemsList(UserSessionKey sessionKey) {
        // This call takes no project path, yet InvalidPathException is still unwrapped below,
        // since every method here shares the same mapping.
        MethodProfile __apiProfileMethod = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            __apiProfileMethod = new MethodProfile(ScmLocalStub.class, "getScmExternalSystemsList", new Class[] {UserSessionKey.class}, "Call through local API layer.");
        }
        try {
            return (ScmExternalSystemList) impl.getScmExternalSystemsList(sessionKey);
        } catch (EJBException __cause) {
            EJBException outer = __cause;
            EJBException cause = outer;
            int count = 0;
            while (cause.getCausedByException() != null && ++count < 10 && cause.getCausedByException() instanceof EJBException) {
                cause = (EJBException) cause.getCausedByException();
            }
            if (cause.getCausedByException() instanceof InvalidPathException) {
                if (__apiProfileMethod != null) ((ProfileObject)__apiProfileMethod).setException(cause.getCausedByException());
                throw (InvalidPathException)cause.getCausedByException();
            }            
            if (cause.getCausedByException() instanceof AbortEventException) {
                if (__apiProfileMethod != null) ((ProfileObject)__apiProfileMethod).setException(cause.getCausedByException());
                throw (AbortEventException)cause.getCausedByException();
            }
            if (__apiProfileMethod != null) ((ProfileObject)__apiProfileMethod).setException(outer);
            throw new SfSystemException(outer);
        } catch (InvalidSessionKeyException ex) {
            if (__apiProfileMethod != null) ((ProfileObject)__apiProfileMethod).setException(ex);
            throw new InvalidUserSessionException();
        } finally {
            // The name differs from clearFinishedTransactionLocks, so locks are cleared after
            // every return.
            if (!"clearFinishedTransactionLocks".equals("getScmExternalSystemsList")) {
                SfMain sfMainStub = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMainStub.clearFinishedTransactionLocks(sessionKey);
            }
            if (ProfileObject.isApiProfilingEnabled() && __apiProfileMethod != null) ((ProfileObject)__apiProfileMethod).end();
        }
    }

    /**
     * {@inheritDoc}
     */
    public ReplicableScmExternalSystemList getReplicableScmExternalSystemsList(UserSessionKey sessionKey) {
        MethodProfile __apiProfileMethod = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            // The replicable systems list follows the same profiling, mapping and lock clearing as
            // the plain systems list.
            __apiProfileMethod = new MethodProfile(ScmLocalStub.class, "getReplicableScmExternalSystemsList", new Class[] {UserSessionKey.class}, "Call through local API layer.");
        }
        try {
            return (ReplicableScmExternalSystemList) impl.getReplicableScmExternalSystemsList(sessionKey);
        } catch (EJBException __cause) {
            EJBException outer = __cause;
            EJBException cause = outer;
            int count = 0;
            while (cause.getCausedByException() != null && ++count < 10 && cause.getCausedByException() instanceof EJBException) {
                cause = (EJBException) cause.getCausedByException();
            }
            if (cause.getCausedByException() instanceof InvalidPathException) {
                if (__apiProfileMethod != null) ((ProfileObject)__apiProfileMethod).setException(cause.getCausedByException());
                throw (InvalidPathException)cause.getCausedByException();
            }            
            if (cause.getCausedByException() instanceof AbortEventException) {
                if (__apiProfileMethod != null) ((ProfileObject)__apiProfileMethod).setException(cause.getCausedByException());
                throw (AbortEventException)cause.getCausedByException();
            }
            if (__apiProfileMethod != null) ((ProfileObject)__apiProfileMethod).setException(outer);
            throw new SfSystemException(outer);
        } catch (InvalidSessionKeyException ex) {
            if (__apiProfileMethod != null) ((ProfileObject)__apiProfileMethod).setException(ex);
            throw new InvalidUserSessionException();
        } finally {
            if (!"clearFinishedTransactionLocks".equals("getReplicableScmExternalSystemsList")) {
                SfMain sfMainStub = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMainStub.clearFinishedTransactionLocks(sessionKey);
            }
            if (ProfileObject.isApiProfilingEnabled() && __apiProfileMethod != null) ((ProfileObject)__apiProfileMethod).end();
        }
    }

    /**
     * {@inheritDoc}
     */
    public void setPassword(UserSessionKey sessionKey, String username, String password, String cryptedPassword) throws InvalidUsernameException {
        MethodProfile __apiProfileMethod = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            // The profile is given the method name and parameter types only. The username and
            // password strings are not passed to it.
            __apiProfileMethod = new MethodProfile(ScmLocalStub.class, "setPassword", new Class[] {UserSessionKey.class, String.class, String.class, String.class}, "Call through local API layer.");
        }
        try {
            // Nothing is returned, so on success the clearing of locks and ending of the profile
            // in the finally block are the only steps after this call.
            impl.setPassword(sessionKey, username, password, cryptedPassword);
        } catch (EJBException __cause) {
            EJBException outer = __cause;
            EJBException cause = outer;
            int count = 0;
            while (cause.getCausedByException() != null && ++count < 10 && cause.getCausedByException() instanceof EJBException) {
                cause = (EJBException) cause.getCausedByException();
            }
            if (cause.getCausedByException() instanceof InvalidPathException) {
                if (__apiProfileMethod != null) ((ProfileObject)__apiProfileMethod).setException(cause.getCausedByException());
                throw (InvalidPathException)cause.getCausedByException();
            }            
            if (cause.getCausedByException() instanceof AbortEventException) {
                if (__apiProfileMethod != null) ((ProfileObject)__apiProfileMethod).setException(cause.getCausedByException());
                throw (AbortEventException)cause.getCausedByException();
            }
            // A failure whose cause is not one of the two unwrapped types surfaces as
            // SfSystemException, not as InvalidUsernameException, unless the implementation throws
            // that directly.
            if (__apiProfileMethod != null) ((ProfileObject)__apiProfileMethod).setException(outer);
            throw new SfSystemException(outer);
        } catch (InvalidSessionKeyException ex) {
            if (__apiProfileMethod != null) ((ProfileObject)__apiProfileMethod).setException(ex);
            throw new InvalidUserSessionException();
        } finally {
            if (!"clearFinishedTransactionLocks".equals("setPassword")) {
                SfMain sfMainStub = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMainStub.clearFinishedTransactionLocks(sessionKey);
            }
            if (ProfileObject.isApiProfilingEnabled() && __apiProfileMethod != null) ((ProfileObject)__apiProfileMethod).end();
        }
    }

    /**
     * {@inheritDoc}
     */
    public RepositoryRequestList listRepositoryRequests(UserSessionKey sessionKey) {
        MethodProfile __apiProfileMethod = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            // The request list is returned as the implementation gives it. Any failure throws;
            // there is never an empty-list fallback.
            __apiProfileMethod = new MethodProfile(ScmLocalStub.class, "listRepositoryRequests", new Class[] {UserSessionKey.class}, "Call through local API layer.");
        }
        try {
            return (RepositoryRequestList) impl.listRepositoryRequests(sessionKey);
        } catch (EJBException __cause) {
            EJBException outer = __cause;
            EJBException cause = outer;
            int count = 0;
            while (cause.getCausedByException() != null && ++count < 10 && cause.getCausedByException() instanceof EJBException) {
                cause = (EJBException) cause.getCausedByException();
            }
            if (cause.getCausedByException() instanceof InvalidPathException) {
                if (__apiProfileMethod != null) ((ProfileObject)__apiProfileMethod).setException(cause.getCausedByException());
                throw (InvalidPathException)cause.getCausedByException();
            }            
            if (cause.getCausedByException() instanceof AbortEventException) {
                if (__apiProfileMethod != null) ((ProfileObject)__apiProfileMethod).setException(cause.getCausedByException());
                throw (AbortEventException)cause.getCausedByException();
            }
            if (__apiProfileMethod != null) ((ProfileObject)__apiProfileMethod).setException(outer);
            throw new SfSystemException(outer);
        } catch (InvalidSessionKeyException ex) {
            if (__apiProfileMethod != null) ((ProfileObject)__apiProfileMethod).setException(ex);
            throw new InvalidUserSessionException();
        } finally {
            if (!"clearFinishedTransactionLocks".equals("listRepositoryRequests")) {
                SfMain sfMainStub = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMainStub.clearFinishedTransactionLocks(sessionKey);
            }
            if (ProfileObject.isApiProfilingEnabled() && __apiProfileMethod != null) ((ProfileObject)__apiProfileMethod).end();
        }
    }

    /**
     * {@inheritDoc}
     */
    public int getRepositoryRequestsCount(UserSessionKey sessionKey) {
        // A count of zero is returned as is. A failure never yields a default count but always
        // throws.
        MethodProfile __apiProfileMethod = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            __apiProfileMethod = new MethodProfile(ScmLocalStub.class, "getRepositoryRequestsCount", new Class[] {UserSessionKey.class}, "Call through local API layer.");
        }
        try {
            return (int) impl.getRepositoryRequestsCount(sessionKey);
        } catch (EJBException __cause) {
            EJBException outer = __cause;
            EJBException cause = outer;
            int count = 0;
            while (cause.getCausedByException() != null && ++count < 10 && cause.getCausedByException() instanceof EJBException) {
                cause = (EJBException) cause.getCausedByException();
            }
            if (cause.getCausedByException() instanceof InvalidPathException) {
                if (__apiProfileMethod != null) ((ProfileObject)__apiProfileMethod).setException(cause.getCausedByException());
                throw (InvalidPathException)cause.getCausedByException();
            }            
            if (cause.getCausedByException() instanceof AbortEventException) {
                if (__apiProfileMethod != null) ((ProfileObject)__apiProfileMethod).setException(cause.getCausedByException());
                throw (AbortEventException)cause.getCausedByException();
            }
            if (__apiProfileMethod != null) ((ProfileObject)__apiProfileMethod).setException(outer);
            throw new SfSystemException(outer);
        } catch (InvalidSessionKeyException ex) {
            if (__apiProfileMethod != null) ((ProfileObject)__apiProfileMethod).setException(ex);
            throw new InvalidUserSessionException();
        } finally {
            // The name differs from clearFinishedTransactionLocks, so locks are cleared after the
            // count is read, and after a failure too.
            if (!"clearFinishedTransactionLocks".equals("getRepositoryRequestsCount")) {
                SfMain sfMainStub = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMainStub.clearFinishedTransactionLocks(sessionKey);
            }
            if (ProfileObject.isApiProfilingEnabled() && __apiProfileMethod != null) ((ProfileObject)__apiProfileMethod).end();
        }
    }


}
