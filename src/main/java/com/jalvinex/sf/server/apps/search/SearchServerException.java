/*
 * Application exception that wraps any underlying exception under the fixed message "Search
 * indexing error."
 */
package com.jalvinex.sf.server.apps.search;

import com.jalvinex.sf.common.SfApplicationException;

/**
 * Exception for search indexing errors.
 *
 */
public class SearchServerException extends SfApplicationException {

    public SearchServerException(Exception e) {
        super("Search indexing error.", e);
    }


}
