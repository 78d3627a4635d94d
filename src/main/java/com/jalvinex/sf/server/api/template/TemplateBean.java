/*
 * Runs each template operation through a template service inside a transaction context tied to the
 * caller's session key. Every business method follows the same path. It looks up the service
 * registered as "TemplateService", gets the core service, and asks it to check and set the
 * transaction context for the session key. It then delegates the remaining arguments. Each
 * exception a method declares (except InvalidSessionKeyException), plus InvalidPathException and
 * any other RuntimeException, is logged, marks the container transaction rollback-only and is
 * rethrown unchanged. The finally block clears the context only when this call set it.
 */
package com.jalvinex.sf.server.api.template;

import com.jalvinex.sf.common.ChildProjectsFoundException;
import com.jalvinex.sf.common.InvalidNameException;
import com.jalvinex.sf.common.NoSuchObjectException;
import com.jalvinex.sf.common.ObjectAlreadyExistsException;
import com.jalvinex.sf.common.ParentRoleUsedInChildProjectsException;
import com.jalvinex.sf.common.filter.Filter;
import com.jalvinex.sf.common.logger.Logger;
import com.jalvinex.sf.server.services.ServiceManager;
import com.jalvinex.sf.server.services.ServiceUtil;
import com.jalvinex.sf.server.services.access.rbac.RBACPermissionDeniedException;
import com.jalvinex.sf.server.services.application.ApplicationTemplatingException;
import com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException;
import com.jalvinex.sf.server.services.core.CoreService;
import com.jalvinex.sf.server.services.core.InvalidPathException;
import com.jalvinex.sf.server.services.core.ProjectDO;
import com.jalvinex.sf.server.services.core.ProjectList;
import com.jalvinex.sf.server.services.search.SearchQuerySyntaxException;
import com.jalvinex.sf.server.services.template.TemplateService;
import com.jalvinex.sf.server.types.ProjectKey;
import com.jalvinex.sf.server.types.UserSessionKey;

import java.rmi.RemoteException;
import java.util.Map;

import javax.ejb.EJBException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

/**
 * The bean keeps no per-call state in fields: the only fields are the session context and a static
 * logger, so everything a call needs lives in local variables.
 */
public abstract class TemplateBean implements SessionBean {

    /**
     * The container sets this once through setSessionContext. It is read only to call
     * setRollbackOnly in the exception handlers, so it must be set before any business method
     * runs.
     */
    private javax.ejb.SessionContext mSessionContext;

    /**
     * Shared by all instances. Expected checked exceptions are logged at debug level and
     * unexpected runtime ones at warn level.
     */
    private static Logger smLogger = Logger.getLogger(TemplateBean.class);

    /**
     * Container callback that stores the context for the handlers below. The argument is not
     * checked here.
     */
    public void setSessionContext(SessionContext sessionContext) throws EJBException, RemoteException {
        mSessionContext = sessionContext;
    }

    // Business methods

    /**
     * Purpose: Allows a user to create a new template. Exceptions: RBACPermissionDeniedException - failed transaction. ObjectAlreadyExistsException - failed
     * transaction. ApplicationTemplatingException - failed transaction. NoSuchObjectException - failed transaction. ParentRoleUsedInChildProjectsException -
     * failed transaction. ChildProjectsFoundException - failed transaction.
     */
    public ProjectDO createProjectTemplate(UserSessionKey sessionKey, ProjectKey sourceProjectId, String title, String description)
                                    throws RBACPermissionDeniedException, ObjectAlreadyExistsException, ApplicationTemplatingException,
                                            NoSuchObjectException, ParentRoleUsedInChildProjectsException, ChildProjectsFoundException, InvalidSessionKeyException {
        // Stays false until checkAndSetTransactionContext returns. A failure inside that call, or
        // before it, leaves the finally block with nothing to clear.
        boolean transactionContextSet = false;
        // Null until the lookup succeeds. If a step before that throws, the finally block sees
        // null and skips the clear.
        CoreService coreService = null;
        try {
            // The service is looked up by name on every call. If the name is registered to an
            // object of another type, the cast throws ClassCastException, which the
            // RuntimeException handler logs at warn, rolls back and rethrows.
            TemplateService service = (TemplateService) ServiceManager.getService("TemplateService");
            coreService = ServiceUtil.getCoreService();
            // The context must be in place before the service call, because the service method is
            // never handed the session key. The returned flag records whether this call set the
            // context, and that flag alone decides the cleanup in finally.
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            // The ProjectDO from the service is returned as is. The finally block still runs
            // before the caller receives it.
            return service.createProjectTemplate(sourceProjectId, title, description);
        } catch (RBACPermissionDeniedException e) {
            // Checked application exceptions do not by themselves make the EJB container roll
            // back. So each handler marks the transaction rollback-only and then rethrows the same
            // object, keeping its type and stack trace for the caller.
            smLogger.debug("Exception in createProjectTemplate", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (ObjectAlreadyExistsException e) {
            smLogger.debug("Exception in createProjectTemplate", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (ApplicationTemplatingException e) {
            smLogger.debug("Exception in createProjectTemplate", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (NoSuchObjectException e) {
            smLogger.debug("Exception in createProjectTemplate", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (ParentRoleUsedInChildProjectsException e) {
            smLogger.debug("Exception in createProjectTemplate", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (ChildProjectsFoundException e) {
            smLogger.debug("Exception in createProjectTemplate", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (InvalidPathException e) {
            smLogger.debug("Exception in createProjectTemplate", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (RuntimeException e) {
            smLogger.warn("RuntimeException in createProjectTemplate", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } finally {
            if (coreService != null && transactionContextSet) {
                coreService.clearTransactionContext();
            }
        }
    }

    /**
     * Purpose: Allows a user to create or replace an existing template. Exceptions: RBACPermissionDeniedException - failed transaction.
     * ObjectAlreadyExistsException - failed transaction. ApplicationTemplatingException - failed transaction. NoSuchObjectException - failed transaction.
     * ParentRoleUsedInChildProjectsException - failed transaction. ChildProjectsFoundException - failed transaction.
     */
    public ProjectDO createOrReplaceProjectTemplate(UserSessionKey sessionKey, ProjectKey sourceProjectId, String title, String description, String[] contentChoices,
            String templateToReplace, boolean createPageAppFolder) throws RBACPermissionDeniedException, ObjectAlreadyExistsException,
                                        ApplicationTemplatingException, NoSuchObjectException, ParentRoleUsedInChildProjectsException, ChildProjectsFoundException, InvalidSessionKeyException {
        // Same lookup, context handling, catch list and guarded cleanup as createProjectTemplate.
        // Only the delegated call differs.
        boolean transactionContextSet = false;
        CoreService coreService = null;
        try {
            TemplateService service = (TemplateService) ServiceManager.getService("TemplateService");
            coreService = ServiceUtil.getCoreService();
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            // contentChoices, templateToReplace and createPageAppFolder are forwarded untouched.
            // This method does no null or empty checks on them itself.
            return service.createOrReplaceProjectTemplate(sourceProjectId, title, description, contentChoices, templateToReplace, createPageAppFolder);
        } catch (RBACPermissionDeniedException e) {
            smLogger.debug("Exception in createOrReplaceProjectTemplate", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (ObjectAlreadyExistsException e) {
            smLogger.debug("Exception in createOrReplaceProjectTemplate", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (ApplicationTemplatingException e) {
            smLogger.debug("Exception in createOrReplaceProjectTemplate", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (NoSuchObjectException e) {
            smLogger.debug("Exception in createOrReplaceProjectTemplate", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (ParentRoleUsedInChildProjectsException e) {
            smLogger.debug("Exception in createOrReplaceProjectTemplate", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (ChildProjectsFoundException e) {
            smLogger.debug("Exception in createOrReplaceProjectTemplate", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (InvalidPathException e) {
            smLogger.debug("Exception in createOrReplaceProjectTemplate", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (RuntimeException e) {
            smLogger.warn("RuntimeException in createOrReplaceProjectTemplate", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } finally {
            if (coreService != null && transactionContextSet) {
                coreService.clearTransactionContext();
            }
        }
    }

    /**
     * Purpose: Enables users to create projects from templates. Exceptions: RBACPermissionDeniedException - failed transaction.
     * ObjectAlreadyExistsException - failed transaction. ApplicationTemplatingException - failed transaction. InvalidNameException - failed transaction.
     */
    public ProjectDO createProjectFromTemplate(UserSessionKey sessionKey, ProjectKey sourceProjectId, String name, String title, String description)
                                        throws RBACPermissionDeniedException, ObjectAlreadyExistsException, ApplicationTemplatingException,
                                                InvalidNameException, InvalidSessionKeyException {
        // This method declares neither NoSuchObjectException nor the two child-project exceptions,
        // so its catch list is shorter than those of the template-creation methods.
        boolean transactionContextSet = false;
        CoreService coreService = null;
        try {
            TemplateService service = (TemplateService) ServiceManager.getService("TemplateService");
            coreService = ServiceUtil.getCoreService();
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            // The project name is forwarded with title and description. An InvalidNameException it
            // causes is logged, rolled back and rethrown like the other declared exceptions.
            return service.createProjectFromTemplate(sourceProjectId, name, title, description);
        } catch (RBACPermissionDeniedException e) {
            smLogger.debug("Exception in createProjectFromTemplate", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (ObjectAlreadyExistsException e) {
            smLogger.debug("Exception in createProjectFromTemplate", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (ApplicationTemplatingException e) {
            smLogger.debug("Exception in createProjectFromTemplate", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (InvalidNameException e) {
            smLogger.debug("Exception in createProjectFromTemplate", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (InvalidPathException e) {
            smLogger.debug("Exception in createProjectFromTemplate", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (RuntimeException e) {
            smLogger.warn("RuntimeException in createProjectFromTemplate", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } finally {
            if (coreService != null && transactionContextSet) {
                coreService.clearTransactionContext();
            }
        }
    }

    /**
     * Purpose: Enables users to create projects from templates with additional parameters Exceptions: RBACPermissionDeniedException - failed transaction.
     * ObjectAlreadyExistsException - failed transaction. ApplicationTemplatingException - failed transaction. InvalidNameException - failed transaction.
     */
    public ProjectDO createProjectFromTemplate(UserSessionKey sessionKey, ProjectKey sourceProjectId, String name, String title, String description,
            Map additionalParams) throws RBACPermissionDeniedException, ObjectAlreadyExistsException, ApplicationTemplatingException, InvalidNameException, InvalidSessionKeyException {
        // Same flow as the five-argument overload. The two share no code, so a change to one must
        // be repeated in the other.
        boolean transactionContextSet = false;
        CoreService coreService = null;
        try {
            TemplateService service = (TemplateService) ServiceManager.getService("TemplateService");
            coreService = ServiceUtil.getCoreService();
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            // additionalParams is a raw Map handed to the service; this method neither checks it
            // for null nor copies it.
            return service.createProjectFromTemplate(sourceProjectId, name, title, description, additionalParams);
        } catch (RBACPermissionDeniedException e) {
            smLogger.debug("Exception in createProjectFromTemplate", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (ObjectAlreadyExistsException e) {
            smLogger.debug("Exception in createProjectFromTemplate", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (ApplicationTemplatingException e) {
            smLogger.debug("Exception in createProjectFromTemplate", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (InvalidNameException e) {
            smLogger.debug("Exception in createProjectFromTemplate", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (InvalidPathException e) {
            smLogger.debug("Exception in createProjectFromTemplate", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (RuntimeException e) {
            smLogger.warn("RuntimeException in createProjectFromTemplate", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } finally {
            if (coreService != null && transactionContextSet) {
                coreService.clearTransactionContext();
            }
        }
    }

    /**
     * Purpose: Deletes the specified template. Exceptions: NoSuchObjectException - failed transaction. ParentRoleUsedInChildProjectsException - failed
     * transaction. ChildProjectsFoundException - failed transaction.
     */
    public void deleteTemplate(UserSessionKey sessionKey, ProjectKey templateId, boolean sendNotification)
                        throws NoSuchObjectException, ParentRoleUsedInChildProjectsException, ChildProjectsFoundException, InvalidSessionKeyException {
        // Delete path with the same context handling. Since nothing is returned, success simply
        // falls through to the finally block.
        boolean transactionContextSet = false;
        CoreService coreService = null;
        try {
            TemplateService service = (TemplateService) ServiceManager.getService("TemplateService");
            coreService = ServiceUtil.getCoreService();
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            // sendNotification is forwarded as given. The two-argument overload below calls the
            // service's deleteTemplate without it.
            service.deleteTemplate(templateId, sendNotification);
        } catch (NoSuchObjectException e) {
            smLogger.debug("Exception in deleteTemplate", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (ParentRoleUsedInChildProjectsException e) {
            smLogger.debug("Exception in deleteTemplate", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (ChildProjectsFoundException e) {
            smLogger.debug("Exception in deleteTemplate", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (InvalidPathException e) {
            smLogger.debug("Exception in deleteTemplate", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (RuntimeException e) {
            smLogger.warn("RuntimeException in deleteTemplate", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } finally {
            if (coreService != null && transactionContextSet) {
                coreService.clearTransactionContext();
            }
        }
    }

    /**
     * Purpose: Deletes the specified template. Exceptions: NoSuchObjectException - failed transaction. ParentRoleUsedInChildProjectsException - failed
     * transaction. ChildProjectsFoundException - failed transaction.
     */
    public void deleteTemplate(UserSessionKey sessionKey, ProjectKey templateId) throws NoSuchObjectException, ParentRoleUsedInChildProjectsException, ChildProjectsFoundException, InvalidSessionKeyException {
        // Mirrors the three-argument delete but calls the single-argument service method, so it
        // passes no notification choice.
        boolean transactionContextSet = false;
        CoreService coreService = null;
        try {
            TemplateService service = (TemplateService) ServiceManager.getService("TemplateService");
            coreService = ServiceUtil.getCoreService();
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            service.deleteTemplate(templateId);
        } catch (NoSuchObjectException e) {
            smLogger.debug("Exception in deleteTemplate", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (ParentRoleUsedInChildProjectsException e) {
            smLogger.debug("Exception in deleteTemplate", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (ChildProjectsFoundException e) {
            smLogger.debug("Exception in deleteTemplate", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (InvalidPathException e) {
            smLogger.debug("Exception in deleteTemplate", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (RuntimeException e) {
            smLogger.warn("RuntimeException in deleteTemplate", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } finally {
            if (coreService != null && transactionContextSet) {
                coreService.clearTransactionContext();
            }
        }
    }

    /**
     * Purpose: Returns the templates matching the given filter. Exceptions: SearchQuerySyntaxException - failed transaction.
     */
    public ProjectList listTemplates(UserSessionKey sessionKey, Filter filter) throws SearchQuerySyntaxException, InvalidSessionKeyException {
        // Read-only listing that still sets the transaction context and still marks rollback on
        // failure.
        boolean transactionContextSet = false;
        CoreService coreService = null;
        try {
            TemplateService service = (TemplateService) ServiceManager.getService("TemplateService");
            coreService = ServiceUtil.getCoreService();
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            // The filter is passed through unchanged. A query the search layer rejects comes back
            // as SearchQuerySyntaxException.
            return service.listTemplates(filter);
        } catch (SearchQuerySyntaxException e) {
            smLogger.debug("Exception in listTemplates", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (InvalidPathException e) {
            smLogger.debug("Exception in listTemplates", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (RuntimeException e) {
            smLogger.warn("RuntimeException in listTemplates", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } finally {
            if (coreService != null && transactionContextSet) {
                coreService.clearTransactionContext();
            }
        }
    }

    /**
     * Purpose: Lists the folder details of a template. Exceptions: NoSuchObjectException - failed transaction.
     */
    public Map listTemplateFolderDetail(UserSessionKey sessionKey, ProjectKey templateId) throws NoSuchObjectException, InvalidSessionKeyException {
        // Returns the service's raw Map of folder details for the template; this method does not
        // inspect or copy it.
        boolean transactionContextSet = false;
        CoreService coreService = null;
        try {
            TemplateService service = (TemplateService) ServiceManager.getService("TemplateService");
            coreService = ServiceUtil.getCoreService();
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            return service.listTemplateFolderDetail(templateId);
        } catch (NoSuchObjectException e) {
            smLogger.debug("Exception in listTemplateFolderDetail", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (InvalidPathException e) {
            smLogger.debug("Exception in listTemplateFolderDetail", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (RuntimeException e) {
            smLogger.warn("RuntimeException in listTemplateFolderDetail", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } finally {
            if (coreService != null && transactionContextSet) {
                coreService.clearTransactionContext();
            }
        }
    }

    /**
     * Purpose: Lists the item details of a template. Exceptions: NoSuchObjectException - failed transaction.
     */
    public Map listTemplateItemDetail(UserSessionKey sessionKey, ProjectKey templateId) throws NoSuchObjectException, InvalidSessionKeyException {
        // Item-detail counterpart of listTemplateFolderDetail with the same structure: lookup,
        // context set, delegate, per-exception rollback and conditional clear.
        boolean transactionContextSet = false;
        CoreService coreService = null;
        try {
            TemplateService service = (TemplateService) ServiceManager.getService("TemplateService");
            coreService = ServiceUtil.getCoreService();
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            return service.listTemplateItemDetail(templateId);
        } catch (NoSuchObjectException e) {
            smLogger.debug("Exception in listTemplateItemDetail", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (InvalidPathException e) {
            smLogger.debug("Exception in listTemplateItemDetail", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (RuntimeException e) {
            smLogger.warn("RuntimeException in listTemplateItemDetail", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } finally {
            if (coreService != null && transactionContextSet) {
                // Every business method ends with this same guarded clear. A new method added to
                // this bean needs the same flag and finally block, or the context it set would
                // stay in place after the call.
                coreService.clearTransactionContext();
            }
        }
    }

}
