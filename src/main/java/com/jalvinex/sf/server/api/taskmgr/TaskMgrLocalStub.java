/*
 * Forwards every TaskMgr call to a TaskMgrLocal bean created through a JNDI home, so in-process
 * callers reach the task service through one interface. initConnection must run first: it looks up
 * the home and creates impl once, and every other method uses impl without checking it. Each
 * forwarding method follows the same steps: optionally start a MethodProfile, pass its arguments
 * unchanged to impl, turn EJBException and InvalidSessionKeyException into the exceptions callers
 * expect, then in finally ask the SfMain stub to clear finished transaction locks for the same
 * session key and end the profile. Checked exceptions a method declares are not caught and reach
 * the caller exactly as impl threw them.
 */
package com.jalvinex.sf.server.api.taskmgr;
import com.jalvinex.sf.server.services.changeapproval.ChangeApprovalItemList;
import com.jalvinex.sf.server.services.core.DataList;
import com.jalvinex.sf.server.services.core.InvalidDestinationPathException;
import com.jalvinex.sf.common.InvalidNameException;
import com.jalvinex.sf.server.services.core.InvalidPathException;
import com.jalvinex.sf.server.services.authentication.InvalidUserSessionException;
import com.jalvinex.sf.server.types.ItemPath;
import com.jalvinex.sf.common.NoSuchObjectException;
import com.jalvinex.sf.common.ObjectAlreadyExistsException;
import com.jalvinex.sf.server.services.core.ProjectMemberList;
import com.jalvinex.sf.server.services.relationship.Relatable;
import com.jalvinex.sf.server.services.relationship.RelationshipDO;
import com.jalvinex.sf.common.SfSystemException;
import com.jalvinex.sf.server.services.taskmgr.TaskAlertPreferenceDO;
import com.jalvinex.sf.server.services.taskmgr.TaskCountSummaryList;
import com.jalvinex.sf.server.services.taskmgr.TaskDO;
import com.jalvinex.sf.server.services.taskmgr.TaskDisplaySummaryList;
import com.jalvinex.sf.server.services.taskmgr.TaskGraphList;
import com.jalvinex.sf.server.services.taskmgr.TaskGroupDO;
import com.jalvinex.sf.server.services.taskmgr.TaskGroupList;
import com.jalvinex.sf.server.services.taskmgr.TaskList;
import com.jalvinex.sf.server.services.taskmgr.UserDisplaySummariesList;
import com.jalvinex.sf.server.services.core.VersionMismatchException;

import com.jalvinex.sf.common.profiler.MethodProfile;
import com.jalvinex.sf.common.profiler.ProfileObject;
import com.jalvinex.sf.server.api.ClientSideApiStubFactory;
import com.jalvinex.sf.server.api.ClientSideLocalStub;
import com.jalvinex.sf.server.api.sfmain.SfMain;

import javax.ejb.EJBException;
import javax.naming.InitialContext;

/**
 * Client-side stub used to make calls to the TaskMgrLocal, passing the call
 * through the local API layer to the actual implementation.
 */
public class TaskMgrLocalStub extends ClientSideLocalStub implements TaskMgr {
    // Maximum number of levels in the nested exception hierarchy that we will unpack
    private static final int MAX_EXCEPTION_DEPTH = 10;

    // Cached instance of the implementation class
    private TaskMgrLocal impl;

    /* (non-Javadoc)
     * @see com.jalvinex.sf.server.api.ClientSideLocalStub#initConnection()
     */
    @Override
    public void initConnection() throws Exception {
        // impl is the only mutable state and every method on this stub shares it. Once it is set,
        // a second initConnection call does nothing. Until this method has succeeded, impl stays
        // null and every forwarding method fails with a NullPointerException at its impl call.
        // That exception is not an EJBException, so it passes both catch blocks, but each method's
        // finally block still runs.
        if (impl == null) {
            // getInitialContext and getLocalJndiName are inherited from ClientSideLocalStub. The
            // JNDI name is not built here, so which bean is found depends on that parent class.
            InitialContext jndiContext = getInitialContext();
            // The cast assumes the bound object is a TaskMgrLocalHome; anything else raises
            // ClassCastException. A failed lookup raises NamingException. Either one leaves impl
            // null and escapes through the throws Exception clause.
            TaskMgrLocalHome home = (TaskMgrLocalHome) jndiContext.lookup(getLocalJndiName());
            // impl is assigned only after create returns. If create throws, impl stays null and
            // the next initConnection call repeats the whole lookup.
            impl = home.create();
        }
    }

    /* (non-Javadoc)
     * @see com.jalvinex.sf.server.api.taskmgr.TaskMgr#createTask(com.jalvinex.sf.server.types.UserSessionKey, com.jalvinex.sf.server.types.FolderPath, java.lang.String, java.lang.String, int, int, int, java.util.Date, java.util.Date, java.util.Date, java.lang.String, java.lang.String, boolean)
     */
    @Override
    public com.jalvinex.sf.server.services.taskmgr.TaskDO createTask(com.jalvinex.sf.server.types.UserSessionKey sessionKey, com.jalvinex.sf.server.types.FolderPath taskFolderPath, java.lang.String taskTitle, java.lang.String taskDescription, int taskPriority, int taskEstimated, int taskRequired, java.util.Date taskEstimatedStart, java.util.Date startDate, java.util.Date endDate, java.lang.String assignedUser, java.lang.String taskStatus, boolean includeWeekends) throws com.jalvinex.sf.server.services.taskmgr.InvalidStartEndDateException, com.jalvinex.sf.server.services.taskmgr.InvalidWeekendDateException, com.jalvinex.sf.server.services.taskmgr.InvalidStatusException {
        // profile stays null when API profiling is off. Every later use of profile is guarded by a
        // null check, so the call behaves the same with or without a profile.
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            // The Class array repeats the thirteen parameter types in declaration order, using
            // int.class and boolean.class for the primitives. It must be edited together with the
            // signature whenever a parameter is added, removed or reordered, because nothing
            // derives it automatically.
            profile = new MethodProfile(TaskMgrLocalStub.class, "createTask", new Class[] {com.jalvinex.sf.server.types.UserSessionKey.class, com.jalvinex.sf.server.types.FolderPath.class, java.lang.String.class, java.lang.String.class, int.class, int.class, int.class, java.util.Date.class, java.util.Date.class, java.util.Date.class, java.lang.String.class, java.lang.String.class, boolean.class}, "Call through local API layer.");
        }
        try {
            // All thirteen arguments go to impl unchanged and in the same order; dates, user name
            // and status are not checked here. The three declared exceptions are not caught, so
            // they reach the caller as impl threw them. The return value is computed before
            // finally runs, so the lock-clearing call happens after impl returns but before the
            // caller receives the task.
            return impl.createTask(sessionKey, taskFolderPath, taskTitle, taskDescription, taskPriority, taskEstimated, taskRequired, taskEstimatedStart, startDate, endDate, assignedUser, taskStatus, includeWeekends);
        } catch (EJBException ejbExc) {
            // Any non-system exceptions are thrown from the EJB as EJBExceptions, so
            // we need to extract the root exceptions and throw them in the client
            EJBException rootException = ejbExc;
            // The outermost exception is kept separately because the fallback branch wraps this
            // one, not the unwrapped one. That way the SfSystemException keeps the full nesting.
            EJBException originalException = rootException;
            // depth only limits the loop below and is not read afterwards. It is also incremented
            // on the check that ends the loop, so it can be 1 even when the loop body never ran.
            int depth = 0;
            Exception causeException = rootException.getCausedByException();
            // Steps down while the cause is itself an EJBException, at most nine times: the
            // pre-increment makes depth 1 through 9 on checks that pass, and the tenth check
            // fails. Example: A wraps EJBException B, which wraps InvalidPathException P. The loop
            // moves to B with depth 1, then stops because P is not an EJBException, leaving
            // rootException as B.
            while ((causeException != null) && (++depth < MAX_EXCEPTION_DEPTH) && (causeException instanceof EJBException)) {
                rootException = (EJBException) causeException;
                causeException = rootException.getCausedByException();
            }
            // Tests the cause of the innermost EJBException reached, not ejbExc itself. In the
            // example above, B's cause P matches, so P itself is rethrown rather than a wrapper.
            // instanceof is false for null, so an EJBException with no cause falls through to the
            // last branch.
            if (rootException.getCausedByException() instanceof com.jalvinex.sf.server.services.core.InvalidPathException) {
                if (profile != null) { profile.setException(rootException.getCausedByException()); }
                // The cast cannot fail because the instanceof test just passed. createTask does
                // not declare this type, so InvalidPathException must be unchecked for the line to
                // compile. The exception leaves the catch block without reaching the
                // InvalidSessionKeyException handler below.
                throw (com.jalvinex.sf.server.services.core.InvalidPathException) rootException.getCausedByException();
            } else if (rootException.getCausedByException() instanceof com.jalvinex.sf.common.events.AbortEventException) {
                if (profile != null) { profile.setException(rootException.getCausedByException()); }
                // Handled the same way as the branch above: the wrapped AbortEventException is
                // rethrown as it is, and profile records that same object, so profiling reports
                // what the caller sees.
                throw (com.jalvinex.sf.common.events.AbortEventException) rootException.getCausedByException();
            } else {
                // Any other cause lands here, including the checked exceptions this method
                // declares if they arrived wrapped. Example: A wraps IllegalStateException. The
                // loop never moves, neither test matches, and the caller gets an SfSystemException
                // wrapping A, with profile recording A.
                if (profile != null) { profile.setException(originalException); }
                throw new com.jalvinex.sf.common.SfSystemException(originalException);
            }
        } catch (com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException invSessKeyEx) {
            if (profile != null) { profile.setException(invSessKeyEx); }
            // A new InvalidUserSessionException is built with no arguments, so the caught
            // InvalidSessionKeyException survives only in the profile, not as a cause. An
            // InvalidSessionKeyException nested inside an EJBException is not handled here; it
            // takes the SfSystemException path above.
            throw new com.jalvinex.sf.server.services.authentication.InvalidUserSessionException();
        } finally {
            // Clear out any locks that may have been placed on this transaction and waiting
            // for transaction finish
            if (!"clearFinishedTransactionLocks".equals("createTask")) {
                // The SfMain stub is fetched from the factory on every call rather than kept in a
                // field. sessionKey is passed through as given, so a null key reaches SfMain as
                // null.
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
            // isApiProfilingEnabled is checked again here. A profile started while profiling was
            // on is therefore not ended if profiling was switched off during the call. The profile
            // != null test covers calls that began with profiling off.
            if (ProfileObject.isApiProfilingEnabled() && (profile != null)) { profile.end(); }
        }
    }

    /* (non-Javadoc)
     * @see com.jalvinex.sf.server.api.taskmgr.TaskMgr#createTaskGroup(com.jalvinex.sf.server.types.UserSessionKey, com.jalvinex.sf.server.types.FolderPath, java.lang.String, java.lang.String, java.lang.String)
     */
    @Override
    public com.jalvinex.sf.server.services.taskmgr.TaskGroupDO createTaskGroup(com.jalvinex.sf.server.types.UserSessionKey sessionKey, com.jalvinex.sf.server.types.FolderPath parentFolderPath, java.lang.String groupName, java.lang.String groupTitle, java.lang.String groupDesc) throws com.jalvinex.sf.common.ObjectAlreadyExistsException, com.jalvinex.sf.common.InvalidNameException {
        // Same profile-forward-translate-clear sequence as createTask, applied to the five task
        // group parameters.
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            // The method name string is written by hand and must match the real method name;
            // nothing checks that it does.
            profile = new MethodProfile(TaskMgrLocalStub.class, "createTaskGroup", new Class[] {com.jalvinex.sf.server.types.UserSessionKey.class, com.jalvinex.sf.server.types.FolderPath.class, java.lang.String.class, java.lang.String.class, java.lang.String.class}, "Call through local API layer.");
        }
        try {
            // parentFolderPath, groupName, groupTitle and groupDesc go to impl unchanged.
            // ObjectAlreadyExistsException and InvalidNameException are declared and propagate
            // directly. If one of them arrived wrapped in an EJBException instead, it would match
            // neither instanceof test below and reach the caller as SfSystemException.
            return impl.createTaskGroup(sessionKey, parentFolderPath, groupName, groupTitle, groupDesc);
        } catch (EJBException ejbExc) {
            // Any non-system exceptions are thrown from the EJB as EJBExceptions, so
            // we need to extract the root exceptions and throw them in the client
            EJBException rootException = ejbExc;
            EJBException originalException = rootException;
            int depth = 0;
            Exception causeException = rootException.getCausedByException();
            // Example with a deeper chain: A wraps EJBException B, B wraps EJBException C, and C
            // wraps AbortEventException E. The loop moves to B (depth 1), then to C (depth 2),
            // then stops because E is not an EJBException. C's cause E is then rethrown by the
            // second branch.
            while ((causeException != null) && (++depth < MAX_EXCEPTION_DEPTH) && (causeException instanceof EJBException)) {
                rootException = (EJBException) causeException;
                causeException = rootException.getCausedByException();
            }
            if (rootException.getCausedByException() instanceof com.jalvinex.sf.server.services.core.InvalidPathException) {
                if (profile != null) { profile.setException(rootException.getCausedByException()); }
                throw (com.jalvinex.sf.server.services.core.InvalidPathException) rootException.getCausedByException();
            } else if (rootException.getCausedByException() instanceof com.jalvinex.sf.common.events.AbortEventException) {
                if (profile != null) { profile.setException(rootException.getCausedByException()); }
                throw (com.jalvinex.sf.common.events.AbortEventException) rootException.getCausedByException();
            } else {
                if (profile != null) { profile.setException(originalException); }
                throw new com.jalvinex.sf.common.SfSystemException(originalException);
            }
        } catch (com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException invSessKeyEx) {
            if (profile != null) { profile.setException(invSessKeyEx); }
            // The original key exception is not chained as a cause, so its message is not
            // available to callers on this path.
            throw new com.jalvinex.sf.server.services.authentication.InvalidUserSessionException();
        } finally {
            // Clear out any locks that may have been placed on this transaction and waiting
            // for transaction finish
            if (!"clearFinishedTransactionLocks".equals("createTaskGroup")) {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
            if (ProfileObject.isApiProfilingEnabled() && (profile != null)) { profile.end(); }
        }
    }

    /* (non-Javadoc)
     * @see com.jalvinex.sf.server.api.taskmgr.TaskMgr#setTaskData(com.jalvinex.sf.server.types.UserSessionKey, com.jalvinex.sf.server.services.taskmgr.TaskDO, java.lang.String)
     */
    @Override
    public void setTaskData(com.jalvinex.sf.server.types.UserSessionKey sessionKey, com.jalvinex.sf.server.services.taskmgr.TaskDO taskData, java.lang.String comment) throws com.jalvinex.sf.server.services.core.VersionMismatchException, com.jalvinex.sf.server.services.changeapproval.PendingChangesConflictException, com.jalvinex.sf.server.services.changeapproval.UnknownPropertyException, com.jalvinex.sf.server.services.changeapproval.ChangeApprovalException, com.jalvinex.sf.common.NoSuchObjectException, com.jalvinex.sf.server.services.taskmgr.InvalidWeekendDateException, com.jalvinex.sf.server.services.taskmgr.InvalidStartEndDateException, com.jalvinex.sf.server.services.field.FieldValueLengthException, com.jalvinex.sf.server.services.taskmgr.InvalidStatusException {
        // Forwards a task update and returns nothing, using the same exception translation as the
        // other methods.
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(TaskMgrLocalStub.class, "setTaskData", new Class[] {com.jalvinex.sf.server.types.UserSessionKey.class, com.jalvinex.sf.server.services.taskmgr.TaskDO.class, java.lang.String.class}, "Call through local API layer.");
        }
        try {
            // The stub makes no copy of taskData and passes the same reference. The nine declared
            // checked exceptions, from VersionMismatchException to InvalidStatusException, are not
            // caught and propagate as impl threw them.
            impl.setTaskData(sessionKey, taskData, comment);
        } catch (EJBException ejbExc) {
            // Any non-system exceptions are thrown from the EJB as EJBExceptions, so
            // we need to extract the root exceptions and throw them in the client
            EJBException rootException = ejbExc;
            // Used only by the fallback branch; the two rethrow branches discard it and throw the
            // unwrapped cause instead.
            EJBException originalException = rootException;
            int depth = 0;
            Exception causeException = rootException.getCausedByException();
            // When ejbExc has a null cause, the first condition fails at once: depth stays 0 and
            // rootException remains ejbExc.
            while ((causeException != null) && (++depth < MAX_EXCEPTION_DEPTH) && (causeException instanceof EJBException)) {
                rootException = (EJBException) causeException;
                causeException = rootException.getCausedByException();
            }
            if (rootException.getCausedByException() instanceof com.jalvinex.sf.server.services.core.InvalidPathException) {
                // profile gets the unwrapped cause here, so the profile and the caller see the
                // same exception object.
                if (profile != null) { profile.setException(rootException.getCausedByException()); }
                throw (com.jalvinex.sf.server.services.core.InvalidPathException) rootException.getCausedByException();
            } else if (rootException.getCausedByException() instanceof com.jalvinex.sf.common.events.AbortEventException) {
                if (profile != null) { profile.setException(rootException.getCausedByException()); }
                throw (com.jalvinex.sf.common.events.AbortEventException) rootException.getCausedByException();
            } else {
                if (profile != null) { profile.setException(originalException); }
                throw new com.jalvinex.sf.common.SfSystemException(originalException);
            }
        } catch (com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException invSessKeyEx) {
            if (profile != null) { profile.setException(invSessKeyEx); }
            // A session-key failure has priority over the declared checked exceptions only when
            // impl throws it directly. Once wrapped, it becomes SfSystemException.
            throw new com.jalvinex.sf.server.services.authentication.InvalidUserSessionException();
        } finally {
            // Clear out any locks that may have been placed on this transaction and waiting
            // for transaction finish
            if (!"clearFinishedTransactionLocks".equals("setTaskData")) {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
            if (ProfileObject.isApiProfilingEnabled() && (profile != null)) { profile.end(); }
        }
    }

    /* (non-Javadoc)
     * @see com.jalvinex.sf.server.api.taskmgr.TaskMgr#setTaskGroupData(com.jalvinex.sf.server.types.UserSessionKey, com.jalvinex.sf.server.services.taskmgr.TaskGroupDO)
     */
    @Override
    public void setTaskGroupData(com.jalvinex.sf.server.types.UserSessionKey sessionKey, com.jalvinex.sf.server.services.taskmgr.TaskGroupDO taskGroupData) throws com.jalvinex.sf.server.services.core.VersionMismatchException, com.jalvinex.sf.common.NoSuchObjectException {
        // Forwards a task group update with the standard stub wrapping; nothing is returned.
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(TaskMgrLocalStub.class, "setTaskGroupData", new Class[] {com.jalvinex.sf.server.types.UserSessionKey.class, com.jalvinex.sf.server.services.taskmgr.TaskGroupDO.class}, "Call through local API layer.");
        }
        try {
            // VersionMismatchException and NoSuchObjectException are declared and pass straight
            // through. There is no retry on a version mismatch here.
            impl.setTaskGroupData(sessionKey, taskGroupData);
        } catch (EJBException ejbExc) {
            // Any non-system exceptions are thrown from the EJB as EJBExceptions, so
            // we need to extract the root exceptions and throw them in the client
            EJBException rootException = ejbExc;
            EJBException originalException = rootException;
            int depth = 0;
            Exception causeException = rootException.getCausedByException();
            // Limit example with eleven nested EJBExceptions A1 to A11, where A11 wraps P. Nine
            // moves reach A10, the tenth check fails, and A10's cause A11 matches neither test, so
            // SfSystemException wraps A1. With only ten nested EJBExceptions, the loop reaches A10
            // and A10's cause P is rethrown.
            while ((causeException != null) && (++depth < MAX_EXCEPTION_DEPTH) && (causeException instanceof EJBException)) {
                rootException = (EJBException) causeException;
                causeException = rootException.getCausedByException();
            }
            if (rootException.getCausedByException() instanceof com.jalvinex.sf.server.services.core.InvalidPathException) {
                if (profile != null) { profile.setException(rootException.getCausedByException()); }
                throw (com.jalvinex.sf.server.services.core.InvalidPathException) rootException.getCausedByException();
            } else if (rootException.getCausedByException() instanceof com.jalvinex.sf.common.events.AbortEventException) {
                if (profile != null) { profile.setException(rootException.getCausedByException()); }
                throw (com.jalvinex.sf.common.events.AbortEventException) rootException.getCausedByException();
            } else {
                if (profile != null) { profile.setException(originalException); }
                // SfSystemException appears in no throws clause, so it is unchecked, and callers
                // get no compile-time sign of it.
                throw new com.jalvinex.sf.common.SfSystemException(originalException);
            }
        } catch (com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException invSessKeyEx) {
            if (profile != null) { profile.setException(invSessKeyEx); }
            // Thrown from inside the catch block, so the finally below still runs before the
            // exception reaches the caller.
            throw new com.jalvinex.sf.server.services.authentication.InvalidUserSessionException();
        } finally {
            // Clear out any locks that may have been placed on this transaction and waiting
            // for transaction finish
            if (!"clearFinishedTransactionLocks".equals("setTaskGroupData")) {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                // sessionKey here is the same key passed to impl, so lock clearing targets the
                // session that made the update.
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
            if (ProfileObject.isApiProfilingEnabled() && (profile != null)) { profile.end(); }
        }
    }

    /* (non-Javadoc)
     * @see com.jalvinex.sf.server.api.taskmgr.TaskMgr#setTaskGroupDisplayOrder(com.jalvinex.sf.server.types.UserSessionKey, com.jalvinex.sf.server.types.FolderPath, com.jalvinex.sf.server.types.TaskGroupKey[])
     */
    @Override
    public void setTaskGroupDisplayOrder(com.jalvinex.sf.server.types.UserSessionKey sessionKey, com.jalvinex.sf.server.types.FolderPath parentFolderPath, com.jalvinex.sf.server.types.TaskGroupKey[] taskGroupKeys) {
        // Forwards a new display order for the task groups under a folder, wrapped like every
        // other method here.
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(TaskMgrLocalStub.class, "setTaskGroupDisplayOrder", new Class[] {com.jalvinex.sf.server.types.UserSessionKey.class, com.jalvinex.sf.server.types.FolderPath.class, com.jalvinex.sf.server.types.TaskGroupKey[].class}, "Call through local API layer.");
        }
        try {
            // taskGroupKeys is passed as the same array reference, with no copy, null check or
            // length check. An empty or null array reaches impl exactly as given.
            impl.setTaskGroupDisplayOrder(sessionKey, parentFolderPath, taskGroupKeys);
        } catch (EJBException ejbExc) {
            // Any non-system exceptions are thrown from the EJB as EJBExceptions, so
            // we need to extract the root exceptions and throw them in the client
            EJBException rootException = ejbExc;
            // Captured before the loop moves rootException, so it always refers to the exception
            // impl threw.
            EJBException originalException = rootException;
            int depth = 0;
            Exception causeException = rootException.getCausedByException();
            while ((causeException != null) && (++depth < MAX_EXCEPTION_DEPTH) && (causeException instanceof EJBException)) {
                rootException = (EJBException) causeException;
                causeException = rootException.getCausedByException();
            }
            // No checked exceptions are declared. Callers therefore see only unchecked types: the
            // two rethrown causes, SfSystemException, InvalidUserSessionException, or an unchecked
            // exception impl throws outside an EJBException.
            if (rootException.getCausedByException() instanceof com.jalvinex.sf.server.services.core.InvalidPathException) {
                if (profile != null) { profile.setException(rootException.getCausedByException()); }
                throw (com.jalvinex.sf.server.services.core.InvalidPathException) rootException.getCausedByException();
            } else if (rootException.getCausedByException() instanceof com.jalvinex.sf.common.events.AbortEventException) {
                if (profile != null) { profile.setException(rootException.getCausedByException()); }
                throw (com.jalvinex.sf.common.events.AbortEventException) rootException.getCausedByException();
            } else {
                if (profile != null) { profile.setException(originalException); }
                throw new com.jalvinex.sf.common.SfSystemException(originalException);
            }
        } catch (com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException invSessKeyEx) {
            if (profile != null) { profile.setException(invSessKeyEx); }
            // Each call creates a fresh exception instance, so callers cannot use identity to tell
            // one failure from another.
            throw new com.jalvinex.sf.server.services.authentication.InvalidUserSessionException();
        } finally {
            // Clear out any locks that may have been placed on this transaction and waiting
            // for transaction finish
            if (!"clearFinishedTransactionLocks".equals("setTaskGroupDisplayOrder")) {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
            if (ProfileObject.isApiProfilingEnabled() && (profile != null)) { profile.end(); }
        }
    }

    /* (non-Javadoc)
     * @see com.jalvinex.sf.server.api.taskmgr.TaskMgr#isTaskPendingApproval(com.jalvinex.sf.server.types.UserSessionKey, com.jalvinex.sf.server.services.taskmgr.TaskDO)
     */
    @Override
    public boolean isTaskPendingApproval(com.jalvinex.sf.server.types.UserSessionKey sessionKey, com.jalvinex.sf.server.services.taskmgr.TaskDO taskData) throws com.jalvinex.sf.server.services.changeapproval.ChangeApprovalException {
        // Forwards a yes-or-no pending-approval query and returns the answer as it is.
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(TaskMgrLocalStub.class, "isTaskPendingApproval", new Class[] {com.jalvinex.sf.server.types.UserSessionKey.class, com.jalvinex.sf.server.services.taskmgr.TaskDO.class}, "Call through local API layer.");
        }
        try {
            // The boolean comes straight from impl. On any exception nothing is returned, and the
            // caller gets the exception rather than a default false.
            return impl.isTaskPendingApproval(sessionKey, taskData);
        } catch (EJBException ejbExc) {
            // Any non-system exceptions are thrown from the EJB as EJBExceptions, so
            // we need to extract the root exceptions and throw them in the client
            EJBException rootException = ejbExc;
            EJBException originalException = rootException;
            int depth = 0;
            Exception causeException = rootException.getCausedByException();
            // Only EJBException links are followed. A cause that wraps further exceptions through
            // plain Throwable causes is examined only at its top level.
            while ((causeException != null) && (++depth < MAX_EXCEPTION_DEPTH) && (causeException instanceof EJBException)) {
                rootException = (EJBException) causeException;
                causeException = rootException.getCausedByException();
            }
            if (rootException.getCausedByException() instanceof com.jalvinex.sf.server.services.core.InvalidPathException) {
                if (profile != null) { profile.setException(rootException.getCausedByException()); }
                throw (com.jalvinex.sf.server.services.core.InvalidPathException) rootException.getCausedByException();
            } else if (rootException.getCausedByException() instanceof com.jalvinex.sf.common.events.AbortEventException) {
                if (profile != null) { profile.setException(rootException.getCausedByException()); }
                throw (com.jalvinex.sf.common.events.AbortEventException) rootException.getCausedByException();
            } else {
                // ChangeApprovalException is declared and propagates directly. If it arrived
                // wrapped in an EJBException, it would be recorded and reported inside
                // SfSystemException instead.
                if (profile != null) { profile.setException(originalException); }
                throw new com.jalvinex.sf.common.SfSystemException(originalException);
            }
        } catch (com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException invSessKeyEx) {
            if (profile != null) { profile.setException(invSessKeyEx); }
            // Raised after profile.setException, so the profile holds the original key exception
            // while the caller gets the replacement.
            throw new com.jalvinex.sf.server.services.authentication.InvalidUserSessionException();
        } finally {
            // Clear out any locks that may have been placed on this transaction and waiting
            // for transaction finish
            if (!"clearFinishedTransactionLocks".equals("isTaskPendingApproval")) {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
            // profile.end is the last step, so anything it records comes after the SfMain
            // lock-clearing call made just above.
            if (ProfileObject.isApiProfilingEnabled() && (profile != null)) { profile.end(); }
        }
    }

    /* (non-Javadoc)
     * @see com.jalvinex.sf.server.api.taskmgr.TaskMgr#approvePendingChanges(com.jalvinex.sf.server.types.UserSessionKey, com.jalvinex.sf.server.types.ChangeTransactionKey, java.lang.String)
     */
    @Override
    public void approvePendingChanges(com.jalvinex.sf.server.types.UserSessionKey sessionKey, com.jalvinex.sf.server.types.ChangeTransactionKey trxId, java.lang.String comment) throws com.jalvinex.sf.server.services.changeapproval.ChangeApprovalException, com.jalvinex.sf.server.services.core.VersionMismatchException {
        // Forwards an approval for a change transaction, with the standard profiling, translation
        // and lock clearing.
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(TaskMgrLocalStub.class, "approvePendingChanges", new Class[] {com.jalvinex.sf.server.types.UserSessionKey.class, com.jalvinex.sf.server.types.ChangeTransactionKey.class, java.lang.String.class}, "Call through local API layer.");
        }
        try {
            // trxId and comment go through unchanged. ChangeApprovalException and
            // VersionMismatchException are declared and propagate without translation.
            impl.approvePendingChanges(sessionKey, trxId, comment);
        } catch (EJBException ejbExc) {
            // Any non-system exceptions are thrown from the EJB as EJBExceptions, so
            // we need to extract the root exceptions and throw them in the client
            EJBException rootException = ejbExc;
            EJBException originalException = rootException;
            int depth = 0;
            Exception causeException = rootException.getCausedByException();
            // Direct cause example: A wraps InvalidPathException P. The check increments depth to
            // 1, then fails because P is not an EJBException, so the body never runs and
            // rootException stays A.
            while ((causeException != null) && (++depth < MAX_EXCEPTION_DEPTH) && (causeException instanceof EJBException)) {
                rootException = (EJBException) causeException;
                causeException = rootException.getCausedByException();
            }
            // That direct case matches here: A's cause P is thrown, not A.
            if (rootException.getCausedByException() instanceof com.jalvinex.sf.server.services.core.InvalidPathException) {
                if (profile != null) { profile.setException(rootException.getCausedByException()); }
                throw (com.jalvinex.sf.server.services.core.InvalidPathException) rootException.getCausedByException();
            } else if (rootException.getCausedByException() instanceof com.jalvinex.sf.common.events.AbortEventException) {
                if (profile != null) { profile.setException(rootException.getCausedByException()); }
                throw (com.jalvinex.sf.common.events.AbortEventException) rootException.getCausedByException();
            } else {
                if (profile != null) { profile.setException(originalException); }
                // Only the outermost EJBException is wrapped, whatever depth the loop reached, so
                // the cause chain inside SfSystemException starts at the exception impl threw.
                throw new com.jalvinex.sf.common.SfSystemException(originalException);
            }
        } catch (com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException invSessKeyEx) {
            if (profile != null) { profile.setException(invSessKeyEx); }
            throw new com.jalvinex.sf.server.services.authentication.InvalidUserSessionException();
        } finally {
            // Clear out any locks that may have been placed on this transaction and waiting
            // for transaction finish
            if (!"clearFinishedTransactionLocks".equals("approvePendingChanges")) {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                // The clearing call is made after an approval succeeds or fails; a failure inside
                // it would replace whatever the approval produced.
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
            if (ProfileObject.isApiProfilingEnabled() && (profile != null)) { profile.end(); }
        }
    }

    /* (non-Javadoc)
     * @see com.jalvinex.sf.server.api.taskmgr.TaskMgr#rejectPendingChanges(com.jalvinex.sf.server.types.UserSessionKey, com.jalvinex.sf.server.types.ChangeTransactionKey, java.lang.String)
     */
    @Override
    public void rejectPendingChanges(com.jalvinex.sf.server.types.UserSessionKey sessionKey, com.jalvinex.sf.server.types.ChangeTransactionKey trxId, java.lang.String comment) throws com.jalvinex.sf.server.services.changeapproval.ChangeApprovalException {
        // Forwards a rejection for a change transaction and returns nothing.
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(TaskMgrLocalStub.class, "rejectPendingChanges", new Class[] {com.jalvinex.sf.server.types.UserSessionKey.class, com.jalvinex.sf.server.types.ChangeTransactionKey.class, java.lang.String.class}, "Call through local API layer.");
        }
        try {
            // trxId and comment are passed as given. Only ChangeApprovalException is declared, and
            // it is not caught here.
            impl.rejectPendingChanges(sessionKey, trxId, comment);
        } catch (EJBException ejbExc) {
            // Any non-system exceptions are thrown from the EJB as EJBExceptions, so
            // we need to extract the root exceptions and throw them in the client
            EJBException rootException = ejbExc;
            EJBException originalException = rootException;
            int depth = 0;
            Exception causeException = rootException.getCausedByException();
            // Stops at the first cause that is not an EJBException or at the depth limit,
            // whichever comes first.
            while ((causeException != null) && (++depth < MAX_EXCEPTION_DEPTH) && (causeException instanceof EJBException)) {
                rootException = (EJBException) causeException;
                causeException = rootException.getCausedByException();
            }
            if (rootException.getCausedByException() instanceof com.jalvinex.sf.server.services.core.InvalidPathException) {
                if (profile != null) { profile.setException(rootException.getCausedByException()); }
                throw (com.jalvinex.sf.server.services.core.InvalidPathException) rootException.getCausedByException();
            } else if (rootException.getCausedByException() instanceof com.jalvinex.sf.common.events.AbortEventException) {
                if (profile != null) { profile.setException(rootException.getCausedByException()); }
                throw (com.jalvinex.sf.common.events.AbortEventException) rootException.getCausedByException();
            } else {
                if (profile != null) { profile.setException(originalException); }
                throw new com.jalvinex.sf.common.SfSystemException(originalException);
            }
        } catch (com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException invSessKeyEx) {
            if (profile != null) { profile.setException(invSessKeyEx); }
            // Replaces the key exception with the client-facing session exception type that every
            // method here uses.
            throw new com.jalvinex.sf.server.services.authentication.InvalidUserSessionException();
        } finally {
            // Clear out any locks that may have been placed on this transaction and waiting
            // for transaction finish
            if (!"clearFinishedTransactionLocks".equals("rejectPendingChanges")) {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                // Performed through the SfMain stub, not through impl, so it is a separate call
                // after the rejection call has returned or thrown.
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
            if (ProfileObject.isApiProfilingEnabled() && (profile != null)) { profile.end(); }
        }
    }

    /* (non-Javadoc)
     * @see com.jalvinex.sf.server.api.taskmgr.TaskMgr#getTaskData(com.jalvinex.sf.server.types.UserSessionKey, com.jalvinex.sf.server.types.TaskKey)
     */
    @Override
    public com.jalvinex.sf.server.services.taskmgr.TaskDO getTaskData(com.jalvinex.sf.server.types.UserSessionKey sessionKey, com.jalvinex.sf.server.types.TaskKey taskKey) {
        // First of three getTaskData overloads; this one looks the task up by TaskKey.
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            // Profiled under the name getTaskData. The Class array of UserSessionKey and TaskKey
            // is what separates this overload from the other two in the profile data.
            profile = new MethodProfile(TaskMgrLocalStub.class, "getTaskData", new Class[] {com.jalvinex.sf.server.types.UserSessionKey.class, com.jalvinex.sf.server.types.TaskKey.class}, "Call through local API layer.");
        }
        try {
            // No checked exceptions are declared, so every failure reaches the caller as an
            // unchecked exception. A null result from impl is returned as null.
            return impl.getTaskData(sessionKey, taskKey);
        } catch (EJBException ejbExc) {
            // Any non-system exceptions are thrown from the EJB as EJBExceptions, so
            // we need to extract the root exceptions and throw them in the client
            EJBException rootException = ejbExc;
            EJBException originalException = rootException;
            int depth = 0;
            Exception causeException = rootException.getCausedByException();
            // Rule kept by every copy of this loop: rootException is always an EJBException,
            // either ejbExc itself or one reached through its getCausedByException chain.
            while ((causeException != null) && (++depth < MAX_EXCEPTION_DEPTH) && (causeException instanceof EJBException)) {
                rootException = (EJBException) causeException;
                causeException = rootException.getCausedByException();
            }
            if (rootException.getCausedByException() instanceof com.jalvinex.sf.server.services.core.InvalidPathException) {
                if (profile != null) { profile.setException(rootException.getCausedByException()); }
                throw (com.jalvinex.sf.server.services.core.InvalidPathException) rootException.getCausedByException();
            } else if (rootException.getCausedByException() instanceof com.jalvinex.sf.common.events.AbortEventException) {
                if (profile != null) { profile.setException(rootException.getCausedByException()); }
                throw (com.jalvinex.sf.common.events.AbortEventException) rootException.getCausedByException();
            } else {
                if (profile != null) { profile.setException(originalException); }
                throw new com.jalvinex.sf.common.SfSystemException(originalException);
            }
        } catch (com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException invSessKeyEx) {
            if (profile != null) { profile.setException(invSessKeyEx); }
            // Applies only to an InvalidSessionKeyException thrown directly by impl, not to one
            // found inside the EJBException chain.
            throw new com.jalvinex.sf.server.services.authentication.InvalidUserSessionException();
        } finally {
            // Clear out any locks that may have been placed on this transaction and waiting
            // for transaction finish
            if (!"clearFinishedTransactionLocks".equals("getTaskData")) {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                // Even a read-only lookup triggers the clearing call, because the guard never
                // filters on the method name.
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
            if (ProfileObject.isApiProfilingEnabled() && (profile != null)) { profile.end(); }
        }
    }

    /* (non-Javadoc)
     * @see com.jalvinex.sf.server.api.taskmgr.TaskMgr#getTaskData(com.jalvinex.sf.server.types.UserSessionKey, com.jalvinex.sf.server.types.TaskKey, boolean)
     */
    @Override
    public com.jalvinex.sf.server.services.taskmgr.TaskDO getTaskData(com.jalvinex.sf.server.types.UserSessionKey sessionKey, com.jalvinex.sf.server.types.TaskKey taskKey, boolean checkForALM) {
        // Second getTaskData overload; it adds a boolean flag to the TaskKey form.
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            // Uses the same method name as the other overloads. The trailing boolean.class is the
            // only difference from the TaskKey overload's Class array.
            profile = new MethodProfile(TaskMgrLocalStub.class, "getTaskData", new Class[] {com.jalvinex.sf.server.types.UserSessionKey.class, com.jalvinex.sf.server.types.TaskKey.class, boolean.class}, "Call through local API layer.");
        }
        try {
            // checkForALM is forwarded as it is; the stub gives the flag no meaning of its own.
            return impl.getTaskData(sessionKey, taskKey, checkForALM);
        } catch (EJBException ejbExc) {
            // Any non-system exceptions are thrown from the EJB as EJBExceptions, so
            // we need to extract the root exceptions and throw them in the client
            EJBException rootException = ejbExc;
            EJBException originalException = rootException;
            int depth = 0;
            Exception causeException = rootException.getCausedByException();
            // Wrapped AbortEventException example: A wraps EJBException B, which wraps
            // AbortEventException E. One move to B with depth 1, then the loop stops, and the
            // second branch rethrows E.
            while ((causeException != null) && (++depth < MAX_EXCEPTION_DEPTH) && (causeException instanceof EJBException)) {
                rootException = (EJBException) causeException;
                causeException = rootException.getCausedByException();
            }
            if (rootException.getCausedByException() instanceof com.jalvinex.sf.server.services.core.InvalidPathException) {
                if (profile != null) { profile.setException(rootException.getCausedByException()); }
                throw (com.jalvinex.sf.server.services.core.InvalidPathException) rootException.getCausedByException();
            } else if (rootException.getCausedByException() instanceof com.jalvinex.sf.common.events.AbortEventException) {
                if (profile != null) { profile.setException(rootException.getCausedByException()); }
                throw (com.jalvinex.sf.common.events.AbortEventException) rootException.getCausedByException();
            } else {
                if (profile != null) { profile.setException(originalException); }
                // The fallback keeps the caller's view to one unchecked type for every other
                // server failure, whatever this overload's flag was.
                throw new com.jalvinex.sf.common.SfSystemException(originalException);
            }
        } catch (com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException invSessKeyEx) {
            if (profile != null) { profile.setException(invSessKeyEx); }
            throw new com.jalvinex.sf.server.services.authentication.InvalidUserSessionException();
        } finally {
            // Clear out any locks that may have been placed on this transaction and waiting
            // for transaction finish
            if (!"clearFinishedTransactionLocks".equals("getTaskData")) {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                // sessionKey is used twice in this method, once for impl and once here, so both
                // calls act on the same session.
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
            if (ProfileObject.isApiProfilingEnabled() && (profile != null)) { profile.end(); }
        }
    }

    /* (non-Javadoc)
     * @see com.jalvinex.sf.server.api.taskmgr.TaskMgr#getTaskData(com.jalvinex.sf.server.types.UserSessionKey, com.jalvinex.sf.server.types.ItemPath)
     */
    @Override
    public com.jalvinex.sf.server.services.taskmgr.TaskDO getTaskData(com.jalvinex.sf.server.types.UserSessionKey sessionKey, com.jalvinex.sf.server.types.ItemPath taskPath) {
        // Third getTaskData overload; it looks the task up by ItemPath instead of TaskKey.
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(TaskMgrLocalStub.class, "getTaskData", new Class[] {com.jalvinex.sf.server.types.UserSessionKey.class, com.jalvinex.sf.server.types.ItemPath.class}, "Call through local API layer.");
        }
        try {
            // taskPath is forwarded without any check. A bad path that impl reports as an
            // EJBException cause surfaces through the InvalidPathException branch below.
            return impl.getTaskData(sessionKey, taskPath);
        } catch (EJBException ejbExc) {
            // Any non-system exceptions are thrown from the EJB as EJBExceptions, so
            // we need to extract the root exceptions and throw them in the client
            EJBException rootException = ejbExc;
            EJBException originalException = rootException;
            int depth = 0;
            Exception causeException = rootException.getCausedByException();
            while ((causeException != null) && (++depth < MAX_EXCEPTION_DEPTH) && (causeException instanceof EJBException)) {
                rootException = (EJBException) causeException;
                causeException = rootException.getCausedByException();
            }
            // This branch lets the caller catch a path problem by its own type instead of digging
            // it out of SfSystemException.
            if (rootException.getCausedByException() instanceof com.jalvinex.sf.server.services.core.InvalidPathException) {
                if (profile != null) { profile.setException(rootException.getCausedByException()); }
                throw (com.jalvinex.sf.server.services.core.InvalidPathException) rootException.getCausedByException();
            } else if (rootException.getCausedByException() instanceof com.jalvinex.sf.common.events.AbortEventException) {
                if (profile != null) { profile.setException(rootException.getCausedByException()); }
                throw (com.jalvinex.sf.common.events.AbortEventException) rootException.getCausedByException();
            } else {
                if (profile != null) { profile.setException(originalException); }
                // The profile records originalException just above, so the profile and the thrown
                // wrapper point at the same outermost exception.
                throw new com.jalvinex.sf.common.SfSystemException(originalException);
            }
        } catch (com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException invSessKeyEx) {
            if (profile != null) { profile.setException(invSessKeyEx); }
            throw new com.jalvinex.sf.server.services.authentication.InvalidUserSessionException();
        } finally {
            // Clear out any locks that may have been placed on this transaction and waiting
            // for transaction finish
            if (!"clearFinishedTransactionLocks".equals("getTaskData")) {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                // Runs after the getTaskData result has been computed, so the returned task is not
                // affected by this call.
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
            if (ProfileObject.isApiProfilingEnabled() && (profile != null)) { profile.end(); }
        }
    }

    /* (non-Javadoc)
     * @see com.jalvinex.sf.server.api.taskmgr.TaskMgr#getPendingTaskData(com.jalvinex.sf.server.types.UserSessionKey, com.jalvinex.sf.server.types.ItemPath)
     */
    @Override
    public com.jalvinex.sf.server.services.taskmgr.TaskDO getPendingTaskData(com.jalvinex.sf.server.types.UserSessionKey sessionKey, com.jalvinex.sf.server.types.ItemPath taskPath) {
        // Forwards a read of the pending version of a task by path, with the usual wrapping.
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(TaskMgrLocalStub.class, "getPendingTaskData", new Class[] {com.jalvinex.sf.server.types.UserSessionKey.class, com.jalvinex.sf.server.types.ItemPath.class}, "Call through local API layer.");
        }
        try {
            // taskPath passes through unchanged and the result is returned as it is, including
            // null.
            return impl.getPendingTaskData(sessionKey, taskPath);
        } catch (EJBException ejbExc) {
            // Any non-system exceptions are thrown from the EJB as EJBExceptions, so
            // we need to extract the root exceptions and throw them in the client
            EJBException rootException = ejbExc;
            EJBException originalException = rootException;
            int depth = 0;
            Exception causeException = rootException.getCausedByException();
            // A wrapped InvalidSessionKeyException found here is not an EJBException, so the loop
            // stops on it. It then matches neither test and ends up inside SfSystemException.
            while ((causeException != null) && (++depth < MAX_EXCEPTION_DEPTH) && (causeException instanceof EJBException)) {
                rootException = (EJBException) causeException;
                causeException = rootException.getCausedByException();
            }
            if (rootException.getCausedByException() instanceof com.jalvinex.sf.server.services.core.InvalidPathException) {
                if (profile != null) { profile.setException(rootException.getCausedByException()); }
                throw (com.jalvinex.sf.server.services.core.InvalidPathException) rootException.getCausedByException();
            } else if (rootException.getCausedByException() instanceof com.jalvinex.sf.common.events.AbortEventException) {
                if (profile != null) { profile.setException(rootException.getCausedByException()); }
                throw (com.jalvinex.sf.common.events.AbortEventException) rootException.getCausedByException();
            } else {
                if (profile != null) { profile.setException(originalException); }
                // The wrapper is built from originalException, not rootException, even when the
                // loop moved several levels down.
                throw new com.jalvinex.sf.common.SfSystemException(originalException);
            }
        } catch (com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException invSessKeyEx) {
            if (profile != null) { profile.setException(invSessKeyEx); }
            throw new com.jalvinex.sf.server.services.authentication.InvalidUserSessionException();
        } finally {
            // Clear out any locks that may have been placed on this transaction and waiting
            // for transaction finish
            if (!"clearFinishedTransactionLocks".equals("getPendingTaskData")) {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                // Same unconditional lock-clearing call as in the other methods, keyed by the
                // caller's session.
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
            if (ProfileObject.isApiProfilingEnabled() && (profile != null)) { profile.end(); }
        }
    }

    /* (non-Javadoc)
     * @see com.jalvinex.sf.server.api.taskmgr.TaskMgr#getStatusRollup(com.jalvinex.sf.server.types.UserSessionKey, com.jalvinex.sf.server.types.ProjectPath)
     */
    @Override
    public java.lang.String getStatusRollup(com.jalvinex.sf.server.types.UserSessionKey sessionKey, com.jalvinex.sf.server.types.ProjectPath projectPath) {
        // Forwards a status rollup query for a project and returns the resulting string.
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(TaskMgrLocalStub.class, "getStatusRollup", new Class[] {com.jalvinex.sf.server.types.UserSessionKey.class, com.jalvinex.sf.server.types.ProjectPath.class}, "Call through local API layer.");
        }
        try {
            // projectPath is forwarded unchanged. The String is returned exactly as impl gives it;
            // the stub neither parses it nor replaces null.
            return impl.getStatusRollup(sessionKey, projectPath);
        } catch (EJBException ejbExc) {
            // Any non-system exceptions are thrown from the EJB as EJBExceptions, so
            // we need to extract the root exceptions and throw them in the client
            EJBException rootException = ejbExc;
            EJBException originalException = rootException;
            int depth = 0;
            Exception causeException = rootException.getCausedByException();
            // The depth cap guards against very long EJBException chains: even a chain longer than
            // ten links ends after nine moves.
            while ((causeException != null) && (++depth < MAX_EXCEPTION_DEPTH) && (causeException instanceof EJBException)) {
                rootException = (EJBException) causeException;
                causeException = rootException.getCausedByException();
            }
            if (rootException.getCausedByException() instanceof com.jalvinex.sf.server.services.core.InvalidPathException) {
                if (profile != null) { profile.setException(rootException.getCausedByException()); }
                throw (com.jalvinex.sf.server.services.core.InvalidPathException) rootException.getCausedByException();
            } else if (rootException.getCausedByException() instanceof com.jalvinex.sf.common.events.AbortEventException) {
                if (profile != null) { profile.setException(rootException.getCausedByException()); }
                throw (com.jalvinex.sf.common.events.AbortEventException) rootException.getCausedByException();
            } else {
                if (profile != null) { profile.setException(originalException); }
                // Reached for every other server failure; no checked exceptions are declared.
                throw new com.jalvinex.sf.common.SfSystemException(originalException);
            }
        } catch (com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException invSessKeyEx) {
            if (profile != null) { profile.setException(invSessKeyEx); }
            throw new com.jalvinex.sf.server.services.authentication.InvalidUserSessionException();
        } finally {
            // Clear out any locks that may have been placed on this transaction and waiting
            // for transaction finish
            if (!"clearFinishedTransactionLocks".equals("getStatusRollup")) {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                // The lookup happens in finally, so it is repeated on every call, successful or
                // not.
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
            if (ProfileObject.isApiProfilingEnabled() && (profile != null)) { profile.end(); }
        }
    }

    /* (non-Javadoc)
     * @see com.jalvinex.sf.server.api.taskmgr.TaskMgr#getTaskGroupData(com.jalvinex.sf.server.types.UserSessionKey, com.jalvinex.sf.server.types.FolderPath)
     */
    @Override
    public com.jalvinex.sf.server.services.taskmgr.TaskGroupDO getTaskGroupData(com.jalvinex.sf.server.types.UserSessionKey sessionKey, com.jalvinex.sf.server.types.FolderPath taskGroupPath) {
        // Forwards a read of task group data by folder path.
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(TaskMgrLocalStub.class, "getTaskGroupData", new Class[] {com.jalvinex.sf.server.types.UserSessionKey.class, com.jalvinex.sf.server.types.FolderPath.class}, "Call through local API layer.");
        }
        try {
            // taskGroupPath is forwarded unchanged; a null result from impl reaches the caller as
            // null.
            return impl.getTaskGroupData(sessionKey, taskGroupPath);
        } catch (EJBException ejbExc) {
            // Any non-system exceptions are thrown from the EJB as EJBExceptions, so
            // we need to extract the root exceptions and throw them in the client
            EJBException rootException = ejbExc;
            EJBException originalException = rootException;
            int depth = 0;
            Exception causeException = rootException.getCausedByException();
            // Each move reads getCausedByException from the new rootException, so causeException
            // always holds the next link below rootException.
            while ((causeException != null) && (++depth < MAX_EXCEPTION_DEPTH) && (causeException instanceof EJBException)) {
                rootException = (EJBException) causeException;
                causeException = rootException.getCausedByException();
            }
            if (rootException.getCausedByException() instanceof com.jalvinex.sf.server.services.core.InvalidPathException) {
                if (profile != null) { profile.setException(rootException.getCausedByException()); }
                throw (com.jalvinex.sf.server.services.core.InvalidPathException) rootException.getCausedByException();
            } else if (rootException.getCausedByException() instanceof com.jalvinex.sf.common.events.AbortEventException) {
                if (profile != null) { profile.setException(rootException.getCausedByException()); }
                throw (com.jalvinex.sf.common.events.AbortEventException) rootException.getCausedByException();
            } else {
                if (profile != null) { profile.setException(originalException); }
                // With no declared checked exceptions, this wrapper and the rethrown types are
                // everything an EJB-level failure can turn into.
                throw new com.jalvinex.sf.common.SfSystemException(originalException);
            }
        } catch (com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException invSessKeyEx) {
            if (profile != null) { profile.setException(invSessKeyEx); }
            throw new com.jalvinex.sf.server.services.authentication.InvalidUserSessionException();
        } finally {
            // Clear out any locks that may have been placed on this transaction and waiting
            // for transaction finish
            if (!"clearFinishedTransactionLocks".equals("getTaskGroupData")) {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                // The result is already computed when this runs; an exception here would stop the
                // caller from receiving it.
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
            if (ProfileObject.isApiProfilingEnabled() && (profile != null)) { profile.end(); }
        }
    }

    /* (non-Javadoc)
     * @see com.jalvinex.sf.server.api.taskmgr.TaskMgr#deleteTask(com.jalvinex.sf.server.types.UserSessionKey, com.jalvinex.sf.server.types.ItemPath)
     */
    @Override
    public void deleteTask(com.jalvinex.sf.server.types.UserSessionKey sessionKey, com.jalvinex.sf.server.types.ItemPath taskPath) {
        // Forwards a task deletion by path and returns nothing.
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(TaskMgrLocalStub.class, "deleteTask", new Class[] {com.jalvinex.sf.server.types.UserSessionKey.class, com.jalvinex.sf.server.types.ItemPath.class}, "Call through local API layer.");
        }
        try {
            // No checked exceptions are declared. An invalid path that impl reports through an
            // EJBException cause comes back as InvalidPathException; other failures come back as
            // SfSystemException.
            impl.deleteTask(sessionKey, taskPath);
        } catch (EJBException ejbExc) {
            // Any non-system exceptions are thrown from the EJB as EJBExceptions, so
            // we need to extract the root exceptions and throw them in the client
            EJBException rootException = ejbExc;
            EJBException originalException = rootException;
            int depth = 0;
            Exception causeException = rootException.getCausedByException();
            // Example where the loop ends on null: A wraps EJBException B, whose cause is null.
            // The loop moves to B with depth 1, then stops on the null. B's cause is null, so
            // neither test matches and A is wrapped.
            while ((causeException != null) && (++depth < MAX_EXCEPTION_DEPTH) && (causeException instanceof EJBException)) {
                rootException = (EJBException) causeException;
                causeException = rootException.getCausedByException();
            }
            if (rootException.getCausedByException() instanceof com.jalvinex.sf.server.services.core.InvalidPathException) {
                if (profile != null) { profile.setException(rootException.getCausedByException()); }
                throw (com.jalvinex.sf.server.services.core.InvalidPathException) rootException.getCausedByException();
            } else if (rootException.getCausedByException() instanceof com.jalvinex.sf.common.events.AbortEventException) {
                if (profile != null) { profile.setException(rootException.getCausedByException()); }
                throw (com.jalvinex.sf.common.events.AbortEventException) rootException.getCausedByException();
            } else {
                if (profile != null) { profile.setException(originalException); }
                // A deletion that fails for any other reason reaches the caller only as this
                // wrapper.
                throw new com.jalvinex.sf.common.SfSystemException(originalException);
            }
        } catch (com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException invSessKeyEx) {
            if (profile != null) { profile.setException(invSessKeyEx); }
            throw new com.jalvinex.sf.server.services.authentication.InvalidUserSessionException();
        } finally {
            // Clear out any locks that may have been placed on this transaction and waiting
            // for transaction finish
            if (!"clearFinishedTransactionLocks".equals("deleteTask")) {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                // The clearing call is made after the deletion attempt, whether it succeeded or
                // failed.
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
            if (ProfileObject.isApiProfilingEnabled() && (profile != null)) { profile.end(); }
        }
    }

    /* (non-Javadoc)
     * @see com.jalvinex.sf.server.api.taskmgr.TaskMgr#moveTask(com.jalvinex.sf.server.types.UserSessionKey, com.jalvinex.sf.server.types.ItemPath, com.jalvinex.sf.server.types.FolderPath, java.lang.String)
     */
    @Override
    public void moveTask(com.jalvinex.sf.server.types.UserSessionKey sessionKey, com.jalvinex.sf.server.types.ItemPath taskPath, com.jalvinex.sf.server.types.FolderPath destinationTaskGroupPath, java.lang.String newAssignedUsername) throws com.jalvinex.sf.common.ObjectAlreadyExistsException, com.jalvinex.sf.server.services.changeapproval.ChangeApprovalException, com.jalvinex.sf.common.NoSuchObjectException {
        // Forwards a task move to another task group, optionally with a new assignee, and returns
        // nothing.
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(TaskMgrLocalStub.class, "moveTask", new Class[] {com.jalvinex.sf.server.types.UserSessionKey.class, com.jalvinex.sf.server.types.ItemPath.class, com.jalvinex.sf.server.types.FolderPath.class, java.lang.String.class}, "Call through local API layer.");
        }
        try {
            // All four arguments go through unchanged, including a null newAssignedUsername.
            // ObjectAlreadyExistsException, ChangeApprovalException and NoSuchObjectException are
            // declared and propagate directly.
            impl.moveTask(sessionKey, taskPath, destinationTaskGroupPath, newAssignedUsername);
        } catch (EJBException ejbExc) {
            // Any non-system exceptions are thrown from the EJB as EJBExceptions, so
            // we need to extract the root exceptions and throw them in the client
            EJBException rootException = ejbExc;
            EJBException originalException = rootException;
            int depth = 0;
            Exception causeException = rootException.getCausedByException();
            // Same bounded unwrapping as the other methods; this method adds no special handling
            // for its declared exceptions.
            while ((causeException != null) && (++depth < MAX_EXCEPTION_DEPTH) && (causeException instanceof EJBException)) {
                rootException = (EJBException) causeException;
                causeException = rootException.getCausedByException();
            }
            if (rootException.getCausedByException() instanceof com.jalvinex.sf.server.services.core.InvalidPathException) {
                if (profile != null) { profile.setException(rootException.getCausedByException()); }
                throw (com.jalvinex.sf.server.services.core.InvalidPathException) rootException.getCausedByException();
            } else if (rootException.getCausedByException() instanceof com.jalvinex.sf.common.events.AbortEventException) {
                if (profile != null) { profile.setException(rootException.getCausedByException()); }
                throw (com.jalvinex.sf.common.events.AbortEventException) rootException.getCausedByException();
            } else {
                if (profile != null) { profile.setException(originalException); }
                // A declared checked exception that arrives wrapped is not unwrapped. It is
                // reported inside SfSystemException rather than as its own type.
                throw new com.jalvinex.sf.common.SfSystemException(originalException);
            }
        } catch (com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException invSessKeyEx) {
            if (profile != null) { profile.setException(invSessKeyEx); }
            throw new com.jalvinex.sf.server.services.authentication.InvalidUserSessionException();
        } finally {
            // Clear out any locks that may have been placed on this transaction and waiting
            // for transaction finish
            if (!"clearFinishedTransactionLocks".equals("moveTask")) {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                // The clearing call is made after the move attempt on every path.
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
            if (ProfileObject.isApiProfilingEnabled() && (profile != null)) { profile.end(); }
        }
    }

    /* (non-Javadoc)
     * @see com.jalvinex.sf.server.api.taskmgr.TaskMgr#deleteTaskGroup(com.jalvinex.sf.server.types.UserSessionKey, com.jalvinex.sf.server.types.FolderPath)
     */
    @Override
    public void deleteTaskGroup(com.jalvinex.sf.server.types.UserSessionKey sessionKey, com.jalvinex.sf.server.types.FolderPath taskGroupPath) {
        // Forwards the deletion of a task group by folder path.
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(TaskMgrLocalStub.class, "deleteTaskGroup", new Class[] {com.jalvinex.sf.server.types.UserSessionKey.class, com.jalvinex.sf.server.types.FolderPath.class}, "Call through local API layer.");
        }
        try {
            // taskGroupPath is passed as given; no checked exceptions are declared.
            impl.deleteTaskGroup(sessionKey, taskGroupPath);
        } catch (EJBException ejbExc) {
            // Any non-system exceptions are thrown from the EJB as EJBExceptions, so
            // we need to extract the root exceptions and throw them in the client
            EJBException rootException = ejbExc;
            EJBException originalException = rootException;
            int depth = 0;
            Exception causeException = rootException.getCausedByException();
            // The loop follows only EJBException causes, so a first cause of any other type ends
            // it after one depth increment.
            while ((causeException != null) && (++depth < MAX_EXCEPTION_DEPTH) && (causeException instanceof EJBException)) {
                rootException = (EJBException) causeException;
                causeException = rootException.getCausedByException();
            }
            if (rootException.getCausedByException() instanceof com.jalvinex.sf.server.services.core.InvalidPathException) {
                if (profile != null) { profile.setException(rootException.getCausedByException()); }
                throw (com.jalvinex.sf.server.services.core.InvalidPathException) rootException.getCausedByException();
            } else if (rootException.getCausedByException() instanceof com.jalvinex.sf.common.events.AbortEventException) {
                if (profile != null) { profile.setException(rootException.getCausedByException()); }
                throw (com.jalvinex.sf.common.events.AbortEventException) rootException.getCausedByException();
            } else {
                if (profile != null) { profile.setException(originalException); }
                // Server failures other than the two rethrown types reach the caller only as this
                // wrapper.
                throw new com.jalvinex.sf.common.SfSystemException(originalException);
            }
        } catch (com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException invSessKeyEx) {
            if (profile != null) { profile.setException(invSessKeyEx); }
            throw new com.jalvinex.sf.server.services.authentication.InvalidUserSessionException();
        } finally {
            // Clear out any locks that may have been placed on this transaction and waiting
            // for transaction finish
            if (!"clearFinishedTransactionLocks".equals("deleteTaskGroup")) {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                // The clearing call is made after the delete attempt, using the caller's session
                // key.
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
            if (ProfileObject.isApiProfilingEnabled() && (profile != null)) { profile.end(); }
        }
    }

    /* (non-Javadoc)
     * @see com.jalvinex.sf.server.api.taskmgr.TaskMgr#moveTaskGroup(com.jalvinex.sf.server.types.UserSessionKey, com.jalvinex.sf.server.types.FolderPath, com.jalvinex.sf.server.types.FolderPath)
     */
    @Override
    public void moveTaskGroup(com.jalvinex.sf.server.types.UserSessionKey sessionKey, com.jalvinex.sf.server.types.FolderPath taskGroupPath, com.jalvinex.sf.server.types.FolderPath destinationTaskGroupPath) throws com.jalvinex.sf.server.services.core.InvalidDestinationPathException {
        // Forwards a move of one task group under another and returns nothing.
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(TaskMgrLocalStub.class, "moveTaskGroup", new Class[] {com.jalvinex.sf.server.types.UserSessionKey.class, com.jalvinex.sf.server.types.FolderPath.class, com.jalvinex.sf.server.types.FolderPath.class}, "Call through local API layer.");
        }
        try {
            // Both FolderPath arguments go through unchanged. InvalidDestinationPathException is
            // declared and is not caught, so it reaches the caller directly.
            impl.moveTaskGroup(sessionKey, taskGroupPath, destinationTaskGroupPath);
        } catch (EJBException ejbExc) {
            // Any non-system exceptions are thrown from the EJB as EJBExceptions, so
            // we need to extract the root exceptions and throw them in the client
            EJBException rootException = ejbExc;
            EJBException originalException = rootException;
            int depth = 0;
            Exception causeException = rootException.getCausedByException();
            // If the destination error arrived wrapped in an EJBException, the loop would stop on
            // it as a non-EJBException cause. It would then end in SfSystemException, because only
            // InvalidPathException and AbortEventException are unwrapped.
            while ((causeException != null) && (++depth < MAX_EXCEPTION_DEPTH) && (causeException instanceof EJBException)) {
                rootException = (EJBException) causeException;
                causeException = rootException.getCausedByException();
            }
            if (rootException.getCausedByException() instanceof com.jalvinex.sf.server.services.core.InvalidPathException) {
                if (profile != null) { profile.setException(rootException.getCausedByException()); }
                throw (com.jalvinex.sf.server.services.core.InvalidPathException) rootException.getCausedByException();
            } else if (rootException.getCausedByException() instanceof com.jalvinex.sf.common.events.AbortEventException) {
                if (profile != null) { profile.setException(rootException.getCausedByException()); }
                throw (com.jalvinex.sf.common.events.AbortEventException) rootException.getCausedByException();
            } else {
                if (profile != null) { profile.setException(originalException); }
                // The outermost exception is wrapped so that the whole chain stays available for
                // diagnosis.
                throw new com.jalvinex.sf.common.SfSystemException(originalException);
            }
        } catch (com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException invSessKeyEx) {
            if (profile != null) { profile.setException(invSessKeyEx); }
            throw new com.jalvinex.sf.server.services.authentication.InvalidUserSessionException();
        } finally {
            // Clear out any locks that may have been placed on this transaction and waiting
            // for transaction finish
            if (!"clearFinishedTransactionLocks".equals("moveTaskGroup")) {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                // The clearing call is made on every exit, including when
                // InvalidDestinationPathException propagates.
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
            if (ProfileObject.isApiProfilingEnabled() && (profile != null)) { profile.end(); }
        }
    }

    /* (non-Javadoc)
     * @see com.jalvinex.sf.server.api.taskmgr.TaskMgr#assignTask(com.jalvinex.sf.server.types.UserSessionKey, com.jalvinex.sf.server.services.taskmgr.TaskDO, java.lang.String)
     */
    @Override
    public void assignTask(com.jalvinex.sf.server.types.UserSessionKey sessionKey, com.jalvinex.sf.server.services.taskmgr.TaskDO taskData, java.lang.String username) throws com.jalvinex.sf.common.NoSuchObjectException, com.jalvinex.sf.server.services.relationship.InvalidRelationshipException {
        // Forwards a task assignment to a user name and returns nothing.
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(TaskMgrLocalStub.class, "assignTask", new Class[] {com.jalvinex.sf.server.types.UserSessionKey.class, com.jalvinex.sf.server.services.taskmgr.TaskDO.class, java.lang.String.class}, "Call through local API layer.");
        }
        try {
            // taskData and username are passed as given. NoSuchObjectException and
            // InvalidRelationshipException are declared and propagate unchanged.
            impl.assignTask(sessionKey, taskData, username);
        } catch (EJBException ejbExc) {
            // Any non-system exceptions are thrown from the EJB as EJBExceptions, so
            // we need to extract the root exceptions and throw them in the client
            EJBException rootException = ejbExc;
            EJBException originalException = rootException;
            int depth = 0;
            Exception causeException = rootException.getCausedByException();
            // Same bounded descent through nested EJBExceptions as elsewhere; at most nine moves.
            while ((causeException != null) && (++depth < MAX_EXCEPTION_DEPTH) && (causeException instanceof EJBException)) {
                rootException = (EJBException) causeException;
                causeException = rootException.getCausedByException();
            }
            if (rootException.getCausedByException() instanceof com.jalvinex.sf.server.services.core.InvalidPathException) {
                if (profile != null) { profile.setException(rootException.getCausedByException()); }
                throw (com.jalvinex.sf.server.services.core.InvalidPathException) rootException.getCausedByException();
            } else if (rootException.getCausedByException() instanceof com.jalvinex.sf.common.events.AbortEventException) {
                if (profile != null) { profile.setException(rootException.getCausedByException()); }
                throw (com.jalvinex.sf.common.events.AbortEventException) rootException.getCausedByException();
            } else {
                if (profile != null) { profile.setException(originalException); }
                // Anything that is not one of the two unwrapped types, including a wrapped
                // NoSuchObjectException, becomes SfSystemException here.
                throw new com.jalvinex.sf.common.SfSystemException(originalException);
            }
        } catch (com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException invSessKeyEx) {
            if (profile != null) { profile.setException(invSessKeyEx); }
            throw new com.jalvinex.sf.server.services.authentication.InvalidUserSessionException();
        } finally {
            // Clear out any locks that may have been placed on this transaction and waiting
            // for transaction finish
            if (!"clearFinishedTransactionLocks".equals("assignTask")) {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                // The clearing call runs even when the assignment throws one of its declared
                // exceptions.
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
            if (ProfileObject.isApiProfilingEnabled() && (profile != null)) { profile.end(); }
        }
    }

    /* (non-Javadoc)
     * @see com.jalvinex.sf.server.api.taskmgr.TaskMgr#getTasksFor(com.jalvinex.sf.server.types.UserSessionKey, java.lang.String)
     */
    @Override
    public com.jalvinex.sf.server.types.TaskKey[] getTasksFor(com.jalvinex.sf.server.types.UserSessionKey sessionKey, java.lang.String username) throws com.jalvinex.sf.server.services.user.InvalidUsernameException {
        // Forwards a lookup of the task keys for a user name.
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(TaskMgrLocalStub.class, "getTasksFor", new Class[] {com.jalvinex.sf.server.types.UserSessionKey.class, java.lang.String.class}, "Call through local API layer.");
        }
        try {
            // The TaskKey array returned by impl goes back to the caller as the same reference, or
            // null if impl returns null. InvalidUsernameException is declared and propagates
            // directly.
            return impl.getTasksFor(sessionKey, username);
        } catch (EJBException ejbExc) {
            // Any non-system exceptions are thrown from the EJB as EJBExceptions, so
            // we need to extract the root exceptions and throw them in the client
            EJBException rootException = ejbExc;
            EJBException originalException = rootException;
            int depth = 0;
            Exception causeException = rootException.getCausedByException();
            // Two-level example: A wraps EJBException B, which wraps InvalidPathException P. One
            // move to B (depth 1), then P stops the loop and is rethrown.
            while ((causeException != null) && (++depth < MAX_EXCEPTION_DEPTH) && (causeException instanceof EJBException)) {
                rootException = (EJBException) causeException;
                causeException = rootException.getCausedByException();
            }
            if (rootException.getCausedByException() instanceof com.jalvinex.sf.server.services.core.InvalidPathException) {
                if (profile != null) { profile.setException(rootException.getCausedByException()); }
                throw (com.jalvinex.sf.server.services.core.InvalidPathException) rootException.getCausedByException();
            } else if (rootException.getCausedByException() instanceof com.jalvinex.sf.common.events.AbortEventException) {
                if (profile != null) { profile.setException(rootException.getCausedByException()); }
                throw (com.jalvinex.sf.common.events.AbortEventException) rootException.getCausedByException();
            } else {
                if (profile != null) { profile.setException(originalException); }
                // A wrapped InvalidUsernameException would match neither test and arrive here as
                // SfSystemException.
                throw new com.jalvinex.sf.common.SfSystemException(originalException);
            }
        } catch (com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException invSessKeyEx) {
            if (profile != null) { profile.setException(invSessKeyEx); }
            throw new com.jalvinex.sf.server.services.authentication.InvalidUserSessionException();
        } finally {
            // Clear out any locks that may have been placed on this transaction and waiting
            // for transaction finish
            if (!"clearFinishedTransactionLocks".equals("getTasksFor")) {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                // The clearing call is made after the lookup, whichever path leaves the try block.
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
            if (ProfileObject.isApiProfilingEnabled() && (profile != null)) { profile.end(); }
        }
    }

    /* (non-Javadoc)
     * @see com.jalvinex.sf.server.api.taskmgr.TaskMgr#listAllTaskGroups(com.jalvinex.sf.server.types.UserSessionKey, com.jalvinex.sf.server.types.ProjectPath)
     */
    @Override
    public com.jalvinex.sf.server.services.taskmgr.TaskGroupList listAllTaskGroups(com.jalvinex.sf.server.types.UserSessionKey sessionKey, com.jalvinex.sf.server.types.ProjectPath projectPath) throws com.jalvinex.sf.server.services.access.rbac.RBACPermissionDeniedException {
        // Forwards a listing of all task groups in a project.
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(TaskMgrLocalStub.class, "listAllTaskGroups", new Class[] {com.jalvinex.sf.server.types.UserSessionKey.class, com.jalvinex.sf.server.types.ProjectPath.class}, "Call through local API layer.");
        }
        try {
            // RBACPermissionDeniedException is declared and not caught, so a permission failure
            // thrown directly by impl reaches the caller with its own type.
            return impl.listAllTaskGroups(sessionKey, projectPath);
        } catch (EJBException ejbExc) {
            // Any non-system exceptions are thrown from the EJB as EJBExceptions, so
            // we need to extract the root exceptions and throw them in the client
            EJBException rootException = ejbExc;
            EJBException originalException = rootException;
            int depth = 0;
            Exception causeException = rootException.getCausedByException();
            // Only nesting depth limits the loop; the exception types being walked make no
            // difference to the bound.
            while ((causeException != null) && (++depth < MAX_EXCEPTION_DEPTH) && (causeException instanceof EJBException)) {
                rootException = (EJBException) causeException;
                causeException = rootException.getCausedByException();
            }
            if (rootException.getCausedByException() instanceof com.jalvinex.sf.server.services.core.InvalidPathException) {
                if (profile != null) { profile.setException(rootException.getCausedByException()); }
                throw (com.jalvinex.sf.server.services.core.InvalidPathException) rootException.getCausedByException();
            } else if (rootException.getCausedByException() instanceof com.jalvinex.sf.common.events.AbortEventException) {
                if (profile != null) { profile.setException(rootException.getCausedByException()); }
                throw (com.jalvinex.sf.common.events.AbortEventException) rootException.getCausedByException();
            } else {
                if (profile != null) { profile.setException(originalException); }
                // A permission failure delivered inside an EJBException is not recognised, so it
                // arrives wrapped here.
                throw new com.jalvinex.sf.common.SfSystemException(originalException);
            }
        } catch (com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException invSessKeyEx) {
            if (profile != null) { profile.setException(invSessKeyEx); }
            throw new com.jalvinex.sf.server.services.authentication.InvalidUserSessionException();
        } finally {
            // Clear out any locks that may have been placed on this transaction and waiting
            // for transaction finish
            if (!"clearFinishedTransactionLocks".equals("listAllTaskGroups")) {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                // The clearing call runs after the listing, even for calls that only read data.
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
            if (ProfileObject.isApiProfilingEnabled() && (profile != null)) { profile.end(); }
        }
    }

    /* (non-Javadoc)
     * @see com.jalvinex.sf.server.api.taskmgr.TaskMgr#listTaskGroups(com.jalvinex.sf.server.types.UserSessionKey, com.jalvinex.sf.server.types.FolderPath)
     */
    @Override
    public com.jalvinex.sf.server.services.taskmgr.TaskGroupList listTaskGroups(com.jalvinex.sf.server.types.UserSessionKey sessionKey, com.jalvinex.sf.server.types.FolderPath folderPath) throws com.jalvinex.sf.server.services.access.rbac.RBACPermissionDeniedException {
        // Forwards a listing of task groups under one folder.
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(TaskMgrLocalStub.class, "listTaskGroups", new Class[] {com.jalvinex.sf.server.types.UserSessionKey.class, com.jalvinex.sf.server.types.FolderPath.class}, "Call through local API layer.");
        }
        try {
            // folderPath is forwarded unchanged. The TaskGroupList from impl is returned without
            // filtering or copying by the stub.
            return impl.listTaskGroups(sessionKey, folderPath);
        } catch (EJBException ejbExc) {
            // Any non-system exceptions are thrown from the EJB as EJBExceptions, so
            // we need to extract the root exceptions and throw them in the client
            EJBException rootException = ejbExc;
            EJBException originalException = rootException;
            int depth = 0;
            Exception causeException = rootException.getCausedByException();
            // Loop bound example: with exactly ten nested EJBExceptions, the walk reaches the
            // tenth, and its non-EJBException cause is still tested below.
            while ((causeException != null) && (++depth < MAX_EXCEPTION_DEPTH) && (causeException instanceof EJBException)) {
                rootException = (EJBException) causeException;
                causeException = rootException.getCausedByException();
            }
            if (rootException.getCausedByException() instanceof com.jalvinex.sf.server.services.core.InvalidPathException) {
                if (profile != null) { profile.setException(rootException.getCausedByException()); }
                throw (com.jalvinex.sf.server.services.core.InvalidPathException) rootException.getCausedByException();
            } else if (rootException.getCausedByException() instanceof com.jalvinex.sf.common.events.AbortEventException) {
                if (profile != null) { profile.setException(rootException.getCausedByException()); }
                throw (com.jalvinex.sf.common.events.AbortEventException) rootException.getCausedByException();
            } else {
                if (profile != null) { profile.setException(originalException); }
                // SfSystemException wraps the outermost EJBException regardless of how far the
                // loop descended.
                throw new com.jalvinex.sf.common.SfSystemException(originalException);
            }
        } catch (com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException invSessKeyEx) {
            if (profile != null) { profile.setException(invSessKeyEx); }
            throw new com.jalvinex.sf.server.services.authentication.InvalidUserSessionException();
        } finally {
            // Clear out any locks that may have been placed on this transaction and waiting
            // for transaction finish
            if (!"clearFinishedTransactionLocks".equals("listTaskGroups")) {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                // The clearing call is made after every listTaskGroups call.
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
            if (ProfileObject.isApiProfilingEnabled() && (profile != null)) { profile.end(); }
        }
    }

    /* (non-Javadoc)
     * @see com.jalvinex.sf.server.api.taskmgr.TaskMgr#getTaskSummaryList(com.jalvinex.sf.server.types.UserSessionKey, com.jalvinex.sf.server.types.ProjectPath)
     */
    @Override
    public com.jalvinex.sf.server.services.taskmgr.TaskDisplaySummaryList getTaskSummaryList(com.jalvinex.sf.server.types.UserSessionKey sessionKey, com.jalvinex.sf.server.types.ProjectPath projectPath) throws com.jalvinex.sf.server.services.access.rbac.RBACPermissionDeniedException {
        // Forwards a request for a project's task display summaries.
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(TaskMgrLocalStub.class, "getTaskSummaryList", new Class[] {com.jalvinex.sf.server.types.UserSessionKey.class, com.jalvinex.sf.server.types.ProjectPath.class}, "Call through local API layer.");
        }
        try {
            // projectPath passes through unchanged. RBACPermissionDeniedException is declared and
            // propagates when impl throws it directly.
            return impl.getTaskSummaryList(sessionKey, projectPath);
        } catch (EJBException ejbExc) {
            // Any non-system exceptions are thrown from the EJB as EJBExceptions, so
            // we need to extract the root exceptions and throw them in the client
            EJBException rootException = ejbExc;
            EJBException originalException = rootException;
            int depth = 0;
            Exception causeException = rootException.getCausedByException();
            // causeException is read before the loop, so a null cause on ejbExc means zero moves.
            while ((causeException != null) && (++depth < MAX_EXCEPTION_DEPTH) && (causeException instanceof EJBException)) {
                rootException = (EJBException) causeException;
                causeException = rootException.getCausedByException();
            }
            if (rootException.getCausedByException() instanceof com.jalvinex.sf.server.services.core.InvalidPathException) {
                if (profile != null) { profile.setException(rootException.getCausedByException()); }
                throw (com.jalvinex.sf.server.services.core.InvalidPathException) rootException.getCausedByException();
            } else if (rootException.getCausedByException() instanceof com.jalvinex.sf.common.events.AbortEventException) {
                if (profile != null) { profile.setException(rootException.getCausedByException()); }
                throw (com.jalvinex.sf.common.events.AbortEventException) rootException.getCausedByException();
            } else {
                if (profile != null) { profile.setException(originalException); }
                // Every other cause is reported through this single unchecked wrapper type.
                throw new com.jalvinex.sf.common.SfSystemException(originalException);
            }
        } catch (com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException invSessKeyEx) {
            if (profile != null) { profile.setException(invSessKeyEx); }
            throw new com.jalvinex.sf.server.services.authentication.InvalidUserSessionException();
        } finally {
            // Clear out any locks that may have been placed on this transaction and waiting
            // for transaction finish
            if (!"clearFinishedTransactionLocks".equals("getTaskSummaryList")) {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                // The clearing call is made whether the summary came back or an exception escaped.
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
            if (ProfileObject.isApiProfilingEnabled() && (profile != null)) { profile.end(); }
        }
    }

    /* (non-Javadoc)
     * @see com.jalvinex.sf.server.api.taskmgr.TaskMgr#getTaskCountSummaryList(com.jalvinex.sf.server.types.UserSessionKey, com.jalvinex.sf.server.types.FolderPath)
     */
    @Override
    public com.jalvinex.sf.server.services.taskmgr.TaskCountSummaryList getTaskCountSummaryList(com.jalvinex.sf.server.types.UserSessionKey sessionKey, com.jalvinex.sf.server.types.FolderPath folderPath) throws com.jalvinex.sf.server.services.access.rbac.RBACPermissionDeniedException {
        // Forwards a request for task count summaries under a folder.
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(TaskMgrLocalStub.class, "getTaskCountSummaryList", new Class[] {com.jalvinex.sf.server.types.UserSessionKey.class, com.jalvinex.sf.server.types.FolderPath.class}, "Call through local API layer.");
        }
        try {
            // folderPath is passed as given; the returned TaskCountSummaryList is not changed by
            // the stub.
            return impl.getTaskCountSummaryList(sessionKey, folderPath);
        } catch (EJBException ejbExc) {
            // Any non-system exceptions are thrown from the EJB as EJBExceptions, so
            // we need to extract the root exceptions and throw them in the client
            EJBException rootException = ejbExc;
            EJBException originalException = rootException;
            int depth = 0;
            Exception causeException = rootException.getCausedByException();
            // rootException and causeException move together, one level at a time, so after the
            // loop causeException equals rootException.getCausedByException().
            while ((causeException != null) && (++depth < MAX_EXCEPTION_DEPTH) && (causeException instanceof EJBException)) {
                rootException = (EJBException) causeException;
                causeException = rootException.getCausedByException();
            }
            if (rootException.getCausedByException() instanceof com.jalvinex.sf.server.services.core.InvalidPathException) {
                if (profile != null) { profile.setException(rootException.getCausedByException()); }
                throw (com.jalvinex.sf.server.services.core.InvalidPathException) rootException.getCausedByException();
            } else if (rootException.getCausedByException() instanceof com.jalvinex.sf.common.events.AbortEventException) {
                if (profile != null) { profile.setException(rootException.getCausedByException()); }
                throw (com.jalvinex.sf.common.events.AbortEventException) rootException.getCausedByException();
            } else {
                if (profile != null) { profile.setException(originalException); }
                // profile records the same outermost exception that is wrapped here.
                throw new com.jalvinex.sf.common.SfSystemException(originalException);
            }
        } catch (com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException invSessKeyEx) {
            if (profile != null) { profile.setException(invSessKeyEx); }
            throw new com.jalvinex.sf.server.services.authentication.InvalidUserSessionException();
        } finally {
            // Clear out any locks that may have been placed on this transaction and waiting
            // for transaction finish
            if (!"clearFinishedTransactionLocks".equals("getTaskCountSummaryList")) {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                // The clearing call is made on every exit path of this method.
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
            if (ProfileObject.isApiProfilingEnabled() && (profile != null)) { profile.end(); }
        }
    }

    /* (non-Javadoc)
     * @see com.jalvinex.sf.server.api.taskmgr.TaskMgr#getTaskList(com.jalvinex.sf.server.types.UserSessionKey, com.jalvinex.sf.server.types.FolderPath)
     */
    @Override
    public com.jalvinex.sf.server.services.taskmgr.TaskList getTaskList(com.jalvinex.sf.server.types.UserSessionKey sessionKey, com.jalvinex.sf.server.types.FolderPath folderPath) throws com.jalvinex.sf.server.services.access.rbac.RBACPermissionDeniedException {
        // First getTaskList overload; it lists tasks under a folder path.
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            // Profiled under getTaskList, the same name as the filter overload; the Class arrays
            // tell the two apart.
            profile = new MethodProfile(TaskMgrLocalStub.class, "getTaskList", new Class[] {com.jalvinex.sf.server.types.UserSessionKey.class, com.jalvinex.sf.server.types.FolderPath.class}, "Call through local API layer.");
        }
        try {
            // folderPath is forwarded unchanged, and RBACPermissionDeniedException propagates
            // directly.
            return impl.getTaskList(sessionKey, folderPath);
        } catch (EJBException ejbExc) {
            // Any non-system exceptions are thrown from the EJB as EJBExceptions, so
            // we need to extract the root exceptions and throw them in the client
            EJBException rootException = ejbExc;
            EJBException originalException = rootException;
            int depth = 0;
            Exception causeException = rootException.getCausedByException();
            // Same nine-move cap as every other method in this stub.
            while ((causeException != null) && (++depth < MAX_EXCEPTION_DEPTH) && (causeException instanceof EJBException)) {
                rootException = (EJBException) causeException;
                causeException = rootException.getCausedByException();
            }
            if (rootException.getCausedByException() instanceof com.jalvinex.sf.server.services.core.InvalidPathException) {
                if (profile != null) { profile.setException(rootException.getCausedByException()); }
                throw (com.jalvinex.sf.server.services.core.InvalidPathException) rootException.getCausedByException();
            } else if (rootException.getCausedByException() instanceof com.jalvinex.sf.common.events.AbortEventException) {
                if (profile != null) { profile.setException(rootException.getCausedByException()); }
                throw (com.jalvinex.sf.common.events.AbortEventException) rootException.getCausedByException();
            } else {
                if (profile != null) { profile.setException(originalException); }
                // Other server failures become SfSystemException, wrapping the exception impl
                // threw.
                throw new com.jalvinex.sf.common.SfSystemException(originalException);
            }
        } catch (com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException invSessKeyEx) {
            if (profile != null) { profile.setException(invSessKeyEx); }
            throw new com.jalvinex.sf.server.services.authentication.InvalidUserSessionException();
        } finally {
            // Clear out any locks that may have been placed on this transaction and waiting
            // for transaction finish
            if (!"clearFinishedTransactionLocks".equals("getTaskList")) {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                // The clearing call is made after listing, successful or not.
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
            if (ProfileObject.isApiProfilingEnabled() && (profile != null)) { profile.end(); }
        }
    }

    /* (non-Javadoc)
     * @see com.jalvinex.sf.server.api.taskmgr.TaskMgr#getTaskList(com.jalvinex.sf.server.types.UserSessionKey, com.jalvinex.sf.common.filter.Filter, java.lang.String[])
     */
    @Override
    public com.jalvinex.sf.server.services.taskmgr.TaskList getTaskList(com.jalvinex.sf.server.types.UserSessionKey sessionKey, com.jalvinex.sf.common.filter.Filter filter, java.lang.String[] sortColumns) throws com.jalvinex.sf.server.services.access.rbac.RBACPermissionDeniedException, com.jalvinex.sf.server.services.search.SearchQuerySyntaxException {
        // Second getTaskList overload; it takes a Filter and sort column names instead of a
        // folder.
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(TaskMgrLocalStub.class, "getTaskList", new Class[] {com.jalvinex.sf.server.types.UserSessionKey.class, com.jalvinex.sf.common.filter.Filter.class, java.lang.String[].class}, "Call through local API layer.");
        }
        try {
            // filter and sortColumns are passed as the same references; the stub checks neither.
            // SearchQuerySyntaxException and RBACPermissionDeniedException are declared and
            // propagate directly.
            return impl.getTaskList(sessionKey, filter, sortColumns);
        } catch (EJBException ejbExc) {
            // Any non-system exceptions are thrown from the EJB as EJBExceptions, so
            // we need to extract the root exceptions and throw them in the client
            EJBException rootException = ejbExc;
            EJBException originalException = rootException;
            int depth = 0;
            Exception causeException = rootException.getCausedByException();
            // A query syntax error wrapped in an EJBException would stop the loop as a
            // non-EJBException cause and match neither test below.
            while ((causeException != null) && (++depth < MAX_EXCEPTION_DEPTH) && (causeException instanceof EJBException)) {
                rootException = (EJBException) causeException;
                causeException = rootException.getCausedByException();
            }
            if (rootException.getCausedByException() instanceof com.jalvinex.sf.server.services.core.InvalidPathException) {
                if (profile != null) { profile.setException(rootException.getCausedByException()); }
                throw (com.jalvinex.sf.server.services.core.InvalidPathException) rootException.getCausedByException();
            } else if (rootException.getCausedByException() instanceof com.jalvinex.sf.common.events.AbortEventException) {
                if (profile != null) { profile.setException(rootException.getCausedByException()); }
                throw (com.jalvinex.sf.common.events.AbortEventException) rootException.getCausedByException();
            } else {
                if (profile != null) { profile.setException(originalException); }
                // That wrapped syntax error would reach the caller inside SfSystemException rather
                // than as SearchQuerySyntaxException.
                throw new com.jalvinex.sf.common.SfSystemException(originalException);
            }
        } catch (com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException invSessKeyEx) {
            if (profile != null) { profile.setException(invSessKeyEx); }
            throw new com.jalvinex.sf.server.services.authentication.InvalidUserSessionException();
        } finally {
            // Clear out any locks that may have been placed on this transaction and waiting
            // for transaction finish
            if (!"clearFinishedTransactionLocks".equals("getTaskList")) {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                // The clearing call is made after the filtered listing on every path.
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
            if (ProfileObject.isApiProfilingEnabled() && (profile != null)) { profile.end(); }
        }
    }

    /* (non-Javadoc)
     * @see com.jalvinex.sf.server.api.taskmgr.TaskMgr#getTaskListSummary(com.jalvinex.sf.server.types.UserSessionKey, com.jalvinex.sf.common.filter.Filter)
     */
    @Override
    public com.jalvinex.sf.server.services.taskmgr.TaskGraphList getTaskListSummary(com.jalvinex.sf.server.types.UserSessionKey sessionKey, com.jalvinex.sf.common.filter.Filter filter) throws com.jalvinex.sf.server.services.access.rbac.RBACPermissionDeniedException, com.jalvinex.sf.server.services.search.SearchQuerySyntaxException {
        // Forwards a filtered request for task summary data and returns a TaskGraphList.
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(TaskMgrLocalStub.class, "getTaskListSummary", new Class[] {com.jalvinex.sf.server.types.UserSessionKey.class, com.jalvinex.sf.common.filter.Filter.class}, "Call through local API layer.");
        }
        try {
            // filter is forwarded unchanged. RBACPermissionDeniedException and
            // SearchQuerySyntaxException propagate as impl throws them.
            return impl.getTaskListSummary(sessionKey, filter);
        } catch (EJBException ejbExc) {
            // Any non-system exceptions are thrown from the EJB as EJBExceptions, so
            // we need to extract the root exceptions and throw them in the client
            EJBException rootException = ejbExc;
            EJBException originalException = rootException;
            int depth = 0;
            Exception causeException = rootException.getCausedByException();
            // Abort example at depth 3: A wraps B, B wraps C, all EJBExceptions, and C wraps
            // AbortEventException E. Moves to B and C (depth 1 and 2), then E stops the loop and
            // is rethrown.
            while ((causeException != null) && (++depth < MAX_EXCEPTION_DEPTH) && (causeException instanceof EJBException)) {
                rootException = (EJBException) causeException;
                causeException = rootException.getCausedByException();
            }
            if (rootException.getCausedByException() instanceof com.jalvinex.sf.server.services.core.InvalidPathException) {
                if (profile != null) { profile.setException(rootException.getCausedByException()); }
                throw (com.jalvinex.sf.server.services.core.InvalidPathException) rootException.getCausedByException();
            } else if (rootException.getCausedByException() instanceof com.jalvinex.sf.common.events.AbortEventException) {
                if (profile != null) { profile.setException(rootException.getCausedByException()); }
                throw (com.jalvinex.sf.common.events.AbortEventException) rootException.getCausedByException();
            } else {
                if (profile != null) { profile.setException(originalException); }
                // Fallback for every other cause, including a null one.
                throw new com.jalvinex.sf.common.SfSystemException(originalException);
            }
        } catch (com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException invSessKeyEx) {
            if (profile != null) { profile.setException(invSessKeyEx); }
            throw new com.jalvinex.sf.server.services.authentication.InvalidUserSessionException();
        } finally {
            // Clear out any locks that may have been placed on this transaction and waiting
            // for transaction finish
            if (!"clearFinishedTransactionLocks".equals("getTaskListSummary")) {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                // The clearing call is made after the summary request on every path.
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
            if (ProfileObject.isApiProfilingEnabled() && (profile != null)) { profile.end(); }
        }
    }

    /* (non-Javadoc)
     * @see com.jalvinex.sf.server.api.taskmgr.TaskMgr#listTasks(com.jalvinex.sf.server.types.UserSessionKey, com.jalvinex.sf.server.types.FolderPath, com.jalvinex.sf.common.filter.Filter)
     */
    @Override
    public com.jalvinex.sf.server.services.taskmgr.TaskList listTasks(com.jalvinex.sf.server.types.UserSessionKey sessionKey, com.jalvinex.sf.server.types.FolderPath folderPath, com.jalvinex.sf.common.filter.Filter filters) throws com.jalvinex.sf.server.services.search.SearchQuerySyntaxException, com.jalvinex.sf.server.services.access.rbac.RBACPermissionDeniedException {
        // First listTasks overload; it lists tasks under a folder with a filter.
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(TaskMgrLocalStub.class, "listTasks", new Class[] {com.jalvinex.sf.server.types.UserSessionKey.class, com.jalvinex.sf.server.types.FolderPath.class, com.jalvinex.sf.common.filter.Filter.class}, "Call through local API layer.");
        }
        try {
            // folderPath and filters go through unchanged. Both declared exceptions propagate
            // directly.
            return impl.listTasks(sessionKey, folderPath, filters);
        } catch (EJBException ejbExc) {
            // Any non-system exceptions are thrown from the EJB as EJBExceptions, so
            // we need to extract the root exceptions and throw them in the client
            EJBException rootException = ejbExc;
            EJBException originalException = rootException;
            int depth = 0;
            Exception causeException = rootException.getCausedByException();
            // Only the cause chain is walked; suppressed exceptions are not examined.
            while ((causeException != null) && (++depth < MAX_EXCEPTION_DEPTH) && (causeException instanceof EJBException)) {
                rootException = (EJBException) causeException;
                causeException = rootException.getCausedByException();
            }
            if (rootException.getCausedByException() instanceof com.jalvinex.sf.server.services.core.InvalidPathException) {
                if (profile != null) { profile.setException(rootException.getCausedByException()); }
                throw (com.jalvinex.sf.server.services.core.InvalidPathException) rootException.getCausedByException();
            } else if (rootException.getCausedByException() instanceof com.jalvinex.sf.common.events.AbortEventException) {
                if (profile != null) { profile.setException(rootException.getCausedByException()); }
                throw (com.jalvinex.sf.common.events.AbortEventException) rootException.getCausedByException();
            } else {
                if (profile != null) { profile.setException(originalException); }
                // Anything besides the two unwrapped types is reported as SfSystemException.
                throw new com.jalvinex.sf.common.SfSystemException(originalException);
            }
        } catch (com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException invSessKeyEx) {
            if (profile != null) { profile.setException(invSessKeyEx); }
            throw new com.jalvinex.sf.server.services.authentication.InvalidUserSessionException();
        } finally {
            // Clear out any locks that may have been placed on this transaction and waiting
            // for transaction finish
            if (!"clearFinishedTransactionLocks".equals("listTasks")) {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                // The clearing call is made after the listing on every path.
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
            if (ProfileObject.isApiProfilingEnabled() && (profile != null)) { profile.end(); }
        }
    }

    /* (non-Javadoc)
     * @see com.jalvinex.sf.server.api.taskmgr.TaskMgr#listTasks(com.jalvinex.sf.server.types.UserSessionKey, com.jalvinex.sf.server.types.ProjectPath, com.jalvinex.sf.common.filter.Filter, boolean)
     */
    @Override
    public com.jalvinex.sf.server.services.taskmgr.TaskList listTasks(com.jalvinex.sf.server.types.UserSessionKey sessionKey, com.jalvinex.sf.server.types.ProjectPath projectPath, com.jalvinex.sf.common.filter.Filter filters, boolean recursive) throws com.jalvinex.sf.server.services.search.SearchQuerySyntaxException, com.jalvinex.sf.server.services.access.rbac.RBACPermissionDeniedException {
        // Second listTasks overload; it lists by project path, with a filter and a recursive flag.
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            // The Class array includes ProjectPath and boolean.class, which separates this profile
            // entry from the folder overload of the same name.
            profile = new MethodProfile(TaskMgrLocalStub.class, "listTasks", new Class[] {com.jalvinex.sf.server.types.UserSessionKey.class, com.jalvinex.sf.server.types.ProjectPath.class, com.jalvinex.sf.common.filter.Filter.class, boolean.class}, "Call through local API layer.");
        }
        try {
            // recursive is forwarded as it is; the stub does not interpret it, and any traversal
            // is done by impl.
            return impl.listTasks(sessionKey, projectPath, filters, recursive);
        } catch (EJBException ejbExc) {
            // Any non-system exceptions are thrown from the EJB as EJBExceptions, so
            // we need to extract the root exceptions and throw them in the client
            EJBException rootException = ejbExc;
            EJBException originalException = rootException;
            int depth = 0;
            Exception causeException = rootException.getCausedByException();
            // Same bounded unwrapping, independent of the recursive flag or the number of results.
            while ((causeException != null) && (++depth < MAX_EXCEPTION_DEPTH) && (causeException instanceof EJBException)) {
                rootException = (EJBException) causeException;
                causeException = rootException.getCausedByException();
            }
            if (rootException.getCausedByException() instanceof com.jalvinex.sf.server.services.core.InvalidPathException) {
                if (profile != null) { profile.setException(rootException.getCausedByException()); }
                throw (com.jalvinex.sf.server.services.core.InvalidPathException) rootException.getCausedByException();
            } else if (rootException.getCausedByException() instanceof com.jalvinex.sf.common.events.AbortEventException) {
                if (profile != null) { profile.setException(rootException.getCausedByException()); }
                throw (com.jalvinex.sf.common.events.AbortEventException) rootException.getCausedByException();
            } else {
                if (profile != null) { profile.setException(originalException); }
                // A failure anywhere in impl's listing that is not one of the two unwrapped types
                // ends here.
                throw new com.jalvinex.sf.common.SfSystemException(originalException);
            }
        } catch (com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException invSessKeyEx) {
            if (profile != null) { profile.setException(invSessKeyEx); }
            throw new com.jalvinex.sf.server.services.authentication.InvalidUserSessionException();
        } finally {
            // Clear out any locks that may have been placed on this transaction and waiting
            // for transaction finish
            if (!"clearFinishedTransactionLocks".equals("listTasks")) {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                // The clearing call is made after the listing on every path.
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
            if (ProfileObject.isApiProfilingEnabled() && (profile != null)) { profile.end(); }
        }
    }

    /* (non-Javadoc)
     * @see com.jalvinex.sf.server.api.taskmgr.TaskMgr#listMyAssignedTasks(com.jalvinex.sf.server.types.UserSessionKey, com.jalvinex.sf.server.types.ProjectPath, com.jalvinex.sf.common.filter.Filter, int)
     */
    @Override
    public com.jalvinex.sf.server.services.taskmgr.TaskList listMyAssignedTasks(com.jalvinex.sf.server.types.UserSessionKey sessionKey, com.jalvinex.sf.server.types.ProjectPath projectPath, com.jalvinex.sf.common.filter.Filter filters, int numRows) throws com.jalvinex.sf.server.services.access.rbac.RBACPermissionDeniedException, com.jalvinex.sf.server.services.search.SearchQuerySyntaxException {
        // Forwards a filtered request for the caller's assigned tasks in a project, with a row
        // count.
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(TaskMgrLocalStub.class, "listMyAssignedTasks", new Class[] {com.jalvinex.sf.server.types.UserSessionKey.class, com.jalvinex.sf.server.types.ProjectPath.class, com.jalvinex.sf.common.filter.Filter.class, int.class}, "Call through local API layer.");
        }
        try {
            // numRows is forwarded unchanged; zero or negative values are not screened here. Both
            // declared exceptions propagate directly.
            return impl.listMyAssignedTasks(sessionKey, projectPath, filters, numRows);
        } catch (EJBException ejbExc) {
            // Any non-system exceptions are thrown from the EJB as EJBExceptions, so
            // we need to extract the root exceptions and throw them in the client
            EJBException rootException = ejbExc;
            EJBException originalException = rootException;
            int depth = 0;
            Exception causeException = rootException.getCausedByException();
            // depth is local to this call, so the cap never carries over from one call to the
            // next.
            while ((causeException != null) && (++depth < MAX_EXCEPTION_DEPTH) && (causeException instanceof EJBException)) {
                rootException = (EJBException) causeException;
                causeException = rootException.getCausedByException();
            }
            if (rootException.getCausedByException() instanceof com.jalvinex.sf.server.services.core.InvalidPathException) {
                if (profile != null) { profile.setException(rootException.getCausedByException()); }
                throw (com.jalvinex.sf.server.services.core.InvalidPathException) rootException.getCausedByException();
            } else if (rootException.getCausedByException() instanceof com.jalvinex.sf.common.events.AbortEventException) {
                if (profile != null) { profile.setException(rootException.getCausedByException()); }
                throw (com.jalvinex.sf.common.events.AbortEventException) rootException.getCausedByException();
            } else {
                if (profile != null) { profile.setException(originalException); }
                // Other server failures become SfSystemException wrapping the outermost exception.
                throw new com.jalvinex.sf.common.SfSystemException(originalException);
            }
        } catch (com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException invSessKeyEx) {
            if (profile != null) { profile.setException(invSessKeyEx); }
            throw new com.jalvinex.sf.server.services.authentication.InvalidUserSessionException();
        } finally {
            // Clear out any locks that may have been placed on this transaction and waiting
            // for transaction finish
            if (!"clearFinishedTransactionLocks".equals("listMyAssignedTasks")) {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                // The clearing call is made after the query on every path.
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
            if (ProfileObject.isApiProfilingEnabled() && (profile != null)) { profile.end(); }
        }
    }

    /* (non-Javadoc)
     * @see com.jalvinex.sf.server.api.taskmgr.TaskMgr#listMyCreatedTasks(com.jalvinex.sf.server.types.UserSessionKey, com.jalvinex.sf.server.types.ProjectPath, com.jalvinex.sf.common.filter.Filter, int)
     */
    @Override
    public com.jalvinex.sf.server.services.taskmgr.TaskList listMyCreatedTasks(com.jalvinex.sf.server.types.UserSessionKey sessionKey, com.jalvinex.sf.server.types.ProjectPath projectPath, com.jalvinex.sf.common.filter.Filter filters, int numRows) throws com.jalvinex.sf.server.services.access.rbac.RBACPermissionDeniedException, com.jalvinex.sf.server.services.search.SearchQuerySyntaxException {
        // Forwards a filtered request for the caller's created tasks in a project, with a row
        // count.
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(TaskMgrLocalStub.class, "listMyCreatedTasks", new Class[] {com.jalvinex.sf.server.types.UserSessionKey.class, com.jalvinex.sf.server.types.ProjectPath.class, com.jalvinex.sf.common.filter.Filter.class, int.class}, "Call through local API layer.");
        }
        try {
            // projectPath, filters and numRows pass through as given; the stub applies no
            // defaults.
            return impl.listMyCreatedTasks(sessionKey, projectPath, filters, numRows);
        } catch (EJBException ejbExc) {
            // Any non-system exceptions are thrown from the EJB as EJBExceptions, so
            // we need to extract the root exceptions and throw them in the client
            EJBException rootException = ejbExc;
            EJBException originalException = rootException;
            int depth = 0;
            Exception causeException = rootException.getCausedByException();
            // Stops on the first cause that is not an EJBException or when the depth cap is hit.
            while ((causeException != null) && (++depth < MAX_EXCEPTION_DEPTH) && (causeException instanceof EJBException)) {
                rootException = (EJBException) causeException;
                causeException = rootException.getCausedByException();
            }
            if (rootException.getCausedByException() instanceof com.jalvinex.sf.server.services.core.InvalidPathException) {
                if (profile != null) { profile.setException(rootException.getCausedByException()); }
                throw (com.jalvinex.sf.server.services.core.InvalidPathException) rootException.getCausedByException();
            } else if (rootException.getCausedByException() instanceof com.jalvinex.sf.common.events.AbortEventException) {
                if (profile != null) { profile.setException(rootException.getCausedByException()); }
                throw (com.jalvinex.sf.common.events.AbortEventException) rootException.getCausedByException();
            } else {
                if (profile != null) { profile.setException(originalException); }
                // Fallback wrapper for all other causes.
                throw new com.jalvinex.sf.common.SfSystemException(originalException);
            }
        } catch (com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException invSessKeyEx) {
            if (profile != null) { profile.setException(invSessKeyEx); }
            throw new com.jalvinex.sf.server.services.authentication.InvalidUserSessionException();
        } finally {
            // Clear out any locks that may have been placed on this transaction and waiting
            // for transaction finish
            if (!"clearFinishedTransactionLocks".equals("listMyCreatedTasks")) {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                // The clearing call runs after every listMyCreatedTasks call.
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
            if (ProfileObject.isApiProfilingEnabled() && (profile != null)) { profile.end(); }
        }
    }

    /* (non-Javadoc)
     * @see com.jalvinex.sf.server.api.taskmgr.TaskMgr#getUserTaskStatusList(com.jalvinex.sf.server.types.UserSessionKey, java.lang.String, com.jalvinex.sf.common.filter.Filter)
     */
    @Override
    public com.jalvinex.sf.server.services.taskmgr.TaskList getUserTaskStatusList(com.jalvinex.sf.server.types.UserSessionKey sessionKey, java.lang.String username, com.jalvinex.sf.common.filter.Filter filters) throws com.jalvinex.sf.server.services.search.SearchQuerySyntaxException, com.jalvinex.sf.server.services.access.rbac.RBACPermissionDeniedException {
        // Forwards a filtered task status listing for a named user.
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(TaskMgrLocalStub.class, "getUserTaskStatusList", new Class[] {com.jalvinex.sf.server.types.UserSessionKey.class, java.lang.String.class, com.jalvinex.sf.common.filter.Filter.class}, "Call through local API layer.");
        }
        try {
            // username and filters go through unchanged; an unknown user is reported only as impl
            // reports it. Both declared exceptions propagate directly.
            return impl.getUserTaskStatusList(sessionKey, username, filters);
        } catch (EJBException ejbExc) {
            // Any non-system exceptions are thrown from the EJB as EJBExceptions, so
            // we need to extract the root exceptions and throw them in the client
            EJBException rootException = ejbExc;
            EJBException originalException = rootException;
            int depth = 0;
            Exception causeException = rootException.getCausedByException();
            // The walk reaches the innermost EJBException within the cap, so a wrapped cause a few
            // levels down can still be recognised.
            while ((causeException != null) && (++depth < MAX_EXCEPTION_DEPTH) && (causeException instanceof EJBException)) {
                rootException = (EJBException) causeException;
                causeException = rootException.getCausedByException();
            }
            if (rootException.getCausedByException() instanceof com.jalvinex.sf.server.services.core.InvalidPathException) {
                if (profile != null) { profile.setException(rootException.getCausedByException()); }
                throw (com.jalvinex.sf.server.services.core.InvalidPathException) rootException.getCausedByException();
            } else if (rootException.getCausedByException() instanceof com.jalvinex.sf.common.events.AbortEventException) {
                if (profile != null) { profile.setException(rootException.getCausedByException()); }
                throw (com.jalvinex.sf.common.events.AbortEventException) rootException.getCausedByException();
            } else {
                if (profile != null) { profile.setException(originalException); }
                // Wraps the original EJBException when the innermost cause is neither of the two
                // recognised types.
                throw new com.jalvinex.sf.common.SfSystemException(originalException);
            }
        } catch (com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException invSessKeyEx) {
            if (profile != null) { profile.setException(invSessKeyEx); }
            throw new com.jalvinex.sf.server.services.authentication.InvalidUserSessionException();
        } finally {
            // Clear out any locks that may have been placed on this transaction and waiting
            // for transaction finish
            if (!"clearFinishedTransactionLocks".equals("getUserTaskStatusList")) {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                // The clearing call is made after the listing on every path.
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
            if (ProfileObject.isApiProfilingEnabled() && (profile != null)) { profile.end(); }
        }
    }

    /* (non-Javadoc)
     * @see com.jalvinex.sf.server.api.taskmgr.TaskMgr#getUserTaskDetailList(com.jalvinex.sf.server.types.UserSessionKey, java.lang.String, com.jalvinex.sf.common.filter.Filter)
     */
    @Override
    public com.jalvinex.sf.server.services.taskmgr.TaskList getUserTaskDetailList(com.jalvinex.sf.server.types.UserSessionKey sessionKey, java.lang.String username, com.jalvinex.sf.common.filter.Filter filters) throws com.jalvinex.sf.server.services.search.SearchQuerySyntaxException, com.jalvinex.sf.server.services.access.rbac.RBACPermissionDeniedException {
        // Forwards a filtered task detail listing for a named user.
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(TaskMgrLocalStub.class, "getUserTaskDetailList", new Class[] {com.jalvinex.sf.server.types.UserSessionKey.class, java.lang.String.class, com.jalvinex.sf.common.filter.Filter.class}, "Call through local API layer.");
        }
        try {
            // Same arguments and declared exceptions as the status listing above, forwarded
            // without change.
            return impl.getUserTaskDetailList(sessionKey, username, filters);
        } catch (EJBException ejbExc) {
            // Any non-system exceptions are thrown from the EJB as EJBExceptions, so
            // we need to extract the root exceptions and throw them in the client
            EJBException rootException = ejbExc;
            EJBException originalException = rootException;
            int depth = 0;
            Exception causeException = rootException.getCausedByException();
            // No special case for the user name; only exception types decide the branch taken
            // below.
            while ((causeException != null) && (++depth < MAX_EXCEPTION_DEPTH) && (causeException instanceof EJBException)) {
                rootException = (EJBException) causeException;
                causeException = rootException.getCausedByException();
            }
            if (rootException.getCausedByException() instanceof com.jalvinex.sf.server.services.core.InvalidPathException) {
                if (profile != null) { profile.setException(rootException.getCausedByException()); }
                throw (com.jalvinex.sf.server.services.core.InvalidPathException) rootException.getCausedByException();
            } else if (rootException.getCausedByException() instanceof com.jalvinex.sf.common.events.AbortEventException) {
                if (profile != null) { profile.setException(rootException.getCausedByException()); }
                throw (com.jalvinex.sf.common.events.AbortEventException) rootException.getCausedByException();
            } else {
                if (profile != null) { profile.setException(originalException); }
                // Other causes are reported inside SfSystemException.
                throw new com.jalvinex.sf.common.SfSystemException(originalException);
            }
        } catch (com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException invSessKeyEx) {
            if (profile != null) { profile.setException(invSessKeyEx); }
            throw new com.jalvinex.sf.server.services.authentication.InvalidUserSessionException();
        } finally {
            // Clear out any locks that may have been placed on this transaction and waiting
            // for transaction finish
            if (!"clearFinishedTransactionLocks".equals("getUserTaskDetailList")) {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                // The clearing call is made on every exit.
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
            if (ProfileObject.isApiProfilingEnabled() && (profile != null)) { profile.end(); }
        }
    }

    /* (non-Javadoc)
     * @see com.jalvinex.sf.server.api.taskmgr.TaskMgr#getUserSummary(com.jalvinex.sf.server.types.UserSessionKey)
     */
    @Override
    public com.jalvinex.sf.server.services.core.DataList getUserSummary(com.jalvinex.sf.server.types.UserSessionKey sessionKey) throws com.jalvinex.sf.server.services.access.rbac.RBACPermissionDeniedException {
        // Forwards a user summary request that needs only the session key.
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            // The Class array has a single entry because the method takes only sessionKey.
            profile = new MethodProfile(TaskMgrLocalStub.class, "getUserSummary", new Class[] {com.jalvinex.sf.server.types.UserSessionKey.class}, "Call through local API layer.");
        }
        try {
            // The DataList comes back from impl without change. RBACPermissionDeniedException
            // propagates directly.
            return impl.getUserSummary(sessionKey);
        } catch (EJBException ejbExc) {
            // Any non-system exceptions are thrown from the EJB as EJBExceptions, so
            // we need to extract the root exceptions and throw them in the client
            EJBException rootException = ejbExc;
            EJBException originalException = rootException;
            int depth = 0;
            Exception causeException = rootException.getCausedByException();
            // Same chain walk as elsewhere; a null cause ends it at once.
            while ((causeException != null) && (++depth < MAX_EXCEPTION_DEPTH) && (causeException instanceof EJBException)) {
                rootException = (EJBException) causeException;
                causeException = rootException.getCausedByException();
            }
            if (rootException.getCausedByException() instanceof com.jalvinex.sf.server.services.core.InvalidPathException) {
                if (profile != null) { profile.setException(rootException.getCausedByException()); }
                throw (com.jalvinex.sf.server.services.core.InvalidPathException) rootException.getCausedByException();
            } else if (rootException.getCausedByException() instanceof com.jalvinex.sf.common.events.AbortEventException) {
                if (profile != null) { profile.setException(rootException.getCausedByException()); }
                throw (com.jalvinex.sf.common.events.AbortEventException) rootException.getCausedByException();
            } else {
                if (profile != null) { profile.setException(originalException); }
                // Fallback for unrecognised causes.
                throw new com.jalvinex.sf.common.SfSystemException(originalException);
            }
        } catch (com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException invSessKeyEx) {
            if (profile != null) { profile.setException(invSessKeyEx); }
            throw new com.jalvinex.sf.server.services.authentication.InvalidUserSessionException();
        } finally {
            // Clear out any locks that may have been placed on this transaction and waiting
            // for transaction finish
            if (!"clearFinishedTransactionLocks".equals("getUserSummary")) {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                // The same session key is used for the clearing call.
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
            if (ProfileObject.isApiProfilingEnabled() && (profile != null)) { profile.end(); }
        }
    }

    /* (non-Javadoc)
     * @see com.jalvinex.sf.server.api.taskmgr.TaskMgr#getProjectTaskDetailList(com.jalvinex.sf.server.types.UserSessionKey, com.jalvinex.sf.server.types.ProjectPath)
     */
    @Override
    public com.jalvinex.sf.server.services.taskmgr.TaskList getProjectTaskDetailList(com.jalvinex.sf.server.types.UserSessionKey sessionKey, com.jalvinex.sf.server.types.ProjectPath projectPath) throws com.jalvinex.sf.server.services.access.rbac.RBACPermissionDeniedException {
        // Forwards a request for a project's task detail list.
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(TaskMgrLocalStub.class, "getProjectTaskDetailList", new Class[] {com.jalvinex.sf.server.types.UserSessionKey.class, com.jalvinex.sf.server.types.ProjectPath.class}, "Call through local API layer.");
        }
        try {
            // projectPath passes through unchanged; RBACPermissionDeniedException propagates
            // directly.
            return impl.getProjectTaskDetailList(sessionKey, projectPath);
        } catch (EJBException ejbExc) {
            // Any non-system exceptions are thrown from the EJB as EJBExceptions, so
            // we need to extract the root exceptions and throw them in the client
            EJBException rootException = ejbExc;
            EJBException originalException = rootException;
            int depth = 0;
            Exception causeException = rootException.getCausedByException();
            // Bounded at nine moves, as in the other methods.
            while ((causeException != null) && (++depth < MAX_EXCEPTION_DEPTH) && (causeException instanceof EJBException)) {
                rootException = (EJBException) causeException;
                causeException = rootException.getCausedByException();
            }
            if (rootException.getCausedByException() instanceof com.jalvinex.sf.server.services.core.InvalidPathException) {
                if (profile != null) { profile.setException(rootException.getCausedByException()); }
                throw (com.jalvinex.sf.server.services.core.InvalidPathException) rootException.getCausedByException();
            } else if (rootException.getCausedByException() instanceof com.jalvinex.sf.common.events.AbortEventException) {
                if (profile != null) { profile.setException(rootException.getCausedByException()); }
                throw (com.jalvinex.sf.common.events.AbortEventException) rootException.getCausedByException();
            } else {
                if (profile != null) { profile.setException(originalException); }
                // Other server failures become SfSystemException.
                throw new com.jalvinex.sf.common.SfSystemException(originalException);
            }
        } catch (com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException invSessKeyEx) {
            if (profile != null) { profile.setException(invSessKeyEx); }
            throw new com.jalvinex.sf.server.services.authentication.InvalidUserSessionException();
        } finally {
            // Clear out any locks that may have been placed on this transaction and waiting
            // for transaction finish
            if (!"clearFinishedTransactionLocks".equals("getProjectTaskDetailList")) {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                // The clearing call is made after the request on every path.
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
            if (ProfileObject.isApiProfilingEnabled() && (profile != null)) { profile.end(); }
        }
    }

    /* (non-Javadoc)
     * @see com.jalvinex.sf.server.api.taskmgr.TaskMgr#getTaskCountByUser(com.jalvinex.sf.server.types.UserSessionKey, com.jalvinex.sf.server.types.ProjectPath, int)
     */
    @Override
    public com.jalvinex.sf.server.services.core.DataList getTaskCountByUser(com.jalvinex.sf.server.types.UserSessionKey sessionKey, com.jalvinex.sf.server.types.ProjectPath projectPath, int dateRange) {
        // Forwards a per-user task count request for a project and a date range value.
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(TaskMgrLocalStub.class, "getTaskCountByUser", new Class[] {com.jalvinex.sf.server.types.UserSessionKey.class, com.jalvinex.sf.server.types.ProjectPath.class, int.class}, "Call through local API layer.");
        }
        try {
            // dateRange is forwarded as a plain int. The stub gives it no meaning, so any range
            // checking happens in impl. No checked exceptions are declared.
            return impl.getTaskCountByUser(sessionKey, projectPath, dateRange);
        } catch (EJBException ejbExc) {
            // Any non-system exceptions are thrown from the EJB as EJBExceptions, so
            // we need to extract the root exceptions and throw them in the client
            EJBException rootException = ejbExc;
            EJBException originalException = rootException;
            int depth = 0;
            Exception causeException = rootException.getCausedByException();
            // Unwrapping depends only on the exception chain, not on dateRange.
            while ((causeException != null) && (++depth < MAX_EXCEPTION_DEPTH) && (causeException instanceof EJBException)) {
                rootException = (EJBException) causeException;
                causeException = rootException.getCausedByException();
            }
            if (rootException.getCausedByException() instanceof com.jalvinex.sf.server.services.core.InvalidPathException) {
                if (profile != null) { profile.setException(rootException.getCausedByException()); }
                throw (com.jalvinex.sf.server.services.core.InvalidPathException) rootException.getCausedByException();
            } else if (rootException.getCausedByException() instanceof com.jalvinex.sf.common.events.AbortEventException) {
                if (profile != null) { profile.setException(rootException.getCausedByException()); }
                throw (com.jalvinex.sf.common.events.AbortEventException) rootException.getCausedByException();
            } else {
                if (profile != null) { profile.setException(originalException); }
                // Every unrecognised failure reaches callers as this unchecked wrapper.
                throw new com.jalvinex.sf.common.SfSystemException(originalException);
            }
        } catch (com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException invSessKeyEx) {
            if (profile != null) { profile.setException(invSessKeyEx); }
            throw new com.jalvinex.sf.server.services.authentication.InvalidUserSessionException();
        } finally {
            // Clear out any locks that may have been placed on this transaction and waiting
            // for transaction finish
            if (!"clearFinishedTransactionLocks".equals("getTaskCountByUser")) {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                // The clearing call is made after the count request on every path.
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
            if (ProfileObject.isApiProfilingEnabled() && (profile != null)) { profile.end(); }
        }
    }

    /* (non-Javadoc)
     * @see com.jalvinex.sf.server.api.taskmgr.TaskMgr#getEarliestStartDate(com.jalvinex.sf.server.types.UserSessionKey, com.jalvinex.sf.server.types.FolderPath)
     */
    @Override
    public java.util.Date getEarliestStartDate(com.jalvinex.sf.server.types.UserSessionKey sessionKey, com.jalvinex.sf.server.types.FolderPath taskGroup) throws com.jalvinex.sf.server.services.access.rbac.RBACPermissionDeniedException {
        // Forwards a request for the earliest start date in a task group.
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(TaskMgrLocalStub.class, "getEarliestStartDate", new Class[] {com.jalvinex.sf.server.types.UserSessionKey.class, com.jalvinex.sf.server.types.FolderPath.class}, "Call through local API layer.");
        }
        try {
            // The Date is returned as impl gives it, including null; the stub makes no copy.
            // RBACPermissionDeniedException propagates directly.
            return impl.getEarliestStartDate(sessionKey, taskGroup);
        } catch (EJBException ejbExc) {
            // Any non-system exceptions are thrown from the EJB as EJBExceptions, so
            // we need to extract the root exceptions and throw them in the client
            EJBException rootException = ejbExc;
            EJBException originalException = rootException;
            int depth = 0;
            Exception causeException = rootException.getCausedByException();
            // Same nested EJBException walk, capped at nine moves.
            while ((causeException != null) && (++depth < MAX_EXCEPTION_DEPTH) && (causeException instanceof EJBException)) {
                rootException = (EJBException) causeException;
                causeException = rootException.getCausedByException();
            }
            if (rootException.getCausedByException() instanceof com.jalvinex.sf.server.services.core.InvalidPathException) {
                if (profile != null) { profile.setException(rootException.getCausedByException()); }
                throw (com.jalvinex.sf.server.services.core.InvalidPathException) rootException.getCausedByException();
            } else if (rootException.getCausedByException() instanceof com.jalvinex.sf.common.events.AbortEventException) {
                if (profile != null) { profile.setException(rootException.getCausedByException()); }
                throw (com.jalvinex.sf.common.events.AbortEventException) rootException.getCausedByException();
            } else {
                if (profile != null) { profile.setException(originalException); }
                // Other failures are wrapped here rather than returning a null date.
                throw new com.jalvinex.sf.common.SfSystemException(originalException);
            }
        } catch (com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException invSessKeyEx) {
            if (profile != null) { profile.setException(invSessKeyEx); }
            throw new com.jalvinex.sf.server.services.authentication.InvalidUserSessionException();
        } finally {
            // Clear out any locks that may have been placed on this transaction and waiting
            // for transaction finish
            if (!"clearFinishedTransactionLocks".equals("getEarliestStartDate")) {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                // The clearing call is made after the date query on every path.
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
            if (ProfileObject.isApiProfilingEnabled() && (profile != null)) { profile.end(); }
        }
    }

    /* (non-Javadoc)
     * @see com.jalvinex.sf.server.api.taskmgr.TaskMgr#getLastEndDate(com.jalvinex.sf.server.types.UserSessionKey, com.jalvinex.sf.server.types.FolderPath)
     */
    @Override
    public java.util.Date getLastEndDate(com.jalvinex.sf.server.types.UserSessionKey sessionKey, com.jalvinex.sf.server.types.FolderPath taskGroup) throws com.jalvinex.sf.server.services.access.rbac.RBACPermissionDeniedException {
        // Forwards a request for the last end date in a task group.
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(TaskMgrLocalStub.class, "getLastEndDate", new Class[] {com.jalvinex.sf.server.types.UserSessionKey.class, com.jalvinex.sf.server.types.FolderPath.class}, "Call through local API layer.");
        }
        try {
            // Same shape as getEarliestStartDate: the Date and any RBACPermissionDeniedException
            // come straight from impl.
            return impl.getLastEndDate(sessionKey, taskGroup);
        } catch (EJBException ejbExc) {
            // Any non-system exceptions are thrown from the EJB as EJBExceptions, so
            // we need to extract the root exceptions and throw them in the client
            EJBException rootException = ejbExc;
            EJBException originalException = rootException;
            int depth = 0;
            Exception causeException = rootException.getCausedByException();
            // Walk ends at the first cause that is not an EJBException.
            while ((causeException != null) && (++depth < MAX_EXCEPTION_DEPTH) && (causeException instanceof EJBException)) {
                rootException = (EJBException) causeException;
                causeException = rootException.getCausedByException();
            }
            if (rootException.getCausedByException() instanceof com.jalvinex.sf.server.services.core.InvalidPathException) {
                if (profile != null) { profile.setException(rootException.getCausedByException()); }
                throw (com.jalvinex.sf.server.services.core.InvalidPathException) rootException.getCausedByException();
            } else if (rootException.getCausedByException() instanceof com.jalvinex.sf.common.events.AbortEventException) {
                if (profile != null) { profile.setException(rootException.getCausedByException()); }
                throw (com.jalvinex.sf.common.events.AbortEventException) rootException.getCausedByException();
            } else {
                if (profile != null) { profile.setException(originalException); }
                // Fallback wrapper for all other causes.
                throw new com.jalvinex.sf.common.SfSystemException(originalException);
            }
        } catch (com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException invSessKeyEx) {
            if (profile != null) { profile.setException(invSessKeyEx); }
            throw new com.jalvinex.sf.server.services.authentication.InvalidUserSessionException();
        } finally {
            // Clear out any locks that may have been placed on this transaction and waiting
            // for transaction finish
            if (!"clearFinishedTransactionLocks".equals("getLastEndDate")) {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                // The clearing call runs after every call.
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
            if (ProfileObject.isApiProfilingEnabled() && (profile != null)) { profile.end(); }
        }
    }

    /* (non-Javadoc)
     * @see com.jalvinex.sf.server.api.taskmgr.TaskMgr#listUserSummaries(com.jalvinex.sf.server.types.UserSessionKey, com.jalvinex.sf.server.types.ProjectPath)
     */
    @Override
    public com.jalvinex.sf.server.services.taskmgr.UserDisplaySummariesList listUserSummaries(com.jalvinex.sf.server.types.UserSessionKey sessionKey, com.jalvinex.sf.server.types.ProjectPath projectPath) throws com.jalvinex.sf.server.services.access.rbac.RBACPermissionDeniedException {
        // Forwards a request for user display summaries in a project.
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(TaskMgrLocalStub.class, "listUserSummaries", new Class[] {com.jalvinex.sf.server.types.UserSessionKey.class, com.jalvinex.sf.server.types.ProjectPath.class}, "Call through local API layer.");
        }
        try {
            // projectPath is forwarded unchanged; RBACPermissionDeniedException propagates
            // directly.
            return impl.listUserSummaries(sessionKey, projectPath);
        } catch (EJBException ejbExc) {
            // Any non-system exceptions are thrown from the EJB as EJBExceptions, so
            // we need to extract the root exceptions and throw them in the client
            EJBException rootException = ejbExc;
            EJBException originalException = rootException;
            int depth = 0;
            Exception causeException = rootException.getCausedByException();
            // Bounded descent, identical to the other methods.
            while ((causeException != null) && (++depth < MAX_EXCEPTION_DEPTH) && (causeException instanceof EJBException)) {
                rootException = (EJBException) causeException;
                causeException = rootException.getCausedByException();
            }
            if (rootException.getCausedByException() instanceof com.jalvinex.sf.server.services.core.InvalidPathException) {
                if (profile != null) { profile.setException(rootException.getCausedByException()); }
                throw (com.jalvinex.sf.server.services.core.InvalidPathException) rootException.getCausedByException();
            } else if (rootException.getCausedByException() instanceof com.jalvinex.sf.common.events.AbortEventException) {
                if (profile != null) { profile.setException(rootException.getCausedByException()); }
                throw (com.jalvinex.sf.common.events.AbortEventException) rootException.getCausedByException();
            } else {
                if (profile != null) { profile.setException(originalException); }
                // Other failures are reported as SfSystemException.
                throw new com.jalvinex.sf.common.SfSystemException(originalException);
            }
        } catch (com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException invSessKeyEx) {
            if (profile != null) { profile.setException(invSessKeyEx); }
            throw new com.jalvinex.sf.server.services.authentication.InvalidUserSessionException();
        } finally {
            // Clear out any locks that may have been placed on this transaction and waiting
            // for transaction finish
            if (!"clearFinishedTransactionLocks".equals("listUserSummaries")) {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                // The clearing call is made after the request on every path.
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
            if (ProfileObject.isApiProfilingEnabled() && (profile != null)) { profile.end(); }
        }
    }

    /* (non-Javadoc)
     * @see com.jalvinex.sf.server.api.taskmgr.TaskMgr#getProjectMembersAndTaskAssignees(com.jalvinex.sf.server.types.UserSessionKey, com.jalvinex.sf.server.types.FolderPath)
     */
    @Override
    public com.jalvinex.sf.server.services.core.ProjectMemberList getProjectMembersAndTaskAssignees(com.jalvinex.sf.server.types.UserSessionKey sessionKey, com.jalvinex.sf.server.types.FolderPath taskGroupPath) {
        // Forwards a request for project members and task assignees for a task group path.
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(TaskMgrLocalStub.class, "getProjectMembersAndTaskAssignees", new Class[] {com.jalvinex.sf.server.types.UserSessionKey.class, com.jalvinex.sf.server.types.FolderPath.class}, "Call through local API layer.");
        }
        try {
            // taskGroupPath passes through as given. No checked exceptions are declared, and the
            // list is returned unchanged.
            return impl.getProjectMembersAndTaskAssignees(sessionKey, taskGroupPath);
        } catch (EJBException ejbExc) {
            // Any non-system exceptions are thrown from the EJB as EJBExceptions, so
            // we need to extract the root exceptions and throw them in the client
            EJBException rootException = ejbExc;
            EJBException originalException = rootException;
            int depth = 0;
            Exception causeException = rootException.getCausedByException();
            // Same loop and cap as the rest of the stub.
            while ((causeException != null) && (++depth < MAX_EXCEPTION_DEPTH) && (causeException instanceof EJBException)) {
                rootException = (EJBException) causeException;
                causeException = rootException.getCausedByException();
            }
            if (rootException.getCausedByException() instanceof com.jalvinex.sf.server.services.core.InvalidPathException) {
                if (profile != null) { profile.setException(rootException.getCausedByException()); }
                throw (com.jalvinex.sf.server.services.core.InvalidPathException) rootException.getCausedByException();
            } else if (rootException.getCausedByException() instanceof com.jalvinex.sf.common.events.AbortEventException) {
                if (profile != null) { profile.setException(rootException.getCausedByException()); }
                throw (com.jalvinex.sf.common.events.AbortEventException) rootException.getCausedByException();
            } else {
                if (profile != null) { profile.setException(originalException); }
                // Catch-all wrapper for unrecognised server failures.
                throw new com.jalvinex.sf.common.SfSystemException(originalException);
            }
        } catch (com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException invSessKeyEx) {
            if (profile != null) { profile.setException(invSessKeyEx); }
            throw new com.jalvinex.sf.server.services.authentication.InvalidUserSessionException();
        } finally {
            // Clear out any locks that may have been placed on this transaction and waiting
            // for transaction finish
            if (!"clearFinishedTransactionLocks".equals("getProjectMembersAndTaskAssignees")) {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                // The clearing call is made on every exit.
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
            if (ProfileObject.isApiProfilingEnabled() && (profile != null)) { profile.end(); }
        }
    }

    /* (non-Javadoc)
     * @see com.jalvinex.sf.server.api.taskmgr.TaskMgr#getStatusRollupPreferences(com.jalvinex.sf.server.types.UserSessionKey, com.jalvinex.sf.server.types.ProjectPath)
     */
    @Override
    public com.jalvinex.sf.server.types.NamedValues getStatusRollupPreferences(com.jalvinex.sf.server.types.UserSessionKey sessionKey, com.jalvinex.sf.server.types.ProjectPath projectPath) {
        // Forwards a read of the status rollup preferences for a project.
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(TaskMgrLocalStub.class, "getStatusRollupPreferences", new Class[] {com.jalvinex.sf.server.types.UserSessionKey.class, com.jalvinex.sf.server.types.ProjectPath.class}, "Call through local API layer.");
        }
        try {
            // The NamedValues object from impl is returned as it is, including null.
            return impl.getStatusRollupPreferences(sessionKey, projectPath);
        } catch (EJBException ejbExc) {
            // Any non-system exceptions are thrown from the EJB as EJBExceptions, so
            // we need to extract the root exceptions and throw them in the client
            EJBException rootException = ejbExc;
            EJBException originalException = rootException;
            int depth = 0;
            Exception causeException = rootException.getCausedByException();
            // Only EJBException links are followed.
            while ((causeException != null) && (++depth < MAX_EXCEPTION_DEPTH) && (causeException instanceof EJBException)) {
                rootException = (EJBException) causeException;
                causeException = rootException.getCausedByException();
            }
            if (rootException.getCausedByException() instanceof com.jalvinex.sf.server.services.core.InvalidPathException) {
                if (profile != null) { profile.setException(rootException.getCausedByException()); }
                throw (com.jalvinex.sf.server.services.core.InvalidPathException) rootException.getCausedByException();
            } else if (rootException.getCausedByException() instanceof com.jalvinex.sf.common.events.AbortEventException) {
                if (profile != null) { profile.setException(rootException.getCausedByException()); }
                throw (com.jalvinex.sf.common.events.AbortEventException) rootException.getCausedByException();
            } else {
                if (profile != null) { profile.setException(originalException); }
                // Failures other than the two recognised types become SfSystemException.
                throw new com.jalvinex.sf.common.SfSystemException(originalException);
            }
        } catch (com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException invSessKeyEx) {
            if (profile != null) { profile.setException(invSessKeyEx); }
            throw new com.jalvinex.sf.server.services.authentication.InvalidUserSessionException();
        } finally {
            // Clear out any locks that may have been placed on this transaction and waiting
            // for transaction finish
            if (!"clearFinishedTransactionLocks".equals("getStatusRollupPreferences")) {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                // The clearing call runs even for this read.
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
            if (ProfileObject.isApiProfilingEnabled() && (profile != null)) { profile.end(); }
        }
    }

    /* (non-Javadoc)
     * @see com.jalvinex.sf.server.api.taskmgr.TaskMgr#setStatusRollupPreferences(com.jalvinex.sf.server.types.UserSessionKey, com.jalvinex.sf.server.types.ProjectPath, com.jalvinex.sf.server.types.NamedValues)
     */
    @Override
    public void setStatusRollupPreferences(com.jalvinex.sf.server.types.UserSessionKey sessionKey, com.jalvinex.sf.server.types.ProjectPath projectPath, com.jalvinex.sf.server.types.NamedValues statusPreferences) throws com.jalvinex.sf.server.services.taskmgr.InvalidRollupPreferenceException {
        // Forwards new status rollup preferences for a project and returns nothing.
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(TaskMgrLocalStub.class, "setStatusRollupPreferences", new Class[] {com.jalvinex.sf.server.types.UserSessionKey.class, com.jalvinex.sf.server.types.ProjectPath.class, com.jalvinex.sf.server.types.NamedValues.class}, "Call through local API layer.");
        }
        try {
            // statusPreferences is passed as the same reference without validation here.
            // InvalidRollupPreferenceException is declared and propagates directly.
            impl.setStatusRollupPreferences(sessionKey, projectPath, statusPreferences);
        } catch (EJBException ejbExc) {
            // Any non-system exceptions are thrown from the EJB as EJBExceptions, so
            // we need to extract the root exceptions and throw them in the client
            EJBException rootException = ejbExc;
            EJBException originalException = rootException;
            int depth = 0;
            Exception causeException = rootException.getCausedByException();
            // A wrapped InvalidRollupPreferenceException would stop this loop and match neither
            // test.
            while ((causeException != null) && (++depth < MAX_EXCEPTION_DEPTH) && (causeException instanceof EJBException)) {
                rootException = (EJBException) causeException;
                causeException = rootException.getCausedByException();
            }
            if (rootException.getCausedByException() instanceof com.jalvinex.sf.server.services.core.InvalidPathException) {
                if (profile != null) { profile.setException(rootException.getCausedByException()); }
                throw (com.jalvinex.sf.server.services.core.InvalidPathException) rootException.getCausedByException();
            } else if (rootException.getCausedByException() instanceof com.jalvinex.sf.common.events.AbortEventException) {
                if (profile != null) { profile.setException(rootException.getCausedByException()); }
                throw (com.jalvinex.sf.common.events.AbortEventException) rootException.getCausedByException();
            } else {
                if (profile != null) { profile.setException(originalException); }
                // It would then reach the caller inside SfSystemException, not as its own type.
                throw new com.jalvinex.sf.common.SfSystemException(originalException);
            }
        } catch (com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException invSessKeyEx) {
            if (profile != null) { profile.setException(invSessKeyEx); }
            throw new com.jalvinex.sf.server.services.authentication.InvalidUserSessionException();
        } finally {
            // Clear out any locks that may have been placed on this transaction and waiting
            // for transaction finish
            if (!"clearFinishedTransactionLocks".equals("setStatusRollupPreferences")) {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                // The clearing call is made after the update on every path.
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
            if (ProfileObject.isApiProfilingEnabled() && (profile != null)) { profile.end(); }
        }
    }

    /* (non-Javadoc)
     * @see com.jalvinex.sf.server.api.taskmgr.TaskMgr#getAlertPreferences(com.jalvinex.sf.server.types.UserSessionKey, com.jalvinex.sf.server.types.ProjectPath)
     */
    @Override
    public com.jalvinex.sf.server.services.taskmgr.TaskAlertPreferenceDO getAlertPreferences(com.jalvinex.sf.server.types.UserSessionKey sessionKey, com.jalvinex.sf.server.types.ProjectPath projectPath) {
        // Forwards a read of the task alert preferences for a project.
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(TaskMgrLocalStub.class, "getAlertPreferences", new Class[] {com.jalvinex.sf.server.types.UserSessionKey.class, com.jalvinex.sf.server.types.ProjectPath.class}, "Call through local API layer.");
        }
        try {
            // The TaskAlertPreferenceDO is returned as impl gives it; no checked exceptions are
            // declared.
            return impl.getAlertPreferences(sessionKey, projectPath);
        } catch (EJBException ejbExc) {
            // Any non-system exceptions are thrown from the EJB as EJBExceptions, so
            // we need to extract the root exceptions and throw them in the client
            EJBException rootException = ejbExc;
            EJBException originalException = rootException;
            int depth = 0;
            Exception causeException = rootException.getCausedByException();
            // Same bounded walk through nested EJBExceptions.
            while ((causeException != null) && (++depth < MAX_EXCEPTION_DEPTH) && (causeException instanceof EJBException)) {
                rootException = (EJBException) causeException;
                causeException = rootException.getCausedByException();
            }
            if (rootException.getCausedByException() instanceof com.jalvinex.sf.server.services.core.InvalidPathException) {
                if (profile != null) { profile.setException(rootException.getCausedByException()); }
                throw (com.jalvinex.sf.server.services.core.InvalidPathException) rootException.getCausedByException();
            } else if (rootException.getCausedByException() instanceof com.jalvinex.sf.common.events.AbortEventException) {
                if (profile != null) { profile.setException(rootException.getCausedByException()); }
                throw (com.jalvinex.sf.common.events.AbortEventException) rootException.getCausedByException();
            } else {
                if (profile != null) { profile.setException(originalException); }
                // Unrecognised causes are wrapped here.
                throw new com.jalvinex.sf.common.SfSystemException(originalException);
            }
        } catch (com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException invSessKeyEx) {
            if (profile != null) { profile.setException(invSessKeyEx); }
            throw new com.jalvinex.sf.server.services.authentication.InvalidUserSessionException();
        } finally {
            // Clear out any locks that may have been placed on this transaction and waiting
            // for transaction finish
            if (!"clearFinishedTransactionLocks".equals("getAlertPreferences")) {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                // The clearing call is made after the read on every path.
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
            if (ProfileObject.isApiProfilingEnabled() && (profile != null)) { profile.end(); }
        }
    }

    /* (non-Javadoc)
     * @see com.jalvinex.sf.server.api.taskmgr.TaskMgr#setAlertPreferences(com.jalvinex.sf.server.types.UserSessionKey, com.jalvinex.sf.server.services.taskmgr.TaskAlertPreferenceDO)
     */
    @Override
    public void setAlertPreferences(com.jalvinex.sf.server.types.UserSessionKey sessionKey, com.jalvinex.sf.server.services.taskmgr.TaskAlertPreferenceDO taskAlertPreferences) {
        // Forwards new task alert preferences and returns nothing.
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(TaskMgrLocalStub.class, "setAlertPreferences", new Class[] {com.jalvinex.sf.server.types.UserSessionKey.class, com.jalvinex.sf.server.services.taskmgr.TaskAlertPreferenceDO.class}, "Call through local API layer.");
        }
        try {
            // taskAlertPreferences is passed as the same reference. It carries no separate project
            // argument, so only impl decides which project it applies to.
            impl.setAlertPreferences(sessionKey, taskAlertPreferences);
        } catch (EJBException ejbExc) {
            // Any non-system exceptions are thrown from the EJB as EJBExceptions, so
            // we need to extract the root exceptions and throw them in the client
            EJBException rootException = ejbExc;
            EJBException originalException = rootException;
            int depth = 0;
            Exception causeException = rootException.getCausedByException();
            // Same cap and loop as elsewhere.
            while ((causeException != null) && (++depth < MAX_EXCEPTION_DEPTH) && (causeException instanceof EJBException)) {
                rootException = (EJBException) causeException;
                causeException = rootException.getCausedByException();
            }
            if (rootException.getCausedByException() instanceof com.jalvinex.sf.server.services.core.InvalidPathException) {
                if (profile != null) { profile.setException(rootException.getCausedByException()); }
                throw (com.jalvinex.sf.server.services.core.InvalidPathException) rootException.getCausedByException();
            } else if (rootException.getCausedByException() instanceof com.jalvinex.sf.common.events.AbortEventException) {
                if (profile != null) { profile.setException(rootException.getCausedByException()); }
                throw (com.jalvinex.sf.common.events.AbortEventException) rootException.getCausedByException();
            } else {
                if (profile != null) { profile.setException(originalException); }
                // Fallback wrapper, since no checked exceptions are declared.
                throw new com.jalvinex.sf.common.SfSystemException(originalException);
            }
        } catch (com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException invSessKeyEx) {
            if (profile != null) { profile.setException(invSessKeyEx); }
            throw new com.jalvinex.sf.server.services.authentication.InvalidUserSessionException();
        } finally {
            // Clear out any locks that may have been placed on this transaction and waiting
            // for transaction finish
            if (!"clearFinishedTransactionLocks".equals("setAlertPreferences")) {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                // The clearing call is made after the update on every path.
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
            if (ProfileObject.isApiProfilingEnabled() && (profile != null)) { profile.end(); }
        }
    }

    /* (non-Javadoc)
     * @see com.jalvinex.sf.server.api.taskmgr.TaskMgr#getIncludeWeekendsByDefault(com.jalvinex.sf.server.types.UserSessionKey, com.jalvinex.sf.server.types.ProjectPath)
     */
    @Override
    public boolean getIncludeWeekendsByDefault(com.jalvinex.sf.server.types.UserSessionKey sessionKey, com.jalvinex.sf.server.types.ProjectPath projectPath) {
        // Forwards a read of a project's default for including weekends.
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(TaskMgrLocalStub.class, "getIncludeWeekendsByDefault", new Class[] {com.jalvinex.sf.server.types.UserSessionKey.class, com.jalvinex.sf.server.types.ProjectPath.class}, "Call through local API layer.");
        }
        try {
            // The boolean is returned directly; on failure the caller gets an exception, never a
            // default value.
            return impl.getIncludeWeekendsByDefault(sessionKey, projectPath);
        } catch (EJBException ejbExc) {
            // Any non-system exceptions are thrown from the EJB as EJBExceptions, so
            // we need to extract the root exceptions and throw them in the client
            EJBException rootException = ejbExc;
            EJBException originalException = rootException;
            int depth = 0;
            Exception causeException = rootException.getCausedByException();
            // Same nested walk; the result type has no effect on exception handling.
            while ((causeException != null) && (++depth < MAX_EXCEPTION_DEPTH) && (causeException instanceof EJBException)) {
                rootException = (EJBException) causeException;
                causeException = rootException.getCausedByException();
            }
            if (rootException.getCausedByException() instanceof com.jalvinex.sf.server.services.core.InvalidPathException) {
                if (profile != null) { profile.setException(rootException.getCausedByException()); }
                throw (com.jalvinex.sf.server.services.core.InvalidPathException) rootException.getCausedByException();
            } else if (rootException.getCausedByException() instanceof com.jalvinex.sf.common.events.AbortEventException) {
                if (profile != null) { profile.setException(rootException.getCausedByException()); }
                throw (com.jalvinex.sf.common.events.AbortEventException) rootException.getCausedByException();
            } else {
                if (profile != null) { profile.setException(originalException); }
                // Every unrecognised failure becomes SfSystemException.
                throw new com.jalvinex.sf.common.SfSystemException(originalException);
            }
        } catch (com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException invSessKeyEx) {
            if (profile != null) { profile.setException(invSessKeyEx); }
            throw new com.jalvinex.sf.server.services.authentication.InvalidUserSessionException();
        } finally {
            // Clear out any locks that may have been placed on this transaction and waiting
            // for transaction finish
            if (!"clearFinishedTransactionLocks".equals("getIncludeWeekendsByDefault")) {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                // The clearing call is made after the read on every path.
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
            if (ProfileObject.isApiProfilingEnabled() && (profile != null)) { profile.end(); }
        }
    }

    /* (non-Javadoc)
     * @see com.jalvinex.sf.server.api.taskmgr.TaskMgr#setIncludeWeekendsByDefault(com.jalvinex.sf.server.types.UserSessionKey, com.jalvinex.sf.server.types.ProjectPath, boolean)
     */
    @Override
    public void setIncludeWeekendsByDefault(com.jalvinex.sf.server.types.UserSessionKey sessionKey, com.jalvinex.sf.server.types.ProjectPath projectPath, boolean includeWeekendsByDefault) {
        // Forwards a new default for including weekends in a project and returns nothing.
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(TaskMgrLocalStub.class, "setIncludeWeekendsByDefault", new Class[] {com.jalvinex.sf.server.types.UserSessionKey.class, com.jalvinex.sf.server.types.ProjectPath.class, boolean.class}, "Call through local API layer.");
        }
        try {
            // includeWeekendsByDefault is forwarded as it is; no checked exceptions are declared.
            impl.setIncludeWeekendsByDefault(sessionKey, projectPath, includeWeekendsByDefault);
        } catch (EJBException ejbExc) {
            // Any non-system exceptions are thrown from the EJB as EJBExceptions, so
            // we need to extract the root exceptions and throw them in the client
            EJBException rootException = ejbExc;
            EJBException originalException = rootException;
            int depth = 0;
            Exception causeException = rootException.getCausedByException();
            // Bounded at nine moves like every other copy of this loop.
            while ((causeException != null) && (++depth < MAX_EXCEPTION_DEPTH) && (causeException instanceof EJBException)) {
                rootException = (EJBException) causeException;
                causeException = rootException.getCausedByException();
            }
            if (rootException.getCausedByException() instanceof com.jalvinex.sf.server.services.core.InvalidPathException) {
                if (profile != null) { profile.setException(rootException.getCausedByException()); }
                throw (com.jalvinex.sf.server.services.core.InvalidPathException) rootException.getCausedByException();
            } else if (rootException.getCausedByException() instanceof com.jalvinex.sf.common.events.AbortEventException) {
                if (profile != null) { profile.setException(rootException.getCausedByException()); }
                throw (com.jalvinex.sf.common.events.AbortEventException) rootException.getCausedByException();
            } else {
                if (profile != null) { profile.setException(originalException); }
                // Fallback for other causes.
                throw new com.jalvinex.sf.common.SfSystemException(originalException);
            }
        } catch (com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException invSessKeyEx) {
            if (profile != null) { profile.setException(invSessKeyEx); }
            throw new com.jalvinex.sf.server.services.authentication.InvalidUserSessionException();
        } finally {
            // Clear out any locks that may have been placed on this transaction and waiting
            // for transaction finish
            if (!"clearFinishedTransactionLocks".equals("setIncludeWeekendsByDefault")) {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                // The clearing call runs after the update on every path.
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
            if (ProfileObject.isApiProfilingEnabled() && (profile != null)) { profile.end(); }
        }
    }

    /* (non-Javadoc)
     * @see com.jalvinex.sf.server.api.taskmgr.TaskMgr#refreshStatusRollupValues(com.jalvinex.sf.server.types.UserSessionKey, com.jalvinex.sf.server.types.ProjectPath)
     */
    @Override
    public void refreshStatusRollupValues(com.jalvinex.sf.server.types.UserSessionKey sessionKey, com.jalvinex.sf.server.types.ProjectPath projectPath) {
        // Forwards a request to refresh a project's status rollup values and returns nothing.
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(TaskMgrLocalStub.class, "refreshStatusRollupValues", new Class[] {com.jalvinex.sf.server.types.UserSessionKey.class, com.jalvinex.sf.server.types.ProjectPath.class}, "Call through local API layer.");
        }
        try {
            // projectPath is forwarded unchanged. The stub returns as soon as impl returns and
            // does not check the outcome.
            impl.refreshStatusRollupValues(sessionKey, projectPath);
        } catch (EJBException ejbExc) {
            // Any non-system exceptions are thrown from the EJB as EJBExceptions, so
            // we need to extract the root exceptions and throw them in the client
            EJBException rootException = ejbExc;
            EJBException originalException = rootException;
            int depth = 0;
            Exception causeException = rootException.getCausedByException();
            // Walk stops at a non-EJBException cause or the depth cap.
            while ((causeException != null) && (++depth < MAX_EXCEPTION_DEPTH) && (causeException instanceof EJBException)) {
                rootException = (EJBException) causeException;
                causeException = rootException.getCausedByException();
            }
            if (rootException.getCausedByException() instanceof com.jalvinex.sf.server.services.core.InvalidPathException) {
                if (profile != null) { profile.setException(rootException.getCausedByException()); }
                throw (com.jalvinex.sf.server.services.core.InvalidPathException) rootException.getCausedByException();
            } else if (rootException.getCausedByException() instanceof com.jalvinex.sf.common.events.AbortEventException) {
                if (profile != null) { profile.setException(rootException.getCausedByException()); }
                throw (com.jalvinex.sf.common.events.AbortEventException) rootException.getCausedByException();
            } else {
                if (profile != null) { profile.setException(originalException); }
                // Unrecognised failures from the refresh reach callers as SfSystemException.
                throw new com.jalvinex.sf.common.SfSystemException(originalException);
            }
        } catch (com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException invSessKeyEx) {
            if (profile != null) { profile.setException(invSessKeyEx); }
            throw new com.jalvinex.sf.server.services.authentication.InvalidUserSessionException();
        } finally {
            // Clear out any locks that may have been placed on this transaction and waiting
            // for transaction finish
            if (!"clearFinishedTransactionLocks".equals("refreshStatusRollupValues")) {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                // The clearing call is made after the refresh on every path.
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
            if (ProfileObject.isApiProfilingEnabled() && (profile != null)) { profile.end(); }
        }
    }

    /* (non-Javadoc)
     * @see com.jalvinex.sf.server.api.taskmgr.TaskMgr#getChangeApprovalItemCount(com.jalvinex.sf.server.types.UserSessionKey, com.jalvinex.sf.server.types.ProjectPath, com.jalvinex.sf.common.filter.Filter)
     */
    @Override
    public int getChangeApprovalItemCount(com.jalvinex.sf.server.types.UserSessionKey sessionKey, com.jalvinex.sf.server.types.ProjectPath projectPath, com.jalvinex.sf.common.filter.Filter filter) throws com.jalvinex.sf.server.services.access.rbac.RBACPermissionDeniedException, com.jalvinex.sf.server.services.search.SearchQuerySyntaxException {
        // Forwards a filtered count of change approval items for a project.
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(TaskMgrLocalStub.class, "getChangeApprovalItemCount", new Class[] {com.jalvinex.sf.server.types.UserSessionKey.class, com.jalvinex.sf.server.types.ProjectPath.class, com.jalvinex.sf.common.filter.Filter.class}, "Call through local API layer.");
        }
        try {
            // The int count is returned directly. RBACPermissionDeniedException and
            // SearchQuerySyntaxException propagate unchanged.
            return impl.getChangeApprovalItemCount(sessionKey, projectPath, filter);
        } catch (EJBException ejbExc) {
            // Any non-system exceptions are thrown from the EJB as EJBExceptions, so
            // we need to extract the root exceptions and throw them in the client
            EJBException rootException = ejbExc;
            EJBException originalException = rootException;
            int depth = 0;
            Exception causeException = rootException.getCausedByException();
            // Same bounded unwrapping as the listing methods.
            while ((causeException != null) && (++depth < MAX_EXCEPTION_DEPTH) && (causeException instanceof EJBException)) {
                rootException = (EJBException) causeException;
                causeException = rootException.getCausedByException();
            }
            if (rootException.getCausedByException() instanceof com.jalvinex.sf.server.services.core.InvalidPathException) {
                if (profile != null) { profile.setException(rootException.getCausedByException()); }
                throw (com.jalvinex.sf.server.services.core.InvalidPathException) rootException.getCausedByException();
            } else if (rootException.getCausedByException() instanceof com.jalvinex.sf.common.events.AbortEventException) {
                if (profile != null) { profile.setException(rootException.getCausedByException()); }
                throw (com.jalvinex.sf.common.events.AbortEventException) rootException.getCausedByException();
            } else {
                if (profile != null) { profile.setException(originalException); }
                // A failure is never turned into a zero count; it arrives as this exception.
                throw new com.jalvinex.sf.common.SfSystemException(originalException);
            }
        } catch (com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException invSessKeyEx) {
            if (profile != null) { profile.setException(invSessKeyEx); }
            throw new com.jalvinex.sf.server.services.authentication.InvalidUserSessionException();
        } finally {
            // Clear out any locks that may have been placed on this transaction and waiting
            // for transaction finish
            if (!"clearFinishedTransactionLocks".equals("getChangeApprovalItemCount")) {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                // The clearing call is made after the count on every path.
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
            if (ProfileObject.isApiProfilingEnabled() && (profile != null)) { profile.end(); }
        }
    }

    /* (non-Javadoc)
     * @see com.jalvinex.sf.server.api.taskmgr.TaskMgr#getChangeApprovalItemList(com.jalvinex.sf.server.types.UserSessionKey, com.jalvinex.sf.server.types.FolderPath, com.jalvinex.sf.common.filter.Filter)
     */
    @Override
    public com.jalvinex.sf.server.services.changeapproval.ChangeApprovalItemList getChangeApprovalItemList(com.jalvinex.sf.server.types.UserSessionKey sessionKey, com.jalvinex.sf.server.types.FolderPath folderPath, com.jalvinex.sf.common.filter.Filter filter) throws com.jalvinex.sf.server.services.access.rbac.RBACPermissionDeniedException, com.jalvinex.sf.server.services.search.SearchQuerySyntaxException {
        // First getChangeApprovalItemList overload; it lists items under a folder with a filter.
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            // Shares its profile name with the ProjectPath overload further down; the Class arrays
            // differ in their path type and trailing int.
            profile = new MethodProfile(TaskMgrLocalStub.class, "getChangeApprovalItemList", new Class[] {com.jalvinex.sf.server.types.UserSessionKey.class, com.jalvinex.sf.server.types.FolderPath.class, com.jalvinex.sf.common.filter.Filter.class}, "Call through local API layer.");
        }
        try {
            // folderPath and filter pass through unchanged; both declared exceptions propagate
            // directly.
            return impl.getChangeApprovalItemList(sessionKey, folderPath, filter);
        } catch (EJBException ejbExc) {
            // Any non-system exceptions are thrown from the EJB as EJBExceptions, so
            // we need to extract the root exceptions and throw them in the client
            EJBException rootException = ejbExc;
            EJBException originalException = rootException;
            int depth = 0;
            Exception causeException = rootException.getCausedByException();
            // Same nested EJBException walk, capped at nine moves.
            while ((causeException != null) && (++depth < MAX_EXCEPTION_DEPTH) && (causeException instanceof EJBException)) {
                rootException = (EJBException) causeException;
                causeException = rootException.getCausedByException();
            }
            if (rootException.getCausedByException() instanceof com.jalvinex.sf.server.services.core.InvalidPathException) {
                if (profile != null) { profile.setException(rootException.getCausedByException()); }
                throw (com.jalvinex.sf.server.services.core.InvalidPathException) rootException.getCausedByException();
            } else if (rootException.getCausedByException() instanceof com.jalvinex.sf.common.events.AbortEventException) {
                if (profile != null) { profile.setException(rootException.getCausedByException()); }
                throw (com.jalvinex.sf.common.events.AbortEventException) rootException.getCausedByException();
            } else {
                if (profile != null) { profile.setException(originalException); }
                // Other causes become SfSystemException.
                throw new com.jalvinex.sf.common.SfSystemException(originalException);
            }
        } catch (com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException invSessKeyEx) {
            if (profile != null) { profile.setException(invSessKeyEx); }
            throw new com.jalvinex.sf.server.services.authentication.InvalidUserSessionException();
        } finally {
            // Clear out any locks that may have been placed on this transaction and waiting
            // for transaction finish
            if (!"clearFinishedTransactionLocks".equals("getChangeApprovalItemList")) {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                // The clearing call is made after the listing on every path.
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
            if (ProfileObject.isApiProfilingEnabled() && (profile != null)) { profile.end(); }
        }
    }

    /* (non-Javadoc)
     * @see com.jalvinex.sf.server.api.taskmgr.TaskMgr#hasTasksWithPendingChanges(com.jalvinex.sf.server.types.UserSessionKey, com.jalvinex.sf.server.types.FolderPath)
     */
    @Override
    public boolean hasTasksWithPendingChanges(com.jalvinex.sf.server.types.UserSessionKey sessionKey, com.jalvinex.sf.server.types.FolderPath folderPath) throws com.jalvinex.sf.server.services.search.SearchQuerySyntaxException, com.jalvinex.sf.server.services.access.rbac.RBACPermissionDeniedException {
        // Forwards a yes-or-no check for pending changes on tasks under a folder.
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(TaskMgrLocalStub.class, "hasTasksWithPendingChanges", new Class[] {com.jalvinex.sf.server.types.UserSessionKey.class, com.jalvinex.sf.server.types.FolderPath.class}, "Call through local API layer.");
        }
        try {
            // The boolean is returned as impl gives it. SearchQuerySyntaxException and
            // RBACPermissionDeniedException propagate directly.
            return impl.hasTasksWithPendingChanges(sessionKey, folderPath);
        } catch (EJBException ejbExc) {
            // Any non-system exceptions are thrown from the EJB as EJBExceptions, so
            // we need to extract the root exceptions and throw them in the client
            EJBException rootException = ejbExc;
            EJBException originalException = rootException;
            int depth = 0;
            Exception causeException = rootException.getCausedByException();
            // Bounded descent, as in every method here.
            while ((causeException != null) && (++depth < MAX_EXCEPTION_DEPTH) && (causeException instanceof EJBException)) {
                rootException = (EJBException) causeException;
                causeException = rootException.getCausedByException();
            }
            if (rootException.getCausedByException() instanceof com.jalvinex.sf.server.services.core.InvalidPathException) {
                if (profile != null) { profile.setException(rootException.getCausedByException()); }
                throw (com.jalvinex.sf.server.services.core.InvalidPathException) rootException.getCausedByException();
            } else if (rootException.getCausedByException() instanceof com.jalvinex.sf.common.events.AbortEventException) {
                if (profile != null) { profile.setException(rootException.getCausedByException()); }
                throw (com.jalvinex.sf.common.events.AbortEventException) rootException.getCausedByException();
            } else {
                if (profile != null) { profile.setException(originalException); }
                // On failure the caller gets this exception rather than a false answer.
                throw new com.jalvinex.sf.common.SfSystemException(originalException);
            }
        } catch (com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException invSessKeyEx) {
            if (profile != null) { profile.setException(invSessKeyEx); }
            throw new com.jalvinex.sf.server.services.authentication.InvalidUserSessionException();
        } finally {
            // Clear out any locks that may have been placed on this transaction and waiting
            // for transaction finish
            if (!"clearFinishedTransactionLocks".equals("hasTasksWithPendingChanges")) {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                // The clearing call is made after the check on every path.
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
            if (ProfileObject.isApiProfilingEnabled() && (profile != null)) { profile.end(); }
        }
    }

    /* (non-Javadoc)
     * @see com.jalvinex.sf.server.api.taskmgr.TaskMgr#getChangeApprovalItemList(com.jalvinex.sf.server.types.UserSessionKey, com.jalvinex.sf.server.types.ProjectPath, com.jalvinex.sf.common.filter.Filter, int)
     */
    @Override
    public com.jalvinex.sf.server.services.changeapproval.ChangeApprovalItemList getChangeApprovalItemList(com.jalvinex.sf.server.types.UserSessionKey sessionKey, com.jalvinex.sf.server.types.ProjectPath projectPath, com.jalvinex.sf.common.filter.Filter filter, int numRows) throws com.jalvinex.sf.server.services.access.rbac.RBACPermissionDeniedException, com.jalvinex.sf.server.services.search.SearchQuerySyntaxException {
        // Second getChangeApprovalItemList overload; it lists by project path with a filter and
        // row count.
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(TaskMgrLocalStub.class, "getChangeApprovalItemList", new Class[] {com.jalvinex.sf.server.types.UserSessionKey.class, com.jalvinex.sf.server.types.ProjectPath.class, com.jalvinex.sf.common.filter.Filter.class, int.class}, "Call through local API layer.");
        }
        try {
            // numRows is forwarded unchanged, with no range check in the stub; both declared
            // exceptions propagate directly.
            return impl.getChangeApprovalItemList(sessionKey, projectPath, filter, numRows);
        } catch (EJBException ejbExc) {
            // Any non-system exceptions are thrown from the EJB as EJBExceptions, so
            // we need to extract the root exceptions and throw them in the client
            EJBException rootException = ejbExc;
            EJBException originalException = rootException;
            int depth = 0;
            Exception causeException = rootException.getCausedByException();
            // Same loop and cap as the folder overload above.
            while ((causeException != null) && (++depth < MAX_EXCEPTION_DEPTH) && (causeException instanceof EJBException)) {
                rootException = (EJBException) causeException;
                causeException = rootException.getCausedByException();
            }
            if (rootException.getCausedByException() instanceof com.jalvinex.sf.server.services.core.InvalidPathException) {
                if (profile != null) { profile.setException(rootException.getCausedByException()); }
                throw (com.jalvinex.sf.server.services.core.InvalidPathException) rootException.getCausedByException();
            } else if (rootException.getCausedByException() instanceof com.jalvinex.sf.common.events.AbortEventException) {
                if (profile != null) { profile.setException(rootException.getCausedByException()); }
                throw (com.jalvinex.sf.common.events.AbortEventException) rootException.getCausedByException();
            } else {
                if (profile != null) { profile.setException(originalException); }
                // Other failures become SfSystemException wrapping the outermost exception.
                throw new com.jalvinex.sf.common.SfSystemException(originalException);
            }
        } catch (com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException invSessKeyEx) {
            if (profile != null) { profile.setException(invSessKeyEx); }
            throw new com.jalvinex.sf.server.services.authentication.InvalidUserSessionException();
        } finally {
            // Clear out any locks that may have been placed on this transaction and waiting
            // for transaction finish
            if (!"clearFinishedTransactionLocks".equals("getChangeApprovalItemList")) {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                // The clearing call is made after the listing on every path.
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
            if (ProfileObject.isApiProfilingEnabled() && (profile != null)) { profile.end(); }
        }
    }

    /* (non-Javadoc)
     * @see com.jalvinex.sf.server.api.taskmgr.TaskMgr#createTaskDependency(com.jalvinex.sf.server.types.UserSessionKey, com.jalvinex.sf.server.services.relationship.Relatable, com.jalvinex.sf.server.services.relationship.Relatable)
     */
    @Override
    public com.jalvinex.sf.server.services.relationship.RelationshipDO createTaskDependency(com.jalvinex.sf.server.types.UserSessionKey sessionKey, com.jalvinex.sf.server.services.relationship.Relatable originTask, com.jalvinex.sf.server.services.relationship.Relatable targetTask) throws com.jalvinex.sf.common.NoSuchObjectException, com.jalvinex.sf.server.services.relationship.InvalidRelationshipException {
        // Forwards creation of a dependency between two Relatable tasks and returns the new
        // RelationshipDO.
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(TaskMgrLocalStub.class, "createTaskDependency", new Class[] {com.jalvinex.sf.server.types.UserSessionKey.class, com.jalvinex.sf.server.services.relationship.Relatable.class, com.jalvinex.sf.server.services.relationship.Relatable.class}, "Call through local API layer.");
        }
        try {
            // originTask and targetTask are passed in that order; swapping them at the call site
            // changes what impl receives. NoSuchObjectException and InvalidRelationshipException
            // propagate directly.
            return impl.createTaskDependency(sessionKey, originTask, targetTask);
        } catch (EJBException ejbExc) {
            // Any non-system exceptions are thrown from the EJB as EJBExceptions, so
            // we need to extract the root exceptions and throw them in the client
            EJBException rootException = ejbExc;
            EJBException originalException = rootException;
            int depth = 0;
            Exception causeException = rootException.getCausedByException();
            // A wrapped InvalidRelationshipException would stop the walk and match neither test
            // below.
            while ((causeException != null) && (++depth < MAX_EXCEPTION_DEPTH) && (causeException instanceof EJBException)) {
                rootException = (EJBException) causeException;
                causeException = rootException.getCausedByException();
            }
            if (rootException.getCausedByException() instanceof com.jalvinex.sf.server.services.core.InvalidPathException) {
                if (profile != null) { profile.setException(rootException.getCausedByException()); }
                throw (com.jalvinex.sf.server.services.core.InvalidPathException) rootException.getCausedByException();
            } else if (rootException.getCausedByException() instanceof com.jalvinex.sf.common.events.AbortEventException) {
                if (profile != null) { profile.setException(rootException.getCausedByException()); }
                throw (com.jalvinex.sf.common.events.AbortEventException) rootException.getCausedByException();
            } else {
                if (profile != null) { profile.setException(originalException); }
                // Such a wrapped exception would then arrive inside SfSystemException.
                throw new com.jalvinex.sf.common.SfSystemException(originalException);
            }
        } catch (com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException invSessKeyEx) {
            if (profile != null) { profile.setException(invSessKeyEx); }
            throw new com.jalvinex.sf.server.services.authentication.InvalidUserSessionException();
        } finally {
            // Clear out any locks that may have been placed on this transaction and waiting
            // for transaction finish
            if (!"clearFinishedTransactionLocks".equals("createTaskDependency")) {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                // The clearing call is made after the create attempt on every path.
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
            if (ProfileObject.isApiProfilingEnabled() && (profile != null)) { profile.end(); }
        }
    }

    /* (non-Javadoc)
     * @see com.jalvinex.sf.server.api.taskmgr.TaskMgr#deleteTaskDependency(com.jalvinex.sf.server.types.UserSessionKey, com.jalvinex.sf.server.services.relationship.Relatable, com.jalvinex.sf.server.services.relationship.Relatable)
     */
    @Override
    public void deleteTaskDependency(com.jalvinex.sf.server.types.UserSessionKey sessionKey, com.jalvinex.sf.server.services.relationship.Relatable originTask, com.jalvinex.sf.server.services.relationship.Relatable targetTask) throws com.jalvinex.sf.common.NoSuchObjectException, com.jalvinex.sf.server.services.relationship.InvalidRelationshipException, com.jalvinex.sf.server.services.relationship.NoSuchRelationshipException {
        // Forwards removal of a dependency between two Relatable tasks and returns nothing.
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(TaskMgrLocalStub.class, "deleteTaskDependency", new Class[] {com.jalvinex.sf.server.types.UserSessionKey.class, com.jalvinex.sf.server.services.relationship.Relatable.class, com.jalvinex.sf.server.services.relationship.Relatable.class}, "Call through local API layer.");
        }
        try {
            // Argument order matches createTaskDependency. NoSuchObjectException,
            // InvalidRelationshipException and NoSuchRelationshipException are declared and
            // propagate directly.
            impl.deleteTaskDependency(sessionKey, originTask, targetTask);
        } catch (EJBException ejbExc) {
            // Any non-system exceptions are thrown from the EJB as EJBExceptions, so
            // we need to extract the root exceptions and throw them in the client
            EJBException rootException = ejbExc;
            EJBException originalException = rootException;
            int depth = 0;
            Exception causeException = rootException.getCausedByException();
            // Same bounded walk through nested EJBExceptions.
            while ((causeException != null) && (++depth < MAX_EXCEPTION_DEPTH) && (causeException instanceof EJBException)) {
                rootException = (EJBException) causeException;
                causeException = rootException.getCausedByException();
            }
            if (rootException.getCausedByException() instanceof com.jalvinex.sf.server.services.core.InvalidPathException) {
                if (profile != null) { profile.setException(rootException.getCausedByException()); }
                throw (com.jalvinex.sf.server.services.core.InvalidPathException) rootException.getCausedByException();
            } else if (rootException.getCausedByException() instanceof com.jalvinex.sf.common.events.AbortEventException) {
                if (profile != null) { profile.setException(rootException.getCausedByException()); }
                throw (com.jalvinex.sf.common.events.AbortEventException) rootException.getCausedByException();
            } else {
                if (profile != null) { profile.setException(originalException); }
                // Other causes become SfSystemException.
                throw new com.jalvinex.sf.common.SfSystemException(originalException);
            }
        } catch (com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException invSessKeyEx) {
            if (profile != null) { profile.setException(invSessKeyEx); }
            throw new com.jalvinex.sf.server.services.authentication.InvalidUserSessionException();
        } finally {
            // Clear out any locks that may have been placed on this transaction and waiting
            // for transaction finish
            if (!"clearFinishedTransactionLocks".equals("deleteTaskDependency")) {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                // The clearing call is made after the removal attempt on every path.
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
            if (ProfileObject.isApiProfilingEnabled() && (profile != null)) { profile.end(); }
        }
    }

    /* (non-Javadoc)
     * @see com.jalvinex.sf.server.api.taskmgr.TaskMgr#listPredecessorTasks(com.jalvinex.sf.server.types.UserSessionKey, com.jalvinex.sf.server.services.relationship.Relatable)
     */
    @Override
    public com.jalvinex.sf.server.services.taskmgr.TaskList listPredecessorTasks(com.jalvinex.sf.server.types.UserSessionKey sessionKey, com.jalvinex.sf.server.services.relationship.Relatable task) throws com.jalvinex.sf.common.NoSuchObjectException, com.jalvinex.sf.server.services.access.rbac.RBACPermissionDeniedException {
        // Forwards a listing of tasks that precede the given task.
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(TaskMgrLocalStub.class, "listPredecessorTasks", new Class[] {com.jalvinex.sf.server.types.UserSessionKey.class, com.jalvinex.sf.server.services.relationship.Relatable.class}, "Call through local API layer.");
        }
        try {
            // task is passed as given. NoSuchObjectException and RBACPermissionDeniedException
            // propagate directly.
            return impl.listPredecessorTasks(sessionKey, task);
        } catch (EJBException ejbExc) {
            // Any non-system exceptions are thrown from the EJB as EJBExceptions, so
            // we need to extract the root exceptions and throw them in the client
            EJBException rootException = ejbExc;
            EJBException originalException = rootException;
            int depth = 0;
            Exception causeException = rootException.getCausedByException();
            // Loop cap and order are the same as in the other methods.
            while ((causeException != null) && (++depth < MAX_EXCEPTION_DEPTH) && (causeException instanceof EJBException)) {
                rootException = (EJBException) causeException;
                causeException = rootException.getCausedByException();
            }
            if (rootException.getCausedByException() instanceof com.jalvinex.sf.server.services.core.InvalidPathException) {
                if (profile != null) { profile.setException(rootException.getCausedByException()); }
                throw (com.jalvinex.sf.server.services.core.InvalidPathException) rootException.getCausedByException();
            } else if (rootException.getCausedByException() instanceof com.jalvinex.sf.common.events.AbortEventException) {
                if (profile != null) { profile.setException(rootException.getCausedByException()); }
                throw (com.jalvinex.sf.common.events.AbortEventException) rootException.getCausedByException();
            } else {
                if (profile != null) { profile.setException(originalException); }
                // Fallback wrapper for unrecognised causes.
                throw new com.jalvinex.sf.common.SfSystemException(originalException);
            }
        } catch (com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException invSessKeyEx) {
            if (profile != null) { profile.setException(invSessKeyEx); }
            throw new com.jalvinex.sf.server.services.authentication.InvalidUserSessionException();
        } finally {
            // Clear out any locks that may have been placed on this transaction and waiting
            // for transaction finish
            if (!"clearFinishedTransactionLocks".equals("listPredecessorTasks")) {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                // The clearing call is made after the listing on every path.
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
            if (ProfileObject.isApiProfilingEnabled() && (profile != null)) { profile.end(); }
        }
    }

    /* (non-Javadoc)
     * @see com.jalvinex.sf.server.api.taskmgr.TaskMgr#listSuccessorTasks(com.jalvinex.sf.server.types.UserSessionKey, com.jalvinex.sf.server.services.relationship.Relatable)
     */
    @Override
    public com.jalvinex.sf.server.services.taskmgr.TaskList listSuccessorTasks(com.jalvinex.sf.server.types.UserSessionKey sessionKey, com.jalvinex.sf.server.services.relationship.Relatable task) throws com.jalvinex.sf.common.NoSuchObjectException, com.jalvinex.sf.server.services.access.rbac.RBACPermissionDeniedException {
        // Forwards a listing of tasks that follow the given task.
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(TaskMgrLocalStub.class, "listSuccessorTasks", new Class[] {com.jalvinex.sf.server.types.UserSessionKey.class, com.jalvinex.sf.server.services.relationship.Relatable.class}, "Call through local API layer.");
        }
        try {
            // Mirrors listPredecessorTasks: same argument and declared exceptions, only a
            // different impl method.
            return impl.listSuccessorTasks(sessionKey, task);
        } catch (EJBException ejbExc) {
            // Any non-system exceptions are thrown from the EJB as EJBExceptions, so
            // we need to extract the root exceptions and throw them in the client
            EJBException rootException = ejbExc;
            EJBException originalException = rootException;
            int depth = 0;
            Exception causeException = rootException.getCausedByException();
            // Same bounded descent.
            while ((causeException != null) && (++depth < MAX_EXCEPTION_DEPTH) && (causeException instanceof EJBException)) {
                rootException = (EJBException) causeException;
                causeException = rootException.getCausedByException();
            }
            if (rootException.getCausedByException() instanceof com.jalvinex.sf.server.services.core.InvalidPathException) {
                if (profile != null) { profile.setException(rootException.getCausedByException()); }
                throw (com.jalvinex.sf.server.services.core.InvalidPathException) rootException.getCausedByException();
            } else if (rootException.getCausedByException() instanceof com.jalvinex.sf.common.events.AbortEventException) {
                if (profile != null) { profile.setException(rootException.getCausedByException()); }
                throw (com.jalvinex.sf.common.events.AbortEventException) rootException.getCausedByException();
            } else {
                if (profile != null) { profile.setException(originalException); }
                // Other failures become SfSystemException.
                throw new com.jalvinex.sf.common.SfSystemException(originalException);
            }
        } catch (com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException invSessKeyEx) {
            if (profile != null) { profile.setException(invSessKeyEx); }
            throw new com.jalvinex.sf.server.services.authentication.InvalidUserSessionException();
        } finally {
            // Clear out any locks that may have been placed on this transaction and waiting
            // for transaction finish
            if (!"clearFinishedTransactionLocks".equals("listSuccessorTasks")) {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                // The clearing call is made on every exit.
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
            if (ProfileObject.isApiProfilingEnabled() && (profile != null)) { profile.end(); }
        }
    }

    /* (non-Javadoc)
     * @see com.jalvinex.sf.server.api.taskmgr.TaskMgr#checkDirectDependency(com.jalvinex.sf.server.types.UserSessionKey, com.jalvinex.sf.server.services.relationship.Relatable, com.jalvinex.sf.server.services.relationship.Relatable)
     */
    @Override
    public boolean checkDirectDependency(com.jalvinex.sf.server.types.UserSessionKey sessionKey, com.jalvinex.sf.server.services.relationship.Relatable task1, com.jalvinex.sf.server.services.relationship.Relatable task2) throws com.jalvinex.sf.common.NoSuchObjectException {
        // Forwards a check for a direct dependency between two tasks.
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(TaskMgrLocalStub.class, "checkDirectDependency", new Class[] {com.jalvinex.sf.server.types.UserSessionKey.class, com.jalvinex.sf.server.services.relationship.Relatable.class, com.jalvinex.sf.server.services.relationship.Relatable.class}, "Call through local API layer.");
        }
        try {
            // task1 and task2 go to impl in the given order, and the boolean comes back unchanged.
            // NoSuchObjectException propagates directly.
            return impl.checkDirectDependency(sessionKey, task1, task2);
        } catch (EJBException ejbExc) {
            // Any non-system exceptions are thrown from the EJB as EJBExceptions, so
            // we need to extract the root exceptions and throw them in the client
            EJBException rootException = ejbExc;
            EJBException originalException = rootException;
            int depth = 0;
            Exception causeException = rootException.getCausedByException();
            // Same loop, capped at nine moves.
            while ((causeException != null) && (++depth < MAX_EXCEPTION_DEPTH) && (causeException instanceof EJBException)) {
                rootException = (EJBException) causeException;
                causeException = rootException.getCausedByException();
            }
            if (rootException.getCausedByException() instanceof com.jalvinex.sf.server.services.core.InvalidPathException) {
                if (profile != null) { profile.setException(rootException.getCausedByException()); }
                throw (com.jalvinex.sf.server.services.core.InvalidPathException) rootException.getCausedByException();
            } else if (rootException.getCausedByException() instanceof com.jalvinex.sf.common.events.AbortEventException) {
                if (profile != null) { profile.setException(rootException.getCausedByException()); }
                throw (com.jalvinex.sf.common.events.AbortEventException) rootException.getCausedByException();
            } else {
                if (profile != null) { profile.setException(originalException); }
                // On failure the caller gets this wrapper rather than a false result.
                throw new com.jalvinex.sf.common.SfSystemException(originalException);
            }
        } catch (com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException invSessKeyEx) {
            if (profile != null) { profile.setException(invSessKeyEx); }
            throw new com.jalvinex.sf.server.services.authentication.InvalidUserSessionException();
        } finally {
            // Clear out any locks that may have been placed on this transaction and waiting
            // for transaction finish
            if (!"clearFinishedTransactionLocks".equals("checkDirectDependency")) {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                // The clearing call is made after the check on every path.
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
            if (ProfileObject.isApiProfilingEnabled() && (profile != null)) { profile.end(); }
        }
    }

    /* (non-Javadoc)
     * @see com.jalvinex.sf.server.api.taskmgr.TaskMgr#checkTransitiveDependency(com.jalvinex.sf.server.types.UserSessionKey, com.jalvinex.sf.server.services.relationship.Relatable, com.jalvinex.sf.server.services.relationship.Relatable)
     */
    @Override
    public boolean checkTransitiveDependency(com.jalvinex.sf.server.types.UserSessionKey sessionKey, com.jalvinex.sf.server.services.relationship.Relatable task1, com.jalvinex.sf.server.services.relationship.Relatable task2) throws com.jalvinex.sf.common.NoSuchObjectException {
        // Forwards a check for a transitive dependency between two tasks.
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(TaskMgrLocalStub.class, "checkTransitiveDependency", new Class[] {com.jalvinex.sf.server.types.UserSessionKey.class, com.jalvinex.sf.server.services.relationship.Relatable.class, com.jalvinex.sf.server.services.relationship.Relatable.class}, "Call through local API layer.");
        }
        try {
            // Same argument order and declared exception as checkDirectDependency; any graph
            // traversal is done by impl, not here.
            return impl.checkTransitiveDependency(sessionKey, task1, task2);
        } catch (EJBException ejbExc) {
            // Any non-system exceptions are thrown from the EJB as EJBExceptions, so
            // we need to extract the root exceptions and throw them in the client
            EJBException rootException = ejbExc;
            EJBException originalException = rootException;
            int depth = 0;
            Exception causeException = rootException.getCausedByException();
            // The depth cap here limits exception unwrapping only, not the dependency search.
            while ((causeException != null) && (++depth < MAX_EXCEPTION_DEPTH) && (causeException instanceof EJBException)) {
                rootException = (EJBException) causeException;
                causeException = rootException.getCausedByException();
            }
            if (rootException.getCausedByException() instanceof com.jalvinex.sf.server.services.core.InvalidPathException) {
                if (profile != null) { profile.setException(rootException.getCausedByException()); }
                throw (com.jalvinex.sf.server.services.core.InvalidPathException) rootException.getCausedByException();
            } else if (rootException.getCausedByException() instanceof com.jalvinex.sf.common.events.AbortEventException) {
                if (profile != null) { profile.setException(rootException.getCausedByException()); }
                throw (com.jalvinex.sf.common.events.AbortEventException) rootException.getCausedByException();
            } else {
                if (profile != null) { profile.setException(originalException); }
                // Fallback for unrecognised causes.
                throw new com.jalvinex.sf.common.SfSystemException(originalException);
            }
        } catch (com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException invSessKeyEx) {
            if (profile != null) { profile.setException(invSessKeyEx); }
            throw new com.jalvinex.sf.server.services.authentication.InvalidUserSessionException();
        } finally {
            // Clear out any locks that may have been placed on this transaction and waiting
            // for transaction finish
            if (!"clearFinishedTransactionLocks".equals("checkTransitiveDependency")) {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                // The clearing call is made after the check on every path.
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
            if (ProfileObject.isApiProfilingEnabled() && (profile != null)) { profile.end(); }
        }
    }

    /* (non-Javadoc)
     * @see com.jalvinex.sf.server.api.taskmgr.TaskMgr#previewShiftDatesForSuccesors(com.jalvinex.sf.server.types.UserSessionKey, com.jalvinex.sf.server.types.TaskKey, int)
     */
    @Override
    public java.util.Map previewShiftDatesForSuccesors(com.jalvinex.sf.server.types.UserSessionKey sessionKey, com.jalvinex.sf.server.types.TaskKey taskKey, int dayChange) throws com.jalvinex.sf.common.NoSuchObjectException {
        // Forwards a preview of shifting successor task dates by a day change.
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(TaskMgrLocalStub.class, "previewShiftDatesForSuccesors", new Class[] {com.jalvinex.sf.server.types.UserSessionKey.class, com.jalvinex.sf.server.types.TaskKey.class, int.class}, "Call through local API layer.");
        }
        try {
            // dayChange is forwarded as a plain int, so zero and negative values pass unchanged.
            // The result is a raw java.util.Map, so callers get no type checking of its keys or
            // values from this signature.
            return impl.previewShiftDatesForSuccesors(sessionKey, taskKey, dayChange);
        } catch (EJBException ejbExc) {
            // Any non-system exceptions are thrown from the EJB as EJBExceptions, so
            // we need to extract the root exceptions and throw them in the client
            EJBException rootException = ejbExc;
            EJBException originalException = rootException;
            int depth = 0;
            Exception causeException = rootException.getCausedByException();
            // Same bounded walk through nested EJBExceptions.
            while ((causeException != null) && (++depth < MAX_EXCEPTION_DEPTH) && (causeException instanceof EJBException)) {
                rootException = (EJBException) causeException;
                causeException = rootException.getCausedByException();
            }
            if (rootException.getCausedByException() instanceof com.jalvinex.sf.server.services.core.InvalidPathException) {
                if (profile != null) { profile.setException(rootException.getCausedByException()); }
                throw (com.jalvinex.sf.server.services.core.InvalidPathException) rootException.getCausedByException();
            } else if (rootException.getCausedByException() instanceof com.jalvinex.sf.common.events.AbortEventException) {
                if (profile != null) { profile.setException(rootException.getCausedByException()); }
                throw (com.jalvinex.sf.common.events.AbortEventException) rootException.getCausedByException();
            } else {
                if (profile != null) { profile.setException(originalException); }
                // Other failures become SfSystemException; NoSuchObjectException thrown directly
                // propagates unchanged.
                throw new com.jalvinex.sf.common.SfSystemException(originalException);
            }
        } catch (com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException invSessKeyEx) {
            if (profile != null) { profile.setException(invSessKeyEx); }
            throw new com.jalvinex.sf.server.services.authentication.InvalidUserSessionException();
        } finally {
            // Clear out any locks that may have been placed on this transaction and waiting
            // for transaction finish
            if (!"clearFinishedTransactionLocks".equals("previewShiftDatesForSuccesors")) {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                // The clearing call is made after the preview on every path.
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
            if (ProfileObject.isApiProfilingEnabled() && (profile != null)) { profile.end(); }
        }
    }

    /* (non-Javadoc)
     * @see com.jalvinex.sf.server.api.taskmgr.TaskMgr#executeShiftDatesForSuccesors(com.jalvinex.sf.server.types.UserSessionKey, com.jalvinex.sf.server.types.TaskKey, int)
     */
    @Override
    public java.util.Map executeShiftDatesForSuccesors(com.jalvinex.sf.server.types.UserSessionKey sessionKey, com.jalvinex.sf.server.types.TaskKey taskKey, int dayChange) throws com.jalvinex.sf.common.NoSuchObjectException {
        // Forwards the actual shift of successor task dates, with the same arguments as the
        // preview method above.
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(TaskMgrLocalStub.class, "executeShiftDatesForSuccesors", new Class[] {com.jalvinex.sf.server.types.UserSessionKey.class, com.jalvinex.sf.server.types.TaskKey.class, int.class}, "Call through local API layer.");
        }
        try {
            // Same raw Map result and declared NoSuchObjectException as the preview; the stub adds
            // no confirmation step between the two calls.
            return impl.executeShiftDatesForSuccesors(sessionKey, taskKey, dayChange);
        } catch (EJBException ejbExc) {
            // Any non-system exceptions are thrown from the EJB as EJBExceptions, so
            // we need to extract the root exceptions and throw them in the client
            EJBException rootException = ejbExc;
            EJBException originalException = rootException;
            int depth = 0;
            Exception causeException = rootException.getCausedByException();
            // Same loop and cap as everywhere else.
            while ((causeException != null) && (++depth < MAX_EXCEPTION_DEPTH) && (causeException instanceof EJBException)) {
                rootException = (EJBException) causeException;
                causeException = rootException.getCausedByException();
            }
            if (rootException.getCausedByException() instanceof com.jalvinex.sf.server.services.core.InvalidPathException) {
                if (profile != null) { profile.setException(rootException.getCausedByException()); }
                throw (com.jalvinex.sf.server.services.core.InvalidPathException) rootException.getCausedByException();
            } else if (rootException.getCausedByException() instanceof com.jalvinex.sf.common.events.AbortEventException) {
                if (profile != null) { profile.setException(rootException.getCausedByException()); }
                throw (com.jalvinex.sf.common.events.AbortEventException) rootException.getCausedByException();
            } else {
                if (profile != null) { profile.setException(originalException); }
                // Unrecognised failures are reported as SfSystemException.
                throw new com.jalvinex.sf.common.SfSystemException(originalException);
            }
        } catch (com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException invSessKeyEx) {
            if (profile != null) { profile.setException(invSessKeyEx); }
            throw new com.jalvinex.sf.server.services.authentication.InvalidUserSessionException();
        } finally {
            // Clear out any locks that may have been placed on this transaction and waiting
            // for transaction finish
            if (!"clearFinishedTransactionLocks".equals("executeShiftDatesForSuccesors")) {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                // The clearing call runs after the shift, whether it succeeded or failed.
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
            if (ProfileObject.isApiProfilingEnabled() && (profile != null)) { profile.end(); }
        }
    }

    /* (non-Javadoc)
     * @see com.jalvinex.sf.server.api.taskmgr.TaskMgr#calculateStatusRollups(com.jalvinex.sf.server.types.UserSessionKey, boolean, com.jalvinex.sf.server.types.FolderPath)
     */
    @Override
    public java.lang.String calculateStatusRollups(com.jalvinex.sf.server.types.UserSessionKey sessionKey, boolean checkForALM, com.jalvinex.sf.server.types.FolderPath folderPath) {
        // First calculateStatusRollups overload; it takes a boolean flag before the folder path.
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            // Profiled under calculateStatusRollups; the boolean.class entry separates it from the
            // two-argument overload.
            profile = new MethodProfile(TaskMgrLocalStub.class, "calculateStatusRollups", new Class[] {com.jalvinex.sf.server.types.UserSessionKey.class, boolean.class, com.jalvinex.sf.server.types.FolderPath.class}, "Call through local API layer.");
        }
        try {
            // checkForALM and folderPath are forwarded unchanged. The String result is returned as
            // it is, and no checked exceptions are declared.
            return impl.calculateStatusRollups(sessionKey, checkForALM, folderPath);
        } catch (EJBException ejbExc) {
            // Any non-system exceptions are thrown from the EJB as EJBExceptions, so
            // we need to extract the root exceptions and throw them in the client
            EJBException rootException = ejbExc;
            EJBException originalException = rootException;
            int depth = 0;
            Exception causeException = rootException.getCausedByException();
            // Same nested walk, capped at nine moves.
            while ((causeException != null) && (++depth < MAX_EXCEPTION_DEPTH) && (causeException instanceof EJBException)) {
                rootException = (EJBException) causeException;
                causeException = rootException.getCausedByException();
            }
            if (rootException.getCausedByException() instanceof com.jalvinex.sf.server.services.core.InvalidPathException) {
                if (profile != null) { profile.setException(rootException.getCausedByException()); }
                throw (com.jalvinex.sf.server.services.core.InvalidPathException) rootException.getCausedByException();
            } else if (rootException.getCausedByException() instanceof com.jalvinex.sf.common.events.AbortEventException) {
                if (profile != null) { profile.setException(rootException.getCausedByException()); }
                throw (com.jalvinex.sf.common.events.AbortEventException) rootException.getCausedByException();
            } else {
                if (profile != null) { profile.setException(originalException); }
                // Fallback wrapper for unrecognised causes.
                throw new com.jalvinex.sf.common.SfSystemException(originalException);
            }
        } catch (com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException invSessKeyEx) {
            if (profile != null) { profile.setException(invSessKeyEx); }
            throw new com.jalvinex.sf.server.services.authentication.InvalidUserSessionException();
        } finally {
            // Clear out any locks that may have been placed on this transaction and waiting
            // for transaction finish
            if (!"clearFinishedTransactionLocks".equals("calculateStatusRollups")) {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                // The clearing call is made after the calculation on every path.
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
            if (ProfileObject.isApiProfilingEnabled() && (profile != null)) { profile.end(); }
        }
    }

    /* (non-Javadoc)
     * @see com.jalvinex.sf.server.api.taskmgr.TaskMgr#calculateStatusRollups(com.jalvinex.sf.server.types.UserSessionKey, com.jalvinex.sf.server.types.FolderPath)
     */
    @Override
    public java.lang.String calculateStatusRollups(com.jalvinex.sf.server.types.UserSessionKey sessionKey, com.jalvinex.sf.server.types.FolderPath folderPath) {
        // Second calculateStatusRollups overload; it takes only a folder path.
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(TaskMgrLocalStub.class, "calculateStatusRollups", new Class[] {com.jalvinex.sf.server.types.UserSessionKey.class, com.jalvinex.sf.server.types.FolderPath.class}, "Call through local API layer.");
        }
        try {
            // The stub does not call the flag overload with a default; the call goes to impl's own
            // two-argument method.
            return impl.calculateStatusRollups(sessionKey, folderPath);
        } catch (EJBException ejbExc) {
            // Any non-system exceptions are thrown from the EJB as EJBExceptions, so
            // we need to extract the root exceptions and throw them in the client
            EJBException rootException = ejbExc;
            EJBException originalException = rootException;
            int depth = 0;
            Exception causeException = rootException.getCausedByException();
            // Same loop as the last method; the shared shape means a change to the unwrapping rule
            // has to be repeated in every method of this class.
            while ((causeException != null) && (++depth < MAX_EXCEPTION_DEPTH) && (causeException instanceof EJBException)) {
                rootException = (EJBException) causeException;
                causeException = rootException.getCausedByException();
            }
            if (rootException.getCausedByException() instanceof com.jalvinex.sf.server.services.core.InvalidPathException) {
                if (profile != null) { profile.setException(rootException.getCausedByException()); }
                throw (com.jalvinex.sf.server.services.core.InvalidPathException) rootException.getCausedByException();
            } else if (rootException.getCausedByException() instanceof com.jalvinex.sf.common.events.AbortEventException) {
                if (profile != null) { profile.setException(rootException.getCausedByException()); }
                throw (com.jalvinex.sf.common.events.AbortEventException) rootException.getCausedByException();
            } else {
                if (profile != null) { profile.setException(originalException); }
                // Other failures become SfSystemException wrapping the outermost exception.
                throw new com.jalvinex.sf.common.SfSystemException(originalException);
            }
        } catch (com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException invSessKeyEx) {
            if (profile != null) { profile.setException(invSessKeyEx); }
            throw new com.jalvinex.sf.server.services.authentication.InvalidUserSessionException();
        } finally {
            // Clear out any locks that may have been placed on this transaction and waiting
            // for transaction finish
            if (!"clearFinishedTransactionLocks".equals("calculateStatusRollups")) {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                // The clearing call is made after the calculation, which ends the last of the
                // forwarding methods.
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
            if (ProfileObject.isApiProfilingEnabled() && (profile != null)) { profile.end(); }
        }
    }

}
