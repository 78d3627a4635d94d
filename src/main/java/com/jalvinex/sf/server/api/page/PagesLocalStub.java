/*
 * Forwards each call of the Pages interface to a local EJB bean and wraps every call in the same
 * profiling, exception translation and lock cleanup. initConnection looks up the bean's home
 * through JNDI once and keeps the created bean in impl, the only state the methods share, so it
 * must succeed before any API method is called. Each API method optionally starts a MethodProfile,
 * calls the bean method of the same name with the same arguments, and in finally clears finished
 * transaction locks for the session through the SfMain stub before ending the profile. An
 * EJBException is unwrapped through nested EJBExceptions, up to a fixed depth, and an
 * InvalidPathException or AbortEventException found there is rethrown as itself, while any other
 * EJB failure becomes an SfSystemException around the outermost exception. An
 * InvalidSessionKeyException becomes a new InvalidUserSessionException, and all other exceptions,
 * including those the methods declare, reach the caller unchanged.
 */
package com.jalvinex.sf.server.api.page;
import com.jalvinex.sf.server.services.core.InvalidPathException;

import com.jalvinex.sf.common.NoSuchObjectException;
import com.jalvinex.sf.common.ObjectAlreadyExistsException;
import com.jalvinex.sf.common.SfSystemException;
import com.jalvinex.sf.common.filter.Filter;
import com.jalvinex.sf.common.profiler.MethodProfile;
import com.jalvinex.sf.common.profiler.ProfileObject;
import com.jalvinex.sf.server.api.ClientSideApiStubFactory;
import com.jalvinex.sf.server.api.ClientSideLocalStub;
import com.jalvinex.sf.server.api.sfmain.SfMain;
import com.jalvinex.sf.server.common.pce.ComponentVisibility;
import com.jalvinex.sf.server.services.attachment.AttachmentDO;
import com.jalvinex.sf.server.services.attachment.AttachmentList;
import com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException;
import com.jalvinex.sf.server.services.authentication.InvalidUserSessionException;
import com.jalvinex.sf.server.services.core.VersionMismatchException;
import com.jalvinex.sf.server.services.field.FieldValueLengthException;
import com.jalvinex.sf.server.services.filestorage.StoredFileDO;
import com.jalvinex.sf.server.services.page.CannotDeleteHomePageException;
import com.jalvinex.sf.server.services.page.PageComponentDO;
import com.jalvinex.sf.server.services.page.PageDO;
import com.jalvinex.sf.server.services.page.PageList;
import com.jalvinex.sf.server.services.search.SearchQuerySyntaxException;
import com.jalvinex.sf.server.types.FolderKey;
import com.jalvinex.sf.server.types.FolderPath;
import com.jalvinex.sf.server.types.NamedValues;
import com.jalvinex.sf.server.types.PageComponentKey;
import com.jalvinex.sf.server.types.PageKey;
import com.jalvinex.sf.server.types.ProjectKey;
import com.jalvinex.sf.server.types.UserSessionKey;

import javax.ejb.EJBException;
import javax.naming.InitialContext;

/**
 * API stub that calls the Pages implementation through its local EJB interface.
 *
 */
public class PagesLocalStub extends ClientSideLocalStub implements Pages {

    /**
     * Limits the unwrapping loop in every method. The counter is tested before each unwrap, so
     * with 10 the loop moves down at most nine times and the exception it stops on is at most the
     * tenth in the chain; the cap also ends the walk if a chain refers back to itself.
     */
    private static final int MAX_EXCEPTION_DEPTH = 10;
    /**
     * Bean used by every API method and set once by initConnection. It is null until then, and the
     * API methods dereference it inside their try blocks, so a call made first fails with a
     * NullPointerException that neither catch clause handles; the finally block still runs for it.
     */
    private PagesLocal impl;

    /**
     * @see ClientSideLocalStub#initConnection()
     */
    public void initConnection() throws Exception {
        // The null test makes the lookup a one-time step, so repeated calls keep the bean already
        // created. If the lookup, cast or create throws, impl is left null, the exception leaves
        // this method, and a later call starts the lookup again.
        if (impl == null) {
            InitialContext jndiContext = getInitialContext();
            // getInitialContext and getLocalJndiName are inherited, not defined here. Whatever is
            // bound under that name must be a PagesLocalHome, or the cast throws
            // ClassCastException.
            PagesLocalHome home = (PagesLocalHome)jndiContext.lookup(getLocalJndiName());
            // The field is assigned only after create returns normally, so a failed create never
            // leaves a half-set bean in place.
            impl = home.create();
        }
    }


    //--------------- Implementations of Pages methods
    public PageDO createPage(
        UserSessionKey sessionKey, ProjectKey projectKey,
        FolderPath parentFolderPath, String title, boolean isVisible
    )
        throws
            NoSuchObjectException,
            ObjectAlreadyExistsException {
        // Forwards the createPage overload that takes a parent folder path. The profile stays null
        // while API profiling is off, which is why every setException call below is guarded by a
        // null test; no profile is created for this call at any later point.
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            // The name and parameter-type array identify the overload in profile output. Four
            // createPage overloads record the same name and differ only in this array, so it has
            // to change whenever the signature does.
            profile = new MethodProfile(PagesLocalStub.class, "createPage", new Class[] 
        	         { UserSessionKey.class, ProjectKey.class, FolderPath.class, String.class, boolean.class }, "Call through local API layer.");
        }
        try {
            // Returning from inside try still runs the finally block: locks are cleared and the
            // profile ended after the bean returns and before the page reaches the caller.
            // NoSuchObjectException and ObjectAlreadyExistsException thrown directly by the bean
            // match neither catch clause and pass through unchanged.
            return impl.createPage(sessionKey, projectKey, parentFolderPath, title, isVisible);
        }
        catch(EJBException e) {
            // The outermost exception is saved because the fallback at the end of this block
            // reports and wraps it, even after e has been moved down the chain.
            EJBException originalException = e;
            int depthCount = 0;
            // getCausedByException gives the exception nested in an EJBException, or null when
            // there is none. With null the loop is skipped, and both type checks below test that
            // same null, which matches neither, so the call ends in the generic wrap.
            Exception cause = e.getCausedByException();
            // Walks down while the nested cause is itself an EJBException, leaving e on the
            // deepest wrapper reached. Example: an outer EJBException holding an EJBException
            // holding an InvalidPathException; depth becomes 1, e moves to the inner wrapper and
            // cause to the InvalidPathException; depth becomes 2, that cause is not an
            // EJBException, so the loop stops with e on the inner wrapper, whose cause the first
            // check then finds.
            while (cause != null) {
                depthCount++;
                // Tested before unwrapping: on the tenth pass the loop stops without moving e, so
                // at most nine unwraps take place.
                if (depthCount>=MAX_EXCEPTION_DEPTH) {
                    break;
                }
                if (cause instanceof EJBException) {
                    e = (EJBException) cause;
                    cause = e.getCausedByException();
                }
                else {
                    // Any non-EJB cause ends the walk; that cause is exactly what the two type
                    // checks below examine.
                    break;
                }
            }
            // Only the cause of the wrapper the loop stopped on is tested. An InvalidPathException
            // sitting deeper than the cap, or beneath some other exception type, is not seen here
            // and ends up wrapped in an SfSystemException.
            if (e.getCausedByException() instanceof com.jalvinex.sf.server.services.core.InvalidPathException) {
                if (profile != null)
                    profile.setException(e.getCausedByException());
                // The cause is rethrown as itself rather than wrapped, and the profile records
                // that cause, not the EJB wrapper around it.
                throw (com.jalvinex.sf.server.services.core.InvalidPathException) e.getCausedByException();
            }
            // Tested only after the path check fails; an AbortEventException cause is handled the
            // same way, rethrown unchanged with the cause recorded in the profile.
            if (e.getCausedByException() instanceof com.jalvinex.sf.common.events.AbortEventException) {
                if (profile != null)
                    profile.setException(e.getCausedByException());
                throw (com.jalvinex.sf.common.events.AbortEventException) e.getCausedByException();
            }
            // Every other EJB failure falls through to here: the profile and the new
            // SfSystemException both receive the outermost exception saved earlier, not the
            // wrapper the loop stopped on, so the whole chain is kept. Example: an EJBException
            // whose cause is an IllegalStateException stops the loop at depth 1 and ends here.
            if (profile != null)
                profile.setException(originalException);
            throw new SfSystemException(originalException);
        }
        catch(InvalidSessionKeyException e) {
            // A session-key failure is replaced by a new InvalidUserSessionException built with no
            // arguments, so the original exception survives only in the profile, and only when
            // profiling is on.
            if (profile != null)
                profile.setException(e);
            throw new InvalidUserSessionException();
        }
        finally {
            // The two string literals differ, so this test is always true here and lock clearing
            // runs after every call, whether the bean returned, threw, or impl was null.
            if (!"clearFinishedTransactionLocks".equals("createPage")) {
                // The SfMain stub is fetched from the factory on each call. If
                // clearFinishedTransactionLocks throws, that exception replaces this method's
                // result or pending exception and the profile end below never runs.
                SfMain sfMain = (SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
            // Profiling is checked a second time, so a profile started while it was on is left
            // unended if it is switched off during the call; the null test covers a switch in the
            // other direction.
            if (ProfileObject.isApiProfilingEnabled() && (profile != null)) { 
                profile.end(); 
            } 
        }
    }


    /**
     * Overload that also passes isFreeForm to the bean. Its type array ends in two boolean.class
     * entries, which is all that separates it from the path-based overload above in profile
     * output; the arguments reach the bean in the order they arrive.
     */
    public PageDO createPage(
        UserSessionKey sessionKey, ProjectKey projectKey,
        FolderPath parentFolderPath, String title, boolean isVisible, boolean isFreeForm
    )
        throws
            NoSuchObjectException,
            ObjectAlreadyExistsException {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(PagesLocalStub.class, "createPage", new Class[] 
        	         { UserSessionKey.class, ProjectKey.class, FolderPath.class, String.class, boolean.class, boolean.class }, "Call through local API layer.");
        }
        try {
            return impl.createPage(sessionKey, projectKey, parentFolderPath, title, isVisible, isFreeForm);
        }
        catch(EJBException e) {
            EJBException originalException = e;
            int depthCount = 0;
            // With a chain such as EJBException around EJBException around AbortEventException,
            // the loop stops on the inner wrapper and the second check below rethrows the
            // AbortEventException instead of letting it be wrapped.
            Exception cause = e.getCausedByException();
            while (cause != null) {
                depthCount++;
                if (depthCount>=MAX_EXCEPTION_DEPTH) {
                    break;
                }
                if (cause instanceof EJBException) {
                    e = (EJBException) cause;
                    cause = e.getCausedByException();
                }
                else {
                    break;
                }
            }
            if (e.getCausedByException() instanceof com.jalvinex.sf.server.services.core.InvalidPathException) {
                if (profile != null)
                    profile.setException(e.getCausedByException());
                throw (com.jalvinex.sf.server.services.core.InvalidPathException) e.getCausedByException();
            }
            if (e.getCausedByException() instanceof com.jalvinex.sf.common.events.AbortEventException) {
                if (profile != null)
                    profile.setException(e.getCausedByException());
                throw (com.jalvinex.sf.common.events.AbortEventException) e.getCausedByException();
            }
            if (profile != null)
                profile.setException(originalException);
            // The saved outermost exception is wrapped, so the deeper causes stay nested inside it
            // rather than being thrown directly.
            throw new SfSystemException(originalException);
        }
        catch(InvalidSessionKeyException e) {
            if (profile != null)
                profile.setException(e);
            throw new InvalidUserSessionException();
        }
        finally {
            // Runs even when no page was created, so a failed creation is still followed by the
            // lock-clearing call for this session.
            if (!"clearFinishedTransactionLocks".equals("createPage")) {
                SfMain sfMain = (SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
            if (ProfileObject.isApiProfilingEnabled() && (profile != null)) { 
                profile.end(); 
            } 
        }
    }


    /**
     * Saves a page object through the bean and returns nothing, so a normal return simply falls
     * into the finally block. A VersionMismatchException thrown directly by the bean is not caught
     * and reaches the caller unchanged.
     */
    public void setPageData(
        UserSessionKey sessionKey, PageDO page
    )
        throws
            NoSuchObjectException,
            VersionMismatchException {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(PagesLocalStub.class, "setPageData", new Class[] 
        	         { UserSessionKey.class, PageDO.class }, "Call through local API layer.");
        }
        try {
            // The stub does not inspect the page or its version before the call; any rejection
            // comes back from the bean as one of the exceptions handled below or passing straight
            // through.
            impl.setPageData(sessionKey, page);
        }
        catch(EJBException e) {
            EJBException originalException = e;
            int depthCount = 0;
            Exception cause = e.getCausedByException();
            while (cause != null) {
                depthCount++;
                if (depthCount>=MAX_EXCEPTION_DEPTH) {
                    break;
                }
                if (cause instanceof EJBException) {
                    e = (EJBException) cause;
                    cause = e.getCausedByException();
                }
                else {
                    break;
                }
            }
            if (e.getCausedByException() instanceof com.jalvinex.sf.server.services.core.InvalidPathException) {
                if (profile != null)
                    profile.setException(e.getCausedByException());
                throw (com.jalvinex.sf.server.services.core.InvalidPathException) e.getCausedByException();
            }
            if (e.getCausedByException() instanceof com.jalvinex.sf.common.events.AbortEventException) {
                if (profile != null)
                    profile.setException(e.getCausedByException());
                throw (com.jalvinex.sf.common.events.AbortEventException) e.getCausedByException();
            }
            if (profile != null)
                profile.setException(originalException);
            // A version conflict that arrives nested inside an EJBException is not one of the two
            // unwrapped types, so the caller receives it only as part of an SfSystemException.
            throw new SfSystemException(originalException);
        }
        catch(InvalidSessionKeyException e) {
            if (profile != null)
                profile.setException(e);
            throw new InvalidUserSessionException();
        }
        finally {
            // The cleanup is not conditional on success; it is made after a rejected write as well
            // as after a completed one.
            if (!"clearFinishedTransactionLocks".equals("setPageData")) {
                SfMain sfMain = (SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
            if (ProfileObject.isApiProfilingEnabled() && (profile != null)) { 
                profile.end(); 
            } 
        }
    }


    /**
     * Overload without a parent folder path: the bean receives only the project, title and
     * visibility flag, and the profile lists four parameter types.
     */
    public PageDO createPage(
        UserSessionKey sessionKey, ProjectKey projectKey,
        String title, boolean isVisible
    )
        throws
            NoSuchObjectException,
            ObjectAlreadyExistsException {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(PagesLocalStub.class, "createPage", new Class[] 
        	         { UserSessionKey.class, ProjectKey.class, String.class, boolean.class }, "Call through local API layer.");
        }
        try {
            return impl.createPage(sessionKey, projectKey, title, isVisible);
        }
        catch(EJBException e) {
            EJBException originalException = e;
            int depthCount = 0;
            Exception cause = e.getCausedByException();
            // Example with a non-EJB cause: an EJBException around a NullPointerException enters
            // once, depth becomes 1, the cause is not an EJBException, so the loop breaks with e
            // still the outer exception.
            while (cause != null) {
                depthCount++;
                if (depthCount>=MAX_EXCEPTION_DEPTH) {
                    break;
                }
                if (cause instanceof EJBException) {
                    e = (EJBException) cause;
                    cause = e.getCausedByException();
                }
                else {
                    break;
                }
            }
            if (e.getCausedByException() instanceof com.jalvinex.sf.server.services.core.InvalidPathException) {
                if (profile != null)
                    profile.setException(e.getCausedByException());
                throw (com.jalvinex.sf.server.services.core.InvalidPathException) e.getCausedByException();
            }
            if (e.getCausedByException() instanceof com.jalvinex.sf.common.events.AbortEventException) {
                if (profile != null)
                    profile.setException(e.getCausedByException());
                throw (com.jalvinex.sf.common.events.AbortEventException) e.getCausedByException();
            }
            if (profile != null)
                profile.setException(originalException);
            // That NullPointerException case lands here, reaching the caller inside an
            // SfSystemException built from the outer EJBException.
            throw new SfSystemException(originalException);
        }
        catch(InvalidSessionKeyException e) {
            if (profile != null)
                profile.setException(e);
            throw new InvalidUserSessionException();
        }
        finally {
            // Cleanup happens after the return value is fixed, so it cannot change which page
            // object the caller receives.
            if (!"clearFinishedTransactionLocks".equals("createPage")) {
                SfMain sfMain = (SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
            if (ProfileObject.isApiProfilingEnabled() && (profile != null)) { 
                profile.end(); 
            } 
        }
    }


    /**
     * Overload taking the project, title, visibility flag and isFreeForm; five parameter types go
     * into the profile, the same count as the path-based overload, with FolderPath dropped and a
     * second boolean.class added.
     */
    public PageDO createPage(
        UserSessionKey sessionKey, ProjectKey projectKey,
        String title, boolean isVisible, boolean isFreeForm
    )
        throws
            NoSuchObjectException,
            ObjectAlreadyExistsException {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(PagesLocalStub.class, "createPage", new Class[] 
        	         { UserSessionKey.class, ProjectKey.class, String.class, boolean.class, boolean.class }, "Call through local API layer.");
        }
        try {
            return impl.createPage(sessionKey, projectKey, title, isVisible, isFreeForm);
        }
        catch(EJBException e) {
            EJBException originalException = e;
            int depthCount = 0;
            Exception cause = e.getCausedByException();
            while (cause != null) {
                depthCount++;
                // Worst case: a chain of twelve nested EJBExceptions ending in an
                // InvalidPathException. The loop unwraps nine times and breaks at depth 10 with e
                // on the tenth exception, whose cause is still an EJBException, so neither check
                // matches and the InvalidPathException reaches the caller only inside an
                // SfSystemException.
                if (depthCount>=MAX_EXCEPTION_DEPTH) {
                    break;
                }
                if (cause instanceof EJBException) {
                    e = (EJBException) cause;
                    cause = e.getCausedByException();
                }
                else {
                    break;
                }
            }
            if (e.getCausedByException() instanceof com.jalvinex.sf.server.services.core.InvalidPathException) {
                if (profile != null)
                    profile.setException(e.getCausedByException());
                throw (com.jalvinex.sf.server.services.core.InvalidPathException) e.getCausedByException();
            }
            if (e.getCausedByException() instanceof com.jalvinex.sf.common.events.AbortEventException) {
                if (profile != null)
                    profile.setException(e.getCausedByException());
                throw (com.jalvinex.sf.common.events.AbortEventException) e.getCausedByException();
            }
            if (profile != null)
                profile.setException(originalException);
            // Wrapping uses the saved original even in the depth-capped case, so the full
            // twelve-level chain from the example above stays inside the thrown exception.
            throw new SfSystemException(originalException);
        }
        catch(InvalidSessionKeyException e) {
            if (profile != null)
                profile.setException(e);
            throw new InvalidUserSessionException();
        }
        finally {
            if (!"clearFinishedTransactionLocks".equals("createPage")) {
                SfMain sfMain = (SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
            if (ProfileObject.isApiProfilingEnabled() && (profile != null)) { 
                profile.end(); 
            } 
        }
    }


    /**
     * Moves using folder paths for both the page and the destination. The only checked exception
     * declared is RBACPermissionDeniedException; thrown directly by the bean it passes both catch
     * clauses and reaches the caller as is.
     */
    public void movePage(
        UserSessionKey sessionKey, FolderPath pageFolderPath, FolderPath destPath
    )
        throws
            com.jalvinex.sf.server.services.access.rbac.RBACPermissionDeniedException {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(PagesLocalStub.class, "movePage", new Class[] 
        	         { UserSessionKey.class, FolderPath.class, FolderPath.class }, "Call through local API layer.");
        }
        try {
            // Nothing is returned; any outcome other than normal completion shows up only as an
            // exception from this call.
            impl.movePage(sessionKey, pageFolderPath, destPath);
        }
        catch(EJBException e) {
            EJBException originalException = e;
            int depthCount = 0;
            Exception cause = e.getCausedByException();
            while (cause != null) {
                depthCount++;
                if (depthCount>=MAX_EXCEPTION_DEPTH) {
                    break;
                }
                if (cause instanceof EJBException) {
                    e = (EJBException) cause;
                    cause = e.getCausedByException();
                }
                else {
                    break;
                }
            }
            // The unwrap matters for this path-based call: an InvalidPathException under the EJB
            // wrapper reaches the caller as itself instead of inside an SfSystemException.
            if (e.getCausedByException() instanceof com.jalvinex.sf.server.services.core.InvalidPathException) {
                if (profile != null)
                    profile.setException(e.getCausedByException());
                throw (com.jalvinex.sf.server.services.core.InvalidPathException) e.getCausedByException();
            }
            if (e.getCausedByException() instanceof com.jalvinex.sf.common.events.AbortEventException) {
                if (profile != null)
                    profile.setException(e.getCausedByException());
                throw (com.jalvinex.sf.common.events.AbortEventException) e.getCausedByException();
            }
            if (profile != null)
                profile.setException(originalException);
            throw new SfSystemException(originalException);
        }
        catch(InvalidSessionKeyException e) {
            if (profile != null)
                profile.setException(e);
            throw new InvalidUserSessionException();
        }
        finally {
            if (!"clearFinishedTransactionLocks".equals("movePage")) {
                SfMain sfMain = (SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                // The session key passed to the move is the one handed to
                // clearFinishedTransactionLocks afterwards.
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
            if (ProfileObject.isApiProfilingEnabled() && (profile != null)) { 
                profile.end(); 
            } 
        }
    }


    /**
     * Fetches a project's page list from the bean and returns it unchanged; the parameter named
     * projectId is a ProjectKey, and that type is what the profile records.
     */
    public PageList getProjectPages(
        UserSessionKey sessionKey, ProjectKey projectId
    )
        throws
            NoSuchObjectException {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(PagesLocalStub.class, "getProjectPages", new Class[] 
        	         { UserSessionKey.class, ProjectKey.class }, "Call through local API layer.");
        }
        try {
            // The list comes back exactly as the bean produced it; this stub adds no filtering or
            // ordering.
            return impl.getProjectPages(sessionKey, projectId);
        }
        catch(EJBException e) {
            EJBException originalException = e;
            int depthCount = 0;
            Exception cause = e.getCausedByException();
            while (cause != null) {
                depthCount++;
                if (depthCount>=MAX_EXCEPTION_DEPTH) {
                    break;
                }
                if (cause instanceof EJBException) {
                    e = (EJBException) cause;
                    cause = e.getCausedByException();
                }
                else {
                    break;
                }
            }
            if (e.getCausedByException() instanceof com.jalvinex.sf.server.services.core.InvalidPathException) {
                if (profile != null)
                    profile.setException(e.getCausedByException());
                throw (com.jalvinex.sf.server.services.core.InvalidPathException) e.getCausedByException();
            }
            if (e.getCausedByException() instanceof com.jalvinex.sf.common.events.AbortEventException) {
                if (profile != null)
                    profile.setException(e.getCausedByException());
                throw (com.jalvinex.sf.common.events.AbortEventException) e.getCausedByException();
            }
            if (profile != null)
                profile.setException(originalException);
            throw new SfSystemException(originalException);
        }
        catch(InvalidSessionKeyException e) {
            if (profile != null)
                profile.setException(e);
            throw new InvalidUserSessionException();
        }
        finally {
            // Cleanup is not limited to writing methods; this read clears finished transaction
            // locks for the session just as the create and delete calls do.
            if (!"clearFinishedTransactionLocks".equals("getProjectPages")) {
                SfMain sfMain = (SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
            if (ProfileObject.isApiProfilingEnabled() && (profile != null)) { 
                profile.end(); 
            } 
        }
    }


    /**
     * Same delegation as getProjectPages but to getTopLevelProjectPages; only the method name in
     * the profile and the bean call differ, so both must be edited together.
     */
    public PageList getTopLevelProjectPages(
        UserSessionKey sessionKey, ProjectKey projectId
    )
        throws
            NoSuchObjectException {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(PagesLocalStub.class, "getTopLevelProjectPages", new Class[] 
        	         { UserSessionKey.class, ProjectKey.class }, "Call through local API layer.");
        }
        try {
            return impl.getTopLevelProjectPages(sessionKey, projectId);
        }
        catch(EJBException e) {
            EJBException originalException = e;
            int depthCount = 0;
            Exception cause = e.getCausedByException();
            // If the bean's EJBException holds another EJBException with no cause of its own, one
            // unwrap happens, cause becomes null, the loop ends, and both checks below see null.
            while (cause != null) {
                depthCount++;
                if (depthCount>=MAX_EXCEPTION_DEPTH) {
                    break;
                }
                if (cause instanceof EJBException) {
                    e = (EJBException) cause;
                    cause = e.getCausedByException();
                }
                else {
                    break;
                }
            }
            if (e.getCausedByException() instanceof com.jalvinex.sf.server.services.core.InvalidPathException) {
                if (profile != null)
                    profile.setException(e.getCausedByException());
                throw (com.jalvinex.sf.server.services.core.InvalidPathException) e.getCausedByException();
            }
            if (e.getCausedByException() instanceof com.jalvinex.sf.common.events.AbortEventException) {
                if (profile != null)
                    profile.setException(e.getCausedByException());
                throw (com.jalvinex.sf.common.events.AbortEventException) e.getCausedByException();
            }
            if (profile != null)
                profile.setException(originalException);
            // That null-cause case is wrapped here, with the outer EJBException as the reported
            // exception.
            throw new SfSystemException(originalException);
        }
        catch(InvalidSessionKeyException e) {
            if (profile != null)
                profile.setException(e);
            throw new InvalidUserSessionException();
        }
        finally {
            if (!"clearFinishedTransactionLocks".equals("getTopLevelProjectPages")) {
                SfMain sfMain = (SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
            if (ProfileObject.isApiProfilingEnabled() && (profile != null)) { 
                profile.end(); 
            } 
        }
    }


    /**
     * Takes a PageKey rather than a project key and returns the bean's page list for it; a
     * NoSuchObjectException from the bean is declared and passes through unchanged.
     */
    public PageList getFreeformPages(
        UserSessionKey sessionKey, PageKey pageId
    )
        throws
            NoSuchObjectException {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(PagesLocalStub.class, "getFreeformPages", new Class[] 
        	         { UserSessionKey.class, PageKey.class }, "Call through local API layer.");
        }
        try {
            // The key is forwarded without a null check; a null key is whatever the bean makes of
            // it.
            return impl.getFreeformPages(sessionKey, pageId);
        }
        catch(EJBException e) {
            EJBException originalException = e;
            int depthCount = 0;
            Exception cause = e.getCausedByException();
            while (cause != null) {
                depthCount++;
                if (depthCount>=MAX_EXCEPTION_DEPTH) {
                    break;
                }
                if (cause instanceof EJBException) {
                    e = (EJBException) cause;
                    cause = e.getCausedByException();
                }
                else {
                    break;
                }
            }
            if (e.getCausedByException() instanceof com.jalvinex.sf.server.services.core.InvalidPathException) {
                if (profile != null)
                    profile.setException(e.getCausedByException());
                throw (com.jalvinex.sf.server.services.core.InvalidPathException) e.getCausedByException();
            }
            if (e.getCausedByException() instanceof com.jalvinex.sf.common.events.AbortEventException) {
                if (profile != null)
                    profile.setException(e.getCausedByException());
                throw (com.jalvinex.sf.common.events.AbortEventException) e.getCausedByException();
            }
            if (profile != null)
                profile.setException(originalException);
            throw new SfSystemException(originalException);
        }
        catch(InvalidSessionKeyException e) {
            if (profile != null)
                profile.setException(e);
            throw new InvalidUserSessionException();
        }
        finally {
            // Runs once per call, after either a returned list or a thrown exception.
            if (!"clearFinishedTransactionLocks".equals("getFreeformPages")) {
                SfMain sfMain = (SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
            if (ProfileObject.isApiProfilingEnabled() && (profile != null)) { 
                profile.end(); 
            } 
        }
    }


    /**
     * Reads one page's data object; the reference returned is fixed before the finally block runs,
     * so the cleanup that follows does not decide what the caller gets.
     */
    public PageDO getPageData(
        UserSessionKey sessionKey, PageKey pageId
    )
        throws
            NoSuchObjectException {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(PagesLocalStub.class, "getPageData", new Class[] 
        	         { UserSessionKey.class, PageKey.class }, "Call through local API layer.");
        }
        try {
            // A lookup failure the bean raises as NoSuchObjectException reaches the caller
            // directly; one it raises inside an EJBException becomes an SfSystemException.
            return impl.getPageData(sessionKey, pageId);
        }
        catch(EJBException e) {
            EJBException originalException = e;
            int depthCount = 0;
            Exception cause = e.getCausedByException();
            while (cause != null) {
                depthCount++;
                if (depthCount>=MAX_EXCEPTION_DEPTH) {
                    break;
                }
                if (cause instanceof EJBException) {
                    e = (EJBException) cause;
                    cause = e.getCausedByException();
                }
                else {
                    break;
                }
            }
            if (e.getCausedByException() instanceof com.jalvinex.sf.server.services.core.InvalidPathException) {
                if (profile != null)
                    profile.setException(e.getCausedByException());
                throw (com.jalvinex.sf.server.services.core.InvalidPathException) e.getCausedByException();
            }
            if (e.getCausedByException() instanceof com.jalvinex.sf.common.events.AbortEventException) {
                if (profile != null)
                    profile.setException(e.getCausedByException());
                throw (com.jalvinex.sf.common.events.AbortEventException) e.getCausedByException();
            }
            if (profile != null)
                profile.setException(originalException);
            // The profile and the thrown exception both carry the outermost EJBException here.
            throw new SfSystemException(originalException);
        }
        catch(InvalidSessionKeyException e) {
            if (profile != null)
                profile.setException(e);
            throw new InvalidUserSessionException();
        }
        finally {
            if (!"clearFinishedTransactionLocks".equals("getPageData")) {
                SfMain sfMain = (SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
            if (ProfileObject.isApiProfilingEnabled() && (profile != null)) { 
                profile.end(); 
            } 
        }
    }


    /**
     * Returns the bean's component array for a page. This method declares no checked exceptions,
     * so only unchecked exceptions can leave it.
     */
    public PageComponentDO[] getPageComponentDataWithVersionCheck(
        UserSessionKey sessionKey, PageKey pageId
    ) {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(PagesLocalStub.class, "getPageComponentDataWithVersionCheck", new Class[] 
        	         { UserSessionKey.class, PageKey.class }, "Call through local API layer.");
        }
        try {
            // The array is returned as the bean gives it; the stub neither checks its length nor
            // replaces a null with an empty array.
            return impl.getPageComponentDataWithVersionCheck(sessionKey, pageId);
        }
        catch(EJBException e) {
            EJBException originalException = e;
            int depthCount = 0;
            Exception cause = e.getCausedByException();
            while (cause != null) {
                depthCount++;
                if (depthCount>=MAX_EXCEPTION_DEPTH) {
                    break;
                }
                if (cause instanceof EJBException) {
                    e = (EJBException) cause;
                    cause = e.getCausedByException();
                }
                else {
                    break;
                }
            }
            if (e.getCausedByException() instanceof com.jalvinex.sf.server.services.core.InvalidPathException) {
                if (profile != null)
                    profile.setException(e.getCausedByException());
                // With no throws clause on this method, the two rethrows in this block compile
                // only because InvalidPathException and AbortEventException are unchecked; the
                // same holds for the SfSystemException and InvalidUserSessionException thrown
                // below.
                throw (com.jalvinex.sf.server.services.core.InvalidPathException) e.getCausedByException();
            }
            if (e.getCausedByException() instanceof com.jalvinex.sf.common.events.AbortEventException) {
                if (profile != null)
                    profile.setException(e.getCausedByException());
                throw (com.jalvinex.sf.common.events.AbortEventException) e.getCausedByException();
            }
            if (profile != null)
                profile.setException(originalException);
            throw new SfSystemException(originalException);
        }
        catch(InvalidSessionKeyException e) {
            if (profile != null)
                profile.setException(e);
            throw new InvalidUserSessionException();
        }
        finally {
            if (!"clearFinishedTransactionLocks".equals("getPageComponentDataWithVersionCheck")) {
                SfMain sfMain = (SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
            if (ProfileObject.isApiProfilingEnabled() && (profile != null)) { 
                profile.end(); 
            } 
        }
    }


    /**
     * Returns a primitive boolean from the bean. There is no fallback value: every failure path in
     * this method ends in a throw, never in a default answer.
     */
    public boolean isHomePage(
        UserSessionKey sessionKey, PageKey pageKey
    )
        throws
            NoSuchObjectException {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(PagesLocalStub.class, "isHomePage", new Class[] 
        	         { UserSessionKey.class, PageKey.class }, "Call through local API layer.");
        }
        try {
            // The boolean is computed before the finally block runs, so the lock cleanup cannot
            // change it.
            return impl.isHomePage(sessionKey, pageKey);
        }
        catch(EJBException e) {
            EJBException originalException = e;
            int depthCount = 0;
            Exception cause = e.getCausedByException();
            while (cause != null) {
                depthCount++;
                if (depthCount>=MAX_EXCEPTION_DEPTH) {
                    break;
                }
                if (cause instanceof EJBException) {
                    e = (EJBException) cause;
                    cause = e.getCausedByException();
                }
                else {
                    break;
                }
            }
            if (e.getCausedByException() instanceof com.jalvinex.sf.server.services.core.InvalidPathException) {
                if (profile != null)
                    profile.setException(e.getCausedByException());
                throw (com.jalvinex.sf.server.services.core.InvalidPathException) e.getCausedByException();
            }
            if (e.getCausedByException() instanceof com.jalvinex.sf.common.events.AbortEventException) {
                if (profile != null)
                    profile.setException(e.getCausedByException());
                throw (com.jalvinex.sf.common.events.AbortEventException) e.getCausedByException();
            }
            if (profile != null)
                profile.setException(originalException);
            throw new SfSystemException(originalException);
        }
        catch(InvalidSessionKeyException e) {
            if (profile != null)
                profile.setException(e);
            // A session failure here surfaces as InvalidUserSessionException, not as false.
            throw new InvalidUserSessionException();
        }
        finally {
            if (!"clearFinishedTransactionLocks".equals("isHomePage")) {
                SfMain sfMain = (SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
            if (ProfileObject.isApiProfilingEnabled() && (profile != null)) { 
                profile.end(); 
            } 
        }
    }


    /**
     * Returns the key the bean reports for the project's home page, with no conversion in between.
     */
    public PageKey getProjectHomeKey(
        UserSessionKey sessionKey, ProjectKey projectKey
    )
        throws
            NoSuchObjectException {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(PagesLocalStub.class, "getProjectHomeKey", new Class[] 
        	         { UserSessionKey.class, ProjectKey.class }, "Call through local API layer.");
        }
        try {
            // Both the session key and the project key reach the bean unchanged.
            return impl.getProjectHomeKey(sessionKey, projectKey);
        }
        catch(EJBException e) {
            EJBException originalException = e;
            int depthCount = 0;
            Exception cause = e.getCausedByException();
            while (cause != null) {
                depthCount++;
                if (depthCount>=MAX_EXCEPTION_DEPTH) {
                    break;
                }
                if (cause instanceof EJBException) {
                    e = (EJBException) cause;
                    cause = e.getCausedByException();
                }
                else {
                    break;
                }
            }
            if (e.getCausedByException() instanceof com.jalvinex.sf.server.services.core.InvalidPathException) {
                if (profile != null)
                    profile.setException(e.getCausedByException());
                throw (com.jalvinex.sf.server.services.core.InvalidPathException) e.getCausedByException();
            }
            if (e.getCausedByException() instanceof com.jalvinex.sf.common.events.AbortEventException) {
                if (profile != null)
                    profile.setException(e.getCausedByException());
                throw (com.jalvinex.sf.common.events.AbortEventException) e.getCausedByException();
            }
            if (profile != null)
                profile.setException(originalException);
            throw new SfSystemException(originalException);
        }
        catch(InvalidSessionKeyException e) {
            if (profile != null)
                profile.setException(e);
            throw new InvalidUserSessionException();
        }
        finally {
            if (!"clearFinishedTransactionLocks".equals("getProjectHomeKey")) {
                SfMain sfMain = (SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                // The same session key drives the lock cleanup even when the lookup failed.
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
            if (ProfileObject.isApiProfilingEnabled() && (profile != null)) { 
                profile.end(); 
            } 
        }
    }


    /**
     * Creates an HTML component; the name, content string, topOfPage flag and visibility reach the
     * bean in that order, and six parameter types are recorded for profiling.
     */
    public PageComponentDO createHtmlComponent(
        UserSessionKey sessionKey, PageKey pageId, String compName,
        String content, boolean topOfPage, ComponentVisibility visibility
    )
        throws
            NoSuchObjectException,
            ObjectAlreadyExistsException {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(PagesLocalStub.class, "createHtmlComponent", new Class[] 
        	         { UserSessionKey.class, PageKey.class, String.class, String.class, boolean.class, ComponentVisibility.class }, "Call through local API layer.");
        }
        try {
            // The created component object is returned straight from the bean.
            // NoSuchObjectException and ObjectAlreadyExistsException raised directly by the bean
            // are not translated.
            return impl.createHtmlComponent(sessionKey, pageId, compName, content, topOfPage, visibility);
        }
        catch(EJBException e) {
            EJBException originalException = e;
            int depthCount = 0;
            Exception cause = e.getCausedByException();
            while (cause != null) {
                depthCount++;
                if (depthCount>=MAX_EXCEPTION_DEPTH) {
                    break;
                }
                if (cause instanceof EJBException) {
                    e = (EJBException) cause;
                    cause = e.getCausedByException();
                }
                else {
                    break;
                }
            }
            if (e.getCausedByException() instanceof com.jalvinex.sf.server.services.core.InvalidPathException) {
                if (profile != null)
                    profile.setException(e.getCausedByException());
                throw (com.jalvinex.sf.server.services.core.InvalidPathException) e.getCausedByException();
            }
            if (e.getCausedByException() instanceof com.jalvinex.sf.common.events.AbortEventException) {
                if (profile != null)
                    profile.setException(e.getCausedByException());
                throw (com.jalvinex.sf.common.events.AbortEventException) e.getCausedByException();
            }
            if (profile != null)
                profile.setException(originalException);
            // An EJB failure with no recognised cause reaches the caller as an SfSystemException,
            // never as one of the two declared checked exceptions.
            throw new SfSystemException(originalException);
        }
        catch(InvalidSessionKeyException e) {
            if (profile != null)
                profile.setException(e);
            throw new InvalidUserSessionException();
        }
        finally {
            if (!"clearFinishedTransactionLocks".equals("createHtmlComponent")) {
                SfMain sfMain = (SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
            if (ProfileObject.isApiProfilingEnabled() && (profile != null)) { 
                profile.end(); 
            } 
        }
    }


    /**
     * Creates a metric component; it differs from the HTML variant by the extra NamedValues
     * argument, which sits between content and topOfPage both in the bean call and in the
     * seven-entry profile array.
     */
    public PageComponentDO createLifeCycleMetricComponent(
        UserSessionKey sessionKey, PageKey pageId, String compName,
        String content, NamedValues metricProperties, boolean topOfPage,
        ComponentVisibility visibility
    )
        throws
            NoSuchObjectException,
            ObjectAlreadyExistsException {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(PagesLocalStub.class, "createLifeCycleMetricComponent", new Class[] 
        	         { UserSessionKey.class, PageKey.class, String.class, String.class, NamedValues.class, boolean.class, ComponentVisibility.class }, "Call through local API layer.");
        }
        try {
            // The metric properties object is handed over as is; the stub reads none of its
            // entries.
            return impl.createLifeCycleMetricComponent(sessionKey, pageId, compName, content, metricProperties, topOfPage, visibility);
        }
        catch(EJBException e) {
            EJBException originalException = e;
            int depthCount = 0;
            Exception cause = e.getCausedByException();
            while (cause != null) {
                depthCount++;
                if (depthCount>=MAX_EXCEPTION_DEPTH) {
                    break;
                }
                if (cause instanceof EJBException) {
                    e = (EJBException) cause;
                    cause = e.getCausedByException();
                }
                else {
                    break;
                }
            }
            if (e.getCausedByException() instanceof com.jalvinex.sf.server.services.core.InvalidPathException) {
                if (profile != null)
                    profile.setException(e.getCausedByException());
                throw (com.jalvinex.sf.server.services.core.InvalidPathException) e.getCausedByException();
            }
            if (e.getCausedByException() instanceof com.jalvinex.sf.common.events.AbortEventException) {
                if (profile != null)
                    profile.setException(e.getCausedByException());
                throw (com.jalvinex.sf.common.events.AbortEventException) e.getCausedByException();
            }
            if (profile != null)
                profile.setException(originalException);
            throw new SfSystemException(originalException);
        }
        catch(InvalidSessionKeyException e) {
            if (profile != null)
                profile.setException(e);
            throw new InvalidUserSessionException();
        }
        finally {
            // Cleanup follows the bean call whether or not the component was created.
            if (!"clearFinishedTransactionLocks".equals("createLifeCycleMetricComponent")) {
                SfMain sfMain = (SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
            if (ProfileObject.isApiProfilingEnabled() && (profile != null)) { 
                profile.end(); 
            } 
        }
    }


    /**
     * Creates a news component from a name, topOfPage flag and visibility. Its profile type array
     * is identical to that of createGraphComponent below, so the two are told apart only by the
     * recorded method name.
     */
    public PageComponentDO createNewsComponent(
        UserSessionKey sessionKey, PageKey pageId, String compName,
        boolean topOfPage, ComponentVisibility visibility
    )
        throws
            NoSuchObjectException,
            ObjectAlreadyExistsException {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(PagesLocalStub.class, "createNewsComponent", new Class[] 
        	         { UserSessionKey.class, PageKey.class, String.class, boolean.class, ComponentVisibility.class }, "Call through local API layer.");
        }
        try {
            // No content string is passed for this component type; the bean receives five
            // arguments.
            return impl.createNewsComponent(sessionKey, pageId, compName, topOfPage, visibility);
        }
        catch(EJBException e) {
            EJBException originalException = e;
            int depthCount = 0;
            Exception cause = e.getCausedByException();
            while (cause != null) {
                depthCount++;
                if (depthCount>=MAX_EXCEPTION_DEPTH) {
                    break;
                }
                if (cause instanceof EJBException) {
                    e = (EJBException) cause;
                    cause = e.getCausedByException();
                }
                else {
                    break;
                }
            }
            if (e.getCausedByException() instanceof com.jalvinex.sf.server.services.core.InvalidPathException) {
                if (profile != null)
                    profile.setException(e.getCausedByException());
                throw (com.jalvinex.sf.server.services.core.InvalidPathException) e.getCausedByException();
            }
            if (e.getCausedByException() instanceof com.jalvinex.sf.common.events.AbortEventException) {
                if (profile != null)
                    profile.setException(e.getCausedByException());
                throw (com.jalvinex.sf.common.events.AbortEventException) e.getCausedByException();
            }
            if (profile != null)
                profile.setException(originalException);
            // Wrap path for any EJB failure whose nested cause, at the point the loop stopped, is
            // neither of the two rethrown types.
            throw new SfSystemException(originalException);
        }
        catch(InvalidSessionKeyException e) {
            if (profile != null)
                profile.setException(e);
            throw new InvalidUserSessionException();
        }
        finally {
            if (!"clearFinishedTransactionLocks".equals("createNewsComponent")) {
                SfMain sfMain = (SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
            if (ProfileObject.isApiProfilingEnabled() && (profile != null)) { 
                profile.end(); 
            } 
        }
    }


    /**
     * Creates a graph component with the same parameter list as createNewsComponent; only the bean
     * method and the profile name differ.
     */
    public PageComponentDO createGraphComponent(
        UserSessionKey sessionKey, PageKey pageId, String compName,
        boolean topOfPage, ComponentVisibility visibility
    )
        throws
            NoSuchObjectException,
            ObjectAlreadyExistsException {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(PagesLocalStub.class, "createGraphComponent", new Class[] 
        	         { UserSessionKey.class, PageKey.class, String.class, boolean.class, ComponentVisibility.class }, "Call through local API layer.");
        }
        try {
            // Returns the bean's component object; a duplicate name reported directly as
            // ObjectAlreadyExistsException reaches the caller unchanged.
            return impl.createGraphComponent(sessionKey, pageId, compName, topOfPage, visibility);
        }
        catch(EJBException e) {
            EJBException originalException = e;
            int depthCount = 0;
            Exception cause = e.getCausedByException();
            while (cause != null) {
                depthCount++;
                if (depthCount>=MAX_EXCEPTION_DEPTH) {
                    break;
                }
                if (cause instanceof EJBException) {
                    e = (EJBException) cause;
                    cause = e.getCausedByException();
                }
                else {
                    break;
                }
            }
            if (e.getCausedByException() instanceof com.jalvinex.sf.server.services.core.InvalidPathException) {
                if (profile != null)
                    profile.setException(e.getCausedByException());
                throw (com.jalvinex.sf.server.services.core.InvalidPathException) e.getCausedByException();
            }
            if (e.getCausedByException() instanceof com.jalvinex.sf.common.events.AbortEventException) {
                if (profile != null)
                    profile.setException(e.getCausedByException());
                throw (com.jalvinex.sf.common.events.AbortEventException) e.getCausedByException();
            }
            if (profile != null)
                profile.setException(originalException);
            throw new SfSystemException(originalException);
        }
        catch(InvalidSessionKeyException e) {
            if (profile != null)
                profile.setException(e);
            throw new InvalidUserSessionException();
        }
        finally {
            if (!"clearFinishedTransactionLocks".equals("createGraphComponent")) {
                SfMain sfMain = (SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                // Lock cleanup for the session also follows a rejected create.
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
            if (ProfileObject.isApiProfilingEnabled() && (profile != null)) { 
                profile.end(); 
            } 
        }
    }


    /**
     * Creates a documents component. The document folder is passed as a plain String, not as a
     * FolderPath, and String.class appears twice in the profile array for the name and the folder.
     */
    public PageComponentDO createDocumentsComponent(
        UserSessionKey sessionKey, PageKey pageId, String compName,
        String documentFolder, boolean topOfPage, ComponentVisibility visibility
    )
        throws
            NoSuchObjectException,
            ObjectAlreadyExistsException {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(PagesLocalStub.class, "createDocumentsComponent", new Class[] 
        	         { UserSessionKey.class, PageKey.class, String.class, String.class, boolean.class, ComponentVisibility.class }, "Call through local API layer.");
        }
        try {
            // The folder string is forwarded unparsed, so an invalid folder is reported by the
            // bean, through one of the exception paths in this method.
            return impl.createDocumentsComponent(sessionKey, pageId, compName, documentFolder, topOfPage, visibility);
        }
        catch(EJBException e) {
            EJBException originalException = e;
            int depthCount = 0;
            Exception cause = e.getCausedByException();
            while (cause != null) {
                depthCount++;
                if (depthCount>=MAX_EXCEPTION_DEPTH) {
                    break;
                }
                if (cause instanceof EJBException) {
                    e = (EJBException) cause;
                    cause = e.getCausedByException();
                }
                else {
                    break;
                }
            }
            if (e.getCausedByException() instanceof com.jalvinex.sf.server.services.core.InvalidPathException) {
                if (profile != null)
                    profile.setException(e.getCausedByException());
                // An InvalidPathException nested under the EJB wrapper is rethrown here unchanged,
                // with the cause rather than the wrapper recorded in the profile.
                throw (com.jalvinex.sf.server.services.core.InvalidPathException) e.getCausedByException();
            }
            if (e.getCausedByException() instanceof com.jalvinex.sf.common.events.AbortEventException) {
                if (profile != null)
                    profile.setException(e.getCausedByException());
                throw (com.jalvinex.sf.common.events.AbortEventException) e.getCausedByException();
            }
            if (profile != null)
                profile.setException(originalException);
            throw new SfSystemException(originalException);
        }
        catch(InvalidSessionKeyException e) {
            if (profile != null)
                profile.setException(e);
            throw new InvalidUserSessionException();
        }
        finally {
            if (!"clearFinishedTransactionLocks".equals("createDocumentsComponent")) {
                SfMain sfMain = (SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
            if (ProfileObject.isApiProfilingEnabled() && (profile != null)) { 
                profile.end(); 
            } 
        }
    }


    /**
     * Creates a tracker component from an array of saved-search ids and a count given as a String;
     * the profile records String[].class for the ids, which keeps this signature distinct from the
     * other component creators.
     */
    public PageComponentDO createTrackerComponent(
        UserSessionKey sessionKey, PageKey pageId, String compName,
        String[] trackerSearchesIds, String count, boolean topOfPage,
        ComponentVisibility visibility
    )
        throws
            NoSuchObjectException,
            ObjectAlreadyExistsException {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(PagesLocalStub.class, "createTrackerComponent", new Class[] 
        	         { UserSessionKey.class, PageKey.class, String.class, String[].class, String.class, boolean.class, ComponentVisibility.class }, "Call through local API layer.");
        }
        try {
            // Neither the ids array nor the count string is checked or converted here; both reach
            // the bean exactly as passed.
            return impl.createTrackerComponent(sessionKey, pageId, compName, trackerSearchesIds, count, topOfPage, visibility);
        }
        catch(EJBException e) {
            EJBException originalException = e;
            int depthCount = 0;
            Exception cause = e.getCausedByException();
            while (cause != null) {
                depthCount++;
                if (depthCount>=MAX_EXCEPTION_DEPTH) {
                    break;
                }
                if (cause instanceof EJBException) {
                    e = (EJBException) cause;
                    cause = e.getCausedByException();
                }
                else {
                    break;
                }
            }
            if (e.getCausedByException() instanceof com.jalvinex.sf.server.services.core.InvalidPathException) {
                if (profile != null)
                    profile.setException(e.getCausedByException());
                // Rethrown unchanged when the loop stopped on a wrapper whose cause is an
                // InvalidPathException.
                throw (com.jalvinex.sf.server.services.core.InvalidPathException) e.getCausedByException();
            }
            if (e.getCausedByException() instanceof com.jalvinex.sf.common.events.AbortEventException) {
                if (profile != null)
                    profile.setException(e.getCausedByException());
                throw (com.jalvinex.sf.common.events.AbortEventException) e.getCausedByException();
            }
            if (profile != null)
                profile.setException(originalException);
            throw new SfSystemException(originalException);
        }
        catch(InvalidSessionKeyException e) {
            if (profile != null)
                profile.setException(e);
            throw new InvalidUserSessionException();
        }
        finally {
            if (!"clearFinishedTransactionLocks".equals("createTrackerComponent")) {
                SfMain sfMain = (SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
            if (ProfileObject.isApiProfilingEnabled() && (profile != null)) { 
                profile.end(); 
            } 
        }
    }


    /**
     * Creates a subprojects component with a count given as a String. Its profile array has the
     * same types as createDocumentsComponent and createWikiComponent, so the recorded method name
     * is what separates them.
     */
    public PageComponentDO createSubprojectsComponent(
        UserSessionKey sessionKey, PageKey pageId, String compName,
        String count, boolean topOfPage, ComponentVisibility visibility
    )
        throws
            NoSuchObjectException,
            ObjectAlreadyExistsException {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(PagesLocalStub.class, "createSubprojectsComponent", new Class[] 
        	         { UserSessionKey.class, PageKey.class, String.class, String.class, boolean.class, ComponentVisibility.class }, "Call through local API layer.");
        }
        try {
            // The count string is passed through unparsed.
            return impl.createSubprojectsComponent(sessionKey, pageId, compName, count, topOfPage, visibility);
        }
        catch(EJBException e) {
            EJBException originalException = e;
            int depthCount = 0;
            Exception cause = e.getCausedByException();
            while (cause != null) {
                depthCount++;
                if (depthCount>=MAX_EXCEPTION_DEPTH) {
                    break;
                }
                if (cause instanceof EJBException) {
                    e = (EJBException) cause;
                    cause = e.getCausedByException();
                }
                else {
                    break;
                }
            }
            if (e.getCausedByException() instanceof com.jalvinex.sf.server.services.core.InvalidPathException) {
                if (profile != null)
                    profile.setException(e.getCausedByException());
                throw (com.jalvinex.sf.server.services.core.InvalidPathException) e.getCausedByException();
            }
            if (e.getCausedByException() instanceof com.jalvinex.sf.common.events.AbortEventException) {
                if (profile != null)
                    profile.setException(e.getCausedByException());
                throw (com.jalvinex.sf.common.events.AbortEventException) e.getCausedByException();
            }
            if (profile != null)
                profile.setException(originalException);
            // The outermost EJBException is what both the profile and the new SfSystemException
            // receive here.
            throw new SfSystemException(originalException);
        }
        catch(InvalidSessionKeyException e) {
            if (profile != null)
                profile.setException(e);
            throw new InvalidUserSessionException();
        }
        finally {
            if (!"clearFinishedTransactionLocks".equals("createSubprojectsComponent")) {
                SfMain sfMain = (SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
            if (ProfileObject.isApiProfilingEnabled() && (profile != null)) { 
                profile.end(); 
            } 
        }
    }


    /**
     * Creates a wiki component for a topic string; apart from the bean method and profile name it
     * is shaped like createDocumentsComponent.
     */
    public PageComponentDO createWikiComponent(
        UserSessionKey sessionKey, PageKey pageId, String compName,
        String wikiTopic, boolean topOfPage, ComponentVisibility visibility
    )
        throws
            NoSuchObjectException,
            ObjectAlreadyExistsException {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(PagesLocalStub.class, "createWikiComponent", new Class[] 
        	         { UserSessionKey.class, PageKey.class, String.class, String.class, boolean.class, ComponentVisibility.class }, "Call through local API layer.");
        }
        try {
            // The topic is forwarded as given; the stub does not look it up or check it.
            return impl.createWikiComponent(sessionKey, pageId, compName, wikiTopic, topOfPage, visibility);
        }
        catch(EJBException e) {
            EJBException originalException = e;
            int depthCount = 0;
            Exception cause = e.getCausedByException();
            while (cause != null) {
                depthCount++;
                if (depthCount>=MAX_EXCEPTION_DEPTH) {
                    break;
                }
                if (cause instanceof EJBException) {
                    e = (EJBException) cause;
                    cause = e.getCausedByException();
                }
                else {
                    break;
                }
            }
            if (e.getCausedByException() instanceof com.jalvinex.sf.server.services.core.InvalidPathException) {
                if (profile != null)
                    profile.setException(e.getCausedByException());
                throw (com.jalvinex.sf.server.services.core.InvalidPathException) e.getCausedByException();
            }
            if (e.getCausedByException() instanceof com.jalvinex.sf.common.events.AbortEventException) {
                if (profile != null)
                    profile.setException(e.getCausedByException());
                throw (com.jalvinex.sf.common.events.AbortEventException) e.getCausedByException();
            }
            if (profile != null)
                profile.setException(originalException);
            throw new SfSystemException(originalException);
        }
        catch(InvalidSessionKeyException e) {
            if (profile != null)
                profile.setException(e);
            throw new InvalidUserSessionException();
        }
        finally {
            // Lock cleanup runs after the call in every case, including a duplicate-name
            // rejection.
            if (!"clearFinishedTransactionLocks".equals("createWikiComponent")) {
                SfMain sfMain = (SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
            if (ProfileObject.isApiProfilingEnabled() && (profile != null)) { 
                profile.end(); 
            } 
        }
    }


    /**
     * Fetches one component by its own key. It overloads the array-returning getPageComponentData
     * below, and the profile tells the two apart only by PageComponentKey.class versus
     * PageKey.class in the type array.
     */
    public PageComponentDO getPageComponentData(
        UserSessionKey sessionKey, PageComponentKey compKey
    )
        throws
            NoSuchObjectException {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(PagesLocalStub.class, "getPageComponentData", new Class[] 
        	         { UserSessionKey.class, PageComponentKey.class }, "Call through local API layer.");
        }
        try {
            // A single component object is returned here, against an array in the page-key
            // overload.
            return impl.getPageComponentData(sessionKey, compKey);
        }
        catch(EJBException e) {
            EJBException originalException = e;
            int depthCount = 0;
            Exception cause = e.getCausedByException();
            while (cause != null) {
                depthCount++;
                if (depthCount>=MAX_EXCEPTION_DEPTH) {
                    break;
                }
                if (cause instanceof EJBException) {
                    e = (EJBException) cause;
                    cause = e.getCausedByException();
                }
                else {
                    break;
                }
            }
            if (e.getCausedByException() instanceof com.jalvinex.sf.server.services.core.InvalidPathException) {
                if (profile != null)
                    profile.setException(e.getCausedByException());
                throw (com.jalvinex.sf.server.services.core.InvalidPathException) e.getCausedByException();
            }
            if (e.getCausedByException() instanceof com.jalvinex.sf.common.events.AbortEventException) {
                if (profile != null)
                    profile.setException(e.getCausedByException());
                throw (com.jalvinex.sf.common.events.AbortEventException) e.getCausedByException();
            }
            if (profile != null)
                profile.setException(originalException);
            throw new SfSystemException(originalException);
        }
        catch(InvalidSessionKeyException e) {
            if (profile != null)
                profile.setException(e);
            throw new InvalidUserSessionException();
        }
        finally {
            if (!"clearFinishedTransactionLocks".equals("getPageComponentData")) {
                SfMain sfMain = (SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
            if (ProfileObject.isApiProfilingEnabled() && (profile != null)) { 
                profile.end(); 
            } 
        }
    }


    /**
     * Fetches all components of a page as an array; this overload takes a PageKey and records
     * PageKey.class in its profile array.
     */
    public PageComponentDO[] getPageComponentData(
        UserSessionKey sessionKey, PageKey pageId
    )
        throws
            NoSuchObjectException {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(PagesLocalStub.class, "getPageComponentData", new Class[] 
        	         { UserSessionKey.class, PageKey.class }, "Call through local API layer.");
        }
        try {
            // The array is passed back untouched; ordering and contents are the bean's.
            return impl.getPageComponentData(sessionKey, pageId);
        }
        catch(EJBException e) {
            EJBException originalException = e;
            int depthCount = 0;
            Exception cause = e.getCausedByException();
            while (cause != null) {
                depthCount++;
                if (depthCount>=MAX_EXCEPTION_DEPTH) {
                    break;
                }
                if (cause instanceof EJBException) {
                    e = (EJBException) cause;
                    cause = e.getCausedByException();
                }
                else {
                    break;
                }
            }
            if (e.getCausedByException() instanceof com.jalvinex.sf.server.services.core.InvalidPathException) {
                if (profile != null)
                    profile.setException(e.getCausedByException());
                throw (com.jalvinex.sf.server.services.core.InvalidPathException) e.getCausedByException();
            }
            if (e.getCausedByException() instanceof com.jalvinex.sf.common.events.AbortEventException) {
                if (profile != null)
                    profile.setException(e.getCausedByException());
                throw (com.jalvinex.sf.common.events.AbortEventException) e.getCausedByException();
            }
            if (profile != null)
                profile.setException(originalException);
            // Wrap path for an EJB failure whose cause, at the wrapper the loop stopped on, is
            // neither of the two rethrown types.
            throw new SfSystemException(originalException);
        }
        catch(InvalidSessionKeyException e) {
            if (profile != null)
                profile.setException(e);
            throw new InvalidUserSessionException();
        }
        finally {
            if (!"clearFinishedTransactionLocks".equals("getPageComponentData")) {
                SfMain sfMain = (SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
            if (ProfileObject.isApiProfilingEnabled() && (profile != null)) { 
                profile.end(); 
            } 
        }
    }


    /**
     * Orders the child pages of a folder using the given array of page keys and returns the bean's
     * boolean result unchanged; the stub attaches no meaning to true or false.
     */
    public boolean setPageDisplayOrder(
        UserSessionKey sessionKey, FolderKey folderKey,
        PageKey[] childrenPageIds
    )
        throws
            NoSuchObjectException {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(PagesLocalStub.class, "setPageDisplayOrder", new Class[] 
        	         { UserSessionKey.class, FolderKey.class, PageKey[].class }, "Call through local API layer.");
        }
        try {
            // The key array is forwarded as is; duplicates, nulls or an empty array are left for
            // the bean to handle.
            return impl.setPageDisplayOrder(sessionKey, folderKey, childrenPageIds);
        }
        catch(EJBException e) {
            EJBException originalException = e;
            int depthCount = 0;
            Exception cause = e.getCausedByException();
            while (cause != null) {
                depthCount++;
                if (depthCount>=MAX_EXCEPTION_DEPTH) {
                    break;
                }
                if (cause instanceof EJBException) {
                    e = (EJBException) cause;
                    cause = e.getCausedByException();
                }
                else {
                    break;
                }
            }
            if (e.getCausedByException() instanceof com.jalvinex.sf.server.services.core.InvalidPathException) {
                if (profile != null)
                    profile.setException(e.getCausedByException());
                throw (com.jalvinex.sf.server.services.core.InvalidPathException) e.getCausedByException();
            }
            if (e.getCausedByException() instanceof com.jalvinex.sf.common.events.AbortEventException) {
                if (profile != null)
                    profile.setException(e.getCausedByException());
                throw (com.jalvinex.sf.common.events.AbortEventException) e.getCausedByException();
            }
            if (profile != null)
                profile.setException(originalException);
            throw new SfSystemException(originalException);
        }
        catch(InvalidSessionKeyException e) {
            if (profile != null)
                profile.setException(e);
            throw new InvalidUserSessionException();
        }
        finally {
            if (!"clearFinishedTransactionLocks".equals("setPageDisplayOrder")) {
                SfMain sfMain = (SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                // Cleanup follows whether the bean returned true, false, or threw.
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
            if (ProfileObject.isApiProfilingEnabled() && (profile != null)) { 
                profile.end(); 
            } 
        }
    }


    /**
     * Orders a page's components from the given array of component objects; unlike
     * setPageDisplayOrder it returns nothing.
     */
    public void setComponentDisplayOrder(
        UserSessionKey sessionKey, PageKey pageId,
        PageComponentDO[] components
    )
        throws
            NoSuchObjectException {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(PagesLocalStub.class, "setComponentDisplayOrder", new Class[] 
        	         { UserSessionKey.class, PageKey.class, PageComponentDO[].class }, "Call through local API layer.");
        }
        try {
            // The components array is passed straight to the bean along with the page key; the
            // stub does not check that the components belong to that page.
            impl.setComponentDisplayOrder(sessionKey, pageId, components);
        }
        catch(EJBException e) {
            EJBException originalException = e;
            int depthCount = 0;
            Exception cause = e.getCausedByException();
            while (cause != null) {
                depthCount++;
                if (depthCount>=MAX_EXCEPTION_DEPTH) {
                    break;
                }
                if (cause instanceof EJBException) {
                    e = (EJBException) cause;
                    cause = e.getCausedByException();
                }
                else {
                    break;
                }
            }
            if (e.getCausedByException() instanceof com.jalvinex.sf.server.services.core.InvalidPathException) {
                if (profile != null)
                    profile.setException(e.getCausedByException());
                throw (com.jalvinex.sf.server.services.core.InvalidPathException) e.getCausedByException();
            }
            if (e.getCausedByException() instanceof com.jalvinex.sf.common.events.AbortEventException) {
                if (profile != null)
                    profile.setException(e.getCausedByException());
                throw (com.jalvinex.sf.common.events.AbortEventException) e.getCausedByException();
            }
            if (profile != null)
                profile.setException(originalException);
            throw new SfSystemException(originalException);
        }
        catch(InvalidSessionKeyException e) {
            if (profile != null)
                profile.setException(e);
            // Any session-key failure becomes a fresh InvalidUserSessionException with no cause
            // attached.
            throw new InvalidUserSessionException();
        }
        finally {
            if (!"clearFinishedTransactionLocks".equals("setComponentDisplayOrder")) {
                SfMain sfMain = (SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
            if (ProfileObject.isApiProfilingEnabled() && (profile != null)) { 
                profile.end(); 
            } 
        }
    }


    /**
     * Writes one component object through the bean. It declares three checked exceptions,
     * including FieldValueLengthException, and all three pass through unchanged when the bean
     * throws them directly.
     */
    public void setPageComponentData(
        UserSessionKey sessionKey, PageComponentDO pageComponent
    )
        throws
            NoSuchObjectException,
            VersionMismatchException,
            FieldValueLengthException {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(PagesLocalStub.class, "setPageComponentData", new Class[] 
        	         { UserSessionKey.class, PageComponentDO.class }, "Call through local API layer.");
        }
        try {
            // Length or version problems are detected by the bean, not here; the stub forwards the
            // object without inspection.
            impl.setPageComponentData(sessionKey, pageComponent);
        }
        catch(EJBException e) {
            EJBException originalException = e;
            int depthCount = 0;
            Exception cause = e.getCausedByException();
            while (cause != null) {
                depthCount++;
                if (depthCount>=MAX_EXCEPTION_DEPTH) {
                    break;
                }
                if (cause instanceof EJBException) {
                    e = (EJBException) cause;
                    cause = e.getCausedByException();
                }
                else {
                    break;
                }
            }
            if (e.getCausedByException() instanceof com.jalvinex.sf.server.services.core.InvalidPathException) {
                if (profile != null)
                    profile.setException(e.getCausedByException());
                throw (com.jalvinex.sf.server.services.core.InvalidPathException) e.getCausedByException();
            }
            if (e.getCausedByException() instanceof com.jalvinex.sf.common.events.AbortEventException) {
                if (profile != null)
                    profile.setException(e.getCausedByException());
                throw (com.jalvinex.sf.common.events.AbortEventException) e.getCausedByException();
            }
            if (profile != null)
                profile.setException(originalException);
            // A FieldValueLengthException nested inside an EJBException is not one of the
            // unwrapped types, so it arrives inside an SfSystemException.
            throw new SfSystemException(originalException);
        }
        catch(InvalidSessionKeyException e) {
            if (profile != null)
                profile.setException(e);
            throw new InvalidUserSessionException();
        }
        finally {
            if (!"clearFinishedTransactionLocks".equals("setPageComponentData")) {
                SfMain sfMain = (SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
            if (ProfileObject.isApiProfilingEnabled() && (profile != null)) { 
                profile.end(); 
            } 
        }
    }


    /**
     * Deletes a page by key and returns nothing. A CannotDeleteHomePageException thrown directly
     * by the bean passes both catch clauses and reaches the caller unchanged.
     */
    public void deletePage(
        UserSessionKey sessionKey, PageKey pageKey
    )
        throws
            NoSuchObjectException,
            CannotDeleteHomePageException {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(PagesLocalStub.class, "deletePage", new Class[] 
        	         { UserSessionKey.class, PageKey.class }, "Call through local API layer.");
        }
        try {
            // The stub makes no home-page check of its own; the refusal, when there is one, comes
            // from the bean.
            impl.deletePage(sessionKey, pageKey);
        }
        catch(EJBException e) {
            EJBException originalException = e;
            int depthCount = 0;
            Exception cause = e.getCausedByException();
            while (cause != null) {
                depthCount++;
                if (depthCount>=MAX_EXCEPTION_DEPTH) {
                    break;
                }
                if (cause instanceof EJBException) {
                    e = (EJBException) cause;
                    cause = e.getCausedByException();
                }
                else {
                    break;
                }
            }
            if (e.getCausedByException() instanceof com.jalvinex.sf.server.services.core.InvalidPathException) {
                if (profile != null)
                    profile.setException(e.getCausedByException());
                throw (com.jalvinex.sf.server.services.core.InvalidPathException) e.getCausedByException();
            }
            if (e.getCausedByException() instanceof com.jalvinex.sf.common.events.AbortEventException) {
                if (profile != null)
                    profile.setException(e.getCausedByException());
                throw (com.jalvinex.sf.common.events.AbortEventException) e.getCausedByException();
            }
            if (profile != null)
                profile.setException(originalException);
            // A home-page refusal nested under an EJBException would be reported only inside this
            // SfSystemException.
            throw new SfSystemException(originalException);
        }
        catch(InvalidSessionKeyException e) {
            if (profile != null)
                profile.setException(e);
            throw new InvalidUserSessionException();
        }
        finally {
            if (!"clearFinishedTransactionLocks".equals("deletePage")) {
                SfMain sfMain = (SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
            if (ProfileObject.isApiProfilingEnabled() && (profile != null)) { 
                profile.end(); 
            } 
        }
    }


    /**
     * Deletes one component by its component key; only NoSuchObjectException is declared.
     */
    public void deletePageComponent(
        UserSessionKey sessionKey, PageComponentKey pageCompKey
    )
        throws
            NoSuchObjectException {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(PagesLocalStub.class, "deletePageComponent", new Class[] 
        	         { UserSessionKey.class, PageComponentKey.class }, "Call through local API layer.");
        }
        try {
            // Forwarded without any check on the key.
            impl.deletePageComponent(sessionKey, pageCompKey);
        }
        catch(EJBException e) {
            EJBException originalException = e;
            int depthCount = 0;
            Exception cause = e.getCausedByException();
            while (cause != null) {
                depthCount++;
                if (depthCount>=MAX_EXCEPTION_DEPTH) {
                    break;
                }
                if (cause instanceof EJBException) {
                    e = (EJBException) cause;
                    cause = e.getCausedByException();
                }
                else {
                    break;
                }
            }
            if (e.getCausedByException() instanceof com.jalvinex.sf.server.services.core.InvalidPathException) {
                if (profile != null)
                    profile.setException(e.getCausedByException());
                throw (com.jalvinex.sf.server.services.core.InvalidPathException) e.getCausedByException();
            }
            if (e.getCausedByException() instanceof com.jalvinex.sf.common.events.AbortEventException) {
                if (profile != null)
                    profile.setException(e.getCausedByException());
                throw (com.jalvinex.sf.common.events.AbortEventException) e.getCausedByException();
            }
            if (profile != null)
                profile.setException(originalException);
            throw new SfSystemException(originalException);
        }
        catch(InvalidSessionKeyException e) {
            if (profile != null)
                profile.setException(e);
            throw new InvalidUserSessionException();
        }
        finally {
            if (!"clearFinishedTransactionLocks".equals("deletePageComponent")) {
                SfMain sfMain = (SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                // Cleanup runs after the delete whatever its result.
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
            if (ProfileObject.isApiProfilingEnabled() && (profile != null)) { 
                profile.end(); 
            } 
        }
    }


    /**
     * Asks the bean to update a project's home for the given key; nothing is returned, so success
     * is known only from the absence of an exception.
     */
    public void updateProjectHome(
        UserSessionKey sessionKey, ProjectKey projectId
    )
        throws
            NoSuchObjectException {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(PagesLocalStub.class, "updateProjectHome", new Class[] 
        	         { UserSessionKey.class, ProjectKey.class }, "Call through local API layer.");
        }
        try {
            // The project key is named projectId but typed ProjectKey, as in getProjectPages.
            impl.updateProjectHome(sessionKey, projectId);
        }
        catch(EJBException e) {
            EJBException originalException = e;
            int depthCount = 0;
            Exception cause = e.getCausedByException();
            while (cause != null) {
                depthCount++;
                if (depthCount>=MAX_EXCEPTION_DEPTH) {
                    break;
                }
                if (cause instanceof EJBException) {
                    e = (EJBException) cause;
                    cause = e.getCausedByException();
                }
                else {
                    break;
                }
            }
            if (e.getCausedByException() instanceof com.jalvinex.sf.server.services.core.InvalidPathException) {
                if (profile != null)
                    profile.setException(e.getCausedByException());
                throw (com.jalvinex.sf.server.services.core.InvalidPathException) e.getCausedByException();
            }
            if (e.getCausedByException() instanceof com.jalvinex.sf.common.events.AbortEventException) {
                if (profile != null)
                    profile.setException(e.getCausedByException());
                throw (com.jalvinex.sf.common.events.AbortEventException) e.getCausedByException();
            }
            if (profile != null)
                profile.setException(originalException);
            throw new SfSystemException(originalException);
        }
        catch(InvalidSessionKeyException e) {
            if (profile != null)
                profile.setException(e);
            throw new InvalidUserSessionException();
        }
        finally {
            if (!"clearFinishedTransactionLocks".equals("updateProjectHome")) {
                SfMain sfMain = (SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                // The session key passed in is the one whose finished transaction locks are
                // cleared here.
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
            if (ProfileObject.isApiProfilingEnabled() && (profile != null)) { 
                profile.end(); 
            } 
        }
    }


    /**
     * Adds a stored image file to a project and returns the attachment object the bean produces
     * for it.
     */
    public AttachmentDO addImage(
        UserSessionKey sessionKey, ProjectKey projectId,
        StoredFileDO imageFile
    )
        throws
            NoSuchObjectException {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(PagesLocalStub.class, "addImage", new Class[] 
        	         { UserSessionKey.class, ProjectKey.class, StoredFileDO.class }, "Call through local API layer.");
        }
        try {
            // The StoredFileDO is handed to the bean as given; the stub reads none of its content.
            return impl.addImage(sessionKey, projectId, imageFile);
        }
        catch(EJBException e) {
            EJBException originalException = e;
            int depthCount = 0;
            Exception cause = e.getCausedByException();
            while (cause != null) {
                depthCount++;
                if (depthCount>=MAX_EXCEPTION_DEPTH) {
                    break;
                }
                if (cause instanceof EJBException) {
                    e = (EJBException) cause;
                    cause = e.getCausedByException();
                }
                else {
                    break;
                }
            }
            if (e.getCausedByException() instanceof com.jalvinex.sf.server.services.core.InvalidPathException) {
                if (profile != null)
                    profile.setException(e.getCausedByException());
                throw (com.jalvinex.sf.server.services.core.InvalidPathException) e.getCausedByException();
            }
            if (e.getCausedByException() instanceof com.jalvinex.sf.common.events.AbortEventException) {
                if (profile != null)
                    profile.setException(e.getCausedByException());
                throw (com.jalvinex.sf.common.events.AbortEventException) e.getCausedByException();
            }
            if (profile != null)
                profile.setException(originalException);
            // An EJB failure during the add surfaces as an SfSystemException built from the outer
            // exception.
            throw new SfSystemException(originalException);
        }
        catch(InvalidSessionKeyException e) {
            if (profile != null)
                profile.setException(e);
            throw new InvalidUserSessionException();
        }
        finally {
            if (!"clearFinishedTransactionLocks".equals("addImage")) {
                SfMain sfMain = (SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
            if (ProfileObject.isApiProfilingEnabled() && (profile != null)) { 
                profile.end(); 
            } 
        }
    }


    /**
     * Lists a project's images as the bean's AttachmentList.
     */
    public AttachmentList listImages(
        UserSessionKey sessionKey, ProjectKey projectId
    )
        throws
            NoSuchObjectException {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(PagesLocalStub.class, "listImages", new Class[] 
        	         { UserSessionKey.class, ProjectKey.class }, "Call through local API layer.");
        }
        try {
            // Returned as the bean produced it; no filtering happens in the stub.
            return impl.listImages(sessionKey, projectId);
        }
        catch(EJBException e) {
            EJBException originalException = e;
            int depthCount = 0;
            Exception cause = e.getCausedByException();
            while (cause != null) {
                depthCount++;
                if (depthCount>=MAX_EXCEPTION_DEPTH) {
                    break;
                }
                if (cause instanceof EJBException) {
                    e = (EJBException) cause;
                    cause = e.getCausedByException();
                }
                else {
                    break;
                }
            }
            if (e.getCausedByException() instanceof com.jalvinex.sf.server.services.core.InvalidPathException) {
                if (profile != null)
                    profile.setException(e.getCausedByException());
                throw (com.jalvinex.sf.server.services.core.InvalidPathException) e.getCausedByException();
            }
            if (e.getCausedByException() instanceof com.jalvinex.sf.common.events.AbortEventException) {
                if (profile != null)
                    profile.setException(e.getCausedByException());
                throw (com.jalvinex.sf.common.events.AbortEventException) e.getCausedByException();
            }
            if (profile != null)
                profile.setException(originalException);
            throw new SfSystemException(originalException);
        }
        catch(InvalidSessionKeyException e) {
            if (profile != null)
                profile.setException(e);
            throw new InvalidUserSessionException();
        }
        finally {
            if (!"clearFinishedTransactionLocks".equals("listImages")) {
                SfMain sfMain = (SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                // Cleanup follows this read as it does every other call in this class.
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
            if (ProfileObject.isApiProfilingEnabled() && (profile != null)) { 
                profile.end(); 
            } 
        }
    }


    /**
     * Lists a project's pages but declares RBACPermissionDeniedException instead of
     * NoSuchObjectException; a directly thrown permission error reaches the caller unchanged.
     */
    public PageList listProjectPages(
        UserSessionKey sessionKey, ProjectKey projectKey
    )
        throws
            com.jalvinex.sf.server.services.access.rbac.RBACPermissionDeniedException {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(PagesLocalStub.class, "listProjectPages", new Class[] 
        	         { UserSessionKey.class, ProjectKey.class }, "Call through local API layer.");
        }
        try {
            // The list is returned straight from the bean.
            return impl.listProjectPages(sessionKey, projectKey);
        }
        catch(EJBException e) {
            EJBException originalException = e;
            int depthCount = 0;
            Exception cause = e.getCausedByException();
            while (cause != null) {
                depthCount++;
                if (depthCount>=MAX_EXCEPTION_DEPTH) {
                    break;
                }
                if (cause instanceof EJBException) {
                    e = (EJBException) cause;
                    cause = e.getCausedByException();
                }
                else {
                    break;
                }
            }
            if (e.getCausedByException() instanceof com.jalvinex.sf.server.services.core.InvalidPathException) {
                if (profile != null)
                    profile.setException(e.getCausedByException());
                throw (com.jalvinex.sf.server.services.core.InvalidPathException) e.getCausedByException();
            }
            if (e.getCausedByException() instanceof com.jalvinex.sf.common.events.AbortEventException) {
                if (profile != null)
                    profile.setException(e.getCausedByException());
                throw (com.jalvinex.sf.common.events.AbortEventException) e.getCausedByException();
            }
            if (profile != null)
                profile.setException(originalException);
            // Permission errors that arrive inside an EJBException are not among the unwrapped
            // types, so they surface within this SfSystemException.
            throw new SfSystemException(originalException);
        }
        catch(InvalidSessionKeyException e) {
            if (profile != null)
                profile.setException(e);
            throw new InvalidUserSessionException();
        }
        finally {
            if (!"clearFinishedTransactionLocks".equals("listProjectPages")) {
                SfMain sfMain = (SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
            if (ProfileObject.isApiProfilingEnabled() && (profile != null)) { 
                profile.end(); 
            } 
        }
    }


    /**
     * Returns a page's components as an array; the method keeps the name listPageComponets as
     * declared on the bean, and the profile uses the same spelling.
     */
    public PageComponentDO[] listPageComponets(
        UserSessionKey sessionKey, PageKey pageKey
    )
        throws
            com.jalvinex.sf.server.services.access.rbac.RBACPermissionDeniedException {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(PagesLocalStub.class, "listPageComponets", new Class[] 
        	         { UserSessionKey.class, PageKey.class }, "Call through local API layer.");
        }
        try {
            // The bean method name must match exactly, including its spelling, for this call to
            // compile.
            return impl.listPageComponets(sessionKey, pageKey);
        }
        catch(EJBException e) {
            EJBException originalException = e;
            int depthCount = 0;
            Exception cause = e.getCausedByException();
            while (cause != null) {
                depthCount++;
                if (depthCount>=MAX_EXCEPTION_DEPTH) {
                    break;
                }
                if (cause instanceof EJBException) {
                    e = (EJBException) cause;
                    cause = e.getCausedByException();
                }
                else {
                    break;
                }
            }
            if (e.getCausedByException() instanceof com.jalvinex.sf.server.services.core.InvalidPathException) {
                if (profile != null)
                    profile.setException(e.getCausedByException());
                throw (com.jalvinex.sf.server.services.core.InvalidPathException) e.getCausedByException();
            }
            if (e.getCausedByException() instanceof com.jalvinex.sf.common.events.AbortEventException) {
                if (profile != null)
                    profile.setException(e.getCausedByException());
                throw (com.jalvinex.sf.common.events.AbortEventException) e.getCausedByException();
            }
            if (profile != null)
                profile.setException(originalException);
            // Wrap path for every EJB failure not rethrown above.
            throw new SfSystemException(originalException);
        }
        catch(InvalidSessionKeyException e) {
            if (profile != null)
                profile.setException(e);
            throw new InvalidUserSessionException();
        }
        finally {
            if (!"clearFinishedTransactionLocks".equals("listPageComponets")) {
                SfMain sfMain = (SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
            if (ProfileObject.isApiProfilingEnabled() && (profile != null)) { 
                profile.end(); 
            } 
        }
    }


    /**
     * Lists pages matching a Filter and declares SearchQuerySyntaxException alongside
     * RBACPermissionDeniedException; both pass through unchanged when the bean throws them
     * directly.
     */
    public PageList listPages(
        UserSessionKey sessionKey, Filter filter
    )
        throws
            com.jalvinex.sf.server.services.access.rbac.RBACPermissionDeniedException,
            SearchQuerySyntaxException {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(PagesLocalStub.class, "listPages", new Class[] 
        	         { UserSessionKey.class, Filter.class }, "Call through local API layer.");
        }
        try {
            // The filter is forwarded as given; any query syntax problem is found by the bean.
            return impl.listPages(sessionKey, filter);
        }
        catch(EJBException e) {
            EJBException originalException = e;
            int depthCount = 0;
            Exception cause = e.getCausedByException();
            while (cause != null) {
                depthCount++;
                if (depthCount>=MAX_EXCEPTION_DEPTH) {
                    break;
                }
                if (cause instanceof EJBException) {
                    e = (EJBException) cause;
                    cause = e.getCausedByException();
                }
                else {
                    break;
                }
            }
            if (e.getCausedByException() instanceof com.jalvinex.sf.server.services.core.InvalidPathException) {
                if (profile != null)
                    profile.setException(e.getCausedByException());
                throw (com.jalvinex.sf.server.services.core.InvalidPathException) e.getCausedByException();
            }
            if (e.getCausedByException() instanceof com.jalvinex.sf.common.events.AbortEventException) {
                if (profile != null)
                    profile.setException(e.getCausedByException());
                throw (com.jalvinex.sf.common.events.AbortEventException) e.getCausedByException();
            }
            if (profile != null)
                profile.setException(originalException);
            // A syntax error wrapped in an EJBException reaches the caller only inside this
            // SfSystemException.
            throw new SfSystemException(originalException);
        }
        catch(InvalidSessionKeyException e) {
            if (profile != null)
                profile.setException(e);
            throw new InvalidUserSessionException();
        }
        finally {
            if (!"clearFinishedTransactionLocks".equals("listPages")) {
                SfMain sfMain = (SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
            if (ProfileObject.isApiProfilingEnabled() && (profile != null)) { 
                profile.end(); 
            } 
        }
    }


    /**
     * Creates an integrated application component from eight arguments, with the content given as
     * a String array and items per page as a String. Unlike the other component creators it
     * declares only NoSuchObjectException.
     */
    public PageComponentDO createIntegratedAppPageComponent(
        UserSessionKey sessionKey, PageKey pageKey, String appName,
        String projectLinkId, String[] content, boolean topOfPage,
        ComponentVisibility visibility, String itemsPerpage
    )
        throws
            NoSuchObjectException {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(PagesLocalStub.class, "createIntegratedAppPageComponent", new Class[] 
        	         { UserSessionKey.class, PageKey.class, String.class, String.class, String[].class, boolean.class, ComponentVisibility.class, String.class }, "Call through local API layer.");
        }
        try {
            // All eight arguments reach the bean in the order received, and the profile array
            // lists the same eight types in that order.
            return impl.createIntegratedAppPageComponent(sessionKey, pageKey, appName, projectLinkId, content, topOfPage, visibility, itemsPerpage);
        }
        catch(EJBException e) {
            EJBException originalException = e;
            int depthCount = 0;
            Exception cause = e.getCausedByException();
            while (cause != null) {
                depthCount++;
                if (depthCount>=MAX_EXCEPTION_DEPTH) {
                    break;
                }
                if (cause instanceof EJBException) {
                    e = (EJBException) cause;
                    cause = e.getCausedByException();
                }
                else {
                    break;
                }
            }
            if (e.getCausedByException() instanceof com.jalvinex.sf.server.services.core.InvalidPathException) {
                if (profile != null)
                    profile.setException(e.getCausedByException());
                throw (com.jalvinex.sf.server.services.core.InvalidPathException) e.getCausedByException();
            }
            if (e.getCausedByException() instanceof com.jalvinex.sf.common.events.AbortEventException) {
                if (profile != null)
                    profile.setException(e.getCausedByException());
                throw (com.jalvinex.sf.common.events.AbortEventException) e.getCausedByException();
            }
            if (profile != null)
                profile.setException(originalException);
            // An EJB failure whose cause is neither rethrown type ends here as an
            // SfSystemException.
            throw new SfSystemException(originalException);
        }
        catch(InvalidSessionKeyException e) {
            if (profile != null)
                profile.setException(e);
            throw new InvalidUserSessionException();
        }
        finally {
            if (!"clearFinishedTransactionLocks".equals("createIntegratedAppPageComponent")) {
                SfMain sfMain = (SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
            if (ProfileObject.isApiProfilingEnabled() && (profile != null)) { 
                profile.end(); 
            } 
        }
    }


    /**
     * Creates a chart component from three String arrays for folder ids, chart types and labels;
     * the profile records String[].class three times in that order.
     */
    public PageComponentDO createChartComponent(
        UserSessionKey sessionKey, PageKey pageId, String compName,
        String[] folderIds, String[] chartTypes, String[] chartLabels,
        boolean topOfPage, ComponentVisibility visibility
    )
        throws
            NoSuchObjectException,
            ObjectAlreadyExistsException {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(PagesLocalStub.class, "createChartComponent", new Class[] 
        	         { UserSessionKey.class, PageKey.class, String.class, String[].class, String[].class, String[].class, boolean.class, ComponentVisibility.class }, "Call through local API layer.");
        }
        try {
            // The three arrays are forwarded as they are; the stub does not compare their lengths.
            return impl.createChartComponent(sessionKey, pageId, compName, folderIds, chartTypes, chartLabels, topOfPage, visibility);
        }
        catch(EJBException e) {
            EJBException originalException = e;
            int depthCount = 0;
            Exception cause = e.getCausedByException();
            while (cause != null) {
                depthCount++;
                if (depthCount>=MAX_EXCEPTION_DEPTH) {
                    break;
                }
                if (cause instanceof EJBException) {
                    e = (EJBException) cause;
                    cause = e.getCausedByException();
                }
                else {
                    break;
                }
            }
            if (e.getCausedByException() instanceof com.jalvinex.sf.server.services.core.InvalidPathException) {
                if (profile != null)
                    profile.setException(e.getCausedByException());
                throw (com.jalvinex.sf.server.services.core.InvalidPathException) e.getCausedByException();
            }
            if (e.getCausedByException() instanceof com.jalvinex.sf.common.events.AbortEventException) {
                if (profile != null)
                    profile.setException(e.getCausedByException());
                throw (com.jalvinex.sf.common.events.AbortEventException) e.getCausedByException();
            }
            if (profile != null)
                profile.setException(originalException);
            // The outermost EJBException is reported and wrapped here, keeping any deeper causes
            // nested inside it.
            throw new SfSystemException(originalException);
        }
        catch(InvalidSessionKeyException e) {
            if (profile != null)
                profile.setException(e);
            throw new InvalidUserSessionException();
        }
        finally {
            if (!"clearFinishedTransactionLocks".equals("createChartComponent")) {
                SfMain sfMain = (SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
            if (ProfileObject.isApiProfilingEnabled() && (profile != null)) { 
                profile.end(); 
            } 
        }
    }


    /**
     * Writes a component object together with three String arrays for folder ids, chart types and
     * labels. It declares the same three checked exceptions as setPageComponentData, and each
     * reaches the caller unchanged when the bean throws it directly.
     */
    public void setChartComponentData(
        UserSessionKey sessionKey, PageComponentDO pageComponent,
        String[] folderIds, String[] chartTypes, String[] chartLabels
    )
        throws
            NoSuchObjectException,
            VersionMismatchException,
            FieldValueLengthException {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(PagesLocalStub.class, "setChartComponentData", new Class[] 
        	         { UserSessionKey.class, PageComponentDO.class, String[].class, String[].class, String[].class }, "Call through local API layer.");
        }
        try {
            // The component and the arrays go to the bean in a single call, so whatever the bean
            // does with them happens within that one call.
            impl.setChartComponentData(sessionKey, pageComponent, folderIds, chartTypes, chartLabels);
        }
        catch(EJBException e) {
            EJBException originalException = e;
            int depthCount = 0;
            Exception cause = e.getCausedByException();
            while (cause != null) {
                depthCount++;
                if (depthCount>=MAX_EXCEPTION_DEPTH) {
                    break;
                }
                if (cause instanceof EJBException) {
                    e = (EJBException) cause;
                    cause = e.getCausedByException();
                }
                else {
                    break;
                }
            }
            if (e.getCausedByException() instanceof com.jalvinex.sf.server.services.core.InvalidPathException) {
                if (profile != null)
                    profile.setException(e.getCausedByException());
                throw (com.jalvinex.sf.server.services.core.InvalidPathException) e.getCausedByException();
            }
            if (e.getCausedByException() instanceof com.jalvinex.sf.common.events.AbortEventException) {
                if (profile != null)
                    profile.setException(e.getCausedByException());
                throw (com.jalvinex.sf.common.events.AbortEventException) e.getCausedByException();
            }
            if (profile != null)
                profile.setException(originalException);
            // A FieldValueLengthException or VersionMismatchException nested in an EJBException is
            // reported only within this SfSystemException.
            throw new SfSystemException(originalException);
        }
        catch(InvalidSessionKeyException e) {
            if (profile != null)
                profile.setException(e);
            throw new InvalidUserSessionException();
        }
        finally {
            // As in every method here, the cleanup runs before the profile ends, so its time falls
            // inside the profiled span when profiling is on.
            if (!"clearFinishedTransactionLocks".equals("setChartComponentData")) {
                SfMain sfMain = (SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
            if (ProfileObject.isApiProfilingEnabled() && (profile != null)) { 
                profile.end(); 
            } 
        }
    }


}
