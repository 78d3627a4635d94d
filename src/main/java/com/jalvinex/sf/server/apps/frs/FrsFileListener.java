package com.jalvinex.sf.server.apps.frs;

import com.jalvinex.sf.common.SfApplicationException;
import com.jalvinex.sf.server.services.ServiceUtil;
import com.jalvinex.sf.server.services.event.Event;
import com.jalvinex.sf.server.services.event.EventFilter;
import com.jalvinex.sf.server.services.event.EventFilterException;
import com.jalvinex.sf.server.services.event.EventListener;
import com.jalvinex.sf.server.services.event.ItemEvent;
import com.jalvinex.sf.server.services.event.ObjectEvent;
import com.jalvinex.sf.server.services.frs.FrsService;
import com.jalvinex.sf.server.types.FrsFileType;

/**
 * <code>FrsFileListener</code> invalidates the cached latest FRS file modification dates
 * when an item is created, updated, moved or deleted.
 *
 */
public class FrsFileListener implements EventListener
{

    /**
     * @param event The event being processed
     * @see com.jalvinex.sf.server.services.event.EventListener#notifyEvent(Event)
     */
    public void notifyEvent(Event event) throws SfApplicationException
    {
        // Events that are not object events are ignored.
        if (event instanceof ObjectEvent)
        {
            ObjectEvent objectEvent = (ObjectEvent) event;
            // Only create, update, move and delete operations on items trigger invalidation. Any
            // other operation leaves the cache as it is.
            if (objectEvent.eventInCategory("object.item") &&
                (event.getEventOperation().equals("create") ||
                event.getEventOperation().equals("update") ||
                event.getEventOperation().equals("move") ||
                event.getEventOperation().equals("delete")))
            {

                // The whole per-project map of latest file modification dates is dropped,
                // whichever item or project changed.
                FrsService frsService = ServiceUtil.getFrsService();
                frsService.invalidateCachedProjectFrsFileLastestModDateMap();
            }

        }
    }

    /**
     * Passes only item events whose object type is the FRS file type.
     */
    public static class FrsFileFilter implements EventFilter
    {

        /**
         * @param event The event being tested for a pass
         * @return true if the event passes the filter, false otherwise
         * @see com.jalvinex.sf.server.services.event.EventFilter#filterPass(Event)
         */
        public boolean filterPass(Event event) throws EventFilterException
        {
            if (event.eventInCategory("object.item"))
            {
                // Every event in the "object.item" category must be an ItemEvent, or this cast
                // throws ClassCastException.
                ItemEvent itemEvent = (ItemEvent) event;
                return FrsFileType.getType().equals(itemEvent.getObjectType());
            }
            // Events outside the item category never pass.
            return false;
        }

    }

}
