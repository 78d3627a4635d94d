package com.jalvinex.sf.server.api.sfmain;

import com.jalvinex.sf.common.SfSystemException;
import com.jalvinex.sf.common.UserLimitExceededException;
import com.jalvinex.sf.common.events.AbortEventException;
import com.jalvinex.sf.common.profiler.MethodProfile;
import com.jalvinex.sf.common.profiler.ProfileObject;
import com.jalvinex.sf.common.util.LicenseType;
import com.jalvinex.sf.server.api.ClientSideApiStubFactory;
import com.jalvinex.sf.server.api.ClientSideLocalStub;
import com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException;
import com.jalvinex.sf.server.services.authentication.InvalidUserSessionException;
import com.jalvinex.sf.server.services.core.InvalidPathException;
import com.jalvinex.sf.server.services.messaging.MessagingException;
import com.jalvinex.sf.server.services.user.InvalidUsernameException;
import com.jalvinex.sf.server.services.user.UserDO;
import com.jalvinex.sf.server.types.UserSessionKey;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.ejb.EJBException;

// Local API stub that forwards SfMain calls to the implementation, profiles them,
// and translates exceptions.
public class SfMainLocalStub extends ClientSideLocalStub implements SfMain {

    private SfMainLocal impl;

    /**
     * Get the user data for the nobody user.<p>
     *
     * @param sessionKey Current user session key
     * @return The nobody user data
     */
    @Override
    public UserDO getNobodyUserData(UserSessionKey sessionKey) {
        // The profile is created before the try block, so a failure here is not translated and the
        // finally block never runs. When profiling is off, profile stays null and every profile
        // call below is skipped.
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            // This name and parameter array identify the call in profiling output. They must match
            // the method's real signature, or results are filed under the wrong method.
            profile = new MethodProfile(SfMainLocalStub.class, "getNobodyUserData", new Class[]{UserSessionKey.class}, "Call through local API layer.");
        }
        try {
            // Only EJBException and InvalidSessionKeyException are translated. A
            // NullPointerException from an unset impl, or any other runtime exception, passes
            // through unchanged and is not recorded on the profile, although the finally block
            // still runs.
            return impl.getNobodyUserData(sessionKey);
        } catch (EJBException e) {
            // Keep the outermost exception so the generic branch below can wrap and record the
            // full chain, not just the inner part reached by unwrapping.
            EJBException originalException = e;
            // The counter is incremented before the test, so the loop unwraps at most nine nested
            // EJBExceptions. With a deeper chain, e still wraps an EJBException afterwards, and
            // the call ends in the SfSystemException branch.
            int recursionCount = 0;
            Exception nestedException = e.getCausedByException();
            // unwrap nested EJBExceptions, at most 10 levels deep
            while (nestedException != null && (++recursionCount) < 10 && nestedException instanceof EJBException) {
                // After the loop, e is the innermost EJBException reached. Its cause is the one
                // the checks below inspect.
                e = (EJBException) nestedException;
                nestedException = e.getCausedByException();
            }

            // Only these two causes leave this layer as themselves. Both are thrown here without a
            // throws clause, so they are unchecked, and callers can catch them directly.
            if (e.getCausedByException() instanceof InvalidPathException) {
                if (profile != null) {profile.setException(e.getCausedByException());}
                // The cause itself is rethrown, so its stack trace and message reach the caller
                // unchanged.
                throw (InvalidPathException) e.getCausedByException();
            } else if (e.getCausedByException() instanceof AbortEventException) {
                if (profile != null) {profile.setException(e.getCausedByException());}
                throw (AbortEventException) e.getCausedByException();
            } else {
                // Every other cause, including null, is wrapped. The profile records the outermost
                // exception, which keeps the two consistent.
                if (profile != null) {profile.setException(originalException);}
                throw new SfSystemException(originalException);
            }
        } catch (InvalidSessionKeyException e) {
            // The session key failure is recorded on the profile with its details. The exception
            // thrown to the caller carries no cause.
            if (profile != null) {profile.setException(e);}
            throw new InvalidUserSessionException();
        } finally {
            // This skips the call only in a method named clearFinishedTransactionLocks, which
            // would otherwise call itself. Here the two literals differ, so locks are cleared on
            // every exit, both normal and exceptional.
            if (!"clearFinishedTransactionLocks".equals("getNobodyUserData")) {
                // Locks are cleared through the stub from ClientSideApiStubFactory, not through
                // impl. If this call throws, its exception replaces the pending return value or
                // exception, and profile.end() below is skipped.
                SfMain sfMainRemote = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMainRemote.clearFinishedTransactionLocks(sessionKey);
            }
            // Profiling is checked again because it can be switched off during the call. If that
            // happens, the profile is started but never ended.
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    /**
     * Determine whether new external users need to be created.<p>
     *
     * @param sessionKey Current user session key
     * @return Whether new external users need to be created
     */
    @Override
    public boolean isExternalUserCreationRequired(UserSessionKey sessionKey) {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            // Same wrapping as getNobodyUserData. The boolean result is returned only when no
            // exception is thrown.
            profile = new MethodProfile(SfMainLocalStub.class, "isExternalUserCreationRequired", new Class[]{UserSessionKey.class}, "Call through local API layer.");
        }
        try {
            // Only a normal return reaches the caller. Every exception path goes through the same
            // unwrapping and lock clearing as the other methods.
            return impl.isExternalUserCreationRequired(sessionKey);
        } catch (EJBException e) {
            EJBException originalException = e;
            int recursionCount = 0;
            Exception nestedException = e.getCausedByException();
            while (nestedException != null && (++recursionCount) < 10 && nestedException instanceof EJBException) {
                e = (EJBException) nestedException;
                nestedException = e.getCausedByException();
            }

            if (e.getCausedByException() instanceof InvalidPathException) {
                if (profile != null) {profile.setException(e.getCausedByException());}
                throw (InvalidPathException) e.getCausedByException();
            } else if (e.getCausedByException() instanceof AbortEventException) {
                if (profile != null) {profile.setException(e.getCausedByException());}
                throw (AbortEventException) e.getCausedByException();
            } else {
                if (profile != null) {profile.setException(originalException);}
                throw new SfSystemException(originalException);
            }
        } catch (InvalidSessionKeyException e) {
            if (profile != null) {profile.setException(e);}
            throw new InvalidUserSessionException();
        } finally {
            if (!"clearFinishedTransactionLocks".equals("isExternalUserCreationRequired")) {
                SfMain sfMainRemote = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMainRemote.clearFinishedTransactionLocks(sessionKey);
            }
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    /**
     * Checks whether the user limit has been exceeded.<p>
     *
     * @param sessionKey      Current user session key
     * @param forUserCreation Whether the check is for a user creation
     * @throws UserLimitExceededException if the user limit is exceeded
     */
    @Override
    public void verifyUserLimit(UserSessionKey sessionKey, boolean forUserCreation)
            throws UserLimitExceededException {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            // Boolean.TYPE names the primitive boolean parameter. It keeps this overload's profile
            // apart from the three-argument overload, which has the same name.
            profile = new MethodProfile(SfMainLocalStub.class, "verifyUserLimit", new Class[]{UserSessionKey.class, Boolean.TYPE}, "Call through local API layer.");
        }
        try {
            // A UserLimitExceededException from impl is not caught here. It reaches the caller
            // unchanged and is not recorded on the profile.
            impl.verifyUserLimit(sessionKey, forUserCreation);
        } catch (EJBException e) {
            EJBException originalException = e;
            int recursionCount = 0;
            Exception nestedException = e.getCausedByException();
            while (nestedException != null && (++recursionCount) < 10 && nestedException instanceof EJBException) {
                e = (EJBException) nestedException;
                nestedException = e.getCausedByException();
            }

            if (e.getCausedByException() instanceof InvalidPathException) {
                if (profile != null) {profile.setException(e.getCausedByException());}
                throw (InvalidPathException) e.getCausedByException();
            } else if (e.getCausedByException() instanceof AbortEventException) {
                if (profile != null) {profile.setException(e.getCausedByException());}
                throw (AbortEventException) e.getCausedByException();
            } else {
                if (profile != null) {profile.setException(originalException);}
                throw new SfSystemException(originalException);
            }
        } catch (InvalidSessionKeyException e) {
            if (profile != null) {profile.setException(e);}
            throw new InvalidUserSessionException();
        } finally {
            if (!"clearFinishedTransactionLocks".equals("verifyUserLimit")) {
                SfMain sfMainRemote = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMainRemote.clearFinishedTransactionLocks(sessionKey);
            }
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    /**
     * Checks whether the user limit has been exceeded.<p>
     *
     * @param sessionKey      Current user session key
     * @param forUserCreation Whether the check is for a user creation
     * @param count           number of users to be added
     * @throws UserLimitExceededException if the user limit is exceeded
     */
    @Override
    public void verifyUserLimit(UserSessionKey sessionKey, boolean forUserCreation, int count)
            throws UserLimitExceededException {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            // The extra Integer.TYPE is the only thing that tells this overload's profiles apart
            // from the two-argument verifyUserLimit.
            profile = new MethodProfile(SfMainLocalStub.class, "verifyUserLimit", new Class[]{UserSessionKey.class, Boolean.TYPE, Integer.TYPE}, "Call through local API layer.");
        }
        try {
            // count is passed through unchecked. Zero or negative values are left for impl to
            // handle.
            impl.verifyUserLimit(sessionKey, forUserCreation, count);
        } catch (EJBException e) {
            EJBException originalException = e;
            int recursionCount = 0;
            Exception nestedException = e.getCausedByException();
            while (nestedException != null && (++recursionCount) < 10 && nestedException instanceof EJBException) {
                e = (EJBException) nestedException;
                nestedException = e.getCausedByException();
            }

            if (e.getCausedByException() instanceof InvalidPathException) {
                if (profile != null) {profile.setException(e.getCausedByException());}
                throw (InvalidPathException) e.getCausedByException();
            } else if (e.getCausedByException() instanceof AbortEventException) {
                if (profile != null) {profile.setException(e.getCausedByException());}
                throw (AbortEventException) e.getCausedByException();
            } else {
                if (profile != null) {profile.setException(originalException);}
                throw new SfSystemException(originalException);
            }
        } catch (InvalidSessionKeyException e) {
            if (profile != null) {profile.setException(e);}
            throw new InvalidUserSessionException();
        } finally {
            if (!"clearFinishedTransactionLocks".equals("verifyUserLimit")) {
                SfMain sfMainRemote = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMainRemote.clearFinishedTransactionLocks(sessionKey);
            }
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    /**
     * Forces SfMain to clear its user cache.<p>
     *
     * @param sessionKey Current user session key
     */
    @Override
    public void clearUserCache(UserSessionKey sessionKey) {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(SfMainLocalStub.class, "clearUserCache", new Class[]{UserSessionKey.class}, "Call through local API layer.");
        }
        try {
            // Clearing the user cache and clearing transaction locks are separate steps. The lock
            // clearing in finally runs even when this call fails.
            impl.clearUserCache(sessionKey);
        } catch (EJBException e) {
            EJBException originalException = e;
            int recursionCount = 0;
            Exception nestedException = e.getCausedByException();
            while (nestedException != null && (++recursionCount) < 10 && nestedException instanceof EJBException) {
                e = (EJBException) nestedException;
                nestedException = e.getCausedByException();
            }

            if (e.getCausedByException() instanceof InvalidPathException) {
                if (profile != null) {profile.setException(e.getCausedByException());}
                throw (InvalidPathException) e.getCausedByException();
            } else if (e.getCausedByException() instanceof AbortEventException) {
                if (profile != null) {profile.setException(e.getCausedByException());}
                throw (AbortEventException) e.getCausedByException();
            } else {
                if (profile != null) {profile.setException(originalException);}
                throw new SfSystemException(originalException);
            }
        } catch (InvalidSessionKeyException e) {
            if (profile != null) {profile.setException(e);}
            throw new InvalidUserSessionException();
        } finally {
            if (!"clearFinishedTransactionLocks".equals("clearUserCache")) {
                SfMain sfMainRemote = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMainRemote.clearFinishedTransactionLocks(sessionKey);
            }
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    /**
     * Sends a warning message to the specified user.<p>
     *
     * @param sessionKey     Current user session key
     * @param userToBeMailed user to send message to.
     * @param warnDays       number of days for the warning.
     */
    @Override
    public void sendWarningMessage(UserSessionKey sessionKey, UserDO userToBeMailed, int warnDays)
            throws InvalidUsernameException, MessagingException {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            // Integer.TYPE matches the primitive warnDays parameter.
            profile = new MethodProfile(SfMainLocalStub.class, "sendWarningMessage", new Class[]{UserSessionKey.class, UserDO.class, Integer.TYPE}, "Call through local API layer.");
        }
        try {
            // InvalidUsernameException and MessagingException are declared, so they pass through
            // uncaught. They are not recorded on the profile.
            impl.sendWarningMessage(sessionKey, userToBeMailed, warnDays);
        } catch (EJBException e) {
            EJBException originalException = e;
            int recursionCount = 0;
            Exception nestedException = e.getCausedByException();
            while (nestedException != null && (++recursionCount) < 10 && nestedException instanceof EJBException) {
                e = (EJBException) nestedException;
                nestedException = e.getCausedByException();
            }

            if (e.getCausedByException() instanceof InvalidPathException) {
                if (profile != null) {profile.setException(e.getCausedByException());}
                throw (InvalidPathException) e.getCausedByException();
            } else if (e.getCausedByException() instanceof AbortEventException) {
                if (profile != null) {profile.setException(e.getCausedByException());}
                throw (AbortEventException) e.getCausedByException();
            } else {
                if (profile != null) {profile.setException(originalException);}
                throw new SfSystemException(originalException);
            }
        } catch (InvalidSessionKeyException e) {
            if (profile != null) {profile.setException(e);}
            throw new InvalidUserSessionException();
        } finally {
            if (!"clearFinishedTransactionLocks".equals("sendWarningMessage")) {
                SfMain sfMainRemote = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMainRemote.clearFinishedTransactionLocks(sessionKey);
            }
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    /**
     * Sends an expiry message to the specified user.<p>
     *
     * @param sessionKey     Current user session key
     * @param userToBeMailed user to send message to.
     */
    @Override
    public void sendExpiryMessage(UserSessionKey sessionKey, UserDO userToBeMailed)
            throws InvalidUsernameException, MessagingException {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(SfMainLocalStub.class, "sendExpiryMessage", new Class[]{UserSessionKey.class, UserDO.class}, "Call through local API layer.");
        }
        try {
            // userToBeMailed is passed as given. A null user is left for impl to reject.
            impl.sendExpiryMessage(sessionKey, userToBeMailed);
        } catch (EJBException e) {
            EJBException originalException = e;
            int recursionCount = 0;
            Exception nestedException = e.getCausedByException();
            while (nestedException != null && (++recursionCount) < 10 && nestedException instanceof EJBException) {
                e = (EJBException) nestedException;
                nestedException = e.getCausedByException();
            }

            if (e.getCausedByException() instanceof InvalidPathException) {
                if (profile != null) {profile.setException(e.getCausedByException());}
                throw (InvalidPathException) e.getCausedByException();
            } else if (e.getCausedByException() instanceof AbortEventException) {
                if (profile != null) {profile.setException(e.getCausedByException());}
                throw (AbortEventException) e.getCausedByException();
            } else {
                if (profile != null) {profile.setException(originalException);}
                throw new SfSystemException(originalException);
            }
        } catch (InvalidSessionKeyException e) {
            if (profile != null) {profile.setException(e);}
            throw new InvalidUserSessionException();
        } finally {
            if (!"clearFinishedTransactionLocks".equals("sendExpiryMessage")) {
                SfMain sfMainRemote = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMainRemote.clearFinishedTransactionLocks(sessionKey);
            }
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    /**
     * Obtains statuses of users after a license change operation.
     *
     * @param sessionKey   The current user's session key
     * @param userList     The users to be checked
     * @param licenseType  The new license to be assigned to the selected users
     * @return             A map of license statuses
     */
    @Override
    public Map getLicenseStatusAfterLicenseChange(UserSessionKey sessionKey, List userList,
                                                  LicenseType licenseType)
            throws InvalidUsernameException {

        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            // The raw List and Map types are profiled as List.class, whatever concrete collection
            // is passed.
            profile = new MethodProfile(SfMainLocalStub.class, "getLicenseStatusAfterLicenseChange", new
                    Class[]{UserSessionKey.class, List.class, LicenseType.class}, "Call through local API layer.");
        }
        try {
            // An InvalidUsernameException from impl reaches the caller unchanged. Only EJB and
            // session failures are translated.
            return impl.getLicenseStatusAfterLicenseChange(sessionKey, userList, licenseType);
        } catch (EJBException e) {
            EJBException originalException = e;
            int recursionCount = 0;
            Exception nestedException = e.getCausedByException();
            while (nestedException != null && (++recursionCount) < 10 && nestedException instanceof EJBException) {
                e = (EJBException) nestedException;
                nestedException = e.getCausedByException();
            }

            if (e.getCausedByException() instanceof InvalidPathException) {
                if (profile != null) {profile.setException(e.getCausedByException());}
                throw (InvalidPathException) e.getCausedByException();
            } else if (e.getCausedByException() instanceof AbortEventException) {
                if (profile != null) {profile.setException(e.getCausedByException());}
                throw (AbortEventException) e.getCausedByException();
            } else {
                if (profile != null) {profile.setException(originalException);}
                throw new SfSystemException(originalException);
            }
        } catch (InvalidSessionKeyException e) {
            if (profile != null) {profile.setException(e);}
            throw new InvalidUserSessionException();
        } finally {
            if (!"clearFinishedTransactionLocks".equals("getLicenseStatusAfterLicenseChange")) {
                SfMain sfMainRemote = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMainRemote.clearFinishedTransactionLocks(sessionKey);
            }
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    /**
     * Gets the valid user license types starting from the given license.
     *
     * @param sessionKey          The session key of the active user
     * @param currentUserLicense  The current license of the user
     * @return The set of valid license types
     */
    @Override
    public Set getValidUserLicenseTypes(UserSessionKey sessionKey, LicenseType currentUserLicense) {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(SfMainLocalStub.class, "getValidUserLicenseTypes", new Class[]{UserSessionKey.class, LicenseType.class}, "Call through local API layer.");
        }
        try {
            // The returned Set comes straight from impl, with nothing done to it in this layer.
            return impl.getValidUserLicenseTypes(sessionKey, currentUserLicense);
        } catch (EJBException e) {
            EJBException originalException = e;
            int recursionCount = 0;
            Exception nestedException = e.getCausedByException();
            while (nestedException != null && (++recursionCount) < 10 && nestedException instanceof EJBException) {
                e = (EJBException) nestedException;
                nestedException = e.getCausedByException();
            }

            if (e.getCausedByException() instanceof InvalidPathException) {
                if (profile != null) {profile.setException(e.getCausedByException());}
                throw (InvalidPathException) e.getCausedByException();
            } else if (e.getCausedByException() instanceof AbortEventException) {
                if (profile != null) {profile.setException(e.getCausedByException());}
                throw (AbortEventException) e.getCausedByException();
            } else {
                if (profile != null) {profile.setException(originalException);}
                throw new SfSystemException(originalException);
            }
        } catch (InvalidSessionKeyException e) {
            if (profile != null) {profile.setException(e);}
            throw new InvalidUserSessionException();
        } finally {
            if (!"clearFinishedTransactionLocks".equals("getValidUserLicenseTypes")) {
                SfMain sfMainRemote = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMainRemote.clearFinishedTransactionLocks(sessionKey);
            }
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    /**
     * Checks whether a new user of that license type can be added to the system
     *
     * @param sessionKey  Current user session key
     * @param licenseType License type of the new user
     * @return Boolean indicating whether user can be added.
     */
    @Override
    public boolean canCreateUser(UserSessionKey sessionKey, LicenseType licenseType) {

        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(SfMainLocalStub.class, "canCreateUser", new Class[]{UserSessionKey.class, LicenseType.class}, "Call through local API layer.");
        }
        try {
            // When a failure is translated, this check never returns false. The caller sees an
            // exception instead.
            return impl.canCreateUser(sessionKey, licenseType);
        } catch (EJBException e) {
            EJBException originalException = e;
            int recursionCount = 0;
            Exception nestedException = e.getCausedByException();
            while (nestedException != null && (++recursionCount) < 10 && nestedException instanceof EJBException) {
                e = (EJBException) nestedException;
                nestedException = e.getCausedByException();
            }

            if (e.getCausedByException() instanceof InvalidPathException) {
                if (profile != null) {profile.setException(e.getCausedByException());}
                throw (InvalidPathException) e.getCausedByException();
            } else if (e.getCausedByException() instanceof AbortEventException) {
                if (profile != null) {profile.setException(e.getCausedByException());}
                throw (AbortEventException) e.getCausedByException();
            } else {
                if (profile != null) {profile.setException(originalException);}
                throw new SfSystemException(originalException);
            }
        } catch (InvalidSessionKeyException e) {
            if (profile != null) {profile.setException(e);}
            throw new InvalidUserSessionException();
        } finally {
            if (!"clearFinishedTransactionLocks".equals("canCreateUser")) {
                SfMain sfMainRemote = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMainRemote.clearFinishedTransactionLocks(sessionKey);
            }
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

}
