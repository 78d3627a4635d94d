/*
 * Exposes the pluggable-component operations as a session bean. Each public method takes a
 * UserSessionKey, looks up the PluggableService through ServiceManager and passes its other
 * arguments to the service method of the same name. Before that, the CoreService checks the key
 * and sets a transaction context, and a finally block clears it only when that step reported
 * setting it. Failures of the forwarded call are logged, the container transaction is marked
 * rollback-only through the stored SessionContext, and the same exception is rethrown. The
 * container must call setSessionContext before any business method, since every failure path
 * relies on it.
 */
package com.jalvinex.sf.server.api.pluggable;

import com.jalvinex.sf.common.NoSuchObjectException;
import com.jalvinex.sf.common.ObjectAlreadyExistsException;
import com.jalvinex.sf.common.logger.Logger;
import com.jalvinex.sf.server.apps.pluggable.InvalidApplicationProperties;
import com.jalvinex.sf.server.apps.pluggable.InvalidDeploymentProperties;
import com.jalvinex.sf.server.apps.search.SearchInfo;
import com.jalvinex.sf.server.services.ServiceManager;
import com.jalvinex.sf.server.services.ServiceUtil;
import com.jalvinex.sf.server.services.access.rbac.RBACPermissionDeniedException;
import com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException;
import com.jalvinex.sf.server.services.core.CoreService;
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
import com.jalvinex.sf.server.services.pluggable.PluggableService;
import com.jalvinex.sf.server.types.GuidKey;
import com.jalvinex.sf.server.types.LinkPluggableComponentFolderKey;
import com.jalvinex.sf.server.types.NamedValues;
import com.jalvinex.sf.server.types.PluggableComponentKey;
import com.jalvinex.sf.server.types.ProjectKey;
import com.jalvinex.sf.server.types.StoredFileKey;
import com.jalvinex.sf.server.types.UserSessionKey;

import java.io.IOException;
import java.io.InputStream;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.ejb.EJBException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

/**
 * Pluggable Components
 * 
 * Session bean that forwards each call to the PluggableService, setting the
 * caller's transaction context first when possible.
 */
public abstract class PluggableComponentsBean implements SessionBean {

    /**
     * Session information
     */
    private SessionContext mSessionContext;

    /**
     * Logging handle for this class
     */
    private static Logger smLogger = Logger.getLogger(PluggableComponentsBean.class);

    /**
     * Sets session context information.
     * EJB container invokes this method.
     */
    public void setSessionContext(SessionContext sessionContext) throws EJBException, RemoteException {
        // This must be in place before any business method runs, because every failure handler
        // calls setRollbackOnly on this context before rethrowing; the bean keeps no other
        // per-session state.
        mSessionContext = sessionContext;
    }

    /**
     * Creates an application from a ready-built component object and returns what the service
     * gives back. The steps below set the shape for nearly every method in this bean: look up the
     * service, try to set the transaction context, forward the call, map each failure to a log
     * entry plus a rollback mark, then clear the context only if this call set it.
     */
    public PluggableComponentDO createIntegratedApplication(UserSessionKey sessionKey, PluggableComponentDO pluggableComponentDO) throws ObjectAlreadyExistsException, InvalidSessionKeyException {
        // Starts false and becomes true only if checkAndSetTransactionContext returns true. The
        // finally block reads it, so a context that this call did not set is never cleared here.
        boolean setTransactionContextCalled = false;
        CoreService coreService = null;
        try {
            // Looked up before the core service, so a lookup failure or a failed cast is a
            // RuntimeException that reaches the outer handler below, not the fallback path.
            PluggableService pluggableService = (PluggableService) ServiceManager.getService("PluggableService");
            try
            {
                coreService = ServiceUtil.getCoreService();
                // The returned flag records whether this call installed the context, which decides
                // whether the finally block has cleanup to do.
                setTransactionContextCalled = coreService.checkAndSetTransactionContext(sessionKey);
            } catch (InvalidSessionKeyException iske)
            {
                // A rejected session key is rethrown as is, so the fallback below never runs for
                // an invalid session and the caller sees the original exception.
                throw iske;
            } catch (Throwable ok)
            {
                
                // Any other failure while getting the core service or setting the context is
                // swallowed, and the call proceeds without a transaction context. The flag is
                // still false, so the finally block leaves the context alone. This return is
                // inside the outer try, so exceptions from the forwarded call still reach the
                // handlers below.
                return pluggableService.createIntegratedApplication(pluggableComponentDO);
            }
            // Normal path: the context is set and the service result is returned unchanged.
            return pluggableService.createIntegratedApplication(pluggableComponentDO);
        } catch (ObjectAlreadyExistsException e) {
            smLogger.debug("Exception in createIntegratedApplication", e);
            // Marks the container transaction so it cannot commit, then rethrows the same
            // exception object, so the caller still sees the original type and message.
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (InvalidPathException e) {
            smLogger.debug("Exception in createIntegratedApplication", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (RuntimeException e) {
            // Unexpected unchecked failures are logged at warn level, unlike the expected checked
            // ones, which are logged at debug.
            smLogger.warn("RuntimeException in createIntegratedApplication", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }finally
        {
            // Worked trace: the core service is found, checkAndSet returns true and the service
            // throws ObjectAlreadyExistsException. The handler logs at debug, marks rollback and
            // rethrows, and this block still clears the context. Had checkAndSet returned false,
            // nothing would be cleared.
            if(coreService != null && setTransactionContextCalled)
            {
                coreService.clearTransactionContext();
            }
        }
    }

    /**
     * Same flow as the plain create, but the icon's key, file name, MIME type and size are passed
     * through as separate values. This bean neither checks nor changes them, so any limit on
     * iconFileSize or the MIME type belongs to the service.
     */
    public PluggableComponentDO createIntegratedApplication(UserSessionKey sessionKey, PluggableComponentDO pluggableComponentDO, GuidKey iconFileKey, String iconFileName, String iconMimeType, long iconFileSize) throws ObjectAlreadyExistsException, InvalidSessionKeyException {
        boolean setTransactionContextCalled = false;
        CoreService coreService = null;
        try {
            PluggableService pluggableService = (PluggableService) ServiceManager.getService("PluggableService");
            try
            {
                coreService = ServiceUtil.getCoreService();
                setTransactionContextCalled = coreService.checkAndSetTransactionContext(sessionKey);
            } catch (InvalidSessionKeyException iske)
            {
                throw iske;
            } catch (Throwable ok)
            {
                // The fallback forwards the same icon values without a transaction context; any
                // exception it raises still gets the logging and rollback handling below.
                return pluggableService.createIntegratedApplication(pluggableComponentDO, iconFileKey, iconFileName, iconMimeType, iconFileSize);
            }
            return pluggableService.createIntegratedApplication(pluggableComponentDO, iconFileKey, iconFileName, iconMimeType, iconFileSize);
        } catch (ObjectAlreadyExistsException e) {
            smLogger.debug("Exception in createIntegratedApplication", e);
            // A duplicate application ends in a rollback mark, so nothing this call wrote in the
            // same container transaction is committed.
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (InvalidPathException e) {
            smLogger.debug("Exception in createIntegratedApplication", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (RuntimeException e) {
            smLogger.warn("RuntimeException in createIntegratedApplication", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }finally
        {
            if(coreService != null && setTransactionContextCalled)
            {
                coreService.clearTransactionContext();
            }
        }
    }

    /**
     * Forwards to the service's validating create, which can reject the request with
     * InvalidDeploymentProperties or InvalidApplicationProperties besides the duplicate case. Each
     * of the three has its own debug-level handler that marks rollback and rethrows.
     */
    public PluggableComponentDO validateAndCreateIntegratedApplication(UserSessionKey sessionKey, PluggableComponentDO pluggableComponentDO) throws ObjectAlreadyExistsException, InvalidDeploymentProperties, InvalidApplicationProperties, InvalidSessionKeyException {
        boolean setTransactionContextCalled = false;
        CoreService coreService = null;
        try {
            PluggableService pluggableService = (PluggableService) ServiceManager.getService("PluggableService");
            try
            {
                coreService = ServiceUtil.getCoreService();
                setTransactionContextCalled = coreService.checkAndSetTransactionContext(sessionKey);
            } catch (InvalidSessionKeyException iske)
            {
                throw iske;
            } catch (Throwable ok)
            {
                // With no transaction context the validation and create still run; the three
                // checked failures are still caught by the handlers after this block, because the
                // fallback sits inside the outer try.
                return pluggableService.validateAndCreateIntegratedApplication(pluggableComponentDO);
            }
            return pluggableService.validateAndCreateIntegratedApplication(pluggableComponentDO);
        } catch (ObjectAlreadyExistsException e) {
            smLogger.debug("Exception in validateAndCreateIntegratedApplication", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (InvalidDeploymentProperties e) {
            // Invalid deployment or application properties mark rollback just like a duplicate, so
            // a create that fails validation leaves no partial record committed in this
            // transaction.
            smLogger.debug("Exception in validateAndCreateIntegratedApplication", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (InvalidApplicationProperties e) {
            smLogger.debug("Exception in validateAndCreateIntegratedApplication", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (InvalidPathException e) {
            smLogger.debug("Exception in validateAndCreateIntegratedApplication", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (RuntimeException e) {
            smLogger.warn("RuntimeException in validateAndCreateIntegratedApplication", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }finally
        {
            if(coreService != null && setTransactionContextCalled)
            {
                coreService.clearTransactionContext();
            }
        }
    }

    /**
     * The validating create with the icon described by four separate values. Apart from the icon
     * arguments it follows the same flow and exception mapping as the overload above.
     */
    public PluggableComponentDO validateAndCreateIntegratedApplication(UserSessionKey sessionKey, PluggableComponentDO pluggableComponentDO, GuidKey iconFileKey, String iconFileName, String iconMimeType, long iconFileSize) throws ObjectAlreadyExistsException, InvalidDeploymentProperties, InvalidApplicationProperties, InvalidSessionKeyException {
        boolean setTransactionContextCalled = false;
        CoreService coreService = null;
        try {
            PluggableService pluggableService = (PluggableService) ServiceManager.getService("PluggableService");
            try
            {
                coreService = ServiceUtil.getCoreService();
                setTransactionContextCalled = coreService.checkAndSetTransactionContext(sessionKey);
            } catch (InvalidSessionKeyException iske)
            {
                throw iske;
            } catch (Throwable ok)
            {
                // Fallback path: the icon values are forwarded unchanged, without a transaction
                // context.
                return pluggableService.validateAndCreateIntegratedApplication(pluggableComponentDO, iconFileKey, iconFileName, iconMimeType, iconFileSize);
            }
            return pluggableService.validateAndCreateIntegratedApplication(pluggableComponentDO, iconFileKey, iconFileName, iconMimeType, iconFileSize);
        } catch (ObjectAlreadyExistsException e) {
            smLogger.debug("Exception in validateAndCreateIntegratedApplication", e);
            // Every checked failure listed in the signature has its own clause, and each one marks
            // the container transaction before the rethrow.
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (InvalidDeploymentProperties e) {
            smLogger.debug("Exception in validateAndCreateIntegratedApplication", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (InvalidApplicationProperties e) {
            smLogger.debug("Exception in validateAndCreateIntegratedApplication", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (InvalidPathException e) {
            smLogger.debug("Exception in validateAndCreateIntegratedApplication", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (RuntimeException e) {
            smLogger.warn("RuntimeException in validateAndCreateIntegratedApplication", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }finally
        {
            if(coreService != null && setTransactionContextCalled)
            {
                coreService.clearTransactionContext();
            }
        }
    }

    /**
     * Read by component key. A missing component shows up as NoSuchObjectException, which still
     * marks the container transaction rollback-only even though nothing was written; any work that
     * shares that transaction cannot commit afterwards.
     */
    public PluggableComponentDO getPluggableAppData(UserSessionKey sessionKey, PluggableComponentKey pluggableAppKey) throws NoSuchObjectException, InvalidSessionKeyException {
        boolean setTransactionContextCalled = false;
        CoreService coreService = null;
        try {
            PluggableService pluggableService = (PluggableService) ServiceManager.getService("PluggableService");
            try
            {
                coreService = ServiceUtil.getCoreService();
                setTransactionContextCalled = coreService.checkAndSetTransactionContext(sessionKey);
            } catch (InvalidSessionKeyException iske)
            {
                throw iske;
            } catch (Throwable ok)
            {
                // A failure to set the context does not stop the read; it runs without one and the
                // flag stays false.
                return pluggableService.getPluggableAppData(pluggableAppKey);
            }
            return pluggableService.getPluggableAppData(pluggableAppKey);
        } catch (NoSuchObjectException e) {
            // Lookup misses are logged at debug level only, since they are an expected outcome for
            // callers that probe by key.
            smLogger.debug("Exception in getPluggableAppData", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (InvalidPathException e) {
            smLogger.debug("Exception in getPluggableAppData", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (RuntimeException e) {
            smLogger.warn("RuntimeException in getPluggableAppData", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }finally
        {
            if(coreService != null && setTransactionContextCalled)
            {
                coreService.clearTransactionContext();
            }
        }
    }

    /**
     * Same read as the key-only overload with projectId added; the id is passed as the given
     * string, with no null or format check here.
     */
    public PluggableComponentDO getPluggableAppData(UserSessionKey sessionKey, PluggableComponentKey pluggableAppKey, String projectId) throws NoSuchObjectException, InvalidSessionKeyException {
        boolean setTransactionContextCalled = false;
        CoreService coreService = null;
        try {
            PluggableService pluggableService = (PluggableService) ServiceManager.getService("PluggableService");
            try
            {
                coreService = ServiceUtil.getCoreService();
                setTransactionContextCalled = coreService.checkAndSetTransactionContext(sessionKey);
            } catch (InvalidSessionKeyException iske)
            {
                throw iske;
            } catch (Throwable ok)
            {
                // Fallback path without a transaction context; NoSuchObjectException from here
                // still goes through the handler below.
                return pluggableService.getPluggableAppData(pluggableAppKey, projectId);
            }
            return pluggableService.getPluggableAppData(pluggableAppKey, projectId);
        } catch (NoSuchObjectException e) {
            smLogger.debug("Exception in getPluggableAppData", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (InvalidPathException e) {
            smLogger.debug("Exception in getPluggableAppData", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (RuntimeException e) {
            smLogger.warn("RuntimeException in getPluggableAppData", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }finally
        {
            if(coreService != null && setTransactionContextCalled)
            {
                coreService.clearTransactionContext();
            }
        }
    }

    /**
     * Reads the component by its prefix string instead of a key. The prefix is forwarded as given,
     * so any case handling or trimming is up to the service.
     */
    public PluggableComponentDO getPluggableAppData(UserSessionKey sessionKey, String prefix) throws NoSuchObjectException, InvalidSessionKeyException {
        boolean setTransactionContextCalled = false;
        CoreService coreService = null;
        try {
            PluggableService pluggableService = (PluggableService) ServiceManager.getService("PluggableService");
            try
            {
                coreService = ServiceUtil.getCoreService();
                setTransactionContextCalled = coreService.checkAndSetTransactionContext(sessionKey);
            } catch (InvalidSessionKeyException iske)
            {
                throw iske;
            } catch (Throwable ok)
            {
                // Fallback keeps the read working when the context step fails for any reason other
                // than an invalid session key.
                return pluggableService.getPluggableAppData(prefix);
            }
            return pluggableService.getPluggableAppData(prefix);
        } catch (NoSuchObjectException e) {
            smLogger.debug("Exception in getPluggableAppData", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (InvalidPathException e) {
            smLogger.debug("Exception in getPluggableAppData", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (RuntimeException e) {
            smLogger.warn("RuntimeException in getPluggableAppData", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }finally
        {
            if(coreService != null && setTransactionContextCalled)
            {
                coreService.clearTransactionContext();
            }
        }
    }

    /**
     * Returns the string array built by the service for the page component of the given key,
     * project and locale; all three values are forwarded unchanged.
     */
    public String[] getPageComponentParameters(UserSessionKey sessionKey, PluggableComponentKey pluggableAppKey, String projectId, String locale) throws NoSuchObjectException, InvalidSessionKeyException {
        boolean setTransactionContextCalled = false;
        CoreService coreService = null;
        try {
            PluggableService pluggableService = (PluggableService) ServiceManager.getService("PluggableService");
            try
            {
                coreService = ServiceUtil.getCoreService();
                setTransactionContextCalled = coreService.checkAndSetTransactionContext(sessionKey);
            } catch (InvalidSessionKeyException iske)
            {
                throw iske;
            } catch (Throwable ok)
            {
                // Fallback path without a transaction context; the array is returned as the
                // service gives it.
                return pluggableService.getPageComponentParameters(pluggableAppKey, projectId, locale);
            }
            return pluggableService.getPageComponentParameters(pluggableAppKey, projectId, locale);
        } catch (NoSuchObjectException e) {
            // A missing component or project mapping reaches the caller as NoSuchObjectException
            // after the rollback mark.
            smLogger.debug("Exception in getPageComponentParameters", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (InvalidPathException e) {
            smLogger.debug("Exception in getPageComponentParameters", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (RuntimeException e) {
            smLogger.warn("RuntimeException in getPageComponentParameters", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }finally
        {
            if(coreService != null && setTransactionContextCalled)
            {
                coreService.clearTransactionContext();
            }
        }
    }

    /**
     * Forwards seven values to the service's content call in the same order except the session
     * key. itemsPerPage is an int passed through without a range check, so zero or negative values
     * reach the service unchanged.
     */
    public String getPageComponentContent(UserSessionKey sessionKey, PluggableComponentKey plugAppKey, String projectLinkId, String inputParam, String projectId, int itemsPerPage, String locale) throws NoSuchObjectException, InvalidSessionKeyException {
        boolean setTransactionContextCalled = false;
        CoreService coreService = null;
        try {
            PluggableService pluggableService = (PluggableService) ServiceManager.getService("PluggableService");
            try
            {
                coreService = ServiceUtil.getCoreService();
                setTransactionContextCalled = coreService.checkAndSetTransactionContext(sessionKey);
            } catch (InvalidSessionKeyException iske)
            {
                throw iske;
            } catch (Throwable ok)
            {
                // The fallback call uses the same argument order as the normal path; keep the two
                // in step when changing the signature.
                return pluggableService.getPageComponentContent(plugAppKey, projectLinkId, inputParam, projectId, itemsPerPage, locale);
            }
            return pluggableService.getPageComponentContent(plugAppKey, projectLinkId, inputParam, projectId, itemsPerPage, locale);
        } catch (NoSuchObjectException e) {
            // A missing component or link ends here with a debug entry and a rollback mark.
            smLogger.debug("Exception in getPageComponentContent", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (InvalidPathException e) {
            smLogger.debug("Exception in getPageComponentContent", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (RuntimeException e) {
            smLogger.warn("RuntimeException in getPageComponentContent", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }finally
        {
            if(coreService != null && setTransactionContextCalled)
            {
                coreService.clearTransactionContext();
            }
        }
    }

    /**
     * Lists every pluggable component the service returns. RBACPermissionDeniedException is the
     * checked failure here; it is logged at debug, marks rollback and is rethrown.
     */
    public PluggableComponentList listPluggableComponents(UserSessionKey sessionKey) throws RBACPermissionDeniedException, InvalidSessionKeyException {
        boolean setTransactionContextCalled = false;
        CoreService coreService = null;
        try {
            PluggableService pluggableService = (PluggableService) ServiceManager.getService("PluggableService");
            try
            {
                coreService = ServiceUtil.getCoreService();
                setTransactionContextCalled = coreService.checkAndSetTransactionContext(sessionKey);
            } catch (InvalidSessionKeyException iske)
            {
                throw iske;
            } catch (Throwable ok)
            {
                // Fallback path: the list is fetched without a transaction context if setting one
                // failed.
                return pluggableService.listPluggableComponents();
            }
            return pluggableService.listPluggableComponents();
        } catch (RBACPermissionDeniedException e) {
            // A permission denial marks the transaction rollback-only even though this is a pure
            // listing call.
            smLogger.debug("Exception in listPluggableComponents", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (InvalidPathException e) {
            smLogger.debug("Exception in listPluggableComponents", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (RuntimeException e) {
            smLogger.warn("RuntimeException in listPluggableComponents", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }finally
        {
            if(coreService != null && setTransactionContextCalled)
            {
                coreService.clearTransactionContext();
            }
        }
    }

    /**
     * Returns the raw Set from the service, and upperCase is passed straight through. The method
     * declares only InvalidSessionKeyException, so the forwarded service call can throw no other
     * checked exception; only the unchecked handlers apply.
     */
    public Set listAllPrefixes(UserSessionKey sessionKey, boolean upperCase) throws InvalidSessionKeyException {
        boolean setTransactionContextCalled = false;
        CoreService coreService = null;
        try {
            PluggableService pluggableService = (PluggableService) ServiceManager.getService("PluggableService");
            try
            {
                coreService = ServiceUtil.getCoreService();
                setTransactionContextCalled = coreService.checkAndSetTransactionContext(sessionKey);
            } catch (InvalidSessionKeyException iske)
            {
                throw iske;
            } catch (Throwable ok)
            {
                // Fallback path without a transaction context.
                return pluggableService.listAllPrefixes(upperCase);
            }
            return pluggableService.listAllPrefixes(upperCase);
        } catch (InvalidPathException e) {
            // No checked business exception exists here, so this and the RuntimeException clause
            // are the only failure handlers.
            smLogger.debug("Exception in listAllPrefixes", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (RuntimeException e) {
            smLogger.warn("RuntimeException in listAllPrefixes", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }finally
        {
            if(coreService != null && setTransactionContextCalled)
            {
                coreService.clearTransactionContext();
            }
        }
    }

    /**
     * Lists the project-level component links through the no-argument service call; the project is
     * not passed in, so any scoping happens inside the service.
     */
    public LinkPluggableComponentList listProjectPluggableComponents(UserSessionKey sessionKey) throws RBACPermissionDeniedException, InvalidSessionKeyException {
        boolean setTransactionContextCalled = false;
        CoreService coreService = null;
        try {
            PluggableService pluggableService = (PluggableService) ServiceManager.getService("PluggableService");
            try
            {
                coreService = ServiceUtil.getCoreService();
                setTransactionContextCalled = coreService.checkAndSetTransactionContext(sessionKey);
            } catch (InvalidSessionKeyException iske)
            {
                throw iske;
            } catch (Throwable ok)
            {
                // Fallback path: the listing runs without a transaction context.
                return pluggableService.listProjectPluggableComponents();
            }
            return pluggableService.listProjectPluggableComponents();
        } catch (RBACPermissionDeniedException e) {
            // A permission denial is logged at debug, marks rollback and is rethrown.
            smLogger.debug("Exception in listProjectPluggableComponents", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (InvalidPathException e) {
            smLogger.debug("Exception in listProjectPluggableComponents", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (RuntimeException e) {
            smLogger.warn("RuntimeException in listProjectPluggableComponents", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }finally
        {
            if(coreService != null && setTransactionContextCalled)
            {
                coreService.clearTransactionContext();
            }
        }
    }

    /**
     * Enables a component for a project with the given parameter array and prefix, returning the
     * NamedValues the service builds. Three checked failures are mapped separately: a missing
     * object, a permission denial and a disabled application; each marks rollback.
     */
    public NamedValues enablePluggableComponent(UserSessionKey sessionKey, ProjectKey projectId, PluggableComponentKey pcKey, PluggableComponentParameterDO[] plugCompParamDO, String prefix) throws NoSuchObjectException, RBACPermissionDeniedException, IntegratedAppDisabledException, InvalidSessionKeyException {
        boolean setTransactionContextCalled = false;
        CoreService coreService = null;
        try {
            PluggableService pluggableService = (PluggableService) ServiceManager.getService("PluggableService");
            try
            {
                coreService = ServiceUtil.getCoreService();
                setTransactionContextCalled = coreService.checkAndSetTransactionContext(sessionKey);
            } catch (InvalidSessionKeyException iske)
            {
                throw iske;
            } catch (Throwable ok)
            {
                // Even this write proceeds without a transaction context when setting one fails
                // for a reason other than an invalid key.
                return pluggableService.enablePluggableComponent(projectId, pcKey, plugCompParamDO, prefix);
            }
            return pluggableService.enablePluggableComponent(projectId, pcKey, plugCompParamDO, prefix);
        } catch (NoSuchObjectException e) {
            smLogger.debug("Exception in enablePluggableComponent", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (RBACPermissionDeniedException e) {
            smLogger.debug("Exception in enablePluggableComponent", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } 
        catch (IntegratedAppDisabledException e) {
            // A disabled application rejects the enable; the rollback mark keeps any partial link
            // from being committed.
            smLogger.debug("Exception in enablePluggableComponent", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } 
        catch (InvalidPathException e) {
            // Listed after the checked clauses and before RuntimeException, so this unchecked
            // exception is logged at debug rather than warn.
            smLogger.debug("Exception in enablePluggableComponent", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (RuntimeException e) {
            smLogger.warn("RuntimeException in enablePluggableComponent", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }finally
        {
            if(coreService != null && setTransactionContextCalled)
            {
                coreService.clearTransactionContext();
            }
        }
    }

    /**
     * Removes a project's link to an application. Unlike the read methods, getting the core
     * service and setting the context are not wrapped, so a failure there aborts the call before
     * the service runs; a RuntimeException from that step goes to the warn handler and marks
     * rollback.
     */
    public void removeProjectIntegratedApplication(UserSessionKey sessionKey, LinkPluggableComponentFolderKey linkPlugCompKey) throws NoSuchObjectException, RBACPermissionDeniedException, InvalidSessionKeyException {
        boolean setTransactionContextCalled = false;
        CoreService coreService = null;
        try {
            PluggableService pluggableService = (PluggableService) ServiceManager.getService("PluggableService");
            coreService = ServiceUtil.getCoreService();
            // If this throws, the flag is never assigned and stays false, so the finally block
            // does no cleanup for a context that was never set.
            setTransactionContextCalled = coreService.checkAndSetTransactionContext(sessionKey);
            // Runs only after the context step succeeded; nothing is returned.
            pluggableService.removeProjectIntegratedApplication(linkPlugCompKey);
        } catch (NoSuchObjectException e) {
            smLogger.debug("Exception in removeProjectIntegratedApplication", e);
            // A missing link marks the transaction rollback-only and is rethrown.
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (RBACPermissionDeniedException e) {
            smLogger.debug("Exception in removeProjectIntegratedApplication", e);
            // A permission denial on removal is handled the same way: debug log, rollback mark,
            // rethrow.
            mSessionContext.setRollbackOnly();
            throw e;
        } 
        catch (InvalidPathException e) {
            smLogger.debug("Exception in removeProjectIntegratedApplication", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (RuntimeException e) {
            smLogger.warn("RuntimeException in removeProjectIntegratedApplication", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }finally
        {
            if(coreService != null && setTransactionContextCalled)
            {
                coreService.clearTransactionContext();
            }
        }
    }

    /**
     * Lists the component links of one project. Unlike the no-argument overload, a missing project
     * is reported as NoSuchObjectException in addition to a permission denial.
     */
    public LinkPluggableComponentList listPluggableComponents(UserSessionKey sessionKey, ProjectKey projectId) throws NoSuchObjectException, RBACPermissionDeniedException, InvalidSessionKeyException {
        boolean setTransactionContextCalled = false;
        CoreService coreService = null;
        try {
            PluggableService pluggableService = (PluggableService) ServiceManager.getService("PluggableService");
            try
            {
                coreService = ServiceUtil.getCoreService();
                setTransactionContextCalled = coreService.checkAndSetTransactionContext(sessionKey);
            } catch (InvalidSessionKeyException iske)
            {
                throw iske;
            } catch (Throwable ok)
            {
                // Fallback path without a transaction context.
                return pluggableService.listPluggableComponents(projectId);
            }
            
            return pluggableService.listPluggableComponents(projectId);
        } catch (NoSuchObjectException e) {
            // A missing project marks rollback and is rethrown.
            smLogger.debug("Exception in listPluggableComponents", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (RBACPermissionDeniedException e) {
            smLogger.debug("Exception in listPluggableComponents", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (InvalidPathException e) {
            smLogger.debug("Exception in listPluggableComponents", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (RuntimeException e) {
            smLogger.warn("RuntimeException in listPluggableComponents", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }finally
        {
            if(coreService != null && setTransactionContextCalled)
            {
                coreService.clearTransactionContext();
            }
        }
    }

    /**
     * The same project listing with ignoreCheck forwarded to the service; what the flag skips is
     * decided there. The checked clauses appear in the reverse order from the two-argument
     * overload, which makes no difference since neither type is caught by the other clause.
     */
    public LinkPluggableComponentList listPluggableComponents(UserSessionKey sessionKey, ProjectKey projectKey, boolean ignoreCheck) throws RBACPermissionDeniedException, NoSuchObjectException, InvalidSessionKeyException {
        boolean setTransactionContextCalled = false;
        CoreService coreService = null;
        try {
            PluggableService pluggableService = (PluggableService) ServiceManager.getService("PluggableService");
            try
            {
                coreService = ServiceUtil.getCoreService();
                setTransactionContextCalled = coreService.checkAndSetTransactionContext(sessionKey);
            } catch (InvalidSessionKeyException iske)
            {
                throw iske;
            } catch (Throwable ok)
            {
                // Fallback path: ignoreCheck is forwarded unchanged.
                return pluggableService.listPluggableComponents(projectKey, ignoreCheck);
            }
            return pluggableService.listPluggableComponents(projectKey, ignoreCheck);
        } catch (RBACPermissionDeniedException e) {
            // Permission denial and missing project each get a debug entry, a rollback mark and a
            // rethrow.
            smLogger.debug("Exception in listPluggableComponents", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (NoSuchObjectException e) {
            smLogger.debug("Exception in listPluggableComponents", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (InvalidPathException e) {
            smLogger.debug("Exception in listPluggableComponents", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (RuntimeException e) {
            smLogger.warn("RuntimeException in listPluggableComponents", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }finally
        {
            if(coreService != null && setTransactionContextCalled)
            {
                coreService.clearTransactionContext();
            }
        }
    }

    /**
     * Passes the caller's HashMap reference to the service and returns its raw Map. Only
     * InvalidSessionKeyException is declared, so the forwarded call throws no other checked
     * exception.
     */
    public Map getPluggablePermission(UserSessionKey sessionKey, HashMap plugMap) throws InvalidSessionKeyException {
        boolean setTransactionContextCalled = false;
        CoreService coreService = null;
        try {
            PluggableService pluggableService = (PluggableService) ServiceManager.getService("PluggableService");
            try
            {
                coreService = ServiceUtil.getCoreService();
                setTransactionContextCalled = coreService.checkAndSetTransactionContext(sessionKey);
            } catch (InvalidSessionKeyException iske)
            {
                throw iske;
            } catch (Throwable ok)
            {
                // Fallback path without a transaction context; the same map reference is
                // forwarded.
                return pluggableService.getPluggablePermission(plugMap);
            }
            return pluggableService.getPluggablePermission(plugMap);
        } catch (InvalidPathException e) {
            // The only failure handlers are for unchecked exceptions, each marking rollback before
            // the rethrow.
            smLogger.debug("Exception in getPluggablePermission", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (RuntimeException e) {
            smLogger.warn("RuntimeException in getPluggablePermission", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }finally
        {
            if(coreService != null && setTransactionContextCalled)
            {
                coreService.clearTransactionContext();
            }
        }
    }

    /**
     * Same shape as the map-based permission lookup but forwarded to the admin variant of the
     * service call; the map passes through in the same way.
     */
    public Map getAdminPluggablePermission(UserSessionKey sessionKey, HashMap plugMap) throws InvalidSessionKeyException {
        boolean setTransactionContextCalled = false;
        CoreService coreService = null;
        try {
            PluggableService pluggableService = (PluggableService) ServiceManager.getService("PluggableService");
            try
            {
                coreService = ServiceUtil.getCoreService();
                setTransactionContextCalled = coreService.checkAndSetTransactionContext(sessionKey);
            } catch (InvalidSessionKeyException iske)
            {
                throw iske;
            } catch (Throwable ok)
            {
                // Fallback path without a transaction context.
                return pluggableService.getAdminPluggablePermission(plugMap);
            }
            return pluggableService.getAdminPluggablePermission(plugMap);
        } catch (InvalidPathException e) {
            // An InvalidPathException from the admin lookup marks rollback and is rethrown.
            smLogger.debug("Exception in getAdminPluggablePermission", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (RuntimeException e) {
            smLogger.warn("RuntimeException in getAdminPluggablePermission", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }finally
        {
            if(coreService != null && setTransactionContextCalled)
            {
                coreService.clearTransactionContext();
            }
        }
    }

    /**
     * Looks up one permission object from a plug id and a permission string. A missing entry comes
     * back as NoSuchObjectException.
     */
    public PluggablePermissionDO getPluggablePermission(UserSessionKey sessionKey, String plugId, String permission) throws NoSuchObjectException, InvalidSessionKeyException {
        boolean setTransactionContextCalled = false;
        CoreService coreService = null;
        try {
            PluggableService pluggableService = (PluggableService) ServiceManager.getService("PluggableService");
            try
            {
                coreService = ServiceUtil.getCoreService();
                setTransactionContextCalled = coreService.checkAndSetTransactionContext(sessionKey);
            } catch (InvalidSessionKeyException iske)
            {
                throw iske;
            } catch (Throwable ok)
            {
                // Fallback path: both strings are forwarded unchanged.
                return pluggableService.getPluggablePermission(plugId, permission);
            }
            return pluggableService.getPluggablePermission(plugId, permission);
        } catch (NoSuchObjectException e) {
            // The miss is logged at debug and marks rollback before the rethrow.
            smLogger.debug("Exception in getPluggablePermission", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (InvalidPathException e) {
            smLogger.debug("Exception in getPluggablePermission", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (RuntimeException e) {
            smLogger.warn("RuntimeException in getPluggablePermission", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }finally
        {
            if(coreService != null && setTransactionContextCalled)
            {
                coreService.clearTransactionContext();
            }
        }
    }

    /**
     * Looks up a permission object from a single id string; it shares its name with the two
     * overloads above, and Java picks this one for the (key, String) call.
     */
    public PluggablePermissionDO getPluggablePermission(UserSessionKey sessionKey, String permissionId) throws NoSuchObjectException, InvalidSessionKeyException {
        boolean setTransactionContextCalled = false;
        CoreService coreService = null;
        try {
            PluggableService pluggableService = (PluggableService) ServiceManager.getService("PluggableService");
            try
            {
                coreService = ServiceUtil.getCoreService();
                setTransactionContextCalled = coreService.checkAndSetTransactionContext(sessionKey);
            } catch (InvalidSessionKeyException iske)
            {
                throw iske;
            } catch (Throwable ok)
            {
                // Fallback path without a transaction context.
                return pluggableService.getPluggablePermission(permissionId);
            }
            return pluggableService.getPluggablePermission(permissionId);
        } catch (NoSuchObjectException e) {
            // A missing permission id marks rollback and is rethrown.
            smLogger.debug("Exception in getPluggablePermission", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (InvalidPathException e) {
            smLogger.debug("Exception in getPluggablePermission", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (RuntimeException e) {
            smLogger.warn("RuntimeException in getPluggablePermission", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }finally
        {
            if(coreService != null && setTransactionContextCalled)
            {
                coreService.clearTransactionContext();
            }
        }
    }

    /**
     * Resolves a plug id from a base URL string. No checked exception besides the session one is
     * declared, so any miss has to come back through the return value or an unchecked exception
     * from the service.
     */
    public String getPlugIdByBaseUrl(UserSessionKey sessionKey, String baseUrl) throws InvalidSessionKeyException {
        boolean setTransactionContextCalled = false;
        CoreService coreService = null;
        try {
            PluggableService pluggableService = (PluggableService) ServiceManager.getService("PluggableService");
            try
            {
                coreService = ServiceUtil.getCoreService();
                setTransactionContextCalled = coreService.checkAndSetTransactionContext(sessionKey);
            } catch (InvalidSessionKeyException iske)
            {
                throw iske;
            } catch (Throwable ok)
            {
                // Fallback path without a transaction context.
                return pluggableService.getPlugIdByBaseUrl(baseUrl);
            }
            return pluggableService.getPlugIdByBaseUrl(baseUrl);
        } catch (InvalidPathException e) {
            // Unchecked failures only: debug for InvalidPathException, warn for the rest, both
            // with a rollback mark.
            smLogger.debug("Exception in getPlugIdByBaseUrl", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (RuntimeException e) {
            smLogger.warn("RuntimeException in getPlugIdByBaseUrl", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }finally
        {
            if(coreService != null && setTransactionContextCalled)
            {
                coreService.clearTransactionContext();
            }
        }
    }

    /**
     * Resolves a link id from a project id and a plug id, passed in that order; swapping them
     * would compile, since both are strings.
     */
    public String getLinkIdByProjectAndPlugId(UserSessionKey sessionKey, String projectId, String plugId) throws NoSuchObjectException, InvalidSessionKeyException {
        boolean setTransactionContextCalled = false;
        CoreService coreService = null;
        try {
            PluggableService pluggableService = (PluggableService) ServiceManager.getService("PluggableService");
            try
            {
                coreService = ServiceUtil.getCoreService();
                setTransactionContextCalled = coreService.checkAndSetTransactionContext(sessionKey);
            } catch (InvalidSessionKeyException iske)
            {
                throw iske;
            } catch (Throwable ok)
            {
                // Fallback path keeps the same argument order.
                return pluggableService.getLinkIdByProjectAndPlugId(projectId, plugId);
            }
            return pluggableService.getLinkIdByProjectAndPlugId(projectId, plugId);
        } catch (NoSuchObjectException e) {
            // A missing link marks rollback and is rethrown.
            smLogger.debug("Exception in getLinkIdByProjectAndPlugId", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (InvalidPathException e) {
            smLogger.debug("Exception in getLinkIdByProjectAndPlugId", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (RuntimeException e) {
            smLogger.warn("RuntimeException in getLinkIdByProjectAndPlugId", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }finally
        {
            if(coreService != null && setTransactionContextCalled)
            {
                coreService.clearTransactionContext();
            }
        }
    }

    /**
     * Resolves the base URL for a link id; a missing link is reported as NoSuchObjectException.
     */
    public String getBaseUrlByLinkId(UserSessionKey sessionKey, String linkId) throws NoSuchObjectException, InvalidSessionKeyException {
        boolean setTransactionContextCalled = false;
        CoreService coreService = null;
        try {
            PluggableService pluggableService = (PluggableService) ServiceManager.getService("PluggableService");
            try
            {
                coreService = ServiceUtil.getCoreService();
                setTransactionContextCalled = coreService.checkAndSetTransactionContext(sessionKey);
            } catch (InvalidSessionKeyException iske)
            {
                throw iske;
            } catch (Throwable ok)
            {
                // Fallback path without a transaction context.
                return pluggableService.getBaseUrlByLinkId(linkId);
            }
            return pluggableService.getBaseUrlByLinkId(linkId);
        } catch (NoSuchObjectException e) {
            // The miss is logged at debug, marks rollback and is rethrown.
            smLogger.debug("Exception in getBaseUrlByLinkId", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (InvalidPathException e) {
            smLogger.debug("Exception in getBaseUrlByLinkId", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (RuntimeException e) {
            smLogger.warn("RuntimeException in getBaseUrlByLinkId", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }finally
        {
            if(coreService != null && setTransactionContextCalled)
            {
                coreService.clearTransactionContext();
            }
        }
    }

    /**
     * Resolves the plug id for a link id, the reverse direction of the link lookup by project and
     * plug id.
     */
    public String getPlugIdByLinkId(UserSessionKey sessionKey, String linkId) throws NoSuchObjectException, InvalidSessionKeyException {
        boolean setTransactionContextCalled = false;
        CoreService coreService = null;
        try {
            PluggableService pluggableService = (PluggableService) ServiceManager.getService("PluggableService");
            try
            {
                coreService = ServiceUtil.getCoreService();
                setTransactionContextCalled = coreService.checkAndSetTransactionContext(sessionKey);
            } catch (InvalidSessionKeyException iske)
            {
                throw iske;
            } catch (Throwable ok)
            {
                // Fallback path without a transaction context.
                return pluggableService.getPlugIdByLinkId(linkId);
            }
            return pluggableService.getPlugIdByLinkId(linkId);
        } catch (NoSuchObjectException e) {
            // A missing link marks rollback and is rethrown.
            smLogger.debug("Exception in getPlugIdByLinkId", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (InvalidPathException e) {
            smLogger.debug("Exception in getPlugIdByLinkId", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (RuntimeException e) {
            smLogger.warn("RuntimeException in getPlugIdByLinkId", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }finally
        {
            if(coreService != null && setTransactionContextCalled)
            {
                coreService.clearTransactionContext();
            }
        }
    }

    /**
     * Resolves a project id from a link id. Unlike the other link lookups it declares no
     * NoSuchObjectException, so the service reports a miss some other way.
     */
    public String getProjectIdByLinkId(UserSessionKey sessionKey, String linkId) throws InvalidSessionKeyException {
        boolean setTransactionContextCalled = false;
        CoreService coreService = null;
        try {
            PluggableService pluggableService = (PluggableService) ServiceManager.getService("PluggableService");
            try
            {
                coreService = ServiceUtil.getCoreService();
                setTransactionContextCalled = coreService.checkAndSetTransactionContext(sessionKey);
            } catch (InvalidSessionKeyException iske)
            {
                throw iske;
            } catch (Throwable ok)
            {
                // Fallback path without a transaction context.
                return pluggableService.getProjectIdByLinkId(linkId);
            }
            return pluggableService.getProjectIdByLinkId(linkId);
        } catch (InvalidPathException e) {
            // Only unchecked failures reach these handlers; each marks rollback before the
            // rethrow.
            smLogger.debug("Exception in getProjectIdByLinkId", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (RuntimeException e) {
            smLogger.warn("RuntimeException in getProjectIdByLinkId", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }finally
        {
            if(coreService != null && setTransactionContextCalled)
            {
                coreService.clearTransactionContext();
            }
        }
    }

    /**
     * Resolves a plug id from a prefix string; a prefix with no match is reported as
     * NoSuchObjectException.
     */
    public String getPlugIdByPrefix(UserSessionKey sessionKey, String prefix) throws NoSuchObjectException, InvalidSessionKeyException {
        boolean setTransactionContextCalled = false;
        CoreService coreService = null;
        try {
            PluggableService pluggableService = (PluggableService) ServiceManager.getService("PluggableService");
            try
            {
                coreService = ServiceUtil.getCoreService();
                setTransactionContextCalled = coreService.checkAndSetTransactionContext(sessionKey);
            } catch (InvalidSessionKeyException iske)
            {
                throw iske;
            } catch (Throwable ok)
            {
                // Fallback path without a transaction context.
                return pluggableService.getPlugIdByPrefix(prefix);
            }
            return pluggableService.getPlugIdByPrefix(prefix);
        } catch (NoSuchObjectException e) {
            // The miss is logged at debug, marks rollback and is rethrown.
            smLogger.debug("Exception in getPlugIdByPrefix", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (InvalidPathException e) {
            smLogger.debug("Exception in getPlugIdByPrefix", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (RuntimeException e) {
            smLogger.warn("RuntimeException in getPlugIdByPrefix", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }finally
        {
            if(coreService != null && setTransactionContextCalled)
            {
                coreService.clearTransactionContext();
            }
        }
    }

    /**
     * Resolves a link id from a project key string and a plug name. The project arrives as a plain
     * string here, not a ProjectKey.
     */
    public String getLinkIdByPlugName(UserSessionKey sessionKey, String projectKey, String plugName) throws NoSuchObjectException, InvalidSessionKeyException {
        boolean setTransactionContextCalled = false;
        CoreService coreService = null;
        try {
            PluggableService pluggableService = (PluggableService) ServiceManager.getService("PluggableService");
            try
            {
                coreService = ServiceUtil.getCoreService();
                setTransactionContextCalled = coreService.checkAndSetTransactionContext(sessionKey);
            } catch (InvalidSessionKeyException iske)
            {
                throw iske;
            } catch (Throwable ok)
            {
                // Fallback path: both strings are forwarded in the same order.
                return pluggableService.getLinkIdByPlugName(projectKey, plugName);
            }
            return pluggableService.getLinkIdByPlugName(projectKey, plugName);
        } catch (NoSuchObjectException e) {
            // A missing project or name marks rollback and is rethrown.
            smLogger.debug("Exception in getLinkIdByPlugName", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (InvalidPathException e) {
            smLogger.debug("Exception in getLinkIdByPlugName", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (RuntimeException e) {
            smLogger.warn("RuntimeException in getLinkIdByPlugName", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }finally
        {
            if(coreService != null && setTransactionContextCalled)
            {
                coreService.clearTransactionContext();
            }
        }
    }

    /**
     * Fetches the stored-file record for a component's icon; the returned StoredFileDO is passed
     * back as the service built it.
     */
    public StoredFileDO getPluggableApplicationIconData(UserSessionKey sessionKey, PluggableComponentKey pluggableComponentKey) throws NoSuchObjectException, InvalidSessionKeyException {
        boolean setTransactionContextCalled = false;
        CoreService coreService = null;
        try {
            PluggableService pluggableService = (PluggableService) ServiceManager.getService("PluggableService");
            try
            {
                coreService = ServiceUtil.getCoreService();
                setTransactionContextCalled = coreService.checkAndSetTransactionContext(sessionKey);
            } catch (InvalidSessionKeyException iske)
            {
                throw iske;
            } catch (Throwable ok)
            {
                // Fallback path without a transaction context.
                return pluggableService.getPluggableApplicationIconData(pluggableComponentKey);
            }
            return pluggableService.getPluggableApplicationIconData(pluggableComponentKey);
        } catch (NoSuchObjectException e) {
            // A component without an icon record, or an unknown key, ends here with a rollback
            // mark.
            smLogger.debug("Exception in getPluggableApplicationIconData", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (InvalidPathException e) {
            smLogger.debug("Exception in getPluggableApplicationIconData", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (RuntimeException e) {
            smLogger.warn("RuntimeException in getPluggableApplicationIconData", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }finally
        {
            if(coreService != null && setTransactionContextCalled)
            {
                coreService.clearTransactionContext();
            }
        }
    }

    /**
     * Returns the parameter array stored for one project link, keyed by a
     * LinkPluggableComponentFolderKey rather than a string id.
     */
    public PluggableComponentParameterDO[] getProjectConfigParameterData(UserSessionKey sessionKey, LinkPluggableComponentFolderKey linkPlugKey) throws NoSuchObjectException, InvalidSessionKeyException {
        boolean setTransactionContextCalled = false;
        CoreService coreService = null;
        try {
            PluggableService pluggableService = (PluggableService) ServiceManager.getService("PluggableService");
            try
            {
                coreService = ServiceUtil.getCoreService();
                setTransactionContextCalled = coreService.checkAndSetTransactionContext(sessionKey);
            } catch (InvalidSessionKeyException iske)
            {
                throw iske;
            } catch (Throwable ok)
            {
                // Fallback path without a transaction context.
                return pluggableService.getProjectConfigParameterData(linkPlugKey);
            }
            return pluggableService.getProjectConfigParameterData(linkPlugKey);
        } catch (NoSuchObjectException e) {
            // A missing link marks rollback and is rethrown.
            smLogger.debug("Exception in getProjectConfigParameterData", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (InvalidPathException e) {
            smLogger.debug("Exception in getProjectConfigParameterData", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (RuntimeException e) {
            smLogger.warn("RuntimeException in getProjectConfigParameterData", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }finally
        {
            if(coreService != null && setTransactionContextCalled)
            {
                coreService.clearTransactionContext();
            }
        }
    }

    /**
     * Returns the application name for a project link key; the same key type as the configuration
     * parameter read.
     */
    public String getProjectIntegratedAppName(UserSessionKey sessionKey, LinkPluggableComponentFolderKey key) throws NoSuchObjectException, InvalidSessionKeyException {
        boolean setTransactionContextCalled = false;
        CoreService coreService = null;
        try {
            PluggableService pluggableService = (PluggableService) ServiceManager.getService("PluggableService");
            try
            {
                coreService = ServiceUtil.getCoreService();
                setTransactionContextCalled = coreService.checkAndSetTransactionContext(sessionKey);
            } catch (InvalidSessionKeyException iske)
            {
                throw iske;
            } catch (Throwable ok)
            {
                // Fallback path without a transaction context.
                return pluggableService.getProjectIntegratedAppName(key);
            }
            return pluggableService.getProjectIntegratedAppName(key);
        } catch (NoSuchObjectException e) {
            // A missing link marks rollback and is rethrown.
            smLogger.debug("Exception in getProjectIntegratedAppName", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (InvalidPathException e) {
            smLogger.debug("Exception in getProjectIntegratedAppName", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (RuntimeException e) {
            smLogger.warn("RuntimeException in getProjectIntegratedAppName", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }finally
        {
            if(coreService != null && setTransactionContextCalled)
            {
                coreService.clearTransactionContext();
            }
        }
    }

    /**
     * Writes new project configuration parameters for a plug id and project and returns the
     * service's NamedValues. Although this changes data, it still uses the fallback that proceeds
     * without a transaction context when setting one fails.
     */
    public NamedValues editProjectConfigurationParameters(UserSessionKey sessionKey, PluggableComponentParameterDO[] plugCompParamDO, String plugId, ProjectKey projectKey) throws NoSuchObjectException, InvalidSessionKeyException {
        boolean setTransactionContextCalled = false;
        CoreService coreService = null;
        try {
            PluggableService pluggableService = (PluggableService) ServiceManager.getService("PluggableService");
            try
            {
                coreService = ServiceUtil.getCoreService();
                setTransactionContextCalled = coreService.checkAndSetTransactionContext(sessionKey);
            } catch (InvalidSessionKeyException iske)
            {
                throw iske;
            } catch (Throwable ok)
            {
                // Fallback path: the parameter array, plug id and project key are forwarded in the
                // same order as the normal call.
                return pluggableService.editProjectConfigurationParameters(plugCompParamDO, plugId, projectKey);
            }
            return pluggableService.editProjectConfigurationParameters(plugCompParamDO, plugId, projectKey);
        } catch (NoSuchObjectException e) {
            // A missing plug or project marks rollback, so none of the parameter changes made in
            // this transaction commit.
            smLogger.debug("Exception in editProjectConfigurationParameters", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (InvalidPathException e) {
            smLogger.debug("Exception in editProjectConfigurationParameters", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (RuntimeException e) {
            smLogger.warn("RuntimeException in editProjectConfigurationParameters", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }finally
        {
            if(coreService != null && setTransactionContextCalled)
            {
                coreService.clearTransactionContext();
            }
        }
    }

    /**
     * Returns the service's Boolean object as is. Only InvalidSessionKeyException is declared, so
     * only the unchecked handlers apply.
     */
    public Boolean isPrefixExists(UserSessionKey sessionKey, String prefix) throws InvalidSessionKeyException {
        boolean setTransactionContextCalled = false;
        CoreService coreService = null;
        try {
            PluggableService pluggableService = (PluggableService) ServiceManager.getService("PluggableService");
            try
            {
                coreService = ServiceUtil.getCoreService();
                setTransactionContextCalled = coreService.checkAndSetTransactionContext(sessionKey);
            } catch (InvalidSessionKeyException iske)
            {
                throw iske;
            } catch (Throwable ok)
            {
                // Fallback path without a transaction context.
                return pluggableService.isPrefixExists(prefix);
            }
            return pluggableService.isPrefixExists(prefix);
        } catch (InvalidPathException e) {
            // Unchecked failures mark rollback and are rethrown.
            smLogger.debug("Exception in isPrefixExists", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (RuntimeException e) {
            smLogger.warn("RuntimeException in isPrefixExists", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }finally
        {
            if(coreService != null && setTransactionContextCalled)
            {
                coreService.clearTransactionContext();
            }
        }
    }

    /**
     * Returns the service's string result for the given prefix; with no checked business exception
     * declared, a result with no duplicates is reported through the return value.
     */
    public String findAllDuplicatePrefixes(UserSessionKey sessionKey, String prefix) throws InvalidSessionKeyException {
        boolean setTransactionContextCalled = false;
        CoreService coreService = null;
        try {
            PluggableService pluggableService = (PluggableService) ServiceManager.getService("PluggableService");
            try
            {
                coreService = ServiceUtil.getCoreService();
                setTransactionContextCalled = coreService.checkAndSetTransactionContext(sessionKey);
            } catch (InvalidSessionKeyException iske)
            {
                throw iske;
            } catch (Throwable ok)
            {
                // Fallback path without a transaction context.
                return pluggableService.findAllDuplicatePrefixes(prefix);
            }
            return pluggableService.findAllDuplicatePrefixes(prefix);
        } catch (InvalidPathException e) {
            // Unchecked failures mark rollback and are rethrown.
            smLogger.debug("Exception in findAllDuplicatePrefixes", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (RuntimeException e) {
            smLogger.warn("RuntimeException in findAllDuplicatePrefixes", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }finally
        {
            if(coreService != null && setTransactionContextCalled)
            {
                coreService.clearTransactionContext();
            }
        }
    }

    /**
     * Resolves a project id from a prefix; an unknown prefix is reported as NoSuchObjectException.
     */
    public String getProjectIdByPrefix(UserSessionKey sessionKey, String prefix) throws NoSuchObjectException, InvalidSessionKeyException {
        boolean setTransactionContextCalled = false;
        CoreService coreService = null;
        try {
            PluggableService pluggableService = (PluggableService) ServiceManager.getService("PluggableService");
            try
            {
                coreService = ServiceUtil.getCoreService();
                setTransactionContextCalled = coreService.checkAndSetTransactionContext(sessionKey);
            } catch (InvalidSessionKeyException iske)
            {
                throw iske;
            } catch (Throwable ok)
            {
                // Fallback path without a transaction context.
                return pluggableService.getProjectIdByPrefix(prefix);
            }
            return pluggableService.getProjectIdByPrefix(prefix);
        } catch (NoSuchObjectException e) {
            // The miss is logged at debug, marks rollback and is rethrown.
            smLogger.debug("Exception in getProjectIdByPrefix", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (InvalidPathException e) {
            smLogger.debug("Exception in getProjectIdByPrefix", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (RuntimeException e) {
            smLogger.warn("RuntimeException in getProjectIdByPrefix", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }finally
        {
            if(coreService != null && setTransactionContextCalled)
            {
                coreService.clearTransactionContext();
            }
        }
    }

    /**
     * Resolves the prefix for a link id, the reverse of the project-by-prefix lookup.
     */
    public String getPrefixByLinkId(UserSessionKey sessionKey, String linkId) throws NoSuchObjectException, InvalidSessionKeyException {
        boolean setTransactionContextCalled = false;
        CoreService coreService = null;
        try {
            PluggableService pluggableService = (PluggableService) ServiceManager.getService("PluggableService");
            try
            {
                coreService = ServiceUtil.getCoreService();
                setTransactionContextCalled = coreService.checkAndSetTransactionContext(sessionKey);
            } catch (InvalidSessionKeyException iske)
            {
                throw iske;
            } catch (Throwable ok)
            {
                // Fallback path without a transaction context.
                return pluggableService.getPrefixByLinkId(linkId);
            }
            return pluggableService.getPrefixByLinkId(linkId);
        } catch (NoSuchObjectException e) {
            // A missing link marks rollback and is rethrown.
            smLogger.debug("Exception in getPrefixByLinkId", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (InvalidPathException e) {
            smLogger.debug("Exception in getPrefixByLinkId", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (RuntimeException e) {
            smLogger.warn("RuntimeException in getPrefixByLinkId", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }finally
        {
            if(coreService != null && setTransactionContextCalled)
            {
                coreService.clearTransactionContext();
            }
        }
    }

    /**
     * Resolves a plug id from a plug name; an unknown name is reported as NoSuchObjectException.
     */
    public String getPlugIdByPlugName(UserSessionKey sessionKey, String plugName) throws NoSuchObjectException, InvalidSessionKeyException {
        boolean setTransactionContextCalled = false;
        CoreService coreService = null;
        try {
            PluggableService pluggableService = (PluggableService) ServiceManager.getService("PluggableService");
            try
            {
                coreService = ServiceUtil.getCoreService();
                setTransactionContextCalled = coreService.checkAndSetTransactionContext(sessionKey);
            } catch (InvalidSessionKeyException iske)
            {
                throw iske;
            } catch (Throwable ok)
            {
                // Fallback path without a transaction context.
                return pluggableService.getPlugIdByPlugName(plugName);
            }
            return pluggableService.getPlugIdByPlugName(plugName);
        } catch (NoSuchObjectException e) {
            // The miss is logged at debug, marks rollback and is rethrown.
            smLogger.debug("Exception in getPlugIdByPlugName", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (InvalidPathException e) {
            smLogger.debug("Exception in getPlugIdByPlugName", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (RuntimeException e) {
            smLogger.warn("RuntimeException in getPlugIdByPlugName", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }finally
        {
            if(coreService != null && setTransactionContextCalled)
            {
                coreService.clearTransactionContext();
            }
        }
    }

    /**
     * Validates and applies edits to an existing application. The context step is not wrapped, so
     * if it fails the edit never runs. Five checked failures are each mapped to a debug entry and
     * a rollback mark, covering duplicates, invalid properties, a missing application and a
     * disabled one.
     */
    public void validateAndEditIntegratedApplication(UserSessionKey sessionKey, PluggableComponentDO pluggableComponentDO) throws ObjectAlreadyExistsException, InvalidDeploymentProperties, InvalidApplicationProperties, NoSuchObjectException, IntegratedAppDisabledException, InvalidSessionKeyException {
        boolean setTransactionContextCalled = false;
        CoreService coreService = null;
        try {
            PluggableService pluggableService = (PluggableService) ServiceManager.getService("PluggableService");
            coreService = ServiceUtil.getCoreService();
            // If this step throws, the flag stays false and the finally block does nothing.
            setTransactionContextCalled = coreService.checkAndSetTransactionContext(sessionKey);
            // Runs only once the context is set; nothing is returned.
            pluggableService.validateAndEditIntegratedApplication(pluggableComponentDO);
        } catch (ObjectAlreadyExistsException e) {
            smLogger.debug("Exception in validateAndEditIntegratedApplication", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (InvalidDeploymentProperties e) {
            smLogger.debug("Exception in validateAndEditIntegratedApplication", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (InvalidApplicationProperties e) {
            smLogger.debug("Exception in validateAndEditIntegratedApplication", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (NoSuchObjectException e) {
            // An unknown application marks rollback, so a partial edit in this transaction is not
            // committed.
            smLogger.debug("Exception in validateAndEditIntegratedApplication", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (IntegratedAppDisabledException e) {
            // Editing a disabled application is rejected; the rollback mark discards any work done
            // before the rejection.
            smLogger.debug("Exception in validateAndEditIntegratedApplication", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (InvalidPathException e) {
            smLogger.debug("Exception in validateAndEditIntegratedApplication", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (RuntimeException e) {
            smLogger.warn("RuntimeException in validateAndEditIntegratedApplication", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }finally
        {
            if(coreService != null && setTransactionContextCalled)
            {
                coreService.clearTransactionContext();
            }
        }
    }

    /**
     * Applies a ready-built component object as an edit. The context step is not wrapped, so its
     * failure stops the edit before the service is called.
     */
    public void editIntegratedApplication(UserSessionKey sessionKey, PluggableComponentDO compDO) throws NoSuchObjectException, IntegratedAppDisabledException, InvalidSessionKeyException {
        boolean setTransactionContextCalled = false;
        CoreService coreService = null;
        try {
            PluggableService pluggableService = (PluggableService) ServiceManager.getService("PluggableService");
            coreService = ServiceUtil.getCoreService();
            // A throw here leaves the flag false, so no clearing happens.
            setTransactionContextCalled = coreService.checkAndSetTransactionContext(sessionKey);
            pluggableService.editIntegratedApplication(compDO);
        } catch (NoSuchObjectException e) {
            // A missing application marks rollback and is rethrown.
            smLogger.debug("Exception in editIntegratedApplication", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (IntegratedAppDisabledException e) {
            // A disabled application marks rollback and is rethrown.
            smLogger.debug("Exception in editIntegratedApplication", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (InvalidPathException e) {
            smLogger.debug("Exception in editIntegratedApplication", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (RuntimeException e) {
            smLogger.warn("RuntimeException in editIntegratedApplication", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }finally
        {
            if(coreService != null && setTransactionContextCalled)
            {
                coreService.clearTransactionContext();
            }
        }
    }

    /**
     * Edits an application from two input streams plus an icon key. The streams are forwarded as
     * received and nothing in this bean reads or closes them, so the caller keeps ownership.
     */
    public void editIntegratedApplication(UserSessionKey sessionKey, String integratedAppId, InputStream inDep, InputStream inApp, StoredFileKey iconKey) throws NoSuchObjectException, IntegratedAppDisabledException, InvalidApplicationProperties, InvalidDeploymentProperties, IOException, InvalidSessionKeyException {
        boolean setTransactionContextCalled = false;
        CoreService coreService = null;
        try {
            PluggableService pluggableService = (PluggableService) ServiceManager.getService("PluggableService");
            coreService = ServiceUtil.getCoreService();
            setTransactionContextCalled = coreService.checkAndSetTransactionContext(sessionKey);
            // Reached only when the context step succeeded; no fallback runs without a context
            // here.
            pluggableService.editIntegratedApplication(integratedAppId, inDep, inApp, iconKey);
        } catch (NoSuchObjectException e) {
            smLogger.debug("Exception in editIntegratedApplication", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (IntegratedAppDisabledException e) {
            smLogger.debug("Exception in editIntegratedApplication", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (InvalidApplicationProperties e) {
            smLogger.debug("Exception in editIntegratedApplication", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (InvalidDeploymentProperties e) {
            smLogger.debug("Exception in editIntegratedApplication", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (IOException e) {
            // IOException from reading the streams is treated like the validation failures: debug
            // log, rollback mark, rethrow.
            smLogger.debug("Exception in editIntegratedApplication", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (InvalidPathException e) {
            // The unchecked path exception comes after the checked clauses, since it is not
            // related to them.
            smLogger.debug("Exception in editIntegratedApplication", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (RuntimeException e) {
            smLogger.warn("RuntimeException in editIntegratedApplication", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }finally
        {
            if(coreService != null && setTransactionContextCalled)
            {
                coreService.clearTransactionContext();
            }
        }
    }

    /**
     * Forwards a plug id to the service's cluster-adding call. The context step is not wrapped, so
     * its failure stops the call.
     */
    public void addOperationClusters(UserSessionKey sessionKey, String plugId) throws NoSuchObjectException, InvalidSessionKeyException {
        boolean setTransactionContextCalled = false;
        CoreService coreService = null;
        try {
            PluggableService pluggableService = (PluggableService) ServiceManager.getService("PluggableService");
            coreService = ServiceUtil.getCoreService();
            // A throw here leaves the flag false, so the finally block does nothing.
            setTransactionContextCalled = coreService.checkAndSetTransactionContext(sessionKey);
            pluggableService.addOperationClusters(plugId);
        } catch (NoSuchObjectException e) {
            // An unknown plug id marks rollback and is rethrown.
            smLogger.debug("Exception in addOperationClusters", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (InvalidPathException e) {
            smLogger.debug("Exception in addOperationClusters", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (RuntimeException e) {
            smLogger.warn("RuntimeException in addOperationClusters", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }finally
        {
            if(coreService != null && setTransactionContextCalled)
            {
                coreService.clearTransactionContext();
            }
        }
    }

    /**
     * Resolves the application id for a link id; a missing link is reported as
     * NoSuchObjectException.
     */
    public String findIntegratedAppIdByLinkId(UserSessionKey sessionKey, String linkId) throws NoSuchObjectException, InvalidSessionKeyException {
        boolean setTransactionContextCalled = false;
        CoreService coreService = null;
        try {
            PluggableService pluggableService = (PluggableService) ServiceManager.getService("PluggableService");
            try
            {
                coreService = ServiceUtil.getCoreService();
                setTransactionContextCalled = coreService.checkAndSetTransactionContext(sessionKey);
            } catch (InvalidSessionKeyException iske)
            {
                throw iske;
            } catch (Throwable ok)
            {
                // Fallback path without a transaction context.
                return pluggableService.findIntegratedAppIdByLinkId(linkId);
            }
            return pluggableService.findIntegratedAppIdByLinkId(linkId);
        } catch (NoSuchObjectException e) {
            // The miss is logged at debug, marks rollback and is rethrown.
            smLogger.debug("Exception in findIntegratedAppIdByLinkId", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (InvalidPathException e) {
            smLogger.debug("Exception in findIntegratedAppIdByLinkId", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (RuntimeException e) {
            smLogger.warn("RuntimeException in findIntegratedAppIdByLinkId", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }finally
        {
            if(coreService != null && setTransactionContextCalled)
            {
                coreService.clearTransactionContext();
            }
        }
    }

    /**
     * Returns the raw List of projects the service finds for an application id.
     */
    public List getProjectsByIntegratedAppId(UserSessionKey sessionKey, String integratedAppId) throws NoSuchObjectException, InvalidSessionKeyException {
        boolean setTransactionContextCalled = false;
        CoreService coreService = null;
        try {
            PluggableService pluggableService = (PluggableService) ServiceManager.getService("PluggableService");
            try
            {
                coreService = ServiceUtil.getCoreService();
                setTransactionContextCalled = coreService.checkAndSetTransactionContext(sessionKey);
            } catch (InvalidSessionKeyException iske)
            {
                throw iske;
            } catch (Throwable ok)
            {
                // Fallback path without a transaction context.
                return pluggableService.getProjectsByIntegratedAppId(integratedAppId);
            }
            return pluggableService.getProjectsByIntegratedAppId(integratedAppId);
        } catch (NoSuchObjectException e) {
            // An unknown application id marks rollback and is rethrown.
            smLogger.debug("Exception in getProjectsByIntegratedAppId", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (InvalidPathException e) {
            smLogger.debug("Exception in getProjectsByIntegratedAppId", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (RuntimeException e) {
            smLogger.warn("RuntimeException in getProjectsByIntegratedAppId", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }finally
        {
            if(coreService != null && setTransactionContextCalled)
            {
                coreService.clearTransactionContext();
            }
        }
    }

    /**
     * Returns the service's input-type string for a plug name; the name is forwarded unchanged.
     */
    public String getPCEInputTypeByPlugName(UserSessionKey sessionKey, String plugName) throws NoSuchObjectException, InvalidSessionKeyException {
        boolean setTransactionContextCalled = false;
        CoreService coreService = null;
        try {
            PluggableService pluggableService = (PluggableService) ServiceManager.getService("PluggableService");
            try
            {
                coreService = ServiceUtil.getCoreService();
                setTransactionContextCalled = coreService.checkAndSetTransactionContext(sessionKey);
            } catch (InvalidSessionKeyException iske)
            {
                throw iske;
            } catch (Throwable ok)
            {
                // Fallback path without a transaction context.
                return pluggableService.getPCEInputTypeByPlugName(plugName);
            }
            return pluggableService.getPCEInputTypeByPlugName(plugName);
        } catch (NoSuchObjectException e) {
            // An unknown name marks rollback and is rethrown.
            smLogger.debug("Exception in getPCEInputTypeByPlugName", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (InvalidPathException e) {
            smLogger.debug("Exception in getPCEInputTypeByPlugName", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (RuntimeException e) {
            smLogger.warn("RuntimeException in getPCEInputTypeByPlugName", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }finally
        {
            if(coreService != null && setTransactionContextCalled)
            {
                coreService.clearTransactionContext();
            }
        }
    }

    /**
     * Looks up a permission string for an application id and the dapMappedTo value, forwarded in
     * that order.
     */
    public String getPermissionByDefaultMappedTo(UserSessionKey sessionKey, String integratedAppId, String dapMappedTo) throws NoSuchObjectException, InvalidSessionKeyException {
        boolean setTransactionContextCalled = false;
        CoreService coreService = null;
        try {
            PluggableService pluggableService = (PluggableService) ServiceManager.getService("PluggableService");
            try
            {
                coreService = ServiceUtil.getCoreService();
                setTransactionContextCalled = coreService.checkAndSetTransactionContext(sessionKey);
            } catch (InvalidSessionKeyException iske)
            {
                throw iske;
            } catch (Throwable ok)
            {
                // Fallback path keeps the same argument order.
                return pluggableService.getPermissionByDefaultMappedTo(integratedAppId, dapMappedTo);
            }
            return pluggableService.getPermissionByDefaultMappedTo(integratedAppId, dapMappedTo);
        } catch (NoSuchObjectException e) {
            // A missing mapping marks rollback and is rethrown.
            smLogger.debug("Exception in getPermissionByDefaultMappedTo", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (InvalidPathException e) {
            smLogger.debug("Exception in getPermissionByDefaultMappedTo", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (RuntimeException e) {
            smLogger.warn("RuntimeException in getPermissionByDefaultMappedTo", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }finally
        {
            if(coreService != null && setTransactionContextCalled)
            {
                coreService.clearTransactionContext();
            }
        }
    }

    /**
     * Switches an application on or off according to isEnable. The context step is not wrapped, so
     * its failure stops the change before the service is called.
     */
    public void enableOrDisableAnIntegratedApplication(UserSessionKey sessionKey, String plugId, boolean isEnable) throws NoSuchObjectException, InvalidSessionKeyException {
        boolean setTransactionContextCalled = false;
        CoreService coreService = null;
        try {
            PluggableService pluggableService = (PluggableService) ServiceManager.getService("PluggableService");
            coreService = ServiceUtil.getCoreService();
            // A throw here leaves the flag false, so the finally block does nothing.
            setTransactionContextCalled = coreService.checkAndSetTransactionContext(sessionKey);
            pluggableService.enableOrDisableAnIntegratedApplication(plugId, isEnable);
        } catch (NoSuchObjectException e) {
            // An unknown plug id marks rollback, so no part of the switch commits.
            smLogger.debug("Exception in enableOrDisableAnIntegratedApplication", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (InvalidPathException e) {
            smLogger.debug("Exception in enableOrDisableAnIntegratedApplication", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (RuntimeException e) {
            smLogger.warn("RuntimeException in enableOrDisableAnIntegratedApplication", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }finally
        {
            if(coreService != null && setTransactionContextCalled)
            {
                coreService.clearTransactionContext();
            }
        }
    }

    /**
     * Deletes an application by plug id. As with the other writes that return nothing, the context
     * step is not wrapped, so the delete never runs without a context.
     */
    public void deleteIntegratedApplication(UserSessionKey sessionKey, String plugId) throws NoSuchObjectException, InvalidSessionKeyException {
        boolean setTransactionContextCalled = false;
        CoreService coreService = null;
        try {
            PluggableService pluggableService = (PluggableService) ServiceManager.getService("PluggableService");
            coreService = ServiceUtil.getCoreService();
            // A throw here leaves the flag false and skips the clearing.
            setTransactionContextCalled = coreService.checkAndSetTransactionContext(sessionKey);
            pluggableService.deleteIntegratedApplication(plugId);
        } catch (NoSuchObjectException e) {
            // An unknown plug id marks rollback and is rethrown.
            smLogger.debug("Exception in deleteIntegratedApplication", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (InvalidPathException e) {
            smLogger.debug("Exception in deleteIntegratedApplication", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (RuntimeException e) {
            smLogger.warn("RuntimeException in deleteIntegratedApplication", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }finally
        {
            if(coreService != null && setTransactionContextCalled)
            {
                coreService.clearTransactionContext();
            }
        }
    }

    /**
     * Forwards a raw ArrayList of components with a project id, template name and locale, and
     * returns the service's raw Map. The list reference is passed as given.
     */
    public Map getTemplateContentDetail(UserSessionKey sessionKey, ArrayList pluggableComponentList, String projectId, String templateName, String locale) throws NoSuchObjectException, InvalidSessionKeyException {
        boolean setTransactionContextCalled = false;
        CoreService coreService = null;
        try {
            PluggableService pluggableService = (PluggableService) ServiceManager.getService("PluggableService");
            try
            {
                coreService = ServiceUtil.getCoreService();
                setTransactionContextCalled = coreService.checkAndSetTransactionContext(sessionKey);
            } catch (InvalidSessionKeyException iske)
            {
                throw iske;
            } catch (Throwable ok)
            {
                // Fallback path: all four values are forwarded in the same order.
                return pluggableService.getTemplateContentDetail(pluggableComponentList, projectId, templateName, locale);
            }
            return pluggableService.getTemplateContentDetail(pluggableComponentList, projectId, templateName, locale);
        } catch (NoSuchObjectException e) {
            // A missing component or project marks rollback and is rethrown.
            smLogger.debug("Exception in getTemplateContentDetail", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (InvalidPathException e) {
            smLogger.debug("Exception in getTemplateContentDetail", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (RuntimeException e) {
            smLogger.warn("RuntimeException in getTemplateContentDetail", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }finally
        {
            if(coreService != null && setTransactionContextCalled)
            {
                coreService.clearTransactionContext();
            }
        }
    }

    /**
     * Same inputs as the template detail call without the template name; returns the service's raw
     * Map.
     */
    public Map getTemplateContentTypes(UserSessionKey sessionKey, ArrayList pluggableComponentList, String projectId, String locale) throws NoSuchObjectException, InvalidSessionKeyException {
        boolean setTransactionContextCalled = false;
        CoreService coreService = null;
        try {
            PluggableService pluggableService = (PluggableService) ServiceManager.getService("PluggableService");
            try
            {
                coreService = ServiceUtil.getCoreService();
                setTransactionContextCalled = coreService.checkAndSetTransactionContext(sessionKey);
            } catch (InvalidSessionKeyException iske)
            {
                throw iske;
            } catch (Throwable ok)
            {
                // Fallback path without a transaction context.
                return pluggableService.getTemplateContentTypes(pluggableComponentList, projectId, locale);
            }
            return pluggableService.getTemplateContentTypes(pluggableComponentList, projectId, locale);
        } catch (NoSuchObjectException e) {
            // A missing component or project marks rollback and is rethrown.
            smLogger.debug("Exception in getTemplateContentTypes", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (InvalidPathException e) {
            smLogger.debug("Exception in getTemplateContentTypes", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (RuntimeException e) {
            smLogger.warn("RuntimeException in getTemplateContentTypes", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }finally
        {
            if(coreService != null && setTransactionContextCalled)
            {
                coreService.clearTransactionContext();
            }
        }
    }

    /**
     * Creates an application from two input streams and an icon key. Unlike the other create
     * overloads it declares RBACPermissionDeniedException and IOException, and each checked
     * failure gets its own debug handler with a rollback mark.
     */
    public PluggableComponentDO createIntegratedApplication(UserSessionKey sessionKey, InputStream inDep, InputStream inApp, StoredFileKey iconKey) throws ObjectAlreadyExistsException, RBACPermissionDeniedException, InvalidApplicationProperties, InvalidDeploymentProperties, IOException, InvalidSessionKeyException {
        boolean setTransactionContextCalled = false;
        CoreService coreService = null;
        try {
            PluggableService pluggableService = (PluggableService) ServiceManager.getService("PluggableService");
            try
            {
                coreService = ServiceUtil.getCoreService();
                setTransactionContextCalled = coreService.checkAndSetTransactionContext(sessionKey);
            } catch (InvalidSessionKeyException iske)
            {
                throw iske;
            } catch (Throwable ok)
            {
                // Fallback path: the same streams go to the service without a transaction context.
                // Nothing in this bean reads or closes them.
                return pluggableService.createIntegratedApplication(inDep, inApp, iconKey);
            }
            return pluggableService.createIntegratedApplication(inDep, inApp, iconKey);
        } catch (ObjectAlreadyExistsException e) {
            smLogger.debug("Exception in createIntegratedApplication", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (RBACPermissionDeniedException e) {
            // A permission denial marks rollback and is rethrown.
            smLogger.debug("Exception in createIntegratedApplication", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (InvalidApplicationProperties e) {
            smLogger.debug("Exception in createIntegratedApplication", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (InvalidDeploymentProperties e) {
            smLogger.debug("Exception in createIntegratedApplication", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (IOException e) {
            // IOException from reading a stream marks rollback, so a create that read only part of
            // its input does not commit here.
            smLogger.debug("Exception in createIntegratedApplication", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (InvalidPathException e) {
            smLogger.debug("Exception in createIntegratedApplication", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (RuntimeException e) {
            smLogger.warn("RuntimeException in createIntegratedApplication", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }finally
        {
            if(coreService != null && setTransactionContextCalled)
            {
                coreService.clearTransactionContext();
            }
        }
    }

    /**
     * Stream-based create with the icon given as four separate values instead of a StoredFileKey;
     * otherwise the same flow and exception mapping as the overload above.
     */
    public PluggableComponentDO createIntegratedApplication(UserSessionKey sessionKey, InputStream inDep, InputStream inApp, GuidKey iconFileKey, String iconFileName, String iconMimeType, long iconFileSize) throws ObjectAlreadyExistsException, RBACPermissionDeniedException, InvalidApplicationProperties, InvalidDeploymentProperties, IOException, InvalidSessionKeyException {
        boolean setTransactionContextCalled = false;
        CoreService coreService = null;
        try {
            PluggableService pluggableService = (PluggableService) ServiceManager.getService("PluggableService");
            try
            {
                coreService = ServiceUtil.getCoreService();
                setTransactionContextCalled = coreService.checkAndSetTransactionContext(sessionKey);
            } catch (InvalidSessionKeyException iske)
            {
                throw iske;
            } catch (Throwable ok)
            {
                // Fallback path without a transaction context; the six values are forwarded in the
                // same order.
                return pluggableService.createIntegratedApplication(inDep, inApp, iconFileKey, iconFileName, iconMimeType, iconFileSize);
            }
            return pluggableService.createIntegratedApplication(inDep, inApp, iconFileKey, iconFileName, iconMimeType, iconFileSize);
        } catch (ObjectAlreadyExistsException e) {
            smLogger.debug("Exception in createIntegratedApplication", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (RBACPermissionDeniedException e) {
            // A permission denial marks rollback and is rethrown.
            smLogger.debug("Exception in createIntegratedApplication", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (InvalidApplicationProperties e) {
            smLogger.debug("Exception in createIntegratedApplication", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (InvalidDeploymentProperties e) {
            smLogger.debug("Exception in createIntegratedApplication", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (IOException e) {
            // IOException marks rollback and is rethrown.
            smLogger.debug("Exception in createIntegratedApplication", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (InvalidPathException e) {
            smLogger.debug("Exception in createIntegratedApplication", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (RuntimeException e) {
            smLogger.warn("RuntimeException in createIntegratedApplication", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }finally
        {
            if(coreService != null && setTransactionContextCalled)
            {
                coreService.clearTransactionContext();
            }
        }
    }

    /**
     * Parses the two descriptor streams into a component object through the service. Although
     * parsing is a read, its failures still mark the container transaction rollback-only.
     */
    public PluggableComponentDO parseDescriptor(UserSessionKey sessionKey, InputStream inDep, InputStream inApp) throws InvalidApplicationProperties, InvalidDeploymentProperties, IOException, InvalidSessionKeyException {
        boolean setTransactionContextCalled = false;
        CoreService coreService = null;
        try {
            PluggableService pluggableService = (PluggableService) ServiceManager.getService("PluggableService");
            try
            {
                coreService = ServiceUtil.getCoreService();
                setTransactionContextCalled = coreService.checkAndSetTransactionContext(sessionKey);
            } catch (InvalidSessionKeyException iske)
            {
                throw iske;
            } catch (Throwable ok)
            {
                // Fallback path: parsing runs without a transaction context.
                return pluggableService.parseDescriptor(inDep, inApp);
            }
            return pluggableService.parseDescriptor(inDep, inApp);
        } catch (InvalidApplicationProperties e) {
            // Invalid application properties are logged at debug, mark rollback and are rethrown.
            smLogger.debug("Exception in parseDescriptor", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (InvalidDeploymentProperties e) {
            smLogger.debug("Exception in parseDescriptor", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (IOException e) {
            // IOException while reading a stream is handled like the validation failures.
            smLogger.debug("Exception in parseDescriptor", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (InvalidPathException e) {
            smLogger.debug("Exception in parseDescriptor", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (RuntimeException e) {
            smLogger.warn("RuntimeException in parseDescriptor", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }finally
        {
            if(coreService != null && setTransactionContextCalled)
            {
                coreService.clearTransactionContext();
            }
        }
    }

    /**
     * Parses the descriptor streams against an existing component key, so a missing component is
     * reported as NoSuchObjectException besides the parse failures.
     */
    public PluggableComponentDO parseDescriptor(UserSessionKey sessionKey, InputStream inDep, InputStream inApp, PluggableComponentKey componentKey) throws InvalidApplicationProperties, InvalidDeploymentProperties, IOException, NoSuchObjectException, InvalidSessionKeyException {
        boolean setTransactionContextCalled = false;
        CoreService coreService = null;
        try {
            PluggableService pluggableService = (PluggableService) ServiceManager.getService("PluggableService");
            try
            {
                coreService = ServiceUtil.getCoreService();
                setTransactionContextCalled = coreService.checkAndSetTransactionContext(sessionKey);
            } catch (InvalidSessionKeyException iske)
            {
                throw iske;
            } catch (Throwable ok)
            {
                // Fallback path without a transaction context.
                return pluggableService.parseDescriptor(inDep, inApp, componentKey);
            }
            return pluggableService.parseDescriptor(inDep, inApp, componentKey);
        } catch (InvalidApplicationProperties e) {
            smLogger.debug("Exception in parseDescriptor", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (InvalidDeploymentProperties e) {
            smLogger.debug("Exception in parseDescriptor", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (IOException e) {
            smLogger.debug("Exception in parseDescriptor", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (NoSuchObjectException e) {
            // An unknown component key marks rollback and is rethrown.
            smLogger.debug("Exception in parseDescriptor", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (InvalidPathException e) {
            smLogger.debug("Exception in parseDescriptor", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (RuntimeException e) {
            smLogger.warn("RuntimeException in parseDescriptor", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }finally
        {
            if(coreService != null && setTransactionContextCalled)
            {
                coreService.clearTransactionContext();
            }
        }
    }

    /**
     * Returns the parameter array for a raw List of parameter ids; the list reference is passed as
     * given.
     */
    public PluggableComponentParameterDO[] getPluggableComponentSnippetParameters(UserSessionKey sessionKey, List paramIds) throws NoSuchObjectException, InvalidSessionKeyException {
        boolean setTransactionContextCalled = false;
        CoreService coreService = null;
        try {
            PluggableService pluggableService = (PluggableService) ServiceManager.getService("PluggableService");
            try
            {
                coreService = ServiceUtil.getCoreService();
                setTransactionContextCalled = coreService.checkAndSetTransactionContext(sessionKey);
            } catch (InvalidSessionKeyException iske)
            {
                throw iske;
            } catch (Throwable ok)
            {
                // Fallback path without a transaction context.
                return pluggableService.getPluggableComponentSnippetParameters(paramIds);
            }
            return pluggableService.getPluggableComponentSnippetParameters(paramIds);
        } catch (NoSuchObjectException e) {
            // A missing parameter id marks rollback and is rethrown.
            smLogger.debug("Exception in getPluggableComponentSnippetParameters", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (InvalidPathException e) {
            smLogger.debug("Exception in getPluggableComponentSnippetParameters", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (RuntimeException e) {
            smLogger.warn("RuntimeException in getPluggableComponentSnippetParameters", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }finally
        {
            if(coreService != null && setTransactionContextCalled)
            {
                coreService.clearTransactionContext();
            }
        }
    }

    /**
     * Returns the service's boolean for a plug id, application name and action. Only
     * InvalidSessionKeyException is declared, so the unchecked handlers are the only ones.
     */
    public boolean snippetExists(UserSessionKey sessionKey, String plugId, String appName, String action) throws InvalidSessionKeyException {
        boolean setTransactionContextCalled = false;
        CoreService coreService = null;
        try {
            PluggableService pluggableService = (PluggableService) ServiceManager.getService("PluggableService");
            try
            {
                coreService = ServiceUtil.getCoreService();
                setTransactionContextCalled = coreService.checkAndSetTransactionContext(sessionKey);
            } catch (InvalidSessionKeyException iske)
            {
                throw iske;
            } catch (Throwable ok)
            {
                // Fallback path without a transaction context.
                return pluggableService.snippetExists(plugId, appName, action);
            }
            return pluggableService.snippetExists(plugId, appName, action);
        } catch (InvalidPathException e) {
            // Unchecked failures mark rollback and are rethrown.
            smLogger.debug("Exception in snippetExists", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (RuntimeException e) {
            smLogger.warn("RuntimeException in snippetExists", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }finally
        {
            if(coreService != null && setTransactionContextCalled)
            {
                coreService.clearTransactionContext();
            }
        }
    }

    /**
     * Returns the localized string the service finds for a plug id, key and locale; with no
     * checked business exception, a missing key is reported through the return value.
     */
    public String getLocalizedString(UserSessionKey sessionKey, String plugId, String key, String locale) throws InvalidSessionKeyException {
        boolean setTransactionContextCalled = false;
        CoreService coreService = null;
        try {
            PluggableService pluggableService = (PluggableService) ServiceManager.getService("PluggableService");
            try
            {
                coreService = ServiceUtil.getCoreService();
                setTransactionContextCalled = coreService.checkAndSetTransactionContext(sessionKey);
            } catch (InvalidSessionKeyException iske)
            {
                throw iske;
            } catch (Throwable ok)
            {
                // Fallback path without a transaction context.
                return pluggableService.getLocalizedString(plugId, key, locale);
            }
            return pluggableService.getLocalizedString(plugId, key, locale);
        } catch (InvalidPathException e) {
            // Unchecked failures mark rollback and are rethrown.
            smLogger.debug("Exception in getLocalizedString", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (RuntimeException e) {
            smLogger.warn("RuntimeException in getLocalizedString", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }finally
        {
            if(coreService != null && setTransactionContextCalled)
            {
                coreService.clearTransactionContext();
            }
        }
    }

    /**
     * Stores one message value for a plug id, locale and key. The context step is not wrapped, so
     * the write never runs without a context. The final parameters are just passed through.
     */
    public void setPluggableAppMessageResource(UserSessionKey sessionKey, final String plugId, final String locale, final String key, final String value) throws InvalidSessionKeyException {
        boolean setTransactionContextCalled = false;
        CoreService coreService = null;
        try {
            PluggableService pluggableService = (PluggableService) ServiceManager.getService("PluggableService");
            coreService = ServiceUtil.getCoreService();
            // A throw here leaves the flag false, so no clearing happens.
            setTransactionContextCalled = coreService.checkAndSetTransactionContext(sessionKey);
            // Argument order differs from the signature: plug id, locale, key, then value.
            pluggableService.setPluggableAppMessageResource(plugId, locale, key, value);
        } catch (InvalidPathException e) {
            smLogger.debug("Exception in setPluggableAppMessageResource", e);
            // Unchecked failures mark rollback, so the message value is not committed.
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (RuntimeException e) {
            smLogger.warn("RuntimeException in setPluggableAppMessageResource", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }finally
        {
            if(coreService != null && setTransactionContextCalled)
            {
                coreService.clearTransactionContext();
            }
        }
    }

    /**
     * Returns one parameter object for an application id and a configuration parameter name,
     * unlike the list-based overload, which returns an array.
     */
    public PluggableComponentParameterDO getPluggableComponentSnippetParameters(UserSessionKey sessionKey, String integratedAppId, String configParamName) throws NoSuchObjectException, InvalidSessionKeyException {
        boolean setTransactionContextCalled = false;
        CoreService coreService = null;
        try {
            PluggableService pluggableService = (PluggableService) ServiceManager.getService("PluggableService");
            try
            {
                coreService = ServiceUtil.getCoreService();
                setTransactionContextCalled = coreService.checkAndSetTransactionContext(sessionKey);
            } catch (InvalidSessionKeyException iske)
            {
                throw iske;
            } catch (Throwable ok)
            {
                // Fallback path without a transaction context.
                return pluggableService.getPluggableComponentSnippetParameters(integratedAppId, configParamName);
            }
            return pluggableService.getPluggableComponentSnippetParameters(integratedAppId, configParamName);
        } catch (NoSuchObjectException e) {
            // A missing application or parameter name marks rollback and is rethrown.
            smLogger.debug("Exception in getPluggableComponentSnippetParameters", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (InvalidPathException e) {
            smLogger.debug("Exception in getPluggableComponentSnippetParameters", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (RuntimeException e) {
            smLogger.warn("RuntimeException in getPluggableComponentSnippetParameters", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }finally
        {
            if(coreService != null && setTransactionContextCalled)
            {
                coreService.clearTransactionContext();
            }
        }
    }

    /**
     * Returns the default access permission object for an application id; a missing one is
     * reported as NoSuchObjectException.
     */
    public PluggablePermissionDO getDefaultAccessPermissionView(UserSessionKey sessionKey, String integratedApplicationId) throws NoSuchObjectException, InvalidSessionKeyException {
        boolean setTransactionContextCalled = false;
        CoreService coreService = null;
        try {
            PluggableService pluggableService = (PluggableService) ServiceManager.getService("PluggableService");
            try
            {
                coreService = ServiceUtil.getCoreService();
                setTransactionContextCalled = coreService.checkAndSetTransactionContext(sessionKey);
            } catch (InvalidSessionKeyException iske)
            {
                throw iske;
            } catch (Throwable ok)
            {
                // Fallback path without a transaction context.
                return pluggableService.getDefaultAccessPermissionView(integratedApplicationId);
            }
            return pluggableService.getDefaultAccessPermissionView(integratedApplicationId);
        } catch (NoSuchObjectException e) {
            // The miss is logged at debug, marks rollback and is rethrown.
            smLogger.debug("Exception in getDefaultAccessPermissionView", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (InvalidPathException e) {
            smLogger.debug("Exception in getDefaultAccessPermissionView", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (RuntimeException e) {
            smLogger.warn("RuntimeException in getDefaultAccessPermissionView", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }finally
        {
            if(coreService != null && setTransactionContextCalled)
            {
                coreService.clearTransactionContext();
            }
        }
    }

    /**
     * Returns the raw List of project associations for an application id.
     */
    public List findIntegratedAppProjectAssociations(UserSessionKey sessionKey, String integratedAppId) throws NoSuchObjectException, InvalidSessionKeyException {
        boolean setTransactionContextCalled = false;
        CoreService coreService = null;
        try {
            PluggableService pluggableService = (PluggableService) ServiceManager.getService("PluggableService");
            try
            {
                coreService = ServiceUtil.getCoreService();
                setTransactionContextCalled = coreService.checkAndSetTransactionContext(sessionKey);
            } catch (InvalidSessionKeyException iske)
            {
                throw iske;
            } catch (Throwable ok)
            {
                // Fallback path without a transaction context.
                return pluggableService.findIntegratedAppProjectAssociations(integratedAppId);
            }
            return pluggableService.findIntegratedAppProjectAssociations(integratedAppId);
        } catch (NoSuchObjectException e) {
            // An unknown application id marks rollback and is rethrown.
            smLogger.debug("Exception in findIntegratedAppProjectAssociations", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (InvalidPathException e) {
            smLogger.debug("Exception in findIntegratedAppProjectAssociations", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (RuntimeException e) {
            smLogger.warn("RuntimeException in findIntegratedAppProjectAssociations", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }finally
        {
            if(coreService != null && setTransactionContextCalled)
            {
                coreService.clearTransactionContext();
            }
        }
    }

    /**
     * Returns the id pattern string for a prefix; an unknown prefix is reported as
     * NoSuchObjectException.
     */
    public String getIdPatternByPrefix(UserSessionKey sessionKey, String prefix) throws NoSuchObjectException, InvalidSessionKeyException {
        boolean setTransactionContextCalled = false;
        CoreService coreService = null;
        try {
            PluggableService pluggableService = (PluggableService) ServiceManager.getService("PluggableService");
            try
            {
                coreService = ServiceUtil.getCoreService();
                setTransactionContextCalled = coreService.checkAndSetTransactionContext(sessionKey);
            } catch (InvalidSessionKeyException iske)
            {
                throw iske;
            } catch (Throwable ok)
            {
                // Fallback path without a transaction context.
                return pluggableService.getIdPatternByPrefix(prefix);
            }
            return pluggableService.getIdPatternByPrefix(prefix);
        } catch (NoSuchObjectException e) {
            // The miss is logged at debug, marks rollback and is rethrown.
            smLogger.debug("Exception in getIdPatternByPrefix", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (InvalidPathException e) {
            smLogger.debug("Exception in getIdPatternByPrefix", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (RuntimeException e) {
            smLogger.warn("RuntimeException in getIdPatternByPrefix", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }finally
        {
            if(coreService != null && setTransactionContextCalled)
            {
                coreService.clearTransactionContext();
            }
        }
    }

    /**
     * Returns the title string for an application object id.
     */
    public String getIntegratedAppObjectTitle(UserSessionKey sessionKey, String intAppObjectId) throws NoSuchObjectException, InvalidSessionKeyException {
        boolean setTransactionContextCalled = false;
        CoreService coreService = null;
        try {
            PluggableService pluggableService = (PluggableService) ServiceManager.getService("PluggableService");
            try
            {
                coreService = ServiceUtil.getCoreService();
                setTransactionContextCalled = coreService.checkAndSetTransactionContext(sessionKey);
            } catch (InvalidSessionKeyException iske)
            {
                throw iske;
            } catch (Throwable ok)
            {
                // Fallback path without a transaction context.
                return pluggableService.getIntegratedAppObjectTitle(intAppObjectId);
            }
            return pluggableService.getIntegratedAppObjectTitle(intAppObjectId);
        } catch (NoSuchObjectException e) {
            // An unknown object id marks rollback and is rethrown.
            smLogger.debug("Exception in getIntegratedAppObjectTitle", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (InvalidPathException e) {
            smLogger.debug("Exception in getIntegratedAppObjectTitle", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (RuntimeException e) {
            smLogger.warn("RuntimeException in getIntegratedAppObjectTitle", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }finally
        {
            if(coreService != null && setTransactionContextCalled)
            {
                coreService.clearTransactionContext();
            }
        }
    }

    /**
     * Resolves the project id that owns an application object id.
     */
    public String getProjectIdByIntegratedAppObjectId(UserSessionKey sessionKey, String intAppObjectId) throws NoSuchObjectException, InvalidSessionKeyException {
        boolean setTransactionContextCalled = false;
        CoreService coreService = null;
        try {
            PluggableService pluggableService = (PluggableService) ServiceManager.getService("PluggableService");
            try
            {
                coreService = ServiceUtil.getCoreService();
                setTransactionContextCalled = coreService.checkAndSetTransactionContext(sessionKey);
            } catch (InvalidSessionKeyException iske)
            {
                throw iske;
            } catch (Throwable ok)
            {
                // Fallback path without a transaction context.
                return pluggableService.getProjectIdByIntegratedAppObjectId(intAppObjectId);
            }
            return pluggableService.getProjectIdByIntegratedAppObjectId(intAppObjectId);
        } catch (NoSuchObjectException e) {
            // An unknown object id marks rollback and is rethrown.
            smLogger.debug("Exception in getProjectIdByIntegratedAppObjectId", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (InvalidPathException e) {
            smLogger.debug("Exception in getProjectIdByIntegratedAppObjectId", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (RuntimeException e) {
            smLogger.warn("RuntimeException in getProjectIdByIntegratedAppObjectId", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }finally
        {
            if(coreService != null && setTransactionContextCalled)
            {
                coreService.clearTransactionContext();
            }
        }
    }

    /**
     * Runs an application search from a SearchInfo and a locale and returns the service's result
     * list object.
     */
    public IntegratedAppSearchDataList getIntegratedAppSearchResults(UserSessionKey sessionKey, SearchInfo searchInfo, String locale) throws NoSuchObjectException, InvalidSessionKeyException {
        boolean setTransactionContextCalled = false;
        CoreService coreService = null;
        try {
            PluggableService pluggableService = (PluggableService) ServiceManager.getService("PluggableService");
            try
            {
                coreService = ServiceUtil.getCoreService();
                setTransactionContextCalled = coreService.checkAndSetTransactionContext(sessionKey);
            } catch (InvalidSessionKeyException iske)
            {
                throw iske;
            } catch (Throwable ok)
            {
                // Fallback path: the search runs without a transaction context.
                return pluggableService.getIntegratedAppSearchResults(searchInfo, locale);
            }
            return pluggableService.getIntegratedAppSearchResults(searchInfo, locale);
        } catch (NoSuchObjectException e) {
            // A missing object during the search marks rollback and is rethrown.
            smLogger.debug("Exception in getIntegratedAppSearchResults", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (InvalidPathException e) {
            smLogger.debug("Exception in getIntegratedAppSearchResults", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (RuntimeException e) {
            smLogger.warn("RuntimeException in getIntegratedAppSearchResults", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }finally
        {
            if(coreService != null && setTransactionContextCalled)
            {
                coreService.clearTransactionContext();
            }
        }
    }

    /**
     * Checks a configuration map against a component for a templatized project. The context step
     * is not wrapped, so a failure there stops the check. IntegratedAppRemoteException is the
     * extra checked failure, mapped like the others.
     */
    public void validateParametersForTemplatizedProject(UserSessionKey sessionKey, PluggableComponentKey pcKey, Map configParams) throws NoSuchObjectException, IntegratedAppRemoteException, InvalidSessionKeyException {
        boolean setTransactionContextCalled = false;
        CoreService coreService = null;
        try {
            PluggableService pluggableService = (PluggableService) ServiceManager.getService("PluggableService");
            coreService = ServiceUtil.getCoreService();
            // A throw here leaves the flag false, so the finally block does nothing.
            setTransactionContextCalled = coreService.checkAndSetTransactionContext(sessionKey);
            // Returns nothing; a failed check shows up only as an exception.
            pluggableService.validateParametersForTemplatizedProject(pcKey, configParams);
        } catch (NoSuchObjectException e) {
            smLogger.debug("Exception in validateParametersForTemplatizedProject", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (IntegratedAppRemoteException e) {
            // A remote-side failure is logged at debug, marks rollback and is rethrown to the
            // caller.
            smLogger.debug("Exception in validateParametersForTemplatizedProject", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (InvalidPathException e) {
            smLogger.debug("Exception in validateParametersForTemplatizedProject", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (RuntimeException e) {
            smLogger.warn("RuntimeException in validateParametersForTemplatizedProject", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }finally
        {
            if(coreService != null && setTransactionContextCalled)
            {
                coreService.clearTransactionContext();
            }
        }
        
    }
}
