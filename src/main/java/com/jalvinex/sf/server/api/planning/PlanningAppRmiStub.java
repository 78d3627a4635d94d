/*
 * Client-side proxy for the planning API that forwards each call to a remote bean found through
 * JNDI and wraps every call the same way. initConnection looks up the remote home, narrows it and
 * creates the remote instance once, storing it in impl; every other method uses impl, so
 * initConnection must run first. Each delegate method may start a MethodProfile, calls the remote
 * method of the same name with its arguments unchanged, and on success fetches the SfMain stub to
 * clear finished transaction locks for the same session key before returning. RemoteException is
 * rethrown as SfSystemException and InvalidSessionKeyException as InvalidUserSessionException; all
 * other declared exceptions pass through unchanged.
 */
package com.jalvinex.sf.server.api.planning;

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
import com.jalvinex.sf.server.services.core.FolderList;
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

import java.rmi.RemoteException;
import java.util.Date;
import java.util.List;

import javax.ejb.FinderException;
import javax.naming.InitialContext;
import javax.rmi.PortableRemoteObject;

/**
 * getInitialContext and getRemoteJndiName, used by initConnection, are not declared here and so
 * come from ClientSideRmiStub. PlanningApp fixes the method set that this class forwards
 * one-to-one.
 */
public class PlanningAppRmiStub extends ClientSideRmiStub implements PlanningApp {

    /**
     * Remote planning instance that is shared by all delegate methods. It is null until
     * initConnection succeeds, so a delegate called earlier fails with a NullPointerException
     * inside its try block, and neither catch clause translates it.
     */
    private PlanningAppRemote impl;

    /**
     * Does no work, so the stub can be built cheaply and the remote connection is opened later by
     * initConnection.
     */
    public PlanningAppRmiStub() {}

    /**
     * Declared to throw Exception, so naming, narrowing and create failures reach the caller raw,
     * not turned into SfSystemException as the delegate methods do.
     */
    public void initConnection()  throws Exception {
        // Makes repeated calls harmless: once impl is set, later calls return at once and reuse
        // the same remote instance.
        if  (impl == null) {
            InitialContext jndiContext = getInitialContext();
            // The JNDI name comes from the superclass, so this stub has no fixed binding name of
            // its own.
            Object          remote = jndiContext.lookup(getRemoteJndiName());
            // PortableRemoteObject.narrow is the RMI-IIOP way to convert a looked-up remote
            // reference, where a plain cast may not work. It throws ClassCastException if the
            // object bound under that name is not a PlanningAppRemoteHome.
            PlanningAppRemoteHome home =
                    (PlanningAppRemoteHome) PortableRemoteObject.narrow(remote,
                    PlanningAppRemoteHome.class);
            // impl is assigned only after lookup, narrow and create have all succeeded. If any
            // step throws, impl stays null and the next call to initConnection tries the whole
            // sequence again.
            impl = home.create();
        }
    }

    /**
     * Forwards the source and target project keys to the remote method. The thirteen declared
     * exception types are those the remote call may raise; they propagate unchanged, skip the
     * lock-clearing step, and are not recorded on the profile because only the two caught types
     * call setException.
     */
    public void copyPlanningFolderStatus(UserSessionKey sessionKey, ProjectKey sourceProjectKey,
            ProjectKey targetProjectKey) throws
            VersionMismatchException, NoSuchObjectException, FieldException, InvalidFieldValueException,
            CannotDisableFieldException, FieldValueAlreadyExistsException, FieldValueRequiredException,
            InvalidDefaultFieldValueException, DisabledAndRequiredException, FieldValueLengthException,
            InvalidFieldPatternException, InvalidParentFieldException, InvalidFlagFieldHierarchyException {
        // Stays null when profiling is off at entry, and every later profile access checks for
        // null first.
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            // The Class array records the parameter types so that overloads sharing a method name
            // give separate profiles. The last argument is a fixed label shared by all methods of
            // this stub.
            profile = new MethodProfile(PlanningAppRmiStub.class, "copyPlanningFolderStatus",
                    new Class[] {UserSessionKey.class, ProjectKey.class, ProjectKey.class}, "Call through RMI API layer.");
        }
        // The try block covers both the remote call and the lock-clearing step, so an exception
        // from either goes through the same catch clauses and the finally block.
        try {
            impl.copyPlanningFolderStatus(sessionKey, sourceProjectKey, targetProjectKey);
            // Compares two fixed literals. "clearFinishedTransactionLocks" differs from
            // "copyPlanningFolderStatus", so the negation is true and the block runs after every
            // successful call to this method.
            if (!("clearFinishedTransactionLocks").equals("copyPlanningFolderStatus")) {
                // The stub is obtained from the factory on each call, keyed by the SfMain
                // interface class. The cast assumes the factory returns an SfMain for that key.
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                // Passes the caller's own session key, so locks are cleared for that session only.
                // The step is reached only when the remote call returns normally; any exception
                // skips it.
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
        }
        catch (RemoteException e) {
            // Records the failure before rethrowing, so the profile ends up holding the remote
            // error.
            if (profile != null) {
                profile.setException(e);
            }
            // Keeps the RemoteException as the cause. This method declares no SfSystemException,
            // so that type must be unchecked for this line to compile.
            throw new SfSystemException(e);
        }
        catch (InvalidSessionKeyException e) {
            if (profile != null) {
                profile.setException(e);
            }
            // A new exception with no cause is thrown. The original InvalidSessionKeyException
            // survives only on the profile, and only when profiling was on at entry.
            throw new InvalidUserSessionException();
        }
        finally {
            // end is called only if profiling was on at entry, which created the profile, and is
            // still on at exit. If profiling is switched on during the call, profile is still null
            // and nothing is ended.
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                // Because it sits in finally, this runs on normal return, on both translated
                // failures and on exceptions that pass through.
                profile.end();
            }
        }
    }

    /**
     * Forwards one PlanningFolderDO to the remote side. The four declared exception types come
     * from the remote call and leave without the lock-clearing step.
     */
    public void setPlanningFolderData(UserSessionKey sessionKey, PlanningFolderDO planningFolderData) throws
            VersionMismatchException, NoSuchObjectException, FieldException, InvalidFieldValueException {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(PlanningAppRmiStub.class, "setPlanningFolderData",
                    new Class[] {UserSessionKey.class, PlanningFolderDO.class}, "Call through RMI API layer.");
        }
        try {
            // Nothing is returned. Success is signalled only by the absence of an exception, after
            // which the lock clear for sessionKey runs.
            impl.setPlanningFolderData(sessionKey, planningFolderData);
            if (!("clearFinishedTransactionLocks").equals("setPlanningFolderData")) {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
        }
        catch (RemoteException e) {
            if (profile != null) {
                profile.setException(e);
            }
            throw new SfSystemException(e);
        }
        catch (InvalidSessionKeyException e) {
            if (profile != null) {
                profile.setException(e);
            }
            throw new InvalidUserSessionException();
        }
        finally {
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    /**
     * Forwards one FieldDO. It declares seventeen exception types, the longest list in this class;
     * like the others they reach the caller untouched and never trigger the lock clear.
     */
    public void setFieldData(UserSessionKey sessionKey, FieldDO fieldDO) throws VersionMismatchException, FieldException,
            FieldValueAlreadyExistsException, ObjectAlreadyExistsException, FieldValueRequiredException,
            NoSuchObjectException, InvalidFieldValueException, InvalidDefaultFieldValueException,
            DisabledAndRequiredException, CannotDisableFieldException, FieldValueInUseException,
            FieldValueLengthException, InvalidFieldUserFilterException, DependencyViolationException,
            InvalidFieldPatternException, InvalidParentFieldException, InvalidFlagFieldHierarchyException {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            // Profile signature is (UserSessionKey, FieldDO), two entries matching the two
            // parameters.
            profile = new MethodProfile(PlanningAppRmiStub.class, "setFieldData",
                    new Class[] {UserSessionKey.class, FieldDO.class}, "Call through RMI API layer.");
        }
        try {
            impl.setFieldData(sessionKey, fieldDO);
            if (!("clearFinishedTransactionLocks").equals("setFieldData")) {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
        }
        catch (RemoteException e) {
            if (profile != null) {
                profile.setException(e);
            }
            throw new SfSystemException(e);
        }
        catch (InvalidSessionKeyException e) {
            if (profile != null) {
                profile.setException(e);
            }
            throw new InvalidUserSessionException();
        }
        finally {
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    /**
     * The eleven-argument createPlanningFolder overload passes every argument, including the
     * primitive capacity, straight to the remote method of the same signature and returns the
     * PlanningFolderDO it produces.
     */
    public PlanningFolderDO createPlanningFolder(UserSessionKey sessionKey, FolderPath parentFolderPath, String name,
            String title, String description, Date startDate, Date endDate, String statusValue, int capacity,
            ReleaseKey releaseKey, TrackerUnitKey trackerUnitId) throws
            ObjectAlreadyExistsException, InvalidNameException {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            // capacity is listed as int.class, not Integer.class, because the parameter is
            // primitive. The array has eleven entries, which separates this profile from the
            // eight-entry overload below.
            profile = new MethodProfile(PlanningAppRmiStub.class, "createPlanningFolder",
                    new Class[] {UserSessionKey.class, FolderPath.class, String.class, String.class,
                    String.class, Date.class, Date.class, String.class, int.class, ReleaseKey.class,
                    TrackerUnitKey.class}, "Call through RMI API layer.");
        }
        try {
            // The result is held in a local so the lock clear can run between the remote call and
            // the return. If that clear throws, the created folder is not returned to the caller.
            PlanningFolderDO result = impl.createPlanningFolder(sessionKey, parentFolderPath, name, title, description,
                    startDate, endDate, statusValue, capacity, releaseKey, trackerUnitId);
            if (!("clearFinishedTransactionLocks").equals("createPlanningFolder")) {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
            return result;
        }
        catch (RemoteException e) {
            if (profile != null) {
                profile.setException(e);
            }
            throw new SfSystemException(e);
        }
        catch (InvalidSessionKeyException e) {
            if (profile != null) {
                profile.setException(e);
            }
            throw new InvalidUserSessionException();
        }
        finally {
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    /**
     * The shorter createPlanningFolder overload: it has no status value, capacity or release key,
     * and trackerUnitId follows endDate directly. It forwards to the remote overload with the same
     * eight parameters.
     */
    public PlanningFolderDO createPlanningFolder(UserSessionKey sessionKey, FolderPath parentFolderPath, String name,
            String title, String description, Date startDate, Date endDate,
            TrackerUnitKey trackerUnitId) throws
            ObjectAlreadyExistsException, InvalidNameException {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            // Uses the same method name as the eleven-argument overload. Only the eight-entry
            // Class array tells the two profiles apart.
            profile = new MethodProfile(PlanningAppRmiStub.class, "createPlanningFolder",
                    new Class[] {UserSessionKey.class, FolderPath.class, String.class, String.class,
                    String.class, Date.class, Date.class, TrackerUnitKey.class}, "Call through RMI API layer.");
        }
        try {
            PlanningFolderDO result =
                    impl.createPlanningFolder(sessionKey, parentFolderPath, name, title, description,
                    startDate, endDate, trackerUnitId);
            if (!("clearFinishedTransactionLocks").equals("createPlanningFolder")) {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
            return result;
        }
        catch (RemoteException e) {
            if (profile != null) {
                profile.setException(e);
            }
            throw new SfSystemException(e);
        }
        catch (InvalidSessionKeyException e) {
            if (profile != null) {
                profile.setException(e);
            }
            throw new InvalidUserSessionException();
        }
        finally {
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    /**
     * Forwards a planning folder key and returns the remote snapshot list as received. Even this
     * read triggers the lock clear after it succeeds.
     */
    public PlanningFolderStatsSnapshotsList getPlanningFolderStatsSnapshots(UserSessionKey sessionKey,
            PlanningFolderKey pfKey) throws NoSuchObjectException {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(PlanningAppRmiStub.class, "getPlanningFolderStatsSnapshots",
                    new Class[] {UserSessionKey.class, PlanningFolderKey.class}, "Call through RMI API layer.");
        }
        try {
            // NoSuchObjectException from this call propagates directly. The result is returned
            // only after the lock clear succeeds.
            PlanningFolderStatsSnapshotsList result = impl.getPlanningFolderStatsSnapshots(sessionKey, pfKey);
            if (!("clearFinishedTransactionLocks").equals("getPlanningFolderStatsSnapshots")) {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
            return result;
        }
        catch (RemoteException e) {
            if (profile != null) {
                profile.setException(e);
            }
            throw new SfSystemException(e);
        }
        catch (InvalidSessionKeyException e) {
            if (profile != null) {
                profile.setException(e);
            }
            throw new InvalidUserSessionException();
        }
        finally {
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    /**
     * Returns a raw List, so the signature does not fix the element type and callers must cast
     * what they read. ObjectAlreadyExistsException passes through from the remote call.
     */
    public List createPlanningFolderStatsSnapshots(UserSessionKey sessionKey, ProjectKey projectKey, Date snapshotDate) throws
            ObjectAlreadyExistsException {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(PlanningAppRmiStub.class, "createPlanningFolderStatsSnapshots",
                    new Class[] {UserSessionKey.class, ProjectKey.class, Date.class}, "Call through RMI API layer.");
        }
        try {
            // snapshotDate is forwarded as passed. A null is sent to the remote side as is, since
            // this stub does no checking.
            List result = impl.createPlanningFolderStatsSnapshots(sessionKey, projectKey, snapshotDate);
            if (!("clearFinishedTransactionLocks").equals("createPlanningFolderStatsSnapshots")) {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
            return result;
        }
        catch (RemoteException e) {
            if (profile != null) {
                profile.setException(e);
            }
            throw new SfSystemException(e);
        }
        catch (InvalidSessionKeyException e) {
            if (profile != null) {
                profile.setException(e);
            }
            throw new InvalidUserSessionException();
        }
        finally {
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    /**
     * Lists folders under folderPath using the given Filter, and the recursive flag is forwarded
     * unchanged. SearchQuerySyntaxException and RBACPermissionDeniedException come from the remote
     * side and are not translated.
     */
    public FolderList listPlanningFolders(UserSessionKey sessionKey, FolderPath folderPath, Filter filters,
            boolean recursive) throws SearchQuerySyntaxException, RBACPermissionDeniedException {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            // The primitive flag appears as boolean.class, so the profile signature matches the
            // declared parameter types exactly.
            profile = new MethodProfile(PlanningAppRmiStub.class, "listPlanningFolders",
                    new Class[] {UserSessionKey.class, FolderPath.class, Filter.class, boolean.class},
                    "Call through RMI API layer.");
        }
        try {
            FolderList result = impl.listPlanningFolders(sessionKey, folderPath, filters, recursive);
            if (!("clearFinishedTransactionLocks").equals("listPlanningFolders")) {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
            return result;
        }
        catch (RemoteException e) {
            if (profile != null) {
                profile.setException(e);
            }
            throw new SfSystemException(e);
        }
        catch (InvalidSessionKeyException e) {
            if (profile != null) {
                profile.setException(e);
            }
            throw new InvalidUserSessionException();
        }
        finally {
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    /**
     * The four-argument getPlanningFolderList overload: it has the same parameters as
     * listPlanningFolders but returns a PlanningFolderList instead of a FolderList.
     */
    public PlanningFolderList getPlanningFolderList(UserSessionKey sessionKey, FolderPath folderPath, Filter filters,
            boolean recursive) throws
            SearchQuerySyntaxException, RBACPermissionDeniedException {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(PlanningAppRmiStub.class, "getPlanningFolderList",
                    new Class[] {UserSessionKey.class, FolderPath.class, Filter.class, boolean.class},
                    "Call through RMI API layer.");
        }
        try {
            PlanningFolderList result = impl.getPlanningFolderList(sessionKey, folderPath, filters, recursive);
            if (!("clearFinishedTransactionLocks").equals("getPlanningFolderList")) {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
            return result;
        }
        catch (RemoteException e) {
            if (profile != null) {
                profile.setException(e);
            }
            throw new SfSystemException(e);
        }
        catch (InvalidSessionKeyException e) {
            if (profile != null) {
                profile.setException(e);
            }
            throw new InvalidUserSessionException();
        }
        finally {
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    /**
     * The six-argument getPlanningFolderList overload adds two more boolean flags, which are
     * forwarded in the same order. Its profile array has six entries against four for the shorter
     * overload.
     */
    public PlanningFolderList getPlanningFolderList(UserSessionKey sessionKey, FolderPath folderPath, Filter filters,
            boolean recursive, boolean addReleaseInformation, boolean releaseFullPath) throws
            SearchQuerySyntaxException, RBACPermissionDeniedException {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(PlanningAppRmiStub.class, "getPlanningFolderList",
                    new Class[] {UserSessionKey.class, FolderPath.class, Filter.class, boolean.class, boolean.class, boolean.class},
                    "Call through RMI API layer.");
        }
        try {
            // Argument order matters here: the three booleans are positional, so swapping
            // addReleaseInformation and releaseFullPath would compile but send different values.
            PlanningFolderList result =
                    impl.getPlanningFolderList(sessionKey, folderPath, filters, recursive, addReleaseInformation, releaseFullPath);
            if (!("clearFinishedTransactionLocks").equals("getPlanningFolderList")) {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
            return result;
        }
        catch (RemoteException e) {
            if (profile != null) {
                profile.setException(e);
            }
            throw new SfSystemException(e);
        }
        catch (InvalidSessionKeyException e) {
            if (profile != null) {
                profile.setException(e);
            }
            throw new InvalidUserSessionException();
        }
        finally {
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    /**
     * Takes a ProjectPath rather than a FolderPath, and has no recursive flag. The three-entry
     * profile signature records that difference.
     */
    public FolderList listPlanningFoldersBasicFolderLevel(UserSessionKey sessionKey, ProjectPath projectPath,
            Filter filters) throws SearchQuerySyntaxException, RBACPermissionDeniedException {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(PlanningAppRmiStub.class, "listPlanningFoldersBasicFolderLevel",
                    new Class[] {UserSessionKey.class, ProjectPath.class, Filter.class},
                    "Call through RMI API layer.");
        }
        try {
            FolderList result = impl.listPlanningFoldersBasicFolderLevel(sessionKey, projectPath, filters);
            if (!("clearFinishedTransactionLocks").equals("listPlanningFoldersBasicFolderLevel")) {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
            return result;
        }
        catch (RemoteException e) {
            if (profile != null) {
                profile.setException(e);
            }
            throw new SfSystemException(e);
        }
        catch (InvalidSessionKeyException e) {
            if (profile != null) {
                profile.setException(e);
            }
            throw new InvalidUserSessionException();
        }
        finally {
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    /**
     * The first of four getPlanningFolderData overloads, keyed by FolderPath. It declares no
     * checked exceptions, so only the unchecked SfSystemException, InvalidUserSessionException or
     * other runtime errors can leave it.
     */
    public PlanningFolderDO getPlanningFolderData(UserSessionKey sessionKey, FolderPath folderPath) {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(PlanningAppRmiStub.class, "getPlanningFolderData",
                    new Class[] {UserSessionKey.class, FolderPath.class}, "Call through RMI API layer.");
        }
        try {
            // The result is returned as the remote call produced it. This stub does no null check
            // before the lock clear runs.
            PlanningFolderDO result = impl.getPlanningFolderData(sessionKey, folderPath);
            if (!("clearFinishedTransactionLocks").equals("getPlanningFolderData")) {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
            return result;
        }
        catch (RemoteException e) {
            if (profile != null) {
                profile.setException(e);
            }
            throw new SfSystemException(e);
        }
        catch (InvalidSessionKeyException e) {
            if (profile != null) {
                profile.setException(e);
            }
            throw new InvalidUserSessionException();
        }
        finally {
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    /**
     * Like the FolderPath overload, with includeStatusAndReleaseInfo forwarded as a third
     * argument. The profile signature is (UserSessionKey, FolderPath, boolean).
     */
    public PlanningFolderDO getPlanningFolderData(UserSessionKey sessionKey, FolderPath folderPath,
            boolean includeStatusAndReleaseInfo) {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(PlanningAppRmiStub.class, "getPlanningFolderData",
                    new Class[] {UserSessionKey.class, FolderPath.class, boolean.class}, "Call through RMI API layer.");
        }
        try {
            PlanningFolderDO result = impl.getPlanningFolderData(sessionKey, folderPath, includeStatusAndReleaseInfo);
            if (!("clearFinishedTransactionLocks").equals("getPlanningFolderData")) {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
            return result;
        }
        catch (RemoteException e) {
            if (profile != null) {
                profile.setException(e);
            }
            throw new SfSystemException(e);
        }
        catch (InvalidSessionKeyException e) {
            if (profile != null) {
                profile.setException(e);
            }
            throw new InvalidUserSessionException();
        }
        finally {
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    /**
     * Keyed by PlanningFolderKey instead of a path, and unlike the path overloads it declares
     * NoSuchObjectException, which passes straight through from the remote call.
     */
    public PlanningFolderDO getPlanningFolderData(UserSessionKey sessionKey, PlanningFolderKey planningFolderKey
    ) throws NoSuchObjectException {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            // Shares the name getPlanningFolderData with three other overloads; profiles differ
            // only through the parameter types: (FolderPath), (FolderPath, boolean),
            // (PlanningFolderKey) or (PlanningFolderKey, boolean).
            profile = new MethodProfile(PlanningAppRmiStub.class, "getPlanningFolderData",
                    new Class[] {UserSessionKey.class, PlanningFolderKey.class}, "Call through RMI API layer.");
        }
        try {
            PlanningFolderDO result = impl.getPlanningFolderData(sessionKey, planningFolderKey);
            if (!("clearFinishedTransactionLocks").equals("getPlanningFolderData")) {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
            return result;
        }
        catch (RemoteException e) {
            if (profile != null) {
                profile.setException(e);
            }
            throw new SfSystemException(e);
        }
        catch (InvalidSessionKeyException e) {
            if (profile != null) {
                profile.setException(e);
            }
            throw new InvalidUserSessionException();
        }
        finally {
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    /**
     * The key-based overload with the extra boolean; it forwards all three arguments and declares
     * NoSuchObjectException like the two-argument key overload.
     */
    public PlanningFolderDO getPlanningFolderData(UserSessionKey sessionKey, PlanningFolderKey planningFolderKey,
            boolean includeStatusAndReleaseInfo) throws NoSuchObjectException {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(PlanningAppRmiStub.class, "getPlanningFolderData",
                    new Class[] {UserSessionKey.class, PlanningFolderKey.class, boolean.class}, "Call through RMI API layer.");
        }
        try {
            PlanningFolderDO result =
                    impl.getPlanningFolderData(sessionKey, planningFolderKey, includeStatusAndReleaseInfo);
            if (!("clearFinishedTransactionLocks").equals("getPlanningFolderData")) {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
            return result;
        }
        catch (RemoteException e) {
            if (profile != null) {
                profile.setException(e);
            }
            throw new SfSystemException(e);
        }
        catch (InvalidSessionKeyException e) {
            if (profile != null) {
                profile.setException(e);
            }
            throw new InvalidUserSessionException();
        }
        finally {
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    /**
     * Sends the array of planning folder keys, in the caller's order, together with the parent
     * folder path. No checked exceptions are declared.
     */
    public void setPlanningFolderDisplayOrder(UserSessionKey sessionKey, FolderPath parentFolderPath,
            PlanningFolderKey[] planningFolderKeys) {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            // The array parameter is recorded as PlanningFolderKey[].class, which is a distinct
            // Class object from PlanningFolderKey.class.
            profile = new MethodProfile(PlanningAppRmiStub.class, "setPlanningFolderDisplayOrder",
                    new Class[] {UserSessionKey.class, FolderPath.class, PlanningFolderKey[].class}, "Call through RMI API layer.");
        }
        try {
            // The array reference is handed to the remote call as given; this stub neither checks
            // its length nor checks it for null or duplicate keys.
            impl.setPlanningFolderDisplayOrder(sessionKey, parentFolderPath, planningFolderKeys);
            if (!("clearFinishedTransactionLocks").equals("setPlanningFolderDisplayOrder")) {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
        }
        catch (RemoteException e) {
            if (profile != null) {
                profile.setException(e);
            }
            throw new SfSystemException(e);
        }
        catch (InvalidSessionKeyException e) {
            if (profile != null) {
                profile.setException(e);
            }
            throw new InvalidUserSessionException();
        }
        finally {
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    /**
     * Forwards the source and destination paths, source first.
     * PlanningFolderRuleViolationException and RBACPermissionDeniedException pass through without
     * the lock clear running.
     */
    public void movePlanningFolder(UserSessionKey sessionKey, FolderPath folderPath,
            FolderPath destinationFolderPath) throws
            PlanningFolderRuleViolationException, RBACPermissionDeniedException {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(PlanningAppRmiStub.class, "movePlanningFolder",
                    new Class[] {UserSessionKey.class, FolderPath.class, FolderPath.class}, "Call through RMI API layer.");
        }
        try {
            // The two FolderPath arguments have the same type, so swapping them would compile and
            // move in the opposite direction; order follows the declared parameters.
            impl.movePlanningFolder(sessionKey, folderPath, destinationFolderPath);
            if (!("clearFinishedTransactionLocks").equals("movePlanningFolder")) {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
        }
        catch (RemoteException e) {
            if (profile != null) {
                profile.setException(e);
            }
            throw new SfSystemException(e);
        }
        catch (InvalidSessionKeyException e) {
            if (profile != null) {
                profile.setException(e);
            }
            throw new InvalidUserSessionException();
        }
        finally {
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    /**
     * Returns the summary list for one planning folder key. Both declared exception types come
     * from the remote call unchanged.
     */
    public PlanningFolderSummaryList listPlanningFolderSummary(UserSessionKey sessionKey,
            PlanningFolderKey planningFolderKey) throws
            RBACPermissionDeniedException, NoSuchObjectException {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(PlanningAppRmiStub.class, "listPlanningFolderSummary",
                    new Class[] {UserSessionKey.class, PlanningFolderKey.class}, "Call through RMI API layer.");
        }
        try {
            PlanningFolderSummaryList result = impl.listPlanningFolderSummary(sessionKey, planningFolderKey);
            if (!("clearFinishedTransactionLocks").equals("listPlanningFolderSummary")) {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
            return result;
        }
        catch (RemoteException e) {
            if (profile != null) {
                profile.setException(e);
            }
            throw new SfSystemException(e);
        }
        catch (InvalidSessionKeyException e) {
            if (profile != null) {
                profile.setException(e);
            }
            throw new InvalidUserSessionException();
        }
        finally {
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    /**
     * Forwards a single folder path; the four declared exception types propagate, and a successful
     * return is followed by the lock clear for the session.
     */
    public void deletePlanningFolder(UserSessionKey sessionKey, FolderPath folderPath) throws
            VersionMismatchException, RBACPermissionDeniedException, NoSuchObjectException,
            PlanningFolderRuleViolationException {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(PlanningAppRmiStub.class, "deletePlanningFolder",
                    new Class[] {UserSessionKey.class, FolderPath.class}, "Call through RMI API layer.");
        }
        try {
            impl.deletePlanningFolder(sessionKey, folderPath);
            if (!("clearFinishedTransactionLocks").equals("deletePlanningFolder")) {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
        }
        catch (RemoteException e) {
            if (profile != null) {
                profile.setException(e);
            }
            throw new SfSystemException(e);
        }
        catch (InvalidSessionKeyException e) {
            if (profile != null) {
                profile.setException(e);
            }
            throw new InvalidUserSessionException();
        }
        finally {
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    /**
     * Sends both the original and the new ArtifactDO and returns the raw List that the remote
     * method yields. A PlanningFolderRuleViolationException reaches the caller unchanged, and in
     * that case no lock clear follows.
     */
    public List enforcePlanningFolderRuleForArtifactEdit(UserSessionKey sessionKey, ArtifactDO originalDO,
            ArtifactDO newDO) throws
            PlanningFolderRuleViolationException {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(PlanningAppRmiStub.class, "enforcePlanningFolderRuleForArtifactEdit",
                    new Class[] {UserSessionKey.class, ArtifactDO.class, ArtifactDO.class},
                    "Call through RMI API layer.");
        }
        try {
            // originalDO and newDO share a type, so their order, original first, must match the
            // remote signature.
            List result = impl.enforcePlanningFolderRuleForArtifactEdit(sessionKey, originalDO, newDO);
            if (!("clearFinishedTransactionLocks").equals("enforcePlanningFolderRuleForArtifactEdit")) {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
            return result;
        }
        catch (RemoteException e) {
            if (profile != null) {
                profile.setException(e);
            }
            throw new SfSystemException(e);
        }
        catch (InvalidSessionKeyException e) {
            if (profile != null) {
                profile.setException(e);
            }
            throw new InvalidUserSessionException();
        }
        finally {
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    /**
     * Returns the PlanningFolderKey from the remote check for moving originalDO to destTrackerKey.
     * The value is passed back as is, with no null handling here.
     */
    public PlanningFolderKey assertPlanningFolderRuleForArtifactMove(UserSessionKey sessionKey,
            ArtifactDO originalDO, TrackerKey destTrackerKey) throws
            PlanningFolderRuleViolationException {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(PlanningAppRmiStub.class, "assertPlanningFolderRuleForArtifactMove",
                    new Class[] {UserSessionKey.class, ArtifactDO.class, TrackerKey.class},
                    "Call through RMI API layer.");
        }
        try {
            PlanningFolderKey result = impl.assertPlanningFolderRuleForArtifactMove(sessionKey, originalDO, destTrackerKey);
            if (!("clearFinishedTransactionLocks").equals("assertPlanningFolderRuleForArtifactMove")) {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
            return result;
        }
        catch (RemoteException e) {
            if (profile != null) {
                profile.setException(e);
            }
            throw new SfSystemException(e);
        }
        catch (InvalidSessionKeyException e) {
            if (profile != null) {
                profile.setException(e);
            }
            throw new InvalidUserSessionException();
        }
        finally {
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    /**
     * Forwards a parent and a child ArtifactDO in that order and returns nothing; the only
     * declared exception type is PlanningFolderRuleViolationException.
     */
    public void assertPlanningFolderRuleForModifyDependency(UserSessionKey sessionKey, ArtifactDO parentDO,
            ArtifactDO childDO) throws PlanningFolderRuleViolationException {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(PlanningAppRmiStub.class, "assertPlanningFolderRuleForModifyDependency",
                    new Class[] {UserSessionKey.class, ArtifactDO.class, ArtifactDO.class},
                    "Call through RMI API layer.");
        }
        try {
            // parentDO and childDO are the same type, so the order given here, parent first, is
            // the only thing that separates them on the remote side.
            impl.assertPlanningFolderRuleForModifyDependency(sessionKey, parentDO, childDO);
            if (!("clearFinishedTransactionLocks").equals("assertPlanningFolderRuleForModifyDependency")) {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
        }
        catch (RemoteException e) {
            if (profile != null) {
                profile.setException(e);
            }
            throw new SfSystemException(e);
        }
        catch (InvalidSessionKeyException e) {
            if (profile != null) {
                profile.setException(e);
            }
            throw new InvalidUserSessionException();
        }
        finally {
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    /**
     * Forwards the folder path and the proposed parent path; this method only checks and returns
     * nothing, and a violation arrives as PlanningFolderRuleViolationException.
     */
    public void assertPlanningFolderRuleForPlanningFolderMove(UserSessionKey sessionKey, FolderPath planningFolderPath,
            FolderPath parentPath) throws PlanningFolderRuleViolationException {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            // The profile arguments are split across lines with leading commas, but they are the
            // same three arguments as in the other methods: class, name, parameter types and
            // label.
            profile =
                    new MethodProfile(PlanningAppRmiStub.class, "assertPlanningFolderRuleForPlanningFolderMove"
                    , new Class[] {UserSessionKey.class, FolderPath.class, FolderPath.class}
                    , "Call through RMI API layer.");
        }
        try {
            impl.assertPlanningFolderRuleForPlanningFolderMove(sessionKey, planningFolderPath, parentPath);
            if (!("clearFinishedTransactionLocks").equals("assertPlanningFolderRuleForPlanningFolderMove")) {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
        }
        catch (RemoteException e) {
            if (profile != null) {
                profile.setException(e);
            }
            throw new SfSystemException(e);
        }
        catch (InvalidSessionKeyException e) {
            if (profile != null) {
                profile.setException(e);
            }
            throw new InvalidUserSessionException();
        }
        finally {
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    /**
     * Takes a raw List and forwards it unchanged. The profile records List.class whatever the
     * elements are, and no checked exceptions are declared.
     */
    public void raiseArtifactUpdateEvents(UserSessionKey sessionKey,
            List planningFolderEventDOsList) {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(PlanningAppRmiStub.class, "raiseArtifactUpdateEvents",
                    new Class[] {UserSessionKey.class, List.class}, "Call through RMI API layer.");
        }
        try {
            // The list reference goes to the remote call as given. An empty or null list is not
            // treated specially here.
            impl.raiseArtifactUpdateEvents(sessionKey, planningFolderEventDOsList);
            if (!("clearFinishedTransactionLocks").equals("raiseArtifactUpdateEvents")) {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
        }
        catch (RemoteException e) {
            if (profile != null) {
                profile.setException(e);
            }
            throw new SfSystemException(e);
        }
        catch (InvalidSessionKeyException e) {
            if (profile != null) {
                profile.setException(e);
            }
            throw new InvalidUserSessionException();
        }
        finally {
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    /**
     * Returns the raw List of root nodes for one project key. Three declared exception types pass
     * through from the remote call.
     */
    public List getPlanningFolderSummaryTreeRootNodes(UserSessionKey sessionKey, ProjectKey projectKey) throws
            RBACPermissionDeniedException, NoSuchObjectException, SearchQuerySyntaxException {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(PlanningAppRmiStub.class, "getPlanningFolderSummaryTreeRootNodes",
                    new Class[] {UserSessionKey.class, ProjectKey.class}, "Call through RMI API layer.");
        }
        try {
            List result = impl.getPlanningFolderSummaryTreeRootNodes(sessionKey, projectKey);
            if (!("clearFinishedTransactionLocks").equals("getPlanningFolderSummaryTreeRootNodes")) {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
            return result;
        }
        catch (RemoteException e) {
            if (profile != null) {
                profile.setException(e);
            }
            throw new SfSystemException(e);
        }
        catch (InvalidSessionKeyException e) {
            if (profile != null) {
                profile.setException(e);
            }
            throw new InvalidUserSessionException();
        }
        finally {
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    /**
     * The two-argument initializePlanningFolderStats overload forwards only the session and folder
     * key. It declares no checked exceptions.
     */
    public void initializePlanningFolderStats(UserSessionKey sessionKey, PlanningFolderKey planningFolderId) {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(PlanningAppRmiStub.class, "initializePlanningFolderStats",
                    new Class[] {UserSessionKey.class, PlanningFolderKey.class},
                    "Call through RMI API layer.");
        }
        try {
            impl.initializePlanningFolderStats(sessionKey, planningFolderId);
            if (!("clearFinishedTransactionLocks").equals("initializePlanningFolderStats")) {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
        }
        catch (RemoteException e) {
            if (profile != null) {
                profile.setException(e);
            }
            throw new SfSystemException(e);
        }
        catch (InvalidSessionKeyException e) {
            if (profile != null) {
                profile.setException(e);
            }
            throw new InvalidUserSessionException();
        }
        finally {
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    /**
     * The three-argument overload puts checkForALM before the folder key. Both the forwarded call
     * and the profile signature (UserSessionKey, boolean, PlanningFolderKey) follow that order.
     */
    public void initializePlanningFolderStats(UserSessionKey sessionKey, boolean checkForALM,
            PlanningFolderKey planningFolderId) {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            // Shares the profile name with the two-argument overload; the extra boolean.class
            // entry keeps their profiles apart.
            profile = new MethodProfile(PlanningAppRmiStub.class, "initializePlanningFolderStats",
                    new Class[] {UserSessionKey.class, boolean.class, PlanningFolderKey.class},
                    "Call through RMI API layer.");
        }
        try {
            impl.initializePlanningFolderStats(sessionKey, checkForALM, planningFolderId);
            if (!("clearFinishedTransactionLocks").equals("initializePlanningFolderStats")) {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
        }
        catch (RemoteException e) {
            if (profile != null) {
                profile.setException(e);
            }
            throw new SfSystemException(e);
        }
        catch (InvalidSessionKeyException e) {
            if (profile != null) {
                profile.setException(e);
            }
            throw new InvalidUserSessionException();
        }
        finally {
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    /**
     * The folder argument is a FolderKey here, not a PlanningFolderKey as in most other methods.
     * The profile array records FolderKey.class to match.
     */
    public List getPlanningFolderSummaryTreeChildNodes(UserSessionKey sessionKey, ProjectKey projectKey,
            FolderKey planningFolderId) throws
            RBACPermissionDeniedException, NoSuchObjectException, SearchQuerySyntaxException {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(PlanningAppRmiStub.class, "getPlanningFolderSummaryTreeChildNodes",
                    new Class[] {UserSessionKey.class, ProjectKey.class, FolderKey.class},
                    "Call through RMI API layer.");
        }
        try {
            // Returns the raw List of child nodes under the given folder key within the project;
            // the element type is not fixed by the signature.
            List result = impl.getPlanningFolderSummaryTreeChildNodes(sessionKey, projectKey, planningFolderId);
            if (!("clearFinishedTransactionLocks").equals("getPlanningFolderSummaryTreeChildNodes")) {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
            return result;
        }
        catch (RemoteException e) {
            if (profile != null) {
                profile.setException(e);
            }
            throw new SfSystemException(e);
        }
        catch (InvalidSessionKeyException e) {
            if (profile != null) {
                profile.setException(e);
            }
            throw new InvalidUserSessionException();
        }
        finally {
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    /**
     * Forwards only the project key; RBACPermissionDeniedException is the one declared exception
     * type and passes through without the lock clear.
     */
    public void resetRanks(UserSessionKey sessionKey, ProjectKey projectKey) throws
            RBACPermissionDeniedException {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(PlanningAppRmiStub.class, "resetRanks",
                    new Class[] {UserSessionKey.class, ProjectKey.class}, "Call through RMI API layer.");
        }
        try {
            impl.resetRanks(sessionKey, projectKey);
            if (!("clearFinishedTransactionLocks").equals("resetRanks")) {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
        }
        catch (RemoteException e) {
            if (profile != null) {
                profile.setException(e);
            }
            throw new SfSystemException(e);
        }
        catch (InvalidSessionKeyException e) {
            if (profile != null) {
                profile.setException(e);
            }
            throw new InvalidUserSessionException();
        }
        finally {
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    /**
     * Forwards the project key and the planning folder path; like resetRanks it returns nothing
     * and declares only RBACPermissionDeniedException.
     */
    public void calculateRanks(UserSessionKey sessionKey, ProjectKey projectKey,
            FolderPath planningFolderPath) throws RBACPermissionDeniedException {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(PlanningAppRmiStub.class, "calculateRanks",
                    new Class[] {UserSessionKey.class, ProjectKey.class, FolderPath.class},
                    "Call through RMI API layer.");
        }
        try {
            impl.calculateRanks(sessionKey, projectKey, planningFolderPath);
            if (!("clearFinishedTransactionLocks").equals("calculateRanks")) {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
        }
        catch (RemoteException e) {
            if (profile != null) {
                profile.setException(e);
            }
            throw new SfSystemException(e);
        }
        catch (InvalidSessionKeyException e) {
            if (profile != null) {
                profile.setException(e);
            }
            throw new InvalidUserSessionException();
        }
        finally {
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    /**
     * Forwards a TrackerUnitKey and declares seven exception types, including
     * javax.ejb.FinderException from the EJB API, all passed through from the remote call.
     */
    public void setPlanningFolderUnitToBaseUnitBasedOnCurrentUnit
            (UserSessionKey sessionKey, TrackerUnitKey trackerUnitKey) throws
            NoSuchObjectException, VersionMismatchException, InvalidUsernameException, PlanningToolFieldMissingException,
            FieldException, InvalidFieldValueException, FinderException {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(PlanningAppRmiStub.class, "setPlanningFolderUnitToBaseUnitBasedOnCurrentUnit",
                    new Class[] {UserSessionKey.class, TrackerUnitKey.class}, "Call through RMI API layer.");
        }
        try {
            // The remote call's own exceptions skip the lock clear. Only a normal return reaches
            // the SfMain call below.
            impl.setPlanningFolderUnitToBaseUnitBasedOnCurrentUnit(sessionKey, trackerUnitKey);
            if (!("clearFinishedTransactionLocks").equals("setPlanningFolderUnitToBaseUnitBasedOnCurrentUnit")) {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
        }
        catch (RemoteException e) {
            if (profile != null) {
                profile.setException(e);
            }
            throw new SfSystemException(e);
        }
        catch (InvalidSessionKeyException e) {
            if (profile != null) {
                profile.setException(e);
            }
            throw new InvalidUserSessionException();
        }
        finally {
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

}
