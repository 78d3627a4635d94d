package com.jalvinex.sf.common.util;

import com.jalvinex.sf.common.NoSuchObjectException;
import com.jalvinex.sf.server.types.VersionedObject;

/**
 * Thrown when the asked version of an object does not exist (a kind of NoSuchObjectException).
 */
public class NoSuchVersionedObjectException extends NoSuchObjectException {

    /**
     * @param versionedObject the object and version that do not exist
     */
    public NoSuchVersionedObjectException(VersionedObject versionedObject) {
        super(versionedObject == null ? (String) null
                : "No version " + versionedObject.getVersionNumber() + " of " + versionedObject.getObjectKey());
    }

}
