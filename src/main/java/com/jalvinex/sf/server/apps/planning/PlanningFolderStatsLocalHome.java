package com.jalvinex.sf.server.apps.planning;

import com.jalvinex.sf.common.ObjectAlreadyExistsException;
import com.jalvinex.sf.server.apps.sfmain.ejb.SfEntityLocalHome;
import com.jalvinex.sf.server.types.PlanningFolderKey;

import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.FinderException;

/**
 * Local home <code>PlanningFolderStats</code> EJBLocalEntities.
 */
public interface PlanningFolderStatsLocalHome extends SfEntityLocalHome {

    /**
     * JNDI component name of this EJB home.
     */
    public static final String COMP_NAME = "java:comp/env" + "/ejb/PlanningFolderStatsLocal";

    /**
     * JNDI name of this EJB home.
     */
    public static final String JNDI_NAME = "java:app/saturn/" + "PlanningFolderStats!com.jalvinex.sf.server" +
            ".apps.planning.PlanningFolderStatsLocalHome";

    /**
     * Creates a new <code>PlanningFolderStats</code> record
     *
     * @param planningFolderKey The key of the planning folder that this belongs to
     * @return The new PlanningFolderStats
     * @throws javax.ejb.CreateException         Failure to create
     * @throws ObjectAlreadyExistsException object for the given planning folder exists
     */
    public PlanningFolderStatsLocal create(PlanningFolderKey planningFolderKey)
            throws CreateException, ObjectAlreadyExistsException;

    /**
     * Finds the PlanningFolderStats record associated with a given PlanningFolder
     *
     * @param planningFolderId The planningFolderId used to query for PlanningFolderStats
     * @return PlanningFolderStats record associated with planningFolderId
     * @throws javax.ejb.FinderException Failure to find
     */
    public PlanningFolderStatsLocal findPlanningFolderStatsByPlanningFolder(String planningFolderId)
            throws FinderException;

    /**
     * Finds all PlanningFolderStats record associated with a given Project
     *
     * @param projectId The project id used to query for PlanningFolderStats
     * @return Collection of PlanningFolderStats records associated with the given project
     * @throws javax.ejb.FinderException Failure to find
     */
    public Collection findPlanningFolderStatsByProject(String projectId) throws FinderException;

    /**
     * Finds all PlanningFolderStats records with changes to flush
     *
     * @return Collection of PlanningFolderStats records with changes to flush
     * @throws javax.ejb.FinderException Failure to find
     */
    public Collection findToFlushChanges() throws FinderException;

    /**
     * Finds existing PlanningFolderStats
     *
     * @param id primary key of an PlanningFolderStats
     * @return PlanningFolderStats object with associated id
     * @throws javax.ejb.FinderException Failure to find by primary key
     */
    public PlanningFolderStatsLocal findByPrimaryKey(String id) throws FinderException;
}
