package com.jalvinex.sf.server.api.planning;

import com.jalvinex.sf.common.InvalidNameException;
import com.jalvinex.sf.common.NoSuchObjectException;
import com.jalvinex.sf.common.ObjectAlreadyExistsException;
import com.jalvinex.sf.common.filter.Filter;
import com.jalvinex.sf.common.logger.Logger;
import com.jalvinex.sf.server.services.ServiceManager;
import com.jalvinex.sf.server.services.ServiceUtil;
import com.jalvinex.sf.server.services.access.rbac.RBACPermissionDeniedException;
import com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException;
import com.jalvinex.sf.server.services.core.CoreService;
import com.jalvinex.sf.server.services.core.FolderList;
import com.jalvinex.sf.server.services.core.InvalidPathException;
import com.jalvinex.sf.server.services.core.VersionMismatchException;
import com.jalvinex.sf.server.services.field.DisabledAndRequiredException;
import com.jalvinex.sf.server.services.field.FieldDO;
import com.jalvinex.sf.server.services.field.FieldException;
import com.jalvinex.sf.server.services.field.FieldValueAlreadyExistsException;
import com.jalvinex.sf.server.services.field.FieldValueLengthException;
import com.jalvinex.sf.server.services.field.FieldValueRequiredException;
import com.jalvinex.sf.server.services.field.InvalidDefaultFieldValueException;
import com.jalvinex.sf.server.services.field.InvalidFieldPatternException;
import com.jalvinex.sf.server.services.field.InvalidFieldUserFilterException;
import com.jalvinex.sf.server.services.field.InvalidFieldValueException;
import com.jalvinex.sf.server.services.field.InvalidFlagFieldHierarchyException;
import com.jalvinex.sf.server.services.field.InvalidParentFieldException;
import com.jalvinex.sf.server.services.planning.PlanningFolderDO;
import com.jalvinex.sf.server.services.planning.PlanningFolderList;
import com.jalvinex.sf.server.services.planning.PlanningFolderService;
import com.jalvinex.sf.server.services.planning.PlanningFolderStatsSnapshotsList;
import com.jalvinex.sf.server.services.planning.PlanningFolderSummaryList;
import com.jalvinex.sf.server.services.search.SearchQuerySyntaxException;
import com.jalvinex.sf.server.services.tracker.ArtifactDO;
import com.jalvinex.sf.server.services.tracker.CannotDisableFieldException;
import com.jalvinex.sf.server.services.tracker.DependencyViolationException;
import com.jalvinex.sf.server.services.tracker.FieldValueInUseException;
import com.jalvinex.sf.server.services.tracker.PlanningFolderRuleViolationException;
import com.jalvinex.sf.server.services.tracker.PlanningToolFieldMissingException;
import com.jalvinex.sf.server.services.user.InvalidUsernameException;
import com.jalvinex.sf.server.types.FolderKey;
import com.jalvinex.sf.server.types.FolderPath;
import com.jalvinex.sf.server.types.PlanningFolderKey;
import com.jalvinex.sf.server.types.ProjectKey;
import com.jalvinex.sf.server.types.ProjectPath;
import com.jalvinex.sf.server.types.ReleaseKey;
import com.jalvinex.sf.server.types.TrackerKey;
import com.jalvinex.sf.server.types.TrackerUnitKey;
import com.jalvinex.sf.server.types.UserSessionKey;

import java.util.Date;
import java.util.List;

import javax.ejb.FinderException;
import javax.ejb.SessionBean;

/**
 * Each public method wraps the PlanningFolderService method of the same name in one fixed pattern.
 * It looks up the service, sets the transaction context from the session key and delegates. On a
 * listed checked failure or any runtime failure it logs, marks the container transaction
 * rollback-only and rethrows the same object. The only fields are the session context and a shared
 * logger, so all per-call data stays in locals and instances carry nothing from one call to the
 * next.
 */
public abstract class PlanningAppBean implements SessionBean {

    /**
     * The container supplies this through setSessionContext. It is used only to call
     * setRollbackOnly on failure. It must be set before any business method runs; otherwise every
     * failure path would throw NullPointerException from inside its catch block and hide the
     * original exception.
     */
    private javax.ejb.SessionContext mSessionContext;

    /**
     * Shared by all instances. Checked failures are logged at debug because they are handed back
     * to the caller as part of the contract. Runtime failures are logged at warn.
     */
    private static Logger smLogger = Logger.getLogger(PlanningAppBean.class);

    /**
     * The container calls this before any business method. The reference is stored as given and is
     * not checked for null.
     */
    public void setSessionContext(javax.ejb.SessionContext sessionContext) throws javax.ejb.EJBException, java.rmi.RemoteException  {
        mSessionContext = sessionContext;
    }

    /**
     * Copies planning folder status from one project to another.
     *
     * @param sourceProjectKey the key of the source project.
     * @param targetProjectKey the key of the target project.
     * @throws VersionMismatchException         if planning folders in the target project were edited while this
     *                                          copy was executed.
     * @throws NoSuchObjectException            if there are no planning folder statuses in the source project.
     * @throws InvalidFieldValueException       if a planning folder status value is not valid.
     * @throws CannotDisableFieldException      if a status that is in use would be disabled.
     * @throws FieldValueAlreadyExistsException if a status in the target has the same name as one in the source.
     * @throws FieldValueRequiredException      if a required status value would be missing.
     * @throws InvalidDefaultFieldValueException
     *                                          if there is a problem setting the default status of
     *                                          the target planning folder status.
     * @throws DisabledAndRequiredException     if a status in the source project is disabled and default.
     * @throws FieldValueLengthException        if a status value is too long.
     * @throws InvalidFieldPatternException     if a planning folder status value does not match the field pattern.
     * @throws InvalidParentFieldException      if the parent field is not valid.
     * @throws InvalidFlagFieldHierarchyException
     *                                          if the flag field hierarchy is not valid.
     * @throws InvalidPathException             if the planning tool fails to exist or the target resource cannot be found.
     * @throws InvalidSessionKeyException       if the specified user session is bad or invalid.
     */
    public void copyPlanningFolderStatus(UserSessionKey userSessionKey, ProjectKey sourceProjectKey, ProjectKey targetProjectKey)
            throws VersionMismatchException,
                   NoSuchObjectException,
                   FieldException,
                   InvalidFieldValueException,
                   CannotDisableFieldException,
                   FieldValueAlreadyExistsException,
                   FieldValueRequiredException,
                   InvalidDefaultFieldValueException,
                   DisabledAndRequiredException,
                   FieldValueLengthException,
                   InvalidFieldPatternException,
                   InvalidParentFieldException,
                   InvalidFlagFieldHierarchyException,
                   InvalidSessionKeyException {
        // Starts false so that the finally block does nothing when the service lookup or
        // checkAndSetTransactionContext throws before the flag is assigned. Every method in this
        // class repeats this wrapper, so the notes here apply to all of them.
        boolean isSetTransactionContext = false;
        // Stays null if the PlanningFolderService lookup or getCoreService throws first. The
        // finally block tests for null before clearing, so a lookup failure never causes a second
        // exception there.
        CoreService coreServ = null;
        try {
            // The service is looked up by name and cast on every call. A registry entry of another
            // type fails here with ClassCastException; the RuntimeException clause below handles
            // it while coreServ is still null.
            PlanningFolderService planningFolderService = (PlanningFolderService) ServiceManager.getService("PlanningFolderService");
            coreServ = ServiceUtil.getCoreService();
            // Only a true result means this call set the context and so must clear it. When the
            // result is false, the finally block leaves the context alone, so no call clears a
            // context it did not report setting. An InvalidSessionKeyException raised here is
            // declared but not caught below. It reaches the caller without a log entry and without
            // the transaction being marked rollback-only.
            isSetTransactionContext = coreServ.checkAndSetTransactionContext(userSessionKey);
            // A checked type added to this service method must be declared in the throws clause
            // above. It also needs its own catch clause here if its failure should mark the
            // transaction rollback-only; without one it passes straight through with the
            // transaction unmarked.
            planningFolderService.copyPlanningFolderStatus(sourceProjectKey, targetProjectKey);
        }
        catch (VersionMismatchException ex) {
            smLogger.debug("Exception in copyPlanningFolderStatus", ex);
            // Marks the current container transaction so it can only roll back. Any status values
            // written in this transaction before the failure are then not committed, and neither
            // is the caller's own work if it shares the transaction.
            mSessionContext.setRollbackOnly();
            // Rethrows the same object, so the caller sees the original type, message and stack
            // trace.
            throw ex;
        }
        catch (NoSuchObjectException ex) {
            smLogger.debug("Exception in copyPlanningFolderStatus", ex);
            mSessionContext.setRollbackOnly();
            throw ex;
        }
        catch (FieldException ex) {
            smLogger.debug("Exception in copyPlanningFolderStatus", ex);
            mSessionContext.setRollbackOnly();
            throw ex;
        }
        catch (InvalidFieldValueException ex) {
            smLogger.debug("Exception in copyPlanningFolderStatus", ex);
            mSessionContext.setRollbackOnly();
            throw ex;
        }
        catch (CannotDisableFieldException ex) {
            smLogger.debug("Exception in copyPlanningFolderStatus", ex);
            mSessionContext.setRollbackOnly();
            throw ex;
        }
        catch (FieldValueAlreadyExistsException ex) {
            smLogger.debug("Exception in copyPlanningFolderStatus", ex);
            mSessionContext.setRollbackOnly();
            throw ex;
        }
        catch (FieldValueRequiredException ex) {
            smLogger.debug("Exception in copyPlanningFolderStatus", ex);
            mSessionContext.setRollbackOnly();
            throw ex;
        }
        catch (InvalidDefaultFieldValueException ex) {
            smLogger.debug("Exception in copyPlanningFolderStatus", ex);
            mSessionContext.setRollbackOnly();
            throw ex;
        }
        catch (DisabledAndRequiredException ex) {
            smLogger.debug("Exception in copyPlanningFolderStatus", ex);
            mSessionContext.setRollbackOnly();
            throw ex;
        }
        catch (FieldValueLengthException ex) {
            smLogger.debug("Exception in copyPlanningFolderStatus", ex);
            mSessionContext.setRollbackOnly();
            throw ex;
        }
        catch (InvalidFieldPatternException ex) {
            smLogger.debug("Exception in copyPlanningFolderStatus", ex);
            mSessionContext.setRollbackOnly();
            throw ex;
        }
        catch (InvalidParentFieldException ex) {
            smLogger.debug("Exception in copyPlanningFolderStatus", ex);
            mSessionContext.setRollbackOnly();
            throw ex;
        }
        catch (InvalidFlagFieldHierarchyException ex) {
            smLogger.debug("Exception in copyPlanningFolderStatus", ex);
            mSessionContext.setRollbackOnly();
            throw ex;
        }
        catch (InvalidPathException ex) {
            smLogger.debug("Exception in copyPlanningFolderStatus", ex);
            mSessionContext.setRollbackOnly();
            throw ex;
        }
        catch (RuntimeException ex) {
            smLogger.warn("RuntimeException in copyPlanningFolderStatus", ex);
            mSessionContext.setRollbackOnly();
            throw ex;
        }
        finally {
          if (coreServ != null && isSetTransactionContext)  {
            coreServ.clearTransactionContext();
          }
      }

    }

    /**
     * Sets the data of the planning folder.  For create operations,
     * use the createPlanningFolder method instead.
     *
     * @param planningFolderData object of planning folder data.
     * @throws VersionMismatchException if a planning folder is being edited while this edit is in progress.
     * @throws NoSuchObjectException    if the planning folder does not exist.
     * @throws FieldException           if the value of a field is required.
     * @throws InvalidFieldValueException
     *                                  if a field value passed in does not exist for its corresponding field.
     * @throws InvalidPathException     if the planning tool fails to exist or the target resource cannot be found.
     * @throws InvalidSessionKeyException
     *                                  if the specified user session is bad or invalid.
     */
    public void setPlanningFolderData(UserSessionKey userSessionKey, PlanningFolderDO planningFolderData)
            throws VersionMismatchException,
            NoSuchObjectException,
            FieldException,
            InvalidFieldValueException,
            InvalidSessionKeyException {
        // Same wrapper as copyPlanningFolderStatus. This method only updates an existing folder;
        // creation goes through createPlanningFolder.
        boolean isSetTransactionContext = false;
        CoreService coreServ = null;
        try {
            PlanningFolderService planningFolderService = (PlanningFolderService) ServiceManager.getService("PlanningFolderService");
            coreServ = ServiceUtil.getCoreService();
            isSetTransactionContext = coreServ.checkAndSetTransactionContext(userSessionKey);
            // The data object is passed on exactly as received. Validation and the version
            // comparison behind VersionMismatchException come from this service call, and their
            // failures are handled below.
            planningFolderService.setPlanningFolderData(planningFolderData);
        }
        catch (VersionMismatchException ex) {
            smLogger.debug("Exception in setPlanningFolderData", ex);
            mSessionContext.setRollbackOnly();
            throw ex;
        }
        catch (NoSuchObjectException ex) {
            smLogger.debug("Exception in setPlanningFolderData", ex);
            mSessionContext.setRollbackOnly();
            throw ex;
        }
        catch (FieldException ex) {
            smLogger.debug("Exception in setPlanningFolderData", ex);
            mSessionContext.setRollbackOnly();
            throw ex;
        }
        catch (InvalidFieldValueException ex) {
            smLogger.debug("Exception in setPlanningFolderData", ex);
            mSessionContext.setRollbackOnly();
            throw ex;
        }
        catch (InvalidPathException ex) {
            smLogger.debug("Exception in setPlanningFolderData", ex);
            mSessionContext.setRollbackOnly();
            throw ex;
        }
        catch (RuntimeException ex) {
            smLogger.warn("RuntimeException in setPlanningFolderData", ex);
            mSessionContext.setRollbackOnly();
            throw ex;
        }
        finally {
          if (coreServ != null && isSetTransactionContext)  {
            coreServ.clearTransactionContext();
          }
      }
    }

    /**
     * Sets the data of a planning folder field.
     *
     * @param fieldDO data transfer object of the field
     * @throws VersionMismatchException         if this field is modified while this modification is in progress.
     * @throws FieldException                   if the field data is not valid.
     * @throws FieldValueAlreadyExistsException if a field value with the same name already exists.
     * @throws ObjectAlreadyExistsException     if a field already exists.
     * @throws FieldValueRequiredException      if a field value is required.
     * @throws NoSuchObjectException            if the specified field does not exist.
     * @throws InvalidFieldValueException        if the field value passed in does not exist as a field value of
     *                                           the corresponding field
     * @throws InvalidDefaultFieldValueException if the field value being set as default is not valid
     * @throws DisabledAndRequiredException      if a field is set to disabled and required.
     * @throws CannotDisableFieldException      if the field cannot be disabled.
     * @throws FieldValueInUseException         if a field value is in use.
     * @throws FieldValueLengthException      if a field value is too long.
     * @throws InvalidFieldUserFilterException
     *                                          if the user filter for this field is not valid
     * @throws DependencyViolationException     if a dependency is violated.
     * @throws InvalidFieldPatternException     if the field pattern is not valid.
     * @throws InvalidParentFieldException       if the parent field is not valid
     * @throws InvalidFlagFieldHierarchyException
     *                                           if the flag field hierarchy is not valid
     * @throws InvalidPathException             if the planning tool fails to exist or the target resource cannot be found.
     * @throws InvalidSessionKeyException
     *                                          if the specified user session is bad or invalid.
     */
    public void setFieldData(UserSessionKey userSessionKey, FieldDO fieldDO)
            throws VersionMismatchException,
            FieldException,
            FieldValueAlreadyExistsException,
            ObjectAlreadyExistsException,
            FieldValueRequiredException,
            NoSuchObjectException,
            InvalidFieldValueException,
            InvalidDefaultFieldValueException,
            DisabledAndRequiredException,
            CannotDisableFieldException,
            FieldValueInUseException,
            FieldValueLengthException,
            InvalidFieldUserFilterException,
            DependencyViolationException,
            InvalidFieldPatternException,
            InvalidParentFieldException,
            InvalidFlagFieldHierarchyException,
            InvalidSessionKeyException {
        // Same wrapper as the methods above, with the longest list of checked types in the class.
        // Each type has its own clause only to log, mark rollback and rethrow. Merging them into
        // one clause would change nothing at run time but would lose the per-type structure the
        // throws clause mirrors.
        boolean isSetTransactionContext = false;
        CoreService coreServ = null;
        try {
            PlanningFolderService planningFolderService = (PlanningFolderService) ServiceManager.getService("PlanningFolderService");
            coreServ = ServiceUtil.getCoreService();
            isSetTransactionContext = coreServ.checkAndSetTransactionContext(userSessionKey);
            // The field object is handed over unchanged. Any of the seventeen checked types and
            // any unchecked failure raised by the service leaves the transaction rollback-only.
            planningFolderService.setFieldData(fieldDO);
        }
        catch (VersionMismatchException ex) {
            smLogger.debug("Exception in setFieldData", ex);
            mSessionContext.setRollbackOnly();
            throw ex;
        }
        catch (FieldException ex) {
            smLogger.debug("Exception in setFieldData", ex);
            mSessionContext.setRollbackOnly();
            throw ex;
        }
        catch (FieldValueAlreadyExistsException ex) {
            smLogger.debug("Exception in setFieldData", ex);
            mSessionContext.setRollbackOnly();
            throw ex;
        }
        catch (ObjectAlreadyExistsException ex) {
            smLogger.debug("Exception in setFieldData", ex);
            mSessionContext.setRollbackOnly();
            throw ex;
        }
        catch (FieldValueRequiredException ex) {
            smLogger.debug("Exception in setFieldData", ex);
            mSessionContext.setRollbackOnly();
            throw ex;
        }
        catch (NoSuchObjectException ex) {
            smLogger.debug("Exception in setFieldData", ex);
            mSessionContext.setRollbackOnly();
            throw ex;
        }
        catch (InvalidFieldValueException ex) {
            smLogger.debug("Exception in setFieldData", ex);
            mSessionContext.setRollbackOnly();
            throw ex;
        }
        catch (InvalidDefaultFieldValueException ex) {
            smLogger.debug("Exception in setFieldData", ex);
            mSessionContext.setRollbackOnly();
            throw ex;
        }
        catch (DisabledAndRequiredException ex) {
            smLogger.debug("Exception in setFieldData", ex);
            mSessionContext.setRollbackOnly();
            throw ex;
        }
        catch (CannotDisableFieldException ex) {
            smLogger.debug("Exception in setFieldData", ex);
            mSessionContext.setRollbackOnly();
            throw ex;
        }
        catch (FieldValueInUseException ex) {
            smLogger.debug("Exception in setFieldData", ex);
            mSessionContext.setRollbackOnly();
            throw ex;
        }
        catch (FieldValueLengthException ex) {
            smLogger.debug("Exception in setFieldData", ex);
            mSessionContext.setRollbackOnly();
            throw ex;
        }
        catch (InvalidFieldUserFilterException ex) {
            smLogger.debug("Exception in setFieldData", ex);
            mSessionContext.setRollbackOnly();
            throw ex;
        }
        catch (DependencyViolationException ex) {
            smLogger.debug("Exception in setFieldData", ex);
            mSessionContext.setRollbackOnly();
            throw ex;
        }
        catch (InvalidFieldPatternException ex) {
            smLogger.debug("Exception in setFieldData", ex);
            mSessionContext.setRollbackOnly();
            throw ex;
        }
        catch (InvalidParentFieldException ex) {
            smLogger.debug("Exception in setFieldData", ex);
            mSessionContext.setRollbackOnly();
            throw ex;
        }
        catch (InvalidFlagFieldHierarchyException ex) {
            smLogger.debug("Exception in setFieldData", ex);
            mSessionContext.setRollbackOnly();
            throw ex;
        }
        catch (InvalidPathException ex) {
            smLogger.debug("Exception in setFieldData", ex);
            mSessionContext.setRollbackOnly();
            throw ex;
        }
        catch (RuntimeException ex) {
            smLogger.warn("RuntimeException in setFieldData", ex);
            mSessionContext.setRollbackOnly();
            throw ex;
        }
      finally {
        if (coreServ != null && isSetTransactionContext)  {
            coreServ.clearTransactionContext();
        }
      }
    }

    /**
     * Creates a planning folder in the system.
     *
     * @param parentFolderPath  path to the folder in which this planning folder lives.
     * @param name              name of the planning folder.
     * @param title             the title of the planning folder.
     * @param description       a description for the planning folder.
     * @param startDate         the start date for the planning folder.
     * @param endDate           the end date for the planning folder.
     * @param statusValue       the status value for the planning folder.
     * @param capacity          the capacity for the planning folder.
     * @param releaseKey        the key for the release the planning folder is associated with.
     * @param trackerUnitKey    the key for the tracker unit the planning folder is associated with.
     * @return the planning folder that was created.
     * @throws ObjectAlreadyExistsException if there already exists a planning folder with this name.
     * @throws InvalidNameException         malformed name.
     * @throws InvalidPathException         if the planning tool fails to exist or the target resource cannot be found.
     * @throws InvalidSessionKeyException
     *                                      if the specified user session is bad or invalid.
     */
    public PlanningFolderDO createPlanningFolder(UserSessionKey userSessionKey, FolderPath parentFolderPath, String name,
                                                 String title, String description, Date startDate, Date endDate,
                                                 String statusValue, int capacity, ReleaseKey releaseKey,
                                                 TrackerUnitKey trackerUnitKey)
            throws ObjectAlreadyExistsException, InvalidNameException, InvalidSessionKeyException {
        // One of two createPlanningFolder overloads. This one also passes status value, capacity
        // and release key. The other leaves those to the service's own shorter overload.
        boolean isSetTransactionContext = false;
        CoreService coreServ = null;
        try {
            PlanningFolderService planningFolderService = (PlanningFolderService) ServiceManager.getService("PlanningFolderService");
            coreServ = ServiceUtil.getCoreService();
            isSetTransactionContext = coreServ.checkAndSetTransactionContext(userSessionKey);
            // The return happens inside try. The finally block still runs after the service has
            // produced the new folder object and before the caller receives it, so the context is
            // cleared only once creation has finished.
            return planningFolderService.createPlanningFolder(parentFolderPath, name, title, description, startDate,
                    endDate, statusValue, capacity, releaseKey, trackerUnitKey);
        }
        catch (ObjectAlreadyExistsException ex) {
            smLogger.debug("Exception in createPlanningFolder", ex);
            mSessionContext.setRollbackOnly();
            throw ex;
        }
        catch (InvalidNameException ex) {
            smLogger.debug("Exception in createPlanningFolder", ex);
            mSessionContext.setRollbackOnly();
            throw ex;
        }
        catch (InvalidPathException ex) {
            smLogger.debug("Exception in createPlanningFolder", ex);
            mSessionContext.setRollbackOnly();
            throw ex;
        }
        catch (RuntimeException ex) {
            smLogger.warn("RuntimeException in createPlanningFolder", ex);
            mSessionContext.setRollbackOnly();
            throw ex;
        }
       finally {
        if (coreServ != null && isSetTransactionContext)  {
            coreServ.clearTransactionContext();
        }
    }
    }

    /**
     * Creates a planning folder in the system.
     *
     * @param parentFolderPath path to the folder in which this planning folder lives.
     * @param name             name of the planning folder.
     * @param title            the title of the planning folder.
     * @param description      a description for the planning folder.
     * @param startDate        the start date for the planning folder.
     * @param endDate          the end date for the planning folder.
     * @param trackerUnitKey   the key for the tracker unit the planning folder is associated with.
     * @return the planning folder that was created.
     * @throws ObjectAlreadyExistsException if there already exists a planning folder with this name.
     * @throws InvalidNameException         malformed name.
     * @throws InvalidPathException         if the planning tool fails to exist or the target resource cannot be found.
     * @throws InvalidSessionKeyException
     *                                      if the specified user session is bad or invalid.
     */
    public PlanningFolderDO createPlanningFolder(UserSessionKey userSessionKey, FolderPath parentFolderPath, String name,
                                                 String title, String description, Date startDate, Date endDate,
                                                 TrackerUnitKey trackerUnitKey)
            throws ObjectAlreadyExistsException, InvalidNameException, InvalidSessionKeyException {
        // Shorter overload. Status value, capacity and release key are not passed, so any defaults
        // for them are set by the service.
        boolean isSetTransactionContext = false;
        CoreService coreServ = null;
        try {
            PlanningFolderService planningFolderService = (PlanningFolderService) ServiceManager.getService("PlanningFolderService");
            coreServ = ServiceUtil.getCoreService();
            isSetTransactionContext = coreServ.checkAndSetTransactionContext(userSessionKey);
            // Same return-inside-try order as the longer overload. The context is cleared after
            // the folder object is built.
            return planningFolderService.createPlanningFolder(parentFolderPath, name, title, description, startDate,
                    endDate, trackerUnitKey);
        }
        catch (ObjectAlreadyExistsException ex) {
            smLogger.debug("Exception in createPlanningFolder", ex);
            mSessionContext.setRollbackOnly();
            throw ex;
        }
        catch (InvalidNameException ex) {
            smLogger.debug("Exception in createPlanningFolder", ex);
            mSessionContext.setRollbackOnly();
            throw ex;
        }
        catch (InvalidPathException ex) {
            smLogger.debug("Exception in createPlanningFolder", ex);
            mSessionContext.setRollbackOnly();
            throw ex;
        }
        catch (RuntimeException ex) {
            smLogger.warn("RuntimeException in createPlanningFolder", ex);
            mSessionContext.setRollbackOnly();
            throw ex;
        }
       finally {
        if (coreServ != null && isSetTransactionContext)  {
            coreServ.clearTransactionContext();
        }
    }
    }

    /**
     * Retrieves the statistics snapshots of a planning folder.
     *
     * @param pfKey planning folder key.
     * @return the statistics snapshots.
     * @throws NoSuchObjectException      if there exists no corresponding planning folder object.
     * @throws InvalidSessionKeyException if the specified user session is bad or invalid.
     */
    public PlanningFolderStatsSnapshotsList getPlanningFolderStatsSnapshots(UserSessionKey userSessionKey, PlanningFolderKey pfKey)
            throws NoSuchObjectException, InvalidSessionKeyException {
        // A read-only operation that still uses the rollback-marking wrapper.
        boolean isSetTransactionContext = false;
        CoreService coreServ = null;
        try {
            PlanningFolderService planningFolderService = (PlanningFolderService) ServiceManager.getService("PlanningFolderService");
            coreServ = ServiceUtil.getCoreService();
            isSetTransactionContext = coreServ.checkAndSetTransactionContext(userSessionKey);
            return planningFolderService.getPlanningFolderStatsSnapshots(pfKey);
        }
        catch (NoSuchObjectException ex) {
            smLogger.debug("Exception in getPlanningFolderStatsSnapshots", ex);
            mSessionContext.setRollbackOnly();
            throw ex;
        }
        catch (InvalidPathException ex) {
            smLogger.debug("Exception in getPlanningFolderStatsSnapshots", ex);
            mSessionContext.setRollbackOnly();
            throw ex;
        }
        catch (RuntimeException ex) {
            smLogger.warn("RuntimeException in getPlanningFolderStatsSnapshots", ex);
            mSessionContext.setRollbackOnly();
            throw ex;
        }
       finally {
        if (coreServ != null && isSetTransactionContext) {
            coreServ.clearTransactionContext();
        }
    }
    }

    /**
     * Creates the planning folder statistics snapshots of a project.
     *
     * @param projectKey   project key.
     * @param snapshotDate date of the snapshots.
     * @throws ObjectAlreadyExistsException if a snapshot already exists.
     * @throws InvalidSessionKeyException   if the specified user session is bad or invalid.
     */
    public List createPlanningFolderStatsSnapshots(UserSessionKey userSessionKey, ProjectKey projectKey, Date snapshotDate)
            throws ObjectAlreadyExistsException,
            InvalidSessionKeyException {
        // Returns a raw List; its element type is decided by the service.
        boolean isSetTransactionContext = false;
        CoreService coreServ = null;
        try {
            PlanningFolderService planningFolderService = (PlanningFolderService) ServiceManager.getService("PlanningFolderService");
            coreServ = ServiceUtil.getCoreService();
            isSetTransactionContext = coreServ.checkAndSetTransactionContext(userSessionKey);
            return planningFolderService.createPlanningFolderStatsSnapshots(projectKey, snapshotDate);
        }
        catch (ObjectAlreadyExistsException ex) {
            smLogger.debug("Exception in createPlanningFolderStatsSnapshots", ex);
            mSessionContext.setRollbackOnly();
            throw ex;
        }
        catch (InvalidPathException ex) {
            smLogger.debug("Exception in createPlanningFolderStatsSnapshots", ex);
            mSessionContext.setRollbackOnly();
            throw ex;
        }
        catch (RuntimeException ex) {
            smLogger.warn("RuntimeException in createPlanningFolderStatsSnapshots", ex);
            mSessionContext.setRollbackOnly();
            throw ex;
        }
       finally {
        if (coreServ != null && isSetTransactionContext) {
            coreServ.clearTransactionContext();
        }
    }
    }


    /**
     * Returns the generic FolderList, whereas getPlanningFolderList returns a PlanningFolderList.
     * The path, filter and recursive flag are forwarded unchanged. A filter that the search layer
     * cannot parse comes back as SearchQuerySyntaxException. Like a permission denial, it marks
     * the transaction rollback-only even though this is a read.
     */
    public FolderList listPlanningFolders(UserSessionKey userSessionKey, FolderPath planningFolderPath, Filter filters, boolean recursive)
            throws SearchQuerySyntaxException, RBACPermissionDeniedException,
            InvalidSessionKeyException {
        boolean isSetTransactionContext = false;
        CoreService coreServ = null;
        try {
            PlanningFolderService planningFolderService = (PlanningFolderService) ServiceManager.getService("PlanningFolderService");
            coreServ = ServiceUtil.getCoreService();
            isSetTransactionContext = coreServ.checkAndSetTransactionContext(userSessionKey);
            return planningFolderService.listPlanningFolders(planningFolderPath, filters, recursive);
        }
        catch (SearchQuerySyntaxException ex) {
            smLogger.debug("Exception in listPlanningFolders", ex);
            mSessionContext.setRollbackOnly();
            throw ex;
        }
        catch (RBACPermissionDeniedException ex) {
            smLogger.debug("Exception in listPlanningFolders", ex);
            mSessionContext.setRollbackOnly();
            throw ex;
        }
        catch (InvalidPathException ex) {
            smLogger.debug("Exception in listPlanningFolders", ex);
            mSessionContext.setRollbackOnly();
            throw ex;
        }
        catch (RuntimeException ex) {
            smLogger.warn("RuntimeException in listPlanningFolders", ex);
            mSessionContext.setRollbackOnly();
            throw ex;
        }
       finally {
        if (coreServ != null && isSetTransactionContext) {
            coreServ.clearTransactionContext();
        }
    }
    }


    /**
     * Retrieves a list of planning folders under the specified folder path.
     *
     * @param planningFolderPath path to the folder you want to retrieve data from.
     * @param filters            filters to apply.
     * @param recursive          whether to search recursively.
     * @return a list of planning folder data.
     * @throws RBACPermissionDeniedException
     *                                      thrown when permission to perform operation has not been granted.
     * @throws SearchQuerySyntaxException   if the search query syntax is not valid.
     * @throws InvalidPathException         if the planning tool fails to exist or the target resource cannot be found.
     * @throws InvalidSessionKeyException   if the specified user session is bad or invalid.
     */
    public PlanningFolderList getPlanningFolderList(UserSessionKey userSessionKey, FolderPath planningFolderPath, Filter
            filters, boolean recursive)
            throws SearchQuerySyntaxException, RBACPermissionDeniedException,
            InvalidSessionKeyException {
        // Same arguments as listPlanningFolders, but typed to PlanningFolderList. The service
        // chooses what each element holds.
        boolean isSetTransactionContext = false;
        CoreService coreServ = null;
        try {
            PlanningFolderService planningFolderService = (PlanningFolderService) ServiceManager.getService("PlanningFolderService");
            coreServ = ServiceUtil.getCoreService();
            isSetTransactionContext = coreServ.checkAndSetTransactionContext(userSessionKey);
            return planningFolderService.getPlanningFolderList(planningFolderPath, filters, recursive);
        }
        catch (SearchQuerySyntaxException ex) {
            smLogger.debug("Exception in getPlanningFolderList", ex);
            mSessionContext.setRollbackOnly();
            throw ex;
        }
        catch (RBACPermissionDeniedException ex) {
            smLogger.debug("Exception in getPlanningFolderList", ex);
            mSessionContext.setRollbackOnly();
            throw ex;
        }
        catch (InvalidPathException ex) {
            smLogger.debug("Exception in getPlanningFolderList", ex);
            mSessionContext.setRollbackOnly();
            throw ex;
        }
        catch (RuntimeException ex) {
            smLogger.warn("RuntimeException in getPlanningFolderList", ex);
            mSessionContext.setRollbackOnly();
            throw ex;
        }
       finally {
        if (coreServ != null && isSetTransactionContext) {
            coreServ.clearTransactionContext();
        }
    }
    }

    /**
     * Retrieves a list of planning folders under the specified folder path.
     *
     * @param planningFolderPath    path to the folder you want to retrieve data from.
     * @param filters               filters to apply.
     * @param recursive             whether to search recursively.
     * @param addReleaseInformation whether to add release information.
     * @param releaseFullPath       whether to use the full path of the release.
     * @return a list of planning folder data.
     * @throws RBACPermissionDeniedException
     *                                      thrown when permission to perform operation has not been granted.
     * @throws SearchQuerySyntaxException   if the search query syntax is not valid.
     * @throws InvalidPathException         if the planning tool fails to exist or the target resource cannot be found.
     * @throws InvalidSessionKeyException   if the specified user session is bad or invalid.
     */
    public PlanningFolderList getPlanningFolderList(UserSessionKey userSessionKey, FolderPath planningFolderPath,
                                             Filter filters, boolean recursive, boolean addReleaseInformation, boolean releaseFullPath)
            throws SearchQuerySyntaxException, RBACPermissionDeniedException,
            InvalidSessionKeyException {
        // Both extra flags are forwarded in the order given. releaseFullPath is passed even when
        // addReleaseInformation is false; what it means in that case is decided by the service.
        boolean isSetTransactionContext = false;
        CoreService coreServ = null;
        try {
            PlanningFolderService planningFolderService = (PlanningFolderService) ServiceManager.getService("PlanningFolderService");
            coreServ = ServiceUtil.getCoreService();
            isSetTransactionContext = coreServ.checkAndSetTransactionContext(userSessionKey);
            // Calls the five-argument service overload. The three-argument method above calls the
            // shorter one, so the two can return differently populated lists for the same path.
            return planningFolderService.getPlanningFolderList(planningFolderPath, filters, recursive, addReleaseInformation, releaseFullPath);
        }
        catch (SearchQuerySyntaxException ex) {
            smLogger.debug("Exception in getPlanningFolderList", ex);
            mSessionContext.setRollbackOnly();
            throw ex;
        }
        catch (RBACPermissionDeniedException ex) {
            smLogger.debug("Exception in getPlanningFolderList", ex);
            mSessionContext.setRollbackOnly();
            throw ex;
        }
        catch (InvalidPathException ex) {
            smLogger.debug("Exception in getPlanningFolderList", ex);
            mSessionContext.setRollbackOnly();
            throw ex;
        }
        catch (RuntimeException ex) {
            smLogger.warn("RuntimeException in getPlanningFolderList", ex);
            mSessionContext.setRollbackOnly();
            throw ex;
        }
       finally {
        if (coreServ != null && isSetTransactionContext) {
            coreServ.clearTransactionContext();
        }
    }
    }


    /**
     * Retrieves a list of planning folders of the specified project path.<br>
     * Note - this only returns basic planning folder info.  If further data values are required,
     * use getPlanningFolderList instead.
     *
     * @param projectPath path to the project you want to retrieve planning folders for.
     * @param filters     filters to apply.
     * @return a list of planning folder data.
     * @throws RBACPermissionDeniedException
     *                                    thrown when permission to perform operation has not been granted.
     * @throws SearchQuerySyntaxException if the search query syntax is not valid.
     * @throws InvalidPathException       if the planning tool fails to exist or the target resource cannot be found.
     * @throws InvalidSessionKeyException if the specified user session is bad or invalid.
     */
    public FolderList listPlanningFoldersBasicFolderLevel(UserSessionKey userSessionKey, ProjectPath projectPath, Filter filters)
            throws SearchQuerySyntaxException, RBACPermissionDeniedException,
            InvalidSessionKeyException {
        // Takes a project path instead of a folder path and has no recursive flag, so how many
        // levels are returned is fixed by the service.
        boolean isSetTransactionContext = false;
        CoreService coreServ = null;
        try {
            PlanningFolderService planningFolderService = (PlanningFolderService) ServiceManager.getService("PlanningFolderService");
            coreServ = ServiceUtil.getCoreService();
            isSetTransactionContext = coreServ.checkAndSetTransactionContext(userSessionKey);
            return planningFolderService.listPlanningFoldersBasicFolderLevel(projectPath, filters);
        }
        catch (SearchQuerySyntaxException ex) {
            smLogger.debug("Exception in listPlanningFoldersBasicFolderLevel", ex);
            mSessionContext.setRollbackOnly();
            throw ex;
        }
        catch (RBACPermissionDeniedException ex) {
            smLogger.debug("Exception in listPlanningFoldersBasicFolderLevel", ex);
            mSessionContext.setRollbackOnly();
            throw ex;
        }
        catch (InvalidPathException ex) {
            smLogger.debug("Exception in listPlanningFoldersBasicFolderLevel", ex);
            mSessionContext.setRollbackOnly();
            throw ex;
        }
        catch (RuntimeException ex) {
            smLogger.warn("RuntimeException in listPlanningFoldersBasicFolderLevel", ex);
            mSessionContext.setRollbackOnly();
            throw ex;
        }
       finally {
        if (coreServ != null && isSetTransactionContext) {
            coreServ.clearTransactionContext();
        }
    }
    }

    /**
     * Retrieves the planning folder data associated with the specified path.
     *
     * @param planningFolderPath path to the planning folder.
     * @return the planning folder data object.
     * @throws InvalidPathException       if the planning tool fails to exist or the target resource cannot be found.
     * @throws InvalidSessionKeyException if the specified user session is bad or invalid.
     */
    public PlanningFolderDO getPlanningFolderData(UserSessionKey userSessionKey, FolderPath planningFolderPath)
            throws InvalidSessionKeyException {
        // Unlike the key-based overloads, this one declares no NoSuchObjectException. A path that
        // names no folder can only surface unchecked, for example as InvalidPathException, or
        // through the returned value.
        boolean isSetTransactionContext = false;
        CoreService coreServ = null;
        try {
            PlanningFolderService planningFolderService = (PlanningFolderService) ServiceManager.getService("PlanningFolderService");
            coreServ = ServiceUtil.getCoreService();
            isSetTransactionContext = coreServ.checkAndSetTransactionContext(userSessionKey);
            // Calls the one-argument service overload. The variant below passes
            // includeStatusAndReleaseInfo as well.
            return planningFolderService.getPlanningFolderData(planningFolderPath);
        }
        catch (InvalidPathException ex) {
            smLogger.debug("Exception in getPlanningFolderData", ex);
            mSessionContext.setRollbackOnly();
            throw ex;
        }
        catch (RuntimeException ex) {
            smLogger.warn("RuntimeException in getPlanningFolderData", ex);
            mSessionContext.setRollbackOnly();
            throw ex;
        }
       finally {
        if (coreServ != null && isSetTransactionContext) {
            coreServ.clearTransactionContext();
        }
    }
    }

    /**
     * Retrieves the planning folder data associated with the specified path.
     *
     * @param planningFolderPath                path to the planning folder.
     * @param includeStatusAndReleaseInfo       if set to true, the planning status and release information
     *                                          will be included, if set to false it will not be included.
     * @return the planning folder data object, with optional status and release information.
     * @throws InvalidPathException     if the planning tool fails to exist or the target resource cannot be found.
     * @throws InvalidSessionKeyException
     *                                  if the specified user session is bad or invalid.
     */
    public PlanningFolderDO getPlanningFolderData(UserSessionKey userSessionKey, FolderPath planningFolderPath, boolean includeStatusAndReleaseInfo)
            throws InvalidSessionKeyException {
        // includeStatusAndReleaseInfo is forwarded unchanged. Passing false here is not guaranteed
        // to give the same result as the one-argument overload, because that overload calls a
        // different service method.
        boolean isSetTransactionContext = false;
        CoreService coreServ = null;
        try {
            PlanningFolderService planningFolderService = (PlanningFolderService) ServiceManager.getService("PlanningFolderService");
            coreServ = ServiceUtil.getCoreService();
            isSetTransactionContext = coreServ.checkAndSetTransactionContext(userSessionKey);
            return planningFolderService.getPlanningFolderData(planningFolderPath, includeStatusAndReleaseInfo);
        }
        catch (InvalidPathException ex) {
            smLogger.debug("Exception in getPlanningFolderData", ex);
            mSessionContext.setRollbackOnly();
            throw ex;
        }
        catch (RuntimeException ex) {
            smLogger.warn("RuntimeException in getPlanningFolderData", ex);
            mSessionContext.setRollbackOnly();
            throw ex;
        }
       finally {
        if (coreServ != null && isSetTransactionContext) {
            coreServ.clearTransactionContext();
        }
    }
    }

    /**
     * Retrieves the planning folder data associated with the planning folder key.  This method
     * should be used when the path is not known.
     *
     * @param planningFolderKey planning folder key object that locates the planning folder.
     * @return the planning folder data object.
     * @throws NoSuchObjectException    if there exists no corresponding planning folder object.
     * @throws InvalidPathException     if the planning tool fails to exist or the target resource cannot be found.
     * @throws InvalidSessionKeyException
     *                                  if the specified user session is bad or invalid.
     */
    public PlanningFolderDO getPlanningFolderData(UserSessionKey userSessionKey, PlanningFolderKey planningFolderKey)
            throws NoSuchObjectException, InvalidSessionKeyException {
        // Key-based lookup. Unlike the path overloads, a missing folder comes back as the checked
        // NoSuchObjectException.
        boolean isSetTransactionContext = false;
        CoreService coreServ = null;
        try {
            PlanningFolderService planningFolderService = (PlanningFolderService) ServiceManager.getService("PlanningFolderService");
            coreServ = ServiceUtil.getCoreService();
            isSetTransactionContext = coreServ.checkAndSetTransactionContext(userSessionKey);
            return planningFolderService.getPlanningFolderData(planningFolderKey);
        }
        catch (NoSuchObjectException ex) {
            smLogger.debug("Exception in getPlanningFolderData", ex);
            mSessionContext.setRollbackOnly();
            throw ex;
        }
        catch (InvalidPathException ex) {
            smLogger.debug("Exception in getPlanningFolderData", ex);
            mSessionContext.setRollbackOnly();
            throw ex;
        }
        catch (RuntimeException ex) {
            smLogger.warn("RuntimeException in getPlanningFolderData", ex);
            mSessionContext.setRollbackOnly();
            throw ex;
        }
       finally {
        if (coreServ != null && isSetTransactionContext) {
            coreServ.clearTransactionContext();
        }
    }
    }

    /**
     * Retrieves the planning folder data associated with the planning folder key.  This method
     * should be used when the path is not known.
     *
     * @param planningFolderKey                 planning folder key object that locates the planning folder.
     * @param includeStatusAndReleaseInfo       if set to true, the planning status and release information
     *                                          will be included, if set to false it will not be included.
     * @return the planning folder data object, with optional status and release information.
     * @throws NoSuchObjectException    if there exists no corresponding planning folder object.
     * @throws InvalidPathException     if the planning tool fails to exist or the target resource cannot be found.
     * @throws InvalidSessionKeyException
     *                                  if the specified user session is bad or invalid.
     */
    public PlanningFolderDO getPlanningFolderData(UserSessionKey userSessionKey, PlanningFolderKey planningFolderKey, boolean includeStatusAndReleaseInfo)
            throws NoSuchObjectException, InvalidSessionKeyException {
        // Same as the key-based overload above, with includeStatusAndReleaseInfo forwarded
        // unchanged.
        boolean isSetTransactionContext = false;
        CoreService coreServ = null;
        try {
            PlanningFolderService planningFolderService = (PlanningFolderService) ServiceManager.getService("PlanningFolderService");
            coreServ = ServiceUtil.getCoreService();
            isSetTransactionContext = coreServ.checkAndSetTransactionContext(userSessionKey);
            return planningFolderService.getPlanningFolderData(planningFolderKey, includeStatusAndReleaseInfo);
        }
        catch (NoSuchObjectException ex) {
            smLogger.debug("Exception in getPlanningFolderData", ex);
            mSessionContext.setRollbackOnly();
            throw ex;
        }
        catch (InvalidPathException ex) {
            smLogger.debug("Exception in getPlanningFolderData", ex);
            mSessionContext.setRollbackOnly();
            throw ex;
        }
        catch (RuntimeException ex) {
            smLogger.warn("RuntimeException in getPlanningFolderData", ex);
            mSessionContext.setRollbackOnly();
            throw ex;
        }
       finally {
        if (coreServ != null && isSetTransactionContext) {
            coreServ.clearTransactionContext();
        }
    }
    }

    /**
     * Sets the display order for the planning folders within a parent planning folder.
     *
     * @param parentFolderPath   path to the parent planning folder.
     * @param orderedFolderIDs   ordered array of planning folder keys representing the new display order.
     * @throws InvalidPathException     if the planning tool fails to exist or the target resource cannot be found.
     * @throws InvalidSessionKeyException if the specified user session is bad or invalid.
     */
    public void setPlanningFolderDisplayOrder(UserSessionKey userSessionKey, FolderPath parentFolderPath, PlanningFolderKey[] orderedFolderIDs)
            throws InvalidSessionKeyException {
        // Only InvalidSessionKeyException is declared, so every failure from the service is
        // unchecked and marks the transaction rollback-only.
        boolean isSetTransactionContext = false;
        CoreService coreServ = null;
        try {
            PlanningFolderService planningFolderService = (PlanningFolderService) ServiceManager.getService("PlanningFolderService");
            coreServ = ServiceUtil.getCoreService();
            isSetTransactionContext = coreServ.checkAndSetTransactionContext(userSessionKey);
            // The array is handed over as received. It is not copied, and null or empty input is
            // not checked here. Its element order is the order the service applies under
            // parentFolderPath.
            planningFolderService.setPlanningFolderDisplayOrder(parentFolderPath, orderedFolderIDs);
        }
        catch (InvalidPathException ex) {
            smLogger.debug("Exception in setPlanningFolderDisplayOrder", ex);
            mSessionContext.setRollbackOnly();
            throw ex;
        }
        catch (RuntimeException ex) {
            smLogger.warn("RuntimeException in setPlanningFolderDisplayOrder", ex);
            mSessionContext.setRollbackOnly();
            throw ex;
        }
       finally {
        if (coreServ != null && isSetTransactionContext) {
            coreServ.clearTransactionContext();
        }
    }
    }


    /**
     * Moves a planning folder to a different folder.
     *
     * @param planningFolderPath    path of the planning folder to move.
     * @param destinationFolderPath path of the folder to move the planning folder to.
     * @throws RBACPermissionDeniedException
     *                                  thrown when permission to perform operation has not been granted.
     * @throws InvalidPathException     if the planning tool fails to exist or the target resource cannot be found.
     * @throws PlanningFolderRuleViolationException
     *                                  thrown when the system prevents a planning folder from being moved.
     * @throws InvalidSessionKeyException if the specified user session is bad or invalid.
     */
    public void movePlanningFolder(UserSessionKey userSessionKey, FolderPath planningFolderPath, FolderPath destinationFolderPath)
            throws PlanningFolderRuleViolationException, RBACPermissionDeniedException, InvalidSessionKeyException {
        // This method performs the move through the service.
        // assertPlanningFolderRuleForPlanningFolderMove further down takes the same two paths and
        // only checks the rule.
        boolean isSetTransactionContext = false;
        CoreService coreServ = null;
        try {
            PlanningFolderService planningFolderService = (PlanningFolderService) ServiceManager.getService("PlanningFolderService");
            coreServ = ServiceUtil.getCoreService();
            isSetTransactionContext = coreServ.checkAndSetTransactionContext(userSessionKey);
            planningFolderService.movePlanningFolder(planningFolderPath, destinationFolderPath);
        }
        catch (PlanningFolderRuleViolationException ex) {
            smLogger.debug("Exception in movePlanningFolder", ex);
            mSessionContext.setRollbackOnly();
            throw ex;
        }
        catch (RBACPermissionDeniedException ex) {
            smLogger.debug("Exception in movePlanningFolder", ex);
            mSessionContext.setRollbackOnly();
            throw ex;
        }
        catch (InvalidPathException ex) {
            smLogger.debug("Exception in movePlanningFolder", ex);
            mSessionContext.setRollbackOnly();
            throw ex;
        }
        catch (RuntimeException ex) {
            smLogger.warn("RuntimeException in movePlanningFolder", ex);
            mSessionContext.setRollbackOnly();
            throw ex;
        }
       finally {
        if (coreServ != null && isSetTransactionContext) {
            coreServ.clearTransactionContext();
        }
    }
    }


    /**
     * Retrieves a summary for a planning folder.
     *
     * @param planningFolderKey planning folder key object that locates the planning folder.
     * @return a planning folder summary object associated to the planning folder.
     * @throws NoSuchObjectException          if there exists no corresponding planning folder object.
     * @throws RBACPermissionDeniedException  thrown when permission to perform operation has not been granted.
     * @throws InvalidPathException     if the planning tool fails to exist or the target resource cannot be found.
     * @throws InvalidSessionKeyException if the specified user session is bad or invalid.
     */
    public PlanningFolderSummaryList listPlanningFolderSummary(UserSessionKey userSessionKey, PlanningFolderKey
            planningFolderKey)
            throws RBACPermissionDeniedException, NoSuchObjectException, InvalidSessionKeyException {
        // Returns a summary list for a single folder key. What the list holds is decided by the
        // service.
        boolean isSetTransactionContext = false;
        CoreService coreServ = null;
        try {
            PlanningFolderService planningFolderService = (PlanningFolderService) ServiceManager.getService("PlanningFolderService");
            coreServ = ServiceUtil.getCoreService();
            isSetTransactionContext = coreServ.checkAndSetTransactionContext(userSessionKey);
            return planningFolderService.listPlanningFolderSummary(planningFolderKey);
        }
        catch (RBACPermissionDeniedException ex) {
            smLogger.debug("Exception in listPlanningFolderSummary", ex);
            mSessionContext.setRollbackOnly();
            throw ex;
        }
        catch (NoSuchObjectException ex) {
            smLogger.debug("Exception in listPlanningFolderSummary", ex);
            mSessionContext.setRollbackOnly();
            throw ex;
        }
        catch (InvalidPathException ex) {
            smLogger.debug("Exception in listPlanningFolderSummary", ex);
            mSessionContext.setRollbackOnly();
            throw ex;
        }
        catch (RuntimeException ex) {
            smLogger.warn("RuntimeException in listPlanningFolderSummary", ex);
            mSessionContext.setRollbackOnly();
            throw ex;
        }
       finally {
        if (coreServ != null && isSetTransactionContext) {
            coreServ.clearTransactionContext();
        }
    }
    }

    /**
     * Deletes a planning folder from the project.
     *
     * @param planningFolderPath planning folder path to the planning folder being deleted.
     * @throws VersionMismatchException       if the planning folder is being edited while this delete operation is in progress.
     * @throws RBACPermissionDeniedException  thrown when permission to perform operation has not been granted.
     * @throws NoSuchObjectException          if there exists no corresponding planning folder object.
     * @throws PlanningFolderRuleViolationException
     *                                        thrown when the system prevents a planning folder from being deleted.
     * @throws InvalidPathException           if the planning tool fails to exist or the target resource cannot be found.
     * @throws InvalidSessionKeyException     if the specified user session is bad or invalid.
     */
    public void deletePlanningFolder(UserSessionKey userSessionKey, FolderPath planningFolderPath)
            throws VersionMismatchException,
                   RBACPermissionDeniedException,
                   NoSuchObjectException,
                   PlanningFolderRuleViolationException,
                   InvalidSessionKeyException {
        // Any listed failure marks rollback. A delete stopped by a rule violation or by a
        // concurrent edit therefore leaves nothing deleted in this transaction, including deletes
        // made earlier in it.
        boolean isSetTransactionContext = false;
        CoreService coreServ = null;
        try {
            PlanningFolderService planningFolderService = (PlanningFolderService) ServiceManager.getService("PlanningFolderService");
            coreServ = ServiceUtil.getCoreService();
            isSetTransactionContext = coreServ.checkAndSetTransactionContext(userSessionKey);
            planningFolderService.deletePlanningFolder(planningFolderPath);
        }
        catch (VersionMismatchException ex) {
            smLogger.debug("Exception in deletePlanningFolder", ex);
            mSessionContext.setRollbackOnly();
            throw ex;
        }
        catch (RBACPermissionDeniedException ex) {
            smLogger.debug("Exception in deletePlanningFolder", ex);
            mSessionContext.setRollbackOnly();
            throw ex;
        }
        catch (NoSuchObjectException ex) {
            smLogger.debug("Exception in deletePlanningFolder", ex);
            mSessionContext.setRollbackOnly();
            throw ex;
        }
        catch (PlanningFolderRuleViolationException ex) {
            smLogger.debug("Exception in deletePlanningFolder", ex);
            mSessionContext.setRollbackOnly();
            throw ex;
        }
        catch (InvalidPathException ex) {
            smLogger.debug("Exception in deletePlanningFolder", ex);
            mSessionContext.setRollbackOnly();
            throw ex;
        }
        catch (RuntimeException ex) {
            smLogger.warn("RuntimeException in deletePlanningFolder", ex);
            mSessionContext.setRollbackOnly();
            throw ex;
        }
       finally {
        if (coreServ != null && isSetTransactionContext) {
            coreServ.clearTransactionContext();
        }
    }
    }


    /**
     * Enforces planning folder rules
     * to ensure that an edit to the artifact is allowed.
     *
     * @param artifactDO       original artifact data object.
     * @param modifiedArtifactDO modified artifact data object.
     * @throws PlanningFolderRuleViolationException
     *                                an edit to the artifact is not allowed.
     * @throws InvalidPathException     if the planning tool fails to exist or the target resource cannot be found.
     * @throws InvalidSessionKeyException if the specified user session is bad or invalid.
     */
    public List enforcePlanningFolderRuleForArtifactEdit(UserSessionKey userSessionKey, ArtifactDO artifactDO, ArtifactDO modifiedArtifactDO)
            throws PlanningFolderRuleViolationException, InvalidSessionKeyException {
        // Returns a raw List from the service; the element type is decided there. Both artifact
        // objects are passed as received, first the original and then the modified one; swapping
        // them changes what the rule check compares.
        boolean isSetTransactionContext = false;
        CoreService coreServ = null;
        try {
            PlanningFolderService planningFolderService = (PlanningFolderService) ServiceManager.getService("PlanningFolderService");
            coreServ = ServiceUtil.getCoreService();
            isSetTransactionContext = coreServ.checkAndSetTransactionContext(userSessionKey);
            return planningFolderService.enforcePlanningFolderRuleForArtifactEdit(artifactDO, modifiedArtifactDO);
        }
        catch (PlanningFolderRuleViolationException ex) {
            smLogger.debug("Exception in enforcePlanningFolderRuleForArtifactEdit", ex);
            mSessionContext.setRollbackOnly();
            throw ex;
        }
        catch (InvalidPathException ex) {
            smLogger.debug("Exception in enforcePlanningFolderRuleForArtifactEdit", ex);
            mSessionContext.setRollbackOnly();
            throw ex;
        }
        catch (RuntimeException ex) {
            smLogger.warn("RuntimeException in enforcePlanningFolderRuleForArtifactEdit", ex);
            mSessionContext.setRollbackOnly();
            throw ex;
        }
       finally {
        if (coreServ != null && isSetTransactionContext) {
            coreServ.clearTransactionContext();
        }
    }
    }

    /**
     * Enforces planning folder rules
     * to ensure that an artifact can be moved to another tracker.
     *
     * @param artifactDO           artifact data object.
     * @param destTrackerKey       key of the tracker the artifact is being moved to.
     * @return a planning folder key.
     * @throws PlanningFolderRuleViolationException
     *                                    the move of the artifact is not allowed.
     * @throws InvalidPathException       if the planning tool fails to exist or the target resource cannot be found.
     * @throws InvalidSessionKeyException if the specified user session is bad or invalid.
     */
    public PlanningFolderKey assertPlanningFolderRuleForArtifactMove(UserSessionKey userSessionKey, ArtifactDO artifactDO, TrackerKey destTrackerKey)
            throws PlanningFolderRuleViolationException, InvalidSessionKeyException {
        // Returns the PlanningFolderKey produced by the service; this wrapper does not inspect it.
        // The artifact and destination tracker key are forwarded unchanged.
        boolean isSetTransactionContext = false;
        CoreService coreServ = null;
        try {
            PlanningFolderService planningFolderService = (PlanningFolderService) ServiceManager.getService("PlanningFolderService");
            coreServ = ServiceUtil.getCoreService();
            isSetTransactionContext = coreServ.checkAndSetTransactionContext(userSessionKey);
            return planningFolderService.assertPlanningFolderRuleForArtifactMove(artifactDO, destTrackerKey);
        }
        catch (PlanningFolderRuleViolationException ex) {
            smLogger.debug("Exception in assertPlanningFolderRuleForArtifactMove", ex);
            mSessionContext.setRollbackOnly();
            throw ex;
        }
        catch (InvalidPathException ex) {
            smLogger.debug("Exception in assertPlanningFolderRuleForArtifactMove", ex);
            mSessionContext.setRollbackOnly();
            throw ex;
        }
        catch (RuntimeException ex) {
            smLogger.warn("RuntimeException in assertPlanningFolderRuleForArtifactMove", ex);
            mSessionContext.setRollbackOnly();
            throw ex;
        }
       finally {
        if (coreServ != null && isSetTransactionContext) {
            coreServ.clearTransactionContext();
        }
    }
    }

    /**
     * Enforces planning folder rules
     * to ensure that an artifact's dependency can be added or modified.
     *
     * @param parentArtifactDO             parent artifact of the dependency.
     * @param childArtifactDO              child artifact of the dependency.
     * @throws PlanningFolderRuleViolationException
     *                                the dependency change is not allowed.
     * @throws InvalidPathException     if the planning tool fails to exist or the target resource cannot be found.
     * @throws InvalidSessionKeyException if the specified user session is bad or invalid.
     */
    public void assertPlanningFolderRuleForModifyDependency(UserSessionKey userSessionKey, ArtifactDO parentArtifactDO, ArtifactDO childArtifactDO)
            throws PlanningFolderRuleViolationException, InvalidSessionKeyException {
        // No return value. A passing check is signalled only by returning normally. Parent and
        // child are forwarded in that order, and swapping them changes which side the rule treats
        // as the parent.
        boolean isSetTransactionContext = false;
        CoreService coreServ = null;
        try {
            PlanningFolderService planningFolderService = (PlanningFolderService) ServiceManager.getService("PlanningFolderService");
            coreServ = ServiceUtil.getCoreService();
            isSetTransactionContext = coreServ.checkAndSetTransactionContext(userSessionKey);
            planningFolderService.assertPlanningFolderRuleForModifyDependency(parentArtifactDO, childArtifactDO);
        }
        catch (PlanningFolderRuleViolationException ex) {
            smLogger.debug("Exception in assertPlanningFolderRuleForModifyDependency", ex);
            mSessionContext.setRollbackOnly();
            throw ex;
        }
        catch (InvalidPathException ex) {
            smLogger.debug("Exception in assertPlanningFolderRuleForModifyDependency", ex);
            mSessionContext.setRollbackOnly();
            throw ex;
        }
        catch (RuntimeException ex) {
            smLogger.warn("RuntimeException in assertPlanningFolderRuleForModifyDependency", ex);
            mSessionContext.setRollbackOnly();
            throw ex;
        }
       finally {
        if (coreServ != null && isSetTransactionContext) {
            coreServ.clearTransactionContext();
        }
    }
    }

    /**
     * Enforces planning folder rules
     * to ensure that a planning folder can be moved.
     *
     * @param planningFolderPath           planning folder path.
     * @param destinationFolderPath        destination folder path.
     * @throws PlanningFolderRuleViolationException
     *                                the move of the planning folder is not allowed.
     * @throws InvalidPathException     if the planning tool fails to exist or the target resource cannot be found.
     * @throws InvalidSessionKeyException if the specified user session is bad or invalid.
     */
    public void assertPlanningFolderRuleForPlanningFolderMove(UserSessionKey userSessionKey, FolderPath planningFolderPath, FolderPath destinationFolderPath)
            throws PlanningFolderRuleViolationException, InvalidSessionKeyException {
        // Checks the same pair of paths that movePlanningFolder takes, without moving anything. A
        // violation still marks the transaction rollback-only.
        boolean isSetTransactionContext = false;
        CoreService coreServ = null;
        try {
            PlanningFolderService planningFolderService = (PlanningFolderService) ServiceManager.getService("PlanningFolderService");
            coreServ = ServiceUtil.getCoreService();
            isSetTransactionContext = coreServ.checkAndSetTransactionContext(userSessionKey);
            planningFolderService.assertPlanningFolderRuleForPlanningFolderMove(planningFolderPath, destinationFolderPath);
        }
        catch (PlanningFolderRuleViolationException ex) {
            smLogger.debug("Exception in assertPlanningFolderRuleForPlanningFolderMove", ex);
            mSessionContext.setRollbackOnly();
            throw ex;
        }
        catch (InvalidPathException ex) {
            smLogger.debug("Exception in assertPlanningFolderRuleForPlanningFolderMove", ex);
            mSessionContext.setRollbackOnly();
            throw ex;
        }
        catch (RuntimeException ex) {
            smLogger.warn("RuntimeException in assertPlanningFolderRuleForPlanningFolderMove", ex);
            mSessionContext.setRollbackOnly();
            throw ex;
        }
       finally {
        if (coreServ != null && isSetTransactionContext) {
            coreServ.clearTransactionContext();
        }
    }
    }

    /**
     * Raises artifact update events for planning folders.
     *
     * @param planningFolderEventDOs list of planning folder event data objects.
     * @throws InvalidPathException if the planning tool fails to exist or the target resource cannot be found.
     * @throws InvalidSessionKeyException if the specified user session is bad or invalid.
     */
    public void raiseArtifactUpdateEvents(UserSessionKey userSessionKey, List planningFolderEventDOs)
            throws InvalidSessionKeyException {
        // The raw list is passed as received; its element type is decided by the service. Only
        // InvalidSessionKeyException is declared, so every failure from the service is unchecked
        // and marks rollback.
        boolean isSetTransactionContext = false;
        CoreService coreServ = null;
        try {
            PlanningFolderService planningFolderService = (PlanningFolderService) ServiceManager.getService("PlanningFolderService");
            coreServ = ServiceUtil.getCoreService();
            isSetTransactionContext = coreServ.checkAndSetTransactionContext(userSessionKey);
            // If raising the events fails, the rollback mark also discards the changes those
            // events describe when they were made in the same transaction.
            planningFolderService.raiseArtifactUpdateEvents(planningFolderEventDOs);
        }
        catch (InvalidPathException ex) {
            smLogger.debug("Exception in raiseArtifactUpdateEvents", ex);
            mSessionContext.setRollbackOnly();
            throw ex;
        }
        catch (RuntimeException ex) {
            smLogger.warn("RuntimeException in raiseArtifactUpdateEvents", ex);
            mSessionContext.setRollbackOnly();
            throw ex;
        }
       finally {
        if (coreServ != null && isSetTransactionContext) {
            coreServ.clearTransactionContext();
        }
    }
    }


    /**
     * Retrieves the tree root node objects for the planning folder tree.
     *
     * @param projectKey project key object that locates the planning folders.
     * @return tree node objects.
     * @throws NoSuchObjectException          if there exists no corresponding planning folder object.
     * @throws RBACPermissionDeniedException  thrown when permission to perform operation has not been granted.
     * @throws SearchQuerySyntaxException     if the search query expression is not valid.
     * @throws InvalidPathException     if the planning tool fails to exist or the target resource cannot be found.
     * @throws InvalidSessionKeyException if the specified user session is bad or invalid.
     */
    public List getPlanningFolderSummaryTreeRootNodes(UserSessionKey userSessionKey, ProjectKey projectKey)
            throws RBACPermissionDeniedException, NoSuchObjectException, SearchQuerySyntaxException,
            InvalidSessionKeyException {
        // Returns a raw List of root nodes for the project. Permission, lookup and search-syntax
        // failures are all checked and each marks rollback, even though this is a read.
        boolean isSetTransactionContext = false;
        CoreService coreServ = null;
        try {
            PlanningFolderService planningFolderService = (PlanningFolderService) ServiceManager.getService("PlanningFolderService");
            coreServ = ServiceUtil.getCoreService();
            isSetTransactionContext = coreServ.checkAndSetTransactionContext(userSessionKey);
            return planningFolderService.getPlanningFolderSummaryTreeRootNodes(projectKey);
        }
        catch (RBACPermissionDeniedException ex) {
            smLogger.debug("Exception in getPlanningFolderSummaryTreeRootNodes", ex);
            mSessionContext.setRollbackOnly();
            throw ex;
        }
        catch (NoSuchObjectException ex) {
            smLogger.debug("Exception in getPlanningFolderSummaryTreeRootNodes", ex);
            mSessionContext.setRollbackOnly();
            throw ex;
        }
        catch (SearchQuerySyntaxException ex) {
            smLogger.debug("Exception in getPlanningFolderSummaryTreeRootNodes", ex);
            mSessionContext.setRollbackOnly();
            throw ex;
        }
        catch (InvalidPathException ex) {
            smLogger.debug("Exception in getPlanningFolderSummaryTreeRootNodes", ex);
            mSessionContext.setRollbackOnly();
            throw ex;
        }
        catch (RuntimeException ex) {
            smLogger.warn("RuntimeException in getPlanningFolderSummaryTreeRootNodes", ex);
            mSessionContext.setRollbackOnly();
            throw ex;
        }
       finally {
        if (coreServ != null && isSetTransactionContext) {
            coreServ.clearTransactionContext();
        }
    }
    }

    /**
     * Only InvalidSessionKeyException is declared, so any failure from the service is unchecked.
     * It is logged and the transaction is marked rollback-only.
     */
    public void initializePlanningFolderStats(UserSessionKey userSessionKey, PlanningFolderKey planningFolderKey)
            throws InvalidSessionKeyException {
        boolean isSetTransactionContext = false;
        CoreService coreServ = null;
        try {
            PlanningFolderService planningFolderService = (PlanningFolderService) ServiceManager.getService("PlanningFolderService");
            coreServ = ServiceUtil.getCoreService();
            isSetTransactionContext = coreServ.checkAndSetTransactionContext(userSessionKey);
            planningFolderService.initializePlanningFolderStats(planningFolderKey);
        }
        catch (InvalidPathException ex) {
            smLogger.debug("Exception in initializePlanningFolderStats", ex);
            mSessionContext.setRollbackOnly();
            throw ex;
        }
        catch (RuntimeException ex) {
            smLogger.warn("RuntimeException in initializePlanningFolderStats", ex);
            mSessionContext.setRollbackOnly();
            throw ex;
        }
       finally {
        if (coreServ != null && isSetTransactionContext) {
            coreServ.clearTransactionContext();
        }
    }
    }

    /**
     * Overload that forwards checkForALM unchanged and ahead of the key, matching the service's
     * parameter order. It is handled exactly like the two-argument version.
     */
    public void initializePlanningFolderStats(UserSessionKey userSessionKey, boolean checkForALM, PlanningFolderKey planningFolderKey)
            throws InvalidSessionKeyException {
        boolean isSetTransactionContext = false;
        CoreService coreServ = null;
        try {
            PlanningFolderService planningFolderService = (PlanningFolderService) ServiceManager.getService("PlanningFolderService");
            coreServ = ServiceUtil.getCoreService();
            isSetTransactionContext = coreServ.checkAndSetTransactionContext(userSessionKey);
            planningFolderService.initializePlanningFolderStats(checkForALM, planningFolderKey);
        }
        catch (InvalidPathException ex) {
            smLogger.debug("Exception in initializePlanningFolderStats", ex);
            mSessionContext.setRollbackOnly();
            throw ex;
        }
        catch (RuntimeException ex) {
            smLogger.warn("RuntimeException in initializePlanningFolderStats", ex);
            mSessionContext.setRollbackOnly();
            throw ex;
        }
       finally {
        if (coreServ != null && isSetTransactionContext) {
            coreServ.clearTransactionContext();
        }
    }
    }

    /**
     * Retrieves the tree child node objects for the planning folder id passed in.
     * @param projectKey    project key object that locates the planning folders.
     * @param planningFolderKey the planning folder key.
     * @return tree node objects
     * @throws NoSuchObjectException if there exists no corresponding planning folder object.
     * @throws RBACPermissionDeniedException thrown when permission to perform operation has not been granted.
     * @throws SearchQuerySyntaxException if the search query expression is not valid.
     * @throws InvalidPathException     if the planning tool fails to exist or the target resource cannot be found.
     * @throws InvalidSessionKeyException if the specified user session is bad or invalid.
     */
    public List getPlanningFolderSummaryTreeChildNodes(UserSessionKey userSessionKey, ProjectKey projectKey, FolderKey planningFolderKey)
            throws RBACPermissionDeniedException,
                   NoSuchObjectException,
                   SearchQuerySyntaxException,
                   InvalidSessionKeyException {
        // The planningFolderKey parameter is typed FolderKey, not PlanningFolderKey as in most
        // other methods here. It is forwarded as that type together with the project key.
        boolean isSetTransactionContext = false;
        CoreService coreServ = null;
        try {
            PlanningFolderService planningFolderService = (PlanningFolderService) ServiceManager.getService("PlanningFolderService");
            coreServ = ServiceUtil.getCoreService();
            isSetTransactionContext = coreServ.checkAndSetTransactionContext(userSessionKey);
            // Returns a raw List of child nodes. The element type and the depth returned are
            // decided by the service.
            return planningFolderService.getPlanningFolderSummaryTreeChildNodes(projectKey, planningFolderKey);
        }
        catch (RBACPermissionDeniedException ex) {
            smLogger.debug("Exception in getPlanningFolderSummaryTreeChildNodes", ex);
            mSessionContext.setRollbackOnly();
            throw ex;
        }
        catch (NoSuchObjectException ex) {
            smLogger.debug("Exception in getPlanningFolderSummaryTreeChildNodes", ex);
            mSessionContext.setRollbackOnly();
            throw ex;
        }
        catch (SearchQuerySyntaxException ex) {
            smLogger.debug("Exception in getPlanningFolderSummaryTreeChildNodes", ex);
            mSessionContext.setRollbackOnly();
            throw ex;
        }
        catch (InvalidPathException ex) {
            smLogger.debug("Exception in getPlanningFolderSummaryTreeChildNodes", ex);
            mSessionContext.setRollbackOnly();
            throw ex;
        }
        catch (RuntimeException ex) {
            smLogger.warn("RuntimeException in getPlanningFolderSummaryTreeChildNodes", ex);
            mSessionContext.setRollbackOnly();
            throw ex;
        }
       finally {
            if (coreServ != null && isSetTransactionContext) {
                coreServ.clearTransactionContext();
            }
    }
    }

    /**
     * Resets the ranks of the planning folder artifacts of a project.
     * @param userSessionKey    info needed to authenticate
     * @param projectKey        project key object that locates the planning folders.
     * @throws RBACPermissionDeniedException thrown when permission to perform operation has not been granted.
     */
    public void resetRanks(UserSessionKey userSessionKey, ProjectKey projectKey)
            throws RBACPermissionDeniedException, InvalidSessionKeyException {
        // One call covers all planning folders of the project. A permission denial or any runtime
        // failure marks rollback, so no ranks reset earlier in this transaction are committed.
        boolean isSetTransactionContext = false;
        CoreService coreServ = null;
        try {
            PlanningFolderService planningFolderService = (PlanningFolderService) ServiceManager.getService("PlanningFolderService");
            coreServ = ServiceUtil.getCoreService();
            isSetTransactionContext = coreServ.checkAndSetTransactionContext(userSessionKey);
            // Only RBACPermissionDeniedException is caught as a checked type.
            // InvalidSessionKeyException from setting the context passes through unmarked, like
            // everywhere else in this class.
            planningFolderService.resetRanks(projectKey);
        }
        catch (RBACPermissionDeniedException ex) {
            smLogger.debug("Exception in resetRanks", ex);
            mSessionContext.setRollbackOnly();
            throw ex;
        }
        catch (InvalidPathException ex) {
            smLogger.debug("Exception in resetRanks", ex);
            mSessionContext.setRollbackOnly();
            throw ex;
        }
        catch (RuntimeException ex) {
            smLogger.warn("RuntimeException in resetRanks", ex);
            mSessionContext.setRollbackOnly();
            throw ex;
        }
       finally {
        if (coreServ != null && isSetTransactionContext) {
            coreServ.clearTransactionContext();
        }
    }
    }

    /**
     * Calculates the ranks for a particular planning folder.
     * @param userSessionKey    info needed to authenticate
     * @param projectKey        project key object that locates the planning folder.
     * @param planningFolderPath     planning folder path indicating the root node to begin the ranking calculation.
     * @throws RBACPermissionDeniedException thrown when permission to perform operation has not been granted.
     */
    public void calculateRanks(UserSessionKey userSessionKey, ProjectKey projectKey, FolderPath planningFolderPath)
        throws RBACPermissionDeniedException, InvalidSessionKeyException {
        // The project key and the starting folder path are forwarded together. Whether the path
        // must lie inside that project is left to the service.
        boolean isSetTransactionContext = false;
        CoreService coreServ = null;
        try {
            PlanningFolderService planningFolderService = (PlanningFolderService) ServiceManager.getService("PlanningFolderService");
            coreServ = ServiceUtil.getCoreService();
            isSetTransactionContext = coreServ.checkAndSetTransactionContext(userSessionKey);
            // A failure at any point leaves the transaction rollback-only, so ranks computed
            // before the failure are not committed.
            planningFolderService.calculateRanks(projectKey, planningFolderPath);
        }
        catch (RBACPermissionDeniedException ex) {
            smLogger.debug("Exception in calculateRanks", ex);
            mSessionContext.setRollbackOnly();
            throw ex;
        }
        catch (InvalidPathException ex) {
            smLogger.debug("Exception in calculateRanks", ex);
            mSessionContext.setRollbackOnly();
            throw ex;
        }
        catch (RuntimeException ex) {
            smLogger.warn("RuntimeException in calculateRanks", ex);
            mSessionContext.setRollbackOnly();
            throw ex;
        }
       finally {
        if (coreServ != null && isSetTransactionContext) {
            coreServ.clearTransactionContext();
        }
    }
    }

    /**
     * Sets the planning folder unit to the base unit, based on the current unit.
     *
     * @param trackerUnitKey tracker unit key.
     * @throws NoSuchObjectException          if there exists no corresponding object.
     * @throws VersionMismatchException       if the planning folder is being edited while this
     *                                        modification is in progress.
     * @throws InvalidUsernameException        if an invalid user is passed in.
     * @throws PlanningToolFieldMissingException  if a planning tool field is missing.
     * @throws FieldException                 if the value of a field is required.
     * @throws InvalidFieldValueException      if a field value is not valid.
     * @throws FinderException                if a finder error occurs.
     * @throws InvalidPathException     if the planning tool fails to exist or the target resource cannot be found.
     * @throws InvalidSessionKeyException if the specified user session is bad or invalid.
     */
    public void setPlanningFolderUnitToBaseUnitBasedOnCurrentUnit(UserSessionKey userSessionKey, TrackerUnitKey trackerUnitKey)
            throws NoSuchObjectException,
                   VersionMismatchException,
                   InvalidUsernameException,
                   PlanningToolFieldMissingException,
                   FieldException,
                   InvalidFieldValueException,
                   FinderException,
                   InvalidSessionKeyException {
        // FinderException is the EJB finder failure type. It is declared and caught here so that a
        // finder failure also marks rollback instead of passing through unmarked.
        boolean isSetTransactionContext = false;
        CoreService coreServ = null;
        try {
            PlanningFolderService planningFolderService = (PlanningFolderService) ServiceManager.getService("PlanningFolderService");
            coreServ = ServiceUtil.getCoreService();
            isSetTransactionContext = coreServ.checkAndSetTransactionContext(userSessionKey);
            // The only argument is the tracker unit key. Which folders are converted and to which
            // base unit is decided by the service.
            planningFolderService.setPlanningFolderUnitToBaseUnitBasedOnCurrentUnit(trackerUnitKey);
        }
        catch (NoSuchObjectException ex) {
            smLogger.debug("Exception in setPlanningFolderUnitToBaseUnitBasedOnCurrentUnit", ex);
            mSessionContext.setRollbackOnly();
            throw ex;
        }
        catch (VersionMismatchException ex) {
            smLogger.debug("Exception in setPlanningFolderUnitToBaseUnitBasedOnCurrentUnit", ex);
            mSessionContext.setRollbackOnly();
            throw ex;
        }
        catch (InvalidUsernameException ex) {
            smLogger.debug("Exception in setPlanningFolderUnitToBaseUnitBasedOnCurrentUnit", ex);
            mSessionContext.setRollbackOnly();
            throw ex;
        }
        catch (PlanningToolFieldMissingException ex) {
            smLogger.debug("Exception in setPlanningFolderUnitToBaseUnitBasedOnCurrentUnit", ex);
            mSessionContext.setRollbackOnly();
            throw ex;
        }
        catch (FieldException ex) {
            smLogger.debug("Exception in setPlanningFolderUnitToBaseUnitBasedOnCurrentUnit", ex);
            mSessionContext.setRollbackOnly();
            throw ex;
        }
        catch (InvalidFieldValueException ex) {
            smLogger.debug("Exception in setPlanningFolderUnitToBaseUnitBasedOnCurrentUnit", ex);
            mSessionContext.setRollbackOnly();
            throw ex;
        }
        catch (FinderException ex) {
            smLogger.debug("Exception in setPlanningFolderUnitToBaseUnitBasedOnCurrentUnit", ex);
            mSessionContext.setRollbackOnly();
            throw ex;
        }
        catch (InvalidPathException ex) {
            smLogger.debug("Exception in setPlanningFolderUnitToBaseUnitBasedOnCurrentUnit", ex);
            mSessionContext.setRollbackOnly();
            throw ex;
        }
        catch (RuntimeException ex) {
            smLogger.warn("RuntimeException in setPlanningFolderUnitToBaseUnitBasedOnCurrentUnit", ex);
            mSessionContext.setRollbackOnly();
            throw ex;
        }
       finally {
        if (coreServ != null && isSetTransactionContext) {
            coreServ.clearTransactionContext();
        }
    }
    }

}
