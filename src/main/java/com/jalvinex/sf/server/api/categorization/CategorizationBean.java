/*
 * Runs each categorization operation inside a transaction context bound to the caller's session,
 * and hands the real work to the CategorizationService obtained from ServiceManager. Every method
 * follows the same order: look up the service, get the CoreService, bind the session with
 * checkAndSetTransactionContext, call the matching service method, and in finally clear the
 * context only if this call bound it. Query methods, and also createCategory, fall back to calling
 * the service with no context when binding fails for any reason other than an invalid session key.
 * Mutating methods let that failure propagate. Every caught exception is logged, marks the
 * container transaction rollback-only through the stored SessionContext, and is rethrown
 * unchanged.
 */
package com.jalvinex.sf.server.api.categorization;

import com.jalvinex.sf.common.InvalidNameException;
import com.jalvinex.sf.common.NoSuchObjectException;
import com.jalvinex.sf.common.ObjectAlreadyExistsException;
import com.jalvinex.sf.common.filter.Filter;
import com.jalvinex.sf.common.logger.Logger;
import com.jalvinex.sf.server.services.ServiceManager;
import com.jalvinex.sf.server.services.ServiceUtil;
import com.jalvinex.sf.server.services.access.rbac.RBACPermissionDeniedException;
import com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException;
import com.jalvinex.sf.server.services.categorization.CategorizationService;
import com.jalvinex.sf.server.services.categorization.CategoryDO;
import com.jalvinex.sf.server.services.categorization.CategoryList;
import com.jalvinex.sf.server.services.core.CoreService;
import com.jalvinex.sf.server.services.core.InvalidPathException;
import com.jalvinex.sf.server.services.core.ProjectList;
import com.jalvinex.sf.server.services.core.VersionMismatchException;
import com.jalvinex.sf.server.types.CategoryKey;
import com.jalvinex.sf.server.types.ProjectKey;
import com.jalvinex.sf.server.types.UserSessionKey;

import java.rmi.RemoteException;

import javax.ejb.EJBException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

/**
 * The CategorizationBean implements the Categorization interface using standard EJB functionality.
 */
public abstract class CategorizationBean implements SessionBean {

    /**
     * Context supplied by the container and held so the catch blocks can call setRollbackOnly;
     * every error path dereferences it, so it must be set through setSessionContext before any
     * business method runs.
     */
    private SessionContext mSessionContext;

    /**
     * One logger shared by all bean instances; expected failures such as missing objects or denied
     * permissions are logged at debug, other RuntimeExceptions at warn.
     */
    private static Logger smLogger = Logger.getLogger(CategorizationBean.class);

    /**
     * Called by the EJB container when it sets up the instance; it only stores the context for
     * later rollback marking and does no other setup.
     */
    public void setSessionContext(SessionContext sessionContext) throws EJBException, RemoteException
    {
        this.mSessionContext = sessionContext;
    }

    /**
     * Returns whether categorization is enabled.
     *
     * @ejb:interface-method
     */
    public boolean isCategorizationEnabled(UserSessionKey sessionKey) throws InvalidSessionKeyException
    {
        // Records whether this call bound a transaction context, so the finally block undoes only
        // its own work; it stays false if getCoreService or checkAndSetTransactionContext throws,
        // because the assignment never completes.
        boolean transactionContextSet = false;
        // Stays null until getCoreService succeeds; the finally guard tests it so a failed lookup
        // does not cause a NullPointerException while the method unwinds.
        CoreService coreService = null;
        try {
            // The lookup is outside the inner try, so a failure here skips the context-free
            // fallback and goes to the outer handlers. This includes a ClassCastException if the
            // registered object is not a CategorizationService, which is logged at warn and rolled
            // back.
            CategorizationService service = (CategorizationService) ServiceManager.getService("CategorizationService");

            // The inner try separates failures to bind the context from failures of the service
            // call. Only a binding problem triggers the fallback; errors from the service call go
            // straight to the outer catch clauses.
            try {
                coreService = ServiceUtil.getCoreService();
                transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            }
            catch (InvalidSessionKeyException e) {
                // InvalidSessionKeyException is caught ahead of Throwable and rethrown so the
                // broad catch cannot swallow it; without this clause a bad session key would still
                // get an answer from the service.
                throw e;
            }
            catch (Throwable t) {
                // Proceed without a transaction context if it cannot be set.
                return service.isCategorizationEnabled();
            }

            // Normal path: the context is bound, and the finally block clears it after the value
            // is returned.
            return service.isCategorizationEnabled();
        }
        catch (InvalidPathException e) {
            // This clause comes before the generic RuntimeException clause, so an
            // InvalidPathException is logged at debug rather than warn; it still gets the same
            // rollback and rethrow.
            smLogger.debug("Exception in isCategorizationEnabled", e);
            // Marks the current container transaction rollback-only even though this method only
            // reads. The exception is then rethrown as it is, so the caller sees the original
            // type.
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (RuntimeException e) {
            smLogger.warn("RuntimeException in isCategorizationEnabled", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        finally {
            // The finally block also runs when the fallback returns from inside the
            // catch(Throwable) clause. On that path the flag is false, so nothing is cleared.
            // Example: binding succeeds and returns true, so the context is cleared after the
            // result is computed; binding returns false, so an existing context is left in place.
            if (coreService != null && transactionContextSet) {
                coreService.clearTransactionContext();
            }
        }
    }

    /**
     * Sets whether categorization is enabled.
     *
     * @ejb:interface-method
     */
    public void setCategorizationEnabled(UserSessionKey sessionKey, boolean enabled) throws InvalidSessionKeyException
    {
        boolean transactionContextSet = false;
        CoreService coreService = null;
        try {
            CategorizationService service = (CategorizationService) ServiceManager.getService("CategorizationService");

            // Unlike the read methods, there is no inner try here. A failure to get the
            // CoreService or bind the context propagates to the outer handlers, and the enabled
            // flag is left unchanged.
            coreService = ServiceUtil.getCoreService();
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            // The flag is written only after the context is bound, so the change always runs
            // inside the caller's transaction context.
            service.setCategorizationEnabled(enabled);
        }
        catch (InvalidPathException e) {
            smLogger.debug("Exception in setCategorizationEnabled", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (RuntimeException e) {
            smLogger.warn("RuntimeException in setCategorizationEnabled", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        finally {
            if (coreService != null && transactionContextSet) {
                coreService.clearTransactionContext();
            }
        }
    }

    /**
     * Creates a new category.
     *
     * @ejb:interface-method
     */
    public CategoryDO createCategory(UserSessionKey sessionKey, CategoryKey parentId, String name, String title, String description)
            throws NoSuchObjectException, RBACPermissionDeniedException, ObjectAlreadyExistsException,
                   InvalidNameException, InvalidSessionKeyException
    {
        // Same bookkeeping as the other methods: the flag and the service reference decide whether
        // the finally block clears the context.
        boolean transactionContextSet = false;
        CoreService coreService = null;
        try {
            CategorizationService service = (CategorizationService) ServiceManager.getService("CategorizationService");

            // Although createCategory writes data, it uses the read methods' fallback. If binding
            // fails for any reason other than an invalid session key, the category is still
            // created with no transaction context bound.
            try {
                coreService = ServiceUtil.getCoreService();
                transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            }
            catch (InvalidSessionKeyException e) {
                throw e;
            }
            catch (Throwable t) {
                // Proceed without a transaction context if it cannot be set.
                return service.createCategory(parentId, name, title, description);
            }

            // parentId, name, title and description pass through unvalidated; name checks surface
            // from the service as InvalidNameException.
            return service.createCategory(parentId, name, title, description);
        }
        catch (NoSuchObjectException e) {
            // Each declared application exception has its own identical clause so it is rethrown
            // with its precise checked type. Every one of them marks the transaction
            // rollback-only, so any work the service did before failing is rolled back with it.
            smLogger.debug("Exception in createCategory", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (RBACPermissionDeniedException e) {
            smLogger.debug("Exception in createCategory", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (ObjectAlreadyExistsException e) {
            // A duplicate category, reported by the service as ObjectAlreadyExistsException, is
            // treated like any other expected failure: debug log, rollback, rethrow.
            smLogger.debug("Exception in createCategory", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (InvalidNameException e) {
            smLogger.debug("Exception in createCategory", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (InvalidPathException e) {
            smLogger.debug("Exception in createCategory", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (RuntimeException e) {
            // Runtime failures thrown by the fallback call inside the inner catch also arrive
            // here, because an exception raised in a catch block is handled by the enclosing try.
            smLogger.warn("RuntimeException in createCategory", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        finally {
            if (coreService != null && transactionContextSet) {
                coreService.clearTransactionContext();
            }
        }
    }

    /**
     * Returns the CategoryDO representing a previously created category
     *
     * @ejb:interface-method
     */
    public CategoryDO getCategoryData(UserSessionKey sessionKey, CategoryKey categoryId) throws NoSuchObjectException, InvalidSessionKeyException
    {
        // Same binding pattern as isCategorizationEnabled, so a failed binding still returns the
        // category data without a context.
        boolean transactionContextSet = false;
        CoreService coreService = null;
        try {
            CategorizationService service = (CategorizationService) ServiceManager.getService("CategorizationService");

            try {
                coreService = ServiceUtil.getCoreService();
                transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            }
            catch (InvalidSessionKeyException e) {
                throw e;
            }
            catch (Throwable t) {
                // Proceed without a transaction context if it cannot be set.
                return service.getCategoryData(categoryId);
            }

            // Returns whatever CategoryDO the service produces; this layer adds no copying or
            // filtering.
            return service.getCategoryData(categoryId);
        }
        catch (NoSuchObjectException e) {
            // A missing category still marks the transaction rollback-only, although this method
            // never writes anything.
            smLogger.debug("Exception in getCategoryData", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (InvalidPathException e) {
            smLogger.debug("Exception in getCategoryData", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (RuntimeException e) {
            smLogger.warn("RuntimeException in getCategoryData", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        finally {
            if (coreService != null && transactionContextSet) {
                coreService.clearTransactionContext();
            }
        }
    }

    /**
     * Updates an existing category
     *
     * @ejb:interface-method
     */
    public void setCategoryData(UserSessionKey sessionKey, CategoryDO categoryDO) throws NoSuchObjectException,
            VersionMismatchException, InvalidSessionKeyException
    {
        boolean transactionContextSet = false;
        CoreService coreService = null;
        try {
            CategorizationService service = (CategorizationService) ServiceManager.getService("CategorizationService");

            // No fallback: if the session cannot be bound, the update is never attempted.
            coreService = ServiceUtil.getCoreService();
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            // categoryDO is handed over as received; any version check happens inside the service.
            service.setCategoryData(categoryDO);
        }
        catch (NoSuchObjectException e) {
            smLogger.debug("Exception in setCategoryData", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (VersionMismatchException e) {
            // A version conflict is rethrown as VersionMismatchException, separate from
            // NoSuchObjectException, so the caller can tell a stale update from a missing
            // category.
            smLogger.debug("Exception in setCategoryData", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (InvalidPathException e) {
            smLogger.debug("Exception in setCategoryData", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (RuntimeException e) {
            smLogger.warn("RuntimeException in setCategoryData", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        finally {
            if (coreService != null && transactionContextSet) {
                coreService.clearTransactionContext();
            }
        }
    }

    /**
     * Deletes a specified category.
     *
     * @ejb:interface-method
     */
    public void deleteCategory(UserSessionKey sessionKey, CategoryKey categoryKey) throws NoSuchObjectException, InvalidSessionKeyException
    {
        boolean transactionContextSet = false;
        CoreService coreService = null;
        try {
            CategorizationService service = (CategorizationService) ServiceManager.getService("CategorizationService");

            // As with the other mutating methods, a binding failure aborts the delete before the
            // service is called.
            coreService = ServiceUtil.getCoreService();
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            // Runs only after the context is bound; a NoSuchObjectException from the service is
            // rolled back and rethrown below.
            service.deleteCategory(categoryKey);
        }
        catch (NoSuchObjectException e) {
            smLogger.debug("Exception in deleteCategory", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (InvalidPathException e) {
            smLogger.debug("Exception in deleteCategory", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (RuntimeException e) {
            smLogger.warn("RuntimeException in deleteCategory", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        finally {
            if (coreService != null && transactionContextSet) {
                coreService.clearTransactionContext();
            }
        }
    }

    /**
     * @return a list of all the top-level categories.
     *
     * @ejb:interface-method
     */
    public CategoryList listCategories(UserSessionKey sessionKey) throws InvalidSessionKeyException
    {
        boolean transactionContextSet = false;
        CoreService coreService = null;
        try {
            CategorizationService service = (CategorizationService) ServiceManager.getService("CategorizationService");

            // Binding failures other than an invalid session key fall back to an unbound call,
            // matching the other read methods.
            try {
                coreService = ServiceUtil.getCoreService();
                transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            }
            catch (InvalidSessionKeyException e) {
                throw e;
            }
            catch (Throwable t) {
                // Proceed without a transaction context if it cannot be set.
                return service.listCategories();
            }

            // The list comes straight from the service; this layer neither caches nor sorts it.
            return service.listCategories();
        }
        catch (InvalidPathException e) {
            smLogger.debug("Exception in listCategories", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (RuntimeException e) {
            smLogger.warn("RuntimeException in listCategories", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        finally {
            if (coreService != null && transactionContextSet) {
                coreService.clearTransactionContext();
            }
        }
    }

    /**
     * Lists the categories that meet specified filter criteria.
     *
     * @ejb:interface-method
     */
    public CategoryList listCategories(UserSessionKey sessionKey, Filter filters) throws InvalidSessionKeyException
    {
        boolean transactionContextSet = false;
        CoreService coreService = null;
        try {
            CategorizationService service = (CategorizationService) ServiceManager.getService("CategorizationService");

            try {
                coreService = ServiceUtil.getCoreService();
                transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            }
            catch (InvalidSessionKeyException e) {
                throw e;
            }
            catch (Throwable t) {
                // Proceed without a transaction context if it cannot be set.
                return service.listCategories(filters);
            }

            // filters is passed through unchanged; this layer does no checking of its own, so
            // handling of null or empty filters is left to the service.
            return service.listCategories(filters);
        }
        catch (InvalidPathException e) {
            smLogger.debug("Exception in listCategories", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (RuntimeException e) {
            smLogger.warn("RuntimeException in listCategories", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        finally {
            if (coreService != null && transactionContextSet) {
                coreService.clearTransactionContext();
            }
        }
    }

    /**
     * @param category Category key.
     * @param recursive Set to true to include all subcategories, recursively.
     * @return a list of the subcategories of a particular category.
     *
     * @ejb:interface-method
     */
    public CategoryList listSubcategories(UserSessionKey sessionKey, CategoryKey category, boolean recursive)
            throws NoSuchObjectException, InvalidSessionKeyException
    {
        boolean transactionContextSet = false;
        CoreService coreService = null;
        try {
            CategorizationService service = (CategorizationService) ServiceManager.getService("CategorizationService");

            try {
                coreService = ServiceUtil.getCoreService();
                // Same fallback pattern as the other read methods.
                transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            }
            catch (InvalidSessionKeyException e) {
                throw e;
            }
            catch (Throwable t) {
                // Proceed without a transaction context if it cannot be set.
                return service.listSubcategories(category, recursive);
            }

            // category and recursive pass straight through; with recursive false or true, the
            // service decides how deep the returned list goes.
            return service.listSubcategories(category, recursive);
        }
        catch (NoSuchObjectException e) {
            smLogger.debug("Exception in listSubcategories", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (InvalidPathException e) {
            smLogger.debug("Exception in listSubcategories", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (RuntimeException e) {
            smLogger.warn("RuntimeException in listSubcategories", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        finally {
            if (coreService != null && transactionContextSet) {
                coreService.clearTransactionContext();
            }
        }
    }

    /**
     * Moves a category from one part of the categorization tree to another.
     * @param category
     * @param destinationCategory
     *
     * @ejb:interface-method
     */
    public void moveCategory(UserSessionKey sessionKey, CategoryKey category, CategoryKey destinationCategory)
            throws RBACPermissionDeniedException, InvalidSessionKeyException
    {
        boolean transactionContextSet = false;
        CoreService coreService = null;
        try {
            CategorizationService service = (CategorizationService) ServiceManager.getService("CategorizationService");

            // No fallback here, so a move is never attempted without a bound context.
            coreService = ServiceUtil.getCoreService();
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            service.moveCategory(category, destinationCategory);
        }
        catch (RBACPermissionDeniedException e) {
            // RBACPermissionDeniedException is the only declared application exception for a move;
            // it is logged at debug and the transaction is rolled back before the exception is
            // rethrown.
            smLogger.debug("Exception in moveCategory", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (InvalidPathException e) {
            smLogger.debug("Exception in moveCategory", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (RuntimeException e) {
            smLogger.warn("RuntimeException in moveCategory", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        finally {
            if (coreService != null && transactionContextSet) {
                coreService.clearTransactionContext();
            }
        }
    }

    /**
     * Adds a specified project to a specified category.
     *
     * @ejb:interface-method
     */
    public void addProjectToCategory(UserSessionKey sessionKey, ProjectKey projectKey, CategoryKey categoryKey)
            throws NoSuchObjectException, ObjectAlreadyExistsException, InvalidSessionKeyException
    {
        boolean transactionContextSet = false;
        CoreService coreService = null;
        try {
            CategorizationService service = (CategorizationService) ServiceManager.getService("CategorizationService");

            // Binding must succeed before membership is changed; failures here go to the outer
            // handlers.
            coreService = ServiceUtil.getCoreService();
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            service.addProjectToCategory(projectKey, categoryKey);
        }
        catch (NoSuchObjectException e) {
            smLogger.debug("Exception in addProjectToCategory", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (ObjectAlreadyExistsException e) {
            // A membership that already exists comes back as ObjectAlreadyExistsException and,
            // like every other failure, rolls back the transaction.
            smLogger.debug("Exception in addProjectToCategory", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (InvalidPathException e) {
            smLogger.debug("Exception in addProjectToCategory", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (RuntimeException e) {
            smLogger.warn("RuntimeException in addProjectToCategory", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        finally {
            if (coreService != null && transactionContextSet) {
                coreService.clearTransactionContext();
            }
        }
    }

    /**
     * Removes a specified project from a specified category.
     *
     * @ejb:interface-method
     */
    public void removeProjectFromCategory(UserSessionKey sessionKey, ProjectKey projectKey, CategoryKey categoryKey)
            throws NoSuchObjectException, InvalidSessionKeyException
    {
        boolean transactionContextSet = false;
        CoreService coreService = null;
        try {
            CategorizationService service = (CategorizationService) ServiceManager.getService("CategorizationService");

            coreService = ServiceUtil.getCoreService();
            // No fallback, matching addProjectToCategory; the removal runs only within a bound
            // context.
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            // Any NoSuchObjectException from the service, whether for the project or the category,
            // is rolled back and rethrown unchanged.
            service.removeProjectFromCategory(projectKey, categoryKey);
        }
        catch (NoSuchObjectException e) {
            smLogger.debug("Exception in removeProjectFromCategory", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (InvalidPathException e) {
            smLogger.debug("Exception in removeProjectFromCategory", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (RuntimeException e) {
            smLogger.warn("RuntimeException in removeProjectFromCategory", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        finally {
            if (coreService != null && transactionContextSet) {
                coreService.clearTransactionContext();
            }
        }
    }

    /**
     * Lists which categories contain a specified project.
     *
     * @ejb:interface-method
     */
    public CategoryList getProjectCategories(UserSessionKey sessionKey, ProjectKey projectKey)
            throws NoSuchObjectException, InvalidSessionKeyException
    {
        boolean transactionContextSet = false;
        CoreService coreService = null;
        try {
            CategorizationService service = (CategorizationService) ServiceManager.getService("CategorizationService");

            try {
                coreService = ServiceUtil.getCoreService();
                transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            }
            catch (InvalidSessionKeyException e) {
                throw e;
            }
            catch (Throwable t) {
                // Proceed without a transaction context if it cannot be set.
                return service.getProjectCategories(projectKey);
            }

            // On a binding failure the inner catch makes the same call without a context, so a
            // caller may get a result either way.
            return service.getProjectCategories(projectKey);
        }
        catch (NoSuchObjectException e) {
            smLogger.debug("Exception in getProjectCategories", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (InvalidPathException e) {
            smLogger.debug("Exception in getProjectCategories", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (RuntimeException e) {
            smLogger.warn("RuntimeException in getProjectCategories", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        finally {
            if (coreService != null && transactionContextSet) {
                coreService.clearTransactionContext();
            }
        }
    }

    /**
     * Lists which projects are in a specified category.
     * @param category category to restrict searches to or null to search in all categories.
     * @param includeSubcategories set to true to include projects in subcategories of the specified category.
     *
     * @ejb:interface-method
     */
    public ProjectList getCategoryProjects(UserSessionKey sessionKey, CategoryKey category, boolean includeSubcategories)
            throws NoSuchObjectException, InvalidSessionKeyException
    {
        boolean transactionContextSet = false;
        CoreService coreService = null;
        try {
            CategorizationService service = (CategorizationService) ServiceManager.getService("CategorizationService");

            try {
                coreService = ServiceUtil.getCoreService();
                // Binding failures fall back to an unbound call, as in the other read methods.
                transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            }
            catch (InvalidSessionKeyException e) {
                throw e;
            }
            catch (Throwable t) {
                // Proceed without a transaction context if it cannot be set.
                return service.getCategoryProjects(category, includeSubcategories);
            }

            // category is passed through even when null; this bean makes no check, so the service
            // decides what a null category selects. includeSubcategories is forwarded as is.
            return service.getCategoryProjects(category, includeSubcategories);
        }
        catch (NoSuchObjectException e) {
            smLogger.debug("Exception in getCategoryProjects", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (InvalidPathException e) {
            smLogger.debug("Exception in getCategoryProjects", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (RuntimeException e) {
            smLogger.warn("RuntimeException in getCategoryProjects", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        finally {
            if (coreService != null && transactionContextSet) {
                coreService.clearTransactionContext();
            }
        }
    }

    /**
     * Lists the projects that are not categorized in any of the existing categories.
     *
     * @ejb:interface-method
     */
    public ProjectList getUncategorizedProjects(UserSessionKey sessionKey) throws InvalidSessionKeyException
    {
        boolean transactionContextSet = false;
        CoreService coreService = null;
        try {
            CategorizationService service = (CategorizationService) ServiceManager.getService("CategorizationService");

            try {
                coreService = ServiceUtil.getCoreService();
                // Binding failures other than an invalid session key still let the query run,
                // through the fallback below.
                transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            }
            catch (InvalidSessionKeyException e) {
                throw e;
            }
            catch (Throwable t) {
                // Proceed without a transaction context if it cannot be set.
                return service.getUncategorizedProjects();
            }

            // The service decides which projects count as uncategorized; this layer adds no
            // filtering.
            return service.getUncategorizedProjects();
        }
        catch (InvalidPathException e) {
            smLogger.debug("Exception in getUncategorizedProjects", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (RuntimeException e) {
            smLogger.warn("RuntimeException in getUncategorizedProjects", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        finally {
            if (coreService != null && transactionContextSet) {
                // Clears only a context this call bound, as in every method above, so the thread
                // is left as it was found.
                coreService.clearTransactionContext();
            }
        }
    }
}
