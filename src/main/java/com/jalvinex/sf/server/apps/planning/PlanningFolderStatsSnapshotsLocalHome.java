package com.jalvinex.sf.server.apps.planning;

import com.jalvinex.sf.common.ObjectAlreadyExistsException;
import com.jalvinex.sf.server.apps.sfmain.ejb.SfEntityLocalHome;
import com.jalvinex.sf.server.types.PlanningFolderKey;

import java.util.Collection;
import java.util.Date;

import javax.ejb.CreateException;
import javax.ejb.FinderException;

/**
 * Local home of the <code>PlanningFolderStatsSnapshots</code> EJBLocalEntities: the daily
 * snapshots of the artifact statistics of a planning folder.
 */
public interface PlanningFolderStatsSnapshotsLocalHome extends SfEntityLocalHome {

    /**
     * JNDI component name of this EJB home.
     */
    public static final String COMP_NAME = "java:comp/env" + "/ejb/PlanningFolderStatsSnapshotsLocal";

    /**
     * JNDI name of this EJB home.
     */
    public static final String JNDI_NAME = "java:app/saturn/" + "PlanningFolderStatsSnapshots!com.jalvinex.sf.server" +
            ".apps.planning.PlanningFolderStatsSnapshotsLocalHome";

    /**
     * Creates the snapshot of a planning folder's statistics for a date.
     *
     * @return The new PlanningFolderStatsSnapshots
     * @throws javax.ejb.CreateException         Failure to create
     * @throws ObjectAlreadyExistsException a snapshot for the planning folder and date exists
     */
    public PlanningFolderStatsSnapshotsLocal create(
            PlanningFolderKey planningFolderId,
            int open,
            int closed,
            int openPriority0,
            int openPriority1,
            int openPriority2,
            int openPriority3,
            int openPriority4,
            int openPriority5,
            int estPriority0,
            int estPriority1,
            int estPriority2,
            int estPriority3,
            int estPriority4,
            int estPriority5,
            int actPriority0,
            int actPriority1,
            int actPriority2,
            int actPriority3,
            int actPriority4,
            int actPriority5,
            int remPriority0,
            int remPriority1,
            int remPriority2,
            int remPriority3,
            int remPriority4,
            int remPriority5,
            int storyPointsPriority0,
            int storyPointsPriority1,
            int storyPointsPriority2,
            int storyPointsPriority3,
            int storyPointsPriority4,
            int storyPointsPriority5,
            Date date)
            throws CreateException, ObjectAlreadyExistsException;

    /**
     * Finds the snapshot of a planning folder for a date.
     *
     * @param planningFolderId id of the planning folder
     * @param date             date of the snapshot
     * @return the snapshot
     * @throws javax.ejb.FinderException none is found
     */
    public PlanningFolderStatsSnapshotsLocal findPlanningFolderStatsSnapshotsByPlanningFolderAndDate(String planningFolderId, Date date)
            throws FinderException;

    /**
     * Finds the snapshots with pending changes, which makes the container write them.
     *
     * @return Collection of PlanningFolderStatsSnapshots records with changes to flush
     * @throws javax.ejb.FinderException Failure to find
     */
    public Collection findToFlushChanges() throws FinderException;

    /**
     * Finds existing PlanningFolderStatsSnapshots
     *
     * @param id primary key of a PlanningFolderStatsSnapshots
     * @return the PlanningFolderStatsSnapshots with that id
     * @throws javax.ejb.FinderException Failure to find by primary key
     */
    public PlanningFolderStatsSnapshotsLocal findByPrimaryKey(String id) throws FinderException;
}
