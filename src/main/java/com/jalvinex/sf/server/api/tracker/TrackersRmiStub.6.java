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
import com.jalvinex.sf.server.services.core.VersionMismatchException;
import com.jalvinex.sf.server.services.field.DisabledAndRequiredException;
import com.jalvinex.sf.server.services.field.FieldDO;
import com.jalvinex.sf.server.services.field.FieldException;
import com.jalvinex.sf.server.services.field.FieldValueAlreadyExistsException;
import com.jalvinex.sf.server.services.field.FieldValueHierarchyHelper;
import com.jalvinex.sf.server.services.field.FieldValueLengthException;
import com.jalvinex.sf.server.services.field.FieldValueRequiredException;
import com.jalvinex.sf.server.services.field.InvalidDefaultFieldValueException;
import com.jalvinex.sf.server.services.field.InvalidFieldPatternException;
import com.jalvinex.sf.server.services.field.InvalidFieldUserFilterException;
import com.jalvinex.sf.server.services.field.InvalidFieldValueException;
import com.jalvinex.sf.server.services.field.InvalidFlagFieldHierarchyException;
import com.jalvinex.sf.server.services.field.InvalidParentFieldException;
import com.jalvinex.sf.server.services.relationship.NoSuchRelationshipException;
import com.jalvinex.sf.server.services.tracker.ArtifactDO;
import com.jalvinex.sf.server.services.tracker.CannotDeleteFieldException;
import com.jalvinex.sf.server.services.tracker.CannotDisableFieldException;
import com.jalvinex.sf.server.services.tracker.DependencyViolationException;
import com.jalvinex.sf.server.services.tracker.FieldValueInUseException;
import com.jalvinex.sf.server.services.tracker.PlanningFolderRuleViolationException;
import com.jalvinex.sf.server.services.user.InvalidUsernameException;
import com.jalvinex.sf.server.types.ArtifactKey;
import com.jalvinex.sf.server.types.FieldKey;
import com.jalvinex.sf.server.types.TrackerKey;
import com.jalvinex.sf.server.types.UserSessionKey;

import java.rmi.RemoteException;
import java.util.List;
import java.util.Map;

/**
 * Client-side RMI stub for the tracker API. Each call delegates to the remote
 * implementation, wrapped with API profiling, and clears finished transaction
 * locks afterwards.
 */
public class TrackersRmiStub extends ClientSideRmiStub implements Trackers {

    /**
     * Remote implementation that every method below calls first. It is dereferenced without a null
     * check, so it must be assigned before any call, or each method fails with a
     * NullPointerException that none of the catch blocks handle.
     */
    private TrackersRemote impl;

    /**
     * Sends a field definition to the remote tracker service. Any declared field exception raised
     * remotely passes straight through this stub. It is not recorded on the profile, and the
     * transaction locks are then not cleared.
     */
    public void setFieldData(UserSessionKey userSessionKey, FieldDO fieldData)
            throws VersionMismatchException, FieldException, FieldValueAlreadyExistsException,
            ObjectAlreadyExistsException, FieldValueRequiredException, NoSuchObjectException,
            InvalidFieldValueException, InvalidDefaultFieldValueException, DisabledAndRequiredException,
            CannotDisableFieldException, FieldValueInUseException, FieldValueLengthException, InvalidFieldUserFilterException,
            DependencyViolationException, InvalidFieldPatternException, InvalidParentFieldException, InvalidFlagFieldHierarchyException {
        // Stays null when API profiling is off at entry, which is why every later use of the
        // profile is guarded by a null check.
        MethodProfile mp = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            // The Class array records the parameter types, so profile entries for this overload
            // stay apart from the three-argument setFieldData.
            mp = new MethodProfile(TrackersRmiStub.class, "setFieldData",
                    new Class[] {UserSessionKey.class, FieldDO.class},
                    "Call through RMI API layer.");
        }
        try {
            impl.setFieldData(userSessionKey, fieldData);
            // Both sides are string constants, so this test is always true in this method. It
            // would be false only in a stub named clearFinishedTransactionLocks, where clearing
            // again would call that same method a second time.
            if (!"clearFinishedTransactionLocks".equals("setFieldData")) {
                // Reached only when the remote call returned normally. Any exception from impl,
                // checked or unchecked, skips lock clearing.
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(userSessionKey);
            }
        } catch (RemoteException e) {
            if (mp != null) {
                mp.setException(e);
            }
            // SfSystemException is not in any throws clause of this class, so it must be
            // unchecked. Callers of the Trackers interface therefore never see a RemoteException.
            throw new SfSystemException(e);
        } catch (InvalidSessionKeyException e) {
            if (mp != null) {
                mp.setException(e);
            }
            // The replacement is built with no arguments, so the message and stack trace of the
            // session-key failure are not carried to the caller.
            throw new InvalidUserSessionException();
        } finally {
            // Profiling is checked again here, so turning it off during the call skips end() on a
            // profile that was started. The null check covers profiling being turned on after
            // entry, when no profile exists.
            if (ProfileObject.isApiProfilingEnabled() && mp != null) {
                mp.end();
            }
        }
    }

    /**
     * Same flow as the two-argument overload, with valueOrderHelper passed to impl unchanged.
     */
    public void setFieldData(UserSessionKey userSessionKey, FieldDO fieldData, FieldValueHierarchyHelper valueOrderHelper)
            throws VersionMismatchException, FieldException, FieldValueAlreadyExistsException,
            ObjectAlreadyExistsException, FieldValueRequiredException, NoSuchObjectException,
            InvalidFieldValueException, InvalidDefaultFieldValueException, DisabledAndRequiredException,
            CannotDisableFieldException, FieldValueInUseException, FieldValueLengthException, InvalidFieldUserFilterException,
            DependencyViolationException, InvalidFieldPatternException, InvalidParentFieldException, InvalidFlagFieldHierarchyException {
        MethodProfile mp = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            // Listing three parameter types keeps this overload's profile entries separate from
            // the two-argument one, even though both use the name setFieldData.
            mp = new MethodProfile(TrackersRmiStub.class, "setFieldData",
                    new Class[] {UserSessionKey.class, FieldDO.class, FieldValueHierarchyHelper.class},
                    "Call through RMI API layer.");
        }
        try {
            impl.setFieldData(userSessionKey, fieldData, valueOrderHelper);
            if (!"clearFinishedTransactionLocks".equals("setFieldData")) {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(userSessionKey);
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
            if (ProfileObject.isApiProfilingEnabled() && mp != null) {
                mp.end();
            }
        }
    }

    /**
     * Declares no checked exceptions. Every failure a caller can get is unchecked, including the
     * SfSystemException and InvalidUserSessionException thrown below.
     */
    public List getFieldDescendants(UserSessionKey userSessionKey, FieldDO fieldData) {
        MethodProfile mp = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            mp = new MethodProfile(TrackersRmiStub.class, "getFieldDescendants",
                    new Class[] {UserSessionKey.class, FieldDO.class},
                    "Call through RMI API layer.");
        }
        try {
            List result = impl.getFieldDescendants(userSessionKey, fieldData);
            if (!"clearFinishedTransactionLocks".equals("getFieldDescendants")) {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(userSessionKey);
            }
            // The list is returned only after the locks are cleared. An exception from clearing
            // replaces the result, even though the remote call itself succeeded.
            return result;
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
            if (ProfileObject.isApiProfilingEnabled() && mp != null) {
                mp.end();
            }
        }
    }

    /**
     * A CannotDeleteFieldException or NoSuchObjectException from the remote side propagates
     * unchanged, without being recorded on the profile and without clearing locks.
     */
    public void deleteField(UserSessionKey userSessionKey, FieldKey fieldKey)
            throws NoSuchObjectException, CannotDeleteFieldException {
        MethodProfile mp = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            mp = new MethodProfile(TrackersRmiStub.class, "deleteField",
                    new Class[] {UserSessionKey.class, FieldKey.class},
                    "Call through RMI API layer.");
        }
        try {
            impl.deleteField(userSessionKey, fieldKey);
            if (!"clearFinishedTransactionLocks".equals("deleteField")) {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(userSessionKey);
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
            if (ProfileObject.isApiProfilingEnabled() && mp != null) {
                mp.end();
            }
        }
    }

    /**
     * Returns whatever Map impl produced, with no check here for null or emptiness. A missing
     * tracker reaches the caller as NoSuchObjectException.
     */
    public Map getFlexFieldMap(UserSessionKey userSessionKey, TrackerKey trackerKey)
            throws NoSuchObjectException {
        MethodProfile mp = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            mp = new MethodProfile(TrackersRmiStub.class, "getFlexFieldMap",
                    new Class[] {UserSessionKey.class, TrackerKey.class},
                    "Call through RMI API layer.");
        }
        try {
            Map result = impl.getFlexFieldMap(userSessionKey, trackerKey);
            if (!"clearFinishedTransactionLocks".equals("getFlexFieldMap")) {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(userSessionKey);
            }
            return result;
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
            if (ProfileObject.isApiProfilingEnabled() && mp != null) {
                mp.end();
            }
        }
    }

    /**
     * Same contract as getFlexFieldMap, for the custom field map of the given tracker.
     */
    public Map getCustomFieldMap(UserSessionKey userSessionKey, TrackerKey trackerKey)
            throws NoSuchObjectException {
        MethodProfile mp = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            mp = new MethodProfile(TrackersRmiStub.class, "getCustomFieldMap",
                    new Class[] {UserSessionKey.class, TrackerKey.class},
                    "Call through RMI API layer.");
        }
        try {
            Map result = impl.getCustomFieldMap(userSessionKey, trackerKey);
            if (!"clearFinishedTransactionLocks".equals("getCustomFieldMap")) {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(userSessionKey);
            }
            return result;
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
            if (ProfileObject.isApiProfilingEnabled() && mp != null) {
                mp.end();
            }
        }
    }

    /**
     * The locks are cleared only after the remote delete returns. A NoSuchObjectException leaves
     * them as they were.
     */
    public void deleteArtifact(UserSessionKey userSessionKey, ArtifactKey artifactKey)
            throws NoSuchObjectException {
        MethodProfile mp = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            mp = new MethodProfile(TrackersRmiStub.class, "deleteArtifact",
                    new Class[] {UserSessionKey.class, ArtifactKey.class},
                    "Call through RMI API layer.");
        }
        try {
            impl.deleteArtifact(userSessionKey, artifactKey);
            if (!"clearFinishedTransactionLocks".equals("deleteArtifact")) {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(userSessionKey);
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
            if (ProfileObject.isApiProfilingEnabled() && mp != null) {
                mp.end();
            }
        }
    }

    /**
     * userName is forwarded as given. The stub does no lookup or validation, so
     * InvalidUsernameException can only come from the remote side.
     */
    public ArtifactKey[] getArtifactsFor(UserSessionKey userSessionKey, String userName)
            throws InvalidUsernameException {
        MethodProfile mp = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            mp = new MethodProfile(TrackersRmiStub.class, "getArtifactsFor",
                    new Class[] {UserSessionKey.class, String.class},
                    "Call through RMI API layer.");
        }
        try {
            // A null or empty array from impl is returned as is.
            ArtifactKey [] result = impl.getArtifactsFor(userSessionKey, userName);
            if (!"clearFinishedTransactionLocks".equals("getArtifactsFor")) {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(userSessionKey);
            }
            return result;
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
            if (ProfileObject.isApiProfilingEnabled() && mp != null) {
                mp.end();
            }
        }
    }

    /**
     * The returned ArtifactDO is exactly what impl produced. Any of the four declared exceptions
     * stops the call before lock clearing.
     */
    public ArtifactDO moveArtifact(UserSessionKey userSessionKey, ArtifactKey srcId, TrackerKey newTrackerId, String newOwner)
            throws ObjectAlreadyExistsException, InvalidUsernameException, NoSuchObjectException,
            PlanningFolderRuleViolationException {
        MethodProfile mp = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            mp = new MethodProfile(TrackersRmiStub.class, "moveArtifact",
                    new Class[] {UserSessionKey.class, ArtifactKey.class, TrackerKey.class, String.class},
                    "Call through RMI API layer.");
        }
        try {
            ArtifactDO result = impl.moveArtifact(userSessionKey, srcId, newTrackerId, newOwner);
            if (!"clearFinishedTransactionLocks".equals("moveArtifact")) {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(userSessionKey);
            }
            return result;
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
            if (ProfileObject.isApiProfilingEnabled() && mp != null) {
                mp.end();
            }
        }
    }

    /**
     * RBACPermissionDeniedException and PlanningFolderRuleViolationException pass through
     * unchanged. Only RemoteException and InvalidSessionKeyException are recorded on the profile
     * and translated.
     */
    public void createOrEditDependency(UserSessionKey userSessionKey, ArtifactKey parentArtifactKey,
            ArtifactKey childArtifactKey, String description)
            throws NoSuchObjectException, DependencyViolationException, RBACPermissionDeniedException, PlanningFolderRuleViolationException {
        MethodProfile mp = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            mp = new MethodProfile(TrackersRmiStub.class, "createOrEditDependency",
                    new Class[] {UserSessionKey.class, ArtifactKey.class, ArtifactKey.class, String.class},
                    "Call through RMI API layer.");
        }
        try {
            impl.createOrEditDependency(userSessionKey, parentArtifactKey, childArtifactKey, description);
            if (!"clearFinishedTransactionLocks".equals("createOrEditDependency")) {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(userSessionKey);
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
            if (ProfileObject.isApiProfilingEnabled() && mp != null) {
                mp.end();
            }
        }
    }

    /**
     * Returns nothing, yet a successful call still clears finished transaction locks, the same as
     * the methods that change data.
     */
    public void validateCreateOrEditDependency(UserSessionKey userSessionKey,
                                               ArtifactKey parentArtifactKey,
                                               ArtifactKey childArtifactKey)
            throws NoSuchObjectException, DependencyViolationException, RBACPermissionDeniedException,
            PlanningFolderRuleViolationException {
        MethodProfile mp = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            mp = new MethodProfile(TrackersRmiStub.class, "validateCreateOrEditDependency",
                    new Class[] {UserSessionKey.class, ArtifactKey.class, ArtifactKey.class},
                    "Call through RMI API layer.");
        }
        try {
            impl.validateCreateOrEditDependency(userSessionKey, parentArtifactKey, childArtifactKey);
            if (!"clearFinishedTransactionLocks".equals("validateCreateOrEditDependency")) {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(userSessionKey);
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
            if (ProfileObject.isApiProfilingEnabled() && mp != null) {
                mp.end();
            }
        }
    }

    /**
     * The two keys are forwarded to impl in the order received. NoSuchRelationshipException
     * propagates unchanged and skips lock clearing.
     */
    public void removeDependency(UserSessionKey userSessionKey, ArtifactKey firstArtifactId, ArtifactKey firstArtifactTargetId)
            throws NoSuchRelationshipException, NoSuchObjectException {
        MethodProfile mp = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            mp = new MethodProfile(TrackersRmiStub.class, "removeDependency",
                    new Class[] {UserSessionKey.class, ArtifactKey.class, ArtifactKey.class},
                    "Call through RMI API layer.");
        }
        try {
            impl.removeDependency(userSessionKey, firstArtifactId, firstArtifactTargetId);
            if (!"clearFinishedTransactionLocks".equals("removeDependency")) {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(userSessionKey);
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
            if (ProfileObject.isApiProfilingEnabled() && mp != null) {
                mp.end();
            }
        }
    }

}
