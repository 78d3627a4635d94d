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
import com.jalvinex.sf.server.services.search.SearchQuerySyntaxException;
import com.jalvinex.sf.server.services.tracker.ArtifactDetailList;
import com.jalvinex.sf.server.services.tracker.ArtifactList;
import com.jalvinex.sf.server.types.PlanningFolderKey;
import com.jalvinex.sf.server.types.ProjectKey;
import com.jalvinex.sf.server.types.ProjectPath;
import com.jalvinex.sf.server.types.TrackerKey;
import com.jalvinex.sf.server.types.UserSessionKey;

import java.rmi.RemoteException;
import java.util.List;
import java.util.Set;

// Client-side RMI stub for the tracker API. Each method wraps a call to the
// remote implementation with API profiling, transaction-lock clearing and
// exception translation.
public class TrackersRmiStub
        extends ClientSideRmiStub
        implements Trackers {

    /**
     * Remote implementation that every method delegates to. Any call through it can raise
     * RemoteException, which each method below turns into SfSystemException.
     */
    private TrackersRemote impl;

    /**
     * Checks text against validationPattern on the server. The method declares no checked
     * exceptions, so both exceptions thrown in its catch blocks must be unchecked.
     */
    public boolean isValidText(UserSessionKey sessionKey,
                               String validationPattern,
                               String text) {
        // Stays null while API profiling is off, which is why every later use of the profile is
        // null-checked.
        MethodProfile profile = null;
        try {
            if (ProfileObject.isApiProfilingEnabled()) {
                // The Class array records the exact parameter list so that overloads sharing a
                // method name get separate profile entries. It must be kept in step with the
                // signature.
                profile = new MethodProfile(TrackersRmiStub.class,
                                            "isValidText",
                                            new Class[]{UserSessionKey.class,
                                                        String.class,
                                                        String.class},
                                            "Call through RMI API layer.");
            }
            // Anything other than RemoteException and InvalidSessionKeyException propagates
            // untouched, whether runtime or declared checked. Such exceptions are not recorded on
            // the profile and skip the lock clearing below.
            boolean returnValue = impl.isValidText(sessionKey,
                                                   validationPattern,
                                                   text);
            // Both operands are constants that never match here, so this test is always true. It
            // only keeps a method named clearFinishedTransactionLocks from calling itself. Locks
            // are cleared only after the remote call returned normally.
            if (!"clearFinishedTransactionLocks".equals("isValidText")) {
                // The SfMain stub is fetched from the factory on every call rather than held in a
                // field.
                SfMain sfMain = (SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                // Clears locks for the same session that made the call, before the result is
                // handed back.
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
            return returnValue;
        }
        catch (RemoteException e) {
            if (profile != null) {
                profile.setException(e);
            }
            // The RemoteException is kept as the cause so the transport failure stays visible to
            // callers.
            throw new SfSystemException(e);
        }
        catch (InvalidSessionKeyException e) {
            if (profile != null) {
                profile.setException(e);
            }
            // Session-key failures become the user-session exception without the original as
            // cause. The original is kept only on the profile, and only when profiling is on.
            throw new InvalidUserSessionException();
        }
        finally {
            // The flag is read again here. A profile started while profiling was on is not ended
            // if profiling was switched off during the call. A call started with profiling off has
            // no profile even if profiling is turned on later.
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    /**
     * Lists artifacts in a project using filters, forwarding recursive and addPlanningFolderTitle
     * unchanged. It differs from the next overload only in the type of its last parameter, boolean
     * here and int there, and the profile signature must reflect that.
     */
    public ArtifactList listArtifacts(UserSessionKey sessionKey,
                                      ProjectKey projectKey,
                                      Filter filters,
                                      boolean recursive,
                                      boolean addPlanningFolderTitle) throws SearchQuerySyntaxException, RBACPermissionDeniedException, NoSuchObjectException {
        MethodProfile profile = null;
        try {
            if (ProfileObject.isApiProfilingEnabled()) {
                // The last entry is boolean.class, matching addPlanningFolderTitle. The int
                // overload below uses int.class under the same method name.
                profile = new MethodProfile(TrackersRmiStub.class,
                                            "listArtifacts",
                                            new Class[]{UserSessionKey.class,
                                                        ProjectKey.class,
                                                        Filter.class,
                                                        boolean.class,
                                                        boolean.class},
                                            "Call through RMI API layer.");
            }
            ArtifactList returnValue = impl.listArtifacts(sessionKey,
                                                          projectKey,
                                                          filters,
                                                          recursive,
                                                          addPlanningFolderTitle);
            // Always true, as in isValidText, so locks are cleared after every normal return.
            if (!"clearFinishedTransactionLocks".equals("listArtifacts")) {
                SfMain sfMain = (SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
            return returnValue;
        }
        catch (RemoteException e) {
            if (profile != null) {
                profile.setException(e);
            }
            throw new SfSystemException(e);
        }
        catch (InvalidSessionKeyException e) {
            if (profile != null) {
                profile.setException(e);
            }
            throw new InvalidUserSessionException();
        }
        finally {
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    /**
     * Overload taking an int limit in place of addPlanningFolderTitle. The limit goes to the
     * server as given, with no range check here.
     */
    public ArtifactList listArtifacts(UserSessionKey sessionKey,
                                      ProjectKey projectKey,
                                      Filter filters,
                                      boolean recursive,
                                      int limit) throws SearchQuerySyntaxException, RBACPermissionDeniedException, NoSuchObjectException {
        MethodProfile profile = null;
        try {
            if (ProfileObject.isApiProfilingEnabled()) {
                // int.class as the last entry keeps this overload's profile entry apart from the
                // boolean variant.
                profile = new MethodProfile(TrackersRmiStub.class,
                                            "listArtifacts",
                                            new Class[]{UserSessionKey.class,
                                                        ProjectKey.class,
                                                        Filter.class,
                                                        boolean.class,
                                                        int.class},
                                            "Call through RMI API layer.");
            }
            ArtifactList returnValue = impl.listArtifacts(sessionKey,
                                                          projectKey,
                                                          filters,
                                                          recursive,
                                                          limit);
            if (!"clearFinishedTransactionLocks".equals("listArtifacts")) {
                SfMain sfMain = (SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
            return returnValue;
        }
        catch (RemoteException e) {
            if (profile != null) {
                profile.setException(e);
            }
            throw new SfSystemException(e);
        }
        catch (InvalidSessionKeyException e) {
            if (profile != null) {
                profile.setException(e);
            }
            throw new InvalidUserSessionException();
        }
        finally {
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    /**
     * Lists artifacts of one planning folder, restricted to selectedColumns and filter. The raw
     * Set is forwarded without checks, so handling of null or empty sets is left to the server.
     */
    public ArtifactDetailList listArtifactsInPlanningFolder(UserSessionKey sessionKey, PlanningFolderKey planningFolderKey, Set selectedColumns, Filter filter, boolean pfTitleFullPath) throws NoSuchObjectException, RBACPermissionDeniedException, SearchQuerySyntaxException {
        MethodProfile profile = null;
        try {
            if (ProfileObject.isApiProfilingEnabled()) {
                // Same method name as the two overloads below; this five-entry Class array tells
                // this one apart.
                profile = new MethodProfile(TrackersRmiStub.class,
                                            "listArtifactsInPlanningFolder",
                                            new Class[]{UserSessionKey.class,
                                                        PlanningFolderKey.class,
                                                        Set.class,
                                                        Filter.class,
                                                        boolean.class},
                                            "Call through RMI API layer.");
            }
            ArtifactDetailList returnValue = impl.listArtifactsInPlanningFolder(sessionKey,
                                                                              planningFolderKey,
                                                                              selectedColumns,
                                                                              filter,
                                                                              pfTitleFullPath);
            if (!"clearFinishedTransactionLocks".equals("listArtifactsInPlanningFolder")) {
                SfMain sfMain = (SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
            return returnValue;
        }
        catch (RemoteException e) {
            if (profile != null) {
                profile.setException(e);
            }
            throw new SfSystemException(e);
        }
        catch (InvalidSessionKeyException e) {
            if (profile != null) {
                profile.setException(e);
            }
            throw new InvalidUserSessionException();
        }
        finally {
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    /**
     * Variant adding rbacRequired, recursive and addRankInfo. The four booleans are positional, so
     * their order here must match the remote method exactly.
     */
    public ArtifactDetailList listArtifactsInPlanningFolder(UserSessionKey sessionKey, PlanningFolderKey planningFolderKey, Set selectedColumns, Filter filter, boolean rbacRequired,
                                                      boolean recursive, boolean pfTitleFullPath, boolean addRankInfo) throws NoSuchObjectException, RBACPermissionDeniedException, SearchQuerySyntaxException {
        MethodProfile profile = null;
        try {
            if (ProfileObject.isApiProfilingEnabled()) {
                // Four consecutive boolean.class entries mirror rbacRequired, recursive,
                // pfTitleFullPath and addRankInfo in that order.
                profile = new MethodProfile(TrackersRmiStub.class,
                                            "listArtifactsInPlanningFolder",
                                            new Class[]{UserSessionKey.class,
                                                        PlanningFolderKey.class,
                                                        Set.class,
                                                        Filter.class,
                                                        boolean.class,
                                                        boolean.class,
                                                        boolean.class,
                                                        boolean.class},
                                            "Call through RMI API layer.");
            }
            // Arguments are passed in declaration order. Swapping two of the booleans would still
            // compile but would change the request.
            ArtifactDetailList returnValue = impl.listArtifactsInPlanningFolder(sessionKey,
                                                                              planningFolderKey,
                                                                              selectedColumns,
                                                                              filter,
                                                                              rbacRequired,
                                                                              recursive,
                                                                              pfTitleFullPath,
                                                                              addRankInfo);
            if (!"clearFinishedTransactionLocks".equals("listArtifactsInPlanningFolder")) {
                SfMain sfMain = (SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
            return returnValue;
        }
        catch (RemoteException e) {
            if (profile != null) {
                profile.setException(e);
            }
            throw new SfSystemException(e);
        }
        catch (InvalidSessionKeyException e) {
            if (profile != null) {
                profile.setException(e);
            }
            throw new InvalidUserSessionException();
        }
        finally {
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    /**
     * Variant without a filter that takes addRankInfo, includeDependenciesFromSubFolders and
     * includeClosedArtifacts. Like the previous overload, it depends on the order of its booleans.
     */
    public ArtifactDetailList listArtifactsInPlanningFolder(UserSessionKey sessionKey, PlanningFolderKey planningFolderKey, Set selectedColumns,
                                                                 boolean addRankInfo, boolean includeDependenciesFromSubFolders, boolean includeClosedArtifacts) throws NoSuchObjectException, RBACPermissionDeniedException, SearchQuerySyntaxException {
        MethodProfile profile = null;
        try {
            if (ProfileObject.isApiProfilingEnabled()) {
                // Six entries with three trailing boolean.class distinguish this overload from the
                // five- and eight-parameter ones of the same name.
                profile = new MethodProfile(TrackersRmiStub.class,
                                            "listArtifactsInPlanningFolder",
                                            new Class[]{UserSessionKey.class,
                                                        PlanningFolderKey.class,
                                                        Set.class,
                                                        boolean.class,
                                                        boolean.class,
                                                        boolean.class},
                                            "Call through RMI API layer.");
            }
            ArtifactDetailList returnValue = impl.listArtifactsInPlanningFolder(sessionKey,
                                                                              planningFolderKey,
                                                                              selectedColumns,
                                                                              addRankInfo,
                                                                              includeDependenciesFromSubFolders,
                                                                              includeClosedArtifacts);
            if (!"clearFinishedTransactionLocks".equals("listArtifactsInPlanningFolder")) {
                SfMain sfMain = (SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
            return returnValue;
        }
        catch (RemoteException e) {
            if (profile != null) {
                profile.setException(e);
            }
            throw new SfSystemException(e);
        }
        catch (InvalidSessionKeyException e) {
            if (profile != null) {
                profile.setException(e);
            }
            throw new InvalidUserSessionException();
        }
        finally {
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    /**
     * Lists artifacts across several planning folders of one project. The raw List of
     * planningFolderPaths and the int limit are forwarded without checks.
     */
    public ArtifactDetailList listArtifactsInPlanningFolderList(UserSessionKey sessionKey,
                                                                ProjectPath projectPath,
                                                                List planningFolderPaths,
                                                                Set selectedColumns,
                                                                Filter filter,
                                                                int limit) throws NoSuchObjectException, RBACPermissionDeniedException, SearchQuerySyntaxException {
        MethodProfile profile = null;
        try {
            if (ProfileObject.isApiProfilingEnabled()) {
                profile = new MethodProfile(TrackersRmiStub.class,
                                            "listArtifactsInPlanningFolderList",
                                            new Class[]{UserSessionKey.class,
                                                        ProjectPath.class,
                                                        List.class,
                                                        Set.class,
                                                        Filter.class,
                                                        int.class},
                                            "Call through RMI API layer.");
            }
            ArtifactDetailList returnValue = impl.listArtifactsInPlanningFolderList(sessionKey,
                                                                              projectPath,
                                                                              planningFolderPaths,
                                                                              selectedColumns,
                                                                              filter,
                                                                              limit);
            if (!"clearFinishedTransactionLocks".equals("listArtifactsInPlanningFolderList")) {
                SfMain sfMain = (SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
            return returnValue;
        }
        catch (RemoteException e) {
            if (profile != null) {
                profile.setException(e);
            }
            throw new SfSystemException(e);
        }
        catch (InvalidSessionKeyException e) {
            if (profile != null) {
                profile.setException(e);
            }
            throw new InvalidUserSessionException();
        }
        finally {
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    /**
     * Tree-view listing of one planning folder with no column selection. The next overload adds
     * selectedColumns.
     */
    public ArtifactDetailList listArtifactsInPlanningFolderTreeView(UserSessionKey sessionKey,
                                                                    PlanningFolderKey planningFolderKey,
                                                                    boolean addRankInfo) throws NoSuchObjectException, RBACPermissionDeniedException, SearchQuerySyntaxException {
        MethodProfile profile = null;
        try {
            if (ProfileObject.isApiProfilingEnabled()) {
                profile = new MethodProfile(TrackersRmiStub.class,
                                            "listArtifactsInPlanningFolderTreeView",
                                            new Class[]{UserSessionKey.class,
                                                        PlanningFolderKey.class,
                                                        boolean.class},
                                            "Call through RMI API layer.");
            }
            ArtifactDetailList returnValue = impl.listArtifactsInPlanningFolderTreeView(sessionKey,
                                                                                        planningFolderKey,
                                                                                        addRankInfo);
            if (!"clearFinishedTransactionLocks".equals("listArtifactsInPlanningFolderTreeView")) {
                SfMain sfMain = (SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
            return returnValue;
        }
        catch (RemoteException e) {
            if (profile != null) {
                profile.setException(e);
            }
            throw new SfSystemException(e);
        }
        catch (InvalidSessionKeyException e) {
            if (profile != null) {
                profile.setException(e);
            }
            throw new InvalidUserSessionException();
        }
        finally {
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    /**
     * Tree-view listing of one planning folder, restricted to selectedColumns.
     */
    public ArtifactDetailList listArtifactsInPlanningFolderTreeView(UserSessionKey sessionKey,
                                                                    PlanningFolderKey planningFolderKey,
                                                                    Set selectedColumns,
                                                                    boolean addRankInfo) throws NoSuchObjectException, RBACPermissionDeniedException, SearchQuerySyntaxException {
        MethodProfile profile = null;
        try {
            if (ProfileObject.isApiProfilingEnabled()) {
                profile = new MethodProfile(TrackersRmiStub.class,
                                            "listArtifactsInPlanningFolderTreeView",
                                            new Class[]{UserSessionKey.class,
                                                        PlanningFolderKey.class,
                                                        Set.class,
                                                        boolean.class},
                                            "Call through RMI API layer.");
            }
            ArtifactDetailList returnValue = impl.listArtifactsInPlanningFolderTreeView(sessionKey,
                                                                                        planningFolderKey,
                                                                                        selectedColumns,
                                                                                        addRankInfo);
            if (!"clearFinishedTransactionLocks".equals("listArtifactsInPlanningFolderTreeView")) {
                SfMain sfMain = (SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
            return returnValue;
        }
        catch (RemoteException e) {
            if (profile != null) {
                profile.setException(e);
            }
            throw new SfSystemException(e);
        }
        catch (InvalidSessionKeyException e) {
            if (profile != null) {
                profile.setException(e);
            }
            throw new InvalidUserSessionException();
        }
        finally {
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    /**
     * Detailed listing for one tracker, restricted by filters and selectedColumns.
     */
    public ArtifactDetailList listArtifactsDetailed(UserSessionKey sessionKey,
                                                    TrackerKey trackerKey,
                                                    Filter filters,
                                                    Set selectedColumns,
                                                    boolean retreiveTrackerSpecificInfo) throws RBACPermissionDeniedException, SearchQuerySyntaxException, NoSuchObjectException {
        MethodProfile profile = null;
        try {
            if (ProfileObject.isApiProfilingEnabled()) {
                profile = new MethodProfile(TrackersRmiStub.class,
                                            "listArtifactsDetailed",
                                            new Class[]{UserSessionKey.class,
                                                        TrackerKey.class,
                                                        Filter.class,
                                                        Set.class,
                                                        boolean.class},
                                            "Call through RMI API layer.");
            }
            ArtifactDetailList returnValue = impl.listArtifactsDetailed(sessionKey,
                                                                        trackerKey,
                                                                        filters,
                                                                        selectedColumns,
                                                                        retreiveTrackerSpecificInfo);
            if (!"clearFinishedTransactionLocks".equals("listArtifactsDetailed")) {
                SfMain sfMain = (SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
            return returnValue;
        }
        catch (RemoteException e) {
            if (profile != null) {
                profile.setException(e);
            }
            throw new SfSystemException(e);
        }
        catch (InvalidSessionKeyException e) {
            if (profile != null) {
                profile.setException(e);
            }
            throw new InvalidUserSessionException();
        }
        finally {
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    /**
     * Same as the previous overload, with enableNestLoopFlag inserted before
     * retreiveTrackerSpecificInfo. Both are boolean, so the argument order must follow the remote
     * method.
     */
    public ArtifactDetailList listArtifactsDetailed(UserSessionKey sessionKey,
                                                    TrackerKey trackerKey,
                                                    Filter filters,
                                                    Set selectedColumns,
                                                    boolean enableNestLoopFlag,
                                                    boolean retreiveTrackerSpecificInfo) throws RBACPermissionDeniedException, SearchQuerySyntaxException, NoSuchObjectException {
        MethodProfile profile = null;
        try {
            if (ProfileObject.isApiProfilingEnabled()) {
                profile = new MethodProfile(TrackersRmiStub.class,
                                            "listArtifactsDetailed",
                                            new Class[]{UserSessionKey.class,
                                                        TrackerKey.class,
                                                        Filter.class,
                                                        Set.class,
                                                        boolean.class,
                                                        boolean.class},
                                            "Call through RMI API layer.");
            }
            // enableNestLoopFlag goes before retreiveTrackerSpecificInfo, matching the Class array
            // above.
            ArtifactDetailList returnValue = impl.listArtifactsDetailed(sessionKey,
                                                                        trackerKey,
                                                                        filters,
                                                                        selectedColumns,
                                                                        enableNestLoopFlag,
                                                                        retreiveTrackerSpecificInfo);
            if (!"clearFinishedTransactionLocks".equals("listArtifactsDetailed")) {
                SfMain sfMain = (SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
            return returnValue;
        }
        catch (RemoteException e) {
            if (profile != null) {
                profile.setException(e);
            }
            throw new SfSystemException(e);
        }
        catch (InvalidSessionKeyException e) {
            if (profile != null) {
                profile.setException(e);
            }
            throw new InvalidUserSessionException();
        }
        finally {
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

}
