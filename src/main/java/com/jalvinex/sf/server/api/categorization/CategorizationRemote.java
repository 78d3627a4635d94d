/*
 * Declares the remote view of the categorization service, with the same fifteen operations,
 * parameters and checked exceptions as CategorizationLocal, plus RemoteException on each. Callers
 * get an instance from CategorizationRemoteHome.create(), and every call passes the UserSessionKey
 * first. Because it extends EJBObject, arguments and results such as CategoryDO, CategoryList and
 * ProjectList travel by value over RMI. A client's changes to a returned object therefore stay on
 * the client until it sends them back through setCategoryData.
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

import java.rmi.RemoteException;

import javax.ejb.EJBObject;

/**
 * Remote interface for Categorization.
 *
 * @see CategorizationLocal
 */
public interface CategorizationRemote extends EJBObject {

  /**
   * Each method here also declares RemoteException. That exception reports a transport or
   * container failure rather than a categorization error, so callers must handle it apart from the
   * service exceptions.
   */
  boolean isCategorizationEnabled(UserSessionKey userSessionKey) throws InvalidSessionKeyException, RemoteException;

  void setCategorizationEnabled(UserSessionKey userSessionKey, boolean enabled) throws InvalidSessionKeyException, RemoteException;

  /**
   * If this call fails with RemoteException, the caller cannot tell from the exception alone
   * whether the category was created. A retry may then meet ObjectAlreadyExistsException.
   */
  CategoryDO createCategory(UserSessionKey userSessionKey, CategoryKey parentCategoryKey, String name, String description, String iconUrl) throws NoSuchObjectException, RBACPermissionDeniedException, ObjectAlreadyExistsException, InvalidNameException, InvalidSessionKeyException, RemoteException;

  CategoryDO getCategoryData(UserSessionKey userSessionKey, CategoryKey categoryKey) throws NoSuchObjectException, InvalidSessionKeyException, RemoteException;

  /**
   * The CategoryDO arrives as a serialized copy. VersionMismatchException lets the write be
   * refused when that copy is out of date with respect to the stored category.
   */
  void setCategoryData(UserSessionKey userSessionKey, CategoryDO categoryData) throws NoSuchObjectException, VersionMismatchException, InvalidSessionKeyException, RemoteException;

  void deleteCategory(UserSessionKey userSessionKey, CategoryKey categoryKey) throws NoSuchObjectException, InvalidSessionKeyException, RemoteException;

  CategoryList listCategories(UserSessionKey userSessionKey) throws InvalidSessionKeyException, RemoteException;

  CategoryList listCategories(UserSessionKey userSessionKey, Filter filter) throws InvalidSessionKeyException, RemoteException;

  CategoryList listSubcategories(UserSessionKey userSessionKey, CategoryKey parentCategoryKey, boolean recurse) throws NoSuchObjectException, InvalidSessionKeyException, RemoteException;

  /**
   * As in the local view, no NoSuchObjectException is declared. The checked failures are a
   * permission denial, an invalid session and a remote failure.
   */
  void moveCategory(UserSessionKey userSessionKey, CategoryKey categoryKey, CategoryKey newParentCategoryKey) throws RBACPermissionDeniedException, InvalidSessionKeyException, RemoteException;

  void addProjectToCategory(UserSessionKey userSessionKey, ProjectKey projectKey, CategoryKey categoryKey) throws NoSuchObjectException, ObjectAlreadyExistsException, InvalidSessionKeyException, RemoteException;

  void removeProjectFromCategory(UserSessionKey userSessionKey, ProjectKey projectKey, CategoryKey categoryKey) throws NoSuchObjectException, InvalidSessionKeyException, RemoteException;

  CategoryList getProjectCategories(UserSessionKey userSessionKey, ProjectKey projectKey) throws NoSuchObjectException, InvalidSessionKeyException, RemoteException;

  /**
   * The recurse flag sets how far below categoryKey projects are gathered. The whole resulting
   * ProjectList is returned to the client in one reply.
   */
  ProjectList getCategoryProjects(UserSessionKey userSessionKey, CategoryKey categoryKey, boolean recurse) throws NoSuchObjectException, InvalidSessionKeyException, RemoteException;

  ProjectList getUncategorizedProjects(UserSessionKey userSessionKey) throws InvalidSessionKeyException, RemoteException;

}
