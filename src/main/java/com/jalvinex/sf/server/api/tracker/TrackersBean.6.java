package com.jalvinex.sf.server.api.tracker;
import com.jalvinex.sf.common.NoSuchObjectException;
import com.jalvinex.sf.common.ObjectAlreadyExistsException;
import com.jalvinex.sf.common.logger.Logger;
import com.jalvinex.sf.server.services.ServiceManager;
import com.jalvinex.sf.server.services.ServiceUtil;
import com.jalvinex.sf.server.services.access.rbac.RBACPermissionDeniedException;
import com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException;
import com.jalvinex.sf.server.services.core.CoreService;
import com.jalvinex.sf.server.services.core.InvalidPathException;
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
import com.jalvinex.sf.server.services.field.InvalidParentFieldException;
import com.jalvinex.sf.server.services.field.NoMoreFlexFieldsAvailableException;
import com.jalvinex.sf.server.services.tracker.CannotDisableFieldException;
import com.jalvinex.sf.server.services.tracker.DependencyViolationException;
import com.jalvinex.sf.server.services.tracker.FieldValueInUseException;
import com.jalvinex.sf.server.services.tracker.TrackerService;
import com.jalvinex.sf.server.types.TrackerKey;
import com.jalvinex.sf.server.types.UserKey;
import com.jalvinex.sf.server.types.UserSessionKey;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

/**
 * Session bean for trackers. These methods add tracker fields, check field value usage,
 * read tracker lock information, and update or reset field data, each delegating to the
 * tracker service within a transaction context when one can be set.
 */
public abstract class TrackersBean
        implements SessionBean {
    private SessionContext mSessionContext;

    private static Logger smLogger = Logger.getLogger(TrackersBean.class);

    public FieldDO addField(final UserSessionKey userSessionKey,
                     final TrackerKey trackerKey,
                     final String name,
                     final FieldDisplayType fieldDisplayType,
                     final int displaySize,
                     final int displayLines,
                     final boolean isRequired,
                     final boolean isDisabled,
                     final boolean isHiddenOnCreate,
                     final String[] objectFieldValues,
                     final String[] defaultFieldValues,
                     final String helpText,
                     final FieldValueHierarchyHelper fieldValueHierarchyHelper,
                     final String pattern
    )
            throws NoMoreFlexFieldsAvailableException, FieldValueAlreadyExistsException,
            FieldValueRequiredException, ObjectAlreadyExistsException, InvalidFieldValueException,
            InvalidDefaultFieldValueException, DisabledAndRequiredException, FieldValueLengthException,
            NoSuchObjectException, CannotDisableFieldException, InvalidFieldPatternException,
            InvalidFlagFieldHierarchyException, InvalidSessionKeyException {
        boolean nestedTransactionCreated = false;
        CoreService coreService = null;
        try {

            TrackerService trackerService =
                    (TrackerService) ServiceManager.getService("TrackerService");
            try {
                coreService = ServiceUtil.getCoreService();
                nestedTransactionCreated =
                        coreService.checkAndSetTransactionContext(userSessionKey);
            } catch (InvalidSessionKeyException e) {
                throw e;
            } catch (Throwable t) {
                // Proceed without a transaction context
            }
            return trackerService
                    .addField(trackerKey, name, fieldDisplayType, displaySize, displayLines, isRequired, isDisabled,
                            isHiddenOnCreate, objectFieldValues, defaultFieldValues, helpText,
                            fieldValueHierarchyHelper, pattern);
        } catch (NoMoreFlexFieldsAvailableException e) {
            smLogger.debug("Exception in addField", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (FieldValueAlreadyExistsException e) {
            smLogger.debug("Exception in addField", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (FieldValueRequiredException e) {
            smLogger.debug("Exception in addField", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (ObjectAlreadyExistsException e) {
            smLogger.debug("Exception in addField", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (InvalidFieldValueException e) {
            smLogger.debug("Exception in addField", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (InvalidDefaultFieldValueException e) {
            smLogger.debug("Exception in addField", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (DisabledAndRequiredException e) {
            smLogger.debug("Exception in addField", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (FieldValueLengthException e) {
            smLogger.debug("Exception in addField", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (NoSuchObjectException e) {
            smLogger.debug("Exception in addField", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (CannotDisableFieldException e) {
            smLogger.debug("Exception in addField", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (InvalidFieldPatternException e) {
            smLogger.debug("Exception in addField", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (InvalidFlagFieldHierarchyException e) {
            smLogger.debug("Exception in addField", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (InvalidPathException e) {
            smLogger.debug("Exception in addField", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (final RuntimeException e) {
            smLogger.warn("RuntimeException in addField", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } finally {
            if (coreService != null && nestedTransactionCreated) {
                coreService.clearTransactionContext();
            }
        }
    }

    public FieldDO addDateField(final UserSessionKey userSessionKey,
                         final TrackerKey trackerKey,
                         final String name,
                         final boolean required,
                         final boolean disabled,
                         final boolean hiddenOnCreate,
                         final String helpText)
            throws NoMoreFlexFieldsAvailableException, FieldValueAlreadyExistsException,
            FieldValueRequiredException, ObjectAlreadyExistsException, InvalidFieldValueException,
            InvalidDefaultFieldValueException, DisabledAndRequiredException, FieldValueLengthException,
            NoSuchObjectException, InvalidSessionKeyException {

        boolean nestedTransactionCreated = false;
        CoreService coreService = null;
        try {

            TrackerService trackerService =
                    (TrackerService) ServiceManager.getService("TrackerService");
            try {
                coreService = ServiceUtil.getCoreService();
                nestedTransactionCreated =
                        coreService.checkAndSetTransactionContext(userSessionKey);
            } catch (InvalidSessionKeyException e) {
                throw e;
            } catch (Throwable t) {
                // Proceed without a transaction context
            }

            return trackerService.addDateField(trackerKey, name, required, disabled, hiddenOnCreate, helpText);
        } catch (NoMoreFlexFieldsAvailableException e) {
            smLogger.debug("Exception in addDateField", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (FieldValueAlreadyExistsException e) {
            smLogger.debug("Exception in addDateField", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (FieldValueRequiredException e) {
            smLogger.debug("Exception in addDateField", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (ObjectAlreadyExistsException e) {
            smLogger.debug("Exception in addDateField", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (InvalidFieldValueException e) {
            smLogger.debug("Exception in addDateField", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (InvalidDefaultFieldValueException e) {
            smLogger.debug("Exception in addDateField", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (DisabledAndRequiredException e) {
            smLogger.debug("Exception in addDateField", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (FieldValueLengthException e) {
            smLogger.debug("Exception in addDateField", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (NoSuchObjectException e) {
            smLogger.debug("Exception in addDateField", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (InvalidPathException e) {
            smLogger.debug("Exception in addDateField", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (final RuntimeException e) {
            smLogger.warn("RuntimeException in addDateField", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } finally {
            if (coreService != null && nestedTransactionCreated) {
                coreService.clearTransactionContext();
            }
        }
    }

    public FieldDO addUserField(final UserSessionKey userSessionKey,
                         final TrackerKey trackerKey,
                         final String name,
                         final int displaySize,
                         final boolean required,
                         final boolean disabled,
                         final boolean hiddenOnCreate,
                         final UserKey[] defaultUsers,
                         final String userFilter,
                         final String helpText)
            throws NoMoreFlexFieldsAvailableException, FieldValueAlreadyExistsException,
            FieldValueRequiredException, ObjectAlreadyExistsException, InvalidFieldValueException,
            InvalidDefaultFieldValueException, DisabledAndRequiredException, FieldValueLengthException,
            NoSuchObjectException, InvalidFieldUserFilterException, InvalidSessionKeyException {

        boolean nestedTransactionCreated = false;
        CoreService coreService = null;

        try {

            TrackerService trackerService =
                    (TrackerService) ServiceManager.getService("TrackerService");
            try {
                coreService = ServiceUtil.getCoreService();
                nestedTransactionCreated =
                        coreService.checkAndSetTransactionContext(userSessionKey);
            } catch (InvalidSessionKeyException e) {
                throw e;
            } catch (Throwable t) {
                // Proceed without a transaction context
            }
            return trackerService.addUserField(trackerKey, name, displaySize, required, disabled, hiddenOnCreate,
                    defaultUsers, userFilter, helpText);
        } catch (NoMoreFlexFieldsAvailableException e) {
            smLogger.debug("Exception in addUserField", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (FieldValueAlreadyExistsException e) {
            smLogger.debug("Exception in addUserField", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (FieldValueRequiredException e) {
            smLogger.debug("Exception in addUserField", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (ObjectAlreadyExistsException e) {
            smLogger.debug("Exception in addUserField", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (InvalidFieldValueException e) {
            smLogger.debug("Exception in addUserField", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (InvalidDefaultFieldValueException e) {
            smLogger.debug("Exception in addUserField", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (DisabledAndRequiredException e) {
            smLogger.debug("Exception in addUserField", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (FieldValueLengthException e) {
            smLogger.debug("Exception in addUserField", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (NoSuchObjectException e) {
            smLogger.debug("Exception in addUserField", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (InvalidFieldUserFilterException e) {
            smLogger.debug("Exception in addUserField", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (InvalidPathException e) {
            smLogger.debug("Exception in addUserField", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (final RuntimeException e) {
            smLogger.warn("RuntimeException in addUserField", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } finally {
            if (coreService != null && nestedTransactionCreated) {
                coreService.clearTransactionContext();
            }
        }

    }

    public boolean isFieldValueInUse(final UserSessionKey userSessionKey,
                              final TrackerKey trackerKey,
                              final String fieldName,
                              final String fieldValue)
            throws RBACPermissionDeniedException, NoSuchObjectException, InvalidSessionKeyException {

        boolean nestedTransactionCreated = false;
        CoreService coreService = null;

        try {

            TrackerService trackerService =
                    (TrackerService) ServiceManager.getService("TrackerService");
            try {
                coreService = ServiceUtil.getCoreService();
                nestedTransactionCreated =
                        coreService.checkAndSetTransactionContext(userSessionKey);
            } catch (InvalidSessionKeyException e) {
                throw e;
            } catch (Throwable t) {
                // Proceed without a transaction context
            }
            return trackerService.isFieldValueInUse(trackerKey, fieldName, fieldValue);
        } catch (RBACPermissionDeniedException e) {
            smLogger.debug("Exception in isFieldValueInUse", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (NoSuchObjectException e) {
            smLogger.debug("Exception in isFieldValueInUse", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (InvalidPathException e) {
            smLogger.debug("Exception in isFieldValueInUse", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (final RuntimeException e) {
            smLogger.warn("RuntimeException in isFieldValueInUse", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } finally {
            if (coreService != null && nestedTransactionCreated) {
                coreService.clearTransactionContext();
            }
        }
    }

    public LockInfo getTrackerLockInfo(final UserSessionKey userSessionKey,
                                final TrackerKey trackerKey)
            throws NoSuchObjectException, InvalidSessionKeyException {

        boolean nestedTransactionCreated = false;
        CoreService coreService = null;

        try {

            TrackerService trackerService =
                    (TrackerService) ServiceManager.getService("TrackerService");
            try {
                coreService = ServiceUtil.getCoreService();
                nestedTransactionCreated =
                        coreService.checkAndSetTransactionContext(userSessionKey);
            } catch (InvalidSessionKeyException e) {
                throw e;
            } catch (Throwable t) {
                // Proceed without a transaction context
            }
            return trackerService.getTrackerLockInfo(trackerKey);
        } catch (NoSuchObjectException e) {
            smLogger.debug("Exception in getTrackerLockInfo", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (InvalidPathException e) {
            smLogger.debug("Exception in getTrackerLockInfo", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (final RuntimeException e) {
            smLogger.warn("RuntimeException in getTrackerLockInfo", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } finally {
            if (coreService != null && nestedTransactionCreated) {
                coreService.clearTransactionContext();
            }
        }
    }

    public void resetDeletedArtifactsField(final UserSessionKey userSessionKey,
                                    final TrackerKey trackerKey,
                                    final String fieldName,
                                    final String fieldValue)
            throws FieldException, NoSuchObjectException, InvalidSessionKeyException {

        boolean nestedTransactionCreated = false;
        CoreService coreService = null;

        try {

            TrackerService trackerService =
                    (TrackerService) ServiceManager.getService("TrackerService");
            coreService = ServiceUtil.getCoreService();
            nestedTransactionCreated =
                    coreService.checkAndSetTransactionContext(userSessionKey);
            trackerService.resetDeletedArtifactsField(trackerKey, fieldName, fieldValue);
        } catch (FieldException e) {
            smLogger.debug("Exception in resetDeletedArtifactsField", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (NoSuchObjectException e) {
            smLogger.debug("Exception in resetDeletedArtifactsField", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (InvalidPathException e) {
            smLogger.debug("Exception in resetDeletedArtifactsField", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (final RuntimeException e) {
            smLogger.warn("RuntimeException in resetDeletedArtifactsField", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } finally {
            if (coreService != null && nestedTransactionCreated) {
                coreService.clearTransactionContext();
            }
        }
    }

    public void setFieldData(final UserSessionKey userSessionKey,
                      final FieldDO fieldDO)
            throws VersionMismatchException, FieldException, FieldValueAlreadyExistsException,
            ObjectAlreadyExistsException, FieldValueRequiredException, NoSuchObjectException,
            InvalidFieldValueException, InvalidDefaultFieldValueException, DisabledAndRequiredException,
            CannotDisableFieldException, FieldValueInUseException, FieldValueLengthException,
            InvalidFieldUserFilterException, DependencyViolationException, InvalidFieldPatternException,
            InvalidParentFieldException, InvalidFlagFieldHierarchyException, InvalidSessionKeyException {
        boolean nestedTransactionCreated = false;
        CoreService coreService = null;

        try {
            TrackerService trackerService =
                    (TrackerService) ServiceManager.getService("TrackerService");
            coreService = ServiceUtil.getCoreService();
            nestedTransactionCreated =
                    coreService.checkAndSetTransactionContext(userSessionKey);
            trackerService.setFieldData(fieldDO);
        } catch (VersionMismatchException e) {
            smLogger.debug("Exception in setFieldData", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (FieldException e) {
            smLogger.debug("Exception in setFieldData", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (FieldValueAlreadyExistsException e) {
            smLogger.debug("Exception in setFieldData", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (ObjectAlreadyExistsException e) {
            smLogger.debug("Exception in setFieldData", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (FieldValueRequiredException e) {
            smLogger.debug("Exception in setFieldData", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (NoSuchObjectException e) {
            smLogger.debug("Exception in setFieldData", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (InvalidFieldValueException e) {
            smLogger.debug("Exception in setFieldData", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (InvalidDefaultFieldValueException e) {
            smLogger.debug("Exception in setFieldData", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (DisabledAndRequiredException e) {
            smLogger.debug("Exception in setFieldData", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (CannotDisableFieldException e) {
            smLogger.debug("Exception in setFieldData", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (FieldValueInUseException e) {
            smLogger.debug("Exception in setFieldData", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (FieldValueLengthException e) {
            smLogger.debug("Exception in setFieldData", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (InvalidFieldUserFilterException e) {
            smLogger.debug("Exception in setFieldData", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (DependencyViolationException e) {
            smLogger.debug("Exception in setFieldData", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (InvalidFieldPatternException e) {
            smLogger.debug("Exception in setFieldData", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (InvalidParentFieldException e) {
            smLogger.debug("Exception in setFieldData", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (InvalidFlagFieldHierarchyException e) {
            smLogger.debug("Exception in setFieldData", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (InvalidPathException e) {
            smLogger.debug("Exception in setFieldData", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (final RuntimeException e) {
            smLogger.warn("RuntimeException in setFieldData", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } finally {
            if (coreService != null && nestedTransactionCreated) {
                coreService.clearTransactionContext();
            }
        }
    }
}
