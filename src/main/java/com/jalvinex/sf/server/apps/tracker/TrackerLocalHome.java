package com.jalvinex.sf.server.apps.tracker;

import com.jalvinex.sf.server.apps.sfmain.ejb.SfEntityLocalHome;
import com.jalvinex.sf.server.services.tracker.AutoAssignField;
import com.jalvinex.sf.server.types.FolderPath;
import com.jalvinex.sf.server.types.TrackerUnitKey;

import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.FinderException;

/**
 * Home interface for the TrackerEJB Enterprise Java Bean.
 *
 */
public interface TrackerLocalHome extends SfEntityLocalHome {
    /**
     * Component-local reference name, distinct from the portable JNDI_NAME below.
     */
    final static String COMP_NAME = "java:comp/env/ejb/TrackerLocal";

    /**
     * Portable global JNDI name of the tracker entity home.
     */
    final static String JNDI_NAME = "java:app/saturn/Tracker!com.jalvinex.sf.server.apps.tracker.TrackerLocalHome";

    /**
     * Creates the TrackerEJB EJB.
     *
     * @param folderPath the folder path
     * @param id the tracker id
     * @param name the tracker folder name
     * @param description tracker folder description
     * @param autoAssignField type of auto assign feature
     * @param planningToolEnabled is the planning tool feature enabled for this
     *                            tracker folder
     * @param planningToolField tracker field used by planning tool
     * @param planningTrackerIcon tracker icon
     * @param unitKey tracker unit key
     * @return the TrackerEJB bean
     * @throws javax.ejb.CreateException if the object can't be created
     */
    TrackerLocal create(
            FolderPath folderPath,
            String id,
            String name,
            String description,
            AutoAssignField autoAssignField,
            boolean planningToolEnabled,
            String planningToolField,
            String planningTrackerIcon,
        TrackerUnitKey unitKey)
            throws CreateException;

    /**
     * Returns every tracker linked to the given unit id; the collection is empty when there are
     * none, and lookup problems raise FinderException.
     */
    Collection findTrackersByUnitId(String id) throws FinderException;

    /**
     * Finder used for finding trackers by id
     *
     * @param id the tracker id
     * @return the tracker bean
     */
    TrackerLocal findByPrimaryKey(String id) throws FinderException;

}
