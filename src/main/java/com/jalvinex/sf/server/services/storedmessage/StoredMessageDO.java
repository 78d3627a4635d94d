/*
 * Holds one stored message: the name of its queue, the time it was created and content of any
 * type. Two distinct messages with the same queue, creation time and content are equal and hash
 * alike.
 */
package com.jalvinex.sf.server.services.storedmessage;

import com.jalvinex.sf.server.services.core.DOUtil;
import java.io.Serializable;
import java.util.Date;

/**
 * A message kept in a queue of stored messages until it has been processed.
 */
public class StoredMessageDO implements Cloneable, Serializable {

    private String mQueue;
    private Date mDateCreated;
    private Object mContent;

    public StoredMessageDO() {
    }

    /**
     * Object.clone copies fields shallowly, so the clone shares its Date and content objects with
     * this message.
     */
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    public String getQueue() {
        return mQueue;
    }

    public void setQueue(String queue) {
        mQueue = queue;
    }

    public Date getDateCreated() {
        return mDateCreated;
    }

    public void setDateCreated(Date dateCreated) {
        mDateCreated = dateCreated;
    }

    public Object getContent() {
        return mContent;
    }

    public void setContent(Object content) {
        mContent = content;
    }

    /**
     * Only an object of exactly this class can be equal, and each of the three fields must pass
     * DOUtil.compare.
     */
    public boolean equals(Object object) {
        if (object == null || getClass() != object.getClass()) {
            return false;
        }
        StoredMessageDO other = (StoredMessageDO) object;
        return DOUtil.compare(getQueue(), other.getQueue()) &&
                DOUtil.compare(getDateCreated(), other.getDateCreated()) &&
                DOUtil.compare(getContent(), other.getContent());
    }

    public int hashCode() {
        // Weights the field hashes by 1, 31 and 961 (31 squared), using 0 for a null field; e.g. a
        // queue hash of 2, a null date and a content hash of 1 give 2 + 0 + 961 = 963. Sums wrap
        // on int overflow.
        return (mQueue == null ? 0 : mQueue.hashCode()) * 1 + (mDateCreated == null ? 0 : mDateCreated.hashCode()) * 31 + (mContent == null ? 0 : mContent.hashCode()) * 961;
    }

    public String toString() {
        StringBuffer buffer = new StringBuffer("[StoredMessageDO ");
        buffer.append("queue = ").append(mQueue).append(", ");
        buffer.append("dateCreated = ").append(mDateCreated).append(", ");
        buffer.append("content = ").append(mContent).append(", ");
        buffer.append("]");
        return buffer.toString();
    }
}
