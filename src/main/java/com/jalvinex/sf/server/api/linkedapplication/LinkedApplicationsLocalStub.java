/*
 * Implements LinkedApplications by forwarding every call to a local session object that
 * initConnection obtains through a JNDI lookup and keeps in the impl field. Each forwarding method
 * follows the same wrapper: start an optional MethodProfile, call impl, turn EJBException chains
 * and InvalidSessionKeyException into other exceptions, then in finally clear finished transaction
 * locks for the caller's session through the SfMain stub and end the profile. initConnection must
 * run before any other method, because every method dereferences impl. The only state is impl and
 * the constant limit on how deep a wrapped exception chain is searched.
 */
package com.jalvinex.sf.server.api.linkedapplication;

import com.jalvinex.sf.common.NoSuchObjectException;
import com.jalvinex.sf.common.ObjectAlreadyExistsException;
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
import com.jalvinex.sf.server.services.core.VersionMismatchException;
import com.jalvinex.sf.server.services.field.FieldValueLengthException;
import com.jalvinex.sf.server.services.filestorage.StoredFileDO;
import com.jalvinex.sf.server.services.linkedapplication.LinkedApplicationDO;
import com.jalvinex.sf.server.services.linkedapplication.LinkedApplicationList;
import com.jalvinex.sf.server.types.LinkedApplicationKey;
import com.jalvinex.sf.server.types.ProjectKey;
import com.jalvinex.sf.server.types.UserSessionKey;

import javax.ejb.EJBException;
import javax.naming.InitialContext;

/**
 * Local stub of the remote linked apis. All methods defer, by default to the
 * generated corresponding local session stub.
 */
public class LinkedApplicationsLocalStub extends ClientSideLocalStub implements LinkedApplications {

    /**
     * Max number of elements to traverse when looking for root cause of an
     * exception.
     */
    private static final int MAX_EXCEPTION_DEPTH = 10;

    /**
     * Init the local service connection.
     *
     * @throws Exception if lookup fails.
     */
    public void initConnection() throws Exception {
        // The null check makes initConnection idempotent: a second call keeps the first session
        // object and does no lookup. If the lookup or create throws, the exception leaves through
        // the throws clause and impl stays null, so a later call can retry.
        if (impl == null) {
            InitialContext context = this.getInitialContext();
            // The JNDI name comes from the superclass; if the bound object is not a
            // LinkedApplicationsLocalHome, the cast throws ClassCastException and impl is left
            // unset.
            LinkedApplicationsLocalHome home = (LinkedApplicationsLocalHome) context.lookup(this.getLocalJndiName());
            // The qualified this refers to this same instance, so this assigns the impl field that
            // every forwarding method reads.
            LinkedApplicationsLocalStub.this.impl = home.create();
        }
    }

    /**
     * The implementation service to call to get service and method impl.
     */
    private LinkedApplicationsLocal impl;


    /**
     * Pass through client.
     */
    public LinkedApplicationDO createLinkedApplication(UserSessionKey sessionKey, ProjectKey
                projectId, String title, String applicationUrl, StoredFileDO iconData, boolean singleSignonEnabled) throws NoSuchObjectException, RBACPermissionDeniedException, ObjectAlreadyExistsException {
        // profile stays null when API profiling is off at entry, and every later use of it checks
        // for null first, so the wrapper behaves the same with profiling on or off apart from the
        // recording.
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            // The Class array mirrors the method's parameter list in order, using boolean.class
            // for the primitive flag; it must change whenever the signature does.
            profile = new MethodProfile(LinkedApplicationsLocalStub.class, "createLinkedApplication", new Class[]{UserSessionKey.class, ProjectKey.class, String.class, String.class, StoredFileDO.class, boolean.class}, "Call through local API layer.");
        }
        try {
            // impl must already be set by initConnection; if it is null the resulting
            // NullPointerException is not an EJBException, so neither catch handles it and only
            // the finally block runs.
            return this.impl.createLinkedApplication(sessionKey, projectId, title, applicationUrl, iconData, singleSignonEnabled);
        }
        catch (EJBException e) {
            // rootException walks down to the deepest EJBException in the cause chain while
            // originalException keeps the outermost one for the fallback. Example: e wraps EJB1,
            // EJB1 wraps EJB2, EJB2 wraps an InvalidPathException; the loop moves root to EJB1
            // then EJB2 and stops because the next cause is not an EJBException.
            EJBException rootException = e;
            EJBException originalException = rootException;
            int exceptionDepth = 0;
            Exception exception = rootException.getCausedByException();
            // The pre-increment means at most nine steps down the chain; the loop also stops at a
            // null cause or at the first cause that is not an EJBException, leaving rootException
            // on the last EJBException reached.
            while ((exception != null) && (++exceptionDepth < MAX_EXCEPTION_DEPTH) && (exception instanceof EJBException)) {
                rootException = (EJBException) exception;
                exception = rootException.getCausedByException();
            }
            // The test looks at the cause of the deepest EJBException found, not at the cause of
            // e, so a path error buried several wrappers down is still recognised.
            if (rootException.getCausedByException() instanceof InvalidPathException) {
                if (profile != null) {
                    profile.setException(rootException.getCausedByException());
                }
                // These two exception types are thrown here without appearing in the throws
                // clause, which Java only allows for unchecked exceptions.
                throw (InvalidPathException) rootException.getCausedByException();
            }
            if (rootException.getCausedByException() instanceof AbortEventException) {
                if (profile != null) {
                    profile.setException(rootException.getCausedByException());
                }
                throw (AbortEventException) rootException.getCausedByException();
            }
            // Any other root cause is recorded against the outermost EJBException, so the profile
            // and the new SfSystemException keep the whole wrapped chain rather than only the
            // unwrapped part.
            if (profile != null) {
                profile.setException(originalException);
            }
            // For example, a NoSuchObjectException that reaches this method wrapped in an
            // EJBException comes out as an SfSystemException, not as the declared
            // NoSuchObjectException; only a directly thrown one passes through unchanged.
            throw new SfSystemException(originalException);
        }
        catch (InvalidSessionKeyException e) {
            // The InvalidUserSessionException is built with no arguments, so the original
            // InvalidSessionKeyException is kept only in the profile, and only when profiling was
            // on at entry.
            if (profile != null) {
                profile.setException(e);
            }
            throw new InvalidUserSessionException();
        }
        finally {
            // Note: the clearFinishedTransactionLocks method can throw an exception, which in turn will cause the method finished logging to not be recorded.
            if (!"clearFinishedTransactionLocks".equals("createLinkedApplication")) {
                // The guard compares two different string literals, so it is true here and the
                // locks for sessionKey are cleared on every exit path: normal return, translated
                // exception or an uncaught one. An exception thrown by this call replaces the
                // method's return value or any exception already leaving the method.
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
            // end is called only when a profile was started at entry and profiling is still
            // enabled at exit; if profiling is switched off during the call, the started profile
            // is not ended.
            if (ProfileObject.isApiProfilingEnabled() && (profile != null)) {
                profile.end();
            }
        }
    }

    /**
     * Pass through client.
     */
    public void editLinkedApplicationData(UserSessionKey sessionKey, LinkedApplicationDO
                linkedApplicationDO, StoredFileDO iconData) throws NoSuchObjectException, ObjectAlreadyExistsException,
                VersionMismatchException, FieldValueLengthException {
        // Same wrapper as createLinkedApplication, here around a void edit that also carries icon
        // data; on success control falls straight through to the finally block.
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            // Three entries, matching the session key, the data object and the icon file
            // parameters.
            profile = new MethodProfile(LinkedApplicationsLocalStub.class, "editLinkedApplicationData", new Class[]{UserSessionKey.class, LinkedApplicationDO.class, StoredFileDO.class}, "Call through local API layer.");
        }
        try {
            // The data object and icon are handed to impl as given; no null or content check
            // happens in this stub.
            this.impl.editLinkedApplicationData(sessionKey, linkedApplicationDO, iconData);
        }
        catch (EJBException e) {
            EJBException rootException = e;
            EJBException originalException = rootException;
            int exceptionDepth = 0;
            Exception exception = rootException.getCausedByException();
            // Worked limit: with twelve EJBExceptions nested inside e, exceptionDepth reaches 1 to
            // 9 while descending and the tenth test fails, so rootException is the ninth nested
            // one. Its cause is still an EJBException, neither type check below matches, and an
            // SfSystemException wrapping e is thrown.
            while ((exception != null) && (++exceptionDepth < MAX_EXCEPTION_DEPTH) && (exception instanceof EJBException)) {
                rootException = (EJBException) exception;
                exception = rootException.getCausedByException();
            }
            // The path check comes before the abort check; since the first match throws, at most
            // one of the two applies.
            if (rootException.getCausedByException() instanceof InvalidPathException) {
                if (profile != null) {
                    profile.setException(rootException.getCausedByException());
                }
                throw (InvalidPathException) rootException.getCausedByException();
            }
            if (rootException.getCausedByException() instanceof AbortEventException) {
                if (profile != null) {
                    profile.setException(rootException.getCausedByException());
                }
                throw (AbortEventException) rootException.getCausedByException();
            }
            // Reached when the cause chain ends in null, in any type other than the two rethrown
            // ones, or when the depth limit stops the walk.
            if (profile != null) {
                profile.setException(originalException);
            }
            throw new SfSystemException(originalException);
        }
        catch (InvalidSessionKeyException e) {
            // Declared exceptions such as VersionMismatchException or FieldValueLengthException
            // are not caught; when impl throws one directly it leaves unchanged after the finally
            // block runs.
            if (profile != null) {
                profile.setException(e);
            }
            throw new InvalidUserSessionException();
        }
        finally {
            // Note: the clearFinishedTransactionLocks method can throw an exception, which in turn will cause the method finished logging to not be recorded.
            if (!"clearFinishedTransactionLocks".equals("editLinkedApplicationData")) {
                // A stub is fetched from the factory on every exit and cast to SfMain; a failure
                // here surfaces in place of the edit's own outcome.
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
            // Ending the profile after the lock clearing means its recorded time includes that
            // call.
            if (ProfileObject.isApiProfilingEnabled() && (profile != null)) {
                profile.end();
            }
        }
    }

    /**
     * Pass through client.
     */
    public LinkedApplicationDO getLinkedApplicationData(UserSessionKey sessionKey, LinkedApplicationKey
                linkedApplicationKey) throws NoSuchObjectException {
        // Read-only lookup of one linked application, wrapped the same way as the other methods,
        // including the lock clearing on exit.
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(LinkedApplicationsLocalStub.class, "getLinkedApplicationData", new Class[]{UserSessionKey.class, LinkedApplicationKey.class}, "Call through local API layer.");
        }
        try {
            // The object impl returns is handed to the caller, but the finally block runs first;
            // if lock clearing throws, the caller gets that exception instead of the value.
            return this.impl.getLinkedApplicationData(sessionKey, linkedApplicationKey);
        }
        catch (EJBException e) {
            EJBException rootException = e;
            EJBException originalException = rootException;
            int exceptionDepth = 0;
            Exception exception = rootException.getCausedByException();
            // Each descent replaces rootException with the nested EJBException and reads its cause
            // for the next test.
            while ((exception != null) && (++exceptionDepth < MAX_EXCEPTION_DEPTH) && (exception instanceof EJBException)) {
                rootException = (EJBException) exception;
                exception = rootException.getCausedByException();
            }
            // An InvalidPathException found here becomes the thrown exception, so callers see it
            // rather than the EJBException wrapper.
            if (rootException.getCausedByException() instanceof InvalidPathException) {
                if (profile != null) {
                    profile.setException(rootException.getCausedByException());
                }
                throw (InvalidPathException) rootException.getCausedByException();
            }
            // AbortEventException is handled the same way as the path error and is likewise
            // recorded on the profile before being rethrown.
            if (rootException.getCausedByException() instanceof AbortEventException) {
                if (profile != null) {
                    profile.setException(rootException.getCausedByException());
                }
                throw (AbortEventException) rootException.getCausedByException();
            }
            // The profile records e itself, the same object passed to the SfSystemException below.
            if (profile != null) {
                profile.setException(originalException);
            }
            throw new SfSystemException(originalException);
        }
        catch (InvalidSessionKeyException e) {
            // The session failure is translated, not rethrown, so callers of this stub only see
            // InvalidUserSessionException for a bad key.
            if (profile != null) {
                profile.setException(e);
            }
            throw new InvalidUserSessionException();
        }
        finally {
            // Note: the clearFinishedTransactionLocks method can throw an exception, which in turn will cause the method finished logging to not be recorded.
            if (!"clearFinishedTransactionLocks".equals("getLinkedApplicationData")) {
                // The sessionKey passed here is the caller's argument; no check in this stub makes
                // sure it is non-null before the lock call.
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
            // Both conditions must hold; profile is non-null only if profiling was on when the
            // method began.
            if (ProfileObject.isApiProfilingEnabled() && (profile != null)) {
                profile.end();
            }
        }
    }

    /**
     * Pass through client.
     */
    public void setLinkedApplicationData(UserSessionKey sessionKey, LinkedApplicationDO linkedApplicationDO) throws
                NoSuchObjectException, VersionMismatchException, FieldValueLengthException {
        // Writes a whole data object without icon data; otherwise identical in structure to
        // editLinkedApplicationData.
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            // Two entries, matching the session key and data object parameters.
            profile = new MethodProfile(LinkedApplicationsLocalStub.class, "setLinkedApplicationData", new Class[]{UserSessionKey.class, LinkedApplicationDO.class}, "Call through local API layer.");
        }
        try {
            // VersionMismatchException and FieldValueLengthException from impl, if thrown
            // directly, bypass both catch blocks.
            this.impl.setLinkedApplicationData(sessionKey, linkedApplicationDO);
        }
        catch (EJBException e) {
            EJBException rootException = e;
            EJBException originalException = rootException;
            int exceptionDepth = 0;
            Exception exception = rootException.getCausedByException();
            // With no wrapped cause at all, the loop never runs, rootException is e, and both type
            // checks below see null and fail.
            while ((exception != null) && (++exceptionDepth < MAX_EXCEPTION_DEPTH) && (exception instanceof EJBException)) {
                rootException = (EJBException) exception;
                exception = rootException.getCausedByException();
            }
            // instanceof is false for null, so an EJBException with no cause falls through to the
            // SfSystemException branch.
            if (rootException.getCausedByException() instanceof InvalidPathException) {
                if (profile != null) {
                    profile.setException(rootException.getCausedByException());
                }
                throw (InvalidPathException) rootException.getCausedByException();
            }
            if (rootException.getCausedByException() instanceof AbortEventException) {
                if (profile != null) {
                    profile.setException(rootException.getCausedByException());
                }
                throw (AbortEventException) rootException.getCausedByException();
            }
            // The original outer exception, not the unwrapped root, is what gets recorded and
            // wrapped.
            if (profile != null) {
                profile.setException(originalException);
            }
            throw new SfSystemException(originalException);
        }
        catch (InvalidSessionKeyException e) {
            // Only InvalidSessionKeyException is mapped; other session-related exceptions from
            // impl are not converted here.
            if (profile != null) {
                profile.setException(e);
            }
            throw new InvalidUserSessionException();
        }
        finally {
            // Note: the clearFinishedTransactionLocks method can throw an exception, which in turn will cause the method finished logging to not be recorded.
            if (!"clearFinishedTransactionLocks".equals("setLinkedApplicationData")) {
                // Lock clearing runs after a failed write too, because it sits in finally rather
                // than after the impl call.
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
            // Skipped entirely when profiling is off, so no MethodProfile is ever created or ended
            // in that mode.
            if (ProfileObject.isApiProfilingEnabled() && (profile != null)) {
                profile.end();
            }
        }
    }

    /**
     * Pass through client.
     */
    public void deleteLinkedApplication(UserSessionKey sessionKey, LinkedApplicationKey
                linkedApplicationKey) throws NoSuchObjectException, RBACPermissionDeniedException,
                VersionMismatchException {
        // Deletion by key, with the same exception translation and lock clearing as the other
        // methods.
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            // Two entries, matching the session key and the application key parameters.
            profile = new MethodProfile(LinkedApplicationsLocalStub.class, "deleteLinkedApplication", new Class[]{UserSessionKey.class, LinkedApplicationKey.class}, "Call through local API layer.");
        }
        try {
            // The key is forwarded as given; whether a missing application raises
            // NoSuchObjectException is decided by impl.
            this.impl.deleteLinkedApplication(sessionKey, linkedApplicationKey);
        }
        catch (EJBException e) {
            EJBException rootException = e;
            EJBException originalException = rootException;
            int exceptionDepth = 0;
            Exception exception = rootException.getCausedByException();
            // Example: if e's cause is an AbortEventException, the first test already fails
            // because it is not an EJBException, so rootException stays e and the check below
            // finds the abort directly.
            while ((exception != null) && (++exceptionDepth < MAX_EXCEPTION_DEPTH) && (exception instanceof EJBException)) {
                rootException = (EJBException) exception;
                exception = rootException.getCausedByException();
            }
            // Because the search stops at the first non-EJBException cause, an
            // InvalidPathException wrapped in some other exception type is not found and ends up
            // inside SfSystemException.
            if (rootException.getCausedByException() instanceof InvalidPathException) {
                if (profile != null) {
                    profile.setException(rootException.getCausedByException());
                }
                throw (InvalidPathException) rootException.getCausedByException();
            }
            // Checked only after the path test has failed; a match ends the catch block by
            // throwing.
            if (rootException.getCausedByException() instanceof AbortEventException) {
                if (profile != null) {
                    profile.setException(rootException.getCausedByException());
                }
                throw (AbortEventException) rootException.getCausedByException();
            }
            // Fallback for every other unwrapped cause, including a declared
            // RBACPermissionDeniedException that arrived wrapped.
            if (profile != null) {
                profile.setException(originalException);
            }
            throw new SfSystemException(originalException);
        }
        catch (InvalidSessionKeyException e) {
            // Recorded before translation so the profile keeps the real cause that the new
            // exception lacks.
            if (profile != null) {
                profile.setException(e);
            }
            throw new InvalidUserSessionException();
        }
        finally {
            // Note: the clearFinishedTransactionLocks method can throw an exception, which in turn will cause the method finished logging to not be recorded.
            if (!"clearFinishedTransactionLocks".equals("deleteLinkedApplication")) {
                // Runs even after a successful delete, so locks tied to this session are released
                // once the call finishes.
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
            // Placed after the lock clearing so the profile's end time includes that work.
            if (ProfileObject.isApiProfilingEnabled() && (profile != null)) {
                profile.end();
            }
        }
    }

    /**
     * Pass through client.
     */
    public LinkedApplicationList listLinkedApplications(
        UserSessionKey sessionKey, ProjectKey projectId)
        throws RBACPermissionDeniedException {
        // Lists the applications of one project; only RBACPermissionDeniedException is declared,
        // so every other exception leaving the method is unchecked.
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            // Two entries, matching the session key and project key parameters.
            profile =
                new MethodProfile(
                    LinkedApplicationsLocalStub.class,
                    "listLinkedApplications",
                    new Class[]{
                        UserSessionKey.class, ProjectKey.class},
                    "Call through local API layer.");
        }
        try {
            // The list impl returns is handed to the caller; an empty or null list passes through
            // without any check in this stub.
            return this.impl.listLinkedApplications(sessionKey, projectId);
        }
        catch (EJBException e) {
            // Unwrap nested EJBExceptions so the root exception can be thrown
            EJBException rootException = e;
            // Kept separately because rootException is overwritten as the loop descends.
            EJBException originalException = rootException;
            int exceptionDepth = 0;
            Exception exception = rootException.getCausedByException();
            // The same limit of nine descents applies here as in the other methods.
            while ((exception != null) && (++exceptionDepth < MAX_EXCEPTION_DEPTH) &&
                (exception instanceof EJBException)) {
                rootException = (EJBException) exception;
                exception = rootException.getCausedByException();
            }
            // The else-if form behaves the same as the two separate ifs used in the earlier
            // methods, because the first branch always throws.
            if (rootException.getCausedByException() instanceof InvalidPathException) {
                if (profile != null) {
                    profile.setException(rootException.getCausedByException());
                }
                throw (InvalidPathException) rootException.getCausedByException();
            } else if (rootException.getCausedByException() instanceof AbortEventException) {
                if (profile != null) {
                    profile.setException(rootException.getCausedByException());
                }
                throw (AbortEventException) rootException.getCausedByException();
            }
            // Reached for any root cause other than the two unwrapped types, or when no root cause
            // exists.
            if (profile != null) {
                profile.setException(originalException);
            }
            throw new SfSystemException(originalException);
        }
        catch (InvalidSessionKeyException e) {
            // The session failure still goes through finally, so locks for the invalid key are
            // cleared too.
            if (profile != null) {
                profile.setException(e);
            }
            throw new InvalidUserSessionException();
        }
        finally {
            // Note: the clearFinishedTransactionLocks method can throw an exception, which in turn will cause the method finished logging to not be recorded.
            if (!"clearFinishedTransactionLocks".equals("listLinkedApplications")) {
                // A failure of this call in finally can hide a list already computed by impl.
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
            // The profile records the end of the call only when started at entry and profiling is
            // still on.
            if (ProfileObject.isApiProfilingEnabled() && (profile != null)) {
                profile.end();
            }
        }
    }

    /**
     * Pass through client.
     */
    public StoredFileDO getLinkedApplicationIconData(
        UserSessionKey sessionKey, LinkedApplicationKey
                linkedApplicationKey)
        throws NoSuchObjectException {
        // Returns the stored icon file for one application, with the standard wrapper around the
        // call.
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            // Two entries, matching the session key and application key parameters.
            profile =
                new MethodProfile(
                    LinkedApplicationsLocalStub.class,
                    "getLinkedApplicationIconData",
                    new Class[]{UserSessionKey.class, LinkedApplicationKey.class},
                    "Call through local API layer.");
        }
        try {
            // The StoredFileDO from impl is returned as is; whether it can be null for an
            // application without an icon depends on impl.
            return this.impl.getLinkedApplicationIconData(sessionKey, linkedApplicationKey);
        }
        catch (EJBException e) {
            // Unwrap nested EJBExceptions so the root exception can be thrown
            EJBException rootException = e;
            EJBException originalException = rootException;
            int exceptionDepth = 0;
            // Reads the first wrapped cause; null here means e carries no cause and the loop is
            // skipped.
            Exception exception = rootException.getCausedByException();
            while ((exception != null) && (++exceptionDepth < MAX_EXCEPTION_DEPTH) &&
                (exception instanceof EJBException)) {
                rootException = (EJBException) exception;
                exception = rootException.getCausedByException();
            }
            // The deepest EJBException's cause decides the outcome, so the number of wrapping
            // layers above it does not matter up to the limit.
            if (rootException.getCausedByException() instanceof InvalidPathException) {
                if (profile != null) {
                    profile.setException(rootException.getCausedByException());
                }
                throw (InvalidPathException) rootException.getCausedByException();
            } else if (rootException.getCausedByException() instanceof AbortEventException) {
                if (profile != null) {
                    profile.setException(rootException.getCausedByException());
                }
                throw (AbortEventException) rootException.getCausedByException();
            }
            // Wrapping e rather than the root keeps every EJBException layer in the
            // SfSystemException's cause.
            if (profile != null) {
                profile.setException(originalException);
            }
            throw new SfSystemException(originalException);
        }
        catch (InvalidSessionKeyException e) {
            // Recorded only when profiling was on at entry; otherwise the original session
            // exception is discarded.
            if (profile != null) {
                profile.setException(e);
            }
            throw new InvalidUserSessionException();
        }
        finally {
            // Note: the clearFinishedTransactionLocks method can throw an exception, which in turn will cause the method finished logging to not be recorded.
            if (!"clearFinishedTransactionLocks".equals("getLinkedApplicationIconData")) {
                // This runs even for a pure read, so locks for the session are cleared after a
                // lookup as well.
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
            // Profiles for failed calls also end here, after setException has recorded the
            // failure.
            if (ProfileObject.isApiProfilingEnabled() && (profile != null)) {
                profile.end();
            }
        }
    }

    /**
     * Pass through client.
     */
    public void setLinkedApplicationDisplayOrder(
        UserSessionKey sessionKey, ProjectKey projectKey,
        LinkedApplicationKey[] linkedAppKeys) {
        // Has no throws clause, so Java requires every exception leaving it to be unchecked; that
        // includes the InvalidPathException, AbortEventException, SfSystemException and
        // InvalidUserSessionException thrown from its catch blocks.
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            // The array type LinkedApplicationKey[].class stands for the order parameter in the
            // profile's signature.
            profile =
                new MethodProfile(
                    LinkedApplicationsLocalStub.class,
                    "setLinkedApplicationDisplayOrder",
                    new Class[]{UserSessionKey.class, ProjectKey.class, LinkedApplicationKey[].class},
                    "Call through local API layer.");
        }
        try {
            // The key array is passed through unchanged; null, empty or duplicate entries are not
            // checked in this stub.
            this.impl.setLinkedApplicationDisplayOrder(sessionKey, projectKey, linkedAppKeys);
        }
        catch (EJBException e) {
            // Unwrap nested EJBExceptions so the root exception can be thrown
            EJBException rootException = e;
            EJBException originalException = rootException;
            int exceptionDepth = 0;
            // Worked case: e wraps one EJBException whose cause is null; the loop moves root to
            // it, reads a null cause and stops, and the SfSystemException branch is taken.
            Exception exception = rootException.getCausedByException();
            while ((exception != null) && (++exceptionDepth < MAX_EXCEPTION_DEPTH) &&
                (exception instanceof EJBException)) {
                rootException = (EJBException) exception;
                exception = rootException.getCausedByException();
            }
            // Cast is valid because instanceof has just confirmed the type.
            if (rootException.getCausedByException() instanceof InvalidPathException) {
                if (profile != null) {
                    profile.setException(rootException.getCausedByException());
                }
                throw (InvalidPathException) rootException.getCausedByException();
            } else if (rootException.getCausedByException() instanceof AbortEventException) {
                if (profile != null) {
                    profile.setException(rootException.getCausedByException());
                }
                throw (AbortEventException) rootException.getCausedByException();
            }
            // Without a recognised root cause, callers only see the generic SfSystemException
            // around e.
            if (profile != null) {
                profile.setException(originalException);
            }
            throw new SfSystemException(originalException);
        }
        catch (InvalidSessionKeyException e) {
            // Same translation as elsewhere; callers of this method cannot tell a bad key apart
            // from other session failures.
            if (profile != null) {
                profile.setException(e);
            }
            throw new InvalidUserSessionException();
        }
        finally {
            // Note: the clearFinishedTransactionLocks method can throw an exception, which in turn will cause the method finished logging to not be recorded.
            if (!"clearFinishedTransactionLocks".equals("setLinkedApplicationDisplayOrder")) {
                // Cleared after the reorder whether it succeeded or failed.
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
            // Matching end for the profile created at entry, if any.
            if (ProfileObject.isApiProfilingEnabled() && (profile != null)) {
                profile.end();
            }
        }
    }

    /**
     * Create a new linked application not associated with a project.
     *
     * @param sessionKey         The user's session key.
     * @param title              The application's title.
     * @param applicationUrl     The url of the application
     * @param applicationType    The type of application
     * @param singleSignonEnabled enable/disable if the application supports single signon
     * @return LinkedApplicationDO
     * @throws NoSuchObjectException         If no application found with the specified key.
     * @throws RBACPermissionDeniedException If the user doesn't have permission to perform this operation on the
     *                                       specified resource.
     * @throws ObjectAlreadyExistsException  if we attempt to create an object that already exists in a way that violates
     *                                       a unique constraint
     */
    public LinkedApplicationDO createSiteLinkedApplication(
        UserSessionKey sessionKey,
        String title,
        String applicationUrl,
        String applicationType,
        boolean singleSignonEnabled)
        throws NoSuchObjectException, RBACPermissionDeniedException,
        ObjectAlreadyExistsException {
        // Same wrapper as createLinkedApplication, but the call carries no project key and passes
        // an application type string instead of icon data.
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            // Five entries, matching the session key, the three strings and the primitive flag.
            profile =
                new MethodProfile(
                    LinkedApplicationsLocalStub.class,
                    "createSiteLinkedApplication",
                    new Class[]{
                        UserSessionKey.class, String.class,
                        String.class, String.class, boolean.class},
                    "Call through local API layer.");
        }
        try {
            // The title, URL and type strings are not checked here; duplicates are left to impl,
            // which may raise ObjectAlreadyExistsException.
            return this.impl.createSiteLinkedApplication(sessionKey, title,
                applicationUrl, applicationType, singleSignonEnabled);
        }
        catch (EJBException e) {
            // Unwrap nested EJBExceptions so the root exception can be thrown
            EJBException rootException = e;
            // Used for the profile and the SfSystemException when no known cause is found.
            EJBException originalException = rootException;
            int exceptionDepth = 0;
            Exception exception = rootException.getCausedByException();
            // Stops at the first cause that is not an EJBException, at a null cause, or after nine
            // descents.
            while ((exception != null) && (++exceptionDepth < MAX_EXCEPTION_DEPTH) &&
                (exception instanceof EJBException)) {
                rootException = (EJBException) exception;
                exception = rootException.getCausedByException();
            }
            // Unwrapped causes are rethrown as themselves so that callers can catch them by type.
            if (rootException.getCausedByException() instanceof InvalidPathException) {
                if (profile != null) {
                    profile.setException(rootException.getCausedByException());
                }
                throw (InvalidPathException) rootException.getCausedByException();
            } else if (rootException.getCausedByException() instanceof AbortEventException) {
                if (profile != null) {
                    profile.setException(rootException.getCausedByException());
                }
                throw (AbortEventException) rootException.getCausedByException();
            }
            // A declared ObjectAlreadyExistsException that arrives wrapped is not unwrapped; it
            // reaches callers inside SfSystemException.
            if (profile != null) {
                profile.setException(originalException);
            }
            throw new SfSystemException(originalException);
        }
        catch (InvalidSessionKeyException e) {
            // An invalid key is reported as InvalidUserSessionException even though the method
            // creates a site-level object.
            if (profile != null) {
                profile.setException(e);
            }
            throw new InvalidUserSessionException();
        }
        finally {
            // Note: the clearFinishedTransactionLocks method can throw an exception, which in turn will cause the method finished logging to not be recorded.
            if (!"clearFinishedTransactionLocks".equals("createSiteLinkedApplication")) {
                // Clears the finished locks for sessionKey after the create, on success or failure
                // alike.
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
            // Ends the profile only if one was started and profiling is still enabled.
            if (ProfileObject.isApiProfilingEnabled() && (profile != null)) {
                profile.end();
            }
        }
    }

    /**
     * List the linked applications shared by all projects.
     *
     * @param sessionKey The user's session key.
     * @return LinkedApplicationList contains a list of LinkedApplicationDO objects
     * @throws RBACPermissionDeniedException If the user doesn't have permission to perform this operation on the
     *                                       specified resource.
     */
    public LinkedApplicationList listSiteLinkedApplications(
        UserSessionKey sessionKey)
        throws RBACPermissionDeniedException {
        // Lists site-level applications for the session; only RBACPermissionDeniedException is
        // declared.
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            // A single entry, matching the one session key parameter.
            profile =
                new MethodProfile(
                    LinkedApplicationsLocalStub.class,
                    "listSiteLinkedApplications",
                    new Class[]{
                        UserSessionKey.class},
                    "Call through local API layer.");
        }
        try {
            // The session key is the only input and is forwarded as given; the returned list goes
            // back to the caller unchanged.
            return this.impl.listSiteLinkedApplications(sessionKey);
        }
        catch (EJBException e) {
            // Unwrap nested EJBExceptions so the root exception can be thrown
            EJBException rootException = e;
            // Outer exception kept for the fallback branch below.
            EJBException originalException = rootException;
            int exceptionDepth = 0;
            Exception exception = rootException.getCausedByException();
            // Same bounded walk as the other methods, leaving rootException on the deepest
            // EJBException reached.
            while ((exception != null) && (++exceptionDepth < MAX_EXCEPTION_DEPTH) &&
                (exception instanceof EJBException)) {
                rootException = (EJBException) exception;
                exception = rootException.getCausedByException();
            }
            // Only the cause of the deepest EJBException reached is tested, not the causes of the
            // intermediate layers.
            if (rootException.getCausedByException() instanceof InvalidPathException) {
                if (profile != null) {
                    profile.setException(rootException.getCausedByException());
                }
                throw (InvalidPathException) rootException.getCausedByException();
            } else if (rootException.getCausedByException() instanceof AbortEventException) {
                // The abort cause is recorded on the profile before being rethrown.
                if (profile != null) {
                    profile.setException(rootException.getCausedByException());
                }
                throw (AbortEventException) rootException.getCausedByException();
            }
            // Every remaining case ends as SfSystemException wrapping e.
            if (profile != null) {
                profile.setException(originalException);
            }
            throw new SfSystemException(originalException);
        }
        catch (InvalidSessionKeyException e) {
            // The profile keeps the original session exception, which the new one does not carry.
            if (profile != null) {
                profile.setException(e);
            }
            throw new InvalidUserSessionException();
        }
        finally {
            // Note: the clearFinishedTransactionLocks method can throw an exception, which in turn will cause the method finished logging to not be recorded.
            if (!"clearFinishedTransactionLocks".equals("listSiteLinkedApplications")) {
                // The same session key that authenticated the listing is used to clear its
                // finished transaction locks.
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
            // Last step on every exit path, after the lock clearing has finished or failed.
            if (ProfileObject.isApiProfilingEnabled() && (profile != null)) {
                profile.end();
            }
        }
    }
}
