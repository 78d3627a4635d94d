package com.jalvinex.sf.server.api.integrationdata;

import com.jalvinex.sf.common.NoSuchObjectException;
import com.jalvinex.sf.common.ObjectAlreadyExistsException;
import com.jalvinex.sf.common.SfSystemException;
import com.jalvinex.sf.common.events.AbortEventException;
import com.jalvinex.sf.common.profiler.MethodProfile;
import com.jalvinex.sf.common.profiler.ProfileObject;
import com.jalvinex.sf.server.api.ClientSideApiStubFactory;
import com.jalvinex.sf.server.api.ClientSideLocalStub;
import com.jalvinex.sf.server.api.sfmain.SfMain;
import com.jalvinex.sf.server.services.access.rbac.RBACPermissionDeniedException;
import com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException;
import com.jalvinex.sf.server.services.authentication.InvalidUserSessionException;
import com.jalvinex.sf.server.services.core.InvalidPathException;
import com.jalvinex.sf.server.types.IntegrationDataNamespaceKey;
import com.jalvinex.sf.server.types.NamedValues;
import com.jalvinex.sf.server.types.ObjectKey;
import com.jalvinex.sf.server.types.UserSessionKey;

import javax.ejb.EJBException;
import javax.naming.InitialContext;

/**
 * Stub to be used by clients in order to call through the local API layer.
 */
public class IntegrationDataLocalStub extends ClientSideLocalStub implements IntegrationData {

    /**
     * Caps how far nested EJBExceptions are unwrapped. The counter is pre-incremented before the
     * comparison, so at most 9 levels below the caught exception are unwrapped. For example, if e
     * wraps ten nested EJBExceptions, orig stops at the ninth.
     */
    private static final int MAX_EXCEPTION_DEPTH = 10;
    /**
     * Implementation of the local interface.
     */
    private IntegrationDataLocal impl;

    /**
     * @see ClientSideLocalStub#initConnection()
     */
    @Override
    public void initConnection() throws Exception {
        // impl is created once and then reused by every later call. Each API method dereferences
        // impl, so initConnection must run before any of them.
        if (impl == null) {
            InitialContext jndiContext = getInitialContext();
            // The JNDI binding must be the local home. Any other bound type fails this cast with
            // ClassCastException.
            IntegrationDataLocalHome serverHome = (IntegrationDataLocalHome) jndiContext.lookup(getLocalJndiName());
            impl = serverHome.create();
        }
    }

    /**
     * Forwards to the local bean and converts its failures for the caller. NoSuchObjectException
     * and RBACPermissionDeniedException pass through unchanged and are not recorded on the
     * profile. EJBException and InvalidSessionKeyException are converted below.
     */
    public void setData(UserSessionKey userSessionKey, IntegrationDataNamespaceKey namespaceId, ObjectKey objectId, String key, String value) throws NoSuchObjectException, RBACPermissionDeniedException {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            // This Class array identifies the overload in the profile. It must match the parameter
            // list, because the two setData methods differ only in their last parameters.
            profile = new MethodProfile(IntegrationDataLocalStub.class, "setData",
                    new Class[]{UserSessionKey.class, IntegrationDataNamespaceKey.class, ObjectKey.class, String.class,
                            String.class}, "Call through local API layer.");
        }
        try {
            impl.setData(userSessionKey, namespaceId, objectId, key, value);
        } catch (EJBException e) {
            // After the loop, orig is the deepest EJBException reached, while e stays the
            // outermost one.
            EJBException orig = e;
            int exceptionDepth = 0;
            // This is null when the EJBException wraps nothing. In that case the loop does not
            // run, both instanceof tests fail, and the call ends as SfSystemException.
            Exception cause = orig.getCausedByException();
            // To avoid an endless loop when going "down" the cause chain to find the root cause the
            // cause chain is only traversed to a maximum specified by MAX_EXCEPTION_DEPTH
            while ((cause != null) && (++exceptionDepth < MAX_EXCEPTION_DEPTH) && (cause instanceof EJBException)) {
                // Keep reference to previous exception so it can be thrown
                orig = (EJBException) cause;
                // A cause that is not an EJBException stops the loop, so orig's cause is the first
                // non-EJB exception in the chain.
                cause = orig.getCausedByException();
            }
            // If the exception is due to a user error then this is not a system exception. Throw it as is to client.
            // The cause from an EJBException is not guaranteed to be a RemoteException. Cast to local instead.

            if (orig.getCausedByException() instanceof InvalidPathException) {
                // InvalidPathException and AbortEventException reach the caller unwrapped even
                // though this method does not declare them, so both must be unchecked. Only the
                // cause of orig is tested, not deeper causes.
                if (profile != null) {
                    profile.setException(orig.getCausedByException());
                }
                throw (InvalidPathException) orig.getCausedByException();
            }

            else if (orig.getCausedByException() instanceof AbortEventException) {
                if (profile != null) {
                    profile.setException(orig.getCausedByException());
                }
                throw (AbortEventException) orig.getCausedByException();
            }

            else {
                // Every other cause is recorded and wrapped as the outermost exception e, not
                // orig. That keeps the whole chain inside the SfSystemException.
                if (profile != null) {
                    profile.setException(e);
                }
                throw new SfSystemException(e);
            }
        } catch (InvalidSessionKeyException e) {
            if (profile != null) {
                profile.setException(e);
            }
            // The caller gets InvalidUserSessionException with no cause attached. The original
            // exception survives only on the profile, and only when profiling is on.
            throw new InvalidUserSessionException();
        } finally {
            String thisMethodName = "setData";
            // This check passes for every method here. It would only stop a method named
            // clearFinishedTransactionLocks from calling itself from its own finally block.
            if (!"clearFinishedTransactionLocks".equals(thisMethodName)) {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                // This runs on every exit path: success, each rethrow, and a NullPointerException
                // from an unset impl. It runs before profile.end(), so if it throws, its exception
                // replaces the one in flight and the profile is never ended.
                sfMain.clearFinishedTransactionLocks(userSessionKey);
            }
            // Both conditions must hold. A profile created while profiling was on is left unended
            // if profiling is switched off during the call.
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    /**
     * Uses the same translation as the single-value setData, but passes a whole NamedValues set to
     * the bean in one call.
     */
    public void setData(UserSessionKey userSessionKey, IntegrationDataNamespaceKey namespaceId, ObjectKey objectId, NamedValues values) throws NoSuchObjectException, RBACPermissionDeniedException {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            // NamedValues.class is what tells this overload apart from the String-key setData in
            // profiles.
            profile = new MethodProfile(IntegrationDataLocalStub.class, "setData",
                    new Class[]{UserSessionKey.class, IntegrationDataNamespaceKey.class, ObjectKey.class, NamedValues.class},
                    "Call through local API layer.");
        }
        try {
            impl.setData(userSessionKey, namespaceId, objectId, values);
        } catch (EJBException e) {
            EJBException orig = e;
            int exceptionDepth = 0;
            Exception cause = orig.getCausedByException();
            // To avoid an endless loop when going "down" the cause chain to find the root cause the
            // cause chain is only traversed to a maximum specified by MAX_EXCEPTION_DEPTH
            while ((cause != null) && (++exceptionDepth < MAX_EXCEPTION_DEPTH) && (cause instanceof EJBException)) {
                // Keep reference to previous exception so it can be thrown
                orig = (EJBException) cause;
                cause = orig.getCausedByException();
            }
            // If the exception is due to a user error then this is not a system exception. Throw it as is to client.
            // The cause from an EJBException is not guaranteed to be a RemoteException. Cast to local instead.

            if (orig.getCausedByException() instanceof InvalidPathException) {
                if (profile != null) {
                    profile.setException(orig.getCausedByException());
                }
                throw (InvalidPathException) orig.getCausedByException();
            }

            else if (orig.getCausedByException() instanceof AbortEventException) {
                if (profile != null) {
                    profile.setException(orig.getCausedByException());
                }
                throw (AbortEventException) orig.getCausedByException();
            }

            else {
                if (profile != null) {
                    profile.setException(e);
                }
                throw new SfSystemException(e);
            }
        } catch (InvalidSessionKeyException e) {
            if (profile != null) {
                profile.setException(e);
            }
            throw new InvalidUserSessionException();
        } finally {
            String thisMethodName = "setData";
            if (!"clearFinishedTransactionLocks".equals(thisMethodName)) {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(userSessionKey);
            }
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    /**
     * Returns the bean's value for key. The finally block runs after impl returns but before the
     * value reaches the caller, so a failure while clearing locks discards the value.
     */
    public String getData(UserSessionKey userSessionKey, IntegrationDataNamespaceKey namespaceId, ObjectKey objectId, String key) throws NoSuchObjectException, RBACPermissionDeniedException {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(IntegrationDataLocalStub.class, "getData",
                    new Class[]{UserSessionKey.class, IntegrationDataNamespaceKey.class, ObjectKey.class, String.class},
                    "Call through local API layer.");
        }
        try {
            return impl.getData(userSessionKey, namespaceId, objectId, key);
        } catch (EJBException e) {
            EJBException orig = e;
            int exceptionDepth = 0;
            Exception cause = orig.getCausedByException();
            // To avoid an endless loop when going "down" the cause chain to find the root cause the
            // cause chain is only traversed to a maximum specified by MAX_EXCEPTION_DEPTH
            while ((cause != null) && (++exceptionDepth < MAX_EXCEPTION_DEPTH) && (cause instanceof EJBException)) {
                // Keep reference to previous exception so it can be thrown
                orig = (EJBException) cause;
                cause = orig.getCausedByException();
            }
            // If the exception is due to a user error then this is not a system exception. Throw it as is to client.
            // The cause from an EJBException is not guaranteed to be a RemoteException. Cast to local instead.

            if (orig.getCausedByException() instanceof InvalidPathException) {
                if (profile != null) {
                    profile.setException(orig.getCausedByException());
                }
                throw (InvalidPathException) orig.getCausedByException();
            }

            else if (orig.getCausedByException() instanceof AbortEventException) {
                if (profile != null) {
                    profile.setException(orig.getCausedByException());
                }
                throw (AbortEventException) orig.getCausedByException();
            }

            else {
                if (profile != null) {
                    profile.setException(e);
                }
                throw new SfSystemException(e);
            }
        } catch (InvalidSessionKeyException e) {
            if (profile != null) {
                profile.setException(e);
            }
            throw new InvalidUserSessionException();
        } finally {
            String thisMethodName = "getData";
            if (!"clearFinishedTransactionLocks".equals(thisMethodName)) {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(userSessionKey);
            }
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    /**
     * Returns the bean's NamedValues for objectId. The lock clearing in finally happens after the
     * bean call, with the same effect on the return value as the single-key getData.
     */
    public NamedValues getData(UserSessionKey userSessionKey, IntegrationDataNamespaceKey namespaceId, ObjectKey objectId) throws NoSuchObjectException, RBACPermissionDeniedException {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(IntegrationDataLocalStub.class, "getData",
                    new Class[]{UserSessionKey.class, IntegrationDataNamespaceKey.class, ObjectKey.class},
                    "Call through local API layer.");
        }
        try {
            return impl.getData(userSessionKey, namespaceId, objectId);
        } catch (EJBException e) {
            EJBException orig = e;
            int exceptionDepth = 0;
            Exception cause = orig.getCausedByException();
            // To avoid an endless loop when going "down" the cause chain to find the root cause the
            // cause chain is only traversed to a maximum specified by MAX_EXCEPTION_DEPTH
            while ((cause != null) && (++exceptionDepth < MAX_EXCEPTION_DEPTH) && (cause instanceof EJBException)) {
                // Keep reference to previous exception so it can be thrown
                orig = (EJBException) cause;
                cause = orig.getCausedByException();
            }
            // If the exception is due to a user error then this is not a system exception. Throw it as is to client.
            // The cause from an EJBException is not guaranteed to be a RemoteException. Cast to local instead.

            if (orig.getCausedByException() instanceof InvalidPathException) {
                if (profile != null) {
                    profile.setException(orig.getCausedByException());
                }
                throw (InvalidPathException) orig.getCausedByException();
            }

            else if (orig.getCausedByException() instanceof AbortEventException) {
                if (profile != null) {
                    profile.setException(orig.getCausedByException());
                }
                throw (AbortEventException) orig.getCausedByException();
            }

            else {
                if (profile != null) {
                    profile.setException(e);
                }
                throw new SfSystemException(e);
            }
        } catch (InvalidSessionKeyException e) {
            if (profile != null) {
                profile.setException(e);
            }
            throw new InvalidUserSessionException();
        } finally {
            String thisMethodName = "getData";
            if (!"clearFinishedTransactionLocks".equals(thisMethodName)) {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(userSessionKey);
            }
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    /**
     * Forwards a single-key removal, using the same exception translation and lock clearing as
     * setData.
     */
    public void removeData(UserSessionKey userSessionKey, IntegrationDataNamespaceKey namespaceId, ObjectKey objectId, String key) throws NoSuchObjectException, RBACPermissionDeniedException {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(IntegrationDataLocalStub.class, "removeData",
                    new Class[]{UserSessionKey.class, IntegrationDataNamespaceKey.class, ObjectKey.class, String.class},
                    "Call through local API layer.");
        }
        try {
            impl.removeData(userSessionKey, namespaceId, objectId, key);
        } catch (EJBException e) {
            EJBException orig = e;
            int exceptionDepth = 0;
            Exception cause = orig.getCausedByException();
            // To avoid an endless loop when going "down" the cause chain to find the root cause the
            // cause chain is only traversed to a maximum specified by MAX_EXCEPTION_DEPTH
            while ((cause != null) && (++exceptionDepth < MAX_EXCEPTION_DEPTH) && (cause instanceof EJBException)) {
                // Keep reference to previous exception so it can be thrown
                orig = (EJBException) cause;
                cause = orig.getCausedByException();
            }
            // If the exception is due to a user error then this is not a system exception. Throw it as is to client.
            // The cause from an EJBException is not guaranteed to be a RemoteException. Cast to local instead.

            if (orig.getCausedByException() instanceof InvalidPathException) {
                if (profile != null) {
                    profile.setException(orig.getCausedByException());
                }
                throw (InvalidPathException) orig.getCausedByException();
            }

            else if (orig.getCausedByException() instanceof AbortEventException) {
                if (profile != null) {
                    profile.setException(orig.getCausedByException());
                }
                throw (AbortEventException) orig.getCausedByException();
            }

            else {
                if (profile != null) {
                    profile.setException(e);
                }
                throw new SfSystemException(e);
            }
        } catch (InvalidSessionKeyException e) {
            if (profile != null) {
                profile.setException(e);
            }
            throw new InvalidUserSessionException();
        } finally {
            String thisMethodName = "removeData";
            if (!"clearFinishedTransactionLocks".equals(thisMethodName)) {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(userSessionKey);
            }
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    public void removeData(UserSessionKey userSessionKey, IntegrationDataNamespaceKey namespaceId, ObjectKey objectId, String[] keys) throws NoSuchObjectException, RBACPermissionDeniedException {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            // String[].class is what separates the batch removeData from the single-key removeData
            // in profiles.
            profile = new MethodProfile(IntegrationDataLocalStub.class, "removeData",
                    new Class[]{UserSessionKey.class, IntegrationDataNamespaceKey.class, ObjectKey.class, String[].class},
                    "Call through local API layer.");
        }
        try {
            impl.removeData(userSessionKey, namespaceId, objectId, keys);
        } catch (EJBException e) {
            EJBException orig = e;
            int exceptionDepth = 0;
            Exception cause = orig.getCausedByException();
            // To avoid an endless loop when going "down" the cause chain to find the root cause the
            // cause chain is only traversed to a maximum specified by MAX_EXCEPTION_DEPTH
            while ((cause != null) && (++exceptionDepth < MAX_EXCEPTION_DEPTH) && (cause instanceof EJBException)) {
                // Keep reference to previous exception so it can be thrown
                orig = (EJBException) cause;
                cause = orig.getCausedByException();
            }
            // If the exception is due to a user error then this is not a system exception. Throw it as is to client.
            // The cause from an EJBException is not guaranteed to be a RemoteException. Cast to local instead.

            if (orig.getCausedByException() instanceof InvalidPathException) {
                if (profile != null) {
                    profile.setException(orig.getCausedByException());
                }
                throw (InvalidPathException) orig.getCausedByException();
            }

            else if (orig.getCausedByException() instanceof AbortEventException) {
                if (profile != null) {
                    profile.setException(orig.getCausedByException());
                }
                throw (AbortEventException) orig.getCausedByException();
            }

            else {
                if (profile != null) {
                    profile.setException(e);
                }
                throw new SfSystemException(e);
            }
        } catch (InvalidSessionKeyException e) {
            if (profile != null) {
                profile.setException(e);
            }
            throw new InvalidUserSessionException();
        } finally {
            String thisMethodName = "removeData";
            if (!"clearFinishedTransactionLocks".equals(thisMethodName)) {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(userSessionKey);
            }
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    /**
     * The only declared checked failure is ObjectAlreadyExistsException, which passes through
     * unchanged. EJBException and session errors are converted the same way as in the data
     * methods.
     */
    public IntegrationDataNamespaceKey registerNamespace(UserSessionKey userSessionKey, String namespace) throws ObjectAlreadyExistsException {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(IntegrationDataLocalStub.class, "registerNamespace", new Class[]{
                    UserSessionKey.class, String.class}, "Call through local API layer.");
        }
        try {
            return impl.registerNamespace(userSessionKey, namespace);
        } catch (EJBException e) {
            EJBException orig = e;
            int exceptionDepth = 0;
            Exception cause = orig.getCausedByException();
            // To avoid an endless loop when going "down" the cause chain to find the root cause the
            // cause chain is only traversed to a maximum specified by MAX_EXCEPTION_DEPTH
            while ((cause != null) && (++exceptionDepth < MAX_EXCEPTION_DEPTH) && (cause instanceof EJBException)) {
                // Keep reference to previous exception so it can be thrown
                orig = (EJBException) cause;
                cause = orig.getCausedByException();
            }
            // If the exception is due to a user error then this is not a system exception. Throw it as is to client.
            // The cause from an EJBException is not guaranteed to be a RemoteException. Cast to local instead.

            if (orig.getCausedByException() instanceof InvalidPathException) {
                if (profile != null) {
                    profile.setException(orig.getCausedByException());
                }
                throw (InvalidPathException) orig.getCausedByException();
            }

            else if (orig.getCausedByException() instanceof AbortEventException) {
                if (profile != null) {
                    profile.setException(orig.getCausedByException());
                }
                throw (AbortEventException) orig.getCausedByException();
            }

            else {
                if (profile != null) {
                    profile.setException(e);
                }
                throw new SfSystemException(e);
            }
        } catch (InvalidSessionKeyException e) {
            if (profile != null) {
                profile.setException(e);
            }
            throw new InvalidUserSessionException();
        } finally {
            String thisMethodName = "registerNamespace";
            if (!"clearFinishedTransactionLocks".equals(thisMethodName)) {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(userSessionKey);
            }
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    /**
     * NoSuchObjectException is the only declared checked failure and passes through unchanged. The
     * rest of the handling matches registerNamespace.
     */
    public IntegrationDataNamespaceKey getNamespaceId(UserSessionKey userSessionKey, String namespace) throws NoSuchObjectException {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(IntegrationDataLocalStub.class, "getNamespaceId", new Class[]{
                    UserSessionKey.class, String.class}, "Call through local API layer.");
        }
        try {
            return impl.getNamespaceId(userSessionKey, namespace);
        } catch (EJBException e) {
            EJBException orig = e;
            int exceptionDepth = 0;
            Exception cause = orig.getCausedByException();
            // To avoid an endless loop when going "down" the cause chain to find the root cause the
            // cause chain is only traversed to a maximum specified by MAX_EXCEPTION_DEPTH
            while ((cause != null) && (++exceptionDepth < MAX_EXCEPTION_DEPTH) && (cause instanceof EJBException)) {
                // Keep reference to previous exception so it can be thrown
                orig = (EJBException) cause;
                cause = orig.getCausedByException();
            }
            // If the exception is due to a user error then this is not a system exception. Throw it as is to client.
            // The cause from an EJBException is not guaranteed to be a RemoteException. Cast to local instead.

            if (orig.getCausedByException() instanceof InvalidPathException) {
                if (profile != null) {
                    profile.setException(orig.getCausedByException());
                }
                throw (InvalidPathException) orig.getCausedByException();
            }

            else if (orig.getCausedByException() instanceof AbortEventException) {
                if (profile != null) {
                    profile.setException(orig.getCausedByException());
                }
                throw (AbortEventException) orig.getCausedByException();
            }

            else {
                if (profile != null) {
                    profile.setException(e);
                }
                throw new SfSystemException(e);
            }
        } catch (InvalidSessionKeyException e) {
            if (profile != null) {
                profile.setException(e);
            }
            throw new InvalidUserSessionException();
        } finally {
            String thisMethodName = "getNamespaceId";
            if (!"clearFinishedTransactionLocks".equals(thisMethodName)) {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(userSessionKey);
            }
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }
}
