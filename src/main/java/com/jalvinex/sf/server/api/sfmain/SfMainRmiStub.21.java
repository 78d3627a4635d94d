package com.jalvinex.sf.server.api.sfmain;
import com.jalvinex.sf.common.SfSystemException;
import com.jalvinex.sf.common.profiler.MethodProfile;
import com.jalvinex.sf.common.profiler.ProfileObject;
import com.jalvinex.sf.server.api.ClientSideApiStubFactory;
import com.jalvinex.sf.server.api.ClientSideRmiStub;
import com.jalvinex.sf.server.apps.sfmain.access.ReadWriteStatus;
import com.jalvinex.sf.server.services.authentication.InvalidPasswordException;
import com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException;
import com.jalvinex.sf.server.services.authentication.InvalidTokenException;
import com.jalvinex.sf.server.services.authentication.InvalidUserSessionException;
import com.jalvinex.sf.server.services.user.InvalidUsernameException;
import com.jalvinex.sf.server.services.user.UserDO;
import com.jalvinex.sf.server.types.UserSessionKey;
import java.rmi.RemoteException;

/**
 * Client-side stub implementation of the Rpc Service to proxy calls to the rpc
 * service implementation running on the server.
 * After each call, finished transaction locks are cleared through the stub,
 * unless the call is clearFinishedTransactionLocks itself.
 */
public class SfMainRmiStub extends ClientSideRmiStub implements SfMain {
	/**
	 * Remote endpoint that every method forwards to. It is used without a null check, so a null
	 * here surfaces as a NullPointerException that none of the catch blocks map.
	 */
	private SfMainRemote impl;
    
    /**
     * Every method below follows the same order: start an optional profile, forward to impl, clear
     * finished transaction locks for the same session key, then map remote and session-key
     * failures.
     */
    public String getComment(UserSessionKey sessionKey, String commentId) {
		// Stays null when API profiling is off at the start of the call. Every later use of the
		// profile checks for that.
		MethodProfile profile = null;
		if (ProfileObject.isApiProfilingEnabled()) {
			profile = new MethodProfile(SfMainRmiStub.class,
					"getComment",
					new Class[] { 
						UserSessionKey.class, 
						String.class
						}, "Call through RMI API layer.");
		}
		try {
			String result = impl.getComment(sessionKey, commentId);
			// This compares two string literals, so it always passes here and the clear runs after
			// every successful call. It only matters for clearFinishedTransactionLocks itself,
			// which the class comment excludes from clearing.
			if (!"clearFinishedTransactionLocks".equals("getComment")) {
				// Clearing goes through the stub the factory returns, not through impl, so it is a
				// separate call made after the forwarded one has finished.
				SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
				// Reached only when impl returned normally. If impl throws, including checked
				// exceptions passed through to the caller, no locks are cleared. If this call
				// throws, the result already fetched is discarded.
				sfMain.clearFinishedTransactionLocks(sessionKey);
			}
			return result;
		}
		catch (RemoteException e) {
			if (profile != null) {
				// Recorded before the mapped exception is thrown, so the profile holds the
				// original failure rather than the one the caller sees.
				profile.setException(e);
			}
			// The method declares no checked exceptions, so this wrapper must be unchecked.
			// Callers of SfMain see transport failures only as SfSystemException.
			throw new SfSystemException(e);
		} catch (InvalidSessionKeyException e) {
			if (profile != null) {
				profile.setException(e);
			}
			// The InvalidSessionKeyException is not chained as a cause. Only the profile, when one
			// exists, keeps a record of it.
			throw new InvalidUserSessionException();
		} finally {
			// Profiling is checked again here. A profile started before profiling was switched off
			// is never ended, and a call that began with profiling off has no profile to end.
			if (ProfileObject.isApiProfilingEnabled() && profile != null) {
				profile.end();
			}
		}
    }

    public UserDO getCreatedByUserData(UserSessionKey sessionKey) {
		MethodProfile profile = null;
		if (ProfileObject.isApiProfilingEnabled()) {
			profile = new MethodProfile(SfMainRmiStub.class,
					"getCreatedByUserData",
					new Class[] { 
						UserSessionKey.class
						}, "Call through RMI API layer.");
		}
		try {
			UserDO result = impl.getCreatedByUserData(sessionKey);
			if (!"clearFinishedTransactionLocks".equals("getCreatedByUserData")) {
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
		} catch (InvalidSessionKeyException e) {
			if (profile != null) {
				profile.setException(e);
			}
			throw new InvalidUserSessionException();
		} finally {
			if (ProfileObject.isApiProfilingEnabled() && profile != null) {
				profile.end();
			}
		}
    }

    public UserDO getCurrentUserData(UserSessionKey sessionKey) {
		MethodProfile profile = null;
		if (ProfileObject.isApiProfilingEnabled()) {
			profile = new MethodProfile(SfMainRmiStub.class,
					"getCurrentUserData",
					new Class[] { 
						UserSessionKey.class
						}, "Call through RMI API layer.");
		}
		try {
			UserDO result = impl.getCurrentUserData(sessionKey);
			if (!"clearFinishedTransactionLocks".equals("getCurrentUserData")) {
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
		} catch (InvalidSessionKeyException e) {
			if (profile != null) {
				profile.setException(e);
			}
			throw new InvalidUserSessionException();
		} finally {
			if (ProfileObject.isApiProfilingEnabled() && profile != null) {
				profile.end();
			}
		}
    }

    /**
     * InvalidUsernameException and InvalidPasswordException from impl reach the caller unchanged.
     * They are not recorded in the profile, and the lock clear is skipped.
     */
    public void setPassword(UserSessionKey sessionKey, String username, char[] password) throws InvalidUsernameException, InvalidPasswordException {
		MethodProfile profile = null;
		if (ProfileObject.isApiProfilingEnabled()) {
			profile = new MethodProfile(SfMainRmiStub.class,
					"setPassword",
					new Class[] { 
						UserSessionKey.class, 
						String.class, 
						char[].class
						}, "Call through RMI API layer.");
		}
		try {
			impl.setPassword(sessionKey, username, password);
			if (!"clearFinishedTransactionLocks".equals("setPassword")) {
				SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
				sfMain.clearFinishedTransactionLocks(sessionKey);
			}
		}
		catch (RemoteException e) {
			if (profile != null) {
				profile.setException(e);
			}
			throw new SfSystemException(e);
		} catch (InvalidSessionKeyException e) {
			if (profile != null) {
				profile.setException(e);
			}
			throw new InvalidUserSessionException();
		} finally {
			if (ProfileObject.isApiProfilingEnabled() && profile != null) {
				profile.end();
			}
		}
    }

    /**
     * The checked exceptions declared here pass through from impl untouched. A false result is a
     * normal return and still clears locks.
     */
    public boolean isValidHistoryPassword(UserSessionKey sessionKey, String username, char[] newPassword) throws InvalidUsernameException,
            InvalidPasswordException {
		MethodProfile profile = null;
		if (ProfileObject.isApiProfilingEnabled()) {
			profile = new MethodProfile(SfMainRmiStub.class,
					"isValidHistoryPassword",
					new Class[] { 
						UserSessionKey.class, 
						String.class, 
						char[].class
						}, "Call through RMI API layer.");
		}
		try {
			boolean result = impl.isValidHistoryPassword(sessionKey, username, newPassword);
			if (!"clearFinishedTransactionLocks".equals("isValidHistoryPassword")) {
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
		} catch (InvalidSessionKeyException e) {
			if (profile != null) {
				profile.setException(e);
			}
			throw new InvalidUserSessionException();
		} finally {
			if (ProfileObject.isApiProfilingEnabled() && profile != null) {
				profile.end();
			}
		}
    }

    /**
     * Both credentials are char arrays, and they are handed to impl as they are.
     */
    public boolean verifyUserPassword(UserSessionKey sessionKey, char[] username, char[] password) {
		MethodProfile profile = null;
		if (ProfileObject.isApiProfilingEnabled()) {
			profile = new MethodProfile(SfMainRmiStub.class,
					"verifyUserPassword",
					new Class[] { 
						UserSessionKey.class, 
						char[].class, 
						char[].class
						}, "Call through RMI API layer.");
		}
		try {
			boolean result = impl.verifyUserPassword(sessionKey, username, password);
			if (!"clearFinishedTransactionLocks".equals("verifyUserPassword")) {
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
		} catch (InvalidSessionKeyException e) {
			if (profile != null) {
				profile.setException(e);
			}
			throw new InvalidUserSessionException();
		} finally {
			if (ProfileObject.isApiProfilingEnabled() && profile != null) {
				profile.end();
			}
		}
    }

    /**
     * Same exception handling as the three-argument overload. The checked exceptions pass through
     * unrecorded and without a lock clear.
     */
    public void setPassword(UserSessionKey sessionKey, String username, char[] newPassword, char[] oldPassword) throws InvalidUsernameException, InvalidPasswordException {
		MethodProfile profile = null;
		if (ProfileObject.isApiProfilingEnabled()) {
			// The parameter type list identifies the method in the profile. It is what tells this
			// setPassword apart from the three-argument overload, since both use the same name.
			profile = new MethodProfile(SfMainRmiStub.class,
					"setPassword",
					new Class[] { 
						UserSessionKey.class, 
						String.class, 
						char[].class, 
						char[].class
						}, "Call through RMI API layer.");
		}
		try {
			impl.setPassword(sessionKey, username, newPassword, oldPassword);
			if (!"clearFinishedTransactionLocks".equals("setPassword")) {
				SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
				sfMain.clearFinishedTransactionLocks(sessionKey);
			}
		}
		catch (RemoteException e) {
			if (profile != null) {
				profile.setException(e);
			}
			throw new SfSystemException(e);
		} catch (InvalidSessionKeyException e) {
			if (profile != null) {
				profile.setException(e);
			}
			throw new InvalidUserSessionException();
		} finally {
			if (ProfileObject.isApiProfilingEnabled() && profile != null) {
				profile.end();
			}
		}
    }

    public String getOneTimeToken(UserSessionKey sessionKey) {
		MethodProfile profile = null;
		if (ProfileObject.isApiProfilingEnabled()) {
			profile = new MethodProfile(SfMainRmiStub.class,
					"getOneTimeToken",
					new Class[] { 
						UserSessionKey.class
						}, "Call through RMI API layer.");
		}
		try {
			String result = impl.getOneTimeToken(sessionKey);
			if (!"clearFinishedTransactionLocks".equals("getOneTimeToken")) {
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
		} catch (InvalidSessionKeyException e) {
			if (profile != null) {
				profile.setException(e);
			}
			throw new InvalidUserSessionException();
		} finally {
			if (ProfileObject.isApiProfilingEnabled() && profile != null) {
				profile.end();
			}
		}
    }

    /**
     * fromSessionKey is only forwarded to impl. Profiling and lock clearing use sessionKey alone.
     */
    public void removeOneTimeToken(UserSessionKey sessionKey, String authToken, UserSessionKey fromSessionKey) {
		MethodProfile profile = null;
		if (ProfileObject.isApiProfilingEnabled()) {
			profile = new MethodProfile(SfMainRmiStub.class,
					"removeOneTimeToken",
					new Class[] { 
						UserSessionKey.class, 
						String.class, 
						UserSessionKey.class
						}, "Call through RMI API layer.");
		}
		try {
			impl.removeOneTimeToken(sessionKey, authToken, fromSessionKey);
			if (!"clearFinishedTransactionLocks".equals("removeOneTimeToken")) {
				SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
				// Clearing uses sessionKey even though the token belongs to fromSessionKey.
				sfMain.clearFinishedTransactionLocks(sessionKey);
			}
		}
		catch (RemoteException e) {
			if (profile != null) {
				profile.setException(e);
			}
			throw new SfSystemException(e);
		} catch (InvalidSessionKeyException e) {
			if (profile != null) {
				profile.setException(e);
			}
			throw new InvalidUserSessionException();
		} finally {
			if (ProfileObject.isApiProfilingEnabled() && profile != null) {
				profile.end();
			}
		}
    }

    /**
     * InvalidUsernameException from impl passes through without being recorded in the profile, and
     * in that case the locks are not cleared.
     */
    public void expirePassword(UserSessionKey sessionKey, String username) throws InvalidUsernameException {
		MethodProfile profile = null;
		if (ProfileObject.isApiProfilingEnabled()) {
			profile = new MethodProfile(SfMainRmiStub.class,
					"expirePassword",
					new Class[] { 
						UserSessionKey.class, 
						String.class
						}, "Call through RMI API layer.");
		}
		try {
			impl.expirePassword(sessionKey, username);
			if (!"clearFinishedTransactionLocks".equals("expirePassword")) {
				SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
				sfMain.clearFinishedTransactionLocks(sessionKey);
			}
		}
		catch (RemoteException e) {
			if (profile != null) {
				profile.setException(e);
			}
			throw new SfSystemException(e);
		} catch (InvalidSessionKeyException e) {
			if (profile != null) {
				profile.setException(e);
			}
			throw new InvalidUserSessionException();
		} finally {
			if (ProfileObject.isApiProfilingEnabled() && profile != null) {
				profile.end();
			}
		}
    }

    /**
     * InvalidTokenException from impl passes through unrecorded, with no lock clear.
     */
    public UserSessionKey getSessionByOneTimeToken(UserSessionKey sessionKey, String token) throws InvalidTokenException {
		MethodProfile profile = null;
		if (ProfileObject.isApiProfilingEnabled()) {
			profile = new MethodProfile(SfMainRmiStub.class,
					"getSessionByOneTimeToken",
					new Class[] { 
						UserSessionKey.class, 
						String.class
						}, "Call through RMI API layer.");
		}
		try {
			UserSessionKey result = impl.getSessionByOneTimeToken(sessionKey, token);
			if (!"clearFinishedTransactionLocks".equals("getSessionByOneTimeToken")) {
				SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
				// Locks are cleared for the caller's sessionKey, not for the session returned by
				// the token lookup.
				sfMain.clearFinishedTransactionLocks(sessionKey);
			}
			return result;
		}
		catch (RemoteException e) {
			if (profile != null) {
				profile.setException(e);
			}
			throw new SfSystemException(e);
		} catch (InvalidSessionKeyException e) {
			if (profile != null) {
				profile.setException(e);
			}
			throw new InvalidUserSessionException();
		} finally {
			if (ProfileObject.isApiProfilingEnabled() && profile != null) {
				profile.end();
			}
		}
    }

    public String getJSessionId(UserSessionKey sessionKey, String guid) {
		MethodProfile profile = null;
		if (ProfileObject.isApiProfilingEnabled()) {
			profile = new MethodProfile(SfMainRmiStub.class,
					"getJSessionId",
					new Class[] { 
						UserSessionKey.class, 
						String.class
						}, "Call through RMI API layer.");
		}
		try {
			String result = impl.getJSessionId(sessionKey, guid);
			if (!"clearFinishedTransactionLocks".equals("getJSessionId")) {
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
		} catch (InvalidSessionKeyException e) {
			if (profile != null) {
				profile.setException(e);
			}
			throw new InvalidUserSessionException();
		} finally {
			if (ProfileObject.isApiProfilingEnabled() && profile != null) {
				profile.end();
			}
		}
    }

    /**
     * A void call still clears finished transaction locks once impl returns.
     */
    public void performDailyCheck(UserSessionKey sessionKey) {
		MethodProfile profile = null;
		if (ProfileObject.isApiProfilingEnabled()) {
			profile = new MethodProfile(SfMainRmiStub.class,
					"performDailyCheck",
					new Class[] { 
						UserSessionKey.class
						}, "Call through RMI API layer.");
		}
		try {
			impl.performDailyCheck(sessionKey);
			if (!"clearFinishedTransactionLocks".equals("performDailyCheck")) {
				SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
				sfMain.clearFinishedTransactionLocks(sessionKey);
			}
		}
		catch (RemoteException e) {
			if (profile != null) {
				profile.setException(e);
			}
			throw new SfSystemException(e);
		} catch (InvalidSessionKeyException e) {
			if (profile != null) {
				profile.setException(e);
			}
			throw new InvalidUserSessionException();
		} finally {
			if (ProfileObject.isApiProfilingEnabled() && profile != null) {
				profile.end();
			}
		}
    }

    public boolean hasLicenseExpired(UserSessionKey sessionKey) {
		MethodProfile profile = null;
		if (ProfileObject.isApiProfilingEnabled()) {
			profile = new MethodProfile(SfMainRmiStub.class,
					"hasLicenseExpired",
					new Class[] { 
						UserSessionKey.class
						}, "Call through RMI API layer.");
		}
		try {
			boolean result = impl.hasLicenseExpired(sessionKey);
			if (!"clearFinishedTransactionLocks".equals("hasLicenseExpired")) {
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
		} catch (InvalidSessionKeyException e) {
			if (profile != null) {
				profile.setException(e);
			}
			throw new InvalidUserSessionException();
		} finally {
			if (ProfileObject.isApiProfilingEnabled() && profile != null) {
				profile.end();
			}
		}
    }

    public boolean isLicenseValid(UserSessionKey sessionKey) {
		MethodProfile profile = null;
		if (ProfileObject.isApiProfilingEnabled()) {
			profile = new MethodProfile(SfMainRmiStub.class,
					"isLicenseValid",
					new Class[] { 
						UserSessionKey.class
						}, "Call through RMI API layer.");
		}
		try {
			boolean result = impl.isLicenseValid(sessionKey);
			if (!"clearFinishedTransactionLocks".equals("isLicenseValid")) {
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
		} catch (InvalidSessionKeyException e) {
			if (profile != null) {
				profile.setException(e);
			}
			throw new InvalidUserSessionException();
		} finally {
			if (ProfileObject.isApiProfilingEnabled() && profile != null) {
				profile.end();
			}
		}
    }

    public ReadWriteStatus getReadWriteStatus(UserSessionKey sessionKey) {
		MethodProfile profile = null;
		if (ProfileObject.isApiProfilingEnabled()) {
			profile = new MethodProfile(SfMainRmiStub.class,
					"getReadWriteStatus",
					new Class[] { 
						UserSessionKey.class
						}, "Call through RMI API layer.");
		}
		try {
			ReadWriteStatus result = impl.getReadWriteStatus(sessionKey);
			if (!"clearFinishedTransactionLocks".equals("getReadWriteStatus")) {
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
		} catch (InvalidSessionKeyException e) {
			if (profile != null) {
				profile.setException(e);
			}
			throw new InvalidUserSessionException();
		} finally {
			if (ProfileObject.isApiProfilingEnabled() && profile != null) {
				profile.end();
			}
		}
    }

    /**
     * The count from impl is returned unchanged. The stub applies no range check, so any int impl
     * produces reaches the caller.
     */
    public int getLicenseDaysRemaining(UserSessionKey sessionKey) {
		MethodProfile profile = null;
		if (ProfileObject.isApiProfilingEnabled()) {
			profile = new MethodProfile(SfMainRmiStub.class,
					"getLicenseDaysRemaining",
					new Class[] { 
						UserSessionKey.class
						}, "Call through RMI API layer.");
		}
		try {
			int result = impl.getLicenseDaysRemaining(sessionKey);
			if (!"clearFinishedTransactionLocks".equals("getLicenseDaysRemaining")) {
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
		} catch (InvalidSessionKeyException e) {
			if (profile != null) {
				profile.setException(e);
			}
			throw new InvalidUserSessionException();
		} finally {
			if (ProfileObject.isApiProfilingEnabled() && profile != null) {
				profile.end();
			}
		}
    }

}
