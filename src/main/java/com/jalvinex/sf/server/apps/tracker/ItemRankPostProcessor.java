package com.jalvinex.sf.server.apps.tracker;

import com.jalvinex.sf.common.NoSuchObjectException;
import com.jalvinex.sf.common.SfSystemException;
import com.jalvinex.sf.common.filter.Filter;
import com.jalvinex.sf.common.logger.Logger;
import com.jalvinex.sf.server.apps.sfmain.core.FolderLockManager;
import com.jalvinex.sf.server.common.querygenerator.AbstractPostProcessor;
import com.jalvinex.sf.server.services.ServiceUtil;
import com.jalvinex.sf.server.services.core.CoreService;
import com.jalvinex.sf.server.services.core.DataRow;
import com.jalvinex.sf.server.services.core.ItemRankList;
import com.jalvinex.sf.server.services.core.ItemRankRow;
import com.jalvinex.sf.server.services.search.SearchQuerySyntaxException;
import com.jalvinex.sf.server.services.tracker.ArtifactDetailRow;
import com.jalvinex.sf.server.services.tracker.OverflowRankException;
import com.jalvinex.sf.server.services.user.UserDO;
import com.jalvinex.sf.server.types.ArtifactKey;
import com.jalvinex.sf.server.types.FolderPath;
import com.jalvinex.sf.server.types.ItemKey;
import com.jalvinex.sf.server.types.PlanningFolderKey;
import com.jalvinex.sf.server.types.ProjectKey;
import com.jalvinex.sf.server.types.TransactionKey;

import java.util.HashMap;
import java.util.HashSet;
import java.util.ListIterator;
import java.util.Map;
import java.util.Set;

import javax.ejb.CreateException;

/**
 * A post processor for setting item rankings.
 *  This post processor goes and gets the implicit ranking for all items that have implicity ranking
 * in planning folder's rank set. When it gets, for each artifact, the rank, it sets the rank in the row. If it doesn't find
 * that value, and this row is from a different project than the row, it sets it to -1 (won't show rank in this receiving
 * project). Otherwise, it finds a PF that has a rank value for this artifact, and if it is not in the pf we requested
 * the rank for , it gives the artifact a final rank number, which is the rank it found in the artifact + the
 * offset of the pf  (the highest rank in this pf + 1). If it can't find the rank in any pf at all, it adds it
 * after all the artifacts.
 */
public class ItemRankPostProcessor extends AbstractPostProcessor {

  /**
   * project id.
   */
  String mProjectId;

  /**
   * id of the planning folder whose rank order we want to use.
   */
  String mPlanningFolderId;

  /**
   * folder path of the planning folder we want to use.
   */
  FolderPath mPlanningFolderPath;

  /**
   * Maps artifact id string to a rank number.
   */
  Map mArtifacIdToRank = new HashMap();

  /**
   * Filters applied when fetching the ranks of the planning folder.
   */
  Filter mFilters;

  /**
   * highest rank number in the pf, which will be the offset we add to the rows found in the other pf, if this row has
   * a rank in the other pf. -1
   * indicates we haven't got this value yet.
   */
  long mHighestNumber = -1;

  /**
   * Counter for items without rank.
   */
  int mNumItemsWithoutRank = 1;

  /**
   * Set of pfIds that have been handled already.
   */
  Set mHandledPfs = new HashSet();

  /**
   * Core Service.
   */
  private CoreService mCoreService;

  /**
   * Set of processedIds,used to make sure each entry is processed only once.
   */
  Set mProcessedIds = new HashSet();

  /**
   * Logger.
   */
  private static final Logger smLogger = Logger.getLogger(ItemRankPostProcessor.class);

  /**
   * Constructor.
   * @param projectKey the project key
   * @param planningFolderId the id of the planning folder whose ranks are to be displayed
   * @param filters list of filters
   */
  public ItemRankPostProcessor(ProjectKey projectKey, String planningFolderId, Filter filters) {
    super();
    // A null projectKey fails here with a NullPointerException. All setup, including the rank
    // query below, runs in the constructor, so every construction costs at least two service
    // calls.
    mProjectId = projectKey.getGuid();
    mPlanningFolderId = planningFolderId;
    mCoreService = ServiceUtil.getCoreService();
    try {
      // A missing planning folder is rethrown as the unchecked SfSystemException, so construction
      // fails rather than producing a processor with no path.
      mPlanningFolderPath = mCoreService.getFolderPath(new PlanningFolderKey(planningFolderId));
    } catch (NoSuchObjectException e) {
      throw new SfSystemException(e);
    }
    mFilters = filters;
    // Ranks are loaded before any row is processed, so the lookup in protectedProcessRow already
    // sees every rank this folder holds under the given filters.
    getRankValues();
  }

  /**
   * populates the map with the rank values.
   */
  public void getRankValues() {
    ItemRankList list;
    try {
      list = ArtifactRankQuery.executeGetItemRanksForPFQuery(mProjectId, mPlanningFolderId, mPlanningFolderPath
              .getFolderPathString(), mFilters);
    } catch (SearchQuerySyntaxException e) {
      throw new SfSystemException(e);
    }
    for (Object aList : list) {
      ItemRankRow itemRankRow = (ItemRankRow) aList;

      long rank = itemRankRow.getRank();
      ItemKey artifactId = itemRankRow.getItemId();
      // Keyed by the item guid string and boxed to Long, which protectedProcessRow casts back. If
      // an item repeats in the list, the later row's rank wins.
      mArtifacIdToRank.put(artifactId.getGuid(), rank);
    }
  }

  /**
   * This post processor, goes and gets the implicit ranking for all items that have implicity ranking
   * in planning folder's rank set. When it gets, for each artifact, the rank, it sets the rank in the row. If it doesn't find
   * that value, and this row is from a different project than the row, it sets it to -1 (won't show rank in this receiving
   * project). Otherwise, it finds a PF that has a rank value for this artifact, and if it is not in the pf we requested
   * the rank for , it gives the artifact a final rank number, which is the rank it found in the artifact + the
   * offset of the pf  (the highest rank in this pf + 1). If it can't find the rank in any pf at all, it adds it
   * after all the artifacts.
   * @param dataRow object to use to populate row fields.
   */
  @Override
  public boolean protectedProcessRow(DataRow dataRow) {
    try {
      if (dataRow instanceof ArtifactDetailRow) {
        ArtifactDetailRow row = (ArtifactDetailRow) dataRow;
        String artifactId = row.getId().getGuid();

        if (mArtifacIdToRank.get(artifactId) != null) {
          row.setRank((Long) mArtifacIdToRank.get(artifactId));
        } else {
          if (smLogger.isDebugEnabled()) {
            smLogger.debug("found one artf without rank:" + artifactId);
          }

          CoreService coreService = ServiceUtil.getCoreService();
          FolderLockManager folderLockManager = FolderLockManager.getInstance();
          // The exclusive lock on the requested planning folder is taken only inside a
          // transaction, and before any rank is written below. It is also taken when the row later
          // ends up with -1.
          if (coreService.hasTransactionKey()) {
            TransactionKey transactionKey = coreService.getTransactionKey();
            UserDO user = ServiceUtil.getAuthenticationService().getCurrentUser();
            folderLockManager.createExclusiveLock(transactionKey, mPlanningFolderPath, user.getUsername(),
                    "edit_item");
          }

          /* if the rank is for a different project, and we couldn't find a rank for it in this project, we don't display
             it
          */
          if (row.getProjectId() == null || row.getProjectId().getGuid().equals(mProjectId)) {
            // Fetched lazily, at most once per processor, with -1 as the "not yet read" marker. It
            // is only needed once a row without a rank shows up.
            if (mHighestNumber == -1) {
              mHighestNumber = ArtifactRankQuery.executeGetHighestRankNumberQuery(mPlanningFolderId, mProjectId);
            }

            /* try to look for this artifact in other planning folders if it has a rank */
            ItemRankList itemRankList = ArtifactRankQuery.findFirstPFWithRankforArtf(mProjectId, artifactId,
                    mPlanningFolderPath.getFolderPathString());
            /* if this list is  not empty, the artifact has a rank somewhere, maybe the same planning folder,
               and we need to find out if this rank is in this pf,  if yes , we put the artifact right there with the
               rank it was found in the other artf. if not, we place it
              after all the items, with the rank the item was found in + the offset (highest rank number of this pf + 1
            */
            if (itemRankList.size() >= 1) {
              // Only the first folder returned is used, even if the artifact is ranked in several.
              String pfId = ((ItemRankRow) itemRankList.get(0)).getPlanningFolderId().getGuid();
              // Each other folder is re-ranked into this one only once. Later rows from the same
              // folder then find their rank in mArtifacIdToRank.
              if (!mHandledPfs.contains(pfId)) {
                if (smLogger.isDebugEnabled()) {
                  smLogger.debug("found a planning folder where the artf has a rank:" + pfId);
                }
                /* the artifact was found somewhere, and this pf has not been processed, the rank is not assigned yet
                   for all the artifacts there.  */
                try {
                  FolderPath folderPath = mCoreService.getFolderPath(new PlanningFolderKey(pfId));
                  // Unlike the constructor's query, no filters are applied, so every ranked item
                  // of that folder is moved, not just the ones in this result.
                  itemRankList = ArtifactRankQuery.executeGetItemRanksForPFQuery(mProjectId, pfId, folderPath
                          .getFolderPathString(), null);
                } catch (SearchQuerySyntaxException e) {
                  throw new SfSystemException(e);
                } catch (NoSuchObjectException e) {
                  throw new SfSystemException(e);
                }

                ListIterator iterator = itemRankList.listIterator();
                while (iterator.hasNext()) {
                  /* for each item that has rank , but leaves the pf the same */
                  ItemRankRow itemRankRow = (ItemRankRow) iterator.next();
                  // Items already returned by this processor are skipped, so a rank already shown
                  // is never changed afterwards.
                  if (!mProcessedIds.contains(itemRankRow.getItemId().getGuid())) {

                    long rankInPf = itemRankRow.getRank();
                    // Keeps the other folder's order but places it after this folder's items. For
                    // example, a highest number of 40 and rankInPf 3 give 43.
                    long newRank = mHighestNumber + rankInPf;
                    // Only the current row is updated in place. Other items of that folder get
                    // their new rank from the map when their own rows come through.
                    if (itemRankRow.getItemId().equals(row.getId())) {
                      row.setRank(newRank);
                    }
                    if (itemRankRow.getPlanningFolderId() == null) {
                      /* this means the artifact has a semiuniversal id. will change it to universal for this pf */
                      PlanningFolderKey assignedPlanningFolderId = itemRankRow.getAssignedPlanningFolderId();
                      try {
                        FolderPath assignedPlanningFolderPath = mCoreService
                                .getFolderPath(new PlanningFolderKey(assignedPlanningFolderId));
                        getArtifactRankHelper().replaceSemiUniversalRank(new ArtifactKey(itemRankRow.getItemId()),
                                assignedPlanningFolderPath, assignedPlanningFolderId.getGuid());
                      } catch (NoSuchObjectException e) {
                        throw new SfSystemException(e);
                      }
                    }
                    mArtifacIdToRank.put(itemRankRow.getItemId().getGuid(), newRank);
                    if (smLogger.isDebugEnabled()) {
                      smLogger.debug("setting rank " + newRank + "  for " + itemRankRow.getItemId().getGuid() + " in pf " + mPlanningFolderId);
                    }
                    // The rank is stored against the requested folder, not the one it was found
                    // in. getAssignedPlanningFolderId() must not be null here.
                    getArtifactRankHelper().setRankNumber(itemRankRow.getItemId(), newRank, mPlanningFolderId, mProjectId,
                            itemRankRow.getAssignedPlanningFolderId().getGuid(), true);
                  }
                }
                // The folder is marked handled even when some of its items were skipped as already
                // processed.
                mHandledPfs.add(pfId);
              }
            }

            if (row.getRank() == 0) {
              /* if we still have rank 0,  that means we can't assign a number because the artf didn ot have a rank in
                 any planning folder, and don't want to have that rank 0 in
                 the list because we won't be able to display it and we won't be able to drag into it. so we assign
                 a higher rank , and set it, plus we set it in the row */
              if (smLogger.isDebugEnabled()) {
                smLogger.debug("couldn't set the rank for arft " + artifactId + " :will set it as the " + "last element");
              }

              try {
                // row.getPlanningFolderId() must not be null here. The returned rank is cached so
                // a repeated row for this artifact reuses it.
                long rank = getArtifactRankHelper().setSemiUniversalNumber(mPlanningFolderId, artifactId,
                        new PlanningFolderKey(row.getPlanningFolderId().getGuid()), mProjectId);
                mArtifacIdToRank.put(artifactId, rank);
                row.setRank(rank);
              } catch (NoSuchObjectException e) {
                throw new SfSystemException(e);
              }
            }
          } else {
            // -1 marks a row from another project with no rank in this folder. No rank is written
            // for it.
            row.setRank(-1L);
          }
        }

        // Recorded for every artifact row, including those ranked straight from the map, so
        // re-ranking another folder never touches them.
        mProcessedIds.add(artifactId);
      }
      return true;
    } catch (OverflowRankException e) {
      // The checked overflow is rethrown unchecked, which aborts processing of the whole result.
      throw new SfSystemException(e);
    }
  }

  /**
   * Gets an ejb object.
   * @return artifact rank service
   */
  private ArtifactRankHelperLocal getArtifactRankHelper() {
    try {
      // A new local session object is created on every call, and each helper call above asks for
      // its own.
      return ArtifactRankHelperUtil.localHome().create();
    } catch (CreateException e) {
      throw new SfSystemException(e);
    }
  }

}
