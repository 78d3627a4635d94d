/*
 * Declares the in-process view of the categorization service. It covers switching the feature on
 * or off, creating, reading, updating, deleting and moving categories arranged under parent
 * categories, and linking projects to categories. Every method takes the caller's UserSessionKey
 * first and declares InvalidSessionKeyException, so a valid session is needed before any call.
 * Callers get an instance from CategorizationLocalHome.create(). Calls stay within the same JVM
 * and declare no RemoteException.
 */
package com.jalvinex.sf.server.api.categorization;

import com.jalvinex.sf.common.InvalidNameException;
import com.jalvinex.sf.common.NoSuchObjectException;
import com.jalvinex.sf.common.ObjectAlreadyExistsException;
import com.jalvinex.sf.common.filter.Filter;
import com.jalvinex.sf.server.services.access.rbac.RBACPermissionDeniedException;
import com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException;
import com.jalvinex.sf.server.services.categorization.CategoryDO;
import com.jalvinex.sf.server.services.categorization.CategoryList;
import com.jalvinex.sf.server.services.core.ProjectList;
import com.jalvinex.sf.server.services.core.VersionMismatchException;
import com.jalvinex.sf.server.types.CategoryKey;
import com.jalvinex.sf.server.types.ProjectKey;
import com.jalvinex.sf.server.types.UserSessionKey;

import javax.ejb.EJBLocalObject;

/**
 * Local interface for Categorization.
 *
 * @see com.jalvinex.sf.server.api.categorization.CategorizationRemote
 */
public interface CategorizationLocal extends EJBLocalObject {

  boolean isCategorizationEnabled(UserSessionKey userSessionKey) throws InvalidSessionKeyException;

  void setCategorizationEnabled(UserSessionKey userSessionKey, boolean enabled) throws InvalidSessionKeyException;

  /**
   * The new category goes under parentCategoryKey. The declared exceptions cover a missing parent,
   * a permission denial, a clash with an existing object and a rejected name, and callers must
   * handle each one.
   */
  CategoryDO createCategory(UserSessionKey userSessionKey, CategoryKey parentCategoryKey, String name, String description, String iconUrl) throws NoSuchObjectException, RBACPermissionDeniedException, ObjectAlreadyExistsException, InvalidNameException, InvalidSessionKeyException;

  CategoryDO getCategoryData(UserSessionKey userSessionKey, CategoryKey categoryKey) throws NoSuchObjectException, InvalidSessionKeyException;

  /**
   * Declares VersionMismatchException, so a caller writing back a CategoryDO it read earlier must
   * be ready for the write to be refused on a version conflict.
   */
  void setCategoryData(UserSessionKey userSessionKey, CategoryDO categoryData) throws NoSuchObjectException, VersionMismatchException, InvalidSessionKeyException;

  void deleteCategory(UserSessionKey userSessionKey, CategoryKey categoryKey) throws NoSuchObjectException, InvalidSessionKeyException;

  CategoryList listCategories(UserSessionKey userSessionKey) throws InvalidSessionKeyException;

  CategoryList listCategories(UserSessionKey userSessionKey, Filter filter) throws InvalidSessionKeyException;

  /**
   * The recurse flag chooses how far below parentCategoryKey the listing reaches.
   */
  CategoryList listSubcategories(UserSessionKey userSessionKey, CategoryKey parentCategoryKey, boolean recurse) throws NoSuchObjectException, InvalidSessionKeyException;

  /**
   * Unlike the other methods that take a CategoryKey, this one declares no NoSuchObjectException.
   * Its only checked failures are a permission denial and an invalid session.
   */
  void moveCategory(UserSessionKey userSessionKey, CategoryKey categoryKey, CategoryKey newParentCategoryKey) throws RBACPermissionDeniedException, InvalidSessionKeyException;

  void addProjectToCategory(UserSessionKey userSessionKey, ProjectKey projectKey, CategoryKey categoryKey) throws NoSuchObjectException, ObjectAlreadyExistsException, InvalidSessionKeyException;

  void removeProjectFromCategory(UserSessionKey userSessionKey, ProjectKey projectKey, CategoryKey categoryKey) throws NoSuchObjectException, InvalidSessionKeyException;

  CategoryList getProjectCategories(UserSessionKey userSessionKey, ProjectKey projectKey) throws NoSuchObjectException, InvalidSessionKeyException;

  /**
   * Takes a recurse flag like listSubcategories, so the caller chooses how far below categoryKey
   * the project lookup reaches.
   */
  ProjectList getCategoryProjects(UserSessionKey userSessionKey, CategoryKey categoryKey, boolean recurse) throws NoSuchObjectException, InvalidSessionKeyException;

  ProjectList getUncategorizedProjects(UserSessionKey userSessionKey) throws InvalidSessionKeyException;


}
