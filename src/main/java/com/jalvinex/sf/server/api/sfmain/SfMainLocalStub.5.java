package com.jalvinex.sf.server.api.sfmain;

import com.jalvinex.sf.common.NoSuchObjectException;
import com.jalvinex.sf.common.SfSystemException;
import com.jalvinex.sf.common.events.AbortEventException;
import com.jalvinex.sf.common.profiler.MethodProfile;
import com.jalvinex.sf.common.profiler.ProfileObject;
import com.jalvinex.sf.server.api.ClientSideApiStubFactory;
import com.jalvinex.sf.server.api.ClientSideLocalStub;
import com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException;
import com.jalvinex.sf.server.services.authentication.InvalidUserSessionException;
import com.jalvinex.sf.server.services.core.InvalidPathException;
import com.jalvinex.sf.server.types.FolderKey;
import com.jalvinex.sf.server.types.FolderLayoutKey;
import com.jalvinex.sf.server.types.ObjectKey;
import com.jalvinex.sf.server.types.UserKey;
import com.jalvinex.sf.server.types.UserSessionKey;
import java.util.Date;
import java.util.List;

import javax.ejb.EJBException;

/**
 * Local API stub for SfMain: methods delegate to the implementation, translate wrapped
 * exceptions, record profiling data and clear transaction locks afterwards.
 */
public class SfMainLocalStub extends ClientSideLocalStub implements SfMain {
	private SfMainLocal impl;

	/**
	 * @see SfMain#setFolderLayout(UserSessionKey, FolderKey, List)
	 */
	@Override
	public void setFolderLayout(UserSessionKey sessionKey, FolderKey folder, List folderLayoutDOs) throws NoSuchObjectException {
		// The delegation, exception translation, profiling and lock clearing below are repeated in
		// every method of this class; a change to one should be made in all.
		MethodProfile methodProfile = null;
		// A profile is created only when API profiling is on at entry. Its Class array must match
		// the method's parameter list, so keep the two aligned when the signature changes.
		if (ProfileObject.isApiProfilingEnabled()) {
			methodProfile = new MethodProfile(SfMainLocalStub.class, "setFolderLayout", new Class[]{UserSessionKey.class, FolderKey.class, List.class},
					"Call through local API layer.");
		}
		try {
			impl.setFolderLayout(sessionKey, folder, folderLayoutDOs);
		} catch (EJBException e) {
			// e is reassigned below, so originalException keeps the outermost wrapper. The generic
			// branch wraps and records this outer exception, not the innermost one.
			EJBException originalException = e;
			// Unwrap nested EJBExceptions (at most 10 levels) to reach the real cause
			int depth = 0;
			// Walks down a chain of nested EJBExceptions, moving e one level per step. Because of
			// the pre-increment, at most nine steps run; after that, e stays wherever it got to.
			// For example, EJBException A wrapping EJBException B wrapping an InvalidPathException
			// ends with e = B, whose cause is the InvalidPathException.
			for (Exception cause = e.getCausedByException(); cause != null && ++depth < 10
					&& cause instanceof EJBException; cause = e.getCausedByException()) {
				e = (EJBException) cause;
			}
			// Only the cause of the innermost EJBException reached by the loop is tested. A
			// matching exception buried deeper than the cap falls through to the generic branch.
			if (e.getCausedByException() instanceof InvalidPathException) {
				if (methodProfile != null) methodProfile.setException(e.getCausedByException());
				// Several of these methods declare neither InvalidPathException nor
				// AbortEventException, so both must be unchecked. They are rethrown bare so
				// callers see the real cause rather than the container wrapper.
				throw (InvalidPathException) e.getCausedByException();
			} else if (e.getCausedByException() instanceof AbortEventException) {
				if (methodProfile != null) methodProfile.setException(e.getCausedByException());
				throw (AbortEventException) e.getCausedByException();
			} else {
				if (methodProfile != null) methodProfile.setException(originalException);
				// Any other cause ends up here as an SfSystemException around the outermost
				// exception. This includes a null cause, a non-EJB exception, or an EJBException
				// left over after the depth cap.
				throw new SfSystemException(originalException);
			}
		} catch (InvalidSessionKeyException e) {
			if (methodProfile != null) methodProfile.setException(e);
			// The session failure is replaced by an InvalidUserSessionException that carries no
			// cause. The original is kept only in the profile, and only when profiling was on at
			// entry.
			throw new InvalidUserSessionException();
		} finally {
			// The two literals never match, so transaction locks are cleared after every call to
			// this method, on success and on each failure path. The check skips clearing only when
			// the stub method is clearFinishedTransactionLocks itself, which would otherwise call
			// itself.
			if (!"clearFinishedTransactionLocks".equals("setFolderLayout")) {
				// If this call throws, its exception replaces whichever exception was already
				// leaving the try block, and the profile below is then never ended.
				SfMain localSfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
				localSfMain.clearFinishedTransactionLocks(sessionKey);
			}
			// methodProfile is null when profiling was off at entry. The flag is checked again
			// here, so turning profiling off during the call leaves the profile unended.
			if (ProfileObject.isApiProfilingEnabled() && methodProfile != null) {
				methodProfile.end();
			}
		}
	}

	/**
	 * @see com.jalvinex.sf.server.api.sfmain.SfMain#deleteFolderLayout(UserSessionKey, FolderLayoutKey)
	 */
	@Override
	public void deleteFolderLayout(UserSessionKey sessionKey, FolderLayoutKey key) {
		MethodProfile methodProfile = null;
		if (ProfileObject.isApiProfilingEnabled()) {
			// This and the other two deleteFolderLayout overloads share one profile name; only the
			// parameter types tell their profile records apart.
			methodProfile = new MethodProfile(SfMainLocalStub.class, "deleteFolderLayout", new Class[]{UserSessionKey.class, FolderLayoutKey.class},
					"Call through local API layer.");
		}
		try {
			impl.deleteFolderLayout(sessionKey, key);
		} catch (EJBException e) {
			// Same unwrapping and translation as setFolderLayout. A cause matching neither
			// rethrown type becomes an SfSystemException, even though this method declares no
			// checked exceptions.
			EJBException originalException = e;
			// Unwrap nested EJBExceptions (at most 10 levels) to reach the real cause
			int depth = 0;
			for (Exception cause = e.getCausedByException(); cause != null && ++depth < 10
					&& cause instanceof EJBException; cause = e.getCausedByException()) {
				e = (EJBException) cause;
			}
			if (e.getCausedByException() instanceof InvalidPathException) {
				if (methodProfile != null) methodProfile.setException(e.getCausedByException());
				throw (InvalidPathException) e.getCausedByException();
			} else if (e.getCausedByException() instanceof AbortEventException) {
				if (methodProfile != null) methodProfile.setException(e.getCausedByException());
				throw (AbortEventException) e.getCausedByException();
			} else {
				if (methodProfile != null) methodProfile.setException(originalException);
				throw new SfSystemException(originalException);
			}
		} catch (InvalidSessionKeyException e) {
			if (methodProfile != null) methodProfile.setException(e);
			throw new InvalidUserSessionException();
		} finally {
			// As in setFolderLayout, the literals differ, so locks are cleared after every call.
			if (!"clearFinishedTransactionLocks".equals("deleteFolderLayout")) {
				SfMain localSfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
				localSfMain.clearFinishedTransactionLocks(sessionKey);
			}
			if (ProfileObject.isApiProfilingEnabled() && methodProfile != null) {
				methodProfile.end();
			}
		}
	}

	/**
	 * @see com.jalvinex.sf.server.api.sfmain.SfMain#changeFolderLayoutLabel(UserSessionKey, FolderLayoutKey, String)
	 */
	@Override
	public void changeFolderLayoutLabel(UserSessionKey sessionKey, FolderLayoutKey key, String newLabel) throws NoSuchObjectException {
		MethodProfile methodProfile = null;
		if (ProfileObject.isApiProfilingEnabled()) {
			methodProfile = new MethodProfile(SfMainLocalStub.class, "changeFolderLayoutLabel", new Class[]{UserSessionKey.class, FolderLayoutKey.class, String.class},
					"Call through local API layer.");
		}
		try {
			impl.changeFolderLayoutLabel(sessionKey, key, newLabel);
		} catch (EJBException e) {
			EJBException originalException = e;
			// Unwrap nested EJBExceptions (at most 10 levels) to reach the real cause
			int depth = 0;
			for (Exception cause = e.getCausedByException(); cause != null && ++depth < 10
					&& cause instanceof EJBException; cause = e.getCausedByException()) {
				e = (EJBException) cause;
			}
			if (e.getCausedByException() instanceof InvalidPathException) {
				if (methodProfile != null) methodProfile.setException(e.getCausedByException());
				throw (InvalidPathException) e.getCausedByException();
			} else if (e.getCausedByException() instanceof AbortEventException) {
				if (methodProfile != null) methodProfile.setException(e.getCausedByException());
				throw (AbortEventException) e.getCausedByException();
			} else {
				if (methodProfile != null) methodProfile.setException(originalException);
				throw new SfSystemException(originalException);
			}
		} catch (InvalidSessionKeyException e) {
			if (methodProfile != null) methodProfile.setException(e);
			throw new InvalidUserSessionException();
		} finally {
			// As in setFolderLayout, the literals differ, so locks are cleared after every call.
			if (!"clearFinishedTransactionLocks".equals("changeFolderLayoutLabel")) {
				SfMain localSfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
				localSfMain.clearFinishedTransactionLocks(sessionKey);
			}
			if (ProfileObject.isApiProfilingEnabled() && methodProfile != null) {
				methodProfile.end();
			}
		}
	}

	/**
	 * @see com.jalvinex.sf.server.api.sfmain.SfMain#deleteFolderLayout(UserSessionKey, String)
	 */
	@Override
	public void deleteFolderLayout(UserSessionKey sessionKey, String fieldName) throws NoSuchObjectException {
		MethodProfile methodProfile = null;
		if (ProfileObject.isApiProfilingEnabled()) {
			// Shares the name deleteFolderLayout with two other overloads; the String parameter
			// type is what separates its profile records.
			methodProfile = new MethodProfile(SfMainLocalStub.class, "deleteFolderLayout", new Class[]{UserSessionKey.class, String.class},
					"Call through local API layer.");
		}
		try {
			impl.deleteFolderLayout(sessionKey, fieldName);
		} catch (EJBException e) {
			EJBException originalException = e;
			// Unwrap nested EJBExceptions (at most 10 levels) to reach the real cause
			int depth = 0;
			for (Exception cause = e.getCausedByException(); cause != null && ++depth < 10
					&& cause instanceof EJBException; cause = e.getCausedByException()) {
				e = (EJBException) cause;
			}
			if (e.getCausedByException() instanceof InvalidPathException) {
				if (methodProfile != null) methodProfile.setException(e.getCausedByException());
				throw (InvalidPathException) e.getCausedByException();
			} else if (e.getCausedByException() instanceof AbortEventException) {
				if (methodProfile != null) methodProfile.setException(e.getCausedByException());
				throw (AbortEventException) e.getCausedByException();
			} else {
				if (methodProfile != null) methodProfile.setException(originalException);
				throw new SfSystemException(originalException);
			}
		} catch (InvalidSessionKeyException e) {
			if (methodProfile != null) methodProfile.setException(e);
			throw new InvalidUserSessionException();
		} finally {
			// As in setFolderLayout, the literals differ, so locks are cleared after every call.
			if (!"clearFinishedTransactionLocks".equals("deleteFolderLayout")) {
				SfMain localSfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
				localSfMain.clearFinishedTransactionLocks(sessionKey);
			}
			if (ProfileObject.isApiProfilingEnabled() && methodProfile != null) {
				methodProfile.end();
			}
		}
	}

	/**
	 * @see com.jalvinex.sf.server.api.sfmain.SfMain#deleteFolderLayout(UserSessionKey, FolderKey)
	 */
	@Override
	public void deleteFolderLayout(UserSessionKey sessionKey, FolderKey folderKey) throws NoSuchObjectException {
		MethodProfile methodProfile = null;
		if (ProfileObject.isApiProfilingEnabled()) {
			// Shares the name deleteFolderLayout with two other overloads; the FolderKey parameter
			// type is what separates its profile records.
			methodProfile = new MethodProfile(SfMainLocalStub.class, "deleteFolderLayout", new Class[]{UserSessionKey.class, FolderKey.class},
					"Call through local API layer.");
		}
		try {
			impl.deleteFolderLayout(sessionKey, folderKey);
		} catch (EJBException e) {
			EJBException originalException = e;
			// Unwrap nested EJBExceptions (at most 10 levels) to reach the real cause
			int depth = 0;
			for (Exception cause = e.getCausedByException(); cause != null && ++depth < 10
					&& cause instanceof EJBException; cause = e.getCausedByException()) {
				e = (EJBException) cause;
			}
			if (e.getCausedByException() instanceof InvalidPathException) {
				if (methodProfile != null) methodProfile.setException(e.getCausedByException());
				throw (InvalidPathException) e.getCausedByException();
			} else if (e.getCausedByException() instanceof AbortEventException) {
				if (methodProfile != null) methodProfile.setException(e.getCausedByException());
				throw (AbortEventException) e.getCausedByException();
			} else {
				if (methodProfile != null) methodProfile.setException(originalException);
				throw new SfSystemException(originalException);
			}
		} catch (InvalidSessionKeyException e) {
			if (methodProfile != null) methodProfile.setException(e);
			throw new InvalidUserSessionException();
		} finally {
			// As in setFolderLayout, the literals differ, so locks are cleared after every call.
			if (!"clearFinishedTransactionLocks".equals("deleteFolderLayout")) {
				SfMain localSfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
				localSfMain.clearFinishedTransactionLocks(sessionKey);
			}
			if (ProfileObject.isApiProfilingEnabled() && methodProfile != null) {
				methodProfile.end();
			}
		}
	}

	/**
	 * @see com.jalvinex.sf.server.api.sfmain.SfMain#copyLayout(UserSessionKey, FolderKey, FolderKey)
	 */
	@Override
	public void copyLayout(UserSessionKey sessionKey, FolderKey folderKeySource, FolderKey folderKeyTarget)  {
		MethodProfile methodProfile = null;
		if (ProfileObject.isApiProfilingEnabled()) {
			methodProfile = new MethodProfile(SfMainLocalStub.class, "copyLayout", new Class[]{UserSessionKey.class, FolderKey.class, FolderKey.class},
					"Call through local API layer.");
		}
		try {
			// Source and target are passed on in the order received; the stub does not check them
			// against each other.
			impl.copyLayout(sessionKey, folderKeySource, folderKeyTarget);
		} catch (EJBException e) {
			EJBException originalException = e;
			// Unwrap nested EJBExceptions (at most 10 levels) to reach the real cause
			int depth = 0;
			for (Exception cause = e.getCausedByException(); cause != null && ++depth < 10
					&& cause instanceof EJBException; cause = e.getCausedByException()) {
				e = (EJBException) cause;
			}
			if (e.getCausedByException() instanceof InvalidPathException) {
				if (methodProfile != null) methodProfile.setException(e.getCausedByException());
				throw (InvalidPathException) e.getCausedByException();
			} else if (e.getCausedByException() instanceof AbortEventException) {
				if (methodProfile != null) methodProfile.setException(e.getCausedByException());
				throw (AbortEventException) e.getCausedByException();
			} else {
				if (methodProfile != null) methodProfile.setException(originalException);
				throw new SfSystemException(originalException);
			}
		} catch (InvalidSessionKeyException e) {
			if (methodProfile != null) methodProfile.setException(e);
			throw new InvalidUserSessionException();
		} finally {
			// As in setFolderLayout, the literals differ, so locks are cleared after every call.
			if (!"clearFinishedTransactionLocks".equals("copyLayout")) {
				SfMain localSfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
				localSfMain.clearFinishedTransactionLocks(sessionKey);
			}
			if (ProfileObject.isApiProfilingEnabled() && methodProfile != null) {
				methodProfile.end();
			}
		}
	}

	/**
	 * @see com.jalvinex.sf.server.api.sfmain.SfMain#updateRecentAccess(UserSessionKey, UserKey, ObjectKey)
	 */
	@Override
	public void updateRecentAccess(UserSessionKey sessionKey, UserKey userKey, ObjectKey objectKey) {
		MethodProfile methodProfile = null;
		if (ProfileObject.isApiProfilingEnabled()) {
			methodProfile = new MethodProfile(SfMainLocalStub.class, "updateRecentAccess", new Class[]{UserSessionKey.class, UserKey.class, ObjectKey.class},
					"Call through local API layer.");
		}
		try {
			impl.updateRecentAccess(sessionKey, userKey, objectKey);
		} catch (EJBException e) {
			EJBException originalException = e;
			// Unwrap nested EJBExceptions (at most 10 levels) to reach the real cause
			int depth = 0;
			for (Exception cause = e.getCausedByException(); cause != null && ++depth < 10
					&& cause instanceof EJBException; cause = e.getCausedByException()) {
				e = (EJBException) cause;
			}
			if (e.getCausedByException() instanceof InvalidPathException) {
				if (methodProfile != null) methodProfile.setException(e.getCausedByException());
				throw (InvalidPathException) e.getCausedByException();
			} else if (e.getCausedByException() instanceof AbortEventException) {
				if (methodProfile != null) methodProfile.setException(e.getCausedByException());
				throw (AbortEventException) e.getCausedByException();
			} else {
				if (methodProfile != null) methodProfile.setException(originalException);
				throw new SfSystemException(originalException);
			}
		} catch (InvalidSessionKeyException e) {
			if (methodProfile != null) methodProfile.setException(e);
			throw new InvalidUserSessionException();
		} finally {
			// As in setFolderLayout, the literals differ, so locks are cleared after every call.
			if (!"clearFinishedTransactionLocks".equals("updateRecentAccess")) {
				SfMain localSfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
				localSfMain.clearFinishedTransactionLocks(sessionKey);
			}
			if (ProfileObject.isApiProfilingEnabled() && methodProfile != null) {
				methodProfile.end();
			}
		}
	}

	/**
	 * @see com.jalvinex.sf.server.api.sfmain.SfMain#updateIntAppObjectRecentAccess(UserSessionKey, UserKey, ObjectKey, String)
	 */
	@Override
	public void updateIntAppObjectRecentAccess(UserSessionKey sessionKey, UserKey userKey, ObjectKey objectKey, String intAppObjectIdentifier) {
		MethodProfile methodProfile = null;
		if (ProfileObject.isApiProfilingEnabled()) {
			// The Class array has four entries, one per parameter of this method.
			methodProfile = new MethodProfile(SfMainLocalStub.class, "updateIntAppObjectRecentAccess",
					new Class[]{UserSessionKey.class, UserKey.class, ObjectKey.class, String.class}, "Call through local API layer.");
		}
		try {
			impl.updateIntAppObjectRecentAccess(sessionKey, userKey, objectKey, intAppObjectIdentifier);
		} catch (EJBException e) {
			EJBException originalException = e;
			// Unwrap nested EJBExceptions (at most 10 levels) to reach the real cause
			int depth = 0;
			for (Exception cause = e.getCausedByException(); cause != null && ++depth < 10
					&& cause instanceof EJBException; cause = e.getCausedByException()) {
				e = (EJBException) cause;
			}
			if (e.getCausedByException() instanceof InvalidPathException) {
				if (methodProfile != null) methodProfile.setException(e.getCausedByException());
				throw (InvalidPathException) e.getCausedByException();
			} else if (e.getCausedByException() instanceof AbortEventException) {
				if (methodProfile != null) methodProfile.setException(e.getCausedByException());
				throw (AbortEventException) e.getCausedByException();
			} else {
				if (methodProfile != null) methodProfile.setException(originalException);
				throw new SfSystemException(originalException);
			}
		} catch (InvalidSessionKeyException e) {
			if (methodProfile != null) methodProfile.setException(e);
			throw new InvalidUserSessionException();
		} finally {
			// As in setFolderLayout, the literals differ, so locks are cleared after every call.
			if (!"clearFinishedTransactionLocks".equals("updateIntAppObjectRecentAccess")) {
				SfMain localSfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
				localSfMain.clearFinishedTransactionLocks(sessionKey);
			}
			if (ProfileObject.isApiProfilingEnabled() && methodProfile != null) {
				methodProfile.end();
			}
		}
	}

	/**
	 * @see com.jalvinex.sf.server.api.sfmain.SfMain#pruneRecentAccessByMaxEntries(UserSessionKey)
	 */
	@Override
	public void pruneRecentAccessByMaxEntries(UserSessionKey sessionKey) {
		MethodProfile methodProfile = null;
		if (ProfileObject.isApiProfilingEnabled()) {
			methodProfile = new MethodProfile(SfMainLocalStub.class, "pruneRecentAccessByMaxEntries", new Class[]{UserSessionKey.class},
					"Call through local API layer.");
		}
		try {
			impl.pruneRecentAccessByMaxEntries(sessionKey);
		} catch (EJBException e) {
			EJBException originalException = e;
			// Unwrap nested EJBExceptions (at most 10 levels) to reach the real cause
			int depth = 0;
			for (Exception cause = e.getCausedByException(); cause != null && ++depth < 10
					&& cause instanceof EJBException; cause = e.getCausedByException()) {
				e = (EJBException) cause;
			}
			if (e.getCausedByException() instanceof InvalidPathException) {
				if (methodProfile != null) methodProfile.setException(e.getCausedByException());
				throw (InvalidPathException) e.getCausedByException();
			} else if (e.getCausedByException() instanceof AbortEventException) {
				if (methodProfile != null) methodProfile.setException(e.getCausedByException());
				throw (AbortEventException) e.getCausedByException();
			} else {
				if (methodProfile != null) methodProfile.setException(originalException);
				throw new SfSystemException(originalException);
			}
		} catch (InvalidSessionKeyException e) {
			if (methodProfile != null) methodProfile.setException(e);
			throw new InvalidUserSessionException();
		} finally {
			// As in setFolderLayout, the literals differ, so locks are cleared after every call.
			if (!"clearFinishedTransactionLocks".equals("pruneRecentAccessByMaxEntries")) {
				SfMain localSfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
				localSfMain.clearFinishedTransactionLocks(sessionKey);
			}
			if (ProfileObject.isApiProfilingEnabled() && methodProfile != null) {
				methodProfile.end();
			}
		}
	}

	/**
	 * @see com.jalvinex.sf.server.api.sfmain.SfMain#pruneRecentAccessByMaxAgeAndMaxEntries(UserSessionKey, Date)
	 */
	@Override
	public void pruneRecentAccessByMaxAgeAndMaxEntries(UserSessionKey sessionKey, Date pruneAllEntriesOlderThan) {
		MethodProfile methodProfile = null;
		if (ProfileObject.isApiProfilingEnabled()) {
			methodProfile = new MethodProfile(SfMainLocalStub.class, "pruneRecentAccessByMaxAgeAndMaxEntries", new Class[]{UserSessionKey.class, Date.class},
					"Call through local API layer.");
		}
		try {
			// The cutoff date is passed on unchanged; the stub performs no null check on it.
			impl.pruneRecentAccessByMaxAgeAndMaxEntries(sessionKey, pruneAllEntriesOlderThan);
		} catch (EJBException e) {
			EJBException originalException = e;
			// Unwrap nested EJBExceptions (at most 10 levels) to reach the real cause
			int depth = 0;
			for (Exception cause = e.getCausedByException(); cause != null && ++depth < 10
					&& cause instanceof EJBException; cause = e.getCausedByException()) {
				e = (EJBException) cause;
			}
			if (e.getCausedByException() instanceof InvalidPathException) {
				if (methodProfile != null) methodProfile.setException(e.getCausedByException());
				throw (InvalidPathException) e.getCausedByException();
			} else if (e.getCausedByException() instanceof AbortEventException) {
				if (methodProfile != null) methodProfile.setException(e.getCausedByException());
				throw (AbortEventException) e.getCausedByException();
			} else {
				if (methodProfile != null) methodProfile.setException(originalException);
				throw new SfSystemException(originalException);
			}
		} catch (InvalidSessionKeyException e) {
			if (methodProfile != null) methodProfile.setException(e);
			throw new InvalidUserSessionException();
		} finally {
			// As in setFolderLayout, the literals differ, so locks are cleared after every call.
			if (!"clearFinishedTransactionLocks".equals("pruneRecentAccessByMaxAgeAndMaxEntries")) {
				SfMain localSfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
				localSfMain.clearFinishedTransactionLocks(sessionKey);
			}
			if (ProfileObject.isApiProfilingEnabled() && methodProfile != null) {
				methodProfile.end();
			}
		}
	}

}
