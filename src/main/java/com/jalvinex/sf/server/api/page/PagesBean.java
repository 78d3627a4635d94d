package com.jalvinex.sf.server.api.page;

import com.jalvinex.sf.common.NoSuchObjectException;
import com.jalvinex.sf.common.ObjectAlreadyExistsException;
import com.jalvinex.sf.common.filter.Filter;
import com.jalvinex.sf.common.logger.Logger;
import com.jalvinex.sf.server.common.pce.ComponentVisibility;
import com.jalvinex.sf.server.services.ServiceManager;
import com.jalvinex.sf.server.services.ServiceUtil;
import com.jalvinex.sf.server.services.access.rbac.RBACPermissionDeniedException;
import com.jalvinex.sf.server.services.attachment.AttachmentDO;
import com.jalvinex.sf.server.services.attachment.AttachmentList;
import com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException;
import com.jalvinex.sf.server.services.core.CoreService;
import com.jalvinex.sf.server.services.core.InvalidPathException;
import com.jalvinex.sf.server.services.core.VersionMismatchException;
import com.jalvinex.sf.server.services.field.FieldValueLengthException;
import com.jalvinex.sf.server.services.filestorage.StoredFileDO;
import com.jalvinex.sf.server.services.page.CannotDeleteHomePageException;
import com.jalvinex.sf.server.services.page.PageComponentDO;
import com.jalvinex.sf.server.services.page.PageDO;
import com.jalvinex.sf.server.services.page.PageList;
import com.jalvinex.sf.server.services.page.PageService;
import com.jalvinex.sf.server.services.search.SearchQuerySyntaxException;
import com.jalvinex.sf.server.types.FolderKey;
import com.jalvinex.sf.server.types.FolderPath;
import com.jalvinex.sf.server.types.NamedValues;
import com.jalvinex.sf.server.types.PageComponentKey;
import com.jalvinex.sf.server.types.PageKey;
import com.jalvinex.sf.server.types.ProjectKey;
import com.jalvinex.sf.server.types.UserSessionKey;

import java.rmi.RemoteException;

import javax.ejb.EJBException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

/**
 * Remote facade over PageService. Every business method follows one pattern: look up the service,
 * bind the caller's session to the transaction context, delegate, and on a caught failure log it,
 * mark the container transaction rollback-only and rethrow the same exception object. The class is
 * abstract, so the SessionBean callbacks it does not define (ejbActivate, ejbPassivate, ejbRemove)
 * must come from a concrete subclass.
 */
public abstract class PagesBean implements SessionBean {

    /**
     * The container sets this through setSessionContext before any business method runs. Every
     * catch block calls setRollbackOnly on it, so if it were null, each handled failure would turn
     * into a NullPointerException and the original exception would be lost.
     */
    private SessionContext mSessionContext;

    /**
     * One static logger is shared by all instances. Checked failures and path failures go to debug
     * and unchecked ones go to warn, so routine business errors stay quiet unless debug is enabled
     * for this class.
     */
    private static Logger smLogger = Logger.getLogger(PagesBean.class);

    // EJB callback methods

    public void setSessionContext(SessionContext sc) throws EJBException, RemoteException {
        // Nothing else assigns this field, so the stored context is the only handle the catch
        // blocks have for marking rollback.
        this.mSessionContext = sc;
    }

    // Remote business method

    /**
     * @param      sessionKey session key
     * @param      projectKey The unique key of the Project where the Page belongs
     * @param      parentFolderPath path of the folder to which this page is being added, null if at top level
     * @param      title The title of the page
     * @param      isVisible whether the page is visible or not
     * @return     PageDO
     * @throws     NoSuchObjectException Thrown if the Project or parent Folder does not exist
     * @throws     InvalidSessionKeyException Thrown if the session key is invalid
     * @throws     ObjectAlreadyExistsException Thrown if a Page with the same title already exists under the same Project and Folder
     */
    public PageDO createPage(UserSessionKey sessionKey,
            ProjectKey projectKey,
            FolderPath parentFolderPath,
            java.lang.String title,
            boolean isVisible)
            throws NoSuchObjectException, ObjectAlreadyExistsException, InvalidSessionKeyException {

        // Records whether this call bound the session to the transaction context. It starts false
        // so the finally block clears nothing if a failure happens before the binding.
        boolean transactionContextSet = false;
        // Declared outside the try so the finally block can reach it. It stays null if a lookup
        // throws first, and the null check in finally depends on that.
        CoreService coreService = null;
        try {
            // Looked up by name on every call. If the registered object is of the wrong type, the
            // cast throws a ClassCastException, which goes through the RuntimeException handler
            // and still marks rollback.
            PageService pageService =
                    (PageService) ServiceManager.getService("PageService");
            coreService = ServiceUtil.getCoreService();
            // Must run before the delegated call so that call sees the caller's session. If this
            // throws, the flag stays false and the finally block leaves the context alone.
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            // A null parentFolderPath puts the page at the project's top level. A title already
            // used in the same project and folder ends in ObjectAlreadyExistsException below.
            return pageService.createPage(projectKey, parentFolderPath, title, isVisible);
        } catch (NoSuchObjectException nsoe) {
            smLogger.debug("Exception in createPage", nsoe);
            // setRollbackOnly dooms the whole current container transaction, not only this call's
            // writes. A caller sharing that transaction can no longer commit it either.
            mSessionContext.setRollbackOnly();
            // Rethrows the same instance, so the caller receives the original type, message and
            // stack trace.
            throw nsoe;
        } catch (ObjectAlreadyExistsException oaee) {
            smLogger.debug("Exception in createPage", oaee);
            mSessionContext.setRollbackOnly();
            throw oaee;
        } catch (InvalidPathException ipe) {
            // InvalidPathException is rethrown without appearing in the throws clause, so it is
            // unchecked. Keep this handler ahead of the RuntimeException one: placed after it, a
            // RuntimeException subtype would be unreachable here and would be logged at warn
            // instead of debug.
            smLogger.debug("Exception in createPage", ipe);
            mSessionContext.setRollbackOnly();
            throw ipe;
        } catch (RuntimeException e) {
            //catch all unchecked exceptions
            smLogger.warn("RuntimeException in createPage", e);
            // Any other unchecked failure also dooms the transaction before propagating. This
            // includes a ClassCastException from the service lookup and a NullPointerException
            // from a null argument reaching the service.
            mSessionContext.setRollbackOnly();
            throw e;
        } finally {
            // Clears the context only when this call set it. The null check covers a lookup that
            // threw before coreService was assigned. The flag covers a session check that threw or
            // returned false, which leaves any existing context untouched.
            if (coreService != null && transactionContextSet) {
                // Runs on success as well as on failure, after the return value has been computed.
                // An exception thrown here would replace the one already propagating.
                coreService.clearTransactionContext();
            }
        }
    } //createPage()

    /**
     * @param      sessionKey session key
     * @param      projectKey The unique key of the Project where the Page belongs
     * @param      parentFolderPath path of the folder to which this page is being added, null if at top level
     * @param      title The title of the page
     * @param      isVisible whether the page is visible or not
     * @param      isFreeForm type of page - free form or not
     * @return     PageDO
     * @throws     NoSuchObjectException Thrown if the Project or parent Folder does not exist
     * @throws     InvalidSessionKeyException Thrown if the session key is invalid
     * @throws     ObjectAlreadyExistsException Thrown if a Page with the same title already exists under the same Project and Folder
     */
    public PageDO createPage(UserSessionKey sessionKey,
            ProjectKey projectKey,
            FolderPath parentFolderPath,
            java.lang.String title,
            boolean isVisible,
            boolean isFreeForm)
            throws NoSuchObjectException, ObjectAlreadyExistsException, InvalidSessionKeyException {

        // Same flow as the overload above, with isFreeForm passed through. All four createPage
        // overloads share the same handlers, so a change to one handler usually belongs in all
        // four.
        boolean transactionContextSet = false;
        CoreService coreService = null;
        try {
            PageService pageService =
                    (PageService) ServiceManager.getService("PageService");
            coreService = ServiceUtil.getCoreService();
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            // A null parentFolderPath places the page at the project's top level. isFreeForm is
            // handed to the service unchanged.
            return pageService.createPage(projectKey,
                    parentFolderPath,
                    title,
                    isVisible,
                    isFreeForm);
        } catch (NoSuchObjectException nsoe) {
            smLogger.debug("Exception in createPage", nsoe);
            // Marks rollback even though creation failed before returning, so nothing the service
            // wrote for a missing project or folder is committed.
            mSessionContext.setRollbackOnly();
            throw nsoe;
        } catch (ObjectAlreadyExistsException oaee) {
            smLogger.debug("Exception in createPage", oaee);
            mSessionContext.setRollbackOnly();
            throw oaee;
        } catch (InvalidPathException ipe) {
            smLogger.debug("Exception in createPage", ipe);
            mSessionContext.setRollbackOnly();
            throw ipe;
        } catch (RuntimeException e) {
            //catch all unchecked exceptions
            smLogger.warn("RuntimeException in createPage", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } finally {
            if (coreService != null && transactionContextSet) {
                coreService.clearTransactionContext();
            }
        }
    } //createPage()

    /**
     * @param      sessionKey session key
     * @param      page The PageDO
     * @throws     NoSuchObjectException Thrown if the Page or parent Folder does not exist
     * @throws     InvalidSessionKeyException Thrown if the session key is invalid
     * @throws     VersionMismatchException Thrown if the version info of PageData does not match the version info of Page DO
     */
    public void setPageData(UserSessionKey sessionKey, PageDO page)
            throws NoSuchObjectException, VersionMismatchException, InvalidSessionKeyException {

        // Optimistic update. A VersionMismatchException means the PageDO's version info no longer
        // matches the stored page. The transaction is marked rollback-only, and the caller has to
        // fetch fresh data before retrying.
        boolean transactionContextSet = false;
        CoreService coreService = null;
        try {
            PageService pageService =
                    (PageService) ServiceManager.getService("PageService");
            coreService = ServiceUtil.getCoreService();
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            // Returns nothing. Success is signalled only by the absence of an exception.
            pageService.setPageData(page);
        } catch (NoSuchObjectException nsoe) {
            smLogger.debug("Exception in setPageData", nsoe);
            mSessionContext.setRollbackOnly();
            throw nsoe;
        } catch (VersionMismatchException vme) {
            // A version clash is expected under concurrent edits, so it is logged at debug, not
            // warn.
            smLogger.debug("Exception in setPageData", vme);
            mSessionContext.setRollbackOnly();
            throw vme;
        } catch (InvalidPathException ipe) {
            smLogger.debug("Exception in setPageData", ipe);
            mSessionContext.setRollbackOnly();
            throw ipe;
        } catch (RuntimeException e) {
            //catch all unchecked exceptions
            smLogger.warn("RuntimeException in setPageData", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } finally {
            if (coreService != null && transactionContextSet) {
                coreService.clearTransactionContext();
            }
        }
    } //setPageData()

    /**
     * @param      sessionKey session key
     * @param      projectKey The unique key of the Project where the Page belongs
     * @param      title The title of the page
     * @param      isVisible whether the page is visible or not
     * @return     PageDO
     * @throws     NoSuchObjectException Thrown if the Project or parent Folder does not exist
     * @throws     InvalidSessionKeyException Thrown if the session key is invalid
     * @throws     ObjectAlreadyExistsException Thrown if a Page with the same title already exists under the same Project and Folder
     */
    public PageDO createPage(UserSessionKey sessionKey,
            ProjectKey projectKey,
            java.lang.String title,
            boolean isVisible)
            throws NoSuchObjectException, ObjectAlreadyExistsException, InvalidSessionKeyException {

        // Project-level overload without a folder path. PageService receives only the project, the
        // title and the visibility flag.
        boolean transactionContextSet = false;
        CoreService coreService = null;
        try {
            PageService pageService =
                    (PageService) ServiceManager.getService("PageService");
            coreService = ServiceUtil.getCoreService();
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            // A duplicate title in the project still ends in ObjectAlreadyExistsException and a
            // rollback mark.
            return pageService.createPage(projectKey, title, isVisible);
        } catch (NoSuchObjectException nsoe) {
            smLogger.debug("Exception in createPage", nsoe);
            mSessionContext.setRollbackOnly();
            throw nsoe;
        } catch (ObjectAlreadyExistsException oaee) {
            smLogger.debug("Exception in createPage", oaee);
            mSessionContext.setRollbackOnly();
            throw oaee;
        } catch (InvalidPathException ipe) {
            smLogger.debug("Exception in createPage", ipe);
            mSessionContext.setRollbackOnly();
            throw ipe;
        } catch (RuntimeException e) {
            //catch all unchecked exceptions
            smLogger.warn("RuntimeException in createPage", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } finally {
            if (coreService != null && transactionContextSet) {
                coreService.clearTransactionContext();
            }
        }
    } //createPage()

    /**
     * @param      sessionKey session key
     * @param      projectKey The unique key of the Project where the Page belongs
     * @param      title The title of the page
     * @param      isVisible whether the page is visible or not
     * @param      isFreeForm type of page - free form or not
     * @return     PageDO
     * @throws     NoSuchObjectException Thrown if the Project or parent Folder does not exist
     * @throws     InvalidSessionKeyException Thrown if the session key is invalid
     * @throws     ObjectAlreadyExistsException Thrown if a Page with the same title already exists under the same Project and Folder
     */
    public PageDO createPage(UserSessionKey sessionKey,
            ProjectKey projectKey,
            java.lang.String title,
            boolean isVisible,
            boolean isFreeForm)
            throws NoSuchObjectException, ObjectAlreadyExistsException, InvalidSessionKeyException {

        // Project-level overload without a folder path but with isFreeForm. Otherwise it matches
        // the three-argument form.
        boolean transactionContextSet = false;
        CoreService coreService = null;
        try {
            PageService pageService =
                    (PageService) ServiceManager.getService("PageService");
            coreService = ServiceUtil.getCoreService();
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            return pageService.createPage(projectKey, title, isVisible, isFreeForm);
        } catch (NoSuchObjectException nsoe) {
            smLogger.debug("Exception in createPage", nsoe);
            mSessionContext.setRollbackOnly();
            throw nsoe;
        } catch (ObjectAlreadyExistsException oaee) {
            smLogger.debug("Exception in createPage", oaee);
            mSessionContext.setRollbackOnly();
            throw oaee;
        } catch (InvalidPathException ipe) {
            smLogger.debug("Exception in createPage", ipe);
            mSessionContext.setRollbackOnly();
            throw ipe;
        } catch (RuntimeException e) {
            //catch all unchecked exceptions
            smLogger.warn("RuntimeException in createPage", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } finally {
            if (coreService != null && transactionContextSet) {
                coreService.clearTransactionContext();
            }
        }
    } //createPage()

    /**
     * @param     sessionKey session key
     * @param     pageFolderPath full path to the page being moved
     * @param     destPath path to the destination folder
     * @throws    RBACPermissionDeniedException Thrown if user is not allowed to perform operation
     * @throws    InvalidSessionKeyException Thrown if the session key is invalid
     * @throws    InvalidPathException Thrown if the one of the paths is invalid
     */
    public void movePage(UserSessionKey sessionKey,
            FolderPath pageFolderPath,
            FolderPath destPath)
            throws RBACPermissionDeniedException, InvalidSessionKeyException {

        // Declares RBACPermissionDeniedException but not NoSuchObjectException. Per the javadoc, a
        // bad source or destination path shows up as InvalidPathException, which is unchecked and
        // so absent from the throws clause.
        boolean transactionContextSet = false;
        CoreService coreService = null;
        try {
            PageService pageService =
                    (PageService) ServiceManager.getService("PageService");
            coreService = ServiceUtil.getCoreService();
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            // pageFolderPath is the full path of the page itself and destPath is the destination
            // folder. Swapping them moves the wrong item or fails on the path.
            pageService.movePage(pageFolderPath, destPath);
        } catch (RBACPermissionDeniedException rpde) {
            // A permission denial also marks rollback, so nothing written earlier in the same
            // transaction commits.
            smLogger.debug("Exception in movePage", rpde);
            mSessionContext.setRollbackOnly();
            throw rpde;
        } catch (InvalidPathException ipe) {
            smLogger.debug("Exception in movePage", ipe);
            mSessionContext.setRollbackOnly();
            throw ipe;
        } catch (RuntimeException e) {
            //catch all unchecked exceptions
            smLogger.warn("RuntimeException in movePage", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } finally {
            if (coreService != null && transactionContextSet) {
                coreService.clearTransactionContext();
            }
        }
    } //movePage()

    /**
     * @param      sessionKey session key
     * @param      projectId The unique key of the Project
     * @return     PageList that contains the Page items of the Project
     * @throws     NoSuchObjectException Thrown if the Project does not exist
     * @throws     InvalidSessionKeyException Thrown if the session key is invalid
     */
    public PageList getProjectPages(UserSessionKey sessionKey,
            ProjectKey projectId)
            throws NoSuchObjectException, InvalidSessionKeyException {

        // A read-only lookup that still marks rollback on failure. A missing project therefore
        // also dooms any enclosing transaction the caller is part of.
        boolean transactionContextSet = false;
        CoreService coreService = null;
        try {
            PageService pageService =
                    (PageService) ServiceManager.getService("PageService");
            coreService = ServiceUtil.getCoreService();
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            // Returns the project's pages including those in sub folders. getTopLevelProjectPages
            // is the variant limited to the root folder.
            return pageService.getProjectPages(projectId);
        } catch (NoSuchObjectException nsoe) {
            smLogger.debug("Exception in getProjectPages", nsoe);
            mSessionContext.setRollbackOnly();
            throw nsoe;
        } catch (InvalidPathException ipe) {
            smLogger.debug("Exception in getProjectPages", ipe);
            mSessionContext.setRollbackOnly();
            throw ipe;
        } catch (RuntimeException e) {
            //catch all unchecked exceptions
            smLogger.warn("RuntimeException in getProjectPages", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } finally {
            if (coreService != null && transactionContextSet) {
                coreService.clearTransactionContext();
            }
        }
    } //getProjectPages()

    /**
     * A method to get only top level Project pages.
     * Unlike getProjectPages it does not return
     * pages contained in sub folders, only items on the root folder of the project.
     * @param sessionKey session key
     * @param projectId The unique key of the Project
     * @return PageList that contains the top level Page items
     * @throws NoSuchObjectException
     * @throws InvalidSessionKeyException Thrown if the session key is invalid
     */
    public PageList getTopLevelProjectPages(UserSessionKey sessionKey,
            ProjectKey projectId)
            throws NoSuchObjectException, InvalidSessionKeyException {

        // Same flow as getProjectPages. Only the delegated method differs, returning just the
        // items in the project's root folder.
        boolean transactionContextSet = false;
        CoreService coreService = null;
        try {
            PageService pageService =
                    (PageService) ServiceManager.getService("PageService");
            coreService = ServiceUtil.getCoreService();
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            return pageService.getTopLevelProjectPages(projectId);
        } catch (NoSuchObjectException nsoe) {
            smLogger.debug("Exception in getTopLevelProjectPages", nsoe);
            mSessionContext.setRollbackOnly();
            throw nsoe;
        } catch (InvalidPathException ipe) {
            smLogger.debug("Exception in getTopLevelProjectPages", ipe);
            mSessionContext.setRollbackOnly();
            throw ipe;
        } catch (RuntimeException e) {
            //catch all unchecked exceptions
            smLogger.warn("RuntimeException in getTopLevelProjectPages", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } finally {
            if (coreService != null && transactionContextSet) {
                coreService.clearTransactionContext();
            }
        }
    } //getTopLevelProjectPages()

    /**
     * @param      sessionKey session key
     * @param      pageId  The unique key of the Freeform Page
     * @return     PageList
     * @throws     NoSuchObjectException Thrown if the Page does not exist
     * @throws     InvalidSessionKeyException Thrown if the session key is invalid
     */
    public PageList getFreeformPages(UserSessionKey sessionKey,
            PageKey pageId)
            throws NoSuchObjectException, InvalidSessionKeyException {

        // Takes a PageKey, not a project key. A page that does not exist ends in
        // NoSuchObjectException and a rollback mark.
        boolean transactionContextSet = false;
        CoreService coreService = null;
        try {
            PageService pageService =
                    (PageService) ServiceManager.getService("PageService");
            coreService = ServiceUtil.getCoreService();
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            return pageService.getFreeformPages(pageId);
        } catch (NoSuchObjectException nsoe) {
            smLogger.debug("Exception in getFreeformPages", nsoe);
            mSessionContext.setRollbackOnly();
            throw nsoe;
        } catch (InvalidPathException ipe) {
            smLogger.debug("Exception in getFreeformPages", ipe);
            mSessionContext.setRollbackOnly();
            throw ipe;
        } catch (RuntimeException e) {
            //catch all unchecked exceptions
            smLogger.warn("RuntimeException in getFreeformPages", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } finally {
            if (coreService != null && transactionContextSet) {
                coreService.clearTransactionContext();
            }
        }
    } //getFreeformPages()


    /**
     * @param      sessionKey session key
     * @param      pageId The unique key of the Page
     * @return     PageDO
     * @throws     NoSuchObjectException Thrown if the Page does not exist
     * @throws     InvalidSessionKeyException Thrown if the session key is invalid
     */
    public PageDO getPageData(UserSessionKey sessionKey,
            PageKey pageId)
            throws NoSuchObjectException, InvalidSessionKeyException {

        // A single-page lookup. A missing page throws rather than returning null from this bean.
        boolean transactionContextSet = false;
        CoreService coreService = null;
        try {
            PageService pageService =
                    (PageService) ServiceManager.getService("PageService");
            coreService = ServiceUtil.getCoreService();
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            return pageService.getPageData(pageId);
        } catch (NoSuchObjectException nsoe) {
            smLogger.debug("Exception in getPageData", nsoe);
            mSessionContext.setRollbackOnly();
            throw nsoe;
        } catch (InvalidPathException ipe) {
            smLogger.debug("Exception in getPageData", ipe);
            mSessionContext.setRollbackOnly();
            throw ipe;
        } catch (RuntimeException e) {
            //catch all unchecked exceptions
            smLogger.warn("RuntimeException in getPageData", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } finally {
            if (coreService != null && transactionContextSet) {
                coreService.clearTransactionContext();
            }
        }
    } //getPageData()

    /**
     * Return all PageComponentDO children as an array of PageComponentDO
     * objects, with a version check on the components.
     * @param   sessionKey session key
     * @param   pageId The unique ID of the Page
     * @return  PageComponentDO[]
     * @throws  InvalidSessionKeyException Thrown if the session key is invalid
     */
    public PageComponentDO[] getPageComponentDataWithVersionCheck(UserSessionKey sessionKey,
            PageKey pageId)
            throws InvalidSessionKeyException {

        // No checked exception is caught here. Every failure from the service reaches the caller
        // through the InvalidPathException handler or the RuntimeException handler.
        boolean transactionContextSet = false;
        CoreService coreService = null;
        try {
            PageService pageService =
                    (PageService) ServiceManager.getService("PageService");
            coreService = ServiceUtil.getCoreService();
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            // The version check happens inside PageService. This bean only relays the resulting
            // array.
            return pageService.getPageComponentDataWithVersionCheck(pageId);
        } catch (InvalidPathException ipe) {
            smLogger.debug("Exception in getPageComponentDataWithVersionCheck", ipe);
            mSessionContext.setRollbackOnly();
            throw ipe;
        } catch (RuntimeException e) {
            //catch all unchecked exceptions
            smLogger.warn("RuntimeException in getPageComponentDataWithVersionCheck", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } finally {
            if (coreService != null && transactionContextSet) {
                coreService.clearTransactionContext();
            }
        }
    } //getPageComponentDataWithVersionCheck()


    /**
     * A method to check if the specified page is configured as a home
     * page of any project.
     * @param sessionKey session key
     * @param pageKey   The PageKey
     * @return  boolean - true if page is a home page, false otherwise
     * @throws NoSuchObjectException Thrown if the Page does not exist
     * @throws InvalidSessionKeyException Thrown if the session key is invalid
     */
    public boolean isHomePage(UserSessionKey sessionKey,
            PageKey pageKey)
            throws NoSuchObjectException, InvalidSessionKeyException {

        // A page that does not exist throws NoSuchObjectException instead of yielding false. A
        // false result therefore always refers to an existing page.
        boolean transactionContextSet = false;
        CoreService coreService = null;
        try {
            PageService pageService =
                    (PageService) ServiceManager.getService("PageService");
            coreService = ServiceUtil.getCoreService();
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            // The boolean is returned as is. Neither result marks rollback.
            return pageService.isHomePage(pageKey);
        } catch (NoSuchObjectException nsoe) {
            smLogger.debug("Exception in isHomePage", nsoe);
            mSessionContext.setRollbackOnly();
            throw nsoe;
        } catch (InvalidPathException ipe) {
            smLogger.debug("Exception in isHomePage", ipe);
            mSessionContext.setRollbackOnly();
            throw ipe;
        } catch (RuntimeException e) {
            //catch all unchecked exceptions
            smLogger.warn("RuntimeException in isHomePage", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } finally {
            if (coreService != null && transactionContextSet) {
                coreService.clearTransactionContext();
            }
        }
    } //isHomePage()

    /**
     * A method to get the home page key of a project.
     * @param     sessionKey session key
     * @param     projectKey The ProjectKey
     * @return    PageKey of home page
     * @throws    NoSuchObjectException Thrown if the Project does not exist
     * @throws    InvalidSessionKeyException Thrown if the session key is invalid
     */
    public PageKey getProjectHomeKey(UserSessionKey sessionKey,
            ProjectKey projectKey)
            throws NoSuchObjectException, InvalidSessionKeyException {

        // Looks up the home page key of a project. A missing project ends in NoSuchObjectException
        // and a rollback mark.
        boolean transactionContextSet = false;
        CoreService coreService = null;
        try {
            PageService pageService =
                    (PageService) ServiceManager.getService("PageService");


            coreService = ServiceUtil.getCoreService();
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            return pageService.getProjectHomeKey(projectKey);
        } catch (NoSuchObjectException nsoe) {
            smLogger.debug("Exception in getProjectHomeKey", nsoe);
            mSessionContext.setRollbackOnly();
            throw nsoe;
        } catch (InvalidPathException ipe) {
            smLogger.debug("Exception in getProjectHomeKey", ipe);
            mSessionContext.setRollbackOnly();
            throw ipe;
        } catch (RuntimeException e) {
            //catch all unchecked exceptions
            smLogger.warn("RuntimeException in getProjectHomeKey", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } finally {
            if (coreService != null && transactionContextSet) {
                coreService.clearTransactionContext();
            }
        }
    } //getProjectHomeKey()

    /**
     * Creates a HTML Component for the specified Page.
     * @param sessionKey    The UserSessionKey
     * @param pageId    The PageKey
     * @param compName  Component name
     * @param content   HTML content of the component
     * @param topOfPage  true if top of page, false otherwise
     * @param visibility the component visibility
     * @return PageComponentDO
     * @throws NoSuchObjectException Thrown if the Page does not exist
     * @throws ObjectAlreadyExistsException Thrown if a PageComponent with the same
     * name already exists under the given page
     * @throws InvalidSessionKeyException Thrown if the session key is invalid
     */
    public PageComponentDO createHtmlComponent(UserSessionKey sessionKey,
            PageKey pageId,
            java.lang.String compName,
            java.lang.String content,
            boolean topOfPage,
            ComponentVisibility visibility)
            throws NoSuchObjectException, ObjectAlreadyExistsException, InvalidSessionKeyException {

        // Per the javadoc, topOfPage true puts the component ahead of the existing ones. The HTML
        // content is passed through this bean unchanged.
        boolean transactionContextSet = false;
        CoreService coreService = null;
        try {
            PageService pageService =
                    (PageService) ServiceManager.getService("PageService");
            coreService = ServiceUtil.getCoreService();
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            // A component name already used on the page ends in ObjectAlreadyExistsException,
            // which marks rollback so no partial component is committed.
            return pageService.createHtmlComponent(
                    pageId,
                    compName,
                    content,
                    topOfPage,
                    visibility);
        } catch (NoSuchObjectException nsoe) {
            smLogger.debug("Exception in createHtmlComponent", nsoe);
            mSessionContext.setRollbackOnly();
            throw nsoe;
        } catch (ObjectAlreadyExistsException oaee) {
            smLogger.debug("Exception in createHtmlComponent", oaee);
            mSessionContext.setRollbackOnly();
            throw oaee;
        } catch (InvalidPathException ipe) {
            smLogger.debug("Exception in createHtmlComponent", ipe);
            mSessionContext.setRollbackOnly();
            throw ipe;
        } catch (RuntimeException e) {
            //catch all unchecked exceptions
            smLogger.warn("RuntimeException in createHtmlComponent", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } finally {
            if (coreService != null && transactionContextSet) {
                coreService.clearTransactionContext();
            }
        }
    } //createHtmlComponent()

    /**
     * Creates a Life Cycle Metric Component.
     * @param sessionKey The session key
     * @param pageId The PageKey
     * @param compName Component name
     * @param content Component content
     * @param metricProperties NamedValues
     * @param topOfPage true if top of page, false otherwise
     * @param visibility the component visibility
     * @return PageComponentDO
     * @throws NoSuchObjectException Thrown if the Page does not exist
     * @throws ObjectAlreadyExistsException Thrown if a PageComponent with the
     * same name already exists under the given page
     * @throws InvalidSessionKeyException Thrown if the session key is invalid
     */
    public PageComponentDO createLifeCycleMetricComponent(UserSessionKey sessionKey,
            PageKey pageId,
            java.lang.String compName,
            java.lang.String content,
            NamedValues metricProperties,
            boolean topOfPage,
            ComponentVisibility visibility)
            throws NoSuchObjectException, ObjectAlreadyExistsException, InvalidSessionKeyException {

        // metricProperties and content are handed to the service unchanged. This bean does no
        // validation of the metric settings.
        boolean transactionContextSet = false;
        CoreService coreService = null;
        try {
            PageService pageService =
                    (PageService) ServiceManager.getService("PageService");
            coreService = ServiceUtil.getCoreService();
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            return pageService.createLifeCycleMetricComponent(
                    pageId,
                    compName,
                    content,
                    metricProperties,
                    topOfPage,
                    visibility);
        } catch (NoSuchObjectException nsoe) {
            smLogger.debug("Exception in createLifeCycleMetricComponent", nsoe);
            mSessionContext.setRollbackOnly();
            throw nsoe;
        } catch (ObjectAlreadyExistsException oaee) {
            smLogger.debug("Exception in createLifeCycleMetricComponent", oaee);
            mSessionContext.setRollbackOnly();
            throw oaee;
        } catch (InvalidPathException ipe) {
            smLogger.debug("Exception in createLifeCycleMetricComponent", ipe);
            mSessionContext.setRollbackOnly();
            throw ipe;
        } catch (RuntimeException e) {
            //catch all unchecked exceptions
            smLogger.warn("RuntimeException in createLifeCycleMetricComponent", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } finally {
            if (coreService != null && transactionContextSet) {
                coreService.clearTransactionContext();
            }
        }
    }  //createLifeCycleMetricComponent()

    /**
     * Creates a News Component.
     * @param sessionKey The session key
     * @param pageId The PageKey
     * @param compName Component name
     * @param topOfPage true if top of page, false otherwise
     * @param visibility the component visibility
     * @return PageComponentDO
     * @throws NoSuchObjectException Thrown if the Page does not exist
     * @throws ObjectAlreadyExistsException Thrown if a PageComponent with the
     * same name already exists under the given page
     * @throws InvalidSessionKeyException Thrown if the session key is invalid
     */
    public PageComponentDO createNewsComponent(UserSessionKey sessionKey,
            PageKey pageId,
            java.lang.String compName,
            boolean topOfPage,
            ComponentVisibility visibility)
            throws NoSuchObjectException, ObjectAlreadyExistsException, InvalidSessionKeyException {

        // A News component takes no content argument, only name, position and visibility.
        boolean transactionContextSet = false;
        CoreService coreService = null;
        try {
            PageService pageService =
                    (PageService) ServiceManager.getService("PageService");
            coreService = ServiceUtil.getCoreService();
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            return pageService.createNewsComponent(
                    pageId,
                    compName,
                    topOfPage,
                    visibility);
        } catch (NoSuchObjectException nsoe) {
            smLogger.debug("Exception in createNewsComponent", nsoe);
            mSessionContext.setRollbackOnly();
            throw nsoe;
        } catch (ObjectAlreadyExistsException oaee) {
            smLogger.debug("Exception in createNewsComponent", oaee);
            mSessionContext.setRollbackOnly();
            throw oaee;
        } catch (InvalidPathException ipe) {
            smLogger.debug("Exception in createNewsComponent", ipe);
            mSessionContext.setRollbackOnly();
            throw ipe;
        } catch (RuntimeException e) {
            //catch all unchecked exceptions
            smLogger.warn("RuntimeException in createNewsComponent", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } finally {
            if (coreService != null && transactionContextSet) {
                coreService.clearTransactionContext();
            }
        }
    } //createNewsComponent()

    /**
     * Creates a Graph Component.
     * @param sessionKey The session key
     * @param pageId The PageKey
     * @param compName Component name
     * @param topOfPage true if top of page, false otherwise
     * @param visibility the component visibility
     * @return PageComponentDO
     * @throws NoSuchObjectException Thrown if the Page does not exist
     * @throws ObjectAlreadyExistsException Thrown if a PageComponent with the
     * same name already exists under the given page
     * @throws InvalidSessionKeyException Thrown if the session key is invalid
     */
    public PageComponentDO createGraphComponent(UserSessionKey sessionKey,
            PageKey pageId,
            java.lang.String compName,
            boolean topOfPage,
            ComponentVisibility visibility)
            throws NoSuchObjectException, ObjectAlreadyExistsException, InvalidSessionKeyException {

        // Same shape as createNewsComponent. Only the delegated method differs.
        boolean transactionContextSet = false;
        CoreService coreService = null;
        try {
            PageService pageService =
                    (PageService) ServiceManager.getService("PageService");
            coreService = ServiceUtil.getCoreService();
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            return pageService.createGraphComponent(
                    pageId,
                    compName,
                    topOfPage,
                    visibility);
        } catch (NoSuchObjectException nsoe) {
            smLogger.debug("Exception in createGraphComponent", nsoe);
            mSessionContext.setRollbackOnly();
            throw nsoe;
        } catch (ObjectAlreadyExistsException oaee) {
            smLogger.debug("Exception in createGraphComponent", oaee);
            mSessionContext.setRollbackOnly();
            throw oaee;
        } catch (InvalidPathException ipe) {
            smLogger.debug("Exception in createGraphComponent", ipe);
            mSessionContext.setRollbackOnly();
            throw ipe;
        } catch (RuntimeException e) {
            //catch all unchecked exceptions
            smLogger.warn("RuntimeException in createGraphComponent", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } finally {
            if (coreService != null && transactionContextSet) {
                coreService.clearTransactionContext();
            }
        }
    }

    /**
     * Creates a Document Component.
     * @param sessionKey The session key
     * @param pageId The PageKey
     * @param compName Component name
     * @param documentFolder The path to the documentFolder
     * @param topOfPage true if top of page, false otherwise
     * @param visibility the component visibility
     * @return PageComponentDO
     * @throws NoSuchObjectException Thrown if the Page does not exist
     * @throws ObjectAlreadyExistsException Thrown if a PageComponent with the
     * same name already exists under the given page
     * @throws InvalidSessionKeyException Thrown if the session key is invalid
     */
    public PageComponentDO createDocumentsComponent(UserSessionKey sessionKey,
            PageKey pageId,
            java.lang.String compName,
            java.lang.String documentFolder,
            boolean topOfPage,
            ComponentVisibility visibility)
            throws NoSuchObjectException, ObjectAlreadyExistsException, InvalidSessionKeyException {

        // documentFolder is a plain String path, not a FolderPath. This bean does no parsing, so a
        // malformed value reaches PageService unchanged.
        boolean transactionContextSet = false;
        CoreService coreService = null;
        try {
            PageService pageService =
                    (PageService) ServiceManager.getService("PageService");
            coreService = ServiceUtil.getCoreService();
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            return pageService.createDocumentsComponent(
                    pageId,
                    compName,
                    documentFolder,
                    topOfPage,
                    visibility);
        } catch (NoSuchObjectException nsoe) {
            smLogger.debug("Exception in createDocumentsComponent", nsoe);
            mSessionContext.setRollbackOnly();
            throw nsoe;
        } catch (ObjectAlreadyExistsException oaee) {
            smLogger.debug("Exception in createDocumentsComponent", oaee);
            mSessionContext.setRollbackOnly();
            throw oaee;
        } catch (InvalidPathException ipe) {
            smLogger.debug("Exception in createDocumentsComponent", ipe);
            mSessionContext.setRollbackOnly();
            throw ipe;
        } catch (RuntimeException e) {
            //catch all unchecked exceptions
            smLogger.warn("RuntimeException in createDocumentsComponent", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } finally {
            if (coreService != null && transactionContextSet) {
                coreService.clearTransactionContext();
            }
        }
    } //createDocumentsComponent()

    /**
     * Creates a Tracker Component.
     * @param sessionKey The session key
     * @param pageId The PageKey
     * @param compName Component name
     * @param trackerSearchesIds An array of query ids
     * @param count The maximum number of records to display
     * @param topOfPage true if top of page, false otherwise
     * @param visibility the component visibility
     * @return PageComponentDO
     * @throws NoSuchObjectException Thrown if the Page does not exist
     * @throws ObjectAlreadyExistsException Thrown if a PageComponent with the
     * same name already exists under the given page
     * @throws InvalidSessionKeyException Thrown if the session key is invalid
     */
    public PageComponentDO createTrackerComponent(UserSessionKey sessionKey,
            PageKey pageId,
            String compName,
            String[] trackerSearchesIds,
            String count,
            boolean topOfPage,
            ComponentVisibility visibility)
            throws NoSuchObjectException, ObjectAlreadyExistsException, InvalidSessionKeyException {

        // count is a String and reaches the service unparsed, so any numeric check happens there,
        // not here. trackerSearchesIds is passed on as given, whether it is empty or null.
        boolean transactionContextSet = false;
        CoreService coreService = null;
        try {
            PageService pageService =
                    (PageService) ServiceManager.getService("PageService");
            coreService = ServiceUtil.getCoreService();
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            return pageService.createTrackerComponent(
                    pageId,
                    compName,
                    trackerSearchesIds,
                    count,
                    topOfPage,
                    visibility);
        } catch (NoSuchObjectException nsoe) {
            smLogger.debug("Exception in createTrackerComponent", nsoe);
            mSessionContext.setRollbackOnly();
            throw nsoe;
        } catch (ObjectAlreadyExistsException oaee) {
            smLogger.debug("Exception in createTrackerComponent", oaee);
            mSessionContext.setRollbackOnly();
            throw oaee;
        } catch (InvalidPathException ipe) {
            smLogger.debug("Exception in createTrackerComponent", ipe);
            mSessionContext.setRollbackOnly();
            throw ipe;
        } catch (RuntimeException e) {
            //catch all unchecked exceptions
            smLogger.warn("RuntimeException in createTrackerComponent", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } finally {
            if (coreService != null && transactionContextSet) {
                coreService.clearTransactionContext();
            }
        }
    } //createTrackerComponent()

    /**
     * Creates a Subprojects Component.
     * @param   sessionKey The session key
     * @param   pageId Page Key
     * @param compName Component name
     * @param maxDisplayCount The maximum number of subprojects to display
     * @param topOfPage should be inserted at top of page
     * @param visibility the component visibility
     * @return PageComponentDO
     * @throws NoSuchObjectException Thrown if the Page does not exist
     * @throws ObjectAlreadyExistsException Thrown if a PageComponent with the
     * same name already exists under the given page
     * @throws InvalidSessionKeyException Thrown if the session key is invalid
     */
    public PageComponentDO createSubprojectsComponent(UserSessionKey sessionKey,
            PageKey pageId,
            String compName,
            String maxDisplayCount,
            boolean topOfPage,
            ComponentVisibility visibility)
            throws NoSuchObjectException, ObjectAlreadyExistsException, InvalidSessionKeyException {

        // maxDisplayCount is a String passed through unparsed, like count in
        // createTrackerComponent.
        boolean transactionContextSet = false;
        CoreService coreService = null;
        try {
            PageService pageService =
                    (PageService) ServiceManager.getService("PageService");
            coreService = ServiceUtil.getCoreService();
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            return pageService.createSubprojectsComponent(
                    pageId,
                    compName,
                    maxDisplayCount,
                    topOfPage,
                    visibility);
        } catch (NoSuchObjectException nsoe) {
            smLogger.debug("Exception in createSubprojectsComponent", nsoe);
            mSessionContext.setRollbackOnly();
            throw nsoe;
        } catch (ObjectAlreadyExistsException oaee) {
            smLogger.debug("Exception in createSubprojectsComponent", oaee);
            mSessionContext.setRollbackOnly();
            throw oaee;
        } catch (InvalidPathException ipe) {
            smLogger.debug("Exception in createSubprojectsComponent", ipe);
            mSessionContext.setRollbackOnly();
            throw ipe;
        } catch (RuntimeException e) {
            //catch all unchecked exceptions
            smLogger.warn("RuntimeException in createSubprojectsComponent", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } finally {
            if (coreService != null && transactionContextSet) {
                coreService.clearTransactionContext();
            }
        }
    } //createSubprojectsComponent()

    /**
     * Creates a Wiki Component.
     * @param sessionKey The session key
     * @param pageId The PageKey
     * @param compName Component name
     * @param wikiTopic The wiki topic to display
     * @param topOfPage should be inserted at top of page
     * @param visibility the component visibility
     * @return PageComponentDO
     * @throws NoSuchObjectException Thrown if the Page does not exist
     * @throws ObjectAlreadyExistsException Thrown if a PageComponent with the
     * same name already exists under the given page
     * @throws InvalidSessionKeyException Thrown if the session key is invalid
     */
    public PageComponentDO createWikiComponent(UserSessionKey sessionKey,
            PageKey pageId,
            String compName,
            String wikiTopic,
            boolean topOfPage,
            ComponentVisibility visibility)
            throws NoSuchObjectException, ObjectAlreadyExistsException, InvalidSessionKeyException {

        // wikiTopic is passed to the service unchanged. A duplicate component name ends in
        // ObjectAlreadyExistsException and a rollback mark.
        boolean transactionContextSet = false;
        CoreService coreService = null;
        try {
            PageService pageService =
                    (PageService) ServiceManager.getService("PageService");
            coreService = ServiceUtil.getCoreService();
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            return pageService.createWikiComponent(
                    pageId,
                    compName,
                    wikiTopic,
                    topOfPage,
                    visibility);
        } catch (NoSuchObjectException nsoe) {
            smLogger.debug("Exception in createWikiComponent", nsoe);
            mSessionContext.setRollbackOnly();
            throw nsoe;
        } catch (ObjectAlreadyExistsException oaee) {
            smLogger.debug("Exception in createWikiComponent", oaee);
            mSessionContext.setRollbackOnly();
            throw oaee;
        } catch (InvalidPathException ipe) {
            smLogger.debug("Exception in createWikiComponent", ipe);
            mSessionContext.setRollbackOnly();
            throw ipe;
        } catch (RuntimeException e) {
            //catch all unchecked exceptions
            smLogger.warn("RuntimeException in createWikiComponent", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } finally {
            if (coreService != null && transactionContextSet) {
                coreService.clearTransactionContext();
            }
        }
    } //createWikiComponent()

    /**
     * @param      sessionKey The session key
     * @param      compKey The PageComponentKey
     * @return     PageComponentDO
     * @throws     NoSuchObjectException Thrown if the PageComponent does not exist
     * @throws     InvalidSessionKeyException Thrown if the session key is invalid
     */
    public PageComponentDO getPageComponentData(UserSessionKey sessionKey,
            PageComponentKey compKey)
            throws NoSuchObjectException, InvalidSessionKeyException {

        // Returns one component by its PageComponentKey. The overload below takes a PageKey and
        // returns all components of the page.
        boolean transactionContextSet = false;
        CoreService coreService = null;
        try {
            PageService pageService =
                    (PageService) ServiceManager.getService("PageService");
            coreService = ServiceUtil.getCoreService();
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            return pageService.getPageComponentData(compKey);
        } catch (NoSuchObjectException nsoe) {
            smLogger.debug("Exception in getPageComponentData", nsoe);
            mSessionContext.setRollbackOnly();
            throw nsoe;
        } catch (InvalidPathException ipe) {
            smLogger.debug("Exception in getPageComponentData", ipe);
            mSessionContext.setRollbackOnly();
            throw ipe;
        } catch (RuntimeException e) {
            //catch all unchecked exceptions
            smLogger.warn("RuntimeException in getPageComponentData", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } finally {
            if (coreService != null && transactionContextSet) {
                coreService.clearTransactionContext();
            }
        }
    } //getPageComponentData()

    /**
     * Get all of the PageComponentDOs for the specified page.
     * @param      sessionKey The session key
     * @param      pageId The PageKey
     * @return     PageComponentDO[]
     * @throws     NoSuchObjectException Thrown if the Page does not exist
     * @throws     InvalidSessionKeyException Thrown if the session key is invalid
     */
    public PageComponentDO[] getPageComponentData(UserSessionKey sessionKey,
            PageKey pageId)
            throws NoSuchObjectException, InvalidSessionKeyException {

        // Returns every component of the page, without the version check done by
        // getPageComponentDataWithVersionCheck.
        boolean transactionContextSet = false;
        CoreService coreService = null;
        try {
            PageService pageService =
                    (PageService) ServiceManager.getService("PageService");
            coreService = ServiceUtil.getCoreService();
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            return pageService.getPageComponentData(pageId);
        } catch (NoSuchObjectException nsoe) {
            smLogger.debug("Exception in getPageComponentData", nsoe);
            mSessionContext.setRollbackOnly();
            throw nsoe;
        } catch (InvalidPathException ipe) {
            smLogger.debug("Exception in getPageComponentData", ipe);
            mSessionContext.setRollbackOnly();
            throw ipe;
        } catch (RuntimeException e) {
            //catch all unchecked exceptions
            smLogger.warn("RuntimeException in getPageComponentData", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } finally {
            if (coreService != null && transactionContextSet) {
                coreService.clearTransactionContext();
            }
        }
    } //getPageComponentData()

    /**
     * Sets the order of the pages specified by their keys.
     * @param sessionKey The session key.
     * @param folderKey The folder that contains the Pages.
     * @param childrenPageIds array containing the Page keys that are ordered.
     * @return false if not all of the Pages passed were in this folder.
     * @throws NoSuchObjectException
     * @throws InvalidSessionKeyException
     */
    public boolean setPageDisplayOrder(UserSessionKey sessionKey, FolderKey folderKey, PageKey[] childrenPageIds)
            throws NoSuchObjectException, InvalidSessionKeyException {
        // A false return means not every given page was in the folder. That is a normal return, so
        // no rollback is marked and whatever the service wrote stays in the transaction.
        boolean transactionContextSet = false;
        CoreService coreService = null;
        try {
            PageService pageService = (PageService) ServiceManager.getService("PageService");
            coreService = ServiceUtil.getCoreService();
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            // childrenPageIds is passed on unchanged. Its array order is what the service receives
            // as the requested order.
            return pageService.setPageDisplayOrder(folderKey, childrenPageIds);
        } catch (NoSuchObjectException nsoe) {
            smLogger.debug("Exception in setPageDisplayOrder", nsoe);
            mSessionContext.setRollbackOnly();
            throw nsoe;
        } catch (InvalidPathException ipe) {
            smLogger.debug("Exception in setPageDisplayOrder", ipe);
            mSessionContext.setRollbackOnly();
            throw ipe;
        } catch (RuntimeException e) {
            //catch all unchecked exceptions
            smLogger.warn("RuntimeException in setPageDisplayOrder", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } finally {
            if (coreService != null && transactionContextSet) {
                coreService.clearTransactionContext();
            }
        }
    }

    /**
     * A method to set the order of the components on the specified Page.
     * @param    sessionKey The session key
     * @param    pageId Id of the page that the components belong to
     * @param    components Array of PageComponentDO objects
     * @throws   NoSuchObjectException Thrown if the Page does not exist
     * @throws InvalidSessionKeyException Thrown if the session key is invalid
     */
    public void setComponentDisplayOrder(UserSessionKey sessionKey,
            PageKey pageId,
            PageComponentDO[] components)
            throws NoSuchObjectException, InvalidSessionKeyException {

        // Returns nothing. Failures surface only as exceptions, each of which marks rollback.
        boolean transactionContextSet = false;
        CoreService coreService = null;
        try {
            PageService pageService =
                    (PageService) ServiceManager.getService("PageService");
            coreService = ServiceUtil.getCoreService();
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            pageService.setComponentDisplayOrder(pageId, components);
        } catch (NoSuchObjectException nsoe) {
            smLogger.debug("Exception in setComponentDisplayOrder", nsoe);
            mSessionContext.setRollbackOnly();
            throw nsoe;
        } catch (InvalidPathException ipe) {
            smLogger.debug("Exception in setComponentDisplayOrder", ipe);
            mSessionContext.setRollbackOnly();
            throw ipe;
        } catch (RuntimeException e) {
            //catch all unchecked exceptions
            smLogger.warn("RuntimeException in setComponentDisplayOrder", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } finally {
            if (coreService != null && transactionContextSet) {
                coreService.clearTransactionContext();
            }
        }
    } //setComponentDisplayOrder()

    /**
     * @param      sessionKey The session key
     * @param      pageComponent The PageComponentDO
     * @throws     NoSuchObjectException Thrown if the PageComponent or parent Page
     * does not exist
     * @throws InvalidSessionKeyException Thrown if the session key is invalid
     * @throws     VersionMismatchException Thrown if the version info of PageComponentData does
     * not match the version info in the PageComponent DO
     * @throws     FieldValueLengthException Thrown if the passed in field value length exceeds
     * the maximum field length
     */
    public void setPageComponentData(UserSessionKey sessionKey,
            PageComponentDO pageComponent)
            throws NoSuchObjectException, VersionMismatchException, FieldValueLengthException,
            InvalidSessionKeyException {

        // Three checked failures can come back: a missing component or page, a version clash, or a
        // field value longer than the maximum field length. Each one dooms the transaction before
        // being rethrown.
        boolean transactionContextSet = false;
        CoreService coreService = null;
        try {
            PageService pageService =
                    (PageService) ServiceManager.getService("PageService");
            coreService = ServiceUtil.getCoreService();
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            pageService.setPageComponentData(pageComponent);
        } catch (NoSuchObjectException nsoe) {
            smLogger.debug("Exception in setPageComponentData", nsoe);
            mSessionContext.setRollbackOnly();
            throw nsoe;
        } catch (VersionMismatchException vme) {
            smLogger.debug("Exception in setPageComponentData", vme);
            mSessionContext.setRollbackOnly();
            throw vme;
        } catch (FieldValueLengthException fvle) {
            // A value that is too long is treated like a version clash: it is logged at debug and
            // the update is rolled back as a whole.
            smLogger.debug("Exception in setPageComponentData", fvle);
            mSessionContext.setRollbackOnly();
            throw fvle;
        } catch (InvalidPathException ipe) {
            smLogger.debug("Exception in setPageComponentData", ipe);
            mSessionContext.setRollbackOnly();
            throw ipe;
        } catch (RuntimeException e) {
            //catch all unchecked exceptions
            smLogger.warn("RuntimeException in setPageComponentData", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } finally {
            if (coreService != null && transactionContextSet) {
                coreService.clearTransactionContext();
            }
        }
    } //setPageComponentData()

    /**
     * @param      sessionKey The session key
     * @param      pageKey The PageKey
     * @throws     NoSuchObjectException Thrown if the Page does not exist
     * @throws     CannotDeleteHomePageException Thrown if trying to delete a home page
     * @throws InvalidSessionKeyException Thrown if the session key is invalid
     */
    public void deletePage(UserSessionKey sessionKey,
            PageKey pageKey)
            throws NoSuchObjectException, CannotDeleteHomePageException, InvalidSessionKeyException {

        // Deleting a page configured as a home page ends in CannotDeleteHomePageException. The
        // rollback mark keeps anything written before that check from committing.
        boolean transactionContextSet = false;
        CoreService coreService = null;
        try {
            PageService pageService =
                    (PageService) ServiceManager.getService("PageService");
            coreService = ServiceUtil.getCoreService();
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            pageService.deletePage(pageKey);
        } catch (NoSuchObjectException nsoe) {
            smLogger.debug("Exception in deletePage", nsoe);
            mSessionContext.setRollbackOnly();
            throw nsoe;
        } catch (CannotDeleteHomePageException chpe) {
            smLogger.debug("Exception in deletePage", chpe);
            mSessionContext.setRollbackOnly();
            throw chpe;
        } catch (InvalidPathException ipe) {
            smLogger.debug("Exception in deletePage", ipe);
            mSessionContext.setRollbackOnly();
            throw ipe;
        } catch (RuntimeException e) {
            //catch all unchecked exceptions
            smLogger.warn("RuntimeException in deletePage", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } finally {
            if (coreService != null && transactionContextSet) {
                coreService.clearTransactionContext();
            }
        }
    } //deletePage()

    /**
     * @param      sessionKey The session key
     * @param      pageCompKey The PageComponentKey
     * @throws     NoSuchObjectException Thrown if the PageComponent or parent Page
     * does not exist
     * @throws InvalidSessionKeyException Thrown if the session key is invalid
     */
    public void deletePageComponent(UserSessionKey sessionKey,
            PageComponentKey pageCompKey)
            throws NoSuchObjectException, InvalidSessionKeyException {

        // A missing component or parent page ends in NoSuchObjectException and a rollback mark.
        boolean transactionContextSet = false;
        CoreService coreService = null;
        try {
            PageService pageService =
                    (PageService) ServiceManager.getService("PageService");
            coreService = ServiceUtil.getCoreService();
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            pageService.deletePageComponent(pageCompKey);
        } catch (NoSuchObjectException nsoe) {
            smLogger.debug("Exception in deletePageComponent", nsoe);
            mSessionContext.setRollbackOnly();
            throw nsoe;
        } catch (InvalidPathException ipe) {
            smLogger.debug("Exception in deletePageComponent", ipe);
            mSessionContext.setRollbackOnly();
            throw ipe;
        } catch (RuntimeException e) {
            //catch all unchecked exceptions
            smLogger.warn("RuntimeException in deletePageComponent", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } finally {
            if (coreService != null && transactionContextSet) {
                coreService.clearTransactionContext();
            }
        }
    } //deletePageComponent()

    /**
     * Updates the home page of the project.
     * @param sessionKey The session key
     * @param projectId
     * @throws NoSuchObjectException
     * @throws InvalidSessionKeyException Thrown if the session key is invalid
     */
    public void updateProjectHome(UserSessionKey sessionKey,
            ProjectKey projectId)
            throws NoSuchObjectException, InvalidSessionKeyException {

        // Takes only the project key. Whatever home page is chosen is decided by PageService.
        boolean transactionContextSet = false;
        CoreService coreService = null;
        try {
            PageService pageService =
                    (PageService) ServiceManager.getService("PageService");
            coreService = ServiceUtil.getCoreService();
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            pageService.updateProjectHome(projectId);
        } catch (NoSuchObjectException nsoe) {
            smLogger.debug("Exception in updateProjectHome", nsoe);
            mSessionContext.setRollbackOnly();
            throw nsoe;
        } catch (InvalidPathException ipe) {
            smLogger.debug("Exception in updateProjectHome", ipe);
            mSessionContext.setRollbackOnly();
            throw ipe;
        } catch (RuntimeException e) {
            //catch all unchecked exceptions
            smLogger.warn("RuntimeException in updateProjectHome", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } finally {
            if (coreService != null && transactionContextSet) {
                coreService.clearTransactionContext();
            }
        }
    } //updateProjectHome()

    /**
     * Add an image file to the image storage area for the given project.
     * @param sessionKey The session key
     * @param projectId the unique id of the project to which the image is being added
     * @param imageFile the image file
     * @return the AttachmentDO that represents the image file
     * @throws NoSuchObjectException if the project or its image area is not found
     * @throws InvalidSessionKeyException Thrown if the session key is invalid
     */
    public AttachmentDO addImage(UserSessionKey sessionKey,
            ProjectKey projectId,
            StoredFileDO imageFile)
            throws NoSuchObjectException, InvalidSessionKeyException {

        // A missing project or image area ends in NoSuchObjectException. The rollback mark keeps
        // anything the service stored before failing from committing.
        boolean transactionContextSet = false;
        CoreService coreService = null;
        try {
            PageService pageService =
                    (PageService) ServiceManager.getService("PageService");
            coreService = ServiceUtil.getCoreService();
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            // imageFile is handed over as given. This bean does not inspect the file or its type.
            return pageService.addImage(projectId, imageFile);
        } catch (NoSuchObjectException nsoe) {
            smLogger.debug("Exception in addImage", nsoe);
            mSessionContext.setRollbackOnly();
            throw nsoe;
        } catch (InvalidPathException ipe) {
            smLogger.debug("Exception in addImage", ipe);
            mSessionContext.setRollbackOnly();
            throw ipe;
        } catch (RuntimeException e) {
            //catch all unchecked exceptions
            smLogger.warn("RuntimeException in addImage", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } finally {
            if (coreService != null && transactionContextSet) {
                coreService.clearTransactionContext();
            }
        }
    } //addImage()

    /**
     * List all of the image files in the project's image storage area.
     * @param sessionKey The session key
     * @param projectId the unique id of the project whose images are being listed
     * @return a list of AttachmentDO representing the images in the project's
     * image storage area
     * @throws NoSuchObjectException if the project or its image area is not found
     * @throws InvalidSessionKeyException Thrown if the session key is invalid
     */
    public AttachmentList listImages(UserSessionKey sessionKey,
            ProjectKey projectId)
            throws NoSuchObjectException, InvalidSessionKeyException {

        // Lists the project's image area. A missing project or area throws rather than returning
        // an empty list.
        boolean transactionContextSet = false;
        CoreService coreService = null;
        try {
            PageService pageService =
                    (PageService) ServiceManager.getService("PageService");
            coreService = ServiceUtil.getCoreService();
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            return pageService.listImages(projectId);
        } catch (NoSuchObjectException nsoe) {
            smLogger.debug("Exception in listImages", nsoe);
            mSessionContext.setRollbackOnly();
            throw nsoe;
        } catch (InvalidPathException ipe) {
            smLogger.debug("Exception in listImages", ipe);
            mSessionContext.setRollbackOnly();
            throw ipe;
        } catch (RuntimeException e) {
            //catch all unchecked exceptions
            smLogger.warn("RuntimeException in listImages", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } finally {
            if (coreService != null && transactionContextSet) {
                coreService.clearTransactionContext();
            }
        }
    } //listImages()

    /**
     * <p>List all of the pages of the specified project that the user is allowed to
     * view.</p>
     * @param   sessionKey The session key
     * @param   projectKey specifies the project whose pages are to be listed
     * @return  PageList that contains the Page List items
     * @throws RBACPermissionDeniedException if the user is not allowed to view
     * pages of the specified project.
     * @throws InvalidSessionKeyException Thrown if the session key is invalid
     */
    public PageList listProjectPages(UserSessionKey sessionKey,
            com.jalvinex.sf.server.types.ProjectKey projectKey)
            throws RBACPermissionDeniedException, InvalidSessionKeyException {

        // Per the javadoc, a user who may not view the project's pages gets
        // RBACPermissionDeniedException, not an empty list.
        boolean transactionContextSet = false;
        CoreService coreService = null;
        try {
            PageService pageService =
                    (PageService) ServiceManager.getService("PageService");
            coreService = ServiceUtil.getCoreService();
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            return pageService.listProjectPages(projectKey);
        } catch (RBACPermissionDeniedException rpde) {
            smLogger.debug("Exception in listProjectPages", rpde);
            mSessionContext.setRollbackOnly();
            throw rpde;
        } catch (InvalidPathException ipe) {
            smLogger.debug("Exception in listProjectPages", ipe);
            mSessionContext.setRollbackOnly();
            throw ipe;
        } catch (RuntimeException e) {
            //catch all unchecked exceptions
            smLogger.warn("RuntimeException in listProjectPages", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } finally {
            if (coreService != null && transactionContextSet) {
                coreService.clearTransactionContext();
            }
        }
    } //listProjectPages()

    /**
     * <p>List all of the page components of the specified page.</p>
     * @param   sessionKey The session key
     * @param   pageKey specifies the page whose components are to be listed
     * @return  PageComponent list.
     * @throws RBACPermissionDeniedException if the user is not allowed to view
     * components of the specified page.
     * @throws InvalidSessionKeyException Thrown if the session key is invalid
     */
    public PageComponentDO[] listPageComponets(UserSessionKey sessionKey,
            com.jalvinex.sf.server.types.PageKey pageKey)
            throws RBACPermissionDeniedException, InvalidSessionKeyException {

        // Same permission rule as listProjectPages, applied to the components of one page.
        boolean transactionContextSet = false;
        CoreService coreService = null;
        try {
            PageService pageService =
                    (PageService) ServiceManager.getService("PageService");
            coreService = ServiceUtil.getCoreService();
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            return pageService.listPageComponets(pageKey);
        } catch (RBACPermissionDeniedException rpde) {
            smLogger.debug("Exception in listPageComponets", rpde);
            mSessionContext.setRollbackOnly();
            throw rpde;
        } catch (InvalidPathException ipe) {
            smLogger.debug("Exception in listPageComponets", ipe);
            mSessionContext.setRollbackOnly();
            throw ipe;
        } catch (RuntimeException e) {
            //catch all unchecked exceptions
            smLogger.warn("RuntimeException in listPageComponets", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } finally {
            if (coreService != null && transactionContextSet) {
                coreService.clearTransactionContext();
            }
        }
    } //listPageComponets()

    /**
     * Search for Pages based on the filter condition specified.
     * @param   sessionKey The session key
     * @param   filter - Filter object
     * @return  pageList - List of pages matching the filter criteria
     * or empty list if no pages found.
     * @throws  InvalidSessionKeyException Thrown if the session key is invalid
     * @throws  SearchQuerySyntaxException - search query has syntax error
     * @throws  RBACPermissionDeniedException - if user does not have privileges
     */
    public PageList listPages(UserSessionKey sessionKey, Filter filter)
            throws RBACPermissionDeniedException, SearchQuerySyntaxException,
            InvalidSessionKeyException {

        // A filter with no matches gives an empty list, not an exception. A malformed search query
        // gives SearchQuerySyntaxException, which still marks rollback.
        boolean transactionContextSet = false;
        CoreService coreService = null;
        try {
            PageService pageService =
                    (PageService) ServiceManager.getService("PageService");
            coreService = ServiceUtil.getCoreService();
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            // The filter is passed through unchanged. This bean adds no conditions of its own.
            return pageService.listPages(filter);
        } catch (RBACPermissionDeniedException rpde) {
            smLogger.debug("Exception in listPages", rpde);
            mSessionContext.setRollbackOnly();
            throw rpde;
        } catch (SearchQuerySyntaxException sqse) {
            smLogger.debug("Exception in listPages", sqse);
            mSessionContext.setRollbackOnly();
            throw sqse;
        } catch (InvalidPathException ipe) {
            smLogger.debug("Exception in listPages", ipe);
            mSessionContext.setRollbackOnly();
            throw ipe;
        } catch (RuntimeException e) {
            //catch all unchecked exceptions
            smLogger.warn("RuntimeException in listPages", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } finally {
            if (coreService != null && transactionContextSet) {
                coreService.clearTransactionContext();
            }
        }
    } //listPages()


    /**
     * A method to create an IntegratedApp PageComponent on the specified Page.
     * @param sessionKey The session key
     * @param pageKey       The page on which to add the component
     * @param appName       The application name
     * @param projectLinkId The ProjectLinkItem's id
     * @param content       some configuration data for the component (App specific)
     * @param topOfPage     Indicates if the component should be added to the top of the ordering
     * @param visibility    Indicates the component visibility
     * @param itemsPerpage  maximum number of items to be displayed
     * @return              PageComponentDO
     * @throws  NoSuchObjectException Thrown if the Page does not exist
     * @throws  InvalidSessionKeyException Thrown if the session key is invalid
     */
    public PageComponentDO createIntegratedAppPageComponent(UserSessionKey sessionKey,
            PageKey pageKey,
            String appName,
            String projectLinkId,
            String[] content,
            boolean topOfPage,
            ComponentVisibility visibility,
            String itemsPerpage)
            throws NoSuchObjectException, InvalidSessionKeyException {

        // Unlike the other create methods, this one has no ObjectAlreadyExistsException handler.
        // Among checked exceptions, only NoSuchObjectException is caught.
        boolean transactionContextSet = false;
        CoreService coreService = null;
        try {
            PageService pageService =
                    (PageService) ServiceManager.getService("PageService");
            coreService = ServiceUtil.getCoreService();
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            // content is an array of app-specific strings and itemsPerpage is a String. Both reach
            // the service unchanged.
            return pageService.createIntegratedAppPageComponent(
                    pageKey,
                    appName,
                    projectLinkId,
                    content,
                    topOfPage,
                    visibility,
                    itemsPerpage);
        } catch (NoSuchObjectException nsoe) {
            smLogger.debug("Exception in createIntegratedAppPageComponent", nsoe);
            mSessionContext.setRollbackOnly();
            throw nsoe;
        } catch (InvalidPathException ipe) {
            smLogger.debug("Exception in createIntegratedAppPageComponent", ipe);
            mSessionContext.setRollbackOnly();
            throw ipe;
        } catch (RuntimeException e) {
            //catch all unchecked exceptions
            smLogger.warn("RuntimeException in createIntegratedAppPageComponent", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } finally {
            if (coreService != null && transactionContextSet) {
                coreService.clearTransactionContext();
            }
        }
    } //createIntegratedAppPageComponent()

    /**
     * <p>Creates a Chart Component.
     * @param sessionKey the session key
     * @param pageKey the page on which to add the component
     * @param compName the name of the new component
     * @param chartFolderIds The folders on which the charts are based.
     * @param chartViews The Chart Types.
     * @param chartViewOrder Labels of the charts.
     * @param topOfPage <code>true</code> if this component should be placed on
     * top of all other components, <code>false</code> otherwise.
     * @param visibility the component's visibility
     * @return the new PageComponentDO
     * @throws NoSuchObjectException the specified page does not exist
     * @throws ObjectAlreadyExistsException a PageComponent with the same name
     * already exists under the given page
     * @throws InvalidSessionKeyException the specified session is not valid
     */
    public PageComponentDO createChartComponent(UserSessionKey sessionKey,
            PageKey pageKey,
            String compName,
            String[] chartFolderIds,
            String[] chartViews,
            String[] chartViewOrder,
            boolean topOfPage,
            ComponentVisibility visibility)
            throws NoSuchObjectException, ObjectAlreadyExistsException, InvalidSessionKeyException {
        // chartFolderIds, chartViews and chartViewOrder are passed through as given. This bean
        // does not check that their lengths match.
        boolean transactionContextSet = false;
        CoreService coreService = null;
        try {
            PageService pageService =
                    (PageService) ServiceManager.getService("PageService");
            coreService = ServiceUtil.getCoreService();
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            // A component name already used on the page ends in ObjectAlreadyExistsException and a
            // rollback mark.
            return pageService.createChartComponent(
                    pageKey,
                    compName,
                    chartFolderIds,
                    chartViews,
                    chartViewOrder,
                    topOfPage,
                    visibility);
        } catch (NoSuchObjectException nsoe) {
            smLogger.debug("Exception in createChartComponent", nsoe);
            mSessionContext.setRollbackOnly();
            throw nsoe;
        } catch (ObjectAlreadyExistsException oaee) {
            smLogger.debug("Exception in createChartComponent", oaee);
            mSessionContext.setRollbackOnly();
            throw oaee;
        } catch (InvalidPathException ipe) {
            smLogger.debug("Exception in createChartComponent", ipe);
            mSessionContext.setRollbackOnly();
            throw ipe;
        } catch (RuntimeException e) {
            //catch all unchecked exceptions
            smLogger.warn("RuntimeException in createChartComponent", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } finally {
            if (coreService != null && transactionContextSet) {
                coreService.clearTransactionContext();
            }
        }
    }


    /**
     * A method to set the chart data of a chart PageComponent.
     * @param sessionKey The session key
     * @param pageComponent The PageComponentDO
     * @param chartFolderIds The folders on which the charts are based.
     * @param chartViews The Chart Types.
     * @param chartViewOrder Labels of the charts.
     * @throws NoSuchObjectException Thrown if the PageComponent or parent Page
     * does not exist
     * @throws InvalidSessionKeyException Thrown if the session key is invalid
     * @throws VersionMismatchException Thrown if the version info of PageComponentData does
     * not match the version info in the PageComponent DO
     * @throws FieldValueLengthException Thrown if the passed in field value length exceeds
     * the maximum field length
     */
    public void setChartComponentData(UserSessionKey sessionKey,
            PageComponentDO pageComponent,
            String[] chartFolderIds,
            String[] chartViews,
            String[] chartViewOrder)
            throws NoSuchObjectException, VersionMismatchException, FieldValueLengthException,
            InvalidSessionKeyException {

        // Follows the same version and field-length rules as setPageComponentData, with the chart
        // arrays updated in the same call.
        boolean transactionContextSet = false;
        CoreService coreService = null;
        try {
            PageService pageService =
                    (PageService) ServiceManager.getService("PageService");
            coreService = ServiceUtil.getCoreService();
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            // The three chart arrays are passed through unchanged, so their lengths and alignment
            // must be consistent before this call.
            pageService.setChartComponentData(
                    pageComponent,
                    chartFolderIds,
                    chartViews,
                    chartViewOrder);
        } catch (NoSuchObjectException nsoe) {
            smLogger.debug("Exception in setChartComponentData", nsoe);
            mSessionContext.setRollbackOnly();
            throw nsoe;
        } catch (VersionMismatchException vme) {
            smLogger.debug("Exception in setChartComponentData", vme);
            mSessionContext.setRollbackOnly();
            throw vme;
        } catch (FieldValueLengthException fvle) {
            smLogger.debug("Exception in setChartComponentData", fvle);
            mSessionContext.setRollbackOnly();
            throw fvle;
        } catch (InvalidPathException ipe) {
            smLogger.debug("Exception in setChartComponentData", ipe);
            mSessionContext.setRollbackOnly();
            throw ipe;
        } catch (RuntimeException e) {
            //catch all unchecked exceptions
            smLogger.warn("RuntimeException in setChartComponentData", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } finally {
            if (coreService != null && transactionContextSet) {
                coreService.clearTransactionContext();
            }
        }
    }
}  //PagesBean.java
