package com.jalvinex.sf.server.apps.tracker;

import com.jalvinex.sf.common.NoSuchObjectException;
import com.jalvinex.sf.server.apps.sfmain.core.ItemRankLocal;
import com.jalvinex.sf.server.services.core.FolderDO;
import com.jalvinex.sf.server.services.core.ItemRankDO;
import com.jalvinex.sf.server.services.core.ItemRankList;
import com.jalvinex.sf.server.services.tracker.ArtifactDO;
import com.jalvinex.sf.server.services.tracker.InvalidRankException;
import com.jalvinex.sf.server.services.tracker.OverflowRankException;
import com.jalvinex.sf.server.types.ArtifactKey;
import com.jalvinex.sf.server.types.FolderKey;
import com.jalvinex.sf.server.types.FolderPath;
import com.jalvinex.sf.server.types.ItemKey;
import com.jalvinex.sf.server.types.PlanningFolderKey;
import com.jalvinex.sf.server.types.ProjectKey;

/**
 * Local EJB view of the rank helper. Calls run in the same JVM, so arguments and results are
 * passed by reference, not copied.
 */
public interface ArtifactRankHelperLocal extends javax.ejb.EJBLocalObject {


    /**
     * Sets the artifact rank.
     *
     * @param pfk      the pfk
     * @param ak       the ak
     * @param artfBefore the artifact above the artifact to rank
     * @param artfAfter  the artifact below the artifact to rank
     * @throws NoSuchObjectException the no such object exception
     * @throws InvalidRankException  the invalid rank exception
     */
    void setArtifactRank(PlanningFolderKey pfk,
                         ArtifactKey ak,
                         ArtifactKey artfBefore,
                         ArtifactKey artfAfter) throws NoSuchObjectException, InvalidRankException, OverflowRankException;

    /**
     * Sets the item rank.
     *
     * @param ik            the ik
     * @param rankNumber    the the rank number
     * @param projectId     the project id
     * @param rankField     the name of the rank field
     * @param ignoreInvalid if true will not throw an invalid rank exception
     */
    void setRankNumber(ItemKey ik, long rankNumber, String rankField,
                        String projectId, String userId, boolean ignoreInvalid ) throws OverflowRankException;

    /**
     * Takes the same key, project and field triple as getItemRankData. This one returns the local
     * entity instead of a data object.
     */
    public ItemRankLocal getItemRankLocal(ItemKey ik, String projectId, String rankField)
            throws NoSuchObjectException;

    /**
     * Declares NoSuchObjectException, unlike the overload that takes an ItemRankLocal and so
     * starts from an entity already found.
     */
    public ItemRankDO getItemRankData(ItemKey ik, String projectId, String rankField)
            throws NoSuchObjectException;


    /**
     * Get an ItemRankDO in a way that conservers the encapsulation of the ItemRankLocal
     *
     * @param ir is the ItemRankLocal that should be converted to a DO
     * @return the ItemRankDO that matches the input ItemRankLocal
     */
    ItemRankDO getItemRankData(ItemRankLocal ir);

    /**
     * Same as the overload below without the reshuffle flag. Both return a long and may throw
     * OverflowRankException.
     */
    long setItemRankAsLastElementInPlanningFolder(ArtifactKey ak, FolderKey fkey, FolderPath fpath, String rankField,
                                                  FolderKey parentFKey, boolean tradeIssueArtifact,
                                                  boolean createOnNotFound)
            throws OverflowRankException;

    /**
     * The extra reshuffle flag is the only difference from the overload above.
     */
    long setItemRankAsLastElementInPlanningFolder(ArtifactKey ak, FolderKey fkey, FolderPath fpath, String rankField,
                                                  FolderKey parentFKey, boolean tradeIssueArtifact,
                                                  boolean reshuffle,
                                                  boolean createOnNotFound)
            throws OverflowRankException;

    /**
     * Handle a change of the owning PlanningFolder.
     *
     * @param before the artifact before the change
     * @param after  the artifact after the change
     * @throws OverflowRankException If there was a problem
     */
    void handlePlanningFolderChange(ArtifactDO before, ArtifactDO after)
            throws OverflowRankException;

    /**
     * Handle a change of the FolderPath due to the PlanningFolder it belongs to being moved.
     *
     * @param oldFolder the PlanningFolder as it was before the move.
     * @param newFolder the PlanningFolder as it was after the move.
     * @throws OverflowRankException If there was a problem
     */
    void handlePlanningFolderMove(FolderDO oldFolder, FolderDO newFolder)
            throws OverflowRankException;

    /**
     * Handle the delete of an Artifact.
     *
     * @param artifactKey the artifact that was deleted.
     */
    void handleArtifactDelete(ArtifactKey artifactKey);

    /**
     * May throw OverflowRankException, like the other rank-writing methods here.
     */
    void replaceSemiUniversalRank(ArtifactKey ak, FolderPath oldPath, String rankField) throws OverflowRankException;

    void resetRanks(ProjectKey projectKey);

    /**
     * Takes the old FolderPath as well as the project key, unlike resetRanks.
     */
    void calculateRanks(ProjectKey projectKey, FolderPath oldPath);

    ItemRankList findRanksForTesting(String projectId, String searchString);

    /**
     * Takes the project as a String id, while resetRanks and calculateRanks take a ProjectKey.
     */
    void reshuffleProject(String projectId);

    /**
     * Declares both NoSuchObjectException and OverflowRankException and returns a long.
     */
    long setSemiUniversalNumber(String userName, String projectId, PlanningFolderKey planningFolderKey,
                                String semiuniversal)
            throws NoSuchObjectException, OverflowRankException;
}
