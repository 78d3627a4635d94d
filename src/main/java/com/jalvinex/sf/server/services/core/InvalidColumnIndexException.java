/*
 * Signals a missing column by id: the int constructor turns 5 into the message "columnId: 5", and
 * the String one keeps its message as given.
 */
package com.jalvinex.sf.server.services.core;

import com.jalvinex.sf.common.SfSystemException;

/**
 * Thrown when a data list has no column of the given id or position.
 */
public class InvalidColumnIndexException extends SfSystemException {

    public InvalidColumnIndexException(int columnIndex) {
        super("columnId: " + columnIndex);
    }

    public InvalidColumnIndexException(String message) {
        super(message);
    }
}
