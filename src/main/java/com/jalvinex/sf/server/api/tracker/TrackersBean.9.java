package com.jalvinex.sf.server.api.tracker;
import com.jalvinex.sf.common.NoSuchObjectException;
import com.jalvinex.sf.common.ObjectAlreadyExistsException;
import com.jalvinex.sf.common.logger.Logger;
import com.jalvinex.sf.server.services.ServiceUtil;
import com.jalvinex.sf.server.services.access.rbac.RBACPermissionDeniedException;
import com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException;
import com.jalvinex.sf.server.services.core.CoreService;
import com.jalvinex.sf.server.services.core.InvalidPathException;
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
import com.jalvinex.sf.server.services.tracker.TrackerService;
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
import java.util.List;

import javax.ejb.CreateException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

/**
 * Every interface method follows one pattern. It looks up TrackerService and binds the caller's
 * session to the current transaction. It then delegates, and on failure it logs, marks the
 * transaction rollback-only and rethrows the same exception. The context is cleared in finally
 * only when this call was the one that set it.
 */
public abstract class TrackersBean implements SessionBean {

    /**
     * Every failure path calls setRollbackOnly on this, so it must be set before any interface
     * method runs.
     */
    private SessionContext mSessionContext;

    private static Logger smLogger = Logger.getLogger(TrackersBean.class);

    /**
     * @ejb:interface-method
     */
    public void setUnitOrder(UserSessionKey sessionKey, final List units)
        throws NoSuchObjectException, InvalidSessionKeyException {
        // This stays false until checkAndSetTransactionContext returns. If the lookup or the
        // binding throws, finally leaves alone a context this call never set. When the binding
        // returns false, the existing context is also left in place.
        boolean txMgrSet = false;
        // This is null until the core service is obtained. The null check in finally covers a
        // failure in the TrackerService lookup or cast, which happens first.
        CoreService service = null;
        try {
            // TrackerService is looked up by name on every call. A failed cast shows up as a
            // ClassCastException and takes the RuntimeException path.
            final TrackerService eventService =
                    (TrackerService) com.jalvinex.sf.server.services.ServiceManager.
                    getService("TrackerService");

            // Bind the session to the current transaction.
            service = ServiceUtil.getCoreService();
            // InvalidSessionKeyException is declared but never caught, so it leaves the method
            // with no log entry and no rollback mark from this bean.
            txMgrSet = service.checkAndSetTransactionContext(sessionKey);
            // units is passed straight through with no check here, so how null or empty lists are
            // handled is left to TrackerService.
            eventService.setUnitOrder(units);
        } catch (NoSuchObjectException e) {
            smLogger.debug("Exception in setUnitOrder", e);
            // A checked exception from an EJB method does not by itself roll back a
            // container-managed transaction. Without this call, whatever the tracker service did
            // before failing would be committed.
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (InvalidPathException e) {
            smLogger.debug("Exception in setUnitOrder", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (RuntimeException e) {
            // Anything not caught above is treated as unexpected and logged at warn. It is still
            // marked rollback-only and rethrown unchanged, like the checked cases.
            smLogger.warn("RuntimeException in setUnitOrder", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } finally {
            if (service != null && txMgrSet) {
                service.clearTransactionContext();
            }
        }
    }

    /**
     * @ejb:interface-method
     */
    public void deleteUnit(UserSessionKey sessionKey, final TrackerUnitKey trackerUnitKey)
        throws CannotDeleteUnitException, InvalidSessionKeyException {
        boolean txMgrSet = false;
        CoreService service = null;
        try {
            final TrackerService eventService =
                    (TrackerService) com.jalvinex.sf.server.services.ServiceManager.
                    getService("TrackerService");

            // Bind the session to the current transaction.
            service = ServiceUtil.getCoreService();
            txMgrSet = service.checkAndSetTransactionContext(sessionKey);
            // A refused delete is marked rollback-only like any other failure, so nothing done
            // before the refusal is kept.
            eventService.deleteUnit(trackerUnitKey);
        } catch (CannotDeleteUnitException e) {
            smLogger.debug("Exception in deleteUnit", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (InvalidPathException e) {
            smLogger.debug("Exception in deleteUnit", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (RuntimeException e) {
            smLogger.warn("RuntimeException in deleteUnit", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } finally {
            if (service != null && txMgrSet) {
                service.clearTransactionContext();
            }
        }
    }

    /**
     * @ejb:interface-method
     */
    public void copyUnits(UserSessionKey sessionKey, final ProjectKey srcProjectKey,
                          final ProjectKey tgtProjectKey)
        throws RBACPermissionDeniedException, NoSuchObjectException,
        InvalidSessionKeyException {
        boolean txMgrSet = false;
        CoreService service = null;
        try {
            final TrackerService eventService =
                    (TrackerService) com.jalvinex.sf.server.services.ServiceManager.
                    getService("TrackerService");

            // Bind the session to the current transaction.
            service = ServiceUtil.getCoreService();
            txMgrSet = service.checkAndSetTransactionContext(sessionKey);
            // Marking rollback on any failure keeps a partly finished copy from srcProjectKey to
            // tgtProjectKey from being committed.
            eventService.copyUnits(srcProjectKey, tgtProjectKey);
        } catch (RBACPermissionDeniedException e) {
            smLogger.debug("Exception in copyUnits", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (NoSuchObjectException e) {
            smLogger.debug("Exception in copyUnits", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (InvalidPathException e) {
            smLogger.debug("Exception in copyUnits", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (RuntimeException e) {
            smLogger.warn("RuntimeException in copyUnits", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } finally {
            if (service != null && txMgrSet) {
                service.clearTransactionContext();
            }
        }
    }

    /**
     * @ejb:interface-method
     */
    public FolderPreferenceDO createFolderPreference(UserSessionKey sessionKey,
                                                     final String preferenceName,
                                                     final FolderKey folderKey,
                                                     final String preferenceUserName,
                                                     final List columnFields,
                                                     final boolean isDefaultPreference,
                                                     final List sortByFields,
                                                     final List sortOrders)
        throws CreateException, InvalidUsernameException, NoSuchObjectException,
        ObjectAlreadyExistsException, InvalidSessionKeyException {
        boolean txMgrSet = false;
        CoreService service = null;
        try {
            final TrackerService eventService =
                    (TrackerService) com.jalvinex.sf.server.services.ServiceManager.
                    getService("TrackerService");

            // Bind the session to the current transaction.
            service = ServiceUtil.getCoreService();
            txMgrSet = service.checkAndSetTransactionContext(sessionKey);
            // The return is inside try, so finally clears the context only after the delegate has
            // produced its result.
            return (eventService.createFolderPreference(
                    preferenceName, folderKey,
                    preferenceUserName, columnFields, isDefaultPreference,
                    sortByFields, sortOrders));
        } catch (CreateException e) {
            smLogger.debug("Exception in createFolderPreference", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (InvalidUsernameException e) {
            smLogger.debug("Exception in createFolderPreference", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (NoSuchObjectException e) {
            smLogger.debug("Exception in createFolderPreference", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (ObjectAlreadyExistsException e) {
            smLogger.debug("Exception in createFolderPreference", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (InvalidPathException e) {
            smLogger.debug("Exception in createFolderPreference", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (RuntimeException e) {
            smLogger.warn("RuntimeException in createFolderPreference", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } finally {
            if (service != null && txMgrSet) {
                service.clearTransactionContext();
            }
        }
    }

    /**
     * @ejb:interface-method
     */
    public FolderPreferenceDO getFolderPreferenceData(UserSessionKey sessionKey, final FolderPreferenceKey folderPreferenceKey)
        throws NoSuchObjectException, InvalidSessionKeyException {
        boolean txMgrSet = false;
        CoreService service = null;
        try {
            final TrackerService eventService =
                    (TrackerService) com.jalvinex.sf.server.services.ServiceManager.
                    getService("TrackerService");

            // Bind the session to the current transaction.
            service = ServiceUtil.getCoreService();
            txMgrSet = service.checkAndSetTransactionContext(sessionKey);
            // Even this read marks the transaction rollback-only when the preference is missing.
            // If the transaction came from the caller, the caller's other work is rolled back too.
            return (eventService.getFolderPreferenceData(folderPreferenceKey));
        } catch (NoSuchObjectException e) {
            smLogger.debug("Exception in getFolderPreferenceData", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (InvalidPathException e) {
            smLogger.debug("Exception in getFolderPreferenceData", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (RuntimeException e) {
            smLogger.warn("RuntimeException in getFolderPreferenceData", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } finally {
            if (service != null && txMgrSet) {
                service.clearTransactionContext();
            }
        }
    }

    /**
     * @ejb:interface-method
     */
    public void setFolderPreferenceData(UserSessionKey sessionKey, final FolderPreferenceDO data,
                                        final List columns)
        throws NoSuchObjectException, InvalidUsernameException, InvalidSessionKeyException {
        boolean txMgrSet = false;
        CoreService service = null;
        try {
            final TrackerService eventService =
                    (TrackerService) com.jalvinex.sf.server.services.ServiceManager.
                    getService("TrackerService");

            // Bind the session to the current transaction.
            service = ServiceUtil.getCoreService();
            txMgrSet = service.checkAndSetTransactionContext(sessionKey);
            // data and columns go to the service unchanged. An unknown preference or username
            // rolls the transaction back before it is rethrown.
            eventService.setFolderPreferenceData(data, columns);
        } catch (NoSuchObjectException e) {
            smLogger.debug("Exception in setFolderPreferenceData", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (InvalidUsernameException e) {
            smLogger.debug("Exception in setFolderPreferenceData", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (InvalidPathException e) {
            smLogger.debug("Exception in setFolderPreferenceData", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (RuntimeException e) {
            smLogger.warn("RuntimeException in setFolderPreferenceData", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } finally {
            if (service != null && txMgrSet) {
                service.clearTransactionContext();
            }
        }
    }

    /**
     * @ejb:interface-method
     */
    public void deleteFolderPreference(UserSessionKey sessionKey, final FolderPreferenceKey preferenceKey)
        throws InvalidSessionKeyException {
        boolean txMgrSet = false;
        CoreService service = null;
        try {
            final TrackerService eventService =
                    (TrackerService) com.jalvinex.sf.server.services.ServiceManager.
                    getService("TrackerService");

            // Bind the session to the current transaction.
            service = ServiceUtil.getCoreService();
            txMgrSet = service.checkAndSetTransactionContext(sessionKey);
            // Apart from InvalidSessionKeyException, this method passes on no checked exception,
            // so only unchecked failures reach the catches below.
            eventService.deleteFolderPreference(preferenceKey);
        } catch (InvalidPathException e) {
            smLogger.debug("Exception in deleteFolderPreference", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (RuntimeException e) {
            smLogger.warn("RuntimeException in deleteFolderPreference", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } finally {
            if (service != null && txMgrSet) {
                service.clearTransactionContext();
            }
        }
    }

    /**
     * @ejb:interface-method
     */
    public FolderPreferenceList listColumnPreferences(UserSessionKey sessionKey, final FolderKey folderKey,
                                                      final String userName, final boolean includeSharedPreferences)
        throws InvalidSessionKeyException {
        boolean txMgrSet = false;
        CoreService service = null;
        try {
            final TrackerService eventService =
                    (TrackerService) com.jalvinex.sf.server.services.ServiceManager.
                    getService("TrackerService");

            // Bind the session to the current transaction.
            service = ServiceUtil.getCoreService();
            txMgrSet = service.checkAndSetTransactionContext(sessionKey);
            // As with deleteFolderPreference, only unchecked failures are caught. A failed listing
            // still marks the transaction rollback-only.
            return eventService.listColumnPreferences(
                    folderKey, userName, includeSharedPreferences);
        } catch (InvalidPathException e) {
            smLogger.debug("Exception in listColumnPreferences", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (RuntimeException e) {
            smLogger.warn("RuntimeException in listColumnPreferences", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } finally {
            if (service != null && txMgrSet) {
                service.clearTransactionContext();
            }
        }
    }

    /**
     * @ejb:interface-method
     */
    public TrackerDO cloneTracker(UserSessionKey sessionKey, final ProjectKey projectKey,
                                  final TrackerKey trackerKey, final String newTrackerName,
                                  final String newTrackerTitle, final String newTrackerDescription)
        throws ObjectAlreadyExistsException, NoSuchObjectException, InvalidSessionKeyException {
        boolean txMgrSet = false;
        CoreService service = null;
        try {
            final TrackerService eventService =
                    (TrackerService) com.jalvinex.sf.server.services.ServiceManager.
                    getService("TrackerService");

            // Bind the session to the current transaction.
            service = ServiceUtil.getCoreService();
            txMgrSet = service.checkAndSetTransactionContext(sessionKey);
            // Both clone methods take the same arguments and differ only in which delegate they
            // call. A failure in either discards whatever was done before it.
            return eventService.cloneTracker(
                    projectKey, trackerKey, newTrackerName,
                    newTrackerTitle, newTrackerDescription);
        } catch (ObjectAlreadyExistsException e) {
            smLogger.debug("Exception in cloneTracker", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (NoSuchObjectException e) {
            smLogger.debug("Exception in cloneTracker", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (InvalidPathException e) {
            smLogger.debug("Exception in cloneTracker", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (RuntimeException e) {
            smLogger.warn("RuntimeException in cloneTracker", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } finally {
            if (service != null && txMgrSet) {
                service.clearTransactionContext();
            }
        }
    }

    /**
     * @ejb:interface-method
     */
    public TrackerDO cloneTrackerAcrossProject(UserSessionKey sessionKey, final ProjectKey projectKey,
                                               final TrackerKey trackerKey, final String newTrackerName,
                                               final String newTrackerTitle, final String newTrackerDescription)
        throws ObjectAlreadyExistsException, NoSuchObjectException, InvalidSessionKeyException {
        boolean txMgrSet = false;
        CoreService service = null;
        try {
            final TrackerService eventService =
                    (TrackerService) com.jalvinex.sf.server.services.ServiceManager.
                    getService("TrackerService");

            // Bind the session to the current transaction.
            service = ServiceUtil.getCoreService();
            txMgrSet = service.checkAndSetTransactionContext(sessionKey);
            return eventService.cloneTrackerAcrossProject(projectKey, trackerKey, newTrackerName,
                    newTrackerTitle, newTrackerDescription);
        } catch (ObjectAlreadyExistsException e) {
            smLogger.debug("Exception in cloneTrackerAcrossProject", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (NoSuchObjectException e) {
            smLogger.debug("Exception in cloneTrackerAcrossProject", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (InvalidPathException e) {
            smLogger.debug("Exception in cloneTrackerAcrossProject", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (RuntimeException e) {
            smLogger.warn("RuntimeException in cloneTrackerAcrossProject", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } finally {
            if (service != null && txMgrSet) {
                service.clearTransactionContext();
            }
        }
    }

    /**
     * @ejb:interface-method
     */
    public ArtifactDO createNewArtifactWithRelation(UserSessionKey sessionKey, TrackerKey trackerKey,
                                                    PlanningFolderKey parentKey,
                                                    String title, String description,
                                                    String group, String category,
                                                    String status, String  customer, int priority,
                                                    int estimatedEffort, int remainingEffort,
                                                    boolean autoCalculate, String assignedUsername, ReleaseKey release,
                                                    ValueMap additionalFields, StoredFileDO[] attachments,
                                                    /*Dependency info*/
                                                    ArtifactKey sourceArtifactKey, String relationType, String description1)
                                                    throws FieldException, InvalidUsernameException,
                                                        ArtifactFieldRequiredException,
                                                        NoSuchObjectException,
                                                        FieldValueLengthException,
                                                        InvalidFieldValueException,
                                                        TransitionViolationException,
                                                        RBACPermissionDeniedException,
                                                        DependencyViolationException,
                                                        PlanningFolderRuleViolationException, InvalidSessionKeyException {
        // This follows the same pattern as the other methods under longer names.
        // transactionContextSet plays the part of txMgrSet, and coreService the part of service.
        boolean transactionContextSet = false;
        CoreService coreService = null;
        try {
            final TrackerService eventService =
                    (TrackerService) com.jalvinex.sf.server.services.ServiceManager.
                    getService("TrackerService");

            // Bind the session to the current transaction.
            coreService = ServiceUtil.getCoreService();
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            // The arguments are passed through in declaration order. The last three make up the
            // dependency info for sourceArtifactKey, and description1 is separate from the
            // artifact's own description.
            return eventService.createNewArtifactWithRelation(trackerKey,
                                                                    parentKey,
                                                                    title,
                                                                    description,
                                                                    group,
                                                                    category,
                                                                    status,
                                                                    customer,
                                                                    priority,
                                                                    estimatedEffort,
                                                                    remainingEffort,
                                                                    autoCalculate,
                                                                    assignedUsername,
                                                                    release,
                                                                    additionalFields,
                                                                    attachments,
                                                                    sourceArtifactKey,
                                                                    relationType,
                                                                    description1);
        } catch (FieldException e) {
            // These catches compile only because no type here is a subclass of one caught earlier.
            // If FieldValueLengthException, for example, extended FieldException, its catch would
            // become unreachable and fail to compile.
            smLogger.debug("Exception in createNewArtifactWithRelation", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (InvalidUsernameException e) {
            smLogger.debug("Exception in createNewArtifactWithRelation", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (ArtifactFieldRequiredException e) {
            smLogger.debug("Exception in createNewArtifactWithRelation", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (NoSuchObjectException e) {
            smLogger.debug("Exception in createNewArtifactWithRelation", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (FieldValueLengthException e) {
            smLogger.debug("Exception in createNewArtifactWithRelation", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (InvalidFieldValueException e) {
            smLogger.debug("Exception in createNewArtifactWithRelation", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (TransitionViolationException e) {
            smLogger.debug("Exception in createNewArtifactWithRelation", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (RBACPermissionDeniedException e) {
            smLogger.debug("Exception in createNewArtifactWithRelation", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (DependencyViolationException e) {
            smLogger.debug("Exception in createNewArtifactWithRelation", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (PlanningFolderRuleViolationException e) {
            smLogger.debug("Exception in createNewArtifactWithRelation", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (InvalidPathException e) {
            smLogger.debug("Exception in createNewArtifactWithRelation", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (RuntimeException e) {
            smLogger.warn("RuntimeException in createNewArtifactWithRelation", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } finally {
            if (coreService != null && transactionContextSet) {
                coreService.clearTransactionContext();
            }
        }
    }
}
