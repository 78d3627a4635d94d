package com.jalvinex.sf.server.api.sfmain;
import com.jalvinex.sf.common.NoSuchObjectException;
import com.jalvinex.sf.common.SfSystemException;
import com.jalvinex.sf.common.filter.Filter;
import com.jalvinex.sf.common.filter.PostProcessorFilter;
import com.jalvinex.sf.common.profiler.MethodProfile;
import com.jalvinex.sf.common.profiler.ProfileObject;
import com.jalvinex.sf.server.api.ClientSideApiStubFactory;
import com.jalvinex.sf.server.api.ClientSideRmiStub;
import com.jalvinex.sf.server.apps.sfmain.core.ProjectAdminsInfo;
import com.jalvinex.sf.server.services.access.rbac.Operation;
import com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException;
import com.jalvinex.sf.server.services.authentication.InvalidUserSessionException;
import com.jalvinex.sf.server.services.core.DetailedProjectList;
import com.jalvinex.sf.server.services.core.ExtraDetailedProjectList;
import com.jalvinex.sf.server.services.core.ProjectList;
import com.jalvinex.sf.server.services.core.ProjectRequestList;
import com.jalvinex.sf.server.services.search.SearchQuerySyntaxException;
import com.jalvinex.sf.server.services.user.InvalidUsernameException;
import com.jalvinex.sf.server.services.user.UserList;
import com.jalvinex.sf.server.types.FolderPath;
import com.jalvinex.sf.server.types.ProjectKey;
import com.jalvinex.sf.server.types.UserSessionKey;
import java.rmi.RemoteException;
import java.util.List;

/**
 * Client side of SfMain over RMI. Every method has the same shape: profile the call when API
 * profiling is on, forward it to impl, then on success ask the SfMain stub from
 * ClientSideApiStubFactory to clear finished transaction locks for the same session key. A
 * RemoteException becomes SfSystemException and a rejected session key becomes
 * InvalidUserSessionException. All other declared exceptions pass through unchanged and are not
 * recorded on the profile.
 */
public class SfMainRmiStub extends ClientSideRmiStub implements SfMain {
    private SfMainRemote impl;

    /**
     * fetchHierarchyPath goes to the remote side unchanged, and SearchQuerySyntaxException reaches
     * the caller as is.
     */
    public ProjectList getProjectList(UserSessionKey sessionKey, Filter filters, boolean fetchHierarchyPath)
            throws SearchQuerySyntaxException {
        // Stays null when profiling is off at entry, so every later use checks it.
        MethodProfile calleProfile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            // The Class array must list this method's parameter types in order. Change it together
            // with the signature or the profile will not match the method.
            calleProfile = new MethodProfile(SfMainRmiStub.class, "getProjectList", new Class[] { UserSessionKey.class,
                    Filter.class, boolean.class }, "Call through RMI API layer.");
        }
        try {
            // The inner try limits the catches to the call and the cleanup. The outer finally ends
            // the profile on every exit, including the return and pass-through exceptions.
            try {
                // Lock clearing below runs only after this call returns normally. If it throws, no
                // clearing is attempted.
                ProjectList result = (ProjectList)impl.getProjectList(sessionKey, filters, fetchHierarchyPath);
                // The literal compares this method's name with the cleanup's name, so it is always
                // true here and the cleanup always runs. Only in a method named
                // clearFinishedTransactionLocks would it be false, which keeps that method from
                // calling itself again.
                if (!"getProjectList".equals("clearFinishedTransactionLocks")) {
                    // The cleanup goes through the factory's SfMain stub, not through impl, so it
                    // is a separate call made with the same session key.
                    SfMain sfMain = (SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                    sfMain.clearFinishedTransactionLocks(sessionKey);
                }
                // If the cleanup throws, this result is never returned, even though the remote
                // call succeeded.
                return result;
            } catch (RemoteException ex) {
                if (calleProfile != null) {
                    calleProfile.setException(ex);
                }
                // The RemoteException is kept as the cause, so callers need not handle RMI
                // exceptions themselves.
                throw new SfSystemException(ex);
            } catch (InvalidSessionKeyException ex) {
                if (calleProfile != null) {
                    calleProfile.setException(ex);
                }
                // The original exception is not chained. Outside the profile it is dropped, and
                // callers see only an InvalidUserSessionException.
                throw new InvalidUserSessionException();
            }
        } finally {
            // Checking the flag again means a profile started while profiling was on is not ended
            // if profiling was turned off during the call. A null profile means profiling was off
            // at entry.
            if (ProfileObject.isApiProfilingEnabled() && calleProfile != null) {
                calleProfile.end();
            }
        }
    }

    /**
     * Same flow as getProjectList, without the hierarchy flag.
     */
    public ProjectList getNoDetailProjectList(UserSessionKey sessionKey, Filter filters)
            throws SearchQuerySyntaxException {
        MethodProfile calleProfile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            calleProfile = new MethodProfile(SfMainRmiStub.class, "getNoDetailProjectList", new Class[] {
                    UserSessionKey.class, Filter.class }, "Call through RMI API layer.");
        }
        try {
            try {
                ProjectList result = (ProjectList)impl.getNoDetailProjectList(sessionKey, filters);
                if (!"getNoDetailProjectList".equals("clearFinishedTransactionLocks")) {
                    SfMain sfMain = (SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                    sfMain.clearFinishedTransactionLocks(sessionKey);
                }
                return result;
            } catch (RemoteException ex) {
                if (calleProfile != null) {
                    calleProfile.setException(ex);
                }
                throw new SfSystemException(ex);
            } catch (InvalidSessionKeyException ex) {
                if (calleProfile != null) {
                    calleProfile.setException(ex);
                }
                throw new InvalidUserSessionException();
            }
        } finally {
            if (ProfileObject.isApiProfilingEnabled() && calleProfile != null) {
                calleProfile.end();
            }
        }
    }

    /**
     * retrieveProjectAdmins goes to the remote side unchanged. Locks are cleared before the
     * detailed list is returned.
     */
    public DetailedProjectList getDetailedProjectList(UserSessionKey sessionKey, Filter filters,
            boolean retrieveProjectAdmins) throws SearchQuerySyntaxException {
        MethodProfile calleProfile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            calleProfile = new MethodProfile(SfMainRmiStub.class, "getDetailedProjectList", new Class[] {
                    UserSessionKey.class, Filter.class, boolean.class }, "Call through RMI API layer.");
        }
        try {
            try {
                DetailedProjectList result = (DetailedProjectList)impl.getDetailedProjectList(sessionKey,
                        filters, retrieveProjectAdmins);
                if (!"getDetailedProjectList".equals("clearFinishedTransactionLocks")) {
                    SfMain sfMain = (SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                    sfMain.clearFinishedTransactionLocks(sessionKey);
                }
                return result;
            } catch (RemoteException ex) {
                if (calleProfile != null) {
                    calleProfile.setException(ex);
                }
                throw new SfSystemException(ex);
            } catch (InvalidSessionKeyException ex) {
                if (calleProfile != null) {
                    calleProfile.setException(ex);
                }
                throw new InvalidUserSessionException();
            }
        } finally {
            if (ProfileObject.isApiProfilingEnabled() && calleProfile != null) {
                calleProfile.end();
            }
        }
    }

    /**
     * Over RMI the list and its elements are serialized, so they must be Serializable, and changes
     * the remote side makes to its copy are not seen here. This method declares no checked
     * exceptions of its own.
     */
    public ProjectAdminsInfo getProjectAdmins(UserSessionKey sessionKey, List projectIdList) {
        MethodProfile calleProfile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            calleProfile = new MethodProfile(SfMainRmiStub.class, "getProjectAdmins", new Class[] {
                    UserSessionKey.class, List.class }, "Call through RMI API layer.");
        }
        try {
            try {
                ProjectAdminsInfo result = (ProjectAdminsInfo)impl.getProjectAdmins(sessionKey, projectIdList);
                if (!"getProjectAdmins".equals("clearFinishedTransactionLocks")) {
                    SfMain sfMain = (SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                    sfMain.clearFinishedTransactionLocks(sessionKey);
                }
                return result;
            } catch (RemoteException ex) {
                if (calleProfile != null) {
                    calleProfile.setException(ex);
                }
                throw new SfSystemException(ex);
            } catch (InvalidSessionKeyException ex) {
                if (calleProfile != null) {
                    calleProfile.setException(ex);
                }
                throw new InvalidUserSessionException();
            }
        } finally {
            if (ProfileObject.isApiProfilingEnabled() && calleProfile != null) {
                calleProfile.end();
            }
        }
    }

    /**
     * username and objectId are both Strings, so swapping them still compiles; keep their order.
     * InvalidUsernameException reaches the caller as is.
     */
    public ProjectList getProjectsForOperation(UserSessionKey sessionKey, String username, Operation operation,
            String objectId) throws InvalidUsernameException {
        MethodProfile calleProfile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            calleProfile = new MethodProfile(SfMainRmiStub.class, "getProjectsForOperation", new Class[] {
                    UserSessionKey.class, String.class, Operation.class, String.class }, "Call through RMI API layer.");
        }
        try {
            try {
                ProjectList result = (ProjectList)impl.getProjectsForOperation(sessionKey, username, operation,
                        objectId);
                if (!"getProjectsForOperation".equals("clearFinishedTransactionLocks")) {
                    SfMain sfMain = (SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                    sfMain.clearFinishedTransactionLocks(sessionKey);
                }
                return result;
            } catch (RemoteException ex) {
                if (calleProfile != null) {
                    calleProfile.setException(ex);
                }
                throw new SfSystemException(ex);
            } catch (InvalidSessionKeyException ex) {
                if (calleProfile != null) {
                    calleProfile.setException(ex);
                }
                throw new InvalidUserSessionException();
            }
        } finally {
            if (ProfileObject.isApiProfilingEnabled() && calleProfile != null) {
                calleProfile.end();
            }
        }
    }

    /**
     * NoSuchObjectException passes through unwrapped and is not set on the profile.
     */
    public UserList getProjectMembersAndAdmins(UserSessionKey sessionKey, ProjectKey projectKey)
            throws NoSuchObjectException {
        MethodProfile calleProfile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            calleProfile = new MethodProfile(SfMainRmiStub.class, "getProjectMembersAndAdmins", new Class[] {
                    UserSessionKey.class, ProjectKey.class }, "Call through RMI API layer.");
        }
        try {
            try {
                UserList result = (UserList)impl.getProjectMembersAndAdmins(sessionKey, projectKey);
                if (!"getProjectMembersAndAdmins".equals("clearFinishedTransactionLocks")) {
                    SfMain sfMain = (SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                    sfMain.clearFinishedTransactionLocks(sessionKey);
                }
                return result;
            } catch (RemoteException ex) {
                if (calleProfile != null) {
                    calleProfile.setException(ex);
                }
                throw new SfSystemException(ex);
            } catch (InvalidSessionKeyException ex) {
                if (calleProfile != null) {
                    calleProfile.setException(ex);
                }
                throw new InvalidUserSessionException();
            }
        } finally {
            if (ProfileObject.isApiProfilingEnabled() && calleProfile != null) {
                calleProfile.end();
            }
        }
    }

    /**
     * The categoryFilters array is serialized with the call, so edits made to it remotely are not
     * seen by the caller. Both SearchQuerySyntaxException and NoSuchObjectException pass through
     * unwrapped.
     */
    public ExtraDetailedProjectList getExtraDetailedProjectList(UserSessionKey sessionKey, FolderPath categoryPath,
            FolderPath[] categoryFilters, Filter filter, PostProcessorFilter postprocessorFilter)
            throws SearchQuerySyntaxException, NoSuchObjectException {
        MethodProfile calleProfile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            calleProfile = new MethodProfile(SfMainRmiStub.class, "getExtraDetailedProjectList", new Class[] {
                    UserSessionKey.class, FolderPath.class, FolderPath[].class, Filter.class,
                    PostProcessorFilter.class }, "Call through RMI API layer.");
        }
        try {
            try {
                ExtraDetailedProjectList result = (ExtraDetailedProjectList)impl.getExtraDetailedProjectList(
                        sessionKey, categoryPath, categoryFilters, filter, postprocessorFilter);
                if (!"getExtraDetailedProjectList".equals("clearFinishedTransactionLocks")) {
                    SfMain sfMain = (SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                    sfMain.clearFinishedTransactionLocks(sessionKey);
                }
                return result;
            } catch (RemoteException ex) {
                if (calleProfile != null) {
                    calleProfile.setException(ex);
                }
                throw new SfSystemException(ex);
            } catch (InvalidSessionKeyException ex) {
                if (calleProfile != null) {
                    calleProfile.setException(ex);
                }
                throw new InvalidUserSessionException();
            }
        } finally {
            if (ProfileObject.isApiProfilingEnabled() && calleProfile != null) {
                calleProfile.end();
            }
        }
    }

    /**
     * Both filters have type Filter, the first for projects and the second for categories.
     * Swapping them still compiles, so keep their order.
     */
    public ExtraDetailedProjectList searchProjectsAndCategories(UserSessionKey sessionKey, Filter projectFilters,
            Filter categoryFilters) throws SearchQuerySyntaxException, NoSuchObjectException {
        MethodProfile calleProfile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            calleProfile = new MethodProfile(SfMainRmiStub.class, "searchProjectsAndCategories", new Class[] {
                    UserSessionKey.class, Filter.class, Filter.class }, "Call through RMI API layer.");
        }
        try {
            try {
                ExtraDetailedProjectList result = (ExtraDetailedProjectList)impl.searchProjectsAndCategories(
                        sessionKey, projectFilters, categoryFilters);
                if (!"searchProjectsAndCategories".equals("clearFinishedTransactionLocks")) {
                    SfMain sfMain = (SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                    sfMain.clearFinishedTransactionLocks(sessionKey);
                }
                return result;
            } catch (RemoteException ex) {
                if (calleProfile != null) {
                    calleProfile.setException(ex);
                }
                throw new SfSystemException(ex);
            } catch (InvalidSessionKeyException ex) {
                if (calleProfile != null) {
                    calleProfile.setException(ex);
                }
                throw new InvalidUserSessionException();
            }
        } finally {
            if (ProfileObject.isApiProfilingEnabled() && calleProfile != null) {
                calleProfile.end();
            }
        }
    }

    /**
     * The profile's Class array holds only UserSessionKey, matching the single parameter.
     */
    public ProjectRequestList listProjectRequests(UserSessionKey sessionKey) {
        MethodProfile calleProfile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            calleProfile = new MethodProfile(SfMainRmiStub.class, "listProjectRequests", new Class[] { UserSessionKey.class },
                    "Call through RMI API layer.");
        }
        try {
            try {
                ProjectRequestList result = (ProjectRequestList)impl.listProjectRequests(sessionKey);
                if (!"listProjectRequests".equals("clearFinishedTransactionLocks")) {
                    SfMain sfMain = (SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                    sfMain.clearFinishedTransactionLocks(sessionKey);
                }
                return result;
            } catch (RemoteException ex) {
                if (calleProfile != null) {
                    calleProfile.setException(ex);
                }
                throw new SfSystemException(ex);
            } catch (InvalidSessionKeyException ex) {
                if (calleProfile != null) {
                    calleProfile.setException(ex);
                }
                throw new InvalidUserSessionException();
            }
        } finally {
            if (ProfileObject.isApiProfilingEnabled() && calleProfile != null) {
                calleProfile.end();
            }
        }
    }

    /**
     * The result is a primitive int, so it needs no cast. The count is read before the locks are
     * cleared.
     */
    public int getPendingProjectRequestsCount(UserSessionKey sessionKey) {
        MethodProfile calleProfile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            calleProfile = new MethodProfile(SfMainRmiStub.class, "getPendingProjectRequestsCount", new Class[] { UserSessionKey.class },
                    "Call through RMI API layer.");
        }
        try {
            try {
                int result = impl.getPendingProjectRequestsCount(sessionKey);
                if (!"getPendingProjectRequestsCount".equals("clearFinishedTransactionLocks")) {
                    SfMain sfMain = (SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                    sfMain.clearFinishedTransactionLocks(sessionKey);
                }
                return result;
            } catch (RemoteException ex) {
                if (calleProfile != null) {
                    calleProfile.setException(ex);
                }
                throw new SfSystemException(ex);
            } catch (InvalidSessionKeyException ex) {
                if (calleProfile != null) {
                    calleProfile.setException(ex);
                }
                throw new InvalidUserSessionException();
            }
        } finally {
            if (ProfileObject.isApiProfilingEnabled() && calleProfile != null) {
                calleProfile.end();
            }
        }
    }

    /**
     * For a void call a single try holds the call, the catches and the finally. The behaviour is
     * the same as the nested form used by the methods that return a value.
     */
    public void enableAllApplications(UserSessionKey sessionKey, ProjectKey projectId) throws NoSuchObjectException {
        MethodProfile calleProfile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            calleProfile = new MethodProfile(SfMainRmiStub.class, "enableAllApplications", new Class[] {
                    UserSessionKey.class, ProjectKey.class }, "Call through RMI API layer.");
        }
        try {
            // The cleanup below runs only if this call returns normally. NoSuchObjectException
            // skips it and reaches the caller unwrapped.
            impl.enableAllApplications(sessionKey, projectId);
            if (!"enableAllApplications".equals("clearFinishedTransactionLocks")) {
                SfMain sfMain = (SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
        } catch (RemoteException ex) {
            if (calleProfile != null) {
                calleProfile.setException(ex);
            }
            throw new SfSystemException(ex);
        } catch (InvalidSessionKeyException ex) {
            if (calleProfile != null) {
                calleProfile.setException(ex);
            }
            throw new InvalidUserSessionException();
        } finally {
            if (ProfileObject.isApiProfilingEnabled() && calleProfile != null) {
                calleProfile.end();
            }
        }
    }

    /**
     * username and comment are both Strings, so swapping them still compiles; keep their order.
     */
    public void requestProjectMembershipAdd(UserSessionKey sessionKey, ProjectKey projectId, String username,
            String comment) throws InvalidUsernameException {
        MethodProfile calleProfile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            calleProfile = new MethodProfile(SfMainRmiStub.class, "requestProjectMembershipAdd", new Class[] {
                    UserSessionKey.class, ProjectKey.class, String.class, String.class }, "Call through RMI API layer.");
        }
        try {
            // The cleanup runs only after the request call returns normally.
            // InvalidUsernameException skips it.
            impl.requestProjectMembershipAdd(sessionKey, projectId, username, comment);
            if (!"requestProjectMembershipAdd".equals("clearFinishedTransactionLocks")) {
                SfMain sfMain = (SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
        } catch (RemoteException ex) {
            if (calleProfile != null) {
                calleProfile.setException(ex);
            }
            throw new SfSystemException(ex);
        } catch (InvalidSessionKeyException ex) {
            if (calleProfile != null) {
                calleProfile.setException(ex);
            }
            throw new InvalidUserSessionException();
        } finally {
            if (ProfileObject.isApiProfilingEnabled() && calleProfile != null) {
                calleProfile.end();
            }
        }
    }

    /**
     * Same flow as requestProjectMembershipAdd. username comes before comment here as well.
     */
    public void requestProjectMembershipRemove(UserSessionKey sessionKey, ProjectKey projectId, String username,
            String comment) throws InvalidUsernameException {
        MethodProfile calleProfile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            calleProfile = new MethodProfile(SfMainRmiStub.class, "requestProjectMembershipRemove", new Class[] {
                    UserSessionKey.class, ProjectKey.class, String.class, String.class }, "Call through RMI API layer.");
        }
        try {
            // The cleanup runs only after the request call returns normally.
            // InvalidUsernameException skips it.
            impl.requestProjectMembershipRemove(sessionKey, projectId, username, comment);
            if (!"requestProjectMembershipRemove".equals("clearFinishedTransactionLocks")) {
                SfMain sfMain = (SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
        } catch (RemoteException ex) {
            if (calleProfile != null) {
                calleProfile.setException(ex);
            }
            throw new SfSystemException(ex);
        } catch (InvalidSessionKeyException ex) {
            if (calleProfile != null) {
                calleProfile.setException(ex);
            }
            throw new InvalidUserSessionException();
        } finally {
            if (ProfileObject.isApiProfilingEnabled() && calleProfile != null) {
                calleProfile.end();
            }
        }
    }

    /**
     * The boolean comes back by value. Locks are cleared before it is returned, and a failed
     * cleanup means it is never returned.
     */
    public boolean isUserPendingProjectAddRequest(UserSessionKey sessionKey, ProjectKey projectId,
            String username) throws InvalidUsernameException, NoSuchObjectException {
        MethodProfile calleProfile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            calleProfile = new MethodProfile(SfMainRmiStub.class, "isUserPendingProjectAddRequest", new Class[] {
                    UserSessionKey.class, ProjectKey.class, String.class }, "Call through RMI API layer.");
        }
        try {
            try {
                boolean result = impl.isUserPendingProjectAddRequest(sessionKey, projectId, username);
                if (!"isUserPendingProjectAddRequest".equals("clearFinishedTransactionLocks")) {
                    SfMain sfMain = (SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                    sfMain.clearFinishedTransactionLocks(sessionKey);
                }
                return result;
            } catch (RemoteException ex) {
                if (calleProfile != null) {
                    calleProfile.setException(ex);
                }
                throw new SfSystemException(ex);
            } catch (InvalidSessionKeyException ex) {
                if (calleProfile != null) {
                    calleProfile.setException(ex);
                }
                throw new InvalidUserSessionException();
            }
        } finally {
            if (ProfileObject.isApiProfilingEnabled() && calleProfile != null) {
                calleProfile.end();
            }
        }
    }

    /**
     * Same flow as isUserPendingProjectAddRequest, for pending removal requests.
     */
    public boolean isUserPendingProjectRemoveRequest(UserSessionKey sessionKey, ProjectKey projectId,
            String username) throws InvalidUsernameException, NoSuchObjectException {
        MethodProfile calleProfile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            calleProfile = new MethodProfile(SfMainRmiStub.class, "isUserPendingProjectRemoveRequest", new Class[] {
                    UserSessionKey.class, ProjectKey.class, String.class }, "Call through RMI API layer.");
        }
        try {
            try {
                boolean result = impl.isUserPendingProjectRemoveRequest(sessionKey, projectId, username);
                if (!"isUserPendingProjectRemoveRequest".equals("clearFinishedTransactionLocks")) {
                    SfMain sfMain = (SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                    sfMain.clearFinishedTransactionLocks(sessionKey);
                }
                return result;
            } catch (RemoteException ex) {
                if (calleProfile != null) {
                    calleProfile.setException(ex);
                }
                throw new SfSystemException(ex);
            } catch (InvalidSessionKeyException ex) {
                if (calleProfile != null) {
                    calleProfile.setException(ex);
                }
                throw new InvalidUserSessionException();
            }
        } finally {
            if (ProfileObject.isApiProfilingEnabled() && calleProfile != null) {
                calleProfile.end();
            }
        }
    }

}
