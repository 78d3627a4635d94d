package com.jalvinex.sf.server.api.tracker;

import com.jalvinex.sf.common.InvalidNameException;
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
import com.jalvinex.sf.server.services.core.LockInfo;
import com.jalvinex.sf.server.services.core.VersionMismatchException;
import com.jalvinex.sf.server.services.field.DisabledAndRequiredException;
import com.jalvinex.sf.server.services.field.FieldDO;
import com.jalvinex.sf.server.services.field.FieldDisplayType;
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
import com.jalvinex.sf.server.services.field.NoMoreFlexFieldsAvailableException;
import com.jalvinex.sf.server.services.tracker.CannotDisableFieldException;
import com.jalvinex.sf.server.services.tracker.PlanningToolFieldMissingException;
import com.jalvinex.sf.server.services.tracker.TrackerDO;
import com.jalvinex.sf.server.services.user.InvalidUsernameException;
import com.jalvinex.sf.server.types.ProjectKey;
import com.jalvinex.sf.server.types.TrackerKey;
import com.jalvinex.sf.server.types.TrackerUnitKey;
import com.jalvinex.sf.server.types.UserKey;
import com.jalvinex.sf.server.types.UserSessionKey;

import java.rmi.RemoteException;

/**
 * RMI stub that forwards tracker calls to the remote implementation, wrapping
 * each call with API profiling, error translation and transaction lock clearing.
 */
public class TrackersRmiStub extends ClientSideRmiStub implements Trackers {
    /**
     * Every public method forwards to this remote interface with its arguments unchanged. Nothing
     * is checked or defaulted here, so null or empty values reach the remote side exactly as the
     * caller gave them.
     */
    private TrackersRemote impl;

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
        // Stays null when API profiling is off. This is why every later use of the profile is
        // guarded by a null check.
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            // The Class array must list the parameter types in the same order as this method's
            // signature, so the profile names the exact overload. Update it whenever the signature
            // changes.
            profile = new MethodProfile(TrackersRmiStub.class, "createTrackerFolder",
                            new Class[]{UserSessionKey.class, ProjectKey.class, String.class, String.class,
                            String.class, String.class, TrackerUnitKey.class},
                            "Call through RMI API layer.");
        }
        // The outer try exists only for the finally below. It ensures the profile is ended on
        // success, on a translated exception, and on a domain exception thrown straight from the
        // remote call.
        try {
            try {
                // Declared exceptions such as ObjectAlreadyExistsException or InvalidNameException
                // pass through both catch blocks untouched. They are not recorded on the profile,
                // and they skip the lock clearing below.
                TrackerDO result = this.impl.createTrackerFolder(sessionKey, projectId, folderName, folderTitle,
                                folderDescription, icon, trackerUnitId);
                // The comparison is true in every method of this class, because none is named
                // clearFinishedTransactionLocks. It would skip the clearing only in a method of
                // that name, where calling it again would recurse. Here the locks are therefore
                // always cleared after a successful call and never after a failed one.
                String clearActiveTransactionsMethod = "clearFinishedTransactionLocks";
                if (! clearActiveTransactionsMethod.equals("createTrackerFolder")) {
                    // The SfMain stub is looked up through the factory on every call rather than
                    // kept in a field.
                    SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                    // This runs only after the remote call has returned. If it throws, the result
                    // is not returned, even though the folder has already been created on the
                    // server.
                    sfMain.clearFinishedTransactionLocks(sessionKey);
                }
                return result;
            } catch (RemoteException e) {
                // The original exception is recorded before translation, so profiling shows the
                // transport failure rather than the wrapper.
                if (profile != null) {
                    profile.setException(e);
                }
                // SfSystemException must be unchecked, since methods such as
                // setTrackerDisplayOrder declare no checked exceptions yet throw it. The
                // RemoteException is kept as its cause.
                throw new SfSystemException(e);
            } catch (InvalidSessionKeyException e) {
                if (profile != null) {
                    profile.setException(e);
                }
                // InvalidUserSessionException is likewise unchecked, as it is thrown without being
                // declared. It carries no cause, so the original session exception survives only
                // on the profile, and only when profiling is on.
                throw new InvalidUserSessionException();
            }
        } finally {
            // end() runs only if profiling is still enabled when the call finishes. If profiling
            // is switched off during the call, a started profile is not ended.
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
            profile = new MethodProfile(TrackersRmiStub.class, "getTrackerData",
                            new Class[]{UserSessionKey.class, TrackerKey.class},
                            "Call through RMI API layer.");
        }
        try {
            try {
                // Although this only retrieves data, finished transaction locks are still cleared
                // for the session after it succeeds. If the clearing throws, the retrieved data is
                // discarded.
                TrackerDO result = this.impl.getTrackerData(sessionKey, trackerKey);
                String clearActiveTransactionsMethod = "clearFinishedTransactionLocks";
                if (! clearActiveTransactionsMethod.equals("getTrackerData")) {
                    SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                    sfMain.clearFinishedTransactionLocks(sessionKey);
                }
                return result;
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
            }
        } finally {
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
            profile = new MethodProfile(TrackersRmiStub.class, "setTrackerData",
                            new Class[]{UserSessionKey.class, TrackerDO.class},
                            "Call through RMI API layer.");
        }
        try {
            try {
                // VersionMismatchException, PlanningToolFieldMissingException and the other
                // declared exceptions pass straight through. When one of them is thrown, the locks
                // are not cleared.
                this.impl.setTrackerData(sessionKey, trackerDO);
                String clearActiveTransactionsMethod = "clearFinishedTransactionLocks";
                // With no result to return, a successful update ends once the locks are cleared. A
                // failure in the clearing still surfaces to the caller after the update has been
                // applied remotely.
                if (! clearActiveTransactionsMethod.equals("setTrackerData")) {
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
            }
        } finally {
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
            profile = new MethodProfile(TrackersRmiStub.class, "deleteTracker",
                            new Class[]{UserSessionKey.class, TrackerKey.class},
                            "Call through RMI API layer.");
        }
        try {
            try {
                // NoSuchObjectException from the remote side is rethrown as is. It is not recorded
                // on the profile and it skips the lock clearing.
                this.impl.deleteTracker(sessionKey, trackerKey);
                String clearActiveTransactionsMethod = "clearFinishedTransactionLocks";
                if (! clearActiveTransactionsMethod.equals("deleteTracker")) {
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
            }
        } finally {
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
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(TrackersRmiStub.class, "setTrackerDisplayOrder",
                            new Class[]{UserSessionKey.class, ProjectKey.class, TrackerKey[].class},
                            "Call through RMI API layer.");
        }
        try {
            try {
                // The array is forwarded as given, so this stub puts no rule on empty arrays,
                // duplicates or unknown keys. Because no checked exceptions are declared, callers
                // see failures here only as SfSystemException or InvalidUserSessionException.
                this.impl.setTrackerDisplayOrder(sessionKey, projectId, orderedTrackerIds);
                String clearActiveTransactionsMethod = "clearFinishedTransactionLocks";
                if (! clearActiveTransactionsMethod.equals("setTrackerDisplayOrder")) {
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
            }
        } finally {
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
            // There are fourteen types, in signature order. The int and boolean entries use the
            // primitive class literals int.class and boolean.class, not Integer or Boolean, to
            // match the primitive parameters.
            profile = new MethodProfile(TrackersRmiStub.class, "addField",
                            new Class[]{UserSessionKey.class, TrackerKey.class, String.class,
                            FieldDisplayType.class, int.class, int.class, boolean.class, boolean.class,
                            boolean.class, String[].class, String[].class, String.class,
                            FieldValueHierarchyHelper.class, String.class},
                            "Call through RMI API layer.");
        }
        try {
            try {
                // allowedFieldValues and defaultFieldValues may be null, meaning unrestricted
                // values and no default. They are forwarded unchanged, as is parentHierarchy. Any
                // of the twelve declared field exceptions passes straight through without lock
                // clearing.
                FieldDO result = this.impl.addField(sessionKey, trackerKey, fieldName, fieldDisplayType,
                                displaySize, displayLines, isRequired,
                                isDisabledOnEdit, isHiddenOnCreate, allowedFieldValues, defaultFieldValues, helpText,
                                parentHierarchy, intialValuesPattern);
                String clearActiveTransactionsMethod = "clearFinishedTransactionLocks";
                if (! clearActiveTransactionsMethod.equals("addField")) {
                    SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                    sfMain.clearFinishedTransactionLocks(sessionKey);
                }
                return result;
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
            }
        } finally {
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
            // The seven types must match the signature order, including the three primitive
            // boolean flags.
            profile = new MethodProfile(TrackersRmiStub.class, "addDateField",
                            new Class[]{UserSessionKey.class, TrackerKey.class, String.class,
                            boolean.class, boolean.class, boolean.class, String.class},
                            "Call through RMI API layer.");
        }
        try {
            try {
                // The field is only created remotely. If the lock clearing below throws
                // afterwards, the caller gets no FieldDO, although the date field exists.
                FieldDO result = this.impl.addDateField(sessionKey, trackerId, fieldName, isRequired,
                                                        isDisabledOnEdit, isHiddenOnCreate, helpText);
                String clearActiveTransactionsMethod = "clearFinishedTransactionLocks";
                if (! clearActiveTransactionsMethod.equals("addDateField")) {
                    SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                    sfMain.clearFinishedTransactionLocks(sessionKey);
                }
                return result;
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
            }
        } finally {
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
            // The ten types must match the signature order, with int.class for displaySize and
            // UserKey[].class for defaultUserIds.
            profile = new MethodProfile(TrackersRmiStub.class, "addUserField",
                            new Class[]{UserSessionKey.class, TrackerKey.class, String.class, int.class,
                            boolean.class, boolean.class, boolean.class, UserKey[].class, String.class, String.class},
                            "Call through RMI API layer.");
        }
        try {
            try {
                // defaultUserIds may be null for no default, and userFilter may be null for all
                // users. Both are forwarded unchanged. InvalidFieldUserFilterException passes
                // through without being recorded on the profile.
                FieldDO result = this.impl.addUserField(sessionKey, trackerId, fieldName, displaySize, isRequired,
                                                        isDisabledOnEdit, isHiddenOnCreate, defaultUserIds, userFilter,
                                                        helpText);
                String clearActiveTransactionsMethod = "clearFinishedTransactionLocks";
                if (! clearActiveTransactionsMethod.equals("addUserField")) {
                    SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                    sfMain.clearFinishedTransactionLocks(sessionKey);
                }
                return result;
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
            }
        } finally {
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
            profile = new MethodProfile(TrackersRmiStub.class, "isFieldValueInUse",
                            new Class[]{UserSessionKey.class, TrackerKey.class, String.class, String.class},
                            "Call through RMI API layer.");
        }
        try {
            try {
                // The answer is returned only after the lock clearing succeeds.
                // RBACPermissionDeniedException and NoSuchObjectException pass through unrecorded
                // and skip the clearing.
                boolean result = this.impl.isFieldValueInUse(sessionKey, tracker, fieldName, fieldValue);
                String clearActiveTransactionsMethod = "clearFinishedTransactionLocks";
                if (! clearActiveTransactionsMethod.equals("isFieldValueInUse")) {
                    SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                    sfMain.clearFinishedTransactionLocks(sessionKey);
                }
                return result;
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
            }
        } finally {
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
            // The profile is still created and ended when sessionKey is absent from the method
            // comment; the Class array lists both parameters.
            profile = new MethodProfile(TrackersRmiStub.class, "getTrackerLockInfo",
                            new Class[]{UserSessionKey.class, TrackerKey.class},
                            "Call through RMI API layer.");
        }
        try {
            try {
                // The returned LockInfo is read before this session's finished transaction locks
                // are cleared below. It therefore describes the state before that clearing.
                LockInfo result = this.impl.getTrackerLockInfo(sessionKey, trackerId);
                String clearActiveTransactionsMethod = "clearFinishedTransactionLocks";
                if (! clearActiveTransactionsMethod.equals("getTrackerLockInfo")) {
                    SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                    sfMain.clearFinishedTransactionLocks(sessionKey);
                }
                return result;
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
            }
        } finally {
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
            // The four types must match the signature order of this method.
            profile = new MethodProfile(TrackersRmiStub.class, "resetDeletedArtifactsField",
                            new Class[]{UserSessionKey.class, TrackerKey.class,String.class, String.class},
                            "Call through RMI API layer.");
        }
        try {
            try {
                // FieldException and NoSuchObjectException pass straight through. On either of
                // them, no lock clearing happens for the session.
                this.impl.resetDeletedArtifactsField(sessionKey, tracker, fieldName, fieldValue);
                String clearActiveTransactionsMethod = "clearFinishedTransactionLocks";
                if (! clearActiveTransactionsMethod.equals("resetDeletedArtifactsField")) {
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
            }
        } finally {
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

}
