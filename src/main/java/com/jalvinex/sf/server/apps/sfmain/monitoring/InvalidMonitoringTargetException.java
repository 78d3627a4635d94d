package com.jalvinex.sf.server.apps.sfmain.monitoring;

import com.jalvinex.sf.common.SfApplicationException;
import com.jalvinex.sf.server.types.ObjectType;

/**
 * Exception for the case of a user trying to monitor non folder or object type.
 *
 */
public class InvalidMonitoringTargetException extends SfApplicationException {

    /**
     * Constructor
     *
     * @param objectType  Null if can't determine the object type.
     */
    public InvalidMonitoringTargetException(ObjectType objectType) {
        // A null object type gives a message ending in "Unknown" instead of failing while the
        // exception is built.
        super("Tried to monitor an object that was not a folder or an item: " +
        		(objectType == null ? "Unknown" : objectType.getTypeString()));
    }

}
