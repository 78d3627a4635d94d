/*
 * Signals a failed lookup of a table schema by name; the message is the constant prefix followed
 * by the name, so "Users" gives "No such table: Users".
 */
package com.jalvinex.sf.server.services.application;

import com.jalvinex.sf.common.SfSystemException;

/**
 * Unchecked exception thrown when the application registry holds no table schema of the given name.
 */
public class NoSuchTableException extends SfSystemException {
    public static final String CODE_NO_SUCH_TABLE = "No such table: ";

    /**
     * @param name the name that was not found
     */
    public NoSuchTableException(String name) {
        super(CODE_NO_SUCH_TABLE + name);
    }
}
