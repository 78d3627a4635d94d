package com.jalvinex.sf.server.api.sfmain;
import com.jalvinex.sf.common.NoSuchObjectException;
import com.jalvinex.sf.common.SfSystemException;
import com.jalvinex.sf.common.profiler.MethodProfile;
import com.jalvinex.sf.common.profiler.ProfileObject;
import com.jalvinex.sf.server.api.ClientSideApiStubFactory;
import com.jalvinex.sf.server.api.ClientSideLocalStub;
import com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException;
import com.jalvinex.sf.server.services.authentication.InvalidUserSessionException;
import com.jalvinex.sf.server.services.user.InvalidUsernameException;
import com.jalvinex.sf.server.types.FolderKey;
import com.jalvinex.sf.server.types.UserSessionKey;

/**
 * A locally callable API stub providing access to the <code>SfMainLocal</code> implementation.
 */
public class SfMainLocalStub extends ClientSideLocalStub implements SfMain {

	/**
	 * Implementation that every method forwards to. It must be set before the first call, because
	 * no method checks it for null.
	 */
	private SfMainLocal impl;


	/**
	 * Forwards to impl and maps failures. A nested EJB error becomes its InvalidPathException or
	 * AbortEventException cause, any other EJB error becomes SfSystemException, and a bad session
	 * key becomes InvalidUserSessionException. Finished transaction locks for the session are
	 * cleared on every exit, both normal return and thrown exception.
	 */
	public com.jalvinex.sf.server.services.user.UserList getProjectMembersAndAssignedMembers(
			UserSessionKey userSessionKey, FolderKey projectId, boolean includeSubFolders)
			throws NoSuchObjectException {
		MethodProfile profile = null;
    	// Profiling is checked once here. When it is off, profile stays null and every later
    	// profile call is skipped.
    	if (ProfileObject.isApiProfilingEnabled()) {
	    	profile = new MethodProfile(SfMainLocalStub.class,
	    		"getProjectMembersAndAssignedMembers", new Class[] { UserSessionKey.class,
	    		FolderKey.class, boolean.class }, "Call through local API layer.");
    	}
		try {
	    	return impl.getProjectMembersAndAssignedMembers(userSessionKey, projectId,
	    		includeSubFolders);
		} catch (javax.ejb.EJBException ee) {
      		// The ejb exception is maybe nested a few levels deep: traverse the nest until
      		// there is an exception which is not of type javax.ejb.EJBException, or until
      		// the loopcounter reaches 10 (we use a loop counter here since we want to
      		// circumvent the processing of cyclic dependencies in the causedByExceptions)
      		javax.ejb.EJBException curEjb = ee;
	    	// seEjb keeps the outermost exception, so the fallback wraps what was actually caught
	    	// rather than the deepest level reached.
	    	javax.ejb.EJBException seEjb = ee;
	    	Exception causedBy = curEjb.getCausedByException();
	    	// The counter bounds the walk. With the test ++loop < 10 the body runs at most 9
	    	// times, so curEjb ends at most 9 levels below ee even if the causes form a cycle.
	    	int loop = 0;
	    	while ((causedBy != null) && (++loop < 10) &&
				(causedBy instanceof javax.ejb.EJBException)) {
        			curEjb = (javax.ejb.EJBException) causedBy;
	    			causedBy = curEjb.getCausedByException();
			}
			// This tests curEjb's cause rather than causedBy. When the counter runs out, that
			// cause is still an EJBException and falls through to the SfSystemException branch.
			if (curEjb.getCausedByException() instanceof com.jalvinex.sf.server.services.core.InvalidPathException) {
				// The profile records the unwrapped cause, since that is what leaves this method.
				if (profile != null) profile.setException(curEjb.getCausedByException());
	    			// The cast cannot fail because the instanceof test above guards it. Only
	    			// NoSuchObjectException is declared, so this throw compiles only because the
	    			// type is unchecked or a subtype of it.
	    			throw (com.jalvinex.sf.server.services.core.InvalidPathException) curEjb.getCausedByException();
			} else  if (curEjb.getCausedByException() instanceof com.jalvinex.sf.common.events.AbortEventException) {
				if (profile != null) profile.setException(curEjb.getCausedByException());
	    			throw (com.jalvinex.sf.common.events.AbortEventException) curEjb.getCausedByException();
			} else {
				// Also reached when the chain ends in a null cause or in any other exception type.
				// Such a cause is never rethrown itself; only ee is wrapped.
				if (profile != null) profile.setException(seEjb);
	    		throw new SfSystemException(seEjb);
			}
    	} catch (InvalidSessionKeyException iske) {
    		// Only the profile sees the original exception. The InvalidUserSessionException thrown
    		// next carries no cause.
    		if (profile != null) profile.setException(iske);
    		throw new InvalidUserSessionException();
    	} finally {
			// The name test compares two fixed literals and is false here, so the call always
			// runs. It skips the call only in a stub method named clearFinishedTransactionLocks,
			// which would otherwise call itself. The stub comes from ClientSideApiStubFactory, not
			// from impl. If this call throws, its exception replaces the return value or the
			// exception already leaving the method.
			if (!"clearFinishedTransactionLocks".equals("getProjectMembersAndAssignedMembers")) {
				((SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class)).clearFinishedTransactionLocks(userSessionKey);
			}
    	
	    	// This runs after the lock clearing, so the measured time includes it, and end is
	    	// skipped if the clearing throws. Profiling is tested again here, so switching it off
	    	// during the call also skips end.
	    	if (ProfileObject.isApiProfilingEnabled() && profile != null) {
	    		profile.end();
	    	}
		}
	}


	/**
	 * Same forwarding, exception mapping, lock clearing and profiling as
	 * getProjectMembersAndAssignedMembers; only the delegated call differs.
	 */
	public com.jalvinex.sf.server.services.core.ProjectMemberList getProjectMembersAndItemCreators(
			UserSessionKey userSessionKey, FolderKey projectId, boolean includeSubFolders)
			throws NoSuchObjectException {
		MethodProfile profile = null;
    	if (ProfileObject.isApiProfilingEnabled()) {
	    	profile = new MethodProfile(SfMainLocalStub.class,
	    		"getProjectMembersAndItemCreators", new Class[] { UserSessionKey.class,
	    		FolderKey.class, boolean.class }, "Call through local API layer.");
    	}
		try {
	    	return impl.getProjectMembersAndItemCreators(userSessionKey, projectId,
	    		includeSubFolders);
		} catch (javax.ejb.EJBException ee) {
      		// The ejb exception is maybe nested a few levels deep: traverse the nest until
      		// there is an exception which is not of type javax.ejb.EJBException, or until
      		// the loopcounter reaches 10 (we use a loop counter here since we want to
      		// circumvent the processing of cyclic dependencies in the causedByExceptions)
      		javax.ejb.EJBException curEjb = ee;
	    	javax.ejb.EJBException seEjb = ee;
	    	Exception causedBy = curEjb.getCausedByException();
	    	int loop = 0;
	    	while ((causedBy != null) && (++loop < 10) &&
				(causedBy instanceof javax.ejb.EJBException)) {
        			curEjb = (javax.ejb.EJBException) causedBy;
	    			causedBy = curEjb.getCausedByException();
			}
			// As above, the cause of the deepest EJBException reached is tested, and a chain
			// longer than 9 levels ends in SfSystemException.
			if (curEjb.getCausedByException() instanceof com.jalvinex.sf.server.services.core.InvalidPathException) {
				if (profile != null) profile.setException(curEjb.getCausedByException());
	    			throw (com.jalvinex.sf.server.services.core.InvalidPathException) curEjb.getCausedByException();
			} else  if (curEjb.getCausedByException() instanceof com.jalvinex.sf.common.events.AbortEventException) {
				if (profile != null) profile.setException(curEjb.getCausedByException());
	    			throw (com.jalvinex.sf.common.events.AbortEventException) curEjb.getCausedByException();
			} else {
				if (profile != null) profile.setException(seEjb);
	    		throw new SfSystemException(seEjb);
			}
    	} catch (InvalidSessionKeyException iske) {
    		if (profile != null) profile.setException(iske);
    		throw new InvalidUserSessionException();
    	} finally {
			if (!"clearFinishedTransactionLocks".equals("getProjectMembersAndItemCreators")) {
				((SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class)).clearFinishedTransactionLocks(userSessionKey);
			}
    	
	    	if (ProfileObject.isApiProfilingEnabled() && profile != null) {
	    		profile.end();
	    	}
		}
	}


	/**
	 * Same wrapping as getProjectMembersAndAssignedMembers, but with no includeSubFolders flag.
	 * The profile signature therefore lists two parameter classes.
	 */
	public com.jalvinex.sf.server.services.core.VersionInformationList getVersionInformationList(
			UserSessionKey userSessionKey, FolderKey projectId) throws NoSuchObjectException {
		MethodProfile profile = null;
    	if (ProfileObject.isApiProfilingEnabled()) {
	    	profile = new MethodProfile(SfMainLocalStub.class, "getVersionInformationList",
	    		new Class[] { UserSessionKey.class, FolderKey.class }, "Call through local API layer.");
    	}
		try {
	    	return impl.getVersionInformationList(userSessionKey, projectId);
		} catch (javax.ejb.EJBException ee) {
      		// The ejb exception is maybe nested a few levels deep: traverse the nest until
      		// there is an exception which is not of type javax.ejb.EJBException, or until
      		// the loopcounter reaches 10 (we use a loop counter here since we want to
      		// circumvent the processing of cyclic dependencies in the causedByExceptions)
      		javax.ejb.EJBException curEjb = ee;
	    	javax.ejb.EJBException seEjb = ee;
	    	Exception causedBy = curEjb.getCausedByException();
	    	int loop = 0;
	    	while ((causedBy != null) && (++loop < 10) &&
				(causedBy instanceof javax.ejb.EJBException)) {
        			curEjb = (javax.ejb.EJBException) causedBy;
	    			causedBy = curEjb.getCausedByException();
			}
			if (curEjb.getCausedByException() instanceof com.jalvinex.sf.server.services.core.InvalidPathException) {
				if (profile != null) profile.setException(curEjb.getCausedByException());
	    			throw (com.jalvinex.sf.server.services.core.InvalidPathException) curEjb.getCausedByException();
			} else  if (curEjb.getCausedByException() instanceof com.jalvinex.sf.common.events.AbortEventException) {
				if (profile != null) profile.setException(curEjb.getCausedByException());
	    			throw (com.jalvinex.sf.common.events.AbortEventException) curEjb.getCausedByException();
			} else {
				if (profile != null) profile.setException(seEjb);
	    		throw new SfSystemException(seEjb);
			}
    	} catch (InvalidSessionKeyException iske) {
    		if (profile != null) profile.setException(iske);
    		throw new InvalidUserSessionException();
    	} finally {
			if (!"clearFinishedTransactionLocks".equals("getVersionInformationList")) {
				((SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class)).clearFinishedTransactionLocks(userSessionKey);
			}
    	
	    	if (ProfileObject.isApiProfilingEnabled() && profile != null) {
	    		profile.end();
	    	}
		}
	}


	/**
	 * Same wrapping as getProjectMembersAndAssignedMembers, delegating to
	 * getProjectMembersAndItemEditors.
	 */
	public com.jalvinex.sf.server.services.core.ProjectMemberList getProjectMembersAndItemEditors(
			UserSessionKey userSessionKey, FolderKey projectId, boolean includeSubFolders)
			throws NoSuchObjectException {
		MethodProfile profile = null;
    	if (ProfileObject.isApiProfilingEnabled()) {
	    	profile = new MethodProfile(SfMainLocalStub.class, "getProjectMembersAndItemEditors",
	    		new Class[] { UserSessionKey.class, FolderKey.class, boolean.class },
	    		"Call through local API layer.");
    	}
		try {
	    	return impl.getProjectMembersAndItemEditors(userSessionKey, projectId,
	    		includeSubFolders);
		} catch (javax.ejb.EJBException ee) {
      		// The ejb exception is maybe nested a few levels deep: traverse the nest until
      		// there is an exception which is not of type javax.ejb.EJBException, or until
      		// the loopcounter reaches 10 (we use a loop counter here since we want to
      		// circumvent the processing of cyclic dependencies in the causedByExceptions)
      		javax.ejb.EJBException curEjb = ee;
	    	javax.ejb.EJBException seEjb = ee;
	    	Exception causedBy = curEjb.getCausedByException();
	    	int loop = 0;
	    	while ((causedBy != null) && (++loop < 10) &&
				(causedBy instanceof javax.ejb.EJBException)) {
        			curEjb = (javax.ejb.EJBException) causedBy;
	    			causedBy = curEjb.getCausedByException();
			}
			if (curEjb.getCausedByException() instanceof com.jalvinex.sf.server.services.core.InvalidPathException) {
				if (profile != null) profile.setException(curEjb.getCausedByException());
	    			throw (com.jalvinex.sf.server.services.core.InvalidPathException) curEjb.getCausedByException();
			} else  if (curEjb.getCausedByException() instanceof com.jalvinex.sf.common.events.AbortEventException) {
				if (profile != null) profile.setException(curEjb.getCausedByException());
	    			throw (com.jalvinex.sf.common.events.AbortEventException) curEjb.getCausedByException();
			} else {
				if (profile != null) profile.setException(seEjb);
	    		throw new SfSystemException(seEjb);
			}
    	} catch (InvalidSessionKeyException iske) {
    		if (profile != null) profile.setException(iske);
    		throw new InvalidUserSessionException();
    	} finally {
			if (!"clearFinishedTransactionLocks".equals("getProjectMembersAndItemEditors")) {
				((SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class)).clearFinishedTransactionLocks(userSessionKey);
			}
    	
	    	if (ProfileObject.isApiProfilingEnabled() && profile != null) {
	    		profile.end();
	    	}
		}
	}


	/**
	 * Same wrapping as getProjectMembersAndAssignedMembers. Here the key is passed on as folderId
	 * and the lock clearing still uses only the session key.
	 */
	public com.jalvinex.sf.server.services.core.ProjectMemberList getProjectMembersAndFolderCreators(
			UserSessionKey userSessionKey, FolderKey folderId, boolean includeSubFolders)
			throws NoSuchObjectException {
		MethodProfile profile = null;
    	if (ProfileObject.isApiProfilingEnabled()) {
	    	profile = new MethodProfile(SfMainLocalStub.class,
	    		"getProjectMembersAndFolderCreators", new Class[] { UserSessionKey.class,
	    		FolderKey.class, boolean.class }, "Call through local API layer.");
    	}
		try {
	    	return impl.getProjectMembersAndFolderCreators(userSessionKey, folderId,
	    		includeSubFolders);
		} catch (javax.ejb.EJBException ee) {
      		// The ejb exception is maybe nested a few levels deep: traverse the nest until
      		// there is an exception which is not of type javax.ejb.EJBException, or until
      		// the loopcounter reaches 10 (we use a loop counter here since we want to
      		// circumvent the processing of cyclic dependencies in the causedByExceptions)
      		javax.ejb.EJBException curEjb = ee;
	    	javax.ejb.EJBException seEjb = ee;
	    	Exception causedBy = curEjb.getCausedByException();
	    	int loop = 0;
	    	while ((causedBy != null) && (++loop < 10) &&
				(causedBy instanceof javax.ejb.EJBException)) {
        			curEjb = (javax.ejb.EJBException) causedBy;
	    			causedBy = curEjb.getCausedByException();
			}
			if (curEjb.getCausedByException() instanceof com.jalvinex.sf.server.services.core.InvalidPathException) {
				if (profile != null) profile.setException(curEjb.getCausedByException());
	    			throw (com.jalvinex.sf.server.services.core.InvalidPathException) curEjb.getCausedByException();
			} else  if (curEjb.getCausedByException() instanceof com.jalvinex.sf.common.events.AbortEventException) {
				if (profile != null) profile.setException(curEjb.getCausedByException());
	    			throw (com.jalvinex.sf.common.events.AbortEventException) curEjb.getCausedByException();
			} else {
				if (profile != null) profile.setException(seEjb);
	    		throw new SfSystemException(seEjb);
			}
    	} catch (InvalidSessionKeyException iske) {
    		if (profile != null) profile.setException(iske);
    		throw new InvalidUserSessionException();
    	} finally {
			if (!"clearFinishedTransactionLocks".equals("getProjectMembersAndFolderCreators")) {
				((SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class)).clearFinishedTransactionLocks(userSessionKey);
			}
    	
	    	if (ProfileObject.isApiProfilingEnabled() && profile != null) {
	    		profile.end();
	    	}
		}
	}


	/**
	 * Two-argument getUserProjects with the shared wrapping. Its declared exception is
	 * InvalidUsernameException, yet the same InvalidPathException and AbortEventException rethrows
	 * compile here too.
	 */
	public com.jalvinex.sf.server.services.core.ProjectList getUserProjects(
			UserSessionKey userSessionKey, String userName) throws InvalidUsernameException {
		MethodProfile profile = null;
    	if (ProfileObject.isApiProfilingEnabled()) {
	    	// All three getUserProjects overloads profile under the same name; only the parameter
	    	// class array tells them apart.
	    	profile = new MethodProfile(SfMainLocalStub.class, "getUserProjects", new Class[]
	    		{ UserSessionKey.class, String.class }, "Call through local API layer.");
    	}
		try {
	    	return impl.getUserProjects(userSessionKey, userName);
		} catch (javax.ejb.EJBException ee) {
      		// The ejb exception is maybe nested a few levels deep: traverse the nest until
      		// there is an exception which is not of type javax.ejb.EJBException, or until
      		// the loopcounter reaches 10 (we use a loop counter here since we want to
      		// circumvent the processing of cyclic dependencies in the causedByExceptions)
      		javax.ejb.EJBException curEjb = ee;
	    	javax.ejb.EJBException seEjb = ee;
	    	Exception causedBy = curEjb.getCausedByException();
	    	int loop = 0;
	    	while ((causedBy != null) && (++loop < 10) &&
				(causedBy instanceof javax.ejb.EJBException)) {
        			curEjb = (javax.ejb.EJBException) causedBy;
	    			causedBy = curEjb.getCausedByException();
			}
			if (curEjb.getCausedByException() instanceof com.jalvinex.sf.server.services.core.InvalidPathException) {
				if (profile != null) profile.setException(curEjb.getCausedByException());
	    			throw (com.jalvinex.sf.server.services.core.InvalidPathException) curEjb.getCausedByException();
			} else  if (curEjb.getCausedByException() instanceof com.jalvinex.sf.common.events.AbortEventException) {
				if (profile != null) profile.setException(curEjb.getCausedByException());
	    			throw (com.jalvinex.sf.common.events.AbortEventException) curEjb.getCausedByException();
			} else {
				if (profile != null) profile.setException(seEjb);
	    		throw new SfSystemException(seEjb);
			}
    	} catch (InvalidSessionKeyException iske) {
    		if (profile != null) profile.setException(iske);
    		throw new InvalidUserSessionException();
    	} finally {
			if (!"clearFinishedTransactionLocks".equals("getUserProjects")) {
				((SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class)).clearFinishedTransactionLocks(userSessionKey);
			}
    	
	    	if (ProfileObject.isApiProfilingEnabled() && profile != null) {
	    		profile.end();
	    	}
		}
	}


	/**
	 * Adds includeHierarchyPath to the two-argument overload and passes it unchanged to impl.
	 */
	public com.jalvinex.sf.server.services.core.ProjectList getUserProjects(
			UserSessionKey userSessionKey, String userName, boolean includeHierarchyPath)
			throws InvalidUsernameException {
		MethodProfile profile = null;
    	if (ProfileObject.isApiProfilingEnabled()) {
	    	// The boolean.class entry must match the added parameter so this overload's profile
	    	// stays distinct from the two-argument one.
	    	profile = new MethodProfile(SfMainLocalStub.class, "getUserProjects", new Class[]
	    		{ UserSessionKey.class, String.class, boolean.class },
	    		"Call through local API layer.");
    	}
		try {
	    	return impl.getUserProjects(userSessionKey, userName, includeHierarchyPath);
		} catch (javax.ejb.EJBException ee) {
      		// The ejb exception is maybe nested a few levels deep: traverse the nest until
      		// there is an exception which is not of type javax.ejb.EJBException, or until
      		// the loopcounter reaches 10 (we use a loop counter here since we want to
      		// circumvent the processing of cyclic dependencies in the causedByExceptions)
      		javax.ejb.EJBException curEjb = ee;
	    	javax.ejb.EJBException seEjb = ee;
	    	Exception causedBy = curEjb.getCausedByException();
	    	int loop = 0;
	    	while ((causedBy != null) && (++loop < 10) &&
				(causedBy instanceof javax.ejb.EJBException)) {
        			curEjb = (javax.ejb.EJBException) causedBy;
	    			causedBy = curEjb.getCausedByException();
			}
			if (curEjb.getCausedByException() instanceof com.jalvinex.sf.server.services.core.InvalidPathException) {
				if (profile != null) profile.setException(curEjb.getCausedByException());
	    			throw (com.jalvinex.sf.server.services.core.InvalidPathException) curEjb.getCausedByException();
			} else  if (curEjb.getCausedByException() instanceof com.jalvinex.sf.common.events.AbortEventException) {
				if (profile != null) profile.setException(curEjb.getCausedByException());
	    			throw (com.jalvinex.sf.common.events.AbortEventException) curEjb.getCausedByException();
			} else {
				if (profile != null) profile.setException(seEjb);
	    		throw new SfSystemException(seEjb);
			}
    	} catch (InvalidSessionKeyException iske) {
    		if (profile != null) profile.setException(iske);
    		throw new InvalidUserSessionException();
    	} finally {
			if (!"clearFinishedTransactionLocks".equals("getUserProjects")) {
				((SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class)).clearFinishedTransactionLocks(userSessionKey);
			}
    	
	    	if (ProfileObject.isApiProfilingEnabled() && profile != null) {
	    		profile.end();
	    	}
		}
	}


	/**
	 * Four-argument overload. Both flags are passed to impl unchanged, and the surrounding
	 * handling is identical to the other overloads.
	 */
	public com.jalvinex.sf.server.services.core.ProjectList getUserProjects(
			UserSessionKey userSessionKey,
			String userName,
			boolean includeHierarchyPath,
			boolean includeAncestorProjects) throws InvalidUsernameException {
		MethodProfile profile = null;
		if (ProfileObject.isApiProfilingEnabled()) {
			// Four parameter classes: UserSessionKey, String and two booleans, in declaration
			// order.
			profile = new MethodProfile(SfMainLocalStub.class, "getUserProjects", new Class[]
	    		{ UserSessionKey.class, String.class, boolean.class, boolean.class }, "Call through local API layer.");
		}
		try {
			return impl.getUserProjects(userSessionKey, userName, includeHierarchyPath, includeAncestorProjects);
		} catch (javax.ejb.EJBException ee) {
			// The ejb exception is maybe nested a few levels deep: traverse the nest until
			// there is an exception which is not of type javax.ejb.EJBException, or until
			// the loopcounter reaches 10 (we use a loop counter here since we want to
			// circumvent the processing of cyclic dependencies in the causedByExceptions)
			javax.ejb.EJBException curEjb = ee;
			javax.ejb.EJBException seEjb = ee;
			Exception causedBy = curEjb.getCausedByException();
			int loop = 0;
			// At most 9 unwrap steps, as in the other methods; a deeper chain is reported through
			// SfSystemException wrapping ee.
			while ((causedBy != null) && (++loop < 10) &&
				(causedBy instanceof javax.ejb.EJBException)) {
				curEjb = (javax.ejb.EJBException) causedBy;
				causedBy = curEjb.getCausedByException();
			}
			if (curEjb.getCausedByException() instanceof com.jalvinex.sf.server.services.core.InvalidPathException) {
				if (profile != null) profile.setException(curEjb.getCausedByException());
				throw (com.jalvinex.sf.server.services.core.InvalidPathException) curEjb.getCausedByException();
			} else  if (curEjb.getCausedByException() instanceof com.jalvinex.sf.common.events.AbortEventException) {
				if (profile != null) profile.setException(curEjb.getCausedByException());
				throw (com.jalvinex.sf.common.events.AbortEventException) curEjb.getCausedByException();
			} else {
				if (profile != null) profile.setException(seEjb);
				throw new SfSystemException(seEjb);
			}
		} catch (InvalidSessionKeyException iske) {
			if (profile != null) profile.setException(iske);
			throw new InvalidUserSessionException();
		} finally {
			// False for this name as well, so the locks are cleared on every exit from this
			// overload.
			if (!"clearFinishedTransactionLocks".equals("getUserProjects")) {
				((SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class)).clearFinishedTransactionLocks(userSessionKey);
			}

			if (ProfileObject.isApiProfilingEnabled() && profile != null) {
				profile.end();
			}
		}
	}


	/**
	 * Two-argument getProjectsForUser with the shared wrapping. It is profiled under its own name,
	 * separate from getUserProjects.
	 */
	public com.jalvinex.sf.server.services.core.ProjectList getProjectsForUser(
			UserSessionKey userSessionKey, String userName) throws InvalidUsernameException {
		MethodProfile profile = null;
    	if (ProfileObject.isApiProfilingEnabled()) {
	    	profile = new MethodProfile(SfMainLocalStub.class, "getProjectsForUser", new Class[]
	    		{ UserSessionKey.class, String.class }, "Call through local API layer.");
    	}
		try {
	    	return impl.getProjectsForUser(userSessionKey, userName);
		} catch (javax.ejb.EJBException ee) {
      		// The ejb exception is maybe nested a few levels deep: traverse the nest until
      		// there is an exception which is not of type javax.ejb.EJBException, or until
      		// the loopcounter reaches 10 (we use a loop counter here since we want to
      		// circumvent the processing of cyclic dependencies in the causedByExceptions)
      		javax.ejb.EJBException curEjb = ee;
	    	javax.ejb.EJBException seEjb = ee;
	    	Exception causedBy = curEjb.getCausedByException();
	    	int loop = 0;
	    	while ((causedBy != null) && (++loop < 10) &&
				(causedBy instanceof javax.ejb.EJBException)) {
        			curEjb = (javax.ejb.EJBException) causedBy;
	    			causedBy = curEjb.getCausedByException();
			}
			if (curEjb.getCausedByException() instanceof com.jalvinex.sf.server.services.core.InvalidPathException) {
				if (profile != null) profile.setException(curEjb.getCausedByException());
	    			throw (com.jalvinex.sf.server.services.core.InvalidPathException) curEjb.getCausedByException();
			} else  if (curEjb.getCausedByException() instanceof com.jalvinex.sf.common.events.AbortEventException) {
				if (profile != null) profile.setException(curEjb.getCausedByException());
	    			throw (com.jalvinex.sf.common.events.AbortEventException) curEjb.getCausedByException();
			} else {
				if (profile != null) profile.setException(seEjb);
	    		throw new SfSystemException(seEjb);
			}
    	} catch (InvalidSessionKeyException iske) {
    		if (profile != null) profile.setException(iske);
    		throw new InvalidUserSessionException();
    	} finally {
			if (!"clearFinishedTransactionLocks".equals("getProjectsForUser")) {
				((SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class)).clearFinishedTransactionLocks(userSessionKey);
			}
    	
	    	if (ProfileObject.isApiProfilingEnabled() && profile != null) {
	    		profile.end();
	    	}
		}
	}


	/**
	 * Adds includeHierarchyPath to getProjectsForUser. The exception mapping and lock clearing
	 * match the two-argument overload.
	 */
	public com.jalvinex.sf.server.services.core.ProjectList getProjectsForUser(
			UserSessionKey userSessionKey, String userName, boolean includeHierarchyPath)
			throws InvalidUsernameException {		
		MethodProfile profile = null;
    	if (ProfileObject.isApiProfilingEnabled()) {
	    	// The third class entry tells this overload apart from the two-argument
	    	// getProjectsForUser in profiles.
	    	profile = new MethodProfile(SfMainLocalStub.class, "getProjectsForUser", new Class[]
	    		{ UserSessionKey.class, String.class, boolean.class },
	    		"Call through local API layer.");
    	}
		try {
	    	return impl.getProjectsForUser(userSessionKey, userName, includeHierarchyPath);
		} catch (javax.ejb.EJBException ee) {
      		// The ejb exception is maybe nested a few levels deep: traverse the nest until
      		// there is an exception which is not of type javax.ejb.EJBException, or until
      		// the loopcounter reaches 10 (we use a loop counter here since we want to
      		// circumvent the processing of cyclic dependencies in the causedByExceptions)
      		javax.ejb.EJBException curEjb = ee;
	    	javax.ejb.EJBException seEjb = ee;
	    	Exception causedBy = curEjb.getCausedByException();
	    	int loop = 0;
	    	while ((causedBy != null) && (++loop < 10) &&
				(causedBy instanceof javax.ejb.EJBException)) {
        			curEjb = (javax.ejb.EJBException) causedBy;
	    			causedBy = curEjb.getCausedByException();
			}
			if (curEjb.getCausedByException() instanceof com.jalvinex.sf.server.services.core.InvalidPathException) {
				if (profile != null) profile.setException(curEjb.getCausedByException());
	    			throw (com.jalvinex.sf.server.services.core.InvalidPathException) curEjb.getCausedByException();
			} else  if (curEjb.getCausedByException() instanceof com.jalvinex.sf.common.events.AbortEventException) {
				if (profile != null) profile.setException(curEjb.getCausedByException());
	    			throw (com.jalvinex.sf.common.events.AbortEventException) curEjb.getCausedByException();
			} else {
				if (profile != null) profile.setException(seEjb);
	    		throw new SfSystemException(seEjb);
			}
    	} catch (InvalidSessionKeyException iske) {
    		if (profile != null) profile.setException(iske);
    		throw new InvalidUserSessionException();
    	} finally {
			if (!"clearFinishedTransactionLocks".equals("getProjectsForUser")) {
				((SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class)).clearFinishedTransactionLocks(userSessionKey);
			}
    	
	    	if (ProfileObject.isApiProfilingEnabled() && profile != null) {
	    		profile.end();
	    	}
		}
	}

}
