/*
 * Local business interface of the stored-message helper session bean, through which callers
 * create, list, count, read, delete and ignore messages on named queues.
 */
package com.jalvinex.sf.server.apps.sfmain.storedmessage;

import com.jalvinex.sf.common.NoSuchObjectException;
import com.jalvinex.sf.server.apps.sfmain.ejb.SfSessionLocal;
import com.jalvinex.sf.server.services.storedmessage.MessageDeserializationException;
import com.jalvinex.sf.server.services.storedmessage.StoredMessageDO;
import com.jalvinex.sf.server.types.GuidKey;

import java.util.List;

public interface StoredMessageHelperLocal extends SfSessionLocal {

    GuidKey createStoredMessage(String queue, Object content);

    /**
     * A count of zero or less returns every matching id; a positive count limits the result to
     * that many.
     */
    List getStoredMessages(String queue, int count, boolean suppressDebugLogging);

    int getStoredMessagesCount(String queue);

    StoredMessageDO getStoredMessageData(GuidKey messageId) throws NoSuchObjectException, MessageDeserializationException;

    void deleteStoredMessage(GuidKey messageId) throws NoSuchObjectException;

    void ignoreStoredMessage(GuidKey messageId) throws NoSuchObjectException;

    String getContextClass();
}
