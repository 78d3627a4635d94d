package com.jalvinex.sf.server.api.sfmain;
import com.jalvinex.sf.common.SfSystemException;
import com.jalvinex.sf.common.profiler.MethodProfile;
import com.jalvinex.sf.common.profiler.ProfileObject;
import com.jalvinex.sf.server.api.ClientSideApiStubFactory;
import com.jalvinex.sf.server.api.ClientSideLocalStub;
import com.jalvinex.sf.server.apps.sfmain.access.ReadWriteStatus;
import com.jalvinex.sf.server.services.authentication.InvalidTokenException;
import com.jalvinex.sf.server.services.authentication.InvalidUserSessionException;
import com.jalvinex.sf.server.services.user.InvalidUsernameException;
import com.jalvinex.sf.server.types.UserSessionKey;

import javax.ejb.EJBException;

/**
 * Client-side stub class implementing the
 * {@link com.jalvinex.sf.server.api.sfmain.SfMain} SfMain API locally.
 *
 * <p/>Design Pattern: Local Stub
 */
public class SfMainLocalStub
    extends ClientSideLocalStub
    implements SfMain {

    //
    // PRIVATE INSTANCE FIELDS
    //

    /**
       * Local reference to the implementation.
     */
    private SfMainLocal impl = null;

	//
	// PUBLIC METHODS
	//

	// AUTHENTICATION METHODS

	/**
	 * @see com.jalvinex.sf.server.api.sfmain.SfMain#getOneTimeToken(UserSessionKey)
	 */
	@Override
	public String getOneTimeToken(UserSessionKey sessionKey) {
		// Stays null whenever API profiling is off, which is why every later use is null-checked.
		// Profiling adds no objects on that path.
		MethodProfile methodProfile = null;
		if (ProfileObject.isApiProfilingEnabled()) {
			// Parameter types in declaration order. Together with the method name they identify
			// which method, and which overload, the profile belongs to.
			Class[] paramClasses =
				{
					UserSessionKey.class };
			methodProfile =
				new MethodProfile(SfMainLocalStub.class,
						"getOneTimeToken",
						paramClasses,
						"Call through local API layer.");
		}
		try {
			// The impl field must be set before any API method is called, since every method
			// dereferences it without a check.
			return this.impl.getOneTimeToken(sessionKey);
		}
		catch (javax.ejb.EJBException e1) {
			// EJB puts the real exceptions in the EJBException, so let's unravel.
			EJBException e2 = e1;
			// Kept so the fallback wrapper carries the whole chain from the outermost exception,
			// not just the level where the loop stopped.
			EJBException saveOriginal = e2;
			Exception e3;
			int numLoops = 0;
			// Bounds the descent so a very deep or cyclic cause chain cannot loop forever. Because
			// numLoops is pre-incremented, the test passes only for values 1 through 9, so e2 ends
			// at most nine levels below e1.
			int maxLoops = 10;
			// Stops at the first cause that is null or not an EJBException, leaving e2 as the
			// innermost EJBException reached. If the cap stops it instead, e2's cause is still an
			// EJBException, matches neither check below, and falls through to the wrap.
			while ((e3 = e2.getCausedByException()) != null &&
					++numLoops < maxLoops &&
					e3 instanceof EJBException) {
				e2 = (EJBException) e3;
			}

			// Check for server-side exception declared in interface.
			Exception serverSideException = e2.getCausedByException();
			// These two types are rethrown unwrapped, so callers see the same exception the server
			// side threw. Neither is declared on this method, so both must be unchecked for these
			// throws to compile.
			if (serverSideException instanceof com.jalvinex.sf.server.services.core.InvalidPathException) {
				if (methodProfile != null) {
					methodProfile.setException(e2.getCausedByException());
				}
				throw (com.jalvinex.sf.server.services.core.InvalidPathException) e2.getCausedByException();
			}
			else if (serverSideException instanceof com.jalvinex.sf.common.events.AbortEventException) {
				if (methodProfile != null) {
					methodProfile.setException(e2.getCausedByException());
				}
				throw (com.jalvinex.sf.common.events.AbortEventException) e2.getCausedByException();
			}

			// Else, wrap it in a runtime SystemException.
			if (methodProfile != null) {
				// Records the outermost exception, matching what is thrown next. An innermost
				// cause that is null, or of any other type, also ends up here.
				methodProfile.setException(saveOriginal);
			}
			throw new SfSystemException(saveOriginal);
		}
		catch (com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException e1) {
			// Wrap it in a runtime exception.
			if (methodProfile != null) {
				// The replacement exception is thrown without a cause. The session-key failure
				// survives only in the profile, and only while profiling is on.
				methodProfile.setException(e1);
			}
			throw new InvalidUserSessionException();
		}
		finally {
			// This compares two literals, so the test is true in every method of this class. Locks
			// are therefore cleared after each call, on a normal return and on every exception
			// path. It would be false only in the stub for clearFinishedTransactionLocks itself,
			// where clearing again would call back into the same method without end.
			if (!"clearFinishedTransactionLocks".equals("getOneTimeToken")) {
				SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
				// If this call throws, its exception replaces whatever the API call returned or
				// threw, and the profile below is not ended. Profile timings include this clearing
				// step.
				sfMain.clearFinishedTransactionLocks(sessionKey);
			}
			// Rechecks the global flag, so a profile started before profiling was switched off is
			// never ended.
			if (ProfileObject.isApiProfilingEnabled() && methodProfile != null) {
				methodProfile.end();
			}
		}
	}

		/**
		 * @see com.jalvinex.sf.server.api.sfmain.SfMain#removeOneTimeToken(UserSessionKey, String, UserSessionKey)
		 */
		@Override
		public void removeOneTimeToken(UserSessionKey sessionKey, String guid, UserSessionKey newUserSessionKey) {
			// Same wrapper as getOneTimeToken: optional profile, delegate to impl, unwrap
			// EJBException, clear finished transaction locks in finally.
			MethodProfile methodProfile = null;
			if (ProfileObject.isApiProfilingEnabled()) {
				Class[] paramClasses =
					{
						UserSessionKey.class,
						String.class,
						UserSessionKey.class };
				methodProfile =
					new MethodProfile(SfMainLocalStub.class,
							"removeOneTimeToken",
							paramClasses,
							"Call through local API layer.");
			}
			try {
				// Only the two listed catch types are translated. Any other exception from impl
				// propagates unchanged after the finally block runs.
				this.impl.removeOneTimeToken(sessionKey, guid, newUserSessionKey);
			}
			catch (javax.ejb.EJBException e1) {
				// EJB puts the real exceptions in the EJBException, so let's unravel.
				EJBException e2 = e1;
				EJBException saveOriginal = e2;
				Exception e3;
				int numLoops = 0;
				int maxLoops = 10;
				while ((e3 = e2.getCausedByException()) != null &&
						++numLoops < maxLoops &&
						e3 instanceof EJBException) {
					e2 = (EJBException) e3;
				}

				// Check for server-side exception declared in interface.
				Exception serverSideException = e2.getCausedByException();
				if (serverSideException instanceof com.jalvinex.sf.server.services.core.InvalidPathException) {
					if (methodProfile != null) {
						methodProfile.setException(e2.getCausedByException());
					}
					throw (com.jalvinex.sf.server.services.core.InvalidPathException) e2.getCausedByException();
				}
				else if (serverSideException instanceof com.jalvinex.sf.common.events.AbortEventException) {
					if (methodProfile != null) {
						methodProfile.setException(e2.getCausedByException());
					}
					throw (com.jalvinex.sf.common.events.AbortEventException) e2.getCausedByException();
				}

				// Else, wrap it in a runtime SystemException.
				if (methodProfile != null) {
					methodProfile.setException(saveOriginal);
				}
				throw new SfSystemException(saveOriginal);
			}
			catch (com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException e1) {
				// Wrap it in a runtime exception.
				if (methodProfile != null) {
					methodProfile.setException(e1);
				}
				throw new InvalidUserSessionException();
			}
			finally {
				// Always true here. Locks are cleared for the sessionKey argument, not for
				// newUserSessionKey.
				if (!"clearFinishedTransactionLocks".equals("removeOneTimeToken")) {
					SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
					sfMain.clearFinishedTransactionLocks(sessionKey);
				}
				if (ProfileObject.isApiProfilingEnabled() && methodProfile != null) {
					methodProfile.end();
				}
			}
		}

/**
		 * @see com.jalvinex.sf.server.api.sfmain.SfMain#expirePassword(UserSessionKey, String)
		 */
		@Override
		public void expirePassword(UserSessionKey sessionKey, String username)
			throws InvalidUsernameException {
			// Same wrapper as getOneTimeToken.
			MethodProfile methodProfile = null;
			if (ProfileObject.isApiProfilingEnabled()) {
				Class[] paramClasses =
					{
						UserSessionKey.class,
						String.class };
				methodProfile =
					new MethodProfile(SfMainLocalStub.class,
							"expirePassword",
							paramClasses,
							"Call through local API layer.");
			}
			try {
				// A declared InvalidUsernameException thrown directly by impl matches neither
				// catch and reaches the caller as is. The finally block still clears locks and
				// ends the profile.
				this.impl.expirePassword(sessionKey, username);
			}
			catch (javax.ejb.EJBException e1) {
				// EJB puts the real exceptions in the EJBException, so let's unravel.
				EJBException e2 = e1;
				EJBException saveOriginal = e2;
				Exception e3;
				int numLoops = 0;
				int maxLoops = 10;
				while ((e3 = e2.getCausedByException()) != null &&
						++numLoops < maxLoops &&
						e3 instanceof EJBException) {
					e2 = (EJBException) e3;
				}

				// Check for server-side exception declared in interface.
				Exception serverSideException = e2.getCausedByException();
				if (serverSideException instanceof com.jalvinex.sf.server.services.core.InvalidPathException) {
					if (methodProfile != null) {
						methodProfile.setException(e2.getCausedByException());
					}
					throw (com.jalvinex.sf.server.services.core.InvalidPathException) e2.getCausedByException();
				}
				else if (serverSideException instanceof com.jalvinex.sf.common.events.AbortEventException) {
					if (methodProfile != null) {
						methodProfile.setException(e2.getCausedByException());
					}
					throw (com.jalvinex.sf.common.events.AbortEventException) e2.getCausedByException();
				}

				// Else, wrap it in a runtime SystemException.
				if (methodProfile != null) {
					methodProfile.setException(saveOriginal);
				}
				throw new SfSystemException(saveOriginal);
			}
			catch (com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException e1) {
				// Wrap it in a runtime exception.
				if (methodProfile != null) {
					methodProfile.setException(e1);
				}
				throw new InvalidUserSessionException();
			}
			finally {
				if (!"clearFinishedTransactionLocks".equals("expirePassword")) {
					SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
					sfMain.clearFinishedTransactionLocks(sessionKey);
				}
				if (ProfileObject.isApiProfilingEnabled() && methodProfile != null) {
					methodProfile.end();
				}
			}
		}

/**
		 * @see com.jalvinex.sf.server.api.sfmain.SfMain#getSessionByOneTimeToken(UserSessionKey, String)
		 */
		@Override
		public UserSessionKey getSessionByOneTimeToken(final UserSessionKey sessionKey, final String oneTimeToken)
			throws InvalidTokenException {
			// Same wrapper as getOneTimeToken.
			MethodProfile methodProfile = null;
			if (ProfileObject.isApiProfilingEnabled()) {
				Class[] paramClasses =
					{
						UserSessionKey.class,
						String.class };
				methodProfile =
					new MethodProfile(SfMainLocalStub.class,
							"getSessionByOneTimeToken",
							paramClasses,
							"Call through local API layer.");
			}
			try {
				// A declared InvalidTokenException thrown directly by impl passes through
				// untouched. Only one wrapped inside an EJBException would be converted to
				// SfSystemException.
				return this.impl.getSessionByOneTimeToken(sessionKey, oneTimeToken);
			}
			catch (javax.ejb.EJBException e1) {
				// EJB puts the real exceptions in the EJBException, so let's unravel.
				EJBException e2 = e1;
				EJBException saveOriginal = e2;
				Exception e3;
				int numLoops = 0;
				int maxLoops = 10;
				while ((e3 = e2.getCausedByException()) != null &&
						++numLoops < maxLoops &&
						e3 instanceof EJBException) {
					e2 = (EJBException) e3;
				}

				// Check for server-side exception declared in interface.
				Exception serverSideException = e2.getCausedByException();
				if (serverSideException instanceof com.jalvinex.sf.server.services.core.InvalidPathException) {
					if (methodProfile != null) {
						methodProfile.setException(e2.getCausedByException());
					}
					throw (com.jalvinex.sf.server.services.core.InvalidPathException) e2.getCausedByException();
				}
				else if (serverSideException instanceof com.jalvinex.sf.common.events.AbortEventException) {
					if (methodProfile != null) {
						methodProfile.setException(e2.getCausedByException());
					}
					throw (com.jalvinex.sf.common.events.AbortEventException) e2.getCausedByException();
				}

				// Else, wrap it in a runtime SystemException.
				if (methodProfile != null) {
					methodProfile.setException(saveOriginal);
				}
				throw new SfSystemException(saveOriginal);
			}
			catch (com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException e1) {
				// Wrap it in a runtime exception.
				if (methodProfile != null) {
					methodProfile.setException(e1);
				}
				throw new InvalidUserSessionException();
			}
			finally {
				if (!"clearFinishedTransactionLocks".equals("getSessionByOneTimeToken")) {
					SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
					sfMain.clearFinishedTransactionLocks(sessionKey);
				}
				if (ProfileObject.isApiProfilingEnabled() && methodProfile != null) {
					methodProfile.end();
				}
			}
		}

/**
		 * @see com.jalvinex.sf.server.api.sfmain.SfMain#getJSessionId(UserSessionKey, String)
		 */
		@Override
		public String getJSessionId(final UserSessionKey sessionKey, final String userSessionId) {
			// Same wrapper as getOneTimeToken.
			MethodProfile methodProfile = null;
			if (ProfileObject.isApiProfilingEnabled()) {
				Class[] paramClasses =
					{
						UserSessionKey.class,
						String.class };
				methodProfile =
					new MethodProfile(SfMainLocalStub.class,
							"getJSessionId",
							paramClasses,
							"Call through local API layer.");
			}
			try {
				return this.impl.getJSessionId(sessionKey, userSessionId);
			}
			catch (javax.ejb.EJBException e1) {
				// EJB puts the real exceptions in the EJBException, so let's unravel.
				EJBException e2 = e1;
				EJBException saveOriginal = e2;
				Exception e3;
				int numLoops = 0;
				int maxLoops = 10;
				while ((e3 = e2.getCausedByException()) != null &&
						++numLoops < maxLoops &&
						e3 instanceof EJBException) {
					e2 = (EJBException) e3;
				}

				// Check for server-side exception declared in interface.
				Exception serverSideException = e2.getCausedByException();
				if (serverSideException instanceof com.jalvinex.sf.server.services.core.InvalidPathException) {
					if (methodProfile != null) {
						methodProfile.setException(e2.getCausedByException());
					}
					throw (com.jalvinex.sf.server.services.core.InvalidPathException) e2.getCausedByException();
				}
				else if (serverSideException instanceof com.jalvinex.sf.common.events.AbortEventException) {
					if (methodProfile != null) {
						methodProfile.setException(e2.getCausedByException());
					}
					throw (com.jalvinex.sf.common.events.AbortEventException) e2.getCausedByException();
				}

				// Else, wrap it in a runtime SystemException.
				if (methodProfile != null) {
					methodProfile.setException(saveOriginal);
				}
				throw new SfSystemException(saveOriginal);
			}
			catch (com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException e1) {
				// Wrap it in a runtime exception.
				if (methodProfile != null) {
					methodProfile.setException(e1);
				}
				throw new InvalidUserSessionException();
			}
			finally {
				if (!"clearFinishedTransactionLocks".equals("getJSessionId")) {
					SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
					sfMain.clearFinishedTransactionLocks(sessionKey);
				}
				if (ProfileObject.isApiProfilingEnabled() && methodProfile != null) {
					methodProfile.end();
				}
			}
		}

/**
		 * @see com.jalvinex.sf.server.api.sfmain.SfMain#performDailyCheck(UserSessionKey)
		 */
		@Override
		public void performDailyCheck(UserSessionKey sessionKey) {
			// Same wrapper as getOneTimeToken. The lock clearing in finally runs after the check
			// whether it succeeds or fails.
			MethodProfile methodProfile = null;
			if (ProfileObject.isApiProfilingEnabled()) {
				Class[] paramClasses =
					{
						UserSessionKey.class };
				methodProfile =
					new MethodProfile(SfMainLocalStub.class,
							"performDailyCheck",
							paramClasses,
							"Call through local API layer.");
			}
			try {
				this.impl.performDailyCheck(sessionKey);
			}
			catch (javax.ejb.EJBException e1) {
				// EJB puts the real exceptions in the EJBException, so let's unravel.
				EJBException e2 = e1;
				EJBException saveOriginal = e2;
				Exception e3;
				int numLoops = 0;
				int maxLoops = 10;
				while ((e3 = e2.getCausedByException()) != null &&
						++numLoops < maxLoops &&
						e3 instanceof EJBException) {
					e2 = (EJBException) e3;
				}

				// Check for server-side exception declared in interface.
				Exception serverSideException = e2.getCausedByException();
				if (serverSideException instanceof com.jalvinex.sf.server.services.core.InvalidPathException) {
					if (methodProfile != null) {
						methodProfile.setException(e2.getCausedByException());
					}
					throw (com.jalvinex.sf.server.services.core.InvalidPathException) e2.getCausedByException();
				}
				else if (serverSideException instanceof com.jalvinex.sf.common.events.AbortEventException) {
					if (methodProfile != null) {
						methodProfile.setException(e2.getCausedByException());
					}
					throw (com.jalvinex.sf.common.events.AbortEventException) e2.getCausedByException();
				}

				// Else, wrap it in a runtime SystemException.
				if (methodProfile != null) {
					methodProfile.setException(saveOriginal);
				}
				throw new SfSystemException(saveOriginal);
			}
			catch (com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException e1) {
				// Wrap it in a runtime exception.
				if (methodProfile != null) {
					methodProfile.setException(e1);
				}
				throw new InvalidUserSessionException();
			}
			finally {
				if (!"clearFinishedTransactionLocks".equals("performDailyCheck")) {
					SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
					sfMain.clearFinishedTransactionLocks(sessionKey);
				}
				if (ProfileObject.isApiProfilingEnabled() && methodProfile != null) {
					methodProfile.end();
				}
			}
		}

    // LICENSE & REGISTRATION METHODS

	/**
	 * @see com.jalvinex.sf.server.api.sfmain.SfMain#hasLicenseExpired(UserSessionKey)
	 */
	@Override
	public boolean hasLicenseExpired(UserSessionKey sessionKey) {
		// Same wrapper as getOneTimeToken.
		MethodProfile methodProfile = null;
		if (ProfileObject.isApiProfilingEnabled()) {
			Class[] paramClasses =
				{
					UserSessionKey.class };
			methodProfile =
				new MethodProfile(SfMainLocalStub.class,
						"hasLicenseExpired",
						paramClasses,
						"Call through local API layer.");
		}
		try {
			// A value is returned only when impl returns normally. Every failure path throws
			// rather than returning a default of false.
			return this.impl.hasLicenseExpired(sessionKey);
		}
		catch (javax.ejb.EJBException e1) {
			// EJB puts the real exceptions in the EJBException, so let's unravel.
			EJBException e2 = e1;
			EJBException saveOriginal = e2;
			Exception e3;
			int numLoops = 0;
			int maxLoops = 10;
			while ((e3 = e2.getCausedByException()) != null &&
					++numLoops < maxLoops &&
					e3 instanceof EJBException) {
				e2 = (EJBException) e3;
			}

			// Check for server-side exception declared in interface.
			Exception serverSideException = e2.getCausedByException();
			if (serverSideException instanceof com.jalvinex.sf.server.services.core.InvalidPathException) {
				if (methodProfile != null) {
					methodProfile.setException(e2.getCausedByException());
				}
				throw (com.jalvinex.sf.server.services.core.InvalidPathException) e2.getCausedByException();
			}
			else if (serverSideException instanceof com.jalvinex.sf.common.events.AbortEventException) {
				if (methodProfile != null) {
					methodProfile.setException(e2.getCausedByException());
				}
				throw (com.jalvinex.sf.common.events.AbortEventException) e2.getCausedByException();
			}

			// Else, wrap it in a runtime SystemException.
			if (methodProfile != null) {
				methodProfile.setException(saveOriginal);
			}
			throw new SfSystemException(saveOriginal);
		}
		catch (com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException e1) {
			// Wrap it in a runtime exception.
			if (methodProfile != null) {
				methodProfile.setException(e1);
			}
			throw new InvalidUserSessionException();
		}
		finally {
			if (!"clearFinishedTransactionLocks".equals("hasLicenseExpired")) {
				SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
				sfMain.clearFinishedTransactionLocks(sessionKey);
			}
			if (ProfileObject.isApiProfilingEnabled() && methodProfile != null) {
				methodProfile.end();
			}
		}
	}

/**
		 * @see com.jalvinex.sf.server.api.sfmain.SfMain#isLicenseValid(UserSessionKey)
		 */
		@Override
		public boolean isLicenseValid(UserSessionKey sessionKey) {
			// Same wrapper as getOneTimeToken.
			MethodProfile methodProfile = null;
			if (ProfileObject.isApiProfilingEnabled()) {
				Class[] paramClasses =
					{
						UserSessionKey.class };
				methodProfile =
					new MethodProfile(SfMainLocalStub.class,
							"isLicenseValid",
							paramClasses,
							"Call through local API layer.");
			}
			try {
				// As with hasLicenseExpired, no failure is turned into a default value. Callers
				// get either the impl result or an exception.
				return this.impl.isLicenseValid(sessionKey);
			}
			catch (javax.ejb.EJBException e1) {
				// EJB puts the real exceptions in the EJBException, so let's unravel.
				EJBException e2 = e1;
				EJBException saveOriginal = e2;
				Exception e3;
				int numLoops = 0;
				int maxLoops = 10;
				while ((e3 = e2.getCausedByException()) != null &&
						++numLoops < maxLoops &&
						e3 instanceof EJBException) {
					e2 = (EJBException) e3;
				}

				// Check for server-side exception declared in interface.
				Exception serverSideException = e2.getCausedByException();
				if (serverSideException instanceof com.jalvinex.sf.server.services.core.InvalidPathException) {
					if (methodProfile != null) {
						methodProfile.setException(e2.getCausedByException());
					}
					throw (com.jalvinex.sf.server.services.core.InvalidPathException) e2.getCausedByException();
				}
				else if (serverSideException instanceof com.jalvinex.sf.common.events.AbortEventException) {
					if (methodProfile != null) {
						methodProfile.setException(e2.getCausedByException());
					}
					throw (com.jalvinex.sf.common.events.AbortEventException) e2.getCausedByException();
				}

				// Else, wrap it in a runtime SystemException.
				if (methodProfile != null) {
					methodProfile.setException(saveOriginal);
				}
				throw new SfSystemException(saveOriginal);
			}
			catch (com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException e1) {
				// Wrap it in a runtime exception.
				if (methodProfile != null) {
					methodProfile.setException(e1);
				}
				throw new InvalidUserSessionException();
			}
			finally {
				if (!"clearFinishedTransactionLocks".equals("isLicenseValid")) {
					SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
					sfMain.clearFinishedTransactionLocks(sessionKey);
				}
				if (ProfileObject.isApiProfilingEnabled() && methodProfile != null) {
					methodProfile.end();
				}
			}
		}

/**
		 * @see com.jalvinex.sf.server.api.sfmain.SfMain#getReadWriteStatus(UserSessionKey)
		 */
		@Override
		public ReadWriteStatus getReadWriteStatus(UserSessionKey sessionKey) {
			// Same wrapper as getOneTimeToken.
			MethodProfile methodProfile = null;
			if (ProfileObject.isApiProfilingEnabled()) {
				Class[] paramClasses =
					{
						UserSessionKey.class };
				methodProfile =
					new MethodProfile(SfMainLocalStub.class,
							"getReadWriteStatus",
							paramClasses,
							"Call through local API layer.");
			}
			try {
				return this.impl.getReadWriteStatus(sessionKey);
			}
			catch (javax.ejb.EJBException e1) {
				// EJB puts the real exceptions in the EJBException, so let's unravel.
				EJBException e2 = e1;
				EJBException saveOriginal = e2;
				Exception e3;
				int numLoops = 0;
				int maxLoops = 10;
				while ((e3 = e2.getCausedByException()) != null &&
						++numLoops < maxLoops &&
						e3 instanceof EJBException) {
					e2 = (EJBException) e3;
				}

				// Check for server-side exception declared in interface.
				Exception serverSideException = e2.getCausedByException();
				if (serverSideException instanceof com.jalvinex.sf.server.services.core.InvalidPathException) {
					if (methodProfile != null) {
						methodProfile.setException(e2.getCausedByException());
					}
					throw (com.jalvinex.sf.server.services.core.InvalidPathException) e2.getCausedByException();
				}
				else if (serverSideException instanceof com.jalvinex.sf.common.events.AbortEventException) {
					if (methodProfile != null) {
						methodProfile.setException(e2.getCausedByException());
					}
					throw (com.jalvinex.sf.common.events.AbortEventException) e2.getCausedByException();
				}

				// Else, wrap it in a runtime SystemException.
				if (methodProfile != null) {
					methodProfile.setException(saveOriginal);
				}
				throw new SfSystemException(saveOriginal);
			}
			catch (com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException e1) {
				// Wrap it in a runtime exception.
				if (methodProfile != null) {
					methodProfile.setException(e1);
				}
				throw new InvalidUserSessionException();
			}
			finally {
				if (!"clearFinishedTransactionLocks".equals("getReadWriteStatus")) {
					SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
					sfMain.clearFinishedTransactionLocks(sessionKey);
				}
				if (ProfileObject.isApiProfilingEnabled() && methodProfile != null) {
					methodProfile.end();
				}
			}
		}

/**
		 * @see com.jalvinex.sf.server.api.sfmain.SfMain#getLicenseDaysRemaining(UserSessionKey)
		 */
		@Override
		public int getLicenseDaysRemaining(UserSessionKey sessionKey) {
			// Same wrapper as getOneTimeToken. This overload and the next share the profile method
			// name "getLicenseDaysRemaining" and differ only in paramClasses, so the two arrays
			// must stay distinct.
			MethodProfile methodProfile = null;
			if (ProfileObject.isApiProfilingEnabled()) {
				Class[] paramClasses =
					{
						UserSessionKey.class };
				methodProfile =
					new MethodProfile(SfMainLocalStub.class,
							"getLicenseDaysRemaining",
							paramClasses, "Call through local API layer.");
			}
			try {
				// No default count is returned on failure. Every error path throws.
				return this.impl.getLicenseDaysRemaining(sessionKey);
			}
			catch (javax.ejb.EJBException e1) {
				// EJB puts the real exceptions in the EJBException, so let's unravel.
				EJBException e2 = e1;
				EJBException saveOriginal = e2;
				Exception e3;
				int numLoops = 0;
				int maxLoops = 10;
				while ((e3 = e2.getCausedByException()) != null &&
						++numLoops < maxLoops &&
						e3 instanceof EJBException) {
					e2 = (EJBException) e3;
				}

				// Check for server-side exception declared in interface.
				Exception serverSideException = e2.getCausedByException();
				if (serverSideException instanceof com.jalvinex.sf.server.services.core.InvalidPathException) {
					if (methodProfile != null) {
						methodProfile.setException(e2.getCausedByException());
					}
					throw (com.jalvinex.sf.server.services.core.InvalidPathException) e2.getCausedByException();
				}
				else if (serverSideException instanceof com.jalvinex.sf.common.events.AbortEventException) {
					if (methodProfile != null) {
						methodProfile.setException(e2.getCausedByException());
					}
					throw (com.jalvinex.sf.common.events.AbortEventException) e2.getCausedByException();
				}

				// Else, wrap it in a runtime SystemException.
				if (methodProfile != null) {
					methodProfile.setException(saveOriginal);
				}
				throw new SfSystemException(saveOriginal);
			}
			catch (com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException e1) {
				// Wrap it in a runtime exception.
				if (methodProfile != null) {
					methodProfile.setException(e1);
				}
				throw new InvalidUserSessionException();
			}
			finally {
				if (!"clearFinishedTransactionLocks".equals("getLicenseDaysRemaining")) {
					SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
					sfMain.clearFinishedTransactionLocks(sessionKey);
				}
				if (ProfileObject.isApiProfilingEnabled() && methodProfile != null) {
					methodProfile.end();
				}
			}
		}

/**
		 * @see com.jalvinex.sf.server.api.sfmain.SfMain#getLicenseDaysRemaining(UserSessionKey, boolean)
		 */
		@Override
		public int getLicenseDaysRemaining(UserSessionKey sessionKey, final boolean recalculateIfNoLicense) {
			// Same wrapper as getOneTimeToken.
			MethodProfile methodProfile = null;
			if (ProfileObject.isApiProfilingEnabled()) {
				// Uses boolean.class, the primitive type, to match the declared parameter.
				// Boolean.class would describe a different signature.
				Class[] paramClasses =
					{
						UserSessionKey.class,
						boolean.class };
				methodProfile =
					new MethodProfile(SfMainLocalStub.class,
							"getLicenseDaysRemaining",
							paramClasses, "Call through local API layer.");
			}
			try {
				return this.impl.getLicenseDaysRemaining(sessionKey, recalculateIfNoLicense);
			}
			catch (javax.ejb.EJBException e1) {
				// EJB puts the real exceptions in the EJBException, so let's unravel.
				EJBException e2 = e1;
				EJBException saveOriginal = e2;
				Exception e3;
				int numLoops = 0;
				int maxLoops = 10;
				while ((e3 = e2.getCausedByException()) != null &&
						++numLoops < maxLoops &&
						e3 instanceof EJBException) {
					e2 = (EJBException) e3;
				}

				// Check for server-side exception declared in interface.
				Exception serverSideException = e2.getCausedByException();
				if (serverSideException instanceof com.jalvinex.sf.server.services.core.InvalidPathException) {
					if (methodProfile != null) {
						methodProfile.setException(e2.getCausedByException());
					}
					throw (com.jalvinex.sf.server.services.core.InvalidPathException) e2.getCausedByException();
				}
				else if (serverSideException instanceof com.jalvinex.sf.common.events.AbortEventException) {
					if (methodProfile != null) {
						methodProfile.setException(e2.getCausedByException());
					}
					throw (com.jalvinex.sf.common.events.AbortEventException) e2.getCausedByException();
				}

				// Else, wrap it in a runtime SystemException.
				if (methodProfile != null) {
					methodProfile.setException(saveOriginal);
				}
				throw new SfSystemException(saveOriginal);
			}
			catch (com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException e1) {
				// Wrap it in a runtime exception.
				if (methodProfile != null) {
					methodProfile.setException(e1);
				}
				throw new InvalidUserSessionException();
			}
			finally {
				// Both overloads compare against the same literal, so both clear locks after every
				// call.
				if (!"clearFinishedTransactionLocks".equals("getLicenseDaysRemaining")) {
					SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
					sfMain.clearFinishedTransactionLocks(sessionKey);
				}
				if (ProfileObject.isApiProfilingEnabled() && methodProfile != null) {
					methodProfile.end();
				}
			}
		}

}
