/*
 * Forwards each IntegrationData call from the client to a remote EJB, which initConnection obtains
 * once through a JNDI lookup and the home's create method and keeps in impl. Every forwarding
 * method follows the same path: optionally start a MethodProfile, call impl with the same
 * arguments, ask the SfMain client stub to clear finished transaction locks for the same session,
 * then return the remote result. RemoteException is rethrown as SfSystemException and
 * InvalidSessionKeyException as InvalidUserSessionException, while the declared exceptions pass
 * through untouched. The profile, when present, records a converted exception and is ended in
 * finally.
 */
package com.jalvinex.sf.server.api.integrationdata;

import com.jalvinex.sf.common.NoSuchObjectException;
import com.jalvinex.sf.common.ObjectAlreadyExistsException;
import com.jalvinex.sf.common.SfSystemException;
import com.jalvinex.sf.common.profiler.MethodProfile;
import com.jalvinex.sf.common.profiler.ProfileObject;
import com.jalvinex.sf.server.api.ClientSideApiStubFactory;
import com.jalvinex.sf.server.api.ClientSideRmiStub;
import com.jalvinex.sf.server.api.sfmain.SfMain;
import com.jalvinex.sf.server.services.access.rbac.RBACPermissionDeniedException;
import com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException;
import com.jalvinex.sf.server.services.authentication.InvalidUserSessionException;
import com.jalvinex.sf.server.types.IntegrationDataNamespaceKey;
import com.jalvinex.sf.server.types.NamedValues;
import com.jalvinex.sf.server.types.ObjectKey;
import com.jalvinex.sf.server.types.UserSessionKey;

import java.rmi.RemoteException;

import javax.naming.InitialContext;
import javax.rmi.PortableRemoteObject;

/**
 * Client-side stub that forwards IntegrationData calls to the remote EJB.
 */
public class IntegrationDataRmiStub extends ClientSideRmiStub implements IntegrationData {

    /**
     * Holds the remote EJB.
     */
    private IntegrationDataRemote impl;

    /**
     * Default constructor.
     */
    public IntegrationDataRmiStub() {
        // Leaves impl null and makes no remote connection; every forwarding method dereferences
        // impl, so initConnection must be called before any of them.
        super();
    }

    /**
     * @see com.jalvinex.sf.server.api.ClientSideApiStub#initConnection()
     */
    @Override
    public void initConnection()
        throws Exception {
        // Makes repeated calls cheap: once a remote object exists, later calls return without a
        // new lookup or create, so one stub keeps one remote instance.
        if (impl == null) {
            InitialContext jndiContext = getInitialContext();

            // Both the JNDI context and the name come from the ClientSideRmiStub superclass, so
            // which server and bean are reached is decided there.
            Object object = jndiContext.lookup(getRemoteJndiName());
            // narrow is the RMI-IIOP way to cast a looked-up remote reference, since a plain cast
            // can fail for an IIOP stub; it throws ClassCastException if the object is not the
            // home type.
            IntegrationDataRemoteHome home = (IntegrationDataRemoteHome) PortableRemoteObject.narrow(object,
                IntegrationDataRemoteHome.class);
            // impl is assigned only after create succeeds, so a failed lookup or create leaves
            // impl null and a later initConnection retries from the start.
            this.impl = home.create();
        }
    }

    @Override
    public void setData(UserSessionKey sessionKey, IntegrationDataNamespaceKey namespaceId, ObjectKey objectId,
        String name, String value)
        throws NoSuchObjectException, RBACPermissionDeniedException {
        MethodProfile profile = null;
        // The profile is built only when API profiling is on at entry; otherwise it stays null and
        // the catch and finally blocks skip all profiling work.
        if (ProfileObject.isApiProfilingEnabled()) {
            // The parameter type array names this exact overload, telling it apart from the
            // NamedValues variant of setData in the profile output.
            profile = new MethodProfile(IntegrationDataRmiStub.class, "setData", new Class[] { UserSessionKey.class,
                IntegrationDataNamespaceKey.class, ObjectKey.class, String.class, String.class },
                "Call through RMI API layer.");
        }
        try {
            // Any exception from the remote call skips the lock clearing below, so locks are
            // cleared only after a call that returned normally.
            this.impl.setData(sessionKey, namespaceId, objectId, name, value);
            // Compares the literal clearFinishedTransactionLocks with this method's name; the two
            // differ, so the block always runs here, and the guard would only skip clearing in a
            // method of that name, where clearing would call itself.
            if (!"clearFinishedTransactionLocks".equals("setData")) {
                // Lock clearing goes through the SfMain stub obtained from the client-side
                // factory, not through impl.
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                // Passes the caller's own session key, so the clearing concerns that session and
                // happens after the data change has completed.
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
            return;
        } catch (RemoteException e) {
            if (profile != null) {
                profile.setException(e);
            }
            // Network or container failures reach callers as SfSystemException, with the
            // RemoteException kept as its cause.
            throw new SfSystemException(e);
        } catch (InvalidSessionKeyException e) {
            if (profile != null) {
                profile.setException(e);
            }
            // The new exception is created without the original as cause, so callers see only
            // InvalidUserSessionException and no detail from the server.
            throw new InvalidUserSessionException();
        } finally {
            // Profiling is checked again here, so a profile started while profiling was on is not
            // ended if profiling was switched off during the call.
            if (ProfileObject.isApiProfilingEnabled()) {
                if (profile != null) {
                    profile.end();
                }
            }
        }
    }

    @Override
    public void setData(UserSessionKey sessionKey, IntegrationDataNamespaceKey namespaceId, ObjectKey objectId,
        NamedValues values)
        throws NoSuchObjectException, RBACPermissionDeniedException {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            // Same flow as the single-value setData; only the profile signature and the forwarded
            // NamedValues argument differ.
            profile = new MethodProfile(IntegrationDataRmiStub.class, "setData", new Class[] { UserSessionKey.class,
                IntegrationDataNamespaceKey.class, ObjectKey.class, NamedValues.class },
                "Call through RMI API layer.");
        }
        try {
            this.impl.setData(sessionKey, namespaceId, objectId, values);
            if (!"clearFinishedTransactionLocks".equals("setData")) {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
            return;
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
            if (ProfileObject.isApiProfilingEnabled()) {
                if (profile != null) {
                    profile.end();
                }
            }
        }
    }

    @Override
    public String getData(UserSessionKey sessionKey, IntegrationDataNamespaceKey namespaceId, ObjectKey objectId,
        String name)
        throws NoSuchObjectException, RBACPermissionDeniedException {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(IntegrationDataRmiStub.class, "getData", new Class[] {
                UserSessionKey.class, IntegrationDataNamespaceKey.class, ObjectKey.class, String.class },
                "Call through RMI API layer.");
        }
        try {
            // The remote result is held in a local so lock clearing can run before it is returned;
            // an exception from the clearing reaches the caller in place of the result.
            String result = this.impl.getData(sessionKey, namespaceId, objectId, name);
            if (!"clearFinishedTransactionLocks".equals("getData")) {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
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
            if (ProfileObject.isApiProfilingEnabled()) {
                if (profile != null) {
                    profile.end();
                }
            }
        }
    }

    @Override
    public NamedValues getData(UserSessionKey sessionKey, IntegrationDataNamespaceKey namespaceId, ObjectKey objectId)
        throws NoSuchObjectException, RBACPermissionDeniedException {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(IntegrationDataRmiStub.class, "getData", new Class[] {
                UserSessionKey.class, IntegrationDataNamespaceKey.class, ObjectKey.class },
                "Call through RMI API layer.");
        }
        try {
            // Fetches all named values for the object in one remote call and hands back the
            // NamedValues exactly as impl returned it, after the same lock clearing.
            NamedValues result = this.impl.getData(sessionKey, namespaceId, objectId);
            if (!"clearFinishedTransactionLocks".equals("getData")) {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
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
            if (ProfileObject.isApiProfilingEnabled()) {
                if (profile != null) {
                    profile.end();
                }
            }
        }
    }

    @Override
    public void removeData(UserSessionKey sessionKey, IntegrationDataNamespaceKey namespaceId, ObjectKey objectId,
        String key)
        throws NoSuchObjectException, RBACPermissionDeniedException {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(IntegrationDataRmiStub.class, "removeData", new Class[] {
                UserSessionKey.class, IntegrationDataNamespaceKey.class, ObjectKey.class, String.class },
                "Call through RMI API layer.");
        }
        try {
            // Removes a single key; the String[] overload below removes several keys in one remote
            // call.
            this.impl.removeData(sessionKey, namespaceId, objectId, key);
            if (!"clearFinishedTransactionLocks".equals("removeData")) {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
            return;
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
            if (ProfileObject.isApiProfilingEnabled()) {
                if (profile != null) {
                    profile.end();
                }
            }
        }
    }

    @Override
    public void removeData(UserSessionKey sessionKey, IntegrationDataNamespaceKey namespaceId, ObjectKey objectId,
        String[] keys)
        throws NoSuchObjectException, RBACPermissionDeniedException {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(IntegrationDataRmiStub.class, "removeData", new Class[] {
                UserSessionKey.class, IntegrationDataNamespaceKey.class, ObjectKey.class, String[].class },
                "Call through RMI API layer.");
        }
        try {
            // The whole array goes to the server in one call, so several keys cost one round trip
            // and one lock clearing instead of one per key.
            this.impl.removeData(sessionKey, namespaceId, objectId, keys);
            if (!"clearFinishedTransactionLocks".equals("removeData")) {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
            return;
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
            if (ProfileObject.isApiProfilingEnabled()) {
                if (profile != null) {
                    profile.end();
                }
            }
        }
    }

    @Override
    public IntegrationDataNamespaceKey registerNamespace(UserSessionKey sessionKey, String name)
        throws ObjectAlreadyExistsException {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(IntegrationDataRmiStub.class, "registerNamespace", new Class[] {
                UserSessionKey.class, String.class }, "Call through RMI API layer.");
        }
        try {
            // Only ObjectAlreadyExistsException is declared here, so a name already registered
            // reaches the caller unchanged while remote and session failures are converted as in
            // the other methods.
            IntegrationDataNamespaceKey result = this.impl.registerNamespace(sessionKey, name);
            if (!"clearFinishedTransactionLocks".equals("registerNamespace")) {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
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
            if (ProfileObject.isApiProfilingEnabled()) {
                if (profile != null) {
                    profile.end();
                }
            }
        }
    }

    @Override
    public IntegrationDataNamespaceKey getNamespaceId(UserSessionKey sessionKey, String name)
        throws NoSuchObjectException {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(IntegrationDataRmiStub.class, "getNamespaceId", new Class[] {
                UserSessionKey.class, String.class }, "Call through RMI API layer.");
        }
        try {
            // Resolves a namespace name to its key; a missing name arrives as
            // NoSuchObjectException from the remote side and passes straight through, skipping
            // lock clearing.
            IntegrationDataNamespaceKey result = this.impl.getNamespaceId(sessionKey, name);
            if (!"clearFinishedTransactionLocks".equals("getNamespaceId")) {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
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
            // As in every method, the profile is ended whether the call returned or threw, because
            // this runs in finally.
            if (ProfileObject.isApiProfilingEnabled()) {
                if (profile != null) {
                    profile.end();
                }
            }
        }
    }
}
