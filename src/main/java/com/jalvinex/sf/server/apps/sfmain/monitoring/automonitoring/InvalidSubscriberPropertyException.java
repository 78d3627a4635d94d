package com.jalvinex.sf.server.apps.sfmain.monitoring.automonitoring;

import com.jalvinex.sf.common.SfSystemException;
import com.jalvinex.sf.server.types.ObjectType;

/**
 * The exception thrown when a property used to determine if a subscription should be automatically created is not valid
 * for a particular object.
 *
 */
public class InvalidSubscriberPropertyException extends SfSystemException {

    /**
     * Exception constructor
     *
     * @param objectType   ObjectType for object containing invalid property
     * @param propertyName String name for invalid property
     */
    InvalidSubscriberPropertyException(ObjectType objectType, String propertyName) {
        // The message has the form "Invalid subscriber property - <type string>:<property name>";
        // objectType must be non-null.
        super("Invalid subscriber property - " + objectType.getTypeString() + ":" + propertyName);
    }
}
