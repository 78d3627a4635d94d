/*
 * Entity bean logic for a message stored on a named queue, whose object content is kept as
 * Java-serialized bytes. ejbCreate assigns a generated id, the queue, the content and a timestamp
 * sequence; getContent and setContent translate between the object and the persisted byte array
 * that subclasses supply through the abstract accessors.
 */
package com.jalvinex.sf.server.apps.sfmain.storedmessage;

import com.jalvinex.sf.server.apps.sfmain.ejb.SfEntityBean;
import com.jalvinex.sf.server.services.storedmessage.MessageDeserializationException;
import com.jalvinex.sf.server.types.GuidKey;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import javax.ejb.CreateException;
import javax.ejb.EJBException;

/**
 * The business methods for the {@link StoredMessageLocal} interface
 */
public abstract class StoredMessageBean extends SfEntityBean {

    // prefix for generated GUIDs
    private static final String GUID_PREFIX = "stom";

    /**
     * Returns null as container-managed creation requires; the key comes from the id field set
     * here.
     */
    public String ejbCreate(String queue, Object content) throws CreateException {
        setId(GuidKey.newKey(GUID_PREFIX).getGuid());
        setQueue(queue);
        setContent(content);
        // The creation time in milliseconds serves as the ordering key and later as the creation
        // date, so messages created in the same millisecond share a value.
        setSequence(System.currentTimeMillis());
        return null;
    }

    public void ejbPostCreate(String queue, Object content) {
    }

    public abstract String getId();

    public abstract void setId(String id);

    public GuidKey key() {
        return new GuidKey(getId());
    }

    public abstract String getQueue();

    public abstract void setQueue(String queue);

    public abstract byte[] getContentBinary();

    public abstract void setContentBinary(byte[] contentBinary);

    public Object getContent() throws MessageDeserializationException {
        ObjectInputStream ois = null;
        try {
            // Each call deserializes the stored bytes afresh; content stored as null reads back as
            // null.
            ois = new ObjectInputStream(new ByteArrayInputStream(getContentBinary()));
            return ois.readObject();
        } catch (IOException e) {
            throw new MessageDeserializationException(e);
        } catch (ClassNotFoundException e) {
            throw new MessageDeserializationException(e);
        } finally {
            try {
                if (ois != null) {
                    ois.close();
                }
            } catch (IOException e) {
                throw new MessageDeserializationException(e);
            }
        }
    }

    public void setContent(Object content) {
        ByteArrayOutputStream byos = new ByteArrayOutputStream();
        ObjectOutputStream oos = null;
        try {
            oos = new ObjectOutputStream(byos);
            // Content that is not Serializable makes writeObject throw, which is rethrown as
            // EJBException and leaves the stored bytes unchanged.
            oos.writeObject(content);
            // Flushed before toByteArray so buffered object data is in the byte array.
            oos.flush();
            setContentBinary(byos.toByteArray());
        } catch (IOException e) {
            throw new EJBException(e);
        } finally {
            try {
                if (oos != null) {
                    oos.close();
                }
            } catch (IOException e) {
                throw new EJBException("error closing the outputStream", e);
            }
        }
    }

    public abstract long getSequence();

    public abstract void setSequence(long sequence);

}
