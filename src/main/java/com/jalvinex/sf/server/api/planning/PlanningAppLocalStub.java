/*
 * Forwards each planning API call from code in the same server to a local enterprise bean found
 * through JNDI, and wraps every call in the same envelope. initConnection looks up the local home
 * and creates the bean once. Every later method uses that bean without a null check, so
 * initConnection has to run first. Each method optionally starts a MethodProfile and then
 * delegates. It unwraps nested EJBExceptions so that path and abort-event exceptions are re-thrown
 * bare, turns other bean failures into SfSystemException and turns session-key failures into
 * InvalidUserSessionException. In finally it asks the SfMain stub to clear finished transaction
 * locks for the session and ends the profile.
 */
package com.jalvinex.sf.server.api.planning;
import com.jalvinex.sf.server.services.tracker.CannotDisableFieldException;
import com.jalvinex.sf.server.services.tracker.DependencyViolationException;
import com.jalvinex.sf.server.services.tracker.FieldValueInUseException;
import com.jalvinex.sf.server.services.core.FolderList;
import com.jalvinex.sf.common.InvalidNameException;
import com.jalvinex.sf.common.NoSuchObjectException;
import com.jalvinex.sf.common.ObjectAlreadyExistsException;
import com.jalvinex.sf.server.services.planning.PlanningFolderList;
import com.jalvinex.sf.server.services.tracker.PlanningFolderRuleViolationException;
import com.jalvinex.sf.server.services.planning.PlanningFolderStatsSnapshotsList;
import com.jalvinex.sf.server.services.tracker.PlanningToolFieldMissingException;

import com.jalvinex.sf.common.SfSystemException;
import com.jalvinex.sf.common.events.AbortEventException;
import com.jalvinex.sf.common.filter.Filter;
import com.jalvinex.sf.common.profiler.MethodProfile;
import com.jalvinex.sf.common.profiler.ProfileObject;
import com.jalvinex.sf.server.api.ClientSideApiStubFactory;
import com.jalvinex.sf.server.api.ClientSideLocalStub;
import com.jalvinex.sf.server.api.sfmain.SfMain;
import com.jalvinex.sf.server.services.access.rbac.RBACPermissionDeniedException;
import com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException;
import com.jalvinex.sf.server.services.authentication.InvalidUserSessionException;
import com.jalvinex.sf.server.services.core.InvalidPathException;
import com.jalvinex.sf.server.services.core.VersionMismatchException;
import com.jalvinex.sf.server.services.field.FieldDO;
import com.jalvinex.sf.server.services.planning.PlanningFolderDO;
import com.jalvinex.sf.server.services.planning.PlanningFolderSummaryList;
import com.jalvinex.sf.server.services.tracker.ArtifactDO;
import com.jalvinex.sf.server.types.FolderKey;
import com.jalvinex.sf.server.types.FolderPath;
import com.jalvinex.sf.server.types.PlanningFolderKey;
import com.jalvinex.sf.server.types.ProjectKey;
import com.jalvinex.sf.server.types.ProjectPath;
import com.jalvinex.sf.server.types.ReleaseKey;
import com.jalvinex.sf.server.types.TrackerKey;
import com.jalvinex.sf.server.types.TrackerUnitKey;
import com.jalvinex.sf.server.types.UserSessionKey;

import javax.ejb.EJBException;
import javax.naming.InitialContext;

/**
 * Implements PlanningApp purely by delegation and holds no planning state beyond the bean
 * reference. Checked exceptions named in each throws clause reach the caller unchanged, because no
 * catch block in this class matches them. They are also never recorded on the profile.
 */
public class PlanningAppLocalStub extends ClientSideLocalStub implements PlanningApp {
	/**
	 * Bounds the EJBException unwrapping loop. Depth is pre-incremented before the comparison, so
	 * at most nine nested EJBExceptions are stepped through. With twelve nested EJBExceptions the
	 * loop stops after nine steps and the cause it sees there is still an EJBException. Neither
	 * API check matches, so the outermost exception is wrapped.
	 */
	private static final int MAX_EXCEPTION_DEPTH = 10;

	/**
	 * The local bean reference that every delegating method calls. It is null until initConnection
	 * succeeds, and the same instance is reused after that.
	 */
	private PlanningAppLocal impl;

	/**
	 * Creates the bean only when none is held yet, so repeated calls keep the first instance. A
	 * failing lookup or create leaves impl null and lets the exception reach the caller, so a
	 * later call tries the whole sequence again.
	 */
	public void initConnection() throws Exception {
		if (this.impl == null) {
			// Both the context and the JNDI name on the next line come from the base class, so
			// this class does not itself decide where the home is bound.
			final InitialContext jndiContext = getInitialContext();
		    // The lookup result is cast to the local home type. A binding of any other type fails
		    // here with ClassCastException before impl is touched.
		    PlanningAppLocalHome home = (PlanningAppLocalHome)jndiContext.lookup(getLocalJndiName());
		    // impl is assigned only after create returns, so a failed create never leaves a
		    // half-made reference behind.
		    this.impl = home.create();
		}
	}


	
	/**
	 * Copies between two projects by passing both project keys to the bean in the same order,
	 * source first. Its long list of version, lookup and field-validation exceptions passes
	 * through untouched, since only EJBException and InvalidSessionKeyException are caught.
	 */
	public void copyPlanningFolderStatus(final UserSessionKey sessionKey, final ProjectKey sourceProjectKey, final ProjectKey targetProjectKey) throws com.jalvinex.sf.server.services.core.VersionMismatchException, com.jalvinex.sf.common.NoSuchObjectException, com.jalvinex.sf.server.services.field.FieldException, com.jalvinex.sf.server.services.field.InvalidFieldValueException, com.jalvinex.sf.server.services.tracker.CannotDisableFieldException, com.jalvinex.sf.server.services.field.FieldValueAlreadyExistsException, com.jalvinex.sf.server.services.field.FieldValueRequiredException, com.jalvinex.sf.server.services.field.InvalidDefaultFieldValueException, com.jalvinex.sf.server.services.field.DisabledAndRequiredException, com.jalvinex.sf.server.services.field.FieldValueLengthException, com.jalvinex.sf.server.services.field.InvalidFieldPatternException, com.jalvinex.sf.server.services.field.InvalidParentFieldException, com.jalvinex.sf.server.services.field.InvalidFlagFieldHierarchyException {
		// Stays null when profiling is off. Every later use of profile checks for null, so the
		// unprofiled path does no profiler work at all.
		MethodProfile profile = null;
		// The profiling switch is read once here at entry. A call that starts while profiling is
		// off is never profiled, even if profiling turns on during the call.
		if (ProfileObject.isApiProfilingEnabled()) {
			// The parameter type array matches this method's signature, so the profile can tell
			// overloads apart. The last argument labels the call as going through the local layer.
			profile = new MethodProfile(PlanningAppLocalStub.class, "copyPlanningFolderStatus", new Class[] {UserSessionKey.class,ProjectKey.class,ProjectKey.class}, "Call through local API layer.");
		}
		// Every outcome of this try, whether a return or any exception, passes through the finally
		// block. That is why lock clearing happens even when the delegate throws.
		try {
			this.impl.copyPlanningFolderStatus(sessionKey,sourceProjectKey,targetProjectKey);
		} catch (final EJBException e) {
			// Unwrap the EJBExceptions
			EJBException ex = e;
			// Kept so that non-API failures are wrapped and profiled with the full outer chain,
			// rather than with the innermost EJBException the loop reaches.
			EJBException origException = ex;
			// Counts unwrap attempts against MAX_EXCEPTION_DEPTH, so descent through nested
			// EJBExceptions is bounded.
			int depth = 0;
			// getCausedByException gives the nested exception. When there is none, the loop is
			// skipped and ex stays the caught exception. Neither instanceof test below can match
			// null, so the call ends in the SfSystemException branch.
			Exception cause = ex.getCausedByException();
			// The null test comes first, so depth only grows when there is a cause. Example: an
			// EJBException wrapping one EJBException that wraps an InvalidPathException takes one
			// step. That leaves ex at the inner EJBException, whose cause is the path exception.
			while (cause != null && ++depth < MAX_EXCEPTION_DEPTH && cause instanceof EJBException) {
				ex = (EJBException) cause;
				cause = ex.getCausedByException();
			}
			// Check to see if we've got a wrapped API exception.
			if (ex.getCausedByException() instanceof InvalidPathException) {
				// Records the unwrapped cause rather than the wrapper, so the profile shows the
				// exception the caller will actually receive.
				if (profile != null) profile.setException(ex.getCausedByException());
				// Re-thrown bare so that callers can catch the path error directly instead of
				// digging it out of an EJBException.
				throw (InvalidPathException) ex.getCausedByException();
			} else if (ex.getCausedByException() instanceof AbortEventException) {
				if (profile != null) profile.setException(ex.getCausedByException());
				// Abort-event exceptions likewise surface as their own type, with every
				// EJBException layer above them dropped.
				throw (AbortEventException) ex.getCausedByException();
			} else {
				// Not an API exception, so wrap the original exception.
				if (profile != null) profile.setException(origException);
				// Also taken when the loop hit its depth limit with an EJBException still nested,
				// because that cause matches neither type above.
				throw new SfSystemException(origException);
			}
		} catch (final InvalidSessionKeyException e) {
			// The session-key failure is recorded on the profile before it is translated, so the
			// profile keeps the original exception type.
			if (profile != null) profile.setException(e);
			// The caller sees a new InvalidUserSessionException. The caught exception is not
			// passed into it, so its message and stack do not travel with it.
			throw new InvalidUserSessionException();
		} finally {
			// Compared against the name of the lock-clearing method itself. For this method the
			// names differ, so the lock clear below runs on every exit.
			final String methodName = "copyPlanningFolderStatus";
			if (!"clearFinishedTransactionLocks".equals(methodName)) {
				//clear transaction locks after finishing the method call
				final SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
				// Uses the same session key the call was made with, even when the catch above has
				// just rejected that key.
				sfMain.clearFinishedTransactionLocks(sessionKey);
			}
			// Re-checks the switch, so turning profiling off in the middle of a call skips end.
			// Because end runs after the lock clear, the recorded time includes the clear.
			if (ProfileObject.isApiProfilingEnabled() && profile != null) profile.end();
		}
	}
	
	
	/**
	 * Writes the given planning folder data object through the bean under the caller's session.
	 * VersionMismatchException, NoSuchObjectException and the declared field exceptions come back
	 * unchanged and are not recorded on the profile, because neither catch clause matches them.
	 */
	public void setPlanningFolderData(final UserSessionKey sessionKey, final PlanningFolderDO planningFolderData) throws com.jalvinex.sf.server.services.core.VersionMismatchException, com.jalvinex.sf.common.NoSuchObjectException, com.jalvinex.sf.server.services.field.FieldException, com.jalvinex.sf.server.services.field.InvalidFieldValueException {
		MethodProfile profile = null;
		if (ProfileObject.isApiProfilingEnabled()) {
			// Only the PlanningFolderDO type goes into the profile signature, not the object's
			// contents.
			profile = new MethodProfile(PlanningAppLocalStub.class, "setPlanningFolderData", new Class[] {UserSessionKey.class,PlanningFolderDO.class}, "Call through local API layer.");
		}
		try {
			// A void delegate, so on success control falls straight into the finally block.
			this.impl.setPlanningFolderData(sessionKey,planningFolderData);
		} catch (final EJBException e) {
			// Unwrap the EJBExceptions
			EJBException ex = e;
			EJBException origException = ex;
			int depth = 0;
			Exception cause = ex.getCausedByException();
			// Example: for an EJBException caused directly by an AbortEventException, the first
			// test raises depth to one and then fails the EJBException check. ex is still the
			// caught exception, and the abort branch fires.
			while (cause != null && ++depth < MAX_EXCEPTION_DEPTH && cause instanceof EJBException) {
				ex = (EJBException) cause;
				cause = ex.getCausedByException();
			}
			// Check to see if we've got a wrapped API exception.
			if (ex.getCausedByException() instanceof InvalidPathException) {
				if (profile != null) profile.setException(ex.getCausedByException());
				throw (InvalidPathException) ex.getCausedByException();
			} else if (ex.getCausedByException() instanceof AbortEventException) {
				if (profile != null) profile.setException(ex.getCausedByException());
				throw (AbortEventException) ex.getCausedByException();
			} else {
				// Not an API exception, so wrap the original exception.
				if (profile != null) profile.setException(origException);
				throw new SfSystemException(origException);
			}
		} catch (final InvalidSessionKeyException e) {
			if (profile != null) profile.setException(e);
			throw new InvalidUserSessionException();
		} finally {
			final String methodName = "setPlanningFolderData";
			if (!"clearFinishedTransactionLocks".equals(methodName)) {
				//clear transaction locks after finishing the method call
				final SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
				// Runs whether the write returned or threw, so the locks for this session are
				// cleared after a failed update too.
				sfMain.clearFinishedTransactionLocks(sessionKey);
			}
			if (ProfileObject.isApiProfilingEnabled() && profile != null) profile.end();
		}
	}
	
	
	/**
	 * Sends a FieldDO update through the bean. All of the declared field, dependency,
	 * duplicate-value and disable exceptions travel to the caller as thrown. Only
	 * container-wrapped failures and session-key failures are reshaped here.
	 */
	public void setFieldData(final UserSessionKey sessionKey, final FieldDO fieldDO) throws com.jalvinex.sf.server.services.core.VersionMismatchException, com.jalvinex.sf.server.services.field.FieldException, com.jalvinex.sf.server.services.field.FieldValueAlreadyExistsException, com.jalvinex.sf.common.ObjectAlreadyExistsException, com.jalvinex.sf.server.services.field.FieldValueRequiredException, com.jalvinex.sf.common.NoSuchObjectException, com.jalvinex.sf.server.services.field.InvalidFieldValueException, com.jalvinex.sf.server.services.field.InvalidDefaultFieldValueException, com.jalvinex.sf.server.services.field.DisabledAndRequiredException, com.jalvinex.sf.server.services.tracker.CannotDisableFieldException, com.jalvinex.sf.server.services.tracker.FieldValueInUseException, com.jalvinex.sf.server.services.field.FieldValueLengthException, com.jalvinex.sf.server.services.field.InvalidFieldUserFilterException, com.jalvinex.sf.server.services.tracker.DependencyViolationException, com.jalvinex.sf.server.services.field.InvalidFieldPatternException, com.jalvinex.sf.server.services.field.InvalidParentFieldException, com.jalvinex.sf.server.services.field.InvalidFlagFieldHierarchyException {
		MethodProfile profile = null;
		if (ProfileObject.isApiProfilingEnabled()) {
			profile = new MethodProfile(PlanningAppLocalStub.class, "setFieldData", new Class[] {UserSessionKey.class,FieldDO.class}, "Call through local API layer.");
		}
		try {
			this.impl.setFieldData(sessionKey,fieldDO);
		} catch (final EJBException e) {
			// Unwrap the EJBExceptions
			EJBException ex = e;
			EJBException origException = ex;
			int depth = 0;
			Exception cause = ex.getCausedByException();
			while (cause != null && ++depth < MAX_EXCEPTION_DEPTH && cause instanceof EJBException) {
				ex = (EJBException) cause;
				cause = ex.getCausedByException();
			}
			// Check to see if we've got a wrapped API exception.
			if (ex.getCausedByException() instanceof InvalidPathException) {
				if (profile != null) profile.setException(ex.getCausedByException());
				// The instanceof test just above guards this cast.
				throw (InvalidPathException) ex.getCausedByException();
			} else if (ex.getCausedByException() instanceof AbortEventException) {
				if (profile != null) profile.setException(ex.getCausedByException());
				throw (AbortEventException) ex.getCausedByException();
			} else {
				// Not an API exception, so wrap the original exception.
				if (profile != null) profile.setException(origException);
				// Wrapping origException rather than ex makes the SfSystemException's cause the
				// exception raised at the top of the chain.
				throw new SfSystemException(origException);
			}
		} catch (final InvalidSessionKeyException e) {
			if (profile != null) profile.setException(e);
			throw new InvalidUserSessionException();
		} finally {
			final String methodName = "setFieldData";
			if (!"clearFinishedTransactionLocks".equals(methodName)) {
				//clear transaction locks after finishing the method call
				final SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
				sfMain.clearFinishedTransactionLocks(sessionKey);
			}
			if (ProfileObject.isApiProfilingEnabled() && profile != null) profile.end();
		}
	}
	
	
	/**
	 * Creates a planning folder under parentFolderPath with dates, status value, capacity, release
	 * and tracker unit, and returns the data object the bean hands back.
	 * ObjectAlreadyExistsException and InvalidNameException pass through unchanged when the bean
	 * throws them directly.
	 */
	public com.jalvinex.sf.server.services.planning.PlanningFolderDO createPlanningFolder(final UserSessionKey sessionKey, final FolderPath parentFolderPath, final String name, final String title, final String description, final java.util.Date startDate, final java.util.Date endDate, final String statusValue, final int capacity, final ReleaseKey releaseKey, final TrackerUnitKey trackerUnitId) throws com.jalvinex.sf.common.ObjectAlreadyExistsException, com.jalvinex.sf.common.InvalidNameException {
		MethodProfile profile = null;
		if (ProfileObject.isApiProfilingEnabled()) {
			// int.class stands for capacity because the profile signature must match the primitive
			// parameter. This type array is what keeps this overload distinct from the
			// eight-argument one below.
			profile = new MethodProfile(PlanningAppLocalStub.class, "createPlanningFolder", new Class[] {UserSessionKey.class,FolderPath.class,String.class,String.class,String.class,java.util.Date.class,java.util.Date.class,String.class,int.class,ReleaseKey.class,TrackerUnitKey.class}, "Call through local API layer.");
		}
		try {
			// The result is returned from inside try, so the lock clear and profile end in finally
			// still run before the caller receives it.
			return this.impl.createPlanningFolder(sessionKey,parentFolderPath,name,title,description,startDate,endDate,statusValue,capacity,releaseKey,trackerUnitId);
		} catch (final EJBException e) {
			// Unwrap the EJBExceptions
			EJBException ex = e;
			EJBException origException = ex;
			int depth = 0;
			Exception cause = ex.getCausedByException();
			// Example: for three nested EJBExceptions followed by an InvalidPathException, the
			// loop steps to the second and third EJBException. depth reaches three on the failing
			// instanceof test, and ex ends at the third.
			while (cause != null && ++depth < MAX_EXCEPTION_DEPTH && cause instanceof EJBException) {
				ex = (EJBException) cause;
				cause = ex.getCausedByException();
			}
			// Check to see if we've got a wrapped API exception.
			if (ex.getCausedByException() instanceof InvalidPathException) {
				if (profile != null) profile.setException(ex.getCausedByException());
				throw (InvalidPathException) ex.getCausedByException();
			} else if (ex.getCausedByException() instanceof AbortEventException) {
				if (profile != null) profile.setException(ex.getCausedByException());
				throw (AbortEventException) ex.getCausedByException();
			} else {
				// Not an API exception, so wrap the original exception.
				if (profile != null) profile.setException(origException);
				// A declared exception that arrives wrapped in an EJBException is not unwrapped,
				// because only the two types above are. It therefore surfaces as
				// SfSystemException.
				throw new SfSystemException(origException);
			}
		} catch (final InvalidSessionKeyException e) {
			if (profile != null) profile.setException(e);
			throw new InvalidUserSessionException();
		} finally {
			final String methodName = "createPlanningFolder";
			if (!"clearFinishedTransactionLocks".equals(methodName)) {
				//clear transaction locks after finishing the method call
				final SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
				sfMain.clearFinishedTransactionLocks(sessionKey);
			}
			if (ProfileObject.isApiProfilingEnabled() && profile != null) profile.end();
		}
	}
	
	
	/**
	 * Shorter overload without status value, capacity or release key. It forwards to the bean's
	 * matching overload, not to the longer method of this class, so it gets its own profile and
	 * its own lock clear.
	 */
	public com.jalvinex.sf.server.services.planning.PlanningFolderDO createPlanningFolder(final UserSessionKey sessionKey, final FolderPath parentFolderPath, final String name, final String title, final String description, final java.util.Date startDate, final java.util.Date endDate, final TrackerUnitKey trackerUnitId) throws com.jalvinex.sf.common.ObjectAlreadyExistsException, com.jalvinex.sf.common.InvalidNameException {
		MethodProfile profile = null;
		if (ProfileObject.isApiProfilingEnabled()) {
			// Both overloads record the same method name, so this eight-entry type array is what
			// separates the two profiles.
			profile = new MethodProfile(PlanningAppLocalStub.class, "createPlanningFolder", new Class[] {UserSessionKey.class,FolderPath.class,String.class,String.class,String.class,java.util.Date.class,java.util.Date.class,TrackerUnitKey.class}, "Call through local API layer.");
		}
		try {
			return this.impl.createPlanningFolder(sessionKey,parentFolderPath,name,title,description,startDate,endDate,trackerUnitId);
		} catch (final EJBException e) {
			// Unwrap the EJBExceptions
			EJBException ex = e;
			EJBException origException = ex;
			int depth = 0;
			Exception cause = ex.getCausedByException();
			// Each step moves ex one level down and reads the next cause, so ex is always the
			// EJBException whose cause the checks below inspect.
			while (cause != null && ++depth < MAX_EXCEPTION_DEPTH && cause instanceof EJBException) {
				ex = (EJBException) cause;
				cause = ex.getCausedByException();
			}
			// Check to see if we've got a wrapped API exception.
			if (ex.getCausedByException() instanceof InvalidPathException) {
				if (profile != null) profile.setException(ex.getCausedByException());
				throw (InvalidPathException) ex.getCausedByException();
			} else if (ex.getCausedByException() instanceof AbortEventException) {
				if (profile != null) profile.setException(ex.getCausedByException());
				throw (AbortEventException) ex.getCausedByException();
			} else {
				// Not an API exception, so wrap the original exception.
				if (profile != null) profile.setException(origException);
				throw new SfSystemException(origException);
			}
		} catch (final InvalidSessionKeyException e) {
			if (profile != null) profile.setException(e);
			throw new InvalidUserSessionException();
		} finally {
			final String methodName = "createPlanningFolder";
			if (!"clearFinishedTransactionLocks".equals(methodName)) {
				//clear transaction locks after finishing the method call
				final SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
				sfMain.clearFinishedTransactionLocks(sessionKey);
			}
			if (ProfileObject.isApiProfilingEnabled() && profile != null) profile.end();
		}
	}
	
	
	/**
	 * Returns the stats snapshot list for one planning folder key straight from the bean. A
	 * NoSuchObjectException thrown directly by the bean goes to the caller unchanged.
	 */
	public com.jalvinex.sf.server.services.planning.PlanningFolderStatsSnapshotsList getPlanningFolderStatsSnapshots(final UserSessionKey sessionKey, final PlanningFolderKey pfKey) throws com.jalvinex.sf.common.NoSuchObjectException {
		MethodProfile profile = null;
		if (ProfileObject.isApiProfilingEnabled()) {
			profile = new MethodProfile(PlanningAppLocalStub.class, "getPlanningFolderStatsSnapshots", new Class[] {UserSessionKey.class,PlanningFolderKey.class}, "Call through local API layer.");
		}
		try {
			return this.impl.getPlanningFolderStatsSnapshots(sessionKey,pfKey);
		} catch (final EJBException e) {
			// Unwrap the EJBExceptions
			EJBException ex = e;
			EJBException origException = ex;
			int depth = 0;
			Exception cause = ex.getCausedByException();
			while (cause != null && ++depth < MAX_EXCEPTION_DEPTH && cause instanceof EJBException) {
				ex = (EJBException) cause;
				cause = ex.getCausedByException();
			}
			// Check to see if we've got a wrapped API exception.
			if (ex.getCausedByException() instanceof InvalidPathException) {
				if (profile != null) profile.setException(ex.getCausedByException());
				throw (InvalidPathException) ex.getCausedByException();
			} else if (ex.getCausedByException() instanceof AbortEventException) {
				if (profile != null) profile.setException(ex.getCausedByException());
				throw (AbortEventException) ex.getCausedByException();
			} else {
				// Not an API exception, so wrap the original exception.
				if (profile != null) profile.setException(origException);
				// If the loop reaches an EJBException with no cause of its own, instanceof is
				// false for null and this branch is taken.
				throw new SfSystemException(origException);
			}
		} catch (final InvalidSessionKeyException e) {
			if (profile != null) profile.setException(e);
			throw new InvalidUserSessionException();
		} finally {
			final String methodName = "getPlanningFolderStatsSnapshots";
			if (!"clearFinishedTransactionLocks".equals(methodName)) {
				//clear transaction locks after finishing the method call
				final SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
				sfMain.clearFinishedTransactionLocks(sessionKey);
			}
			if (ProfileObject.isApiProfilingEnabled() && profile != null) profile.end();
		}
	}
	
	
	/**
	 * Asks the bean to create snapshots for a project at snapshotDate and returns the bean's raw
	 * List as is. The element type is not fixed by this signature, so callers must cast what they
	 * read.
	 */
	public java.util.List createPlanningFolderStatsSnapshots(final UserSessionKey sessionKey, final ProjectKey projectKey, final java.util.Date snapshotDate) throws com.jalvinex.sf.common.ObjectAlreadyExistsException {
		MethodProfile profile = null;
		if (ProfileObject.isApiProfilingEnabled()) {
			profile = new MethodProfile(PlanningAppLocalStub.class, "createPlanningFolderStatsSnapshots", new Class[] {UserSessionKey.class,ProjectKey.class,java.util.Date.class}, "Call through local API layer.");
		}
		try {
			// The date is forwarded as given, and this stub does no check on it, including for
			// null.
			return this.impl.createPlanningFolderStatsSnapshots(sessionKey,projectKey,snapshotDate);
		} catch (final EJBException e) {
			// Unwrap the EJBExceptions
			EJBException ex = e;
			EJBException origException = ex;
			int depth = 0;
			Exception cause = ex.getCausedByException();
			while (cause != null && ++depth < MAX_EXCEPTION_DEPTH && cause instanceof EJBException) {
				ex = (EJBException) cause;
				cause = ex.getCausedByException();
			}
			// Check to see if we've got a wrapped API exception.
			if (ex.getCausedByException() instanceof InvalidPathException) {
				if (profile != null) profile.setException(ex.getCausedByException());
				throw (InvalidPathException) ex.getCausedByException();
			} else if (ex.getCausedByException() instanceof AbortEventException) {
				if (profile != null) profile.setException(ex.getCausedByException());
				throw (AbortEventException) ex.getCausedByException();
			} else {
				// Not an API exception, so wrap the original exception.
				if (profile != null) profile.setException(origException);
				throw new SfSystemException(origException);
			}
		} catch (final InvalidSessionKeyException e) {
			if (profile != null) profile.setException(e);
			throw new InvalidUserSessionException();
		} finally {
			final String methodName = "createPlanningFolderStatsSnapshots";
			if (!"clearFinishedTransactionLocks".equals(methodName)) {
				//clear transaction locks after finishing the method call
				final SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
				sfMain.clearFinishedTransactionLocks(sessionKey);
			}
			if (ProfileObject.isApiProfilingEnabled() && profile != null) profile.end();
		}
	}
	
	
	/**
	 * Lists planning folders under folderPath with a filter and a recursion flag, and returns the
	 * general FolderList type. SearchQuerySyntaxException and RBACPermissionDeniedException pass
	 * through.
	 */
	public com.jalvinex.sf.server.services.core.FolderList listPlanningFolders(final UserSessionKey sessionKey, final FolderPath folderPath, final com.jalvinex.sf.common.filter.Filter filters, final boolean recursive) throws com.jalvinex.sf.server.services.search.SearchQuerySyntaxException, com.jalvinex.sf.server.services.access.rbac.RBACPermissionDeniedException {
		MethodProfile profile = null;
		if (ProfileObject.isApiProfilingEnabled()) {
			// boolean.class stands for the recursive flag, and the filter is recorded only by its
			// Filter type.
			profile = new MethodProfile(PlanningAppLocalStub.class, "listPlanningFolders", new Class[] {UserSessionKey.class,FolderPath.class,Filter.class,boolean.class}, "Call through local API layer.");
		}
		try {
			// The filter object and the flag go to the bean as given. This stub checks neither of
			// them.
			return this.impl.listPlanningFolders(sessionKey,folderPath,filters,recursive);
		} catch (final EJBException e) {
			// Unwrap the EJBExceptions
			EJBException ex = e;
			EJBException origException = ex;
			int depth = 0;
			Exception cause = ex.getCausedByException();
			while (cause != null && ++depth < MAX_EXCEPTION_DEPTH && cause instanceof EJBException) {
				ex = (EJBException) cause;
				cause = ex.getCausedByException();
			}
			// Check to see if we've got a wrapped API exception.
			if (ex.getCausedByException() instanceof InvalidPathException) {
				if (profile != null) profile.setException(ex.getCausedByException());
				throw (InvalidPathException) ex.getCausedByException();
			} else if (ex.getCausedByException() instanceof AbortEventException) {
				if (profile != null) profile.setException(ex.getCausedByException());
				throw (AbortEventException) ex.getCausedByException();
			} else {
				// Not an API exception, so wrap the original exception.
				if (profile != null) profile.setException(origException);
				throw new SfSystemException(origException);
			}
		} catch (final InvalidSessionKeyException e) {
			if (profile != null) profile.setException(e);
			throw new InvalidUserSessionException();
		} finally {
			final String methodName = "listPlanningFolders";
			if (!"clearFinishedTransactionLocks".equals(methodName)) {
				//clear transaction locks after finishing the method call
				final SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
				sfMain.clearFinishedTransactionLocks(sessionKey);
			}
			if (ProfileObject.isApiProfilingEnabled() && profile != null) profile.end();
		}
	}
	
	
	/**
	 * Takes the same inputs as listPlanningFolders but forwards to the bean method that returns
	 * the planning-specific PlanningFolderList.
	 */
	public com.jalvinex.sf.server.services.planning.PlanningFolderList getPlanningFolderList(final UserSessionKey sessionKey, final FolderPath folderPath, final com.jalvinex.sf.common.filter.Filter filters, final boolean recursive) throws com.jalvinex.sf.server.services.search.SearchQuerySyntaxException, com.jalvinex.sf.server.services.access.rbac.RBACPermissionDeniedException {
		MethodProfile profile = null;
		if (ProfileObject.isApiProfilingEnabled()) {
			// Differs from the six-argument overload below only by the two trailing boolean
			// entries, which is how their profiles are told apart.
			profile = new MethodProfile(PlanningAppLocalStub.class, "getPlanningFolderList", new Class[] {UserSessionKey.class,FolderPath.class,Filter.class,boolean.class}, "Call through local API layer.");
		}
		try {
			return this.impl.getPlanningFolderList(sessionKey,folderPath,filters,recursive);
		} catch (final EJBException e) {
			// Unwrap the EJBExceptions
			EJBException ex = e;
			EJBException origException = ex;
			int depth = 0;
			Exception cause = ex.getCausedByException();
			while (cause != null && ++depth < MAX_EXCEPTION_DEPTH && cause instanceof EJBException) {
				ex = (EJBException) cause;
				cause = ex.getCausedByException();
			}
			// Check to see if we've got a wrapped API exception.
			if (ex.getCausedByException() instanceof InvalidPathException) {
				if (profile != null) profile.setException(ex.getCausedByException());
				throw (InvalidPathException) ex.getCausedByException();
			} else if (ex.getCausedByException() instanceof AbortEventException) {
				if (profile != null) profile.setException(ex.getCausedByException());
				throw (AbortEventException) ex.getCausedByException();
			} else {
				// Not an API exception, so wrap the original exception.
				if (profile != null) profile.setException(origException);
				throw new SfSystemException(origException);
			}
		} catch (final InvalidSessionKeyException e) {
			if (profile != null) profile.setException(e);
			throw new InvalidUserSessionException();
		} finally {
			final String methodName = "getPlanningFolderList";
			if (!"clearFinishedTransactionLocks".equals(methodName)) {
				//clear transaction locks after finishing the method call
				final SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
				sfMain.clearFinishedTransactionLocks(sessionKey);
			}
			if (ProfileObject.isApiProfilingEnabled() && profile != null) profile.end();
		}
	}
	
	
	/**
	 * Adds addReleaseInformation and releaseFullPath, forwarded in that order after recursive.
	 * Three adjacent booleans mean a swapped argument would still compile but would change the
	 * request.
	 */
	public com.jalvinex.sf.server.services.planning.PlanningFolderList getPlanningFolderList(final UserSessionKey sessionKey, final FolderPath folderPath, final com.jalvinex.sf.common.filter.Filter filters, final boolean recursive, final boolean addReleaseInformation, final boolean releaseFullPath) throws com.jalvinex.sf.server.services.search.SearchQuerySyntaxException, com.jalvinex.sf.server.services.access.rbac.RBACPermissionDeniedException {
		MethodProfile profile = null;
		if (ProfileObject.isApiProfilingEnabled()) {
			profile = new MethodProfile(PlanningAppLocalStub.class, "getPlanningFolderList", new Class[] {UserSessionKey.class,FolderPath.class,Filter.class,boolean.class,boolean.class,boolean.class}, "Call through local API layer.");
		}
		try {
			// Argument order here must mirror the bean method exactly, since the compiler cannot
			// catch a mix-up among the boolean flags.
			return this.impl.getPlanningFolderList(sessionKey,folderPath,filters,recursive,addReleaseInformation,releaseFullPath);
		} catch (final EJBException e) {
			// Unwrap the EJBExceptions
			EJBException ex = e;
			EJBException origException = ex;
			int depth = 0;
			Exception cause = ex.getCausedByException();
			while (cause != null && ++depth < MAX_EXCEPTION_DEPTH && cause instanceof EJBException) {
				ex = (EJBException) cause;
				cause = ex.getCausedByException();
			}
			// Check to see if we've got a wrapped API exception.
			if (ex.getCausedByException() instanceof InvalidPathException) {
				if (profile != null) profile.setException(ex.getCausedByException());
				throw (InvalidPathException) ex.getCausedByException();
			} else if (ex.getCausedByException() instanceof AbortEventException) {
				if (profile != null) profile.setException(ex.getCausedByException());
				throw (AbortEventException) ex.getCausedByException();
			} else {
				// Not an API exception, so wrap the original exception.
				if (profile != null) profile.setException(origException);
				throw new SfSystemException(origException);
			}
		} catch (final InvalidSessionKeyException e) {
			if (profile != null) profile.setException(e);
			throw new InvalidUserSessionException();
		} finally {
			final String methodName = "getPlanningFolderList";
			if (!"clearFinishedTransactionLocks".equals(methodName)) {
				//clear transaction locks after finishing the method call
				final SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
				sfMain.clearFinishedTransactionLocks(sessionKey);
			}
			if (ProfileObject.isApiProfilingEnabled() && profile != null) profile.end();
		}
	}
	
	
	/**
	 * Takes a ProjectPath rather than a FolderPath and has no recursion flag. It returns the
	 * bean's FolderList unchanged.
	 */
	public com.jalvinex.sf.server.services.core.FolderList listPlanningFoldersBasicFolderLevel(final UserSessionKey sessionKey, final ProjectPath projectPath, final com.jalvinex.sf.common.filter.Filter filters) throws com.jalvinex.sf.server.services.search.SearchQuerySyntaxException, com.jalvinex.sf.server.services.access.rbac.RBACPermissionDeniedException {
		MethodProfile profile = null;
		if (ProfileObject.isApiProfilingEnabled()) {
			// ProjectPath.class in the type array records the project-level argument that sets
			// this method apart from listPlanningFolders.
			profile = new MethodProfile(PlanningAppLocalStub.class, "listPlanningFoldersBasicFolderLevel", new Class[] {UserSessionKey.class,ProjectPath.class,Filter.class}, "Call through local API layer.");
		}
		try {
			return this.impl.listPlanningFoldersBasicFolderLevel(sessionKey,projectPath,filters);
		} catch (final EJBException e) {
			// Unwrap the EJBExceptions
			EJBException ex = e;
			EJBException origException = ex;
			int depth = 0;
			Exception cause = ex.getCausedByException();
			while (cause != null && ++depth < MAX_EXCEPTION_DEPTH && cause instanceof EJBException) {
				ex = (EJBException) cause;
				cause = ex.getCausedByException();
			}
			// Check to see if we've got a wrapped API exception.
			if (ex.getCausedByException() instanceof InvalidPathException) {
				if (profile != null) profile.setException(ex.getCausedByException());
				throw (InvalidPathException) ex.getCausedByException();
			} else if (ex.getCausedByException() instanceof AbortEventException) {
				if (profile != null) profile.setException(ex.getCausedByException());
				throw (AbortEventException) ex.getCausedByException();
			} else {
				// Not an API exception, so wrap the original exception.
				if (profile != null) profile.setException(origException);
				throw new SfSystemException(origException);
			}
		} catch (final InvalidSessionKeyException e) {
			if (profile != null) profile.setException(e);
			throw new InvalidUserSessionException();
		} finally {
			final String methodName = "listPlanningFoldersBasicFolderLevel";
			if (!"clearFinishedTransactionLocks".equals(methodName)) {
				//clear transaction locks after finishing the method call
				final SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
				sfMain.clearFinishedTransactionLocks(sessionKey);
			}
			if (ProfileObject.isApiProfilingEnabled() && profile != null) profile.end();
		}
	}
	
	
	/**
	 * Declares no checked exceptions, yet its handlers throw InvalidPathException,
	 * AbortEventException, SfSystemException and InvalidUserSessionException. Those four types
	 * must therefore all be unchecked for this method to compile.
	 */
	public com.jalvinex.sf.server.services.planning.PlanningFolderDO getPlanningFolderData(final UserSessionKey sessionKey, final FolderPath folderPath) {
		MethodProfile profile = null;
		if (ProfileObject.isApiProfilingEnabled()) {
			profile = new MethodProfile(PlanningAppLocalStub.class, "getPlanningFolderData", new Class[] {UserSessionKey.class,FolderPath.class}, "Call through local API layer.");
		}
		try {
			return this.impl.getPlanningFolderData(sessionKey,folderPath);
		} catch (final EJBException e) {
			// Unwrap the EJBExceptions
			EJBException ex = e;
			EJBException origException = ex;
			int depth = 0;
			Exception cause = ex.getCausedByException();
			while (cause != null && ++depth < MAX_EXCEPTION_DEPTH && cause instanceof EJBException) {
				ex = (EJBException) cause;
				cause = ex.getCausedByException();
			}
			// Check to see if we've got a wrapped API exception.
			if (ex.getCausedByException() instanceof InvalidPathException) {
				if (profile != null) profile.setException(ex.getCausedByException());
				// For a lookup by path, an InvalidPathException nested in the EJBException chain
				// reaches the caller here as itself.
				throw (InvalidPathException) ex.getCausedByException();
			} else if (ex.getCausedByException() instanceof AbortEventException) {
				if (profile != null) profile.setException(ex.getCausedByException());
				throw (AbortEventException) ex.getCausedByException();
			} else {
				// Not an API exception, so wrap the original exception.
				if (profile != null) profile.setException(origException);
				throw new SfSystemException(origException);
			}
		} catch (final InvalidSessionKeyException e) {
			if (profile != null) profile.setException(e);
			throw new InvalidUserSessionException();
		} finally {
			final String methodName = "getPlanningFolderData";
			if (!"clearFinishedTransactionLocks".equals(methodName)) {
				//clear transaction locks after finishing the method call
				final SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
				sfMain.clearFinishedTransactionLocks(sessionKey);
			}
			if (ProfileObject.isApiProfilingEnabled() && profile != null) profile.end();
		}
	}
	
	
	/**
	 * Path lookup that forwards includeStatusAndReleaseInfo as the last argument. The two-argument
	 * path overload above passes no flag and calls the bean's own two-argument method.
	 */
	public com.jalvinex.sf.server.services.planning.PlanningFolderDO getPlanningFolderData(final UserSessionKey sessionKey, final FolderPath folderPath, final boolean includeStatusAndReleaseInfo) {
		MethodProfile profile = null;
		if (ProfileObject.isApiProfilingEnabled()) {
			profile = new MethodProfile(PlanningAppLocalStub.class, "getPlanningFolderData", new Class[] {UserSessionKey.class,FolderPath.class,boolean.class}, "Call through local API layer.");
		}
		try {
			return this.impl.getPlanningFolderData(sessionKey,folderPath,includeStatusAndReleaseInfo);
		} catch (final EJBException e) {
			// Unwrap the EJBExceptions
			EJBException ex = e;
			EJBException origException = ex;
			int depth = 0;
			Exception cause = ex.getCausedByException();
			while (cause != null && ++depth < MAX_EXCEPTION_DEPTH && cause instanceof EJBException) {
				ex = (EJBException) cause;
				cause = ex.getCausedByException();
			}
			// Check to see if we've got a wrapped API exception.
			if (ex.getCausedByException() instanceof InvalidPathException) {
				if (profile != null) profile.setException(ex.getCausedByException());
				throw (InvalidPathException) ex.getCausedByException();
			} else if (ex.getCausedByException() instanceof AbortEventException) {
				if (profile != null) profile.setException(ex.getCausedByException());
				throw (AbortEventException) ex.getCausedByException();
			} else {
				// Not an API exception, so wrap the original exception.
				if (profile != null) profile.setException(origException);
				throw new SfSystemException(origException);
			}
		} catch (final InvalidSessionKeyException e) {
			if (profile != null) profile.setException(e);
			throw new InvalidUserSessionException();
		} finally {
			// All four getPlanningFolderData overloads use this same name here, so only their type
			// arrays distinguish them in profiles.
			final String methodName = "getPlanningFolderData";
			if (!"clearFinishedTransactionLocks".equals(methodName)) {
				//clear transaction locks after finishing the method call
				final SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
				sfMain.clearFinishedTransactionLocks(sessionKey);
			}
			if (ProfileObject.isApiProfilingEnabled() && profile != null) profile.end();
		}
	}
	
	
	/**
	 * Looks up by PlanningFolderKey instead of path. Unlike the path overloads, it declares
	 * NoSuchObjectException, which passes through unchanged when the bean throws it directly.
	 */
	public com.jalvinex.sf.server.services.planning.PlanningFolderDO getPlanningFolderData(final UserSessionKey sessionKey, final PlanningFolderKey planningFolderKey) throws com.jalvinex.sf.common.NoSuchObjectException {
		MethodProfile profile = null;
		if (ProfileObject.isApiProfilingEnabled()) {
			profile = new MethodProfile(PlanningAppLocalStub.class, "getPlanningFolderData", new Class[] {UserSessionKey.class,PlanningFolderKey.class}, "Call through local API layer.");
		}
		try {
			return this.impl.getPlanningFolderData(sessionKey,planningFolderKey);
		} catch (final EJBException e) {
			// Unwrap the EJBExceptions
			EJBException ex = e;
			EJBException origException = ex;
			int depth = 0;
			Exception cause = ex.getCausedByException();
			while (cause != null && ++depth < MAX_EXCEPTION_DEPTH && cause instanceof EJBException) {
				ex = (EJBException) cause;
				cause = ex.getCausedByException();
			}
			// Check to see if we've got a wrapped API exception.
			if (ex.getCausedByException() instanceof InvalidPathException) {
				if (profile != null) profile.setException(ex.getCausedByException());
				throw (InvalidPathException) ex.getCausedByException();
			} else if (ex.getCausedByException() instanceof AbortEventException) {
				if (profile != null) profile.setException(ex.getCausedByException());
				throw (AbortEventException) ex.getCausedByException();
			} else {
				// Not an API exception, so wrap the original exception.
				if (profile != null) profile.setException(origException);
				throw new SfSystemException(origException);
			}
		} catch (final InvalidSessionKeyException e) {
			if (profile != null) profile.setException(e);
			throw new InvalidUserSessionException();
		} finally {
			final String methodName = "getPlanningFolderData";
			if (!"clearFinishedTransactionLocks".equals(methodName)) {
				//clear transaction locks after finishing the method call
				final SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
				sfMain.clearFinishedTransactionLocks(sessionKey);
			}
			if (ProfileObject.isApiProfilingEnabled() && profile != null) profile.end();
		}
	}
	
	
	/**
	 * Key lookup with the status-and-release flag, forwarded in the same position as in the
	 * path-based flag overload.
	 */
	public com.jalvinex.sf.server.services.planning.PlanningFolderDO getPlanningFolderData(final UserSessionKey sessionKey, final PlanningFolderKey planningFolderKey, final boolean includeStatusAndReleaseInfo) throws com.jalvinex.sf.common.NoSuchObjectException {
		MethodProfile profile = null;
		if (ProfileObject.isApiProfilingEnabled()) {
			profile = new MethodProfile(PlanningAppLocalStub.class, "getPlanningFolderData", new Class[] {UserSessionKey.class,PlanningFolderKey.class,boolean.class}, "Call through local API layer.");
		}
		try {
			// The flag is passed straight through, and the bean decides what including status and
			// release information means.
			return this.impl.getPlanningFolderData(sessionKey,planningFolderKey,includeStatusAndReleaseInfo);
		} catch (final EJBException e) {
			// Unwrap the EJBExceptions
			EJBException ex = e;
			EJBException origException = ex;
			int depth = 0;
			Exception cause = ex.getCausedByException();
			while (cause != null && ++depth < MAX_EXCEPTION_DEPTH && cause instanceof EJBException) {
				ex = (EJBException) cause;
				cause = ex.getCausedByException();
			}
			// Check to see if we've got a wrapped API exception.
			if (ex.getCausedByException() instanceof InvalidPathException) {
				if (profile != null) profile.setException(ex.getCausedByException());
				throw (InvalidPathException) ex.getCausedByException();
			} else if (ex.getCausedByException() instanceof AbortEventException) {
				if (profile != null) profile.setException(ex.getCausedByException());
				throw (AbortEventException) ex.getCausedByException();
			} else {
				// Not an API exception, so wrap the original exception.
				if (profile != null) profile.setException(origException);
				throw new SfSystemException(origException);
			}
		} catch (final InvalidSessionKeyException e) {
			if (profile != null) profile.setException(e);
			throw new InvalidUserSessionException();
		} finally {
			final String methodName = "getPlanningFolderData";
			if (!"clearFinishedTransactionLocks".equals(methodName)) {
				//clear transaction locks after finishing the method call
				final SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
				sfMain.clearFinishedTransactionLocks(sessionKey);
			}
			if (ProfileObject.isApiProfilingEnabled() && profile != null) profile.end();
		}
	}
	
	
	/**
	 * Sends an ordered array of planning folder keys for one parent path. The array is forwarded
	 * as given, and this stub checks it neither for null nor for duplicate keys.
	 */
	public void setPlanningFolderDisplayOrder(final UserSessionKey sessionKey, final FolderPath parentFolderPath, final PlanningFolderKey[] planningFolderKeys) {
		MethodProfile profile = null;
		if (ProfileObject.isApiProfilingEnabled()) {
			// PlanningFolderKey[].class records the array parameter type for the profile.
			profile = new MethodProfile(PlanningAppLocalStub.class, "setPlanningFolderDisplayOrder", new Class[] {UserSessionKey.class,FolderPath.class,PlanningFolderKey[].class}, "Call through local API layer.");
		}
		try {
			this.impl.setPlanningFolderDisplayOrder(sessionKey,parentFolderPath,planningFolderKeys);
		} catch (final EJBException e) {
			// Unwrap the EJBExceptions
			EJBException ex = e;
			EJBException origException = ex;
			int depth = 0;
			Exception cause = ex.getCausedByException();
			while (cause != null && ++depth < MAX_EXCEPTION_DEPTH && cause instanceof EJBException) {
				ex = (EJBException) cause;
				cause = ex.getCausedByException();
			}
			// Check to see if we've got a wrapped API exception.
			if (ex.getCausedByException() instanceof InvalidPathException) {
				if (profile != null) profile.setException(ex.getCausedByException());
				throw (InvalidPathException) ex.getCausedByException();
			} else if (ex.getCausedByException() instanceof AbortEventException) {
				if (profile != null) profile.setException(ex.getCausedByException());
				throw (AbortEventException) ex.getCausedByException();
			} else {
				// Not an API exception, so wrap the original exception.
				if (profile != null) profile.setException(origException);
				throw new SfSystemException(origException);
			}
		} catch (final InvalidSessionKeyException e) {
			if (profile != null) profile.setException(e);
			throw new InvalidUserSessionException();
		} finally {
			final String methodName = "setPlanningFolderDisplayOrder";
			if (!"clearFinishedTransactionLocks".equals(methodName)) {
				//clear transaction locks after finishing the method call
				final SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
				sfMain.clearFinishedTransactionLocks(sessionKey);
			}
			if (ProfileObject.isApiProfilingEnabled() && profile != null) profile.end();
		}
	}
	
	
	/**
	 * Moves the folder at folderPath to destinationFolderPath, source first. Rule-violation and
	 * permission exceptions from the bean pass through. A bad path wrapped in an EJBException
	 * comes back as a bare InvalidPathException.
	 */
	public void movePlanningFolder(final UserSessionKey sessionKey, final FolderPath folderPath, final FolderPath destinationFolderPath) throws com.jalvinex.sf.server.services.tracker.PlanningFolderRuleViolationException, com.jalvinex.sf.server.services.access.rbac.RBACPermissionDeniedException {
		MethodProfile profile = null;
		if (ProfileObject.isApiProfilingEnabled()) {
			profile = new MethodProfile(PlanningAppLocalStub.class, "movePlanningFolder", new Class[] {UserSessionKey.class,FolderPath.class,FolderPath.class}, "Call through local API layer.");
		}
		try {
			// Both paths share the FolderPath type, so a swapped pair would compile and move in
			// the other direction.
			this.impl.movePlanningFolder(sessionKey,folderPath,destinationFolderPath);
		} catch (final EJBException e) {
			// Unwrap the EJBExceptions
			EJBException ex = e;
			EJBException origException = ex;
			int depth = 0;
			Exception cause = ex.getCausedByException();
			while (cause != null && ++depth < MAX_EXCEPTION_DEPTH && cause instanceof EJBException) {
				ex = (EJBException) cause;
				cause = ex.getCausedByException();
			}
			// Check to see if we've got a wrapped API exception.
			if (ex.getCausedByException() instanceof InvalidPathException) {
				if (profile != null) profile.setException(ex.getCausedByException());
				throw (InvalidPathException) ex.getCausedByException();
			} else if (ex.getCausedByException() instanceof AbortEventException) {
				if (profile != null) profile.setException(ex.getCausedByException());
				throw (AbortEventException) ex.getCausedByException();
			} else {
				// Not an API exception, so wrap the original exception.
				if (profile != null) profile.setException(origException);
				throw new SfSystemException(origException);
			}
		} catch (final InvalidSessionKeyException e) {
			if (profile != null) profile.setException(e);
			throw new InvalidUserSessionException();
		} finally {
			final String methodName = "movePlanningFolder";
			if (!"clearFinishedTransactionLocks".equals(methodName)) {
				//clear transaction locks after finishing the method call
				final SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
				sfMain.clearFinishedTransactionLocks(sessionKey);
			}
			if (ProfileObject.isApiProfilingEnabled() && profile != null) profile.end();
		}
	}
	
	
	/**
	 * Returns the summary list for one planning folder key. Permission and lookup exceptions
	 * thrown directly by the bean reach the caller as they are.
	 */
	public PlanningFolderSummaryList listPlanningFolderSummary(final UserSessionKey sessionKey, final PlanningFolderKey planningFolderKey) throws com.jalvinex.sf.server.services.access.rbac.RBACPermissionDeniedException, com.jalvinex.sf.common.NoSuchObjectException {
		MethodProfile profile = null;
		if (ProfileObject.isApiProfilingEnabled()) {
			profile = new MethodProfile(PlanningAppLocalStub.class, "listPlanningFolderSummary", new Class[] {UserSessionKey.class,PlanningFolderKey.class}, "Call through local API layer.");
		}
		try {
			return this.impl.listPlanningFolderSummary(sessionKey,planningFolderKey);
		} catch (final EJBException e) {
			// Unwrap the EJBExceptions
			EJBException ex = e;
			EJBException origException = ex;
			int depth = 0;
			Exception cause = ex.getCausedByException();
			while (cause != null && ++depth < MAX_EXCEPTION_DEPTH && cause instanceof EJBException) {
				ex = (EJBException) cause;
				cause = ex.getCausedByException();
			}
			// Check to see if we've got a wrapped API exception.
			if (ex.getCausedByException() instanceof InvalidPathException) {
				if (profile != null) profile.setException(ex.getCausedByException());
				throw (InvalidPathException) ex.getCausedByException();
			} else if (ex.getCausedByException() instanceof AbortEventException) {
				if (profile != null) profile.setException(ex.getCausedByException());
				throw (AbortEventException) ex.getCausedByException();
			} else {
				// Not an API exception, so wrap the original exception.
				if (profile != null) profile.setException(origException);
				throw new SfSystemException(origException);
			}
		} catch (final InvalidSessionKeyException e) {
			if (profile != null) profile.setException(e);
			throw new InvalidUserSessionException();
		} finally {
			final String methodName = "listPlanningFolderSummary";
			if (!"clearFinishedTransactionLocks".equals(methodName)) {
				//clear transaction locks after finishing the method call
				final SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
				sfMain.clearFinishedTransactionLocks(sessionKey);
			}
			if (ProfileObject.isApiProfilingEnabled() && profile != null) profile.end();
		}
	}
	
	
	/**
	 * Deletes the folder at folderPath. Version-mismatch, permission, lookup and rule-violation
	 * exceptions pass through unchanged. The session's transaction locks are cleared in finally
	 * even when the delete throws.
	 */
	public void deletePlanningFolder(final UserSessionKey sessionKey, final FolderPath folderPath) throws VersionMismatchException, RBACPermissionDeniedException, com.jalvinex.sf.common.NoSuchObjectException, com.jalvinex.sf.server.services.tracker.PlanningFolderRuleViolationException {
		MethodProfile profile = null;
		if (ProfileObject.isApiProfilingEnabled()) {
			profile = new MethodProfile(PlanningAppLocalStub.class, "deletePlanningFolder", new Class[] {UserSessionKey.class,FolderPath.class}, "Call through local API layer.");
		}
		try {
			this.impl.deletePlanningFolder(sessionKey,folderPath);
		} catch (final EJBException e) {
			// Unwrap the EJBExceptions
			EJBException ex = e;
			EJBException origException = ex;
			int depth = 0;
			Exception cause = ex.getCausedByException();
			while (cause != null && ++depth < MAX_EXCEPTION_DEPTH && cause instanceof EJBException) {
				ex = (EJBException) cause;
				cause = ex.getCausedByException();
			}
			// Check to see if we've got a wrapped API exception.
			if (ex.getCausedByException() instanceof InvalidPathException) {
				if (profile != null) profile.setException(ex.getCausedByException());
				throw (InvalidPathException) ex.getCausedByException();
			} else if (ex.getCausedByException() instanceof AbortEventException) {
				if (profile != null) profile.setException(ex.getCausedByException());
				throw (AbortEventException) ex.getCausedByException();
			} else {
				// Not an API exception, so wrap the original exception.
				if (profile != null) profile.setException(origException);
				// A container failure during the delete reaches the caller as SfSystemException
				// that carries the outermost EJBException.
				throw new SfSystemException(origException);
			}
		} catch (final InvalidSessionKeyException e) {
			if (profile != null) profile.setException(e);
			throw new InvalidUserSessionException();
		} finally {
			final String methodName = "deletePlanningFolder";
			if (!"clearFinishedTransactionLocks".equals(methodName)) {
				//clear transaction locks after finishing the method call
				final SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
				sfMain.clearFinishedTransactionLocks(sessionKey);
			}
			if (ProfileObject.isApiProfilingEnabled() && profile != null) profile.end();
		}
	}
	
	
	/**
	 * Passes the original and the edited artifact objects to the bean and returns its raw List
	 * result. Both arguments share ArtifactDO, so the original-then-new order is the only thing
	 * keeping the two roles apart.
	 */
	public java.util.List enforcePlanningFolderRuleForArtifactEdit(final UserSessionKey sessionKey, final ArtifactDO originalDO, final ArtifactDO newDO) throws com.jalvinex.sf.server.services.tracker.PlanningFolderRuleViolationException {
		MethodProfile profile = null;
		if (ProfileObject.isApiProfilingEnabled()) {
			profile = new MethodProfile(PlanningAppLocalStub.class, "enforcePlanningFolderRuleForArtifactEdit", new Class[] {UserSessionKey.class,ArtifactDO.class,ArtifactDO.class}, "Call through local API layer.");
		}
		try {
			return this.impl.enforcePlanningFolderRuleForArtifactEdit(sessionKey,originalDO,newDO);
		} catch (final EJBException e) {
			// Unwrap the EJBExceptions
			EJBException ex = e;
			EJBException origException = ex;
			int depth = 0;
			Exception cause = ex.getCausedByException();
			while (cause != null && ++depth < MAX_EXCEPTION_DEPTH && cause instanceof EJBException) {
				ex = (EJBException) cause;
				cause = ex.getCausedByException();
			}
			// Check to see if we've got a wrapped API exception.
			if (ex.getCausedByException() instanceof InvalidPathException) {
				if (profile != null) profile.setException(ex.getCausedByException());
				throw (InvalidPathException) ex.getCausedByException();
			} else if (ex.getCausedByException() instanceof AbortEventException) {
				if (profile != null) profile.setException(ex.getCausedByException());
				throw (AbortEventException) ex.getCausedByException();
			} else {
				// Not an API exception, so wrap the original exception.
				if (profile != null) profile.setException(origException);
				throw new SfSystemException(origException);
			}
		} catch (final InvalidSessionKeyException e) {
			if (profile != null) profile.setException(e);
			throw new InvalidUserSessionException();
		} finally {
			final String methodName = "enforcePlanningFolderRuleForArtifactEdit";
			if (!"clearFinishedTransactionLocks".equals(methodName)) {
				//clear transaction locks after finishing the method call
				final SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
				sfMain.clearFinishedTransactionLocks(sessionKey);
			}
			if (ProfileObject.isApiProfilingEnabled() && profile != null) profile.end();
		}
	}
	
	
	/**
	 * Checks an artifact move to destTrackerKey and returns the PlanningFolderKey the bean gives
	 * back. A PlanningFolderRuleViolationException thrown directly by the bean reaches the caller
	 * unchanged.
	 */
	public PlanningFolderKey assertPlanningFolderRuleForArtifactMove(final UserSessionKey sessionKey, final ArtifactDO originalDO, final TrackerKey destTrackerKey) throws com.jalvinex.sf.server.services.tracker.PlanningFolderRuleViolationException {
		MethodProfile profile = null;
		if (ProfileObject.isApiProfilingEnabled()) {
			profile = new MethodProfile(PlanningAppLocalStub.class, "assertPlanningFolderRuleForArtifactMove", new Class[] {UserSessionKey.class,ArtifactDO.class,TrackerKey.class}, "Call through local API layer.");
		}
		try {
			// The returned key comes straight from the bean, and this stub neither inspects it nor
			// replaces it.
			return this.impl.assertPlanningFolderRuleForArtifactMove(sessionKey,originalDO,destTrackerKey);
		} catch (final EJBException e) {
			// Unwrap the EJBExceptions
			EJBException ex = e;
			EJBException origException = ex;
			int depth = 0;
			Exception cause = ex.getCausedByException();
			while (cause != null && ++depth < MAX_EXCEPTION_DEPTH && cause instanceof EJBException) {
				ex = (EJBException) cause;
				cause = ex.getCausedByException();
			}
			// Check to see if we've got a wrapped API exception.
			if (ex.getCausedByException() instanceof InvalidPathException) {
				if (profile != null) profile.setException(ex.getCausedByException());
				throw (InvalidPathException) ex.getCausedByException();
			} else if (ex.getCausedByException() instanceof AbortEventException) {
				if (profile != null) profile.setException(ex.getCausedByException());
				throw (AbortEventException) ex.getCausedByException();
			} else {
				// Not an API exception, so wrap the original exception.
				if (profile != null) profile.setException(origException);
				throw new SfSystemException(origException);
			}
		} catch (final InvalidSessionKeyException e) {
			if (profile != null) profile.setException(e);
			throw new InvalidUserSessionException();
		} finally {
			final String methodName = "assertPlanningFolderRuleForArtifactMove";
			if (!"clearFinishedTransactionLocks".equals(methodName)) {
				//clear transaction locks after finishing the method call
				final SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
				sfMain.clearFinishedTransactionLocks(sessionKey);
			}
			if (ProfileObject.isApiProfilingEnabled() && profile != null) profile.end();
		}
	}
	
	
	/**
	 * Checks a parent-child dependency change. parentDO and childDO share a type, so their order
	 * in this call is what tells the bean which is which.
	 */
	public void assertPlanningFolderRuleForModifyDependency(final UserSessionKey sessionKey, final ArtifactDO parentDO, final ArtifactDO childDO) throws com.jalvinex.sf.server.services.tracker.PlanningFolderRuleViolationException {
		MethodProfile profile = null;
		if (ProfileObject.isApiProfilingEnabled()) {
			profile = new MethodProfile(PlanningAppLocalStub.class, "assertPlanningFolderRuleForModifyDependency", new Class[] {UserSessionKey.class,ArtifactDO.class,ArtifactDO.class}, "Call through local API layer.");
		}
		try {
			this.impl.assertPlanningFolderRuleForModifyDependency(sessionKey,parentDO,childDO);
		} catch (final EJBException e) {
			// Unwrap the EJBExceptions
			EJBException ex = e;
			EJBException origException = ex;
			int depth = 0;
			Exception cause = ex.getCausedByException();
			while (cause != null && ++depth < MAX_EXCEPTION_DEPTH && cause instanceof EJBException) {
				ex = (EJBException) cause;
				cause = ex.getCausedByException();
			}
			// Check to see if we've got a wrapped API exception.
			if (ex.getCausedByException() instanceof InvalidPathException) {
				if (profile != null) profile.setException(ex.getCausedByException());
				throw (InvalidPathException) ex.getCausedByException();
			} else if (ex.getCausedByException() instanceof AbortEventException) {
				if (profile != null) profile.setException(ex.getCausedByException());
				throw (AbortEventException) ex.getCausedByException();
			} else {
				// Not an API exception, so wrap the original exception.
				if (profile != null) profile.setException(origException);
				throw new SfSystemException(origException);
			}
		} catch (final InvalidSessionKeyException e) {
			if (profile != null) profile.setException(e);
			throw new InvalidUserSessionException();
		} finally {
			final String methodName = "assertPlanningFolderRuleForModifyDependency";
			if (!"clearFinishedTransactionLocks".equals(methodName)) {
				//clear transaction locks after finishing the method call
				final SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
				sfMain.clearFinishedTransactionLocks(sessionKey);
			}
			if (ProfileObject.isApiProfilingEnabled() && profile != null) profile.end();
		}
	}
	
	
	/**
	 * Forwards to the bean's rule check for placing planningFolderPath under parentPath. It does
	 * not call movePlanningFolder. Both methods take two FolderPath arguments with the moved
	 * folder first.
	 */
	public void assertPlanningFolderRuleForPlanningFolderMove(final UserSessionKey sessionKey, final FolderPath planningFolderPath, final FolderPath parentPath) throws com.jalvinex.sf.server.services.tracker.PlanningFolderRuleViolationException {
		MethodProfile profile = null;
		if (ProfileObject.isApiProfilingEnabled()) {
			profile = new MethodProfile(PlanningAppLocalStub.class, "assertPlanningFolderRuleForPlanningFolderMove", new Class[] {UserSessionKey.class,FolderPath.class,FolderPath.class}, "Call through local API layer.");
		}
		try {
			this.impl.assertPlanningFolderRuleForPlanningFolderMove(sessionKey,planningFolderPath,parentPath);
		} catch (final EJBException e) {
			// Unwrap the EJBExceptions
			EJBException ex = e;
			EJBException origException = ex;
			int depth = 0;
			Exception cause = ex.getCausedByException();
			while (cause != null && ++depth < MAX_EXCEPTION_DEPTH && cause instanceof EJBException) {
				ex = (EJBException) cause;
				cause = ex.getCausedByException();
			}
			// Check to see if we've got a wrapped API exception.
			if (ex.getCausedByException() instanceof InvalidPathException) {
				if (profile != null) profile.setException(ex.getCausedByException());
				throw (InvalidPathException) ex.getCausedByException();
			} else if (ex.getCausedByException() instanceof AbortEventException) {
				if (profile != null) profile.setException(ex.getCausedByException());
				throw (AbortEventException) ex.getCausedByException();
			} else {
				// Not an API exception, so wrap the original exception.
				if (profile != null) profile.setException(origException);
				throw new SfSystemException(origException);
			}
		} catch (final InvalidSessionKeyException e) {
			if (profile != null) profile.setException(e);
			throw new InvalidUserSessionException();
		} finally {
			final String methodName = "assertPlanningFolderRuleForPlanningFolderMove";
			if (!"clearFinishedTransactionLocks".equals(methodName)) {
				//clear transaction locks after finishing the method call
				final SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
				sfMain.clearFinishedTransactionLocks(sessionKey);
			}
			if (ProfileObject.isApiProfilingEnabled() && profile != null) profile.end();
		}
	}
	
	
	/**
	 * Forwards a raw List of event objects to the bean, with no check of the element types here.
	 * An AbortEventException nested in the resulting EJBException chain comes back unwrapped.
	 */
	public void raiseArtifactUpdateEvents(final UserSessionKey sessionKey, final java.util.List planningFolderEventDOsList) {
		MethodProfile profile = null;
		if (ProfileObject.isApiProfilingEnabled()) {
			profile = new MethodProfile(PlanningAppLocalStub.class, "raiseArtifactUpdateEvents", new Class[] {UserSessionKey.class,java.util.List.class}, "Call through local API layer.");
		}
		try {
			// The list is passed as given, including when it is empty or null.
			this.impl.raiseArtifactUpdateEvents(sessionKey,planningFolderEventDOsList);
		} catch (final EJBException e) {
			// Unwrap the EJBExceptions
			EJBException ex = e;
			EJBException origException = ex;
			int depth = 0;
			Exception cause = ex.getCausedByException();
			while (cause != null && ++depth < MAX_EXCEPTION_DEPTH && cause instanceof EJBException) {
				ex = (EJBException) cause;
				cause = ex.getCausedByException();
			}
			// Check to see if we've got a wrapped API exception.
			if (ex.getCausedByException() instanceof InvalidPathException) {
				if (profile != null) profile.setException(ex.getCausedByException());
				throw (InvalidPathException) ex.getCausedByException();
			} else if (ex.getCausedByException() instanceof AbortEventException) {
				if (profile != null) profile.setException(ex.getCausedByException());
				throw (AbortEventException) ex.getCausedByException();
			} else {
				// Not an API exception, so wrap the original exception.
				if (profile != null) profile.setException(origException);
				throw new SfSystemException(origException);
			}
		} catch (final InvalidSessionKeyException e) {
			if (profile != null) profile.setException(e);
			throw new InvalidUserSessionException();
		} finally {
			final String methodName = "raiseArtifactUpdateEvents";
			if (!"clearFinishedTransactionLocks".equals(methodName)) {
				//clear transaction locks after finishing the method call
				final SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
				sfMain.clearFinishedTransactionLocks(sessionKey);
			}
			if (ProfileObject.isApiProfilingEnabled() && profile != null) profile.end();
		}
	}
	
	
	/**
	 * Returns the raw List of root nodes for a project's summary tree. The declared permission,
	 * lookup and search-syntax exceptions pass through.
	 */
	public java.util.List getPlanningFolderSummaryTreeRootNodes(final UserSessionKey sessionKey, final ProjectKey projectKey) throws com.jalvinex.sf.server.services.access.rbac.RBACPermissionDeniedException, com.jalvinex.sf.common.NoSuchObjectException, com.jalvinex.sf.server.services.search.SearchQuerySyntaxException {
		MethodProfile profile = null;
		if (ProfileObject.isApiProfilingEnabled()) {
			profile = new MethodProfile(PlanningAppLocalStub.class, "getPlanningFolderSummaryTreeRootNodes", new Class[] {UserSessionKey.class,ProjectKey.class}, "Call through local API layer.");
		}
		try {
			return this.impl.getPlanningFolderSummaryTreeRootNodes(sessionKey,projectKey);
		} catch (final EJBException e) {
			// Unwrap the EJBExceptions
			EJBException ex = e;
			EJBException origException = ex;
			int depth = 0;
			Exception cause = ex.getCausedByException();
			while (cause != null && ++depth < MAX_EXCEPTION_DEPTH && cause instanceof EJBException) {
				ex = (EJBException) cause;
				cause = ex.getCausedByException();
			}
			// Check to see if we've got a wrapped API exception.
			if (ex.getCausedByException() instanceof InvalidPathException) {
				if (profile != null) profile.setException(ex.getCausedByException());
				throw (InvalidPathException) ex.getCausedByException();
			} else if (ex.getCausedByException() instanceof AbortEventException) {
				if (profile != null) profile.setException(ex.getCausedByException());
				throw (AbortEventException) ex.getCausedByException();
			} else {
				// Not an API exception, so wrap the original exception.
				if (profile != null) profile.setException(origException);
				throw new SfSystemException(origException);
			}
		} catch (final InvalidSessionKeyException e) {
			if (profile != null) profile.setException(e);
			throw new InvalidUserSessionException();
		} finally {
			final String methodName = "getPlanningFolderSummaryTreeRootNodes";
			if (!"clearFinishedTransactionLocks".equals(methodName)) {
				//clear transaction locks after finishing the method call
				final SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
				sfMain.clearFinishedTransactionLocks(sessionKey);
			}
			if (ProfileObject.isApiProfilingEnabled() && profile != null) profile.end();
		}
	}
	
	
	/**
	 * A void call with no declared checked exceptions, so every failure reaches the caller as an
	 * unchecked exception.
	 */
	public void initializePlanningFolderStats(final UserSessionKey sessionKey, final PlanningFolderKey planningFolderId) {
		MethodProfile profile = null;
		if (ProfileObject.isApiProfilingEnabled()) {
			profile = new MethodProfile(PlanningAppLocalStub.class, "initializePlanningFolderStats", new Class[] {UserSessionKey.class,PlanningFolderKey.class}, "Call through local API layer.");
		}
		try {
			this.impl.initializePlanningFolderStats(sessionKey,planningFolderId);
		} catch (final EJBException e) {
			// Unwrap the EJBExceptions
			EJBException ex = e;
			EJBException origException = ex;
			int depth = 0;
			Exception cause = ex.getCausedByException();
			while (cause != null && ++depth < MAX_EXCEPTION_DEPTH && cause instanceof EJBException) {
				ex = (EJBException) cause;
				cause = ex.getCausedByException();
			}
			// Check to see if we've got a wrapped API exception.
			if (ex.getCausedByException() instanceof InvalidPathException) {
				if (profile != null) profile.setException(ex.getCausedByException());
				throw (InvalidPathException) ex.getCausedByException();
			} else if (ex.getCausedByException() instanceof AbortEventException) {
				if (profile != null) profile.setException(ex.getCausedByException());
				throw (AbortEventException) ex.getCausedByException();
			} else {
				// Not an API exception, so wrap the original exception.
				if (profile != null) profile.setException(origException);
				throw new SfSystemException(origException);
			}
		} catch (final InvalidSessionKeyException e) {
			if (profile != null) profile.setException(e);
			throw new InvalidUserSessionException();
		} finally {
			final String methodName = "initializePlanningFolderStats";
			if (!"clearFinishedTransactionLocks".equals(methodName)) {
				//clear transaction locks after finishing the method call
				final SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
				sfMain.clearFinishedTransactionLocks(sessionKey);
			}
			if (ProfileObject.isApiProfilingEnabled() && profile != null) profile.end();
		}
	}
	
	
	/**
	 * Overload that adds checkForALM as the second argument, ahead of the key. Its profile array
	 * lists boolean.class second to match that position.
	 */
	public void initializePlanningFolderStats(final UserSessionKey sessionKey, final boolean checkForALM, final PlanningFolderKey planningFolderId) {
		MethodProfile profile = null;
		if (ProfileObject.isApiProfilingEnabled()) {
			profile = new MethodProfile(PlanningAppLocalStub.class, "initializePlanningFolderStats", new Class[] {UserSessionKey.class,boolean.class,PlanningFolderKey.class}, "Call through local API layer.");
		}
		try {
			// The flag sits between the session key and the folder key, in the same position the
			// bean method expects.
			this.impl.initializePlanningFolderStats(sessionKey,checkForALM,planningFolderId);
		} catch (final EJBException e) {
			// Unwrap the EJBExceptions
			EJBException ex = e;
			EJBException origException = ex;
			int depth = 0;
			Exception cause = ex.getCausedByException();
			while (cause != null && ++depth < MAX_EXCEPTION_DEPTH && cause instanceof EJBException) {
				ex = (EJBException) cause;
				cause = ex.getCausedByException();
			}
			// Check to see if we've got a wrapped API exception.
			if (ex.getCausedByException() instanceof InvalidPathException) {
				if (profile != null) profile.setException(ex.getCausedByException());
				throw (InvalidPathException) ex.getCausedByException();
			} else if (ex.getCausedByException() instanceof AbortEventException) {
				if (profile != null) profile.setException(ex.getCausedByException());
				throw (AbortEventException) ex.getCausedByException();
			} else {
				// Not an API exception, so wrap the original exception.
				if (profile != null) profile.setException(origException);
				throw new SfSystemException(origException);
			}
		} catch (final InvalidSessionKeyException e) {
			if (profile != null) profile.setException(e);
			throw new InvalidUserSessionException();
		} finally {
			final String methodName = "initializePlanningFolderStats";
			if (!"clearFinishedTransactionLocks".equals(methodName)) {
				//clear transaction locks after finishing the method call
				final SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
				sfMain.clearFinishedTransactionLocks(sessionKey);
			}
			if (ProfileObject.isApiProfilingEnabled() && profile != null) profile.end();
		}
	}
	
	
	/**
	 * Returns child nodes for one node, identified by a FolderKey rather than a PlanningFolderKey,
	 * together with the project key. It declares the same three pass-through exceptions as the
	 * root-node method.
	 */
	public java.util.List getPlanningFolderSummaryTreeChildNodes(final UserSessionKey sessionKey, final ProjectKey projectKey, final FolderKey planningFolderId) throws com.jalvinex.sf.server.services.access.rbac.RBACPermissionDeniedException, com.jalvinex.sf.common.NoSuchObjectException, com.jalvinex.sf.server.services.search.SearchQuerySyntaxException {
		MethodProfile profile = null;
		if (ProfileObject.isApiProfilingEnabled()) {
			profile = new MethodProfile(PlanningAppLocalStub.class, "getPlanningFolderSummaryTreeChildNodes", new Class[] {UserSessionKey.class,ProjectKey.class,FolderKey.class}, "Call through local API layer.");
		}
		try {
			return this.impl.getPlanningFolderSummaryTreeChildNodes(sessionKey,projectKey,planningFolderId);
		} catch (final EJBException e) {
			// Unwrap the EJBExceptions
			EJBException ex = e;
			EJBException origException = ex;
			int depth = 0;
			Exception cause = ex.getCausedByException();
			while (cause != null && ++depth < MAX_EXCEPTION_DEPTH && cause instanceof EJBException) {
				ex = (EJBException) cause;
				cause = ex.getCausedByException();
			}
			// Check to see if we've got a wrapped API exception.
			if (ex.getCausedByException() instanceof InvalidPathException) {
				if (profile != null) profile.setException(ex.getCausedByException());
				throw (InvalidPathException) ex.getCausedByException();
			} else if (ex.getCausedByException() instanceof AbortEventException) {
				if (profile != null) profile.setException(ex.getCausedByException());
				throw (AbortEventException) ex.getCausedByException();
			} else {
				// Not an API exception, so wrap the original exception.
				if (profile != null) profile.setException(origException);
				throw new SfSystemException(origException);
			}
		} catch (final InvalidSessionKeyException e) {
			if (profile != null) profile.setException(e);
			throw new InvalidUserSessionException();
		} finally {
			final String methodName = "getPlanningFolderSummaryTreeChildNodes";
			if (!"clearFinishedTransactionLocks".equals(methodName)) {
				//clear transaction locks after finishing the method call
				final SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
				sfMain.clearFinishedTransactionLocks(sessionKey);
			}
			if (ProfileObject.isApiProfilingEnabled() && profile != null) profile.end();
		}
	}
	
	
	/**
	 * Resets ranks for a whole project. Only RBACPermissionDeniedException is declared, and it
	 * passes through.
	 */
	public void resetRanks(final UserSessionKey sessionKey, final ProjectKey projectKey) throws com.jalvinex.sf.server.services.access.rbac.RBACPermissionDeniedException {
		MethodProfile profile = null;
		if (ProfileObject.isApiProfilingEnabled()) {
			profile = new MethodProfile(PlanningAppLocalStub.class, "resetRanks", new Class[] {UserSessionKey.class,ProjectKey.class}, "Call through local API layer.");
		}
		try {
			this.impl.resetRanks(sessionKey,projectKey);
		} catch (final EJBException e) {
			// Unwrap the EJBExceptions
			EJBException ex = e;
			EJBException origException = ex;
			int depth = 0;
			Exception cause = ex.getCausedByException();
			while (cause != null && ++depth < MAX_EXCEPTION_DEPTH && cause instanceof EJBException) {
				ex = (EJBException) cause;
				cause = ex.getCausedByException();
			}
			// Check to see if we've got a wrapped API exception.
			if (ex.getCausedByException() instanceof InvalidPathException) {
				if (profile != null) profile.setException(ex.getCausedByException());
				throw (InvalidPathException) ex.getCausedByException();
			} else if (ex.getCausedByException() instanceof AbortEventException) {
				if (profile != null) profile.setException(ex.getCausedByException());
				throw (AbortEventException) ex.getCausedByException();
			} else {
				// Not an API exception, so wrap the original exception.
				if (profile != null) profile.setException(origException);
				throw new SfSystemException(origException);
			}
		} catch (final InvalidSessionKeyException e) {
			if (profile != null) profile.setException(e);
			throw new InvalidUserSessionException();
		} finally {
			final String methodName = "resetRanks";
			if (!"clearFinishedTransactionLocks".equals(methodName)) {
				//clear transaction locks after finishing the method call
				final SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
				sfMain.clearFinishedTransactionLocks(sessionKey);
			}
			if (ProfileObject.isApiProfilingEnabled() && profile != null) profile.end();
		}
	}
	
	
	/**
	 * Calculates ranks for a project scoped to planningFolderPath. The stub forwards the key and
	 * the path together and does not check that the path lies in that project.
	 */
	public void calculateRanks(final UserSessionKey sessionKey, final ProjectKey projectKey, final FolderPath planningFolderPath) throws com.jalvinex.sf.server.services.access.rbac.RBACPermissionDeniedException {
		MethodProfile profile = null;
		if (ProfileObject.isApiProfilingEnabled()) {
			profile = new MethodProfile(PlanningAppLocalStub.class, "calculateRanks", new Class[] {UserSessionKey.class,ProjectKey.class,FolderPath.class}, "Call through local API layer.");
		}
		try {
			this.impl.calculateRanks(sessionKey,projectKey,planningFolderPath);
		} catch (final EJBException e) {
			// Unwrap the EJBExceptions
			EJBException ex = e;
			EJBException origException = ex;
			int depth = 0;
			Exception cause = ex.getCausedByException();
			while (cause != null && ++depth < MAX_EXCEPTION_DEPTH && cause instanceof EJBException) {
				ex = (EJBException) cause;
				cause = ex.getCausedByException();
			}
			// Check to see if we've got a wrapped API exception.
			if (ex.getCausedByException() instanceof InvalidPathException) {
				if (profile != null) profile.setException(ex.getCausedByException());
				throw (InvalidPathException) ex.getCausedByException();
			} else if (ex.getCausedByException() instanceof AbortEventException) {
				if (profile != null) profile.setException(ex.getCausedByException());
				throw (AbortEventException) ex.getCausedByException();
			} else {
				// Not an API exception, so wrap the original exception.
				if (profile != null) profile.setException(origException);
				throw new SfSystemException(origException);
			}
		} catch (final InvalidSessionKeyException e) {
			if (profile != null) profile.setException(e);
			throw new InvalidUserSessionException();
		} finally {
			final String methodName = "calculateRanks";
			if (!"clearFinishedTransactionLocks".equals(methodName)) {
				//clear transaction locks after finishing the method call
				final SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
				sfMain.clearFinishedTransactionLocks(sessionKey);
			}
			if (ProfileObject.isApiProfilingEnabled() && profile != null) profile.end();
		}
	}
	
	
	/**
	 * Forwards a tracker unit key to the bean. Among its declared exceptions is
	 * javax.ejb.FinderException, which, like the others, is not caught here and reaches the caller
	 * unchanged.
	 */
	public void setPlanningFolderUnitToBaseUnitBasedOnCurrentUnit(final UserSessionKey sessionKey, final TrackerUnitKey trackerUnitKey) throws com.jalvinex.sf.common.NoSuchObjectException, com.jalvinex.sf.server.services.core.VersionMismatchException, com.jalvinex.sf.server.services.user.InvalidUsernameException, com.jalvinex.sf.server.services.tracker.PlanningToolFieldMissingException, com.jalvinex.sf.server.services.field.FieldException, com.jalvinex.sf.server.services.field.InvalidFieldValueException, javax.ejb.FinderException {
		MethodProfile profile = null;
		if (ProfileObject.isApiProfilingEnabled()) {
			profile = new MethodProfile(PlanningAppLocalStub.class, "setPlanningFolderUnitToBaseUnitBasedOnCurrentUnit", new Class[] {UserSessionKey.class,TrackerUnitKey.class}, "Call through local API layer.");
		}
		try {
			// A FinderException thrown directly by the bean skips both catch clauses. An
			// EJBException carrying one is wrapped as SfSystemException.
			this.impl.setPlanningFolderUnitToBaseUnitBasedOnCurrentUnit(sessionKey,trackerUnitKey);
		} catch (final EJBException e) {
			// Unwrap the EJBExceptions
			EJBException ex = e;
			EJBException origException = ex;
			int depth = 0;
			Exception cause = ex.getCausedByException();
			while (cause != null && ++depth < MAX_EXCEPTION_DEPTH && cause instanceof EJBException) {
				ex = (EJBException) cause;
				cause = ex.getCausedByException();
			}
			// Check to see if we've got a wrapped API exception.
			if (ex.getCausedByException() instanceof InvalidPathException) {
				if (profile != null) profile.setException(ex.getCausedByException());
				throw (InvalidPathException) ex.getCausedByException();
			} else if (ex.getCausedByException() instanceof AbortEventException) {
				if (profile != null) profile.setException(ex.getCausedByException());
				throw (AbortEventException) ex.getCausedByException();
			} else {
				// Not an API exception, so wrap the original exception.
				if (profile != null) profile.setException(origException);
				throw new SfSystemException(origException);
			}
		} catch (final InvalidSessionKeyException e) {
			if (profile != null) profile.setException(e);
			throw new InvalidUserSessionException();
		} finally {
			// The last method in the class, and like every other method here it clears the
			// session's finished transaction locks on exit.
			final String methodName = "setPlanningFolderUnitToBaseUnitBasedOnCurrentUnit";
			if (!"clearFinishedTransactionLocks".equals(methodName)) {
				//clear transaction locks after finishing the method call
				final SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
				sfMain.clearFinishedTransactionLocks(sessionKey);
			}
			if (ProfileObject.isApiProfilingEnabled() && profile != null) profile.end();
		}
	}
	
	
	
}
