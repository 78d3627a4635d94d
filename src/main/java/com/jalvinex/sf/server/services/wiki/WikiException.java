/*
 * Signals a failed wiki operation. Both constructors pass the message, and the optional cause,
 * unchanged to SfApplicationException and add no state of their own.
 */
package com.jalvinex.sf.server.services.wiki;

import com.jalvinex.sf.common.SfApplicationException;

/**
 * An exception used to indicate that a wiki operation failed.
 */
public class WikiException
        extends SfApplicationException {

    /**
     * @param message the detail message
     */
    public WikiException(String message) {

        super(message);
    }

    /**
     * @param message the detail message
     * @param cause the underlying cause
     */
    public WikiException(String message, Throwable cause) {

        super(message, cause);
    }
}
