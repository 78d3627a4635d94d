package com.jalvinex.sf.server.apps.linkedapplication;

import com.jalvinex.sf.common.InvalidNameException;
import com.jalvinex.sf.common.NoSuchObjectException;
import com.jalvinex.sf.common.ObjectAlreadyExistsException;
import com.jalvinex.sf.common.SfSystemException;
import com.jalvinex.sf.server.common.querygenerator.Query;
import com.jalvinex.sf.server.common.querygenerator.QueryConstants;
import com.jalvinex.sf.server.common.querygenerator.clause.EqualityClause;
import com.jalvinex.sf.server.fields.linkedapplication.LinkedApplicationFields;
import com.jalvinex.sf.server.services.ServiceUtil;
import com.jalvinex.sf.server.services.access.AccessControlService;
import com.jalvinex.sf.server.services.access.rbac.RBACPermissionDeniedException;
import com.jalvinex.sf.server.services.cache.CacheService;
import com.jalvinex.sf.server.services.core.CoreService;
import com.jalvinex.sf.server.services.core.Folder;
import com.jalvinex.sf.server.services.core.Item;
import com.jalvinex.sf.server.services.core.VersionMismatchException;
import com.jalvinex.sf.server.services.event.ItemEvent;
import com.jalvinex.sf.server.services.field.FieldValueLengthException;
import com.jalvinex.sf.server.services.filestorage.FileStorageService;
import com.jalvinex.sf.server.services.filestorage.StoredFileDO;
import com.jalvinex.sf.server.services.linkedapplication.LinkedApplicationDO;
import com.jalvinex.sf.server.services.linkedapplication.LinkedApplicationList;
import com.jalvinex.sf.server.services.linkedapplication.LinkedApplicationRow;
import com.jalvinex.sf.server.types.FolderKey;
import com.jalvinex.sf.server.types.FolderType;
import com.jalvinex.sf.server.types.LinkedApplicationAppFolderKey;
import com.jalvinex.sf.server.types.LinkedApplicationAppFolderType;
import com.jalvinex.sf.server.types.LinkedApplicationApplication;
import com.jalvinex.sf.server.types.LinkedApplicationKey;
import com.jalvinex.sf.server.types.ProjectKey;
import com.jalvinex.sf.server.types.ProjectPath;
import com.jalvinex.sf.server.types.ProjectType;
import com.jalvinex.sf.server.types.StoredFileKey;

import java.util.Iterator;

import javax.ejb.CreateException;
import javax.ejb.FinderException;
import javax.ejb.SessionBean;

/**
 * Session bean implementation class containing the business methods of the
 * linked application package.
 */
public abstract class LinkedApplicationHelperBean implements SessionBean {

	/**
	 * Enable the Linked Application package for a project. This creates the
	 * application folder if it does not already exist.
	 * 
	 * @param projectId
	 *            project to enable the application for
	 * @param rootFolderId
	 *            the id of the folder to create the application folder within
	 */
	public void enableApplication(ProjectKey projectId, FolderKey rootFolderId) {
		try {
			// Get the core service
			CoreService coreService = ServiceUtil.getCoreService();

			// Create the folder that will be used to store linked applications
			// (if it does not
			// already exist.)
			String folderName = LinkedApplicationApplication
					.getApplicationFolderName();
			// The existence check makes enabling repeatable: a second call for the same root
			// folder creates nothing.
			if (!coreService.doesFolderExist(rootFolderId, folderName)) {
				coreService
						.createFolderExtension(
								new LinkedApplicationAppFolderKey(),
								rootFolderId,
								folderName,
								"Linked Applications",
								"Linked Applications associated with this project",
								(FolderType) LinkedApplicationAppFolderType
										.getType());
			}
		} catch (NoSuchObjectException e) {
			// Checked failures from folder creation are treated as system errors rather than
			// passed to the caller.
			throw new SfSystemException(e);
		} catch (ObjectAlreadyExistsException e) {
			throw new SfSystemException(e);
		} catch (InvalidNameException e) {
			throw new SfSystemException(e);
		}
	}

	/**
	 * Return a <code>LinkedApplicationDO</code> for the newly created linked
	 * application.
	 * 
	 * @param projectId
	 *            project to create the linked application in
	 * @param title
	 *            the title for the for new <code>LinkedApplication</code>.
	 * @param applicationUrl
	 *            web address of linked application
	 * @param applicationType
	 *            type of this linked application
	 * @param iconData
	 *            raw file data of the icon of the linked application
	 * @param singleSignonEnabled
	 *            flag indicating the enablement of single sign on feature
	 * @return A <code>LinkedApplicationDO</code> for the newly created linked
	 *         application.
	 * @exception NoSuchObjectException
	 *                An object that was expected to exist does not exist.
	 * @exception ObjectAlreadyExistsException
	 *                An object already exists with the same name.
	 * @exception RBACPermissionDeniedException
	 *                if the user does not have the requested permission on the
	 *                given project.
	 */
	public LinkedApplicationDO createLinkedApplication(ProjectKey projectId,
			String title, String applicationUrl, String applicationType,
			StoredFileDO iconData, boolean singleSignonEnabled)
			throws NoSuchObjectException, ObjectAlreadyExistsException,
			RBACPermissionDeniedException {
		try {
			CoreService coreService = ServiceUtil.getCoreService();
			CacheService cacheService = ServiceUtil.getCacheService();
			ProjectPath projectPath = coreService.getProjectPath(projectId);

			// Get a Folder instance used to store Linked Applications
			FileStorageService fileStorage = ServiceUtil.getFileStorageService();
			Folder folder = coreService.getFolderHandle(LinkedApplicationApplication
					.getApplicationFolder(projectPath));

			StoredFileKey iconKey = null;
			// An icon is stored only when a raw file id is supplied; otherwise iconKey stays null
			// and the application has no icon.
			if (iconData != null && iconData.getRawFileId() != null) {
				StoredFileDO storedFile = fileStorage.createStoredFile(
						iconData.getRawFileId(), iconData.getFileName(),
						iconData.getMimeType(), iconData.getFileSize());
				iconKey = storedFile.key();
			}

			// Find the index when adding this link application to the display
			// (used to order links).
			LinkedApplicationList linkedApplications = listLinkedApplications(projectId);
			// The new application goes after the highest existing order, e.g. orders 1, 2, 5 give
			// 6. An empty list gives 1. Gaps stay until calculateDisplayOrder renumbers.
			Integer max = new Integer(0);
			Iterator i = linkedApplications.iterator();
			while (i.hasNext()) {
				LinkedApplicationRow row = (LinkedApplicationRow) i.next();
				if (row.getDisplayOrder().intValue() > max.intValue()) {
					max = row.getDisplayOrder();
				}
			}
			int displayOrder = max.intValue() + 1;

			// Create the LinkedApplication instance.
			LinkedApplicationKey linkedApplicationKey = new LinkedApplicationKey();
			LinkedApplicationLocalHome linkedApplicationHome = LinkedApplicationUtil
					.localHome();
			// create() also runs ejbPostCreate, which creates the core item with the given title
			// in the application folder.
			LinkedApplicationLocal linkedApplication = linkedApplicationHome
					.create(linkedApplicationKey, folder, title,
							applicationUrl, applicationType, iconKey,
							displayOrder, singleSignonEnabled);
			// Create the DO
			LinkedApplicationDO linkedApplicationData = null;
			try {
				// This DO goes to the creation event. A second DO is built for the return value,
				// so the caller never gets the instance passed to notifyCreate.
				linkedApplicationData = getLinkedApplicationData(linkedApplication);
			} catch (NoSuchObjectException e) {
				// This should never occur because this bean was just created
				throw new SfSystemException(e);
			}

			// The project's cached list is dropped before the event fires, so listeners reading
			// the list see the new entry.
			cacheService.removeCachedObject("LinkedAppCache", projectId.getGuid());

			// Fire creation event
			ItemEvent.notifyCreate(linkedApplicationData);

			// Get a DO for return
			try {
				return getLinkedApplicationData(linkedApplication);
			} catch (NoSuchObjectException e) {
				// This should never occur because this bean was just created
				throw new SfSystemException(e);
			}
		} catch (CreateException e) {
			// Covers create() only; the checked exceptions in the signature come from the calls
			// above.
			throw new SfSystemException(e);
		}
	}

	/**
	 * Edits a LinkedApplication's data with the values in the passed in
	 * <code>LinkedApplicationDO</code>. <code>LinkedApplicationKey</code>
	 * must be set in the DO.
	 * <p>
	 * This method will overwrite any data that exists in the database.
	 * 
	 * @param linkedApplicationDO
	 *            <code>LinkedApplicationDO</code> with the new values
	 * @param iconData
	 *            raw file data of the linked application icon
	 * @exception NoSuchObjectException
	 *                LinkedApplication does not exist
	 * @exception ObjectAlreadyExistsException
	 *                attempting to set a name of a LinkedApplication that
	 *                already exists
	 * @exception VersionMismatchException
	 *                LinkedApplication has been updated by another user.
	 */
	public void editLinkedApplicationData(
			LinkedApplicationDO linkedApplicationDO, StoredFileDO iconData)
			throws NoSuchObjectException, ObjectAlreadyExistsException,
			VersionMismatchException, FieldValueLengthException {
		// Update the icon
		if (iconData != null && iconData.getRawFileId() != null) {
			// get new icon
			FileStorageService fileStorage = ServiceUtil.getFileStorageService();
			// A new stored file is created for the new icon; the previous icon's file is not
			// deleted here.
			StoredFileDO storedFile = fileStorage.createStoredFile(
					iconData.getRawFileId(), iconData.getFileName(),
					iconData.getMimeType(), iconData.getFileSize());
			linkedApplicationDO.setIconKey(storedFile.key());
		}

		// Without a new raw file, the DO's existing icon key is written, so a null key in the DO
		// clears the icon.
		setLinkedApplicationData(linkedApplicationDO, true);
	}

	/**
	 * Gets all the data for a linked application and returns a DO
	 * representation.
	 * 
	 * @param linkedApplicationLocal
	 *            the linked application EJB
	 * @return LinkedApplicationDO
	 * @throws NoSuchObjectException
	 *             if the item of the linked application does not exist.
	 */
	private LinkedApplicationDO getLinkedApplicationData(
			LinkedApplicationLocal linkedApplicationLocal)
			throws NoSuchObjectException {
		LinkedApplicationDO linkedApplicationData = new LinkedApplicationDO();
		CoreService coreService = ServiceUtil.getCoreService();
		// Get the DO and copy the data from the ejb
		Item item = null;
		// The core item and the entity share one key. Common item data is copied first, then the
		// entity's own columns.
		item = coreService.getItemHandle(linkedApplicationLocal.key());

		coreService.copyItemData(linkedApplicationData, item);
		linkedApplicationData.setApplicationUrl(linkedApplicationLocal
				.getApplicationUrl());
		linkedApplicationData.setApplicationType(linkedApplicationLocal
				.getApplicationType());
		linkedApplicationData.setDisplayOrder(linkedApplicationLocal
				.getDisplayOrder());
		linkedApplicationData
				.setSingleSignonEnabled(linkedApplicationLocal
						.getSingleSignonEnabled());
		linkedApplicationData.setIconKey(linkedApplicationLocal.getIconKey());

		return linkedApplicationData;
	}

	/**
	 * Get's all the data for a linked application and returns a DO
	 * representation.
	 * 
	 * @param linkedApplicationKey LinkedApplicationKey
	 * @return LinkedApplicationDO
	 * @throws NoSuchObjectException if a <code>LinkedApplicationLocal</code> 
	 *         with the given primary key does not exist.
	 */
	public LinkedApplicationDO getLinkedApplicationData(
			LinkedApplicationKey linkedApplicationKey)
			throws NoSuchObjectException {
		try {

			LinkedApplicationLocalHome linkedApplicationHome = LinkedApplicationUtil
					.localHome();
			// The key's GUID is the entity's primary key. A FinderException is turned into
			// NoSuchObjectException carrying that key.
			LinkedApplicationLocal linkedApplication = linkedApplicationHome.findByPrimaryKey(linkedApplicationKey.getGuid());
			LinkedApplicationDO linkedApplicationDO = getLinkedApplicationData(linkedApplication);
			return linkedApplicationDO;
		} catch (FinderException e) {
			throw new NoSuchObjectException(linkedApplicationKey);
		}
	}

	/**
	 * Sets things in the database for this new LinkedApplicationDO. The
	 * LinkedApplication must already exist before this method can be called.
	 * 
	 * @param linkedApplicationDO
	 *            <code>LinkedApplicationDO</code> with the new values.
	 * @param clearCache
	 *            a boolean flag which if true clears the cache store for this
	 *            object.
	 * @exception NoSuchObjectException
	 *                LinkedApplication does not exist.
	 * @exception VersionMismatchException
	 *                LinkedApplication has been updated by another user.
	 */
	public void setLinkedApplicationData(
			LinkedApplicationDO linkedApplicationDO, boolean clearCache)
			throws NoSuchObjectException, VersionMismatchException,
			FieldValueLengthException {
		// Get the EJB
		LinkedApplicationLocal linkedApplication;
		try {

			LinkedApplicationLocalHome linkedApplicationHome = LinkedApplicationUtil
					.localHome();
			linkedApplication = linkedApplicationHome
					.findByPrimaryKey(linkedApplicationDO.key().getGuid());
		} catch (FinderException e) {
			throw new NoSuchObjectException(linkedApplicationDO.key());
		}

		// Get the old DO and then update the new DO
		LinkedApplicationDO originalDO = getLinkedApplicationData(linkedApplication);
		CoreService coreService = ServiceUtil.getCoreService();
		// Common item fields are written through the core service; the entity's own columns are
		// set below.
		coreService.setItemData(linkedApplicationDO);
		linkedApplication.setApplicationUrl(linkedApplicationDO
				.getApplicationUrl());
		linkedApplication.setApplicationType(linkedApplicationDO
				.getApplicationType());
		linkedApplication.setDisplayOrder(linkedApplicationDO.getDisplayOrder());
		linkedApplication.setSingleSignonEnabled(linkedApplicationDO
				.getSingleSignonEnabled());
		linkedApplication.setIconKey(linkedApplicationDO.getIconKey());
		// Passing false lets batch callers update many rows and drop the project's cache once at
		// the end.
		if (clearCache) {
			CacheService cacheService = ServiceUtil.getCacheService();
			cacheService.removeCachedObject("LinkedAppCache", linkedApplicationDO
					.getProjectId().getGuid());
		}
		// The new DO is read back after all writes, so the event reflects what was stored.
		ItemEvent.notifyUpdate(originalDO,
				getLinkedApplicationData(linkedApplication));
	}

	/**
	 * List the linked applications in a this project.
	 * 
	 * @param projectId
	 *            project id
	 * @return list of Linked Applications
	 * @exception RBACPermissionDeniedException
	 *                user does not have the requested permission on the given
	 *                project
	 */
	public LinkedApplicationList listLinkedApplications(ProjectKey projectId)
			throws RBACPermissionDeniedException {

		// Get required services
		CoreService coreService = ServiceUtil.getCoreService();

		// Get the project path.
		ProjectPath projectPath = null;
		try {
			projectPath = coreService.getProjectPath(projectId);
		} catch (NoSuchObjectException e) {
			// This should never occur.
			throw new SfSystemException(e);
		}

		// Create the query
		LinkedApplicationFields fields = new LinkedApplicationFields();
		Query query = LinkedApplicationList.getBaseQuery(fields);
		// Only rows in the application folder and not marked deleted are listed, ordered by
		// displayOrder. calculateDisplayOrder relies on this ordering.
		query.addWhere(new EqualityClause(query.getFieldElement("folderPathString"),
				QueryConstants.EQUAL, LinkedApplicationApplication.getApplicationFolderName()));
		query.addWhere(new EqualityClause(query.getFieldElement("deleted"),
				QueryConstants.EQUAL, QueryConstants.BOOLEAN_FALSE));
		query.addOrderByColumn(query.getFieldElement("displayOrder"),
				0);

		// Add permission checking
		AccessControlService access = ServiceUtil.getAccessControlService();
		// Add permission check only if the passed project id is not equal to the
		// site
		// linked application branch.
		ProjectKey siteLinkedAppProject = coreService.getProjectKey(ProjectPath.SITE_LINKED_APPLICATIONS_BRANCH);
		// For the site-wide linked applications project no view permission is added to the query;
		// every other project is filtered by CATEGORY_VIEW.VIEW.
		if (!siteLinkedAppProject.equals(projectId)) {
			access
					.addPermissionCheckToQuery(
							query,
							fields.extensionItem().folder().project(),
							query.getFieldElement("projectPathString"),
							projectPath, ProjectType.CATEGORY_VIEW.VIEW);
		}

		// The project restriction applies whether or not the permission check was added.
		query
				.addWhere(new EqualityClause(query.getFieldElement("projectId"),
						QueryConstants.EQUAL, projectId.getGuid()));

		return (LinkedApplicationList) query.execute(new LinkedApplicationList());
	}

	/**
	 * Return the icon <code>StoredFileDO</code> for a
	 * <code>LinkedApplication</code>.
	 * 
	 * @param linkedApplicationKey
	 *            LinkedApplication key
	 * @return StoredFileDO icon data, or null if there is no icon
	 * @throws NoSuchObjectException
	 *             if a <code>LinkedApplicationLocal</code> with the given
	 *             primary key does not exist.
	 */
	public StoredFileDO getLinkedApplicationIconData(
			LinkedApplicationKey linkedApplicationKey)
			throws NoSuchObjectException {
		// Get the DO
		LinkedApplicationDO linkData = getLinkedApplicationData(linkedApplicationKey);

		// Get the icon data
		FileStorageService fileStorage = ServiceUtil.getFileStorageService();
		StoredFileKey iconKey = linkData.getIconKey();
		// With no icon, null is returned and file storage is not consulted.
		if (iconKey == null) {
			return null;
		}

		StoredFileDO storedFile = fileStorage.getStoredFileData(iconKey);

		// return the new StoredFileDO.
		return storedFile;
	}

	/**
	 * Calculates all the display orders for all the linked applications in a
	 * project of a linked application. This is useful after linked applications
	 * are deleted as it ensures that display order starts at one and increments
	 * by one for each linked application in the project.
	 * 
	 * @param projectId
	 *            which project to calculate the display order for it.
	 * @throws NoSuchObjectException
	 *             if a <code>LinkedApplicationLocal</code> does not exist.
	 * @throws VersionMismatchException
	 *             LinkedApplication has been updated by another user.
	 * @throws RBACPermissionDeniedException
	 *             user does not have the requested permission on the given
	 *             project.
	 */
	public void calculateDisplayOrder(ProjectKey projectId)
			throws NoSuchObjectException, VersionMismatchException,
			RBACPermissionDeniedException {

		// Get the required service
		CacheService cacheService = ServiceUtil.getCacheService();

		// Get the linked applications for this project
		int position = 1;
		// Renumbers in list order from 1, e.g. orders 2, 5, 9 become 1, 2, 3. Only rows whose
		// order changes are written.
		LinkedApplicationList applications = listLinkedApplications(projectId);
		Iterator i = applications.iterator();
		while (i.hasNext()) {
			// Get the DO for this linked application
			LinkedApplicationRow linkedApplicationRow = (LinkedApplicationRow) i
					.next();
			LinkedApplicationDO linkedApplicationData = null;
			try {
				// The row id is assumed to be a LinkedApplicationKey; any other type fails with
				// ClassCastException.
				linkedApplicationData = getLinkedApplicationData((LinkedApplicationKey) linkedApplicationRow
						.getId());
			} catch (NoSuchObjectException e) {
				// This should never occur because the linked application was
				// found by this method. We will continue though.
				continue;
			}

			// If the position is not equal to the display order then it needs
			// to be
			// updated.
			if (position != linkedApplicationData.getDisplayOrder()) {
				linkedApplicationData.setDisplayOrder(position);
				try {
					setLinkedApplicationData(linkedApplicationData, false);
				} catch (FieldValueLengthException e) {
					// Renaming is not part of this update, so a length error is treated as a
					// system failure.
					throw new SfSystemException("Unexpected exception", e);
				}
			}

			// Increment the position
			position = position + 1;
		}

		// Single cache invalidation after the loop, since each update above passed false.
		cacheService.removeCachedObject("LinkedAppCache", projectId.getGuid());
	}

	/**
	 * Set the display order of linked applications for a project. Doing this in
	 * the EJB container manages transactions.
	 * 
	 * @param projectKey
	 *            key to the project
	 * @param linkedAppKeys
	 *            array of linked application keys.
	 */
	public void setLinkedApplicationDisplayOrder(ProjectKey projectKey,
			LinkedApplicationKey[] linkedAppKeys) {
		// Get the required services.
		CacheService cacheService = ServiceUtil.getCacheService();

		// Reset the position for the order of the links.
		int currentPosition = 1;
		// Positions follow array order starting at 1. Missing keys are skipped without using a
		// position, e.g. [A, gone, B] gives A=1, B=2. Applications not in the array keep their old
		// order.
		for (int i = 0; i < linkedAppKeys.length; i++) {
			LinkedApplicationDO linkedAppData;
			try {
				linkedAppData = getLinkedApplicationData(linkedAppKeys[i]);
			} catch (NoSuchObjectException e) {
				// Skip linked applications that no longer exist and keep
				// ordering the rest.
				continue;
			}

			// Make sure the linked application is for the project passed in
			if (!linkedAppData.getProjectId().equals(projectKey)) {
				// A key from another project stops the loop with SfSystemException; orders written
				// for earlier keys are not undone here.
				throw new SfSystemException("LinkedApplication points to unexpected project.");
			}

			// Update the position in the object and persist
			linkedAppData.setDisplayOrder(currentPosition++);
			try {
				setLinkedApplicationData(linkedAppData, false);
			} catch (NoSuchObjectException e) {
				throw new SfSystemException(e);
			} catch (VersionMismatchException e) {
				throw new SfSystemException(e);
			} catch (FieldValueLengthException e) {
				throw new SfSystemException(e);
			}
		}

		// Cache cleared once for the whole batch.
		cacheService.removeCachedObject("LinkedAppCache", projectKey.getGuid());
	}

	/**
	 * Do file storage deletion and event firing before a
	 * <code>LinkedApplication</code> is deleted.
	 * 
	 * @param item
	 *            must be an <code>LinkedApplication</code> (Instance of
	 *            <code>LinkedApplicationLocal</code>).
	 * @param projectDeleteContext
	 *            flag indicating if this delete is happening in a project
	 *            delete context
	 */
	public void prepareForDeleteLinkedApplication(Item item,
			boolean projectDeleteContext) {
		// Get the required services
		CoreService coreService = ServiceUtil.getCoreService();

		// Cast the item reference into the correct type.
		LinkedApplicationKey linkedApplicationKey = (LinkedApplicationKey) coreService
				.getItemKey(item);

		// Get the DO for the linked application and fire the delete event.
		try {
			// The delete event fires first, while the entity can still be read to build the DO.
			LinkedApplicationDO linkedApplicationData = getLinkedApplicationData(linkedApplicationKey);
			ItemEvent.notifyDelete(linkedApplicationData, projectDeleteContext);
		} catch (NoSuchObjectException e) {
			// This should never occur because the delete is in progress.
			throw new SfSystemException(e);
		}

		// Get the EJB and delete any files it is storing.
		LinkedApplicationLocalHome linkedApplicationHome = LinkedApplicationUtil
				.localHome();
		try {
			LinkedApplicationLocal linkedApplication = linkedApplicationHome.findByPrimaryKey(linkedApplicationKey.getGuid());
			FileStorageService fileStorageService = ServiceUtil.getFileStorageService();

			// Delete the file of this bean
			StoredFileKey iconKey = linkedApplication.getIconKey();
			// The stored icon file is deleted only if the application has one.
			if (iconKey != null) {
				fileStorageService.deleteFile(iconKey);
			}
		} catch (FinderException e) {
			// This should never occur because the delete is in progress.
			throw new SfSystemException(e);
		} catch (NoSuchObjectException e) {
			// This should never occur because the delete is in progress.
			throw new SfSystemException(e);
		}
	}
}
