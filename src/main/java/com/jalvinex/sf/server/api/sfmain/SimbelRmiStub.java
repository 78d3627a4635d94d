/*
 * Client-side Simbel implementation that forwards each call over RMI to a remote Simbel bean and
 * turns its checked exceptions into unchecked ones, since the Simbel interface declares none.
 * initConnection must run first: it looks up the remote home once, narrows it and creates the bean
 * reference every other method uses. Each call may start a MethodProfile timer, invokes the bean,
 * asks the SfMain stub to clear finished transaction locks for the same session key, and ends the
 * timer in a finally block whether the call returned or threw.
 */
package com.jalvinex.sf.server.api.sfmain;

import com.jalvinex.sf.common.SfSystemException;
import com.jalvinex.sf.common.profiler.MethodProfile;
import com.jalvinex.sf.common.profiler.ProfileObject;
import com.jalvinex.sf.server.api.ClientSideApiStubFactory;
import com.jalvinex.sf.server.api.ClientSideRmiStub;
import com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException;
import com.jalvinex.sf.server.services.authentication.InvalidUserSessionException;
import com.jalvinex.sf.server.types.ObjectType;
import com.jalvinex.sf.server.types.UserSessionKey;

import java.rmi.RemoteException;

import javax.naming.InitialContext;
import javax.rmi.PortableRemoteObject;

/**
 * SIMBEL-Service API client side stub. Used when client is remote.
 */
public class SimbelRmiStub extends ClientSideRmiStub implements Simbel {

    /**
     * Reference to RMI Simbel EJB facade.
     */
    private SimbelRemote impl;

    /**
     * Initializes connection for RMI API-layer.
     *
     * @exception Exception WHEN
     * <UL> <LI> a lookup for the required interface fails <LI> a create() for
     * the required interface fails </UL>
     */
    public void initConnection() throws Exception {
        // The null check makes repeated calls reuse the first bean reference; until this has run,
        // impl is null and the API methods would throw NullPointerException.
        if (impl == null) {
            final InitialContext jndiContext = getInitialContext();
            final Object homeObj = jndiContext.lookup(getRemoteJndiName());
            // The object found in JNDI is narrowed rather than cast directly, as RMI/IIOP requires
            // for remote home references.
            final SimbelRemoteHome home = (SimbelRemoteHome)
                    PortableRemoteObject.narrow(homeObj,
                    SimbelRemoteHome.class);
            impl = home.create();
        }
    }

    /**
     * Invokes <code>impl.generateId</code> with the user session.
     *
     * @param sessionKey session object
     * @param objectType type of object to generate id for
     * @return Unique ID for different object types.
     * @throws InvalidUserSessionException if the session key is invalid.
     * @throws SfSystemException if network transmission errors occur.
     */
    public String generateId(final UserSessionKey sessionKey,
            final ObjectType objectType) {
        // The timer stays null when API profiling is off, which is why every later use of it
        // checks for null.
        MethodProfile methodProfileTimer = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            methodProfileTimer = new MethodProfile(SimbelRmiStub.class,
                    "generateId", new Class[]{UserSessionKey.class,
                    ObjectType.class}, "Call through RMI API layer.");
        }

        try {
            // The inner try translates exceptions, while the outer finally ends the timer for both
            // a normal return and a translated throw.
            try {
                final String result = impl.generateId(sessionKey, objectType);
                // The two string literals differ, so this test is always true and locks are
                // cleared after every successful call; if impl throws, control goes to a catch and
                // no clearing happens.
                if (!"clearFinishedTransactionLocks".equals("generateId")) {
                    final SfMain sfmainRemote = (SfMain)
                            ClientSideApiStubFactory.getClientSideApiStub(
                            SfMain.class);
                    sfmainRemote.clearFinishedTransactionLocks(sessionKey);
                }
                return result;
            } catch (RemoteException e) {
                if (methodProfileTimer != null) {
                    methodProfileTimer.setException(e);
                }
                // Transport failures surface as the unchecked SfSystemException, which wraps the
                // original RemoteException.
                throw new SfSystemException(e);
            } catch (InvalidSessionKeyException e) {
                if (methodProfileTimer != null) {
                    methodProfileTimer.setException(e);
                }
                // The original InvalidSessionKeyException is recorded only on the timer; the
                // thrown InvalidUserSessionException carries no cause.
                throw new InvalidUserSessionException();
            }
        } finally {
            // Both tests are needed, because profiling may have been switched on after entry,
            // leaving the timer null.
            if (ProfileObject.isApiProfilingEnabled()
                    && methodProfileTimer != null) {
                methodProfileTimer.end();
            }
        }
    }

    /**
     * Same flow as generateId; the bean's int result is returned only after the lock-clearing call
     * has completed.
     */
    public int allocateIds(final UserSessionKey sessionKey,
            final ObjectType objectType, final int count) {
        MethodProfile methodProfileTimer = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            methodProfileTimer = new MethodProfile(SimbelRmiStub.class,
                    "allocateIds", new Class[]{UserSessionKey.class,
                    ObjectType.class, int.class},
                    "Call through RMI API layer.");
        }

        try {
            try {
                final int result = impl.allocateIds(sessionKey, objectType,
                        count);
                if (!"clearFinishedTransactionLocks".equals("allocateIds")) {
                    final SfMain sfmainRemote = (SfMain)
                            ClientSideApiStubFactory.getClientSideApiStub(
                            SfMain.class);
                    sfmainRemote.clearFinishedTransactionLocks(sessionKey);
                }
                return result;
            } catch (RemoteException e) {
                if (methodProfileTimer != null) {
                    methodProfileTimer.setException(e);
                }
                throw new SfSystemException(e);
            } catch (InvalidSessionKeyException e) {
                if (methodProfileTimer != null) {
                    methodProfileTimer.setException(e);
                }
                throw new InvalidUserSessionException();
            }
        } finally {
            if (ProfileObject.isApiProfilingEnabled()
                    && methodProfileTimer != null) {
                methodProfileTimer.end();
            }
        }
    }

    public void setStartId(final UserSessionKey sessionKey,
            final ObjectType objectType, final int startId) {
        MethodProfile methodProfileTimer = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            methodProfileTimer = new MethodProfile(SimbelRmiStub.class,
                    "setStartId", new Class[]{UserSessionKey.class,
                    ObjectType.class, int.class},
                    "Call through RMI API layer.");
        }

        try {
            // A single try suffices here, and a success, a RemoteException or an invalid session
            // key all still reach the finally that ends the timer.
            impl.setStartId(sessionKey, objectType, startId);
            // Always true, as in generateId, so locks for this session are cleared once the start
            // ID has been set.
            if (!"clearFinishedTransactionLocks".equals("setStartId")) {
                final SfMain sfmainRemote = (SfMain)
                        ClientSideApiStubFactory.getClientSideApiStub(
                        SfMain.class);
                sfmainRemote.clearFinishedTransactionLocks(sessionKey);
            }
        } catch (RemoteException e) {
            if (methodProfileTimer != null) {
                methodProfileTimer.setException(e);
            }
            throw new SfSystemException(e);
        } catch (InvalidSessionKeyException e) {
            if (methodProfileTimer != null) {
                methodProfileTimer.setException(e);
            }
            throw new InvalidUserSessionException();
        } finally {
            if (ProfileObject.isApiProfilingEnabled()
                    && methodProfileTimer != null) {
                methodProfileTimer.end();
            }
        }
    }
}
