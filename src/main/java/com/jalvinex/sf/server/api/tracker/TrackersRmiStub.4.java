package com.jalvinex.sf.server.api.tracker;

import com.jalvinex.sf.common.NoSuchObjectException;
import com.jalvinex.sf.common.SfSystemException;
import com.jalvinex.sf.common.filter.Filter;
import com.jalvinex.sf.common.profiler.MethodProfile;
import com.jalvinex.sf.common.profiler.ProfileObject;
import com.jalvinex.sf.server.api.ClientSideApiStubFactory;
import com.jalvinex.sf.server.api.ClientSideRmiStub;
import com.jalvinex.sf.server.api.sfmain.SfMain;
import com.jalvinex.sf.server.services.access.rbac.RBACPermissionDeniedException;
import com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException;
import com.jalvinex.sf.server.services.authentication.InvalidUserSessionException;
import com.jalvinex.sf.server.services.core.ProjectMemberList;
import com.jalvinex.sf.server.services.search.SearchQuerySyntaxException;
import com.jalvinex.sf.server.services.tracker.ArtifactDetailArrangedList;
import com.jalvinex.sf.server.services.tracker.ArtifactDetailList;
import com.jalvinex.sf.server.services.tracker.ArtifactList;
import com.jalvinex.sf.server.types.ProjectKey;
import com.jalvinex.sf.server.types.TrackerKey;
import com.jalvinex.sf.server.types.UserSessionKey;

import java.util.Set;

/*
 * RMI client-side stub for the tracker API. Each call is delegated to the remote
 * implementation, wrapped with profiling and followed by clearing finished
 * transaction locks.
 */
public class TrackersRmiStub extends ClientSideRmiStub implements Trackers {

    /**
     * The remote tracker implementation that every method forwards to. A RemoteException from it
     * never reaches callers directly.
     */
    private TrackersRemote impl;


    /**
     * Lists artifacts of one tracker in detail, capped by limit. Like every method here, it clears
     * finished transaction locks after a successful call, wraps RemoteException in
     * SfSystemException, and turns InvalidSessionKeyException into InvalidUserSessionException.
     */
    @Override
    public ArtifactDetailList listArtifactsDetailed(UserSessionKey sessionKey, TrackerKey trackerKey, Filter filters, Set selectedColumns, int limit, boolean retreiveTrackerSpecificInfo)
            throws RBACPermissionDeniedException, SearchQuerySyntaxException, NoSuchObjectException {
        // prof stays null unless profiling was enabled at entry. Every later use is guarded by a
        // null check for that reason.
        MethodProfile prof = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            // The name together with the Class array identifies the overload in profiles. The
            // array must list the parameter types in declaration order, or this overload's entries
            // cannot be told apart from the others.
            prof = new MethodProfile(TrackersRmiStub.class, "listArtifactsDetailed",
                    new Class[]{UserSessionKey.class, TrackerKey.class, Filter.class, Set.class, int.class, boolean.class}, "Call through RMI API layer.");
        }
        // The outer try exists so that end() runs on every path. That includes exceptions the
        // inner catches do not handle, such as RBACPermissionDeniedException, which pass through
        // untranslated and without setException.
        try {
            try {
                // Arguments go to the remote side unchanged. This stub checks no limit, null
                // filter or empty column set; the remote implementation decides what those mean.
                ArtifactDetailList result = impl.listArtifactsDetailed(sessionKey, trackerKey, filters, selectedColumns, limit, retreiveTrackerSpecificInfo);
                // Two string literals are compared here, so the test is always true in this method
                // and locks are cleared after every successful call. It would be false only in a
                // method named clearFinishedTransactionLocks, where clearing again would call the
                // same operation from inside itself.
                if (!"clearFinishedTransactionLocks".equals("listArtifactsDetailed"))  {
                    // The SfMain stub is fetched on each call rather than kept in a field. Lock
                    // clearing therefore goes through the same client-side stub path as any other
                    // API call.
                    SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                    // This runs only after the remote call has returned normally. If the remote
                    // call throws, no locks are cleared. If clearing itself throws, the result
                    // already fetched is dropped and that exception reaches the caller.
                    sfMain.clearFinishedTransactionLocks(sessionKey);
                }
                return result;
            }
            catch (java.rmi.RemoteException e) {
                if (prof != null) {
                    prof.setException(e);
                }
                // SfSystemException is not in the throws clause, so it must be unchecked.
                // Transport failures therefore reach callers without any declared exception type.
                throw new SfSystemException(e);
            }
            catch (InvalidSessionKeyException e) {
                if (prof != null) {
                    prof.setException(e);
                }
                // Callers see only InvalidUserSessionException, with no cause attached. The
                // original exception survives only in the profile, and only when profiling was on
                // at entry.
                throw new InvalidUserSessionException();
            }
        }
        finally {
            // Profiling is checked again here. If it was switched off during the call, end() is
            // skipped. If it was switched on during the call, prof is still null and nothing
            // happens.
            if (ProfileObject.isApiProfilingEnabled() && prof != null) {
                prof.end();
            }
        }
    }


    /**
     * Arranged listing of one tracker using only a filter. Its profile name is shared with the two
     * overloads below, so the Class array is the only thing that distinguishes their entries.
     */
    @Override
    public ArtifactDetailArrangedList listArtifactsDetailedArranged(UserSessionKey sessionKey, TrackerKey trackerKey, Filter filters)
            throws  RBACPermissionDeniedException, SearchQuerySyntaxException, NoSuchObjectException {
        MethodProfile prof = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            prof = new MethodProfile(TrackersRmiStub.class, "listArtifactsDetailedArranged",
                    new Class[]{UserSessionKey.class, TrackerKey.class, Filter.class}, "Call through RMI API layer.");
        }
        try {
            try {
                ArtifactDetailArrangedList result = impl.listArtifactsDetailedArranged(sessionKey, trackerKey, filters);
                if (!"clearFinishedTransactionLocks".equals("listArtifactsDetailedArranged"))  {
                    SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                    sfMain.clearFinishedTransactionLocks(sessionKey);
                }
                return result;
            }
            catch (java.rmi.RemoteException e) {
                if (prof != null) {
                    prof.setException(e);
                }
                throw new SfSystemException(e);
            }
            catch (InvalidSessionKeyException e) {
                if (prof != null) {
                    prof.setException(e);
                }
                throw new InvalidUserSessionException();
            }
        }
        finally {
            if (ProfileObject.isApiProfilingEnabled() && prof != null) {
                prof.end();
            }
        }
    }


    /**
     * Arranged listing that also takes the columns to select. It shares the profile name of the
     * other arranged overloads, and the Set entry in the Class array is what marks it.
     */
    @Override
    public ArtifactDetailArrangedList listArtifactsDetailedArranged(UserSessionKey sessionKey, TrackerKey trackerKey, Filter filters, Set selectedColumns)
            throws  RBACPermissionDeniedException, SearchQuerySyntaxException, NoSuchObjectException {
        MethodProfile prof = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            prof = new MethodProfile(TrackersRmiStub.class, "listArtifactsDetailedArranged",
                    new Class[]{UserSessionKey.class, TrackerKey.class, Filter.class, Set.class}, "Call through RMI API layer.");
        }
        try {
            try {
                ArtifactDetailArrangedList result = impl.listArtifactsDetailedArranged(sessionKey, trackerKey, filters, selectedColumns);
                if (!"clearFinishedTransactionLocks".equals("listArtifactsDetailedArranged"))  {
                    SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                    sfMain.clearFinishedTransactionLocks(sessionKey);
                }
                return result;
            }
            catch (java.rmi.RemoteException e) {
                if (prof != null) {
                    prof.setException(e);
                }
                throw new SfSystemException(e);
            }
            catch (InvalidSessionKeyException e) {
                if (prof != null) {
                    prof.setException(e);
                }
                throw new InvalidUserSessionException();
            }
        }
        finally {
            if (ProfileObject.isApiProfilingEnabled() && prof != null) {
                prof.end();
            }
        }
    }


    /**
     * Arranged listing capped by an int limit. The int entry in the Class array tells its profiles
     * apart from the Set overload, which has the same number of parameters.
     */
    @Override
    public ArtifactDetailArrangedList listArtifactsDetailedArranged(UserSessionKey sessionKey, TrackerKey trackerKey, Filter filters, int limit)
            throws  RBACPermissionDeniedException, SearchQuerySyntaxException, NoSuchObjectException {
        MethodProfile prof = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            prof = new MethodProfile(TrackersRmiStub.class, "listArtifactsDetailedArranged",
                    new Class[]{UserSessionKey.class, TrackerKey.class, Filter.class, int.class}, "Call through RMI API layer.");
        }
        try {
            try {
                ArtifactDetailArrangedList result = impl.listArtifactsDetailedArranged(sessionKey, trackerKey, filters, limit);
                if (!"clearFinishedTransactionLocks".equals("listArtifactsDetailedArranged"))  {
                    SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                    sfMain.clearFinishedTransactionLocks(sessionKey);
                }
                return result;
            }
            catch (java.rmi.RemoteException e) {
                if (prof != null) {
                    prof.setException(e);
                }
                throw new SfSystemException(e);
            }
            catch (InvalidSessionKeyException e) {
                if (prof != null) {
                    prof.setException(e);
                }
                throw new InvalidUserSessionException();
            }
        }
        finally {
            if (ProfileObject.isApiProfilingEnabled() && prof != null) {
                prof.end();
            }
        }
    }


    /**
     * Project-wide detailed listing. The recursive flag is passed through as given, and this stub
     * adds no meaning to it.
     */
    @Override
    public ArtifactDetailList listArtifactsDetailed(UserSessionKey sessionKey, ProjectKey projectKey, Filter filters, boolean recursive, Set selectedColumns)
            throws  SearchQuerySyntaxException, RBACPermissionDeniedException, NoSuchObjectException {
        MethodProfile prof = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            prof = new MethodProfile(TrackersRmiStub.class, "listArtifactsDetailed",
                    new Class[]{UserSessionKey.class, ProjectKey.class, Filter.class, boolean.class, Set.class}, "Call through RMI API layer.");
        }
        try {
            try {
                ArtifactDetailList result = impl.listArtifactsDetailed(sessionKey, projectKey, filters, recursive, selectedColumns);
                if (!"clearFinishedTransactionLocks".equals("listArtifactsDetailed"))  {
                    SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                    sfMain.clearFinishedTransactionLocks(sessionKey);
                }
                return result;
            }
            catch (java.rmi.RemoteException e) {
                if (prof != null) {
                    prof.setException(e);
                }
                throw new SfSystemException(e);
            }
            catch (InvalidSessionKeyException e) {
                if (prof != null) {
                    prof.setException(e);
                }
                throw new InvalidUserSessionException();
            }
        }
        finally {
            if (ProfileObject.isApiProfilingEnabled() && prof != null) {
                prof.end();
            }
        }
    }


    /**
     * Same as the project-wide listing above, plus enableNestLoopFlag, which goes to the remote
     * side unchanged.
     */
    @Override
    public ArtifactDetailList listArtifactsDetailed(UserSessionKey sessionKey, ProjectKey projectKey, Filter filters, boolean recursive, Set selectedColumns, boolean enableNestLoopFlag)
            throws  SearchQuerySyntaxException, RBACPermissionDeniedException, NoSuchObjectException {
        MethodProfile prof = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            prof = new MethodProfile(TrackersRmiStub.class, "listArtifactsDetailed",
                    new Class[]{UserSessionKey.class, ProjectKey.class, Filter.class, boolean.class, Set.class, boolean.class}, "Call through RMI API layer.");
        }
        try {
            try {
                ArtifactDetailList result = impl.listArtifactsDetailed(sessionKey, projectKey, filters, recursive, selectedColumns, enableNestLoopFlag);
                if (!"clearFinishedTransactionLocks".equals("listArtifactsDetailed"))  {
                    SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                    sfMain.clearFinishedTransactionLocks(sessionKey);
                }
                return result;
            }
            catch (java.rmi.RemoteException e) {
                if (prof != null) {
                    prof.setException(e);
                }
                throw new SfSystemException(e);
            }
            catch (InvalidSessionKeyException e) {
                if (prof != null) {
                    prof.setException(e);
                }
                throw new InvalidUserSessionException();
            }
        }
        finally {
            if (ProfileObject.isApiProfilingEnabled() && prof != null) {
                prof.end();
            }
        }
    }


    /**
     * Project-wide listing with both boolean flags. Its Class array ends in two boolean entries,
     * which separates it from the int-limit overload that follows.
     */
    @Override
    public ArtifactDetailList listArtifactsDetailed(UserSessionKey sessionKey, ProjectKey projectKey, Filter filters, boolean recursive, Set selectedColumns, boolean enableNestLoopFlag, boolean retreiveTrackerSpecificInfo)
            throws  SearchQuerySyntaxException, RBACPermissionDeniedException, NoSuchObjectException {
        MethodProfile prof = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            prof = new MethodProfile(TrackersRmiStub.class, "listArtifactsDetailed",
                    new Class[]{UserSessionKey.class, ProjectKey.class, Filter.class, boolean.class, Set.class, boolean.class, boolean.class}, "Call through RMI API layer.");
        }
        try {
            try {
                ArtifactDetailList result = impl.listArtifactsDetailed(sessionKey, projectKey, filters, recursive, selectedColumns, enableNestLoopFlag, retreiveTrackerSpecificInfo);
                if (!"clearFinishedTransactionLocks".equals("listArtifactsDetailed"))  {
                    SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                    sfMain.clearFinishedTransactionLocks(sessionKey);
                }
                return result;
            }
            catch (java.rmi.RemoteException e) {
                if (prof != null) {
                    prof.setException(e);
                }
                throw new SfSystemException(e);
            }
            catch (InvalidSessionKeyException e) {
                if (prof != null) {
                    prof.setException(e);
                }
                throw new InvalidUserSessionException();
            }
        }
        finally {
            if (ProfileObject.isApiProfilingEnabled() && prof != null) {
                prof.end();
            }
        }
    }


    /**
     * Project-wide listing capped by limit. It has the same parameter count as the previous
     * overload but an int in sixth place, so callers passing literals must match the types
     * exactly.
     */
    @Override
    public ArtifactDetailList listArtifactsDetailed(UserSessionKey sessionKey, ProjectKey projectKey, Filter filters, boolean recursive, Set selectedColumns, int limit, boolean retreiveTrackerSpecificInfo)
            throws  SearchQuerySyntaxException, RBACPermissionDeniedException, NoSuchObjectException {
        MethodProfile prof = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            prof = new MethodProfile(TrackersRmiStub.class, "listArtifactsDetailed",
                    new Class[]{UserSessionKey.class, ProjectKey.class, Filter.class, boolean.class, Set.class, int.class, boolean.class}, "Call through RMI API layer.");
        }
        try {
            try {
                ArtifactDetailList result = impl.listArtifactsDetailed(sessionKey, projectKey, filters, recursive, selectedColumns, limit, retreiveTrackerSpecificInfo);
                if (!"clearFinishedTransactionLocks".equals("listArtifactsDetailed"))  {
                    SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                    sfMain.clearFinishedTransactionLocks(sessionKey);
                }
                return result;
            }
            catch (java.rmi.RemoteException e) {
                if (prof != null) {
                    prof.setException(e);
                }
                throw new SfSystemException(e);
            }
            catch (InvalidSessionKeyException e) {
                if (prof != null) {
                    prof.setException(e);
                }
                throw new InvalidUserSessionException();
            }
        }
        finally {
            if (ProfileObject.isApiProfilingEnabled() && prof != null) {
                prof.end();
            }
        }
    }


    /**
     * Lists artifacts assigned to the session's user, at most numRows of them as decided remotely.
     * The filter is forwarded as given.
     */
    @Override
    public ArtifactList listMyAssignedArtifacts(UserSessionKey sessionKey, ProjectKey projectKey, Filter filter, int numRows, boolean retreiveTrackerSpecificInfo)
            throws  SearchQuerySyntaxException, NoSuchObjectException, RBACPermissionDeniedException {
        MethodProfile prof = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            prof = new MethodProfile(TrackersRmiStub.class, "listMyAssignedArtifacts",
                    new Class[]{UserSessionKey.class, ProjectKey.class, Filter.class, int.class, boolean.class}, "Call through RMI API layer.");
        }
        try {
            try {
                ArtifactList result = impl.listMyAssignedArtifacts(sessionKey, projectKey, filter, numRows, retreiveTrackerSpecificInfo);
                if (!"clearFinishedTransactionLocks".equals("listMyAssignedArtifacts"))  {
                    SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                    sfMain.clearFinishedTransactionLocks(sessionKey);
                }
                return result;
            }
            catch (java.rmi.RemoteException e) {
                if (prof != null) {
                    prof.setException(e);
                }
                throw new SfSystemException(e);
            }
            catch (InvalidSessionKeyException e) {
                if (prof != null) {
                    prof.setException(e);
                }
                throw new InvalidUserSessionException();
            }
        }
        finally {
            if (ProfileObject.isApiProfilingEnabled() && prof != null) {
                prof.end();
            }
        }
    }


    /**
     * Lists artifacts created by the session's user. It follows the same wrapping and
     * lock-clearing order as the assigned-artifacts call.
     */
    @Override
    public ArtifactList listMyCreatedArtifacts(UserSessionKey sessionKey, ProjectKey projectKey, Filter filters, int numRows, boolean retreiveTrackerSpecificInfo)
            throws  SearchQuerySyntaxException,NoSuchObjectException, RBACPermissionDeniedException {
        MethodProfile prof = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            prof = new MethodProfile(TrackersRmiStub.class, "listMyCreatedArtifacts",
                    new Class[]{UserSessionKey.class, ProjectKey.class, Filter.class, int.class, boolean.class}, "Call through RMI API layer.");
        }
        try {
            try {
                ArtifactList result = impl.listMyCreatedArtifacts(sessionKey, projectKey, filters, numRows, retreiveTrackerSpecificInfo);
                if (!"clearFinishedTransactionLocks".equals("listMyCreatedArtifacts"))  {
                    SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                    sfMain.clearFinishedTransactionLocks(sessionKey);
                }
                return result;
            }
            catch (java.rmi.RemoteException e) {
                if (prof != null) {
                    prof.setException(e);
                }
                throw new SfSystemException(e);
            }
            catch (InvalidSessionKeyException e) {
                if (prof != null) {
                    prof.setException(e);
                }
                throw new InvalidUserSessionException();
            }
        }
        finally {
            if (ProfileObject.isApiProfilingEnabled() && prof != null) {
                prof.end();
            }
        }
    }


    /**
     * Declares only NoSuchObjectException. Permission and search failures are not expected from
     * this call, and session and transport failures still surface as unchecked exceptions.
     */
    @Override
    public ProjectMemberList getProjectMembersAndArtifactAssignees(UserSessionKey sessionKey, TrackerKey trackerKey)
            throws NoSuchObjectException {
        MethodProfile prof = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            prof = new MethodProfile(TrackersRmiStub.class, "getProjectMembersAndArtifactAssignees",
                    new Class[]{UserSessionKey.class, TrackerKey.class}, "Call through RMI API layer.");
        }
        try {
            try {
                ProjectMemberList result = impl.getProjectMembersAndArtifactAssignees(sessionKey, trackerKey);
                if (!"clearFinishedTransactionLocks".equals("getProjectMembersAndArtifactAssignees"))  {
                    SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                    sfMain.clearFinishedTransactionLocks(sessionKey);
                }
                return result;
            }
            catch (java.rmi.RemoteException e) {
                if (prof != null) {
                    prof.setException(e);
                }
                throw new SfSystemException(e);
            }
            catch (InvalidSessionKeyException e) {
                if (prof != null) {
                    prof.setException(e);
                }
                throw new InvalidUserSessionException();
            }
        }
        finally {
            if (ProfileObject.isApiProfilingEnabled() && prof != null) {
                prof.end();
            }
        }
    }
}
