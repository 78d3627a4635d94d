/*
 * Reports a failed search as an application exception, built either from a plain message or by
 * wrapping a cause.
 */
package com.jalvinex.sf.server.services.search;

import com.jalvinex.sf.common.SfApplicationException;

/**
 * This exception signals that the search engine failed to carry out a search.
 */
public class SearchException
        extends SfApplicationException {

    /**
     * @param message the detail message
     */
    public SearchException(String message) {

        super(message);
    }

    /**
     * @param cause the underlying cause
     */
    public SearchException(Throwable cause) {

        // The message embeds the cause's toString, for example "Search error: java.io.IOException:
        // disk full", and the cause stays chained.
        super("Search error: " + cause, cause);
    }
}
