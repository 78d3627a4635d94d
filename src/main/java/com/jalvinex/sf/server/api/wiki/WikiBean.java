/*
 * Exposes wiki page operations as session bean methods. Each method looks up the wiki service by
 * name, binds the caller's session key as the current transaction context through the core
 * service, and forwards its remaining arguments to the service method of the same name. It then
 * unbinds the context in a finally block. On failure it logs, marks the container transaction
 * rollback-only and rethrows, so the container will not commit that transaction. Read methods
 * still call the service without a bound context when setup fails for any reason other than an
 * invalid session key; write methods let such failures propagate. The only instance state is the
 * container-supplied session context, used only to request rollback.
 */
package com.jalvinex.sf.server.api.wiki;

import com.jalvinex.sf.common.NoSuchObjectException;
import com.jalvinex.sf.common.ObjectAlreadyExistsException;
import com.jalvinex.sf.common.filter.Filter;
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
import com.jalvinex.sf.server.services.search.SearchQuerySyntaxException;
import com.jalvinex.sf.server.services.user.InvalidUsernameException;
import com.jalvinex.sf.server.services.wiki.WikiException;
import com.jalvinex.sf.server.services.wiki.WikiPageDO;
import com.jalvinex.sf.server.services.wiki.WikiPageList;
import com.jalvinex.sf.server.services.wiki.WikiService;
import com.jalvinex.sf.server.types.GuidKey;
import com.jalvinex.sf.server.types.ProjectKey;
import com.jalvinex.sf.server.types.ProjectPath;
import com.jalvinex.sf.server.types.StoredFileKey;
import com.jalvinex.sf.server.types.UserSessionKey;
import com.jalvinex.sf.server.types.WikiPageKey;

import java.rmi.RemoteException;
import java.util.Collection;
import java.util.Set;

import javax.ejb.EJBException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

/**
 * The class is abstract and declares no constructor. Every business method repeats the same
 * wrapper of lookup, context binding, error handling and cleanup, so a change to context or error
 * handling must be copied into each method to keep them consistent.
 */
public abstract class WikiBean implements SessionBean {

    // ------------------------------------------------------------------------------------
    // Variables
    // ------------------------------------------------------------------------------------
    private SessionContext mSessionContext;

    /**
     * The logger is shared by all instances. Handlers log declared, expected failures and
     * InvalidPathException at debug level, and any other runtime exception at warn level.
     */
    private static Logger smLogger = Logger.getLogger(WikiBean.class);

    // ------------------------------------------------------------------------------------
    // EJB Context Methods
    // ------------------------------------------------------------------------------------

    public void setSessionContext(SessionContext sessionContext) throws
            EJBException, RemoteException {
        // Stores the container-supplied context. Every failure handler calls setRollbackOnly on
        // it, so this must have run before any business method is used.
        mSessionContext = sessionContext;
    }

    // ------------------------------------------------------------------------------------
    // Session Bean Methods
    // ------------------------------------------------------------------------------------
    public WikiPageDO createWikiPage(UserSessionKey sessionKey, ProjectKey projectId, String wikiPageName, String title, String versionComment, GuidKey fileKey, long fileSize, StoredFileDO[] attachments)
            throws NoSuchObjectException, ObjectAlreadyExistsException, InvalidSessionKeyException {
        // The service is assigned before the inner try, so both the fallback return and the normal
        // return see the same looked-up service.
        WikiService service;
        // This flag stays false unless checkAndSetTransactionContext returns normally with true.
        // The finally block reads it to decide whether this call has a context to clear, so a
        // failed setup never triggers a clear.
        boolean usesServices = false;
        // Declared outside the try so the finally block can reach it. A null here means the core
        // service was never obtained.
        CoreService coreService = null;
        try {
            // The service is looked up by name on every call and then cast. If the lookup throws a
            // RuntimeException, the outer handler logs it and marks rollback before any context is
            // bound.
            service = (WikiService) ServiceManager.getService("WikiService");
                try {
                    coreService = ServiceUtil.getCoreService();
                    // Binds the session key as the transaction context. The returned flag is kept
                    // so the finally block clears the context only when this call reported setting
                    // it.
                    usesServices = coreService.checkAndSetTransactionContext(sessionKey);
                } catch (InvalidSessionKeyException e) {
                    // An invalid session key is rethrown unchanged, so the wiki service is never
                    // called for it. usesServices is still false at this point, so the finally
                    // block does not clear anything.
                    throw e;
                } catch (Throwable  e) {
                            // Any other setup failure, including an Error, is swallowed, and the
                            // page is created with no bound context. This catch sits inside the
                            // outer try, so exceptions from this call still reach the outer
                            // handlers and get rollback marking.
                            return  service.createWikiPage(projectId,
                        wikiPageName, title, versionComment, fileKey, fileSize, attachments);
                }
            // This is the normal path once the context is bound. The session key is used only for
            // binding and is not passed to the service.
            return service.createWikiPage(projectId, wikiPageName, title, versionComment, fileKey, fileSize, attachments);

        } catch (NoSuchObjectException no) {
            // An expected failure is logged at debug level and rethrown unchanged after the
            // transaction is marked rollback-only, so the caller still sees the original exception
            // type.
            smLogger.debug("Exception in createWikiPage", no);
            mSessionContext.setRollbackOnly();
            throw no;
        } catch (ObjectAlreadyExistsException oae) {
            smLogger.debug("Exception in createWikiPage", oae);
            mSessionContext.setRollbackOnly();
            throw oae;
        } catch (InvalidPathException ipe) {
            // InvalidPathException is not declared by this method, so it must be unchecked.
            // Catching it ahead of the RuntimeException handler logs it at debug level instead of
            // warn.
            smLogger.debug("Exception in createWikiPage", ipe);
            mSessionContext.setRollbackOnly();
            throw ipe;
        } catch (RuntimeException th) {
            // Any other unchecked exception is logged at warn with its stack trace, then rethrown
            // after rollback marking. Errors are not caught here, so they skip both the logging
            // and the rollback marking.
            smLogger.warn("RuntimeException in createWikiPage", th);
            mSessionContext.setRollbackOnly();
            throw th;
        } finally {
            // Runs on every exit, including the fallback return and every rethrow. After a
            // fallback, usesServices is false, so a context this call never set is left alone.
            if (coreService != null && usesServices) {
                coreService.clearTransactionContext();
            }
        }
    }

        /**
         * Same wrapper as the other createWikiPage, but attachments arrive as stored file keys
         * instead of file objects. The isOrFromTemplate flag is forwarded to the service
         * unchanged.
         */
        public WikiPageDO createWikiPage(UserSessionKey sessionKey, ProjectKey projectId, String wikiPageName, String title, String versionComment, GuidKey fileKey, long fileSize, StoredFileKey[] attachments, boolean isOrFromTemplate)
            throws NoSuchObjectException, ObjectAlreadyExistsException, InvalidSessionKeyException {
        WikiService service;
        boolean usesServices = false;
        CoreService coreService = null;
        try {
            service = (WikiService) ServiceManager.getService("WikiService");
                try {
                    coreService = ServiceUtil.getCoreService();
                    usesServices = coreService.checkAndSetTransactionContext(sessionKey);
                } catch (InvalidSessionKeyException e) {
                    throw e;
                } catch (Throwable  e) {
                            // This fallback call repeats every argument, including
                            // isOrFromTemplate, so any change to the service call must be made
                            // both here and on the normal return.
                            return  service.createWikiPage(projectId,
                        wikiPageName, title, versionComment, fileKey, fileSize, attachments, isOrFromTemplate);
                }
            // Reached only when setup returned normally. The eight forwarded arguments must stay
            // in the same order as the service signature, because several share the String type
            // and would compile if swapped.
            return service.createWikiPage(projectId, wikiPageName, title, versionComment, fileKey, fileSize, attachments, isOrFromTemplate);

        } catch (NoSuchObjectException no) {
            smLogger.debug("Exception in createWikiPage", no);
            mSessionContext.setRollbackOnly();
            throw no;
        } catch (ObjectAlreadyExistsException oae) {
            smLogger.debug("Exception in createWikiPage", oae);
            mSessionContext.setRollbackOnly();
            throw oae;
        } catch (InvalidPathException ipe) {
            smLogger.debug("Exception in createWikiPage", ipe);
            mSessionContext.setRollbackOnly();
            throw ipe;
        } catch (RuntimeException th) {
            smLogger.warn("RuntimeException in createWikiPage", th);
            mSessionContext.setRollbackOnly();
            throw th;
        } finally {
            if (coreService != null && usesServices) {
                coreService.clearTransactionContext();
            }
        }
    }

    /**
     * Returns the page for the key with no version given, so the service decides which version
     * that is. NoSuchObjectException still marks the transaction rollback-only, even though this
     * call only reads.
     */
    public WikiPageDO getWikiPageData(UserSessionKey sessionKey, WikiPageKey id)
            throws NoSuchObjectException, InvalidSessionKeyException {
        WikiService service;
        boolean usesServices = false;
        CoreService coreService = null;
        try {
            service = (WikiService) ServiceManager.getService("WikiService");
                try {
                    coreService = ServiceUtil.getCoreService();
                    usesServices = coreService.checkAndSetTransactionContext(sessionKey);
                } catch (InvalidSessionKeyException e) {
                    throw e;
                } catch (Throwable  e) {
                            // A read still goes ahead without a bound context when setup fails for
                            // any reason other than an invalid session key.
                            return  service.getWikiPageData(id);
                }
                return service.getWikiPageData(id);
        } catch (NoSuchObjectException no) {
            smLogger.debug("Exception in getWikiPageData", no);
            mSessionContext.setRollbackOnly();
            throw no;
        } catch (InvalidPathException ipe) {
            smLogger.debug("Exception in getWikiPageData", ipe);
            mSessionContext.setRollbackOnly();
            throw ipe;
        } catch (RuntimeException th) {
            smLogger.warn("RuntimeException in getWikiPageData", th);
            mSessionContext.setRollbackOnly();
            throw th;
        } finally {
            if (coreService != null && usesServices) {
                coreService.clearTransactionContext();
            }
        }
    }

    /**
     * Overload that passes an explicit version number. The int is forwarded unchanged, so handling
     * of zero, negative or unknown versions is left to the service.
     */
    public WikiPageDO getWikiPageData(UserSessionKey sessionKey, WikiPageKey id, int version)
        throws NoSuchObjectException, InvalidSessionKeyException {
        WikiService service;
        boolean usesServices = false;
        CoreService coreService = null;
        try {
            service = (WikiService) ServiceManager.getService("WikiService");
                try {
                    coreService = ServiceUtil.getCoreService();
                    usesServices = coreService.checkAndSetTransactionContext(sessionKey);
                } catch (InvalidSessionKeyException e) {
                    throw e;
                } catch (Throwable e) {
                    return service.getWikiPageData(id, version);
                }
                // The normal path and the fallback path make identical calls; they differ only in
                // whether a context is bound during the call.
                return service.getWikiPageData(id, version);
        } catch (NoSuchObjectException no) {
            smLogger.debug("Exception in getWikiPageData", no);
            mSessionContext.setRollbackOnly();
            throw no;
        } catch (InvalidPathException ipe) {
            smLogger.debug("Exception in getWikiPageData", ipe);
            mSessionContext.setRollbackOnly();
            throw ipe;
        } catch (RuntimeException th) {
            smLogger.warn("RuntimeException in getWikiPageData", th);
            mSessionContext.setRollbackOnly();
            throw th;
        } finally {
            if (coreService != null && usesServices) {
                coreService.clearTransactionContext();
            }
        }
    }

    /**
     * Adds one attachment. Unlike the read methods there is no Throwable fallback, so a
     * RuntimeException while binding the context goes to the outer handler, marks rollback and
     * aborts the call instead of running it without a context.
     */
    public void addAttachment(UserSessionKey sessionKey, WikiPageKey id, StoredFileDO  attachment)
            throws NoSuchObjectException, InvalidSessionKeyException {
        WikiService service;
        boolean usesServices = false;
        CoreService coreService = null;
        try {
            service = (WikiService) ServiceManager.getService("WikiService");
            try {
                    coreService = ServiceUtil.getCoreService();
                    usesServices = coreService.checkAndSetTransactionContext(sessionKey);
            } catch (InvalidSessionKeyException e) {
                // Rethrown before the delegation, so no attachment is added for an invalid key,
                // and nothing is cleared afterwards.
                throw e;
            }
            // This call returns nothing, so success is signalled only by a normal return. The
            // finally block still clears the context afterwards.
            service.addAttachment(id, attachment);
        } catch (NoSuchObjectException no) {
            smLogger.debug("Exception in addAttachment", no);
            mSessionContext.setRollbackOnly();
            throw no;
        } catch (InvalidPathException ipe) {
            smLogger.debug("Exception in addAttachment", ipe);
            mSessionContext.setRollbackOnly();
            throw ipe;
        } catch (RuntimeException th) {
            smLogger.warn("RuntimeException in addAttachment", th);
            mSessionContext.setRollbackOnly();
            throw th;
        } finally {
            if (coreService != null && usesServices) {
                coreService.clearTransactionContext();
            }
        }
    }

     /**
      * Array overload of addAttachment with the same handling. The whole array goes to the service
      * in one call, so a failure marks the whole transaction rollback-only, covering any
      * attachments the service had already written in it.
      */
     public void addAttachment(UserSessionKey sessionKey, WikiPageKey id, StoredFileDO[]   attachment)
        throws NoSuchObjectException, InvalidSessionKeyException {
    WikiService service;
    boolean usesServices = false;
    CoreService coreService = null;
    try {
        service = (WikiService) ServiceManager.getService("WikiService");
        try {
                coreService = ServiceUtil.getCoreService();
                usesServices = coreService.checkAndSetTransactionContext(sessionKey);
        } catch (InvalidSessionKeyException e) {
            throw e;
        }
        service.addAttachment(id, attachment);
    } catch (NoSuchObjectException no) {
        smLogger.debug("Exception in addAttachment", no);
        mSessionContext.setRollbackOnly();
        throw no;
    } catch (InvalidPathException ipe) {
        smLogger.debug("Exception in addAttachment", ipe);
        mSessionContext.setRollbackOnly();
        throw ipe;
    } catch (RuntimeException th) {
        smLogger.warn("RuntimeException in addAttachment", th);
        mSessionContext.setRollbackOnly();
        throw th;
    } finally {
        if (coreService != null && usesServices) {
            coreService.clearTransactionContext();
        }
    }
}

    /**
     * Saves the page data together with its attachments. Each of the four declared checked
     * failures, including a version mismatch on the supplied data, has its own debug-level
     * handler, so callers still receive the exact exception type after rollback marking.
     */
    public void setWikiPageData(UserSessionKey sessionKey, WikiPageDO wikiPageData, StoredFileDO[] attachments)
            throws VersionMismatchException, NoSuchObjectException, InvalidUsernameException,
            FieldValueLengthException, InvalidSessionKeyException {
        WikiService service;
        boolean usesServices = false;
        CoreService coreService = null;
        try {
            service = (WikiService) ServiceManager.getService("WikiService");
            try {
                    coreService = ServiceUtil.getCoreService();
                    usesServices = coreService.checkAndSetTransactionContext(sessionKey);
            } catch (InvalidSessionKeyException e) {
                throw e;
            }
            // Any exception from setup exits before this line, so the write is attempted only
            // after checkAndSetTransactionContext has returned normally.
            service.setWikiPageData(wikiPageData, attachments);
        } catch (VersionMismatchException vme) {
            smLogger.debug("Exception in setWikiPageData", vme);
            mSessionContext.setRollbackOnly();
            throw vme;
        } catch (NoSuchObjectException no) {
            smLogger.debug("Exception in setWikiPageData", no);
            mSessionContext.setRollbackOnly();
            throw no;
        } catch (InvalidUsernameException iue) {
            smLogger.debug("Exception in setWikiPageData", iue);
            mSessionContext.setRollbackOnly();
            throw iue;
        } catch (FieldValueLengthException fvle) {
            smLogger.debug("Exception in setWikiPageData", fvle);
            mSessionContext.setRollbackOnly();
            throw fvle;
        } catch (InvalidPathException ipe) {
            smLogger.debug("Exception in setWikiPageData", ipe);
            mSessionContext.setRollbackOnly();
            throw ipe;
        } catch (RuntimeException th) {
            smLogger.warn("RuntimeException in setWikiPageData", th);
            mSessionContext.setRollbackOnly();
            throw th;
        } finally {
            if (coreService != null && usesServices) {
                coreService.clearTransactionContext();
            }
        }
    }

    /**
     * Lists pages under the project path using the chosen columns and filter. The three booleans
     * are forwarded in order, so swapping recursive, currentVersions and includeEmptyPages at a
     * call site would compile but change the result.
     */
    public WikiPageList listWikiPages(UserSessionKey sessionKey, ProjectPath projectPath, Collection selectedColumns,
                                  Filter filter, boolean recursive, boolean currentVersions, boolean includeEmptyPages)
        throws RBACPermissionDeniedException, SearchQuerySyntaxException, InvalidSessionKeyException
    {
        WikiService service;
        boolean usesServices = false;
        CoreService coreService = null;
        try {
           service = (WikiService) ServiceManager.getService("WikiService");
                try {
                    coreService = ServiceUtil.getCoreService();
                    usesServices = coreService.checkAndSetTransactionContext(sessionKey);
                } catch (InvalidSessionKeyException e) {
                    throw e;
                } catch (Throwable e) {
                    // The fallback gives the same listing, computed without a bound context.
                    return service.listWikiPages(projectPath, selectedColumns, filter, recursive, currentVersions, includeEmptyPages);
                }
                return service.listWikiPages(projectPath, selectedColumns, filter, recursive, currentVersions, includeEmptyPages);
        } catch (RBACPermissionDeniedException aee) {
            // A permission denial or a filter query with bad syntax also marks the transaction
            // rollback-only, even though this call only reads.
            smLogger.debug("Exception in listWikiPages", aee);
            mSessionContext.setRollbackOnly();
            throw aee;
        } catch (SearchQuerySyntaxException sse) {
            smLogger.debug("Exception in listWikiPages", sse);
            mSessionContext.setRollbackOnly();
            throw sse;
        } catch (InvalidPathException ipe) {
            smLogger.debug("Exception in listWikiPages", ipe);
            mSessionContext.setRollbackOnly();
            throw ipe;
        } catch (RuntimeException th) {
            smLogger.warn("RuntimeException in listWikiPages", th);
            mSessionContext.setRollbackOnly();
            throw th;
        } finally {
            if (coreService != null && usesServices) {
                coreService.clearTransactionContext();
            }
        }
    }

    /**
     * Read delegation for orphaned pages under the path. The service call declares no checked
     * exception here, so only InvalidPathException and other unchecked failures need handlers.
     */
    public WikiPageList listOrphanedWikiPages(UserSessionKey sessionKey, ProjectPath projectPath) throws InvalidSessionKeyException {
        WikiService service;
        boolean usesServices = false;
        CoreService coreService = null;
        try {
            service = (WikiService) ServiceManager.getService("WikiService");
                try {
                    coreService = ServiceUtil.getCoreService();
                    usesServices = coreService.checkAndSetTransactionContext(sessionKey);
                } catch (InvalidSessionKeyException e) {
                    throw e;
                } catch (Throwable e) {
                    return service.listOrphanedWikiPages(projectPath);
                }
                return service.listOrphanedWikiPages(projectPath);
        } catch (InvalidPathException ipe) {
            smLogger.debug("Exception in listOrphanedWikiPages", ipe);
            mSessionContext.setRollbackOnly();
            throw ipe;
        } catch (RuntimeException th) {
            smLogger.warn("RuntimeException in listOrphanedWikiPages", th);
            mSessionContext.setRollbackOnly();
            throw th;
        } finally {
            if (coreService != null && usesServices) {
                coreService.clearTransactionContext();
            }
        }
    }

    /**
     * Returns the project's page names as a raw Set. Its element type is whatever the service puts
     * in it, so callers must cast each element.
     */
    public Set getWikiPageNames(UserSessionKey sessionKey, ProjectKey projectId) throws InvalidSessionKeyException {
        WikiService service;
        boolean usesServices = false;
        CoreService coreService = null;
        try {
            service = (WikiService) ServiceManager.getService("WikiService");
                try {
                    coreService = ServiceUtil.getCoreService();
                    usesServices = coreService.checkAndSetTransactionContext(sessionKey);
                } catch (InvalidSessionKeyException e) {
                    throw e;
                } catch (Throwable e) {
                    return service.getWikiPageNames(projectId);
                }
                return service.getWikiPageNames(projectId);
        } catch (InvalidPathException ipe) {
            smLogger.debug("Exception in getWikiPageNames", ipe);
            mSessionContext.setRollbackOnly();
            throw ipe;
        } catch (RuntimeException th) {
            smLogger.warn("RuntimeException in getWikiPageNames", th);
            mSessionContext.setRollbackOnly();
            throw th;
        } finally {
            if (coreService != null && usesServices) {
                coreService.clearTransactionContext();
            }
        }
    }

    /**
     * Deletes the page through the service with no fallback. Apart from InvalidSessionKeyException
     * no checked exception is declared, so any service failure reaches the caller as an unchecked
     * exception after rollback marking.
     */
    public void deleteWikiPage(UserSessionKey sessionKey, WikiPageKey id)
            throws InvalidSessionKeyException {
        WikiService service;
        boolean usesServices = false;
        CoreService coreService = null;
        try {
            service = (WikiService) ServiceManager.getService("WikiService");
            try {
                    coreService = ServiceUtil.getCoreService();
                    usesServices = coreService.checkAndSetTransactionContext(sessionKey);
            } catch (InvalidSessionKeyException e) {
                throw e;
            }
            // The delete runs only once the context is bound. The finally block then clears that
            // context whether the delete succeeds or throws.
            service.deleteWikiPage(id);
        } catch (InvalidPathException ipe) {
            smLogger.debug("Exception in deleteWikiPage", ipe);
            mSessionContext.setRollbackOnly();
            throw ipe;
        } catch (RuntimeException th) {
            smLogger.warn("RuntimeException in deleteWikiPage", th);
            mSessionContext.setRollbackOnly();
            throw th;
        } finally {
            if (coreService != null && usesServices) {
                coreService.clearTransactionContext();
            }
        }
    }

    /**
     * Returns a raw Collection from the service's existing-names query for this page.
     * getReferencedPageNames calls a different service method with the same key.
     */
    public Collection getReferencedExistingPageNames(UserSessionKey sessionKey, WikiPageKey wikiPageKey) throws InvalidSessionKeyException {
        WikiService service;
        boolean usesServices = false;
        CoreService coreService = null;
        try {
            service = (WikiService) ServiceManager.getService("WikiService");
                try {
                    coreService = ServiceUtil.getCoreService();
                    usesServices = coreService.checkAndSetTransactionContext(sessionKey);
                } catch (InvalidSessionKeyException e) {
                    throw e;
                } catch (Throwable e) {
                    return service.getReferencedExistingPageNames(wikiPageKey);
                }
                return service.getReferencedExistingPageNames(wikiPageKey);
        } catch (InvalidPathException ipe) {
            smLogger.debug("Exception in getReferencedExistingPageNames", ipe);
            mSessionContext.setRollbackOnly();
            throw ipe;
        } catch (RuntimeException th) {
            smLogger.warn("RuntimeException in getReferencedExistingPageNames", th);
            mSessionContext.setRollbackOnly();
            throw th;
        } finally {
            if (coreService != null && usesServices) {
                coreService.clearTransactionContext();
            }
        }
    }

    /**
     * Same wrapper as getReferencedExistingPageNames, delegating to the service's unrestricted
     * referenced-names query for this page.
     */
    public Collection getReferencedPageNames(UserSessionKey sessionKey, WikiPageKey wikiPageKey) throws InvalidSessionKeyException {
        WikiService service;
        boolean usesServices = false;
        CoreService coreService = null;
        try {
            service = (WikiService) ServiceManager.getService("WikiService");
                try {
                    coreService = ServiceUtil.getCoreService();
                    usesServices = coreService.checkAndSetTransactionContext(sessionKey);
                } catch (InvalidSessionKeyException e) {
                    throw e;
                } catch (Throwable e) {
                    return service.getReferencedPageNames(wikiPageKey);
                }
                return service.getReferencedPageNames(wikiPageKey);
        } catch (InvalidPathException ipe) {
            smLogger.debug("Exception in getReferencedPageNames", ipe);
            mSessionContext.setRollbackOnly();
            throw ipe;
        } catch (RuntimeException th) {
            smLogger.warn("RuntimeException in getReferencedPageNames", th);
            mSessionContext.setRollbackOnly();
            throw th;
        } finally {
            if (coreService != null && usesServices) {
                coreService.clearTransactionContext();
            }
        }
    }

    /**
     * Returns a raw Collection of the attachments the service reports as referenced by this page,
     * under the same fallback and rollback handling as the other reads.
     */
    public Collection getReferencedPageAttachments(UserSessionKey sessionKey, WikiPageKey wikiPageKey) throws InvalidSessionKeyException {
        WikiService service;
        boolean usesServices = false;
        CoreService coreService = null;
        try {
            service = (WikiService) ServiceManager.getService("WikiService");
                try {
                    coreService = ServiceUtil.getCoreService();
                    usesServices = coreService.checkAndSetTransactionContext(sessionKey);
                } catch (InvalidSessionKeyException e) {
                    throw e;
                } catch (Throwable e) {
                    return service.getReferencedPageAttachments(wikiPageKey);
                }
                return service.getReferencedPageAttachments(wikiPageKey);
        } catch (InvalidPathException ipe) {
            smLogger.debug("Exception in getReferencedPageAttachments", ipe);
            mSessionContext.setRollbackOnly();
            throw ipe;
        } catch (RuntimeException th) {
            smLogger.warn("RuntimeException in getReferencedPageAttachments", th);
            mSessionContext.setRollbackOnly();
            throw th;
        } finally {
            if (coreService != null && usesServices) {
                coreService.clearTransactionContext();
            }
        }
    }

    /**
     * Unlike the other page reads, this one identifies the page by project key and page name
     * string instead of a page key. The name is forwarded as given, so null or empty names are
     * handled by the service.
     */
    public Collection getAllPageAttachments(UserSessionKey sessionKey, ProjectKey projectKey, String page) throws InvalidSessionKeyException {
        WikiService service;
        boolean usesServices = false;
        CoreService coreService = null;
        try {
            service = (WikiService) ServiceManager.getService("WikiService");
                try {
                    coreService = ServiceUtil.getCoreService();
                    usesServices = coreService.checkAndSetTransactionContext(sessionKey);
                } catch (InvalidSessionKeyException e) {
                    throw e;
                } catch (Throwable e) {
                    return service.getAllPageAttachments(projectKey, page);
                }
                return service.getAllPageAttachments(projectKey, page);
        } catch (InvalidPathException ipe) {
            smLogger.debug("Exception in getAllPageAttachments", ipe);
            mSessionContext.setRollbackOnly();
            throw ipe;
        } catch (RuntimeException th) {
            smLogger.warn("RuntimeException in getAllPageAttachments", th);
            mSessionContext.setRollbackOnly();
            throw th;
        } finally {
            if (coreService != null && usesServices) {
                coreService.clearTransactionContext();
            }
        }
    }

    /**
     * Returns the service's backlink result for the page as a WikiPageList, the same list type
     * that listWikiPages returns.
     */
    public WikiPageList getPageBackLinks(UserSessionKey sessionKey, WikiPageKey wikiPageKey) throws InvalidSessionKeyException {
        WikiService service;
        boolean usesServices = false;
        CoreService coreService = null;
        try {
            service = (WikiService) ServiceManager.getService("WikiService");
                try {
                    coreService = ServiceUtil.getCoreService();
                    usesServices = coreService.checkAndSetTransactionContext(sessionKey);
                } catch (InvalidSessionKeyException e) {
                    throw e;
                } catch (Throwable e) {
                    return service.getPageBackLinks(wikiPageKey);
                }
                return service.getPageBackLinks(wikiPageKey);
        } catch (InvalidPathException ipe) {
            smLogger.debug("Exception in getPageBackLinks", ipe);
            mSessionContext.setRollbackOnly();
            throw ipe;
        } catch (RuntimeException th) {
            smLogger.warn("RuntimeException in getPageBackLinks", th);
            mSessionContext.setRollbackOnly();
            throw th;
        } finally {
            if (coreService != null && usesServices) {
                coreService.clearTransactionContext();
            }
        }
    }

    /**
     * Forwards the page data for reference processing. WikiException is its one checked failure
     * and gets debug logging and rollback like the others. With no fallback, processing runs only
     * after the context is bound.
     */
    public void processWikiPageReferences(UserSessionKey sessionKey, WikiPageDO wikiPageData) throws WikiException, InvalidSessionKeyException {
        WikiService service;
        boolean usesServices = false;
        CoreService coreService = null;
        try {
            service = (WikiService) ServiceManager.getService("WikiService");
            try {
                    coreService = ServiceUtil.getCoreService();
                    usesServices = coreService.checkAndSetTransactionContext(sessionKey);
            } catch (InvalidSessionKeyException e) {
                throw e;
            }
            // The service call returns nothing, so any result is visible only through the
            // service's own effects within this transaction.
            service.processWikiPageReferences(wikiPageData);
        } catch (WikiException ipe) {
            smLogger.debug("Exception in processWikiPageReferences", ipe);
            mSessionContext.setRollbackOnly();
            throw ipe;
        } catch (InvalidPathException ipe) {
            smLogger.debug("Exception in processWikiPageReferences", ipe);
            mSessionContext.setRollbackOnly();
            throw ipe;
        } catch (RuntimeException th) {
            smLogger.warn("RuntimeException in processWikiPageReferences", th);
            mSessionContext.setRollbackOnly();
            throw th;
        } finally {
            if (coreService != null && usesServices) {
                coreService.clearTransactionContext();
            }
        }
    }

    /**
     * This boolean check still declares NoSuchObjectException. If the service throws it, it is
     * logged at debug level and the transaction is marked rollback-only.
     */
    public boolean hasWikiHomePage(UserSessionKey sessionKey, ProjectKey projectKey) throws NoSuchObjectException, InvalidSessionKeyException {
        WikiService service;
        boolean usesServices = false;
        CoreService coreService = null;
        try {
            service = (WikiService) ServiceManager.getService("WikiService");
                try {
                    coreService = ServiceUtil.getCoreService();
                    usesServices = coreService.checkAndSetTransactionContext(sessionKey);
                } catch (InvalidSessionKeyException e) {
                    throw e;
                } catch (Throwable e) {
                // The fallback answer comes from the same service call, so the caller cannot tell
                // whether the context was bound when the answer was computed.
                return service.hasWikiHomePage(projectKey);
                }
                return service.hasWikiHomePage(projectKey);
        } catch (NoSuchObjectException ipe) {
            smLogger.debug("Exception in hasWikiHomePage", ipe);
            mSessionContext.setRollbackOnly();
            throw ipe;
        } catch (InvalidPathException ipe) {
            smLogger.debug("Exception in hasWikiHomePage", ipe);
            mSessionContext.setRollbackOnly();
            throw ipe;
        } catch (RuntimeException th) {
            smLogger.warn("RuntimeException in hasWikiHomePage", th);
            mSessionContext.setRollbackOnly();
            throw th;
        } finally {
            if (coreService != null && usesServices) {
                coreService.clearTransactionContext();
            }
        }
    }
}
