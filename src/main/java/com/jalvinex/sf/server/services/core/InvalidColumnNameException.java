/*
 * Signals a missing column by name; String.valueOf makes a null name give the message "null"
 * instead of failing.
 */
package com.jalvinex.sf.server.services.core;

import com.jalvinex.sf.common.SfSystemException;

/**
 * Thrown when a data list has no column of the given name. The message is the name.
 */
public class InvalidColumnNameException extends SfSystemException {

    public InvalidColumnNameException(String columnName) {
        super(String.valueOf(columnName));
    }
}
