/*
 * Removes a user from document reviews when a user update changes that user's status to removed.
 * The inner filter admits only events in the "object.user" category with operation "update".
 * notifyEvent then compares the user object from before and after the update, and calls the
 * document service only on that status change.
 */
package com.jalvinex.sf.server.services.docman;

import com.jalvinex.sf.common.SfApplicationException;
import com.jalvinex.sf.server.services.ServiceUtil;
import com.jalvinex.sf.server.services.event.Event;
import com.jalvinex.sf.server.services.event.EventFilter;
import com.jalvinex.sf.server.services.event.EventFilterException;
import com.jalvinex.sf.server.services.event.EventListener;
import com.jalvinex.sf.server.services.event.UserEvent;
import com.jalvinex.sf.server.services.user.UserDO;
import com.jalvinex.sf.server.services.user.UserStatus;

/**
 * Removes users from document reviews when they are removed.
 */
public class DocumentUserEventListener implements EventListener{
    /**
     * Listens for events associated with User Event object
     */
    public void notifyEvent(Event event) throws SfApplicationException {
        // The service is looked up for every event, before the type check.
        DocumentService documentService = ServiceUtil.getDocumentService();
        if (event instanceof UserEvent) {
            UserEvent userEvent = (UserEvent)event;
            UserDO originalDO = (UserDO) userEvent.getOriginalDO();
            UserDO updatedDO = (UserDO) userEvent.getUpdateDO();
            // Acts only on the change into REMOVED, so later updates to an already removed user do
            // not repeat the removal.
            if (!originalDO.getStatus().equals(UserStatus.REMOVED) && updatedDO.getStatus().equals(UserStatus.REMOVED)) {
                documentService.removeDocumentReviewer(updatedDO);
            }
        }
    }

       /**
        * Returns a filter that passes user update events.
        */
       public EventFilter getEventFilter() {
           return new DocumentUserEventFilter();
       }
       
       /**
        * Inner class, so each instance is tied to its listener instance.
        */
       class DocumentUserEventFilter implements EventFilter {
           public boolean filterPass(Event event) throws EventFilterException {
               // An event passes only if it is in the user category and is an update.
               if (event.eventInCategory("object.user") && event.getEventOperation().equals("update")) {
                   return true;
               } else
                   return false;
           }
       }

}
