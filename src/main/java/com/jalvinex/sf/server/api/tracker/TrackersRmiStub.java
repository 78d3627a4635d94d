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
import com.jalvinex.sf.server.services.field.FieldException;
import com.jalvinex.sf.server.services.field.FieldValueLengthException;
import com.jalvinex.sf.server.services.field.InvalidFieldValueException;
import com.jalvinex.sf.server.services.field.TransitionViolationException;
import com.jalvinex.sf.server.services.filestorage.StoredFileDO;
import com.jalvinex.sf.server.services.tracker.ArtifactDO;
import com.jalvinex.sf.server.services.tracker.ArtifactFieldRequiredException;
import com.jalvinex.sf.server.services.tracker.PlanningFolderRuleViolationException;
import com.jalvinex.sf.server.services.user.InvalidUsernameException;
import com.jalvinex.sf.server.types.ArtifactKey;
import com.jalvinex.sf.server.types.PlanningFolderKey;
import com.jalvinex.sf.server.types.ReleaseKey;
import com.jalvinex.sf.server.types.TrackerKey;
import com.jalvinex.sf.server.types.UserSessionKey;
import com.jalvinex.sf.server.types.ValueMap;

import java.rmi.RemoteException;
import javax.naming.InitialContext;
import javax.rmi.PortableRemoteObject;

/**
 * Client-side RMI stub for tracker operations.
 */
public class TrackersRmiStub extends ClientSideRmiStub implements Trackers {

    /** @see Trackers#createArtifact(UserSessionKey, TrackerKey, String, String, String, String, String, String, int, int, boolean, String, ReleaseKey, ValueMap, StoredFileDO[]) */
    public ArtifactDO createArtifact(UserSessionKey sessionKey, TrackerKey folder, String title,
                                     String description, String group, String category,
                                     String status, String customer, int priority,
                                     int estimatedEffort, boolean autosumming, String assignedUsername,
                                     ReleaseKey releaseKey, ValueMap flexFields, StoredFileDO[] attachmentFiles)
            throws FieldException, InvalidUsernameException, ArtifactFieldRequiredException,
            NoSuchObjectException, FieldValueLengthException, InvalidFieldValueException,
            TransitionViolationException, PlanningFolderRuleViolationException {
        // The profile is created only if API profiling is on when the call starts. Otherwise it
        // stays null, and every later use of it checks for null first.
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            // The Class array must list this overload's parameter types in order, so the profile
            // can tell the createArtifact overloads apart. Keep it in step with the signature
            // whenever parameters are added or reordered.
            profile = new MethodProfile(TrackersRmiStub.class, "createArtifact",
                    new Class[] {UserSessionKey.class, TrackerKey.class, String.class, String.class, String.class,
                    String.class, String.class, String.class, int.class, int.class, boolean.class,
                    String.class, ReleaseKey.class, ValueMap.class, StoredFileDO[].class},
                    "Call through RMI API layer.");
        }

        // The outer try ends the profile in its finally, after the inner catches have translated
        // any exception. Timing therefore covers normal returns, translated exceptions and
        // exceptions that pass straight through.
        try {
            try {
                // impl is set only by initConnection, so calling this before a successful
                // initConnection throws NullPointerException here. Field, username and lookup
                // exceptions from the remote call are not caught, so they reach the caller
                // unchanged and are not recorded on the profile.
                ArtifactDO result = impl.createArtifact(sessionKey, folder, title,
                                                                   description, group, category,
                                                                   status, customer, priority,
                                                                   estimatedEffort, autosumming, assignedUsername,
                                                                   releaseKey, flexFields, attachmentFiles);

                String methodName = "createArtifact";
                // methodName is fixed, so this test is always true here. It would only skip the
                // call inside a method named clearFinishedTransactionLocks, where the call would
                // invoke itself.
                if (!"clearFinishedTransactionLocks".equals(methodName)) {
                    SfMain sfMain = (SfMain)(ClientSideApiStubFactory.getClientSideApiStub(SfMain.class));
                    // Locks are cleared only after the remote call returns normally. When impl
                    // throws, this line is never reached and no clearing happens for that call.
                    sfMain.clearFinishedTransactionLocks(sessionKey);
                }

                // The result is returned only after the lock-clearing call completes. If that call
                // throws, the caller gets the exception instead of the result.
                return result;
            } catch (RemoteException re) {
                if (profile != null) {
                    profile.setException(re);
                }
                // RemoteException is not declared by this method, so it is rethrown as
                // SfSystemException. Because that is thrown without being declared, it must be
                // unchecked.
                throw new SfSystemException(re);
            } catch (InvalidSessionKeyException re) {
                if (profile != null) {
                    profile.setException(re);
                }
                // An invalid session key becomes InvalidUserSessionException with no message or
                // cause. The original exception is kept only on the profile, and only when
                // profiling was on at the start.
                throw new InvalidUserSessionException();
            }
        } finally {
            // The flag is read again here. If profiling was turned off during the call, end() is
            // skipped even though a profile was started. If it was turned on during the call,
            // profile is still null and nothing happens.
            if (ProfileObject.isApiProfilingEnabled()) {
                if (profile != null) {
                    profile.end();
                }
            }
        }
    }

    /** @see Trackers#createArtifact(UserSessionKey, TrackerKey, String, String, String, String, String, String, int, int, int, boolean, String, ReleaseKey, ValueMap, StoredFileDO[]) */
    public ArtifactDO createArtifact(UserSessionKey sessionKey, TrackerKey folder, String title,
                                     String description, String group, String category,
                                     String status, String customer, int priority,
                                     int estimatedEffort, int remainingEffort, boolean autosumming,
                                     String assignedUsername, ReleaseKey releaseKey, ValueMap flexFields, 
                                     StoredFileDO[] attachmentFiles)
            throws FieldException, InvalidUsernameException, ArtifactFieldRequiredException,
            NoSuchObjectException, FieldValueLengthException, InvalidFieldValueException,
            TransitionViolationException, PlanningFolderRuleViolationException {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            // This Class array is for the overload that adds remainingEffort right after
            // estimatedEffort, so it has three ints in a row. Its order must match the signature.
            profile = new MethodProfile(TrackersRmiStub.class, "createArtifact",
                    new Class[] {UserSessionKey.class, TrackerKey.class, String.class, String.class, String.class,
                    String.class, String.class, String.class, int.class, int.class, int.class, boolean.class,
                    String.class, ReleaseKey.class, ValueMap.class, StoredFileDO[].class},
                    "Call through RMI API layer.");
        }

        try {
            try {
                // Argument order must match the remote method exactly. priority, estimatedEffort
                // and remainingEffort are adjacent ints, so swapping any two of them still
                // compiles.
                ArtifactDO result = impl.createArtifact(sessionKey, folder, title,
                                                                   description, group, category,
                                                                   status, customer, priority,
                                                                   estimatedEffort, remainingEffort,
                                                                   autosumming, assignedUsername, releaseKey, flexFields,
                                                                   attachmentFiles);

                // Locks are cleared only after a normal return, as in the first overload.
                String methodName = "createArtifact";
                if (!"clearFinishedTransactionLocks".equals(methodName)) {
                    SfMain sfMain = (SfMain)(ClientSideApiStubFactory.getClientSideApiStub(SfMain.class));
                    sfMain.clearFinishedTransactionLocks(sessionKey);
                }

                return result;
            } catch (RemoteException re) {
                if (profile != null) {
                    profile.setException(re);
                }
                throw new SfSystemException(re);
            } catch (InvalidSessionKeyException re) {
                if (profile != null) {
                    profile.setException(re);
                }
                throw new InvalidUserSessionException();
            }
        } finally {
            if (ProfileObject.isApiProfilingEnabled()) {
                if (profile != null) {
                    profile.end();
                }
            }
        }
    }

    /** @see Trackers#createArtifact(UserSessionKey, TrackerKey, PlanningFolderKey, String, String, String, String, String, String, int, int, boolean, String, ReleaseKey, ValueMap, StoredFileDO[]) */
    public ArtifactDO createArtifact(UserSessionKey sessionKey, TrackerKey folder, PlanningFolderKey planningFolderKey,
                                     String title, String description, String group, String category, 
                                     String status, String customer, int priority,
                                     int estimatedEffort, boolean autosumming,
                                     String assignedUsername, ReleaseKey releaseKey, ValueMap flexFields, 
                                     StoredFileDO[] attachmentFiles)
            throws FieldException, InvalidUsernameException, ArtifactFieldRequiredException,
            NoSuchObjectException, FieldValueLengthException, InvalidFieldValueException,
            TransitionViolationException, PlanningFolderRuleViolationException {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            // This overload takes PlanningFolderKey as the third parameter, ahead of title. The
            // array must keep it in that position.
            profile = new MethodProfile(TrackersRmiStub.class, "createArtifact",
                    new Class[] {UserSessionKey.class, TrackerKey.class, PlanningFolderKey.class,
                    String.class, String.class, String.class,
                    String.class, String.class, String.class, int.class, int.class, boolean.class,
                    String.class, ReleaseKey.class, ValueMap.class, StoredFileDO[].class},
                    "Call through RMI API layer.");
        }

        try {
            try {
                // planningFolderKey goes between folder and title here, matching the remote
                // signature.
                ArtifactDO result = impl.createArtifact(sessionKey, folder, planningFolderKey,
                        title, description, group, category, status, customer, priority,
                        estimatedEffort, autosumming, assignedUsername, releaseKey, flexFields, attachmentFiles);

                String methodName = "createArtifact";
                if (!"clearFinishedTransactionLocks".equals(methodName)) {
                    SfMain sfMain = (SfMain)(ClientSideApiStubFactory.getClientSideApiStub(SfMain.class));
                    sfMain.clearFinishedTransactionLocks(sessionKey);
                }

                return result;
            } catch (RemoteException re) {
                if (profile != null) {
                    profile.setException(re);
                }
                throw new SfSystemException(re);
            } catch (InvalidSessionKeyException re) {
                if (profile != null) {
                    profile.setException(re);
                }
                throw new InvalidUserSessionException();
            }
        } finally {
            if (ProfileObject.isApiProfilingEnabled()) {
                if (profile != null) {
                    profile.end();
                }
            }
        }
    }

    /** @see Trackers#createArtifact(UserSessionKey, TrackerKey, PlanningFolderKey, String, String, String, String, String, String, int, int, int, boolean, int, String, ReleaseKey, ValueMap, StoredFileDO[]) */
    public ArtifactDO createArtifact(UserSessionKey sessionKey, TrackerKey folder, PlanningFolderKey planningFolderKey,
                                     String title, String description, String group, String category, 
                                     String status, String customer, int priority,
                                     int estimatedEffort, int remainingEffort, boolean autosumming,
                                     int points, String assignedUsername, ReleaseKey releaseKey,
                                     ValueMap flexFields, StoredFileDO[] attachmentFiles)
            throws FieldException, InvalidUsernameException, ArtifactFieldRequiredException,
            NoSuchObjectException, FieldValueLengthException, InvalidFieldValueException,
            TransitionViolationException, PlanningFolderRuleViolationException {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            // In this overload points comes after autosumming rather than with the other ints. The
            // array must keep boolean.class between the effort ints and that last int.
            profile = new MethodProfile(TrackersRmiStub.class, "createArtifact",
                    new Class[] {UserSessionKey.class, TrackerKey.class, PlanningFolderKey.class,
                    String.class, String.class, String.class,
                    String.class, String.class, String.class, int.class, int.class, int.class,
                    boolean.class, int.class, String.class, ReleaseKey.class,
                    ValueMap.class, StoredFileDO[].class},
                    "Call through RMI API layer.");
        }

        try {
            try {
                // Four ints are passed here. priority, estimatedEffort and remainingEffort sit
                // together, while points sits after the boolean. Any of them can be swapped
                // without a compile error.
                ArtifactDO result = impl.createArtifact(sessionKey, folder, planningFolderKey,
                        title, description, group, category, status, customer, priority,
                        estimatedEffort, remainingEffort, autosumming, points,
                        assignedUsername, releaseKey, flexFields, attachmentFiles);

                String methodName = "createArtifact";
                if (!"clearFinishedTransactionLocks".equals(methodName)) {
                    SfMain sfMain = (SfMain)(ClientSideApiStubFactory.getClientSideApiStub(SfMain.class));
                    sfMain.clearFinishedTransactionLocks(sessionKey);
                }

                return result;
            } catch (RemoteException re) {
                if (profile != null) {
                    profile.setException(re);
                }
                throw new SfSystemException(re);
            } catch (InvalidSessionKeyException re) {
                if (profile != null) {
                    profile.setException(re);
                }
                throw new InvalidUserSessionException();
            }
        } finally {
            if (ProfileObject.isApiProfilingEnabled()) {
                if (profile != null) {
                    profile.end();
                }
            }
        }
    }

    /** @see Trackers#createArtifact(UserSessionKey, TrackerKey, PlanningFolderKey, String, String, String, String, String, String, int, int, int, int, boolean, int, String, ReleaseKey, ValueMap, StoredFileDO[]) */
    public ArtifactDO createArtifact(UserSessionKey sessionKey, TrackerKey folder, PlanningFolderKey planningFolderKey,
                                     String title, String description, String group, String category, 
                                     String status, String customer, int priority, int estimatedEffort,
                                     int actualEffort, int remainingEffort, boolean autosumming,
                                     int points, String assignedUsername, ReleaseKey releaseKey,
                                     ValueMap flexFields, StoredFileDO[] atachmentFiles)
            throws FieldException, InvalidUsernameException, ArtifactFieldRequiredException,
            NoSuchObjectException, FieldValueLengthException, InvalidFieldValueException,
            TransitionViolationException, PlanningFolderRuleViolationException {
        MethodProfile profile = null;

        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(TrackersRmiStub.class, "createArtifact",
                    new Class[] {UserSessionKey.class, TrackerKey.class, PlanningFolderKey.class, String.class,
                    String.class, String.class, String.class, String.class, String.class, int.class, int.class, int.class,
                    int.class, boolean.class, int.class, String.class, ReleaseKey.class,
                    ValueMap.class, StoredFileDO[].class},
                    "Call through RMI API layer.");
        }

        try {
            try {
                // priority, estimatedEffort, actualEffort and remainingEffort are four adjacent
                // ints, followed by points after autosumming. Keep this order identical to the
                // remote method, because swapped ints compile silently.
                ArtifactDO result = impl.createArtifact(sessionKey, folder, planningFolderKey,
                        title, description, group, category, status, customer, priority,
                        estimatedEffort, actualEffort, remainingEffort, autosumming, points,
                        assignedUsername, releaseKey, flexFields, atachmentFiles);

                String methodName = "createArtifact";
                if (!"clearFinishedTransactionLocks".equals(methodName)) {
                    SfMain sfMain = (SfMain)(ClientSideApiStubFactory.getClientSideApiStub(SfMain.class));
                    sfMain.clearFinishedTransactionLocks(sessionKey);
                }

                return result;
            } catch (RemoteException re) {
                if (profile != null) {
                    profile.setException(re);
                }
                throw new SfSystemException(re);
            } catch (InvalidSessionKeyException re) {
                if (profile != null) {
                    profile.setException(re);
                }
                throw new InvalidUserSessionException();
            }
        } finally {
            if (ProfileObject.isApiProfilingEnabled()) {
                if (profile != null) {
                    profile.end();
                }
            }
        }
    }

    /** @see Trackers#createArtifact(UserSessionKey, TrackerKey, PlanningFolderKey, String, String, String, String, String, String, int, int, int, int, boolean, int, String, ReleaseKey, ReleaseKey, ValueMap, StoredFileDO[]) */
    public ArtifactDO createArtifact(UserSessionKey sessionKey, TrackerKey folder, PlanningFolderKey planningFolderKey,
                                     String title, String description, String group, String category, 
                                     String status, String customer, int priority, int estimatedEffort,
                                     int actualEffort, int remainingEffort, boolean autosumming,
                                     int points, String assignedUsername, ReleaseKey reportedInKey, 
                                     ReleaseKey resolvedInKey, ValueMap flexFields, 
                                     StoredFileDO[] attachmentFiles)
            throws FieldException, InvalidUsernameException, ArtifactFieldRequiredException,
            NoSuchObjectException, FieldValueLengthException, InvalidFieldValueException,
            TransitionViolationException, PlanningFolderRuleViolationException {
        MethodProfile profile = null;

        if (ProfileObject.isApiProfilingEnabled()) {
            // The two ReleaseKey entries mark this as the overload with separate reported-in and
            // resolved-in keys. That is the only difference from the nineteen-parameter array
            // above.
            profile = new MethodProfile(TrackersRmiStub.class, "createArtifact",
                    new Class[] {UserSessionKey.class, TrackerKey.class, PlanningFolderKey.class, String.class,
                    String.class, String.class, String.class, String.class, String.class, int.class, int.class, int.class,
                    int.class, boolean.class, int.class, String.class, ReleaseKey.class, ReleaseKey.class,
                    ValueMap.class, StoredFileDO[].class},
                    "Call through RMI API layer.");
        }

        try {
            try {
                // reportedInKey and resolvedInKey share the type ReleaseKey, so passing them in
                // the wrong order compiles without error.
                ArtifactDO result = impl.createArtifact(sessionKey, folder, planningFolderKey,
                        title, description, group, category, status, customer, priority,
                        estimatedEffort, actualEffort, remainingEffort, autosumming, points,
                        assignedUsername, reportedInKey, resolvedInKey, flexFields, attachmentFiles);

                String methodName = "createArtifact";
                if (!"clearFinishedTransactionLocks".equals(methodName)) {
                    SfMain sfMain = (SfMain)(ClientSideApiStubFactory.getClientSideApiStub(SfMain.class));
                    sfMain.clearFinishedTransactionLocks(sessionKey);
                }

                return result;
            } catch (RemoteException re) {
                if (profile != null) {
                    profile.setException(re);
                }
                throw new SfSystemException(re);
            } catch (InvalidSessionKeyException re) {
                if (profile != null) {
                    profile.setException(re);
                }
                throw new InvalidUserSessionException();
            }
        } finally {
            if (ProfileObject.isApiProfilingEnabled()) {
                if (profile != null) {
                    profile.end();
                }
            }
        }
    }

    /** @see Trackers#getArtifactData(UserSessionKey, ArtifactKey, boolean) */
    public ArtifactDO getArtifactData(UserSessionKey sessionKey, ArtifactKey artifactId, boolean
            includeFlexFieldsAndRelationshipInfo) throws NoSuchObjectException {
        MethodProfile profile = null;

        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(TrackersRmiStub.class, "getArtifactData",
                    new Class[] {UserSessionKey.class, ArtifactKey.class, boolean.class},
                    "Call through RMI API layer.");
        }

        try {
            try {
                // The boolean is passed through unchanged. This overload is profiled separately
                // from the two-argument one because its Class array differs.
                ArtifactDO result = impl.getArtifactData(sessionKey, artifactId,
                        includeFlexFieldsAndRelationshipInfo);

                // This getter also clears finished transaction locks after a normal return, so
                // every successful call through this stub makes a second remote call.
                String methodName = "getArtifactData";
                if (!"clearFinishedTransactionLocks".equals(methodName)) {
                    SfMain sfMain = (SfMain)(ClientSideApiStubFactory.getClientSideApiStub(SfMain.class));
                    sfMain.clearFinishedTransactionLocks(sessionKey);
                }

                return result;
            } catch (RemoteException re) {
                if (profile != null) {
                    profile.setException(re);
                }
                throw new SfSystemException(re);
            } catch (InvalidSessionKeyException re) {
                if (profile != null) {
                    profile.setException(re);
                }
                throw new InvalidUserSessionException();
            }
        } finally {
            if (ProfileObject.isApiProfilingEnabled()) {
                if (profile != null) {
                    profile.end();
                }
            }
        }
    }

    /** @see Trackers#getArtifactData(UserSessionKey, ArtifactKey) */
    public ArtifactDO getArtifactData(UserSessionKey sessionKey, ArtifactKey artifactId)
            throws NoSuchObjectException {
        MethodProfile profile = null;

        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(TrackersRmiStub.class, "getArtifactData",
                    new Class[] {UserSessionKey.class, ArtifactKey.class},
                    "Call through RMI API layer.");
        }

        try {
            try {
                // The two-argument form makes the same second call to clear locks and has the same
                // exception translation.
                ArtifactDO result = impl.getArtifactData(sessionKey, artifactId);

                String methodName = "getArtifactData";
                if (!"clearFinishedTransactionLocks".equals(methodName)) {
                    SfMain sfMain = (SfMain)(ClientSideApiStubFactory.getClientSideApiStub(SfMain.class));
                    sfMain.clearFinishedTransactionLocks(sessionKey);
                }

                return result;
            } catch (RemoteException re) {
                if (profile != null) {
                    profile.setException(re);
                }
                throw new SfSystemException(re);
            } catch (InvalidSessionKeyException re) {
                if (profile != null) {
                    profile.setException(re);
                }
                throw new InvalidUserSessionException();
            }
        } finally {
            if (ProfileObject.isApiProfilingEnabled()) {
                if (profile != null) {
                    profile.end();
                }
            }
        }
    }

    /** @see Trackers#getArtifactDescription(UserSessionKey, ArtifactKey) */
    public String getArtifactDescription(UserSessionKey sessionKey, ArtifactKey artifactKey)
            throws NoSuchObjectException {
        MethodProfile profile = null;

        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(TrackersRmiStub.class, "getArtifactDescription",
                    new Class[] {UserSessionKey.class, ArtifactKey.class},
                    "Call through RMI API layer.");
        }

        try {
            try {
                // NoSuchObjectException from the remote call reaches the caller unchanged. Only
                // RemoteException and InvalidSessionKeyException are translated.
                String result = impl.getArtifactDescription(sessionKey, artifactKey);

                String methodName = "getArtifactDescription";
                if (!"clearFinishedTransactionLocks".equals(methodName)) {
                    SfMain sfMain = (SfMain)(ClientSideApiStubFactory.getClientSideApiStub(SfMain.class));
                    sfMain.clearFinishedTransactionLocks(sessionKey);
                }

                return result;
            } catch (RemoteException re) {
                if (profile != null) {
                    profile.setException(re);
                }
                throw new SfSystemException(re);
            } catch (InvalidSessionKeyException re) {
                if (profile != null) {
                    profile.setException(re);
                }
                throw new InvalidUserSessionException();
            }
        } finally {
            if (ProfileObject.isApiProfilingEnabled()) {
                if (profile != null) {
                    profile.end();
                }
            }
        }
    }

    /** @see Trackers#getAssignedUser(UserSessionKey, ArtifactKey) */
    public String getAssignedUser(UserSessionKey sessionKey, ArtifactKey artifactKey)
            throws NoSuchObjectException {
        MethodProfile profile = null;

        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(TrackersRmiStub.class, "getAssignedUser",
                    new Class[] {UserSessionKey.class, ArtifactKey.class},
                    "Call through RMI API layer.");
        }

        try {
            try {
                // Whatever the remote call returns, including null, is passed back as is after the
                // lock-clearing call.
                String result = impl.getAssignedUser(sessionKey, artifactKey);

                String methodName = "getAssignedUser";
                if (!"clearFinishedTransactionLocks".equals(methodName)) {
                    SfMain sfMain = (SfMain)(ClientSideApiStubFactory.getClientSideApiStub(SfMain.class));
                    sfMain.clearFinishedTransactionLocks(sessionKey);
                }

                return result;
            } catch (RemoteException re) {
                if (profile != null) {
                    profile.setException(re);
                }
                throw new SfSystemException(re);
            } catch (InvalidSessionKeyException re) {
                if (profile != null) {
                    profile.setException(re);
                }
                throw new InvalidUserSessionException();
            }
        } finally {
            if (ProfileObject.isApiProfilingEnabled()) {
                if (profile != null) {
                    profile.end();
                }
            }
        }
    }

    /**
     * This remote reference is shared by every method of this stub. It stays null until
     * initConnection succeeds, and this class never resets it.
     */
    private TrackersRemote impl;

    /**
     * Gets a connection to the TrackersRemote. To get this, it looks up the
     * TrackersRemoteHome from jndi, and creates the TrackersRemote from that.
     */
    public void initConnection() throws Exception {

        // The lookup and create run only while impl is null, so later calls keep the existing
        // reference. If any step throws, impl stays null and the next call tries the whole
        // sequence again.
        if (impl == null) {
            InitialContext jndiContext = getInitialContext();

            java.lang.Object remote = jndiContext.
                    lookup(getRemoteJndiName());

            // The JNDI result is narrowed rather than cast, as RMI-IIOP requires, because the
            // object returned may be a stub that a plain cast would reject.
            TrackersRemoteHome remoteHome = (TrackersRemoteHome)PortableRemoteObject.narrow(remote,
                                                                          TrackersRemoteHome.class);

            // impl is assigned only after create() returns, so a failed create leaves it null.
            impl = remoteHome.create();
        }
    }

}
