/*
 * Removes the relationships of an object once that object is deleted. The event service asks
 * getEventFilter which events to deliver, and the filter passes only object-category delete
 * events. notifyEvent then hands the deleted object's key to the relationship service.
 */
package com.jalvinex.sf.server.apps.sfmain.relationship;

import com.jalvinex.sf.common.NoSuchObjectException;
import com.jalvinex.sf.common.SfApplicationException;
import com.jalvinex.sf.common.SfSystemException;
import com.jalvinex.sf.server.services.ServiceUtil;
import com.jalvinex.sf.server.services.event.Event;
import com.jalvinex.sf.server.services.event.EventCategoryFilter;
import com.jalvinex.sf.server.services.event.EventFilter;
import com.jalvinex.sf.server.services.event.EventListener;
import com.jalvinex.sf.server.services.event.IllegalEventCategoryException;
import com.jalvinex.sf.server.services.event.ObjectEvent;
import com.jalvinex.sf.server.services.relationship.RelationshipService;
import com.jalvinex.sf.server.types.ObjectKey;
import com.jalvinex.sf.server.types.ObjectType;
import com.jalvinex.sf.server.types.RelationshipType;
import com.jalvinex.sf.server.types.UserType;

public class RelationshipEventListener
    implements EventListener {

    public RelationshipEventListener() {
    }


    public void notifyEvent(Event event)
        throws SfApplicationException {

        RelationshipService relationshipService = ServiceUtil.getRelationshipService();

        // The cast depends on the filter admitting only object events; any other Event subtype
        // would raise ClassCastException here.
        ObjectEvent objectEvent = (ObjectEvent) event;
        ObjectKey objectKey = objectEvent.getObjectId();
        ObjectType objectType = objectKey.getObjectType();
        boolean isProjectDeleteContext = objectEvent.isProjectDeleteContext();

        // Relationship and user objects are skipped, so only other object types trigger cleanup.
        // The project-delete flag is passed through unchanged.
        if ((objectType != RelationshipType.getType()) && (objectType != UserType.getType())) {
            try {
                // A NoSuchObjectException from the service is swallowed, so handling the delete
                // event still completes.
                relationshipService.deleteAllRelationships(objectKey, isProjectDeleteContext);
            }
            catch (NoSuchObjectException e) {
                // ignored
            }
        }
    }


    public EventFilter getEventFilter() {
        // A new filter is built on each call.
        return new RelationshipEventFilter();
    }

    class RelationshipEventFilter
        extends EventCategoryFilter {

        public RelationshipEventFilter() {
            try {
                passEventCategory("object");
                passEventOperation("delete");
            }
            catch (IllegalEventCategoryException e) {
                // The checked category error is rethrown unchecked, so an unknown category makes
                // the filter fail as it is constructed.
                throw new SfSystemException(e);
            }
        }
    }
}
