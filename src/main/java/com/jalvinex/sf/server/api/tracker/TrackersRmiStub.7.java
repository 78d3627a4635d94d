package com.jalvinex.sf.server.api.tracker;

import com.jalvinex.sf.common.NoSuchObjectException;
import com.jalvinex.sf.common.SfSystemException;
import com.jalvinex.sf.common.profiler.MethodProfile;
import com.jalvinex.sf.common.profiler.ProfileObject;
import com.jalvinex.sf.server.api.ClientSideApiStubFactory;
import com.jalvinex.sf.server.api.ClientSideRmiStub;
import com.jalvinex.sf.server.api.sfmain.SfMain;
import com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException;
import com.jalvinex.sf.server.services.authentication.InvalidUserSessionException;
import com.jalvinex.sf.server.services.core.VersionMismatchException;
import com.jalvinex.sf.server.services.relationship.NoSuchRelationshipException;
import com.jalvinex.sf.server.services.tracker.ArtifactDO;
import com.jalvinex.sf.server.services.tracker.ArtifactDependencyList;
import com.jalvinex.sf.server.services.tracker.InvalidBaseUnitModificationException;
import com.jalvinex.sf.server.services.tracker.InvalidUnitNameException;
import com.jalvinex.sf.server.services.tracker.TrackerUnitDO;
import com.jalvinex.sf.server.services.tracker.UnitMultiplierExceededException;
import com.jalvinex.sf.server.types.ArtifactKey;
import com.jalvinex.sf.server.types.FolderPath;
import com.jalvinex.sf.server.types.TrackerUnitKey;
import com.jalvinex.sf.server.types.UserSessionKey;
import com.jalvinex.sf.server.types.ValueMap;

import java.rmi.RemoteException;
import java.util.List;
import java.util.Map;

/**
 * RMI client stub for the tracker API. Each method runs the call through the
 * remote implementation, clears finished transaction locks, and maps remote
 * failures to the API exceptions.
 */
public class TrackersRmiStub extends ClientSideRmiStub implements Trackers {

    /**
     * The remote implementation.
     */
    private TrackersRemote impl;

    // //////////////////////////////////////////////////////////////////////////////////////
    // Public Methods:
    // //////////////////////////////////////////////////////////////////////////////////////

    /**
     * @see com.jalvinex.sf.server.api.tracker.Trackers#getArtifactChildKeys
     */
    public ArtifactKey[] getArtifactChildKeys(UserSessionKey sessionKey, ArtifactKey artifactKey) throws NoSuchObjectException {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            // The Class array lists the parameter types in declaration order. Keep it in step with
            // the signature when parameters change.
            profile = new MethodProfile(TrackersRmiStub.class, "getArtifactChildKeys", new Class[] {UserSessionKey.class, ArtifactKey.class},
                    "Call through RMI API layer.");
        }

        // Only RemoteException and InvalidSessionKeyException are translated below. Declared API
        // exceptions such as NoSuchObjectException pass through unchanged and are not recorded on
        // the profile. The finally block still ends the profile for them.
        try {
            // Locks are cleared only after this call returns normally. If impl throws, the
            // clearing step is skipped. That covers a RemoteException, an invalid session key and
            // a declared API exception such as NoSuchObjectException.
            ArtifactKey[] results = impl.getArtifactChildKeys(sessionKey, artifactKey);
            // clear locks unless this call is clearFinishedTransactionLocks itself
            if (!"clearFinishedTransactionLocks".equals("getArtifactChildKeys")) {
                // The guard above compares two fixed strings that never match, so in this method
                // the branch runs after every normal return from impl. The same holds for every
                // other method in this class.
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                // This is a second call, made with the same session key as the tracker call,
                // before the result is handed back. An exception thrown here leaves the try block,
                // so the result already fetched from impl is never returned to the caller.
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
            return results;
        } catch (RemoteException e) {
            // profile is null when profiling was off at method entry. The exception is recorded
            // only for calls that started with profiling on.
            if (profile != null) {
                profile.setException(e);
            }
            // A transport failure reaches the caller as SfSystemException, built from the
            // RemoteException, instead of the checked RemoteException.
            throw new SfSystemException(e);
        } catch (InvalidSessionKeyException iske) {
            if (profile != null) {
                profile.setException(iske);
            }
            // The new InvalidUserSessionException is built without the caught exception. The
            // original exception is recorded only on the profile, and only when profiling was on
            // at entry.
            throw new InvalidUserSessionException();
        } finally {
            // Profiling is checked again here. A profile started while profiling was on is not
            // ended if profiling is switched off during the call. The null check covers profiling
            // being switched on after entry.
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    /**
     * @see com.jalvinex.sf.server.api.tracker.Trackers#getArtifactParentKey
     */
    public ArtifactKey getArtifactParentKey(UserSessionKey sessionKey, ArtifactKey artifactKey) throws NoSuchObjectException {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(TrackersRmiStub.class, "getArtifactParentKey", new Class[] {UserSessionKey.class, ArtifactKey.class},
                    "Call through RMI API layer.");
        }

        try {
            // The parent key from impl is returned as received. This stub does no null check on
            // it.
            ArtifactKey results = impl.getArtifactParentKey(sessionKey, artifactKey);
            // clear locks unless this call is clearFinishedTransactionLocks itself
            if (!"clearFinishedTransactionLocks".equals("getArtifactParentKey")) {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
            return results;
        } catch (RemoteException e) {
            if (profile != null) {
                profile.setException(e);
            }
            throw new SfSystemException(e);
        } catch (InvalidSessionKeyException iske) {
            if (profile != null) {
                profile.setException(iske);
            }
            throw new InvalidUserSessionException();
        } finally {
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    /**
     * @see com.jalvinex.sf.server.api.tracker.Trackers#getArtifactParent
     */
    public ArtifactDO getArtifactParent(UserSessionKey sessionKey, ArtifactKey artifactKey) throws NoSuchObjectException {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(TrackersRmiStub.class, "getArtifactParent", new Class[] {UserSessionKey.class, ArtifactKey.class},
                    "Call through RMI API layer.");
        }

        try {
            // The parent artifact from impl is returned as received. This stub does no null check
            // on it.
            ArtifactDO results = impl.getArtifactParent(sessionKey, artifactKey);
            // clear locks unless this call is clearFinishedTransactionLocks itself
            if (!"clearFinishedTransactionLocks".equals("getArtifactParent")) {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
            return results;
        } catch (RemoteException e) {
            if (profile != null) {
                profile.setException(e);
            }
            throw new SfSystemException(e);
        } catch (InvalidSessionKeyException iske) {
            if (profile != null) {
                profile.setException(iske);
            }
            throw new InvalidUserSessionException();
        } finally {
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    /**
     * @see com.jalvinex.sf.server.api.tracker.Trackers#getParentDependencyList
     */
    public ArtifactDependencyList getParentDependencyList(UserSessionKey sessionKey, ArtifactKey artifactKey, boolean addTrackerIcon)
            throws NoSuchObjectException, NoSuchRelationshipException {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(TrackersRmiStub.class, "getParentDependencyList", new Class[] {UserSessionKey.class, ArtifactKey.class,
                    boolean.class}, "Call through RMI API layer.");
        }

        try {
            // The addTrackerIcon flag goes to impl unchanged. It does not affect lock clearing or
            // exception mapping.
            ArtifactDependencyList results = impl.getParentDependencyList(sessionKey, artifactKey, addTrackerIcon);
            // clear locks unless this call is clearFinishedTransactionLocks itself
            if (!"clearFinishedTransactionLocks".equals("getParentDependencyList")) {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
            return results;
        } catch (RemoteException e) {
            if (profile != null) {
                profile.setException(e);
            }
            throw new SfSystemException(e);
        } catch (InvalidSessionKeyException iske) {
            if (profile != null) {
                profile.setException(iske);
            }
            throw new InvalidUserSessionException();
        } finally {
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    /**
     * @see com.jalvinex.sf.server.api.tracker.Trackers#getChildDependencyList
     */
    public ArtifactDependencyList getChildDependencyList(UserSessionKey sessionKey, ArtifactKey artifactKey, boolean addTrackerIcon,
            boolean addEffort) throws NoSuchObjectException, NoSuchRelationshipException {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(TrackersRmiStub.class, "getChildDependencyList", new Class[] {UserSessionKey.class, ArtifactKey.class,
                    boolean.class, boolean.class}, "Call through RMI API layer.");
        }

        try {
            // Both flags go to impl unchanged. They do not affect lock clearing or exception
            // mapping.
            ArtifactDependencyList results = impl.getChildDependencyList(sessionKey, artifactKey, addTrackerIcon, addEffort);
            // clear locks unless this call is clearFinishedTransactionLocks itself
            if (!"clearFinishedTransactionLocks".equals("getChildDependencyList")) {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
            return results;
        } catch (RemoteException e) {
            if (profile != null) {
                profile.setException(e);
            }
            throw new SfSystemException(e);
        } catch (InvalidSessionKeyException iske) {
            if (profile != null) {
                profile.setException(iske);
            }
            throw new InvalidUserSessionException();
        } finally {
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    /**
     * @see com.jalvinex.sf.server.api.tracker.Trackers#listSimpleParentDependencyList
     */
    public ArtifactDependencyList listSimpleParentDependencyList(UserSessionKey sessionKey, List artifactKeys) throws NoSuchObjectException,
            NoSuchRelationshipException {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(TrackersRmiStub.class, "listSimpleParentDependencyList", new Class[] {UserSessionKey.class, List.class},
                    "Call through RMI API layer.");
        }

        try {
            // The artifactKeys list is passed to impl as given. This stub does not check or change
            // it.
            ArtifactDependencyList results = impl.listSimpleParentDependencyList(sessionKey, artifactKeys);
            // clear locks unless this call is clearFinishedTransactionLocks itself
            if (!"clearFinishedTransactionLocks".equals("listSimpleParentDependencyList")) {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
            return results;
        } catch (RemoteException e) {
            if (profile != null) {
                profile.setException(e);
            }
            throw new SfSystemException(e);
        } catch (InvalidSessionKeyException iske) {
            if (profile != null) {
                profile.setException(iske);
            }
            throw new InvalidUserSessionException();
        } finally {
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    /**
     * @see com.jalvinex.sf.server.api.tracker.Trackers#listSimpleChildDependencyMap
     */
    public Map listSimpleChildDependencyMap(UserSessionKey sessionKey, List artifactKeys, boolean includeDependenciesFromSubPlanningFolders,
            boolean includeClosedDependencies) throws NoSuchObjectException, NoSuchRelationshipException {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            // This four-type array, with List and two booleans, must stay different from the
            // String and FolderPath overload that shares this method name.
            profile = new MethodProfile(TrackersRmiStub.class, "listSimpleChildDependencyMap", new Class[] {UserSessionKey.class, List.class,
                    boolean.class, boolean.class}, "Call through RMI API layer.");
        }

        try {
            // The key list and both flags go to impl as given. This stub does not check or change
            // them.
            Map results = impl.listSimpleChildDependencyMap(sessionKey, artifactKeys, includeDependenciesFromSubPlanningFolders,
                    includeClosedDependencies);
            // clear locks unless this call is clearFinishedTransactionLocks itself
            if (!"clearFinishedTransactionLocks".equals("listSimpleChildDependencyMap")) {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
            return results;
        } catch (RemoteException e) {
            if (profile != null) {
                profile.setException(e);
            }
            throw new SfSystemException(e);
        } catch (InvalidSessionKeyException iske) {
            if (profile != null) {
                profile.setException(iske);
            }
            throw new InvalidUserSessionException();
        } finally {
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    /**
     * @see com.jalvinex.sf.server.api.tracker.Trackers#listSimpleChildDependencyMap
     */
    public Map listSimpleChildDependencyMap(UserSessionKey sessionKey, String projectId, FolderPath planningFolderPath,
            boolean includeDependenciesFromSubFolders, boolean includeClosedArtifacts) throws NoSuchObjectException, NoSuchRelationshipException {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            // Both listSimpleChildDependencyMap overloads pass the same name string. This
            // five-type array, with String and FolderPath, is what sets this profile apart from
            // the list-based overload.
            profile = new MethodProfile(TrackersRmiStub.class, "listSimpleChildDependencyMap", new Class[] {UserSessionKey.class, String.class,
                    FolderPath.class, boolean.class, boolean.class}, "Call through RMI API layer.");
        }

        try {
            // This overload looks dependencies up by project id and planning folder path rather
            // than by artifact keys. The lock clearing and exception mapping are identical to the
            // list-based overload.
            Map results = impl.listSimpleChildDependencyMap(sessionKey, projectId, planningFolderPath, includeDependenciesFromSubFolders,
                    includeClosedArtifacts);
            // clear locks unless this call is clearFinishedTransactionLocks itself
            if (!"clearFinishedTransactionLocks".equals("listSimpleChildDependencyMap")) {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
            return results;
        } catch (RemoteException e) {
            if (profile != null) {
                profile.setException(e);
            }
            throw new SfSystemException(e);
        } catch (InvalidSessionKeyException iske) {
            if (profile != null) {
                profile.setException(iske);
            }
            throw new InvalidUserSessionException();
        } finally {
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    /**
     * @see com.jalvinex.sf.server.api.tracker.Trackers#getDependencyCount
     */
    public int getDependencyCount(UserSessionKey sessionKey, ArtifactKey artifactKey) throws NoSuchObjectException, NoSuchRelationshipException {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(TrackersRmiStub.class, "getDependencyCount", new Class[] {UserSessionKey.class, ArtifactKey.class},
                    "Call through RMI API layer.");
        }

        try {
            // The count is a primitive int, so this method never returns null. Locks are cleared
            // before the count is returned.
            int results = impl.getDependencyCount(sessionKey, artifactKey);
            // clear locks unless this call is clearFinishedTransactionLocks itself
            if (!"clearFinishedTransactionLocks".equals("getDependencyCount")) {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
            return results;
        } catch (RemoteException e) {
            if (profile != null) {
                profile.setException(e);
            }
            throw new SfSystemException(e);
        } catch (InvalidSessionKeyException iske) {
            if (profile != null) {
                profile.setException(iske);
            }
            throw new InvalidUserSessionException();
        } finally {
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    /**
     * @see com.jalvinex.sf.server.api.tracker.Trackers#getArtifactUserIdToFullnameMap
     */
    public Map getArtifactUserIdToFullnameMap(UserSessionKey userSessionKey, ArtifactKey artifactKey) throws NoSuchObjectException {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(TrackersRmiStub.class, "getArtifactUserIdToFullnameMap", new Class[] {UserSessionKey.class, ArtifactKey.class},
                    "Call through RMI API layer.");
        }

        try {
            Map results = impl.getArtifactUserIdToFullnameMap(userSessionKey, artifactKey);
            // clear locks unless this call is clearFinishedTransactionLocks itself
            if (!"clearFinishedTransactionLocks".equals("getArtifactUserIdToFullnameMap")) {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                // This method names its parameter userSessionKey rather than sessionKey. The same
                // key is used for the tracker call and for lock clearing.
                sfMain.clearFinishedTransactionLocks(userSessionKey);
            }
            return results;
        } catch (RemoteException e) {
            if (profile != null) {
                profile.setException(e);
            }
            throw new SfSystemException(e);
        } catch (InvalidSessionKeyException iske) {
            if (profile != null) {
                profile.setException(iske);
            }
            throw new InvalidUserSessionException();
        } finally {
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    /**
     * @see com.jalvinex.sf.server.api.tracker.Trackers#getUserIdToFullnameMap
     */
    public Map getUserIdToFullnameMap(UserSessionKey userSessionKey, ValueMap flexFields) throws NoSuchObjectException {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(TrackersRmiStub.class, "getUserIdToFullnameMap", new Class[] {UserSessionKey.class, ValueMap.class},
                    "Call through RMI API layer.");
        }

        try {
            // The flexFields value map goes to impl as given. This stub does not check or change
            // it.
            Map results = impl.getUserIdToFullnameMap(userSessionKey, flexFields);
            // clear locks unless this call is clearFinishedTransactionLocks itself
            if (!"clearFinishedTransactionLocks".equals("getUserIdToFullnameMap")) {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                // As in getArtifactUserIdToFullnameMap, the key passed in as userSessionKey is the
                // one used to clear locks.
                sfMain.clearFinishedTransactionLocks(userSessionKey);
            }
            return results;
        } catch (RemoteException e) {
            if (profile != null) {
                profile.setException(e);
            }
            throw new SfSystemException(e);
        } catch (InvalidSessionKeyException iske) {
            if (profile != null) {
                profile.setException(iske);
            }
            throw new InvalidUserSessionException();
        } finally {
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    /**
     * @see com.jalvinex.sf.server.api.tracker.Trackers#createNewUnit
     */
    public TrackerUnitDO createNewUnit(UserSessionKey sessionKey, String name, TrackerUnitKey trackerUnitKey, int multiplier) throws NoSuchObjectException,
            UnitMultiplierExceededException, InvalidUnitNameException {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(TrackersRmiStub.class, "createNewUnit", new Class[] {UserSessionKey.class, String.class,
                    TrackerUnitKey.class, int.class}, "Call through RMI API layer.");
        }

        try {
            // UnitMultiplierExceededException and InvalidUnitNameException propagate to the caller
            // unchanged. When they do, locks are not cleared.
            TrackerUnitDO results = impl.createNewUnit(sessionKey, name, trackerUnitKey, multiplier);
            // clear locks unless this call is clearFinishedTransactionLocks itself
            if (!"clearFinishedTransactionLocks".equals("createNewUnit")) {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
            return results;
        } catch (RemoteException e) {
            if (profile != null) {
                profile.setException(e);
            }
            throw new SfSystemException(e);
        } catch (InvalidSessionKeyException iske) {
            if (profile != null) {
                profile.setException(iske);
            }
            throw new InvalidUserSessionException();
        } finally {
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    /**
     * @see com.jalvinex.sf.server.api.tracker.Trackers#setUnitData
     */
    public void setUnitData(UserSessionKey sessionKey, TrackerUnitDO unit) throws NoSuchObjectException, InvalidBaseUnitModificationException,
            UnitMultiplierExceededException, VersionMismatchException, InvalidUnitNameException {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(TrackersRmiStub.class, "setUnitData", new Class[] {UserSessionKey.class, TrackerUnitDO.class},
                    "Call through RMI API layer.");
        }

        try {
            // There is no result to return. Locks are cleared only if the update completes without
            // an exception. VersionMismatchException, InvalidBaseUnitModificationException,
            // UnitMultiplierExceededException and InvalidUnitNameException propagate before the
            // clearing step.
            impl.setUnitData(sessionKey, unit);
            // clear locks unless this call is clearFinishedTransactionLocks itself
            if (!"clearFinishedTransactionLocks".equals("setUnitData")) {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
        } catch (RemoteException e) {
            if (profile != null) {
                profile.setException(e);
            }
            throw new SfSystemException(e);
        } catch (InvalidSessionKeyException iske) {
            if (profile != null) {
                profile.setException(iske);
            }
            throw new InvalidUserSessionException();
        } finally {
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

}
