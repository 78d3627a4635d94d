package com.jalvinex.sf.common;

/**
 * Thrown when the search server fails to handle a request.
 */
public class SearchServerException extends SfApplicationException {

    public SearchServerException(String message) {
        super(message);
    }

    public SearchServerException(String message, Throwable cause) {
        super(message, cause);
    }
}
