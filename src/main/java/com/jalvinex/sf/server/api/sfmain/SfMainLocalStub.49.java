package com.jalvinex.sf.server.api.sfmain;

import com.jalvinex.sf.common.BadParameterException;
import com.jalvinex.sf.common.InvalidNameException;
import com.jalvinex.sf.common.ObjectAlreadyExistsException;
import com.jalvinex.sf.common.SfSystemException;
import com.jalvinex.sf.common.UserLimitExceededException;
import com.jalvinex.sf.common.events.AbortEventException;
import com.jalvinex.sf.common.filter.Filter;
import com.jalvinex.sf.common.profiler.MethodProfile;
import com.jalvinex.sf.common.profiler.ProfileObject;
import com.jalvinex.sf.common.util.LicenseType;
import com.jalvinex.sf.server.api.ClientSideApiStubFactory;
import com.jalvinex.sf.server.api.ClientSideLocalStub;
import com.jalvinex.sf.server.services.access.rbac.RBACPermissionDeniedException;
import com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException;
import com.jalvinex.sf.server.services.authentication.InvalidUserSessionException;
import com.jalvinex.sf.server.services.core.DetailedProjectList;
import com.jalvinex.sf.server.services.core.InvalidPathException;
import com.jalvinex.sf.server.services.core.ProjectDO;
import com.jalvinex.sf.server.services.search.SearchQuerySyntaxException;
import com.jalvinex.sf.server.types.UserSessionKey;
import java.util.List;

import javax.ejb.EJBException;

/**
 * Local forwarding layer for SfMain. Each method calls the same-named method on impl and may
 * record a MethodProfile. It translates container exceptions into this API's own types. It then
 * asks the client-side SfMain stub to clear finished transaction locks before returning or
 * throwing. All forwarders follow one template, so a change to exception mapping or cleanup has to
 * be repeated in each.
 */
public class SfMainLocalStub extends ClientSideLocalStub implements SfMain {

    /**
     * Target of every forwarded call; EJBExceptions thrown by it are mapped in each catch block
     * below.
     */
    private SfMainLocal impl;

    // Begin Forwarding Methods

    @Override
    public void verifyCreateUser(UserSessionKey sessionKey, LicenseType targetLicenseType) throws UserLimitExceededException {
        // methodName feeds both the profile label and the lock-clearing guard in the finally
        // block.
        final String methodName = "verifyCreateUser";
        ProfileObject profileObject = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            // The Class array identifies the overload in the profile, so keep it in step with the
            // parameter list.
            profileObject = new MethodProfile(SfMainLocalStub.class, methodName, new Class[] {UserSessionKey.class,
                                                                              LicenseType.class}, "Call through local API layer.");
        }
        try {
            // UserLimitExceededException and other exceptions besides EJBException and
            // InvalidSessionKeyException are not caught, so they reach the caller unchanged.
            impl.verifyCreateUser(sessionKey, targetLicenseType);
        } catch (EJBException ejbe) {
            // Kept before unwrapping because the fallback branch wraps and profiles the outermost
            // exception. The SfSystemException therefore carries the whole chain, not only the
            // innermost layer.
            final EJBException originalException = ejbe;
            if (ejbe.getCausedByException() instanceof EJBException) {
                // Unwrap nested EJBExceptions (bounded) to reach the original cause.
                int unwrapCount = 0;
                // The counter is incremented before the compare, so at most 9 levels are stripped.
                // Tests with counts 1 through 9 descend, and the tenth test stops. A deeper chain
                // leaves ejbe on an EJBException whose cause is still an EJBException. That
                // matches neither typed branch and ends up wrapped in SfSystemException.
                while (ejbe.getCausedByException() != null && ++unwrapCount < 10 &&
                        ejbe.getCausedByException() instanceof EJBException) {
                    ejbe = (EJBException)ejbe.getCausedByException();
                }
            }

            // A cause is rethrown as itself only if it sits directly under the innermost
            // EJBException reached. The caller then sees the InvalidPathException with no EJB
            // wrapper around it.
            if (ejbe.getCausedByException() instanceof InvalidPathException) {
                if (profileObject != null) {
                    profileObject.setException(ejbe.getCausedByException());
                }
                throw (InvalidPathException)ejbe.getCausedByException();
            } else if (ejbe.getCausedByException() instanceof AbortEventException) {
                if (profileObject != null) {
                    profileObject.setException(ejbe.getCausedByException());
                }
                // AbortEventException is passed through bare in the same way, so callers can catch
                // it by its own type.
                throw (AbortEventException)ejbe.getCausedByException();
            } else {
                // Any other cause, including no cause at all, is reported as a system failure. The
                // profile records the same outer exception that is thrown.
                if (profileObject != null) {
                    profileObject.setException(originalException);
                }
                throw new SfSystemException(originalException);
            }
        } catch (InvalidSessionKeyException isk) {
            if (profileObject != null) {
                profileObject.setException(isk);
            }
            // The caller gets a new InvalidUserSessionException with no cause attached. The
            // InvalidSessionKeyException itself reaches only the profile.
            throw new InvalidUserSessionException();
        } finally {
            // Release finished transaction locks through the client-side API stub.
            if (!"clearFinishedTransactionLocks".equals(methodName)) {
                // The name guard stops a forwarder named clearFinishedTransactionLocks from
                // calling itself through the stub, and every method here passes it. This runs
                // after the impl call has returned or its return value has been computed, and on
                // every exception path. If this call throws, its exception replaces the pending
                // return value or exception, and profileObject.end() below is skipped.
                SfMain proxyApi = (SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                proxyApi.clearFinishedTransactionLocks(sessionKey);
            }
            // Ends the profile only while profiling is still enabled. A profile started while
            // enabled is left unended if profiling is switched off during the call.
            if (ProfileObject.isApiProfilingEnabled() && profileObject != null) {
                profileObject.end();
            }
        }
    }

    /**
     * Same template as verifyCreateUser, with a count added.
     */
    @Override
    public void verifyCreateMultipleUser(UserSessionKey sessionKey, LicenseType targetLicenseType, int number) throws UserLimitExceededException {
        final String methodName = "verifyCreateMultipleUser";
        ProfileObject profileObject = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profileObject = new MethodProfile(SfMainLocalStub.class, methodName,
                                              new Class[] {
                                                  UserSessionKey.class,
                                                  LicenseType.class,
                                                  int.class
                                              }, "Call through local API layer.");
        }
        try {
            // number is passed through without a range check, so zero or negative values reach
            // impl as given.
            impl.verifyCreateMultipleUser(sessionKey, targetLicenseType, number);
        } catch (EJBException ejbe) {
            final EJBException originalException = ejbe;
            if (ejbe.getCausedByException() instanceof EJBException) {
                // Unwrap nested EJBExceptions (bounded) to reach the original cause.
                int unwrapCount = 0;
                while (ejbe.getCausedByException() != null && ++unwrapCount < 10 &&
                        ejbe.getCausedByException() instanceof EJBException) {
                    ejbe = (EJBException)ejbe.getCausedByException();
                }
            }
            if (ejbe.getCausedByException() instanceof InvalidPathException) {
                if (profileObject != null) {
                    profileObject.setException(ejbe.getCausedByException());
                }
                throw (InvalidPathException)ejbe.getCausedByException();
            } else if (ejbe.getCausedByException() instanceof AbortEventException) {
                if (profileObject != null) {
                    profileObject.setException(ejbe.getCausedByException());
                }
                throw (AbortEventException)ejbe.getCausedByException();
            } else {
                if (profileObject != null) {
                    profileObject.setException(originalException);
                }
                throw new SfSystemException(originalException);
            }
        } catch (InvalidSessionKeyException isk) {
            if (profileObject != null) {
                profileObject.setException(isk);
            }
            throw new InvalidUserSessionException();
        } finally {
            // Release finished transaction locks through the client-side API stub.
            if (!"clearFinishedTransactionLocks".equals(methodName)) {
                SfMain proxyApi = (SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                proxyApi.clearFinishedTransactionLocks(sessionKey);
            }
            if (ProfileObject.isApiProfilingEnabled() && profileObject != null) {
                profileObject.end();
            }
        }
    }

    /**
     * Same template; it returns nothing, so only the exception mapping and lock clearing apply.
     */
    @Override
    public void userCountNeedsRefresh(UserSessionKey sessionKey) {
        final String methodName = "userCountNeedsRefresh";
        ProfileObject profileObject = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profileObject = new MethodProfile(SfMainLocalStub.class, methodName,
                                              new Class[] {
                                                  UserSessionKey.class
                                              }, "Call through local API layer.");
        }
        try {
            impl.userCountNeedsRefresh(sessionKey);
        } catch (EJBException ejbe) {
            final EJBException originalException = ejbe;
            if (ejbe.getCausedByException() instanceof EJBException) {
                // Unwrap nested EJBExceptions (bounded) to reach the original cause.
                int unwrapCount = 0;
                while (ejbe.getCausedByException() != null && ++unwrapCount < 10 &&
                        ejbe.getCausedByException() instanceof EJBException) {
                    ejbe = (EJBException)ejbe.getCausedByException();
                }
            }
            if (ejbe.getCausedByException() instanceof InvalidPathException) {
                if (profileObject != null) {
                    profileObject.setException(ejbe.getCausedByException());
                }
                throw (InvalidPathException)ejbe.getCausedByException();
            } else if (ejbe.getCausedByException() instanceof AbortEventException) {
                if (profileObject != null) {
                    profileObject.setException(ejbe.getCausedByException());
                }
                throw (AbortEventException)ejbe.getCausedByException();
            } else {
                if (profileObject != null) {
                    profileObject.setException(originalException);
                }
                throw new SfSystemException(originalException);
            }
        } catch (InvalidSessionKeyException isk) {
            if (profileObject != null) {
                profileObject.setException(isk);
            }
            throw new InvalidUserSessionException();
        } finally {
            // Release finished transaction locks through the client-side API stub.
            if (!"clearFinishedTransactionLocks".equals(methodName)) {
                SfMain proxyApi = (SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                proxyApi.clearFinishedTransactionLocks(sessionKey);
            }
            if (ProfileObject.isApiProfilingEnabled() && profileObject != null) {
                profileObject.end();
            }
        }
    }

    /**
     * Forwards the session key and returns whatever list impl produces, null included.
     */
    @Override
    public List retrieveSuccessMessages(UserSessionKey sessionKey) {
        final String methodName = "retrieveSuccessMessages";
        ProfileObject profileObject = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profileObject = new MethodProfile(SfMainLocalStub.class, methodName,
                                              new Class[] {
                                                  UserSessionKey.class
                                              }, "Call through local API layer.");
        }
        try {
            // The finally block still clears locks after this return value has been computed.
            return impl.retrieveSuccessMessages(sessionKey);
        } catch (EJBException ejbe) {
            final EJBException originalException = ejbe;
            if (ejbe.getCausedByException() instanceof EJBException) {
                // Unwrap nested EJBExceptions (bounded) to reach the original cause.
                int unwrapCount = 0;
                while (ejbe.getCausedByException() != null && ++unwrapCount < 10 &&
                        ejbe.getCausedByException() instanceof EJBException) {
                    ejbe = (EJBException)ejbe.getCausedByException();
                }
            }
            if (ejbe.getCausedByException() instanceof InvalidPathException) {
                if (profileObject != null) {
                    profileObject.setException(ejbe.getCausedByException());
                }
                throw (InvalidPathException)ejbe.getCausedByException();
            } else if (ejbe.getCausedByException() instanceof AbortEventException) {
                if (profileObject != null) {
                    profileObject.setException(ejbe.getCausedByException());
                }
                throw (AbortEventException)ejbe.getCausedByException();
            } else {
                if (profileObject != null) {
                    profileObject.setException(originalException);
                }
                throw new SfSystemException(originalException);
            }
        } catch (InvalidSessionKeyException isk) {
            if (profileObject != null) {
                profileObject.setException(isk);
            }
            throw new InvalidUserSessionException();
        } finally {
            // Release finished transaction locks through the client-side API stub.
            if (!"clearFinishedTransactionLocks".equals(methodName)) {
                SfMain proxyApi = (SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                proxyApi.clearFinishedTransactionLocks(sessionKey);
            }
            if (ProfileObject.isApiProfilingEnabled() && profileObject != null) {
                profileObject.end();
            }
        }
    }

    /**
     * Mirror of retrieveSuccessMessages, forwarding to the error-message call instead.
     */
    @Override
    public List retrieveErrorMessages(UserSessionKey sessionKey) {
        final String methodName = "retrieveErrorMessages";
        ProfileObject profileObject = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profileObject = new MethodProfile(SfMainLocalStub.class, methodName,
                                              new Class[] {
                                                  UserSessionKey.class
                                              }, "Call through local API layer.");
        }
        try {
            return impl.retrieveErrorMessages(sessionKey);
        } catch (EJBException ejbe) {
            final EJBException originalException = ejbe;
            if (ejbe.getCausedByException() instanceof EJBException) {
                // Unwrap nested EJBExceptions (bounded) to reach the original cause.
                int unwrapCount = 0;
                while (ejbe.getCausedByException() != null && ++unwrapCount < 10 &&
                        ejbe.getCausedByException() instanceof EJBException) {
                    ejbe = (EJBException)ejbe.getCausedByException();
                }
            }
            if (ejbe.getCausedByException() instanceof InvalidPathException) {
                if (profileObject != null) {
                    profileObject.setException(ejbe.getCausedByException());
                }
                throw (InvalidPathException)ejbe.getCausedByException();
            } else if (ejbe.getCausedByException() instanceof AbortEventException) {
                if (profileObject != null) {
                    profileObject.setException(ejbe.getCausedByException());
                }
                throw (AbortEventException)ejbe.getCausedByException();
            } else {
                if (profileObject != null) {
                    profileObject.setException(originalException);
                }
                throw new SfSystemException(originalException);
            }
        } catch (InvalidSessionKeyException isk) {
            if (profileObject != null) {
                profileObject.setException(isk);
            }
            throw new InvalidUserSessionException();
        } finally {
            // Release finished transaction locks through the client-side API stub.
            if (!"clearFinishedTransactionLocks".equals(methodName)) {
                SfMain proxyApi = (SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                proxyApi.clearFinishedTransactionLocks(sessionKey);
            }
            if (ProfileObject.isApiProfilingEnabled() && profileObject != null) {
                profileObject.end();
            }
        }

    }

    /**
     * The wait is forwarded as is. This layer adds no timeout, so the call returns only when impl
     * does.
     */
    @Override
    public boolean waitForEmptyEventQueue(UserSessionKey sessionKey) {
        final String methodName = "waitForEmptyEventQueue";
        ProfileObject profileObject = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profileObject = new MethodProfile(SfMainLocalStub.class, methodName,
                                              new Class[] {
                                                  UserSessionKey.class
                                              }, "Call through local API layer.");
        }
        try {
            return impl.waitForEmptyEventQueue(sessionKey);
        } catch (EJBException ejbe) {
            final EJBException originalException = ejbe;
            if (ejbe.getCausedByException() instanceof EJBException) {
                // Unwrap nested EJBExceptions (bounded) to reach the original cause.
                int unwrapCount = 0;
                while (ejbe.getCausedByException() != null && ++unwrapCount < 10 &&
                        ejbe.getCausedByException() instanceof EJBException) {
                    ejbe = (EJBException)ejbe.getCausedByException();
                }
            }
            if (ejbe.getCausedByException() instanceof InvalidPathException) {
                if (profileObject != null) {
                    profileObject.setException(ejbe.getCausedByException());
                }
                throw (InvalidPathException)ejbe.getCausedByException();
            } else if (ejbe.getCausedByException() instanceof AbortEventException) {
                if (profileObject != null) {
                    profileObject.setException(ejbe.getCausedByException());
                }
                throw (AbortEventException)ejbe.getCausedByException();
            } else {
                if (profileObject != null) {
                    profileObject.setException(originalException);
                }
                throw new SfSystemException(originalException);
            }
        } catch (InvalidSessionKeyException isk) {
            if (profileObject != null) {
                profileObject.setException(isk);
            }
            throw new InvalidUserSessionException();
        } finally {
            // Release finished transaction locks through the client-side API stub.
            if (!"clearFinishedTransactionLocks".equals(methodName)) {
                SfMain proxyApi = (SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                proxyApi.clearFinishedTransactionLocks(sessionKey);
            }
            if (ProfileObject.isApiProfilingEnabled() && profileObject != null) {
                profileObject.end();
            }
        }
    }

    /**
     * Same as the one-queue wait, forwarding to the all-queues variant, also with no timeout added
     * here.
     */
    @Override
    public boolean waitForAllEmptyEventQueues(UserSessionKey sessionKey) {
        final String methodName = "waitForAllEmptyEventQueues";
        ProfileObject profileObject = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profileObject = new MethodProfile(SfMainLocalStub.class, methodName,
                                              new Class[] {
                                                  UserSessionKey.class
                                              }, "Call through local API layer.");
        }
        try {
            return impl.waitForAllEmptyEventQueues(sessionKey);
        } catch (EJBException ejbe) {
            final EJBException originalException = ejbe;
            if (ejbe.getCausedByException() instanceof EJBException) {
                // Unwrap nested EJBExceptions (bounded) to reach the original cause.
                int unwrapCount = 0;
                while (ejbe.getCausedByException() != null && ++unwrapCount < 10 &&
                        ejbe.getCausedByException() instanceof EJBException) {
                    ejbe = (EJBException)ejbe.getCausedByException();
                }
            }
            if (ejbe.getCausedByException() instanceof InvalidPathException) {
                if (profileObject != null) {
                    profileObject.setException(ejbe.getCausedByException());
                }
                throw (InvalidPathException)ejbe.getCausedByException();
            } else if (ejbe.getCausedByException() instanceof AbortEventException) {
                if (profileObject != null) {
                    profileObject.setException(ejbe.getCausedByException());
                }
                throw (AbortEventException)ejbe.getCausedByException();
            } else {
                if (profileObject != null) {
                    profileObject.setException(originalException);
                }
                throw new SfSystemException(originalException);
            }
        } catch (InvalidSessionKeyException isk) {
            if (profileObject != null) {
                profileObject.setException(isk);
            }
            throw new InvalidUserSessionException();
        } finally {
            // Release finished transaction locks through the client-side API stub.
            if (!"clearFinishedTransactionLocks".equals(methodName)) {
                SfMain proxyApi = (SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                proxyApi.clearFinishedTransactionLocks(sessionKey);
            }
            if (ProfileObject.isApiProfilingEnabled() && profileObject != null) {
                profileObject.end();
            }
        }
    }

    /**
     * Shares methodName with the one-argument overload. The profile tells them apart only by the
     * Class array, which adds String.
     */
    @Override
    public boolean waitForEmptyEventQueue(UserSessionKey sessionKey, String serverId) {
        final String methodName = "waitForEmptyEventQueue";
        ProfileObject profileObject = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profileObject = new MethodProfile(SfMainLocalStub.class, methodName,
                                              new Class[] {
                                                  UserSessionKey.class,
                                                  String.class
                                              }, "Call through local API layer.");
        }
        try {
            // serverId is forwarded without a check, null included.
            return impl.waitForEmptyEventQueue(sessionKey, serverId);
        } catch (EJBException ejbe) {
            final EJBException originalException = ejbe;
            if (ejbe.getCausedByException() instanceof EJBException) {
                // Unwrap nested EJBExceptions (bounded) to reach the original cause.
                int unwrapCount = 0;
                while (ejbe.getCausedByException() != null && ++unwrapCount < 10 &&
                        ejbe.getCausedByException() instanceof EJBException) {
                    ejbe = (EJBException)ejbe.getCausedByException();
                }
            }

            if (ejbe.getCausedByException() instanceof InvalidPathException) {
                if (profileObject != null) {
                    profileObject.setException(ejbe.getCausedByException());
                }
                throw (InvalidPathException)ejbe.getCausedByException();
            } else if (ejbe.getCausedByException() instanceof AbortEventException) {
                if (profileObject != null) {
                    profileObject.setException(ejbe.getCausedByException());
                }
                throw (AbortEventException)ejbe.getCausedByException();
            } else {
                if (profileObject != null) {
                    profileObject.setException(originalException);
                }
                throw new SfSystemException(originalException);
            }
        } catch (InvalidSessionKeyException isk) {
            if (profileObject != null) {
                profileObject.setException(isk);
            }
            throw new InvalidUserSessionException();
        } finally {
            // Release finished transaction locks through the client-side API stub.
            if (!"clearFinishedTransactionLocks".equals(methodName)) {
                SfMain proxyApi = (SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                proxyApi.clearFinishedTransactionLocks(sessionKey);
            }
            if (ProfileObject.isApiProfilingEnabled() && profileObject != null) {
                profileObject.end();
            }
        }
    }

    /**
     * The declared checked exceptions from impl are not caught, so they pass through to the caller
     * unchanged.
     */
    @Override
    public ProjectDO createProjectGroup(UserSessionKey sessionKey, String name, String description)
    throws RBACPermissionDeniedException, ObjectAlreadyExistsException, BadParameterException, InvalidNameException {
        final String methodName = "createProjectGroup";
        ProfileObject profileObject = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profileObject = new MethodProfile(SfMainLocalStub.class, methodName,
                                              new Class[] {
                                                  UserSessionKey.class,
                                                  String.class,
                                                  String.class
                                              }, "Call through local API layer.");
        }
        try {
            // name and description are forwarded as given; any validation happens inside impl.
            return impl.createProjectGroup(sessionKey, name, description);
        } catch (EJBException ejbe) {
            final EJBException originalException = ejbe;
            if (ejbe.getCausedByException() instanceof EJBException) {
                // Unwrap nested EJBExceptions (bounded) to reach the original cause.
                int unwrapCount = 0;
                while (ejbe.getCausedByException() != null && ++unwrapCount < 10 &&
                        ejbe.getCausedByException() instanceof EJBException) {
                    ejbe = (EJBException)ejbe.getCausedByException();
                }
            }
            if (ejbe.getCausedByException() instanceof InvalidPathException) {
                if (profileObject != null) {
                    profileObject.setException(ejbe.getCausedByException());
                }
                throw (InvalidPathException)ejbe.getCausedByException();
            } else if (ejbe.getCausedByException() instanceof AbortEventException) {
                if (profileObject != null) {
                    profileObject.setException(ejbe.getCausedByException());
                }
                throw (AbortEventException)ejbe.getCausedByException();
            } else {
                if (profileObject != null) {
                    profileObject.setException(originalException);
                }
                throw new SfSystemException(originalException);
            }
        } catch (InvalidSessionKeyException isk) {
            if (profileObject != null) {
                profileObject.setException(isk);
            }
            throw new InvalidUserSessionException();
        } finally {
            // Release finished transaction locks through the client-side API stub.
            if (!"clearFinishedTransactionLocks".equals(methodName)) {
                SfMain proxyApi = (SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                proxyApi.clearFinishedTransactionLocks(sessionKey);
            }
            if (ProfileObject.isApiProfilingEnabled() && profileObject != null) {
                profileObject.end();
            }
        }
    }

    /**
     * The session parameter is named key here, and the same key is used for lock clearing below.
     */
    @Override
    public DetailedProjectList listProjectGroups(UserSessionKey key, Filter filter) throws SearchQuerySyntaxException {
        final String methodName = "listProjectGroups";
        ProfileObject profileObject = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profileObject = new MethodProfile(SfMainLocalStub.class, methodName,
                                              new Class[] {
                                                  UserSessionKey.class,
                                                  Filter.class 
                                              }, "Call through local API layer.");
        }
        try {
            // filter is forwarded as given, null included. A SearchQuerySyntaxException from impl
            // passes through uncaught.
            return impl.listProjectGroups(key, filter);
        } catch (EJBException ejbe) {
            final EJBException originalException = ejbe;
            if (ejbe.getCausedByException() instanceof EJBException) {
                // Unwrap nested EJBExceptions (bounded) to reach the original cause.
                int unwrapCount = 0;
                while (ejbe.getCausedByException() != null && ++unwrapCount < 10 &&
                        ejbe.getCausedByException() instanceof EJBException) {
                    ejbe = (EJBException)ejbe.getCausedByException();
                }
            }
            if (ejbe.getCausedByException() instanceof InvalidPathException) {
                if (profileObject != null) {
                    profileObject.setException(ejbe.getCausedByException());
                }
                throw (InvalidPathException)ejbe.getCausedByException();
            } else if (ejbe.getCausedByException() instanceof AbortEventException) {
                if (profileObject != null) {
                    profileObject.setException(ejbe.getCausedByException());
                }
                throw (AbortEventException)ejbe.getCausedByException();
            } else {
                if (profileObject != null) {
                    profileObject.setException(originalException);
                }
                throw new SfSystemException(originalException);
            }
        } catch (InvalidSessionKeyException isk) {
            if (profileObject != null) {
                profileObject.setException(isk);
            }
            throw new InvalidUserSessionException();
        } finally {
            // Release finished transaction locks through the client-side API stub.
            if (!"clearFinishedTransactionLocks".equals(methodName)) {
                SfMain proxyApi = (SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                // Uses key, this method's session parameter, so locks are cleared for the same
                // session that made the call.
                proxyApi.clearFinishedTransactionLocks(key);
            }
            if (ProfileObject.isApiProfilingEnabled() && profileObject != null) {
                profileObject.end();
            }
        }
    }

}
