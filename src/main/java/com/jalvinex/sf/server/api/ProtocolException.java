package com.jalvinex.sf.server.api;

import com.jalvinex.sf.common.SfSystemException;

/**
 * Thrown when an API protocol is configured wrongly or cannot be set up.
 */
public class ProtocolException extends SfSystemException {
    static final long serialVersionUID = 1L;

    public ProtocolException(String message) {
        super(message);
    }

    public ProtocolException(String message, Throwable cause) {
        super(message, cause);
    }
}
