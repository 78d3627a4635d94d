package com.jalvinex.sf.server.services.search;

import com.jalvinex.sf.common.SfApplicationException;
import com.jalvinex.sf.server.types.ObjectType;

/**
 * This exception signals that a query was submitted to the search engine was syntactically incorrect.
 */
public class SearchQuerySyntaxException extends SfApplicationException {

    /**
     * Initialize the exception.
     *
     * @param searchQuery The offending query.
     * @param objectType  The object type for which the query was submitted.
     */
    public SearchQuerySyntaxException(String searchQuery, ObjectType objectType) {
        // The query is embedded verbatim. A null object type prints as "null" through string
        // concatenation.
        super("The search query string is invalid for type (" + objectType + "): " + searchQuery);
    }

    /**
     * Initialize the exception.
     *
     * @param searchQuery The offending query.
     */
    public SearchQuerySyntaxException(String searchQuery) {
        super("The search query string is invalid: " + searchQuery);
    }
}
