package com.jalvinex.sf.server.api.sfmain;

import com.jalvinex.sf.common.NoSuchObjectException;
import com.jalvinex.sf.common.SfSystemException;
import com.jalvinex.sf.common.events.AbortEventException;
import com.jalvinex.sf.common.filter.Filter;
import com.jalvinex.sf.common.profiler.MethodProfile;
import com.jalvinex.sf.common.profiler.ProfileObject;
import com.jalvinex.sf.server.api.ClientSideApiStubFactory;
import com.jalvinex.sf.server.api.ClientSideLocalStub;
import com.jalvinex.sf.server.services.access.rbac.Operation;
import com.jalvinex.sf.server.services.access.rbac.RBACPermissionDeniedException;
import com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException;
import com.jalvinex.sf.server.services.authentication.InvalidUserSessionException;
import com.jalvinex.sf.server.services.changeapproval.ChangeApprovalItemList;
import com.jalvinex.sf.server.services.changeapproval.ChangeTransactionDO;
import com.jalvinex.sf.server.services.changeapproval.PendingChangesConflictException;
import com.jalvinex.sf.server.services.configuration.ConfigurationDO;
import com.jalvinex.sf.server.services.core.InvalidPathException;
import com.jalvinex.sf.server.services.core.ObjectDO;
import com.jalvinex.sf.server.services.search.SearchQuerySyntaxException;
import com.jalvinex.sf.server.types.ChangeTransactionKey;
import com.jalvinex.sf.server.types.FolderPath;
import com.jalvinex.sf.server.types.ObjectKey;
import com.jalvinex.sf.server.types.ProjectPath;
import com.jalvinex.sf.server.types.UserSessionKey;
import java.util.List;
import java.util.Map;

import javax.ejb.EJBException;

/**
 * Local-API stub that forwards calls to the SfMainLocal implementation,
 * translating exceptions and recording profiling data.
 */
public class SfMainLocalStub extends ClientSideLocalStub implements SfMain {

    /**
     * Every method below calls through this field, so it has to be set before the first call. A
     * null here gives a NullPointerException, which none of the catch blocks handle. It reaches
     * the caller after the finally block has run.
     */
    private SfMainLocal impl;

    /**
     * @see SfMain#getPendingChanges(com.jalvinex.sf.server.types.UserSessionKey, ObjectKey)
     */
    @Override
    public Map getPendingChanges(UserSessionKey sessionKey, ObjectKey objectId)
    {

        /* define the variable to supply to the profiler */
        MethodProfile profileObj = null;

        /* the local api profiling option is only available in profile mode */
        if (ProfileObject.isApiProfilingEnabled()) {

            /* instantiate the profiling object */
            profileObj = new MethodProfile(SfMainLocalStub.class, "getPendingChanges",
                    new Class[]{UserSessionKey.class, ObjectKey.class}, "Call through local API layer.");
        }

        // Only EJBException and InvalidSessionKeyException are translated here. Any other runtime
        // exception from the bean leaves this method unchanged, but the finally block still clears
        // transaction locks and ends the profile.
        try {

            /* call through to the bean */
            return impl.getPendingChanges(sessionKey, objectId);
        }

        /* catch from bean layer */
        catch (EJBException e) {

            /* unwrap nested EJB exceptions, at most ten levels deep */
            EJBException originalException = e;
            // Counts how many nested EJBExceptions the loop below has stepped through.
            int depth = 0;
            // Worked numbers: depth is raised to 1, 2, ... before each step, and a step runs only
            // while it stays below 10. So at most nine nested wrappers are peeled. With a chain of
            // twelve EJBExceptions, e stops at the tenth. Its cause is still an EJBException, so
            // neither typed branch below matches and the call ends in SfSystemException. The null
            // test comes first, so depth is not raised when there is no cause.
            for (Exception cause = e.getCausedByException(); cause != null && ++depth < 10
                    && cause instanceof EJBException; cause = e.getCausedByException()) {
                // The loop condition reads the cause from the updated e, so each step moves one
                // level deeper.
                e = (EJBException) cause;
            }

            // Handle thrown exceptions
            if (e.getCausedByException() instanceof InvalidPathException) {

                // InvalidPathException
                if (profileObj != null) {     // add them to the profiling call
                    // The profile records the unwrapped cause, not the EJBException that carried
                    // it.
                    profileObj.setException((InvalidPathException) e.getCausedByException());
                }
                // The method declares no checked exceptions, so this type has to be unchecked for
                // the rethrow to compile. Callers see the cause itself, not the EJBException
                // around it.
                throw (InvalidPathException) e.getCausedByException();

            } else if (e.getCausedByException() instanceof com.jalvinex.sf.common.events.AbortEventException) {

                // AbortEventException
                if (profileObj != null) {     // add them to the profiling call
                    profileObj.setException((com.jalvinex.sf.common.events.AbortEventException) e.getCausedByException());
                }
                // Same rule as the branch above: it must be unchecked, and it is rethrown
                // unwrapped so callers can catch it by type.
                throw (com.jalvinex.sf.common.events.AbortEventException) e.getCausedByException();
            }

            /*
             * any other failure is wrapped in a system exception that can
             * be thrown to the client.
             */
            if (profileObj != null) {
                // Unlike the typed branches, the profile and the wrapper get the outermost
                // EJBException, so the whole nesting chain stays in the cause chain.
                profileObj.setException(originalException);
            }
            // This covers an EJBException with no cause, a cause of any other type, and a chain
            // deeper than the loop walks.
            throw new SfSystemException(originalException);
        }

        // Now handle caught exceptions
        catch (InvalidSessionKeyException ikse) {// InvalidSessionKeyException
            if (profileObj != null) {     // add them to the profiling call
                profileObj.setException(ikse);
            }
            // The new exception is built without the original, so the session failure's details
            // are kept only in the profile, and only when profiling is on. It is thrown from a
            // method with no throws clause, so it is unchecked.
            throw new InvalidUserSessionException();
        }

        // finally delete any finished transaction locks and end the profile call
        finally {
            // Both operands are literals, so this test is constant. It is false only in a stub for
            // clearFinishedTransactionLocks itself, where calling it again from its own finally
            // block would recurse without end.
            if (!"clearFinishedTransactionLocks".equals("getPendingChanges")) {
                // The lock cleanup is made as a separate SfMain call through the factory's stub,
                // not through impl.
                SfMain sf = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                // This runs after success and after every failure, including an invalid session
                // key, which is passed here unchanged. An exception thrown from this call replaces
                // the return value or the exception already on its way out.
                sf.clearFinishedTransactionLocks(sessionKey);
            }
            // if we are profiling then end the call.
            if (ProfileObject.isApiProfilingEnabled() && (profileObj != null)) {
                // Profiling is checked again here. If it is switched off during the call, end() is
                // skipped for a profile that was started. If it is switched on during the call,
                // profileObj is still null and nothing happens.
                profileObj.end();
            }
        }
    }

    /**
     * @see SfMain#getChangeTransactionData(com.jalvinex.sf.server.types.UserSessionKey, ChangeTransactionKey)
     */
    @Override
    public ChangeTransactionDO getChangeTransactionData(UserSessionKey sessionKey,
            ChangeTransactionKey changeTransactionKey)
            throws NoSuchObjectException
    {

        /* define the variable to supply to the profiler */
        MethodProfile profileObj = null;

        /* the local api profiling option is only available in profile mode */
        if (ProfileObject.isApiProfilingEnabled()) {

            /* instantiate the profiling object */
            profileObj = new MethodProfile(SfMainLocalStub.class, "getChangeTransactionData",
                    new Class[]{UserSessionKey.class, ChangeTransactionKey.class}, "Call through local API layer.");
        }

        // A NoSuchObjectException from the bean is not caught here. It reaches the caller as
        // thrown, after the finally block has run.
        try {

            /* call through to the bean */
            return impl.getChangeTransactionData(sessionKey, changeTransactionKey);
        }

        /* catch from bean layer */
        catch (EJBException e) {

            /* unwrap nested EJB exceptions, at most ten levels deep */
            EJBException originalException = e;
            int depth = 0;
            // Same walk as in getPendingChanges: at most nine nested EJBExceptions are peeled
            // before the cause is tested.
            for (Exception cause = e.getCausedByException(); cause != null && ++depth < 10
                    && cause instanceof EJBException; cause = e.getCausedByException()) {
                e = (EJBException) cause;
            }

            // Handle thrown exceptions
            if (e.getCausedByException() instanceof InvalidPathException) {

                // InvalidPathException
                if (profileObj != null) {     // add them to the profiling call
                    profileObj.setException((InvalidPathException) e.getCausedByException());
                }
                // The declared NoSuchObjectException does not cover this type, so it must be
                // unchecked here as well.
                throw (InvalidPathException) e.getCausedByException();

            } else if (e.getCausedByException() instanceof com.jalvinex.sf.common.events.AbortEventException) {

                // AbortEventException
                if (profileObj != null) {     // add them to the profiling call
                    profileObj.setException((com.jalvinex.sf.common.events.AbortEventException) e.getCausedByException());
                }
                throw (com.jalvinex.sf.common.events.AbortEventException) e.getCausedByException();
            }

            /*
             * any other failure is wrapped in a system exception that can
             * be thrown to the client.
             */
            if (profileObj != null) {
                profileObj.setException(originalException);
            }
            // The outermost EJBException is wrapped, keeping the whole chain.
            throw new SfSystemException(originalException);
        }

        // Now handle caught exceptions
        catch (InvalidSessionKeyException ikse) {// InvalidSessionKeyException
            if (profileObj != null) {     // add them to the profiling call
                profileObj.setException(ikse);
            }
            // The original exception is not chained to this one.
            throw new InvalidUserSessionException();
        }

        // finally delete any finished transaction locks and end the profile call
        finally {
            // Constant true, since the method name differs, so the locks are cleared on every exit
            // from this method.
            if (!"clearFinishedTransactionLocks".equals("getChangeTransactionData")) {
                SfMain sf = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sf.clearFinishedTransactionLocks(sessionKey);
            }
            // if we are profiling then end the call.
            if (ProfileObject.isApiProfilingEnabled() && (profileObj != null)) {
                profileObj.end();
            }
        }
    }

    /**
     * @see SfMain#getChangeTransactionList(com.jalvinex.sf.server.types.UserSessionKey, FolderPath, Operation, Filter)
     */
    @Override
    public ChangeApprovalItemList getChangeTransactionList(UserSessionKey sessionKey, FolderPath folderPath,
            Operation operation,
            Filter filter)
            throws RBACPermissionDeniedException, SearchQuerySyntaxException
    {

        /* define the variable to supply to the profiler */
        MethodProfile profileObj = null;

        /* the local api profiling option is only available in profile mode */
        if (ProfileObject.isApiProfilingEnabled()) {

            /* instantiate the profiling object */
            profileObj = new MethodProfile(SfMainLocalStub.class, "getChangeTransactionList",
                    new Class[]{UserSessionKey.class, FolderPath.class, Operation.class, Filter.class}, "Call through local API layer.");
        }

        // RBACPermissionDeniedException and SearchQuerySyntaxException are declared and not
        // caught, so they pass through untouched unless the bean wraps them in an EJBException. In
        // that case they end up inside SfSystemException.
        try {

            /* call through to the bean */
            return impl.getChangeTransactionList(sessionKey, folderPath, operation, filter);
        }

        /* catch from bean layer */
        catch (EJBException e) {

            /* unwrap nested EJB exceptions, at most ten levels deep */
            EJBException originalException = e;
            int depth = 0;
            // Same bounded walk: at most nine levels, then the cause of the last EJBException
            // reached is tested.
            for (Exception cause = e.getCausedByException(); cause != null && ++depth < 10
                    && cause instanceof EJBException; cause = e.getCausedByException()) {
                e = (EJBException) cause;
            }

            // Handle thrown exceptions
            if (e.getCausedByException() instanceof InvalidPathException) {

                // InvalidPathException
                if (profileObj != null) {     // add them to the profiling call
                    profileObj.setException((InvalidPathException) e.getCausedByException());
                }
                throw (InvalidPathException) e.getCausedByException();

            } else if (e.getCausedByException() instanceof com.jalvinex.sf.common.events.AbortEventException) {

                // AbortEventException
                if (profileObj != null) {     // add them to the profiling call
                    profileObj.setException((com.jalvinex.sf.common.events.AbortEventException) e.getCausedByException());
                }
                throw (com.jalvinex.sf.common.events.AbortEventException) e.getCausedByException();
            }

            /*
             * any other failure is wrapped in a system exception that can
             * be thrown to the client.
             */
            if (profileObj != null) {
                profileObj.setException(originalException);
            }
            throw new SfSystemException(originalException);
        }

        // Now handle caught exceptions
        catch (InvalidSessionKeyException ikse) {// InvalidSessionKeyException
            if (profileObj != null) {     // add them to the profiling call
                profileObj.setException(ikse);
            }
            throw new InvalidUserSessionException();
        }

        // finally delete any finished transaction locks and end the profile call
        finally {
            // Constant true, so both overloads of this name clear the locks on every exit.
            if (!"clearFinishedTransactionLocks".equals("getChangeTransactionList")) {
                SfMain sf = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sf.clearFinishedTransactionLocks(sessionKey);
            }
            // if we are profiling then end the call.
            if (ProfileObject.isApiProfilingEnabled() && (profileObj != null)) {
                profileObj.end();
            }
        }
    }

    /**
     * @see SfMain#getChangeTransactionList(com.jalvinex.sf.server.types.UserSessionKey, ProjectPath, Operation, Filter, int, int)
     */
    @Override
    public ChangeApprovalItemList getChangeTransactionList(UserSessionKey sessionKey, ProjectPath projectPath,
            Operation operation,
            Filter filter,
            int chunkSize,
            int minRows)
            throws RBACPermissionDeniedException, SearchQuerySyntaxException
    {

        /* define the variable to supply to the profiler */
        MethodProfile profileObj = null;

        /* the local api profiling option is only available in profile mode */
        if (ProfileObject.isApiProfilingEnabled()) {

            /* instantiate the profiling object */
            profileObj = new MethodProfile(SfMainLocalStub.class, "getChangeTransactionList",
                    new Class[]{UserSessionKey.class, ProjectPath.class, Operation.class, Filter.class, int.class, int.class}, "Call through local API layer.");
        }

        // This overload shares its profile name with the FolderPath overload. Only the
        // parameter-type array, with its two int entries, tells the two apart in profiling output.
        // chunkSize and minRows are passed on without checks, so zero or negative values reach the
        // bean as given.
        try {

            /* call through to the bean */
            return impl.getChangeTransactionList(sessionKey, projectPath, operation, filter, chunkSize,
                    minRows);
        }

        /* catch from bean layer */
        catch (EJBException e) {

            /* unwrap nested EJB exceptions, at most ten levels deep */
            EJBException originalException = e;
            int depth = 0;
            // Same bounded walk as the other overload.
            for (Exception cause = e.getCausedByException(); cause != null && ++depth < 10
                    && cause instanceof EJBException; cause = e.getCausedByException()) {
                e = (EJBException) cause;
            }

            // Handle thrown exceptions
            if (e.getCausedByException() instanceof InvalidPathException) {

                // InvalidPathException
                if (profileObj != null) {     // add them to the profiling call
                    profileObj.setException((InvalidPathException) e.getCausedByException());
                }
                throw (InvalidPathException) e.getCausedByException();

            } else if (e.getCausedByException() instanceof com.jalvinex.sf.common.events.AbortEventException) {

                // AbortEventException
                if (profileObj != null) {     // add them to the profiling call
                    profileObj.setException((com.jalvinex.sf.common.events.AbortEventException) e.getCausedByException());
                }
                throw (com.jalvinex.sf.common.events.AbortEventException) e.getCausedByException();
            }

            /*
             * any other failure is wrapped in a system exception that can
             * be thrown to the client.
             */
            if (profileObj != null) {
                profileObj.setException(originalException);
            }
            throw new SfSystemException(originalException);
        }

        // Now handle caught exceptions
        catch (InvalidSessionKeyException ikse) {// InvalidSessionKeyException
            if (profileObj != null) {     // add them to the profiling call
                profileObj.setException(ikse);
            }
            // As elsewhere, the session failure is replaced, not wrapped.
            throw new InvalidUserSessionException();
        }

        // finally delete any finished transaction locks and end the profile call
        finally {
            if (!"clearFinishedTransactionLocks".equals("getChangeTransactionList")) {
                SfMain sf = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sf.clearFinishedTransactionLocks(sessionKey);
            }
            // if we are profiling then end the call.
            if (ProfileObject.isApiProfilingEnabled() && (profileObj != null)) {
                profileObj.end();
            }
        }
    }

    /**
     * @see SfMain#assertNoChangeConflict(com.jalvinex.sf.server.types.UserSessionKey, String, ObjectDO, ObjectDO)
     */
    @Override
    public void assertNoChangeConflict(UserSessionKey sessionKey, String strProjectId, ObjectDO changeObjectDO1,
            ObjectDO changeObjectDO2)
            throws PendingChangesConflictException
    {

        /* define the variable to supply to the profiler */
        MethodProfile profileObj = null;

        /* the local api profiling option is only available in profile mode */
        if (ProfileObject.isApiProfilingEnabled()) {

            /* instantiate the profiling object */
            profileObj = new MethodProfile(SfMainLocalStub.class, "assertNoChangeConflict",
                    new Class[]{UserSessionKey.class, String.class, ObjectDO.class, ObjectDO.class}, "Call through local API layer.");
        }

        // A PendingChangesConflictException from the bean passes through uncaught. There is no
        // return value, so normal completion falls through to the finally block, which still
        // clears the locks.
        try {

            /* call through to the bean */
            impl.assertNoChangeConflict(sessionKey, strProjectId, changeObjectDO1, changeObjectDO2);
        }

        /* catch from bean layer */
        catch (EJBException e) {

            /* unwrap nested EJB exceptions, at most ten levels deep */
            EJBException originalException = e;
            int depth = 0;
            // At most nine nested EJBExceptions are peeled here too.
            for (Exception cause = e.getCausedByException(); cause != null && ++depth < 10
                    && cause instanceof EJBException; cause = e.getCausedByException()) {
                e = (EJBException) cause;
            }

            // Handle thrown exceptions
            if (e.getCausedByException() instanceof InvalidPathException) {

                // InvalidPathException
                if (profileObj != null) {     // add them to the profiling call
                    profileObj.setException((InvalidPathException) e.getCausedByException());
                }
                throw (InvalidPathException) e.getCausedByException();

            } else if (e.getCausedByException() instanceof com.jalvinex.sf.common.events.AbortEventException) {

                // AbortEventException
                if (profileObj != null) {     // add them to the profiling call
                    profileObj.setException((com.jalvinex.sf.common.events.AbortEventException) e.getCausedByException());
                }
                throw (com.jalvinex.sf.common.events.AbortEventException) e.getCausedByException();
            }

            /*
             * any other failure is wrapped in a system exception that can
             * be thrown to the client.
             */
            if (profileObj != null) {
                profileObj.setException(originalException);
            }
            // A conflict that arrives wrapped in an EJBException is not unwrapped by type. It ends
            // up inside SfSystemException, not as PendingChangesConflictException.
            throw new SfSystemException(originalException);
        }

        // Now handle caught exceptions
        catch (InvalidSessionKeyException ikse) {// InvalidSessionKeyException
            if (profileObj != null) {     // add them to the profiling call
                profileObj.setException(ikse);
            }
            throw new InvalidUserSessionException();
        }

        // finally delete any finished transaction locks and end the profile call
        finally {
            // Constant true, as the names differ.
            if (!"clearFinishedTransactionLocks".equals("assertNoChangeConflict")) {
                SfMain sf = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sf.clearFinishedTransactionLocks(sessionKey);
            }
            // if we are profiling then end the call.
            if (ProfileObject.isApiProfilingEnabled() && (profileObj != null)) {
                profileObj.end();
            }
        }
    }

    /**
     * @see com.jalvinex.sf.server.api.sfmain.SfMain#getConfiguration(com.jalvinex.sf.server.types.UserSessionKey)
     */
    @Override
    public ConfigurationDO getConfiguration(UserSessionKey sessionKey)
    {
        /* define the variable to supply to the profiler */
        MethodProfile profileObj = null;

        /* the local api profiling option is only available in profile mode */
        if (ProfileObject.isApiProfilingEnabled()) {

            /* instantiate the profiling object */
            profileObj = new MethodProfile(SfMainLocalStub.class, "getConfiguration",
                    new Class[]{UserSessionKey.class},
                    "Call through local API layer.");
        }

        // The result is returned as the bean gives it. The lock cleanup in the finally block still
        // runs before the caller receives it.
        try {

            /* call through to the bean */
            return impl.getConfiguration(sessionKey);
        }

        /* catch from bean layer */
        catch (EJBException e) {

            /* unwrap nested EJB exceptions, at most ten levels deep */
            EJBException originalException = e;
            int depth = 0;
            // Same bounded walk of at most nine levels.
            for (Exception cause = e.getCausedByException(); cause != null && ++depth < 10
                    && cause instanceof EJBException; cause = e.getCausedByException()) {
                e = (EJBException) cause;
            }

            // Handle thrown exceptions
            if (e.getCausedByException() instanceof InvalidPathException) {

                // InvalidPathException
                if (profileObj != null) {     // add them to the profiling call
                    profileObj.setException((InvalidPathException) e.getCausedByException());
                }
                throw (InvalidPathException) e.getCausedByException();

            } else if (e.getCausedByException() instanceof com.jalvinex.sf.common.events.AbortEventException) {

                // AbortEventException
                if (profileObj != null) {     // add them to the profiling call
                    profileObj.setException((com.jalvinex.sf.common.events.AbortEventException) e.getCausedByException());
                }
                throw (com.jalvinex.sf.common.events.AbortEventException) e.getCausedByException();
            }

            /*
             * any other failure is wrapped in a system exception that can
             * be thrown to the client.
             */
            if (profileObj != null) {
                profileObj.setException(originalException);
            }
            throw new SfSystemException(originalException);
        }

        // Now handle caught exceptions
        catch (InvalidSessionKeyException ikse) {// InvalidSessionKeyException
            if (profileObj != null) {     // add them to the profiling call
                profileObj.setException(ikse);
            }
            throw new InvalidUserSessionException();
        }

        // finally delete any finished transaction locks and end the profile call
        finally {
            // Constant true, so reading the configuration also clears finished transaction locks.
            if (!"clearFinishedTransactionLocks".equals("getConfiguration")) {
                SfMain sf = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sf.clearFinishedTransactionLocks(sessionKey);
            }
            // if we are profiling then end the call.
            if (ProfileObject.isApiProfilingEnabled() && (profileObj != null)) {
                profileObj.end();
            }
        }
    }

    /**
     * @see SfMain#isTemplateDisabled(com.jalvinex.sf.server.types.UserSessionKey, java.lang.String)
     */
    @Override
    public boolean isTemplateDisabled(UserSessionKey keyUserSession, String strObjectType)
    {

        /* define the variable to supply to the profiler */
        MethodProfile profileObj = null;

        /* the local api profiling option is only available in profile mode */
        if (ProfileObject.isApiProfilingEnabled()) {

            /* instantiate the profiling object */
            profileObj = new MethodProfile(SfMainLocalStub.class, "isTemplateDisabled",
                    new Class[]{UserSessionKey.class, String.class},
                    "Call through local API layer.");
        }

        // The session parameter is named keyUserSession here. The finally block passes that name,
        // the only session value this method has, to the lock cleanup.
        try {

            /* call through to the bean */
            return impl.isTemplateDisabled(keyUserSession, strObjectType);
        }

        /* catch from bean layer */
        catch (EJBException e) {

            /* unwrap nested EJB exceptions, at most ten levels deep */
            EJBException originalException = e;
            int depth = 0;
            // Same bounded walk of at most nine levels.
            for (Exception cause = e.getCausedByException(); cause != null && ++depth < 10
                    && cause instanceof EJBException; cause = e.getCausedByException()) {
                e = (EJBException) cause;
            }

            // Handle thrown exceptions
            if (e.getCausedByException() instanceof InvalidPathException) {

                // InvalidPathException
                if (profileObj != null) {     // add them to the profiling call
                    profileObj.setException((InvalidPathException) e.getCausedByException());
                }
                throw (InvalidPathException) e.getCausedByException();

            } else if (e.getCausedByException() instanceof com.jalvinex.sf.common.events.AbortEventException) {

                // AbortEventException
                if (profileObj != null) {     // add them to the profiling call
                    profileObj.setException((com.jalvinex.sf.common.events.AbortEventException) e.getCausedByException());
                }
                throw (com.jalvinex.sf.common.events.AbortEventException) e.getCausedByException();
            }

            /*
             * any other failure is wrapped in a system exception that can
             * be thrown to the client.
             */
            if (profileObj != null) {
                profileObj.setException(originalException);
            }
            throw new SfSystemException(originalException);
        }

        // Now handle caught exceptions
        catch (InvalidSessionKeyException ikse) {// InvalidSessionKeyException
            if (profileObj != null) {     // add them to the profiling call
                profileObj.setException(ikse);
            }
            throw new InvalidUserSessionException();
        }

        // finally delete any finished transaction locks and end the profile call
        finally {
            if (!"clearFinishedTransactionLocks".equals("isTemplateDisabled")) {
                SfMain sf = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                // The session is passed as received, even when the bean rejected it as invalid.
                sf.clearFinishedTransactionLocks(keyUserSession);
            }
            // if we are profiling then end the call.
            if (ProfileObject.isApiProfilingEnabled() && (profileObj != null)) {
                profileObj.end();
            }
        }
    }

    /**
     * @see SfMain#getSFCEProjectMapping(com.jalvinex.sf.server.types.UserSessionKey)
     */
    @Override
    public Map getSFCEProjectMapping(UserSessionKey sessionKey)
    {
        /* define the variable to supply to the profiler */
        MethodProfile profileObj = null;

        /* the local api profiling option is only available in profile mode */
        if (ProfileObject.isApiProfilingEnabled()) {

            /* instantiate the profiling object */
            profileObj = new MethodProfile(SfMainLocalStub.class, "getSFCEProjectMapping",
                    new Class[]{UserSessionKey.class},
                    "Call through local API layer.");
        }

        // The Map is returned as the bean gives it, so a null from the bean reaches the caller
        // unchanged.
        try {

            /* call through to the bean */
            return impl.getSFCEProjectMapping(sessionKey);
        }

        /* catch from bean layer */
        catch (EJBException e) {

            /* unwrap nested EJB exceptions, at most ten levels deep */
            EJBException originalException = e;
            int depth = 0;
            // Same bounded walk of at most nine levels.
            for (Exception cause = e.getCausedByException(); cause != null && ++depth < 10
                    && cause instanceof EJBException; cause = e.getCausedByException()) {
                e = (EJBException) cause;
            }

            // Handle thrown exceptions
            if (e.getCausedByException() instanceof InvalidPathException) {

                // InvalidPathException
                if (profileObj != null) {     // add them to the profiling call
                    profileObj.setException((InvalidPathException) e.getCausedByException());
                }
                throw (InvalidPathException) e.getCausedByException();

            } else if (e.getCausedByException() instanceof com.jalvinex.sf.common.events.AbortEventException) {

                // AbortEventException
                if (profileObj != null) {     // add them to the profiling call
                    profileObj.setException((com.jalvinex.sf.common.events.AbortEventException) e.getCausedByException());
                }
                throw (com.jalvinex.sf.common.events.AbortEventException) e.getCausedByException();
            }

            /*
             * any other failure is wrapped in a system exception that can
             * be thrown to the client.
             */
            if (profileObj != null) {
                profileObj.setException(originalException);
            }
            throw new SfSystemException(originalException);
        }

        // Now handle caught exceptions
        catch (InvalidSessionKeyException ikse) {// InvalidSessionKeyException
            if (profileObj != null) {     // add them to the profiling call
                profileObj.setException(ikse);
            }
            throw new InvalidUserSessionException();
        }

        // finally delete any finished transaction locks and end the profile call
        finally {
            // Constant true; the locks are cleared on every exit.
            if (!"clearFinishedTransactionLocks".equals("getSFCEProjectMapping")) {
                SfMain sf = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sf.clearFinishedTransactionLocks(sessionKey);
            }
            // if we are profiling then end the call.
            if (ProfileObject.isApiProfilingEnabled() && (profileObj != null)) {
                profileObj.end();
            }
        }
    }

    /**
     * @see SfMain#getSFCEProjectKeys(com.jalvinex.sf.server.types.UserSessionKey)
     */
    @Override
    public List getSFCEProjectKeys(UserSessionKey sessionKey)
    {
        /* define the variable to supply to the profiler */
        MethodProfile profileObj = null;

        /* the local api profiling option is only available in profile mode */
        if (ProfileObject.isApiProfilingEnabled()) {

            /* instantiate the profiling object */
            profileObj = new MethodProfile(SfMainLocalStub.class, "getSFCEProjectKeys",
                    new Class[]{UserSessionKey.class},
                    "Call through local API layer.");
        }

        // The List is returned as the bean gives it, with no copy made here.
        try {

            /* call through to the bean */
            return impl.getSFCEProjectKeys(sessionKey);
        }

        /* catch from bean layer */
        catch (EJBException e) {

            /* unwrap nested EJB exceptions, at most ten levels deep */
            EJBException originalException = e;
            int depth = 0;
            // Same bounded walk of at most nine levels.
            for (Exception cause = e.getCausedByException(); cause != null && ++depth < 10
                    && cause instanceof EJBException; cause = e.getCausedByException()) {
                e = (EJBException) cause;
            }

            // Handle thrown exceptions
            if (e.getCausedByException() instanceof InvalidPathException) {

                // InvalidPathException
                if (profileObj != null) {     // add them to the profiling call
                    profileObj.setException((InvalidPathException) e.getCausedByException());
                }
                throw (InvalidPathException) e.getCausedByException();

            } else if (e.getCausedByException() instanceof com.jalvinex.sf.common.events.AbortEventException) {

                // AbortEventException
                if (profileObj != null) {     // add them to the profiling call
                    profileObj.setException((com.jalvinex.sf.common.events.AbortEventException) e.getCausedByException());
                }
                throw (com.jalvinex.sf.common.events.AbortEventException) e.getCausedByException();
            }

            /*
             * any other failure is wrapped in a system exception that can
             * be thrown to the client.
             */
            if (profileObj != null) {
                profileObj.setException(originalException);
            }
            throw new SfSystemException(originalException);
        }

        // Now handle caught exceptions
        catch (InvalidSessionKeyException ikse) {// InvalidSessionKeyException
            if (profileObj != null) {     // add them to the profiling call
                profileObj.setException(ikse);
            }
            throw new InvalidUserSessionException();
        }

        // finally delete any finished transaction locks and end the profile call
        finally {
            // Constant true; the locks are cleared on every exit.
            if (!"clearFinishedTransactionLocks".equals("getSFCEProjectKeys")) {
                SfMain sf = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sf.clearFinishedTransactionLocks(sessionKey);
            }
            // if we are profiling then end the call.
            if (ProfileObject.isApiProfilingEnabled() && (profileObj != null)) {
                profileObj.end();
            }
        }
    }

    /**
     * @see SfMain#getSFCEDaemonSleepPeriod(com.jalvinex.sf.server.types.UserSessionKey)
     */
    @Override
    public Long getSFCEDaemonSleepPeriod(UserSessionKey sessionKey)
    {
        /* define the variable to supply to the profiler */
        MethodProfile profileObj = null;

        /* the local api profiling option is only available in profile mode */
        if (ProfileObject.isApiProfilingEnabled()) {

            /* instantiate the profiling object */
            profileObj = new MethodProfile(SfMainLocalStub.class, "getSFCEDaemonSleepPeriod",
                    new Class[]{UserSessionKey.class},
                    "Call through local API layer.");
        }

        // The boxed Long is returned without unboxing, so a null from the bean reaches the caller
        // and no NullPointerException is raised in this method.
        try {

            /* call through to the bean */
            return impl.getSFCEDaemonSleepPeriod(sessionKey);
        }

        /* catch from bean layer */
        catch (EJBException e) {

            /* unwrap nested EJB exceptions, at most ten levels deep */
            EJBException originalException = e;
            int depth = 0;
            // Same bounded walk of at most nine levels.
            for (Exception cause = e.getCausedByException(); cause != null && ++depth < 10
                    && cause instanceof EJBException; cause = e.getCausedByException()) {
                e = (EJBException) cause;
            }

            // Handle thrown exceptions
            if (e.getCausedByException() instanceof InvalidPathException) {

                // InvalidPathException
                if (profileObj != null) {     // add them to the profiling call
                    profileObj.setException((InvalidPathException) e.getCausedByException());
                }
                throw (InvalidPathException) e.getCausedByException();

            } else if (e.getCausedByException() instanceof com.jalvinex.sf.common.events.AbortEventException) {

                // AbortEventException
                if (profileObj != null) {     // add them to the profiling call
                    profileObj.setException((com.jalvinex.sf.common.events.AbortEventException) e.getCausedByException());
                }
                throw (com.jalvinex.sf.common.events.AbortEventException) e.getCausedByException();
            }

            /*
             * any other failure is wrapped in a system exception that can
             * be thrown to the client.
             */
            if (profileObj != null) {
                profileObj.setException(originalException);
            }
            // Any failure other than the two typed causes, or a session error, reaches the caller
            // as SfSystemException.
            throw new SfSystemException(originalException);
        }

        // Now handle caught exceptions
        catch (InvalidSessionKeyException ikse) {// InvalidSessionKeyException
            if (profileObj != null) {     // add them to the profiling call
                profileObj.setException(ikse);
            }
            throw new InvalidUserSessionException();
        }

        // finally delete any finished transaction locks and end the profile call
        finally {
            // Constant true; the locks are cleared on every exit, including after a failed read of
            // the period.
            if (!"clearFinishedTransactionLocks".equals("getSFCEDaemonSleepPeriod")) {
                SfMain sf = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sf.clearFinishedTransactionLocks(sessionKey);
            }
            // if we are profiling then end the call.
            if (ProfileObject.isApiProfilingEnabled() && (profileObj != null)) {
                profileObj.end();
            }
        }
    }

} // SfMainLocalStub
