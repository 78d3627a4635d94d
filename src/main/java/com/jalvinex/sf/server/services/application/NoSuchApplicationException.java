/*
 * Signals a failed lookup of an application by name; the message is the constant prefix followed
 * by the name, so "crm" gives "No such application: crm".
 */
package com.jalvinex.sf.server.services.application;

import com.jalvinex.sf.common.SfSystemException;

/**
 * Unchecked exception thrown when the application registry holds no application of the given name.
 */
public class NoSuchApplicationException extends SfSystemException {
    public static final String CODE_NO_SUCH_APPLICATION = "No such application: ";

    /**
     * @param name the name that was not found
     */
    public NoSuchApplicationException(String name) {
        super(CODE_NO_SUCH_APPLICATION + name);
    }
}
