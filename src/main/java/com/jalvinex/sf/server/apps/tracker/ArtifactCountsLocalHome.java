/*
 * Home for the per-tracker count rows, where create makes a tracker's row and the finders fetch
 * it.
 */
package com.jalvinex.sf.server.apps.tracker;

import com.jalvinex.sf.common.ObjectAlreadyExistsException;
import com.jalvinex.sf.server.apps.sfmain.ejb.SfEntityLocalHome;
import com.jalvinex.sf.server.types.TrackerKey;

import javax.ejb.CreateException;
import javax.ejb.FinderException;

/**
 * Home interface for ArtifactCountsLocal.
 */
public interface ArtifactCountsLocalHome extends SfEntityLocalHome {

    ArtifactCountsLocal create(TrackerKey trackerKey)
            throws CreateException, ObjectAlreadyExistsException;

    /**
     * Throws FinderException when the tracker has no row, and the helper answers that by
     * initializing the counts.
     */
    ArtifactCountsLocal findArtifactCountsByTracker(String trackerGuid) throws FinderException;

    ArtifactCountsLocal findByPrimaryKey(String pk) throws FinderException;

    /**
     * On WebSphere the lookup prefixes this name with local:ejb/.
     */
    String JNDI_NAME = "java:app/saturn/ArtifactCounts!com.jalvinex.sf.server.apps.tracker.ArtifactCountsLocalHome";
    String COMP_NAME = "java:comp/env/ejb/ArtifactCountsLocal";
}
