package com.jalvinex.sf.server.api.sfmain;

import com.jalvinex.sf.common.SfSystemException;
import com.jalvinex.sf.common.UserLimitExceededException;
import com.jalvinex.sf.common.filter.Filter;
import com.jalvinex.sf.common.profiler.MethodProfile;
import com.jalvinex.sf.common.profiler.ProfileObject;
import com.jalvinex.sf.common.util.LicenseType;
import com.jalvinex.sf.server.api.ClientSideApiStubFactory;
import com.jalvinex.sf.server.api.ClientSideRmiStub;
import com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException;
import com.jalvinex.sf.server.services.authentication.InvalidUserSessionException;
import com.jalvinex.sf.server.services.core.UserRequestList;
import com.jalvinex.sf.server.services.messaging.MessagingException;
import com.jalvinex.sf.server.services.search.SearchQuerySyntaxException;
import com.jalvinex.sf.server.services.user.InvalidUsernameException;
import com.jalvinex.sf.server.services.user.UserDO;
import com.jalvinex.sf.server.services.user.UserList;
import com.jalvinex.sf.server.services.user.UserPickerFilter;
import com.jalvinex.sf.server.types.UserSessionKey;
import java.rmi.RemoteException;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * RMI pass-through methods that call the remote implementation, profile the call,
 * and clear finished transaction locks afterwards.
 */
public class SfMainRmiStub extends ClientSideRmiStub implements SfMain {
    /**
     * Remote target that every method here delegates to.
     */
    private SfMainRemote impl;

    /**
     * Fetches the user picker list remotely. A SearchQuerySyntaxException from impl is not caught,
     * so it reaches the caller without being recorded on the profile. The profile is still ended.
     */
    @Override
    public UserList getUserPickerList(
            UserSessionKey sessionKey,
            UserPickerFilter userPickerFilter,
            Filter filter)
            throws SearchQuerySyntaxException {
        // This stays null when API profiling is off, and every later use checks for null first.
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            // The method name and Class array identify this call to the profiler, so they must
            // match the signature.
            profile = new MethodProfile(
                    SfMainRmiStub.class,
                    "getUserPickerList",
                    new Class[]{UserSessionKey.class, UserPickerFilter.class, Filter.class},
                    "Call through RMI API layer.");
        }
        try {
            UserList result = this.impl.getUserPickerList(
                    sessionKey,
                    userPickerFilter,
                    filter);
            // Both operands are different string literals, so this test is always true here and
            // locks are always cleared. It would be false only in a method named
            // clearFinishedTransactionLocks, where it stops that method from calling itself again.
            if (!"clearFinishedTransactionLocks".equals("getUserPickerList")) {
                // Lock clearing goes through the SfMain stub from ClientSideApiStubFactory rather
                // than through impl, so it is a separate API call with its own handling.
                SfMain api = (SfMain) ClientSideApiStubFactory.
                        getClientSideApiStub(SfMain.class);
                // This runs only after the remote call has returned normally, so any exception
                // from impl skips it. If this call throws, the result above is never returned.
                api.clearFinishedTransactionLocks(sessionKey);
            }
            // The list is returned as the remote side produced it, whether empty or null.
            return result;
        } catch (RemoteException e) {
            // Only RemoteException and InvalidSessionKeyException are recorded on the profile.
            // Other exceptions pass through unrecorded.
            if (profile != null) {
                profile.setException(e);
            }
            // Neither exception thrown here appears in the method signature, so both must be
            // unchecked. The RemoteException is passed into the SfSystemException.
            throw new SfSystemException(e);
        } catch (InvalidSessionKeyException e) {
            if (profile != null) {
                profile.setException(e);
            }
            // The caught exception is dropped. Callers get a new InvalidUserSessionException with
            // no reference to the session key failure.
            throw new InvalidUserSessionException();
        } finally {
            // Profiling is checked again at the end. A profile started while profiling was on is
            // not ended if profiling is switched off during the call.
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    /**
     * Lists user requests through the remote API and returns the result as given.
     */
    @Override
    public UserRequestList listUserRequests(UserSessionKey sessionKey) {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(
                    SfMainRmiStub.class,
                    "listUserRequests",
                    new Class[]{UserSessionKey.class},
                    "Call through RMI API layer.");
        }
        try {
            UserRequestList result = this.impl.listUserRequests(
                    sessionKey);
            if (!"clearFinishedTransactionLocks".equals("listUserRequests")) {
                SfMain api = (SfMain) ClientSideApiStubFactory.
                        getClientSideApiStub(SfMain.class);
                api.clearFinishedTransactionLocks(sessionKey);
            }
            return result;
        } catch (RemoteException e) {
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
     * Returns the remote count as-is. A failed call throws rather than returning a default such as
     * zero.
     */
    @Override
    public int getPendingUserRequestsCount(UserSessionKey sessionKey) {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(
                    SfMainRmiStub.class,
                    "getPendingUserRequestsCount",
                    new Class[]{UserSessionKey.class},
                    "Call through RMI API layer.");
        }
        try {
            int result = this.impl.getPendingUserRequestsCount(
                    sessionKey);
            if (!"clearFinishedTransactionLocks".equals("getPendingUserRequestsCount")) {
                SfMain api = (SfMain) ClientSideApiStubFactory.
                        getClientSideApiStub(SfMain.class);
                api.clearFinishedTransactionLocks(sessionKey);
            }
            // Locks are cleared before this count is returned, so a failure during clearing loses
            // the count.
            return result;
        } catch (RemoteException e) {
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
     * Fetches the data of the user named nobody from the remote side and returns it unchanged.
     */
    @Override
    public UserDO getNobodyUserData(UserSessionKey sessionKey) {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(
                    SfMainRmiStub.class,
                    "getNobodyUserData",
                    new Class[]{UserSessionKey.class},
                    "Call through RMI API layer.");
        }
        try {
            UserDO result = this.impl.getNobodyUserData(
                    sessionKey);
            if (!"clearFinishedTransactionLocks".equals("getNobodyUserData")) {
                SfMain api = (SfMain) ClientSideApiStubFactory.
                        getClientSideApiStub(SfMain.class);
                api.clearFinishedTransactionLocks(sessionKey);
            }
            return result;
        } catch (RemoteException e) {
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
     * Returns the remote flag directly. There is no local fallback if the call fails.
     */
    @Override
    public boolean isExternalUserCreationRequired(UserSessionKey sessionKey) {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(
                    SfMainRmiStub.class,
                    "isExternalUserCreationRequired",
                    new Class[]{UserSessionKey.class},
                    "Call through RMI API layer.");
        }
        try {
            // The call is split over several lines, but it is the same single remote call as in
            // the other methods.
            boolean result = this.impl.
                    isExternalUserCreationRequired(
                            sessionKey);
            if (!"clearFinishedTransactionLocks".equals("isExternalUserCreationRequired")) {
                SfMain api = (SfMain) ClientSideApiStubFactory.
                        getClientSideApiStub(SfMain.class);
                api.clearFinishedTransactionLocks(sessionKey);
            }
            return result;
        } catch (RemoteException e) {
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
     * Two-argument overload of verifyUserLimit. A UserLimitExceededException from impl is not
     * caught, so it also skips lock clearing.
     */
    @Override
    public void verifyUserLimit(
            UserSessionKey sessionKey,
            boolean forUserCreation)
            throws
            UserLimitExceededException {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(
                    SfMainRmiStub.class,
                    "verifyUserLimit",
                    new Class[]{UserSessionKey.class, boolean.class},
                    "Call through RMI API layer.");
        }
        try {
            this.impl.verifyUserLimit(
                    sessionKey,
                    forUserCreation);
            // Reached only when the limit check passed, since a breach throws out of the call
            // above first.
            if (!"clearFinishedTransactionLocks".equals("verifyUserLimit")) {
                SfMain api = (SfMain) ClientSideApiStubFactory.
                        getClientSideApiStub(SfMain.class);
                api.clearFinishedTransactionLocks(sessionKey);
            }
        } catch (RemoteException e) {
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
     * Three-argument overload. count is forwarded without any local range check, so zero or
     * negative values are left to the remote side.
     */
    @Override
    public void verifyUserLimit(
            UserSessionKey sessionKey,
            boolean forUserCreation,
            int count)
            throws
            UserLimitExceededException {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(
                    SfMainRmiStub.class,
                    "verifyUserLimit",
                    new Class[]{UserSessionKey.class, boolean.class, int.class},
                    "Call through RMI API layer.");
        }
        try {
            this.impl.verifyUserLimit(
                    sessionKey,
                    forUserCreation,
                    count);
            if (!"clearFinishedTransactionLocks".equals("verifyUserLimit")) {
                SfMain api = (SfMain) ClientSideApiStubFactory.
                        getClientSideApiStub(SfMain.class);
                api.clearFinishedTransactionLocks(sessionKey);
            }
        } catch (RemoteException e) {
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
     * Asks the remote side to clear its user cache. Transaction locks are cleared only after that
     * call succeeds.
     */
    @Override
    public void clearUserCache(UserSessionKey sessionKey) {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(
                    SfMainRmiStub.class,
                    "clearUserCache",
                    new Class[]{UserSessionKey.class},
                    "Call through RMI API layer.");
        }
        try {
            this.impl.clearUserCache(sessionKey);
            if (!"clearFinishedTransactionLocks".equals("clearUserCache")) {
                SfMain api = (SfMain) ClientSideApiStubFactory.
                        getClientSideApiStub(SfMain.class);
                api.clearFinishedTransactionLocks(sessionKey);
            }
        } catch (RemoteException e) {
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
     * Sends a warning message for the given user. warnDays is forwarded unchecked.
     * InvalidUsernameException and MessagingException propagate unrecorded by the profiler.
     */
    @Override
    public void sendWarningMessage(UserSessionKey sessionKey, UserDO userToBeMailed, int warnDays)
            throws InvalidUsernameException, MessagingException {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(
                    SfMainRmiStub.class,
                    "sendWarningMessage",
                    new Class[]{UserSessionKey.class, UserDO.class, int.class},
                    "Call through RMI API layer.");
        }
        try {
            // If sending fails with one of the declared exceptions, locks are not cleared for this
            // call.
            this.impl.sendWarningMessage(sessionKey, userToBeMailed, warnDays);
            if (!"clearFinishedTransactionLocks".equals("sendWarningMessage")) {
                SfMain api = (SfMain) ClientSideApiStubFactory.
                        getClientSideApiStub(SfMain.class);
                api.clearFinishedTransactionLocks(sessionKey);
            }
        } catch (RemoteException e) {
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
     * Sends an expiry message for the given user. The declared exceptions pass straight to the
     * caller.
     */
    @Override
    public void sendExpiryMessage(UserSessionKey sessionKey, UserDO userToBeMailed)
            throws InvalidUsernameException, MessagingException {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(
                    SfMainRmiStub.class,
                    "sendExpiryMessage",
                    new Class[]{UserSessionKey.class, UserDO.class},
                    "Call through RMI API layer.");
        }
        try {
            this.impl.sendExpiryMessage(sessionKey, userToBeMailed);
            if (!"clearFinishedTransactionLocks".equals("sendExpiryMessage")) {
                SfMain api = (SfMain) ClientSideApiStubFactory.
                        getClientSideApiStub(SfMain.class);
                api.clearFinishedTransactionLocks(sessionKey);
            }
        } catch (RemoteException e) {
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
     * Returns a raw Map built remotely for the given users and license type. userList is forwarded
     * as given, including when it is empty or null.
     */
    @Override
    public Map getLicenseStatusAfterLicenseChange(UserSessionKey sessionKey, List userList,
            LicenseType licenseType) throws InvalidUsernameException {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(
                    SfMainRmiStub.class,
                    "getLicenseStatusAfterLicenseChange",
                    new Class[]{UserSessionKey.class, List.class, LicenseType.class},
                    "Call through RMI API layer.");
        }
        try {
            // An InvalidUsernameException from here skips lock clearing and is not recorded on the
            // profile.
            Map result = this.impl.getLicenseStatusAfterLicenseChange(
                    sessionKey, userList, licenseType);
            if (!"clearFinishedTransactionLocks".equals("getLicenseStatusAfterLicenseChange")) {
                SfMain api = (SfMain) ClientSideApiStubFactory.
                        getClientSideApiStub(SfMain.class);
                api.clearFinishedTransactionLocks(sessionKey);
            }
            return result;
        } catch (RemoteException e) {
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
     * Returns the raw Set of license types the remote side allows for currentUserLicense,
     * unchanged.
     */
    @Override
    public Set getValidUserLicenseTypes(UserSessionKey sessionKey, LicenseType currentUserLicense) {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(
                    SfMainRmiStub.class,
                    "getValidUserLicenseTypes",
                    new Class[]{UserSessionKey.class, LicenseType.class},
                    "Call through RMI API layer.");
        }
        try {
            Set result = this.impl.getValidUserLicenseTypes(sessionKey, currentUserLicense);
            if (!"clearFinishedTransactionLocks".equals("getValidUserLicenseTypes")) {
                SfMain api = (SfMain) ClientSideApiStubFactory.
                        getClientSideApiStub(SfMain.class);
                api.clearFinishedTransactionLocks(sessionKey);
            }
            return result;
        } catch (RemoteException e) {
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
     * Asks the remote side whether a user of this license type can be created. The boolean is
     * returned after locks are cleared.
     */
    @Override
    public boolean canCreateUser(UserSessionKey sessionKey, LicenseType licenseType) {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(
                    SfMainRmiStub.class,
                    "canCreateUser",
                    new Class[]{UserSessionKey.class, LicenseType.class},
                    "Call through RMI API layer.");
        }
        try {
            boolean result = this.impl.canCreateUser(sessionKey, licenseType);
            if (!"clearFinishedTransactionLocks".equals("canCreateUser")) {
                SfMain api = (SfMain) ClientSideApiStubFactory.
                        getClientSideApiStub(SfMain.class);
                api.clearFinishedTransactionLocks(sessionKey);
            }
            return result;
        } catch (RemoteException e) {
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
     * Throws UserLimitExceededException when the remote side refuses one more user of this license
     * type. On success the method returns nothing.
     */
    @Override
    public void verifyCreateUser(UserSessionKey sessionKey, LicenseType licenseType)
            throws UserLimitExceededException {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(
                    SfMainRmiStub.class,
                    "verifyCreateUser",
                    new Class[]{UserSessionKey.class, LicenseType.class},
                    "Call through RMI API layer.");
        }
        try {
            this.impl.verifyCreateUser(sessionKey, licenseType);
            if (!"clearFinishedTransactionLocks".equals("verifyCreateUser")) {
                SfMain api = (SfMain) ClientSideApiStubFactory.
                        getClientSideApiStub(SfMain.class);
                api.clearFinishedTransactionLocks(sessionKey);
            }
        } catch (RemoteException e) {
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
     * Same check as verifyCreateUser for countOfUsers users at once. countOfUsers is forwarded
     * without a local check.
     */
    @Override
    public void verifyCreateMultipleUser(UserSessionKey sessionKey, LicenseType licenseType,
            int countOfUsers)
            throws UserLimitExceededException {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(
                    SfMainRmiStub.class,
                    "verifyCreateMultipleUser",
                    new Class[]{UserSessionKey.class, LicenseType.class, int.class},
                    "Call through RMI API layer.");
        }
        try {
            this.impl.verifyCreateMultipleUser(sessionKey, licenseType, countOfUsers);
            if (!"clearFinishedTransactionLocks".equals("verifyCreateMultipleUser")) {
                SfMain api = (SfMain) ClientSideApiStubFactory.
                        getClientSideApiStub(SfMain.class);
                api.clearFinishedTransactionLocks(sessionKey);
            }
        } catch (RemoteException e) {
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
     * Signals the remote side that its user count is stale. Nothing is returned, and only the lock
     * clearing follows.
     */
    @Override
    public void userCountNeedsRefresh(UserSessionKey sessionKey) {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(
                    SfMainRmiStub.class,
                    "userCountNeedsRefresh",
                    new Class[]{UserSessionKey.class},
                    "Call through RMI API layer.");
        }
        try {
            this.impl.userCountNeedsRefresh(sessionKey);
            if (!"clearFinishedTransactionLocks".equals("userCountNeedsRefresh")) {
                SfMain api = (SfMain) ClientSideApiStubFactory.
                        getClientSideApiStub(SfMain.class);
                api.clearFinishedTransactionLocks(sessionKey);
            }
        } catch (RemoteException e) {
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
     * Returns the remote list of success messages as a raw List, unchanged.
     */
    @Override
    public List retrieveSuccessMessages(UserSessionKey sessionKey) {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(
                    SfMainRmiStub.class,
                    "retrieveSuccessMessages",
                    new Class[]{UserSessionKey.class},
                    "Call through RMI API layer.");
        }
        try {
            List result = this.impl.retrieveSuccessMessages(sessionKey);
            if (!"clearFinishedTransactionLocks".equals("retrieveSuccessMessages")) {
                SfMain api = (SfMain) ClientSideApiStubFactory.
                        getClientSideApiStub(SfMain.class);
                api.clearFinishedTransactionLocks(sessionKey);
            }
            return result;
        } catch (RemoteException e) {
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
