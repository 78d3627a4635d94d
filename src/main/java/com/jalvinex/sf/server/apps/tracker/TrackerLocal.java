package com.jalvinex.sf.server.apps.tracker;

import com.jalvinex.sf.server.services.tracker.AutoAssignField;
import com.jalvinex.sf.server.types.TrackerKey;
import com.jalvinex.sf.server.types.TrackerUnitKey;

import javax.ejb.EJBLocalObject;

/**
 * TrackerEJB is the main Data Object encapsulating tracker folder data. This is
 * meta data and is partial to the data about this tracker folder stored in the
 * folder table. The tracker data related to the artifacts in this folder
 * is encapsulated in {@link com.jalvinex.sf.server.services.tracker.ArtifactDO}.
 *
 */
public interface TrackerLocal extends EJBLocalObject {
    /**
     * The tracker id string, separate from the TrackerKey returned by key().
     */
    String getId();

    void setId(String id);

    TrackerKey key();

    AutoAssignField getAutoAssignField();

    void setAutoAssignField(AutoAssignField autoAssignField);

    /**
     * The enabled flag and the planning tool field have separate setters and are not changed
     * together here.
     */
    boolean getPlanningToolEnabled();

    void setPlanningToolEnabled(boolean planningToolEnabled);

    String getPlanningToolField();

    void setPlanningToolField(String planningToolField);

    String getIcon();

    void setIcon(String icon);

    /**
     * Each effort flag and the points flag has its own getter and setter.
     */
    boolean getRemainingEffortDisabled();

    void setRemainingEffortDisabled(boolean remainingEffortDisabled);

    boolean getActualEffortDisabled();

    void setActualEffortDisabled(boolean actualEffortDisabled);

    boolean getEstimatedEffortDisabled();

    void setEstimatedEffortDisabled(boolean estimatedEffortDisabled);

    boolean getPointsDisabled();

    void setPointsDisabled(boolean pointsDisabled);

    /**
     * Only the unit id has a setter; the unit key is read-only here.
     */
    String getTrackerUnitId();

    void setTrackerUnitId(String trackerUnitId);

    TrackerUnitKey getTrackerUnitKey();
}
