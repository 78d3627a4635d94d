/*
 * Adapts the PluggableComponents interface to a local EJB. Each public method passes its arguments
 * unchanged to the bean that initConnection creates and returns the bean's result. Every
 * forwarding method wraps that single call in the same frame: an optional MethodProfile timed
 * around the call, a step that unwraps nested EJBException causes to a bounded depth, and a fixed
 * mapping of failures. A typed InvalidPathException or AbortEventException found inside is
 * rethrown directly, any other wrapped failure becomes SfSystemException, and
 * InvalidSessionKeyException becomes InvalidUserSessionException. After every call, whether it
 * succeeded or failed, the SfMain stub clears finished transaction locks for the same session key,
 * and then the profile ends. The impl field is the only state shared by the methods, so
 * initConnection must run before any of them.
 */
package com.jalvinex.sf.server.api.pluggable;

import com.jalvinex.sf.common.NoSuchObjectException;
import com.jalvinex.sf.common.ObjectAlreadyExistsException;
import com.jalvinex.sf.common.SfSystemException;
import com.jalvinex.sf.common.events.AbortEventException;
import com.jalvinex.sf.common.profiler.MethodProfile;
import com.jalvinex.sf.common.profiler.ProfileObject;
import com.jalvinex.sf.server.api.ClientSideApiStubFactory;
import com.jalvinex.sf.server.api.ClientSideLocalStub;
import com.jalvinex.sf.server.api.sfmain.SfMain;
import com.jalvinex.sf.server.apps.pluggable.InvalidApplicationProperties;
import com.jalvinex.sf.server.apps.pluggable.InvalidDeploymentProperties;
import com.jalvinex.sf.server.apps.search.SearchInfo;
import com.jalvinex.sf.server.services.access.rbac.RBACPermissionDeniedException;
import com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException;
import com.jalvinex.sf.server.services.authentication.InvalidUserSessionException;
import com.jalvinex.sf.server.services.core.InvalidPathException;
import com.jalvinex.sf.server.services.filestorage.StoredFileDO;
import com.jalvinex.sf.server.services.pluggable.IntegratedAppDisabledException;
import com.jalvinex.sf.server.services.pluggable.IntegratedAppRemoteException;
import com.jalvinex.sf.server.services.pluggable.IntegratedAppSearchDataList;
import com.jalvinex.sf.server.services.pluggable.LinkPluggableComponentList;
import com.jalvinex.sf.server.services.pluggable.PluggableComponentDO;
import com.jalvinex.sf.server.services.pluggable.PluggableComponentList;
import com.jalvinex.sf.server.services.pluggable.PluggableComponentParameterDO;
import com.jalvinex.sf.server.services.pluggable.PluggablePermissionDO;
import com.jalvinex.sf.server.types.GuidKey;
import com.jalvinex.sf.server.types.LinkPluggableComponentFolderKey;
import com.jalvinex.sf.server.types.NamedValues;
import com.jalvinex.sf.server.types.PluggableComponentKey;
import com.jalvinex.sf.server.types.ProjectKey;
import com.jalvinex.sf.server.types.StoredFileKey;
import com.jalvinex.sf.server.types.UserSessionKey;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.ejb.EJBException;
import javax.naming.InitialContext;

/**
 * Implements PluggableComponents by forwarding each call to a PluggableComponentsLocal bean. Every
 * public method except initConnection repeats the same profiling, exception-translation and
 * lock-clearing frame, so a change to that handling has to be made in each method to keep their
 * behaviour uniform.
 */
public class PluggableComponentsLocalStub extends ClientSideLocalStub implements PluggableComponents {
    /**
     * Caps how far nested EJBException causes are unwrapped. The counter is raised before it is
     * compared, so the loop body runs at most nine times. As a result, an InvalidPathException or
     * AbortEventException is found only when at most ten EJBException layers sit above it. One
     * buried deeper ends up inside SfSystemException.
     */
    private static final int MAX_EXCEPTION_DEPTH = 10;

    /**
     * The bean that every method forwards to. It stays null until initConnection succeeds and
     * nothing here resets it, so a stub instance keeps the first bean it created.
     */
    private PluggableComponentsLocal impl;

    /**
     * Looks up the local home under the JNDI name supplied by the base class and creates the bean,
     * but only while impl is still null, so repeated calls reuse the first bean. A lookup, cast or
     * create failure propagates as the declared Exception and leaves impl null, so a later call
     * tries again from the start.
     */
    public void initConnection() throws Exception {
        if (impl == null) {
            InitialContext ctx = getInitialContext();
            PluggableComponentsLocalHome home = (PluggableComponentsLocalHome) ctx.lookup(getLocalJndiName());
            impl = home.create();
        }
    }

    /**
     * Passes the session key and component object to the bean's two-argument
     * createIntegratedApplication and returns the PluggableComponentDO the bean hands back.
     * ObjectAlreadyExistsException is declared, so if the bean throws it directly it goes past
     * both catch clauses unchanged. It is not recorded on the profile, but the finally block still
     * clears locks and ends the profile.
     */
    public PluggableComponentDO createIntegratedApplication(UserSessionKey userSessionKey, PluggableComponentDO pluggableComponent)
            throws ObjectAlreadyExistsException {
        // Starts as null so every later profile step can test it. When profiling is off, no
        // MethodProfile is built, and each guarded setException and end call below is skipped.
        MethodProfile methodProfile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            // Four createIntegratedApplication overloads in this class share this name string. The
            // Class array, which lists the parameter types in declaration order, is what tells
            // this overload's profile apart from the others.
            methodProfile = new MethodProfile(PluggableComponentsLocalStub.class, "createIntegratedApplication",
                    new Class[]{UserSessionKey.class, PluggableComponentDO.class},
                    "Call through local API layer.");
        }
        try {
            // impl is null until initConnection has run, so calling this method first fails with a
            // NullPointerException. Neither catch clause handles that exception, though the
            // finally block still runs for it.
            return impl.createIntegratedApplication(userSessionKey, pluggableComponent);
        } catch (EJBException ejbException) {
            // Starts at the outermost exception and moves inward only while each cause is itself
            // an EJBException. Afterwards ejbExceptionRoot is the innermost EJBException reached,
            // and its cause is either the first non-EJB exception in the chain or null.
            EJBException ejbExceptionRoot = ejbException;
            int exceptionDepth = 0;
            Exception cause = ejbException.getCausedByException();
            // The counter is pre-incremented before the type test. Example chain e0 -> e1
            // (EJBException) -> InvalidPathException: the counter becomes 1, e1 passes the type
            // test, root becomes e1 and cause becomes the InvalidPathException. On the next test
            // the counter becomes 2, the type test fails, and the loop exits with root = e1.
            while (cause != null && ++exceptionDepth < MAX_EXCEPTION_DEPTH && cause instanceof EJBException) {
                ejbExceptionRoot = (EJBException) cause;
                cause = ejbExceptionRoot.getCausedByException();
            }
            // Asks the root for its cause again instead of reusing the cause variable; in the
            // example chain both hold the same InvalidPathException. instanceof is false for null,
            // so a root with no cause falls through to the wrapping step.
            if (ejbExceptionRoot.getCausedByException() instanceof InvalidPathException) {
                if (methodProfile != null) {
                    methodProfile.setException(ejbExceptionRoot.getCausedByException());
                }
                // Rethrows the inner exception object itself, not a wrapper, so callers catch
                // InvalidPathException directly. It leaves a method whose throws clause does not
                // name it, so the type must be unchecked. The cast cannot fail after the
                // instanceof test above.
                throw (InvalidPathException) ejbExceptionRoot.getCausedByException();
            }
            if (ejbExceptionRoot.getCausedByException() instanceof AbortEventException) {
                if (methodProfile != null) {
                    methodProfile.setException(ejbExceptionRoot.getCausedByException());
                }
                // AbortEventException is unwrapped the same way. The profile records the inner
                // exception, not the EJBException around it.
                throw (AbortEventException) ejbExceptionRoot.getCausedByException();
            }
            // If we get here, the incoming exception did not conform to the "standard" API checked exceptions.
            if (methodProfile != null) {
                // In this fallback the profile stores the outermost EJBException, unlike the two
                // typed branches above, which store the unwrapped cause.
                methodProfile.setException(ejbException);
            }
            // Wraps the outermost exception, so the whole cause chain stays attached. Example: an
            // EJBException whose cause is a RuntimeException makes the counter 1, the type test
            // fails with no pass through the body, neither typed test matches, and the caller gets
            // SfSystemException around that original EJBException.
            throw new SfSystemException(ejbException);
        } catch (InvalidSessionKeyException e) {
            if (methodProfile != null) {
                methodProfile.setException(e);
            }
            // A new InvalidUserSessionException, built with no arguments, replaces the bean's
            // InvalidSessionKeyException. The original survives only in the profile, and only when
            // profiling was on.
            throw new InvalidUserSessionException();
        } finally {
            // Next line won't cause recursion because it does not call clearFinishedTransactionLocks(userSessionKey)
            if (! "clearFinishedTransactionLocks".equals("createIntegratedApplication")) {
                // The SfMain stub is fetched from ClientSideApiStubFactory on every call rather
                // than kept in a field. The guard above compares two different literals, so it is
                // always true here and lock clearing always runs.
                SfMain sfMain = (SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                // Runs after the bean call whether it returned or threw, using the same session
                // key. If this call throws, its exception replaces the pending return value or
                // exception, and the profile end below is skipped.
                sfMain.clearFinishedTransactionLocks(userSessionKey);
            }
            // Re-reads the profiling switch. If profiling was turned off during the call, end is
            // skipped for a profile already started. If it was turned on during the call,
            // methodProfile is still null and nothing happens. Because the profile ends here, its
            // recorded time includes the lock clearing.
            if (ProfileObject.isApiProfilingEnabled() && methodProfile != null) {
                methodProfile.end();
            }
        }
    }

    /**
     * Icon variant of createIntegratedApplication. The icon's GuidKey, file name, MIME type and
     * size are passed with the component object, in that order, to the bean's six-argument method,
     * and its PluggableComponentDO is returned unchanged. The stub checks none of the icon
     * arguments, so null names or a zero or negative size reach the bean as given.
     */
    public PluggableComponentDO createIntegratedApplication(UserSessionKey userSessionKey, PluggableComponentDO pluggableComponent,
 GuidKey iconFileKey, String iconFileName, String iconMimeType, long iconFileSize)
            throws ObjectAlreadyExistsException {
        MethodProfile methodProfile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            // long.class, not Long.class, must come last because iconFileSize is a primitive long.
            // A mismatched array would describe a signature this class does not have.
            methodProfile = new MethodProfile(PluggableComponentsLocalStub.class, "createIntegratedApplication",
                    new Class[]{UserSessionKey.class, PluggableComponentDO.class, GuidKey.class, String.class,
                            String.class, long.class},
                    "Call through local API layer.");
        }
        try {
            return impl.createIntegratedApplication(userSessionKey, pluggableComponent, iconFileKey, iconFileName,
                    iconMimeType, iconFileSize);
        } catch (EJBException ejbException) {
            EJBException ejbExceptionRoot = ejbException;
            int exceptionDepth = 0;
            Exception cause = ejbException.getCausedByException();
            // Worked bound: with twelve nested EJBExceptions e0..e11 around an
            // InvalidPathException, the body runs for counter values 1 through 9. That leaves root
            // = e9 with cause e10, and the tenth test stops the loop. e10 matches neither typed
            // test, so the call ends in SfSystemException and the deep typed cause is not surfaced
            // on its own.
            while (cause != null && ++exceptionDepth < MAX_EXCEPTION_DEPTH && cause instanceof EJBException) {
                ejbExceptionRoot = (EJBException) cause;
                cause = ejbExceptionRoot.getCausedByException();
            }
            if (ejbExceptionRoot.getCausedByException() instanceof InvalidPathException) {
                if (methodProfile != null) {
                    methodProfile.setException(ejbExceptionRoot.getCausedByException());
                }
                throw (InvalidPathException) ejbExceptionRoot.getCausedByException();
            }
            if (ejbExceptionRoot.getCausedByException() instanceof AbortEventException) {
                if (methodProfile != null) {
                    methodProfile.setException(ejbExceptionRoot.getCausedByException());
                }
                throw (AbortEventException) ejbExceptionRoot.getCausedByException();
            }
            // If we get here, the incoming exception did not conform to the "standard" API checked exceptions.
            if (methodProfile != null) {
                methodProfile.setException(ejbException);
            }
            throw new SfSystemException(ejbException);
        } catch (InvalidSessionKeyException e) {
            if (methodProfile != null) {
                methodProfile.setException(e);
            }
            throw new InvalidUserSessionException();
        } finally {
            // Next line won't cause recursion because it does not call clearFinishedTransactionLocks(userSessionKey)
            if (! "clearFinishedTransactionLocks".equals("createIntegratedApplication")) {
                SfMain sfMain = (SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(userSessionKey);
            }
            if (ProfileObject.isApiProfilingEnabled() && methodProfile != null) {
                methodProfile.end();
            }
        }
    }

    /**
     * Passes the session key and component object to the bean's two-argument
     * validateAndCreateIntegratedApplication and returns its PluggableComponentDO. Besides
     * ObjectAlreadyExistsException, it declares InvalidDeploymentProperties and
     * InvalidApplicationProperties. Any of the three thrown directly by the bean goes past both
     * catch clauses as it is, with no setException on the profile.
     */
    public PluggableComponentDO validateAndCreateIntegratedApplication(UserSessionKey userSessionKey, PluggableComponentDO pluggableComponent)
            throws ObjectAlreadyExistsException, InvalidDeploymentProperties, InvalidApplicationProperties {
        MethodProfile methodProfile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            methodProfile = new MethodProfile(PluggableComponentsLocalStub.class, "validateAndCreateIntegratedApplication",
                    new Class[]{UserSessionKey.class, PluggableComponentDO.class},
                    "Call through local API layer.");
        }
        try {
            return impl.validateAndCreateIntegratedApplication(userSessionKey, pluggableComponent);
        } catch (EJBException ejbException) {
            EJBException ejbExceptionRoot = ejbException;
            int exceptionDepth = 0;
            // The first cause is read before the loop. When it is null the loop never runs,
            // exceptionDepth stays 0, and ejbExceptionRoot remains the outermost exception.
            Exception cause = ejbException.getCausedByException();
            while (cause != null && ++exceptionDepth < MAX_EXCEPTION_DEPTH && cause instanceof EJBException) {
                ejbExceptionRoot = (EJBException) cause;
                cause = ejbExceptionRoot.getCausedByException();
            }
            if (ejbExceptionRoot.getCausedByException() instanceof InvalidPathException) {
                if (methodProfile != null) {
                    methodProfile.setException(ejbExceptionRoot.getCausedByException());
                }
                throw (InvalidPathException) ejbExceptionRoot.getCausedByException();
            }
            if (ejbExceptionRoot.getCausedByException() instanceof AbortEventException) {
                if (methodProfile != null) {
                    methodProfile.setException(ejbExceptionRoot.getCausedByException());
                }
                throw (AbortEventException) ejbExceptionRoot.getCausedByException();
            }
            // If we get here, the incoming exception did not conform to the "standard" API checked exceptions.
            if (methodProfile != null) {
                methodProfile.setException(ejbException);
            }
            // Null case traced: a bare EJBException with no cause skips the loop, both instanceof
            // tests see null and fail, and the caller receives SfSystemException around that same
            // EJBException.
            throw new SfSystemException(ejbException);
        } catch (InvalidSessionKeyException e) {
            if (methodProfile != null) {
                methodProfile.setException(e);
            }
            throw new InvalidUserSessionException();
        } finally {
            // Next line won't cause recursion because it does not call clearFinishedTransactionLocks(userSessionKey)
            if (! "clearFinishedTransactionLocks".equals("validateAndCreateIntegratedApplication")) {
                SfMain sfMain = (SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(userSessionKey);
            }
            if (ProfileObject.isApiProfilingEnabled() && methodProfile != null) {
                methodProfile.end();
            }
        }
    }

    /**
     * Six-argument form. The component and the four icon values (key, name, MIME type, size) go to
     * the bean's matching overload, and its result is returned. The checked exceptions are the
     * same three as the two-argument form and pass through untouched.
     */
    public PluggableComponentDO validateAndCreateIntegratedApplication(UserSessionKey userSessionKey, PluggableComponentDO pluggableComponent,
 GuidKey iconFileKey, String iconFileName, String iconMimeType, long iconFileSize)
            throws ObjectAlreadyExistsException, InvalidDeploymentProperties, InvalidApplicationProperties {
        MethodProfile methodProfile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            methodProfile = new MethodProfile(PluggableComponentsLocalStub.class, "validateAndCreateIntegratedApplication",
                    new Class[]{UserSessionKey.class, PluggableComponentDO.class, GuidKey.class, String.class,
                            String.class, long.class},
                    "Call through local API layer.");
        }
        try {
            // The return expression is evaluated before the finally block runs. The bean has
            // therefore finished and its result is fixed before this session's transaction locks
            // are cleared.
            return impl.validateAndCreateIntegratedApplication(userSessionKey, pluggableComponent, iconFileKey, iconFileName,
                    iconMimeType, iconFileSize);
        } catch (EJBException ejbException) {
            EJBException ejbExceptionRoot = ejbException;
            int exceptionDepth = 0;
            Exception cause = ejbException.getCausedByException();
            while (cause != null && ++exceptionDepth < MAX_EXCEPTION_DEPTH && cause instanceof EJBException) {
                ejbExceptionRoot = (EJBException) cause;
                cause = ejbExceptionRoot.getCausedByException();
            }
            // A typed rethrow happens only when the root's immediate cause is that type. An
            // InvalidPathException nested inside some non-EJB exception is not found, because the
            // loop only follows EJBException links.
            if (ejbExceptionRoot.getCausedByException() instanceof InvalidPathException) {
                if (methodProfile != null) {
                    methodProfile.setException(ejbExceptionRoot.getCausedByException());
                }
                throw (InvalidPathException) ejbExceptionRoot.getCausedByException();
            }
            if (ejbExceptionRoot.getCausedByException() instanceof AbortEventException) {
                if (methodProfile != null) {
                    methodProfile.setException(ejbExceptionRoot.getCausedByException());
                }
                throw (AbortEventException) ejbExceptionRoot.getCausedByException();
            }
            // If we get here, the incoming exception did not conform to the "standard" API checked exceptions.
            if (methodProfile != null) {
                methodProfile.setException(ejbException);
            }
            throw new SfSystemException(ejbException);
        } catch (InvalidSessionKeyException e) {
            if (methodProfile != null) {
                methodProfile.setException(e);
            }
            throw new InvalidUserSessionException();
        } finally {
            // Next line won't cause recursion because it does not call clearFinishedTransactionLocks(userSessionKey)
            if (! "clearFinishedTransactionLocks".equals("validateAndCreateIntegratedApplication")) {
                SfMain sfMain = (SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(userSessionKey);
            }
            if (ProfileObject.isApiProfilingEnabled() && methodProfile != null) {
                methodProfile.end();
            }
        }
    }

    /**
     * Fetches component data by PluggableComponentKey through the bean and returns its
     * PluggableComponentDO. NoSuchObjectException is declared and passes through unchanged. The
     * stub adds no handling for a null key or a null result.
     */
    public PluggableComponentDO getPluggableAppData(UserSessionKey userSessionKey, PluggableComponentKey plugCompKey)
            throws NoSuchObjectException {
        MethodProfile methodProfile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            methodProfile = new MethodProfile(PluggableComponentsLocalStub.class, "getPluggableAppData",
                    new Class[]{UserSessionKey.class, PluggableComponentKey.class},
                    "Call through local API layer.");
        }
        // Only EJBException and InvalidSessionKeyException are caught. Any other runtime exception
        // from the bean leaves unchanged after the finally block, and no exception is recorded on
        // the profile for it.
        try {
            return impl.getPluggableAppData(userSessionKey, plugCompKey);
        } catch (EJBException ejbException) {
            EJBException ejbExceptionRoot = ejbException;
            int exceptionDepth = 0;
            Exception cause = ejbException.getCausedByException();
            // The cause != null test comes first. For a null cause, neither the counter increment
            // nor the type test is evaluated, so the counter only moves once a cause exists.
            while (cause != null && ++exceptionDepth < MAX_EXCEPTION_DEPTH && cause instanceof EJBException) {
                ejbExceptionRoot = (EJBException) cause;
                cause = ejbExceptionRoot.getCausedByException();
            }
            if (ejbExceptionRoot.getCausedByException() instanceof InvalidPathException) {
                if (methodProfile != null) {
                    methodProfile.setException(ejbExceptionRoot.getCausedByException());
                }
                throw (InvalidPathException) ejbExceptionRoot.getCausedByException();
            }
            if (ejbExceptionRoot.getCausedByException() instanceof AbortEventException) {
                if (methodProfile != null) {
                    methodProfile.setException(ejbExceptionRoot.getCausedByException());
                }
                throw (AbortEventException) ejbExceptionRoot.getCausedByException();
            }
            // If we get here, the incoming exception did not conform to the "standard" API checked exceptions.
            if (methodProfile != null) {
                methodProfile.setException(ejbException);
            }
            throw new SfSystemException(ejbException);
        } catch (InvalidSessionKeyException e) {
            if (methodProfile != null) {
                methodProfile.setException(e);
            }
            throw new InvalidUserSessionException();
        } finally {
            // Next line won't cause recursion because it does not call clearFinishedTransactionLocks(userSessionKey)
            if (! "clearFinishedTransactionLocks".equals("getPluggableAppData")) {
                SfMain sfMain = (SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(userSessionKey);
            }
            if (ProfileObject.isApiProfilingEnabled() && methodProfile != null) {
                methodProfile.end();
            }
        }
    }

    /**
     * Three-argument lookup that passes a project id string along with the component key. The
     * result, and any NoSuchObjectException, come straight from the bean's matching overload.
     */
    public PluggableComponentDO getPluggableAppData(UserSessionKey userSessionKey, PluggableComponentKey plugCompKey,
 String projectId)
            throws NoSuchObjectException {
        MethodProfile methodProfile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            // Two other overloads share the name getPluggableAppData. String.class in third place,
            // after PluggableComponentKey, separates this profile from the prefix overload, which
            // has String in second place.
            methodProfile = new MethodProfile(PluggableComponentsLocalStub.class, "getPluggableAppData",
                    new Class[]{UserSessionKey.class, PluggableComponentKey.class, String.class},
                    "Call through local API layer.");
        }
        try {
            return impl.getPluggableAppData(userSessionKey, plugCompKey, projectId);
        } catch (EJBException ejbException) {
            EJBException ejbExceptionRoot = ejbException;
            int exceptionDepth = 0;
            Exception cause = ejbException.getCausedByException();
            while (cause != null && ++exceptionDepth < MAX_EXCEPTION_DEPTH && cause instanceof EJBException) {
                ejbExceptionRoot = (EJBException) cause;
                cause = ejbExceptionRoot.getCausedByException();
            }
            if (ejbExceptionRoot.getCausedByException() instanceof InvalidPathException) {
                if (methodProfile != null) {
                    methodProfile.setException(ejbExceptionRoot.getCausedByException());
                }
                // The exception thrown here is the bean's own instance, so its message and stack
                // trace are the ones produced inside the bean, not ones created by this stub.
                throw (InvalidPathException) ejbExceptionRoot.getCausedByException();
            }
            if (ejbExceptionRoot.getCausedByException() instanceof AbortEventException) {
                if (methodProfile != null) {
                    methodProfile.setException(ejbExceptionRoot.getCausedByException());
                }
                throw (AbortEventException) ejbExceptionRoot.getCausedByException();
            }
            // If we get here, the incoming exception did not conform to the "standard" API checked exceptions.
            if (methodProfile != null) {
                methodProfile.setException(ejbException);
            }
            throw new SfSystemException(ejbException);
        } catch (InvalidSessionKeyException e) {
            if (methodProfile != null) {
                methodProfile.setException(e);
            }
            throw new InvalidUserSessionException();
        } finally {
            // Next line won't cause recursion because it does not call clearFinishedTransactionLocks(userSessionKey)
            if (! "clearFinishedTransactionLocks".equals("getPluggableAppData")) {
                SfMain sfMain = (SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(userSessionKey);
            }
            if (ProfileObject.isApiProfilingEnabled() && methodProfile != null) {
                methodProfile.end();
            }
        }
    }

    /**
     * Fetches component data by a prefix string instead of a key and returns the bean's
     * PluggableComponentDO. A NoSuchObjectException thrown directly by the bean propagates as it
     * is.
     */
    public PluggableComponentDO getPluggableAppData(UserSessionKey userSessionKey, String plugCompPrefix) throws NoSuchObjectException {
        MethodProfile methodProfile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            methodProfile = new MethodProfile(PluggableComponentsLocalStub.class, "getPluggableAppData",
                    new Class[]{UserSessionKey.class, String.class},
                    "Call through local API layer.");
        }
        try {
            return impl.getPluggableAppData(userSessionKey, plugCompPrefix);
        } catch (EJBException ejbException) {
            EJBException ejbExceptionRoot = ejbException;
            int exceptionDepth = 0;
            Exception cause = ejbException.getCausedByException();
            // Each pass both counts and unwraps. For e0 -> e1 -> e2 -> AbortEventException, the
            // body runs at counter values 1 and 2, leaving root = e2. The third test, at counter
            // 3, ends the loop on the AbortEventException.
            while (cause != null && ++exceptionDepth < MAX_EXCEPTION_DEPTH && cause instanceof EJBException) {
                ejbExceptionRoot = (EJBException) cause;
                cause = ejbExceptionRoot.getCausedByException();
            }
            if (ejbExceptionRoot.getCausedByException() instanceof InvalidPathException) {
                if (methodProfile != null) {
                    methodProfile.setException(ejbExceptionRoot.getCausedByException());
                }
                throw (InvalidPathException) ejbExceptionRoot.getCausedByException();
            }
            if (ejbExceptionRoot.getCausedByException() instanceof AbortEventException) {
                if (methodProfile != null) {
                    methodProfile.setException(ejbExceptionRoot.getCausedByException());
                }
                // Continuing that example, root e2's cause is the AbortEventException, so the
                // caller receives it directly rather than any of the three EJBException wrappers
                // around it.
                throw (AbortEventException) ejbExceptionRoot.getCausedByException();
            }
            // If we get here, the incoming exception did not conform to the "standard" API checked exceptions.
            if (methodProfile != null) {
                methodProfile.setException(ejbException);
            }
            throw new SfSystemException(ejbException);
        } catch (InvalidSessionKeyException e) {
            if (methodProfile != null) {
                methodProfile.setException(e);
            }
            throw new InvalidUserSessionException();
        } finally {
            // Next line won't cause recursion because it does not call clearFinishedTransactionLocks(userSessionKey)
            if (! "clearFinishedTransactionLocks".equals("getPluggableAppData")) {
                SfMain sfMain = (SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(userSessionKey);
            }
            if (ProfileObject.isApiProfilingEnabled() && methodProfile != null) {
                methodProfile.end();
            }
        }
    }

    /**
     * Returns the String array the bean produces for a component key, a project id and a locale
     * string, all passed through unchanged. The stub does not inspect the result, so an empty or
     * null array reaches the caller as the bean returned it.
     */
    public String[] getPageComponentParameters(UserSessionKey userSessionKey, PluggableComponentKey plugCompKey,
 String projectId, String locale)
            throws NoSuchObjectException {
        MethodProfile methodProfile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            methodProfile = new MethodProfile(PluggableComponentsLocalStub.class, "getPageComponentParameters",
                    new Class[]{UserSessionKey.class, PluggableComponentKey.class, String.class, String.class},
                    "Call through local API layer.");
        }
        try {
            return impl.getPageComponentParameters(userSessionKey, plugCompKey, projectId, locale);
        } catch (EJBException ejbException) {
            EJBException ejbExceptionRoot = ejbException;
            int exceptionDepth = 0;
            Exception cause = ejbException.getCausedByException();
            while (cause != null && ++exceptionDepth < MAX_EXCEPTION_DEPTH && cause instanceof EJBException) {
                ejbExceptionRoot = (EJBException) cause;
                cause = ejbExceptionRoot.getCausedByException();
            }
            if (ejbExceptionRoot.getCausedByException() instanceof InvalidPathException) {
                if (methodProfile != null) {
                    methodProfile.setException(ejbExceptionRoot.getCausedByException());
                }
                throw (InvalidPathException) ejbExceptionRoot.getCausedByException();
            }
            if (ejbExceptionRoot.getCausedByException() instanceof AbortEventException) {
                if (methodProfile != null) {
                    methodProfile.setException(ejbExceptionRoot.getCausedByException());
                }
                throw (AbortEventException) ejbExceptionRoot.getCausedByException();
            }
            // If we get here, the incoming exception did not conform to the "standard" API checked exceptions.
            if (methodProfile != null) {
                methodProfile.setException(ejbException);
            }
            // Every EJBException without a recognised root cause ends up here, including one that
            // wraps a NoSuchObjectException. Only a NoSuchObjectException thrown directly by the
            // bean reaches the caller as that type.
            throw new SfSystemException(ejbException);
        } catch (InvalidSessionKeyException e) {
            if (methodProfile != null) {
                methodProfile.setException(e);
            }
            throw new InvalidUserSessionException();
        } finally {
            // Next line won't cause recursion because it does not call clearFinishedTransactionLocks(userSessionKey)
            if (! "clearFinishedTransactionLocks".equals("getPageComponentParameters")) {
                SfMain sfMain = (SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(userSessionKey);
            }
            if (ProfileObject.isApiProfilingEnabled() && methodProfile != null) {
                methodProfile.end();
            }
        }
    }

    /**
     * Passes seven values to the bean and returns its String: session key, component key, method
     * name, user name, project id, an int maximum and a locale. The maximum is not range-checked
     * here, so zero or negative values reach the bean unchanged.
     */
    public String getPageComponentContent(UserSessionKey userSessionKey, PluggableComponentKey plugCompKey,
 String methodName, String userName, String projId, int maximum,
 String locale) throws NoSuchObjectException {
        MethodProfile methodProfile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            // int.class must stay in sixth place, matching the primitive maximum parameter. Both
            // the count and the order of entries have to follow the signature.
            methodProfile = new MethodProfile(PluggableComponentsLocalStub.class, "getPageComponentContent",
                    new Class[]{UserSessionKey.class, PluggableComponentKey.class, String.class, String.class,
                            String.class, int.class, String.class},
                    "Call through local API layer.");
        }
        try {
            return impl.getPageComponentContent(userSessionKey, plugCompKey, methodName, userName, projId, maximum, locale);
        } catch (EJBException ejbException) {
            EJBException ejbExceptionRoot = ejbException;
            int exceptionDepth = 0;
            Exception cause = ejbException.getCausedByException();
            while (cause != null && ++exceptionDepth < MAX_EXCEPTION_DEPTH && cause instanceof EJBException) {
                ejbExceptionRoot = (EJBException) cause;
                cause = ejbExceptionRoot.getCausedByException();
            }
            if (ejbExceptionRoot.getCausedByException() instanceof InvalidPathException) {
                if (methodProfile != null) {
                    methodProfile.setException(ejbExceptionRoot.getCausedByException());
                }
                throw (InvalidPathException) ejbExceptionRoot.getCausedByException();
            }
            if (ejbExceptionRoot.getCausedByException() instanceof AbortEventException) {
                if (methodProfile != null) {
                    methodProfile.setException(ejbExceptionRoot.getCausedByException());
                }
                throw (AbortEventException) ejbExceptionRoot.getCausedByException();
            }
            // If we get here, the incoming exception did not conform to the "standard" API checked exceptions.
            if (methodProfile != null) {
                methodProfile.setException(ejbException);
            }
            throw new SfSystemException(ejbException);
        } catch (InvalidSessionKeyException e) {
            if (methodProfile != null) {
                methodProfile.setException(e);
            }
            throw new InvalidUserSessionException();
        } finally {
            // Next line won't cause recursion because it does not call clearFinishedTransactionLocks(userSessionKey)
            if (! "clearFinishedTransactionLocks".equals("getPageComponentContent")) {
                SfMain sfMain = (SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                // Runs on both the success and the failure path, so each call to this method makes
                // exactly one lock-clearing call for its session, whatever the bean did.
                sfMain.clearFinishedTransactionLocks(userSessionKey);
            }
            if (ProfileObject.isApiProfilingEnabled() && methodProfile != null) {
                methodProfile.end();
            }
        }
    }

    /**
     * Session-only listing. The key goes to the bean's one-argument listPluggableComponents, and
     * its PluggableComponentList is returned. RBACPermissionDeniedException is declared and
     * reaches the caller unchanged when the bean throws it directly.
     */
    public PluggableComponentList listPluggableComponents(UserSessionKey userSessionKey) throws RBACPermissionDeniedException {
        MethodProfile methodProfile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            // This class array has a single entry. The two listPluggableComponents overloads
            // further down also list ProjectKey, and one of them boolean, which keeps their
            // profiles apart from this one.
            methodProfile = new MethodProfile(PluggableComponentsLocalStub.class, "listPluggableComponents",
                    new Class[]{UserSessionKey.class},
                    "Call through local API layer.");
        }
        try {
            return impl.listPluggableComponents(userSessionKey);
        } catch (EJBException ejbException) {
            EJBException ejbExceptionRoot = ejbException;
            int exceptionDepth = 0;
            Exception cause = ejbException.getCausedByException();
            while (cause != null && ++exceptionDepth < MAX_EXCEPTION_DEPTH && cause instanceof EJBException) {
                ejbExceptionRoot = (EJBException) cause;
                cause = ejbExceptionRoot.getCausedByException();
            }
            if (ejbExceptionRoot.getCausedByException() instanceof InvalidPathException) {
                if (methodProfile != null) {
                    methodProfile.setException(ejbExceptionRoot.getCausedByException());
                }
                throw (InvalidPathException) ejbExceptionRoot.getCausedByException();
            }
            if (ejbExceptionRoot.getCausedByException() instanceof AbortEventException) {
                if (methodProfile != null) {
                    methodProfile.setException(ejbExceptionRoot.getCausedByException());
                }
                throw (AbortEventException) ejbExceptionRoot.getCausedByException();
            }
            // If we get here, the incoming exception did not conform to the "standard" API checked exceptions.
            if (methodProfile != null) {
                methodProfile.setException(ejbException);
            }
            throw new SfSystemException(ejbException);
        } catch (InvalidSessionKeyException e) {
            if (methodProfile != null) {
                methodProfile.setException(e);
            }
            // Callers that handle a rejected session for this API catch
            // InvalidUserSessionException; this catch converts the InvalidSessionKeyException, so
            // that type does not leave the method from here.
            throw new InvalidUserSessionException();
        } finally {
            // Next line won't cause recursion because it does not call clearFinishedTransactionLocks(userSessionKey)
            if (! "clearFinishedTransactionLocks".equals("listPluggableComponents")) {
                SfMain sfMain = (SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(userSessionKey);
            }
            if (ProfileObject.isApiProfilingEnabled() && methodProfile != null) {
                methodProfile.end();
            }
        }
    }

    /**
     * Returns the raw Set the bean gives for the session key and a boolean flag. The element type
     * is not declared, so callers cast its members. No checked exception is declared, so failures
     * reach callers as one of the unchecked types produced below or as the bean's own runtime
     * exception.
     */
    public Set listAllPrefixes(UserSessionKey userSessionKey, boolean flag) {
        MethodProfile methodProfile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            methodProfile = new MethodProfile(PluggableComponentsLocalStub.class, "listAllPrefixes",
                    new Class[]{UserSessionKey.class, boolean.class},
                    "Call through local API layer.");
        }
        try {
            // The flag is passed straight to the bean; the stub gives it no meaning of its own.
            return impl.listAllPrefixes(userSessionKey, flag);
        } catch (EJBException ejbException) {
            EJBException ejbExceptionRoot = ejbException;
            int exceptionDepth = 0;
            Exception cause = ejbException.getCausedByException();
            while (cause != null && ++exceptionDepth < MAX_EXCEPTION_DEPTH && cause instanceof EJBException) {
                ejbExceptionRoot = (EJBException) cause;
                cause = ejbExceptionRoot.getCausedByException();
            }
            if (ejbExceptionRoot.getCausedByException() instanceof InvalidPathException) {
                if (methodProfile != null) {
                    methodProfile.setException(ejbExceptionRoot.getCausedByException());
                }
                throw (InvalidPathException) ejbExceptionRoot.getCausedByException();
            }
            if (ejbExceptionRoot.getCausedByException() instanceof AbortEventException) {
                if (methodProfile != null) {
                    methodProfile.setException(ejbExceptionRoot.getCausedByException());
                }
                throw (AbortEventException) ejbExceptionRoot.getCausedByException();
            }
            // If we get here, the incoming exception did not conform to the "standard" API checked exceptions.
            if (methodProfile != null) {
                methodProfile.setException(ejbException);
            }
            // With no narrower type declared, a wrapped failure without a typed root cause shows
            // up only as SfSystemException, whose cause chain holds the detail.
            throw new SfSystemException(ejbException);
        } catch (InvalidSessionKeyException e) {
            if (methodProfile != null) {
                methodProfile.setException(e);
            }
            throw new InvalidUserSessionException();
        } finally {
            // Next line won't cause recursion because it does not call clearFinishedTransactionLocks(userSessionKey)
            if (! "clearFinishedTransactionLocks".equals("listAllPrefixes")) {
                SfMain sfMain = (SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(userSessionKey);
            }
            if (ProfileObject.isApiProfilingEnabled() && methodProfile != null) {
                methodProfile.end();
            }
        }
    }

    /**
     * Returns the LinkPluggableComponentList the bean builds from the session key alone, with
     * RBACPermissionDeniedException passed through. Unlike the listPluggableComponents overloads
     * that take a ProjectKey, no project is named in this call.
     */
    public LinkPluggableComponentList listProjectPluggableComponents(UserSessionKey userSessionKey) throws RBACPermissionDeniedException {
        MethodProfile methodProfile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            methodProfile = new MethodProfile(PluggableComponentsLocalStub.class, "listProjectPluggableComponents",
                    new Class[]{UserSessionKey.class},
                    "Call through local API layer.");
        }
        try {
            return impl.listProjectPluggableComponents(userSessionKey);
        } catch (EJBException ejbException) {
            EJBException ejbExceptionRoot = ejbException;
            int exceptionDepth = 0;
            Exception cause = ejbException.getCausedByException();
            // The counter is compared with MAX_EXCEPTION_DEPTH only after it has been raised. The
            // tenth raise therefore ends the loop even if more EJBException layers remain, so at
            // most nine layers are removed.
            while (cause != null && ++exceptionDepth < MAX_EXCEPTION_DEPTH && cause instanceof EJBException) {
                ejbExceptionRoot = (EJBException) cause;
                cause = ejbExceptionRoot.getCausedByException();
            }
            if (ejbExceptionRoot.getCausedByException() instanceof InvalidPathException) {
                if (methodProfile != null) {
                    methodProfile.setException(ejbExceptionRoot.getCausedByException());
                }
                throw (InvalidPathException) ejbExceptionRoot.getCausedByException();
            }
            if (ejbExceptionRoot.getCausedByException() instanceof AbortEventException) {
                if (methodProfile != null) {
                    methodProfile.setException(ejbExceptionRoot.getCausedByException());
                }
                throw (AbortEventException) ejbExceptionRoot.getCausedByException();
            }
            // If we get here, the incoming exception did not conform to the "standard" API checked exceptions.
            if (methodProfile != null) {
                methodProfile.setException(ejbException);
            }
            throw new SfSystemException(ejbException);
        } catch (InvalidSessionKeyException e) {
            if (methodProfile != null) {
                methodProfile.setException(e);
            }
            throw new InvalidUserSessionException();
        } finally {
            // Next line won't cause recursion because it does not call clearFinishedTransactionLocks(userSessionKey)
            if (! "clearFinishedTransactionLocks".equals("listProjectPluggableComponents")) {
                SfMain sfMain = (SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                // Each call to this method makes one lock-clearing call on SfMain, so a caller
                // making several calls in a row triggers one clearing per call.
                sfMain.clearFinishedTransactionLocks(userSessionKey);
            }
            if (ProfileObject.isApiProfilingEnabled() && methodProfile != null) {
                methodProfile.end();
            }
        }
    }

    /**
     * Passes a project key, component key, parameter array and project description to the bean, in
     * that order, and returns the NamedValues it produces. The array is handed on without being
     * copied or checked here, so a null or empty array reaches the bean as given. Three checked
     * exceptions are declared and pass through when the bean throws them directly.
     */
    public NamedValues enablePluggableComponent(UserSessionKey userSessionKey, ProjectKey projectKey,
 PluggableComponentKey plugCompKey, PluggableComponentParameterDO[] pluggableComponentParameterDOs,
 String projectDescription)
            throws NoSuchObjectException, RBACPermissionDeniedException, IntegratedAppDisabledException {
        MethodProfile methodProfile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            // PluggableComponentParameterDO[].class records the array type itself, matching the
            // declared parameter, rather than the element type.
            methodProfile = new MethodProfile(PluggableComponentsLocalStub.class, "enablePluggableComponent",
                    new Class[]{UserSessionKey.class, ProjectKey.class, PluggableComponentKey.class,
                            PluggableComponentParameterDO[].class, String.class},
                    "Call through local API layer.");
        }
        try {
            return impl.enablePluggableComponent(userSessionKey, projectKey, plugCompKey, pluggableComponentParameterDOs,
                    projectDescription);
        } catch (EJBException ejbException) {
            EJBException ejbExceptionRoot = ejbException;
            int exceptionDepth = 0;
            Exception cause = ejbException.getCausedByException();
            while (cause != null && ++exceptionDepth < MAX_EXCEPTION_DEPTH && cause instanceof EJBException) {
                ejbExceptionRoot = (EJBException) cause;
                cause = ejbExceptionRoot.getCausedByException();
            }
            if (ejbExceptionRoot.getCausedByException() instanceof InvalidPathException) {
                if (methodProfile != null) {
                    methodProfile.setException(ejbExceptionRoot.getCausedByException());
                }
                throw (InvalidPathException) ejbExceptionRoot.getCausedByException();
            }
            if (ejbExceptionRoot.getCausedByException() instanceof AbortEventException) {
                if (methodProfile != null) {
                    methodProfile.setException(ejbExceptionRoot.getCausedByException());
                }
                throw (AbortEventException) ejbExceptionRoot.getCausedByException();
            }
            // If we get here, the incoming exception did not conform to the "standard" API checked exceptions.
            if (methodProfile != null) {
                methodProfile.setException(ejbException);
            }
            throw new SfSystemException(ejbException);
        } catch (InvalidSessionKeyException e) {
            if (methodProfile != null) {
                methodProfile.setException(e);
            }
            // A caller whose session key the bean rejects through InvalidSessionKeyException sees
            // InvalidUserSessionException here, not any of the three declared exceptions.
            throw new InvalidUserSessionException();
        } finally {
            // Next line won't cause recursion because it does not call clearFinishedTransactionLocks(userSessionKey)
            if (! "clearFinishedTransactionLocks".equals("enablePluggableComponent")) {
                SfMain sfMain = (SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(userSessionKey);
            }
            if (ProfileObject.isApiProfilingEnabled() && methodProfile != null) {
                methodProfile.end();
            }
        }
    }

    /**
     * Void forwarder that asks the bean to remove the project link identified by a
     * LinkPluggableComponentFolderKey. With no return value, a normal bean return falls straight
     * through to the finally block. NoSuchObjectException and RBACPermissionDeniedException pass
     * through unchanged.
     */
    public void removeProjectIntegratedApplication(UserSessionKey userSessionKey, LinkPluggableComponentFolderKey linkPlugCompKey)
            throws NoSuchObjectException, RBACPermissionDeniedException {
        MethodProfile methodProfile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            methodProfile = new MethodProfile(PluggableComponentsLocalStub.class, "removeProjectIntegratedApplication",
                    new Class[]{UserSessionKey.class, LinkPluggableComponentFolderKey.class},
                    "Call through local API layer.");
        }
        try {
            // Nothing is returned, so the only sign of failure is an exception. The caller sees
            // success whenever this line completes and the lock clearing in finally does not
            // throw.
            impl.removeProjectIntegratedApplication(userSessionKey, linkPlugCompKey);
        } catch (EJBException ejbException) {
            EJBException ejbExceptionRoot = ejbException;
            int exceptionDepth = 0;
            Exception cause = ejbException.getCausedByException();
            while (cause != null && ++exceptionDepth < MAX_EXCEPTION_DEPTH && cause instanceof EJBException) {
                ejbExceptionRoot = (EJBException) cause;
                cause = ejbExceptionRoot.getCausedByException();
            }
            if (ejbExceptionRoot.getCausedByException() instanceof InvalidPathException) {
                if (methodProfile != null) {
                    methodProfile.setException(ejbExceptionRoot.getCausedByException());
                }
                throw (InvalidPathException) ejbExceptionRoot.getCausedByException();
            }
            if (ejbExceptionRoot.getCausedByException() instanceof AbortEventException) {
                if (methodProfile != null) {
                    methodProfile.setException(ejbExceptionRoot.getCausedByException());
                }
                throw (AbortEventException) ejbExceptionRoot.getCausedByException();
            }
            // If we get here, the incoming exception did not conform to the "standard" API checked exceptions.
            if (methodProfile != null) {
                methodProfile.setException(ejbException);
            }
            throw new SfSystemException(ejbException);
        } catch (InvalidSessionKeyException e) {
            if (methodProfile != null) {
                methodProfile.setException(e);
            }
            throw new InvalidUserSessionException();
        } finally {
            // Next line won't cause recursion because it does not call clearFinishedTransactionLocks(userSessionKey)
            if (! "clearFinishedTransactionLocks".equals("removeProjectIntegratedApplication")) {
                SfMain sfMain = (SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(userSessionKey);
            }
            if (ProfileObject.isApiProfilingEnabled() && methodProfile != null) {
                methodProfile.end();
            }
        }
    }

    /**
     * Project-scoped listing: the ProjectKey goes to the bean with the session key, and the bean's
     * LinkPluggableComponentList is returned. Its return type differs from the session-only
     * overload, which returns PluggableComponentList.
     */
    public LinkPluggableComponentList listPluggableComponents(UserSessionKey userSessionKey, ProjectKey projectKey)
            throws NoSuchObjectException, RBACPermissionDeniedException {
        MethodProfile methodProfile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            methodProfile = new MethodProfile(PluggableComponentsLocalStub.class, "listPluggableComponents",
                    new Class[]{UserSessionKey.class, ProjectKey.class},
                    "Call through local API layer.");
        }
        try {
            return impl.listPluggableComponents(userSessionKey, projectKey);
        } catch (EJBException ejbException) {
            EJBException ejbExceptionRoot = ejbException;
            int exceptionDepth = 0;
            Exception cause = ejbException.getCausedByException();
            // One nested layer traced: e0 -> e1 -> NoSuchObjectException unwraps to root = e1.
            // NoSuchObjectException matches neither typed test, so the caller gets
            // SfSystemException wrapping e0, even though this method declares
            // NoSuchObjectException.
            while (cause != null && ++exceptionDepth < MAX_EXCEPTION_DEPTH && cause instanceof EJBException) {
                ejbExceptionRoot = (EJBException) cause;
                cause = ejbExceptionRoot.getCausedByException();
            }
            if (ejbExceptionRoot.getCausedByException() instanceof InvalidPathException) {
                if (methodProfile != null) {
                    methodProfile.setException(ejbExceptionRoot.getCausedByException());
                }
                throw (InvalidPathException) ejbExceptionRoot.getCausedByException();
            }
            if (ejbExceptionRoot.getCausedByException() instanceof AbortEventException) {
                if (methodProfile != null) {
                    methodProfile.setException(ejbExceptionRoot.getCausedByException());
                }
                throw (AbortEventException) ejbExceptionRoot.getCausedByException();
            }
            // If we get here, the incoming exception did not conform to the "standard" API checked exceptions.
            if (methodProfile != null) {
                methodProfile.setException(ejbException);
            }
            throw new SfSystemException(ejbException);
        } catch (InvalidSessionKeyException e) {
            if (methodProfile != null) {
                methodProfile.setException(e);
            }
            throw new InvalidUserSessionException();
        } finally {
            // Next line won't cause recursion because it does not call clearFinishedTransactionLocks(userSessionKey)
            if (! "clearFinishedTransactionLocks".equals("listPluggableComponents")) {
                SfMain sfMain = (SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(userSessionKey);
            }
            if (ProfileObject.isApiProfilingEnabled() && methodProfile != null) {
                methodProfile.end();
            }
        }
    }

    /**
     * Same project-scoped listing with an extra boolean flag passed to the bean unchanged. The
     * throws clause lists the same two exceptions as the two-argument overload, in the other
     * order, which has no effect on behaviour.
     */
    public LinkPluggableComponentList listPluggableComponents(UserSessionKey userSessionKey, ProjectKey projectKey,
 boolean flag)
            throws RBACPermissionDeniedException, NoSuchObjectException {
        MethodProfile methodProfile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            // boolean.class in third place distinguishes this profile from the two-argument
            // project overload of the same name.
            methodProfile = new MethodProfile(PluggableComponentsLocalStub.class, "listPluggableComponents",
                    new Class[]{UserSessionKey.class, ProjectKey.class, boolean.class},
                    "Call through local API layer.");
        }
        try {
            return impl.listPluggableComponents(userSessionKey, projectKey, flag);
        } catch (EJBException ejbException) {
            EJBException ejbExceptionRoot = ejbException;
            int exceptionDepth = 0;
            Exception cause = ejbException.getCausedByException();
            while (cause != null && ++exceptionDepth < MAX_EXCEPTION_DEPTH && cause instanceof EJBException) {
                ejbExceptionRoot = (EJBException) cause;
                cause = ejbExceptionRoot.getCausedByException();
            }
            if (ejbExceptionRoot.getCausedByException() instanceof InvalidPathException) {
                if (methodProfile != null) {
                    methodProfile.setException(ejbExceptionRoot.getCausedByException());
                }
                throw (InvalidPathException) ejbExceptionRoot.getCausedByException();
            }
            if (ejbExceptionRoot.getCausedByException() instanceof AbortEventException) {
                if (methodProfile != null) {
                    methodProfile.setException(ejbExceptionRoot.getCausedByException());
                }
                throw (AbortEventException) ejbExceptionRoot.getCausedByException();
            }
            // If we get here, the incoming exception did not conform to the "standard" API checked exceptions.
            if (methodProfile != null) {
                methodProfile.setException(ejbException);
            }
            throw new SfSystemException(ejbException);
        } catch (InvalidSessionKeyException e) {
            if (methodProfile != null) {
                methodProfile.setException(e);
            }
            throw new InvalidUserSessionException();
        } finally {
            // Next line won't cause recursion because it does not call clearFinishedTransactionLocks(userSessionKey)
            if (! "clearFinishedTransactionLocks".equals("listPluggableComponents")) {
                SfMain sfMain = (SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                // The lock clearing uses only the session key; the project key and flag play no
                // part in it.
                sfMain.clearFinishedTransactionLocks(userSessionKey);
            }
            if (ProfileObject.isApiProfilingEnabled() && methodProfile != null) {
                methodProfile.end();
            }
        }
    }

    /**
     * Passes a raw HashMap argument to the bean and returns the raw Map it produces, so key and
     * value types are set only by the bean. No checked exception is declared. The stub neither
     * copies nor inspects the map.
     */
    public Map getPluggablePermission(UserSessionKey userSessionKey, HashMap hashMap) {
        MethodProfile methodProfile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            // HashMap.class, not Map.class, is listed because the parameter is declared as
            // HashMap. Three getPluggablePermission overloads share this name, and only this array
            // has HashMap in second place.
            methodProfile = new MethodProfile(PluggableComponentsLocalStub.class, "getPluggablePermission",
                    new Class[]{UserSessionKey.class, HashMap.class},
                    "Call through local API layer.");
        }
        try {
            return impl.getPluggablePermission(userSessionKey, hashMap);
        } catch (EJBException ejbException) {
            EJBException ejbExceptionRoot = ejbException;
            int exceptionDepth = 0;
            Exception cause = ejbException.getCausedByException();
            while (cause != null && ++exceptionDepth < MAX_EXCEPTION_DEPTH && cause instanceof EJBException) {
                ejbExceptionRoot = (EJBException) cause;
                cause = ejbExceptionRoot.getCausedByException();
            }
            if (ejbExceptionRoot.getCausedByException() instanceof InvalidPathException) {
                if (methodProfile != null) {
                    methodProfile.setException(ejbExceptionRoot.getCausedByException());
                }
                throw (InvalidPathException) ejbExceptionRoot.getCausedByException();
            }
            if (ejbExceptionRoot.getCausedByException() instanceof AbortEventException) {
                if (methodProfile != null) {
                    methodProfile.setException(ejbExceptionRoot.getCausedByException());
                }
                throw (AbortEventException) ejbExceptionRoot.getCausedByException();
            }
            // If we get here, the incoming exception did not conform to the "standard" API checked exceptions.
            if (methodProfile != null) {
                methodProfile.setException(ejbException);
            }
            throw new SfSystemException(ejbException);
        } catch (InvalidSessionKeyException e) {
            if (methodProfile != null) {
                methodProfile.setException(e);
            }
            throw new InvalidUserSessionException();
        } finally {
            // Next line won't cause recursion because it does not call clearFinishedTransactionLocks(userSessionKey)
            if (! "clearFinishedTransactionLocks".equals("getPluggablePermission")) {
                SfMain sfMain = (SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(userSessionKey);
            }
            if (ProfileObject.isApiProfilingEnabled() && methodProfile != null) {
                methodProfile.end();
            }
        }
    }

   /**
    * Admin counterpart of the HashMap overload of getPluggablePermission: the same argument and
    * return types, passed to the bean's getAdminPluggablePermission. Nothing is declared in its
    * throws clause.
    */
   public Map getAdminPluggablePermission(UserSessionKey userSessionKey, HashMap hashMap) {
        MethodProfile methodProfile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            methodProfile = new MethodProfile(PluggableComponentsLocalStub.class, "getAdminPluggablePermission",
                    new Class[]{UserSessionKey.class, HashMap.class},
                    "Call through local API layer.");
        }
        try {
            return impl.getAdminPluggablePermission(userSessionKey, hashMap);
        } catch (EJBException ejbException) {
            EJBException ejbExceptionRoot = ejbException;
            int exceptionDepth = 0;
            Exception cause = ejbException.getCausedByException();
            while (cause != null && ++exceptionDepth < MAX_EXCEPTION_DEPTH && cause instanceof EJBException) {
                ejbExceptionRoot = (EJBException) cause;
                cause = ejbExceptionRoot.getCausedByException();
            }
            if (ejbExceptionRoot.getCausedByException() instanceof InvalidPathException) {
                if (methodProfile != null) {
                    methodProfile.setException(ejbExceptionRoot.getCausedByException());
                }
                throw (InvalidPathException) ejbExceptionRoot.getCausedByException();
            }
            if (ejbExceptionRoot.getCausedByException() instanceof AbortEventException) {
                if (methodProfile != null) {
                    methodProfile.setException(ejbExceptionRoot.getCausedByException());
                }
                throw (AbortEventException) ejbExceptionRoot.getCausedByException();
            }
            // If we get here, the incoming exception did not conform to the "standard" API checked exceptions.
            if (methodProfile != null) {
                // For this method, the only failure types callers can tell apart are
                // SfSystemException, InvalidUserSessionException and the two unwrapped typed
                // exceptions; everything else wrapped by the container arrives here.
                methodProfile.setException(ejbException);
            }
            throw new SfSystemException(ejbException);
        } catch (InvalidSessionKeyException e) {
            if (methodProfile != null) {
                methodProfile.setException(e);
            }
            throw new InvalidUserSessionException();
        } finally {
            // Next line won't cause recursion because it does not call clearFinishedTransactionLocks(userSessionKey)
            if (! "clearFinishedTransactionLocks".equals("getAdminPluggablePermission")) {
                SfMain sfMain = (SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(userSessionKey);
            }
            if (ProfileObject.isApiProfilingEnabled() && methodProfile != null) {
                methodProfile.end();
            }
        }
    }

    /**
     * Returns the PluggablePermissionDO the bean resolves from a component id and a view name,
     * with NoSuchObjectException passed through. Both strings reach the bean unchanged; empty or
     * null values are not caught here.
     */
    public PluggablePermissionDO getPluggablePermission(UserSessionKey userSessionKey, String plugCompId, String viewName)
            throws NoSuchObjectException {
        MethodProfile methodProfile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            methodProfile = new MethodProfile(PluggableComponentsLocalStub.class, "getPluggablePermission",
                    new Class[]{UserSessionKey.class, String.class, String.class},
                    "Call through local API layer.");
        }
        try {
            return impl.getPluggablePermission(userSessionKey, plugCompId, viewName);
        } catch (EJBException ejbException) {
            EJBException ejbExceptionRoot = ejbException;
            int exceptionDepth = 0;
            Exception cause = ejbException.getCausedByException();
            // When the outer exception's cause exists but is not an EJBException, the counter
            // reaches 1, the type test fails, the body never runs, and root stays the outer
            // exception.
            while (cause != null && ++exceptionDepth < MAX_EXCEPTION_DEPTH && cause instanceof EJBException) {
                ejbExceptionRoot = (EJBException) cause;
                cause = ejbExceptionRoot.getCausedByException();
            }
            if (ejbExceptionRoot.getCausedByException() instanceof InvalidPathException) {
                if (methodProfile != null) {
                    methodProfile.setException(ejbExceptionRoot.getCausedByException());
                }
                throw (InvalidPathException) ejbExceptionRoot.getCausedByException();
            }
            if (ejbExceptionRoot.getCausedByException() instanceof AbortEventException) {
                if (methodProfile != null) {
                    methodProfile.setException(ejbExceptionRoot.getCausedByException());
                }
                throw (AbortEventException) ejbExceptionRoot.getCausedByException();
            }
            // If we get here, the incoming exception did not conform to the "standard" API checked exceptions.
            if (methodProfile != null) {
                methodProfile.setException(ejbException);
            }
            throw new SfSystemException(ejbException);
        } catch (InvalidSessionKeyException e) {
            if (methodProfile != null) {
                methodProfile.setException(e);
            }
            throw new InvalidUserSessionException();
        } finally {
            // Next line won't cause recursion because it does not call clearFinishedTransactionLocks(userSessionKey)
            if (! "clearFinishedTransactionLocks".equals("getPluggablePermission")) {
                SfMain sfMain = (SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(userSessionKey);
            }
            if (ProfileObject.isApiProfilingEnabled() && methodProfile != null) {
                methodProfile.end();
            }
        }
    }

    /**
     * Single-id lookup returning a PluggablePermissionDO. The one String after the session key
     * distinguishes it from the two-String overload above, and its class array reflects that.
     */
    public PluggablePermissionDO getPluggablePermission(UserSessionKey userSessionKey, String plugPermissionId)
 throws NoSuchObjectException {
        MethodProfile methodProfile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            methodProfile = new MethodProfile(PluggableComponentsLocalStub.class, "getPluggablePermission",
                    new Class[]{UserSessionKey.class, String.class},
                    "Call through local API layer.");
        }
        try {
            return impl.getPluggablePermission(userSessionKey, plugPermissionId);
        } catch (EJBException ejbException) {
            EJBException ejbExceptionRoot = ejbException;
            int exceptionDepth = 0;
            Exception cause = ejbException.getCausedByException();
            while (cause != null && ++exceptionDepth < MAX_EXCEPTION_DEPTH && cause instanceof EJBException) {
                ejbExceptionRoot = (EJBException) cause;
                cause = ejbExceptionRoot.getCausedByException();
            }
            if (ejbExceptionRoot.getCausedByException() instanceof InvalidPathException) {
                if (methodProfile != null) {
                    methodProfile.setException(ejbExceptionRoot.getCausedByException());
                }
                throw (InvalidPathException) ejbExceptionRoot.getCausedByException();
            }
            if (ejbExceptionRoot.getCausedByException() instanceof AbortEventException) {
                if (methodProfile != null) {
                    methodProfile.setException(ejbExceptionRoot.getCausedByException());
                }
                throw (AbortEventException) ejbExceptionRoot.getCausedByException();
            }
            // If we get here, the incoming exception did not conform to the "standard" API checked exceptions.
            if (methodProfile != null) {
                methodProfile.setException(ejbException);
            }
            throw new SfSystemException(ejbException);
        } catch (InvalidSessionKeyException e) {
            if (methodProfile != null) {
                methodProfile.setException(e);
            }
            throw new InvalidUserSessionException();
        } finally {
            // Next line won't cause recursion because it does not call clearFinishedTransactionLocks(userSessionKey)
            if (! "clearFinishedTransactionLocks".equals("getPluggablePermission")) {
                // The factory result is cast to SfMain. If the factory returned another type, this
                // line would fail with ClassCastException after the bean call had already
                // finished.
                SfMain sfMain = (SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(userSessionKey);
            }
            if (ProfileObject.isApiProfilingEnabled() && methodProfile != null) {
                methodProfile.end();
            }
        }
    }

    /**
     * Returns the component id string the bean gives for a base URL string, null included, without
     * any check. No checked exception is declared, so a lookup that fails inside the bean reaches
     * callers only through the runtime paths below.
     */
    public String getPlugIdByBaseUrl(UserSessionKey userSessionKey, String baseUrl) {
        MethodProfile methodProfile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            methodProfile = new MethodProfile(PluggableComponentsLocalStub.class, "getPlugIdByBaseUrl",
                    new Class[]{UserSessionKey.class, String.class},
                    "Call through local API layer.");
        }
        try {
            return impl.getPlugIdByBaseUrl(userSessionKey, baseUrl);
        } catch (EJBException ejbException) {
            EJBException ejbExceptionRoot = ejbException;
            int exceptionDepth = 0;
            Exception cause = ejbException.getCausedByException();
            while (cause != null && ++exceptionDepth < MAX_EXCEPTION_DEPTH && cause instanceof EJBException) {
                ejbExceptionRoot = (EJBException) cause;
                cause = ejbExceptionRoot.getCausedByException();
            }
            if (ejbExceptionRoot.getCausedByException() instanceof InvalidPathException) {
                if (methodProfile != null) {
                    methodProfile.setException(ejbExceptionRoot.getCausedByException());
                }
                throw (InvalidPathException) ejbExceptionRoot.getCausedByException();
            }
            if (ejbExceptionRoot.getCausedByException() instanceof AbortEventException) {
                if (methodProfile != null) {
                    methodProfile.setException(ejbExceptionRoot.getCausedByException());
                }
                throw (AbortEventException) ejbExceptionRoot.getCausedByException();
            }
            // If we get here, the incoming exception did not conform to the "standard" API checked exceptions.
            if (methodProfile != null) {
                // When profiling is on, the recorded exception is the outer EJBException. Profile
                // output for these fallback cases therefore shows the container wrapper rather
                // than the bean's underlying failure.
                methodProfile.setException(ejbException);
            }
            throw new SfSystemException(ejbException);
        } catch (InvalidSessionKeyException e) {
            if (methodProfile != null) {
                methodProfile.setException(e);
            }
            throw new InvalidUserSessionException();
        } finally {
            // Next line won't cause recursion because it does not call clearFinishedTransactionLocks(userSessionKey)
            if (! "clearFinishedTransactionLocks".equals("getPlugIdByBaseUrl")) {
                SfMain sfMain = (SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(userSessionKey);
            }
            if (ProfileObject.isApiProfilingEnabled() && methodProfile != null) {
                methodProfile.end();
            }
        }
    }

    /**
     * Returns the link id string the bean finds for a project id and component id, passed in that
     * order. NoSuchObjectException passes through.
     */
    public String getLinkIdByProjectAndPlugId(UserSessionKey userSessionKey, String projectId, String plugId)
            throws NoSuchObjectException {
        MethodProfile methodProfile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            methodProfile = new MethodProfile(PluggableComponentsLocalStub.class, "getLinkIdByProjectAndPlugId",
                    new Class[]{UserSessionKey.class, String.class, String.class},
                    "Call through local API layer.");
        }
        try {
            return impl.getLinkIdByProjectAndPlugId(userSessionKey, projectId, plugId);
        } catch (EJBException ejbException) {
            EJBException ejbExceptionRoot = ejbException;
            int exceptionDepth = 0;
            Exception cause = ejbException.getCausedByException();
            // Example: e0 -> IllegalStateException. The cause is non-null, the counter becomes 1,
            // the type test fails, the loop ends without a pass, and root remains e0, whose cause
            // matches neither typed test.
            while (cause != null && ++exceptionDepth < MAX_EXCEPTION_DEPTH && cause instanceof EJBException) {
                ejbExceptionRoot = (EJBException) cause;
                cause = ejbExceptionRoot.getCausedByException();
            }
            if (ejbExceptionRoot.getCausedByException() instanceof InvalidPathException) {
                if (methodProfile != null) {
                    methodProfile.setException(ejbExceptionRoot.getCausedByException());
                }
                throw (InvalidPathException) ejbExceptionRoot.getCausedByException();
            }
            if (ejbExceptionRoot.getCausedByException() instanceof AbortEventException) {
                if (methodProfile != null) {
                    methodProfile.setException(ejbExceptionRoot.getCausedByException());
                }
                throw (AbortEventException) ejbExceptionRoot.getCausedByException();
            }
            // If we get here, the incoming exception did not conform to the "standard" API checked exceptions.
            if (methodProfile != null) {
                methodProfile.setException(ejbException);
            }
            throw new SfSystemException(ejbException);
        } catch (InvalidSessionKeyException e) {
            if (methodProfile != null) {
                methodProfile.setException(e);
            }
            throw new InvalidUserSessionException();
        } finally {
            // Next line won't cause recursion because it does not call clearFinishedTransactionLocks(userSessionKey)
            if (! "clearFinishedTransactionLocks".equals("getLinkIdByProjectAndPlugId")) {
                SfMain sfMain = (SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(userSessionKey);
            }
            if (ProfileObject.isApiProfilingEnabled() && methodProfile != null) {
                methodProfile.end();
            }
        }
    }

    /**
     * Returns the base URL string the bean stores for a link id, neither checked nor altered here.
     * NoSuchObjectException passes through.
     */
    public String getBaseUrlByLinkId(UserSessionKey userSessionKey, String linkId) throws NoSuchObjectException {
        MethodProfile methodProfile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            methodProfile = new MethodProfile(PluggableComponentsLocalStub.class, "getBaseUrlByLinkId",
                    new Class[]{UserSessionKey.class, String.class},
                    "Call through local API layer.");
        }
        try {
            return impl.getBaseUrlByLinkId(userSessionKey, linkId);
        } catch (EJBException ejbException) {
            EJBException ejbExceptionRoot = ejbException;
            int exceptionDepth = 0;
            Exception cause = ejbException.getCausedByException();
            while (cause != null && ++exceptionDepth < MAX_EXCEPTION_DEPTH && cause instanceof EJBException) {
                ejbExceptionRoot = (EJBException) cause;
                cause = ejbExceptionRoot.getCausedByException();
            }
            if (ejbExceptionRoot.getCausedByException() instanceof InvalidPathException) {
                if (methodProfile != null) {
                    methodProfile.setException(ejbExceptionRoot.getCausedByException());
                }
                // Throwing from inside the catch block still runs the finally block, so lock
                // clearing and the profile end happen before the caller sees this exception.
                throw (InvalidPathException) ejbExceptionRoot.getCausedByException();
            }
            if (ejbExceptionRoot.getCausedByException() instanceof AbortEventException) {
                if (methodProfile != null) {
                    methodProfile.setException(ejbExceptionRoot.getCausedByException());
                }
                throw (AbortEventException) ejbExceptionRoot.getCausedByException();
            }
            // If we get here, the incoming exception did not conform to the "standard" API checked exceptions.
            if (methodProfile != null) {
                methodProfile.setException(ejbException);
            }
            throw new SfSystemException(ejbException);
        } catch (InvalidSessionKeyException e) {
            if (methodProfile != null) {
                methodProfile.setException(e);
            }
            throw new InvalidUserSessionException();
        } finally {
            // Next line won't cause recursion because it does not call clearFinishedTransactionLocks(userSessionKey)
            if (! "clearFinishedTransactionLocks".equals("getBaseUrlByLinkId")) {
                SfMain sfMain = (SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(userSessionKey);
            }
            if (ProfileObject.isApiProfilingEnabled() && methodProfile != null) {
                methodProfile.end();
            }
        }
    }

    /**
     * Returns the component id string the bean gives for a link id. NoSuchObjectException is
     * declared and propagates unchanged.
     */
    public String getPlugIdByLinkId(UserSessionKey userSessionKey, String linkId) throws NoSuchObjectException {
        MethodProfile methodProfile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            methodProfile = new MethodProfile(PluggableComponentsLocalStub.class, "getPlugIdByLinkId",
                    new Class[]{UserSessionKey.class, String.class},
                    "Call through local API layer.");
        }
        try {
            // The bean's String is returned as it is; the stub adds no fallback value.
            return impl.getPlugIdByLinkId(userSessionKey, linkId);
        } catch (EJBException ejbException) {
            EJBException ejbExceptionRoot = ejbException;
            int exceptionDepth = 0;
            Exception cause = ejbException.getCausedByException();
            while (cause != null && ++exceptionDepth < MAX_EXCEPTION_DEPTH && cause instanceof EJBException) {
                ejbExceptionRoot = (EJBException) cause;
                cause = ejbExceptionRoot.getCausedByException();
            }
            if (ejbExceptionRoot.getCausedByException() instanceof InvalidPathException) {
                if (methodProfile != null) {
                    methodProfile.setException(ejbExceptionRoot.getCausedByException());
                }
                throw (InvalidPathException) ejbExceptionRoot.getCausedByException();
            }
            if (ejbExceptionRoot.getCausedByException() instanceof AbortEventException) {
                if (methodProfile != null) {
                    methodProfile.setException(ejbExceptionRoot.getCausedByException());
                }
                throw (AbortEventException) ejbExceptionRoot.getCausedByException();
            }
            // If we get here, the incoming exception did not conform to the "standard" API checked exceptions.
            if (methodProfile != null) {
                methodProfile.setException(ejbException);
            }
            throw new SfSystemException(ejbException);
        } catch (InvalidSessionKeyException e) {
            if (methodProfile != null) {
                methodProfile.setException(e);
            }
            throw new InvalidUserSessionException();
        } finally {
            // Next line won't cause recursion because it does not call clearFinishedTransactionLocks(userSessionKey)
            if (! "clearFinishedTransactionLocks".equals("getPlugIdByLinkId")) {
                SfMain sfMain = (SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(userSessionKey);
            }
            if (ProfileObject.isApiProfilingEnabled() && methodProfile != null) {
                methodProfile.end();
            }
        }
    }

    /**
     * Link-id to project-id lookup with no checked exception declared, unlike getPlugIdByLinkId
     * and getBaseUrlByLinkId just above. Any failure the bean reports through an EJBException
     * reaches the caller as SfSystemException unless its root is one of the two typed exceptions.
     */
    public String getProjectIdByLinkId(UserSessionKey userSessionKey, String plugLinkId) {
        MethodProfile methodProfile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            methodProfile = new MethodProfile(PluggableComponentsLocalStub.class, "getProjectIdByLinkId",
                    new Class[]{UserSessionKey.class, String.class},
                    "Call through local API layer.");
        }
        try {
            return impl.getProjectIdByLinkId(userSessionKey, plugLinkId);
        } catch (EJBException ejbException) {
            EJBException ejbExceptionRoot = ejbException;
            int exceptionDepth = 0;
            Exception cause = ejbException.getCausedByException();
            while (cause != null && ++exceptionDepth < MAX_EXCEPTION_DEPTH && cause instanceof EJBException) {
                ejbExceptionRoot = (EJBException) cause;
                cause = ejbExceptionRoot.getCausedByException();
            }
            if (ejbExceptionRoot.getCausedByException() instanceof InvalidPathException) {
                if (methodProfile != null) {
                    methodProfile.setException(ejbExceptionRoot.getCausedByException());
                }
                throw (InvalidPathException) ejbExceptionRoot.getCausedByException();
            }
            if (ejbExceptionRoot.getCausedByException() instanceof AbortEventException) {
                if (methodProfile != null) {
                    methodProfile.setException(ejbExceptionRoot.getCausedByException());
                }
                throw (AbortEventException) ejbExceptionRoot.getCausedByException();
            }
            // If we get here, the incoming exception did not conform to the "standard" API checked exceptions.
            if (methodProfile != null) {
                // This profile records only the outer EJBException; to see the underlying cause,
                // follow getCausedByException from the SfSystemException thrown next.
                methodProfile.setException(ejbException);
            }
            throw new SfSystemException(ejbException);
        } catch (InvalidSessionKeyException e) {
            if (methodProfile != null) {
                methodProfile.setException(e);
            }
            throw new InvalidUserSessionException();
        } finally {
            // Next line won't cause recursion because it does not call clearFinishedTransactionLocks(userSessionKey)
            if (! "clearFinishedTransactionLocks".equals("getProjectIdByLinkId")) {
                SfMain sfMain = (SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(userSessionKey);
            }
            if (ProfileObject.isApiProfilingEnabled() && methodProfile != null) {
                methodProfile.end();
            }
        }
    }

    /**
     * Resolves a prefix string to a component id through the bean, passing NoSuchObjectException
     * through. getProjectIdByPrefix and getIdPatternByPrefix further down take the same two
     * arguments but call different bean methods.
     */
    public String getPlugIdByPrefix(UserSessionKey userSessionKey, String prefix) throws NoSuchObjectException {
        MethodProfile methodProfile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            methodProfile = new MethodProfile(PluggableComponentsLocalStub.class, "getPlugIdByPrefix",
                    new Class[]{UserSessionKey.class, String.class},
                    "Call through local API layer.");
        }
        try {
            return impl.getPlugIdByPrefix(userSessionKey, prefix);
        } catch (EJBException ejbException) {
            EJBException ejbExceptionRoot = ejbException;
            int exceptionDepth = 0;
            Exception cause = ejbException.getCausedByException();
            while (cause != null && ++exceptionDepth < MAX_EXCEPTION_DEPTH && cause instanceof EJBException) {
                ejbExceptionRoot = (EJBException) cause;
                cause = ejbExceptionRoot.getCausedByException();
            }
            if (ejbExceptionRoot.getCausedByException() instanceof InvalidPathException) {
                if (methodProfile != null) {
                    methodProfile.setException(ejbExceptionRoot.getCausedByException());
                }
                // The typed rethrow bypasses the declared NoSuchObjectException entirely; a caller
                // handling only the declared type still has to expect this unchecked exception.
                throw (InvalidPathException) ejbExceptionRoot.getCausedByException();
            }
            if (ejbExceptionRoot.getCausedByException() instanceof AbortEventException) {
                if (methodProfile != null) {
                    methodProfile.setException(ejbExceptionRoot.getCausedByException());
                }
                throw (AbortEventException) ejbExceptionRoot.getCausedByException();
            }
            // If we get here, the incoming exception did not conform to the "standard" API checked exceptions.
            if (methodProfile != null) {
                methodProfile.setException(ejbException);
            }
            throw new SfSystemException(ejbException);
        } catch (InvalidSessionKeyException e) {
            if (methodProfile != null) {
                methodProfile.setException(e);
            }
            throw new InvalidUserSessionException();
        } finally {
            // Next line won't cause recursion because it does not call clearFinishedTransactionLocks(userSessionKey)
            if (! "clearFinishedTransactionLocks".equals("getPlugIdByPrefix")) {
                SfMain sfMain = (SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(userSessionKey);
            }
            if (ProfileObject.isApiProfilingEnabled() && methodProfile != null) {
                methodProfile.end();
            }
        }
    }

    /**
     * Finds a link id from a project id and a component name. The session parameter is spelled
     * userSesionKey here, and that one variable goes both to the bean and to the lock clearing in
     * finally, so a rename must change every use.
     */
    public String getLinkIdByPlugName(UserSessionKey userSesionKey, String projectId, String plugName)
 throws NoSuchObjectException {
        MethodProfile methodProfile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            methodProfile = new MethodProfile(PluggableComponentsLocalStub.class, "getLinkIdByPlugName",
                    new Class[]{UserSessionKey.class, String.class, String.class},
                    "Call through local API layer.");
        }
        try {
            return impl.getLinkIdByPlugName(userSesionKey, projectId, plugName);
        } catch (EJBException ejbException) {
            EJBException ejbExceptionRoot = ejbException;
            int exceptionDepth = 0;
            Exception cause = ejbException.getCausedByException();
            while (cause != null && ++exceptionDepth < MAX_EXCEPTION_DEPTH && cause instanceof EJBException) {
                ejbExceptionRoot = (EJBException) cause;
                cause = ejbExceptionRoot.getCausedByException();
            }
            if (ejbExceptionRoot.getCausedByException() instanceof InvalidPathException) {
                if (methodProfile != null) {
                    methodProfile.setException(ejbExceptionRoot.getCausedByException());
                }
                throw (InvalidPathException) ejbExceptionRoot.getCausedByException();
            }
            if (ejbExceptionRoot.getCausedByException() instanceof AbortEventException) {
                if (methodProfile != null) {
                    methodProfile.setException(ejbExceptionRoot.getCausedByException());
                }
                throw (AbortEventException) ejbExceptionRoot.getCausedByException();
            }
            // If we get here, the incoming exception did not conform to the "standard" API checked exceptions.
            if (methodProfile != null) {
                methodProfile.setException(ejbException);
            }
            throw new SfSystemException(ejbException);
        } catch (InvalidSessionKeyException e) {
            if (methodProfile != null) {
                methodProfile.setException(e);
            }
            throw new InvalidUserSessionException();
        } finally {
            // Next line won't cause recursion because it does not call clearFinishedTransactionLocks(userSessionKey)
            if (! "clearFinishedTransactionLocks".equals("getLinkIdByPlugName")) {
                SfMain sfMain = (SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                // Uses userSesionKey, this method's parameter, so the locks cleared belong to the
                // same session the bean call used.
                sfMain.clearFinishedTransactionLocks(userSesionKey);
            }
            if (ProfileObject.isApiProfilingEnabled() && methodProfile != null) {
                methodProfile.end();
            }
        }
    }

    /**
     * Returns the StoredFileDO the bean gives for a component key; the stub neither reads the file
     * behind it nor checks the result. NoSuchObjectException passes through.
     */
    public StoredFileDO getPluggableApplicationIconData(UserSessionKey userSessionKey, PluggableComponentKey plugCompKey)
            throws NoSuchObjectException {
        MethodProfile methodProfile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            methodProfile = new MethodProfile(PluggableComponentsLocalStub.class, "getPluggableApplicationIconData",
                    new Class[]{UserSessionKey.class, PluggableComponentKey.class},
                    "Call through local API layer.");
        }
        try {
            return impl.getPluggableApplicationIconData(userSessionKey, plugCompKey);
        } catch (EJBException ejbException) {
            EJBException ejbExceptionRoot = ejbException;
            int exceptionDepth = 0;
            Exception cause = ejbException.getCausedByException();
            while (cause != null && ++exceptionDepth < MAX_EXCEPTION_DEPTH && cause instanceof EJBException) {
                ejbExceptionRoot = (EJBException) cause;
                cause = ejbExceptionRoot.getCausedByException();
            }
            if (ejbExceptionRoot.getCausedByException() instanceof InvalidPathException) {
                if (methodProfile != null) {
                    methodProfile.setException(ejbExceptionRoot.getCausedByException());
                }
                throw (InvalidPathException) ejbExceptionRoot.getCausedByException();
            }
            if (ejbExceptionRoot.getCausedByException() instanceof AbortEventException) {
                if (methodProfile != null) {
                    methodProfile.setException(ejbExceptionRoot.getCausedByException());
                }
                throw (AbortEventException) ejbExceptionRoot.getCausedByException();
            }
            // If we get here, the incoming exception did not conform to the "standard" API checked exceptions.
            if (methodProfile != null) {
                methodProfile.setException(ejbException);
            }
            // The SfSystemException carries the outer EJBException, so the full nesting is still
            // available to whoever logs it.
            throw new SfSystemException(ejbException);
        } catch (InvalidSessionKeyException e) {
            if (methodProfile != null) {
                methodProfile.setException(e);
            }
            throw new InvalidUserSessionException();
        } finally {
            // Next line won't cause recursion because it does not call clearFinishedTransactionLocks(userSessionKey)
            if (! "clearFinishedTransactionLocks".equals("getPluggableApplicationIconData")) {
                SfMain sfMain = (SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(userSessionKey);
            }
            if (ProfileObject.isApiProfilingEnabled() && methodProfile != null) {
                methodProfile.end();
            }
        }
    }

    /**
     * The parameter named plugCompKey is a LinkPluggableComponentFolderKey, and the profile's
     * class array lists that type. The bean's PluggableComponentParameterDO array is returned as
     * it is.
     */
    public PluggableComponentParameterDO[] getProjectConfigParameterData(UserSessionKey userSessionKey,
 LinkPluggableComponentFolderKey plugCompKey)
            throws NoSuchObjectException {
        MethodProfile methodProfile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            // The second array entry must stay LinkPluggableComponentFolderKey.class to match the
            // declared parameter type, not the PluggableComponentKey its name might suggest.
            methodProfile = new MethodProfile(PluggableComponentsLocalStub.class, "getProjectConfigParameterData",
                    new Class[]{UserSessionKey.class, LinkPluggableComponentFolderKey.class},
                    "Call through local API layer.");
        }
        try {
            return impl.getProjectConfigParameterData(userSessionKey, plugCompKey);
        } catch (EJBException ejbException) {
            EJBException ejbExceptionRoot = ejbException;
            int exceptionDepth = 0;
            Exception cause = ejbException.getCausedByException();
            while (cause != null && ++exceptionDepth < MAX_EXCEPTION_DEPTH && cause instanceof EJBException) {
                ejbExceptionRoot = (EJBException) cause;
                cause = ejbExceptionRoot.getCausedByException();
            }
            if (ejbExceptionRoot.getCausedByException() instanceof InvalidPathException) {
                if (methodProfile != null) {
                    methodProfile.setException(ejbExceptionRoot.getCausedByException());
                }
                throw (InvalidPathException) ejbExceptionRoot.getCausedByException();
            }
            if (ejbExceptionRoot.getCausedByException() instanceof AbortEventException) {
                if (methodProfile != null) {
                    methodProfile.setException(ejbExceptionRoot.getCausedByException());
                }
                throw (AbortEventException) ejbExceptionRoot.getCausedByException();
            }
            // If we get here, the incoming exception did not conform to the "standard" API checked exceptions.
            if (methodProfile != null) {
                methodProfile.setException(ejbException);
            }
            throw new SfSystemException(ejbException);
        } catch (InvalidSessionKeyException e) {
            if (methodProfile != null) {
                methodProfile.setException(e);
            }
            throw new InvalidUserSessionException();
        } finally {
            // Next line won't cause recursion because it does not call clearFinishedTransactionLocks(userSessionKey)
            if (! "clearFinishedTransactionLocks".equals("getProjectConfigParameterData")) {
                SfMain sfMain = (SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(userSessionKey);
            }
            if (ProfileObject.isApiProfilingEnabled() && methodProfile != null) {
                methodProfile.end();
            }
        }
    }

    /**
     * Returns the String the bean gives for a LinkPluggableComponentFolderKey passed as
     * linkPCKeyDO. NoSuchObjectException passes through.
     */
    public String getProjectIntegratedAppName(UserSessionKey userSessionKey, LinkPluggableComponentFolderKey linkPCKeyDO)
            throws NoSuchObjectException {
        MethodProfile methodProfile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            methodProfile = new MethodProfile(PluggableComponentsLocalStub.class, "getProjectIntegratedAppName",
                    new Class[]{UserSessionKey.class, LinkPluggableComponentFolderKey.class},
                    "Call through local API layer.");
        }
        try {
            return impl.getProjectIntegratedAppName(userSessionKey, linkPCKeyDO);
        } catch (EJBException ejbException) {
            EJBException ejbExceptionRoot = ejbException;
            int exceptionDepth = 0;
            Exception cause = ejbException.getCausedByException();
            while (cause != null && ++exceptionDepth < MAX_EXCEPTION_DEPTH && cause instanceof EJBException) {
                ejbExceptionRoot = (EJBException) cause;
                cause = ejbExceptionRoot.getCausedByException();
            }
            if (ejbExceptionRoot.getCausedByException() instanceof InvalidPathException) {
                if (methodProfile != null) {
                    methodProfile.setException(ejbExceptionRoot.getCausedByException());
                }
                throw (InvalidPathException) ejbExceptionRoot.getCausedByException();
            }
            if (ejbExceptionRoot.getCausedByException() instanceof AbortEventException) {
                if (methodProfile != null) {
                    methodProfile.setException(ejbExceptionRoot.getCausedByException());
                }
                throw (AbortEventException) ejbExceptionRoot.getCausedByException();
            }
            // If we get here, the incoming exception did not conform to the "standard" API checked exceptions.
            if (methodProfile != null) {
                methodProfile.setException(ejbException);
            }
            // Reached only when the root cause is neither typed exception, which includes a root
            // with no cause at all.
            throw new SfSystemException(ejbException);
        } catch (InvalidSessionKeyException e) {
            if (methodProfile != null) {
                methodProfile.setException(e);
            }
            throw new InvalidUserSessionException();
        } finally {
            // Next line won't cause recursion because it does not call clearFinishedTransactionLocks(userSessionKey)
            if (! "clearFinishedTransactionLocks".equals("getProjectIntegratedAppName")) {
                SfMain sfMain = (SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(userSessionKey);
            }
            if (ProfileObject.isApiProfilingEnabled() && methodProfile != null) {
                methodProfile.end();
            }
        }
    }

    /**
     * Passes a parameter array, a project description and a ProjectKey to the bean in that order,
     * and returns the resulting NamedValues. The ProjectKey comes last here but first in
     * enablePluggableComponent, so argument order must be checked carefully when moving between
     * the two.
     */
    public NamedValues editProjectConfigurationParameters(UserSessionKey userSessionKey, PluggableComponentParameterDO[] plugCompParamDOS,
 String projectDescription, ProjectKey projectKey)
            throws NoSuchObjectException {
        MethodProfile methodProfile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            methodProfile = new MethodProfile(PluggableComponentsLocalStub.class, "editProjectConfigurationParameters",
                    new Class[]{UserSessionKey.class, PluggableComponentParameterDO[].class, String.class, ProjectKey.class},
                    "Call through local API layer.");
        }
        try {
            // Same argument order as the signature; the class array in the profile keeps that
            // order too.
            return impl.editProjectConfigurationParameters(userSessionKey, plugCompParamDOS, projectDescription, projectKey);
        } catch (EJBException ejbException) {
            EJBException ejbExceptionRoot = ejbException;
            int exceptionDepth = 0;
            Exception cause = ejbException.getCausedByException();
            while (cause != null && ++exceptionDepth < MAX_EXCEPTION_DEPTH && cause instanceof EJBException) {
                ejbExceptionRoot = (EJBException) cause;
                cause = ejbExceptionRoot.getCausedByException();
            }
            if (ejbExceptionRoot.getCausedByException() instanceof InvalidPathException) {
                if (methodProfile != null) {
                    methodProfile.setException(ejbExceptionRoot.getCausedByException());
                }
                throw (InvalidPathException) ejbExceptionRoot.getCausedByException();
            }
            if (ejbExceptionRoot.getCausedByException() instanceof AbortEventException) {
                if (methodProfile != null) {
                    methodProfile.setException(ejbExceptionRoot.getCausedByException());
                }
                throw (AbortEventException) ejbExceptionRoot.getCausedByException();
            }
            // If we get here, the incoming exception did not conform to the "standard" API checked exceptions.
            if (methodProfile != null) {
                methodProfile.setException(ejbException);
            }
            throw new SfSystemException(ejbException);
        } catch (InvalidSessionKeyException e) {
            if (methodProfile != null) {
                methodProfile.setException(e);
            }
            throw new InvalidUserSessionException();
        } finally {
            // Next line won't cause recursion because it does not call clearFinishedTransactionLocks(userSessionKey)
            if (! "clearFinishedTransactionLocks".equals("editProjectConfigurationParameters")) {
                SfMain sfMain = (SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(userSessionKey);
            }
            if (ProfileObject.isApiProfilingEnabled() && methodProfile != null) {
                methodProfile.end();
            }
        }
    }

    /**
     * Returns the boxed Boolean from the bean without unboxing it, so a null from the bean reaches
     * the caller as null instead of causing a NullPointerException here. No checked exception is
     * declared.
     */
    public Boolean isPrefixExists(UserSessionKey userSessionKey, String prefix) {
        MethodProfile methodProfile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            methodProfile = new MethodProfile(PluggableComponentsLocalStub.class, "isPrefixExists",
                    new Class[]{UserSessionKey.class, String.class},
                    "Call through local API layer.");
        }
        try {
            return impl.isPrefixExists(userSessionKey, prefix);
        } catch (EJBException ejbException) {
            EJBException ejbExceptionRoot = ejbException;
            int exceptionDepth = 0;
            Exception cause = ejbException.getCausedByException();
            while (cause != null && ++exceptionDepth < MAX_EXCEPTION_DEPTH && cause instanceof EJBException) {
                ejbExceptionRoot = (EJBException) cause;
                cause = ejbExceptionRoot.getCausedByException();
            }
            if (ejbExceptionRoot.getCausedByException() instanceof InvalidPathException) {
                if (methodProfile != null) {
                    methodProfile.setException(ejbExceptionRoot.getCausedByException());
                }
                throw (InvalidPathException) ejbExceptionRoot.getCausedByException();
            }
            if (ejbExceptionRoot.getCausedByException() instanceof AbortEventException) {
                if (methodProfile != null) {
                    methodProfile.setException(ejbExceptionRoot.getCausedByException());
                }
                throw (AbortEventException) ejbExceptionRoot.getCausedByException();
            }
            // If we get here, the incoming exception did not conform to the "standard" API checked exceptions.
            if (methodProfile != null) {
                methodProfile.setException(ejbException);
            }
            // For this query, a wrapped failure is never turned into false; it always surfaces as
            // an exception.
            throw new SfSystemException(ejbException);
        } catch (InvalidSessionKeyException e) {
            if (methodProfile != null) {
                methodProfile.setException(e);
            }
            throw new InvalidUserSessionException();
        } finally {
            // Next line won't cause recursion because it does not call clearFinishedTransactionLocks(userSessionKey)
            if (! "clearFinishedTransactionLocks".equals("isPrefixExists")) {
                SfMain sfMain = (SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(userSessionKey);
            }
            if (ProfileObject.isApiProfilingEnabled() && methodProfile != null) {
                methodProfile.end();
            }
        }
    }

    /**
     * Returns the single String the bean produces for the given prefix; the stub does not
     * interpret its content. No checked exception is declared.
     */
    public String findAllDuplicatePrefixes(UserSessionKey userSessionKey, String prefix) {
        MethodProfile methodProfile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            methodProfile = new MethodProfile(PluggableComponentsLocalStub.class, "findAllDuplicatePrefixes",
                    new Class[]{UserSessionKey.class, String.class},
                    "Call through local API layer.");
        }
        try {
            // The prefix is passed unchanged, with no trimming or case handling by the stub.
            return impl.findAllDuplicatePrefixes(userSessionKey, prefix);
        } catch (EJBException ejbException) {
            EJBException ejbExceptionRoot = ejbException;
            int exceptionDepth = 0;
            Exception cause = ejbException.getCausedByException();
            while (cause != null && ++exceptionDepth < MAX_EXCEPTION_DEPTH && cause instanceof EJBException) {
                ejbExceptionRoot = (EJBException) cause;
                cause = ejbExceptionRoot.getCausedByException();
            }
            if (ejbExceptionRoot.getCausedByException() instanceof InvalidPathException) {
                if (methodProfile != null) {
                    methodProfile.setException(ejbExceptionRoot.getCausedByException());
                }
                throw (InvalidPathException) ejbExceptionRoot.getCausedByException();
            }
            if (ejbExceptionRoot.getCausedByException() instanceof AbortEventException) {
                if (methodProfile != null) {
                    methodProfile.setException(ejbExceptionRoot.getCausedByException());
                }
                throw (AbortEventException) ejbExceptionRoot.getCausedByException();
            }
            // If we get here, the incoming exception did not conform to the "standard" API checked exceptions.
            if (methodProfile != null) {
                methodProfile.setException(ejbException);
            }
            throw new SfSystemException(ejbException);
        } catch (InvalidSessionKeyException e) {
            if (methodProfile != null) {
                methodProfile.setException(e);
            }
            throw new InvalidUserSessionException();
        } finally {
            // Next line won't cause recursion because it does not call clearFinishedTransactionLocks(userSessionKey)
            if (! "clearFinishedTransactionLocks".equals("findAllDuplicatePrefixes")) {
                SfMain sfMain = (SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(userSessionKey);
            }
            if (ProfileObject.isApiProfilingEnabled() && methodProfile != null) {
                methodProfile.end();
            }
        }
    }

    /**
     * Returns the project id string the bean resolves from a prefix. NoSuchObjectException passes
     * through. This is one of three prefix-keyed lookups with the same parameter list.
     */
    public String getProjectIdByPrefix(UserSessionKey userSessionKey, String prefix)
            throws NoSuchObjectException {
        MethodProfile methodProfile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            methodProfile = new MethodProfile(PluggableComponentsLocalStub.class, "getProjectIdByPrefix",
                    new Class[]{UserSessionKey.class, String.class},
                    "Call through local API layer.");
        }
        try {
            return impl.getProjectIdByPrefix(userSessionKey, prefix);
        } catch (EJBException ejbException) {
            EJBException ejbExceptionRoot = ejbException;
            int exceptionDepth = 0;
            Exception cause = ejbException.getCausedByException();
            while (cause != null && ++exceptionDepth < MAX_EXCEPTION_DEPTH && cause instanceof EJBException) {
                ejbExceptionRoot = (EJBException) cause;
                cause = ejbExceptionRoot.getCausedByException();
            }
            // A typed match needs the cause of the innermost reached EJBException to be an
            // InvalidPathException; the outer exception's own cause is not tested separately
            // unless the loop never advanced.
            if (ejbExceptionRoot.getCausedByException() instanceof InvalidPathException) {
                if (methodProfile != null) {
                    methodProfile.setException(ejbExceptionRoot.getCausedByException());
                }
                throw (InvalidPathException) ejbExceptionRoot.getCausedByException();
            }
            if (ejbExceptionRoot.getCausedByException() instanceof AbortEventException) {
                if (methodProfile != null) {
                    methodProfile.setException(ejbExceptionRoot.getCausedByException());
                }
                throw (AbortEventException) ejbExceptionRoot.getCausedByException();
            }
            // If we get here, the incoming exception did not conform to the "standard" API checked exceptions.
            if (methodProfile != null) {
                methodProfile.setException(ejbException);
            }
            throw new SfSystemException(ejbException);
        } catch (InvalidSessionKeyException e) {
            if (methodProfile != null) {
                methodProfile.setException(e);
            }
            throw new InvalidUserSessionException();
        } finally {
            // Next line won't cause recursion because it does not call clearFinishedTransactionLocks(userSessionKey)
            if (! "clearFinishedTransactionLocks".equals("getProjectIdByPrefix")) {
                SfMain sfMain = (SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(userSessionKey);
            }
            if (ProfileObject.isApiProfilingEnabled() && methodProfile != null) {
                methodProfile.end();
            }
        }
    }

    /**
     * Returns the prefix string the bean holds for a link id, the reverse direction of
     * getProjectIdByPrefix and getPlugIdByPrefix. NoSuchObjectException passes through.
     */
    public String getPrefixByLinkId(UserSessionKey userSessionKey, String linkId) throws NoSuchObjectException {
        MethodProfile methodProfile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            methodProfile = new MethodProfile(PluggableComponentsLocalStub.class, "getPrefixByLinkId",
                    new Class[]{UserSessionKey.class, String.class},
                    "Call through local API layer.");
        }
        try {
            return impl.getPrefixByLinkId(userSessionKey, linkId);
        } catch (EJBException ejbException) {
            EJBException ejbExceptionRoot = ejbException;
            int exceptionDepth = 0;
            Exception cause = ejbException.getCausedByException();
            while (cause != null && ++exceptionDepth < MAX_EXCEPTION_DEPTH && cause instanceof EJBException) {
                ejbExceptionRoot = (EJBException) cause;
                cause = ejbExceptionRoot.getCausedByException();
            }
            if (ejbExceptionRoot.getCausedByException() instanceof InvalidPathException) {
                if (methodProfile != null) {
                    methodProfile.setException(ejbExceptionRoot.getCausedByException());
                }
                throw (InvalidPathException) ejbExceptionRoot.getCausedByException();
            }
            if (ejbExceptionRoot.getCausedByException() instanceof AbortEventException) {
                if (methodProfile != null) {
                    methodProfile.setException(ejbExceptionRoot.getCausedByException());
                }
                throw (AbortEventException) ejbExceptionRoot.getCausedByException();
            }
            // If we get here, the incoming exception did not conform to the "standard" API checked exceptions.
            if (methodProfile != null) {
                // The argument here is ejbException, the outer one, even though the loop may have
                // moved ejbExceptionRoot several layers in.
                methodProfile.setException(ejbException);
            }
            throw new SfSystemException(ejbException);
        } catch (InvalidSessionKeyException e) {
            if (methodProfile != null) {
                methodProfile.setException(e);
            }
            throw new InvalidUserSessionException();
        } finally {
            // Next line won't cause recursion because it does not call clearFinishedTransactionLocks(userSessionKey)
            if (! "clearFinishedTransactionLocks".equals("getPrefixByLinkId")) {
                SfMain sfMain = (SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(userSessionKey);
            }
            if (ProfileObject.isApiProfilingEnabled() && methodProfile != null) {
                methodProfile.end();
            }
        }
    }

    /**
     * Returns the component id the bean finds for a component name. NoSuchObjectException is the
     * only declared exception and passes through unchanged.
     */
    public String getPlugIdByPlugName(UserSessionKey userSessionKey, String plugName) throws NoSuchObjectException {
        MethodProfile methodProfile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            methodProfile = new MethodProfile(PluggableComponentsLocalStub.class, "getPlugIdByPlugName",
                    new Class[]{UserSessionKey.class, String.class},
                    "Call through local API layer.");
        }
        try {
            return impl.getPlugIdByPlugName(userSessionKey, plugName);
        } catch (EJBException ejbException) {
            EJBException ejbExceptionRoot = ejbException;
            int exceptionDepth = 0;
            Exception cause = ejbException.getCausedByException();
            while (cause != null && ++exceptionDepth < MAX_EXCEPTION_DEPTH && cause instanceof EJBException) {
                ejbExceptionRoot = (EJBException) cause;
                cause = ejbExceptionRoot.getCausedByException();
            }
            if (ejbExceptionRoot.getCausedByException() instanceof InvalidPathException) {
                if (methodProfile != null) {
                    methodProfile.setException(ejbExceptionRoot.getCausedByException());
                }
                throw (InvalidPathException) ejbExceptionRoot.getCausedByException();
            }
            if (ejbExceptionRoot.getCausedByException() instanceof AbortEventException) {
                if (methodProfile != null) {
                    methodProfile.setException(ejbExceptionRoot.getCausedByException());
                }
                throw (AbortEventException) ejbExceptionRoot.getCausedByException();
            }
            // If we get here, the incoming exception did not conform to the "standard" API checked exceptions.
            if (methodProfile != null) {
                methodProfile.setException(ejbException);
            }
            throw new SfSystemException(ejbException);
        } catch (InvalidSessionKeyException e) {
            if (methodProfile != null) {
                methodProfile.setException(e);
            }
            throw new InvalidUserSessionException();
        } finally {
            // Next line won't cause recursion because it does not call clearFinishedTransactionLocks(userSessionKey)
            if (! "clearFinishedTransactionLocks".equals("getPlugIdByPlugName")) {
                // A new stub reference is requested from the factory on each call; whether the
                // factory hands back the same object each time is up to the factory.
                SfMain sfMain = (SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(userSessionKey);
            }
            if (ProfileObject.isApiProfilingEnabled() && methodProfile != null) {
                methodProfile.end();
            }
        }
    }

    /**
     * Void forwarder that hands the component object to the bean's
     * validateAndEditIntegratedApplication. Five checked exceptions are declared:
     * ObjectAlreadyExistsException, the two properties exceptions, NoSuchObjectException and
     * IntegratedAppDisabledException. Each passes through unchanged when thrown directly by the
     * bean.
     */
    public void validateAndEditIntegratedApplication(UserSessionKey userSessionKey, PluggableComponentDO pluggableComponent)
            throws ObjectAlreadyExistsException, InvalidDeploymentProperties, InvalidApplicationProperties,
            NoSuchObjectException, IntegratedAppDisabledException {
        MethodProfile methodProfile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            methodProfile = new MethodProfile(PluggableComponentsLocalStub.class, "validateAndEditIntegratedApplication",
                    new Class[]{UserSessionKey.class, PluggableComponentDO.class},
                    "Call through local API layer.");
        }
        try {
            // The method returns nothing, so a caller learns of a rejected edit only from an
            // exception raised by the bean or by the translation below.
            impl.validateAndEditIntegratedApplication(userSessionKey, pluggableComponent);
        } catch (EJBException ejbException) {
            EJBException ejbExceptionRoot = ejbException;
            int exceptionDepth = 0;
            Exception cause = ejbException.getCausedByException();
            while (cause != null && ++exceptionDepth < MAX_EXCEPTION_DEPTH && cause instanceof EJBException) {
                ejbExceptionRoot = (EJBException) cause;
                cause = ejbExceptionRoot.getCausedByException();
            }
            if (ejbExceptionRoot.getCausedByException() instanceof InvalidPathException) {
                if (methodProfile != null) {
                    methodProfile.setException(ejbExceptionRoot.getCausedByException());
                }
                throw (InvalidPathException) ejbExceptionRoot.getCausedByException();
            }
            if (ejbExceptionRoot.getCausedByException() instanceof AbortEventException) {
                if (methodProfile != null) {
                    methodProfile.setException(ejbExceptionRoot.getCausedByException());
                }
                throw (AbortEventException) ejbExceptionRoot.getCausedByException();
            }
            // If we get here, the incoming exception did not conform to the "standard" API checked exceptions.
            if (methodProfile != null) {
                methodProfile.setException(ejbException);
            }
            throw new SfSystemException(ejbException);
        } catch (InvalidSessionKeyException e) {
            if (methodProfile != null) {
                methodProfile.setException(e);
            }
            throw new InvalidUserSessionException();
        } finally {
            // Next line won't cause recursion because it does not call clearFinishedTransactionLocks(userSessionKey)
            if (! "clearFinishedTransactionLocks".equals("validateAndEditIntegratedApplication")) {
                SfMain sfMain = (SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(userSessionKey);
            }
            if (ProfileObject.isApiProfilingEnabled() && methodProfile != null) {
                methodProfile.end();
            }
        }
    }

    /**
     * Edit without validation: the component object goes to the bean's two-argument
     * editIntegratedApplication, with NoSuchObjectException and IntegratedAppDisabledException
     * passed through. The session parameter is spelled userSesionKey and is used under that name
     * throughout.
     */
    public void editIntegratedApplication(UserSessionKey userSesionKey, PluggableComponentDO pluggableComponent)
            throws NoSuchObjectException, IntegratedAppDisabledException {
        MethodProfile methodProfile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            methodProfile = new MethodProfile(PluggableComponentsLocalStub.class, "editIntegratedApplication",
                    new Class[]{UserSessionKey.class, PluggableComponentDO.class},
                    "Call through local API layer.");
        }
        try {
            impl.editIntegratedApplication(userSesionKey, pluggableComponent);
        } catch (EJBException ejbException) {
            EJBException ejbExceptionRoot = ejbException;
            int exceptionDepth = 0;
            Exception cause = ejbException.getCausedByException();
            while (cause != null && ++exceptionDepth < MAX_EXCEPTION_DEPTH && cause instanceof EJBException) {
                ejbExceptionRoot = (EJBException) cause;
                cause = ejbExceptionRoot.getCausedByException();
            }
            if (ejbExceptionRoot.getCausedByException() instanceof InvalidPathException) {
                if (methodProfile != null) {
                    methodProfile.setException(ejbExceptionRoot.getCausedByException());
                }
                throw (InvalidPathException) ejbExceptionRoot.getCausedByException();
            }
            if (ejbExceptionRoot.getCausedByException() instanceof AbortEventException) {
                if (methodProfile != null) {
                    methodProfile.setException(ejbExceptionRoot.getCausedByException());
                }
                throw (AbortEventException) ejbExceptionRoot.getCausedByException();
            }
            // If we get here, the incoming exception did not conform to the "standard" API checked exceptions.
            if (methodProfile != null) {
                methodProfile.setException(ejbException);
            }
            throw new SfSystemException(ejbException);
        } catch (InvalidSessionKeyException e) {
            if (methodProfile != null) {
                methodProfile.setException(e);
            }
            throw new InvalidUserSessionException();
        } finally {
            // Next line won't cause recursion because it does not call clearFinishedTransactionLocks(userSessionKey)
            if (! "clearFinishedTransactionLocks".equals("editIntegratedApplication")) {
                SfMain sfMain = (SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                // Clears locks for userSesionKey, the same session the bean call used in this
                // method.
                sfMain.clearFinishedTransactionLocks(userSesionKey);
            }
            if (ProfileObject.isApiProfilingEnabled() && methodProfile != null) {
                methodProfile.end();
            }
        }
    }

    /**
     * Stream-based edit: the component name, two InputStreams and an icon StoredFileKey go to the
     * bean in that order. The stub neither reads nor closes the streams, so closing them stays
     * with the caller. An IOException from the bean passes through unchanged.
     */
    public void editIntegratedApplication(UserSessionKey userSessionKey, String plugCompName, InputStream inputStreamDep,
 InputStream inputStreamApp, StoredFileKey storedFileIconDO)
            throws NoSuchObjectException, IntegratedAppDisabledException, InvalidApplicationProperties,
            InvalidDeploymentProperties, IOException {
        MethodProfile methodProfile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            // Two InputStream entries in a row, then StoredFileKey, distinguish this profile from
            // the component-object overload of editIntegratedApplication.
            methodProfile = new MethodProfile(PluggableComponentsLocalStub.class, "editIntegratedApplication",
                    new Class[]{UserSessionKey.class, String.class, InputStream.class, InputStream.class,
                            StoredFileKey.class},
                    "Call through local API layer.");
        }
        try {
            impl.editIntegratedApplication(userSessionKey, plugCompName, inputStreamDep, inputStreamApp, storedFileIconDO);
        } catch (EJBException ejbException) {
            EJBException ejbExceptionRoot = ejbException;
            int exceptionDepth = 0;
            Exception cause = ejbException.getCausedByException();
            while (cause != null && ++exceptionDepth < MAX_EXCEPTION_DEPTH && cause instanceof EJBException) {
                ejbExceptionRoot = (EJBException) cause;
                cause = ejbExceptionRoot.getCausedByException();
            }
            if (ejbExceptionRoot.getCausedByException() instanceof InvalidPathException) {
                if (methodProfile != null) {
                    methodProfile.setException(ejbExceptionRoot.getCausedByException());
                }
                throw (InvalidPathException) ejbExceptionRoot.getCausedByException();
            }
            if (ejbExceptionRoot.getCausedByException() instanceof AbortEventException) {
                if (methodProfile != null) {
                    methodProfile.setException(ejbExceptionRoot.getCausedByException());
                }
                throw (AbortEventException) ejbExceptionRoot.getCausedByException();
            }
            // If we get here, the incoming exception did not conform to the "standard" API checked exceptions.
            if (methodProfile != null) {
                methodProfile.setException(ejbException);
            }
            throw new SfSystemException(ejbException);
        } catch (InvalidSessionKeyException e) {
            if (methodProfile != null) {
                methodProfile.setException(e);
            }
            throw new InvalidUserSessionException();
        } finally {
            // Next line won't cause recursion because it does not call clearFinishedTransactionLocks(userSessionKey)
            if (! "clearFinishedTransactionLocks".equals("editIntegratedApplication")) {
                SfMain sfMain = (SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(userSessionKey);
            }
            if (ProfileObject.isApiProfilingEnabled() && methodProfile != null) {
                methodProfile.end();
            }
        }
    }

    /**
     * Void forwarder that passes a component id string to the bean's addOperationClusters.
     * NoSuchObjectException passes through. On success nothing comes back to the caller.
     */
    public void addOperationClusters(UserSessionKey userSessionKey, String plugCompId) throws NoSuchObjectException {
        MethodProfile methodProfile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            methodProfile = new MethodProfile(PluggableComponentsLocalStub.class, "addOperationClusters",
                    new Class[]{UserSessionKey.class, String.class},
                    "Call through local API layer.");
        }
        try {
            // A NullPointerException from a null impl, or any runtime exception other than
            // EJBException, skips both catch clauses but still reaches the finally block.
            impl.addOperationClusters(userSessionKey, plugCompId);
        } catch (EJBException ejbException) {
            EJBException ejbExceptionRoot = ejbException;
            int exceptionDepth = 0;
            Exception cause = ejbException.getCausedByException();
            while (cause != null && ++exceptionDepth < MAX_EXCEPTION_DEPTH && cause instanceof EJBException) {
                ejbExceptionRoot = (EJBException) cause;
                cause = ejbExceptionRoot.getCausedByException();
            }
            if (ejbExceptionRoot.getCausedByException() instanceof InvalidPathException) {
                if (methodProfile != null) {
                    methodProfile.setException(ejbExceptionRoot.getCausedByException());
                }
                throw (InvalidPathException) ejbExceptionRoot.getCausedByException();
            }
            if (ejbExceptionRoot.getCausedByException() instanceof AbortEventException) {
                if (methodProfile != null) {
                    methodProfile.setException(ejbExceptionRoot.getCausedByException());
                }
                throw (AbortEventException) ejbExceptionRoot.getCausedByException();
            }
            // If we get here, the incoming exception did not conform to the "standard" API checked exceptions.
            if (methodProfile != null) {
                methodProfile.setException(ejbException);
            }
            throw new SfSystemException(ejbException);
        } catch (InvalidSessionKeyException e) {
            if (methodProfile != null) {
                methodProfile.setException(e);
            }
            throw new InvalidUserSessionException();
        } finally {
            // Next line won't cause recursion because it does not call clearFinishedTransactionLocks(userSessionKey)
            if (! "clearFinishedTransactionLocks".equals("addOperationClusters")) {
                SfMain sfMain = (SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(userSessionKey);
            }
            if (ProfileObject.isApiProfilingEnabled() && methodProfile != null) {
                methodProfile.end();
            }
        }
    }

    /**
     * Returns the String the bean finds for a link id. The session parameter is spelled
     * userSesionKey, and NoSuchObjectException passes through.
     */
    public String findIntegratedAppIdByLinkId(UserSessionKey userSesionKey, String linkId)
            throws NoSuchObjectException {
        MethodProfile methodProfile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            methodProfile = new MethodProfile(PluggableComponentsLocalStub.class, "findIntegratedAppIdByLinkId",
                    new Class[]{UserSessionKey.class, String.class},
                    "Call through local API layer.");
        }
        try {
            return impl.findIntegratedAppIdByLinkId(userSesionKey, linkId);
        } catch (EJBException ejbException) {
            EJBException ejbExceptionRoot = ejbException;
            int exceptionDepth = 0;
            Exception cause = ejbException.getCausedByException();
            while (cause != null && ++exceptionDepth < MAX_EXCEPTION_DEPTH && cause instanceof EJBException) {
                ejbExceptionRoot = (EJBException) cause;
                cause = ejbExceptionRoot.getCausedByException();
            }
            if (ejbExceptionRoot.getCausedByException() instanceof InvalidPathException) {
                if (methodProfile != null) {
                    methodProfile.setException(ejbExceptionRoot.getCausedByException());
                }
                throw (InvalidPathException) ejbExceptionRoot.getCausedByException();
            }
            if (ejbExceptionRoot.getCausedByException() instanceof AbortEventException) {
                if (methodProfile != null) {
                    methodProfile.setException(ejbExceptionRoot.getCausedByException());
                }
                throw (AbortEventException) ejbExceptionRoot.getCausedByException();
            }
            // If we get here, the incoming exception did not conform to the "standard" API checked exceptions.
            if (methodProfile != null) {
                methodProfile.setException(ejbException);
            }
            throw new SfSystemException(ejbException);
        } catch (InvalidSessionKeyException e) {
            if (methodProfile != null) {
                methodProfile.setException(e);
            }
            throw new InvalidUserSessionException();
        } finally {
            // Next line won't cause recursion because it does not call clearFinishedTransactionLocks(userSessionKey)
            if (! "clearFinishedTransactionLocks".equals("findIntegratedAppIdByLinkId")) {
                SfMain sfMain = (SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                // Lock clearing uses userSesionKey, the only session variable in this method.
                sfMain.clearFinishedTransactionLocks(userSesionKey);
            }
            if (ProfileObject.isApiProfilingEnabled() && methodProfile != null) {
                methodProfile.end();
            }
        }
    }

    /**
     * Returns the raw List the bean builds for a component id string, so callers cast its
     * elements. NoSuchObjectException passes through.
     */
    public List getProjectsByIntegratedAppId(UserSessionKey userSessionKey, String plugCompId)
            throws NoSuchObjectException {
        MethodProfile methodProfile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            methodProfile = new MethodProfile(PluggableComponentsLocalStub.class, "getProjectsByIntegratedAppId",
                    new Class[]{UserSessionKey.class, String.class},
                    "Call through local API layer.");
        }
        try {
            // The list comes back as the bean returned it; the stub does not copy, filter or sort
            // it.
            return impl.getProjectsByIntegratedAppId(userSessionKey, plugCompId);
        } catch (EJBException ejbException) {
            EJBException ejbExceptionRoot = ejbException;
            int exceptionDepth = 0;
            Exception cause = ejbException.getCausedByException();
            while (cause != null && ++exceptionDepth < MAX_EXCEPTION_DEPTH && cause instanceof EJBException) {
                ejbExceptionRoot = (EJBException) cause;
                cause = ejbExceptionRoot.getCausedByException();
            }
            if (ejbExceptionRoot.getCausedByException() instanceof InvalidPathException) {
                if (methodProfile != null) {
                    methodProfile.setException(ejbExceptionRoot.getCausedByException());
                }
                throw (InvalidPathException) ejbExceptionRoot.getCausedByException();
            }
            if (ejbExceptionRoot.getCausedByException() instanceof AbortEventException) {
                if (methodProfile != null) {
                    methodProfile.setException(ejbExceptionRoot.getCausedByException());
                }
                throw (AbortEventException) ejbExceptionRoot.getCausedByException();
            }
            // If we get here, the incoming exception did not conform to the "standard" API checked exceptions.
            if (methodProfile != null) {
                methodProfile.setException(ejbException);
            }
            throw new SfSystemException(ejbException);
        } catch (InvalidSessionKeyException e) {
            if (methodProfile != null) {
                methodProfile.setException(e);
            }
            throw new InvalidUserSessionException();
        } finally {
            // Next line won't cause recursion because it does not call clearFinishedTransactionLocks(userSessionKey)
            if (! "clearFinishedTransactionLocks".equals("getProjectsByIntegratedAppId")) {
                SfMain sfMain = (SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(userSessionKey);
            }
            if (ProfileObject.isApiProfilingEnabled() && methodProfile != null) {
                methodProfile.end();
            }
        }
    }

    /**
     * Returns the String the bean gives for a component name. NoSuchObjectException passes
     * through, and the name is not checked here.
     */
    public String getPCEInputTypeByPlugName(UserSessionKey userSessionKey, String plugName)
 throws NoSuchObjectException {
        MethodProfile methodProfile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            methodProfile = new MethodProfile(PluggableComponentsLocalStub.class, "getPCEInputTypeByPlugName",
                    new Class[]{UserSessionKey.class, String.class},
                    "Call through local API layer.");
        }
        try {
            // As in every method here, the bean's return value is fixed before the finally block
            // clears locks.
            return impl.getPCEInputTypeByPlugName(userSessionKey, plugName);
        } catch (EJBException ejbException) {
            EJBException ejbExceptionRoot = ejbException;
            int exceptionDepth = 0;
            Exception cause = ejbException.getCausedByException();
            while (cause != null && ++exceptionDepth < MAX_EXCEPTION_DEPTH && cause instanceof EJBException) {
                ejbExceptionRoot = (EJBException) cause;
                cause = ejbExceptionRoot.getCausedByException();
            }
            if (ejbExceptionRoot.getCausedByException() instanceof InvalidPathException) {
                if (methodProfile != null) {
                    methodProfile.setException(ejbExceptionRoot.getCausedByException());
                }
                throw (InvalidPathException) ejbExceptionRoot.getCausedByException();
            }
            if (ejbExceptionRoot.getCausedByException() instanceof AbortEventException) {
                if (methodProfile != null) {
                    methodProfile.setException(ejbExceptionRoot.getCausedByException());
                }
                throw (AbortEventException) ejbExceptionRoot.getCausedByException();
            }
            // If we get here, the incoming exception did not conform to the "standard" API checked exceptions.
            if (methodProfile != null) {
                methodProfile.setException(ejbException);
            }
            throw new SfSystemException(ejbException);
        } catch (InvalidSessionKeyException e) {
            if (methodProfile != null) {
                methodProfile.setException(e);
            }
            throw new InvalidUserSessionException();
        } finally {
            // Next line won't cause recursion because it does not call clearFinishedTransactionLocks(userSessionKey)
            if (! "clearFinishedTransactionLocks".equals("getPCEInputTypeByPlugName")) {
                SfMain sfMain = (SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(userSessionKey);
            }
            if (ProfileObject.isApiProfilingEnabled() && methodProfile != null) {
                methodProfile.end();
            }
        }
    }

    /**
     * Returns the String the bean resolves from a component id and a defaultMappedTo string,
     * passed in that order. NoSuchObjectException passes through.
     */
    public String getPermissionByDefaultMappedTo(UserSessionKey userSessionKey, String plugId, String defaultMappedTo)
            throws NoSuchObjectException {
        MethodProfile methodProfile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            methodProfile = new MethodProfile(PluggableComponentsLocalStub.class, "getPermissionByDefaultMappedTo",
                    new Class[]{UserSessionKey.class, String.class, String.class},
                    "Call through local API layer.");
        }
        try {
            // Both string arguments reach the bean in signature order; swapping them would still
            // compile, because they share a type.
            return impl.getPermissionByDefaultMappedTo(userSessionKey, plugId, defaultMappedTo);
        } catch (EJBException ejbException) {
            EJBException ejbExceptionRoot = ejbException;
            int exceptionDepth = 0;
            Exception cause = ejbException.getCausedByException();
            while (cause != null && ++exceptionDepth < MAX_EXCEPTION_DEPTH && cause instanceof EJBException) {
                ejbExceptionRoot = (EJBException) cause;
                cause = ejbExceptionRoot.getCausedByException();
            }
            if (ejbExceptionRoot.getCausedByException() instanceof InvalidPathException) {
                if (methodProfile != null) {
                    methodProfile.setException(ejbExceptionRoot.getCausedByException());
                }
                throw (InvalidPathException) ejbExceptionRoot.getCausedByException();
            }
            if (ejbExceptionRoot.getCausedByException() instanceof AbortEventException) {
                if (methodProfile != null) {
                    methodProfile.setException(ejbExceptionRoot.getCausedByException());
                }
                throw (AbortEventException) ejbExceptionRoot.getCausedByException();
            }
            // If we get here, the incoming exception did not conform to the "standard" API checked exceptions.
            if (methodProfile != null) {
                methodProfile.setException(ejbException);
            }
            throw new SfSystemException(ejbException);
        } catch (InvalidSessionKeyException e) {
            if (methodProfile != null) {
                methodProfile.setException(e);
            }
            throw new InvalidUserSessionException();
        } finally {
            // Next line won't cause recursion because it does not call clearFinishedTransactionLocks(userSessionKey)
            if (! "clearFinishedTransactionLocks".equals("getPermissionByDefaultMappedTo")) {
                SfMain sfMain = (SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(userSessionKey);
            }
            if (ProfileObject.isApiProfilingEnabled() && methodProfile != null) {
                methodProfile.end();
            }
        }
    }

    /**
     * One void method serves both directions: isEnable goes to the bean unchanged with the
     * application name, and the stub behaves the same for true and false. NoSuchObjectException
     * passes through.
     */
    public void enableOrDisableAnIntegratedApplication(UserSessionKey userSessionKey, String integratedAppName,
 boolean isEnable)
            throws NoSuchObjectException {
        MethodProfile methodProfile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            // boolean.class records the primitive flag; the profile name is the same for enabling
            // and disabling, so profile output cannot tell the two apart.
            methodProfile = new MethodProfile(PluggableComponentsLocalStub.class, "enableOrDisableAnIntegratedApplication",
                    new Class[]{UserSessionKey.class, String.class, boolean.class},
                    "Call through local API layer.");
        }
        try {
            impl.enableOrDisableAnIntegratedApplication(userSessionKey, integratedAppName, isEnable);
        } catch (EJBException ejbException) {
            EJBException ejbExceptionRoot = ejbException;
            int exceptionDepth = 0;
            Exception cause = ejbException.getCausedByException();
            while (cause != null && ++exceptionDepth < MAX_EXCEPTION_DEPTH && cause instanceof EJBException) {
                ejbExceptionRoot = (EJBException) cause;
                cause = ejbExceptionRoot.getCausedByException();
            }
            if (ejbExceptionRoot.getCausedByException() instanceof InvalidPathException) {
                if (methodProfile != null) {
                    methodProfile.setException(ejbExceptionRoot.getCausedByException());
                }
                throw (InvalidPathException) ejbExceptionRoot.getCausedByException();
            }
            if (ejbExceptionRoot.getCausedByException() instanceof AbortEventException) {
                if (methodProfile != null) {
                    methodProfile.setException(ejbExceptionRoot.getCausedByException());
                }
                throw (AbortEventException) ejbExceptionRoot.getCausedByException();
            }
            // If we get here, the incoming exception did not conform to the "standard" API checked exceptions.
            if (methodProfile != null) {
                methodProfile.setException(ejbException);
            }
            throw new SfSystemException(ejbException);
        } catch (InvalidSessionKeyException e) {
            if (methodProfile != null) {
                methodProfile.setException(e);
            }
            throw new InvalidUserSessionException();
        } finally {
            // Next line won't cause recursion because it does not call clearFinishedTransactionLocks(userSessionKey)
            if (! "clearFinishedTransactionLocks".equals("enableOrDisableAnIntegratedApplication")) {
                SfMain sfMain = (SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(userSessionKey);
            }
            if (ProfileObject.isApiProfilingEnabled() && methodProfile != null) {
                methodProfile.end();
            }
        }
    }

    /**
     * Void forwarder that passes an application name to the bean's deleteIntegratedApplication.
     * NoSuchObjectException passes through.
     */
    public void deleteIntegratedApplication(UserSessionKey userSessionKey, String integratedAppName)
            throws NoSuchObjectException {
        MethodProfile methodProfile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            methodProfile = new MethodProfile(PluggableComponentsLocalStub.class, "deleteIntegratedApplication",
                    new Class[]{UserSessionKey.class, String.class},
                    "Call through local API layer.");
        }
        try {
            // If the bean throws partway through, the stub has nothing to undo; it only translates
            // the exception and clears locks.
            impl.deleteIntegratedApplication(userSessionKey, integratedAppName);
        } catch (EJBException ejbException) {
            EJBException ejbExceptionRoot = ejbException;
            int exceptionDepth = 0;
            Exception cause = ejbException.getCausedByException();
            while (cause != null && ++exceptionDepth < MAX_EXCEPTION_DEPTH && cause instanceof EJBException) {
                ejbExceptionRoot = (EJBException) cause;
                cause = ejbExceptionRoot.getCausedByException();
            }
            if (ejbExceptionRoot.getCausedByException() instanceof InvalidPathException) {
                if (methodProfile != null) {
                    methodProfile.setException(ejbExceptionRoot.getCausedByException());
                }
                throw (InvalidPathException) ejbExceptionRoot.getCausedByException();
            }
            if (ejbExceptionRoot.getCausedByException() instanceof AbortEventException) {
                if (methodProfile != null) {
                    methodProfile.setException(ejbExceptionRoot.getCausedByException());
                }
                throw (AbortEventException) ejbExceptionRoot.getCausedByException();
            }
            // If we get here, the incoming exception did not conform to the "standard" API checked exceptions.
            if (methodProfile != null) {
                methodProfile.setException(ejbException);
            }
            throw new SfSystemException(ejbException);
        } catch (InvalidSessionKeyException e) {
            if (methodProfile != null) {
                methodProfile.setException(e);
            }
            throw new InvalidUserSessionException();
        } finally {
            // Next line won't cause recursion because it does not call clearFinishedTransactionLocks(userSessionKey)
            if (! "clearFinishedTransactionLocks".equals("deleteIntegratedApplication")) {
                SfMain sfMain = (SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                // Lock clearing runs after a delete attempt even when the delete failed.
                sfMain.clearFinishedTransactionLocks(userSessionKey);
            }
            if (ProfileObject.isApiProfilingEnabled() && methodProfile != null) {
                methodProfile.end();
            }
        }
    }

    /**
     * Passes a raw ArrayList and three strings (projectKey, selectedProjectKey, templateName) to
     * the bean and returns the raw Map it builds. The projectKey parameter here is a String, not a
     * ProjectKey. NoSuchObjectException passes through.
     */
    public Map getTemplateContentDetail(UserSessionKey userSessionKey, ArrayList arrayList, String projectKey,
 String selectedProjectKey, String templateName)
            throws NoSuchObjectException {
        MethodProfile methodProfile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            // ArrayList.class matches the declared parameter type; listing List.class would
            // describe a different signature.
            methodProfile = new MethodProfile(PluggableComponentsLocalStub.class, "getTemplateContentDetail",
                    new Class[]{UserSessionKey.class, ArrayList.class, String.class, String.class, String.class},
                    "Call through local API layer.");
        }
        try {
            return impl.getTemplateContentDetail(userSessionKey, arrayList, projectKey, selectedProjectKey, templateName);
        } catch (EJBException ejbException) {
            EJBException ejbExceptionRoot = ejbException;
            int exceptionDepth = 0;
            Exception cause = ejbException.getCausedByException();
            while (cause != null && ++exceptionDepth < MAX_EXCEPTION_DEPTH && cause instanceof EJBException) {
                ejbExceptionRoot = (EJBException) cause;
                cause = ejbExceptionRoot.getCausedByException();
            }
            if (ejbExceptionRoot.getCausedByException() instanceof InvalidPathException) {
                if (methodProfile != null) {
                    methodProfile.setException(ejbExceptionRoot.getCausedByException());
                }
                throw (InvalidPathException) ejbExceptionRoot.getCausedByException();
            }
            if (ejbExceptionRoot.getCausedByException() instanceof AbortEventException) {
                if (methodProfile != null) {
                    methodProfile.setException(ejbExceptionRoot.getCausedByException());
                }
                throw (AbortEventException) ejbExceptionRoot.getCausedByException();
            }
            // If we get here, the incoming exception did not conform to the "standard" API checked exceptions.
            if (methodProfile != null) {
                methodProfile.setException(ejbException);
            }
            throw new SfSystemException(ejbException);
        } catch (InvalidSessionKeyException e) {
            if (methodProfile != null) {
                methodProfile.setException(e);
            }
            throw new InvalidUserSessionException();
        } finally {
            // Next line won't cause recursion because it does not call clearFinishedTransactionLocks(userSessionKey)
            if (! "clearFinishedTransactionLocks".equals("getTemplateContentDetail")) {
                SfMain sfMain = (SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(userSessionKey);
            }
            if (ProfileObject.isApiProfilingEnabled() && methodProfile != null) {
                methodProfile.end();
            }
        }
    }

    /**
     * Returns the raw Map the bean produces from a raw ArrayList, a project key string and a
     * locale string. NoSuchObjectException passes through.
     */
    public Map getTemplateContentTypes(UserSessionKey userSessionKey, ArrayList arrayList, String projectKey, String locale)
            throws NoSuchObjectException {
        MethodProfile methodProfile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            methodProfile = new MethodProfile(PluggableComponentsLocalStub.class, "getTemplateContentTypes",
                    new Class[]{UserSessionKey.class, ArrayList.class, String.class, String.class},
                    "Call through local API layer.");
        }
        try {
            // Arguments keep their signature order; the list is handed on without copying.
            return impl.getTemplateContentTypes(userSessionKey, arrayList, projectKey, locale);
        } catch (EJBException ejbException) {
            EJBException ejbExceptionRoot = ejbException;
            int exceptionDepth = 0;
            Exception cause = ejbException.getCausedByException();
            while (cause != null && ++exceptionDepth < MAX_EXCEPTION_DEPTH && cause instanceof EJBException) {
                ejbExceptionRoot = (EJBException) cause;
                cause = ejbExceptionRoot.getCausedByException();
            }
            if (ejbExceptionRoot.getCausedByException() instanceof InvalidPathException) {
                if (methodProfile != null) {
                    methodProfile.setException(ejbExceptionRoot.getCausedByException());
                }
                throw (InvalidPathException) ejbExceptionRoot.getCausedByException();
            }
            if (ejbExceptionRoot.getCausedByException() instanceof AbortEventException) {
                if (methodProfile != null) {
                    methodProfile.setException(ejbExceptionRoot.getCausedByException());
                }
                throw (AbortEventException) ejbExceptionRoot.getCausedByException();
            }
            // If we get here, the incoming exception did not conform to the "standard" API checked exceptions.
            if (methodProfile != null) {
                methodProfile.setException(ejbException);
            }
            throw new SfSystemException(ejbException);
        } catch (InvalidSessionKeyException e) {
            if (methodProfile != null) {
                methodProfile.setException(e);
            }
            throw new InvalidUserSessionException();
        } finally {
            // Next line won't cause recursion because it does not call clearFinishedTransactionLocks(userSessionKey)
            if (! "clearFinishedTransactionLocks".equals("getTemplateContentTypes")) {
                SfMain sfMain = (SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(userSessionKey);
            }
            if (ProfileObject.isApiProfilingEnabled() && methodProfile != null) {
                methodProfile.end();
            }
        }
    }

    /**
     * Creates an application from two InputStreams and an icon StoredFileKey, returning the bean's
     * PluggableComponentDO. Five checked exceptions, including IOException from stream handling in
     * the bean, pass through unchanged. The stub does not close the streams.
     */
    public PluggableComponentDO createIntegratedApplication(UserSessionKey userSessionKey, InputStream inputStreamDep,
 InputStream inputStreamApp, StoredFileKey storedFileIconDO)
            throws ObjectAlreadyExistsException, RBACPermissionDeniedException, InvalidApplicationProperties,
            InvalidDeploymentProperties, IOException {
        MethodProfile methodProfile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            // InputStream twice with StoredFileKey last keeps this profile apart from the three
            // other createIntegratedApplication profiles.
            methodProfile = new MethodProfile(PluggableComponentsLocalStub.class, "createIntegratedApplication",
                    new Class[]{UserSessionKey.class, InputStream.class, InputStream.class, StoredFileKey.class},
                    "Call through local API layer.");
        }
        try {
            return impl.createIntegratedApplication(userSessionKey, inputStreamDep, inputStreamApp, storedFileIconDO);
        } catch (EJBException ejbException) {
            EJBException ejbExceptionRoot = ejbException;
            int exceptionDepth = 0;
            Exception cause = ejbException.getCausedByException();
            while (cause != null && ++exceptionDepth < MAX_EXCEPTION_DEPTH && cause instanceof EJBException) {
                ejbExceptionRoot = (EJBException) cause;
                cause = ejbExceptionRoot.getCausedByException();
            }
            if (ejbExceptionRoot.getCausedByException() instanceof InvalidPathException) {
                if (methodProfile != null) {
                    methodProfile.setException(ejbExceptionRoot.getCausedByException());
                }
                throw (InvalidPathException) ejbExceptionRoot.getCausedByException();
            }
            if (ejbExceptionRoot.getCausedByException() instanceof AbortEventException) {
                if (methodProfile != null) {
                    methodProfile.setException(ejbExceptionRoot.getCausedByException());
                }
                throw (AbortEventException) ejbExceptionRoot.getCausedByException();
            }
            // If we get here, the incoming exception did not conform to the "standard" API checked exceptions.
            if (methodProfile != null) {
                methodProfile.setException(ejbException);
            }
            throw new SfSystemException(ejbException);
        } catch (InvalidSessionKeyException e) {
            if (methodProfile != null) {
                methodProfile.setException(e);
            }
            throw new InvalidUserSessionException();
        } finally {
            // Next line won't cause recursion because it does not call clearFinishedTransactionLocks(userSessionKey)
            if (! "clearFinishedTransactionLocks".equals("createIntegratedApplication")) {
                SfMain sfMain = (SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(userSessionKey);
            }
            if (ProfileObject.isApiProfilingEnabled() && methodProfile != null) {
                methodProfile.end();
            }
        }
    }

    /**
     * Stream-based create with the icon given as a GuidKey, file name, MIME type and long size
     * instead of a StoredFileKey. All seven arguments go to the bean in signature order, and its
     * PluggableComponentDO is returned.
     */
    public PluggableComponentDO createIntegratedApplication(UserSessionKey userSessionKey, InputStream inputStreamDep,
 InputStream inputStreamApp, GuidKey iconFileKey, String iconFileName, String iconMimeType, long iconFileSize)
            throws ObjectAlreadyExistsException, RBACPermissionDeniedException, InvalidApplicationProperties,
            InvalidDeploymentProperties, IOException {
        MethodProfile methodProfile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            methodProfile = new MethodProfile(PluggableComponentsLocalStub.class, "createIntegratedApplication",
                    new Class[]{UserSessionKey.class, InputStream.class, InputStream.class, GuidKey.class,
                            String.class, String.class, long.class},
                    "Call through local API layer.");
        }
        try {
            // The icon size is a primitive long, so a missing size cannot be passed as null; zero
            // or negative values reach the bean unchanged.
            return impl.createIntegratedApplication(userSessionKey, inputStreamDep, inputStreamApp, iconFileKey, iconFileName,
                    iconMimeType, iconFileSize);
        } catch (EJBException ejbException) {
            EJBException ejbExceptionRoot = ejbException;
            int exceptionDepth = 0;
            Exception cause = ejbException.getCausedByException();
            while (cause != null && ++exceptionDepth < MAX_EXCEPTION_DEPTH && cause instanceof EJBException) {
                ejbExceptionRoot = (EJBException) cause;
                cause = ejbExceptionRoot.getCausedByException();
            }
            if (ejbExceptionRoot.getCausedByException() instanceof InvalidPathException) {
                if (methodProfile != null) {
                    methodProfile.setException(ejbExceptionRoot.getCausedByException());
                }
                throw (InvalidPathException) ejbExceptionRoot.getCausedByException();
            }
            if (ejbExceptionRoot.getCausedByException() instanceof AbortEventException) {
                if (methodProfile != null) {
                    methodProfile.setException(ejbExceptionRoot.getCausedByException());
                }
                throw (AbortEventException) ejbExceptionRoot.getCausedByException();
            }
            // If we get here, the incoming exception did not conform to the "standard" API checked exceptions.
            if (methodProfile != null) {
                methodProfile.setException(ejbException);
            }
            throw new SfSystemException(ejbException);
        } catch (InvalidSessionKeyException e) {
            if (methodProfile != null) {
                methodProfile.setException(e);
            }
            throw new InvalidUserSessionException();
        } finally {
            // Next line won't cause recursion because it does not call clearFinishedTransactionLocks(userSessionKey)
            if (! "clearFinishedTransactionLocks".equals("createIntegratedApplication")) {
                SfMain sfMain = (SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(userSessionKey);
            }
            if (ProfileObject.isApiProfilingEnabled() && methodProfile != null) {
                methodProfile.end();
            }
        }
    }

    /**
     * Passes two InputStreams to the bean's parseDescriptor and returns the PluggableComponentDO
     * it builds. InvalidApplicationProperties, InvalidDeploymentProperties and IOException pass
     * through. The streams stay open after this returns, as far as this stub is concerned.
     */
    public PluggableComponentDO parseDescriptor(UserSessionKey userSessionKey, InputStream inputStreamDep,
 InputStream inputStreamApp)
            throws InvalidApplicationProperties, InvalidDeploymentProperties, IOException {
        MethodProfile methodProfile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            methodProfile = new MethodProfile(PluggableComponentsLocalStub.class, "parseDescriptor",
                    new Class[]{UserSessionKey.class, InputStream.class, InputStream.class},
                    "Call through local API layer.");
        }
        try {
            // If the bean throws the two properties exceptions directly they reach the caller
            // typed; if they arrive wrapped in an EJBException, they become SfSystemException
            // instead.
            return impl.parseDescriptor(userSessionKey, inputStreamDep, inputStreamApp);
        } catch (EJBException ejbException) {
            EJBException ejbExceptionRoot = ejbException;
            int exceptionDepth = 0;
            Exception cause = ejbException.getCausedByException();
            while (cause != null && ++exceptionDepth < MAX_EXCEPTION_DEPTH && cause instanceof EJBException) {
                ejbExceptionRoot = (EJBException) cause;
                cause = ejbExceptionRoot.getCausedByException();
            }
            if (ejbExceptionRoot.getCausedByException() instanceof InvalidPathException) {
                if (methodProfile != null) {
                    methodProfile.setException(ejbExceptionRoot.getCausedByException());
                }
                throw (InvalidPathException) ejbExceptionRoot.getCausedByException();
            }
            if (ejbExceptionRoot.getCausedByException() instanceof AbortEventException) {
                if (methodProfile != null) {
                    methodProfile.setException(ejbExceptionRoot.getCausedByException());
                }
                throw (AbortEventException) ejbExceptionRoot.getCausedByException();
            }
            // If we get here, the incoming exception did not conform to the "standard" API checked exceptions.
            if (methodProfile != null) {
                methodProfile.setException(ejbException);
            }
            throw new SfSystemException(ejbException);
        } catch (InvalidSessionKeyException e) {
            if (methodProfile != null) {
                methodProfile.setException(e);
            }
            throw new InvalidUserSessionException();
        } finally {
            // Next line won't cause recursion because it does not call clearFinishedTransactionLocks(userSessionKey)
            if (! "clearFinishedTransactionLocks".equals("parseDescriptor")) {
                SfMain sfMain = (SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(userSessionKey);
            }
            if (ProfileObject.isApiProfilingEnabled() && methodProfile != null) {
                methodProfile.end();
            }
        }
    }

    /**
     * Same parsing with a PluggableComponentKey added after the streams, which adds
     * NoSuchObjectException to the declared exceptions. The bean's PluggableComponentDO is
     * returned unchanged.
     */
    public PluggableComponentDO parseDescriptor(UserSessionKey userSessionKey, InputStream inputStreamDep,
 InputStream inputStreamApp, PluggableComponentKey plugCompKey)
            throws InvalidApplicationProperties, InvalidDeploymentProperties, IOException,
            NoSuchObjectException {
        MethodProfile methodProfile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            // The two parseDescriptor profiles differ only by the trailing
            // PluggableComponentKey.class entry.
            methodProfile = new MethodProfile(PluggableComponentsLocalStub.class, "parseDescriptor",
                    new Class[]{UserSessionKey.class, InputStream.class, InputStream.class, PluggableComponentKey.class},
                    "Call through local API layer.");
        }
        try {
            return impl.parseDescriptor(userSessionKey, inputStreamDep, inputStreamApp, plugCompKey);
        } catch (EJBException ejbException) {
            EJBException ejbExceptionRoot = ejbException;
            int exceptionDepth = 0;
            Exception cause = ejbException.getCausedByException();
            while (cause != null && ++exceptionDepth < MAX_EXCEPTION_DEPTH && cause instanceof EJBException) {
                ejbExceptionRoot = (EJBException) cause;
                cause = ejbExceptionRoot.getCausedByException();
            }
            if (ejbExceptionRoot.getCausedByException() instanceof InvalidPathException) {
                if (methodProfile != null) {
                    methodProfile.setException(ejbExceptionRoot.getCausedByException());
                }
                throw (InvalidPathException) ejbExceptionRoot.getCausedByException();
            }
            if (ejbExceptionRoot.getCausedByException() instanceof AbortEventException) {
                if (methodProfile != null) {
                    methodProfile.setException(ejbExceptionRoot.getCausedByException());
                }
                throw (AbortEventException) ejbExceptionRoot.getCausedByException();
            }
            // If we get here, the incoming exception did not conform to the "standard" API checked exceptions.
            if (methodProfile != null) {
                methodProfile.setException(ejbException);
            }
            throw new SfSystemException(ejbException);
        } catch (InvalidSessionKeyException e) {
            if (methodProfile != null) {
                methodProfile.setException(e);
            }
            throw new InvalidUserSessionException();
        } finally {
            // Next line won't cause recursion because it does not call clearFinishedTransactionLocks(userSessionKey)
            if (! "clearFinishedTransactionLocks".equals("parseDescriptor")) {
                SfMain sfMain = (SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(userSessionKey);
            }
            if (ProfileObject.isApiProfilingEnabled() && methodProfile != null) {
                methodProfile.end();
            }
        }
    }

    /**
     * Returns the PluggableComponentParameterDO array the bean builds from a raw List of parameter
     * ids. NoSuchObjectException passes through. An empty list is passed on as it is.
     */
    public PluggableComponentParameterDO[] getPluggableComponentSnippetParameters(UserSessionKey userSessionKey, List paramIdList)
            throws NoSuchObjectException {
        MethodProfile methodProfile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            methodProfile = new MethodProfile(PluggableComponentsLocalStub.class, "getPluggableComponentSnippetParameters",
                    new Class[]{UserSessionKey.class, List.class},
                    "Call through local API layer.");
        }
        try {
            // The raw List is forwarded as the same reference; the stub checks neither its element
            // types nor whether it is null.
            return impl.getPluggableComponentSnippetParameters(userSessionKey, paramIdList);
        } catch (EJBException ejbException) {
            EJBException ejbExceptionRoot = ejbException;
            int exceptionDepth = 0;
            Exception cause = ejbException.getCausedByException();
            while (cause != null && ++exceptionDepth < MAX_EXCEPTION_DEPTH && cause instanceof EJBException) {
                ejbExceptionRoot = (EJBException) cause;
                cause = ejbExceptionRoot.getCausedByException();
            }
            if (ejbExceptionRoot.getCausedByException() instanceof InvalidPathException) {
                if (methodProfile != null) {
                    methodProfile.setException(ejbExceptionRoot.getCausedByException());
                }
                throw (InvalidPathException) ejbExceptionRoot.getCausedByException();
            }
            if (ejbExceptionRoot.getCausedByException() instanceof AbortEventException) {
                if (methodProfile != null) {
                    methodProfile.setException(ejbExceptionRoot.getCausedByException());
                }
                throw (AbortEventException) ejbExceptionRoot.getCausedByException();
            }
            // If we get here, the incoming exception did not conform to the "standard" API checked exceptions.
            if (methodProfile != null) {
                methodProfile.setException(ejbException);
            }
            throw new SfSystemException(ejbException);
        } catch (InvalidSessionKeyException e) {
            if (methodProfile != null) {
                methodProfile.setException(e);
            }
            throw new InvalidUserSessionException();
        } finally {
            // Next line won't cause recursion because it does not call clearFinishedTransactionLocks(userSessionKey)
            if (! "clearFinishedTransactionLocks".equals("getPluggableComponentSnippetParameters")) {
                SfMain sfMain = (SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(userSessionKey);
            }
            if (ProfileObject.isApiProfilingEnabled() && methodProfile != null) {
                methodProfile.end();
            }
        }
    }

    /**
     * Returns the primitive boolean from the bean for two project key strings and a context
     * string. Every failure path ends in an exception, so false always means the bean itself
     * answered false.
     */
    public boolean snippetExists(UserSessionKey userSessionKey, String projectKey, String selectedProjectKey,
 String templateRendererSnippetContextParameter) {
        MethodProfile methodProfile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            methodProfile = new MethodProfile(PluggableComponentsLocalStub.class, "snippetExists",
                    new Class[]{UserSessionKey.class, String.class, String.class, String.class},
                    "Call through local API layer.");
        }
        try {
            // Arguments go in signature order: projectKey, selectedProjectKey, then the context
            // string.
            return impl.snippetExists(userSessionKey, projectKey, selectedProjectKey, templateRendererSnippetContextParameter);
        } catch (EJBException ejbException) {
            EJBException ejbExceptionRoot = ejbException;
            int exceptionDepth = 0;
            Exception cause = ejbException.getCausedByException();
            while (cause != null && ++exceptionDepth < MAX_EXCEPTION_DEPTH && cause instanceof EJBException) {
                ejbExceptionRoot = (EJBException) cause;
                cause = ejbExceptionRoot.getCausedByException();
            }
            if (ejbExceptionRoot.getCausedByException() instanceof InvalidPathException) {
                if (methodProfile != null) {
                    methodProfile.setException(ejbExceptionRoot.getCausedByException());
                }
                throw (InvalidPathException) ejbExceptionRoot.getCausedByException();
            }
            if (ejbExceptionRoot.getCausedByException() instanceof AbortEventException) {
                if (methodProfile != null) {
                    methodProfile.setException(ejbExceptionRoot.getCausedByException());
                }
                throw (AbortEventException) ejbExceptionRoot.getCausedByException();
            }
            // If we get here, the incoming exception did not conform to the "standard" API checked exceptions.
            if (methodProfile != null) {
                methodProfile.setException(ejbException);
            }
            throw new SfSystemException(ejbException);
        } catch (InvalidSessionKeyException e) {
            if (methodProfile != null) {
                methodProfile.setException(e);
            }
            throw new InvalidUserSessionException();
        } finally {
            // Next line won't cause recursion because it does not call clearFinishedTransactionLocks(userSessionKey)
            if (! "clearFinishedTransactionLocks".equals("snippetExists")) {
                SfMain sfMain = (SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(userSessionKey);
            }
            if (ProfileObject.isApiProfilingEnabled() && methodProfile != null) {
                methodProfile.end();
            }
        }
    }

    /**
     * Returns the String the bean looks up for a resource file, key and locale, all passed
     * unchanged. No checked exception is declared, so a failed lookup surfaces only as a runtime
     * exception or as whatever String the bean returns.
     */
    public String getLocalizedString(UserSessionKey userSessionKey, String resourceFile, String key, String locale) {
        MethodProfile methodProfile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            methodProfile = new MethodProfile(PluggableComponentsLocalStub.class, "getLocalizedString",
                    new Class[]{UserSessionKey.class, String.class, String.class, String.class},
                    "Call through local API layer.");
        }
        try {
            // The stub adds no caching; each call reaches the bean.
            return impl.getLocalizedString(userSessionKey, resourceFile, key, locale);
        } catch (EJBException ejbException) {
            EJBException ejbExceptionRoot = ejbException;
            int exceptionDepth = 0;
            Exception cause = ejbException.getCausedByException();
            while (cause != null && ++exceptionDepth < MAX_EXCEPTION_DEPTH && cause instanceof EJBException) {
                ejbExceptionRoot = (EJBException) cause;
                cause = ejbExceptionRoot.getCausedByException();
            }
            if (ejbExceptionRoot.getCausedByException() instanceof InvalidPathException) {
                if (methodProfile != null) {
                    methodProfile.setException(ejbExceptionRoot.getCausedByException());
                }
                throw (InvalidPathException) ejbExceptionRoot.getCausedByException();
            }
            if (ejbExceptionRoot.getCausedByException() instanceof AbortEventException) {
                if (methodProfile != null) {
                    methodProfile.setException(ejbExceptionRoot.getCausedByException());
                }
                throw (AbortEventException) ejbExceptionRoot.getCausedByException();
            }
            // If we get here, the incoming exception did not conform to the "standard" API checked exceptions.
            if (methodProfile != null) {
                methodProfile.setException(ejbException);
            }
            throw new SfSystemException(ejbException);
        } catch (InvalidSessionKeyException e) {
            if (methodProfile != null) {
                methodProfile.setException(e);
            }
            throw new InvalidUserSessionException();
        } finally {
            // Next line won't cause recursion because it does not call clearFinishedTransactionLocks(userSessionKey)
            if (! "clearFinishedTransactionLocks".equals("getLocalizedString")) {
                SfMain sfMain = (SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(userSessionKey);
            }
            if (ProfileObject.isApiProfilingEnabled() && methodProfile != null) {
                methodProfile.end();
            }
        }
    }

    /**
     * Void forwarder that passes a resource file, key, message value and locale to the bean's
     * setPluggableAppMessageResource. No checked exception is declared. The opening brace on its
     * own line has no effect on behaviour.
     */
    public void setPluggableAppMessageResource(UserSessionKey userSessionKey, String resourceFile, String key,
 String msgval, String locale)
    {
        MethodProfile methodProfile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            methodProfile = new MethodProfile(PluggableComponentsLocalStub.class, "setPluggableAppMessageResource",
                    new Class[]{UserSessionKey.class, String.class, String.class, String.class, String.class},
                    "Call through local API layer.");
        }
        try {
            // On success nothing is returned; a failed update reaches the caller only as one of
            // the unchecked exceptions below or the bean's own runtime exception.
            impl.setPluggableAppMessageResource(userSessionKey, resourceFile, key, msgval, locale);
        } catch (EJBException ejbException) {
            EJBException ejbExceptionRoot = ejbException;
            int exceptionDepth = 0;
            Exception cause = ejbException.getCausedByException();
            while (cause != null && ++exceptionDepth < MAX_EXCEPTION_DEPTH && cause instanceof EJBException) {
                ejbExceptionRoot = (EJBException) cause;
                cause = ejbExceptionRoot.getCausedByException();
            }
            if (ejbExceptionRoot.getCausedByException() instanceof InvalidPathException) {
                if (methodProfile != null) {
                    methodProfile.setException(ejbExceptionRoot.getCausedByException());
                }
                throw (InvalidPathException) ejbExceptionRoot.getCausedByException();
            }
            if (ejbExceptionRoot.getCausedByException() instanceof AbortEventException) {
                if (methodProfile != null) {
                    methodProfile.setException(ejbExceptionRoot.getCausedByException());
                }
                throw (AbortEventException) ejbExceptionRoot.getCausedByException();
            }
            // If we get here, the incoming exception did not conform to the "standard" API checked exceptions.
            if (methodProfile != null) {
                methodProfile.setException(ejbException);
            }
            throw new SfSystemException(ejbException);
        } catch (InvalidSessionKeyException e) {
            if (methodProfile != null) {
                methodProfile.setException(e);
            }
            throw new InvalidUserSessionException();
        } finally {
            // Next line won't cause recursion because it does not call clearFinishedTransactionLocks(userSessionKey)
            if (! "clearFinishedTransactionLocks".equals("setPluggableAppMessageResource")) {
                SfMain sfMain = (SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(userSessionKey);
            }
            if (ProfileObject.isApiProfilingEnabled() && methodProfile != null) {
                methodProfile.end();
            }
        }
    }

    /**
     * Overload returning a single PluggableComponentParameterDO, chosen by a component name and a
     * context string, rather than the array that the List overload returns. NoSuchObjectException
     * passes through.
     */
    public PluggableComponentParameterDO getPluggableComponentSnippetParameters(UserSessionKey userSessionKey,
 String plugName, String plugCompContextParameter)
            throws NoSuchObjectException {
        MethodProfile methodProfile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            // This array, two Strings after the session key, separates this profile from the List
            // overload that shares the name.
            methodProfile = new MethodProfile(PluggableComponentsLocalStub.class, "getPluggableComponentSnippetParameters",
                    new Class[]{UserSessionKey.class, String.class, String.class},
                    "Call through local API layer.");
        }
        try {
            return impl.getPluggableComponentSnippetParameters(userSessionKey, plugName, plugCompContextParameter);
        } catch (EJBException ejbException) {
            EJBException ejbExceptionRoot = ejbException;
            int exceptionDepth = 0;
            Exception cause = ejbException.getCausedByException();
            while (cause != null && ++exceptionDepth < MAX_EXCEPTION_DEPTH && cause instanceof EJBException) {
                ejbExceptionRoot = (EJBException) cause;
                cause = ejbExceptionRoot.getCausedByException();
            }
            if (ejbExceptionRoot.getCausedByException() instanceof InvalidPathException) {
                if (methodProfile != null) {
                    methodProfile.setException(ejbExceptionRoot.getCausedByException());
                }
                throw (InvalidPathException) ejbExceptionRoot.getCausedByException();
            }
            if (ejbExceptionRoot.getCausedByException() instanceof AbortEventException) {
                if (methodProfile != null) {
                    methodProfile.setException(ejbExceptionRoot.getCausedByException());
                }
                throw (AbortEventException) ejbExceptionRoot.getCausedByException();
            }
            // If we get here, the incoming exception did not conform to the "standard" API checked exceptions.
            if (methodProfile != null) {
                methodProfile.setException(ejbException);
            }
            throw new SfSystemException(ejbException);
        } catch (InvalidSessionKeyException e) {
            if (methodProfile != null) {
                methodProfile.setException(e);
            }
            throw new InvalidUserSessionException();
        } finally {
            // Next line won't cause recursion because it does not call clearFinishedTransactionLocks(userSessionKey)
            if (! "clearFinishedTransactionLocks".equals("getPluggableComponentSnippetParameters")) {
                SfMain sfMain = (SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(userSessionKey);
            }
            if (ProfileObject.isApiProfilingEnabled() && methodProfile != null) {
                methodProfile.end();
            }
        }
    }

    /**
     * Returns the PluggablePermissionDO the bean gives for a component id. NoSuchObjectException
     * passes through unchanged.
     */
    public PluggablePermissionDO getDefaultAccessPermissionView(UserSessionKey userSessionKey, String plugCompId)
            throws NoSuchObjectException {
        MethodProfile methodProfile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            methodProfile = new MethodProfile(PluggableComponentsLocalStub.class, "getDefaultAccessPermissionView",
                    new Class[]{UserSessionKey.class, String.class},
                    "Call through local API layer.");
        }
        try {
            // Unlike the getPluggablePermission overloads, only the component id is passed; no
            // view name or permission id is involved.
            return impl.getDefaultAccessPermissionView(userSessionKey, plugCompId);
        } catch (EJBException ejbException) {
            EJBException ejbExceptionRoot = ejbException;
            int exceptionDepth = 0;
            Exception cause = ejbException.getCausedByException();
            while (cause != null && ++exceptionDepth < MAX_EXCEPTION_DEPTH && cause instanceof EJBException) {
                ejbExceptionRoot = (EJBException) cause;
                cause = ejbExceptionRoot.getCausedByException();
            }
            if (ejbExceptionRoot.getCausedByException() instanceof InvalidPathException) {
                if (methodProfile != null) {
                    methodProfile.setException(ejbExceptionRoot.getCausedByException());
                }
                throw (InvalidPathException) ejbExceptionRoot.getCausedByException();
            }
            if (ejbExceptionRoot.getCausedByException() instanceof AbortEventException) {
                if (methodProfile != null) {
                    methodProfile.setException(ejbExceptionRoot.getCausedByException());
                }
                throw (AbortEventException) ejbExceptionRoot.getCausedByException();
            }
            // If we get here, the incoming exception did not conform to the "standard" API checked exceptions.
            if (methodProfile != null) {
                methodProfile.setException(ejbException);
            }
            throw new SfSystemException(ejbException);
        } catch (InvalidSessionKeyException e) {
            if (methodProfile != null) {
                methodProfile.setException(e);
            }
            throw new InvalidUserSessionException();
        } finally {
            // Next line won't cause recursion because it does not call clearFinishedTransactionLocks(userSessionKey)
            if (! "clearFinishedTransactionLocks".equals("getDefaultAccessPermissionView")) {
                SfMain sfMain = (SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(userSessionKey);
            }
            if (ProfileObject.isApiProfilingEnabled() && methodProfile != null) {
                methodProfile.end();
            }
        }
    }

    /**
     * Returns the raw List the bean builds for a component id string. NoSuchObjectException passes
     * through, and the list's element type is fixed by the bean.
     */
    public List findIntegratedAppProjectAssociations(UserSessionKey userSessionKey, String plugCompId)
            throws NoSuchObjectException {
        MethodProfile methodProfile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            methodProfile = new MethodProfile(PluggableComponentsLocalStub.class, "findIntegratedAppProjectAssociations",
                    new Class[]{UserSessionKey.class, String.class},
                    "Call through local API layer.");
        }
        try {
            // The list is returned as the same reference the bean produced.
            return impl.findIntegratedAppProjectAssociations(userSessionKey, plugCompId);
        } catch (EJBException ejbException) {
            EJBException ejbExceptionRoot = ejbException;
            int exceptionDepth = 0;
            Exception cause = ejbException.getCausedByException();
            while (cause != null && ++exceptionDepth < MAX_EXCEPTION_DEPTH && cause instanceof EJBException) {
                ejbExceptionRoot = (EJBException) cause;
                cause = ejbExceptionRoot.getCausedByException();
            }
            if (ejbExceptionRoot.getCausedByException() instanceof InvalidPathException) {
                if (methodProfile != null) {
                    methodProfile.setException(ejbExceptionRoot.getCausedByException());
                }
                throw (InvalidPathException) ejbExceptionRoot.getCausedByException();
            }
            if (ejbExceptionRoot.getCausedByException() instanceof AbortEventException) {
                if (methodProfile != null) {
                    methodProfile.setException(ejbExceptionRoot.getCausedByException());
                }
                throw (AbortEventException) ejbExceptionRoot.getCausedByException();
            }
            // If we get here, the incoming exception did not conform to the "standard" API checked exceptions.
            if (methodProfile != null) {
                methodProfile.setException(ejbException);
            }
            throw new SfSystemException(ejbException);
        } catch (InvalidSessionKeyException e) {
            if (methodProfile != null) {
                methodProfile.setException(e);
            }
            throw new InvalidUserSessionException();
        } finally {
            // Next line won't cause recursion because it does not call clearFinishedTransactionLocks(userSessionKey)
            if (! "clearFinishedTransactionLocks".equals("findIntegratedAppProjectAssociations")) {
                SfMain sfMain = (SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(userSessionKey);
            }
            if (ProfileObject.isApiProfilingEnabled() && methodProfile != null) {
                methodProfile.end();
            }
        }
    }

    /**
     * Returns the String the bean resolves from a prefix; it is the third lookup in this class
     * keyed by a prefix alone. NoSuchObjectException passes through.
     */
    public String getIdPatternByPrefix(UserSessionKey userSessionKey, String prefix) throws NoSuchObjectException {
        MethodProfile methodProfile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            methodProfile = new MethodProfile(PluggableComponentsLocalStub.class, "getIdPatternByPrefix",
                    new Class[]{UserSessionKey.class, String.class},
                    "Call through local API layer.");
        }
        try {
            // The prefix is forwarded unmodified, so callers must pass it exactly as the bean
            // expects.
            return impl.getIdPatternByPrefix(userSessionKey, prefix);
        } catch (EJBException ejbException) {
            EJBException ejbExceptionRoot = ejbException;
            int exceptionDepth = 0;
            Exception cause = ejbException.getCausedByException();
            while (cause != null && ++exceptionDepth < MAX_EXCEPTION_DEPTH && cause instanceof EJBException) {
                ejbExceptionRoot = (EJBException) cause;
                cause = ejbExceptionRoot.getCausedByException();
            }
            if (ejbExceptionRoot.getCausedByException() instanceof InvalidPathException) {
                if (methodProfile != null) {
                    methodProfile.setException(ejbExceptionRoot.getCausedByException());
                }
                throw (InvalidPathException) ejbExceptionRoot.getCausedByException();
            }
            if (ejbExceptionRoot.getCausedByException() instanceof AbortEventException) {
                if (methodProfile != null) {
                    methodProfile.setException(ejbExceptionRoot.getCausedByException());
                }
                throw (AbortEventException) ejbExceptionRoot.getCausedByException();
            }
            // If we get here, the incoming exception did not conform to the "standard" API checked exceptions.
            if (methodProfile != null) {
                methodProfile.setException(ejbException);
            }
            throw new SfSystemException(ejbException);
        } catch (InvalidSessionKeyException e) {
            if (methodProfile != null) {
                methodProfile.setException(e);
            }
            throw new InvalidUserSessionException();
        } finally {
            // Next line won't cause recursion because it does not call clearFinishedTransactionLocks(userSessionKey)
            if (! "clearFinishedTransactionLocks".equals("getIdPatternByPrefix")) {
                SfMain sfMain = (SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(userSessionKey);
            }
            if (ProfileObject.isApiProfilingEnabled() && methodProfile != null) {
                methodProfile.end();
            }
        }
    }

    /**
     * Returns the title string the bean gives for an object id. NoSuchObjectException passes
     * through.
     */
    public String getIntegratedAppObjectTitle(UserSessionKey userSessionKey, String objectId)
            throws NoSuchObjectException {
        MethodProfile methodProfile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            methodProfile = new MethodProfile(PluggableComponentsLocalStub.class, "getIntegratedAppObjectTitle",
                    new Class[]{UserSessionKey.class, String.class},
                    "Call through local API layer.");
        }
        try {
            // An empty or null objectId reaches the bean unchanged; the stub adds no check.
            return impl.getIntegratedAppObjectTitle(userSessionKey, objectId);
        } catch (EJBException ejbException) {
            EJBException ejbExceptionRoot = ejbException;
            int exceptionDepth = 0;
            Exception cause = ejbException.getCausedByException();
            while (cause != null && ++exceptionDepth < MAX_EXCEPTION_DEPTH && cause instanceof EJBException) {
                ejbExceptionRoot = (EJBException) cause;
                cause = ejbExceptionRoot.getCausedByException();
            }
            if (ejbExceptionRoot.getCausedByException() instanceof InvalidPathException) {
                if (methodProfile != null) {
                    methodProfile.setException(ejbExceptionRoot.getCausedByException());
                }
                throw (InvalidPathException) ejbExceptionRoot.getCausedByException();
            }
            if (ejbExceptionRoot.getCausedByException() instanceof AbortEventException) {
                if (methodProfile != null) {
                    methodProfile.setException(ejbExceptionRoot.getCausedByException());
                }
                throw (AbortEventException) ejbExceptionRoot.getCausedByException();
            }
            // If we get here, the incoming exception did not conform to the "standard" API checked exceptions.
            if (methodProfile != null) {
                methodProfile.setException(ejbException);
            }
            throw new SfSystemException(ejbException);
        } catch (InvalidSessionKeyException e) {
            if (methodProfile != null) {
                methodProfile.setException(e);
            }
            throw new InvalidUserSessionException();
        } finally {
            // Next line won't cause recursion because it does not call clearFinishedTransactionLocks(userSessionKey)
            if (! "clearFinishedTransactionLocks".equals("getIntegratedAppObjectTitle")) {
                SfMain sfMain = (SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(userSessionKey);
            }
            if (ProfileObject.isApiProfilingEnabled() && methodProfile != null) {
                methodProfile.end();
            }
        }
    }

    /**
     * Returns the project id string the bean finds for an object id, using the same argument as
     * getIntegratedAppObjectTitle. NoSuchObjectException passes through.
     */
    public String getProjectIdByIntegratedAppObjectId(UserSessionKey userSessionKey, String objectId)
            throws NoSuchObjectException {
        MethodProfile methodProfile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            methodProfile = new MethodProfile(PluggableComponentsLocalStub.class, "getProjectIdByIntegratedAppObjectId",
                    new Class[]{UserSessionKey.class, String.class},
                    "Call through local API layer.");
        }
        try {
            // Two calls, one for the title and one for the project id, each make their own
            // lock-clearing call on SfMain.
            return impl.getProjectIdByIntegratedAppObjectId(userSessionKey, objectId);
        } catch (EJBException ejbException) {
            EJBException ejbExceptionRoot = ejbException;
            int exceptionDepth = 0;
            Exception cause = ejbException.getCausedByException();
            while (cause != null && ++exceptionDepth < MAX_EXCEPTION_DEPTH && cause instanceof EJBException) {
                ejbExceptionRoot = (EJBException) cause;
                cause = ejbExceptionRoot.getCausedByException();
            }
            if (ejbExceptionRoot.getCausedByException() instanceof InvalidPathException) {
                if (methodProfile != null) {
                    methodProfile.setException(ejbExceptionRoot.getCausedByException());
                }
                throw (InvalidPathException) ejbExceptionRoot.getCausedByException();
            }
            if (ejbExceptionRoot.getCausedByException() instanceof AbortEventException) {
                if (methodProfile != null) {
                    methodProfile.setException(ejbExceptionRoot.getCausedByException());
                }
                throw (AbortEventException) ejbExceptionRoot.getCausedByException();
            }
            // If we get here, the incoming exception did not conform to the "standard" API checked exceptions.
            if (methodProfile != null) {
                methodProfile.setException(ejbException);
            }
            throw new SfSystemException(ejbException);
        } catch (InvalidSessionKeyException e) {
            if (methodProfile != null) {
                methodProfile.setException(e);
            }
            throw new InvalidUserSessionException();
        } finally {
            // Next line won't cause recursion because it does not call clearFinishedTransactionLocks(userSessionKey)
            if (! "clearFinishedTransactionLocks".equals("getProjectIdByIntegratedAppObjectId")) {
                SfMain sfMain = (SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(userSessionKey);
            }
            if (ProfileObject.isApiProfilingEnabled() && methodProfile != null) {
                methodProfile.end();
            }
        }
    }

    /**
     * Returns the IntegratedAppSearchDataList the bean builds from a SearchInfo and a locale
     * string. NoSuchObjectException passes through, and the list is not filtered here.
     */
    public IntegratedAppSearchDataList getIntegratedAppSearchResults(UserSessionKey userSessionKey, SearchInfo searchinfo,
 String locale)
            throws NoSuchObjectException {
        MethodProfile methodProfile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            methodProfile = new MethodProfile(PluggableComponentsLocalStub.class, "getIntegratedAppSearchResults",
                    new Class[]{UserSessionKey.class, SearchInfo.class, String.class},
                    "Call through local API layer.");
        }
        try {
            // The SearchInfo object is passed on as the same reference; any change the bean makes
            // to it is not undone by the stub.
            return impl.getIntegratedAppSearchResults(userSessionKey, searchinfo, locale);
        } catch (EJBException ejbException) {
            EJBException ejbExceptionRoot = ejbException;
            int exceptionDepth = 0;
            Exception cause = ejbException.getCausedByException();
            while (cause != null && ++exceptionDepth < MAX_EXCEPTION_DEPTH && cause instanceof EJBException) {
                ejbExceptionRoot = (EJBException) cause;
                cause = ejbExceptionRoot.getCausedByException();
            }
            if (ejbExceptionRoot.getCausedByException() instanceof InvalidPathException) {
                if (methodProfile != null) {
                    methodProfile.setException(ejbExceptionRoot.getCausedByException());
                }
                throw (InvalidPathException) ejbExceptionRoot.getCausedByException();
            }
            if (ejbExceptionRoot.getCausedByException() instanceof AbortEventException) {
                if (methodProfile != null) {
                    methodProfile.setException(ejbExceptionRoot.getCausedByException());
                }
                throw (AbortEventException) ejbExceptionRoot.getCausedByException();
            }
            // If we get here, the incoming exception did not conform to the "standard" API checked exceptions.
            if (methodProfile != null) {
                methodProfile.setException(ejbException);
            }
            throw new SfSystemException(ejbException);
        } catch (InvalidSessionKeyException e) {
            if (methodProfile != null) {
                methodProfile.setException(e);
            }
            throw new InvalidUserSessionException();
        } finally {
            // Next line won't cause recursion because it does not call clearFinishedTransactionLocks(userSessionKey)
            if (! "clearFinishedTransactionLocks".equals("getIntegratedAppSearchResults")) {
                SfMain sfMain = (SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(userSessionKey);
            }
            if (ProfileObject.isApiProfilingEnabled() && methodProfile != null) {
                methodProfile.end();
            }
        }
    }

    /**
     * Void forwarder that passes a component key and a raw Map of configuration parameters to the
     * bean for validation. NoSuchObjectException and IntegratedAppRemoteException pass through
     * when thrown directly. Success is silent; only an exception signals a rejected parameter set.
     */
    public void validateParametersForTemplatizedProject(UserSessionKey userSessionKey, PluggableComponentKey plugCompKey,
 Map mapConfigParams)
            throws NoSuchObjectException, IntegratedAppRemoteException {
        MethodProfile methodProfile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            methodProfile = new MethodProfile(PluggableComponentsLocalStub.class, "validateParametersForTemplatizedProject",
                    new Class[]{UserSessionKey.class, PluggableComponentKey.class, Map.class},
                    "Call through local API layer.");
        }
        try {
            // The raw Map is forwarded as is; the stub checks neither its keys nor its values.
            impl.validateParametersForTemplatizedProject(userSessionKey, plugCompKey, mapConfigParams);
        } catch (EJBException ejbException) {
            EJBException ejbExceptionRoot = ejbException;
            int exceptionDepth = 0;
            Exception cause = ejbException.getCausedByException();
            while (cause != null && ++exceptionDepth < MAX_EXCEPTION_DEPTH && cause instanceof EJBException) {
                ejbExceptionRoot = (EJBException) cause;
                cause = ejbExceptionRoot.getCausedByException();
            }
            if (ejbExceptionRoot.getCausedByException() instanceof InvalidPathException) {
                if (methodProfile != null) {
                    methodProfile.setException(ejbExceptionRoot.getCausedByException());
                }
                throw (InvalidPathException) ejbExceptionRoot.getCausedByException();
            }
            if (ejbExceptionRoot.getCausedByException() instanceof AbortEventException) {
                if (methodProfile != null) {
                    methodProfile.setException(ejbExceptionRoot.getCausedByException());
                }
                throw (AbortEventException) ejbExceptionRoot.getCausedByException();
            }
            // If we get here, the incoming exception did not conform to the "standard" API checked exceptions.
            if (methodProfile != null) {
                methodProfile.setException(ejbException);
            }
            throw new SfSystemException(ejbException);
        } catch (InvalidSessionKeyException e) {
            if (methodProfile != null) {
                methodProfile.setException(e);
            }
            throw new InvalidUserSessionException();
        } finally {
            // Next line won't cause recursion because it does not call clearFinishedTransactionLocks(userSessionKey)
            if (! "clearFinishedTransactionLocks".equals("validateParametersForTemplatizedProject")) {
                SfMain sfMain = (SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                // Runs even after a failed validation, so every call, valid or not, ends with one
                // lock-clearing call for the session.
                sfMain.clearFinishedTransactionLocks(userSessionKey);
            }
            if (ProfileObject.isApiProfilingEnabled() && methodProfile != null) {
                methodProfile.end();
            }
        }
    }
}
