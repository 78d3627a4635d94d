/*
 * Carries the key of the object whose update was refused, both as the exception message and as a
 * field that getObjectKey reads back.
 */
package com.jalvinex.sf.server.services.core;

import com.jalvinex.sf.common.SfApplicationException;
import com.jalvinex.sf.server.types.ObjectKey;

/**
 * Thrown when an update carries a version number other than the stored one: the object was changed
 * by someone else since the caller read it. The message is the id of the object.
 */
public class VersionMismatchException extends SfApplicationException {

    private ObjectKey mObjectKey;

    /**
     * Leaves the key null and sets no message.
     */
    public VersionMismatchException() {
        super();
    }

    /**
     * @param objectKey the id of the object whose version did not match
     */
    public VersionMismatchException(ObjectKey objectKey) {
        // String.valueOf turns a null key into the message "null" instead of throwing.
        super(String.valueOf(objectKey));
        mObjectKey = objectKey;
    }

    /**
     * @return the id of the object whose version did not match, or null
     */
    public ObjectKey getObjectKey() {
        return mObjectKey;
    }

}
