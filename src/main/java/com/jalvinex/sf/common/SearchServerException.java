/*
 * Unchecked exception for a search server that cannot handle a request, with a message and
 * optional cause.
 */
package com.jalvinex.sf.common;

/**
 * Unchecked exception thrown when the search server cannot handle a request (for example when it is
 * not running), so that the caller can look it up again and retry.
 */
public class SearchServerException extends SfSystemException {

    public SearchServerException(String message) {
        super(message);
    }

    public SearchServerException(String message, Throwable cause) {
        super(message, cause);
    }
}
