package com.jalvinex.sf.server.api.sfmain;

import com.jalvinex.sf.common.NoSuchObjectException;
import com.jalvinex.sf.common.SfSystemException;
import com.jalvinex.sf.common.UserLimitExceededException;
import com.jalvinex.sf.common.profiler.MethodProfile;
import com.jalvinex.sf.common.profiler.ProfileObject;
import com.jalvinex.sf.common.util.LicenseType;
import com.jalvinex.sf.server.api.ClientSideApiStubFactory;
import com.jalvinex.sf.server.api.ClientSideRmiStub;
import com.jalvinex.sf.server.services.authentication.InvalidPasswordException;
import com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException;
import com.jalvinex.sf.server.services.authentication.InvalidUserSessionException;
import com.jalvinex.sf.server.services.core.VersionMismatchException;
import com.jalvinex.sf.server.services.messaging.MessagingException;
import com.jalvinex.sf.server.services.requestapproval.InvalidRequestStateException;
import com.jalvinex.sf.server.services.user.IllegalUserModificationException;
import com.jalvinex.sf.server.services.user.InvalidUsernameException;
import com.jalvinex.sf.server.services.user.LastSuperUserException;
import com.jalvinex.sf.server.services.user.NameAlreadyExistsException;
import com.jalvinex.sf.server.services.user.UserAccountRequestInfo;
import com.jalvinex.sf.server.services.user.UserDO;
import com.jalvinex.sf.server.services.user.UserList;
import com.jalvinex.sf.server.services.user.UserRequestDO;
import com.jalvinex.sf.server.services.user.UserStatus;
import com.jalvinex.sf.server.types.RequestKey;
import com.jalvinex.sf.server.types.UserKey;
import com.jalvinex.sf.server.types.UserSessionKey;
import java.rmi.RemoteException;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * SourceForge API client-side call stub for remotely invoking <code>SfMain</code> methods using RMI.
 */
public class SfMainRmiStub extends ClientSideRmiStub implements SfMain {

    /**
     * Remote reference that every method in this stub forwards to. Each call on it can throw
     * RemoteException, which the methods below turn into SfSystemException.
     */
    private SfMainRemote impl;

    /**
     * Declared checked exceptions such as NoSuchObjectException pass straight through and are not
     * recorded on the profile. Only RemoteException and InvalidSessionKeyException are caught and
     * translated, and end() runs in every case.
     */
    @Override
    public UserDO getUserData(UserSessionKey userSessionId, UserKey userId) throws NoSuchObjectException {
        // The name is compared with "clearFinishedTransactionLocks" below so that the
        // lock-clearing follow-up is skipped only for that method, which would otherwise call
        // itself again without end. Here the constant never matches, so the follow-up always runs
        // after a successful call.
        final String methodName = "getUserData";
        // Stays null when profiling is off, and every later use checks for null first.
        MethodProfile methodProfile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            // The Class array must list the parameter types in declaration order so the profile
            // names this exact overload.
            methodProfile = new MethodProfile(SfMainRmiStub.class, methodName,
                    new Class[] { UserSessionKey.class,
                            UserKey.class }, "Call through RMI API layer.");
        }
        try {
            // The result is held back until the locks are cleared, so the caller only gets it
            // after a second round trip.
            final UserDO result = impl.getUserData(userSessionId, userId);
            if (!"clearFinishedTransactionLocks".equals(methodName)) {
                // Release the locks of transactions that have finished
                SfMain sfMain = (SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                // Runs only when the remote call returned normally; if impl throws, no lock
                // clearing happens here. An exception from this call reaches the caller even
                // though the remote operation has already taken effect.
                sfMain.clearFinishedTransactionLocks(userSessionId);
            }
            // The finally block runs after this return value is computed, so the profiled time
            // includes the lock-clearing call.
            return result;
        } catch (RemoteException e) {
            if (methodProfile != null) {
                (methodProfile).setException(e);
            }
            // Transport failures become SfSystemException with the RemoteException as its cause.
            // Methods with no throws clause can throw it, so it is unchecked.
            throw new SfSystemException(e);
        } catch (InvalidSessionKeyException e) {
            if (methodProfile != null) {
                (methodProfile).setException(e);
            }
            // A bad session key is reported as InvalidUserSessionException, and the
            // InvalidSessionKeyException is not attached as its cause.
            throw new InvalidUserSessionException();
        } finally {
            // Profiling is checked again here. If it was switched off during the call, end() is
            // skipped for a profile already started. If it was switched on, methodProfile is still
            // null and nothing happens.
            if (ProfileObject.isApiProfilingEnabled() && methodProfile != null) {
                methodProfile.end();
            }
        }
    }

    /**
     * Same forwarding pattern as getUserData, with no result to return.
     */
    @Override
    public void setUserData(UserSessionKey userSessionId, UserDO userDO) throws VersionMismatchException, NoSuchObjectException, LastSuperUserException, IllegalUserModificationException, UserLimitExceededException {
        final String methodName = "setUserData";
        MethodProfile methodProfile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            methodProfile = new MethodProfile(SfMainRmiStub.class, methodName,
                    new Class[] { UserSessionKey.class,
                            UserDO.class }, "Call through RMI API layer.");
        }
        try {
            // A declared failure such as VersionMismatchException or LastSuperUserException
            // propagates unchanged and skips the lock-clearing call.
            impl.setUserData(userSessionId, userDO);
            if (!"clearFinishedTransactionLocks".equals(methodName)) {
                // Release the locks of transactions that have finished
                SfMain sfMain = (SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(userSessionId);
            }
        } catch (RemoteException e) {
            if (methodProfile != null) {
                (methodProfile).setException(e);
            }
            throw new SfSystemException(e);
        } catch (InvalidSessionKeyException e) {
            if (methodProfile != null) {
                (methodProfile).setException(e);
            }
            throw new InvalidUserSessionException();
        } finally {
            if (ProfileObject.isApiProfilingEnabled() && methodProfile != null) {
                methodProfile.end();
            }
        }
    }

    /**
     * Forwards to the remote method of the same name, with the same lock clearing and exception
     * translation.
     */
    @Override
    public void changeUsernameForTestUserOnly(UserSessionKey userSessionId, UserDO userDO) throws VersionMismatchException, NoSuchObjectException {
        final String methodName = "changeUsernameForTestUserOnly";
        MethodProfile methodProfile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            methodProfile = new MethodProfile(SfMainRmiStub.class, methodName,
                    new Class[] { UserSessionKey.class,
                            UserDO.class }, "Call through RMI API layer.");
        }
        try {
            impl.changeUsernameForTestUserOnly(userSessionId, userDO);
            if (!"clearFinishedTransactionLocks".equals(methodName)) {
                // Release the locks of transactions that have finished
                SfMain sfMain = (SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(userSessionId);
            }
        } catch (RemoteException e) {
            if (methodProfile != null) {
                (methodProfile).setException(e);
            }
            throw new SfSystemException(e);
        } catch (InvalidSessionKeyException e) {
            if (methodProfile != null) {
                (methodProfile).setException(e);
            }
            throw new InvalidUserSessionException();
        } finally {
            if (ProfileObject.isApiProfilingEnabled() && methodProfile != null) {
                methodProfile.end();
            }
        }
    }

    /**
     * Declares no checked exceptions, so callers see failures only as the unchecked
     * SfSystemException or InvalidUserSessionException, or whatever unchecked exception the remote
     * side raises.
     */
    @Override
    public void updateLoginTime(UserSessionKey userSessionId, String username) {
        final String methodName = "updateLoginTime";
        MethodProfile methodProfile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            methodProfile = new MethodProfile(SfMainRmiStub.class, methodName,
                    new Class[] { UserSessionKey.class,
                            String.class }, "Call through RMI API layer.");
        }
        try {
            // The username is passed as given; this stub does not check it for null or empty.
            impl.updateLoginTime(userSessionId, username);
            if (!"clearFinishedTransactionLocks".equals(methodName)) {
                // Release the locks of transactions that have finished
                SfMain sfMain = (SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(userSessionId);
            }
        } catch (RemoteException e) {
            if (methodProfile != null) {
                (methodProfile).setException(e);
            }
            throw new SfSystemException(e);
        } catch (InvalidSessionKeyException e) {
            if (methodProfile != null) {
                (methodProfile).setException(e);
            }
            throw new InvalidUserSessionException();
        } finally {
            if (ProfileObject.isApiProfilingEnabled() && methodProfile != null) {
                methodProfile.end();
            }
        }
    }

    /**
     * Raw List in both directions: the element types of userDOs and of the result are neither
     * checked nor converted here.
     */
    @Override
    public List createUsers(UserSessionKey userSessionId, List userDOs) {
        final String methodName = "createUsers";
        MethodProfile methodProfile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            methodProfile = new MethodProfile(SfMainRmiStub.class, methodName,
                    new Class[] { UserSessionKey.class,
                            List.class }, "Call through RMI API layer.");
        }
        try {
            // The list is handed over as received, and the returned list is given back as is.
            final List result = impl.createUsers(userSessionId, userDOs);
            if (!"clearFinishedTransactionLocks".equals(methodName)) {
                // Release the locks of transactions that have finished
                SfMain sfMain = (SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(userSessionId);
            }
            return result;
        } catch (RemoteException e) {
            if (methodProfile != null) {
                (methodProfile).setException(e);
            }
            throw new SfSystemException(e);
        } catch (InvalidSessionKeyException e) {
            if (methodProfile != null) {
                (methodProfile).setException(e);
            }
            throw new InvalidUserSessionException();
        } finally {
            if (ProfileObject.isApiProfilingEnabled() && methodProfile != null) {
                methodProfile.end();
            }
        }
    }

    /**
     * First of three createUser overloads that share the method name. The profile tells them apart
     * only by this Class array: this one has 13 parameters, including companyName and the trailing
     * suppressMessages.
     */
    @Override
    public UserAccountRequestInfo createUser(UserSessionKey userSessionId, String username, String emailAddress, String fullName, String companyName, Locale locale, TimeZone timeZone, UserStatus status, LicenseType licenseType, boolean isSuperUser, boolean isRestrictedUser, char[] password, boolean suppressMessages) throws InvalidUsernameException, NameAlreadyExistsException, MessagingException, InvalidPasswordException, UserLimitExceededException {
        final String methodName = "createUser";
        MethodProfile methodProfile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            // boolean.class and char[].class are the primitive and array types, matching the
            // signature; Boolean.class would name a different overload.
            methodProfile = new MethodProfile(SfMainRmiStub.class, methodName,
                    new Class[] { UserSessionKey.class,
                            String.class,
                            String.class,
                            String.class,
                            String.class,
                            Locale.class,
                            TimeZone.class,
                            UserStatus.class,
                            LicenseType.class,
                            boolean.class,
                            boolean.class,
                            char[].class,
                            boolean.class }, "Call through RMI API layer.");
        }
        try {
            // The password array is passed as the same reference the caller supplied; this stub
            // does not clear it afterwards.
            final UserAccountRequestInfo result = impl.createUser(userSessionId, username, emailAddress, fullName, companyName, locale, timeZone, status, licenseType, isSuperUser, isRestrictedUser, password, suppressMessages);
            if (!"clearFinishedTransactionLocks".equals(methodName)) {
                // Release the locks of transactions that have finished
                SfMain sfMain = (SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(userSessionId);
            }
            return result;
        } catch (RemoteException e) {
            if (methodProfile != null) {
                (methodProfile).setException(e);
            }
            throw new SfSystemException(e);
        } catch (InvalidSessionKeyException e) {
            if (methodProfile != null) {
                (methodProfile).setException(e);
            }
            throw new InvalidUserSessionException();
        } finally {
            if (ProfileObject.isApiProfilingEnabled() && methodProfile != null) {
                methodProfile.end();
            }
        }
    }

    /**
     * 11-parameter createUser overload without companyName and suppressMessages. Its Class array
     * must stay in step with that signature.
     */
    @Override
    public UserAccountRequestInfo createUser(UserSessionKey userSessionId, String username, String emailAddress, String fullName, Locale locale, TimeZone timeZone, UserStatus status, LicenseType licenseType, boolean isSuperUser, boolean isRestrictedUser, char[] password) throws InvalidUsernameException, NameAlreadyExistsException, MessagingException, InvalidPasswordException, UserLimitExceededException {
        final String methodName = "createUser";
        MethodProfile methodProfile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            methodProfile = new MethodProfile(SfMainRmiStub.class, methodName,
                    new Class[] { UserSessionKey.class,
                            String.class,
                            String.class,
                            String.class,
                            Locale.class,
                            TimeZone.class,
                            UserStatus.class,
                            LicenseType.class,
                            boolean.class,
                            boolean.class,
                            char[].class }, "Call through RMI API layer.");
        }
        try {
            final UserAccountRequestInfo result = impl.createUser(userSessionId, username, emailAddress, fullName, locale, timeZone, status, licenseType, isSuperUser, isRestrictedUser, password);
            if (!"clearFinishedTransactionLocks".equals(methodName)) {
                // Release the locks of transactions that have finished
                SfMain sfMain = (SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(userSessionId);
            }
            return result;
        } catch (RemoteException e) {
            if (methodProfile != null) {
                (methodProfile).setException(e);
            }
            throw new SfSystemException(e);
        } catch (InvalidSessionKeyException e) {
            if (methodProfile != null) {
                (methodProfile).setException(e);
            }
            throw new InvalidUserSessionException();
        } finally {
            if (ProfileObject.isApiProfilingEnabled() && methodProfile != null) {
                methodProfile.end();
            }
        }
    }

    /**
     * 12-parameter createUser overload. It differs from the 13-parameter one only by lacking the
     * trailing suppressMessages flag.
     */
    @Override
    public UserAccountRequestInfo createUser(UserSessionKey userSessionId, String username, String emailAddress, String fullName, String companyName, Locale locale, TimeZone timeZone, UserStatus status, LicenseType licenseType, boolean isSuperUser, boolean isRestrictedUser, char[] password) throws InvalidUsernameException, NameAlreadyExistsException, MessagingException, InvalidPasswordException, UserLimitExceededException {
        final String methodName = "createUser";
        MethodProfile methodProfile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            methodProfile = new MethodProfile(SfMainRmiStub.class, methodName,
                    new Class[] { UserSessionKey.class,
                            String.class,
                            String.class,
                            String.class,
                            String.class,
                            Locale.class,
                            TimeZone.class,
                            UserStatus.class,
                            LicenseType.class,
                            boolean.class,
                            boolean.class,
                            char[].class }, "Call through RMI API layer.");
        }
        try {
            final UserAccountRequestInfo result = impl.createUser(userSessionId, username, emailAddress, fullName, companyName, locale, timeZone, status, licenseType, isSuperUser, isRestrictedUser, password);
            if (!"clearFinishedTransactionLocks".equals(methodName)) {
                // Release the locks of transactions that have finished
                SfMain sfMain = (SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(userSessionId);
            }
            return result;
        } catch (RemoteException e) {
            if (methodProfile != null) {
                (methodProfile).setException(e);
            }
            throw new SfSystemException(e);
        } catch (InvalidSessionKeyException e) {
            if (methodProfile != null) {
                (methodProfile).setException(e);
            }
            throw new InvalidUserSessionException();
        } finally {
            if (ProfileObject.isApiProfilingEnabled() && methodProfile != null) {
                methodProfile.end();
            }
        }
    }

    /**
     * Forwards approval with the chosen license type and returns the resulting UserDO.
     * NameAlreadyExistsException, InvalidRequestStateException and UserLimitExceededException come
     * through unchanged.
     */
    @Override
    public UserDO approveUserRequest(UserSessionKey userSessionId, RequestKey requestKey, String msg, LicenseType licenseType) throws NoSuchObjectException, NameAlreadyExistsException, InvalidRequestStateException, UserLimitExceededException {
        final String methodName = "approveUserRequest";
        MethodProfile methodProfile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            methodProfile = new MethodProfile(SfMainRmiStub.class, methodName,
                    new Class[] { UserSessionKey.class,
                            RequestKey.class,
                            String.class,
                            LicenseType.class }, "Call through RMI API layer.");
        }
        try {
            // Locks are cleared only after approval succeeds, so a rejected approval leaves any
            // finished-transaction locks for a later call to clear.
            final UserDO result = impl.approveUserRequest(userSessionId, requestKey, msg, licenseType);
            if (!"clearFinishedTransactionLocks".equals(methodName)) {
                // Release the locks of transactions that have finished
                SfMain sfMain = (SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(userSessionId);
            }
            return result;
        } catch (RemoteException e) {
            if (methodProfile != null) {
                (methodProfile).setException(e);
            }
            throw new SfSystemException(e);
        } catch (InvalidSessionKeyException e) {
            if (methodProfile != null) {
                (methodProfile).setException(e);
            }
            throw new InvalidUserSessionException();
        } finally {
            if (ProfileObject.isApiProfilingEnabled() && methodProfile != null) {
                methodProfile.end();
            }
        }
    }

    /**
     * Same forwarding as approveUserRequest, without a license type or a result.
     */
    @Override
    public void rejectUserRequest(UserSessionKey userSessionId, RequestKey requestKey, String msg) throws NoSuchObjectException, InvalidRequestStateException {
        final String methodName = "rejectUserRequest";
        MethodProfile methodProfile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            methodProfile = new MethodProfile(SfMainRmiStub.class, methodName,
                    new Class[] { UserSessionKey.class,
                            RequestKey.class,
                            String.class }, "Call through RMI API layer.");
        }
        try {
            impl.rejectUserRequest(userSessionId, requestKey, msg);
            if (!"clearFinishedTransactionLocks".equals(methodName)) {
                // Release the locks of transactions that have finished
                SfMain sfMain = (SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(userSessionId);
            }
        } catch (RemoteException e) {
            if (methodProfile != null) {
                (methodProfile).setException(e);
            }
            throw new SfSystemException(e);
        } catch (InvalidSessionKeyException e) {
            if (methodProfile != null) {
                (methodProfile).setException(e);
            }
            throw new InvalidUserSessionException();
        } finally {
            if (ProfileObject.isApiProfilingEnabled() && methodProfile != null) {
                methodProfile.end();
            }
        }
    }

    /**
     * Read-only lookup. It still triggers the lock-clearing call after it returns.
     */
    @Override
    public UserRequestDO getUserRequestData(UserSessionKey userSessionId, RequestKey userRequestKey) throws NoSuchObjectException {
        final String methodName = "getUserRequestData";
        MethodProfile methodProfile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            methodProfile = new MethodProfile(SfMainRmiStub.class, methodName,
                    new Class[] { UserSessionKey.class,
                            RequestKey.class }, "Call through RMI API layer.");
        }
        try {
            final UserRequestDO result = impl.getUserRequestData(userSessionId, userRequestKey);
            if (!"clearFinishedTransactionLocks".equals(methodName)) {
                // Release the locks of transactions that have finished
                SfMain sfMain = (SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(userSessionId);
            }
            return result;
        } catch (RemoteException e) {
            if (methodProfile != null) {
                (methodProfile).setException(e);
            }
            throw new SfSystemException(e);
        } catch (InvalidSessionKeyException e) {
            if (methodProfile != null) {
                (methodProfile).setException(e);
            }
            throw new InvalidUserSessionException();
        } finally {
            if (ProfileObject.isApiProfilingEnabled() && methodProfile != null) {
                methodProfile.end();
            }
        }
    }

    /**
     * InvalidUsernameException and MessagingException from the server pass through unchanged.
     */
    @Override
    public void sendWelcomeEmail(UserSessionKey userSessionId, String username) throws InvalidUsernameException, MessagingException {
        final String methodName = "sendWelcomeEmail";
        MethodProfile methodProfile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            methodProfile = new MethodProfile(SfMainRmiStub.class, methodName,
                    new Class[] { UserSessionKey.class,
                            String.class }, "Call through RMI API layer.");
        }
        try {
            impl.sendWelcomeEmail(userSessionId, username);
            if (!"clearFinishedTransactionLocks".equals(methodName)) {
                // Release the locks of transactions that have finished
                SfMain sfMain = (SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(userSessionId);
            }
        } catch (RemoteException e) {
            if (methodProfile != null) {
                (methodProfile).setException(e);
            }
            throw new SfSystemException(e);
        } catch (InvalidSessionKeyException e) {
            if (methodProfile != null) {
                (methodProfile).setException(e);
            }
            throw new InvalidUserSessionException();
        } finally {
            if (ProfileObject.isApiProfilingEnabled() && methodProfile != null) {
                methodProfile.end();
            }
        }
    }

    /**
     * Declares no checked exceptions. The subject, message and user list are passed on without
     * checks.
     */
    @Override
    public void sendEmailToUsers(UserSessionKey userSessionId, String subject, String message, UserList users) {
        final String methodName = "sendEmailToUsers";
        MethodProfile methodProfile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            methodProfile = new MethodProfile(SfMainRmiStub.class, methodName,
                    new Class[] { UserSessionKey.class,
                            String.class,
                            String.class,
                            UserList.class }, "Call through RMI API layer.");
        }
        try {
            impl.sendEmailToUsers(userSessionId, subject, message, users);
            if (!"clearFinishedTransactionLocks".equals(methodName)) {
                // Release the locks of transactions that have finished
                SfMain sfMain = (SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(userSessionId);
            }
        } catch (RemoteException e) {
            if (methodProfile != null) {
                (methodProfile).setException(e);
            }
            throw new SfSystemException(e);
        } catch (InvalidSessionKeyException e) {
            if (methodProfile != null) {
                (methodProfile).setException(e);
            }
            throw new InvalidUserSessionException();
        } finally {
            if (ProfileObject.isApiProfilingEnabled() && methodProfile != null) {
                methodProfile.end();
            }
        }
    }

    /**
     * forgotPassword overload keyed by a name or alias string. The profile separates it from the
     * UserKey overload by the second parameter type.
     */
    @Override
    public void forgotPassword(UserSessionKey userSessionId, String userNameOrAlias) throws InvalidUsernameException {
        final String methodName = "forgotPassword";
        MethodProfile methodProfile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            methodProfile = new MethodProfile(SfMainRmiStub.class, methodName,
                    new Class[] { UserSessionKey.class,
                            String.class }, "Call through RMI API layer.");
        }
        try {
            // A name that matches no user surfaces as the declared InvalidUsernameException rather
            // than being translated.
            impl.forgotPassword(userSessionId, userNameOrAlias);
            if (!"clearFinishedTransactionLocks".equals(methodName)) {
                // Release the locks of transactions that have finished
                SfMain sfMain = (SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(userSessionId);
            }
        } catch (RemoteException e) {
            if (methodProfile != null) {
                (methodProfile).setException(e);
            }
            throw new SfSystemException(e);
        } catch (InvalidSessionKeyException e) {
            if (methodProfile != null) {
                (methodProfile).setException(e);
            }
            throw new InvalidUserSessionException();
        } finally {
            if (ProfileObject.isApiProfilingEnabled() && methodProfile != null) {
                methodProfile.end();
            }
        }
    }

    /**
     * forgotPassword overload keyed by UserKey. An unknown key surfaces as NoSuchObjectException
     * rather than InvalidUsernameException.
     */
    @Override
    public void forgotPassword(UserSessionKey userSessionId, UserKey userId) throws NoSuchObjectException {
        final String methodName = "forgotPassword";
        MethodProfile methodProfile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            methodProfile = new MethodProfile(SfMainRmiStub.class, methodName,
                    new Class[] { UserSessionKey.class,
                            UserKey.class }, "Call through RMI API layer.");
        }
        try {
            impl.forgotPassword(userSessionId, userId);
            if (!"clearFinishedTransactionLocks".equals(methodName)) {
                // Release the locks of transactions that have finished
                SfMain sfMain = (SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(userSessionId);
            }
        } catch (RemoteException e) {
            if (methodProfile != null) {
                (methodProfile).setException(e);
            }
            throw new SfSystemException(e);
        } catch (InvalidSessionKeyException e) {
            if (methodProfile != null) {
                (methodProfile).setException(e);
            }
            throw new InvalidUserSessionException();
        } finally {
            if (ProfileObject.isApiProfilingEnabled() && methodProfile != null) {
                methodProfile.end();
            }
        }
    }

}
