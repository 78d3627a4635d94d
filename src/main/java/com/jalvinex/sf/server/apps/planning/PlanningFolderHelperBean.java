/*
 * Creates, reads, updates, moves, deletes and copies planning folders, and keeps their statistics
 * rows and dated snapshots. Each method fetches its services from ServiceUtil on every call. Reads
 * build a PlanningFolderDO from the folder entity, CoreService folder data, the Status field value
 * and the planning-folder-release relationship. Light reads are cached in
 * "LightPlanningFolderCache" under both the folder key and its path, and every write, move or
 * delete removes both entries. Creation checks the parent type and dates, creates the entity, then
 * the optional release link, then a stats row, and fires the create event last.
 */
package com.jalvinex.sf.server.apps.planning;

import com.jalvinex.sf.common.InvalidNameException;
import com.jalvinex.sf.common.InvalidValueException;
import com.jalvinex.sf.common.NoSuchObjectException;
import com.jalvinex.sf.common.ObjectAlreadyExistsException;
import com.jalvinex.sf.common.SfSystemException;
import com.jalvinex.sf.common.filter.Filter;
import com.jalvinex.sf.common.logger.Logger;
import com.jalvinex.sf.server.apps.sfmain.core.CoreUtil;
import com.jalvinex.sf.server.apps.sfmain.core.FolderLocal;
import com.jalvinex.sf.server.apps.sfmain.core.FolderLockManager;
import com.jalvinex.sf.server.apps.sfmain.core.ItemLockException;
import com.jalvinex.sf.server.apps.sfmain.core.ItemLockManager;
import com.jalvinex.sf.server.apps.sfmain.ejb.SfSessionBean;
import com.jalvinex.sf.server.apps.sfmain.field.FieldValueLocal;
import com.jalvinex.sf.server.apps.sfmain.field.FieldValueUtil;
import com.jalvinex.sf.server.apps.tracker.FolderPreferenceLocal;
import com.jalvinex.sf.server.apps.tracker.FolderPreferenceLocalHome;
import com.jalvinex.sf.server.apps.tracker.FolderPreferenceUtil;
import com.jalvinex.sf.server.apps.tracker.TrackerUnitLocal;
import com.jalvinex.sf.server.apps.tracker.TrackerUnitUtil;
import com.jalvinex.sf.server.apps.tracker.TrackerUnitsHelperLocal;
import com.jalvinex.sf.server.apps.tracker.TrackerUnitsHelperUtil;
import com.jalvinex.sf.server.common.relationship.RelationshipRole;
import com.jalvinex.sf.server.relationships.PlanningFolderReleaseRelationship;
import com.jalvinex.sf.server.relationships.Relationship;
import com.jalvinex.sf.server.services.ServiceUtil;
import com.jalvinex.sf.server.services.access.rbac.RBACPermissionDeniedException;
import com.jalvinex.sf.server.services.cache.CacheService;
import com.jalvinex.sf.server.services.core.CoreService;
import com.jalvinex.sf.server.services.core.DOUtil;
import com.jalvinex.sf.server.services.core.Folder;
import com.jalvinex.sf.server.services.core.FolderDO;
import com.jalvinex.sf.server.services.core.FolderList;
import com.jalvinex.sf.server.services.core.InvalidPathException;
import com.jalvinex.sf.server.services.core.VersionMismatchException;
import com.jalvinex.sf.server.services.event.FolderEvent;
import com.jalvinex.sf.server.services.event.MassUpdateArtifactsEvent;
import com.jalvinex.sf.server.services.field.DisabledAndRequiredException;
import com.jalvinex.sf.server.services.field.FieldDO;
import com.jalvinex.sf.server.services.field.FieldException;
import com.jalvinex.sf.server.services.field.FieldService;
import com.jalvinex.sf.server.services.field.FieldValueAlreadyExistsException;
import com.jalvinex.sf.server.services.field.FieldValueDO;
import com.jalvinex.sf.server.services.field.FieldValueLengthException;
import com.jalvinex.sf.server.services.field.FieldValueRequiredException;
import com.jalvinex.sf.server.services.field.InvalidDefaultFieldValueException;
import com.jalvinex.sf.server.services.field.InvalidFieldPatternException;
import com.jalvinex.sf.server.services.field.InvalidFieldUserFilterException;
import com.jalvinex.sf.server.services.field.InvalidFieldValueException;
import com.jalvinex.sf.server.services.field.InvalidFlagFieldHierarchyException;
import com.jalvinex.sf.server.services.field.InvalidParentFieldException;
import com.jalvinex.sf.server.services.planning.PlanningConstants;
import com.jalvinex.sf.server.services.planning.PlanningFolderDO;
import com.jalvinex.sf.server.services.planning.PlanningFolderList;
import com.jalvinex.sf.server.services.planning.PlanningFolderRow;
import com.jalvinex.sf.server.services.planning.PlanningFolderStatsList;
import com.jalvinex.sf.server.services.planning.PlanningFolderStatsRow;
import com.jalvinex.sf.server.services.planning.PlanningFolderStatsSnapshotsList;
import com.jalvinex.sf.server.services.relationship.InvalidRelationshipException;
import com.jalvinex.sf.server.services.relationship.RelationshipList;
import com.jalvinex.sf.server.services.relationship.RelationshipRow;
import com.jalvinex.sf.server.services.relationship.RelationshipService;
import com.jalvinex.sf.server.services.search.SearchQuerySyntaxException;
import com.jalvinex.sf.server.services.tracker.ArtifactDO;
import com.jalvinex.sf.server.services.tracker.ArtifactDetailList;
import com.jalvinex.sf.server.services.tracker.ArtifactRow;
import com.jalvinex.sf.server.services.tracker.CannotDisableFieldException;
import com.jalvinex.sf.server.services.tracker.DependencyViolationException;
import com.jalvinex.sf.server.services.tracker.FieldValueInUseException;
import com.jalvinex.sf.server.services.tracker.PlanningFolderRuleViolationException;
import com.jalvinex.sf.server.services.tracker.PlanningToolFieldMissingException;
import com.jalvinex.sf.server.services.tracker.TrackerService;
import com.jalvinex.sf.server.services.tracker.TrackerUnitDO;
import com.jalvinex.sf.server.services.user.InvalidUsernameException;
import com.jalvinex.sf.server.services.user.UserDO;
import com.jalvinex.sf.server.services.user.UserService;
import com.jalvinex.sf.server.types.ArtifactKey;
import com.jalvinex.sf.server.types.FieldValue;
import com.jalvinex.sf.server.types.FieldValueKey;
import com.jalvinex.sf.server.types.FolderKey;
import com.jalvinex.sf.server.types.FolderPath;
import com.jalvinex.sf.server.types.ObjectKey;
import com.jalvinex.sf.server.types.ObjectType;
import com.jalvinex.sf.server.types.PlanningAppFolderKey;
import com.jalvinex.sf.server.types.PlanningAppFolderType;
import com.jalvinex.sf.server.types.PlanningApplication;
import com.jalvinex.sf.server.types.PlanningFolderKey;
import com.jalvinex.sf.server.types.PlanningFolderType;
import com.jalvinex.sf.server.types.ProjectKey;
import com.jalvinex.sf.server.types.ProjectPath;
import com.jalvinex.sf.server.types.ReleaseKey;
import com.jalvinex.sf.server.types.TrackerUnitKey;
import com.jalvinex.sf.server.types.TransactionKey;
import com.jalvinex.sf.server.types.UserKey;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;

import javax.ejb.CreateException;
import javax.ejb.FinderException;

/**
 * Session bean with no instance state besides the static logger; all shared state lives in the
 * entity homes, the services and the cache service reached through ServiceUtil.
 */
public abstract class PlanningFolderHelperBean extends SfSessionBean {

	// Class Variables

	public static final Logger smLogger = Logger.getLogger(PlanningFolderHelperBean.class);

	// Constructors

	public PlanningFolderHelperBean() {
	}

	// Business Methods

	public void ejbCreate() throws CreateException {
	}

	/**
	 * Resolves the parent path to an object key and accepts only a planning folder or the planning
	 * application folder as parent; any other type throws InvalidPathException before anything is
	 * written. Dates are then validated and the real work is delegated to
	 * internalCreatePlanningFolder.
	 */
	public PlanningFolderDO createPlanningFolder(FolderPath parentFolderPath, String name, String title, String description, Date startDate,
	        Date endDate, String statusValue, int capacity, ReleaseKey releaseKey, TrackerUnitKey trackerUnitId)
	        throws ObjectAlreadyExistsException, InvalidNameException {

		CoreService core = ServiceUtil.getCoreService();
		ObjectKey parentFolderKey = core.getObjectKey(parentFolderPath);
		ObjectType parentFolderType = parentFolderKey.getObjectType();
		if (!parentFolderType.equals(PlanningFolderType.getType()) && !parentFolderType.equals(PlanningAppFolderType.getType())) {
			throw new InvalidPathException(parentFolderPath);
		}
		// Dates are checked before any entity exists, so a bad range leaves no partial folder,
		// release link or stats row behind.
		validateDates(startDate, endDate);
		return internalCreatePlanningFolder(parentFolderPath, name, title, description, startDate, endDate, statusValue, capacity, releaseKey,
		        trackerUnitId);
	}

	/**
	 * Both dates null passes, exactly one null throws, and an end before the start throws. Equal
	 * dates pass because before() is strict, so a range that starts and ends on the same instant
	 * is accepted.
	 */
	private void validateDates(Date startDate, Date endDate) {
		if ((startDate == null) && (endDate == null)) {
			return;
		} else if ((startDate == null) || (endDate == null)) {
			throw new InvalidValueException("Either zero or both dates must be entered");
		} else if (endDate.before(startDate)) {
			throw new InvalidValueException("endDate must be greater than or equal to startDate");
		}
	}
	
	/**
	 * Accepts the inclusive range -1 to 999999: -1 and 999999 pass, while -2 or 1000000 throw
	 * InvalidValueException naming the value. It never returns false, so callers use it only for
	 * its exception.
	 */
	private boolean validateCapacity(int capacity) {
		if ((capacity >= -1) && (capacity <= 999999)) {
			return true;
		}
		throw new InvalidValueException("Invalid planning folder capacity value:"+capacity);
	}

	/**
	 * Reads the full folder data first, and queries stored snapshots only when both start and end
	 * dates are set. For an undated folder a null list is handed to the gap filler together with
	 * the missing dates.
	 */
	public PlanningFolderStatsSnapshotsList getPlanningFolderStatsSnapshots(PlanningFolderKey pfKey) throws NoSuchObjectException {
		PlanningFolderStatsSnapshotsList snapshotsList = null;
		PlanningFolderDO pfData = getPlanningFolderData(pfKey);
		if (pfData.getStartDate() != null && pfData.getEndDate() != null) {
			snapshotsList = PlanningFolderStatsSnapshotsListQuery.getPlanningFolderStatsSnapshots(pfData, false, true);
		}
		snapshotsList = PlanningFolderStatsHelper.fillPlanningFolderStatsSnapshotsListGaps(snapshotsList, pfData.getStartDate(), pfData.getEndDate());
		return snapshotsList;
	}

	/**
	 * Builds one snapshot per changed planning folder in the project, stamped with snapshotDate.
	 * Current stats are read, combined by the helper, then compared with each folder's latest
	 * snapshot so unchanged folders are dropped. Returns the keys of the folders that got a
	 * snapshot, which is empty when nothing changed since the last run.
	 */
	public List<PlanningFolderKey> createPlanningFolderStatsSnapshots(ProjectKey projectKey, Date snapshotDate) throws ObjectAlreadyExistsException {
		ServiceUtil.getPlanningFolderService();
		List<PlanningFolderKey> snapshotted = new ArrayList<PlanningFolderKey>();
		PlanningFolderStatsList pfsList = PlanningFolderStatsListQuery.getPlanningFolderStatsForProject(projectKey, true);

		List summedRows = PlanningFolderStatsHelper.sumPlanningFolderStats(pfsList);

		// Latest snapshot dates per folder are looked up first and then used to fetch exactly
		// those snapshots for the comparison below.
		List lastSnapshotDates = PlanningFolderStatsHelper.getLastSnapshotDates(projectKey);

		PlanningFolderStatsSnapshotsList lastSnapshots = PlanningFolderStatsSnapshotsListQuery.getLatestPlanningFolderStatsSnapshots(lastSnapshotDates);
		// A folder whose summed figures match its latest snapshot gets no new row and does not
		// appear in the returned list.
		summedRows = PlanningFolderStatsHelper.removeUnchangedPlanningFolderStats(summedRows, lastSnapshots);

		for (Object pfsRowObject : summedRows) {
			PlanningFolderStatsRow pfsRow = (PlanningFolderStatsRow) pfsRowObject;
			try {
				// Each snapshot stores open and closed counts plus six priority buckets, 0 to 5,
				// each for open count, estimated, actual and remaining effort, and story points,
				// in that argument order.
				PlanningFolderStatsSnapshotsLocalHome pfssHome = PlanningFolderStatsSnapshotsUtil.localHome();
				pfssHome.create(pfsRow.getPlanningFolderId(), pfsRow.getOpen(), pfsRow.getClosed(), pfsRow.getOpenPriority0(),
				        pfsRow.getOpenPriority1(), pfsRow.getOpenPriority2(), pfsRow.getOpenPriority3(), pfsRow.getOpenPriority4(),
				        pfsRow.getOpenPriority5(), pfsRow.getEstimatedPriority0(), pfsRow.getEstimatedPriority1(), pfsRow.getEstimatedPriority2(),
				        pfsRow.getEstimatedPriority3(), pfsRow.getEstimatedPriority4(), pfsRow.getEstimatedPriority5(), pfsRow.getActualPriority0(),
				        pfsRow.getActualPriority1(), pfsRow.getActualPriority2(), pfsRow.getActualPriority3(), pfsRow.getActualPriority4(),
				        pfsRow.getActualPriority5(), pfsRow.getRemainingPriority0(), pfsRow.getRemainingPriority1(), pfsRow.getRemainingPriority2(),
				        pfsRow.getRemainingPriority3(), pfsRow.getRemainingPriority4(), pfsRow.getRemainingPriority5(), pfsRow.getStoryPointsPriority0(),
				        pfsRow.getStoryPointsPriority1(), pfsRow.getStoryPointsPriority2(), pfsRow.getStoryPointsPriority3(),
				        pfsRow.getStoryPointsPriority4(), pfsRow.getStoryPointsPriority5(), snapshotDate);
				snapshotted.add(pfsRow.getPlanningFolderId());
			} catch (CreateException e) {
				throw new SfSystemException(e);
			}
		}

		return snapshotted;
	}

	/**
	 * Resolves the status text to a field value key, creates the entity, optionally links a
	 * release, builds the full DO, creates the stats row and fires the create event. The DO is
	 * built after the release link so both the event and the return value carry release
	 * information.
	 */
	private PlanningFolderDO internalCreatePlanningFolder(FolderPath parentFolderPath, String name, String title, String description, Date startDate,
	        Date endDate, String statusValue, int capacity, ReleaseKey releaseKey, TrackerUnitKey trackerUnitId)
	        throws ObjectAlreadyExistsException, InvalidNameException {
		try {
			FieldService fieldService = ServiceUtil.getFieldService();
			CoreService coreService = ServiceUtil.getCoreService();
			FolderPath planningAppFolderPath = PlanningApplication.getApplicationFolder(parentFolderPath.getProjectPath());
			FolderKey planningAppFolderKey = coreService.getFolderKey(planningAppFolderPath);
			FieldValueKey statusValueKey = null;
			try {
				// The Status field lives on the project's planning application folder, which
				// initialize creates, not on the parent folder, so the lookup always goes there.
				statusValueKey = fieldService.getFieldValueKey(planningAppFolderKey, "Status", statusValue);
			} catch (InvalidFieldValueException e) {
				// An unknown status text falls back to the value flagged as default; when no value
				// is flagged this is null and the null key is passed on to create.
				statusValueKey = getDefaultStatusValue(planningAppFolderKey);
			}
			PlanningFolderLocalHome planningFolderHome = PlanningFolderUtil.localHome();
			PlanningFolderLocal planningFolder = planningFolderHome.create(parentFolderPath, name, title, description, startDate, endDate,
			        statusValueKey, capacity, trackerUnitId);

			// The release becomes the relationship origin and the folder its target, which is the
			// direction the private getPlanningFolderData reads back through
			// RelationshipRole.TARGET.
			if (releaseKey != null) {
				createAssociatedRelease(planningFolder.key(), releaseKey);
			}

			PlanningFolderDO planningFolderData = getPlanningFolderData(planningFolder, true);

			// Every new folder gets its stats row at creation; initializePlanningFolderStats
			// covers folders that lack one.
			PlanningFolderStatsUtil.localHome().create(planningFolder.key());

			FolderEvent.notifyCreate(planningFolderData);
			return planningFolderData;
		} catch (CreateException e) {
			throw new SfSystemException(e);
		} catch (NoSuchObjectException e) {
			throw new SfSystemException(e);
		}
	}

	/**
	 * Fills a DO from the entity: core folder fields from CoreService, then dates, capacity and
	 * unit. With the flag set it also adds the status text and class and the linked release;
	 * without it the DO is marked light. Wraps NoSuchObjectException in SfSystemException.
	 */
	private PlanningFolderDO getPlanningFolderData(PlanningFolderLocal planningFolderLocal, boolean includeVersionAndReleaseInfo) {
		try {
			PlanningFolderDO planningFolderData = new PlanningFolderDO();
			CoreService coreService = ServiceUtil.getCoreService();
			coreService.copyFolderData(planningFolderData, coreService.getFolderHandle(planningFolderLocal.key()));
			planningFolderData.setStartDate(planningFolderLocal.getStartDate());
			planningFolderData.setEndDate(planningFolderLocal.getEndDate());
			planningFolderData.setCapacity(planningFolderLocal.getCapacity());

			// Assign the project's base unit when the folder has no unit yet
			if (planningFolderLocal.getTrackerUnitId() == null) {
				TrackerUnitsHelperLocal trackerUnitLocal;
				try {
					trackerUnitLocal = TrackerUnitsHelperUtil.localHome().create();
				} catch (CreateException e) {
					throw new SfSystemException(e);
				}
				// Takes the first unit system returned for the project and stores its base unit id
				// on the entity, so this read path also writes to the folder when no unit was set.
				TrackerUnitDO trackerUnitDO = (TrackerUnitDO) trackerUnitLocal.getUnitSystem(planningFolderData.getProjectId()).get(0);
				planningFolderLocal.setTrackerUnitId(trackerUnitDO.getBaseUnitId().getGuid());
			}

			// Read back from the entity so a base unit assigned just above is included.
			planningFolderData.setTrackerUnitId(new TrackerUnitKey(planningFolderLocal.getTrackerUnitId()));

			if (includeVersionAndReleaseInfo) {
				FieldValueLocal statusValueLocal;
				try {
					// The entity stores the status as a field value guid, which is resolved here
					// to get its text and class.
					statusValueLocal = FieldValueUtil.localHome().findByPrimaryKey(planningFolderLocal.getStatus());
				} catch (FinderException e) {
					// When the stored status value cannot be found, a Status value is looked up on
					// the project's planning application folder by folder, field name and a fixed
					// value; if that also fails the read ends in SfSystemException.
					try {
						FolderPath planningAppFolderPath = PlanningApplication.getApplicationFolder(planningFolderData.getPath().getProjectPath());
						FolderKey planningAppFolderKey = coreService.getFolderKey(planningAppFolderPath);
						Folder folder = coreService.getFolderHandle(planningAppFolderKey);
						statusValueLocal = FieldValueUtil.localHome().findByFolderAndNameAndValue((FolderLocal) folder, "Status", FieldValue.getDatabaseValueFromUserValue(""));
					} catch (FinderException ex) {
						throw new SfSystemException(ex);
					}
		            
		        }
				// The stored database form is converted to the user form before it is put on the
				// DO.
				planningFolderData.setStatus(FieldValue.getUserValueFromDatabaseValue(statusValueLocal.getValue()));
				planningFolderData.setStatusClass(statusValueLocal.getValueClass());
				RelationshipService relationshipService = ServiceUtil.getRelationshipService();
				RelationshipList relationshipList;
				try {
					// Lists relationships in which this folder is the target; non-release
					// relationship types are skipped.
					relationshipList = relationshipService.getRelationshipList(planningFolderData.getId(), RelationshipRole.TARGET, null);
				} catch (NoSuchObjectException e) {
					throw new SfSystemException(e);
				}
				try {
					for (Iterator iterator = relationshipList.iterator(); iterator.hasNext();) {
						RelationshipRow relationshipRow = (RelationshipRow) iterator.next();
						// The loop stops at the first planning-folder-release relationship, so at
						// most one release is reported for the folder.
						if (relationshipRow.getRelationshipTypeName().equals(PlanningFolderReleaseRelationship.getRelationship().getName())) {
							// The cast relies on the release being the relationship origin, as
							// createAssociatedRelease and updateRelease create it.
							ReleaseKey releaseKey = (ReleaseKey) relationshipRow.getOriginId();
							planningFolderData.setReleasePath(coreService.getFolderPath(releaseKey));
							planningFolderData.setReleaseId(releaseKey);
							break;
						}
					}
				} catch (NoSuchObjectException e) {
					throw new SfSystemException(e);
				}
			}

			// Light DOs are flagged so setPlanningFolderData knows their status and release fields
			// were never loaded and must not be written back.
			if (!includeVersionAndReleaseInfo) {
				planningFolderData.setLightWeight(true);
			}
			return planningFolderData;
		} catch (NoSuchObjectException e) {
			throw new SfSystemException(e);
		}
	}

	/**
	 * Reads the full folder data while the folder still exists, so the delete event carries status
	 * and release; projectDeleteContext is passed through to the event unchanged.
	 */
	public void prepareForDeletePlanningFolder(Folder planningFolder, boolean projectDeleteContext) {
		CoreService coreService = ServiceUtil.getCoreService();
		FolderPath planningFolderPath = coreService.getFolderPath(planningFolder);
		PlanningFolderDO planningFolderDO = getPlanningFolderData(planningFolderPath);
		FolderEvent.notifyDelete(planningFolderDO, projectDeleteContext);
	}

	/**
	 * Full read by path; it always goes to the entity and never uses the cache for lookup.
	 */
	public PlanningFolderDO getPlanningFolderData(FolderPath folderPath) {
		return getPlanningFolderData(folderPath, true);
	}

	/**
	 * Only light reads consult the cache, keyed by path; a miss finds the entity by project and
	 * folder path strings. Every light read stores its result back, and callers always get a clone
	 * so they cannot change the cached instance. A missing folder or a failed clone throws
	 * InvalidPathException.
	 */
	public PlanningFolderDO getPlanningFolderData(FolderPath folderPath, boolean includeVersionAndReleaseInfo) {
		try {
			PlanningFolderDO folderInCache = null;
			CacheService cacheService = ServiceUtil.getCacheService();
			
			if (!includeVersionAndReleaseInfo) {
				// Entries here are keyed by path, while the key overload caches under the folder
				// key, so writers must remove both entries to keep the two views consistent.
				folderInCache = (PlanningFolderDO) cacheService.getCachedObject("LightPlanningFolderCache", folderPath);
			}
			
			if (folderInCache == null) {
				PlanningFolderLocalHome planningFolderLocalHome = PlanningFolderUtil.localHome();
				PlanningFolderLocal trackerLocal = planningFolderLocalHome.findByPath(folderPath.getProjectPathString(), folderPath.getFolderPathString());
				folderInCache = getPlanningFolderData(trackerLocal, includeVersionAndReleaseInfo);
			}
			
			if (!includeVersionAndReleaseInfo) {
				cacheService.putCachedObject("LightPlanningFolderCache", folderPath, folderInCache);
			}
			return (PlanningFolderDO) folderInCache.clone();
		} catch (FinderException e) {
			throw new InvalidPathException(folderPath);
		} catch (CloneNotSupportedException e) {
			throw new InvalidPathException(folderPath);
		}
	}

	/**
	 * Full read by key; it always goes to the entity.
	 */
	public PlanningFolderDO getPlanningFolderData(PlanningFolderKey planningFolderKey) throws NoSuchObjectException {
		return getPlanningFolderData(planningFolderKey, true);
	}

	/**
	 * Same cache rules as the path overload but keyed by PlanningFolderKey; a missing folder or
	 * failed clone throws NoSuchObjectException for that key.
	 */
	public PlanningFolderDO getPlanningFolderData(PlanningFolderKey planningFolderKey, boolean includeVersionAndReleaseInfo) throws NoSuchObjectException {
		try {
			PlanningFolderDO folderInCache = null;
			CacheService cacheService = ServiceUtil.getCacheService();
			
			if (!includeVersionAndReleaseInfo) {
				folderInCache = folderInCache = (PlanningFolderDO) cacheService.getCachedObject("LightPlanningFolderCache", planningFolderKey);
			}
			
			if (folderInCache == null) {
				PlanningFolderLocalHome planningFolderLocalHome = PlanningFolderUtil.localHome();
				// The entity is located by the key's guid.
				PlanningFolderLocal planningLocal = planningFolderLocalHome.findByPrimaryKey(planningFolderKey.getGuid());
				folderInCache = getPlanningFolderData(planningLocal, includeVersionAndReleaseInfo);
			}
			
			if (!includeVersionAndReleaseInfo) {
				cacheService.putCachedObject("LightPlanningFolderCache", planningFolderKey, folderInCache);
			}
			
			return (PlanningFolderDO) folderInCache.clone();
		} catch (FinderException e) {
			throw new NoSuchObjectException(planningFolderKey);
		} catch (CloneNotSupportedException e) {
			throw new NoSuchObjectException(planningFolderKey);
		}
	}

	/**
	 * Saves a DO back: core metadata, dates, status for full DOs, capacity and unit, then the
	 * release for full DOs. Before and after states are read in full around the writes, the cache
	 * entries for the old key and path are removed, and an update event is fired with both states.
	 */
	public void setPlanningFolderData(PlanningFolderDO planningFolderData) throws NoSuchObjectException, VersionMismatchException, FieldException,
	        InvalidFieldValueException {
		PlanningFolderLocal planningFolder;
		try {
			PlanningFolderLocalHome planningFolderHome = PlanningFolderUtil.localHome();
			planningFolder = planningFolderHome.findByPrimaryKey(planningFolderData.getId().getGuid());
		} catch (FinderException e) {
			throw new NoSuchObjectException(planningFolderData.key(), e);
		}
		PlanningFolderDO originalPlanningFolderData = null;
		// The original state must be read before any setter runs; later it feeds the update
		// event's before-state and the release comparison.
		originalPlanningFolderData = getPlanningFolderData(planningFolderData.getPath());
		CoreService coreService = ServiceUtil.getCoreService();
		coreService.setFolderMetaData(planningFolderData);
		validateDates(planningFolderData.getStartDate(), planningFolderData.getEndDate());
		planningFolder.setEndDate(planningFolderData.getEndDate());
		planningFolder.setStartDate(planningFolderData.getStartDate());
		
		// A light DO never loaded status or release, so both are left as stored instead of being
		// overwritten with empty values.
		boolean isLightWeightDO = planningFolderData.getLightWeight();
		
		if (!isLightWeightDO) {
			FieldService fieldService = ServiceUtil.getFieldService();
			FolderPath planningAppFolderPath = PlanningApplication.getApplicationFolder(planningFolderData.getPath().getProjectPath());
			FolderKey planningAppFolderKey = coreService.getFolderKey(planningAppFolderPath);
			FieldValueKey statusValueKey;
			try {
				// Same status fallback as creation, but here a missing default rethrows the
				// original InvalidFieldValueException rather than storing a null key.
				statusValueKey = fieldService.getFieldValueKey(planningAppFolderKey, "Status", planningFolderData.getStatus());
			} catch (InvalidFieldValueException e) {
				statusValueKey = getDefaultStatusValue(planningAppFolderKey);
				if (statusValueKey == null) {
					throw e;
				}
			}
			planningFolder.setStatus(statusValueKey.getGuid());
		}
		// Capacity outside -1 to 999999 throws before the capacity is written to the entity.
		validateCapacity(planningFolderData.getCapacity());
		planningFolder.setCapacity(planningFolderData.getCapacity());
		
		// A null unit clears the entity's unit; the next read then assigns the project's base unit
		// again through the private getPlanningFolderData.
		if (planningFolderData.getTrackerUnitId() != null) {
			planningFolder.setTrackerUnitId(planningFolderData.getTrackerUnitId().getGuid());
		} else {
			planningFolder.setTrackerUnitId(null);
		}

		// Full re-read after the writes so the event's after-state shows stored values.
		PlanningFolderDO updatedPlanningFolderData = getPlanningFolderData(planningFolderData.getPath());

		if (!isLightWeightDO) {
			// This re-read happened before the release relationship changes, so when
			// setReleaseField reports a change the new key and path are patched onto it; a null
			// result means the release was unchanged and the re-read already holds it.
			Object[] releaseValues = setReleaseField(planningFolder.key(), originalPlanningFolderData.getReleaseId(), originalPlanningFolderData
			        .getReleasePath(), planningFolderData.getReleaseId(), planningFolderData.getReleasePath());
			if (releaseValues != null) {
				updatedPlanningFolderData.setReleaseId((ReleaseKey) releaseValues[0]);
				updatedPlanningFolderData.setReleasePath((FolderPath) releaseValues[1]);
			}
		}
			
		CacheService cacheService = ServiceUtil.getCacheService();
		// Both the key entry and the path entry are removed because light reads cache under each
		// one.
		cacheService.removeCachedObject("LightPlanningFolderCache", originalPlanningFolderData.getId());
		cacheService.removeCachedObject("LightPlanningFolderCache", originalPlanningFolderData.getPath());
		FolderEvent.notifyUpdate(originalPlanningFolderData, updatedPlanningFolderData);
	}

	/**
	 * Delegates a project-wide basic folder-level query to PlanningFolderListQuery.
	 */
	public FolderList listPlanningFoldersBasicFolderLevel(ProjectPath projectPath, Filter filters) throws SearchQuerySyntaxException,
	        RBACPermissionDeniedException {
		return PlanningFolderListQuery.executeBasicQueryFolderLevel(projectPath, filters);
	}

	/**
	 * Delegates a folder-level query under folderPath, optionally including all descendants.
	 */
	public FolderList listPlanningFoldersFolderLevel(FolderPath folderPath, Filter filters, boolean recursive) throws SearchQuerySyntaxException,
	        RBACPermissionDeniedException {
		return PlanningFolderListQuery.executeQueryFolderLevel(folderPath, filters, recursive);
	}

	/**
	 * Delegates the planning folder list query; the two trailing flags ask for release information
	 * and full release paths.
	 */
	public PlanningFolderList listPlanningFolders(FolderPath folderPath, Filter filters, boolean recursive, boolean addReleaseInformation,
	        boolean releaseFullPath) throws SearchQuerySyntaxException, RBACPermissionDeniedException {
		return PlanningFolderListQuery.executeQuery(folderPath, filters, recursive, addReleaseInformation, releaseFullPath);
	}

	/**
	 * Sets up planning for a project only if the root folder has no child named after the planning
	 * application: it creates that application folder and the Status dropdown with the default
	 * statuses and status classes. If the folder already exists nothing is checked or changed.
	 * Every checked failure becomes SfSystemException.
	 */
	public void initialize(ProjectKey projectId, FolderKey rootFolderId) {
		try {
			CoreService coreService = ServiceUtil.getCoreService();
			FieldService fieldService = ServiceUtil.getFieldService();
			String folderName = PlanningApplication.getApplicationFolderName();

			if (!coreService.doesFolderExist(rootFolderId, folderName)) {
				
				PlanningAppFolderKey applicationFolderId = new PlanningAppFolderKey();
				// A fresh key is made here and the folder is created as an extension of the
				// planning application folder type.
				Folder planningFolderApp = coreService.createFolderExtension(applicationFolderId, rootFolderId, folderName,
				        "Plannings", "Planning Folder application folder.", (PlanningAppFolderType) PlanningAppFolderType.getType());

	            FolderKey planningFolderAppKey = coreService.getFolderKey(planningFolderApp);
	            // This Status field is the one every status lookup in this class resolves against
	            // the application folder.
	            fieldService.createDropdownWithClassField(planningFolderAppKey,
	                    "Status", null,
	                    "String", false, false,
	                    false, PlanningConstants.PLANNING_FOLDER_DEFAULT_STATUSES, PlanningConstants.PLANNING_FOLDER_DEFAULT_STATUS_CLASSES, null, null, null);
	        }
		} catch (NoSuchObjectException e) {
			throw new SfSystemException(e);
		} catch (ObjectAlreadyExistsException e) {
			throw new SfSystemException(e);
		} catch (InvalidNameException e) {
			throw new SfSystemException(e);
	    }catch (FieldValueAlreadyExistsException e) {
	        throw new SfSystemException(e);
	    }catch (InvalidFieldValueException e) {
	        throw new SfSystemException(e);
	    }catch (DisabledAndRequiredException e) {
	        throw new SfSystemException(e);
	    }catch (InvalidDefaultFieldValueException e) {
	        throw new SfSystemException(e);
	    }catch (FieldValueRequiredException e) {
	        throw new SfSystemException(e);
		} catch (CannotDisableFieldException e) {
			throw new SfSystemException(e);
		}
	}

	/**
	 * Copies the source project's planning folder tree into the target project. Parents are
	 * created before children by repeated passes over the recursive list. Dates are not copied,
	 * while status, capacity, release and unit carry over with release and unit guids translated.
	 * Old-to-new guid and path pairs go to CoreUtil.addInObjectsMap, then the application folder's
	 * default preference is copied.
	 */
	public void copyApplicationFolders(ProjectKey sourceProjectKey, ProjectKey targetProjectKey) throws RBACPermissionDeniedException, NoSuchObjectException {

		CoreService coreService = ServiceUtil.getCoreService();
		ServiceUtil.getFieldService();

		ProjectPath sourceProject = coreService.getProjectPath(sourceProjectKey);
		ProjectPath targetProject = coreService.getProjectPath(targetProjectKey);
		FolderPath planningAppFolder = PlanningApplication.getApplicationFolder(sourceProject);
		FolderPath targetPlanningAppFolder = PlanningApplication.getApplicationFolder(targetProject);
		PlanningFolderList pfList;
		try {
			pfList = listPlanningFolders(planningAppFolder, null, true, true, false);
		} catch (SearchQuerySyntaxException e) {
			throw new SfSystemException(e);
		}

		Map<String, String> planningFoldersMap = new HashMap<String, String>();
		Map<FolderPath, FolderPath> planningFoldersPathMap = new HashMap<FolderPath, FolderPath>();
		Map<FolderPath, FolderPath> innerPlanningFoldersPathMap = new HashMap<FolderPath, FolderPath>();

		// Seeding the map with the source application folder makes every top-level planning folder
		// eligible on the first pass.
		planningFoldersPathMap.put(planningAppFolder, PlanningApplication.getApplicationFolder(coreService.getProjectPath(targetProjectKey)));
		int count = 0;
		
		CacheService cacheService = ServiceUtil.getCacheService();
		// The guid translation map is read from the cache under the source guid followed by the
		// target guid; if any row has a release or unit and this map is missing, the copy fails
		// with a NullPointerException.
		Map guidMap = (Map) cacheService.getCachedObject( "TemplatedObjectsCache", sourceProjectKey.getGuid() + targetProjectKey.getGuid());
		
		// Passes repeat until every listed row has been created. For rows listed as [S child of R,
		// R top-level], pass one creates R only, pass two creates S, and count reaches 2, ending
		// the loop.
		while (count != pfList.size()) {
			// Paths created in a pass are gathered separately and merged only after the pass, so a
			// child listed after its parent still waits for the next pass.
			innerPlanningFoldersPathMap.clear();
			for (Iterator iterator = pfList.iterator(); iterator.hasNext();) {
				PlanningFolderRow pfRow = (PlanningFolderRow) iterator.next();
				// Skips rows already copied and rows whose parent has not been created in the
				// target yet.
				if (!planningFoldersMap.containsKey(pfRow.getId().getGuid()) && planningFoldersPathMap.containsKey(pfRow.getParentFolderPath())) {
					try {
						ReleaseKey release = null;
						if (pfRow.getReleaseId() != null) {
							// Release and unit guids are swapped for the guids of their copies in
							// the target project.
							release = new ReleaseKey((String) guidMap.get(pfRow.getReleaseId().getGuid()));
						}
						TrackerUnitKey trackerUnitKey = null;
						if (pfRow.getTrackerUnitId() != null) {
							trackerUnitKey = new TrackerUnitKey((String) guidMap.get(pfRow.getTrackerUnitId().getGuid()));
						}
						// Goes through the public create, so parent-type and date checks apply;
						// null dates pass validateDates.
						PlanningFolderDO targetPf = createPlanningFolder(planningFoldersPathMap.get(pfRow.getParentFolderPath()), pfRow.getPath()
						        .getFolderName(), pfRow.getTitle(), pfRow.getDescription(), null, null, pfRow.getStatus(), pfRow.getCapacity(), release, trackerUnitKey);
						planningFoldersMap.put(pfRow.getId().getGuid(), targetPf.getId().getGuid());
						// The same map records both guid pairs and path-string pairs for
						// addInObjectsMap.
						planningFoldersMap.put(pfRow.getPath().getPathString(), targetPf.getPath().getPathString());
						innerPlanningFoldersPathMap.put(pfRow.getPath(), targetPf.getPath());
					
						count++;
					} catch (ObjectAlreadyExistsException e) {
						throw new SfSystemException(e);
					} catch (InvalidNameException e) {
						throw new SfSystemException(e);
					}
				}
			}
			planningFoldersPathMap.putAll(innerPlanningFoldersPathMap);
		}
		CoreUtil.addInObjectsMap(sourceProjectKey, targetProjectKey, planningFoldersMap);
		// Only the application folder's default preference is copied, not one per planning folder.
		cloneFolderPreference(planningAppFolder, targetPlanningAppFolder);
	}

	 /**
	  *
	  * Copies the system user's default folder preference of the original folder to the target folder
	  *
	  * @param originalFolderPath
	  * @param targetFolderPath
	  */
	private void cloneFolderPreference(FolderPath originalFolderPath, FolderPath targetFolderPath) {
		CoreService coreService = ServiceUtil.getCoreService();

		FolderKey folderId = coreService.getFolderKey(originalFolderPath);
		FolderKey targetFolderId = coreService.getFolderKey(targetFolderPath);

		FolderPreferenceLocalHome folderPreferenceHome = FolderPreferenceUtil.localHome();
		try {
			UserService userService = ServiceUtil.getUserService();
			UserDO handle = userService.getSystemUserData();
			UserKey systemUserId = handle.key();
			// The default preference is found by source folder guid and system user guid; when
			// none exists the FinderException ends the copy with nothing created.
			FolderPreferenceLocal defaultPreferenceBean = folderPreferenceHome.findDefaultFolderPreference(folderId.getGuid(), systemUserId.getGuid());
			folderPreferenceHome.create(defaultPreferenceBean.getName(), targetFolderId, defaultPreferenceBean.getUserId(), defaultPreferenceBean
			        .getVisibleColumns(), true, defaultPreferenceBean.getSortColumns(), defaultPreferenceBean.getSortOrders());
		} catch (FinderException fe) {
			// no default preference to copy
		} catch (CreateException e) {
			throw new SfSystemException(e);
		} catch (ObjectAlreadyExistsException e) {
			throw new SfSystemException(e);
		}
	}

	/**
	 * Moves a planning folder with CoreService and fires a move event with the folder data before
	 * and after. The folder data and the list of descendant planning folders are captured before
	 * the move, so the cache purge removes entries under the old paths. Checked failures become
	 * SfSystemException.
	 */
	public void movePlanningFolder(FolderPath folderPath, FolderPath destinationFolderPath) {
		try {
			CoreService coreService = ServiceUtil.getCoreService();
			FolderKey folderId = coreService.getFolderKey(folderPath);
			FolderKey destinationFolderId = coreService.getFolderKey(destinationFolderPath);
			FolderDO originalFolderDO = coreService.getFolderData(folderId);
			// Must run before the move, while the rows still carry the old paths that the light
			// cache is keyed by.
			PlanningFolderList<PlanningFolderRow> children = listPlanningFolders(folderPath, null, true, false, false);
			coreService.moveFolderWithSubstitution(folderId, destinationFolderId);
			FolderDO updatedFolderDO = coreService.getFolderData((FolderKey) originalFolderDO.getId());
			purgePlanningFolderCache(originalFolderDO, children);
			FolderEvent.notifyMove(originalFolderDO, updatedFolderDO);
		} catch (NoSuchObjectException e) {
			throw new SfSystemException(e);
		} catch (SearchQuerySyntaxException e) {
			throw new SfSystemException(e);
		} catch (RBACPermissionDeniedException e) {
			throw new SfSystemException(e);
		}
	}

	/**
	 * Reassigns the listed artifacts to the planning folder at destPath, or to no planning folder
	 * when destPath is null. All artifacts are locked for editing first; a lock failure becomes
	 * PlanningFolderRuleViolationException with "type_lack_lock". Per-artifact follow-up events
	 * are collected while folders are set, and are raised after one mass update event for the
	 * whole list.
	 */
	private void massUpdateCrossTrackerArtifacts(List<ArtifactKey> artifactKeyList, FolderPath originPath, FolderPath destPath) throws NoSuchObjectException,
	        VersionMismatchException, PlanningFolderRuleViolationException {

		try {
			TrackerService trackerService = ServiceUtil.getTrackerService();
			List<ArtifactDO> artifacts = new ArrayList<ArtifactDO>();
			PlanningFolderDO originPlanningFolder = getPlanningFolderData(originPath);
			PlanningFolderDO destinyPlanningFolderDO = null;
			if (destPath != null) {
				destinyPlanningFolderDO = getPlanningFolderData(destPath);
			}
			ItemLockManager itemLockManager = ItemLockManager.getInstance();
			// Locks cover the whole list before any artifact is changed, so a lock failure leaves
			// every artifact as it was.
			itemLockManager.createLocks(artifactKeyList, "edit_item");
			PlanningFolderKey planningFolderId = null;

			if (destinyPlanningFolderDO != null) {
				planningFolderId = destinyPlanningFolderDO.key();
			}
			PlanningFolderRuleHelperLocal pfrhLocal = PlanningFolderRuleHelperUtil.localHome().create();
			List<List<ArtifactDO>> eventList = new ArrayList<List<ArtifactDO>>();
			for (ArtifactKey artifactKey : artifactKeyList) {
				ArtifactDO artifact = trackerService.getArtifactData(artifactKey);
				// Only the in-memory DO used for the event is changed here; the stored assignment
				// is made by the rule helper on the next line.
				artifact.setPlanningFolderId(planningFolderId);
				// The rule helper appends the events it needs raised to eventList instead of
				// raising them now.
				pfrhLocal.setArtifactPlanningFolderNoPFR(artifact.key(), planningFolderId, eventList);
				artifacts.add(artifact);
			}
			String pfGuid = null;
			if (planningFolderId != null) {
				pfGuid = planningFolderId.getGuid();
			}
			Map<String,String> updatedFields = new HashMap<String,String>(); 
			// A null guid under "planningFolder" tells listeners the artifacts were taken out of
			// any planning folder.
			updatedFields.put("planningFolder", pfGuid);
			MassUpdateArtifactsEvent newEvent = new MassUpdateArtifactsEvent("MassUpdateArtifacts", "notify", artifacts.toArray(new ArtifactDO[artifacts.size()]), updatedFields, originPlanningFolder, destinyPlanningFolderDO, "Planning folder mass update");
			newEvent.notifyEvent();
			pfrhLocal.raiseArtifactUpdateEvents(eventList);
		} catch (ItemLockException e) {
			throw new PlanningFolderRuleViolationException("type_lack_lock", e);
		} catch (CreateException e) {
			throw new SfSystemException(e);
		}

	}

	/**
	 * Deletes a planning folder. Descendants, folder data and the artifacts listed for it are
	 * gathered first; an exclusive folder lock is taken when a transaction key exists. The
	 * artifacts are then moved to the parent planning folder, the folder is deleted and the cache
	 * is purged for it and its descendants.
	 */
	public void deletePlanningFolder(FolderPath folderPath) throws RBACPermissionDeniedException, VersionMismatchException,
	        PlanningFolderRuleViolationException {
		try {
			CoreService coreService = ServiceUtil.getCoreService();
			TrackerService trackerService = ServiceUtil.getTrackerService();
			@SuppressWarnings("unchecked")
			PlanningFolderList<PlanningFolderRow> subPfList = listPlanningFolders(folderPath, null, true, false, false);
			PlanningFolderDO planningFolderDO = getPlanningFolderData(folderPath);
			ArtifactDetailList artifactList;
			artifactList = trackerService.listArtifactsInPlanningFolder(planningFolderDO.key(), null, null, false);

			FolderLockManager folderLockManager = FolderLockManager.getInstance();
			// Without a transaction key no folder lock is taken and the delete proceeds unlocked.
			if (coreService.hasTransactionKey()) {
				TransactionKey transactionKey = coreService.getTransactionKey();
				UserDO user = ServiceUtil.getAuthenticationService().getCurrentUser();
				folderLockManager.createExclusiveLock(transactionKey, folderPath, user.getUsername(), "edit_item");
			}

			List<ArtifactKey> artifactIds = new LinkedList<ArtifactKey>();
			
		    for(ListIterator artifactIterator = artifactList.listIterator(); artifactIterator.hasNext(); ) {
		    	ArtifactRow artifactRow = (ArtifactRow) artifactIterator.next();
		    	artifactIds.add(artifactRow.getId());
		    }
		    
		    FolderPath parentPath = null;
		    FolderKey parentFolderKey= planningFolderDO.getParentFolderId();
		    // When the parent is a planning folder the artifacts move up to it; when the parent is
		    // the application folder parentPath stays null and the artifacts leave planning.
		    // Deleting a sub-folder S of R moves S's artifacts to R, while deleting top-level R
		    // clears them.
		    if(parentFolderKey instanceof PlanningFolderKey){
		    	parentPath = folderPath.getParentFolderPath();
			}
			massUpdateCrossTrackerArtifacts(artifactIds, folderPath, parentPath);
			coreService.deleteFolder(coreService.getFolderKey(folderPath));
			// The purge uses data captured before the delete, so the old key and path entries are
			// removed.
			purgePlanningFolderCache(planningFolderDO, subPfList);
		} catch (NoSuchObjectException e) {
			throw new SfSystemException(e);
		} catch (SearchQuerySyntaxException e) {
			throw new SfSystemException(e);
		}
	}

	/**
	 * Returns the folder's stats row, creating and filling it when the finder fails. Status counts
	 * go to open, closed, open points and closed points; any other status class throws. Priorities
	 * 0 to 5 fill open count, estimated, actual and remaining effort and story points; any other
	 * priority throws. If create reports the row already exists, that row is found and returned as
	 * stored.
	 */
	public PlanningFolderStatsLocal initializePlanningFolderStats(PlanningFolderKey planningFolderId) {
		try {
			PlanningFolderStatsLocalHome localHome = PlanningFolderStatsUtil.localHome();
			return localHome.findPlanningFolderStatsByPlanningFolder(planningFolderId.getGuid());
		} catch (FinderException e) {
			try {
				PlanningFolderStatsLocal planningFolderStats = PlanningFolderStatsUtil.localHome().create(planningFolderId);

				// Status
				Map statusCounts = PlanningFolderSummaryListQuery.getStatusCounts(planningFolderId);
				for (Iterator iterator = statusCounts.entrySet().iterator(); iterator.hasNext();) {
					Map.Entry statusEntry = (Map.Entry) iterator.next();
					String statusClass = (String) statusEntry.getKey();
					int count = ((Integer) statusEntry.getValue()).intValue();
					if ("Open".equals(statusClass)) {
						planningFolderStats.setOpen(count);
					} else if ("Close".equals(statusClass)) {
						planningFolderStats.setClosed(count);
					} else if ("openPoints".equals(statusClass)) {
						planningFolderStats.setOpenPoints(count);
					} else if ("closedPoints".equals(statusClass)) {
						planningFolderStats.setClosedPoints(count);
					} else {
						throw new SfSystemException("Found unknown status class: " + statusClass);
					}
				}

				// Open Priority
				Map<Integer, Integer> priorityCounts = PlanningFolderSummaryListQuery.getOpenPriorityCounts(planningFolderId);
				Map<Integer, Integer[]> effortCounts = PlanningFolderSummaryListQuery.getEffortCounts(planningFolderId);
				Map<Integer, Integer> storyPoints = PlanningFolderSummaryListQuery.getStoryPointSumForOpenArtifacts(planningFolderId);				
				Iterator<Map.Entry<Integer,Integer>> prioItr = priorityCounts.entrySet().iterator();
				while (prioItr.hasNext()) {
					Map.Entry<Integer, Integer> prioEntry = prioItr.next();
					final int priority = prioEntry.getKey().intValue();
					final int prioCount = prioEntry.getValue().intValue();	
					// The effort array holds estimated, actual and remaining effort at indices 0,
					// 1 and 2. A priority missing from the effort or story point maps fails on
					// unboxing with a NullPointerException. Example: open {2:4}, effort
					// {2:[10,3,7]}, points {2:5} sets open 4, estimated 10, actual 3, remaining 7
					// and story points 5 on priority 2.
					Integer[] effortCountEntry = effortCounts.get(priority);
					final int estCount = effortCountEntry[0];
					final int actCount = effortCountEntry[1];
					final int remCount = effortCountEntry[2];
					final int pointCount = storyPoints.get(priority);
					
					switch (priority) {
						case 0:
							planningFolderStats.setOpenPriority0(prioCount);
							planningFolderStats.setEstimatedPriority0(estCount);
							planningFolderStats.setActualPriority0(actCount);
							planningFolderStats.setRemainingPriority0(remCount);								
							planningFolderStats.setStoryPointsPriority0(pointCount);
						break;
						
						case 1:
							planningFolderStats.setOpenPriority1(prioCount);
							planningFolderStats.setEstimatedPriority1(estCount);
							planningFolderStats.setActualPriority1(actCount);
							planningFolderStats.setRemainingPriority1(remCount);								
							planningFolderStats.setStoryPointsPriority1(pointCount);
						break;
						
						case 2:
							planningFolderStats.setOpenPriority2(prioCount);
							planningFolderStats.setEstimatedPriority2(estCount);
							planningFolderStats.setActualPriority2(actCount);
							planningFolderStats.setRemainingPriority2(remCount);								
							planningFolderStats.setStoryPointsPriority2(pointCount);
						break;
						
						case 3:
							planningFolderStats.setOpenPriority3(prioCount);
							planningFolderStats.setEstimatedPriority3(estCount);
							planningFolderStats.setActualPriority3(actCount);
							planningFolderStats.setRemainingPriority3(remCount);								
							planningFolderStats.setStoryPointsPriority3(pointCount);
						break;
						
						case 4:
							planningFolderStats.setOpenPriority4(prioCount);
							planningFolderStats.setEstimatedPriority4(estCount);
							planningFolderStats.setActualPriority4(actCount);
							planningFolderStats.setRemainingPriority4(remCount);								
							planningFolderStats.setStoryPointsPriority4(pointCount);
						break;
						
						case 5:
							planningFolderStats.setOpenPriority5(prioCount);
							planningFolderStats.setEstimatedPriority5(estCount);
							planningFolderStats.setActualPriority5(actCount);
							planningFolderStats.setRemainingPriority5(remCount);								
							planningFolderStats.setStoryPointsPriority5(pointCount);
						break;
						
						default:
							throw new SfSystemException("Unknown priority: " + priority);
					}
				}
				return planningFolderStats;
			} catch (CreateException e1) {
				throw new SfSystemException(e1);
			} catch (ObjectAlreadyExistsException e1) {
				try {
					PlanningFolderStatsLocalHome localHome = PlanningFolderStatsUtil.localHome();
					return localHome.findPlanningFolderStatsByPlanningFolder(planningFolderId.getGuid());
				} catch (FinderException fe) {
					throw new SfSystemException(fe);
				}
			}
		}
	}

	/**
	 * Passes the field update straight to FieldService; every declared exception comes from that
	 * call.
	 */
	public void setFieldData(FieldDO fieldDO) throws VersionMismatchException, FieldException, FieldValueAlreadyExistsException,
	        FieldValueRequiredException, NoSuchObjectException, InvalidFieldValueException, InvalidDefaultFieldValueException, DisabledAndRequiredException,
	        CannotDisableFieldException, FieldValueInUseException, FieldValueLengthException, ObjectAlreadyExistsException,
	        InvalidFieldUserFilterException, DependencyViolationException, InvalidFieldPatternException, InvalidParentFieldException,
			InvalidFlagFieldHierarchyException {
		FieldService fieldService = ServiceUtil.getFieldService();
		fieldService.setFieldData(fieldDO);
	}

	/**
	 * Links the release as origin and the planning folder as target with no extra properties;
	 * checked failures become SfSystemException.
	 */
	private void createAssociatedRelease(PlanningFolderKey planningFolderKey, ReleaseKey releaseKey) {
		RelationshipService relationshipService = ServiceUtil.getRelationshipService();
		Relationship type = PlanningFolderReleaseRelationship.getRelationship();
		try {
			relationshipService.createRelationship(releaseKey, planningFolderKey, type, null);
		} catch (NoSuchObjectException e) {
			throw new SfSystemException(e);
		} catch (InvalidRelationshipException e) {
			throw new SfSystemException(e);
		}
	}

	/**
	 * Removes every planning-folder-release relationship in which the folder is target, then links
	 * the new release when the key is non-null. A null key just clears the link, and a non-null
	 * key leaves exactly one link made by this call.
	 */
	private void updateRelease(PlanningFolderKey planningFolderKey, ReleaseKey releaseKey) {
		try {
			RelationshipService relationshipService = ServiceUtil.getRelationshipService();
			Relationship type = PlanningFolderReleaseRelationship.getRelationship();
			if (releaseKey == null) {
				relationshipService.deleteAllRelationships(planningFolderKey, RelationshipRole.TARGET, type);
			} else // releaseKey != null
			{
				relationshipService.deleteAllRelationships(planningFolderKey, RelationshipRole.TARGET, type);
				relationshipService.createRelationship(releaseKey, planningFolderKey, type, null);
			}
		} catch (NoSuchObjectException e) {
			throw new SfSystemException(e);
		} catch (InvalidRelationshipException e) {
			throw new SfSystemException(e);
		}
	}

	/**
	 * Reconciles the requested release key and path and updates the relationship only when the key
	 * changed. A given key fixes the path; a key and path that disagree throw
	 * InvalidFieldValueException; a path alone is resolved to its key; neither means no release.
	 * Returns {key, path} on change and null otherwise. Example: old release A, only a path naming
	 * release B, gives key B and a replaced link, and returns {B, path}.
	 */
	private Object[] setReleaseField(PlanningFolderKey planningFolderKey, ReleaseKey oldReleaseKey, FolderPath oldReleasePath, ReleaseKey newReleaseKey, FolderPath newReleasePath)
	        throws NoSuchObjectException, InvalidFieldValueException {
		CoreService coreService = ServiceUtil.getCoreService();
		FolderPath releaseKeyPath = null;
		//new Path from new key
		if (newReleaseKey != null) {
			releaseKeyPath = coreService.getFolderPath(newReleaseKey);
		}
		//Mismatch between new key and new path
		if (newReleaseKey != null && newReleasePath != null) {
			if (!newReleasePath.equals(releaseKeyPath)) {
				throw new InvalidFieldValueException("release", "(" + newReleaseKey + ", " + newReleasePath + ")", "key vs path mismatch");
			}
		}
		//Since no key is passed .fetch release key
		if (newReleaseKey == null && newReleasePath != null) {
			newReleaseKey = (ReleaseKey) coreService.getFolderKey(newReleasePath);
		} else {
			//A new value for the key was passed
			if (newReleaseKey != null) {
				// The path derived from the key replaces any path passed in; the mismatch check
				// above already made them equal when both were given.
				newReleasePath = releaseKeyPath;
			}
			//otherwise the key and path are expected to be null

		}
		// With matching old and new keys no relationship is written and null tells the caller to
		// keep the re-read values.
		if (!DOUtil.compare(oldReleaseKey, newReleaseKey)) {
			updateRelease(planningFolderKey, newReleaseKey);
			return new Object[] { newReleaseKey, newReleasePath };
		} else {
			return null;
		}
	}

	/**
	 * Scans every field of the application folder named "Status" and keeps the key of the value
	 * flagged as default. If several are flagged the last one scanned wins, and the result is null
	 * when none is flagged.
	 */
	private FieldValueKey getDefaultStatusValue(FolderKey planningAppFolderKey) throws NoSuchObjectException {
		FieldValueKey statusValueKey = null;
		FieldService fieldService = ServiceUtil.getFieldService();
		FieldDO[] planningFields = fieldService.getAllFieldsWithNulls(planningAppFolderKey);
		for (FieldDO planningField : planningFields) {
		    if ("Status".equals(planningField.getName())) {
				for (FieldValueDO statusFieldValue : planningField.getFieldValues()) {
					if (statusFieldValue.getIsDefault()) {
						statusValueKey = (FieldValueKey) statusFieldValue.getId();
					}
				}
		    }
		}
		return statusValueKey;
	}

	/**
	 * Switches every planning folder that uses the given unit to that unit's base unit. Each
	 * folder goes through a full read and setPlanningFolderData, so dates, status and capacity are
	 * checked again, the cache is purged and an update event fires for each folder.
	 */
	public void setPlanningFolderUnitToBaseUnitBasedOnCurrentUnit(TrackerUnitKey trackerUnitKey) throws FinderException, NoSuchObjectException,
	        VersionMismatchException, InvalidUsernameException, PlanningToolFieldMissingException, FieldException, InvalidFieldValueException {
		TrackerUnitLocal trackerUnit = TrackerUnitUtil.localHome().findByPrimaryKey(trackerUnitKey.getGuid());
		TrackerUnitKey baseUnitKey = new TrackerUnitKey(trackerUnit.getBaseUnit());
		Collection listOfPlannings = PlanningFolderUtil.localHome().findPlanningFolderByUnitId(trackerUnitKey.getGuid());
		for (Object o : listOfPlannings) {
			PlanningFolderLocal p = (PlanningFolderLocal) o;
			PlanningFolderDO planningDO = getPlanningFolderData(p.key());
			planningDO.setTrackerUnitId(baseUnitKey);
			setPlanningFolderData(planningDO);
		}
	}

	/**
	 * Removes the key and path entries of the folder and of each listed descendant from the light
	 * cache. Callers pass data captured before their change so entries under old paths are
	 * removed.
	 */
	private void purgePlanningFolderCache(FolderDO parentPlanningFolderDO, PlanningFolderList<PlanningFolderRow> childPlanningFolders) throws SearchQuerySyntaxException,
			RBACPermissionDeniedException {
		CacheService cacheService = ServiceUtil.getCacheService();
		cacheService.removeCachedObject("LightPlanningFolderCache", parentPlanningFolderDO.getId());
		cacheService.removeCachedObject("LightPlanningFolderCache", parentPlanningFolderDO.getPath());
	
		for (PlanningFolderRow pfRow : childPlanningFolders) {
			cacheService.removeCachedObject("LightPlanningFolderCache", pfRow.getId());
			cacheService.removeCachedObject("LightPlanningFolderCache", pfRow.getPath());
		}
	}

}
