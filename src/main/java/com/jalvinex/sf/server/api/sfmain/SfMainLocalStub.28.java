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
import com.jalvinex.sf.server.services.core.InvalidPathException;
import com.jalvinex.sf.server.services.search.SearchQuerySyntaxException;
import com.jalvinex.sf.server.types.FolderKey;
import com.jalvinex.sf.server.types.FolderPath;
import com.jalvinex.sf.server.types.ItemPath;
import com.jalvinex.sf.server.types.ObjectKey;
import com.jalvinex.sf.server.types.Path;
import com.jalvinex.sf.server.types.ProjectPath;
import com.jalvinex.sf.server.types.UserSessionKey;
import java.util.Map;

import javax.ejb.EJBException;

/**
 * Local stub for SfMain. Forwards calls to the local implementation, with optional API
 * profiling and translation of wrapped EJB exceptions.
 */
public class SfMainLocalStub extends ClientSideLocalStub
        implements SfMain {

    private SfMainLocal impl;

    /**
     * Returns the title for objectId through the local implementation. Every method in this class
     * wraps the call the same way, so a change to the exception mapping or lock clearing has to be
     * repeated in each one.
     */
    public String getTitleFromId(UserSessionKey sessionKey, String objectId)
            throws NoSuchObjectException {
        // Stays null when API profiling is off at entry. Every later use of the profile checks for
        // null, so nothing else depends on profiling being enabled.
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(SfMainLocalStub.class, "getTitleFromId",
                new Class[]{UserSessionKey.class, String.class},
                "Call through local API layer."
            );
        }
        try {
            return impl.getTitleFromId(sessionKey, objectId);
        }
        catch (EJBException ejbException) {
            // Walks down nested EJBException causes to the innermost EJBException. For a chain E1
            // -> E2 -> E3 -> X, where X is not an EJBException, currentException becomes E2 and
            // then E3, and the loop breaks on X at level 3. X is the cause tested below.
            EJBException currentException = ejbException;
            // Never reassigned, so the generic wrapper and the profile always receive the
            // outermost EJBException, not the innermost one.
            EJBException lastException = ejbException;
            int recursionLevel = 0;
            Exception exception = (Exception) currentException.getCausedByException();
            // The pre-increment caps the walk: the body runs at most nine times, so at most nine
            // nested EJBExceptions are unwrapped. On a deeper chain, currentException's cause is
            // still an EJBException and the call ends in SfSystemException. A null cause skips the
            // loop and ends there too.
            while (exception != null && (++recursionLevel) < 10) {
                if (exception instanceof EJBException) {
                    currentException = (EJBException) exception;
                }
                else {
                    break;
                }
                exception = currentException.getCausedByException();
            }
            // Only these two cause types reach the caller unwrapped, as the same instance the
            // implementation threw. Several methods here declare no checked exceptions, so both
            // types must be unchecked for these throws to compile.
            if (currentException.getCausedByException() instanceof InvalidPathException) {
                if (profile != null) {
                    profile.setException(currentException.getCausedByException());
                }
                throw (InvalidPathException) currentException.getCausedByException();
            }
            else if (currentException.getCausedByException() instanceof AbortEventException) {
                if (profile != null) {
                    profile.setException(currentException.getCausedByException());
                }
                throw (AbortEventException) currentException.getCausedByException();
            }
            // Any other cause, including none, is reported as an SfSystemException around the
            // outermost EJBException. The inner cause can then only be reached through that chain.
            if (profile != null) {
                profile.setException(lastException);
            }
            throw new SfSystemException(lastException);
        }
        catch (InvalidSessionKeyException invalidSessionKeyException) {
            if (profile != null) {
                profile.setException(invalidSessionKeyException);
            }
            throw new InvalidUserSessionException();
        }
        finally {
            // Call this in a finally block to insure it's called if an exception occurs.
            if (!"clearFinishedTransactionLocks".equals("getTitleFromId")) {
                // If obtaining the stub or clearing the locks throws, Java discards the pending
                // return value or exception and this one propagates instead. profile.end() below
                // is then skipped. Because clearing runs first, the profiled time includes it.
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
            // Profiling is checked again at exit. A profile started while profiling was on is not
            // ended if profiling was switched off during the call.
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    /**
     * Returns the Map from the implementation as is; the stub neither checks nor wraps it. Error
     * mapping and lock clearing match getTitleFromId.
     */
    public Map getItemCounts(UserSessionKey sessionKey, FolderKey folderKey, Operation operation)
            throws NoSuchObjectException, RBACPermissionDeniedException {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(SfMainLocalStub.class, "getItemCounts",
                new Class[]{UserSessionKey.class, FolderKey.class, Operation.class},
                "Call through local API layer."
            );
        }
        try {
            return impl.getItemCounts(sessionKey, folderKey, operation);
        }
        catch (EJBException ejbException) {
            EJBException currentException = ejbException;
            EJBException lastException = ejbException;
            int recursionLevel = 0;
            Exception exception = (Exception) currentException.getCausedByException();
            // Same bound as getTitleFromId: at most nine nested EJBExceptions are unwrapped before
            // falling back to SfSystemException.
            while (exception != null && (++recursionLevel) < 10) {
                if (exception instanceof EJBException) {
                    currentException = (EJBException) exception;
                }
                else {
                    break;
                }
                exception = currentException.getCausedByException();
            }
            if (currentException.getCausedByException() instanceof InvalidPathException) {
                if (profile != null) {
                    profile.setException(currentException.getCausedByException());
                }
                throw (InvalidPathException) currentException.getCausedByException();
            }
            else if (currentException.getCausedByException() instanceof AbortEventException) {
                if (profile != null) {
                    profile.setException(currentException.getCausedByException());
                }
                throw (AbortEventException) currentException.getCausedByException();
            }
            if (profile != null) {
                profile.setException(lastException);
            }
            throw new SfSystemException(lastException);
        }
        catch (InvalidSessionKeyException invalidSessionKeyException) {
            if (profile != null) {
                profile.setException(invalidSessionKeyException);
            }
            throw new InvalidUserSessionException();
        }
        finally {
            // Call this in a finally block to insure it's called if an exception occurs.
            if (!"clearFinishedTransactionLocks".equals("getItemCounts")) {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    /**
     * Returns the Map from the implementation as is. Error mapping and lock clearing match
     * getTitleFromId.
     */
    public Map getSubFolderCounts(UserSessionKey sessionKey, FolderKey folderKey, Operation operation)
            throws NoSuchObjectException, RBACPermissionDeniedException {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(SfMainLocalStub.class, "getSubFolderCounts",
                new Class[]{UserSessionKey.class, FolderKey.class, Operation.class},
                "Call through local API layer."
            );
        }
        try {
            return impl.getSubFolderCounts(sessionKey, folderKey, operation);
        }
        catch (EJBException ejbException) {
            EJBException currentException = ejbException;
            EJBException lastException = ejbException;
            int recursionLevel = 0;
            Exception exception = (Exception) currentException.getCausedByException();
            while (exception != null && (++recursionLevel) < 10) {
                if (exception instanceof EJBException) {
                    currentException = (EJBException) exception;
                }
                else {
                    break;
                }
                exception = currentException.getCausedByException();
            }
            if (currentException.getCausedByException() instanceof InvalidPathException) {
                if (profile != null) {
                    profile.setException(currentException.getCausedByException());
                }
                throw (InvalidPathException) currentException.getCausedByException();
            }
            else if (currentException.getCausedByException() instanceof AbortEventException) {
                if (profile != null) {
                    profile.setException(currentException.getCausedByException());
                }
                throw (AbortEventException) currentException.getCausedByException();
            }
            if (profile != null) {
                profile.setException(lastException);
            }
            throw new SfSystemException(lastException);
        }
        catch (InvalidSessionKeyException invalidSessionKeyException) {
            if (profile != null) {
                profile.setException(invalidSessionKeyException);
            }
            throw new InvalidUserSessionException();
        }
        finally {
            // Call this in a finally block to insure it's called if an exception occurs.
            if (!"clearFinishedTransactionLocks".equals("getSubFolderCounts")) {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    /**
     * folderId, requiredPermission and filter are passed through unchanged.
     * SearchQuerySyntaxException is declared, but the EJBException branch below rethrows only
     * InvalidPathException and AbortEventException unwrapped. Any other wrapped cause reaches the
     * caller as SfSystemException.
     */
    public Map getLatestCreatedSubFolders(UserSessionKey sessionKey,
                                          FolderKey folderId,
                                          Operation requiredPermission,
                                          Filter filter)
            throws RBACPermissionDeniedException, SearchQuerySyntaxException, NoSuchObjectException {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(SfMainLocalStub.class, "getLatestCreatedSubFolders",
                new Class[]{UserSessionKey.class, FolderKey.class, Operation.class, Filter.class},
                "Call through local API layer."
            );
        }
        try {
            return impl.getLatestCreatedSubFolders(sessionKey, folderId, requiredPermission, filter);
        }
        catch (EJBException ejbException) {
            EJBException currentException = ejbException;
            EJBException lastException = ejbException;
            int recursionLevel = 0;
            Exception exception = (Exception) currentException.getCausedByException();
            while (exception != null && (++recursionLevel) < 10) {
                if (exception instanceof EJBException) {
                    currentException = (EJBException) exception;
                }
                else {
                    break;
                }
                exception = currentException.getCausedByException();
            }
            if (currentException.getCausedByException() instanceof InvalidPathException) {
                if (profile != null) {
                    profile.setException(currentException.getCausedByException());
                }
                throw (InvalidPathException) currentException.getCausedByException();
            }
            else if (currentException.getCausedByException() instanceof AbortEventException) {
                if (profile != null) {
                    profile.setException(currentException.getCausedByException());
                }
                throw (AbortEventException) currentException.getCausedByException();
            }
            if (profile != null) {
                profile.setException(lastException);
            }
            throw new SfSystemException(lastException);
        }
        catch (InvalidSessionKeyException invalidSessionKeyException) {
            if (profile != null) {
                profile.setException(invalidSessionKeyException);
            }
            throw new InvalidUserSessionException();
        }
        finally {
            // Call this in a finally block to insure it's called if an exception occurs.
            if (!"clearFinishedTransactionLocks".equals("getLatestCreatedSubFolders")) {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    /**
     * Declares no checked exceptions. InvalidPathException, AbortEventException,
     * InvalidUserSessionException and SfSystemException thrown here must therefore all be
     * unchecked.
     */
    public boolean doesProjectExist(UserSessionKey sessionKey, ProjectPath projectPath) {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(SfMainLocalStub.class, "doesProjectExist",
                new Class[]{UserSessionKey.class, ProjectPath.class},
                "Call through local API layer."
            );
        }
        try {
            return impl.doesProjectExist(sessionKey, projectPath);
        }
        catch (EJBException ejbException) {
            EJBException currentException = ejbException;
            EJBException lastException = ejbException;
            int recursionLevel = 0;
            Exception exception = (Exception) currentException.getCausedByException();
            while (exception != null && (++recursionLevel) < 10) {
                if (exception instanceof EJBException) {
                    currentException = (EJBException) exception;
                }
                else {
                    break;
                }
                exception = currentException.getCausedByException();
            }
            if (currentException.getCausedByException() instanceof InvalidPathException) {
                if (profile != null) {
                    profile.setException(currentException.getCausedByException());
                }
                throw (InvalidPathException) currentException.getCausedByException();
            }
            else if (currentException.getCausedByException() instanceof AbortEventException) {
                if (profile != null) {
                    profile.setException(currentException.getCausedByException());
                }
                throw (AbortEventException) currentException.getCausedByException();
            }
            if (profile != null) {
                profile.setException(lastException);
            }
            throw new SfSystemException(lastException);
        }
        catch (InvalidSessionKeyException invalidSessionKeyException) {
            if (profile != null) {
                profile.setException(invalidSessionKeyException);
            }
            throw new InvalidUserSessionException();
        }
        finally {
            // Call this in a finally block to insure it's called if an exception occurs.
            if (!"clearFinishedTransactionLocks".equals("doesProjectExist")) {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    /**
     * Checks by parent folder key and name. Unlike the FolderPath overload, this one declares
     * NoSuchObjectException.
     */
    public boolean doesFolderExist(UserSessionKey sessionKey, FolderKey parentFolderId, String folderName) throws NoSuchObjectException {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            // The Class array mirrors this overload's parameter list. It is the only profile
            // argument that differs from the FolderPath overload, which uses the same method name.
            profile = new MethodProfile(SfMainLocalStub.class, "doesFolderExist",
                new Class[]{UserSessionKey.class, FolderKey.class, String.class},
                "Call through local API layer."
            );
        }
        try {
            return impl.doesFolderExist(sessionKey, parentFolderId, folderName);
        }
        catch (EJBException ejbException) {
            EJBException currentException = ejbException;
            EJBException lastException = ejbException;
            int recursionLevel = 0;
            Exception exception = (Exception) currentException.getCausedByException();
            while (exception != null && (++recursionLevel) < 10) {
                if (exception instanceof EJBException) {
                    currentException = (EJBException) exception;
                }
                else {
                    break;
                }
                exception = currentException.getCausedByException();
            }
            if (currentException.getCausedByException() instanceof InvalidPathException) {
                if (profile != null) {
                    profile.setException(currentException.getCausedByException());
                }
                throw (InvalidPathException) currentException.getCausedByException();
            }
            else if (currentException.getCausedByException() instanceof AbortEventException) {
                if (profile != null) {
                    profile.setException(currentException.getCausedByException());
                }
                throw (AbortEventException) currentException.getCausedByException();
            }
            if (profile != null) {
                profile.setException(lastException);
            }
            throw new SfSystemException(lastException);
        }
        catch (InvalidSessionKeyException invalidSessionKeyException) {
            if (profile != null) {
                profile.setException(invalidSessionKeyException);
            }
            throw new InvalidUserSessionException();
        }
        finally {
            // Call this in a finally block to insure it's called if an exception occurs.
            if (!"clearFinishedTransactionLocks".equals("doesFolderExist")) {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    /**
     * Checks by full folder path and declares no checked exceptions.
     */
    public boolean doesFolderExist(UserSessionKey sessionKey, FolderPath folderPath) {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            // Lists FolderPath rather than FolderKey and String, keeping this overload's profile
            // apart from the one above.
            profile = new MethodProfile(SfMainLocalStub.class, "doesFolderExist",
                new Class[]{UserSessionKey.class, FolderPath.class},
                "Call through local API layer."
            );
        }
        try {
            return impl.doesFolderExist(sessionKey, folderPath);
        }
        catch (EJBException ejbException) {
            EJBException currentException = ejbException;
            EJBException lastException = ejbException;
            int recursionLevel = 0;
            Exception exception = (Exception) currentException.getCausedByException();
            while (exception != null && (++recursionLevel) < 10) {
                if (exception instanceof EJBException) {
                    currentException = (EJBException) exception;
                }
                else {
                    break;
                }
                exception = currentException.getCausedByException();
            }
            if (currentException.getCausedByException() instanceof InvalidPathException) {
                if (profile != null) {
                    profile.setException(currentException.getCausedByException());
                }
                throw (InvalidPathException) currentException.getCausedByException();
            }
            else if (currentException.getCausedByException() instanceof AbortEventException) {
                if (profile != null) {
                    profile.setException(currentException.getCausedByException());
                }
                throw (AbortEventException) currentException.getCausedByException();
            }
            if (profile != null) {
                profile.setException(lastException);
            }
            throw new SfSystemException(lastException);
        }
        catch (InvalidSessionKeyException invalidSessionKeyException) {
            if (profile != null) {
                profile.setException(invalidSessionKeyException);
            }
            throw new InvalidUserSessionException();
        }
        finally {
            // Call this in a finally block to insure it's called if an exception occurs.
            if (!"clearFinishedTransactionLocks".equals("doesFolderExist")) {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    /**
     * Takes an ItemPath. The ObjectKey overload below checks the same question by key.
     */
    public boolean doesItemExist(UserSessionKey sessionKey, ItemPath folderPath) {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            // The Class array is the only profile argument that tells this overload apart from the
            // ObjectKey one.
            profile = new MethodProfile(SfMainLocalStub.class, "doesItemExist",
                new Class[]{UserSessionKey.class, ItemPath.class},
                "Call through local API layer."
            );
        }
        try {
            return impl.doesItemExist(sessionKey, folderPath);
        }
        catch (EJBException ejbException) {
            EJBException currentException = ejbException;
            EJBException lastException = ejbException;
            int recursionLevel = 0;
            Exception exception = (Exception) currentException.getCausedByException();
            while (exception != null && (++recursionLevel) < 10) {
                if (exception instanceof EJBException) {
                    currentException = (EJBException) exception;
                }
                else {
                    break;
                }
                exception = currentException.getCausedByException();
            }
            if (currentException.getCausedByException() instanceof InvalidPathException) {
                if (profile != null) {
                    profile.setException(currentException.getCausedByException());
                }
                throw (InvalidPathException) currentException.getCausedByException();
            }
            else if (currentException.getCausedByException() instanceof AbortEventException) {
                if (profile != null) {
                    profile.setException(currentException.getCausedByException());
                }
                throw (AbortEventException) currentException.getCausedByException();
            }
            if (profile != null) {
                profile.setException(lastException);
            }
            throw new SfSystemException(lastException);
        }
        catch (InvalidSessionKeyException invalidSessionKeyException) {
            if (profile != null) {
                profile.setException(invalidSessionKeyException);
            }
            throw new InvalidUserSessionException();
        }
        finally {
            // Call this in a finally block to insure it's called if an exception occurs.
            if (!"clearFinishedTransactionLocks".equals("doesItemExist")) {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    /**
     * Accepts any Path, so the implementation is called with whatever subtype the caller passes.
     */
    public boolean doesObjectExist(UserSessionKey sessionKey, Path itemPath) {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(SfMainLocalStub.class, "doesObjectExist",
                new Class[]{UserSessionKey.class, Path.class},
                "Call through local API layer."
            );
        }
        try {
            return impl.doesObjectExist(sessionKey, itemPath);
        }
        catch (EJBException ejbException) {
            EJBException currentException = ejbException;
            EJBException lastException = ejbException;
            int recursionLevel = 0;
            Exception exception = (Exception) currentException.getCausedByException();
            while (exception != null && (++recursionLevel) < 10) {
                if (exception instanceof EJBException) {
                    currentException = (EJBException) exception;
                }
                else {
                    break;
                }
                exception = currentException.getCausedByException();
            }
            if (currentException.getCausedByException() instanceof InvalidPathException) {
                if (profile != null) {
                    profile.setException(currentException.getCausedByException());
                }
                throw (InvalidPathException) currentException.getCausedByException();
            }
            else if (currentException.getCausedByException() instanceof AbortEventException) {
                if (profile != null) {
                    profile.setException(currentException.getCausedByException());
                }
                throw (AbortEventException) currentException.getCausedByException();
            }
            if (profile != null) {
                profile.setException(lastException);
            }
            throw new SfSystemException(lastException);
        }
        catch (InvalidSessionKeyException invalidSessionKeyException) {
            if (profile != null) {
                profile.setException(invalidSessionKeyException);
            }
            throw new InvalidUserSessionException();
        }
        finally {
            // Call this in a finally block to insure it's called if an exception occurs.
            if (!"clearFinishedTransactionLocks".equals("doesObjectExist")) {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    /**
     * Checks by object key and declares no checked exceptions.
     */
    public boolean doesItemExist(UserSessionKey sessionKey, ObjectKey objectKey) {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            // Lists ObjectKey rather than ItemPath, keeping this overload's profile apart from the
            // path form.
            profile = new MethodProfile(SfMainLocalStub.class, "doesItemExist",
                new Class[]{UserSessionKey.class, ObjectKey.class},
                "Call through local API layer."
            );
        }
        try {
            return impl.doesItemExist(sessionKey, objectKey);
        }
        catch (EJBException ejbException) {
            EJBException currentException = ejbException;
            EJBException lastException = ejbException;
            int recursionLevel = 0;
            Exception exception = (Exception) currentException.getCausedByException();
            // Same bound as getTitleFromId: at most nine nested EJBExceptions are unwrapped before
            // falling back to SfSystemException.
            while (exception != null && (++recursionLevel) < 10) {
                if (exception instanceof EJBException) {
                    currentException = (EJBException) exception;
                }
                else {
                    break;
                }
                exception = currentException.getCausedByException();
            }
            if (currentException.getCausedByException() instanceof InvalidPathException) {
                if (profile != null) {
                    profile.setException(currentException.getCausedByException());
                }
                throw (InvalidPathException) currentException.getCausedByException();
            }
            else if (currentException.getCausedByException() instanceof AbortEventException) {
                if (profile != null) {
                    profile.setException(currentException.getCausedByException());
                }
                throw (AbortEventException) currentException.getCausedByException();
            }
            if (profile != null) {
                profile.setException(lastException);
            }
            throw new SfSystemException(lastException);
        }
        catch (InvalidSessionKeyException invalidSessionKeyException) {
            if (profile != null) {
                profile.setException(invalidSessionKeyException);
            }
            throw new InvalidUserSessionException();
        }
        finally {
            // Call this in a finally block to insure it's called if an exception occurs.
            if (!"clearFinishedTransactionLocks".equals("doesItemExist")) {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

}
