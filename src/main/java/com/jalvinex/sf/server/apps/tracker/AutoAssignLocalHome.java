package com.jalvinex.sf.server.apps.tracker;

import com.jalvinex.sf.server.apps.sfmain.ejb.SfEntityLocalHome;
import com.jalvinex.sf.server.services.tracker.AutoAssignField;

import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.FinderException;

/**
 * Home interface for local access to AutoAssign EJBs.
 */
public interface AutoAssignLocalHome extends SfEntityLocalHome {
    /**
     * Component environment name of the local home interface for the AutoAssign EJB.
     */
    String COMP_NAME = "java:comp/env/ejb/AutoAssignLocal";

    /**
     * JNDI name identifying the local home interface for the AutoAssign EJB.
     */
    String JNDI_NAME = "java:app/saturn/AutoAssign!com.jalvinex.sf.server.apps.tracker.AutoAssignLocalHome";

    /**
     * Create an automatic assignment record.  Once this record is created, whenever a new
     * item is added to a tracker with the specified matching field, then the item will be
     * automatically assigned to the the specified assign To user.
     *
     * @param tracker   The tracker this item belongs to
     * @param assignField The field being assigned upon
     * @param fieldValue The value of this field where the assignment should be made
     * @param assignToUserId The id of the user to whom the assignment is to be made (for items with a tracker of the correct type)
     * @return the newly created assignment
     * @throws javax.ejb.CreateException if the assignment could not be created
     */
    AutoAssignLocal create(TrackerLocal tracker, AutoAssignField assignField, String fieldValue, String assignToUserId)
            throws CreateException;

    /**
     * Find the autoassignment for this tracker, field and value
     *
     * @param tracker The tracker to find the assignment for
     * @param fieldName The name of the field
     * @param valueId The value id for which to look
     * @return the autoassignment found for this tracker, field and value
     */
    AutoAssignLocal findByFieldAndValueId(TrackerLocal tracker, String fieldName, String valueId)
            throws FinderException;

    /**
     * Finds all the autoassignments for a specified user and project.
     *
     * @param projectPath The project on which to look for the assignments
     * @param userId The user id of the user whose assignments are desired to be removed.
     * @return The collection of assignments that are to be removed.
     */
    Collection findByProjectAndUser(String projectPath, String userId)
            throws FinderException;

    /**
     * Finds all the autoassignments for a specified user.
     *
     * @param userId The user id of the user whose assignments are desired to be removed.
     * @return The collection of assignments that are to be removed.
     */
    Collection findByUser(String userId) throws FinderException;

    /**
     * Find an autoassignment by its id.
     *
     * @param id the id of the assignment
     * @return the assignment with this id
     */
    AutoAssignLocal findByPrimaryKey(String id) throws FinderException;
}
