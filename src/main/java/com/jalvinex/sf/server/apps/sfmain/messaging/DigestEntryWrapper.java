/*
 * Unpersisted snapshot of a digest entry, built by getMessagesFromDigest from its stored id,
 * source and message.
 */
package com.jalvinex.sf.server.apps.sfmain.messaging;

import com.jalvinex.sf.server.services.messaging.Message;
import com.jalvinex.sf.server.services.messaging.MessageSource;

/**
 * A wrapper class for the non-CMP parts of DigestEntryCMP.
 *
 */
public class DigestEntryWrapper {

    /**
     * Primary key of the stored entry; clearDigestEntries removes the entry by this value.
     */
    private String mEntryId;
    private Message mMessage;
    private MessageSource mMessageSource;

    public DigestEntryWrapper(String id, MessageSource messageSource, Message message) {
        mEntryId = id;
        mMessageSource = messageSource;
        mMessage = message;
    }

    String getId() {
        return mEntryId;
    }

    Message getMessage() {
        return mMessage;
    }
    
    MessageSource getMessageSource() {
        return mMessageSource;
    }
}
