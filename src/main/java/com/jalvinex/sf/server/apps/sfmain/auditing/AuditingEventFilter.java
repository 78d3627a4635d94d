/*
 * Chooses which events reach the auditing listener. Only AuditableEvent instances pass, and an
 * ItemEvent whose object type equals ArtifactHistoryType.getType() is dropped even when it is
 * auditable. A per-thread flag, shared through a public constant, lets one thread mark its own
 * events.
 */
package com.jalvinex.sf.server.apps.sfmain.auditing;

import com.jalvinex.sf.server.services.auditing.AuditableEvent;
import com.jalvinex.sf.server.services.event.Event;
import com.jalvinex.sf.server.services.event.EventFilter;
import com.jalvinex.sf.server.services.event.EventFilterException;
import com.jalvinex.sf.server.services.event.ItemEvent;
import com.jalvinex.sf.server.types.ArtifactHistoryType;

/**
 * Passes the auditable events to the auditing listener, except those of artifact history entries,
 * which are no stored items (ArtifactHistoryDOBuilder gives them all the key artfhis0000).
 */
public class AuditingEventFilter implements EventFilter {

    /**
     * Thread-local flag, false at first. While a thread holds true, the events it raises don't
     * update the recent access of the current user.
     */
    public static final ThreadLocal<Boolean> RECENT_ACCESS_OVERRIDE_SET_TO_FALSE = new ThreadLocal<Boolean>() {

        @Override
        protected Boolean initialValue() {
            // Each thread sees FALSE until it sets its own value. The flag is a plain ThreadLocal,
            // so a value set on one thread is never seen by threads it starts.
            return Boolean.FALSE;
        }
    };

    /**
     * @see EventFilter#filterPass
     */
    @Override
    public boolean filterPass(Event event) throws EventFilterException {
        // For example, an auditable event that is not an item event always passes, and an
        // auditable item event passes unless its type is artifact history.
        return event instanceof AuditableEvent && !(event instanceof ItemEvent
                && ArtifactHistoryType.getType().equals(((ItemEvent) event).getObjectType()));
    }
}
