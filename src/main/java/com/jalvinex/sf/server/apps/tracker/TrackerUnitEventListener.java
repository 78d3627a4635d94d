/*
 * Removes every tracker unit of a project when that project is deleted. The event service can call
 * getEventFilter to pass only project delete events, and notifyEvent repeats that test before
 * acting. It then hands the deleted project's key to a tracker units helper bean obtained on each
 * call.
 */
package com.jalvinex.sf.server.apps.tracker;

import com.jalvinex.sf.common.SfSystemException;
import com.jalvinex.sf.common.logger.Logger;
import com.jalvinex.sf.server.services.core.ProjectDO;
import com.jalvinex.sf.server.services.event.Event;
import com.jalvinex.sf.server.services.event.EventFilter;
import com.jalvinex.sf.server.services.event.EventFilterException;
import com.jalvinex.sf.server.services.event.EventListener;
import com.jalvinex.sf.server.services.event.ProjectEvent;

import javax.ejb.CreateException;

/**
 * Listens for project delete events and removes the tracker units of the deleted project.
 */
public class TrackerUnitEventListener implements EventListener {

    private final static Logger smLogger = Logger.getLogger(TrackerUnitEventListener.class);

    public void notifyEvent(Event event) {
        if (smLogger.isDebugEnabled()) {
            smLogger.debug("in start notifyEvent");
        }
        // Same category and operation test as the filter; it guards the casts below, which would
        // throw ClassCastException for events of other kinds.
        if (event.eventInCategory("object.project")
            && "delete".equals(event.getEventOperation())) {
            ProjectDO projectDO = (ProjectDO) ((ProjectEvent) event).getOriginalDO();
            getTrackerUnitHelper().deleteAllUnitsForProject(projectDO.key());
        }
        if (smLogger.isDebugEnabled()) {
            smLogger.debug("end notifyEvent");
        }
    }


    /**
     * Creates a fresh helper bean from its local home on every call; a CreateException is wrapped
     * in SfSystemException, so callers see no checked exception.
     */
    private TrackerUnitsHelperLocal getTrackerUnitHelper() {
        try {
            return com.jalvinex.sf.server.apps.tracker.TrackerUnitsHelperUtil.localHome().create();
        } catch (CreateException e) {
            throw new SfSystemException(e);
        }
    }


    public EventFilter getEventFilter() {
        return new TrackerUnitEventFilter();
    }

    private static class TrackerUnitEventFilter implements EventFilter {
        public boolean filterPass(Event event) throws EventFilterException {
            if (event.eventInCategory("object.project")
                && "delete".equals(event.getEventOperation())) {
                return true;
            }
            return false;
        }
    }

}
