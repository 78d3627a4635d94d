package com.jalvinex.sf.server.services.applicationexport;

import com.jalvinex.sf.common.SfApplicationException;

/**
 * Thrown when an unsupported export transformation is requested.
 */
public class UnsupportedTransformationException extends SfApplicationException {
    /**
     * Error message for UnsupportedTransformationException.
     */
    public static final String CODE_UNSUPPORTED_EXPORT_TRANSFORM = "Unsupported transformation: ";

    /**
     * Constructor for UnsupportedTransformationException
     *
     * @param objectString The transformation that is not supported.
     */
    public UnsupportedTransformationException(String objectString) {
        // The message is the prefix plus the requested name, e.g. "Unsupported transformation:
        // csv". A null name shows as "null".
        super(CODE_UNSUPPORTED_EXPORT_TRANSFORM + objectString);
    }
}
