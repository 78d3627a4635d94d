package com.jalvinex.sf.server.api.categorization;

import com.jalvinex.sf.common.InvalidNameException;
import com.jalvinex.sf.common.NoSuchObjectException;
import com.jalvinex.sf.common.ObjectAlreadyExistsException;
import com.jalvinex.sf.common.filter.Filter;
import com.jalvinex.sf.server.services.access.rbac.RBACPermissionDeniedException;
import com.jalvinex.sf.server.services.categorization.CategoryDO;
import com.jalvinex.sf.server.services.categorization.CategoryList;
import com.jalvinex.sf.server.services.core.ProjectList;
import com.jalvinex.sf.server.services.core.VersionMismatchException;
import com.jalvinex.sf.server.types.CategoryKey;
import com.jalvinex.sf.server.types.ProjectKey;
import com.jalvinex.sf.server.types.UserSessionKey;

/**
 * API for project categorization.
 * <br>See CategoryDO for details on the properties of a category.
 * <br>See CategoryList for details on the properties of a category list.
 */
public interface Categorization {

    /**
     * Returns whether categorization is enabled.
     */
    public boolean isCategorizationEnabled(UserSessionKey sessionKey);

    /**
     * Sets whether categorization is enabled.
     */
    public void setCategorizationEnabled(UserSessionKey sessionKey, boolean enabled);

    /**
     * Creates a new category.
     */
    public CategoryDO createCategory(UserSessionKey sessionKey, CategoryKey parentId, String name, String title, String description)
               throws NoSuchObjectException, RBACPermissionDeniedException, ObjectAlreadyExistsException,
                      InvalidNameException;

    /**
     * Returns the CategoryDO representing a previously created category
     */
    public CategoryDO getCategoryData(UserSessionKey sessionKey, CategoryKey categoryId) throws NoSuchObjectException;

    /**
     * Updates an existing category
     */
    public void setCategoryData(UserSessionKey sessionKey, CategoryDO categoryDO) throws NoSuchObjectException,
               VersionMismatchException;

    /**
     * Deletes a specified category.
     */
    public void deleteCategory(UserSessionKey sessionKey, CategoryKey categoryKey) throws NoSuchObjectException;

    /**
     * @return a list of all the top-level categories.
     */
    public CategoryList listCategories(UserSessionKey sessionKey);

    /**
     * Lists the categories that meet specified filter criteria.
     */
    public CategoryList listCategories(UserSessionKey sessionKey, Filter filters);

    /**
     * @param category Category key.
     * @param recursive Set to true to include all subcategories, recursively.
     * @return a list of the subcategories of a particular category.
     */
    public CategoryList listSubcategories(UserSessionKey sessionKey, CategoryKey category, boolean recursive) throws NoSuchObjectException;

    /**
     * Moves a category from one part of the categorization tree to another.
     * @param category
     * @param destinationCategory
     */
    public void moveCategory(UserSessionKey sessionKey, CategoryKey category, CategoryKey destinationCategory) throws RBACPermissionDeniedException;

    /**
     * Adds a specified project to a specified category.
     */
    public void addProjectToCategory(UserSessionKey sessionKey, ProjectKey projectKey, CategoryKey categoryKey) throws NoSuchObjectException, ObjectAlreadyExistsException;

    /**
     * Removes a specified project from a specified category.
     */
    public void removeProjectFromCategory(UserSessionKey sessionKey, ProjectKey projectKey, CategoryKey categoryKey) throws NoSuchObjectException;

    /**
     * Lists which categories contain a specified project.
     */
    public CategoryList getProjectCategories(UserSessionKey sessionKey, ProjectKey projectKey) throws NoSuchObjectException;

    /**
     * Lists which projects are in a specified category.
     * @param category category to restrict searches to or null to search in all categories.
     * @param includeSubcategories set to true to include projects in subcategories of the specified category.
     */
    public ProjectList getCategoryProjects(UserSessionKey sessionKey, CategoryKey category, boolean includeSubcategories) throws NoSuchObjectException;

    /**
     * Lists the projects that are not categorized in any of the existing categories.
     */
    public ProjectList getUncategorizedProjects(UserSessionKey sessionKey);

}
