package com.jalvinex.sf.server.api.sfmain;

import com.jalvinex.sf.common.SfSystemException;
import com.jalvinex.sf.common.events.AbortEventException;
import com.jalvinex.sf.common.profiler.MethodProfile;
import com.jalvinex.sf.common.profiler.ProfileObject;
import com.jalvinex.sf.server.api.ClientSideApiStubFactory;
import com.jalvinex.sf.server.api.ClientSideLocalStub;
import com.jalvinex.sf.server.services.attachment.AttachmentDO;
import com.jalvinex.sf.server.services.authentication.InvalidUserSessionException;
import com.jalvinex.sf.server.services.core.InvalidPathException;
import com.jalvinex.sf.server.services.filestorage.StoredFileDO;
import com.jalvinex.sf.server.services.messaging.InvalidMessageDestinationException;
import com.jalvinex.sf.server.types.AttachmentKey;
import com.jalvinex.sf.server.types.ObjectKey;
import com.jalvinex.sf.server.types.StoredFileKey;
import com.jalvinex.sf.server.types.UserSessionKey;

import javax.ejb.EJBException;

/**
 * This is the local (EJB) client-side representation of the <code>SfMainImplBean</code> EJB.
 *
 */
public class SfMainLocalStub extends ClientSideLocalStub implements SfMain {
	// Reference to local implementation
	private SfMainLocal impl;

	
	
	/**
	 * Check if the email server is reachable
	 * @return True if the email server is reachable, False otherwise
	 */
	public boolean isEmailServerReachable(UserSessionKey userSession) {
		// profile stays null unless API profiling is on at entry, so every later profile step
		// checks for null first.
		MethodProfile profile = null;
		if (ProfileObject.isApiProfilingEnabled()) {
			profile = new MethodProfile(SfMainLocalStub.class, "isEmailServerReachable", new Class[]{UserSessionKey.class}, "Call through local API layer.");
		}
		
		try {
			// Only EJBException and InvalidSessionKeyException are translated here; any other
			// exception from impl passes through unchanged, after the finally block has run.
			return impl.isEmailServerReachable(userSession);

		} catch (javax.ejb.EJBException ex) {
			// The caused by exception might also be a EJBException so we need to dig further to check if it is
			// actually the exception that we're interested in
			EJBException firstException = ex;
			// The original exception is kept apart because causedByException moves down the chain;
			// the fallback below wraps the outermost one.
			EJBException causedByException = ex;
			int i = 0;
			// This follows at most nine nested EJBExceptions, since i is incremented before the
			// instanceof test. Example: if ex wraps EJBException B and B wraps
			// InvalidPathException, one step leaves causedByException at B, and its cause matches
			// below. With a longer chain of EJBExceptions, the loop stops while the cause is still
			// an EJBException, and the else branch handles it.
			while ((causedByException.getCausedByException() != null) && ((++i) < 10) && (causedByException.getCausedByException() instanceof EJBException)) {
				causedByException = (EJBException) causedByException.getCausedByException();
			}

			
			// instanceof is false for null, so an EJBException with no cause goes to the else
			// branch.
			if (causedByException.getCausedByException() instanceof InvalidPathException) {
				if (profile != null) {
					profile.setException(causedByException.getCausedByException());
				}
				// This method declares no throws clause, so InvalidPathException must be
				// unchecked. The cause itself is rethrown, not a wrapper, so callers can catch it
				// by type.
				throw (InvalidPathException) causedByException.getCausedByException();

			} else if (causedByException.getCausedByException() instanceof AbortEventException) {
				if (profile != null) {
					profile.setException(causedByException.getCausedByException());
				}
				// AbortEventException is unwrapped the same way as InvalidPathException, so the
				// caller sees its own type.
				throw (AbortEventException) causedByException.getCausedByException();

			} else {
				if (profile != null) {
					// The outermost exception is recorded so the profile matches what is wrapped
					// below.
					profile.setException(firstException);
				}
				// Every other failure becomes SfSystemException around the outermost EJBException,
				// so the whole cause chain stays reachable.
				throw new SfSystemException(firstException);

			}
		} catch (com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException ex) {
			if (profile != null) {
				profile.setException(ex);
			}
			// Session failures reach the caller as InvalidUserSessionException. It is created
			// without a cause, so the original is recorded only in the profile, and only when
			// profiling is on.
			throw new InvalidUserSessionException();
			
		} finally {
			// The two literals always differ here, so lock clearing runs on every return and every
			// throw path. The guard matters only in a method named clearFinishedTransactionLocks,
			// where this call would enter the same method again.
			if (!"clearFinishedTransactionLocks".equals("isEmailServerReachable")) {
				// The call goes through the factory's stub, not through impl. If it throws, its
				// exception replaces any return value or exception in flight, and the profile
				// below is not ended.
				SfMain bean = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
				bean.clearFinishedTransactionLocks(userSession);
			}
			
			// Both conditions must hold. A profile started while profiling was on is not ended if
			// profiling is switched off during the call.
			if (ProfileObject.isApiProfilingEnabled() && (profile != null)) {
				profile.end();
			}
		}
	}

		

	/**
	 * Send all the digest messages.
	 */
	public void sendAllDigestMessages(UserSessionKey userSession) {
		MethodProfile profile = null;
		if (ProfileObject.isApiProfilingEnabled()) {
			profile = new MethodProfile(SfMainLocalStub.class, "sendAllDigestMessages", new Class[]{UserSessionKey.class}, "Call through local API layer.");
		}

		try {
			impl.sendAllDigestMessages(userSession);

		} catch (javax.ejb.EJBException ex) {
			// The caused by exception might also be a EJBException so we need to dig further to check if it is
			// actually the exception that we're interested in
			EJBException firstException = ex;
			EJBException causedByException = ex;
			int i = 0;
			// This uses the same unwrapping as isEmailServerReachable, following at most nine
			// nested EJBExceptions.
			while ((causedByException.getCausedByException() != null) && ((++i) < 10) && (causedByException.getCausedByException() instanceof EJBException)) {
				causedByException = (EJBException) causedByException.getCausedByException();
			}

			
			if (causedByException.getCausedByException() instanceof InvalidPathException) {
				if (profile != null) {
					profile.setException(causedByException.getCausedByException());
				}
				throw (InvalidPathException) causedByException.getCausedByException();

			} else if (causedByException.getCausedByException() instanceof AbortEventException) {
				if (profile != null) {
					profile.setException(causedByException.getCausedByException());
				}
				throw (AbortEventException) causedByException.getCausedByException();

			} else {
				if (profile != null) {
					profile.setException(firstException);
				}
				throw new SfSystemException(firstException);

			}
		} catch (com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException ex) {
			if (profile != null) {
				profile.setException(ex);
			}
			throw new InvalidUserSessionException();
			
		} finally {
			// The literals always differ, so locks are cleared after every outcome of this call.
			if (!"clearFinishedTransactionLocks".equals("sendAllDigestMessages")) {
				SfMain bean = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
				bean.clearFinishedTransactionLocks(userSession);
			}
			
			if (ProfileObject.isApiProfilingEnabled() && (profile != null)) {
				profile.end();
			}
		}
	}

		

	/**
	 * Check to see if the given email address is blacklisted
	 * @return True if the email address is blacklisted, otherwise false
	 */
	public boolean isEmailAddressBlacklisted(UserSessionKey userSession, java.lang.String emailAddress) throws InvalidMessageDestinationException {
		MethodProfile profile = null;
		if (ProfileObject.isApiProfilingEnabled()) {
			profile = new MethodProfile(SfMainLocalStub.class, "isEmailAddressBlacklisted", new Class[]{UserSessionKey.class, java.lang.String.class}, "Call through local API layer.");
		}
		
		try {
			return impl.isEmailAddressBlacklisted(userSession, emailAddress);

		} catch (javax.ejb.EJBException ex) {
			// The caused by exception might also be a EJBException so we need to dig further to check if it is
			// actually the exception that we're interested in
			EJBException firstException = ex;
			EJBException causedByException = ex;
			int i = 0;
			// This uses the same unwrapping as isEmailServerReachable, following at most nine
			// nested EJBExceptions.
			while ((causedByException.getCausedByException() != null) && ((++i) < 10) && (causedByException.getCausedByException() instanceof EJBException)) {
				causedByException = (EJBException) causedByException.getCausedByException();
			}

			
			if (causedByException.getCausedByException() instanceof InvalidPathException) {
				if (profile != null) {
					profile.setException(causedByException.getCausedByException());
				}
				throw (InvalidPathException) causedByException.getCausedByException();

			} else if (causedByException.getCausedByException() instanceof AbortEventException) {
				if (profile != null) {
					profile.setException(causedByException.getCausedByException());
				}
				throw (AbortEventException) causedByException.getCausedByException();

			} else {
				if (profile != null) {
					profile.setException(firstException);
				}
				throw new SfSystemException(firstException);

			}
		} catch (com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException ex) {
			if (profile != null) {
				profile.setException(ex);
			}
			throw new InvalidUserSessionException();
			
		} finally {
			// The literals always differ, so locks are cleared after every outcome of this call.
			if (!"clearFinishedTransactionLocks".equals("isEmailAddressBlacklisted")) {
				SfMain bean = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
				bean.clearFinishedTransactionLocks(userSession);
			}
			
			if (ProfileObject.isApiProfilingEnabled() && (profile != null)) {
				profile.end();
			}
		}
	}

		

	/**
	 * Add the given email address to the blacklist.
	 */
	public void blacklistEmailAddress(UserSessionKey userSession, java.lang.String emailAddress) throws InvalidMessageDestinationException {
		MethodProfile profile = null;
		if (ProfileObject.isApiProfilingEnabled()) {
			profile = new MethodProfile(SfMainLocalStub.class, "blacklistEmailAddress", new Class[]{UserSessionKey.class, java.lang.String.class}, "Call through local API layer.");
		}
		
		try {
			impl.blacklistEmailAddress(userSession, emailAddress);

		} catch (javax.ejb.EJBException ex) {
			// The caused by exception might also be a EJBException so we need to dig further to check if it is
			// actually the exception that we're interested in
			EJBException firstException = ex;
			EJBException causedByException = ex;
			int i = 0;
			// This uses the same unwrapping as isEmailServerReachable, following at most nine
			// nested EJBExceptions.
			while ((causedByException.getCausedByException() != null) && ((++i) < 10) && (causedByException.getCausedByException() instanceof EJBException)) {
				causedByException = (EJBException) causedByException.getCausedByException();
			}

			
			if (causedByException.getCausedByException() instanceof InvalidPathException) {
				if (profile != null) {
					profile.setException(causedByException.getCausedByException());
				}
				throw (InvalidPathException) causedByException.getCausedByException();

			} else if (causedByException.getCausedByException() instanceof AbortEventException) {
				if (profile != null) {
					profile.setException(causedByException.getCausedByException());
				}
				throw (AbortEventException) causedByException.getCausedByException();

			} else {
				if (profile != null) {
					profile.setException(firstException);
				}
				throw new SfSystemException(firstException);

			}
		} catch (com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException ex) {
			if (profile != null) {
				profile.setException(ex);
			}
			throw new InvalidUserSessionException();
			
		} finally {
			// The literals always differ, so locks are cleared after every outcome of this call.
			if (!"clearFinishedTransactionLocks".equals("blacklistEmailAddress")) {
				SfMain bean = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
				bean.clearFinishedTransactionLocks(userSession);
			}
			
			if (ProfileObject.isApiProfilingEnabled() && (profile != null)) {
				profile.end();
			}
		}
	}

		

	/**
	 * Remove the given email address from the blacklist.
	 */
	public void unblacklistEmailAddress(UserSessionKey userSession, java.lang.String emailAddress) throws InvalidMessageDestinationException {
		MethodProfile profile = null;
		if (ProfileObject.isApiProfilingEnabled()) {
			profile = new MethodProfile(SfMainLocalStub.class, "unblacklistEmailAddress", new Class[]{UserSessionKey.class, java.lang.String.class}, "Call through local API layer.");
		}
		
		try {
			impl.unblacklistEmailAddress(userSession, emailAddress);

		} catch (javax.ejb.EJBException ex) {
			// The caused by exception might also be a EJBException so we need to dig further to check if it is
			// actually the exception that we're interested in
			EJBException firstException = ex;
			EJBException causedByException = ex;
			int i = 0;
			// This uses the same unwrapping as isEmailServerReachable, following at most nine
			// nested EJBExceptions.
			while ((causedByException.getCausedByException() != null) && ((++i) < 10) && (causedByException.getCausedByException() instanceof EJBException)) {
				causedByException = (EJBException) causedByException.getCausedByException();
			}

			
			if (causedByException.getCausedByException() instanceof InvalidPathException) {
				if (profile != null) {
					profile.setException(causedByException.getCausedByException());
				}
				throw (InvalidPathException) causedByException.getCausedByException();

			} else if (causedByException.getCausedByException() instanceof AbortEventException) {
				if (profile != null) {
					profile.setException(causedByException.getCausedByException());
				}
				throw (AbortEventException) causedByException.getCausedByException();

			} else {
				if (profile != null) {
					profile.setException(firstException);
				}
				throw new SfSystemException(firstException);

			}
		} catch (com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException ex) {
			if (profile != null) {
				profile.setException(ex);
			}
			throw new InvalidUserSessionException();
			
		} finally {
			// The literals always differ, so locks are cleared after every outcome of this call.
			if (!"clearFinishedTransactionLocks".equals("unblacklistEmailAddress")) {
				SfMain bean = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
				bean.clearFinishedTransactionLocks(userSession);
			}
			
			if (ProfileObject.isApiProfilingEnabled() && (profile != null)) {
				profile.end();
			}
		}
	}

		

	/**
	 * Attaches the given files to the object named by objectId.
	 */
	public AttachmentDO[] createAttachments(UserSessionKey userSession, ObjectKey objectId, StoredFileDO[] storedFiles) {
		MethodProfile profile = null;
		if (ProfileObject.isApiProfilingEnabled()) {
			// The Class array tells this overload apart from the createAttachments that takes
			// StoredFileKey[]. It must match the parameter types, since the method name alone is
			// shared.
			profile = new MethodProfile(SfMainLocalStub.class, "createAttachments", new Class[]{UserSessionKey.class, ObjectKey.class, StoredFileDO[].class}, "Call through local API layer.");
		}
		
		try {
			return impl.createAttachments(userSession, objectId, storedFiles);

		} catch (javax.ejb.EJBException ex) {
			// The caused by exception might also be a EJBException so we need to dig further to check if it is
			// actually the exception that we're interested in
			EJBException firstException = ex;
			EJBException causedByException = ex;
			int i = 0;
			// This uses the same unwrapping as isEmailServerReachable, following at most nine
			// nested EJBExceptions.
			while ((causedByException.getCausedByException() != null) && ((++i) < 10) && (causedByException.getCausedByException() instanceof EJBException)) {
				causedByException = (EJBException) causedByException.getCausedByException();
			}

			
			if (causedByException.getCausedByException() instanceof InvalidPathException) {
				if (profile != null) {
					profile.setException(causedByException.getCausedByException());
				}
				throw (InvalidPathException) causedByException.getCausedByException();

			} else if (causedByException.getCausedByException() instanceof AbortEventException) {
				if (profile != null) {
					profile.setException(causedByException.getCausedByException());
				}
				throw (AbortEventException) causedByException.getCausedByException();

			} else {
				if (profile != null) {
					profile.setException(firstException);
				}
				throw new SfSystemException(firstException);

			}
		} catch (com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException ex) {
			if (profile != null) {
				profile.setException(ex);
			}
			throw new InvalidUserSessionException();
			
		} finally {
			// The literals always differ, so locks are cleared after every outcome of this call.
			if (!"clearFinishedTransactionLocks".equals("createAttachments")) {
				SfMain bean = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
				bean.clearFinishedTransactionLocks(userSession);
			}
			
			if (ProfileObject.isApiProfilingEnabled() && (profile != null)) {
				profile.end();
			}
		}
	}

		

	/**
	 * Attaches the given stored file to the object named by objectId.
	 */
	public AttachmentDO createAttachment(UserSessionKey userSession, ObjectKey objectId, StoredFileKey storedFileId) {
		MethodProfile profile = null;
		if (ProfileObject.isApiProfilingEnabled()) {
			// The Class array tells this overload apart from the createAttachment that takes
			// StoredFileDO. It must match the parameter types, since the method name alone is
			// shared.
			profile = new MethodProfile(SfMainLocalStub.class, "createAttachment", new Class[]{UserSessionKey.class, ObjectKey.class, StoredFileKey.class}, "Call through local API layer.");
		}
		
		try {
			return impl.createAttachment(userSession, objectId, storedFileId);

		} catch (javax.ejb.EJBException ex) {
			// The caused by exception might also be a EJBException so we need to dig further to check if it is
			// actually the exception that we're interested in
			EJBException firstException = ex;
			EJBException causedByException = ex;
			int i = 0;
			// This uses the same unwrapping as isEmailServerReachable, following at most nine
			// nested EJBExceptions.
			while ((causedByException.getCausedByException() != null) && ((++i) < 10) && (causedByException.getCausedByException() instanceof EJBException)) {
				causedByException = (EJBException) causedByException.getCausedByException();
			}

			
			if (causedByException.getCausedByException() instanceof InvalidPathException) {
				if (profile != null) {
					profile.setException(causedByException.getCausedByException());
				}
				throw (InvalidPathException) causedByException.getCausedByException();

			} else if (causedByException.getCausedByException() instanceof AbortEventException) {
				if (profile != null) {
					profile.setException(causedByException.getCausedByException());
				}
				throw (AbortEventException) causedByException.getCausedByException();

			} else {
				if (profile != null) {
					profile.setException(firstException);
				}
				throw new SfSystemException(firstException);

			}
		} catch (com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException ex) {
			if (profile != null) {
				profile.setException(ex);
			}
			throw new InvalidUserSessionException();
			
		} finally {
			// The literals always differ, so locks are cleared after every outcome of this call.
			if (!"clearFinishedTransactionLocks".equals("createAttachment")) {
				SfMain bean = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
				bean.clearFinishedTransactionLocks(userSession);
			}
			
			if (ProfileObject.isApiProfilingEnabled() && (profile != null)) {
				profile.end();
			}
		}
	}

		

	/**
	 * Attaches the stored files named by the given keys to the object named by objectId.
	 */
	public AttachmentDO[] createAttachments(UserSessionKey userSession, ObjectKey objectId, StoredFileKey[] storedFileIds) {
		MethodProfile profile = null;
		if (ProfileObject.isApiProfilingEnabled()) {
			// The Class array tells this overload apart from the createAttachments that takes
			// StoredFileDO[].
			profile = new MethodProfile(SfMainLocalStub.class, "createAttachments", new Class[]{UserSessionKey.class, ObjectKey.class, StoredFileKey[].class}, "Call through local API layer.");
		}
		
		try {
			return impl.createAttachments(userSession, objectId, storedFileIds);

		} catch (javax.ejb.EJBException ex) {
			// The caused by exception might also be a EJBException so we need to dig further to check if it is
			// actually the exception that we're interested in
			EJBException firstException = ex;
			EJBException causedByException = ex;
			int i = 0;
			// This uses the same unwrapping as isEmailServerReachable, following at most nine
			// nested EJBExceptions.
			while ((causedByException.getCausedByException() != null) && ((++i) < 10) && (causedByException.getCausedByException() instanceof EJBException)) {
				causedByException = (EJBException) causedByException.getCausedByException();
			}

			
			if (causedByException.getCausedByException() instanceof InvalidPathException) {
				if (profile != null) {
					profile.setException(causedByException.getCausedByException());
				}
				throw (InvalidPathException) causedByException.getCausedByException();

			} else if (causedByException.getCausedByException() instanceof AbortEventException) {
				if (profile != null) {
					profile.setException(causedByException.getCausedByException());
				}
				throw (AbortEventException) causedByException.getCausedByException();

			} else {
				if (profile != null) {
					profile.setException(firstException);
				}
				throw new SfSystemException(firstException);

			}
		} catch (com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException ex) {
			if (profile != null) {
				profile.setException(ex);
			}
			throw new InvalidUserSessionException();
			
		} finally {
			// The literals always differ, so locks are cleared after every outcome of this call.
			if (!"clearFinishedTransactionLocks".equals("createAttachments")) {
				SfMain bean = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
				bean.clearFinishedTransactionLocks(userSession);
			}
			
			if (ProfileObject.isApiProfilingEnabled() && (profile != null)) {
				profile.end();
			}
		}
	}

		

	/**
	 * Attaches the given file to the object named by objectId.
	 */
	public AttachmentDO createAttachment(UserSessionKey userSession, ObjectKey objectId, StoredFileDO storedFile) {
		MethodProfile profile = null;
		if (ProfileObject.isApiProfilingEnabled()) {
			// The Class array tells this overload apart from the createAttachment that takes
			// StoredFileKey.
			profile = new MethodProfile(SfMainLocalStub.class, "createAttachment", new Class[]{UserSessionKey.class, ObjectKey.class, StoredFileDO.class}, "Call through local API layer.");
		}
		
		try {
			return impl.createAttachment(userSession, objectId, storedFile);

		} catch (javax.ejb.EJBException ex) {
			// The caused by exception might also be a EJBException so we need to dig further to check if it is
			// actually the exception that we're interested in
			EJBException firstException = ex;
			EJBException causedByException = ex;
			int i = 0;
			// This uses the same unwrapping as isEmailServerReachable, following at most nine
			// nested EJBExceptions.
			while ((causedByException.getCausedByException() != null) && ((++i) < 10) && (causedByException.getCausedByException() instanceof EJBException)) {
				causedByException = (EJBException) causedByException.getCausedByException();
			}

			
			if (causedByException.getCausedByException() instanceof InvalidPathException) {
				if (profile != null) {
					profile.setException(causedByException.getCausedByException());
				}
				throw (InvalidPathException) causedByException.getCausedByException();

			} else if (causedByException.getCausedByException() instanceof AbortEventException) {
				if (profile != null) {
					profile.setException(causedByException.getCausedByException());
				}
				throw (AbortEventException) causedByException.getCausedByException();

			} else {
				if (profile != null) {
					profile.setException(firstException);
				}
				throw new SfSystemException(firstException);

			}
		} catch (com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException ex) {
			if (profile != null) {
				profile.setException(ex);
			}
			throw new InvalidUserSessionException();
			
		} finally {
			// The literals always differ, so locks are cleared after every outcome of this call.
			if (!"clearFinishedTransactionLocks".equals("createAttachment")) {
				SfMain bean = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
				bean.clearFinishedTransactionLocks(userSession);
			}
			
			if (ProfileObject.isApiProfilingEnabled() && (profile != null)) {
				profile.end();
			}
		}
	}

		

	/**
	 * Deletes the Attachment named by the passed in attachmentId.
	 */
	public void deleteAttachment(UserSessionKey userSession, AttachmentKey attachmentId) {
		MethodProfile profile = null;
		if (ProfileObject.isApiProfilingEnabled()) {
			profile = new MethodProfile(SfMainLocalStub.class, "deleteAttachment", new Class[]{UserSessionKey.class, AttachmentKey.class}, "Call through local API layer.");
		}
		
		try {
			impl.deleteAttachment(userSession, attachmentId);

		} catch (javax.ejb.EJBException ex) {
			// The caused by exception might also be a EJBException so we need to dig further to check if it is
			// actually the exception that we're interested in
			EJBException firstException = ex;
			EJBException causedByException = ex;
			int i = 0;
			// This uses the same unwrapping as isEmailServerReachable, following at most nine
			// nested EJBExceptions.
			while ((causedByException.getCausedByException() != null) && ((++i) < 10) && (causedByException.getCausedByException() instanceof EJBException)) {
				causedByException = (EJBException) causedByException.getCausedByException();
			}

			
			if (causedByException.getCausedByException() instanceof InvalidPathException) {
				if (profile != null) {
					profile.setException(causedByException.getCausedByException());
				}
				throw (InvalidPathException) causedByException.getCausedByException();

			} else if (causedByException.getCausedByException() instanceof AbortEventException) {
				if (profile != null) {
					profile.setException(causedByException.getCausedByException());
				}
				throw (AbortEventException) causedByException.getCausedByException();

			} else {
				if (profile != null) {
					profile.setException(firstException);
				}
				throw new SfSystemException(firstException);

			}
		} catch (com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException ex) {
			if (profile != null) {
				profile.setException(ex);
			}
			throw new InvalidUserSessionException();
			
		} finally {
			// The literals always differ, so locks are cleared after every outcome of this call.
			if (!"clearFinishedTransactionLocks".equals("deleteAttachment")) {
				SfMain bean = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
				bean.clearFinishedTransactionLocks(userSession);
			}
			
			if (ProfileObject.isApiProfilingEnabled() && (profile != null)) {
				profile.end();
			}
		}
	}

		
}
