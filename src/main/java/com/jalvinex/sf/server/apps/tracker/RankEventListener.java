/*
 * Keeps artifact ranks consistent when artifacts are updated or deleted and when planning folders
 * are moved, by handing each event to the artifact rank helper EJB. RankEventFilter passes only
 * artifact update and delete events and planning folder move events, and the casts in notifyEvent
 * to ItemEvent, FolderEvent, ArtifactDO and FolderDO rely on events being of those kinds. When a
 * rank change overflows the rank range, the listener reshuffles the ranks of the whole project and
 * retries the change once. A second overflow is thrown as SfSystemException.
 */
package com.jalvinex.sf.server.apps.tracker;

import com.jalvinex.sf.common.SfSystemException;
import com.jalvinex.sf.common.logger.Logger;
import com.jalvinex.sf.server.services.core.FolderDO;
import com.jalvinex.sf.server.services.event.Event;
import com.jalvinex.sf.server.services.event.EventFilter;
import com.jalvinex.sf.server.services.event.EventFilterException;
import com.jalvinex.sf.server.services.event.EventListener;
import com.jalvinex.sf.server.services.event.FolderEvent;
import com.jalvinex.sf.server.services.event.ItemEvent;
import com.jalvinex.sf.server.services.tracker.ArtifactDO;
import com.jalvinex.sf.server.services.tracker.OverflowRankException;
import com.jalvinex.sf.server.types.ArtifactType;
import com.jalvinex.sf.server.types.PlanningFolderType;

import javax.ejb.CreateException;

/**
 * Event listener that keeps artifact ranks in sync with artifact and planning folder changes.
 *
 */
public class RankEventListener implements EventListener {

    private static final Logger smLogger = Logger.getLogger(RankEventListener.class);

    /**
     * Handles artifact update and delete events and planning folder move events
     */
    @Override
    public void notifyEvent(Event event) {
        if (smLogger.isDebugEnabled()) {
            smLogger.debug("in start notifyEvent");
        }
        // Artifact events: an update may have changed the planning folder, so both the before and
        // after states are passed, while a delete needs only the key.
        if (event.eventInCategory("object.item")) {
            if ("update".equals(event.getEventOperation())) {

                ArtifactDO originalArtifactDO = (ArtifactDO) ((ItemEvent) event).getOriginalDO();
                ArtifactDO updatedArtifactDO = (ArtifactDO) ((ItemEvent) event).getUpdateDO();
                try {
                    getArtifactRankHelper().handlePlanningFolderChange(originalArtifactDO, updatedArtifactDO);
                }
                catch (OverflowRankException e) {
                    // The retry runs inside its own try, so a second OverflowRankException ends
                    // the event as SfSystemException instead of starting another reshuffle.
                    try {
                        // rank limit reached; reshuffle the entire project rank range
                        // and then retry the artifact rank change
                        if (smLogger.isDebugEnabled()) {
                            smLogger.debug("OverflowRankException encountered while doing handlePlanningFolderChange");
                        }
                        // The project is taken from the original DO, that is, the project the
                        // artifact belonged to before the update.
                        getArtifactRankHelper().reshuffleProject(originalArtifactDO.getProjectId().getGuid());
                        getArtifactRankHelper().handlePlanningFolderChange(originalArtifactDO, updatedArtifactDO);
                    }
                    catch (OverflowRankException f) {
                        // if we get another OverflowRankException, just fail the move with a system exception
                        throw new SfSystemException(f);
                    }
                }
            } else if ("delete".equals(event.getEventOperation())) {
                ArtifactDO originalArtifactDO = (ArtifactDO) ((ItemEvent) event).getOriginalDO();
                // Only the deleted artifact's key is passed on; the original DO is read just to
                // get it.
                getArtifactRankHelper().handleArtifactDelete(originalArtifactDO.key());
            }
        } else if (event.eventInCategory("object.folder")) {
            // This branch does not check the operation; for folder events the filter admits only
            // moves.
            FolderDO originalPlanningFolderDO = (FolderDO) ((FolderEvent) event).getOriginalDO();
            FolderDO updatedPlanningFolderDO = (FolderDO) ((FolderEvent) event).getUpdateDO();
            try {
                getArtifactRankHelper().handlePlanningFolderMove(originalPlanningFolderDO,
                        updatedPlanningFolderDO);
            }
            catch (OverflowRankException e) {
                try {
                    // rank limit reached; reshuffle the entire project rank range
                    // and then retry the planning folder move
                    if (smLogger.isDebugEnabled()) {
                        smLogger.debug("OverflowRankException encountered while doing handlePlanningFolderMove");
                    }
                    // Overflow is handled the same way as for artifacts: reshuffle the project of
                    // the original folder, then retry the move once.
                    getArtifactRankHelper().reshuffleProject(originalPlanningFolderDO.getProjectId().getGuid());
                    getArtifactRankHelper().handlePlanningFolderMove(originalPlanningFolderDO, updatedPlanningFolderDO);
                }
                catch (OverflowRankException f) {
                    // if we get another OverflowRankException, just fail the move with a system exception
                    throw new SfSystemException(f);
                }
            }
        }
        if (smLogger.isDebugEnabled()) {
            smLogger.debug("end notifyEvent");
        }

    }

    /**
     * Get a handle to the artifact rank helper session EJB.
     *
     * @return A handle to the artifact rank helper session EJB.
     */
    private ArtifactRankHelperLocal getArtifactRankHelper() {
        try {
            // A new local helper instance is created on every call, so no helper is held between
            // events; CreateException is wrapped as the unchecked SfSystemException.
            return ArtifactRankHelperUtil.localHome().create();
        }
        catch (CreateException e) {
            throw new SfSystemException(e);
        }
    }

    public static class RankEventFilter implements EventFilter {
        @Override
        public boolean filterPass(Event event) throws EventFilterException {
            if (event.eventInCategory("object.item")) {
                ItemEvent itemEvent = (ItemEvent) event;
                // Passes artifact events whose operation is update or delete; other item types and
                // other operations are rejected.
                return ArtifactType.getType().equals(itemEvent.getObjectType()) &&
                        (event.getEventOperation().equals("update") ||
                                event.getEventOperation().equals("delete"));
            } else if (event.eventInCategory("object.folder")) {
                FolderEvent folderEvent = (FolderEvent) event;
                // Passes only planning folder moves; other folder types and other operations are
                // rejected.
                return PlanningFolderType.getType().equals(folderEvent.getObjectType()) &&
                        event.getEventOperation().equals("move");
            } else {
                // Events in any other category are rejected.
                return false;
            }
        }
    }

    /**
     * Returns a new filter instance on each call; the filter holds no state.
     */
    public EventFilter getEventFilter() {
        return new RankEventFilter();
    }
}
