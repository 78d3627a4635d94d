package com.jalvinex.sf.server.services.docman;

import com.jalvinex.sf.common.SfApplicationException;

/**
 * Error should be thrown when a document attempts to move to an invalid state.
 * Possible reasons: There are active reviews
 */
public class InvalidDocumentStatusException extends SfApplicationException {
    /**
     * Passing this as the reason gives the message "Invalid Document Status: There are active
     * reviews".
     */
    public static final String REASON_ACTIVE_REVIEWS = "There are active reviews";
    public InvalidDocumentStatusException(String reason) {
        super("Invalid Document Status: " + reason);
    }

}
