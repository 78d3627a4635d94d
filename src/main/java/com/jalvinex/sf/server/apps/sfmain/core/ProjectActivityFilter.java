package com.jalvinex.sf.server.apps.sfmain.core;

import com.jalvinex.sf.server.services.event.Event;
import com.jalvinex.sf.server.services.event.EventFilter;
import com.jalvinex.sf.server.services.event.EventFilterException;
import com.jalvinex.sf.server.services.event.ObjectEvent;
import com.jalvinex.sf.server.types.ArtifactHistoryType;

/**
 * Event filter that only passes item, folder and project events
 * but ignores history entries for artifacts.
 */
public class ProjectActivityFilter implements EventFilter {

    @Override
    public boolean filterPass(Event event) throws EventFilterException {
        // Only item, folder and project events count as project activity; all other events are
        // rejected here.
        if (!event.eventInCategory("object.item")
                && !event.eventInCategory("object.folder")
                && !event.eventInCategory("object.project")) {
            return false;
        }
        // Events that pass the category check are treated as ObjectEvent so their object type can
        // be read.
        if (ArtifactHistoryType.getType().equals(((ObjectEvent) event).getObjectType())) {
            // events on artifact history objects are ignored
            return false;
        }
        return true;
    }
}
