package com.jalvinex.sf.server.apps.sfmain.core;

import com.jalvinex.sf.server.apps.sfmain.ejb.SfEntityLocalHome;
import com.jalvinex.sf.server.services.tracker.OverflowRankException;

import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.FinderException;

/**
 * The Local Home Interface for ItemRank
 */
public interface ItemRankLocalHome extends SfEntityLocalHome
{
    /**
     * Name of the reference within the component environment.
     */
    String COMP_NAME = "java:comp/env/ejb/ItemRankLocal";
    /**
     * Global name that ItemRankUtil looks up. On WebSphere it is prefixed with "local:ejb/", so
     * any rename must keep both lookups working.
     */
    String JNDI_NAME = "java:app/saturn/ItemRank!com.jalvinex.sf.server.apps.sfmain.core.ItemRankLocalHome";

    /**
     * Creates a ItemRank
     * @param rank Rank of the item
     * @param itemKey The item
     * @param pfKey The planning folder of the item
     * @param projectKey The project of the item
     * @param assignedPfKey The assigned planning folder of the item
     * @return ItemRankLocal
     * @throws CreateException
     * @throws OverflowRankException
     */
    ItemRankLocal create(long rank, String itemKey, String pfKey, String projectKey, String assignedPfKey)
            throws CreateException, OverflowRankException;

    /**
     * Finds a ItemRank by (Item, PlanningFolder)
     * @param itemKey The item
     * @param pfKey The planning folder of the item
     * @return ItemRankLocal
     * @throws FinderException
     */
    ItemRankLocal findByItemAndPf(String itemKey, String pfKey) 
            throws FinderException;

    /**
     * Finds the semi-universal ranking of an item
     * @param itemKey The item
     * @param projectKey The project of the item
     * @return ItemRankLocal
     * @throws FinderException
     */
    ItemRankLocal findSemiUniversalRank(String itemKey, String projectKey) 
            throws FinderException;

    /**
     * Finds all ItemRanks by Item
     * @param itemKey The item
     * @return Collection
     * @throws FinderException
     */
    Collection findByItem(String itemKey)
            throws FinderException;

    /**
     * Finds all rows for the given combination of planning folder path and assigned planning folder path.  There should
     * be only one row if there is a clear winner for ranking.  If there is a tie, there will be more than one row.
     * @param pfPath The path to a planning folder
     * @param pfProject The project in which pfPath is
     * @param assPfPath The path to an assigned planning folder
     * @param assPfProject The project in which assPath is
     * @return Collection
     * @throws FinderException
     */
    Collection findByPlanningFolderPathAndAssignedPlanningFolderPath(String pfPath, String pfProject,
                                                                     String assPfPath, String assPfProject)
            throws FinderException;

    /**
     * Finds all rows for the given combination of planning folder path and assigned planning folder path.  There should
     * be only one row if there is a clear winner for ranking.  If there is a tie, there will be more than one row.
     * @param projectId The project
     * @param assPfPath The path to an assigned planning folder
     * @param currPfPath The path to a planning folder
     * @return Collection
     * @throws FinderException
     */
    Collection findSemiUniversalRowsByProjectIdAndAssignedPlanningFolderPath(String projectId, String assPfPath,
                                                                             String currPfPath)
            throws FinderException;

    /**
     * Finds item ranks by planning folder.
     * @param itemKey ItemKey of the item to find
     * @param pfKey PlanningFolderKey of the pf for which to find ranks
     * @return Collection
     * @throws FinderException
     */
    Collection findRanksByItemAndPf(String itemKey, String pfKey)
            throws FinderException;

     /**
      * Finds all item ranks in given project.
      * @param projectKey String
      * @return Collection
      * @throws FinderException
      */
    Collection findRanksByProject(String projectKey)
            throws FinderException;

    /**
     * Finds a ItemRank by primary key
     * @param key String
     * @return ItemRankLocal
     * @throws FinderException
     */
    ItemRankLocal findByPrimaryKey(String key)
            throws FinderException;
}
