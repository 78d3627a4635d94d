/*
 * Declares a store of messages grouped by queue name: creating a message returns its GuidKey, and
 * messages are listed per queue from a start index. Single messages are read, deleted or ignored
 * by key, each declared to throw NoSuchObjectException, and reading one may also fail with
 * MessageDeserializationException. The wait methods return a boolean, and initialize and
 * deinitialize take ServiceMetaData.
 */
package com.jalvinex.sf.server.services.storedmessage;

import com.jalvinex.sf.common.NoSuchObjectException;
import com.jalvinex.sf.common.SfApplicationException;
import com.jalvinex.sf.server.services.ServiceMetaData;
import com.jalvinex.sf.server.types.GuidKey;

import java.util.List;

public interface StoredMessageService {

    /**
     * Name under which the StoredMessageService is registered.
     */
    public static final String SERVICE_NAME = "StoredMessageService";

    void initialize(ServiceMetaData smd) throws SfApplicationException;

    GuidKey createStoredMessage(String queue, Object message);

    long getLastMessageTime(final String queue);

    List getStoredMessages(final String queue, final int startElement);

    List getStoredMessages(final String queue, final int startElement,
                           final boolean ignoredEvents);

    StoredMessageDO getStoredMessageData(GuidKey id)
                                  throws NoSuchObjectException,
                                         MessageDeserializationException;

    void deleteStoredMessage(GuidKey id) throws NoSuchObjectException;

    void ignoreStoredMessage(GuidKey id) throws NoSuchObjectException;

    public boolean waitForEmptyEventQueue();

    public boolean waitForAllEmptyEventQueues();

    boolean waitForEmptyEventQueue(final String queue);

    void deinitialize(ServiceMetaData smd) throws SfApplicationException;
}
