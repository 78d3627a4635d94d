package com.jalvinex.sf.server.apps.frs;

import com.jalvinex.sf.common.InvalidNameException;
import com.jalvinex.sf.common.NoSuchObjectException;
import com.jalvinex.sf.common.ObjectAlreadyExistsException;
import com.jalvinex.sf.common.SfSystemException;
import com.jalvinex.sf.common.listing.DataListSortOrder;
import com.jalvinex.sf.common.util.StringUtil;
import com.jalvinex.sf.server.apps.sfmain.core.CoreUtil;
import com.jalvinex.sf.server.services.ServiceUtil;
import com.jalvinex.sf.server.services.access.AccessControlService;
import com.jalvinex.sf.server.services.access.rbac.RBACPermissionDeniedException;
import com.jalvinex.sf.server.services.core.ColumnComparator;
import com.jalvinex.sf.server.services.core.CoreService;
import com.jalvinex.sf.server.services.core.DataListComparator;
import com.jalvinex.sf.server.services.core.DataListSorter;
import com.jalvinex.sf.server.services.core.Folder;
import com.jalvinex.sf.server.services.core.Item;
import com.jalvinex.sf.server.services.core.PathList;
import com.jalvinex.sf.server.services.core.VersionMismatchException;
import com.jalvinex.sf.server.services.event.FolderEvent;
import com.jalvinex.sf.server.services.event.ItemEvent;
import com.jalvinex.sf.server.services.field.DisabledAndRequiredException;
import com.jalvinex.sf.server.services.field.FieldException;
import com.jalvinex.sf.server.services.field.FieldService;
import com.jalvinex.sf.server.services.field.FieldValueAlreadyExistsException;
import com.jalvinex.sf.server.services.field.FieldValueLengthException;
import com.jalvinex.sf.server.services.field.FieldValueRequiredException;
import com.jalvinex.sf.server.services.field.InvalidDefaultFieldValueException;
import com.jalvinex.sf.server.services.field.InvalidFieldValueException;
import com.jalvinex.sf.server.services.filestorage.FileStorageService;
import com.jalvinex.sf.server.services.filestorage.StoredFileDO;
import com.jalvinex.sf.server.services.frs.FrsFileDO;
import com.jalvinex.sf.server.services.frs.PackageDO;
import com.jalvinex.sf.server.services.frs.PackageList;
import com.jalvinex.sf.server.services.frs.PackageRow;
import com.jalvinex.sf.server.services.frs.ReleaseDO;
import com.jalvinex.sf.server.services.frs.ReleaseList;
import com.jalvinex.sf.server.services.frs.ReleaseRow;
import com.jalvinex.sf.server.services.search.SearchQuerySyntaxException;
import com.jalvinex.sf.server.services.statistics.StatisticsService;
import com.jalvinex.sf.server.services.tracker.CannotDisableFieldException;
import com.jalvinex.sf.server.types.FieldValueKey;
import com.jalvinex.sf.server.types.FolderKey;
import com.jalvinex.sf.server.types.FolderPath;
import com.jalvinex.sf.server.types.FrsAppFolderKey;
import com.jalvinex.sf.server.types.FrsAppFolderType;
import com.jalvinex.sf.server.types.FrsApplication;
import com.jalvinex.sf.server.types.FrsFileKey;
import com.jalvinex.sf.server.types.FrsFileType;
import com.jalvinex.sf.server.types.GuidKey;
import com.jalvinex.sf.server.types.ItemKey;
import com.jalvinex.sf.server.types.ItemPath;
import com.jalvinex.sf.server.types.ProjectKey;
import com.jalvinex.sf.server.types.ProjectPath;
import com.jalvinex.sf.server.types.ReleaseKey;
import com.jalvinex.sf.server.types.ReleaseType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.ejb.CreateException;
import javax.ejb.DuplicateKeyException;
import javax.ejb.FinderException;
import javax.ejb.SessionBean;

/**
 * Session bean helper for the FRS application. Packages and releases are core folders and files
 * are core items, each paired with an entity bean that holds the extra fields. Checked failures
 * that callers are not expected to handle are rethrown as SfSystemException.
 */
public abstract class FrsHelperBean implements SessionBean {

	/**
	 * Runs only once per project: the app folder and its maturity dropdown are created only when
	 * no folder with the application folder name exists under the root. createRelease and
	 * setReleaseData look up the "maturity" field on this folder by name, so the field name must
	 * stay the same in all three places.
	 */
	public void initialize(ProjectKey projectId, FolderKey rootFolderId) {
		try {
			CoreService coreService = ServiceUtil.getCoreService();
			FieldService fieldService = ServiceUtil.getFieldService();
			String folderName = FrsApplication.getApplicationFolderName();
			if (! coreService.doesFolderExist(rootFolderId, folderName)) {
				Folder frsAppFolder = coreService.createFolderExtension(new FrsAppFolderKey(), rootFolderId, folderName, "File Releases", "FRS application root folder.", (FrsAppFolderType)FrsAppFolderType.getType());
				// Releases store one of these values. A maturity string passed to createRelease or
				// setReleaseData is resolved against this list.
				String[] maturityValues = new String[] {"Prototype","Development Build","Alpha","Beta","Early Access","Pre-General Availability","General Availability","Stable","Obsolete"};
				FolderKey frsAppFolderKey = coreService.getFolderKey(frsAppFolder);
				fieldService.createDropdownField(frsAppFolderKey, "maturity", null, "String", false, false, false, maturityValues, null, null);
			}
		} catch (NoSuchObjectException e) {
			throw new SfSystemException(e);
		} catch (ObjectAlreadyExistsException e) {
			throw new SfSystemException(e);
		} catch (InvalidNameException e) {
			throw new SfSystemException(e);
		} catch (FieldValueAlreadyExistsException e) {
			throw new SfSystemException(e);
		} catch (FieldValueRequiredException e) {
			throw new SfSystemException(e);
		} catch (InvalidFieldValueException e) {
			throw new SfSystemException(e);
		} catch (InvalidDefaultFieldValueException e) {
			throw new SfSystemException(e);
		} catch (DisabledAndRequiredException e) {
			throw new SfSystemException(e);
		} catch (CannotDisableFieldException e) {
			throw new SfSystemException(e);
		}
	}

	/**
	 * The package is created under the project's FRS application folder. A DuplicateKeyException
	 * is reported as ObjectAlreadyExistsException carrying the package name.
	 */
	public PackageDO createPackage(ProjectPath projectPath, String packageName, String packageTitle, String packageDescription, String packageStatus, boolean isPublished) throws ObjectAlreadyExistsException, InvalidNameException {
		// Create a new Package object
		try {
			PackageLocalHome localHome = PackageUtil.localHome();
			PackageLocal packageLocal = localHome.create(FrsApplication.getApplicationFolder(projectPath), packageName, packageTitle, packageDescription, packageStatus, isPublished);
			PackageDO packageData = getPackageData(packageLocal);
			FolderEvent.notifyCreate(packageData);
			// Listeners receive one DO and the caller receives a freshly built one.
			return getPackageData(packageLocal);
		} catch (DuplicateKeyException e) {
			throw new ObjectAlreadyExistsException(packageName);
		} catch (CreateException e) {
			throw new SfSystemException(e);
		}
	}

	public ReleaseDO createRelease(FolderPath packagePath, String releaseName, String releaseTitle, String releaseDescription, String releaseStatus, String releaseMaturity)
			throws ObjectAlreadyExistsException, InvalidNameException, NoSuchObjectException, InvalidFieldValueException {
		FieldService fieldService = ServiceUtil.getFieldService();
		// Create a new Release object
		try {
			FolderPath frsAppFolder = FrsApplication.getApplicationFolder(packagePath.getProjectPath());
			FolderKey frsAppFolderKey = ServiceUtil.getCoreService().getFolderKey(frsAppFolder);
			// Maturity is resolved before the entity is created, so an unknown value fails before
			// any release exists.
			FieldValueKey maturityValueKey = fieldService.getFieldValueKey(frsAppFolderKey, "maturity", releaseMaturity);
			ReleaseLocalHome localHome = ReleaseUtil.localHome();
			// The release stores the guid of the maturity field value, not its text.
			// copyReleaseData turns the guid back into the display string.
			ReleaseLocal releaseLocal = localHome.create(packagePath, releaseName, releaseTitle, releaseDescription, releaseStatus, maturityValueKey.getGuid());
			ReleaseDO releaseData = getReleaseData(releaseLocal);
			FolderEvent.notifyCreate(releaseData);
			return releaseData;
		} catch (DuplicateKeyException e) {
			throw new ObjectAlreadyExistsException(releaseName);
		} catch (CreateException e) {
			throw new SfSystemException(e);
		}
	}

	public FrsFileDO createFrsFile(FolderPath releasePath, String title, String description, String mimeType, String fileName, long size, GuidKey contentKey, String status) throws ObjectAlreadyExistsException {
		try {
			// Get a reference to the Core Service
			CoreService coreService = ServiceUtil.getCoreService();
			// Get handles to items
			Folder folder = coreService.getFolderHandle(releasePath);
			// The duplicate-name check runs before the stored file is created, so a clashing name
			// fails without adding anything to file storage. File names are unique within a
			// release.
			if (FrsListQuery.executeFrsFilenameExistsQuery((ReleaseKey)coreService.getFolderKey(folder), fileName)) {
				throw new ObjectAlreadyExistsException(fileName);
			}
			// Get a reference to the FrsFileLocalHome interface
			FrsFileLocalHome localHome = FrsFileUtil.localHome();
			// Create Stored File object
			FileStorageService fileStorage = ServiceUtil.getFileStorageService();
			StoredFileDO fileDO = fileStorage.createStoredFile(contentKey, fileName, mimeType, size);
			// Generate a new key
			FrsFileKey id = new FrsFileKey();
			// Create FRS File object ---------------------------------------------------
			FrsFileLocal frsFileLocal = localHome.create(id, folder, title, description, fileDO.getId(), status);
			FrsFileDO frsFileData = getFrsFileData(frsFileLocal);
			ItemEvent.notifyCreate(frsFileData);
			return frsFileData;
		} catch (CreateException e) {
			throw new SfSystemException(e);
		}
	}

	public PackageDO getPackageData(FolderPath packagePath) {
		// Build and return a Package Data Object from the Package specified
		try {
			PackageDO packageData = new PackageDO();
			CoreService coreService = ServiceUtil.getCoreService();
			Folder folder = coreService.getFolderHandle(packagePath);
			coreService.copyFolderData(packageData, folder);
			PackageLocalHome home = PackageUtil.localHome();
			// The guid is only known after copyFolderData has filled the DO, so the entity lookup
			// must come after it.
			PackageLocal packageLocal = home.findByPrimaryKey(packageData.getId().getGuid());
			copyPackageData(packageData, packageLocal);
			return packageData;
		} catch (FinderException e) {
			throw new SfSystemException(e);
		}
	}

	private void copyPackageData(PackageDO packageData, PackageLocal packageLocal) {
		packageData.setStatus(packageLocal.getStatus());
		packageData.setIsPublished(packageLocal.getIsPublished());
		packageData.setDownloaded(packageLocal.getDownloaded());
	}

	/**
	 * With includePlanningFolders, the associated planning folders are looked up and each one's
	 * ancestors are listed, which costs extra queries per folder.
	 */
	public ReleaseDO getReleaseData(FolderPath releasePath, boolean includePlanningFolders) throws NoSuchObjectException {
		try {
			// Build and return a Release Data Object from the Release specified
			ReleaseDO releaseData = new ReleaseDO();
			CoreService coreService = ServiceUtil.getCoreService();
			// Get a handle to the folder
			Folder folder = coreService.getFolderHandle(releasePath);
			// Copy the folder data
			coreService.copyFolderData(releaseData, folder);
			// Get a reference to the Release Home interface
			ReleaseLocalHome home = ReleaseUtil.localHome();
			// Get remote reference to specified release
			ReleaseLocal releaseLocal = home.findByPrimaryKey(releaseData.getId().getGuid());
			// Copy data from Remote release
			copyReleaseData(releaseData, releaseLocal);
			if (includePlanningFolders) {
				ProjectKey projectId = releaseData.getProjectId();
				ProjectPath projectPath = coreService.getProjectPath(projectId);
				List result = FrsListQuery.getRelatedPlanningFolders(releaseData.key(), null);
				List<String> planningFolderPaths = new ArrayList<String>();
				List<String> planningFolderIds = new ArrayList<String>();
				for (Object aResult : result) {
					// Each row is an Object[]: index 0 is the folder path relative to the project,
					// and index 2 is its FolderKey. The two lists are filled in the same order, so
					// entries at the same index belong together.
					Object[] associationInfo = (Object[])aResult;
					String folderPathString = (String)associationInfo[0];
					planningFolderIds.add(((FolderKey)associationInfo[2]).getGuid());
					FolderPath planningFolderPath = new FolderPath(projectPath, folderPathString);
					// The ancestors are listed so the display path can be built from folder
					// titles.
					PathList paths = ServiceUtil.getCoreService().listAncestors(planningFolderPath);
					String fullTitlePath = StringUtil.getFolderFullDisplayPath(paths);
					planningFolderPaths.add(fullTitlePath);
				}
				releaseData.setMappedPlanningFoldersPaths(planningFolderPaths);
				releaseData.setMappedPlanningFoldersIds(planningFolderIds);

			}
			return releaseData;
		} catch (FinderException e) {
			throw new SfSystemException(e);
		}
	}

	/**
	 * Adds one to the release count, one to its parent package count, and one to the project's
	 * statistics. For example, release 4 becomes 5 and package 10 becomes 11.
	 */
	public void incrementDownloadCount(ReleaseKey key) {
		try {
			// First get a reference to the release
			// Get a reference to the Release Home interface
			ReleaseLocalHome home = ReleaseUtil.localHome();
			// Get remote reference to specified release
			ReleaseLocal releaseLocal = home.findByPrimaryKey(key.getGuid());
			// Increment the release download count by 1
			int downloaded = releaseLocal.getDownloaded();
			releaseLocal.setDownloaded(downloaded + 1);
			CoreService coreService = ServiceUtil.getCoreService();
			FolderPath releasePath = coreService.getFolderPath(key);
			StatisticsService statService = ServiceUtil.getStatisticsService();
			statService.countFrsDownload(releasePath.getProjectPath());
			// Then get a reference to the package
			PackageLocalHome packageHome = PackageUtil.localHome();
			// A release's parent folder is always its package.
			FolderPath packagePath = releasePath.getParentFolderPath();
			PackageLocal packageLocal = packageHome.findByPrimaryKey(coreService.getFolderKey(packagePath).getGuid());
			// Increment the package download count by 1
			int packageDownloaded = packageLocal.getDownloaded();
			packageLocal.setDownloaded(packageDownloaded + 1);
		} catch (FinderException e) {
			throw new SfSystemException(e);
		} catch (NoSuchObjectException e) {
			throw new SfSystemException(e);
		}
	}

	/**
	 * Converts the stored maturity guid back to its display string. A guid with no field value
	 * becomes an SfSystemException.
	 */
	private void copyReleaseData(ReleaseDO releaseData, ReleaseLocal releaseLocal) {
		FieldService fieldService = ServiceUtil.getFieldService();
		releaseData.setStatus(releaseLocal.getStatus());
		releaseData.setDownloaded(releaseLocal.getDownloaded());
		FieldValueKey key = new FieldValueKey(releaseLocal.getMaturity());
		try {
			releaseData.setMaturity(fieldService.getFieldValueString(key));
		} catch (NoSuchObjectException e) {
			throw new SfSystemException(e);
		}
	}

	public FrsFileDO getFrsFileData(ItemPath frsFilePath) {
		try {
			FrsFileDO frsFileData = new FrsFileDO();
			CoreService coreService = ServiceUtil.getCoreService();
			Item item = coreService.getItemHandle(frsFilePath);
			coreService.copyItemData(frsFileData, item);
			FrsFileLocalHome home = FrsFileUtil.localHome();
			FrsFileLocal frsFileLocal = home.findByPrimaryKey(frsFileData.getId().getGuid());
			copyFrsFileData(frsFileData, frsFileLocal);
			return frsFileData;
		} catch (FinderException e) {
			throw new SfSystemException(e);
		}
	}

	/**
	 * The original DO is read before anything changes, so the update event gets the state from
	 * before the edit. The contentKey fields are compared to decide whether the stored file is
	 * replaced.
	 */
	public void setFrsFileData(FrsFileDO frsFileData) throws ObjectAlreadyExistsException, NoSuchObjectException, VersionMismatchException, FieldValueLengthException {
		try {
			// Get original DO for event notification		
			FrsFileDO originalDO = getFrsFileData(frsFileData.getPath());
			// Get a reference to the CoreService
			CoreService coreService = ServiceUtil.getCoreService();
			// Get a reference to the FrsFile Home interface
			FrsFileLocalHome localHome = FrsFileUtil.localHome();
			// Get a reference to FrsFile Local
			FrsFileLocal frsFileLocal = localHome.findByPrimaryKey(frsFileData.getId().getGuid());
			// Check to see if content key has changed
			if (! originalDO.getContentKey().equals(frsFileData.getContentKey())) {
				// Create a new file mapped to the new content key
				FileStorageService fileStorage = ServiceUtil.getFileStorageService();
				// The new stored file is created before the old one is deleted. If creation
				// throws, the entity still points at the old content.
				StoredFileDO storedFileDO = fileStorage.createStoredFile(frsFileData.getContentKey(), frsFileData.getFilename(), frsFileData.getMimeType(), frsFileData.getSize());
				// Delete the old stored file from the vault
				fileStorage.deleteFile(frsFileLocal.getStoredFileKey());
				// Set the FrsFile relation to the new content
				frsFileLocal.setStoredFileKey(storedFileDO.getId());
			}
			// Update the FrsFile data
			coreService.setItemData(frsFileData);
			// Update FrsFile description and status
			frsFileLocal.setDescription(frsFileData.getDescription());
			frsFileLocal.setStatus(frsFileData.getStatus());
			// Get data from upd FrsFileLocal
			frsFileData = getFrsFileData(frsFileLocal);
			ItemEvent.notifyUpdate(originalDO, frsFileData);
		} catch (FinderException e) {
			throw new NoSuchObjectException(frsFileData.getId());
		}
	}

	/**
	 * The download count held in packageData replaces the stored one. Callers must pass the
	 * current count, or increments made since they read it are lost.
	 */
	public void setPackageData(PackageDO packageData) throws NoSuchObjectException, VersionMismatchException {
		// Get a reference to the Core Service
		CoreService coreService = ServiceUtil.getCoreService();
		try {
			// Get original DO for event notification			
			PackageDO originalDO = getPackageData(packageData.getPath());
			// Get a reference to the Package Home interface
			PackageLocalHome packageHome = PackageUtil.localHome();
			// Get remote package
			PackageLocal packageLocal = packageHome.findByPrimaryKey(packageData.getId().getGuid());
			// Update package metadata data
			coreService.setFolderMetaData(packageData);
			// Update package data
			packageLocal.setStatus(packageData.getStatus());
			packageLocal.setIsPublished(packageData.getIsPublished());
			packageLocal.setDownloaded(packageData.getDownloaded());
			// Get data from updated PackageLocal
			packageData = getPackageData(packageLocal);
			// Notify interested entities
			FolderEvent.notifyUpdate(originalDO, packageData);
		} catch (FinderException e) {
			throw new NoSuchObjectException(packageData.getId());
		}
	}

	public void setReleaseData(ReleaseDO releaseData) throws NoSuchObjectException, VersionMismatchException, FieldException, InvalidFieldValueException {
		// Get a reference to the Core Service
		CoreService coreService = ServiceUtil.getCoreService();
		// Get a reference to the Field Service
		FieldService fieldService = ServiceUtil.getFieldService();
		try {
			// Get original Release for event notification			
			ReleaseDO originalDO = getReleaseData(releaseData.getPath(), false);
			// Get a reference to the remote release
			ReleaseLocalHome releaseHome = ReleaseUtil.localHome();
			// Get remote release
			ReleaseLocal release = releaseHome.findByPrimaryKey(releaseData.getId().getGuid());
			// Update release metadata data
			coreService.setFolderMetaData(releaseData);
			// get the field value key for the maturity
			FolderPath frsAppFolder = FrsApplication.getApplicationFolder(releaseData.getPath().getProjectPath());
			FolderKey frsAppFolderKey = coreService.getFolderKey(frsAppFolder);
			// The maturity text is resolved to a field value guid on every save, so it must match
			// one of the dropdown values.
			FieldValueKey maturityValueKey = fieldService.getFieldValueKey(frsAppFolderKey, "maturity", releaseData.getMaturity());
			release.setMaturity(maturityValueKey.getGuid());
			// Update release data
			release.setStatus(releaseData.getStatus());
			// As with packages, the caller's download count replaces the stored count.
			release.setDownloaded(releaseData.getDownloaded());
			// Get data from updated ReleaseLocal
			releaseData = getReleaseData(release);
			// Notify interested entities
			FolderEvent.notifyUpdate(originalDO, releaseData);
		} catch (FinderException e) {
			throw new NoSuchObjectException(releaseData.getId());
		}
	}

	/**
	 * Builds the DO straight from the entity without a path lookup. This is used after updates and
	 * creation.
	 */
	private FrsFileDO getFrsFileData(FrsFileLocal frsFileLocal) {
		try {
			CoreService coreService = ServiceUtil.getCoreService();
			FrsFileDO frsFileData = new FrsFileDO();
			Item item = coreService.getItemHandle(frsFileLocal.key());
			coreService.copyItemData(frsFileData, item);
			copyFrsFileData(frsFileData, frsFileLocal);
			return frsFileData;
		} catch (NoSuchObjectException e) {
			throw new SfSystemException(e);
		}
	}

	/**
	 * contentKey is set from the raw file id. setFrsFileData compares against this value to detect
	 * new content.
	 */
	private void copyFrsFileData(FrsFileDO frsFileData, FrsFileLocal frsFileLocal) {
		frsFileData.setDescription(frsFileLocal.getDescription());
		frsFileData.setStatus(frsFileLocal.getStatus());
		// Get Stored File data
		FileStorageService fileStorage = ServiceUtil.getFileStorageService();
		StoredFileDO fileDO;
		try {
			fileDO = fileStorage.getStoredFileData(frsFileLocal.getStoredFileKey());
		} catch (NoSuchObjectException e) {
			throw new SfSystemException(e);
		}
		frsFileData.setMimeType(fileDO.getMimeType());
		frsFileData.setFilename(fileDO.getFileName());
		frsFileData.setSize(fileDO.getFileSize());
		frsFileData.setContentKey(fileDO.getRawFileId());
	}

	private PackageDO getPackageData(PackageLocal packageLocal) {
		try {
			CoreService coreService = ServiceUtil.getCoreService();
			PackageDO packageData = new PackageDO();
			Folder folder = coreService.getFolderHandle(packageLocal.key());
			coreService.copyFolderData(packageData, folder);
			copyPackageData(packageData, packageLocal);
			return packageData;
		} catch (NoSuchObjectException e) {
			throw new SfSystemException(e);
		}
	}

	private ReleaseDO getReleaseData(ReleaseLocal release) {
		try {
			CoreService coreService = ServiceUtil.getCoreService();
			ReleaseDO releaseData = new ReleaseDO();
			Folder folder = coreService.getFolderHandle(release.key());
			coreService.copyFolderData(releaseData, folder);
			copyReleaseData(releaseData, release);
			return releaseData;
		} catch (NoSuchObjectException e) {
			throw new SfSystemException(e);
		}
	}

    /**
     * Copies packages and their releases, but not files, from the source project to the target.
     * Packages and releases are created in ascending source id order. Any failure stops the copy
     * as an SfSystemException.
     */
    public void copyApplicationFolders(ProjectKey sourceProjectKey, ProjectKey targetProjectKey)
		throws RBACPermissionDeniedException, NoSuchObjectException {
		CoreService coreService = ServiceUtil.getCoreService();
		ServiceUtil.getFrsService();

		ProjectPath sourceProject = coreService.getProjectPath( sourceProjectKey );
		ProjectPath targetProject = coreService.getProjectPath( targetProjectKey );
		PackageList packageList = FrsListQuery.executeBasicPackageListQueryToCopy(sourceProject, false);

		DataListSorter packageListSorter = new DataListSorter();
		DataListComparator packageComparator = new ColumnComparator("id", DataListSortOrder.ASCENDING);
		packageListSorter.addComparator(packageComparator);
		packageListSorter.sort(packageList);

		// For keeping status of copied objects, the mapping is from the source object folder id to the target reference guid
		Map frsMap = new HashMap();

		for (Iterator packageListIt = packageList.iterator(); packageListIt.hasNext();)
		{
			PackageRow packageRow = (PackageRow)packageListIt.next();

			try
			{
				PackageDO packageData = createPackage(targetProject, packageRow.getPath().getFolderName(),
							packageRow.getTitle(), packageRow.getDescription(),
							packageRow.getStatus(), packageRow.getIsPublished());
				frsMap.put(packageRow.getId().getGuid(), packageData.key().getGuid());
			
				// Releases are read from the source package path and created under the new
				// package's path.
				ReleaseList releaseList = FrsListQuery.executeReleaseListQueryToCopy( packageRow.getPath(), null );

				DataListSorter dataListSorter = new DataListSorter();
				DataListComparator comparator = new ColumnComparator("id", DataListSortOrder.ASCENDING);
				dataListSorter.addComparator(comparator);
				dataListSorter.sort(releaseList);

				for (Iterator releaseListIt = releaseList.iterator(); releaseListIt.hasNext();)
				{
					ReleaseRow releaseRow = (ReleaseRow)releaseListIt.next();

					ReleaseDO releaseData = createRelease( packageData.getPath(), releaseRow.getPath().getFolderName(),
								releaseRow.getTitle(), releaseRow.getDescription(),
								releaseRow.getStatus(), releaseRow.getMaturity());
				
					frsMap.put(releaseRow.getId().getGuid(), releaseData.getId().getGuid());
				}
			}
			catch (ObjectAlreadyExistsException e)
			{
				throw new SfSystemException(e);
			} catch (InvalidNameException e) {
				throw new SfSystemException(e);
			} catch (SearchQuerySyntaxException e) {
				throw new SfSystemException(e);
			} catch (InvalidFieldValueException e) {
				throw new SfSystemException(e);
			}
		}
		CoreUtil.addInObjectsMap(sourceProjectKey, targetProjectKey, frsMap);
    } // copyApplicationFolders

	/**
	 * Both checks run before the folder is looked up or deleted, so a user lacking either
	 * permission changes nothing.
	 */
	public void deletePackage(FolderPath packagePath) throws RBACPermissionDeniedException {
		// Get a reference to the Access Control Service
		AccessControlService accessService = ServiceUtil.getAccessControlService();
		// Get a reference to the Core Service
		CoreService coreService = ServiceUtil.getCoreService();
		// Verify user has permission to delete releases in the package
		accessService.checkPermissionOnPath(packagePath, ReleaseType.CATEGORY_DELETE.DELETE);
		// Verify user has permission to delete FrsFiles in the package 
		accessService.checkPermissionOnPath(packagePath, FrsFileType.CATEGORY_DELETE.DELETE);
		// Get the folder ID associated with the package specified
		FolderKey packageId = coreService.getFolderKey(packagePath);
		// Delete the package
		try {
			coreService.deleteFolder(packageId);
		} catch (NoSuchObjectException e) {
			throw new SfSystemException(e);
		}
	}

	/**
	 * Only file delete permission is checked here, since a release holds files.
	 */
	public void deleteRelease(FolderPath releasePath) throws RBACPermissionDeniedException {
		// Get a reference to the Access Control Service
		AccessControlService accessService = ServiceUtil.getAccessControlService();
		// Get a reference to the Core Service
		CoreService coreService = ServiceUtil.getCoreService();
		// Verify user has permission to delete FrsFiles in the release 
		accessService.checkPermissionOnPath(releasePath, FrsFileType.CATEGORY_DELETE.DELETE);
		// Get the folder ID associated with the release specified
		FolderKey releaseId = coreService.getFolderKey(releasePath);
		// Delete the release
		try {
			coreService.deleteFolder(releaseId);
		} catch (NoSuchObjectException e) {
			throw new SfSystemException(e);
		}
	}

	/**
	 * Removes only the item. The stored file is deleted in prepareForDeleteFrsFile, which must run
	 * first.
	 */
	public void deleteFrsFile(ItemPath frsFilePath) {
		// Get a reference to the Core Service
		CoreService coreService = ServiceUtil.getCoreService();
		// Get the item ID associated with the file specified
		ItemKey frsFileId = coreService.getItemKey(frsFilePath);
		// Delete the file
		try {
			coreService.deleteItem(frsFileId);
		} catch (NoSuchObjectException e) {
			throw new SfSystemException(e);
		}
	}

	/**
	 * Must run while the package still exists, because the DO for the delete event is built from
	 * it.
	 */
	public void prepareForDeletePackage(FolderPath packagePath, boolean projectDeleteContext) {
		// Create a Package DO from the specified Path:
		PackageDO packageDO = getPackageData(packagePath);
		// Notify interested entities
		FolderEvent.notifyDelete(packageDO, projectDeleteContext);
	}

	/**
	 * Must run before the release is deleted, so its data can still be read for the event.
	 */
	public void prepareForDeleteRelease(FolderPath releasePath, boolean projectDeleteContext) throws NoSuchObjectException {
		// Create a Release DO from the specified Path:
		ReleaseDO releaseDO = getReleaseData(releasePath, false);
		// Notify interested entities
		FolderEvent.notifyDelete(releaseDO, projectDeleteContext);
	}

	/**
	 * Fires the delete event and then deletes the stored file. The event DO is built first because
	 * it reads mime type, name and size from that stored file.
	 */
	public void prepareForDeleteFrsFile(Item frsFileItem, boolean projectDeleteContext) {
		// Create a FrsFile DO from the specified FrsFile:
		CoreService coreService = ServiceUtil.getCoreService();
		ItemPath frsFilePath = coreService.getItemPath(frsFileItem);
		FrsFileDO frsFileDO = getFrsFileData(frsFilePath);
		// Notify interested entities
		ItemEvent.notifyDelete(frsFileDO, projectDeleteContext);
		// Clean up the Stored File based on the FrsFile relation
		FrsFileLocalHome frsFileHome = FrsFileUtil.localHome();
		// Get the local FrsFile object from the Item ID
		FrsFileLocal frsFile;
		try {
			frsFile = frsFileHome.findByPrimaryKey(frsFileDO.getId().getGuid());
			// Get a reference to the FileStorageService
			FileStorageService fileStorageService = ServiceUtil.getFileStorageService();
			// Delete the stored file
			fileStorageService.deleteFile(frsFile.getStoredFileKey());
		} catch (FinderException e) {
			throw new SfSystemException(e);
		} catch (NoSuchObjectException e) {
			throw new SfSystemException(e);
		}
	}
	
} // Bean FrsHelper
