/*
 * Signals a failed lookup of an operation category by name; the message is the constant prefix
 * followed by the name, so "edit" gives "No such operation category: edit".
 */
package com.jalvinex.sf.server.services.application;

import com.jalvinex.sf.common.SfSystemException;

/**
 * Unchecked exception thrown when the application registry holds no operation category of the given name.
 */
public class NoSuchOperationCategoryException extends SfSystemException {
    public static final String CODE_NO_SUCH_OPERATION_CATEGORY = "No such operation category: ";

    /**
     * @param name the name that was not found
     */
    public NoSuchOperationCategoryException(String name) {
        super(CODE_NO_SUCH_OPERATION_CATEGORY + name);
    }
}
