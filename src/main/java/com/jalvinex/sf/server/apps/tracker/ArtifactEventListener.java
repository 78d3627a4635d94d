package com.jalvinex.sf.server.apps.tracker;

import com.jalvinex.sf.common.NoSuchObjectException;
import com.jalvinex.sf.common.SfSystemException;
import com.jalvinex.sf.server.apps.planning.PlanningFolderStatsHelper;
import com.jalvinex.sf.server.apps.planning.PlanningFolderStatsLocal;
import com.jalvinex.sf.server.services.ServiceUtil;
import com.jalvinex.sf.server.services.event.Event;
import com.jalvinex.sf.server.services.event.EventFilter;
import com.jalvinex.sf.server.services.event.EventFilterException;
import com.jalvinex.sf.server.services.event.EventListener;
import com.jalvinex.sf.server.services.event.ItemEvent;
import com.jalvinex.sf.server.services.field.FieldDO;
import com.jalvinex.sf.server.services.field.FieldService;
import com.jalvinex.sf.server.services.tracker.ArtifactDO;
import com.jalvinex.sf.server.types.ArtifactType;
import com.jalvinex.sf.server.types.PlanningFolderKey;
import com.jalvinex.sf.server.types.TrackerKey;

/**
 * Listen to Artifact change events and adjust the number of artifact's based on the changed data.
 *
 */
public class ArtifactEventListener implements EventListener
{
    private static final boolean INCREMENT = true;
    private static final boolean DECREMENT = !INCREMENT;

    /**
     * @see EventListener
     */
    @Override
    public void notifyEvent( final Event event )
    {
        // The casts rely on ArtifactEventFilter having let through only artifact ItemEvents. Any
        // other event type fails here with a ClassCastException.
        ItemEvent itemEvent = (ItemEvent) event;
        ArtifactDO originalArtifact = (ArtifactDO) itemEvent.getOriginalDO();
        ArtifactDO updatedArtifact = (ArtifactDO) itemEvent.getUpdateDO();

        // First update the artifacts tracker count.
        updateArtifactCounts( originalArtifact, updatedArtifact, event.getEventOperation() );
        updatePlanningFolderStats( originalArtifact, updatedArtifact, event.getEventOperation() );
    }

    /**
     * Update the tracker counts for an artifact.
     * Called internally by notifyEvent(), but should not really ever be called by another object.
     * Use the notifyEvent() call instead, and allow this method to be called as needed.
     * This method updates the artifact open stat counts. These filed are used to show the number of
     * open or closed items within a tracker.
     *
     * @param originalArtifact The original data that the event is bound to. If this is the Create event this is
     *                         the state of the data before the create. If this is a Delete event this is the state
     *                         of the object before it was deleted. If this is an Update event this is the state of the data
     *                         before the update was applied.
     * @param updatedArtifact  The most current data that the event is bound to. If this is the Create event this is
     *                         the state of the data after the Create operation. If this is an Update event this is
     *                         the state of the data after the update was applied.
     * @param eventOperation   The operation being performed. This is the same string that is returned by Event.getEventOperation()
     */
    private void updateArtifactCounts( final ArtifactDO originalArtifact, final ArtifactDO updatedArtifact, final String eventOperation )
    {
        TrackerKey originalTrackerId = (TrackerKey) originalArtifact.getFolderId();
        TrackerKey updatedTrackerId = (TrackerKey) updatedArtifact.getFolderId();
        // Only the status class "Open" counts as open. Any other class, including null, counts as
        // not open.
        boolean isOriginalOpen = "Open".equals( originalArtifact.getStatusClass() );
        boolean isUpdatedOpen = "Open".equals( updatedArtifact.getStatusClass() );
        boolean isMove = !originalTrackerId.equals( updatedTrackerId );

        // get the counts for the tracker the artifact belonged to before the event; the updated
        // tracker's counts are fetched separately only when the artifact moved
        ArtifactCountsLocal originalArtifactCounts = ArtifactCountsHelper.getArtifactCounts( originalTrackerId );
        ArtifactCountsLocal updatedArtifactCounts;
        if( isMove )
        {
            updatedArtifactCounts = ArtifactCountsHelper.getArtifactCounts( updatedTrackerId );
        }
        else
        {
            // When the tracker is unchanged, both references point at one counts object, so paired
            // DECREMENT/INCREMENT calls cancel or shift within the same tracker.
            updatedArtifactCounts = originalArtifactCounts;
        }
        // The disabled flag is passed along so the helper can honour a tracker whose points field
        // is turned off. The original tracker is looked up again only after a move.
        boolean updatedPointFieldDisabled = isFieldDisabled( updatedTrackerId, "points" );
        boolean originalPointFieldDisabled = false;
        if( isMove )
        {
            originalPointFieldDisabled = isFieldDisabled( originalTrackerId, "points" );
        }
        else
        {
            originalPointFieldDisabled = updatedPointFieldDisabled;
        }

        if( "create".equals( eventOperation ) )
        {
            // Priority counts cover open artifacts only, so closed artifacts never touch them.
            ArtifactCountsHelper.updateStatusCount( updatedArtifactCounts, updatedArtifact.getStatusClass(), INCREMENT );
            ArtifactCountsHelper.updatePointsCount( updatedArtifactCounts, updatedArtifact, INCREMENT, updatedPointFieldDisabled );
            if( isUpdatedOpen )
            {
                ArtifactCountsHelper.updatePriorityCount( updatedArtifactCounts, updatedArtifact.getPriority(), INCREMENT );
            }
        }
        else if( "delete".equals( eventOperation ) )
        {
            ArtifactCountsHelper.updateStatusCount( updatedArtifactCounts, updatedArtifact.getStatusClass(), DECREMENT );
            ArtifactCountsHelper.updatePointsCount( updatedArtifactCounts, updatedArtifact, DECREMENT, updatedPointFieldDisabled );
            if( isUpdatedOpen )
            {
                ArtifactCountsHelper.updatePriorityCount( updatedArtifactCounts, updatedArtifact.getPriority(), DECREMENT );
            }
        }
        else // update
        {
            // Only the open/not-open split matters here. A move between two non-open status
            // classes leaves the status and priority counts untouched.
            boolean sameMetaStatus = (isOriginalOpen == isUpdatedOpen);
            boolean isPrioChanged = (updatedArtifact.getPriority() != originalArtifact.getPriority());
            if( isMove )
            {
                ArtifactCountsHelper.updateStatusCount( originalArtifactCounts, originalArtifact.getStatusClass(), DECREMENT );
                ArtifactCountsHelper.updateStatusCount( updatedArtifactCounts, updatedArtifact.getStatusClass(), INCREMENT );
                if( isOriginalOpen )
                {
                    ArtifactCountsHelper.updatePriorityCount( originalArtifactCounts, originalArtifact.getPriority(), DECREMENT );
                }
                if( isUpdatedOpen )
                {
                    ArtifactCountsHelper.updatePriorityCount( updatedArtifactCounts, updatedArtifact.getPriority(), INCREMENT );
                }
            }
            else
            {
                // Worked case with priority unchanged, going Open to closed: "Open" count -1, new
                // class +1, old priority -1. Going closed to Open: old class -1, "Open" +1,
                // priority +1. Original and updated priority are equal here, so either can be
                // used.
                if( !sameMetaStatus )
                {
                    ArtifactCountsHelper.updateStatusCount( originalArtifactCounts, originalArtifact.getStatusClass(), DECREMENT );
                    ArtifactCountsHelper.updateStatusCount( updatedArtifactCounts, updatedArtifact.getStatusClass(), INCREMENT );
                    // If an issue priority already has changed, don't change it here as well.
                    if( !isPrioChanged )
                    {
                        if( isOriginalOpen )
                        {
                            ArtifactCountsHelper.updatePriorityCount( originalArtifactCounts, originalArtifact.getPriority(), DECREMENT );
                        }
                        else
                        {
                            ArtifactCountsHelper.updatePriorityCount( updatedArtifactCounts, originalArtifact.getPriority(), INCREMENT );
                        }
                    }
                }
                // When priority changes, the old priority is removed only if it was counted
                // (open), and the new one is added only if it now counts (open). Open to Open,
                // priority 2 to 3: priority 2 -1, priority 3 +1.
                if( isPrioChanged )
                {
                    if( isUpdatedOpen )
                    {
                        ArtifactCountsHelper.updatePriorityCount( updatedArtifactCounts, updatedArtifact.getPriority(), INCREMENT );
                    }
                    if( isOriginalOpen )
                    {
                        ArtifactCountsHelper.updatePriorityCount( originalArtifactCounts, originalArtifact.getPriority(), DECREMENT );
                    }
                }
            }

            // update no matter what
            ArtifactCountsHelper.updatePointsCount( originalArtifactCounts, originalArtifact, false, originalPointFieldDisabled );
            ArtifactCountsHelper.updatePointsCount( updatedArtifactCounts, updatedArtifact, true, updatedPointFieldDisabled );
        }
    }


    /**
     * Update the stats counts of a planning folder if needed for an artifact.
     * This is the second half of the tracker stats listener. The process here is very similar
     * to updateArtifactCounts(). Please see updateArtifactCounts() for more details about this
     * logic.
     *
     * @param originalArtifact The original data that the event is bound to. If this is the Create event this is
     *                         the state of the data before the create. If this is a Delete event this is the state
     *                         of the object before it was deleted. If this is an Update event this is the state of the data
     *                         before the update was applied.
     * @param updatedArtifact  The most current data that the event is bound to. If this is the Create event this is
     *                         the state of the data after the Create operation. If this is an Update event this is
     *                         the state of the data after the update was applied.
     * @param eventOperation   The operation being performed. This is the same string that is returned by Event.getEventOperation()
     */
    private void updatePlanningFolderStats( final ArtifactDO originalArtifact, final ArtifactDO updatedArtifact, final String eventOperation )
    {
        PlanningFolderKey originalPlanningFolderId = originalArtifact.getPlanningFolderId();
        PlanningFolderKey updatedPlanningFolderId = updatedArtifact.getPlanningFolderId();

        // shortcut: if the artifact used to belong to no planning folder and still does not, then do not update anything
        if( originalPlanningFolderId == null && updatedPlanningFolderId == null )
        {
            return;
        }

        TrackerKey originalTrackerId = (TrackerKey) originalArtifact.getFolderId();
        TrackerKey updatedTrackerId = (TrackerKey) updatedArtifact.getFolderId();
        boolean isOriginalOpen = "Open".equals( originalArtifact.getStatusClass() );
        boolean isUpdatedOpen = "Open".equals( updatedArtifact.getStatusClass() );

        PlanningFolderStatsLocal originalPlanningFolderStats = null;
        if( originalPlanningFolderId != null )
        {
            originalPlanningFolderStats = PlanningFolderStatsHelper.getPlanningFolderStats( originalPlanningFolderId );
        }

        // Entering or leaving a planning folder (one side null) counts as a move, the same as
        // switching between two folders.
        boolean isPlanningFolderMove = (originalPlanningFolderId == null || updatedPlanningFolderId == null || !originalPlanningFolderId.equals( updatedPlanningFolderId ));
        PlanningFolderStatsLocal updatedPlanningFolderStats;
        if( isPlanningFolderMove && updatedPlanningFolderId != null )
        {
            updatedPlanningFolderStats = PlanningFolderStatsHelper.getPlanningFolderStats( updatedPlanningFolderId );
        }
        else
        {
            // Without a move, both ids are equal and non-null, so a single stats object serves
            // both sides. The update-branch calls on the updated side are guarded by a null check
            // on updatedPlanningFolderId.
            updatedPlanningFolderStats = originalPlanningFolderStats;
        }

        boolean updatedEstEffortDisabled = isFieldDisabled( updatedTrackerId, "estimatedEffort" );
        boolean originalEstEffortDisabled = updatedEstEffortDisabled;
        boolean updatedActEffortDisabled = isFieldDisabled( updatedTrackerId, "actualEffort" );
        boolean originalActEffortDisabled = updatedActEffortDisabled;
        boolean updatedRemEffortDisabled = isFieldDisabled( updatedTrackerId, "remainingEffort" );
        boolean originalRemEffortDisabled = updatedRemEffortDisabled;
        boolean updatedPointFieldDisabled = isFieldDisabled( updatedTrackerId, "points" );
        boolean originalPointFieldDisabled = updatedPointFieldDisabled;
        // The original tracker's flags are fetched only when the artifact changed tracker.
        // Otherwise they reuse the updated tracker's flags.
        if( !updatedTrackerId.equals( originalTrackerId ) )
        {
            originalPointFieldDisabled = isFieldDisabled( originalTrackerId, "points" );
            originalEstEffortDisabled = isFieldDisabled( originalTrackerId, "estimatedEffort" );
            originalActEffortDisabled = isFieldDisabled( originalTrackerId, "actualEffort" );
            originalRemEffortDisabled = isFieldDisabled( originalTrackerId, "remainingEffort" );
        }

        if( "create".equals( eventOperation ) )
        {
            PlanningFolderStatsHelper.updateStatusCount( updatedPlanningFolderStats, updatedArtifact.getStatusClass(), INCREMENT );
            if( isUpdatedOpen )
            {
                PlanningFolderStatsHelper.updatePriorityCount( updatedPlanningFolderStats, updatedArtifact.getPriority(), INCREMENT );
            }
            PlanningFolderStatsHelper.updateEffortCounts( updatedPlanningFolderStats, updatedArtifact, INCREMENT, updatedEstEffortDisabled, updatedActEffortDisabled, updatedRemEffortDisabled );
            PlanningFolderStatsHelper.updatePointsCount( updatedPlanningFolderStats, updatedArtifact, INCREMENT, updatedPointFieldDisabled );
        }
        else if( "delete".equals( eventOperation ) )
        {
            PlanningFolderStatsHelper.updateStatusCount( updatedPlanningFolderStats, updatedArtifact.getStatusClass(), DECREMENT );
            if( isUpdatedOpen )
            {
                PlanningFolderStatsHelper.updatePriorityCount( updatedPlanningFolderStats, updatedArtifact.getPriority(), DECREMENT );
            }
            PlanningFolderStatsHelper.updateEffortCounts( updatedPlanningFolderStats, updatedArtifact, DECREMENT, updatedEstEffortDisabled, updatedActEffortDisabled, updatedRemEffortDisabled );
            PlanningFolderStatsHelper.updatePointsCount( updatedPlanningFolderStats, updatedArtifact, DECREMENT, updatedPointFieldDisabled );
        }
        else // update
        {
            boolean isPrioChanged = (updatedArtifact.getPriority() != originalArtifact.getPriority());
            if( originalPlanningFolderId != null )
            {
                // On every update, effort and points are taken from the old folder and added to
                // the new one, even without a folder move. Estimated effort 5 to 8 in one folder:
                // -5 then +8, so +3.
                PlanningFolderStatsHelper.updateEffortCounts( originalPlanningFolderStats, originalArtifact, DECREMENT, originalEstEffortDisabled, originalActEffortDisabled, originalRemEffortDisabled );
                PlanningFolderStatsHelper.updatePointsCount( originalPlanningFolderStats, originalArtifact, false, originalPointFieldDisabled );
            }
            if( updatedPlanningFolderId != null )
            {
                PlanningFolderStatsHelper.updateEffortCounts( updatedPlanningFolderStats, updatedArtifact, true, updatedEstEffortDisabled, updatedActEffortDisabled, updatedRemEffortDisabled );
                PlanningFolderStatsHelper.updatePointsCount( updatedPlanningFolderStats, updatedArtifact, true, updatedPointFieldDisabled );
            }
            // Each side is guarded separately, so entering a folder only increments and leaving
            // one only decrements.
            if( isPlanningFolderMove )
            {
                if( originalPlanningFolderId != null )
                {
                    PlanningFolderStatsHelper.updateStatusCount( originalPlanningFolderStats, originalArtifact.getStatusClass(), DECREMENT );
                }
                if( updatedPlanningFolderId != null )
                {
                    PlanningFolderStatsHelper.updateStatusCount( updatedPlanningFolderStats, updatedArtifact.getStatusClass(), INCREMENT );
                }
                if( isOriginalOpen && originalPlanningFolderId != null )
                {
                    PlanningFolderStatsHelper.updatePriorityCount( originalPlanningFolderStats, originalArtifact.getPriority(), DECREMENT );
                }
                if( isUpdatedOpen && updatedPlanningFolderId != null )
                {
                    PlanningFolderStatsHelper.updatePriorityCount( updatedPlanningFolderStats, updatedArtifact.getPriority(), INCREMENT );
                }
            }
            else
            {
                // Here both folder ids are non-null and equal, so original and updated stats are
                // the same object. The logic mirrors the non-move case in updateArtifactCounts.
                boolean sameMetaStatus = (isOriginalOpen == isUpdatedOpen);
                if( !sameMetaStatus )
                {
                    PlanningFolderStatsHelper.updateStatusCount( originalPlanningFolderStats, originalArtifact.getStatusClass(), DECREMENT );
                    PlanningFolderStatsHelper.updateStatusCount( updatedPlanningFolderStats, updatedArtifact.getStatusClass(), INCREMENT );
                    // Skipping this when the priority changed avoids counting the priority twice;
                    // the isPrioChanged block handles it.
                    if( !isPrioChanged )
                    {
                        // Don't modify the priority here if has already been modified in the section below.
                        if( isOriginalOpen )
                        {
                            PlanningFolderStatsHelper.updatePriorityCount( originalPlanningFolderStats, originalArtifact.getPriority(), DECREMENT );
                        }
                        else
                        {
                            PlanningFolderStatsHelper.updatePriorityCount( updatedPlanningFolderStats, originalArtifact.getPriority(), INCREMENT );
                        }
                    }
                }
                if( isPrioChanged )
                {
                    if( isUpdatedOpen )
                    {
                        PlanningFolderStatsHelper.updatePriorityCount( updatedPlanningFolderStats, updatedArtifact.getPriority(), INCREMENT );
                    }
                    if( isOriginalOpen )
                    {
                        PlanningFolderStatsHelper.updatePriorityCount( originalPlanningFolderStats, originalArtifact.getPriority(), DECREMENT );
                    }
                }
            }
        }
    }

    /**
     * EventFilter that will only pass Tracker Artifact ItemEvents (create, update, and delete).
     * ItemEvents that are part of a project delete context are not passed.
     *
     */
    public static class ArtifactEventFilter implements EventFilter
    {
        @Override
        public boolean filterPass( final Event event ) throws EventFilterException
        {
            // Events raised while a project is being deleted are rejected, so no per-artifact
            // count updates happen then.
            if( event.eventInCategory( "object.item" ) && !event.isProjectDeleteContext() )
            {
                ItemEvent itemEvent = (ItemEvent) event;
                return ArtifactType.getType().equals( itemEvent.getObjectType() );
            }
            else
            {
                return false;
            }
        }
    }

    /**
     * This runs once per field per tracker on each event. A tracker without the named field makes
     * the lookup fail, and the listener rethrows that as the unchecked SfSystemException.
     */
    private boolean isFieldDisabled( final TrackerKey trackerKey, final String fieldName )
    {
        FieldService fieldService = ServiceUtil.getFieldService();
        try
        {
            FieldDO fieldDO = fieldService.getFieldData( trackerKey, fieldName );
            boolean isFieldDisabled = fieldDO.getIsDisabled();
            return isFieldDisabled;
        }
        catch( NoSuchObjectException e )
        {
            throw new SfSystemException( e );
        }
    }
}
