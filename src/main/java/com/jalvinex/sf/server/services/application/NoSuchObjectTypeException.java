/*
 * Signals a failed lookup of an object type by name; the message is the prefix followed by the
 * name, so "Task" gives "No such object type: Task".
 */
package com.jalvinex.sf.server.services.application;

import com.jalvinex.sf.common.SfSystemException;

/**
 * Unchecked exception thrown when the application registry holds no object type of the given name.
 */
public class NoSuchObjectTypeException extends SfSystemException {
    public static final String CODE_NO_SUCH_OBJECT_TYPE = "No such object type: ";

    /**
     * @param name the name that was not found
     */
    public NoSuchObjectTypeException(String name) {
        super(CODE_NO_SUCH_OBJECT_TYPE + name);
    }
}
