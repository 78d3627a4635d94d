/*
 * Keeps tracker data in step with events raised elsewhere in the server. Removing or deleting a
 * user, or removing a project member, unassigns that user's artifacts. A change to the disabled
 * flag of a field named "points" updates planning statistics and tracker settings. Deleting a
 * tracker unit moves trackers and planning folders back to a base unit. The nested filter decides
 * which events reach notifyEvent, which then dispatches on the event's runtime class and looks up
 * services on each call.
 */
package com.jalvinex.sf.server.services.tracker;

import com.jalvinex.sf.common.SfApplicationException;
import com.jalvinex.sf.common.SfSystemException;
import com.jalvinex.sf.server.apps.planning.PlanningFolderStatsHelper;
import com.jalvinex.sf.server.apps.tracker.ArtifactCountsHelper;
import com.jalvinex.sf.server.apps.tracker.TrackerHelperLocal;
import com.jalvinex.sf.server.apps.tracker.TrackerHelperUtil;
import com.jalvinex.sf.server.services.ServiceUtil;
import com.jalvinex.sf.server.services.event.Event;
import com.jalvinex.sf.server.services.event.EventFilter;
import com.jalvinex.sf.server.services.event.EventFilterException;
import com.jalvinex.sf.server.services.event.EventListener;
import com.jalvinex.sf.server.services.event.FieldEvent;
import com.jalvinex.sf.server.services.event.ProjectMembershipEvent;
import com.jalvinex.sf.server.services.event.TrackerUnitEvent;
import com.jalvinex.sf.server.services.event.UserEvent;
import com.jalvinex.sf.server.services.field.FieldDO;
import com.jalvinex.sf.server.services.planning.PlanningFolderService;
import com.jalvinex.sf.server.services.user.UserDO;
import com.jalvinex.sf.server.services.user.UserStatus;
import com.jalvinex.sf.server.types.ProjectKey;
import com.jalvinex.sf.server.types.TrackerKey;

import javax.ejb.CreateException;
import javax.ejb.FinderException;

public class TrackerEventListener implements EventListener {

    public void notifyEvent(Event event) throws SfApplicationException { 
        TrackerService trackerService = ServiceUtil.getTrackerService();
        if (event instanceof UserEvent) {
            UserEvent userEvent = ((UserEvent)event);
            UserDO userDO = (UserDO)userEvent.getUpdateDO();

            // Updates pass the filter too, so on an update only a REMOVED status leads to
            // unassignment. The username is then read from the original DO, which holds the values
            // from before the change.
            if (userDO.getStatus().equals(UserStatus.REMOVED) ||  event.getEventOperation().equals("delete")) {
                userDO = (UserDO)userEvent.getOriginalDO();
                String username = userDO.getUsername();
                trackerService.unassignArtifactsFor(username);
            }
        } else if (event instanceof ProjectMembershipEvent) {
            ProjectMembershipEvent projectMembershipEvent = ((ProjectMembershipEvent)event);
            String username = projectMembershipEvent.getUsername();
            ProjectKey projectKey = projectMembershipEvent.getProjectKey();
            // Unassignment here is limited to the given project, unlike the user branch, which
            // passes only the username.
            trackerService.unassignArtifactsFor(username, projectKey);  
        } else if (event instanceof FieldEvent) {
            FieldEvent fieldEvent = (FieldEvent)event; 
            FieldDO originalDO = (FieldDO)fieldEvent.getOriginalDO();
            FieldDO updateDO = (FieldDO)fieldEvent.getUpdateDO();
            // Only the "points" field is handled, and only when its disabled flag actually
            // flipped, for example from true to false. Every other field update is ignored.
            if ("points".equals(originalDO.getName()) && originalDO.getIsDisabled() != updateDO.getIsDisabled()) {
            	// The statistics helper receives the old flag, while the tracker helper on the
            	// next line receives the new one.
            	PlanningFolderStatsHelper.updatePointsCountByTracker(updateDO.getFolderId().getGuid(), originalDO.getIsDisabled());
            	getTrackerHelper().setPointsFieldDisableData((TrackerKey)updateDO.getFolderId(), updateDO.getIsDisabled());
                // Reset points count
                if (!updateDO.getIsDisabled())
                    ArtifactCountsHelper.resetPointsCount((TrackerKey)updateDO.getFolderId());
            }
        } else if (event instanceof TrackerUnitEvent) {
            // Unit deletions that happen while a whole project is being deleted are skipped.
            // Trackers are reset before planning folders, and any failure from either call is
            // rethrown wrapped in SfSystemException.
            if (event.getEventOperation().equals("delete") && !event.isProjectDeleteContext()) {
                PlanningFolderService planningFolderService = ServiceUtil.getPlanningFolderService();
                TrackerUnitEvent trackerUnitEvent = ((TrackerUnitEvent) event);
                TrackerUnitDO unit = (TrackerUnitDO) trackerUnitEvent.getOriginalDO();
                try {
                trackerService.setTrackerUnitToBaseUnitBasedOnCurrentUnit(unit.key());
                planningFolderService.setPlanningFolderUnitToBaseUnitBasedOnCurrentUnit(unit.key());
                } catch (FinderException e) {
                    throw new SfSystemException(e);
                } catch (Exception e) {
                    throw new SfSystemException(e);
                }
            }
        }
    }

    public EventFilter getEventFilter() { 
        return new TrackerEventFilter();
    }

    class TrackerEventFilter implements EventFilter {
        /**
         * User-category events pass for delete or update. Otherwise only a member removal, a field
         * update or a tracker unit deletion passes, and everything else returns false.
         */
        public boolean filterPass(Event event) throws EventFilterException {
            if (event.eventInCategory("object.user")) {
                if (event.getEventOperation().equals("delete")) {
                    return true;
                }
                if (event.getEventOperation().equals("update")) {
                    return true;
                }
            } else {
                if (event.eventInCategory("ProjectMembership") && event.getEventOperation().equals("removeMember")) {
                    return true;
                }
                if (event instanceof FieldEvent) {
                    return (event.getEventOperation().equals("update"));
                }
                if (event instanceof TrackerUnitEvent) {
                    return (event.getEventOperation().equals("delete"));
                }
            }
            
            return false;
        }
    }

    private TrackerHelperLocal getTrackerHelper() {
        try {
        // A new local helper is created on every call, and a creation failure is wrapped in
        // SfSystemException.
        return TrackerHelperUtil.localHome().create();
        } catch(CreateException e) { throw new SfSystemException(e); }
    }

}
