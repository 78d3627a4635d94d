/*
 * Deletes every attachment of an item once that item is deleted. Its filter passes only events in
 * the "object.item" category whose operation is "delete". For those events, notifyEvent asks the
 * attachment service to remove all attachments keyed by the event's object id.
 */
package com.jalvinex.sf.server.apps.sfmain.attachment;

import com.jalvinex.sf.server.services.ServiceUtil;
import com.jalvinex.sf.server.services.attachment.AttachmentService;
import com.jalvinex.sf.server.services.event.Event;
import com.jalvinex.sf.server.services.event.EventFilter;
import com.jalvinex.sf.server.services.event.EventFilterException;
import com.jalvinex.sf.server.services.event.EventListener;
import com.jalvinex.sf.server.services.event.ObjectEvent;
import com.jalvinex.sf.server.types.ObjectKey;

public class AttachmentEventListener implements EventListener {

    ////////////////////////////////////////// Methods which come from the EventListener interface //////////////////////////////////////////

    public void notifyEvent(Event event) {
        // The cast assumes the filter has already limited delivery to item events; a
        // non-ObjectEvent reaching here would throw ClassCastException.
        ObjectEvent objectEvent = (ObjectEvent) event;
        ObjectKey objectId = objectEvent.getObjectId();
        AttachmentService attachmentService = ServiceUtil.getAttachmentService();
        // Removes all attachments belonging to the deleted object in a single service call.
        attachmentService.deleteAllAttachments(objectId);
    }

    /**
     * A fresh filter instance is returned on every call; it holds no state.
     */
    public EventFilter getEventFilter() {
        return new AttachmentEventFilter();
    }

    /////////////////////////////////////////////////// Inner class to allow for EventFilter matching /////////////////////////////////////////

    class AttachmentEventFilter implements EventFilter {

        ////////////////////////////////////////// Methods which come from the EventFilter interface //////////////////////////////////////////

        public boolean filterPass(Event event) throws EventFilterException {
            // Both conditions must hold: a delete event in another category, or another operation
            // on an item, does not pass.
            return (event.eventInCategory("object.item") && event.getEventOperation().equals("delete"));
        }
    }
}
