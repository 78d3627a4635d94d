/*
 * Exposes category operations by delegating nearly every call to a local helper bean that is
 * created on first use and then reused through a field. The one exception is deleteCategory, which
 * removes the category's folder through the core service directly. An on/off flag for
 * categorization lives in the registry under the categorization root key. A cache entry keyed by
 * that root's path sits in front of it: reads fill the cache and writes clear it. start should run
 * before the flag is read, since it creates the app folder and the registry path that holds the
 * flag.
 */
package com.jalvinex.sf.server.apps.categorization;

import com.jalvinex.sf.common.InvalidNameException;
import com.jalvinex.sf.common.NoSuchObjectException;
import com.jalvinex.sf.common.ObjectAlreadyExistsException;
import com.jalvinex.sf.common.SfApplicationException;
import com.jalvinex.sf.common.SfSystemException;
import com.jalvinex.sf.common.filter.Filter;
import com.jalvinex.sf.common.logger.Logger;
import com.jalvinex.sf.server.services.Service;
import com.jalvinex.sf.server.services.ServiceMetaData;
import com.jalvinex.sf.server.services.ServiceUtil;
import com.jalvinex.sf.server.services.access.rbac.RBACPermissionDeniedException;
import com.jalvinex.sf.server.services.cache.CacheService;
import com.jalvinex.sf.server.services.categorization.CategorizationService;
import com.jalvinex.sf.server.services.categorization.CategoryDO;
import com.jalvinex.sf.server.services.categorization.CategoryList;
import com.jalvinex.sf.server.services.core.CoreService;
import com.jalvinex.sf.server.services.core.ProjectList;
import com.jalvinex.sf.server.services.core.VersionMismatchException;
import com.jalvinex.sf.server.services.registry.InvalidRegistryKeyException;
import com.jalvinex.sf.server.services.registry.RegistryService;
import com.jalvinex.sf.server.types.CategoryKey;
import com.jalvinex.sf.server.types.ProjectKey;

import javax.ejb.CreateException;

/**
 * Implements the CategorizationService.
 */
public class CategorizationServiceImpl extends Service implements CategorizationService {
    private static final Logger smLogger = Logger.getLogger(CategorizationServiceImpl.class);

    /**
     * Helper bean reference, null until getCategorizationHelper first creates it; every delegating
     * method reaches the helper only through that method.
     */
    private CategorizationHelperLocal mCategorizationLocal;

    /**
     * Does nothing beyond debug logging; all setup work happens in start.
     */
    public void initialize(ServiceMetaData serviceInfo) throws SfApplicationException {
        if (smLogger.isDebugEnabled()) {
            smLogger.debug("initialize()");
        }
    }

    public void start(ServiceMetaData serviceInfo) throws SfApplicationException {
        if (smLogger.isDebugEnabled()) {
            smLogger.debug("start()");
        }

        // Make sure the app folder exists in the database.
        getCategorizationHelper().createAppFolder();

        // Make sure the path to the enabled flag exists in the registry.
        RegistryService regService = ServiceUtil.getRegistryService();
        // Only a missing root key triggers creation, so the enabled value defaults to "false" on
        // first start and a value set later is not reset by a restart.
        if (!regService.registryKeyExists(CategorizationRegistryKeys.CATEGORIZATION_ROOT)) {
            regService.createRegistryPath(CategorizationRegistryKeys.CATEGORIZATION_ROOT);
            regService.setRegistryValue(CategorizationRegistryKeys.CATEGORIZATION_ROOT, "enabled", "false");
        }
    }

    /**
     * Returns the cached flag when present. On a miss it reads the registry value, treats anything
     * other than "true" in any letter case (a null value included) as false, and caches the
     * result. For example, a stored "TRUE" yields true while "yes" yields false.
     */
    public boolean isCategorizationEnabled() {
        CacheService cacheService = ServiceUtil.getCacheService();

        // See if the result is in the cache
        Boolean isCategorizationEnabled = (Boolean) cacheService.getCachedObject("LongHoursCache", CategorizationRegistryKeys.CATEGORIZATION_ROOT.getPath());
        // A non-null entry is a previously computed result; null means there is no entry, for
        // example after setCategorizationEnabled cleared it.
        if (isCategorizationEnabled != null) {
            return isCategorizationEnabled;
        }

        // Get the enabled value from the registry, and put the result in the cache
        RegistryService regService = ServiceUtil.getRegistryService();
        // A registry key problem is rethrown as the unchecked SfSystemException, so callers need
        // no checked exception for it.
        try {
            isCategorizationEnabled = "true".equalsIgnoreCase(regService.getRegistryValue(CategorizationRegistryKeys.CATEGORIZATION_ROOT, "enabled"));
            cacheService.putCachedObject("LongHoursCache", CategorizationRegistryKeys.CATEGORIZATION_ROOT.getPath(), isCategorizationEnabled);
            return isCategorizationEnabled;
        } catch (InvalidRegistryKeyException e) {
            // should not happen
            throw new SfSystemException(e);
        }
    }

    /**
     * Stores the flag as "true" or "false" via Boolean.toString, then drops the cached copy so the
     * next isCategorizationEnabled call rereads the registry instead of returning the old value.
     */
    public void setCategorizationEnabled(boolean enabled) {
        RegistryService regService = ServiceUtil.getRegistryService();
        try {
            regService.setRegistryValue(CategorizationRegistryKeys.CATEGORIZATION_ROOT, "enabled", Boolean.toString(enabled));

            // Remove the enabled value from the cache
            CacheService cacheService = ServiceUtil.getCacheService();
            // Clearing only after the write means any entry cached before or during the write is
            // discarded, and the next refill reads the new value.
            cacheService.removeCachedObject("LongHoursCache", CategorizationRegistryKeys.CATEGORIZATION_ROOT.getPath());
        } catch (InvalidRegistryKeyException e) {
            // should not happen
            throw new SfSystemException(e);
        }
    }

    // ---------------------------------------------------------------------
    // Category manipulation methods
    // ---------------------------------------------------------------------
    public CategoryDO createCategory(CategoryKey parentId, String name, String title, String description)
            throws NoSuchObjectException, RBACPermissionDeniedException, ObjectAlreadyExistsException, InvalidNameException {
        // The checked exceptions come from the helper's createCategory and pass through unchanged.
        return this.getCategorizationHelper().createCategory(parentId, name, title, description);
    }

    public CategoryDO getCategoryData(CategoryKey categoryId) throws NoSuchObjectException {
        return this.getCategorizationHelper().getCategoryData(categoryId);
    }

    public void setCategoryData(CategoryDO categoryDO) throws NoSuchObjectException, VersionMismatchException {
        this.getCategorizationHelper().setCategoryData(categoryDO);
    }

    /**
     * Unlike the other category operations, this bypasses the helper and deletes the category as a
     * folder through the core service.
     */
    public void deleteCategory(CategoryKey categoryKey) throws NoSuchObjectException {
        CoreService coreService = ServiceUtil.getCoreService();
        coreService.deleteFolder(categoryKey);
    }

    // ---------------------------------------------------------------------
    // Category query methods
    // ---------------------------------------------------------------------	
    public CategoryList listCategories() {
        // Delegates to the filtered overload with a null filter.
        return this.listCategories(null);
    }

    public CategoryList listCategories(Filter filters) {
        return this.getCategorizationHelper().listCategories(filters);
    }

    public CategoryList listSubcategories(CategoryKey category, boolean recursive) throws NoSuchObjectException {
        return this.getCategorizationHelper().listSubcategories(category, recursive);
    }

    public void moveCategory(CategoryKey category, CategoryKey destinationCategory)
            throws RBACPermissionDeniedException {
        this.getCategorizationHelper().moveCategory(category, destinationCategory);
    }

    // ---------------------------------------------------------------------
    // Category-Project manipulation methods
    // ---------------------------------------------------------------------	
    public void addProjectToCategory(ProjectKey projectKey, CategoryKey categoryKey)
            throws NoSuchObjectException, ObjectAlreadyExistsException {
        this.getCategorizationHelper().addProjectToCategory(projectKey, categoryKey);
    }

    public void removeProjectFromCategory(ProjectKey projectKey, CategoryKey categoryKey)
            throws NoSuchObjectException {
        this.getCategorizationHelper().removeProjectFromCategory(projectKey, categoryKey);
    }

    // ---------------------------------------------------------------------
    // Category-Project query methods
    // ---------------------------------------------------------------------	
    public CategoryList getProjectCategories(ProjectKey projectKey) throws NoSuchObjectException {
        return this.getCategorizationHelper().getProjectCategories(projectKey);
    }

    public ProjectList getCategoryProjects(CategoryKey category, boolean includeSubcategories)
            throws NoSuchObjectException {
        return this.getCategorizationHelper().getCategoryProjects(category, includeSubcategories);
    }

    public ProjectList getUncategorizedProjects() {
        return this.getCategorizationHelper().getUncategorizedProjects();
    }

    // ---------------------------------------------------------------------
    // Helper methods
    // ---------------------------------------------------------------------
    private CategorizationHelperLocal getCategorizationHelper() {
        // Lazily creates the helper once and reuses it for the life of this service object. A
        // CreateException from the local home is wrapped in the unchecked SfSystemException, so
        // the delegating methods need not declare it.
        if (mCategorizationLocal != null) {
            return mCategorizationLocal;
        }
        try {
            mCategorizationLocal =
                    CategorizationHelperUtil.localHome().create();

            return mCategorizationLocal;
        } catch (CreateException e) {
            throw new SfSystemException(e);
        }
    }

}
