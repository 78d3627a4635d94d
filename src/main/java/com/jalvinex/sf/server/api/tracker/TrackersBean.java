/*
 * Exposes tracker operations as a session bean whose public methods all follow one sequence: look
 * up the TrackerService registered under that name, bind the caller's session to the current
 * transaction through CoreService.checkAndSetTransactionContext, pass the remaining arguments on,
 * and hand the service result back unchanged. The SessionContext stored by setSessionContext and
 * the static logger are the only state shared between calls. A failure is logged, marks the
 * transaction rollback-only and is rethrown as the same object. A finally block clears the binding
 * only when this call's check returned true, so a nested call never strips a binding it did not
 * make.
 */
package com.jalvinex.sf.server.api.tracker;

import com.jalvinex.sf.common.NoSuchObjectException;
import com.jalvinex.sf.common.logger.Logger;
import com.jalvinex.sf.server.services.ServiceManager;
import com.jalvinex.sf.server.services.ServiceUtil;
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
import com.jalvinex.sf.server.services.tracker.PlanningFolderRuleViolationException;
import com.jalvinex.sf.server.services.tracker.TrackerService;
import com.jalvinex.sf.server.services.user.InvalidUsernameException;
import com.jalvinex.sf.server.types.ArtifactKey;
import com.jalvinex.sf.server.types.PlanningFolderKey;
import com.jalvinex.sf.server.types.ReleaseKey;
import com.jalvinex.sf.server.types.TrackerKey;
import com.jalvinex.sf.server.types.UserSessionKey;
import com.jalvinex.sf.server.types.ValueMap;

import java.rmi.RemoteException;
import javax.ejb.EJBException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;
import com.jalvinex.sf.server.services.core.VersionMismatchException;
import com.jalvinex.sf.server.services.tracker.DependencyViolationException;
import com.jalvinex.sf.server.types.FieldValueKey;
import java.util.Date;
import com.jalvinex.sf.common.filter.Filter;
import com.jalvinex.sf.server.services.access.rbac.RBACPermissionDeniedException;
import com.jalvinex.sf.server.services.search.SearchQuerySyntaxException;
import com.jalvinex.sf.server.services.tracker.ArtifactDetailList;
import com.jalvinex.sf.server.services.tracker.ArtifactList;
import com.jalvinex.sf.server.services.tracker.TrackerList;
import com.jalvinex.sf.server.services.tracker.TrackerSummaryList;
import com.jalvinex.sf.server.types.ProjectKey;
import com.jalvinex.sf.server.types.ProjectPath;
import java.util.List;
import java.util.Set;
import com.jalvinex.sf.server.services.tracker.ArtifactDetailArrangedList;
import com.jalvinex.sf.common.InvalidNameException;
import com.jalvinex.sf.common.ObjectAlreadyExistsException;
import com.jalvinex.sf.server.services.core.ProjectMemberList;
import com.jalvinex.sf.server.services.tracker.PlanningToolFieldMissingException;
import com.jalvinex.sf.server.services.tracker.TrackerDO;
import com.jalvinex.sf.server.types.TrackerUnitKey;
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
import com.jalvinex.sf.server.services.field.InvalidParentFieldException;
import com.jalvinex.sf.server.services.field.NoMoreFlexFieldsAvailableException;
import com.jalvinex.sf.server.services.tracker.CannotDisableFieldException;
import com.jalvinex.sf.server.services.tracker.FieldValueInUseException;
import com.jalvinex.sf.server.types.UserKey;
import com.jalvinex.sf.server.services.relationship.NoSuchRelationshipException;
import com.jalvinex.sf.server.services.tracker.CannotDeleteFieldException;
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
import com.jalvinex.sf.server.services.tracker.InvalidRankException;
import javax.ejb.FinderException;

/**
 * Declared abstract, so it cannot be instantiated as it stands. Apart from mSessionContext, no
 * field changes after setup, so each business call depends only on its own arguments and the
 * services it looks up.
 */
public abstract class TrackersBean implements SessionBean
{
    /**
     * The container hands this in through setSessionContext, and only the failure handlers use it,
     * each calling setRollbackOnly on it. It has to be set before any business method can fail,
     * because every handler dereferences it.
     */
    private SessionContext mSessionContext;
    /**
     * Shared by every instance of the bean. Expected failures are written at debug and unexpected
     * RuntimeExceptions at warn, so a log threshold of warn shows only the unexpected ones.
     */
    private static Logger smLogger = Logger.getLogger(TrackersBean.class);

    /**
     * The container supplies the instance's SessionContext here. This is the only setup step in
     * the class, and every rollback mark made later goes through the stored reference.
     */
    public void setSessionContext(SessionContext sessionContext) throws EJBException, RemoteException
    {
        mSessionContext = sessionContext;
    }

    /**
     * Creates an artifact in the tracker given by folder. Every field, the flex field map and the
     * attachment array go to TrackerService.createArtifact in the same order, and the ArtifactDO
     * it builds is returned. A binding failure other than InvalidSessionKeyException does not stop
     * the creation, because the service is then called from inside the binding handler instead.
     * Any declared failure, InvalidPathException or other RuntimeException marks the transaction
     * rollback-only before it is rethrown.
     */
    public ArtifactDO createArtifact(UserSessionKey sessionKey, TrackerKey folder, String title, String description,
                                     String group, String category, String status, String customer, int priority,
                                     int estimatedEffort, boolean autosumming, String assignedUsername,
                                     ReleaseKey releaseKey, ValueMap flexFields, StoredFileDO[] attachmentFiles)
            throws FieldException, InvalidUsernameException, ArtifactFieldRequiredException,
            NoSuchObjectException, FieldValueLengthException, InvalidFieldValueException,
            TransitionViolationException, PlanningFolderRuleViolationException, InvalidSessionKeyException
    {
        // True only when checkAndSetTransactionContext returned true for this call. Trace: the
        // check returns true, the service then throws FieldException, the handler marks rollback
        // and rethrows, and finally still sees true and clears the binding.
        boolean transactionContextSet = false;
        // Assigned inside the inner try. If getCoreService throws, it stays null and the finally
        // guard skips clearing, even though the creation went ahead on the fallback path.
        CoreService coreService = null;
        try
        {
            // Resolved outside the inner try, so the Throwable handler does not absorb a failed
            // lookup or a ClassCastException from the cast. Either one reaches the
            // RuntimeException clause, and no artifact is created.
            TrackerService service
                    = (TrackerService)ServiceManager.getService("TrackerService");
            try
            {
                // The core service lookup and the binding are guarded together. A failure in
                // either ends up in the Throwable handler, with coreService still null in the
                // first case and already set in the second.
                coreService = ServiceUtil.getCoreService();
                // A false result leaves the binding to whichever call set it. The finally block of
                // this method then does nothing.
                transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            }
            catch (Throwable t)
            {
                // The handler catches Throwable, Errors included. Only an invalid session key is
                // passed on, cast back so that it matches the throws clause.
                if (t instanceof InvalidSessionKeyException)
                {
                    throw (InvalidSessionKeyException) t;
                }
                // Fallback path. The creation runs without a bound context, and its result is
                // returned from inside the handler. An exception thrown by this call still leaves
                // through the outer catch clauses below, so it is logged and rolled back like one
                // from the normal path.
                return service.createArtifact(folder, title, description, group, category,
                          status, customer, priority, estimatedEffort, autosumming, assignedUsername,
                          releaseKey, flexFields,attachmentFiles);
            }
            // Normal path. It repeats the fallback call argument for argument, so a change to the
            // service signature has to be made in both places.
            return service.createArtifact(folder, title, description, group, category,
                    status, customer, priority, estimatedEffort, autosumming, assignedUsername,
                    releaseKey, flexFields,attachmentFiles);
        }
        catch(FieldException e)
        {
            // Because the class compiles, none of the checked types caught after FieldException is
            // a subclass of it. A subtype added later would need its clause moved above this one.
            smLogger.debug("Exception in createArtifact", e);
            // Once this mark is set, the caller cannot commit the transaction, even if it catches
            // the exception and carries on.
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch(InvalidUsernameException e)
        {
            // InvalidUsernameException gets the same debug log, rollback mark and rethrow. Only
            // the declared type differs.
            smLogger.debug("Exception in createArtifact", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (ArtifactFieldRequiredException e)
        {
            // The log text is identical in every clause of this method, so only the logged
            // exception type and stack trace show which failure occurred.
            smLogger.debug("Exception in createArtifact", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (NoSuchObjectException e)
        {
            // NoSuchObjectException is handled the same way. Nothing created before the failure
            // survives, because of the mark on the next line.
            smLogger.debug("Exception in createArtifact", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (FieldValueLengthException e)
        {
            // FieldValueLengthException is rethrown with its own type, so callers can still catch
            // it separately from FieldException.
            smLogger.debug("Exception in createArtifact", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (InvalidFieldValueException e)
        {
            // Same handling for InvalidFieldValueException. Each checked type keeps its own clause
            // so the rethrow keeps the declared type.
            smLogger.debug("Exception in createArtifact", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (TransitionViolationException e)
        {
            // TransitionViolationException follows the same path: debug log, rollback mark,
            // original object rethrown.
            smLogger.debug("Exception in createArtifact", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (PlanningFolderRuleViolationException e)
        {
            // PlanningFolderRuleViolationException is declared even though this overload takes no
            // planning folder key. It is handled like the other declared failures.
            smLogger.debug("Exception in createArtifact", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (InvalidPathException e)
        {
            // InvalidPathException is rethrown without being declared, so it is unchecked. Its
            // place before RuntimeException gives it debug rather than warn logging, and placing
            // it after would not compile.
            smLogger.debug("Exception in createArtifact", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch(RuntimeException e)
        {
            // Any other unchecked failure lands here. warn level separates it from the expected
            // types above.
            smLogger.warn("RuntimeException in createArtifact", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        finally
        {
            // Runs on success and on every rethrow. On the fallback path the flag is always false,
            // because the Throwable came from getCoreService or from the binding call before its
            // assignment completed, so nothing is cleared.
            if (coreService != null && transactionContextSet)
            {
                coreService.clearTransactionContext();
            }
        }
    }

    /**
     * Same flow as the previous overload, with remainingEffort added between estimatedEffort and
     * autosumming. priority, estimatedEffort and remainingEffort are adjacent ints. For example,
     * priority 2, estimate 10 and remaining 4 must reach the service in that order, and swapping
     * the last two would still compile and store 4 as the estimate.
     */
    public ArtifactDO createArtifact(UserSessionKey sessionKey, TrackerKey folder, String title, String description,
                                     String group, String category, String status, String customer, int priority,
                                     int estimatedEffort, int remainingEffort, boolean autosumming,
                                     String assignedUsername, ReleaseKey releaseKey, ValueMap flexFields,
                                     StoredFileDO[] attachmentFiles)
            throws FieldException, InvalidUsernameException, ArtifactFieldRequiredException,
            NoSuchObjectException, FieldValueLengthException, InvalidFieldValueException,
            TransitionViolationException, PlanningFolderRuleViolationException, InvalidSessionKeyException
    {
        // Ownership flag for the binding. Only the assignment in the inner try can set it to true,
        // never the fallback path.
        boolean transactionContextSet = false;
        CoreService coreService = null;
        try
        {
            // The TrackerService is resolved first and outside the inner try. If this throws,
            // neither the binding nor the creation takes place.
            TrackerService service
                    = (TrackerService)ServiceManager.getService("TrackerService");
            try
            {
                coreService = ServiceUtil.getCoreService();
                // If getCoreService throws, this assignment never runs, and the flag keeps its
                // starting value.
                transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            }
            catch (Throwable t)
            {
                // Everything other than an invalid session key is absorbed here, including Errors,
                // and the creation proceeds inside the handler.
                if (t instanceof InvalidSessionKeyException)
                {
                    throw (InvalidSessionKeyException) t;
                }
                // Fallback creation with remainingEffort included, run without a bound context.
                // Its result is returned directly from the handler.
                return service.createArtifact(folder, title, description, group, category,
                        status, customer, priority, estimatedEffort, remainingEffort,
                        autosumming, assignedUsername, releaseKey, flexFields,attachmentFiles);
            }

            // Normal creation. Its argument list must stay identical to the fallback call above.
            return service.createArtifact(folder, title, description, group, category,
                    status, customer, priority, estimatedEffort, remainingEffort,
                    autosumming, assignedUsername, releaseKey, flexFields,attachmentFiles);
        }
        catch(FieldException e)
        {
            // Same clause order and handling as the first overload. Each clause logs at debug,
            // marks rollback and rethrows the original object.
            smLogger.debug("Exception in createArtifact", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch(InvalidUsernameException e)
        {
            smLogger.debug("Exception in createArtifact", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (ArtifactFieldRequiredException e)
        {
            smLogger.debug("Exception in createArtifact", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (NoSuchObjectException e)
        {
            smLogger.debug("Exception in createArtifact", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (FieldValueLengthException e)
        {
            smLogger.debug("Exception in createArtifact", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (InvalidFieldValueException e)
        {
            smLogger.debug("Exception in createArtifact", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (TransitionViolationException e)
        {
            smLogger.debug("Exception in createArtifact", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (PlanningFolderRuleViolationException e)
        {
            smLogger.debug("Exception in createArtifact", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (InvalidPathException e)
        {
            // Path failures are kept at debug level, apart from the general RuntimeException
            // clause that follows.
            smLogger.debug("Exception in createArtifact", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch(RuntimeException e)
        {
            // Unexpected unchecked failures are logged at warn before the rollback mark.
            smLogger.warn("RuntimeException in createArtifact", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        finally
        {
            // Cleared only when the flag is true. A call that took the fallback path leaves the
            // flag false, so nothing is cleared.
            if (coreService != null && transactionContextSet)
            {
                coreService.clearTransactionContext();
            }
        }
    }

    /**
     * Creates an artifact and places it in planningFolderKey, which is forwarded right after the
     * tracker key. Setup, fallback and failure handling match the first overload.
     * PlanningFolderRuleViolationException from the service is logged at debug, marked
     * rollback-only and rethrown like the other declared types.
     */
    public ArtifactDO createArtifact(
            UserSessionKey sessionKey,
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
            boolean autosumming,
            String assignedUsername,
            ReleaseKey releaseKey,
            ValueMap flexFields,
            StoredFileDO[] attachmentFiles
        )
            throws FieldException, InvalidUsernameException, ArtifactFieldRequiredException,
            NoSuchObjectException, FieldValueLengthException, InvalidFieldValueException,
            TransitionViolationException, PlanningFolderRuleViolationException, InvalidSessionKeyException
    {
        // Starts false and is read only by the finally block.
        boolean transactionContextSet = false;
        CoreService coreService = null;
        try
        {
            // Looked up by its registered name on each call rather than cached in a field.
            TrackerService service
                    = (TrackerService)ServiceManager.getService("TrackerService");
            try
            {
                // Inside the inner try, so a failed core service lookup takes the fallback path
                // instead of ending the call.
                coreService = ServiceUtil.getCoreService();
                transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            }
            catch (Throwable t)
            {
                // An invalid session key ends the call before any creation. Any other Throwable
                // leads to the fallback creation.
                if (t instanceof InvalidSessionKeyException)
                {
                    throw (InvalidSessionKeyException) t;
                }
                // Creation without a bound context, with planningFolderKey passed second as in the
                // normal call.
                return service.createArtifact(folder, planningFolderKey, title, description, group, category,
                        status, customer, priority, estimatedEffort, autosumming,
                        assignedUsername, releaseKey, flexFields,
                        attachmentFiles);
            }

            // Normal path. folder and planningFolderKey have different key types, so swapping them
            // would not compile.
            return service.createArtifact(folder, planningFolderKey, title, description, group, category,
                    status, customer, priority, estimatedEffort, autosumming,
                    assignedUsername, releaseKey, flexFields,
                    attachmentFiles);
        }
        catch(FieldException e)
        {
            // Every clause logs with the text Exception in createArtifact, which all the overloads
            // share, so a log entry does not say which overload failed.
            smLogger.debug("Exception in createArtifact", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch(InvalidUsernameException e)
        {
            smLogger.debug("Exception in createArtifact", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (ArtifactFieldRequiredException e)
        {
            smLogger.debug("Exception in createArtifact", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (NoSuchObjectException e)
        {
            smLogger.debug("Exception in createArtifact", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (FieldValueLengthException e)
        {
            smLogger.debug("Exception in createArtifact", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (InvalidFieldValueException e)
        {
            smLogger.debug("Exception in createArtifact", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (TransitionViolationException e)
        {
            smLogger.debug("Exception in createArtifact", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (PlanningFolderRuleViolationException e)
        {
            smLogger.debug("Exception in createArtifact", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (InvalidPathException e)
        {
            // InvalidPathException, unchecked, is kept at debug level by its position above the
            // RuntimeException clause.
            smLogger.debug("Exception in createArtifact", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch(RuntimeException e)
        {
            // Every other unchecked failure is logged at warn, marked and rethrown unchanged.
            smLogger.warn("RuntimeException in createArtifact", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        finally
        {
            // A pre-existing binding, where the check returned false, is left in place for its
            // owner to clear.
            if (coreService != null && transactionContextSet)
            {
                coreService.clearTransactionContext();
            }
        }
    }

    /**
     * Adds remainingEffort and points to the planning folder form. The boolean autosumming sits
     * between remainingEffort and points, so moving points next to the effort values would not
     * compile, while swapping estimatedEffort and remainingEffort would.
     */
    public ArtifactDO createArtifact(
            UserSessionKey sessionKey,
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
            int points,
            String assignedUsername,
            ReleaseKey releaseKey,
            ValueMap flexFields,
            StoredFileDO[] attachmentFiles
        )
            throws FieldException, InvalidUsernameException, ArtifactFieldRequiredException,
            NoSuchObjectException, FieldValueLengthException, InvalidFieldValueException,
            TransitionViolationException, PlanningFolderRuleViolationException, InvalidSessionKeyException
    {
        // Ownership flag. The finally block uses it so that only a binding made here is removed.
        boolean transactionContextSet = false;
        CoreService coreService = null;
        try
        {
            // Service lookup before the session step. A failure here reaches the RuntimeException
            // clause with the flag still false.
            TrackerService service
                    = (TrackerService)ServiceManager.getService("TrackerService");
            try
            {
                // Getting the core service is inside the guarded block, so its failure triggers
                // the fallback creation.
                coreService = ServiceUtil.getCoreService();
                transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            }
            catch (Throwable t)
            {
                // Only InvalidSessionKeyException escapes the handler. Anything else, including an
                // Error, is absorbed.
                if (t instanceof InvalidSessionKeyException)
                {
                    throw (InvalidSessionKeyException) t;
                }
                // Fallback creation. points follows autosumming here exactly as in the normal
                // call.
                return service.createArtifact(folder, planningFolderKey, title, description, group, category,
                        status, customer, priority, estimatedEffort, remainingEffort, autosumming, points,
                        assignedUsername, releaseKey, flexFields, attachmentFiles);
            }

            // Normal path. remainingEffort and points are forwarded as given, with no range check
            // on either in this bean.
            return service.createArtifact(folder, planningFolderKey, title, description, group, category,
                    status, customer, priority, estimatedEffort, remainingEffort, autosumming, points,
                    assignedUsername, releaseKey, flexFields, attachmentFiles);
        }
        catch(FieldException e)
        {
            // Declared failures are handled one by one in the same order as the earlier overloads.
            smLogger.debug("Exception in createArtifact", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch(InvalidUsernameException e)
        {
            smLogger.debug("Exception in createArtifact", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (ArtifactFieldRequiredException e)
        {
            smLogger.debug("Exception in createArtifact", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (NoSuchObjectException e)
        {
            smLogger.debug("Exception in createArtifact", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (FieldValueLengthException e)
        {
            smLogger.debug("Exception in createArtifact", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (InvalidFieldValueException e)
        {
            smLogger.debug("Exception in createArtifact", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (TransitionViolationException e)
        {
            smLogger.debug("Exception in createArtifact", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (PlanningFolderRuleViolationException e)
        {
            smLogger.debug("Exception in createArtifact", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (InvalidPathException e)
        {
            smLogger.debug("Exception in createArtifact", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch(RuntimeException e)
        {
            // warn level for unexpected unchecked failures, then the rollback mark.
            smLogger.warn("RuntimeException in createArtifact", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        finally
        {
            // Same cleanup rule as the other overloads: a null coreService or a false flag leaves
            // nothing to clear.
            if (coreService != null && transactionContextSet)
            {
                coreService.clearTransactionContext();
            }
        }
    }

    /**
     * Adds actualEffort between estimatedEffort and remainingEffort. priority 1, estimatedEffort
     * 8, actualEffort 3 and remainingEffort 5 form four adjacent ints, and the service receives
     * them in that order. Any swap among them compiles silently, so the order must follow the
     * service signature.
     */
    public ArtifactDO createArtifact(
            UserSessionKey sessionKey,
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
            int actualEffort,
            int remainingEffort,
            boolean autosumming,
            int points,
            String assignedUsername,
            ReleaseKey releaseKey,
            ValueMap flexFields,
            StoredFileDO[] attachmentFiles
        )
            throws FieldException, InvalidUsernameException, ArtifactFieldRequiredException,
            NoSuchObjectException, FieldValueLengthException, InvalidFieldValueException,
            TransitionViolationException, PlanningFolderRuleViolationException, InvalidSessionKeyException
    {
        // False unless the binding call in the inner try returns true.
        boolean transactionContextSet = false;
        CoreService coreService = null;
        try
        {
            // Looked up outside the guarded block. A failed cast throws ClassCastException, which
            // the RuntimeException clause handles.
            TrackerService service
                    = (TrackerService)ServiceManager.getService("TrackerService");
            try
            {
                // Both steps of the binding are guarded, so either one failing sends control to
                // the Throwable handler.
                coreService = ServiceUtil.getCoreService();
                transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            }
            catch (Throwable t)
            {
                // An invalid session key is the one setup failure that stops the creation.
                if (t instanceof InvalidSessionKeyException)
                {
                    throw (InvalidSessionKeyException) t;
                }
                // Fallback creation, run without a context, with actualEffort in third place among
                // the effort values.
                return service.createArtifact(folder, planningFolderKey, title, description, group, category,
                        status, customer, priority, estimatedEffort, actualEffort, remainingEffort,
                        autosumming, points, assignedUsername, releaseKey, flexFields,
                        attachmentFiles);
            }

            // Normal creation. It must keep the same argument order as the fallback call above.
            return service.createArtifact(folder, planningFolderKey, title, description, group, category,
                    status, customer, priority, estimatedEffort, actualEffort, remainingEffort,
                    autosumming, points, assignedUsername, releaseKey, flexFields,
                    attachmentFiles);
        }
        catch(FieldException e)
        {
            // Each declared type is logged at debug, marked rollback-only and rethrown unchanged.
            smLogger.debug("Exception in createArtifact", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch(InvalidUsernameException e)
        {
            smLogger.debug("Exception in createArtifact", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (ArtifactFieldRequiredException e)
        {
            smLogger.debug("Exception in createArtifact", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (NoSuchObjectException e)
        {
            smLogger.debug("Exception in createArtifact", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (FieldValueLengthException e)
        {
            smLogger.debug("Exception in createArtifact", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (InvalidFieldValueException e)
        {
            smLogger.debug("Exception in createArtifact", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (TransitionViolationException e)
        {
            smLogger.debug("Exception in createArtifact", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (PlanningFolderRuleViolationException e)
        {
            smLogger.debug("Exception in createArtifact", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (InvalidPathException e)
        {
            // Path failures stay at debug because this clause comes before the general one.
            smLogger.debug("Exception in createArtifact", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch(RuntimeException e)
        {
            // Unexpected failures are logged at warn before the mark.
            smLogger.warn("RuntimeException in createArtifact", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        finally
        {
            // Reached after the result is computed or after a rethrow. It clears only a binding
            // that this call made.
            if (coreService != null && transactionContextSet)
            {
                coreService.clearTransactionContext();
            }
        }
    }

    /**
     * Splits the release key into reportedInKey and resolvedInKey, both ReleaseKey and adjacent.
     * Swapping them compiles and would record each release in the other's place, so they must stay
     * in the order the service declares.
     */
    public ArtifactDO createArtifact(
            UserSessionKey sessionKey,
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
            int actualEffort,
            int remainingEffort,
            boolean autosumming,
            int points,
            String assignedUsername,
            ReleaseKey reportedInKey,
            ReleaseKey resolvedInKey,
            ValueMap flexFields,
            StoredFileDO[] attachmentFiles
        )
            throws FieldException, InvalidUsernameException, ArtifactFieldRequiredException,
            NoSuchObjectException, FieldValueLengthException, InvalidFieldValueException,
            TransitionViolationException, PlanningFolderRuleViolationException, InvalidSessionKeyException
    {
        // Ownership flag for the binding. Its false start protects a binding this call did not
        // make.
        boolean transactionContextSet = false;
        CoreService coreService = null;
        try
        {
            // Looked up by name before the session is checked.
            TrackerService service
                    = (TrackerService)ServiceManager.getService("TrackerService");
            try
            {
                // Guarded, so a failing core service lookup leads to the fallback creation.
                coreService = ServiceUtil.getCoreService();
                transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            }
            catch (Throwable t)
            {
                // Session failures propagate. All other binding failures are absorbed.
                if (t instanceof InvalidSessionKeyException)
                {
                    throw (InvalidSessionKeyException) t;
                }
                // Fallback creation without a context. reportedInKey and resolvedInKey are passed
                // in the same order as below.
                return service.createArtifact(folder, planningFolderKey, title, description, group, category,
                        status, customer, priority, estimatedEffort, actualEffort, remainingEffort,
                        autosumming, points, assignedUsername, reportedInKey, resolvedInKey, flexFields,
                        attachmentFiles);
            }

            // Normal creation. The two release keys follow assignedUsername in declaration order.
            return service.createArtifact(folder, planningFolderKey, title, description, group, category,
                    status, customer, priority, estimatedEffort, actualEffort, remainingEffort,
                    autosumming, points, assignedUsername, reportedInKey, resolvedInKey, flexFields,
                    attachmentFiles);
        }
        catch(FieldException e)
        {
            // Same handling as the other overloads: debug log, rollback mark, original exception
            // rethrown.
            smLogger.debug("Exception in createArtifact", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch(InvalidUsernameException e)
        {
            smLogger.debug("Exception in createArtifact", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (ArtifactFieldRequiredException e)
        {
            smLogger.debug("Exception in createArtifact", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (NoSuchObjectException e)
        {
            smLogger.debug("Exception in createArtifact", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (FieldValueLengthException e)
        {
            smLogger.debug("Exception in createArtifact", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (InvalidFieldValueException e)
        {
            smLogger.debug("Exception in createArtifact", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (TransitionViolationException e)
        {
            smLogger.debug("Exception in createArtifact", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (PlanningFolderRuleViolationException e)
        {
            smLogger.debug("Exception in createArtifact", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (InvalidPathException e)
        {
            // Kept above the RuntimeException clause, so path failures are logged at debug.
            smLogger.debug("Exception in createArtifact", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch(RuntimeException e)
        {
            // Logged at warn, marked and rethrown.
            smLogger.warn("RuntimeException in createArtifact", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        finally
        {
            // A call that took the fallback path never has the flag set, so cleanup is skipped
            // there.
            if (coreService != null && transactionContextSet)
            {
                coreService.clearTransactionContext();
            }
        }
    }

    /**
     * Reads one artifact and forwards includeFlexFieldsAndRelationshipInfo unchanged. Unlike the
     * two-argument form below, a binding failure other than InvalidSessionKeyException does not
     * end the call, and the read then runs from inside the handler without a context. A
     * NoSuchObjectException from the read still marks the transaction rollback-only, so a failed
     * lookup also discards other work in the same transaction.
     */
    public ArtifactDO getArtifactData(UserSessionKey sessionKey, ArtifactKey artifactId, boolean includeFlexFieldsAndRelationshipInfo)
            throws NoSuchObjectException, InvalidSessionKeyException
    {
        // Ownership flag. It stays false on the fallback path.
        boolean transactionContextSet = false;
        CoreService coreService = null;
        try
        {
            // Resolved before the guarded block. A failure here skips the read entirely.
            TrackerService service = (TrackerService)
                    ServiceManager.getService("TrackerService");
            try
            {
                // Inside the guarded block. A throw here sends control to the Throwable handler
                // with coreService still null.
                coreService = ServiceUtil.getCoreService();
                transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            }
            catch (Throwable t)
            {
                // Invalid session keys end the call. Other binding failures lead to the unbound
                // read below.
                if (t instanceof InvalidSessionKeyException)
                {
                    throw (InvalidSessionKeyException) t;
                }
                // Unbound read. Its result or exception takes the same route as the normal read.
                return service.getArtifactData(artifactId, includeFlexFieldsAndRelationshipInfo);
            }
            // Normal read after a binding that returned true or false.
            return service.getArtifactData(artifactId, includeFlexFieldsAndRelationshipInfo);
        }
        catch (NoSuchObjectException e)
        {
            // Even though this only reads, the rollback mark applies to the whole transaction.
            smLogger.debug("Exception in getArtifactData", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (InvalidPathException e)
        {
            // Path failures are logged at debug.
            smLogger.debug("Exception in getArtifactData", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (RuntimeException e)
        {
            // Other unchecked failures are logged at warn and marked before rethrow.
            smLogger.warn("RuntimeException in getArtifactData", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        finally
        {
            // The unbraced if covers only the clearing call, so nothing else depends on the flag.
            if (coreService != null && transactionContextSet)
                coreService.clearTransactionContext();
        }
    }

    /**
     * Returns the data for artifactId while the session's context is bound for the duration of the
     * call. Declared exceptions reach the caller exactly as the service threw them.
     */
    public ArtifactDO getArtifactData(UserSessionKey sessionKey, ArtifactKey artifactId) throws NoSuchObjectException, InvalidSessionKeyException {
        // Stays false unless checkAndSetTransactionContext returns true, so the finally block
        // clears only a context this call set. If that call throws or returns false, nothing is
        // cleared here.
        boolean transactionContextSet = false;
        CoreService coreService = null;
        try {
            // Both lookups come before the context is set. If either throws, the flag is still
            // false and coreService may be null, which the finally guard allows for.
            TrackerService service = (TrackerService) ServiceManager.getService("TrackerService");
            // No inner try guards this lookup or the binding on the next line. Unlike the
            // three-argument form, a binding failure therefore ends the call instead of falling
            // back to an unbound read.
            coreService = ServiceUtil.getCoreService();
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            // Reached only when the binding returned normally, true or false. The result is
            // computed before finally clears anything.
            return service.getArtifactData(artifactId);
        } catch (NoSuchObjectException e) {
            smLogger.debug("Exception in getArtifactData", e);
            // Checked application exceptions do not make the container roll back on their own, so
            // the transaction is marked here before rethrowing. Changes already made in it will
            // not commit.
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (InvalidPathException e) {
            // An InvalidPathException from the binding or from the read is logged here at debug,
            // not at warn.
            smLogger.debug("Exception in getArtifactData", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (RuntimeException e) {
            // Other unchecked failures end up in this clause, including one thrown by
            // getCoreService or checkAndSetTransactionContext, since nothing earlier absorbs them.
            smLogger.warn("RuntimeException in getArtifactData", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } finally {
            // The null check covers a failure in the lookups before coreService was assigned. The
            // flag check leaves alone any context this call did not set.
            if (coreService != null && transactionContextSet)
                coreService.clearTransactionContext();
        }
    }

    /**
     * Same pattern as getArtifactData, returning the service's description for artifactKey. A
     * failed read still marks the transaction rollback-only.
     */
    public String getArtifactDescription(UserSessionKey sessionKey, ArtifactKey artifactKey) throws NoSuchObjectException, InvalidSessionKeyException {
        // Only the assignment below can set it, so a throwing binding leaves finally with nothing
        // to clear.
        boolean transactionContextSet = false;
        CoreService coreService = null;
        try {
            // Lookup by name. A failed cast throws ClassCastException and goes to the
            // RuntimeException clause.
            TrackerService service = (TrackerService) ServiceManager.getService("TrackerService");
            coreService = ServiceUtil.getCoreService();
            // Not wrapped in an inner try as the list methods are. Any failure here ends the call
            // before the read.
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            // The string is passed back exactly as the service returns it.
            return service.getArtifactDescription(artifactKey);
        } catch (NoSuchObjectException e) {
            // Logged at debug because a missing artifact is one of the outcomes this method
            // declares.
            smLogger.debug("Exception in getArtifactDescription", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (InvalidPathException e) {
            smLogger.debug("Exception in getArtifactDescription", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (RuntimeException e) {
            // warn level marks this as unexpected. The object is rethrown, so callers see its
            // original type.
            smLogger.warn("RuntimeException in getArtifactDescription", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } finally {
            // Clears only a binding that this call reported creating.
            if (coreService != null && transactionContextSet)
                coreService.clearTransactionContext();
        }
    }

    /**
     * Same pattern as getArtifactData, returning what TrackerService.getAssignedUser gives for
     * artifactKey unchanged. A failed read still marks the transaction rollback-only.
     */
    public String getAssignedUser(UserSessionKey sessionKey, ArtifactKey artifactKey) throws NoSuchObjectException, InvalidSessionKeyException {
        // Starts false so that a failure before the binding completes leaves cleanup disabled.
        boolean transactionContextSet = false;
        CoreService coreService = null;
        try {
            // Looked up on every call. There is no cached reference to go stale.
            TrackerService service = (TrackerService) ServiceManager.getService("TrackerService");
            coreService = ServiceUtil.getCoreService();
            // Unguarded, like the other methods of this style. A binding failure stops the call.
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            // The service's answer is returned unchanged. This bean does not look at it.
            return service.getAssignedUser(artifactKey);
        } catch (NoSuchObjectException e) {
            // NoSuchObjectException is the only declared failure besides the session check. It is
            // logged at debug and marked.
            smLogger.debug("Exception in getAssignedUser", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (InvalidPathException e) {
            smLogger.debug("Exception in getAssignedUser", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (RuntimeException e) {
            // Unexpected failures are logged at warn before the mark and rethrow.
            smLogger.warn("RuntimeException in getAssignedUser", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } finally {
            // A false flag, or a null coreService after a failed lookup, skips clearing.
            if (coreService != null && transactionContextSet)
                coreService.clearTransactionContext();
        }
    }

    /**
     * Saves artifactDO through TrackerService with no comment or attachments. Each declared
     * exception has its own handler, so each is logged, rolls the transaction back and is rethrown
     * with its declared type intact. A checked exception added to the service call has to be both
     * declared and handled here to get the same rollback.
     */
    public void setArtifactData(UserSessionKey sessionKey, ArtifactDO artifactDO) throws VersionMismatchException, NoSuchObjectException,
                                                                                 ArtifactFieldRequiredException, InvalidUsernameException,
                                                                                 FieldValueLengthException, InvalidFieldValueException,
                                                                                 TransitionViolationException, DependencyViolationException,
                                                                                 PlanningFolderRuleViolationException, InvalidSessionKeyException {
        // Ownership flag for the save's binding.
        boolean transactionContextSet = false;
        CoreService coreService = null;
        try {
            // Resolved first. If it fails, nothing is bound and nothing is saved.
            TrackerService service = (TrackerService) ServiceManager.getService("TrackerService");
            coreService = ServiceUtil.getCoreService();
            // If this throws, the save on the next line never starts, and the flag stays false.
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            // A VersionMismatchException from this call leaves the transaction rollback-only, so a
            // retry has to run in a new transaction to be able to commit.
            service.setArtifactData(artifactDO);
        } catch (VersionMismatchException e) {
            // Because the class compiles, no type caught later in this list extends one caught
            // earlier.
            smLogger.debug("Exception in setArtifactData", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (NoSuchObjectException e) {
            // A missing object is handled like every other save failure: logged, marked, rethrown.
            smLogger.debug("Exception in setArtifactData", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (ArtifactFieldRequiredException e) {
            // Each of these clauses has the same three steps. Only the declared type differs.
            smLogger.debug("Exception in setArtifactData", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (InvalidUsernameException e) {
            smLogger.debug("Exception in setArtifactData", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (FieldValueLengthException e) {
            smLogger.debug("Exception in setArtifactData", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (InvalidFieldValueException e) {
            smLogger.debug("Exception in setArtifactData", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (TransitionViolationException e) {
            // TransitionViolationException is rethrown with its own type, so a caller can tell it
            // apart from the field value errors above.
            smLogger.debug("Exception in setArtifactData", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (DependencyViolationException e) {
            // DependencyViolationException is declared here but not by the read methods above. It
            // is handled the same way.
            smLogger.debug("Exception in setArtifactData", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (PlanningFolderRuleViolationException e) {
            smLogger.debug("Exception in setArtifactData", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (InvalidPathException e) {
            // InvalidPathException is not declared, so it is unchecked. It is logged at debug
            // here, ahead of the general clause.
            smLogger.debug("Exception in setArtifactData", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (RuntimeException e) {
            // Everything else unchecked lands here at warn level.
            smLogger.warn("RuntimeException in setArtifactData", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } finally {
            // Reached after success or any rethrow. It clears only this call's binding.
            if (coreService != null && transactionContextSet)
                coreService.clearTransactionContext();
        }
    }

    /**
     * Passes fieldValueKey and closeDate through unchanged. Any failure marks the whole
     * transaction rollback-only, so none of the writes made in that transaction commit.
     */
    public void setCloseDateToArtifactsByStatus(UserSessionKey sessionKey, FieldValueKey fieldValueKey, Date closeDate) throws VersionMismatchException,
        NoSuchObjectException, InvalidUsernameException, FieldValueLengthException, InvalidSessionKeyException {
        // Ownership flag. It stays false if the binding throws.
        boolean transactionContextSet = false;
        CoreService coreService = null;
        try {
            // Looked up before the session step, like every method here.
            TrackerService service = (TrackerService) ServiceManager.getService("TrackerService");
            coreService = ServiceUtil.getCoreService();
            // Not guarded. A binding failure of any type ends the call before any close date is
            // written.
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            // fieldValueKey and closeDate are forwarded unchanged. This bean checks neither for
            // null.
            service.setCloseDateToArtifactsByStatus(fieldValueKey, closeDate);
        } catch (VersionMismatchException e) {
            // This method declares fewer checked types than setArtifactData, so only these four,
            // path failures and runtime failures have clauses.
            smLogger.debug("Exception in setCloseDateToArtifactsByStatus", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (NoSuchObjectException e) {
            // Marked rollback-only, so dates already written to some artifacts before this failure
            // do not commit.
            smLogger.debug("Exception in setCloseDateToArtifactsByStatus", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (InvalidUsernameException e) {
            // InvalidUsernameException is rethrown with its declared type after the same log and
            // mark.
            smLogger.debug("Exception in setCloseDateToArtifactsByStatus", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (FieldValueLengthException e) {
            // FieldValueLengthException is handled in the same way.
            smLogger.debug("Exception in setCloseDateToArtifactsByStatus", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (InvalidPathException e) {
            // Path failures stay at debug.
            smLogger.debug("Exception in setCloseDateToArtifactsByStatus", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (RuntimeException e) {
            // Unexpected failures are logged at warn.
            smLogger.warn("RuntimeException in setCloseDateToArtifactsByStatus", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } finally {
            // Clears the binding only if this call made it.
            if (coreService != null && transactionContextSet)
                coreService.clearTransactionContext();
        }
    }

    /**
     * Saves artifactDO together with comment and attachments in one service call. A failure in any
     * part rolls the whole transaction back. The handler list matches the two-argument form.
     */
    public void setArtifactData(UserSessionKey sessionKey, ArtifactDO artifactDO, String comment, StoredFileDO[] attachments) throws VersionMismatchException,
                                                                                                                              NoSuchObjectException,
                                                                                                                              ArtifactFieldRequiredException,
                                                                                                                              InvalidUsernameException,
                                                                                                                              FieldValueLengthException,
                                                                                                                              InvalidFieldValueException,
                                                                                                                              TransitionViolationException,
                                                                                                                              DependencyViolationException,
                                                                                                                              PlanningFolderRuleViolationException,
                                                                                                                              InvalidSessionKeyException {
        // Ownership flag, assigned only by the binding call.
        boolean transactionContextSet = false;
        CoreService coreService = null;
        try {
            // Resolved before binding. A lookup failure means no save and no binding.
            TrackerService service = (TrackerService) ServiceManager.getService("TrackerService");
            coreService = ServiceUtil.getCoreService();
            // Unguarded binding. A failure here ends the call.
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            // attachments is passed on without this bean looking at it, so a null or empty array
            // reaches the service as given.
            service.setArtifactData(artifactDO, comment, attachments);
        } catch (VersionMismatchException e) {
            // Same clause list and order as the two-argument form.
            smLogger.debug("Exception in setArtifactData", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (NoSuchObjectException e) {
            smLogger.debug("Exception in setArtifactData", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (ArtifactFieldRequiredException e) {
            // Required-field failures are rolled back together with the comment and attachments of
            // the same call.
            smLogger.debug("Exception in setArtifactData", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (InvalidUsernameException e) {
            smLogger.debug("Exception in setArtifactData", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (FieldValueLengthException e) {
            smLogger.debug("Exception in setArtifactData", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (InvalidFieldValueException e) {
            smLogger.debug("Exception in setArtifactData", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (TransitionViolationException e) {
            // Each clause logs the same text, so the stack trace shows the type.
            smLogger.debug("Exception in setArtifactData", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (DependencyViolationException e) {
            smLogger.debug("Exception in setArtifactData", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (PlanningFolderRuleViolationException e) {
            // Planning folder rule failures are rolled back like the rest.
            smLogger.debug("Exception in setArtifactData", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (InvalidPathException e) {
            smLogger.debug("Exception in setArtifactData", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (RuntimeException e) {
            // Unexpected unchecked failures are logged at warn.
            smLogger.warn("RuntimeException in setArtifactData", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } finally {
            // A binding made by an outer call stays in place, because the flag is false here.
            if (coreService != null && transactionContextSet)
                coreService.clearTransactionContext();
        }
    }

    /**
     * Passes the three boolean flags to TrackerService unchanged, and this bean does not read
     * them. Exceptions are handled as in the two-argument form.
     */
    public void setArtifactData(UserSessionKey sessionKey, ArtifactDO artifactDO, String comment, StoredFileDO[] attachments, boolean suppressMessaging, boolean suppressAutomonitoringAndRecentAccessUpdate, boolean verifyAssignedToPermission) throws VersionMismatchException, NoSuchObjectException, ArtifactFieldRequiredException, InvalidUsernameException, FieldValueLengthException, InvalidFieldValueException, TransitionViolationException, DependencyViolationException, PlanningFolderRuleViolationException, InvalidSessionKeyException {
        // Ownership flag for the binding.
        boolean transactionContextSet = false;
        CoreService coreService = null;
        try {
            // Looked up on every call by the registered name.
            TrackerService service = (TrackerService) ServiceManager.getService("TrackerService");
            coreService = ServiceUtil.getCoreService();
            // A binding failure here ends the call before any save.
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            // The three booleans are adjacent and share a type, so their order must follow the
            // service signature: suppressMessaging, then
            // suppressAutomonitoringAndRecentAccessUpdate, then verifyAssignedToPermission.
            // Swapping any two still compiles.
            service.setArtifactData(artifactDO, comment, attachments, suppressMessaging, suppressAutomonitoringAndRecentAccessUpdate, verifyAssignedToPermission);
        } catch (VersionMismatchException e) {
            // Same handlers as the shorter forms, in the same order.
            smLogger.debug("Exception in setArtifactData", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (NoSuchObjectException e) {
            smLogger.debug("Exception in setArtifactData", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (ArtifactFieldRequiredException e) {
            smLogger.debug("Exception in setArtifactData", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (InvalidUsernameException e) {
            smLogger.debug("Exception in setArtifactData", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (FieldValueLengthException e) {
            smLogger.debug("Exception in setArtifactData", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (InvalidFieldValueException e) {
            smLogger.debug("Exception in setArtifactData", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (TransitionViolationException e) {
            // Rethrown with its own type after the rollback mark.
            smLogger.debug("Exception in setArtifactData", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (DependencyViolationException e) {
            smLogger.debug("Exception in setArtifactData", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (PlanningFolderRuleViolationException e) {
            smLogger.debug("Exception in setArtifactData", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (InvalidPathException e) {
            smLogger.debug("Exception in setArtifactData", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (RuntimeException e) {
            // warn level for anything not listed above.
            smLogger.warn("RuntimeException in setArtifactData", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } finally {
            // Clears only a binding that this call reported setting.
            if (coreService != null && transactionContextSet)
                coreService.clearTransactionContext();
        }
    }

    /**
     * Adds comment and attachments to the artifact at artifactKey without an ArtifactDO, so none
     * of the field exceptions of setArtifactData are declared. Only NoSuchObjectException gets a
     * checked handler.
     */
    public void setArtifactCommentAndAttachments(UserSessionKey sessionKey, ArtifactKey artifactKey, String comment, StoredFileDO[] attachments) throws NoSuchObjectException, InvalidSessionKeyException {
        // Ownership flag. It stays false when the binding throws.
        boolean transactionContextSet = false;
        CoreService coreService = null;
        try {
            // Resolved before the session step.
            TrackerService service = (TrackerService) ServiceManager.getService("TrackerService");
            coreService = ServiceUtil.getCoreService();
            // Unguarded. A failed binding ends the call with nothing written.
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            // comment and attachments are forwarded as given. This bean does not check whether
            // either is null or empty.
            service.setArtifactCommentAndAttachments(artifactKey, comment, attachments);
        } catch (NoSuchObjectException e) {
            // A missing artifact is logged at debug, marked and rethrown.
            smLogger.debug("Exception in setArtifactCommentAndAttachments", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (InvalidPathException e) {
            // Path failures stay at debug level.
            smLogger.debug("Exception in setArtifactCommentAndAttachments", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (RuntimeException e) {
            // Other unchecked failures are logged at warn.
            smLogger.warn("RuntimeException in setArtifactCommentAndAttachments", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } finally {
            // Cleanup is limited to this call's binding.
            if (coreService != null && transactionContextSet)
                coreService.clearTransactionContext();
        }
    }

    /**
     * Same arguments, exceptions and handling as the seven-argument setArtifactData. Only the
     * delegated service method differs.
     */
    public void setArtifactDataNoALMCheck(UserSessionKey sessionKey, ArtifactDO artifactDO, String comment, StoredFileDO[] attachments, boolean suppressMessaging, boolean suppressAutomonitoringAndRecentAccessUpdate, boolean verifyAssignedToPermission) throws VersionMismatchException, NoSuchObjectException, ArtifactFieldRequiredException, InvalidUsernameException, FieldValueLengthException, InvalidFieldValueException, TransitionViolationException, DependencyViolationException, PlanningFolderRuleViolationException, InvalidSessionKeyException {
        // Ownership flag for this call's binding.
        boolean transactionContextSet = false;
        CoreService coreService = null;
        try {
            // Resolved before binding, so a lookup failure means nothing is saved.
            TrackerService service = (TrackerService) ServiceManager.getService("TrackerService");
            coreService = ServiceUtil.getCoreService();
            // Unguarded binding. Failures here end the call.
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            // The boolean order is the same as in the seven-argument setArtifactData, and the
            // service method decides what differs in its behaviour.
            service.setArtifactDataNoALMCheck(artifactDO, comment, attachments, suppressMessaging, suppressAutomonitoringAndRecentAccessUpdate, verifyAssignedToPermission);
        } catch (VersionMismatchException e) {
            // Log texts name setArtifactDataNoALMCheck, so these entries can be told apart from
            // setArtifactData in the log.
            smLogger.debug("Exception in setArtifactDataNoALMCheck", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (NoSuchObjectException e) {
            smLogger.debug("Exception in setArtifactDataNoALMCheck", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (ArtifactFieldRequiredException e) {
            smLogger.debug("Exception in setArtifactDataNoALMCheck", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (InvalidUsernameException e) {
            smLogger.debug("Exception in setArtifactDataNoALMCheck", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (FieldValueLengthException e) {
            smLogger.debug("Exception in setArtifactDataNoALMCheck", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (InvalidFieldValueException e) {
            smLogger.debug("Exception in setArtifactDataNoALMCheck", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (TransitionViolationException e) {
            smLogger.debug("Exception in setArtifactDataNoALMCheck", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (DependencyViolationException e) {
            // Handled like the other declared failures.
            smLogger.debug("Exception in setArtifactDataNoALMCheck", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (PlanningFolderRuleViolationException e) {
            smLogger.debug("Exception in setArtifactDataNoALMCheck", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (InvalidPathException e) {
            smLogger.debug("Exception in setArtifactDataNoALMCheck", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (RuntimeException e) {
            // warn level, then mark and rethrow.
            smLogger.warn("RuntimeException in setArtifactDataNoALMCheck", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } finally {
            // Clears only a binding that this call made.
            if (coreService != null && transactionContextSet)
                coreService.clearTransactionContext();
        }
    }

    /**
     * Moves the artifact at artifactKey to planningFolderKey through the service. A
     * PlanningFolderRuleViolationException or VersionMismatchException marks the transaction
     * rollback-only before it reaches the caller.
     */
    public void changePlanningFolder(UserSessionKey sessionKey, ArtifactKey artifactKey, PlanningFolderKey planningFolderKey) throws VersionMismatchException, NoSuchObjectException, FieldValueLengthException, PlanningFolderRuleViolationException, InvalidSessionKeyException {
        // Ownership flag for the move's binding.
        boolean transactionContextSet = false;
        CoreService coreService = null;
        try {
            // Looked up before the session step.
            TrackerService service = (TrackerService) ServiceManager.getService("TrackerService");
            coreService = ServiceUtil.getCoreService();
            // Unguarded. A binding failure ends the call before the move.
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            // artifactKey and planningFolderKey have different types, so their order is enforced
            // by the compiler.
            service.changePlanningFolder(artifactKey, planningFolderKey);
        } catch (VersionMismatchException e) {
            // A version conflict during the move is logged at debug and marked before rethrow.
            smLogger.debug("Exception in changePlanningFolder", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (NoSuchObjectException e) {
            smLogger.debug("Exception in changePlanningFolder", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (FieldValueLengthException e) {
            // Declared for a move that takes no text arguments. This bean passes it on like the
            // rest.
            smLogger.debug("Exception in changePlanningFolder", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (PlanningFolderRuleViolationException e) {
            // A planning folder rule failure leaves the artifact where it was, since the
            // transaction is marked for rollback.
            smLogger.debug("Exception in changePlanningFolder", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (InvalidPathException e) {
            smLogger.debug("Exception in changePlanningFolder", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (RuntimeException e) {
            smLogger.warn("RuntimeException in changePlanningFolder", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } finally {
            // Clears only this call's binding.
            if (coreService != null && transactionContextSet)
                coreService.clearTransactionContext();
        }
    }

    /**
     * Lists the trackers of a project. All methods in this bean follow the same sequence: look up
     * the service, bind the session's transaction context, delegate, then clear the context in the
     * finally block.
     */
    public TrackerList listTrackers(UserSessionKey sessionKey, ProjectKey projectKey)
            throws RBACPermissionDeniedException,
            NoSuchObjectException,
            InvalidSessionKeyException
    {
        // Starts as false so the finally block clears nothing when the session step fails or is
        // skipped.
        boolean transactionContextSet = false;
        // Stays null when the core service lookup throws. The finally block relies on this to skip
        // clearing.
        CoreService coreService = null;

        try
        {
            // The lookup runs before the session check. If it fails with a RuntimeException or a
            // ClassCastException from the cast, the transaction is marked for rollback, and
            // nothing is cleared because coreService is still null.
            final TrackerService service = (TrackerService)ServiceManager.getService("TrackerService");

            try
            {
                coreService = ServiceUtil.getCoreService();
                // Only a true result obliges this call to clear the context afterwards. A false
                // result leaves the context as it was.
                transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            }
            catch (Throwable t)
            {
                // Only an invalid session key stops the call here. Any other failure while binding
                // the context is swallowed, and the delegate call still runs without a bound
                // context.
                if (t instanceof InvalidSessionKeyException)
                {
                    // This exception is rethrown unchanged. None of the outer catch clauses names
                    // this type.
                    throw (InvalidSessionKeyException)t;
                }
                // ignore other failures
            }
            // This runs even when no transaction context was set, because the block above ignores
            // binding failures.
            return service.listTrackers(projectKey);
        }
        catch (RBACPermissionDeniedException e)
        {
            // This is logged at debug level because it is an expected outcome. The rollback is
            // marked explicitly because the container does not roll back on its own for a checked
            // application exception.
            smLogger.debug("Exception in " + "listTrackers", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (NoSuchObjectException e)
        {
            // Logged and marked in the same way as the permission failure above.
            smLogger.debug("Exception in " + "listTrackers", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (InvalidPathException e)
        {
            // InvalidPathException is not in the throws clause, yet it is rethrown, so it must be
            // unchecked. Its clause has to stay ahead of the RuntimeException clause, or it would
            // be unreachable and would not compile. In this position it is logged at debug level
            // rather than warn.
            smLogger.debug("Exception in " + "listTrackers", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (RuntimeException e)
        {
            // Any other unchecked failure is logged at warn level and rethrown after marking
            // rollback.
            smLogger.warn("RuntimeException in " + "listTrackers", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        finally
        {
            // Both checks are needed. coreService is null when the lookup failed, and the flag is
            // false when this call did not bind the context.
            if (coreService != null && transactionContextSet)
            {
                // Clearing happens after the listing is built, whether the call succeeded or
                // failed.
                coreService.clearTransactionContext();
            }
        }
    }

    /**
     * Returns a list of trackers along with summary metrics for each tracker.
     *
     * @param sessionKey User Session key
     * @param projectKey The key of the project containing the trackers
     * @return The set of tracker summaries with the associated metrics
     * @throws RBACPermissionDeniedException
     * @throws NoSuchObjectException
     * @throws InvalidSessionKeyException
     */
    public TrackerSummaryList listTrackerSummary(UserSessionKey sessionKey,
                                                 ProjectKey projectKey)
            throws RBACPermissionDeniedException, NoSuchObjectException,
            InvalidSessionKeyException
    {
        // Same sequence as listTrackers, for the summaries of every tracker in a project.
        boolean transactionContextSet = false;
        // Stays null when the binding step fails before getCoreService returns.
        CoreService coreService = null;

        try
        {
            // Resolved before the guarded block, so its failure is not absorbed.
            final TrackerService service = (TrackerService)ServiceManager.getService("TrackerService");

            try
            {
                // Guarded. A failure here is absorbed unless it is an invalid session key.
                coreService = ServiceUtil.getCoreService();
                // A true result obliges this call to clear the binding. A false result does not.
                transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            }
            catch (Throwable t)
            {
                // Only session failures end the call. Others are ignored, and the listing runs
                // unbound.
                if (t instanceof InvalidSessionKeyException)
                {
                    throw (InvalidSessionKeyException)t;
                }
                // ignore other failures
            }
            // The project key is passed through unchanged. An unknown project surfaces as
            // NoSuchObjectException and is rolled back below.
            return service.listTrackerSummary(projectKey);
        }
        catch (RBACPermissionDeniedException e)
        {
            // Permission failures are expected outcomes and go to debug.
            smLogger.debug("Exception in " + "listTrackerSummary", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (NoSuchObjectException e)
        {
            // Same handling for an unknown project.
            smLogger.debug("Exception in " + "listTrackerSummary", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (InvalidPathException e)
        {
            // Path failures are logged at debug.
            smLogger.debug("Exception in " + "listTrackerSummary", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (RuntimeException e)
        {
            // Unexpected failures are logged at warn.
            smLogger.warn("RuntimeException in " + "listTrackerSummary", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        finally
        {
            // If the binding was absorbed after getCoreService returned, coreService is set but
            // the flag is false, so nothing is cleared.
            if (coreService != null && transactionContextSet)
            {
                coreService.clearTransactionContext();
            }
        }
    }

    /**
     * Returns the tracker summary with the associated metrics for the given tracker.
     *
     * @param sessionKey The user session key
     * @param trackerKey The key of the tracker
     * @return The tracker summaries with the associated metrics
     * @throws RBACPermissionDeniedException
     * @throws NoSuchObjectException
     * @throws InvalidSessionKeyException
     */
    public TrackerSummaryList listTrackerSummary(UserSessionKey sessionKey,
                                                 TrackerKey trackerKey)
            throws RBACPermissionDeniedException, NoSuchObjectException,
            InvalidSessionKeyException
    {
        // Same sequence as listTrackers, but scoped to a single tracker. The result is still a
        // list type.
        boolean transactionContextSet = false;
        // Null until the core service is obtained.
        CoreService coreService = null;

        try
        {
            // Looked up by name. A failure here means no listing and no binding.
            final TrackerService service = (TrackerService)ServiceManager.getService("TrackerService");

            try
            {
                // Guarded by the Throwable handler below.
                coreService = ServiceUtil.getCoreService();
                // Only this assignment can make the finally block clear anything.
                transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            }
            catch (Throwable t)
            {
                // An invalid session key is rethrown. Anything else is dropped.
                if (t instanceof InvalidSessionKeyException)
                {
                    throw (InvalidSessionKeyException)t;
                }
                // ignore other failures
            }
            // The tracker key is passed through unchanged. A missing tracker surfaces as
            // NoSuchObjectException.
            return service.listTrackerSummary(trackerKey);
        }
        catch (RBACPermissionDeniedException e)
        {
            // Permission failures are logged at debug and rolled back.
            smLogger.debug("Exception in " + "listTrackerSummary", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (NoSuchObjectException e)
        {
            // A missing tracker is handled the same way.
            smLogger.debug("Exception in " + "listTrackerSummary", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (InvalidPathException e)
        {
            // Path failures stay at debug.
            smLogger.debug("Exception in " + "listTrackerSummary", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (RuntimeException e)
        {
            // Unexpected failures are logged at warn.
            smLogger.warn("RuntimeException in " + "listTrackerSummary", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        finally
        {
            // Clears only a binding that this call made.
            if (coreService != null && transactionContextSet)
            {
                coreService.clearTransactionContext();
            }
        }
    }

    /**
     * Lists the artifacts of one tracker. The filter is applied by the service, which is why
     * SearchQuerySyntaxException is caught in addition to the usual types.
     */
    public ArtifactList listArtifacts(UserSessionKey sessionKey, TrackerKey trackerKey, Filter filters)
            throws RBACPermissionDeniedException,
            SearchQuerySyntaxException,
            NoSuchObjectException,
            InvalidSessionKeyException
    {
        // Ownership flag for the binding.
        boolean transactionContextSet = false;
        // Null until getCoreService returns.
        CoreService coreService = null;

        try
        {
            // Resolved outside the guarded block.
            final TrackerService service = (TrackerService)ServiceManager.getService("TrackerService");

            try
            {
                // A failure here is absorbed, and the listing runs without a context.
                coreService = ServiceUtil.getCoreService();
                // A false result leaves an existing binding for its owner.
                transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            }
            catch (Throwable t)
            {
                // Session failures are rethrown, everything else is ignored.
                if (t instanceof InvalidSessionKeyException)
                {
                    throw (InvalidSessionKeyException)t;
                }
                // ignore other failures
            }
            // The filters are passed through as given. This bean does not inspect or check them
            // for null.
            return service.listArtifacts(trackerKey, filters);
        }
        catch (RBACPermissionDeniedException e)
        {
            // Permission failures are logged at debug.
            smLogger.debug("Exception in " + "listArtifacts", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (SearchQuerySyntaxException e)
        {
            // A bad filter query is an expected failure, so it is logged at debug level and rolled
            // back like the other checked failures.
            smLogger.debug("Exception in " + "listArtifacts", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (NoSuchObjectException e)
        {
            // A missing tracker is logged and marked like the other checked failures.
            smLogger.debug("Exception in " + "listArtifacts", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (InvalidPathException e)
        {
            // Path failures are logged at debug.
            smLogger.debug("Exception in " + "listArtifacts", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (RuntimeException e)
        {
            // Unexpected failures are logged at warn.
            smLogger.warn("RuntimeException in " + "listArtifacts", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        finally
        {
            // Cleanup happens only for a binding this call made.
            if (coreService != null && transactionContextSet)
            {
                coreService.clearTransactionContext();
            }
        }
    }

    /**
     * Same as the previous overload, plus a result cap. maxResults is forwarded without any range
     * check, so the meaning of zero or negative values is left to the service.
     */
    public ArtifactList listArtifacts(UserSessionKey sessionKey, TrackerKey trackerKey, Filter filters, int maxResults)
            throws RBACPermissionDeniedException,
            SearchQuerySyntaxException,
            NoSuchObjectException,
            InvalidSessionKeyException
    {
        // Ownership flag for the binding.
        boolean transactionContextSet = false;
        CoreService coreService = null;

        try
        {
            // Service lookup, unguarded.
            final TrackerService service = (TrackerService)ServiceManager.getService("TrackerService");

            try
            {
                // Guarded lookup of the core service.
                coreService = ServiceUtil.getCoreService();
                // This result decides cleanup in finally.
                transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            }
            catch (Throwable t)
            {
                // Only session failures propagate from setup.
                if (t instanceof InvalidSessionKeyException)
                {
                    throw (InvalidSessionKeyException)t;
                }
                // ignore other failures
            }
            // The filters and the cap are both passed through unchanged.
            return service.listArtifacts(trackerKey, filters, maxResults);
        }
        catch (RBACPermissionDeniedException e)
        {
            // Handled as in the overload without a cap.
            smLogger.debug("Exception in " + "listArtifacts", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (SearchQuerySyntaxException e)
        {
            // A rejected filter is logged and marked in the same way.
            smLogger.debug("Exception in " + "listArtifacts", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (NoSuchObjectException e)
        {
            // Missing-object failures take the same path.
            smLogger.debug("Exception in " + "listArtifacts", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (InvalidPathException e)
        {
            // Path failures are logged at debug.
            smLogger.debug("Exception in " + "listArtifacts", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (RuntimeException e)
        {
            // Unexpected failures are logged at warn.
            smLogger.warn("RuntimeException in " + "listArtifacts", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        finally
        {
            // Clears only this call's binding.
            if (coreService != null && transactionContextSet)
            {
                coreService.clearTransactionContext();
            }
        }
    }

    /**
     * Utility method that determines if a particular string of text matches a given validation expression.
     *
     * @param sessionKey        SourceForge session key
     * @param validationPattern The pattern text to use for validation (e.g., '[A-Za-z0-9\\-_]*')
     * @param textToCheck       The text to check for validity using the above validation pattern
     * @return True if the text matches the validation pattern; otherwise false.
     */
    public boolean isValidText(UserSessionKey sessionKey,
                               String validationPattern,
                               String textToCheck)
            throws InvalidSessionKeyException
    {
        // Checks text against a validation pattern. Only the session exception is declared, so
        // only the unchecked clauses are needed below. The transaction context is still bound,
        // even though the call reads no tracker data shown here.
        boolean transactionContextSet = false;
        // Null until the guarded lookup succeeds.
        CoreService coreService = null;

        try
        {
            // Looked up before the guarded block, so its failure is not absorbed.
            final TrackerService service = (TrackerService)ServiceManager.getService("TrackerService");

            try
            {
                // Guarded. A failure is absorbed unless it is a session failure.
                coreService = ServiceUtil.getCoreService();
                // A true result makes this call responsible for clearing.
                transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            }
            catch (Throwable t)
            {
                // An invalid session key ends the call. Other setup failures are dropped.
                if (t instanceof InvalidSessionKeyException)
                {
                    throw (InvalidSessionKeyException)t;
                }
                // ignore other failures
            }
            // Both strings go straight to the service. This method adds no null or empty handling
            // of its own.
            return service.isValidText(validationPattern, textToCheck);
        }
        catch (InvalidPathException e)
        {
            // Kept ahead of the RuntimeException clause for the same reason as in listTrackers.
            smLogger.debug("Exception in " + "isValidText", e);
            // A path failure during validation is marked rollback-only, like any write failure.
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (RuntimeException e)
        {
            // An invalid pattern that fails as an unchecked exception ends up here. It is logged
            // at warn level, and the transaction is marked for rollback.
            smLogger.warn("RuntimeException in " + "isValidText", e);
            // Unexpected failures are marked rollback-only too, even though this call only checks
            // text.
            mSessionContext.setRollbackOnly();
            throw e;
        }
        finally
        {
            if (coreService != null && transactionContextSet)
            {
                // Cleared only when this call made the binding.
                coreService.clearTransactionContext();
            }
        }
    }

    /**
     * Lists the artifacts of a whole project. recursive and addPlanningFolderTitle are forwarded
     * unchanged. This bean does not interpret them.
     */
    public ArtifactList listArtifacts(UserSessionKey sessionKey, ProjectKey key, Filter filters, boolean recursive, boolean addPlanningFolderTitle)
            throws SearchQuerySyntaxException,
            RBACPermissionDeniedException,
            NoSuchObjectException,
            InvalidSessionKeyException
    {
        // Ownership flag.
        boolean transactionContextSet = false;
        // Null until the guarded lookup returns.
        CoreService coreService = null;

        try
        {
            // Unguarded lookup.
            final TrackerService service = (TrackerService)ServiceManager.getService("TrackerService");

            try
            {
                // Guarded. Failures other than session ones are dropped.
                coreService = ServiceUtil.getCoreService();
                // The result decides whether finally clears.
                transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            }
            catch (Throwable t)
            {
                // Session failures are rethrown.
                if (t instanceof InvalidSessionKeyException)
                {
                    throw (InvalidSessionKeyException)t;
                }
                // ignore other failures
            }
            // The filters may be rejected by the service, which surfaces as
            // SearchQuerySyntaxException.
            return service.listArtifacts(key, filters, recursive, addPlanningFolderTitle);
        }
        catch (SearchQuerySyntaxException e)
        {
            // A rejected filter is logged at debug and marked.
            smLogger.debug("Exception in " + "listArtifacts", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (RBACPermissionDeniedException e)
        {
            // Permission failures are handled the same way.
            smLogger.debug("Exception in " + "listArtifacts", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (NoSuchObjectException e)
        {
            // An unknown project is handled the same way.
            smLogger.debug("Exception in " + "listArtifacts", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (InvalidPathException e)
        {
            // Path failures are logged at debug.
            smLogger.debug("Exception in " + "listArtifacts", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (RuntimeException e)
        {
            // Unexpected failures are logged at warn.
            smLogger.warn("RuntimeException in " + "listArtifacts", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        finally
        {
            if (coreService != null && transactionContextSet)
            {
                // Cleanup only for a binding this call made.
                coreService.clearTransactionContext();
            }
        }
    }

    /**
     * Project-scoped listing with a result cap. maxResults is forwarded without a range check.
     */
    public ArtifactList listArtifacts(UserSessionKey sessionKey,
                                      ProjectKey key,
                                      Filter filters,
                                      boolean recursive,
                                      int maxResults)
            throws SearchQuerySyntaxException,
            RBACPermissionDeniedException,
            NoSuchObjectException,
            InvalidSessionKeyException
    {
        // Ownership flag.
        boolean transactionContextSet = false;
        CoreService coreService = null;

        try
        {
            // Unguarded service lookup.
            final TrackerService service = (TrackerService)ServiceManager.getService("TrackerService");

            try
            {
                // Guarded lookup of the core service.
                coreService = ServiceUtil.getCoreService();
                // A false result leaves an existing binding alone.
                transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            }
            catch (Throwable t)
            {
                // Only session failures stop the call here.
                if (t instanceof InvalidSessionKeyException)
                {
                    throw (InvalidSessionKeyException)t;
                }
                // ignore other failures
            }
            // This overload takes no planning folder title flag. Any such choice is made by the
            // service.
            return service.listArtifacts(key, filters, recursive, maxResults);
        }
        catch (SearchQuerySyntaxException e)
        {
            // A rejected filter is logged and marked.
            smLogger.debug("Exception in " + "listArtifacts", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (RBACPermissionDeniedException e)
        {
            // Permission failures take the same path.
            smLogger.debug("Exception in " + "listArtifacts", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (NoSuchObjectException e)
        {
            // Missing objects take the same path.
            smLogger.debug("Exception in " + "listArtifacts", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (InvalidPathException e)
        {
            // Path failures are logged at debug.
            smLogger.debug("Exception in " + "listArtifacts", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (RuntimeException e)
        {
            // Unexpected failures are logged at warn.
            smLogger.warn("RuntimeException in " + "listArtifacts", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        finally
        {
            if (coreService != null && transactionContextSet)
            {
                // Clears only a binding this call made.
                coreService.clearTransactionContext();
            }
        }
    }

    /**
     * Lists artifact details for one planning folder. Only the columns in selectedColumns are
     * requested. The set is raw and is passed through without checking its element types.
     */
    public ArtifactDetailList listArtifactsInPlanningFolder(UserSessionKey sessionKey,
                                                            PlanningFolderKey planningFolderKey,
                                                            Set selectedColumns,
                                                            Filter filter,
                                                            boolean pfTitleFullPath)
            throws NoSuchObjectException,
            RBACPermissionDeniedException,
            SearchQuerySyntaxException,
            InvalidSessionKeyException
    {
        // Ownership flag.
        boolean transactionContextSet = false;
        // Null until getCoreService returns inside the guarded block.
        CoreService coreService = null;

        try
        {
            // Unguarded lookup. Its failure reaches the RuntimeException clause.
            final TrackerService service = (TrackerService)ServiceManager.getService("TrackerService");

            try
            {
                // Guarded, so a failure here is absorbed unless it is a session failure.
                coreService = ServiceUtil.getCoreService();
                // A true result requires clearing afterwards.
                transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            }
            catch (Throwable t)
            {
                // Session failures are rethrown unchanged.
                if (t instanceof InvalidSessionKeyException)
                {
                    throw (InvalidSessionKeyException)t;
                }
                // ignore other failures
            }
            // pfTitleFullPath is forwarded unchanged. This bean does not interpret it.
            return service.listArtifactsInPlanningFolder(planningFolderKey, selectedColumns, filter, pfTitleFullPath);
        }
        catch (NoSuchObjectException e)
        {
            // A missing planning folder is logged at debug and marked.
            smLogger.debug("Exception in " + "listArtifactsInPlanningFolder", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (RBACPermissionDeniedException e)
        {
            // Permission failures are handled the same way.
            smLogger.debug("Exception in " + "listArtifactsInPlanningFolder", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (SearchQuerySyntaxException e)
        {
            // A rejected filter is handled the same way.
            smLogger.debug("Exception in " + "listArtifactsInPlanningFolder", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (InvalidPathException e)
        {
            // Path failures are logged at debug.
            smLogger.debug("Exception in " + "listArtifactsInPlanningFolder", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (RuntimeException e)
        {
            // Unexpected failures are logged at warn.
            smLogger.warn("RuntimeException in " + "listArtifactsInPlanningFolder", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        finally
        {
            if (coreService != null && transactionContextSet)
            {
                // Cleanup only for this call's binding.
                coreService.clearTransactionContext();
            }
        }
    }

    /**
     * @param sessionKey        User Session Key
     * @param planningFolderKey The key of the planning folder from which to return artifact information
     * @param filter            The filter to use to refine the results
     */
    public ArtifactDetailList listArtifactsInPlanningFolder(UserSessionKey sessionKey,
                                                            PlanningFolderKey planningFolderKey,
                                                            Set selectedColumns,
                                                            Filter filter,
                                                            boolean rbacRequired,
                                                            boolean recursive,
                                                            boolean pfTitleFullPath,
                                                            boolean addRankInfo)
            throws NoSuchObjectException,
            RBACPermissionDeniedException,
            SearchQuerySyntaxException,
            InvalidSessionKeyException
    {
        // Planning folder listing with extra switches. rbacRequired is only forwarded: this bean
        // performs no permission check itself, and RBACPermissionDeniedException can only come
        // from the service or the session step.
        boolean transactionContextSet = false;
        // Null until the guarded lookup succeeds.
        CoreService coreService = null;

        try
        {
            // Unguarded service lookup.
            final TrackerService service = (TrackerService)ServiceManager.getService("TrackerService");

            try
            {
                // Guarded lookup of the core service.
                coreService = ServiceUtil.getCoreService();
                // This result alone decides cleanup.
                transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            }
            catch (Throwable t)
            {
                // Only session failures end the call during setup.
                if (t instanceof InvalidSessionKeyException)
                {
                    throw (InvalidSessionKeyException)t;
                }
                // ignore other failures
            }
            // All four flags are passed in the order the service expects. Swapping same-typed
            // boolean arguments would still compile, so keep the order aligned with the service
            // signature.
            return service.listArtifactsInPlanningFolder(planningFolderKey, selectedColumns, filter, rbacRequired, recursive, pfTitleFullPath, addRankInfo);
        }
        catch (NoSuchObjectException e)
        {
            // Missing objects are logged and marked.
            smLogger.debug("Exception in " + "listArtifactsInPlanningFolder", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (RBACPermissionDeniedException e)
        {
            // Permission failures from the service are logged and marked like the others.
            smLogger.debug("Exception in " + "listArtifactsInPlanningFolder", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (SearchQuerySyntaxException e)
        {
            // A rejected filter is handled the same way.
            smLogger.debug("Exception in " + "listArtifactsInPlanningFolder", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (InvalidPathException e)
        {
            // Path failures are logged at debug.
            smLogger.debug("Exception in " + "listArtifactsInPlanningFolder", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (RuntimeException e)
        {
            // Unexpected failures are logged at warn.
            smLogger.warn("RuntimeException in " + "listArtifactsInPlanningFolder", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        finally
        {
            if (coreService != null && transactionContextSet)
            {
                // Clears only this call's binding.
                coreService.clearTransactionContext();
            }
        }
    }

    /**
     * Lists artifact details for one planning folder without a filter, forwarding selectedColumns
     * and three flags. Setup absorbs binding failures other than InvalidSessionKeyException, so
     * the listing can run without a context. Every listed failure marks the transaction
     * rollback-only before rethrow.
     */
    public ArtifactDetailList listArtifactsInPlanningFolder(UserSessionKey sessionKey,
                                                            PlanningFolderKey planningFolderKey,
                                                            Set selectedColumns,
                                                            boolean addRankInfo,
                                                            boolean includeDependenciesFromSubFolders,
                                                            boolean includeClosedArtifacts)
            throws NoSuchObjectException,
            RBACPermissionDeniedException,
            SearchQuerySyntaxException,
            InvalidSessionKeyException
    {
        // Planning folder listing without a filter. SearchQuerySyntaxException is still declared
        // and caught, so the failure handling matches the other overloads.
        boolean transactionContextSet = false;
        // Null until getCoreService returns.
        CoreService coreService = null;

        try
        {
            // Resolved before the guarded block.
            final TrackerService service = (TrackerService)ServiceManager.getService("TrackerService");

            try
            {
                // Guarded, so a failure here does not stop the listing.
                coreService = ServiceUtil.getCoreService();
                // A false result leaves the binding to its owner.
                transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            }
            catch (Throwable t)
            {
                // Session failures are the only setup failures passed on.
                if (t instanceof InvalidSessionKeyException)
                {
                    throw (InvalidSessionKeyException)t;
                }
                // ignore other failures
            }
            // The three boolean flags share a type, so only their position tells them apart. The
            // order must match the service parameters.
            return service.listArtifactsInPlanningFolder(planningFolderKey, selectedColumns, addRankInfo, includeDependenciesFromSubFolders, includeClosedArtifacts);
        }
        catch (NoSuchObjectException e)
        {
            // A missing planning folder is logged and marked.
            smLogger.debug("Exception in " + "listArtifactsInPlanningFolder", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (RBACPermissionDeniedException e)
        {
            // Permission failures take the same path.
            smLogger.debug("Exception in " + "listArtifactsInPlanningFolder", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (SearchQuerySyntaxException e)
        {
            // This clause is kept although no filter is passed in, matching the declared throws
            // clause.
            smLogger.debug("Exception in " + "listArtifactsInPlanningFolder", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (InvalidPathException e)
        {
            // Path failures are logged at debug.
            smLogger.debug("Exception in " + "listArtifactsInPlanningFolder", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (RuntimeException e)
        {
            // Unexpected failures are logged at warn.
            smLogger.warn("RuntimeException in " + "listArtifactsInPlanningFolder", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        finally
        {
            if (coreService != null && transactionContextSet)
            {
                // Cleanup only for a binding this call made.
                coreService.clearTransactionContext();
            }
        }
    }

    /**
     * Lists artifact details across several planning folders, addressed by path under projectPath.
     * The path list and the column set are raw collections, forwarded without checks for null or
     * empty input.
     */
    public ArtifactDetailList listArtifactsInPlanningFolderList(UserSessionKey sessionKey,
                                                                ProjectPath projectPath,
                                                                List planningFolderPathList,
                                                                Set selectedColumns,
                                                                Filter filter,
                                                                int maxResults)
            throws NoSuchObjectException,
            RBACPermissionDeniedException,
            SearchQuerySyntaxException,
            InvalidSessionKeyException
    {
        // Ownership flag.
        boolean transactionContextSet = false;
        // Null until the guarded lookup returns.
        CoreService coreService = null;

        try
        {
            // Unguarded service lookup.
            final TrackerService service = (TrackerService)ServiceManager.getService("TrackerService");

            try
            {
                // Guarded, so failures here are absorbed unless they concern the session.
                coreService = ServiceUtil.getCoreService();
                // A true result makes this call responsible for clearing.
                transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            }
            catch (Throwable t)
            {
                // Session failures propagate unchanged.
                if (t instanceof InvalidSessionKeyException)
                {
                    throw (InvalidSessionKeyException)t;
                }
                // ignore other failures
            }
            // A malformed or unknown path can surface as InvalidPathException or
            // NoSuchObjectException. Both are logged at debug level and rolled back below.
            return service.listArtifactsInPlanningFolderList(projectPath, planningFolderPathList, selectedColumns, filter, maxResults);
        }
        catch (NoSuchObjectException e)
        {
            // Missing folders or projects are logged and marked.
            smLogger.debug("Exception in " + "listArtifactsInPlanningFolderList", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (RBACPermissionDeniedException e)
        {
            // Permission failures are logged and marked.
            smLogger.debug("Exception in " + "listArtifactsInPlanningFolderList", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (SearchQuerySyntaxException e)
        {
            // A rejected filter is logged and marked.
            smLogger.debug("Exception in " + "listArtifactsInPlanningFolderList", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (InvalidPathException e)
        {
            // Path failures are logged at debug.
            smLogger.debug("Exception in " + "listArtifactsInPlanningFolderList", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (RuntimeException e)
        {
            // Unexpected failures are logged at warn.
            smLogger.warn("RuntimeException in " + "listArtifactsInPlanningFolderList", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        finally
        {
            // Same cleanup rule as in every method here. A context that this call did not set is
            // never cleared.
            if (coreService != null && transactionContextSet)
            {
                coreService.clearTransactionContext();
            }
        }
    }

    /**
     * Gets the detailed list of artifacts for the given PlanningFolder in tree view format
     */
    public ArtifactDetailList listArtifactsInPlanningFolderTreeView(UserSessionKey sessionKey,
                                                                    PlanningFolderKey planningFolderKey,
                                                                    boolean addRankInfo)
            throws NoSuchObjectException, RBACPermissionDeniedException,
            SearchQuerySyntaxException, InvalidSessionKeyException
    {
        // Declared outside the try so the finally block can see them. With false and null as
        // starting values, the finally block does nothing if setup fails before a context is
        // bound.
        boolean transactionContextSet = false;
        CoreService coreService = null;

        try {
            // Looked up outside the inner try, so a runtime failure here reaches the outer
            // RuntimeException handler. coreService is still null then, so nothing is cleared.
            TrackerService service = (TrackerService)
                    ServiceManager.getService("TrackerService");
            // Binding the context is best effort. Any Throwable other than
            // InvalidSessionKeyException is dropped, including Errors, and the listing still runs.
            try {
                // If this throws, coreService stays null and the flag false, so finally has
                // nothing to do.
                coreService = ServiceUtil.getCoreService();
                // A true result obliges this call to clear the binding afterwards.
                transactionContextSet =
                        coreService.checkAndSetTransactionContext(sessionKey);
            } catch (Throwable e) {
                // A bad session is the only setup failure that stops the call. It is thrown as is,
                // with no logging and no setRollbackOnly, since no outer handler names this type.
                if (e instanceof InvalidSessionKeyException) {
                    // Rethrown as is, with the cast matching the throws clause.
                    throw (InvalidSessionKeyException) e;
                }
                // continue without a transaction context
            }
            // Runs whether or not a context was bound, so the service must cope with either state.
            return service.listArtifactsInPlanningFolderTreeView(planningFolderKey, addRankInfo);
        } catch (NoSuchObjectException e) {
            // A missing planning folder is logged at debug.
            smLogger.debug("Exception in listArtifactsInPlanningFolderTreeView", e);
            // Rollback is marked before rethrowing. The container then will not commit work done
            // in this transaction even if the caller handles the exception.
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (RBACPermissionDeniedException e) {
            // Permission failures are handled the same way.
            smLogger.debug("Exception in listArtifactsInPlanningFolderTreeView", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (SearchQuerySyntaxException e) {
            // Declared and handled although this overload passes no filter.
            smLogger.debug("Exception in listArtifactsInPlanningFolderTreeView", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (InvalidPathException e) {
            // Path failures stay at debug.
            smLogger.debug("Exception in listArtifactsInPlanningFolderTreeView", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (RuntimeException e) {
            // Unexpected failures are logged at warn.
            smLogger.warn("RuntimeException in listArtifactsInPlanningFolderTreeView", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } finally {
            // Clears only a context this call reported binding. A false return, or a setup
            // failure, leaves any existing context alone, so an outer caller's context is not
            // removed.
            if (coreService != null && transactionContextSet) {
                // Reached after the listing or a rethrow.
                coreService.clearTransactionContext();
            }
        }
    }


    /**
     * Gets the detailed list of artifacts for the given PlanningFolder in tree view format
     */
    public ArtifactDetailList listArtifactsInPlanningFolderTreeView(UserSessionKey sessionKey,
                                                                    PlanningFolderKey planningFolderKey,
                                                                    Set selectedColumns, boolean addRankInfo)
            throws NoSuchObjectException, RBACPermissionDeniedException,
            SearchQuerySyntaxException, InvalidSessionKeyException
    {
        // Same wrapper as the overload above. The only difference is that selectedColumns is
        // passed through unchanged.
        boolean transactionContextSet = false;
        // Null until getCoreService returns.
        CoreService coreService = null;

        try {
            // Looked up outside the guarded block.
            TrackerService service = (TrackerService)
                    ServiceManager.getService("TrackerService");
            try {
                // Guarded. A failure here is absorbed.
                coreService = ServiceUtil.getCoreService();
                // This result decides cleanup.
                transactionContextSet =
                        coreService.checkAndSetTransactionContext(sessionKey);
            } catch (Throwable e) {
                // Only session failures leave the setup.
                if (e instanceof InvalidSessionKeyException) {
                    throw (InvalidSessionKeyException) e;
                }
                // continue without a transaction context
            }
            // selectedColumns is handed on as given. An empty or null set is not checked here.
            return service.listArtifactsInPlanningFolderTreeView(planningFolderKey, selectedColumns, addRankInfo);
        } catch (NoSuchObjectException e) {
            // Same handlers as the overload without selectedColumns.
            smLogger.debug("Exception in listArtifactsInPlanningFolderTreeView", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (RBACPermissionDeniedException e) {
            // Permission failures are logged at debug.
            smLogger.debug("Exception in listArtifactsInPlanningFolderTreeView", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (SearchQuerySyntaxException e) {
            // Handled the same way.
            smLogger.debug("Exception in listArtifactsInPlanningFolderTreeView", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (InvalidPathException e) {
            // Path failures are logged at debug.
            smLogger.debug("Exception in listArtifactsInPlanningFolderTreeView", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (RuntimeException e) {
            // Unexpected failures are logged at warn.
            smLogger.warn("RuntimeException in listArtifactsInPlanningFolderTreeView", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } finally {
            if (coreService != null && transactionContextSet) {
                // Clears only this call's binding.
                coreService.clearTransactionContext();
            }
        }
    }


    /**
     * Lists artifacts for a given Tracker.
     */
    public ArtifactDetailList listArtifactsDetailed(UserSessionKey sessionKey,
                                                    TrackerKey trackerKey, Filter filters, Set selectedColumns, boolean retreiveTrackerSpecificInfo)
            throws RBACPermissionDeniedException, SearchQuerySyntaxException,
            NoSuchObjectException, InvalidSessionKeyException
    {
        // Same setup and cleanup pattern as the planning folder listings.
        boolean transactionContextSet = false;
        // Null until the guarded lookup returns.
        CoreService coreService = null;

        try {
            // Unguarded lookup.
            TrackerService service = (TrackerService)
                    ServiceManager.getService("TrackerService");
            try {
                // Guarded. A failure is absorbed unless it is a session failure.
                coreService = ServiceUtil.getCoreService();
                // True means this call must clear the binding.
                transactionContextSet =
                        coreService.checkAndSetTransactionContext(sessionKey);
            } catch (Throwable e) {
                // Session failures are rethrown.
                if (e instanceof InvalidSessionKeyException) {
                    throw (InvalidSessionKeyException) e;
                }
                // continue without a transaction context
            }
            // All filter and column arguments go to the service untouched. This bean does no
            // validation.
            return service.listArtifactsDetailed(
                    trackerKey, filters, selectedColumns, retreiveTrackerSpecificInfo);
        } catch (RBACPermissionDeniedException e) {
            // Handler order differs from the planning folder methods, but the behaviour of each
            // handler is identical, so the order does not matter among these unrelated checked
            // types.
            smLogger.debug("Exception in listArtifactsDetailed", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (SearchQuerySyntaxException e) {
            // A rejected filter is logged and marked.
            smLogger.debug("Exception in listArtifactsDetailed", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (NoSuchObjectException e) {
            // A missing tracker is logged and marked.
            smLogger.debug("Exception in listArtifactsDetailed", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (InvalidPathException e) {
            // Path failures are logged at debug.
            smLogger.debug("Exception in listArtifactsDetailed", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (RuntimeException e) {
            // Unexpected failures are logged at warn.
            smLogger.warn("RuntimeException in listArtifactsDetailed", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } finally {
            if (coreService != null && transactionContextSet) {
                // Clears only a binding this call made.
                coreService.clearTransactionContext();
            }
        }
    }

    /**
     * Tracker listing that also forwards enableNestLoopFlag. Apart from that extra argument it
     * behaves exactly like the overload above.
     */
    public ArtifactDetailList listArtifactsDetailed(UserSessionKey sessionKey,
                                                    TrackerKey trackerKey, Filter filters, Set selectedColumns,
                                                    boolean enableNestLoopFlag, boolean retreiveTrackerSpecificInfo)
            throws RBACPermissionDeniedException, SearchQuerySyntaxException,
            NoSuchObjectException, InvalidSessionKeyException
    {
        // Ownership flag.
        boolean transactionContextSet = false;
        CoreService coreService = null;

        try {
            // Unguarded service lookup.
            TrackerService service = (TrackerService)
                    ServiceManager.getService("TrackerService");
            try {
                // Guarded lookup of the core service.
                coreService = ServiceUtil.getCoreService();
                // The result decides whether finally clears.
                transactionContextSet =
                        coreService.checkAndSetTransactionContext(sessionKey);
            } catch (Throwable e) {
                // Only session failures stop setup.
                if (e instanceof InvalidSessionKeyException) {
                    throw (InvalidSessionKeyException) e;
                }
                // continue without a transaction context
            }
            // Argument order here is trackerKey, filters, selectedColumns, enableNestLoopFlag,
            // retreiveTrackerSpecificInfo. The two booleans are adjacent and must not be swapped.
            return service.listArtifactsDetailed(trackerKey, filters, selectedColumns, enableNestLoopFlag, retreiveTrackerSpecificInfo);
        } catch (RBACPermissionDeniedException e) {
            // Same handlers as the overload without enableNestLoopFlag.
            smLogger.debug("Exception in listArtifactsDetailed", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (SearchQuerySyntaxException e) {
            // A rejected filter is logged and marked.
            smLogger.debug("Exception in listArtifactsDetailed", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (NoSuchObjectException e) {
            // A missing tracker is logged and marked.
            smLogger.debug("Exception in listArtifactsDetailed", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (InvalidPathException e) {
            // Path failures are logged at debug.
            smLogger.debug("Exception in listArtifactsDetailed", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (RuntimeException e) {
            // Unexpected failures are logged at warn.
            smLogger.warn("RuntimeException in listArtifactsDetailed", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } finally {
            if (coreService != null && transactionContextSet) {
                // Cleanup only for this call's binding.
                coreService.clearTransactionContext();
            }
        }
    }


    /**
     * Tracker listing with a row limit. The limit is forwarded without a range check, so zero or
     * negative values reach the service as given.
     */
    public ArtifactDetailList listArtifactsDetailed(UserSessionKey sessionKey,
                                                    TrackerKey trackerKey, Filter filters, Set selectedColumns, int limit, boolean retreiveTrackerSpecificInfo)
            throws RBACPermissionDeniedException, SearchQuerySyntaxException, NoSuchObjectException, InvalidSessionKeyException
    {
        // Ownership flag.
        boolean transactionContextSet = false;
        CoreService coreService = null;

        try {
            // Unguarded lookup.
            TrackerService service = (TrackerService)
                    ServiceManager.getService("TrackerService");
            try {
                // Guarded. Failures here are absorbed.
                coreService = ServiceUtil.getCoreService();
                // True obliges this call to clear afterwards.
                transactionContextSet =
                        coreService.checkAndSetTransactionContext(sessionKey);
            } catch (Throwable e) {
                // Session failures are rethrown unchanged.
                if (e instanceof InvalidSessionKeyException) {
                    throw (InvalidSessionKeyException) e;
                }
                // continue without a transaction context
            }
            // The limit is passed before retreiveTrackerSpecificInfo, matching the service
            // overload's order.
            return service.listArtifactsDetailed(trackerKey, filters, selectedColumns, limit, retreiveTrackerSpecificInfo);
        } catch (RBACPermissionDeniedException e) {
            // Permission failures are logged at debug.
            smLogger.debug("Exception in listArtifactsDetailed", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (SearchQuerySyntaxException e) {
            // A rejected filter is logged and marked.
            smLogger.debug("Exception in listArtifactsDetailed", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (NoSuchObjectException e) {
            // A missing tracker is logged and marked.
            smLogger.debug("Exception in listArtifactsDetailed", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (InvalidPathException e) {
            // Path failures are logged at debug.
            smLogger.debug("Exception in listArtifactsDetailed", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (RuntimeException e) {
            // Unexpected failures are logged at warn.
            smLogger.warn("RuntimeException in listArtifactsDetailed", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } finally {
            if (coreService != null && transactionContextSet) {
                // Clears only this call's binding.
                coreService.clearTransactionContext();
            }
        }
    }

    /**
     * Lists artifacts for a given Tracker.
     */
    public ArtifactDetailArrangedList listArtifactsDetailedArranged(UserSessionKey sessionKey,
                                                                    TrackerKey trackerKey, Filter filters)
            throws RBACPermissionDeniedException, SearchQuerySyntaxException,
            NoSuchObjectException, InvalidSessionKeyException
    {
        // Arranged variant. It returns ArtifactDetailArrangedList and takes no column selection,
        // but uses the same context and rollback handling.
        boolean transactionContextSet = false;
        // Null until the guarded lookup returns.
        CoreService coreService = null;

        try {
            // Unguarded lookup.
            TrackerService service = (TrackerService)
                    ServiceManager.getService("TrackerService");
            try {
                // Guarded. A failure is absorbed unless it concerns the session.
                coreService = ServiceUtil.getCoreService();
                // A false result leaves the binding to its owner.
                transactionContextSet =
                        coreService.checkAndSetTransactionContext(sessionKey);
            } catch (Throwable e) {
                // Session failures propagate.
                if (e instanceof InvalidSessionKeyException) {
                    throw (InvalidSessionKeyException) e;
                }
                // continue without a transaction context
            }

            // Only trackerKey and filters are forwarded. Column choice is left to the service's
            // own overload.
            return service.listArtifactsDetailedArranged(
                    trackerKey, filters);
        } catch (RBACPermissionDeniedException e) {
            // Permission failures are logged at debug.
            smLogger.debug("Exception in listArtifactsDetailedArranged", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (SearchQuerySyntaxException e) {
            // A rejected filter is logged and marked.
            smLogger.debug("Exception in listArtifactsDetailedArranged", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (NoSuchObjectException e) {
            // A missing tracker is logged and marked.
            smLogger.debug("Exception in listArtifactsDetailedArranged", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (InvalidPathException e) {
            // Path failures are logged at debug.
            smLogger.debug("Exception in listArtifactsDetailedArranged", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (RuntimeException e) {
            // Unexpected failures are logged at warn.
            smLogger.warn("RuntimeException in listArtifactsDetailedArranged", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } finally {
            if (coreService != null && transactionContextSet) {
                // Cleanup only for a binding this call made.
                coreService.clearTransactionContext();
            }
        }
    }

    /**
     * Lists artifacts for a given Tracker.
     */
    public ArtifactDetailArrangedList listArtifactsDetailedArranged(UserSessionKey sessionKey,
                                                                    TrackerKey trackerKey, Filter filters, Set selectedColumns)
            throws RBACPermissionDeniedException, SearchQuerySyntaxException,
            NoSuchObjectException, InvalidSessionKeyException
    {
        // Arranged variant that also forwards selectedColumns unchanged.
        boolean transactionContextSet = false;
        // Null until the guarded lookup returns.
        CoreService coreService = null;

        try {
            // Unguarded lookup.
            TrackerService service = (TrackerService)
                    ServiceManager.getService("TrackerService");
            try {
                // Guarded lookup of the core service.
                coreService = ServiceUtil.getCoreService();
                // True means this call owns the binding.
                transactionContextSet =
                        coreService.checkAndSetTransactionContext(sessionKey);
            } catch (Throwable e) {
                // Session failures are rethrown.
                if (e instanceof InvalidSessionKeyException) {
                    throw (InvalidSessionKeyException) e;
                }
                // continue without a transaction context
            }
            // With a Set as third argument, this resolves to the selectedColumns overload of the
            // service.
            return service.listArtifactsDetailedArranged(
                    trackerKey, filters, selectedColumns);
        } catch (RBACPermissionDeniedException e) {
            // Permission failures are logged at debug.
            smLogger.debug("Exception in listArtifactsDetailedArranged", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (SearchQuerySyntaxException e) {
            // A rejected filter is logged and marked.
            smLogger.debug("Exception in listArtifactsDetailedArranged", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (NoSuchObjectException e) {
            // A missing tracker is logged and marked.
            smLogger.debug("Exception in listArtifactsDetailedArranged", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (InvalidPathException e) {
            // Path failures are logged at debug.
            smLogger.debug("Exception in listArtifactsDetailedArranged", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (RuntimeException e) {
            // Unexpected failures are logged at warn.
            smLogger.warn("RuntimeException in listArtifactsDetailedArranged", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } finally {
            if (coreService != null && transactionContextSet) {
                // Clears only this call's binding.
                coreService.clearTransactionContext();
            }
        }
    }

    /**
     * Lists artifacts for a given Tracker.
     */
    public ArtifactDetailArrangedList listArtifactsDetailedArranged(UserSessionKey sessionKey,
                                                                    TrackerKey trackerKey, Filter filters, int limit)
            throws RBACPermissionDeniedException, SearchQuerySyntaxException,
            NoSuchObjectException, InvalidSessionKeyException {
        // Arranged variant with a row limit. The limit is forwarded without a range check.
        boolean transactionContextSet = false;
        // Null until the guarded lookup returns.
        CoreService coreService = null;

        try {
            // Unguarded lookup.
            TrackerService service = (TrackerService)
                    ServiceManager.getService("TrackerService");
            try {
                // Guarded. A failure here does not stop the listing.
                coreService = ServiceUtil.getCoreService();
                // A true result requires clearing afterwards.
                transactionContextSet =
                        coreService.checkAndSetTransactionContext(sessionKey);
            } catch (Throwable e) {
                // Only session failures leave setup.
                if (e instanceof InvalidSessionKeyException) {
                    throw (InvalidSessionKeyException) e;
                }
                // continue without a transaction context
            }
            // With an int third argument this resolves to the limit overload of the service, not
            // the selectedColumns one.
            return service.listArtifactsDetailedArranged(
                    trackerKey, filters, limit);
        } catch (RBACPermissionDeniedException e) {
            // Permission failures are logged at debug.
            smLogger.debug("Exception in listArtifactsDetailedArranged", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (SearchQuerySyntaxException e) {
            // A rejected filter is logged and marked.
            smLogger.debug("Exception in listArtifactsDetailedArranged", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (NoSuchObjectException e) {
            // A missing tracker is logged and marked.
            smLogger.debug("Exception in listArtifactsDetailedArranged", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (InvalidPathException e) {
            // Path failures are logged at debug.
            smLogger.debug("Exception in listArtifactsDetailedArranged", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (RuntimeException e) {
            // Unexpected failures are logged at warn.
            smLogger.warn("RuntimeException in listArtifactsDetailedArranged", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } finally {
            if (coreService != null && transactionContextSet) {
                // Cleanup only for a binding this call made.
                coreService.clearTransactionContext();
            }
        }
    }


    /**
     * Lists all artifacts for a given Project.
     */
    public ArtifactDetailList listArtifactsDetailed(UserSessionKey sessionKey,
                                                    ProjectKey projectKey, Filter filters, boolean recursive, Set selectedColumns)
            throws SearchQuerySyntaxException, RBACPermissionDeniedException, NoSuchObjectException, InvalidSessionKeyException
    {
        // Project-wide listing. The recursive flag is forwarded as given to choose the scope of
        // the search.
        boolean transactionContextSet = false;
        // Null until the guarded lookup returns.
        CoreService coreService = null;

        try {
            // Unguarded lookup.
            TrackerService service = (TrackerService)
                    ServiceManager.getService("TrackerService");
            try {
                // Guarded. Failures other than session ones are dropped.
                coreService = ServiceUtil.getCoreService();
                // The result decides cleanup.
                transactionContextSet =
                        coreService.checkAndSetTransactionContext(sessionKey);
            } catch (Throwable e) {
                // Session failures are rethrown.
                if (e instanceof InvalidSessionKeyException) {
                    throw (InvalidSessionKeyException) e;
                }
                // continue without a transaction context
            }
            // Argument order is projectKey, filters, recursive, selectedColumns, which differs
            // from the tracker overloads where selectedColumns follows filters directly.
            return service.listArtifactsDetailed(projectKey, filters, recursive, selectedColumns);
        } catch (SearchQuerySyntaxException e) {
            // A rejected filter is logged and marked.
            smLogger.debug("Exception in listArtifactsDetailed", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (RBACPermissionDeniedException e) {
            // Permission failures are logged and marked.
            smLogger.debug("Exception in listArtifactsDetailed", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (NoSuchObjectException e) {
            // A missing project is logged and marked.
            smLogger.debug("Exception in listArtifactsDetailed", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (InvalidPathException e) {
            // Path failures are logged at debug.
            smLogger.debug("Exception in listArtifactsDetailed", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (RuntimeException e) {
            // Unexpected failures are logged at warn.
            smLogger.warn("RuntimeException in listArtifactsDetailed", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } finally {
            if (coreService != null && transactionContextSet) {
                // Clears only this call's binding.
                coreService.clearTransactionContext();
            }
        }
    }

    /**
     * Project-wide listing that also forwards enableNestLoopFlag as the last argument. Handling is
     * the same as the overload above.
     */
    public ArtifactDetailList listArtifactsDetailed(UserSessionKey sessionKey,
                                                    ProjectKey projectKey, Filter filters, boolean recursive, Set selectedColumns, boolean enableNestLoopFlag)
            throws SearchQuerySyntaxException, RBACPermissionDeniedException, NoSuchObjectException, InvalidSessionKeyException
    {
        // Ownership flag.
        boolean transactionContextSet = false;
        CoreService coreService = null;

        try {
            // Unguarded lookup.
            TrackerService service = (TrackerService)
                    ServiceManager.getService("TrackerService");
            try {
                // Guarded lookup of the core service.
                coreService = ServiceUtil.getCoreService();
                // True obliges this call to clear.
                transactionContextSet =
                        coreService.checkAndSetTransactionContext(sessionKey);
            } catch (Throwable e) {
                // Only session failures stop setup.
                if (e instanceof InvalidSessionKeyException) {
                    throw (InvalidSessionKeyException) e;
                }
                // continue without a transaction context
            }
            // enableNestLoopFlag comes after selectedColumns here, while in the tracker overload
            // it comes before retreiveTrackerSpecificInfo. Keep each call matched to its own
            // service signature.
            return service.listArtifactsDetailed(projectKey, filters, recursive, selectedColumns, enableNestLoopFlag);
        } catch (SearchQuerySyntaxException e) {
            // Same handlers as the overload above.
            smLogger.debug("Exception in listArtifactsDetailed", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (RBACPermissionDeniedException e) {
            // Permission failures are logged at debug.
            smLogger.debug("Exception in listArtifactsDetailed", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (NoSuchObjectException e) {
            // A missing project is logged and marked.
            smLogger.debug("Exception in listArtifactsDetailed", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (InvalidPathException e) {
            // Path failures are logged at debug.
            smLogger.debug("Exception in listArtifactsDetailed", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (RuntimeException e) {
            // Unexpected failures are logged at warn.
            smLogger.warn("RuntimeException in listArtifactsDetailed", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } finally {
            if (coreService != null && transactionContextSet) {
                // Cleanup only for a binding this call made.
                coreService.clearTransactionContext();
            }
        }
    }

	/**
	 * This method lists all artifacts with the specified fields and rows matching the
	 * specified filters.
	 *
	 * @return the list of artifacts
	 * @throws SearchQuerySyntaxException for invalid search syntax
	 * @throws RBACPermissionDeniedException Exception
	 * @throws NoSuchObjectException Exception
	 * @throws InvalidSessionKeyException Exception
	 */
    public ArtifactDetailList listArtifactsDetailed(UserSessionKey sessionKey, ProjectKey projectKey,
            Filter filters, boolean recursive, Set selectedColumns, boolean enableNestLoopFlag,
            boolean retreiveTrackerSpecificInfo)
            throws SearchQuerySyntaxException, RBACPermissionDeniedException, NoSuchObjectException,
            InvalidSessionKeyException {

        // Null until getCoreService returns inside the guarded block.
        CoreService coreService = null;
        // Despite its name, this holds the value checkAndSetTransactionContext returned. True
        // means this call made the binding and the finally block clears it.
        boolean transactionContextCleared = false;

        try {
            // Resolved outside the guarded block. A failed lookup or cast skips both the binding
            // and the listing.
            TrackerService trackerService =
                    (TrackerService) ServiceManager.getService("TrackerService");

            try {
                // always set the transaction contex, but only unset it in the finally if it wasn't already set
                coreService = ServiceUtil.getCoreService();
                // If this throws, the assignment does not complete, and the flag stays false for
                // the fallback path below.
                transactionContextCleared = coreService.checkAndSetTransactionContext(sessionKey);

            } catch (Throwable t) {
                // Only an invalid session key ends the call. Any other Throwable falls through to
                // the fallback listing.
                if (t instanceof InvalidSessionKeyException) {
                    throw (InvalidSessionKeyException) t;
                }
                // Fallback listing without a bound context, returned from inside the handler. Its
                // exceptions still reach the outer catch clauses.
                return trackerService.listArtifactsDetailed(projectKey, filters, recursive, selectedColumns,
                        enableNestLoopFlag, retreiveTrackerSpecificInfo);
            }

            // Normal listing. Its arguments must stay identical to the fallback call above.
            return trackerService.listArtifactsDetailed(projectKey, filters, recursive, selectedColumns,
                    enableNestLoopFlag, retreiveTrackerSpecificInfo);

        } catch (SearchQuerySyntaxException e) {
            // A rejected filter is logged at debug and marked.
            smLogger.debug("Exception in listArtifactsDetailed", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (RBACPermissionDeniedException e) {
            // Permission failures are logged and marked.
            smLogger.debug("Exception in listArtifactsDetailed", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (NoSuchObjectException e) {
            // A missing project is logged and marked.
            smLogger.debug("Exception in listArtifactsDetailed", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (InvalidPathException e) {
            // Path failures stay at debug.
            smLogger.debug("Exception in listArtifactsDetailed", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (RuntimeException e) {
            // Unexpected failures are logged at warn.
            smLogger.warn("RuntimeException in listArtifactsDetailed", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } finally {
            // On the fallback path the flag is always false, so nothing is cleared there.
            if (coreService != null && transactionContextCleared) {
                coreService.clearTransactionContext();
            }
        }
    }

	/**
	 * This method lists all artifacts with the specified fields and rows matching the
	 * specified filters.
	 *
	 * @return the list of artifacts
	 * @throws SearchQuerySyntaxException for invalid search syntax
	 * @throws RBACPermissionDeniedException Exception
	 * @throws NoSuchObjectException Exception
	 * @throws InvalidSessionKeyException Exception
	 */
	public ArtifactDetailList listArtifactsDetailed(UserSessionKey sessionKey, ProjectKey projectKey,
			Filter filters, boolean recursive, Set selectedColumns, int limit, boolean retreiveTrackerSpecificInfo)
			throws SearchQuerySyntaxException, RBACPermissionDeniedException, NoSuchObjectException,
            InvalidSessionKeyException {

        // Null until getCoreService returns.
        CoreService coreService = null;
        // Holds the binding call's result, despite the name. True means finally must clear.
        boolean transactionContextCleared = false;

        try {
            // Unguarded lookup. A failure here prevents both binding and listing.
            TrackerService trackerService =
                    (TrackerService) ServiceManager.getService("TrackerService");

            try {
                // always set the transaction contex, but only unset it in the finally if it wasn't already set
                coreService = ServiceUtil.getCoreService();
                // If this throws, the flag stays false, and the fallback listing runs.
                transactionContextCleared = coreService.checkAndSetTransactionContext(sessionKey);

            } catch (Throwable t) {
                // Session failures are rethrown. All others lead to the fallback.
                if (t instanceof InvalidSessionKeyException) {
                    throw (InvalidSessionKeyException) t;
                }
                // Fallback listing without a context. limit is forwarded unchanged, with no range
                // check.
                return trackerService.listArtifactsDetailed(projectKey, filters, recursive,
                        selectedColumns, limit, retreiveTrackerSpecificInfo);
            }

            // Normal listing. It must match the fallback call argument for argument.
            return trackerService.listArtifactsDetailed(projectKey, filters, recursive,
                    selectedColumns, limit, retreiveTrackerSpecificInfo);

        } catch (SearchQuerySyntaxException e) {
            // A rejected filter is logged and marked.
            smLogger.debug("Exception in listArtifactsDetailed", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (RBACPermissionDeniedException e) {
            // Permission failures are logged and marked.
            smLogger.debug("Exception in listArtifactsDetailed", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (NoSuchObjectException e) {
            // A missing project is logged and marked.
            smLogger.debug("Exception in listArtifactsDetailed", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (InvalidPathException e) {
            // Path failures are logged at debug.
            smLogger.debug("Exception in listArtifactsDetailed", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (RuntimeException e) {
            // Unexpected failures are logged at warn.
            smLogger.warn("RuntimeException in listArtifactsDetailed", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } finally {
            if (coreService != null && transactionContextCleared) {
                // Clears only when this call's binding check returned true.
                coreService.clearTransactionContext();
            }
        }
	}

	/**
	 * List artifacts assigned to the user that are in the project
	 *
	 * @return the list of artifacts
	 * @throws SearchQuerySyntaxException for invalid search syntax
	 * @throws NoSuchObjectException Exception
	 * @throws RBACPermissionDeniedException Exception
	 * @throws InvalidSessionKeyException Exception
	 */
    public ArtifactList listMyAssignedArtifacts(UserSessionKey sessionKey, ProjectKey projectKey,
            Filter filter, int numRows, boolean retreiveTrackerSpecificInfo)
            throws SearchQuerySyntaxException, NoSuchObjectException,
            RBACPermissionDeniedException, InvalidSessionKeyException {

        // Null until the guarded lookup returns.
        CoreService coreService = null;
        // Holds the binding result. True means this call clears the binding in finally.
        boolean transactionContextCleared = false;

        try {
            // Unguarded lookup of the tracker service.
            TrackerService trackerService =
                    (TrackerService) ServiceManager.getService("TrackerService");

            try {
                // always set the transaction contex, but only unset it in the finally if it wasn't already set
                coreService = ServiceUtil.getCoreService();
                // If this throws, the flag keeps false, and the fallback listing runs instead.
                transactionContextCleared = coreService.checkAndSetTransactionContext(sessionKey);

            } catch (Throwable t) {
                // Only an invalid session key stops the call during setup.
                if (t instanceof InvalidSessionKeyException) {
                    throw (InvalidSessionKeyException) t;
                }
                // Fallback listing without a context. numRows is forwarded unchanged, so zero or
                // negative values reach the service as given.
                return trackerService.listMyAssignedArtifacts(projectKey, filter, numRows,
                        retreiveTrackerSpecificInfo);
            }

            // Normal listing, with the same arguments as the fallback.
            return trackerService.listMyAssignedArtifacts(projectKey, filter, numRows, retreiveTrackerSpecificInfo);

        } catch (SearchQuerySyntaxException e) {
            // A rejected filter is logged and marked.
            smLogger.debug("Exception in listMyAssignedArtifacts", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (NoSuchObjectException e) {
            // A missing project is logged and marked.
            smLogger.debug("Exception in listMyAssignedArtifacts", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (RBACPermissionDeniedException e) {
            // Permission failures are logged and marked.
            smLogger.debug("Exception in listMyAssignedArtifacts", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (InvalidPathException e) {
            // Path failures are logged at debug.
            smLogger.debug("Exception in listMyAssignedArtifacts", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (RuntimeException e) {
            // Unexpected failures are logged at warn.
            smLogger.warn("RuntimeException in listMyAssignedArtifacts", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } finally {
            if (coreService != null && transactionContextCleared) {
                // Cleanup only for this call's binding.
                coreService.clearTransactionContext();
            }
        }
	}

	/**
	 * List artifacts submitted by the user that are in the project
	 *
	 * @return the list of artifacts
	 * @throws SearchQuerySyntaxException for invalid search syntax
	 * @throws NoSuchObjectException Exception
	 * @throws RBACPermissionDeniedException Exception
	 * @throws InvalidSessionKeyException Exception
	 */
    public ArtifactList listMyCreatedArtifacts(UserSessionKey sessionKey, ProjectKey projectKey,
            Filter filters, int numRows, boolean retreiveTrackerSpecificInfo)
            throws SearchQuerySyntaxException, NoSuchObjectException,
            RBACPermissionDeniedException, InvalidSessionKeyException {
        // Null until the guarded lookup returns.
        CoreService coreService = null;
        // Holds the binding result, whatever the name suggests. Finally clears only when it is
        // true.
        boolean transactionContextCleared = false;

        try {
            // Unguarded lookup.
            TrackerService trackerService =
                    (TrackerService) ServiceManager.getService("TrackerService");

            try {
                // always set the transaction contex, but only unset it in the finally if it wasn't already set
                coreService = ServiceUtil.getCoreService();
                // A throw here leaves the flag false and leads to the fallback listing.
                transactionContextCleared = coreService.checkAndSetTransactionContext(sessionKey);

            } catch (Throwable t) {
                // Session failures are rethrown. Other failures are absorbed.
                if (t instanceof InvalidSessionKeyException) {
                    throw (InvalidSessionKeyException) t;
                }
                // Fallback listing, run without a context, with numRows unchanged.
                return trackerService.listMyCreatedArtifacts(projectKey, filters, numRows,
                        retreiveTrackerSpecificInfo);
            }

            // Normal listing. Keep it identical to the fallback call.
            return trackerService.listMyCreatedArtifacts(projectKey, filters, numRows, retreiveTrackerSpecificInfo);

        } catch (SearchQuerySyntaxException e) {
            // A rejected filter is logged and marked.
            smLogger.debug("Exception in listMyCreatedArtifacts", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (NoSuchObjectException e) {
            // A missing project is logged and marked.
            smLogger.debug("Exception in listMyCreatedArtifacts", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (RBACPermissionDeniedException e) {
            // Permission failures are logged and marked.
            smLogger.debug("Exception in listMyCreatedArtifacts", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (InvalidPathException e) {
            // Path failures are logged at debug.
            smLogger.debug("Exception in listMyCreatedArtifacts", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (RuntimeException e) {
            // Unexpected failures are logged at warn.
            smLogger.warn("RuntimeException in listMyCreatedArtifacts", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } finally {
            if (coreService != null && transactionContextCleared) {
                // Clears only this call's binding.
                coreService.clearTransactionContext();
            }
        }
	}

	/**
	 * Given a tracker key, this method returns the project members and the
	 * artifact assignees of the tracker.
	 * @throws NoSuchObjectException Exception
	 * @throws InvalidSessionKeyException Exception
	 */
    public ProjectMemberList getProjectMembersAndArtifactAssignees(UserSessionKey sessionKey,
            TrackerKey trackerKey) throws NoSuchObjectException, InvalidSessionKeyException {
        // Null until the guarded lookup returns.
        CoreService coreService = null;
        // Holds the binding result. True makes finally clear.
        boolean transactionContextCleared = false;

        try {
            // Unguarded lookup.
            TrackerService trackerService =
                    (TrackerService) ServiceManager.getService("TrackerService");

            try {
                // always set the transaction contex, but only unset it in the finally if it wasn't already set
                coreService = ServiceUtil.getCoreService();
                // A throw here sends control to the fallback read, with the flag still false.
                transactionContextCleared = coreService.checkAndSetTransactionContext(sessionKey);

            } catch (Throwable t) {
                // Session failures end the call. Others lead to the fallback.
                if (t instanceof InvalidSessionKeyException) {
                    throw (InvalidSessionKeyException) t;
                }
                // Fallback read without a context, returned from inside the handler.
                return trackerService.getProjectMembersAndArtifactAssignees(trackerKey);
            }

            // Normal read, with the same argument as the fallback.
            return trackerService.getProjectMembersAndArtifactAssignees(trackerKey);

        } catch (NoSuchObjectException e) {
            // A missing tracker is logged at debug and marked.
            smLogger.debug("Exception in getProjectMembersAndArtifactAssignees", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (InvalidPathException e) {
            // Path failures are logged at debug.
            smLogger.debug("Exception in getProjectMembersAndArtifactAssignees", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (RuntimeException e) {
            // Unexpected failures are logged at warn.
            smLogger.warn("RuntimeException in getProjectMembersAndArtifactAssignees", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } finally {
            if (coreService != null && transactionContextCleared) {
                // Cleanup only for this call's binding.
                coreService.clearTransactionContext();
            }
        }
	}

	/**
	 * Creates a folder in the given project area with the set of parameters given.
	 * @return  the value object of the new folder
	 * @exception ObjectAlreadyExistsException 
     *              If a folder in the same project area with same name exists
	 * @exception InvalidNameException
	 *              If the folder name or folder title consists of restricted characters
	 * @exception NoSuchObjectException
	 *              If the project key does not refer to any object in the database
	 */
    public TrackerDO createTrackerFolder(UserSessionKey sessionKey, ProjectKey projectKey,
            String folderName, String folderTitle, String folderDescription, String icon,
            TrackerUnitKey trackerUnitId)
            throws ObjectAlreadyExistsException, InvalidNameException,
            NoSuchObjectException, InvalidSessionKeyException {
        // Null until the guarded lookup returns.
        CoreService coreService = null;
        // Holds the binding result. Finally clears only when it is true.
        boolean transactionContextCleared = false;

        try {
            // Unguarded lookup. If it fails, no folder is created.
            TrackerService trackerService =
                    (TrackerService) ServiceManager.getService("TrackerService");

            try {
                // always set the transaction contex, but only unset it in the finally if it wasn't already set
                coreService = ServiceUtil.getCoreService();
                // A throw here leaves the flag false, and the creation runs on the fallback path.
                transactionContextCleared = coreService.checkAndSetTransactionContext(sessionKey);

            } catch (Throwable t) {
                // Only an invalid session key prevents the creation during setup.
                if (t instanceof InvalidSessionKeyException) {
                    throw (InvalidSessionKeyException) t;
                }
                // Fallback creation without a bound context. All six arguments are forwarded
                // unchanged.
                return trackerService.createTrackerFolder(projectKey, folderName, folderTitle,
                        folderDescription, icon, trackerUnitId);
            }

            // Normal creation, with the same argument order as the fallback.
            return trackerService.createTrackerFolder(projectKey, folderName, folderTitle,
                    folderDescription, icon, trackerUnitId);

        } catch (ObjectAlreadyExistsException e) {
            // A name clash is rolled back, so no partial folder remains in this transaction.
            smLogger.debug("Exception in createTrackerFolder", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (InvalidNameException e) {
            // An invalid name is logged and marked.
            smLogger.debug("Exception in createTrackerFolder", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (NoSuchObjectException e) {
            // A missing project is logged and marked.
            smLogger.debug("Exception in createTrackerFolder", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (InvalidPathException e) {
            // Path failures are logged at debug.
            smLogger.debug("Exception in createTrackerFolder", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (RuntimeException e) {
            // Unexpected failures are logged at warn.
            smLogger.warn("RuntimeException in createTrackerFolder", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } finally {
            if (coreService != null && transactionContextCleared) {
                // Clears only this call's binding.
                coreService.clearTransactionContext();
            }
        }
	}

	/**
	 * Retrieves the value object of the given key.
	 * @return The value object representing the tracker
	 * @exception NoSuchObjectException
	 *            If the tracker key does not refer to any object in the database
	 */
    public TrackerDO getTrackerData(UserSessionKey sessionKey, TrackerKey trackerId)
            throws NoSuchObjectException, InvalidSessionKeyException {
        // Null until the guarded lookup returns.
        CoreService coreService = null;
        // Holds the binding result. True makes finally clear.
        boolean transactionContextCleared = false;

        try {
            // Unguarded lookup.
            TrackerService trackerService =
                    (TrackerService) ServiceManager.getService("TrackerService");

            try {
                // always set the transaction contex, but only unset it in the finally if it wasn't already set
                coreService = ServiceUtil.getCoreService();
                // A throw here leads to the fallback read with the flag still false.
                transactionContextCleared = coreService.checkAndSetTransactionContext(sessionKey);

            } catch (Throwable t) {
                // Session failures are rethrown. Other setup failures are absorbed.
                if (t instanceof InvalidSessionKeyException) {
                    throw (InvalidSessionKeyException) t;
                }
                // Fallback read without a context.
                return trackerService.getTrackerData(trackerId);
            }

            // Normal read.
            return trackerService.getTrackerData(trackerId);

        } catch (NoSuchObjectException e) {
            // A missing tracker is logged at debug and marked.
            smLogger.debug("Exception in getTrackerData", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (InvalidPathException e) {
            // Path failures are logged at debug.
            smLogger.debug("Exception in getTrackerData", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (RuntimeException e) {
            // Unexpected failures are logged at warn.
            smLogger.warn("RuntimeException in getTrackerData", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } finally {
            if (coreService != null && transactionContextCleared) {
                // Clears only this call's binding.
                coreService.clearTransactionContext();
            }
        }
	}

	/**
	 * Persists the tracker fields of the given value object.
	 * @param trackerData  Value object containing the tracker fields
	 * @exception VersionMismatchException
	 *            If trackerData refers to an out-of-date object
	 * @exception NoSuchObjectException
	 *            If the tracker key does not refer to any object in the database
	 */
    public void setTrackerData(UserSessionKey sessionKey, TrackerDO trackerData)
            throws VersionMismatchException, NoSuchObjectException,
            InvalidUsernameException, PlanningToolFieldMissingException,
            InvalidSessionKeyException {
        // Declared outside the try although only the try uses it. Finally reads only coreService
        // and the flag.
        TrackerService trackerService = null;
        // Null until getCoreService returns.
        CoreService coreService = null;
        // Holds the binding result. True makes finally clear.
        boolean transactionContextCleared = false;

        try {
            // Resolved first. A failure here means nothing is bound and nothing is saved.
            trackerService = (TrackerService) ServiceManager.getService("TrackerService");

            // always set the transaction contex, but only unset it in the finally if it wasn't already set
            coreService = ServiceUtil.getCoreService();
            // Not guarded by an inner try. Unlike getTrackerData above, a binding failure ends the
            // call instead of saving without a context.
            transactionContextCleared = coreService.checkAndSetTransactionContext(sessionKey);
            // trackerData is forwarded as given. This bean does not check it for null.
            trackerService.setTrackerData(trackerData);
        } catch (VersionMismatchException e) {
            // A version conflict is logged and marked, so a retry needs a new transaction.
            smLogger.debug("Exception in setTrackerData", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (NoSuchObjectException e) {
            // A missing tracker is logged and marked.
            smLogger.debug("Exception in setTrackerData", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (InvalidUsernameException e) {
            // A rejected username is logged and marked.
            smLogger.debug("Exception in setTrackerData", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (PlanningToolFieldMissingException e) {
            // PlanningToolFieldMissingException is handled like the other declared failures.
            smLogger.debug("Exception in setTrackerData", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (InvalidPathException e) {
            // Path failures are logged at debug.
            smLogger.debug("Exception in setTrackerData", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (RuntimeException e) {
            // Unexpected failures, including those from the binding step, are logged at warn.
            smLogger.warn("RuntimeException in setTrackerData", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } finally {
            if (coreService != null && transactionContextCleared) {
                // Clears only this call's binding.
                coreService.clearTransactionContext();
            }
        }
	}

	/**
	 * Deletes the given tracker
	 * @param trackerKey  Key of the tracker to be deleted
	 * @exception NoSuchObjectException 
	 *            If the tracker key does not refer to any object in the database
	 */
    public void deleteTracker(UserSessionKey sessionKey, TrackerKey trackerKey)
            throws NoSuchObjectException, InvalidSessionKeyException {

        // Declared outside the try. Only the try reads it.
        TrackerService trackerService = null;
        CoreService coreService = null;
        // Holds the binding result. True makes finally clear.
        boolean transactionContextCleared = false;

        try {
            // Resolved first. If it fails, no delete takes place.
            trackerService = (TrackerService) ServiceManager.getService("TrackerService");

            // always set the transaction contex, but only unset it in the finally if it wasn't already set
            coreService = ServiceUtil.getCoreService();
            // Unguarded. A binding failure ends the call before the delete.
            transactionContextCleared = coreService.checkAndSetTransactionContext(sessionKey);
            // The delete is a single service call, so a failure inside it is rolled back by the
            // mark below.
            trackerService.deleteTracker(trackerKey);

        } catch (NoSuchObjectException e) {
            // A missing tracker is logged at debug and marked.
            smLogger.debug("Exception in deleteTracker", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (InvalidPathException e) {
            // Path failures are logged at debug.
            smLogger.debug("Exception in deleteTracker", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (RuntimeException e) {
            // Unexpected failures are logged at warn.
            smLogger.warn("RuntimeException in deleteTracker", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } finally {
            if (coreService != null && transactionContextCleared) {
                // Clears only this call's binding.
                coreService.clearTransactionContext();
            }
        }
	}

	/**
	 * Given an ordered set of tracker keys belonging to a given project, this method will
     * change the display order of the trackers to match the given ordering.
     * @param projectKey         A project key to which the set of trackers belong
	 * @param trackerKeys        The ordered set of tracker keys
     */
    public void setTrackerDisplayOrder(UserSessionKey sessionKey, ProjectKey projectKey,
            TrackerKey[] trackerKeys) throws InvalidSessionKeyException {
        // Declared outside the try, used only inside it.
        TrackerService trackerService = null;
        CoreService coreService = null;
        // Holds the binding result. True makes finally clear.
        boolean transactionContextCleared = false;

        try {
            // Resolved first. A failed lookup means the order is not changed.
            trackerService = (TrackerService) ServiceManager.getService("TrackerService");

            // always set the transaction contex, but only unset it in the finally if it wasn't already set
            coreService = ServiceUtil.getCoreService();
            // Unguarded. A binding failure ends the call.
            transactionContextCleared = coreService.checkAndSetTransactionContext(sessionKey);
            // trackerKeys is forwarded as is, without a check that it is non-null or that its keys
            // belong to projectKey.
            trackerService.setTrackerDisplayOrder(projectKey, trackerKeys);

        } catch (InvalidPathException e) {
            // No checked service failures are declared, so only path failures and other unchecked
            // ones are caught.
            smLogger.debug("Exception in setTrackerDisplayOrder", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (RuntimeException e) {
            // Unexpected failures are logged at warn, and the reordering is rolled back.
            smLogger.warn("RuntimeException in setTrackerDisplayOrder", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } finally {
            if (coreService != null && transactionContextCleared) {
                // Clears only this call's binding.
                coreService.clearTransactionContext();
            }
        }
    }

    /**
     * Adds a field to the tracker, forwarding thirteen arguments in declared order and returning
     * the FieldDO the service builds. Binding failures other than InvalidSessionKeyException are
     * absorbed, and the field is still added. Unlike the createArtifact overloads, the service
     * call appears once, after the inner try. Every declared checked type, InvalidPathException
     * and other RuntimeExceptions mark the transaction rollback-only before rethrow.
     */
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
        // Named differently from the other methods but used the same way: true only if the binding
        // call reported making the binding.
        boolean nestedTransactionCreated = false;
        // Null until the guarded lookup returns.
        CoreService coreService = null;
        try {

            // Unguarded lookup. A failure here adds no field.
            TrackerService trackerService =
                    (TrackerService) ServiceManager.getService("TrackerService");
            try {
                // Guarded. A failure here is absorbed, and the field is added without a context.
                coreService = ServiceUtil.getCoreService();
                // A true result obliges this call to clear the binding later.
                nestedTransactionCreated =
                        coreService.checkAndSetTransactionContext(userSessionKey);
            } catch (InvalidSessionKeyException e) {
                // This clause must come before the Throwable clause. In the reverse order it would
                // be unreachable and the class would not compile.
                throw e;
            } catch (Throwable t) {
                // Proceed without a transaction context
            }
            // displaySize and displayLines are adjacent ints, isRequired, isDisabled and
            // isHiddenOnCreate are adjacent booleans, and the two String arrays are adjacent too,
            // so a swap within any group compiles. For example, a size of 40 and 3 lines must stay
            // in that order.
            return trackerService
                    .addField(trackerKey, name, fieldDisplayType, displaySize, displayLines, isRequired, isDisabled,
                            isHiddenOnCreate, objectFieldValues, defaultFieldValues, helpText,
                            fieldValueHierarchyHelper, pattern);
        } catch (NoMoreFlexFieldsAvailableException e) {
            // Each checked type below is logged at debug, marked and rethrown with its declared
            // type.
            smLogger.debug("Exception in addField", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (FieldValueAlreadyExistsException e) {
            // A duplicate value is rolled back with the rest of the field.
            smLogger.debug("Exception in addField", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (FieldValueRequiredException e) {
            smLogger.debug("Exception in addField", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (ObjectAlreadyExistsException e) {
            // A name clash is logged and marked.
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
            // DisabledAndRequiredException is handled like the other declared failures.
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
            // CannotDisableFieldException is declared for an add, and this bean passes it on
            // unchanged.
            smLogger.debug("Exception in addField", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (InvalidFieldPatternException e) {
            // A rejected pattern is logged and marked.
            smLogger.debug("Exception in addField", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (InvalidFlagFieldHierarchyException e) {
            smLogger.debug("Exception in addField", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (InvalidPathException e) {
            // Path failures are logged at debug.
            smLogger.debug("Exception in addField", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (final RuntimeException e) {
            // Unexpected failures are logged at warn. The final modifier does not change the
            // rethrow.
            smLogger.warn("RuntimeException in addField", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } finally {
            // Clears only a binding this call made.
            if (coreService != null && nestedTransactionCreated) {
                coreService.clearTransactionContext();
            }
        }
    }

    /**
     * Adds a date field with the given flags and help text, using the same setup and failure
     * handling as addField. The three booleans required, disabled and hiddenOnCreate are adjacent,
     * so their order must follow the service signature.
     */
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

        // True only if the binding call reported making the binding.
        boolean nestedTransactionCreated = false;
        // Null until the guarded lookup returns.
        CoreService coreService = null;
        try {

            // Unguarded lookup.
            TrackerService trackerService =
                    (TrackerService) ServiceManager.getService("TrackerService");
            try {
                // Guarded. Failures are absorbed unless they concern the session.
                coreService = ServiceUtil.getCoreService();
                // The result decides whether finally clears.
                nestedTransactionCreated =
                        coreService.checkAndSetTransactionContext(userSessionKey);
            } catch (InvalidSessionKeyException e) {
                // Rethrown before the Throwable clause can absorb it.
                throw e;
            } catch (Throwable t) {
                // Proceed without a transaction context
            }

            // A single call after setup. Its failures reach the clauses below.
            return trackerService.addDateField(trackerKey, name, required, disabled, hiddenOnCreate, helpText);
        } catch (NoMoreFlexFieldsAvailableException e) {
            // The same checked types as addField, minus those tied to patterns and hierarchies.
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
            // A missing tracker is logged and marked.
            smLogger.debug("Exception in addDateField", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (InvalidPathException e) {
            // Path failures are logged at debug.
            smLogger.debug("Exception in addDateField", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (final RuntimeException e) {
            // Unexpected failures are logged at warn.
            smLogger.warn("RuntimeException in addDateField", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } finally {
            // Clears only this call's binding.
            if (coreService != null && nestedTransactionCreated) {
                coreService.clearTransactionContext();
            }
        }
    }

    /**
     * Adds a user field with default users and a user filter, using the same setup and handling as
     * addField. InvalidFieldUserFilterException is the one extra checked type, and it is handled
     * like the rest.
     */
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

        // True only if the binding call reported making the binding.
        boolean nestedTransactionCreated = false;
        // Null until the guarded lookup returns.
        CoreService coreService = null;

        try {

            // Unguarded lookup.
            TrackerService trackerService =
                    (TrackerService) ServiceManager.getService("TrackerService");
            try {
                // Guarded. A failure here does not stop the add.
                coreService = ServiceUtil.getCoreService();
                // A true result requires clearing afterwards.
                nestedTransactionCreated =
                        coreService.checkAndSetTransactionContext(userSessionKey);
            } catch (InvalidSessionKeyException e) {
                // Rethrown ahead of the Throwable clause.
                throw e;
            } catch (Throwable t) {
                // Proceed without a transaction context
            }
            // defaultUsers and userFilter are forwarded unchanged. This bean does not check
            // either.
            return trackerService.addUserField(trackerKey, name, displaySize, required, disabled, hiddenOnCreate,
                    defaultUsers, userFilter, helpText);
        } catch (NoMoreFlexFieldsAvailableException e) {
            // Each checked type is logged at debug, marked and rethrown.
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
            // A rejected user filter is logged and marked.
            smLogger.debug("Exception in addUserField", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (InvalidPathException e) {
            // Path failures are logged at debug.
            smLogger.debug("Exception in addUserField", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (final RuntimeException e) {
            // Unexpected failures are logged at warn.
            smLogger.warn("RuntimeException in addUserField", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } finally {
            if (coreService != null && nestedTransactionCreated) {
                // Clears only this call's binding.
                coreService.clearTransactionContext();
            }
        }

    }

    /**
     * Asks the service whether fieldValue is used by fieldName in the tracker and returns its
     * answer unchanged. Setup absorbs binding failures other than InvalidSessionKeyException. A
     * permission or lookup failure still marks the transaction rollback-only, even though this
     * call only reads.
     */
    public boolean isFieldValueInUse(final UserSessionKey userSessionKey,
                              final TrackerKey trackerKey,
                              final String fieldName,
                              final String fieldValue)
            throws RBACPermissionDeniedException, NoSuchObjectException, InvalidSessionKeyException {

        // True only if the binding call reported making the binding.
        boolean nestedTransactionCreated = false;
        // Null until the guarded lookup returns.
        CoreService coreService = null;

        try {

            // Unguarded lookup.
            TrackerService trackerService =
                    (TrackerService) ServiceManager.getService("TrackerService");
            try {
                // Guarded. Failures are absorbed unless they concern the session.
                coreService = ServiceUtil.getCoreService();
                // The result decides cleanup.
                nestedTransactionCreated =
                        coreService.checkAndSetTransactionContext(userSessionKey);
            } catch (InvalidSessionKeyException e) {
                // Rethrown before the Throwable clause.
                throw e;
            } catch (Throwable t) {
                // Proceed without a transaction context
            }
            // Both strings go through as given. This bean adds no null or empty handling.
            return trackerService.isFieldValueInUse(trackerKey, fieldName, fieldValue);
        } catch (RBACPermissionDeniedException e) {
            // Permission failures are logged and marked.
            smLogger.debug("Exception in isFieldValueInUse", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (NoSuchObjectException e) {
            // A missing tracker is logged and marked.
            smLogger.debug("Exception in isFieldValueInUse", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (InvalidPathException e) {
            // Path failures are logged at debug.
            smLogger.debug("Exception in isFieldValueInUse", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (final RuntimeException e) {
            // Unexpected failures are logged at warn.
            smLogger.warn("RuntimeException in isFieldValueInUse", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } finally {
            if (coreService != null && nestedTransactionCreated) {
                // Clears only this call's binding.
                coreService.clearTransactionContext();
            }
        }
    }

    /**
     * Returns the service's LockInfo for the tracker unchanged. Setup and failure handling match
     * isFieldValueInUse, with NoSuchObjectException as the only declared service failure.
     */
    public LockInfo getTrackerLockInfo(final UserSessionKey userSessionKey,
                                final TrackerKey trackerKey)
            throws NoSuchObjectException, InvalidSessionKeyException {

        // True only if the binding call reported making the binding.
        boolean nestedTransactionCreated = false;
        // Null until the guarded lookup returns.
        CoreService coreService = null;

        try {

            // Unguarded lookup.
            TrackerService trackerService =
                    (TrackerService) ServiceManager.getService("TrackerService");
            try {
                // Guarded. A failure here does not stop the read.
                coreService = ServiceUtil.getCoreService();
                // A true result requires clearing afterwards.
                nestedTransactionCreated =
                        coreService.checkAndSetTransactionContext(userSessionKey);
            } catch (InvalidSessionKeyException e) {
                // Rethrown ahead of the Throwable clause.
                throw e;
            } catch (Throwable t) {
                // Proceed without a transaction context
            }
            // The LockInfo is returned as the service built it.
            return trackerService.getTrackerLockInfo(trackerKey);
        } catch (NoSuchObjectException e) {
            // A missing tracker is logged and marked.
            smLogger.debug("Exception in getTrackerLockInfo", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (InvalidPathException e) {
            // Path failures are logged at debug.
            smLogger.debug("Exception in getTrackerLockInfo", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (final RuntimeException e) {
            // Unexpected failures are logged at warn.
            smLogger.warn("RuntimeException in getTrackerLockInfo", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } finally {
            if (coreService != null && nestedTransactionCreated) {
                // Clears only this call's binding.
                coreService.clearTransactionContext();
            }
        }
    }

    /**
     * Passes trackerKey, fieldName and fieldValue to the service unchanged and returns nothing.
     * Unlike addField above, the binding is not guarded, so a failure in getCoreService or in the
     * binding ends the call before any reset.
     */
    public void resetDeletedArtifactsField(final UserSessionKey userSessionKey,
                                    final TrackerKey trackerKey,
                                    final String fieldName,
                                    final String fieldValue)
            throws FieldException, NoSuchObjectException, InvalidSessionKeyException {

        // True only if the binding call reported making the binding.
        boolean nestedTransactionCreated = false;
        // Null until getCoreService returns.
        CoreService coreService = null;

        try {

            // Resolved first. A failure here means nothing is reset.
            TrackerService trackerService =
                    (TrackerService) ServiceManager.getService("TrackerService");
            // Unguarded. A failure here reaches the RuntimeException clause with coreService still
            // null.
            coreService = ServiceUtil.getCoreService();
            // If this throws, the flag stays false, and the reset never starts.
            nestedTransactionCreated =
                    coreService.checkAndSetTransactionContext(userSessionKey);
            // The two strings are adjacent, so swapping fieldName and fieldValue compiles. Keep
            // the order the service declares.
            trackerService.resetDeletedArtifactsField(trackerKey, fieldName, fieldValue);
        } catch (FieldException e) {
            // FieldException is logged and marked, so no partial reset commits.
            smLogger.debug("Exception in resetDeletedArtifactsField", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (NoSuchObjectException e) {
            // A missing tracker is logged and marked.
            smLogger.debug("Exception in resetDeletedArtifactsField", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (InvalidPathException e) {
            // Path failures are logged at debug.
            smLogger.debug("Exception in resetDeletedArtifactsField", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (final RuntimeException e) {
            // Unexpected failures are logged at warn.
            smLogger.warn("RuntimeException in resetDeletedArtifactsField", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } finally {
            if (coreService != null && nestedTransactionCreated) {
                // Clears only this call's binding.
                coreService.clearTransactionContext();
            }
        }
    }

    /**
     * Saves a field definition through the service. The binding is not guarded, so any setup
     * failure ends the call. Each of the many declared checked types has its own clause that logs
     * at debug, marks the transaction rollback-only and rethrows with the declared type. A checked
     * type added to the service call must be declared and handled here to get the same rollback.
     */
    public void setFieldData(final UserSessionKey userSessionKey,
                      final FieldDO fieldDO)
            throws VersionMismatchException, FieldException, FieldValueAlreadyExistsException,
            ObjectAlreadyExistsException, FieldValueRequiredException, NoSuchObjectException,
            InvalidFieldValueException, InvalidDefaultFieldValueException, DisabledAndRequiredException,
            CannotDisableFieldException, FieldValueInUseException, FieldValueLengthException,
            InvalidFieldUserFilterException, DependencyViolationException, InvalidFieldPatternException,
            InvalidParentFieldException, InvalidFlagFieldHierarchyException, InvalidSessionKeyException {
        // True only if the binding call reported making the binding.
        boolean nestedTransactionCreated = false;
        // Null until getCoreService returns.
        CoreService coreService = null;

        try {
            // Resolved first. A failure here means nothing is saved.
            TrackerService trackerService =
                    (TrackerService) ServiceManager.getService("TrackerService");
            // Unguarded. A failure here reaches the RuntimeException clause.
            coreService = ServiceUtil.getCoreService();
            // If this throws, the flag stays false, and the save never starts.
            nestedTransactionCreated =
                    coreService.checkAndSetTransactionContext(userSessionKey);
            // fieldDO is forwarded as given. This bean does not check it.
            trackerService.setFieldData(fieldDO);
        } catch (VersionMismatchException e) {
            // A version conflict is logged and marked, so a retry needs a new transaction.
            smLogger.debug("Exception in setFieldData", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (FieldException e) {
            // Because the class compiles, none of the types caught after FieldException extends
            // it.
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
            // A missing field or tracker is logged and marked.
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
            // CannotDisableFieldException is logged and marked like the rest.
            smLogger.debug("Exception in setFieldData", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (FieldValueInUseException e) {
            // FieldValueInUseException is handled the same way.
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
            // Dependency failures are logged and marked.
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
            // Path failures are logged at debug.
            smLogger.debug("Exception in setFieldData", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (final RuntimeException e) {
            // Unexpected failures are logged at warn.
            smLogger.warn("RuntimeException in setFieldData", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } finally {
            if (coreService != null && nestedTransactionCreated) {
                // Clears only this call's binding.
                coreService.clearTransactionContext();
            }
        }
    }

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

            // Unguarded. A failure here reaches the RuntimeException clause with isTransactionSet
            // still false.
            coreService = ServiceUtil.getCoreService();
            // The returned flag records whether this call took ownership of the context. It stays
            // false if this line throws, which keeps the finally block from clearing a context
            // this call never set.
            isTransactionSet = coreService.checkAndSetTransactionContext(userSessionKey);
            // field and fieldValueData are forwarded as given. This bean checks neither.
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
            // FieldException has its own clause above the field-specific types.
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
            // A missing object is logged and marked.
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
            // Handled like the others.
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
            // Dependency failures are logged and marked.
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
                // Clears only this call's binding.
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
        // True only if the binding call reported making the binding.
        boolean isTransactionSet = false;
        // Null until getCoreService returns.
        CoreService coreService = null;

        try {
            // Resolved first. A failure here reaches the RuntimeException clause.
            TrackerService trackerService =
                (TrackerService) ServiceManager.getService(
                    "TrackerService");

            // Unguarded. A failure here ends the call.
            coreService = ServiceUtil.getCoreService();
            // If this throws, the flag stays false.
            isTransactionSet = coreService.checkAndSetTransactionContext(userSessionKey);
            // The return value is computed before the finally block runs, so the context is
            // cleared only after the service has finished building the list.
            return trackerService.getFieldDescendants(field);
        }
        catch (InvalidPathException e) {
            // Path failures are logged at debug.
            smLogger.debug("Exception in getFieldDescendants", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (RuntimeException e) {
            // With no checked failure declared, every other failure arrives here and is logged at
            // warn.
            smLogger.warn("RuntimeException in getFieldDescendants", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        finally {
            if (coreService != null && isTransactionSet) {
                // Clears only this call's binding.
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
        // True only if the binding call reported making the binding.
        boolean isTransactionSet = false;
        // Null until getCoreService returns.
        CoreService coreService = null;

        try {
            // Resolved first. A failure here means nothing is deleted.
            TrackerService trackerService =
                (TrackerService) ServiceManager.getService(
                    "TrackerService");

            // Unguarded. A failure here ends the call.
            coreService = ServiceUtil.getCoreService();
            // If this throws, the delete never starts.
            isTransactionSet = coreService.checkAndSetTransactionContext(userSessionKey);
            // A single service call, so its partial work is rolled back by the marks below.
            trackerService.deleteField(field);
        }
        catch (NoSuchObjectException e) {
            // A missing field is logged and marked.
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
            // Path failures are logged at debug.
            smLogger.debug("Exception in deleteField", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (RuntimeException e) {
            // Unexpected failures are logged at warn.
            smLogger.warn("RuntimeException in deleteField", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        finally {
            if (coreService != null && isTransactionSet) {
                // Clears only this call's binding.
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
        // True only if the binding call reported making the binding.
        boolean isTransactionSet = false;
        // Null until getCoreService returns.
        CoreService coreService = null;

        try {
            // Resolved first.
            TrackerService trackerService =
                (TrackerService) ServiceManager.getService(
                    "TrackerService");

            // Unguarded. A failure here ends the call.
            coreService = ServiceUtil.getCoreService();
            // If this throws, the read never starts.
            isTransactionSet = coreService.checkAndSetTransactionContext(userSessionKey);
            return trackerService.getFlexFieldMap(trackerId);
        }
        catch (NoSuchObjectException e) {
            // A missing tracker is logged and marked.
            smLogger.debug("Exception in getFlexFieldMap", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (InvalidPathException e) {
            // Path failures are logged at debug.
            smLogger.debug("Exception in getFlexFieldMap", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (RuntimeException e) {
            // Unexpected failures are logged at warn.
            smLogger.warn("RuntimeException in getFlexFieldMap", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        finally {
            if (coreService != null && isTransactionSet) {
                // Clears only this call's binding.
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
        // True only if the binding call reported making the binding.
        boolean isTransactionSet = false;
        // Null until getCoreService returns.
        CoreService coreService = null;

        try {
            // Resolved first.
            TrackerService trackerService =
                (TrackerService) ServiceManager.getService(
                    "TrackerService");

            // Unguarded.
            coreService = ServiceUtil.getCoreService();
            // If this throws, the read never starts.
            isTransactionSet = coreService.checkAndSetTransactionContext(userSessionKey);
            // The map is returned as the service built it.
            return trackerService.getCustomFieldMap(trackerId);
        }
        catch (NoSuchObjectException e) {
            // A missing tracker is logged and marked.
            smLogger.debug("Exception in getCustomFieldMap", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (InvalidPathException e) {
            // Path failures are logged at debug.
            smLogger.debug("Exception in getCustomFieldMap", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (RuntimeException e) {
            // Unexpected failures are logged at warn.
            smLogger.warn("RuntimeException in getCustomFieldMap", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        finally {
            if (coreService != null && isTransactionSet) {
                // Clears only this call's binding.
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
        // True only if the binding call reported making the binding.
        boolean isTransactionSet = false;
        // Null until getCoreService returns.
        CoreService coreService = null;

        try {
            // Resolved first. A failure here means nothing is deleted.
            TrackerService trackerService =
                (TrackerService) ServiceManager.getService(
                    "TrackerService");

            // Unguarded. A failure here ends the call.
            coreService = ServiceUtil.getCoreService();
            // If this throws, the delete never starts.
            isTransactionSet = coreService.checkAndSetTransactionContext(userSessionKey);
            // The key is forwarded unchanged. This bean does not check it for null.
            trackerService.deleteArtifact(artifact);
        }
        catch (NoSuchObjectException e) {
            smLogger.debug("Exception in deleteArtifact", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (InvalidPathException e) {
            // Path failures are logged at debug.
            smLogger.debug("Exception in deleteArtifact", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (RuntimeException e) {
            // Unexpected failures are logged at warn.
            smLogger.warn("RuntimeException in deleteArtifact", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        finally {
            if (coreService != null && isTransactionSet) {
                // Clears only this call's binding.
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
        // True only if the binding call reported making the binding.
        boolean isTransactionSet = false;
        // Null until getCoreService returns.
        CoreService coreService = null;

        try {
            // Resolved first.
            TrackerService trackerService =
                (TrackerService) ServiceManager.getService(
                    "TrackerService");

            // Unguarded.
            coreService = ServiceUtil.getCoreService();
            // If this throws, the lookup never starts.
            isTransactionSet = coreService.checkAndSetTransactionContext(userSessionKey);
            // The key array is returned as the service built it.
            return trackerService.getArtifactsFor(ownerLogin);
        }
        catch (InvalidUsernameException e) {
            // A rejected login is logged at debug and marked.
            smLogger.debug("Exception in getArtifactsFor", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (InvalidPathException e) {
            // Path failures are logged at debug.
            smLogger.debug("Exception in getArtifactsFor", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (RuntimeException e) {
            // Unexpected failures are logged at warn.
            smLogger.warn("RuntimeException in getArtifactsFor", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        finally {
            if (coreService != null && isTransactionSet) {
                // Clears only this call's binding.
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
        // True only if the binding call reported making the binding.
        boolean isTransactionSet = false;
        // Null until getCoreService returns.
        CoreService coreService = null;

        try {
            // Resolved first. A failure here means nothing moves.
            TrackerService trackerService =
                (TrackerService) ServiceManager.getService(
                    "TrackerService");

            // Unguarded.
            coreService = ServiceUtil.getCoreService();
            // If this throws, the move never starts.
            isTransactionSet = coreService.checkAndSetTransactionContext(userSessionKey);
            return trackerService.moveArtifact(artifactId, toTrackerId,
                                               newAssignedToUserLogin);
        }
        catch (ObjectAlreadyExistsException e) {
            // A name clash in the target is logged and marked.
            smLogger.debug("Exception in moveArtifact", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (InvalidUsernameException e) {
            // A rejected login is logged and marked.
            smLogger.debug("Exception in moveArtifact", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (NoSuchObjectException e) {
            // A missing artifact or tracker is logged and marked.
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
            // Path failures are logged at debug.
            smLogger.debug("Exception in moveArtifact", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (RuntimeException e) {
            // Unexpected failures are logged at warn.
            smLogger.warn("RuntimeException in moveArtifact", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        finally {
            if (coreService != null && isTransactionSet) {
                // Clears only this call's binding.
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
        // True only if the binding call reported making the binding.
        boolean isTransactionSet = false;
        // Null until getCoreService returns.
        CoreService coreService = null;

        try {
            // Resolved first.
            TrackerService trackerService =
                (TrackerService) ServiceManager.getService(
                    "TrackerService");

            // Unguarded.
            coreService = ServiceUtil.getCoreService();
            // If this throws, nothing is created or edited.
            isTransactionSet = coreService.checkAndSetTransactionContext(userSessionKey);
            // parentId and childId share a type, so swapping them compiles but reverses the link.
            trackerService.createOrEditDependency(parentId, childId, description);
        }
        catch (NoSuchObjectException e) {
            // A missing artifact is logged and marked.
            smLogger.debug("Exception in createOrEditDependency", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (DependencyViolationException e) {
            // Dependency failures are logged and marked.
            smLogger.debug("Exception in createOrEditDependency", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (RBACPermissionDeniedException e) {
            // Permission failures are logged and marked.
            smLogger.debug("Exception in createOrEditDependency", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (PlanningFolderRuleViolationException e) {
            // Planning folder rule failures are logged and marked.
            smLogger.debug("Exception in createOrEditDependency", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (InvalidPathException e) {
            // Path failures are logged at debug.
            smLogger.debug("Exception in createOrEditDependency", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (RuntimeException e) {
            // Unexpected failures are logged at warn.
            smLogger.warn("RuntimeException in createOrEditDependency", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        finally {
            if (coreService != null && isTransactionSet) {
                // Clears only this call's binding.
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
        // True only if the binding call reported making the binding.
        boolean isTransactionSet = false;
        // Null until getCoreService returns.
        CoreService coreService = null;

        try {
            // Resolved first.
            TrackerService trackerService =
                (TrackerService) ServiceManager.getService(
                    "TrackerService");

            // Unguarded.
            coreService = ServiceUtil.getCoreService();
            // If this throws, the check never runs.
            isTransactionSet = coreService.checkAndSetTransactionContext(userSessionKey);
            // Returns nothing. Success is the absence of an exception.
            trackerService.validateCreateOrEditDependency(parentId, childId);
        }
        catch (NoSuchObjectException e) {
            // A missing artifact is logged and marked.
            smLogger.debug("Exception in validateCreateOrEditDependency", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (DependencyViolationException e) {
            // A rejected dependency is logged and marked.
            smLogger.debug("Exception in validateCreateOrEditDependency", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (RBACPermissionDeniedException e) {
            // Permission failures are logged and marked.
            smLogger.debug("Exception in validateCreateOrEditDependency", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (PlanningFolderRuleViolationException e) {
            // Planning folder rule failures are logged and marked.
            smLogger.debug("Exception in validateCreateOrEditDependency", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (InvalidPathException e) {
            // Path failures are logged at debug.
            smLogger.debug("Exception in validateCreateOrEditDependency", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (RuntimeException e) {
            // Unexpected failures are logged at warn.
            smLogger.warn("RuntimeException in validateCreateOrEditDependency", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        finally {
            if (coreService != null && isTransactionSet) {
                // Clears only this call's binding.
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
        // True only if the binding call reported making the binding.
        boolean isTransactionSet = false;
        // Null until getCoreService returns.
        CoreService coreService = null;

        try {
            // Resolved first.
            TrackerService trackerService =
                (TrackerService) ServiceManager.getService(
                    "TrackerService");

            // Unguarded.
            coreService = ServiceUtil.getCoreService();
            // If this throws, nothing is removed.
            isTransactionSet = coreService.checkAndSetTransactionContext(userSessionKey);
            // Both keys are ArtifactKey, so swapping them compiles but names the opposite link.
            trackerService.removeDependency(parentId, childId);
        }
        catch (NoSuchRelationshipException e) {
            // A missing link is logged and marked.
            smLogger.debug("Exception in removeDependency", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (NoSuchObjectException e) {
            // A missing artifact is logged and marked.
            smLogger.debug("Exception in removeDependency", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (InvalidPathException e) {
            // Path failures are logged at debug.
            smLogger.debug("Exception in removeDependency", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (RuntimeException e) {
            // Unexpected failures are logged at warn.
            smLogger.warn("RuntimeException in removeDependency", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        finally {
            if (coreService != null && isTransactionSet) {
                // Clears only this call's binding.
                coreService.clearTransactionContext();
            }
        }
    }

    /**
     * Retrieves the keys of the child artifacts of the artifact given by param.
     *
     * @param key   The artifact's unique key
     * @return Child artifact keys
     * @exception NoSuchObjectException The parent artifact was not found
     */
    public ArtifactKey[] getArtifactChildKeys(UserSessionKey sessionKey, ArtifactKey key) throws NoSuchObjectException, InvalidSessionKeyException {
        // Records whether this call installed the transaction context. It starts false so that, if
        // anything throws before checkAndSetTransactionContext returns, the finally block leaves
        // the context alone.
        boolean transactionContextSet = false;
        // Declared outside the try so the finally block can reach it. It stays null if either
        // service lookup throws, and the null check in the finally block then skips clearing.
        CoreService coreService = null;        
        try {
            // The tracker service is looked up before the session is checked. A failed lookup or
            // cast (a ClassCastException is a RuntimeException) is logged, rolled back and
            // rethrown, with no context to clear.
            TrackerService trackerService = (TrackerService)ServiceManager.getService("TrackerService");
            // Unguarded. A failure here reaches the RuntimeException clause.
            coreService = ServiceUtil.getCoreService();
            // InvalidSessionKeyException from this step is not caught below. It leaves the method
            // with no log entry and no setRollbackOnly. Because the assignment never completes,
            // the flag stays false and nothing is cleared.
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            // The service call finishes before the finally block runs. The context is therefore
            // cleared after the result is in hand but before it reaches the caller.
            return
                trackerService.getArtifactChildKeys(key);
        }
        catch (NoSuchObjectException e) {
            smLogger.debug("Exception in getArtifactChildKeys", e);
            // Under EJB rules a checked exception does not roll back the container transaction by
            // itself. The transaction is marked rollback-only here, and the original exception is
            // rethrown unchanged so callers still see its type.
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (InvalidPathException e) {
            // Path failures are logged at debug.
            smLogger.debug("Exception in getArtifactChildKeys", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (RuntimeException t) {
            // Unexpected failures are logged at warn.
            smLogger.warn("RuntimeException in getArtifactChildKeys", t);
            mSessionContext.setRollbackOnly();
            throw t;
        }
        finally {
            // Only a context this call reported setting is cleared, so a context it did not set is
            // left in place. Both checks are needed: coreService is null when a lookup fails, and
            // the flag is false when the session check throws or returns false.
            if (coreService != null && transactionContextSet) {
                coreService.clearTransactionContext();
            }
        }
    }



    /**
     * Retrieves the key of the parent artifact of the artifact given by param. Some artifacts do
     * not have parents, so the key may be null
     *
     * @param key   The artifact's unique key
     * @return The artifact's parent key
     * @exception NoSuchObjectException The artifact was not found
     */
    public ArtifactKey getArtifactParentKey(UserSessionKey sessionKey, ArtifactKey key) throws NoSuchObjectException, InvalidSessionKeyException {
        // Same pattern as getArtifactChildKeys. The flag ensures the finally block clears only a
        // context set by this call.
        boolean transactionContextSet = false;
        // Null until getCoreService returns.
        CoreService coreService = null;        
        try {
            // Resolved first. A failure here reaches the RuntimeException clause.
            TrackerService trackerService = (TrackerService)ServiceManager.getService("TrackerService");
            // Unguarded.
            coreService = ServiceUtil.getCoreService();
            // If this throws, the read never starts.
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            // A null key means the artifact has no parent. It is returned as is and causes no
            // rollback.
            return
                trackerService.getArtifactParentKey(key);
        }
        catch (NoSuchObjectException e) {
            smLogger.debug("Exception in getArtifactParentKey", e);
            // This is a lookup, but a failure still marks the current transaction rollback-only.
            // Any other work already done in the same transaction is discarded along with it.
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (InvalidPathException e) {
            // Path failures are logged at debug.
            smLogger.debug("Exception in getArtifactParentKey", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (RuntimeException t) {
            // Unexpected failures are logged at warn.
            smLogger.warn("RuntimeException in getArtifactParentKey", t);
            mSessionContext.setRollbackOnly();
            throw t;
        }
        finally {
            if (coreService != null && transactionContextSet) {
                // Clears only this call's binding.
                coreService.clearTransactionContext();
            }
        }
    }



    /**
     * Retrieves the parent artifact of the artifact given by param. Some artifacts do
     * not have parents, so the parent may be null
     *
     * @param key   The artifact's unique key
     * @return The artifact's parent
     * @exception NoSuchObjectException The artifact was not found
     */
    public ArtifactDO getArtifactParent(UserSessionKey sessionKey, ArtifactKey key) throws NoSuchObjectException, InvalidSessionKeyException {
        // True only if the binding call reported making the binding.
        boolean transactionContextSet = false;
        // Null until getCoreService returns.
        CoreService coreService = null;        
        try {
            // Resolved first.
            TrackerService trackerService = (TrackerService)ServiceManager.getService("TrackerService");
            // Unguarded.
            coreService = ServiceUtil.getCoreService();
            // If this throws, the read never starts.
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            // A null result means there is no parent and is passed straight back. Only thrown
            // exceptions mark the transaction for rollback.
            return
                trackerService.getArtifactParent(key);
        }
        catch (NoSuchObjectException e) {
            // A missing artifact is logged and marked.
            smLogger.debug("Exception in getArtifactParent", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (InvalidPathException e) {
            // Path failures are logged at debug.
            smLogger.debug("Exception in getArtifactParent", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (RuntimeException t) {
            // Unexpected failures are logged at warn.
            smLogger.warn("RuntimeException in getArtifactParent", t);
            mSessionContext.setRollbackOnly();
            throw t;
        }
        finally {
            if (coreService != null && transactionContextSet) {
                // Clears only this call's binding.
                coreService.clearTransactionContext();
            }
        }
    }



    /**
     * Retrieves the dependency list for the artifact's parents.
     *
     * @param key                       The child artifact's unique key
     * @param populateTrackerIconData   indicates whether to populate the tracker icon data column
     * @return ArtifactDependencyList   object contain the dependency list
     * @exception NoSuchObjectException             The child artifact was not found
     * @exception NoSuchRelationshipException       There is no parent relationship
     */
    public ArtifactDependencyList getParentDependencyList(
            UserSessionKey sessionKey,
            ArtifactKey key,
            boolean populateTrackerIconData)
            throws
                    NoSuchObjectException,
                    NoSuchRelationshipException, InvalidSessionKeyException {
        // Same set-and-clear pattern. This method adds a catch for NoSuchRelationshipException.
        boolean transactionContextSet = false;
        // Null until getCoreService returns.
        CoreService coreService = null;        
        try {
            // Resolved first.
            TrackerService trackerService = (TrackerService)ServiceManager.getService("TrackerService");
            // Unguarded.
            coreService = ServiceUtil.getCoreService();
            // If this throws, the read never starts.
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            // populateTrackerIconData is forwarded unchanged.
            return
                trackerService.getParentDependencyList(key, populateTrackerIconData);
        }
        catch (NoSuchObjectException e) {
            // A missing artifact is logged and marked.
            smLogger.debug("Exception in getParentDependencyList", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (NoSuchRelationshipException e) {
            // NoSuchRelationshipException is handled exactly like NoSuchObjectException: debug
            // log, rollback, rethrow unchanged.
            smLogger.debug("Exception in getParentDependencyList", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (InvalidPathException e) {
            // Path failures are logged at debug.
            smLogger.debug("Exception in getParentDependencyList", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (RuntimeException t) {
            // Unexpected failures are logged at warn.
            smLogger.warn("RuntimeException in getParentDependencyList", t);
            mSessionContext.setRollbackOnly();
            throw t;
        }
        finally {
            if (coreService != null && transactionContextSet) {
                // Clears only this call's binding.
                coreService.clearTransactionContext();
            }
        }
    }



    /**
     * Retrieves the dependency list for the artifact's children.
     *
     * @param key the parent artifact's unique key
     * @return ArtifactDependencyList   object contain the dependency list
     * @param populateTrackerIconData   indicates whether to populate the tracker icon data column
     * @param populateEffortData        indicates whether to populate effort information
     * @exception NoSuchObjectException             The parent artifact was not found
     * @exception NoSuchRelationshipException       There is no child relationship
     */
    public ArtifactDependencyList getChildDependencyList(
            UserSessionKey sessionKey,
            ArtifactKey key,
            boolean populateTrackerIconData,
            boolean populateEffortData)
            throws
                    NoSuchObjectException,
                    NoSuchRelationshipException, InvalidSessionKeyException {
        // True only if the binding call reported making the binding.
        boolean transactionContextSet = false;
        // Null until getCoreService returns.
        CoreService coreService = null;        
        try {
            // Resolved first.
            TrackerService trackerService = (TrackerService)ServiceManager.getService("TrackerService");
            // Unguarded.
            coreService = ServiceUtil.getCoreService();
            // If this throws, the read never starts.
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            // Both flags are passed through unchanged. They only select which extra data the
            // service fills in, and the transaction handling is the same either way.
            return
                trackerService.getChildDependencyList(key, populateTrackerIconData, populateEffortData);
        }
        catch (NoSuchObjectException e) {
            // A missing artifact is logged and marked.
            smLogger.debug("Exception in getChildDependencyList", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (NoSuchRelationshipException e) {
            // A missing link is logged and marked.
            smLogger.debug("Exception in getChildDependencyList", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (InvalidPathException e) {
            // Path failures are logged at debug.
            smLogger.debug("Exception in getChildDependencyList", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (RuntimeException t) {
            // Unexpected failures are logged at warn.
            smLogger.warn("RuntimeException in getChildDependencyList", t);
            mSessionContext.setRollbackOnly();
            throw t;
        }
        finally {
            if (coreService != null && transactionContextSet) {
                // Clears only this call's binding.
                coreService.clearTransactionContext();
            }
        }
    }



    /**
     * Retrieves the simple dependency lists for the artifacts' parents.
     *
     * @param artifactKeys  list of artifact keys
     * @return ArtifactDependencyList   object contain the simple dependency list
     * @exception NoSuchObjectException             An artifact not found
     * @exception NoSuchRelationshipException       There is no parent relationship
     */
    public ArtifactDependencyList listSimpleParentDependencyList(UserSessionKey sessionKey, List artifactKeys)
            throws
                    NoSuchObjectException,
                    NoSuchRelationshipException, InvalidSessionKeyException {
        // True only if the binding call reported making the binding.
        boolean transactionContextSet = false;
        // Null until getCoreService returns.
        CoreService coreService = null;        
        try {
            // Resolved first.
            TrackerService trackerService = (TrackerService)ServiceManager.getService("TrackerService");
            coreService = ServiceUtil.getCoreService();
            // The raw artifactKeys list is handed over without a null, empty or element-type
            // check. The service alone decides how such input behaves.
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            return
                trackerService.listSimpleParentDependencyList(artifactKeys);
        }
        catch (NoSuchObjectException e) {
            // A missing artifact is logged and marked.
            smLogger.debug("Exception in listSimpleParentDependencyList", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (NoSuchRelationshipException e) {
            // A missing link is logged and marked.
            smLogger.debug("Exception in listSimpleParentDependencyList", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (InvalidPathException e) {
            // Path failures are logged at debug.
            smLogger.debug("Exception in listSimpleParentDependencyList", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (RuntimeException t) {
            // Unexpected failures are logged at warn.
            smLogger.warn("RuntimeException in listSimpleParentDependencyList", t);
            mSessionContext.setRollbackOnly();
            throw t;
        }
        finally {
            if (coreService != null && transactionContextSet) {
                // Clears only this call's binding.
                coreService.clearTransactionContext();
            }
        }
    }



    /**
     * Retrieves the simple dependency lists for the artifacts' children.
     *
     * @param artifactKeys  list of artifact keys
     * @return Map containing the simple dependencies
     * @exception NoSuchObjectException             An artifact not found
     * @exception NoSuchRelationshipException       There is no child relationship
     */
    public Map listSimpleChildDependencyMap(UserSessionKey sessionKey, List artifactKeys, boolean traverseSubProjects, boolean traverseClosedArtifacts)
            throws
                    NoSuchObjectException,
                    NoSuchRelationshipException, InvalidSessionKeyException {
        // True only if the binding call reported making the binding.
        boolean transactionContextSet = false;
        // Null until getCoreService returns.
        CoreService coreService = null;        
        try {
            // Resolved first.
            TrackerService trackerService = (TrackerService)ServiceManager.getService("TrackerService");
            // Unguarded.
            coreService = ServiceUtil.getCoreService();
            // If this throws, the read never starts.
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            // This overload takes artifact keys. The overload below takes a project id and
            // planning folder instead. Both log under the same name, so log entries do not show
            // which overload failed.
            return
                trackerService.listSimpleChildDependencyMap(artifactKeys, traverseSubProjects, traverseClosedArtifacts);
        }
        catch (NoSuchObjectException e) {
            // A missing artifact is logged and marked.
            smLogger.debug("Exception in listSimpleChildDependencyMap", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (NoSuchRelationshipException e) {
            // A missing link is logged and marked.
            smLogger.debug("Exception in listSimpleChildDependencyMap", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (InvalidPathException e) {
            // Path failures are logged at debug.
            smLogger.debug("Exception in listSimpleChildDependencyMap", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (RuntimeException t) {
            // Unexpected failures are logged at warn.
            smLogger.warn("RuntimeException in listSimpleChildDependencyMap", t);
            mSessionContext.setRollbackOnly();
            throw t;
        }
        finally {
            if (coreService != null && transactionContextSet) {
                // Clears only this call's binding.
                coreService.clearTransactionContext();
            }
        }
    }



    /**
     * Retrieves the simple dependency lists for the artifacts in a plan beneath a given planning folder.
     *
     * @param projectId                      Project unique identifier
     * @param planningFolderPath             Planning folder path
     * @param traverseSubFolders             Should sub-planning folders be traversed
     * @param traverseClosedArtifacts        Should dependencies between closed planned artifacts be traversed
     * @return Map containing the simple dependencies
     * @exception NoSuchObjectException             An artifact not found
     * @exception NoSuchRelationshipException       There is no child relationship
     */
    public Map listSimpleChildDependencyMap(
            UserSessionKey sessionKey,
            String projectId,
            FolderPath planningFolderPath,
            boolean traverseSubFolders,
            boolean traverseClosedArtifacts)
            throws
                    NoSuchObjectException,
                    NoSuchRelationshipException, InvalidSessionKeyException {
        // True only if the binding call reported making the binding.
        boolean transactionContextSet = false;
        // Null until getCoreService returns.
        CoreService coreService = null;        
        try {
            // Resolved first.
            TrackerService trackerService = (TrackerService)ServiceManager.getService("TrackerService");
            // Unguarded.
            coreService = ServiceUtil.getCoreService();
            // If this throws, the read never starts.
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            // The project id is a plain String passed through unparsed. A bad id or folder
            // surfaces only as one of the exceptions caught below.
            return
                trackerService.listSimpleChildDependencyMap(projectId, planningFolderPath, traverseSubFolders, traverseClosedArtifacts);
        }
        catch (NoSuchObjectException e) {
            // Same log text as the list-based overload, so the stack trace is the only way to tell
            // the two apart.
            smLogger.debug("Exception in listSimpleChildDependencyMap", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (NoSuchRelationshipException e) {
            // A missing link is logged and marked.
            smLogger.debug("Exception in listSimpleChildDependencyMap", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (InvalidPathException e) {
            // Path failures are logged at debug.
            smLogger.debug("Exception in listSimpleChildDependencyMap", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (RuntimeException t) {
            // Unexpected failures are logged at warn.
            smLogger.warn("RuntimeException in listSimpleChildDependencyMap", t);
            mSessionContext.setRollbackOnly();
            throw t;
        }
        finally {
            if (coreService != null && transactionContextSet) {
                // Clears only this call's binding.
                coreService.clearTransactionContext();
            }
        }
    }



    /**
     * Calculate the number of dependency relationships
     *
     * @param key   The artifact's unique key
     * @return The dependency count
     */
    public int getDependencyCount(UserSessionKey sessionKey, ArtifactKey key)
            throws
                    NoSuchObjectException,
                    NoSuchRelationshipException, InvalidSessionKeyException {
        // True only if the binding call reported making the binding.
        boolean transactionContextSet = false;
        // Null until getCoreService returns.
        CoreService coreService = null;        
        try {
            // Resolved first.
            TrackerService trackerService = (TrackerService)ServiceManager.getService("TrackerService");
            // Unguarded.
            coreService = ServiceUtil.getCoreService();
            // If this throws, no count is taken.
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            // The count is returned directly. Failures arrive as exceptions, never as a special
            // count value.
            return
                trackerService.getDependencyCount(key);
        }
        catch (NoSuchObjectException e) {
            // A missing artifact is logged and marked.
            smLogger.debug("Exception in getDependencyCount", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (NoSuchRelationshipException e) {
            // A missing link is logged and marked.
            smLogger.debug("Exception in getDependencyCount", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (InvalidPathException e) {
            // Path failures are logged at debug.
            smLogger.debug("Exception in getDependencyCount", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (RuntimeException t) {
            // Unexpected failures are logged at warn.
            smLogger.warn("RuntimeException in getDependencyCount", t);
            mSessionContext.setRollbackOnly();
            throw t;
        }
        finally {
            if (coreService != null && transactionContextSet) {
                // Clears only this call's binding.
                coreService.clearTransactionContext();
            }
        }
    }



    /**
     * Return a Map of the artifact's userIds mapped to their full names.
     *
     * @param artifactKey   The artifact's unique key
     * @return A Map containing the mappings
     */
    public Map getArtifactUserIdToFullnameMap(UserSessionKey sessionKey, ArtifactKey artifactKey)
            throws
                    NoSuchObjectException, InvalidSessionKeyException {
        // True only if the binding call reported making the binding.
        boolean transactionContextSet = false;
        // Null until getCoreService returns.
        CoreService coreService = null;        
        try {
            // Resolved first.
            TrackerService trackerService = (TrackerService)ServiceManager.getService("TrackerService");
            // Unguarded.
            coreService = ServiceUtil.getCoreService();
            // If this throws, the read never starts.
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            // The map comes straight from the service. This method neither copies nor filters it.
            return
                trackerService.getArtifactUserIdToFullnameMap(artifactKey);
        }
        catch (NoSuchObjectException e) {
            // A missing artifact is logged and marked.
            smLogger.debug("Exception in getArtifactUserIdToFullnameMap", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (InvalidPathException e) {
            // Path failures are logged at debug.
            smLogger.debug("Exception in getArtifactUserIdToFullnameMap", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (RuntimeException t) {
            // Unexpected failures are logged at warn.
            smLogger.warn("RuntimeException in getArtifactUserIdToFullnameMap", t);
            mSessionContext.setRollbackOnly();
            throw t;
        }
        finally {
            if (coreService != null && transactionContextSet) {
                // Clears only this call's binding.
                coreService.clearTransactionContext();
            }
        }
    }



    /**
     * Return a Map of the userIds in the given values mapped to their full names.
     *
     * @param props   Field values holding the userIds
     * @return A Map containing the mappings
     */
    public Map getUserIdToFullnameMap(UserSessionKey sessionKey, ValueMap props)
            throws
                    NoSuchObjectException, InvalidSessionKeyException {
        // True only if the binding call reported making the binding.
        boolean transactionContextSet = false;
        // Null until getCoreService returns.
        CoreService coreService = null;        
        try {
            // Resolved first.
            TrackerService trackerService = (TrackerService)ServiceManager.getService("TrackerService");
            // Unguarded.
            coreService = ServiceUtil.getCoreService();
            // If this throws, the read never starts.
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            // props is passed through unchanged. Whether entries without a user id are skipped is
            // decided by the service.
            return
                trackerService.getUserIdToFullnameMap(props);
        }
        catch (NoSuchObjectException e) {
            // NoSuchObjectException is logged and marked.
            smLogger.debug("Exception in getUserIdToFullnameMap", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (InvalidPathException e) {
            // Path failures are logged at debug.
            smLogger.debug("Exception in getUserIdToFullnameMap", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (RuntimeException t) {
            // Unexpected failures are logged at warn.
            smLogger.warn("RuntimeException in getUserIdToFullnameMap", t);
            mSessionContext.setRollbackOnly();
            throw t;
        }
        finally {
            if (coreService != null && transactionContextSet) {
                // Clears only this call's binding.
                coreService.clearTransactionContext();
            }
        }
    }



    /**
     * Adds an additional unit to a given unit-system
     *
     * @param name Unit name
     * @param trackerId Tracker unit key
     * @param multiplier Multiplier
     * @return Newly created unit
     * @exception NoSuchObjectException            The tracker or one of the distance units
     *                                            was not found
     * @exception UnitMultiplierExceededException  Unreachable multiplier was specified
     * @exception InvalidUnitNameException         Invalid unit name was specified
     */
    public TrackerUnitDO createNewUnit(UserSessionKey sessionKey, String name, TrackerUnitKey trackerId, int multiplier)
            throws
                    NoSuchObjectException,
                    UnitMultiplierExceededException,
                    InvalidUnitNameException, InvalidSessionKeyException {
        // Unlike the queries above, this method writes data. setRollbackOnly in the catch blocks
        // below is what keeps a failed create from being committed.
        boolean transactionContextSet = false;
        // Null until getCoreService returns.
        CoreService coreService = null;        
        try {
            // Resolved first. A failure here means no unit is created.
            TrackerService trackerService = (TrackerService)ServiceManager.getService("TrackerService");
            // Unguarded.
            coreService = ServiceUtil.getCoreService();
            // If this throws, the create never starts.
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            // multiplier is passed through without a range check here. A value the service rejects
            // comes back as UnitMultiplierExceededException, which rolls the transaction back.
            return
                trackerService.createNewUnit(name, trackerId, multiplier);
        }
        catch (NoSuchObjectException e) {
            smLogger.debug("Exception in createNewUnit", e);
            // Each checked failure of the create is rolled back the same way, so no half-created
            // unit remains in this transaction.
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (UnitMultiplierExceededException e) {
            // A rejected multiplier is logged and marked.
            smLogger.debug("Exception in createNewUnit", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (InvalidUnitNameException e) {
            // A rejected unit name is logged and marked.
            smLogger.debug("Exception in createNewUnit", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (InvalidPathException e) {
            // Path failures are logged at debug.
            smLogger.debug("Exception in createNewUnit", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (RuntimeException t) {
            // Unexpected failures are logged at warn.
            smLogger.warn("RuntimeException in createNewUnit", t);
            mSessionContext.setRollbackOnly();
            throw t;
        }
        finally {
            if (coreService != null && transactionContextSet) {
                // Clears only this call's binding.
                coreService.clearTransactionContext();
            }
        }
    }



    /**
     * Updates a TrackerUnit's data.
     *
     * @param trackerUnitData Tracker unit to update
     * @exception NoSuchObjectException               The tracker or one of the distance units
     *                                               was not found
     * @exception InvalidBaseUnitModificationException Attempt to modify the base unit was given
     * @exception UnitMultiplierExceededException     Unreachable multiplier was specified
     * @exception InvalidUnitNameException            Invalid unit name was specified
     * @exception VersionMismatchException      Attempt to update an out of date unit
     */
    public void setUnitData(UserSessionKey sessionKey, TrackerUnitDO trackerUnitData)
            throws
                    NoSuchObjectException,
                    InvalidBaseUnitModificationException,
                    UnitMultiplierExceededException,
                    VersionMismatchException,
                    InvalidUnitNameException, InvalidSessionKeyException {
        // There is no return value, so success is signalled only by the absence of an exception.
        boolean transactionContextSet = false;
        // Null until getCoreService returns.
        CoreService coreService = null;        
        try {
            // Resolved first.
            TrackerService trackerService = (TrackerService)ServiceManager.getService("TrackerService");
            // Unguarded.
            coreService = ServiceUtil.getCoreService();
            // If this throws, the update never starts.
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            // Any failure from the update, including VersionMismatchException for an out of date
            // unit, marks the transaction rollback-only. No partial change from this call is
            // committed.
            trackerService.setUnitData(trackerUnitData);
        }
        catch (NoSuchObjectException e) {
            // A missing unit or tracker is logged and marked.
            smLogger.debug("Exception in setUnitData", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (InvalidBaseUnitModificationException e) {
            // A refused change to the base unit is logged and marked.
            smLogger.debug("Exception in setUnitData", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (UnitMultiplierExceededException e) {
            // A rejected multiplier is logged and marked.
            smLogger.debug("Exception in setUnitData", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (VersionMismatchException e) {
            // VersionMismatchException comes from the core services package but is handled the
            // same as the tracker exceptions: debug log, rollback, rethrow.
            smLogger.debug("Exception in setUnitData", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (InvalidUnitNameException e) {
            // A rejected name is logged and marked.
            smLogger.debug("Exception in setUnitData", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (InvalidPathException e) {
            // Path failures are logged at debug.
            smLogger.debug("Exception in setUnitData", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (RuntimeException t) {
            // Unexpected failures are logged at warn.
            smLogger.warn("RuntimeException in setUnitData", t);
            mSessionContext.setRollbackOnly();
            throw t;
        }
        finally {
            if (coreService != null && transactionContextSet) {
                // Clears only this call's binding.
                coreService.clearTransactionContext();
            }
        }
    }



    /**
     * Returns the list of TrackerUnitData units.
     *
     * @param trackerId Project key
     * @return List of the units
     * @exception NoSuchObjectException The project was not found
     */
    public java.util.List getUnitSystem(UserSessionKey sessionKey, ProjectKey trackerId)
            throws
                    NoSuchObjectException, InvalidSessionKeyException {
        // Same set-and-clear pattern for a read of the unit list.
        boolean transactionContextSet = false;
        // Null until getCoreService returns.
        CoreService coreService = null;        
        try {
            // Resolved first.
            TrackerService trackerService = (TrackerService)ServiceManager.getService("TrackerService");
            // Unguarded.
            coreService = ServiceUtil.getCoreService();
            // If this throws, the read never starts.
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            // The key is passed through as given. A project that does not exist raises
            // NoSuchObjectException, and the transaction is marked rollback-only.
            return
                trackerService.getUnitSystem(trackerId);
        }
        catch (NoSuchObjectException e) {
            // A missing project is logged and marked.
            smLogger.debug("Exception in getUnitSystem", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (InvalidPathException e) {
            // Path failures are logged at debug.
            smLogger.debug("Exception in getUnitSystem", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (RuntimeException t) {
            // Unexpected failures are logged at warn.
            smLogger.warn("RuntimeException in getUnitSystem", t);
            mSessionContext.setRollbackOnly();
            throw t;
        }
        finally {
            if (coreService != null && transactionContextSet) {
                // Clears only this call's binding.
                coreService.clearTransactionContext();
            }
        }
    }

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
            // Path failures are logged at debug.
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
                // Clears the binding only when this call made it.
                service.clearTransactionContext();
            }
        }
    }

    /**
     * @ejb:interface-method
     */
    public void deleteUnit(UserSessionKey sessionKey, final TrackerUnitKey trackerUnitKey)
        throws CannotDeleteUnitException, InvalidSessionKeyException {
        // Same ownership flag as in setUnitOrder.
        boolean txMgrSet = false;
        // Null until getCoreService returns.
        CoreService service = null;
        try {
            // Looked up by fully qualified name. Failures reach the RuntimeException clause.
            final TrackerService eventService =
                    (TrackerService) com.jalvinex.sf.server.services.ServiceManager.
                    getService("TrackerService");

            // Bind the session to the current transaction.
            service = ServiceUtil.getCoreService();
            // Unguarded. If this throws, nothing is deleted.
            txMgrSet = service.checkAndSetTransactionContext(sessionKey);
            // A refused delete is marked rollback-only like any other failure, so nothing done
            // before the refusal is kept.
            eventService.deleteUnit(trackerUnitKey);
        } catch (CannotDeleteUnitException e) {
            // A refused delete is logged at debug and marked.
            smLogger.debug("Exception in deleteUnit", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (InvalidPathException e) {
            // Path failures are logged at debug.
            smLogger.debug("Exception in deleteUnit", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (RuntimeException e) {
            // Unexpected failures are logged at warn.
            smLogger.warn("RuntimeException in deleteUnit", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } finally {
            if (service != null && txMgrSet) {
                // Clears only this call's binding.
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
        // Ownership flag for the binding.
        boolean txMgrSet = false;
        // Null until getCoreService returns.
        CoreService service = null;
        try {
            // Resolved first. A failure here means nothing is copied.
            final TrackerService eventService =
                    (TrackerService) com.jalvinex.sf.server.services.ServiceManager.
                    getService("TrackerService");

            // Bind the session to the current transaction.
            service = ServiceUtil.getCoreService();
            // Unguarded. If this throws, the copy never starts.
            txMgrSet = service.checkAndSetTransactionContext(sessionKey);
            // Marking rollback on any failure keeps a partly finished copy from srcProjectKey to
            // tgtProjectKey from being committed.
            eventService.copyUnits(srcProjectKey, tgtProjectKey);
        } catch (RBACPermissionDeniedException e) {
            // Permission failures are logged and marked.
            smLogger.debug("Exception in copyUnits", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (NoSuchObjectException e) {
            // A missing project is logged and marked.
            smLogger.debug("Exception in copyUnits", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (InvalidPathException e) {
            // Path failures are logged at debug.
            smLogger.debug("Exception in copyUnits", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (RuntimeException e) {
            // Unexpected failures are logged at warn.
            smLogger.warn("RuntimeException in copyUnits", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } finally {
            if (service != null && txMgrSet) {
                // Clears only this call's binding.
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
        // Ownership flag for the binding.
        boolean txMgrSet = false;
        // Null until getCoreService returns.
        CoreService service = null;
        try {
            // Resolved first. A failure here means nothing is created.
            final TrackerService eventService =
                    (TrackerService) com.jalvinex.sf.server.services.ServiceManager.
                    getService("TrackerService");

            // Bind the session to the current transaction.
            service = ServiceUtil.getCoreService();
            // Unguarded. If this throws, the create never starts.
            txMgrSet = service.checkAndSetTransactionContext(sessionKey);
            // The return is inside try, so finally clears the context only after the delegate has
            // produced its result.
            return (eventService.createFolderPreference(
                    preferenceName, folderKey,
                    preferenceUserName, columnFields, isDefaultPreference,
                    sortByFields, sortOrders));
        } catch (CreateException e) {
            // CreateException is the standard checked EJB creation failure. It is logged and
            // marked like the others.
            smLogger.debug("Exception in createFolderPreference", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (InvalidUsernameException e) {
            // A rejected username is logged and marked.
            smLogger.debug("Exception in createFolderPreference", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (NoSuchObjectException e) {
            // A missing folder is logged and marked.
            smLogger.debug("Exception in createFolderPreference", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (ObjectAlreadyExistsException e) {
            // A duplicate preference is logged and marked.
            smLogger.debug("Exception in createFolderPreference", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (InvalidPathException e) {
            // Path failures are logged at debug.
            smLogger.debug("Exception in createFolderPreference", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (RuntimeException e) {
            // Unexpected failures are logged at warn.
            smLogger.warn("RuntimeException in createFolderPreference", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } finally {
            if (service != null && txMgrSet) {
                // Clears only this call's binding.
                service.clearTransactionContext();
            }
        }
    }

    /**
     * @ejb:interface-method
     */
    public FolderPreferenceDO getFolderPreferenceData(UserSessionKey sessionKey, final FolderPreferenceKey folderPreferenceKey)
        throws NoSuchObjectException, InvalidSessionKeyException {
        // Ownership flag for the binding.
        boolean txMgrSet = false;
        // Null until getCoreService returns.
        CoreService service = null;
        try {
            // Resolved first.
            final TrackerService eventService =
                    (TrackerService) com.jalvinex.sf.server.services.ServiceManager.
                    getService("TrackerService");

            // Bind the session to the current transaction.
            service = ServiceUtil.getCoreService();
            // Unguarded. If this throws, the read never starts.
            txMgrSet = service.checkAndSetTransactionContext(sessionKey);
            // Even this read marks the transaction rollback-only when the preference is missing.
            // If the transaction came from the caller, the caller's other work is rolled back too.
            return (eventService.getFolderPreferenceData(folderPreferenceKey));
        } catch (NoSuchObjectException e) {
            // A missing preference is logged at debug.
            smLogger.debug("Exception in getFolderPreferenceData", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (InvalidPathException e) {
            // Path failures are logged at debug.
            smLogger.debug("Exception in getFolderPreferenceData", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (RuntimeException e) {
            // Unexpected failures are logged at warn.
            smLogger.warn("RuntimeException in getFolderPreferenceData", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } finally {
            if (service != null && txMgrSet) {
                // Clears only this call's binding.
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
        // Ownership flag for the binding.
        boolean txMgrSet = false;
        // Null until getCoreService returns.
        CoreService service = null;
        try {
            // Resolved first.
            final TrackerService eventService =
                    (TrackerService) com.jalvinex.sf.server.services.ServiceManager.
                    getService("TrackerService");

            // Bind the session to the current transaction.
            service = ServiceUtil.getCoreService();
            // Unguarded. If this throws, nothing is saved.
            txMgrSet = service.checkAndSetTransactionContext(sessionKey);
            // data and columns go to the service unchanged. An unknown preference or username
            // rolls the transaction back before it is rethrown.
            eventService.setFolderPreferenceData(data, columns);
        } catch (NoSuchObjectException e) {
            // A missing preference is logged and marked.
            smLogger.debug("Exception in setFolderPreferenceData", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (InvalidUsernameException e) {
            // A rejected username is logged and marked.
            smLogger.debug("Exception in setFolderPreferenceData", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (InvalidPathException e) {
            // Path failures are logged at debug.
            smLogger.debug("Exception in setFolderPreferenceData", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (RuntimeException e) {
            // Unexpected failures are logged at warn.
            smLogger.warn("RuntimeException in setFolderPreferenceData", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } finally {
            if (service != null && txMgrSet) {
                // Clears only this call's binding.
                service.clearTransactionContext();
            }
        }
    }

    /**
     * @ejb:interface-method
     */
    public void deleteFolderPreference(UserSessionKey sessionKey, final FolderPreferenceKey preferenceKey)
        throws InvalidSessionKeyException {
        // Ownership flag for the binding.
        boolean txMgrSet = false;
        // Null until getCoreService returns.
        CoreService service = null;
        try {
            // Resolved first.
            final TrackerService eventService =
                    (TrackerService) com.jalvinex.sf.server.services.ServiceManager.
                    getService("TrackerService");

            // Bind the session to the current transaction.
            service = ServiceUtil.getCoreService();
            // Unguarded. If this throws, nothing is deleted.
            txMgrSet = service.checkAndSetTransactionContext(sessionKey);
            // Apart from InvalidSessionKeyException, this method passes on no checked exception,
            // so only unchecked failures reach the catches below.
            eventService.deleteFolderPreference(preferenceKey);
        } catch (InvalidPathException e) {
            // Path failures are logged at debug.
            smLogger.debug("Exception in deleteFolderPreference", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (RuntimeException e) {
            // Unexpected failures are logged at warn.
            smLogger.warn("RuntimeException in deleteFolderPreference", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } finally {
            if (service != null && txMgrSet) {
                // Clears only this call's binding.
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
        // Ownership flag for the binding.
        boolean txMgrSet = false;
        // Null until getCoreService returns.
        CoreService service = null;
        try {
            // Resolved first.
            final TrackerService eventService =
                    (TrackerService) com.jalvinex.sf.server.services.ServiceManager.
                    getService("TrackerService");

            // Bind the session to the current transaction.
            service = ServiceUtil.getCoreService();
            // Unguarded. If this throws, nothing is listed.
            txMgrSet = service.checkAndSetTransactionContext(sessionKey);
            // As with deleteFolderPreference, only unchecked failures are caught. A failed listing
            // still marks the transaction rollback-only.
            return eventService.listColumnPreferences(
                    folderKey, userName, includeSharedPreferences);
        } catch (InvalidPathException e) {
            // Path failures are logged at debug.
            smLogger.debug("Exception in listColumnPreferences", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (RuntimeException e) {
            // Unexpected failures are logged at warn.
            smLogger.warn("RuntimeException in listColumnPreferences", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } finally {
            if (service != null && txMgrSet) {
                // Clears only this call's binding.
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
        // Ownership flag for the binding.
        boolean txMgrSet = false;
        // Null until getCoreService returns.
        CoreService service = null;
        try {
            // Resolved first. A failure here means no clone is made.
            final TrackerService eventService =
                    (TrackerService) com.jalvinex.sf.server.services.ServiceManager.
                    getService("TrackerService");

            // Bind the session to the current transaction.
            service = ServiceUtil.getCoreService();
            // Unguarded. If this throws, the clone never starts.
            txMgrSet = service.checkAndSetTransactionContext(sessionKey);
            // Both clone methods take the same arguments and differ only in which delegate they
            // call. A failure in either discards whatever was done before it.
            return eventService.cloneTracker(
                    projectKey, trackerKey, newTrackerName,
                    newTrackerTitle, newTrackerDescription);
        } catch (ObjectAlreadyExistsException e) {
            // A name clash for the new tracker is logged and marked.
            smLogger.debug("Exception in cloneTracker", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (NoSuchObjectException e) {
            // A missing source is logged and marked.
            smLogger.debug("Exception in cloneTracker", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (InvalidPathException e) {
            // Path failures are logged at debug.
            smLogger.debug("Exception in cloneTracker", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (RuntimeException e) {
            // Unexpected failures are logged at warn.
            smLogger.warn("RuntimeException in cloneTracker", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } finally {
            if (service != null && txMgrSet) {
                // Clears only this call's binding.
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
        // Ownership flag for the binding.
        boolean txMgrSet = false;
        // Null until getCoreService returns.
        CoreService service = null;
        try {
            // Resolved first.
            final TrackerService eventService =
                    (TrackerService) com.jalvinex.sf.server.services.ServiceManager.
                    getService("TrackerService");

            // Bind the session to the current transaction.
            service = ServiceUtil.getCoreService();
            // Unguarded. If this throws, the clone never starts.
            txMgrSet = service.checkAndSetTransactionContext(sessionKey);
            // The three strings are adjacent, so their order must match the service signature.
            return eventService.cloneTrackerAcrossProject(projectKey, trackerKey, newTrackerName,
                    newTrackerTitle, newTrackerDescription);
        } catch (ObjectAlreadyExistsException e) {
            // A name clash is logged and marked.
            smLogger.debug("Exception in cloneTrackerAcrossProject", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (NoSuchObjectException e) {
            // A missing source is logged and marked.
            smLogger.debug("Exception in cloneTrackerAcrossProject", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (InvalidPathException e) {
            // Path failures are logged at debug.
            smLogger.debug("Exception in cloneTrackerAcrossProject", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (RuntimeException e) {
            // Unexpected failures are logged at warn.
            smLogger.warn("RuntimeException in cloneTrackerAcrossProject", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } finally {
            if (service != null && txMgrSet) {
                // Clears only this call's binding.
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
        // Null until getCoreService returns.
        CoreService coreService = null;
        try {
            // Resolved first. A failure here means nothing is created.
            final TrackerService eventService =
                    (TrackerService) com.jalvinex.sf.server.services.ServiceManager.
                    getService("TrackerService");

            // Bind the session to the current transaction.
            coreService = ServiceUtil.getCoreService();
            // Unguarded. If this throws, the creation never starts.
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
            // A rejected username is logged and marked.
            smLogger.debug("Exception in createNewArtifactWithRelation", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (ArtifactFieldRequiredException e) {
            smLogger.debug("Exception in createNewArtifactWithRelation", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (NoSuchObjectException e) {
            // A missing object is logged and marked.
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
            // Permission failures are logged and marked.
            smLogger.debug("Exception in createNewArtifactWithRelation", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (DependencyViolationException e) {
            // Dependency failures are logged and marked.
            smLogger.debug("Exception in createNewArtifactWithRelation", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (PlanningFolderRuleViolationException e) {
            smLogger.debug("Exception in createNewArtifactWithRelation", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (InvalidPathException e) {
            // Path failures are logged at debug.
            smLogger.debug("Exception in createNewArtifactWithRelation", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (RuntimeException e) {
            // Unexpected failures are logged at warn.
            smLogger.warn("RuntimeException in createNewArtifactWithRelation", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } finally {
            if (coreService != null && transactionContextSet) {
                // Clears only this call's binding.
                coreService.clearTransactionContext();
            }
        }
    }


    /** @see com.jalvinex.sf.server.services.tracker.TrackerService#createNewArtifactWithRelation */
    public com.jalvinex.sf.server.services.tracker.ArtifactDO createNewArtifactWithRelation(UserSessionKey userSessionKey, com.jalvinex.sf.server.types.TrackerKey trackerKey, com.jalvinex.sf.server.types.PlanningFolderKey planningFolderKey,
                                                                                              java.lang.String title, java.lang.String description, java.lang.String group, java.lang.String category, java.lang.String status, java.lang.String customer, int priority,
                                                                                              int estimatedHours, int remainingHours, boolean isAutosumming, int numPoints, java.lang.String assignedToUsername, com.jalvinex.sf.server.types.ReleaseKey releaseKey, com.jalvinex.sf.server.types.ValueMap variableLengthFields,
                                                                                              com.jalvinex.sf.server.services.filestorage.StoredFileDO[] attachFileDOs, com.jalvinex.sf.server.types.ArtifactKey relatedArtifactKey, java.lang.String relationshipType, java.lang.String comment)
            throws com.jalvinex.sf.server.services.field.FieldException, com.jalvinex.sf.server.services.user.InvalidUsernameException, com.jalvinex.sf.server.services.tracker.ArtifactFieldRequiredException, com.jalvinex.sf.common.NoSuchObjectException, com.jalvinex.sf.server.services.field.FieldValueLengthException, com.jalvinex.sf.server.services.field.InvalidFieldValueException, com.jalvinex.sf.server.services.field.TransitionViolationException, com.jalvinex.sf.server.services.access.rbac.RBACPermissionDeniedException, com.jalvinex.sf.server.services.tracker.DependencyViolationException, com.jalvinex.sf.server.services.tracker.PlanningFolderRuleViolationException, com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException {

        // Starts false so that if getCoreService or checkAndSetTransactionContext throws, the
        // finally block does not clear a context this call never set.
        boolean contextSet = false;
        com.jalvinex.sf.server.services.core.CoreService coreService = null;

        try {

            // Looked up by name on every call. If the service registered under this name is not a
            // TrackerService, the cast throws ClassCastException, which the RuntimeException
            // clause below logs and rolls back.
            com.jalvinex.sf.server.services.tracker.TrackerService trackerService = (com.jalvinex.sf.server.services.tracker.TrackerService) com.jalvinex.sf.server.services.ServiceManager.getService("TrackerService");

            coreService = com.jalvinex.sf.server.services.ServiceUtil.getCoreService();
            // A false result means this call must not clear the context. The finally block then
            // leaves whatever context is bound untouched.
            contextSet = coreService.checkAndSetTransactionContext(userSessionKey);

            // The return value is computed before the finally block runs, so the context stays
            // bound for the whole service call and is cleared only afterwards.
            return trackerService.createNewArtifactWithRelation(trackerKey, planningFolderKey, title, description, group, category, status, customer, priority, estimatedHours, remainingHours, isAutosumming, numPoints, assignedToUsername, releaseKey, variableLengthFields, attachFileDOs, relatedArtifactKey, relationshipType, comment);

        } catch (com.jalvinex.sf.server.services.field.FieldException fe) {
            smLogger.debug("Exception in createNewArtifactWithRelation", fe);
            // Under EJB rules, application exceptions like this one do not roll back the container
            // transaction by themselves. Rollback is therefore marked explicitly before
            // rethrowing, so nothing the service wrote in this transaction commits.
            mSessionContext.setRollbackOnly();
            throw fe;
        } catch (com.jalvinex.sf.server.services.user.InvalidUsernameException ine) {
            // A rejected username is logged and marked.
            smLogger.debug("Exception in createNewArtifactWithRelation", ine);
            mSessionContext.setRollbackOnly();
            throw ine;
        } catch (com.jalvinex.sf.server.services.tracker.ArtifactFieldRequiredException afre) {
            smLogger.debug("Exception in createNewArtifactWithRelation", afre);
            mSessionContext.setRollbackOnly();
            throw afre;
        } catch (com.jalvinex.sf.common.NoSuchObjectException nsoe) {
            // A missing object is logged and marked.
            smLogger.debug("Exception in createNewArtifactWithRelation", nsoe);
            mSessionContext.setRollbackOnly();
            throw nsoe;
        } catch (com.jalvinex.sf.server.services.field.FieldValueLengthException fvle) {
            smLogger.debug("Exception in createNewArtifactWithRelation", fvle);
            mSessionContext.setRollbackOnly();
            throw fvle;
        } catch (com.jalvinex.sf.server.services.field.InvalidFieldValueException ifve) {
            smLogger.debug("Exception in createNewArtifactWithRelation", ifve);
            mSessionContext.setRollbackOnly();
            throw ifve;
        } catch (com.jalvinex.sf.server.services.field.TransitionViolationException tve) {
            smLogger.debug("Exception in createNewArtifactWithRelation", tve);
            mSessionContext.setRollbackOnly();
            throw tve;
        } catch (com.jalvinex.sf.server.services.access.rbac.RBACPermissionDeniedException rpde) {
            // Permission failures are logged and marked.
            smLogger.debug("Exception in createNewArtifactWithRelation", rpde);
            mSessionContext.setRollbackOnly();
            throw rpde;
        } catch (com.jalvinex.sf.server.services.tracker.DependencyViolationException dve) {
            // Dependency failures are logged and marked.
            smLogger.debug("Exception in createNewArtifactWithRelation", dve);
            mSessionContext.setRollbackOnly();
            throw dve;
        } catch (com.jalvinex.sf.server.services.tracker.PlanningFolderRuleViolationException pfrve) {
            smLogger.debug("Exception in createNewArtifactWithRelation", pfrve);
            mSessionContext.setRollbackOnly();
            throw pfrve;
        } catch (com.jalvinex.sf.server.services.core.InvalidPathException ipe) {
            // InvalidPathException is rethrown without being declared in the throws clause, so it
            // is unchecked. It sits ahead of the RuntimeException clause so that it is logged at
            // debug rather than warn.
            smLogger.debug("Exception in createNewArtifactWithRelation", ipe);
            mSessionContext.setRollbackOnly();
            throw ipe;
        } catch (RuntimeException re) {
            // Any other unchecked failure is logged at warn, marked rollback-only and rethrown
            // unchanged.
            smLogger.warn("RuntimeException in createNewArtifactWithRelation", re);
            mSessionContext.setRollbackOnly();
            throw re;
        } finally {
            // Clears only a context this call bound. The coreService check also covers a failure
            // in getCoreService, where contextSet is still false.
            if (coreService != null && contextSet) {
                coreService.clearTransactionContext();
            }
        }
    }

    /** @see com.jalvinex.sf.server.services.tracker.TrackerService#getArtifactSearchFilters */
    public com.jalvinex.sf.common.filter.Filter getArtifactSearchFilters(UserSessionKey userSessionKey, com.jalvinex.sf.server.types.SearchOrFilterKey searchIdOnly)
            throws com.jalvinex.sf.common.NoSuchObjectException, com.jalvinex.sf.server.services.search.SearchException, InvalidSessionKeyException {

        // This is a read-only lookup, but a NoSuchObjectException or SearchException still marks
        // the whole transaction rollback-only. If the transaction is shared with the caller, the
        // caller can no longer commit it after catching the exception.
        boolean contextSet = false;
        // Null until getCoreService returns.
        com.jalvinex.sf.server.services.core.CoreService coreService = null;

        try {

            // Resolved first.
            com.jalvinex.sf.server.services.tracker.TrackerService trackerService = (com.jalvinex.sf.server.services.tracker.TrackerService) com.jalvinex.sf.server.services.ServiceManager.getService("TrackerService");

            // Unguarded.
            coreService = com.jalvinex.sf.server.services.ServiceUtil.getCoreService();
            // If this throws, no filter is read.
            contextSet = coreService.checkAndSetTransactionContext(userSessionKey);

            // The Filter is returned as the service built it.
            return trackerService.getArtifactSearchFilters(searchIdOnly);

        } catch (com.jalvinex.sf.common.NoSuchObjectException nsoe) {
            // A missing search is logged and marked.
            smLogger.debug("Exception in getArtifactSearchFilters", nsoe);
            mSessionContext.setRollbackOnly();
            throw nsoe;
        } catch (com.jalvinex.sf.server.services.search.SearchException se) {
            // SearchException is logged and marked.
            smLogger.debug("Exception in getArtifactSearchFilters", se);
            mSessionContext.setRollbackOnly();
            throw se;
        } catch (com.jalvinex.sf.server.services.core.InvalidPathException ipe) {
            // Path failures are logged at debug.
            smLogger.debug("Exception in getArtifactSearchFilters", ipe);
            mSessionContext.setRollbackOnly();
            throw ipe;
        } catch (RuntimeException re) {
            // Unexpected failures are logged at warn.
            smLogger.warn("RuntimeException in getArtifactSearchFilters", re);
            mSessionContext.setRollbackOnly();
            throw re;
        } finally {
            if (coreService != null && contextSet) {
                // Clears only this call's binding.
                coreService.clearTransactionContext();
            }
        }
    }

    /** @see com.jalvinex.sf.server.services.tracker.TrackerService#calculateEffortFields */
    public int[] calculateEffortFields(UserSessionKey userSessionKey, boolean isParallelTasks, com.jalvinex.sf.server.types.ProjectKey projectKey, com.jalvinex.sf.server.types.ArtifactKey artifactKey) throws InvalidSessionKeyException {

        // Declares only InvalidSessionKeyException, so anything else the service throws here must
        // be unchecked and lands in the two clauses below. The int array comes back from the
        // service unchanged; its length and element order are whatever the service returns.
        boolean contextSet = false;
        // Null until getCoreService returns.
        com.jalvinex.sf.server.services.core.CoreService coreService = null;

        try {

            // Resolved first.
            com.jalvinex.sf.server.services.tracker.TrackerService trackerService = (com.jalvinex.sf.server.services.tracker.TrackerService) com.jalvinex.sf.server.services.ServiceManager.getService("TrackerService");

            // Unguarded.
            coreService = com.jalvinex.sf.server.services.ServiceUtil.getCoreService();
            // If this throws, nothing is calculated.
            contextSet = coreService.checkAndSetTransactionContext(userSessionKey);

            // isParallelTasks is forwarded first, as in the service signature.
            return trackerService.calculateEffortFields(isParallelTasks, projectKey, artifactKey);

        } catch (com.jalvinex.sf.server.services.core.InvalidPathException ipe) {
            // Path failures are logged at debug.
            smLogger.debug("Exception in calculateEffortFields", ipe);
            mSessionContext.setRollbackOnly();
            throw ipe;
        } catch (RuntimeException re) {
            // Unexpected failures are logged at warn.
            smLogger.warn("RuntimeException in calculateEffortFields", re);
            mSessionContext.setRollbackOnly();
            throw re;
        } finally {
            if (coreService != null && contextSet) {
                // Clears only this call's binding.
                coreService.clearTransactionContext();
            }
        }
    }

    /** @see com.jalvinex.sf.server.services.tracker.TrackerService#calculateEffortFields */
    public int[] calculateEffortFields(UserSessionKey userSessionKey, com.jalvinex.sf.server.types.ProjectKey releaseKey, com.jalvinex.sf.server.types.ArtifactKey changeSpaceKey) throws InvalidSessionKeyException {

        // Parameter types, not names, select the service overload. Here releaseKey is typed
        // ProjectKey and changeSpaceKey is typed ArtifactKey, and both are passed in that order to
        // the two-argument service method.
        boolean contextSet = false;
        // Null until getCoreService returns.
        com.jalvinex.sf.server.services.core.CoreService coreService = null;

        try {

            // Resolved first.
            com.jalvinex.sf.server.services.tracker.TrackerService trackerService = (com.jalvinex.sf.server.services.tracker.TrackerService) com.jalvinex.sf.server.services.ServiceManager.getService("TrackerService");

            // Unguarded.
            coreService = com.jalvinex.sf.server.services.ServiceUtil.getCoreService();
            // If this throws, nothing is calculated.
            contextSet = coreService.checkAndSetTransactionContext(userSessionKey);

            // The array is returned unchanged.
            return trackerService.calculateEffortFields(releaseKey, changeSpaceKey);

        } catch (com.jalvinex.sf.server.services.core.InvalidPathException ipe) {
            // Path failures are logged at debug.
            smLogger.debug("Exception in calculateEffortFields", ipe);
            mSessionContext.setRollbackOnly();
            throw ipe;
        } catch (RuntimeException re) {
            // Unexpected failures are logged at warn.
            smLogger.warn("RuntimeException in calculateEffortFields", re);
            mSessionContext.setRollbackOnly();
            throw re;
        } finally {
            if (coreService != null && contextSet) {
                // Clears only this call's binding.
                coreService.clearTransactionContext();
            }
        }
    }

    /** @see com.jalvinex.sf.server.services.tracker.TrackerService#listArtifactsWithAutosummingOn */
    public java.util.List listArtifactsWithAutosummingOn(UserSessionKey userSessionKey, com.jalvinex.sf.server.types.FolderKey folderKey) throws InvalidSessionKeyException {

        // The raw List is returned straight from the service, with no copying or filtering in this
        // layer.
        boolean contextSet = false;
        // Null until getCoreService returns.
        com.jalvinex.sf.server.services.core.CoreService coreService = null;

        try {

            // Resolved first.
            com.jalvinex.sf.server.services.tracker.TrackerService trackerService = (com.jalvinex.sf.server.services.tracker.TrackerService) com.jalvinex.sf.server.services.ServiceManager.getService("TrackerService");

            // Unguarded.
            coreService = com.jalvinex.sf.server.services.ServiceUtil.getCoreService();
            // If this throws, nothing is listed.
            contextSet = coreService.checkAndSetTransactionContext(userSessionKey);

            // folderKey is forwarded unchanged.
            return trackerService.listArtifactsWithAutosummingOn(folderKey);

        } catch (com.jalvinex.sf.server.services.core.InvalidPathException ipe) {
            // Path failures are logged at debug.
            smLogger.debug("Exception in listArtifactsWithAutosummingOn", ipe);
            mSessionContext.setRollbackOnly();
            throw ipe;
        } catch (RuntimeException re) {
            // Unexpected failures are logged at warn.
            smLogger.warn("RuntimeException in listArtifactsWithAutosummingOn", re);
            mSessionContext.setRollbackOnly();
            throw re;
        } finally {
            if (coreService != null && contextSet) {
                // Clears only this call's binding.
                coreService.clearTransactionContext();
            }
        }
    }

    /** @see com.jalvinex.sf.server.services.tracker.TrackerService#setArtifactRank */
    public void setArtifactRank(UserSessionKey userSessionKey, com.jalvinex.sf.server.types.ArtifactKey artifactKeyToRank, com.jalvinex.sf.server.types.ArtifactKey artifactKeyBefore, com.jalvinex.sf.server.types.ArtifactKey artifactKeyAfter, com.jalvinex.sf.server.types.PlanningFolderKey planningFolderKey)
            throws com.jalvinex.sf.common.NoSuchObjectException, com.jalvinex.sf.server.services.tracker.InvalidRankException, InvalidSessionKeyException {

        // Returns nothing, so success is signalled only by the absence of an exception. An
        // InvalidRankException or NoSuchObjectException marks the transaction rollback-only, so no
        // partial reordering from this call commits.
        boolean contextSet = false;
        // Null until getCoreService returns.
        com.jalvinex.sf.server.services.core.CoreService coreService = null;

        try {

            // Resolved first.
            com.jalvinex.sf.server.services.tracker.TrackerService trackerService = (com.jalvinex.sf.server.services.tracker.TrackerService) com.jalvinex.sf.server.services.ServiceManager.getService("TrackerService");

            // Unguarded.
            coreService = com.jalvinex.sf.server.services.ServiceUtil.getCoreService();
            contextSet = coreService.checkAndSetTransactionContext(userSessionKey);
            // The before and after keys are forwarded in the same positions. Swapping them
            // compiles, because both are ArtifactKey, but it asks the service for the opposite
            // placement.
            trackerService.setArtifactRank(artifactKeyToRank, artifactKeyBefore, artifactKeyAfter, planningFolderKey);

        } catch (com.jalvinex.sf.common.NoSuchObjectException nsoe) {
            // A missing artifact or folder is logged and marked.
            smLogger.debug("Exception in setArtifactRank", nsoe);
            mSessionContext.setRollbackOnly();
            throw nsoe;
        } catch (com.jalvinex.sf.server.services.tracker.InvalidRankException ire) {
            // A rejected rank is logged and marked.
            smLogger.debug("Exception in setArtifactRank", ire);
            mSessionContext.setRollbackOnly();
            throw ire;
        } catch (com.jalvinex.sf.server.services.core.InvalidPathException ipe) {
            // Path failures are logged at debug.
            smLogger.debug("Exception in setArtifactRank", ipe);
            mSessionContext.setRollbackOnly();
            throw ipe;
        } catch (RuntimeException re) {
            // Unexpected failures are logged at warn.
            smLogger.warn("RuntimeException in setArtifactRank", re);
            mSessionContext.setRollbackOnly();
            throw re;
        } finally {
            if (coreService != null && contextSet) {
                // Clears only this call's binding.
                coreService.clearTransactionContext();
            }
        }
    }

    /* (non-Javadoc)
    * @see com.jalvinex.sf.server.services.tracker.TrackerService#triggerMassUpdateArtifactsEvent(com.jalvinex.sf.server.services.tracker.TrackerDO, com.jalvinex.sf.server.services.tracker.ArtifactDO[], java.util.Map, java.lang.String)
    */
    public void triggerMassUpdateArtifactsEvent(UserSessionKey userSessionKey, TrackerDO sourceTracker, ArtifactDO[] updateArtifacts, Map fieldMap, String eventType) throws InvalidSessionKeyException {
        // Only InvalidPathException and RuntimeExceptions are caught, so this event trigger has no
        // checked service failures to pass on.
        boolean contextSet = false;
        // Null until getCoreService returns.
        CoreService coreService = null;
        try {
            // Resolved first.
            TrackerService trackerService = (TrackerService) com.jalvinex.sf.server.services.ServiceManager.getService("TrackerService");
            // Unguarded.
            coreService = ServiceUtil.getCoreService();
            // If this throws, no event is triggered.
            contextSet = coreService.checkAndSetTransactionContext(userSessionKey);
            // The array, map and event type are forwarded as given.
            trackerService.triggerMassUpdateArtifactsEvent(sourceTracker, updateArtifacts, fieldMap, eventType);
        } catch (InvalidPathException e) {
            // Path failures are logged at debug.
            smLogger.debug("Exception in triggerMassUpdateArtifactsEvent", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (RuntimeException re) {
            // Unexpected failures are logged at warn.
            smLogger.warn("RuntimeException in triggerMassUpdateArtifactsEvent", re);
            mSessionContext.setRollbackOnly();
            throw re;
        } finally {
            if (coreService != null && contextSet) {
                // Clears only this call's binding.
                coreService.clearTransactionContext();
            }
        }
    }

    /* (non-Javadoc)
    * @see com.jalvinex.sf.server.services.tracker.TrackerService#triggerMassUpdateArtifactsEvent(com.jalvinex.sf.server.services.planning.PlanningFolderDO, com.jalvinex.sf.server.services.planning.PlanningFolderDO, com.jalvinex.sf.server.services.tracker.ArtifactDO[], java.util.Map, java.lang.String)
    */
    public void triggerMassUpdateArtifactsEvent(UserSessionKey userSessionKey, PlanningFolderDO sourcePlanningFolder, PlanningFolderDO destPlanningFolder, ArtifactDO[] updateArtifacts, Map fieldMap, String eventType) throws InvalidSessionKeyException {
        // Overload taking source and destination planning folders instead of a tracker. The
        // PlanningFolderDO parameter types pick the matching service overload.
        boolean contextSet = false;
        // Null until getCoreService returns.
        CoreService coreService = null;
        try {
            // Resolved first.
            TrackerService trackerService = (TrackerService) com.jalvinex.sf.server.services.ServiceManager.getService("TrackerService");
            // Unguarded.
            coreService = ServiceUtil.getCoreService();
            // If this throws, no event is triggered.
            contextSet = coreService.checkAndSetTransactionContext(userSessionKey);
            // Source and destination folders share a type, so their order must match the service.
            trackerService.triggerMassUpdateArtifactsEvent(sourcePlanningFolder, destPlanningFolder, updateArtifacts, fieldMap, eventType);
        } catch (InvalidPathException e) {
            // Path failures are logged at debug.
            smLogger.debug("Exception in triggerMassUpdateArtifactsEvent", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (RuntimeException re) {
            // Unexpected failures are logged at warn.
            smLogger.warn("RuntimeException in triggerMassUpdateArtifactsEvent", re);
            mSessionContext.setRollbackOnly();
            throw re;
        } finally {
            if (coreService != null && contextSet) {
                // Clears only this call's binding.
                coreService.clearTransactionContext();
            }
        }
    }

    /** @see com.jalvinex.sf.server.services.tracker.TrackerService#listChildrenArtifacts */
    public com.jalvinex.sf.server.services.tracker.ArtifactDetailList listChildrenArtifacts(UserSessionKey userSessionKey, com.jalvinex.sf.server.types.ProjectKey currentProjectKey, com.jalvinex.sf.server.types.ArtifactKey parentArtifactKey, Set selectedColumns, boolean sortByRank, com.jalvinex.sf.server.types.FolderKey orderByFolderKey, boolean planningFolderPlanning, boolean includeClosedAndVerifiedChildren)
            throws com.jalvinex.sf.server.services.access.rbac.RBACPermissionDeniedException, com.jalvinex.sf.server.services.search.SearchQuerySyntaxException, com.jalvinex.sf.common.NoSuchObjectException, InvalidSessionKeyException {

        // The column set and all flags are forwarded unchanged. Sorting, ordering by folder and
        // whether closed or verified children are included are all decided by the service.
        boolean contextSet = false;
        // Null until getCoreService returns.
        com.jalvinex.sf.server.services.core.CoreService coreService = null;

        try {

            // Resolved first.
            com.jalvinex.sf.server.services.tracker.TrackerService trackerService = (com.jalvinex.sf.server.services.tracker.TrackerService) com.jalvinex.sf.server.services.ServiceManager.getService("TrackerService");

            // Unguarded.
            coreService = com.jalvinex.sf.server.services.ServiceUtil.getCoreService();
            // If this throws, nothing is listed.
            contextSet = coreService.checkAndSetTransactionContext(userSessionKey);

            // Three booleans are separated by orderByFolderKey, but planningFolderPlanning and
            // includeClosedAndVerifiedChildren are adjacent.
            return trackerService.listChildrenArtifacts(currentProjectKey, parentArtifactKey, selectedColumns, sortByRank, orderByFolderKey, planningFolderPlanning, includeClosedAndVerifiedChildren);

        } catch (com.jalvinex.sf.server.services.access.rbac.RBACPermissionDeniedException rpde) {
            // A permission failure on a listing call still marks the transaction rollback-only,
            // the same as a failed write.
            smLogger.debug("Exception in listChildrenArtifacts", rpde);
            mSessionContext.setRollbackOnly();
            throw rpde;
        } catch (com.jalvinex.sf.server.services.search.SearchQuerySyntaxException sqse) {
            // A rejected query is logged and marked.
            smLogger.debug("Exception in listChildrenArtifacts", sqse);
            mSessionContext.setRollbackOnly();
            throw sqse;
        } catch (com.jalvinex.sf.common.NoSuchObjectException nsoe) {
            // A missing object is logged and marked.
            smLogger.debug("Exception in listChildrenArtifacts", nsoe);
            mSessionContext.setRollbackOnly();
            throw nsoe;
        } catch (com.jalvinex.sf.server.services.core.InvalidPathException ipe) {
            // Path failures are logged at debug.
            smLogger.debug("Exception in listChildrenArtifacts", ipe);
            mSessionContext.setRollbackOnly();
            throw ipe;
        } catch (RuntimeException re) {
            // Unexpected failures are logged at warn.
            smLogger.warn("RuntimeException in listChildrenArtifacts", re);
            mSessionContext.setRollbackOnly();
            throw re;
        } finally {
            if (coreService != null && contextSet) {
                // Clears only this call's binding.
                coreService.clearTransactionContext();
            }
        }
    }

    /* (non-Javadoc)
    * @see com.jalvinex.sf.server.services.tracker.TrackerService#setTrackerUnitToBaseUnitBasedOnCurrentUnit(com.jalvinex.sf.server.types.TrackerUnitKey)
    */
    public void setTrackerUnitToBaseUnitBasedOnCurrentUnit(UserSessionKey userSessionKey, TrackerUnitKey currentTrackerUnitKey) throws NoSuchObjectException, VersionMismatchException, InvalidUsernameException, PlanningToolFieldMissingException, FinderException, InvalidSessionKeyException {
        // FinderException is the standard checked EJB finder failure. Like the service's own
        // exceptions, it is marked rollback-only and rethrown unchanged.
        boolean contextSet = false;
        // Null until getCoreService returns.
        CoreService coreService = null;
        try {
            // Resolved first.
            TrackerService trackerService = (TrackerService) com.jalvinex.sf.server.services.ServiceManager.getService("TrackerService");
            // Unguarded.
            coreService = ServiceUtil.getCoreService();
            // If this throws, nothing is changed.
            contextSet = coreService.checkAndSetTransactionContext(userSessionKey);
            // The key is forwarded unchanged.
            trackerService.setTrackerUnitToBaseUnitBasedOnCurrentUnit(currentTrackerUnitKey);
        } catch (NoSuchObjectException e) {
            // A missing unit is logged and marked.
            smLogger.debug("Exception in setTrackerUnitToBaseUnitBasedOnCurrentUnit", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (VersionMismatchException e) {
            // A version conflict is logged and marked.
            smLogger.debug("Exception in setTrackerUnitToBaseUnitBasedOnCurrentUnit", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (InvalidUsernameException e) {
            // A rejected username is logged and marked.
            smLogger.debug("Exception in setTrackerUnitToBaseUnitBasedOnCurrentUnit", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (PlanningToolFieldMissingException e) {
            // PlanningToolFieldMissingException is logged and marked.
            smLogger.debug("Exception in setTrackerUnitToBaseUnitBasedOnCurrentUnit", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (FinderException e) {
            smLogger.debug("Exception in setTrackerUnitToBaseUnitBasedOnCurrentUnit", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (InvalidPathException ipe) {
            // Path failures are logged at debug.
            smLogger.debug("Exception in setTrackerUnitToBaseUnitBasedOnCurrentUnit", ipe);
            mSessionContext.setRollbackOnly();
            throw ipe;
        } catch (RuntimeException re) {
            // Unexpected failures are logged at warn.
            smLogger.warn("RuntimeException in setTrackerUnitToBaseUnitBasedOnCurrentUnit", re);
            mSessionContext.setRollbackOnly();
            throw re;
        } finally {
            if (coreService != null && contextSet) {
                // Clears only this call's binding.
                coreService.clearTransactionContext();
            }
        }
    }

    /* (non-Javadoc)
    * @see com.jalvinex.sf.server.services.tracker.TrackerService#moveAndRankArtifact(com.jalvinex.sf.server.types.ArtifactKey, com.jalvinex.sf.server.types.ArtifactKey, com.jalvinex.sf.server.types.ArtifactKey, com.jalvinex.sf.server.types.PlanningFolderKey)
    */
    public void moveAndRankArtifact(UserSessionKey userSessionKey, ArtifactKey artfKeyToRank, ArtifactKey artfKeyBefore, ArtifactKey artfKeyAfter, PlanningFolderKey planningFolderTo) throws NoSuchObjectException, InvalidRankException, VersionMismatchException, FieldValueLengthException, PlanningFolderRuleViolationException, InvalidSessionKeyException {
        // The move and the rank are a single service call inside one transaction. Any of the
        // listed checked failures marks that transaction rollback-only, so nothing this call wrote
        // commits.
        boolean contextSet = false;
        // Null until getCoreService returns.
        CoreService coreService = null;
        try {
            // Uses the imported ServiceManager, while the other methods use the fully qualified
            // name. Both refer to the same class, so the lookup is identical.
            TrackerService trackerService = (TrackerService) ServiceManager.getService("TrackerService");
            // Unguarded.
            coreService = ServiceUtil.getCoreService();
            // If this throws, nothing is moved or ranked.
            contextSet = coreService.checkAndSetTransactionContext(userSessionKey);
            // The target folder is passed last, after the two neighbour keys, matching the order
            // in the service signature.
            trackerService.moveAndRankArtifact(artfKeyToRank, artfKeyBefore, artfKeyAfter, planningFolderTo);
        } catch (NoSuchObjectException e) {
            // A missing artifact or folder is logged and marked.
            smLogger.debug("Exception in moveAndRankArtifact", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (InvalidRankException e) {
            // A rank that cannot be placed between the given neighbours rolls back the move as
            // well, because both happen in the same transaction.
            smLogger.debug("Exception in moveAndRankArtifact", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (VersionMismatchException e) {
            // A version conflict is logged and marked.
            smLogger.debug("Exception in moveAndRankArtifact", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (FieldValueLengthException e) {
            // FieldValueLengthException is logged and marked.
            smLogger.debug("Exception in moveAndRankArtifact", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (PlanningFolderRuleViolationException e) {
            // Planning folder rule failures are logged and marked.
            smLogger.debug("Exception in moveAndRankArtifact", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (InvalidPathException ipe) {
            // Path failures are logged at debug.
            smLogger.debug("Exception in moveAndRankArtifact", ipe);
            mSessionContext.setRollbackOnly();
            throw ipe;
        } catch (RuntimeException re) {
            // Unexpected failures are logged at warn.
            smLogger.warn("RuntimeException in moveAndRankArtifact", re);
            mSessionContext.setRollbackOnly();
            throw re;
        } finally {
            // Reached on success and on every rethrow, so the context binding never outlives the
            // call that set it.
            if (coreService != null && contextSet) {
                coreService.clearTransactionContext();
            }
        }
    }

}
