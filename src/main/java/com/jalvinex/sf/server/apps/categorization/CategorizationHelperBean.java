/*
 * Carries out the categorization operations as a session bean. Categories are folders under the
 * application folder in the projects branch, and project membership is stored as category-link
 * items inside a category folder. Writes go through the core service or the entity homes, then
 * fire a FolderEvent built from a CategoryDO snapshot of the folder. Creating or updating a
 * category re-sorts its parent's children by title. Many checked failures from creation, naming
 * and queries are rethrown wrapped in SfSystemException, while a missing category or link surfaces
 * as NoSuchObjectException.
 */
package com.jalvinex.sf.server.apps.categorization;

import com.jalvinex.sf.common.InvalidNameException;
import com.jalvinex.sf.common.NoSuchObjectException;
import com.jalvinex.sf.common.ObjectAlreadyExistsException;
import com.jalvinex.sf.common.SfSystemException;
import com.jalvinex.sf.common.filter.Filter;
import com.jalvinex.sf.common.logger.Logger;
import com.jalvinex.sf.server.apps.sfmain.core.FolderHelperUtil;
import com.jalvinex.sf.server.apps.sfmain.core.FolderLocal;
import com.jalvinex.sf.server.apps.sfmain.core.FolderUtil;
import com.jalvinex.sf.server.apps.sfmain.core.ProjectListQuery;
import com.jalvinex.sf.server.common.querygenerator.Query;
import com.jalvinex.sf.server.common.querygenerator.QueryConstants;
import com.jalvinex.sf.server.common.querygenerator.clause.EqualityClause;
import com.jalvinex.sf.server.common.querygenerator.element.FieldElement;
import com.jalvinex.sf.server.common.util.Translator;
import com.jalvinex.sf.server.fields.categorization.CategoryLinkFields;
import com.jalvinex.sf.server.services.ServiceUtil;
import com.jalvinex.sf.server.services.access.AccessControlService;
import com.jalvinex.sf.server.services.access.rbac.RBACPermissionDeniedException;
import com.jalvinex.sf.server.services.categorization.CategoryDO;
import com.jalvinex.sf.server.services.categorization.CategoryList;
import com.jalvinex.sf.server.services.categorization.CategoryRowComparator;
import com.jalvinex.sf.server.services.configuration.ConfigurationDO;
import com.jalvinex.sf.server.services.configuration.ConfigurationService;
import com.jalvinex.sf.server.services.core.CoreService;
import com.jalvinex.sf.server.services.core.Folder;
import com.jalvinex.sf.server.services.core.FolderDO;
import com.jalvinex.sf.server.services.core.Item;
import com.jalvinex.sf.server.services.core.ProjectList;
import com.jalvinex.sf.server.services.core.VersionMismatchException;
import com.jalvinex.sf.server.services.event.FolderEvent;
import com.jalvinex.sf.server.services.search.SearchQuerySyntaxException;
import com.jalvinex.sf.server.types.CategorizationAppFolderKey;
import com.jalvinex.sf.server.types.CategorizationAppFolderType;
import com.jalvinex.sf.server.types.CategorizationApplication;
import com.jalvinex.sf.server.types.CategoryKey;
import com.jalvinex.sf.server.types.CategoryLinkKey;
import com.jalvinex.sf.server.types.CategoryType;
import com.jalvinex.sf.server.types.FolderKey;
import com.jalvinex.sf.server.types.FolderPath;
import com.jalvinex.sf.server.types.ProjectKey;
import com.jalvinex.sf.server.types.ProjectPath;

import java.text.Collator;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.TreeMap;

import javax.ejb.CreateException;
import javax.ejb.FinderException;
import javax.ejb.SessionBean;

public abstract class CategorizationHelperBean implements SessionBean {
	private static final Logger smLogger = Logger.getLogger(CategorizationServiceImpl.class);

	/**
	 * Name of the single top-level category created with the application folder. createCategory
	 * builds the same path from the literal "root" when no parent is given.
	 */
	private static final String CATEGORY_ROOT = "root";

	public void createAppFolder() {
		if (smLogger.isDebugEnabled()) {
			smLogger.debug("createAppFolder()");
		}

		// The folder and the root category are created together, and only when the application
		// folder is missing, so repeated calls leave an existing setup unchanged.
		try {
			CoreService coreService = ServiceUtil.getCoreService();

			String folderName = CategorizationApplication.getApplicationFolderName();
			FolderKey rootFolderId = coreService.getFolderKey(ProjectPath.PROJECTS_BRANCH.getRootFolderPath());

			// only create if it doesn't already exist
			if (!coreService.doesFolderExist(rootFolderId, folderName)) {
				coreService.createFolderExtension(new CategorizationAppFolderKey(), rootFolderId, folderName,
				                                  "Categories", "Categories within system",
				                                  (CategorizationAppFolderType) CategorizationAppFolderType
						.getType());
				// Runs after the folder is created because the root category is placed inside the
				// application folder.
				createRootCategory();
			}
		} catch (NoSuchObjectException e) {
			throw new SfSystemException(e);
		} catch (ObjectAlreadyExistsException e) {
			throw new SfSystemException(e);
		} catch (InvalidNameException e) {
			throw new SfSystemException(e);
		}
	}

	private void createRootCategory() {
		try {
			ConfigurationService configService = ServiceUtil.getConfigurationService();
			ConfigurationDO configuration = configService.getConfiguration();

			Translator translator = new Translator();
			// Title and description are resolved in the system default locale, so the root
			// category's text does not depend on the calling user.
			translator.setLocale(configuration.getSystemDefaultLocale());

			String appName = CategorizationApplication.getName();
			FolderPath parentFolder = CategorizationApplication.getApplicationFolder(ProjectPath.PROJECTS_BRANCH);
			CategoryLocalHome categoryHome = CategoryUtil.localHome();
			categoryHome.create(parentFolder, CATEGORY_ROOT, translator.getLocalName(
					appName, "Category.root.title", "Root"), translator
					.getLocalName(appName, "Category.root.description", "All projects"));

		} catch (CreateException e) {
			throw new SfSystemException(e);
		} catch (InvalidNameException e) {
			throw new SfSystemException(e);
		} catch (ObjectAlreadyExistsException e) {
			throw new SfSystemException(e);
		}
	}

	public CategoryDO createCategory(CategoryKey parentId, String name, String title, String description) throws
	                                                                                                        NoSuchObjectException,
	                                                                                                        ObjectAlreadyExistsException,
	                                                                                                        RBACPermissionDeniedException,
	                                                                                                        InvalidNameException {
		try {
			CoreService coreService = ServiceUtil.getCoreService();

			FolderPath parentFolder;
			// A null parent means a top-level category, which is placed inside the root category
			// at appFolder/root.
			if (parentId == null) {
				FolderPath appFolder = CategorizationApplication.getApplicationFolder(ProjectPath.PROJECTS_BRANCH);
				parentFolder = new FolderPath(appFolder, "root");
			} else {
				parentFolder = coreService.getFolderPath(parentId);
			}

			CategoryLocalHome categoryHome = CategoryUtil.localHome();
			CategoryLocal category = categoryHome.create(parentFolder, name, title, description);

			try {
				CategoryDO categoryData = getCategoryData(category);
				FolderEvent.notifyCreate(categoryData);

				// Re-sorts the parent's children now that the new one exists. With a null parentId
				// this returns at once, so children of the root category are not reordered here.
				setCategoryDisplayOrder(parentId);

				return categoryData;
			} catch (NoSuchObjectException e) {
				throw new SfSystemException(e);
			}
		} catch (CreateException e) {
			throw new SfSystemException(e);
		}
	}

	public void prepareForDeleteCategory(Folder folder, boolean projectDeleteContext) {
		CoreService coreService = ServiceUtil.getCoreService();

		// The event gets a CategoryDO copy of the folder's data; projectDeleteContext is passed
		// through unchanged.
		CategoryDO folderDO = new CategoryDO();
		coreService.copyFolderData(folderDO, folder);
		FolderEvent.notifyDelete(folderDO, projectDeleteContext);
	}

	public void prepareForDeleteCategoryLink(Item item, boolean projectDeleteContext) {
		// No extra processing required here
	}

	/**
	 * Builds the DTO from the core folder handle for the entity's key, so it reflects the core
	 * service's view of that folder.
	 */
	private CategoryDO getCategoryData(CategoryLocal categoryLocal) throws NoSuchObjectException {
		CategoryDO categoryData = new CategoryDO();
		CoreService coreService = ServiceUtil.getCoreService();
		Folder folder = coreService.getFolderHandle(categoryLocal.key());
		coreService.copyFolderData(categoryData, folder);
		return categoryData;
	}

	public CategoryDO getCategoryData(CategoryKey categoryKey) throws NoSuchObjectException {
		try {
			CategoryLocalHome categoryHome = CategoryUtil.localHome();
			// Uses the non-deleted finder, so a category marked deleted is reported as missing
			// through NoSuchObjectException.
			CategoryLocal category = categoryHome.findNonDeletedCategoryById(categoryKey.getGuid());
			return getCategoryData(category);
		} catch (FinderException e) {
			throw new NoSuchObjectException(categoryKey);
		}
	}

	public void setCategoryData(CategoryDO categoryDO) throws NoSuchObjectException, VersionMismatchException {
		CategoryLocal category;
		try {
			CategoryLocalHome categoryHome = CategoryUtil.localHome();
			category = categoryHome.findByPrimaryKey(categoryDO.key().getGuid());
		} catch (FinderException e) {
			throw new NoSuchObjectException(categoryDO.key());
		}
		// Snapshot taken before setFolderData so the update event carries both the old state and
		// the re-read new state.
		CategoryDO originalDO = getCategoryData(category);

		CoreService coreService = ServiceUtil.getCoreService();
		coreService.setFolderData(categoryDO);

		FolderEvent.notifyUpdate(originalDO, getCategoryData(category));

		// Reorders only when the parent is a category. A category directly under the application
		// folder has a CategorizationAppFolderKey parent and is skipped, and any other non-null
		// parent key is cast to CategoryKey.
		if (categoryDO.getParentFolderId() != null && !(categoryDO.getParentFolderId() instanceof
		                                                CategorizationAppFolderKey)) {
			setCategoryDisplayOrder((CategoryKey) categoryDO.getParentFolderId());
		}
	}

	public CategoryList listCategories(Filter filters) {
		FolderPath parentFolder = CategorizationApplication.getApplicationFolder(ProjectPath.PROJECTS_BRANCH);

		try {
			// Lists every category under the application folder, recursively, narrowed by the
			// given filters.
			return CategoryListQuery.executeQuery(parentFolder, filters, true);
		} catch (SearchQuerySyntaxException e) {
			throw new SfSystemException(e);
		}
	}

	public CategoryList listSubcategories(CategoryKey category, boolean recursive) throws NoSuchObjectException {
		CoreService coreService = ServiceUtil.getCoreService();
		FolderPath folderPath = coreService.getFolderPath(category);
		try {
			// No filter is applied; recursive chooses between direct children and the whole
			// subtree.
			return CategoryListQuery.executeQuery(folderPath, null, recursive);
		} catch (SearchQuerySyntaxException e) {
			throw new SfSystemException(e);
		}
	}

	public void moveCategory(CategoryKey category, CategoryKey destinationCategory) throws RBACPermissionDeniedException {
		// Any NoSuchObjectException raised in this block surfaces as SfSystemException. The
		// results of the two getFolderPath calls are not used.
		try {
			CoreService coreService = ServiceUtil.getCoreService();
			// load the original folder DO
			coreService.getFolderPath(category);
			coreService.getFolderPath(destinationCategory);
			// Read before the move so the move event can compare the old and new locations.
			FolderDO originalFolderDO = coreService.getFolderData(category);
			AccessControlService accessService = ServiceUtil.getAccessControlService();
			// Permission is checked against the root project path, not the category. The check
			// comes after the reads and before any change, so a denied caller leaves the tree
			// untouched.
			if (!accessService.hasGeneralPermission(ProjectPath.ROOT_PROJECT_PATH, CategoryType
					.CATEGORY_EDIT.EDIT)) {
				throw new RBACPermissionDeniedException();
			}
			coreService.moveFolderWithSubstitution(category, destinationCategory);
			// reload the folderDO now that the move has been processed
			FolderDO updatedFolderDO = coreService.getFolderData((FolderKey) originalFolderDO.getId());
			FolderEvent.notifyMove(originalFolderDO, updatedFolderDO);
		} catch (NoSuchObjectException e) {
			throw new SfSystemException(e);
		}
	}

	public void addProjectToCategory(ProjectKey projectKey, CategoryKey categoryKey) throws
	                                                                                 NoSuchObjectException,
	                                                                                 ObjectAlreadyExistsException {
		// Only non-deleted links count, so a project can be added again after it was removed.
		CategoryLinkKey categoryLinkKey = getProjectCategoryLink(categoryKey, projectKey);

		if (categoryLinkKey != null) {
			throw new ObjectAlreadyExistsException(projectKey.getGuid() + "+" + categoryKey.getGuid());
		}

		CoreService coreService = ServiceUtil.getCoreService();
		Folder catFolder = coreService.getFolderHandle(categoryKey);

		try {
			CategoryLinkLocalHome categoryLinkHome = CategoryLinkUtil.localHome();
			// The link item is created in the category's folder and points at the project. An
			// ObjectAlreadyExistsException from here is wrapped as SfSystemException, unlike the
			// checked one thrown above.
			categoryLinkHome.create(catFolder, projectKey);
		} catch (InvalidNameException e) {
			throw new SfSystemException(e);
		} catch (ObjectAlreadyExistsException e) {
			throw new SfSystemException(e);
		} catch (CreateException e) {
			throw new SfSystemException(e);
		}
	}

	private CategoryLinkKey getProjectCategoryLink(CategoryKey categoryKey, ProjectKey projectKey) {
		// Selects the link id where the link's extension item sits in the given category folder,
		// points at the given project and is not deleted.
		Query query = new Query();
		CategoryLinkFields categoryLinkFields = new CategoryLinkFields();
		FieldElement categoryLinkId = query.addMember(categoryLinkFields.id(), "id");
		FieldElement categoryId = query.addMember(categoryLinkFields.extensionItem().folder().id(), "categoryId");
		FieldElement projectId = query.addMember(categoryLinkFields.project().id(), "projectId");
		FieldElement isDeleted = query.addMember(categoryLinkFields.extensionItem().deleted(), "isDeleted");

		query.addWhere(new EqualityClause(categoryId, QueryConstants.EQUAL, categoryKey.getGuid()));
		query.addWhere(new EqualityClause(projectId, QueryConstants.EQUAL, projectKey.getGuid()));
		query.addWhere(new EqualityClause(isDeleted, QueryConstants.EQUAL, QueryConstants.BOOLEAN_FALSE));
		query.addSelect(categoryLinkId);

		// Only the first matching row is used; null means the project is not in the category.
		List linkIdList = query.selectSingle(null);
		if (linkIdList == null || linkIdList.isEmpty()) {
			return null;
		} else {
			return (CategoryLinkKey) linkIdList.get(0);
		}
	}

	public void removeProjectFromCategory(ProjectKey projectKey, CategoryKey categoryKey) throws NoSuchObjectException {
		CategoryLinkKey categoryLinkKey = getProjectCategoryLink(categoryKey, projectKey);

		if (categoryLinkKey == null) {
			throw new NoSuchObjectException(projectKey.getGuid() + "+" + categoryKey.getGuid());
		}

		CoreService coreService = ServiceUtil.getCoreService();
		// Deletion goes through the core service by link key.
		coreService.deleteItem(categoryLinkKey);
	}

	public CategoryList getProjectCategories(ProjectKey projectKey) {
		CategoryList categoryList = CategoryListQuery.executeQuery(projectKey);
		// Sorted in place with CategoryRowComparator before returning.
		Collections.sort(categoryList, new CategoryRowComparator());
		return categoryList;
	}

	public ProjectList getCategoryProjects(CategoryKey category, boolean includeSubcategories) throws
	                                                                                           NoSuchObjectException {
		CoreService coreService = ServiceUtil.getCoreService();
		FolderPath folderPath = coreService.getFolderPath(category);

		try {
			// The first argument is passed as null. Permission and query-syntax failures are
			// wrapped as SfSystemException, here and in getUncategorizedProjects.
			return ProjectListQuery.getProjectList(null, folderPath, includeSubcategories);
		} catch (RBACPermissionDeniedException e) {
			throw new SfSystemException(e);
		} catch (SearchQuerySyntaxException e) {
			throw new SfSystemException(e);
		}
	}

	public ProjectList getUncategorizedProjects() {
		try {
			return ProjectListQuery.getUncategorizedProjectList(null);
		} catch (RBACPermissionDeniedException e) {
			throw new SfSystemException(e);
		} catch (SearchQuerySyntaxException e) {
			throw new SfSystemException(e);
		}
	}

	// Orders the subcategories of the given parent alphabetically by title.
	private void setCategoryDisplayOrder(CategoryKey parentCategoryKey) throws NoSuchObjectException {
		if (parentCategoryKey == null) {
			// no ordering is needed without a parent category
			return;
		}

		Collection category;
		try {
			// Loads every folder whose parent is this category. A finder failure is reported as
			// the parent being missing.
			category = FolderUtil.localHome().findByParent(parentCategoryKey.getGuid());
		} catch (FinderException e) {
			throw new NoSuchObjectException(parentCategoryKey);
		}

		// The collator gives locale-aware order: titles apple and Banana sort as apple, Banana,
		// whereas String.compareTo would put Banana first because uppercase letters sort before
		// lowercase. Titles that compare equal share one map entry, the later key replacing the
		// earlier, so the result holds one key per distinct title.
		TreeMap<String, FolderKey> treeMap = new TreeMap<String, FolderKey>(Collator.getInstance());
		for (Iterator iterator = category.iterator(); iterator.hasNext();) {
			FolderLocal folderLocal = (FolderLocal) iterator.next();
			treeMap.put(folderLocal.getTitle(), folderLocal.key());
		}

		Collection<FolderKey> categories = treeMap.values();
		// The array follows the map's ascending title order, so index 0 is the first child
		// displayed.
		FolderKey[] categoryKeys = new FolderKey[categories.size()];
		int pos = 0;
		for (Iterator iterator = categories.iterator(); iterator.hasNext();) {
			categoryKeys[pos++] = (FolderKey) iterator.next();
		}

		try {
			// The new positions are applied under the parent's key through a new folder helper.
			FolderHelperUtil.localHome().create().updateFolderDisplayPosition(parentCategoryKey, categoryKeys);
		} catch (CreateException e) {
			throw new SfSystemException(e);
		}
	}
}
