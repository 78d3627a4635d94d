package com.jalvinex.sf.server.api.sfmain;

import com.jalvinex.sf.common.logger.Logger;
import com.jalvinex.sf.server.services.ServiceManager;
import com.jalvinex.sf.server.services.ServiceUtil;
import com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException;
import com.jalvinex.sf.server.services.core.CoreService;
import com.jalvinex.sf.server.services.core.InvalidPathException;
import com.jalvinex.sf.server.services.simbel.SimbelService;
import com.jalvinex.sf.server.types.ObjectType;
import com.jalvinex.sf.server.types.UserSessionKey;

import java.rmi.RemoteException;

import javax.ejb.EJBException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

/**
 * Bean implementation for SIMBEL-Service API.
 */
public abstract class SimbelBean implements SessionBean {
    /**
     * The container sets this before any business method runs. It is needed to mark the
     * transaction rollback-only on failure.
     */
    private SessionContext mSessionContext;
    private static Logger smLogger = Logger.getLogger(SimbelBean.class);

    /**
     * Sets the session context for this stateless EJB.
     *
     *  @param context Context that this bean is to use.
     *
     * @throws EJBException if a system level error occurs.
     * @throws RemoteException if the container encounters difficulty
     * communicating with the bean.
     *
     */
    public void setSessionContext(final SessionContext context)
            throws EJBException, RemoteException {
        mSessionContext = context;
    }

    /**
     * Retrieves an unique ID for an object of the given object type. That ID is
     * allocated by a Simbel counter and needs not to be stored in the
     * SFIDCounter object.
     * @param key session key
     * @param objectType ObjectType enumeration.
     * @return the object ID.
     * @throws InvalidSessionKeyException if the session key is invalid.
     */
    public String generateId(UserSessionKey key, ObjectType objectType)
            throws InvalidSessionKeyException {
        // This stays null if the service lookup throws, so the finally block then clears nothing.
        CoreService coreService = null;

        boolean tcs = false; // true = transaction context was set in this call

        try {
            // Get API-service
            final SimbelService service = (SimbelService)
                    ServiceManager.getService("SimbelService");

            // Make sure the transaction context is set, for Simbel.
            coreService = ServiceUtil.getCoreService();
            // This is true only when this call set the transaction context itself. Only then is
            // the context cleared in finally, so a context set by an outer caller is left in
            // place.
            tcs = coreService.checkAndSetTransactionContext(key);

            return service.generateId(objectType);
        }
        catch (InvalidPathException e) {
            // InvalidPathException is logged at debug level and RuntimeException at warn. Both are
            // rethrown unchanged after the transaction is marked rollback-only.
            smLogger.debug("Exception in generateId", e);
            // Marking rollback-only before rethrowing keeps the container from committing work the
            // service did before failing.
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (RuntimeException e) {
            smLogger.warn("RuntimeException in generateId", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        finally {
            // Clearing depends on both conditions, so a failure in getCoreService or in setting
            // the context never triggers a clear.
            if ((coreService != null) && (tcs)) {
                coreService.clearTransactionContext();
            }
        }
    }

    /**
     * This uses the same transaction handling as generateId. It returns the first number of a
     * block of count IDs reserved for objectType.
     */
    public int allocateIds(final UserSessionKey key,
            final ObjectType objectType, final int count)
            throws InvalidSessionKeyException {
        CoreService coreService = null;

        boolean tcs = false; // true = transaction context was set in this call

        try {
            // Get API-service
            final SimbelService service = (SimbelService) ServiceManager
                    .getService("SimbelService");

            // Make sure the transaction context is set, for Simbel.
            coreService = ServiceUtil.getCoreService();
            tcs = coreService.checkAndSetTransactionContext(key);

            return service.allocateIds(objectType, count);
        }
        catch (InvalidPathException e) {
            smLogger.debug("Exception in allocateIds", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (RuntimeException e) {
            smLogger.warn("RuntimeException in allocateIds", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        finally {
            if ((coreService != null) && (tcs)) {
                coreService.clearTransactionContext();
            }
        }
    }

    /**
     * This uses the same transaction handling as generateId. Success is signalled only by the
     * absence of an exception.
     */
    public void setStartId(final UserSessionKey key,
            final ObjectType objectType, final int startId)
            throws InvalidSessionKeyException {
        CoreService coreService = null;

        boolean tcs = false; // true = transaction context was set in this call

        try {
            // Get API-service
            final SimbelService service = (SimbelService) ServiceManager
                    .getService("SimbelService");

            // Make sure the transaction context is set, for Simbel.
            coreService = ServiceUtil.getCoreService();
            tcs = coreService.checkAndSetTransactionContext(key);

            service.setStartId(objectType, startId);


        } catch (InvalidPathException e) {
            smLogger.debug("Exception in setStartId", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (RuntimeException e) {
            smLogger.warn("RuntimeException in setStartId", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } finally {
            if ((coreService != null) && (tcs)) {
                coreService.clearTransactionContext();
            }
        }
    }

}
