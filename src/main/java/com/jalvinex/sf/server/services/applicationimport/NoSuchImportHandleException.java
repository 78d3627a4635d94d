package com.jalvinex.sf.server.services.applicationimport;

import com.jalvinex.sf.common.SfApplicationException;

/**
 * Thrown when a given import handle is not found by a locator.
 */
public class NoSuchImportHandleException extends SfApplicationException {
    /**
     * Error message for NoSuchImportHandleException.
     */
    public static final String CODE_NO_SUCH_IMPORT_HANDLE = "No such import handle: ";

    /**
     * Constructor for NoSuchImportHandleException
     *
     * @param objectString The object that could not be found.
     */
    public NoSuchImportHandleException(String objectString) {
        // The message is the fixed prefix plus the name, e.g. "No such import handle: foo", so the
        // constant is also the message text.
        super(CODE_NO_SUCH_IMPORT_HANDLE + objectString);
    }
}
