package com.jalvinex.sf.server.api.integrationdata;

import com.jalvinex.sf.common.NoSuchObjectException;
import com.jalvinex.sf.common.ObjectAlreadyExistsException;
import com.jalvinex.sf.common.logger.Logger;
import com.jalvinex.sf.server.services.ServiceManager;
import com.jalvinex.sf.server.services.ServiceUtil;
import com.jalvinex.sf.server.services.access.rbac.RBACPermissionDeniedException;
import com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException;
import com.jalvinex.sf.server.services.core.CoreService;
import com.jalvinex.sf.server.services.core.InvalidPathException;
import com.jalvinex.sf.server.services.integrationdata.IntegrationDataService;
import com.jalvinex.sf.server.types.IntegrationDataNamespaceKey;
import com.jalvinex.sf.server.types.NamedValues;
import com.jalvinex.sf.server.types.ObjectKey;
import com.jalvinex.sf.server.types.UserSessionKey;

import java.rmi.RemoteException;

import javax.ejb.EJBException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

/**
 * Every business method follows the same sequence. It gets the services, sets up the transaction
 * context for the session key, and delegates. On a caught exception it marks rollback and rethrows
 * unchanged. The context is cleared only when this call set it up.
 */
public abstract class IntegrationDataBean implements SessionBean {
    /**
     * Assigned by the container through setSessionContext. It is used only to mark the current
     * transaction rollback-only.
     */
    private SessionContext mSessionContext;

    /** logger for this class*/
    private static Logger smLogger = Logger.getLogger(IntegrationDataBean.class);

    /**
     * Set the session context for this EJB
     * @param sessionContext The new session context
     */
    public void setSessionContext(SessionContext sessionContext) throws EJBException, RemoteException {
        mSessionContext = sessionContext;
    }

    /**
     * Set the integration data attached to the object with ID <i>objectId</i>,
     * belonging to the namespace <i>namespaceId</i>, with the name <i>name</i> to the
     * value <i>value</i>
     *
     * @param sessionKey  the session key
     * @param namespaceId The namespace of the data
     * @param objectId    The id of the SourceForge object
     * @param name        the name of the data
     * @param value       the data
     *
     * @throws NoSuchObjectException           if <i>objectId</i> is not a
     *                                         valid object ID
     * @throws RBACPermissionDeniedException   if the given user does not have
     *                                         permission to change the data
     * @throws EJBException                    if a system error occurs
     */
    public void setData(UserSessionKey sessionKey,
                        IntegrationDataNamespaceKey namespaceId,
                        ObjectKey objectId,
                        String name,
                        String value)
        throws NoSuchObjectException, RBACPermissionDeniedException, InvalidSessionKeyException {

        // Stays false until checkAndSetTransactionContext returns. If anything fails before then,
        // finally leaves an existing context alone.
        boolean closeTransaction = false;
        // Stays null if getCoreService throws, which the finally guard relies on.
        CoreService coreService = null;
        try {
            // The cast requires the registered service to implement IntegrationDataService.
            // Otherwise a ClassCastException reaches the RuntimeException handler below.
            IntegrationDataService service = (IntegrationDataService) ServiceManager.getService("IntegrationDataService");
            coreService = ServiceUtil.getCoreService();
            // When the returned flag is false, finally leaves the context in place for whoever set
            // it. InvalidSessionKeyException has no catch of its own. Unless it is unchecked, it
            // propagates without marking rollback.
            closeTransaction = coreService.checkAndSetTransactionContext(sessionKey);
            service.setData(namespaceId, objectId, name, value);
        }
        catch (NoSuchObjectException ex) {
            smLogger.debug("Exception in setData", ex);
            // Checked application exceptions do not roll back a container transaction by
            // themselves. Marking rollback-only keeps partial changes from committing while the
            // exception still reaches the caller unchanged.
            mSessionContext.setRollbackOnly();
            throw ex;
        }
        catch (RBACPermissionDeniedException ex) {
            smLogger.debug("Exception in setData", ex);
            mSessionContext.setRollbackOnly();
            throw ex;
        }
        catch (InvalidPathException ex) {
            // InvalidPathException is rethrown without being declared, so it must be unchecked.
            // Catching it before RuntimeException keeps it at debug level instead of warn.
            smLogger.debug("Exception in setData", ex);
            mSessionContext.setRollbackOnly();
            throw ex;
        }
        catch (RuntimeException ex) {
            // Any other runtime failure is logged at warn, since it is unexpected, and also marks
            // rollback.
            smLogger.warn("RuntimeException in setData", ex);
            mSessionContext.setRollbackOnly();
            throw ex;
        }
        finally {
            // Both checks are needed. coreService is null when the service lookup failed, and
            // closeTransaction is false when the context was already in place.
            if (coreService != null && closeTransaction) {
                coreService.clearTransactionContext();
            }
        }
    }

    /**
     * Set the integration data attached to the object with ID <i>objectId</i>,
     * belonging to the namespace <i>namespaceId</i>, using the namedValues
     * provided in <i>values</i>
     *
     * @param sessionKey  the session key
     * @param namespaceId The namespace of the data
     * @param objectId    The id of the SourceForge object
     * @param values      the data
     *
     * @throws NoSuchObjectException           if <i>objectId</i> is not a
     *                                         valid object ID
     * @throws RBACPermissionDeniedException   if the given user does not have
     *                                         permission to change the data
     * @throws EJBException                    if a system error occurs
     */
    public void setData(UserSessionKey sessionKey,
                        IntegrationDataNamespaceKey namespaceId,
                        ObjectKey objectId,
                        NamedValues values)
        throws NoSuchObjectException, RBACPermissionDeniedException, InvalidSessionKeyException {

        // Same sequence as the single-value setData, delegating the whole NamedValues at once, so
        // a failure rolls back every value in it.
        boolean closeTransaction = false;
        CoreService coreService = null;
        try {
            IntegrationDataService service = (IntegrationDataService) ServiceManager.getService("IntegrationDataService");
            coreService = ServiceUtil.getCoreService();
            closeTransaction = coreService.checkAndSetTransactionContext(sessionKey);
            // values is passed through as given; null or empty handling is left to the service.
            service.setData(namespaceId, objectId, values);
        }
        catch (NoSuchObjectException ex) {
            smLogger.debug("Exception in setData", ex);
            mSessionContext.setRollbackOnly();
            throw ex;
        }
        catch (RBACPermissionDeniedException ex) {
            smLogger.debug("Exception in setData", ex);
            mSessionContext.setRollbackOnly();
            throw ex;
        }
        catch (InvalidPathException ex) {
            smLogger.debug("Exception in setData", ex);
            mSessionContext.setRollbackOnly();
            throw ex;
        }
        catch (RuntimeException ex) {
            smLogger.warn("RuntimeException in setData", ex);
            mSessionContext.setRollbackOnly();
            throw ex;
        }
        finally {
            if (coreService != null && closeTransaction) {
                coreService.clearTransactionContext();
            }
        }
    }

    /**
     * Retrieves the data associated with <i>name</i> for the object with ID
     * <i>objectId</i>, with the namespace <i>namespaceId</i>
     *
     * @param sessionKey  the session key
     * @param namespaceId The namespace of the data
     * @param objectId    the id of the object to obtain information for
     * @param name        the name of the data
     *
     * @return the data for the given <i>objectId</i>
     *
     * @throws NoSuchObjectException           if <i>objectId</i> is not a
     *                                         valid object ID, or if <i>name</i> does not exist in <i>objectId</i>
     * @throws RBACPermissionDeniedException   if the given user does not have
     *                                         permission to read the data
     * @throws EJBException                    if a system error occurs
     */
    public String getData(UserSessionKey sessionKey,
                          IntegrationDataNamespaceKey namespaceId,
                          ObjectKey objectId,
                          String name)
        throws NoSuchObjectException, RBACPermissionDeniedException, InvalidSessionKeyException {

        boolean closeTransaction = false;
        CoreService coreService = null;

        try {
            IntegrationDataService service = (IntegrationDataService) ServiceManager.getService("IntegrationDataService");
            coreService = ServiceUtil.getCoreService();
            closeTransaction = coreService.checkAndSetTransactionContext(sessionKey);
            // Returning inside try still runs finally, so the context is cleared after the value
            // is produced.
            return service.getData(namespaceId, objectId, name);
        }
        catch (NoSuchObjectException ex) {
            smLogger.debug("Exception in getData", ex);
            // Even a failed read marks the transaction rollback-only. A caller sharing that
            // transaction cannot commit it afterwards.
            mSessionContext.setRollbackOnly();
            throw ex;
        }
        catch (RBACPermissionDeniedException ex) {
            smLogger.debug("Exception in getData", ex);
            mSessionContext.setRollbackOnly();
            throw ex;
        }
        catch (InvalidPathException ex) {
            smLogger.debug("Exception in getData", ex);
            mSessionContext.setRollbackOnly();
            throw ex;
        }
        catch (RuntimeException ex) {
            smLogger.warn("RuntimeException in getData", ex);
            mSessionContext.setRollbackOnly();
            throw ex;
        }
        finally {
            if (coreService != null && closeTransaction) {
                coreService.clearTransactionContext();
            }
        }
    }

    /**
     * Gets all of the named pairs for a given object
     *
     * @param sessionKey the session key
     * @param namespaceId The namespace of the data
     * @param objectId the id of the object
     * @return a NamedValues object with the pairs
     *
     * @throws NoSuchObjectException           if <i>objectId</i> is not a
     *                                         valid object ID
     * @throws RBACPermissionDeniedException   if the given user does not have
     *                                         permission to read the data
     * @throws EJBException                    if a system error occurs
     */
    public NamedValues getData(UserSessionKey sessionKey,
                               IntegrationDataNamespaceKey namespaceId,
                               ObjectKey objectId)
        throws NoSuchObjectException, RBACPermissionDeniedException, InvalidSessionKeyException {

        boolean closeTransaction = false;
        CoreService coreService = null;

        try {
            IntegrationDataService service = (IntegrationDataService) ServiceManager.getService("IntegrationDataService");
            coreService = ServiceUtil.getCoreService();
            closeTransaction = coreService.checkAndSetTransactionContext(sessionKey);
            // Same handling as the single-name getData; only the delegated call differs.
            return service.getData(namespaceId, objectId);
        }
        catch (NoSuchObjectException ex) {
            smLogger.debug("Exception in getData", ex);
            mSessionContext.setRollbackOnly();
            throw ex;
        }
        catch (RBACPermissionDeniedException ex) {
            smLogger.debug("Exception in getData", ex);
            mSessionContext.setRollbackOnly();
            throw ex;
        }
        catch (InvalidPathException ex) {
            smLogger.debug("Exception in getData", ex);
            mSessionContext.setRollbackOnly();
            throw ex;
        }
        catch (RuntimeException ex) {
            smLogger.warn("RuntimeException in getData", ex);
            mSessionContext.setRollbackOnly();
            throw ex;
        }
        finally {
            if (coreService != null && closeTransaction) {
                coreService.clearTransactionContext();
            }
        }
    }

    /**
     * Remove the integration data <i>name</i> stored with <i>objectId</i>
     * in the namespace <i>namespaceId</i>
     *
     * @param sessionKey  the session key
     * @param namespaceId The namespace of the data
     * @param objectId    the id of the object to obtain information for
     * @param name        the name of the data
     *
     * @throws NoSuchObjectException           if <i>objectId</i> is not a
     *                                         valid object ID, or if <i>name</i> is not valid
     * @throws RBACPermissionDeniedException   if the given user does not have
     *                                         permission the required permissions
     * @throws EJBException                    if a system error occurs
     */
    public void removeData(UserSessionKey sessionKey,
                          IntegrationDataNamespaceKey namespaceId,
                          ObjectKey objectId,
                          String name)
        throws NoSuchObjectException, RBACPermissionDeniedException, InvalidSessionKeyException {

        boolean closeTransaction = false;
        CoreService coreService = null;

        try {
            IntegrationDataService service = (IntegrationDataService) ServiceManager.getService("IntegrationDataService");
            coreService = ServiceUtil.getCoreService();
            closeTransaction = coreService.checkAndSetTransactionContext(sessionKey);
            // A NoSuchObjectException for an unknown name also marks rollback, so earlier changes
            // in the same transaction are discarded.
            service.removeData(namespaceId, objectId, name);
        }
        catch (NoSuchObjectException ex) {
            smLogger.debug("Exception in removeData", ex);
            mSessionContext.setRollbackOnly();
            throw ex;
        }
        catch (RBACPermissionDeniedException ex) {
            smLogger.debug("Exception in removeData", ex);
            mSessionContext.setRollbackOnly();
            throw ex;
        }
        catch (InvalidPathException ex) {
            smLogger.debug("Exception in removeData", ex);
            mSessionContext.setRollbackOnly();
            throw ex;
        }
        catch (RuntimeException ex) {
            smLogger.warn("RuntimeException in removeData", ex);
            mSessionContext.setRollbackOnly();
            throw ex;
        }
        finally {
            if (coreService != null && closeTransaction) {
                coreService.clearTransactionContext();
            }
        }
    }

    /**
     * Remove all the integration data <i>names</i> stored with <i>objectId</i>
     * in the namespace <i>namespaceId</i>
     *
     * @param sessionKey  the session key
     * @param namespaceId The namespace of the data
     * @param objectId    the id of the object to obtain information for
     * @param names        the names of the data to remove
     *
     * @throws NoSuchObjectException           if <i>objectId</i> is not a
     *                                         valid object ID, or if <i>name</i> is not valid
     * @throws RBACPermissionDeniedException   if the given user does not have
     *                                         permission the required permissions
     * @throws EJBException                    if a system error occurs
     */
    public void removeData(UserSessionKey sessionKey,
                          IntegrationDataNamespaceKey namespaceId,
                          ObjectKey objectId,
                          String[] names)
        throws NoSuchObjectException, RBACPermissionDeniedException, InvalidSessionKeyException {

        boolean closeTransaction = false;
        CoreService coreService = null;

        try {
            IntegrationDataService service = (IntegrationDataService) ServiceManager.getService("IntegrationDataService");
            coreService = ServiceUtil.getCoreService();
            closeTransaction = coreService.checkAndSetTransactionContext(sessionKey);
            // The names array is passed through unchanged. Null, empty or duplicate entries are
            // left to the service, and one failure rolls back the whole removal.
            service.removeData(namespaceId, objectId, names);
        }
        catch (NoSuchObjectException ex) {
            smLogger.debug("Exception in removeData", ex);
            mSessionContext.setRollbackOnly();
            throw ex;
        }
        catch (RBACPermissionDeniedException ex) {
            smLogger.debug("Exception in removeData", ex);
            mSessionContext.setRollbackOnly();
            throw ex;
        }
        catch (InvalidPathException ex) {
            smLogger.debug("Exception in removeData", ex);
            mSessionContext.setRollbackOnly();
            throw ex;
        }
        catch (RuntimeException ex) {
            smLogger.warn("RuntimeException in removeData", ex);
            mSessionContext.setRollbackOnly();
            throw ex;
        }
        finally {
            if (coreService != null && closeTransaction) {
                coreService.clearTransactionContext();
            }
        }
    }

    /**
     * Register a namespace with SourceForge.
     *
     * @param sessionKey The sessionKey
     * @param name The name of the namespace
     * @return The namespace id for the registered namespace
     * @throws ObjectAlreadyExistsException if the namespace already exists
     */
    public IntegrationDataNamespaceKey registerNamespace(UserSessionKey sessionKey, String name) throws ObjectAlreadyExistsException, InvalidSessionKeyException {
        boolean closeTransaction = false;
        CoreService coreService = null;

        try {
            IntegrationDataService service = (IntegrationDataService) ServiceManager.getService("IntegrationDataService");
            coreService = ServiceUtil.getCoreService();
            closeTransaction = coreService.checkAndSetTransactionContext(sessionKey);
            // A duplicate name surfaces as ObjectAlreadyExistsException and rolls back, so a
            // failed registration leaves nothing behind in this transaction.
            return service.registerNamespace(name);
        }
        catch (ObjectAlreadyExistsException ex) {
            smLogger.debug("Exception in registerNamespace", ex);
            mSessionContext.setRollbackOnly();
            throw ex;
        }
        catch (InvalidPathException ex) {
            smLogger.debug("Exception in registerNamespace", ex);
            mSessionContext.setRollbackOnly();
            throw ex;
        }
        catch (RuntimeException ex) {
            smLogger.warn("RuntimeException in registerNamespace", ex);
            mSessionContext.setRollbackOnly();
            throw ex;
        }
        finally {
            if (coreService != null && closeTransaction) {
                coreService.clearTransactionContext();
            }
        }
    }

    /**
     * Gets the namespaceId for a namespace
     *
     * @param sessionKey The sessionKey
     * @param name The name of the namespace
     *
     * @return The namespace id corresponding to name
     *
     * @throws NoSuchObjectException if a namespace with the specified name can not be found
     */
    public IntegrationDataNamespaceKey getNamespaceId(UserSessionKey sessionKey, String name) throws NoSuchObjectException, InvalidSessionKeyException {
        boolean closeTransaction = false;
        CoreService coreService = null;

        try {
            IntegrationDataService service = (IntegrationDataService) ServiceManager.getService("IntegrationDataService");
            coreService = ServiceUtil.getCoreService();
            closeTransaction = coreService.checkAndSetTransactionContext(sessionKey);
            // A lookup that finds nothing throws NoSuchObjectException rather than returning null,
            // and that also marks rollback.
            return service.getNamespaceId(name);
        }
        catch (NoSuchObjectException ex) {
            smLogger.debug("Exception in getNamespaceId", ex);
            mSessionContext.setRollbackOnly();
            throw ex;
        }
        catch (InvalidPathException ex) {
            smLogger.debug("Exception in getNamespaceId", ex);
            mSessionContext.setRollbackOnly();
            throw ex;
        }
        catch (RuntimeException ex) {
            smLogger.warn("RuntimeException in getNamespaceId", ex);
            mSessionContext.setRollbackOnly();
            throw ex;
        }
        finally {
            if (coreService != null && closeTransaction) {
                coreService.clearTransactionContext();
            }
        }
    }
}
