package com.jalvinex.sf.server.api.sfmain;

import com.jalvinex.sf.common.InvalidNameException;
import com.jalvinex.sf.common.SfSystemException;
import com.jalvinex.sf.common.profiler.MethodProfile;
import com.jalvinex.sf.common.profiler.ProfileObject;
import com.jalvinex.sf.server.api.ClientSideApiStubFactory;
import com.jalvinex.sf.server.api.ClientSideLocalStub;
import com.jalvinex.sf.server.apps.sfmain.event.InvalidEventJarException;
import com.jalvinex.sf.server.services.access.rbac.RBACPermissionDeniedException;
import com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException;
import com.jalvinex.sf.server.services.authentication.InvalidUserSessionException;
import com.jalvinex.sf.server.services.core.InvalidPathException;
import com.jalvinex.sf.server.services.core.ProjectToolbarPreference;
import com.jalvinex.sf.server.services.event.CustomEventHandlerList;
import com.jalvinex.sf.server.types.ProjectKey;
import com.jalvinex.sf.server.types.UserKey;
import com.jalvinex.sf.server.types.UserSessionKey;

import java.io.InputStream;
import java.util.Map;
import java.util.Set;

/**
 * <p/>
 * This class provides a way for a local class to interact with services provided via the service bean.
 */
public class SfMainLocalStub extends ClientSideLocalStub implements SfMain {

    /**
     * The local service stub implementation to delegate operations to.
     */
    private SfMainLocal impl;

    /**
     * Determines if user resource caching is enabled.
     *
     * @param sessionKey session key associated with the current user logged into the session.
     * @return <code>true</code> if user resource caching is enabled.
     */
    @Override
    public boolean isUserResourceCachingEnabled(UserSessionKey sessionKey) {
        // setup the profiling if enabled.
        MethodProfile methodProfile = null;
        // Profiling is optional. methodProfile stays null when it is off, and every later use
        // checks for null first.
        if (ProfileObject.isApiProfilingEnabled()) {
            // The method name and parameter types label this call in the profile, so they keep its
            // timings apart from the other stub methods.
            methodProfile = new MethodProfile(SfMainLocalStub.class, "isUserResourceCachingEnabled",
                    new Class[]{UserSessionKey.class}, "Call through local API layer.");
        }

        try {
            // EJBException and InvalidSessionKeyException from the delegate are translated below.
            // Any other runtime exception passes through unchanged once the finally block has run.
            return impl.isUserResourceCachingEnabled(sessionKey);
        } catch (javax.ejb.EJBException ex) {
            javax.ejb.EJBException ejbEx = ex;
            int count = 0;
            // The cap bounds the unwrap to at most 9 steps. With 12 nested EJBExceptions, ejbEx
            // stops at the tenth layer and its cause is tested as is.
            final int MAX_EJB_EXCEPTION_CHAIN = 10;
            // The outermost exception is kept so the generic wrap below carries the whole chain,
            // not only the innermost link.
            Exception originalException = ejbEx;
            // The loop stops at a null cause, at the first cause that is not an EJBException, or
            // at the cap. count is only incremented when a cause exists.
            while ((null != ejbEx.getCausedByException())
                    && (++count < MAX_EJB_EXCEPTION_CHAIN)
                    && (ejbEx.getCausedByException() instanceof javax.ejb.EJBException)) {
                ejbEx = (javax.ejb.EJBException) ejbEx.getCausedByException();
            }
            // Only this cause and AbortEventException escape unwrapped. This method declares no
            // checked exceptions, so both types must be unchecked for these throws to compile.
            if (ejbEx.getCausedByException() instanceof InvalidPathException) {
                if (methodProfile != null) {
                    // The profile records the unwrapped cause here, but it records the outer
                    // exception on the generic path.
                    methodProfile.setException(ejbEx.getCausedByException());
                }
                throw (InvalidPathException) ejbEx.getCausedByException();
            }
            // Checked after InvalidPathException, so a cause that matched both would leave as
            // InvalidPathException.
            if (ejbEx.getCausedByException() instanceof com.jalvinex.sf.common.events.AbortEventException) {
                if (methodProfile != null) {
                    methodProfile.setException(ejbEx.getCausedByException());
                }
                throw (com.jalvinex.sf.common.events.AbortEventException) ejbEx.getCausedByException();
            }
            // This path covers every other cause, including a null cause, and a chain that hit the
            // cap with an EJBException still below it.
            if (methodProfile != null) {
                methodProfile.setException(originalException);
            }
            throw new SfSystemException(originalException);
        } catch (InvalidSessionKeyException ex) {
            if (methodProfile != null) {
                methodProfile.setException(ex);
            }
            // The new exception carries no cause, so only the profile keeps the original
            // InvalidSessionKeyException.
            throw new InvalidUserSessionException();
        } finally {
            // only clear locks if the method that was called is NOT clearFinishedTransactionLocks.
            if (!"clearFinishedTransactionLocks".equals("isUserResourceCachingEnabled")) {
                // The string test compares two literals and is always true here, so locks are
                // cleared after every call, whether it returned or threw. This local is fetched
                // from the factory and shadows the impl field, so clearing does not go through the
                // delegate used above.
                SfMain impl = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);

                // clear any locks registered by the previous call.
                impl.clearFinishedTransactionLocks(sessionKey);
            }

            // end() runs after lock clearing, so the profiled time includes it. If clearing
            // throws, that exception replaces any one already in flight and end() is not reached.
            // If profiling is switched off mid-call, end() is also skipped.
            if (ProfileObject.isApiProfilingEnabled() && methodProfile != null) {
                methodProfile.end();
            }
        }
    }
    
    /**
     * Clears the user resource cache.
     *
     * @param sessionKey session key associated with the current user logged into the session.
     */
    @Override
    public void clearUserResourceCache(UserSessionKey sessionKey) {
        // setup the profiling if enabled.
        MethodProfile methodProfile = null;
        // This method follows the same wrapper pattern as isUserResourceCachingEnabled: optional
        // profile, delegate, unwrap EJBException causes, then clear finished transaction locks.
        if (ProfileObject.isApiProfilingEnabled()) {
            methodProfile = new MethodProfile(SfMainLocalStub.class, "clearUserResourceCache",
                    new Class[]{UserSessionKey.class}, "Call through local API layer.");
        }

        try {
            // Nothing is returned, so a failure shows up only as one of the translated exceptions.
            impl.clearUserResourceCache(sessionKey);
        } catch (javax.ejb.EJBException ex) {
            javax.ejb.EJBException ejbEx = ex;
            int count = 0;
            final int MAX_EJB_EXCEPTION_CHAIN = 10;
            Exception originalException = ejbEx;
            while ((null != ejbEx.getCausedByException())
                    && (++count < MAX_EJB_EXCEPTION_CHAIN)
                    && (ejbEx.getCausedByException() instanceof javax.ejb.EJBException)) {
                ejbEx = (javax.ejb.EJBException) ejbEx.getCausedByException();
            }
            // Only InvalidPathException and AbortEventException causes are rethrown as themselves.
            // Everything else becomes SfSystemException.
            if (ejbEx.getCausedByException() instanceof InvalidPathException) {
                if (methodProfile != null) {
                    methodProfile.setException(ejbEx.getCausedByException());
                }
                throw (InvalidPathException) ejbEx.getCausedByException();
            }
            if (ejbEx.getCausedByException() instanceof com.jalvinex.sf.common.events.AbortEventException) {
                if (methodProfile != null) {
                    methodProfile.setException(ejbEx.getCausedByException());
                }
                throw (com.jalvinex.sf.common.events.AbortEventException) ejbEx.getCausedByException();
            }
            if (methodProfile != null) {
                methodProfile.setException(originalException);
            }
            throw new SfSystemException(originalException);
        } catch (InvalidSessionKeyException ex) {
            if (methodProfile != null) {
                methodProfile.setException(ex);
            }
            throw new InvalidUserSessionException();
        } finally {
            // only clear locks if the method that was called is NOT clearFinishedTransactionLocks.
            if (!"clearFinishedTransactionLocks".equals("clearUserResourceCache")) {
                // This always runs because the literal comparison never matches, so a cache clear
                // is always followed by a lock clear for the same session.
                SfMain impl = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);

                // clear any locks registered by the previous call.
                impl.clearFinishedTransactionLocks(sessionKey);
            }

            if (ProfileObject.isApiProfilingEnabled() && methodProfile != null) {
                methodProfile.end();
            }
        }
    }

    /**
     * Sets the maximum size of the user resource cache.
     *
     * @param sessionKey session key associated with the current user logged into the session.
     * @param maxSize the maximum cache size.
     */
    @Override
    public void setUserResourceCacheMaximumSize(UserSessionKey sessionKey, int maxSize) {
        // setup the profiling if enabled.
        MethodProfile methodProfile = null;
        // The int parameter is listed as int.class, not Integer.class, to match the primitive in
        // the signature.
        if (ProfileObject.isApiProfilingEnabled()) {
            methodProfile = new MethodProfile(SfMainLocalStub.class, "setUserResourceCacheMaximumSize",
                    new Class[]{UserSessionKey.class, int.class}, "Call through local API layer.");
        }

        try {
            // maxSize is forwarded without any range check in this layer, so zero or negative
            // values reach the delegate as given.
            impl.setUserResourceCacheMaximumSize(sessionKey, maxSize);
        } catch (javax.ejb.EJBException ex) {
            javax.ejb.EJBException ejbEx = ex;
            int count = 0;
            final int MAX_EJB_EXCEPTION_CHAIN = 10;
            Exception originalException = ejbEx;
            while ((null != ejbEx.getCausedByException())
                    && (++count < MAX_EJB_EXCEPTION_CHAIN)
                    && (ejbEx.getCausedByException() instanceof javax.ejb.EJBException)) {
                ejbEx = (javax.ejb.EJBException) ejbEx.getCausedByException();
            }
            if (ejbEx.getCausedByException() instanceof InvalidPathException) {
                if (methodProfile != null) {
                    methodProfile.setException(ejbEx.getCausedByException());
                }
                throw (InvalidPathException) ejbEx.getCausedByException();
            }
            if (ejbEx.getCausedByException() instanceof com.jalvinex.sf.common.events.AbortEventException) {
                if (methodProfile != null) {
                    methodProfile.setException(ejbEx.getCausedByException());
                }
                throw (com.jalvinex.sf.common.events.AbortEventException) ejbEx.getCausedByException();
            }
            if (methodProfile != null) {
                methodProfile.setException(originalException);
            }
            // The original exception is wrapped, so its chain stays available to whoever catches
            // SfSystemException.
            throw new SfSystemException(originalException);
        } catch (InvalidSessionKeyException ex) {
            if (methodProfile != null) {
                methodProfile.setException(ex);
            }
            throw new InvalidUserSessionException();
        } finally {
            // only clear locks if the method that was called is NOT clearFinishedTransactionLocks.
            if (!"clearFinishedTransactionLocks".equals("setUserResourceCacheMaximumSize")) {
                SfMain impl = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);

                // clear any locks registered by the previous call.
                impl.clearFinishedTransactionLocks(sessionKey);
            }

            if (ProfileObject.isApiProfilingEnabled() && methodProfile != null) {
                methodProfile.end();
            }
        }
    }

    /**
     * Returns the statistics of the user resource cache.
     *
     * @param sessionKey session key associated with the current user logged into the session.
     * @return the cache statistics.
     */
    @Override
    public Map getUserResourceCacheStatistics(UserSessionKey sessionKey) {
        // setup the profiling if enabled.
        MethodProfile methodProfile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            // The Map is raw, and the stub does not copy or inspect it. The caller gets exactly
            // what the delegate returns.
            methodProfile = new MethodProfile(SfMainLocalStub.class, "getUserResourceCacheStatistics",
                    new Class[]{UserSessionKey.class}, "Call through local API layer.");
        }

        try {
            // The returned map is handed back before the finally block clears locks. A failure
            // while clearing replaces the return value with an exception.
            return impl.getUserResourceCacheStatistics(sessionKey);
        } catch (javax.ejb.EJBException ex) {
            javax.ejb.EJBException ejbEx = ex;
            int count = 0;
            final int MAX_EJB_EXCEPTION_CHAIN = 10;
            Exception originalException = ejbEx;
            while ((null != ejbEx.getCausedByException())
                    && (++count < MAX_EJB_EXCEPTION_CHAIN)
                    && (ejbEx.getCausedByException() instanceof javax.ejb.EJBException)) {
                ejbEx = (javax.ejb.EJBException) ejbEx.getCausedByException();
            }
            if (ejbEx.getCausedByException() instanceof InvalidPathException) {
                if (methodProfile != null) {
                    methodProfile.setException(ejbEx.getCausedByException());
                }
                throw (InvalidPathException) ejbEx.getCausedByException();
            }
            if (ejbEx.getCausedByException() instanceof com.jalvinex.sf.common.events.AbortEventException) {
                if (methodProfile != null) {
                    methodProfile.setException(ejbEx.getCausedByException());
                }
                throw (com.jalvinex.sf.common.events.AbortEventException) ejbEx.getCausedByException();
            }
            if (methodProfile != null) {
                methodProfile.setException(originalException);
            }
            throw new SfSystemException(originalException);
        } catch (InvalidSessionKeyException ex) {
            if (methodProfile != null) {
                methodProfile.setException(ex);
            }
            throw new InvalidUserSessionException();
        } finally {
            // only clear locks if the method that was called is NOT clearFinishedTransactionLocks.
            if (!"clearFinishedTransactionLocks".equals("getUserResourceCacheStatistics")) {
                SfMain impl = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);

                // clear any locks registered by the previous call.
                impl.clearFinishedTransactionLocks(sessionKey);
            }

            if (ProfileObject.isApiProfilingEnabled() && methodProfile != null) {
                methodProfile.end();
            }
        }
    }

    /**
     * This method follows the same wrapper pattern as isUserResourceCachingEnabled. Its int
     * argument is recorded as int.class in the profile signature.
     */
    @Override
    public void sendExpirationNotificationEmail(UserSessionKey sessionKey, int daysTillExpiration) {
        // setup the profiling if enabled.
        MethodProfile methodProfile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            methodProfile = new MethodProfile(SfMainLocalStub.class, "sendExpirationNotificationEmail",
                    new Class[]{UserSessionKey.class, int.class}, "Call through local API layer.");
        }

        try {
            // daysTillExpiration is passed through unchanged, and this layer applies no limit to
            // it.
            impl.sendExpirationNotificationEmail(sessionKey, daysTillExpiration);
        } catch (javax.ejb.EJBException ex) {
            javax.ejb.EJBException ejbEx = ex;
            int count = 0;
            final int MAX_EJB_EXCEPTION_CHAIN = 10;
            Exception originalException = ejbEx;
            while ((null != ejbEx.getCausedByException())
                    && (++count < MAX_EJB_EXCEPTION_CHAIN)
                    && (ejbEx.getCausedByException() instanceof javax.ejb.EJBException)) {
                ejbEx = (javax.ejb.EJBException) ejbEx.getCausedByException();
            }
            if (ejbEx.getCausedByException() instanceof InvalidPathException) {
                if (methodProfile != null) {
                    methodProfile.setException(ejbEx.getCausedByException());
                }
                throw (InvalidPathException) ejbEx.getCausedByException();
            }
            if (ejbEx.getCausedByException() instanceof com.jalvinex.sf.common.events.AbortEventException) {
                if (methodProfile != null) {
                    methodProfile.setException(ejbEx.getCausedByException());
                }
                throw (com.jalvinex.sf.common.events.AbortEventException) ejbEx.getCausedByException();
            }
            if (methodProfile != null) {
                methodProfile.setException(originalException);
            }
            throw new SfSystemException(originalException);
        } catch (InvalidSessionKeyException ex) {
            if (methodProfile != null) {
                methodProfile.setException(ex);
            }
            throw new InvalidUserSessionException();
        } finally {
            // only clear locks if the method that was called is NOT clearFinishedTransactionLocks.
            if (!"clearFinishedTransactionLocks".equals("sendExpirationNotificationEmail")) {
                SfMain impl = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);

                // clear any locks registered by the previous call.
                impl.clearFinishedTransactionLocks(sessionKey);
            }

            if (ProfileObject.isApiProfilingEnabled() && methodProfile != null) {
                methodProfile.end();
            }
        }
    }

    /**
     * NoSuchObjectException is declared and not caught, so it reaches the caller directly. The
     * same exception arriving inside an EJBException is wrapped in SfSystemException instead,
     * because only InvalidPathException and AbortEventException are unwrapped.
     */
    @Override
    public Set getVisibleProjectButtonSet(UserSessionKey sessionKey, com.jalvinex.sf.server.types.ProjectKey projectKey, ProjectToolbarPreference toolPref) throws com.jalvinex.sf.common.NoSuchObjectException {
        // setup the profiling if enabled.
        MethodProfile methodProfile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            // ProjectKey here is the same type as the fully qualified parameter, so the profile
            // signature matches the method.
            methodProfile = new MethodProfile(SfMainLocalStub.class, "getVisibleProjectButtonSet",
                    new Class[]{UserSessionKey.class, ProjectKey.class, ProjectToolbarPreference.class}, "Call through local API layer.");
        }

        try {
            // The Set is raw and returned as given by the delegate. Lock clearing still runs
            // before the caller receives it.
            return impl.getVisibleProjectButtonSet(sessionKey, projectKey, toolPref);
        } catch (javax.ejb.EJBException ex) {
            javax.ejb.EJBException ejbEx = ex;
            int count = 0;
            final int MAX_EJB_EXCEPTION_CHAIN = 10;
            Exception originalException = ejbEx;
            while ((null != ejbEx.getCausedByException())
                    && (++count < MAX_EJB_EXCEPTION_CHAIN)
                    && (ejbEx.getCausedByException() instanceof javax.ejb.EJBException)) {
                ejbEx = (javax.ejb.EJBException) ejbEx.getCausedByException();
            }
            if (ejbEx.getCausedByException() instanceof InvalidPathException) {
                if (methodProfile != null) {
                    methodProfile.setException(ejbEx.getCausedByException());
                }
                throw (InvalidPathException) ejbEx.getCausedByException();
            }
            if (ejbEx.getCausedByException() instanceof com.jalvinex.sf.common.events.AbortEventException) {
                if (methodProfile != null) {
                    methodProfile.setException(ejbEx.getCausedByException());
                }
                throw (com.jalvinex.sf.common.events.AbortEventException) ejbEx.getCausedByException();
            }
            if (methodProfile != null) {
                methodProfile.setException(originalException);
            }
            throw new SfSystemException(originalException);
        } catch (InvalidSessionKeyException ex) {
            if (methodProfile != null) {
                methodProfile.setException(ex);
            }
            throw new InvalidUserSessionException();
        } finally {
            // only clear locks if the method that was called is NOT clearFinishedTransactionLocks.
            if (!"clearFinishedTransactionLocks".equals("getVisibleProjectButtonSet")) {
                SfMain impl = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);

                // clear any locks registered by the previous call.
                impl.clearFinishedTransactionLocks(sessionKey);
            }

            if (ProfileObject.isApiProfilingEnabled() && methodProfile != null) {
                methodProfile.end();
            }
        }
    }

    /**
     * NoSuchObjectException passes straight through only when the delegate throws it directly.
     * When it is wrapped in an EJBException, it is wrapped again in SfSystemException.
     */
    @Override
    public Set getViewPermForAllSiteAdministrationTools(UserSessionKey sessionKey, com.jalvinex.sf.server.types.UserKey userKey) throws com.jalvinex.sf.common.NoSuchObjectException {
        // setup the profiling if enabled.
        MethodProfile methodProfile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            methodProfile = new MethodProfile(SfMainLocalStub.class, "getViewPermForAllSiteAdministrationTools",
                    new Class[]{UserSessionKey.class, UserKey.class}, "Call through local API layer.");
        }

        try {
            // Locks are cleared using sessionKey, not userKey, so they belong to the calling
            // session even when another user is queried.
            return impl.getViewPermForAllSiteAdministrationTools(sessionKey, userKey);
        } catch (javax.ejb.EJBException ex) {
            javax.ejb.EJBException ejbEx = ex;
            int count = 0;
            final int MAX_EJB_EXCEPTION_CHAIN = 10;
            Exception originalException = ejbEx;
            while ((null != ejbEx.getCausedByException())
                    && (++count < MAX_EJB_EXCEPTION_CHAIN)
                    && (ejbEx.getCausedByException() instanceof javax.ejb.EJBException)) {
                ejbEx = (javax.ejb.EJBException) ejbEx.getCausedByException();
            }
            if (ejbEx.getCausedByException() instanceof InvalidPathException) {
                if (methodProfile != null) {
                    methodProfile.setException(ejbEx.getCausedByException());
                }
                throw (InvalidPathException) ejbEx.getCausedByException();
            }
            if (ejbEx.getCausedByException() instanceof com.jalvinex.sf.common.events.AbortEventException) {
                if (methodProfile != null) {
                    methodProfile.setException(ejbEx.getCausedByException());
                }
                throw (com.jalvinex.sf.common.events.AbortEventException) ejbEx.getCausedByException();
            }
            if (methodProfile != null) {
                methodProfile.setException(originalException);
            }
            throw new SfSystemException(originalException);
        } catch (InvalidSessionKeyException ex) {
            if (methodProfile != null) {
                methodProfile.setException(ex);
            }
            throw new InvalidUserSessionException();
        } finally {
            // only clear locks if the method that was called is NOT clearFinishedTransactionLocks.
            if (!"clearFinishedTransactionLocks".equals("getViewPermForAllSiteAdministrationTools")) {
                SfMain impl = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);

                // clear any locks registered by the previous call.
                impl.clearFinishedTransactionLocks(sessionKey);
            }

            if (ProfileObject.isApiProfilingEnabled() && methodProfile != null) {
                methodProfile.end();
            }
        }
    }

    /**
     * This method follows the same wrapper pattern. It returns nothing, so only the translated
     * exceptions report failure.
     */
    @Override
    public void flushVisibleProjectButtonsCache(UserSessionKey sessionKey, ProjectKey projectKey) {
        // setup the profiling if enabled.
        MethodProfile methodProfile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            methodProfile = new MethodProfile(SfMainLocalStub.class, "flushVisibleProjectButtonsCache",
                    new Class[]{UserSessionKey.class, ProjectKey.class}, "Call through local API layer.");
        }

        try {
            // If the flush fails with an EJBException, the cache state is not checked here. The
            // caller only gets SfSystemException or one of the two unwrapped causes.
            impl.flushVisibleProjectButtonsCache(sessionKey, projectKey);
        } catch (javax.ejb.EJBException ex) {
            javax.ejb.EJBException ejbEx = ex;
            int count = 0;
            final int MAX_EJB_EXCEPTION_CHAIN = 10;
            Exception originalException = ejbEx;
            while ((null != ejbEx.getCausedByException())
                    && (++count < MAX_EJB_EXCEPTION_CHAIN)
                    && (ejbEx.getCausedByException() instanceof javax.ejb.EJBException)) {
                ejbEx = (javax.ejb.EJBException) ejbEx.getCausedByException();
            }
            if (ejbEx.getCausedByException() instanceof InvalidPathException) {
                if (methodProfile != null) {
                    methodProfile.setException(ejbEx.getCausedByException());
                }
                throw (InvalidPathException) ejbEx.getCausedByException();
            }
            if (ejbEx.getCausedByException() instanceof com.jalvinex.sf.common.events.AbortEventException) {
                if (methodProfile != null) {
                    methodProfile.setException(ejbEx.getCausedByException());
                }
                throw (com.jalvinex.sf.common.events.AbortEventException) ejbEx.getCausedByException();
            }
            if (methodProfile != null) {
                methodProfile.setException(originalException);
            }
            throw new SfSystemException(originalException);
        } catch (InvalidSessionKeyException ex) {
            if (methodProfile != null) {
                methodProfile.setException(ex);
            }
            throw new InvalidUserSessionException();
        } finally {
            // only clear locks if the method that was called is NOT clearFinishedTransactionLocks.
            if (!"clearFinishedTransactionLocks".equals("flushVisibleProjectButtonsCache")) {
                SfMain impl = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);

                // clear any locks registered by the previous call.
                impl.clearFinishedTransactionLocks(sessionKey);
            }

            if (ProfileObject.isApiProfilingEnabled() && methodProfile != null) {
                methodProfile.end();
            }
        }
    }

    /**
     * The three declared checked exceptions pass through directly. If any of them arrives wrapped
     * in an EJBException, it comes out as SfSystemException instead.
     */
    @Override
    public void addCustomEventHandler(UserSessionKey sessionKey, String jarName, InputStream in) throws InvalidNameException, InvalidEventJarException, RBACPermissionDeniedException {
        // setup the profiling if enabled.
        MethodProfile methodProfile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            // The stream parameter is profiled as InputStream.class, which matches the declared
            // type rather than the runtime class of the argument.
            methodProfile = new MethodProfile(SfMainLocalStub.class, "addCustomEventHandler",
                    new Class[]{UserSessionKey.class, String.class, InputStream.class}, "Call through local API layer.");
        }

        try {
            // The stream is handed over as is. This method never reads, resets or closes it,
            // whether the call succeeds or throws.
            impl.addCustomEventHandler(sessionKey, jarName, in);
        } catch (javax.ejb.EJBException ex) {
            javax.ejb.EJBException ejbEx = ex;
            int count = 0;
            final int MAX_EJB_EXCEPTION_CHAIN = 10;
            Exception originalException = ejbEx;
            while ((null != ejbEx.getCausedByException())
                    && (++count < MAX_EJB_EXCEPTION_CHAIN)
                    && (ejbEx.getCausedByException() instanceof javax.ejb.EJBException)) {
                ejbEx = (javax.ejb.EJBException) ejbEx.getCausedByException();
            }
            if (ejbEx.getCausedByException() instanceof InvalidPathException) {
                if (methodProfile != null) {
                    methodProfile.setException(ejbEx.getCausedByException());
                }
                throw (InvalidPathException) ejbEx.getCausedByException();
            }
            if (ejbEx.getCausedByException() instanceof com.jalvinex.sf.common.events.AbortEventException) {
                if (methodProfile != null) {
                    methodProfile.setException(ejbEx.getCausedByException());
                }
                throw (com.jalvinex.sf.common.events.AbortEventException) ejbEx.getCausedByException();
            }
            if (methodProfile != null) {
                methodProfile.setException(originalException);
            }
            throw new SfSystemException(originalException);
        } catch (InvalidSessionKeyException ex) {
            if (methodProfile != null) {
                methodProfile.setException(ex);
            }
            throw new InvalidUserSessionException();
        } finally {
            // only clear locks if the method that was called is NOT clearFinishedTransactionLocks.
            if (!"clearFinishedTransactionLocks".equals("addCustomEventHandler")) {
                // Lock clearing runs even after a failed upload, using the same session key as the
                // call.
                SfMain impl = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);

                // clear any locks registered by the previous call.
                impl.clearFinishedTransactionLocks(sessionKey);
            }

            if (ProfileObject.isApiProfilingEnabled() && methodProfile != null) {
                methodProfile.end();
            }
        }
    }

    /**
     * This method follows the same wrapper pattern. The list is returned exactly as the delegate
     * builds it.
     */
    @Override
    public CustomEventHandlerList listEventHandlers(UserSessionKey sessionKey) {
        // setup the profiling if enabled.
        MethodProfile methodProfile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            methodProfile = new MethodProfile(SfMainLocalStub.class, "listEventHandlers",
                    new Class[]{UserSessionKey.class}, "Call through local API layer.");
        }

        try {
            // The return value is fixed before finally runs. An exception from lock clearing would
            // still replace it.
            return impl.listEventHandlers(sessionKey);
        } catch (javax.ejb.EJBException ex) {
            javax.ejb.EJBException ejbEx = ex;
            int count = 0;
            final int MAX_EJB_EXCEPTION_CHAIN = 10;
            Exception originalException = ejbEx;
            while ((null != ejbEx.getCausedByException())
                    && (++count < MAX_EJB_EXCEPTION_CHAIN)
                    && (ejbEx.getCausedByException() instanceof javax.ejb.EJBException)) {
                ejbEx = (javax.ejb.EJBException) ejbEx.getCausedByException();
            }
            if (ejbEx.getCausedByException() instanceof InvalidPathException) {
                if (methodProfile != null) {
                    methodProfile.setException(ejbEx.getCausedByException());
                }
                throw (InvalidPathException) ejbEx.getCausedByException();
            }
            if (ejbEx.getCausedByException() instanceof com.jalvinex.sf.common.events.AbortEventException) {
                if (methodProfile != null) {
                    methodProfile.setException(ejbEx.getCausedByException());
                }
                throw (com.jalvinex.sf.common.events.AbortEventException) ejbEx.getCausedByException();
            }
            if (methodProfile != null) {
                methodProfile.setException(originalException);
            }
            throw new SfSystemException(originalException);
        } catch (InvalidSessionKeyException ex) {
            if (methodProfile != null) {
                methodProfile.setException(ex);
            }
            throw new InvalidUserSessionException();
        } finally {
            // only clear locks if the method that was called is NOT clearFinishedTransactionLocks.
            if (!"clearFinishedTransactionLocks".equals("listEventHandlers")) {
                // This runs after every call, because listEventHandlers never equals the literal
                // it is compared with.
                SfMain impl = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);

                // clear any locks registered by the previous call.
                impl.clearFinishedTransactionLocks(sessionKey);
            }

            if (ProfileObject.isApiProfilingEnabled() && methodProfile != null) {
                methodProfile.end();
            }
        }
    }

}
