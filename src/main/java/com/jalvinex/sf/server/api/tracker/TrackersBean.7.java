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
import com.jalvinex.sf.server.services.tracker.TrackerService;
import com.jalvinex.sf.server.services.user.InvalidUsernameException;
import com.jalvinex.sf.server.types.ArtifactKey;
import com.jalvinex.sf.server.types.FieldKey;
import com.jalvinex.sf.server.types.TrackerKey;
import com.jalvinex.sf.server.types.UserSessionKey;
import java.util.List;
import java.util.Map;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

/**
 * Session bean methods that manage tracker fields, artifacts and dependencies, each wrapping
 * a call to TrackerService inside a transaction context and rolling back on failure.
 */
public abstract class TrackersBean implements SessionBean {
    /**
     * Used by every failure path to mark the current transaction rollback-only. It must be
     * assigned before any business method runs, or those paths throw NullPointerException and hide
     * the original exception.
     */
    private SessionContext mSessionContext;

    /**
     * Static, so one logger is shared by all bean instances.
     */
    private static Logger smLogger = Logger.getLogger(TrackersBean.class);

    /**
     * Writes a field definition together with its value hierarchy under one transaction context.
     * InvalidSessionKeyException has no handler in any method of this class. Unless it is a
     * RuntimeException, it reaches the caller with no log entry and no rollback mark.
     */
    public void setFieldData(UserSessionKey userSessionKey, FieldDO field,
                             FieldValueHierarchyHelper fieldValueData)
        throws VersionMismatchException, FieldException,
        FieldValueAlreadyExistsException, ObjectAlreadyExistsException,
        FieldValueRequiredException, NoSuchObjectException,
        InvalidFieldValueException, InvalidDefaultFieldValueException,
        DisabledAndRequiredException, CannotDisableFieldException,
        FieldValueInUseException, FieldValueLengthException,
        InvalidFieldUserFilterException, DependencyViolationException,
        InvalidFieldPatternException, InvalidParentFieldException,
        InvalidFlagFieldHierarchyException,
        InvalidSessionKeyException {
        boolean isTransactionSet = false;
        CoreService coreService = null;

        try {
            // The service is looked up by name on every call, and the name must match the one it
            // is registered under. A ClassCastException from a wrongly typed entry lands in the
            // RuntimeException handler while coreService is still null, so the finally block skips
            // clearing.
            TrackerService trackerService =
                (TrackerService) ServiceManager.getService(
                    "TrackerService");

            coreService = ServiceUtil.getCoreService();
            // The returned flag records whether this call took ownership of the context. It stays
            // false if this line throws, which keeps the finally block from clearing a context
            // this call never set.
            isTransactionSet = coreService.checkAndSetTransactionContext(userSessionKey);
            trackerService.setFieldData(field, fieldValueData);
        }
        catch (VersionMismatchException e) {
            // Each checked exception has its own identical handler. If one of these types extends
            // another listed here, the subtype must stay above its supertype; otherwise the later
            // handler is unreachable and the class does not compile.
            smLogger.debug("Exception in setFieldData", e);
            // The container does not roll back on an application exception by itself. This mark is
            // what stops work the service already did from committing while the error is passed on
            // to the caller.
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (FieldException e) {
            smLogger.debug("Exception in setFieldData", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (FieldValueAlreadyExistsException e) {
            smLogger.debug("Exception in setFieldData", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (ObjectAlreadyExistsException e) {
            smLogger.debug("Exception in setFieldData", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (FieldValueRequiredException e) {
            smLogger.debug("Exception in setFieldData", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (NoSuchObjectException e) {
            smLogger.debug("Exception in setFieldData", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (InvalidFieldValueException e) {
            smLogger.debug("Exception in setFieldData", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (InvalidDefaultFieldValueException e) {
            smLogger.debug("Exception in setFieldData", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (DisabledAndRequiredException e) {
            smLogger.debug("Exception in setFieldData", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (CannotDisableFieldException e) {
            smLogger.debug("Exception in setFieldData", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (FieldValueInUseException e) {
            smLogger.debug("Exception in setFieldData", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (FieldValueLengthException e) {
            smLogger.debug("Exception in setFieldData", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (InvalidFieldUserFilterException e) {
            smLogger.debug("Exception in setFieldData", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (DependencyViolationException e) {
            smLogger.debug("Exception in setFieldData", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (InvalidFieldPatternException e) {
            smLogger.debug("Exception in setFieldData", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (InvalidParentFieldException e) {
            smLogger.debug("Exception in setFieldData", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (InvalidFlagFieldHierarchyException e) {
            smLogger.debug("Exception in setFieldData", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (InvalidPathException e) {
            // InvalidPathException appears in no throws clause yet is rethrown, so it must be
            // unchecked. It sits above the RuntimeException handler so it is logged at debug
            // rather than warn. Moving it below that handler would make it unreachable and the
            // class would not compile.
            smLogger.debug("Exception in setFieldData", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (RuntimeException e) {
            // Unexpected failures are logged at warn, while the expected exceptions above go to
            // debug. The same exception object is rethrown, so callers see its original type and
            // stack trace.
            smLogger.warn("RuntimeException in setFieldData", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        finally {
            // Only the call that actually set the transaction context clears it. When
            // checkAndSetTransactionContext returns false, an outer caller owns the context, and
            // clearing it here would strip it from that caller. If getCoreService or the context
            // check itself throws, one of these guards is still false and nothing is cleared.
            if (coreService != null && isTransactionSet) {
                coreService.clearTransactionContext();
            }
        }
    }

    /**
     * This is a read, yet a failure still marks the current transaction rollback-only. The mark
     * applies to the whole transaction, not just to this call's work.
     */
    public List getFieldDescendants(UserSessionKey userSessionKey, FieldDO field)
        throws  InvalidSessionKeyException {
        boolean isTransactionSet = false;
        CoreService coreService = null;

        try {
            TrackerService trackerService =
                (TrackerService) ServiceManager.getService(
                    "TrackerService");

            coreService = ServiceUtil.getCoreService();
            isTransactionSet = coreService.checkAndSetTransactionContext(userSessionKey);
            // The return value is computed before the finally block runs, so the context is
            // cleared only after the service has finished building the list.
            return trackerService.getFieldDescendants(field);
        }
        catch (InvalidPathException e) {
            smLogger.debug("Exception in getFieldDescendants", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (RuntimeException e) {
            smLogger.warn("RuntimeException in getFieldDescendants", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        finally {
            if (coreService != null && isTransactionSet) {
                coreService.clearTransactionContext();
            }
        }
    }

    /**
     * A refused deletion comes back as CannotDeleteFieldException. Like every failure in this
     * class, it leaves the transaction marked rollback-only.
     */
    public void deleteField(UserSessionKey userSessionKey, FieldKey field)
        throws NoSuchObjectException, CannotDeleteFieldException, InvalidSessionKeyException {
        boolean isTransactionSet = false;
        CoreService coreService = null;

        try {
            TrackerService trackerService =
                (TrackerService) ServiceManager.getService(
                    "TrackerService");

            coreService = ServiceUtil.getCoreService();
            isTransactionSet = coreService.checkAndSetTransactionContext(userSessionKey);
            trackerService.deleteField(field);
        }
        catch (NoSuchObjectException e) {
            smLogger.debug("Exception in deleteField", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (CannotDeleteFieldException e) {
            smLogger.debug("Exception in deleteField", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (InvalidPathException e) {
            smLogger.debug("Exception in deleteField", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (RuntimeException e) {
            smLogger.warn("RuntimeException in deleteField", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        finally {
            if (coreService != null && isTransactionSet) {
                coreService.clearTransactionContext();
            }
        }
    }

    /**
     * trackerId is passed to the service unchanged, and the returned map is handed back as the
     * service built it.
     */
    public Map getFlexFieldMap(UserSessionKey userSessionKey, TrackerKey trackerId)
        throws NoSuchObjectException, InvalidSessionKeyException {
        boolean isTransactionSet = false;
        CoreService coreService = null;

        try {
            TrackerService trackerService =
                (TrackerService) ServiceManager.getService(
                    "TrackerService");

            coreService = ServiceUtil.getCoreService();
            isTransactionSet = coreService.checkAndSetTransactionContext(userSessionKey);
            return trackerService.getFlexFieldMap(trackerId);
        }
        catch (NoSuchObjectException e) {
            smLogger.debug("Exception in getFlexFieldMap", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (InvalidPathException e) {
            smLogger.debug("Exception in getFlexFieldMap", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (RuntimeException e) {
            smLogger.warn("RuntimeException in getFlexFieldMap", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        finally {
            if (coreService != null && isTransactionSet) {
                coreService.clearTransactionContext();
            }
        }
    }

    /**
     * Follows the same pattern as getFlexFieldMap; only the service method differs.
     */
    public Map getCustomFieldMap(UserSessionKey userSessionKey,
                                 TrackerKey trackerId)
        throws NoSuchObjectException, InvalidSessionKeyException {
        boolean isTransactionSet = false;
        CoreService coreService = null;

        try {
            TrackerService trackerService =
                (TrackerService) ServiceManager.getService(
                    "TrackerService");

            coreService = ServiceUtil.getCoreService();
            isTransactionSet = coreService.checkAndSetTransactionContext(userSessionKey);
            return trackerService.getCustomFieldMap(trackerId);
        }
        catch (NoSuchObjectException e) {
            smLogger.debug("Exception in getCustomFieldMap", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (InvalidPathException e) {
            smLogger.debug("Exception in getCustomFieldMap", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (RuntimeException e) {
            smLogger.warn("RuntimeException in getCustomFieldMap", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        finally {
            if (coreService != null && isTransactionSet) {
                coreService.clearTransactionContext();
            }
        }
    }

    /**
     * A missing artifact surfaces as NoSuchObjectException after the rollback mark, so nothing the
     * service did before failing is committed.
     */
    public void deleteArtifact(UserSessionKey userSessionKey, ArtifactKey artifact)
        throws NoSuchObjectException, InvalidSessionKeyException {
        boolean isTransactionSet = false;
        CoreService coreService = null;

        try {
            TrackerService trackerService =
                (TrackerService) ServiceManager.getService(
                    "TrackerService");

            coreService = ServiceUtil.getCoreService();
            isTransactionSet = coreService.checkAndSetTransactionContext(userSessionKey);
            trackerService.deleteArtifact(artifact);
        }
        catch (NoSuchObjectException e) {
            smLogger.debug("Exception in deleteArtifact", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (InvalidPathException e) {
            smLogger.debug("Exception in deleteArtifact", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (RuntimeException e) {
            smLogger.warn("RuntimeException in deleteArtifact", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        finally {
            if (coreService != null && isTransactionSet) {
                coreService.clearTransactionContext();
            }
        }
    }

    /**
     * ownerLogin is passed on unchanged. A login the service rejects surfaces as
     * InvalidUsernameException.
     */
    public ArtifactKey[] getArtifactsFor(UserSessionKey userSessionKey,
                                         String ownerLogin)
        throws InvalidUsernameException, InvalidSessionKeyException {
        boolean isTransactionSet = false;
        CoreService coreService = null;

        try {
            TrackerService trackerService =
                (TrackerService) ServiceManager.getService(
                    "TrackerService");

            coreService = ServiceUtil.getCoreService();
            isTransactionSet = coreService.checkAndSetTransactionContext(userSessionKey);
            return trackerService.getArtifactsFor(ownerLogin);
        }
        catch (InvalidUsernameException e) {
            smLogger.debug("Exception in getArtifactsFor", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (InvalidPathException e) {
            smLogger.debug("Exception in getArtifactsFor", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (RuntimeException e) {
            smLogger.warn("RuntimeException in getArtifactsFor", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        finally {
            if (coreService != null && isTransactionSet) {
                coreService.clearTransactionContext();
            }
        }
    }

    /**
     * Returns the artifact object produced by the service for the move. newAssignedToUserLogin is
     * passed on unchanged. A planning folder conflict in the target tracker surfaces as
     * PlanningFolderRuleViolationException, and the partial move is rolled back.
     */
    public ArtifactDO moveArtifact(UserSessionKey userSessionKey,
                                   ArtifactKey artifactId,
                                   TrackerKey toTrackerId,
                                   String newAssignedToUserLogin)
        throws ObjectAlreadyExistsException, InvalidUsernameException,
        NoSuchObjectException, PlanningFolderRuleViolationException,
        InvalidSessionKeyException {
        boolean isTransactionSet = false;
        CoreService coreService = null;

        try {
            TrackerService trackerService =
                (TrackerService) ServiceManager.getService(
                    "TrackerService");

            coreService = ServiceUtil.getCoreService();
            isTransactionSet = coreService.checkAndSetTransactionContext(userSessionKey);
            return trackerService.moveArtifact(artifactId, toTrackerId,
                                               newAssignedToUserLogin);
        }
        catch (ObjectAlreadyExistsException e) {
            smLogger.debug("Exception in moveArtifact", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (InvalidUsernameException e) {
            smLogger.debug("Exception in moveArtifact", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (NoSuchObjectException e) {
            smLogger.debug("Exception in moveArtifact", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (PlanningFolderRuleViolationException e) {
            smLogger.debug("Exception in moveArtifact", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (InvalidPathException e) {
            smLogger.debug("Exception in moveArtifact", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (RuntimeException e) {
            smLogger.warn("RuntimeException in moveArtifact", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        finally {
            if (coreService != null && isTransactionSet) {
                coreService.clearTransactionContext();
            }
        }
    }

    /**
     * The same call either creates the dependency or updates its description. parentId and childId
     * must be given in that order, which is the order the service receives them in.
     */
    public void createOrEditDependency(UserSessionKey userSessionKey,
                                       ArtifactKey parentId,
                                       ArtifactKey childId,
                                       String description)
        throws NoSuchObjectException, DependencyViolationException,
        RBACPermissionDeniedException, PlanningFolderRuleViolationException,
        InvalidSessionKeyException {
        boolean isTransactionSet = false;
        CoreService coreService = null;

        try {
            TrackerService trackerService =
                (TrackerService) ServiceManager.getService(
                    "TrackerService");

            coreService = ServiceUtil.getCoreService();
            isTransactionSet = coreService.checkAndSetTransactionContext(userSessionKey);
            trackerService.createOrEditDependency(parentId, childId, description);
        }
        catch (NoSuchObjectException e) {
            smLogger.debug("Exception in createOrEditDependency", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (DependencyViolationException e) {
            smLogger.debug("Exception in createOrEditDependency", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (RBACPermissionDeniedException e) {
            smLogger.debug("Exception in createOrEditDependency", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (PlanningFolderRuleViolationException e) {
            smLogger.debug("Exception in createOrEditDependency", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (InvalidPathException e) {
            smLogger.debug("Exception in createOrEditDependency", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (RuntimeException e) {
            smLogger.warn("RuntimeException in createOrEditDependency", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        finally {
            if (coreService != null && isTransactionSet) {
                coreService.clearTransactionContext();
            }
        }
    }

    /**
     * Runs the service checks for a parent and child pair, without a description, and returns
     * nothing; a rejection is reported only through the exceptions. A rejected check also marks
     * the surrounding transaction rollback-only. A caller that goes on after a failed check
     * therefore cannot commit other work in that same transaction.
     */
    public void validateCreateOrEditDependency(UserSessionKey userSessionKey,
                                               ArtifactKey parentId,
                                               ArtifactKey childId)
        throws NoSuchObjectException, DependencyViolationException,
        RBACPermissionDeniedException, PlanningFolderRuleViolationException,
        InvalidSessionKeyException {
        boolean isTransactionSet = false;
        CoreService coreService = null;

        try {
            TrackerService trackerService =
                (TrackerService) ServiceManager.getService(
                    "TrackerService");

            coreService = ServiceUtil.getCoreService();
            isTransactionSet = coreService.checkAndSetTransactionContext(userSessionKey);
            trackerService.validateCreateOrEditDependency(parentId, childId);
        }
        catch (NoSuchObjectException e) {
            smLogger.debug("Exception in validateCreateOrEditDependency", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (DependencyViolationException e) {
            smLogger.debug("Exception in validateCreateOrEditDependency", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (RBACPermissionDeniedException e) {
            smLogger.debug("Exception in validateCreateOrEditDependency", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (PlanningFolderRuleViolationException e) {
            smLogger.debug("Exception in validateCreateOrEditDependency", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (InvalidPathException e) {
            smLogger.debug("Exception in validateCreateOrEditDependency", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (RuntimeException e) {
            smLogger.warn("RuntimeException in validateCreateOrEditDependency", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        finally {
            if (coreService != null && isTransactionSet) {
                coreService.clearTransactionContext();
            }
        }
    }

    /**
     * parentId and childId are passed in the same order as in createOrEditDependency.
     * NoSuchRelationshipException and NoSuchObjectException each keep their own type when
     * rethrown, so callers can tell a missing link from a missing artifact.
     */
    public void removeDependency(UserSessionKey userSessionKey,
                                 ArtifactKey parentId, ArtifactKey childId)
        throws NoSuchRelationshipException, NoSuchObjectException, InvalidSessionKeyException {
        boolean isTransactionSet = false;
        CoreService coreService = null;

        try {
            TrackerService trackerService =
                (TrackerService) ServiceManager.getService(
                    "TrackerService");

            coreService = ServiceUtil.getCoreService();
            isTransactionSet = coreService.checkAndSetTransactionContext(userSessionKey);
            trackerService.removeDependency(parentId, childId);
        }
        catch (NoSuchRelationshipException e) {
            smLogger.debug("Exception in removeDependency", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (NoSuchObjectException e) {
            smLogger.debug("Exception in removeDependency", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (InvalidPathException e) {
            smLogger.debug("Exception in removeDependency", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (RuntimeException e) {
            smLogger.warn("RuntimeException in removeDependency", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        finally {
            if (coreService != null && isTransactionSet) {
                coreService.clearTransactionContext();
            }
        }
    }
}
