package com.jalvinex.sf.server.services.applicationimport;

import com.jalvinex.sf.common.SfApplicationException;

/**
 * Exception indicating that no data could be imported.
 */
public class CouldNotImportException extends SfApplicationException {
    /**
     * Constructor for the CouldNotImportException
     *
     * @param errorMessage invalid cause for error
     */
    public CouldNotImportException(String errorMessage) {
        // Every message is prefixed, e.g. "bad row" becomes "Invalid Import: bad row".
        super("Invalid Import: " + errorMessage);
    }
}
