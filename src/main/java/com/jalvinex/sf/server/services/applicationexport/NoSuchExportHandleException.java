package com.jalvinex.sf.server.services.applicationexport;

import com.jalvinex.sf.common.SfApplicationException;

/**
 * Thrown when a given  application export handle is not found by a locater.
 */
public class NoSuchExportHandleException extends SfApplicationException {
    /**
     * Error message for NoSuchExportHandleException.
     */
    public static final String CODE_NO_SUCH_EXPORT_HANDLE = "No such export handle: ";

    /**
     * Constructor for NoSuchExportHandleException
     *
     * @param objectString The object that could not be found.
     */
    public NoSuchExportHandleException(String objectString) {
        // The message is the fixed prefix plus the name, e.g. "No such export handle: foo", so the
        // constant is also the message text.
        super(CODE_NO_SUCH_EXPORT_HANDLE + objectString);
    }
}
