/*
 * Persistence for asynchronous events, addressed by a string key returned when an event is stored.
 */
package com.jalvinex.sf.server.apps.sfmain.event2;

import com.jalvinex.sf.server.services.event2.Event2;

import java.util.List;

public interface EventStore {
    List<String> listEvents();

    Event2 getEvent(String storedKey);

    String storeEvent(Event2 event);

    void deleteEvent(String storedKey);
}
