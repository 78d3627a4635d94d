/*
 * Exposes task-management operations as an EJB session bean by forwarding each call to the
 * TaskService registered with ServiceManager under the name "TaskService". Every method follows
 * the same bracket: look up the service, ask the CoreService to bind a transaction context for the
 * caller's session key, delegate, and in a finally block clear that context only when this call's
 * check returned true. Declared domain exceptions, InvalidPathException and other
 * RuntimeExceptions are logged, the container transaction is marked rollback-only through the
 * stored SessionContext, and the same exception object is rethrown. Query methods and a few
 * creating methods carry on without a context when binding fails for any reason other than the
 * session key; update and delete methods let such a failure abort the call. The container must
 * call setSessionContext before any business method, because every error path uses the stored
 * context.
 */
package com.jalvinex.sf.server.api.taskmgr;

import com.jalvinex.sf.common.InvalidNameException;
import com.jalvinex.sf.common.NoSuchObjectException;
import com.jalvinex.sf.common.ObjectAlreadyExistsException;
import com.jalvinex.sf.common.filter.Filter;
import com.jalvinex.sf.common.logger.Logger;
import com.jalvinex.sf.server.services.ServiceManager;
import com.jalvinex.sf.server.services.ServiceUtil;
import com.jalvinex.sf.server.services.access.rbac.RBACPermissionDeniedException;
import com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException;
import com.jalvinex.sf.server.services.changeapproval.ChangeApprovalException;
import com.jalvinex.sf.server.services.changeapproval.ChangeApprovalItemList;
import com.jalvinex.sf.server.services.changeapproval.PendingChangesConflictException;
import com.jalvinex.sf.server.services.changeapproval.UnknownPropertyException;
import com.jalvinex.sf.server.services.core.CoreService;
import com.jalvinex.sf.server.services.core.DataList;
import com.jalvinex.sf.server.services.core.InvalidDestinationPathException;
import com.jalvinex.sf.server.services.core.InvalidPathException;
import com.jalvinex.sf.server.services.core.ProjectMemberList;
import com.jalvinex.sf.server.services.core.VersionMismatchException;
import com.jalvinex.sf.server.services.field.FieldValueLengthException;
import com.jalvinex.sf.server.services.relationship.InvalidRelationshipException;
import com.jalvinex.sf.server.services.relationship.NoSuchRelationshipException;
import com.jalvinex.sf.server.services.relationship.Relatable;
import com.jalvinex.sf.server.services.relationship.RelationshipDO;
import com.jalvinex.sf.server.services.search.SearchQuerySyntaxException;
import com.jalvinex.sf.server.services.taskmgr.InvalidRollupPreferenceException;
import com.jalvinex.sf.server.services.taskmgr.InvalidStartEndDateException;
import com.jalvinex.sf.server.services.taskmgr.InvalidStatusException;
import com.jalvinex.sf.server.services.taskmgr.InvalidWeekendDateException;
import com.jalvinex.sf.server.services.taskmgr.TaskAlertPreferenceDO;
import com.jalvinex.sf.server.services.taskmgr.TaskCountSummaryList;
import com.jalvinex.sf.server.services.taskmgr.TaskDO;
import com.jalvinex.sf.server.services.taskmgr.TaskDisplaySummaryList;
import com.jalvinex.sf.server.services.taskmgr.TaskGraphList;
import com.jalvinex.sf.server.services.taskmgr.TaskGroupDO;
import com.jalvinex.sf.server.services.taskmgr.TaskGroupList;
import com.jalvinex.sf.server.services.taskmgr.TaskList;
import com.jalvinex.sf.server.services.taskmgr.TaskService;
import com.jalvinex.sf.server.services.taskmgr.UserDisplaySummariesList;
import com.jalvinex.sf.server.services.user.InvalidUsernameException;
import com.jalvinex.sf.server.types.ChangeTransactionKey;
import com.jalvinex.sf.server.types.FolderPath;
import com.jalvinex.sf.server.types.ItemPath;
import com.jalvinex.sf.server.types.NamedValues;
import com.jalvinex.sf.server.types.ProjectPath;
import com.jalvinex.sf.server.types.TaskGroupKey;
import com.jalvinex.sf.server.types.TaskKey;
import com.jalvinex.sf.server.types.UserSessionKey;

import java.rmi.RemoteException;
import java.util.Date;
import java.util.Map;

import javax.ejb.EJBException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

/**
 * Declared abstract, so the remaining SessionBean callbacks (ejbActivate, ejbPassivate, ejbRemove)
 * and any creation method are not defined here and must come from a subclass or the deployment.
 * Apart from the session context and the shared logger, the bean keeps nothing in fields; each
 * call works only with local variables, so consecutive calls on one instance share no state beyond
 * the transaction context they bind and clear.
 */
public abstract class TaskMgrBean implements SessionBean
{
    /**
     * Set by the container through setSessionContext and read only in catch blocks. If it were
     * still null when a delegated call failed, setRollbackOnly would throw a NullPointerException
     * that replaces the exception being handled.
     */
    private SessionContext mSessionContext;
    /**
     * One logger shared by all instances. Expected, declared failures are logged at debug and
     * unexpected RuntimeExceptions at warn, both with the stack trace attached.
     */
    private static Logger smLogger = Logger.getLogger(TaskMgrBean.class);

    /**
     * Container callback that must run before any business method. It only stores the reference;
     * nothing is validated.
     */
    public void setSessionContext(SessionContext sessionContext)
            throws EJBException, RemoteException
    {
        mSessionContext = sessionContext;
    }

    /**
     * Creates a task in taskFolderPath by handing the twelve remaining arguments to
     * TaskService.createTask and returning its TaskDO unchanged; no argument is checked in this
     * class. Dates, status and the weekend choice are validated only downstream, which surfaces
     * here as InvalidStartEndDateException, InvalidWeekendDateException or InvalidStatusException.
     * Although it writes, it uses the tolerant bracket, so a task can still be created when the
     * CoreService cannot bind a transaction context.
     */
    public TaskDO createTask(UserSessionKey sessionKey, FolderPath taskFolderPath,
                             String taskTitle, String taskDescription,
                             int taskPriority, int taskEstimated,
                             int taskRequired, Date taskEstimatedStart,
                             Date startDate, Date endDate, String assignedUser,
                             String taskStatus, boolean includeWeekends)
            throws InvalidStartEndDateException, InvalidWeekendDateException, InvalidStatusException, InvalidSessionKeyException
    {
        // Stays false unless checkAndSetTransactionContext both runs and returns true. The finally
        // block reads it, so the clear happens only after a true result from this call's own
        // check.
        boolean setTransaction = false;
        // Declared outside the try so the finally block can see it; it stays null when
        // getCoreService throws.
        CoreService coreService = null;
        try
        {
            // The lookup sits outside the inner try, so its failures are not swallowed. A
            // RuntimeException from getService, including a ClassCastException if the registered
            // object is not a TaskService, reaches the RuntimeException clause, is logged at warn
            // and marks the transaction rollback-only.
            TaskService taskService = (TaskService) ServiceManager.getService("TaskService");
            // Only the context binding is guarded by this inner try, and the session key is
            // checked here before any task work starts.
            try
            {
                coreService = ServiceUtil.getCoreService();
                // The returned boolean is kept for the finally block. For example, a false result
                // lets the delegated call run exactly as a true one would, but the clear at the
                // end is then skipped.
                setTransaction = coreService.checkAndSetTransactionContext(sessionKey);
            }
            catch (InvalidSessionKeyException iske)
            {
                // An invalid session key is the one binding failure that stops the call. It is
                // caught and rethrown here because the broader Throwable clause below would
                // otherwise catch it as well and let the call continue.
                throw iske;
            }
            catch (Throwable t)
            {
                // CoreService may be unavailable; proceed without setting a transaction context.
            }
            // Arguments pass through in declaration order. Several are Strings, ints or Dates of
            // the same type, so swapping two of them would still compile; order must be checked by
            // hand against TaskService.createTask.
            return taskService.createTask(taskFolderPath,
                                          taskTitle, taskDescription, taskPriority, taskEstimated, taskRequired,
                                          taskEstimatedStart, startDate, endDate, assignedUser, taskStatus, includeWeekends);
        }
        catch (InvalidStartEndDateException isde)
        {
            smLogger.debug("Exception in createTask", isde);
            // Marked rollback-only before rethrowing, so any work TaskService did before the
            // validation failure is not committed with the container transaction.
            mSessionContext.setRollbackOnly();
            // The same exception object is rethrown, so the client sees the original type and
            // message rather than a wrapper.
            throw isde;
        }
        catch (InvalidWeekendDateException iwde)
        {
            smLogger.debug("Exception in createTask", iwde);
            mSessionContext.setRollbackOnly();
            throw iwde;
        }
        catch (InvalidStatusException ise)
        {
            smLogger.debug("Exception in createTask", ise);
            mSessionContext.setRollbackOnly();
            throw ise;
        }
        catch (InvalidPathException ipe)
        {
            // InvalidPathException is caught and rethrown without appearing in the throws clause,
            // so it must be an unchecked exception. Listing it ahead of the RuntimeException
            // clause gives it debug logging instead of the warn used for other runtime failures.
            smLogger.debug("Exception in createTask", ipe);
            mSessionContext.setRollbackOnly();
            throw ipe;
        }
        catch (RuntimeException re)
        {
            // Every other unchecked failure, from the lookup or from the delegated call, lands
            // here. Errors are not caught by any outer clause and pass straight to the finally
            // block without logging or rollback marking.
            smLogger.warn("RuntimeException in createTask", re);
            mSessionContext.setRollbackOnly();
            throw re;
        }
        finally
        {
            // Both conditions must hold. Because this runs in finally, a bound context is released
            // after a normal return, after every rethrow above and after an Error; when
            // getCoreService failed, coreService is null and the flag is still false, so nothing
            // is cleared.
            if (coreService != null && setTransaction)
            {
                coreService.clearTransactionContext();
            }
        }
    }

    /**
     * Creates a task group under parentFolderPath with the given name, title and description
     * through TaskService.createTaskGroup and returns the resulting TaskGroupDO. Duplicates arrive
     * as ObjectAlreadyExistsException and rejected names as InvalidNameException, both rolled back
     * and rethrown. Like createTask, it proceeds without a transaction context when the
     * CoreService binding fails for any reason other than the session key.
     */
    public TaskGroupDO createTaskGroup(UserSessionKey sessionKey, FolderPath parentFolderPath,
                                       String groupName, String groupTitle, String groupDesc)
            throws ObjectAlreadyExistsException, InvalidNameException, InvalidSessionKeyException
    {
        boolean setTransaction = false;
        CoreService coreService = null;
        try
        {
            TaskService taskService = (TaskService) ServiceManager.getService("TaskService");
            try
            {
                // Failures from these two calls go to the clauses just below rather than to the
                // outer ones, so a missing CoreService does not stop the group from being created.
                coreService = ServiceUtil.getCoreService();
                setTransaction = coreService.checkAndSetTransactionContext(sessionKey);
            }
            catch (InvalidSessionKeyException iske)
            {
                throw iske;
            }
            catch (Throwable t)
            {
                // CoreService may be unavailable; proceed without setting a transaction context.
            }
            // groupName, groupTitle and groupDesc are all Strings, so their order against the
            // service signature is not checked by the compiler.
            return taskService.createTaskGroup(parentFolderPath, groupName, groupTitle, groupDesc);
        }
        catch (ObjectAlreadyExistsException oaee)
        {
            smLogger.debug("Exception in createTaskGroup", oaee);
            mSessionContext.setRollbackOnly();
            // Rethrowing the original object lets a client tell a duplicate from an invalid name
            // by exception type alone.
            throw oaee;
        }
        catch (InvalidNameException ine)
        {
            smLogger.debug("Exception in createTaskGroup", ine);
            mSessionContext.setRollbackOnly();
            throw ine;
        }
        catch (InvalidPathException ipe)
        {
            smLogger.debug("Exception in createTaskGroup", ipe);
            mSessionContext.setRollbackOnly();
            throw ipe;
        }
        catch (RuntimeException re)
        {
            smLogger.warn("RuntimeException in createTaskGroup", re);
            mSessionContext.setRollbackOnly();
            throw re;
        }
        finally
        {
            if (coreService != null && setTransaction)
            {
                coreService.clearTransactionContext();
            }
        }
    }

    /**
     * Saves an edited TaskDO with a comment through TaskService.setTaskData. It uses the strict
     * bracket: the CoreService lookup and context binding sit in the main try, so any failure
     * there aborts the save and, if unchecked, is logged at warn and rolled back. It declares the
     * widest set of checked failures in the class, covering version and pending-change conflicts,
     * unknown properties, missing objects, date and status validation and field length; each takes
     * the same debug, rollback and rethrow path.
     */
    public void setTaskData(UserSessionKey sessionKey, TaskDO taskData, String comment)
            throws VersionMismatchException, PendingChangesConflictException, UnknownPropertyException, ChangeApprovalException, NoSuchObjectException, InvalidWeekendDateException, InvalidStartEndDateException, FieldValueLengthException, InvalidStatusException, InvalidSessionKeyException
    {
        // Also stays false when getCoreService throws, because checkAndSetTransactionContext is
        // then never reached.
        boolean setTransaction = false;
        CoreService coreService = null;
        try
        {
            TaskService taskService = (TaskService) ServiceManager.getService("TaskService");
            // No inner try here: a RuntimeException from getCoreService goes to the
            // RuntimeException clause instead of being ignored, and the task is not saved.
            coreService = ServiceUtil.getCoreService();
            // If this throws InvalidSessionKeyException, the assignment never completes, the flag
            // stays false and the finally block does not clear anything.
            setTransaction = coreService.checkAndSetTransactionContext(sessionKey);
            // Returns nothing, so a client learns that the save succeeded only from the absence of
            // an exception.
            taskService.setTaskData(taskData, comment);
        }
        catch (VersionMismatchException vme)
        {
            smLogger.debug("Exception in setTaskData", vme);
            // Every clause below repeats the same three steps. A new checked exception on
            // TaskService.setTaskData must be added both as a clause here and to the throws list,
            // or the call no longer compiles.
            mSessionContext.setRollbackOnly();
            throw vme;
        }
        catch (PendingChangesConflictException pcce)
        {
            smLogger.debug("Exception in setTaskData", pcce);
            mSessionContext.setRollbackOnly();
            throw pcce;
        }
        catch (UnknownPropertyException upe)
        {
            smLogger.debug("Exception in setTaskData", upe);
            mSessionContext.setRollbackOnly();
            throw upe;
        }
        catch (ChangeApprovalException cae)
        {
            smLogger.debug("Exception in setTaskData", cae);
            mSessionContext.setRollbackOnly();
            throw cae;
        }
        catch (NoSuchObjectException nsoe)
        {
            smLogger.debug("Exception in setTaskData", nsoe);
            mSessionContext.setRollbackOnly();
            throw nsoe;
        }
        catch (InvalidWeekendDateException iwde)
        {
            smLogger.debug("Exception in setTaskData", iwde);
            mSessionContext.setRollbackOnly();
            throw iwde;
        }
        catch (InvalidStartEndDateException isede)
        {
            smLogger.debug("Exception in setTaskData", isede);
            mSessionContext.setRollbackOnly();
            throw isede;
        }
        catch (FieldValueLengthException fvle)
        {
            smLogger.debug("Exception in setTaskData", fvle);
            mSessionContext.setRollbackOnly();
            throw fvle;
        }
        catch (InvalidStatusException ise)
        {
            smLogger.debug("Exception in setTaskData", ise);
            mSessionContext.setRollbackOnly();
            throw ise;
        }
        catch (InvalidPathException ipe)
        {
            smLogger.debug("Exception in setTaskData", ipe);
            mSessionContext.setRollbackOnly();
            throw ipe;
        }
        catch (RuntimeException re)
        {
            smLogger.warn("RuntimeException in setTaskData", re);
            mSessionContext.setRollbackOnly();
            throw re;
        }
        finally
        {
            // Runs after all the clauses above, including their rethrows, so a bound context is
            // released even when the save was rejected.
            if (coreService != null && setTransaction)
            {
                coreService.clearTransactionContext();
            }
        }
    }

    /**
     * Saves an edited TaskGroupDO through TaskService.setTaskGroupData with the strict bracket. It
     * takes no comment, unlike setTaskData, and declares only version mismatches and missing
     * objects as expected failures; both are logged at debug, rolled back and rethrown.
     */
    public void setTaskGroupData(UserSessionKey sessionKey, TaskGroupDO taskGroupData)
            throws VersionMismatchException, NoSuchObjectException, InvalidSessionKeyException
    {
        boolean setTransaction = false;
        CoreService coreService = null;
        try
        {
            TaskService taskService = (TaskService) ServiceManager.getService("TaskService");
            coreService = ServiceUtil.getCoreService();
            // A failed binding here prevents the group update from running at all, in contrast to
            // the query methods.
            setTransaction = coreService.checkAndSetTransactionContext(sessionKey);
            taskService.setTaskGroupData(taskGroupData);
        }
        catch (VersionMismatchException vme)
        {
            smLogger.debug("Exception in setTaskGroupData", vme);
            mSessionContext.setRollbackOnly();
            throw vme;
        }
        catch (NoSuchObjectException nsoe)
        {
            smLogger.debug("Exception in setTaskGroupData", nsoe);
            mSessionContext.setRollbackOnly();
            throw nsoe;
        }
        catch (InvalidPathException ipe)
        {
            smLogger.debug("Exception in setTaskGroupData", ipe);
            mSessionContext.setRollbackOnly();
            throw ipe;
        }
        catch (RuntimeException re)
        {
            smLogger.warn("RuntimeException in setTaskGroupData", re);
            mSessionContext.setRollbackOnly();
            throw re;
        }
        finally
        {
            if (coreService != null && setTransaction)
            {
                coreService.clearTransactionContext();
            }
        }
    }

    /**
     * Passes the parent folder and the array of task group keys to
     * TaskService.setTaskGroupDisplayOrder under the strict bracket. Only InvalidPathException and
     * other runtime failures are handled, each rolled back and rethrown.
     */
    public void setTaskGroupDisplayOrder(UserSessionKey sessionKey, FolderPath parentFolderPath,
                                         TaskGroupKey[] taskGroupKeys)
            throws InvalidSessionKeyException
    {
        boolean setTransaction = false;
        CoreService coreService = null;
        try
        {
            TaskService taskService = (TaskService) ServiceManager.getService("TaskService");
            coreService = ServiceUtil.getCoreService();
            setTransaction = coreService.checkAndSetTransactionContext(sessionKey);
            // taskGroupKeys is forwarded by reference with no null, length or duplicate check; an
            // empty array reaches the service as an empty array.
            taskService.setTaskGroupDisplayOrder(parentFolderPath, taskGroupKeys);
        }
        catch (InvalidPathException ipe)
        {
            smLogger.debug("Exception in setTaskGroupDisplayOrder", ipe);
            mSessionContext.setRollbackOnly();
            throw ipe;
        }
        catch (RuntimeException re)
        {
            smLogger.warn("RuntimeException in setTaskGroupDisplayOrder", re);
            mSessionContext.setRollbackOnly();
            throw re;
        }
        finally
        {
            if (coreService != null && setTransaction)
            {
                coreService.clearTransactionContext();
            }
        }
    }

    /**
     * Asks TaskService whether the given TaskDO has changes awaiting approval and returns its
     * boolean unchanged. It uses the tolerant bracket, and a ChangeApprovalException from the
     * check still marks the transaction rollback-only even though the method only reads.
     */
    public boolean isTaskPendingApproval(UserSessionKey sessionKey, TaskDO taskData)
            throws ChangeApprovalException, InvalidSessionKeyException
    {
        boolean setTransaction = false;
        CoreService coreService = null;
        try
        {
            TaskService taskService = (TaskService) ServiceManager.getService("TaskService");
            try
            {
                coreService = ServiceUtil.getCoreService();
                setTransaction = coreService.checkAndSetTransactionContext(sessionKey);
            }
            catch (InvalidSessionKeyException iske)
            {
                throw iske;
            }
            catch (Throwable t)
            {
                // CoreService may be unavailable; proceed without setting a transaction context.
            }
            // No failure is turned into a false answer here; every error leaves as an exception.
            return taskService.isTaskPendingApproval(taskData);
        }
        catch (ChangeApprovalException cae)
        {
            smLogger.debug("Exception in isTaskPendingApproval", cae);
            mSessionContext.setRollbackOnly();
            throw cae;
        }
        catch (InvalidPathException ipe)
        {
            smLogger.debug("Exception in isTaskPendingApproval", ipe);
            mSessionContext.setRollbackOnly();
            throw ipe;
        }
        catch (RuntimeException re)
        {
            smLogger.warn("RuntimeException in isTaskPendingApproval", re);
            mSessionContext.setRollbackOnly();
            throw re;
        }
        finally
        {
            if (coreService != null && setTransaction)
            {
                coreService.clearTransactionContext();
            }
        }
    }

    /**
     * Approves the change set identified by trxId with a comment through
     * TaskService.approvePendingChanges under the strict bracket, so approval does not run when
     * the CoreService cannot bind a context. VersionMismatchException is declared here but not for
     * rejectPendingChanges; both it and ChangeApprovalException are rolled back and rethrown.
     */
    public void approvePendingChanges(UserSessionKey sessionKey, ChangeTransactionKey trxId,
                                      String comment)
            throws ChangeApprovalException, VersionMismatchException, InvalidSessionKeyException
    {
        boolean setTransaction = false;
        CoreService coreService = null;
        try
        {
            TaskService taskService = (TaskService) ServiceManager.getService("TaskService");
            coreService = ServiceUtil.getCoreService();
            setTransaction = coreService.checkAndSetTransactionContext(sessionKey);
            // trxId and comment are forwarded as given; neither is looked up or validated in this
            // class.
            taskService.approvePendingChanges(trxId, comment);
        }
        catch (ChangeApprovalException cae)
        {
            smLogger.debug("Exception in approvePendingChanges", cae);
            mSessionContext.setRollbackOnly();
            throw cae;
        }
        catch (VersionMismatchException vme)
        {
            smLogger.debug("Exception in approvePendingChanges", vme);
            mSessionContext.setRollbackOnly();
            throw vme;
        }
        catch (InvalidPathException ipe)
        {
            smLogger.debug("Exception in approvePendingChanges", ipe);
            mSessionContext.setRollbackOnly();
            throw ipe;
        }
        catch (RuntimeException re)
        {
            smLogger.warn("RuntimeException in approvePendingChanges", re);
            mSessionContext.setRollbackOnly();
            throw re;
        }
        finally
        {
            if (coreService != null && setTransaction)
            {
                coreService.clearTransactionContext();
            }
        }
    }

    /**
     * Counterpart to approvePendingChanges: passes trxId and comment to
     * TaskService.rejectPendingChanges with the strict bracket. Apart from the session check it
     * declares only ChangeApprovalException, so a rejection has no version-mismatch path at this
     * layer.
     */
    public void rejectPendingChanges(UserSessionKey sessionKey, ChangeTransactionKey trxId,
                                     String comment)
            throws ChangeApprovalException, InvalidSessionKeyException
    {
        boolean setTransaction = false;
        CoreService coreService = null;
        try
        {
            TaskService taskService = (TaskService) ServiceManager.getService("TaskService");
            coreService = ServiceUtil.getCoreService();
            setTransaction = coreService.checkAndSetTransactionContext(sessionKey);
            // Returns nothing; a completed rejection is signalled only by the absence of an
            // exception.
            taskService.rejectPendingChanges(trxId, comment);
        }
        catch (ChangeApprovalException cae)
        {
            smLogger.debug("Exception in rejectPendingChanges", cae);
            mSessionContext.setRollbackOnly();
            throw cae;
        }
        catch (InvalidPathException ipe)
        {
            smLogger.debug("Exception in rejectPendingChanges", ipe);
            mSessionContext.setRollbackOnly();
            throw ipe;
        }
        catch (RuntimeException re)
        {
            smLogger.warn("RuntimeException in rejectPendingChanges", re);
            mSessionContext.setRollbackOnly();
            throw re;
        }
        finally
        {
            if (coreService != null && setTransaction)
            {
                coreService.clearTransactionContext();
            }
        }
    }

    /**
     * Looks up one task by TaskKey and returns the TaskService result as is. No result is mapped
     * to an exception here, so whatever the service returns or throws for an unknown key reaches
     * the caller unchanged. Tolerant bracket, and no checked failure besides the session check.
     */
    public TaskDO getTaskData(UserSessionKey sessionKey, TaskKey taskKey)
            throws InvalidSessionKeyException
    {
        boolean setTransaction = false;
        CoreService coreService = null;
        try
        {
            TaskService taskService = (TaskService) ServiceManager.getService("TaskService");
            try
            {
                coreService = ServiceUtil.getCoreService();
                setTransaction = coreService.checkAndSetTransactionContext(sessionKey);
            }
            catch (InvalidSessionKeyException iske)
            {
                throw iske;
            }
            catch (Throwable t)
            {
                // CoreService may be unavailable; proceed without setting a transaction context.
            }
            return taskService.getTaskData(taskKey);
        }
        catch (InvalidPathException ipe)
        {
            smLogger.debug("Exception in getTaskData", ipe);
            mSessionContext.setRollbackOnly();
            throw ipe;
        }
        catch (RuntimeException re)
        {
            smLogger.warn("RuntimeException in getTaskData", re);
            mSessionContext.setRollbackOnly();
            throw re;
        }
        finally
        {
            if (coreService != null && setTransaction)
            {
                coreService.clearTransactionContext();
            }
        }
    }

    /**
     * Same lookup by TaskKey as the two-argument overload, but forwards checkForALM to
     * TaskService.getTaskData. The flag is not interpreted in this class, and the error handling
     * is identical.
     */
    public TaskDO getTaskData(UserSessionKey sessionKey, TaskKey taskKey, boolean checkForALM)
            throws InvalidSessionKeyException
    {
        boolean setTransaction = false;
        CoreService coreService = null;
        try
        {
            TaskService taskService = (TaskService) ServiceManager.getService("TaskService");
            try
            {
                coreService = ServiceUtil.getCoreService();
                setTransaction = coreService.checkAndSetTransactionContext(sessionKey);
            }
            catch (InvalidSessionKeyException iske)
            {
                throw iske;
            }
            catch (Throwable t)
            {
                // CoreService may be unavailable; proceed without setting a transaction context.
            }
            return taskService.getTaskData(taskKey, checkForALM);
        }
        catch (InvalidPathException ipe)
        {
            smLogger.debug("Exception in getTaskData", ipe);
            mSessionContext.setRollbackOnly();
            throw ipe;
        }
        catch (RuntimeException re)
        {
            smLogger.warn("RuntimeException in getTaskData", re);
            mSessionContext.setRollbackOnly();
            throw re;
        }
        finally
        {
            if (coreService != null && setTransaction)
            {
                coreService.clearTransactionContext();
            }
        }
    }

    /**
     * Third overload, resolving the task by ItemPath instead of by key. A path the service rejects
     * surfaces as InvalidPathException, logged at debug, rolled back and rethrown with its
     * original type.
     */
    public TaskDO getTaskData(UserSessionKey sessionKey, ItemPath taskPath)
            throws InvalidSessionKeyException
    {
        boolean setTransaction = false;
        CoreService coreService = null;
        try
        {
            TaskService taskService = (TaskService) ServiceManager.getService("TaskService");
            try
            {
                coreService = ServiceUtil.getCoreService();
                setTransaction = coreService.checkAndSetTransactionContext(sessionKey);
            }
            catch (InvalidSessionKeyException iske)
            {
                throw iske;
            }
            catch (Throwable t)
            {
                // CoreService may be unavailable; proceed without setting a transaction context.
            }
            return taskService.getTaskData(taskPath);
        }
        catch (InvalidPathException ipe)
        {
            smLogger.debug("Exception in getTaskData", ipe);
            mSessionContext.setRollbackOnly();
            throw ipe;
        }
        catch (RuntimeException re)
        {
            smLogger.warn("RuntimeException in getTaskData", re);
            mSessionContext.setRollbackOnly();
            throw re;
        }
        finally
        {
            if (coreService != null && setTransaction)
            {
                coreService.clearTransactionContext();
            }
        }
    }

    /**
     * Fetches the pending version of a task by ItemPath through TaskService.getPendingTaskData.
     * This class does not compare it with getTaskData; it only brackets the call with the tolerant
     * pattern.
     */
    public TaskDO getPendingTaskData(UserSessionKey sessionKey, ItemPath taskPath)
            throws InvalidSessionKeyException
    {
        boolean setTransaction = false;
        CoreService coreService = null;
        try
        {
            TaskService taskService = (TaskService) ServiceManager.getService("TaskService");
            try
            {
                coreService = ServiceUtil.getCoreService();
                setTransaction = coreService.checkAndSetTransactionContext(sessionKey);
            }
            catch (InvalidSessionKeyException iske)
            {
                throw iske;
            }
            catch (Throwable t)
            {
                // CoreService may be unavailable; proceed without setting a transaction context.
            }
            return taskService.getPendingTaskData(taskPath);
        }
        catch (InvalidPathException ipe)
        {
            smLogger.debug("Exception in getPendingTaskData", ipe);
            mSessionContext.setRollbackOnly();
            throw ipe;
        }
        catch (RuntimeException re)
        {
            smLogger.warn("RuntimeException in getPendingTaskData", re);
            mSessionContext.setRollbackOnly();
            throw re;
        }
        finally
        {
            if (coreService != null && setTransaction)
            {
                coreService.clearTransactionContext();
            }
        }
    }

    /**
     * Returns the String produced by TaskService.getStatusRollup for projectPath, unchanged. Its
     * format is defined by the service; this method adds only the tolerant context bracket and the
     * rollback-and-rethrow handling.
     */
    public String getStatusRollup(UserSessionKey sessionKey, ProjectPath projectPath)
            throws InvalidSessionKeyException
    {
        boolean setTransaction = false;
        CoreService coreService = null;
        try
        {
            TaskService taskService = (TaskService) ServiceManager.getService("TaskService");
            try
            {
                coreService = ServiceUtil.getCoreService();
                setTransaction = coreService.checkAndSetTransactionContext(sessionKey);
            }
            catch (InvalidSessionKeyException iske)
            {
                throw iske;
            }
            catch (Throwable t)
            {
                // CoreService may be unavailable; proceed without setting a transaction context.
            }
            return taskService.getStatusRollup(projectPath);
        }
        catch (InvalidPathException ipe)
        {
            smLogger.debug("Exception in getStatusRollup", ipe);
            mSessionContext.setRollbackOnly();
            throw ipe;
        }
        catch (RuntimeException re)
        {
            smLogger.warn("RuntimeException in getStatusRollup", re);
            mSessionContext.setRollbackOnly();
            throw re;
        }
        finally
        {
            if (coreService != null && setTransaction)
            {
                coreService.clearTransactionContext();
            }
        }
    }

    /**
     * Reads one task group by folder path through TaskService.getTaskGroupData with the tolerant
     * bracket. setTaskGroupData writes the same TaskGroupDO type back, but under the strict
     * bracket.
     */
    public TaskGroupDO getTaskGroupData(UserSessionKey sessionKey, FolderPath taskGroupPath)
            throws InvalidSessionKeyException
    {
        boolean setTransaction = false;
        CoreService coreService = null;
        try
        {
            TaskService taskService = (TaskService) ServiceManager.getService("TaskService");
            try
            {
                coreService = ServiceUtil.getCoreService();
                setTransaction = coreService.checkAndSetTransactionContext(sessionKey);
            }
            catch (InvalidSessionKeyException iske)
            {
                throw iske;
            }
            catch (Throwable t)
            {
                // CoreService may be unavailable; proceed without setting a transaction context.
            }
            return taskService.getTaskGroupData(taskGroupPath);
        }
        catch (InvalidPathException ipe)
        {
            smLogger.debug("Exception in getTaskGroupData", ipe);
            mSessionContext.setRollbackOnly();
            throw ipe;
        }
        catch (RuntimeException re)
        {
            smLogger.warn("RuntimeException in getTaskGroupData", re);
            mSessionContext.setRollbackOnly();
            throw re;
        }
        finally
        {
            if (coreService != null && setTransaction)
            {
                coreService.clearTransactionContext();
            }
        }
    }

    /**
     * Deletes the task at taskPath through TaskService.deleteTask. With the strict bracket, a
     * CoreService failure aborts the delete before it starts. The only declared failure is the
     * session check, so path problems arrive as InvalidPathException and everything else as a
     * RuntimeException, both rolled back.
     */
    public void deleteTask(UserSessionKey sessionKey, ItemPath taskPath)
            throws InvalidSessionKeyException
    {
        boolean setTransaction = false;
        CoreService coreService = null;
        try
        {
            TaskService taskService = (TaskService) ServiceManager.getService("TaskService");
            coreService = ServiceUtil.getCoreService();
            setTransaction = coreService.checkAndSetTransactionContext(sessionKey);
            // A completed delete is signalled only by the absence of an exception.
            taskService.deleteTask(taskPath);
        }
        catch (InvalidPathException ipe)
        {
            smLogger.debug("Exception in deleteTask", ipe);
            mSessionContext.setRollbackOnly();
            throw ipe;
        }
        catch (RuntimeException re)
        {
            smLogger.warn("RuntimeException in deleteTask", re);
            mSessionContext.setRollbackOnly();
            throw re;
        }
        finally
        {
            if (coreService != null && setTransaction)
            {
                coreService.clearTransactionContext();
            }
        }
    }

    /**
     * Moves the task at taskPath into destinationTaskGroupPath and passes newAssignedUsername in
     * the same call, so relocation and reassignment share one TaskService.moveTask invocation. A
     * name clash at the destination, an approval conflict or a missing object each mark the
     * transaction rollback-only and are rethrown.
     */
    public void moveTask(UserSessionKey sessionKey, ItemPath taskPath, FolderPath destinationTaskGroupPath, String newAssignedUsername)
            throws ObjectAlreadyExistsException, ChangeApprovalException, NoSuchObjectException,
                   InvalidSessionKeyException
    {
        boolean setTransaction = false;
        CoreService coreService = null;
        try
        {
            TaskService taskService = (TaskService) ServiceManager.getService("TaskService");
            coreService = ServiceUtil.getCoreService();
            setTransaction = coreService.checkAndSetTransactionContext(sessionKey);
            // Because both changes travel in one service call, a failure in either one rolls back
            // the same container transaction.
            taskService.moveTask(taskPath, destinationTaskGroupPath, newAssignedUsername);
        }
        catch (ObjectAlreadyExistsException oaee)
        {
            smLogger.debug("Exception in moveTask", oaee);
            mSessionContext.setRollbackOnly();
            throw oaee;
        }
        catch (ChangeApprovalException cae)
        {
            smLogger.debug("Exception in moveTask", cae);
            mSessionContext.setRollbackOnly();
            throw cae;
        }
        catch (NoSuchObjectException nsoe)
        {
            smLogger.debug("Exception in moveTask", nsoe);
            mSessionContext.setRollbackOnly();
            throw nsoe;
        }
        catch (InvalidPathException ipe)
        {
            smLogger.debug("Exception in moveTask", ipe);
            mSessionContext.setRollbackOnly();
            throw ipe;
        }
        catch (RuntimeException re)
        {
            smLogger.warn("RuntimeException in moveTask", re);
            mSessionContext.setRollbackOnly();
            throw re;
        }
        finally
        {
            if (coreService != null && setTransaction)
            {
                coreService.clearTransactionContext();
            }
        }
    }

    /**
     * Deletes the task group at taskGroupPath with the strict bracket. What happens to contained
     * tasks is decided by TaskService; this layer declares no failure for the delete beyond the
     * session check, InvalidPathException and runtime errors.
     */
    public void deleteTaskGroup(UserSessionKey sessionKey, FolderPath taskGroupPath)
            throws InvalidSessionKeyException
    {
        boolean setTransaction = false;
        CoreService coreService = null;
        try
        {
            TaskService taskService = (TaskService) ServiceManager.getService("TaskService");
            coreService = ServiceUtil.getCoreService();
            setTransaction = coreService.checkAndSetTransactionContext(sessionKey);
            taskService.deleteTaskGroup(taskGroupPath);
        }
        catch (InvalidPathException ipe)
        {
            smLogger.debug("Exception in deleteTaskGroup", ipe);
            mSessionContext.setRollbackOnly();
            throw ipe;
        }
        catch (RuntimeException re)
        {
            smLogger.warn("RuntimeException in deleteTaskGroup", re);
            mSessionContext.setRollbackOnly();
            throw re;
        }
        finally
        {
            if (coreService != null && setTransaction)
            {
                coreService.clearTransactionContext();
            }
        }
    }

    /**
     * Moves a task group under destinationTaskGroupPath through TaskService.moveTaskGroup.
     * InvalidDestinationPathException has its own clause, so a rejected destination keeps its
     * specific type when rethrown; it and InvalidPathException are both logged at debug and rolled
     * back.
     */
    public void moveTaskGroup(UserSessionKey sessionKey, FolderPath taskGroupPath, FolderPath destinationTaskGroupPath)
            throws InvalidDestinationPathException, InvalidSessionKeyException
    {
        boolean setTransaction = false;
        CoreService coreService = null;
        try
        {
            TaskService taskService = (TaskService) ServiceManager.getService("TaskService");
            coreService = ServiceUtil.getCoreService();
            setTransaction = coreService.checkAndSetTransactionContext(sessionKey);
            // Both paths are forwarded as given; no check in this class compares source and
            // destination.
            taskService.moveTaskGroup(taskGroupPath, destinationTaskGroupPath);
        }
        catch (InvalidDestinationPathException idpe)
        {
            smLogger.debug("Exception in moveTaskGroup", idpe);
            mSessionContext.setRollbackOnly();
            throw idpe;
        }
        catch (InvalidPathException ipe)
        {
            smLogger.debug("Exception in moveTaskGroup", ipe);
            mSessionContext.setRollbackOnly();
            throw ipe;
        }
        catch (RuntimeException re)
        {
            smLogger.warn("RuntimeException in moveTaskGroup", re);
            mSessionContext.setRollbackOnly();
            throw re;
        }
        finally
        {
            if (coreService != null && setTransaction)
            {
                coreService.clearTransactionContext();
            }
        }
    }

    /**
     * Assigns the task described by taskData to username through TaskService.assignTask under the
     * strict bracket. NoSuchObjectException and InvalidRelationshipException from the service are
     * each logged at debug, rolled back and rethrown unchanged.
     */
    public void assignTask(UserSessionKey sessionKey, TaskDO taskData, String username)
            throws NoSuchObjectException, InvalidRelationshipException,
                   InvalidSessionKeyException
    {
        boolean setTransaction = false;
        CoreService coreService = null;
        try
        {
            TaskService taskService = (TaskService) ServiceManager.getService("TaskService");
            coreService = ServiceUtil.getCoreService();
            setTransaction = coreService.checkAndSetTransactionContext(sessionKey);
            // The whole TaskDO is passed, not just its key, together with the username string
            // exactly as the client sent it.
            taskService.assignTask(taskData, username);
        }
        catch (NoSuchObjectException nsoe)
        {
            smLogger.debug("Exception in assignTask", nsoe);
            mSessionContext.setRollbackOnly();
            throw nsoe;
        }
        catch (InvalidRelationshipException ire)
        {
            smLogger.debug("Exception in assignTask", ire);
            mSessionContext.setRollbackOnly();
            throw ire;
        }
        catch (InvalidPathException ipe)
        {
            smLogger.debug("Exception in assignTask", ipe);
            mSessionContext.setRollbackOnly();
            throw ipe;
        }
        catch (RuntimeException re)
        {
            smLogger.warn("RuntimeException in assignTask", re);
            mSessionContext.setRollbackOnly();
            throw re;
        }
        finally
        {
            if (coreService != null && setTransaction)
            {
                coreService.clearTransactionContext();
            }
        }
    }

    /**
     * Returns the TaskKey array that TaskService.getTasksFor produces for username, without
     * copying or filtering it. A rejected user name surfaces as InvalidUsernameException; as
     * everywhere else, even this read-only failure marks the transaction rollback-only.
     */
    public TaskKey[] getTasksFor(UserSessionKey sessionKey, String username)
            throws InvalidUsernameException, InvalidSessionKeyException
    {
        boolean setTransaction = false;
        CoreService coreService = null;
        try
        {
            TaskService taskService = (TaskService) ServiceManager.getService("TaskService");
            try
            {
                coreService = ServiceUtil.getCoreService();
                setTransaction = coreService.checkAndSetTransactionContext(sessionKey);
            }
            catch (InvalidSessionKeyException iske)
            {
                throw iske;
            }
            catch (Throwable t)
            {
                // CoreService may be unavailable; proceed without setting a transaction context.
            }
            // An empty array and a null are not distinguished or replaced here; the client gets
            // whatever the service returned.
            return taskService.getTasksFor(username);
        }
        catch (InvalidUsernameException iue)
        {
            smLogger.debug("Exception in getTasksFor", iue);
            mSessionContext.setRollbackOnly();
            throw iue;
        }
        catch (InvalidPathException ipe)
        {
            smLogger.debug("Exception in getTasksFor", ipe);
            mSessionContext.setRollbackOnly();
            throw ipe;
        }
        catch (RuntimeException re)
        {
            smLogger.warn("RuntimeException in getTasksFor", re);
            mSessionContext.setRollbackOnly();
            throw re;
        }
        finally
        {
            if (coreService != null && setTransaction)
            {
                coreService.clearTransactionContext();
            }
        }
    }

    /**
     * Lists task groups for a whole project through TaskService.listAllTaskGroups; listTaskGroups
     * takes a FolderPath instead. A permission refusal arrives as RBACPermissionDeniedException
     * and is logged at debug, rolled back and rethrown like any other expected failure rather than
     * logged as a warning.
     */
    public TaskGroupList listAllTaskGroups(UserSessionKey sessionKey, ProjectPath projectPath)
            throws RBACPermissionDeniedException, InvalidSessionKeyException
    {
        boolean setTransaction = false;
        CoreService coreService = null;
        try
        {
            TaskService taskService = (TaskService) ServiceManager.getService("TaskService");
            try
            {
                coreService = ServiceUtil.getCoreService();
                setTransaction = coreService.checkAndSetTransactionContext(sessionKey);
            }
            catch (InvalidSessionKeyException iske)
            {
                throw iske;
            }
            catch (Throwable t)
            {
                // CoreService may be unavailable; proceed without setting a transaction context.
            }
            return taskService.listAllTaskGroups(projectPath);
        }
        catch (RBACPermissionDeniedException rpde)
        {
            smLogger.debug("Exception in listAllTaskGroups", rpde);
            mSessionContext.setRollbackOnly();
            throw rpde;
        }
        catch (InvalidPathException ipe)
        {
            smLogger.debug("Exception in listAllTaskGroups", ipe);
            mSessionContext.setRollbackOnly();
            throw ipe;
        }
        catch (RuntimeException re)
        {
            smLogger.warn("RuntimeException in listAllTaskGroups", re);
            mSessionContext.setRollbackOnly();
            throw re;
        }
        finally
        {
            if (coreService != null && setTransaction)
            {
                coreService.clearTransactionContext();
            }
        }
    }

    /**
     * Folder-scoped counterpart of listAllTaskGroups: forwards folderPath to
     * TaskService.listTaskGroups and returns its TaskGroupList. Handling is identical, including
     * the tolerant context bracket.
     */
    public TaskGroupList listTaskGroups(UserSessionKey sessionKey, FolderPath folderPath)
            throws RBACPermissionDeniedException, InvalidSessionKeyException
    {
        boolean setTransaction = false;
        CoreService coreService = null;
        try
        {
            TaskService taskService = (TaskService) ServiceManager.getService("TaskService");
            try
            {
                coreService = ServiceUtil.getCoreService();
                setTransaction = coreService.checkAndSetTransactionContext(sessionKey);
            }
            catch (InvalidSessionKeyException iske)
            {
                throw iske;
            }
            catch (Throwable t)
            {
                // CoreService may be unavailable; proceed without setting a transaction context.
            }
            return taskService.listTaskGroups(folderPath);
        }
        catch (RBACPermissionDeniedException rpde)
        {
            smLogger.debug("Exception in listTaskGroups", rpde);
            mSessionContext.setRollbackOnly();
            throw rpde;
        }
        catch (InvalidPathException ipe)
        {
            smLogger.debug("Exception in listTaskGroups", ipe);
            mSessionContext.setRollbackOnly();
            throw ipe;
        }
        catch (RuntimeException re)
        {
            smLogger.warn("RuntimeException in listTaskGroups", re);
            mSessionContext.setRollbackOnly();
            throw re;
        }
        finally
        {
            if (coreService != null && setTransaction)
            {
                coreService.clearTransactionContext();
            }
        }
    }

    /**
     * Returns the project's TaskDisplaySummaryList from TaskService.getTaskSummaryList. A
     * permission denial, a bad path or any runtime failure is logged, marked for rollback and
     * rethrown; a session key failure is rethrown from the inner block before the swallowing
     * clause can catch it.
     */
    public TaskDisplaySummaryList getTaskSummaryList(UserSessionKey sessionKey, ProjectPath projectPath)
            throws RBACPermissionDeniedException, InvalidSessionKeyException
    {
        boolean setTransaction = false;
        CoreService coreService = null;
        try
        {
            TaskService taskService = (TaskService) ServiceManager.getService("TaskService");
            try
            {
                coreService = ServiceUtil.getCoreService();
                setTransaction = coreService.checkAndSetTransactionContext(sessionKey);
            }
            catch (InvalidSessionKeyException iske)
            {
                throw iske;
            }
            catch (Throwable t)
            {
                // CoreService may be unavailable; proceed without setting a transaction context.
            }
            return taskService.getTaskSummaryList(projectPath);
        }
        catch (RBACPermissionDeniedException rpde)
        {
            smLogger.debug("Exception in getTaskSummaryList", rpde);
            mSessionContext.setRollbackOnly();
            throw rpde;
        }
        catch (InvalidPathException ipe)
        {
            smLogger.debug("Exception in getTaskSummaryList", ipe);
            mSessionContext.setRollbackOnly();
            throw ipe;
        }
        catch (RuntimeException re)
        {
            smLogger.warn("RuntimeException in getTaskSummaryList", re);
            mSessionContext.setRollbackOnly();
            throw re;
        }
        finally
        {
            if (coreService != null && setTransaction)
            {
                coreService.clearTransactionContext();
            }
        }
    }

    /**
     * Forwards folderPath to TaskService.getTaskCountSummaryList and returns the
     * TaskCountSummaryList unchanged. It takes a folder where getTaskSummaryList takes a project.
     */
    public TaskCountSummaryList getTaskCountSummaryList(UserSessionKey sessionKey, FolderPath folderPath)
            throws RBACPermissionDeniedException, InvalidSessionKeyException
    {
        boolean setTransaction = false;
        CoreService coreService = null;
        try
        {
            TaskService taskService = (TaskService) ServiceManager.getService("TaskService");
            try
            {
                coreService = ServiceUtil.getCoreService();
                setTransaction = coreService.checkAndSetTransactionContext(sessionKey);
            }
            catch (InvalidSessionKeyException iske)
            {
                throw iske;
            }
            catch (Throwable t)
            {
                // CoreService may be unavailable; proceed without setting a transaction context.
            }
            return taskService.getTaskCountSummaryList(folderPath);
        }
        catch (RBACPermissionDeniedException rpde)
        {
            smLogger.debug("Exception in getTaskCountSummaryList", rpde);
            mSessionContext.setRollbackOnly();
            throw rpde;
        }
        catch (InvalidPathException ipe)
        {
            smLogger.debug("Exception in getTaskCountSummaryList", ipe);
            mSessionContext.setRollbackOnly();
            throw ipe;
        }
        catch (RuntimeException re)
        {
            smLogger.warn("RuntimeException in getTaskCountSummaryList", re);
            mSessionContext.setRollbackOnly();
            throw re;
        }
        finally
        {
            if (coreService != null && setTransaction)
            {
                coreService.clearTransactionContext();
            }
        }
    }

    /**
     * Returns the TaskList for one folder; the overload below selects tasks by Filter and sort
     * columns instead of by location.
     */
    public TaskList getTaskList(UserSessionKey sessionKey, FolderPath folderPath)
            throws RBACPermissionDeniedException, InvalidSessionKeyException
    {
        boolean setTransaction = false;
        CoreService coreService = null;
        try
        {
            TaskService taskService = (TaskService) ServiceManager.getService("TaskService");
            try
            {
                coreService = ServiceUtil.getCoreService();
                setTransaction = coreService.checkAndSetTransactionContext(sessionKey);
            }
            catch (InvalidSessionKeyException iske)
            {
                throw iske;
            }
            catch (Throwable t)
            {
                // CoreService may be unavailable; proceed without setting a transaction context.
            }
            return taskService.getTaskList(folderPath);
        }
        catch (RBACPermissionDeniedException rpde)
        {
            smLogger.debug("Exception in getTaskList", rpde);
            mSessionContext.setRollbackOnly();
            throw rpde;
        }
        catch (InvalidPathException ipe)
        {
            smLogger.debug("Exception in getTaskList", ipe);
            mSessionContext.setRollbackOnly();
            throw ipe;
        }
        catch (RuntimeException re)
        {
            smLogger.warn("RuntimeException in getTaskList", re);
            mSessionContext.setRollbackOnly();
            throw re;
        }
        finally
        {
            if (coreService != null && setTransaction)
            {
                coreService.clearTransactionContext();
            }
        }
    }

    /**
     * Filter-driven overload: passes filter and sortColumns unchanged to TaskService.getTaskList.
     * A filter the service cannot parse surfaces as SearchQuerySyntaxException and is rolled back
     * and rethrown exactly like a permission denial.
     */
    public TaskList getTaskList(UserSessionKey sessionKey, Filter filter, String[] sortColumns)
            throws RBACPermissionDeniedException, SearchQuerySyntaxException, InvalidSessionKeyException
    {
        boolean setTransaction = false;
        CoreService coreService = null;
        try
        {
            TaskService taskService = (TaskService) ServiceManager.getService("TaskService");
            try
            {
                coreService = ServiceUtil.getCoreService();
                setTransaction = coreService.checkAndSetTransactionContext(sessionKey);
            }
            catch (InvalidSessionKeyException iske)
            {
                throw iske;
            }
            catch (Throwable t)
            {
                // CoreService may be unavailable; proceed without setting a transaction context.
            }
            // sortColumns is neither validated nor copied here; a null or empty array reaches the
            // service as is, and no default ordering is supplied by this class.
            return taskService.getTaskList(filter, sortColumns);
        }
        catch (RBACPermissionDeniedException rpde)
        {
            smLogger.debug("Exception in getTaskList", rpde);
            mSessionContext.setRollbackOnly();
            throw rpde;
        }
        catch (SearchQuerySyntaxException sqse)
        {
            smLogger.debug("Exception in getTaskList", sqse);
            mSessionContext.setRollbackOnly();
            throw sqse;
        }
        catch (InvalidPathException ipe)
        {
            smLogger.debug("Exception in getTaskList", ipe);
            mSessionContext.setRollbackOnly();
            throw ipe;
        }
        catch (RuntimeException re)
        {
            smLogger.warn("RuntimeException in getTaskList", re);
            mSessionContext.setRollbackOnly();
            throw re;
        }
        finally
        {
            if (coreService != null && setTransaction)
            {
                coreService.clearTransactionContext();
            }
        }
    }

    /**
     * Builds a TaskGraphList from a Filter through TaskService.getTaskListSummary. It shares the
     * failure set of the filtered getTaskList but takes no sort columns.
     */
    public TaskGraphList getTaskListSummary(UserSessionKey sessionKey, Filter filter)
            throws RBACPermissionDeniedException, SearchQuerySyntaxException, InvalidSessionKeyException
    {
        boolean setTransaction = false;
        CoreService coreService = null;
        try
        {
            TaskService taskService = (TaskService) ServiceManager.getService("TaskService");
            try
            {
                coreService = ServiceUtil.getCoreService();
                setTransaction = coreService.checkAndSetTransactionContext(sessionKey);
            }
            catch (InvalidSessionKeyException iske)
            {
                throw iske;
            }
            catch (Throwable t)
            {
                // CoreService may be unavailable; proceed without setting a transaction context.
            }
            return taskService.getTaskListSummary(filter);
        }
        catch (RBACPermissionDeniedException rpde)
        {
            smLogger.debug("Exception in getTaskListSummary", rpde);
            mSessionContext.setRollbackOnly();
            throw rpde;
        }
        catch (SearchQuerySyntaxException sqse)
        {
            smLogger.debug("Exception in getTaskListSummary", sqse);
            mSessionContext.setRollbackOnly();
            throw sqse;
        }
        catch (InvalidPathException ipe)
        {
            smLogger.debug("Exception in getTaskListSummary", ipe);
            mSessionContext.setRollbackOnly();
            throw ipe;
        }
        catch (RuntimeException re)
        {
            smLogger.warn("RuntimeException in getTaskListSummary", re);
            mSessionContext.setRollbackOnly();
            throw re;
        }
        finally
        {
            if (coreService != null && setTransaction)
            {
                coreService.clearTransactionContext();
            }
        }
    }

    /**
     * Lists the tasks in one folder that match filters through TaskService.listTasks. A null
     * filters value is passed straight through; how it is treated is up to the service.
     */
    public TaskList listTasks(UserSessionKey sessionKey, FolderPath folderPath, Filter filters)
            throws SearchQuerySyntaxException, RBACPermissionDeniedException, InvalidSessionKeyException
    {
        boolean setTransaction = false;
        CoreService coreService = null;
        try
        {
            TaskService taskService = (TaskService) ServiceManager.getService("TaskService");
            try
            {
                coreService = ServiceUtil.getCoreService();
                setTransaction = coreService.checkAndSetTransactionContext(sessionKey);
            }
            catch (InvalidSessionKeyException iske)
            {
                throw iske;
            }
            catch (Throwable t)
            {
                // CoreService may be unavailable; proceed without setting a transaction context.
            }
            return taskService.listTasks(folderPath, filters);
        }
        catch (SearchQuerySyntaxException sqse)
        {
            smLogger.debug("Exception in listTasks", sqse);
            mSessionContext.setRollbackOnly();
            throw sqse;
        }
        catch (RBACPermissionDeniedException rpde)
        {
            smLogger.debug("Exception in listTasks", rpde);
            mSessionContext.setRollbackOnly();
            throw rpde;
        }
        catch (InvalidPathException ipe)
        {
            smLogger.debug("Exception in listTasks", ipe);
            mSessionContext.setRollbackOnly();
            throw ipe;
        }
        catch (RuntimeException re)
        {
            smLogger.warn("RuntimeException in listTasks", re);
            mSessionContext.setRollbackOnly();
            throw re;
        }
        finally
        {
            if (coreService != null && setTransaction)
            {
                coreService.clearTransactionContext();
            }
        }
    }

    /**
     * Project-scoped overload of listTasks. The recursive flag is forwarded untouched and not
     * interpreted in this class; the failure handling matches the folder overload.
     */
    public TaskList listTasks(UserSessionKey sessionKey, ProjectPath projectPath, Filter filters,
                              boolean recursive)
            throws SearchQuerySyntaxException, RBACPermissionDeniedException, InvalidSessionKeyException
    {
        boolean setTransaction = false;
        CoreService coreService = null;
        try
        {
            TaskService taskService = (TaskService) ServiceManager.getService("TaskService");
            try
            {
                coreService = ServiceUtil.getCoreService();
                setTransaction = coreService.checkAndSetTransactionContext(sessionKey);
            }
            catch (InvalidSessionKeyException iske)
            {
                throw iske;
            }
            catch (Throwable t)
            {
                // CoreService may be unavailable; proceed without setting a transaction context.
            }
            return taskService.listTasks(projectPath, filters, recursive);
        }
        catch (SearchQuerySyntaxException sqse)
        {
            smLogger.debug("Exception in listTasks", sqse);
            mSessionContext.setRollbackOnly();
            throw sqse;
        }
        catch (RBACPermissionDeniedException rpde)
        {
            smLogger.debug("Exception in listTasks", rpde);
            mSessionContext.setRollbackOnly();
            throw rpde;
        }
        catch (InvalidPathException ipe)
        {
            smLogger.debug("Exception in listTasks", ipe);
            mSessionContext.setRollbackOnly();
            throw ipe;
        }
        catch (RuntimeException re)
        {
            smLogger.warn("RuntimeException in listTasks", re);
            mSessionContext.setRollbackOnly();
            throw re;
        }
        finally
        {
            if (coreService != null && setTransaction)
            {
                coreService.clearTransactionContext();
            }
        }
    }

    /**
     * No user argument reaches TaskService.listMyAssignedTasks; the session key, the only per-user
     * input here, is used solely for the context binding. projectPath, filters and numRows are
     * forwarded with the same three handled failure types as the other filtered listings.
     */
    public TaskList listMyAssignedTasks(UserSessionKey sessionKey, ProjectPath projectPath,
                                        Filter filters, int numRows)
            throws RBACPermissionDeniedException, SearchQuerySyntaxException, InvalidSessionKeyException
    {
        boolean setTransaction = false;
        CoreService coreService = null;
        try
        {
            TaskService taskService = (TaskService) ServiceManager.getService("TaskService");
            try
            {
                coreService = ServiceUtil.getCoreService();
                setTransaction = coreService.checkAndSetTransactionContext(sessionKey);
            }
            catch (InvalidSessionKeyException iske)
            {
                throw iske;
            }
            catch (Throwable t)
            {
                // CoreService may be unavailable; proceed without setting a transaction context.
            }
            // numRows goes through untouched: no cap or minimum is applied, so 0 or a negative
            // value reaches the service as given.
            return taskService.listMyAssignedTasks(projectPath, filters, numRows);
        }
        catch (RBACPermissionDeniedException rpde)
        {
            smLogger.debug("Exception in listMyAssignedTasks", rpde);
            mSessionContext.setRollbackOnly();
            throw rpde;
        }
        catch (SearchQuerySyntaxException sqse)
        {
            smLogger.debug("Exception in listMyAssignedTasks", sqse);
            mSessionContext.setRollbackOnly();
            throw sqse;
        }
        catch (InvalidPathException ipe)
        {
            smLogger.debug("Exception in listMyAssignedTasks", ipe);
            mSessionContext.setRollbackOnly();
            throw ipe;
        }
        catch (RuntimeException re)
        {
            smLogger.warn("RuntimeException in listMyAssignedTasks", re);
            mSessionContext.setRollbackOnly();
            throw re;
        }
        finally
        {
            if (coreService != null && setTransaction)
            {
                coreService.clearTransactionContext();
            }
        }
    }

    /**
     * Mirrors listMyAssignedTasks for TaskService.listMyCreatedTasks, with the same projectPath,
     * filters and numRows passed unchecked and the same handled failure types.
     */
    public TaskList listMyCreatedTasks(UserSessionKey sessionKey, ProjectPath projectPath,
                                       Filter filters, int numRows)
            throws RBACPermissionDeniedException, SearchQuerySyntaxException, InvalidSessionKeyException
    {
        boolean setTransaction = false;
        CoreService coreService = null;
        try
        {
            TaskService taskService = (TaskService) ServiceManager.getService("TaskService");
            try
            {
                coreService = ServiceUtil.getCoreService();
                setTransaction = coreService.checkAndSetTransactionContext(sessionKey);
            }
            catch (InvalidSessionKeyException iske)
            {
                throw iske;
            }
            catch (Throwable t)
            {
                // CoreService may be unavailable; proceed without setting a transaction context.
            }
            return taskService.listMyCreatedTasks(projectPath, filters, numRows);
        }
        catch (RBACPermissionDeniedException rpde)
        {
            smLogger.debug("Exception in listMyCreatedTasks", rpde);
            mSessionContext.setRollbackOnly();
            throw rpde;
        }
        catch (SearchQuerySyntaxException sqse)
        {
            smLogger.debug("Exception in listMyCreatedTasks", sqse);
            mSessionContext.setRollbackOnly();
            throw sqse;
        }
        catch (InvalidPathException ipe)
        {
            smLogger.debug("Exception in listMyCreatedTasks", ipe);
            mSessionContext.setRollbackOnly();
            throw ipe;
        }
        catch (RuntimeException re)
        {
            smLogger.warn("RuntimeException in listMyCreatedTasks", re);
            mSessionContext.setRollbackOnly();
            throw re;
        }
        finally
        {
            if (coreService != null && setTransaction)
            {
                coreService.clearTransactionContext();
            }
        }
    }

    /**
     * Returns a TaskList for the named user through TaskService.getUserTaskStatusList. Here the
     * user is an explicit argument, and this layer does not compare it with the session's user;
     * any refusal comes from the service as RBACPermissionDeniedException.
     */
    public TaskList getUserTaskStatusList(UserSessionKey sessionKey, String username, Filter filters)
            throws SearchQuerySyntaxException, RBACPermissionDeniedException, InvalidSessionKeyException
    {
        boolean setTransaction = false;
        CoreService coreService = null;
        try
        {
            TaskService taskService = (TaskService) ServiceManager.getService("TaskService");
            try
            {
                coreService = ServiceUtil.getCoreService();
                setTransaction = coreService.checkAndSetTransactionContext(sessionKey);
            }
            catch (InvalidSessionKeyException iske)
            {
                throw iske;
            }
            catch (Throwable t)
            {
                // CoreService may be unavailable; proceed without setting a transaction context.
            }
            return taskService.getUserTaskStatusList(username, filters);
        }
        catch (SearchQuerySyntaxException sqse)
        {
            smLogger.debug("Exception in getUserTaskStatusList", sqse);
            mSessionContext.setRollbackOnly();
            throw sqse;
        }
        catch (RBACPermissionDeniedException rpde)
        {
            smLogger.debug("Exception in getUserTaskStatusList", rpde);
            mSessionContext.setRollbackOnly();
            throw rpde;
        }
        catch (InvalidPathException ipe)
        {
            smLogger.debug("Exception in getUserTaskStatusList", ipe);
            mSessionContext.setRollbackOnly();
            throw ipe;
        }
        catch (RuntimeException re)
        {
            smLogger.warn("RuntimeException in getUserTaskStatusList", re);
            mSessionContext.setRollbackOnly();
            throw re;
        }
        finally
        {
            if (coreService != null && setTransaction)
            {
                coreService.clearTransactionContext();
            }
        }
    }

    /**
     * Same arguments and failure handling as getUserTaskStatusList, delegating to
     * TaskService.getUserTaskDetailList instead.
     */
    public TaskList getUserTaskDetailList(UserSessionKey sessionKey, String username, Filter filters)
            throws SearchQuerySyntaxException, RBACPermissionDeniedException, InvalidSessionKeyException
    {
        boolean setTransaction = false;
        CoreService coreService = null;
        try
        {
            TaskService taskService = (TaskService) ServiceManager.getService("TaskService");
            try
            {
                coreService = ServiceUtil.getCoreService();
                setTransaction = coreService.checkAndSetTransactionContext(sessionKey);
            }
            catch (InvalidSessionKeyException iske)
            {
                throw iske;
            }
            catch (Throwable t)
            {
                // CoreService may be unavailable; proceed without setting a transaction context.
            }
            return taskService.getUserTaskDetailList(username, filters);
        }
        catch (SearchQuerySyntaxException sqse)
        {
            smLogger.debug("Exception in getUserTaskDetailList", sqse);
            mSessionContext.setRollbackOnly();
            throw sqse;
        }
        catch (RBACPermissionDeniedException rpde)
        {
            smLogger.debug("Exception in getUserTaskDetailList", rpde);
            mSessionContext.setRollbackOnly();
            throw rpde;
        }
        catch (InvalidPathException ipe)
        {
            smLogger.debug("Exception in getUserTaskDetailList", ipe);
            mSessionContext.setRollbackOnly();
            throw ipe;
        }
        catch (RuntimeException re)
        {
            smLogger.warn("RuntimeException in getUserTaskDetailList", re);
            mSessionContext.setRollbackOnly();
            throw re;
        }
        finally
        {
            if (coreService != null && setTransaction)
            {
                coreService.clearTransactionContext();
            }
        }
    }

    /**
     * Takes nothing besides the session key and forwards nothing to TaskService.getUserSummary;
     * the key serves only to bind the transaction context.
     */
    public DataList getUserSummary(UserSessionKey sessionKey)
            throws RBACPermissionDeniedException, InvalidSessionKeyException
    {
        boolean setTransaction = false;
        CoreService coreService = null;
        try
        {
            TaskService taskService = (TaskService) ServiceManager.getService("TaskService");
            try
            {
                coreService = ServiceUtil.getCoreService();
                setTransaction = coreService.checkAndSetTransactionContext(sessionKey);
            }
            catch (InvalidSessionKeyException iske)
            {
                throw iske;
            }
            catch (Throwable t)
            {
                // CoreService may be unavailable; proceed without setting a transaction context.
            }
            return taskService.getUserSummary();
        }
        catch (RBACPermissionDeniedException rpde)
        {
            smLogger.debug("Exception in getUserSummary", rpde);
            mSessionContext.setRollbackOnly();
            throw rpde;
        }
        catch (InvalidPathException ipe)
        {
            smLogger.debug("Exception in getUserSummary", ipe);
            mSessionContext.setRollbackOnly();
            throw ipe;
        }
        catch (RuntimeException re)
        {
            smLogger.warn("RuntimeException in getUserSummary", re);
            mSessionContext.setRollbackOnly();
            throw re;
        }
        finally
        {
            if (coreService != null && setTransaction)
            {
                coreService.clearTransactionContext();
            }
        }
    }

    /**
     * Returns the project-wide TaskList from TaskService.getProjectTaskDetailList, with permission
     * and path failures logged, rolled back and rethrown.
     */
    public TaskList getProjectTaskDetailList(UserSessionKey sessionKey, ProjectPath projectPath)
            throws RBACPermissionDeniedException, InvalidSessionKeyException
    {
        boolean setTransaction = false;
        CoreService coreService = null;
        try
        {
            TaskService taskService = (TaskService) ServiceManager.getService("TaskService");
            try
            {
                coreService = ServiceUtil.getCoreService();
                setTransaction = coreService.checkAndSetTransactionContext(sessionKey);
            }
            catch (InvalidSessionKeyException iske)
            {
                throw iske;
            }
            catch (Throwable t)
            {
                // CoreService may be unavailable; proceed without setting a transaction context.
            }
            return taskService.getProjectTaskDetailList(projectPath);
        }
        catch (RBACPermissionDeniedException rpde)
        {
            smLogger.debug("Exception in getProjectTaskDetailList", rpde);
            mSessionContext.setRollbackOnly();
            throw rpde;
        }
        catch (InvalidPathException ipe)
        {
            smLogger.debug("Exception in getProjectTaskDetailList", ipe);
            mSessionContext.setRollbackOnly();
            throw ipe;
        }
        catch (RuntimeException re)
        {
            smLogger.warn("RuntimeException in getProjectTaskDetailList", re);
            mSessionContext.setRollbackOnly();
            throw re;
        }
        finally
        {
            if (coreService != null && setTransaction)
            {
                coreService.clearTransactionContext();
            }
        }
    }


    /**
     * Forwards projectPath and dateRange to TaskService.getTaskCountByUser and returns its
     * DataList. dateRange is an int passed without validation, so 0 or a negative number reaches
     * the service unchanged; unlike most queries here, no permission failure is declared.
     */
    public DataList getTaskCountByUser(UserSessionKey sessionKey, ProjectPath projectPath,
                                       int dateRange)
            throws InvalidSessionKeyException
    {
        boolean setTransaction = false;
        CoreService coreService = null;
        try
        {
            TaskService taskService = (TaskService) ServiceManager.getService("TaskService");
            try
            {
                coreService = ServiceUtil.getCoreService();
                setTransaction = coreService.checkAndSetTransactionContext(sessionKey);
            }
            catch (InvalidSessionKeyException iske)
            {
                throw iske;
            }
            catch (Throwable t)
            {
                // CoreService may be unavailable; proceed without setting a transaction context.
            }
            return taskService.getTaskCountByUser(projectPath, dateRange);
        }
        catch (InvalidPathException ipe)
        {
            smLogger.debug("Exception in getTaskCountByUser", ipe);
            mSessionContext.setRollbackOnly();
            throw ipe;
        }
        catch (RuntimeException re)
        {
            smLogger.warn("RuntimeException in getTaskCountByUser", re);
            mSessionContext.setRollbackOnly();
            throw re;
        }
        finally
        {
            if (coreService != null && setTransaction)
            {
                coreService.clearTransactionContext();
            }
        }
    }

    /**
     * Returns the Date from TaskService.getEarliestStartDate for the given task group; a null
     * result is returned as is, with no substitution in this class.
     */
    public Date getEarliestStartDate(UserSessionKey sessionKey, FolderPath taskGroup)
            throws RBACPermissionDeniedException, InvalidSessionKeyException
    {
        boolean setTransaction = false;
        CoreService coreService = null;
        try
        {
            TaskService taskService = (TaskService) ServiceManager.getService("TaskService");
            try
            {
                coreService = ServiceUtil.getCoreService();
                setTransaction = coreService.checkAndSetTransactionContext(sessionKey);
            }
            catch (InvalidSessionKeyException iske)
            {
                throw iske;
            }
            catch (Throwable t)
            {
                // CoreService may be unavailable; proceed without setting a transaction context.
            }
            return taskService.getEarliestStartDate(taskGroup);
        }
        catch (RBACPermissionDeniedException rpde)
        {
            smLogger.debug("Exception in getEarliestStartDate", rpde);
            mSessionContext.setRollbackOnly();
            throw rpde;
        }
        catch (InvalidPathException ipe)
        {
            smLogger.debug("Exception in getEarliestStartDate", ipe);
            mSessionContext.setRollbackOnly();
            throw ipe;
        }
        catch (RuntimeException re)
        {
            smLogger.warn("RuntimeException in getEarliestStartDate", re);
            mSessionContext.setRollbackOnly();
            throw re;
        }
        finally
        {
            if (coreService != null && setTransaction)
            {
                coreService.clearTransactionContext();
            }
        }
    }

    /**
     * Counterpart of getEarliestStartDate that returns the Date from TaskService.getLastEndDate,
     * again passing a null result through unchanged.
     */
    public Date getLastEndDate(UserSessionKey sessionKey, FolderPath taskGroup)
            throws RBACPermissionDeniedException, InvalidSessionKeyException
    {
        boolean setTransaction = false;
        CoreService coreService = null;
        try
        {
            TaskService taskService = (TaskService) ServiceManager.getService("TaskService");
            try
            {
                coreService = ServiceUtil.getCoreService();
                setTransaction = coreService.checkAndSetTransactionContext(sessionKey);
            }
            catch (InvalidSessionKeyException iske)
            {
                throw iske;
            }
            catch (Throwable t)
            {
                // CoreService may be unavailable; proceed without setting a transaction context.
            }
            return taskService.getLastEndDate(taskGroup);
        }
        catch (RBACPermissionDeniedException rpde)
        {
            smLogger.debug("Exception in getLastEndDate", rpde);
            mSessionContext.setRollbackOnly();
            throw rpde;
        }
        catch (InvalidPathException ipe)
        {
            smLogger.debug("Exception in getLastEndDate", ipe);
            mSessionContext.setRollbackOnly();
            throw ipe;
        }
        catch (RuntimeException re)
        {
            smLogger.warn("RuntimeException in getLastEndDate", re);
            mSessionContext.setRollbackOnly();
            throw re;
        }
        finally
        {
            if (coreService != null && setTransaction)
            {
                coreService.clearTransactionContext();
            }
        }
    }

    /**
     * Returns the UserDisplaySummariesList for projectPath from TaskService.listUserSummaries;
     * permission and path failures are logged at debug, rolled back and rethrown.
     */
    public UserDisplaySummariesList listUserSummaries(UserSessionKey sessionKey, ProjectPath projectPath)
            throws RBACPermissionDeniedException, InvalidSessionKeyException
    {
        boolean setTransaction = false;
        CoreService coreService = null;
        try
        {
            TaskService taskService = (TaskService) ServiceManager.getService("TaskService");
            try
            {
                coreService = ServiceUtil.getCoreService();
                setTransaction = coreService.checkAndSetTransactionContext(sessionKey);
            }
            catch (InvalidSessionKeyException iske)
            {
                throw iske;
            }
            catch (Throwable t)
            {
                // CoreService may be unavailable; proceed without setting a transaction context.
            }
            return taskService.listUserSummaries(projectPath);
        }
        catch (RBACPermissionDeniedException rpde)
        {
            smLogger.debug("Exception in listUserSummaries", rpde);
            mSessionContext.setRollbackOnly();
            throw rpde;
        }
        catch (InvalidPathException ipe)
        {
            smLogger.debug("Exception in listUserSummaries", ipe);
            mSessionContext.setRollbackOnly();
            throw ipe;
        }
        catch (RuntimeException re)
        {
            smLogger.warn("RuntimeException in listUserSummaries", re);
            mSessionContext.setRollbackOnly();
            throw re;
        }
        finally
        {
            if (coreService != null && setTransaction)
            {
                coreService.clearTransactionContext();
            }
        }
    }

    /**
     * Returns the ProjectMemberList that TaskService.getProjectMembersAndTaskAssignees builds for
     * the task group at taskGroupPath. Only path and runtime failures are handled besides the
     * session check.
     */
    public ProjectMemberList getProjectMembersAndTaskAssignees(UserSessionKey sessionKey, FolderPath taskGroupPath)
            throws InvalidSessionKeyException
    {
        boolean setTransaction = false;
        CoreService coreService = null;
        try
        {
            TaskService taskService = (TaskService) ServiceManager.getService("TaskService");
            try
            {
                coreService = ServiceUtil.getCoreService();
                setTransaction = coreService.checkAndSetTransactionContext(sessionKey);
            }
            catch (InvalidSessionKeyException iske)
            {
                throw iske;
            }
            catch (Throwable t)
            {
                // CoreService may be unavailable; proceed without setting a transaction context.
            }
            return taskService.getProjectMembersAndTaskAssignees(taskGroupPath);
        }
        catch (InvalidPathException ipe)
        {
            smLogger.debug("Exception in getProjectMembersAndTaskAssignees", ipe);
            mSessionContext.setRollbackOnly();
            throw ipe;
        }
        catch (RuntimeException re)
        {
            smLogger.warn("RuntimeException in getProjectMembersAndTaskAssignees", re);
            mSessionContext.setRollbackOnly();
            throw re;
        }
        finally
        {
            if (coreService != null && setTransaction)
            {
                coreService.clearTransactionContext();
            }
        }
    }

    /**
     * Reads the project's rollup preferences as NamedValues; setStatusRollupPreferences writes the
     * same type back under the strict bracket.
     */
    public NamedValues getStatusRollupPreferences(UserSessionKey sessionKey, ProjectPath projectPath)
            throws InvalidSessionKeyException
    {
        boolean setTransaction = false;
        CoreService coreService = null;
        try
        {
            TaskService taskService = (TaskService) ServiceManager.getService("TaskService");
            try
            {
                coreService = ServiceUtil.getCoreService();
                setTransaction = coreService.checkAndSetTransactionContext(sessionKey);
            }
            catch (InvalidSessionKeyException iske)
            {
                throw iske;
            }
            catch (Throwable t)
            {
                // CoreService may be unavailable; proceed without setting a transaction context.
            }
            return taskService.getStatusRollupPreferences(projectPath);
        }
        catch (InvalidPathException ipe)
        {
            smLogger.debug("Exception in getStatusRollupPreferences", ipe);
            mSessionContext.setRollbackOnly();
            throw ipe;
        }
        catch (RuntimeException re)
        {
            smLogger.warn("RuntimeException in getStatusRollupPreferences", re);
            mSessionContext.setRollbackOnly();
            throw re;
        }
        finally
        {
            if (coreService != null && setTransaction)
            {
                coreService.clearTransactionContext();
            }
        }
    }

    /**
     * Stores statusPreferences for projectPath through TaskService.setStatusRollupPreferences
     * under the strict bracket. Values the service rejects come back as
     * InvalidRollupPreferenceException, and the transaction is then rollback-only, so the rejected
     * set is not committed.
     */
    public void setStatusRollupPreferences(UserSessionKey sessionKey, ProjectPath projectPath,
                                           NamedValues statusPreferences)
            throws InvalidRollupPreferenceException, InvalidSessionKeyException
    {
        boolean setTransaction = false;
        CoreService coreService = null;
        try
        {
            TaskService taskService = (TaskService) ServiceManager.getService("TaskService");
            coreService = ServiceUtil.getCoreService();
            setTransaction = coreService.checkAndSetTransactionContext(sessionKey);
            // The same NamedValues object is forwarded; this class does not inspect its names or
            // values.
            taskService.setStatusRollupPreferences(projectPath, statusPreferences);
        }
        catch (InvalidRollupPreferenceException irpe)
        {
            smLogger.debug("Exception in setStatusRollupPreferences", irpe);
            mSessionContext.setRollbackOnly();
            throw irpe;
        }
        catch (InvalidPathException ipe)
        {
            smLogger.debug("Exception in setStatusRollupPreferences", ipe);
            mSessionContext.setRollbackOnly();
            throw ipe;
        }
        catch (RuntimeException re)
        {
            smLogger.warn("RuntimeException in setStatusRollupPreferences", re);
            mSessionContext.setRollbackOnly();
            throw re;
        }
        finally
        {
            if (coreService != null && setTransaction)
            {
                coreService.clearTransactionContext();
            }
        }
    }

    /**
     * Returns the TaskAlertPreferenceDO that TaskService.getAlertPreferences produces for
     * projectPath, using the tolerant bracket.
     */
    public TaskAlertPreferenceDO getAlertPreferences(UserSessionKey sessionKey, ProjectPath projectPath)
            throws InvalidSessionKeyException
    {
        boolean setTransaction = false;
        CoreService coreService = null;
        try
        {
            TaskService taskService = (TaskService) ServiceManager.getService("TaskService");
            try
            {
                coreService = ServiceUtil.getCoreService();
                setTransaction = coreService.checkAndSetTransactionContext(sessionKey);
            }
            catch (InvalidSessionKeyException iske)
            {
                throw iske;
            }
            catch (Throwable t)
            {
                // CoreService may be unavailable; proceed without setting a transaction context.
            }
            return taskService.getAlertPreferences(projectPath);
        }
        catch (InvalidPathException ipe)
        {
            smLogger.debug("Exception in getAlertPreferences", ipe);
            mSessionContext.setRollbackOnly();
            throw ipe;
        }
        catch (RuntimeException re)
        {
            smLogger.warn("RuntimeException in getAlertPreferences", re);
            mSessionContext.setRollbackOnly();
            throw re;
        }
        finally
        {
            if (coreService != null && setTransaction)
            {
                coreService.clearTransactionContext();
            }
        }
    }

    /**
     * Writes alert preferences through TaskService.setAlertPreferences under the strict bracket.
     * Unlike getAlertPreferences, no project path is passed; the DO alone is forwarded.
     */
    public void setAlertPreferences(UserSessionKey sessionKey, TaskAlertPreferenceDO taskAlertPreferences)
            throws InvalidSessionKeyException
    {
        boolean setTransaction = false;
        CoreService coreService = null;
        try
        {
            TaskService taskService = (TaskService) ServiceManager.getService("TaskService");
            coreService = ServiceUtil.getCoreService();
            setTransaction = coreService.checkAndSetTransactionContext(sessionKey);
            // The session key is used only for the context binding and is not forwarded to the
            // service.
            taskService.setAlertPreferences(taskAlertPreferences);
        }
        catch (InvalidPathException ipe)
        {
            smLogger.debug("Exception in setAlertPreferences", ipe);
            mSessionContext.setRollbackOnly();
            throw ipe;
        }
        catch (RuntimeException re)
        {
            smLogger.warn("RuntimeException in setAlertPreferences", re);
            mSessionContext.setRollbackOnly();
            throw re;
        }
        finally
        {
            if (coreService != null && setTransaction)
            {
                coreService.clearTransactionContext();
            }
        }
    }

    /**
     * Returns the boolean from TaskService.getIncludeWeekendsByDefault for projectPath. With the
     * tolerant bracket, the value is still read when the context binding fails.
     */
    public boolean getIncludeWeekendsByDefault(UserSessionKey sessionKey, ProjectPath projectPath)
            throws InvalidSessionKeyException
    {
        boolean setTransaction = false;
        CoreService coreService = null;
        try
        {
            TaskService taskService = (TaskService) ServiceManager.getService("TaskService");
            try
            {
                coreService = ServiceUtil.getCoreService();
                setTransaction = coreService.checkAndSetTransactionContext(sessionKey);
            }
            catch (InvalidSessionKeyException iske)
            {
                throw iske;
            }
            catch (Throwable t)
            {
                // CoreService may be unavailable; proceed without setting a transaction context.
            }
            return taskService.getIncludeWeekendsByDefault(projectPath);
        }
        catch (InvalidPathException ipe)
        {
            smLogger.debug("Exception in getIncludeWeekendsByDefault", ipe);
            mSessionContext.setRollbackOnly();
            throw ipe;
        }
        catch (RuntimeException re)
        {
            smLogger.warn("RuntimeException in getIncludeWeekendsByDefault", re);
            mSessionContext.setRollbackOnly();
            throw re;
        }
        finally
        {
            if (coreService != null && setTransaction)
            {
                coreService.clearTransactionContext();
            }
        }
    }

    /**
     * Writes the boolean through TaskService.setIncludeWeekendsByDefault under the strict bracket,
     * so nothing is stored unless the CoreService lookup and binding succeed or the check returns
     * false.
     */
    public void setIncludeWeekendsByDefault(UserSessionKey sessionKey, ProjectPath projectPath, boolean includeWeekendsByDefault)
            throws InvalidSessionKeyException
    {
        boolean setTransaction = false;
        CoreService coreService = null;
        try
        {
            TaskService taskService = (TaskService) ServiceManager.getService("TaskService");
            coreService = ServiceUtil.getCoreService();
            setTransaction = coreService.checkAndSetTransactionContext(sessionKey);
            taskService.setIncludeWeekendsByDefault(projectPath, includeWeekendsByDefault);
        }
        catch (InvalidPathException ipe)
        {
            smLogger.debug("Exception in setIncludeWeekendsByDefault", ipe);
            mSessionContext.setRollbackOnly();
            throw ipe;
        }
        catch (RuntimeException re)
        {
            smLogger.warn("RuntimeException in setIncludeWeekendsByDefault", re);
            mSessionContext.setRollbackOnly();
            throw re;
        }
        finally
        {
            if (coreService != null && setTransaction)
            {
                coreService.clearTransactionContext();
            }
        }
    }

    /**
     * Asks TaskService to refresh the rollup values for projectPath under the strict bracket. It
     * returns nothing, whereas calculateStatusRollups returns a String and uses the tolerant
     * bracket.
     */
    public void refreshStatusRollupValues(UserSessionKey sessionKey, ProjectPath projectPath)
            throws InvalidSessionKeyException
    {
        boolean setTransaction = false;
        CoreService coreService = null;
        try
        {
            TaskService taskService = (TaskService) ServiceManager.getService("TaskService");
            coreService = ServiceUtil.getCoreService();
            setTransaction = coreService.checkAndSetTransactionContext(sessionKey);
            taskService.refreshStatusRollupValues(projectPath);
        }
        catch (InvalidPathException ipe)
        {
            smLogger.debug("Exception in refreshStatusRollupValues", ipe);
            mSessionContext.setRollbackOnly();
            throw ipe;
        }
        catch (RuntimeException re)
        {
            smLogger.warn("RuntimeException in refreshStatusRollupValues", re);
            mSessionContext.setRollbackOnly();
            throw re;
        }
        finally
        {
            if (coreService != null && setTransaction)
            {
                coreService.clearTransactionContext();
            }
        }
    }

    /**
     * Returns the int count from TaskService.getChangeApprovalItemCount for projectPath and
     * filter.
     */
    public int getChangeApprovalItemCount(UserSessionKey sessionKey, ProjectPath projectPath,
                                          Filter filter)
            throws RBACPermissionDeniedException, SearchQuerySyntaxException,
                   InvalidSessionKeyException
    {
        boolean setTransaction = false;
        CoreService coreService = null;
        try
        {
            TaskService taskService = (TaskService) ServiceManager.getService("TaskService");
            try
            {
                coreService = ServiceUtil.getCoreService();
                setTransaction = coreService.checkAndSetTransactionContext(sessionKey);
            }
            catch (InvalidSessionKeyException iske)
            {
                throw iske;
            }
            catch (Throwable t)
            {
                // CoreService may be unavailable; proceed without setting a transaction context.
            }
            // The count comes straight from the service; no failure is turned into a zero here,
            // every one leaves as an exception.
            return taskService.getChangeApprovalItemCount(projectPath, filter);
        }
        catch (RBACPermissionDeniedException rpde)
        {
            smLogger.debug("Exception in getChangeApprovalItemCount", rpde);
            mSessionContext.setRollbackOnly();
            throw rpde;
        }
        catch (SearchQuerySyntaxException sqse)
        {
            smLogger.debug("Exception in getChangeApprovalItemCount", sqse);
            mSessionContext.setRollbackOnly();
            throw sqse;
        }
        catch (InvalidPathException ipe)
        {
            smLogger.debug("Exception in getChangeApprovalItemCount", ipe);
            mSessionContext.setRollbackOnly();
            throw ipe;
        }
        catch (RuntimeException re)
        {
            smLogger.warn("RuntimeException in getChangeApprovalItemCount", re);
            mSessionContext.setRollbackOnly();
            throw re;
        }
        finally
        {
            if (coreService != null && setTransaction)
            {
                coreService.clearTransactionContext();
            }
        }
    }

    /**
     * Folder-scoped listing of change approval items; the overload further down takes a project
     * path and a row count instead. Permission and filter syntax failures are logged at debug,
     * rolled back and rethrown.
     */
    public ChangeApprovalItemList getChangeApprovalItemList(UserSessionKey sessionKey, FolderPath folderPath,
                                                            Filter filter)
            throws RBACPermissionDeniedException, SearchQuerySyntaxException,
                   InvalidSessionKeyException
    {
        boolean setTransaction = false;
        CoreService coreService = null;
        try
        {
            TaskService taskService = (TaskService) ServiceManager.getService("TaskService");
            try
            {
                coreService = ServiceUtil.getCoreService();
                setTransaction = coreService.checkAndSetTransactionContext(sessionKey);
            }
            catch (InvalidSessionKeyException iske)
            {
                throw iske;
            }
            catch (Throwable t)
            {
                // CoreService may be unavailable; proceed without setting a transaction context.
            }
            return taskService.getChangeApprovalItemList(folderPath, filter);
        }
        catch (RBACPermissionDeniedException rpde)
        {
            smLogger.debug("Exception in getChangeApprovalItemList", rpde);
            mSessionContext.setRollbackOnly();
            throw rpde;
        }
        catch (SearchQuerySyntaxException sqse)
        {
            smLogger.debug("Exception in getChangeApprovalItemList", sqse);
            mSessionContext.setRollbackOnly();
            throw sqse;
        }
        catch (InvalidPathException ipe)
        {
            smLogger.debug("Exception in getChangeApprovalItemList", ipe);
            mSessionContext.setRollbackOnly();
            throw ipe;
        }
        catch (RuntimeException re)
        {
            smLogger.warn("RuntimeException in getChangeApprovalItemList", re);
            mSessionContext.setRollbackOnly();
            throw re;
        }
        finally
        {
            if (coreService != null && setTransaction)
            {
                coreService.clearTransactionContext();
            }
        }
    }

    /**
     * Returns the boolean from TaskService.hasTasksWithPendingChanges for folderPath. It declares
     * SearchQuerySyntaxException even though no filter is passed in, so the service may raise it
     * from its own query.
     */
    public boolean hasTasksWithPendingChanges(UserSessionKey sessionKey, FolderPath folderPath)
            throws SearchQuerySyntaxException, RBACPermissionDeniedException,
                   InvalidSessionKeyException
    {
        boolean setTransaction = false;
        CoreService coreService = null;
        try
        {
            TaskService taskService = (TaskService) ServiceManager.getService("TaskService");
            try
            {
                coreService = ServiceUtil.getCoreService();
                setTransaction = coreService.checkAndSetTransactionContext(sessionKey);
            }
            catch (InvalidSessionKeyException iske)
            {
                throw iske;
            }
            catch (Throwable t)
            {
                // CoreService may be unavailable; proceed without setting a transaction context.
            }
            return taskService.hasTasksWithPendingChanges(folderPath);
        }
        catch (SearchQuerySyntaxException sqse)
        {
            smLogger.debug("Exception in hasTasksWithPendingChanges", sqse);
            mSessionContext.setRollbackOnly();
            throw sqse;
        }
        catch (RBACPermissionDeniedException rpde)
        {
            smLogger.debug("Exception in hasTasksWithPendingChanges", rpde);
            mSessionContext.setRollbackOnly();
            throw rpde;
        }
        catch (InvalidPathException ipe)
        {
            smLogger.debug("Exception in hasTasksWithPendingChanges", ipe);
            mSessionContext.setRollbackOnly();
            throw ipe;
        }
        catch (RuntimeException re)
        {
            smLogger.warn("RuntimeException in hasTasksWithPendingChanges", re);
            mSessionContext.setRollbackOnly();
            throw re;
        }
        finally
        {
            if (coreService != null && setTransaction)
            {
                coreService.clearTransactionContext();
            }
        }
    }

    /**
     * Project-scoped overload of getChangeApprovalItemList that also forwards numRows, unchecked,
     * to the service; the handled failures match the folder overload.
     */
    public ChangeApprovalItemList getChangeApprovalItemList(UserSessionKey sessionKey, ProjectPath projectPath,
                                                            Filter filter, int numRows)
            throws RBACPermissionDeniedException, SearchQuerySyntaxException,
                   InvalidSessionKeyException
    {
        boolean setTransaction = false;
        CoreService coreService = null;
        try
        {
            TaskService taskService = (TaskService) ServiceManager.getService("TaskService");
            try
            {
                coreService = ServiceUtil.getCoreService();
                setTransaction = coreService.checkAndSetTransactionContext(sessionKey);
            }
            catch (InvalidSessionKeyException iske)
            {
                throw iske;
            }
            catch (Throwable t)
            {
                // CoreService may be unavailable; proceed without setting a transaction context.
            }
            return taskService.getChangeApprovalItemList(projectPath, filter, numRows);
        }
        catch (RBACPermissionDeniedException rpde)
        {
            smLogger.debug("Exception in getChangeApprovalItemList", rpde);
            mSessionContext.setRollbackOnly();
            throw rpde;
        }
        catch (SearchQuerySyntaxException sqse)
        {
            smLogger.debug("Exception in getChangeApprovalItemList", sqse);
            mSessionContext.setRollbackOnly();
            throw sqse;
        }
        catch (InvalidPathException ipe)
        {
            smLogger.debug("Exception in getChangeApprovalItemList", ipe);
            mSessionContext.setRollbackOnly();
            throw ipe;
        }
        catch (RuntimeException re)
        {
            smLogger.warn("RuntimeException in getChangeApprovalItemList", re);
            mSessionContext.setRollbackOnly();
            throw re;
        }
        finally
        {
            if (coreService != null && setTransaction)
            {
                coreService.clearTransactionContext();
            }
        }
    }

    /**
     * Links originTask to targetTask through TaskService.createTaskDependency and returns the
     * RelationshipDO it creates. Although it writes, it uses the tolerant bracket like createTask,
     * while deleteTaskDependency uses the strict one; a rejected link or missing object is rolled
     * back and rethrown.
     */
    public RelationshipDO createTaskDependency(UserSessionKey sessionKey, Relatable originTask, Relatable targetTask)
            throws NoSuchObjectException, InvalidRelationshipException,
                   InvalidSessionKeyException
    {
        boolean setTransaction = false;
        CoreService coreService = null;
        try
        {
            TaskService taskService = (TaskService) ServiceManager.getService("TaskService");
            try
            {
                coreService = ServiceUtil.getCoreService();
                setTransaction = coreService.checkAndSetTransactionContext(sessionKey);
            }
            catch (InvalidSessionKeyException iske)
            {
                throw iske;
            }
            catch (Throwable t)
            {
                // CoreService may be unavailable; proceed without setting a transaction context.
            }
            // The two Relatable arguments are forwarded in the order given, never swapped or
            // normalised here.
            return taskService.createTaskDependency(originTask, targetTask);
        }
        catch (NoSuchObjectException nsoe)
        {
            smLogger.debug("Exception in createTaskDependency", nsoe);
            mSessionContext.setRollbackOnly();
            throw nsoe;
        }
        catch (InvalidRelationshipException ire)
        {
            smLogger.debug("Exception in createTaskDependency", ire);
            mSessionContext.setRollbackOnly();
            throw ire;
        }
        catch (InvalidPathException ipe)
        {
            smLogger.debug("Exception in createTaskDependency", ipe);
            mSessionContext.setRollbackOnly();
            throw ipe;
        }
        catch (RuntimeException re)
        {
            smLogger.warn("RuntimeException in createTaskDependency", re);
            mSessionContext.setRollbackOnly();
            throw re;
        }
        finally
        {
            if (coreService != null && setTransaction)
            {
                coreService.clearTransactionContext();
            }
        }
    }

    /**
     * Removes the link between originTask and targetTask under the strict bracket. It alone
     * declares NoSuchRelationshipException; that exception is rolled back and rethrown like the
     * rest, so this layer never treats it as a no-op.
     */
    public void deleteTaskDependency(UserSessionKey sessionKey, Relatable originTask, Relatable targetTask)
            throws NoSuchObjectException, InvalidRelationshipException,
                   NoSuchRelationshipException, InvalidSessionKeyException
    {
        boolean setTransaction = false;
        CoreService coreService = null;
        try
        {
            TaskService taskService = (TaskService) ServiceManager.getService("TaskService");
            coreService = ServiceUtil.getCoreService();
            setTransaction = coreService.checkAndSetTransactionContext(sessionKey);
            // Returns nothing; success is signalled only by the absence of an exception.
            taskService.deleteTaskDependency(originTask, targetTask);
        }
        catch (NoSuchObjectException nsoe)
        {
            smLogger.debug("Exception in deleteTaskDependency", nsoe);
            mSessionContext.setRollbackOnly();
            throw nsoe;
        }
        catch (InvalidRelationshipException ire)
        {
            smLogger.debug("Exception in deleteTaskDependency", ire);
            mSessionContext.setRollbackOnly();
            throw ire;
        }
        catch (NoSuchRelationshipException nsre)
        {
            smLogger.debug("Exception in deleteTaskDependency", nsre);
            mSessionContext.setRollbackOnly();
            throw nsre;
        }
        catch (InvalidPathException ipe)
        {
            smLogger.debug("Exception in deleteTaskDependency", ipe);
            mSessionContext.setRollbackOnly();
            throw ipe;
        }
        catch (RuntimeException re)
        {
            smLogger.warn("RuntimeException in deleteTaskDependency", re);
            mSessionContext.setRollbackOnly();
            throw re;
        }
        finally
        {
            if (coreService != null && setTransaction)
            {
                coreService.clearTransactionContext();
            }
        }
    }

    /**
     * Returns the TaskList from TaskService.listPredecessorTasks for the given task; missing
     * objects and permission denials are logged at debug, rolled back and rethrown.
     */
    public TaskList listPredecessorTasks(UserSessionKey sessionKey, Relatable task)
            throws NoSuchObjectException, RBACPermissionDeniedException, InvalidSessionKeyException
    {
        boolean setTransaction = false;
        CoreService coreService = null;
        try
        {
            TaskService taskService = (TaskService) ServiceManager.getService("TaskService");
            try
            {
                coreService = ServiceUtil.getCoreService();
                setTransaction = coreService.checkAndSetTransactionContext(sessionKey);
            }
            catch (InvalidSessionKeyException iske)
            {
                throw iske;
            }
            catch (Throwable t)
            {
                // CoreService may be unavailable; proceed without setting a transaction context.
            }
            return taskService.listPredecessorTasks(task);
        }
        catch (NoSuchObjectException nsoe)
        {
            smLogger.debug("Exception in listPredecessorTasks", nsoe);
            mSessionContext.setRollbackOnly();
            throw nsoe;
        }
        catch (RBACPermissionDeniedException rpde)
        {
            smLogger.debug("Exception in listPredecessorTasks", rpde);
            mSessionContext.setRollbackOnly();
            throw rpde;
        }
        catch (InvalidPathException ipe)
        {
            smLogger.debug("Exception in listPredecessorTasks", ipe);
            mSessionContext.setRollbackOnly();
            throw ipe;
        }
        catch (RuntimeException re)
        {
            smLogger.warn("RuntimeException in listPredecessorTasks", re);
            mSessionContext.setRollbackOnly();
            throw re;
        }
        finally
        {
            if (coreService != null && setTransaction)
            {
                coreService.clearTransactionContext();
            }
        }
    }

    /**
     * Counterpart of listPredecessorTasks that delegates to TaskService.listSuccessorTasks with
     * identical handling.
     */
    public TaskList listSuccessorTasks(UserSessionKey sessionKey, Relatable task)
            throws NoSuchObjectException, RBACPermissionDeniedException, InvalidSessionKeyException
    {
        boolean setTransaction = false;
        CoreService coreService = null;
        try
        {
            TaskService taskService = (TaskService) ServiceManager.getService("TaskService");
            try
            {
                coreService = ServiceUtil.getCoreService();
                setTransaction = coreService.checkAndSetTransactionContext(sessionKey);
            }
            catch (InvalidSessionKeyException iske)
            {
                throw iske;
            }
            catch (Throwable t)
            {
                // CoreService may be unavailable; proceed without setting a transaction context.
            }
            return taskService.listSuccessorTasks(task);
        }
        catch (NoSuchObjectException nsoe)
        {
            smLogger.debug("Exception in listSuccessorTasks", nsoe);
            mSessionContext.setRollbackOnly();
            throw nsoe;
        }
        catch (RBACPermissionDeniedException rpde)
        {
            smLogger.debug("Exception in listSuccessorTasks", rpde);
            mSessionContext.setRollbackOnly();
            throw rpde;
        }
        catch (InvalidPathException ipe)
        {
            smLogger.debug("Exception in listSuccessorTasks", ipe);
            mSessionContext.setRollbackOnly();
            throw ipe;
        }
        catch (RuntimeException re)
        {
            smLogger.warn("RuntimeException in listSuccessorTasks", re);
            mSessionContext.setRollbackOnly();
            throw re;
        }
        finally
        {
            if (coreService != null && setTransaction)
            {
                coreService.clearTransactionContext();
            }
        }
    }

    /**
     * Returns the boolean from TaskService.checkDirectDependency for task1 and task2, forwarded in
     * the order given. A NoSuchObjectException is rethrown rather than answered with false.
     */
    public boolean checkDirectDependency(UserSessionKey sessionKey, Relatable task1, Relatable task2)
            throws NoSuchObjectException, InvalidSessionKeyException
    {
        boolean setTransaction = false;
        CoreService coreService = null;
        try
        {
            TaskService taskService = (TaskService) ServiceManager.getService("TaskService");
            try
            {
                coreService = ServiceUtil.getCoreService();
                setTransaction = coreService.checkAndSetTransactionContext(sessionKey);
            }
            catch (InvalidSessionKeyException iske)
            {
                throw iske;
            }
            catch (Throwable t)
            {
                // CoreService may be unavailable; proceed without setting a transaction context.
            }
            return taskService.checkDirectDependency(task1, task2);
        }
        catch (NoSuchObjectException nsoe)
        {
            smLogger.debug("Exception in checkDirectDependency", nsoe);
            mSessionContext.setRollbackOnly();
            throw nsoe;
        }
        catch (InvalidPathException ipe)
        {
            smLogger.debug("Exception in checkDirectDependency", ipe);
            mSessionContext.setRollbackOnly();
            throw ipe;
        }
        catch (RuntimeException re)
        {
            smLogger.warn("RuntimeException in checkDirectDependency", re);
            mSessionContext.setRollbackOnly();
            throw re;
        }
        finally
        {
            if (coreService != null && setTransaction)
            {
                coreService.clearTransactionContext();
            }
        }
    }

    /**
     * Same shape as checkDirectDependency but delegates to TaskService.checkTransitiveDependency;
     * argument order and failure handling are identical.
     */
    public boolean checkTransitiveDependency(UserSessionKey sessionKey, Relatable task1, Relatable task2)
            throws NoSuchObjectException, InvalidSessionKeyException
    {
        boolean setTransaction = false;
        CoreService coreService = null;
        try
        {
            TaskService taskService = (TaskService) ServiceManager.getService("TaskService");
            try
            {
                coreService = ServiceUtil.getCoreService();
                setTransaction = coreService.checkAndSetTransactionContext(sessionKey);
            }
            catch (InvalidSessionKeyException iske)
            {
                throw iske;
            }
            catch (Throwable t)
            {
                // CoreService may be unavailable; proceed without setting a transaction context.
            }
            return taskService.checkTransitiveDependency(task1, task2);
        }
        catch (NoSuchObjectException nsoe)
        {
            smLogger.debug("Exception in checkTransitiveDependency", nsoe);
            mSessionContext.setRollbackOnly();
            throw nsoe;
        }
        catch (InvalidPathException ipe)
        {
            smLogger.debug("Exception in checkTransitiveDependency", ipe);
            mSessionContext.setRollbackOnly();
            throw ipe;
        }
        catch (RuntimeException re)
        {
            smLogger.warn("RuntimeException in checkTransitiveDependency", re);
            mSessionContext.setRollbackOnly();
            throw re;
        }
        finally
        {
            if (coreService != null && setTransaction)
            {
                coreService.clearTransactionContext();
            }
        }
    }

    /**
     * Forwards taskKey and dayChange to TaskService.previewShiftDatesForSuccesors and returns its
     * raw Map. The signature fixes no key or value types, so callers must cast. dayChange is
     * passed as given; for example, -3 and 3 both reach the service unchanged.
     */
    public Map previewShiftDatesForSuccesors(UserSessionKey sessionKey, TaskKey taskKey, int dayChange)
            throws NoSuchObjectException, InvalidSessionKeyException
    {
        boolean setTransaction = false;
        CoreService coreService = null;
        try
        {
            TaskService taskService = (TaskService) ServiceManager.getService("TaskService");
            try
            {
                coreService = ServiceUtil.getCoreService();
                setTransaction = coreService.checkAndSetTransactionContext(sessionKey);
            }
            catch (InvalidSessionKeyException iske)
            {
                throw iske;
            }
            catch (Throwable t)
            {
                // CoreService may be unavailable; proceed without setting a transaction context.
            }
            return taskService.previewShiftDatesForSuccesors(taskKey, dayChange);
        }
        catch (NoSuchObjectException nsoe)
        {
            smLogger.debug("Exception in previewShiftDatesForSuccesors", nsoe);
            mSessionContext.setRollbackOnly();
            throw nsoe;
        }
        catch (InvalidPathException ipe)
        {
            smLogger.debug("Exception in previewShiftDatesForSuccesors", ipe);
            mSessionContext.setRollbackOnly();
            throw ipe;
        }
        catch (RuntimeException re)
        {
            smLogger.warn("RuntimeException in previewShiftDatesForSuccesors", re);
            mSessionContext.setRollbackOnly();
            throw re;
        }
        finally
        {
            if (coreService != null && setTransaction)
            {
                coreService.clearTransactionContext();
            }
        }
    }

    /**
     * Takes the same arguments as the preview method but delegates to the execute variant. It uses
     * the tolerant bracket, so it still runs when the CoreService binding fails; a
     * NoSuchObjectException or runtime failure marks the transaction rollback-only, so changes
     * made in it are not committed.
     */
    public Map executeShiftDatesForSuccesors(UserSessionKey sessionKey, TaskKey taskKey, int dayChange)
            throws NoSuchObjectException, InvalidSessionKeyException
    {
        boolean setTransaction = false;
        CoreService coreService = null;
        try
        {
            TaskService taskService = (TaskService) ServiceManager.getService("TaskService");
            try
            {
                coreService = ServiceUtil.getCoreService();
                setTransaction = coreService.checkAndSetTransactionContext(sessionKey);
            }
            catch (InvalidSessionKeyException iske)
            {
                throw iske;
            }
            catch (Throwable t)
            {
                // CoreService may be unavailable; proceed without setting a transaction context.
            }
            // The returned Map is handed back without copying; the caller gets the service's own
            // instance.
            return taskService.executeShiftDatesForSuccesors(taskKey, dayChange);
        }
        catch (NoSuchObjectException nsoe)
        {
            smLogger.debug("Exception in executeShiftDatesForSuccesors", nsoe);
            mSessionContext.setRollbackOnly();
            throw nsoe;
        }
        catch (InvalidPathException ipe)
        {
            smLogger.debug("Exception in executeShiftDatesForSuccesors", ipe);
            mSessionContext.setRollbackOnly();
            throw ipe;
        }
        catch (RuntimeException re)
        {
            smLogger.warn("RuntimeException in executeShiftDatesForSuccesors", re);
            mSessionContext.setRollbackOnly();
            throw re;
        }
        finally
        {
            if (coreService != null && setTransaction)
            {
                coreService.clearTransactionContext();
            }
        }
    }

    /**
     * Returns the String from TaskService.calculateStatusRollups for folderPath, forwarding
     * checkForALM first as the service signature expects. The flag is not interpreted in this
     * class.
     */
    public String calculateStatusRollups(UserSessionKey sessionKey, boolean checkForALM, FolderPath folderPath)
            throws InvalidSessionKeyException
    {
        boolean setTransaction = false;
        CoreService coreService = null;
        try
        {
            TaskService taskService = (TaskService) ServiceManager.getService("TaskService");
            try
            {
                coreService = ServiceUtil.getCoreService();
                setTransaction = coreService.checkAndSetTransactionContext(sessionKey);
            }
            catch (InvalidSessionKeyException iske)
            {
                throw iske;
            }
            catch (Throwable t)
            {
                // CoreService may be unavailable; proceed without setting a transaction context.
            }
            return taskService.calculateStatusRollups(checkForALM, folderPath);
        }
        catch (InvalidPathException ipe)
        {
            smLogger.debug("Exception in calculateStatusRollups", ipe);
            mSessionContext.setRollbackOnly();
            throw ipe;
        }
        catch (RuntimeException re)
        {
            smLogger.warn("RuntimeException in calculateStatusRollups", re);
            mSessionContext.setRollbackOnly();
            throw re;
        }
        finally
        {
            if (coreService != null && setTransaction)
            {
                coreService.clearTransactionContext();
            }
        }
    }

    /**
     * Overload without the checkForALM flag, delegating to the one-argument
     * TaskService.calculateStatusRollups with the same tolerant bracket and error handling.
     */
    public String calculateStatusRollups(UserSessionKey sessionKey, FolderPath folderPath)
            throws InvalidSessionKeyException
    {
        boolean setTransaction = false;
        CoreService coreService = null;
        try
        {
            TaskService taskService = (TaskService) ServiceManager.getService("TaskService");
            try
            {
                coreService = ServiceUtil.getCoreService();
                setTransaction = coreService.checkAndSetTransactionContext(sessionKey);
            }
            catch (InvalidSessionKeyException iske)
            {
                throw iske;
            }
            catch (Throwable t)
            {
                // CoreService may be unavailable; proceed without setting a transaction context.
            }
            return taskService.calculateStatusRollups(folderPath);
        }
        catch (InvalidPathException ipe)
        {
            smLogger.debug("Exception in calculateStatusRollups", ipe);
            mSessionContext.setRollbackOnly();
            throw ipe;
        }
        catch (RuntimeException re)
        {
            smLogger.warn("RuntimeException in calculateStatusRollups", re);
            mSessionContext.setRollbackOnly();
            throw re;
        }
        finally
        {
            if (coreService != null && setTransaction)
            {
                coreService.clearTransactionContext();
            }
        }
    }
}
