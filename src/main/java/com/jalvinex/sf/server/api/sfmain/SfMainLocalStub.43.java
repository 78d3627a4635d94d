package com.jalvinex.sf.server.api.sfmain;

import com.jalvinex.sf.common.NoSuchObjectException;
import com.jalvinex.sf.common.SfSystemException;
import com.jalvinex.sf.common.UserLimitExceededException;
import com.jalvinex.sf.common.events.AbortEventException;
import com.jalvinex.sf.common.profiler.MethodProfile;
import com.jalvinex.sf.common.profiler.ProfileObject;
import com.jalvinex.sf.common.util.LicenseType;
import com.jalvinex.sf.server.api.ClientSideApiStubFactory;
import com.jalvinex.sf.server.api.ClientSideLocalStub;
import com.jalvinex.sf.server.services.authentication.InvalidPasswordException;
import com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException;
import com.jalvinex.sf.server.services.authentication.InvalidUserSessionException;
import com.jalvinex.sf.server.services.core.InvalidPathException;
import com.jalvinex.sf.server.services.core.VersionMismatchException;
import com.jalvinex.sf.server.services.messaging.MessagingException;
import com.jalvinex.sf.server.services.requestapproval.InvalidRequestStateException;
import com.jalvinex.sf.server.services.user.IllegalUserModificationException;
import com.jalvinex.sf.server.services.user.InvalidUsernameException;
import com.jalvinex.sf.server.services.user.LastSuperUserException;
import com.jalvinex.sf.server.services.user.NameAlreadyExistsException;
import com.jalvinex.sf.server.services.user.UserAccountRequestInfo;
import com.jalvinex.sf.server.services.user.UserDO;
import com.jalvinex.sf.server.services.user.UserStatus;
import com.jalvinex.sf.server.types.RequestKey;
import com.jalvinex.sf.server.types.UserSessionKey;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import javax.ejb.EJBException;

/**
 * Stub for SfMain local interface from the client side.  This translates any
 * local EJB interface calls to the API interface as well as any EJB system
 * exceptions to the API exceptions.
 *
 * @see ClientSideApiStubFactory#getClientSideApiStub(Class)
 */
public class SfMainLocalStub extends ClientSideLocalStub implements SfMain {
    /**
     * Local EJB interface that every method forwards to. A null here raises NullPointerException,
     * which no catch block handles, though the finally block still clears locks.
     */
    private SfMainLocal impl;

    /**
     * Forwards to the local setUserData and translates failures. EJB system failures become
     * SfSystemException, and an invalid session key becomes InvalidUserSessionException. Finished
     * transaction locks for the session are cleared whatever the outcome.
     */
    public void setUserData(UserSessionKey sessionKey, UserDO userDO)
        throws VersionMismatchException, NoSuchObjectException, LastSuperUserException,
            IllegalUserModificationException, UserLimitExceededException {

        // Stays null while API profiling is off. Every later use checks for null.
        MethodProfile methodProfile = null;

        if (ProfileObject.isApiProfilingEnabled()) {
            // The Class array identifies the overload in profiling output and must match this
            // method's parameter list.
            methodProfile = new MethodProfile(SfMainLocalStub.class, "setUserData",
                new Class[]{UserSessionKey.class, UserDO.class}, "Call through local API layer.");
        }

        try {
            // Checked exceptions declared by this method are not caught, so they reach the caller
            // exactly as impl threw them. Only EJBException and InvalidSessionKeyException are
            // translated.
            impl.setUserData(sessionKey, userDO);

        } catch (EJBException ex) {
            // Unwrap nested EJBExceptions (bounded) to reach the root cause.
            Exception ejbEx = ex.getCausedByException();
            EJBException lastEJBException = ex;
            int numLoops = 0;
            // numLoops is incremented before the test, so at most 9 nested levels are unwrapped.
            // Example: ex wraps EJBException A, which wraps an InvalidPathException. The body runs
            // once and leaves lastEJBException = A, whose cause is the InvalidPathException.
            while (ejbEx != null && (++numLoops < 10) && (ejbEx instanceof EJBException)) {
                lastEJBException = (EJBException) ejbEx;
                ejbEx = lastEJBException.getCausedByException();
            }

            // Only the cause of the innermost EJBException reached is examined. If that cause is
            // null, is still an EJBException because the chain is deeper than the limit, or is any
            // other type, the else branch wraps the outermost ex.
            if (lastEJBException.getCausedByException() instanceof InvalidPathException) {
                if (methodProfile != null) {
                    methodProfile.setException(lastEJBException.getCausedByException());
                }
                // InvalidPathException and AbortEventException are thrown without being declared,
                // so both must be unchecked. Callers get them unwrapped rather than as
                // SfSystemException.
                throw ((InvalidPathException) lastEJBException.getCausedByException());
            } else if (lastEJBException.getCausedByException() instanceof AbortEventException) {
                if (methodProfile != null) {
                    methodProfile.setException(lastEJBException.getCausedByException());
                }
                throw ((AbortEventException) lastEJBException.getCausedByException());
            } else {
                if (methodProfile != null) {
                    // Here the profile records the outer ex, the same object the SfSystemException
                    // wraps. The two branches above record the root cause instead.
                    methodProfile.setException(ex);
                }
                throw new SfSystemException(ex);
            }

        } catch (InvalidSessionKeyException ex) {
            if (methodProfile != null) {
                methodProfile.setException(ex);
            }
            // A new InvalidUserSessionException replaces the session exception with no cause
            // attached, so only the kind of failure reaches the caller.
            throw new InvalidUserSessionException();

        } finally {
            // Both sides are different literals, so this test is always true here and lock
            // clearing runs after every call. It could only be false in a method named
            // clearFinishedTransactionLocks, where it stops that method from calling itself again
            // through the proxy.
            if(!"clearFinishedTransactionLocks".equals("setUserData")) {
                // Lock clearing goes through a stub from the factory, not through impl, so it
                // passes through the API stub layer instead of calling the local interface
                // directly.
                SfMain sfMainProxy = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                // This runs on success and on every exception path, including an invalid session
                // key. An exception thrown here replaces any exception already leaving the try or
                // catch blocks, and it also skips methodProfile.end() below.
                sfMainProxy.clearFinishedTransactionLocks(sessionKey);
            }


            // Profiling is checked again here rather than relying on methodProfile alone. If
            // profiling was switched off during the call, end() is skipped. If it was switched on,
            // methodProfile is still null, and the inner check prevents a NullPointerException.
            if (ProfileObject.isApiProfilingEnabled()) {
                if (methodProfile != null) {
                    methodProfile.end();
                }
            }
        }
    }

    /**
     * Same forwarding, exception translation and lock clearing as setUserData.
     * VersionMismatchException and NoSuchObjectException pass through unchanged.
     */
    public void changeUsernameForTestUserOnly(UserSessionKey sessionKey, UserDO userDO)
        throws VersionMismatchException, NoSuchObjectException {

        MethodProfile methodProfile = null;

        if (ProfileObject.isApiProfilingEnabled()) {
            methodProfile = new MethodProfile(SfMainLocalStub.class, "changeUsernameForTestUserOnly",
                new Class[]{UserSessionKey.class, UserDO.class}, "Call through local API layer.");
        }

        try {
            impl.changeUsernameForTestUserOnly(sessionKey, userDO);

        } catch (EJBException ex) {
            // Unwrap nested EJBExceptions (bounded) to reach the root cause.
            Exception ejbEx = ex.getCausedByException();
            EJBException lastEJBException = ex;
            int numLoops = 0;
            while (ejbEx != null && (++numLoops < 10) && (ejbEx instanceof EJBException)) {
                lastEJBException = (EJBException) ejbEx;
                ejbEx = lastEJBException.getCausedByException();
            }

            if (lastEJBException.getCausedByException() instanceof InvalidPathException) {
                if (methodProfile != null) {
                    methodProfile.setException(lastEJBException.getCausedByException());
                }
                throw ((InvalidPathException) lastEJBException.getCausedByException());
            } else if (lastEJBException.getCausedByException() instanceof AbortEventException) {
                if (methodProfile != null) {
                    methodProfile.setException(lastEJBException.getCausedByException());
                }
                throw ((AbortEventException) lastEJBException.getCausedByException());
            } else {
                if (methodProfile != null) {
                    methodProfile.setException(ex);
                }
                throw new SfSystemException(ex);
            }

        } catch (InvalidSessionKeyException ex) {
            if (methodProfile != null) {
                methodProfile.setException(ex);
            }
            throw new InvalidUserSessionException();

        } finally {
            if(!"clearFinishedTransactionLocks".equals("changeUsernameForTestUserOnly")) {
                SfMain sfMainProxy = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMainProxy.clearFinishedTransactionLocks(sessionKey);
            }


            if (ProfileObject.isApiProfilingEnabled()) {
                if (methodProfile != null) {
                    methodProfile.end();
                }
            }
        }
    }

    /**
     * Same forwarding and translation as setUserData. username is passed on without any check in
     * this stub.
     */
    public void updateLoginTime(UserSessionKey sessionKey, String username) {
        MethodProfile methodProfile = null;

        if (ProfileObject.isApiProfilingEnabled()) {
            methodProfile = new MethodProfile(SfMainLocalStub.class, "updateLoginTime",
                new Class[]{UserSessionKey.class, String.class}, "Call through local API layer.");
        }

        try {
            impl.updateLoginTime(sessionKey, username);

        } catch (EJBException ex) {
            // Unwrap nested EJBExceptions (bounded) to reach the root cause.
            Exception ejbEx = ex.getCausedByException();
            EJBException lastEJBException = ex;
            int numLoops = 0;
            while (ejbEx != null && (++numLoops < 10) && (ejbEx instanceof EJBException)) {
                lastEJBException = (EJBException) ejbEx;
                ejbEx = lastEJBException.getCausedByException();
            }

            if (lastEJBException.getCausedByException() instanceof InvalidPathException) {
                if (methodProfile != null) {
                    methodProfile.setException(lastEJBException.getCausedByException());
                }
                throw ((InvalidPathException) lastEJBException.getCausedByException());
            } else if (lastEJBException.getCausedByException() instanceof AbortEventException) {
                if (methodProfile != null) {
                    methodProfile.setException(lastEJBException.getCausedByException());
                }
                throw ((AbortEventException) lastEJBException.getCausedByException());
            } else {
                if (methodProfile != null) {
                    methodProfile.setException(ex);
                }
                throw new SfSystemException(ex);
            }

        } catch (InvalidSessionKeyException ex) {
            if (methodProfile != null) {
                methodProfile.setException(ex);
            }
            throw new InvalidUserSessionException();

        } finally {
            if(!"clearFinishedTransactionLocks".equals("updateLoginTime")) {
                SfMain sfMainProxy = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMainProxy.clearFinishedTransactionLocks(sessionKey);
            }


            if (ProfileObject.isApiProfilingEnabled()) {
                if (methodProfile != null) {
                    methodProfile.end();
                }
            }
        }
    }

    /**
     * Same forwarding and translation as setUserData. The list from impl is returned as given.
     */
    public List createUsers(UserSessionKey sessionKey, List userDOs) {
        MethodProfile methodProfile = null;

        if (ProfileObject.isApiProfilingEnabled()) {
            methodProfile = new MethodProfile(SfMainLocalStub.class, "createUsers",
                new Class[]{UserSessionKey.class, List.class}, "Call through local API layer.");
        }

        try {
            // The return value is computed before the finally block runs. Locks are therefore
            // cleared after impl returns but before the caller gets the list, and an exception
            // from the clearing means the list is never returned.
            return impl.createUsers(sessionKey, userDOs);

        } catch (EJBException ex) {
            // Unwrap nested EJBExceptions (bounded) to reach the root cause.
            Exception ejbEx = ex.getCausedByException();
            EJBException lastEJBException = ex;
            int numLoops = 0;
            while (ejbEx != null && (++numLoops < 10) && (ejbEx instanceof EJBException)) {
                lastEJBException = (EJBException) ejbEx;
                ejbEx = lastEJBException.getCausedByException();
            }

            if (lastEJBException.getCausedByException() instanceof InvalidPathException) {
                if (methodProfile != null) {
                    methodProfile.setException(lastEJBException.getCausedByException());
                }
                throw ((InvalidPathException) lastEJBException.getCausedByException());
            } else if (lastEJBException.getCausedByException() instanceof AbortEventException) {
                if (methodProfile != null) {
                    methodProfile.setException(lastEJBException.getCausedByException());
                }
                throw ((AbortEventException) lastEJBException.getCausedByException());
            } else {
                if (methodProfile != null) {
                    methodProfile.setException(ex);
                }
                throw new SfSystemException(ex);
            }

        } catch (InvalidSessionKeyException ex) {
            if (methodProfile != null) {
                methodProfile.setException(ex);
            }
            throw new InvalidUserSessionException();

        } finally {
            if(!"clearFinishedTransactionLocks".equals("createUsers")) {
                SfMain sfMainProxy = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMainProxy.clearFinishedTransactionLocks(sessionKey);
            }


            if (ProfileObject.isApiProfilingEnabled()) {
                if (methodProfile != null) {
                    methodProfile.end();
                }
            }
        }
    }

    /**
     * The three createUser overloads share one profile name, so only their Class arrays tell them
     * apart. This one also passes companyName and supressMessages.
     */
    public UserAccountRequestInfo createUser(UserSessionKey sessionKey, String username, String email, String fullName, String companyName, Locale locale, TimeZone timezone, UserStatus status, LicenseType licenseType, boolean isSuperUser, boolean isRestrictedUser, char[] password, boolean supressMessages)
        throws InvalidUsernameException, NameAlreadyExistsException, MessagingException, InvalidPasswordException, UserLimitExceededException {

        MethodProfile methodProfile = null;

        if (ProfileObject.isApiProfilingEnabled()) {
            // The order must follow the thirteen parameters, with boolean.class and char[].class
            // for the primitive and array arguments.
            methodProfile = new MethodProfile(SfMainLocalStub.class, "createUser",
                new Class[]{UserSessionKey.class, String.class, String.class, String.class, String.class, Locale.class, TimeZone.class, UserStatus.class, LicenseType.class, boolean.class, boolean.class, char[].class, boolean.class}, "Call through local API layer.");
        }

        try {
            // password is handed on as the same char array. This stub neither copies it nor clears
            // it.
            return impl.createUser(sessionKey, username, email, fullName, companyName, locale, timezone, status, licenseType, isSuperUser, isRestrictedUser, password, supressMessages);

        } catch (EJBException ex) {
            // Unwrap nested EJBExceptions (bounded) to reach the root cause.
            Exception ejbEx = ex.getCausedByException();
            EJBException lastEJBException = ex;
            int numLoops = 0;
            while (ejbEx != null && (++numLoops < 10) && (ejbEx instanceof EJBException)) {
                lastEJBException = (EJBException) ejbEx;
                ejbEx = lastEJBException.getCausedByException();
            }

            if (lastEJBException.getCausedByException() instanceof InvalidPathException) {
                if (methodProfile != null) {
                    methodProfile.setException(lastEJBException.getCausedByException());
                }
                throw ((InvalidPathException) lastEJBException.getCausedByException());
            } else if (lastEJBException.getCausedByException() instanceof AbortEventException) {
                if (methodProfile != null) {
                    methodProfile.setException(lastEJBException.getCausedByException());
                }
                throw ((AbortEventException) lastEJBException.getCausedByException());
            } else {
                if (methodProfile != null) {
                    methodProfile.setException(ex);
                }
                throw new SfSystemException(ex);
            }

        } catch (InvalidSessionKeyException ex) {
            if (methodProfile != null) {
                methodProfile.setException(ex);
            }
            throw new InvalidUserSessionException();

        } finally {
            if(!"clearFinishedTransactionLocks".equals("createUser")) {
                SfMain sfMainProxy = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMainProxy.clearFinishedTransactionLocks(sessionKey);
            }


            if (ProfileObject.isApiProfilingEnabled()) {
                if (methodProfile != null) {
                    methodProfile.end();
                }
            }
        }
    }

    /**
     * Overload without companyName and supressMessages. Forwarding and exception translation match
     * the other createUser methods.
     */
    public UserAccountRequestInfo createUser(UserSessionKey sessionKey, String username, String email, String fullName, Locale locale, TimeZone timezone, UserStatus status, LicenseType licenseType, boolean isSuperUser, boolean isRestrictedUser, char[] password)
        throws InvalidUsernameException, NameAlreadyExistsException, MessagingException, InvalidPasswordException, UserLimitExceededException {

        MethodProfile methodProfile = null;

        if (ProfileObject.isApiProfilingEnabled()) {
            // The array of eleven types is what separates this overload from the other two in
            // profiling output.
            methodProfile = new MethodProfile(SfMainLocalStub.class, "createUser",
                new Class[]{UserSessionKey.class, String.class, String.class, String.class, Locale.class, TimeZone.class, UserStatus.class, LicenseType.class, boolean.class, boolean.class, char[].class}, "Call through local API layer.");
        }

        try {
            return impl.createUser(sessionKey, username, email, fullName, locale, timezone, status, licenseType, isSuperUser, isRestrictedUser, password);

        } catch (EJBException ex) {
            // Unwrap nested EJBExceptions (bounded) to reach the root cause.
            Exception ejbEx = ex.getCausedByException();
            EJBException lastEJBException = ex;
            int numLoops = 0;
            while (ejbEx != null && (++numLoops < 10) && (ejbEx instanceof EJBException)) {
                lastEJBException = (EJBException) ejbEx;
                ejbEx = lastEJBException.getCausedByException();
            }

            if (lastEJBException.getCausedByException() instanceof InvalidPathException) {
                if (methodProfile != null) {
                    methodProfile.setException(lastEJBException.getCausedByException());
                }
                throw ((InvalidPathException) lastEJBException.getCausedByException());
            } else if (lastEJBException.getCausedByException() instanceof AbortEventException) {
                if (methodProfile != null) {
                    methodProfile.setException(lastEJBException.getCausedByException());
                }
                throw ((AbortEventException) lastEJBException.getCausedByException());
            } else {
                if (methodProfile != null) {
                    methodProfile.setException(ex);
                }
                throw new SfSystemException(ex);
            }

        } catch (InvalidSessionKeyException ex) {
            if (methodProfile != null) {
                methodProfile.setException(ex);
            }
            throw new InvalidUserSessionException();

        } finally {
            if(!"clearFinishedTransactionLocks".equals("createUser")) {
                SfMain sfMainProxy = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMainProxy.clearFinishedTransactionLocks(sessionKey);
            }


            if (ProfileObject.isApiProfilingEnabled()) {
                if (methodProfile != null) {
                    methodProfile.end();
                }
            }
        }
    }

    /**
     * Overload with companyName but without supressMessages. Otherwise it behaves like the other
     * createUser methods.
     */
    public UserAccountRequestInfo createUser(UserSessionKey sessionKey, String username, String email, String fullName, String companyName, Locale locale, TimeZone timezone, UserStatus status, LicenseType licenseType, boolean isSuperUser, boolean isRestrictedUser, char[] password)
        throws InvalidUsernameException, NameAlreadyExistsException, MessagingException, InvalidPasswordException, UserLimitExceededException {

        MethodProfile methodProfile = null;

        if (ProfileObject.isApiProfilingEnabled()) {
            // Differs from the thirteen-type array above only in lacking the trailing
            // boolean.class.
            methodProfile = new MethodProfile(SfMainLocalStub.class, "createUser",
                new Class[]{UserSessionKey.class, String.class, String.class, String.class, String.class, Locale.class, TimeZone.class, UserStatus.class, LicenseType.class, boolean.class, boolean.class, char[].class}, "Call through local API layer.");
        }

        try {
            return impl.createUser(sessionKey, username, email, fullName, companyName, locale, timezone, status, licenseType, isSuperUser, isRestrictedUser, password);

        } catch (EJBException ex) {
            // Unwrap nested EJBExceptions (bounded) to reach the root cause.
            Exception ejbEx = ex.getCausedByException();
            EJBException lastEJBException = ex;
            int numLoops = 0;
            while (ejbEx != null && (++numLoops < 10) && (ejbEx instanceof EJBException)) {
                lastEJBException = (EJBException) ejbEx;
                ejbEx = lastEJBException.getCausedByException();
            }

            if (lastEJBException.getCausedByException() instanceof InvalidPathException) {
                if (methodProfile != null) {
                    methodProfile.setException(lastEJBException.getCausedByException());
                }
                throw ((InvalidPathException) lastEJBException.getCausedByException());
            } else if (lastEJBException.getCausedByException() instanceof AbortEventException) {
                if (methodProfile != null) {
                    methodProfile.setException(lastEJBException.getCausedByException());
                }
                throw ((AbortEventException) lastEJBException.getCausedByException());
            } else {
                if (methodProfile != null) {
                    methodProfile.setException(ex);
                }
                throw new SfSystemException(ex);
            }

        } catch (InvalidSessionKeyException ex) {
            if (methodProfile != null) {
                methodProfile.setException(ex);
            }
            throw new InvalidUserSessionException();

        } finally {
            if(!"clearFinishedTransactionLocks".equals("createUser")) {
                SfMain sfMainProxy = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMainProxy.clearFinishedTransactionLocks(sessionKey);
            }


            if (ProfileObject.isApiProfilingEnabled()) {
                if (methodProfile != null) {
                    methodProfile.end();
                }
            }
        }
    }

    /**
     * Same forwarding and translation as setUserData. comment and licenseType are passed
     * unchanged, and the declared checked exceptions propagate as impl throws them.
     */
    public UserDO approveUserRequest(UserSessionKey sessionKey, RequestKey requestKey, String comment, LicenseType licenseType)
        throws NoSuchObjectException, NameAlreadyExistsException, InvalidRequestStateException, UserLimitExceededException {

        MethodProfile methodProfile = null;

        if (ProfileObject.isApiProfilingEnabled()) {
            methodProfile = new MethodProfile(SfMainLocalStub.class, "approveUserRequest",
                new Class[]{UserSessionKey.class, RequestKey.class, String.class, LicenseType.class}, "Call through local API layer.");
        }

        try {
            // Locks for the session are cleared in the finally block even when the request is
            // rejected by impl as missing or in the wrong state.
            return impl.approveUserRequest(sessionKey, requestKey, comment, licenseType);

        } catch (EJBException ex) {
            // Unwrap nested EJBExceptions (bounded) to reach the root cause.
            Exception ejbEx = ex.getCausedByException();
            EJBException lastEJBException = ex;
            int numLoops = 0;
            while (ejbEx != null && (++numLoops < 10) && (ejbEx instanceof EJBException)) {
                lastEJBException = (EJBException) ejbEx;
                ejbEx = lastEJBException.getCausedByException();
            }

            if (lastEJBException.getCausedByException() instanceof InvalidPathException) {
                if (methodProfile != null) {
                    methodProfile.setException(lastEJBException.getCausedByException());
                }
                throw ((InvalidPathException) lastEJBException.getCausedByException());
            } else if (lastEJBException.getCausedByException() instanceof AbortEventException) {
                if (methodProfile != null) {
                    methodProfile.setException(lastEJBException.getCausedByException());
                }
                throw ((AbortEventException) lastEJBException.getCausedByException());
            } else {
                if (methodProfile != null) {
                    methodProfile.setException(ex);
                }
                throw new SfSystemException(ex);
            }

        } catch (InvalidSessionKeyException ex) {
            if (methodProfile != null) {
                methodProfile.setException(ex);
            }
            throw new InvalidUserSessionException();

        } finally {
            if(!"clearFinishedTransactionLocks".equals("approveUserRequest")) {
                SfMain sfMainProxy = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMainProxy.clearFinishedTransactionLocks(sessionKey);
            }


            if (ProfileObject.isApiProfilingEnabled()) {
                if (methodProfile != null) {
                    methodProfile.end();
                }
            }
        }
    }

    /**
     * @see SfMain#rejectUserRequest(com.jalvinex.sf.server.types.UserSessionKey,com.jalvinex.sf.server.types.RequestKey,String)
     */
    public void rejectUserRequest(UserSessionKey sessionKey, RequestKey requestKey, String comment)
        throws NoSuchObjectException, InvalidRequestStateException {

        MethodProfile methodProfile = null;

        if (ProfileObject.isApiProfilingEnabled()) {
            methodProfile = new MethodProfile(SfMainLocalStub.class, "rejectUserRequest",
                new Class[]{UserSessionKey.class, RequestKey.class, String.class}, "Call through local API layer.");
        }

        try {
            // Same translation as the other methods. NoSuchObjectException and
            // InvalidRequestStateException reach the caller unchanged.
            impl.rejectUserRequest(sessionKey, requestKey, comment);

        } catch (EJBException ex) {
            // Unwrap nested EJBExceptions (bounded) to reach the root cause.
            Exception ejbEx = ex.getCausedByException();
            EJBException lastEJBException = ex;
            int numLoops = 0;
            while (ejbEx != null && (++numLoops < 10) && (ejbEx instanceof EJBException)) {
                lastEJBException = (EJBException) ejbEx;
                ejbEx = lastEJBException.getCausedByException();
            }

            if (lastEJBException.getCausedByException() instanceof InvalidPathException) {
                if (methodProfile != null) {
                    methodProfile.setException(lastEJBException.getCausedByException());
                }
                throw ((InvalidPathException) lastEJBException.getCausedByException());
            } else if (lastEJBException.getCausedByException() instanceof AbortEventException) {
                if (methodProfile != null) {
                    methodProfile.setException(lastEJBException.getCausedByException());
                }
                throw ((AbortEventException) lastEJBException.getCausedByException());
            } else {
                if (methodProfile != null) {
                    methodProfile.setException(ex);
                }
                throw new SfSystemException(ex);
            }

        } catch (InvalidSessionKeyException ex) {
            if (methodProfile != null) {
                methodProfile.setException(ex);
            }
            throw new InvalidUserSessionException();

        } finally {
            // Never equal here either, so lock clearing runs after every call, as in the other
            // methods.
            if(!"clearFinishedTransactionLocks".equals("rejectUserRequest")) {
                SfMain sfMainProxy = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMainProxy.clearFinishedTransactionLocks(sessionKey);
            }


            if (ProfileObject.isApiProfilingEnabled()) {
                if (methodProfile != null) {
                    methodProfile.end();
                }
            }
        }
    }

}
