package com.jalvinex.sf.server.apps.tracker;

import com.jalvinex.sf.common.NoSuchObjectException;
import com.jalvinex.sf.common.SfSystemException;
import com.jalvinex.sf.common.logger.Logger;
import com.jalvinex.sf.common.util.DbConnection;
import com.jalvinex.sf.common.util.WrappedConnection;
import com.jalvinex.sf.server.apps.sfmain.core.FolderLockManager;
import com.jalvinex.sf.server.apps.sfmain.core.ItemLockManager;
import com.jalvinex.sf.server.apps.sfmain.core.ItemRankLocal;
import com.jalvinex.sf.server.apps.sfmain.core.ItemRankUtil;
import com.jalvinex.sf.server.common.querygenerator.Query;
import com.jalvinex.sf.server.common.querygenerator.QueryConstants;
import com.jalvinex.sf.server.common.querygenerator.clause.EqualityClause;
import com.jalvinex.sf.server.common.querygenerator.clause.OrCombiner;
import com.jalvinex.sf.server.common.querygenerator.element.FieldElement;
import com.jalvinex.sf.server.fields.sfmain.FolderFields;
import com.jalvinex.sf.server.fields.sfmain.ItemFields;
import com.jalvinex.sf.server.services.ServiceUtil;
import com.jalvinex.sf.server.services.access.rbac.RBACPermissionDeniedException;
import com.jalvinex.sf.server.services.cache.CacheService;
import com.jalvinex.sf.server.services.core.CoreService;
import com.jalvinex.sf.server.services.core.DataList;
import com.jalvinex.sf.server.services.core.DataListIterator;
import com.jalvinex.sf.server.services.core.FolderDO;
import com.jalvinex.sf.server.services.core.GenericDataRow;
import com.jalvinex.sf.server.services.core.ItemRankDO;
import com.jalvinex.sf.server.services.core.ItemRankList;
import com.jalvinex.sf.server.services.core.ItemRankRow;
import com.jalvinex.sf.server.services.event.RankArtifactEvent;
import com.jalvinex.sf.server.services.planning.PlanningFolderDO;
import com.jalvinex.sf.server.services.planning.PlanningFolderService;
import com.jalvinex.sf.server.services.search.SearchQuerySyntaxException;
import com.jalvinex.sf.server.services.tracker.ArtifactDO;
import com.jalvinex.sf.server.services.tracker.InvalidRankException;
import com.jalvinex.sf.server.services.tracker.OverflowRankException;
import com.jalvinex.sf.server.types.ArtifactKey;
import com.jalvinex.sf.server.types.FolderKey;
import com.jalvinex.sf.server.types.FolderPath;
import com.jalvinex.sf.server.types.ItemKey;
import com.jalvinex.sf.server.types.PlanningApplication;
import com.jalvinex.sf.server.types.PlanningFolderKey;
import com.jalvinex.sf.server.types.ProjectKey;
import com.jalvinex.sf.server.types.ProjectPath;

import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import javax.ejb.CreateException;
import javax.ejb.FinderException;
import javax.ejb.RemoveException;
import javax.ejb.SessionBean;

/**
 * Stateless helper to set the rank of an artifact in a Planning Folder
 */
public abstract class ArtifactRankHelperBean implements SessionBean {
	/* Operation types */
	public enum OperationType {
		/**
		 * Ranks sort ascending, so a smaller number comes first. FROM_ABOVE means the artifact
		 * currently ranks before the item meant to precede it and must take a larger number.
		 * FROM_BELOW means it ranks after the item meant to follow it and must take a smaller one.
		 * NO_OPERATION means it already sits in place.
		 */
		INVALID_OPERATION, NO_OPERATION, FROM_ABOVE_OPERATION, FROM_BELOW_OPERATION
	}
	
	/**
	 * Constant that is the logger for this class
	 */
	private static final Logger smLogger = Logger.getLogger(ArtifactRankHelperBean.class);

	/**
	 * Set the rank of an artifact in a Planning folder. Artifact must be between artifactBefore and artifactAfter.
	 * @param planningFolderKey planning folder id of planning folder context
	 * @param artfToRank artifact to set the rank
	 * @param artfBefore artifact that is above the artifact to rank in the planning folder
	 * @param artfAfter artifact that is below the artifact to rank in the planning folder
	 */
	public void setArtifactRank(PlanningFolderKey planningFolderKey, ArtifactKey artfToRank, ArtifactKey artfBefore,
			ArtifactKey artfAfter) throws NoSuchObjectException, InvalidRankException, OverflowRankException {
		PlanningFolderService planningService = ServiceUtil.getPlanningFolderService();
		CoreService coreService = ServiceUtil.getCoreService();
		
		PlanningFolderDO pfDO = planningService.getPlanningFolderData(planningFolderKey, false);
		FolderLockManager folderLockManager = FolderLockManager.getInstance();
		// Taken before any rank is read or written. The same shared lock is taken on each further
		// folder whose ranks are written below.
		folderLockManager.createSharedLock(coreService.getTransactionKey(), pfDO.getPath());
		
		String projectId = pfDO.getProjectId().getGuid();
		/* get item rank corresponding to the artifact to rank */
		ItemRankLocal itemRankToSequence = getItemRankLocal(artfToRank, planningFolderKey.getGuid(), projectId);
		boolean isRootNodeArtf = false;
		// Read before any rank is rewritten. This is the artifact's old rank, which ChangeRankInfo
		// later uses to find siblings and neighbours in other folders.
		long artfCurrentRank = itemRankToSequence.getRank();

		/* maps the fact that we are on an artifact whose rank is only relative to assigned Planning Folder */
		boolean useSemiUniversalNumber = false;
		// getItemRankLocal falls back to the project-wide rank when no row exists for this folder;
		// such a semi-universal row has no planning folder.
		if (itemRankToSequence.getPlanningFolder() == null) {
			useSemiUniversalNumber = true;
		}
		
		/* get assigned planning folder path */
		PlanningFolderKey assignedPlanningFolderKey = new PlanningFolderKey(itemRankToSequence
				.getAssignedPlanningFolder());
		PlanningFolderDO assignedPlanningFolder = planningService.getPlanningFolderData(assignedPlanningFolderKey, false);
		FolderPath assignedPfPath = assignedPlanningFolder.getPath();
		String[] assignedPFPathArray = assignedPfPath.getFolderPathString().split("\\.");
		// A path of exactly two dot-separated segments marks a root node, and then ancestor
		// folders are not synced.
		if (assignedPFPathArray.length == 2) {
			isRootNodeArtf = true;
		}

		// isRootNodeArtf goes in as the useSemiUniversalRank flag. For a root-node artifact a
		// semi-universal row is updated in place instead of being replaced by a folder-specific
		// row.
		ChangeRankInfo changeRankInfo = setRankInPlanningFolder(pfDO, projectId, itemRankToSequence, artfBefore,
				artfAfter, isRootNodeArtf);
		// null means the artifact already sits between its neighbours: nothing is written and no
		// event is sent.
		if (changeRankInfo == null) {
			// do nothing
			return;
		}
		changeRankInfo.setAdditionalInfo(artfCurrentRank, useSemiUniversalNumber, assignedPlanningFolder);
		/* update ranks for all the ancestors */
		if (!isRootNodeArtf) {
			/* only update ranks for ancestors if the artf is not a root node */
			String[] ancestorsFolderArray = listFolderAncestors(pfDO.getPath(), false);
			if (ancestorsFolderArray != null && ancestorsFolderArray.length > 0) {
				setRanksInAncestors(ancestorsFolderArray, changeRankInfo);
			}
		}
		// The artifact is assigned below the ranking folder. The folders from its assigned folder
		// up to, but not including, the ranking folder get the same new order.
		if (!(assignedPlanningFolder.getId().getGuid().equals(planningFolderKey.getGuid()))) {
			/* handle potential changes in descendent */
			String[] descendantsFolderArray = listFolderDescendants(pfDO.getPath(), assignedPfPath);
			setRanksDescendants(descendantsFolderArray, changeRankInfo);
		}
		// Sent only after ancestors and descendants have been synced.
		RankArtifactEvent.notifyUpdate(changeRankInfo);
	}

	
	
	/**
	 * sync ranks when pf assignment is changed and new pf is not a descendant of old pf - creates rank data if it does
	 * not exist
	 */
	private void createArtifactRanksAfterPfAssignementChange(PlanningFolderDO planningFolderDO, String projectId,
			ArtifactDO artfToRank, ArtifactKey artfAfter, PlanningFolderKey artfAfterPlanningFolder,
			PlanningFolderDO assignedPlanningFolder) throws NoSuchObjectException, InvalidRankException,
			OverflowRankException {
		PlanningFolderService planningService = ServiceUtil.getPlanningFolderService();
		ServiceUtil.getCoreService();
		long artfAfterRank = 0;
		long rankArtf = 0;
		try {
			// The artifact is placed just before the reference (fromAbove is false), using the
			// reference's rank in this folder.
			artfAfterRank = getItemRankData(artfAfter, planningFolderDO.key().getGuid(), projectId).getRank();
			/* set item rank for artf with validation */
			rankArtf = setRankInPlanningFolderUsingReferentialRank(null, planningFolderDO.key().getGuid(),
					artfAfterRank, artfToRank.key(), projectId, assignedPlanningFolder.key().getGuid(), false, false);
		} catch (NoSuchObjectException e) {
			/* node is root node - need to create ranks within planning folder */
			createRanksInPf(planningFolderDO);
			rankArtf = getItemRankData(artfToRank.key(), planningFolderDO.key().getGuid(), projectId).getRank();
		}
		FolderPath artfAfterPFPath = planningService.getPlanningFolderData(artfAfterPlanningFolder, false).getPath();
		ChangeRankInfo changeRankInfo = new ChangeRankInfo(planningFolderDO, projectId, artfToRank.key(), null,
				artfAfter);
		changeRankInfo.setAdditionalInfo(rankArtf, false, assignedPlanningFolder);
		changeRankInfo.setFolderPathReferenceArtifact(artfAfterPFPath);
		changeRankInfo.setPfAssignmentChange(true);
		if (!(assignedPlanningFolder.getId().getGuid().equals(planningFolderDO.key().getGuid()))) {
			/* handle potential changes in descendent */
			String[] descendantsFolderArray = listFolderDescendants(planningFolderDO.getPath(), assignedPlanningFolder
					.getPath());
			setRanksDescendants(descendantsFolderArray, changeRankInfo);
		}
	}

	/**
	 * set an artifact Rank in a given planning folder. check that move is valid and based on planning folder hierarchy.
	 */
	private ChangeRankInfo setRankInPlanningFolder(PlanningFolderDO planningFolder, String projectId,
			ItemRankLocal itemRankToSequence, ItemKey itemBefore, ItemKey itemAfter, boolean useSemiUniversalRank)
			throws NoSuchObjectException, InvalidRankException, OverflowRankException {
		PlanningFolderService planningService = ServiceUtil.getPlanningFolderService();
		long rankBefore = -1;
		long rankAfter = -1;
		PlanningFolderKey planningFolderKey = planningFolder.key();
		ItemRankDO itemRankToRankDO = getItemRankData(itemRankToSequence);
		ItemKey itemToRank = itemRankToRankDO.getItemtId();
		ChangeRankInfo changeRankInfo = new ChangeRankInfo(planningFolder, projectId, itemToRank, itemBefore, itemAfter);
		/* get rank of given item before */
		ItemRankDO itemRankBeforeDO = null;
		List<ItemKey> itemsToLock = new ArrayList<ItemKey>();
		if (itemBefore != null) {
			itemRankBeforeDO = getItemRankData(itemBefore, planningFolderKey.getGuid(), projectId);
			itemsToLock.add(itemBefore);
			rankBefore = itemRankBeforeDO.getRank();
			changeRankInfo.setArtfBeforeRank(rankBefore);
		}

		ItemRankDO itemRankAfterDO = null;
		/* get rank of given item after */
		if (itemAfter != null) {
			itemRankAfterDO = getItemRankData(itemAfter, planningFolderKey.getGuid(), projectId);
			itemsToLock.add(itemAfter);
			rankAfter = itemRankAfterDO.getRank();
			changeRankInfo.setArtfAfterRank(rankAfter);
		}
		/* get artifact to sequence */
		ArtifactDO artfToSequenceDO = getArtifactHelper().getArtifactData((ArtifactKey) itemToRank);

		/* verify that move is valid and calculate needed rank */
		boolean fromAbove = false;

		OperationType operationType = verifyValidMove(itemRankToRankDO, itemRankBeforeDO, itemRankAfterDO,
				planningFolderKey);
		if (OperationType.INVALID_OPERATION.equals(operationType)) {
			throw new InvalidRankException(artfToSequenceDO.key());
		}
		if (OperationType.NO_OPERATION.equals(operationType)) {
			return null;
		} else if (OperationType.FROM_ABOVE_OPERATION.equals(operationType)) {
			fromAbove = true;
		}
		/* get current rank for artf to rank */
		itemRankToRankDO.getRank();
		long referentialRank = 0;
		FolderPath itemRefPath = null;
		// Coming from above, the item before is the reference; otherwise the item after is. Its
		// assigned folder decides which descendant folders share the new order.
		if (fromAbove) {
			referentialRank = itemRankBeforeDO.getRank();
			itemRefPath = planningService
					.getPlanningFolderData(itemRankBeforeDO.getAssignedPlanningFolderId()).getPath();

		} else {
			referentialRank = itemRankAfterDO.getRank();
			itemRefPath = planningService.getPlanningFolderData(itemRankAfterDO.getAssignedPlanningFolderId(),
					false).getPath();
		}

		// All three items are locked only after the move was validated and before any rank is
		// written.
		itemsToLock.add(itemToRank);
		/* create locks */
		ItemLockManager itemLockManager = ItemLockManager.getInstance();
		itemLockManager.createLocks(itemsToLock, "manual_lock");

		/* set item rank for artf with validation */
		setRankInPlanningFolderUsingReferentialRank(itemRankToSequence, planningFolderKey.getGuid(), referentialRank,
				new ArtifactKey(itemRankToSequence.getItem()), projectId, itemRankToSequence
						.getAssignedPlanningFolder(), fromAbove, useSemiUniversalRank);
		changeRankInfo.setFromAbove(fromAbove);
		changeRankInfo.setFolderPathReferenceArtifact(itemRefPath);

		return changeRankInfo;
	}

	/**
	 * sync ranks of ancestors after rank is changed
	 */
	private void setRanksInAncestors(String[] ancestorsFolderArray, ChangeRankInfo changeRankInfo)
			throws OverflowRankException {
		PlanningFolderService planningService = ServiceUtil.getPlanningFolderService();

		ArtifactKey artfToRank = (ArtifactKey) changeRankInfo.getArtfToRankKey();
		String projectId = changeRankInfo.getProjectId();
		String assignedPlanningFolder = changeRankInfo.getAssignedPlanningFolderKey().getGuid();
		try {
			ArtifactDO parentForArtfToRank = getArtifactDependencyHelper().getArtifactParent(artfToRank);
			ArtifactDO parentForReferenceArtf;

			ItemRankList itemRanksList;
			if (changeRankInfo.isFromAbove()) {
				ArtifactKey artfBefore = (ArtifactKey) changeRankInfo.getArtifactBeforeKey();
				parentForReferenceArtf = getArtifactDependencyHelper().getArtifactParent(artfBefore);
				itemRanksList = findRanks(ancestorsFolderArray, projectId, artfBefore.getGuid());
			} else {
				ArtifactKey artfAfter = (ArtifactKey) changeRankInfo.getArtifactAfterKey();
				parentForReferenceArtf = getArtifactDependencyHelper().getArtifactParent(artfAfter);
				itemRanksList = findRanks(ancestorsFolderArray, projectId, artfAfter.getGuid());
			}

			// With both artifacts root nodes or sharing a parent, every ancestor simply copies the
			// reference's order.
			if (parentForReferenceArtf == null && parentForArtfToRank == null) {
				/* both are root nodes - no changes in any of the pfs */
				setRanksInPlanningFolders(itemRanksList, ancestorsFolderArray, artfToRank, projectId,
						assignedPlanningFolder, changeRankInfo.isFromAbove());
			} else if (!(parentForArtfToRank == null) && parentForArtfToRank.equals(parentForReferenceArtf)) {
				/* parents are the same - no changes in any of the pfs */
				setRanksInPlanningFolders(itemRanksList, ancestorsFolderArray, artfToRank, projectId,
						assignedPlanningFolder, changeRankInfo.isFromAbove());
			} else {
				FolderPath parentForArtfToRankPath = null;
				if (parentForArtfToRank != null) {
					PlanningFolderKey parentForArtfToRankId = parentForArtfToRank.getPlanningFolderId();
					if (parentForArtfToRankId != null) {
						parentForArtfToRankPath = planningService.getPlanningFolderData(parentForArtfToRankId,
								false).getPath();
					}
				}
				FolderPath parentForReferenceArtfPath = null;
				if (parentForReferenceArtf != null) {
					PlanningFolderKey parentForReferenceArtfId = parentForReferenceArtf.getPlanningFolderId();
					if (parentForReferenceArtfId != null) {
						parentForReferenceArtfPath = planningService.getPlanningFolderData(
								parentForReferenceArtfId, false).getPath();
					}
				}
				// Ancestors are split into three lists: shared with the artifact's own parent
				// chain, in neither chain, and shared only with the reference's parent chain.
				List[] pathLists = getAncestorsPathList(parentForArtfToRankPath, parentForReferenceArtfPath,
						ancestorsFolderArray);
				if (pathLists[1] != null && pathLists[1].size() > 0) {
					/*
					 * these folders should contain the same rank as the artifact that we are ranking
					 */
					setRanksInPlanningFolders(itemRanksList, (String[])pathLists[1]
							.toArray(new String[pathLists[1].size()]), artfToRank, projectId, assignedPlanningFolder,
							changeRankInfo.isFromAbove());
				}
				// List 0 can be non-empty only when the artifact's parent has a folder path, so
				// parentForArtfToRank is not null here.
				if (pathLists[0] != null && pathLists[0].size() > 0) {
					/*
					 * verify whether artf exists as a sibling in other folders other than the current ancestors and
					 * verify whether artf sequencing was done with another artefact before or after belonging to a
					 * different parent
					 */
					handleCaseWhereArtfSeenAsAChild(changeRankInfo, (String[])pathLists[0]
							.toArray(new String[pathLists[0].size()]), parentForArtfToRank.key());

				}
				if (pathLists[2] != null && pathLists[2].size() > 0) {
					/*
					 * verify whether another artifact from this arena exists as a child of the pf ancestors if yes need
					 * to create via this artifact create on rank generates if not create it too
					 */
					handleCaseWhereArtfNotSeenAsAChildNewRef(changeRankInfo, (String[])pathLists[2]
							.toArray(new String[pathLists[2].size()]));
				}
			}
		} catch (NoSuchObjectException e) {
			throw new SfSystemException(e);
		}
	}

	/**
	 * sync ranks of descendants after rank is changed
	 */
	private void setRanksDescendants(String[] descendantsFolderArray, ChangeRankInfo changeRankInfo)
			throws OverflowRankException {
		List[] pathLists = getDescendantsPathList(changeRankInfo.getPlanningFolderPath(), changeRankInfo
				.getFolderPathReferenceArtifact(), descendantsFolderArray);
		boolean fromAbove = changeRankInfo.isFromAbove();
		String projectId = changeRankInfo.getProjectId();
		ArtifactKey artfToRank = (ArtifactKey) changeRankInfo.getArtfToRankKey();
		if (pathLists[1] != null && pathLists[1].size() > 0) {
			/*
			 * these folders should contain the same order as the artifact that we are ranking need to verify whether
			 * order by rank is using before or after
			 */
			ItemRankList itemRanksList;
			if (fromAbove) {
				ArtifactKey artfBefore = (ArtifactKey) changeRankInfo.getArtifactBeforeKey();
				itemRanksList = findRanks(descendantsFolderArray, projectId, artfBefore.getGuid());
			} else {
				ArtifactKey artfAfter = (ArtifactKey) changeRankInfo.getArtifactAfterKey();
				itemRanksList = findRanks(descendantsFolderArray, projectId, artfAfter.getGuid());
			}
			setRanksInPlanningFolders(itemRanksList, (String[])pathLists[1].toArray(new String[pathLists[1]
					.size()]), artfToRank, projectId, changeRankInfo.getAssignedPlanningFolderKey().getGuid(), fromAbove);
		}
		if (pathLists[0] != null && pathLists[0].size() > 0) {
			/*
			 * at first level only is it okay to consider siblings for creating ranks siblings art could have more, less
			 * or equal descendants
			 */
			handleCaseWhereNeedNewRef(changeRankInfo, (String[])pathLists[0]
					.toArray(new String[pathLists[0].size()]));

		}
	}

	/** set the rank of an item/planning folder pair using the rank given */
	public void setRankNumber(ItemKey artfToRank, long rank, String planningFolderId, String projectId,
			String assignedPlanningFolderKey, boolean deleteSemiUniversalNumberIfNeeded)
			throws OverflowRankException {
		// A negative rank is rejected before any row is touched.
		if (rank < 0) {
			throw new OverflowRankException((ArtifactKey) artfToRank, rank);
		}
		try {
			// If no row exists for the folder or as a semi-universal rank, the catch below creates
			// one.
			ItemRankLocal artifactRank = getItemRankLocal(artfToRank, planningFolderId, projectId);
			/*
			 * if we are setting a semi universal number to a normal number there's problem set delete semi universal
			 * flag to true to go through this snippet
			 */
			if (deleteSemiUniversalNumberIfNeeded && planningFolderId != null) {
				if (artifactRank.getPlanningFolder() == null) {
					artifactRank.remove();
					this.createItemRank(artfToRank, rank, planningFolderId, projectId, assignedPlanningFolderKey);
					return;
				}
			}
			artifactRank.setRank(rank);
			if (smLogger.isDebugEnabled()) {
				smLogger.debug("modifying rank " + artifactRank.getId() + " : (artifact, rank, pf, assignedPf) =("
						+ artifactRank + "," + rank + "," + planningFolderId + ","
						+ artifactRank.getAssignedPlanningFolder() + ")");
			}
		} catch (NoSuchObjectException e) {
			createItemRank(artfToRank, rank, planningFolderId, projectId, assignedPlanningFolderKey);
		} catch (RemoveException e) {
			throw new SfSystemException(e);
		}
	}

	/**
	 * create a new item rank entity for the item planning folder arena pair given, with the rank given
	 */
	private void createItemRank(ItemKey artfToRank, long rank, String planningFolderId, String projectId,
			String assignedPlanningFolderKey) throws OverflowRankException {
		try {
			ItemRankUtil.localHome().create(rank, artfToRank.getGuid(), planningFolderId, projectId,
					assignedPlanningFolderKey);
			if (smLogger.isDebugEnabled()) {
				smLogger.debug("creating rank for (item, rank, pf, assignedPf) =(" + artfToRank + "," + rank + ","
						+ planningFolderId + "," + assignedPlanningFolderKey + ")");
			}
		} catch (CreateException e) {
			throw new SfSystemException(e);
		}
	}

	/**
	 * return operation type: after operation, before operation, and validation was done accordingly and valid information
	 * calculated for rank
	 */
	private OperationType verifyValidMove(ItemRankDO artfRankToSequenceDO, ItemRankDO artfRankBeforeDO,
			ItemRankDO artfRankAfterDO, FolderKey planningFolderKey) throws NoSuchObjectException {
		PlanningFolderKey planningFolderKeyArtfBefore;
		PlanningFolderKey planningFolderKeyArtfAfter;
		// The artifact and every given neighbour must have an assigned planning folder; a missing
		// one makes the move invalid.
		PlanningFolderKey assignedPlanningFolderKey = artfRankToSequenceDO.getAssignedPlanningFolderId();
		planningFolderKeyArtfBefore = null;
		planningFolderKeyArtfAfter = null;
		if (artfRankBeforeDO != null) {
			planningFolderKeyArtfBefore = artfRankBeforeDO.getAssignedPlanningFolderId();
			if (planningFolderKeyArtfBefore == null) {
				return OperationType.INVALID_OPERATION;
			}
		}
		if (artfRankAfterDO != null) {
			planningFolderKeyArtfAfter = artfRankAfterDO.getAssignedPlanningFolderId();
			if (planningFolderKeyArtfAfter == null) {
				return OperationType.INVALID_OPERATION;
			}
		}
		if (assignedPlanningFolderKey == null) {
			return OperationType.INVALID_OPERATION;
		}
		/* validate that artf to sequence assigned pf is in the subtree of fromPlanningFolder */
		if ((artfRankBeforeDO != null || !assignedPlanningFolderKey.equals(planningFolderKeyArtfAfter))
				&& (artfRankAfterDO != null || !assignedPlanningFolderKey.equals(planningFolderKeyArtfBefore))) {
			CoreService coreService = ServiceUtil.getCoreService();
			FolderPath artfToResequencePath = coreService.getFolderPath(assignedPlanningFolderKey);
			FolderPath planningFolderPath = coreService.getFolderPath(planningFolderKey);
			// either artf to sequence and before or artf to sequence and after or all 3 must be
			// same, sub folders or same
			if (artfRankBeforeDO != null) {
				FolderPath artfBeforePath = coreService.getFolderPath(planningFolderKeyArtfBefore);
				if (!(artfBeforePath.getProjectPathString().equals(artfToResequencePath.getProjectPathString()))) {
					return OperationType.INVALID_OPERATION;
				}
				// Compares the second dot-separated segment, so both items must lie under the same
				// top-level folder, e.g. "a.b.x" and "a.b.y" pass. Every path must have at least
				// two segments, or the split index is out of range.
				if (!(artfBeforePath.getFolderPathString().split("\\.")[1].equals(artfToResequencePath
						.getFolderPathString().split("\\.")[1]))) {
					return OperationType.INVALID_OPERATION;
				}
				// The neighbour's assigned folder must be the ranking folder itself or lie below
				// it.
				if (!(planningFolderPath.isSubFolderOrSame(artfBeforePath))) {
					return OperationType.INVALID_OPERATION;
				}
			}
			if (artfRankAfterDO != null) {
				FolderPath artfAfterPath = coreService.getFolderPath(planningFolderKeyArtfAfter);
				if (!(artfAfterPath.getProjectPathString().equals(artfToResequencePath.getProjectPathString()))) {
					return OperationType.INVALID_OPERATION;
				}
				if (!(artfAfterPath.getFolderPathString().split("\\.")[1].equals(artfToResequencePath
						.getFolderPathString().split("\\.")[1]))) {
					return OperationType.INVALID_OPERATION;
				}
				if (!(planningFolderPath.isSubFolderOrSame(artfAfterPath))) {
					return OperationType.INVALID_OPERATION;
				}
			}
		}

		if (artfRankAfterDO != null && artfRankBeforeDO != null) {
			// Equal neighbour ranks are allowed; only an after rank below the before rank is
			// rejected.
			if (artfRankAfterDO.getRank() < artfRankBeforeDO.getRank()) {
				/* cannot sequence between two wrong guys */
				return OperationType.INVALID_OPERATION;
			}
		}
		if (artfRankBeforeDO != null) {
			if (artfRankBeforeDO.getRank() > artfRankToSequenceDO.getRank()) {
				return OperationType.FROM_ABOVE_OPERATION;
			}
			// The artifact already ranks after its only neighbour, so nothing moves.
			if (artfRankAfterDO == null) {
				return OperationType.NO_OPERATION;
			}
		}
		if (artfRankAfterDO != null) {
			if (artfRankAfterDO.getRank() < artfRankToSequenceDO.getRank()) {
				return OperationType.FROM_BELOW_OPERATION;
			}
			// The artifact already ranks before the item after it, and after the item before it if
			// one was given.
			return OperationType.NO_OPERATION;
		}
		/* otherwise consider move valid */
		return OperationType.NO_OPERATION;
	}

	/** return true if reference artifact given is a valid reference for the artifact to rank */
	private boolean verifyValidReference(ArtifactKey artfToRank, ArtifactKey artfReference, FolderPath planningFolderPath) {
		PlanningFolderService planningService = ServiceUtil.getPlanningFolderService();
		boolean validReference = false;
		try {
			ArtifactDO parentForArtfToRank = getArtifactDependencyHelper().getArtifactParent(
					artfToRank);
			ArtifactDO parentForReferenceArtf = getArtifactDependencyHelper().getArtifactParent(artfReference);
			if (parentForReferenceArtf == null && parentForArtfToRank == null) {
				/* node is a root node - no validation needs to be done */
				validReference = true;
				return validReference;
			} else if (!(parentForArtfToRank == null) && parentForArtfToRank.equals(parentForReferenceArtf)) {
				/* parents are the same - no validation needs to be done */
				validReference = true;
				return validReference;
			} else {
				FolderPath parentForReferenceArtfPath = null;
				if (parentForReferenceArtf != null) {
					PlanningFolderKey parentForReferenceArtfId = parentForReferenceArtf.getPlanningFolderId();
					if (parentForReferenceArtfId != null) {
						parentForReferenceArtfPath = planningService.getPlanningFolderData(
								parentForReferenceArtfId, false).getPath();
						if (!planningFolderPath.isSubFolderOrSame(parentForReferenceArtfPath)) {
							/*
							 * parents to reference artefact and artefact to node are not the equal, so if the reference
							 * artefact ise not in the subtree of current planniong folder then we can use it for
							 * ranking, otherwise not
							 */
							return true;
						}
					}
				}
				if (parentForArtfToRank != null) {
					PlanningFolderKey parentForArtfToRankPFId = parentForArtfToRank.getPlanningFolderId();
					if (parentForArtfToRankPFId != null) {
						FolderPath parentForArtfToRankPath = planningService.getPlanningFolderData(
								parentForArtfToRankPFId, false).getPath();
						if (!planningFolderPath.isSubFolderOrSame(parentForArtfToRankPath)) {
							/*
							 * parents to reference artefact and artefact to node are not the equal, so if the reference
							 * artefact ise not in the subtree of current planniong folder then we can use it for
							 * ranking, otherwise not
							 */
							validReference = true;
						}
						// Once the artifact's parent has a folder, the answer is final even if it
						// is false.
						return validReference;
					}
				}
			}
		} catch (NoSuchObjectException e) {
			throw new SfSystemException(e);
		}
		return validReference;
	}

	/**
	 * search for a rank number to be set based on item rank before and item rank after. check if we need to reshuffle
	 * ranks to be able to set the number. modify the item's rank number after operation.
	 */
	private long getRank(long beforeRank, long afterRank, boolean fromAbove, ArtifactKey artfToRank, String projectId,
			String pfId, String assignedPlanningFolder) throws OverflowRankException {
		DataList rankList = ArtifactRankQuery
				.executeGetRankNumberQuery(null, beforeRank, afterRank, -1, fromAbove, projectId, pfId, false, null);
		DataListIterator iterator = rankList.getListIterator();
		long longValue2 = 0;
		long longValue3 = 0;

		/* after calling next, longValue2 = artfBefore.rank and longValue3 = artfAfter.rank */
		while (iterator.next()) {
			long rank = iterator.getLong("rank");
			if (longValue2 != 0) {
				longValue3 = rank;
				break;

			}
			longValue2 = rank;
		}
		// Only one neighbour was found. Coming from above, the artifact is placed 1,000,000 past
		// it, e.g. 5,000,000 gives 6,000,000.
		if (longValue3 == 0 && fromAbove) {
			/* pick the highest number of before and add the rank interval to it */
			return validateRankValue(artfToRank, longValue2 + 1000000L);
		} else if (longValue3 == 0 && !fromAbove) {
			/*
			 * pick the smallest number of before and subtract the rank interval to it unless it is less or eq to 1
			 */
			if (longValue2 > 1) {
				// Coming from below with one neighbour, the artifact goes 1,000,000 below it if
				// that stays positive, else to half of it, e.g. 800,000 gives 400,000. A neighbour
				// of 1, or no row at all, falls through to the reshuffle.
				if (longValue2 - 1000000L > 0) {
					return validateRankValue(artfToRank, longValue2 - 1000000L);
				} else {
					return validateRankValue(artfToRank, longValue2 / 2);
				}
			}
		}
		/*
		 * if before and after are sequenced nicely (difference =1 or same numbers), we need to reshuffle
		 */
		if (longValue2 != longValue3 && longValue2 != longValue3 + 1 && longValue2 != longValue3 - 1) {
			return validateRankValue(artfToRank, (longValue2 + longValue3) / 2);
		} else {
			// Both branches reshuffle forward and differ only in the start rank. Equal ranks make
			// reshuffle skip the first row it finds, because that row may be another
			// semi-universal rank with the same number.
			if (fromAbove) {
				/* coming from above (larger order number) */
				long first = longValue3;
				return validateRankValue(artfToRank, reshuffle(first, projectId, pfId, artfToRank,
						assignedPlanningFolder, longValue2 == longValue3, true));
			} else {
				long last = longValue2;
				return validateRankValue(artfToRank, reshuffle(last, projectId, pfId, artfToRank,
						assignedPlanningFolder, longValue2 == longValue3, true));
			}
		}
	}

	/**
	 * method that checks the rank value is not above long max
	 */
	private long validateRankValue(ItemKey itemKey, long rank) throws OverflowRankException {
		if (rank < 0) {
			throw new OverflowRankException(itemKey, rank);
		}
		return rank;
	}

	/**
	 * find ItemRankLocal entity (rank) given its item Key and planning folder id
	 */
	public ItemRankLocal getItemRankLocal(ItemKey itemKey, String planningFolderId, String projectId)
			throws NoSuchObjectException {
		ItemRankLocal itemRank = null;
		try {
			/*
			 * verify that there is no more than one pf arena pair for the artifact; if there are delete
			 * all pf arena pairs assigned to it except for the first
			 */
			Collection itemRanks = ItemRankUtil.localHome().findRanksByItemAndPf(itemKey.getGuid(),
					planningFolderId);
			// Duplicate rows for one item and folder are collapsed: the first one found is kept
			// and the others are removed.
			if (itemRanks.size() > 0) {
				boolean first = true;
				for (Iterator iterator = itemRanks.iterator(); iterator.hasNext();) {
					ItemRankLocal next = (ItemRankLocal) iterator.next();
					if (first) {
						itemRank = next;
						first = false;
						continue;
					}
					try {
						next.remove();
					} catch (RemoveException re) {
						throw new SfSystemException(re);
					}
				}
			} else {
				// With no row for the folder, the project-wide semi-universal rank is used; if
				// that is missing too, NoSuchObjectException is thrown.
				try {
					itemRank = ItemRankUtil.localHome().findSemiUniversalRank(itemKey.getGuid(), projectId);
				} catch (FinderException e) {
					throw new NoSuchObjectException(itemKey.getGuid(), e);
				}
			}
		} catch (FinderException e) {
			throw new SfSystemException(e);
		}
		return itemRank;
	}

	/**
	 * return item rank data object corresponding to the item, planning folder and project given
	 */
	public ItemRankDO getItemRankData(ItemKey itemKey, String planningFolderId, String projectId)
			throws NoSuchObjectException {
		ItemRankLocal itemRank = getItemRankLocal(itemKey, planningFolderId, projectId);
		return getItemRankData(itemRank);
	}

	/**
	 * return data object corresponding to the ItemRankLocal
	 */
	public ItemRankDO getItemRankData(ItemRankLocal itemRank) {
		ItemRankDO itemRankDO = new ItemRankDO();
		copyItemRankData(itemRankDO, itemRank);
		return itemRankDO;
	}

	/** copy ItemRankLocal to an ItemRankDO */
	private void copyItemRankData(ItemRankDO itemRankDO, ItemRankLocal itemRankLocal) {
		itemRankDO.setProjectId(new ProjectKey(itemRankLocal.getProject()));
		itemRankDO.setItemtId(ItemKey.createItemKey(itemRankLocal.getItem()));
		if (itemRankLocal.getPlanningFolder() != null) {
			itemRankDO.setPlanningFolderId(new PlanningFolderKey(itemRankLocal.getPlanningFolder()));
		}
		itemRankDO.setRank(itemRankLocal.getRank());
		itemRankDO.setAssignedPlanningFolderId(new PlanningFolderKey(itemRankLocal.getAssignedPlanningFolder()));
	}

	/**
	 * Get artifact service local
	 */
	private ArtifactHelperLocal getArtifactHelper() {
		try {
			return ArtifactHelperUtil.localHome().create();
		} catch (CreateException e) {
			throw new SfSystemException(e);
		}
	}

	/**
	 * Get Artifact Dependency Helper service local
	 */
	private ArtifactDependencyHelperLocal getArtifactDependencyHelper() {
		try {
			return ArtifactDependencyHelperUtil.localHome().create();
		} catch (CreateException e) {
			throw new SfSystemException(e);
		}
	}

	/**
	 * set an item rank in the given planning folders
	 * @throws OverflowRankException
	 */
	private void setRanksInPlanningFolders(ItemRankList itemRanksList, String[] ancestorsFolderList,
            ArtifactKey artfToRank, String projectId, String assignedPlanningFolder, boolean before)
            throws OverflowRankException {
        /* ranks already set in sub folders */
	    Map<String, Long> itemRanksPerPf = new HashMap<String, Long>();
        long semiUniversalNumber = -1;
        for (Iterator iterator = itemRanksList.iterator(); iterator.hasNext();) {
            ItemRankRow itemRankRow = (ItemRankRow) iterator.next();
            long rank = itemRankRow.getRank();
            String pfPath = itemRankRow.getPlanningFolderPathString();
            PlanningFolderKey pfId = itemRankRow.getPlanningFolderId();
            // A semi-universal row ends the scan; its rank is used for every folder that has no
            // folder-specific rank. With neither, rank stays -1.
            if (pfId == null) {
                semiUniversalNumber = rank;
                break;
            }
            itemRanksPerPf.put(pfPath, Long.valueOf(rank));
        }
        for (String folderPath : ancestorsFolderList) {
            Long ranks = itemRanksPerPf.get(folderPath);
            PlanningFolderDO planningFolderDO = getPlanningFolderDOLightWeight(projectId, folderPath);
            CoreService coreService = ServiceUtil.getCoreService();
            FolderLockManager folderLockManager = FolderLockManager.getInstance();
            // Each folder is locked before its rank is written.
            folderLockManager.createSharedLock(coreService.getTransactionKey(), planningFolderDO.getPath());
            String pfId = planningFolderDO.key().getGuid();
            long rank;
            if (ranks == null) {
                rank = semiUniversalNumber;
            } else {
                rank = ranks.longValue();
            }
            ItemRankLocal itemRankToSequence = null;
            try {
                // A missing row is fine; the referential method then looks it up or creates it.
                itemRankToSequence = getItemRankLocal(artfToRank, pfId, projectId);
            } catch (NoSuchObjectException nsoe) {
                // do nothing
            }
            setRankInPlanningFolderUsingReferentialRank(itemRankToSequence, pfId, rank, artfToRank, projectId,
                    assignedPlanningFolder, before, false);
        }
	}

	/**
	 * set an item rank to a given value
	 */
	private long setRankInPlanningFolderUsingReferentialRank(ItemRankLocal itemRankToSequence, String planningFolderId,
			long rankReferenceItem, ArtifactKey artifactKey, String projectId, String assignedPlanningFolderId,
			boolean before, boolean useSemiUniversalRank) throws OverflowRankException {
		// The reference rank is passed as both bounds, and getRank's query finds the actual
		// neighbours around it.
		long rankForArtifactToSequence 		= getRank(rankReferenceItem, rankReferenceItem,before, artifactKey,projectId, planningFolderId, assignedPlanningFolderId);
		// Without a row in hand, the row for this folder is looked up and created if it does not
		// exist.
		if (itemRankToSequence == null) {
			try {
				itemRankToSequence = ItemRankUtil.localHome().findByItemAndPf(artifactKey.getGuid(), planningFolderId);
				itemRankToSequence.setRank(rankForArtifactToSequence);
			} catch (FinderException ex) {
				/* item rank does not exists - create a new ItemRank object for artifact to seq */
				try {
					// does not exist yet so create one
					ItemRankUtil.localHome().create(rankForArtifactToSequence, artifactKey.getGuid(),
							planningFolderId, projectId, assignedPlanningFolderId);
				} catch (CreateException e) {
					throw new SfSystemException(e);
				}
			}
		} else if (!useSemiUniversalRank && itemRankToSequence.getPlanningFolder() == null) {
			removeSemiUniversalRankAndCreateNewRank(itemRankToSequence, rankForArtifactToSequence,
					artifactKey.getGuid(), planningFolderId, projectId, assignedPlanningFolderId);
		} else {
			itemRankToSequence.setRank(rankForArtifactToSequence);
		}
		return rankForArtifactToSequence;
	}

	/** create a list of the folder and all its ancestors - root folder and "planning" not consideres */
	private TreeSet<String> getFolderAncestorsAndSelfAsASet(FolderPath folderPath, FolderPath endFolderPath) {
		// TreeSet sorts the path strings. Along one chain a parent is a prefix of its child, so
		// the set runs from shallowest to deepest. Callers rely on index 0 being the shallowest
		// folder and the last entry the deepest.
		TreeSet<String> set = new TreeSet<String>();
		while (folderPath != null) {
			String folderPathString = folderPath.getFolderPathString();
			// endFolderPath is excluded, and the walk also stops at "planning" and at the root
			// folder.
			if ((endFolderPath != null && folderPathString.equals(endFolderPath.getFolderPathString()))
					|| folderPathString.equals("planning")) {
				break;
			}
			if (folderPath.isRootFolder()) {
				break;
			}
			set.add(folderPathString);
			folderPath = folderPath.getParentFolderPath();
		}
		return set;
	}

	/**
	 * list all the ancestors of a planning folder path - optionaly can include the planning folder given
	 */
	private String[] listFolderAncestors(FolderPath folderPath, boolean includeSelf) {
		FolderPath path = folderPath;
		if (!includeSelf) {
			// Without includeSelf the walk starts at the parent, so the folder itself is left out.
			path = folderPath.getParentFolderPath();
		}
		Set<String> set = getFolderAncestorsAndSelfAsASet(path, null);
		return set.toArray(new String[set.size()]);

	}

	/**
	 * get a list of lists - creates three list: a list of folders to be added to ancestors of itemToRank; a list of
	 * folders to be added to ancestors of referenceArtifact and a list of folders that are brothers
	 */
	private List[] getAncestorsPathList(FolderPath parentForArtfToRankPath, FolderPath parentForReferenceArtfPath,
			String[] ancestorsFolderArray) {
		// A null parent path gives an empty set, so its list stays empty.
		Set<String> parentForArtfToRankPfs = getFolderAncestorsAndSelfAsASet(parentForArtfToRankPath, null);
		Set<String> parentForArtfRefPfs = getFolderAncestorsAndSelfAsASet(parentForReferenceArtfPath, null);
		List[] pathsList = new ArrayList[3];
		pathsList[0] = new ArrayList<Object>(); // folders existing in parent of artf to rank and in ancestors
		pathsList[1] = new ArrayList<Object>(); // folders only in ancestors
		pathsList[2] = new ArrayList<Object>(); // folders in parent of artfRef and ancestors
		for (String ancestorPath : ancestorsFolderArray) {
			if (parentForArtfToRankPfs.contains(ancestorPath)) {
				pathsList[0].add(ancestorPath);
			} else if (!parentForArtfRefPfs.contains(ancestorPath)) {
				pathsList[1].add(ancestorPath);
			} else {
				pathsList[2].add(ancestorPath);
			}
		}
		return pathsList;
	}

	/** creates two list: one for exclusive ancestors and other for common */
	private List[] getAncestorsPathList(FolderPath parentForReferenceArtfPath, String[] ancestorsFolderArray) {
		Set<String> parentForArtfRefPfs = getFolderAncestorsAndSelfAsASet(parentForReferenceArtfPath, null);
		List[] pathsList = new ArrayList[2];
		pathsList[0] = new ArrayList<Object>(); // folders only in ancestors
		pathsList[1] = new ArrayList<Object>(); // folders in parent of artfRef and ancestors
		for (String ancestorPath : ancestorsFolderArray) {
			if (!parentForArtfRefPfs.contains(ancestorPath)) {
				pathsList[0].add(ancestorPath);
			} else {
				pathsList[1].add(ancestorPath);
			}
		}
		return pathsList;
	}

	/**
	 * handle case where need to create new ItemRanks and verify if artifact is sequenced with a sibling instead of a
	 * descendent
	 */
	private void handleCaseWhereArtfSeenAsAChild(ChangeRankInfo changeRankInfo, String[] folderPathArray,
			ArtifactKey parentKey) throws OverflowRankException {
		boolean fromAbove = changeRankInfo.isFromAbove();
		ArtifactKey artfToRank = (ArtifactKey) changeRankInfo.getArtfToRankKey();
		String projectId = changeRankInfo.getProjectId();
		FolderKey planningFolderKey = changeRankInfo.getPlanningFolderKey();
		long artfCurrentRank = changeRankInfo.getCurrentRank();
		DataList itemRankListForSiblings = ArtifactRankQuery.findSibling(artfToRank.getGuid(), changeRankInfo
				.getArtfBeforeRank(), changeRankInfo.getArtfAfterRank(), artfCurrentRank, fromAbove, projectId,
				planningFolderKey.getGuid(), parentKey.getGuid());
		// No sibling to order against. New ranks at the old number are created only when the
		// artifact holds a semi-universal rank.
		if (itemRankListForSiblings == null || itemRankListForSiblings.size() == 0) {
			/*
			 * artfToRank could have been sequenced based on better or worse number no sibling useSemiUniversalNumber
			 * contains a boolean that states whether we are on a child of a root node or not
			 */
			if (changeRankInfo.useSemiUniversalNumber()) {
				/*
				 * a comparison is not available and it's not a root node - create a number in all the
				 * parent folders
				 */
				createNewRanks(artfCurrentRank, artfToRank.getGuid(), folderPathArray, projectId, changeRankInfo
						.getAssignedPlanningFolderKey().getGuid());
			}
		} else {
			DataListIterator iterator = itemRankListForSiblings.getListIterator();
			// Only the first sibling found is used as the reference.
			iterator.next();
			String siblingId = iterator.getKey("itemId").getGuid();
			ItemRankList itemRanksList = findRanks(folderPathArray, projectId, siblingId);
			setRanksInPlanningFolders(itemRanksList, folderPathArray, artfToRank, projectId, changeRankInfo
					.getAssignedPlanningFolderKey().getGuid(), fromAbove);
		}
	}

	/**
	 * handle case where need to create new ItemRanks using another reference artifact belonging or sibling
	 */
	private void handleCaseWhereArtfNotSeenAsAChildNewRef(ChangeRankInfo changeRankInfo, String[] folderArray)
			throws OverflowRankException {
		long afterRank = changeRankInfo.getArtfAfterRank();
		long beforeRank = changeRankInfo.getArtfBeforeRank();
		ArtifactKey artfToRank = (ArtifactKey) changeRankInfo.getArtfToRankKey();
		boolean fromAbove = changeRankInfo.isFromAbove();
		PlanningFolderService planningService = ServiceUtil.getPlanningFolderService();
		String projectId = changeRankInfo.getProjectId();
		DataList itemRank = ArtifactRankQuery.executeGetArtifactsInSequenceQuery(changeRankInfo.getCurrentRank(),
				beforeRank, afterRank, fromAbove, projectId, changeRankInfo.getPlanningFolderKey().getGuid());
		if (itemRank == null || itemRank.size() == 0) {
			if (changeRankInfo.useSemiUniversalNumber()) {
				/*
				 * artfToRank could have been sequenced based on better or worse number and doesn't have shared pf or
				 * sibling create new ranks in the ancestors with the value given for all levels - possible condition:
				 * descendant sequenced between descendants of other family - leave space inbetween
				 */
				createNewRanks(changeRankInfo.getCurrentRank(), artfToRank.getGuid(), folderArray, projectId,
						changeRankInfo.getAssignedPlanningFolderKey().getGuid());
			}
			return;
		}
		DataListIterator iterator = itemRank.getListIterator();
		while (iterator.next()) {
			String artfId = iterator.getKey("itemId").getGuid();
			try {
				ArtifactDO parentForReferenceArtf = getArtifactDependencyHelper().getArtifactParent(
						new ArtifactKey(artfId));
				FolderPath parentForReferenceArtfPath = null;
				if (parentForReferenceArtf != null) {
					/* parent of artf is not root */
					PlanningFolderKey parentForReferenceArtfId = parentForReferenceArtf.getPlanningFolderId();
					parentForReferenceArtfPath = planningService.getPlanningFolderData(parentForReferenceArtfId,
							false).getPath();
				}
				// Each candidate reference covers the folders it shares with the artifact. The
				// rest stay in folderArray for the next candidate, and the loop stops once none
				// remain.
				List[] pathLists = getAncestorsPathList(parentForReferenceArtfPath, folderArray);
				if (pathLists[0] != null && pathLists[0].size() > 0) {
					ItemLockManager itemLockManager = ItemLockManager.getInstance();
					itemLockManager.createLock(new ArtifactKey(artfId), "manual_lock");
					String[] foldersArray = (String[])pathLists[0]
							.toArray(new String[pathLists[0].size()]);
					ItemRankList itemRanksList = findRanks(foldersArray, projectId, artfId);
					setRanksInPlanningFolders(itemRanksList, foldersArray, artfToRank, projectId, changeRankInfo
							.getAssignedPlanningFolderKey().getGuid(), fromAbove);
				}
				if (pathLists[1] != null && pathLists[1].size() > 0) {
					folderArray = (String[])pathLists[1]
							.toArray(new String[pathLists[1].size()]);
				} else {
					break;
				}
			} catch (NoSuchObjectException e) {
				throw new SfSystemException(e);
			}
		}
	}

	/**
	 * find the ranks of an artifact in the given folders, falling back to its semi universal rank
	 */
	private ItemRankList findRanks(String[] folderArray, String projectId, String artf) {
		ItemRankList itemRanksList;
		itemRanksList = ArtifactRankQuery.findRanks(folderArray, projectId, artf);
		if (itemRanksList.size() == 0) {
			/*
			 * there's no rank in the arena for this artifact with normal planning folder, lets try the semi universal
			 * rank
			 */
			itemRanksList = ArtifactRankQuery.findRanksWithSemiUniversalNumber(projectId, artf);
		}
		return itemRanksList;
	}

	/**
	 * Remove the rank with a semi universal number for the artifact given and create an ItemRank using the number given
	 */
	private void removeSemiUniversalRankAndCreateNewRank(ItemRankLocal itemRankToSequence, long rank,
			String artifactId, String planningFolderId, String projectId, String assignedPlanningFolderId)
			throws OverflowRankException {
		try {
			if (itemRankToSequence != null) {
				itemRankToSequence.remove();
			}
			ItemRankUtil.localHome().create(rank, artifactId, planningFolderId, projectId,
					assignedPlanningFolderId);
		} catch (RemoveException e) {
			throw new SfSystemException(e);
		} catch (CreateException e) {
			throw new SfSystemException(e);
		}
	}

	/** create new ranks for given planning folders */
	private void createNewRanks(long rank, String artifactId, String[] planningFolderPaths, String projectId,
			String assignedPlanningFolderId) throws OverflowRankException {
		try {
			FolderLockManager folderLockManager = FolderLockManager.getInstance();
			CoreService coreService = ServiceUtil.getCoreService();
			for (String planningFolderPath : planningFolderPaths) {
				PlanningFolderDO planningFolderDO = getPlanningFolderDOLightWeight(projectId, planningFolderPath);
				folderLockManager.createSharedLock(coreService.getTransactionKey(), planningFolderDO.getPath());
				ItemRankUtil.localHome().create(rank, artifactId, planningFolderDO.key().getGuid(), projectId,
						assignedPlanningFolderId);
			}
		} catch (CreateException e) {
			throw new SfSystemException(e);
		}
	}

	/** create planning folder data object for the given path and project */
	private PlanningFolderDO getPlanningFolderDOLightWeight(String projectId, String folderPath) {
		PlanningFolderService planningService = ServiceUtil.getPlanningFolderService();
		CoreService coreService = ServiceUtil.getCoreService();
		try {
			ProjectPath projectPath = coreService.getProjectPath(new ProjectKey(projectId));
			return planningService.getPlanningFolderData(new FolderPath(projectPath, folderPath), false);
		} catch (NoSuchObjectException e) {
			throw new SfSystemException(e);
		}
	}

	private String getPlanningFolderId(String projectId, String folderPath) {
		return getPlanningFolderDOLightWeight(projectId, folderPath).key().getGuid();
	}

	/**
	 * list the descendant folder and its ancestors up to, but not including, the parent folder given
	 */
	private String[] listFolderDescendants(FolderPath parentFolderPath, FolderPath descendantFolderPath) {
		Set<String> set = getFolderAncestorsAndSelfAsASet(descendantFolderPath, parentFolderPath);
		return set.toArray(new String[set.size()]);
	}

	/** creates a list of list separating folders in subtree of referenceArtf and not */
	private List[] getDescendantsPathList(FolderPath startPath, FolderPath artfReferencePath,
			String[] descendantsFolderArray) {
		Set<String> artfRefPfs = getFolderAncestorsAndSelfAsASet(artfReferencePath, startPath);
		List[] pathsList = new ArrayList[2];
		pathsList[1] = new ArrayList<Object>(); // folders in parent of artfRef and ancestors
		// The reference has no folder below the start, so every descendant needs a new reference.
		if (artfRefPfs.isEmpty()) {
			// folders not in parent of artfRef and ancestors
			pathsList[0] = new ArrayList<Object>(Arrays.asList(descendantsFolderArray));
			return pathsList;
		}
		pathsList[0] = new ArrayList<Object>(); // folders not in parent of artfRef and ancestors
		for (String descendantPath : descendantsFolderArray) {
			if (artfRefPfs.contains(descendantPath)) {
				pathsList[1].add(descendantPath);
			} else {
				pathsList[0].add(descendantPath);
			}
		}
		return pathsList;
	}

	/**
	 * handle case where need to create new ItemRanks using another reference artifact belonging or sibling
	 */
	private void handleCaseWhereNeedNewRef(ChangeRankInfo changeRankInfo, String[] folderArray)
			throws OverflowRankException {

		boolean fromAbove = changeRankInfo.isFromAbove();
		String planningFolderId = changeRankInfo.getPlanningFolderKey().getGuid();
		String projectId = changeRankInfo.getProjectId();
		ArtifactKey artfToRank = (ArtifactKey) changeRankInfo.getArtfToRankKey();
		DataList itemRank = null;
		// For a plain rank change the candidates lie between the old and new neighbours. After a
		// folder reassignment, ranks larger than the current one in the shallowest folder are used
		// instead.
		if (!changeRankInfo.isPfAssignmentChange()) {
			itemRank = ArtifactRankQuery.executeGetItemRanksQueryWithPathConstraint(changeRankInfo.getCurrentRank(),
					changeRankInfo.getArtfBeforeRank(), changeRankInfo.getArtfAfterRank(), fromAbove, projectId,
					planningFolderId, changeRankInfo.getPlanningFolderPath().getFolderPathString());
		} else {
			itemRank = ArtifactRankQuery.executeGetBiggerRanksWithPathConstraintQuery(changeRankInfo
					.getCurrentRank(), projectId, changeRankInfo.getPlanningFolderKey().getGuid(), folderArray[0]);

		}
		if (itemRank == null || itemRank.size() == 0) {
			if (changeRankInfo.useSemiUniversalNumber() && !changeRankInfo.isPfAssignmentChange()) {
				/*
				 * artfToRank could have been sequenced based on better or worse number and doesn't have shared pf or
				 * sibling create new ranks in the ancestors with the value given for all levels - possible condition:
				 * descendant sequenced between descendants of other family - leave space inbetween
				 */
				createNewRanks(changeRankInfo.getCurrentRank(), artfToRank.getGuid(), folderArray, projectId,
						changeRankInfo.getAssignedPlanningFolderKey().getGuid());
			} else if (changeRankInfo.isPfAssignmentChange()) {
				/* normal rank without existing descendants */
				for (String newPath : folderArray) {
					PlanningFolderDO planningFolder = getPlanningFolderDOLightWeight(projectId, newPath);

					setItemRankAsLastElementInPlanningFolder(new ArtifactKey(artfToRank.getGuid()), planningFolder
							.key(), null, projectId, changeRankInfo.getAssignedPlanningFolderKey(), false, false);
				}
			}
			return;
		}
		DataListIterator iterator = itemRank.getListIterator();

		while (iterator.next()) {
			String artfId = iterator.getKey("itemId").getGuid();
			String folderPath = iterator.getString("folderPath");
			String projectPath = iterator.getString("projectPath");
			FolderPath refPath = new FolderPath(projectPath, folderPath);
			// folderArray[0] is the shallowest remaining folder, because of the sorted set it came
			// from.
			FolderPath folderPathForRanking = new FolderPath(projectPath, folderArray[0]);
			if (verifyValidReference(artfToRank, new ArtifactKey(artfId), folderPathForRanking)) {
				List[] pathLists = getDescendantsPathList(changeRankInfo.getPlanningFolderPath(), refPath,
						folderArray);
				if (pathLists[1] != null && pathLists[1].size() > 0) {
					ItemLockManager itemLockManager = ItemLockManager.getInstance();
					itemLockManager.createLock(new ArtifactKey(artfId), "manual_lock");
					String[] foldersArray = (String[])pathLists[1]
							.toArray(new String[pathLists[1].size()]);
					ItemRankList itemRanksList = findRanks(foldersArray, projectId, artfId);
					setRanksInPlanningFolders(itemRanksList, foldersArray, artfToRank, projectId, changeRankInfo
							.getAssignedPlanningFolderKey().getGuid(), fromAbove);
				}
				if (pathLists[0] != null && pathLists[0].size() > 0) {
					folderArray = (String[])pathLists[0]
							.toArray(new String[pathLists[0].size()]);
				} else {
					// Every folder was covered by a reference, so nothing is left for the fallback
					// below.
					folderArray = null;
					break;
				}
			}
		}
		// Folders no reference covered get the old rank, but only for a semi-universal artifact.
		if (folderArray != null && folderArray.length > 0 && changeRankInfo.useSemiUniversalNumber()) {
			createNewRanks(changeRankInfo.getCurrentRank(), artfToRank.getGuid(), folderArray, projectId,
					changeRankInfo.getAssignedPlanningFolderKey().getGuid());
		}
	}

	/**
	 * shuffles a set of ranks in arena/planning folder. it starts by firstItemToReshuffleRank and keeps reshuffling all
	 * the subsequent ranks. if artifact to rank is given, it is added to the rank list to reshuffle. if forward is
	 * given then it reshuffles ranks upwards. If first item to reshuffle-1 (if forward is true) or last item to
	 * reshuffle+1 (if forward is false) is given, it is considered in the reshuffle as well.
	 */
	private long reshuffle(long firstItemToReshuffleRank, String projectId, String planningFolderId,
			ArtifactKey artifactToRank, String assignedPlanningFolderForArtfToRank, boolean excludeFirstItem,
			boolean forward) throws OverflowRankException {
		CoreService coreService = ServiceUtil.getCoreService();
		if (smLogger.isInfoEnabled()) {
			smLogger.info("going to reshuffle forward:" + forward + " for planningFolderId " + planningFolderId);
		}
		int pageNumber = 0;
		boolean gotoNextPage = true;
		// Counts the slots the gap must hold: one for the artifact plus one for every row
		// collected without finding enough room.
		long intervalNeeded = 1L;
		List<ItemRankRow> itemsToReshuffle = new ArrayList<ItemRankRow>();
		while (gotoNextPage) {
			ItemRankList itemRankList = ArtifactRankQuery.executeGetNextRanks(firstItemToReshuffleRank, projectId,
                    planningFolderId, pageNumber++, forward);
			// A page shorter than 10 rows ends the scan, which assumes the query pages by 10 rows.
			if (itemRankList.size() < 10) {
				gotoNextPage = false;
			}
			for (Iterator iterator = itemRankList.iterator(); iterator.hasNext();) {
				ItemRankRow itemRankRow = (ItemRankRow) iterator.next();
				/*
				 * if we dont exclude next condition, by removing this artifact to rank from the reshuffle we may get
				 * into a deadlock condition
				 */
				if (itemRankRow.getItemId().equals(artifactToRank)) {
				    /*
				     * semi-universal rank for artifact should be discarded, as we'll create a normal rank for it on this
				     * planning folder
				     */
				    continue;
				}

				if (excludeFirstItem) {
					/*
					 * if first element in list to exclude then don't consider it as it could be a semi universal rank like
					 * itself
					 */
					excludeFirstItem = false;
					continue;
				}

				ItemLockManager itemLockManager = ItemLockManager.getInstance();
				itemLockManager.createLock(new ArtifactKey(itemRankRow.getItemId()), "manual_lock");
				// A semi-universal row in the range is first copied, at its old rank, into rows
				// for its assigned folder and every ancestor, and then removed. This leaves a row
				// for this planning folder that reshuffleItems can renumber.
				if (itemRankRow.getPlanningFolderId() == null) {
					FolderKey plfId = itemRankRow.getAssignedPlanningFolderId();
					FolderPath folderPath;
					try {
						folderPath = coreService.getFolderPath(plfId);
					} catch (NoSuchObjectException e) {
						throw new SfSystemException(e);
					}
					String[] folderArray = listFolderAncestors(folderPath, true);
					createNewRanks(itemRankRow.getRank(), itemRankRow.getItemId().getGuid(), folderArray, projectId,
							itemRankRow.getAssignedPlanningFolderId().getGuid());
					try {
						ItemRankLocal semiUniversalNumber = ItemRankUtil.localHome().findByPrimaryKey(
								itemRankRow.getId().getGuid());
						semiUniversalNumber.remove();
					} catch (FinderException e) {
						throw new SfSystemException(e);
					} catch (RemoveException e) {
						throw new SfSystemException(e);
					}
				}

				itemsToReshuffle.add(itemRankRow);
				// Distance from the start rank, made positive when walking backwards.
				long interval = itemRankRow.getRank() - firstItemToReshuffleRank;
				if (!forward) {
					interval = -1 * interval;
				}
				// Example going forward from 100 over rows 100, 101 and 110: 100 and 101 are too
				// close, so intervalNeeded grows to 3. At 110 the interval is 10, giving spacing
				// 10 / 4 = 2. The artifact gets 101, the rows get 103 and 105, and 110 is left as
				// it is.
				if (interval >= intervalNeeded) {
					/* enough gap to reshuffle items */
					if (!forward) {
						/* if we're going backwards, we need the first item to reshuffle to be the last one found */
						firstItemToReshuffleRank = itemRankRow.getRank();
					}
					itemsToReshuffle.remove(itemRankRow); // we'll reshuffle this item right away
					/* figure how much space between the items */
					long spaceBetweenElements = 0;
					if (interval >= (intervalNeeded + 1)) {
						spaceBetweenElements = interval / (intervalNeeded + 1);
					} else {
						spaceBetweenElements = interval / intervalNeeded;
					}
					// The start is one below the first rank, so the artifact lands at first - 1 +
					// spacing and the collected rows follow at further multiples of the spacing.
					return reshuffleItems(itemsToReshuffle, firstItemToReshuffleRank - 1, spaceBetweenElements,
							artifactToRank, planningFolderId, assignedPlanningFolderForArtfToRank, projectId, forward);
				} else {
					intervalNeeded++;
				}
			}

		}
		// No gap was found on any page, so everything collected is spread 1,000,000 apart. From
		// start 100 the artifact gets 1,000,099 and the rows get 2,000,099, 3,000,099 and so on.
		if (forward) {
			/* too many rows in project and all ranks are sequenced right after 1 another */
			return reshuffleItems(itemsToReshuffle, firstItemToReshuffleRank - 1, 1000000L,
					artifactToRank, planningFolderId, assignedPlanningFolderForArtfToRank, projectId, true);
		} else { // reshuffle backwards
			if (itemsToReshuffle.size() > 0) {
				// Going backwards, the room is measured from the last collected rank down to 1.
				long interval = itemsToReshuffle.get(itemsToReshuffle.size() - 1).getRank() - 1;

				long spaceBetweenElements = 0;
				if (interval > intervalNeeded) {
					if (interval >= (intervalNeeded + 1)) {
						spaceBetweenElements = interval / (intervalNeeded + 1);
					} else {
						spaceBetweenElements = interval / intervalNeeded;
					}

					return reshuffleItems(itemsToReshuffle, firstItemToReshuffleRank - 1, spaceBetweenElements,
							artifactToRank, planningFolderId, assignedPlanningFolderForArtfToRank, projectId, forward);
				} else {
					throw new SfSystemException("not able to reshuffle backwards");
				}
			} else { // no items to reshuffle, just add to rank quantity if negative

				long rankForArtfToRank = 0;
				if (artifactToRank != null) {
					// Nothing lies below the start, so the artifact goes 1,000,000 lower. A
					// negative result makes setRankNumber throw, which is rethrown here as
					// SfSystemException.
					rankForArtfToRank = firstItemToReshuffleRank - 1000000L;
					try {
						setRankNumber(artifactToRank, rankForArtfToRank, planningFolderId, projectId,
								assignedPlanningFolderForArtfToRank, false);
					} catch (OverflowRankException e) {
						throw new SfSystemException(e);
					}
				}
				return rankForArtfToRank;
			}

		}
	}

	/**
	 * Reshuffle ranks in the items range given with a spacing of 'interval' and return rank number to be set for
	 * artifactToRank. If artifactToRank is null, it returns 0
	 */
	private long reshuffleItems(List<ItemRankRow> itemsToReshuffle, long startRank, long interval,
			ArtifactKey artifactToRank, String planningFolderId, String assignedPlanningFolderForArtfToRank,
			String projectId, boolean forward) {
		try {
			/* reshuffle */
			long rankForArtfToRank = 0;
			// A negative spacing walks the new ranks downwards from startRank.
			if (!forward) {
				interval = -1 * interval;
			}
			// rank number to use for the artifact to rank
			if (artifactToRank != null) {
				rankForArtfToRank = startRank + interval;
				setRankNumber(artifactToRank, rankForArtfToRank, planningFolderId, projectId,
						assignedPlanningFolderForArtfToRank, false);
			}
			if (smLogger.isDebugEnabled()) {
				smLogger.debug("going to reshuffle " + itemsToReshuffle.size()
						+ " item ranks with an interval of " + interval);
			}

			// now reshuffle the rest of the elements found
			for (int i = 0; i < itemsToReshuffle.size(); i++) {
				ItemRankRow itemRankRow = itemsToReshuffle.get(i);
				ItemKey artfKey = itemRankRow.getItemId();
				long rankToUse = startRank + interval * (i + 2); // position i=0 required
																 // interval 2,
																 // i=1 spacing
																 // will be 3, etc
				if (!artfKey.equals(artifactToRank)) {
					setRankNumber(artfKey, rankToUse, planningFolderId, projectId, itemRankRow
							.getAssignedPlanningFolderId().getGuid(), false);
				}
			}
			return rankForArtfToRank;
		} catch (OverflowRankException e) {
			throw new SfSystemException(e);
		}

	}

	public long setItemRankAsLastElementInPlanningFolder(ArtifactKey artfToRank,
			FolderKey planningFolderKey, FolderPath planningFolderPath, String projectId,
			FolderKey assignedPlanningFolder, boolean useSemiUniversalNumber, boolean lastElementInAllHierarchy)
			throws OverflowRankException {
		return setItemRankAsLastElementInPlanningFolder(artfToRank, planningFolderKey, planningFolderPath, projectId,
				assignedPlanningFolder, useSemiUniversalNumber, lastElementInAllHierarchy, false);
	}

	public long setItemRankAsLastElementInPlanningFolder(ArtifactKey artfToRank,
			FolderKey planningFolderKey, FolderPath planningFolderPath, String projectId,
			FolderKey assignedPlanningFolder, boolean useSemiUniversalNumber, boolean lastElementInAllHierarchy,
			boolean reshuffleAllowed) throws OverflowRankException {
		long highestNumber;
		// With lastElementInAllHierarchy the highest rank comes from the folder path and all its
		// descendants, so planningFolderPath must not be null. Otherwise only planningFolderKey is
		// used, and callers pass a null path.
		if (lastElementInAllHierarchy) {
			highestNumber = ArtifactRankQuery.executeGetHighestRankInPFAndDescendantsQuery(planningFolderPath
					.getFolderPathString(), projectId);
		} else {
			highestNumber = ArtifactRankQuery.executeGetHighestRankNumberQuery(planningFolderKey.getGuid(), projectId);
		}
		String planningFolderId = planningFolderKey.getGuid();
		// interval to use depends on the digits of the highest number
		long increment = 1000000L;
		// The step shrinks tenfold while highest + step overflows. With highest = Long.MAX_VALUE -
		// 50,000, the steps 1,000,000 and 100,000 overflow and 10,000 fits. If even 1 overflows,
		// the step ends at 0 and the ranks are reshuffled backwards from Long.MAX_VALUE.
		while (highestNumber + increment < 0 && increment >= 1) {
			increment = increment / 10;
		}
		if (increment < 1) {
			// we need to reshuffle
			return this.reshuffle(Long.MAX_VALUE, projectId, planningFolderId, artfToRank,
					assignedPlanningFolder.getGuid(), false, false);
		}
		// The folder id is cleared only after the highest rank was read from the real folder, so
		// the semi-universal row still lands after that folder's ranks.
		if (useSemiUniversalNumber) {
			planningFolderId = null;
		}

		long rank = highestNumber + increment;
		try {
			setRankNumber(artfToRank, rank, planningFolderId, projectId, assignedPlanningFolder.getGuid(),  false);
			return rank;
		} catch (OverflowRankException e) {
			throw new SfSystemException(e);
		}
	}

	/** delete the rank for an artifact given */
	public void deleteRanksForArtifact(ArtifactKey artifactKey) {
		try {
			Collection ranks = ItemRankUtil.localHome().findByItem(artifactKey.getGuid());
			for (Iterator iterator = ranks.iterator(); iterator.hasNext();) {
				ItemRankLocal itemRankLocal = (ItemRankLocal) iterator.next();
				itemRankLocal.remove();
			}
		} catch (FinderException e) {
			throw new SfSystemException(e);
		} catch (RemoveException e) {
			throw new SfSystemException(e);
		}
	}

	/** Planning Folder has been modified - handle assignments and de-assignments */
	public void handlePlanningFolderChange(ArtifactDO originalArtifact, ArtifactDO updatedArtifact)
			throws OverflowRankException {
		PlanningFolderKey updatedPlanningFolderKey;
		PlanningFolderKey originalPlanningFolderKey;

		PlanningFolderService planningService = ServiceUtil.getPlanningFolderService();
		ServiceUtil.getCoreService();
		updatedPlanningFolderKey = updatedArtifact.getPlanningFolderId();
		originalPlanningFolderKey = originalArtifact.getPlanningFolderId();

		String projectId = updatedArtifact.getProjectId().getGuid();
		try {
			if (originalPlanningFolderKey == null) {
				if (updatedPlanningFolderKey == null) {
					/* no change - return */
					return;
				}
				PlanningFolderDO updatedPlanningFolder = planningService.getPlanningFolderData(
						updatedPlanningFolderKey, false);
				// A first assignment appends the artifact as a semi-universal rank after every
				// rank under the top ancestor folder.
				setItemRankAsLastElementInPlanningFolder(originalArtifact.key(), updatedPlanningFolderKey,
						updatedPlanningFolder.getPath().getFirstAncestorFolderPath(), projectId,
						updatedPlanningFolderKey, true, true);
			} else if (updatedPlanningFolderKey == null) {
				/*
				 * UnAssignment - find ItemRank and delete it
				 */
				deleteRanksForArtifact(originalArtifact.key());
			} else { /* original and new Pfs not null */
				if (!updatedPlanningFolderKey.equals(originalPlanningFolderKey)) {
					/* update assignedPf for each artifact */
					PlanningFolderDO updatedPlanningFolder = planningService.getPlanningFolderData(
							updatedPlanningFolderKey, false);
					PlanningFolderDO originalPlanningFolder = planningService.getPlanningFolderData(
							originalPlanningFolderKey, false);
					FolderPath originalPfPath = originalPlanningFolder.getPath();
					FolderPath updatedPfPath = updatedPlanningFolder.getPath();
					// Index 0 holds folders only on the new path, 1 folders only on the old path,
					// and 2 folders on both.
					Object[] paths = getPathsCompareObjects(updatedPfPath, originalPfPath);
					ArrayList commonPaths = (ArrayList)paths[2];
					Set invalidPaths = (Set)paths[1];
					Collection itemRanks = ItemRankUtil.localHome().findByItem(originalArtifact.key().getGuid());
					for (Iterator iterator = itemRanks.iterator(); iterator.hasNext();) {
						ItemRankLocal itemRankLocal = (ItemRankLocal) iterator.next();
						String planningFolder = itemRankLocal.getPlanningFolder();
						// A semi-universal row becomes folder-specific rows at the same rank in
						// the common folders, assigned to the new folder.
						if (planningFolder == null) {
							long rank = itemRankLocal.getRank();
							itemRankLocal.remove();
							if (commonPaths.size() > 0) {
								createNewRanks(rank, originalArtifact.key().getGuid(), (String[])commonPaths
										.toArray(new String[commonPaths.size()]), originalArtifact.getProjectId()
										.getGuid(), updatedPlanningFolderKey.getGuid());
							}
						} else {
							try {
								FolderPath path = planningService.getPlanningFolderData(new PlanningFolderKey(
										planningFolder), false).getPath();
								// Ranks in folders only on the old path are dropped; the rest keep
								// their number and point to the new assigned folder.
								if (invalidPaths.contains(path.getFolderPathString())) {
									// remove rank
									itemRankLocal.remove();
								} else {
									itemRankLocal.setAssignedPlanningFolder(updatedPlanningFolder.key().getGuid());
								}
							} catch (NoSuchObjectException e) {
								// The folder no longer exists, so its rank is dropped.
								itemRankLocal.remove();
							}
						}
					}
					/* create new rank */
					boolean createItemRanksAsLastItems = true;
					ArrayList newPaths = (ArrayList)paths[0];
					// With common ancestors, a reference artifact may place the ranks in the new
					// folders; otherwise they are appended last.
					if (commonPaths.size() != 0 && newPaths.size() != 0) {
						createItemRanksAsLastItems = handleArtifactAssignedToPFWithCommonAncestor(updatedArtifact,
								projectId, updatedPlanningFolder, commonPaths, newPaths);
					}
					/* create new rank */
					if (createItemRanksAsLastItems) {
						for (Iterator iterator = newPaths.iterator(); iterator.hasNext();) {
							String newPath = (String)iterator.next();
							PlanningFolderDO planningFolder = getPlanningFolderDOLightWeight(projectId,
                                    newPath);
							setItemRankAsLastElementInPlanningFolder(updatedArtifact.key(), planningFolder.key(),
									null, projectId, updatedPlanningFolderKey, false, false);
						}
					}
					/*
					 * if there ain't no rank for the updated pf, create it with a semi universal number
					 */
					try {
						ItemRankUtil.localHome().findByItemAndPf(updatedArtifact.key().getGuid(),
								updatedPlanningFolderKey.getGuid());
					} catch (FinderException e) {
						setSemiUniversalNumber(updatedPlanningFolderKey.getGuid(), updatedArtifact.getId()
								.getGuid(), updatedPlanningFolderKey, projectId);
						if (smLogger.isDebugEnabled()) {
							smLogger.debug("During pf change, creating  a semi universal number for artf "
									+ updatedArtifact.getId().getGuid());
						}
					}
				}
			}
		} catch (NoSuchObjectException e) {
			throw new SfSystemException(e);
		} catch (RemoveException e) {
			throw new SfSystemException(e);
		} catch (FinderException e) {
			throw new SfSystemException(e);
		}
	}

	private boolean handleArtifactAssignedToPFWithCommonAncestor(ArtifactDO artifactDO, String projectId,
			PlanningFolderDO updatedPlanningFolder, ArrayList commonPaths, ArrayList newPaths)
			throws NoSuchObjectException, OverflowRankException {
		boolean createItemRanksAsLastItems = true;
		/* verify whether there is a rank in the common folders to compare with */
		String firstNewPath = (String)newPaths.get(0);
		// Sorted order makes this the deepest common folder.
		String lastCommonPath = (String)commonPaths.get(commonPaths.size() - 1);
		PlanningFolderDO planningFolderLastCommon = getPlanningFolderDOLightWeight(projectId, lastCommonPath);
		ItemRankDO rankInLastCommonData;
		try {
			rankInLastCommonData = getItemRankData(artifactDO.key(), planningFolderLastCommon.key().getGuid(),
					projectId);
		} catch (NoSuchObjectException e) {
			/* no context to compare with - lets see in global sense? */
			createRanksInPf(planningFolderLastCommon);
			rankInLastCommonData = getItemRankData(artifactDO.key(), planningFolderLastCommon.key().getGuid(),
					projectId);
			// Only a semi-universal rank was found, so the artifact keeps its number everywhere
			// and no new ranks are needed.
			if (rankInLastCommonData.getPlanningFolderId() == null) {
				/* in global sense - artf is sequenced with same number - no need to change ranks */
				return false;
			}
		}
		DataList nearestItemRanks = ArtifactRankQuery.executeGetBiggerRanksWithPathConstraintQuery(rankInLastCommonData
				.getRank(), projectId, planningFolderLastCommon.key().getGuid(), firstNewPath);
		DataListIterator dataListIterator = nearestItemRanks.getListIterator();
		while (dataListIterator.next()) {
			// Columns by position: artifact key, rank, then planning folder key.
			ArtifactKey artfAfterKey = (ArtifactKey)dataListIterator.getKey(0);
			long artfAfterRank = dataListIterator.getLong(1);
			PlanningFolderKey artfAfterPlanningFolderKey = (PlanningFolderKey)dataListIterator.getKey(2);
			/*
			 * verify that this allows for the creation of the new artifact in that pf: verify that their parents have
			 * the same pf (root or otherwise)
			 */
			if (verifyValidReference(artifactDO.key(), artfAfterKey, planningFolderLastCommon.getPath())) {
				/*
				 * if there is a rank we could just use the rank number and create ranks in all folders in a consequent
				 * order
				 */
				PlanningFolderDO planningFolder = getPlanningFolderDOLightWeight(projectId, firstNewPath);
				if (smLogger.isDebugEnabled()) {
					smLogger.debug("using reference artf " + artfAfterRank + "for ranking in "
							+ artfAfterPlanningFolderKey);
				}
				try {
					createArtifactRanksAfterPfAssignementChange(planningFolder, projectId, artifactDO, artfAfterKey,
							artfAfterPlanningFolderKey, updatedPlanningFolder);
					createItemRanksAsLastItems = false;
				} catch (InvalidRankException e) {
					throw new SfSystemException(e);
				}
				break;
			}
		}
		return createItemRanksAsLastItems;
	}

	/** create rank data for existing children of planningfolder */
	private void createRanksInPf(PlanningFolderDO planningFolder) throws NoSuchObjectException {
		Set<String> selectedColumns = new HashSet<String>();
		selectedColumns.add("id");
		selectedColumns.add("planningFolderId");
		try {
			// The query result is not used; it is run only so that rank rows exist for the
			// folder's artifacts.
			ArtifactDetailListQuery.executePlanningQuery(planningFolder.key(), selectedColumns, null, false,
							false, true, false, true, true, true, false);
		} catch (SearchQuerySyntaxException e) {
			throw new SfSystemException(e);
		} catch (RBACPermissionDeniedException e) {
			throw new SfSystemException(e);
		}

	}

	/**
	 * this method: - invalidates all the semi universal pf assignments outside the new path - updates the pf-arena
	 * assignments if possible, removes ranks if they're invalid or moves to a new pf
	 */
	public void handlePlanningFolderMove(FolderDO originalPlanningFolder, FolderDO updatedPlanningFolder)
			throws OverflowRankException {
		FolderPath updatedPfPath = updatedPlanningFolder.getPath();
		FolderPath originalPfPath = originalPlanningFolder.getPath();
		String projectId = updatedPlanningFolder.getProjectId().getGuid();
		// These are the moved folder's old ancestors, starting at its old parent.
		List invalidPaths = getInvalidPaths(originalPfPath);

		Iterator invalidPathsIterator = invalidPaths.iterator();
		boolean movedToAppFolder = false;
		if (invalidPathsIterator.hasNext()) {
			FolderPath parentUpdatedPfPath = updatedPfPath.getParentFolderPath();
			FolderPath appFolderPath = PlanningApplication.getApplicationFolder(parentUpdatedPfPath.getProjectPath());

			// A folder moved directly under the application folder gets no new parent to take over
			// its ranks.
			if (appFolderPath.equals(parentUpdatedPfPath)) {
				movedToAppFolder = true;
			}
		}
		boolean semiUniversalNumbersHandled = false;
		while (invalidPathsIterator.hasNext()) {
			String path = (String)invalidPathsIterator.next();
			// The old parent's ranks move to the new parent, placed after its highest rank. Other
			// old ancestors lose the ranks of artifacts assigned in or below the moved folder.
			if (path.equals(originalPfPath.getParentFolderPath().getFolderPathString())
					&& !movedToAppFolder) {
				semiUniversalNumbersHandled = true;
				modifyRanksForPlanningFolder(path, projectId, updatedPfPath.getFolderPathString(), updatedPfPath
						.getParentFolderPath().getFolderPathString());
			} else {
				deleteRanksForPlanningFolder(path, projectId, updatedPfPath.getFolderPathString());
			}
		}
		/* create semi universal ranks for all */
		if (!semiUniversalNumbersHandled) {
			String newPfPath = updatedPfPath.getFolderPathString();
			String newPfId = getPlanningFolderId(projectId, newPfPath);
			long highestNumberInNewPfPath = 0;
			String minimumAssignedPlanningFolderPath = newPfPath;
			handleSemiUniversalNumbers(projectId, minimumAssignedPlanningFolderPath, newPfId, newPfPath,
					highestNumberInNewPfPath);
		}
	}

	/**
	 * Index 0 holds folders only in path1, 1 (a TreeSet) folders only in path2, and 2 folders in
	 * both, each in shallow-to-deep order.
	 */
	private Object[] getPathsCompareObjects(FolderPath path1ToCompare, FolderPath path2ToCompare) {
		TreeSet<String> path1s = getFolderAncestorsAndSelfAsASet(path1ToCompare, null);
		TreeSet<String> path2s = getFolderAncestorsAndSelfAsASet(path2ToCompare, null);
		Object[] pathsList = new Object[3];
		pathsList[0] = new ArrayList<Object>(); // folders only in path1
		pathsList[1] = path2s.clone(); // folders only in path2
		pathsList[2] = new ArrayList<Object>(); // folders in path1 and path2
		for (String path1 : path1s) {
			if (!path2s.contains(path1)) {
				((ArrayList)pathsList[0]).add(path1);
			} else {
				((TreeSet)pathsList[1]).remove(path1);
				((ArrayList)pathsList[2]).add(path1);
			}
		}
		return pathsList;
	}

	/** delete the ranks in the planning folder given for artifacts assigned in or below the given path */
	public void deleteRanksForPlanningFolder(String planningFolderPath, String projectId,
			String minimumAssignedPlanningFolderPath) {
		try {
			// Passing the path and the path plus "." selects artifacts assigned to that folder or
			// below it without matching a sibling such as "x.ab" for "x.a".
			Collection ranks = ItemRankUtil.localHome().findByPlanningFolderPathAndAssignedPlanningFolderPath(
					planningFolderPath, projectId, minimumAssignedPlanningFolderPath,
					minimumAssignedPlanningFolderPath + ".");
			for (Iterator iterator = ranks.iterator(); iterator.hasNext();) {
				ItemRankLocal itemRankLocal = (ItemRankLocal) iterator.next();
				itemRankLocal.remove();
			}
		} catch (FinderException e) {
			throw new SfSystemException(e);
		} catch (RemoveException e) {
			throw new SfSystemException(e);
		}
	}

	/**
	 * move the ranks of the planning folder given to the new planning folder, placing them after its highest rank
	 * @throws OverflowRankException
	 */
	public void modifyRanksForPlanningFolder(String planningFolderPath, String projectId,
			String minimumAssignedPlanningFolderPath, String newPfPath) throws OverflowRankException {
		try {
			Collection ranks = ItemRankUtil.localHome().findByPlanningFolderPathAndAssignedPlanningFolderPath(
					planningFolderPath, projectId, minimumAssignedPlanningFolderPath,
					minimumAssignedPlanningFolderPath + ".");
			String newPfId = getPlanningFolderId(projectId, newPfPath);
			/* get the highest rank number in the new pf */
			long highestNumberInNewPfPath = ArtifactRankQuery.executeGetHighestRankNumberQuery(newPfId, projectId);
			for (Iterator iterator = ranks.iterator(); iterator.hasNext();) {
				ItemRankLocal itemRankLocal = (ItemRankLocal) iterator.next();
				long currentRank = itemRankLocal.getRank();
				// Moved ranks keep their order after the new folder's highest rank, e.g. highest
				// 7,000,000 and rank 2,000,000 give 9,000,000.
				long newRank = currentRank + highestNumberInNewPfPath;
				if (newRank < 0) {
					throw new OverflowRankException(itemRankLocal.getItem(), newRank);
				}
				itemRankLocal.setRank(newRank);
				itemRankLocal.setPlanningFolder(newPfId);
				if (smLogger.isDebugEnabled()) {
					smLogger.debug("modifying rank " + itemRankLocal.getId() + " : (artifact, rank, pf, assignedPf) =("
							+ itemRankLocal.getItem() + "," + newRank + "," + newPfId + ","
							+ itemRankLocal.getAssignedPlanningFolder() + ")");
				}
			}
			handleSemiUniversalNumbers(projectId, minimumAssignedPlanningFolderPath, newPfId, newPfPath,
					highestNumberInNewPfPath);

		} catch (FinderException e) {
			throw new SfSystemException(e);
		}
	}

	/** get all invalid paths raised by the originalPfPath */
	private List getInvalidPaths(FolderPath folderPath) {
		ArrayList paths = new ArrayList();
		FolderPath parentFolderPath = folderPath.getParentFolderPath();
		while (parentFolderPath != null) {
			String folderPathString = parentFolderPath.getFolderPathString();
			if (folderPathString.equals("planning")) {
				break;
			}
			if (folderPath.isRootFolder()) {
				break;
			}
			paths.add(folderPathString);
			parentFolderPath = parentFolderPath.getParentFolderPath();
		}
		return paths;

	}

	/**
	 * Handle all semi universal numbers - leave space for new ranks
	 * @throws OverflowRankException
	 */
	private void handleSemiUniversalNumbers(String projectId, String minimumAssignedPlanningFolderPath,
			String newPfId, String newPfPath, long highestNumberInNewPfPath) throws OverflowRankException {
		CoreService coreService = ServiceUtil.getCoreService();
		Map<String, FolderPath> planningFolderIdToPath = new HashMap<String, FolderPath>();
		try {
			Collection ranks = ItemRankUtil.localHome()
					.findSemiUniversalRowsByProjectIdAndAssignedPlanningFolderPath(projectId,
							minimumAssignedPlanningFolderPath, minimumAssignedPlanningFolderPath + ".");
			for (Iterator iterator = ranks.iterator(); iterator.hasNext();) {
				ItemRankLocal itemRankLocal = (ItemRankLocal) iterator.next();
				long currentRank = itemRankLocal.getRank();
				// Same offset as for folder-specific ranks: the row is pinned to the new folder
				// and keeps its relative order.
				long newRank = currentRank + highestNumberInNewPfPath;
				if (newRank < 0) {
					throw new OverflowRankException(itemRankLocal.getItem(), newRank);
				}
				itemRankLocal.setRank(newRank);
				itemRankLocal.setPlanningFolder(newPfId);
				if (smLogger.isDebugEnabled()) {
					smLogger.debug("modifying rank " + itemRankLocal.getId() + " : (artifact, rank, pf, assignedPf) =("
							+ itemRankLocal.getItem() + "," + newRank + "," + newPfId + ","
							+ itemRankLocal.getAssignedPlanningFolder() + ")");
				}
				FolderPath assignedPlanningFolderPath = planningFolderIdToPath.get(itemRankLocal
						.getAssignedPlanningFolder());
				// Folder paths are cached per assigned folder id for this call only.
				if (assignedPlanningFolderPath == null) {
					assignedPlanningFolderPath = coreService.getFolderPath(FolderKey.createFolderKey(itemRankLocal
							.getAssignedPlanningFolder()));
					planningFolderIdToPath
							.put(itemRankLocal.getAssignedPlanningFolder(), assignedPlanningFolderPath);
				}
				ArrayList<String> pathsToAddRanks = new ArrayList<String>();
				// The assigned folder must be newPfPath or lie below it; the walk up has no other
				// stop. Each folder on the way gets a row at the old rank.
				while (!assignedPlanningFolderPath.getFolderPathString().equals(newPfPath)) {
					pathsToAddRanks.add(assignedPlanningFolderPath.getFolderPathString());
					assignedPlanningFolderPath = assignedPlanningFolderPath.getParentFolderPath();
				}
				if (pathsToAddRanks.size() > 0) {
					createNewRanks(currentRank, itemRankLocal.getItem(), pathsToAddRanks
							.toArray(new String[pathsToAddRanks.size()]), projectId, itemRankLocal
							.getAssignedPlanningFolder());
				}
			}
		} catch (FinderException e) {
			throw new SfSystemException();
		} catch (NoSuchObjectException e) {
			throw new SfSystemException();
		}
	}

	/**
	 * remove the item ranks associated to the artifact
	 */
	public void handleArtifactDelete(ArtifactKey artifactKey) {
		try {
			// Finding no rows is not an error here, unlike in deleteRanksForArtifact.
			Collection ranks = ItemRankUtil.localHome().findByItem(artifactKey.getGuid());
			for (Iterator iter = ranks.iterator(); iter.hasNext();) {
				ItemRankLocal itemRankLocal = (ItemRankLocal) iter.next();
				itemRankLocal.remove();
			}
		} catch (FinderException e) {
			// do nothing
		} catch (RemoveException re) {
			throw new SfSystemException(re);
		}
	}

	public void replaceSemiUniversalRank(ArtifactKey artfKey, FolderPath assignedPfPath,
			String assignedPfKey) throws OverflowRankException {
		try {
			Collection ranks = ItemRankUtil.localHome().findByItem(artfKey.getGuid());
			// Acts only when the artifact's single rank row is semi-universal; any other case is
			// left unchanged.
			if (ranks.size() == 1) {
				Iterator iter = ranks.iterator();
				ItemRankLocal rank = (ItemRankLocal) iter.next();
				long rankNumber = rank.getRank();
				if (rank.getPlanningFolder() == null) {
					String projectId = rank.getProject();
					rank.remove();
					String[] folderArray = listFolderAncestors(assignedPfPath, true);
					createNewRanks(rankNumber, artfKey.getGuid(), folderArray, projectId, assignedPfKey);
				}
			}
		} catch (FinderException e) {
			throw new SfSystemException(e);
		} catch (RemoveException e) {
			throw new SfSystemException(e);
		}
	}

	/**
	 * reset all ranks associated for a project - remove rows in DB and flush cache
	 */
	public void resetRanks(ProjectKey projectKey) {
		WrappedConnection conn = DbConnection.getDbConnection();
		PreparedStatement deleteStatement = null;
		try {
			try {
				// The rows are deleted with plain SQL, bypassing the entities, so all caches are
				// flushed afterwards so that no cached rank outlives its row.
				deleteStatement = conn.prepareStatement("delete from item_rank where project_id=?");
				deleteStatement.setString(1, projectKey.getGuid());
				deleteStatement.execute();
			} finally {
				if (deleteStatement != null) {
					deleteStatement.close();
				}
				if (conn != null) {
					conn.close();
				}
			}
		} catch (SQLException e) {
			throw new SfSystemException(e);
		}
		try {
			CacheService cacheService = ServiceUtil.getCacheService();
			cacheService.flushAllCaches();
		} catch (Exception e) {
			throw new SfSystemException(e);
		}

	}

	/**
	 * Recalculate all ranks to 1000000 intervals
	 */
	public void calculateRanks(ProjectKey projectKey, FolderPath planningFolderPath) {
		/* select all artifacts belonging to this pf */
		Query query = new Query();
		ItemFields itemFields = new ItemFields();
		FieldElement idField = query.addMember(itemFields.id(), "id");
		FieldElement planningFolderIdElement = query.addMember(itemFields.planningFolder().id(), "planningFolderId");
		FieldElement createdDateField = query.addMember(itemFields.dateCreated(), "createdDate");
		FieldElement deletedField = query.addMember(itemFields.deleted(), "deleted");
		query.addSelect(idField);
		query.addOrderByColumn(createdDateField);

		FolderFields planningFolderFields = new FolderFields();
		FieldElement planningFolderIdElement2 = query.addMember(planningFolderFields.id(), "planningFolderid2");
		FieldElement planningFolderPathFieldElement2 = query.addMember(planningFolderFields.path(),
				"folderPathString2");
		FieldElement planningFolderProjectPathElement2 = query.addMember(planningFolderFields.project().path(),
				"projectPathString2");

		// Operator 0 is equality; artifacts are joined to their planning folder and filtered to
		// this project and to rows not marked deleted.
		query.addWhere(new EqualityClause(planningFolderIdElement2, QueryConstants.EQUAL, planningFolderIdElement));
		query.addWhere(new EqualityClause(planningFolderProjectPathElement2, QueryConstants.EQUAL, planningFolderPath
				.getProjectPathString()));
		query.addWhere(new EqualityClause(deletedField, QueryConstants.EQUAL, QueryConstants.BOOLEAN_FALSE));
		EqualityClause equalsPlanningFolderPath = new EqualityClause(planningFolderPathFieldElement2,
				QueryConstants.EQUAL, planningFolderPath.getFolderPathString());
		OrCombiner orCombiner = new OrCombiner();
		orCombiner.add(equalsPlanningFolderPath);
		// 6: path starts with the planning folder path
		orCombiner.add(new EqualityClause(planningFolderPathFieldElement2, QueryConstants.LIKE, planningFolderPath
				.getFolderPathString()
				+ "." + "%"));
		query.addWhere(orCombiner);
		query.addSelect(planningFolderIdElement2);

		DataList results = query.execute();
		long highestNumber = 0;
		if (results != null) {
			highestNumber = ArtifactRankQuery.executeGetHighestRankInPFAndDescendantsQuery(planningFolderPath
					.getFolderPathString(), projectKey.getGuid());
		}
		long increment = 1000000L;
		while (highestNumber + (results.size() + 1) * increment < 0 && increment > 1) {
			increment = increment / 10;
		}
		if (increment < 1) {
			throw new SfSystemException("unable to calculate ranks");
		}
		try {
			for (int i = 0; i < results.size(); i++) {
				GenericDataRow dataRow = (GenericDataRow) results.get(i);
				ArtifactKey artifactKey = (ArtifactKey) dataRow.get(0);
				PlanningFolderKey assignedPlanningFolderKey = (PlanningFolderKey) dataRow.get(1);
				// Artifacts are appended in creation order after the highest rank as
				// semi-universal rows, e.g. highest 5,000,000 and three artifacts give 6,000,000,
				// 7,000,000 and 8,000,000.
				long rank = highestNumber + (i + 1) * 1000000L;
				setRankNumber(artifactKey, rank, null, projectKey.getGuid(), assignedPlanningFolderKey
						.getGuid(), false);
			}
		} catch (OverflowRankException e) {
			throw new SfSystemException(e);
		}
	}

	/**
	 * Method for accessing from regression test cases
	 * 
	 * @param projectId projectId
	 * @param artf artfact id
	 * @return ItemRankList
	 */
	public ItemRankList findRanksForTesting(String projectId, String artf) {
		/* find ranks with own planning folder and with semi-universal numbers */
		ItemRankList itemRanksList = ArtifactRankQuery.findRanks(null, projectId, artf, true);
		ItemRankList semiUniversalNumberRanks = ArtifactRankQuery.findRanksWithSemiUniversalNumber(projectId,
				artf, true);
		for (Iterator iterator = semiUniversalNumberRanks.iterator(); iterator.hasNext();) {
			ItemRankRow next = (ItemRankRow) iterator.next();
			itemRanksList.add(next);
		}
		return itemRanksList;
	}

	/**
	 * reshuffles all the ranks in a given project - leaves the ranks sequenced with large intervals in between
	 */
	public void reshuffleProject(String projectId) {
		if (smLogger.isInfoEnabled()) {
			smLogger.info("going to reshuffle project " + projectId);
		}
		try {
			Collection<ItemRankLocal> itemRanks = ItemRankUtil.localHome().findRanksByProject(projectId);
			int i = 1;
			for (Iterator<ItemRankLocal> iterator = itemRanks.iterator(); iterator.hasNext();) {
				ItemRankLocal next = iterator.next();
				// Every rank in the project is renumbered 1,000,000 apart in the finder's order,
				// across all folders.
				next.setRank((i * 1000000L));
				i++;
			}

		} catch (FinderException e) {
			throw new SfSystemException(e);
		}
	}
	
	public long setSemiUniversalNumber(String planningFolderId, String artifactId,
			PlanningFolderKey assignedPf, String projectId) throws NoSuchObjectException,
			OverflowRankException {
		PlanningFolderKey pfKey = new PlanningFolderKey(planningFolderId);
		ArtifactKey artfKey = new ArtifactKey(artifactId);
		FolderPath folderPath = ServiceUtil.getCoreService().getFolderPath(pfKey);
		// Every existing rank of the artifact is removed first, so only the new semi-universal
		// rank remains.
		this.handleArtifactDelete(artfKey);
		// Appended after every rank under the top ancestor folder.
		long rank = this.setItemRankAsLastElementInPlanningFolder(artfKey, pfKey, folderPath
				.getFirstAncestorFolderPath(), projectId, assignedPf, true, true);
		if (smLogger.isDebugEnabled()) {
			smLogger.debug("setting semi universal rank " + rank + "  for " + artfKey.getGuid() + " in pf "
					+ planningFolderId);
		}
		return rank;
	}


}
