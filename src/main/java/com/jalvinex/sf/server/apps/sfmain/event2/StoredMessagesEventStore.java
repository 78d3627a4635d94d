/*
 * Keeps events as stored messages in one named queue through the stored message service, using
 * each message's GUID string as the key. Reads report a missing or unreadable message as null, and
 * deletes retry while the message cannot yet be found.
 */
package com.jalvinex.sf.server.apps.sfmain.event2;

import com.jalvinex.sf.common.NoSuchObjectException;
import com.jalvinex.sf.common.logger.Logger;
import com.jalvinex.sf.server.services.ServiceUtil;
import com.jalvinex.sf.server.services.event2.Event2;
import com.jalvinex.sf.server.services.storedmessage.StoredMessageDO;
import com.jalvinex.sf.server.services.storedmessage.StoredMessageService;
import com.jalvinex.sf.server.types.GuidKey;

import java.util.ArrayList;
import java.util.List;

public class StoredMessagesEventStore implements EventStore {

    private static Logger smLogger = Logger.getLogger(StoredMessagesEventStore.class);

    public static final String EVENT2_QUEUE = "Event2Queue";

    public List<String> listEvents() {
        StoredMessageService storedMessageService = ServiceUtil.getStoredMessageService();
        // Lists every message key in the event queue and converts each key to its GUID string.
        List<GuidKey> storedGuids = storedMessageService.getStoredMessages(EVENT2_QUEUE, 0);

        List<String> result = new ArrayList<String>(storedGuids.size());

        for (GuidKey key : storedGuids) {
            result.add(key.getGuid());
        }

        return result;
    }

    public Event2 getEvent(String storedKey) {
        StoredMessageService storedMessageService = ServiceUtil.getStoredMessageService();
        StoredMessageDO messageData = null;

        // Any Throwable is mapped to null, which callers polling for the stored copy treat as not
        // yet available.
        try {
            messageData = storedMessageService.getStoredMessageData(new GuidKey(storedKey));
        } catch (Throwable e) {
            // object was deleted by someone else??
            return null;
        }
        // The content is cast to Event2, so a message of another type fails here.
        return (Event2) messageData.getContent();
    }

    public void deleteEvent(String storedKey) {
        StoredMessageService storedMessageService = ServiceUtil.getStoredMessageService();
        boolean deleted = false;
        NoSuchObjectException error = null;

        // Up to 100 tries, 100 ms apart, about 10 seconds in all; only NoSuchObjectException is
        // retried, and any other failure propagates.
        for (int i = 0; !deleted && i < 100; i++) {
            try {
                storedMessageService.deleteStoredMessage(new GuidKey(storedKey));
                deleted = true;
                // Clearing the error means a delete that succeeds after earlier misses logs
                // nothing.
                error = null;
            } catch (NoSuchObjectException e) {
                // the message may not be visible yet; retry after a short pause
                error = e;

                try {
                    // An interrupted pause is logged and the loop goes on to the next try.
                    Thread.sleep(100);
                } catch (InterruptedException e1) {
                    smLogger.warn(e1.getMessage(), e1);
                }
            }
        }

        // Warns only when every try failed to find the message.
        if (error != null) {
            smLogger.warn(error.getMessage(), error);
        }
    }

    public String storeEvent(Event2 event) {
        StoredMessageService storedMessageService = ServiceUtil.getStoredMessageService();
        // Returns the GUID of the new stored message, which is the key for later reads and
        // deletes.
        GuidKey storedMessageKey = storedMessageService.createStoredMessage(EVENT2_QUEUE, event);
        return storedMessageKey.getGuid();
    }
}
