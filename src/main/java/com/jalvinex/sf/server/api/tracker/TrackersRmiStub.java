/*
 * Client-side proxy that serves tracker, artifact, field, unit, dependency and folder-preference
 * calls by handing each one to a TrackersRemote object held in the impl field. initConnection
 * fills impl by looking up TrackersRemoteHome in JNDI and calling create on it, and it must
 * succeed before any other method is used, because every other method calls impl directly. Each
 * forwarding method follows the same order: it opens a MethodProfile when API profiling is on,
 * calls the same-named method on impl, asks the SfMain stub from ClientSideApiStubFactory to clear
 * finished transaction locks for the caller's session, and then returns. RemoteException becomes
 * SfSystemException and InvalidSessionKeyException becomes a new InvalidUserSessionException, both
 * recorded on the profile first. Any other declared exception passes through unchanged and skips
 * the lock clearing, and the profile is ended in a finally block.
 */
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
import com.jalvinex.sf.common.filter.Filter;
import com.jalvinex.sf.server.services.access.rbac.RBACPermissionDeniedException;
import com.jalvinex.sf.server.services.core.VersionMismatchException;
import com.jalvinex.sf.server.services.search.SearchQuerySyntaxException;
import com.jalvinex.sf.server.services.tracker.ArtifactList;
import com.jalvinex.sf.server.services.tracker.DependencyViolationException;
import com.jalvinex.sf.server.services.tracker.TrackerList;
import com.jalvinex.sf.server.services.tracker.TrackerSummaryList;
import com.jalvinex.sf.server.types.FieldValueKey;
import com.jalvinex.sf.server.types.ProjectKey;
import java.util.Date;
import com.jalvinex.sf.server.services.tracker.ArtifactDetailList;
import com.jalvinex.sf.server.types.ProjectPath;
import java.util.List;
import java.util.Set;
import com.jalvinex.sf.server.services.core.ProjectMemberList;
import com.jalvinex.sf.server.services.tracker.ArtifactDetailArrangedList;
import com.jalvinex.sf.common.InvalidNameException;
import com.jalvinex.sf.common.ObjectAlreadyExistsException;
import com.jalvinex.sf.server.services.core.LockInfo;
import com.jalvinex.sf.server.services.field.DisabledAndRequiredException;
import com.jalvinex.sf.server.services.field.FieldDO;
import com.jalvinex.sf.server.services.field.FieldDisplayType;
import com.jalvinex.sf.server.services.field.FieldValueAlreadyExistsException;
import com.jalvinex.sf.server.services.field.FieldValueHierarchyHelper;
import com.jalvinex.sf.server.services.field.FieldValueRequiredException;
import com.jalvinex.sf.server.services.field.InvalidDefaultFieldValueException;
import com.jalvinex.sf.server.services.field.InvalidFieldPatternException;
import com.jalvinex.sf.server.services.field.InvalidFieldUserFilterException;
import com.jalvinex.sf.server.services.field.InvalidFlagFieldHierarchyException;
import com.jalvinex.sf.server.services.field.NoMoreFlexFieldsAvailableException;
import com.jalvinex.sf.server.services.tracker.CannotDisableFieldException;
import com.jalvinex.sf.server.services.tracker.PlanningToolFieldMissingException;
import com.jalvinex.sf.server.services.tracker.TrackerDO;
import com.jalvinex.sf.server.types.TrackerUnitKey;
import com.jalvinex.sf.server.types.UserKey;
import com.jalvinex.sf.server.services.field.InvalidParentFieldException;
import com.jalvinex.sf.server.services.relationship.NoSuchRelationshipException;
import com.jalvinex.sf.server.services.tracker.CannotDeleteFieldException;
import com.jalvinex.sf.server.services.tracker.FieldValueInUseException;
import com.jalvinex.sf.server.types.FieldKey;
import java.util.Map;
import com.jalvinex.sf.server.services.tracker.ArtifactDependencyList;
import com.jalvinex.sf.server.services.tracker.InvalidBaseUnitModificationException;
import com.jalvinex.sf.server.services.tracker.InvalidUnitNameException;
import com.jalvinex.sf.server.services.tracker.TrackerUnitDO;
import com.jalvinex.sf.server.services.tracker.UnitMultiplierExceededException;
import com.jalvinex.sf.server.types.FolderPath;
import com.jalvinex.sf.server.services.tracker.CannotDeleteUnitException;
import com.jalvinex.sf.server.services.tracker.FolderPreferenceDO;
import com.jalvinex.sf.server.services.tracker.FolderPreferenceList;
import com.jalvinex.sf.server.types.FolderKey;
import com.jalvinex.sf.server.types.FolderPreferenceKey;
import javax.ejb.CreateException;
import com.jalvinex.sf.server.services.planning.PlanningFolderDO;
import com.jalvinex.sf.server.services.search.SearchException;
import com.jalvinex.sf.server.services.tracker.InvalidRankException;
import com.jalvinex.sf.server.types.SearchOrFilterKey;
import javax.ejb.FinderException;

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
        // Stays null when API profiling is off at entry. Every later use checks for null, so the
        // unprofiled path does no profiling work beyond this flag read.
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            // The Class array lists the 15 parameter types in declaration order, so this profile
            // can be told apart from the five other createArtifact overloads that are recorded
            // under the same name string.
            profile = new MethodProfile(TrackersRmiStub.class, "createArtifact",
                    new Class[] {UserSessionKey.class, TrackerKey.class, String.class, String.class, String.class,
                    String.class, String.class, String.class, int.class, int.class, boolean.class,
                    String.class, ReleaseKey.class, ValueMap.class, StoredFileDO[].class},
                    "Call through RMI API layer.");
        }

        // The outer try holds only the finally and the inner try holds the catches. A catch
        // therefore records the exception on the profile before the finally ends it.
        try {
            try {
                // Arguments go to impl in signature order and are not checked; nulls reach impl as
                // given. Any other exception from impl, such as the field, username or transition
                // exceptions this method declares, propagates unchanged and skips the lock
                // clearing below.
                ArtifactDO result = impl.createArtifact(sessionKey, folder, title,
                                                                   description, group, category,
                                                                   status, customer, priority,
                                                                   estimatedEffort, autosumming, assignedUsername,
                                                                   releaseKey, flexFields, attachmentFiles);

                // Holds this method's own name only for the comparison that follows; nothing else
                // reads it.
                String methodName = "createArtifact";
                // Worked case: "clearFinishedTransactionLocks".equals("createArtifact") is false,
                // the negation is true, and so the lock clearing runs after every successful
                // creation.
                if (!"clearFinishedTransactionLocks".equals(methodName)) {
                    // The SfMain stub is fetched from the factory on each call rather than kept in
                    // a field, and the factory's result is cast to SfMain.
                    SfMain sfMain = (SfMain)(ClientSideApiStubFactory.getClientSideApiStub(SfMain.class));
                    // This call sits inside the same try as the impl call. If it fails, the method
                    // ends without returning the artifact that impl has already created.
                    sfMain.clearFinishedTransactionLocks(sessionKey);
                }

                // The new artifact is returned only after the session's finished locks have been
                // cleared, so a caller that receives it knows that step is complete.
                return result;
            } catch (RemoteException re) {
                // The null check is needed because profile exists only when profiling was on at
                // entry.
                if (profile != null) {
                    profile.setException(re);
                }
                // A transport or container failure reaches the caller as SfSystemException built
                // from the RemoteException. It is not in the throws clause, so callers see an
                // unchecked exception in place of RemoteException.
                throw new SfSystemException(re);
            } catch (InvalidSessionKeyException re) {
                if (profile != null) {
                    profile.setException(re);
                }
                // The replacement is built with no argument, so the caught exception's message and
                // stack trace do not reach the caller.
                throw new InvalidUserSessionException();
            }
        } finally {
            // Profiling is checked again here. If it was switched off during the call, the open
            // profile is never ended; if it was switched on during the call, profile is still null
            // and nothing is ended.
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
        // Compared with the 15-argument form, this overload adds remainingEffort after
        // estimatedEffort, so its 16-entry Class array has three int.class entries in a row where
        // the shorter form has two.
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(TrackersRmiStub.class, "createArtifact",
                    new Class[] {UserSessionKey.class, TrackerKey.class, String.class, String.class, String.class,
                    String.class, String.class, String.class, int.class, int.class, int.class, boolean.class,
                    String.class, ReleaseKey.class, ValueMap.class, StoredFileDO[].class},
                    "Call through RMI API layer.");
        }

        try {
            try {
                // priority, estimatedEffort and remainingEffort are all int, so the compiler would
                // not notice two of them being swapped. The order must match the signature:
                // priority 2, estimatedEffort 8, remainingEffort 5 must reach impl as 2, 8, 5.
                ArtifactDO result = impl.createArtifact(sessionKey, folder, title,
                                                                   description, group, category,
                                                                   status, customer, priority,
                                                                   estimatedEffort, remainingEffort,
                                                                   autosumming, assignedUsername, releaseKey, flexFields,
                                                                   attachmentFiles);

                // The local name is compared with the lock-clearing method's name.
                // "createArtifact" differs, so the branch is always taken.
                String methodName = "createArtifact";
                if (!"clearFinishedTransactionLocks".equals(methodName)) {
                    SfMain sfMain = (SfMain)(ClientSideApiStubFactory.getClientSideApiStub(SfMain.class));
                    // Locks are cleared for the same sessionKey that made the creation, and only
                    // after impl has returned the new artifact.
                    sfMain.clearFinishedTransactionLocks(sessionKey);
                }

                return result;
            } catch (RemoteException re) {
                if (profile != null) {
                    profile.setException(re);
                }
                // Wrapping the RemoteException keeps it as the constructor argument of
                // SfSystemException; the profile already holds the same exception.
                throw new SfSystemException(re);
            } catch (InvalidSessionKeyException re) {
                if (profile != null) {
                    profile.setException(re);
                }
                // A rejected session key becomes InvalidUserSessionException. Callers catch that
                // type, not InvalidSessionKeyException.
                throw new InvalidUserSessionException();
            }
        } finally {
            // Runs on success and on every exception path, so failed creations are timed as well
            // as successful ones.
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
        // This overload puts a PlanningFolderKey third and has no remainingEffort. Its 16 entries
        // match the previous overload in count only, so the PlanningFolderKey.class in third place
        // is what tells them apart in profiling output.
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(TrackersRmiStub.class, "createArtifact",
                    new Class[] {UserSessionKey.class, TrackerKey.class, PlanningFolderKey.class,
                    String.class, String.class, String.class,
                    String.class, String.class, String.class, int.class, int.class, boolean.class,
                    String.class, ReleaseKey.class, ValueMap.class, StoredFileDO[].class},
                    "Call through RMI API layer.");
        }

        try {
            try {
                // planningFolderKey goes to impl as given. A PlanningFolderRuleViolationException
                // from impl passes straight to the caller, and the lock clearing below does not
                // run.
                ArtifactDO result = impl.createArtifact(sessionKey, folder, planningFolderKey,
                        title, description, group, category, status, customer, priority,
                        estimatedEffort, autosumming, assignedUsername, releaseKey, flexFields, attachmentFiles);

                String methodName = "createArtifact";
                if (!"clearFinishedTransactionLocks".equals(methodName)) {
                    SfMain sfMain = (SfMain)(ClientSideApiStubFactory.getClientSideApiStub(SfMain.class));
                    // Runs only after impl returned normally. A creation rejected by
                    // planning-folder rules leaves this session's finished locks in place.
                    sfMain.clearFinishedTransactionLocks(sessionKey);
                }

                return result;
            } catch (RemoteException re) {
                if (profile != null) {
                    profile.setException(re);
                }
                // The SfSystemException is thrown while still inside the outer try, so the finally
                // below still ends the profile.
                throw new SfSystemException(re);
            } catch (InvalidSessionKeyException re) {
                if (profile != null) {
                    profile.setException(re);
                }
                // Raised whenever impl rejects the session key, for this overload the same as for
                // the others.
                throw new InvalidUserSessionException();
            }
        } finally {
            // Both conditions must hold before end is called: profiling on now, and a profile
            // created at entry.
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
            // 18 entries: this overload adds remainingEffort after estimatedEffort and a points
            // int after autosumming, and the array lists them in that order.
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
                // points follows autosumming, so a boolean separates it from the three leading
                // ints. Keeping this order the same as the signature keeps the values in their
                // intended slots at impl.
                ArtifactDO result = impl.createArtifact(sessionKey, folder, planningFolderKey,
                        title, description, group, category, status, customer, priority,
                        estimatedEffort, remainingEffort, autosumming, points,
                        assignedUsername, releaseKey, flexFields, attachmentFiles);

                String methodName = "createArtifact";
                if (!"clearFinishedTransactionLocks".equals(methodName)) {
                    SfMain sfMain = (SfMain)(ClientSideApiStubFactory.getClientSideApiStub(SfMain.class));
                    // Cleared only after impl has returned the artifact; if impl throws a declared
                    // business exception, this step is skipped.
                    sfMain.clearFinishedTransactionLocks(sessionKey);
                }

                return result;
            } catch (RemoteException re) {
                if (profile != null) {
                    profile.setException(re);
                }
                // Network failure during the 18-argument call is reported the same way as for the
                // shorter forms.
                throw new SfSystemException(re);
            } catch (InvalidSessionKeyException re) {
                if (profile != null) {
                    profile.setException(re);
                }
                // The caught InvalidSessionKeyException is recorded on the profile but not passed
                // to the new exception.
                throw new InvalidUserSessionException();
            }
        } finally {
            if (ProfileObject.isApiProfilingEnabled()) {
                // Skipped when profiling is off, since profile is then null from the start.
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
        // Widest planning-folder form without release splitting: 19 parameters, adding
        // actualEffort between estimatedEffort and remainingEffort.
        MethodProfile profile = null;

        if (ProfileObject.isApiProfilingEnabled()) {
            // The array has four int.class entries in a row, for priority, estimatedEffort,
            // actualEffort and remainingEffort, then boolean and another int for points.
            profile = new MethodProfile(TrackersRmiStub.class, "createArtifact",
                    new Class[] {UserSessionKey.class, TrackerKey.class, PlanningFolderKey.class, String.class,
                    String.class, String.class, String.class, String.class, String.class, int.class, int.class, int.class,
                    int.class, boolean.class, int.class, String.class, ReleaseKey.class,
                    ValueMap.class, StoredFileDO[].class},
                    "Call through RMI API layer.");
        }

        try {
            try {
                // Four adjacent ints: for example 1, 10, 4, 6 means priority 1, estimatedEffort
                // 10, actualEffort 4 and remainingEffort 6, and they reach impl in that same
                // order. The attachment array parameter here is named atachmentFiles and goes
                // last.
                ArtifactDO result = impl.createArtifact(sessionKey, folder, planningFolderKey,
                        title, description, group, category, status, customer, priority,
                        estimatedEffort, actualEffort, remainingEffort, autosumming, points,
                        assignedUsername, releaseKey, flexFields, atachmentFiles);

                String methodName = "createArtifact";
                if (!"clearFinishedTransactionLocks".equals(methodName)) {
                    SfMain sfMain = (SfMain)(ClientSideApiStubFactory.getClientSideApiStub(SfMain.class));
                    // "clearFinishedTransactionLocks" is not "createArtifact", so this runs after
                    // every successful 19-argument creation.
                    sfMain.clearFinishedTransactionLocks(sessionKey);
                }

                return result;
            } catch (RemoteException re) {
                if (profile != null) {
                    profile.setException(re);
                }
                // Transport failures get no special handling for this overload.
                throw new SfSystemException(re);
            } catch (InvalidSessionKeyException re) {
                if (profile != null) {
                    profile.setException(re);
                }
                // The caller gets no detail from the session failure beyond the exception type.
                throw new InvalidUserSessionException();
            }
        } finally {
            // Ends the timing after any catch above has recorded its exception.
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
        // The only createArtifact overload with two release keys, reportedInKey and resolvedInKey,
        // which gives it 20 parameters.
        MethodProfile profile = null;

        if (ProfileObject.isApiProfilingEnabled()) {
            // Two ReleaseKey.class entries in a row match the reportedInKey and resolvedInKey
            // parameters.
            profile = new MethodProfile(TrackersRmiStub.class, "createArtifact",
                    new Class[] {UserSessionKey.class, TrackerKey.class, PlanningFolderKey.class, String.class,
                    String.class, String.class, String.class, String.class, String.class, int.class, int.class, int.class,
                    int.class, boolean.class, int.class, String.class, ReleaseKey.class, ReleaseKey.class,
                    ValueMap.class, StoredFileDO[].class},
                    "Call through RMI API layer.");
        }

        try {
            try {
                // reportedInKey and resolvedInKey share a type and sit next to each other, so only
                // their position tells impl which release is which; swapping them here would still
                // compile.
                ArtifactDO result = impl.createArtifact(sessionKey, folder, planningFolderKey,
                        title, description, group, category, status, customer, priority,
                        estimatedEffort, actualEffort, remainingEffort, autosumming, points,
                        assignedUsername, reportedInKey, resolvedInKey, flexFields, attachmentFiles);

                String methodName = "createArtifact";
                if (!"clearFinishedTransactionLocks".equals(methodName)) {
                    SfMain sfMain = (SfMain)(ClientSideApiStubFactory.getClientSideApiStub(SfMain.class));
                    // Session locks are cleared after the two-release creation succeeds and before
                    // the artifact is handed back.
                    sfMain.clearFinishedTransactionLocks(sessionKey);
                }

                return result;
            } catch (RemoteException re) {
                if (profile != null) {
                    profile.setException(re);
                }
                // The profile records the RemoteException before it is replaced by
                // SfSystemException.
                throw new SfSystemException(re);
            } catch (InvalidSessionKeyException re) {
                if (profile != null) {
                    profile.setException(re);
                }
                // The new exception carries no cause.
                throw new InvalidUserSessionException();
            }
        } finally {
            // Ends the profile even when a declared creation exception propagated from impl.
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
            // Shares the name getArtifactData with the two-argument overload; the trailing
            // boolean.class is what separates their profiles.
            profile = new MethodProfile(TrackersRmiStub.class, "getArtifactData",
                    new Class[] {UserSessionKey.class, ArtifactKey.class, boolean.class},
                    "Call through RMI API layer.");
        }

        try {
            try {
                // The includeFlexFieldsAndRelationshipInfo flag is passed through untouched; the
                // stub supplies no default.
                ArtifactDO result = impl.getArtifactData(sessionKey, artifactId,
                        includeFlexFieldsAndRelationshipInfo);

                String methodName = "getArtifactData";
                if (!"clearFinishedTransactionLocks".equals(methodName)) {
                    SfMain sfMain = (SfMain)(ClientSideApiStubFactory.getClientSideApiStub(SfMain.class));
                    // Lock clearing is not limited to writes: this read path also runs it, after
                    // the data has been fetched.
                    sfMain.clearFinishedTransactionLocks(sessionKey);
                }

                return result;
            } catch (RemoteException re) {
                if (profile != null) {
                    profile.setException(re);
                }
                // A lookup that fails in transport becomes SfSystemException, while a missing
                // artifact comes from impl as NoSuchObjectException and is not caught here.
                throw new SfSystemException(re);
            } catch (InvalidSessionKeyException re) {
                if (profile != null) {
                    profile.setException(re);
                }
                // Raised in place of InvalidSessionKeyException for reads as for writes.
                throw new InvalidUserSessionException();
            }
        } finally {
            // Reads are timed the same way as updates.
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
            // Two entries only, which is how this overload is told apart from the three-argument
            // getArtifactData in profiling output.
            profile = new MethodProfile(TrackersRmiStub.class, "getArtifactData",
                    new Class[] {UserSessionKey.class, ArtifactKey.class},
                    "Call through RMI API layer.");
        }

        try {
            try {
                // The two-argument form leaves any choice about flex fields and relationship
                // information to impl; no value is filled in here.
                ArtifactDO result = impl.getArtifactData(sessionKey, artifactId);

                String methodName = "getArtifactData";
                if (!"clearFinishedTransactionLocks".equals(methodName)) {
                    SfMain sfMain = (SfMain)(ClientSideApiStubFactory.getClientSideApiStub(SfMain.class));
                    // "clearFinishedTransactionLocks".equals("getArtifactData") is false, so the
                    // fetched artifact is returned only after this clearing call.
                    sfMain.clearFinishedTransactionLocks(sessionKey);
                }

                return result;
            } catch (RemoteException re) {
                if (profile != null) {
                    profile.setException(re);
                }
                // Communication failures are reported as SfSystemException.
                throw new SfSystemException(re);
            } catch (InvalidSessionKeyException re) {
                if (profile != null) {
                    profile.setException(re);
                }
                // An expired or unknown session key surfaces as InvalidUserSessionException.
                throw new InvalidUserSessionException();
            }
        } finally {
            // Closes the timing started at entry when profiling was on.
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
            // Profiled under its own name, so description fetches are timed apart from full
            // artifact fetches.
            profile = new MethodProfile(TrackersRmiStub.class, "getArtifactDescription",
                    new Class[] {UserSessionKey.class, ArtifactKey.class},
                    "Call through RMI API layer.");
        }

        try {
            try {
                // Returns only the description string rather than the full ArtifactDO. Whatever
                // impl returns, including null, is passed back unchanged.
                String result = impl.getArtifactDescription(sessionKey, artifactKey);

                String methodName = "getArtifactDescription";
                if (!"clearFinishedTransactionLocks".equals(methodName)) {
                    SfMain sfMain = (SfMain)(ClientSideApiStubFactory.getClientSideApiStub(SfMain.class));
                    // Clears finished locks even for this single-field read.
                    sfMain.clearFinishedTransactionLocks(sessionKey);
                }

                return result;
            } catch (RemoteException re) {
                if (profile != null) {
                    profile.setException(re);
                }
                // A RemoteException from the description fetch becomes SfSystemException.
                throw new SfSystemException(re);
            } catch (InvalidSessionKeyException re) {
                if (profile != null) {
                    profile.setException(re);
                }
                // The session error is reported without the caught exception attached.
                throw new InvalidUserSessionException();
            }
        } finally {
            // The finally runs whether the description was returned or an exception was thrown.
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
            // Two-entry signature matching sessionKey and artifactKey.
            profile = new MethodProfile(TrackersRmiStub.class, "getAssignedUser",
                    new Class[] {UserSessionKey.class, ArtifactKey.class},
                    "Call through RMI API layer.");
        }

        try {
            try {
                // The assignee String is returned as impl produced it. NoSuchObjectException from
                // impl passes through, and the lock clearing is then skipped.
                String result = impl.getAssignedUser(sessionKey, artifactKey);

                String methodName = "getAssignedUser";
                if (!"clearFinishedTransactionLocks".equals(methodName)) {
                    SfMain sfMain = (SfMain)(ClientSideApiStubFactory.getClientSideApiStub(SfMain.class));
                    // Runs after the assignee has been read and before it is returned.
                    sfMain.clearFinishedTransactionLocks(sessionKey);
                }

                return result;
            } catch (RemoteException re) {
                if (profile != null) {
                    profile.setException(re);
                }
                // RemoteException is never thrown to callers of this stub; this line turns it into
                // SfSystemException.
                throw new SfSystemException(re);
            } catch (InvalidSessionKeyException re) {
                if (profile != null) {
                    profile.setException(re);
                }
                // Session problems become InvalidUserSessionException for this lookup too.
                throw new InvalidUserSessionException();
            }
        } finally {
            // Profile end is guarded by the same two checks as everywhere in this class.
            if (ProfileObject.isApiProfilingEnabled()) {
                if (profile != null) {
                    profile.end();
                }
            }
        }
    }

    /**
     * The remote business object that every forwarding method calls. It stays null until
     * initConnection succeeds, so calling any other method first fails with a NullPointerException
     * at the impl call, which none of the catches handle; the finally still runs.
     */
    private TrackersRemote impl;

    /**
     * Gets a connection to the TrackersRemote. To get this, it looks up the
     * TrackersRemoteHome from jndi, and creates the TrackersRemote from that.
     */
    public void initConnection() throws Exception {

        // The call is lazy: after one success, later calls do nothing and keep the same remote
        // reference. If the lookup, narrow or create throws, impl stays null and the exception
        // reaches the caller, so the next call starts again from the lookup.
        if (impl == null) {
            // getInitialContext and getRemoteJndiName are inherited from ClientSideRmiStub; the
            // name they supply decides which home object is found.
            InitialContext jndiContext = getInitialContext();

            java.lang.Object remote = jndiContext.
                    lookup(getRemoteJndiName());

            // PortableRemoteObject.narrow converts the looked-up object to the home interface in
            // the way RMI-IIOP requires, where a plain cast may fail. It throws ClassCastException
            // if the object cannot be narrowed to TrackersRemoteHome.
            TrackersRemoteHome remoteHome = (TrackersRemoteHome)PortableRemoteObject.narrow(remote,
                                                                          TrackersRemoteHome.class);

            // impl is assigned only in this last step, so it is set only when the lookup, the
            // narrowing and the create all succeeded.
            impl = remoteHome.create();
        }
    }
   
    /**
     * Void update with the two-argument signature. Success means impl returned normally and the
     * locks were cleared; a single try holds both the catches and the finally.
     */
    public void setArtifactData(UserSessionKey sessionKey, ArtifactDO artifactDO)
            throws VersionMismatchException, NoSuchObjectException, ArtifactFieldRequiredException,
            InvalidUsernameException, FieldValueLengthException, InvalidFieldValueException, TransitionViolationException, DependencyViolationException, PlanningFolderRuleViolationException
    {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled())
        {
            // Two entries here; the longer setArtifactData overloads carry four or seven, which
            // keeps the three timings apart.
            profile = new MethodProfile(TrackersRmiStub.class, "setArtifactData",
                    new Class[]{UserSessionKey.class, ArtifactDO.class}, "Call through RMI API layer.");
        }
        try
        {
            // VersionMismatchException, DependencyViolationException and the other declared update
            // exceptions come straight from impl and bypass the lock clearing.
            impl.setArtifactData(sessionKey, artifactDO);
            
            // The name is written as a literal:
            // "clearFinishedTransactionLocks".equals("setArtifactData") is false, so the branch
            // always runs.
            if (!"clearFinishedTransactionLocks".equals("setArtifactData"))
            {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                // The locks are cleared for the session that made the update.
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
        } catch (RemoteException e)
        {
            if (profile != null)
                profile.setException(e);
            // A transport failure during the update reaches the caller as the unchecked
            // SfSystemException.
            throw new SfSystemException(e);
        } catch (InvalidSessionKeyException e)
        {
            if (profile != null)
                profile.setException(e);
            // The session error is thrown after being recorded on the profile.
            throw new InvalidUserSessionException();
        } finally
        {
            // The profiling check and the null check are combined with &&, so end is reached only
            // when both hold.
            if (ProfileObject.isApiProfilingEnabled() && profile != null)
            {
                profile.end();
            }
        }
    }

    /**
     * Forwards a close date for artifacts tied to one status field value. The stub itself does not
     * loop over any artifacts; that work belongs to impl.
     */
    public void setCloseDateToArtifactsByStatus(UserSessionKey sessionKey, FieldValueKey fieldValueKey, Date closeDate)
            throws VersionMismatchException, NoSuchObjectException, InvalidUsernameException, FieldValueLengthException
    {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled())
        {
            // Three entries: session, FieldValueKey and Date.
            profile = new MethodProfile(TrackersRmiStub.class, "setCloseDateToArtifactsByStatus",
                    new Class[]{UserSessionKey.class, FieldValueKey.class, Date.class}, "Call through RMI API layer.");
        }
        try
        {
            // The Date is passed on as given; a null closeDate is not rejected here.
            impl.setCloseDateToArtifactsByStatus(sessionKey, fieldValueKey, closeDate);
            
            if (!"clearFinishedTransactionLocks".equals("setCloseDateToArtifactsByStatus"))
            {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                // Runs only when impl finished without a declared exception.
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
        } catch (RemoteException e)
        {
            if (profile != null)
                profile.setException(e);
            // RemoteException is recorded and then wrapped.
            throw new SfSystemException(e);
        } catch (InvalidSessionKeyException e)
        {
            if (profile != null)
                profile.setException(e);
            // An invalid session ends the bulk close-date call with InvalidUserSessionException.
            throw new InvalidUserSessionException();
        } finally
        {
            // The timing is closed here for every outcome of the call.
            if (ProfileObject.isApiProfilingEnabled() && profile != null)
            {
                profile.end();
            }
        }
    }

    /**
     * Recorded under the same profile name as the two-argument setArtifactData; the four-entry
     * Class array with String and StoredFileDO[] tells them apart.
     */
    public void setArtifactData(UserSessionKey userSessionKey,
                                ArtifactDO artifactDO,
                                String comment,
                                StoredFileDO[] files)
            throws VersionMismatchException, NoSuchObjectException, ArtifactFieldRequiredException,
            InvalidUsernameException, FieldValueLengthException, InvalidFieldValueException, TransitionViolationException, DependencyViolationException, PlanningFolderRuleViolationException
    {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled())
        {
            profile = new MethodProfile(TrackersRmiStub.class, "setArtifactData",
                    new Class[]{UserSessionKey.class, ArtifactDO.class, String.class, StoredFileDO[].class},
                    "Call through RMI API layer.");
        }
        try
        {
            // comment and files go along with the artifact. A null or empty files array is passed
            // on unchanged; the stub does not drop it.
            impl.setArtifactData(userSessionKey, artifactDO, comment, files);
            
            if (!"clearFinishedTransactionLocks".equals("setArtifactData"))
            {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                // This overload names its session parameter userSessionKey, and that same key is
                // passed for the lock clearing.
                sfMain.clearFinishedTransactionLocks(userSessionKey);
            }
        } catch (RemoteException e)
        {
            if (profile != null)
                profile.setException(e);
            // The update with comment and files reports transport failure like the others.
            throw new SfSystemException(e);
        } catch (InvalidSessionKeyException e)
        {
            if (profile != null)
                profile.setException(e);
            // The new exception carries nothing from the caught one.
            throw new InvalidUserSessionException();
        } finally
        {
            // Ends the profile opened for the four-argument update.
            if (ProfileObject.isApiProfilingEnabled() && profile != null)
            {
                profile.end();
            }
        }
    }

    /**
     * Takes the same comment and files as the four-argument setArtifactData plus three booleans.
     * It is profiled under its own name, so its timings are kept apart from setArtifactData.
     */
    public void setArtifactDataNoALMCheck(UserSessionKey userSessionKey,
                                          ArtifactDO artifactDO, String comment,
                                          StoredFileDO[] files, boolean suppressMessaging,
                                          boolean suppressAutomonitoringAndRecentAccessUpdate,
                                          boolean verifyAssignedToPermission)
            throws VersionMismatchException, NoSuchObjectException, ArtifactFieldRequiredException,
            InvalidUsernameException, FieldValueLengthException, InvalidFieldValueException, TransitionViolationException, DependencyViolationException, PlanningFolderRuleViolationException
    {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled())
        {
            // Seven entries, the last three boolean.class, match the three trailing flags.
            profile = new MethodProfile(TrackersRmiStub.class, "setArtifactDataNoALMCheck",
                    new Class[]{UserSessionKey.class, ArtifactDO.class, String.class, StoredFileDO[].class,
                            boolean.class, boolean.class, boolean.class}, "Call through RMI API layer.");
        }
        try
        {
            // The three booleans are adjacent and share a type, so their order must match the
            // signature: suppressMessaging, then suppressAutomonitoringAndRecentAccessUpdate, then
            // verifyAssignedToPermission. Values true, false, true reach impl as true, false, true
            // in that order.
            impl.setArtifactDataNoALMCheck(userSessionKey, artifactDO, comment, files,
                    suppressMessaging, suppressAutomonitoringAndRecentAccessUpdate, verifyAssignedToPermission);
            
            // "clearFinishedTransactionLocks" differs from "setArtifactDataNoALMCheck", so locks
            // are cleared after every successful call.
            if (!"clearFinishedTransactionLocks".equals("setArtifactDataNoALMCheck"))
            {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(userSessionKey);
            }
        } catch (RemoteException e)
        {
            if (profile != null)
                profile.setException(e);
            // Failure of the remote call surfaces as SfSystemException.
            throw new SfSystemException(e);
        } catch (InvalidSessionKeyException e)
        {
            if (profile != null)
                profile.setException(e);
            // The session error is rethrown without a cause.
            throw new InvalidUserSessionException();
        } finally
        {
            // The profile is ended only if it was created.
            if (ProfileObject.isApiProfilingEnabled() && profile != null)
            {
                profile.end();
            }
        }
    }
    
    /**
     * Same seven parameter types as setArtifactDataNoALMCheck, but profiled as setArtifactData.
     * Because the Class arrays match, only the name string separates the two methods in profiling
     * output.
     */
    public void setArtifactData(UserSessionKey userSessionKey,
            ArtifactDO artifactDO,
            String comment,
            StoredFileDO[] files, boolean suppressMessaging, boolean suppressAutomonitoringAndRecentAccessUpdate, boolean verifyAssignedToPermission)
			throws VersionMismatchException, NoSuchObjectException, ArtifactFieldRequiredException,
			InvalidUsernameException, FieldValueLengthException, InvalidFieldValueException, TransitionViolationException, DependencyViolationException, PlanningFolderRuleViolationException {
			MethodProfile profile = null;
			if (ProfileObject.isApiProfilingEnabled()) {
			// This array is identical to the one in setArtifactDataNoALMCheck, and it also
			// separates this overload from the two- and four-argument setArtifactData.
			profile = new MethodProfile(TrackersRmiStub.class, "setArtifactData",
			new Class[]{UserSessionKey.class, ArtifactDO.class, String.class, StoredFileDO[].class, boolean.class, boolean.class, boolean.class},
			"Call through RMI API layer.");
			}
			try {
			// The three boolean flags go to impl's setArtifactData, not to
			// setArtifactDataNoALMCheck, even though the argument lists are the same. Their order
			// has to follow the signature.
			impl.setArtifactData(userSessionKey, artifactDO, comment, files, suppressMessaging, suppressAutomonitoringAndRecentAccessUpdate, verifyAssignedToPermission);
			
			// Evaluates to true because the two literals differ, so the lock clearing runs.
			if (!"clearFinishedTransactionLocks".equals("setArtifactData"))
			{
			SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
			sfMain.clearFinishedTransactionLocks(userSessionKey);
			}
			} catch (RemoteException e) {
			if (profile != null)
			profile.setException(e);
			// Wrapped in SfSystemException after the profile records it.
			throw new SfSystemException(e);
			} catch (InvalidSessionKeyException e) {
			if (profile != null)
			profile.setException(e);
			// An invalid session becomes InvalidUserSessionException here as well.
			throw new InvalidUserSessionException();
			} finally {
			// Closes the seven-argument update's profile.
			if (ProfileObject.isApiProfilingEnabled() && profile != null) {
			profile.end();
			}
			}
			}

    /**
     * Declares only NoSuchObjectException, so apart from the two mapped exceptions, only a missing
     * artifact comes back as a checked error.
     */
    public void setArtifactCommentAndAttachments(UserSessionKey userSessionKey,
                                                 ArtifactKey artifactKey,
                                                 String comment,
                                                 StoredFileDO[] attachments
                                                 )
            throws  NoSuchObjectException
    {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled())
        {
            // Four entries: session, artifact key, comment String and attachment array.
            profile = new MethodProfile(TrackersRmiStub.class, "setArtifactCommentAndAttachments",
                    new Class[]{UserSessionKey.class, ArtifactKey.class, String.class, StoredFileDO[].class},
                    "Call through RMI API layer.");
        }
        try
        {
            // Only the artifact key is sent, not an ArtifactDO. The comment and attachments reach
            // impl as given, even when null or empty.
            impl.setArtifactCommentAndAttachments(userSessionKey, artifactKey, comment, attachments);
            
            if (!"clearFinishedTransactionLocks".equals("setArtifactCommentAndAttachments"))
            {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                // Clears the session's finished locks once the comment and attachments have been
                // stored.
                sfMain.clearFinishedTransactionLocks(userSessionKey);
            }
        } catch (RemoteException e)
        {
            if (profile != null)
                profile.setException(e);
            // A transport failure while adding the comment is reported as SfSystemException.
            throw new SfSystemException(e);
        } catch (InvalidSessionKeyException e)
        {
            if (profile != null)
                profile.setException(e);
            // Session rejection ends the call without passing on the caught exception.
            throw new InvalidUserSessionException();
        } finally
        {
            // Profile end runs even when impl threw NoSuchObjectException.
            if (ProfileObject.isApiProfilingEnabled() && profile != null)
            {
                profile.end();
            }
        }        
    }

    /**
     * Change the planning folder to which the artifact belongs
     *
     * @param sessionKey         User session key
     * @param artifactKey        Artifact key
     * @param planningFolderKey  The key of the new planning folder
     * @throws VersionMismatchException  If changed by someone else in the meantime
     * @throws NoSuchObjectException     if artifact doesn't exist
     * @throws FieldValueLengthException if a field value is too long
     * @throws PlanningFolderRuleViolationException
     *                                   If the change violates planning folder rules
     */
    @Override
    public void changePlanningFolder(UserSessionKey sessionKey, ArtifactKey artifactKey, PlanningFolderKey planningFolderKey) throws VersionMismatchException, NoSuchObjectException, FieldValueLengthException, PlanningFolderRuleViolationException
    {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled())
        {
            // Three entries ending in PlanningFolderKey.class.
            profile = new MethodProfile(TrackersRmiStub.class, "changePlanningFolder",
                    new Class[]{UserSessionKey.class, ArtifactKey.class, PlanningFolderKey.class},
                    "Call through RMI API layer.");
        }
        try
        {
            // artifactKey and planningFolderKey are passed in that order.
            // PlanningFolderRuleViolationException and VersionMismatchException from impl reach
            // the caller unchanged, and the lock clearing is skipped.
            impl.changePlanningFolder(sessionKey, artifactKey, planningFolderKey);

            if (!"clearFinishedTransactionLocks".equals("changePlanningFolder"))
            {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                // Runs after the move succeeds.
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
        } catch (RemoteException e)
        {
            if (profile != null)
                profile.setException(e);
            // RemoteException during the folder change becomes SfSystemException.
            throw new SfSystemException(e);
        } catch (InvalidSessionKeyException e)
        {
            if (profile != null)
                profile.setException(e);
            // An invalid session is reported through InvalidUserSessionException.
            throw new InvalidUserSessionException();
        } finally
        {
            // The timing of the folder change ends here.
            if (ProfileObject.isApiProfilingEnabled() && profile != null)
            {
                profile.end();
            }
        }
    }

    public TrackerList listTrackers(UserSessionKey userSessionKey, ProjectKey projectKey)
            throws RBACPermissionDeniedException, NoSuchObjectException
    {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled())
        {
            // Profiled as listTrackers with a project-key signature.
            profile = new MethodProfile(TrackersRmiStub.class, "listTrackers",
                    new Class[]{UserSessionKey.class, ProjectKey.class}, "Call through RMI API layer.");
        }
        try
        {
            // The TrackerList is kept in a local so the lock clearing can run before it is
            // returned. RBACPermissionDeniedException from impl passes through without clearing.
            TrackerList trackerList = impl.listTrackers(userSessionKey, projectKey);
            
            if (!"clearFinishedTransactionLocks".equals("listTrackers"))
            {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                // The list is held until the clearing call has returned.
                sfMain.clearFinishedTransactionLocks(userSessionKey);
            }            
            return trackerList;
        } catch (RemoteException e)
        {
            if (profile != null)
                profile.setException(e);
            // A transport failure while listing is reported as SfSystemException.
            throw new SfSystemException(e);
        } catch (InvalidSessionKeyException e)
        {
            if (profile != null)
                profile.setException(e);
            // Session errors reach the caller as InvalidUserSessionException.
            throw new InvalidUserSessionException();
        } finally
        {
            // The list call is timed whether it succeeds or fails.
            if (ProfileObject.isApiProfilingEnabled() && profile != null)
            {
                profile.end();
            }
        }
    }
    

    /**
     * Return a list of tracker summaries belonging to a project
     *
     * @param userSessionKey Identifies the call's user session
     * @param projectKey     Identifies the project
     * @throws RBACPermissionDeniedException
     *                                  If the caller does not have permission.
     * @throws NoSuchObjectException    If the object does not exist.
     */
    public TrackerSummaryList listTrackerSummary(UserSessionKey userSessionKey, ProjectKey projectKey)
            throws RBACPermissionDeniedException, NoSuchObjectException {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            // Both listTrackerSummary overloads use this name; the second entry, ProjectKey.class
            // here and TrackerKey.class in the other, tells them apart.
            profile = new MethodProfile(TrackersRmiStub.class, "listTrackerSummary",
                    new Class[]{UserSessionKey.class, ProjectKey.class}, "Call through RMI API layer.");
        }
        try {
            // The stub neither filters nor sorts the list impl returns.
            TrackerSummaryList trackerList = impl.listTrackerSummary(userSessionKey, projectKey);
            // "clearFinishedTransactionLocks".equals("listTrackerSummary") is false, so the branch
            // runs.
            if (!"clearFinishedTransactionLocks".equals("listTrackerSummary")) {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(userSessionKey);
            }
            return trackerList;
        } catch (RemoteException e) {
            if (profile != null)
                profile.setException(e);
            // The RemoteException is kept as the constructor argument of SfSystemException.
            throw new SfSystemException(e);
        } catch (InvalidSessionKeyException e) {
            if (profile != null)
                profile.setException(e);
            // Rethrown as InvalidUserSessionException with no cause.
            throw new InvalidUserSessionException();
        } finally {
            // Ends the project-level summary profile.
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }
    
    /**
     * Returns a tracker summary belonging to a tracker
     *
     * @param trackerKey Identifies the associated tracker
     * @throws RBACPermissionDeniedException If the caller does not have permission.
     * @throws NoSuchObjectException If the tracker does not exist.
     */
    public TrackerSummaryList listTrackerSummary(UserSessionKey userSessionKey, TrackerKey trackerKey)
            throws RBACPermissionDeniedException, NoSuchObjectException {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            // TrackerKey.class in second place marks this as the single-tracker overload.
            profile = new MethodProfile(TrackersRmiStub.class, "listTrackerSummary",
                    new Class[]{UserSessionKey.class, TrackerKey.class}, "Call through RMI API layer.");
        }
        try {
            // A TrackerSummaryList is returned even though only one tracker is named; the list
            // comes from impl unchanged.
            TrackerSummaryList trackerList = impl.listTrackerSummary(userSessionKey, trackerKey);
            if (!"clearFinishedTransactionLocks".equals("listTrackerSummary")) {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                // The locks for userSessionKey are cleared before the summaries are returned.
                sfMain.clearFinishedTransactionLocks(userSessionKey);
            }
            return trackerList;
        } catch (RemoteException e) {
            if (profile != null)
                profile.setException(e);
            // A transport failure is converted here.
            throw new SfSystemException(e);
        } catch (InvalidSessionKeyException e) {
            if (profile != null)
                profile.setException(e);
            // The session failure ends the single-tracker summary call.
            throw new InvalidUserSessionException();
        } finally {
            // The timing is closed for this overload.
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    public ArtifactList listArtifacts(UserSessionKey userSessionKey, TrackerKey trackerKey, Filter filter)
            throws RBACPermissionDeniedException, SearchQuerySyntaxException, NoSuchObjectException
    {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled())
        {
            // One of four listArtifacts overloads sharing this profile name. This one is the
            // three-entry form ending in Filter.class.
            profile = new MethodProfile(TrackersRmiStub.class, "listArtifacts",
		        new Class[]{UserSessionKey.class, TrackerKey.class, Filter.class}, "Call through RMI API layer.");		        
        }
        try
        {
            // filter is passed on as given. SearchQuerySyntaxException for a bad filter comes from
            // impl and skips the lock clearing.
            ArtifactList artifactList = impl.listArtifacts(userSessionKey, trackerKey, filter);
            
            if (!"clearFinishedTransactionLocks".equals("listArtifacts"))
            {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                // Clears locks after the filtered list is built.
                sfMain.clearFinishedTransactionLocks(userSessionKey);
            }            
            return artifactList;
        } catch (RemoteException e)
        {
            if (profile != null)
                profile.setException(e);
            // Transport trouble during the search becomes SfSystemException.
            throw new SfSystemException(e);
        } catch (InvalidSessionKeyException e)
        {
            if (profile != null)
                profile.setException(e);
            // The caller sees InvalidUserSessionException for a bad session.
            throw new InvalidUserSessionException();
        } finally
        {
            // Ends the search's profile on every path.
            if (ProfileObject.isApiProfilingEnabled() && profile != null)
            {
                profile.end();
            }
        }
    }

    /**
     * Return the list of artifacts in a tracker filtered using a user-supplied filter and limited to a specified
     * maximum number of results.
     *
     * @param userSessionKey    Identifies the call's user session.
     * @param trackerKey        Identifies the tracker.
     * @param filter            A search filter.
     * @param rowCountLimit     The maximum number of entries to return.
     * @return The list of matching artifacts.
     * @throws RBACPermissionDeniedException
     *                                 if the user doesn't have permission.
     * @throws SearchQuerySyntaxException
     *                                 if the filter is not a valid search query.
     * @throws NoSuchObjectException   if the tracker doesn't exist.
     */
    public ArtifactList listArtifacts(UserSessionKey userSessionKey, TrackerKey trackerKey, Filter filter, int rowCountLimit)
            throws RBACPermissionDeniedException, SearchQuerySyntaxException, NoSuchObjectException
    {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled())
        {
            // Integer.TYPE is the same Class object as int.class, so this array matches the int
            // rowCountLimit parameter exactly.
            profile = new MethodProfile(TrackersRmiStub.class, "listArtifacts",
		        new Class[]{UserSessionKey.class, TrackerKey.class, Filter.class, Integer.TYPE}, "Call through RMI API layer.");
        }
        try
        {
            // rowCountLimit is passed on without range checks; zero or negative values reach impl
            // as given.
            ArtifactList artifactList = impl.listArtifacts(userSessionKey, trackerKey, filter, rowCountLimit);
            
            if (!"clearFinishedTransactionLocks".equals("listArtifacts"))
            {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                // Clears locks for the session after the limited list returns.
                sfMain.clearFinishedTransactionLocks(userSessionKey);
            }            
            return artifactList;
        } catch (RemoteException e)
        {
            if (profile != null)
                profile.setException(e);
            // The limited search reports transport failure the same way as the unlimited one.
            throw new SfSystemException(e);
        } catch (InvalidSessionKeyException e)
        {
            if (profile != null)
                profile.setException(e);
            // The caught exception is recorded on the profile but dropped from the rethrow.
            throw new InvalidUserSessionException();
        } finally
        {
            // Closes the limited search's profile.
            if (ProfileObject.isApiProfilingEnabled() && profile != null)
            {
                profile.end();
            }
        }
    }

    public boolean isValidText(UserSessionKey sessionKey,
                               String validationPattern,
                               String text) {
        MethodProfile profile = null;
        // Here the try begins before the profile is built. If the MethodProfile constructor
        // throws, the finally still runs and finds profile null.
        try {
            if (ProfileObject.isApiProfilingEnabled()) {
                profile = new MethodProfile(TrackersRmiStub.class,
                                            "isValidText",
                                            new Class[]{UserSessionKey.class,
                                                        String.class,
                                                        String.class},
                                            "Call through RMI API layer.");
            }
            // validationPattern and text are both Strings and adjacent, so swapping them would
            // compile. The pattern must stay first, as in the signature.
            boolean returnValue = impl.isValidText(sessionKey,
                                                   validationPattern,
                                                   text);
            // Even this pattern check clears session locks, because "isValidText" is not
            // "clearFinishedTransactionLocks".
            if (!"clearFinishedTransactionLocks".equals("isValidText")) {
                SfMain sfMain = (SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
            // The boolean is returned after the lock clearing, so a caller never gets the answer
            // without that step having run.
            return returnValue;
        }
        catch (RemoteException e) {
            if (profile != null) {
                profile.setException(e);
            }
            // This method declares no checked exceptions yet throws SfSystemException and
            // InvalidUserSessionException. By Java's rules both must therefore be unchecked, and
            // the same two types are thrown by every other method here.
            throw new SfSystemException(e);
        }
        catch (InvalidSessionKeyException e) {
            if (profile != null) {
                profile.setException(e);
            }
            // Reached when impl rejects the session key during validation.
            throw new InvalidUserSessionException();
        }
        finally {
            // The same guarded end as in the other methods, with the try opened before the profile
            // was created.
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    public ArtifactList listArtifacts(UserSessionKey sessionKey,
                                      ProjectKey projectKey,
                                      Filter filters,
                                      boolean recursive,
                                      boolean addPlanningFolderTitle) throws SearchQuerySyntaxException, RBACPermissionDeniedException, NoSuchObjectException {
        MethodProfile profile = null;
        try {
            // The profile is built inside the try, as in isValidText, so an exception from the
            // constructor still reaches the finally.
            if (ProfileObject.isApiProfilingEnabled()) {
                // Differs from the other project-level listArtifacts overload only in the last
                // entry: boolean.class here, int.class there.
                profile = new MethodProfile(TrackersRmiStub.class,
                                            "listArtifacts",
                                            new Class[]{UserSessionKey.class,
                                                        ProjectKey.class,
                                                        Filter.class,
                                                        boolean.class,
                                                        boolean.class},
                                            "Call through RMI API layer.");
            }
            // The parameter is named filters but holds a single Filter. recursive and
            // addPlanningFolderTitle are passed in signature order; both are boolean, so their
            // order matters.
            ArtifactList returnValue = impl.listArtifacts(sessionKey,
                                                          projectKey,
                                                          filters,
                                                          recursive,
                                                          addPlanningFolderTitle);
            // The comparison with "listArtifacts" is false, so the locks are cleared after the
            // project-wide list is built.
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
            // The project-wide search reports transport failure as SfSystemException.
            throw new SfSystemException(e);
        }
        catch (InvalidSessionKeyException e) {
            if (profile != null) {
                profile.setException(e);
            }
            // An invalid session ends the call without a cause attached.
            throw new InvalidUserSessionException();
        }
        finally {
            // Ends the timing for the project listing.
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    public ArtifactList listArtifacts(UserSessionKey sessionKey,
                                      ProjectKey projectKey,
                                      Filter filters,
                                      boolean recursive,
                                      int limit) throws SearchQuerySyntaxException, RBACPermissionDeniedException, NoSuchObjectException {
        MethodProfile profile = null;
        try {
            if (ProfileObject.isApiProfilingEnabled()) {
                // The five entries end in int.class for the limit.
                profile = new MethodProfile(TrackersRmiStub.class,
                                            "listArtifacts",
                                            new Class[]{UserSessionKey.class,
                                                        ProjectKey.class,
                                                        Filter.class,
                                                        boolean.class,
                                                        int.class},
                                            "Call through RMI API layer.");
            }
            // limit travels as an int after recursive; the stub neither caps it nor checks it.
            ArtifactList returnValue = impl.listArtifacts(sessionKey,
                                                          projectKey,
                                                          filters,
                                                          recursive,
                                                          limit);
            // Cleared after the capped list returns.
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
            // Wrapped in the same way as for the uncapped variant.
            throw new SfSystemException(e);
        }
        catch (InvalidSessionKeyException e) {
            if (profile != null) {
                profile.setException(e);
            }
            // The session error is rethrown here.
            throw new InvalidUserSessionException();
        }
        finally {
            // Closes the capped listing's profile.
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    public ArtifactDetailList listArtifactsInPlanningFolder(UserSessionKey sessionKey, PlanningFolderKey planningFolderKey, Set selectedColumns, Filter filter, boolean pfTitleFullPath) throws NoSuchObjectException, RBACPermissionDeniedException, SearchQuerySyntaxException {
        MethodProfile profile = null;
        try {
            if (ProfileObject.isApiProfilingEnabled()) {
                // Three listArtifactsInPlanningFolder overloads share this name. This one has five
                // entries, with Filter.class fourth and one trailing boolean.
                profile = new MethodProfile(TrackersRmiStub.class,
                                            "listArtifactsInPlanningFolder",
                                            new Class[]{UserSessionKey.class,
                                                        PlanningFolderKey.class,
                                                        Set.class,
                                                        Filter.class,
                                                        boolean.class},
                                            "Call through RMI API layer.");
            }
            // selectedColumns is a raw Set passed on as given, so its element type is whatever the
            // caller supplies. pfTitleFullPath goes last.
            ArtifactDetailList returnValue = impl.listArtifactsInPlanningFolder(sessionKey,
                                                                              planningFolderKey,
                                                                              selectedColumns,
                                                                              filter,
                                                                              pfTitleFullPath);
            // The literal comparison is false, so the lock clearing runs once the folder listing
            // is built.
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
            // A transport failure while listing the folder becomes SfSystemException.
            throw new SfSystemException(e);
        }
        catch (InvalidSessionKeyException e) {
            if (profile != null) {
                profile.setException(e);
            }
            // The session error is rethrown without detail.
            throw new InvalidUserSessionException();
        }
        finally {
            // The profile of the folder listing ends here.
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    public ArtifactDetailList listArtifactsInPlanningFolder(UserSessionKey sessionKey, PlanningFolderKey planningFolderKey, Set selectedColumns, Filter filter, boolean rbacRequired,
                                                      boolean recursive, boolean pfTitleFullPath, boolean addRankInfo) throws NoSuchObjectException, RBACPermissionDeniedException, SearchQuerySyntaxException {
        MethodProfile profile = null;
        try {
            if (ProfileObject.isApiProfilingEnabled()) {
                // Eight entries: after Filter.class come four boolean.class entries, one for each
                // trailing flag.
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
            // Four adjacent booleans, rbacRequired, recursive, pfTitleFullPath and addRankInfo,
            // must keep this order because the compiler cannot tell them apart. For example false,
            // true, true, false reaches impl as exactly that sequence.
            ArtifactDetailList returnValue = impl.listArtifactsInPlanningFolder(sessionKey,
                                                                              planningFolderKey,
                                                                              selectedColumns,
                                                                              filter,
                                                                              rbacRequired,
                                                                              recursive,
                                                                              pfTitleFullPath,
                                                                              addRankInfo);
            // Runs after the recursive or ranked listing succeeds.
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
            // Transport failures in the eight-argument listing are wrapped here.
            throw new SfSystemException(e);
        }
        catch (InvalidSessionKeyException e) {
            if (profile != null) {
                profile.setException(e);
            }
            // Session failure is mapped the same way as in the shorter overloads.
            throw new InvalidUserSessionException();
        }
        finally {
            // Ends the eight-argument listing's profile.
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    public ArtifactDetailList listArtifactsInPlanningFolder(UserSessionKey sessionKey, PlanningFolderKey planningFolderKey, Set selectedColumns,
                                                                 boolean addRankInfo, boolean includeDependenciesFromSubFolders, boolean includeClosedArtifacts) throws NoSuchObjectException, RBACPermissionDeniedException, SearchQuerySyntaxException {
        MethodProfile profile = null;
        try {
            if (ProfileObject.isApiProfilingEnabled()) {
                // There is no Filter entry: Set.class is followed by three booleans, so this
                // six-entry array differs from the five-entry filtered overload.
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
            // addRankInfo, includeDependenciesFromSubFolders and includeClosedArtifacts are
            // adjacent booleans and must stay in signature order. No filter is sent in this form.
            ArtifactDetailList returnValue = impl.listArtifactsInPlanningFolder(sessionKey,
                                                                              planningFolderKey,
                                                                              selectedColumns,
                                                                              addRankInfo,
                                                                              includeDependenciesFromSubFolders,
                                                                              includeClosedArtifacts);
            // Cleared after the unfiltered folder listing returns.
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
            // Transport errors become SfSystemException.
            throw new SfSystemException(e);
        }
        catch (InvalidSessionKeyException e) {
            if (profile != null) {
                profile.setException(e);
            }
            // Session errors become InvalidUserSessionException.
            throw new InvalidUserSessionException();
        }
        finally {
            // Closes this listing's timing.
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    public ArtifactDetailList listArtifactsInPlanningFolderList(UserSessionKey sessionKey,
                                                                ProjectPath projectPath,
                                                                List planningFolderPaths,
                                                                Set selectedColumns,
                                                                Filter filter,
                                                                int limit) throws NoSuchObjectException, RBACPermissionDeniedException, SearchQuerySyntaxException {
        MethodProfile profile = null;
        try {
            if (ProfileObject.isApiProfilingEnabled()) {
                // Six entries: ProjectPath and a raw List of folder paths come before the column
                // Set, the Filter and the int limit.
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
            // planningFolderPaths is a raw List passed on with projectPath. An empty list is not
            // short-circuited here and still makes the remote call.
            ArtifactDetailList returnValue = impl.listArtifactsInPlanningFolderList(sessionKey,
                                                                              projectPath,
                                                                              planningFolderPaths,
                                                                              selectedColumns,
                                                                              filter,
                                                                              limit);
            // The locks are cleared after the multi-folder listing has returned.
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
            // Transport failure over the multi-folder query becomes SfSystemException.
            throw new SfSystemException(e);
        }
        catch (InvalidSessionKeyException e) {
            if (profile != null) {
                profile.setException(e);
            }
            // The caller sees InvalidUserSessionException on a bad session.
            throw new InvalidUserSessionException();
        }
        finally {
            // Ends the multi-folder listing's profile.
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    public ArtifactDetailList listArtifactsInPlanningFolderTreeView(UserSessionKey sessionKey,
                                                                    PlanningFolderKey planningFolderKey,
                                                                    boolean addRankInfo) throws NoSuchObjectException, RBACPermissionDeniedException, SearchQuerySyntaxException {
        MethodProfile profile = null;
        try {
            if (ProfileObject.isApiProfilingEnabled()) {
                // Three entries; the four-entry overload with a column Set has the same name.
                profile = new MethodProfile(TrackersRmiStub.class,
                                            "listArtifactsInPlanningFolderTreeView",
                                            new Class[]{UserSessionKey.class,
                                                        PlanningFolderKey.class,
                                                        boolean.class},
                                            "Call through RMI API layer.");
            }
            // Only the folder key and addRankInfo are sent; with no column Set, impl alone decides
            // which columns come back.
            ArtifactDetailList returnValue = impl.listArtifactsInPlanningFolderTreeView(sessionKey,
                                                                                        planningFolderKey,
                                                                                        addRankInfo);
            if (!"clearFinishedTransactionLocks".equals("listArtifactsInPlanningFolderTreeView")) {
                SfMain sfMain = (SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                // Runs once the tree view has been built.
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
            return returnValue;
        }
        catch (RemoteException e) {
            if (profile != null) {
                profile.setException(e);
            }
            // Transport failures in the tree view are wrapped here.
            throw new SfSystemException(e);
        }
        catch (InvalidSessionKeyException e) {
            if (profile != null) {
                profile.setException(e);
            }
            // The session failure is rethrown without a cause.
            throw new InvalidUserSessionException();
        }
        finally {
            // Ends the tree view's profile.
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    public ArtifactDetailList listArtifactsInPlanningFolderTreeView(UserSessionKey sessionKey,
                                                                    PlanningFolderKey planningFolderKey,
                                                                    Set selectedColumns,
                                                                    boolean addRankInfo) throws NoSuchObjectException, RBACPermissionDeniedException, SearchQuerySyntaxException {
        MethodProfile profile = null;
        try {
            if (ProfileObject.isApiProfilingEnabled()) {
                // Set.class in third place marks the tree-view overload that takes selected
                // columns.
                profile = new MethodProfile(TrackersRmiStub.class,
                                            "listArtifactsInPlanningFolderTreeView",
                                            new Class[]{UserSessionKey.class,
                                                        PlanningFolderKey.class,
                                                        Set.class,
                                                        boolean.class},
                                            "Call through RMI API layer.");
            }
            // selectedColumns is passed on as given before addRankInfo.
            ArtifactDetailList returnValue = impl.listArtifactsInPlanningFolderTreeView(sessionKey,
                                                                                        planningFolderKey,
                                                                                        selectedColumns,
                                                                                        addRankInfo);
            if (!"clearFinishedTransactionLocks".equals("listArtifactsInPlanningFolderTreeView")) {
                SfMain sfMain = (SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                // Clears locks after the tree view with columns returns.
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
            return returnValue;
        }
        catch (RemoteException e) {
            if (profile != null) {
                profile.setException(e);
            }
            // Transport errors become SfSystemException.
            throw new SfSystemException(e);
        }
        catch (InvalidSessionKeyException e) {
            if (profile != null) {
                profile.setException(e);
            }
            // An invalid session key becomes InvalidUserSessionException.
            throw new InvalidUserSessionException();
        }
        finally {
            // The tree-view timing ends on every path.
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    public ArtifactDetailList listArtifactsDetailed(UserSessionKey sessionKey,
                                                    TrackerKey trackerKey,
                                                    Filter filters,
                                                    Set selectedColumns,
                                                    boolean retreiveTrackerSpecificInfo) throws RBACPermissionDeniedException, SearchQuerySyntaxException, NoSuchObjectException {
        MethodProfile profile = null;
        try {
            if (ProfileObject.isApiProfilingEnabled()) {
                // Five entries, ending in Set.class and boolean.class. Seven listArtifactsDetailed
                // overloads share this profile name and differ only in these arrays.
                profile = new MethodProfile(TrackersRmiStub.class,
                                            "listArtifactsDetailed",
                                            new Class[]{UserSessionKey.class,
                                                        TrackerKey.class,
                                                        Filter.class,
                                                        Set.class,
                                                        boolean.class},
                                            "Call through RMI API layer.");
            }
            // filters, selectedColumns and retreiveTrackerSpecificInfo are passed in signature
            // order without checks.
            ArtifactDetailList returnValue = impl.listArtifactsDetailed(sessionKey,
                                                                        trackerKey,
                                                                        filters,
                                                                        selectedColumns,
                                                                        retreiveTrackerSpecificInfo);
            // The branch always runs because the name literal differs from the lock-clearing
            // method's name.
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
            // A transport failure in the detailed listing becomes SfSystemException.
            throw new SfSystemException(e);
        }
        catch (InvalidSessionKeyException e) {
            if (profile != null) {
                profile.setException(e);
            }
            // Session rejection ends the call here.
            throw new InvalidUserSessionException();
        }
        finally {
            // Closes the detailed listing's profile.
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    public ArtifactDetailList listArtifactsDetailed(UserSessionKey sessionKey,
                                                    TrackerKey trackerKey,
                                                    Filter filters,
                                                    Set selectedColumns,
                                                    boolean enableNestLoopFlag,
                                                    boolean retreiveTrackerSpecificInfo) throws RBACPermissionDeniedException, SearchQuerySyntaxException, NoSuchObjectException {
        MethodProfile profile = null;
        try {
            if (ProfileObject.isApiProfilingEnabled()) {
                // Six entries with two trailing boolean.class, for enableNestLoopFlag and
                // retreiveTrackerSpecificInfo in that order.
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
            // enableNestLoopFlag and retreiveTrackerSpecificInfo are adjacent booleans, so their
            // order must match the signature. Values true, false reach impl as true, false.
            ArtifactDetailList returnValue = impl.listArtifactsDetailed(sessionKey,
                                                                        trackerKey,
                                                                        filters,
                                                                        selectedColumns,
                                                                        enableNestLoopFlag,
                                                                        retreiveTrackerSpecificInfo);
            // Runs after the six-argument detailed listing succeeds.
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
            // Transport failures are wrapped in the same way.
            throw new SfSystemException(e);
        }
        catch (InvalidSessionKeyException e) {
            if (profile != null) {
                profile.setException(e);
            }
            // Mapped to InvalidUserSessionException.
            throw new InvalidUserSessionException();
        }
        finally {
            // Ends the profile for this overload.
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }


    /**
     * Tracker-level detailed listing with an int limit before the boolean. Like createArtifact, it
     * uses an inner try for the catches inside an outer try that holds the finally.
     */
    @Override
    public ArtifactDetailList listArtifactsDetailed(UserSessionKey sessionKey, TrackerKey trackerKey, Filter filters, Set selectedColumns, int limit, boolean retreiveTrackerSpecificInfo)
            throws RBACPermissionDeniedException, SearchQuerySyntaxException, NoSuchObjectException {
        MethodProfile prof = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            // The int.class before the final boolean.class separates this array from the six-entry
            // overload that has two booleans.
            prof = new MethodProfile(TrackersRmiStub.class, "listArtifactsDetailed",
                    new Class[]{UserSessionKey.class, TrackerKey.class, Filter.class, Set.class, int.class, boolean.class}, "Call through RMI API layer.");
        }
        try {
            try {
                // limit is passed on as given between selectedColumns and
                // retreiveTrackerSpecificInfo. The stub applies no upper bound.
                ArtifactDetailList result = impl.listArtifactsDetailed(sessionKey, trackerKey, filters, selectedColumns, limit, retreiveTrackerSpecificInfo);
                // False comparison, so the locks are always cleared here.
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
                // Rethrown as SfSystemException, still inside the outer try, so the finally runs
                // afterwards.
                throw new SfSystemException(e);
            }
            catch (InvalidSessionKeyException e) {
                if (prof != null) {
                    prof.setException(e);
                }
                // Session failure is mapped in the inner try.
                throw new InvalidUserSessionException();
            }
        }
        finally {
            // The outer finally ends the profile after the inner catches have recorded any
            // exception.
            if (ProfileObject.isApiProfilingEnabled() && prof != null) {
                prof.end();
            }
        }
    }


    /**
     * Three-argument arranged listing. It returns an ArtifactDetailArrangedList rather than an
     * ArtifactDetailList.
     */
    @Override
    public ArtifactDetailArrangedList listArtifactsDetailedArranged(UserSessionKey sessionKey, TrackerKey trackerKey, Filter filters)
            throws  RBACPermissionDeniedException, SearchQuerySyntaxException, NoSuchObjectException {
        MethodProfile prof = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            // Three entries; the other two listArtifactsDetailedArranged overloads add either
            // Set.class or int.class.
            prof = new MethodProfile(TrackersRmiStub.class, "listArtifactsDetailedArranged",
                    new Class[]{UserSessionKey.class, TrackerKey.class, Filter.class}, "Call through RMI API layer.");
        }
        try {
            try {
                // The tracker key and filters go to impl unchanged; no column selection is sent in
                // this form.
                ArtifactDetailArrangedList result = impl.listArtifactsDetailedArranged(sessionKey, trackerKey, filters);
                // Runs after the arranged list comes back.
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
                // RemoteException becomes SfSystemException.
                throw new SfSystemException(e);
            }
            catch (InvalidSessionKeyException e) {
                if (prof != null) {
                    prof.setException(e);
                }
                // InvalidSessionKeyException becomes InvalidUserSessionException.
                throw new InvalidUserSessionException();
            }
        }
        finally {
            // Ends the arranged listing's profile.
            if (ProfileObject.isApiProfilingEnabled() && prof != null) {
                prof.end();
            }
        }
    }


    @Override
    public ArtifactDetailArrangedList listArtifactsDetailedArranged(UserSessionKey sessionKey, TrackerKey trackerKey, Filter filters, Set selectedColumns)
            throws  RBACPermissionDeniedException, SearchQuerySyntaxException, NoSuchObjectException {
        MethodProfile prof = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            // Set.class as the fourth entry marks the overload with selected columns.
            prof = new MethodProfile(TrackersRmiStub.class, "listArtifactsDetailedArranged",
                    new Class[]{UserSessionKey.class, TrackerKey.class, Filter.class, Set.class}, "Call through RMI API layer.");
        }
        try {
            try {
                // selectedColumns is passed last, as a raw Set.
                ArtifactDetailArrangedList result = impl.listArtifactsDetailedArranged(sessionKey, trackerKey, filters, selectedColumns);
                // Locks are cleared after success.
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
                // Transport failures are wrapped here.
                throw new SfSystemException(e);
            }
            catch (InvalidSessionKeyException e) {
                if (prof != null) {
                    prof.setException(e);
                }
                // Session failure is rethrown without a cause.
                throw new InvalidUserSessionException();
            }
        }
        finally {
            // The profile is closed here.
            if (ProfileObject.isApiProfilingEnabled() && prof != null) {
                prof.end();
            }
        }
    }


    @Override
    public ArtifactDetailArrangedList listArtifactsDetailedArranged(UserSessionKey sessionKey, TrackerKey trackerKey, Filter filters, int limit)
            throws  RBACPermissionDeniedException, SearchQuerySyntaxException, NoSuchObjectException {
        MethodProfile prof = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            // int.class as the fourth entry marks the limited arranged listing.
            prof = new MethodProfile(TrackersRmiStub.class, "listArtifactsDetailedArranged",
                    new Class[]{UserSessionKey.class, TrackerKey.class, Filter.class, int.class}, "Call through RMI API layer.");
        }
        try {
            try {
                // limit goes to impl as the last argument with no range check; a zero value is
                // still sent.
                ArtifactDetailArrangedList result = impl.listArtifactsDetailedArranged(sessionKey, trackerKey, filters, limit);
                // The clearing runs because "listArtifactsDetailedArranged" is not
                // "clearFinishedTransactionLocks".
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
                // Transport trouble becomes SfSystemException.
                throw new SfSystemException(e);
            }
            catch (InvalidSessionKeyException e) {
                if (prof != null) {
                    prof.setException(e);
                }
                // Invalid sessions are mapped here.
                throw new InvalidUserSessionException();
            }
        }
        finally {
            // Ends the limited arranged listing's profile.
            if (ProfileObject.isApiProfilingEnabled() && prof != null) {
                prof.end();
            }
        }
    }


    /**
     * Project-level detailed listing. The boolean recursive comes before the column Set, unlike
     * the tracker-level overloads.
     */
    @Override
    public ArtifactDetailList listArtifactsDetailed(UserSessionKey sessionKey, ProjectKey projectKey, Filter filters, boolean recursive, Set selectedColumns)
            throws  SearchQuerySyntaxException, RBACPermissionDeniedException, NoSuchObjectException {
        MethodProfile prof = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            // Five entries with ProjectKey.class second: boolean.class before Set.class.
            prof = new MethodProfile(TrackersRmiStub.class, "listArtifactsDetailed",
                    new Class[]{UserSessionKey.class, ProjectKey.class, Filter.class, boolean.class, Set.class}, "Call through RMI API layer.");
        }
        try {
            try {
                // recursive is sent before selectedColumns, matching the project-level signature.
                ArtifactDetailList result = impl.listArtifactsDetailed(sessionKey, projectKey, filters, recursive, selectedColumns);
                // Runs once the project listing is built.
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
                // Wrapped as SfSystemException.
                throw new SfSystemException(e);
            }
            catch (InvalidSessionKeyException e) {
                if (prof != null) {
                    prof.setException(e);
                }
                // Mapped to InvalidUserSessionException.
                throw new InvalidUserSessionException();
            }
        }
        finally {
            // Closes the five-argument project listing's profile.
            if (ProfileObject.isApiProfilingEnabled() && prof != null) {
                prof.end();
            }
        }
    }


    @Override
    public ArtifactDetailList listArtifactsDetailed(UserSessionKey sessionKey, ProjectKey projectKey, Filter filters, boolean recursive, Set selectedColumns, boolean enableNestLoopFlag)
            throws  SearchQuerySyntaxException, RBACPermissionDeniedException, NoSuchObjectException {
        MethodProfile prof = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            // Six entries, ending in boolean.class for enableNestLoopFlag.
            prof = new MethodProfile(TrackersRmiStub.class, "listArtifactsDetailed",
                    new Class[]{UserSessionKey.class, ProjectKey.class, Filter.class, boolean.class, Set.class, boolean.class}, "Call through RMI API layer.");
        }
        try {
            try {
                // enableNestLoopFlag comes after selectedColumns and is passed on as given.
                ArtifactDetailList result = impl.listArtifactsDetailed(sessionKey, projectKey, filters, recursive, selectedColumns, enableNestLoopFlag);
                // Lock clearing follows a successful listing.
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
                // Transport failures are wrapped.
                throw new SfSystemException(e);
            }
            catch (InvalidSessionKeyException e) {
                if (prof != null) {
                    prof.setException(e);
                }
                // Session failures are mapped.
                throw new InvalidUserSessionException();
            }
        }
        finally {
            // Ends this profile.
            if (ProfileObject.isApiProfilingEnabled() && prof != null) {
                prof.end();
            }
        }
    }


    @Override
    public ArtifactDetailList listArtifactsDetailed(UserSessionKey sessionKey, ProjectKey projectKey, Filter filters, boolean recursive, Set selectedColumns, boolean enableNestLoopFlag, boolean retreiveTrackerSpecificInfo)
            throws  SearchQuerySyntaxException, RBACPermissionDeniedException, NoSuchObjectException {
        MethodProfile prof = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            // Seven entries, ending in two boolean.class for enableNestLoopFlag and
            // retreiveTrackerSpecificInfo.
            prof = new MethodProfile(TrackersRmiStub.class, "listArtifactsDetailed",
                    new Class[]{UserSessionKey.class, ProjectKey.class, Filter.class, boolean.class, Set.class, boolean.class, boolean.class}, "Call through RMI API layer.");
        }
        try {
            try {
                // The two trailing booleans are adjacent and must keep signature order:
                // enableNestLoopFlag first, retreiveTrackerSpecificInfo second.
                ArtifactDetailList result = impl.listArtifactsDetailed(sessionKey, projectKey, filters, recursive, selectedColumns, enableNestLoopFlag, retreiveTrackerSpecificInfo);
                // Locks are cleared after success.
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
                // Wrapped as SfSystemException.
                throw new SfSystemException(e);
            }
            catch (InvalidSessionKeyException e) {
                if (prof != null) {
                    prof.setException(e);
                }
                // Mapped to InvalidUserSessionException.
                throw new InvalidUserSessionException();
            }
        }
        finally {
            // The profile is closed here.
            if (ProfileObject.isApiProfilingEnabled() && prof != null) {
                prof.end();
            }
        }
    }


    @Override
    public ArtifactDetailList listArtifactsDetailed(UserSessionKey sessionKey, ProjectKey projectKey, Filter filters, boolean recursive, Set selectedColumns, int limit, boolean retreiveTrackerSpecificInfo)
            throws  SearchQuerySyntaxException, RBACPermissionDeniedException, NoSuchObjectException {
        MethodProfile prof = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            // Seven entries like the previous overload, but int.class sixth, in place of a
            // boolean, tells them apart.
            prof = new MethodProfile(TrackersRmiStub.class, "listArtifactsDetailed",
                    new Class[]{UserSessionKey.class, ProjectKey.class, Filter.class, boolean.class, Set.class, int.class, boolean.class}, "Call through RMI API layer.");
        }
        try {
            try {
                // limit takes the place enableNestLoopFlag has in the previous overload. Values
                // are not checked, so a negative limit is sent as it is.
                ArtifactDetailList result = impl.listArtifactsDetailed(sessionKey, projectKey, filters, recursive, selectedColumns, limit, retreiveTrackerSpecificInfo);
                // Runs after the limited project listing succeeds.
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
                // RemoteException is wrapped.
                throw new SfSystemException(e);
            }
            catch (InvalidSessionKeyException e) {
                if (prof != null) {
                    prof.setException(e);
                }
                // Rethrown without a cause.
                throw new InvalidUserSessionException();
            }
        }
        finally {
            // Ends the profile.
            if (ProfileObject.isApiProfilingEnabled() && prof != null) {
                prof.end();
            }
        }
    }


    /**
     * Lists the artifacts of a project for the calling session's user, with a row count and a
     * trailing flag.
     */
    @Override
    public ArtifactList listMyAssignedArtifacts(UserSessionKey sessionKey, ProjectKey projectKey, Filter filter, int numRows, boolean retreiveTrackerSpecificInfo)
            throws  SearchQuerySyntaxException, NoSuchObjectException, RBACPermissionDeniedException {
        MethodProfile prof = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            // Five entries: ProjectKey, Filter, int for numRows, then boolean.
            prof = new MethodProfile(TrackersRmiStub.class, "listMyAssignedArtifacts",
                    new Class[]{UserSessionKey.class, ProjectKey.class, Filter.class, int.class, boolean.class}, "Call through RMI API layer.");
        }
        try {
            try {
                // numRows is sent as given, so zero or negative counts reach impl unchanged.
                ArtifactList result = impl.listMyAssignedArtifacts(sessionKey, projectKey, filter, numRows, retreiveTrackerSpecificInfo);
                // The locks are cleared after the list is built.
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
                // A transport failure becomes SfSystemException.
                throw new SfSystemException(e);
            }
            catch (InvalidSessionKeyException e) {
                if (prof != null) {
                    prof.setException(e);
                }
                // Session rejection is mapped here.
                throw new InvalidUserSessionException();
            }
        }
        finally {
            // Ends this profile.
            if (ProfileObject.isApiProfilingEnabled() && prof != null) {
                prof.end();
            }
        }
    }


    /**
     * Counterpart of listMyAssignedArtifacts with the same parameter types, recorded under its own
     * profile name.
     */
    @Override
    public ArtifactList listMyCreatedArtifacts(UserSessionKey sessionKey, ProjectKey projectKey, Filter filters, int numRows, boolean retreiveTrackerSpecificInfo)
            throws  SearchQuerySyntaxException,NoSuchObjectException, RBACPermissionDeniedException {
        MethodProfile prof = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            // Its Class array matches listMyAssignedArtifacts exactly, so only the name string
            // separates their timings.
            prof = new MethodProfile(TrackersRmiStub.class, "listMyCreatedArtifacts",
                    new Class[]{UserSessionKey.class, ProjectKey.class, Filter.class, int.class, boolean.class}, "Call through RMI API layer.");
        }
        try {
            try {
                // filters, numRows and the trailing flag are sent in signature order.
                ArtifactList result = impl.listMyCreatedArtifacts(sessionKey, projectKey, filters, numRows, retreiveTrackerSpecificInfo);
                // Runs after the list is returned.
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
                // Wrapped as SfSystemException.
                throw new SfSystemException(e);
            }
            catch (InvalidSessionKeyException e) {
                if (prof != null) {
                    prof.setException(e);
                }
                // Mapped to InvalidUserSessionException.
                throw new InvalidUserSessionException();
            }
        }
        finally {
            // The profile is closed here.
            if (ProfileObject.isApiProfilingEnabled() && prof != null) {
                prof.end();
            }
        }
    }


    /**
     * Declares only NoSuchObjectException, which covers a tracker that does not exist.
     */
    @Override
    public ProjectMemberList getProjectMembersAndArtifactAssignees(UserSessionKey sessionKey, TrackerKey trackerKey)
            throws NoSuchObjectException {
        MethodProfile prof = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            // Two entries: session and tracker key.
            prof = new MethodProfile(TrackersRmiStub.class, "getProjectMembersAndArtifactAssignees",
                    new Class[]{UserSessionKey.class, TrackerKey.class}, "Call through RMI API layer.");
        }
        try {
            try {
                // The ProjectMemberList is returned as impl built it; the stub does not merge or
                // sort anything.
                ProjectMemberList result = impl.getProjectMembersAndArtifactAssignees(sessionKey, trackerKey);
                // False comparison, so locks are cleared.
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
                // Transport errors become SfSystemException.
                throw new SfSystemException(e);
            }
            catch (InvalidSessionKeyException e) {
                if (prof != null) {
                    prof.setException(e);
                }
                // Session errors become InvalidUserSessionException.
                throw new InvalidUserSessionException();
            }
        }
        finally {
            // Ends this profile.
            if (ProfileObject.isApiProfilingEnabled() && prof != null) {
                prof.end();
            }
        }
    }

    /**
     * Creates a tracker folder and tracker.
     * @param sessionKey the key of the session to use for the operation
     * @param projectId
     * @param folderName the name of the tracker folder
     * @param folderTitle the title of the tracker folder
     * @param folderDescription the description of the tracker folder
     * @param trackerUnitId
     * @return the new tracker folder (across the Internet a serialized copy will be returned)
     * @throws ObjectAlreadyExistsException if a folder with this name already exists in this project
     * @throws InvalidNameException
     * @throws NoSuchObjectException if the object specified by the key doesn't exist any longer
     * @throws InvalidUserSessionException
     * @see InvalidNameException
     */
    public TrackerDO createTrackerFolder(UserSessionKey sessionKey, ProjectKey projectId, String folderName,
                                         String folderTitle, String folderDescription, String icon, TrackerUnitKey trackerUnitId)
                                                                                throws ObjectAlreadyExistsException,
                                                                                InvalidNameException, NoSuchObjectException {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            // Seven entries; the String for icon sits between folderDescription and
            // TrackerUnitKey, although the javadoc above does not list icon.
            profile = new MethodProfile(TrackersRmiStub.class, "createTrackerFolder",
                            new Class[]{UserSessionKey.class, ProjectKey.class, String.class, String.class,
                            String.class, String.class, TrackerUnitKey.class},
                            "Call through RMI API layer.");
        }
        try {
            try {
                // Four Strings follow projectId: folderName, folderTitle, folderDescription, icon.
                // Since all four share a type, their order must match the signature.
                TrackerDO result = this.impl.createTrackerFolder(sessionKey, projectId, folderName, folderTitle,
                                folderDescription, icon, trackerUnitId);
                // Stored in a local and then used as the receiver:
                // "clearFinishedTransactionLocks".equals("createTrackerFolder") is false, so the
                // lock clearing runs as in the other methods.
                String clearActiveTransactionsMethod = "clearFinishedTransactionLocks";
                if (! clearActiveTransactionsMethod.equals("createTrackerFolder")) {
                    SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                    // Cleared after the folder and tracker have been created.
                    sfMain.clearFinishedTransactionLocks(sessionKey);
                }
                return result;
            } catch (RemoteException e) {
                if (profile != null) {
                    profile.setException(e);
                }
                // Transport failure is reported as SfSystemException.
                throw new SfSystemException(e);
            } catch (InvalidSessionKeyException e) {
                if (profile != null) {
                    profile.setException(e);
                }
                // The session failure is rethrown without a cause.
                throw new InvalidUserSessionException();
            }
        } finally {
            // Ends the folder-creation profile.
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    /**
     * Retrieves data about the folder or tracker.
     * @param sessionKey the key of the session to use for the operation
     * @param trackerKey a reference to the tracker
     * @return the data for the tracker (across the Internet a serialized copy will be returned)
     * @throws NoSuchObjectException
     * @throws InvalidUserSessionException
     */
    public TrackerDO getTrackerData(UserSessionKey sessionKey, TrackerKey trackerKey) throws NoSuchObjectException {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            // Two entries for the tracker data read.
            profile = new MethodProfile(TrackersRmiStub.class, "getTrackerData",
                            new Class[]{UserSessionKey.class, TrackerKey.class},
                            "Call through RMI API layer.");
        }
        try {
            try {
                // The TrackerDO comes from impl through the this.impl reference, which is the same
                // field the other methods use.
                TrackerDO result = this.impl.getTrackerData(sessionKey, trackerKey);
                String clearActiveTransactionsMethod = "clearFinishedTransactionLocks";
                // The read still clears session locks before returning.
                if (! clearActiveTransactionsMethod.equals("getTrackerData")) {
                    SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                    sfMain.clearFinishedTransactionLocks(sessionKey);
                }
                return result;
            } catch (RemoteException e) {
                if (profile != null) {
                    profile.setException(e);
                }
                // Wrapped as SfSystemException.
                throw new SfSystemException(e);
            } catch (InvalidSessionKeyException e) {
                if (profile != null) {
                    profile.setException(e);
                }
                // Mapped to InvalidUserSessionException.
                throw new InvalidUserSessionException();
            }
        } finally {
            // Closes the read's profile.
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    /**
     * Updates the tracker data.
     * @param sessionKey the key of the session to use for the operation
     * @param trackerDO the tracker transfer object
     * @throws NoSuchObjectException if the object specified by the key doesn't exist any longer
     * @throws InvalidUsernameException
     * @throws VersionMismatchException
     * @throws PlanningToolFieldMissingException
     * @throws InvalidUserSessionException
     * @see PlanningToolFieldMissingException
     */
    public void setTrackerData(UserSessionKey sessionKey, TrackerDO trackerDO)
                                                                      throws VersionMismatchException,
                                                                      NoSuchObjectException, InvalidUsernameException,
                                                                      PlanningToolFieldMissingException {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            // Two entries: session and TrackerDO.
            profile = new MethodProfile(TrackersRmiStub.class, "setTrackerData",
                            new Class[]{UserSessionKey.class, TrackerDO.class},
                            "Call through RMI API layer.");
        }
        try {
            try {
                // VersionMismatchException and PlanningToolFieldMissingException from impl skip
                // the lock clearing and reach the caller.
                this.impl.setTrackerData(sessionKey, trackerDO);
                String clearActiveTransactionsMethod = "clearFinishedTransactionLocks";
                if (! clearActiveTransactionsMethod.equals("setTrackerData")) {
                    SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                    // Runs only after the tracker update succeeds.
                    sfMain.clearFinishedTransactionLocks(sessionKey);
                }
            } catch (RemoteException e) {
                if (profile != null) {
                    profile.setException(e);
                }
                // Transport failure becomes SfSystemException.
                throw new SfSystemException(e);
            } catch (InvalidSessionKeyException e) {
                if (profile != null) {
                    profile.setException(e);
                }
                // Mapped to InvalidUserSessionException.
                throw new InvalidUserSessionException();
            }
        } finally {
            // Ends the update's profile.
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    /**
     * Deletes the tracker.
     * @param sessionKey the key of the session to use for the operation
     * @param trackerKey a reference to the tracker to be deleted
     * @throws NoSuchObjectException if the object specified by the key doesn't exist any longer
     * @throws InvalidUserSessionException
     */
    public void deleteTracker(UserSessionKey sessionKey, TrackerKey trackerKey) throws NoSuchObjectException {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            // Two entries, named deleteTracker.
            profile = new MethodProfile(TrackersRmiStub.class, "deleteTracker",
                            new Class[]{UserSessionKey.class, TrackerKey.class},
                            "Call through RMI API layer.");
        }
        try {
            try {
                // The delete is sent with just the key; the stub does no confirmation or existence
                // check, and a missing tracker comes back from impl as NoSuchObjectException.
                this.impl.deleteTracker(sessionKey, trackerKey);
                String clearActiveTransactionsMethod = "clearFinishedTransactionLocks";
                if (! clearActiveTransactionsMethod.equals("deleteTracker")) {
                    SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                    // Locks are cleared after the delete returns.
                    sfMain.clearFinishedTransactionLocks(sessionKey);
                }
            } catch (RemoteException e) {
                if (profile != null) {
                    profile.setException(e);
                }
                // A transport failure during the delete becomes SfSystemException.
                throw new SfSystemException(e);
            } catch (InvalidSessionKeyException e) {
                if (profile != null) {
                    profile.setException(e);
                }
                // Session failures are mapped here.
                throw new InvalidUserSessionException();
            }
        } finally {
            // Closes the delete's profile.
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    /**
     * Sets the order in which trackers should be displayed. Any missing trackers will still be displayed following
     * this list.
     * @param sessionKey the key of the session to use for the operation
     * @param projectId
     * @param orderedTrackerIds the keys of the existing tracker folders in order
     */
    public void setTrackerDisplayOrder(UserSessionKey sessionKey, ProjectKey projectId,
                                       TrackerKey[] orderedTrackerIds) {
        // Declares no checked exceptions, so only the two mapped unchecked exceptions or other
        // runtime errors can come out.
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            // TrackerKey[].class marks the array parameter.
            profile = new MethodProfile(TrackersRmiStub.class, "setTrackerDisplayOrder",
                            new Class[]{UserSessionKey.class, ProjectKey.class, TrackerKey[].class},
                            "Call through RMI API layer.");
        }
        try {
            try {
                // orderedTrackerIds is passed as given; an empty or null array is not intercepted
                // here.
                this.impl.setTrackerDisplayOrder(sessionKey, projectId, orderedTrackerIds);
                String clearActiveTransactionsMethod = "clearFinishedTransactionLocks";
                if (! clearActiveTransactionsMethod.equals("setTrackerDisplayOrder")) {
                    SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                    // Runs after the order has been stored.
                    sfMain.clearFinishedTransactionLocks(sessionKey);
                }
            } catch (RemoteException e) {
                if (profile != null) {
                    profile.setException(e);
                }
                // Transport failure becomes SfSystemException.
                throw new SfSystemException(e);
            } catch (InvalidSessionKeyException e) {
                if (profile != null) {
                    profile.setException(e);
                }
                // The session failure is rethrown here.
                throw new InvalidUserSessionException();
            }
        } finally {
            // Ends this profile.
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    /**
     * Adds a string field to a given tracker.
     * @param sessionKey the key of the session to use for the operation
     * @param trackerKey a reference to the tracker to which the field should be added
     * @param fieldName the name of the field to be created
     * @param fieldDisplayType the display type of this field
     * @param displaySize the size of the display
     * @param displayLines the number of lines to be displayed if a text area is used
     * @param isRequired whether this field is required during the creation of an artifact
     * @param isDisabledOnEdit whether this field is disabled during the editing of an artifact
     * @param isHiddenOnCreate whether this field is hidden during the creation of an artifact
     * @param allowedFieldValues the set of allowed field values (null if field values are not restricted)
     * @param defaultFieldValues the set of default field values (null if no default should be set)
     * @param helpText text that users see when they hover mouse over the field
     * @param parentHierarchy
     * @param intialValuesPattern
     * @return the new field (across the Internet a copy will be returned)
     * @throws NoMoreFlexFieldsAvailableException no more unused flex fields exist on the Tracker database table
     * @throws FieldValueAlreadyExistsException when a specified field value already exists
     * @throws FieldValueRequiredException when a field is required but no value was supplied
     * @throws ObjectAlreadyExistsException when another field with the same name exist
     * @throws InvalidFieldValueException when a field value is invalid
     * @throws InvalidDefaultFieldValueException when a default field value is invalid
     * @throws DisabledAndRequiredException
     * @throws FieldValueLengthException when a field value length is too long
     * @throws NoSuchObjectException when the tracker doesn't exist
     * @throws CannotDisableFieldException
     * @throws InvalidFieldPatternException if this pattern is invalid or not permitted
     * @throws InvalidFlagFieldHierarchyException if the field value hierarchy is invalid, null if hierarchy not set,
     *         or difference between hierarchy set and field values is non-zero
     * @see FieldDisplayType#PICK_LIST_SINGLE_ASSIGN
     * @see FieldDisplayType#PICK_LIST_SINGLE_SELECT
     * @see FieldDisplayType#PICK_LIST_MULTI_SELECT 
     * @see FieldDisplayType#PICK_LIST_MULTI_ASSIGN
     * @see FieldDisplayType#RADIOBUTTON
     * @see FieldDisplayType#TEXT
     * @see FieldDisplayType#LABEL
     * @see FieldDisplayType#CHECKBOX_SINGLE
     * @see FieldDisplayType#CHECKBOX_MULTIPLE
     * @see FieldDisplayType#INTERNAL_EMBEDDED_FILES
     * @see FieldDisplayType#INTERNAL_EMBEDDED_URLS
     * @see FieldDisplayType#INTERNAL_LINKED_FILES
     * @see FieldDisplayType#INTERNAL_LINKED_URLS
     * @see FieldDisplayType#EXTERNAL_LINKED_FILES
     * @see FieldDisplayType#EXTERNAL_LINKED_URLS
     * @see FieldDisplayType#TEXT_AREA
     * @see FieldDisplayType#FLAGS
     * @see FieldDisplayType#PICK_LIST_MULTI_TREE
     * @see DisabledAndRequiredException
     */
    public FieldDO addField(UserSessionKey sessionKey, TrackerKey trackerKey, String fieldName,
                            FieldDisplayType fieldDisplayType, int displaySize, int displayLines, boolean isRequired,
                            boolean isDisabledOnEdit, boolean isHiddenOnCreate, String[] allowedFieldValues,
                            String[] defaultFieldValues, String helpText, FieldValueHierarchyHelper parentHierarchy,
                            String intialValuesPattern)
                                                              throws NoMoreFlexFieldsAvailableException,
                                                              FieldValueAlreadyExistsException,
                                                              FieldValueRequiredException, ObjectAlreadyExistsException,
                                                              InvalidFieldValueException,
                                                              InvalidDefaultFieldValueException,
                                                              DisabledAndRequiredException, FieldValueLengthException,
                                                              NoSuchObjectException, CannotDisableFieldException,
                                                              InvalidFieldPatternException,
                                                              InvalidFlagFieldHierarchyException {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            // Fourteen entries in signature order, including two String[].class for allowed and
            // default values and FieldValueHierarchyHelper.class thirteenth.
            profile = new MethodProfile(TrackersRmiStub.class, "addField",
                            new Class[]{UserSessionKey.class, TrackerKey.class, String.class,
                            FieldDisplayType.class, int.class, int.class, boolean.class, boolean.class,
                            boolean.class, String[].class, String[].class, String.class,
                            FieldValueHierarchyHelper.class, String.class},
                            "Call through RMI API layer.");
        }
        try {
            try {
                // displaySize and displayLines are adjacent ints and the three flags after them
                // are adjacent booleans, so all five depend on position. For example 40, 3, true,
                // false, false means size 40, 3 lines, required, not disabled on edit, not hidden
                // on create.
                FieldDO result = this.impl.addField(sessionKey, trackerKey, fieldName, fieldDisplayType,
                                displaySize, displayLines, isRequired,
                                isDisabledOnEdit, isHiddenOnCreate, allowedFieldValues, defaultFieldValues, helpText,
                                parentHierarchy, intialValuesPattern);
                String clearActiveTransactionsMethod = "clearFinishedTransactionLocks";
                // "clearFinishedTransactionLocks" does not equal "addField", so locks are cleared.
                if (! clearActiveTransactionsMethod.equals("addField")) {
                    SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                    sfMain.clearFinishedTransactionLocks(sessionKey);
                }
                // The new FieldDO is returned only after the lock clearing.
                return result;
            } catch (RemoteException e) {
                if (profile != null) {
                    profile.setException(e);
                }
                // Transport failure while adding a field becomes SfSystemException.
                throw new SfSystemException(e);
            } catch (InvalidSessionKeyException e) {
                if (profile != null) {
                    profile.setException(e);
                }
                // Mapped to InvalidUserSessionException.
                throw new InvalidUserSessionException();
            }
        } finally {
            // Ends the field-creation profile.
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    /**
     * Adds a date field to a given tracker.
     * @param sessionKey the key of the session to use for the operation
     * @param trackerId a reference to the tracker to which the field should be added
     * @param fieldName the name of the field to be created
     * @param isRequired whether this field is required during the creation of an artifact
     * @param isDisabledOnEdit whether this field is disabled during the editing of an artifact
     * @param isHiddenOnCreate whether this field is hidden during the creation of an artifact
     * @param helpText text that users see when they hover mouse over the field
     * @return the new field (across the Internet a copy will be returned)
     * @throws NoMoreFlexFieldsAvailableException
     * @throws FieldValueAlreadyExistsException
     * @throws FieldValueRequiredException
     * @throws ObjectAlreadyExistsException
     * @throws InvalidFieldValueException
     * @throws InvalidDefaultFieldValueException
     * @throws DisabledAndRequiredException
     * @throws FieldValueLengthException
     * @throws NoSuchObjectException
     * @see DisabledAndRequiredException
     */
    public FieldDO addDateField(UserSessionKey sessionKey, TrackerKey trackerId, String fieldName,
                                boolean isRequired, boolean isDisabledOnEdit, boolean isHiddenOnCreate, String helpText)
                                                               throws NoMoreFlexFieldsAvailableException,
                                                               FieldValueAlreadyExistsException,
                                                               FieldValueRequiredException,
                                                               ObjectAlreadyExistsException,
                                                               InvalidFieldValueException,
                                                               InvalidDefaultFieldValueException,
                                                               DisabledAndRequiredException, FieldValueLengthException,
                                                               NoSuchObjectException {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            // Seven entries: three booleans sit between the field name and the help text.
            profile = new MethodProfile(TrackersRmiStub.class, "addDateField",
                            new Class[]{UserSessionKey.class, TrackerKey.class, String.class,
                            boolean.class, boolean.class, boolean.class, String.class},
                            "Call through RMI API layer.");
        }
        try {
            try {
                // isRequired, isDisabledOnEdit and isHiddenOnCreate are adjacent booleans passed
                // in signature order; trackerId is the tracker key.
                FieldDO result = this.impl.addDateField(sessionKey, trackerId, fieldName, isRequired,
                                                        isDisabledOnEdit, isHiddenOnCreate, helpText);
                String clearActiveTransactionsMethod = "clearFinishedTransactionLocks";
                // Runs after the date field exists.
                if (! clearActiveTransactionsMethod.equals("addDateField")) {
                    SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                    sfMain.clearFinishedTransactionLocks(sessionKey);
                }
                return result;
            } catch (RemoteException e) {
                if (profile != null) {
                    profile.setException(e);
                }
                // Wrapped as SfSystemException.
                throw new SfSystemException(e);
            } catch (InvalidSessionKeyException e) {
                if (profile != null) {
                    profile.setException(e);
                }
                // Mapped to InvalidUserSessionException.
                throw new InvalidUserSessionException();
            }
        } finally {
            // Closes the profile.
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    /**
     * Adds a user field to a given tracker.
     * @param sessionKey the key of the session to use for the operation
     * @param trackerId a reference to the tracker to which the field should be added
     * @param fieldName the name of the field to be created
     * @param displaySize the size of the display
     * @param isRequired whether this field is required during the creation of an artifact
     * @param isDisabledOnEdit whether this field is disabled during the editing of an artifact
     * @param isHiddenOnCreate whether this field is hidden during the creation of an artifact
     * @param defaultUserIds the set of default user ids (null if no default should be set)
     * @param userFilter source text of the user filter to apply, null for all users
     * @param helpText text that users see when they hover mouse over the field
     * @return the new field (across the Internet a copy will be returned)
     * @throws NoMoreFlexFieldsAvailableException no more unused flex fields exist on the Tracker database table
     * @throws FieldValueAlreadyExistsException when a specified field value already exists
     * @throws FieldValueRequiredException when a field is required but no value was supplied
     * @throws ObjectAlreadyExistsException when another field with the same name exist
     * @throws InvalidFieldValueException when a field value is invalid
     * @throws InvalidDefaultFieldValueException when a default field value is invalid
     * @throws DisabledAndRequiredException
     * @throws FieldValueLengthException when a field value length is too long
     * @throws NoSuchObjectException when the tracker doesn't exist
     * @throws InvalidFieldUserFilterException when the user filter text is invalid
     * @see DisabledAndRequiredException
     * @see InvalidFieldUserFilterException
     */
    public FieldDO addUserField(UserSessionKey sessionKey, TrackerKey trackerId, String fieldName, int displaySize,
                                boolean isRequired, boolean isDisabledOnEdit, boolean isHiddenOnCreate,
                                UserKey[] defaultUserIds, String userFilter, String helpText)
                                                               throws NoMoreFlexFieldsAvailableException,
                                                               FieldValueAlreadyExistsException,
                                                               FieldValueRequiredException,
                                                               ObjectAlreadyExistsException,
                                                               InvalidFieldValueException,
                                                               InvalidDefaultFieldValueException,
                                                               DisabledAndRequiredException, FieldValueLengthException,
                                                               NoSuchObjectException, InvalidFieldUserFilterException {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            // Ten entries, with UserKey[].class for defaultUserIds followed by two Strings for
            // userFilter and helpText.
            profile = new MethodProfile(TrackersRmiStub.class, "addUserField",
                            new Class[]{UserSessionKey.class, TrackerKey.class, String.class, int.class,
                            boolean.class, boolean.class, boolean.class, UserKey[].class, String.class, String.class},
                            "Call through RMI API layer.");
        }
        try {
            try {
                // userFilter and helpText are adjacent Strings, so their order matters.
                // defaultUserIds may be null and is sent as it is.
                FieldDO result = this.impl.addUserField(sessionKey, trackerId, fieldName, displaySize, isRequired,
                                                        isDisabledOnEdit, isHiddenOnCreate, defaultUserIds, userFilter,
                                                        helpText);
                String clearActiveTransactionsMethod = "clearFinishedTransactionLocks";
                // Locks are cleared after the user field is created.
                if (! clearActiveTransactionsMethod.equals("addUserField")) {
                    SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                    sfMain.clearFinishedTransactionLocks(sessionKey);
                }
                return result;
            } catch (RemoteException e) {
                if (profile != null) {
                    profile.setException(e);
                }
                // Transport failure becomes SfSystemException.
                throw new SfSystemException(e);
            } catch (InvalidSessionKeyException e) {
                if (profile != null) {
                    profile.setException(e);
                }
                // The session failure is rethrown here.
                throw new InvalidUserSessionException();
            }
        } finally {
            // Ends this profile.
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    /**
     * Determines if the field value is in use by artifacts of this tracker.
     * @param sessionKey the key of the session to use for the operation
     * @param tracker a reference to the tracker to check
     * @param fieldName the name of the field whose value is to be checked
     * @param fieldValue the value to check for
     * @return True if the field value is currently in use by artifacts in this tracker.
     * @throws RBACPermissionDeniedException
     * @throws NoSuchObjectException
     */
    public boolean isFieldValueInUse(UserSessionKey sessionKey, TrackerKey tracker, String fieldName, String fieldValue)
                                                                        throws RBACPermissionDeniedException,
                                                                        NoSuchObjectException {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            // Four entries: session, tracker, and two Strings.
            profile = new MethodProfile(TrackersRmiStub.class, "isFieldValueInUse",
                            new Class[]{UserSessionKey.class, TrackerKey.class, String.class, String.class},
                            "Call through RMI API layer.");
        }
        try {
            try {
                // fieldName comes before fieldValue; both are Strings, so a swap would compile but
                // ask a different question.
                boolean result = this.impl.isFieldValueInUse(sessionKey, tracker, fieldName, fieldValue);
                String clearActiveTransactionsMethod = "clearFinishedTransactionLocks";
                // Runs even though this is a query, as in every method here.
                if (! clearActiveTransactionsMethod.equals("isFieldValueInUse")) {
                    SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                    sfMain.clearFinishedTransactionLocks(sessionKey);
                }
                // The boolean is returned only after the lock clearing.
                return result;
            } catch (RemoteException e) {
                if (profile != null) {
                    profile.setException(e);
                }
                // Wrapped as SfSystemException.
                throw new SfSystemException(e);
            } catch (InvalidSessionKeyException e) {
                if (profile != null) {
                    profile.setException(e);
                }
                // Mapped to InvalidUserSessionException.
                throw new InvalidUserSessionException();
            }
        } finally {
            // Ends this profile.
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    /**
     * Gets the lock info for the tracker.
     *
     * @param trackerId the tracker id
     *
     * @return the lock info
     */
    public LockInfo getTrackerLockInfo(UserSessionKey sessionKey, TrackerKey trackerId) throws NoSuchObjectException {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            // Two entries for the lock-info read.
            profile = new MethodProfile(TrackersRmiStub.class, "getTrackerLockInfo",
                            new Class[]{UserSessionKey.class, TrackerKey.class},
                            "Call through RMI API layer.");
        }
        try {
            try {
                // The LockInfo comes from impl as it is. The finished-transaction-lock clearing
                // below is a separate SfMain call and runs after this read.
                LockInfo result = this.impl.getTrackerLockInfo(sessionKey, trackerId);
                String clearActiveTransactionsMethod = "clearFinishedTransactionLocks";
                // Runs after the lock information has been read, so the returned LockInfo reflects
                // the state before the clearing.
                if (! clearActiveTransactionsMethod.equals("getTrackerLockInfo")) {
                    SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                    sfMain.clearFinishedTransactionLocks(sessionKey);
                }
                return result;
            } catch (RemoteException e) {
                if (profile != null) {
                    profile.setException(e);
                }
                // Transport failure becomes SfSystemException.
                throw new SfSystemException(e);
            } catch (InvalidSessionKeyException e) {
                if (profile != null) {
                    profile.setException(e);
                }
                // Mapped to InvalidUserSessionException.
                throw new InvalidUserSessionException();
            }
        } finally {
            // Closes the profile.
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    /**
     * Removes artifact field value references from a tracker, when deleting a field value
     * @param sessionKey the key of the session to use for the operation
     * @param tracker a reference to the tracker to reset transfer objects for
     * @param fieldName string field name
     * @param fieldValue the deleted field value
     * @throws FieldException when the replacement field value is the same or another problem
     * @throws NoSuchObjectException when the fieldvalue specified doesn't exist any longer
     */
    public void resetDeletedArtifactsField(UserSessionKey sessionKey, TrackerKey tracker, String fieldName, String fieldValue) throws FieldException, NoSuchObjectException {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            // Four entries for the tracker, field name and field value.
            profile = new MethodProfile(TrackersRmiStub.class, "resetDeletedArtifactsField",
                            new Class[]{UserSessionKey.class, TrackerKey.class,String.class, String.class},
                            "Call through RMI API layer.");
        }
        try {
            try {
                // fieldName and fieldValue are adjacent Strings passed in signature order.
                // FieldException from impl passes through and skips the lock clearing.
                this.impl.resetDeletedArtifactsField(sessionKey, tracker, fieldName, fieldValue);
                String clearActiveTransactionsMethod = "clearFinishedTransactionLocks";
                if (! clearActiveTransactionsMethod.equals("resetDeletedArtifactsField")) {
                    SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                    // Runs after the references have been reset.
                    sfMain.clearFinishedTransactionLocks(sessionKey);
                }
            } catch (RemoteException e) {
                if (profile != null) {
                    profile.setException(e);
                }
                // Wrapped as SfSystemException.
                throw new SfSystemException(e);
            } catch (InvalidSessionKeyException e) {
                if (profile != null) {
                    profile.setException(e);
                }
                // The session failure is rethrown without a cause.
                throw new InvalidUserSessionException();
            }
        } finally {
            // Ends this profile.
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    public void setFieldData(UserSessionKey userSessionKey, FieldDO fieldData)
            throws VersionMismatchException, FieldException, FieldValueAlreadyExistsException,
            ObjectAlreadyExistsException, FieldValueRequiredException, NoSuchObjectException,
            InvalidFieldValueException, InvalidDefaultFieldValueException, DisabledAndRequiredException,
            CannotDisableFieldException, FieldValueInUseException, FieldValueLengthException, InvalidFieldUserFilterException,
            DependencyViolationException, InvalidFieldPatternException, InvalidParentFieldException, InvalidFlagFieldHierarchyException {
        // This method names its profile variable mp; it plays the same role as profile elsewhere.
        MethodProfile mp = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            // Two entries; the three-argument setFieldData adds FieldValueHierarchyHelper.class.
            mp = new MethodProfile(TrackersRmiStub.class, "setFieldData",
                    new Class[] {UserSessionKey.class, FieldDO.class},
                    "Call through RMI API layer.");
        }
        try {
            // One of the widest throws clauses in this class. Every declared field exception comes
            // from impl unchanged and leaves the locks uncleared.
            impl.setFieldData(userSessionKey, fieldData);
            if (!"clearFinishedTransactionLocks".equals("setFieldData")) {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                // Cleared after a successful field update.
                sfMain.clearFinishedTransactionLocks(userSessionKey);
            }
        } catch (RemoteException e) {
            if (mp != null) {
                mp.setException(e);
            }
            // Transport failure becomes SfSystemException.
            throw new SfSystemException(e);
        } catch (InvalidSessionKeyException e) {
            if (mp != null) {
                mp.setException(e);
            }
            // Mapped to InvalidUserSessionException.
            throw new InvalidUserSessionException();
        } finally {
            // Ends this profile.
            if (ProfileObject.isApiProfilingEnabled() && mp != null) {
                mp.end();
            }
        }
    }

    public void setFieldData(UserSessionKey userSessionKey, FieldDO fieldData, FieldValueHierarchyHelper valueOrderHelper)
            throws VersionMismatchException, FieldException, FieldValueAlreadyExistsException,
            ObjectAlreadyExistsException, FieldValueRequiredException, NoSuchObjectException,
            InvalidFieldValueException, InvalidDefaultFieldValueException, DisabledAndRequiredException,
            CannotDisableFieldException, FieldValueInUseException, FieldValueLengthException, InvalidFieldUserFilterException,
            DependencyViolationException, InvalidFieldPatternException, InvalidParentFieldException, InvalidFlagFieldHierarchyException {
        MethodProfile mp = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            // Three entries ending in FieldValueHierarchyHelper.class.
            mp = new MethodProfile(TrackersRmiStub.class, "setFieldData",
                    new Class[] {UserSessionKey.class, FieldDO.class, FieldValueHierarchyHelper.class},
                    "Call through RMI API layer.");
        }
        try {
            // valueOrderHelper is sent with the field data; a null helper is not replaced here.
            impl.setFieldData(userSessionKey, fieldData, valueOrderHelper);
            if (!"clearFinishedTransactionLocks".equals("setFieldData")) {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                // Runs after success.
                sfMain.clearFinishedTransactionLocks(userSessionKey);
            }
        } catch (RemoteException e) {
            if (mp != null) {
                mp.setException(e);
            }
            // Wrapped as SfSystemException.
            throw new SfSystemException(e);
        } catch (InvalidSessionKeyException e) {
            if (mp != null) {
                mp.setException(e);
            }
            // Mapped to InvalidUserSessionException.
            throw new InvalidUserSessionException();
        } finally {
            // Closes the profile.
            if (ProfileObject.isApiProfilingEnabled() && mp != null) {
                mp.end();
            }
        }
    }

    /**
     * Returns a raw List and declares no checked exceptions, so callers handle only the mapped
     * unchecked ones.
     */
    public List getFieldDescendants(UserSessionKey userSessionKey, FieldDO fieldData) {
        MethodProfile mp = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            mp = new MethodProfile(TrackersRmiStub.class, "getFieldDescendants",
                    new Class[] {UserSessionKey.class, FieldDO.class},
                    "Call through RMI API layer.");
        }
        try {
            // The list's element type is not fixed by this signature; callers must know what impl
            // puts in it.
            List result = impl.getFieldDescendants(userSessionKey, fieldData);
            if (!"clearFinishedTransactionLocks".equals("getFieldDescendants")) {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                // Locks are cleared before the descendants are returned.
                sfMain.clearFinishedTransactionLocks(userSessionKey);
            }
            return result;
        } catch (RemoteException e) {
            if (mp != null) {
                mp.setException(e);
            }
            // Wrapped as SfSystemException.
            throw new SfSystemException(e);
        } catch (InvalidSessionKeyException e) {
            if (mp != null) {
                mp.setException(e);
            }
            // Mapped to InvalidUserSessionException.
            throw new InvalidUserSessionException();
        } finally {
            // Ends this profile.
            if (ProfileObject.isApiProfilingEnabled() && mp != null) {
                mp.end();
            }
        }
    }

    public void deleteField(UserSessionKey userSessionKey, FieldKey fieldKey)
            throws NoSuchObjectException, CannotDeleteFieldException {
        MethodProfile mp = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            // Two entries: session and FieldKey.
            mp = new MethodProfile(TrackersRmiStub.class, "deleteField",
                    new Class[] {UserSessionKey.class, FieldKey.class},
                    "Call through RMI API layer.");
        }
        try {
            // CannotDeleteFieldException from impl passes straight through, and the lock clearing
            // does not run.
            impl.deleteField(userSessionKey, fieldKey);
            if (!"clearFinishedTransactionLocks".equals("deleteField")) {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                // Runs after the field is deleted.
                sfMain.clearFinishedTransactionLocks(userSessionKey);
            }
        } catch (RemoteException e) {
            if (mp != null) {
                mp.setException(e);
            }
            // Wrapped as SfSystemException.
            throw new SfSystemException(e);
        } catch (InvalidSessionKeyException e) {
            if (mp != null) {
                mp.setException(e);
            }
            // Mapped to InvalidUserSessionException.
            throw new InvalidUserSessionException();
        } finally {
            // Ends this profile.
            if (ProfileObject.isApiProfilingEnabled() && mp != null) {
                mp.end();
            }
        }
    }

    public Map getFlexFieldMap(UserSessionKey userSessionKey, TrackerKey trackerKey)
            throws NoSuchObjectException {
        MethodProfile mp = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            // Two entries keyed to the tracker.
            mp = new MethodProfile(TrackersRmiStub.class, "getFlexFieldMap",
                    new Class[] {UserSessionKey.class, TrackerKey.class},
                    "Call through RMI API layer.");
        }
        try {
            // Returns a raw Map whose key and value types are not stated in this signature.
            Map result = impl.getFlexFieldMap(userSessionKey, trackerKey);
            if (!"clearFinishedTransactionLocks".equals("getFlexFieldMap")) {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                // Locks are cleared before the map is returned.
                sfMain.clearFinishedTransactionLocks(userSessionKey);
            }
            return result;
        } catch (RemoteException e) {
            if (mp != null) {
                mp.setException(e);
            }
            // Wrapped as SfSystemException.
            throw new SfSystemException(e);
        } catch (InvalidSessionKeyException e) {
            if (mp != null) {
                mp.setException(e);
            }
            // Mapped to InvalidUserSessionException.
            throw new InvalidUserSessionException();
        } finally {
            // Closes this profile.
            if (ProfileObject.isApiProfilingEnabled() && mp != null) {
                mp.end();
            }
        }
    }

    public Map getCustomFieldMap(UserSessionKey userSessionKey, TrackerKey trackerKey)
            throws NoSuchObjectException {
        MethodProfile mp = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            // The same two entries as getFlexFieldMap, but a different name.
            mp = new MethodProfile(TrackersRmiStub.class, "getCustomFieldMap",
                    new Class[] {UserSessionKey.class, TrackerKey.class},
                    "Call through RMI API layer.");
        }
        try {
            // A separate remote call from getFlexFieldMap, returning its own raw Map.
            Map result = impl.getCustomFieldMap(userSessionKey, trackerKey);
            if (!"clearFinishedTransactionLocks".equals("getCustomFieldMap")) {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                // Runs after success.
                sfMain.clearFinishedTransactionLocks(userSessionKey);
            }
            return result;
        } catch (RemoteException e) {
            if (mp != null) {
                mp.setException(e);
            }
            // Wrapped as SfSystemException.
            throw new SfSystemException(e);
        } catch (InvalidSessionKeyException e) {
            if (mp != null) {
                mp.setException(e);
            }
            // Mapped to InvalidUserSessionException.
            throw new InvalidUserSessionException();
        } finally {
            // Ends this profile.
            if (ProfileObject.isApiProfilingEnabled() && mp != null) {
                mp.end();
            }
        }
    }

    public void deleteArtifact(UserSessionKey userSessionKey, ArtifactKey artifactKey)
            throws NoSuchObjectException {
        MethodProfile mp = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            // Two entries for the artifact delete.
            mp = new MethodProfile(TrackersRmiStub.class, "deleteArtifact",
                    new Class[] {UserSessionKey.class, ArtifactKey.class},
                    "Call through RMI API layer.");
        }
        try {
            // Only the key is sent; a missing artifact comes back as NoSuchObjectException from
            // impl.
            impl.deleteArtifact(userSessionKey, artifactKey);
            if (!"clearFinishedTransactionLocks".equals("deleteArtifact")) {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                // Cleared after the delete returns.
                sfMain.clearFinishedTransactionLocks(userSessionKey);
            }
        } catch (RemoteException e) {
            if (mp != null) {
                mp.setException(e);
            }
            // Wrapped as SfSystemException.
            throw new SfSystemException(e);
        } catch (InvalidSessionKeyException e) {
            if (mp != null) {
                mp.setException(e);
            }
            // Mapped to InvalidUserSessionException.
            throw new InvalidUserSessionException();
        } finally {
            // Ends this profile.
            if (ProfileObject.isApiProfilingEnabled() && mp != null) {
                mp.end();
            }
        }
    }

    public ArtifactKey[] getArtifactsFor(UserSessionKey userSessionKey, String userName)
            throws InvalidUsernameException {
        MethodProfile mp = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            // Two entries: session and a user name String.
            mp = new MethodProfile(TrackersRmiStub.class, "getArtifactsFor",
                    new Class[] {UserSessionKey.class, String.class},
                    "Call through RMI API layer.");
        }
        try {
            // The user is named by a String, not a key, and an unknown name comes back as
            // InvalidUsernameException. The returned array is passed back as given, including when
            // it is empty.
            ArtifactKey [] result = impl.getArtifactsFor(userSessionKey, userName);
            if (!"clearFinishedTransactionLocks".equals("getArtifactsFor")) {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                // Runs after the keys are fetched.
                sfMain.clearFinishedTransactionLocks(userSessionKey);
            }
            return result;
        } catch (RemoteException e) {
            if (mp != null) {
                mp.setException(e);
            }
            // Wrapped as SfSystemException.
            throw new SfSystemException(e);
        } catch (InvalidSessionKeyException e) {
            if (mp != null) {
                mp.setException(e);
            }
            // Mapped to InvalidUserSessionException.
            throw new InvalidUserSessionException();
        } finally {
            // Ends this profile.
            if (ProfileObject.isApiProfilingEnabled() && mp != null) {
                mp.end();
            }
        }
    }

    public ArtifactDO moveArtifact(UserSessionKey userSessionKey, ArtifactKey srcId, TrackerKey newTrackerId, String newOwner)
            throws ObjectAlreadyExistsException, InvalidUsernameException, NoSuchObjectException,
            PlanningFolderRuleViolationException {
        MethodProfile mp = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            // Four entries: source artifact, target tracker and new owner String.
            mp = new MethodProfile(TrackersRmiStub.class, "moveArtifact",
                    new Class[] {UserSessionKey.class, ArtifactKey.class, TrackerKey.class, String.class},
                    "Call through RMI API layer.");
        }
        try {
            // Returns the ArtifactDO that impl produces for the move. ObjectAlreadyExistsException
            // and PlanningFolderRuleViolationException pass through unchanged.
            ArtifactDO result = impl.moveArtifact(userSessionKey, srcId, newTrackerId, newOwner);
            if (!"clearFinishedTransactionLocks".equals("moveArtifact")) {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                // Runs after the move succeeds.
                sfMain.clearFinishedTransactionLocks(userSessionKey);
            }
            return result;
        } catch (RemoteException e) {
            if (mp != null) {
                mp.setException(e);
            }
            // Wrapped as SfSystemException.
            throw new SfSystemException(e);
        } catch (InvalidSessionKeyException e) {
            if (mp != null) {
                mp.setException(e);
            }
            // Mapped to InvalidUserSessionException.
            throw new InvalidUserSessionException();
        } finally {
            // Ends this profile.
            if (ProfileObject.isApiProfilingEnabled() && mp != null) {
                mp.end();
            }
        }
    }

    public void createOrEditDependency(UserSessionKey userSessionKey, ArtifactKey parentArtifactKey,
            ArtifactKey childArtifactKey, String description)
            throws NoSuchObjectException, DependencyViolationException, RBACPermissionDeniedException, PlanningFolderRuleViolationException {
        MethodProfile mp = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            // Four entries, with two ArtifactKey.class for parent and child.
            mp = new MethodProfile(TrackersRmiStub.class, "createOrEditDependency",
                    new Class[] {UserSessionKey.class, ArtifactKey.class, ArtifactKey.class, String.class},
                    "Call through RMI API layer.");
        }
        try {
            // Parent and child are both ArtifactKey, so only their position says which is which;
            // the parent comes first, then the child.
            impl.createOrEditDependency(userSessionKey, parentArtifactKey, childArtifactKey, description);
            if (!"clearFinishedTransactionLocks".equals("createOrEditDependency")) {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                // Runs after the dependency has been written.
                sfMain.clearFinishedTransactionLocks(userSessionKey);
            }
        } catch (RemoteException e) {
            if (mp != null) {
                mp.setException(e);
            }
            // Wrapped as SfSystemException.
            throw new SfSystemException(e);
        } catch (InvalidSessionKeyException e) {
            if (mp != null) {
                mp.setException(e);
            }
            // Mapped to InvalidUserSessionException.
            throw new InvalidUserSessionException();
        } finally {
            // Ends this profile.
            if (ProfileObject.isApiProfilingEnabled() && mp != null) {
                mp.end();
            }
        }
    }

    public void validateCreateOrEditDependency(UserSessionKey userSessionKey,
                                               ArtifactKey parentArtifactKey,
                                               ArtifactKey childArtifactKey)
            throws NoSuchObjectException, DependencyViolationException, RBACPermissionDeniedException,
            PlanningFolderRuleViolationException {
        MethodProfile mp = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            // The same parent and child keys as createOrEditDependency but no description.
            mp = new MethodProfile(TrackersRmiStub.class, "validateCreateOrEditDependency",
                    new Class[] {UserSessionKey.class, ArtifactKey.class, ArtifactKey.class},
                    "Call through RMI API layer.");
        }
        try {
            // Returns nothing. A valid pair simply returns, while problems come back as
            // DependencyViolationException or the other declared exceptions from impl.
            impl.validateCreateOrEditDependency(userSessionKey, parentArtifactKey, childArtifactKey);
            if (!"clearFinishedTransactionLocks".equals("validateCreateOrEditDependency")) {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                // Locks are cleared even after this check-only call.
                sfMain.clearFinishedTransactionLocks(userSessionKey);
            }
        } catch (RemoteException e) {
            if (mp != null) {
                mp.setException(e);
            }
            // Wrapped as SfSystemException.
            throw new SfSystemException(e);
        } catch (InvalidSessionKeyException e) {
            if (mp != null) {
                mp.setException(e);
            }
            // Mapped to InvalidUserSessionException.
            throw new InvalidUserSessionException();
        } finally {
            // Ends this profile.
            if (ProfileObject.isApiProfilingEnabled() && mp != null) {
                mp.end();
            }
        }
    }

    public void removeDependency(UserSessionKey userSessionKey, ArtifactKey firstArtifactId, ArtifactKey firstArtifactTargetId)
            throws NoSuchRelationshipException, NoSuchObjectException {
        MethodProfile mp = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            // Three entries, with two ArtifactKey.class.
            mp = new MethodProfile(TrackersRmiStub.class, "removeDependency",
                    new Class[] {UserSessionKey.class, ArtifactKey.class, ArtifactKey.class},
                    "Call through RMI API layer.");
        }
        try {
            // firstArtifactId and firstArtifactTargetId are passed in signature order.
            // NoSuchRelationshipException from impl passes through.
            impl.removeDependency(userSessionKey, firstArtifactId, firstArtifactTargetId);
            if (!"clearFinishedTransactionLocks".equals("removeDependency")) {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                // Runs after the dependency is removed.
                sfMain.clearFinishedTransactionLocks(userSessionKey);
            }
        } catch (RemoteException e) {
            if (mp != null) {
                mp.setException(e);
            }
            // Wrapped as SfSystemException.
            throw new SfSystemException(e);
        } catch (InvalidSessionKeyException e) {
            if (mp != null) {
                mp.setException(e);
            }
            // Mapped to InvalidUserSessionException.
            throw new InvalidUserSessionException();
        } finally {
            // Ends this profile.
            if (ProfileObject.isApiProfilingEnabled() && mp != null) {
                mp.end();
            }
        }
    }

    // //////////////////////////////////////////////////////////////////////////////////////
    // Public Methods:
    // //////////////////////////////////////////////////////////////////////////////////////

    /**
     * @see com.jalvinex.sf.server.api.tracker.Trackers#getArtifactChildKeys
     */
    public ArtifactKey[] getArtifactChildKeys(UserSessionKey sessionKey, ArtifactKey artifactKey) throws NoSuchObjectException {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            // Two entries for the child-key lookup.
            profile = new MethodProfile(TrackersRmiStub.class, "getArtifactChildKeys", new Class[] {UserSessionKey.class, ArtifactKey.class},
                    "Call through RMI API layer.");
        }

        try {
            // The array of child keys is returned as impl gives it, including when it is empty.
            ArtifactKey[] results = impl.getArtifactChildKeys(sessionKey, artifactKey);
            // clear locks unless this call is clearFinishedTransactionLocks itself
            if (!"clearFinishedTransactionLocks".equals("getArtifactChildKeys")) {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
            return results;
        } catch (RemoteException e) {
            // The catch variable here is e for the RemoteException and iske for the session
            // exception.
            if (profile != null) {
                profile.setException(e);
            }
            // Wrapped as SfSystemException.
            throw new SfSystemException(e);
        } catch (InvalidSessionKeyException iske) {
            if (profile != null) {
                profile.setException(iske);
            }
            // Mapped to InvalidUserSessionException.
            throw new InvalidUserSessionException();
        } finally {
            // Ends this profile.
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
            // Two entries for the parent-key lookup.
            profile = new MethodProfile(TrackersRmiStub.class, "getArtifactParentKey", new Class[] {UserSessionKey.class, ArtifactKey.class},
                    "Call through RMI API layer.");
        }

        try {
            // A single ArtifactKey comes back; whatever impl returns for an artifact with no
            // parent is passed on unchanged.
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
            // Wrapped as SfSystemException.
            throw new SfSystemException(e);
        } catch (InvalidSessionKeyException iske) {
            if (profile != null) {
                profile.setException(iske);
            }
            // Mapped to InvalidUserSessionException.
            throw new InvalidUserSessionException();
        } finally {
            // Ends this profile.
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
            // Two entries; the same inputs as getArtifactParentKey but a full ArtifactDO comes
            // back.
            profile = new MethodProfile(TrackersRmiStub.class, "getArtifactParent", new Class[] {UserSessionKey.class, ArtifactKey.class},
                    "Call through RMI API layer.");
        }

        try {
            // The parent ArtifactDO is returned as impl built it.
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
            // Wrapped as SfSystemException.
            throw new SfSystemException(e);
        } catch (InvalidSessionKeyException iske) {
            if (profile != null) {
                profile.setException(iske);
            }
            // Mapped to InvalidUserSessionException.
            throw new InvalidUserSessionException();
        } finally {
            // Ends this profile.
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
            // Three entries ending in boolean.class for addTrackerIcon.
            profile = new MethodProfile(TrackersRmiStub.class, "getParentDependencyList", new Class[] {UserSessionKey.class, ArtifactKey.class,
                    boolean.class}, "Call through RMI API layer.");
        }

        try {
            // addTrackerIcon is sent as given; NoSuchRelationshipException from impl passes
            // through.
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
            // Wrapped as SfSystemException.
            throw new SfSystemException(e);
        } catch (InvalidSessionKeyException iske) {
            if (profile != null) {
                profile.setException(iske);
            }
            // Mapped to InvalidUserSessionException.
            throw new InvalidUserSessionException();
        } finally {
            // Ends this profile.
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
            // Four entries ending in two boolean.class, for addTrackerIcon and addEffort.
            profile = new MethodProfile(TrackersRmiStub.class, "getChildDependencyList", new Class[] {UserSessionKey.class, ArtifactKey.class,
                    boolean.class, boolean.class}, "Call through RMI API layer.");
        }

        try {
            // addTrackerIcon and addEffort are adjacent booleans; true, false sends the icon flag
            // on and the effort flag off, in that order.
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
            // Wrapped as SfSystemException.
            throw new SfSystemException(e);
        } catch (InvalidSessionKeyException iske) {
            if (profile != null) {
                profile.setException(iske);
            }
            // Mapped to InvalidUserSessionException.
            throw new InvalidUserSessionException();
        } finally {
            // Ends this profile.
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
            // Two entries, the second a raw List of artifact keys.
            profile = new MethodProfile(TrackersRmiStub.class, "listSimpleParentDependencyList", new Class[] {UserSessionKey.class, List.class},
                    "Call through RMI API layer.");
        }

        try {
            // artifactKeys is sent as given; an empty list still makes the remote call.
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
            // Wrapped as SfSystemException.
            throw new SfSystemException(e);
        } catch (InvalidSessionKeyException iske) {
            if (profile != null) {
                profile.setException(iske);
            }
            // Mapped to InvalidUserSessionException.
            throw new InvalidUserSessionException();
        } finally {
            // Ends this profile.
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
            // Four entries: session, List, then two booleans. The other
            // listSimpleChildDependencyMap uses a String and a FolderPath in their place.
            profile = new MethodProfile(TrackersRmiStub.class, "listSimpleChildDependencyMap", new Class[] {UserSessionKey.class, List.class,
                    boolean.class, boolean.class}, "Call through RMI API layer.");
        }

        try {
            // The two trailing booleans, for subfolder dependencies and closed dependencies, are
            // adjacent and go in signature order.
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
            // Wrapped as SfSystemException.
            throw new SfSystemException(e);
        } catch (InvalidSessionKeyException iske) {
            if (profile != null) {
                profile.setException(iske);
            }
            // Mapped to InvalidUserSessionException.
            throw new InvalidUserSessionException();
        } finally {
            // Ends this profile.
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
            // Five entries: a String project id and a FolderPath stand where the other overload
            // takes a List.
            profile = new MethodProfile(TrackersRmiStub.class, "listSimpleChildDependencyMap", new Class[] {UserSessionKey.class, String.class,
                    FolderPath.class, boolean.class, boolean.class}, "Call through RMI API layer.");
        }

        try {
            // The project is named by a String id here, not a ProjectKey, and it is sent with the
            // folder path and both flags in signature order.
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
            // Wrapped as SfSystemException.
            throw new SfSystemException(e);
        } catch (InvalidSessionKeyException iske) {
            if (profile != null) {
                profile.setException(iske);
            }
            // Mapped to InvalidUserSessionException.
            throw new InvalidUserSessionException();
        } finally {
            // Ends this profile.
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
            // Two entries for the count lookup.
            profile = new MethodProfile(TrackersRmiStub.class, "getDependencyCount", new Class[] {UserSessionKey.class, ArtifactKey.class},
                    "Call through RMI API layer.");
        }

        try {
            // The int from impl, including zero, is returned without change.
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
            // Wrapped as SfSystemException.
            throw new SfSystemException(e);
        } catch (InvalidSessionKeyException iske) {
            if (profile != null) {
                profile.setException(iske);
            }
            // Mapped to InvalidUserSessionException.
            throw new InvalidUserSessionException();
        } finally {
            // Ends this profile.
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
            // Two entries: session and ArtifactKey.
            profile = new MethodProfile(TrackersRmiStub.class, "getArtifactUserIdToFullnameMap", new Class[] {UserSessionKey.class, ArtifactKey.class},
                    "Call through RMI API layer.");
        }

        try {
            // Returns a raw Map from impl; the stub does not look up any user names itself.
            Map results = impl.getArtifactUserIdToFullnameMap(userSessionKey, artifactKey);
            // clear locks unless this call is clearFinishedTransactionLocks itself
            if (!"clearFinishedTransactionLocks".equals("getArtifactUserIdToFullnameMap")) {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(userSessionKey);
            }
            return results;
        } catch (RemoteException e) {
            if (profile != null) {
                profile.setException(e);
            }
            // Wrapped as SfSystemException.
            throw new SfSystemException(e);
        } catch (InvalidSessionKeyException iske) {
            if (profile != null) {
                profile.setException(iske);
            }
            // Mapped to InvalidUserSessionException.
            throw new InvalidUserSessionException();
        } finally {
            // Ends this profile.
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
            // The second entry is ValueMap.class: this overload works from flex field values
            // rather than an artifact key.
            profile = new MethodProfile(TrackersRmiStub.class, "getUserIdToFullnameMap", new Class[] {UserSessionKey.class, ValueMap.class},
                    "Call through RMI API layer.");
        }

        try {
            // flexFields is sent as given; a null or empty ValueMap is not intercepted here.
            Map results = impl.getUserIdToFullnameMap(userSessionKey, flexFields);
            // clear locks unless this call is clearFinishedTransactionLocks itself
            if (!"clearFinishedTransactionLocks".equals("getUserIdToFullnameMap")) {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(userSessionKey);
            }
            return results;
        } catch (RemoteException e) {
            if (profile != null) {
                profile.setException(e);
            }
            // Wrapped as SfSystemException.
            throw new SfSystemException(e);
        } catch (InvalidSessionKeyException iske) {
            if (profile != null) {
                profile.setException(iske);
            }
            // Mapped to InvalidUserSessionException.
            throw new InvalidUserSessionException();
        } finally {
            // Ends this profile.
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
            // Four entries: session, name String, TrackerUnitKey and int multiplier.
            profile = new MethodProfile(TrackersRmiStub.class, "createNewUnit", new Class[] {UserSessionKey.class, String.class,
                    TrackerUnitKey.class, int.class}, "Call through RMI API layer.");
        }

        try {
            // multiplier is sent without a range check. UnitMultiplierExceededException and
            // InvalidUnitNameException come from impl, not from here.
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
            // Wrapped as SfSystemException.
            throw new SfSystemException(e);
        } catch (InvalidSessionKeyException iske) {
            if (profile != null) {
                profile.setException(iske);
            }
            // Mapped to InvalidUserSessionException.
            throw new InvalidUserSessionException();
        } finally {
            // Ends this profile.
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
            // Two entries: session and TrackerUnitDO.
            profile = new MethodProfile(TrackersRmiStub.class, "setUnitData", new Class[] {UserSessionKey.class, TrackerUnitDO.class},
                    "Call through RMI API layer.");
        }

        try {
            // The unit object is sent whole. InvalidBaseUnitModificationException and
            // VersionMismatchException pass through from impl.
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
            // Wrapped as SfSystemException.
            throw new SfSystemException(e);
        } catch (InvalidSessionKeyException iske) {
            if (profile != null) {
                profile.setException(iske);
            }
            // Mapped to InvalidUserSessionException.
            throw new InvalidUserSessionException();
        } finally {
            // Ends this profile.
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }


    @Override
    public List getUnitSystem(UserSessionKey sessionKey, ProjectKey projectKey) throws NoSuchObjectException {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            // Two entries: session and project.
            profile = new MethodProfile(TrackersRmiStub.class, "getUnitSystem", new Class[]{UserSessionKey.class, ProjectKey.class}, "Call through RMI API layer.");
        }
        try {
            // The unit system comes back as a raw List from impl.
            List returnedValue = impl.getUnitSystem(sessionKey, projectKey);
            // Here the method name is the receiver:
            // "getUnitSystem".equals("clearFinishedTransactionLocks") is false, so the negation is
            // true and the clearing runs, just as with the reversed form elsewhere.
            if (!"getUnitSystem".equals("clearFinishedTransactionLocks")) {
                SfMain sfmain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfmain.clearFinishedTransactionLocks(sessionKey);
            }
            return returnedValue;
        } catch (RemoteException e) {
            // The null check and setException are on one line, but the order is the same: record
            // first, then throw.
            if (profile != null) profile.setException(e);
            // Wrapped as SfSystemException.
            throw new SfSystemException(e);
        } catch (InvalidSessionKeyException e) {
            if (profile != null) profile.setException(e);
            // Mapped to InvalidUserSessionException.
            throw new InvalidUserSessionException();
        } finally {
            // Ends this profile.
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    @Override
    public void setUnitOrder(UserSessionKey sessionKey, List units) throws NoSuchObjectException {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            // Two entries, the second a raw List.
            profile = new MethodProfile(TrackersRmiStub.class, "setUnitOrder", new Class[]{UserSessionKey.class, List.class}, "Call through RMI API layer.");
        }
        try {
            // units is sent as given; its order is the order impl receives.
            impl.setUnitOrder(sessionKey, units);
            // False comparison, so the clearing runs after the order is saved.
            if (!"setUnitOrder".equals("clearFinishedTransactionLocks")) {
                SfMain sfmain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfmain.clearFinishedTransactionLocks(sessionKey);
            }
        } catch (RemoteException e) {
            if (profile != null) profile.setException(e);
            // Wrapped as SfSystemException.
            throw new SfSystemException(e);
        } catch (InvalidSessionKeyException e) {
            if (profile != null) profile.setException(e);
            // Mapped to InvalidUserSessionException.
            throw new InvalidUserSessionException();
        } finally {
            // Ends this profile.
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    @Override
    public void deleteUnit(UserSessionKey sessionKey, TrackerUnitKey trackerUnitKey) throws CannotDeleteUnitException {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            // Two entries: session and TrackerUnitKey.
            profile = new MethodProfile(TrackersRmiStub.class, "deleteUnit", new Class[]{UserSessionKey.class, TrackerUnitKey.class}, "Call through RMI API layer.");
        }
        try {
            // CannotDeleteUnitException is the only checked exception declared, and it comes
            // straight from impl.
            impl.deleteUnit(sessionKey, trackerUnitKey);
            if (!"deleteUnit".equals("clearFinishedTransactionLocks")) {
                SfMain sfmain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfmain.clearFinishedTransactionLocks(sessionKey);
            }
        } catch (RemoteException e) {
            if (profile != null) profile.setException(e);
            // Wrapped as SfSystemException.
            throw new SfSystemException(e);
        } catch (InvalidSessionKeyException e) {
            if (profile != null) profile.setException(e);
            // Mapped to InvalidUserSessionException.
            throw new InvalidUserSessionException();
        } finally {
            // Ends this profile.
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    @Override
    public void copyUnits(UserSessionKey sessionKey, ProjectKey sourceProjectKey, ProjectKey targetProjectKey) throws RBACPermissionDeniedException, NoSuchObjectException {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            // Three entries, two of them ProjectKey.class.
            profile = new MethodProfile(TrackersRmiStub.class, "copyUnits", new Class[]{UserSessionKey.class, ProjectKey.class, ProjectKey.class}, "Call through RMI API layer.");
        }
        try {
            // Source and target are both ProjectKey, so only position separates them: source
            // first, target second, as in the signature.
            impl.copyUnits(sessionKey, sourceProjectKey, targetProjectKey);
            if (!"copyUnits".equals("clearFinishedTransactionLocks")) {
                SfMain sfmain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfmain.clearFinishedTransactionLocks(sessionKey);
            }
        } catch (RemoteException e) {
            if (profile != null) profile.setException(e);
            // Wrapped as SfSystemException.
            throw new SfSystemException(e);
        } catch (InvalidSessionKeyException e) {
            if (profile != null) profile.setException(e);
            // Mapped to InvalidUserSessionException.
            throw new InvalidUserSessionException();
        } finally {
            // Ends this profile.
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    @Override
    public FolderPreferenceDO createFolderPreference(UserSessionKey sessionKey, String name, FolderKey folderKey, String userName, List visibleColumns, boolean defaultPreference, List sortColumns, List sortOrders) throws CreateException, InvalidUsernameException, NoSuchObjectException, ObjectAlreadyExistsException {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            // Eight entries: three List.class entries, for visible columns, sort columns and sort
            // orders, with a boolean between the first two.
            profile = new MethodProfile(TrackersRmiStub.class, "createFolderPreference", new Class[]{UserSessionKey.class, String.class, FolderKey.class, String.class, List.class, boolean.class, List.class, List.class}, "Call through RMI API layer.");
        }
        try {
            // visibleColumns, sortColumns and sortOrders are raw Lists. sortColumns and sortOrders
            // are adjacent and must stay in that order. CreateException from impl passes through.
            FolderPreferenceDO returnedValue = impl.createFolderPreference(sessionKey, name, folderKey, userName, visibleColumns, defaultPreference, sortColumns, sortOrders);
            // Runs after the preference is created.
            if (!"createFolderPreference".equals("clearFinishedTransactionLocks")) {
                SfMain sfmain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfmain.clearFinishedTransactionLocks(sessionKey);
            }
            return returnedValue;
        } catch (RemoteException e) {
            if (profile != null) profile.setException(e);
            // Wrapped as SfSystemException.
            throw new SfSystemException(e);
        } catch (InvalidSessionKeyException e) {
            if (profile != null) profile.setException(e);
            // Mapped to InvalidUserSessionException.
            throw new InvalidUserSessionException();
        } finally {
            // Ends this profile.
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    @Override
    public FolderPreferenceDO getFolderPreferenceData(UserSessionKey sessionKey, FolderPreferenceKey key) throws NoSuchObjectException {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            // Two entries: session and FolderPreferenceKey.
            profile = new MethodProfile(TrackersRmiStub.class, "getFolderPreferenceData", new Class[]{UserSessionKey.class, FolderPreferenceKey.class}, "Call through RMI API layer.");
        }
        try {
            // The FolderPreferenceDO is returned as impl built it.
            FolderPreferenceDO returnedValue = impl.getFolderPreferenceData(sessionKey, key);
            if (!"getFolderPreferenceData".equals("clearFinishedTransactionLocks")) {
                SfMain sfmain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfmain.clearFinishedTransactionLocks(sessionKey);
            }
            return returnedValue;
        } catch (RemoteException e) {
            if (profile != null) profile.setException(e);
            // Wrapped as SfSystemException.
            throw new SfSystemException(e);
        } catch (InvalidSessionKeyException e) {
            if (profile != null) profile.setException(e);
            // Mapped to InvalidUserSessionException.
            throw new InvalidUserSessionException();
        } finally {
            // Ends this profile.
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    @Override
    public void setFolderPreferenceData(UserSessionKey sessionKey, FolderPreferenceDO folderPreferenceDO, List visibleColumns) throws NoSuchObjectException, InvalidUsernameException {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            // Three entries: session, FolderPreferenceDO and a raw List.
            profile = new MethodProfile(TrackersRmiStub.class, "setFolderPreferenceData", new Class[]{UserSessionKey.class, FolderPreferenceDO.class, List.class}, "Call through RMI API layer.");
        }
        try {
            // visibleColumns is sent alongside the preference object rather than inside it.
            impl.setFolderPreferenceData(sessionKey, folderPreferenceDO, visibleColumns);
            if (!"setFolderPreferenceData".equals("clearFinishedTransactionLocks")) {
                SfMain sfmain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfmain.clearFinishedTransactionLocks(sessionKey);
            }
        } catch (RemoteException e) {
            if (profile != null) profile.setException(e);
            // Wrapped as SfSystemException.
            throw new SfSystemException(e);
        } catch (InvalidSessionKeyException e) {
            if (profile != null) profile.setException(e);
            // Mapped to InvalidUserSessionException.
            throw new InvalidUserSessionException();
        } finally {
            // Ends this profile.
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    /**
     * Declares no checked exceptions; a missing preference can surface only as one of the mapped
     * unchecked exceptions or another runtime error.
     */
    @Override
    public void deleteFolderPreference(UserSessionKey sessionKey, FolderPreferenceKey key) {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(TrackersRmiStub.class, "deleteFolderPreference", new Class[]{UserSessionKey.class, FolderPreferenceKey.class}, "Call through RMI API layer.");
        }
        try {
            // Only the key is sent.
            impl.deleteFolderPreference(sessionKey, key);
            if (!"deleteFolderPreference".equals("clearFinishedTransactionLocks")) {
                SfMain sfmain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfmain.clearFinishedTransactionLocks(sessionKey);
            }
        } catch (RemoteException e) {
            if (profile != null) profile.setException(e);
            // Wrapped as SfSystemException.
            throw new SfSystemException(e);
        } catch (InvalidSessionKeyException e) {
            if (profile != null) profile.setException(e);
            // Mapped to InvalidUserSessionException.
            throw new InvalidUserSessionException();
        } finally {
            // Ends this profile.
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    @Override
    public FolderPreferenceList listColumnPreferences(UserSessionKey sessionKey, FolderKey containerKey, String userName, boolean includeSharedPreference) {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            // Four entries: session, FolderKey, user name String and boolean.
            profile = new MethodProfile(TrackersRmiStub.class, "listColumnPreferences", new Class[]{UserSessionKey.class, FolderKey.class, String.class, boolean.class}, "Call through RMI API layer.");
        }
        try {
            // includeSharedPreference is sent as given; the stub does not merge shared and
            // personal preferences itself.
            FolderPreferenceList returnedValue = impl.listColumnPreferences(sessionKey, containerKey, userName, includeSharedPreference);
            if (!"listColumnPreferences".equals("clearFinishedTransactionLocks")) {
                SfMain sfmain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfmain.clearFinishedTransactionLocks(sessionKey);
            }
            return returnedValue;
        } catch (RemoteException e) {
            if (profile != null) profile.setException(e);
            // Wrapped as SfSystemException.
            throw new SfSystemException(e);
        } catch (InvalidSessionKeyException e) {
            if (profile != null) profile.setException(e);
            // Mapped to InvalidUserSessionException.
            throw new InvalidUserSessionException();
        } finally {
            // Ends this profile.
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    @Override
    public TrackerDO cloneTracker(UserSessionKey sessionKey, ProjectKey project, TrackerKey trackerToClone, String trackerName, String trackerTitle, String trackerDescription) throws ObjectAlreadyExistsException, NoSuchObjectException {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            // Six entries, ending in three String.class for name, title and description.
            profile = new MethodProfile(TrackersRmiStub.class, "cloneTracker", new Class[]{UserSessionKey.class, ProjectKey.class, TrackerKey.class, String.class, String.class, String.class}, "Call through RMI API layer.");
        }
        try {
            // trackerName, trackerTitle and trackerDescription are adjacent Strings and must stay
            // in that order.
            TrackerDO returnedValue = impl.cloneTracker(sessionKey, project, trackerToClone, trackerName, trackerTitle, trackerDescription);
            if (!"cloneTracker".equals("clearFinishedTransactionLocks")) {
                SfMain sfmain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfmain.clearFinishedTransactionLocks(sessionKey);
            }
            return returnedValue;
        } catch (RemoteException e) {
            if (profile != null) profile.setException(e);
            // Wrapped as SfSystemException.
            throw new SfSystemException(e);
        } catch (InvalidSessionKeyException e) {
            if (profile != null) profile.setException(e);
            // Mapped to InvalidUserSessionException.
            throw new InvalidUserSessionException();
        } finally {
            // Ends this profile.
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    @Override
    public TrackerDO cloneTrackerAcrossProject(UserSessionKey sessionKey, ProjectKey project, TrackerKey trackerToClone, String trackerName, String trackerTitle, String trackerDescription) throws ObjectAlreadyExistsException, NoSuchObjectException {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            // The same six entries as cloneTracker; only the name string separates the two
            // timings.
            profile = new MethodProfile(TrackersRmiStub.class, "cloneTrackerAcrossProject", new Class[]{UserSessionKey.class, ProjectKey.class, TrackerKey.class, String.class, String.class, String.class}, "Call through RMI API layer.");
        }
        try {
            // The arguments are the same as in cloneTracker, but the call goes to impl's
            // cloneTrackerAcrossProject.
            TrackerDO returnedValue = impl.cloneTrackerAcrossProject(sessionKey, project, trackerToClone, trackerName, trackerTitle, trackerDescription);
            if (!"cloneTrackerAcrossProject".equals("clearFinishedTransactionLocks")) {
                SfMain sfmain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfmain.clearFinishedTransactionLocks(sessionKey);
            }
            return returnedValue;
        } catch (RemoteException e) {
            if (profile != null) profile.setException(e);
            // Wrapped as SfSystemException.
            throw new SfSystemException(e);
        } catch (InvalidSessionKeyException e) {
            if (profile != null) profile.setException(e);
            // Mapped to InvalidUserSessionException.
            throw new InvalidUserSessionException();
        } finally {
            // Ends this profile.
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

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
            // Twenty entries; after StoredFileDO[].class come ArtifactKey.class and two
            // String.class for the relation.
            profile = new MethodProfile(TrackersRmiStub.class, "createNewArtifactWithRelation", new Class[]{UserSessionKey.class, TrackerKey.class, PlanningFolderKey.class, String.class, String.class, String.class, String.class, String.class, String.class, int.class, int.class, int.class, boolean.class, String.class, ReleaseKey.class, ValueMap.class, StoredFileDO[].class, ArtifactKey.class, String.class, String.class}, "Call through RMI API layer.");
        }
        try {
            // The creation arguments match the 16-argument planning-folder createArtifact with
            // remainingEffort added. The last three name the artifact to link to, then
            // dependencyType, then dependenyDesc; those two Strings are adjacent and must keep
            // that order.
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
            // The method name is the receiver here and the comparison is false, so the clearing
            // runs after the artifact and its relation are created.
            if (!"createNewArtifactWithRelation".equals("clearFinishedTransactionLocks")) {
                SfMain sfmain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfmain.clearFinishedTransactionLocks(sessionKey);
            }
            return returnedValue;
        } catch (RemoteException e) {
            if (profile != null) profile.setException(e);
            // Wrapped as SfSystemException.
            throw new SfSystemException(e);
        } catch (InvalidSessionKeyException e) {
            if (profile != null) profile.setException(e);
            // Mapped to InvalidUserSessionException.
            throw new InvalidUserSessionException();
        } finally {
            // Ends this profile.
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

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
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            // Twenty-one entries: the extra int.class after boolean.class for points separates
            // this overload from the twenty-entry one.
            profile = new MethodProfile(TrackersRmiStub.class, "createNewArtifactWithRelation", new Class[]{UserSessionKey.class,
                                    TrackerKey.class, PlanningFolderKey.class, String.class, String.class, String.class, String.class,
                                    String.class, String.class, int.class, int.class, int.class, boolean.class, int.class,
                                    String.class, ReleaseKey.class, ValueMap.class, StoredFileDO[].class, ArtifactKey.class,
                                    String.class, String.class}, "Call through RMI API layer.");
        }
        try {
            // points follows autoSumming, as in the createArtifact overloads that take points. The
            // relation target, type and description come last in that order.
            ArtifactDO resultArtifact = impl.createNewArtifactWithRelation(sessionKey, tracker, planningFolderId, title,
                    description, group, category, status, customer, priority, estimatedEffort, remainingEffort,
                    autoSumming, points, assignedTo, release, otherValues, attachments, targetArtifactToRelate,
                    dependencyType, dependencyDesc);
            // Runs after the creation and linking succeed.
            if (!"clearFinishedTransactionLocks".equals("createNewArtifactWithRelation")) {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
            return resultArtifact;
        } catch (RemoteException e) {
            if (profile != null) {
                profile.setException(e);
            }
            // Wrapped as SfSystemException.
            throw new SfSystemException(e);
        } catch (InvalidSessionKeyException e) {
            if (profile != null) {
                profile.setException(e);
            }
            // Mapped to InvalidUserSessionException.
            throw new InvalidUserSessionException();
        } finally {
            // Ends this profile.
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    @Override
    public Filter getArtifactSearchFilters(UserSessionKey sessionKey, SearchOrFilterKey searchOrFilterId)
        throws NoSuchObjectException, SearchException {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            // Two entries: session and SearchOrFilterKey.
            profile = new MethodProfile(TrackersRmiStub.class, "getArtifactSearchFilters", new Class[]{
                                    UserSessionKey.class, SearchOrFilterKey.class}, "Call through RMI API layer.");
        }
        try {
            // The Filter comes back from impl; SearchException passes through without the lock
            // clearing.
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
            // Wrapped as SfSystemException.
            throw new SfSystemException(e);
        } catch (InvalidSessionKeyException e) {
            if (profile != null) {
                profile.setException(e);
            }
            // Mapped to InvalidUserSessionException.
            throw new InvalidUserSessionException();
        } finally {
            // Ends this profile.
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    @Override
    public int[] calculateEffortFields(UserSessionKey sessionKey, boolean checkForALM,
                                       ProjectKey projectId, ArtifactKey startingNode) {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            // Four entries with a boolean second; the three-entry overload lacks that flag.
            profile = new MethodProfile(TrackersRmiStub.class, "calculateEffortFields", new Class[]{
                    UserSessionKey.class, boolean.class, ProjectKey.class, ArtifactKey.class},
                    "Call through RMI API layer.");
        }
        try {
            // The int array is returned as impl filled it; its length and the meaning of each slot
            // are set by impl, not here.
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
            // Wrapped as SfSystemException.
            throw new SfSystemException(e);
        } catch (InvalidSessionKeyException e) {
            if (profile != null) {
                profile.setException(e);
            }
            // Mapped to InvalidUserSessionException.
            throw new InvalidUserSessionException();
        } finally {
            // Ends this profile.
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    @Override
    public int[] calculateEffortFields(UserSessionKey sessionKey, ProjectKey projectId, ArtifactKey startingNode) {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            // Three entries; the same name as the four-entry overload.
            profile = new MethodProfile(TrackersRmiStub.class, "calculateEffortFields", new Class[]{
                    UserSessionKey.class, ProjectKey.class, ArtifactKey.class}, "Call through RMI API layer.");
        }
        try {
            // No checkForALM flag is sent in this form; impl decides that case.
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
            // Wrapped as SfSystemException.
            throw new SfSystemException(e);
        } catch (InvalidSessionKeyException e) {
            if (profile != null) {
                profile.setException(e);
            }
            // Mapped to InvalidUserSessionException.
            throw new InvalidUserSessionException();
        } finally {
            // Ends this profile.
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    @Override
    public List listArtifactsWithAutosummingOn(UserSessionKey sessionKey, FolderKey folderId) {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            // Two entries: session and FolderKey.
            profile = new MethodProfile(TrackersRmiStub.class, "listArtifactsWithAutosummingOn", new Class[]{
                                    UserSessionKey.class, FolderKey.class}, "Call through RMI API layer.");
        }
        try {
            // A raw List is returned as impl gives it.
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
            // Wrapped as SfSystemException.
            throw new SfSystemException(e);
        } catch (InvalidSessionKeyException e) {
            if (profile != null) {
                profile.setException(e);
            }
            // Mapped to InvalidUserSessionException.
            throw new InvalidUserSessionException();
        } finally {
            // Ends this profile.
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    @Override
    public void setArtifactRank(UserSessionKey sessionKey, ArtifactKey artifactIdToRank,
                                ArtifactKey artifactAboveId, ArtifactKey belowArtifactId,
                                PlanningFolderKey planningFolderId) throws NoSuchObjectException, InvalidRankException {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            // Five entries, three of them ArtifactKey.class.
            profile = new MethodProfile(TrackersRmiStub.class, "setArtifactRank", new Class[]{
                    UserSessionKey.class, ArtifactKey.class, ArtifactKey.class, ArtifactKey.class,
                    PlanningFolderKey.class}, "Call through RMI API layer.");
        }
        try {
            // The artifact to rank, the one above and the one below are all ArtifactKey, so only
            // position separates them. A null neighbour key is sent as it is.
            impl.setArtifactRank(sessionKey, artifactIdToRank, artifactAboveId, belowArtifactId, planningFolderId);
            if (!"clearFinishedTransactionLocks".equals("setArtifactRank")) {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
        } catch (RemoteException e) {
            if (profile != null) {
                profile.setException(e);
            }
            // Wrapped as SfSystemException.
            throw new SfSystemException(e);
        } catch (InvalidSessionKeyException e) {
            if (profile != null) {
                profile.setException(e);
            }
            // Mapped to InvalidUserSessionException.
            throw new InvalidUserSessionException();
        } finally {
            // Ends this profile.
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    @Override
    public void triggerMassUpdateArtifactsEvent(UserSessionKey sessionKey, TrackerDO sourceTracker,
                                                ArtifactDO[] updatedArtifacts, Map updatedFields, String comment) {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            // Five entries: TrackerDO, ArtifactDO[], Map and String.
            profile = new MethodProfile(TrackersRmiStub.class, "triggerMassUpdateArtifactsEvent", new Class[]{
                    UserSessionKey.class, TrackerDO.class, ArtifactDO[].class, Map.class, String.class},
                    "Call through RMI API layer.");
        }
        try {
            // Sends the whole updated-artifact array and field map; an empty array still makes the
            // remote call.
            impl.triggerMassUpdateArtifactsEvent(sessionKey, sourceTracker, updatedArtifacts, updatedFields, comment);
            if (!"clearFinishedTransactionLocks".equals("triggerMassUpdateArtifactsEvent")) {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
        } catch (RemoteException e) {
            if (profile != null) {
                profile.setException(e);
            }
            // Wrapped as SfSystemException.
            throw new SfSystemException(e);
        } catch (InvalidSessionKeyException e) {
            if (profile != null) {
                profile.setException(e);
            }
            // Mapped to InvalidUserSessionException.
            throw new InvalidUserSessionException();
        } finally {
            // Ends this profile.
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    @Override
    public void triggerMassUpdateArtifactsEvent(UserSessionKey sessionKey, PlanningFolderDO sourcePlanningFolder,
                                                PlanningFolderDO destPlanningFolder, ArtifactDO[] updatedArtifacts,
                                                Map updatedFields, String comment) {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            // Six entries with two PlanningFolderDO.class; shares its name with the tracker-based
            // overload.
            profile = new MethodProfile(TrackersRmiStub.class, "triggerMassUpdateArtifactsEvent", new Class[]{
                    UserSessionKey.class, PlanningFolderDO.class, PlanningFolderDO.class, ArtifactDO[].class,
                            Map.class, String.class}, "Call through RMI API layer.");
        }
        try {
            // Source and destination folders share a type, so the source comes first and the
            // destination second, as in the signature.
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
            // Wrapped as SfSystemException.
            throw new SfSystemException(e);
        } catch (InvalidSessionKeyException e) {
            if (profile != null) {
                profile.setException(e);
            }
            // Mapped to InvalidUserSessionException.
            throw new InvalidUserSessionException();
        } finally {
            // Ends this profile.
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    @Override
    public ArtifactDetailList listChildrenArtifacts(UserSessionKey sessionKey, ProjectKey projectId,
                                                    ArtifactKey artifactId, Set columnIds, boolean addRankColumn,
                                                    FolderKey planningFolderId, boolean includeSubPlanningFolders,
                                                    boolean includeClosedDependencies)
        throws RBACPermissionDeniedException, SearchQuerySyntaxException, NoSuchObjectException {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            // Eight entries; FolderKey.class sixth separates the two groups of booleans.
            profile = new MethodProfile(TrackersRmiStub.class, "listChildrenArtifacts", new Class[]{
                                    UserSessionKey.class, ProjectKey.class, ArtifactKey.class, Set.class, boolean.class,
                                    FolderKey.class, boolean.class, boolean.class}, "Call through RMI API layer.");
        }
        try {
            // addRankColumn comes before planningFolderId, and the two trailing booleans follow it
            // in signature order.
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
            // Wrapped as SfSystemException.
            throw new SfSystemException(e);
        } catch (InvalidSessionKeyException e) {
            if (profile != null) {
                profile.setException(e);
            }
            // Mapped to InvalidUserSessionException.
            throw new InvalidUserSessionException();
        } finally {
            // Ends this profile.
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    @Override
    public void setTrackerUnitToBaseUnitBasedOnCurrentUnit(UserSessionKey sessionKey, TrackerUnitKey baseUnitId)
        throws NoSuchObjectException, VersionMismatchException, InvalidUsernameException,
               PlanningToolFieldMissingException, FinderException {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            // Two entries: session and TrackerUnitKey.
            profile = new MethodProfile(TrackersRmiStub.class, "setTrackerUnitToBaseUnitBasedOnCurrentUnit",
                    new Class[]{UserSessionKey.class, TrackerUnitKey.class}, "Call through RMI API layer.");
        }
        try {
            // FinderException from javax.ejb is among the exceptions passed through unchanged from
            // impl.
            impl.setTrackerUnitToBaseUnitBasedOnCurrentUnit(sessionKey, baseUnitId);
            if (!"clearFinishedTransactionLocks".equals("setTrackerUnitToBaseUnitBasedOnCurrentUnit")) {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
        } catch (RemoteException e) {
            if (profile != null) {
                profile.setException(e);
            }
            // Wrapped as SfSystemException.
            throw new SfSystemException(e);
        } catch (InvalidSessionKeyException e) {
            if (profile != null) {
                profile.setException(e);
            }
            // Mapped to InvalidUserSessionException.
            throw new InvalidUserSessionException();
        } finally {
            // Ends this profile.
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    @Override
    public void moveAndRankArtifact(UserSessionKey sessionKey, ArtifactKey artifactIdToMove,
                                    ArtifactKey artifactAboveId, ArtifactKey artifactBelowId,
                                    PlanningFolderKey toFolderId) throws NoSuchObjectException, InvalidRankException,
                                                                         VersionMismatchException,
                                                                         FieldValueLengthException,
                                                                         PlanningFolderRuleViolationException {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            // Five entries: three ArtifactKey.class then PlanningFolderKey.class, the same shape
            // as setArtifactRank but a different name.
            profile = new MethodProfile(TrackersRmiStub.class, "moveAndRankArtifact", new Class[]{
                    UserSessionKey.class, ArtifactKey.class, ArtifactKey.class, ArtifactKey.class,
                    PlanningFolderKey.class}, "Call through RMI API layer.");
        }
        try {
            // The moved artifact, the one above, the one below and the target folder go in
            // signature order. InvalidRankException and PlanningFolderRuleViolationException pass
            // through.
            impl.moveAndRankArtifact(sessionKey, artifactIdToMove, artifactAboveId, artifactBelowId, toFolderId);
            if (!"clearFinishedTransactionLocks".equals("moveAndRankArtifact")) {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
        } catch (RemoteException e) {
            if (profile != null) {
                profile.setException(e);
            }
            // Wrapped as SfSystemException.
            throw new SfSystemException(e);
        } catch (InvalidSessionKeyException e) {
            if (profile != null) {
                profile.setException(e);
            }
            // Mapped to InvalidUserSessionException.
            throw new InvalidUserSessionException();
        } finally {
            // Ends this profile.
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

}
