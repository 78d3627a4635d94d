package com.jalvinex.sf.server.api.sfmain;

import com.jalvinex.sf.common.NoSuchObjectException;
import com.jalvinex.sf.common.SfSystemException;
import com.jalvinex.sf.common.filter.Filter;
import com.jalvinex.sf.common.profiler.MethodProfile;
import com.jalvinex.sf.common.profiler.ProfileObject;
import com.jalvinex.sf.server.api.ClientSideApiStubFactory;
import com.jalvinex.sf.server.api.ClientSideRmiStub;
import com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException;
import com.jalvinex.sf.server.services.authentication.InvalidUserSessionException;
import com.jalvinex.sf.server.services.comment.CommentList;
import com.jalvinex.sf.server.services.core.DataList;
import com.jalvinex.sf.server.services.core.DetailedProjectList;
import com.jalvinex.sf.server.services.search.SearchQuerySyntaxException;
import com.jalvinex.sf.server.types.NamedValues;
import com.jalvinex.sf.server.types.ObjectKey;
import com.jalvinex.sf.server.types.ProjectKey;
import com.jalvinex.sf.server.types.UserSessionKey;
import java.rmi.RemoteException;
import java.util.List;

/**
 * Client-side SfMain stub. Every call is forwarded to the remote impl, which must be set before
 * any method runs, since a null impl fails with NullPointerException. A RemoteException becomes
 * SfSystemException and an InvalidSessionKeyException becomes InvalidUserSessionException. After
 * each successful call, finished transaction locks for the same session are cleared. Profiling
 * happens only when API profiling is enabled.
 */
public class SfMainRmiStub extends ClientSideRmiStub implements SfMain {
    /** The remote implementation on the server side. */
    private SfMainRemote impl;

    /**
     * Tells the server to drop its cached copy of the named resource bundle, then clears the
     * session's finished transaction locks.
     */
    @Override
    public void invalidateResourceBundleCache(final UserSessionKey userSessionKey, final String bundleName) {
        // This stays null unless profiling was enabled at entry; every later use tests it for null
        // first.
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(SfMainRmiStub.class, "invalidateResourceBundleCache",
                    new Class[]{UserSessionKey.class, String.class}, "Call through RMI API layer.");
        }
        try {
            // The remote call runs first. If it throws, the lock clear below never runs.
            impl.invalidateResourceBundleCache(userSessionKey, bundleName);

            final String methodName = "invalidateResourceBundleCache";
            // This guard stops the shared call pattern from recursing when the stub method is
            // clearFinishedTransactionLocks itself. Here the names differ, so locks are always
            // cleared after a successful remote call. The clear goes through the factory's SfMain
            // stub, not impl, and is skipped whenever impl throws.
            if (!methodName.equals("clearFinishedTransactionLocks")) {
                ((SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class))
                    .clearFinishedTransactionLocks(userSessionKey);
            }
        } catch (RemoteException remoteException) {
            // profile is null whenever profiling was off at entry, so exceptions are recorded only
            // for calls that began while profiling was on.
            if (profile != null) {
                profile.setException(remoteException);
            }
            // The wrapper must be unchecked, because no stub method declares RemoteException.
            // SfMain callers therefore never have to handle RMI's checked exception.
            throw new SfSystemException(remoteException);
        } catch (InvalidSessionKeyException invalidSessionException) {
            if (profile != null) {
                profile.setException(invalidSessionException);
            }
            // The session error is rethrown without the original exception as its cause. Only the
            // profile, when one exists, keeps a record of it.
            throw new InvalidUserSessionException();
        } finally {
            // End the profiling regardless.
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                // Profiling is checked again here, so a profile is ended only if profiling is
                // still on. If it was switched off during the call, the profile is never ended; if
                // it was switched on, profile is null and there is nothing to end.
                profile.end();
            }
        }
    }

    /**
     * Same pattern as invalidateResourceBundleCache, applied to the named email template.
     */
    @Override
    public void invalidateEmailTemplate(final UserSessionKey userSessionKey, final String templateName) {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(SfMainRmiStub.class, "invalidateEmailTemplate",
                    new Class[]{UserSessionKey.class, String.class}, "Call through RMI API layer.");
        }
        try {
            // If this throws, the template invalidation and the lock clear are both skipped.
            impl.invalidateEmailTemplate(userSessionKey, templateName);

            final String methodName = "invalidateEmailTemplate";
            if (!methodName.equals("clearFinishedTransactionLocks")) {
                ((SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class))
                    .clearFinishedTransactionLocks(userSessionKey);
            }
        } catch (RemoteException remoteException) {
            if (profile != null) {
                profile.setException(remoteException);
            }
            throw new SfSystemException(remoteException);
        } catch (InvalidSessionKeyException invalidSessionException) {
            if (profile != null) {
                profile.setException(invalidSessionException);
            }
            throw new InvalidUserSessionException();
        } finally {
            // End the profiling regardless.
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    /**
     * Runs the server-side project migration for this session and then clears finished transaction
     * locks. Nothing is returned, so success is signalled only by the absence of an exception.
     */
    @Override
    public void migrateProjects(final UserSessionKey userSessionKey) {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(SfMainRmiStub.class, "migrateProjects", new Class[]{UserSessionKey.class},
                    "Call through RMI API layer.");
        }
        try {
            impl.migrateProjects(userSessionKey);

            final String methodName = "migrateProjects";
            if (!methodName.equals("clearFinishedTransactionLocks")) {
                ((SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class))
                    .clearFinishedTransactionLocks(userSessionKey);
            }
        } catch (RemoteException remoteException) {
            if (profile != null) {
                profile.setException(remoteException);
            }
            throw new SfSystemException(remoteException);
        } catch (InvalidSessionKeyException invalidSessionException) {
            if (profile != null) {
                profile.setException(invalidSessionException);
            }
            throw new InvalidUserSessionException();
        } finally {
            // End the profiling regardless.
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    /**
     * Returns the server's primary-parent value for projectId. The value passes through unchanged,
     * so null or empty results reach the caller as the server sent them.
     */
    @Override
    public String getPrimaryParent(final UserSessionKey userSessionKey, final String projectId) {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(SfMainRmiStub.class, "getPrimaryParent",
                    new Class[]{UserSessionKey.class, String.class}, "Call through RMI API layer.");
        }
        try {
            final String methodName = "getPrimaryParent";
            // The result is held in a local so the lock clear runs after the remote call but
            // before returning. If the clear throws, this result is discarded.
            final String returnValue = impl.getPrimaryParent(userSessionKey, projectId);

            if (!methodName.equals("clearFinishedTransactionLocks")) {
                ((SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class))
                    .clearFinishedTransactionLocks(userSessionKey);
            }
            return returnValue;
        } catch (RemoteException remoteException) {
            if (profile != null) {
                profile.setException(remoteException);
            }
            throw new SfSystemException(remoteException);
        } catch (InvalidSessionKeyException invalidSessionException) {
            if (profile != null) {
                profile.setException(invalidSessionException);
            }
            throw new InvalidUserSessionException();
        } finally {
            // End the profiling regardless.
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    /**
     * Looks up the hierarchy for a list of project ids. The raw List is sent as is, so its
     * elements must be serializable for RMI.
     */
    @Override
    public NamedValues getProjectsHierarchy(final UserSessionKey userSessionKey, final List projectIds) {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(SfMainRmiStub.class, "getProjectsHierarchy",
                    new Class[]{UserSessionKey.class, List.class}, "Call through RMI API layer.");
        }
        try {
            final String methodName = "getProjectsHierarchy";
            // The result is captured before the lock clear, for the same reason as in
            // getPrimaryParent.
            final NamedValues returnValue = impl.getProjectsHierarchy(userSessionKey, projectIds);

            if (!methodName.equals("clearFinishedTransactionLocks")) {
                ((SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class))
                    .clearFinishedTransactionLocks(userSessionKey);
            }
            return returnValue;
        } catch (RemoteException remoteException) {
            if (profile != null) {
                profile.setException(remoteException);
            }
            throw new SfSystemException(remoteException);
        } catch (InvalidSessionKeyException invalidSessionException) {
            if (profile != null) {
                profile.setException(invalidSessionException);
            }
            throw new InvalidUserSessionException();
        } finally {
            // End the profiling regardless.
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    /**
     * Single-project version of getProjectsHierarchy, returning a String rather than NamedValues.
     */
    @Override
    public String getProjectHierarchy(final UserSessionKey userSessionKey, final String projectId) {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(SfMainRmiStub.class, "getProjectHierarchy",
                    new Class[]{UserSessionKey.class, String.class}, "Call through RMI API layer.");
        }
        try {
            final String methodName = "getProjectHierarchy";
            final String returnValue = impl.getProjectHierarchy(userSessionKey, projectId);

            if (!methodName.equals("clearFinishedTransactionLocks")) {
                ((SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class))
                    .clearFinishedTransactionLocks(userSessionKey);
            }
            return returnValue;
        } catch (RemoteException remoteException) {
            if (profile != null) {
                profile.setException(remoteException);
            }
            throw new SfSystemException(remoteException);
        } catch (InvalidSessionKeyException invalidSessionException) {
            if (profile != null) {
                profile.setException(invalidSessionException);
            }
            throw new InvalidUserSessionException();
        } finally {
            // End the profiling regardless.
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    /**
     * Returns the hierarchy path for projectId as a DataList, passed through from the server
     * without change.
     */
    @Override
    public DataList getProjectHierarchyPathDataList(final UserSessionKey userSessionKey, final String projectId) {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(SfMainRmiStub.class, "getProjectHierarchyPathDataList",
                    new Class[]{UserSessionKey.class, String.class}, "Call through RMI API layer.");
        }
        try {
            final String methodName = "getProjectHierarchyPathDataList";
            final DataList returnValue = impl.getProjectHierarchyPathDataList(userSessionKey, projectId);

            if (!methodName.equals("clearFinishedTransactionLocks")) {
                ((SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class))
                    .clearFinishedTransactionLocks(userSessionKey);
            }
            return returnValue;
        } catch (RemoteException remoteException) {
            if (profile != null) {
                profile.setException(remoteException);
            }
            throw new SfSystemException(remoteException);
        } catch (InvalidSessionKeyException invalidSessionException) {
            if (profile != null) {
                profile.setException(invalidSessionException);
            }
            throw new InvalidUserSessionException();
        } finally {
            // End the profiling regardless.
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    /**
     * Returns a List from the server, passed through unchanged; its element type is not checked
     * here.
     */
    @Override
    public List getPrimaryParents(final UserSessionKey userSessionKey, final String projectId) {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(SfMainRmiStub.class, "getPrimaryParents",
                    new Class[]{UserSessionKey.class, String.class}, "Call through RMI API layer.");
        }
        try {
            final String methodName = "getPrimaryParents";
            final List returnValue = impl.getPrimaryParents(userSessionKey, projectId);

            if (!methodName.equals("clearFinishedTransactionLocks")) {
                ((SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class))
                    .clearFinishedTransactionLocks(userSessionKey);
            }
            return returnValue;
        } catch (RemoteException remoteException) {
            if (profile != null) {
                profile.setException(remoteException);
            }
            throw new SfSystemException(remoteException);
        } catch (InvalidSessionKeyException invalidSessionException) {
            if (profile != null) {
                profile.setException(invalidSessionException);
            }
            throw new InvalidUserSessionException();
        } finally {
            // End the profiling regardless.
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    /**
     * SearchQuerySyntaxException and NoSuchObjectException pass straight through to the caller.
     * They are not recorded on the profile, and the lock clear does not run when they occur.
     */
    @Override
    public DetailedProjectList getPotentialParentProjects(final UserSessionKey userSessionKey, final ProjectKey projectId, final Filter filter)
             throws SearchQuerySyntaxException, NoSuchObjectException {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(SfMainRmiStub.class, "getPotentialParentProjects",
                    new Class[]{UserSessionKey.class, ProjectKey.class, Filter.class}, "Call through RMI API layer.");
        }
        try {
            final String methodName = "getPotentialParentProjects";
            // filter is sent to the server as given; a malformed query surfaces as
            // SearchQuerySyntaxException.
            final DetailedProjectList returnValue = impl.getPotentialParentProjects(userSessionKey, projectId, filter);

            if (!methodName.equals("clearFinishedTransactionLocks")) {
                ((SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class))
                    .clearFinishedTransactionLocks(userSessionKey);
            }
            return returnValue;
        } catch (RemoteException remoteException) {
            if (profile != null) {
                profile.setException(remoteException);
            }
            throw new SfSystemException(remoteException);
        } catch (InvalidSessionKeyException invalidSessionException) {
            if (profile != null) {
                profile.setException(invalidSessionException);
            }
            throw new InvalidUserSessionException();
        } finally {
            // End the profiling regardless.
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    /**
     * Asks the server for the new id that corresponds to id within projectPath and returns it
     * unchanged.
     */
    @Override
    public String findNewId(final UserSessionKey userSessionKey, final String id, final String projectPath) {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(SfMainRmiStub.class, "findNewId",
                    new Class[]{UserSessionKey.class, String.class, String.class}, "Call through RMI API layer.");
        }
        try {
            final String methodName = "findNewId";
            final String returnValue = impl.findNewId(userSessionKey, id, projectPath);

            if (!methodName.equals("clearFinishedTransactionLocks")) {
                ((SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class))
                    .clearFinishedTransactionLocks(userSessionKey);
            }
            return returnValue;
        } catch (RemoteException remoteException) {
            if (profile != null) {
                profile.setException(remoteException);
            }
            throw new SfSystemException(remoteException);
        } catch (InvalidSessionKeyException invalidSessionException) {
            if (profile != null) {
                profile.setException(invalidSessionException);
            }
            throw new InvalidUserSessionException();
        } finally {
            // End the profiling regardless.
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    /**
     * Same as findNewId, but without a project path.
     */
    @Override
    public String findNewIdWithoutProject(final UserSessionKey userSessionKey, final String id) {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(SfMainRmiStub.class, "findNewIdWithoutProject",
                    new Class[]{UserSessionKey.class, String.class}, "Call through RMI API layer.");
        }
        try {
            final String methodName = "findNewIdWithoutProject";
            final String returnValue = impl.findNewIdWithoutProject(userSessionKey, id);

            if (!methodName.equals("clearFinishedTransactionLocks")) {
                ((SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class))
                    .clearFinishedTransactionLocks(userSessionKey);
            }
            return returnValue;
        } catch (RemoteException remoteException) {
            if (profile != null) {
                profile.setException(remoteException);
            }
            throw new SfSystemException(remoteException);
        } catch (InvalidSessionKeyException invalidSessionException) {
            if (profile != null) {
                profile.setException(invalidSessionException);
            }
            throw new InvalidUserSessionException();
        } finally {
            // End the profiling regardless.
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    /**
     * Stores the message under name on the server, then clears locks. Reusing a name is handled
     * entirely by the server.
     */
    @Override
    public void storeBroadcastMessage(final UserSessionKey userSessionKey, final String name, final String message) {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(SfMainRmiStub.class, "storeBroadcastMessage",
                    new Class[]{UserSessionKey.class, String.class, String.class}, "Call through RMI API layer.");
        }
        try {
            impl.storeBroadcastMessage(userSessionKey, name, message);

            final String methodName = "storeBroadcastMessage";
            if (!methodName.equals("clearFinishedTransactionLocks")) {
                ((SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class))
                    .clearFinishedTransactionLocks(userSessionKey);
            }
        } catch (RemoteException remoteException) {
            if (profile != null) {
                profile.setException(remoteException);
            }
            throw new SfSystemException(remoteException);
        } catch (InvalidSessionKeyException invalidSessionException) {
            if (profile != null) {
                profile.setException(invalidSessionException);
            }
            throw new InvalidUserSessionException();
        } finally {
            // End the profiling regardless.
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    /**
     * Removes the message stored under name; the handling of an unknown name is left to the
     * server.
     */
    @Override
    public void removeBroadcastMessage(final UserSessionKey userSessionKey, final String name) {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(SfMainRmiStub.class, "removeBroadcastMessage",
                    new Class[]{UserSessionKey.class, String.class}, "Call through RMI API layer.");
        }
        try {
            impl.removeBroadcastMessage(userSessionKey, name);

            final String methodName = "removeBroadcastMessage";
            if (!methodName.equals("clearFinishedTransactionLocks")) {
                ((SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class))
                    .clearFinishedTransactionLocks(userSessionKey);
            }
        } catch (RemoteException remoteException) {
            if (profile != null) {
                profile.setException(remoteException);
            }
            throw new SfSystemException(remoteException);
        } catch (InvalidSessionKeyException invalidSessionException) {
            if (profile != null) {
                profile.setException(invalidSessionException);
            }
            throw new InvalidUserSessionException();
        } finally {
            // End the profiling regardless.
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    /**
     * Returns the message stored under name, as the server sent it.
     */
    @Override
    public String getBroadcastMessage(final UserSessionKey userSessionKey, final String name) {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(SfMainRmiStub.class, "getBroadcastMessage",
                    new Class[]{UserSessionKey.class, String.class}, "Call through RMI API layer.");
        }
        try {
            final String methodName = "getBroadcastMessage";
            final String returnValue = impl.getBroadcastMessage(userSessionKey, name);

            if (!methodName.equals("clearFinishedTransactionLocks")) {
                ((SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class))
                    .clearFinishedTransactionLocks(userSessionKey);
            }
            return returnValue;
        } catch (RemoteException remoteException) {
            if (profile != null) {
                profile.setException(remoteException);
            }
            throw new SfSystemException(remoteException);
        } catch (InvalidSessionKeyException invalidSessionException) {
            if (profile != null) {
                profile.setException(invalidSessionException);
            }
            throw new InvalidUserSessionException();
        } finally {
            // End the profiling regardless.
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    /**
     * Runs the server-side remote publishing migration for this session, then clears finished
     * transaction locks.
     */
    @Override
    public void migrateRemotePublishingData(final UserSessionKey userSessionKey) {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(SfMainRmiStub.class, "migrateRemotePublishingData",
                    new Class[]{UserSessionKey.class}, "Call through RMI API layer.");
        }
        try {
            impl.migrateRemotePublishingData(userSessionKey);

            final String methodName = "migrateRemotePublishingData";
            if (!methodName.equals("clearFinishedTransactionLocks")) {
                ((SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class))
                    .clearFinishedTransactionLocks(userSessionKey);
            }
        } catch (RemoteException remoteException) {
            if (profile != null) {
                profile.setException(remoteException);
            }
            throw new SfSystemException(remoteException);
        } catch (InvalidSessionKeyException invalidSessionException) {
            if (profile != null) {
                profile.setException(invalidSessionException);
            }
            throw new InvalidUserSessionException();
        } finally {
            // End the profiling regardless.
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    /**
     * includeBranchProject is passed through as a primitive boolean, which is why the profile
     * signature uses boolean.class.
     */
    @Override
    public List getAllParents(final UserSessionKey userSessionKey, final String projectId, final boolean includeBranchProject) {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(SfMainRmiStub.class, "getAllParents",
                    new Class[]{UserSessionKey.class, String.class, boolean.class}, "Call through RMI API layer.");
        }
        try {
            final String methodName = "getAllParents";
            // The parent list is captured before the lock clear so the clear still runs ahead of
            // the return.
            final List returnValue = impl.getAllParents(userSessionKey, projectId, includeBranchProject);

            if (!methodName.equals("clearFinishedTransactionLocks")) {
                ((SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class))
                    .clearFinishedTransactionLocks(userSessionKey);
            }
            return returnValue;
        } catch (RemoteException remoteException) {
            if (profile != null) {
                profile.setException(remoteException);
            }
            throw new SfSystemException(remoteException);
        } catch (InvalidSessionKeyException invalidSessionException) {
            if (profile != null) {
                profile.setException(invalidSessionException);
            }
            throw new InvalidUserSessionException();
        } finally {
            // End the profiling regardless.
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    /**
     * Returns the comments for the object identified by key. ObjectKey must be serializable to
     * cross RMI.
     */
    @Override
    public CommentList listComments(final UserSessionKey userSessionKey, final ObjectKey key) {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(SfMainRmiStub.class, "listComments",
                    new Class[]{UserSessionKey.class, ObjectKey.class}, "Call through RMI API layer.");
        }
        try {
            final String methodName = "listComments";
            // The result is held in a local so the lock clear can run before it is returned.
            final CommentList returnValue = impl.listComments(userSessionKey, key);

            if (!methodName.equals("clearFinishedTransactionLocks")) {
                ((SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class))
                    .clearFinishedTransactionLocks(userSessionKey);
            }
            return returnValue;
        } catch (RemoteException remoteException) {
            if (profile != null) {
                profile.setException(remoteException);
            }
            throw new SfSystemException(remoteException);
        } catch (InvalidSessionKeyException invalidSessionException) {
            if (profile != null) {
                profile.setException(invalidSessionException);
            }
            throw new InvalidUserSessionException();
        } finally {
            // End the profiling regardless.
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

}
