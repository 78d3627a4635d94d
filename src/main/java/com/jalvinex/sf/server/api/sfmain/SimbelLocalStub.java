package com.jalvinex.sf.server.api.sfmain;

import com.jalvinex.sf.common.SfSystemException;
import com.jalvinex.sf.common.events.AbortEventException;
import com.jalvinex.sf.common.profiler.MethodProfile;
import com.jalvinex.sf.common.profiler.ProfileObject;
import com.jalvinex.sf.server.api.ClientSideApiStubFactory;
import com.jalvinex.sf.server.api.ClientSideLocalStub;
import com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException;
import com.jalvinex.sf.server.services.authentication.InvalidUserSessionException;
import com.jalvinex.sf.server.services.core.InvalidPathException;
import com.jalvinex.sf.server.types.ObjectType;
import com.jalvinex.sf.server.types.UserSessionKey;

import javax.ejb.EJBException;
import javax.naming.InitialContext;

/**
 * Handles API calls for Simbel service and calls services.
 * Calls services from EJB services-layer.
 *
 */
public class SimbelLocalStub extends ClientSideLocalStub implements Simbel {

    /** Maximum level of recursive Exceptions to check on unwrapping.
     * (this prevents infinite recursion if an EJB Exception nests another
     * EJB Exception containing the original EJB Exception). */
    private static final int MAX_EXCEPTION_DEPTH = 10;

    /** Reference to local Simbel bean facade. */
    private SimbelLocal impl;


    /**
     *  Initializes connection for EJB API-layer.
     *
     * @exception  Exception  WHEN <UL>
     *      <LI> a lookup for the required interface fails
     *      <LI> a create() for the required interface fails
     *     </UL>
     */
    public void initConnection() throws Exception {
        // The bean is created once and reused by later calls. If the lookup or create() throws,
        // impl stays null and the next initConnection tries again.
        if (impl == null) {
            final InitialContext jndiContext = getInitialContext();

            final SimbelLocalHome home = (SimbelLocalHome)
                    jndiContext.lookup(getLocalJndiName());

            impl = home.create();
        }
    }

    /**
     * Invokes <code>impl.generateId</code> with the user session.
     *
     * @param sessionKey  session object
     * @param objectType  type of object to generate id for
     * @return  Unique ID for different object types.
     * @throws  InvalidUserSessionException if the session key is invalid.
     * @throws  InvalidPathException if an <code>ObjectPath</code> is invalid.
     * @throws  SfSystemException  if any other exception occurs while
     *      carrying out the task.
     */
    public String generateId(final UserSessionKey sessionKey,
            final ObjectType objectType) {
        // Profiling is optional, so every later use of the timer checks for null first.
        MethodProfile methodProfileTimer = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            methodProfileTimer = new MethodProfile(SimbelLocalStub.class,
                    "generateId", new Class[]{UserSessionKey.class,
                    ObjectType.class}, "Call through local API layer.");
        }

        try {
            return impl.generateId(sessionKey, objectType);
        } catch (EJBException rex) {
            // Unwrap nested EJB exceptions to reach the original cause.
            EJBException origRex = rex;
            // The loop follows getCausedByException through nested EJBExceptions. It stops at the
            // first non-EJB cause or when the counter reaches MAX_EXCEPTION_DEPTH. For example,
            // with a limit of 10 the counter passes at 1 through 9, so a chain of twelve nested
            // EJBExceptions stops with rTmp at the tenth one.
            int count = 0;
            EJBException rTmp = rex;
            Exception cause = rTmp.getCausedByException();
            while ((cause != null) && (++count < MAX_EXCEPTION_DEPTH)
                    && (cause instanceof EJBException)) {
                rTmp = (EJBException) cause;
                cause = rTmp.getCausedByException();
            }

            // Only InvalidPathException and AbortEventException are rethrown as themselves. Any
            // other cause, including none, is wrapped in SfSystemException around the outermost
            // EJBException rather than the unwrapped one.
            if (rTmp.getCausedByException() instanceof InvalidPathException) {
                if (methodProfileTimer != null) {
                    methodProfileTimer.setException(
                            rTmp.getCausedByException());
                }
                throw (InvalidPathException) rTmp.getCausedByException();
            } else if (rTmp.getCausedByException() instanceof
                    AbortEventException) {
                if (methodProfileTimer != null) {
                    methodProfileTimer.setException(
                            rTmp.getCausedByException());
                }
                throw (AbortEventException) rTmp.getCausedByException();
            } else {
                if (methodProfileTimer != null) {
                    methodProfileTimer.setException(origRex);
                }
                throw new SfSystemException(origRex);
            }
        } catch (InvalidSessionKeyException e) {
            if (methodProfileTimer != null) {
                methodProfileTimer.setException(e);
            }
            // The checked InvalidSessionKeyException becomes an unchecked
            // InvalidUserSessionException. The original survives only on the profiling timer.
            throw new InvalidUserSessionException();
        } finally {
            // The two literals never match, so finished transaction locks are cleared after every
            // call, whether it returned or threw.
            if (!"clearFinishedTransactionLocks".equals("generateId")) {
                final SfMain sfmainRemote = (SfMain)
                        ClientSideApiStubFactory.getClientSideApiStub(
                        SfMain.class);
                // This runs inside finally, so an exception thrown here replaces any exception
                // already propagating from the call.
                sfmainRemote.clearFinishedTransactionLocks(sessionKey);
            }
            if (ProfileObject.isApiProfilingEnabled()
                    && methodProfileTimer != null) {
                methodProfileTimer.end();
            }
        }
    }

    /**
     * Invokes <code>impl.allocateIds</code> with the user session.
     *
     * @param sessionKey  session object
     * @param objectType  type of object to generate id for
     * @param count  Number of IDs allocated.
     * @return  First ID of the allocated block.
     * @throws  InvalidUserSessionException if the session key is invalid.
     * @throws  InvalidPathException if an <code>ObjectPath</code> is invalid.
     * @throws  SfSystemException  if any other exception occurs while
     *      carrying out the task.
     */
    public int allocateIds(final UserSessionKey sessionKey,
            final ObjectType objectType, final int count) {
        MethodProfile methodProfileTimer = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            methodProfileTimer = new MethodProfile(SimbelLocalStub.class,
                    "allocateIds", new Class[]{UserSessionKey.class,
                    ObjectType.class, int.class},
                    "Call through local API layer.");
        }

        try {
            return impl.allocateIds(sessionKey, objectType, count);
        } catch (EJBException rex) {
            // Unwrap nested EJB exceptions to reach the original cause.
            EJBException origRex = rex;
            // The unwrapping and rethrow rules are the same as in generateId.
            int cnt = 0;
            EJBException rTmp = rex;
            Exception cause = rTmp.getCausedByException();
            while ((cause != null) && (++cnt < MAX_EXCEPTION_DEPTH)
                    && (cause instanceof EJBException)) {
                rTmp = (EJBException) cause;
                cause = rTmp.getCausedByException();
            }

            if (rTmp.getCausedByException() instanceof InvalidPathException) {
                if (methodProfileTimer != null) {
                    methodProfileTimer.setException(
                            rTmp.getCausedByException());
                }
                throw (InvalidPathException) rTmp.getCausedByException();
            } else if (rTmp.getCausedByException() instanceof
                    AbortEventException) {
                if (methodProfileTimer != null) {
                    methodProfileTimer.setException(
                            rTmp.getCausedByException());
                }
                throw (AbortEventException) rTmp.getCausedByException();
            } else {
                if (methodProfileTimer != null) {
                    methodProfileTimer.setException(origRex);
                }
                throw new SfSystemException(origRex);
            }
        } catch (InvalidSessionKeyException e) {
            if (methodProfileTimer != null) {
                methodProfileTimer.setException(e);
            }
            throw new InvalidUserSessionException();
        } finally {
            // The literals never match, so locks are always cleared, on success and on failure
            // alike.
            if (!"clearFinishedTransactionLocks".equals("allocateIds")) {
                final SfMain sfmainRemote = (SfMain)
                        ClientSideApiStubFactory.getClientSideApiStub(
                        SfMain.class);
                sfmainRemote.clearFinishedTransactionLocks(sessionKey);
            }
            if (ProfileObject.isApiProfilingEnabled()
                    && methodProfileTimer != null) {
                methodProfileTimer.end();
            }
        }
    }

    /**
     * This has the same exception mapping and lock clearing as generateId. Nothing is returned.
     */
    public void setStartId(final UserSessionKey sessionKey,
            final ObjectType objectType, final int startId) {
        MethodProfile methodProfileTimer = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            methodProfileTimer = new MethodProfile(SimbelLocalStub.class,
                    "setStartId", new Class[]{UserSessionKey.class,
                    ObjectType.class, int.class},
                    "Call through local API layer.");
        }

        try {
            impl.setStartId(sessionKey, objectType, startId);
        } catch (EJBException rex) {
            // Unwrap nested EJB exceptions to reach the original cause.
            EJBException origRex = rex;
            // The unwrapping and rethrow rules are the same as in generateId.
            int cnt = 0;
            EJBException rTmp = rex;
            Exception cause = rTmp.getCausedByException();
            while ((cause != null) && (++cnt < MAX_EXCEPTION_DEPTH)
                    && (cause instanceof EJBException)) {
                rTmp = (EJBException) cause;
                cause = rTmp.getCausedByException();
            }

            if (rTmp.getCausedByException() instanceof InvalidPathException) {
                if (methodProfileTimer != null) {
                    methodProfileTimer.setException(
                            rTmp.getCausedByException());
                }
                throw (InvalidPathException) rTmp.getCausedByException();
            } else if (rTmp.getCausedByException() instanceof
                    AbortEventException) {
                if (methodProfileTimer != null) {
                    methodProfileTimer.setException(
                            rTmp.getCausedByException());
                }
                throw (AbortEventException) rTmp.getCausedByException();
            } else {
                if (methodProfileTimer != null) {
                    methodProfileTimer.setException(origRex);
                }
                throw new SfSystemException(origRex);
            }
        } catch (InvalidSessionKeyException e) {
            if (methodProfileTimer != null) {
                methodProfileTimer.setException(e);
            }
            throw new InvalidUserSessionException();
        } finally {
            // The literals never match, so locks are always cleared, even when setStartId throws.
            if (!"clearFinishedTransactionLocks".equals("setStartId")) {
                final SfMain sfmainRemote = (SfMain)
                        ClientSideApiStubFactory.getClientSideApiStub(
                        SfMain.class);
                sfmainRemote.clearFinishedTransactionLocks(sessionKey);
            }
            if (ProfileObject.isApiProfilingEnabled()
                    && methodProfileTimer != null) {
                methodProfileTimer.end();
            }
        }
    }
}
