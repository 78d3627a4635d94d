/*
 * Accepts an event only when its category is exactly "object.Commit" or
 * "object.Commit.hide_monitoring_details", and rejects every other category.
 */
package com.jalvinex.sf.server.apps.scm;

import com.jalvinex.sf.common.logger.Logger;
import com.jalvinex.sf.server.services.event.Event;
import com.jalvinex.sf.server.services.event.EventFilter;
import com.jalvinex.sf.server.services.event.EventFilterException;

public class ScmCommitEventFilter implements EventFilter {

    /**
     * Class level logger.
     */
    private static Logger smLogger = Logger.getLogger(ScmAccessChangeFilter.class);

    /**
     * {@inheritDoc}
     *
     * @see com.jalvinex.sf.server.services.event.EventFilter#filterPass(com.jalvinex.sf.server.services.event.Event)
     */
    public boolean filterPass(Event event) throws EventFilterException {
        String category = event.getEventCategory();
        // Each constant string is the receiver of equals, so a null category gives false instead
        // of throwing.
        return "object.Commit".equals(category) || "object.Commit.hide_monitoring_details".equals(category);
    }
}
