package com.jalvinex.sf.server.api.sfmain;
import com.jalvinex.sf.common.NoSuchObjectException;
import com.jalvinex.sf.common.SfSystemException;
import com.jalvinex.sf.common.events.AbortEventException;
import com.jalvinex.sf.common.filter.Filter;
import com.jalvinex.sf.common.profiler.MethodProfile;
import com.jalvinex.sf.common.profiler.ProfileObject;
import com.jalvinex.sf.server.api.ClientSideApiStubFactory;
import com.jalvinex.sf.server.api.ClientSideLocalStub;
import com.jalvinex.sf.server.apps.sfmain.core.ProjectAdminsInfo;
import com.jalvinex.sf.server.services.access.rbac.Operation;
import com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException;
import com.jalvinex.sf.server.services.authentication.InvalidUserSessionException;
import com.jalvinex.sf.server.services.core.DetailedProjectList;
import com.jalvinex.sf.server.services.core.FolderList;
import com.jalvinex.sf.server.services.core.InvalidPathException;
import com.jalvinex.sf.server.services.core.ProjectList;
import com.jalvinex.sf.server.services.search.SearchQuerySyntaxException;
import com.jalvinex.sf.server.services.user.InvalidUsernameException;
import com.jalvinex.sf.server.services.user.UserList;
import com.jalvinex.sf.server.types.FolderKey;
import com.jalvinex.sf.server.types.FolderPath;
import com.jalvinex.sf.server.types.ItemKey;
import com.jalvinex.sf.server.types.ItemPath;
import com.jalvinex.sf.server.types.ProjectKey;
import com.jalvinex.sf.server.types.UserSessionKey;
import java.util.List;

import javax.ejb.EJBException;

/**
 * Local implementation of SfMain that forwards each call to impl inside the same wrapper. The
 * wrapper adds optional profiling, unwraps EJBException, translates session-key failures and
 * clears finished transaction locks afterwards. A method added here has to repeat that pattern to
 * behave like the others.
 */
public class SfMainLocalStub
    extends ClientSideLocalStub
    implements SfMain {
    private SfMainLocal impl;

    /**
     * Forwards to impl; this method and every one below share the wrapper described by the
     * comments here.
     */
    @Override
    public ItemPath getItemPath(UserSessionKey sessionKey, ItemKey itemKey) throws NoSuchObjectException {
        MethodProfile profile = null;
        // A profile exists only when profiling is on at entry; every later use checks for null.
        if (ProfileObject.isApiProfilingEnabled())
            profile = new MethodProfile(SfMainLocalStub.class, "getItemPath", new Class[]{com.jalvinex.sf.server.types.UserSessionKey.class, com.jalvinex.sf.server.types.ItemKey.class}, "Call through local API layer.");
        try {
            return impl.getItemPath(sessionKey, itemKey);
        }catch (EJBException e) {
            // Kept because the loop reassigns e; the fallback below must wrap the outermost
            // exception.
            EJBException originalException = e;
            Exception cause = e.getCausedByException();
            int depth = 0;
            // Walks down nested EJBExceptions to find the first cause that is not one. Because
            // depth is pre-incremented against 10, it unwraps at most nine levels. With three
            // EJBExceptions around an InvalidPathException, the loop runs twice and e ends as the
            // innermost EJBException, whose cause is the InvalidPathException. If the cap stops
            // the loop first, the cause tested below is still an EJBException, and the call ends
            // in SfSystemException.
            while (cause != null && ++depth < 10 && (cause instanceof EJBException)) {
                e = (EJBException)cause;
                cause = e.getCausedByException();
            }
            // Only the cause of the last EJBException reached is tested; a matching exception
            // buried below the cap is not recognized.
            if (e.getCausedByException() instanceof InvalidPathException) {
                if (profile != null) {
                    profile.setException(e.getCausedByException());
                }
                // InvalidPathException and AbortEventException are rethrown as themselves, not
                // wrapped, so callers can catch them by type. getProjectAdmins declares no checked
                // exceptions yet uses the same throws, so both must be unchecked.
                throw (InvalidPathException)e.getCausedByException();
            }
            if (e.getCausedByException() instanceof AbortEventException) {
                if (profile != null) {
                    profile.setException(e.getCausedByException());
                }
                throw (AbortEventException)e.getCausedByException();
            }
            // Any other cause is wrapped from the outermost EJBException, so the whole chain stays
            // reachable from the SfSystemException.
            if (profile != null) {
                profile.setException(originalException);
            }
            throw new SfSystemException(originalException);
        }catch (InvalidSessionKeyException e) {
            if (profile != null) {
                profile.setException(e);
            }
            throw new InvalidUserSessionException();
        }finally {
            // The name comparison is false in every method here, so finished transaction locks are
            // cleared after each call, whether it returned or threw. Only a method named
            // clearFinishedTransactionLocks would skip this step.
            if (!"clearFinishedTransactionLocks".equals("getItemPath")) {
                // The stub is fetched from the factory on every call rather than held in a field.
                // If clearFinishedTransactionLocks throws, that exception replaces the pending
                // return value or the exception already on its way out.
                SfMain sfMain = (SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
            // Profiling is checked again here. If it is switched off during the call, end() is
            // skipped for a profile that was already created. If it is switched on during the
            // call, profile is still null and nothing is recorded. end() runs after the lock
            // clearing, so whatever it records covers that step too.
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    /**
     * Forwards listFolders with includeDescendents passed through as given.
     */
    @Override
    public FolderList listFolders(UserSessionKey sessionKey, FolderKey parentId, boolean includeDescendents) throws NoSuchObjectException {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled())
            profile = new MethodProfile(SfMainLocalStub.class, "listFolders", new Class[]{com.jalvinex.sf.server.types.UserSessionKey.class, com.jalvinex.sf.server.types.FolderKey.class, Boolean.TYPE}, "Call through local API layer.");
        try {
            return impl.listFolders(sessionKey, parentId, includeDescendents);
        }catch (EJBException e) {
            EJBException originalException = e;
            Exception cause = e.getCausedByException();
            int depth = 0;
            while (cause != null && ++depth < 10 && (cause instanceof EJBException)) {
                e = (EJBException)cause;
                cause = e.getCausedByException();
            }
            if (e.getCausedByException() instanceof InvalidPathException) {
                if (profile != null) {
                    profile.setException(e.getCausedByException());
                }
                throw (InvalidPathException)e.getCausedByException();
            }
            if (e.getCausedByException() instanceof AbortEventException) {
                if (profile != null) {
                    profile.setException(e.getCausedByException());
                }
                throw (AbortEventException)e.getCausedByException();
            }
            if (profile != null) {
                profile.setException(originalException);
            }
            throw new SfSystemException(originalException);
        }catch (InvalidSessionKeyException e) {
            if (profile != null) {
                profile.setException(e);
            }
            throw new InvalidUserSessionException();
        }finally {
            if (!"clearFinishedTransactionLocks".equals("listFolders")) {
                SfMain sfMain = (SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    /**
     * Forwards the folder path to impl; the result array comes back unchanged.
     */
    @Override
    public String[] getDecendentFolderIds(UserSessionKey sessionKey, FolderPath parentFolderPath) throws NoSuchObjectException {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled())
            profile = new MethodProfile(SfMainLocalStub.class, "getDecendentFolderIds", new Class[]{com.jalvinex.sf.server.types.UserSessionKey.class, com.jalvinex.sf.server.types.FolderPath.class}, "Call through local API layer.");
        try {
            return impl.getDecendentFolderIds(sessionKey, parentFolderPath);
        }catch (EJBException e) {
            EJBException originalException = e;
            Exception cause = e.getCausedByException();
            int depth = 0;
            while (cause != null && ++depth < 10 && (cause instanceof EJBException)) {
                e = (EJBException)cause;
                cause = e.getCausedByException();
            }
            if (e.getCausedByException() instanceof InvalidPathException) {
                if (profile != null) {
                    profile.setException(e.getCausedByException());
                }
                throw (InvalidPathException)e.getCausedByException();
            }
            if (e.getCausedByException() instanceof AbortEventException) {
                if (profile != null) {
                    profile.setException(e.getCausedByException());
                }
                throw (AbortEventException)e.getCausedByException();
            }
            if (profile != null) {
                profile.setException(originalException);
            }
            throw new SfSystemException(originalException);
        }catch (InvalidSessionKeyException e) {
            if (profile != null) {
                profile.setException(e);
            }
            throw new InvalidUserSessionException();
        }finally {
            if (!"clearFinishedTransactionLocks".equals("getDecendentFolderIds")) {
                SfMain sfMain = (SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    /**
     * Both getProjectList overloads profile under the same name; only their Class arrays tell them
     * apart.
     */
    @Override
    public ProjectList getProjectList(UserSessionKey sessionKey, Filter filters) throws SearchQuerySyntaxException {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled())
            profile = new MethodProfile(SfMainLocalStub.class, "getProjectList", new Class[]{com.jalvinex.sf.server.types.UserSessionKey.class, Filter.class}, "Call through local API layer.");
        try {
            return impl.getProjectList(sessionKey, filters);
        }catch (EJBException e) {
            EJBException originalException = e;
            Exception cause = e.getCausedByException();
            int depth = 0;
            while (cause != null && ++depth < 10 && (cause instanceof EJBException)) {
                e = (EJBException)cause;
                cause = e.getCausedByException();
            }
            if (e.getCausedByException() instanceof InvalidPathException) {
                if (profile != null) {
                    profile.setException(e.getCausedByException());
                }
                throw (InvalidPathException)e.getCausedByException();
            }
            if (e.getCausedByException() instanceof AbortEventException) {
                if (profile != null) {
                    profile.setException(e.getCausedByException());
                }
                throw (AbortEventException)e.getCausedByException();
            }
            if (profile != null) {
                profile.setException(originalException);
            }
            throw new SfSystemException(originalException);
        }catch (InvalidSessionKeyException e) {
            if (profile != null) {
                profile.setException(e);
            }
            throw new InvalidUserSessionException();
        }finally {
            if (!"clearFinishedTransactionLocks".equals("getProjectList")) {
                SfMain sfMain = (SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    /**
     * Overload taking fetchHierarchyPath; it is wrapped exactly like the two-argument form.
     */
    @Override
    public ProjectList getProjectList(UserSessionKey sessionKey, Filter filters, boolean fetchHierarchyPath) throws SearchQuerySyntaxException {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled())
            profile = new MethodProfile(SfMainLocalStub.class, "getProjectList", new Class[]{com.jalvinex.sf.server.types.UserSessionKey.class, Filter.class, Boolean.TYPE}, "Call through local API layer.");
        try {
            return impl.getProjectList(sessionKey, filters, fetchHierarchyPath);
        }catch (EJBException e) {
            EJBException originalException = e;
            Exception cause = e.getCausedByException();
            int depth = 0;
            while (cause != null && ++depth < 10 && (cause instanceof EJBException)) {
                e = (EJBException)cause;
                cause = e.getCausedByException();
            }
            if (e.getCausedByException() instanceof InvalidPathException) {
                if (profile != null) {
                    profile.setException(e.getCausedByException());
                }
                throw (InvalidPathException)e.getCausedByException();
            }
            if (e.getCausedByException() instanceof AbortEventException) {
                if (profile != null) {
                    profile.setException(e.getCausedByException());
                }
                throw (AbortEventException)e.getCausedByException();
            }
            if (profile != null) {
                profile.setException(originalException);
            }
            throw new SfSystemException(originalException);
        }catch (InvalidSessionKeyException e) {
            if (profile != null) {
                profile.setException(e);
            }
            throw new InvalidUserSessionException();
        }finally {
            if (!"clearFinishedTransactionLocks".equals("getProjectList")) {
                SfMain sfMain = (SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    /**
     * A SearchQuerySyntaxException from impl is not caught here and reaches the caller directly.
     */
    @Override
    public ProjectList getNoDetailProjectList(UserSessionKey sessionKey, Filter filters) throws SearchQuerySyntaxException {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled())
            profile = new MethodProfile(SfMainLocalStub.class, "getNoDetailProjectList", new Class[]{com.jalvinex.sf.server.types.UserSessionKey.class, Filter.class}, "Call through local API layer.");
        try {
            return impl.getNoDetailProjectList(sessionKey, filters);
        }catch (EJBException e) {
            EJBException originalException = e;
            Exception cause = e.getCausedByException();
            int depth = 0;
            while (cause != null && ++depth < 10 && (cause instanceof EJBException)) {
                e = (EJBException)cause;
                cause = e.getCausedByException();
            }
            if (e.getCausedByException() instanceof InvalidPathException) {
                if (profile != null) {
                    profile.setException(e.getCausedByException());
                }
                throw (InvalidPathException)e.getCausedByException();
            }
            if (e.getCausedByException() instanceof AbortEventException) {
                if (profile != null) {
                    profile.setException(e.getCausedByException());
                }
                throw (AbortEventException)e.getCausedByException();
            }
            if (profile != null) {
                profile.setException(originalException);
            }
            throw new SfSystemException(originalException);
        }catch (InvalidSessionKeyException e) {
            if (profile != null) {
                profile.setException(e);
            }
            throw new InvalidUserSessionException();
        }finally {
            if (!"clearFinishedTransactionLocks".equals("getNoDetailProjectList")) {
                SfMain sfMain = (SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    /**
     * retrieveProjectAdmins is forwarded as given; the wrapper does not look at it.
     */
    @Override
    public DetailedProjectList getDetailedProjectList(UserSessionKey sessionKey, Filter filters, boolean retrieveProjectAdmins) throws SearchQuerySyntaxException {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled())
            profile = new MethodProfile(SfMainLocalStub.class, "getDetailedProjectList", new Class[]{com.jalvinex.sf.server.types.UserSessionKey.class, Filter.class, Boolean.TYPE}, "Call through local API layer.");
        try {
            return impl.getDetailedProjectList(sessionKey, filters, retrieveProjectAdmins);
        }catch (EJBException e) {
            EJBException originalException = e;
            Exception cause = e.getCausedByException();
            int depth = 0;
            while (cause != null && ++depth < 10 && (cause instanceof EJBException)) {
                e = (EJBException)cause;
                cause = e.getCausedByException();
            }
            if (e.getCausedByException() instanceof InvalidPathException) {
                if (profile != null) {
                    profile.setException(e.getCausedByException());
                }
                throw (InvalidPathException)e.getCausedByException();
            }
            if (e.getCausedByException() instanceof AbortEventException) {
                if (profile != null) {
                    profile.setException(e.getCausedByException());
                }
                throw (AbortEventException)e.getCausedByException();
            }
            if (profile != null) {
                profile.setException(originalException);
            }
            throw new SfSystemException(originalException);
        }catch (InvalidSessionKeyException e) {
            if (profile != null) {
                profile.setException(e);
            }
            throw new InvalidUserSessionException();
        }finally {
            if (!"clearFinishedTransactionLocks".equals("getDetailedProjectList")) {
                SfMain sfMain = (SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    /**
     * projectIdList is a raw List passed through unchanged. This method declares no checked
     * exceptions, so only unchecked failures and the translations below reach the caller.
     */
    @Override
    public ProjectAdminsInfo getProjectAdmins(UserSessionKey sessionKey, List projectIdList) {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled())
            profile = new MethodProfile(SfMainLocalStub.class, "getProjectAdmins", new Class[]{com.jalvinex.sf.server.types.UserSessionKey.class, java.util.List.class}, "Call through local API layer.");
        try {
            return impl.getProjectAdmins(sessionKey, projectIdList);
        }catch (EJBException e) {
            EJBException originalException = e;
            Exception cause = e.getCausedByException();
            int depth = 0;
            while (cause != null && ++depth < 10 && (cause instanceof EJBException)) {
                e = (EJBException)cause;
                cause = e.getCausedByException();
            }
            if (e.getCausedByException() instanceof InvalidPathException) {
                if (profile != null) {
                    profile.setException(e.getCausedByException());
                }
                throw (InvalidPathException)e.getCausedByException();
            }
            if (e.getCausedByException() instanceof AbortEventException) {
                if (profile != null) {
                    profile.setException(e.getCausedByException());
                }
                throw (AbortEventException)e.getCausedByException();
            }
            if (profile != null) {
                profile.setException(originalException);
            }
            throw new SfSystemException(originalException);
        }catch (InvalidSessionKeyException e) {
            if (profile != null) {
                profile.setException(e);
            }
            throw new InvalidUserSessionException();
        }finally {
            if (!"clearFinishedTransactionLocks".equals("getProjectAdmins")) {
                SfMain sfMain = (SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    /**
     * InvalidUsernameException passes straight through the wrapper and is not recorded on the
     * profile.
     */
    @Override
    public ProjectList getProjectsForOperation(UserSessionKey sessionKey, String username, Operation operation, String objectId) throws InvalidUsernameException {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled())
            profile = new MethodProfile(SfMainLocalStub.class, "getProjectsForOperation", new Class[]{com.jalvinex.sf.server.types.UserSessionKey.class, String.class, Operation.class, String.class}, "Call through local API layer.");
        try {
            return impl.getProjectsForOperation(sessionKey, username, operation, objectId);
        }catch (EJBException e) {
            EJBException originalException = e;
            Exception cause = e.getCausedByException();
            int depth = 0;
            while (cause != null && ++depth < 10 && (cause instanceof EJBException)) {
                e = (EJBException)cause;
                cause = e.getCausedByException();
            }
            if (e.getCausedByException() instanceof InvalidPathException) {
                if (profile != null) {
                    profile.setException(e.getCausedByException());
                }
                throw (InvalidPathException)e.getCausedByException();
            }
            if (e.getCausedByException() instanceof AbortEventException) {
                if (profile != null) {
                    profile.setException(e.getCausedByException());
                }
                throw (AbortEventException)e.getCausedByException();
            }
            if (profile != null) {
                profile.setException(originalException);
            }
            throw new SfSystemException(originalException);
        }catch (InvalidSessionKeyException e) {
            if (profile != null) {
                profile.setException(e);
            }
            throw new InvalidUserSessionException();
        }finally {
            if (!"clearFinishedTransactionLocks".equals("getProjectsForOperation")) {
                SfMain sfMain = (SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    /**
     * NoSuchObjectException for an unknown project key passes through unchanged; only EJB and
     * session-key failures are translated.
     */
    @Override
    public UserList getProjectMembersAndAdmins(UserSessionKey sessionKey, ProjectKey projectKey) throws NoSuchObjectException {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled())
            profile = new MethodProfile(SfMainLocalStub.class, "getProjectMembersAndAdmins", new Class[]{com.jalvinex.sf.server.types.UserSessionKey.class, com.jalvinex.sf.server.types.ProjectKey.class}, "Call through local API layer.");
        try {
            return impl.getProjectMembersAndAdmins(sessionKey, projectKey);
        }catch (EJBException e) {
            EJBException originalException = e;
            Exception cause = e.getCausedByException();
            int depth = 0;
            while (cause != null && ++depth < 10 && (cause instanceof EJBException)) {
                e = (EJBException)cause;
                cause = e.getCausedByException();
            }
            if (e.getCausedByException() instanceof InvalidPathException) {
                if (profile != null) {
                    profile.setException(e.getCausedByException());
                }
                throw (InvalidPathException)e.getCausedByException();
            }
            if (e.getCausedByException() instanceof AbortEventException) {
                if (profile != null) {
                    profile.setException(e.getCausedByException());
                }
                throw (AbortEventException)e.getCausedByException();
            }
            if (profile != null) {
                profile.setException(originalException);
            }
            throw new SfSystemException(originalException);
        }catch (InvalidSessionKeyException e) {
            if (profile != null) {
                profile.setException(e);
            }
            throw new InvalidUserSessionException();
        }finally {
            if (!"clearFinishedTransactionLocks".equals("getProjectMembersAndAdmins")) {
                SfMain sfMain = (SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

}
