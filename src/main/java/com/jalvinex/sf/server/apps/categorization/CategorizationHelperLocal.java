/*
 * Local EJB view of the categorization helper. Its operations create the application folder and
 * categories, read, update, list and move categories, link projects to categories and fire delete
 * notifications. Callers obtain it from CategorizationHelperLocalHome.create(), as the application
 * manager does for each delete callback.
 */
package com.jalvinex.sf.server.apps.categorization;

import com.jalvinex.sf.common.InvalidNameException;
import com.jalvinex.sf.common.NoSuchObjectException;
import com.jalvinex.sf.common.ObjectAlreadyExistsException;
import com.jalvinex.sf.common.filter.Filter;
import com.jalvinex.sf.server.services.access.rbac.RBACPermissionDeniedException;
import com.jalvinex.sf.server.services.categorization.CategoryDO;
import com.jalvinex.sf.server.services.categorization.CategoryList;
import com.jalvinex.sf.server.services.core.Folder;
import com.jalvinex.sf.server.services.core.Item;
import com.jalvinex.sf.server.services.core.ProjectList;
import com.jalvinex.sf.server.services.core.VersionMismatchException;
import com.jalvinex.sf.server.types.CategoryKey;
import com.jalvinex.sf.server.types.ProjectKey;

import javax.ejb.EJBLocalObject;

public interface CategorizationHelperLocal extends EJBLocalObject {
    void createAppFolder();

    /**
     * A null parentId is accepted by the helper bean and means a top-level category.
     */
    CategoryDO createCategory(CategoryKey parentId, String name, String title, String description)
            throws NoSuchObjectException, ObjectAlreadyExistsException, RBACPermissionDeniedException, InvalidNameException;

    void prepareForDeleteCategory(Folder folder, boolean projectDeleteContext);

    void prepareForDeleteCategoryLink(Item item, boolean projectDeleteContext);

    CategoryDO getCategoryData(CategoryKey categoryKey) throws NoSuchObjectException;

    void setCategoryData(CategoryDO category) throws VersionMismatchException, NoSuchObjectException;

    CategoryList listCategories(Filter filters);

    CategoryList listSubcategories(CategoryKey category, boolean recursive) throws NoSuchObjectException;

    /**
     * RBACPermissionDeniedException is the only checked failure; missing categories arrive as
     * SfSystemException in the bean.
     */
    void moveCategory(CategoryKey category, CategoryKey destinationCategory) throws RBACPermissionDeniedException;

    /**
     * ObjectAlreadyExistsException signals that a non-deleted link between the pair already
     * exists.
     */
    void addProjectToCategory(ProjectKey projectKey, CategoryKey categoryKey)
            throws NoSuchObjectException, ObjectAlreadyExistsException;

    void removeProjectFromCategory(ProjectKey projectKey, CategoryKey categoryKey) throws NoSuchObjectException;

    CategoryList getProjectCategories(ProjectKey projectKey);

    ProjectList getCategoryProjects(CategoryKey category, boolean includeSubcategories) throws NoSuchObjectException;

    ProjectList getUncategorizedProjects();
}
