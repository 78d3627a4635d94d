/*
 * Manages a tree of categories and which projects belong to them. Categories are created under a
 * parent key and written back through setCategoryData, which declares VersionMismatchException.
 * They can also be moved and listed as a whole, through a Filter, or as subcategories. Projects
 * are added to and removed from one category at a time. getCategoryProjects and listSubcategories
 * take a recursive flag, and getUncategorizedProjects covers projects in no category.
 * isCategorizationEnabled and setCategorizationEnabled read and set a global on/off flag.
 */
package com.jalvinex.sf.server.services.categorization;

import com.jalvinex.sf.common.InvalidNameException;
import com.jalvinex.sf.common.NoSuchObjectException;
import com.jalvinex.sf.common.ObjectAlreadyExistsException;
import com.jalvinex.sf.common.SfApplicationException;
import com.jalvinex.sf.common.filter.Filter;
import com.jalvinex.sf.server.services.ServiceMetaData;
import com.jalvinex.sf.server.services.access.rbac.RBACPermissionDeniedException;
import com.jalvinex.sf.server.services.core.ProjectList;
import com.jalvinex.sf.server.services.core.VersionMismatchException;
import com.jalvinex.sf.server.types.CategoryKey;
import com.jalvinex.sf.server.types.ProjectKey;

public interface CategorizationService
{
    // Lifecycle
    void initialize(ServiceMetaData serviceMetaData) throws SfApplicationException;
    boolean isCategorizationEnabled();
    void setCategorizationEnabled(boolean enabled);
    void deinitialize(ServiceMetaData serviceMetaData) throws SfApplicationException;

    // Create, read, update and delete

    CategoryDO createCategory(CategoryKey parent, String name, String title, String description)
            throws NoSuchObjectException, RBACPermissionDeniedException, ObjectAlreadyExistsException, InvalidNameException;

    CategoryDO getCategoryData(CategoryKey categoryKey)
        throws NoSuchObjectException;

    void setCategoryData(CategoryDO categoryData)
        throws NoSuchObjectException, VersionMismatchException;

    void deleteCategory(CategoryKey categoryKey) throws NoSuchObjectException;
    CategoryList listCategories();

    CategoryList listCategories(Filter filter);
    CategoryList listSubcategories(CategoryKey key, boolean recursive) throws NoSuchObjectException;
    /**
     * Declares RBACPermissionDeniedException but not NoSuchObjectException, unlike every other
     * method here that takes a CategoryKey.
     */
    void moveCategory(CategoryKey source, CategoryKey target) throws RBACPermissionDeniedException;
    void addProjectToCategory(ProjectKey projectKey, CategoryKey categoryKey) throws NoSuchObjectException, ObjectAlreadyExistsException;
    void removeProjectFromCategory(ProjectKey projectKey, CategoryKey categoryKey) throws NoSuchObjectException;
    CategoryList getProjectCategories(ProjectKey projectKey) throws NoSuchObjectException;
    ProjectList getCategoryProjects(CategoryKey key, boolean recursive) throws NoSuchObjectException;
    ProjectList getUncategorizedProjects();
    static final String SERVICE_NAME = "CategorizationService";
}
