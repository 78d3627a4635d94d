/*
 * Forwards each TaskMgr call from a client to a remote task-manager bean over RMI and adapts the
 * results to the local interface. initConnection finds the bean's home through JNDI and creates
 * the remote reference kept in impl. Every TaskMgr method then uses that reference, so
 * initConnection has to run first. Each method starts an optional MethodProfile, calls the remote
 * method with the same arguments, and asks the SfMain stub to clear finished transaction locks for
 * the caller's session. It then returns the result and ends the profile in a finally block.
 * RemoteException becomes SfSystemException and InvalidSessionKeyException becomes
 * InvalidUserSessionException; declared domain exceptions pass through unchanged.
 */
package com.jalvinex.sf.server.api.taskmgr;

import com.jalvinex.sf.common.InvalidNameException;
import com.jalvinex.sf.common.NoSuchObjectException;
import com.jalvinex.sf.common.ObjectAlreadyExistsException;
import com.jalvinex.sf.common.SfSystemException;
import com.jalvinex.sf.common.filter.Filter;
import com.jalvinex.sf.common.profiler.MethodProfile;
import com.jalvinex.sf.common.profiler.ProfileObject;
import com.jalvinex.sf.server.api.ClientSideApiStubFactory;
import com.jalvinex.sf.server.api.ClientSideRmiStub;
import com.jalvinex.sf.server.api.sfmain.SfMain;
import com.jalvinex.sf.server.services.access.rbac.RBACPermissionDeniedException;
import com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException;
import com.jalvinex.sf.server.services.authentication.InvalidUserSessionException;
import com.jalvinex.sf.server.services.changeapproval.ChangeApprovalException;
import com.jalvinex.sf.server.services.changeapproval.ChangeApprovalItemList;
import com.jalvinex.sf.server.services.changeapproval.PendingChangesConflictException;
import com.jalvinex.sf.server.services.changeapproval.UnknownPropertyException;
import com.jalvinex.sf.server.services.core.DataList;
import com.jalvinex.sf.server.services.core.InvalidDestinationPathException;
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

import javax.naming.InitialContext;
import javax.rmi.PortableRemoteObject;

/**
 * Client-side TaskMgr that inherits the JNDI context and remote name from ClientSideRmiStub and
 * keeps one remote reference for all calls. getTaskData and other methods declare no checked
 * exceptions, yet they throw SfSystemException and InvalidUserSessionException. By Java's rules
 * both must therefore be unchecked, so callers get them without any throws clause. The methods are
 * independent of one another. Apart from impl, their only shared steps are the profiling flag
 * check and the SfMain lock clearing.
 */
public class TaskMgrRmiStub extends ClientSideRmiStub implements TaskMgr {

    /**
     * Remote bean reference, created lazily by initConnection and then reused by every TaskMgr
     * method. It stays null until that call succeeds, so calling any TaskMgr method earlier
     * dereferences null. It is the only state this stub keeps between calls.
     */
    private TaskMgrRemote impl;


    /*-------------------- ClientSideRmiStub API --------------------*/

    public void initConnection() throws Exception {
        // The null check makes repeated initConnection calls cheap: once a reference exists, the
        // JNDI lookup is skipped and the same remote object stays in use. If any of the steps
        // below throws, impl is not assigned and the exception reaches the caller as a plain
        // Exception. A later call then repeats the whole lookup from the start.
        if (impl == null) {
            InitialContext jndiContext = getInitialContext();
            // getRemoteJndiName is inherited from ClientSideRmiStub. A JNDI lookup for a name with
            // nothing bound to it throws a NamingException instead of returning null.
            Object ref = jndiContext.lookup(getRemoteJndiName());
            // PortableRemoteObject.narrow is used instead of a plain cast because an RMI-IIOP
            // lookup can return a generic stub that only narrow can turn into the home interface.
            // If the object does not support TaskMgrRemoteHome, narrow throws ClassCastException.
            TaskMgrRemoteHome home = (TaskMgrRemoteHome)PortableRemoteObject.narrow(ref, TaskMgrRemoteHome.class);
            // The field is assigned only after create returns. A failed create therefore leaves
            // impl null rather than half set.
            impl = home.create();
        }
    }

    /*-------------------- TaskMgr API --------------------*/

    public TaskDO createTask(UserSessionKey userSessionKey, FolderPath taskFolderPath,
                             String taskTitle, String taskDescription, int taskPriority,
                             int taskEstimated, int taskRequired,
                             Date taskEstimatedStart, Date startDate,
                             Date endDate, String assignedUser,
                             String taskStatus, boolean includeWeekends) 
    		throws InvalidStartEndDateException, InvalidWeekendDateException, InvalidStatusException {

        // createTask takes thirteen parameters. A profile is created only when API profiling is
        // enabled at entry; otherwise profile stays null and every later profile step is skipped.
        // The Class array must list the parameter types in declaration order, with Integer.TYPE
        // and Boolean.TYPE for the primitive int and boolean arguments. If the signature changes,
        // this array has to change with it so the profile still names the right method.
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(
                TaskMgrRmiStub.class,
                "createTask",
                new Class[]{UserSessionKey.class, FolderPath.class, String.class,
                    String.class, Integer.TYPE, Integer.TYPE, Integer.TYPE,
                    Date.class, Date.class, Date.class, String.class, String.class,
                    Boolean.TYPE},
                "Call through RMI API layer."
            );
        }
        // The outer try only pairs the call with the finally that ends the profile; the inner try
        // holds the call and the exception translation. Exceptions not caught below, such as
        // InvalidStartEndDateException, InvalidWeekendDateException or InvalidStatusException,
        // leave the method unchanged. They skip lock clearing and are not recorded with
        // setException, but the finally still ends the profile.
        try {
            try {
                // Every argument goes to the remote method unchanged and in the same order.
                // Priority, effort counts, dates and the status string are not checked here, so
                // any validation and the declared date and status exceptions come from the remote
                // side.
                TaskDO result = impl.createTask(userSessionKey, taskFolderPath, taskTitle, taskDescription,
                    taskPriority, taskEstimated, taskRequired, taskEstimatedStart,
                    startDate, endDate, assignedUser, taskStatus, includeWeekends);
                // This condition compares two string literals, so its value never varies. Here
                // "clearFinishedTransactionLocks".equals("createTask") is false, its negation is
                // true, and lock clearing runs after every normal return. Every TaskMgr method in
                // this stub repeats this test with its own name. The test is true in all of them
                // because none is named clearFinishedTransactionLocks.
                if (!"clearFinishedTransactionLocks".equals("createTask")) {
                    // The SfMain stub is fetched from the factory on each call rather than stored
                    // in a field. The cast is needed because the factory is asked for a stub by
                    // class.
                    SfMain sfMain = (SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                    // The same session key is used for the lock clearing as for the task call, so
                    // it targets the caller's session. It runs after the remote create has
                    // finished. If it throws, the created task is not returned even though the
                    // server already holds it.
                    sfMain.clearFinishedTransactionLocks(userSessionKey);
                }
                // The remote result is returned as received; the stub neither copies nor checks
                // it.
                return result;
            }
            catch (RemoteException ex) {
                // setException runs only when a profile exists. With profiling off, the exception
                // is still translated but nothing is recorded.
                if (profile != null) profile.setException(ex);
                // The RemoteException is handed to SfSystemException, which is unchecked. This
                // lets the method keep the TaskMgr signature, which does not declare
                // RemoteException.
                throw new SfSystemException(ex);
            }
            catch (InvalidSessionKeyException ex) {
                if (profile != null) profile.setException(ex);
                // The session failure is rethrown as a new InvalidUserSessionException built with
                // no arguments, so the original exception is not attached. Only the profile, when
                // present, has recorded it.
                throw new InvalidUserSessionException();
            }
        }
        finally {
            // The profile is ended only if profiling is still enabled at exit and a profile was
            // started at entry. If profiling is switched off during the call, end is skipped. If
            // it is switched on mid-call, profile is null and nothing is ended.
            if(ProfileObject.isApiProfilingEnabled() && profile != null) profile.end();
        }
    }

    /**
     * Creates a task group under parentPath through the remote bean. ObjectAlreadyExistsException
     * and InvalidNameException are declared and come through untouched from the remote call. Only
     * transport and session failures are translated. The profile's Class array lists the five
     * parameter types in order: session key, folder path and three strings.
     */
    public TaskGroupDO createTaskGroup(UserSessionKey sessionKey, FolderPath parentPath,
                                           String name, String title, String description)
        throws ObjectAlreadyExistsException, InvalidNameException {

        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(
                TaskMgrRmiStub.class,
                "createTaskGroup",
                new Class[]{UserSessionKey.class, FolderPath.class, String.class, String.class, String.class},
                "Call through RMI API layer."
            );
        }
        try {
            try {
                // name, title and description are forwarded without any check, so rules about
                // empty or duplicate names are applied remotely and reported through the declared
                // exceptions.
                TaskGroupDO result = impl.createTaskGroup(sessionKey, parentPath, name, title, description);
                // For "createTaskGroup" the literal comparison is false and its negation is true,
                // so the locks are cleared after each successful creation.
                if (!"clearFinishedTransactionLocks".equals("createTaskGroup")) {
                    SfMain sfMain = (SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                    sfMain.clearFinishedTransactionLocks(sessionKey);
                }
                return result;
            }
            catch (RemoteException ex) {
                if (profile != null) profile.setException(ex);
                throw new SfSystemException(ex);
            }
            catch (InvalidSessionKeyException ex) {
                if (profile != null) profile.setException(ex);
                // As elsewhere, the cause is dropped and only the exception type tells the caller
                // the session was rejected.
                throw new InvalidUserSessionException();
            }
        }
        finally {
            if(ProfileObject.isApiProfilingEnabled() && profile != null) profile.end();
        }
    }

    /**
     * Sends an edited TaskDO and a comment to the remote bean. Being void, it uses one try with
     * catch and finally instead of the nested form, with the same behaviour. Its nine declared
     * exceptions cover version mismatches, pending-approval conflicts, unknown properties, field
     * length and date or status rules. All of them come unchanged from the remote side and none is
     * passed to setException.
     */
    public void setTaskData(UserSessionKey sessionKey, TaskDO task, String comment)
    	throws VersionMismatchException, PendingChangesConflictException, UnknownPropertyException,
       ChangeApprovalException, NoSuchObjectException, InvalidWeekendDateException,
       InvalidStartEndDateException, FieldValueLengthException, InvalidStatusException {

        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(
                TaskMgrRmiStub.class,
                "setTaskData",
                new Class[]{UserSessionKey.class, TaskDO.class, String.class},
                "Call through RMI API layer."
            );
        }
        try {
            // The task object is sent as given, and nothing comes back. The stub gives the caller
            // no updated copy with a new version, so the caller's TaskDO keeps whatever state it
            // had before the call.
            impl.setTaskData(sessionKey, task, comment);
            // Lock clearing follows only an update that returned normally. If the update throws
            // any of the declared exceptions, this call does not clear the locks.
            if (!"clearFinishedTransactionLocks".equals("setTaskData")) {
                SfMain sfMain = (SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
        }
        catch (RemoteException ex) {
            if (profile != null) profile.setException(ex);
            // A transport failure is wrapped exactly as in the value-returning methods, so callers
            // see the same unchecked SfSystemException whatever the method.
            throw new SfSystemException(ex);
        }
        catch (InvalidSessionKeyException ex) {
            if (profile != null) profile.setException(ex);
            throw new InvalidUserSessionException();
        }
        finally {
            if(ProfileObject.isApiProfilingEnabled() && profile != null) profile.end();
        }
    }

    /**
     * Pushes a changed TaskGroupDO to the remote bean. VersionMismatchException and
     * NoSuchObjectException pass through unchanged, and the locks are cleared only after a normal
     * return.
     */
    public void setTaskGroupData(UserSessionKey sessionKey, TaskGroupDO taskGroup) 
			throws VersionMismatchException, NoSuchObjectException {

        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(
                TaskMgrRmiStub.class,
                "setTaskGroupData",
                new Class[]{UserSessionKey.class, TaskGroupDO.class},
                "Call through RMI API layer."
            );
        }
        try {
            // The group object is sent as given, with no check against the key it carries.
            impl.setTaskGroupData(sessionKey, taskGroup);
            if (!"clearFinishedTransactionLocks".equals("setTaskGroupData")) {
                SfMain sfMain = (SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
        }
        catch (RemoteException ex) {
            if (profile != null) profile.setException(ex);
            throw new SfSystemException(ex);
        }
        catch (InvalidSessionKeyException ex) {
            if (profile != null) profile.setException(ex);
            throw new InvalidUserSessionException();
        }
        finally {
            if(ProfileObject.isApiProfilingEnabled() && profile != null) profile.end();
        }
    }

    /**
     * Sends the order of child task groups under parentPath as an array of keys. The array is
     * passed as given, so an empty or null array reaches the remote bean unchanged and is handled
     * there. The profile records TaskGroupKey[].class as the array parameter type. No checked
     * exceptions are declared, so only unchecked ones leave this method.
     */
    public void setTaskGroupDisplayOrder(UserSessionKey sessionKey, FolderPath parentPath, TaskGroupKey[] orderedKeys) {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(
                TaskMgrRmiStub.class,
                "setTaskGroupDisplayOrder",
                new Class[]{UserSessionKey.class, FolderPath.class, TaskGroupKey[].class},
                "Call through RMI API layer."
            );
        }
        try {
            // The order of keys in orderedKeys is the order sent; the stub does not sort or remove
            // duplicates.
            impl.setTaskGroupDisplayOrder(sessionKey, parentPath, orderedKeys);
            if (!"clearFinishedTransactionLocks".equals("setTaskGroupDisplayOrder")) {
                SfMain sfMain = (SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
        }
        catch (RemoteException ex) {
            if (profile != null) profile.setException(ex);
            throw new SfSystemException(ex);
        }
        catch (InvalidSessionKeyException ex) {
            if (profile != null) profile.setException(ex);
            throw new InvalidUserSessionException();
        }
        finally {
            if(ProfileObject.isApiProfilingEnabled() && profile != null) profile.end();
        }
    }
    
    /**
     * Asks the remote bean whether the given task has changes awaiting approval. The primitive
     * boolean result is held in a local so that lock clearing can run before it is returned.
     * ChangeApprovalException comes through unchanged.
     */
    public boolean isTaskPendingApproval(UserSessionKey sessionKey, TaskDO taskData) throws ChangeApprovalException {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(
                TaskMgrRmiStub.class,
                "isTaskPendingApproval",
                new Class[]{UserSessionKey.class, TaskDO.class},
                "Call through RMI API layer."
            );
        }
        try {
            try {
                // A false result and a true result are handled the same way: both lead to lock
                // clearing and are returned as received.
                boolean result =  impl.isTaskPendingApproval(sessionKey, taskData);
                if (!"clearFinishedTransactionLocks".equals("isTaskPendingApproval")) {
                    SfMain sfMain = (SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                    sfMain.clearFinishedTransactionLocks(sessionKey);
                }
                return result;
            }
            catch (RemoteException ex) {
                if (profile != null) profile.setException(ex);
                throw new SfSystemException(ex);
            }
            catch (InvalidSessionKeyException ex) {
                if (profile != null) profile.setException(ex);
                throw new InvalidUserSessionException();
            }
        }
        finally {
            if(ProfileObject.isApiProfilingEnabled() && profile != null) profile.end();
        }
    }

    /**
     * Approves the pending change transaction named by changeTrxKey, with a comment.
     * ChangeApprovalException and VersionMismatchException come from the remote call. After a
     * normal return, the caller's finished transaction locks are cleared.
     */
    public void approvePendingChanges(UserSessionKey sessionKey, ChangeTransactionKey changeTrxKey, String comment)
        throws ChangeApprovalException, VersionMismatchException {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(
                TaskMgrRmiStub.class,
                "approvePendingChanges",
                new Class[]{UserSessionKey.class, ChangeTransactionKey.class, String.class},
                "Call through RMI API layer."
            );
        }
        try {
            // key and comment are sent untouched; an empty or null comment is handled by the
            // remote bean.
            impl.approvePendingChanges(sessionKey, changeTrxKey, comment);
            if (!"clearFinishedTransactionLocks".equals("approvePendingChanges")) {
                SfMain sfMain = (SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
        }
        catch (RemoteException ex) {
            if (profile != null) profile.setException(ex);
            throw new SfSystemException(ex);
        }
        catch (InvalidSessionKeyException ex) {
            if (profile != null) profile.setException(ex);
            throw new InvalidUserSessionException();
        }
        finally {
            if(ProfileObject.isApiProfilingEnabled() && profile != null) profile.end();
        }
    }

    /**
     * Counterpart of approvePendingChanges with the same argument types and the same wrapping. It
     * declares only ChangeApprovalException, so a version conflict here can reach the caller only
     * as an unchecked exception.
     */
    public void rejectPendingChanges(UserSessionKey sessionKey, ChangeTransactionKey changeTrxKey, String comment)
        throws ChangeApprovalException {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(
                TaskMgrRmiStub.class,
                "rejectPendingChanges",
                new Class[]{UserSessionKey.class, ChangeTransactionKey.class, String.class},
                "Call through RMI API layer."
            );
        }
        try {
            // The locks are cleared only after the rejection returns normally, just as after an
            // approval.
            impl.rejectPendingChanges(sessionKey, changeTrxKey, comment);
            if (!"clearFinishedTransactionLocks".equals("rejectPendingChanges")) {
                SfMain sfMain = (SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
        }
        catch (RemoteException ex) {
            if (profile != null) profile.setException(ex);
            throw new SfSystemException(ex);
        }
        catch (InvalidSessionKeyException ex) {
            if (profile != null) profile.setException(ex);
            throw new InvalidUserSessionException();
        }
        finally {
            if(ProfileObject.isApiProfilingEnabled() && profile != null) profile.end();
        }
    }

    /**
     * First of three getTaskData overloads. All three record the same profile name "getTaskData",
     * so only the Class array, here UserSessionKey and TaskKey, tells them apart in profile data.
     * No checked exceptions are declared, so only unchecked exceptions, including the two
     * translated below, leave this method.
     */
    public TaskDO getTaskData(UserSessionKey sessionKey, TaskKey taskKey) {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(
                TaskMgrRmiStub.class,
                "getTaskData",
                new Class[]{UserSessionKey.class, TaskKey.class},
                "Call through RMI API layer."
            );
        }
        try {
            try {
                // The overload is chosen by the static type TaskKey, so this calls the remote
                // two-argument key form.
                TaskDO result = impl.getTaskData(sessionKey, taskKey);
                if (!"clearFinishedTransactionLocks".equals("getTaskData")) {
                    SfMain sfMain = (SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                    sfMain.clearFinishedTransactionLocks(sessionKey);
                }
                return result;            
            }
            catch (RemoteException ex) {
                if (profile != null) profile.setException(ex);
                throw new SfSystemException(ex);
            }
            catch (InvalidSessionKeyException ex) {
                if (profile != null) profile.setException(ex);
                throw new InvalidUserSessionException();
            }
        }
        finally {
            if(ProfileObject.isApiProfilingEnabled() && profile != null) profile.end();
        }
    }

    /**
     * Same lookup as the TaskKey overload with one more boolean forwarded unchanged. Boolean.TYPE
     * in the Class array marks the argument as primitive and gives this overload a profile
     * signature distinct from the two-argument form.
     */
    public TaskDO getTaskData(UserSessionKey sessionKey, TaskKey taskKey, boolean checkForALM) {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(
                TaskMgrRmiStub.class,
                "getTaskData",
                new Class[]{UserSessionKey.class, TaskKey.class, Boolean.TYPE},
                "Call through RMI API layer."
            );
        }
        try {
            try {
                // The boolean is passed straight through; this stub attaches no meaning to it.
                TaskDO result = impl.getTaskData(sessionKey, taskKey, checkForALM);
                if (!"clearFinishedTransactionLocks".equals("getTaskData")) {
                    SfMain sfMain = (SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                    sfMain.clearFinishedTransactionLocks(sessionKey);
                }
                return result;
            }
            catch (RemoteException ex) {
                if (profile != null) profile.setException(ex);
                throw new SfSystemException(ex);
            }
            catch (InvalidSessionKeyException ex) {
                if (profile != null) profile.setException(ex);
                throw new InvalidUserSessionException();
            }
        }
        finally {
            if(ProfileObject.isApiProfilingEnabled() && profile != null) profile.end();
        }
    }

    /**
     * Looks a task up by item path rather than by key. ItemPath.class in the Class array keeps its
     * profile entry apart from the TaskKey overload of the same name.
     */
    public TaskDO getTaskData(UserSessionKey sessionKey, ItemPath taskPath) {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(
                TaskMgrRmiStub.class,
                "getTaskData",
                new Class[]{UserSessionKey.class, ItemPath.class},
                "Call through RMI API layer."
            );
        }
        try {
            try {
                // Java picks this remote overload from the ItemPath argument type, so a path and a
                // key with the same target go through different remote methods.
                TaskDO result = impl.getTaskData(sessionKey, taskPath);
                if (!"clearFinishedTransactionLocks".equals("getTaskData")) {
                    SfMain sfMain = (SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                    sfMain.clearFinishedTransactionLocks(sessionKey);
                }
                return result;
            }
            catch (RemoteException ex) {
                if (profile != null) profile.setException(ex);
                throw new SfSystemException(ex);
            }
            catch (InvalidSessionKeyException ex) {
                if (profile != null) profile.setException(ex);
                throw new InvalidUserSessionException();
            }
        }
        finally {
            if(ProfileObject.isApiProfilingEnabled() && profile != null) profile.end();
        }
    }
    
    /**
     * Fetches the task at taskPath through the remote getPendingTaskData call. It takes the same
     * arguments as the ItemPath form of getTaskData and differs only in the remote method called
     * and the profile name recorded.
     */
    public TaskDO getPendingTaskData(UserSessionKey sessionKey, ItemPath taskPath) {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(
                TaskMgrRmiStub.class,
                "getPendingTaskData",
                new Class[]{UserSessionKey.class, ItemPath.class},
                "Call through RMI API layer."
            );
        }
        try {
            try {
                // The returned TaskDO is passed back as received, including a null if the remote
                // side returns one.
                TaskDO result = impl.getPendingTaskData(sessionKey, taskPath);
                if (!"clearFinishedTransactionLocks".equals("getPendingTaskData")) {
                    SfMain sfMain = (SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                    sfMain.clearFinishedTransactionLocks(sessionKey);
                }
                return result;
            }
            catch (RemoteException ex) {
                if (profile != null) profile.setException(ex);
                throw new SfSystemException(ex);
            }
            catch (InvalidSessionKeyException ex) {
                if (profile != null) profile.setException(ex);
                throw new InvalidUserSessionException();
            }
        }
        finally {
            if(ProfileObject.isApiProfilingEnabled() && profile != null) profile.end();
        }
    }

    /**
     * Returns the String from the remote getStatusRollup for the given tracker project path. The
     * stub does not parse or check it.
     */
    public String getStatusRollup(UserSessionKey sessionKey, ProjectPath tracker) {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(
                TaskMgrRmiStub.class,
                "getStatusRollup",
                new Class[]{UserSessionKey.class, ProjectPath.class},
                "Call through RMI API layer."
            );
        }
        try {
            try {
                // The string is returned only after lock clearing succeeds; a failure there throws
                // instead of returning it.
                String result = impl.getStatusRollup(sessionKey, tracker);
                if (!"clearFinishedTransactionLocks".equals("getStatusRollup")) {
                    SfMain sfMain = (SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                    sfMain.clearFinishedTransactionLocks(sessionKey);
                }
                return result;
            }
            catch (RemoteException ex) {
                if (profile != null) profile.setException(ex);
                throw new SfSystemException(ex);
            }
            catch (InvalidSessionKeyException ex) {
                if (profile != null) profile.setException(ex);
                throw new InvalidUserSessionException();
            }
        }
        finally {
            if(ProfileObject.isApiProfilingEnabled() && profile != null) profile.end();
        }
    }
    
    /**
     * Reads a task group by folder path. Only unchecked exceptions can leave the method, since no
     * checked ones are declared.
     */
    public TaskGroupDO getTaskGroupData(UserSessionKey sessionKey, FolderPath taskGroupPath) {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(
                TaskMgrRmiStub.class,
                "getTaskGroupData",
                new Class[]{UserSessionKey.class, FolderPath.class},
                "Call through RMI API layer."
            );
        }
        try {
            try {
                // The group object is returned as received from the remote bean.
                TaskGroupDO result = impl.getTaskGroupData(sessionKey, taskGroupPath);
                if (!"clearFinishedTransactionLocks".equals("getTaskGroupData")) {
                    SfMain sfMain = (SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                    sfMain.clearFinishedTransactionLocks(sessionKey);
                }
                return result;
            }
            catch (RemoteException ex) {
                if (profile != null) profile.setException(ex);
                throw new SfSystemException(ex);
            }
            catch (InvalidSessionKeyException ex) {
                if (profile != null) profile.setException(ex);
                throw new InvalidUserSessionException();
            }
        }
        finally {
            if(ProfileObject.isApiProfilingEnabled() && profile != null) profile.end();
        }
    }

    /**
     * Deletes the task at taskPath through the remote bean. No checked exceptions are declared, so
     * a failed delete reaches the caller only as an unchecked exception, including the two
     * produced by the catches below.
     */
    public void deleteTask(UserSessionKey sessionKey, ItemPath taskPath) {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(
                TaskMgrRmiStub.class,
                "deleteTask",
                new Class[]{UserSessionKey.class, ItemPath.class},
                "Call through RMI API layer."
            );
        }
        try {
            // Lock clearing follows only a delete that completed. If deletion throws, the clear is
            // skipped.
            impl.deleteTask(sessionKey, taskPath);
            if (!"clearFinishedTransactionLocks".equals("deleteTask")) {
                SfMain sfMain = (SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
        }
        catch (RemoteException ex) {
            if (profile != null) profile.setException(ex);
            throw new SfSystemException(ex);
        }
        catch (InvalidSessionKeyException ex) {
            if (profile != null) profile.setException(ex);
            throw new InvalidUserSessionException();
        }
        finally {
            if(ProfileObject.isApiProfilingEnabled() && profile != null) profile.end();
        }
    }

    /**
     * Moves a task to another task group and passes a new assignee name in the same call.
     * ObjectAlreadyExistsException, ChangeApprovalException and NoSuchObjectException come
     * straight from the remote bean. The four profile parameter types must follow the argument
     * order: key, item path, folder path, string.
     */
    public void moveTask(UserSessionKey sessionKey, ItemPath taskItemPath,
            FolderPath destinationTaskGroupPath, String newAssignedUsername)
			throws ObjectAlreadyExistsException, ChangeApprovalException, NoSuchObjectException {

        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(
                TaskMgrRmiStub.class,
                "moveTask",
                new Class[]{UserSessionKey.class, ItemPath.class, FolderPath.class, String.class},
                "Call through RMI API layer."
            );
        }
        try {
            // Source path, destination group and assignee name go out in one remote call. The stub
            // does not split the move from the reassignment.
            impl.moveTask(sessionKey, taskItemPath, destinationTaskGroupPath, newAssignedUsername);
            if (!"clearFinishedTransactionLocks".equals("moveTask")) {
                SfMain sfMain = (SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
        }
        catch (RemoteException ex) {
            if (profile != null) profile.setException(ex);
            throw new SfSystemException(ex);
        }
        catch (InvalidSessionKeyException ex) {
            if (profile != null) profile.setException(ex);
            throw new InvalidUserSessionException();
        }
        finally {
            if(ProfileObject.isApiProfilingEnabled() && profile != null) profile.end();
        }
    }

    /**
     * Deletes a whole task group by folder path. With no declared checked exceptions, failures
     * reach the caller only as unchecked exceptions.
     */
    public void deleteTaskGroup(UserSessionKey sessionKey, FolderPath taskGroupPath) {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(
                TaskMgrRmiStub.class,
                "deleteTaskGroup",
                new Class[]{UserSessionKey.class, FolderPath.class},
                "Call through RMI API layer."
            );
        }
        try {
            // The group path is forwarded unchanged; any handling of tasks inside the group
            // happens remotely.
            impl.deleteTaskGroup(sessionKey, taskGroupPath);
            if (!"clearFinishedTransactionLocks".equals("deleteTaskGroup")) {
                SfMain sfMain = (SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
        }
        catch (RemoteException ex) {
            if (profile != null) profile.setException(ex);
            throw new SfSystemException(ex);
        }
        catch (InvalidSessionKeyException ex) {
            if (profile != null) profile.setException(ex);
            throw new InvalidUserSessionException();
        }
        finally {
            if(ProfileObject.isApiProfilingEnabled() && profile != null) profile.end();
        }
    }

    /**
     * Moves the task group at taskGroupItemPath under destinationTaskGroupPath.
     * InvalidDestinationPathException is the only declared failure and comes through unchanged.
     */
    public void moveTaskGroup(UserSessionKey sessionKey, FolderPath taskGroupItemPath,
                              FolderPath destinationTaskGroupPath) throws InvalidDestinationPathException {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(
                TaskMgrRmiStub.class,
                "moveTaskGroup",
                new Class[]{UserSessionKey.class, FolderPath.class, FolderPath.class},
                "Call through RMI API layer."
            );
        }
        try {
            // Both paths are FolderPath values and are sent in the order source, then destination;
            // swapping them would move the wrong group.
            impl.moveTaskGroup(sessionKey, taskGroupItemPath, destinationTaskGroupPath);
            if (!"clearFinishedTransactionLocks".equals("moveTaskGroup")) {
                SfMain sfMain = (SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
        }
        catch (RemoteException ex) {
            if (profile != null) profile.setException(ex);
            throw new SfSystemException(ex);
        }
        catch (InvalidSessionKeyException ex) {
            if (profile != null) profile.setException(ex);
            throw new InvalidUserSessionException();
        }
        finally {
            if(ProfileObject.isApiProfilingEnabled() && profile != null) profile.end();
        }
    }

    /**
     * Assigns the given task to username through the remote bean. NoSuchObjectException and
     * InvalidRelationshipException come from the remote side unchanged.
     */
    public void assignTask(UserSessionKey sessionKey, TaskDO task, String username)
        throws NoSuchObjectException, InvalidRelationshipException {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(
                TaskMgrRmiStub.class,
                "assignTask",
                new Class[]{UserSessionKey.class, TaskDO.class, String.class},
                "Call through RMI API layer."
            );
        }
        try {
            // The TaskDO and the username are sent as given; the stub does not look the user up.
            impl.assignTask(sessionKey, task, username);
            if (!"clearFinishedTransactionLocks".equals("assignTask")) {
                SfMain sfMain = (SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
        }
        catch (RemoteException ex) {
            if (profile != null) profile.setException(ex);
            throw new SfSystemException(ex);
        }
        catch (InvalidSessionKeyException ex) {
            if (profile != null) profile.setException(ex);
            throw new InvalidUserSessionException();
        }
        finally {
            if(ProfileObject.isApiProfilingEnabled() && profile != null) profile.end();
        }
    }

    /**
     * Returns the keys of the tasks the remote bean reports for username. InvalidUsernameException
     * comes through unchanged. The array reference is returned as received, so an empty array and
     * a null are both passed on.
     */
    public TaskKey[] getTasksFor(UserSessionKey sessionKey, String username) throws InvalidUsernameException {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(
                TaskMgrRmiStub.class,
                "getTasksFor",
                new Class[]{UserSessionKey.class, String.class},
                "Call through RMI API layer."
            );
        }
        try {
            try {
                // The array is kept in a local while lock clearing runs, then returned.
                TaskKey[] result = impl.getTasksFor(sessionKey, username);
                if (!"clearFinishedTransactionLocks".equals("getTasksFor")) {
                    SfMain sfMain = (SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                    sfMain.clearFinishedTransactionLocks(sessionKey);
                }
                return result;            
            }
            catch (RemoteException ex) {
                if (profile != null) profile.setException(ex);
                throw new SfSystemException(ex);
            }
            catch (InvalidSessionKeyException ex) {
                if (profile != null) profile.setException(ex);
                throw new InvalidUserSessionException();
            }
        }
        finally {
            if(ProfileObject.isApiProfilingEnabled() && profile != null) profile.end();
        }
    }

    /**
     * Lists task groups for a whole tracker project path, while listTaskGroups takes a parent
     * folder path. Both declare RBACPermissionDeniedException, which comes through unchanged.
     */
    public TaskGroupList listAllTaskGroups(UserSessionKey sessionKey, ProjectPath tracker)
            throws RBACPermissionDeniedException {

        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(
                TaskMgrRmiStub.class,
                "listAllTaskGroups",
                new Class[]{UserSessionKey.class, ProjectPath.class},
                "Call through RMI API layer."
            );
        }
        try {
            try {
                // The list object from the remote bean is returned without filtering or copying.
                TaskGroupList result = impl.listAllTaskGroups(sessionKey, tracker);
                if (!"clearFinishedTransactionLocks".equals("listAllTaskGroups")) {
                    SfMain sfMain = (SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                    sfMain.clearFinishedTransactionLocks(sessionKey);
                }
                return result;
            }
            catch (RemoteException ex) {
                if (profile != null) profile.setException(ex);
                throw new SfSystemException(ex);
            }
            catch (InvalidSessionKeyException ex) {
                if (profile != null) profile.setException(ex);
                throw new InvalidUserSessionException();
            }
        }
        finally {
            if(ProfileObject.isApiProfilingEnabled() && profile != null) profile.end();
        }
    }

    /**
     * Lists task groups directly under parentPath. Its profile Class array uses FolderPath, where
     * listAllTaskGroups uses ProjectPath.
     */
    public TaskGroupList listTaskGroups(UserSessionKey sessionKey, FolderPath parentPath)
            throws RBACPermissionDeniedException {

        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(
                TaskMgrRmiStub.class,
                "listTaskGroups",
                new Class[]{UserSessionKey.class, FolderPath.class},
                "Call through RMI API layer."
            );
        }
        try {
            try {
                // A permission denial raised by this call leaves the method before lock clearing
                // and is not recorded on the profile.
                TaskGroupList result = impl.listTaskGroups(sessionKey, parentPath);
                if (!"clearFinishedTransactionLocks".equals("listTaskGroups")) {
                    SfMain sfMain = (SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                    sfMain.clearFinishedTransactionLocks(sessionKey);
                }
                return result;
            }
            catch (RemoteException ex) {
                if (profile != null) profile.setException(ex);
                throw new SfSystemException(ex);
            }
            catch (InvalidSessionKeyException ex) {
                if (profile != null) profile.setException(ex);
                throw new InvalidUserSessionException();
            }
        }
        finally {
            if(ProfileObject.isApiProfilingEnabled() && profile != null) profile.end();
        }
    }

    /**
     * Returns display summaries of tasks for a tracker project path. Permission denial comes
     * through unchanged.
     */
    public TaskDisplaySummaryList getTaskSummaryList(UserSessionKey sessionKey, ProjectPath tracker)
            throws RBACPermissionDeniedException {

        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(
                TaskMgrRmiStub.class,
                "getTaskSummaryList",
                new Class[]{UserSessionKey.class, ProjectPath.class},
                "Call through RMI API layer."
            );
        }
        try {
            try {
                // The summary list is returned as received after lock clearing.
                TaskDisplaySummaryList result =  impl.getTaskSummaryList(sessionKey, tracker);
                if (!"clearFinishedTransactionLocks".equals("getTaskSummaryList")) {
                    SfMain sfMain = (SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                    sfMain.clearFinishedTransactionLocks(sessionKey);
                }
                return result;
            }
            catch (RemoteException ex) {
                if (profile != null) profile.setException(ex);
                throw new SfSystemException(ex);
            }
            catch (InvalidSessionKeyException ex) {
                if (profile != null) profile.setException(ex);
                throw new InvalidUserSessionException();
            }
        }
        finally {
            if(ProfileObject.isApiProfilingEnabled() && profile != null) profile.end();
        }
    }
    /**
     * Returns per-folder task count summaries for path. It follows the same profile, translate and
     * clear pattern as the other list methods.
     */
    public TaskCountSummaryList getTaskCountSummaryList(UserSessionKey sessionKey, FolderPath path)
			throws RBACPermissionDeniedException {

		MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(
                TaskMgrRmiStub.class,
                "getTaskCountSummaryList",
                new Class[]{UserSessionKey.class, FolderPath.class},
                "Call through RMI API layer."
            );
        }
        try {
            try {
                // The count list comes back as a TaskCountSummaryList object, not a number, so no
                // arithmetic takes place here.
                TaskCountSummaryList result =  impl.getTaskCountSummaryList(sessionKey, path);
                if (!"clearFinishedTransactionLocks".equals("getTaskCountSummaryList")) {
                    SfMain sfMain = (SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                    sfMain.clearFinishedTransactionLocks(sessionKey);
                }
                return result;
            }
            catch (RemoteException ex) {
                if (profile != null) profile.setException(ex);
                throw new SfSystemException(ex);
            }
            catch (InvalidSessionKeyException ex) {
                if (profile != null) profile.setException(ex);
                throw new InvalidUserSessionException();
            }
        }
        finally {
            if(ProfileObject.isApiProfilingEnabled() && profile != null) profile.end();
        }
    }

    /**
     * First of two getTaskList overloads. Both record the profile name "getTaskList", so the Class
     * array, FolderPath here and Filter with String[] in the other, is what separates them in
     * profile data.
     */
    public TaskList getTaskList(UserSessionKey sessionKey, FolderPath parentPath) throws RBACPermissionDeniedException {

        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(
                TaskMgrRmiStub.class,
                "getTaskList",
                new Class[]{UserSessionKey.class, FolderPath.class},
                "Call through RMI API layer."
            );
        }
        try {
            try {
                // Lists tasks under parentPath; RBACPermissionDeniedException comes through
                // unchanged.
                TaskList result =  impl.getTaskList(sessionKey, parentPath);
                if (!"clearFinishedTransactionLocks".equals("getTaskList")) {
                    SfMain sfMain = (SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                    sfMain.clearFinishedTransactionLocks(sessionKey);
                }
                return result;
            }
            catch (RemoteException ex) {
                if (profile != null) profile.setException(ex);
                throw new SfSystemException(ex);
            }
            catch (InvalidSessionKeyException ex) {
                if (profile != null) profile.setException(ex);
                throw new InvalidUserSessionException();
            }
        }
        finally {
            if(ProfileObject.isApiProfilingEnabled() && profile != null) profile.end();
        }
    }

    /**
     * Lists tasks matching filters, sorted by the given columns. The Filter and sortColumns array
     * are forwarded untouched. SearchQuerySyntaxException from the remote query and
     * RBACPermissionDeniedException come through, and neither is passed to setException.
     */
    public TaskList getTaskList(UserSessionKey sessionKey, Filter filters,
                                String[] sortColumns) throws RBACPermissionDeniedException, SearchQuerySyntaxException {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(
                TaskMgrRmiStub.class,
                "getTaskList",
                new Class[]{UserSessionKey.class, Filter.class, String[].class},
                "Call through RMI API layer."
            );
        }
        try {
            try {
                // A null or empty sortColumns array is sent as is; the remote side decides the
                // default order.
                TaskList result =  impl.getTaskList(sessionKey, filters, sortColumns);
                if (!"clearFinishedTransactionLocks".equals("getTaskList")) {
                    SfMain sfMain = (SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                    sfMain.clearFinishedTransactionLocks(sessionKey);
                }
                return result;
            }
            catch (RemoteException ex) {
                if (profile != null) profile.setException(ex);
                throw new SfSystemException(ex);
            }
            catch (InvalidSessionKeyException ex) {
                if (profile != null) profile.setException(ex);
                throw new InvalidUserSessionException();
            }
        }
        finally {
            if(ProfileObject.isApiProfilingEnabled() && profile != null) profile.end();
        }
    }

    /**
     * Returns a TaskGraphList for the tasks selected by filters. Both declared exceptions come
     * through unchanged.
     */
    public TaskGraphList getTaskListSummary(UserSessionKey sessionKey, Filter filters)
        throws RBACPermissionDeniedException, SearchQuerySyntaxException {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(
                TaskMgrRmiStub.class,
                "getTaskListSummary",
                new Class[]{UserSessionKey.class, Filter.class},
                "Call through RMI API layer."
            );
        }
        try {
            try {
                // The graph list is returned as received after lock clearing.
                TaskGraphList result =  impl.getTaskListSummary(sessionKey, filters);
                if (!"clearFinishedTransactionLocks".equals("getTaskListSummary")) {
                    SfMain sfMain = (SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                    sfMain.clearFinishedTransactionLocks(sessionKey);
                }
                return result;
            }
            catch (RemoteException ex) {
                if (profile != null) profile.setException(ex);
                throw new SfSystemException(ex);
            }
            catch (InvalidSessionKeyException ex) {
                if (profile != null) profile.setException(ex);
                throw new InvalidUserSessionException();
            }
        }
        finally {
            if(ProfileObject.isApiProfilingEnabled() && profile != null) profile.end();
        }
    }

    /**
     * First listTasks overload: tasks under one folder, narrowed by filters. Its profile signature
     * holds three types, against four for the recursive overload.
     */
    public TaskList listTasks(UserSessionKey sessionKey, FolderPath parentPath, Filter filters)
            throws SearchQuerySyntaxException,  RBACPermissionDeniedException {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(
                TaskMgrRmiStub.class,
                "listTasks",
                new Class[]{UserSessionKey.class, FolderPath.class, Filter.class},
                "Call through RMI API layer."
            );
        }
        try {
            try {
                // Filter and path are passed straight through, so query syntax errors surface as
                // SearchQuerySyntaxException from the remote call.
                TaskList result = impl.listTasks(sessionKey, parentPath, filters);
                if (!"clearFinishedTransactionLocks".equals("listTasks")) {
                    SfMain sfMain = (SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                    sfMain.clearFinishedTransactionLocks(sessionKey);
                }
                return result;
            }
            catch (RemoteException ex) {
                if (profile != null) profile.setException(ex);
                throw new SfSystemException(ex);
            }
            catch (InvalidSessionKeyException ex) {
                if (profile != null) profile.setException(ex);
                throw new InvalidUserSessionException();
            }
        }
        finally {
            if(ProfileObject.isApiProfilingEnabled() && profile != null) profile.end();
        }
    }

    /**
     * Second listTasks overload: tasks for a tracker project path, with a boolean recursive flag.
     * Boolean.TYPE in the Class array distinguishes it from the folder-based overload in profile
     * data.
     */
    public TaskList listTasks(UserSessionKey sessionKey, ProjectPath tracker,
                                  Filter filters, boolean recursive)
            throws SearchQuerySyntaxException,  RBACPermissionDeniedException {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(
                TaskMgrRmiStub.class,
                "listTasks",
                new Class[]{UserSessionKey.class, ProjectPath.class,
                    Filter.class, Boolean.TYPE},
                "Call through RMI API layer."
            );
        }
        try {
            try {
                // The recursive flag is forwarded unchanged; its effect on depth is decided by the
                // remote bean.
                TaskList result = impl.listTasks(sessionKey, tracker, filters, recursive);
                if (!"clearFinishedTransactionLocks".equals("listTasks")) {
                    SfMain sfMain = (SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                    sfMain.clearFinishedTransactionLocks(sessionKey);
                }
                return result;            
            }
            catch (RemoteException ex) {
                if (profile != null) profile.setException(ex);
                throw new SfSystemException(ex);
            }
            catch (InvalidSessionKeyException ex) {
                if (profile != null) profile.setException(ex);
                throw new InvalidUserSessionException();
            }
        }
        finally {
            if(ProfileObject.isApiProfilingEnabled() && profile != null) profile.end();
        }
    }

    /**
     * Lists tasks assigned to the session's user in a tracker, limited by filters and numRows.
     * numRows is forwarded as an int without bounds checks, so zero or negative values are given
     * meaning, if any, by the remote bean.
     */
    public TaskList listMyAssignedTasks(UserSessionKey sessionKey, ProjectPath tracker,
                                            Filter filters, int numRows)
            throws RBACPermissionDeniedException, SearchQuerySyntaxException {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(
                TaskMgrRmiStub.class,
                "listMyAssignedTasks",
                new Class[]{UserSessionKey.class, ProjectPath.class, Filter.class, Integer.TYPE},
                "Call through RMI API layer."
            );
        }
        try {
            try {
                // Which user counts as "my" comes only from the session key; no username is sent.
                TaskList result = impl.listMyAssignedTasks(sessionKey, tracker, filters, numRows);
                if (!"clearFinishedTransactionLocks".equals("listMyAssignedTasks")) {
                    SfMain sfMain = (SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                    sfMain.clearFinishedTransactionLocks(sessionKey);
                }
                return result;
            }
            catch (RemoteException ex) {
                if (profile != null) profile.setException(ex);
                throw new SfSystemException(ex);
            }
            catch (InvalidSessionKeyException ex) {
                if (profile != null) profile.setException(ex);
                throw new InvalidUserSessionException();
            }
        }
        finally {
            if(ProfileObject.isApiProfilingEnabled() && profile != null) profile.end();
        }
    }

    /**
     * Mirror of listMyAssignedTasks for tasks the session's user created, with the same parameters
     * and the same unchecked numRows.
     */
    public TaskList listMyCreatedTasks(UserSessionKey sessionKey, ProjectPath tracker,
                                           Filter filters, int numRows)
            throws RBACPermissionDeniedException, SearchQuerySyntaxException {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(
                TaskMgrRmiStub.class,
                "listMyCreatedTasks",
                new Class[]{UserSessionKey.class, ProjectPath.class, Filter.class, Integer.TYPE},
                "Call through RMI API layer."
            );
        }
        try {
            try {
                // The created-tasks list is returned as received after lock clearing.
                TaskList result = impl.listMyCreatedTasks(sessionKey, tracker, filters, numRows);
                if (!"clearFinishedTransactionLocks".equals("listMyCreatedTasks")) {
                    SfMain sfMain = (SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                    sfMain.clearFinishedTransactionLocks(sessionKey);
                }
                return result;
            }
            catch (RemoteException ex) {
                if (profile != null) profile.setException(ex);
                throw new SfSystemException(ex);
            }
            catch (InvalidSessionKeyException ex) {
                if (profile != null) profile.setException(ex);
                throw new InvalidUserSessionException();
            }
        }
        finally {
            if(ProfileObject.isApiProfilingEnabled() && profile != null) profile.end();
        }
    }


    /**
     * Returns task status rows for username narrowed by filterList. SearchQuerySyntaxException and
     * RBACPermissionDeniedException come through unchanged.
     */
    public TaskList getUserTaskStatusList(UserSessionKey sessionKey, String username, Filter filterList)
            throws SearchQuerySyntaxException, RBACPermissionDeniedException {

        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(
                TaskMgrRmiStub.class,
                "getUserTaskStatusList",
                new Class[]{UserSessionKey.class, String.class, Filter.class},
                "Call through RMI API layer."
            );
        }
        try {
            try {
                // The username is forwarded without lookup, so an unknown name is handled
                // remotely.
                TaskList result =  impl.getUserTaskStatusList(sessionKey, username, filterList);
                if (!"clearFinishedTransactionLocks".equals("getUserTaskStatusList")) {
                    SfMain sfMain = (SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                    sfMain.clearFinishedTransactionLocks(sessionKey);
                }
                return result;
            }
            catch (RemoteException ex) {
                if (profile != null) profile.setException(ex);
                throw new SfSystemException(ex);
            }
            catch (InvalidSessionKeyException ex) {
                if (profile != null) profile.setException(ex);
                throw new InvalidUserSessionException();
            }
        }
        finally {
            if(ProfileObject.isApiProfilingEnabled() && profile != null) profile.end();
        }
    }

    /**
     * Detail counterpart of getUserTaskStatusList with identical parameters; only the remote
     * method and the profile name differ.
     */
    public TaskList getUserTaskDetailList(UserSessionKey sessionKey, String username, Filter filterList)
            throws SearchQuerySyntaxException, RBACPermissionDeniedException {

        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(
                TaskMgrRmiStub.class,
                "getUserTaskDetailList",
                new Class[]{UserSessionKey.class, String.class, Filter.class},
                "Call through RMI API layer."
            );
        }
        try {
            try {
                // The detail list is returned as received after lock clearing.
                TaskList result =  impl.getUserTaskDetailList(sessionKey, username, filterList);
                if (!"clearFinishedTransactionLocks".equals("getUserTaskDetailList")) {
                    SfMain sfMain = (SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                    sfMain.clearFinishedTransactionLocks(sessionKey);
                }
                return result;
            }
            catch (RemoteException ex) {
                if (profile != null) profile.setException(ex);
                throw new SfSystemException(ex);
            }
            catch (InvalidSessionKeyException ex) {
                if (profile != null) profile.setException(ex);
                throw new InvalidUserSessionException();
            }
        }
        finally {
            if(ProfileObject.isApiProfilingEnabled() && profile != null) profile.end();
        }
    }

    /**
     * Returns a user summary DataList. It is the only method here whose profile signature holds
     * one parameter type, because only the session key is sent.
     */
    public DataList getUserSummary(UserSessionKey sessionKey) throws RBACPermissionDeniedException {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(
                TaskMgrRmiStub.class,
                "getUserSummary",
                new Class[]{UserSessionKey.class},
                "Call through RMI API layer."
            );
        }
        try {
            try {
                // The session key alone selects the data, so the same key also drives the lock
                // clearing that follows.
                DataList result =  impl.getUserSummary(sessionKey);
                if (!"clearFinishedTransactionLocks".equals("getUserSummary")) {
                    SfMain sfMain = (SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                    sfMain.clearFinishedTransactionLocks(sessionKey);
                }
                return result;
            }
            catch (RemoteException ex) {
                if (profile != null) profile.setException(ex);
                throw new SfSystemException(ex);
            }
            catch (InvalidSessionKeyException ex) {
                if (profile != null) profile.setException(ex);
                throw new InvalidUserSessionException();
            }
        }
        finally {
            if(ProfileObject.isApiProfilingEnabled() && profile != null) profile.end();
        }
    }

    /**
     * Its session parameter is named sessKey; that key goes both to the remote call and to
     * clearFinishedTransactionLocks. The indentation differs from the rest of the file, but the
     * profile, translation and lock-clearing steps are the same.
     */
    public TaskList getProjectTaskDetailList(UserSessionKey sessKey, ProjectPath path)
			throws RBACPermissionDeniedException  {
		MethodProfile profile = null;
		if(ProfileObject.isApiProfilingEnabled()) {
			profile = new MethodProfile(
				TaskMgrRmiStub.class, "getProjectTaskDetailList",
				new Class[]{UserSessionKey.class, ProjectPath.class},
				"Call through RMI API layer."
			);
		}
		try {
			try {
				// Returns the detailed task list for a project path. RBACPermissionDeniedException
				// comes through unchanged.
				TaskList result =  impl.getProjectTaskDetailList(sessKey, path);
				if (!"clearFinishedTransactionLocks".equals("getProjectTaskDetailList")) {
					SfMain sfMain = (SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
					sfMain.clearFinishedTransactionLocks(sessKey);
				}
				return result;
			}
			catch(RemoteException ex) {
				if(profile != null) profile.setException(ex);
				throw new SfSystemException(ex);
			}
			catch(InvalidSessionKeyException ex) {
				if(profile != null) profile.setException(ex);
				throw new InvalidUserSessionException();
			}
		}
		finally {
			if(ProfileObject.isApiProfilingEnabled() && profile != null) profile.end();
		}
	}

    /**
     * Returns task counts per user for a tracker. dateRange is forwarded as an int whose meaning
     * is decided remotely. No checked exceptions are declared.
     */
    public DataList getTaskCountByUser(UserSessionKey sessionKey, ProjectPath tracker, int dateRange)  {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(
                TaskMgrRmiStub.class,
                "getTaskCountByUser",
                new Class[]{UserSessionKey.class, ProjectPath.class, Integer.TYPE},
                "Call through RMI API layer."
            );
        }
        try {
            try {
                // The DataList is returned as received, with no conversion of counts.
                DataList result =  impl.getTaskCountByUser(sessionKey, tracker, dateRange);
                if (!"clearFinishedTransactionLocks".equals("getTaskCountByUser")) {
                    SfMain sfMain = (SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                    sfMain.clearFinishedTransactionLocks(sessionKey);
                }
                return result;
            }
            catch (RemoteException ex) {
                if (profile != null) profile.setException(ex);
                throw new SfSystemException(ex);
            }
            catch (InvalidSessionKeyException ex) {
                if (profile != null) profile.setException(ex);
                throw new InvalidUserSessionException();
            }
        }
        finally {
            if(ProfileObject.isApiProfilingEnabled() && profile != null) profile.end();
        }
    }

    /**
     * Returns the earliest start date found remotely under path. The Date object is returned as
     * received and may be shared with whatever the remote stub produced.
     */
    public Date getEarliestStartDate(UserSessionKey sessionKey, FolderPath path)
			throws RBACPermissionDeniedException {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(
                TaskMgrRmiStub.class,
                "getEarliestStartDate",
                new Class[]{UserSessionKey.class, FolderPath.class},
                "Call through RMI API layer."
            );
        }
        try {
            try {
                // A null Date from the remote bean would be passed straight back, since no check
                // is made here.
                Date result =  impl.getEarliestStartDate(sessionKey, path);
                if (!"clearFinishedTransactionLocks".equals("getEarliestStartDate")) {
                    SfMain sfMain = (SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                    sfMain.clearFinishedTransactionLocks(sessionKey);
                }
                return result;
            }
            catch (RemoteException ex) {
                if (profile != null) profile.setException(ex);
                throw new SfSystemException(ex);
            }
            catch (InvalidSessionKeyException ex) {
                if (profile != null) profile.setException(ex);
                throw new InvalidUserSessionException();
            }
        }
        finally {
            if (ProfileObject.isApiProfilingEnabled() && profile != null) profile.end();
        }

    }

    /**
     * Counterpart of getEarliestStartDate returning the latest end date under path, with the same
     * declared exception and wrapping.
     */
    public Date getLastEndDate(UserSessionKey sessionKey, FolderPath path)
			throws RBACPermissionDeniedException {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(
                TaskMgrRmiStub.class,
                "getLastEndDate",
                new Class[]{UserSessionKey.class, FolderPath.class},
                "Call through RMI API layer."
            );
        }
        try {
            try {
                // The end date is returned only after lock clearing succeeds.
                Date result =  impl.getLastEndDate(sessionKey, path);
                if (!"clearFinishedTransactionLocks".equals("getLastEndDate")) {
                    SfMain sfMain = (SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                    sfMain.clearFinishedTransactionLocks(sessionKey);
                }
                return result;
            }
            catch (RemoteException ex) {
                if (profile != null) profile.setException(ex);
                throw new SfSystemException(ex);
            }
            catch (InvalidSessionKeyException ex) {
                if (profile != null) profile.setException(ex);
                throw new InvalidUserSessionException();
            }
        }
        finally {
            if (ProfileObject.isApiProfilingEnabled() && profile != null) profile.end();
        }
    }

    /**
     * Returns user display summaries for a project path. Permission denial comes through
     * unchanged.
     */
    public UserDisplaySummariesList listUserSummaries(UserSessionKey sessionKey, ProjectPath path)
            throws RBACPermissionDeniedException {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(
                TaskMgrRmiStub.class,
                "listUserSummaries",
                new Class[]{UserSessionKey.class, ProjectPath.class},
                "Call through RMI API layer."
            );
        }
        try {
            try {
                // The list is returned as received after lock clearing.
                UserDisplaySummariesList result =  impl.listUserSummaries(sessionKey, path);
                if (!"clearFinishedTransactionLocks".equals("listUserSummaries")) {
                    SfMain sfMain = (SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                    sfMain.clearFinishedTransactionLocks(sessionKey);
                }
                return result;
            }
            catch (RemoteException ex) {
                if (profile != null) profile.setException(ex);
                throw new SfSystemException(ex);
            }
            catch (InvalidSessionKeyException ex) {
                if (profile != null) profile.setException(ex);
                throw new InvalidUserSessionException();
            }
        }
        finally {
            if(ProfileObject.isApiProfilingEnabled() && profile != null) profile.end();
        }
    }

    /**
     * Returns project members together with task assignees for a folder path. Like
     * getProjectTaskDetailList it uses sessKey and tab indentation, and it declares no checked
     * exceptions.
     */
    public ProjectMemberList getProjectMembersAndTaskAssignees(UserSessionKey sessKey, FolderPath taskItemPath) {
		MethodProfile profile = null;
		if(ProfileObject.isApiProfilingEnabled()) {
			profile = new MethodProfile(
				TaskMgrRmiStub.class, "getProjectMembersAndTaskAssignees",
				new Class[]{UserSessionKey.class, FolderPath.class},
				"Call through RMI API layer."
			);
		}
		try {
			try {
				// The member list is returned as received, after locks are cleared for sessKey.
				ProjectMemberList result =  impl.getProjectMembersAndTaskAssignees(sessKey, taskItemPath);
				if (!"clearFinishedTransactionLocks".equals("getProjectMembersAndTaskAssignees")) {
					SfMain sfMain = (SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
					sfMain.clearFinishedTransactionLocks(sessKey);
				}
				return result;
			}
			catch(RemoteException ex) {
				if(profile != null) profile.setException(ex);
				throw new SfSystemException(ex);
			}
			catch(InvalidSessionKeyException ex) {
				if(profile != null) profile.setException(ex);
				throw new InvalidUserSessionException();
			}
		}
		finally {
			if(ProfileObject.isApiProfilingEnabled() && profile != null) profile.end();
		}
	}

    /**
     * Reads the status rollup preferences for a tracker as NamedValues. No checked exceptions are
     * declared.
     */
    public NamedValues getStatusRollupPreferences(UserSessionKey sessionKey, ProjectPath tracker) {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(
                TaskMgrRmiStub.class,
                "getStatusRollupPreferences",
                new Class[]{UserSessionKey.class, ProjectPath.class},
                "Call through RMI API layer."
            );
        }
        try {
            try {
                // The NamedValues object is returned as received.
                NamedValues result =  impl.getStatusRollupPreferences(sessionKey, tracker);
                if (!"clearFinishedTransactionLocks".equals("getStatusRollupPreferences")) {
                    SfMain sfMain = (SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                    sfMain.clearFinishedTransactionLocks(sessionKey);
                }
                return result;
            }
            catch (RemoteException ex) {
                if (profile != null) profile.setException(ex);
                throw new SfSystemException(ex);
            }
            catch (InvalidSessionKeyException ex) {
                if (profile != null) profile.setException(ex);
                throw new InvalidUserSessionException();
            }
        }
        finally {
            if(ProfileObject.isApiProfilingEnabled() && profile != null) profile.end();
        }
    }

    /**
     * Stores status rollup preferences for a tracker. InvalidRollupPreferenceException comes from
     * the remote validation unchanged, and in that case no lock clearing happens.
     */
    public void setStatusRollupPreferences(UserSessionKey sessionKey, ProjectPath tracker,
        NamedValues statusRollupPrefs) throws InvalidRollupPreferenceException {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(
                TaskMgrRmiStub.class,
                "setStatusRollupPreferences",
                new Class[]{UserSessionKey.class, ProjectPath.class, NamedValues.class},
                "Call through RMI API layer."
            );
        }
        try {
            // The preferences object is sent as given and not checked here.
            impl.setStatusRollupPreferences(sessionKey, tracker, statusRollupPrefs);
            if (!"clearFinishedTransactionLocks".equals("setStatusRollupPreferences")) {
                SfMain sfMain = (SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
        }
        catch (RemoteException ex) {
            if (profile != null) profile.setException(ex);
            throw new SfSystemException(ex);
        }
        catch (InvalidSessionKeyException ex) {
            if (profile != null) profile.setException(ex);
            throw new InvalidUserSessionException();
        }
        finally {
            if(ProfileObject.isApiProfilingEnabled() && profile != null) profile.end();
        }
    }

    /**
     * Reads the task alert preferences for a tracker as a TaskAlertPreferenceDO.
     */
    public TaskAlertPreferenceDO getAlertPreferences(UserSessionKey sessionKey, ProjectPath tracker) {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(
                TaskMgrRmiStub.class,
                "getAlertPreferences",
                new Class[]{UserSessionKey.class, ProjectPath.class},
                "Call through RMI API layer."
            );
        }
        try {
            try {
                // The preference object is returned as received after lock clearing.
                TaskAlertPreferenceDO result =  impl.getAlertPreferences(sessionKey, tracker);
                if (!"clearFinishedTransactionLocks".equals("getAlertPreferences")) {
                    SfMain sfMain = (SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                    sfMain.clearFinishedTransactionLocks(sessionKey);
                }
                return result;
            }
            catch (RemoteException ex) {
                if (profile != null) profile.setException(ex);
                throw new SfSystemException(ex);
            }
            catch (InvalidSessionKeyException ex) {
                if (profile != null) profile.setException(ex);
                throw new InvalidUserSessionException();
            }
        }
        finally {
            if(ProfileObject.isApiProfilingEnabled() && profile != null) profile.end();
        }
    }

    /**
     * Stores alert preferences. No tracker argument is passed, so the target must be identified by
     * the TaskAlertPreferenceDO itself or by the session.
     */
    public void setAlertPreferences(UserSessionKey sessionKey, TaskAlertPreferenceDO taskAlertPrefs) {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(
                TaskMgrRmiStub.class,
                "setAlertPreferences",
                new Class[]{UserSessionKey.class, TaskAlertPreferenceDO.class},
                "Call through RMI API layer."
            );
        }
        try {
            // Nothing is returned; success is signalled only by the absence of an exception.
            impl.setAlertPreferences(sessionKey, taskAlertPrefs);
            if (!"clearFinishedTransactionLocks".equals("setAlertPreferences")) {
                SfMain sfMain = (SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
        }
        catch (RemoteException ex) {
            if (profile != null) profile.setException(ex);
            throw new SfSystemException(ex);
        }
        catch (InvalidSessionKeyException ex) {
            if (profile != null) profile.setException(ex);
            throw new InvalidUserSessionException();
        }
        finally {
            if(ProfileObject.isApiProfilingEnabled() && profile != null) profile.end();
        }
    }

    /**
     * Reads whether weekends are included by default for a project path. The primitive result is
     * held in a local so lock clearing can run first.
     */
    public boolean getIncludeWeekendsByDefault(UserSessionKey sessionKey, ProjectPath path) {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(
                TaskMgrRmiStub.class,
                "getIncludeWeekendsByDefault",
                new Class[]{UserSessionKey.class, ProjectPath.class},
                "Call through RMI API layer."
            );
        }
        try {
            try {
                // The boolean is returned as received.
                boolean result =  impl.getIncludeWeekendsByDefault(sessionKey, path);
                if (!"clearFinishedTransactionLocks".equals("getIncludeWeekendsByDefault")) {
                    SfMain sfMain = (SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                    sfMain.clearFinishedTransactionLocks(sessionKey);
                }
                return result;
            }
            catch (RemoteException ex) {
                if (profile != null) profile.setException(ex);
                throw new SfSystemException(ex);
            }
            catch (InvalidSessionKeyException ex) {
                if (profile != null) profile.setException(ex);
                throw new InvalidUserSessionException();
            }
        }
        finally {
            if(ProfileObject.isApiProfilingEnabled() && profile != null) profile.end();
        }
        
    }

    /**
     * Stores the default weekend setting for a project path. The flag is forwarded unchanged and
     * no checked exceptions are declared.
     */
    public void setIncludeWeekendsByDefault(UserSessionKey sessionKey, ProjectPath path,
            boolean includeWeekendsByDefault){
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(
                TaskMgrRmiStub.class,
                "setIncludeWeekendsByDefault",
                new Class[]{UserSessionKey.class, ProjectPath.class, Boolean.TYPE},
                "Call through RMI API layer."
            );
        }
        try {
            // Lock clearing runs only after the setting call returns normally.
            impl.setIncludeWeekendsByDefault(sessionKey, path, includeWeekendsByDefault);
            if (!"clearFinishedTransactionLocks".equals("setIncludeWeekendsByDefault")) {
                SfMain sfMain = (SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
        }
        catch (RemoteException ex) {
            if (profile != null) profile.setException(ex);
            throw new SfSystemException(ex);
        }
        catch (InvalidSessionKeyException ex) {
            if (profile != null) profile.setException(ex);
            throw new InvalidUserSessionException();
        }
        finally {
            if(ProfileObject.isApiProfilingEnabled() && profile != null) profile.end();
        }
    }

    /**
     * Triggers a refresh of status rollup values for a tracker. Nothing is returned, so callers
     * read the new values with getStatusRollup or calculateStatusRollups afterwards.
     */
    public void refreshStatusRollupValues(UserSessionKey sessionKey, ProjectPath tracker) {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(
                TaskMgrRmiStub.class,
                "refreshStatusRollupValues",
                new Class[]{UserSessionKey.class, ProjectPath.class},
                "Call through RMI API layer."
            );
        }
        try {
            // The refresh itself runs on the remote side; this call blocks until it returns.
            impl.refreshStatusRollupValues(sessionKey, tracker);
            if (!"clearFinishedTransactionLocks".equals("refreshStatusRollupValues")) {
                SfMain sfMain = (SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
        }
        catch (RemoteException ex) {
            if (profile != null) profile.setException(ex);
            throw new SfSystemException(ex);
        }
        catch (InvalidSessionKeyException ex) {
            if (profile != null) profile.setException(ex);
            throw new InvalidUserSessionException();
        }
        finally {
            if(ProfileObject.isApiProfilingEnabled() && profile != null) profile.end();
        }
    }

    /**
     * Returns the number of change-approval items for a tracker that match searchFilter. The int
     * is held in a local so lock clearing can run before return; zero is returned like any other
     * count.
     */
    public int getChangeApprovalItemCount(UserSessionKey sessionKey, ProjectPath tracker, Filter searchFilter)
            throws RBACPermissionDeniedException, SearchQuerySyntaxException {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(
                TaskMgrRmiStub.class,
                "getChangeApprovalItemCount",
                new Class[]{UserSessionKey.class, ProjectPath.class, Filter.class},
                "Call through RMI API layer."
            );
        }
        try {
            try {
                // Filter syntax errors from the remote search arrive as SearchQuerySyntaxException
                // and are not translated.
                int result =  impl.getChangeApprovalItemCount(sessionKey, tracker, searchFilter);
                if (!"clearFinishedTransactionLocks".equals("getChangeApprovalItemCount")) {
                    SfMain sfMain = (SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                    sfMain.clearFinishedTransactionLocks(sessionKey);
                }
                return result;
            }
            catch (RemoteException ex) {
                if (profile != null) profile.setException(ex);
                throw new SfSystemException(ex);
            }
            catch (InvalidSessionKeyException ex) {
                if (profile != null) profile.setException(ex);
                throw new InvalidUserSessionException();
            }
        }
        finally {
            if(ProfileObject.isApiProfilingEnabled() && profile != null) profile.end();
        }
    }

    /**
     * First getChangeApprovalItemList overload, scoped to a folder path with a search filter. The
     * other overload takes a ProjectPath and a numRows int, and the Class arrays tell the two
     * apart in profile data.
     */
    public ChangeApprovalItemList getChangeApprovalItemList(UserSessionKey sessionKey, FolderPath folderPath,
            Filter searchFilter)
            throws RBACPermissionDeniedException, SearchQuerySyntaxException {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(
                TaskMgrRmiStub.class,
                "getChangeApprovalItemList",
                new Class[]{UserSessionKey.class, FolderPath.class, Filter.class},
                "Call through RMI API layer."
            );
        }
        try {
            try {
                // The item list is returned as received after lock clearing.
                ChangeApprovalItemList result =  impl.getChangeApprovalItemList(sessionKey, folderPath, searchFilter);
                if (!"clearFinishedTransactionLocks".equals("getChangeApprovalItemList")) {
                    SfMain sfMain = (SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                    sfMain.clearFinishedTransactionLocks(sessionKey);
                }
                return result;
            }
            catch (RemoteException ex) {
                if (profile != null) profile.setException(ex);
                throw new SfSystemException(ex);
            }
            catch (InvalidSessionKeyException ex) {
                if (profile != null) profile.setException(ex);
                throw new InvalidUserSessionException();
            }
        }
        finally {
            if(ProfileObject.isApiProfilingEnabled() && profile != null) profile.end();
        }
    }

    /**
     * Reports whether any task under folderPath has pending changes. The boolean is held in a
     * local until locks are cleared.
     */
    public boolean hasTasksWithPendingChanges(UserSessionKey sessionKey, FolderPath folderPath)
            throws SearchQuerySyntaxException, RBACPermissionDeniedException {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(
                TaskMgrRmiStub.class,
                "hasTasksWithPendingChanges",
                new Class[]{UserSessionKey.class, FolderPath.class},
                "Call through RMI API layer."
            );
        }
        try {
            try {
                // Both declared exceptions come straight from this remote call.
                boolean result =  impl.hasTasksWithPendingChanges(sessionKey, folderPath);
                if (!"clearFinishedTransactionLocks".equals("hasTasksWithPendingChanges")) {
                    SfMain sfMain = (SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                    sfMain.clearFinishedTransactionLocks(sessionKey);
                }
                return result;            
            }
            catch (RemoteException ex) {
                if (profile != null) profile.setException(ex);
                throw new SfSystemException(ex);
            }
            catch (InvalidSessionKeyException ex) {
                if (profile != null) profile.setException(ex);
                throw new InvalidUserSessionException();
            }
        }
        finally {
            if(ProfileObject.isApiProfilingEnabled() && profile != null) profile.end();
        }
    }

    /**
     * Second getChangeApprovalItemList overload, scoped to a tracker with a row limit. numRows is
     * forwarded as an int with no bounds check. Integer.TYPE in the Class array records it as
     * primitive.
     */
    public ChangeApprovalItemList getChangeApprovalItemList(UserSessionKey sessionKey, ProjectPath tracker,
            Filter searchFilter, int numRows) throws RBACPermissionDeniedException, SearchQuerySyntaxException {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(
                TaskMgrRmiStub.class,
                "getChangeApprovalItemList",
                new Class[]{UserSessionKey.class, ProjectPath.class, Filter.class, Integer.TYPE},
                "Call through RMI API layer."
            );
        }
        try {
            try {
                // All four arguments go to the remote overload with the matching signature.
                ChangeApprovalItemList result =  impl.getChangeApprovalItemList(sessionKey, tracker,
                    searchFilter, numRows);
                if (!"clearFinishedTransactionLocks".equals("getChangeApprovalItemList")) {
                    SfMain sfMain = (SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                    sfMain.clearFinishedTransactionLocks(sessionKey);
                }
                return result;
            }
            catch (RemoteException ex) {
                if (profile != null) profile.setException(ex);
                throw new SfSystemException(ex);
            }
            catch (InvalidSessionKeyException ex) {
                if (profile != null) profile.setException(ex);
                throw new InvalidUserSessionException();
            }
        }
        finally {
            if(ProfileObject.isApiProfilingEnabled() && profile != null) profile.end();
        }
    }

    /**
     * Creates a dependency between originTask and targetTask and returns the resulting
     * RelationshipDO. The order matters, because the arguments go to the remote call as origin
     * then target. NoSuchObjectException and InvalidRelationshipException come through unchanged.
     */
    public RelationshipDO createTaskDependency(UserSessionKey sessionKey, Relatable originTask, Relatable targetTask)
            throws NoSuchObjectException, InvalidRelationshipException {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(
                TaskMgrRmiStub.class,
                "createTaskDependency",
                new Class[]{UserSessionKey.class, Relatable.class, Relatable.class},
                "Call through RMI API layer."
            );
        }
        try {
            try {
                // The RelationshipDO is returned as received after lock clearing.
                RelationshipDO result =  impl.createTaskDependency(sessionKey, originTask, targetTask);
                if (!"clearFinishedTransactionLocks".equals("createTaskDependency")) {
                    SfMain sfMain = (SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                    sfMain.clearFinishedTransactionLocks(sessionKey);
                }
                return result;
            }
            catch (RemoteException ex) {
                if (profile != null) profile.setException(ex);
                throw new SfSystemException(ex);
            }
            catch (InvalidSessionKeyException ex) {
                if (profile != null) profile.setException(ex);
                throw new InvalidUserSessionException();
            }
        }
        finally {
            if(ProfileObject.isApiProfilingEnabled() && profile != null) profile.end();
        }
    }

    /**
     * Removes the dependency from originTask to targetTask. NoSuchRelationshipException joins the
     * two exceptions declared by createTaskDependency, and all three come through unchanged.
     */
    public void deleteTaskDependency(UserSessionKey sessionKey, Relatable originTask, Relatable targetTask)
			throws NoSuchObjectException, InvalidRelationshipException, NoSuchRelationshipException {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(
                TaskMgrRmiStub.class,
                "deleteTaskDependency",
                new Class[]{UserSessionKey.class, Relatable.class, Relatable.class},
                "Call through RMI API layer."
            );
        }
        try {
            // Arguments keep the same origin-then-target order as createTaskDependency, so a pair
            // created there is removed here with the same argument order.
            impl.deleteTaskDependency(sessionKey, originTask, targetTask);
            if (!"clearFinishedTransactionLocks".equals("deleteTaskDependency")) {
                SfMain sfMain = (SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
        }
        catch (RemoteException ex) {
            if (profile != null) profile.setException(ex);
            throw new SfSystemException(ex);
        }
        catch (InvalidSessionKeyException ex) {
            if (profile != null) profile.setException(ex);
            throw new InvalidUserSessionException();
        }
        finally {
            if(ProfileObject.isApiProfilingEnabled() && profile != null) profile.end();
        }
    }

    /**
     * Lists tasks that precede the given task through dependencies. NoSuchObjectException and
     * RBACPermissionDeniedException come through unchanged.
     */
    public TaskList listPredecessorTasks(UserSessionKey sessionKey, Relatable task)
            throws NoSuchObjectException, RBACPermissionDeniedException {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(
                TaskMgrRmiStub.class,
                "listPredecessorTasks",
                new Class[]{UserSessionKey.class, Relatable.class},
                "Call through RMI API layer."
            );
        }
        try {
            try {
                // The list is returned as received after lock clearing.
                TaskList result =  impl.listPredecessorTasks(sessionKey, task);
                if (!"clearFinishedTransactionLocks".equals("listPredecessorTasks")) {
                    SfMain sfMain = (SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                    sfMain.clearFinishedTransactionLocks(sessionKey);
                }
                return result;
            }
            catch (RemoteException ex) {
                if (profile != null) profile.setException(ex);
                throw new SfSystemException(ex);
            }
            catch (InvalidSessionKeyException ex) {
                if (profile != null) profile.setException(ex);
                throw new InvalidUserSessionException();
            }
        }
        finally {
            if(ProfileObject.isApiProfilingEnabled() && profile != null) profile.end();
        }
    }

    /**
     * Successor counterpart of listPredecessorTasks, with identical parameters and declared
     * exceptions.
     */
    public TaskList listSuccessorTasks(UserSessionKey sessionKey, Relatable task)
            throws NoSuchObjectException, RBACPermissionDeniedException {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(
                TaskMgrRmiStub.class,
                "listSuccessorTasks",
                new Class[]{UserSessionKey.class, Relatable.class},
                "Call through RMI API layer."
            );
        }
        try {
            try {
                // The list is returned as received after lock clearing.
                TaskList result =  impl.listSuccessorTasks(sessionKey, task);
                if (!"clearFinishedTransactionLocks".equals("listSuccessorTasks")) {
                    SfMain sfMain = (SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                    sfMain.clearFinishedTransactionLocks(sessionKey);
                }
                return result;
            }
            catch (RemoteException ex) {
                if (profile != null) profile.setException(ex);
                throw new SfSystemException(ex);
            }
            catch (InvalidSessionKeyException ex) {
                if (profile != null) profile.setException(ex);
                throw new InvalidUserSessionException();
            }
        }
        finally {
            if(ProfileObject.isApiProfilingEnabled() && profile != null) profile.end();
        }
    }

    /**
     * Asks whether task1 and task2 are linked by a direct dependency. The boolean is kept in a
     * local until locks are cleared.
     */
    public boolean checkDirectDependency(UserSessionKey sessionKey, Relatable task1, Relatable task2)
			throws NoSuchObjectException {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(
                TaskMgrRmiStub.class,
                "checkDirectDependency",
                new Class[]{UserSessionKey.class, Relatable.class, Relatable.class},
                "Call through RMI API layer."
            );
        }
        try {
            try {
                // Argument order is forwarded as given, so any direction in the check is decided
                // remotely.
                boolean result =  impl.checkDirectDependency(sessionKey, task1, task2);
                if (!"clearFinishedTransactionLocks".equals("checkDirectDependency")) {
                    SfMain sfMain = (SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                    sfMain.clearFinishedTransactionLocks(sessionKey);
                }
                return result;
            }
            catch (RemoteException ex) {
                if (profile != null) profile.setException(ex);
                throw new SfSystemException(ex);
            }
            catch (InvalidSessionKeyException ex) {
                if (profile != null) profile.setException(ex);
                throw new InvalidUserSessionException();
            }
        }
        finally {
            if(ProfileObject.isApiProfilingEnabled() && profile != null) profile.end();
        }
    }

    /**
     * Transitive counterpart of checkDirectDependency, with the same parameters and the same
     * single declared exception.
     */
    public boolean checkTransitiveDependency(UserSessionKey sessionKey, Relatable task1, Relatable task2)
			throws NoSuchObjectException {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(
                TaskMgrRmiStub.class,
                "checkTransitiveDependency",
                new Class[]{UserSessionKey.class, Relatable.class, Relatable.class},
                "Call through RMI API layer."
            );
        }
        try {
            try {
                // The boolean result is returned only after lock clearing.
                boolean result =  impl.checkTransitiveDependency(sessionKey, task1, task2);
                if (!"clearFinishedTransactionLocks".equals("checkTransitiveDependency")) {
                    SfMain sfMain = (SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                    sfMain.clearFinishedTransactionLocks(sessionKey);
                }
                return result;
            }
            catch (RemoteException ex) {
                if (profile != null) profile.setException(ex);
                throw new SfSystemException(ex);
            }
            catch (InvalidSessionKeyException ex) {
                if (profile != null) profile.setException(ex);
                throw new InvalidUserSessionException();
            }
        }
        finally {
            if(ProfileObject.isApiProfilingEnabled() && profile != null) profile.end();
        }
    }

    /**
     * Asks the remote bean what dates successors of taskKey would get if shifted by dayChange
     * days, and returns its raw Map. The profile string repeats the method name exactly, so
     * renaming the method means changing that literal and the one in the lock test.
     */
    public Map previewShiftDatesForSuccesors(UserSessionKey sessionKey, TaskKey taskKey, int dayChange)
			throws NoSuchObjectException {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(
                TaskMgrRmiStub.class,
                "previewShiftDatesForSuccesors",
                new Class[]{UserSessionKey.class, TaskKey.class, Integer.TYPE},
                "Call through RMI API layer."
            );
        }
        try {
            try {
                // dayChange is forwarded as an int; a negative value or zero is sent unchanged.
                Map result =  impl.previewShiftDatesForSuccesors(sessionKey, taskKey, dayChange);
                if (!"clearFinishedTransactionLocks".equals("previewShiftDatesForSuccesors")) {
                    SfMain sfMain = (SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                    sfMain.clearFinishedTransactionLocks(sessionKey);
                }
                return result;
            }
            catch (RemoteException ex) {
                if (profile != null) profile.setException(ex);
                throw new SfSystemException(ex);
            }
            catch (InvalidSessionKeyException ex) {
                if (profile != null) profile.setException(ex);
                throw new InvalidUserSessionException();
            }
        }
        finally {
            if(ProfileObject.isApiProfilingEnabled() && profile != null) profile.end();
        }
    }

    /**
     * Applies the shift that previewShiftDatesForSuccesors reports, with identical parameters, and
     * returns the remote Map. The two methods differ only in the remote call made and the profile
     * name.
     */
    public Map executeShiftDatesForSuccesors(UserSessionKey sessionKey, TaskKey taskKey, int dayChange)
			throws NoSuchObjectException {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(
                TaskMgrRmiStub.class,
                "executeShiftDatesForSuccesors",
                new Class[]{UserSessionKey.class, TaskKey.class, Integer.TYPE},
                "Call through RMI API layer."
            );
        }
        try {
            try {
                // Locks are cleared only after the shift returns normally; if it throws, no
                // clearing happens.
                Map result =  impl.executeShiftDatesForSuccesors(sessionKey, taskKey, dayChange);
                if (!"clearFinishedTransactionLocks".equals("executeShiftDatesForSuccesors")) {
                    SfMain sfMain = (SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                    sfMain.clearFinishedTransactionLocks(sessionKey);
                }
                return result;
            }
            catch (RemoteException ex) {
                if (profile != null) profile.setException(ex);
                throw new SfSystemException(ex);
            }
            catch (InvalidSessionKeyException ex) {
                if (profile != null) profile.setException(ex);
                throw new InvalidUserSessionException();
            }
        }
        finally {
            if(ProfileObject.isApiProfilingEnabled() && profile != null) profile.end();
        }
    }

    /**
     * First calculateStatusRollups overload; the boolean comes before the folder path in both the
     * call and the Class array. Both overloads record "calculateStatusRollups", so only the arrays
     * separate them in profile data.
     */
    public String calculateStatusRollups(UserSessionKey sessionKey, boolean checkForALM, FolderPath folderPath) {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(
                TaskMgrRmiStub.class,
                "calculateStatusRollups",
                new Class[]{UserSessionKey.class, Boolean.TYPE, FolderPath.class},
                "Call through RMI API layer."
            );
        }
        try {
            try {
                // The String result is returned as received after lock clearing.
                String result =  impl.calculateStatusRollups(sessionKey, checkForALM, folderPath);
                if (!"clearFinishedTransactionLocks".equals("calculateStatusRollups")) {
                    SfMain sfMain = (SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                    sfMain.clearFinishedTransactionLocks(sessionKey);
                }
                return result;
            }
            catch (RemoteException ex) {
                if (profile != null) profile.setException(ex);
                throw new SfSystemException(ex);
            }
            catch (InvalidSessionKeyException ex) {
                if (profile != null) profile.setException(ex);
                throw new InvalidUserSessionException();
            }
        }
        finally {
            if(ProfileObject.isApiProfilingEnabled() && profile != null) profile.end();
        }
    }

    /**
     * Second calculateStatusRollups overload, taking only the folder path. No checked exceptions
     * are declared.
     */
    public String calculateStatusRollups(UserSessionKey sessionKey, FolderPath folderPath) {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(
                TaskMgrRmiStub.class,
                "calculateStatusRollups",
                new Class[]{UserSessionKey.class, FolderPath.class},
                "Call through RMI API layer."
            );
        }
        try {
            try {
                // The path-only remote overload is chosen by the argument types.
                String result =  impl.calculateStatusRollups(sessionKey, folderPath);
                if (!"clearFinishedTransactionLocks".equals("calculateStatusRollups")) {
                    SfMain sfMain = (SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                    sfMain.clearFinishedTransactionLocks(sessionKey);
                }
                return result;
            }
            catch (RemoteException ex) {
                if (profile != null) profile.setException(ex);
                throw new SfSystemException(ex);
            }
            catch (InvalidSessionKeyException ex) {
                if (profile != null) profile.setException(ex);
                throw new InvalidUserSessionException();
            }
        }
        finally {
            // This last finally follows the same rule as every other method: end runs only if
            // profiling was on at entry and is still on at exit.
            if(ProfileObject.isApiProfilingEnabled() && profile != null) profile.end();
        }
    }
}
