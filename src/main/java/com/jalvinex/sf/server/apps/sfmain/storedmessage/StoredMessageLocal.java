package com.jalvinex.sf.server.apps.sfmain.storedmessage;

import com.jalvinex.sf.server.services.storedmessage.MessageDeserializationException;
import com.jalvinex.sf.server.types.GuidKey;

import javax.ejb.EJBLocalObject;

/**
 * Local interface for Enterprise Bean: StoredMessage
 */
public interface StoredMessageLocal extends EJBLocalObject {
    /**
     * Returns the string id of this message, as distinct from the GuidKey returned by key().
     */
    public String getId();

    /**
     * Gets a key by which this StoredMessage may be uniquely identified.
     */
    public GuidKey key();

    /**
     * Gets an identifier for what "queue" this message is waiting to be processed on.
     */
    public String getQueue();

    public void setQueue(String queue);

    /**
     * Gets the stored object.
     */
    public Object getContent() throws MessageDeserializationException;

    /**
     * Stores the object that getContent returns; reading it back can fail with
     * MessageDeserializationException.
     */
    public void setContent(Object content);

    /**
     * Gets a sequence number for this message, used to ensure that messages can be returned in first-in-first-out order.
     */
    public long getSequence();

    /**
     * Sequence values decide first-in-first-out order, so later messages need higher values.
     */
    public void setSequence(long sequence);
}
