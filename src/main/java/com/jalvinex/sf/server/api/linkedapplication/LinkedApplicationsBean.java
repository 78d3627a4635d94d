/*
 * Session EJB implementation that runs each linked-application operation of
 * LinkedApplicationService inside the caller's transaction context. Every business method follows
 * one pattern: look up the service through ServiceManager, fetch the CoreService, bind the session
 * with checkAndSetTransactionContext, delegate with the remaining arguments, and in finally clear
 * the context only if that bind call returned true. On each handled exception it logs, marks the
 * container transaction rollback-only through the SessionContext and rethrows the same exception
 * object. The only state kept between calls is that context and the static logger.
 */
package com.jalvinex.sf.server.api.linkedapplication;

import com.jalvinex.sf.common.NoSuchObjectException;
import com.jalvinex.sf.common.ObjectAlreadyExistsException;
import com.jalvinex.sf.common.logger.Logger;
import com.jalvinex.sf.server.services.ServiceManager;
import com.jalvinex.sf.server.services.ServiceUtil;
import com.jalvinex.sf.server.services.access.rbac.RBACPermissionDeniedException;
import com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException;
import com.jalvinex.sf.server.services.core.CoreService;
import com.jalvinex.sf.server.services.core.InvalidPathException;
import com.jalvinex.sf.server.services.core.VersionMismatchException;
import com.jalvinex.sf.server.services.field.FieldValueLengthException;
import com.jalvinex.sf.server.services.filestorage.StoredFileDO;
import com.jalvinex.sf.server.services.linkedapplication.LinkedApplicationDO;
import com.jalvinex.sf.server.services.linkedapplication.LinkedApplicationList;
import com.jalvinex.sf.server.services.linkedapplication.LinkedApplicationService;
import com.jalvinex.sf.server.types.LinkedApplicationKey;
import com.jalvinex.sf.server.types.ProjectKey;
import com.jalvinex.sf.server.types.UserSessionKey;

import java.rmi.RemoteException;

import javax.ejb.EJBException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

/**
 * Abstract, so it is never built with new; its public business methods match
 * LinkedApplicationsLocal name for name, each with InvalidSessionKeyException in its throws
 * clause.
 */
public abstract class LinkedApplicationsBean implements SessionBean {

    /**
     * Kept from setSessionContext; every catch block calls setRollbackOnly on it, so it must be
     * set before any business method runs, or the catch would throw NullPointerException in place
     * of the original exception.
     */
    private SessionContext mSessionContext;

    /**
     * Shared by all instances; handled checked exceptions and InvalidPathException are logged at
     * debug level, other runtime failures at warn.
     */
    private static Logger smLogger = Logger.getLogger(LinkedApplicationsBean.class);

    /**
     * Called by the EJB container to hand over the context; it only stores the reference.
     */
    public void setSessionContext(SessionContext sessionContext) throws EJBException, RemoteException {
        mSessionContext = sessionContext;
    }

    /**
     * The session key is consumed only by the transaction context; the service receives projectId,
     * title, URL, icon file and the single sign-on flag.
     */
    public LinkedApplicationDO createLinkedApplication(UserSessionKey sessionId, ProjectKey projectId, String title,
                                                       String applicationUrl, StoredFileDO stored,
                                                       final boolean singleSignOnEnabled)
            throws NoSuchObjectException, RBACPermissionDeniedException,
            ObjectAlreadyExistsException, InvalidSessionKeyException {
        // Starts false so that if the lookup, getCoreService or checkAndSetTransactionContext
        // throws, finally leaves the context alone.
        boolean txContextSet = false;
        // Stays null until getCoreService returns, and finally tests it so a failed service lookup
        // cannot cause a NullPointerException there.
        CoreService coreService = null;

        try
        {
            // Looked up by name and cast on every call rather than cached; if the registered
            // object is not a LinkedApplicationService the cast throws ClassCastException, which
            // the RuntimeException handler logs and marks for rollback.
            LinkedApplicationService linkedApplicationService =
                (LinkedApplicationService)ServiceManager.getService("LinkedApplicationService");

            coreService = ServiceUtil.getCoreService();
            // Must run before the delegate call so the service works with the caller's session
            // bound; the returned flag tells finally whether to clear the context.
            txContextSet = coreService.checkAndSetTransactionContext(sessionId);
            // The finally block still runs after this value is computed, so the context is cleared
            // before the caller receives the new object.
            return linkedApplicationService.createLinkedApplication(projectId, title,
                                                                    applicationUrl, stored, singleSignOnEnabled);
        }
        catch (NoSuchObjectException e) {
            smLogger.debug("Exception in createLinkedApplication", e);
            // Under EJB rules a checked exception does not roll back a container-managed
            // transaction by itself, so each catch marks it explicitly before rethrowing the same
            // object.
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (RBACPermissionDeniedException e) {
            smLogger.debug("Exception in createLinkedApplication", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (ObjectAlreadyExistsException e) {
            smLogger.debug("Exception in createLinkedApplication", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (InvalidPathException e) {
            // Has its own handler ahead of the RuntimeException one, so it is logged at debug
            // level rather than warn, yet still marked for rollback.
            smLogger.debug("Exception in createLinkedApplication", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (RuntimeException e) {
            // Any other unchecked failure is logged at warn level, marked for rollback and
            // rethrown unchanged.
            smLogger.warn("RuntimeException in createLinkedApplication", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        finally {
            // Both checks guard the clear: coreService is null when the failure came before
            // getCoreService returned, and txContextSet is false when
            // checkAndSetTransactionContext returned false or threw.
            if (coreService != null) {
                if (txContextSet) {
                    coreService.clearTransactionContext();
                }
            }
        }
    }


    /**
     * Hands both the edited data object and the icon file to the service; unlike
     * setLinkedApplicationData it also handles ObjectAlreadyExistsException.
     */
    public void editLinkedApplicationData(UserSessionKey sessionId, LinkedApplicationDO linkedApplication,
                                          StoredFileDO stored)
            throws NoSuchObjectException, ObjectAlreadyExistsException, VersionMismatchException,
            FieldValueLengthException, InvalidSessionKeyException {
        boolean txContextSet = false;
        CoreService coreService = null;

        try
        {
            LinkedApplicationService linkedApplicationService =
                (LinkedApplicationService)ServiceManager.getService("LinkedApplicationService");

            coreService = ServiceUtil.getCoreService();
            txContextSet = coreService.checkAndSetTransactionContext(sessionId);
            // Returns nothing, so the caller learns of success only by the absence of an
            // exception.
            linkedApplicationService.editLinkedApplicationData(linkedApplication, stored);
        }
        catch (NoSuchObjectException e) {
            smLogger.debug("Exception in editLinkedApplicationData", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (ObjectAlreadyExistsException e) {
            smLogger.debug("Exception in editLinkedApplicationData", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (VersionMismatchException e) {
            smLogger.debug("Exception in editLinkedApplicationData", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (FieldValueLengthException e) {
            smLogger.debug("Exception in editLinkedApplicationData", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (InvalidPathException e) {
            smLogger.debug("Exception in editLinkedApplicationData", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (RuntimeException e) {
            smLogger.warn("RuntimeException in editLinkedApplicationData", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        finally {
            if (coreService != null) {
                if (txContextSet) {
                    coreService.clearTransactionContext();
                }
            }
        }
    }

    /**
     * A read, yet it follows the full pattern: the context is bound, and a NoSuchObjectException
     * still marks the transaction rollback-only.
     */
    public LinkedApplicationDO getLinkedApplicationData(UserSessionKey sessionId,
                                                        LinkedApplicationKey linkedApplicationKey)
            throws NoSuchObjectException, InvalidSessionKeyException {
        boolean txContextSet = false;
        CoreService coreService = null;

        try
        {
            LinkedApplicationService linkedApplicationService =
                (LinkedApplicationService)ServiceManager.getService("LinkedApplicationService");

            coreService = ServiceUtil.getCoreService();
            txContextSet = coreService.checkAndSetTransactionContext(sessionId);
            // The service's result is returned directly, with no wrapping in this bean.
            return linkedApplicationService.getLinkedApplicationData(linkedApplicationKey);
        }
        catch (NoSuchObjectException e) {
            smLogger.debug("Exception in getLinkedApplicationData", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (InvalidPathException e) {
            smLogger.debug("Exception in getLinkedApplicationData", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (RuntimeException e) {
            smLogger.warn("RuntimeException in getLinkedApplicationData", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        finally {
            if (coreService != null) {
                if (txContextSet) {
                    coreService.clearTransactionContext();
                }
            }
        }
    }

    /**
     * Hands the whole data object to the service with no icon file, the one difference from
     * editLinkedApplicationData besides ObjectAlreadyExistsException not being handled.
     */
    public void setLinkedApplicationData(UserSessionKey sessionId, LinkedApplicationDO linkedApplication)
            throws NoSuchObjectException, VersionMismatchException, FieldValueLengthException, InvalidSessionKeyException {
        boolean txContextSet = false;
        CoreService coreService = null;

        try
        {
            LinkedApplicationService linkedApplicationService =
                (LinkedApplicationService)ServiceManager.getService("LinkedApplicationService");

            coreService = ServiceUtil.getCoreService();
            txContextSet = coreService.checkAndSetTransactionContext(sessionId);
            linkedApplicationService.setLinkedApplicationData(linkedApplication);
        }
        catch (NoSuchObjectException e) {
            smLogger.debug("Exception in setLinkedApplicationData", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (VersionMismatchException e) {
            smLogger.debug("Exception in setLinkedApplicationData", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (FieldValueLengthException e) {
            smLogger.debug("Exception in setLinkedApplicationData", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (InvalidPathException e) {
            smLogger.debug("Exception in setLinkedApplicationData", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (RuntimeException e) {
            smLogger.warn("RuntimeException in setLinkedApplicationData", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        finally {
            if (coreService != null) {
                if (txContextSet) {
                    coreService.clearTransactionContext();
                }
            }
        }
    }

    /**
     * Needs only the key; handles NoSuchObjectException, RBACPermissionDeniedException and
     * VersionMismatchException, each marked for rollback.
     */
    public void deleteLinkedApplication(UserSessionKey sessionId, LinkedApplicationKey linkedApplicationKey)
            throws NoSuchObjectException, RBACPermissionDeniedException, VersionMismatchException, InvalidSessionKeyException {
        boolean txContextSet = false;
        CoreService coreService = null;

        try
        {
            LinkedApplicationService linkedApplicationService =
                (LinkedApplicationService)ServiceManager.getService("LinkedApplicationService");

            coreService = ServiceUtil.getCoreService();
            txContextSet = coreService.checkAndSetTransactionContext(sessionId);
            linkedApplicationService.deleteLinkedApplication(linkedApplicationKey);
        }
        catch (NoSuchObjectException e) {
            smLogger.debug("Exception in deleteLinkedApplication", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (RBACPermissionDeniedException e) {
            smLogger.debug("Exception in deleteLinkedApplication", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (VersionMismatchException e) {
            smLogger.debug("Exception in deleteLinkedApplication", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (InvalidPathException e) {
            smLogger.debug("Exception in deleteLinkedApplication", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (RuntimeException e) {
            smLogger.warn("RuntimeException in deleteLinkedApplication", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        finally {
            if (coreService != null) {
                if (txContextSet) {
                    coreService.clearTransactionContext();
                }
            }
        }
    }

    /**
     * Lists the applications of one project; a permission failure still marks the transaction
     * rollback-only even though the call only lists.
     */
    public LinkedApplicationList listLinkedApplications(UserSessionKey sessionId, ProjectKey projectKey)
            throws RBACPermissionDeniedException, InvalidSessionKeyException {
        boolean txContextSet = false;
        CoreService coreService = null;

        try
        {
            LinkedApplicationService linkedApplicationService =
                (LinkedApplicationService)ServiceManager.getService("LinkedApplicationService");

            coreService = ServiceUtil.getCoreService();
            txContextSet = coreService.checkAndSetTransactionContext(sessionId);
            return linkedApplicationService.listLinkedApplications(projectKey);
        }
        catch (RBACPermissionDeniedException e) {
            smLogger.debug("Exception in listLinkedApplications", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (InvalidPathException e) {
            smLogger.debug("Exception in listLinkedApplications", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (RuntimeException e) {
            smLogger.warn("RuntimeException in listLinkedApplications", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        finally {
            if (coreService != null) {
                if (txContextSet) {
                    coreService.clearTransactionContext();
                }
            }
        }
    }

    /**
     * Returns one application's icon file, with the same exception handling as
     * getLinkedApplicationData.
     */
    public StoredFileDO getLinkedApplicationIconData(UserSessionKey sessionId, LinkedApplicationKey linkedApplicationKey)
            throws NoSuchObjectException, InvalidSessionKeyException {
       boolean txContextSet = false;
        CoreService coreService = null;

        try
        {
            LinkedApplicationService linkedApplicationService =
                (LinkedApplicationService)ServiceManager.getService("LinkedApplicationService");

            coreService = ServiceUtil.getCoreService();
            txContextSet = coreService.checkAndSetTransactionContext(sessionId);
            return linkedApplicationService.getLinkedApplicationIconData(linkedApplicationKey);
        }
        catch (NoSuchObjectException e) {
            smLogger.debug("Exception in getLinkedApplicationIconData", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (InvalidPathException e) {
            smLogger.debug("Exception in getLinkedApplicationIconData", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (RuntimeException e) {
            smLogger.warn("RuntimeException in getLinkedApplicationIconData", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        finally {
            if (coreService != null) {
                if (txContextSet) {
                    coreService.clearTransactionContext();
                }
            }
        }
    }

    /**
     * Only InvalidPathException and RuntimeException have handlers here; the keys array goes to
     * the service together with the project key, exactly as the caller built it.
     */
    public void setLinkedApplicationDisplayOrder(final UserSessionKey sessionId, final ProjectKey projectKey,
                                                  final LinkedApplicationKey[] linkedApplicationKeys)
            throws InvalidSessionKeyException {
         boolean txContextSet = false;
        CoreService coreService = null;

        try
        {
            LinkedApplicationService linkedApplicationService =
                (LinkedApplicationService)ServiceManager.getService("LinkedApplicationService");

            coreService = ServiceUtil.getCoreService();
            txContextSet = coreService.checkAndSetTransactionContext(sessionId);
            linkedApplicationService.setLinkedApplicationDisplayOrder(projectKey, linkedApplicationKeys);
        }
        catch (InvalidPathException e) {
            smLogger.debug("Exception in setLinkedApplicationDisplayOrder", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (RuntimeException e) {
            smLogger.warn("RuntimeException in setLinkedApplicationDisplayOrder", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        finally {
            if (coreService != null) {
                if (txContextSet) {
                    coreService.clearTransactionContext();
                }
            }
        }
    }

   /**
    * Site variant of create: no project key and no icon file, but an applicationType string is
    * passed through to the service.
    */
   public LinkedApplicationDO createSiteLinkedApplication(UserSessionKey sessionId, String title,
                                                           String applicationUrl, String applicationType, final boolean singleSignOnEnabled)
            throws NoSuchObjectException, RBACPermissionDeniedException, ObjectAlreadyExistsException, InvalidSessionKeyException {
         boolean txContextSet = false;
        CoreService coreService = null;

        try
        {
            LinkedApplicationService linkedApplicationService =
                (LinkedApplicationService)ServiceManager.getService("LinkedApplicationService");

            coreService = ServiceUtil.getCoreService();
            txContextSet = coreService.checkAndSetTransactionContext(sessionId);
            return linkedApplicationService.createSiteLinkedApplication(title, applicationUrl,
                                                                        applicationType, singleSignOnEnabled);
        }
        catch (NoSuchObjectException e) {
            smLogger.debug("Exception in createSiteLinkedApplication", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (RBACPermissionDeniedException e) {
            smLogger.debug("Exception in createSiteLinkedApplication", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (ObjectAlreadyExistsException e) {
            smLogger.debug("Exception in createSiteLinkedApplication", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (InvalidPathException e) {
            smLogger.debug("Exception in createSiteLinkedApplication", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (RuntimeException e) {
            smLogger.warn("RuntimeException in createSiteLinkedApplication", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        finally {
            if (coreService != null) {
                if (txContextSet) {
                    coreService.clearTransactionContext();
                }
            }
        }
    }

    /**
     * Lists site-level applications; the service call takes no argument, so the session key serves
     * only the transaction context.
     */
    public LinkedApplicationList listSiteLinkedApplications(UserSessionKey sessionId) throws RBACPermissionDeniedException, InvalidSessionKeyException {
        boolean txContextSet = false;
        CoreService coreService = null;

        try
        {
            LinkedApplicationService linkedApplicationService =
                (LinkedApplicationService)ServiceManager.getService("LinkedApplicationService");

            coreService = ServiceUtil.getCoreService();
            txContextSet = coreService.checkAndSetTransactionContext(sessionId);
            // As in every method here, the finally block below clears the context only after this
            // result is computed.
            return linkedApplicationService.listSiteLinkedApplications();
        }
        catch (RBACPermissionDeniedException e) {
            smLogger.debug("Exception in listSiteLinkedApplications", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (InvalidPathException e) {
            smLogger.debug("Exception in listSiteLinkedApplications", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (RuntimeException e) {
            smLogger.warn("RuntimeException in listSiteLinkedApplications", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        finally {
            if (coreService != null) {
                if (txContextSet) {
                    coreService.clearTransactionContext();
                }
            }
        }
    }
}
