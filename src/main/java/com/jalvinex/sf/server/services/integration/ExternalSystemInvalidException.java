package com.jalvinex.sf.server.services.integration;

import com.jalvinex.sf.common.SfApplicationException;

/**
 * Represents a problem in an external system.  This exception is thrown when an external system contains an error and
 * thus can't be used.
 *
 */
public class ExternalSystemInvalidException extends SfApplicationException {

    public ExternalSystemInvalidException(String message) {
        super(message);
    }

    /**
     * This form also passes the underlying exception on to SfApplicationException along with the
     * message.
     */
    public ExternalSystemInvalidException(String message, Exception e) {
        super(message, e);
    }

}
