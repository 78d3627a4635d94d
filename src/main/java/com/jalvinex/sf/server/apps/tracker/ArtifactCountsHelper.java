package com.jalvinex.sf.server.apps.tracker;

import com.jalvinex.sf.common.SfSystemException;
import com.jalvinex.sf.server.apps.sfmain.core.DataCache;
import com.jalvinex.sf.server.common.querygenerator.Query;
import com.jalvinex.sf.server.common.querygenerator.QueryConstants;
import com.jalvinex.sf.server.common.querygenerator.clause.EqualityClause;
import com.jalvinex.sf.server.common.querygenerator.clause.JoinClause;
import com.jalvinex.sf.server.common.querygenerator.element.FieldElement;
import com.jalvinex.sf.server.fields.tracker.ArtifactCountsFields;
import com.jalvinex.sf.server.fields.tracker.TrackerFields;
import com.jalvinex.sf.server.services.tracker.ArtifactDO;
import com.jalvinex.sf.server.types.ProjectKey;
import com.jalvinex.sf.server.types.TrackerKey;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import javax.ejb.CreateException;
import javax.ejb.FinderException;
import javax.ejb.RemoveException;

/**
 * ArtifactCountsLocal helper class.
 */
public class ArtifactCountsHelper {


    /**
     * Holds the guids of projects whose trackers have all been checked for a counts row. A guid
     * missing here only means the next verifyArtifactCounts call checks the project again. Access
     * is guarded by synchronizing on the map itself.
     */
    private static final Map INITIALIZED_PROJECTS = new DataCache(50);

    /**
     * Initializes any artifact counts of the project's trackers that don't exist.
     *
     * @param projectKey the key of the project whose artifacts counts are to be verified.
     */
    public static void verifyArtifactCounts(final ProjectKey projectKey) {
        // The lock covers only this cache lookup, not the queries below. Two callers for one
        // project can therefore both run the loop, but initializeArtifactCounts is static
        // synchronized, so the row creations themselves run one at a time.
        synchronized (INITIALIZED_PROJECTS) {
            if (INITIALIZED_PROJECTS.containsKey(projectKey.getGuid())) {
                return;
            }
        }

        // Trackers of the project minus those already joined to a counts row are the ones left to
        // initialize. The contains check relies on both sets holding equal TrackerKeys.
        Set trackerIds = getTrackerIds(projectKey);
        Set initializedTrackerIds = getIntitializedTrackerIds(projectKey);

        for (Iterator i = trackerIds.iterator(); i.hasNext();) {
            TrackerKey trackerKey = (TrackerKey) i.next();
            if (!initializedTrackerIds.contains(trackerKey)) {
                initializeArtifactCounts(trackerKey);
            }
        }
        // The project is marked only after every missing row was created, so an exception from
        // initializeArtifactCounts leaves it unmarked and a later call retries it.
        synchronized (INITIALIZED_PROJECTS) {
            INITIALIZED_PROJECTS.put(projectKey.getGuid(), projectKey.getGuid());
        }
    }

    /**
     * Initializes the artifact counts for the tracker through the tracker helper bean.
     *
     * @param trackerKey the tracker that this ArtifactCountsLocal is for
     * @return the initialized ArtifactCountsLocal
     */
    public static synchronized ArtifactCountsLocal initializeArtifactCounts(
            final TrackerKey trackerKey) {
        TrackerHelperLocal trackerHelperLocal;
        try {
            // A helper bean is created on every call, and CreateException is rethrown unchecked as
            // SfSystemException.
            trackerHelperLocal = TrackerHelperUtil.localHome().create();
        } catch (CreateException e) {
            throw new SfSystemException(e);
        }
        return trackerHelperLocal.initializeArtifactCounts(trackerKey);
    }

    /**
     * Get the tracker ids of all the tracker that have a one-to-one mapping
     * with a row in ArtifactCountsLocal.
     *
     * @param projectKey the key of the project to check for artifacts.
     * @return A HashSet of TrackerKeys
     */
    private static Set getIntitializedTrackerIds(final ProjectKey projectKey) {

        // Create the field references
        ArtifactCountsFields artifactCountsFields = new ArtifactCountsFields();
        TrackerFields trackerFields = new TrackerFields();

        // Create the query
        Query query = new Query();
        FieldElement projectId = query.addMember(trackerFields.extensionFolder().project()
                .id(), "project_id");
        FieldElement trackerId = query.addMember(trackerFields.id(), "tracker_id");
        FieldElement artifactsCountTrackerId = query.addMember(artifactCountsFields.trackerId(),
                "count_tracker_id");

        query.addWhere(new EqualityClause(projectId, QueryConstants.EQUAL,
                projectKey.getGuid()));
        // The join keeps only trackers that have a matching counts row, so trackers without one
        // are absent from the result.
        query.addWhere(new JoinClause(trackerId, artifactsCountTrackerId));
        query.addSelect(trackerId);

        // Execute query
        return (Set)query.selectSingle(new HashSet(), null);
    }

    /**
     * Get the tracker ids of all the trackers for the project.
     *
     * @param projectKey The key to search by.
     * @return The tracker ids as a Set of TrackerKeys.
     */
    private static Set getTrackerIds(final ProjectKey projectKey) {
        // Create field references
        TrackerFields trackerFields = new TrackerFields();

        // Create the query object
        Query query = new Query();
        FieldElement trackerId = query.addMember(trackerFields.id(),
                "tracker_id");
        FieldElement projectId = query.addMember(
                trackerFields.extensionFolder().project().id(),
                "project_id");
        query.addWhere(new EqualityClause(projectId, QueryConstants.EQUAL,
                projectKey.getGuid()));
        query.addSelect(trackerId);

        // Execute query
        return (Set) query.selectSingle(new HashSet(), null);
    }

    /**
     * Get the ArtifactCountsLocal for the Tracker, initializing it if it isn't found.
     * @param trackerKey the primary key of the tracker
     * @return the ArtifactCountsLocal for the Tracker
     */
    public static ArtifactCountsLocal getArtifactCounts(final TrackerKey trackerKey) {
        ArtifactCountsLocal artifactCounts;
        try {
            ArtifactCountsLocalHome artifactCountsLocalHome = ArtifactCountsUtil.localHome();
            artifactCounts = artifactCountsLocalHome.findArtifactCountsByTracker(
                    trackerKey.getGuid());
        } catch (FinderException e) {
            // Any FinderException is taken to mean no counts row exists, and a new row is created
            // and returned instead.
            artifactCounts = initializeArtifactCounts(trackerKey);
        }
        return artifactCounts;
    }

    /**
     * Update the status counts for the artifactCounts.
     * @param artifactCounts the ArtifactCountsLocal to update
     * @param statusClass the statusClass of the status that changed
     * @param increment value of increment/decrement the counts
     */
    public static void updateStatusCount(ArtifactCountsLocal artifactCounts,
                                         final String statusClass,
                                         final boolean increment) {
        // Update open and closed counts
        int offset = increment ? 1 : -1;
        updateStatusCount(artifactCounts, statusClass, offset);
    }


    /**
     * Update the status counts for the artifactCounts.
     * @param artifactCounts the ArtifactCountsLocal to update
     * @param statusClass the statusClass of the status that changed
     * @param offset how much to increase the open or closed count by
     */
    public static void updateStatusCount(ArtifactCountsLocal artifactCounts,
                                         final String statusClass, final int offset) {
        // This is an exact, case-sensitive match on "Open"; every other value, including null,
        // adjusts the closed count.
        if ("Open".equals(statusClass)) {
            artifactCounts.setOpen(artifactCounts.getOpen() + offset);
        } else {
            // Any status that is not open is considered to be closed
            artifactCounts.setClosed(artifactCounts.getClosed() + offset);
        }
    }

    /**
     * Update the priority counts for the artifactCounts
     * @param artifactCounts the ArtifactCountsLocal to update
     * @param priority the priority (0 to 5) whose count changes
     * @param increment true is added, false if removed.
     */
    public static void updatePriorityCount(ArtifactCountsLocal artifactCounts,
                                           final int priority,
                                           final boolean increment) {
        // Update priority counts
        int offset = increment ? 1 : -1;

        // Only the open priority counts are kept. A priority outside 0 to 5 throws
        // SfSystemException without changing any count.
        switch (priority) {
            case 0:
                artifactCounts.setOpenPriority0(artifactCounts.getOpenPriority0() + offset);
                break;
            case 1:
                artifactCounts.setOpenPriority1(artifactCounts.getOpenPriority1() + offset);
                break;
            case 2:
                artifactCounts.setOpenPriority2(artifactCounts.getOpenPriority2() + offset);
                break;
            case 3:
                artifactCounts.setOpenPriority3(artifactCounts.getOpenPriority3() + offset);
                break;
            case 4:
                artifactCounts.setOpenPriority4(artifactCounts.getOpenPriority4() + offset);
                break;
            case 5:
                artifactCounts.setOpenPriority5(artifactCounts.getOpenPriority5() + offset);
                break;
            default:
                throw new SfSystemException("Unknown priority: " + priority);
        }
    }

    /**
     * Updates the points counts for the artifactCounts
     *
     * @param artifactCounts     the ArtifactCountsLocal to update
     * @param artifactDO         the artifactDO that changed
     * @param add                true is added, false if removed.
     * @param pointFieldDisabled true if point field is disabled
     */
    public static void updatePointsCount(final ArtifactCountsLocal artifactCounts,
                                         final ArtifactDO artifactDO,
                                         final boolean add,
                                         final boolean pointFieldDisabled) {
        // Update points counts
        int offset = add ? artifactDO.getPoints() : -1 * artifactDO.getPoints();
        // Removing an artifact with 8 points gives an offset of -8. When the point field is
        // disabled, neither points total changes.
        if (pointFieldDisabled) {
            return;
        }

        // Unlike updateStatusCount, only "Open" and "Close" are accepted here; any other status
        // class, including null, throws.
        if ("Open".equals(artifactDO.getStatusClass())) {
            artifactCounts.setOpenPoints(artifactCounts.getOpenPoints() + offset);
        } else if ("Close".equals(artifactDO.getStatusClass())) {
            artifactCounts.setClosedPoints(artifactCounts.getClosedPoints() + offset);
        } else {
            throw new SfSystemException("Unknown status class: "
                    + artifactDO.getStatusClass());
        }
    }


    /**
     * Reset the points count for all the artifacts in the tracker
     *
     * @param trackerKey tracker to reset
     */
    public static void resetPointsCount(final TrackerKey trackerKey) {
        try {
            ArtifactCountsLocalHome artifactCountsLocalHome = ArtifactCountsUtil.localHome();
            ArtifactCountsLocal artifactCounts = artifactCountsLocalHome.findArtifactCountsByTracker(
                    trackerKey.getGuid());
            // Only the "openPoints" and "closedPoints" entries are applied, and other keys in the
            // map are skipped.
            Map statusCounts = TrackerSummaryListQuery.getStatusCounts(trackerKey);

            Iterator i = statusCounts.entrySet().iterator();
            while (i.hasNext()) {
                Map.Entry entry = (Map.Entry)i.next();
                String statusClass = (String) entry.getKey();
                int points = (Integer) entry.getValue();

                if ("openPoints".equals(statusClass)) {
                    artifactCounts.setOpenPoints(points);
                } else if ("closedPoints".equals(statusClass)) {
                    artifactCounts.setClosedPoints(points);
                }
            }
        } catch (FinderException e) {
            // When the tracker has no row, a new one is created and the gathered points are not
            // applied to it.
            initializeArtifactCounts(trackerKey);
        }
    }

    /**
     * Deletes the tracker's counts row if it exists and drops the project from
     * INITIALIZED_PROJECTS, so the next verifyArtifactCounts call rechecks every tracker of that
     * project. A missing row is not an error; RemoveException is rethrown as SfSystemException.
     */
    public static void deleteRowAndRemoveProjectFromDataCache(final TrackerKey trackerKey,
                                                              final ProjectKey projectKey) {
        try {
            ArtifactCountsLocalHome artifactCountsLocalHome = ArtifactCountsUtil.localHome();
            ArtifactCountsLocal artifactCounts = artifactCountsLocalHome
                    .findArtifactCountsByTracker(trackerKey.getGuid());
            artifactCounts.remove();
        } catch (FinderException e) {
            // It is ok if the row doesn't exist
        } catch (RemoveException e) {
            throw new SfSystemException(e);
        }
        synchronized (INITIALIZED_PROJECTS) {
            // The project is dropped even when no row was found.
            INITIALIZED_PROJECTS.remove(projectKey.getGuid());
        }
    }
}
