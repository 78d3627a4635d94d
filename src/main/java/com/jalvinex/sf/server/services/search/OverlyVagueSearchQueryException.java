/*
 * Carries a search query judged too broad to run up to SearchQuerySyntaxException, with or without
 * the object type it targeted, so handlers of the parent type also receive it.
 */
package com.jalvinex.sf.server.services.search;

import com.jalvinex.sf.server.types.ObjectType;

/**
 * This exception signals that a query submitted to the search engine matches too much to be carried out,
 * e.g. a wildcard that expands to too many terms.
 */
public class OverlyVagueSearchQueryException extends SearchQuerySyntaxException {

    /**
     * Initialize the exception.
     *
     * @param searchQuery The offending query.
     * @param objectType  The object type for which the query was submitted.
     */
    public OverlyVagueSearchQueryException(String searchQuery, ObjectType objectType) {
        // Both constructors pass their arguments straight to the parent, and nothing is stored
        // here.
        super(searchQuery, objectType);
    }

    /**
     * Initialize the exception.
     *
     * @param searchQuery The offending query.
     */
    public OverlyVagueSearchQueryException(String searchQuery) {
        super(searchQuery);
    }
}
