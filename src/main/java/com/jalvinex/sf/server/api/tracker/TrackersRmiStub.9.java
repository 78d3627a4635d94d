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
import com.jalvinex.sf.server.services.core.VersionMismatchException;
import com.jalvinex.sf.server.services.field.FieldException;
import com.jalvinex.sf.server.services.field.FieldValueLengthException;
import com.jalvinex.sf.server.services.field.InvalidFieldValueException;
import com.jalvinex.sf.server.services.field.TransitionViolationException;
import com.jalvinex.sf.server.services.filestorage.StoredFileDO;
import com.jalvinex.sf.server.services.planning.PlanningFolderDO;
import com.jalvinex.sf.server.services.search.SearchException;
import com.jalvinex.sf.server.services.search.SearchQuerySyntaxException;
import com.jalvinex.sf.server.services.tracker.ArtifactDO;
import com.jalvinex.sf.server.services.tracker.ArtifactDetailList;
import com.jalvinex.sf.server.services.tracker.ArtifactFieldRequiredException;
import com.jalvinex.sf.server.services.tracker.DependencyViolationException;
import com.jalvinex.sf.server.services.tracker.InvalidRankException;
import com.jalvinex.sf.server.services.tracker.PlanningFolderRuleViolationException;
import com.jalvinex.sf.server.services.tracker.PlanningToolFieldMissingException;
import com.jalvinex.sf.server.services.tracker.TrackerDO;
import com.jalvinex.sf.server.services.user.InvalidUsernameException;
import com.jalvinex.sf.server.types.ArtifactKey;
import com.jalvinex.sf.server.types.FolderKey;
import com.jalvinex.sf.server.types.PlanningFolderKey;
import com.jalvinex.sf.server.types.ProjectKey;
import com.jalvinex.sf.server.types.ReleaseKey;
import com.jalvinex.sf.server.types.SearchOrFilterKey;
import com.jalvinex.sf.server.types.TrackerKey;
import com.jalvinex.sf.server.types.TrackerUnitKey;
import com.jalvinex.sf.server.types.UserSessionKey;
import com.jalvinex.sf.server.types.ValueMap;

import java.rmi.RemoteException;
import java.util.List;
import java.util.Map;
import java.util.Set;
import javax.ejb.FinderException;

/**
 * Client wrapper for Trackers RMI remote interface.
 */
public class TrackersRmiStub extends ClientSideRmiStub implements Trackers {

    /**
     * Remote interface that every method delegates to. Each wrapper adds the same steps around the
     * call: optional profiling, clearing finished transaction locks after a successful call, and
     * turning RemoteException and InvalidSessionKeyException into this API's unchecked exceptions.
     */
    private TrackersRemote impl;

    /**
     * Creates the artifact and relates it to targetArtifactToRelate in one remote call. The
     * declared field, rule and permission exceptions come straight from the remote call and are
     * rethrown as they are. They are not recorded on the profile, and transaction locks are not
     * cleared for them.
     */
    @Override
    public ArtifactDO createNewArtifactWithRelation(UserSessionKey sessionKey, TrackerKey tracker,
                                                    PlanningFolderKey planningFolderId, String title,
                                                    String description, String group, String category, String status,
                                                    String customer, int priority, int estimatedEffort,
                                                    int remainingEffort, boolean autoSumming, int points,
                                                    String assignedTo, ReleaseKey release, ValueMap otherValues,
                                                    StoredFileDO[] attachments, ArtifactKey targetArtifactToRelate,
                                                    String dependencyType, String dependencyDesc)
        throws FieldException, InvalidUsernameException, ArtifactFieldRequiredException, NoSuchObjectException,
               FieldValueLengthException, InvalidFieldValueException, TransitionViolationException,
               RBACPermissionDeniedException, DependencyViolationException, PlanningFolderRuleViolationException {
        // Stays null when profiling is off, so every later use of profile checks for null.
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            // The Class array lists the parameter types in declaration order, 21 entries here, so
            // the profile names this exact signature.
            profile = new MethodProfile(TrackersRmiStub.class, "createNewArtifactWithRelation", new Class[]{UserSessionKey.class,
                                    TrackerKey.class, PlanningFolderKey.class, String.class, String.class, String.class, String.class,
                                    String.class, String.class, int.class, int.class, int.class, boolean.class, int.class,
                                    String.class, ReleaseKey.class, ValueMap.class, StoredFileDO[].class, ArtifactKey.class,
                                    String.class, String.class}, "Call through RMI API layer.");
        }
        try {
            // The result is held in a local so that locks can be cleared before it is returned.
            ArtifactDO resultArtifact = impl.createNewArtifactWithRelation(sessionKey, tracker, planningFolderId, title,
                    description, group, category, status, customer, priority, estimatedEffort, remainingEffort,
                    autoSumming, points, assignedTo, release, otherValues, attachments, targetArtifactToRelate,
                    dependencyType, dependencyDesc);
            // The two literals differ, so this test is always true and locks are cleared after
            // every successful call. It would skip clearing only in a method named
            // clearFinishedTransactionLocks.
            if (!"clearFinishedTransactionLocks".equals("createNewArtifactWithRelation")) {
                // Lock clearing goes through the SfMain stub as a separate call with the same
                // session key. It is reached only when the main call returned without throwing.
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
            return resultArtifact;
        } catch (RemoteException e) {
            if (profile != null) {
                profile.setException(e);
            }
            // SfSystemException has to be unchecked, since methods such as calculateEffortFields
            // declare no checked exceptions. The RemoteException is passed in so it stays
            // available to the caller.
            throw new SfSystemException(e);
        } catch (InvalidSessionKeyException e) {
            if (profile != null) {
                profile.setException(e);
            }
            // The InvalidSessionKeyException is not passed to the new exception. It is kept only
            // on the profile, and only when profiling was on.
            throw new InvalidUserSessionException();
        } finally {
            // Profiling is checked again here. If it was switched off during the call, end is
            // skipped for a profile that was started. If it was switched on, profile is null and
            // nothing happens.
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    /**
     * Loads the filters of a saved search or filter. NoSuchObjectException and SearchException
     * propagate unchanged and skip lock clearing.
     */
    @Override
    public Filter getArtifactSearchFilters(UserSessionKey sessionKey, SearchOrFilterKey searchOrFilterId)
        throws NoSuchObjectException, SearchException {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(TrackersRmiStub.class, "getArtifactSearchFilters", new Class[]{
                                    UserSessionKey.class, SearchOrFilterKey.class}, "Call through RMI API layer.");
        }
        try {
            Filter resultFilter = impl.getArtifactSearchFilters(sessionKey, searchOrFilterId);
            if (!"clearFinishedTransactionLocks".equals("getArtifactSearchFilters")) {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
            return resultFilter;
        } catch (RemoteException e) {
            if (profile != null) {
                profile.setException(e);
            }
            throw new SfSystemException(e);
        } catch (InvalidSessionKeyException e) {
            if (profile != null) {
                profile.setException(e);
            }
            throw new InvalidUserSessionException();
        } finally {
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    /**
     * Overload that also takes checkForALM. It returns whatever int array the remote side
     * computes. It declares no checked exceptions, so every failure reaches the caller as an
     * unchecked exception.
     */
    @Override
    public int[] calculateEffortFields(UserSessionKey sessionKey, boolean checkForALM,
                                       ProjectKey projectId, ArtifactKey startingNode) {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            // This four-entry Class array is what tells this profile apart from the three-argument
            // overload of the same name.
            profile = new MethodProfile(TrackersRmiStub.class, "calculateEffortFields", new Class[]{
                    UserSessionKey.class, boolean.class, ProjectKey.class, ArtifactKey.class},
                    "Call through RMI API layer.");
        }
        try {
            int[] effortFields = impl.calculateEffortFields(sessionKey, checkForALM, projectId,
                    startingNode);
            if (!"clearFinishedTransactionLocks".equals("calculateEffortFields")) {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
            return effortFields;
        } catch (RemoteException e) {
            if (profile != null) {
                profile.setException(e);
            }
            throw new SfSystemException(e);
        } catch (InvalidSessionKeyException e) {
            if (profile != null) {
                profile.setException(e);
            }
            throw new InvalidUserSessionException();
        } finally {
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    /**
     * Overload without checkForALM. Only the three-entry Class array below separates its profile
     * data from the four-argument version.
     */
    @Override
    public int[] calculateEffortFields(UserSessionKey sessionKey, ProjectKey projectId, ArtifactKey startingNode) {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(TrackersRmiStub.class, "calculateEffortFields", new Class[]{
                    UserSessionKey.class, ProjectKey.class, ArtifactKey.class}, "Call through RMI API layer.");
        }
        try {
            int[] effortFields = impl.calculateEffortFields(sessionKey, projectId, startingNode);
            if (!"clearFinishedTransactionLocks".equals("calculateEffortFields")) {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
            return effortFields;
        } catch (RemoteException e) {
            if (profile != null) {
                profile.setException(e);
            }
            throw new SfSystemException(e);
        } catch (InvalidSessionKeyException e) {
            if (profile != null) {
                profile.setException(e);
            }
            throw new InvalidUserSessionException();
        } finally {
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    /**
     * The raw List from the remote side is returned as received. Its element type is not checked
     * here.
     */
    @Override
    public List listArtifactsWithAutosummingOn(UserSessionKey sessionKey, FolderKey folderId) {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(TrackersRmiStub.class, "listArtifactsWithAutosummingOn", new Class[]{
                                    UserSessionKey.class, FolderKey.class}, "Call through RMI API layer.");
        }
        try {
            List list = impl.listArtifactsWithAutosummingOn(sessionKey, folderId);
            if (!"clearFinishedTransactionLocks".equals("listArtifactsWithAutosummingOn")) {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
            return list;
        } catch (RemoteException e) {
            if (profile != null) {
                profile.setException(e);
            }
            throw new SfSystemException(e);
        } catch (InvalidSessionKeyException e) {
            if (profile != null) {
                profile.setException(e);
            }
            throw new InvalidUserSessionException();
        } finally {
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    /**
     * Void call, so success shows only as a normal return, and locks are cleared once impl
     * returns. NoSuchObjectException and InvalidRankException pass through without lock clearing
     * or profile recording.
     */
    @Override
    public void setArtifactRank(UserSessionKey sessionKey, ArtifactKey artifactIdToRank,
                                ArtifactKey artifactAboveId, ArtifactKey belowArtifactId,
                                PlanningFolderKey planningFolderId) throws NoSuchObjectException, InvalidRankException {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            // The three ArtifactKey entries match the three artifact parameters. Only the array
            // length and order distinguish them from the PlanningFolderKey entry.
            profile = new MethodProfile(TrackersRmiStub.class, "setArtifactRank", new Class[]{
                    UserSessionKey.class, ArtifactKey.class, ArtifactKey.class, ArtifactKey.class,
                    PlanningFolderKey.class}, "Call through RMI API layer.");
        }
        try {
            impl.setArtifactRank(sessionKey, artifactIdToRank, artifactAboveId, belowArtifactId, planningFolderId);
            if (!"clearFinishedTransactionLocks".equals("setArtifactRank")) {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
        } catch (RemoteException e) {
            if (profile != null) {
                profile.setException(e);
            }
            throw new SfSystemException(e);
        } catch (InvalidSessionKeyException e) {
            if (profile != null) {
                profile.setException(e);
            }
            throw new InvalidUserSessionException();
        } finally {
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    /**
     * Overload keyed by the source tracker. It declares no checked exceptions, so only the two
     * translated exceptions or other unchecked ones can leave it.
     */
    @Override
    public void triggerMassUpdateArtifactsEvent(UserSessionKey sessionKey, TrackerDO sourceTracker,
                                                ArtifactDO[] updatedArtifacts, Map updatedFields, String comment) {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            // The Class array separates this overload from the planning-folder one of the same
            // name in the profiling data.
            profile = new MethodProfile(TrackersRmiStub.class, "triggerMassUpdateArtifactsEvent", new Class[]{
                    UserSessionKey.class, TrackerDO.class, ArtifactDO[].class, Map.class, String.class},
                    "Call through RMI API layer.");
        }
        try {
            impl.triggerMassUpdateArtifactsEvent(sessionKey, sourceTracker, updatedArtifacts, updatedFields, comment);
            if (!"clearFinishedTransactionLocks".equals("triggerMassUpdateArtifactsEvent")) {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
        } catch (RemoteException e) {
            if (profile != null) {
                profile.setException(e);
            }
            throw new SfSystemException(e);
        } catch (InvalidSessionKeyException e) {
            if (profile != null) {
                profile.setException(e);
            }
            throw new InvalidUserSessionException();
        } finally {
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    /**
     * Overload keyed by source and destination planning folders. It passes both folders and the
     * artifacts to the remote side in the same order it received them.
     */
    @Override
    public void triggerMassUpdateArtifactsEvent(UserSessionKey sessionKey, PlanningFolderDO sourcePlanningFolder,
                                                PlanningFolderDO destPlanningFolder, ArtifactDO[] updatedArtifacts,
                                                Map updatedFields, String comment) {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            // Six entries, matching the six parameters. This keeps its profile distinct from the
            // five-parameter tracker overload.
            profile = new MethodProfile(TrackersRmiStub.class, "triggerMassUpdateArtifactsEvent", new Class[]{
                    UserSessionKey.class, PlanningFolderDO.class, PlanningFolderDO.class, ArtifactDO[].class,
                            Map.class, String.class}, "Call through RMI API layer.");
        }
        try {
            impl.triggerMassUpdateArtifactsEvent(sessionKey, sourcePlanningFolder, destPlanningFolder,
                    updatedArtifacts, updatedFields, comment);
            if (!"clearFinishedTransactionLocks".equals("triggerMassUpdateArtifactsEvent")) {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
        } catch (RemoteException e) {
            if (profile != null) {
                profile.setException(e);
            }
            throw new SfSystemException(e);
        } catch (InvalidSessionKeyException e) {
            if (profile != null) {
                profile.setException(e);
            }
            throw new InvalidUserSessionException();
        } finally {
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    /**
     * Returns the remote ArtifactDetailList as is. The three checked exceptions declared here come
     * straight from the remote call and leave locks uncleared.
     */
    @Override
    public ArtifactDetailList listChildrenArtifacts(UserSessionKey sessionKey, ProjectKey projectId,
                                                    ArtifactKey artifactId, Set columnIds, boolean addRankColumn,
                                                    FolderKey planningFolderId, boolean includeSubPlanningFolders,
                                                    boolean includeClosedDependencies)
        throws RBACPermissionDeniedException, SearchQuerySyntaxException, NoSuchObjectException {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(TrackersRmiStub.class, "listChildrenArtifacts", new Class[]{
                                    UserSessionKey.class, ProjectKey.class, ArtifactKey.class, Set.class, boolean.class,
                                    FolderKey.class, boolean.class, boolean.class}, "Call through RMI API layer.");
        }
        try {
            // The boolean arguments are forwarded in declaration order. Swapping any two would
            // still compile, since they share a type.
            ArtifactDetailList detailList = impl.listChildrenArtifacts(sessionKey, projectId, artifactId, columnIds,
                    addRankColumn, planningFolderId, includeSubPlanningFolders, includeClosedDependencies);
            if (!"clearFinishedTransactionLocks".equals("listChildrenArtifacts")) {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
            return detailList;
        } catch (RemoteException e) {
            if (profile != null) {
                profile.setException(e);
            }
            throw new SfSystemException(e);
        } catch (InvalidSessionKeyException e) {
            if (profile != null) {
                profile.setException(e);
            }
            throw new InvalidUserSessionException();
        } finally {
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    /**
     * Declares FinderException from javax.ejb alongside the service exceptions. Like the others,
     * it propagates unchanged and is not recorded on the profile.
     */
    @Override
    public void setTrackerUnitToBaseUnitBasedOnCurrentUnit(UserSessionKey sessionKey, TrackerUnitKey baseUnitId)
        throws NoSuchObjectException, VersionMismatchException, InvalidUsernameException,
               PlanningToolFieldMissingException, FinderException {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(TrackersRmiStub.class, "setTrackerUnitToBaseUnitBasedOnCurrentUnit",
                    new Class[]{UserSessionKey.class, TrackerUnitKey.class}, "Call through RMI API layer.");
        }
        try {
            impl.setTrackerUnitToBaseUnitBasedOnCurrentUnit(sessionKey, baseUnitId);
            if (!"clearFinishedTransactionLocks".equals("setTrackerUnitToBaseUnitBasedOnCurrentUnit")) {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
        } catch (RemoteException e) {
            if (profile != null) {
                profile.setException(e);
            }
            throw new SfSystemException(e);
        } catch (InvalidSessionKeyException e) {
            if (profile != null) {
                profile.setException(e);
            }
            throw new InvalidUserSessionException();
        } finally {
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    /**
     * Moves and ranks in one remote call. The five declared checked exceptions pass through
     * unchanged, and none of them clears transaction locks.
     */
    @Override
    public void moveAndRankArtifact(UserSessionKey sessionKey, ArtifactKey artifactIdToMove,
                                    ArtifactKey artifactAboveId, ArtifactKey artifactBelowId,
                                    PlanningFolderKey toFolderId) throws NoSuchObjectException, InvalidRankException,
                                                                         VersionMismatchException,
                                                                         FieldValueLengthException,
                                                                         PlanningFolderRuleViolationException {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(TrackersRmiStub.class, "moveAndRankArtifact", new Class[]{
                    UserSessionKey.class, ArtifactKey.class, ArtifactKey.class, ArtifactKey.class,
                    PlanningFolderKey.class}, "Call through RMI API layer.");
        }
        try {
            // Argument order matches the remote signature. The above and below keys have the same
            // type, so the compiler cannot catch a swap.
            impl.moveAndRankArtifact(sessionKey, artifactIdToMove, artifactAboveId, artifactBelowId, toFolderId);
            if (!"clearFinishedTransactionLocks".equals("moveAndRankArtifact")) {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
        } catch (RemoteException e) {
            if (profile != null) {
                profile.setException(e);
            }
            throw new SfSystemException(e);
        } catch (InvalidSessionKeyException e) {
            if (profile != null) {
                profile.setException(e);
            }
            throw new InvalidUserSessionException();
        } finally {
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }
}
