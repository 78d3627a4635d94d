package com.jalvinex.sf.server.api.sfmain;
import com.jalvinex.sf.common.ChildProjectsFoundException;
import com.jalvinex.sf.common.NoSuchObjectException;
import com.jalvinex.sf.common.ParentRoleUsedInChildProjectsException;
import com.jalvinex.sf.common.SfSystemException;
import com.jalvinex.sf.common.filter.Filter;
import com.jalvinex.sf.common.profiler.MethodProfile;
import com.jalvinex.sf.common.profiler.ProfileObject;
import com.jalvinex.sf.server.api.ClientSideApiStubFactory;
import com.jalvinex.sf.server.api.ClientSideRmiStub;
import com.jalvinex.sf.server.services.access.rbac.RBACPermissionDeniedException;
import com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException;
import com.jalvinex.sf.server.services.authentication.InvalidUserSessionException;
import com.jalvinex.sf.server.services.core.MostActiveProjectList;
import com.jalvinex.sf.server.services.core.ProjectDO;
import com.jalvinex.sf.server.services.core.ProjectList;
import com.jalvinex.sf.server.services.core.VersionMismatchException;
import com.jalvinex.sf.server.services.search.SearchQuerySyntaxException;
import com.jalvinex.sf.server.types.ProjectKey;
import com.jalvinex.sf.server.types.UserSessionKey;
import java.rmi.RemoteException;
import java.util.List;
import java.util.Map;

/**
 * Client-side SfMain implementation that forwards each call over RMI to impl. Every method follows
 * the same steps: open an optional profile, make the remote call, clear finished transaction locks
 * for the same session, then return. RemoteException becomes SfSystemException and
 * InvalidSessionKeyException becomes InvalidUserSessionException. Neither appears in the throws
 * clauses, so callers are not forced to handle them. Other checked exceptions declared by a method
 * pass through unchanged.
 */
public class SfMainRmiStub
        extends ClientSideRmiStub
        implements SfMain {
    /**
     * Every method dereferences this without a null check, so it must be set before any SfMain
     * method is called on this stub.
     */
    private SfMainRemote impl;

    public ProjectDO getProjectData(UserSessionKey sessionKey,
                                    ProjectKey projectId)
            throws NoSuchObjectException {
        MethodProfile mp = null;
        // A profile object is created only while API profiling is enabled, so disabled profiling
        // costs one flag check per call.
        if (ProfileObject.isApiProfilingEnabled()) {
            mp = new MethodProfile(SfMainRmiStub.class, "getProjectData",
                    new Class[]{UserSessionKey.class, ProjectKey.class},
                    "Call through RMI API layer.");
        }
        try {
            // The remote call comes first, so locks are cleared only after it returns normally. If
            // it throws, the catch blocks below run and no clearing is attempted.
            ProjectDO temp_ret = (ProjectDO) (impl.getProjectData(sessionKey, projectId));
            // The two literals differ, so this test is always true here and the lock clearing
            // always runs after a successful call. The guard only skips the clearing when the
            // method name equals clearFinishedTransactionLocks. That keeps a stub of that method
            // from calling itself again.
            if (!"clearFinishedTransactionLocks".equals("getProjectData")) {
                // Lock clearing goes through whatever SfMain stub the factory returns, as a
                // separate API call with the same session key. If that call throws, its exception
                // reaches the caller and temp_ret is discarded, even though the remote call
                // already succeeded.
                SfMain apiImpl =
                        (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                apiImpl.clearFinishedTransactionLocks(sessionKey);
            }
            return temp_ret;
        } catch (RemoteException e) {
            if (mp != null) {
                // The failure is recorded before rethrowing, so when the finally block ends the
                // profile, the profile already holds the exception.
                mp.setException(e);
            }
            // The RemoteException is kept as the cause, so the transport failure stays visible in
            // the stack trace.
            throw new SfSystemException(e);
        } catch (InvalidSessionKeyException e) {
            if (mp != null) {
                mp.setException(e);
            }
            // The new exception is built without the caught one as its cause, so the server-side
            // detail of the bad session key is not carried to the caller.
            throw new InvalidUserSessionException();
        } finally {
            // end() runs only for a profile created in this call, and only if profiling is still
            // enabled on exit. If profiling is switched off during the call, this profile is never
            // ended. If it is switched on during the call, mp is null and nothing happens. Because
            // this block runs after the lock clearing, the measured time includes both remote
            // round trips.
            if (ProfileObject.isApiProfilingEnabled() &&
                    mp != null) {
                mp.end();
            }
        }
    }

    public ProjectDO getProjectData(UserSessionKey sessionKey,
                                    ProjectKey projectId,
                                    boolean fetchParentProjectId,
                                    boolean fetchParentProjectName)
            throws NoSuchObjectException {
        MethodProfile mp = null;
        // The parameter-type array is what separates this overload from the two-argument
        // getProjectData in profiling output. It must match the signature if parameters change.
        if (ProfileObject.isApiProfilingEnabled()) {
            mp = new MethodProfile(SfMainRmiStub.class, "getProjectData",
                    new Class[]{UserSessionKey.class, ProjectKey.class, boolean.class, boolean.class},
                    "Call through RMI API layer.");
        }
        try {
            // Both flags are passed to the remote side as given. Their effect is decided there,
            // not in this stub.
            ProjectDO temp_ret = (ProjectDO) (impl.getProjectData(sessionKey, projectId, fetchParentProjectId, fetchParentProjectName));
            if (!"clearFinishedTransactionLocks".equals("getProjectData")) {
                SfMain apiImpl =
                        (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                apiImpl.clearFinishedTransactionLocks(sessionKey);
            }
            return temp_ret;
        } catch (RemoteException e) {
            if (mp != null) {
                mp.setException(e);
            }
            throw new SfSystemException(e);
        } catch (InvalidSessionKeyException e) {
            if (mp != null) {
                mp.setException(e);
            }
            throw new InvalidUserSessionException();
        } finally {
            if (ProfileObject.isApiProfilingEnabled() &&
                    mp != null) {
                mp.end();
            }
        }
    }

    public ProjectList getDetailedSubprojectList(UserSessionKey sessionKey,
                                                 ProjectKey projectId,
                                                 Filter filters)
            throws SearchQuerySyntaxException,
            RBACPermissionDeniedException,
            NoSuchObjectException {
        MethodProfile mp = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            mp = new MethodProfile(SfMainRmiStub.class,
                    "getDetailedSubprojectList",
                    new Class[]{UserSessionKey.class,
                        ProjectKey.class, Filter.class},
                    "Call through RMI API layer.");
        }
        try {
            // filters is forwarded unchanged, including null. SearchQuerySyntaxException and
            // RBACPermissionDeniedException from the remote side reach the caller as they are.
            ProjectList temp_ret = (ProjectList) (impl.getDetailedSubprojectList(sessionKey, projectId, filters));
            if (!"clearFinishedTransactionLocks".equals("getDetailedSubprojectList")) {
                SfMain apiImpl =
                        (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                apiImpl.clearFinishedTransactionLocks(sessionKey);
            }
            return temp_ret;
        } catch (RemoteException e) {
            if (mp != null) {
                mp.setException(e);
            }
            throw new SfSystemException(e);
        } catch (InvalidSessionKeyException e) {
            if (mp != null) {
                mp.setException(e);
            }
            throw new InvalidUserSessionException();
        } finally {
            if (ProfileObject.isApiProfilingEnabled() &&
                    mp != null) {
                mp.end();
            }
        }
    }

    public int getSubprojectCount(UserSessionKey sessionKey,
                                  ProjectKey projectId)
            throws NoSuchObjectException {
        MethodProfile mp = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            mp = new MethodProfile(SfMainRmiStub.class, "getSubprojectCount",
                    new Class[]{UserSessionKey.class, ProjectKey.class},
                    "Call through RMI API layer.");
        }
        try {
            // The count comes straight from the remote side, with no range check here.
            int temp_ret = (int) (impl.getSubprojectCount(sessionKey, projectId));
            if (!"clearFinishedTransactionLocks".equals("getSubprojectCount")) {
                SfMain apiImpl =
                        (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                apiImpl.clearFinishedTransactionLocks(sessionKey);
            }
            return temp_ret;
        } catch (RemoteException e) {
            if (mp != null) {
                mp.setException(e);
            }
            throw new SfSystemException(e);
        } catch (InvalidSessionKeyException e) {
            if (mp != null) {
                mp.setException(e);
            }
            throw new InvalidUserSessionException();
        } finally {
            if (ProfileObject.isApiProfilingEnabled() &&
                    mp != null) {
                mp.end();
            }
        }
    }

    public ProjectList getAllDescendants(UserSessionKey sessionKey,
                                         ProjectKey projectId)
            throws NoSuchObjectException {
        MethodProfile mp = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            mp = new MethodProfile(SfMainRmiStub.class, "getAllDescendants",
                    new Class[]{UserSessionKey.class, ProjectKey.class},
                    "Call through RMI API layer.");
        }
        try {
            ProjectList temp_ret = (ProjectList) (impl.getAllDescendants(sessionKey, projectId));
            if (!"clearFinishedTransactionLocks".equals("getAllDescendants")) {
                SfMain apiImpl =
                        (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                apiImpl.clearFinishedTransactionLocks(sessionKey);
            }
            return temp_ret;
        } catch (RemoteException e) {
            if (mp != null) {
                mp.setException(e);
            }
            throw new SfSystemException(e);
        } catch (InvalidSessionKeyException e) {
            if (mp != null) {
                mp.setException(e);
            }
            throw new InvalidUserSessionException();
        } finally {
            if (ProfileObject.isApiProfilingEnabled() &&
                    mp != null) {
                mp.end();
            }
        }
    }

    public List getAllAncestors(UserSessionKey sessionKey,
                                ProjectKey projectId)
            throws NoSuchObjectException {
        MethodProfile mp = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            mp = new MethodProfile(SfMainRmiStub.class, "getAllAncestors",
                    new Class[]{UserSessionKey.class, ProjectKey.class},
                    "Call through RMI API layer.");
        }
        try {
            // The raw List is returned exactly as the remote side built it, with no element typing
            // or copying done in this stub.
            List temp_ret = (List) (impl.getAllAncestors(sessionKey, projectId));
            if (!"clearFinishedTransactionLocks".equals("getAllAncestors")) {
                SfMain apiImpl =
                        (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                apiImpl.clearFinishedTransactionLocks(sessionKey);
            }
            return temp_ret;
        } catch (RemoteException e) {
            if (mp != null) {
                mp.setException(e);
            }
            throw new SfSystemException(e);
        } catch (InvalidSessionKeyException e) {
            if (mp != null) {
                mp.setException(e);
            }
            throw new InvalidUserSessionException();
        } finally {
            if (ProfileObject.isApiProfilingEnabled() &&
                    mp != null) {
                mp.end();
            }
        }
    }

    public ProjectList getSubprojectList(UserSessionKey sessionKey,
                                         ProjectKey projectId)
            throws NoSuchObjectException,
            RBACPermissionDeniedException {
        MethodProfile mp = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            mp = new MethodProfile(SfMainRmiStub.class, "getSubprojectList",
                    new Class[]{UserSessionKey.class, ProjectKey.class},
                    "Call through RMI API layer.");
        }
        try {
            ProjectList temp_ret = (ProjectList) (impl.getSubprojectList(sessionKey, projectId));
            if (!"clearFinishedTransactionLocks".equals("getSubprojectList")) {
                SfMain apiImpl =
                        (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                apiImpl.clearFinishedTransactionLocks(sessionKey);
            }
            return temp_ret;
        } catch (RemoteException e) {
            if (mp != null) {
                mp.setException(e);
            }
            throw new SfSystemException(e);
        } catch (InvalidSessionKeyException e) {
            if (mp != null) {
                mp.setException(e);
            }
            throw new InvalidUserSessionException();
        } finally {
            if (ProfileObject.isApiProfilingEnabled() &&
                    mp != null) {
                mp.end();
            }
        }
    }

    public ProjectList getSubprojectList(UserSessionKey sessionKey,
                                         ProjectKey projectId,
                                         boolean fetchHierarchyPath)
            throws NoSuchObjectException,
            RBACPermissionDeniedException {
        MethodProfile mp = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            mp = new MethodProfile(SfMainRmiStub.class, "getSubprojectList",
                    new Class[]{UserSessionKey.class, ProjectKey.class, boolean.class},
                    "Call through RMI API layer.");
        }
        try {
            ProjectList temp_ret = (ProjectList) (impl.getSubprojectList(sessionKey, projectId, fetchHierarchyPath));
            if (!"clearFinishedTransactionLocks".equals("getSubprojectList")) {
                SfMain apiImpl =
                        (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                apiImpl.clearFinishedTransactionLocks(sessionKey);
            }
            return temp_ret;
        } catch (RemoteException e) {
            if (mp != null) {
                mp.setException(e);
            }
            throw new SfSystemException(e);
        } catch (InvalidSessionKeyException e) {
            if (mp != null) {
                mp.setException(e);
            }
            throw new InvalidUserSessionException();
        } finally {
            if (ProfileObject.isApiProfilingEnabled() &&
                    mp != null) {
                mp.end();
            }
        }
    }

    public ProjectList getSubprojectList(UserSessionKey sessionKey,
                                         ProjectKey projectId,
                                         int maxRecords)
            throws NoSuchObjectException,
            RBACPermissionDeniedException {
        MethodProfile mp = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            mp = new MethodProfile(SfMainRmiStub.class, "getSubprojectList",
                    new Class[]{UserSessionKey.class, ProjectKey.class, int.class},
                    "Call through RMI API layer.");
        }
        try {
            // maxRecords is forwarded without validation, so zero or negative values reach the
            // remote side as they are.
            ProjectList temp_ret = (ProjectList) (impl.getSubprojectList(sessionKey, projectId, maxRecords));
            if (!"clearFinishedTransactionLocks".equals("getSubprojectList")) {
                SfMain apiImpl =
                        (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                apiImpl.clearFinishedTransactionLocks(sessionKey);
            }
            return temp_ret;
        } catch (RemoteException e) {
            if (mp != null) {
                mp.setException(e);
            }
            throw new SfSystemException(e);
        } catch (InvalidSessionKeyException e) {
            if (mp != null) {
                mp.setException(e);
            }
            throw new InvalidUserSessionException();
        } finally {
            if (ProfileObject.isApiProfilingEnabled() &&
                    mp != null) {
                mp.end();
            }
        }
    }

    public void setProjectData(UserSessionKey sessionKey,
                               ProjectDO data)
            throws VersionMismatchException,
            NoSuchObjectException {
        MethodProfile mp = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            mp = new MethodProfile(SfMainRmiStub.class, "setProjectData",
                    new Class[]{UserSessionKey.class, ProjectDO.class},
                    "Call through RMI API layer.");
        }
        try {
            // The update has already been applied remotely by the time locks are cleared. A
            // failure in the clearing step still reaches the caller, even though the project data
            // was stored. VersionMismatchException from the remote side passes through before any
            // clearing happens.
            impl.setProjectData(sessionKey, data);
            if (!"clearFinishedTransactionLocks".equals("setProjectData")) {
                SfMain apiImpl =
                        (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                apiImpl.clearFinishedTransactionLocks(sessionKey);
            }
        } catch (RemoteException e) {
            if (mp != null) {
                mp.setException(e);
            }
            throw new SfSystemException(e);
        } catch (InvalidSessionKeyException e) {
            if (mp != null) {
                mp.setException(e);
            }
            throw new InvalidUserSessionException();
        } finally {
            if (ProfileObject.isApiProfilingEnabled() &&
                    mp != null) {
                mp.end();
            }
        }
    }

    public MostActiveProjectList listMostActiveProjects(UserSessionKey sessionKey,
                                                        int topCount) {
        MethodProfile mp = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            mp = new MethodProfile(SfMainRmiStub.class,
                    "listMostActiveProjects",
                    new Class[]{UserSessionKey.class, int.class},
                    "Call through RMI API layer.");
        }
        try {
            // topCount is forwarded without a range check.
            MostActiveProjectList temp_ret = (MostActiveProjectList) (impl.listMostActiveProjects(sessionKey, topCount));
            if (!"clearFinishedTransactionLocks".equals("listMostActiveProjects")) {
                SfMain apiImpl =
                        (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                apiImpl.clearFinishedTransactionLocks(sessionKey);
            }
            return temp_ret;
        } catch (RemoteException e) {
            if (mp != null) {
                mp.setException(e);
            }
            throw new SfSystemException(e);
        } catch (InvalidSessionKeyException e) {
            if (mp != null) {
                mp.setException(e);
            }
            throw new InvalidUserSessionException();
        } finally {
            if (ProfileObject.isApiProfilingEnabled() &&
                    mp != null) {
                mp.end();
            }
        }
    }

    public MostActiveProjectList listMostActiveProjects(UserSessionKey sessionKey) {
        MethodProfile mp = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            mp = new MethodProfile(SfMainRmiStub.class,
                    "listMostActiveProjects",
                    new Class[]{UserSessionKey.class},
                    "Call through RMI API layer.");
        }
        try {
            // This overload sends no count, so the number of entries is left to the remote side.
            MostActiveProjectList temp_ret = (MostActiveProjectList) (impl.listMostActiveProjects(sessionKey));
            if (!"clearFinishedTransactionLocks".equals("listMostActiveProjects")) {
                SfMain apiImpl =
                        (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                apiImpl.clearFinishedTransactionLocks(sessionKey);
            }
            return temp_ret;
        } catch (RemoteException e) {
            if (mp != null) {
                mp.setException(e);
            }
            throw new SfSystemException(e);
        } catch (InvalidSessionKeyException e) {
            if (mp != null) {
                mp.setException(e);
            }
            throw new InvalidUserSessionException();
        } finally {
            if (ProfileObject.isApiProfilingEnabled() &&
                    mp != null) {
                mp.end();
            }
        }
    }

    public Map getProjectLastActivityMap(UserSessionKey sessionKey) {
        MethodProfile mp = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            mp = new MethodProfile(SfMainRmiStub.class,
                    "getProjectLastActivityMap",
                    new Class[]{UserSessionKey.class},
                    "Call through RMI API layer.");
        }
        try {
            // The map is returned as received, so its key and value types are whatever the remote
            // side put in it.
            Map temp_ret = (Map) (impl.getProjectLastActivityMap(sessionKey));
            if (!"clearFinishedTransactionLocks".equals("getProjectLastActivityMap")) {
                SfMain apiImpl =
                        (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                apiImpl.clearFinishedTransactionLocks(sessionKey);
            }
            return temp_ret;
        } catch (RemoteException e) {
            if (mp != null) {
                mp.setException(e);
            }
            throw new SfSystemException(e);
        } catch (InvalidSessionKeyException e) {
            if (mp != null) {
                mp.setException(e);
            }
            throw new InvalidUserSessionException();
        } finally {
            if (ProfileObject.isApiProfilingEnabled() &&
                    mp != null) {
                mp.end();
            }
        }
    }

    public void deleteProjectAndContainedItemsSynchronously(UserSessionKey sessionKey,
                                                            ProjectKey projectId,
                                                            boolean disablattachmentCleanup)
            throws NoSuchObjectException,
            ParentRoleUsedInChildProjectsException,
            ChildProjectsFoundException {
        MethodProfile mp = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            mp = new MethodProfile(SfMainRmiStub.class,
                    "deleteProjectAndContainedItemsSynchronously",
                    new Class[]{UserSessionKey.class,
                        ProjectKey.class, boolean.class},
                    "Call through RMI API layer.");
        }
        try {
            // The boolean is passed through unchanged. If this call throws one of the declared
            // project exceptions, no lock clearing happens. If it returns, the deletion is done
            // before the clearing starts, so a clearing failure does not undo it.
            impl.deleteProjectAndContainedItemsSynchronously(sessionKey, projectId, disablattachmentCleanup);
            if (!"clearFinishedTransactionLocks".equals("deleteProjectAndContainedItemsSynchronously")) {
                SfMain apiImpl =
                        (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                apiImpl.clearFinishedTransactionLocks(sessionKey);
            }
        } catch (RemoteException e) {
            if (mp != null) {
                mp.setException(e);
            }
            throw new SfSystemException(e);
        } catch (InvalidSessionKeyException e) {
            if (mp != null) {
                mp.setException(e);
            }
            throw new InvalidUserSessionException();
        } finally {
            if (ProfileObject.isApiProfilingEnabled() &&
                    mp != null) {
                mp.end();
            }
        }
    }

    public void deleteProject(UserSessionKey sessionKey,
                              ProjectKey projectId)
            throws NoSuchObjectException,
            ParentRoleUsedInChildProjectsException,
            ChildProjectsFoundException {
        MethodProfile mp = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            mp = new MethodProfile(SfMainRmiStub.class, "deleteProject",
                    new Class[]{UserSessionKey.class, ProjectKey.class},
                    "Call through RMI API layer.");
        }
        try {
            // Same flow as the three-argument deleteProject, but with no attachment-cleanup flag
            // sent. The remote side chooses that behaviour.
            impl.deleteProject(sessionKey, projectId);
            if (!"clearFinishedTransactionLocks".equals("deleteProject")) {
                SfMain apiImpl =
                        (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                apiImpl.clearFinishedTransactionLocks(sessionKey);
            }
        } catch (RemoteException e) {
            if (mp != null) {
                mp.setException(e);
            }
            throw new SfSystemException(e);
        } catch (InvalidSessionKeyException e) {
            if (mp != null) {
                mp.setException(e);
            }
            throw new InvalidUserSessionException();
        } finally {
            if (ProfileObject.isApiProfilingEnabled() &&
                    mp != null) {
                mp.end();
            }
        }
    }

    public void deleteProject(UserSessionKey sessionKey,
                              ProjectKey projectId,
                              boolean disablattachmentCleanup)
            throws NoSuchObjectException,
            ParentRoleUsedInChildProjectsException,
            ChildProjectsFoundException {
        MethodProfile mp = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            mp = new MethodProfile(SfMainRmiStub.class, "deleteProject",
                    new Class[]{UserSessionKey.class,
                        ProjectKey.class, boolean.class},
                    "Call through RMI API layer.");
        }
        try {
            // The profile for this overload lists boolean.class as its third parameter type. That
            // separates it from the two-argument deleteProject in profiling output.
            impl.deleteProject(sessionKey, projectId, disablattachmentCleanup);
            if (!"clearFinishedTransactionLocks".equals("deleteProject")) {
                SfMain apiImpl =
                        (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                apiImpl.clearFinishedTransactionLocks(sessionKey);
            }
        } catch (RemoteException e) {
            if (mp != null) {
                mp.setException(e);
            }
            throw new SfSystemException(e);
        } catch (InvalidSessionKeyException e) {
            if (mp != null) {
                mp.setException(e);
            }
            throw new InvalidUserSessionException();
        } finally {
            if (ProfileObject.isApiProfilingEnabled() &&
                    mp != null) {
                mp.end();
            }
        }
    }
}
