package com.jalvinex.sf.server.api.scm;

import com.collabnet.tf.server.apps.replication.domain.ReplicaServer;
import com.jalvinex.sf.common.NoSuchObjectException;
import com.jalvinex.sf.common.ObjectAlreadyExistsException;
import com.jalvinex.sf.common.SfSystemException;
import com.jalvinex.sf.common.events.AbortEventException;
import com.jalvinex.sf.common.profiler.MethodProfile;
import com.jalvinex.sf.common.profiler.ProfileObject;
import com.jalvinex.sf.server.api.ClientSideApiStubFactory;
import com.jalvinex.sf.server.api.ClientSideLocalStub;
import com.jalvinex.sf.server.api.sfmain.SfMain;
import com.jalvinex.sf.server.apps.scm.CouldNotCreateReplicaCommandException;
import com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException;
import com.jalvinex.sf.server.services.authentication.InvalidUserSessionException;
import com.jalvinex.sf.server.services.core.InvalidPathException;
import com.jalvinex.sf.server.services.scm.CouldNotCreateReplicaException;
import com.jalvinex.sf.server.services.scm.ReplicaRequestDO;
import com.jalvinex.sf.server.services.scm.ReplicaRequestList;
import com.jalvinex.sf.server.services.scm.ReplicaServerDO;
import com.jalvinex.sf.server.services.scm.ScmLimitationException;
import com.jalvinex.sf.server.types.ExternalSystemKey;
import com.jalvinex.sf.server.types.ReplicaServerKey;
import com.jalvinex.sf.server.types.RequestKey;
import com.jalvinex.sf.server.types.UserKey;
import com.jalvinex.sf.server.types.UserSessionKey;

import javax.ejb.EJBException;

/**
 * This is a local stub for the API to the SCM service.
 */
public class ScmLocalStub extends ClientSideLocalStub implements Scm {

    /**
     * Delegate that receives every call; this class adds only profiling, exception translation and
     * lock clearing around it.
     */
    private ScmLocal impl;

    /**
     * @see Scm#registerReplica
     */
    public String registerReplica(UserSessionKey sessionKey, String replicaName, String replicaDescription, String baseUrl, int consolePort, int portNumber, boolean useSsl, String viewerRelativeUrlBase, ExternalSystemKey externalSystemKey, String newUserName) throws CouldNotCreateReplicaException, CouldNotCreateReplicaCommandException, ObjectAlreadyExistsException {
        // Stays null when API profiling is off, so every later use checks for null first.
        MethodProfile m = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            // The Class array mirrors the parameter list, primitives included, and has to change
            // whenever the signature does.
            m = new MethodProfile(ScmLocalStub.class, "registerReplica", new Class[] { UserSessionKey.class, String.class, String.class, String.class, int.class, int.class, boolean.class, String.class, ExternalSystemKey.class, String.class }, "Call through local API layer.");
        }
        try {
            return impl.registerReplica(sessionKey, replicaName, replicaDescription, baseUrl, consolePort, portNumber, useSsl, viewerRelativeUrlBase, externalSystemKey, newUserName);
        } catch (EJBException e) {
            // t walks down the cause chain while t2 keeps the outermost exception, which is what
            // gets wrapped if neither special cause is found.
            EJBException t = e;
            EJBException t2 = e;
            int ttl = 0;
            // Unwraps nested EJBExceptions to reach the underlying cause. The counter allows at
            // most nine steps (ttl runs 1 through 9), so a very deep or cyclic chain still ends,
            // and t then holds the deepest EJBException reached.
            while (t.getCausedByException() != null && ++ttl < 10 && t.getCausedByException() instanceof EJBException) {
                t = (EJBException) t.getCausedByException();
            }
            // Only these two causes escape unwrapped. They are thrown from methods that do not
            // declare them, so both must be unchecked exceptions for this to compile.
            if (t.getCausedByException() instanceof InvalidPathException) {
                if (m != null) {
                    m.setException(t.getCausedByException());
                }
                throw(InvalidPathException) t.getCausedByException();
            } else if (t.getCausedByException() instanceof AbortEventException) {
                if (m != null) {
                    m.setException(t.getCausedByException());
                }
                throw(AbortEventException) t.getCausedByException();
            }
            // Any other cause, including a null one, ends here. The profile records the outermost
            // exception t2, not the unwrapped cause.
            if (m != null) {
                m.setException(t2);
            }
            // Wrapping t2 rather than t keeps the whole EJB chain available to callers and logs.
            throw new SfSystemException(t2);
        } catch (InvalidSessionKeyException e) {
            if (m != null) {
                m.setException(e);
            }
            throw new InvalidUserSessionException();
        } finally {
            // Both sides are literals, so the test is true in every method here and locks are
            // cleared after every call, whether impl returned or threw. Only a method named
            // clearFinishedTransactionLocks would skip it. Because this runs in finally, an
            // exception thrown from here replaces whatever the call returned or threw.
            if (!"clearFinishedTransactionLocks".equals("registerReplica")) {
                // The SfMain stub is looked up on every call rather than held in a field.
                SfMain sfMainApi = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMainApi.clearFinishedTransactionLocks(sessionKey);
            }
            // Profiling is checked again, so if it was turned off during the call, a profile that
            // was already started is never ended.
            if (ProfileObject.isApiProfilingEnabled() && m != null) {
                m.end();
            }
        }
    }

    /**
     * @see Scm#listReplicaRequests
     */
    public ReplicaRequestList listReplicaRequests(UserSessionKey sessionKey) {
        // Same wrapper as registerReplica: profile, delegate to impl, translate EJB and session
        // errors, then clear finished transaction locks.
        MethodProfile m = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            m = new MethodProfile(ScmLocalStub.class, "listReplicaRequests", new Class[] { UserSessionKey.class }, "Call through local API layer.");
        }
        try {
            return impl.listReplicaRequests(sessionKey);
        } catch (EJBException e) {
            EJBException t = e;
            EJBException t2 = e;
            int ttl = 0;
            // Same bounded unwrap as registerReplica, with at most nine steps down the chain.
            while (t.getCausedByException() != null && ++ttl < 10 && t.getCausedByException() instanceof EJBException) {
                t = (EJBException) t.getCausedByException();
            }
            if (t.getCausedByException() instanceof InvalidPathException) {
                if (m != null) {
                    m.setException(t.getCausedByException());
                }
                throw(InvalidPathException) t.getCausedByException();
            } else if (t.getCausedByException() instanceof AbortEventException) {
                if (m != null) {
                    m.setException(t.getCausedByException());
                }
                throw(AbortEventException) t.getCausedByException();
            }
            if (m != null) {
                m.setException(t2);
            }
            throw new SfSystemException(t2);
        } catch (InvalidSessionKeyException e) {
            if (m != null) {
                m.setException(e);
            }
            throw new InvalidUserSessionException();
        } finally {
            if (!"clearFinishedTransactionLocks".equals("listReplicaRequests")) {
                SfMain sfMainApi = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMainApi.clearFinishedTransactionLocks(sessionKey);
            }
            if (ProfileObject.isApiProfilingEnabled() && m != null) {
                m.end();
            }
        }
    }

    /**
     * @see Scm#getReplicaRequestsCount
     */
    public int getReplicaRequestsCount(UserSessionKey sessionKey) {
        // Same wrapper as registerReplica. The count comes straight from impl, and every error
        // path throws, so no default value is ever returned.
        MethodProfile m = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            m = new MethodProfile(ScmLocalStub.class, "getReplicaRequestsCount", new Class[] { UserSessionKey.class }, "Call through local API layer.");
        }
        try {
            return impl.getReplicaRequestsCount(sessionKey);
        } catch (EJBException e) {
            EJBException t = e;
            EJBException t2 = e;
            int ttl = 0;
            while (t.getCausedByException() != null && ++ttl < 10 && t.getCausedByException() instanceof EJBException) {
                t = (EJBException) t.getCausedByException();
            }
            if (t.getCausedByException() instanceof InvalidPathException) {
                if (m != null) {
                    m.setException(t.getCausedByException());
                }
                throw(InvalidPathException) t.getCausedByException();
            } else if (t.getCausedByException() instanceof AbortEventException) {
                if (m != null) {
                    m.setException(t.getCausedByException());
                }
                throw(AbortEventException) t.getCausedByException();
            }
            if (m != null) {
                m.setException(t2);
            }
            throw new SfSystemException(t2);
        } catch (InvalidSessionKeyException e) {
            if (m != null) {
                m.setException(e);
            }
            throw new InvalidUserSessionException();
        } finally {
            if (!"clearFinishedTransactionLocks".equals("getReplicaRequestsCount")) {
                SfMain sfMainApi = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMainApi.clearFinishedTransactionLocks(sessionKey);
            }
            if (ProfileObject.isApiProfilingEnabled() && m != null) {
                m.end();
            }
        }
    }

    /**
     * @see Scm#getReplicaRequestData
     */
    public ReplicaRequestDO getReplicaRequestData(UserSessionKey sessionKey, RequestKey requestKey) throws NoSuchObjectException {
        // Same wrapper as registerReplica, delegating with the request key unchanged.
        MethodProfile m = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            m = new MethodProfile(ScmLocalStub.class, "getReplicaRequestData", new Class[] { UserSessionKey.class, RequestKey.class }, "Call through local API layer.");
        }
        try {
            return impl.getReplicaRequestData(sessionKey, requestKey);
        } catch (EJBException e) {
            EJBException t = e;
            EJBException t2 = e;
            int ttl = 0;
            while (t.getCausedByException() != null && ++ttl < 10 && t.getCausedByException() instanceof EJBException) {
                t = (EJBException) t.getCausedByException();
            }
            if (t.getCausedByException() instanceof InvalidPathException) {
                if (m != null) {
                    m.setException(t.getCausedByException());
                }
                throw(InvalidPathException) t.getCausedByException();
            } else if (t.getCausedByException() instanceof AbortEventException) {
                if (m != null) {
                    m.setException(t.getCausedByException());
                }
                throw(AbortEventException) t.getCausedByException();
            }
            if (m != null) {
                m.setException(t2);
            }
            throw new SfSystemException(t2);
        } catch (InvalidSessionKeyException e) {
            if (m != null) {
                m.setException(e);
            }
            throw new InvalidUserSessionException();
        } finally {
            if (!"clearFinishedTransactionLocks".equals("getReplicaRequestData")) {
                SfMain sfMainApi = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMainApi.clearFinishedTransactionLocks(sessionKey);
            }
            if (ProfileObject.isApiProfilingEnabled() && m != null) {
                m.end();
            }
        }
    }

    /**
     * @see Scm#approveReplicaRequest
     */
    public ReplicaServer approveReplicaRequest(UserSessionKey sessionKey, RequestKey requestKey, String externalSystemDataDesc) throws NoSuchObjectException, CouldNotCreateReplicaException, CouldNotCreateReplicaCommandException, ScmLimitationException {
        // Same wrapper as registerReplica. The lock clearing in finally also runs when approval
        // fails with an exception.
        MethodProfile m = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            m = new MethodProfile(ScmLocalStub.class, "approveReplicaRequest", new Class[] { UserSessionKey.class, RequestKey.class, String.class }, "Call through local API layer.");
        }
        try {
            return impl.approveReplicaRequest(sessionKey, requestKey, externalSystemDataDesc);
        } catch (EJBException e) {
            EJBException t = e;
            EJBException t2 = e;
            int ttl = 0;
            while (t.getCausedByException() != null && ++ttl < 10 && t.getCausedByException() instanceof EJBException) {
                t = (EJBException) t.getCausedByException();
            }
            if (t.getCausedByException() instanceof InvalidPathException) {
                if (m != null) {
                    m.setException(t.getCausedByException());
                }
                throw(InvalidPathException) t.getCausedByException();
            } else if (t.getCausedByException() instanceof AbortEventException) {
                if (m != null) {
                    m.setException(t.getCausedByException());
                }
                throw(AbortEventException) t.getCausedByException();
            }
            if (m != null) {
                m.setException(t2);
            }
            throw new SfSystemException(t2);
        } catch (InvalidSessionKeyException e) {
            if (m != null) {
                m.setException(e);
            }
            throw new InvalidUserSessionException();
        } finally {
            if (!"clearFinishedTransactionLocks".equals("approveReplicaRequest")) {
                SfMain sfMainApi = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMainApi.clearFinishedTransactionLocks(sessionKey);
            }
            if (ProfileObject.isApiProfilingEnabled() && m != null) {
                m.end();
            }
        }
    }

    /**
     * @see Scm#rejectReplicaRequest
     */
    public void rejectReplicaRequest(UserSessionKey sessionKey, RequestKey requestKey, String rejectionReason) throws NoSuchObjectException, CouldNotCreateReplicaCommandException {
        // Same wrapper as registerReplica. Nothing is returned, so on success only the lock
        // clearing and profile end follow the call.
        MethodProfile m = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            m = new MethodProfile(ScmLocalStub.class, "rejectReplicaRequest", new Class[] { UserSessionKey.class, RequestKey.class, String.class }, "Call through local API layer.");
        }
        try {
            impl.rejectReplicaRequest(sessionKey, requestKey, rejectionReason);
        } catch (EJBException e) {
            EJBException t = e;
            EJBException t2 = e;
            int ttl = 0;
            while (t.getCausedByException() != null && ++ttl < 10 && t.getCausedByException() instanceof EJBException) {
                t = (EJBException) t.getCausedByException();
            }
            if (t.getCausedByException() instanceof InvalidPathException) {
                if (m != null) {
                    m.setException(t.getCausedByException());
                }
                throw(InvalidPathException) t.getCausedByException();
            } else if (t.getCausedByException() instanceof AbortEventException) {
                if (m != null) {
                    m.setException(t.getCausedByException());
                }
                throw(AbortEventException) t.getCausedByException();
            }
            if (m != null) {
                m.setException(t2);
            }
            throw new SfSystemException(t2);
        } catch (InvalidSessionKeyException e) {
            if (m != null) {
                m.setException(e);
            }
            throw new InvalidUserSessionException();
        } finally {
            if (!"clearFinishedTransactionLocks".equals("rejectReplicaRequest")) {
                SfMain sfMainApi = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMainApi.clearFinishedTransactionLocks(sessionKey);
            }
            if (ProfileObject.isApiProfilingEnabled() && m != null) {
                m.end();
            }
        }
    }

    /**
     * @see Scm#getReplicaServer
     */
    public ReplicaServerDO getReplicaServer(UserSessionKey sessionKey, ReplicaServerKey replicaServerKey) throws NoSuchObjectException {
        // Same wrapper as registerReplica, delegating with the replica server key unchanged.
        MethodProfile m = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            m = new MethodProfile(ScmLocalStub.class, "getReplicaServer", new Class[] { UserSessionKey.class, ReplicaServerKey.class }, "Call through local API layer.");
        }
        try {
            return impl.getReplicaServer(sessionKey, replicaServerKey);
        } catch (EJBException e) {
            EJBException t = e;
            EJBException t2 = e;
            int ttl = 0;
            while (t.getCausedByException() != null && ++ttl < 10 && t.getCausedByException() instanceof EJBException) {
                t = (EJBException) t.getCausedByException();
            }
            if (t.getCausedByException() instanceof InvalidPathException) {
                if (m != null) {
                    m.setException(t.getCausedByException());
                }
                throw(InvalidPathException) t.getCausedByException();
            } else if (t.getCausedByException() instanceof AbortEventException) {
                if (m != null) {
                    m.setException(t.getCausedByException());
                }
                throw(AbortEventException) t.getCausedByException();
            }
            if (m != null) {
                m.setException(t2);
            }
            throw new SfSystemException(t2);
        } catch (InvalidSessionKeyException e) {
            if (m != null) {
                m.setException(e);
            }
            throw new InvalidUserSessionException();
        } finally {
            if (!"clearFinishedTransactionLocks".equals("getReplicaServer")) {
                SfMain sfMainApi = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMainApi.clearFinishedTransactionLocks(sessionKey);
            }
            if (ProfileObject.isApiProfilingEnabled() && m != null) {
                m.end();
            }
        }
    }

    /**
     * @see Scm#setReplicaServerData
     */
    public void setReplicaServerData(UserSessionKey sessionKey, ReplicaServerDO replicaServerData) throws NoSuchObjectException, CouldNotCreateReplicaCommandException {
        // Same wrapper as registerReplica. Nothing is returned, so on success only the lock
        // clearing and profile end follow the call.
        MethodProfile m = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            m = new MethodProfile(ScmLocalStub.class, "setReplicaServerData", new Class[] { UserSessionKey.class, ReplicaServerDO.class }, "Call through local API layer.");
        }
        try {
            impl.setReplicaServerData(sessionKey, replicaServerData);
        } catch (EJBException e) {
            EJBException t = e;
            EJBException t2 = e;
            int ttl = 0;
            while (t.getCausedByException() != null && ++ttl < 10 && t.getCausedByException() instanceof EJBException) {
                t = (EJBException) t.getCausedByException();
            }
            if (t.getCausedByException() instanceof InvalidPathException) {
                if (m != null) {
                    m.setException(t.getCausedByException());
                }
                throw(InvalidPathException) t.getCausedByException();
            } else if (t.getCausedByException() instanceof AbortEventException) {
                if (m != null) {
                    m.setException(t.getCausedByException());
                }
                throw(AbortEventException) t.getCausedByException();
            }
            if (m != null) {
                m.setException(t2);
            }
            throw new SfSystemException(t2);
        } catch (InvalidSessionKeyException e) {
            if (m != null) {
                m.setException(e);
            }
            throw new InvalidUserSessionException();
        } finally {
            if (!"clearFinishedTransactionLocks".equals("setReplicaServerData")) {
                SfMain sfMainApi = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMainApi.clearFinishedTransactionLocks(sessionKey);
            }
            if (ProfileObject.isApiProfilingEnabled() && m != null) {
                m.end();
            }
        }
    }

    /**
     * @see Scm#updateReplicaUser
     */
    public void updateReplicaUser(UserSessionKey sessionKey, ReplicaServerKey replicaServerKey, UserKey newReplicaUser) throws NoSuchObjectException {
        // Same wrapper as registerReplica, passing the new replica user key straight to impl.
        MethodProfile m = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            m = new MethodProfile(ScmLocalStub.class, "updateReplicaUser", new Class[] { UserSessionKey.class, ReplicaServerKey.class, UserKey.class }, "Call through local API layer.");
        }
        try {
            impl.updateReplicaUser(sessionKey, replicaServerKey, newReplicaUser);
        } catch (EJBException e) {
            EJBException t = e;
            EJBException t2 = e;
            int ttl = 0;
            while (t.getCausedByException() != null && ++ttl < 10 && t.getCausedByException() instanceof EJBException) {
                t = (EJBException) t.getCausedByException();
            }
            if (t.getCausedByException() instanceof InvalidPathException) {
                if (m != null) {
                    m.setException(t.getCausedByException());
                }
                throw(InvalidPathException) t.getCausedByException();
            } else if (t.getCausedByException() instanceof AbortEventException) {
                if (m != null) {
                    m.setException(t.getCausedByException());
                }
                throw(AbortEventException) t.getCausedByException();
            }
            if (m != null) {
                m.setException(t2);
            }
            throw new SfSystemException(t2);
        } catch (InvalidSessionKeyException e) {
            if (m != null) {
                m.setException(e);
            }
            throw new InvalidUserSessionException();
        } finally {
            if (!"clearFinishedTransactionLocks".equals("updateReplicaUser")) {
                SfMain sfMainApi = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMainApi.clearFinishedTransactionLocks(sessionKey);
            }
            if (ProfileObject.isApiProfilingEnabled() && m != null) {
                m.end();
            }
        }
    }
}
