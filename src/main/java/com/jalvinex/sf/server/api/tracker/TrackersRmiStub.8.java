package com.jalvinex.sf.server.api.tracker;

import com.jalvinex.sf.common.NoSuchObjectException;
import com.jalvinex.sf.common.ObjectAlreadyExistsException;
import com.jalvinex.sf.common.SfSystemException;
import com.jalvinex.sf.common.profiler.MethodProfile;
import com.jalvinex.sf.common.profiler.ProfileObject;
import com.jalvinex.sf.server.api.ClientSideApiStubFactory;
import com.jalvinex.sf.server.api.ClientSideRmiStub;
import com.jalvinex.sf.server.api.sfmain.SfMain;
import com.jalvinex.sf.server.services.access.rbac.RBACPermissionDeniedException;
import com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException;
import com.jalvinex.sf.server.services.authentication.InvalidUserSessionException;
import com.jalvinex.sf.server.services.field.FieldException;
import com.jalvinex.sf.server.services.field.FieldValueLengthException;
import com.jalvinex.sf.server.services.field.InvalidFieldValueException;
import com.jalvinex.sf.server.services.field.TransitionViolationException;
import com.jalvinex.sf.server.services.filestorage.StoredFileDO;
import com.jalvinex.sf.server.services.tracker.ArtifactDO;
import com.jalvinex.sf.server.services.tracker.ArtifactFieldRequiredException;
import com.jalvinex.sf.server.services.tracker.CannotDeleteUnitException;
import com.jalvinex.sf.server.services.tracker.DependencyViolationException;
import com.jalvinex.sf.server.services.tracker.FolderPreferenceDO;
import com.jalvinex.sf.server.services.tracker.FolderPreferenceList;
import com.jalvinex.sf.server.services.tracker.PlanningFolderRuleViolationException;
import com.jalvinex.sf.server.services.tracker.TrackerDO;
import com.jalvinex.sf.server.services.user.InvalidUsernameException;
import com.jalvinex.sf.server.types.ArtifactKey;
import com.jalvinex.sf.server.types.FolderKey;
import com.jalvinex.sf.server.types.FolderPreferenceKey;
import com.jalvinex.sf.server.types.PlanningFolderKey;
import com.jalvinex.sf.server.types.ProjectKey;
import com.jalvinex.sf.server.types.ReleaseKey;
import com.jalvinex.sf.server.types.TrackerKey;
import com.jalvinex.sf.server.types.TrackerUnitKey;
import com.jalvinex.sf.server.types.UserSessionKey;
import com.jalvinex.sf.server.types.ValueMap;

import java.rmi.RemoteException;
import java.util.List;

import javax.ejb.CreateException;

/**
 * Client-side Trackers implementation that forwards each call to the remote tracker bean over RMI.
 * Every method follows the same pattern: optional profiling, the remote call, clearing finished
 * transaction locks on success, and mapping RMI and session failures to this API's own exceptions.
 */
public class TrackersRmiStub extends ClientSideRmiStub implements Trackers {

    /**
     * Remote interface that every method forwards to; each call through it can throw
     * RemoteException.
     */
    private TrackersRemote impl;


    /**
     * Returns the project's unit list as the remote side produced it; the stub neither copies nor
     * filters it.
     */
    @Override
    public List getUnitSystem(UserSessionKey sessionKey, ProjectKey projectKey) throws NoSuchObjectException {
        MethodProfile profile = null;
        // A profile is created only while API profiling is on; otherwise it stays null, and every
        // later use checks for null first.
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(TrackersRmiStub.class, "getUnitSystem", new Class[]{UserSessionKey.class, ProjectKey.class}, "Call through RMI API layer.");
        }
        try {
            // The result is held in a local so the locks can be cleared before it is returned.
            List returnedValue = impl.getUnitSystem(sessionKey, projectKey);
            // The name test only excludes a method called clearFinishedTransactionLocks itself. No
            // method in this class has that name, so on success the locks are always cleared.
            if (!"getUnitSystem".equals("clearFinishedTransactionLocks")) {
                // The SfMain stub is fetched from the factory on every call and not cached here.
                // Lock clearing runs only after the remote call returns normally; if it throws,
                // this step is skipped.
                SfMain sfmain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfmain.clearFinishedTransactionLocks(sessionKey);
            }
            return returnedValue;
        } catch (RemoteException e) {
            if (profile != null) profile.setException(e);
            throw new SfSystemException(e);
        } catch (InvalidSessionKeyException e) {
            if (profile != null) profile.setException(e);
            throw new InvalidUserSessionException();
        } finally {
            // Profiling is checked again here, so if it is switched off during the call, end() is
            // skipped even when a profile exists.
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    /**
     * Sends the new unit order in a single remote call; the list order is taken as the desired
     * order.
     */
    @Override
    public void setUnitOrder(UserSessionKey sessionKey, List units) throws NoSuchObjectException {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(TrackersRmiStub.class, "setUnitOrder", new Class[]{UserSessionKey.class, List.class}, "Call through RMI API layer.");
        }
        try {
            impl.setUnitOrder(sessionKey, units);
            if (!"setUnitOrder".equals("clearFinishedTransactionLocks")) {
                SfMain sfmain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfmain.clearFinishedTransactionLocks(sessionKey);
            }
        } catch (RemoteException e) {
            if (profile != null) profile.setException(e);
            throw new SfSystemException(e);
        } catch (InvalidSessionKeyException e) {
            if (profile != null) profile.setException(e);
            throw new InvalidUserSessionException();
        } finally {
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    /**
     * CannotDeleteUnitException from the remote side reaches the caller unchanged; the locks are
     * not cleared in that case.
     */
    @Override
    public void deleteUnit(UserSessionKey sessionKey, TrackerUnitKey trackerUnitKey) throws CannotDeleteUnitException {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(TrackersRmiStub.class, "deleteUnit", new Class[]{UserSessionKey.class, TrackerUnitKey.class}, "Call through RMI API layer.");
        }
        try {
            impl.deleteUnit(sessionKey, trackerUnitKey);
            if (!"deleteUnit".equals("clearFinishedTransactionLocks")) {
                SfMain sfmain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfmain.clearFinishedTransactionLocks(sessionKey);
            }
        } catch (RemoteException e) {
            if (profile != null) profile.setException(e);
            throw new SfSystemException(e);
        } catch (InvalidSessionKeyException e) {
            if (profile != null) profile.setException(e);
            throw new InvalidUserSessionException();
        } finally {
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    /**
     * Copies units from the source project to the target project. Permission and missing-object
     * failures propagate as checked exceptions without profiling.
     */
    @Override
    public void copyUnits(UserSessionKey sessionKey, ProjectKey sourceProjectKey, ProjectKey targetProjectKey) throws RBACPermissionDeniedException, NoSuchObjectException {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(TrackersRmiStub.class, "copyUnits", new Class[]{UserSessionKey.class, ProjectKey.class, ProjectKey.class}, "Call through RMI API layer.");
        }
        try {
            impl.copyUnits(sessionKey, sourceProjectKey, targetProjectKey);
            if (!"copyUnits".equals("clearFinishedTransactionLocks")) {
                SfMain sfmain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfmain.clearFinishedTransactionLocks(sessionKey);
            }
        } catch (RemoteException e) {
            if (profile != null) profile.setException(e);
            throw new SfSystemException(e);
        } catch (InvalidSessionKeyException e) {
            if (profile != null) profile.setException(e);
            throw new InvalidUserSessionException();
        } finally {
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    /**
     * The Class array passed to MethodProfile must follow the parameter list in order, including
     * boolean.class for defaultPreference. If a parameter is added, this array must be updated
     * with it.
     */
    @Override
    public FolderPreferenceDO createFolderPreference(UserSessionKey sessionKey, String name, FolderKey folderKey, String userName, List visibleColumns, boolean defaultPreference, List sortColumns, List sortOrders) throws CreateException, InvalidUsernameException, NoSuchObjectException, ObjectAlreadyExistsException {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(TrackersRmiStub.class, "createFolderPreference", new Class[]{UserSessionKey.class, String.class, FolderKey.class, String.class, List.class, boolean.class, List.class, List.class}, "Call through RMI API layer.");
        }
        try {
            // The visible columns, sort columns and sort orders are forwarded as separate lists.
            // The stub does not check that they line up.
            FolderPreferenceDO returnedValue = impl.createFolderPreference(sessionKey, name, folderKey, userName, visibleColumns, defaultPreference, sortColumns, sortOrders);
            if (!"createFolderPreference".equals("clearFinishedTransactionLocks")) {
                SfMain sfmain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfmain.clearFinishedTransactionLocks(sessionKey);
            }
            return returnedValue;
        } catch (RemoteException e) {
            if (profile != null) profile.setException(e);
            throw new SfSystemException(e);
        } catch (InvalidSessionKeyException e) {
            if (profile != null) profile.setException(e);
            throw new InvalidUserSessionException();
        } finally {
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    /**
     * Loads one folder preference by key. A missing key surfaces as NoSuchObjectException from the
     * remote side.
     */
    @Override
    public FolderPreferenceDO getFolderPreferenceData(UserSessionKey sessionKey, FolderPreferenceKey key) throws NoSuchObjectException {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(TrackersRmiStub.class, "getFolderPreferenceData", new Class[]{UserSessionKey.class, FolderPreferenceKey.class}, "Call through RMI API layer.");
        }
        try {
            FolderPreferenceDO returnedValue = impl.getFolderPreferenceData(sessionKey, key);
            if (!"getFolderPreferenceData".equals("clearFinishedTransactionLocks")) {
                SfMain sfmain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfmain.clearFinishedTransactionLocks(sessionKey);
            }
            return returnedValue;
        } catch (RemoteException e) {
            if (profile != null) profile.setException(e);
            throw new SfSystemException(e);
        } catch (InvalidSessionKeyException e) {
            if (profile != null) profile.setException(e);
            throw new InvalidUserSessionException();
        } finally {
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    /**
     * visibleColumns is sent alongside the DO rather than read from it, so both must be supplied.
     */
    @Override
    public void setFolderPreferenceData(UserSessionKey sessionKey, FolderPreferenceDO folderPreferenceDO, List visibleColumns) throws NoSuchObjectException, InvalidUsernameException {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(TrackersRmiStub.class, "setFolderPreferenceData", new Class[]{UserSessionKey.class, FolderPreferenceDO.class, List.class}, "Call through RMI API layer.");
        }
        try {
            impl.setFolderPreferenceData(sessionKey, folderPreferenceDO, visibleColumns);
            if (!"setFolderPreferenceData".equals("clearFinishedTransactionLocks")) {
                SfMain sfmain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfmain.clearFinishedTransactionLocks(sessionKey);
            }
        } catch (RemoteException e) {
            if (profile != null) profile.setException(e);
            throw new SfSystemException(e);
        } catch (InvalidSessionKeyException e) {
            if (profile != null) profile.setException(e);
            throw new InvalidUserSessionException();
        } finally {
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    /**
     * This method declares no checked exceptions, so any failure the caller sees is unchecked:
     * SfSystemException, InvalidUserSessionException, or a runtime error from the remote side.
     */
    @Override
    public void deleteFolderPreference(UserSessionKey sessionKey, FolderPreferenceKey key) {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(TrackersRmiStub.class, "deleteFolderPreference", new Class[]{UserSessionKey.class, FolderPreferenceKey.class}, "Call through RMI API layer.");
        }
        try {
            impl.deleteFolderPreference(sessionKey, key);
            if (!"deleteFolderPreference".equals("clearFinishedTransactionLocks")) {
                SfMain sfmain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfmain.clearFinishedTransactionLocks(sessionKey);
            }
        } catch (RemoteException e) {
            if (profile != null) profile.setException(e);
            throw new SfSystemException(e);
        } catch (InvalidSessionKeyException e) {
            if (profile != null) profile.setException(e);
            throw new InvalidUserSessionException();
        } finally {
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    /**
     * includeSharedPreference is forwarded as given. Like deleteFolderPreference, this method
     * declares no checked exceptions.
     */
    @Override
    public FolderPreferenceList listColumnPreferences(UserSessionKey sessionKey, FolderKey containerKey, String userName, boolean includeSharedPreference) {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(TrackersRmiStub.class, "listColumnPreferences", new Class[]{UserSessionKey.class, FolderKey.class, String.class, boolean.class}, "Call through RMI API layer.");
        }
        try {
            FolderPreferenceList returnedValue = impl.listColumnPreferences(sessionKey, containerKey, userName, includeSharedPreference);
            if (!"listColumnPreferences".equals("clearFinishedTransactionLocks")) {
                SfMain sfmain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfmain.clearFinishedTransactionLocks(sessionKey);
            }
            return returnedValue;
        } catch (RemoteException e) {
            if (profile != null) profile.setException(e);
            throw new SfSystemException(e);
        } catch (InvalidSessionKeyException e) {
            if (profile != null) profile.setException(e);
            throw new InvalidUserSessionException();
        } finally {
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    /**
     * Clones a tracker under a new name, title and description. A name that is already taken
     * surfaces as ObjectAlreadyExistsException.
     */
    @Override
    public TrackerDO cloneTracker(UserSessionKey sessionKey, ProjectKey project, TrackerKey trackerToClone, String trackerName, String trackerTitle, String trackerDescription) throws ObjectAlreadyExistsException, NoSuchObjectException {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(TrackersRmiStub.class, "cloneTracker", new Class[]{UserSessionKey.class, ProjectKey.class, TrackerKey.class, String.class, String.class, String.class}, "Call through RMI API layer.");
        }
        try {
            TrackerDO returnedValue = impl.cloneTracker(sessionKey, project, trackerToClone, trackerName, trackerTitle, trackerDescription);
            if (!"cloneTracker".equals("clearFinishedTransactionLocks")) {
                SfMain sfmain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfmain.clearFinishedTransactionLocks(sessionKey);
            }
            return returnedValue;
        } catch (RemoteException e) {
            if (profile != null) profile.setException(e);
            throw new SfSystemException(e);
        } catch (InvalidSessionKeyException e) {
            if (profile != null) profile.setException(e);
            throw new InvalidUserSessionException();
        } finally {
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    /**
     * Same arguments as cloneTracker but calls the separate cross-project operation, so project
     * may differ from the source tracker's project.
     */
    @Override
    public TrackerDO cloneTrackerAcrossProject(UserSessionKey sessionKey, ProjectKey project, TrackerKey trackerToClone, String trackerName, String trackerTitle, String trackerDescription) throws ObjectAlreadyExistsException, NoSuchObjectException {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(TrackersRmiStub.class, "cloneTrackerAcrossProject", new Class[]{UserSessionKey.class, ProjectKey.class, TrackerKey.class, String.class, String.class, String.class}, "Call through RMI API layer.");
        }
        try {
            TrackerDO returnedValue = impl.cloneTrackerAcrossProject(sessionKey, project, trackerToClone, trackerName, trackerTitle, trackerDescription);
            if (!"cloneTrackerAcrossProject".equals("clearFinishedTransactionLocks")) {
                SfMain sfmain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfmain.clearFinishedTransactionLocks(sessionKey);
            }
            return returnedValue;
        } catch (RemoteException e) {
            if (profile != null) profile.setException(e);
            throw new SfSystemException(e);
        } catch (InvalidSessionKeyException e) {
            if (profile != null) profile.setException(e);
            throw new InvalidUserSessionException();
        } finally {
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    /**
     * Creates an artifact and, in the same remote call, relates it to dependentArtifactKey. Any of
     * the declared field, permission, dependency or planning-folder exceptions comes back
     * unchanged, and the locks are not cleared.
     */
    @Override
    public ArtifactDO createNewArtifactWithRelation(UserSessionKey sessionKey,
                                                    TrackerKey folder,
                                                    PlanningFolderKey planningFolderKey,
                                                    String title,
                                                    String description,
                                                    String group,
                                                    String category,
                                                    String status,
                                                    String customer,
                                                    int priority,
                                                    int estimatedEffort,
                                                    int remainingEffort,
                                                    boolean autosumming,
                                                    String assignedUsername,
                                                    ReleaseKey releaseKey,
                                                    ValueMap flexFields,
                                                    StoredFileDO[] attachmentFiles,
                                                    ArtifactKey dependentArtifactKey,
                                                    String dependencyType,
                                                    String dependenyDesc) throws FieldException, InvalidUsernameException, ArtifactFieldRequiredException, NoSuchObjectException, FieldValueLengthException, InvalidFieldValueException, TransitionViolationException, RBACPermissionDeniedException, DependencyViolationException, PlanningFolderRuleViolationException {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            // This array lists all twenty parameter types in declaration order. int.class and
            // boolean.class stand for the primitive effort, priority and autosumming parameters,
            // and StoredFileDO[].class for the attachments.
            profile = new MethodProfile(TrackersRmiStub.class, "createNewArtifactWithRelation", new Class[]{UserSessionKey.class, TrackerKey.class, PlanningFolderKey.class, String.class, String.class, String.class, String.class, String.class, String.class, int.class, int.class, int.class, boolean.class, String.class, ReleaseKey.class, ValueMap.class, StoredFileDO[].class, ArtifactKey.class, String.class, String.class}, "Call through RMI API layer.");
        }
        try {
            // Arguments are passed in exactly the declared order. Several adjacent parameters
            // share the type String, so a swap would compile without error.
            ArtifactDO returnedValue = impl.createNewArtifactWithRelation(sessionKey,
                    folder,
                    planningFolderKey,
                    title,
                    description,
                    group,
                    category,
                    status,
                    customer,
                    priority,
                    estimatedEffort,
                    remainingEffort,
                    autosumming,
                    assignedUsername,
                    releaseKey,
                    flexFields,
                    attachmentFiles,
                    dependentArtifactKey,
                    dependencyType,
                    dependenyDesc);
            // As in the other methods, this check is always true here, so locks are cleared after
            // every successful create.
            if (!"createNewArtifactWithRelation".equals("clearFinishedTransactionLocks")) {
                SfMain sfmain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfmain.clearFinishedTransactionLocks(sessionKey);
            }
            return returnedValue;
        } catch (RemoteException e) {
            if (profile != null) profile.setException(e);
            throw new SfSystemException(e);
        } catch (InvalidSessionKeyException e) {
            if (profile != null) profile.setException(e);
            throw new InvalidUserSessionException();
        } finally {
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }
}
